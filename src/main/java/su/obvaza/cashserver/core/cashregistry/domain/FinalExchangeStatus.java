package su.obvaza.cashserver.core.cashregistry.domain;

public enum FinalExchangeStatus {
    /** Недоступно соединение с узлом */
    STATUS_UNREACHABLE(-1),
    /** Готов */
    STATUS_READY(0),
    /** Не удалось наладить сессию обмена */
    STATUS_APPLY_FAIL(1),
    /** Готов с ошибкой */
    STATUS_READY_WITH_ERROR(2);

    private final int value;

    public int getValue() {
        return value;
    }

    FinalExchangeStatus(int value) {
        this.value = value;
    }
}
