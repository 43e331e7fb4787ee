/*
 * Fixed set of two reason kinds: bank collection, or a catch-all other.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public enum RkoReasonType {
    BANK_COLLECTION,
    OTHER
}
