/*
 * Checks the shop tree stores on a fixture saved by saveTree: a group, a middle server under it, a
 * shop under the middle server and a shop directly under the group, with cashes, a scale, a price
 * checker and a price printer under the first shop. The tests walk the tree down by parent code,
 * look up endpoints by ip, code and queue mode, run the uniqueness checks, search shops by text,
 * metro tag and used locality, and compare the short, plain and full conversions of the same shop.
 * saveTree must run first in each test, because the cash helper reads the field main that it sets.
 */
package su.obvaza.cashserver.core.cashregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.cashserver.core.cashregistry.domain.*;
import su.obvaza.cashserver.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.cashserver.core.cashregistry.dto.domain.ShopDto;
import su.obvaza.cashserver.core.cashregistry.repository.*;

/** The shop tree Group → MiddleServer → Shop → endpoints. */
public class ShopTreeJobTest extends ContextTest {

    @Autowired private GroupRepository groups;
    @Autowired private MiddleServerRepository middleServers;
    @Autowired private ShopRepository shops;
    @Autowired private CashRepository cashes;
    @Autowired private ScaleRepository scales;
    @Autowired private PriceCheckerRepository priceCheckers;
    @Autowired private PricePrinterRepository pricePrinters;
    @Autowired private LocalityRepository localities;
    @Autowired private StructuralTagRepository structuralTags;

    /**
     * The shop S1 saved by saveTree; cash uses it as parent, so cash must be called only after
     * saveTree has set it.
     */
    private Shop main;

    /** G1 → M1 → S1 (cashes C1 in queue mode, C2; a scale, a price checker, a printer); S2 directly in G1. */
    private void saveTree() {
        Group group = new Group();
        group.setCode("G1");
        groups.save(group);
        MiddleServer middleServer = new MiddleServer();
        middleServer.setCode("M1");
        middleServer.setTitle("Middle");
        middleServer.setParentGroup(group);
        middleServers.save(middleServer);
        // S1 is saved before the cashes, because cash takes main as their parent.
        main = shop("S1", "Main street", middleServer);
        shop("S2", "Harbour", group);
        cashes.save(cash("C1", "01", "10.1.0.1", true));
        cashes.save(cash("C2", "02", "10.1.0.2", false));
        Scale scale = new Scale();
        scale.setCode("SC1");
        scale.setParent(main);
        scales.save(scale);
        PriceChecker priceChecker = new PriceChecker();
        priceChecker.setCode("PC1");
        priceChecker.setParent(main);
        // The price checker holds two ips in one field separated by CR LF; the ip look-up finds it
        // by the second one, and the plain conversion returns the field as it was stored.
        priceChecker.setIp("10.2.0.1\r\n10.2.0.2");
        priceCheckers.save(priceChecker);
        PricePrinter pricePrinter = new PricePrinter();
        pricePrinter.setCode("PP1");
        pricePrinter.setParent(main);
        pricePrinters.save(pricePrinter);
    }

    /**
     * Saves a shop whose display code is its code without the first character, so S1 becomes 1;
     * the parent may be a group, a middle server or null.
     */
    private Shop shop(String code, String title, Unloadable parent) {
        Shop shop = new Shop();
        shop.setCode(code);
        shop.setDisplayCode(code.substring(1));
        shop.setTitle(title);
        shop.setParent(parent);
        return shops.save(shop);
    }

    /**
     * Builds a cash under main without saving it; queue mode is set on its common settings, which
     * the queue-mode queries then read.
     */
    private Cash cash(String code, String displayCode, String ip, boolean queueMode) {
        Cash cash = new Cash();
        cash.setCode(code);
        cash.setDisplayCode(displayCode);
        cash.setIp(ip);
        cash.setParent(main);
        cash.getCashCommon().setPutDictInQueueMode(queueMode);
        return cash;
    }

    /**
     * Sorted codes of any tree nodes, so results compare regardless of store order.
     */
    private static List<String> codes(List<? extends IServerObject> nodes) {
        return nodes.stream().map(n -> n.getCode()).sorted().collect(Collectors.toList());
    }

    @Test
    public void findsChildrenByParentCodeDownTheTree() {
        saveTree();

        assertEquals(Collections.singletonList("G1"), codes(groups.findRootGroups()));
        assertEquals(Collections.singletonList("M1"), codes(middleServers.findByParentCode("G1")));
        List<Shop> inMiddle = shops.findByParentCode("M1");
        assertEquals(Collections.singletonList("S1"), codes(inMiddle));
        // The shop read by parent code comes with its parent resolved as a MiddleServer, title
        // included.
        assertEquals("Middle", ((MiddleServer) inMiddle.get(0).getParent()).getTitle());
        assertEquals(Collections.singletonList("S2"), codes(shops.findByParentCode("G1")));
        assertEquals(2, cashes.getCountByParentCode("S1"));
        assertEquals(Arrays.asList("C1", "C2"), codes(cashes.getCashCodesByParentCode("S1")));
        assertEquals(1, scales.getCountByParentCode("S1"));
        assertEquals(Collections.singletonList("PC1"), codes(priceCheckers.findByParentCode("S1")));
        assertEquals(Collections.singletonList("PP1"), codes(pricePrinters.findByParentCode("S1")));

        // The dto holds the middle server apart and leaves the shop's own parent null; extract
        // puts M1 back as the shop's parent.
        ShopDto dto = new ShopDto(inMiddle.get(0));
        assertEquals("M1", dto.getMiddleServerParent().getCode());
        assertNull(dto.getShop().getParent());
        assertEquals("M1", ((Shop) dto.extract()).getParent().getCode());
    }

