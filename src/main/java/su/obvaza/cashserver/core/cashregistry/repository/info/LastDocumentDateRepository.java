/*
 * Spring Data CRUD repository for LastDocumentDate entities with String ids, published as a bean
 * under an explicit name.
 */
package su.obvaza.cashserver.core.cashregistry.repository.info;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.info.LastDocumentDate;

@Repository(value = "lastDocumentDateRepositoryOriginal")
public interface LastDocumentDateRepository extends CrudRepository<LastDocumentDate, String> {

}
