/*
 * Spring Data repository for PuppetImportedObject records, queried through method-name-derived
 * finders by environment and object type.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetImportedObject;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetObjectType;

public interface PuppetImportedObjectRepository extends PagingAndSortingRepository<PuppetImportedObject, String> {

    List<PuppetImportedObject> findByEnvironmentIdAndType(String environmentId, PuppetObjectType type);

    /**
     * Derived query requiring equality on all three fields, which returns at most one imported
     * object.
     */
    PuppetImportedObject findByFileNameAndEnvironmentIdAndType(String fileName, String environmentId, PuppetObjectType type);

}
