/*
 * Checks the user, role and access-right repositories by building small object graphs, saving them
 * through Spring-injected repositories and reading them back through derived finders. Web users
 * are found by login, role name, cluster and access rule, while Active Directory users are kept in
 * a separate store that does not see web users. User roles keep their rights as a string of flags
 * set by index, read before and after saving, and extended roles wrap a user role. Security roles
 * hold permissions that point at a tree of security objects; the last test covers departments and
 * per-user page column settings.
 */
package su.obvaza.cashserver.core.cashregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.cashserver.core.cashregistry.domain.ActiveDirectoryUser;
import su.obvaza.cashserver.core.cashregistry.domain.AttributeBasedAccessControl;
import su.obvaza.cashserver.core.cashregistry.domain.PageColumnsSetting;
import su.obvaza.cashserver.core.cashregistry.domain.SecurityObject;
import su.obvaza.cashserver.core.cashregistry.domain.SecurityPermission;
import su.obvaza.cashserver.core.cashregistry.domain.SecurityRole;
import su.obvaza.cashserver.core.cashregistry.domain.UserDept;
import su.obvaza.cashserver.core.cashregistry.domain.UserRole;
import su.obvaza.cashserver.core.cashregistry.domain.WebUser;
import su.obvaza.cashserver.core.cashregistry.domain.roles.ExtendedUserRole;
import su.obvaza.cashserver.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.cashserver.core.cashregistry.repository.AttributeBasedAccessControlRepository;
import su.obvaza.cashserver.core.cashregistry.repository.ExtendedUserRoleRepository;
import su.obvaza.cashserver.core.cashregistry.repository.PageColumnsSettingRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SecurityObjectRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SecurityPermissionRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SecurityRoleRepository;
import su.obvaza.cashserver.core.cashregistry.repository.UserDeptRepository;
import su.obvaza.cashserver.core.cashregistry.repository.UserRoleRepository;
import su.obvaza.cashserver.core.cashregistry.repository.WebUserRepository;

/** Users, roles and rights. */
public class UsersRolesRightsJobTest extends ContextTest {

    /**
     * Each repository is injected by Spring from the test context.
     */
    @Autowired
    private WebUserRepository webUserRepository;
    @Autowired
    private UserRoleRepository userRoleRepository;
    @Autowired
    private ExtendedUserRoleRepository extendedUserRoleRepository;
    @Autowired
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    @Autowired
    private AttributeBasedAccessControlRepository attributeBasedAccessControlRepository;
    @Autowired
    private SecurityObjectRepository securityObjectRepository;
    @Autowired
    private SecurityPermissionRepository securityPermissionRepository;
    @Autowired
    private SecurityRoleRepository securityRoleRepository;
    @Autowired
    private UserDeptRepository userDeptRepository;
    @Autowired
    private PageColumnsSettingRepository pageColumnsSettingRepository;

    /**
     * Every role from this helper is in cluster c1 and has exactly one right switched on, at the
     * given index.
     */
    private static UserRole role(String name, int right) {
        UserRole role = new UserRole();
        role.setName(name);
        role.setClusterId("c1");
        role.setRight(right, true);
        return role;
    }

    /**
     * Roles are taken as varargs, so a call without roles gives the user an empty role list.
     */
    private static WebUser user(String name, String password, String clusterId, UserRole... roles) {
        WebUser user = new WebUser();
        user.setName(name);
        user.setPassword(password);
        user.setClusterId(clusterId);
        user.setUserRoles(Arrays.asList(roles));
        return user;
    }

