/*
 * Generic repository base for documents that form a tree through a parent reference. It builds raw
 * Mongo queries by parent id, by cluster and by a name-or-code filter, and hands them to the
 * inherited find. The static helper fills an object's tags from stored references, setting only
 * their ids.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.cashserver.core.cashregistry.domain.Tag;
import su.obvaza.cashserver.core.cashregistry.domain.Tagable;
import su.obvaza.cashserver.core.cashregistry.domain.tree.StringFilter;

public class TreeObjectRepositoryImpl<T, I extends Serializable> extends ObjectRepositoryImpl<T, I>
            implements TreeObjectRepositoryCustom<T, I>{

    @Override
    public List<T> findByParentIdsWithOnlyParentId(Set<I> ids) {
        BasicDBObject query = new BasicDBObject();
        // A null set becomes an empty list, so $in matches nothing instead of failing.
        query.append("parent.$id", new BasicDBObject("$in", ids == null ? Collections.<I>emptyList() : ids));
        return find(query);
    }


    @Override
    public List<T> findWithOnlyParentId(StringFilter nameAndCodeFilter, String cluster) {
        BasicDBObject query = new BasicDBObject();
        // A null or empty cluster adds no condition, so all clusters match.
        if (StringUtils.isNotEmpty(cluster)) {
            query.append("clusterId", cluster);
        }
        if (nameAndCodeFilter != null) {
            query.append("$or", getFiltersByNameAndCode(nameAndCodeFilter));
        }

        // With neither filter given, the query is empty and matches every document.
        return find(query);
    }

    protected List<BasicDBObject> getFiltersByNameAndCode(StringFilter nameAndCodeFilter) {
        // The same filter is built for displayCode and for title, and the caller joins them with
        // $or, so a match on either field is enough.
        return Arrays.asList(buildQueryByFilter("displayCode", nameAndCodeFilter),
                buildQueryByFilter("title", nameAndCodeFilter));
    }

    protected static void setTagsFromDBObject(DBObject o, Tagable tagable) {
        if (o.get("tags") != null) {
            List<Tag> tags = new ArrayList<>();
            // Only each reference's id is copied, so tag names stay unset; when tags are absent,
            // the object's tags are left untouched.
            for (DBRef t : (List<DBRef>) o.get("tags")) {
                Tag tag = new Tag();
                tag.setId(t.getId().toString());
                tags.add(tag);
            }
            tagable.setTags(tags);
        }
    }

}
