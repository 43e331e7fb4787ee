/*
 * Spring Data repository for DockerEngine with paging and the shared object operations, plus
 * derived lookups for whether an IP exists and for an engine by id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.DockerEngine;

@Repository("dockerEngineRepositoryOriginal")
public interface DockerEngineRepository extends PagingAndSortingRepository<DockerEngine, String>,
        ObjectRepositoryCustom<DockerEngine, String> {

    boolean existsByIp(String ip);

    DockerEngine findDockerEngineById(String id);

}
