/*
 * Finds the localities that shops point to. getUsedLocalityIds scans the shop collection for
 * locality references and gathers their ids. findUsedLocalities then loads those localities
 * through the inherited filter query.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.cashserver.core.cashregistry.domain.Locality;
import su.obvaza.cashserver.core.cashregistry.domain.Shop;

public class LocalityRepositoryImpl extends ObjectRepositoryImpl<Locality, String>
        implements LocalityRepositoryCustom {
    private static final Logger log = LoggerFactory.getLogger(LocalityRepositoryImpl.class);

    private static final String LOCALITY = "locality";
    private static final String ERROR_MSG = "Error. ";

    /**
     * SHORT conversions reuse the full conversion, so short results carry every mapped field.
     */
    @Override
    protected Locality shortConvert(DBObject o) {
        return fullConvert(o);
    }

    @Override
    public List<Locality> findUsedLocalities(String clusterId) {
        return find(buildQueryByFilters(null, getUsedLocalityIds(clusterId)), null, null, null,
                ObjectConverterType.SHORT);
    }

    @Override
    public Set<String> getUsedLocalityIds(final String clusterId) {
        // $ne null skips shops whose locality is null or missing, since MongoDB treats an absent
        // field as null.
        BasicDBObject query = new BasicDBObject(LOCALITY, new BasicDBObject("$ne", null));
        // A null or empty clusterId leaves this filter off, so shops of every cluster are scanned.
        if (StringUtils.isNotEmpty(clusterId)) {
            query.append("clusterId", clusterId);
        }
        Set<String> localityIds = new HashSet<>();

        DBCursor cursor =
                getMongoTemplate().getCollection(getMongoTemplate().getCollectionName(Shop.class)).find(query);
        if (cursor != null) {
            try {
                while (cursor.hasNext()) {
                    DBObject obj = cursor.next();
                    if (obj != null && obj.get(LOCALITY) != null) {
                        // Locality is stored as a DBRef. The set keeps one id when several shops
                        // share a locality, so three shops in two towns give two ids.
                        localityIds.add(((DBRef) obj.get(LOCALITY)).getId().toString());
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a locality that is not a DBRef, ends the scan and returns
                // the ids gathered so far instead of propagating.
                log.error(ERROR_MSG, e);
            } finally {
                cursor.close();
            }
        }
        return localityIds;
    }
}
