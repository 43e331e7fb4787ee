/*
 * Serializable contract for a configurable property: name, id, key and value strings, type,
 * description, group and visibility, plus validation bounds (length and numeric min and max),
 * allowed choices and a data type from Property.DataType. Position and the required flag can only
 * be read through this interface.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.List;

public interface IProperty extends Serializable {

    String getPropertyName();

    void setPropertyName(String parameterName);

    String getId();

    void setId(String id);

    void setType(String propertyType);

    String getType();

    void setKey(String key);

    String getKey();

    void setValue(String value);

    String getValue();

    void setDescription(String description);

    String getDescription();

    Property.DataType getDataType();

    void setDataType(Property.DataType dataType);

    List<String> getChoices();

    void setChoices(List<String> choices);

    String getGroup();

    void setGroup(String group);

    /**
     * Returns a primitive boolean, so unlike the boxed bounds below it cannot hold null.
     */
    boolean isUnvisible();

    void setUnvisible(boolean unvisible);

    Integer getMinLength();

    void setMinLength(Integer minLength);

    Integer getMaxLength();

    void setMaxLength(Integer maxLength);

    Double getMinValue();

    void setMinValue(Double minValue);

    Double getMaxValue();

    void setMaxValue(Double maxValue);

    Integer getPosition();

    Boolean getRequired();

}
