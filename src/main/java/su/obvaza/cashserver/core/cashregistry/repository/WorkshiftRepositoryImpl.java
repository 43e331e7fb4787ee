package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.operation.day.Workshift;

/**
 * Реализация репозитория {@link WorkshiftRepository}
 */
public class WorkshiftRepositoryImpl extends ObjectRepositoryImpl<Workshift, String> {

}
