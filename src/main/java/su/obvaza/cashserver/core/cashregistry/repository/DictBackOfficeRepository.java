/*
 * Spring Data repository for DictBackOffice documents, queried mostly by shop code as a sorted
 * list, a page or a count, and also by file name and by a referenced load.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictBackOffice;

@Repository("dictBackOfficeRepositoryOriginal")
public interface DictBackOfficeRepository extends PagingAndSortingRepository<DictBackOffice, String>,
        ObjectRepositoryCustom<DictBackOffice, String> {

    @Query("{'shopCode': ?0}")
    List<DictBackOffice> findByShopCode(final String shopCode, final Sort sort);

    /**
     * Returns one document; when several share the shop code and file name, the Sort argument
     * decides which one comes back.
     */
    @Query("{'shopCode': ?0, 'fileName': ?1}")
    DictBackOffice findLastByShopCodeAndFileName(final String shopCode, final String fileName, final Sort sort);

    @Query("{'shopCode': ?0}")
    Page<DictBackOffice> findByShopCode(final String shopCode, final Pageable pageable);

    /**
     * count = true makes the query return the number of matches instead of the documents.
     */
    @Query(value = "{'shopCode': ?0}", count = true)
    int getCountByShopCode(final String shopCode);

    /**
     * The SpEL expression passes the first argument through ObjectRepositoryImpl.getIdForQuery and
     * compares the result with the $id of each DBRef in dictCSLoads.
     */
    @Query("{'dictCSLoads.$id' : ?#{T(su.obvaza.cashserver.core.cashregistry.repository.ObjectRepositoryImpl).getIdForQuery([0])} }")
    List<DictBackOffice> findByDictCSLoadId(final String dictCSLoadId);

}
