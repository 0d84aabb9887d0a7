package com.calbetra.steuertinp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The year dialogs of the Ticino returns, each opened from its form page in the document window
 * of a return made from the main window, writing what the user enters back into the return.
 */
public class YearDialogJobsTest {
	private static TicinoDriver ui;
	private static final String P12 = "com.calbetra.steuertinp2012.dialogs.";

	@BeforeClass
	public static void start() throws Exception {
		ui = new TicinoDriver();
	}

	@After
	public void closeDialogs() throws Exception {
		ui.closeOthers();
	}

	@Test
	public void notesAreKeptInTheReturn() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "note.tinp2012");
		Window dialog = ui.openDialog(frame, "NO", P12 + "Notizfunktion");
		ui.type(dialog, "NO1_Note", "Allegato il certificato di salario");
		ui.ok(dialog);
		assertEquals("Allegato il certificato di salario", TicinoDriver.document(frame).getValue("NO1_Note"));
		ui.close(frame);
	}

	@Test
	public void aDialogsNoteIsKeptAfterReopen() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "nota.tinp2012");
		Window dialog = ui.openDialog(frame, "F1", P12 + "personalien.Personalien");
		Window note = ui.clickForDialog(ui.button(dialog, "NOTE"));
		noteText(note, "Separati da marzo");
		ui.ok(note);
		ui.okPastTheWarning(dialog);
		ui.command(frame, "SAVE");
		ui.close(frame);
		frame = ui.open(new java.io.File(ui.documents, "nota.tinp2012"));
		dialog = ui.openDialog(frame, "F1", P12 + "personalien.Personalien");
		note = ui.clickForDialog(ui.button(dialog, "NOTE"));
		assertEquals("Separati da marzo", noteText(note, null));
		ui.press(note, "CANCEL");
		ui.closed(note);
		ui.press(dialog, "CANCEL");
		ui.closed(dialog);
		ui.close(frame);
	}

	/** The text of the note dialog's text area, typed over first when a text is given. */
	private static String noteText(Window note, final String text) throws Exception {
		final JTextComponent area = (JTextComponent) com.calbetra.WindowSupport.all(note).stream().filter(c -> c instanceof JTextComponent).findFirst().get();
		return TicinoDriver.onEdt(new java.util.concurrent.Callable<String>() {
			public String call() {
				if (text != null)
					area.setText(text);
				return area.getText();
			}
		});
	}

	@Test
	public void personalDataAreWrittenToTheReturn() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "personalien.tinp2012");
		FormsDocument document = TicinoDriver.document(frame);
		Window dialog = ui.openDialog(frame, "F1", P12 + "personalien.Personalien");
		// without a married civil status the spouse's fields are closed; married, they open
		assertEquals(false, enabled(dialog, "F11_NameEF"));
		final Component civilStatus = ui.bound(dialog, "F11_Zivilstand");
		TicinoDriver.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				((javax.swing.JComboBox) civilStatus).setSelectedItem("Coniugato/a");
				return null;
			}
		});
		assertEquals(true, enabled(dialog, "F11_NameEF"));
		ui.type(dialog, "F11_NameEM", "Rossi");
		ui.type(dialog, "F11_VornameEM", "Mario");
		ui.type(dialog, "F11_NameEF", "Rossi Bianchi");
		// some required data are still missing: the user goes on all the same
		ui.okPastTheWarning(dialog);
		assertEquals("Rossi", document.getValue("F11_NameEM"));
		assertEquals("Mario", document.getValue("F11_VornameEM"));
		assertEquals("Rossi Bianchi", document.getValue("F11_NameEF"));
		ui.command(frame, "SAVE");
		ui.close(frame);
		// saved and opened again, the married return's dialog shows the spouse's fields open at once
		frame = ui.open(new java.io.File(ui.documents, "personalien.tinp2012"));
		dialog = ui.openDialog(frame, "F1", P12 + "personalien.Personalien");
		assertEquals(true, enabled(dialog, "F11_NameEF"));
		ui.press(dialog, "CANCEL");
		ui.closed(dialog);
		ui.close(frame);
	}

	@Test
	public void anInheritanceAnsweredYesComesBackOpen() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "eredita.tinp2012");
		Window inheritance = ui.openDialog(frame, "F2", P12 + "wertschriften.Erbschaften");
		// unanswered, the inheritance's details are closed; 'Sì' opens them
		assertEquals(false, enabled(inheritance, "F21TAB2"));
		final Component yes = TicinoDriver.named(inheritance, "RadioButtonErbschaftJa");
		final Component legacy = TicinoDriver.named(inheritance, "RadioButtonVermJa");
		TicinoDriver.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				((AbstractButton) yes).doClick();
				((AbstractButton) legacy).doClick();
				return null;
			}
		});
		// a legacy's amount: its "Importo Fr." total follows
		ui.cell(inheritance, "F21TAB1", 0, "F21_2Generalita", "Carlo Neri");
		ui.cell(inheritance, "F21TAB1", 0, "F21_2Importo", Integer.valueOf(50000));
		assertEquals(50000, ((Number) ((IFComponent) ui.bound(inheritance, "F21_2Tot")).getValue()).intValue());
		assertEquals(true, enabled(inheritance, "F21TAB2"));
		ui.cell(inheritance, "F21TAB2", 0, "F21_3Denominazione", "Eredi fu Carlo Neri");
		ui.cell(inheritance, "F21TAB2", 0, "F21_3NumeroRegistro", "TI-4711");
		ui.cell(inheritance, "F21TAB2", 0, "F21_3Reddito", Integer.valueOf(1200));
		ui.cell(inheritance, "F21TAB2", 0, "F21_3Deduzione", Integer.valueOf(0));
		ui.cell(inheritance, "F21TAB2", 0, "F21_3Importo", Integer.valueOf(80000));
		ui.cell(inheritance, "F21TAB2", 0, "F21_3Debito", Integer.valueOf(0));
		// the legacy's row is incomplete, the user goes on all the same
		ui.okPastTheWarning(inheritance);
		assertEquals("Eredi fu Carlo Neri", TicinoDriver.document(frame).getValue("F21_3Denominazione.0"));
		ui.command(frame, "SAVE");
		ui.close(frame);
		// opened again, the answer 'Sì' shows its row open at once
		frame = ui.open(new java.io.File(ui.documents, "eredita.tinp2012"));
		inheritance = ui.openDialog(frame, "F2", P12 + "wertschriften.Erbschaften");
		assertEquals(true, enabled(inheritance, "F21TAB2"));
		ui.press(inheritance, "CANCEL");
		ui.closed(inheritance);
		ui.close(frame);
	}

	@Test
	public void heirsBusinessDebtsAreKeptInTheReturn() throws Exception {
		IFFrame frame = ui.newReturn("NEWCE", "debiti.tice2012");
		Window debts = ui.openDialog(frame, "F5", "com.calbetra.steuertice2012.dialogs.zusatz.Schuldenverzeichnis");
		final JTabbedPane tabs = (JTabbedPane) TicinoDriver.first(debts, JTabbedPane.class);
		TicinoDriver.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				tabs.setSelectedIndex(1);
				return null;
			}
		});
		Component table = ui.bound(debts, "F51TAB2");
		ui.typeCell(table, 0, 0, "Banca Raiffeisen, Lugano");
		ui.typeCell(table, 0, 2, "150000");
		assertEquals(150000, ((Number) ((IFComponent) ui.bound(debts, "F51_BSummeBetrag")).getValue()).intValue());
		ui.ok(debts);
		// the debts and the assets of the form 20 make its totals 1.6 and 2.4, which the heirs' shares read
		Window assets = ui.openDialog(frame, "F20", "com.calbetra.steuertice2012.dialogs.steuer.Modulo20Sostanza");
		ui.type(assets, "F202_AltriBeni", "20000");
		ui.type(assets, "F202_DebitiComunioni", "5000");
		ui.ok(assets);
		ui.command(frame, "SAVE");
		ui.close(frame);
		frame = ui.open(new java.io.File(ui.documents, "debiti.tice2012"));
		FormsDocument document = TicinoDriver.document(frame);
		assertEquals("Banca Raiffeisen, Lugano", document.getValue("F51_BAdresse.0"));
		assertEquals(150000, ((Number) document.getValue("F51_BBetrag.0")).intValue());
		assertEquals(20000, ((Number) document.getValue("F202_TotaleAttivo")).intValue());
		assertEquals(155000, ((Number) document.getValue("F202_TotalePassivo")).intValue());
		ui.close(frame);
	}

	/** 2012 debt list: two creditors come back as two rows, no empty one; one deleted, the other alone (the last row is the table's blank working row). */
	@Test
	public void privateDebtsComeBackWithoutAnEmptyRow() throws Exception {
		java.io.File file = new java.io.File(ui.documents, "debiti.tinp2012");
		IFFrame frame = ui.newReturn("NEWPF", file.getName());
		Window debts = ui.openDialog(frame, "F5", P12 + "zusatz.Schuldenverzeichnis");
		Component table = ui.bound(debts, "F51TAB1");
		ui.typeCell(table, 0, 0, "Banca A");
		ui.typeCell(table, 0, 2, "1000");
		ui.typeCell(table, 1, 0, "Banca B");
		ui.typeCell(table, 1, 2, "2000");
		ui.ok(debts);
		ui.command(frame, "SAVE");
		ui.close(frame);
		// reopened: the two creditors and the table's blank working row
		frame = ui.open(file);
		final Window again = ui.openDialog(frame, "F5", P12 + "zusatz.Schuldenverzeichnis");
		final IFTable rows = (IFTable) ui.bound(again, "F51TAB1");
		assertEquals("[Banca A, Banca B, null]", creditors(rows));
		// the second creditor, chosen with the mouse, is deleted with the table's delete button once the row is chosen
		// a click the busy machine lost is given again, as a user does, once the row is not chosen within a few seconds
		java.util.concurrent.Callable<Boolean> chosen = new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() { return rows.getSelectedRowIndex() == 1; }
		};
		for (int tries = 0; tries < 3 && !TicinoDriver.onEdt(chosen); tries++) {
			TicinoDriver.click(((Container) rows.getRow(1)).getComponent(0));
			for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !TicinoDriver.onEdt(chosen);)
				Thread.sleep(50);
		}
		TicinoDriver.later((AbstractButton) TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				if (rows.getSelectedRowIndex() != 1)
					return null;
				for (Component c : TicinoDriver.all(again))
					if (c instanceof AbstractButton && c.isShowing() && ((AbstractButton) c).getAction() == rows.getAction("TAB_DEL_ROW"))
						return c;
				return null;
			}
		}));
		ui.ok(again);
		ui.command(frame, "SAVE");
		ui.close(frame);
		frame = ui.open(file);
		debts = ui.openDialog(frame, "F5", P12 + "zusatz.Schuldenverzeichnis");
		assertEquals("[Banca A, null]", creditors((IFTable) ui.bound(debts, "F51TAB1")));
		ui.press(debts, "CANCEL");
		ui.closed(debts);
		ui.close(frame);
	}

	/** The creditors of the rows the debts table shows. */
	private static String creditors(final IFTable table) throws Exception {
		return TicinoDriver.onEdt(new java.util.concurrent.Callable<String>() {
			public String call() {
				List<Object> names = new ArrayList<Object>();
				for (int row = 0; row < table.getModel().getRowCount(); row++)
					names.add(table.getModel().getValue(row, table.getModel().getColumnIndex("F51_AAdresse")));
				return names.toString();
			}
		});
	}

	@Test
	public void heirsAddedWithTheirSharesAreKeptInTheReturn() throws Exception {
		IFFrame frame = ui.newReturn("NEWCE", "eredi2.tice2012");
		final Window heirs = ui.openDialog(frame, "F20", "com.calbetra.steuertice2012.dialogs.steuer.Modulo20Partecipazioni2");
		// the entry fields over the table: register number, name, domicile and share
		TicinoDriver.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				String[] values = { "TI-4711", "Anna Bianchi, 1950", "Lugano", "100" };
				int i = 0;
				for (Component c : TicinoDriver.all(heirs))
					if (i < values.length && (c.getClass() == com.calbetra.swing.IFTextField.class || c.getClass() == com.calbetra.swing.IFFloatField.class)) {
						((JTextComponent) c).setText(values[i++]);
						((IFComponent) c).internalizeValue();
					}
				return null;
			}
		});
		ui.later(ui.button(heirs, "ADD"));
		ui.ok(heirs);
		ui.command(frame, "SAVE");
		ui.close(frame);
		frame = ui.open(new java.io.File(ui.documents, "eredi2.tice2012"));
		FormsDocument document = TicinoDriver.document(frame);
		assertEquals("Anna Bianchi, 1950", document.getValue("F204_Nome.0"));
		assertEquals(100, ((Number) document.getValue("F204_QuotaParte.0")).intValue());
		ui.close(frame);
	}

	private static Boolean enabled(Window dialog, String modelId) throws Exception {
		final Component field = ui.bound(dialog, modelId);
		return TicinoDriver.onEdt(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return field.isEnabled();
			}
		});
	}
	@Test
	public void employmentAndSelfEmploymentIncomeAreWrittenToTheReturn() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "reddito.tinp2012");
		FormsDocument document = TicinoDriver.document(frame);
		// single, the spouse's tab is closed
		Window employment = ui.openDialog(frame, "F1", P12 + "steuer.UnselbstaendigerErwerb");
		assertEquals("Reddito da attivit\u00e0 dipendente", ((java.awt.Dialog) employment).getTitle());
		assertEquals(false, spouseTab(employment));
		ui.press(employment, "CANCEL");
		ui.closed(employment);
		marry(frame);
		employment = ui.openDialog(frame, "F1", P12 + "steuer.UnselbstaendigerErwerb");
		ui.type(employment, "F11_ArbeitgeberEM.0", "Banca del Ceresio");
		ui.type(employment, "F12_11HauptberufEMBetrag.0", "72000");
		// the spouse's tab, open in a married return
		assertEquals(true, spouseTab(employment));
		ui.type(employment, "F11_ArbeitgeberEF.0", "Ospedale Civico");
		ui.type(employment, "F12_11HauptberufEFBetrag.0", "48000");
		ui.ok(employment);
		assertEquals("Banca del Ceresio", document.getValue("F11_ArbeitgeberEM.0"));
		assertEquals(72000, ((Number) document.getValue("F12_11HauptberufEMBetrag.0")).intValue());
		assertEquals(48000, ((Number) document.getValue("F12_11HauptberufEFBetrag.0")).intValue());
		ui.command(frame, "SAVE");
		ui.close(frame);
		// saved and opened again, the dialog shows both employments
		frame = ui.open(new java.io.File(ui.documents, "reddito.tinp2012"));
		document = TicinoDriver.document(frame);
		employment = ui.openDialog(frame, "F1", P12 + "steuer.UnselbstaendigerErwerb");
		assertEquals("Banca del Ceresio", text(employment, "F11_ArbeitgeberEM.0"));
		assertEquals(true, spouseTab(employment));
		assertEquals("Ospedale Civico", text(employment, "F11_ArbeitgeberEF.0"));
		ui.press(employment, "CANCEL");
		ui.closed(employment);
		Window selfEmployment = ui.openDialog(frame, "F1", P12 + "steuer.SelbstaendigerErwerb");
		ui.type(selfEmployment, "F12_23GesellschaftEMArt.0", "Studio Bernasconi SA");
		ui.type(selfEmployment, "F12_23GesellschaftEMBetrag.0", "15000");
		confirmAndExpectAmount(selfEmployment, document, "F12_23GesellschaftEMBetrag.0", 15000);
		ui.close(frame);
	}

	@Test
	public void deductionsAlimonyAndAssetsAreWrittenToTheReturn() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "deduzioni.tinp2012");
		FormsDocument document = TicinoDriver.document(frame);
		Window pillar = ui.openDialog(frame, "F1", P12 + "steuer.AVorsorgeDritteSaeule");
		ui.type(pillar, "F13_121Saeule3aEM", "6682");
		confirmAndExpectAmount(pillar, document, "F13_121Saeule3aEM", 6682);
		Window alimony = ui.openDialog(frame, "F1", P12 + "steuer.AAlimenteKinder");
		ui.cell(alimony, "F13OV152Tab", 0, "F13_152AlimenteAdresse", "Anna Rossi, Lugano");
		ui.cell(alimony, "F13OV152Tab", 0, "F13_152AlimenteBetrag", Integer.valueOf(9600));
		ui.ok(alimony);
		assertEquals("Anna Rossi, Lugano", document.getValue("F13_152AlimenteAdresse.0"));
		assertEquals(9600, ((Number) document.getValue("F13_152AlimenteBetrag.0")).intValue());
		Window movable = ui.openDialog(frame, "F1", P12 + "steuer.BeweglichesVermoegen");
		assertEquals("Dichiarazione - Sostanza mobiliare", ((java.awt.Dialog) movable).getTitle());
		ui.type(movable, "F14_262Wertsachen", "12000");
		confirmAndExpectAmount(movable, document, "F14_262Wertsachen", 12000);
		Window business = ui.openDialog(frame, "F1", P12 + "steuer.Geschaeftsvermoegen");
		ui.cell(business, "F14OV291Tab", 0, "F14_291Bezeichnung", "Macchinari");
		ui.cell(business, "F14OV291Tab", 0, "F14_291Betrag", Integer.valueOf(30000));
		confirmAndExpectAmount(business, document, "F14_291Betrag.0", 30000);
		ui.close(frame);
	}

	@Test
	public void illnessCostsAreWrittenToTheReturn() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "malattia.tinp2012");
		FormsDocument document = TicinoDriver.document(frame);
		Window illness = ui.openDialog(frame, "F6", P12 + "form6.KrankheitsKosten");
		ui.cell(illness, "F62_MalattiaAufstellung", 0, "F62_Adresse", "Dr. Bianchi, Bellinzona");
		ui.cell(illness, "F62_MalattiaAufstellung", 0, "F62_Betrag", Integer.valueOf(1200));
		// the table of the cure costs is left empty: the user goes on all the same
		ui.okPastTheWarning(illness);
		assertEquals("Dr. Bianchi, Bellinzona", document.getValue("F62_Adresse.0"));
		assertEquals(1200, ((Number) document.getValue("F62_Betrag.0")).intValue());
		ui.close(frame);
	}

	@Test
	public void aProcuraMadeFromItsSummaryIsWrittenToItsForm() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "procura.tinp2012");
		writeProcura(frame, "F1", "Studio fiduciario Neri, Locarno");
		assertEquals("Studio fiduciario Neri, Locarno", TicinoDriver.document(frame).getValue("V100_PG_Nome"));
		ui.close(frame);
	}

	@Test
	public void formsManagerAddsAndRemovesADisabilityForm() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "disabile.tinp2012");
		final FormsDocument document = TicinoDriver.document(frame);
		ui.command(frame, "FORMSMANAGER");
		// the manager tells of the further forms
		Window further = ui.clickForDialog(ui.button(frame, "INFOFORM"));
		assertEquals("WeitereFormulare", further.getClass().getSimpleName());
		ui.press(further, "CANCEL");
		ui.closed(further);
		// the list form opens without an error on the event thread
		final List<Throwable> thrown = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				thrown.add(e);
			}
		});
		TicinoDriver.later(ui.button(frame, "F6Z"));
		// the form of a first person, from the empty list form's button
		TicinoDriver.later(ui.button(frame, "NEW_FORM"));
		waitForInstances(document, "F6Z1", 1);
		waitForPage(frame, "F6Z1-00");
		// the form of a second person, from the document window's new form button, shows at once
		TicinoDriver.later(ui.button(frame, "NEW_FORM"));
		waitForInstances(document, "F6Z1", 2);
		waitForPage(frame, "F6Z1-01");
		// the summary of the disability forms opens from the page and adds the form of a third person
		Window summary = ui.openDialog(frame, "F6Z", P12 + "form6.BehinderungZusammenzug");
		TicinoDriver.later(ui.button(summary, "TAB_ADD_ROW"));
		waitForInstances(document, "F6Z1", 3);
		ui.ok(summary);
		// the document window removes the form shown, once the user confirms
		final IFFrame window = frame;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				window.executeCommand(null, "DELETE_FORM", null);
			}
		});
		ui.answer(0);
		waitForInstances(document, "F6Z1", 2);
		assertEquals("[]", thrown.toString());
		ui.close(frame);
	}

	@Test
	public void aDisabilityEntryTypedOnAPersonsFormIsKeptAfterReopen() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "invalidita.tinp2012");
		ui.command(frame, "FORM_F6Z");
		ui.closeOthers();
		TicinoDriver.later(ui.button(frame, "NEW_FORM"));
		waitForInstances(TicinoDriver.document(frame), "F6Z1", 1);
		// the person's disability form opens its dialog on that person's entries
		Window disability = ui.openDialog(frame, "F6Z", P12 + "form6.Behinderung");
		Component assistance = ui.bound(disability, "F6Z1.._AssistenzaAufstellung");
		ui.typeCell(assistance, 0, 0, "15 mar 2012");
		ui.typeCell(assistance, 0, 1, "Spitex Lugano");
		ui.typeCell(assistance, 0, 2, "2400");
		// the costs are a dependent child's, named in the field beside the choice
		final Component person = ui.bound(disability, "F6Z1.._Person");
		TicinoDriver.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				for (Component c : TicinoDriver.all((Container) person))
					if (c instanceof AbstractButton && ((AbstractButton) c).getText().startsWith("figli"))
						((AbstractButton) c).doClick();
				return null;
			}
		});
		ui.type(disability, "F6Z1.._PersonAndere", "Luca Rossi");
		ui.ok(disability);
		ui.command(frame, "SAVE");
		ui.close(frame);
		frame = ui.open(new java.io.File(ui.documents, "invalidita.tinp2012"));
		// the summary lists the person with the sum of the costs
		Window summary = ui.openDialog(frame, "F6Z", P12 + "form6.BehinderungZusammenzug");
		com.calbetra.swing.table.IFTableModel persons = ((IFTable) TicinoDriver.first(summary, IFTable.class)).getModel();
		assertEquals("Luca Rossi", persons.getValue(0, 1));
		assertEquals(2400, ((Number) persons.getValue(0, 2)).intValue());
		ui.ok(summary);
		assertEquals("Spitex Lugano", TicinoDriver.document(frame).getValue("F6Z100_AssistenzaBezeichnung.0"));
		assertEquals(2400, ((Number) TicinoDriver.document(frame).getValue("F6Z100_AssistenzaBetrag.0")).intValue());
		disability = ui.openDialog(frame, "F6Z", P12 + "form6.Behinderung");
		assertEquals("15 mar 2012", cellText(ui.bound(disability, "F6Z1.._AssistenzaAufstellung"), 0, 0));
		ui.press(disability, "CANCEL");
		ui.closed(disability);
		ui.close(frame);
	}

	@Test
	public void aPropertyAddedFromTheSummaryIsKept() throws Exception {
		Return2011JobsTest.propertyIsKept(ui, ui.newReturn("NEWPF", "immobile.tinp2012"),
				new java.io.File(ui.documents, "immobile.tinp2012"), P12 + "zusatz.");
	}

	@Test
	public void theJustificationOfThePrivateVehicleIsKept() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "veicolo.tinp2012");
		Window vehicle = ui.openDialog(frame, "F1", P12 + "zusatz.EMBKPrivatfahrzeug");
		Window justification = ui.clickForDialog(ui.button(vehicle, "BESTIMMEN"));
		ui.click(justification, "F41_22Andere");
		ui.type(justification, "F41_22AndereBez", "Orari di lavoro irregolari");
		ui.ok(justification);
		ui.ok(vehicle);
		ui.command(frame, "SAVE");
		ui.close(frame);
		frame = ui.open(new java.io.File(ui.documents, "veicolo.tinp2012"));
		assertEquals("Orari di lavoro irregolari", TicinoDriver.document(frame).getValue("F41_22AndereBez"));
		vehicle = ui.openDialog(frame, "F1", P12 + "zusatz.EMBKPrivatfahrzeug");
		justification = ui.clickForDialog(ui.button(vehicle, "BESTIMMEN"));
		assertEquals("Orari di lavoro irregolari", ((JTextComponent) ui.bound(justification, "F41_22AndereBez")).getText());
		ui.press(justification, "CANCEL");
		ui.closed(justification);
		ui.press(vehicle, "CANCEL");
		ui.closed(vehicle);
		ui.close(frame);
	}

	/** The text a cell of a table shows. */
	private static String cellText(final Component table, final int row, final int column) throws Exception {
		return TicinoDriver.onEdt(new java.util.concurrent.Callable<String>() {
			public String call() {
				IFTable rows = table instanceof com.calbetra.swing.table.IFTableEditorPanel
						? ((com.calbetra.swing.table.IFTableEditorPanel) table).getTable() : (IFTable) table;
				return ((JTextComponent) ((Container) rows.getRow(row)).getComponent(column)).getText();
			}
		});
	}

	@Test
	public void childrenAndProfessionalCostsAreWrittenToTheReturn() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "figli.tinp2012");
		final FormsDocument document = TicinoDriver.document(frame);
		Window children = ui.openDialog(frame, "F1", P12 + "personalien.kinder.MainDialog");
		ui.cell(children, "F11OV1TAB", 0, "F11_KiName", "Luca Rossi");
		ui.cell(children, "F11OV1TAB", 0, "F11_KiGeb", Integer.valueOf(2005));
		ui.ok(children);
		assertEquals("Luca Rossi", document.getValue("F11_KiName.0"));
		Window transport = ui.openDialog(frame, "F1", P12 + "zusatz.EMBKOeffentliche");
		ui.cell(transport, "F41TAB21", 0, "F41_21Wohnort", "Bellinzona");
		ui.cell(transport, "F41TAB21", 0, "F41_21Arbeitsort", "Lugano");
		ui.cell(transport, "F41TAB21", 0, "F41_21Betrag", Integer.valueOf(1400));
		// without the dates of the season ticket the table counts as not filled in: the user goes on
		ui.okPastTheWarning(transport);
		assertEquals("Lugano", document.getValue("F41_21Arbeitsort.0"));
		assertEquals(1400, ((Number) document.getValue("F41_21Betrag.0")).intValue());
		// the meal days of the weekly stay and the shift days on the page may not pass 220 together: the last one is refused
		Window stay = ui.openDialog(frame, "F1", P12 + "zusatz.EMBKWochenaufenthalt");
		ui.cell(stay, "F41TAB42", 0, "F41_42Tage", Long.valueOf(150));
		ui.ok(stay);
		ui.command(frame, "FORM_F4");
		final java.awt.Component shiftDays = ui.bound(frame, "F41_32Tage");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((javax.swing.text.JTextComponent) shiftDays).setText("80");
				((com.calbetra.swing.IFComponent) shiftDays).internalizeValue();
			}
		});
		ui.answer(0);
		assertEquals(null, TicinoDriver.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				return document.getValue("F41_32Tage");
			}
		}));
		assertEquals(150, ((Number) document.getValue("F41_42VollTage")).intValue());
		ui.close(frame);
	}

	@Test
	public void weeklyStayMealsAreCappedByTheirOwnLimit() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "vitto.tinp2012");
		Window stay = ui.openDialog(frame, "F1", P12 + "zusatz.EMBKWochenaufenthalt");
		// meals outside a canteen (4.2) of 7000: capped by the 4.2 limit of 6400, not by the 12000 of 4.1
		ui.cell(stay, "F41TAB42", 0, "F41_42Betrag", Long.valueOf(7000));
		assertEquals(6400, ((Number) ((IFComponent) SecuritiesJobsTest.named(stay, "VerpflegungTotal")).getValue()).intValue());
		ui.close(frame);
	}

	@Test
	public void weeklyStayLodgingIsTheMonthsTimesTheMonthlyCost() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "alloggio.tinp2012");
		Window stay = ui.openDialog(frame, "F1", P12 + "zusatz.EMBKWochenaufenthalt");
		// 10 months at 800 francs, typed into the lodging row's cells
		Component lodging = ui.bound(stay, "F41TAB41");
		ui.typeCell(lodging, 0, 0, "10");
		ui.typeCell(lodging, 0, 1, "800");
		assertEquals(8000, ((Number) ((IFComponent) SecuritiesJobsTest.named(stay, "UnterkunftTotal")).getValue()).intValue());
		ui.close(frame);
	}

	@Test
	public void furtherEducationOtherAndSideEmploymentCostsAreWrittenToTheReturn() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "formazione.tinp2012");
		// a married taxpayer: the professional costs have the spouse's tab
		marry(frame);
		// the main employment's net wages, which the other costs are capped by, and the side employment's, which cap its costs
		Window employment = ui.openDialog(frame, "F1", P12 + "steuer.UnselbstaendigerErwerb");
		ui.type(employment, "F12_11HauptberufEMBetrag.0", "72000");
		ui.type(employment, "F12_12NebenberufEMBetrag.0", "5000");
		ui.ok(employment);
		final Window costs = ui.openDialog(frame, "F1", P12 + "zusatz.Berufskosten");
		assertEquals("the dialog shows its form title", "Spese professionali", ((java.awt.Dialog) costs).getTitle());
		// the tab of further education, its table: a row of each kind
		IFTable table = tableOf(tab(costs, "BKWeiterbildungPanel"));
		ui.typeCell(table, 0, 0, "Perfezionamento");
		ui.typeCell(table, 0, 1, "Corso di contabilità");
		ui.typeCell(table, 0, 2, "1200");
		ui.typeCell(table, 1, 0, "Riqualifica");
		ui.typeCell(table, 1, 1, "Corso di informatica");
		ui.typeCell(table, 1, 2, "800");
		assertEquals(1200, ((Number) ((IFComponent) SecuritiesJobsTest.named(costs, "PerfTotal")).getValue()).intValue());
		assertEquals(800, ((Number) ((IFComponent) SecuritiesJobsTest.named(costs, "RiqTotal")).getValue()).intValue());
		// the tab of the other costs: the effective costs (5.2) instead of the flat rate, a row of 600
		final Container other = tab(costs, "BKUebrigePanel");
		TicinoDriver.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				((javax.swing.AbstractButton) SecuritiesJobsTest.named(other, "RadioButton42")).doClick();
				return null;
			}
		});
		table = tableOf(other);
		ui.typeCell(table, 0, 0, "Attrezzi di lavoro");
		ui.typeCell(table, 0, 1, "600");
		// beside the side employment's flat rate of 800, capped by its net wages
		assertEquals(3400, ((Number) ((IFComponent) SecuritiesJobsTest.named(costs, "FieldTotalBerufskosten")).getValue()).intValue());
		// the tab of the side employment: the effective costs (7.2) instead of the flat rate, a row of 300
		final Container side = tab(costs, "BKNebenerwerbPanel");
		TicinoDriver.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				((javax.swing.AbstractButton) SecuritiesJobsTest.named(side, "RadioButtonBerufskosten72")).doClick();
				return null;
			}
		});
		table = tableOf(side);
		ui.typeCell(table, 0, 0, "Trasferte");
		ui.typeCell(table, 0, 1, "300");
		assertEquals(2900, ((Number) ((IFComponent) SecuritiesJobsTest.named(costs, "FieldTotalBerufskosten")).getValue()).intValue());
		// with the main employment's wages, its duration and employment grade are asked for: the whole year at 100%
		TicinoDriver.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				((javax.swing.AbstractButton) SecuritiesJobsTest.named(costs, "RadioButtonGanz")).doClick();
				return null;
			}
		});
		ui.type(costs, "F41_1Prozent", "100");
		// the spouse worked from March to August
		click(tab(costs, "PanelEhefrau"), "RadioButtonNichtGanz");
		ui.type(costs, "F42_1Beginn", "1 mar 2012");
		ui.type(costs, "F42_1Ende", "31 ago 2012");
		ui.ok(costs);
		FormsDocument document = TicinoDriver.document(frame);
		assertEquals("Corso di contabilità", document.getValue("F41_61Bezeichnung.0"));
		assertEquals(1200, ((Number) document.getValue("F41_61Betrag.0")).intValue());
		assertEquals(800, ((Number) document.getValue("F41_62Betrag.0")).intValue());
		ui.command(frame, "SAVE");
		ui.close(frame);
		// the saved return holds the total of 6.1 and 6.2 on the form F41, the comparison's 6
		frame = ui.open(new java.io.File(ui.documents, "formazione.tinp2012"));
		assertEquals(2000, ((Number) TicinoDriver.document(frame).getValue("F41_6Abzug")).intValue());
		assertEquals(600, ((Number) TicinoDriver.document(frame).getValue("F41_52Betrag.0")).intValue());
		// and the dialog's total, the deduction of F41 the comparison shows
		assertEquals(300, ((Number) TicinoDriver.document(frame).getValue("F41_72Betrag.0")).intValue());
		assertEquals(2900, ((Number) TicinoDriver.document(frame).getValue("F41_Abzug")).intValue());
		// the whole-year answers of both spouses: the taxpayer's 'annuale', the spouse's 'dal'
		assertEquals(Boolean.TRUE, TicinoDriver.document(frame).getValue("F41_GanzJaehrig"));
		assertEquals(Boolean.FALSE, TicinoDriver.document(frame).getValue("F42_GanzJaehrig"));
		// the dialog shows both answers again and takes OK as it stands
		Window again = ui.openDialog(frame, "F1", P12 + "zusatz.Berufskosten");
		assertTrue(((AbstractButton) SecuritiesJobsTest.named(tab(again, "PanelAlleinMann"), "RadioButtonGanz")).isSelected());
		Container spouse = tab(again, "PanelEhefrau");
		assertTrue(((AbstractButton) SecuritiesJobsTest.named(spouse, "RadioButtonNichtGanz")).isSelected());
		assertEquals("31 ago 2012", ((JTextComponent) SecuritiesJobsTest.named(spouse, "DauerBis")).getText());
		ui.ok(again);
		ui.close(frame);
	}

	/** Clicks the named button of the panel. */
	private static void click(final Container panel, final String name) throws Exception {
		TicinoDriver.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				((AbstractButton) SecuritiesJobsTest.named(panel, name)).doClick();
				return null;
			}
		});
	}

	/** Shows the tab of the professional costs that holds the panel of that class (or name), and gives the panel. */
	/** Makes the return a married couple's, through the personal data's civil status. */
	private static void marry(IFFrame frame) throws Exception {
		Window personal = ui.openDialog(frame, "F1", P12 + "personalien.Personalien");
		final Component civilStatus = ui.bound(personal, "F11_Zivilstand");
		TicinoDriver.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				((javax.swing.JComboBox) civilStatus).setSelectedItem("Coniugato/a");
				return null;
			}
		});
		ui.okPastTheWarning(personal);
	}

	/** Clicks the employment dialog's second tab, the spouse's, if it is open; whether it is. */
	private static boolean spouseTab(final Window employment) throws Exception {
		final JTabbedPane tabs = (JTabbedPane) TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				for (Component c : TicinoDriver.all(employment))
					if (c instanceof JTabbedPane)
						return c;
				return null;
			}
		});
		return TicinoDriver.onEdt(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				if (tabs.isEnabledAt(1))
					tabs.setSelectedIndex(1);
				return tabs.isEnabledAt(1);
			}
		});
	}

	private static String text(Window dialog, String modelId) throws Exception {
		final Component field = ui.bound(dialog, modelId);
		return TicinoDriver.onEdt(new java.util.concurrent.Callable<String>() {
			public String call() {
				return ((JTextComponent) field).getText();
			}
		});
	}

	private static Container tab(final Window costs, final String panelClass) throws Exception {
		final Component panel = TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				for (Component c : TicinoDriver.all(costs))
					if (c.getClass().getSimpleName().equals(panelClass) || panelClass.equals(c.getName()))
						return c;
				return null;
			}
		});
		TicinoDriver.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				JTabbedPane tabs = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, panel);
				for (int i = 0; i < tabs.getTabCount(); i++)
					if (SwingUtilities.isDescendingFrom(panel, tabs.getComponentAt(i)))
						tabs.setSelectedIndex(i);
				return null;
			}
		});
		return (Container) panel;
	}

	private static IFTable tableOf(final Container panel) throws Exception {
		return TicinoDriver.onEdt(new java.util.concurrent.Callable<IFTable>() {
			public IFTable call() {
				for (Component c : TicinoDriver.all(panel))
					if (c instanceof IFTable)
						return (IFTable) c;
				return null;
			}
		});
	}

	@Test
	public void dialogsOfAnOpened2011ReturnWriteIntoIt() throws Exception {
		IFFrame frame = ui.open(ui.saved("TInP2011", "bianchi.tinp2011"));
		FormsDocument document = TicinoDriver.document(frame);
		String p11 = "com.calbetra.steuertinp2011.dialogs.";
		Window personal = ui.openDialog(frame, "F1", p11 + "personalien.Personalien");
		ui.type(personal, "F11_NameEM", "Bianchi");
		ui.okPastTheWarning(personal);
		assertEquals("Bianchi", document.getValue("F11_NameEM"));
		Window employment = ui.openDialog(frame, "F1", p11 + "steuer.UnselbstaendigerErwerb");
		ui.type(employment, "F12_11HauptberufEMBetrag.0", "64000");
		confirmAndExpectAmount(employment, document, "F12_11HauptberufEMBetrag.0", 64000);
		ui.close(frame);
	}

	@Test
	public void personalDataOfTheHeirsAreWrittenToTheTIce2012Return() throws Exception {
		IFFrame frame = ui.newReturn("NEWCE", "eredi.tice2012");
		Window personal = ui.openDialog(frame, "F20", "com.calbetra.steuertice2012.dialogs.personalien.Personalien");
		ui.type(personal, "F201_Denominazione1", "Eredi fu Carlo Bianchi");
		ui.okPastTheWarning(personal);
		assertEquals("Eredi fu Carlo Bianchi", TicinoDriver.document(frame).getValue("F201_Denominazione1"));
		// the procura of the heirs, made from the summary on the same page, in the heirs' own dialog
		Window procura = writeProcura(frame, "F20", "Avv. Carla Neri, Bellinzona");
		assertEquals("com.calbetra.steuertice2012.dialogs.personalien.Vertretungsvollmacht", procura.getClass().getName());
		assertEquals("Avv. Carla Neri, Bellinzona", TicinoDriver.document(frame).getValue("V100_PG_Nome"));
		ui.close(frame);
	}

	/**
	 * Opens the procura summary from the given page, adds a procura and writes its general text
	 * through the row's procura dialog, which it returns.
	 */
	private static Window writeProcura(IFFrame frame, String formset, final String text) throws Exception {
		final FormsDocument document = TicinoDriver.document(frame);
		Window summary = ui.openDialog(frame, formset, P12 + "personalien.RiepilogoProcura");
		TicinoDriver.later(ui.button(summary, "TAB_ADD_ROW"));
		waitForInstances(document, "V1", 1);
		// the row's button opens the procura of the first row
		final Window owner = summary;
		final Window procura = ui.clickForDialog((javax.swing.AbstractButton) TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public java.awt.Component find() {
				for (java.awt.Component c : TicinoDriver.all(owner))
					if (c instanceof com.calbetra.swing.IFButton && c.isShowing() && SwingUtilities.getAncestorOfClass(com.calbetra.swing.table.IFTable.class, c) != null)
						return c;
				return null;
			}
		}));
		final java.awt.Component area = TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public java.awt.Component find() {
				for (java.awt.Component c : TicinoDriver.all(procura))
					if ("TextAreaInputDesc".equals(c.getName()) && c.isShowing())
						return c;
				return null;
			}
		});
		TicinoDriver.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				((javax.swing.text.JTextComponent) area).setText(text);
				return null;
			}
		});
		ui.ok(procura);
		return procura;
	}

	/** Confirms the dialog; the return then holds the amount under the model id. */
	private static void confirmAndExpectAmount(Window dialog, FormsDocument document, String modelId, int amount) throws Exception {
		ui.ok(dialog);
		assertEquals(amount, ((Number) document.getValue(modelId)).intValue());
	}

	private static int instances(final FormsDocument document, final String form) throws Exception {
		return TicinoDriver.onEdt(new java.util.concurrent.Callable<Integer>() {
			public Integer call() {
				return ((FormNode) document.findElement(form)).getInstanceCount();
			}
		});
	}

	static void waitForPage(final IFFrame frame, String name) throws Exception {
		java.util.concurrent.Callable<String> shown = new java.util.concurrent.Callable<String>() {
			public String call() {
				return TicinoDriver.currentPage(frame).getCurrentPageName();
			}
		};
		long end = System.currentTimeMillis() + 10000;
		while (!name.equals(TicinoDriver.onEdt(shown)) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertEquals(name, TicinoDriver.onEdt(shown));
	}

	static void waitForInstances(FormsDocument document, String form, int count) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (instances(document, form) != count && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertEquals(count, instances(document, form));
	}
}
