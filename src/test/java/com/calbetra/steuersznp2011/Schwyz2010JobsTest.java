package com.calbetra.steuersznp2011;

import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.WindowSupport.command;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.addBusiness;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.addProperty;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.businessDebtsTyped;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.close;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.convertsAtTheListsRates;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.listedShare;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.dialogFromForm;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.firstRow;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.foreignAccountKeepsItsTaxValue;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.newReturn;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.ok;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.okKeepsPositions;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.open;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.pensionsTyped;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.position;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.table;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.writesBack;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.withBookkeeping;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.withCostsIncluded;
import static com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;


import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs of the Schwyz 2010 return beyond those of {@link SchwyzReturnsJobsTest}, run the same way:
 * from the Schwyz start under a display, through the welcome window and the document window.
 */
public class Schwyz2010JobsTest {

	private static File home;

	@BeforeClass
	public static void start() throws Exception {
		SchwyzReturnsJobsTest.start();
		home = new File(System.getProperty("user.home"));
	}

	@After
	public void closeLeftovers() throws Exception {
		new SchwyzReturnsJobsTest().closeLeftovers();
	}

	@AfterClass
	public static void closeWindows() throws Exception {
		SchwyzReturnsJobsTest.closeWindows();
	}

	/**
	 * The securities directory of a new 2010 return: a savings account and a private account
	 * entered in the manual entry panel go into the directory's table, and after OK the return
	 * holds both rows.
	 */
	@Test
	public void securitiesDirectoryTakesTwoPositions() throws Exception {
		IFFrame frame = newReturn("2010", "wertschriften");
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		IFDialog dialog = dialogFromForm(frame, "F7", "com.calbetra.steuersznp2010.dialogs.wertschriften.Wertschriften");
		position(dialog, "SK", "CH93 0076 2011 6238 5295 7", "Sparkonto Kantonalbank", "25000", "120");
		position(dialog, "PK", "CH56 0483 5012 3456 7800 9", "Privatkonto Raiffeisen", "8000", "5");
		// a share of the sample price list kursliste2010: class A, so the total of class A is given
		listedShare(dialog, "1234567", "100");
		assertFalse(((javax.swing.text.JTextComponent) com.calbetra.WindowSupport.named(dialog, "TotalSteuerwertA")).getText().isEmpty());
		okKeepsPositions(dialog, document, "SK", "Sparkonto Kantonalbank", "PK", "Privatkonto Raiffeisen");
		assertEquals("A", document.getValue("WX2_TaxClasses.2"));
		convertsAtTheListsRates(frame, "2010", "0.94", "940", "1.04", "104");
		foreignAccountKeepsItsTaxValue(frame, "2010", 940, 104);
		com.calbetra.WindowSupport.command(frame, "SAVE");
		close(frame);
		// reopened: the accounts with withholding tax "Ja" are of class A and their returns reach the A total
		frame = open(new File(home, "wertschriften.sznp2010"));
		document = (FormsDocument) frame.getDocumentModel();
		assertEquals("A", document.getValue("WX2_TaxClasses.0"));
		assertEquals("A", document.getValue("WX2_TaxClasses.1"));
		dialog = dialogFromForm(frame, "F7", "com.calbetra.steuersznp2010.dialogs.wertschriften.Wertschriften");
		// 120 + 5 of the accounts, 190 of the share; tax values 25000 + 8000 + 5450
		assertEquals("315", ((javax.swing.text.JTextComponent) com.calbetra.WindowSupport.named(dialog, "TotalErtragA")).getText().replaceAll("\\D", ""));
		assertEquals("38450", ((javax.swing.text.JTextComponent) com.calbetra.WindowSupport.named(dialog, "TotalSteuerwertA")).getText().replaceAll("\\D", ""));
		ok(dialog);
		close(frame);
	}

	/** The directory's status icons compare alike both ways round: of a warning and a check, one sorts first. */
	@Test
	public void statusIconsCompareBothWaysAlike() throws Exception {
		com.calbetra.steuersznp2010.model.IFIconColumn column = new com.calbetra.steuersznp2010.model.IFIconColumn("", "WX2_severity", 2);
		Object warn = com.calbetra.steuersznp2010.model.IFIconCell.lookupIcon("warn");
		Object checked = com.calbetra.steuersznp2010.model.IFIconCell.lookupIcon("ok.checked");
		assertEquals(-Integer.signum(column.compareValues(warn, checked)), Integer.signum(column.compareValues(checked, warn)));
	}

