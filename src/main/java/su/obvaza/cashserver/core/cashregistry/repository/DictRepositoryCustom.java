/*
 * Contract for turning filtered child elements into one page of parent ids. The resultElementIds
 * argument can also return the child ids that were visited.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Set;

import org.springframework.data.domain.Sort;

import su.obvaza.cashserver.core.cashregistry.domain.tree.AbstractFilter;

public interface DictRepositoryCustom<I> {
    Set<I> findParentIdsByFiltersWithPagingAndSort(Multimap<String, AbstractFilter> filters,
                                                   Collection<String> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, Set<String> resultElementIds);
}
