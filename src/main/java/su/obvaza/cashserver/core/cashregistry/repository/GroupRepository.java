/*
 * Spring Data repository for Group documents, queried through the parent DBRef to walk the group
 * tree from root groups down to children, and by display code with or without a cluster.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Group;

@Repository("groupRepositoryOriginal")
public interface GroupRepository extends PagingAndSortingRepository<Group, String> {

    /**
     * Matches groups whose parent reference has no $ref, which includes groups with no parent
     * field.
     */
    @Query("{'parent.$ref':null}")
    public List<Group> findRootGroups();

    @Override
    public List<Group> findAll();

    @Query("{ 'parent.$id': ?0}")
    public List<Group> findByParentCode(String code);

    /**
     * Same match as findByParentCode, with the parent field left out of the results;
     * getGroupCodesByParentCode returns only _id.
     */
    @Query(value = "{ 'parent.$id': ?0}", fields = "{ 'parent': 0 }")
    public List<Group> findByParentCodeWithoutParent(String code);

    @Query(value = "{ 'parent.$id': ?0}", count = true)
    public int getCountByParentCode(String code);

    @Query("{ 'displayCode': ?0}")
    public List<Group> findByCode(String code);

    @Query("{ 'displayCode': ?0, 'clusterId': ?1}")
    public List<Group> findByCodeAndCluster(String code, String clusterId);

    @Query(value = "{ 'parent.$id': ?0}", fields = "{ '_id' : 1 }")
    List<Group> getGroupCodesByParentCode(String code);
}
