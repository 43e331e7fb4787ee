/*
 * Holds one day of cash-register operations as a MongoDB document: running sums and counters that
 * start at zero, two string-keyed amount maps, and references to cash states. Lombok generates
 * equality and hash code, and these include the BaseWorkshiftModel fields.
 */
package su.obvaza.cashserver.core.cashregistry.domain.operation.day;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@Document(collection = "operationDay")
public class OperationDay extends BaseWorkshiftModel implements Serializable {

    @Id
    private String id;
    private String storeId;
    private Date closedDate;
    /**
     * Sums and counters start at zero, so a new day reads zero rather than null.
     */
    private BigDecimal sumDeposit = BigDecimal.ZERO;
    private BigDecimal sumExtract = BigDecimal.ZERO;
    private BigDecimal paymentSum = BigDecimal.ZERO;
    private Integer countStorno = 0;
    private Integer countDeposit = 0;
    private Integer countExtract = 0;
    private Integer countPrint = 0;
    private Integer countNotPrint = 0;
    private Map<String, BigDecimal> vatsSale = new HashMap<>();
    private Map<String, BigDecimal> vatsRefund = new HashMap<>();
    /**
     * DBRef saves each CashState as a reference to its own document, so states must be persisted
     * separately.
     */
    @DBRef private List<CashState> cashStates = new ArrayList<>();

    /**
     * Appends without checks, so the same state added twice is stored twice.
     */
    public void addCashState(CashState state) {
        cashStates.add(state);
    }
}
