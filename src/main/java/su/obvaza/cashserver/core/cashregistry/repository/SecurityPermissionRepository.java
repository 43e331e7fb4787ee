/*
 * Repository for security permissions keyed by Integer ids, with a list findAll and lookup by id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.SecurityPermission;

public interface SecurityPermissionRepository extends PagingAndSortingRepository<SecurityPermission, Integer> {

    @Override
    public abstract List<SecurityPermission> findAll();
    
    /**
     * Queries the id field with an Integer argument and returns null when no permission has it.
     */
    @Query(value = "{ 'id' : ?0}")
    public abstract SecurityPermission findById(Integer id);
    
}
