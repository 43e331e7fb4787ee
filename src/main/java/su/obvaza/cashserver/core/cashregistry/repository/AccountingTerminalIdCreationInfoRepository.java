/*
 * Spring Data repository for AccountingTerminalIdCreationInfo records, which are looked up by the
 * id of the accounting connection they belong to.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.AccountingTerminalIdCreationInfo;

@Repository("accountingTerminalIdCreationInfoRepositoryOriginal")
public interface AccountingTerminalIdCreationInfoRepository
		extends PagingAndSortingRepository<AccountingTerminalIdCreationInfo, String>,
		ObjectRepositoryCustom<AccountingTerminalIdCreationInfo, String> {

	/**
	 * Derived query that needs both the connection id and the successCreation flag to match.
	 */
	List<AccountingTerminalIdCreationInfo> findByAccountingConnectionIdAndSuccessCreation(
			String accountingConnectionId, Boolean successCreation);

	List<AccountingTerminalIdCreationInfo> findByAccountingConnectionId(String accountingConnectionId);

	/**
	 * Matches only records whose successCreation is false. It returns a single entity rather than
	 * a list, and returns null when none match.
	 */
	@Query("{'successCreation':false,'accountingConnectionId':?0}")
	AccountingTerminalIdCreationInfo findFirstFalseByAccountingConnectionId(String accountingConnectionId);

}
