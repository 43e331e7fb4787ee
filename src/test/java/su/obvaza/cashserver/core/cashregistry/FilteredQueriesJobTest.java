/*
 * Runs the generic filter, page, sort, projection, update and delete operations against shops,
 * audit records and cashes, mostly by comparing the set of matching ids with the expected set.
 * FilterBuilder collects field filters into the structure the repository methods take. saveShops
 * supplies the shared data: three shops, the third without address, opening time or latitude, so
 * that null handling shows. buildCriteriaByFilter is also run straight through MongoTemplate, to
 * show it matches the same documents the repository queries do.
 */
package su.obvaza.cashserver.core.cashregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.bson.types.ObjectId;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import su.obvaza.cashserver.core.cashregistry.domain.Audit;
import su.obvaza.cashserver.core.cashregistry.domain.Cash;
import su.obvaza.cashserver.core.cashregistry.domain.Shop;
import su.obvaza.cashserver.core.cashregistry.domain.Tag;
import su.obvaza.cashserver.core.cashregistry.domain.Vendor;
import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.cashserver.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.CollectionFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.CursorFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.DateFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.IsNullFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.LongFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.cashserver.core.cashregistry.repository.AuditRepository;
import su.obvaza.cashserver.core.cashregistry.repository.CashRepository;
import su.obvaza.cashserver.core.cashregistry.repository.DictBackOfficeRepository;
import su.obvaza.cashserver.core.cashregistry.repository.FilterBuilder;
import su.obvaza.cashserver.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.cashserver.core.cashregistry.repository.ShopRepository;
import su.obvaza.cashserver.core.cashregistry.repository.TagRepository;
import su.obvaza.cashserver.core.cashregistry.repository.VendorRepository;

/**
 * The filtered, paged and sorted queries of ObjectRepositoryImpl, through the repositories that inherit it
 * (shops for strings, numbers, references and collections, audit records for dates, cashes for booleans).
 */
public class FilteredQueriesJobTest extends ContextTest {

    /**
     * The shop, audit and cash repositories are the ones queried; vendors and tags are saved only
     * to be referenced, and the dictionary repository shows an update without the reference check.
     */
    @Autowired
    private ShopRepository shopRepository;

    @Autowired
    private VendorRepository vendorRepository;

    @Autowired
    private TagRepository tagRepository;

    @Autowired
    private AuditRepository auditRepository;

    @Autowired
    private CashRepository cashRepository;

    @Autowired
    private DictBackOfficeRepository dictBackOfficeRepository;

    /**
     * Set by saveShops and referenced by S1 only; later steps use their ids in reference filters
     * and updates.
     */
    private Vendor vendor;

    private Tag tag;

    /** S1 "Shop One" (vendor, tag, opens 10, lat 1.5), S2 "Shop Two" (opens 20, lat 3.0), S3 "Kiosk" (no times). */
    private void saveShops() {
        // Vendor and tag are saved before the shops so that S1 stores references with ids.
        vendor = new Vendor();
        vendor.setVendorName("V1");
        vendorRepository.save(vendor);
        tag = new Tag();
        tag.setName("T1");
        tagRepository.save(tag);
        saveShop("S1", "Shop One", "Main 1", 10L, 1.5);
        saveShop("S2", "Shop Two", "Main 2", 20L, 3.0);
        saveShop("S3", "Kiosk", null, null, null);
    }

    /**
     * Every shop gets cluster c1, which is why the distinct clusterId values come down to just c1.
     */
    private void saveShop(String code, String title, String address, Long openingTime, Double latitude) {
        Shop shop = new Shop();
        shop.setCode(code);
        shop.setTitle(title);
        shop.setClusterId("c1");
        shop.setAddress(address);
        shop.setOpeningTime(openingTime);
        shop.setLatitude(latitude);
        if ("S1".equals(code)) {
            shop.setVendor(vendor);
            shop.setTags(Collections.singletonList(tag));
        }
        shopRepository.save(shop);
    }

    private Set<String> shopIds(FilterBuilder filters) {
        return shopRepository.findIds(filters.build());
    }

