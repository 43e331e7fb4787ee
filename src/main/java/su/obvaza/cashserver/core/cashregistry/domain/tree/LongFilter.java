/*
 * Holds a filter on a Long value with a lower and upper bound and an exclude flag, and reports
 * FilterType.LONG so callers can tell filter kinds apart. The from, to and exclude setters change
 * this instance and return it, so calls can be chained after construction.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class LongFilter implements AbstractFilter {

    /**
     * Both bounds are boxed and no method here checks them, so either may be null.
     */
    private Long from;

    private Long to;

    private boolean exclude;

    public LongFilter from(Long from) {
        this.from = from;
        return this;
    }

    public LongFilter to(Long to) {
        this.to = to;
        return this;
    }

    public LongFilter exclude(boolean exclude) {
        this.exclude = exclude;
        return this;
    }

    @Override
    public String toString() {
        return "LongFilter [from=" + from + ", to=" + to + ", exclude=" + exclude + "]";
    }

    @Override
    public FilterType filterType() {
        return FilterType.LONG;
    }
}
