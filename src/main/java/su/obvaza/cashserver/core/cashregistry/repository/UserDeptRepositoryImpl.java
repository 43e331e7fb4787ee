package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.UserDept;

/**
 * Реализация репозитория {@link UserDeptRepository}
 */
public class UserDeptRepositoryImpl extends ObjectRepositoryImpl<UserDept, String> {

}
