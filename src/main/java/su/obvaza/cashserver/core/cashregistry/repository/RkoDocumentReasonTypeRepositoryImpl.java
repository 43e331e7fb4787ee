/*
 * Supplies the custom object operations for reason types purely by inheriting the generic base.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.RkoDocumentReasonType;

public class RkoDocumentReasonTypeRepositoryImpl extends ObjectRepositoryImpl<RkoDocumentReasonType, String> {

}
