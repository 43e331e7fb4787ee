/*
 * Exercises several stores through their repositories in three tests: schedules with their unload
 * elements and scale reprices, accounting connections with terminal id creations and scheduled
 * impacts, and settings, tooltips, ticket templates, dashboards and the audit log. Each test saves
 * its own documents and then checks the custom queries, such as the type and unloader filters, the
 * projections that read only ids or one field, the searches by state and success flag, the
 * visible-only property lists and the filters built by FilterBuilder. Every assertion depends on
 * the fields set just before the matching save, so changing a fixture value changes the expected
 * result.
 */
package su.obvaza.cashserver.core.cashregistry;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.cashserver.core.cashregistry.domain.*;
import su.obvaza.cashserver.core.cashregistry.domain.AccountingConnectionInfo.ConnectionInfoState;
import su.obvaza.cashserver.core.cashregistry.domain.tree.DateFilter;
import su.obvaza.cashserver.core.cashregistry.repository.*;

/** Schedules and unloads, accounting, settings and screens' stores. */
public class ScheduleAccountingSettingsJobTest extends ContextTest {

    @Autowired private ScheduleRepository schedules;
    @Autowired private UnloadElementRepository unloadElements;
    @Autowired private RepriceScaleRepository repriceScales;
    @Autowired private AccountingConnectionInfoRepository connections;
    @Autowired private AccountingScheduledImpactRepository impacts;
    @Autowired private AccountingTerminalIdCreationInfoRepository terminalIdCreations;
    @Autowired private PropertyRepository properties;
    @Autowired private LocalPropertyRepository localProperties;
    @Autowired private ToolTipRepository toolTips;
    @Autowired private TicketTemplateRepository ticketTemplates;
    @Autowired private RestoreDashboardRepository dashboards;
    @Autowired private AuditRepository audits;

    /**
     * Keeps the store's order, unlike a sorted list, so the schedule's elements are checked in the
     * order they were attached.
     */
    private static <T> List<String> names(Collection<T> objects, Function<T, String> name) {
        return objects.stream().map(name).collect(Collectors.toList());
    }

    @Test
    public void schedulesAndUnloadsJob() {
        UnloadElement prices = new UnloadElement();
        prices.setName("prices");
        prices.setUnloaders(asList("set10"));
        // Marking goods as global is what makes findByType(GLOBAL) return it and not prices.
        UnloadElement goods = new UnloadElement();
        goods.setName("goods");
        goods.setGlobal(true);
        goods.setUnloaders(asList("erp"));
        unloadElements.save(asList(prices, goods));
        assertEquals(singletonList("goods"), names(unloadElements.findByType(UnloadElementType.GLOBAL), UnloadElement::getName));
        // The list [set10, x] matches prices through set10 alone, and not goods, whose only
        // unloader is erp.
        assertEquals(singletonList("prices"), names(unloadElements.findByUnloaders(asList("set10", "x")), UnloadElement::getName));

        Schedule dictionary = Schedule.builder().type(ScheduleType.DICTIONARY).expression("0 0 3 * * ?")
                .elements(asList(prices, goods)).build();
        // Built without a type, this schedule is the one counted under GENERATE, since the other
        // one is DICTIONARY.
        Schedule generate = Schedule.builder().expression("0 0 4 * * ?").build();
        schedules.save(asList(dictionary, generate));
        assertEquals(1, schedules.countByType(ScheduleType.GENERATE));
        assertEquals("0 0 3 * * ?", schedules.findByType(ScheduleType.DICTIONARY).get(0).getExpression());
        // The plain conversion returns the schedules in a map keyed by id, with the dictionary's
        // elements in the order prices, goods.
        Map<String, Schedule> plain = schedules.findMapByIds(asList(dictionary.getId(), generate.getId()), ObjectConverterType.PLAIN);
        assertEquals(asList("prices", "goods"), names(plain.get(dictionary.getId()).getElements(), UnloadElement::getName));
        // saved without elements
        assertNull(plain.get(generate.getId()).getElements());

        Date now = new Date();
        // Effective dates lie 2 s and 1 s before now and one minute after it; findByNow is
        // expected to return the two already in effect, compared as a set because their order is
        // not fixed.
        for (int shift : new int[] {-2000, -1000, 60000}) {
            RepriceScale reprice = new RepriceScale();
            reprice.setScaleId("scale1");
            reprice.setBarcode("b" + shift);
            reprice.setEffectivedate(new Date(now.getTime() + shift));
            repriceScales.save(reprice);
        }
        assertEquals(new HashSet<>(asList("b-2000", "b-1000")), new HashSet<>(names(repriceScales.findByNow(now), RepriceScale::getBarcode)));
    }

