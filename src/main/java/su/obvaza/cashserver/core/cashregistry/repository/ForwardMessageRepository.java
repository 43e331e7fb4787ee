/*
 * Repository for ForwardMessage documents that joins Spring Data paging and sorting with the
 * shared custom object queries and the forward-message operations.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.ForwardMessage;

@Repository("forwardMessageRepositoryOriginal")
public interface ForwardMessageRepository extends PagingAndSortingRepository<ForwardMessage, String>, ObjectRepositoryCustom<ForwardMessage, String>, ForwardMessageRepositoryCustom {
}
