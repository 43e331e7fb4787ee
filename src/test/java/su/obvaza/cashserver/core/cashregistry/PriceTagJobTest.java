/*
 * Checks how PriceTagRepository stores price tags for one price object and works out a till price
 * from them, using the application context that ContextTest supplies. The helpers build repricing
 * entries whose validity window is an offset in milliseconds from the current time. The tag helper
 * saves a record at once, so any field changed later reaches the store only through another save.
 * The tests assert which name, price and additional prices a lookup returns, and how document
 * prices are added, replaced and removed by barcode or by TMC code. They also assert which records
 * the clear and delete calls keep and which they drop once nothing holds them any more.
 */
package su.obvaza.cashserver.core.cashregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.cashserver.core.cashregistry.domain.PriceInfo;
import su.obvaza.cashserver.core.cashregistry.domain.PriceTag;
import su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo.AdditionalPricesForPriceTag;
import su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo.PriceForPriceTag;
import su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo.PriceForPriceTagPK;
import su.obvaza.cashserver.core.cashregistry.repository.PriceTagRepository;

/** Price tags through PriceTagRepositoryImpl. */
public class PriceTagJobTest extends ContextTest {

    /**
     * Every tag and lookup here uses this one price object id; P2 appears only to show that
     * lookups are scoped to it.
     */
    private static final String PO = "P1";
    /**
     * One hour in milliseconds, the offset unit for validity windows: a start of -HOUR and an end
     * of HOUR make a price current now.
     */
    private static final long HOUR = 3600_000L;

    @Autowired
    private PriceTagRepository priceTagRepository;

    private static BigDecimal bd(String value) {
        return new BigDecimal(value);
    }

    /**
     * owner goes into the key's barcode field and may be a TMC code such as T1, so one record can
     * hold prices owned by its barcode and by its TMC. The document type is always 1. A null shift
     * gives a null date, meaning an open start or end, and a null price stays null. Each call
     * reads the clock itself, so windows built by separate calls differ by a few milliseconds.
     */
    private static PriceForPriceTag price(String docId, String owner, String price, Long beginShift, Long endShift) {
        PriceForPriceTagPK pk = new PriceForPriceTagPK();
        pk.setDocumentId(docId);
        pk.setDoctype(1);
        pk.setBarcode(owner);
        PriceForPriceTag p = new PriceForPriceTag();
        p.setPk(pk);
        p.setPrice(price == null ? null : bd(price));
        long now = System.currentTimeMillis();
        p.setEffectivedate(beginShift == null ? null : new Date(now + beginShift));
        p.setEffectivedateend(endShift == null ? null : new Date(now + endShift));
        return p;
    }

    private static AdditionalPricesForPriceTag tprice(int index, String price) {
        AdditionalPricesForPriceTag t = new AdditionalPricesForPriceTag();
        t.setIndex(index);
        t.setPrice(bd(price));
        return t;
    }

    /**
     * Sets the name from TMC to "tmc " plus the code, which the bread lookup later expects. The
     * varargs become the price list, which is empty when none are given. Returns the saved entity.
     */
    private PriceTag tag(String barcode, String tmccode, boolean tmcIsSet, boolean barcodeIsSet, PriceForPriceTag... prices) {
        PriceTag t = new PriceTag();
        t.setPriceObjectId(PO);
        t.setBarcode(barcode);
        t.setTmccode(tmccode);
        t.setTmcIsSet(tmcIsSet);
        t.setBarcodeIsSet(barcodeIsSet);
        t.setNameFromTmc("tmc " + tmccode);
        t.getPricesForPriceTag().setPrices(Arrays.asList(prices));
        return priceTagRepository.save(t);
    }

