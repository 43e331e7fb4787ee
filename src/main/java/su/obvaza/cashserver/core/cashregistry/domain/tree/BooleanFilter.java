/*
 * Boolean filter with two flags that default to false. They can be set by Lombok setters or by the
 * fluent methods, which return this for chaining.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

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
public class BooleanFilter implements AbstractFilter
{   
    private boolean checked;
    private boolean exclude;    

    /**
     * Always reports BOOLEAN, whatever the flag values are.
     */
    @Override
    public FilterType filterType() { return FilterType.BOOLEAN; }

    // Fluent setters for chained construction
    public BooleanFilter checked(boolean checked)
    {
        this.checked = checked;
        return this;
    }

    public BooleanFilter exclude(boolean exclude)
    {
        this.exclude = exclude;
        return this;
    }
}
