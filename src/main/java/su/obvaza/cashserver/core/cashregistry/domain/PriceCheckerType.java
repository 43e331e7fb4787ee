/*
 * Price checker kinds: a MOCK entry and several named device models.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

/**
 * Тип прайс чекера
 */
public enum PriceCheckerType {

    MOCK,
    NEWLAND_NQUIRE231RW,
    SHTRIH_PRICECHECKER_2D,
    NEWLAND_NQUIRE304,
    NEWLAND_NQUIRE700,
    OBVAZA_PRICECHECKER,
    OBVAZA_PRICECHECKER_2
}
