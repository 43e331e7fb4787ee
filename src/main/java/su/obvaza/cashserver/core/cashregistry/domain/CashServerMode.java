/*
 * Stores the server's working mode as a MongoDB document keyed by an ObjectId: its cluster mode,
 * its place in the hierarchy, the middle-server state, its identifiers and host names, and a
 * reference to the user who last changed it. Lombok supplies accessors, equality and toString.
 * Every field has a default, so a new instance describes a SIMPLE_SERVER in SINGLE hierarchy with
 * middle-server state NONE.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;

/**
 * With no collection name given, Spring Data derives the collection from the class name.
 */
@Document
@Data
public class CashServerMode implements Serializable {

    private static final long   serialVersionUID = 1L;

    /**
     * поле обозначает идентификатор режима работы сервера
     */
    @Id
    private ObjectId            id;

    public enum ClusterMode {
        CLUSTER_SERVER, SIMPLE_SERVER
    }

    private ClusterMode clusterMode = ClusterMode.SIMPLE_SERVER;

    public enum HierarhyMode {
        CENTRAL, MIDDLE, SINGLE
    }

    private HierarhyMode hierarhyMode = HierarhyMode.SINGLE;

    public enum MiddleServerState {
        NONE, NON_ACTIVATE, ACTIVE_WITHOUT_INITED_TREE, ACTIVE
    }

    private MiddleServerState middleServerState = MiddleServerState.NONE;

    /**
     * свойства, связанные с состоянием, в упрощенном виде.
     */

    private String            cashserverName    = "defaultCashserverName";

    /**
     * Both ids default to the same string, so until one is set the server's own id equals the
     * central one.
     */
    private String            cashserverId      = "defaultId";

    private String            centralCashserverId = "defaultId";

    private String            stateDescription  = "OK";

    /**
     * Both host names default to localhost until configured.
     */
    private String            csNetHostname     = "localhost";

    private String            centralServerNetHostname = "localhost";


    /**
     * пользователь, который последний изменил режим работы.
     */
    @DBRef
    private WebUser           changedUser;
}
