/*
 * Builds PuppetFile objects from raw MongoDB documents for the shared ObjectRepositoryImpl
 * machinery. The conversion reads metadata only, never the body, and treats the two flags
 * differently on missing values.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;

import org.apache.commons.lang3.BooleanUtils;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetFile;

@SuppressWarnings("unused")
public class PuppetFileRepositoryImpl extends ObjectRepositoryImpl<PuppetFile, String> implements ObjectRepositoryCustom<PuppetFile, String> {

    @Override
    protected PuppetFile shortConvert(DBObject o) {

        PuppetFile puppetFile = new PuppetFile();
        puppetFile.setId(o.get("_id").toString());
        puppetFile.setCode((String) o.get("code"));
        puppetFile.setName((String) o.get("name"));
        puppetFile.setEnvironmentId((String) o.get("environmentId"));
        puppetFile.setPuppetParamId((String) o.get("puppetParamId"));
        puppetFile.setConfigTagCode((String) o.get("configTagCode"));
        // size must be stored as a 64-bit integer or be absent, since the cast is to Long.
        puppetFile.setSize((Long) o.get("size"));
        // BooleanUtils.isTrue treats null as false, so a document without deleted reads as not
        // deleted.
        puppetFile.setDeleted(BooleanUtils.isTrue((Boolean) o.get("deleted")));
        // isTmp has no defaulting, so a missing flag stays null.
        puppetFile.setIsTmp((Boolean) o.get("isTmp"));

        return puppetFile;
    }

}
