package su.obvaza.cashserver.core.cashregistry;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

import java.util.*;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.repository.Query;

import com.mongodb.DBObject;
import com.mongodb.util.JSON;

import su.obvaza.cashserver.core.cashregistry.domain.*;
import su.obvaza.cashserver.core.cashregistry.repository.*;

/** Jobs 13 to 15: Puppet configuration, environments, message queues. */
public class PuppetEnvironmentQueueJobTest extends ContextTest {

    @Autowired private PuppetClassRepository classes;
    @Autowired private PuppetParamRepository params;
    @Autowired private PuppetGlobalParamRepository globalParams;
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

    private PuppetClass puppetClass(String code, boolean deleted) {
        PuppetClass c = new PuppetClass();
        c.setCode(code);
        c.setEnvironmentId("e1");
        c.setDeleted(deleted);
        c.setNodeType(PuppetNodeType.CASH);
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
        for (int order = 2; order >= 1; order--) {
            PuppetParam p = new PuppetParam();
            p.setCode("p" + order);
            p.setOrder(order);
            p.setPuppetClassId(ntp.getId());
            p.setType(PuppetParamType.STRING);
            paramIds.add(params.save(p).getId());
        }
        PuppetGlobalParam server = new PuppetGlobalParam();
        server.setCode("server");
        server.setEnvironmentId("e1");
        globalParams.save(server);
        ConfigTag tag = ConfigTag.builder().puppetClassId(ntp.getId())
                .params(Collections.singletonMap(paramIds.get(0), "pool.ntp.org")).build();
        tag.setCode("ntp-main");
        configTags.save(tag);
        ConfigTagsGroup group = ConfigTagsGroup.builder().configTagIds(singletonList(tag.getId()))
                .globalParams(Collections.singletonMap(server.getId(), "10.0.0.1")).build();
        group.setCode("shops");
        group.setEnvironmentId("e1");
        group.setNodeType(PuppetNodeType.CASH);
        configTagsGroups.save(group);

        assertEquals(singletonList("ntp"), classes.findNotDeletedByGlobalParamId("g1").stream()
                .map(PuppetClass::getCode).collect(Collectors.toList()));
        PuppetClass plain = classes.findByIds(singletonList(ntp.getId()), ObjectConverterType.PLAIN).get(0);
        assertEquals("ntp.erb", plain.getTemplates().get(0).getName());
        assertEquals(asList("p1", "p2"), params.findNotDeletedByPuppetClass(ntp.getId()).stream()
                .map(PuppetParam::getCode).collect(Collectors.toList()));
        assertEquals("ntp-main", configTags.findNotDeletedByPuppetParamId(paramIds.get(0)).get(0).getCode());
        assertTrue(configTags.findNotDeletedByPuppetParamId(paramIds.get(1)).isEmpty());
        assertEquals("shops", configTagsGroups.findNotDeletedByPuppetGlobalParamId(server.getId()).get(0).getCode());
        assertEquals(PuppetNodeType.CASH, configTagsGroups.findShortByIds(singletonList(group.getId())).get(0).getNodeType());
        assertEquals("shops", configTagsGroups.findNotDeletedByConfigTag(tag.getId()).get(0).getCode());
        // a class asked for in another environment is not there
        assertNull(classes.findByCodeAndEnvironmentId("ntp", "e2"));
    }

    @Test
    public void puppetObjectsOfEnvironmentsAndReportCounts() {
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
        file.setSize(3L);
        files.save(file);
        PuppetFile shortFile = files.findShortByEnvironmentIdAndCode("e1", "cert");
        assertNull(shortFile.getBody());
        assertEquals(Long.valueOf(3), files.findShortByIds(singletonList(file.getId())).get(0).getSize());

        PuppetObjectVisibility visibility = new PuppetObjectVisibility();
        visibility.setPuppetObjectCode("ntp");
        visibility.setType(PuppetObjectType.CLASS);
        visibilities.save(visibility);
        assertEquals(1, visibilities.countByPuppetObjectCodeAndType("ntp", PuppetObjectType.CLASS));
        assertEquals(0, visibilities.countByPuppetObjectCodeAndType("ntp", PuppetObjectType.PARAM));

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
        assertEquals(0, reports.getCountReportEmptyStatusOrEmptyActualVersion(PuppetNodeType.MCS));
        // the $where counts do not run on the stand-in: their queries, bound as Spring Data binds them, parse to
        // the status, the JavaScript and both $exists conditions
        for (String name : new String[] {"getCountReportStatusWithCheckingEqualsVersion",
                "getCountReportStatusWithCheckingNotEqualsVersion", "getA"}) {
            String query = Arrays.stream(PuppetReportStatusInfoRepository.class.getMethods())
                    .filter(m -> m.getName().equals(name)).findFirst().get().getAnnotation(Query.class).value();
            DBObject parsed = (DBObject) JSON.parse(query.replaceAll("\\?\\d", "'CASH'"));
            assertTrue(name, parsed.keySet().containsAll(asList("status", "$where", "actualVersion", "lastGoodVersion")));
            assertEquals(name, name.equals("getA") ? 4 : 5, parsed.keySet().size());
        }
    }

    private Environment environment(String clusterId, PuppetNodeType nodeType, int order) {
        Environment environment = new Environment();
        environment.setName("stage" + order);
        environment.setClusterId(clusterId);
        environment.setNodeType(nodeType);
        environment.setOrder(order);
        return environments.save(environment);
    }

