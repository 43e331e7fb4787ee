/*
 * Repository for AccountingConnectionInfo objects with String keys; it adds nothing to
 * ObjectRepositoryImpl.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.AccountingConnectionInfo;

public class AccountingConnectionInfoRepositoryImpl extends ObjectRepositoryImpl<AccountingConnectionInfo, String> {

}
