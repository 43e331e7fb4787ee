package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.CashServerMode;
import su.obvaza.cashserver.core.cashregistry.domain.WebUser;

public interface CashServerModeExtendedRepository {

    CashServerMode getCashServerMode();

    CashServerMode updateCashServerMode(CashServerMode cashServerMode);

    CashServerMode updateCashServerMode(String hierarhyId, String description, String markName, CashServerMode.MiddleServerState state, String stateDescription, WebUser user);

    CashServerMode updateStateDescription(String stateDescription, WebUser user);

    CashServerMode.HierarhyMode getHierarhyMode();
}
