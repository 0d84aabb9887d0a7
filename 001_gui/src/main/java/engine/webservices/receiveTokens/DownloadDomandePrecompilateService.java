/*
 * JAX-RPC service contract for the prefilled-forms download, implemented by the locator: the
 * endpoint path, and stubs for the default or a given URL.
 */
package engine.webservices.receiveTokens;

import javax.xml.rpc.Service;

public interface DownloadDomandePrecompilateService extends Service {
    public String getDownloadDomandePrecompilateAddress();

    public engine.webservices.receiveTokens.DownloadDomandePrecompilate getDownloadDomandePrecompilate() throws javax.xml.rpc.ServiceException;

    public engine.webservices.receiveTokens.DownloadDomandePrecompilate getDownloadDomandePrecompilate(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
