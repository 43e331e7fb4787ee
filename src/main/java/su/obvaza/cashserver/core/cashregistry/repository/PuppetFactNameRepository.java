/*
 * Spring Data MongoDB repository for PuppetFactName documents, with only the standard operations
 * plus a lookup by dynamic name.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetFactName;

public interface PuppetFactNameRepository extends PagingAndSortingRepository<PuppetFactName, String> {

    @Override
    List<PuppetFactName> findAll(Iterable<String> ids);

    /**
     * Exact match on dynamicName; several documents may share it, hence the List result.
     */
    @Query(value = "{ 'dynamicName' : ?0 }")
    List<PuppetFactName> findByDynamicName(String dynamicName);

}
