package su.obvaza.cashserver.core.cashregistry.domain.exchange;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметр типа обмена.
 */
@Data
@NoArgsConstructor
public class ExchangeParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Значение параметра (может содержать макросы) */
    private String value;
}
