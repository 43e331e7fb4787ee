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
 * Магазин: узел дерева, родитель касс, весов, прайс-чекеров и принтеров ценников.
 * Сам находится в группе или на среднем сервере.
 */
@Document(collection = "shop")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true,
        useCashserverId = true)
@Data
@NoArgsConstructor
@EqualsAndHashCode(of = {"code", "clusterId"})
public class Shop implements Unloadable, IChildObject, Tagable, Categoriable {

    private static final long serialVersionUID = 1L;

    /** Код магазина */
    @Id
    private String code;

    /** Отображаемый код магазина */
    private String displayCode;

    /** Название магазина в интерфейсе */
    private String title;

    // Together with code, this field alone decides equality, so shops with the same code in
    // different clusters are not equal.
    private String clusterId;

    /** Родитель магазина: группа или средний сервер */
    @DBRef
    private Unloadable parent;

    /** Идентификатор Cs сервера, к которому относится магазин */
    private String cashserverId;

    private TreeObjectState state;

    private String environmentId;

    private String extendedOptions;

    private String address;

    /** КПП для акцизного учёта */
    private String kppExcise;

    /** Идентификатор ФСРАР для акцизного учёта */
    private String fsrarIdExcise;

    /** Организация для акцизного учёта */
    @DBRef
    private Organization organizationExcise;

    @DBRef
    private Locality locality;

    @DBRef
    private ConfigTagsGroup configTagsGroup;

    @DBRef
    private Vendor vendor;

    // Unlike categories and exchangeTypes, shopLabels, tags and structuralTags have no default and
    // can be null on a new shop.
    @DBRef
    private List<ShopLabel> shopLabels;

    @DBRef
    private List<Tag> tags;

    @DBRef
    private List<Category> categories = new ArrayList<>();

    @DBRef
    private List<ExchangeType> exchangeTypes = new ArrayList<>();

    @DBRef
    private List<StructuralTag> structuralTags;

    /** Тип магазина (структурный тег) */
    @DBRef
    private StructuralTag type;

    /** Станции метро (структурные теги) */
    @DBRef
    private List<StructuralTag> metroStations;

    // The time fields are boxed Long, so an unset opening or closing time stays null instead of 0.
    private Long openingTime;

    private Long closingTime;

    // Coordinates are boxed Double, so a shop without coordinates has null rather than 0.0.
    private Double latitude;

    private Double longitude;

    private CompressMethod compressMethod;

    /** Есть ли у магазина дочерние узлы (вычисляется, не хранится) */
    @Transient
    private Boolean hasChildren;

    // Returns the transient value unchanged. It is null until computed, so callers that unbox it
    // must check for null first.
    @Override
    public Boolean hasChildren() {
        return hasChildren;
    }
}
