/*
 * Custom MongoDB operations for DictCSLoad documents, built on the generic dict repository. Bulk
 * updates push or pull DictGenerate references in the dictGenerates array and set the
 * generateUnload flag. Read paths go to the raw collection: findDictGenerateIdsFor returns only
 * the reference ids, and shortConvert builds light DictCSLoad objects whose generates carry ids
 * alone. The pending-load selection (shopCode equal, any of dictTypes present, generateUnload
 * false) is written the same way in the push and the id lookup, so both act on the same documents.
 * Parent-id paging goes to the base class, with dictBackOfficeId as the grouping field.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.BasicDBObjectBuilder;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.DBRef;
import com.mongodb.MongoException;
import com.mongodb.WriteConcern;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.bson.types.ObjectId;
import org.springframework.dao.DataAccessException;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.CollectionCallback;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictStatus;
import su.obvaza.cashserver.core.cashregistry.domain.tree.AbstractFilter;

public class DictCSLoadRepositoryImpl extends DictRepositoryImpl<DictCSLoad, String> implements DictCSLoadRepositoryCustom {

    private static final String SHOP_CODE = "shopCode";
    private static final String GENERATE_UNLOAD = "generateUnload";
    private static final String DICT_GENERATES = "dictGenerates";

    /**
     * Runs once after injection and sets acknowledged write concern on this entity's collection,
     * so writes wait for the server's reply; the getN counts read below depend on that reply.
     */
    @PostConstruct
    @Override
    public void init() {
        mongoTemplate.getCollection(mongoTemplate.getCollectionName(DictCSLoad.class))
                .setWriteConcern(WriteConcern.ACKNOWLEDGED);
    }

    /**
     * Pushes the same DictGenerate onto every load of the shop that lists any of dictTypes and
     * still has generateUnload false, and returns the count of matched documents. An empty
     * dictTypes list matches nothing under $in, so the result is 0.
     */
    @Override
    public long addDictGenerateForDictCSLoadWithDictTypesAndShopCodeAndNotGenerate(
            DictGenerate addedDictGenerate, List<String> dictTypes, String shopCode) {
        return mongoTemplate.updateMulti(
                Query.query(Criteria.where(SHOP_CODE).is(shopCode).and("dictTypes").in(dictTypes).and(GENERATE_UNLOAD).is(false)),
                new Update().push(DICT_GENERATES, addedDictGenerate),
                DictCSLoad.class
        ).getN();
    }

    @Override
    public List<String> findDictGenerateIdsFor(String dictCSLoadId) {
        return mongoTemplate.execute(DictCSLoad.class, new CollectionCallback<List<String>>() {
            @Override
            public List<String> doInCollection(DBCollection collection) throws MongoException, DataAccessException {
                List<String> result = Lists.newArrayList();
                // An id in the 24-hex ObjectId form is looked up as an ObjectId, and any other id
                // is looked up as a plain string, so both _id styles are found.
                DBObject rawDictCSLoad =
                        collection.findOne(ObjectId.isValid(dictCSLoadId) ? new ObjectId(dictCSLoadId) : dictCSLoadId);
                if (rawDictCSLoad != null) {
                    Object rawDictGenerates = rawDictCSLoad.get(DICT_GENERATES);
                    // A missing or non-list dictGenerates field leaves the result empty. Each
                    // element is read as a DBRef and only its id is kept, as a string, so no
                    // DictGenerate document is loaded.
                    if (rawDictGenerates instanceof BasicDBList) {
                        BasicDBList dictGenerates = (BasicDBList) rawDictGenerates;
                        for (Object dictGenerate : dictGenerates.toArray()) {
                            result.add(Objects.toString(((DBRef) dictGenerate).getId()));
                        }
                    }
                }
                return result;
            }
        });
    }

    @Override
    public boolean removeDictGenerateFromDictCSLoad(DictGenerate removedDictGenerate, String dictCSLoadId) {
        // Pulls the matching DictGenerate from one load's array and returns true only when getN
        // reports exactly one document.
        return mongoTemplate.updateFirst(
                Query.query(Criteria.where("_id").is(dictCSLoadId)),
                new Update().pull(DICT_GENERATES, removedDictGenerate),
                DictCSLoad.class
        ).getN() == 1;
    }

    /**
     * Builds a light DictCSLoad from a raw document with only id, time, status, shop code and the
     * generate ids. A missing _id or status stays unset, and a missing array becomes an empty
     * list. A status string that names no DictStatus constant makes valueOf throw
     * IllegalArgumentException.
     */
    @Override
    protected DictCSLoad shortConvert(DBObject o) {
        DictCSLoad shortCsLoad = new DictCSLoad();
        Object id = o.get("_id");
        if (id != null) {
            shortCsLoad.setId(id.toString());
        }
        shortCsLoad.setTime((Date) o.get("time"));
        String statusString = (String) o.get("status");
        if (statusString != null) {
            shortCsLoad.setStatus(DictStatus.valueOf(statusString));
        }
        List<DictGenerate> shortGenerates = new ArrayList<>();
        List<DBRef> generates = (List<DBRef>) o.get(DICT_GENERATES);
        if (generates != null) {
            for (DBRef generate : generates) {
                DictGenerate idOnlyGenerate = new DictGenerate();
                idOnlyGenerate.setId(generate.getId().toString());
                shortGenerates.add(idOnlyGenerate);
            }
        }
        shortCsLoad.setDictGenerates(shortGenerates);
        shortCsLoad.setShopCode((String) o.get(SHOP_CODE));
        return shortCsLoad;
    }

    /**
     * Writes only the generateUnload field of the stored load. A null load or a null id returns
     * false without a database call.
     */
    @Override
    public boolean updateGenerateUnload(DictCSLoad dictCSLoad) {
        if (dictCSLoad == null || dictCSLoad.getId() == null) {
            return false;
        }
        return mongoTemplate.updateFirst(
                Query.query(Criteria.where("_id").is(dictCSLoad.getId())),
                new Update().set(GENERATE_UNLOAD, dictCSLoad.isGenerateUnload()),
                DictCSLoad.class
        ).getN() == 1;
    }

    @Override
    public Set<String> findIdsByDictTypesAndShopCodeAndNotGenerate(List<String> dictTypes, String shopCode) {
        // Uses the same pending-load selection as the push above, built here as a raw DBObject for
        // getIds.
        DBObject query = BasicDBObjectBuilder
                .start(GENERATE_UNLOAD, false)
                .append("dictTypes", new BasicDBObject("$in", dictTypes))
                .append(SHOP_CODE, shopCode)
                .get();
        return getIds(query, null, null, null);
    }

    /**
     * Fills in the base search's extra entityClass argument with this repository's entity class.
     */
    @Override
    public Set<String> findParentIdsByFiltersWithPagingAndSort(Multimap<String, AbstractFilter> filters,
                                                               Collection<String> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, Set<String> resultElementIds) {
        return findParentIdsByFiltersWithPagingAndSort(filters, filteredIds, firstObjNum, pageSize, sort, entityClass, resultElementIds);
    }

    /**
     * Matched loads are grouped by this field, so each result id is a back-office parent id.
     */
    @Override
    String parentFieldName() {
        return "dictBackOfficeId";
    }

}
