/*
 * Spring Data MongoDB repository for PuppetClassGroup documents with String ids, adding a name
 * lookup and a cluster filter to the shared custom operations.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetClassGroup;

public interface PuppetClassGroupRepository extends PagingAndSortingRepository<PuppetClassGroup, String>, ObjectRepositoryCustom<PuppetClassGroup, String> {

    PuppetClassGroup findByName(String name);

    /**
     * Narrows the inherited Iterable result to a List so callers can index and size it directly.
     */
    @Override
    List<PuppetClassGroup> findAll();

    /**
     * ?0 binds the first argument, so only groups whose clusterId equals it exactly are returned.
     */
    @Query(value = "{ 'clusterId': ?0 }")
    List<PuppetClassGroup> findByClusterId(String clusterId);

}
