/*
 * Turns stored cash documents into Cash objects and runs two custom cash queries. shortConvert
 * fills the code, titles, parent shop, server id, type and tags; plainConvert calls it first and
 * then adds connection data, passwords, state, config group, exchange types and categories. Each
 * referenced object (shop, config group, exchange type, category) is rebuilt as a stub that holds
 * only the id read from its DBRef. The two finders build BasicDBObject filters on the
 * configTagsGroup and parent references and pass them to the inherited find methods.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.google.common.collect.Lists;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bson.types.ObjectId;
import org.springframework.util.CollectionUtils;

import su.obvaza.cashserver.core.cashregistry.domain.Cash;
import su.obvaza.cashserver.core.cashregistry.domain.CashCommon;
import su.obvaza.cashserver.core.cashregistry.domain.CashType;
import su.obvaza.cashserver.core.cashregistry.domain.Category;
import su.obvaza.cashserver.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.cashserver.core.cashregistry.domain.Shop;
import su.obvaza.cashserver.core.cashregistry.domain.TreeObjectState;
import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeType;

public class CashRepositoryImpl extends ExchangableTreeObjectRepositoryImpl<Cash, String> implements CashRepositoryCustom {

    private static final String CONFIG_TAGS_GROUP = "configTagsGroup";
    /**
     * Dotted paths reach the id stored inside a DBRef field, so queries compare against the
     * referenced object's id and not the whole reference.
     */
    private static final String CONFIG_TAGS_GROUP_ID = CONFIG_TAGS_GROUP + ".$id";
    private static final String PARENT_ID = "parent.$id";

    @Override
    protected Cash shortConvert(DBObject dbObject) {
        Cash cash = new Cash();
        // The document _id becomes the cash code; toString covers both ObjectId and String ids.
        cash.setCode(dbObject.get("_id").toString());
        cash.setDisplayCode((String) dbObject.get("displayCode"));
        cash.setTitle((String) dbObject.get("title"));
        // A missing parent leaves the parent unset; otherwise only the shop code is taken from the
        // reference, and no shop data is loaded.
        if (dbObject.get("parent") != null) {
            Shop shop = new Shop();
            shop.setCode(((DBRef) dbObject.get("parent")).getId().toString());
            cash.setParent(shop);
        }
        cash.setCashserverId((String) dbObject.get("cashserverId"));
        // The type field must be present and spell a CashType constant exactly, because valueOf
        // rejects null and unknown names.
        cash.setType(CashType.valueOf((String) dbObject.get("type")));
        setTagsFromDBObject(dbObject, cash);
        return cash;
    }

    @Override
    protected Cash plainConvert(DBObject dbObject) {
        // The short fields come from shortConvert, so any change there also changes the full
        // conversion.
        Cash cash = shortConvert(dbObject);
        cash.setClusterId((String) dbObject.get("clusterId"));
        cash.setIp((String) dbObject.get("ip"));
        cash.setEnvironmentId((String) dbObject.get("environmentId"));
        cash.setTerminalId((String) dbObject.get("terminalId"));

        cash.setPassword((String) dbObject.get("password"));
        cash.setPasswordSSH((String) dbObject.get("passwordSSH"));
        cash.setPasswordVNC((String) dbObject.get("passwordVNC"));

        // Unlike type, a missing state is allowed and maps to null.
        cash.setState(dbObject.get("state") == null ? null : TreeObjectState.valueOf((String) dbObject.get("state")));
        if (dbObject.get(CONFIG_TAGS_GROUP) != null) {
            ConfigTagsGroup configTagsGroup = new ConfigTagsGroup();
            configTagsGroup.setId(((DBRef) dbObject.get(CONFIG_TAGS_GROUP)).getId().toString());
            cash.setConfigTagsGroup(configTagsGroup);
        }

        // The cashCommon subdocument is read with no null check, so full conversion expects every
        // cash document to contain it; a CashCommon is always set, even when its flags are absent.
        DBObject cashCommonFromDB = (DBObject) dbObject.get("cashCommon");
        CashCommon cashCommon = new CashCommon();
        Boolean scheduleActive = (Boolean) cashCommonFromDB.get("scheduleActive");
        Boolean putDictInQueueMode = (Boolean) cashCommonFromDB.get("putDictInQueueMode");
        cashCommon.setScheduleActive(scheduleActive);
        cashCommon.setPutDictInQueueMode(putDictInQueueMode);

        // Without exchangeTypes the CashCommon keeps whatever exchange types its constructor gives
        // it; otherwise each DBRef becomes an ExchangeType that holds only its id.
        if (cashCommonFromDB.get("exchangeTypes") != null) {
            List<ExchangeType> exchangeTypes = new ArrayList<ExchangeType>();
            for (DBRef t : (List<DBRef>) cashCommonFromDB.get("exchangeTypes")) {
                ExchangeType exchangeType = new ExchangeType();
                exchangeType.setId(t.getId().toString());
                exchangeTypes.add(exchangeType);
            }
            cashCommon.setExchangeTypes(exchangeTypes);
        }
        cash.setCashCommon(cashCommon);

        // Categories follow the same rule: a missing field leaves them unset, and each DBRef turns
        // into an id-only Category.
        if (dbObject.get("categories") != null) {
            List<Category> categories = new ArrayList<Category>();
            for (DBRef t : (List<DBRef>) dbObject.get("categories")) {
                Category category = new Category();
                category.setId(t.getId().toString());
                categories.add(category);
            }
            cash.setCategories(categories);
        }
        return cash;
    }

    @Override
    public List<Cash> findByConfigTagsGroupIdsAndShopIdsWithOnlyParentId(List<String> configTagsGroupIds, Set<String> shopIds) {
        BasicDBObject query = new BasicDBObject();
        if (!CollectionUtils.isEmpty(configTagsGroupIds)) {
            // References store ObjectIds, so string ids are converted. Lists.transform returns a
            // lazy view, so an id that is not valid hex fails only when the query reads the list.
            List<ObjectId> configTagsGroupObjIds = Lists.transform(configTagsGroupIds, configTagsGroupId -> new ObjectId(configTagsGroupId));
            // Matches cashes whose config group is one of the given ones, or cashes without a
            // group that sit in one of the shops. Example: groups [g1] and shops {s1} return every
            // cash of group g1 plus any cash in s1 that has no group.
            query.append("$or", Arrays.asList(
                    new BasicDBObject(CONFIG_TAGS_GROUP_ID, new BasicDBObject("$in", configTagsGroupObjIds)),
                    new BasicDBObject(CONFIG_TAGS_GROUP, null).append(PARENT_ID, new BasicDBObject("$in", shopIds))));
        } else {
            // With no group ids, only the shop branch remains: cashes in the given shops that have
            // no config group, where a null match also covers a missing field.
            query.append(CONFIG_TAGS_GROUP, null).append(PARENT_ID, new BasicDBObject("$in", shopIds));
        }
        return find(query);
    }

    @Override
    public List<Cash> findDeadConfigTagsGroupIds(List<ObjectId> configTagsGroupIds, String environmentId) {
        BasicDBObject query = new BasicDBObject();
        // If either argument is null no query runs and an empty list comes back.
        if (environmentId != null && configTagsGroupIds != null) {
            query.append("environmentId", environmentId);
            BasicDBObject queryForConfigTagsGroup = new BasicDBObject();
            queryForConfigTagsGroup.append("$exists", true);
            // $exists keeps out cashes with no group, and $nin keeps only those whose group is not
            // in the list; an empty list therefore matches every cash in the environment that has
            // a group.
            queryForConfigTagsGroup.append("$nin", configTagsGroupIds);
            query.append(CONFIG_TAGS_GROUP_ID, queryForConfigTagsGroup);

            // The SHORT converter means results go through shortConvert only, so connection data,
            // state and passwords stay unset.
            return find(query, null, null, null, ObjectConverterType.SHORT);
        }
        return Collections.emptyList();
    }
}
