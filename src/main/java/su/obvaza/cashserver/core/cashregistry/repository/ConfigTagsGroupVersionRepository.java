/*
 * Spring Data repository for ConfigTagsGroupVersion documents keyed by a String id, exposing only
 * the inherited CRUD, paging and sorting operations.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.ConfigTagsGroupVersion;

@Repository("configTagsGroupVersionRepositoryOriginal")
public interface ConfigTagsGroupVersionRepository extends PagingAndSortingRepository<ConfigTagsGroupVersion, String> {
}
