/*
 * Spring Data MongoDB repository for ReportDocument records, used to pick one pending document per
 * shop and type and to find the newest by documentId.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.ReportDocument;
import su.obvaza.cashserver.core.cashregistry.domain.ReportDocumentType;

public interface ReportDocumentRepository extends PagingAndSortingRepository<ReportDocument, String>,
                                                  ObjectRepositoryCustom<ReportDocument, String> {

    /**
     * Only documents whose status is exactly CREATED are considered, and the caller's Sort decides
     * which matching document is returned.
     */
    @Query("{ 'shopId' : ?0 , 'type' : ?1 , 'status' : 'CREATED' }")
    ReportDocument findFirstReportDocument(String shopId, ReportDocumentType type, Sort sort);

    /**
     * Derived query sorting by documentId descending and taking the first, so it returns the
     * highest documentId, or null when the collection is empty.
     */
    ReportDocument findFirstByOrderByDocumentIdDesc();

}
