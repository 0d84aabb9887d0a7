package com.calbetra.steuertinp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.WindowSupport;
import com.calbetra.auth.AuthenticationDialog;
import com.calbetra.forms.casemanager.CaseManagerFrame;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.launch.Launcher;
import com.calbetra.launch.QuitListener;
import com.calbetra.steuertinp.model.SteuerApplication;
import com.calbetra.swing.IFHelp;
import com.calbetra.swing.table.IFTable;
import com.calbetra.update.UpdateAvailableDialog;
import com.calbetra.util.MessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.help.HelpBroker;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import update.server.AuthenticatingProxy;
import update.server.UpdateServer;

/**
 * The jobs of the Ticino main window's buttons, run as the program runs them (locale it_CH): the
 * application shows its main window and the buttons' commands go to it (headful, under Xvfb).
 */
public class MainFrameJobsTest extends WindowSupport {

	private static File home;
	/** One application a run, as the launcher makes one. */
	private static SteuerApplication app;

	@BeforeClass
	public static void start() throws Exception {
		home = Files.createTempDirectory("ticino-home").toFile();
		System.setProperty("user.home", home.getPath());
		// as the README's start: Italian, Switzerland
		System.setProperty("com.calbetra.language", "it");
		System.setProperty("com.calbetra.region", "CH");
		Launcher.main(new String[0]);
		launch();
	}

	/** The program started, as the launcher starts it; quitting leaves the test's JVM running. */
	private static void launch() throws Exception {
		app = new SteuerApplication();
		app.setQuitListener(new QuitListener() {
			public void quit() {
			}
		});
		onEdt(new Runnable() {
			public void run() {
				app.setInteractive(false);
			}
		});
	}

