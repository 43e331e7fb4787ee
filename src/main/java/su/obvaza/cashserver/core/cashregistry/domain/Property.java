/*
 * Stores one server setting in the property collection as a string value plus metadata on how it
 * may be edited: data type, allowed choices, length and numeric bounds, group, position,
 * visibility and whether it is required. McsInfoDiscovery sends it at the middle level only,
 * includes it in full tree unloads and names a custom invocation handler class for its service.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Настройка (свойство) сервера.
 */
@Document(collection = "property")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true,
        customCashregistryServiceInvocationHandler = "su.obvaza.cashserver.service.PropertyInvocationHandler")
@Data
@NoArgsConstructor
public class Property implements IProperty {

    private static final long serialVersionUID = 1L;

    /** Тип данных значения свойства */
    public enum DataType {
        STRING,
        NUMBER,
        BOOLEAN,
        CHOICE
    }

    @Id
    private String id;

    private String propertyName;

    private String type;

    private String key;

    private String value;

    private String description;

    private DataType dataType;

    /** Допустимые значения */
    private List<String> choices;

    private String group;

    /** Признак скрытого свойства */
    private boolean unvisible;

    /**
     * The bounds are boxed types, so a null here means the bound is not set for this property.
     */
    private Integer minLength;

    private Integer maxLength;

    private Double minValue;

    private Double maxValue;

    private Integer position;

    private Boolean required;
}
