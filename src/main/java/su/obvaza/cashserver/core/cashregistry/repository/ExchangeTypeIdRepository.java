/*
 * Paging and sorting repository for ExchangeTypeId documents with String ids, joined with the
 * shared custom object queries and registered under its own bean name.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeTypeId;

@Repository("exchangeTypeIdRepositoryOriginal")
public interface ExchangeTypeIdRepository extends PagingAndSortingRepository<ExchangeTypeId, String>, ObjectRepositoryCustom<ExchangeTypeId, String> {

    @Override
    List<ExchangeTypeId> findAll();
}
