/*
 * Converts raw MongoDB documents into PuppetFactConfig objects for the shared ObjectRepositoryImpl
 * machinery, overriding only the short conversion. Text fields are copied as stored, and the two
 * boolean flags are normalised so a missing value reads as false.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;

import org.apache.commons.lang3.BooleanUtils;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetFactConfig;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetFactType;

@SuppressWarnings("unused")
public class PuppetFactConfigRepositoryImpl extends ObjectRepositoryImpl<PuppetFactConfig, String> implements ObjectRepositoryCustom<PuppetFactConfig, String> {
    /**
     * Copies every top-level field; the _id must be present because it is stringified.
     */
    @Override
    protected PuppetFactConfig shortConvert(DBObject o) {
        PuppetFactConfig puppetFactConfig = new PuppetFactConfig();
        puppetFactConfig.setId(o.get("_id").toString());
        puppetFactConfig.setCode((String) o.get("code"));
        puppetFactConfig.setName((String) o.get("name"));
        puppetFactConfig.setNameFact((String) o.get("nameFact"));
        puppetFactConfig.setNameRu((String) o.get("nameRu"));
        puppetFactConfig.setDescription((String) o.get("description"));
        puppetFactConfig.setEnvironmentId((String) o.get("environmentId"));
        puppetFactConfig.setClusterId((String) o.get("clusterId"));
        // BooleanUtils.toBoolean maps null to false, so documents without system or saveHistory
        // come out with false; for example, a missing system field gives system = false.
        puppetFactConfig.setSystem(BooleanUtils.toBoolean((Boolean) o.get("system")));
        puppetFactConfig.setSaveHistory(BooleanUtils.toBoolean((Boolean) o.get("saveHistory")));
        // type is optional; a present value must exactly match a PuppetFactType constant name, or
        // valueOf throws IllegalArgumentException.
        puppetFactConfig.setType(o.get("type") == null ? null : PuppetFactType.valueOf((String) o.get("type")));
        return puppetFactConfig;
    }
}
