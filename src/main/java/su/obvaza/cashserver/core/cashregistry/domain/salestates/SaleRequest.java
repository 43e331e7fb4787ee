package su.obvaza.cashserver.core.cashregistry.domain.salestates;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Getter;
import lombok.Setter;

/**
 * Запрос продаж с ККМ
 */
@Document
@Getter
@Setter
public class SaleRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /**
     * Код ККМ
     */
    private String cashCode;

    /**
     * Запрос выполнен
     */
    private boolean ready;

    /**
     * Количество попыток выполнения запроса (имя поля как в запросах репозитория)
     */
    private int attepts;

}
