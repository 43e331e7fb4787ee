/*
 * Kinds of report document, one constant per kind, four in all.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public enum ReportDocumentType {

    SHOP_COLLECT,
    PKO,
    RKO,
    CASHBOOK

}
