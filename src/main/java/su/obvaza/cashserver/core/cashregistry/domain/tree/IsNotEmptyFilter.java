/*
 * Stateless marker filter that only reports NOT_EMPTY.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

public class IsNotEmptyFilter implements AbstractFilter
{
    @Override
    public FilterType filterType() { return FilterType.NOT_EMPTY; }
}
