package com.calbetra.steuersznp2011;

import static com.calbetra.WindowSupport.all;
import static com.calbetra.WindowSupport.buttonLabelled;
import static com.calbetra.WindowSupport.command;
import static com.calbetra.WindowSupport.findButton;
import static com.calbetra.WindowSupport.first;
import static com.calbetra.WindowSupport.later;
import static com.calbetra.WindowSupport.named;
import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.WindowSupport.waitFor;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.cancel;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.close;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.dialogFromForm;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.newReturn;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.ok;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.shownWith;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.table;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.type;
import static com.calbetra.steuersznp2012.ReturnWindowSupport.cell;
import static com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.WindowSupport.Finder;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableView;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The children dialogs of a Schwyz 2011 return, from the Schwyz start as the other 2011 jobs run
 * (SchwyzReturnsJobsTest's start and helpers).
 */
public class ChildrenDialogsJobsTest {

	@BeforeClass
	public static void start() throws Exception {
		SchwyzReturnsJobsTest.start();
	}

	@After
	public void closeLeftovers() throws Exception {
		new SchwyzReturnsJobsTest().closeLeftovers();
	}

	@AfterClass
	public static void closeWindows() throws Exception {
		SchwyzReturnsJobsTest.closeWindows();
	}

	@Test
	public void externalCareDialogWritesBack() throws Exception {
		File file = new File(Files.createTempDirectory("drittbetreuung").toFile(), "drittbetreuung.sznp2011");
		IFFrame frame = newReturn("Steuererkl\u00e4rung 2011 Nat\u00fcrliche Personen", file);
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		child(frame, "K1_KINAM", "Anna", "K1_KIGEB", "14.03.2008", "K1_KIKONF", "Reformiert", "K1_KIWOHNHAUS02", "Ja");
		// a cancelled dialog leaves the return as it was, and opens again with the child
		IFDialog cancelled = dialogFromForm(frame, "K", "com.calbetra.steuersznp2011.dialogs.kinder.ExternalCareDialog");
		rows(cancelled, "K1_DrittTable", "K1_DrittName", "Anna");
		loaded(cancelled);
		type(cancelled, "K1_DrittSelbstgetragenTotal", "1200");
		cancel(cancelled);
		assertEquals(null, document.getValue("K1_DrittSelbstgetragenTotal"));
		final IFDialog dialog = dialogFromForm(frame, "K", "com.calbetra.steuersznp2011.dialogs.kinder.ExternalCareDialog");
		// the child of the return stands in the care table
		rows(dialog, "K1_DrittTable", "K1_DrittName", "Anna");
		final AbstractButton work = (AbstractButton) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(dialog))
					if (c instanceof AbstractButton && c instanceof IFComponent && "K1_BetreuungWegenErwerb".equals(((IFComponent) c).getModelId()))
						return c;
				return null;
			}
		});
		onEdt(new Callable<Object>() {
			public Object call() {
				work.doClick();
				((IFComponent) work).internalizeValue();
				return null;
			}
		});
		type(dialog, "K1_DrittSelbstgetragenTotal", "3600");
		ok(dialog);
		assertEquals(Boolean.TRUE, document.getValue("K1_BetreuungWegenErwerb"));
		assertEquals(Boolean.TRUE, document.getValue("K1_BetreuungControl"));
		assertEquals(3600, ((Number) document.getValue("K1_DrittSelbstgetragenTotal")).intValue());
		assertEquals("Anna", document.getValue("K1_DrittName.0"));
		close(frame);
	}

	/** The children tables' filler of a caller whose model is the return itself, not a dialog's copy, looks up the dependencies to detach. */
	@Test
	public void theTableFillerTakesACallerOverTheReturnItself() throws Exception {
		IFFrame frame = newReturn("2011", "fueller");
		final FormsDocument document = (FormsDocument) frame.getDocumentModel();
		onEdt(() -> {
			com.calbetra.swing.IFPanel caller = new com.calbetra.swing.IFPanel();
			caller.setModel(document);
			new com.calbetra.deductions.children.utils.ButtonAccessTableFiller(caller, new com.calbetra.deductions.children.DialogConfiguration(
					com.calbetra.deductions.children.utils.CallerId.MEDICAL_CARE, new com.calbetra.steuersznp2011.dialogs.kinder.SZChildrenCustomValues()))
					.removeListeners(com.calbetra.deductions.children.utils.CallerId.EXTERNAL_CARE);
			return null;
		});
		close(frame);
	}

	/**
	 * Form 1's child support dialog (paid) lists the return's child; the children data dialog,
	 * opened from it, takes a second child, who reaches the return on OK of both.
	 */
	@Test
	public void childrenDataDialogOpensFromTheChildSupportDialogAndWritesBack() throws Exception {
		File file = new File(Files.createTempDirectory("kinderalimente").toFile(), "kinderalimente.sznp2011");
		IFFrame frame = newReturn("Steuererkl\u00e4rung 2011 Nat\u00fcrliche Personen", file);
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		child(frame, "K1_KINAM", "Anna", "K1_KIGEB", "01.07.2005", "K1_KIKONF", "Reformiert", "K1_KIWOHNHAUS02", "Ja");
		final IFDialog support = dialogFromForm(frame, "K", "com.calbetra.steuersznp2011.dialogs.alimente.AlimenteKinder");
		final IFTableModel listed = rows(support, "K1_BezahlteAlimenteTable", "K1_BezahlteAlimenteName", "Anna");
		// the child's birth date shown as a date
		assertEquals("01.07.2005", onEdt(new Callable<String>() {
			public String call() {
				for (Component c : all(support))
					if (c instanceof TableView && ((TableView) c).getTableModel() == listed) {
						TableView table = (TableView) c;
						int column = table.findColumnIndex(listed.getColumnIndex("K1_BezahlteAlimenteGeburtstag"), 0);
						return ((javax.swing.JLabel) ((java.awt.Container) table.getRow(0)).getComponent(column)).getText();
					}
				return null;
			}
		}));
		final AbstractButton open = (AbstractButton) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(support))
					if (c instanceof AbstractButton && "Kinder erfassen".equals(((AbstractButton) c).getText()))
						return c;
				return null;
			}
		});
		// the button opens the children dialog once the dialog's tables are loaded
		final IFDialog children = (IFDialog) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w instanceof IFDialog && w.isShowing())
						for (Component c : all(w))
							if (c instanceof com.calbetra.steuersznp2011.dialogs.kinder.ChildrenDataDialog)
								return w;
				later(open);
				return null;
			}
		});
		rows(children, "K1_KinderTable", "K1_KINAM", "Anna");
		typeRow(table(children, "K1_KinderTable"), "K1_KINAM", "Beat", "K1_KIGEB", "02.04.2007");
		ok(children);
		// the new child has an id, by which the support table takes it up
		final IFTableModel paid = rows(support, "K1_BezahlteAlimenteTable", "K1_BezahlteAlimenteName", "Anna");
		assertEquals("Beat", onEdt(new Callable<Object>() {
			public Object call() {
				return paid.getRowCount() > 1 ? paid.getValue(1, paid.getColumnIndex("K1_BezahlteAlimenteName")) : null;
			}
		}));
		ok(support);
		assertEquals("Anna", document.getValue("K1_KINAM.0"));
		assertEquals("Beat", document.getValue("K1_KINAM.1"));
		assertNotNull(document.getValue("K1_KindID.1"));
		assertEquals(document.getValue("K1_KindID.1"), document.getValue("K1_BezahlteAlimenteID.1"));
		close(frame);
	}

	/** A child typed in form 1's children dialog stands with its name in the illness costs' flat rates, whose children tab is open. */
	@Test
	public void flatRateIllnessListsTheChildrenOfTheChildrenDialog() throws Exception {
		IFFrame frame = newReturn("2011", "krankkinder");
		child(frame, "K1_KINAM", "Anna", "K1_KIGEB", "14.03.2008", "K1_KIKONF", "Reformiert", "K1_KIWOHNHAUS02", "Ja");
		final IFDialog illness = dialogFromForm(frame, "F4", "com.calbetra.steuersznp2011.dialogs.abzuege.AbzugKrankheitUnfall");
		later((AbstractButton) waitFor(new Finder() {
			public Component find() {
				return findButton(illness, "pk");
			}
		}));
		final IFDialog flat = (IFDialog) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w instanceof IFDialog && w.isShowing() && first(w, com.calbetra.steuersznp2011.dialogs.abzuege.AbzugKrankheitPauschal.class) != null)
						return w;
				return null;
			}
		});
		final JTabbedPane tabs = (JTabbedPane) first(flat, JTabbedPane.class);
		assertTrue(onEdt(() -> tabs.isEnabledAt(1)));
		onEdt(() -> {
			tabs.setSelectedIndex(1);
			return null;
		});
		// the child's row names the child
		waitFor(new Finder() {
			public Component find() {
				for (Component c : all(flat))
					if (c instanceof JTextComponent && c.isShowing() && "Anna".equals(((JTextComponent) c).getText()))
						return c;
				return null;
			}
		});
		cancel(flat);
		ok(illness);
		close(frame);
	}

	/**
	 * 2011, children typed in form 1's children dialog: the federal deductions (szfm, szfa 2011),
	 * 6'400 for each minor and each adult child in school or training, stand on form 1 beside the
	 * canton's; the care dialog shows until when each child's care is deductible: all 2011 for a
	 * child born 2005, until the end of May for one turning 14 then, for the adults the notice.
	 */
	@Test
	public void federalDeductionsAndTheCaresEndFollowTheChildren() throws Exception {
		File file = new File(Files.createTempDirectory("kinderabzug").toFile(), "kinderabzug.sznp2011");
		IFFrame frame = newReturn("Steuererkl\u00e4rung 2011 Nat\u00fcrliche Personen", file);
		IFDialog children = dialogFromForm(frame, "K", "com.calbetra.steuersznp2011.dialogs.personalien.Kinder");
		String[][] rows = { { "Anna", "14.03.2005", "" }, { "Beat", "10.05.1997", "" }, { "Carla", "01.02.1990", "" }, { "Dario", "01.02.1990", "Universit\u00e4t Z\u00fcrich" } };
		for (String[] row : rows)
			typeRow(table(children, "K1_KinderTable"), "K1_KINAM", row[0], "K1_KIGEB", row[1], "K1_KIKONF", "Reformiert", "K1_KIWOHNHAUS02", "Ja", "K1_KISCHUL", row[2]);
		ok(children);
		command(frame, "FORM_K");
		String federal = "";
		for (String total : new String[] { "K1_MinderAbzugBundTotal", "K1_VollAbzugBundTotal" })
			federal += " " + ((JTextComponent) SchwyzReturnsJobsTest.field(frame, total)).getText().replaceAll("\\D", "");
		assertEquals(" 12800 6400", federal);
		IFDialog care = dialogFromForm(frame, "K", "com.calbetra.steuersznp2011.dialogs.kinder.ExternalCareDialog");
		rows(care, "K1_DrittTable", "K1_DrittName", "Anna");
		loaded(care);
		final TableView table = table(care, "K1_DrittTable");
		assertEquals("31.12.2011 31.05.2011 Kein Abzug m\u00f6glich ... Kein Abzug m\u00f6glich ...", onEdt(() -> {
			String shown = "";
			for (int row = 0; row < rows.length; row++)
				shown += (row == 0 ? "" : " ") + ((javax.swing.JLabel) cell(table, row, table.getTableModel().getColumnIndex("K1_DrittAbzugBis"))).getText();
			return shown;
		}));
		cancel(care);
		close(frame);
	}

	/** 2011: the per-child maintenance dialogs show their payment columns; what is typed there reaches forms 3 and 4. */
	@Test
	public void childMaintenanceReachesForms3And4() throws Exception {
		childMaintenanceReachesForms3And4("2011", "K1_ErhalteneAlimenteTable", "K1_ErhalteneAlimenteBis", "K1_BezahlteAlimenteTable", "K1_BezahlteAlimenteBis");
	}

	/**
	 * Two children; 3'000 received for the first typed in the per-child dialog opened from form 3's
	 * maintenance dialog, 6'000 paid for the second in the one opened from form 4's: the forms'
	 * children lines show them, also after save and reopen.
	 */
	static void childMaintenanceReachesForms3And4(String year, String receivedTable, String received, String paidTable, String paid) throws Exception {
		File file = new File(Files.createTempDirectory("kinderunterhalt").toFile(), "kinderunterhalt.sznp" + year);
		IFFrame frame = newReturn("Steuererkl\u00e4rung " + year + " Nat\u00fcrliche Personen", file);
		String dialogs = "com.calbetra.steuersznp" + year + ".dialogs.";
		IFDialog children = dialogFromForm(frame, SchwyzReturnsJobsTest.formOne(year), dialogs + "personalien.Kinder");
		typeRow(table(children, "K1_KinderTable"), "K1_KINAM", "Anna", "K1_KIGEB", "14.03.2005", "K1_KIKONF", "Reformiert", "K1_KIWOHNHAUS02", "Ja");
		typeRow(table(children, "K1_KinderTable"), "K1_KINAM", "Beat", "K1_KIGEB", "02.04.2007", "K1_KIKONF", "Reformiert", "K1_KIWOHNHAUS02", "Nein");
		ok(children);
		String[][] jobs = { { "F3", "einkuenfte.ErhalteneAlimenteUndUnterhaltsleistungen", "UNTERHALTKIND", receivedTable, received, "0", "3000", "UnterhaltMinder02" },
				{ "F4", "abzuege.BezahlteAlimenteUndUnterhaltsleistungen", "Kinder", paidTable, paid, "1", "6000", "Kinder02" } };
		for (final String[] job : jobs) {
			IFDialog maintenance = dialogFromForm(frame, job[0], dialogs + job[1]);
			later(findButton(maintenance, job[2]));
			final IFDialog perChild = shownWith(Class.forName(dialogs + "alimente.AlimenteKinder"));
			// the payments tab
			onEdt(() -> {
				((JTabbedPane) first(perChild, JTabbedPane.class)).setSelectedIndex(1);
				return null;
			});
			final TableView payments = table(perChild, job[3]);
			onEdt(() -> {
				typeCell(payments, Integer.parseInt(job[5]), payments.getTableModel().getColumnIndex(job[4]), job[6]);
				return null;
			});
			ok(perChild);
			assertEquals(job[1], job[6], ((JTextComponent) named(maintenance, job[7])).getText().replaceAll("\\D", ""));
			ok(maintenance);
		}
		command(frame, "SAVE");
		close(frame);
		frame = SchwyzReturnsJobsTest.open(file);
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals(3000, ((Number) document.getValue("K2_UNTKIN02")).intValue());
		assertEquals(6000, ((Number) document.getValue("K3_UNTKIN02")).intValue());
		assertEquals(3000, ((Number) document.getValue(received + ".0")).intValue());
		assertEquals(6000, ((Number) document.getValue(paid + ".1")).intValue());
		close(frame);
	}

	/** Waits until the care dialog has loaded its children tables, which it does in the background once shown, as the user sees them before leaving. */
	private static void loaded(IFDialog dialog) throws Exception {
		for (Component c : all(dialog))
			if (c instanceof com.calbetra.steuersznp2011.dialogs.kinder.ExternalCareDialog) {
				((org.jdesktop.swingworker.SwingWorker<?, ?>) gui.jobs.JobSupport.get(c, "tableFiller")).get(20, java.util.concurrent.TimeUnit.SECONDS);
				return;
			}
		throw new AssertionError("no care dialog");
	}

	/** The model of the dialog's table shown for the model table, once its first row holds the value. */
	static IFTableModel rows(final IFDialog dialog, final String table, final String column, final Object value) throws Exception {
		return ((TableView) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(dialog))
					if (c instanceof TableView && table.equals(((IFComponent) c).getModelId())) {
						IFTableModel rows = ((TableView) c).getTableModel();
						if (rows != null && rows.getRowCount() > 0 && value.equals(rows.getValue(0, rows.getColumnIndex(column))))
							return c;
					}
				return null;
			}
		})).getTableModel();
	}

	/** 2010 and 2011: the other parent's custody and deductions clicked and the child's box ticked in the concubinage questions are kept after save and reopen, shown again with the child's box open. */
	@Test
	public void concubinageAnswersAreKept() throws Exception {
		for (String year : new String[] { "2010", "2011" }) {
			File file = new File(Files.createTempDirectory("konkubinat").toFile(), "konkubinat.sznp" + year);
			IFFrame frame = newReturn("Steuererkl\u00e4rung " + year + " Nat\u00fcrliche Personen", file);
			IFDialog children = dialogFromForm(frame, "K", "com.calbetra.steuersznp" + year + ".dialogs.personalien.Kinder");
			typeRow(table(children, "K1_KinderTable"), "K1_KINAM", "Anna", "K1_KIGEB", "14.03.2008", "K1_KIKONF", "Reformiert", "K1_KIWOHNHAUS02", "Ja");
			ok(children);
			final String questions = "com.calbetra.steuersznp" + year + ".dialogs.personalien.Konkubinatspaare";
			final IFDialog dialog = dialogFromForm(frame, "K", questions);
			final TableView table = table(dialog, "K1_KinderTable");
			assertEquals("child, from the concubinage", 2, table.getColumnCount());
			onEdt(new Callable<Object>() {
				public Object call() {
					buttonLabelled(dialog, OTHER_CUSTODY).doClick();
					buttonLabelled(dialog, OTHER_DEDUCTS).doClick();
					((AbstractButton) cell(table, 0, table.getTableModel().getColumnIndex("K1_AndererKinderabzug02"))).doClick();
					return null;
				}
			});
			ok(dialog);
			command(frame, "SAVE");
			close(frame);
			IFFrame reopened = SchwyzReturnsJobsTest.open(file);
			FormsDocument document = (FormsDocument) reopened.getDocumentModel();
			assertEquals("custody counted from 1 in 2010", Long.valueOf("2010".equals(year) ? 2 : 1), document.getValue("K1_AndererSorgerecht02"));
			assertEquals(Long.valueOf(1), document.getValue("K1_AndererKinderabzuege02"));
			assertEquals(Boolean.TRUE, document.getValue("K1_AndererKinderabzug02.0"));
			IFDialog again = dialogFromForm(reopened, "K", questions);
			assertTrue(year, buttonLabelled(again, OTHER_CUSTODY).isSelected() && buttonLabelled(again, OTHER_DEDUCTS).isSelected());
			assertTrue("the child's box is open", table(again, "K1_KinderTable").isEnabled());
			cancel(again);
			close(reopened);
		}
	}

	/** 2010: "Ja" clicked to the concubinage question of the children dialog opens the concubinage questions and the other parent's name field. */
	@Test
	public void concubinageYesOpensTheOtherParent() throws Exception {
		IFFrame frame = newReturn("Steuererkl\u00e4rung 2010 Nat\u00fcrliche Personen", new File(Files.createTempDirectory("konkubinatja").toFile(), "konkubinatja.sznp2010"));
		IFDialog children = dialogFromForm(frame, "K", "com.calbetra.steuersznp2010.dialogs.personalien.Kinder");
		later((AbstractButton) named(children, "KonkubinatRadioJa02"));
		cancel(shownWith(com.calbetra.steuersznp2010.dialogs.personalien.Konkubinatspaare.class));
		assertTrue(named(children, "Elternteil02").isEnabled());
		cancel(children);
		close(frame);
	}

	private static final String OTHER_CUSTODY = "Der andere Elternteil ist Inhaber des Sorgerechts";
	private static final String OTHER_DEDUCTS = "Der andere Elternteil in seiner Steuererkl\u00e4rung. Dies betrifft folgende gemeinsame Kinder:";

	/** A child typed into the empty last row of form 1's children dialog, its columns and values as the user types them; OK. */
	static void child(IFFrame frame, String... columnsAndValues) throws Exception {
		IFDialog children = dialogFromForm(frame, "K", "com.calbetra.steuersznp2011.dialogs.personalien.Kinder");
		typeRow(table(children, "K1_KinderTable"), columnsAndValues);
		ok(children);
	}

	/** Types the values into their columns of the table's empty last row, which extends the table. */
	static void typeRow(final TableView table, final String... columnsAndValues) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				IFTableModel rows = table.getTableModel();
				int row = rows.getRowCount() - rows.getWorkingRowCount();
				for (int i = 0; i < columnsAndValues.length; i += 2)
					typeCell(table, row, rows.getColumnIndex(columnsAndValues[i]), columnsAndValues[i + 1]);
				return null;
			}
		});
	}
}
