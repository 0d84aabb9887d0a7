/*
 * Reads and writes the proxy settings as a small XML file: storeProxySettings builds a fresh
 * document with one element per set value and saves it, and loadSettings parses the file and reads
 * each value back by tag name. Both directions use the same four names, so a value written is
 * found again.
 */
package engine.xml;

import engine.beans.ProxySettings;

import java.io.File;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stores the proxy settings in PROXY_SETTINGS_FILE_PATH:
 * <pre>
 * &lt;proxySettings&gt;&lt;host&gt;..&lt;/host&gt;&lt;port&gt;..&lt;/port&gt;&lt;login&gt;..&lt;/login&gt;&lt;password&gt;..&lt;/password&gt;&lt;/proxySettings&gt;
 * </pre>
 * A value that is not set is left out, and reads back as null.
 */
public class ProxySettingsFileInteraction extends FileInteraction {

	public ProxySettingsFileInteraction() {
		super();
		filePath = PROXY_SETTINGS_FILE_PATH;
	}

	/**
	 * The stored settings; with no file, an empty ProxySettings (no proxy).
	 */
	public ProxySettings loadSettings() {
		ProxySettings settings = new ProxySettings();
		// Without a file nothing is parsed, so a first start never reads root.
		if (!new File(filePath).exists())
			return settings;
		loadFile();
		settings.setHost(getValue("host"));
		settings.setPort(getValue("port"));
		settings.setLogin(getValue("login"));
		settings.setPassword(getValue("password"));
		return settings;
	}

	public void storeProxySettings(ProxySettings settings) {
		try {
			// A new document each time replaces what was loaded, so a value now null also
			// disappears from the file.
			doc = newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return;
		}
		root = doc.createElement("proxySettings");
		doc.appendChild(root);
		setValue("host", settings.getHost());
		setValue("port", settings.getPort());
		setValue("login", settings.getLogin());
		setValue("password", settings.getPassword());
		saveFile();
	}

	private String getValue(String name) {
		Element element = (Element) root.getElementsByTagName(name).item(0);
		if (element == null)
			return null;
		Node text = element.getFirstChild();
		// An element present but empty has no child and reads as "", unlike a missing one, which
		// reads as null.
		return text == null ? "" : text.getNodeValue();
	}

	private void setValue(String name, String value) {
		if (value == null)
			return;
		Element element = doc.createElement(name);
		element.appendChild(doc.createTextNode(value));
		root.appendChild(element);
	}
}
