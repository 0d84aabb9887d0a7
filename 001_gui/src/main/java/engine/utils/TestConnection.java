/*
 * Probes whether the remote side can be reached. testInternetConnection first calls the SOAP
 * version service, and it falls back to an HTTP read of a configured URL only when that call
 * fails. Each test resets its own flag before trying, and the flags stay readable afterwards
 * through the two getters.
 */
package engine.utils;

import engine.webservices.version.GetVersionService;
import engine.webservices.version.GetVersionServiceLocator;
import engine.xml.URLFileInteraction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class TestConnection {

	private boolean connectionHttp;

	private boolean connectionSOAP;
	
	final String lockHttp = new String("lockHttp");
	final String lockSoap = new String("lockSoap");
	final String lock = new String("lock");
	String superLock = new String("superLock");

/**
 * Returns true when either probe succeeded; the HTTP probe runs only if the SOAP probe left its
 * flag false.
 */
public boolean testInternetConnection(){
	this.testSoapConnection();
	if(!connectionSOAP)
		this.testHttpConnection();
	
		if(connectionHttp || connectionSOAP) return true;
		
		else return false;
	
}
	
	/**
	 * Any non-null version reply counts as reachable; service and remote errors are printed and
	 * leave the flag false, while other runtime exceptions propagate.
	 */
	public void testSoapConnection() {
		this.connectionSOAP = false;
		GetVersionService service = new GetVersionServiceLocator();
		String ret = null;

		try {
			ret = service.getGetVersion().getVersion();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		if (ret != null) {
				this.connectionSOAP = true;
			}
	}

	/**
	 * Success means the first line read from the URL is non-null. An empty response gets exactly
	 * one more attempt after 500 ms, but an exception on the first attempt skips that retry. The
	 * finally block closes the last reader opened, even when a read throws.
	 */
	public void testHttpConnection() {

		this.connectionHttp = false;
		
		URLConnection connection = null;
		BufferedReader reader = null;
		try {
			connection = new URL(new URLFileInteraction().getURLForHttpTest())
					.openConnection();
			reader = new BufferedReader(new InputStreamReader(connection
					.getInputStream()));

			if (reader.readLine() != null) {
				this.connectionHttp = true;
				reader.close();
				return;
			}
			
			reader.close();
			Thread.sleep(500);

			connection = new URL(new URLFileInteraction().getURLForHttpTest())
					.openConnection();
			reader = new BufferedReader(new InputStreamReader(connection
					.getInputStream()));

			if (reader.readLine() != null) {
				this.connectionHttp = true;
			}
			reader.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public boolean isConnectedHttp() {
		return this.connectionHttp;
	}

	public boolean isConnectionSOAP() {
		return this.connectionSOAP;
	}

}
