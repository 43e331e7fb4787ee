/*
 * Spring Data repository for AccountingScheduledImpact documents, keyed by a String id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.AccountingScheduledImpact;

@Repository("accountingScheduledImpactRepositoryOriginal")
public interface AccountingScheduledImpactRepository extends PagingAndSortingRepository<AccountingScheduledImpact,String> {

	/**
	 * Overridden to return a List instead of the Iterable the base interface declares.
	 */
	@Override
	List<AccountingScheduledImpact> findAll();

	/**
	 * Both parameters must match exactly, by position: ?0 is the card number and ?1 is the action
	 * id.
	 */
	@Query("{'cardNumber':?0 , 'actionId':?1 }")
	List<AccountingScheduledImpact> findByCardNumberAndActionId(String cardNumber, String actionId);

}
