/*
 * Enumerates seven scale kinds; SHTRIH and MERTECH each have two separate variant constants.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public enum ScaleType {
    MOCK,
    CAS,
    DIGI,
    SHTRIH,
    SHTRIH_16,
    MERTECH,
    MERTECH_M_ER
}
