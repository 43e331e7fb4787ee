/*
 * Stand-in for a MongoDB server, which cannot be installed on these machines: it starts the served package
 * mongo-java-server with its in-memory backend on 127.0.0.1 (port 27017, or the first argument) and keeps it
 * running until the process is stopped. It is compiled with the tests and is not packaged into the program's jar.
 */
package su.obvaza.stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoServerStandIn {

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
        // Data dies with the process; real MongoDB persists it.
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("127.0.0.1", port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::shutdownNow));
        System.out.println("MongoDB stand-in (mongo-java-server, in memory) listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
