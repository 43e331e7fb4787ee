/*
 * Spring Data CRUD repository for ShopLastLoadStart entities keyed by String ids, registered as a
 * bean under an explicit name.
 */
package su.obvaza.cashserver.core.cashregistry.repository.info;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.info.ShopLastLoadStart;

@Repository(value = "shopLastLoadStartRepositoryOriginal")
public interface ShopLastLoadStartRepository extends CrudRepository<ShopLastLoadStart, String> {

}
