/*
 * Mongo-stored description of a connection endpoint (host, two ports, timeout, state) with the
 * terminal ids it serves and optional fallback endpoints; Lombok generates the builder,
 * constructors and accessors, and equality rests on id alone.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Document(collection = "accountingConnectionInfo")
@McsInfoDiscovery(
        sendEntityAtCentral = false,
        sendEntityAtMiddle = true,
        includeInFullTreeUnload = true,
        customCashregistryServiceInvocationHandler = "su.obvaza.cashserver.service.AccountingInfoRepositoryInvocationHandler"
)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class AccountingConnectionInfo implements Serializable {

    public static enum ConnectionInfoState {
        CREATING,
        PREPARE
    }

    private static final long serialVersionUID = 1L;

    /**
     * Only this field enters equals and hashCode, so instances sharing an id compare equal
     * whatever their other fields hold.
     */
    @Id
    @EqualsAndHashCode.Include
    private String id;
    private String name;
    private String host;
    private Integer portLogic;
    private Integer portAdmin;
    private Long timeout;
    private ConnectionInfoState state;
    /**
     * Builder.Default keeps this empty list when a builder leaves it unset, so built instances do
     * not carry null here.
     */
    @Builder.Default
    private List<String> terminalIds = new ArrayList<>();
    /**
     * Nested instances are embedded in the same document; this list has no default and may be
     * null.
     */
    private List<AccountingConnectionInfo> alternativeConnections;
    private String type;


}