	@AfterClass
	public static void closeWindows() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				for (Frame frame : Frame.getFrames())
					frame.dispose();
			}
		});
	}

	private static void onEdt(Runnable runnable) throws Exception {
		com.calbetra.WindowSupport.runOnEdt(runnable);
	}

	static <T extends Component> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void caseManagerListsTheSavedReturnsAndOpensOne() throws Exception {
		File cases = new File(home, "cases");
		cases.mkdirs();
		app.setStringPreference("casemanagerpath", cases.getPath());
		// two returns saved by the program, and a file that is none
		for (String name : new String[] { "Bianchi", "Rossi" }) {
			FormsDocument document = app.createDocument("TInP2012");
			document.setValue("F11_NameEM", name);
			document.writeTo(null, app.getStorage("DOCUMENT").getItem(new File(cases, name + ".tinp2012").getPath()));
		}
		Files.write(new File(cases, "notes.txt").toPath(), "no return".getBytes("UTF-8"));

		onEdt(new Runnable() {
			public void run() {
				app.executeCommand(app.getMainFrame(), "MANAGE", null);
			}
		});
		CaseManagerFrame manager = null;
		for (Frame frame : Frame.getFrames())
			if (frame instanceof CaseManagerFrame && frame.isShowing())
				manager = (CaseManagerFrame) frame;
		assertNotNull("the case manager shows", manager);

		final CaseManagerFrame frame = manager;
		final IFTable table = find(frame.getContentPane(), IFTable.class);
		// the list is read when the window is activated
		for (int i = 0; i < 50 && table.getModel().getRowCount() == 0; i++)
			Thread.sleep(100);
		onEdt(new Runnable() {
			public void run() {
				assertEquals(2, table.getModel().getRowCount());
				table.selectRow(1);
				frame.executeCommand(frame, "OPEN", null);
			}
		});
		FormsDesktopFrame window = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof FormsDesktopFrame && f.isShowing())
				window = (FormsDesktopFrame) f;
		assertNotNull("the chosen return opens in the document window", window);
		FormsDocument opened = (FormsDocument) window.getDocumentModel();
		assertEquals("Rossi.tinp2012", new File(opened.getStorageItem().getAbsolutePath()).getName());
		assertEquals("Rossi", opened.getValue("F11_NameEM"));
	}

	@Test
	public void helpButtonOpensTheManual() throws Exception {
		final AbstractButton help = (AbstractButton) named(app.getMainFrame().getContentPane(), "WegleitungButton");
		onEdt(new Runnable() {
			public void run() {
				help.doClick();
			}
		});
		HelpBroker broker = IFHelp.getDefaultBroker();
		assertNotNull("a help set is registered for the start window", broker);
		assertTrue(broker.isDisplayed());
		assertEquals("Introduzione", broker.getCurrentID().id);
	}

	@Test
	public void buttonsStayInPlaceWhileThePointerRestsOnOne() throws Exception {
		final Frame frame = app.getMainFrame();
		onEdt(new Runnable() {
			public void run() {
				frame.toFront();
			}
		});
		final Component newReturn = named(frame, "NewNPButton");
		for (int i = 0; i < 50 && newReturn.getHeight() == 0; i++)
			Thread.sleep(100);
		String before = buttonPlaces(frame);
		// the pointer rests on "nuova dichiarazione": its description shows under the buttons
		java.awt.Point at = newReturn.getLocationOnScreen();
		new java.awt.Robot().mouseMove(at.x + newReturn.getWidth() / 2, at.y + newReturn.getHeight() / 2);
		final Component description = named(frame, "card1");
		for (int i = 0; i < 50 && !description.isShowing(); i++)
			Thread.sleep(100);
		assertTrue("the description shows", description.isShowing());
		assertEquals(before, buttonPlaces(frame));
	}

	/** Where the start window's buttons stand on the screen, inside the window. */
	private static String buttonPlaces(final Frame frame) throws Exception {
		final StringBuilder places = new StringBuilder();
		onEdt(new Runnable() {
			public void run() {
				for (String name : new String[] { "NewNPButton", "OpenButton", "ManageButton", "NewCEButton", "WegleitungButton", "UpdateButton", "QuitButton" }) {
					Component button = named(frame, name);
					java.awt.Rectangle place = new java.awt.Rectangle(button.getLocationOnScreen(), button.getSize());
					assertTrue(name + " inside the window", frame.getBounds().contains(place));
					places.append(name).append(place).append('\n');
				}
			}
		});
		return places.toString();
	}

	/** The texts a window shows: its title, labels, buttons, text areas and tabs. */
	public static void texts(Container container, List<String> texts) {
		for (Component c : container.getComponents()) {
			if (c instanceof JLabel)
				texts.add(((JLabel) c).getText());
			else if (c instanceof AbstractButton)
				texts.add(((AbstractButton) c).getText());
			else if (c instanceof JTextComponent && !((JTextComponent) c).isEditable())
				texts.add(((JTextComponent) c).getText());
			if (c instanceof JTabbedPane)
				for (int i = 0; i < ((JTabbedPane) c).getTabCount(); i++)
					texts.add(((JTabbedPane) c).getTitleAt(i));
			if (c instanceof Container)
				texts((Container) c, texts);
		}
	}

	/** Waits up to five seconds for a dialog of the type to show. */
	public static <T extends JDialog> T showing(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			for (Window window : Window.getWindows())
				if (type.isInstance(window) && window.isShowing())
					return type.cast(window);
			Thread.sleep(100);
		}
		return null;
	}

	/** The title and texts of a dialog; the dialog is closed. */
	static List<String> textsAndClose(final JDialog dialog) throws Exception {
		List<String> texts = new ArrayList<String>();
		texts.add(dialog.getTitle());
		texts(dialog.getContentPane(), texts);
		onEdt(new Runnable() {
			public void run() {
				dialog.dispose();
			}
		});
		return texts;
	}

	private static void command(final String command) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				app.executeCommand(app.getMainFrame(), command, null);
			}
		});
	}

	@Test
	public void preferencesShowTheirLabels() throws Exception {
		command("PREFS");
		JDialog prefs = showing(JDialog.class);
		assertNotNull("the preferences show", prefs);
		List<String> texts = textsAndClose(prefs);
		assertEquals("Preferenze", texts.get(0));
		assertTrue(texts.toString(), texts.contains("Generale"));
		for (String text : texts)
			assertTrue("a key shown instead of its text: " + text, text == null || !text.matches("(?s)!.*!"));
	}

	@Test
	public void updateCheckFindsANewerVersionAndNoneWhenCurrent() throws Exception {
		File served = new File(home, "update-server");
		served.mkdirs();
		final UpdateServer server = new UpdateServer(0, served);
		server.start();
		// The setting names the stand-in's address of the README; the test runs the stand-in on a
		// free port and routes the setting's address to it, as a proxy would.
		final URI setting = new URI(SteuerApplication.getConfigString("update.check"));
		ProxySelector previous = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				if (setting.getHost().equals(uri.getHost()) && setting.getPort() == uri.getPort())
					return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort())));
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			// the stand-in's dispatch file offers 10.0.3; the program is 10.0.2
			File dispatch = new File(served, new File(setting.getPath()).getName());
			Files.copy(new File("stubs/update-server/dispatch.xml").toPath(), dispatch.toPath());
			command("CHECK_UPDATE");
			UpdateAvailableDialog available = showing(UpdateAvailableDialog.class);
			assertNotNull("a newer version is offered", available);
			List<String> texts = textsAndClose(available);
			assertEquals("Aggiornamento disponibile", texts.get(0));
			assertTrue(texts.toString(), texts.contains("10.0.3"));

			String current = new String(Files.readAllBytes(dispatch.toPath()), "UTF-8").replace("10.0.3", "10.0.2");
			Files.write(dispatch.toPath(), current.getBytes("UTF-8"));
			command("CHECK_UPDATE");
			JDialog info = showing(JDialog.class);
			assertNotNull("the check says there is no newer version", info);
			texts = textsAndClose(info);
			assertTrue(texts.toString(), texts.contains("Il programma \u00e8 aggiornato."));
		} finally {
			ProxySelector.setDefault(previous);
			server.stop();
		}
	}

	@Test
	public void updateCheckThroughAProxyThatAsksForALoginSucceedsWithTheLogin() throws Exception {
		final UpdateServer server = new UpdateServer(0, new File("stubs/update-server"));
		server.start();
		AuthenticatingProxy proxy = new AuthenticatingProxy(0, "http://localhost:" + server.getPort(), "utente", "segreto");
		proxy.start();
		final int port = proxy.getPort();
		// the update server stand-in's address is on this machine, which Java leaves out of the proxy unless told
		System.setProperty("http.nonProxyHosts", "");
		try {
			// the preferences' proxy page, from the case manager's menu: the proxy on this machine, authentication required
			later((AbstractButton) named(app.getMainFrame(), "ManageButton"));
			final CaseManagerFrame manager = (CaseManagerFrame) waitFor(new Finder() {
				public Component find() {
					for (Frame frame : Frame.getFrames())
						if (frame instanceof CaseManagerFrame && frame.isShowing())
							return frame;
					return null;
				}
			});
			later((AbstractButton) waitFor(new Finder() {
				public Component find() {
					// the preferences item of its menus
					for (int m = 0; m < manager.getJMenuBar().getMenuCount(); m++)
						for (Component item : manager.getJMenuBar().getMenu(m).getMenuComponents())
							if (item instanceof JMenuItem && "PREFS".equals(((JMenuItem) item).getActionCommand()))
								return item;
					return null;
				}
			}));
			final JDialog prefs = showing(JDialog.class);
			onEdt(new Runnable() {
				public void run() {
					((AbstractButton) named(prefs, "UseProxy")).doClick();
					((JTextComponent) named(prefs, "ProxyHost")).setText("localhost");
					((com.calbetra.swing.IFComponent) named(prefs, "ProxyHost")).internalizeValue();
					((AbstractButton) named(prefs, "ProxyAnmeldung")).doClick();
				}
			});
			onEdt(new Runnable() {
				public void run() {
					((JTextComponent) named(prefs, "ProxyPort")).setText(String.valueOf(port));
					((com.calbetra.swing.IFComponent) named(prefs, "ProxyPort")).internalizeValue();
				}
			});
			later(findButton(prefs, "OK"));
			waitFor(new Finder() {
				public Component find() {
					return prefs.isShowing() ? null : prefs;
				}
			});

			// without the login the proxy refuses the check
			later((AbstractButton) named(app.getMainFrame(), "UpdateButton"));
			JDialog login = showing(AuthenticationDialog.class);
			assertNotNull("the proxy's login is asked for", login);
			later(findButton(login, "CANCEL"));
			JDialog error = showing(MessageDialog.class);
			assertNotNull("the check fails", error);
			textsAndClose(error);

			// with it the check goes through the proxy and finds the newer version
			checkUpdateWithLogin("segreto");

			// quit, and started again the program goes through the saved proxy, with its login, from its start
			later((AbstractButton) named(app.getMainFrame(), "QuitButton"));
			waitFor(new Finder() {
				public Component find() {
					return app.getMainFrame() == null ? manager : null;
				}
			});
			// the quit, which writes the preferences, has run to its end
			onEdt(new Runnable() {
				public void run() {
				}
			});
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			java.net.Authenticator.setDefault(null);
			// meanwhile the proxy's password changed: the login this JVM keeps from the first start opens it no more,
			// so the login is asked afresh, and goes through only if the new start installed the login
			proxy.stop();
			proxy = new AuthenticatingProxy(port, "http://localhost:" + server.getPort(), "utente", "nuovo");
			proxy.start();
			launch();
			checkUpdateWithLogin("nuovo");
		} finally {
			System.clearProperty("http.nonProxyHosts");
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			java.net.Authenticator.setDefault(null);
			app.getPreferences().setBoolean("proxyon", false);
			proxy.stop();
			server.stop();
		}
	}

	/** The main window's update button: the proxy's login asked for and typed, the check finds the newer version through the proxy. */
	private static void checkUpdateWithLogin(final String password) throws Exception {
		later((AbstractButton) named(app.getMainFrame(), "UpdateButton"));
		Component shown = waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && (w instanceof AuthenticationDialog || w instanceof UpdateAvailableDialog))
						return w;
				return null;
			}
		});
		assertTrue("the proxy's login is asked for", shown instanceof AuthenticationDialog);
		final JDialog login = (JDialog) shown;
		onEdt(new Runnable() {
			public void run() {
				((JTextComponent) named(login, "UserField")).setText("utente");
				((com.calbetra.swing.IFComponent) named(login, "UserField")).internalizeValue();
				((JTextComponent) named(login, "PasswordField")).setText(password);
			}
		});
		later(findButton(login, "OK"));
		UpdateAvailableDialog available = showing(UpdateAvailableDialog.class);
		assertNotNull("a newer version is offered", available);
		assertTrue(textsAndClose(available).contains("10.0.3"));
	}
}
