/*
 * Holds one extra price from a price tag together with the index that identifies it, as a mutable
 * bean whose two fields start as null until set.
 */
package su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo;

import java.math.BigDecimal;

/**
 * Дополнительная цена из этикетки (по индексу цены)
 */
public class AdditionalPricesForPriceTag {
    private Integer index;
    private BigDecimal price;

    public Integer getIndex() {
        return index;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