    @Test
    public void findsWebUsersByLogInRoleClusterAndRule() {
        // ivan gets admin only and petr gets admin and cashier; the counts and finders below
        // follow from this split.
        UserRole admin = userRoleRepository.save(role("admin", 1));
        UserRole cashier = userRoleRepository.save(role("cashier", 0));
        AttributeBasedAccessControl rule = new AttributeBasedAccessControl();
        rule.setId("rule1");
        attributeBasedAccessControlRepository.save(rule);
        SecurityRole securityRole = new SecurityRole();
        securityRole.setId("sr1");
        securityRole.setName("ops");
        // Only ivan carries the access rule and the security role, so queries by rule return him
        // alone.
        WebUser ivan = user("ivan", "secret", "c1", admin);
        ivan.setRulesAccessControl(Collections.singletonList(rule));
        ivan.setSecurityRoles(Collections.singletonList(securityRole));
        webUserRepository.save(ivan);
        webUserRepository.save(user("petr", "other", "c2", admin, cashier));

        // Login matches name and password together, so the right name with a wrong password gives
        // null.
        WebUser loggedIn = webUserRepository.findByNameAndPassword("ivan", "secret");
        assertEquals("c1", loggedIn.getClusterId());
        assertEquals("admin", loggedIn.getUserRoles().get(0).getName());
        assertNull(webUserRepository.findByNameAndPassword("ivan", "other"));

        // Roles are queried by name; both users hold admin, so the count is two.
        assertEquals(Long.valueOf(2), webUserRepository.countByUserRoles("admin"));
        assertEquals("petr", webUserRepository.findByUserRoles("cashier").get(0).getName());
        assertEquals("ivan", webUserRepository.findByClusterId("c1").get(0).getName());
        assertEquals(Long.valueOf(1), webUserRepository.countByRulesAccessControl("rule1"));
        assertEquals("ivan", webUserRepository.findByRulesAccessControl("rule1").get(0).getName());

        // The test expects both users here, ivan included, with securityRoles left null while
        // userRoles stay filled. The findOne afterwards shows ivan's stored security role is still
        // there.
        List<WebUser> withoutSecurityRoles = webUserRepository.findAllWithoutSecurityRole();
        assertEquals(2, withoutSecurityRoles.size());
        for (WebUser user : withoutSecurityRoles) {
            assertNull(user.getSecurityRoles());
            assertFalse(user.getUserRoles().isEmpty());
        }
        assertEquals(1, webUserRepository.findOne("ivan").getSecurityRoles().size());
    }

    @Test
    public void activeDirectoryUsersLogInFromTheirOwnCollection() {
        UserRole cashier = userRoleRepository.save(role("cashier", 0));
        ActiveDirectoryUser adUser = new ActiveDirectoryUser();
        adUser.setName("ad.ivan");
        adUser.setPassword("secret");
        adUser.setUserRoles(Collections.singletonList(cashier));
        activeDirectoryUserRepository.save(adUser);
        // petr is saved as a web user, so the Active Directory repository must not let him log in.
        webUserRepository.save(user("petr", "other", "c1", cashier));

        assertEquals("ad.ivan", activeDirectoryUserRepository.findByNameAndPassword("ad.ivan", "secret").getName());
        // findByUserRoles matches by role name, as it does for web users.
        assertEquals(1, activeDirectoryUserRepository.findByUserRoles("cashier").size());
        assertNull(activeDirectoryUserRepository.findByNameAndPassword("petr", "other"));
    }

    @Test
    public void userRoleRightsAreSetReadAndSavedWithTheirLmState() {
        UserRole lm = new UserRole();
        lm.setName("lm");
        lm.setClusterId("c1");
        // Rights are a string with one 0/1 flag per index from zero, long enough to reach the
        // highest set index. Setting 3 gives 0001, and indexes past the end, such as 10, read as
        // false.
        lm.setRight(3, true);
        assertEquals("0001", lm.getUserRights());
        assertFalse(lm.hasRight(0));
        assertFalse(lm.hasRight(10));
        // Right 3 alone does not make the LM rights active; adding right 1 does, and turns the
        // string into 0101.
        assertFalse(lm.isRoleHasActiveLmRights());
        lm.setRight(1, true);
        assertTrue(lm.isRoleHasActiveLmRights());
        userRoleRepository.save(lm);
        userRoleRepository.save(role("cashier", 0));

        UserRole saved = userRoleRepository.findByName("lm");
        // The flags read back unchanged after saving.
        assertEquals("0101", saved.getUserRights());
        assertTrue(saved.hasRight(1) && saved.hasRight(3));
        assertTrue(saved.isRoleHasActiveLmRights());
        assertFalse(userRoleRepository.findByName("cashier").isRoleHasActiveLmRights());
        // Clearing right 1 turns the LM state off at once; the change is made only in memory and
        // is not saved.
        saved.setRight(1, false);
        assertFalse(saved.isRoleHasActiveLmRights());
        // lm and cashier are both in cluster c1.
        assertEquals(2, userRoleRepository.findByClusterId("c1").size());

        ExtendedUserRole extended = new ExtendedUserRole();
        extended.setName("lm");
        // The extended role holds lm after right 1 was set and saved, so its rights read back as
        // 0101.
        extended.setUserRole(lm);
        extendedUserRoleRepository.save(extended);
        ExtendedUserRole withoutRole = new ExtendedUserRole();
        withoutRole.setName("bare");
        extendedUserRoleRepository.save(withoutRole);
        assertEquals("0101", extendedUserRoleRepository.findByName("lm").getUserRole().getUserRights());
        // Only the extended role with a user role set is returned; bare has none.
        List<ExtendedUserRole> withRole = extendedUserRoleRepository.findByUserRoleNotNull();
        assertEquals(1, withRole.size());
        assertEquals("lm", withRole.get(0).getName());
    }