    @Test
    public void accountingJob() {
        // The first connection gets its terminal ids as an ArrayList; the second is built without
        // any and still reads back an empty list, not null.
        AccountingConnectionInfo first = connections.save(AccountingConnectionInfo.builder().name("main").host("10.0.0.5")
                .state(ConnectionInfoState.CREATING).terminalIds(new ArrayList<>(asList("t1"))).build());
        AccountingConnectionInfo second = connections.save(AccountingConnectionInfo.builder().name("spare").host("10.0.0.6")
                .state(ConnectionInfoState.PREPARE).build());
        assertTrue(second.getTerminalIds().isEmpty());
        assertEquals(singletonList("spare"), names(connections.findByStateIn(EnumSet.of(ConnectionInfoState.PREPARE)), AccountingConnectionInfo::getName));
        // getAllIds returns both connections in save order, but loads only their ids, so the host
        // of the first one is null.
        List<AccountingConnectionInfo> ids = connections.getAllIds();
        assertEquals(asList(first.getId(), second.getId()), names(ids, AccountingConnectionInfo::getId));
        assertNull(ids.get(0).getHost());
        // findFieldById reads the one named field and returns it as a string.
        assertEquals("10.0.0.5", connections.findFieldById(first.getId(), "host"));
        // a field of an absent connection is null
        assertNull(connections.findFieldById("5a0000000000000000000000", "host"));

        // On the first connection c1 succeeds and c2 fails; c3 succeeds on the second one, so the
        // second connection has no failed creation and that look-up returns null.
        for (String cash : new String[] {"c1", "c2", "c3"}) {
            terminalIdCreations.save(AccountingTerminalIdCreationInfo.builder().cashId(cash)
                    .accountingConnectionId(cash.equals("c3") ? second.getId() : first.getId())
                    .successCreation(!cash.equals("c2")).build());
        }
        assertEquals("c1", terminalIdCreations.findByAccountingConnectionIdAndSuccessCreation(first.getId(), true).get(0).getCashId());
        assertEquals("c2", terminalIdCreations.findFirstFalseByAccountingConnectionId(first.getId()).getCashId());
        assertNull(terminalIdCreations.findFirstFalseByAccountingConnectionId(second.getId()));

        // Two impacts of card 777 with actions a100 and a200; the look-up by card and action must
        // pick only one of them.
        for (int amount = 100; amount <= 200; amount += 100) {
            AccountingScheduledImpact impact = new AccountingScheduledImpact();
            impact.setCardNumber("777");
            impact.setActionId("a" + amount);
            impacts.save(impact);
        }
        assertEquals(1, impacts.findByCardNumberAndActionId("777", "a200").size());
    }

    /**
     * Fills a property of either class with group g, key k and a value built from the name, for
     * example timeout-value; unvisible marks the ones that findVisible leaves out.
     */
    private <P extends Property> P property(P p, String name, boolean unvisible) {
        p.setPropertyName(name);
        p.setKey("k");
        p.setGroup("g");
        p.setValue(name + "-value");
        p.setUnvisible(unvisible);
        return p;
    }

    @Test
    public void settingsAndScreensStoresJob() {
        properties.save(asList(property(new Property(), "timeout", false), property(new Property(), "secret", true)));
        localProperties.save(asList(property(new LocalProperty(), "port", false), property(new LocalProperty(), "hidden", true)));
        assertEquals(singletonList("timeout"), names(properties.findVisible(), Property::getPropertyName));
        assertEquals(singletonList("port"), names(localProperties.findVisible(), Property::getPropertyName));
        assertTrue(properties.existsByPropertyNameAndValue("secret", "secret-value"));
        // Both global properties share group g and key k, so the delete removes 2, and the local
        // properties are not part of that count.
        assertEquals(2, properties.deleteByGroupAndKey("g", "k"));

        toolTips.save(asList(new ToolTip(), new ToolTip()));
        ticketTemplates.save(asList(new TicketTemplate(), new TicketTemplate()));
        assertEquals(2, toolTips.findAll().size());
        assertEquals(2, ticketTemplates.findAll().size());

        // u1 gets two dashboards and u2 one, hence the count of 2.
        for (String user : new String[] {"u1", "u1", "u2"}) {
            RestoreDashboard dashboard = new RestoreDashboard();
            dashboard.setUserId(user);
            dashboards.save(dashboard);
        }
        assertEquals(2, dashboards.getCountByUserId("u1"));
        assertEquals("u2", dashboards.findByUserId("u2").get(0).getUserId());

        for (String login : new String[] {"admin", "bob"}) {
            Audit audit = new Audit();
            audit.setPath("/api/" + login);
            audit.setRequestDate(new Date());
            audit.setResponseStatus(login.equals("admin") ? 200 : 500);
            audits.save(audit);
        }
        // The responseStatus filter with 400 and no second value keeps bob's 500 response and
        // drops admin's 200.
        List<Audit> failed = audits.find(new FilterBuilder().add("responseStatus", 400L, null).build(), ObjectConverterType.PLAIN);
        assertEquals(singletonList("/api/bob"), names(failed, Audit::getPath));
        // a date and its absence at once are refused
        try {
            audits.count(new FilterBuilder().add("requestDate", new DateFilter().from(new Date()).excludeEmpty(true)).build());
            // Reaching fail would mean the contradictory filter was accepted.
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("Invalid filter"));
        }
    }
}
