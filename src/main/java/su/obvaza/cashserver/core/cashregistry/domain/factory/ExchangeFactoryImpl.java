/*
 * Builds the parameter list for an exchange type by replacing macros in each parameter value with
 * data from a server object, using the injected converter for the substitution. The cash, shop and
 * middle-server variants all delegate to the same shared method, so they behave identically.
 */
package su.obvaza.cashserver.core.cashregistry.domain.factory;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

import su.obvaza.cashserver.core.cashregistry.domain.IServerObject;
import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeParam;
import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeType;

@Component("exchangeFactory")
public class ExchangeFactoryImpl implements ExchangeFactory {

    @Autowired
    private ExchangeConverter exchangeConverter;

    /**
     * Подставляет значения макросов объекта в параметры типа обмена.
     */
    public List<ExchangeParam> getExchangeInfo(IServerObject object, ExchangeType exchangeType) {
        List<ExchangeParam> params = new ArrayList<>();
        // A null or empty parameter collection gives an empty list instead of failing.
        if (!CollectionUtils.isEmpty(exchangeType.getParams())) {
            for (ExchangeParam entry : exchangeType.getParams()) {
                if (entry.getValue() != null) {
                    // The converted value is written back onto the exchange type's own parameter
                    // object, so a later call with the same type sees values that are already
                    // substituted.
                    entry.setValue(exchangeConverter.getValue(entry.getValue(), object));
                }
                // Parameters with a null value are still added, unchanged.
                params.add(entry);
            }
        }
        return params;
    }

    @Override
    public List<ExchangeParam> getExchangeInfoCash(IServerObject object, ExchangeType exchangeType) {
        return  getExchangeInfo(object, exchangeType);
    }

    @Override
    public List<ExchangeParam> getExchangeInfoShop(IServerObject object, ExchangeType exchangeType) {
        return getExchangeInfo(object, exchangeType);
    }

    @Override
    public List<ExchangeParam> getExchangeInfoMiddleServer(IServerObject object, ExchangeType exchangeType) {
        return getExchangeInfo(object, exchangeType);
    }
}
