/*
 * Runs the custom queries of the Puppet configuration, environment, virtual cash and message queue
 * repositories against the application context from ContextTest. Each test saves a few entities,
 * then asserts what the finder, count and delete methods return, so ordering, deleted flags,
 * environment scoping and endpoint lists are all checked by their outcome. The report test also
 * reads the @Query text of three repository methods by reflection and checks the keys of the
 * parsed query. The queue tests follow messages as each endpoint acknowledges them. They check
 * when a message that no endpoint still needs is removed, and, for forward messages, that its
 * stored path is passed to a callback.
 */
package su.obvaza.cashserver.core.cashregistry;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

import java.util.*;
import java.util.stream.Collectors;
import java.util.function.Function;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.Query;

import com.mongodb.DBObject;
import com.mongodb.util.JSON;

import su.obvaza.cashserver.core.cashregistry.domain.*;
import su.obvaza.cashserver.core.cashregistry.repository.*;

/** Puppet configuration, environments, message queues. */
public class PuppetEnvironmentQueueJobTest extends ContextTest {

    @Autowired private PuppetClassRepository classes;
    @Autowired private PuppetParamRepository params;
    @Autowired private ConfigTagRepository configTags;
    @Autowired private ConfigTagsGroupRepository configTagsGroups;
    @Autowired private PuppetFactConfigRepository facts;
    @Autowired private PuppetFileRepository files;
    @Autowired private PuppetObjectVisibilityRepository visibilities;
    @Autowired private PuppetReportStatusInfoRepository reports;
    @Autowired private EnvironmentRepository environments;
    @Autowired private EnvironmentSnapshotRepository snapshots;
    @Autowired private DockerEngineRepository dockerEngines;
    @Autowired private VirtualCashRepository virtualCashes;
    @Autowired private ForwardMessageRepository forwardMessages;
    @Autowired private TreeExchangeMessageRepository treeMessages;

    /**
     * Maps each entity to one string, keeping list order, so ordered results can be compared as
     * plain lists.
     */
    private static <T> List<String> names(List<T> objects, Function<T, String> name) {
        return objects.stream().map(name).collect(Collectors.toList());
    }

    /**
     * Each class goes into environment e1 with global param g1 and one template named after its
     * code. The deleted argument lets a test add a class that the not-deleted finders must skip.
     */
    private PuppetClass puppetClass(String code, boolean deleted) {
        PuppetClass c = new PuppetClass();
        c.setCode(code);
        c.setEnvironmentId("e1");
        c.setDeleted(deleted);
        c.setGlobalParamIds(singletonList("g1"));
        PuppetClassTemplate template = new PuppetClassTemplate();
        template.setName(code + ".erb");
        c.setTemplates(singletonList(template));
        return classes.save(c);
    }

    @Test
    public void puppetConfigurationJob() {
        PuppetClass ntp = puppetClass("ntp", false);
        puppetClass("old", true);
        List<String> paramIds = new ArrayList<>();
        // Orders are saved in descending order, 2 then 1, so paramIds.get(0) is p2's id, and a
        // finder that returns p1 first must sort by order rather than by insertion.
        for (int order = 2; order >= 1; order--) {
            PuppetParam p = new PuppetParam();
            p.setCode("p" + order);
            p.setOrder(order);
            p.setPuppetClassId(ntp.getId());
            p.setType(PuppetParamType.STRING);
            paramIds.add(params.save(p).getId());
        }
        // The tag's only param value is keyed by that first id, which belongs to p2; the param id
        // lookup below searches by that same id.
        ConfigTag tag = ConfigTag.builder().puppetClassId(ntp.getId())
                .params(Collections.singletonMap(paramIds.get(0), "pool.ntp.org")).build();
        tag.setCode("ntp-main");
        configTags.save(tag);
        ConfigTagsGroup group = ConfigTagsGroup.builder().configTagIds(singletonList(tag.getId()))
                .globalParams(Collections.singletonMap("g1", "10.0.0.1")).build();
        group.setCode("shops");
        configTagsGroups.save(group);

        // old shares g1 but is marked deleted, so only ntp comes back.
        assertEquals(singletonList("ntp"), names(classes.findNotDeletedByGlobalParamId("g1"), PuppetClass::getCode));
        assertEquals("ntp.erb", classes.findByIds(singletonList(ntp.getId()), ObjectConverterType.PLAIN).get(0)
                .getTemplates().get(0).getName());
        assertEquals(asList("p1", "p2"), names(params.findNotDeletedByPuppetClass(ntp.getId()), PuppetParam::getCode));
        assertEquals("ntp-main", configTags.findNotDeletedByPuppetParamId(paramIds.get(0)).get(0).getCode());
        assertEquals("shops", configTagsGroups.findNotDeletedByPuppetGlobalParamId("g1").get(0).getCode());
        assertEquals("shops", configTagsGroups.findNotDeletedByConfigTag(tag.getId()).get(0).getCode());
        // not in another environment
        assertNull(classes.findByCodeAndEnvironmentId("ntp", "e2"));
    }

