/*
 * Persists a tree group in the group collection, where each group points to its parent group
 * through a DBRef so groups can nest. Equality and hashing use only code and clusterId, so the
 * same code in two clusters gives two distinct groups.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;
import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeType;

/**
 * Группа узлов дерева (вложенные группы, средние серверы, магазины).
 */
@Document(collection = "group")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true)
@Data
@NoArgsConstructor
@EqualsAndHashCode(of = {"code", "clusterId"})
public class Group implements Unloadable {

    private static final long serialVersionUID = 1L;

    /** Код группы */
    @Id
    private String code;

    /** Отображаемый код */
    private String displayCode;

    /** Название в интерфейсе */
    private String title;

    // Equality key field, together with code.
    private String clusterId;

    /** Родительская группа (null у корневых групп) */
    @DBRef
    private Group parent;

    private String cashserverId;

    private TreeObjectState state;

    // Stored as references to ExchangeType documents; a newly constructed group starts with an
    // empty list rather than null.
    @DBRef
    private List<ExchangeType> exchangeTypes = new ArrayList<>();

    private CompressMethod compressMethod;

    /** Есть ли дочерние узлы (вычисляется, не хранится) */
    @Transient
    private Boolean hasChildren;

    // Returns the transient flag as it was last set in memory, which is null until a caller
    // computes it, because the field is neither saved nor loaded.
    @Override
    public Boolean hasChildren() {
        return hasChildren;
    }
}
