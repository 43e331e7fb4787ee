/*
 * Repository for security roles, with a list findAll, lookup by name, and a listing that drops
 * permissions.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.SecurityRole;

public interface SecurityRoleRepository extends PagingAndSortingRepository<SecurityRole, String> {

    @Override
    public abstract List<SecurityRole> findAll();

    /**
     * Exact name match returning a single role, or null when none matches.
     */
    @Query(value = "{ 'name' : ?0}")
    public abstract SecurityRole findByName(String name);

    /**
     * The empty filter selects all roles.
     */
    @Query(value = "{}", fields = "{'permissions':null}")
    public abstract List<SecurityRole> findAllWithoutSecurityPermission();

}
