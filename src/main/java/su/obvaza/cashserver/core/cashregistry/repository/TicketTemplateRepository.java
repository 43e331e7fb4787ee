/*
 * Spring Data repository for TicketTemplate documents, with paging, sorting and the shared custom
 * object operations; findAll is redeclared to return a List rather than an Iterable.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.TicketTemplate;

@Repository("ticketTemplateRepositoryOriginal")
public interface TicketTemplateRepository extends PagingAndSortingRepository<TicketTemplate, String>, ObjectRepositoryCustom<TicketTemplate, String> {
    List<TicketTemplate> findAll();
}
