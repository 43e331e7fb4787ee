/*
 * Spring Data repository for ConfigTag documents that mixes inherited CRUD and paging, a custom
 * lookup by parameter id, and string queries that filter by class, environment, id set, or
 * environment plus code.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.ConfigTag;

@Repository("configTagRepositoryOriginal")
public interface ConfigTagRepository extends PagingAndSortingRepository<ConfigTag, String>, ConfigTagRepositoryCustom,
        ObjectRepositoryCustom<ConfigTag, String> {
    List<ConfigTag> findAll();

    List<ConfigTag> findAll(Iterable<String> ids);

    /**
     * Only tags whose deleted field is exactly false match, so documents that lack the field are
     * left out.
     */
    @Query(value = "{ 'puppetClassId': ?0, 'deleted': false }")
    List<ConfigTag> findNotDeletedByPuppetClassId(final String puppetClassId);

    @Query(value = "{ 'environmentId': ?0 }")
    List<ConfigTag> findByEnvironmentId(final String environmentId);

    /**
     * Matches any _id in the given list; an empty list returns no tags.
     */
    @Query("{ '_id': {'$in': ?0} }")
    List<ConfigTag> findByIds(List<String> ids);

    /**
     * Expects at most one tag for an environment and code pair; returns null when none matches.
     */
    @Query(value = "{ 'environmentId': ?0, 'code' : ?1 }")
    ConfigTag findByEnvironmentIdAndCode(final String environmentId, final String code);
}