    @Test
    public void findsPriceInfoOfTwoSavedBarcodes() {
        // Built by hand rather than with tag because it needs a name from the barcode and all its
        // prices saved in one pass.
        PriceTag milk = new PriceTag();
        milk.setPriceObjectId(PO);
        milk.setBarcode("4600001");
        milk.setTmccode("T1");
        milk.setTmcIsSet(true);
        milk.setBarcodeIsSet(true);
        milk.setNameFromTmc("Milk");
        milk.setNameFromBarcode("Milk 1 l");
        milk.getPricesForPriceTag().setPriceFromTmc(bd("50"));
        milk.getPricesForPriceTag().setPriceFromBarcode(bd("55"));
        milk.getPricesForPriceTag().setMinRetailPriceFromTmc(bd("45"));
        // D1 runs from an hour ago to an hour ahead, so it is current, and its 58 is expected to
        // win over the barcode's 55 and the TMC's 50.
        milk.getPricesForPriceTag().setPrices(Arrays.asList(price("D1", "4600001", "58", -HOUR, HOUR)));
        // Index 1 at 40 lies below the min retail price of 45 set above; index 2 at 70 does not.
        milk.getPricesForPriceTag().setTprices(Arrays.asList(tprice(1, "40"), tprice(2, "70")));
        priceTagRepository.save(milk);
        // With no dates the repricing is open at both ends and counts as current. Its price of 28
        // is below its own min price of 35, while the TMC's min price is 32.
        PriceForPriceTag repriced = price("D2", "4600002", "28", null, null);
        repriced.setMinPrice(bd("35"));
        PriceTag bread = tag("4600002", "T2", true, false, repriced);
        bread.getPricesForPriceTag().setPriceFromTmc(bd("30"));
        bread.getPricesForPriceTag().setPriceFromBarcode(bd("99"));
        bread.getPricesForPriceTag().setMinPriceFromTmc(bd("32"));
        // This second save stores the price fields set after tag had already saved bread.
        priceTagRepository.save(bread);

        PriceInfo milkInfo = priceTagRepository.findPriceInfoByPriceObjectIdAndBarcode(PO, "4600001");
        assertEquals("Milk 1 l", milkInfo.getName());
        // Uses compareTo rather than equals, because BigDecimal equals also compares scale, so 58
        // and 58.00 would not be equal.
        assertEquals(0, bd("58").compareTo(milkInfo.getPrice()));
        // an additional price is raised to the min retail price
        assertEquals(0, bd("45").compareTo(milkInfo.getIndexedPrices().get(1)));
        assertEquals(0, bd("70").compareTo(milkInfo.getIndexedPrices().get(2)));

        // barcode not set: name of the TMC; repricing's min price before the TMC's
        PriceInfo breadInfo = priceTagRepository.findPriceInfoByPriceObjectIdAndBarcode(PO, "4600002");
        assertEquals("tmc T2", breadInfo.getName());
        // 35 is the repricing's min price taking the place of 28; the barcode price of 99 is not
        // used because the barcode flag is false.
        assertEquals(0, bd("35").compareTo(breadInfo.getPrice()));
        // No additional prices were set, and the lookup then gives null rather than an empty
        // collection.
        assertNull(breadInfo.getIndexedPrices());
    }

    @Test
    public void noPriceInfoForAnAbsentBarcodeOrATagWithoutTmc() {
        // Barcode flag set but TMC flag false: the lookup must give null even though a price
        // exists.
        tag("4600001", "T1", false, true, price("D1", "4600001", "10", null, null));
        tag("4600002", "T2", true, true, price("D1", "4600002", "10", null, null));

        assertNull(priceTagRepository.findPriceInfoByPriceObjectIdAndBarcode(PO, "4600001"));
        assertNull(priceTagRepository.findPriceInfoByPriceObjectIdAndBarcode(PO, "4699999"));
        // Same barcode under another price object, so null shows that lookups are scoped by price
        // object id.
        assertNull(priceTagRepository.findPriceInfoByPriceObjectIdAndBarcode("P2", "4600002"));
        assertNotNull(priceTagRepository.findPriceInfoByPriceObjectIdAndBarcode(PO, "4600002"));
    }

    @Test
    public void repriceTakesTheCurrentPriceOfTheOwnBarcodeEndingFirst() {
        // Trace for 4600001: D2 has ended, D7 has not begun, D4 has no price and D1 belongs to T1.
        // That leaves D3 (open end), D5 and D6. D5 and D6 both end in three hours, before D3's
        // open end, and D6 began later, so 58 is expected.
        PriceTag t = tag("4600001", "T1", true, true,
                price("D1", "T1", "51", -HOUR, HOUR),            // the TMC's, ends first: after own prices
                price("D2", "4600001", "99", -2 * HOUR, -HOUR),  // expired
                price("D3", "4600001", "57", -HOUR, null),       // open end
                price("D4", "4600001", null, -HOUR, 2 * HOUR),   // no price
                price("D5", "4600001", "60", -2 * HOUR, 3 * HOUR),
                price("D6", "4600001", "58", -HOUR, 3 * HOUR),   // same end, later begin: first
                price("D7", "4600001", "77", HOUR, 2 * HOUR));   // not yet begun
        assertEquals(0, bd("58").compareTo(priceTagRepository.getPriceInfoReprice("4600001", t).getPrice()));
        // for the TMC code its own price comes first
        assertEquals(0, bd("51").compareTo(priceTagRepository.getPriceInfoReprice("T1", t).getPrice()));
    }

