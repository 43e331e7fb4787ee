/*
 * Finds one environment, or only its id, among those of a cluster and node type, by position in
 * the numeric order field: the lowest, the highest, or the lowest one above a given order. Each
 * public method builds a filter multimap with getFilters and may add a lower bound on order. It
 * passes that multimap, with a sort on order, to the inherited paged query and keeps the first
 * result or null. shortConvert maps a raw Mongo document to an Environment.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.mongodb.DBObject;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Sort;

import su.obvaza.cashserver.core.cashregistry.domain.Environment;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.cashserver.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.LongFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.StringFilter;

public class EnvironmentRepositoryImpl extends ObjectRepositoryImpl<Environment, String> implements EnvironmentRepositoryCustom {

    /**
     * Field name used for sorting, for the lower bound in the next-order lookup, and when reading
     * documents in shortConvert.
     */
    private static final String ORDER_FIELD = "order";

    @Override
    public String getEnvironmentIdWithMinOrder(String clusterId, PuppetNodeType nodeType) {
        return getEnvironmentId(getFilters(clusterId, nodeType), new Sort(Sort.Direction.ASC, ORDER_FIELD));
    }

    @Override
    public String getEnvironmentIdWithMaxOrder(String clusterId, PuppetNodeType nodeType) {
        return getEnvironmentId(getFilters(clusterId, nodeType), new Sort(Sort.Direction.DESC, ORDER_FIELD));
    }

    @Override
    public Environment getEnvironmentWithMaxOrder(String clusterId, PuppetNodeType nodeType) {
        return getEnvironment(getFilters(clusterId, nodeType), new Sort(Sort.Direction.DESC, ORDER_FIELD));
    }

    @Override
    public String getEnvironmentIdWithNextOrder(String clusterId, PuppetNodeType nodeType, Integer order) {
        return getEnvironmentId(getFiltersForNextEnvironment(clusterId, nodeType, order),
                new Sort(Sort.Direction.ASC, ORDER_FIELD));
    }

    @Override
    public Environment getEnvironmentWithNextOrder(String clusterId, PuppetNodeType nodeType, Integer order) {
        return getEnvironment(getFiltersForNextEnvironment(clusterId, nodeType, order),
                new Sort(Sort.Direction.ASC, ORDER_FIELD));
    }

    /**
     * Adds a lower bound of order + 1 on the order field to the base filters, so with an ascending
     * sort the first hit is the smallest order above the given one; for order 3 the bound is 4. A
     * null order throws NullPointerException when it is unboxed.
     */
    private static Multimap<String, AbstractFilter> getFiltersForNextEnvironment(String clusterId,
            PuppetNodeType nodeType, Integer order) {
        Multimap<String, AbstractFilter> filters = getFilters(clusterId, nodeType);
        filters.put(ORDER_FIELD, new LongFilter().from(order + 1L));
        return filters;
    }

    @Override
    public Environment getEnvironmentWithMinOrder(String clusterId, PuppetNodeType nodeType) {
        return getEnvironment(getFilters(clusterId, nodeType), new Sort(Sort.Direction.ASC, ORDER_FIELD));
    }

    /**
     * Returns the first environment of the sorted, fully converted result list, or null when the
     * query yields null or an empty list.
     */
    private Environment getEnvironment(Multimap<String, AbstractFilter> filters, Sort sort) {
        List<Environment> environments = findByFiltersWithPagingAndSorting(filters, null, 0, 0, sort,
                ObjectConverterType.FULL);
        if (environments != null && !environments.isEmpty()) {
            return environments.get(0);
        }
        return null;
    }

    /**
     * Works like getEnvironment but fetches only ids, returning the first one the set's iterator
     * gives, or null when there are none.
     */
    private String getEnvironmentId(Multimap<String, AbstractFilter> filters, Sort sort) {
        Set<String> environmentIds = findIdsByFiltersWithPagingAndSorting(filters, null, 0, 0, sort);
        if (environmentIds != null && !environmentIds.isEmpty()) {
            return environmentIds.iterator().next();
        }
        return null;
    }

    /**
     * A null or empty clusterId adds no filter, and neither does a null nodeType, so that
     * criterion stays open. Both values match exactly, not as regex, and the node type is matched
     * by its enum name.
     */
    private static Multimap<String, AbstractFilter> getFilters(String clusterId, PuppetNodeType nodeType) {
        Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();
        if (StringUtils.isNotEmpty(clusterId)) {
            filters.put("clusterId", new StringFilter().addValuesItem(clusterId).useRegex(false));
        }
        if (nodeType != null) {
            filters.put("nodeType", new StringFilter().addValuesItem(nodeType.name()).useRegex(false));
        }
        return filters;
    }

    @Override
    protected Environment shortConvert(DBObject o) {
        Environment environment = new Environment();

        environment.setId(o.get("_id").toString());
        // The stored order goes through the template's conversion service to become an Integer
        // instead of being cast directly.
        environment.setOrder(getMongoTemplate().getConverter().getConversionService().convert(o.get(ORDER_FIELD),
                Integer.class));
        environment.setName((String) o.get("name"));
        environment.setTitle((String) o.get("title"));
        environment.setClusterId((String) o.get("clusterId"));
        // valueOf throws if nodeType is missing or is not the name of a PuppetNodeType constant.
        environment.setNodeType(PuppetNodeType.valueOf((String) o.get("nodeType")));

        return environment;
    }
}
