package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Метка магазина (входит в группу меток).
 */
@Document(collection = "shopLabel")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true)
@Data
public class ShopLabel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Идентификатор метки */
    @Id
    private String code;

    /** Название метки */
    private String name;

    /** Идентификатор кластера */
    private String clusterId;

    /** Группа, в которую входит метка */
    @DBRef
    private ShopGroupLabel shopGroupLabel;
}
