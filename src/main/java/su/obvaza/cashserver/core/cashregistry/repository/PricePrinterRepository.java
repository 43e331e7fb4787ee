/*
 * Spring Data MongoDB repository for price printers, with the same query set as the price checker
 * repository, minus the two exists methods. It filters by cluster, by parent shop through
 * parent.$id, by the queue-mode flag, by tags and by cashserver ids. The WithoutRefs queries also
 * exclude cashCommon, parent and tags from the returned documents. Bean naming and the paging,
 * tree-object and endpoint fragments are also declared here.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.PricePrinter;

@Repository(value = "pricePrinterRepositoryOriginal")
public interface PricePrinterRepository extends PagingAndSortingRepository<PricePrinter, String>, TreeObjectRepositoryCustom<PricePrinter, String>, EndpointRepository<PricePrinter> {
    
    @Query("{ 'clusterId': ?0}")
    List<PricePrinter> findByClusterId(String clusterId);
    
    @Override
    List<PricePrinter> findAll();
    
    /**
     * parentCode is compared with the id held inside the parent DBRef.
     */
    @Query("{ 'parent.$id': ?0}")
    List<PricePrinter> findByParentCode(String parentCode);
    
    /**
     * count=true returns how many printers reference this parent instead of loading them.
     */
    @Query(value = "{ 'parent.$id': ?0}", count = true)
    int getCountByParentCode(String code);
    
    /**
     * Only _id is projected, so each result holds nothing but its code.
     */
    @Query(value = "{ 'parent.$id': ?0}", fields = "{ '_id' : 1 }")
    List<PricePrinter> getPricePrinterCodesByParentCode(String parentCode);
    
    /**
     * Requires putDictInQueueMode to be exactly true; false or absent values are excluded.
     */
    @Query("{'cashCommon.putDictInQueueMode':true,'parent.$id': ?0}")     
    List<PricePrinter> findInQueueModeByParentCode(String parentCode);
    
    @Query("{'cashCommon.putDictInQueueMode':true, 'clusterId': ?0}")     
    List<PricePrinter> findInQueueModeByClusterId(String clusterId);
    
    /**
     * Matches on displayCode together with the parent shop id.
     */
    @Query("{ 'displayCode': ?0, 'parent.$id': ?1}")         
    List<PricePrinter> findByCodeAndParent(String code, String parentCode);
    
    /**
     * Any parent id in the list qualifies; an empty list yields no results.
     */
    @Query("{'cashCommon.putDictInQueueMode':true,'parent.$id':{'$in':?0}}")     
    List<PricePrinter> findInQueueModeByShopcodeIn(List<String> shopcodeList);    
    
    /**
     * The parent field is excluded, so getParent() returns null on the results.
     */
    @Query(value = "{ 'parent.$id': ?0}", fields = "{ 'parent': 0 }")
    List<PricePrinter> findByParentCodeWithoutParent(String parentCode);
    
    /* ---------- методы, возвращающие объекты без полей cashCommon, parent и tags ---------*/
    @Query(value = "{ 'tags.$id': {'$in':?0}, 'clusterId': ?1, 'cashserverId': {'$in':?2}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PricePrinter> findByTagIdWithoutRefs(List<ObjectId> tagIds, String clusterId, List<String> cashserverIds);
    
    /**
     * Unlike the three-argument overload, this one does not restrict by cluster.
     */
    @Query(value = "{ 'tags.$id': {'$in':?0}, 'cashserverId': {'$in':?1}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PricePrinter> findByTagIdWithoutRefs(List<ObjectId> tagIds, List<String> cashserverIds);    

    
    /**
     * A result must satisfy all three conditions: the parent, a tag id in tagIds, and a
     * cashserverId in the list.
     */
    @Query(value = "{ 'parent.$id': ?0, 'tags.$id': {'$in':?1}, 'cashserverId': {'$in':?2}}", fields = "{ 'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PricePrinter> findByParentCodeAndTagIdWithoutRefs(String parentCode, List<ObjectId> tagIds, List<String> cashserverIds);    
    
    @Query(value = "{'clusterId': ?0, 'cashserverId': {'$in':?1}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PricePrinter> findAllScalesWithoutRefs(String clusterId, List<String> cashserverIds);    
    
    /**
     * Matches any cluster; only the cashserverId list limits the result.
     */
    @Query(value = "{'cashserverId': {'$in':?0}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PricePrinter> findAllScalesWithoutRefs(List<String> cashserverIds);
    
    @Query(value = "{ 'parent.$id': ?0, 'clusterId': ?1, 'cashserverId': {'$in':?2}}", fields = "{ 'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PricePrinter> findByParentCodeWithoutRefs(String parentCode, String clusterId, List<String> cashserverIds);
    
    /**
     * Overload that drops the cluster condition and keeps the parent and cashserver filters.
     */
    @Query(value = "{ 'parent.$id': ?0, 'cashserverId': {'$in':?1}}", fields = "{ 'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PricePrinter> findByParentCodeWithoutRefs(String parentCode, List<String> cashserverIds);  
    
}
