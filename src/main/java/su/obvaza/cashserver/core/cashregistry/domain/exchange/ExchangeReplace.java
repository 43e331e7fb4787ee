package su.obvaza.cashserver.core.cashregistry.domain.exchange;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Замена для параметров обмена: ключ заменяется на значение.
 */
@Document(collection = "exchangeReplace")
@Data
@NoArgsConstructor
public class ExchangeReplace implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /** Заменяемая строка */
    private String key;

    /** Значение для подстановки */
    private String value;
}
