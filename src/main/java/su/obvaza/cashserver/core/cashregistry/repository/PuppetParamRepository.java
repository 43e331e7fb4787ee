/*
 * Spring Data MongoDB repository for PuppetParam documents, queried by owning class, environment
 * and code. It also offers a not-deleted lookup whose default method supplies a fixed ordering.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetParam;

/**
 * Registered under an explicit bean name, so injection points must use this name.
 */
@Repository("puppetParamRepositoryOriginal")
public interface PuppetParamRepository extends PagingAndSortingRepository<PuppetParam, String>, ObjectRepositoryCustom<PuppetParam, String> {

    @Override
    List<PuppetParam> findAll(Iterable<String> ids);

    @Query(value = "{ 'puppetClassId' : ?0 }")
    List<PuppetParam> findByPuppetClass(String puppetClassId);

    /**
     * The default method delegates to the sorted query with Sort on order, which defaults to
     * ascending, so parameters come back in their configured order.
     */
    default List<PuppetParam> findNotDeletedByPuppetClass(String puppetClassId) {
        return findNotDeletedByPuppetClass(puppetClassId, new Sort("order"));
    }

    /**
     * The Sort argument is applied on top of the JSON filter; deleted must be exactly false, which
     * excludes documents without the field.
     */
    @Query(value = "{ 'puppetClassId' : ?0, 'deleted' : false }")
    List<PuppetParam> findNotDeletedByPuppetClass(String puppetClassId, Sort order);

    @Query(value = "{ 'environmentId' : ?0 }")
    List<PuppetParam> findByEnvironmentId(String environmentId);

    /**
     * Looks up one parameter by its owning class id and code.
     */
    @Query(value = "{ 'puppetClassId' : ?0, 'code' : ?1 }")
    PuppetParam findByPuppetClassAndCode(String puppetClassId, String code);

    @Query(value = "{ 'environmentId' : ?0, 'code' : ?1 }")
    PuppetParam findByEnvironmentIdAndCode(String environmentId, String code);

}
