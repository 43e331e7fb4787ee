/*
 * Spring Data repository for ToolTip documents with paging and sorting; findAll is redeclared to
 * return a List.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.ToolTip;

@Repository("toolTipRepositoryOriginal")
public interface ToolTipRepository extends PagingAndSortingRepository<ToolTip, String> {
    List<ToolTip> findAll();
}
