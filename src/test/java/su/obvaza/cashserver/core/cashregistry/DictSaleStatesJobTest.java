/*
 * Saves small linked sets of dictionary-state and sale-state documents through the repositories
 * and checks what their custom queries return. Each test builds its fixture with the private
 * helpers, which hand back the saved entity so later steps can use its generated id. The checks
 * cover the links between a generation and its loads, which loads still await generation, parent
 * ids paged through the aggregation, and the counting and queue queries for sale unloads and
 * requests. ContextTest drops the database before each test, so every id, count and page seen here
 * comes only from what that test saves.
 */
package su.obvaza.cashserver.core.cashregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bson.types.ObjectId;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;

import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.cashserver.core.cashregistry.domain.salestates.SaleBackOffice;
import su.obvaza.cashserver.core.cashregistry.domain.salestates.SaleCSLoad;
import su.obvaza.cashserver.core.cashregistry.domain.salestates.SaleCashUnload;
import su.obvaza.cashserver.core.cashregistry.domain.salestates.SaleRequest;
import su.obvaza.cashserver.core.cashregistry.domain.salestates.SaleStatus;
import su.obvaza.cashserver.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.cashserver.core.cashregistry.repository.DictBackOfficeRepository;
import su.obvaza.cashserver.core.cashregistry.repository.DictCSLoadRepository;
import su.obvaza.cashserver.core.cashregistry.repository.DictCashLoadRepository;
import su.obvaza.cashserver.core.cashregistry.repository.DictGenerateRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SaleBackOfficeRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SaleCSLoadRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SaleCashUnloadRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SaleRequestRepository;

/** Dictionary load states and sale states. */
public class DictSaleStatesJobTest extends ContextTest {

    /**
     * Descending by time, so the entity with the largest time comes first; with page 0 of size 1
     * only that entity is on the page, which the paging and latest-unload assertions rely on.
     */
    private static final Sort NEWEST_FIRST = new Sort(Sort.Direction.DESC, "time");

    @Autowired private DictBackOfficeRepository backOffices;
    @Autowired private DictCSLoadRepository csLoads;
    @Autowired private DictGenerateRepository generates;
    @Autowired private DictCashLoadRepository cashLoads;
    @Autowired private SaleBackOfficeRepository saleBackOffices;
    @Autowired private SaleCSLoadRepository saleCSLoads;
    @Autowired private SaleCashUnloadRepository saleCashUnloads;
    @Autowired private SaleRequestRepository saleRequests;

    /**
     * Times are epoch milliseconds, so 1000, 2000 and 3000 fix the order for newest-first paging;
     * the returned entity carries the id assigned on save, which later assertions compare against.
     */
    private DictCSLoad csLoad(String shop, String backOffice, long time, String... types) {
        DictCSLoad load = new DictCSLoad();
        load.setShopCode(shop);
        load.setDictBackOfficeId(backOffice);
        load.setTime(new Date(time));
        load.setDictTypes(Arrays.asList(types));
        return csLoads.save(load);
    }

