/*
 * Spring Data MongoDB repository for PuppetFile documents, including lookups that omit the file
 * body to keep results light.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetFile;

public interface PuppetFileRepository extends PagingAndSortingRepository<PuppetFile, String>, ObjectRepositoryCustom<PuppetFile, String> {

    @Override
    List<PuppetFile> findAll(Iterable<String> ids);

    /**
     * isTmp must be exactly false, so files missing the flag are excluded along with temporary
     * ones.
     */
    @Query(value = "{ 'environmentId' : ?0, 'configTagCode' : ?1, 'isTmp': false }")
    List<PuppetFile> findNotTmpByEnvironmentIdAndConfigTagCode(String puppetEnvironmentId, String configTagCode);

    /**
     * The projection excludes body, so the returned PuppetFile has no content loaded and must not
     * be saved back as if complete.
     */
    @Query(value = "{ 'environmentId' : ?0, 'code' : ?1 }", fields = "{ 'body': 0 }")
    PuppetFile findShortByEnvironmentIdAndCode(String environmentId, String code);

    /**
     * Fetches a file by id with the same body-free projection.
     */
    @Query(value = "{'_id' : ?0 }", fields = "{ 'body': 0 }")
    PuppetFile findOneShort(String id);

}
