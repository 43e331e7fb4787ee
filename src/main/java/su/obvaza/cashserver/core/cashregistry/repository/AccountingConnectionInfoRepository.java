/*
 * Spring Data repository for the single AccountingConnectionInfo collection, combining generated
 * paging and sorting queries with the shared ObjectRepositoryCustom methods.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;
import java.util.Set;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.AccountingConnectionInfo;

/**  
 *  Репозиторий инстанцирующий методы для взаимодействия с единственной коллекцией AccountingConnectionInfo
 *	@see su.obvaza.cashserver.core.cashregistry.domain.AccountingConnectionInfo
 */
@Repository("accountingConnectionInfoRepositoryOriginal")
public interface AccountingConnectionInfoRepository extends
		PagingAndSortingRepository<AccountingConnectionInfo, String>,
		ObjectRepositoryCustom<AccountingConnectionInfo, String> {

	/**
	 * The empty filter matches every document. The projection drops the listed fields, so the
	 * results carry the id and any fields that are not excluded, not full connection data.
	 */
	@Query(value = "{}", fields = "{ 'name': 0, 'host': 0, 'portLogic': 0, 'portAdmin': 0, 'timeout': 0, 'terminalIds': 0, 'alternativeConnections': 0 }")
	List<AccountingConnectionInfo> getAllIds();
	
	/**
	 * Derived query that uses $in on the state field, so an empty set matches no documents.
	 */
	List<AccountingConnectionInfo> findByStateIn(Set<AccountingConnectionInfo.ConnectionInfoState> states);
}
