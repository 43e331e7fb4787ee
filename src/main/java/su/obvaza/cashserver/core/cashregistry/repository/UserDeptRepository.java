/*
 * Declares MongoDB lookups for user departments, implemented by Spring Data from the interface,
 * with extra operations coming from the custom repository interface.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.UserDept;

/**
 * Репозиторий для работы с отделами пользователей
 */
@Repository("userDeptRepositoryOriginal")
public interface UserDeptRepository extends PagingAndSortingRepository<UserDept, String>,
        ObjectRepositoryCustom<UserDept, String> {

    /**
     * Exact, case-sensitive match on name; returns null when no department has it.
     */
    @Query(value = "{ 'name' : ?0 }")
    UserDept findByName(String name);

    @Override
    List<UserDept> findAll();
}
