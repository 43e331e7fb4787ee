/*
 * Supplies DictCashLoad with what the generic dict repository needs: a light conversion from raw
 * documents, and dictGenerateId as the field that links each load to its parent.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.google.common.collect.Multimap;
import com.mongodb.DBObject;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

import org.springframework.data.domain.Sort;

import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictStatus;
import su.obvaza.cashserver.core.cashregistry.domain.tree.AbstractFilter;

public class DictCashLoadRepositoryImpl extends DictRepositoryImpl<DictCashLoad, String> {

    /**
     * Copies id, time, status and dictGenerateId only. toString is called on _id with no null
     * check, so a document must have an _id here. A null status stays unset.
     */
    @Override
    protected DictCashLoad shortConvert(DBObject o) {
        DictCashLoad shortCashLoad = new DictCashLoad();
        shortCashLoad.setId(o.get("_id").toString());
        shortCashLoad.setTime((Date) o.get("time"));
        String statusString = (String) o.get("status");
        if (statusString != null) {
            shortCashLoad.setStatus(DictStatus.valueOf(statusString));
        }
        shortCashLoad.setDictGenerateId((String) o.get("dictGenerateId"));
        return shortCashLoad;
    }

    /**
     * Passes this repository's entityClass to the base parent-id search.
     */
    @Override
    public Set<String> findParentIdsByFiltersWithPagingAndSort(Multimap<String, AbstractFilter> filters,
                                                               Collection<String> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, Set<String> resultElementIds) {
        return findParentIdsByFiltersWithPagingAndSort(filters, filteredIds, firstObjNum, pageSize, sort, entityClass, resultElementIds);
    }

    @Override
    String parentFieldName() {
        return "dictGenerateId";
    }

}
