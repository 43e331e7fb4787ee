/*
 * Builds MongoDB filters for shops and turns stored documents into Shop objects at two levels of
 * detail. Each query method assembles a BasicDBObject and hands it to the inherited find methods.
 * findDeadConfigTagsGroupIds asks for the SHORT converter. plainConvert starts from shortConvert
 * and adds the remaining fields, so any field set in shortConvert appears in both forms.
 * Referenced documents become stubs that hold only the id taken from their DBRef.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.google.common.collect.Lists;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.util.CollectionUtils;

import su.obvaza.cashserver.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.cashserver.core.cashregistry.domain.Locality;
import su.obvaza.cashserver.core.cashregistry.domain.MiddleServer;
import su.obvaza.cashserver.core.cashregistry.domain.Organization;
import su.obvaza.cashserver.core.cashregistry.domain.Shop;
import su.obvaza.cashserver.core.cashregistry.domain.ShopLabel;
import su.obvaza.cashserver.core.cashregistry.domain.StructuralTag;
import su.obvaza.cashserver.core.cashregistry.domain.TreeObjectState;
import su.obvaza.cashserver.core.cashregistry.domain.Vendor;
import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.cashserver.core.cashregistry.domain.tree.StringFilter;

public class ShopRepositoryImpl extends TreeObjectRepositoryImpl<Shop, String> implements ShopRepositoryCustom {

    /**
     * Key of the parent reference, which shortConvert reads to detect a middle server parent.
     */
    private static final String PARENT = "parent";


    /**
     * All given criteria are joined by AND, and a null or empty argument adds no condition. With
     * every argument null or empty, the filter document is empty. Example: cluster "c1" plus one
     * tag gives {clusterId: "c1", $and: [{$or: [...]}]}.
     */
    public List<Shop> findWithOnlyParentId(StringFilter nameAndCodeFilter, String cluster, List<String> tags, Set<String> localityIds) {
        BasicDBObject query = new BasicDBObject();
        if (StringUtils.isNotEmpty(cluster)) {
            query.append("clusterId", cluster);
        }
        if (nameAndCodeFilter != null) {
            // A shop matches when either its displayCode or its title satisfies the filter.
            query.append("$or", Arrays.asList(buildQueryByFilter("displayCode", nameAndCodeFilter),
                    buildQueryByFilter("title", nameAndCodeFilter)));
        }
        if (!CollectionUtils.isEmpty(tags)) {
            // Each tag string must be a valid ObjectId hex string, or the ObjectId constructor
            // throws IllegalArgumentException. The $or sits inside $and because the top-level $or
            // key may already hold the name filter, and one document cannot carry two $or keys.
            List<ObjectId> tagIds = Lists.transform(tags, ObjectId::new);
            // A shop matches when any of its structural tags, its type or any of its metro
            // stations references one of the given ids.
            query.append("$and", Collections.singletonList(new BasicDBObject("$or", Arrays.asList(new BasicDBObject().append("structuralTags.$id", new BasicDBObject("$in", tagIds)),
                                              new BasicDBObject().append("type.$id", new BasicDBObject("$in", tagIds)),
                                              new BasicDBObject().append("metroStations.$id", new BasicDBObject("$in", tagIds))))
                         ));
        }
        if (!CollectionUtils.isEmpty(localityIds)) {
            // The set is copied into a list because Lists.transform needs a List; the same
            // ObjectId format rule applies to each locality id.
            query.append("locality.$id", new BasicDBObject("$in", Lists.transform(new ArrayList<>(localityIds), ObjectId::new)));
        }

        return find(query);
    }

    /**
     * The parent is set only when it is a DBRef into the middleServer collection. A parent in any
     * other collection leaves the shop's parent unset.
     */
    protected Shop shortConvert(DBObject o) {
        Shop shop = new Shop();
        shop.setCode(o.get("_id").toString());
        shop.setDisplayCode((String) o.get("displayCode"));
        shop.setTitle((String) o.get("title"));
        shop.setClusterId((String) o.get("clusterId"));
        if (o.get(PARENT) != null && "middleServer".equals(((DBRef) o.get(PARENT)).getCollectionName())) {
            MiddleServer middleServer = new MiddleServer();
            middleServer.setCode(((DBRef)o.get(PARENT)).getId().toString());
            shop.setParent(middleServer);
        }
        shop.setCashserverId((String) o.get("cashserverId"));
        return shop;
    }

    /**
     * The parent stays limited to middle servers, since it comes from shortConvert.
     */
    protected Shop plainConvert(DBObject o) {
        Shop shop = shortConvert(o);
        shop.setExtendedOptions((String) o.get("extendedOptions"));
        shop.setEnvironmentId((String) o.get("environmentId"));
        shop.setKppExcise((String) o.get("kppExcise"));
        shop.setFsrarIdExcise((String) o.get("fsrarIdExcise"));
        shop.setAddress((String) o.get("address"));
        // The stored string must equal a TreeObjectState constant name exactly, or valueOf throws
        // IllegalArgumentException; a missing state stays null.
        shop.setState(o.get("state") == null ? null :TreeObjectState.valueOf((String) o.get("state")));
        if (o.get("organizationExcise") != null) {
            Organization organizationExcise = new Organization();
            organizationExcise.setId(((DBRef) o.get("organizationExcise")).getId().toString());
            shop.setOrganizationExcise(organizationExcise);
        }
        if (o.get("locality") != null) {
            Locality locality = new Locality();
            locality.setId(((DBRef) o.get("locality")).getId().toString());
            shop.setLocality(locality);
        }
        if (o.get("configTagsGroup") != null) {
            ConfigTagsGroup configTagsGroup = new ConfigTagsGroup();
            configTagsGroup.setId(((DBRef) o.get("configTagsGroup")).getId().toString());
            shop.setConfigTagsGroup(configTagsGroup);
        }
        if (o.get("vendor") != null) {
            Vendor vendor = new Vendor();
            vendor.setId(((DBRef) o.get("vendor")).getId().toString());
            shop.setVendor(vendor);
        }
        if (o.get("shopLabels") != null) {
            List<ShopLabel> shopLabels = new ArrayList<>();
            // Every element must be a DBRef. For labels the referenced id goes into code, while
            // exchange types and structural tags below put it into id.
            for (DBRef s : (List<DBRef>) o.get("shopLabels")) {
                ShopLabel tag = new ShopLabel();
                tag.setCode(s.getId().toString());
                shopLabels.add(tag);
            }
            shop.setShopLabels(shopLabels);
        }
        if(o.get("exchangeTypes") != null) {
            List<ExchangeType> exchangeTypes = new ArrayList<>();
            for (DBRef t : (List<DBRef>)o.get("exchangeTypes")) {
                ExchangeType exchangeType = new ExchangeType();
                exchangeType.setId(t.getId().toString());
                exchangeTypes.add(exchangeType);
            }
            shop.setExchangeTypes(exchangeTypes);
        }
        if(o.get("structuralTags") != null) {
            List<StructuralTag> structuralTags = new ArrayList<>();
            for (DBRef s : (List<DBRef>)o.get("structuralTags")) {
                StructuralTag tag = new StructuralTag();
                tag.setId(s.getId().toString());
                structuralTags.add(tag);
            }
            shop.setStructuralTags(structuralTags);
        }
        // These fields must be stored as 64-bit integers and doubles to pass the casts; missing
        // fields give null.
        shop.setOpeningTime((Long) o.get("openingTime"));
        shop.setClosingTime((Long) o.get("closingTime"));
        shop.setLatitude((Double) o.get("latitude"));
        shop.setLongitude((Double) o.get("longitude"));
        return shop;
    }

    @Override
    public List<Shop> findDeadConfigTagsGroupIds(List<ObjectId> configTagsGroupIds, String environmentId) {
        BasicDBObject query = new BasicDBObject();
        // If either argument is null, no query runs. An empty id list makes $nin exclude nothing,
        // so every shop of that environment with a group is returned.
        if(environmentId != null && configTagsGroupIds != null) {
            query.append("environmentId", environmentId);
            BasicDBObject queryForConfigTagsGroup = new BasicDBObject();
            queryForConfigTagsGroup.append("$exists", true);
            queryForConfigTagsGroup.append("$nin", configTagsGroupIds);
            query.append("configTagsGroup.$id", queryForConfigTagsGroup);
            return find(query, null, null, null, ObjectConverterType.SHORT);
        } else {
            return Collections.emptyList();
        }
    }
}
