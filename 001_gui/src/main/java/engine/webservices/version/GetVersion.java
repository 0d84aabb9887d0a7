/*
 * Remote contract with one call: the client version the server accepts.
 */
package engine.webservices.version;

public interface GetVersion extends java.rmi.Remote {
    public String getVersion() throws java.rmi.RemoteException;
}
