package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.UnloadElement;

/**
 * Реализация репозитория {@link UnloadElementRepository}
 */
public class UnloadElementRepositoryImpl extends ObjectRepositoryImpl<UnloadElement, String> {

}
