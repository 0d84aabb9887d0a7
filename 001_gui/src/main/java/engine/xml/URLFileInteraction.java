/*
 * Loads the endpoint file at URLS_FILE_PATH once in the constructor and offers one getter per
 * endpoint. Each getter takes the first element with its tag under the root and joins that
 * element's host and port attributes as "host:port". The file must contain each tag that is asked
 * for, since item(0) gives null when there is no match.
 */
package engine.xml;

import gui.utils.AliSPICostants;

import org.w3c.dom.Element;


public class URLFileInteraction extends FileInteraction implements AliSPICostants {
	
	public URLFileInteraction() {
		super();
		filePath = URLS_FILE_PATH;
		loadFile();
	}
	
	public String getURLForVersionTest() {
		Element versionTestURL = (Element) root.getElementsByTagName("version").item(0);
		// The result holds no scheme and no path, only host, a colon and port.
		String url = versionTestURL.getAttribute("host") + ":" + versionTestURL.getAttribute("port");
		return url;
	}
	
	public String getURLForHttpTest() {
		Element httpTestURL = (Element) root.getElementsByTagName("httpTest").item(0);
		String url = httpTestURL.getAttribute("host") + ":" + httpTestURL.getAttribute("port");
		return url;
	}
	
	public String getURLForAuthentication() {
		Element autheticationURL = (Element) root.getElementsByTagName("login").item(0);
		String url = autheticationURL.getAttribute("host") + ":" + autheticationURL.getAttribute("port");
		return url;
	}
	
	public String getURLForDownloadTokens() {
		Element getTokensURL = (Element) root.getElementsByTagName("receiveToken").item(0);
		String url = getTokensURL.getAttribute("host") + ":" + getTokensURL.getAttribute("port");
		return url;
	}
		
	public String getURLForSend() {
		Element sendURL = (Element) root.getElementsByTagName("send").item(0);
		String url = sendURL.getAttribute("host") + ":" + sendURL.getAttribute("port");
		return url;
	}
}
