/*
 * Spring Data MongoDB repository for ShopGroupLabel documents with String ids, combining paging
 * and sorting CRUD, a custom repository interface, and JSON queries by name and cluster id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.ShopGroupLabel;

@Repository("shopGroupLabelRepositoryOriginal")
public interface ShopGroupLabelRepository extends PagingAndSortingRepository<ShopGroupLabel, String>, ObjectRepositoryCustom<ShopGroupLabel, String> {

    /**
     * Narrows the inherited Iterable result to a List.
     */
    @Override
    List<ShopGroupLabel> findAll();

    /**
     * Returns null when no document has this name.
     */
    @Query("{ 'name' : ?0 }")
    ShopGroupLabel findByName(String name);
    
    @Query("{ 'name' : ?0, 'clusterId': ?1 }")
    ShopGroupLabel findByNameAndClusterId(String name, String clusterId);
    
    @Query("{ 'clusterId': ?0 }")
    List<ShopGroupLabel> findByClusterId(String clusterId);

    /**
     * With count set, this returns the number of matching documents rather than the documents.
     * MongoDB's $ne also matches documents that have no name field.
     */
    @Query(value = "{ 'name': { '$ne' : ?0 } }", count = true)
    long countNotEqualsByName(String name);

}
