/*
 * Gathers the prices known for one item from several sources, the TMC directory, the barcode table
 * and price-tag records, plus the price that discounts are applied to. The directory and barcode
 * sources each have a price, a minimum price and a minimum retail price. It only stores values and
 * does not choose among them.
 */
package su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PricesList {
    private BigDecimal priceFromTmc;    // Стоимость из справочника ТМЦ
    private BigDecimal priceFromBarcode;    // Стоимость из таблицы ШК
    private BigDecimal discountPrice;   // Цена на которую применяется скидка
    /**
     * Both lists start empty rather than null, so getters return a usable list until a setter
     * replaces it.
     */
    private List<AdditionalPricesForPriceTag> tprices = new ArrayList<>();  // Доп. цены из этикеток
    private List<PriceForPriceTag> prices = new ArrayList<>();  // Цены из этикеток
    /**
     * The four minimum fields have no initializer and stay null until set, unlike the lists.
     */
    private BigDecimal minPriceFromTmc;
    private BigDecimal minPriceFromBarcode;
    private BigDecimal minRetailPriceFromTmc;
    private BigDecimal minRetailPriceFromBarcode;

    public BigDecimal getPriceFromTmc() {
        return priceFromTmc;
    }

    public BigDecimal getPriceFromBarcode() {
        return priceFromBarcode;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    /**
     * Returns the live list, not a copy, so items a caller adds or removes change this object's
     * contents.
     */
    public List<AdditionalPricesForPriceTag> getTprices() {
        return tprices;
    }

    public List<PriceForPriceTag> getPrices() {
        return prices;
    }

    public BigDecimal getMinPriceFromTmc() {
        return minPriceFromTmc;
    }

    public BigDecimal getMinPriceFromBarcode() {
        return minPriceFromBarcode;
    }

    public BigDecimal getMinRetailPriceFromTmc() {
        return minRetailPriceFromTmc;
    }

    public BigDecimal getMinRetailPriceFromBarcode() {
        return minRetailPriceFromBarcode;
    }

    public void setPriceFromTmc(BigDecimal priceFromTmc) {
        this.priceFromTmc = priceFromTmc;
    }

    public void setPriceFromBarcode(BigDecimal priceFromBarcode) {
        this.priceFromBarcode = priceFromBarcode;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * Stores the given reference as is; passing null makes getTprices return null afterwards.
     */
    public void setTprices(List<AdditionalPricesForPriceTag> tprices) {
        this.tprices = tprices;
    }

    /**
     * The caller's list becomes this object's list, so later edits on either side are shared.
     */
    public void setPrices(List<PriceForPriceTag> prices) {
        this.prices = prices;
    }

    public void setMinPriceFromTmc(BigDecimal minPriceFromTmc) {
        this.minPriceFromTmc = minPriceFromTmc;
    }

    public void setMinPriceFromBarcode(BigDecimal minPriceFromBarcode) {
        this.minPriceFromBarcode = minPriceFromBarcode;
    }

    public void setMinRetailPriceFromTmc(BigDecimal minRetailPriceFromTmc) {
        this.minRetailPriceFromTmc = minRetailPriceFromTmc;
    }

    public void setMinRetailPriceFromBarcode(BigDecimal minRetailPriceFromBarcode) {
        this.minRetailPriceFromBarcode = minRetailPriceFromBarcode;
    }
}
