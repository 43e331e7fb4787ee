/*
 * Holds collection rows per register, two flags and a date range, with Lombok-generated accessors.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class ReportDocumentExtendedInfoCollect {

    private List<ReportShopCollectByCash> cashCollect;
    /**
     * Boxed flags here and below may also be null.
     */
    private Boolean isTakeDeposit;
    private Boolean isFormedRko;
    private Date dateFrom;
    private Date dateTo;

}
