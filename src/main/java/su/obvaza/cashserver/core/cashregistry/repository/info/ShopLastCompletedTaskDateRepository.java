/*
 * Spring Data repository for ShopLastCompletedTaskDate records whose _id holds code and task
 * fields; besides inherited CRUD it adds MongoDB JSON queries filtering by either field or both.
 */
package su.obvaza.cashserver.core.cashregistry.repository.info;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.info.ShopLastCompletedTaskDate;

@Repository(value = "shopLastCompletedTaskDateRepositoryOriginal")
public interface ShopLastCompletedTaskDateRepository extends CrudRepository<ShopLastCompletedTaskDate, String> {

    @Query("{ '_id.code': ?0}")
    List<ShopLastCompletedTaskDate> findByShop(String code);

    @Query("{ '_id.task': ?0}")
    List<ShopLastCompletedTaskDate> findByTask(String task);

    /**
     * Both fields must match; ?0 and ?1 bind the parameters in declaration order.
     */
    @Query("{ '_id.code': ?0, '_id.task' : ?1}")
    List<ShopLastCompletedTaskDate> findByShopAndTask(String code, String task);

}
