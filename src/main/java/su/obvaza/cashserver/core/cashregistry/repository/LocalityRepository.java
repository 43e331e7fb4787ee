/*
 * Spring Data repository for localities, adding lookup by region and the shop-based queries of
 * LocalityRepositoryCustom.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Locality;

@Repository("localityRepositoryOriginal")
public interface LocalityRepository extends PagingAndSortingRepository<Locality, String>,
        LocalityRepositoryCustom, ObjectRepositoryCustom<Locality, String> {
    @Override
    List<Locality> findAll();

    /**
     * Compares regionId with the argument as given, so the argument must match the stored type of
     * that field.
     */
    @Query("{ 'regionId' : ?0 }")
    List<Locality> findByRegionId(String id);
}
