/*
 * Maps raw MongoDB documents into MiddleServer objects at two depths. shortConvert fills the
 * identifying fields and tags. plainConvert builds on it with cluster, environment, state,
 * address, flags and stub references that hold only ids, both at top level and inside cashCommon.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.CashCommon;
import su.obvaza.cashserver.core.cashregistry.domain.Category;
import su.obvaza.cashserver.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.cashserver.core.cashregistry.domain.MiddleServer;
import su.obvaza.cashserver.core.cashregistry.domain.TreeObjectState;
import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeType;

public class MiddleServerRepositoryImpl extends ExchangableTreeObjectRepositoryImpl<MiddleServer, String> {
    private static final String EXCHANGE_TYPES = "exchangeTypes";

    @Override
    protected MiddleServer shortConvert(DBObject o) {
        MiddleServer middleServer = new MiddleServer();
        // toString gives the code whatever type _id has; a document without _id throws
        // NullPointerException here.
        middleServer.setCode(o.get("_id").toString());
        middleServer.setDisplayCode((String) o.get("displayCode"));
        middleServer.setTitle((String) o.get("title"));
        middleServer.setCashserverId((String) o.get("cashserverId"));
        // Tags are read by the inherited helper, so even short objects carry them.
        setTagsFromDBObject(o, middleServer);
        return middleServer;
    }

    @Override
    protected MiddleServer plainConvert(DBObject o) {
        // Starts from the short form, so both converters agree on the identity fields.
        MiddleServer middleServer = shortConvert(o);
        middleServer.setClusterId((String) o.get("clusterId"));
        middleServer.setEnvironmentId((String) o.get("environmentId"));
        if (o.get("configTagsGroup") != null) {
            ConfigTagsGroup configTagsGroup = new ConfigTagsGroup();
            // Only the referenced id is copied; the group itself is not loaded.
            configTagsGroup.setId(((DBRef) o.get("configTagsGroup")).getId().toString());
            middleServer.setConfigTagsGroup(configTagsGroup);
        }
        // The stored string must equal a TreeObjectState constant name, otherwise valueOf throws
        // IllegalArgumentException. A missing state stays null.
        middleServer.setState(o.get("state") == null ? null : TreeObjectState.valueOf((String) o.get("state")));
        Boolean inited = (Boolean) o.get("inited");
        // Set only when stored, so a missing flag keeps MiddleServer's own default.
        if (inited != null) {
            middleServer.setInited(inited);
        }
        middleServer.setIp((String) o.get("ip"));
        if (o.get("categories") != null) {
            List<Category> categories = new ArrayList<>();
            // Each category DBRef becomes a Category holding just its id, kept in stored order.
            for (DBRef t : (List<DBRef>) o.get("categories")) {
                Category category = new Category();
                category.setId(t.getId().toString());
                categories.add(category);
            }
            middleServer.setCategories(categories);
        }
        if (o.get(EXCHANGE_TYPES) != null) {
            List<ExchangeType> exchangeTypes = new ArrayList<>();
            // These are the top-level exchange types, kept apart from those nested under
            // cashCommon below.
            for (DBRef t : (List<DBRef>) o.get(EXCHANGE_TYPES)) {
                ExchangeType exchangeType = new ExchangeType();
                exchangeType.setId(t.getId().toString());
                exchangeTypes.add(exchangeType);
            }
            middleServer.setExchangeTypes(exchangeTypes);
        }

        // The document must contain cashCommon; without it the reads below throw
        // NullPointerException.
        DBObject cashCommonFromDB = (DBObject) o.get("cashCommon");
        CashCommon cashCommon = new CashCommon();

        // Both flags are copied as stored, so either may be null on the result.
        Boolean scheduleActive = (Boolean) cashCommonFromDB.get("scheduleActive");
        Boolean putDictInQueueMode = (Boolean) cashCommonFromDB.get("putDictInQueueMode");
        cashCommon.setScheduleActive(scheduleActive);
        cashCommon.setPutDictInQueueMode(putDictInQueueMode);
        if (cashCommonFromDB.get(EXCHANGE_TYPES) != null) {
            List<ExchangeType> exchangeTypes = new ArrayList<>();
            // Exchange types nested in cashCommon go to the CashCommon object, not to the server.
            for (DBRef t : (List<DBRef>) cashCommonFromDB.get(EXCHANGE_TYPES)) {
                ExchangeType exchangeType = new ExchangeType();
                exchangeType.setId(t.getId().toString());
                exchangeTypes.add(exchangeType);
            }
            cashCommon.setExchangeTypes(exchangeTypes);
        }
        middleServer.setCashCommon(cashCommon);
        return middleServer;
    }
}
