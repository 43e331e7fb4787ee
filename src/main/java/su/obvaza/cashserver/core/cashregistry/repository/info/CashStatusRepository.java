/*
 * Spring Data CRUD repository for CashStatus entities keyed by String ids, exposed under an
 * explicit bean name.
 */
package su.obvaza.cashserver.core.cashregistry.repository.info;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.info.CashStatus;

@Repository(value = "cashStatusRepositoryOriginal")
public interface CashStatusRepository extends CrudRepository<CashStatus, String> {

}
