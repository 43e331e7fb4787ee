/*
 * Builds lightweight Tag objects from raw Mongo documents, copying only the id, name and cluster
 * id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;

import su.obvaza.cashserver.core.cashregistry.domain.Tag;

public class TagRepositoryImpl extends ObjectRepositoryImpl<Tag, String> {

    @Override
    protected Tag shortConvert(DBObject o) {
        Tag tag = new Tag();
        tag.setId(o.get("_id").toString());
        tag.setName((String)o.get("name"));
        tag.setClusterId((String)o.get("clusterId"));
        return tag;
    }
}
