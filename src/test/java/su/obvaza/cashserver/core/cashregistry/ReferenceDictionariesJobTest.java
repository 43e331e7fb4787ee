/*
 * Checks the stores of the tree's reference dictionaries against a fixture that each test builds
 * itself. Clusters, tags, shop labels, structural tags and localities are listed by cluster, group
 * or region, and the reverse look-ups find which shops, cashes and middle servers refer to an
 * entry. Each test saves the dictionary entries first and then the shops, cash and middle server
 * that point at them, so every reference exists before the queries run. The second test builds a
 * smaller fixture in which no shop of cluster K2 and no shop at all uses the label, which pins
 * down the empty results.
 */
package su.obvaza.cashserver.core.cashregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.bson.types.ObjectId;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.cashserver.core.cashregistry.domain.*;
import su.obvaza.cashserver.core.cashregistry.repository.*;

/** The tree's reference dictionaries, listed by cluster, and who uses an entry. */
public class ReferenceDictionariesJobTest extends ContextTest {

    @Autowired private ShopRepository shops;
    @Autowired private CashRepository cashes;
    @Autowired private MiddleServerRepository middleServers;
    @Autowired private TagRepository tags;
    @Autowired private CategoryRepository categories;
    @Autowired private ShopGroupLabelRepository shopGroupLabels;
    @Autowired private ShopLabelRepository shopLabels;
    @Autowired private StructuralTagsGroupRepository structuralTagsGroups;
    @Autowired private StructuralTagRepository structuralTags;
    @Autowired private RegionRepository regions;
    @Autowired private LocalityRepository localities;
    @Autowired private OrganizationRepository organizations;
    @Autowired private VendorRepository vendors;
    @Autowired private ClusterRepository clusters;

    /**
     * Maps each object to a string with the given getter and sorts the result, so assertions
     * compare against a fixed order whatever order the store returns; for example, shops S2 and S1
     * come back as [S1, S2].
     */
    private static <T> List<String> ids(List<T> objects, Function<T, String> id) {
        return objects.stream().map(id).sorted().collect(Collectors.toList());
    }

    /**
     * Saves a label of the given group and cluster and returns what save returned; the test later
     * reads its code from that returned object for the look-ups.
     */
    private ShopLabel label(String name, ShopGroupLabel group, String clusterId) {
        ShopLabel label = new ShopLabel();
        label.setName(name);
        label.setShopGroupLabel(group);
        label.setClusterId(clusterId);
        return shopLabels.save(label);
    }

    /**
     * Ties the locality to its region by id only; two calls with one region give the two
     * localities that findByRegionId is expected to count.
     */
    private Locality locality(Region region) {
        Locality locality = new Locality();
        locality.setRegionId(region.getId());
        return localities.save(locality);
    }

    /**
     * Builds a shop without saving it, so callers can set more references such as structural tags,
     * organization and vendor before the save; with no labels passed, the label list is empty, not
     * null.
     */
    private Shop shop(String code, String clusterId, Locality locality, ShopLabel... labels) {
        Shop shop = new Shop();
        shop.setCode(code);
        shop.setClusterId(clusterId);
        shop.setLocality(locality);
        shop.setShopLabels(Arrays.asList(labels));
        return shop;
    }

