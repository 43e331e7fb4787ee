package su.obvaza.cashserver.core.cashregistry.domain.factory;

import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.IServerObject;
import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeParam;
import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeType;

/**
 * Contract for building the ExchangeParam list for a server object and an exchange type, with
 * separate methods for cash, shop and middle-server objects.
 */
public interface ExchangeFactory {
    List<ExchangeParam> getExchangeInfoCash(IServerObject object, ExchangeType exchangeType);

    List<ExchangeParam> getExchangeInfoShop(IServerObject object, ExchangeType exchangeType);

    List<ExchangeParam> getExchangeInfoMiddleServer(IServerObject object, ExchangeType exchangeType);
}
