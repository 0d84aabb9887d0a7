/*
 * Drives the running desktop program through its real windows. Before the class runs, start()
 * launches the program for one language and writes two saved returns into the case folder. Each
 * test opens the case manager from the main frame and uses the mouse and keyboard through Robot.
 * The copy test checks the listed rows, the files on disk and the confirmation text. The sort test
 * renders both options of every combo in the sort dialog. The shared static state (app, extension)
 * is set by start(), so subclasses call it with their own program, document type and extension.
 */
package com.calbetra.forms.casemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.calbetra.WindowSupport;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.launch.Launcher;
import com.calbetra.launch.QuitListener;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.table.IFTable;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The case manager of the Schwyz program (locale de_CH), opened from the start window: a return
 * copied and then another deleted, each on the row clicked, the list showing the folder as it is
 * at once. TicinoCaseManagerJobTest runs it in the Ticino program. Needs a display (xvfb-run).
 */
public class CaseManagerJobTest extends WindowSupport {

	/**
	 * Set once by start() and used by every test and helper of the class.
	 */
	protected static DocumentApplication app;
	/**
	 * Reassigned by start(). rows() strips it from the labels, and the date check runs only while
	 * it keeps this value.
	 */
	protected static String extension = ".sznp2012";

	@BeforeClass
	public static void start() throws Exception {
		// TicinoCaseManagerJobTest declares its own static start() that calls the four-argument
		// start with Italian settings.
		start("de", "com.calbetra.steuersznp.model.SteuerApplication", "SZnP2012", extension);
	}

