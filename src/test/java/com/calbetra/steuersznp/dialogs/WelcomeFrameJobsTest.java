/*
 * Runs the Schwyz welcome window's buttons against a real SteuerApplication and checks what each
 * leads to: the hints in the PDF viewer, the preferences dialog's texts, a preference kept across
 * restarts, the new-return dialog's list of return types, and the update check run on a document
 * change. Setup points user.home at a temporary folder and sets language de and region CH before
 * Launcher.main. One application then sits in the static field app for all tests, and the restart
 * test replaces it. Buttons that open windows are clicked with invokeLater, and the test thread
 * then polls for the window.
 */
package com.calbetra.steuersznp.dialogs;

import static com.calbetra.WindowSupport.buttonLabelled;
import static com.calbetra.WindowSupport.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.calbetra.steuertinp.MainFrameJobsTest.showing;
import static com.calbetra.steuertinp.MainFrameJobsTest.texts;

import com.calbetra.launch.Launcher;
import com.calbetra.launch.QuitListener;
import com.calbetra.forms.dialogs.NewFileDialog;
import com.calbetra.steuersznp.model.SteuerApplication;
import com.calbetra.swing.IFComboBox;

import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import update.server.UpdateServer;

/**
 * The jobs of the Schwyz welcome window's buttons, run as the program runs them (locale de_CH, the
 * application shows its welcome window; headful, under Xvfb, from the repository root).
 */
public class WelcomeFrameJobsTest {

	/** One application a run, as the launcher makes one. */
	private static SteuerApplication app;

	@BeforeClass
	public static void start() throws Exception {
		// Each run gets an empty temporary home, so the preferences the tests write start from
		// nothing and stay apart from the user's own.
		System.setProperty("user.home", Files.createTempDirectory("schwyz-home").toString());
		System.setProperty("com.calbetra.language", "de");
		System.setProperty("com.calbetra.region", "CH");
		// The launcher runs after the language and region properties are set, so the application
		// made next reads the Schwyz de_CH configuration.
		Launcher.main(new String[0]);
		startApplication();
	}

