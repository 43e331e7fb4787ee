package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Cash;
import su.obvaza.cashserver.core.cashregistry.domain.VirtualCash;

/**
 * Репозиторий для работы с кассами (касса-контейнер, касса-тэг экспорта, касса-представитель)
 */
@Repository("virtualCashRepositoryOriginal")
public interface VirtualCashRepository extends PagingAndSortingRepository<VirtualCash, String>,
        TreeObjectRepositoryCustom<VirtualCash, String>, EndpointRepository<VirtualCash>, VirtualCashRepositoryCustom {

    /**
     * Overridden to return a List rather than an Iterable.
     */
    @Override
    List<VirtualCash> findAll();

    /**
     * Поиск касс с указанным контейнером, кроме касс только для проверки лояльности
     *
     * @return кассы с указанным контейнером
     */
    @Query(value = "{ $and: [{ 'containerId': { $ne: null } }, { 'onlyForLoyaltyCheck': { $ne: true } }] }")
    List<VirtualCash> findByContainerIdIsNotNullAndOnlyForLoyaltyCheckIsNotTrue();

    /**
     * Поиск касс без контейнера, но с указанным ip, кроме касс только для проверки лояльности
     *
     * @return кассы без контейнера с указанным ip
     */
    @Query(value = "{ $and: [{ 'containerId': null }, { 'ip' : { $ne: null } }, { 'onlyForLoyaltyCheck': { $ne: true } }] }")
    List<VirtualCash> findByContainerIdIsNullAndIpIsNotNullAndOnlyForLoyaltyCheckIsNotTrue();

    /**
     * Parent is stored as a reference, so the argument is the parent's id.
     */
    @Query(value = "{ 'parent.$id': ?0}")
    List<VirtualCash> findByParentCode(String parent);

    /**
     * Results come without parent, so the referenced document is not loaded.
     */
    @Query(value = "{ 'parent.$id': ?0}", fields = "{ 'parent': 0 }")
    List<VirtualCash> findByParentCodeWithoutParent(String parent);

    @Query(value = "{ 'parent.$id': ?0}", exists = true)
    boolean existsByParent(String parent);

    /**
     * Поиск касс по идентификатору тэгов.
     *
     * @param configTagsId идентификатор тэгов
     * @param clusterId    идентификатор кластера
     * @return Список касс имеющих указанный тэг
     */
    @SuppressWarnings("SpringDataQueryMethodInspection")
    @Query(value = "{ 'tags.$id': {'$in':?0}, 'clusterId': ?1, 'cashserverId': {'$in':?2}}",
            fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0, 'configTagsGroup': 0}")
    List<VirtualCash> findByTagIdWithoutRefs(List<ObjectId> configTagsId, String clusterId, List<String> cashserverIds);

    /**
     * Поиск касс по идентификатору тэгов.
     *
     * @param configTagsId идентификатор тэгов
     * @return Список касс имеющих указанный тэг
     */
    @SuppressWarnings("SpringDataQueryMethodInspection")
    @Query(value = "{ 'tags.$id': {'$in':?0}, 'cashserverId': {'$in':?1}}",
            fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0, 'configTagsGroup': 0}")
    List<VirtualCash> findByTagIdWithoutRefs(List<ObjectId> configTagsId, List<String> cashserverIds);

    /**
     * Поиск всех касс в кластере
     *
     * @param clusterId идентификатор кластера
     * @return все кассы в кластере
     */
    @SuppressWarnings("SpringDataQueryMethodInspection")
    @Query(value = "{'clusterId': ?0, 'cashserverId': {'$in':?1}}",
            fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0, 'configTagsGroup': 0}")
    List<VirtualCash> findAllCashesWithoutRefs(String clusterId, List<String> cashserverIds);

    /**
     * Unlike the other overload, this returns Cash, has no cluster filter, and leaves the excluded
     * fields unset.
     */
    @SuppressWarnings("SpringDataQueryMethodInspection")
    @Query(value = "{'cashserverId': {'$in':?0}}",
            fields = "{'cashCommon': 0, 'parent': 0, 'tags': 0, 'configTagsGroup': 0}")
    List<Cash> findAllCashesWithoutRefs(List<String> cashserverIds);

    boolean existsByTerminalId(String terminalId);

    boolean existsByCode(String code);

    /**
     * Checks whether any cash under this parent already has this displayCode.
     */
    @Query(value = "{ 'displayCode': ?0, 'parent.$id': ?1}", exists = true)
    boolean existsByDisplayCodeAndParent(String code, String parent);

    /**
     * Only _id, terminalId and clusterId are filled in. An empty codes argument matches every
     * cash.
     */
    @Query(value = "{'_id': {'$nin': ?0}}", fields = "{'_id':1, 'terminalId': 1, 'clusterId': 1}")
    List<VirtualCash> findByCodeNotInButOnlyIdAndTerminalIdAndClusterId(Iterable<String> codes);

    /**
     * Only cashes whose putDictInQueueMode is exactly true are returned.
     */
    @Query(value = "{'cashCommon.putDictInQueueMode':true, 'clusterId': ?0}")
    List<VirtualCash> findInQueueModeByClusterId(String clusterId);

    /**
     * An empty codes list returns no cashes.
     */
    List<VirtualCash> findByCodeInAndContainerIdIsNotNull(List<String> codes);

    /**
     * Matches on displayCode within the parent; throws if several cashes match.
     */
    @Query(value = "{ 'displayCode': ?0, 'parent.$id': ?1}")
    VirtualCash findByCodeAndParent(String displayCode, String parent);
}
