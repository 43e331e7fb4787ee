/*
 * Custom-query implementation for ExchangeTypeId that adds nothing to the inherited object
 * repository.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeTypeId;

public class ExchangeTypeIdRepositoryImpl extends ObjectRepositoryImpl<ExchangeTypeId, String> {

}
