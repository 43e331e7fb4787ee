/*
 * Converts raw schedule documents into Schedule entities for the object repository base, first
 * with scalar fields and then with referenced collections. plainConvert reuses shortConvert and
 * adds unload elements, tags and shop labels as stub objects built only from DBRef ids, without
 * loading the referenced documents.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.Schedule;
import su.obvaza.cashserver.core.cashregistry.domain.ScheduleType;
import su.obvaza.cashserver.core.cashregistry.domain.ShopLabel;
import su.obvaza.cashserver.core.cashregistry.domain.Tag;
import su.obvaza.cashserver.core.cashregistry.domain.UnloadElement;

public class ScheduleRepositoryImpl extends ObjectRepositoryImpl<Schedule, String> {

    @Override
    protected Schedule shortConvert(DBObject o) {
        Schedule schedule = new Schedule();
        schedule.setId(o.get("_id").toString());
        // Type is required; a missing value or a name not in ScheduleType makes valueOf throw.
        schedule.setType(ScheduleType.valueOf((String) o.get("type")));
        // The optional fields are set only when present, so the entity keeps its own defaults
        // otherwise.
        if (o.get("expression") != null) {
            schedule.setExpression((String) o.get("expression"));
        }
        if (o.get("actionId") != null) {
            schedule.setActionId((String) o.get("actionId"));
        }
        if (o.get("terminalId") != null) {
            schedule.setTerminalId((String) o.get("terminalId"));
        }
        return schedule;    
    }

    @Override
    protected Schedule plainConvert(DBObject o) {
        Schedule schedule = shortConvert(o);
        if (o.get("elements") != null) {
            List<UnloadElement> unloadElements = new ArrayList<UnloadElement>();
            // Each DBRef id becomes the element name; the referenced documents are not loaded.
            for (DBRef u : (List<DBRef>) o.get("elements")) {
                UnloadElement unloadElement = new UnloadElement();
                unloadElement.setName(u.getId().toString()); 
                unloadElements.add(unloadElement);
            }
            schedule.setElements(unloadElements);
        }
        if (o.get("tags") != null) {
            List<Tag> tags = new ArrayList<Tag>();
            // Tags keep only the referenced id.
            for (DBRef t : (List<DBRef>) o.get("tags")) {
                Tag tag = new Tag();
                tag.setId(t.getId().toString()); 
                tags.add(tag);
            }
            schedule.setTags(tags);
        }
        if (o.get("shopLabels") != null) {
            List<ShopLabel> shopLabels = new ArrayList<ShopLabel>();
            // Shop labels are keyed by code, so the reference id goes into setCode.
            for (DBRef s : (List<DBRef>) o.get("shopLabels")) {
                ShopLabel tag = new ShopLabel();
                tag.setCode(s.getId().toString()); 
                shopLabels.add(tag);
            }
            schedule.setShopLabels(shopLabels);
        }
        return schedule;    
    }
}
