package su.obvaza.cashserver.core.cashregistry;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The program's own context from {@link CashRegistryApplication}, against an in-process mongo-java-server on a free
 * port; all test classes share it, and each test starts on an empty database.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = CashRegistryApplication.class)
public abstract class ContextTest {

    static {
        // This runs in a static block, before Spring builds the shared context.
        MongoServer server = new MongoServer(new MemoryBackend());
        // The server is not shut down here, so it lives as long as the test JVM.
        InetSocketAddress address = server.bind();
        // The property must exist before the context starts, or the application would connect to
        // its configured database instead.
        System.setProperty("spring.data.mongodb.uri", "mongodb://127.0.0.1:" + address.getPort() + "/cashregistry");
    }

    @Autowired
    protected MongoTemplate mongoTemplate;

    @Before
    public void emptyDatabase() {
        mongoTemplate.getDb().dropDatabase();
    }
}
