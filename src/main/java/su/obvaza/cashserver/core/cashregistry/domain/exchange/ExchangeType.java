package su.obvaza.cashserver.core.cashregistry.domain.exchange;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Тип обмена: набор параметров обмена для узла указанного типа.
 */
@Document(collection = "exchangeType")
@Data
@NoArgsConstructor
public class ExchangeType implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /** Тип узла, для которого предназначен тип обмена */
    private TargetType targetType;

    /** Параметры обмена (значения могут содержать макросы) */
    private List<ExchangeParam> params;

    /** Тип узла, для которого предназначен тип обмена */
    public enum TargetType {
        CASH,
        SHOP,
        MIDDLE_SERVER
    }
}
