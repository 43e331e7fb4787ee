/*
 * Stateless marker filter that only reports the NULL kind.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

public class IsNullFilter implements AbstractFilter
{
    @Override
    public FilterType filterType() { return FilterType.NULL; }
}
