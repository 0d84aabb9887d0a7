package com.calbetra.steuertinp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.casemanager.CaseManagerFrame;
import com.calbetra.launch.Launcher;
import com.calbetra.launch.QuitListener;
import com.calbetra.steuertinp.model.SteuerApplication;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.IFHelp;
import com.calbetra.swing.table.IFTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.help.HelpBroker;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the Ticino main window's buttons, run as the program runs them (locale it_CH): the
 * application shows its main window and the buttons' commands go to it (headful, under Xvfb).
 */
public class MainFrameJobsTest {

	private static File home;
	/** One application a run, as the launcher makes one. */
	private static Application app;

	@BeforeClass
	public static void start() throws Exception {
		home = Files.createTempDirectory("ticino-home").toFile();
		System.setProperty("user.home", home.getPath());
		// as the README's start: Italian, Switzerland
		System.setProperty("com.calbetra.language", "it");
		System.setProperty("com.calbetra.region", "CH");
		Launcher.main(new String[0]);
		app = new Application();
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

	/** The Ticino application, with the open call recorded. */
	static class Application extends SteuerApplication {
		StorageItem opened;

		@Override
		public void openStorageItemWithOptions(Component component, StorageItem item, Hashtable props) {
			opened = item;
		}
	}

	private static void onEdt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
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
		Files.write(new File(cases, "Bianchi.tinp2012").toPath(), "<TInP2012/>".getBytes("UTF-8"));
		Files.write(new File(cases, "Rossi.tinp2012").toPath(), "<TInP2012/>".getBytes("UTF-8"));
		Files.write(new File(cases, "notes.txt").toPath(), "no return".getBytes("UTF-8"));

		app.setStringPreference("casemanagerpath", cases.getPath());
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
		assertNotNull("the chosen return goes to the application's open call", app.opened);
		assertEquals("Rossi.tinp2012", new File(app.opened.getAbsolutePath()).getName());
	}

	static Component named(Container container, String name) {
		for (Component c : container.getComponents()) {
			if (name.equals(c.getName()))
				return c;
			if (c instanceof Container) {
				Component found = named((Container) c, name);
				if (found != null)
					return found;
			}
		}
		return null;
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

	/** The texts a window shows: its title, labels, buttons, text areas and tabs. */
	static void texts(Container container, List<String> texts) {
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

	@Test
	public void preferencesShowTheirLabels() throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				app.executeCommand(app.getMainFrame(), "PREFS", null);
			}
		});
		JDialog prefs = null;
		for (int i = 0; i < 50 && prefs == null; i++) {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing())
					prefs = (JDialog) window;
			Thread.sleep(100);
		}
		assertNotNull("the preferences show", prefs);
		List<String> texts = new ArrayList<String>();
		texts.add(prefs.getTitle());
		texts(prefs.getContentPane(), texts);
		final JDialog shown = prefs;
		onEdt(new Runnable() {
			public void run() {
				shown.dispose();
			}
		});
		assertEquals("Preferenze", texts.get(0));
		assertTrue(texts.toString(), texts.contains("Generale"));
		for (String text : texts)
			assertTrue("a key shown instead of its text: " + text, text == null || !text.matches("(?s)!.*!"));
	}
}
