/*
 * Spring Data paging and sorting repository for EnvironmentSnapshot documents with String ids,
 * combined with the shared custom object queries.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.EnvironmentSnapshot;

public interface EnvironmentSnapshotRepository extends PagingAndSortingRepository<EnvironmentSnapshot, String>, ObjectRepositoryCustom<EnvironmentSnapshot, String> {

    @Override
    public List<EnvironmentSnapshot> findAll();
}