    @Test
    public void securityRolesResolveTheirPermissionsOnObjects() {
        SecurityObject root = new SecurityObject();
        root.setId("root");
        root.setClazz("Shop");
        securityObjectRepository.save(root);
        SecurityObject child = new SecurityObject();
        child.setId("child");
        child.setClazz("Cash");
        // child points at root, forming a two-level tree that findByParentId and the nested
        // lookups below walk.
        child.setParent(root);
        securityObjectRepository.save(child);
        // Each permission pairs an object with a numeric value; the saved instances are the ones
        // placed in the role.
        SecurityPermission read = securityPermissionRepository.save(new SecurityPermission(root, 1));
        SecurityPermission write = securityPermissionRepository.save(new SecurityPermission(child, 2));
        SecurityRole role = new SecurityRole();
        role.setId("sr1");
        role.setName("ops");
        role.setPermissions(Arrays.asList(read, write));
        securityRoleRepository.save(role);

        assertEquals("child", securityObjectRepository.findByParentId("root").get(0).getId());
        assertEquals("root", securityObjectRepository.findByClass("Cash").get(0).getParent().getId());
        // A permission's id comes from its object and value alone: a fresh instance built with
        // child and 2 has the same id as the saved one, so findById can look it up.
        assertEquals(new SecurityPermission(child, 2).getId(), write.getId());
        assertEquals("child", securityPermissionRepository.findById(write.getId()).getSecurityObject().getId());

        SecurityRole found = securityRoleRepository.findByName("ops");
        assertEquals(2, found.getPermissions().size());
        // Permissions keep their list order, so index 1 is the write permission on child, whose
        // parent resolves to root.
        assertEquals(Integer.valueOf(2), found.getPermissions().get(1).getPermission());
        assertEquals("root", found.getPermissions().get(1).getSecurityObject().getParent().getId());
        // The test expects roles from this finder to come without their permissions, which read as
        // null.
        assertNull(securityRoleRepository.findAllWithoutSecurityPermission().get(0).getPermissions());

        // permissions whose object hash and value offset each other are still two
        SecurityObject o1 = new SecurityObject();
        o1.setId("o1");
        SecurityObject o2 = new SecurityObject();
        o2.setId("o2");
        securityPermissionRepository.save(Arrays.asList(new SecurityPermission(o1, 2), new SecurityPermission(o2, 1)));
        // Two permissions from before plus the two saved here make four, so the test expects the
        // new ids not to collide with each other.
        assertEquals(4, securityPermissionRepository.count());
    }

    @Test
    public void findsDeptsByNameAndColumnSettingsByUser() {
        // Two departments, looked up by name below.
        for (String[] idAndName : new String[][] {{"d1", "Sales"}, {"d2", "IT"}}) {
            UserDept dept = new UserDept();
            dept.setId(idAndName[0]);
            dept.setName(idAndName[1]);
            userDeptRepository.save(dept);
        }
        // Both users are saved with no roles.
        WebUser ivan = webUserRepository.save(user("ivan", "secret", "c1"));
        WebUser petr = webUserRepository.save(user("petr", "other", "c1"));
        // Three settings: Shop for ivan and for petr, and Cash for ivan, so only one matches Shop
        // and ivan.
        Object[][] settings = {{"Shop", ivan}, {"Shop", petr}, {"Cash", ivan}};
        for (Object[] classAndUser : settings) {
            PageColumnsSetting setting = new PageColumnsSetting();
            setting.setClassName((String) classAndUser[0]);
            setting.setUser((WebUser) classAndUser[1]);
            pageColumnsSettingRepository.save(setting);
        }

        assertEquals("d2", userDeptRepository.findByName("IT").getId());
        // Looks up settings by class name and by the linked user's name.
        List<PageColumnsSetting> found = pageColumnsSettingRepository.findByClassNameAndUserLogin("Shop", "ivan");
        assertEquals(1, found.size());
        // The linked user comes back whole, password included.
        assertEquals("secret", found.get(0).getUser().getPassword());
    }
}