    private static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    @Test
    public void findsFilteredShopsSorted() {
        saveShops();

        // A regex string filter ignores case, so shop picks Shop One and Shop Two but not Kiosk;
        // sorting by code descending puts S2 first, and PLAIN keeps fields such as address.
        List<Shop> found = shopRepository.find(new FilterBuilder().add("title", "shop", true).build(),
                new Sort(Sort.Direction.DESC, "code"), ObjectConverterType.PLAIN);

        assertEquals(2, found.size());
        assertEquals("S2", found.get(0).getCode());
        assertEquals("Main 2", found.get(0).getAddress());
        assertEquals("Shop One", found.get(1).getTitle());
    }

    @Test
    public void readsShortPlainFullMapsIdsCountsValuesAndFields() {
        saveShops();
        List<String> s1 = Collections.singletonList("S1");

        // The short form keeps the title but not the address or the vendor; PLAIN keeps the vendor
        // reference with its id only, and the full form loads the vendor, so its name is there.
        Shop shortShop = shopRepository.findShortByIds(s1).get(0);
        assertEquals("Shop One", shortShop.getTitle());
        assertNull(shortShop.getAddress());
        assertNull(shortShop.getVendor());
        Shop plainShop = shopRepository.findByIds(s1, ObjectConverterType.PLAIN).get(0);
        assertEquals("Main 1", plainShop.getAddress());
        assertEquals(vendor.getId(), plainShop.getVendor().getId());
        assertNull(plainShop.getVendor().getVendorName());
        assertEquals("V1", shopRepository.findFullByIds(s1).get(0).getVendor().getVendorName());

        FilterBuilder shops = new FilterBuilder().add("title", "shop", true);
        assertEquals(set("S1", "S2"), shopRepository.findMapShort(shops.build()).keySet());
        assertEquals(2, shopRepository.count(shops.build()));
        // S9 does not exist, so only S1 is counted.
        assertEquals(1, shopRepository.countByFilters(null, Arrays.asList("S1", "S9")));
        // Sorted by code, the ids are S1, S2, S3; page 1 of size 1 is the second of them, S2, so
        // pages count from zero.
        assertEquals(Collections.singleton("S2"), shopRepository.findIdsByFiltersWithPagingAndSorting(null,
                Arrays.asList("S1", "S2", "S3"), 1, 1, new Sort("code")));

        // The third flag drops nulls, since S3 has no latitude; the fourth makes values distinct,
        // so the three c1 clusters become one.
        assertEquals(Arrays.asList(1.5, 3.0, null), shopRepository.getValues(null, "latitude", false, false));
        assertEquals(Arrays.asList(1.5, 3.0), shopRepository.getValues(null, "latitude", true, false));
        assertEquals(Collections.singletonList("c1"), shopRepository.getValues(null, "clusterId", false, true));

        // vendor.$id is read raw, so S1 gives the stored ObjectId, and S2, which has no vendor,
        // gives null.
        List<Object> vendorIds = new ArrayList<>(shopRepository.findFieldMap(shops.build(), "vendor.$id").values());
        assertEquals(Arrays.asList(new ObjectId(vendor.getId()), null), vendorIds);
        assertEquals("Main 2", shopRepository.findFieldById("S2", "address"));
        assertNull(shopRepository.findFieldById("S9", "address"));
    }

