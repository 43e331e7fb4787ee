/*
 * Spring Data paging and sorting repository for ExchangeReplace documents, registered under its
 * own bean name, with findAll narrowed to return a List.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeReplace;

@Repository("exchangeReplaceRepositoryOriginal")
public interface ExchangeReplaceRepository extends PagingAndSortingRepository<ExchangeReplace, String> {

    @Override
    List<ExchangeReplace> findAll();
}
