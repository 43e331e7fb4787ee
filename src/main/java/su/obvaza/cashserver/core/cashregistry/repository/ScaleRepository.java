/*
 * Spring Data MongoDB repository for scales, combining tree-object custom operations and the
 * endpoint contract with many declared queries. Scales point to their parent shop and to their
 * tags through DBRefs, so filters on parent.$id and tags.$id compare against the referenced ids.
 * Several finders use a fields projection to drop cashCommon, parent and tags, which returns
 * lighter objects whose omitted fields are not read. Paired overloads differ only in whether
 * clusterId also limits the result.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Scale;

@Repository("scaleRepositoryOriginal")
public interface ScaleRepository extends PagingAndSortingRepository<Scale, String>, TreeObjectRepositoryCustom<Scale, String>, EndpointRepository<Scale> {

    /**
     * Exact clusterId match, with the full documents loaded.
     */
    @Query(value = "{ 'clusterId': ?0}")
    List<Scale> findByClusterId(String clusterId);

    /**
     * Narrows the inherited findAll to return a List.
     */
    @Override
    List<Scale> findAll();

    /**
     * Equality on the parent reference id; returns an empty list for a shop without scales.
     */
    @Query(value = "{ 'parent.$id': ?0}")
    List<Scale> findByParentCode(String parentCode);

    /**
     * Counts the same parent filter without loading any documents.
     */
    @Query(value = "{ 'parent.$id': ?0}", count = true)
    int getCountByParentCode(String parentCode);
    
    /**
     * The projection keeps only _id, so the returned scales carry just their id and no other field
     * is read from the document.
     */
    @Query(value = "{ 'parent.$id': ?0}", fields = "{ '_id' : 1 }")
    List<Scale> getScaleCodesByParentCode(String parentCode);

    /**
     * Only scales whose cashCommon.putDictInQueueMode flag is true and that belong to the given
     * parent shop.
     */
    @Query(value = "{'cashCommon.putDictInQueueMode':true,'parent.$id': ?0}")
    List<Scale> findInQueueModeByParentCode(String parentCode);

    /**
     * Queue-mode scales across one cluster, not tied to a single shop.
     */
    @Query(value = "{'cashCommon.putDictInQueueMode':true, 'clusterId': ?0}")
    List<Scale> findInQueueModeByClusterId(String clusterId);

    /**
     * Both displayCode and parent must match; returns a list, which is empty when nothing matches.
     */
    @Query(value = "{ 'displayCode': ?0, 'parent.$id': ?1}")
    List<Scale> findByCodeAndParent(String displayCode, String parentCode);

    /**
     * Queue-mode scales whose parent id is any of the given shop codes; an empty list matches
     * nothing under $in.
     */
    @Query("{'cashCommon.putDictInQueueMode':true,'parent.$id':{'$in':?0}}")
    List<Scale> findInQueueModeByShopcodeIn(List<String> shopCodes);

    /**
     * Counts the same queue-mode $in filter without loading documents.
     */
    @Query(value = "{'cashCommon.putDictInQueueMode':true,'parent.$id':{'$in':?0}}", count = true)
    int getCountInQueueModeByShopcodeIn(List<String> shopCodes);

    /**
     * Excludes only parent, so cashCommon and tags are still loaded.
     */
    @Query(value = "{ 'parent.$id': ?0}", fields = "{ 'parent': 0 }")
    List<Scale> findByParentCodeWithoutParent(String parentCode);

    /**
     * Get scale list by tags, cluster and cash servers, without cash common, parent shop and tags
     * @param tagIds
     * @param clusterId
     * @param cashserverIds
     */
    @Query(value = "{ 'tags.$id': {'$in':?0}, 'clusterId': ?1, 'cashserverId': {'$in':?2}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<Scale> findByTagIdWithoutRefs(List<ObjectId> tagIds, String clusterId, List<String> cashserverIds);

    /**
     * Same as the cluster-bound overload but without the clusterId condition, so scales of any
     * cluster match.
     */
    @Query(value = "{ 'tags.$id': {'$in':?0}, 'cashserverId': {'$in':?1}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<Scale> findByTagIdWithoutRefs(List<ObjectId> tagIds, List<String> cashserverIds);

    /**
     * Get scale list by parent shop, tags and cash servers, without refs
     * @param parentCode
     * @param tagIds
     * @param cashserverIds
     */
    @Query(value = "{ 'parent.$id': ?0, 'tags.$id': {'$in':?1}, 'cashserverId': {'$in':?2}}", fields = "{ 'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<Scale> findByParentCodeAndTagIdWithoutRefs(String parentCode, List<ObjectId> tagIds, List<String> cashserverIds);

    /**
     * Get scale list by cluster and cash server
     * @param clusterId
     * @param cashserverIds
     */
    @Query(value = "{'clusterId': ?0, 'cashserverId': {'$in':?1}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<Scale> findAllScalesWithoutRefs(String clusterId, List<String> cashserverIds);

    /**
     * Cluster-free variant that filters only on the cash server ids.
     */
    @Query(value = "{'cashserverId': {'$in':?0}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<Scale> findAllScalesWithoutRefs(List<String> cashserverIds);

    /**
     * Get scale list by cluster and parent shop without refs
     * @param parentCode
     * @param clusterId
     * @param cashserverIds
     */
    @Query(value = "{ 'parent.$id': ?0, 'clusterId': ?1, 'cashserverId': {'$in':?2}}", fields = "{ 'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<Scale> findByParentCodeWithoutRefs(String parentCode, String clusterId, List<String> cashserverIds);

    /**
     * Cluster-free variant of the parent-shop query above.
     */
    @Query(value = "{ 'parent.$id': ?0, 'cashserverId': {'$in':?1}}", fields = "{ 'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<Scale> findByParentCodeWithoutRefs(String parentCode, List<String> cashserverIds);

    /**
     * Exact match on tmcscalegroupcode with no projection, so all fields are loaded.
     */
    @Query(value = "{ 'tmcscalegroupcode': ?0 }")
    List<Scale> findByTmcscalegroupcode(String tmcscalegroupcode);

}
