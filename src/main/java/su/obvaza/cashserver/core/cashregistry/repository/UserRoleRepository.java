/*
 * Declares MongoDB lookups for user roles, implemented by Spring Data from the @Query strings,
 * where ?0 is bound to the method argument.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.UserRole;

/**
 * Репозиторий для работы с ролями
 */
@Repository("userRoleRepositoryOriginal")
public interface UserRoleRepository extends PagingAndSortingRepository<UserRole, String>,
        ObjectRepositoryCustom<UserRole, String> {

    @Query(value = "{ 'name' : ?0 }")
    UserRole findByName(String name);

    /**
     * Collects every role stored with the given clusterId; an unknown id yields an empty list
     * rather than null.
     */
    @Query(value = "{ 'clusterId' : ?0 }")
    List<UserRole> findByClusterId(String clusterId);
}
