/*
 * Builds lightweight DictGenerate objects from raw MongoDB documents and tailors the shared
 * dictionary repository logic for this entity type. The shared search methods are reused, and this
 * class adds the entity class, one extra grouping stage and the parent field name.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.google.common.collect.Multimap;
import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;

import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictStatus;
import su.obvaza.cashserver.core.cashregistry.domain.tree.AbstractFilter;

public class DictGenerateRepositoryImpl extends DictRepositoryImpl<DictGenerate, String> {

    /**
     * Fills in only id, time, status, shop code and cash-load ids, so the related cash loads are
     * never loaded.
     */
    @Override
    protected DictGenerate shortConvert(DBObject o) {
        DictGenerate shortGenerate = new DictGenerate();
        // A document without "_id" throws a NullPointerException here.
        shortGenerate.setId(o.get("_id").toString());
        shortGenerate.setTime((Date) o.get("time"));
        String statusString = (String) o.get("status");
        if (statusString != null) {
            // valueOf throws IllegalArgumentException if the stored text matches no DictStatus
            // constant; a missing status leaves it unset.
            shortGenerate.setStatus(DictStatus.valueOf(statusString));
        }
        List<DictCashLoad> shortCashLoads = new ArrayList<>();
        // Each reference becomes a DictCashLoad holding only its id. A missing field still yields
        // an empty list, never null.
        List<DBRef> cashLoads = (List<DBRef>) o.get("dictCashLoads");
        if (cashLoads != null) {
            for (DBRef cashLoad : cashLoads) {
                DictCashLoad idOnlyCashLoad = new DictCashLoad();
                idOnlyCashLoad.setId(cashLoad.getId().toString());
                shortCashLoads.add(idOnlyCashLoad);
            }
        }
        shortGenerate.setDictCashLoads(shortCashLoads);
        shortGenerate.setShopCode((String) o.get("shopCode"));
        return shortGenerate;
    }

    @Override
    public Set<String> findParentIdsByFiltersWithPagingAndSort(Multimap<String, AbstractFilter> filters,
                                                               Collection<String> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, Set<String> resultElementIds) {
        // Passes the inherited entityClass so the shared search runs against this entity's
        // collection type.
        return findParentIdsByFiltersWithPagingAndSort(filters, filteredIds, firstObjNum, pageSize, sort, entityClass, resultElementIds);
    }

    @Override
    protected Collection<AggregationOperation> groupAggregations() {
        Collection<AggregationOperation> operations = super.groupAggregations();
        // Appended after the base stages, so it runs last. A result whose _id is an array yields
        // one document per element.
        operations.add(Aggregation.unwind("_id"));
        return operations;
    }

    @Override
    String parentFieldName() {
        return "dictCSLoadIds";
    }

}
