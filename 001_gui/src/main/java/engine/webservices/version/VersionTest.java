package engine.webservices.version;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * Compares the version of this client with the one the ministry's GetVersion service accepts.
 */
public class VersionTest {

    private String version;

    /**
     * @param version the version of this client (resources/version.xml)
     */
    public VersionTest(String version) {
        this.version = version;
    }

    /**
     * True when the ministry accepts this client's version, false when a newer one must be
     * installed.
     */
    public boolean isCorrectVersion() throws RemoteException, ServiceException {
        GetVersionService service = new GetVersionServiceLocator();
        String serverVersion = service.getGetVersion().getVersion();
        return version.equals(serverVersion);
    }
}
