/*
 * Fills the params of exchange types for a saved cash, shop and middle server through
 * ExchangeFactory, and checks the lookups from a type to the nodes that use it. Saved
 * ExchangeReplace pairs swap text in a param value, and %(name)s macros are filled from the node
 * and its parent; a macro that does not apply to the node, or whose value cannot be derived, is
 * left as written.
 */
package su.obvaza.cashserver.core.cashregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.bson.types.ObjectId;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.cashserver.core.cashregistry.domain.*;
import su.obvaza.cashserver.core.cashregistry.domain.exchange.*;
import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeType.TargetType;
import su.obvaza.cashserver.core.cashregistry.domain.factory.ExchangeFactory;
import su.obvaza.cashserver.core.cashregistry.repository.*;

/** Exchange types whose params hold macros, filled for a saved cash, shop and middle server. */
public class ExchangeSettingsJobTest extends ContextTest {

    /**
     * The part before the bar holds only replacement keys, and after it each macro comes from the
     * node. For cash C1 (display code 007) under shop S1 (display code 0042, cluster K1) it
     * becomes /old|/data/0042/7/C1/S1/K1: shopcode is the shop's display code, cashcode_int is 007
     * read as the number 7, and cashid and shopid are the codes.
     */
    private static final String TEMPLATE = "ROOT_OLD|ROOT/%(shopcode)s/%(cashcode_int)s/%(cashid)s/%(shopid)s/%(clusterid)s";

    @Autowired private ExchangeFactory exchangeFactory;
    @Autowired private ExchangeTypeRepository exchangeTypes;
    @Autowired private ExchangeReplaceRepository exchangeReplaces;
    @Autowired private ShopRepository shops;
    @Autowired private CashRepository cashes;
    @Autowired private MiddleServerRepository middleServers;

    private void replace(String key, String value) {
        ExchangeReplace replace = new ExchangeReplace();
        replace.setKey(key);
        replace.setValue(value);
        exchangeReplaces.save(replace);
    }

    /**
     * A new list is set because the no-argument constructor leaves params null; passing no values
     * gives a type with no params.
     */
    private ExchangeType type(TargetType target, String... values) {
        ExchangeType type = new ExchangeType();
        type.setTargetType(target);
        type.setParams(new java.util.ArrayList<>());
        for (String value : values) {
            ExchangeParam param = new ExchangeParam();
            param.setValue(value);
            type.getParams().add(param);
        }
        return exchangeTypes.save(type);
    }

    /**
     * Every cash gets cluster K1 and the given shop as its parent, so its shop macros come from
     * that shop.
     */
    private Cash cash(String code, String displayCode, Shop shop, ExchangeType type) {
        Cash cash = new Cash();
        cash.setCode(code);
        cash.setDisplayCode(displayCode);
        cash.setClusterId("K1");
        cash.setParent(shop);
        cash.getCashCommon().setExchangeTypes(Collections.singletonList(type));
        return cashes.save(cash);
    }

    private static String value(List<ExchangeParam> params) {
        assertEquals(1, params.size());
        return params.get(0).getValue();
    }

    @Test
    public void fillsTheParamsForACashShopAndMiddleServer() {
        // saved in this order, the shorter key would win over the longer one unless the longest goes first
        replace("ROOT", "/data");
        replace("ROOT_OLD", "/old");
        // The shop type has the same template, so findByTarget(CASH) returning a single type shows
        // the target is what separates them.
        ExchangeType cashType = type(TargetType.CASH, TEMPLATE);
        type(TargetType.SHOP, TEMPLATE);
        MiddleServer middleServer = new MiddleServer();
        middleServer.setCode("M1");
        middleServer.setDisplayCode("5");
        middleServers.save(middleServer);
        Shop shop = new Shop();
        shop.setCode("S1");
        shop.setDisplayCode("0042");
        shop.setClusterId("K1");
        shop.setParent(middleServer);
        shop.setExchangeTypes(Collections.singletonList(cashType));
        shops.save(shop);
        cash("C1", "007", shop, cashType);
        cash("C2", "8", shop, cashType);

        List<ExchangeType> forCashes = exchangeTypes.findByTarget(TargetType.CASH);
        assertEquals(1, forCashes.size());
        assertEquals("/old|/data/0042/7/C1/S1/K1",
                value(exchangeFactory.getExchangeInfoCash(cashes.findOne("C1"), forCashes.get(0))));
        assertEquals("/old|/data/0042/8/C2/S1/K1",
                value(exchangeFactory.getExchangeInfoCash(cashes.findOne("C2"), exchangeTypes.findOne(cashType.getId()))));
        // A shop has no cash, so cashcode_int and cashid stay as written, while the replacements
        // and the shop macros are filled.
        assertEquals("/old|/data/0042/%(cashcode_int)s/%(cashid)s/S1/K1",
                value(exchangeFactory.getExchangeInfoShop(shops.findOne("S1"), exchangeTypes.findOne(cashType.getId()))));
        // The middle server fills both the shop and the cash display-code macros with 5 and both
        // id macros with M1; its cluster is never set, which gives the text null.
        assertEquals("/old|/data/5/5/M1/M1/null",
                value(exchangeFactory.getExchangeInfoMiddleServer(middleServers.findOne("M1"), exchangeTypes.findOne(cashType.getId()))));

        // The lookups take the type id as an ObjectId; both cashes and the shop list this type.
        ObjectId typeId = new ObjectId(cashType.getId());
        assertEquals(2, cashes.findByExchangeType(typeId).size());
        assertEquals("S1", shops.findByExchangeType(typeId).get(0).getCode());
    }

    @Test
    public void keepsWhatCannotBeFilled() {
        // The replacement value itself holds a macro, and the 12 in the result shows that macros
        // are filled after the replacements are applied.
        replace("%(root)s", "/data/%(shopcode)s");
        Shop shop = new Shop();
        shop.setCode("S1");
        shop.setDisplayCode("12");
        shops.save(shop);
        ExchangeType type = type(TargetType.CASH, "%(root)s/%(cashcode_int)s", null);
        cash("C1", "front", shop, type);

        // a display code that is not a number leaves the numeric macro in place; a param without value stays empty
        List<ExchangeParam> params = exchangeFactory.getExchangeInfoCash(cashes.findOne("C1"), exchangeTypes.findOne(type.getId()));
        assertEquals(2, params.size());
        assertEquals("/data/12/%(cashcode_int)s", params.get(0).getValue());
        assertEquals(null, params.get(1).getValue());
        // A type without params yields an empty list rather than null.
        assertTrue(exchangeFactory.getExchangeInfoShop(shop, type(TargetType.SHOP)).isEmpty());
    }
}
