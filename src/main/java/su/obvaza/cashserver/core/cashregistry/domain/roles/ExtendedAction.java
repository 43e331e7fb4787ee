package su.obvaza.cashserver.core.cashregistry.domain.roles;

/**
 * Действие расширенного правила: принудительно разрешить или запретить доступ
 */
public enum ExtendedAction {
    /**
     * Принудительно разрешить
     */
    ALLOW,

    /**
     * Принудительно запретить
     */
    DENY
}
