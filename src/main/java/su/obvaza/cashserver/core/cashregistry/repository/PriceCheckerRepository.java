/*
 * Spring Data MongoDB repository for price checkers, combining paging, the tree-object and
 * endpoint fragments, and JSON queries. Queries filter by cluster, by parent shop through the id
 * stored in the parent DBRef, by the cashCommon queue-mode flag, by tags and by cashserver ids.
 * The WithoutRefs variants also project out cashCommon, parent and tags, so those fields come back
 * null. Under Spring Data's Impl naming convention, PriceCheckerRepositoryImpl in this package
 * supplies the custom conversions.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.PriceChecker;

@Repository(value = "priceCheckerRepositoryOriginal")
public interface PriceCheckerRepository extends PagingAndSortingRepository<PriceChecker, String>, TreeObjectRepositoryCustom<PriceChecker, String>, EndpointRepository<PriceChecker> {
    
    @Query("{ 'clusterId': ?0}")
    List<PriceChecker> findByClusterId(String clusterId);
    
    @Override
    List<PriceChecker> findAll();
    
    /**
     * parent.$id reaches into the stored DBRef, so parentCode is compared with the referenced
     * shop's id rather than with a field of the shop document.
     */
    @Query("{ 'parent.$id': ?0}")
    List<PriceChecker> findByParentCode(String parentCode);
    
    /**
     * With count=true, MongoDB returns the number of matching documents instead of the documents,
     * and the number is read as an int.
     */
    @Query(value = "{ 'parent.$id': ?0}", count = true)
    int getCountByParentCode(String code);
    
    /**
     * The projection keeps only _id, so each returned price checker carries just its code and
     * every other field is null.
     */
    @Query(value = "{ 'parent.$id': ?0}", fields = "{ '_id' : 1 }")
    List<PriceChecker> getPriceCheckerCodesByParentCode(String parentCode);
    
    /**
     * Matches only when putDictInQueueMode is exactly true; documents where it is false or missing
     * are left out.
     */
    @Query("{'cashCommon.putDictInQueueMode':true,'parent.$id': ?0}")     
    List<PriceChecker> findInQueueModeByParentCode(String parentCode);
    
    @Query("{'cashCommon.putDictInQueueMode':true, 'clusterId': ?0}")     
    List<PriceChecker> findInQueueModeByClusterId(String clusterId);
    
    /**
     * Compares against displayCode, not the _id code, so several price checkers in different shops
     * can share the same code argument.
     */
    @Query("{ 'displayCode': ?0, 'parent.$id': ?1}")         
    List<PriceChecker> findByCodeAndParent(String code, String parentCode);
    
    /**
     * $in matches a parent id equal to any element of the list, so an empty list matches nothing.
     */
    @Query("{'cashCommon.putDictInQueueMode':true,'parent.$id':{'$in':?0}}")     
    List<PriceChecker> findInQueueModeByShopcodeIn(List<String> shopcodeList);    
    
    /**
     * parent is projected out, so getParent() is null on every result.
     */
    @Query(value = "{ 'parent.$id': ?0}", fields = "{ 'parent': 0 }")
    List<PriceChecker> findByParentCodeWithoutParent(String parentCode);
    
    /* ---------- методы, возвращающие объекты без полей cashCommon, parent и tags ---------*/
    @Query(value = "{ 'tags.$id': {'$in':?0}, 'clusterId': ?1, 'cashserverId': {'$in':?2}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PriceChecker> findByTagIdWithoutRefs(List<ObjectId> tagIds, String clusterId, List<String> cashserverIds);
    
    /**
     * Overload without the clusterId condition, so matches can come from any cluster as long as
     * cashserverId is in the list.
     */
    @Query(value = "{ 'tags.$id': {'$in':?0}, 'cashserverId': {'$in':?1}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PriceChecker> findByTagIdWithoutRefs(List<ObjectId> tagIds, List<String> cashserverIds);    

    
    /**
     * All three conditions must hold: the given parent, at least one tag id from tagIds, and a
     * cashserverId from the list.
     */
    @Query(value = "{ 'parent.$id': ?0, 'tags.$id': {'$in':?1}, 'cashserverId': {'$in':?2}}", fields = "{ 'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PriceChecker> findByParentCodeAndTagIdWithoutRefs(String parentCode, List<ObjectId> tagIds, List<String> cashserverIds);    
    
    /**
     * Returns every price checker in the cluster whose cashserverId is in the list, with the
     * reference fields excluded.
     */
    @Query(value = "{'clusterId': ?0, 'cashserverId': {'$in':?1}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PriceChecker> findAllScalesWithoutRefs(String clusterId, List<String> cashserverIds);    
    
    /**
     * Same as the overload above but without the cluster filter.
     */
    @Query(value = "{'cashserverId': {'$in':?0}}", fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PriceChecker> findAllScalesWithoutRefs(List<String> cashserverIds);
    
    @Query(value = "{ 'parent.$id': ?0, 'clusterId': ?1, 'cashserverId': {'$in':?2}}", fields = "{ 'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PriceChecker> findByParentCodeWithoutRefs(String parentCode, String clusterId, List<String> cashserverIds);
    
    /**
     * Parent and cashserver filter only, with no clusterId condition.
     */
    @Query(value = "{ 'parent.$id': ?0, 'cashserverId': {'$in':?1}}", fields = "{ 'cashCommon': 0, 'parent': 0, 'tags': 0}")
    List<PriceChecker> findByParentCodeWithoutRefs(String parentCode, List<String> cashserverIds);
    
    /**
     * Метод позволяет проверить наличие прайс-чекеров в списке.
     * @param code код хранимого объекта
     * @param parentCode код шоповского родителя
     * @return True при обнаружении, иначе False
     */
    boolean existsPriceCheckersByCodeAndParentCode(String code, String parentCode);   

    
    /**
     * Метод позволяет проверить наличие прайс-чекеров в списке по уникальному коду шопа.
     * @param parentCode код шоповского родителя
     * @return True при обнаружении, иначе False
     */
    boolean existsPriceCheckerByParentCode(String parentCode);    

}