    @Test
    public void puppetObjectsOfEnvironmentsAndReportCounts() {
        // os is saved without setEnvironmentId, while ram belongs to e1. The e1 lookup counting
        // two shows that facts without an environment are included. From e2, os is found by its
        // code, but ram is not found by its name because it is tied to e1.
        facts.save(new PuppetFactConfig("os", "ОС", true, false, PuppetFactType.STRING));
        PuppetFactConfig own = new PuppetFactConfig("ram", "ОЗУ", false, false, PuppetFactType.LONG);
        own.setEnvironmentId("e1");
        facts.save(own);
        assertEquals(2, facts.findByEnvironmentId("e1").size());
        assertEquals("os", facts.findByEnvironmentIdAndCode("e2", "os").getNameFact());
        assertNull(facts.findByEnvironmentIdAndNameFact("e2", "ram"));

        PuppetFile file = new PuppetFile();
        file.setCode("cert");
        file.setEnvironmentId("e1");
        file.setBody(new byte[] {1, 2, 3});
        files.save(file);
        // The short finder leaves the body out, so it comes back null although three bytes were
        // stored.
        assertNull(files.findShortByEnvironmentIdAndCode("e1", "cert").getBody());

        PuppetObjectVisibility visibility = new PuppetObjectVisibility();
        visibility.setPuppetObjectCode("ntp");
        visibility.setType(PuppetObjectType.CLASS);
        visibilities.save(visibility);
        assertEquals(1, visibilities.countByPuppetObjectCodeAndType("ntp", PuppetObjectType.CLASS));

        // Each row gives status, actual version and last good version, all for cash nodes. Two
        // rows are CHANGED; one lacks an actual version and another lacks a status, which gives
        // the two counts below.
        String[][] rows = {{"CHANGED", "1", "1"}, {"CHANGED", "1", "2"}, {"FAILED", null, "1"}, {null, "1", "1"}};
        for (String[] row : rows) {
            PuppetReportStatusInfo info = new PuppetReportStatusInfo();
            info.setStatus(row[0] == null ? null : PuppetReportStatus.valueOf(row[0]));
            info.setNodeType(PuppetNodeType.CASH);
            info.setActualVersion(row[1]);
            info.setLastGoodVersion(row[2]);
            reports.save(info);
        }
        assertEquals(2, reports.getCountReportStatus(PuppetReportStatus.CHANGED, PuppetNodeType.CASH));
        assertEquals(2, reports.getCountReportEmptyStatusOrEmptyActualVersion(PuppetNodeType.CASH));
        // $where counts (the stand-in runs no $where): bound queries parse to status, $where, both $exists
        for (String name : new String[] {"getCountReportStatusWithCheckingEqualsVersion",
                "getCountReportStatusWithCheckingNotEqualsVersion", "getReportStatusWithCheckingNotEqualsVersion"}) {
            // Looks the method up by name among the interface's public methods and takes its
            // @Query annotation, so the query text itself is checked without running it.
            Query query = Arrays.stream(PuppetReportStatusInfoRepository.class.getMethods())
                    .filter(m -> m.getName().equals(name)).findFirst().get().getAnnotation(Query.class);
            // Each placeholder made of a question mark and one digit becomes the quoted 'CASH', so
            // the text parses as JSON.
            DBObject parsed = (DBObject) JSON.parse(query.value().replaceAll("\\?\\d", "'CASH'"));
            assertTrue(name, parsed.keySet().containsAll(asList("status", "$where", "actualVersion", "lastGoodVersion")));
            // The list query has exactly the four named keys; the two counting queries have one
            // key more.
            assertEquals(name, name.startsWith("getReport") ? 4 : 5, parsed.keySet().size());
            // the two counts count, the list gives the records
            assertEquals(name, !name.startsWith("getReport"), query.count());
        }
    }

