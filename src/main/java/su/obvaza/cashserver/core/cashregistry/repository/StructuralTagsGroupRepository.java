/*
 * Spring Data repository for structural tag groups under an explicit bean name, with paging,
 * sorting, the custom object methods and a lookup by name within a cluster.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.StructuralTagsGroup;

@Repository("structuralTagsGroupRepositoryOriginal")
public interface StructuralTagsGroupRepository extends PagingAndSortingRepository<StructuralTagsGroup, String>, ObjectRepositoryCustom<StructuralTagsGroup, String> {
	List<StructuralTagsGroup> findAll();

	/**
	 * ?0 and ?1 take the name and cluster in order; both must match.
	 */
	@Query("{ 'name' : ?0, 'clusterId': ?1 }")
	StructuralTagsGroup findByNameAndClusterId(String name, String cluster);
}
