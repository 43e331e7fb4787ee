/*
 * Fluent builder that collects typed field filters in a multimap keyed by field name, for the
 * repositories' filter queries. Each add or addRef overload fills in default flags and funnels
 * into putFilter, which creates the multimap on first use and appends to it, so all filters added
 * under one key are kept. build hands back the live multimap, or null if nothing was added.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Date;

import su.obvaza.cashserver.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.DateFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.DoubleFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.LongFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.StringFilter;

public class FilterBuilder {
    /**
     * Stays null until the first filter is added; build, containsKey and toString each handle that
     * null state.
     */
    private Multimap<String, AbstractFilter> filters;

    public FilterBuilder add(String key, AbstractFilter filter) {
        return putFilter(key, filter);
    }

    /**
     * Single string value with useRegex and exclude both false.
     */
    public FilterBuilder add(String key, String value) {
        return add(key, value, false);
    }

    public FilterBuilder add(String key, String value, boolean useRegex) {
        return add(key, value, useRegex, false);
    }

    /**
     * Full form for one string value; the shorter overloads pass false for useRegex and exclude.
     */
    public FilterBuilder add(String key, String value, boolean useRegex, boolean exclude) {
        return putFilter(key, new StringFilter().addValuesItem(value)
                .useRegex(useRegex).exclude(exclude));
    }

    public FilterBuilder add(String key, Collection<String> values) {
        return add(key, values, false);
    }

    public FilterBuilder add(String key, Collection<String> values, boolean useRegex) {
        return add(key, values, useRegex, false);
    }

    /**
     * Same as the single-value form, but the filter carries the whole collection of values.
     */
    public FilterBuilder add(String key, Collection<String> values, boolean useRegex, boolean exclude) {
        return putFilter(key, new StringFilter().values(values)
                .useRegex(useRegex).exclude(exclude));
    }

    public FilterBuilder addRef(String key, String value) {
        return addRef(key, value, false);
    }

    /**
     * Builds a ReferenceIdFilter instead of a StringFilter; the shorter overloads pass false for
     * exclude.
     */
    public FilterBuilder addRef(String key, String value, boolean exclude) {
        return putFilter(key, new ReferenceIdFilter().addReferenceId(value).exclude(exclude));
    }

    public FilterBuilder addRef(String key, Collection<String> values) {
        return addRef(key, values, false);
    }

    public FilterBuilder addRef(String key, Collection<String> values, boolean exclude) {
        return putFilter(key, new ReferenceIdFilter().referenceIds(values).exclude(exclude));
    }

    public FilterBuilder add(String key, Date from, Date to) {
        return add(key, from, to, false);
    }

    public FilterBuilder add(String key, Date from, Date to, boolean exclude) {
        return add(key, from, to, exclude, false);
    }

    /**
     * Date range whose bounds are passed to DateFilter as given, null included; the shorter
     * overloads set exclude and excludeEmpty to false.
     */
    public FilterBuilder add(String key, Date from, Date to, boolean exclude, boolean excludeEmpty) {
        return putFilter(key, new DateFilter().from(from).to(to).exclude(exclude).excludeEmpty(excludeEmpty));
    }

    /**
     * Numeric ranges take no exclude flag; the Long and Double forms differ only in filter type.
     */
    public FilterBuilder add(String key, Long from, Long to) {
        return putFilter(key, new LongFilter().from(from).to(to));
    }

    public FilterBuilder add(String key, Double from, Double to) {
        return putFilter(key, new DoubleFilter().from(from).to(to));
    }

    /**
     * Boolean filter set through checked, with exclude defaulting to false.
     */
    public FilterBuilder add(String key, boolean value) {
        return add(key, value, false);
    }

    public FilterBuilder add(String key, boolean value, boolean exclude) {
        return putFilter(key, new BooleanFilter().checked(value).exclude(exclude));
    }

    /**
     * Returns the builder's own multimap, not a copy, so later add calls on this builder change
     * it; the result is null when nothing was added.
     */
    public Multimap<String, AbstractFilter> build() {
        return filters;
    }

    private FilterBuilder putFilter(String key, AbstractFilter filter) {
        if (filters == null) {
            filters = ArrayListMultimap.create();
        }
        filters.put(key, filter);
        return this;
    }

    public boolean containsKey(String key) {
        return filters != null && filters.containsKey(key);
    }

    @Override
    public String toString() {
        return filters == null ? "[]" : filters.toString();
    }
}
