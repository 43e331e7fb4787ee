/*
 * Spring Data repository for CashState documents keyed by a String id; it adds nothing to the
 * inherited CRUD, paging and sorting methods.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.operation.day.CashState;

@Repository("cashStateRepository")
public interface CashStateRepository extends PagingAndSortingRepository<CashState, String> {

}
