/*
 * Custom-query implementation for ExchangeType that relies entirely on the inherited object
 * repository.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeType;

public class ExchangeTypeRepositoryImpl extends ObjectRepositoryImpl<ExchangeType, String> {
}
