/*
 * Checks the server mode kept through CashServerModeExtendedRepository, where reads return the
 * newest saved version together with the user who made the change, and checks that server info
 * documents are stored under their own ids. With nothing saved, the current mode is an unsaved
 * default in SINGLE mode. Updating a new mode object, the full update with ids, names, state and
 * host, and the state description update each add a version, and each later version keeps the
 * fields set by earlier ones. Saving the fetched current mode again with another hierarchy mode
 * keeps the count at three, so the order of these calls decides what the current mode shows.
 */
package su.obvaza.cashserver.core.cashregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.cashserver.core.cashregistry.domain.CashServerMode;
import su.obvaza.cashserver.core.cashregistry.domain.CashServerMode.HierarhyMode;
import su.obvaza.cashserver.core.cashregistry.domain.CashServerMode.MiddleServerState;
import su.obvaza.cashserver.core.cashregistry.domain.ServerInfo;
import su.obvaza.cashserver.core.cashregistry.domain.WebUser;
import su.obvaza.cashserver.core.cashregistry.repository.CashServerModeExtendedRepository;
import su.obvaza.cashserver.core.cashregistry.repository.CashServerModeRepository;
import su.obvaza.cashserver.core.cashregistry.repository.ServerInfoRepository;
import su.obvaza.cashserver.core.cashregistry.repository.WebUserRepository;

/** Server mode (through the bean {@code cashServerModeRepositoryImpl}) and server info. */
public class ServerModeJobTest extends ContextTest {

    @Autowired
    private CashServerModeExtendedRepository cashServerModeExtendedRepository;
    @Autowired
    private CashServerModeRepository cashServerModeRepository;
    @Autowired
    private WebUserRepository webUserRepository;
    @Autowired
    private ServerInfoRepository serverInfoRepository;

    /**
     * Saves a web user so it can be referenced as the one who changed the mode.
     */
    private WebUser user(String name) {
        WebUser user = new WebUser();
        user.setName(name);
        user.setPassword("pw");
        return webUserRepository.save(user);
    }

    @Test
    public void currentModeIsTheNewestVersionWithTheUserWhoChangedIt() {
        // Before any save the read still returns a mode, without an id and defaulting to SINGLE.
        CashServerMode none = cashServerModeExtendedRepository.getCashServerMode();
        assertNull(none.getId());
        assertEquals(HierarhyMode.SINGLE, none.getHierarhyMode());

        WebUser ivan = user("ivan");
        WebUser petr = user("petr");
        CashServerMode central = new CashServerMode();
        central.setHierarhyMode(HierarhyMode.CENTRAL);
        cashServerModeExtendedRepository.updateCashServerMode(central);
        assertEquals(HierarhyMode.CENTRAL, cashServerModeExtendedRepository.getHierarhyMode());

        // The full update stores the ids, name, state and host along with ivan, and sets the state
        // description to OK.
        cashServerModeExtendedRepository.updateCashServerMode("cs1", "central1", "Middle 1",
                MiddleServerState.ACTIVE, "central.host", ivan);
        CashServerMode afterUpdate = cashServerModeExtendedRepository.getCashServerMode();
        assertEquals("cs1", afterUpdate.getCashserverId());
        assertEquals("central1", afterUpdate.getCentralCashserverId());
        assertEquals("Middle 1", afterUpdate.getCashserverName());
        assertEquals("central.host", afterUpdate.getCentralServerNetHostname());
        assertEquals("OK", afterUpdate.getStateDescription());
        assertEquals("ivan", afterUpdate.getChangedUser().getName());

        // Only the description and the user change; the new version copies cs1, ACTIVE and CENTRAL
        // from the previous one, which still names ivan, and the three versions are central, the
        // full update and this one.
        cashServerModeExtendedRepository.updateStateDescription("disk full", petr);
        CashServerMode current = cashServerModeExtendedRepository.getCashServerMode();
        assertEquals(3, cashServerModeRepository.count());
        assertEquals("disk full", current.getStateDescription());
        assertEquals("cs1", current.getCashserverId());
        assertEquals(MiddleServerState.ACTIVE, current.getMiddleServerState());
        assertEquals(HierarhyMode.CENTRAL, current.getHierarhyMode());
        assertEquals("petr", current.getChangedUser().getName());
        assertEquals("ivan", cashServerModeRepository.findOne(afterUpdate.getId()).getChangedUser().getName());

        // The mode read back carries the id of the newest version, and saving it with MIDDLE
        // leaves the count at 3 while the hierarchy mode changes.
        CashServerMode middle = cashServerModeExtendedRepository.getCashServerMode();
        middle.setHierarhyMode(HierarhyMode.MIDDLE);
        cashServerModeExtendedRepository.updateCashServerMode(middle);
        assertEquals(3, cashServerModeRepository.count());
        assertEquals(HierarhyMode.MIDDLE, cashServerModeExtendedRepository.getHierarhyMode());

        // Server infos take the string ids main and reserve, giving two documents.
        for (String id : new String[] {"main", "reserve"}) {
            ServerInfo info = new ServerInfo();
            info.setId(id);
            serverInfoRepository.save(info);
        }
        assertEquals(2, serverInfoRepository.count());
    }
}
