/*
 * Holds a collection of id strings and an exclude flag; the fluent setters return this same
 * instance so calls chain, and filterType reports REFERENCE.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

import com.google.common.collect.Lists;

import java.util.Collection;

import lombok.Data;

@Data
public class ReferenceIdFilter implements AbstractFilter {

    private Collection<String> referenceIds;

    private boolean exclude;

    public ReferenceIdFilter referenceIds(Collection<String> referenceIds) {
        this.referenceIds = referenceIds;
        return this;
    }

    public ReferenceIdFilter addReferenceId(String referenceId) {
        // The list is created lazily on the first add; after referenceIds(...) the given
        // collection itself receives added ids, so it must then be modifiable.
        if (referenceIds == null) {
            referenceIds = Lists.newArrayList();
        }
        referenceIds.add(referenceId);
        return this;
    }

    public ReferenceIdFilter exclude(boolean exclude) {
        this.exclude = exclude;
        return this;
    }

    @Override
    public FilterType filterType() {
        return FilterType.REFERENCE;
    }
}
