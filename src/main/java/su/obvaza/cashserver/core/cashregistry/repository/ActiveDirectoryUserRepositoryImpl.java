package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.ActiveDirectoryUser;

/**
 * Gives ActiveDirectoryUser the generic ObjectRepositoryImpl custom behaviour without changes.
 */
public class ActiveDirectoryUserRepositoryImpl extends ObjectRepositoryImpl<ActiveDirectoryUser, String> {

}
