/*
 * Spring Data repository for tags under an explicit bean name, adding a lookup by exact name and a
 * JSON query selecting all tags of one cluster.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Tag;

@Repository("tagRepositoryOriginal")
public interface TagRepository extends PagingAndSortingRepository<Tag, String>, ObjectRepositoryCustom<Tag, String>{
    /**
     * The query is derived from the method name and matches the name field exactly.
     */
    Tag findByName(String name);

    List<Tag> findAll();

    @Query("{ 'clusterId': ?0 }")
    List<Tag> findByClusterId(String clusterId);
}
