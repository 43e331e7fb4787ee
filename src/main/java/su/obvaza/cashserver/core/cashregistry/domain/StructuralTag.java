/*
 * Structural tag of a shop, stored in the structuralTag collection with a name and the id of its
 * tag group as a plain string. McsInfoDiscovery sends it at the middle level only and includes it
 * in full tree unloads.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Структурный тег магазина (входит в группу структурных тегов).
 */
@Document(collection = "structuralTag")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true)
@Data
public class StructuralTag implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /** Название тега */
    private String name;

    /** Идентификатор группы структурных тегов */
    private String structuralTagsGroupId;
}
