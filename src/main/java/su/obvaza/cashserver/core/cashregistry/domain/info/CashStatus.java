/*
 * Stores an exchange status and an optional final status as a MongoDB document, extending Info
 * with these two mutable fields and saving them under the default collection named after the
 * class.
 */
package su.obvaza.cashserver.core.cashregistry.domain.info;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.cashserver.core.cashregistry.domain.FinalExchangeStatus;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Document
@McsInfoDiscovery(sendEntityAtCentral = true, sendEntityAtMiddle = false, includeInFullTreeUnload = false)
public class CashStatus extends Info {

    private static final long serialVersionUID = 1L;

    private ExchangeStatus status;

    private FinalExchangeStatus finalStatus;

    /**
     * Passes a null id to Info, so the id and both statuses stay null until something sets them.
     */
    public CashStatus() {
        super(null);
    }

    /**
     * Leaves finalStatus null; supply it through the three-argument constructor or setFinalStatus.
     */
    public CashStatus(String id, ExchangeStatus status) {
        super(id);
        this.status = status;
    }

    public CashStatus(String id, ExchangeStatus status, FinalExchangeStatus finalStatus) {
        super(id);
        this.status = status;
        this.finalStatus = finalStatus;
    }

    public ExchangeStatus getStatus() {
        return status;
    }

    public FinalExchangeStatus getFinalStatus() {
        return finalStatus;
    }

    public void setStatus(ExchangeStatus status) {
        this.status = status;
    }

    public void setFinalStatus(FinalExchangeStatus finalStatus) {
        this.finalStatus = finalStatus;
    }
}
