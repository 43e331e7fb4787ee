/*
 * Spring Data repository for Cash documents, the cash registers of the registry. It combines
 * derived queries, JSON @Query filters and projections that skip referenced documents with custom
 * and tree-structured repository methods. Most filters reach the owning shop through the DBRef id
 * at parent.$id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Cash;

@Repository("cashRepositoryOriginal")
public interface CashRepository extends PagingAndSortingRepository<Cash, String>, CashRepositoryCustom,
        TreeObjectRepositoryCustom<Cash, String>, EndpointRepository<Cash> {

    /**
     * Returns null when no cash has this terminal id.
     */
    Cash findByTerminalId(String terminalId);

    boolean existsByTerminalId(String terminalId);

    boolean existsByCode(String code);

    @Query("{ 'clusterId': ?0}")
    List<Cash> findByClusterId(String clusterId);

    @Override
    List<Cash> findAll();

    /**
     * Matches on the id inside the parent DBRef, so the parent document is not queried.
     */
    @Query("{ 'parent.$id': ?0}")
    List<Cash> findByParentCode(String parentCode);

    /**
     * Excludes the parent field, so the returned Cash objects have a null parent and no parent
     * reference is resolved.
     */
    @Query(value = "{ 'parent.$id': ?0}", fields = "{ 'parent': 0 }")
    List<Cash> findByParentCodeWithoutParent(String parentCode);

    /**
     * Runs as a count query that returns the number of cashes under the shop instead of loading
     * them.
     */
    @Query(value = "{ 'parent.$id': ?0}", count = true)
    int getCountByParentCode(String parentCode);

    /**
     * Loads only _id, so every other field of the returned Cash objects is unset.
     */
    @Query(value = "{ 'parent.$id': ?0}", fields = "{ '_id' : 1 }")
    List<Cash> getCashCodesByParentCode(String parentCode);

    /**
     * Limits the parent match to cashes whose cashCommon.putDictInQueueMode flag is true.
     */
    @Query("{'cashCommon.putDictInQueueMode':true,'parent.$id': ?0}")
    List<Cash> findInQueueModeByParentCode(String parentCode);

    @Query("{'cashCommon.putDictInQueueMode':true}")
    List<Cash> findInQueueModeAll();

    /**
     * Matches cashes whose labels DBRef array holds a reference with this ObjectId.
     */
    @Query("{ 'labels.$id': ?0}")
    List<Cash> findByLabelId(ObjectId labelId);

    @Query("{'cashCommon.putDictInQueueMode':true, 'clusterId': ?0}")
    List<Cash> findInQueueModeByClusterId(String clusterId);

    /**
     * Runs as an existence check on the pair of displayCode and parent id.
     */
    @Query(value = "{ 'displayCode': ?0, 'parent.$id': ?1}", exists = true)
    boolean existsByDisplayCodeAndParent(String displayCode, String parentCode);

    /**
     * Despite the parameter name, matches on displayCode together with the parent id.
     */
    @Query("{ 'displayCode': ?0, 'parent.$id': ?1}")
    Cash findByCodeAndParent(String displayCode, String parentCode);

    /**
     * Matches cashes in queue mode under any of the given shop ids.
     */
    @Query("{'cashCommon.putDictInQueueMode':true,'parent.$id':{'$in':?0}}")
    List<Cash> findInQueueModeByShopcodeIn(List<String> shopCodes);

    @Query(value = "{'cashCommon.putDictInQueueMode':true,'parent.$id':{'$in':?0}}", count = true)
    int getCountInQueueModeByShopcodeIn(List<String> shopCodes);

    /**
     * Matches on the ids of the DBRefs in cashCommon.exchangeTypes.
     */
    @Query("{'cashCommon.exchangeTypes.$id': ?0 }")
    List<Cash> findByExchangeType(ObjectId exchangeTypeId);

    @Query("{'terminalId':{'$exists': true}}")
    List<Cash> findCashesWithTerminalIds();

    /**
     * This overload and the ones after it leave out cashCommon, parent, tags and configTagsGroup,
     * so only the Cash document's own fields are loaded and no references are resolved.
     */
    @Query(value = "{ 'tags.$id': {'$in':?0}, 'clusterId': ?1, 'cashserverId': {'$in':?2}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0, 'configTagsGroup': 0}")
    List<Cash> findByTagIdWithoutRefs(List<ObjectId> tagIds, String clusterId, List<String> cashserverIds);

    @Query(value = "{ 'tags.$id': {'$in':?0}, 'cashserverId': {'$in':?1}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0, 'configTagsGroup': 0}")
    List<Cash> findByTagIdWithoutRefs(List<ObjectId> tagIds, List<String> cashserverIds);

    @Query(value = "{ 'parent.$id': ?0, 'tags.$id': {'$in':?1}, 'cashserverId': {'$in':?2}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0, 'configTagsGroup': 0}")
    List<Cash> findByParentCodeAndTagIdWithoutRefs(String parentCode, List<ObjectId> tagIds, List<String> cashserverIds);

    @Query(value = "{'clusterId': ?0, 'cashserverId': {'$in':?1}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0, 'configTagsGroup': 0}")
    List<Cash> findAllCashesWithoutRefs(String clusterId, List<String> cashserverIds);

    @Query(value = "{'cashserverId': {'$in':?0}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0, 'configTagsGroup': 0}")
    List<Cash> findAllCashesWithoutRefs(List<String> cashserverIds);

    @Query(value = "{ 'parent.$id': ?0, 'clusterId': ?1, 'cashserverId': {'$in':?2}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0, 'configTagsGroup': 0}")
    List<Cash> findByParentCodeWithoutRefs(String parentCode, String clusterId, List<String> cashserverIds);

    @Query(value = "{ 'parent.$id': ?0, 'cashserverId': {'$in':?1}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0, 'configTagsGroup': 0}")
    List<Cash> findByParentCodeWithoutRefs(String parentCode, List<String> cashserverIds);

    /**
     * Matches the whole DBRef subdocument, so both the collection name configTagsGroup and the id
     * must match. Only parent stays loaded among the references.
     */
    @Query(value = "{ 'configTagsGroup' :{ '$ref': 'configTagsGroup', '$id':?0} }", fields = "{'cashCommon': 0, 'tags': 0, 'configTagsGroup': 0}")
    List<Cash> findByConfigTagsGroupIdWithOnlyParentRef(String configTagsGroupId);

    /**
     * Loads only _id and terminalId.
     */
    @Query(value = "{'$or':[{null:?0},{'clusterId':?0}]}", fields = "{'_id':1, 'terminalId': 1}")
    List<Cash> findByClusterIdButOnlyIdAndTerminalId(String clusterId);

    /**
     * Returns the cashes whose _id is not among the given codes, with only the id, terminalId and
     * clusterId fields loaded.
     */
    @Query(value = "{'_id': {'$nin': ?0}}", fields = "{'_id':1, 'terminalId': 1, 'clusterId': 1}")
    List<Cash> findByCodeNotInButOnlyIdAndTerminalIdAndClusterId(Iterable<String> codes);

    /**
     * Returns only the id and terminalId of cashes whose _id is among the given codes.
     */
    @Query(value = "{'_id': {'$in': ?0} }", fields = "{'_id':1, 'terminalId': 1}")
    Iterable<Cash> findByCodeInButOnlyIdAndTerminalId(Iterable<String> codes);

    /**
     * Loads title, ip and displayCode, along with _id, which MongoDB includes by default.
     */
    @Query(value = "{ 'parent.$id': ?0}", fields = "{'title':1, 'ip':1, 'displayCode':1}")
    List<Cash> findByShopCode(String shopCode);

}
