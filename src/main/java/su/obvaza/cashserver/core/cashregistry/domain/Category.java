package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Категория (дерево категорий) конечных точек обмена: касс, весов, прайс-чекеров, принтеров ценников.
 */
@Document(collection = "category")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true)
@Data
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /** Отображаемый код категории */
    private String displayCode;

    /** Название категории */
    private String title;

    /** Идентификатор родительской категории */
    private String parentId;

    /** Идентификатор кластера */
    private String clusterId;
}
