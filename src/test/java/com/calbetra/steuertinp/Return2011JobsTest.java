package com.calbetra.steuertinp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Dialogs of an opened 2011 return, each from its form page: the professional costs of a weekly
 * stay away from home (each row's amount follows what is entered: months times the monthly cost,
 * days times the daily rate, less with a canteen) and the securities list (the totals follow the
 * added positions), both written back into the return.
 */
public class Return2011JobsTest {
	private static TicinoDriver ui;

	@BeforeClass
	public static void start() throws Exception {
		ui = new TicinoDriver();
	}

	@Test
	public void weeklyStayAmountsFollowTheEnteredRows() throws Exception {
		IFFrame frame = ui.open(ui.saved("TInP2011", "soggiorno.tinp2011"));
		FormsDocument document = TicinoDriver.document(frame);
		Window dialog = ui.openDialog(frame, "F1", "com.calbetra.steuertinp2011.dialogs.zusatz.EMBKWochenaufenthalt");
		// 10 months at 800 francs, typed into the row's cells
		Component lodging = ui.bound(dialog, "F41TAB41");
		ui.typeCell(lodging, 0, 0, "10");
		ui.typeCell(lodging, 0, 1, "800");
		assertEquals(8000, ((Number) ((IFComponent) SecuritiesJobsTest.named(dialog, "UnterkunftTotal")).getValue()).intValue());
		ui.cell(dialog, "F41TAB42", 0, "F41_42Tage", Long.valueOf(100));
		ui.cell(dialog, "F41TAB42", 1, "F41_42Tage", Long.valueOf(40));
		ui.cell(dialog, "F41TAB42", 1, "F41_42Mensa", Boolean.TRUE);
		// 10 months without and 3 with a kitchen: more than 12 months are refused
		ui.cell(dialog, "F41TAB43", 0, "F41_43AnzMonate", Long.valueOf(3));
		ui.cell(dialog, "F41TAB43", 0, "F41_43KostProMonat", Long.valueOf(500));
		ui.press(dialog, "OK");
		final Window refusal = (Window) TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				return TicinoDriver.showing("MessageDialog");
			}
		});
		TicinoDriver.onEdt(new Callable<Object>() {
			public Object call() {
				refusal.dispose();
				return null;
			}
		});
		assertTrue(dialog.isShowing());
		ui.cell(dialog, "F41TAB43", 0, "F41_43AnzMonate", Long.valueOf(2));
		ui.ok(dialog);
		assertEquals(1000, ((Number) document.getValue("F41_43Betrag.0")).intValue());
		assertEquals(8000, ((Number) document.getValue("F41_41Betrag.0")).intValue());
		assertEquals(3000, ((Number) document.getValue("F41_42Betrag.0")).intValue());
		// with a canteen the day counts 30 - 7.5
		assertEquals(900, ((Number) document.getValue("F41_42Betrag.1")).intValue());
		// the weekly stay's deduction, shown by the comparison dialog: 8000 + 3000 + 900 + 1000
		assertEquals(12900, ((Number) document.getValue("F41_4Abzug")).intValue());
		// with these 140 meal days, 90 shift days on the page pass 220 and are refused
		ui.command(frame, "FORM_F4");
		final Component shiftDays = ui.bound(frame, "F41_32Tage");
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((javax.swing.text.JTextComponent) shiftDays).setText("90");
				((IFComponent) shiftDays).internalizeValue();
			}
		});
		ui.answer(0);
		final FormsDocument doc = document;
		assertEquals(null, TicinoDriver.onEdt(new Callable<Object>() {
			public Object call() {
				return doc.getValue("F41_32Tage");
			}
		}));
		ui.close(frame);
	}

	@Test
	public void weeklyStayMealDaysOfTwoLikeRowsAreNotCountedTwice() throws Exception {
		IFFrame frame = ui.open(ui.saved("TInP2011", "soggiorno.tinp2011"));
		FormsDocument document = TicinoDriver.document(frame);
		Window dialog = ui.openDialog(frame, "F1", "com.calbetra.steuertinp2011.dialogs.zusatz.EMBKWochenaufenthalt");
		// two meal rows, both without a canteen: 100 + 40 days
		ui.cell(dialog, "F41TAB42", 0, "F41_42Tage", Long.valueOf(100));
		ui.cell(dialog, "F41TAB42", 1, "F41_42Tage", Long.valueOf(40));
		ui.ok(dialog);
		// reopened, the 140 days are shown in one row; the second row no longer holds its 40
		dialog = ui.openDialog(frame, "F1", "com.calbetra.steuertinp2011.dialogs.zusatz.EMBKWochenaufenthalt");
		ui.ok(dialog);
		assertEquals(140, ((Number) document.getValue("F41_42Tage.0")).intValue());
		assertEquals(null, document.getValue("F41_42Tage.1"));
		ui.close(frame);
	}

	@Test
	public void professionalCostsConfirmedOnceStayUnchangedWhenCancelled() throws Exception {
		// the whole year; the spouse's tab of a return without a married civil status is closed and asks nothing
		confirmCostsThenCancel(ui.saved("TInP2011", "spese.tinp2011"), "RadioButtonGanz");
		// a married couple with wages: both the whole year, the flat rate 5.1 and the effective side costs 7.2
		confirmCostsThenCancel(ui.saved("TInP2011", "coniugi.tinp2011", "F11_Zivilstand", "Coniugato/a",
				"F12_11HauptberufEMBetrag.0", "60000", "F12_11HauptberufEFBetrag.0", "40000",
				"F12_12NebenberufEMBetrag.0", "5000", "F12_12NebenberufEFBetrag.0", "3000"),
				"RadioButtonGanz", "RadioButtonPauschal41", "RadioButtonBerufskosten72");
	}

	/**
	 * Confirms the professional costs with the buttons named clicked on each person's tab and an
	 * occupation of 100%, saves and closes the return; opened again, the dialog opened and
	 * cancelled leaves nothing to save.
	 */
	private static void confirmCostsThenCancel(File file, final String... buttons) throws Exception {
		IFFrame frame = ui.open(file);
		final Window costs = ui.openDialog(frame, "F1", "com.calbetra.steuertinp2011.dialogs.zusatz.Berufskosten");
		final List<Component> effective = new ArrayList<Component>();
		TicinoDriver.onEdt(new Callable<Object>() {
			public Object call() {
				// the tabs of the persons the dialog opens
				javax.swing.JTabbedPane persons = (javax.swing.JTabbedPane) SecuritiesJobsTest.named(costs, "TabbedPanel");
				for (int tab = 0; tab < persons.getTabCount(); tab++)
					if (persons.isEnabledAt(tab))
						for (Component c : TicinoDriver.all((java.awt.Container) persons.getComponentAt(tab)))
							if ("BeschGrad".equals(c.getName())) {
								((javax.swing.text.JTextComponent) c).setText("100");
								((IFComponent) c).internalizeValue();
							} else if (java.util.Arrays.asList(buttons).contains(c.getName()))
								((AbstractButton) c).doClick();
							else if (c instanceof com.calbetra.swing.table.IFTable && String.valueOf(TicinoDriver.modelIdOf(c)).endsWith("TAB72"))
								effective.add(c);
				return null;
			}
		});
		// with the effective side costs chosen, a row of them (the table works on a copy of its columns)
		boolean sideCosts = java.util.Arrays.asList(buttons).contains("RadioButtonBerufskosten72");
		if (sideCosts)
			for (Component table : effective) {
				ui.typeCell(table, 0, 0, "Attrezzi");
				ui.typeCell(table, 0, 1, "300");
			}
		ui.ok(costs);
		ui.command(frame, "SAVE");
		ui.close(frame);
		frame = ui.open(file);
		if (sideCosts)
			assertEquals("Attrezzi", TicinoDriver.document(frame).getValue("F42_72Bezeichnung.0"));
		Window reopened = ui.openDialog(frame, "F1", "com.calbetra.steuertinp2011.dialogs.zusatz.Berufskosten");
		ui.press(reopened, "CANCEL");
		ui.closed(reopened);
		assertFalse("nothing to save", frame.getAction("SAVE").isEnabled());
		ui.close(frame);
	}

	@Test
	public void propertyAddedFromTheSummaryIsKept() throws Exception {
		File file = ui.saved("TInP2011", "immobile.tinp2011");
		propertyIsKept(ui, ui.open(file), file, "com.calbetra.steuertinp2011.dialogs.zusatz.");
	}

	/**
	 * Adds a property from the summary of the return in the window (its first one from the empty
	 * formset's new form button), types its details, rent and costs in its dialogs (the year's
	 * package names them) and the first property's rent, saves, closes and opens the file again:
	 * the summary lists both with their values.
	 */
	static void propertyIsKept(TicinoDriver ui, IFFrame frame, File file, String dialogs) throws Exception {
		FormsDocument document = TicinoDriver.document(frame);
		// the first property's forms come from the empty formset's new form button, a second from the summary
		ui.command(frame, "FORM_F7");
		ui.closeOthers();
		TicinoDriver.later(ui.button(frame, "NEW_FORM"));
		YearDialogJobsTest.waitForPage(frame, "F71-00");
		Window summary = ui.openDialog(frame, "F7", dialogs + "LiegenschaftenZusammenzug");
		TicinoDriver.later(ui.button(summary, "TAB_ADD_ROW"));
		YearDialogJobsTest.waitForInstances(document, "F72", 2);
		// the new row's view button opens the property's details, then its rents
		Window details = ui.clickForDialog(rowButton(summary, 1));
		choose(ui, details, "F71.._1TipoImmobile", "Unifamiliare");
		choose(ui, details, "F71.._1Destinazione", "Uso proprio");
		ui.type(details, "F71.._1Comune", "Lugano");
		ui.type(details, "F71.._1Cantone", "TI");
		ui.type(details, "F71.._1NoRegistro", "1234");
		ui.type(details, "F71.._2a", "300000");
		ui.type(details, "F71.._2c", "50000");
		ui.type(details, "F71.._AnnoDiConstruzione", "1990");
		assertEquals(350000, ((Number) ((IFComponent) ui.bound(details, "F71.._2Tot")).getValue()).intValue());
		ui.press(details, "SMALL_WIZARD_NEXT");
		ui.closed(details);
		Window costs = rentsTyped(ui, "12000");
		// the forfait of a building older than 10 years: 25% (cantonal) and 20% (federal) of the rents
		assertEquals(3000, ((Number) ((IFComponent) ui.bound(costs, "F72.._ForfaitCantonale")).getValue()).intValue());
		assertEquals(2400, ((Number) ((IFComponent) ui.bound(costs, "F72.._ForfaitFederale")).getValue()).intValue());
		choose(ui, costs, "F72.._ImpCantonale", "Spese effettive");
		choose(ui, costs, "F72.._ImpFederale", "Spese effettive");
		ui.type(costs, "F72.._aAcqua", "500");
		Component administration = null;
		for (Component c : TicinoDriver.all((java.awt.Container) SecuritiesJobsTest.named(costs, "TableC")))
			if (c instanceof com.calbetra.swing.table.IFTable)
				administration = c;
		ui.typeCell(administration, 0, 0, "Amministrazione");
		ui.typeCell(administration, 0, 1, "700");
		assertEquals(1200, ((Number) ((IFComponent) ui.bound(costs, "F72.._Tot")).getValue()).intValue());
		ui.ok(costs);
		// the first property's rents, through its details left empty
		details = ui.clickForDialog(rowButton(summary, 0));
		ui.press(details, "SMALL_WIZARD_NEXT");
		ui.answer(0);
		ui.closed(details);
		ui.okPastTheWarning(rentsTyped(ui, "8000"));
		ui.ok(summary);
		ui.command(frame, "SAVE");
		ui.close(frame);
		frame = ui.open(file);
		assertEquals("1234", TicinoDriver.document(frame).getValue("F7101_1NoRegistro"));
		assertEquals("Lugano", TicinoDriver.document(frame).getValue("F7101_1Comune"));
		assertEquals(2400, ((Number) TicinoDriver.document(frame).getValue("F7201_ForfaitFederale")).intValue());
		summary = ui.openDialog(frame, "F7", dialogs + "LiegenschaftenZusammenzug");
		IFTableModel table = null;
		for (Component c : TicinoDriver.all(summary))
			if (c instanceof com.calbetra.swing.table.IFTable)
				table = ((com.calbetra.swing.table.IFTable) c).getModel();
		assertEquals(2, table.getRowCount());
		assertEquals(8000, ((Number) table.getValue(0, 5)).intValue());
		assertEquals(350000, ((Number) table.getValue(1, 4)).intValue());
		assertEquals(12000, ((Number) table.getValue(1, 5)).intValue());
		assertEquals(1200, ((Number) table.getValue(1, 6)).intValue());
		ui.ok(summary);
		ui.close(frame);
	}

	/**
	 * In the rents dialog that the property's details lead to, clicks into the rental value and
	 * types it; Avanti then leads to the costs dialog, which is returned.
	 */
	private static Window rentsTyped(TicinoDriver ui, String rentalValue) throws Exception {
		Window rents = (Window) TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				return TicinoDriver.showing("LiegenschaftErtraege");
			}
		});
		ui.clickAndType(ui.bound(rents, "F71.._3ValoreLocativo"), rentalValue);
		ui.press(rents, "SMALL_WIZARD_NEXT");
		ui.closed(rents);
		return (Window) TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				return TicinoDriver.showing("LiegenschaftenUnterhalt");
			}
		});
	}

	/** Picks an item of the combo box bound to the model id. */
	private static void choose(TicinoDriver ui, Window dialog, String modelId, final String item) throws Exception {
		final javax.swing.JComboBox combo = (javax.swing.JComboBox) ui.bound(dialog, modelId);
		TicinoDriver.onEdt(new Callable<Object>() {
			public Object call() {
				combo.setSelectedItem(item);
				return null;
			}
		});
	}

	/** The view button of a row of the summary. */
	private static AbstractButton rowButton(final Window summary, final int row) throws Exception {
		return (AbstractButton) TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				int n = 0;
				for (Component c : TicinoDriver.all(summary))
					if (c instanceof com.calbetra.swing.table.TableButtonPanel && c.isShowing() && n++ == row)
						for (Component b : TicinoDriver.all((java.awt.Container) c))
							if (b instanceof AbstractButton)
								return b;
				return null;
			}
		});
	}

	@Test
	public void disabilityCostsTypedOnAPersonsFormAreKept() throws Exception {
		File file = ui.saved("TInP2011", "invalidita.tinp2011");
		IFFrame frame = ui.open(file);
		ui.command(frame, "FORM_F6Z");
		ui.closeOthers();
		TicinoDriver.later(ui.button(frame, "NEW_FORM"));
		YearDialogJobsTest.waitForInstances(TicinoDriver.document(frame), "F6Z1", 1);
		Window disability = ui.openDialog(frame, "F6Z", "com.calbetra.steuertinp2011.dialogs.form6.Behinderung");
		Component assistance = ui.bound(disability, "F6Z1.._AssistenzaAufstellung");
		ui.typeCell(assistance, 0, 0, "15 mar 2011");
		ui.typeCell(assistance, 0, 1, "Spitex Lugano");
		ui.typeCell(assistance, 0, 2, "2400");
		ui.ok(disability);
		ui.command(frame, "SAVE");
		ui.close(frame);
		frame = ui.open(file);
		assertEquals("Spitex Lugano", TicinoDriver.document(frame).getValue("F6Z100_AssistenzaBezeichnung.0"));
		assertEquals(2400, ((Number) TicinoDriver.document(frame).getValue("F6Z100_AssistenzaBetrag.0")).intValue());
		disability = ui.openDialog(frame, "F6Z", "com.calbetra.steuertinp2011.dialogs.form6.Behinderung");
		ui.press(disability, "CANCEL");
		ui.closed(disability);
		ui.close(frame);
	}

	@Test
	public void theJustificationOfThePrivateVehicleIsKept() throws Exception {
		File file = ui.saved("TInP2011", "veicolo.tinp2011");
		IFFrame frame = ui.open(file);
		Window vehicle = ui.openDialog(frame, "F1", "com.calbetra.steuertinp2011.dialogs.zusatz.EMBKPrivatfahrzeug");
		Window justification = ui.clickForDialog(ui.button(vehicle, "BESTIMMEN"));
		ui.click(justification, "F41_22Andere");
		ui.type(justification, "F41_22AndereBez", "Orari di lavoro irregolari");
		ui.ok(justification);
		ui.ok(vehicle);
		ui.command(frame, "SAVE");
		ui.close(frame);
		frame = ui.open(file);
		assertEquals("Orari di lavoro irregolari", TicinoDriver.document(frame).getValue("F41_22AndereBez"));
		vehicle = ui.openDialog(frame, "F1", "com.calbetra.steuertinp2011.dialogs.zusatz.EMBKPrivatfahrzeug");
		justification = ui.clickForDialog(ui.button(vehicle, "BESTIMMEN"));
		assertEquals("Orari di lavoro irregolari", ((javax.swing.text.JTextComponent) ui.bound(justification, "F41_22AndereBez")).getText());
		ui.press(justification, "CANCEL");
		ui.closed(justification);
		ui.press(vehicle, "CANCEL");
		ui.closed(vehicle);
		ui.close(frame);
	}

	@Test
	public void capitalPaymentsTotalAndPerYearAmountFollowTheTypedRow() throws Exception {
		IFFrame frame = ui.open(ui.saved("TInP2011", "capitale.tinp2011"));
		FormsDocument document = TicinoDriver.document(frame);
		Window dialog = ui.openDialog(frame, "F1", "com.calbetra.steuertinp2011.dialogs.steuer.WEKapitalleistungen");
		Component table = ui.bound(dialog, "F12OV8TAB");
		// 12000 paid out for 4 years, the years typed after the amount
		ui.typeCell(table, 0, 1, "12000");
		ui.typeCell(table, 0, 2, "4");
		assertEquals(12000, ((Number) ((IFComponent) SecuritiesJobsTest.named(dialog, "Total")).getValue()).intValue());
		ui.ok(dialog);
		assertEquals(3000, ((Number) document.getValue("F12_8KapitalleistungenProJahr.0")).intValue());
		ui.close(frame);
	}

	@Test
	public void securitiesListTotalsFollowTheAddedPositions() throws Exception {
		IFFrame frame = ui.open(ui.saved("TInP2011", "titoli.tinp2011"));
		final Window list = ui.openDialog(frame, "W", "com.calbetra.steuertinp2011.dialogs.wertschriften.Wertschriften");
		SecuritiesJobsTest.addAccount(list, "4711", "Conto risparmio", 12000, true);
		SecuritiesJobsTest.addAccount(list, "4712", "Conto estero", 3000, false);
		assertEquals(12000, ((Number) ((IFComponent) SecuritiesJobsTest.named(list, "TotalSteuerwertA")).getValue()).intValue());
		assertEquals(3000, ((Number) ((IFComponent) SecuritiesJobsTest.named(list, "TotalSteuerwertB")).getValue()).intValue());
		ui.press(list, "OK");
		SecuritiesJobsTest.dismissMessage();
		ui.closed(list);
		IFTableModel table = (IFTableModel) TicinoDriver.document(frame).findElement("WX_Table");
		assertEquals("4712", table.getValue(1, table.getColumnIndex("WX_ValorNumber")));
		// the summary of form F24 shows the list's totals per tax class
		Window summary = ui.openDialog(frame, "F2", "com.calbetra.steuertinp2011.dialogs.wertschriften.ZsfngWertschriften");
		assertEquals(12000, ((Number) ((IFComponent) ui.bound(summary, "F22_TotValoreImponibileA")).getValue()).intValue());
		assertEquals(3000, ((Number) ((IFComponent) ui.bound(summary, "F23_TotValoreImponibileB")).getValue()).intValue());
		assertEquals(15000, ((Number) ((IFComponent) ui.bound(summary, "F24_TotaleValoreImponibile")).getValue()).intValue());
		ui.ok(summary);
		ui.close(frame);
	}

	/**
	 * The tax figures of form 1.4, computed by the year's etaxes functions from what is typed: the
	 * civil status and commune of F11, the taxable income and wealth of F14 (sample tariff rows).
	 */
	@Test
	public void taxFiguresFollowTheTypedIncomeWealthStatusAndCommune() throws Exception {
		File file = ui.saved("TInP2011", "imposte.tinp2011");
		IFFrame frame = ui.open(file);
		FormsDocument document = TicinoDriver.document(frame);
		ui.command(frame, "FORM_F1");
		ui.type(frame, "F11_Zivilstand", "Celibe/Nubile");
		ui.type(frame, "F11_Gemeinde", "Lugano");
		for (int page = 0; page < 3; page++)
			ui.command(frame, "NEXT_PAGE");
		ui.type(frame, "F14_RedditoImponibile", "50000");
		ui.type(frame, "F14_RedditoImponibileBund", "50000");
		ui.type(frame, "F14_SostanzaImponibile", "300000");
		assertTaxes(document, 444.95, 444.95, 2000.0, 500.0, "80");
		// the page shows them: the communal tax is Lugano's 2011 multiplier of 80% on 2'000 + 500
		assertEquals("200000", ((javax.swing.text.JTextComponent) ui.bound(frame, "F14_ImpostaComunale")).getText().replaceAll("[^0-9]", ""));
		ui.type(frame, "F14_RedditoImponibile", "90000");
		ui.type(frame, "F14_RedditoImponibileBund", "90000");
		assertTaxes(document, 2214.1, 2214.1, 5200.05, 500.0, "80");
		// married, in Bellinzona (93%): the couples' scales
		for (int page = 0; page < 3; page++)
			ui.command(frame, "PREVIOUS_PAGE");
		ui.type(frame, "F11_Zivilstand", "Coniugato/a");
		ui.type(frame, "F11_Gemeinde", "Bellinzona");
		assertTaxes(document, 1470.95, 1470.95, 4557.0, 500.0, "93");
		ui.command(frame, "SAVE");
		ui.close(frame);
		assertTaxes(TicinoDriver.document(frame = ui.open(file)), 1470.95, 1470.95, 4557.0, 500.0, "93");
		ui.close(frame);
	}

	private static void assertTaxes(FormsDocument document, double federal, double cantonal, double communal, double wealth, String multiplier) {
		assertEquals(federal, ((Number) document.getValue("F14_ImpostaFederale")).doubleValue(), 0.001);
		assertEquals(cantonal, ((Number) document.getValue("F14_ImpostaCantonale")).doubleValue(), 0.001);
		assertEquals(communal, ((Number) document.getValue("F14_ImpostaComunale")).doubleValue(), 0.001);
		assertEquals(wealth, ((Number) document.getValue("F14_ImpostaSostanza")).doubleValue(), 0.001);
		assertEquals(multiplier, document.getValue("F14_ImpostaFissata"));
	}
}
