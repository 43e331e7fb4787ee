/*
 * Tree repository whose name-and-code search matches the filter against displayCode and title, and
 * also against ip when any filter value contains a dot.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.BasicDBObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.tree.StringFilter;

public class ExchangableTreeObjectRepositoryImpl<T, I extends Serializable> extends TreeObjectRepositoryImpl<T, I> {

    @Override
    protected List<BasicDBObject> getFiltersByNameAndCode(StringFilter nameAndCodeFilter) {
        List<BasicDBObject> filters = new ArrayList<>();
        filters.add(buildQueryByFilter("displayCode", nameAndCodeFilter));
        filters.add(buildQueryByFilter("title", nameAndCodeFilter));

        // One dotted value is enough to add the ip query, and break keeps it from being added
        // twice; null values are skipped.
        for (String filterStr : nameAndCodeFilter.getValues()) {
            if (filterStr != null && filterStr.contains(".")) {
                filters.add(buildQueryByFilter("ip", nameAndCodeFilter));
                break;
            }
        }

        return filters;
    }
}
