/*
 * Holds one collection row: register and shop codes, shift id and time span, user name, and money
 * totals for cash, collection, refunds and sales.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class ReportShopCollectByCash {

    private String cashCode;
    private String shopCode;
    private String workshiftid;
    private Date timeBeg;
    private Date timeEnd;
    private String userName;
    /**
     * BigDecimal keeps money amounts exact; any field stays null until set.
     */
    private BigDecimal cash;
    private BigDecimal collection;
    private BigDecimal refundCash;
    private BigDecimal refundNonCash;
    private BigDecimal saleByCertificate;
    private BigDecimal saleCash;
    private BigDecimal saleNonCash;
    private BigDecimal cashrecord;

}