    /**
     * The name is stage plus the order, so each assertion can tell by name which environment a
     * finder picked.
     */
    private Environment environment(String clusterId, PuppetNodeType nodeType, int order) {
        Environment e = new Environment();
        e.setName("stage" + order);
        e.setClusterId(clusterId);
        e.setNodeType(nodeType);
        e.setOrder(order);
        return environments.save(e);
    }

    @Test
    public void environmentsJob() {
        // Orders 20, 10 and 30 are saved out of sequence for c1 cash nodes. The MCS environment
        // (order 1) and the c2 one (order 40) fall outside that range and must never be chosen.
        environment("c1", PuppetNodeType.CASH, 20);
        Environment first = environment("c1", PuppetNodeType.CASH, 10);
        environment("c1", PuppetNodeType.CASH, 30);
        environment("c1", PuppetNodeType.MCS, 1);
        environment("c2", PuppetNodeType.CASH, 40);

        assertEquals("stage10", environments.getEnvironmentWithMinOrder("c1", PuppetNodeType.CASH).getName());
        // The next environment after 10 is the smallest order above it among c1 cash environments,
        // which is 20, not the next one saved.
        assertEquals("stage20", environments.getEnvironmentWithNextOrder("c1", PuppetNodeType.CASH, 10).getName());
        assertEquals("stage30", environments.getEnvironmentWithMaxOrder("c1", PuppetNodeType.CASH).getName());
        // there is no stage after the last one
        assertNull(environments.getEnvironmentIdWithNextOrder("c1", PuppetNodeType.CASH, 30));

        EnvironmentSnapshot snapshot = new EnvironmentSnapshot();
        snapshot.setEnvironment(first);
        snapshots.save(snapshot);
        // The short form of a snapshot still carries its environment's id.
        assertEquals(first.getId(), snapshots.findShortByIds(singletonList(snapshot.getId())).get(0).getEnvironment().getId());

        DockerEngine engine = new DockerEngine();
        engine.setIp("10.1.1.1");
        dockerEngines.save(engine);
        // Two cashes on one engine, with sync ports 9001 and 9002 and rest ports 8001 and 8002.
        for (int i = 1; i <= 2; i++) {
            VirtualCash cash = new VirtualCash();
            cash.setCode("v" + i);
            cash.setDockerEngine(engine);
            cash.setSyncPort(9000 + i);
            cash.setRestPort(8000 + i);
            virtualCashes.save(cash);
        }
        assertTrue(dockerEngines.existsByIp("10.1.1.1"));
        // List equality depends on order, and the expected list is in ascending numeric order
        // across both kinds of port.
        assertEquals(asList(8001, 8002, 9001, 9002), virtualCashes.findPortsByDockerEngineId(engine.getId()));
    }

    /**
     * The body bytes are the given string, which the tests treat as a path: the delete callbacks
     * receive these strings. The endpoint list is copied into a mutable ArrayList.
     */
    private void forwardMessage(String body, long sendDate, String unloadElement, String... endpointIds) {
        ForwardMessage m = new ForwardMessage();
        m.setEndpointIds(new ArrayList<>(asList(endpointIds)));
        m.setSendDate(new Date(sendDate));
        m.setType(TypeMessage.LOADDICT);
        m.setUnloadElement(unloadElement);
        m.setBody(body.getBytes());
        forwardMessages.save(m);
    }

