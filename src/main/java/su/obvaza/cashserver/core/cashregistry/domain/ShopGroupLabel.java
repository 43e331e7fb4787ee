/*
 * Group of shop labels stored in the shopGroupLabel collection with a name and cluster id.
 * McsInfoDiscovery sends it at the middle level but not the central one, and includes it in full
 * tree unloads.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Группа меток магазинов.
 */
@Document(collection = "shopGroupLabel")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true)
@Data
public class ShopGroupLabel implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /** Название группы */
    private String name;

    /** Идентификатор кластера */
    private String clusterId;
}
