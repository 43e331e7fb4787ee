/*
 * Spring Data repository for Cluster documents that combines inherited CRUD and paging with the
 * generic object custom methods and a single-result lookup.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Cluster;

@Repository("clusterRepositoryOriginal")
public interface ClusterRepository extends PagingAndSortingRepository<Cluster, String>,
        ObjectRepositoryCustom<Cluster, String> {

    public List<Cluster> findAll();

    /**
     * Queries the title field and returns one Cluster, or null when no title matches.
     */
    @Query(value = "{ 'title' : ?0 }")
    Cluster findByName(final String title);
}
