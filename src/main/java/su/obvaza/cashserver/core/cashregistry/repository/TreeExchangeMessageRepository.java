/*
 * Spring Data repository for tree exchange messages that merges paging and sorting with both the
 * generic and the message-specific custom interfaces.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.TreeExchangeMessage;

@Repository("treeExchangeMessageRepositoryOriginal")
public interface TreeExchangeMessageRepository extends PagingAndSortingRepository<TreeExchangeMessage, String>,
        ObjectRepositoryCustom<TreeExchangeMessage, String>, TreeExchangeMessageRepositoryCustom {
}
