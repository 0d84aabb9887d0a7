/*
 * Downloads an update dispatch XML document and offers the user an update when it lists a newer
 * version. The "new-version" section is checked first and the "current-version" section after it,
 * each by comparing version-id strings with String.compareTo. When a dialog is accepted, the first
 * "url" of the section's "full-update" whose platform matches is opened in the browser. When the
 * current version is not newer, the up-to-date message is shown. Load and parse failures are
 * reported as dialog errors and logged.
 */
package com.calbetra.update;

import com.calbetra.dom.ChildEnumeration;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFFrame;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Class to handle interpretation of XML update
 * dispatch files.
 */
public class UpdateDispatcher
{
	public static final String currentVersionElement = "current-version";
	public static final String newVersionElement = "new-version";
	public static final String versionIdAttribute = "version-id";
	public static final String currentVersionName = "current-version";
	public static final String fullUpdateElement = "full-update";
	public static final String versionAttribute = "version";
	public static final String urlElement = "url";
	public static final String platformAttribute = "platform";
	public static final String targetAttribute = "target";
	
	/**
	 * All members are static, so instances are never created.
	 */
	private UpdateDispatcher(){}

	/**
	 * An empty or "any" platform matches everywhere. "windows" and "macos" match only their
	 * platform constant and "unix" matches only a fixed platform code. Every other string never
	 * matches.
	 */
	private static boolean matchesPlatform(String platString) {
		if (platString.length() == 0) return true;
		if ("any".equals(platString)) return true;
		if ("windows".equals(platString)) {
			if (PlatformUtils.getPlatformType() == PlatformUtils.OS_WINDOWS) {
				return true;
			}
			else {
				return false;
			}
		}
		if ("macos".equals(platString)) {
			if (PlatformUtils.getPlatformType() == PlatformUtils.OS_MAC) {
				return true;
			}
			else {
				return false;
			}
		}
		if ("unix".equals(platString)) {
			if (PlatformUtils.getPlatformType() == 4) {
				return true;
			}
			else {
				return false;
			}
		}
		return false;
	}
	
	public static void handleUpdateDispatch(IFFrame frame, String updateURL, String appVersion, 
											String appName, String noUpdateMessage) 
	{
		// A null URL silently skips the whole check.
		if (updateURL == null) return;

		try {
			XmlDocumentIO loader = new XmlDocumentIO(null);
			Document dispatch = loader.parseUri(updateURL);
			Element dispRoot = dispatch.getDocumentElement();
			//Attempt to read "new version" section
			NodeList newVersionNodes = dispRoot.getElementsByTagName(newVersionElement);
			if (newVersionNodes.getLength() > 0) {
				Element newElement = (Element)newVersionNodes.item(0);
				// The comparison is character by character: app "2.1" against version-id "2.3" is
				// negative, so an update is offered.
				if ((appVersion.compareTo(newElement.getAttribute(versionIdAttribute))) < 0) {
					//PROCESS UPDATE NOW!
					//Locate info for matching platform
					Element optionElement = (Element)newElement.getElementsByTagName(fullUpdateElement).item(0);
					if (optionElement != null) {
						//Build dialog
						UpdateAvailableDialog uaDialog = new UpdateAvailableDialog(frame);
						uaDialog.showUpdateInfo(appName, optionElement.getAttribute(versionAttribute));
						uaDialog.setVisible(true);
						if (uaDialog.getAccepted()) {
							//Locate answer
							String jnlpUrl = null;
							NodeList urls = optionElement.getElementsByTagName(urlElement);
							ChildEnumeration urlEnum = new ChildEnumeration(urls);
							Element urlElm;
							String plat;
							// The first url whose platform matches wins, and later entries are
							// ignored.
							while (urlEnum.hasMoreElements()) {
								urlElm = (Element)urlEnum.nextElement();
								plat = urlElm.getAttribute(platformAttribute);
								if (matchesPlatform(plat)) {
									jnlpUrl = urlElm.getAttribute(targetAttribute);
									break;
								}
							}
							// Returns only when a matching url was opened. A declined dialog, or
							// no matching url, continues into the current-version check below.
							if (jnlpUrl != null) {
							PlatformUtils.openUrlInBrowser(jnlpUrl);
								return;
							}
						}
					}
					else {
						Alert.showErrorFromKey((Component) frame, "invaliddispatchdata", (String[]) null);
					}
				}
			} //Else fall through to next block.
			//Attempt to read 'current version' section on failure
			Element currentElement = (Element)dispRoot.getElementsByTagName(currentVersionName).item(0);
			if (currentElement == null)
				return;
			if (appVersion.compareTo(currentElement.getAttribute(versionIdAttribute)) < 0) {
				//PROCESS UPDATE NOW!
				//Locate info for matching platform
				Element optionElement = (Element)currentElement.getElementsByTagName(fullUpdateElement).item(0);
				if (optionElement != null) {
					//Build dialog
					UpdateAvailableDialog uaDialog = new UpdateAvailableDialog(frame);
					uaDialog.showUpdateInfo(appName, optionElement.getAttribute(versionAttribute));
					uaDialog.setVisible(true);
					if (uaDialog.getAccepted()) {
						//Locate answer
						String jnlpUrl = null;
						NodeList urls = optionElement.getElementsByTagName(urlElement);
						ChildEnumeration urlEnum = new ChildEnumeration(urls);
						Element urlElm;
						String plat;
						while (urlEnum.hasMoreElements()) {
							urlElm = (Element)urlEnum.nextElement();
							plat = urlElm.getAttribute(platformAttribute);
							if (matchesPlatform(plat)) {
								jnlpUrl = urlElm.getAttribute(targetAttribute);
								break;
							}
						}
						if (jnlpUrl != null) {
							PlatformUtils.openUrlInBrowser(jnlpUrl);
						}
						// Once this dialog is accepted the check ends, whether or not a url
						// matched.
						return;
					}
				}
				else {
					Alert.showErrorFromKey((Component) frame, "invaliddispatchdata", (String[]) null);
				}
			}
			else {
				// A caller-supplied message replaces the default up-to-date text.
				if (noUpdateMessage != null) {
					Alert.showInfo(frame, noUpdateMessage);
				}
				else {
					Alert.showInfo(frame, CoreMessages.getString("uptodate.message"));
				}
			}
		} catch (IOException ioe) {
			Alert.showErrorFromKey((Component) frame, "nodispatcher", (String[]) null);
			Log.errorThrowable(ioe);
		} catch (SAXException se) {
			Alert.showErrorFromKey((Component) frame, "invaliddispatchdata", (String[]) null);
			Log.errorThrowable(se);
		}
	}


}
