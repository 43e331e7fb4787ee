/*
 * Repository for schedules, with a list-returning findAll and derived queries by schedule type.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Schedule;
import su.obvaza.cashserver.core.cashregistry.domain.ScheduleType;

@Repository("scheduleRepositoryOriginal")
public interface ScheduleRepository extends PagingAndSortingRepository<Schedule, String>, ObjectRepositoryCustom<Schedule, String> {

    @Override
    List<Schedule> findAll();
    
    List<Schedule> findByType(ScheduleType type);
    
    /**
     * Derived query where the Pageable selects one page of schedules of that type, returned as a
     * plain List with no total count.
     */
    List<Schedule> findByType(ScheduleType type, Pageable pageable);
    
    /**
     * Derived count of schedules of the given type, usable for sizing pages of the paged finder.
     */
    long countByType(ScheduleType type);
}
