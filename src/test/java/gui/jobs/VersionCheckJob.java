package gui.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import engine.webservices.version.VersionTest;
import engine.xml.VersionFileInteraction;

import java.rmi.RemoteException;

import ministry.server.SportelloServer;

/**
 * Job "version check": the installed version is the one the ministry accepts, an older one is
 * not, and with no ministry the check fails.
 */
public class VersionCheckJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            SportelloServer server = JobSupport.startServer();
            assertTrue(new VersionTest(new VersionFileInteraction().getVersion()).isCorrectVersion());
            assertFalse(new VersionTest("0.9").isCorrectVersion());
            server.stop();
            try {
                new VersionTest("1.0").isCorrectVersion();
                fail("no ministry");
            } catch (RemoteException expected) {
            }
        });
    }
}
