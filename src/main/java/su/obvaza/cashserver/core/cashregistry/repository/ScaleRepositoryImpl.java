/*
 * Overrides the tree-object base hooks that turn raw MongoDB documents into Scale entities at two
 * levels of detail. shortConvert builds a light scale with identity, title, a parent shop stub,
 * cash server and tags. plainConvert starts from that result and adds network, type, state,
 * cashCommon flags and category stubs.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.CashCommon;
import su.obvaza.cashserver.core.cashregistry.domain.Category;
import su.obvaza.cashserver.core.cashregistry.domain.Scale;
import su.obvaza.cashserver.core.cashregistry.domain.ScaleType;
import su.obvaza.cashserver.core.cashregistry.domain.Shop;
import su.obvaza.cashserver.core.cashregistry.domain.TreeObjectState;

public class ScaleRepositoryImpl extends ExchangableTreeObjectRepositoryImpl<Scale, String> {

    @Override
    protected Scale shortConvert(DBObject o) {
        Scale scale = new Scale();
        // toString on _id works for both ObjectId and string ids; a document without _id throws
        // NullPointerException here.
        scale.setCode(o.get("_id").toString());
        scale.setDisplayCode((String) o.get("displayCode"));
        scale.setTitle((String) o.get("title"));
        // Parent is stored as a DBRef, and only its id is copied into a new Shop, so the other
        // shop fields stay empty.
        if (o.get("parent") != null) {
            Shop shop = new Shop();
            shop.setCode(((DBRef) o.get("parent")).getId().toString());
            scale.setParent(shop);
        }
        scale.setCashserverId((String) o.get("cashserverId"));
        setTagsFromDBObject(o, scale);
        return scale;
    }

    @Override
    protected Scale plainConvert(DBObject o) {
        Scale scale = shortConvert(o);
        scale.setClusterId((String) o.get("clusterId"));
        scale.setIp((String) o.get("ip"));
        // Type is required: Enum.valueOf throws NullPointerException when it is absent and
        // IllegalArgumentException for a name not in ScaleType.
        scale.setType(ScaleType.valueOf((String) o.get("type")));
        scale.setTmcscalegroupcode((String) o.get("tmcscalegroupcode"));
        scale.setPort((Integer) o.get("port"));
        scale.setLabelNumber((Integer) o.get("labelNumber"));
        scale.setPassword((String) o.get("password"));
        // Unlike type, state is optional and stays null when missing.
        scale.setState(o.get("state") == null ? null : TreeObjectState.valueOf((String) o.get("state")));
        
        // Expects a cashCommon subdocument; without it the get calls below throw
        // NullPointerException.
        DBObject cashCommonFromDB = (DBObject) o.get("cashCommon");
        CashCommon cashCommon = new CashCommon();
        
        // Flags are copied as boxed Booleans, so an absent flag becomes null rather than false.
        Boolean scheduleActive = (Boolean) cashCommonFromDB.get("scheduleActive");
        Boolean putDictInQueueMode = (Boolean) cashCommonFromDB.get("putDictInQueueMode");
        cashCommon.setScheduleActive(scheduleActive);
        cashCommon.setPutDictInQueueMode(putDictInQueueMode);
        
        scale.setCashCommon(cashCommon);
        
        // Each category DBRef becomes a Category holding only the referenced id; when the field is
        // absent, categories are not set.
        if (o.get("categories") != null) {
            List<Category> categories = new ArrayList<Category>();
            for (DBRef t : (List<DBRef>) o.get("categories")) {
                Category category = new Category();
                category.setId(t.getId().toString()); 
                categories.add(category);
            }
            scale.setCategories(categories);
        }
        return scale;    
    }
}
