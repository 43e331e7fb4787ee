/*
 * Range filter over doubles with bounds from and to, set by setters or by chainable fluent
 * methods.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor

@Getter
@Setter
public class DoubleFilter implements AbstractFilter
{
    /**
     * Both bounds are boxed and start null, so a filter may carry one bound or none.
     */
    private Double from;
    private Double to;

    // Fluent setters for chained construction
    public DoubleFilter from(Double from)
    {
        this.from = from;
        return this;
    }

    public DoubleFilter to(Double to)
    {
        this.to = to;
        return this;
    }

    @Override
    public String toString()
    {
        return "DoubleFilter [from=" + from + ", to=" + to + "]";
    }
        
    @Override
    public FilterType filterType() { return FilterType.DOUBLE; }
}
