/*
 * Generic query declarations for endpoint documents, reused by repositories that supply the entity
 * type T. The lookups go by IP, code, category reference, tag reference, and parent within a
 * cluster.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.Query;

public interface EndpointRepository<T> {

    T findByIp(String ip);

    boolean existsByIp(String ip);

    @Query("{ 'code': ?0}")
    T findByCode(String code);

    /**
     * The category id is converted by getIdForQuery before it is matched against the categories
     * references. Tags, parentGroup, shopLabels, categories, exchangeTypes and configTagsGroup are
     * excluded from the results.
     */
    @Query(value = "{ 'categories.$id': ?#{T(su.obvaza.cashserver.core.cashregistry.repository.ObjectRepositoryImpl).getIdForQuery([0])} }", fields = "{ " +
            "'tags': 0, " +
            "'parentGroup': 0, " +
            "'shopLabels': 0, " +
            "'categories': 0, " +
            "    'exchangeTypes': 0, " +
            "'configTagsGroup': 0 }")
    List<T> findByCategoryIdWithoutRefs(String categoryId);

    @Query(value = "{ 'tags.$id': ?0 }", fields = "{'cashCommon': 0, 'tags': 0, 'configTagsGroup': 0}")
    List<T> findByTagIdWithoutRefs(ObjectId tagId);

    /**
     * True when any document references the given parent within the given cluster.
     */
    @Query(value = "{ 'parent.$id': ?0, 'clusterId': ?1}", exists = true)
    boolean existsByParentId(String parentId, String clusterId);
}
