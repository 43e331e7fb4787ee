/*
 * Repository for sale request records that adds a lookup of pending requests per cash code.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.salestates.SaleRequest;

@Repository("saleRequestRepositoryOriginal")
public interface SaleRequestRepository extends PagingAndSortingRepository<SaleRequest, String> {
        
    /**
     * Returns requests for the cash code that are not ready and whose attepts counter is below 3,
     * so a request drops out once it reaches three.
     */
    @Query(value = "{ 'cashCode': ?0, 'ready': false, 'attepts': {'$lt': 3} }")
    List<SaleRequest> findNotReadyByCashCode(String cashCode);

}