    @Test
    public void stringFiltersWithAndWithoutRegexAndExclusion() {
        saveShops();

        // With regex on, ONE matches Shop One regardless of case and ^kiosk$ matches Kiosk; the
        // extra flag excludes those, leaving S2.
        assertEquals(set("S1", "S3"), shopIds(new FilterBuilder().add("title", Arrays.asList("ONE", "^kiosk$"), true)));
        assertEquals(set("S2"), shopIds(new FilterBuilder().add("title", Arrays.asList("ONE", "^kiosk$"), true, true)));
        // Without regex the value has to match exactly, case included, so shop one finds nothing
        // and Shop One finds S1 alone; excluding it gives the other two.
        assertEquals(set(), shopIds(new FilterBuilder().add("title", "shop one")));
        assertEquals(set("S1"), shopIds(new FilterBuilder().add("title", "Shop One")));
        assertEquals(set("S2", "S3"), shopIds(new FilterBuilder().add("title", "Shop One", false, true)));
        // the entity's id field is queried as _id
        assertEquals(set("S1", "S3"), shopIds(new FilterBuilder().add("code", Arrays.asList("S1", "S3"))));
        // Regex works on the id field too and also ignores case, so ^s[12]$ matches S1 and S2.
        assertEquals(set("S1", "S2"), shopIds(new FilterBuilder().add("code", "^s[12]$", true)));
        // a built filter matches by regex unless told otherwise
        assertEquals(set("S1", "S2"), shopIds(new FilterBuilder().add("title", StringFilter.builder().values(set("shop")).build())));

        // ObjectId ids: the plain value and the anchored regex are both turned into an ObjectId
        Audit audit = new Audit();
        audit.setLogin("a");
        auditRepository.save(audit);
        // The second audit has no login and gets its own id, so a match on the first id alone
        // shows the filter narrows.
        auditRepository.save(new Audit());
        assertEquals(Collections.singleton(audit.getId()),
                auditRepository.findIds(new FilterBuilder().add("id", audit.getId()).build()));
        assertEquals(Collections.singleton(audit.getId()),
                auditRepository.findIds(new FilterBuilder().add("id", "^" + audit.getId() + "$", true).build()));
    }

    @Test
    public void longAndDoubleRangesAndExcludedLongRanges() {
        saveShops();

        // Both ends are included, so 10 and 20 match; S3, with no opening time, falls outside any
        // range.
        assertEquals(set("S1", "S2"), shopIds(new FilterBuilder().add("openingTime", 10L, 20L)));
        assertEquals(set("S1"), shopIds(new FilterBuilder().add("openingTime", null, 15L)));
        // exclusion keeps what lies outside the range and what has no value
        assertEquals(set("S1", "S3"),
                shopIds(new FilterBuilder().add("openingTime", new LongFilter().from(15L).to(25L).exclude(true))));
        // Excluding everything up to 15 keeps S2 at 20 and S3, which has no value.
        assertEquals(set("S2", "S3"),
                shopIds(new FilterBuilder().add("openingTime", new LongFilter().to(15L).exclude(true))));
        // excluded range together with another filter
        assertEquals(set("S3"), shopIds(new FilterBuilder().add("title", "kiosk", true)
                .add("openingTime", new LongFilter().from(15L).to(25L).exclude(true))));

        // Double fields take a range the same way: 1.5 lies in 1.0 to 2.0, and 3.0 does not.
        assertEquals(set("S1"), shopIds(new FilterBuilder().add("latitude", 1.0, 2.0)));
    }

    private Set<String> logins(FilterBuilder filters) {
        return new HashSet<>(auditRepository.<String>getValues(filters.build(), "login", false, false));
    }

    @Test
    public void dateRangesExclusionsAndPresence() {
        for (String login : new String[] {"a", "b", "c", "d"}) {
            Audit audit = new Audit();
            audit.setLogin(login);
            // Logins a, b and c get request dates 1000, 2000 and 3000 ms from the letter's
            // position; d gets none.
            audit.setRequestDate("d".equals(login) ? null : new Date(1000L * (login.charAt(0) - 'a' + 1)));
            auditRepository.save(audit);
        }

        // Both bounds are inclusive, so 3000 counts along with 2000.
        assertEquals(set("b", "c"), logins(new FilterBuilder().add("requestDate", new Date(1500), new Date(3000))));
        // Unlike the excluded long range, an excluded date range does not keep d, which has no
        // date: only a at 1000 and c at 3000 lie outside 1500 to 2500.
        assertEquals(set("a", "c"), logins(new FilterBuilder().add("requestDate", new Date(1500), new Date(2500), true)));
        // Excluding from 1500 on keeps the dates before it, giving a; excluding up to 2500 keeps
        // the dates after it, giving c.
        assertEquals(set("a"), logins(new FilterBuilder().add("requestDate", new Date(1500), null, true)));
        assertEquals(set("c"), logins(new FilterBuilder().add("requestDate", null, new Date(2500), true)));
        // With no dates given, the fifth flag filters on presence: false keeps records that have a
        // date, and true keeps the one without.
        assertEquals(set("a", "b", "c"), logins(new FilterBuilder().add("requestDate", null, null, false, true)));
        assertEquals(set("d"), logins(new FilterBuilder().add("requestDate", null, null, true, true)));

        // A date together with the presence flag is rejected with IllegalArgumentException, whose
        // message is checked word for word.
        try {
            logins(new FilterBuilder().add("requestDate", new Date(1500), null, false, true));
            fail("a date together with the presence filter is rejected");
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid filter. Cannot pass date and null exclusion!", e.getMessage());
        }
    }

