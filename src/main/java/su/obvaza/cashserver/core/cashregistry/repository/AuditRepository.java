/*
 * Spring Data repository for Audit records, keyed by String id, with the shared custom object
 * methods.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Audit;

@Repository("auditRepositoryOriginal")
public interface AuditRepository extends PagingAndSortingRepository<Audit, String>, ObjectRepositoryCustom<Audit, String> {

	/**
	 * Returns every audit record as a List.
	 */
	@Override
	List<Audit> findAll();

}
