/*
 * Declares the generic query, count, update and delete contract shared by the repositories. Almost
 * every default method is a shorthand that forwards to a full-argument method: list, id-keyed map,
 * id set, field values or field map. Each shorthand passes null for the filters, ids, offset,
 * limit or sort it does not use, and fixes the converter type where its name says Short or Full.
 * Implementations therefore must accept null in those positions. The raw DBObject methods and
 * buildCriteriaByFilter sit beside this scheme for callers that build queries themselves.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.google.common.collect.Multimap;
import com.mongodb.DBObject;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.tree.AbstractFilter;

@Repository("objectRepositoryCustomOriginal")
public interface ObjectRepositoryCustom<T, I extends Serializable> {
    default List<T> findShortByIds(Collection<I> ids) {
        return findByFiltersWithPagingAndSorting(null, ids, null, null, null, ObjectConverterType.SHORT);
    }

    default List<T> findFullByIds(Collection<I> ids) {
        return findByFiltersWithPagingAndSorting(null, ids, null, null, null, ObjectConverterType.FULL);
    }

    default List<T> findByIds(Collection<I> ids, ObjectConverterType converterType) {
        return findByFiltersWithPagingAndSorting(null, ids, null, null, null, converterType);
    }

    default List<T> findByIds(Collection<I> ids, Sort sort, ObjectConverterType converterType) {
        return findByFiltersWithPagingAndSorting(null, ids, null, null, sort, converterType);
    }

    default List<T> findShort(Multimap<String, AbstractFilter> filters) {
        return findByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.SHORT);
    }

    default List<T> findFull(Multimap<String, AbstractFilter> filters) {
        return findByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.FULL);
    }

    default List<T> find(Multimap<String, AbstractFilter> filters, ObjectConverterType converterType) {
        return findByFiltersWithPagingAndSorting(filters, null, null, null, null, converterType);
    }

    default List<T> find(Multimap<String, AbstractFilter> filters, Sort sort, ObjectConverterType converterType) {
        return findByFiltersWithPagingAndSorting(filters, null, null, null, sort, converterType);
    }

    /**
     * Core list lookup that every list default reaches. filters maps a field name to one or more
     * AbstractFilter values, and converterType picks how much of each document is mapped.
     */
    List<T> findByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<I> ids,
                                              Integer offset, Integer limit, Sort sort,
                                              ObjectConverterType converterType);

    /**
     * These map variants return results keyed by id and otherwise mirror the list shorthands
     * above.
     */
    default Map<I, T> findMapShort(Multimap<String, AbstractFilter> filters) {
        return findMapByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.SHORT);
    }

    default Map<I, T> findMapFull(Multimap<String, AbstractFilter> filters) {
        return findMapByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.FULL);
    }

    default Map<I, T> findMap(Multimap<String, AbstractFilter> filters, ObjectConverterType converterType) {
        return findMapByFiltersWithPagingAndSorting(filters, null, null, null, null, converterType);
    }

    default Map<I, T> findMap(Multimap<String, AbstractFilter> filters, Sort sort, ObjectConverterType converterType) {
        return findMapByFiltersWithPagingAndSorting(filters, null, null, null, sort, converterType);
    }

    default Map<I, T> findMapShortByIds(Collection<I> ids) {
        return findMapByFiltersWithPagingAndSorting(null, ids, null, null, null, ObjectConverterType.SHORT);
    }

    default Map<I, T> findMapByIds(Collection<I> ids, ObjectConverterType converterType) {
        return findMapByFiltersWithPagingAndSorting(null, ids, null, null, null, converterType);
    }

    default Map<I, T> findMapByIds(Collection<I> ids, Sort sort, ObjectConverterType converterType) {
        return findMapByFiltersWithPagingAndSorting(null, ids, null, null, sort, converterType);
    }

    /**
     * Core map lookup. The id-keyed result lets callers join by id without scanning a list.
     */
    Map<I, T> findMapByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<I> ids,
                                                   Integer offset, Integer limit, Sort sort,
                                                   ObjectConverterType converterType);

    default Set<I> findIds(Multimap<String, AbstractFilter> filters) {
        return findIdsByFiltersWithPagingAndSorting(filters, null, null, null, null);
    }

    default Set<I> findIds(Multimap<String, AbstractFilter> filters, Sort sort) {
        return findIdsByFiltersWithPagingAndSorting(filters, null, null, null, sort);
    }

    /**
     * Core id lookup for callers that need only identifiers; the defaults above always pass null
     * ids.
     */
    Set<I> findIdsByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<I> ids,
                                                Integer offset, Integer limit, Sort sort);

    /**
     * count(null) does not compile, because both count overloads accept null; cast the argument to
     * pick one.
     */
    default int count(Multimap<String, AbstractFilter> filters) {
        return countByFilters(filters, null);
    }

    /**
     * Counts by filters, ids or both; the default above passes only filters.
     */
    int countByFilters(Multimap<String, AbstractFilter> filters, Collection<I> ids);

    /**
     * Returns the values of one field for the matching documents. P is chosen by the caller and is
     * not checked against the stored type here.
     */
    default <P> List<P> getValues(Multimap<String, AbstractFilter> filters,
                                  String fieldName, boolean excludeNull, boolean excludeEquals) {
        return getValues(filters, null, null, null, null, fieldName, excludeNull, excludeEquals);
    }

    default <P> List<P> getValuesByIds(Collection<I> filteredIds, String fieldName,
                                       boolean excludeNull, boolean excludeEquals) {
        return getValues(null, filteredIds, null, null, null, fieldName, excludeNull, excludeEquals);
    }

    <P> List<P> getValues(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds,
                          Integer offset, Integer limit, Sort sort, String fieldName, boolean excludeNull,
                          boolean excludeEquals);

    /**
     * updateFields names which fields of object the update covers for the given ids.
     */
    int update(Collection<I> ids, T object, List<String> updateFields);

    /**
     * delete(null) is ambiguous between the two overloads and will not compile; cast null to the
     * intended parameter type.
     */
    int delete(Collection<I> filteredIds);

    int delete(Multimap<String, AbstractFilter> filters);

    <P> Map<I, P> findFieldMap(Multimap<String, AbstractFilter> filters, Collection<I> ids, Integer offset,
                               Integer limit, Sort sort, String fieldName);

    /**
     * Shorthand for a field map over filters alone, with no ids, paging or sorting.
     */
    default <P> Map<I, P> findFieldMap(Multimap<String, AbstractFilter> filters, String fieldName) {
        return findFieldMap(filters, null, null, null, null, fieldName);
    }

    /**
     * The same field map, restricted to the given ids.
     */
    default <P> Map<I, P> findFieldMapByIds(Collection<I> filteredIds, String fieldName) {
        return findFieldMap(null, filteredIds, null, null, null, fieldName);
    }

    /**
     * These raw query overloads bypass the filter Multimap and take a ready MongoDB query
     * document.
     */
    int count(DBObject query);

    List<T> find(DBObject query);

    /**
     * Turns one named filter into a Spring Data Criteria, so callers can combine filter logic into
     * their own queries.
     */
    Criteria buildCriteriaByFilter(String fieldName, AbstractFilter filter);

    <P> P findFieldById(I id, String fieldName);
}