    @Test
    public void updatesAddsAndRemovesPricesByBarcodeAndTmccode() {
        // Records start with no prices. 4600001 and 4600002 share T1, and 4600003 has neither flag
        // set, so only its one price keeps it.
        tag("4600001", "T1", true, true);
        tag("4600002", "T1", true, true);
        tag("4600003", "T3", false, false, price("D9", "4600003", "5", null, null));

        // added to the one barcode, then updated in place
        assertEquals(1, priceTagRepository.updatePriceForPriceTagByBarcode(PO, "4600001", "D1", 1, price("D1", "4600001", "10", null, null)));
        // Same document, type and barcode as the first call, so the entry is replaced: the list
        // stays at one entry, now with price 12 and an end date.
        assertEquals(1, priceTagRepository.updatePriceForPriceTagByBarcode(PO, "4600001", "D1", 1, price("D1", "4600001", "12", -HOUR, HOUR)));
        PriceTag one = priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600001");
        assertEquals(1, one.getPricesForPriceTag().getPrices().size());
        assertEquals(0, bd("12").compareTo(one.getPricesForPriceTag().getPrices().get(0).getPrice()));
        assertNotNull(one.getPricesForPriceTag().getPrices().get(0).getEffectivedateend());
        // entries that each match only part of (document, type, barcode) are left, and the new one is added
        priceTagRepository.updatePriceForPriceTagByBarcode(PO, "4600001", "D3", 1, price("D3", "T1", "30", null, null));
        assertEquals(1, priceTagRepository.updatePriceForPriceTagByBarcode(PO, "4600001", "D3", 1, price("D3", "4600001", "31", null, null)));
        // D1, D3 owned by T1, and D3 owned by the barcode.
        assertEquals(3, priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600001").getPricesForPriceTag().getPrices().size());
        // Both D3 entries go and only D1 remains, as the count of two after the next update shows.
        priceTagRepository.removePriceForPriceTag(PO, "4600001", "D3", 1);

        // added to both records of the TMC
        assertEquals(2, priceTagRepository.updatePriceForPriceTagByTmccode(PO, "T1", "D2", 1, price("D2", "T1", "20", null, null)));
        assertEquals(2, priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600001").getPricesForPriceTag().getPrices().size());
        assertEquals(1, priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600002").getPricesForPriceTag().getPrices().size());

        // removed by the TMC code from both; a record left with nothing is removed
        assertEquals(2, priceTagRepository.removePriceForPriceTag(PO, "T1", "D2", 1));
        assertEquals(1, priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600001").getPricesForPriceTag().getPrices().size());
        assertTrue(priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600002").getPricesForPriceTag().getPrices().isEmpty());
        // 4600003 had neither flag, so losing D9 deletes the whole record.
        assertEquals(1, priceTagRepository.removePriceForPriceTag(PO, "4600003", "D9", 1));
        assertNull(priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600003"));
    }

    @Test
    public void clearsRemoveTheirPartAndTheRecordsLeftEmpty() {
        // 4600001 has both flags, a price and an additional price. 4600002 and 4600003 have only
        // the TMC flag, one with a price and one without.
        PriceTag both = tag("4600001", "T1", true, true, price("D1", "4600001", "10", null, null));
        both.getPricesForPriceTag().setTprices(Arrays.asList(tprice(1, "9")));
        priceTagRepository.save(both);
        tag("4600002", "T2", true, false, price("D2", "4600002", "10", null, null));
        tag("4600003", "T3", true, false);

        // Counts all three records, including 4600003, which held no price. Records with the TMC
        // flag set stay even when their price list becomes empty.
        assertEquals(3, priceTagRepository.clearPriceTagsFromPrice(PO));
        assertTrue(priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600002").getPricesForPriceTag().getPrices().isEmpty());
        // Clearing the TMC part drops the TMC flag from all three records. 4600002 and 4600003,
        // with no barcode flag and no prices left, are deleted.
        assertEquals(3, priceTagRepository.clearPriceTagsFromTmc(PO));
        // only the record with its barcode set or an additional price is left
        assertEquals(1, priceTagRepository.count());
        PriceTag left = priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600001");
        assertFalse(left.isTmcIsSet());
        // Removes 4600001's additional price; the record stays because its barcode flag is still
        // set.
        assertEquals(1, priceTagRepository.clearPriceTagsFromAdditionalPrice(PO));
        assertEquals(1, priceTagRepository.count());

        // A new record with only the TMC flag and a price, so the next clear affects two records.
        tag("4600004", "T4", true, false, price("D4", "4600004", "10", null, null));
        // 4600001, which holds neither a price nor an additional price, is deleted despite its
        // barcode flag. 4600004 is kept for its price but loses its TMC code.
        assertEquals(2, priceTagRepository.clearPriceTagsFromInventItem(PO));
        PriceTag kept = priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600004");
        assertNull(kept.getTmccode());
        assertEquals(1, priceTagRepository.count());
    }

    @Test
    public void deletesATmcAndItsEmptyRecords() {
        // The three T1 records are held by different things: a barcode flag, nothing, or a price.
        // T4 shows that the code filter leaves other TMCs alone.
        tag("4600001", "T1", true, true);
        tag("4600002", "T1", true, false);
        tag("4600003", "T1", true, false, price("D3", "4600003", "10", null, null));
        tag("4600004", "T4", true, false);

        // All three T1 records are affected. The one held by nothing is deleted, and the other two
        // lose the TMC flag.
        assertEquals(3, priceTagRepository.deletePriceTagsFromTmc(PO, "T1"));
        assertNull(priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600002"));
        assertEquals(3, priceTagRepository.count());
        assertFalse(priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600003").isTmcIsSet());

        // Matches by TMC code even after the flag is gone. 4600001, which has no prices, is
        // deleted although its barcode flag is set. 4600003 keeps its record but loses the code.
        assertEquals(2, priceTagRepository.deletePriceTagsFromInventItem(PO, "T1"));
        assertNull(priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600001"));
        PriceTag left = priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600003");
        assertNull(left.getTmccode());
        assertTrue(priceTagRepository.findByPriceObjectIdAndBarcode(PO, "4600004").isTmcIsSet());
    }
}
