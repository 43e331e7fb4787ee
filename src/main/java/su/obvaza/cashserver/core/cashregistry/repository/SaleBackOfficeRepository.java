/*
 * Plain paging and sorting repository for back-office sale state records, with no added queries,
 * registered under an explicit bean name so other beans can inject it by that name.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.salestates.SaleBackOffice;

@Repository("saleBackOfficeRepositoryOriginal")
public interface SaleBackOfficeRepository extends PagingAndSortingRepository<SaleBackOffice, String> {   
    
}
