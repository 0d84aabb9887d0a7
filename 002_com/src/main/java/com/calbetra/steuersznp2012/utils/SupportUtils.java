/*
 * Builds support menus from the bundled XML resource /config/externSZnP2012.xml and starts
 * TeamViewer. loadMenus parses the resource and hands each top-level element to addMenuElement.
 * addMenuElement recurses into nested menu elements, filtering by the "use" attribute. addMenuItem
 * then filters by supportedPlatforms and turns each item into a frame action. The TeamViewer
 * methods pick a platform-specific command and, on Linux, show a download dialog when starting
 * fails.
 */
package com.calbetra.steuersznp2012.utils;

import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.steuersznp2012.dialogs.TeamViewerDownloadDialog;
import com.calbetra.swing.IFExternalURLAction;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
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

	public static final int YEAR = 2012;
	public static final String EXTERN_SZNP_PREFIX = "externSZnP";
	public static final String EXTERN_PREFIX = "EXTERN";
	public static final String NETVIEWER_KEY = "NETVIEWER";
	public static final String NETVIEWER_LINKS_KEY = "NETVIEWER_LINKS";

	public static final String TAG_MENU = "menu";
	public static final String TAG_ITEM = "item";
	public static final String TAG_SEPARATOR = "separator";

	public static final String ATTR_TITLE = "title";
	public static final String ATTR_TYPE = "type";
	public static final String ATTR_TARGET = "target";
	public static final String ATTR_SUPPORTED_PLATFORMS = "supportedPlatforms";

	public static final String ATTR_USE = "use";

	public static final String PTAX_KEY = "PTAX";
	public static final String CL_KEY = "CL";

	public static final String TYPE_URL = "url";
	public static final String TYPE_CORE_COMMAND = "core.command";

	private SupportUtils() {};

	public static void loadMenus(final IFFrame frame, final JMenu menu, final String product) {
		// With YEAR 2012 the resource path is "/config/externSZnP2012.xml"; if the resource is
		// missing, no menus are added and nothing is logged.
		URL uri = SupportUtils.class.getResource("/config/" + SupportUtils.EXTERN_SZNP_PREFIX + YEAR + ".xml");
		if (uri != null) {
			try {
				XmlDocumentIO __in = new XmlDocumentIO(null);
				Document document = __in.parseUri(uri.toString());
				// Only element children are used; text and comment nodes between elements are
				// skipped.
				NodeList items = document.getDocumentElement().getChildNodes();
				for (int i = 0, n = items.getLength(); i < n; i++) {
					Node item = items.item(i);
					if (item instanceof Element) {
						addMenuElement(frame, menu, (Element) item, product);
					}
				}
			} catch (IOException ioe) {
				ErrorLog.logException(ioe);
			} catch (SAXException e) {
				ErrorLog.logException(e);
			}
		}
	}

	/**
	 * A menu hidden by isVisibleFor hides all its children. Tags other than menu, item and
	 * separator are ignored.
	 */
	public static void addMenuElement(final IFFrame frame, final JMenu menu, final Element element, final String use) {
		if (isVisibleFor(element, use)) {
			if (TAG_MENU.equals(element.getTagName())) {
				// The submenu is attached before its children are processed, so it stays in the
				// menu even if every child is filtered out.
				JMenu submenu = new JMenu(element.getAttribute(ATTR_TITLE));
				menu.add(submenu);
				NodeList children = element.getChildNodes();
				for (int i = 0, n = children.getLength(); i < n; i++) {
					Node child = children.item(i);
					if (child instanceof Element) {
						addMenuElement(frame, submenu, (Element) child, use);
					}
				}
			} else if (TAG_ITEM.equals(element.getTagName())) {
				addMenuItem(frame, menu, element);
			} else if (TAG_SEPARATOR.equals(element.getTagName())) {
				menu.addSeparator();
			}
		}
	}

	private static void addMenuItem(final IFFrame frame, final JMenu menu, final Element element) {
		String title = element.getAttribute(ATTR_TITLE);
		String type = element.getAttribute(ATTR_TYPE);
		String target = element.getAttribute(ATTR_TARGET);
		
		// DOM getAttribute returns an empty string for an absent attribute, so an item without
		// supportedPlatforms is shown on every platform.
		String supportedPlatformsListString = element.getAttribute(ATTR_SUPPORTED_PLATFORMS);
		if(supportedPlatformsListString!=null && !supportedPlatformsListString.trim().equals("")){
			boolean supportedPlatformsListContainsCurrentPlatform = false;
			StringTokenizer supportedPlatformsListTokenizer = new StringTokenizer(supportedPlatformsListString);
			while (supportedPlatformsListTokenizer.hasMoreTokens()) {
				String currentPlatformString = supportedPlatformsListTokenizer.nextToken();
				// A whitespace-separated token matches either the numeric platform type as text or
				// a case-insensitive prefix of os.name; for example, the token "linux" matches
				// os.name "Linux".
				if(String.valueOf(PlatformUtils.getPlatformType()).equals(currentPlatformString) || System.getProperty("os.name").toLowerCase().startsWith(currentPlatformString.toLowerCase())){
					supportedPlatformsListContainsCurrentPlatform = true;
					break;
				}
			}
			if(!supportedPlatformsListContainsCurrentPlatform)
				return;
		}
		
		// A url item is registered with the frame under EXTERN_url_<target>. A core.command item
		// uses target directly as the command. Any other type becomes the command
		// EXTERN_<type>_<target>; for example, type "mail" with target "x" gives "EXTERN_mail_x".
		if (TYPE_URL.equals(type)) {
			IFExternalURLAction action = new IFExternalURLAction(title, target, frame);
			frame.putAction(EXTERN_PREFIX + "_" + type + "_" + target, action);
			menu.add(action);
		} else if (TYPE_CORE_COMMAND.equals(type)) {
			menu.add(frame.createAction(title,target));
		} 
		else{
			menu.add(frame.createAction(title, EXTERN_PREFIX + "_" + type + "_" + target));
		}
	}

	/**
	 * On Linux, an optional preference gives the executable path; if starting fails, a
	 * TeamViewerDownloadDialog is shown (passing true) and false is returned. Other platforms only
	 * try to start it, with no dialog.
	 */
	public static boolean launchTeamViewer(Component source) {
		if (PlatformUtils.isLinux()) {
			String teamviewerExecutablePath = DocumentApplication.getInstance().getPreferences()
					.getString("teamviewerexecutablepath", null);
			File tvExecutable = null;
			if (teamviewerExecutablePath != null)
				tvExecutable = new File(teamviewerExecutablePath);
			if(!startTeamViewer(source, tvExecutable)){
				new TeamViewerDownloadDialog(source instanceof Frame?(Frame)source:null, true).setVisible(true);
				return false;
			}
			return true;
		}
		return startTeamViewer(source, null);
	}

	/**
	 * True means only that Runtime.exec started a process, not that TeamViewer ran. The command is
	 * "perl script.pl" on Mac, "TeamViewer_eTax.exe" for platform type 2, and on Linux either
	 * "teamviewer" or "sh" followed by the given file's absolute path.
	 */
	public static boolean startTeamViewer(Component source, File tvExecutable) {
		// If no platform branch matches, the command stays empty; Runtime.exec rejects an empty
		// command and the method returns false.
		String __cmd = "";
		try {
			if (PlatformUtils.isMac()) {
				__cmd = "perl script.pl";
			} else if(PlatformUtils.getPlatformType() == 2){			
				__cmd = "TeamViewer_eTax.exe";
			} else if(PlatformUtils.isLinux()) {			
				if (tvExecutable == null)
					__cmd = "teamviewer";
				else
					__cmd = "sh " + tvExecutable.getAbsolutePath();
				
			}
		} catch (Exception e) {
			ErrorLog.error(ErrorLog.formatContext(null, "source", source), e);
			return false;
		}

		// Exec failures are swallowed without logging and reported only through the false result.
		try {
			Runtime.getRuntime().exec(__cmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Always returns true; the dialog is built with false, unlike the failure path in
	 * launchTeamViewer.
	 */
	public static boolean openTeamViewerDownload(Component source) {
		new TeamViewerDownloadDialog(source instanceof Frame?(Frame)source:null, false).setVisible(true);
		return true;
	}

	/**
	 * A null or empty use shows everything, and an element without a use attribute is shown for
	 * every use. Otherwise the space-separated list must contain use exactly; for example,
	 * use="PTAX CL" is visible for "CL" but not for "C".
	 */
	private static boolean isVisibleFor(final Element element, final String use) {
		if ("".equals(use) || use == null)
			return true;
		String attribute = element.getAttribute(ATTR_USE);
		if ("".equals(attribute))
			return true;
		String values[] = attribute.split(" ");
		for (String value : values) {
			if (value.equals(use)) {
				return true;
			}
		}
		return false;
	}

}
