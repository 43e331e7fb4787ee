/*
 * Custom fragment implementation for reason types; everything is inherited from
 * ObjectRepositoryImpl.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.PkoDocumentReasonType;

public class PkoDocumentReasonTypeRepositoryImpl extends ObjectRepositoryImpl<PkoDocumentReasonType, String> {
}
