/*
 * Custom-operation implementation for ReportDocument reusing ObjectRepositoryImpl.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.ReportDocument;

public class ReportDocumentRepositoryImpl extends ObjectRepositoryImpl<ReportDocument, String> {

}
