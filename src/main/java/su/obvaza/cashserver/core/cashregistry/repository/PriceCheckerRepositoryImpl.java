/*
 * Turns raw MongoDB documents into PriceChecker objects for the inherited exchangeable tree
 * repository. shortConvert fills identity, title, parent shop, cashserver and tags. plainConvert
 * builds on it and adds cluster, enums, IP text, cashCommon flags and categories. Referenced shops
 * and categories become stubs that carry only their ids.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.cashserver.core.cashregistry.domain.CashCommon;
import su.obvaza.cashserver.core.cashregistry.domain.Category;
import su.obvaza.cashserver.core.cashregistry.domain.PriceChecker;
import su.obvaza.cashserver.core.cashregistry.domain.PriceCheckerType;
import su.obvaza.cashserver.core.cashregistry.domain.Shop;
import su.obvaza.cashserver.core.cashregistry.domain.TreeObjectState;

public class PriceCheckerRepositoryImpl extends ExchangableTreeObjectRepositoryImpl<PriceChecker, String>{
    @Override
    protected PriceChecker shortConvert(DBObject o) {
        PriceChecker priceChecker = new PriceChecker();
        priceChecker.setCode(o.get("_id").toString());
        priceChecker.setDisplayCode((String) o.get("displayCode"));
        priceChecker.setTitle((String)o.get("title"));
        // parent is optional; when present, only the DBRef id is copied into a new Shop, and the
        // rest of the shop is not loaded.
        if(o.get("parent")!=null ) {
            Shop shop = new Shop();
            shop.setCode(((DBRef) o.get("parent")).getId().toString());
            priceChecker.setParent(shop);
        }
        priceChecker.setCashserverId((String) o.get("cashserverId"));
        setTagsFromDBObject(o, priceChecker);
        return priceChecker;
    }

    @Override
    protected PriceChecker plainConvert(DBObject o) {
        // Starts from shortConvert, so the two converters cannot drift apart on the shared fields.
        PriceChecker priceChecker = shortConvert(o);
        priceChecker.setClusterId((String) o.get("clusterId"));
        // Enum.valueOf throws IllegalArgumentException when the stored name matches no
        // PriceCheckerType constant; a missing field gives null.
        priceChecker.setType(o.get("type") == null ? null :PriceCheckerType.valueOf((String) o.get("type")));
        priceChecker.setState(o.get("state") == null ? null :TreeObjectState.valueOf((String) o.get("state")));
        if(o.get("ip") != null) {
            // The stored list is joined with CRLF, e.g. ["a","b"] becomes "a\r\nb".
            priceChecker.setIp(StringUtils.join((List)o.get("ip"), "\r\n"));
        }
        // Unlike parent, ip and categories, cashCommon is read without a null check, so this
        // converter expects the subdocument to be present.
        DBObject cashCommonFromDB = (DBObject) o.get("cashCommon");
        CashCommon cashCommon = new CashCommon();
        Boolean scheduleActive = (Boolean) cashCommonFromDB.get("scheduleActive");
        Boolean putDictInQueueMode = (Boolean) cashCommonFromDB.get("putDictInQueueMode");
        cashCommon.setScheduleActive(scheduleActive);
        cashCommon.setPutDictInQueueMode(putDictInQueueMode);
        priceChecker.setCashCommon(cashCommon);

        if(o.get("categories") != null ) {
            List<Category> categories = new ArrayList<>();
            // Each category DBRef becomes a Category holding only the referenced id as a string.
            for( DBRef t : (List<DBRef>)o.get("categories") ) {
                Category category = new Category();
                category.setId(t.getId().toString());
                categories.add(category);
            }
            priceChecker.setCategories(categories);
        }
        return priceChecker;
    }
}
