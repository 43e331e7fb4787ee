/*
 * Holds a filter over a collection of SimpleMap values with an exclude flag, and reports
 * FilterType.SIMPLE_MAP.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.cashserver.core.cashregistry.domain.SimpleMap;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SimpleMapFilter implements AbstractFilter {

    private Collection<SimpleMap> values;

    private boolean exclude = false;

    @Override
    public FilterType filterType() {
        return FilterType.SIMPLE_MAP;
    }
}
