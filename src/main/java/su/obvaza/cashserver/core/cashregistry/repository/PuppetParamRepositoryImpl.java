/*
 * Converts raw MongoDB documents into PuppetParam objects for the shared ObjectRepositoryImpl
 * machinery. shortConvert reads the core fields. plainConvert builds on it by adding the
 * description, cluster, node type and enumeration options, so both forms share the same base
 * mapping.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.util.List;
import java.util.stream.Collectors;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetEnumerationParam;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetParam;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetParamType;

@SuppressWarnings("unused")
public class PuppetParamRepositoryImpl extends ObjectRepositoryImpl<PuppetParam, String> implements ObjectRepositoryCustom<PuppetParam, String> {

    /**
     * Short form; _id, type and the other core fields are read from the top level only.
     */
    @Override
    protected PuppetParam shortConvert(DBObject o) {

        PuppetParam puppetParam = new PuppetParam();
        puppetParam.setId(o.get("_id").toString());
        puppetParam.setCode((String) o.get("code"));
        puppetParam.setName((String) o.get("name"));
        puppetParam.setPuppetClassId((String) o.get("puppetClassId"));
        // type is required: valueOf throws if the stored value is null or does not match a
        // PuppetParamType constant name.
        puppetParam.setType(PuppetParamType.valueOf((String) o.get("type")));
        // defaultValue is kept as the raw stored object, so its Java type depends on how MongoDB
        // stored it.
        puppetParam.setDefaultValue(o.get("defaultValue"));
        puppetParam.setEnvironmentId((String) o.get("environmentId"));
        // order must be a 32-bit integer or absent, since the cast is to Integer.
        puppetParam.setOrder((Integer) o.get("order"));

        return puppetParam;
    }

    @Override
    protected PuppetParam plainConvert(DBObject o) {
        
        PuppetParam puppetParam = shortConvert(o);
        puppetParam.setDescription((String) o.get("description"));
        puppetParam.setClusterId((String) o.get("clusterId"));
        // In the full form nodeType is required as well; a missing or unknown name makes valueOf
        // throw.
        puppetParam.setNodeType(PuppetNodeType.valueOf((String) o.get("nodeType")));

        // Assumes each stored enumeration entry is a BasicDBObject.
        List<BasicDBObject> collectionEnumerations = ((List<BasicDBObject>) o.get("collectionEnumerations"));

        if (collectionEnumerations != null) {

            // Each entry becomes a PuppetEnumerationParam from its displayValue and raw value, in
            // stored order; for example, two entries give a two-element list.
            puppetParam.setCollectionEnumerations(collectionEnumerations.stream().map(enumeration -> new PuppetEnumerationParam(
                        (String) enumeration.get("displayValue"),
                        enumeration.get("value")))
                        .collect(Collectors.toList()));

        }

        return puppetParam;
    }

}