	/** The program's start: the application and its welcome window. */
	private static void startApplication() throws Exception {
		app = new SteuerApplication();
		// no question about automatic update checks
		app.getPreferences().setBoolean("updatesautocheckquestion", false);
		// A quit listener that does nothing, so clicking QuitButton ends the application without
		// ending the test's JVM; startApplication can then make a new one.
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

	/**
	 * Waits up to five seconds for a frame whose title holds the text to show (the PDF viewer
	 * shows the title its caller gives; a missing file shows a message instead).
	 */
	private static Frame showingTitled(String text) throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			for (Frame frame : Frame.getFrames())
				if (frame.isShowing() && frame.getTitle().contains(text))
					return frame;
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void hintsButtonShowsTheHintsInThePdfViewer() throws Exception {
		final AbstractButton hints = (AbstractButton) named(app.getMainFrame(), "HintsButton");
		// invokeLater rather than a waiting call: the click may open a modal window, and the test
		// thread must stay free to look for it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				hints.doClick();
			}
		});
		Frame viewer = showingTitled("Bedienungsanleitung");
		assertNotNull("the PDF viewer shows the hints", viewer);
	}

	@Test
	public void preferencesShowTheirHintsTexts() throws Exception {
		final AbstractButton prefs = (AbstractButton) named(app.getMainFrame(), "PreferenceButton");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				prefs.doClick();
			}
		});
		final JDialog dialog = showing(JDialog.class);
		assertNotNull("the preferences show", dialog);
		List<String> texts = new ArrayList<String>();
		texts(dialog.getContentPane(), texts);
		// The texts are gathered before the dialog is disposed and asserted after it, so a failed
		// assertion leaves no dialog open.
		onEdt(new Runnable() {
			public void run() {
				dialog.dispose();
			}
		});
		assertTrue(texts.toString(), texts.contains("Hinweis beim Wechsel zu den Liegenschaftskosten vergangener Jahre anzeigen"));
		// (?s) lets the dots match line breaks, so any text with two exclamation marks matches
		// wherever they stand; such a text is taken as a key shown without its translation.
		for (String text : texts)
			assertTrue("a key shown instead of its text: " + text, text == null || !text.matches("(?s).*!.*!.*"));
	}

	/** The assistant turned off in the preferences is still off after the program quits and starts again, and stands once in the preferences file. */
	@Test
	public void aPreferenceIsKeptWhenTheProgramStartsAgain() throws Exception {
		// Two rounds, each turning the assistant off, quitting and starting a new application, so
		// the setting must survive two restarts while the file still holds the key once.
		for (int start = 0; start < 2; start++) {
			final AbstractButton prefs = (AbstractButton) named(app.getMainFrame(), "PreferenceButton");
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					prefs.doClick();
				}
			});
			final JDialog dialog = showing(com.calbetra.forms.preferences.Preferences.class);
			assertNotNull("the preferences show", dialog);
			onEdt(new Runnable() {
				public void run() {
					// Clicks only a selected checkbox whose text starts with Assistent, so a round
					// where it is already off leaves it off; String.valueOf turns a missing text
					// into "null" instead of failing.
					for (java.awt.Component c : com.calbetra.WindowSupport.all(dialog))
						if (c instanceof javax.swing.JCheckBox && String.valueOf(((javax.swing.JCheckBox) c).getText()).startsWith("Assistent") && ((javax.swing.JCheckBox) c).isSelected())
							((javax.swing.JCheckBox) c).doClick();
					((com.calbetra.swing.IFOKCancelPanel) named(dialog, "OKCancelPanel")).clickOkButton();
				}
			});
			final AbstractButton quit = (AbstractButton) named(app.getMainFrame(), "QuitButton");
			onEdt(new Runnable() {
				public void run() {
					quit.doClick();
				}
			});
			startApplication();
			// Default true, so a key that was never stored fails the check as well: only a stored
			// false passes.
			assertEquals("the assistant stays off", false, app.getPreferences().getBoolean("autostartwizard", true));
		}
		// Counts occurrences of id="autostartwizard" across every .prefs file in the Local
		// Settings folder.
		File[] files = com.calbetra.util.FolderLocator.getFolder("Local Settings").listFiles();
		int keys = 0;
		for (File file : files)
			if (file.getName().endsWith(".prefs"))
				keys += new String(Files.readAllBytes(file.toPath()), "UTF-8").split("id=\"autostartwizard\"", -1).length - 1;
		assertEquals("the key stands once in the file", 1, keys);
	}

	@Test
	public void newListsTheTypesByTitle() throws Exception {
		final AbstractButton newButton = (AbstractButton) named(app.getMainFrame(), "NewButton");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				newButton.doClick();
			}
		});
		NewFileDialog dialog = null;
		for (int i = 0; i < 50 && dialog == null; i++) {
			for (Window window : Window.getWindows())
				if (window instanceof NewFileDialog && window.isShowing())
					dialog = (NewFileDialog) window;
			Thread.sleep(100);
		}
		assertNotNull("NEW shows the new return dialog", dialog);
		IFComboBox types = (IFComboBox) named(dialog, "CategoryCombo");
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < types.getModel().getSize(); i++)
			titles.add(String.valueOf(types.getModel().getElementAt(i)));
		final NewFileDialog shown = dialog;
		onEdt(new Runnable() {
			public void run() {
				shown.dispose();
			}
		});
		// The first and last entries fix the range: the list must start with the 2007 return and
		// end with 2012.
		assertEquals("Steuererkl\u00e4rung 2007 Nat\u00fcrliche Personen", titles.get(0));
		assertEquals("Steuererkl\u00e4rung 2012 Nat\u00fcrliche Personen", titles.get(titles.size() - 1));
		assertTrue(titles.toString(), !titles.contains("null"));
	}

	@Test
	public void startQuestionChecksForUpdatesAndAnOlderVersionStartsTheUpdater() throws Exception {
		final UpdateServer server = new UpdateServer(0, new File("stubs/update-server"));
		server.start();
		// The setting names the stand-in's address of the README; the test runs the stand-in on a
		// free port and routes the setting's address to it, as a proxy would.
		final URI setting = new URI(SteuerApplication.getConfigString("update.check.i4j"));
		ProxySelector previous = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// Host and port must both match; a URI without a port gives getPort -1 and so
				// matches only a setting that names no port either.
				if (setting.getHost().equals(uri.getHost()) && setting.getPort() == uri.getPort())
					return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort())));
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		// the version installed is the one the stand-in offers (installer stand-in's setting)
		System.setProperty("install4j.installedVersion", "11.0.5");
		try {
			app.getPreferences().setBoolean("updatesautocheckquestion", true);
			final WelcomeFrame frame = (WelcomeFrame) app.getMainFrame();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Run later on the event thread; the question dialog is then expected to
					// appear.
					frame.onDocumentChanged();
				}
			});
			final UpdateCheckQuestionDialog question = showing(UpdateCheckQuestionDialog.class);
			assertNotNull("the start asks whether to check for updates", question);
			onEdt(new Runnable() {
				public void run() {
					buttonLabelled(question.getContentPane(), "Ja, Updatecheck durchf\u00fchren").doClick();
					buttonLabelled(question.getContentPane(), "Schliessen").doClick();
				}
			});
			JDialog info = null;
			for (int i = 0; i < 50 && info == null; i++) {
				for (Window window : Window.getWindows())
					if (window instanceof JDialog && window != question && window.isShowing())
						info = (JDialog) window;
				Thread.sleep(100);
			}
			assertNotNull("the check says there is no newer version", info);
			final JDialog shown = info;
			List<String> texts = new ArrayList<String>();
			texts(shown.getContentPane(), texts);
			onEdt(new Runnable() {
				public void run() {
					shown.dispose();
				}
			});
			assertTrue(texts.toString(), texts.contains("Das Programm ist auf dem neuesten Stand."));

			// the next start, with an older version installed: the check (automatic since the
			// answer) finds the newer one and starts the installation's updater (setting
			// update.id.i4j), which the installer stand-in names
			System.setProperty("install4j.installedVersion", "11.0.4");
			// With the question off, this second change goes to the check without asking first.
			app.getPreferences().setBoolean("updatesautocheckquestion", false);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			PrintStream stdout = System.out;
			// System.out is swapped for a buffer to catch the updater's message; autoflush writes
			// each println into it at once.
			System.setOut(new PrintStream(out, true));
			try {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.onDocumentChanged();
					}
				});
				for (int i = 0; i < 50 && !out.toString().contains("Starting the updater"); i++)
					Thread.sleep(100);
			} finally {
				System.setOut(stdout);
			}
			assertTrue(out.toString(), out.toString().contains("Starting the updater (launcher updater)"));
		} finally {
			// The property, the proxy selector and the server are reset even when an assertion
			// fails, so later tests see the usual setting.
			System.clearProperty("install4j.installedVersion");
			ProxySelector.setDefault(previous);
			server.stop();
		}
	}
}
