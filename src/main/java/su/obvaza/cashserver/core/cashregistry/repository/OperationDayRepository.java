/*
 * Spring Data repository for operation days, adding the generic custom methods and one derived
 * existence check.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.time.LocalDate;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.operation.day.OperationDay;

@Repository("mongoOperationDayRepository")
public interface OperationDayRepository extends PagingAndSortingRepository<OperationDay, String>, ObjectRepositoryCustom<OperationDay, String> {
    /**
     * Derived query that returns true when some operation day of the store has a closedDate within
     * the from–to range.
     */
    boolean existsByStoreIdAndClosedDateBetween(String storeId, LocalDate from, LocalDate to);
}
