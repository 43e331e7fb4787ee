/*
 * Repository for ExtendedUserRole documents that adds two derived queries to the shared custom
 * ones.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.roles.ExtendedUserRole;

@Repository("extendedUserRoleRepositoryOriginal")
public interface ExtendedUserRoleRepository extends PagingAndSortingRepository<ExtendedUserRole, String>, ObjectRepositoryCustom<ExtendedUserRole, String> {

    /**
     * Derived query returning the roles whose userRole field is set; findByName returns a single
     * role by name.
     */
    public List<ExtendedUserRole> findByUserRoleNotNull();

    public ExtendedUserRole findByName(String name);
}
