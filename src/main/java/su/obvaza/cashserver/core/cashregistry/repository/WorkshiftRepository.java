package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.operation.day.Workshift;

/**
 * Репозиторий для работы с рабочими сменами
 */
@Repository("workshiftRepository")
public interface WorkshiftRepository extends PagingAndSortingRepository<Workshift, String>, ObjectRepositoryCustom<Workshift, String> {

}
