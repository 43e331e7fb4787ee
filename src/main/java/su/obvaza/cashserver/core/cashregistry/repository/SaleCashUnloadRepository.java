/*
 * Repository for cash unload state records. It finds them by shop and cash code as a sorted list,
 * a page or a count, and by linked load record. It also counts recent records for one cash code
 * and one exact request period that carry a given English outcome message.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.salestates.SaleCashUnload;

@Repository("saleCashUnloadRepositoryOriginal")
public interface SaleCashUnloadRepository extends PagingAndSortingRepository<SaleCashUnload, String> {
    
    @Query(value = "{'shopCode': ?0, 'cashCode': ?1}")
    List<SaleCashUnload>  findByShopCodeAndCashCode(String shopCode, String cashCode, Sort sort);

    /**
     * Uses the same filter as the sorted list; Spring Data applies the Pageable's offset, size and
     * sort, and runs an extra count for the page total.
     */
    @Query(value = "{'shopCode': ?0, 'cashCode': ?1}")
    Page<SaleCashUnload>  findByShopCodeAndCashCode(String shopCode, String cashCode, Pageable pageable);

    @Query(value = "{'shopCode': ?0, 'cashCode': ?1}", count = true)
    int getCountByShopCodeAndCashCode(String shopCode, String cashCode);
    
    /**
     * Matches the unload whose saleCSLoads references contain the converted id; the single-result
     * return type expects at most one match.
     */
    @Query(value = "{ 'saleCSLoads.$id': ?#{T(su.obvaza.cashserver.core.cashregistry.repository.ObjectRepositoryImpl).getIdForQuery([0])}}")
    SaleCashUnload findByIdSaleCSLoad(String saleCSLoadId);
    
    /**
     * Counts records with time at or after the given time for that cash code, whose fromDate and
     * toDate equal the arguments exactly and whose message is the sales-sent text.
     */
    @Query(value = "{ 'time': {'$gte': ?0}, 'cashCode': ?1, 'fromDate': ?2, 'toDate': ?3, 'messageEn': 'Message with sales sent' }", count = true)
    int getCountReadyForRequest(Date time, String cashCode, Date fromDate, Date toDate);


    /**
     * Same filter as the sales-sent count, but counting the not-found message instead.
     */
    @Query(value = "{ 'time': {'$gte': ?0}, 'cashCode': ?1, 'fromDate': ?2, 'toDate': ?3, 'messageEn': 'Not found sales for the requested period.' }", count = true)
    int getCountNotFoundForRequest(Date time, String cashCode, Date fromDate, Date toDate);
          
}
