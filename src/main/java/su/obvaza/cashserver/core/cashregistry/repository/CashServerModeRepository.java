/*
 * Spring Data repository for CashServerMode documents. Unlike the other repositories here it is
 * keyed by ObjectId.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.bson.types.ObjectId;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.CashServerMode;

@Repository("cashServerModeRepositoryOriginal")
public interface CashServerModeRepository extends PagingAndSortingRepository<CashServerMode, ObjectId> {
}
