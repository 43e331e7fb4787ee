/*
 * Spring Data repository for PuppetObjectVisibility records, keyed by object code and type, with a
 * count and a single lookup.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetObjectType;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetObjectVisibility;

public interface PuppetObjectVisibilityRepository extends PagingAndSortingRepository<PuppetObjectVisibility, String>, ObjectRepositoryCustom<PuppetObjectVisibility, String> {

    /**
     * Derived count over the same code-and-type pair, so callers can test existence without
     * loading the record.
     */
    int countByPuppetObjectCodeAndType(String puppetObjectCode, PuppetObjectType type);

    PuppetObjectVisibility findByPuppetObjectCodeAndType(String puppetObjectCode, PuppetObjectType type);

}