    @Test
    public void queueModeEndpointLookUpsAndUniquenessChecks() {
        saveTree();

        assertEquals(Collections.singletonList("C1"), codes(cashes.findInQueueModeByParentCode("S1")));
        // Only C1 is in queue mode and S2 has no cashes, so the count over S1 and S2 is 1.
        assertEquals(1, cashes.getCountInQueueModeByShopcodeIn(Arrays.asList("S1", "S2")));
        assertEquals("C2", cashes.findByIp("10.1.0.2").getCode());
        assertEquals("PC1", priceCheckers.findByIp("10.2.0.2").getCode());
        assertEquals("02", cashes.findByCode("C2").getDisplayCode());
        assertTrue(scales.existsByParentId("S1", null));
        // a second cash "01" in S1 would be a duplicate: the check reports it; in S2 it would not be
        assertTrue(cashes.existsByDisplayCodeAndParent("01", "S1"));
        assertFalse(cashes.existsByDisplayCodeAndParent("01", "S2"));
        assertTrue(priceCheckers.existsPriceCheckersByCodeAndParentCode("PC1", "S1"));
        assertFalse(priceCheckers.existsPriceCheckerByParentCode("S2"));
        // endpoints built without their settings keep the defaults: a POS with common settings off
        cashes.save(Cash.builder().code("C9").build());
        // A cash saved with only a code reads back with type POS.
        assertEquals(CashType.POS, cashes.findByCode("C9").getType());
        assertFalse(Cash.builder().build().isScheduleActive() || Scale.builder().build().isPutDictInQueueMode()
                || PriceChecker.builder().build().isScheduleActive());
    }

    @Test
    public void searchesByNameCodeIpTagsAndUsedLocalities() {
        saveTree();
        StructuralTag metro = new StructuralTag();
        structuralTags.save(metro);
        Locality locality = new Locality();
        localities.save(locality);
        // S3 has no parent but does have a metro station and a locality, and its title also
        // contains Main.
        Shop other = shop("S3", "Main square", null);
        other.setMetroStations(Collections.singletonList(metro));
        other.setLocality(locality);
        shops.save(other);
        // The filter main matches the titles Main street and Main square, so the match does not
        // depend on letter case.
        StringFilter main = new StringFilter().addValuesItem("main");

        assertEquals(Arrays.asList("S1", "S3"), codes(shops.findWithOnlyParentId(main, null, null, null)));
        // Adding the metro id keeps only S3, and harbour combined with that metro matches nothing,
        // so both conditions must hold.
        assertEquals(Collections.singletonList("S3"),
                codes(shops.findWithOnlyParentId(main, null, Collections.singletonList(metro.getId()), null)));
        assertEquals(Collections.emptyList(), codes(shops.findWithOnlyParentId(new StringFilter().addValuesItem("harbour"),
                null, Collections.singletonList(metro.getId()), null)));
        // Only S3 has a locality, so the used-locality ids narrow the main search down to S3.
        assertEquals(Collections.singletonList("S3"),
                codes(shops.findWithOnlyParentId(main, null, null, localities.getUsedLocalityIds(null))));
        // The same kind of filter is matched against ips, finding the cash C2 and, by its second
        // ip, the price checker PC1.
        assertEquals(Collections.singletonList("C2"),
                codes(cashes.findWithOnlyParentId(new StringFilter().addValuesItem("10.1.0.2"), null)));
        assertEquals(Collections.singletonList("PC1"),
                codes(priceCheckers.findWithOnlyParentId(new StringFilter().addValuesItem("10.2.0.2"), null)));
    }

    @Test
    public void convertsShortPlainAndFull() {
        saveTree();
        Locality locality = new Locality();
        locality.setRegionId("R1");
        localities.save(locality);
        main.setLocality(locality);
        shops.save(main);
        List<String> ids = Collections.singletonList("S1");

        // The short form resolves the parent code M1 but leaves the locality out.
        Shop shortShop = shops.findShortByIds(ids).get(0);
        assertEquals("M1", shortShop.getParent().getCode());
        assertNull(shortShop.getLocality());
        // The plain form keeps the locality as a reference by id without its region, while the
        // full form loads the locality with region R1.
        Shop plainShop = shops.findByIds(ids, ObjectConverterType.PLAIN).get(0);
        assertEquals(locality.getId(), plainShop.getLocality().getId());
        assertNull(plainShop.getLocality().getRegionId());
        assertEquals("R1", shops.findFullByIds(ids).get(0).getLocality().getRegionId());
        // Plain cashes keep the ip and the queue flag of their common settings; C1 comes first in
        // this result.
        Cash plainCash = cashes.findByIds(Arrays.asList("C1", "C2"), ObjectConverterType.PLAIN).get(0);
        assertEquals("10.1.0.1", plainCash.getIp());
        assertTrue(plainCash.getCashCommon().isPutDictInQueueMode());
        assertEquals("10.2.0.1\r\n10.2.0.2",
                priceCheckers.findByIds(Collections.singletonList("PC1"), ObjectConverterType.PLAIN).get(0).getIp());
    }
}
