/*
 * Spring Data repository for AttributeBasedAccessControl documents, with the shared custom object
 * methods.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.AttributeBasedAccessControl;

@Repository("attributeBasedAccessControlRepositoryOriginal")
public interface AttributeBasedAccessControlRepository extends
		PagingAndSortingRepository<AttributeBasedAccessControl, String>,
		ObjectRepositoryCustom<AttributeBasedAccessControl, String> {

	/**
	 * Overridden only to return a List rather than an Iterable.
	 */
	@Override
	List<AttributeBasedAccessControl> findAll();

}
