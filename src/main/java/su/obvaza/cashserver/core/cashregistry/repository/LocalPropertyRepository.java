/*
 * Spring Data repository for local properties keyed by String ids. It combines derived lookups on
 * property name and key with MongoDB queries that hide entries flagged unvisible, plus the generic
 * filter methods of ObjectRepositoryCustom.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.LocalProperty;

@Repository("localPropertyRepositoryOriginal")
public interface LocalPropertyRepository
        extends PagingAndSortingRepository<LocalProperty, String>, ObjectRepositoryCustom<LocalProperty, String> {
    @Override
    List<LocalProperty> findAll();

    /**
     * $ne true also matches documents where unvisible is false, null or absent, so only an
     * explicit true hides a property, here and in the paged variant below.
     */
    @Query("{'unvisible': {'$ne': true} }")
    List<LocalProperty> findVisible();

    @Query("{'unvisible': {'$ne': true} }")
    Page<LocalProperty> findVisibleByPage(Pageable pageable);

    LocalProperty findByPropertyNameAndKey(String propertyName, String key);

    boolean existsByPropertyNameAndKey(String propertyName, String key);

    void deleteByPropertyNameAndKey(String propertyName, String key);
}
