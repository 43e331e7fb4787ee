/*
 * Spring Data repository for middle servers. Its MongoDB queries match references by their stored
 * $id, and several project away reference fields to load lighter objects.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.MiddleServer;

@Repository("middleServerRepositoryOriginal")
public interface MiddleServerRepository extends
        PagingAndSortingRepository<MiddleServer, String>,
        TreeObjectRepositoryCustom<MiddleServer, String>,
        EndpointRepository<MiddleServer> {
    @Override
    List<MiddleServer> findAll();

    /**
     * parentGroup is a DBRef, so the match is on its embedded $id.
     */
    @Query("{ 'parentGroup.$id': ?0}")
    List<MiddleServer> findByParentCode(String id);

    @Query(value = "{ 'parentGroup.$id': ?0}", fields = "{ 'parentGroup': 0 }")
    List<MiddleServer> findByParentCodeWithoutParent(String id);

    /**
     * count = true makes the query return the number of matching servers instead of the documents.
     */
    @Query(value = "{ 'parentGroup.$id': ?0}", count = true)
    int getCountByParentCode(String id);

    @Query("{ 'tags.$id': ?0 }")
    List<MiddleServer> findByTagId(ObjectId id);

    @Query("{ 'clusterId': ?0 }")
    List<MiddleServer> findByClusterId(String clusterId);

    /**
     * Matches only servers in the given cluster whose cashCommon.putDictInQueueMode is exactly
     * true.
     */
    @Query("{'cashCommon.putDictInQueueMode':true, 'clusterId': ?0}")
    List<MiddleServer> findInQueueModeByClusterId(String clusterId);

    @Query("{ 'displayCode': ?0, 'clusterId': ?1}")
    List<MiddleServer> findByCodeAndCluster(String displayCode, String clusterId);

    /**
     * The SpEL expression passes the category id through ObjectRepositoryImpl.getIdForQuery, so it
     * is compared in the form stored in the category references. The projection leaves out every
     * reference field.
     */
    @Query(value = "{ 'cashCommon.putDictInQueueMode': true, 'categories.$id': ?#{T(su.obvaza.cashserver.core.cashregistry.repository.ObjectRepositoryImpl).getIdForQuery([0])} }",
            fields = "{ 'parentGroup': 0, 'tags': 0, 'cashCommon.exchangeTypes': 0, 'categories': 0 }"
    )
    List<MiddleServer> findInQueueModeByCategoryIdWithoutRefs(String categoryId);

    /**
     * Same match as above, but the projection keeps tags in the result.
     */
    @Query(value = "{ 'cashCommon.putDictInQueueMode': true, 'categories.$id': ?#{T(su.obvaza.cashserver.core.cashregistry.repository.ObjectRepositoryImpl).getIdForQuery([0])} }",
            fields = "{ 'parentGroup': 0, 'cashCommon.exchangeTypes': 0, 'categories': 0 }")
    List<MiddleServer> findInQueueModeByCategoryIdWithOnlyTagsRef(String categoryId);

    /**
     * $in matches a server that references any of the given tags. The ids must be ObjectIds to
     * equal the stored $id.
     */
    @Query(value = "{ 'tags.$id': {'$in':?0}, 'clusterId': ?1 }",
            fields = "{ 'parentGroup': 0, 'cashCommon': 0, 'exchangeTypes': 0}")
    List<MiddleServer> findByTagIdWithoutRefs(List<ObjectId> ids, String clusterId);
}
