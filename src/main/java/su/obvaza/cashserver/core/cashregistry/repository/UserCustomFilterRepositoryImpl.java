package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.UserCustomFilter;

/**
 * Реализация репозитория {@link UserCustomFilterRepository}
 */
public class UserCustomFilterRepositoryImpl extends ObjectRepositoryImpl<UserCustomFilter, String> {

}
