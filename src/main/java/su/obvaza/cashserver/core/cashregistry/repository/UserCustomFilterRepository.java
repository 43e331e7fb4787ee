package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.UserCustomFilter;

/**
 * Репозиторий для работы с кастомными фильтрами
 */
public interface UserCustomFilterRepository extends PagingAndSortingRepository<UserCustomFilter, String>,
        ObjectRepositoryCustom<UserCustomFilter, String> {
}
