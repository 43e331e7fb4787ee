/*
 * Holds the per-register settings embedded in Cash, which delegates its schedule and
 * dictionary-queue flags here, plus references to the exchange types in use.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.DBRef;

import lombok.Getter;
import lombok.Setter;
import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeType;

/**
 * Data model CashCommon
 */
@Getter
@Setter
public class CashCommon implements Serializable, MultiExchangeTypesSupportable {

    private static final long  serialVersionUID = 1L;

    /**
     * Starts empty rather than null; entries are stored as references to ExchangeType documents.
     */
    @DBRef
    private List<ExchangeType> exchangeTypes    = new ArrayList<>();

    /**
     * режим отправки словарей включен.
     */
    private boolean             putDictInQueueMode;

    private boolean             scheduleActive;

    /**
     * Not persisted by Spring Data, so an instance read from the database holds 0 until set in
     * memory.
     */
    @Transient
    private int                 maxConnectAttempts;

    /**
     * True only when both flags are set; scheduleActive true with putDictInQueueMode false gives
     * false.
     */
    public boolean isScheduleEnabled() {
        return scheduleActive && putDictInQueueMode;
    }

}
