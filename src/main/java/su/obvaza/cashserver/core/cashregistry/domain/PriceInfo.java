package su.obvaza.cashserver.core.cashregistry.domain;

import java.math.BigDecimal;
import java.util.Map;

import lombok.Data;

/**
 * Информация о цене товара по штрихкоду (результат поиска по ценникам)
 */
@Data
public class PriceInfo {

    private String barcode;

    private String name;

    private String articul;

    /**
     * Итоговая цена
     */
    private BigDecimal price;

    /**
     * Дополнительные цены по индексу цены
     */
    private Map<Integer, BigDecimal> indexedPrices;
}
