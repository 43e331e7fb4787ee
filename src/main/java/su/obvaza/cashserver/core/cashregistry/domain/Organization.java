/*
 * Describes an organization by name and taxpayer number as a document in the organization
 * collection. McsInfoDiscovery marks it to be sent at the middle level but not the central one,
 * and to be included in full tree unloads.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Организация (на неё ссылается магазин полем organizationExcise).
 */
@Document(collection = "organization")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true)
@Data
public class Organization implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /** Название организации */
    private String name;

    /** ИНН организации */
    private String inn;

    /** Идентификатор кластера */
    private String clusterId;
}
