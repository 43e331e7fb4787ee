/*
 * Spring Data MongoDB repository for puppet report status records, combining paging and sorting
 * CRUD with a custom object repository. Its queries count or list records by status and node type,
 * separate records whose actual version equals the last good version from those that differ, and
 * count records lacking a status or either version.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetReportStatus;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetReportStatusInfo;

public interface PuppetReportStatusInfoRepository extends PagingAndSortingRepository<PuppetReportStatusInfo, String>,
                                                      ObjectRepositoryCustom<PuppetReportStatusInfo, String> {

    /**
     * Narrows the inherited return type to a List.
     */
    @Override
    List<PuppetReportStatusInfo> findAll(Iterable<String> ids);

    /**
     * The $where clause runs JavaScript per document. The $exists clauses keep out records missing
     * both versions, which would otherwise compare equal. With count set, only the number of
     * matches is returned.
     */
    @Query(value = "{'status':?0, 'nodeType':?1,$where:\"this.actualVersion==this.lastGoodVersion\",'actualVersion':{\"$exists\" : true},'lastGoodVersion':{\"$exists\" : true}}", count = true)
    int getCountReportStatusWithCheckingEqualsVersion(PuppetReportStatus status, PuppetNodeType nodeType);

    /**
     * Same mismatch filter without a node type, returning the documents rather than a count.
     */
    @Query(value = "{'status':?0,$where:\"this.actualVersion!=this.lastGoodVersion\",'actualVersion':{\"$exists\" : true},'lastGoodVersion':{\"$exists\" : true}}")
    List<PuppetReportStatusInfo> getReportStatusWithCheckingNotEqualsVersion(PuppetReportStatus status);
    
    @Query(value = "{'status':?0, 'nodeType':?1,$where:\"this.actualVersion!=this.lastGoodVersion\",'actualVersion':{\"$exists\" : true},'lastGoodVersion':{\"$exists\" : true}}}", count = true)
    int getCountReportStatusWithCheckingNotEqualsVersion(PuppetReportStatus status, PuppetNodeType nodeType);

    /**
     * Requires both versions present but ignores whether they agree.
     */
    @Query(value = "{'status':?0, 'nodeType':?1, 'actualVersion':{$exists: true},'lastGoodVersion':{$exists: true}}", count = true)
    int getCountReportStatus(PuppetReportStatus status, PuppetNodeType nodeType);

    /**
     * In MongoDB, a null status test also matches documents with no status field.
     */
    @Query(value = "{'nodeType':?0, '$or':[{'status': null},{'actualVersion':{$exists:false}},{'lastGoodVersion':{$exists:false}}]}", count = true)
    int getCountReportEmptyStatusOrEmptyActualVersion(PuppetNodeType nodeType);
}
