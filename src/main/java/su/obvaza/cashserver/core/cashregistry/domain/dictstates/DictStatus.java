package su.obvaza.cashserver.core.cashregistry.domain.dictstates;

/**
 * Статус генерации/загрузки справочников
 *
 */
public enum DictStatus {

    /**
     * Ошибка. В момент попытки генерации или загрузки справочников возникали ошибки
     */
    STATUS_ERROR(100),

    /**
     * Устройство готово к работе с данными справочников.
     */
    STATUS_READY(10),

    /**
     * Устройство готово к работе, но имеются ошибки.
     */
    STATUS_READY_WITH_ERROR(50),

    /**
     * Идет процесс выгрузки/загрузки справочников. <br>
     */
    STATUS_DURING(20);

    private final int value;

    private DictStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
