/*
 * Filter carrying a collection of string values and a convertToObjectId flag. Both are set through
 * Lombok setters or fluent methods that return this.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

import java.util.Collection;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@ToString
@EqualsAndHashCode

@Getter
@Setter
public class CollectionFilter implements AbstractFilter
{   
    /**
     * The collection is stored by reference without copying, so later changes to the passed
     * collection show through the filter.
     */
    private Collection<String> collection;
    private boolean convertToObjectId;
    
    @Override
    public FilterType filterType() { return FilterType.COLLECTION; }    

    // Fluent setters for chained construction
    public CollectionFilter collection(Collection<String> collection)
    {
        this.collection = collection;
        return this;
    }

    public CollectionFilter convertToObjectId(boolean convertToObjectId)
    {
        this.convertToObjectId = convertToObjectId;
        return this;
    }
}