    /**
     * Collects into a HashSet so that id assertions ignore the order in which a query returns
     * them.
     */
    private static <T> Set<T> set(T... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    @Test
    public void linksAGenerationToItsLoadsAndWalksTheChain() {
        // Two loads of shop S1 under back office BO1, plus one for S2 that has to stay outside
        // every S1 query.
        DictCSLoad goods = csLoad("S1", "BO1", 1000, "goods");
        DictCSLoad cards = csLoad("S1", "BO1", 2000, "cards");
        csLoad("S2", "BO2", 3000, "goods");
        DictBackOffice backOffice = new DictBackOffice();
        backOffice.setShopCode("S1");
        backOffice.setDictCSLoads(Arrays.asList(goods, cards));
        backOffices.save(backOffice);
        DictGenerate generate = new DictGenerate();
        generate.setShopCode("S1");
        generate.setCashCodes(set("C1", "C2"));
        generates.save(generate);

        // Expects 2 loads linked: both S1 loads carry one of the listed types, while the S2 goods
        // load is skipped because of its shop code.
        assertEquals(2, csLoads.addDictGenerateForDictCSLoadWithDictTypesAndShopCodeAndNotGenerate(
                generate, Arrays.asList("goods", "cards"), "S1"));
        // The cash loads are saved before they are put into the generation, so they already have
        // ids; the generation is then saved again to store that list.
        DictCashLoad first = new DictCashLoad();
        first.setDictGenerateId(generate.getId());
        first.setCashCode("C1");
        DictCashLoad second = new DictCashLoad();
        second.setDictGenerateId(generate.getId());
        second.setCashCode("C2");
        cashLoads.save(Arrays.asList(first, second));
        generate.setDictCashLoads(Arrays.asList(first, second));
        generates.save(generate);

        assertEquals(Collections.singletonList(generate.getId()), csLoads.findDictGenerateIdsFor(goods.getId()));
        assertEquals(set(goods.getId(), cards.getId()), csLoads.findByDictGenerateId(generate.getId()).stream()
                .map(DictCSLoad::getId).collect(Collectors.toSet()));
        assertEquals(backOffice.getId(), backOffices.findByDictCSLoadId(cards.getId()).get(0).getId());
        // The generation found through a cash load id comes back with an empty cash-load list,
        // while findOne below returns the full list in saved order, so index 1 is the C2 load.
        List<DictGenerate> byCashLoad = generates.findByIdDictCashLoad(second.getId());
        assertEquals(generate.getId(), byCashLoad.get(0).getId());
        assertTrue(byCashLoad.get(0).getDictCashLoads().isEmpty());
        assertEquals(second.getId(), cashLoads.findByDictGenerateIdAndCashCode(generate.getId(), "C2").getId());
        assertEquals("C2", generates.findOne(generate.getId()).getDictCashLoads().get(1).getCashCode());
    }

    @Test
    public void loadsNotYetGeneratedAndUnlinking() {
        // The goods load also carries prices, so it matches both the generation link on goods and
        // the later lookup on prices and cards.
        DictCSLoad goods = csLoad("S1", "BO1", 1000, "goods", "prices");
        DictCSLoad cards = csLoad("S1", "BO1", 2000, "cards");
        csLoad("S2", "BO2", 3000, "goods");
        DictGenerate generate = new DictGenerate();
        generates.save(generate);
        csLoads.addDictGenerateForDictCSLoadWithDictTypesAndShopCodeAndNotGenerate(generate, Arrays.asList("goods"), "S1");

        // Linking the generation did not take goods out of the not-generated lookup: both S1 loads
        // still match prices or cards.
        assertEquals(set(goods.getId(), cards.getId()),
                csLoads.findIdsByDictTypesAndShopCodeAndNotGenerate(Arrays.asList("prices", "cards"), "S1"));
        // Goods drops out only once generateUnload is set and stored, leaving cards alone.
        goods.setGenerateUnload(true);
        assertTrue(csLoads.updateGenerateUnload(goods));
        assertEquals(set(cards.getId()),
                csLoads.findIdsByDictTypesAndShopCodeAndNotGenerate(Arrays.asList("prices", "cards"), "S1"));
        // Without a shop code the goods lookup spans shops, and the one left is the S2 load, since
        // the S1 goods load is now marked.
        assertEquals(1, csLoads.findByDictTypesAndNotGenerate(Arrays.asList("goods")).size());

        // Goods was the only load linked to this generation, so after unlinking, both directions
        // of the chain are empty.
        assertTrue(csLoads.removeDictGenerateFromDictCSLoad(generate, goods.getId()));
        assertTrue(csLoads.findDictGenerateIdsFor(goods.getId()).isEmpty());
        assertTrue(csLoads.findByDictGenerateId(generate.getId()).isEmpty());

        // mistakes the code checks for: a load without id, a load that is not there
        assertFalse(csLoads.updateGenerateUnload(new DictCSLoad()));
        // A fresh ObjectId is well formed, so the result turns on no saved load having that id
        // rather than on parsing it.
        assertFalse(csLoads.removeDictGenerateFromDictCSLoad(generate, new ObjectId().toHexString()));
        assertTrue(csLoads.findDictGenerateIdsFor(new ObjectId().toHexString()).isEmpty());
    }

    @Test
    public void pagesParentIdsThroughTheAggregation() {
        // Back offices BO1, BO2 and BO1 at times 1000, 2000 and 3000; the newest load, for S2,
        // sits under BO1.
        DictCSLoad goods = csLoad("S1", "BO1", 1000, "goods");
        DictCSLoad cards = csLoad("S1", "BO2", 2000, "cards");
        DictCSLoad latest = csLoad("S2", "BO1", 3000, "goods");
        Set<String> elements = new HashSet<>();

        // Page 0 of size 1, newest first, holds only the load at 3000, so the parent set is BO1
        // and the passed set collects that load's id; the next call shows a null set is accepted.
        assertEquals(set("BO1"), csLoads.findParentIdsByFiltersWithPagingAndSort(null, null, 0, 1, NEWEST_FIRST, elements));
        assertEquals(set(latest.getId()), elements);
        // Size 5 covers all three loads, and their parents BO1, BO2 and BO1 collapse to two ids.
        assertEquals(set("BO1", "BO2"), csLoads.findParentIdsByFiltersWithPagingAndSort(null, null, 0, 5, NEWEST_FIRST, null));
        Multimap<String, AbstractFilter> onlyS1 = HashMultimap.create();
        onlyS1.put("shopCode", new StringFilter().values(Collections.singletonList("S1")));
        // Filtering on S1 leaves the loads at 1000 (BO1) and 2000 (BO2); newest first, a page of
        // one holds the 2000 load, so the result is BO2 only.
        assertEquals(set("BO2"), csLoads.findParentIdsByFiltersWithPagingAndSort(onlyS1, null, 0, 1, NEWEST_FIRST, null));

        // For a generation the parents are the loads in its dictCSLoadIds, and for a cash load the
        // parent is its dictGenerateId.
        DictGenerate generate = new DictGenerate();
        generate.setTime(new Date(4000));
        generate.setDictCSLoadIds(set(goods.getId(), cards.getId()));
        generates.save(generate);
        assertEquals(set(goods.getId(), cards.getId()),
                generates.findParentIdsByFiltersWithPagingAndSort(null, null, 0, 5, NEWEST_FIRST, null));
        DictCashLoad cashLoad = new DictCashLoad();
        cashLoad.setDictGenerateId(generate.getId());
        cashLoads.save(cashLoad);
        assertEquals(set(generate.getId()), cashLoads.findParentIdsByFiltersWithPagingAndSort(null, null, 0, 5, NEWEST_FIRST, null));
    }

    @Test
    public void walksSaleStatesFromBackOfficeToCashUnload() {
        // The back offices are saved first so that the load stores references with ids; only their
        // format tells them apart when read back.
        SaleBackOffice xml = new SaleBackOffice();
        xml.setFormat("xml");
        SaleBackOffice csv = new SaleBackOffice();
        csv.setFormat("csv");
        saleBackOffices.save(Arrays.asList(xml, csv));
        SaleCSLoad load = saleCSLoad(SaleStatus.STATUS_READY, false);
        load.getSaleBackOffices().addAll(Arrays.asList(xml, csv));
        saleCSLoads.save(load);
        // Same shop, cash and shift as the first load, but one is already unloaded and one has
        // STATUS_ERROR, so findNotUnloaded has to leave both out.
        saleCSLoad(SaleStatus.STATUS_READY, true);
        saleCSLoad(SaleStatus.STATUS_ERROR, false);
        SaleCashUnload unload = new SaleCashUnload();
        unload.getSaleCSLoads().add(load);
        saleCashUnloads.save(unload);

        assertEquals(load.getId(), saleCSLoads.findByIdSaleBackOffice(csv.getId()).get(0).getId());
        assertEquals(set("xml", "csv"), saleCSLoads.findOne(load.getId()).getSaleBackOffices().stream()
                .map(SaleBackOffice::getFormat).collect(Collectors.toSet()));
        assertEquals(unload.getId(), saleCashUnloads.findByIdSaleCSLoad(load.getId()).getId());
        assertEquals(Arrays.asList(load.getId()), saleCSLoads.findNotUnloaded("S1", "C1", 5).stream()
                .map(SaleCSLoad::getId).collect(Collectors.toList()));
        // a load that is not there
        assertNull(saleCashUnloads.findByIdSaleCSLoad(new ObjectId().toHexString()));
    }

    /**
     * Shop, cash and shift are fixed, so status and the unloaded flag are the only differences
     * among the loads.
     */
    private SaleCSLoad saleCSLoad(SaleStatus status, boolean unloaded) {
        SaleCSLoad load = new SaleCSLoad();
        load.setShopCode("S1");
        load.setCashCode("C1");
        load.setShiftNum(5);
        load.setStatus(status);
        load.setUnloaded(unloaded);
        return saleCSLoads.save(load);
    }

    @Test
    public void countsAnswersToSaleRequestsAndKeepsTheRetryQueue() {
        Date from = new Date(100);
        Date to = new Date(200);
        saleCashUnload(5000, from, to, "Message with sales sent");
        saleCashUnload(6000, from, to, "Not found sales for the requested period.");
        saleCashUnload(1000, from, to, "Message with sales sent");

        // With 4000 as the request date, the not-found count of 1 can only be the unload at 6000,
        // and the ready count of 1 is then the unload at 5000, not the one at 1000; the results
        // match the date acting as a lower bound on time.
        assertEquals(1, saleCashUnloads.getCountReadyForRequest(new Date(4000), "C1", from, to));
        assertEquals(1, saleCashUnloads.getCountNotFoundForRequest(new Date(4000), "C1", from, to));
        // Counting by shop and cash ignores message and time, so all three are counted; newest
        // first puts 6000 at index 0.
        assertEquals(3, saleCashUnloads.getCountByShopCodeAndCashCode("S1", "C1"));
        assertEquals(6000, saleCashUnloads.findByShopCodeAndCashCode("S1", "C1", NEWEST_FIRST).get(0).getTime().getTime());

        // Of the four requests, the ready one and the C2 one fall outside the C1 queue, and so
        // does the not-ready C1 request with 3 attempts, leaving only the one with 2.
        SaleRequest waiting = saleRequest("C1", false, 2);
        saleRequest("C1", false, 3);
        saleRequest("C1", true, 0);
        saleRequest("C2", false, 0);
        List<SaleRequest> queue = saleRequests.findNotReadyByCashCode("C1");
        assertEquals(1, queue.size());
        assertEquals(waiting.getId(), queue.get(0).getId());
    }

    /**
     * Every unload goes to shop S1 and cash C1, so the ready and not-found counts differ only by
     * the messageEn each one is given.
     */
    private void saleCashUnload(long time, Date from, Date to, String message) {
        SaleCashUnload unload = new SaleCashUnload();
        unload.setShopCode("S1");
        unload.setCashCode("C1");
        unload.setTime(new Date(time));
        unload.setFromDate(from);
        unload.setToDate(to);
        unload.setMessageEn(message);
        saleCashUnloads.save(unload);
    }

    private SaleRequest saleRequest(String cash, boolean ready, int attempts) {
        SaleRequest request = new SaleRequest();
        request.setCashCode(cash);
        request.setReady(ready);
        request.setAttepts(attempts);
        return saleRequests.save(request);
    }
}
