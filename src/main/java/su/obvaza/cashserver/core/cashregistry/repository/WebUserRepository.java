/*
 * Declares MongoDB lookups for web-server users, mostly @Query strings that Spring Data runs with
 * ?0 and ?1 bound to the arguments in order; some return counts or leave out the securityRoles
 * field.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.WebUser;

/**
 * Репозиторий для работы с пользователями web-сервера
 */
@Repository("webUserRepositoryOriginal")
public interface WebUserRepository extends PagingAndSortingRepository<WebUser, String>,
        ObjectRepositoryCustom<WebUser, String> {

    @Override
    List<WebUser> findAll();

    /**
     * Compares the password argument with the stored value exactly, so callers must pass it in
     * whatever form it is stored.
     */
    @Query(value = "{ 'name' : ?0, 'password' : ?1}")
    WebUser findByNameAndPassword(String name, String password);

    @Query(value = "{ 'clusterId' : ?0}")
    List<WebUser> findByClusterId(String clusterId);

    /**
     * The projection excludes securityRoles, so returned users have that field unset; the Pageable
     * limits and orders the result.
     */
    @Query(value = "{}", fields = "{'securityRoles':0}")
    List<WebUser> findAllWithoutSecurityRole(Pageable pageable);

    @Query(value = "{}", fields = "{'securityRoles':0}")
    List<WebUser> findAllWithoutSecurityRole();

    @Query(value = "{ 'deptCode': ?0 }")
    List<WebUser> findByDeptCode(String deptCode);

    /**
     * Returns how many users hold a role with that name instead of loading them.
     */
    @Query(value = "{ 'userRoles.name' : ?0 }", count = true)
    Long countByUserRoles(String userRoleName);

    @Query(value = "{ 'userRoles.name' : ?0 }")
    List<WebUser> findByUserRoles(String userRoleName);

    @Query(value = "{ 'rulesAccessControl.id' : ?0 }", count = true)
    Long countByRulesAccessControl(String rulesAccessControlId);

    @Query(value = "{ 'rulesAccessControl.id' : ?0 }")
    List<WebUser> findByRulesAccessControl(String rulesAccessControlId);

    List<WebUser> findByUserMainViewEndingWith(String s);
}
