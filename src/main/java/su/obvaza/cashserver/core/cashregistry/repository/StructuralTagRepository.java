/*
 * Spring Data repository for structural tags, registered under an explicit bean name. It combines
 * paging and sorting with the custom object methods and adds two JSON queries keyed on the group
 * id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.StructuralTag;

@Repository("structuralTagRepositoryOriginal")
public interface StructuralTagRepository extends PagingAndSortingRepository<StructuralTag, String>, ObjectRepositoryCustom<StructuralTag, String> {
	List<StructuralTag> findAll();

	/**
	 * ?0 is replaced by the argument, so this matches tags whose stored structuralTagsGroupId
	 * string equals id.
	 */
	@Query("{ 'structuralTagsGroupId' : ?0 }")
	List<StructuralTag> findByStructuralTagsGroup(String id);

	/**
	 * Both the name and the group id must match; the query returns a single tag.
	 */
	@Query("{ 'name' : ?0, 'structuralTagsGroupId': ?1 }")
	StructuralTag findByNameAndStructuralTagsGroupId(String name, String structuralTagsGroupId);
}