    @Test
    public void referenceCollectionNullBooleanAndCursorFilters() {
        saveShops();

        assertEquals(set("S1"), shopIds(new FilterBuilder().addRef("vendor", vendor.getId())));
        // Excluded, the vendor reference filter keeps the shops with no vendor.
        assertEquals(set("S2", "S3"), shopIds(new FilterBuilder().addRef("vendor", vendor.getId(), true)));

        List<String> tagIds = Collections.singletonList(tag.getId());
        // References in tags hold ObjectIds, so the id strings have to be converted to match;
        // unconverted, they match nothing.
        assertEquals(set("S1"), shopIds(new FilterBuilder().add("tags.$id",
                new CollectionFilter().collection(tagIds).convertToObjectId(true))));
        assertEquals(set(), shopIds(new FilterBuilder().add("tags.$id",
                new CollectionFilter().collection(tagIds).convertToObjectId(false))));
        // An empty collection matches no shop rather than every shop.
        assertEquals(set(), shopIds(new FilterBuilder().add("code",
                new CollectionFilter().collection(Collections.emptyList()))));

        assertEquals(set("S3"), shopIds(new FilterBuilder().add("openingTime", new IsNullFilter())));

        // A cursor returns the ids past the given one: true gives the values above S1, here in
        // ascending order, and false gives those below S3, here sorted descending.
        assertEquals(Arrays.asList("S2", "S3"), new ArrayList<>(shopRepository.findIds(
                new FilterBuilder().add("code", new CursorFilter(true, "S1")).build(), new Sort("code"))));
        assertEquals(Arrays.asList("S2", "S1"), new ArrayList<>(shopRepository.findIds(
                new FilterBuilder().add("code", new CursorFilter(false, "S3")).build(),
                new Sort(Sort.Direction.DESC, "code"))));

        for (String code : new String[] {"C1", "C2", "C3"}) {
            Cash cash = new Cash();
            cash.setCode(code);
            cash.setIsInitialized("C1".equals(code) ? Boolean.FALSE : "C2".equals(code) ? Boolean.TRUE : null);
            cashRepository.save(cash);
        }
        assertEquals(set("C2"), cashRepository.findIds(new FilterBuilder().add("isInitialized", true).build()));
        // A false filter matches both false and unset values, so C1 and C3.
        assertEquals(set("C1", "C3"), cashRepository.findIds(new FilterBuilder().add("isInitialized", false).build()));
    }

    /**
     * Runs the criteria straight through MongoTemplate, so the result depends only on
     * buildCriteriaByFilter, and collects one key for each match.
     */
    private <T> Set<String> matching(Criteria criteria, Class<T> type, Function<T, String> key) {
        Set<String> keys = new HashSet<>();
        mongoTemplate.find(new Query(criteria), type).forEach(found -> keys.add(key.apply(found)));
        return keys;
    }

