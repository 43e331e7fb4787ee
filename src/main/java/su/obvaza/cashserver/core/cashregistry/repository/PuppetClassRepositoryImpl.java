/*
 * Maps raw MongoDB documents into PuppetClass objects at two levels of detail for the shared
 * ObjectRepositoryImpl machinery. shortConvert reads the flat scalar fields. plainConvert builds
 * on it by adding the version and the embedded templates and subclasses lists. Because
 * plainConvert calls shortConvert first, a field added to the short form also appears in the full
 * form.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetClass;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetClassTemplate;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetSubclass;

@SuppressWarnings("unused")
public class PuppetClassRepositoryImpl extends ObjectRepositoryImpl<PuppetClass, String> implements ObjectRepositoryCustom<PuppetClass, String> {

    /**
     * Field key shared by the class itself and its embedded templates and subclasses.
     */
    private static final String DESCRIPTION = "description";

    /**
     * Flat conversion that copies top-level fields only and leaves embedded lists unset.
     */
    @Override
    protected PuppetClass shortConvert(DBObject o) {

        PuppetClass puppetClass = new PuppetClass();
        // _id must be present; toString turns an ObjectId into its hex string, so ids are handled
        // as plain strings.
        puppetClass.setId(o.get("_id").toString());
        puppetClass.setCode((String) o.get("code"));
        puppetClass.setName((String) o.get("name"));
        puppetClass.setDisplayName((String) o.get("displayName"));
        puppetClass.setDescription((String) o.get(DESCRIPTION));
        puppetClass.setEnvironmentId((String) o.get("environmentId"));
        puppetClass.setClusterId((String) o.get("clusterId"));
        // The flags are cast to Boolean without defaulting, so a missing field stays null rather
        // than becoming false.
        puppetClass.setRequired((Boolean) o.get("required"));
        puppetClass.setSystem((Boolean) o.get("system"));
        puppetClass.setGroupId((String) o.get("groupId"));
        puppetClass.setMultiTagsAvailable((Boolean) o.get("multiTagsAvailable"));
        puppetClass.setEtalon((Boolean) o.get("etalon"));
        puppetClass.setParentClassId((String)o.get("parentClassId"));
        puppetClass.setUpdateTime((Date) o.get("updateTime"));
        // nodeType is optional; when present it must exactly match a PuppetNodeType constant name,
        // or valueOf throws IllegalArgumentException.
        puppetClass.setNodeType(o.get("nodeType") == null ? null : PuppetNodeType.valueOf((String) o.get("nodeType")));

        return puppetClass;
    }

    /**
     * Full conversion: the short form plus versionFrom and the embedded lists; the unchecked casts
     * assume each list element is a DBObject.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected PuppetClass plainConvert(DBObject o) {

        PuppetClass puppetClass = shortConvert(o);
        // versionFrom must be stored as a 64-bit integer or be absent, since the cast is to Long.
        puppetClass.setVersionFrom((Long) o.get("versionFrom"));

        // A missing templates field leaves the templates property untouched, while an empty stored
        // list yields an empty list.
        if (o.get("templates") != null) {

            List<DBObject> templates = (List<DBObject>) o.get("templates");
            List<PuppetClassTemplate> puppetClassTemplateList = new ArrayList<>();

            for (DBObject t : templates) {

                // Only name and description are carried over from each embedded template; any
                // other keys in the subdocument are ignored.
                PuppetClassTemplate puppetClassTemplate = new PuppetClassTemplate();
                puppetClassTemplate.setName((String) t.get("name"));
                puppetClassTemplate.setDescription((String) t.get(DESCRIPTION));
                puppetClassTemplateList.add(puppetClassTemplate);
            }

            puppetClass.setTemplates(puppetClassTemplateList);
        }

        // Subclasses follow the same rule as templates: skipped when absent, and only name and
        // description are copied per element.
        if (o.get("subclasses") != null) {

            List<DBObject> subclasses = (List<DBObject>) o.get("subclasses");

            List<PuppetSubclass> puppetSubclassList = new ArrayList<>();
            for (DBObject s : subclasses) {

                PuppetSubclass puppetSubclass = new PuppetSubclass();

                puppetSubclass.setName((String) s.get("name"));
                puppetSubclass.setDescription((String) s.get(DESCRIPTION));

                puppetSubclassList.add(puppetSubclass);
            }

            puppetClass.setSubclasses(puppetSubclassList);
        }

        return puppetClass;
    }
}
