/*
 * Plain paging and sorting repository for server info records, with no added queries and an
 * explicit bean name for injection.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.ServerInfo;

@Repository("serverInfoRepositoryOriginal")
public interface ServerInfoRepository extends PagingAndSortingRepository<ServerInfo, String> {
        
}
