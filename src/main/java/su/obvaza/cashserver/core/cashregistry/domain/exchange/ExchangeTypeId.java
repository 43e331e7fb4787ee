/*
 * Exchange type identifier kept as its own MongoDB document in the exchangeTypeId collection. It
 * holds nothing but the id string.
 */
package su.obvaza.cashserver.core.cashregistry.domain.exchange;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Идентификатор типа обмена.
 */
@Document(collection = "exchangeTypeId")
@Data
@NoArgsConstructor
public class ExchangeTypeId implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
}
