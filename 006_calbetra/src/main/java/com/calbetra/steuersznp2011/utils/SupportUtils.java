/*
 * Builds extra menu entries from an XML resource and starts an external helper program.
 * addExternalMenus parses the resource and hands each top-level element to addMenuElement.
 * addMenuElement recurses through menu elements to create submenus, and adds actions for item
 * elements and separators for separator elements. Elements are filtered by their use attribute
 * against the platform argument, and items also by supportedPlatforms against
 * AppSettings.platform().
 */
package com.calbetra.steuersznp2011.utils;

import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.util.AppSettings;
import com.calbetra.util.ErrorLog;
import com.calbetra.swing.IFExternalURLAction;
import com.calbetra.swing.IFFrame;

import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JMenu;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SupportUtils {
	public static final int YEAR = 2011;
	
	public static final String CONFIG_PREFIX = "externSZnP";
	public static final String EXTERN_PREFIX = "EXTERN";
	public static final String NETVIEWER_TYPE = "NETVIEWER";
	
	public static final String TAG_MENU = "menu";
	public static final String TAG_ITEM = "item";
	public static final String TAG_SEPARATOR = "separator";
	
	public static final String ATTR_TITLE = "title";
	public static final String ATTR_TYPE = "type";
	public static final String ATTR_TARGET = "target";
	public static final String ATTR_SUPPORTED_PLATFORMS = "supportedPlatforms";
	public static final String ATTR_USE = "use";
	
	public static final String PTAX_TYPE = "PTAX";
	public static final String CL_TYPE = "CL";
	public static final String URL_TYPE = "url";
	public static final String CORE_COMMAND_TYPE = "core.command";
	
	
	private SupportUtils() { }
	
	public static void addExternalMenus(IFFrame frame, JMenu menu, String platform) {
		// With YEAR 2011 this looks up "/config/externSZnP2011.xml"; if it is absent, no entries
		// are added and nothing is logged.
		URL config = SupportUtils.class.getResource("/config/" + CONFIG_PREFIX + YEAR + ".xml");
		if (config != null) {
			try {
				// An IOException or SAXException is logged and not rethrown.
				Document d = (new XmlDocumentIO(null)).parseUri(config.toString());
				Element e = d.getDocumentElement();
				NodeList nl = e.getChildNodes();
				for (int i = 0, l = nl.getLength(); i < l; i++) {
					Node n = nl.item(i);
					// Text and comment nodes between elements are skipped.
					if (n instanceof Element) {
						addMenuElement(frame, menu, (Element) n, platform);
					}
				}
			} catch (IOException ioe) {
				ErrorLog.error(ioe);
			} catch (SAXException se) {
				ErrorLog.error(se);
			}	
		}
	}
	
	public static void addMenuElement(IFFrame frame, JMenu menu,
			Element e, String platform) {
		// A filtered-out menu drops its whole subtree; tags other than menu, item and separator
		// are ignored.
		if (isUsableFor(e, platform)) {
			if(TAG_MENU.equals(e.getTagName())) {	
					JMenu m = new JMenu(e.getAttribute(ATTR_TITLE));
					menu.add(m);
					NodeList nl = e.getChildNodes();
					for (int i = 0, l = nl.getLength(); i < l; i++) {
						Node n = nl.item(i);
						if (n instanceof Element) {
							addMenuElement(frame, m, (Element) n, platform);
						}
					}
			} else if(TAG_ITEM.equals(e.getTagName())) {
				addMenuItem(frame, menu, e);
			} else if(TAG_SEPARATOR.equals(e.getTagName())) {
				menu.addSeparator();
			}
		}
	}

	private static void addMenuItem(IFFrame frame, JMenu menu, Element e) {
		String title = e.getAttribute(ATTR_TITLE);
		String type = e.getAttribute(ATTR_TYPE);
		String target = e.getAttribute(ATTR_TARGET);
		String supportedPlatforms = e.getAttribute(ATTR_SUPPORTED_PLATFORMS);
		// A blank or absent attribute allows every platform. Otherwise the whitespace-separated
		// tokens must include the text of AppSettings.platform(), or the item is skipped.
		if (supportedPlatforms != null && ! supportedPlatforms.trim().equals("")) {
			boolean supported = false;
			StringTokenizer st = new StringTokenizer(supportedPlatforms);
			while (st.hasMoreTokens()) {
				String platform = st.nextToken();
				if (String.valueOf(AppSettings.platform()).equals(platform)) {
					supported = true;
					break;
				}
			}
			if (!supported)
				return;
		}
		// A url item becomes an external URL action, also registered on the frame under
		// "EXTERN_url_" plus the target. A core.command item uses the target as the command name.
		// Every other type gets the command "EXTERN_" plus the type, "_" and the target.
		if (URL_TYPE.equals(type)) {
			IFExternalURLAction action = new IFExternalURLAction(title, target, frame);
			frame.putAction(EXTERN_PREFIX + "_" + type + "_" + target, action);
			menu.add(action);
		} else if (CORE_COMMAND_TYPE.equals(type)) {
			menu.add(frame.createAction(title, target));
		}else {
			menu.add(frame.createAction(title, EXTERN_PREFIX + "_" + type + "_" + target));	
		}
	}
	
	/**
	 * Starts the platform's helper without waiting for it, and returns false only if starting
	 * fails. On platforms other than Mac and platform 2 the command stays empty, which
	 * Runtime.exec rejects with an exception, so the result is false.
	 */
	public static boolean openNetViewer() {
	      boolean result = true;
	      	String args = "";
	        if(AppSettings.isMac()) {
	        	args = "perl script.pl";
	        } else if(AppSettings.platform() == 2) {
	        	args = "TeamViewer_eTax.exe";
	        }
	        try {
	             Runtime.getRuntime().exec(args);    
	        } catch(Exception e) {
	             result = false;
	             ErrorLog.warn(SupportUtils.class.getName() + ": processCommand() NETVIEWER konnte " +
        		 "nicht gestartet werden.");  
	             e.printStackTrace();
	        }
	        return result;
	}
	
	private static boolean isUsableFor(Element e, String platform) {
		// A null or empty platform disables filtering. Otherwise an element without a use
		// attribute is usable everywhere, and one with use="a b" is usable only for platform "a"
		// or "b".
		if (! "".equals(platform) && platform != null) {
			String useAttr = e.getAttribute(ATTR_USE);
			if ("".equals(useAttr))
				return true;
			String[] usage = useAttr.split(" ");
			for (String s : usage) {
				if (s.equals(platform)) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}
}
