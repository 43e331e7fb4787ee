package su.obvaza.cashserver.core.cashregistry.domain.info;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class VposPorts {

    private static final int PORTS_COUNT = 4;

    private static final int PORTS_WITHOUT_CHECK_LOYALTY_COUNT = 3;

    /**
     * Порт для запросов tcp
     */
    private Integer syncPort;

    /**
     * Порт для подключения по SSH
     */
    private Integer sshPort;

    /**
     * Порт для REST запросов
     */
    private Integer restPort;

    /**
     * Порт для запроса разгрузки списка скидок
     */
    private Integer discountUnloadPort;

    /**
     * Возвращает размер таблицы, в которой содержится список портов ККТ, минимального и достаточного для функционирования
     * контейнеров Docker-а.
     *
     * @return достаточный размер таблицы с портами
     */
    public static int getColumnCountThatAreEnoughForDockerEngine() {
        return PORTS_COUNT;
    }

    /**
     * Возвращает размер таблицы, в которой содержится список портов ККТ, необходимый для функционирования данного пула
     *
     * @param isOnlyForLoyaltyCheck признак использования пула только для <b>Check Loyalty</b>
     * @return размер таблицы с портами
     */
    public static int getColumnCount(boolean isOnlyForLoyaltyCheck) {
        return isOnlyForLoyaltyCheck ? PORTS_COUNT : PORTS_WITHOUT_CHECK_LOYALTY_COUNT;
    }
}
