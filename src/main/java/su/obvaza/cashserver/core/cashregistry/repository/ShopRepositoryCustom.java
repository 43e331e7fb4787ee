/*
 * Declares two shop lookups on top of the generic repository. One filters by name or code,
 * cluster, tags and localities. The other finds shops whose config tag group reference lies
 * outside a given id list.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;
import java.util.Set;

import org.bson.types.ObjectId;

import su.obvaza.cashserver.core.cashregistry.domain.Shop;
import su.obvaza.cashserver.core.cashregistry.domain.tree.StringFilter;

public interface ShopRepositoryCustom {
	public List<Shop> findWithOnlyParentId(StringFilter nameAndCodeFilter, String cluster, List<String> tags, Set<String> localityIds);

	public List<Shop> findDeadConfigTagsGroupIds(List<ObjectId> configTagsGroupIds, String environmentId);
}
