package su.obvaza.cashserver.core.cashregistry.domain.annotation;

/**
 * Типы конечных точек обмена.
 */
public enum EndPointType {
    /**
     * Spring Data Mongo writes enums by name, so renaming a constant orphans any saved value.
     */
    CASH, SCALE, PRICE_CHECKER, PRICE_PRINTER
}
