/*
 * Converts MongoDB documents into PricePrinter objects at two levels of detail by overriding two
 * conversion methods of ExchangableTreeObjectRepositoryImpl. shortConvert reads the identity and
 * display fields, tags, cashserverId and a parent Shop reference. plainConvert first calls
 * shortConvert and then adds cluster, address, type, state, the cashCommon flags and category
 * references, so any field shortConvert sets is also set in the fuller form. Referenced Shop and
 * Category objects are stubs that hold only the referenced id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.CashCommon;
import su.obvaza.cashserver.core.cashregistry.domain.Category;
import su.obvaza.cashserver.core.cashregistry.domain.PricePrinter;
import su.obvaza.cashserver.core.cashregistry.domain.PricePrinterType;
import su.obvaza.cashserver.core.cashregistry.domain.Shop;
import su.obvaza.cashserver.core.cashregistry.domain.TreeObjectState;

public class PricePrinterRepositoryImpl extends ExchangableTreeObjectRepositoryImpl<PricePrinter, String>{
    @Override
    protected PricePrinter shortConvert(DBObject o) {
        PricePrinter pricePrinter = new PricePrinter();
        // The id goes through toString, so it becomes a string code whatever BSON type _id holds.
        pricePrinter.setCode(o.get("_id").toString());
        pricePrinter.setDisplayCode((String) o.get("displayCode"));
        pricePrinter.setTitle((String)o.get("title"));
        if(o.get("parent")!=null ) {
            Shop shop = new Shop();
            // Only the DBRef id is read, so the Shop carries just its code. A document without a
            // parent leaves the parent unset.
            shop.setCode(((DBRef) o.get("parent")).getId().toString());
            pricePrinter.setParent(shop);
        }
        setTagsFromDBObject(o, pricePrinter);
        pricePrinter.setCashserverId((String) o.get("cashserverId"));
        return pricePrinter;
    }

    @Override
    protected PricePrinter plainConvert(DBObject o) {
        PricePrinter pricePrinter = shortConvert(o);
        pricePrinter.setClusterId((String) o.get("clusterId"));
        pricePrinter.setIp((String) o.get("ip"));
        // The type field must be present and equal the name of a PricePrinterType constant, or
        // valueOf throws.
        pricePrinter.setType(PricePrinterType.valueOf((String) o.get("type")));
        // State is optional: a missing field stays null instead of reaching valueOf.
        pricePrinter.setState(o.get("state") == null ? null : TreeObjectState.valueOf((String) o.get("state")));
        // The cashCommon subdocument is required here, since its flags are read without a null
        // check. Absent flags are copied as null Booleans.
        DBObject cashCommonFromDB = (DBObject) o.get("cashCommon");
        CashCommon cashCommon = new CashCommon();
        Boolean scheduleActive = (Boolean) cashCommonFromDB.get("scheduleActive");
        Boolean putDictInQueueMode = (Boolean) cashCommonFromDB.get("putDictInQueueMode");
        cashCommon.setScheduleActive(scheduleActive);
        cashCommon.setPutDictInQueueMode(putDictInQueueMode);
        pricePrinter.setCashCommon(cashCommon);
        // Categories are optional. Each DBRef becomes a Category that holds only its id, in the
        // stored order.
        if(o.get("categories") != null ) {
            List<Category> categories = new ArrayList<>();
            for( DBRef t : (List<DBRef>)o.get("categories") ) {
                Category category = new Category();
                category.setId(t.getId().toString());
                categories.add(category);
            }
            pricePrinter.setCategories(categories);
        }
        return pricePrinter;
    }
}
