/*
 * Describes a date filter with an optional from/to range plus exclude and excludeEmpty flags,
 * reported as FilterType.DATE. Besides the Lombok setters, fluent methods return this so settings
 * chain, as in new DateFilter().from(a).to(b).exclude(true).
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

import java.util.Date;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor

@Getter
@Setter
public class DateFilter implements AbstractFilter
{
    /**
     * Either bound may stay null, and nothing here checks that from precedes to.
     */
    private Date from;
    private Date to;
    private boolean exclude;
    /** Фильтр по наличию поля: при exclude = false поле должно быть, иначе - отсутствовать */
    private boolean excludeEmpty;

    // Fluent setters for chained construction
    public DateFilter from(Date from)
    {
        this.from = from;
        return this;
    }

    public DateFilter to(Date to)
    {
        this.to = to;
        return this;
    }

    public DateFilter exclude(boolean exclude)
    {
        this.exclude = exclude;
        return this;
    }

    public DateFilter excludeEmpty(boolean excludeEmpty)
    {
        this.excludeEmpty = excludeEmpty;
        return this;
    }

    @Override
    public FilterType filterType() { return FilterType.DATE; }
}
