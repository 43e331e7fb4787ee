/*
 * Declares the Spring Data MongoDB repository for Shop documents. It combines paging and sorting
 * CRUD with JSON queries that match reference fields such as parent, shopLabels, exchangeTypes,
 * structuralTags, locality and configTagsGroup by their stored $id. It also mixes in the methods
 * of ShopRepositoryCustom and TreeObjectRepositoryCustom. Shops form a tree through the parent
 * reference.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Shop;

@Repository("shopRepositoryOriginal")
public interface ShopRepository extends PagingAndSortingRepository<Shop, String>, ShopRepositoryCustom, TreeObjectRepositoryCustom<Shop, String>{

    /**
     * Matches shops whose parent reference has no $ref, meaning the field is null or absent, so
     * these are the tree roots.
     */
    @Query("{'parent.$ref':null}")
    List<Shop> findRootShops();

    List<Shop> findAll();

    @Query("{ 'parent.$id': ?0}")
    List<Shop> findByParentCode(String parent);

    /**
     * The projection leaves out the parent field, so the returned shops carry no loaded parent.
     */
    @Query(value = "{ 'parent.$id': ?0 }", fields="{ 'parent': 0 }")
    List<Shop> findByParentCodeWithoutParent(String parent);

    /**
     * With count=true the query returns the number of matching shops instead of the documents.
     */
    @Query(value="{ 'parent.$id': ?0}", count=true)
    int getCountByParentCode(String parentCode);

    @Query("{ 'parent.$id': {$in: ?0}}")
    List<Shop> findByParentCodes(List<String> parentCodes);

    @Query("{ 'shopLabels.$id': ?0 }")
    List<Shop> findByShopLabelId(ObjectId shopLabelId);

    @Query(value = "{ 'shopLabels.$id': ?0 }", count = true)
    int getCountShopsByShopLabelId(ObjectId shopLabelId);

    @Query("{ 'clusterId': ?0 }")
	List<Shop> findByClusterId(String clusterId);

    @Query("{ 'displayCode' : ?0 }")
	List<Shop> findByCode(String code);

    @Query("{ 'displayCode' : ?0, 'clusterId': ?1 }")
    List<Shop> findByCodeAndCluster(String code, String cluster);

    /**
     * Unlike the $id-only matches, this compares the whole embedded reference document, so a
     * stored value only matches with exactly these fields in this order.
     */
    @Query("{ 'organizationExcise' : { '$ref': 'organization', '$id':?0} }")
	List<Shop> findByOrganizationId(String organizationId);

	@Query("{ 'vendor': { '$ref':'vendor', '$id':?0 } }")
	List<Shop> findByVendorId(String vendorId);

	@Query("{ 'exchangeTypes.$id': ?0 }")
	List<Shop> findByExchangeType(ObjectId exchangeTypeId);

	/**
	 * Only _id is projected, so every other field of the returned shops stays unset.
	 */
	@Query(value = "{ 'parent.$id': ?0}", fields="{ '_id' : 1 }")
	List<Shop> getShopCodesByParentCode(String parentCode);

	@Query("{ 'structuralTags.$id': ?0 }")
	List<Shop> findByStructuralTagId(ObjectId structuralTagId);

	/**
	 * Excludes the listed reference collections, so parent and plain fields are still loaded.
	 */
	@Query(value = "{ 'configTagsGroup.$id':?0 }", fields="{ 'tags': 0, 'shopLabels': 0, 'categories': 0, 'exchangeTypes': 0, 'organizationExcise': 0, 'locality': 0, 'structuralTags': 0, 'configTagsGroup': 0 }")
	List<Shop> findByConfigTagsGroupIdWithOnlyParentRef(ObjectId configTagsGroupId);

	@Query("{ 'locality.$id': ?0  }")
	List<Shop> findByLocalityId(ObjectId localityId);

}
