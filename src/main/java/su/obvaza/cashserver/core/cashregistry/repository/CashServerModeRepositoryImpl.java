/*
 * Keeps the cash server's mode as a history of records and reads the newest one, the record with
 * the highest "_id", as the current mode. The parameterised updates copy that record, clear its
 * id, set the changed fields and the user, and save it as a new record. The hierarchy mode is
 * cached in a static field shared by every instance. The synchronized update methods reset that
 * cache after a successful save so the next read reloads it.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.util.CollectionUtils;

import su.obvaza.cashserver.core.cashregistry.domain.CashServerMode;
import su.obvaza.cashserver.core.cashregistry.domain.WebUser;

public class CashServerModeRepositoryImpl implements
        CashServerModeExtendedRepository {
    /**
     * Null means not yet loaded or reset by an update.
     */
    private static CashServerMode.HierarhyMode hierarhyMode = null;

    @Autowired
    @Qualifier("cashServerModeRepositoryOriginal")
    private CashServerModeRepository cashServerModeRepository;

    @Override
    public CashServerMode getCashServerMode() {
        // Requests page 0 of size 1, sorted by "_id" descending, so the list holds at most the
        // newest record.
        List<CashServerMode> cashServerModes = cashServerModeRepository.findAll(new PageRequest(0, 1, new Sort(Sort.Direction.DESC, "_id"))).getContent();
        if (CollectionUtils.isEmpty(cashServerModes)) {
            // With no stored records, a default CashServerMode is returned, so this method never
            // returns null.
            return new CashServerMode();
        }
        return cashServerModes.get(0);
    }

    @Override
    public synchronized CashServerMode updateCashServerMode(CashServerMode cashServerMode) {
        CashServerMode mode = cashServerModeRepository.save(cashServerMode);
        if (mode != null) {
            hierarhyMode = null;
        }
        return mode;
    }

    @Override
    public synchronized CashServerMode updateCashServerMode(String cashserverId, String centralCashserverId, String cashserverName, CashServerMode.MiddleServerState middleServerState, String centralServerNetHostname, WebUser webUser) {
        CashServerMode current = getCashServerMode();
        // With the id cleared, save stores a new record and the earlier one stays as history.
        current.setId(null);
        current.setCashserverId(cashserverId);
        current.setCentralCashserverId(centralCashserverId);
        current.setCentralServerNetHostname(centralServerNetHostname);
        current.setCashserverName(cashserverName);
        current.setMiddleServerState(middleServerState);
        current.setChangedUser(webUser);
        CashServerMode savedMode = cashServerModeRepository.save(current);
        if (savedMode != null) {
            hierarhyMode = null;
        }
        return savedMode;
    }

    @Override
    public CashServerMode updateStateDescription(String stateDescription, WebUser webUser) {
        CashServerMode current = getCashServerMode();
        // The cached hierarchy mode is not reset after this save.
        current.setId(null);
        current.setStateDescription(stateDescription);
        current.setChangedUser(webUser);
        return cashServerModeRepository.save(current);
    }

    @Override
    public synchronized CashServerMode.HierarhyMode getHierarhyMode() {
        // The static field is read and filled under the instance lock.
        if (hierarhyMode == null) {
            CashServerMode mode = getCashServerMode();
            hierarhyMode = mode == null ? CashServerMode.HierarhyMode.SINGLE : mode.getHierarhyMode();
        }
        return hierarhyMode;
    }
}