    @Test
    public void environmentsJob() {
        environment("c1", PuppetNodeType.CASH, 20);
        Environment first = environment("c1", PuppetNodeType.CASH, 10);
        Environment last = environment("c1", PuppetNodeType.CASH, 30);
        environment("c1", PuppetNodeType.MCS, 1);
        environment("c2", PuppetNodeType.CASH, 40);

        assertEquals("stage10", environments.getEnvironmentWithMinOrder("c1", PuppetNodeType.CASH).getName());
        assertEquals(first.getId(), environments.getEnvironmentIdWithMinOrder("c1", PuppetNodeType.CASH));
        assertEquals("stage20", environments.getEnvironmentWithNextOrder("c1", PuppetNodeType.CASH, 10).getName());
        assertEquals("stage30", environments.getEnvironmentWithMaxOrder("c1", PuppetNodeType.CASH).getName());
        assertEquals(last.getId(), environments.getEnvironmentIdWithMaxOrder("c1", PuppetNodeType.CASH));
        // there is no stage after the last one
        assertNull(environments.getEnvironmentIdWithNextOrder("c1", PuppetNodeType.CASH, 30));

        EnvironmentSnapshot snapshot = new EnvironmentSnapshot();
        snapshot.setName("before update");
        snapshot.setEnvironment(first);
        snapshots.save(snapshot);
        Environment copy = snapshots.findShortByIds(singletonList(snapshot.getId())).get(0).getEnvironment();
        assertEquals(first.getId(), copy.getId());
        assertEquals(Integer.valueOf(10), copy.getOrder());

        DockerEngine engine = new DockerEngine();
        engine.setIp("10.1.1.1");
        dockerEngines.save(engine);
        for (int i = 1; i <= 2; i++) {
            VirtualCash cash = new VirtualCash();
            cash.setCode("v" + i);
            cash.setDockerEngine(engine);
            cash.setSyncPort(9000 + i);
            cash.setRestPort(8000 + i);
            virtualCashes.save(cash);
        }
        assertTrue(dockerEngines.existsByIp("10.1.1.1"));
        assertEquals(asList(8001, 8002, 9001, 9002), virtualCashes.findPortsByDockerEngineId(engine.getId()));
    }

    private void forwardMessage(String body, long sendDate, String unloadElement, String... endpointIds) {
        ForwardMessage message = new ForwardMessage();
        message.setEndpointIds(new ArrayList<>(asList(endpointIds)));
        message.setSendDate(new Date(sendDate));
        message.setType(TypeMessage.LOADDICT);
        message.setUnloadElement(unloadElement);
        message.setBody(body.getBytes());
        forwardMessages.save(message);
    }

    @Test
    public void messageQueuesJob() {
        forwardMessage("/dict/2", 2000, "goods", "e1", "e2");
        forwardMessage("/dict/1", 1000, "prices", "e1", "e2");

        ForwardMessage oldest = forwardMessages.findFirstForEndpointId("e1");
        assertEquals("/dict/1", new String(oldest.getBody()));
        forwardMessages.deleteByIdForEndpointIds(oldest.getId(), singletonList("e1"), path -> { });
        assertEquals("goods", forwardMessages.findFirstForEndpointId("e1").getUnloadElement());
        forwardMessages.deleteByTypeAndUnloadElementForEndpointIds("LOADDICT", "goods", singletonList("e1"), path -> { });
        assertNull(forwardMessages.findFirstForEndpointId("e1"));
        assertEquals("prices", forwardMessages.findFirstForEndpointId("e2").getUnloadElement());

        for (int i = 3; i >= 1; i--) {
            treeMessages.save(TreeExchangeMessage.builder().endpointIds(new ArrayList<>(asList("e1", "e2")))
                    .groupId("g" + i).sendTime(new Date(i * 1000L)).build());
        }
        TreeExchangeMessage first = treeMessages.findFirstForEndpointId("e1");
        assertEquals("g1", first.getGroupId());
        assertEquals(asList("g1", "g2"), treeMessages.findFirstNForEndpointId("e2", 2).stream()
                .map(TreeExchangeMessage::getGroupId).collect(Collectors.toList()));
        treeMessages.deleteByIdForEndpointId(first.getId(), "e1");
        assertEquals("g2", treeMessages.findFirstForEndpointId("e1").getGroupId());
        assertEquals(3, treeMessages.count());
        treeMessages.deleteByIdForEndpointId(first.getId(), "e2");
        assertEquals(2, treeMessages.count());
        treeMessages.deleteForEndpointId("e1");
        // nothing is left for e1, and e2 still needs both messages
        assertNull(treeMessages.findFirstForEndpointId("e1"));
        assertEquals(2, treeMessages.count());
    }

    @Test
    public void forwardMessagesNoEndpointNeedsAreTrimmedAndTheirFilesMoved() {
        forwardMessage("/dict/kept", 0, "goods", "e1", "e2");
        List<String> moved = new ArrayList<>();
        Set<String> acknowledged = new HashSet<>();
        // the queue is trimmed once per queue.cash.messages.requestCountForTrim (200) acknowledgements
        for (int i = 1; moved.isEmpty() && i <= 201; i++) {
            forwardMessage("/dict/" + i, i, "goods", "e1");
            acknowledged.add("/dict/" + i);
            forwardMessages.deleteForEndpointIds(singletonList("e1"), moved::add);
        }
        assertEquals(acknowledged, new HashSet<>(moved));
        assertEquals(1, forwardMessages.count());
        assertEquals("/dict/kept", new String(forwardMessages.findFirstForEndpointId("e2").getBody()));
    }
}
