/*
 * Repository for ExchangeType documents with the shared custom queries, a findAll that returns a
 * List, and a lookup by target type.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeType;

@Repository("exchangeTypeRepositoryOriginal")
public interface ExchangeTypeRepository extends PagingAndSortingRepository<ExchangeType, String>, ObjectRepositoryCustom<ExchangeType, String> {

    @Override
    List<ExchangeType> findAll();

    /**
     * Mongo query matching documents whose targetType equals the first argument.
     */
    @Query("{ 'targetType' : ?0}")
    List<ExchangeType> findByTarget(ExchangeType.TargetType targetType);
}
