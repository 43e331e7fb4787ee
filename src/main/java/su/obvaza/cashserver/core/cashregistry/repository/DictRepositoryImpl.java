/*
 * Base for dict repositories that turns a filtered, sorted search over elements into a page of
 * parent ids. Each subclass names its parent field. The search fetches matching elements one at a
 * time, maps each to its parent through an aggregation on that field, and stops when enough
 * distinct parents are found or the elements run out.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.google.common.collect.Multimap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.query.Criteria;

import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.cashserver.core.cashregistry.domain.tree.AbstractFilter;

public abstract class DictRepositoryImpl<T, I extends Serializable> extends ObjectRepositoryImpl<T, I> implements DictRepositoryCustom<I> {

    private static final Logger log = LoggerFactory.getLogger(DictRepositoryImpl.class);

    /**
     * Field that holds the parent id. Its value becomes the _id of each aggregation group, which
     * is then read back as the parent id.
     */
    abstract String parentFieldName();

    /**
     * Group stage keyed on the parent field. It keeps the first time value of each group so that
     * the grouped output still has a time field.
     */
    protected Collection<AggregationOperation> groupAggregations() {
        Collection<AggregationOperation> operations = new ArrayList<>();
        operations.add(Aggregation.group(parentFieldName()).first("time").as("time"));
        return operations;
    }

    /**
     * Walks the filtered elements in sort order, one at a time from firstObjNum, and collects the
     * distinct parent ids in a set. The loop stops when the set reaches pageSize or when a fetch
     * returns fewer ids than requested. Example: pageSize 2 and elements A, B, C with parents P,
     * P, Q. A gives {P}, B adds nothing, C gives {P, Q}, and the loop ends after three fetches.
     */
    protected <S extends DictState> Set<String> findParentIdsByFiltersWithPagingAndSort(Multimap<String, AbstractFilter> filters,
                                                                                        Collection<I> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, Class<S> entityClass, Set<I> resultElementIds) {
        Set<String> resultParentIds = new HashSet<>();
        boolean keepSearch = true;
        Integer first = firstObjNum;
        Integer sizeForSearch = 1;
        while (keepSearch) {
            Set<I> ids = findIdsByFiltersWithPagingAndSorting(filters, filteredIds, first, sizeForSearch, sort);
            log.debug("Find elements: {}", ids);
            // When the caller passes a set, it receives every element id visited, including
            // elements whose parent was already collected.
            if (resultElementIds != null) {
                resultElementIds.addAll(ids);
            }
            AggregationResults<S> result = aggregateByOperations(
                    createAggregationOperations(ids, sort),
                    entityClass
            );
            Set<String> parentIds = result.getMappedResults().stream().map(S::getId).collect(Collectors.toSet());
            resultParentIds.addAll(parentIds);
            if (resultParentIds.size() >= pageSize || ids.size() < sizeForSearch) {
                keepSearch = false;
            }
            // The element offset moves one step per fetch, separate from the parent count, because
            // several elements can share one parent.
            first += sizeForSearch;
        }
        return resultParentIds;
    }

    /**
     * Builds the pipeline: match the given _id values, group by the parent field, then apply the
     * caller's sort.
     */
    private List<AggregationOperation> createAggregationOperations(Collection<I> ids, Sort sort) {
        List<AggregationOperation> operations = new ArrayList<>();
        Criteria criteriaIds = new Criteria();
        addListRequestInCriteria(criteriaIds, "_id", ids, true);
        operations.add(Aggregation.match(criteriaIds));
        operations.addAll(groupAggregations());
        operations.add(Aggregation.sort(sort));
        return operations;
    }

    /**
     * Runs the pipeline on the collection mapped for entityClass and maps each output document
     * onto that class, so each group _id becomes the entity id.
     */
    protected <S extends DictState> AggregationResults<S> aggregateByOperations(List<AggregationOperation> operations, Class<S> entityClass) {
        return mongoTemplate.aggregate(
                Aggregation.newAggregation(operations),
                mongoTemplate.getCollectionName(entityClass),
                entityClass
        );
    }

}
