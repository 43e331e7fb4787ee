/*
 * Implements the custom group lookup with a raw MongoDB query on the globalParams subdocument. It
 * also overrides short conversion so that it builds lightweight ConfigTagsGroup objects straight
 * from raw documents.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetNodeType;

public class ConfigTagsGroupRepositoryImpl extends ObjectRepositoryImpl<ConfigTagsGroup, String> implements ConfigTagsGroupRepositoryCustom {
    public ConfigTagsGroupRepositoryImpl() {
        super();
    }

    @Override
    public List<ConfigTagsGroup> findNotDeletedByPuppetGlobalParamId(final String puppetGlobalParamId) {
        return findByPuppetGlobalParamId(puppetGlobalParamId, false);
    }

    private List<ConfigTagsGroup> findByPuppetGlobalParamId(final String puppetGlobalParamId, final Boolean deleted) {
        final BasicDBObject query = new BasicDBObject();
        // Tests whether the key is present: id "g7" gives {"globalParams.g7": {$exists: true},
        // "deleted": false}.
        query.append("globalParams." + puppetGlobalParamId, new BasicDBObject("$exists", true));
        if (deleted != null) {
            query.append("deleted", deleted);
        }
        return find(query, null, null, null, ObjectConverterType.FULL);
    }

    @Override
    protected ConfigTagsGroup shortConvert(final DBObject o) {
        final ConfigTagsGroup configTagsGroup = new ConfigTagsGroup();
        configTagsGroup.setId(o.get("_id").toString());
        configTagsGroup.setCode((String) o.get("code"));
        configTagsGroup.setName((String) o.get("name"));
        configTagsGroup.setEnvironmentId((String) o.get("environmentId"));
        configTagsGroup.setClusterId((String) o.get("clusterId"));
        // The stored string must exactly name a PuppetNodeType constant; a missing nodeType throws
        // NullPointerException and an unknown one throws IllegalArgumentException.
        configTagsGroup.setNodeType(PuppetNodeType.valueOf((String) o.get("nodeType")));
        return configTagsGroup;
    }
}
