/*
 * Spring Data MongoDB repository for PuppetGlobalParam documents, scoped by environment, with
 * variants that include or skip soft-deleted entries.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetGlobalParam;

/**
 * Registered under an explicit bean name, so injection points must refer to this name.
 */
@Repository("puppetGlobalParamRepositoryOriginal")
public interface PuppetGlobalParamRepository extends PagingAndSortingRepository<PuppetGlobalParam, String>, ObjectRepositoryCustom<PuppetGlobalParam, String> {

    @Override
    List<PuppetGlobalParam> findAll(Iterable<String> ids);

    /**
     * Returns all parameters of the environment, deleted ones included.
     */
    @Query(value = "{ 'environmentId' : ?0 }")
    List<PuppetGlobalParam> findByEnvironmentId(String puppetEnvironmentId);

    /**
     * deleted must be exactly false, so parameters missing the flag are left out.
     */
    @Query(value = "{ 'environmentId' : ?0, 'deleted' : false }")
    List<PuppetGlobalParam> findNotDeletedByEnvironmentId(String puppetEnvironmentId);

    /**
     * Exact match on both fields; returns a single parameter.
     */
    @Query(value = "{ 'environmentId' : ?0, 'code' : ?1 }")
    PuppetGlobalParam findByEnvironmentIdAndCode(String puppetEnvironmentId, String code);

}
