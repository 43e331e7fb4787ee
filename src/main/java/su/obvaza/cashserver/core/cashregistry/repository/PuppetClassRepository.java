/*
 * Spring Data MongoDB repository for PuppetClass documents, offering lookups by code and
 * environment, by environment alone, and by a referenced global parameter.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetClass;

/**
 * Registered under an explicit bean name, so injection points must use this name rather than the
 * default one derived from the interface.
 */
@Repository("puppetClassRepositoryOriginal")
public interface PuppetClassRepository extends PagingAndSortingRepository<PuppetClass, String>, ObjectRepositoryCustom<PuppetClass, String> {

    @Override
    List<PuppetClass> findAll(Iterable<String> ids);

    @Query(value = "{ 'code' : ?0, 'environmentId': ?1 }")
    PuppetClass findByCodeAndEnvironmentId(String code, String puppetEnvironmentId);

    @Query(value = "{ 'environmentId': ?0 }")
    List<PuppetClass> findByEnvironmentId(String environmentId);

    /**
     * MongoDB equality on an array field matches when any element equals ?0, so this finds classes
     * whose globalParamIds contain the id; deleted must be exactly false, which excludes documents
     * lacking the field.
     */
    @Query(value = "{ 'globalParamIds': ?0, 'deleted': false }")
    List<PuppetClass> findNotDeletedByGlobalParamId(String globalParamId);
}
