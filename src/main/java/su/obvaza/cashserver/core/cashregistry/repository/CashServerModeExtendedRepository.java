/*
 * Declares access to the CashServerMode: reading it, updating it from an object or from single
 * fields with the acting WebUser, updating its state description, and reading its hierarchy mode.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.CashServerMode;
import su.obvaza.cashserver.core.cashregistry.domain.WebUser;

public interface CashServerModeExtendedRepository {

    CashServerMode getCashServerMode();

    CashServerMode updateCashServerMode(CashServerMode cashServerMode);

    CashServerMode updateCashServerMode(String cashserverId, String centralCashserverId, String cashserverName, CashServerMode.MiddleServerState middleServerState, String centralServerNetHostname, WebUser webUser);

    CashServerMode updateStateDescription(String stateDescription, WebUser user);

    CashServerMode.HierarhyMode getHierarhyMode();
}
