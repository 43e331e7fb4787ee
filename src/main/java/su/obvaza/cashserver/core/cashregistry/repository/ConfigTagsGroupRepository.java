/*
 * Spring Data repository for ConfigTagsGroup documents, with string queries by cluster,
 * environment and code, and by whether a config tag id is in a group's tag list.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.ConfigTagsGroup;

@Repository("configTagsGroupRepositoryOriginal")
public interface ConfigTagsGroupRepository extends PagingAndSortingRepository<ConfigTagsGroup, String>,
        ConfigTagsGroupRepositoryCustom, ObjectRepositoryCustom<ConfigTagsGroup, String> {
    List<ConfigTagsGroup> findAll();

    List<ConfigTagsGroup> findAll(Iterable<String> ids);

    /**
     * Expects at most one group for each cluster, environment and code triple; returns null when
     * none matches.
     */
    @Query(value = "{ 'clusterId' : ?0, 'environmentId' : ?1, 'code' : ?2 }")
    public ConfigTagsGroup findByClusterIdEnvironmentAndCode(final String clusterId, final String environmentId, final String code);

    @Query(value = "{ 'environmentId' : ?0, 'code' : ?1 }")
    public ConfigTagsGroup findByEnvironmentAndCode(final String environmentId, final String code);

    @Query(value = "{ 'environmentId' : ?0 }")
    public List<ConfigTagsGroup> findByEnvironmentId(final String environmentId);

    /**
     * On an array field, $in over a one-element list matches groups whose configTagIds contain the
     * id: tag "t1" matches ["t0","t1"].
     */
    @Query(value = "{ 'configTagIds' : { '$in': [?0] } }")
    public List<ConfigTagsGroup> findByConfigTag(final String configTagId);

    /**
     * Uses the same membership test but keeps only groups whose deleted field is exactly false.
     */
    @Query(value = "{ 'configTagIds' : { '$in': [?0] }, 'deleted' : false }")
    public List<ConfigTagsGroup> findNotDeletedByConfigTag(final String configTagId);
}
