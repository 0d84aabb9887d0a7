/*
 * Declares the JAX-RPC service contract for the GetVersion endpoint: its stored address and a
 * GetVersion port at the default address or a given URL.
 */
package engine.webservices.version;

import javax.xml.rpc.Service;

public interface GetVersionService extends Service {
    public String getGetVersionAddress();

    public engine.webservices.version.GetVersion getGetVersion() throws javax.xml.rpc.ServiceException;

    public engine.webservices.version.GetVersion getGetVersion(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
