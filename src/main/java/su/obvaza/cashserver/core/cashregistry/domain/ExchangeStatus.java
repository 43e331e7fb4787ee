package su.obvaza.cashserver.core.cashregistry.domain;

/**
 * Текущее состояние обмена с узлом (итог обмена - {@link FinalExchangeStatus}).
 */
public enum ExchangeStatus {
    /** Обмен идёт */
    STARTED,
    /** Обмен завершён */
    FINISHED
}
