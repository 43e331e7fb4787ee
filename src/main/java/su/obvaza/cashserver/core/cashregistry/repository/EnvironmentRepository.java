/*
 * Spring Data repository for Environment. findAll is redeclared to return a List instead of an
 * Iterable, and the order-based lookups come from EnvironmentRepositoryCustom.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Environment;

@Repository("environmentRepositoryOriginal")
public interface EnvironmentRepository extends PagingAndSortingRepository<Environment, String>,
        EnvironmentRepositoryCustom, ObjectRepositoryCustom<Environment, String> {
    @Override
    List<Environment> findAll();
}
