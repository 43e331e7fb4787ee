/*
 * Repository for shop labels, with a list findAll and lookups by name, cluster and owning shop
 * group label.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.ShopLabel;

@Repository("shopLabelRepositoryOriginal")
public interface ShopLabelRepository extends PagingAndSortingRepository<ShopLabel, String>, ObjectRepositoryCustom<ShopLabel, String> {

    @Override
    List<ShopLabel> findAll();

    /**
     * Derived query on name that returns a single label.
     */
    ShopLabel findByName(String name);

    @Query("{ 'clusterId': ?0 }")
    List<ShopLabel> findByCluster(String clusterId);


    /**
     * Compares the whole shopGroupLabel reference as an embedded document against collection
     * shopGroupLabel and the given id, so only an exactly equal reference matches.
     */
    @Query("{ 'shopGroupLabel' :{ '$ref': 'shopGroupLabel', '$id':?0} }")
    List<ShopLabel> findByShopGroupLabel(String shopGroupLabelId);

    /**
     * Adds a name match to the same reference match and returns a single label.
     */
    @Query("{ 'name' : ?0, 'shopGroupLabel' :{ '$ref': 'shopGroupLabel', '$id':?1}  }")
    ShopLabel findByNameAndShopGroupLabel(String name, String shopGroupLabelId);
    
    /**
     * The same reference match, further limited to one cluster.
     */
    @Query("{ 'shopGroupLabel' :{ '$ref': 'shopGroupLabel', '$id':?0} , 'clusterId': ?1 }")
    List<ShopLabel> findByShopGroupLabelAndCluster(String shopGroupLabelId, String clusterId);
}
