/*
 * Spring Data repository for DictCSLoad documents that combines CRUD, paging and several custom
 * interfaces with string queries. These select loads that are not yet generated, by dictionary
 * type and shop, and loads that reference a given generate.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictCSLoad;

@Repository("dictCSLoadRepositoryOriginal")
public interface DictCSLoadRepository extends CrudRepository<DictCSLoad, String>, DictCSLoadRepositoryCustom,
        ObjectRepositoryCustom<DictCSLoad, String>, PagingAndSortingRepository<DictCSLoad, String>, DictRepositoryCustom<String> {
    /**
     * generateUnload must be exactly false; dictTypes ["A","B"] matches a load with ["B","C"], and
     * an empty list matches nothing.
     */
    @Query("{'generateUnload': false, 'dictTypes': {'$in' : ?0 }}")
    List<DictCSLoad> findByDictTypesAndNotGenerate(List<String> dictTypes);

    @Query("{'generateUnload': false, 'dictTypes': {'$in' : ?0 }, shopCode: ?1}")
    List<DictCSLoad> findByDictTypesAndShopCodeAndNotGenerate(List<String> dictTypes, String shopCode);

    /**
     * Applies the same filter as the list query above but returns only the count.
     */
    @Query(value = "{'generateUnload': false, 'dictTypes': {'$in' : ?0 }, shopCode: ?1}", count = true)
    long findByDictTypesAndShopCodeAndNotGenerateCount(List<String> dictTypes, String shopCode);

    /**
     * The argument goes through ObjectRepositoryImpl.getIdForQuery and is matched against the $id
     * of each DBRef in dictGenerates.
     */
    @Query("{'dictGenerates.$id' : ?#{T(su.obvaza.cashserver.core.cashregistry.repository.ObjectRepositoryImpl).getIdForQuery([0])} }")
    List<DictCSLoad> findByDictGenerateId(String dictGenerateId);

    // Same as findByDictGenerateId, but without the unloadElement and dictGenerates fields
    @Query(value = "{'dictGenerates.$id' : ?#{T(su.obvaza.cashserver.core.cashregistry.repository.ObjectRepositoryImpl).getIdForQuery([0])} }",
            fields = "{'unloadElement':0,'dictGenerates':0}")
    List<DictCSLoad> findByDictGenerateIdLess(String dictGenerateId);
}
