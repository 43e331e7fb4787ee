/*
 * Object that carries a whole list of ExchangeType values, set and read as one list.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeType;

public interface MultiExchangeTypesSupportable {

    void setExchangeTypes(List<ExchangeType> exchangeTypes);

    List<ExchangeType> getExchangeTypes();

}
