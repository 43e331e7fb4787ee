/*
 * The two states a report document can be in: created or deleted.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public enum ReportDocumentStatus {

    CREATED,
    DELETED

}