	/** The program started as the README says, its start window shown and two saved returns in the case folder. */
	protected static void start(String language, String main, final String doctype, final String ext) throws Exception {
		// Without a display the class is skipped, not failed.
		assumeFalse(GraphicsEnvironment.isHeadless());
		// A fresh temporary home directory is set before the launcher runs.
		System.setProperty("user.home", Files.createTempDirectory("cases-home").toString());
		System.setProperty("com.calbetra.language", language);
		System.setProperty("com.calbetra.region", "CH");
		Launcher.main(new String[0]);
		// The program class is loaded by name and created by reflection.
		app = (DocumentApplication) Class.forName(main).newInstance();
		extension = ext;
		app.getPreferences().setBoolean("updatesautocheckquestion", false);
		// An empty quit listener replaces the program's own, so a quit request does nothing during
		// the tests.
		app.setQuitListener(new QuitListener() {
			public void quit() {
			}
		});
		final File cases = new File(app.getDefaultImportPath());
		cases.mkdirs();
		// The returns are written before the case manager opens, so its first listing already
		// holds bianchi and muster.
		onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				for (String name : new String[] { "bianchi", "muster" }) {
					FormsDocument document = app.createDocument(doctype);
					document.writeTo(null, app.getStorage("DOCUMENT").getItem(new File(cases, name + ext).getPath()));
				}
				app.setInteractive(false);
				// A new document is opened only if no main frame is showing yet, so a second
				// start() does not add another window.
				if (app.getMainFrame() == null || !app.getMainFrame().isShowing())
					app.newDocument();
				return null;
			}
		});
	}

	/**
	 * Disposes every open window on the event thread once all tests of the class have run.
	 */
	@AfterClass
	public static void closeWindows() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				for (Window w : Window.getWindows())
					w.dispose();
				return null;
			}
		});
	}

	@Test
	public void copyThenDeleteShowTheFolderAndActOnTheRowClicked() throws Exception {
		later((AbstractButton) named(app.getMainFrame(), "ManageButton"));
		final CaseManagerFrame manager = shown(CaseManagerFrame.class);
		final IFTable table = (IFTable) first(manager, IFTable.class);
		// waitForRows returns the rows as they stand, so a mismatch shows the actual listing in
		// the failure message.
		assertEquals("bianchi muster", waitForRows(table, "bianchi muster"));
		// the Schwyz list's last column, Letzte Änderung, gives the day a return was saved
		String saved = new SimpleDateFormat("dd.MM.yyyy").format(new Date(new File(app.getDefaultImportPath(), "muster" + extension).lastModified()));
		// Only the first program's listing is checked for the save date. The Ticino subclass skips
		// it.
		if (".sznp2012".equals(extension))
			assertTrue(texts(manager), texts(manager).contains(saved));

		// muster clicked, copied as kopie
		click((Component) table.getRow(1));
		// The copy acts on the selected row, which is muster, since row 1 follows bianchi.
		clickItem(editItem(manager, "casemgr.editmenu.copy"));
		Dialog copy = shown(CopyFileDialog.class);
		// The new name is typed without the extension, and the file then appears as kopie plus the
		// extension.
		clickAndType(named(copy, "Filename"), "kopie");
		later((AbstractButton) named(copy, "OKButton"));
		// The copy is listed between the two existing returns, so the table updates without a
		// manual refresh.
		assertEquals("bianchi kopie muster", waitForRows(table, "bianchi kopie muster"));
		assertTrue(new File(app.getDefaultImportPath(), "kopie" + extension).isFile());

		// muster clicked, deleted
		click((Component) table.getRow(2));
		// Row 2 is muster now that kopie sits at row 1, so the delete checks that the action
		// follows the clicked row and not a stale index.
		clickItem(editItem(manager, "casemgr.editmenu.delete"));
		// Polls every showing dialog until one has a button with the program's delete.ok label.
		// The callable returns null until then.
		final AbstractButton delete = waitFor(new Callable<AbstractButton>() {
			public AbstractButton call() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof Dialog && buttonLabelled(w, FormsMessages.getString("delete.ok")) != null)
						return buttonLabelled(w, FormsMessages.getString("delete.ok"));
				return null;
			}
		});
		// The question must name the file of the clicked row, muster with its extension.
		assertTrue("the question names muster", texts(SwingUtilities.getWindowAncestor(delete)).contains("muster" + extension));
		later(delete);
		assertEquals("bianchi kopie", waitForRows(table, "bianchi kopie"));
		// The deleted return is gone from disk while the copy stays.
		assertFalse(new File(app.getDefaultImportPath(), "muster" + extension).exists());
		assertTrue(new File(app.getDefaultImportPath(), "kopie" + extension).isFile());
	}

	@Test
	public void sortDialogShowsEachColumnAscendingAndDescendingWithItsIcon() throws Exception {
		later((AbstractButton) named(app.getMainFrame(), "ManageButton"));
		final CaseManagerFrame manager = shown(CaseManagerFrame.class);
		later((AbstractButton) named(manager, "SortButton"));
		final CaseSortDialog sort = shown(CaseSortDialog.class);
		// Runs on the event thread and returns how many combos it checked. Each combo is taken as
		// one list column.
		Integer columns = onEdt(new Callable<Integer>() {
			public Integer call() {
				int columns = 0;
				for (Component c : all(sort))
					if (c instanceof javax.swing.JComboBox) {
						javax.swing.JComboBox combo = (javax.swing.JComboBox) c;
						// a column's two options under its one title: the list shows them with different arrows
						JLabel ascending = (JLabel) combo.getRenderer().getListCellRendererComponent(new javax.swing.JList(), combo.getItemAt(0), 0, false, false);
						javax.swing.Icon up = ascending.getIcon();
						String title = ascending.getText();
						// Item 1 is the descending option of the column whose ascending option is
						// item 0.
						JLabel descending = (JLabel) combo.getRenderer().getListCellRendererComponent(new javax.swing.JList(), combo.getItemAt(1), 1, false, false);
						assertEquals(title, descending.getText());
						assertTrue(up instanceof javax.swing.ImageIcon && descending.getIcon() instanceof javax.swing.ImageIcon);
						// Same title, different icons: the arrow direction is the only visible
						// difference between the two options.
						assertFalse(up.equals(descending.getIcon()));
						columns++;
					}
				return columns;
			}
		});
		// one combo a list column
		assertTrue(columns > 0);
		later(findButton(sort, "CANCEL"));
		// The callable returns null while the dialog still shows, so the test ends only once
		// Cancel has closed it.
		waitFor(new Callable<Object>() {
			public Object call() {
				return sort.isShowing() ? null : sort;
			}
		});
	}

	/** The file names the table shows, in their order. */
	private static String rows(final IFTable table) throws Exception {
		// Walks every child of the table and its descendants, keeping label texts that end in the
		// extension. For example, muster.sznp2012 adds muster, and names are joined by single
		// spaces.
		return onEdt(new Callable<String>() {
			public String call() {
				StringBuilder names = new StringBuilder();
				for (int i = 0; i < table.getComponentCount(); i++)
					for (Component c : all((java.awt.Container) table.getComponent(i)))
						if (c instanceof JLabel && ((JLabel) c).getText() != null && ((JLabel) c).getText().endsWith(extension))
							names.append(names.length() > 0 ? " " : "").append(((JLabel) c).getText().replace(extension, ""));
				return names.toString();
			}
		});
	}

	/** The rows shown once they are the expected ones, or as they stand after two seconds. */
	private static String waitForRows(IFTable table, String expected) throws Exception {
		// Up to 20 polls of 100 ms, so about two seconds, stopping early when the listing matches.
		for (int i = 0; i < 20 && !expected.equals(rows(table)); i++)
			Thread.sleep(100);
		return rows(table);
	}

	/**
	 * Joins the text of every label and text component of the window, one per line, for contains
	 * checks and failure messages.
	 */
	private static String texts(Window window) {
		StringBuilder texts = new StringBuilder();
		for (Component c : all(window))
			if (c instanceof JLabel || c instanceof javax.swing.text.JTextComponent)
				texts.append(c instanceof JLabel ? ((JLabel) c).getText() : ((javax.swing.text.JTextComponent) c).getText()).append('\n');
		return texts.toString();
	}

	/** The item of the window's edit menu under the program's label. */
	private static AbstractButton editItem(final CaseManagerFrame manager, final String key) throws Exception {
		// Scans every menu of the bar for an item whose text equals the message for the key. It
		// returns null if none matches.
		return onEdt(new Callable<AbstractButton>() {
			public AbstractButton call() {
				for (int m = 0; m < manager.getJMenuBar().getMenuCount(); m++) {
					JMenu menu = manager.getJMenuBar().getMenu(m);
					// getMenu can give null, so such entries are skipped.
					for (int i = 0; menu != null && i < menu.getItemCount(); i++)
						if (menu.getItem(i) != null && FormsMessages.getString(key).equals(menu.getItem(i).getText()))
							return menu.getItem(i);
				}
				return null;
			}
		});
	}

	/** Clicks the item's menu in the menu bar, then the item, with the mouse. */
	private static void clickItem(AbstractButton item) throws Exception {
		// The item must sit in a popup menu: its invoker, the menu in the bar, is clicked first to
		// open it.
		click(((JPopupMenu) item.getParent()).getInvoker());
		click(item);
	}

	/** Clicks into the field with the mouse and types the text with the keys. */
	private static void clickAndType(final Component field, String text) throws Exception {
		inFocusedWindow(field);
		Robot robot = new Robot();
		robot.waitForIdle();
		// The field's screen position is read on the event thread, and the click lands at its
		// centre.
		Point at = onEdt(new Callable<Point>() {
			public Point call() {
				Point at = field.getLocationOnScreen();
				at.translate(field.getWidth() / 2, field.getHeight() / 2);
				return at;
			}
		});
		robot.mouseMove(at.x, at.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		// Keys are pressed without Shift, so text is expected to consist of unmodified keys, such
		// as the lowercase kopie.
		for (char c : text.toCharArray()) {
			robot.keyPress(KeyEvent.getExtendedKeyCodeForChar(c));
			robot.keyRelease(KeyEvent.getExtendedKeyCodeForChar(c));
		}
		robot.waitForIdle();
	}
}