	/** The per-child maintenance typed in 2010's dialogs reaches the children lines of forms 3 and 4, as in 2011. */
	@Test
	public void childMaintenanceReachesForms3And4() throws Exception {
		ChildrenDialogsJobsTest.childMaintenanceReachesForms3And4("2010", "K1_KinderTable", "K1_KIUNTERH02", "K1_KinderTable", "K1_KIUNTBEZ02");
	}

	/** The real estate register of a new 2010 return: a property entered there becomes an instance of the real estate form; its rents are kept, typed from the form page or through the register. */
	@Test
	public void realEstateRegisterTakesAProperty() throws Exception {
		IFFrame frame = newReturn("2010", "liegenschaften");
		addProperty(frame, "2010");
		withCostsIncluded(frame, "2010", false);
		frame = newReturn("2010", "register");
		addProperty(frame, "2010");
		close(withCostsIncluded(frame, "2010", true));
	}

	/** The 2010 maintenance costs opened from the real estate register: two invoices (4000 at 100 %, 2000 at 50 %) give 5000, kept after save and reopen. */
	@Test
	public void maintenanceInvoicesOfAPropertyAreKept() throws Exception {
		SchwyzReturnsJobsTest.maintenanceInvoicesKept("2010");
	}

	/** Self-employment of a new 2010 return: a business entered in the base data becomes a business form, whose income dialog writes back and whose debts typed are kept. */
	@Test
	public void selfEmploymentDialogsOpenFromTheirFormAndWriteBack() throws Exception {
		IFFrame frame = newReturn("2010", "geschaeft");
		addBusiness(frame, "2010");
		writesBack(frame, "F10", "com.calbetra.steuersznp2010.dialogs.selbststaendig.Einnahmen");
		withBookkeeping(businessDebtsTyped(frame, "2010"), "2010");
	}

