/*
 * Stand-in for the MongoDB server: mongo-java-server (an in-memory MongoDB) listening on
 * 127.0.0.1:27017, the address of spring.data.mongodb.uri. It reports wire version 8 (MongoDB
 * 4.2), the oldest that the MongoDB driver of Spring Boot 3.5 talks to. The data lives as long as
 * the process.
 *
 * Run from the project folder (see README): java -cp "$(cat target/stubs.classpath)" stubs/MongoStandIn.java
 */
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.MongoVersion;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.List;

public class MongoStandIn {

	public static void main(String[] args) throws InterruptedException {
		MongoVersion mongo42 = new MongoVersion() {
			@Override
			public List<Integer> getVersionArray() {
				return List.of(4, 2, 0);
			}

			@Override
			public int getWireVersion() {
				return 8;
			}
		};
		MongoServer server = new MongoServer(new MemoryBackend().version(mongo42));
		server.bind("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 27017);
		System.out.println("MongoDB stand-in on " + server.getConnectionString());
		Thread.currentThread().join();
	}
}
