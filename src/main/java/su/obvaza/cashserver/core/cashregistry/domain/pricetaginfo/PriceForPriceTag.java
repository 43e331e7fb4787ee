/*
 * Carries one price-tag price record with no logic: a composite key, the price, a start and end
 * date and two lower-bound prices, all null until set.
 */
package su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo;

import java.math.BigDecimal;
import java.util.Date;

public class PriceForPriceTag {
    /**
     * The key sits in a separate PriceForPriceTagPK held by reference, so changing the object
     * returned by getPk changes this record's key.
     */
    private PriceForPriceTagPK pk;
    private BigDecimal price;
    private Date effectivedate;
    private Date effectivedateend;
    private BigDecimal minPrice;
    private BigDecimal minRetailPrice;

    public PriceForPriceTagPK getPk() {
        return pk;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Date getEffectivedate() {
        return effectivedate;
    }

    public Date getEffectivedateend() {
        return effectivedateend;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public BigDecimal getMinRetailPrice() {
        return minRetailPrice;
    }

    public void setPk(PriceForPriceTagPK pk) {
        this.pk = pk;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * The Date reference is stored as passed, so later changes to that Date object show through
     * getEffectivedate.
     */
    public void setEffectivedate(Date effectivedate) {
        this.effectivedate = effectivedate;
    }

    public void setEffectivedateend(Date effectivedateend) {
        this.effectivedateend = effectivedateend;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public void setMinRetailPrice(BigDecimal minRetailPrice) {
        this.minRetailPrice = minRetailPrice;
    }
}
