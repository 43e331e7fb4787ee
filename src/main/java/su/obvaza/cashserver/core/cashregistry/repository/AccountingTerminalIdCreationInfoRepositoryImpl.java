package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.AccountingTerminalIdCreationInfo;

/**
 * Gives the custom repository methods for these records the ObjectRepositoryImpl behaviour
 * unchanged.
 */
public class AccountingTerminalIdCreationInfoRepositoryImpl
		extends ObjectRepositoryImpl<AccountingTerminalIdCreationInfo, String> {

}
