/*
 * Reuses the id list and exclude flag of ReferenceIdFilter, reporting OBJECT_ID as its filter
 * type.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

public class ObjectIdFilter extends ReferenceIdFilter {

    @Override
    public FilterType filterType() {
        return FilterType.OBJECT_ID;
    }
}
