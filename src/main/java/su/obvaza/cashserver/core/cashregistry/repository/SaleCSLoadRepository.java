/*
 * Repository for sale load state records, with two lookups: by a referenced back-office record,
 * and by shop, cash and shift for ready loads not yet unloaded.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.salestates.SaleCSLoad;

@Repository("saleCSLoadRepositoryOriginal")
public interface SaleCSLoadRepository extends PagingAndSortingRepository<SaleCSLoad, String> {
        
    /**
     * Matches loads whose saleBackOffices references carry the given id, after a SpEL expression
     * passes the argument through ObjectRepositoryImpl.getIdForQuery.
     */
    @Query(value = "{ 'saleBackOffices.$id': ?#{T(su.obvaza.cashserver.core.cashregistry.repository.ObjectRepositoryImpl).getIdForQuery([0])}}")
    List<SaleCSLoad> findByIdSaleBackOffice(String saleBackOfficeId);

    @Query(value = "{ 'shopCode': ?0, 'cashCode': ?1, 'shiftNum': ?2, 'status': 'STATUS_READY', 'unloaded': false, }")
    List<SaleCSLoad> findNotUnloaded(String shopCode, String cashCode , Integer shiftNum);
}
