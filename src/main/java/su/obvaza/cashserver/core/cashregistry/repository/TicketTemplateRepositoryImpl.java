/*
 * Supplies ticket templates with the generic custom repository behaviour, inheriting everything
 * unchanged.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.TicketTemplate;

public class TicketTemplateRepositoryImpl extends ObjectRepositoryImpl<TicketTemplate, String> {
}
