/*
 * Spring Data repository for ShopStatus records whose _id combines a code and a task; its MongoDB
 * JSON queries look records up by code, task or both, and delete them by both.
 */
package su.obvaza.cashserver.core.cashregistry.repository.info;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.info.ShopStatus;

@Repository(value = "shopStatusRepositoryOriginal")
public interface ShopStatusRepository extends CrudRepository<ShopStatus, String> {

    @Query("{ '_id.code': ?0}")
    List<ShopStatus> findByShop(String code);

    @Query("{ '_id.task': ?0}")
    List<ShopStatus> findByTask(String task);

    @Query("{ '_id.code': ?0, '_id.task' : ?1}")
    List<ShopStatus> findByShopAndTask(String code, String task);

    /**
     * Matches the shop's records for any listed task, plus its 'all' record only when its status
     * is STATUS_DB_LOCKED; for tasks [a], an unlocked 'all' record is left out.
     */
    @Query("{$and: [{'_id.code': ?0}, {$or: [{'_id.task' : {$in: ?1}}, {'_id.task' : 'all', 'status': 'STATUS_DB_LOCKED'}] }]}")
    Set<ShopStatus> findByShopAndTask(String code, Collection<String> tasks);

    /**
     * delete = true removes every matching document instead of returning them.
     */
    @Query(value="{ '_id.code': ?0, '_id.task' : ?1}", delete = true)
    void deleteByShopAndTask(String code, String task);

}
