/*
 * Repository for PKO document reason types, combining paging and sorting with the shared custom
 * object fragment and no queries of its own.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.PkoDocumentReasonType;

public interface PkoDocumentReasonTypeRepository extends PagingAndSortingRepository<PkoDocumentReasonType, String>, ObjectRepositoryCustom<PkoDocumentReasonType, String> {
    /**
     * Returns a List rather than the inherited Iterable.
     */
    @Override
    List<PkoDocumentReasonType> findAll();
}