    @Test
    public void messageQueuesJob() {
        // Saved newest first, with send times of 2000 and 1000 ms, so findFirst must order by send
        // date rather than by insertion.
        forwardMessage("/dict/2", 2000, "goods", "e1", "e2");
        forwardMessage("/dict/1", 1000, "prices", "e1", "e2");

        ForwardMessage oldest = forwardMessages.findFirstForEndpointId("e1");
        assertEquals("/dict/1", new String(oldest.getBody()));
        // Only e1's claim is dropped; the empty callback ignores any path passed to it, and e2
        // still holds /dict/1.
        forwardMessages.deleteByIdForEndpointIds(oldest.getId(), singletonList("e1"), path -> { });
        assertEquals("goods", forwardMessages.findFirstForEndpointId("e1").getUnloadElement());
        // The type is passed as the enum's name string.
        forwardMessages.deleteByTypeAndUnloadElementForEndpointIds("LOADDICT", "goods", singletonList("e1"), path -> { });
        assertNull(forwardMessages.findFirstForEndpointId("e1"));
        // e2 still has both messages, and its first is the older prices message.
        assertEquals("prices", forwardMessages.findFirstForEndpointId("e2").getUnloadElement());

        // Saved from g3 down to g1 with send times from 3000 down to 1000 ms, so oldest-first
        // order is g1, g2, g3.
        for (int i = 3; i >= 1; i--) {
            treeMessages.save(TreeExchangeMessage.builder().endpointIds(new ArrayList<>(asList("e1", "e2")))
                    .groupId("g" + i).sendTime(new Date(i * 1000L)).build());
        }
        TreeExchangeMessage first = treeMessages.findFirstForEndpointId("e1");
        assertEquals("g1", first.getGroupId());
        assertEquals(asList("g1", "g2"), names(treeMessages.findFirstNForEndpointId("e2", 2), TreeExchangeMessage::getGroupId));
        treeMessages.deleteByIdForEndpointId(first.getId(), "e1");
        assertEquals("g2", treeMessages.findFirstForEndpointId("e1").getGroupId());
        // Once g1 is also removed for e2, no endpoint needs it and the record is gone, leaving
        // two.
        treeMessages.deleteByIdForEndpointId(first.getId(), "e2");
        assertEquals(2, treeMessages.count());
        // Removes e1 from the remaining messages; both stay because e2 still needs them.
        treeMessages.deleteForEndpointId("e1");
        assertNull(treeMessages.findFirstForEndpointId("e1"));
        assertEquals(2, treeMessages.count());
    }

    @Test
    public void forwardMessagesNoEndpointNeedsAreTrimmedAndTheirFilesMoved() {
        // A send date of 0 makes this the oldest message. It belongs to both e1 and e2, so e1's
        // acknowledgements must not delete it.
        forwardMessage("/dict/kept", 0, "goods", "e1", "e2");
        List<String> moved = new ArrayList<>();
        Set<String> acked = new HashSet<>();
        // trimmed once per queue.cash.messages.requestCountForTrim (200) acknowledgements
        for (int i = 1; moved.isEmpty() && i <= 201; i++) {
            forwardMessage("/dict/" + i, i, "goods", "e1");
            acked.add("/dict/" + i);
            // moved::add collects the paths of removed messages; the list stays empty until a trim
            // runs.
            forwardMessages.deleteForEndpointIds(singletonList("e1"), moved::add);
        }
        // All acknowledged paths are moved together in the one trim, and /dict/kept is not among
        // them because e2 still needs it.
        assertEquals(acked, new HashSet<>(moved));
        assertEquals(1, forwardMessages.count());
        assertEquals("/dict/kept", new String(forwardMessages.findFirstForEndpointId("e2").getBody()));
    }
}
