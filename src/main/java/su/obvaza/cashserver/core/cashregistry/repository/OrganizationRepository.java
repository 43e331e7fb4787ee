/*
 * Spring Data MongoDB repository for organizations, with annotated JSON queries by cluster id,
 * name and INN alongside the inherited paging methods and the custom object fragment. Each ?0
 * placeholder binds the method's first argument into the query.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Organization;

@Repository(value = "organizationRepositoryOriginal")
public interface OrganizationRepository extends PagingAndSortingRepository<Organization, String>, ObjectRepositoryCustom<Organization, String> {
    /**
     * Narrows the inherited Iterable result to a List, so callers can index and size the result
     * directly.
     */
    @Override
    List<Organization> findAll();
    
    @Query("{ 'clusterId': ?0 }")
    List<Organization> findByClusterId(String clusterId);    
    
    /**
     * A single result is expected; if more than one document has this name, Spring Data raises an
     * error instead of picking one.
     */
    @Query("{ 'name' : ?0 }")
    Organization findByName(String name);
    
    /**
     * Same single-result rule as findByName, applied to the inn field.
     */
    @Query("{ 'inn' : ?0 }")
    Organization findByInn(String inn);
}
