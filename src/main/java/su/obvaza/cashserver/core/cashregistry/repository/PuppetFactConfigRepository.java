/*
 * Spring Data MongoDB repository for PuppetFactConfig documents, where a config either belongs to
 * one environment or has no environment and applies to all of them.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetFactConfig;

@Repository("puppetFactConfigRepositoryOriginal")
public interface PuppetFactConfigRepository extends PagingAndSortingRepository<PuppetFactConfig, String>, ObjectRepositoryCustom<PuppetFactConfig, String> {
    @Override
    List<PuppetFactConfig> findAll(Iterable<String> ids);

    /**
     * In MongoDB {environmentId: null} matches both null and a missing field, so this finds the
     * code among the environment's own configs and the environment-independent ones.
     */
    @Query(value = "{ '$or': [{'environmentId' : ?0}, {'environmentId' : null}], 'code' : ?1 }")
    PuppetFactConfig findByEnvironmentIdAndCode(String puppetEnvironmentId, String code);

    /**
     * Returns the environment's own configs together with every config that has no environmentId.
     */
    @Query(value = "{ '$or': [{'environmentId' : ?0}, {'environmentId' : null}] }")
    List<PuppetFactConfig> findByEnvironmentId(String environmentId);

    /**
     * Same environment-or-global scope as the code lookup, keyed by nameFact instead.
     */
    @Query(value = "{ '$or': [{'environmentId' : ?0}, {'environmentId' : null}], 'nameFact' : ?1 }")
    PuppetFactConfig findByEnvironmentIdAndNameFact(String puppetEnvironmentId, String nameFact);
}
