package su.obvaza.cashserver.core.cashregistry.domain;

/**
 * Право доступа роли к маршруту (см. {@link UserRole#getRouteAccessRight()}).
 */
public enum RouteAccessRight {
    READ,
    WRITE
}
