/*
 * Spring Data repository for ActiveDirectoryUser documents, with lookups by credentials and by
 * role name.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.ActiveDirectoryUser;

@Repository("activeDirectoryUserRepositoryOriginal")
public interface ActiveDirectoryUserRepository extends PagingAndSortingRepository<ActiveDirectoryUser, String>,
		ObjectRepositoryCustom<ActiveDirectoryUser, String> {

	/**
	 * Both values are compared exactly with the stored fields, so the password must be given in
	 * the same form in which it is stored.
	 */
	@Query("{ 'name' : ?0, 'password' : ?1}")
	ActiveDirectoryUser findByNameAndPassword(String name, String password);

	/**
	 * The dotted path matches users whose userRoles array holds any element with this name.
	 */
	@Query("{ 'userRoles.name' : ?0 }")
	List<ActiveDirectoryUser> findByUserRoles(String roleName);
}
