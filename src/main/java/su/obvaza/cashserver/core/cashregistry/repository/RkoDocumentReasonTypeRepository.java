/*
 * Repository for reason-type reference records, with paging, sorting and the shared custom object
 * operations.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.RkoDocumentReasonType;

public interface RkoDocumentReasonTypeRepository extends PagingAndSortingRepository<RkoDocumentReasonType, String>, ObjectRepositoryCustom<RkoDocumentReasonType, String> {

    /**
     * Narrows the inherited findAll so callers get a List instead of an Iterable.
     */
    @Override
    public List<RkoDocumentReasonType> findAll();
}
