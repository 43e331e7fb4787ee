/*
 * Holds a filter over a collection of strings with exclude and useRegex flags, and reports
 * FilterType.STRING. The setters change this instance and return it so calls chain, and
 * addValuesItem lets the collection be built one string at a time.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

import com.google.common.collect.Lists;

import java.util.Collection;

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
public class StringFilter implements AbstractFilter {

    private Collection<String> values;

    private boolean exclude;

    @Builder.Default
    private boolean useRegex = true;

    @Override
    public String toString() {
        // values is left out of the text when null, while both flags always appear.
        return "StringFilter [" + (values != null ? "values=" + values + ", " : "") + "exclude=" + exclude
                + ", useRegex=" + useRegex + "]";
    }

    @Override
    public FilterType filterType() {
        return FilterType.STRING;
    }

    /**
     * Stores the caller's collection itself, so later addValuesItem calls write into that same
     * collection.
     */
    public StringFilter values(Collection<String> value) {
        this.values = value;
        return this;
    }

    public StringFilter addValuesItem(String value) {
        // A null collection becomes a new ArrayList on the first add; a collection set earlier is
        // added to directly, so it must support add.
        if (this.values == null) {
            values = Lists.newArrayList();
        }
        this.values.add(value);
        return this;
    }

    public StringFilter exclude(boolean exclude) {
        this.exclude = exclude;
        return this;
    }

    public StringFilter useRegex(boolean useRegex) {
        this.useRegex = useRegex;
        return this;
    }
}
