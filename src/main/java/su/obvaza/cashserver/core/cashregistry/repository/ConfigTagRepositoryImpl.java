/*
 * Implements the custom ConfigTag lookup by building a raw MongoDB query on the params subdocument
 * and running it through the inherited find with full conversion.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.BasicDBObject;

import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.ConfigTag;

public class ConfigTagRepositoryImpl extends ObjectRepositoryImpl<ConfigTag, String> implements ConfigTagRepositoryCustom {
    public ConfigTagRepositoryImpl() {
        super();
    }

    @Override
    public List<ConfigTag> findNotDeletedByPuppetParamId(final String puppetParamId) {
        return findByPuppetParamId(puppetParamId, false);
    }

    private List<ConfigTag> findByPuppetParamId(final String puppetParamId, final Boolean deleted) {
        final BasicDBObject query = new BasicDBObject();
        // Tests whether the key is present, not what it holds: id "p1" gives {"params.p1":
        // {$exists: true}}, which matches even when that entry's value is null.
        query.append("params." + puppetParamId, new BasicDBObject("$exists", true));
        // A null flag would drop the deleted filter, but the public method passes false.
        if (deleted != null) {
            query.append("deleted", deleted);
        }
        return find(query, null, null, null, ObjectConverterType.FULL);
    }
}
