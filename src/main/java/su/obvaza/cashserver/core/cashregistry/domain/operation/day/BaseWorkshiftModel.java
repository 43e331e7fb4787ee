/*
 * Holds the sale, gain, drawer and refund sums and the sale and refund counts that workshift
 * models share; Lombok's @Data generates accessors, equals, hashCode and toString over all of
 * them.
 */
package su.obvaza.cashserver.core.cashregistry.domain.operation.day;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class BaseWorkshiftModel implements Serializable {

    /**
     * Every sum starts at BigDecimal.ZERO and every count at 0, so adding to a fresh object never
     * meets null; BigDecimal equality compares scale, so 0 and 0.00 differ in the generated
     * equals.
     */
    private BigDecimal sumSale = BigDecimal.ZERO;
    private BigDecimal sumGain = BigDecimal.ZERO;
    private BigDecimal sumDrawer = BigDecimal.ZERO;

    private BigDecimal sumSaleCash = BigDecimal.ZERO;
    private BigDecimal sumSaleNonCash = BigDecimal.ZERO;
    private BigDecimal sumSaleOther = BigDecimal.ZERO;

    private BigDecimal sumGainCash = BigDecimal.ZERO;
    private BigDecimal sumGainNonCash = BigDecimal.ZERO;

    private BigDecimal sumRefund = BigDecimal.ZERO;
    private BigDecimal sumRefundCash = BigDecimal.ZERO;
    private BigDecimal sumRefundNonCash = BigDecimal.ZERO;

    private Integer countSale = 0;
    private Integer countRefund = 0;
}
