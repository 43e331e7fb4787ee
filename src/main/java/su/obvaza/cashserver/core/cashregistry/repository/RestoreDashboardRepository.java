/*
 * Spring Data MongoDB repository for restore dashboard records, joining paging and sorting access
 * with the shared custom object operations and per-user queries.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.RestoreDashboard;

public interface RestoreDashboardRepository extends PagingAndSortingRepository<RestoreDashboard, String>, ObjectRepositoryCustom<RestoreDashboard, String> {
    
    /**
     * Exact match on userId; returns an empty list when the user has no records.
     */
    @Query("{ 'userId': ?0}")
    List<RestoreDashboard> findByUserId(String userId);

    @Query(value = "{ 'userId': ?0} }", count = true)
    int getCountByUserId(String userId);
    
}
