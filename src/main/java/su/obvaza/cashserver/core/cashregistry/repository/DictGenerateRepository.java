/*
 * Spring Data repository for DictGenerate documents. Its custom finders are declared as JSON Mongo
 * queries, and most of them use projections that leave fields out of the loaded objects.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictGenerate;

@Repository("dictGenerateRepositoryOriginal")
public interface DictGenerateRepository extends CrudRepository<DictGenerate, String>,
        ObjectRepositoryCustom<DictGenerate, String>, PagingAndSortingRepository<DictGenerate, String>,
        DictRepositoryCustom<String> {

    /**
     * Matches generates whose dictCashLoads references point at the given id. The id is converted
     * through ObjectRepositoryImpl.getIdForQuery in a SpEL expression, and cashCodes and
     * dictCashLoads are excluded from the results.
     */
    @Query(value = "{ 'dictCashLoads.$id' : ?#{T(su.obvaza.cashserver.core.cashregistry.repository.ObjectRepositoryImpl).getIdForQuery([0])} } ", fields = "{'cashCodes': 0,'dictCashLoads':0}")
    List<DictGenerate> findByIdDictCashLoad(String dictCashLoadId);

    /**
     * Filters on shopCode alone.
     */
    @Query("{ 'shopCode': ?0 }")
    List<DictGenerate> findUnlinkedByShop(String shopCode);

    /**
     * Loads one page of generates by a list of ids, with unloadElement and dictCashLoads excluded.
     */
    @Query(value = "{ '_id': { $in: ?0 } }", fields = "{'unloadElement': 0, 'dictCashLoads': 0}")
    List<DictGenerate> findByIdsLess(Iterable<String> dictGenerateIds, Pageable pageable);

}
