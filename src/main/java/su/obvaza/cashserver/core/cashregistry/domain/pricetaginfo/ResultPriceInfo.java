/*
 * Resolves prices from three sources, each a subclass carrying price, minPrice and minRetailPrice.
 * For each kind of price the first nonzero value in the order reprice, barcode, TMC wins.
 * calculatePriceInfo returns the highest resolved amount, and adjustLowerIndexPriceLimit raises a
 * given price to the resolved minimum retail price.
 */
package su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
public class ResultPriceInfo {

    /*
     *   Методы для расчета минимальной и максимальной цен на основе информации из
     *   таблиц ценников, ШК, справочника ТМЦ.
     */

    private BigDecimal price = BigDecimal.ZERO;
    private BigDecimal minPrice = BigDecimal.ZERO;
    private BigDecimal minRetailPrice = BigDecimal.ZERO;

    public static BigDecimal calculatePriceInfo(PriceInfoReprice priceInfoReprice, PriceInfoFromTmc priceInfoFromTmc, PriceInfoFromBarcode priceInfoFromBarcode) {
        // Each call applies the same priority; for example reprice 0, barcode 150 and TMC 140
        // gives 150, because zero counts as absent.
        BigDecimal minPrice = getResultPrice(priceInfoReprice.getMinPrice(), priceInfoFromBarcode.getMinPrice(), priceInfoFromTmc.getMinPrice());
        BigDecimal minRetailPrice = getResultPrice(priceInfoReprice.getMinRetailPrice(), priceInfoFromBarcode.getMinRetailPrice(), priceInfoFromTmc.getMinRetailPrice());
        BigDecimal price = getResultPrice(priceInfoReprice.getPrice(), priceInfoFromBarcode.getPrice(), priceInfoFromTmc.getPrice());
        // Minimums act as floors: minPrice 90, minRetailPrice 110 and price 100 return 110.
        return findMax(minPrice, minRetailPrice, price);
    }

    public static BigDecimal adjustLowerIndexPriceLimit(BigDecimal indexPrice, PriceInfoFromTmc priceInfoFromTmc, PriceInfoFromBarcode priceInfoFromBarcode) {
        // Null in the reprice slot skips that source, so only barcode then TMC are considered.
        BigDecimal minRetailPrice = getResultPrice(null, priceInfoFromBarcode.getMinRetailPrice(), priceInfoFromTmc.getMinRetailPrice());
        if (indexPrice == null) {
            // The identity check works because getResultPrice returns the BigDecimal.ZERO constant
            // itself when nothing nonzero was found, so null means no minimum exists.
            if (minRetailPrice == BigDecimal.ZERO) {
                return null;
            } else {
                return minRetailPrice;
            }
        } else {
            // The larger value wins, and indexPrice on a tie: index 100 with minimum 120 gives
            // 120.
            return minRetailPrice.compareTo(indexPrice) > 0 ? minRetailPrice : indexPrice;
        }
    }

    /**
     * Null and zero both count as missing; if all are missing the result is zero, never null.
     */
    private static BigDecimal getResultPrice(BigDecimal repricePrice, BigDecimal barcodePrice, BigDecimal tmcPrice) {
        BigDecimal resultPrice = BigDecimal.ZERO;
        if (repricePrice != null && repricePrice.compareTo(BigDecimal.ZERO) != 0) {
            resultPrice = repricePrice;
        } else if (barcodePrice != null && barcodePrice.compareTo(BigDecimal.ZERO) != 0) {
            resultPrice = barcodePrice;
        } else if (tmcPrice != null && tmcPrice.compareTo(BigDecimal.ZERO) != 0) {
            resultPrice = tmcPrice;
        }
        return resultPrice;
    }

    private static BigDecimal findMax(BigDecimal minPrice, BigDecimal minRetailPrice, BigDecimal price) {
        BigDecimal max = price;
        if (minPrice.compareTo(max) > 0) {
            max = minPrice;
        }
        if (minRetailPrice.compareTo(max) > 0) {
            max = minRetailPrice;
        }
        return max;
    }

    /**
     * Empty subclasses give each source its own type, so swapped arguments fail to compile.
     */
    @SuperBuilder
    @NoArgsConstructor
    public static class PriceInfoFromBarcode extends ResultPriceInfo {

    }

    @SuperBuilder
    @NoArgsConstructor
    public static class PriceInfoFromTmc extends ResultPriceInfo {

    }

    @SuperBuilder
    @NoArgsConstructor
    public static class PriceInfoReprice extends ResultPriceInfo {

    }
}