    @Test
    public void listsEntriesAndFindsWhoUsesThem() {
        // The cluster is found later by the name North, which is set here as its title.
        Cluster cluster = new Cluster();
        cluster.setClusterId("K1");
        cluster.setTitle("North");
        clusters.save(cluster);
        ShopGroupLabel group = shopGroupLabels.save(new ShopGroupLabel());
        ShopLabel north = label("north", group, "K1");
        // The south label belongs to cluster K2, so the look-up for the group and K1 must return
        // north alone.
        ShopLabel south = label("south", group, "K2");
        StructuralTagsGroup tagsGroup = structuralTagsGroups.save(new StructuralTagsGroup());
        StructuralTag metro = new StructuralTag();
        metro.setStructuralTagsGroupId(tagsGroup.getId());
        structuralTags.save(metro);
        Region region = regions.save(new Region());
        Locality town = locality(region);
        Locality village = locality(region);
        Organization organization = organizations.save(new Organization());
        Vendor vendor = vendors.save(new Vendor());
        Tag tag = new Tag();
        tag.setClusterId("K1");
        tags.save(tag);
        // A second tag without a cluster must not appear in the K1 listing.
        tags.save(new Tag());
        Category category = categories.save(new Category());

        // S1 in K1 uses town, north, metro, the organization and the vendor; S2 in K2 uses village
        // and both labels, so each reverse look-up below has one known answer.
        Shop s1 = shop("S1", "K1", town, north);
        s1.setStructuralTags(Collections.singletonList(metro));
        s1.setOrganizationExcise(organization);
        s1.setVendor(vendor);
        shops.save(s1);
        shops.save(shop("S2", "K2", village, north, south));
        Cash cash = new Cash();
        cash.setCode("C1");
        cash.setTags(Collections.singletonList(tag));
        cash.setCategories(Collections.singletonList(category));
        cashes.save(cash);
        MiddleServer middleServer = new MiddleServer();
        middleServer.setCode("M1");
        middleServer.setTags(Collections.singletonList(tag));
        middleServers.save(middleServer);

        assertEquals("K1", clusters.findByName("North").getClusterId());
        assertEquals(Collections.singletonList(tag.getId()), ids(tags.findByClusterId("K1"), Tag::getId));
        assertEquals(Collections.singletonList(north.getCode()),
                ids(shopLabels.findByShopGroupLabelAndCluster(group.getId(), "K1"), ShopLabel::getCode));
        assertEquals(1, structuralTags.findByStructuralTagsGroup(tagsGroup.getId()).size());
        assertEquals(2, localities.findByRegionId(region.getId()).size());

        // north is used by both shops and south by S2 only, hence the list [S1, S2] and then a
        // count of 1.
        assertEquals(Arrays.asList("S1", "S2"), ids(shops.findByShopLabelId(new ObjectId(north.getCode())), Shop::getCode));
        assertEquals(1, shops.getCountShopsByShopLabelId(new ObjectId(south.getCode())));
        assertEquals("S1", shops.findByStructuralTagId(new ObjectId(metro.getId())).get(0).getCode());
        assertEquals("S1", shops.findByOrganizationId(organization.getId()).get(0).getCode());
        assertEquals("S1", shops.findByVendorId(vendor.getId()).get(0).getCode());
        assertEquals("S2", shops.findByLocalityId(new ObjectId(village.getId())).get(0).getCode());
        // Only S1 belongs to K1, so town is the one used locality of K1; with a null cluster both
        // town and village count as used.
        assertEquals(Collections.singletonList(town.getId()), ids(localities.findUsedLocalities("K1"), Locality::getId));
        assertEquals(2, localities.findUsedLocalities(null).size());
        // The cash and the middle server both hold the tag, while the category is held by the cash
        // alone.
        assertEquals("C1", cashes.findByTagIdWithoutRefs(new ObjectId(tag.getId())).get(0).getCode());
        assertEquals("M1", middleServers.findByTagId(new ObjectId(tag.getId())).get(0).getCode());
        assertEquals("C1", cashes.findByCategoryIdWithoutRefs(category.getId()).get(0).getCode());
    }

    @Test
    public void unusedEntriesAreFoundUnused() {
        Region region = regions.save(new Region());
        Locality town = locality(region);
        // The label has no cluster, and neither shop saved below refers to it.
        ShopLabel label = label("unused", shopGroupLabels.save(new ShopGroupLabel()), null);
        shops.save(shop("S1", "K1", town));
        // S2 has no locality, so town is the only locality used in K1.
        shops.save(shop("S2", "K1", null));

        // no shop of cluster K2 uses a locality: none is listed, not all of them
        assertTrue(localities.findUsedLocalities("K2").isEmpty());
        assertEquals(0, shops.getCountShopsByShopLabelId(new ObjectId(label.getCode())));
        assertEquals(Collections.singletonList(town.getId()), ids(localities.findUsedLocalities("K1"), Locality::getId));
    }
}
