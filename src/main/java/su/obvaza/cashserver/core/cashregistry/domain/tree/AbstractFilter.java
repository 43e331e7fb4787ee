/*
 * Common contract for filters: each implementation reports its kind through filterType, chosen
 * from the FilterType enum below.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

public interface AbstractFilter
{
    public FilterType filterType();
    
    public enum FilterType
    {
        COLLECTION_SIZE,
        NULL,
        STRING, 
        LONG,
        DOUBLE,
        DATE,
        REFERENCE,
        COLLECTION,
        BOOLEAN,
        SIMPLE_MAP,
        FUNCTION_FILTER,
        NOT_EMPTY,
        OBJECT_ID,
        CURSOR
    }
}
