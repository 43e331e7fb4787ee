/*
 * Plain paging and sorting repository for validation sale state records, with no extra queries,
 * injectable by its explicit bean name.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.salestates.SaleValidate;

@Repository("saleValidateRepositoryOriginal")
public interface SaleValidateRepository extends PagingAndSortingRepository<SaleValidate, String> {
    
}