    @Test
    public void criteriaFiltersMatchAsTheQueryFiltersDoAndIdSortKeepsItsDirection() {
        saveShops();
        // Gives the same results as the excluded range and the cursor run through findIds above.
        assertEquals(set("S1", "S3"), matching(shopRepository.buildCriteriaByFilter("openingTime",
                new LongFilter().from(15L).to(25L).exclude(true)), Shop.class, Shop::getCode));
        assertEquals(set("S2", "S3"), matching(shopRepository.buildCriteriaByFilter("code",
                new CursorFilter(true, "S1")), Shop.class, Shop::getCode));
        // Sorting on code, the id field, keeps the descending direction, giving S3, S2, S1.
        assertEquals(Arrays.asList("S3", "S2", "S1"), new ArrayList<>(shopRepository.findIds(null,
                new Sort(new Sort.Order(Sort.Direction.DESC, "code"), new Sort.Order("title")))));

        for (String login : new String[] {"a", "b", "c"}) {
            Audit audit = new Audit();
            audit.setLogin(login);
            audit.setRequestDate(new Date(1000L * (login.charAt(0) - 'a' + 1)));
            auditRepository.save(audit);
        }
        assertEquals(set("a", "c"), matching(auditRepository.buildCriteriaByFilter("requestDate",
                new DateFilter().from(new Date(1500)).to(new Date(2500)).exclude(true)), Audit.class, Audit::getLogin));

        // An isInitialized left null is matched by an unchecked boolean filter, as on the query
        // path above.
        Cash unset = new Cash();
        unset.setCode("C1");
        unset.setIsInitialized(null);
        cashRepository.save(unset);
        assertEquals(set("C1"), matching(cashRepository.buildCriteriaByFilter("isInitialized",
                new BooleanFilter().checked(false)), Cash.class, Cash::getCode));
    }

    @Test
    public void updatesChosenFieldsCheckingReferencesAndDeletes() {
        saveShops();

        Shop changes = new Shop();
        changes.setTitle("Renamed");
        changes.setAddress("not chosen");
        changes.setVendor(vendor);
        // Only title and vendor are written, to S2 and S3, and the count is 2; the address in the
        // changes is not chosen, so S2 keeps Main 2.
        assertEquals(2, shopRepository.update(Arrays.asList("S2", "S3"), changes, Arrays.asList("title", "vendor")));
        // S1 already referenced the vendor, so now all three shops do.
        assertEquals(set("S1", "S2", "S3"), shopIds(new FilterBuilder().addRef("vendor", vendor.getId())));
        assertEquals("Renamed", shopRepository.findFieldById("S3", "title"));
        assertEquals("Main 2", shopRepository.findFieldById("S2", "address"));

        // Fresh ObjectIds give a vendor and a tag that were never saved.
        Vendor absentVendor = new Vendor();
        absentVendor.setId(new ObjectId().toString());
        changes.setVendor(absentVendor);
        Tag absentTag = new Tag();
        absentTag.setId(new ObjectId().toString());
        changes.setTags(Arrays.asList(tag, absentTag));
        // Each field is tried alone; the rejection comes as IllegalArgumentException, and the
        // vendor filter still matching all three shops shows the rejected update wrote no vendor.
        for (String field : new String[] {"vendor", "tags"}) {
            try {
                shopRepository.update(Collections.singletonList("S2"), changes, Collections.singletonList(field));
                fail("a reference to an absent object is rejected: " + field);
            } catch (IllegalArgumentException e) {
                assertEquals(set("S1", "S2", "S3"), shopIds(new FilterBuilder().addRef("vendor", vendor.getId())));
            }
        }

        // dictionary states are updated without the reference check
        DictBackOffice dict = new DictBackOffice();
        dictBackOfficeRepository.save(dict);
        DictCSLoad absentLoad = new DictCSLoad();
        absentLoad.setId(new ObjectId().toString());
        dict.setDictCSLoads(Collections.singletonList(absentLoad));
        // The load id points to no saved load, yet the update still counts 1 written document.
        assertEquals(1, dictBackOfficeRepository.update(Collections.singletonList(dict.getId()), dict,
                Collections.singletonList("dictCSLoads")));

        assertEquals(1, shopRepository.delete(Collections.singletonList("S1")));
        // The title regex matches both renamed shops, S2 and S3, and the code filter narrows that
        // to S3, so one shop is deleted and S2 remains.
        assertEquals(1, shopRepository.delete(new FilterBuilder().add("title", "renamed", true, false)
                .add("code", "S3").build()));
        assertEquals(Collections.singleton("S2"), shopRepository.findIds(null));
    }
}
