package gui.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import engine.utils.TestConnection;

import ministry.server.SportelloServer;

/**
 * Job "connection test": the ministry is reachable while its services answer, and not once they
 * stop.
 */
public class ConnectionTestJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            SportelloServer server = JobSupport.startServer();
            TestConnection test = new TestConnection();
            assertTrue(test.testInternetConnection());
            assertTrue(test.isConnectionSOAP());
            test.testHttpConnection();
            assertTrue(test.isConnectedHttp());
            server.stop();
            assertFalse(new TestConnection().testInternetConnection());
        });
    }
}
