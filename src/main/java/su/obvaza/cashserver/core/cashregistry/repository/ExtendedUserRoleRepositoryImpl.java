/*
 * Custom-query implementation for ExtendedUserRole that adds nothing to the inherited object
 * repository.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.roles.ExtendedUserRole;

public class ExtendedUserRoleRepositoryImpl extends ObjectRepositoryImpl<ExtendedUserRole, String>{
}
