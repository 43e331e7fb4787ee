/*
 * Paging and sorting repository for KeyboardModel documents with String ids, joined with the
 * shared custom object queries.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.KeyboardModel;

public interface KeyboardModelRepository extends PagingAndSortingRepository<KeyboardModel, String>, ObjectRepositoryCustom<KeyboardModel, String> {

}
