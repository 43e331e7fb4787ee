package su.obvaza.cashserver.core.cashregistry;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Запуск слоя данных: контекст Spring со всеми репозиториями, подключёнными к MongoDB.
 */
@SpringBootApplication
public class CashRegistryApplication {

    public static void main(String[] args) {
        SpringApplication.run(CashRegistryApplication.class, args);
    }
}
