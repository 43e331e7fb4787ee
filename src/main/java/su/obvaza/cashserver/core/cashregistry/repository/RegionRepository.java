/*
 * Spring Data repository for Region documents that exposes an unpaged full listing as a List.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Region;

/**
 * Registered under an explicit bean name for injection.
 */
@Repository("regionRepositoryOriginal")
public interface RegionRepository extends PagingAndSortingRepository<Region, String>, ObjectRepositoryCustom<Region, String> {

    @Override
    List<Region> findAll();

}
