/*
 * Declares Cash queries whose implementation is outside this interface: one by config tag group
 * and shop, one by config tag group and environment.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;
import java.util.Set;

import org.bson.types.ObjectId;

import su.obvaza.cashserver.core.cashregistry.domain.Cash;

public interface CashRepositoryCustom {

    /**
     * Takes config tag group ids as Strings and shop ids as a Set.
     */
    List<Cash> findByConfigTagsGroupIdsAndShopIdsWithOnlyParentId(List<String> configTagsGroupIds, Set<String> shopIds);

    List<Cash> findDeadConfigTagsGroupIds(List<ObjectId> configTagsGroupIds, String environmentId);
}