	/**
	 * The business's other statements of a new 2010 return, opened by their buttons in the income
	 * statement (the income not booked, the deductions) and the business assets (the receivables):
	 * two rows typed into each give its total (the receivables' also in the business assets' own
	 * field), and are kept after save and reopen.
	 */
	@Test
	public void businessStatementsKeepTheirRows() throws Exception {
		IFFrame frame = newReturn("2010", "aufstellungen");
		addBusiness(frame, "2010");
		String[][] lists = { { "Erfolgsrechnung", "Nicht berücksichtigte Geschäftserträge", "F101.._GERTRAGTAB", "F101.._TOTALERTRAG02" },
				{ "Erfolgsrechnung", "Abzüge", "F101.._ABZUEGETAB", "F101.._TOTALABZUG02" },
				{ "GeschaeftVermoegen", "Guthaben und angefangene Arbeiten", "F104.._GuthabenTable", "F104.._GUTHABEN02" } };
		for (boolean reopened : new boolean[] { false, true }) {
			SchwyzReturnsJobsTest.businessPage(frame, reopened);
			for (String[] list : lists) {
				IFDialog owner = dialogFromForm(frame, "F10", "com.calbetra.steuersznp2010.dialogs.selbststaendig." + list[0]);
				com.calbetra.WindowSupport.later(com.calbetra.WindowSupport.buttonLabelled(owner, list[1]));
				IFDialog dialog = SchwyzReturnsJobsTest.shownWith(com.calbetra.steuersznp2010.dialogs.selbststaendig.AndereAufstellungen.class);
				final com.calbetra.swing.table.TableView table = table(dialog, list[2]);
				// the dialog names its columns by their place in the table: 1 the description, 2 the amount
				if (!reopened)
					onEdt(() -> {
						// each typed into the table's empty last row, which extends the table
						for (String[] row : new String[][] { { "Privatverkauf", "1500" }, { "Zinsen", "700" } }) {
							int at = table.getTableModel().getRowCount() - table.getTableModel().getWorkingRowCount();
							typeCell(table, at, 1, row[0]);
							typeCell(table, at, 2, row[1]);
						}
						return null;
					});
				else
					assertEquals(list[1], "Zinsen", onEdt(() -> table.getTableModel().getValue(1, 1)));
				assertEquals(list[1], "2200", ((javax.swing.text.JTextComponent) SchwyzReturnsJobsTest.field(dialog, list[3])).getText().replaceAll("\\D", ""));
				ok(dialog);
				// the receivables' total stands in the business assets' own field
				if ("GeschaeftVermoegen".equals(list[0]))
					assertEquals("2200", ((javax.swing.text.JTextComponent) SchwyzReturnsJobsTest.field(owner, "F104.._GUTHABEN02HauptD")).getText().replaceAll("\\D", ""));
				ok(owner);
			}
			if (!reopened) {
				command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "aufstellungen.sznp2010"));
			}
		}
		assertEquals(700, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("F10400_GuthabenBetrag.1")).intValue());
		assertEquals(2200, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("F10400_GUTHABEN02HauptD")).intValue());
		close(frame);
	}

	/**
	 * The capital account and the accruals of a 2010 business, opened from its form page: the
	 * amounts typed give the closing balance and the accruals' total as their labels' signs add
	 * them up, also after save and reopen.
	 */
	@Test
	public void businessAccountsGiveTheirTotals() throws Exception {
		IFFrame frame = newReturn("2010", "kapitalkonto");
		addBusiness(frame, "2010");
		String dialogs = "com.calbetra.steuersznp2010.dialogs.selbststaendig.";
		for (boolean reopened : new boolean[] { false, true }) {
			SchwyzReturnsJobsTest.businessPage(frame, reopened);
			IFDialog capital = dialogFromForm(frame, "F10", dialogs + "AngabenKapitalkonto");
			IFDialog accruals = null;
			if (!reopened) {
				// start + contributions - withdrawals + private account + net profit
				String[][] typed = { { "F103.._KAPITALANFANG02", "50000" }, { "F103.._KAPITALEINLAGE02", "10000" }, { "F103.._KAPITALBEZ02", "20000" },
						{ "F103.._UEBSALDOPVTKONT02HauptD", "5000" }, { "F103.._UEBSALDOERFOLG02Sub", "30000" } };
				for (String[] t : typed)
					SchwyzReturnsJobsTest.type(capital, t[0], t[1]);
			}
			assertEquals("75000", ((javax.swing.text.JTextComponent) SchwyzReturnsJobsTest.field(capital, "F103.._BESTANDENDE02")).getText().replaceAll("\\D", ""));
			ok(capital);
			accruals = dialogFromForm(frame, "F10", dialogs + "Abgrenzungen");
			if (!reopened) {
				// the receivables and the stock: the end less the start; the creditors: the start less the end
				String[][] typed = { { "F104.._KORRANFANG02", "4000" }, { "F104.._KORRENDE02", "6000" }, { "F104.._WARENVORRATANFANG02", "10000" },
						{ "F104.._WARENVORRATENDE02", "7000" }, { "F104.._WARENSCHULDENANFANG02", "3000" }, { "F104.._WARENSCHULDENENDE02", "1000" } };
				for (String[] t : typed)
					SchwyzReturnsJobsTest.type(accruals, t[0], t[1]);
			}
			assertEquals("1000", ((javax.swing.text.JTextComponent) SchwyzReturnsJobsTest.field(accruals, "F102.._AbgrenzungenTotal")).getText().replaceAll("\\D", ""));
			ok(accruals);
			if (!reopened) {
				command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "kapitalkonto.sznp2010"));
			}
		}
		assertEquals(75000, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("F10300_BESTANDENDE02")).intValue());
		close(frame);
	}

	/** The other private debts of a new 2010 return: two debts typed into the dialog's table give the debts' and interests' totals and stay in the return; the window has its Internet menu. */
	@Test
	public void debtsDialogOpensFromItsFormAndWritesBack() throws Exception {
		final IFFrame frame = newReturn("2010", "schulden");
		SchwyzReturnsJobsTest.otherDebtsGiveTheirTotals(frame, "2010");
		// the year's Internet menu stands once, however many forms have been shown
		assertEquals(Integer.valueOf(1), onEdt(new Callable<Integer>() {
			public Integer call() {
				int internet = 0;
				for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
					internet += "Internet".equals(frame.getJMenuBar().getMenu(i).getText()) ? 1 : 0;
				return internet;
			}
		}));
		close(frame);
	}

	/** The 2010 tables whose columns their dialogs build when the model is set (or once bound, in loadData or addColumns: the foreign pensions of form 3's page, the husband's): each has its columns; two amounts of cash and gold and a row of other income give their totals; a value typed into the other assets reaches the return and comes back after reopening, as do two second-pillar pensions. */
	@Test
	public void tableDialogsHaveTheirColumns() throws Exception {
		IFFrame frame = newReturn("2010", "tabellen");
		SchwyzReturnsJobsTest.totalsFollowTheirRows(frame, "2010");
		String[][] dialogs = { { "F4", "abzuege.BehinderungsKosten", "4" }, { "F3", "einkuenfte.ZoomWeitereGA", "3" },
				{ "F7", "wertschriften.Lotterie", "5" }, { "K", "personalien.Kinder", "7" }, { "F3", "einkuenfte.RentenAusl", "6" }, { "F3", "einkuenfte.UebrigeVermoegen", "2" } };
		IFDialog dialog = null;
		for (String[] d : dialogs) {
			if (dialog != null)
				SchwyzReturnsJobsTest.cancel(dialog);
			dialog = dialogFromForm(frame, d[0], "com.calbetra.steuersznp2010.dialogs." + d[1]);
			assertEquals(d[1], Integer.parseInt(d[2]), ((com.calbetra.swing.table.IFTable) com.calbetra.WindowSupport.first(dialog, com.calbetra.swing.table.IFTable.class)).getColumnCount());
		}
		firstRow(table(dialog, "ZK4UEVTAB"), "K4_UEVBEZ", "Oldtimer", "K4_UEVW02", Double.valueOf(15000));
		ok(dialog);
		com.calbetra.WindowSupport.command(frame, "SAVE");
		close(frame);
		frame = open(new File(home, "tabellen.sznp2010"));
		assertEquals("Oldtimer", ((FormsDocument) frame.getDocumentModel()).getValue("K4_UEVBEZ.0"));
		close(pensionsTyped(frame, "2010"));
	}

	/** Two life annuities typed into the pensions dialog's life annuities, one start typed without a year (it takes 2010), are kept after save and reopen; the pensions dialog shows their total, the annuities' title the name typed in the personal data. */
	@Test
	public void lifeAnnuitiesAreKept() throws Exception {
		IFFrame frame = newReturn("2010", "leibrenten");
		IFDialog personal = dialogFromForm(frame, "K", "com.calbetra.steuersznp2010.dialogs.personalien.Personalien");
		SchwyzReturnsJobsTest.type(personal, "K1_Nachname", "Muster");
		SchwyzReturnsJobsTest.type(personal, "K1_Vorname", "Hans");
		SchwyzReturnsJobsTest.type(personal, "X_GEBDAT", "01.02.1950");
		SchwyzReturnsJobsTest.choose(personal, "X_ZIVST02", 1);
		ok(personal);
		for (int round = 0; round < 2; round++) {
			IFDialog pensions = dialogFromForm(frame, "F3", "com.calbetra.steuersznp2010.dialogs.einkuenfte.EinkuenfteVers");
			com.calbetra.WindowSupport.later(com.calbetra.WindowSupport.findButton(pensions, "LEIBRENTEMANN"));
			IFDialog annuities = SchwyzReturnsJobsTest.shownWith(com.calbetra.steuersznp2010.dialogs.einkuenfte.RentenLeib.class);
			assertEquals("\u00dcbrige Renten, Leibrenten, Verpfr\u00fcndungen Hans M.", annuities.getTitle());
			final com.calbetra.swing.table.TableView table = table(annuities, "RE1_Leibrente");
			if (round == 0)
				onEdt(new Callable<Object>() {
					public Object call() {
						com.calbetra.swing.table.IFTableModel rows = table.getTableModel();
						for (String[] annuity : new String[][] { { "Rentenanstalt", "01.03.2004", "6000" }, { "Leibrente Meier", "1.7", "3000" } }) {
							int row = rows.getRowCount() - rows.getWorkingRowCount();
							typeCell(table, row, rows.getColumnIndex("RE1_LeibrenteBezeichnung"), annuity[0]);
							typeCell(table, row, rows.getColumnIndex("RE1_LeibrenteBeginn"), annuity[1]);
							typeCell(table, row, rows.getColumnIndex("RE1_LeibrenteBetrag02"), annuity[2]);
						}
						return null;
					}
				});
			else
				assertEquals("Leibrente Meier", table.getTableModel().getValue(1, table.getTableModel().getColumnIndex("RE1_LeibrenteBezeichnung")));
			ok(annuities);
			assertEquals("9000", ((javax.swing.text.JTextComponent) SchwyzReturnsJobsTest.field(pensions, "RE1_LeibrenteTotalMann")).getText().replaceAll("\\D", ""));
			ok(pensions);
			if (round == 0) {
				com.calbetra.WindowSupport.command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "leibrenten.sznp2010"));
			}
		}
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals("Rentenanstalt", document.getValue("RE1_LeibrenteBezeichnung.0"));
		assertEquals(2010, ((java.util.Calendar) document.getValue("RE1_LeibrenteBeginn.1")).get(java.util.Calendar.YEAR));
		assertEquals(3000, ((Number) document.getValue("RE1_LeibrenteBetrag02.1")).intValue());
		close(frame);
	}

	/** Two daily allowances typed into the pensions dialog's daily allowances, one of the unemployment fund (taxed in form 4) and one of the health insurance (form 3), are kept after save and reopen; the pensions dialog shows their total. */
	@Test
	public void dailyAllowancesAreKept() throws Exception {
		IFFrame frame = newReturn("2010", "taggelder");
		for (int round = 0; round < 2; round++) {
			IFDialog pensions = dialogFromForm(frame, "F3", "com.calbetra.steuersznp2010.dialogs.einkuenfte.EinkuenfteVers");
			com.calbetra.WindowSupport.later(com.calbetra.WindowSupport.findButton(pensions, "EORENTEMANN"));
			IFDialog allowances = SchwyzReturnsJobsTest.shownWith(com.calbetra.steuersznp2010.dialogs.einkuenfte.RentenEO.class);
			final com.calbetra.swing.table.TableView table = table(allowances, "RE1_EorenteMann");
			if (round == 0)
				onEdt(new Callable<Object>() {
					public Object call() {
						com.calbetra.swing.table.IFTableModel rows = table.getTableModel();
						for (String[] allowance : new String[][] { { "Arbeitslosenkasse", "Taggeld der Arbeitslosenkasse", "5000" }, { "Krankenkasse", "Taggeld der Krankenversicherung", "3000" } }) {
							int row = rows.getRowCount() - rows.getWorkingRowCount();
							typeCell(table, row, rows.getColumnIndex("RE1_EorenteBezeichnungMann"), allowance[0]);
							typeCell(table, row, rows.getColumnIndex("RE1_EorenteArtMann"), allowance[1]);
							typeCell(table, row, rows.getColumnIndex("RE1_EorenteBetragMann"), allowance[2]);
						}
						return null;
					}
				});
			else
				assertEquals("Krankenkasse", table.getTableModel().getValue(1, table.getTableModel().getColumnIndex("RE1_EorenteBezeichnungMann")));
			ok(allowances);
			assertEquals("8000", ((javax.swing.text.JTextComponent) SchwyzReturnsJobsTest.field(pensions, "RE1_EorenteMannBetragTotal")).getText().replaceAll("\\D", ""));
			ok(pensions);
			if (round == 0) {
				com.calbetra.WindowSupport.command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "taggelder.sznp2010"));
			}
		}
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals("Taggeld der Krankenversicherung", document.getValue("RE1_EorenteArtMann.1"));
		assertEquals(5000, ((Number) document.getValue("RE1_EorenteBetragMann.0")).intValue());
		assertEquals(3000, ((Number) document.getValue("K2_SteuerbarForm3Mann")).intValue());
		assertEquals(5000, ((Number) document.getValue("K2_SteuerbarForm4Mann")).intValue());
		close(frame);
	}

	/** 2010 and 2011: two motor vehicles typed into the vehicles of the private assets, under their columns, are kept after save and reopen; the vehicles (2011) and the assets show their tax values' total. */
	@Test
	public void motorVehiclesAreKept() throws Exception {
		for (String year : new String[] { "2010", "2011" }) {
			IFFrame frame = newReturn(year, "fahrzeuge");
			IFDialog assets = dialogFromForm(frame, "F3", "com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.BewegPrivVermoegen");
			com.calbetra.WindowSupport.later(com.calbetra.WindowSupport.findButton(assets, "ZOOMMOTORWOHN"));
			IFDialog vehicles = SchwyzReturnsJobsTest.shownWith(Class.forName("com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.Fahrzeuge"));
			final com.calbetra.swing.table.TableView table = table(vehicles, "ZK42T");
			assertEquals("kind, plate, model, leasing, (2011: sold,) price, year, tax value", "2010".equals(year) ? 7 : 8, table.getColumnCount());
			onEdt(new Callable<Object>() {
				public Object call() {
					com.calbetra.swing.table.IFTableModel rows = table.getTableModel();
					for (String[] vehicle : new String[][] { { "Auto", "SZ 12345", "Golf", "18000" }, { "Motorrad", "SZ 678", "Honda", "3000" } }) {
						int row = rows.getRowCount() - rows.getWorkingRowCount();
						typeCell(table, row, rows.getColumnIndex("K4_MFArt"), vehicle[0]);
						typeCell(table, row, rows.getColumnIndex("K4_MFKontrollschild"), vehicle[1]);
						typeCell(table, row, rows.getColumnIndex("K4_MFModell"), vehicle[2]);
						typeCell(table, row, rows.getColumnIndex("K4_MFSTW02"), vehicle[3]);
					}
					return null;
				}
			});
			if ("2011".equals(year))
				assertEquals("21000", ((javax.swing.text.JTextComponent) SchwyzReturnsJobsTest.field(vehicles, "K4_MFSTW_Total02")).getText().replaceAll("\\D", ""));
			ok(vehicles);
			assertEquals(year, "21000", ((javax.swing.text.JTextComponent) SchwyzReturnsJobsTest.field(assets, "K4_MFSTW_Total02")).getText().replaceAll("\\D", ""));
			ok(assets);
			com.calbetra.WindowSupport.command(frame, "SAVE");
			close(frame);
			frame = open(new File(home, "fahrzeuge.sznp" + year));
			FormsDocument document = (FormsDocument) frame.getDocumentModel();
			assertEquals("Honda", document.getValue("K4_MFModell.1"));
			assertEquals("SZ 678", document.getValue("K4_MFKontrollschild.1"));
			assertEquals(18000, ((Number) document.getValue("K4_MFSTW02.0")).intValue());
			assertEquals(21000, ((Number) document.getValue("K4_MFSTW_Total02")).intValue());
			close(frame);
		}
	}

	/** The car costs of an employment in the professional costs show their columns' titles over the rows. */
	@Test
	public void carCostsShowTheirColumnTitles() throws Exception {
		IFFrame frame = newReturn("2010", "autotitel");
		// an employment, as the income dialog enters it
		SchwyzReturnsJobsTest.addRow((FormsDocument) frame.getDocumentModel(), "K2_HEAufstellung", "K2_HEARBGEBER", "Muster AG");
		IFDialog main = dialogFromForm(frame, "F4", "com.calbetra.steuersznp2010.dialogs.abzuege.berufsauslagen.MainPanelBA");
		IFDialog car = SchwyzReturnsJobsTest.carDialog(main);
		assertEquals("[Arbeitgeber, Arbeitsort, Datum von, Datum bis, Arbeitstage, Km/Weg, Fahrten/Tag, Fahrzeug, , Betrag]", SchwyzReturnsJobsTest.columnTitles(car));
		ok(car);
		ok(main);
		close(frame);
	}

	/**
	 * 2010: the partnership question of form 3's page ticked, the partnerships of form 3 take typed
	 * firms, each keeping its own losses after save and reopen (see
	 * {@link SchwyzReturnsJobsTest#partnershipLossesPerFirm}), and the question stays answered.
	 */
	@Test
	public void partnershipLossesAreKeptPerFirm() throws Exception {
		final IFFrame frame = newReturn("2010", "kollektiv");
		command(frame, "FORM_F3");
		com.calbetra.WindowSupport.later((javax.swing.AbstractButton) com.calbetra.WindowSupport.waitFor(new com.calbetra.WindowSupport.Finder() {
			public java.awt.Component find() {
				for (java.awt.Component c : com.calbetra.WindowSupport.all(frame))
					if (c instanceof javax.swing.AbstractButton && c.isShowing() && "W4_KOLLEKTIVKOMMAND".equals(com.calbetra.WindowSupport.modelIdOf(c)))
						return c;
				return null;
			}
		}));
		IFFrame reopened = SchwyzReturnsJobsTest.partnershipLossesPerFirm(frame, "2010");
		assertEquals(Boolean.TRUE, ((FormsDocument) reopened.getDocumentModel()).getValue("W4_KOLLEKTIVKOMMAND"));
		close(reopened);
	}

	/** Alimony from and to the former partner, each typed into a row of its dialog's table (opened by its button in form 3 and form 4): "Meier Eva" and 12000 give 12000 on the line beside the button, kept after save and reopen. */
	@Test
	public void alimonyOfTheFormerPartnerIsKept() throws Exception {
		IFFrame frame = newReturn("2010", "alimente");
		String[][] sides = { { "F3", "einkuenfte.ErhalteneAlimenteUndUnterhaltsleistungen", "UNTERHALTELTERN", "AU1_Erhalten" },
				{ "F4", "abzuege.BezahlteAlimenteUndUnterhaltsleistungen", "Eheteil", "AU1_Bezahlt" } };
		for (int round = 0; round < 2; round++) {
			for (final String[] side : sides) {
				IFDialog owner = dialogFromForm(frame, side[0], "com.calbetra.steuersznp2010.dialogs." + side[1]);
				com.calbetra.WindowSupport.later(com.calbetra.WindowSupport.findButton(owner, side[2]));
				IFDialog dialog = SchwyzReturnsJobsTest.shownWith(com.calbetra.steuersznp2010.dialogs.alimente.AlimenteEltern.class);
				final com.calbetra.swing.table.TableView table = table(dialog, side[3] + "Table");
				if (round == 0)
					onEdt(() -> {
						com.calbetra.swing.table.IFTableModel rows = table.getTableModel();
						typeCell(table, 0, rows.getColumnIndex(side[3] + "Name"), "Meier Eva");
						typeCell(table, 0, rows.getColumnIndex(side[3] + "Betrag"), "12000");
						return null;
					});
				else
					assertEquals("Meier Eva", table.getTableModel().getValue(0, table.getTableModel().getColumnIndex(side[3] + "Name")));
				assertEquals("12000", ((javax.swing.text.JTextComponent) SchwyzReturnsJobsTest.field(dialog, side[3] + "Partner")).getText().replaceAll("\\D", ""));
				ok(dialog);
				assertEquals("12000", ((javax.swing.text.JTextComponent) SchwyzReturnsJobsTest.field(owner, side[3] + "Partner")).getText().replaceAll("\\D", ""));
				ok(owner);
			}
			if (round == 0) {
				com.calbetra.WindowSupport.command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "alimente.sznp2010"));
			}
		}
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals(12000, ((Number) document.getValue("AU1_ErhaltenPartner")).intValue());
		assertEquals(12000, ((Number) document.getValue("AU1_BezahltBetrag.0")).intValue());
		close(frame);
	}

	/** The foreign pensions of husband and wife, each opened by its button in the pensions dialog and titled with the name confirmed in the personal data: a German pension of 12000 and an Italian one of 6000, both at 100 %, give their taxable amounts and 18000 beside the button, kept after save and reopen. */
	@Test
	public void foreignPensionsOfBothSpousesAreKept() throws Exception {
		IFFrame frame = newReturn("2010", "auslrenten");
		final IFDialog personal = dialogFromForm(frame, "K", "com.calbetra.steuersznp2010.dialogs.personalien.Personalien");
		SchwyzReturnsJobsTest.type(personal, "K1_Nachname", "Muster");
		SchwyzReturnsJobsTest.type(personal, "K1_Vorname", "Hans");
		SchwyzReturnsJobsTest.type(personal, "X_GEBDAT", "01.02.1950");
		SchwyzReturnsJobsTest.choose(personal, "X_ZIVST02", 2);
		onEdt(() -> {
			((javax.swing.JTabbedPane) com.calbetra.WindowSupport.first(personal, javax.swing.JTabbedPane.class)).setSelectedIndex(1);
			return null;
		});
		SchwyzReturnsJobsTest.type(personal, "K1_VornameEF", "Anna");
		SchwyzReturnsJobsTest.type(personal, "X_EFGEBDAT", "05.06.1952");
		ok(personal);
		String[][] spouses = { { "AuslRenteEinzel", "RE1_", "Hans M." }, { "AuslRentePartner", "RE1_EF", "Anna M." } };
		for (int round = 0; round < 2; round++) {
			IFDialog pensions = dialogFromForm(frame, "F3", "com.calbetra.steuersznp2010.dialogs.einkuenfte.EinkuenfteVers");
			for (final String[] spouse : spouses) {
				com.calbetra.WindowSupport.later(com.calbetra.WindowSupport.findButton(pensions, spouse[0]));
				final IFDialog foreign = SchwyzReturnsJobsTest.shownWith(com.calbetra.steuersznp2010.dialogs.einkuenfte.RentenAusl.class);
				assertEquals("Ausl\u00e4ndische Renten " + spouse[2], foreign.getTitle());
				final com.calbetra.swing.table.TableView table = table(foreign, spouse[1] + "AuslRente");
				final com.calbetra.swing.table.IFTableModel rows = table.getTableModel();
				if (round == 0)
					onEdt(() -> {
						for (String[] pension : new String[][] { { "Altersrente", "Deutsche Rentenversicherung", "Deutschland", "12000" }, { "Altersrente", "INPS", "Italien", "6000" } }) {
							int row = rows.getRowCount() - rows.getWorkingRowCount();
							typeCell(table, row, rows.getColumnIndex(spouse[1] + "AuslrenteBezeichnung"), pension[0]);
							typeCell(table, row, rows.getColumnIndex(spouse[1] + "AuslrenteVorsorge"), pension[1]);
							typeCell(table, row, rows.getColumnIndex(spouse[1] + "AuslrenteLand"), pension[2]);
							typeCell(table, row, rows.getColumnIndex(spouse[1] + "AuslrenteBetrag"), pension[3]);
							typeCell(table, row, rows.getColumnIndex(spouse[1] + "AuslrenteProzent"), "100");
						}
						return null;
					});
				assertEquals("INPS 6000", onEdt(() -> rows.getValue(1, rows.getColumnIndex(spouse[1] + "AuslrenteVorsorge")) + " " + rows.getValue(1, rows.getColumnIndex(spouse[1] + "AuslrenteSteuerbar"))));
				// "Total Auszahlungsbetrag" and "davon steuerbar"
				assertEquals("18000 18000", onEdt(() -> {
					String totals = "";
					for (java.awt.Component c : com.calbetra.WindowSupport.all(foreign))
						if (c instanceof com.calbetra.swing.IFIntegerField && !javax.swing.SwingUtilities.isDescendingFrom(c, table))
							totals += " " + ((javax.swing.text.JTextComponent) c).getText().replaceAll("\\D", "");
					return totals.trim();
				}));
				ok(foreign);
				assertEquals("18000", ((javax.swing.text.JTextComponent) SchwyzReturnsJobsTest.field(pensions, spouse[1] + "AuslRenteTot")).getText().replaceAll("\\D", ""));
			}
			ok(pensions);
			if (round == 0) {
				com.calbetra.WindowSupport.command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "auslrenten.sznp2010"));
			}
		}
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals("DE", document.getValue("RE1_AuslrenteLand.0"));
		assertEquals("IT", document.getValue("RE1_EFAuslrenteLand.1"));
		assertEquals(12000, ((Number) document.getValue("RE1_EFAuslrenteSteuerbar.0")).intValue());
		assertEquals(18000, ((Number) document.getValue("RE1_AuslRenteTot")).intValue());
		close(frame);
	}

	/** Two life insurances typed into their dialog, opened from the movable assets, are kept with their columns after save and reopen; the assets show their tax values' total. */
	@Test
	public void lifeInsurancesAreKept() throws Exception {
		IFFrame frame = newReturn("2010", "lebensvers");
		for (int round = 0; round < 2; round++) {
			IFDialog assets = dialogFromForm(frame, "F3", "com.calbetra.steuersznp2010.dialogs.einkuenfte.BewegPrivVermoegen");
			com.calbetra.WindowSupport.later(com.calbetra.WindowSupport.findButton(assets, "ZOOMLEBENSVERS"));
			IFDialog insurances = SchwyzReturnsJobsTest.shownWith(com.calbetra.steuersznp2010.dialogs.einkuenfte.LebensVersicherung.class);
			final com.calbetra.swing.table.TableView table = table(insurances, "ZK41T");
			final com.calbetra.swing.table.IFTableModel rows = table.getTableModel();
			assertEquals("insurer, start, end, annuity, sum, tax value", 6, table.getColumnCount());
			if (round == 0)
				onEdt(() -> {
					for (String[] insurance : new String[][] { { "Swiss Life", "1995", "2025", "100000", "40000" }, { "Mobiliar", "2001", "2021", "50000", "15000" } }) {
						int row = rows.getRowCount() - rows.getWorkingRowCount();
						String[] columns = { "K4_LRGES", "K4_LRAJ", "K4_LRBJ", "K4_LRBET", "K4_LR_Steuerwert02" };
						for (int i = 0; i < columns.length; i++)
							typeCell(table, row, rows.getColumnIndex(columns[i]), insurance[i]);
					}
					return null;
				});
			assertEquals("Mobiliar 15000", onEdt(() -> rows.getValue(1, rows.getColumnIndex("K4_LRGES")) + " " + ((Number) rows.getValue(1, rows.getColumnIndex("K4_LR_Steuerwert02"))).intValue()));
			ok(insurances);
			assertEquals("55000", ((javax.swing.text.JTextComponent) SchwyzReturnsJobsTest.field(assets, "K4_LR_Total02")).getText().replaceAll("\\D", ""));
			ok(assets);
			if (round == 0) {
				com.calbetra.WindowSupport.command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "lebensvers.sznp2010"));
			}
		}
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals("Swiss Life", document.getValue("K4_LRGES.0"));
		assertEquals(2021, ((Number) document.getValue("K4_LRBJ.1")).intValue());
		assertEquals(55000, ((Number) document.getValue("K4_LR_Total02")).intValue());
		close(frame);
	}
}
