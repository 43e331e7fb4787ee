/*
 * Saves a shop and two cashes pointing at it through Spring-injected repositories. It then checks
 * that looking cashes up by the parent's code returns both, and that the parent read back still
 * carries its title.
 */
package su.obvaza.cashserver.core.cashregistry;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.cashserver.core.cashregistry.domain.Cash;
import su.obvaza.cashserver.core.cashregistry.domain.Shop;
import su.obvaza.cashserver.core.cashregistry.repository.CashRepository;
import su.obvaza.cashserver.core.cashregistry.repository.ShopRepository;

/** The README's example: a shop with two cashes, found by the shop's code. */
public class StartTest extends ContextTest {

    @Autowired
    private ShopRepository shopRepository;

    @Autowired
    private CashRepository cashRepository;

    @Test
    public void savesAShopWithTwoCashesAndFindsThemByParentCode() {
        Shop shop = new Shop();
        shop.setCode("S1");
        shop.setTitle("Shop on Main street");
        // The shop is saved before the cashes that point at it as their parent.
        shopRepository.save(shop);
        for (String code : new String[] {"S1-1", "S1-2"}) {
            Cash cash = new Cash();
            cash.setCode(code);
            cash.setParent(shop);
            cashRepository.save(cash);
        }

        // Looks up cashes by their parent's code, not by the cash codes themselves.
        List<Cash> cashes = cashRepository.findByParentCode("S1");

        assertEquals(2, cashes.size());
        // getParent is cast to Shop, and reading its title shows the parent comes back whole, not
        // just its code.
        assertEquals("Shop on Main street", ((Shop) cashes.get(0).getParent()).getTitle());
    }
}
