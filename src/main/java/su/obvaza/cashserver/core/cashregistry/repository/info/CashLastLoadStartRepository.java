/*
 * Spring Data CRUD repository storing CashLastLoadStart entities keyed by a String id, registered
 * as a Spring bean under an explicit name.
 */
package su.obvaza.cashserver.core.cashregistry.repository.info;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.info.CashLastLoadStart;

@Repository(value = "cashLastLoadStartRepositoryOriginal")
public interface CashLastLoadStartRepository extends CrudRepository<CashLastLoadStart, String> {

}
