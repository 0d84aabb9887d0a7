package com.calbetra.steuersznp2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static com.calbetra.steuersznp2012.ReturnWindowSupport.cell;
import static com.calbetra.steuersznp2012.ReturnWindowSupport.inSight;
import static com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell;

import com.calbetra.WindowSupport;
import com.calbetra.forms.FormDialogButton;
import com.calbetra.forms.dialogs.NewFileDialog;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.launch.Launcher;
import com.calbetra.launch.QuitListener;
import com.calbetra.resource.CoreMessages;
import com.calbetra.steuersznp.model.SteuerApplication;
import com.calbetra.steuersznp2012.AssistantJobTest;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the Schwyz 2010 and 2011 returns, run from the Schwyz start (locale de_CH, the
 * welcome window) under a display (Xvfb), from the repository root. Each job goes through the
 * welcome window's buttons, the new return dialog, the file choosers and the document window.
 */
public class SchwyzReturnsJobsTest extends WindowSupport {

	private static File home;
	private static SteuerApplication app;
	private static long lastNew;

	@BeforeClass
	public static void start() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		home = Files.createTempDirectory("schwyz-returns").toFile();
		System.setProperty("user.home", home.getPath());
		System.setProperty("com.calbetra.main", "com.calbetra.steuersznp.model.SteuerApplication");
		System.setProperty("com.calbetra.language", "de");
		System.setProperty("com.calbetra.region", "CH");
		Launcher.main(new String[0]);
		app = new SteuerApplication();
		app.getPreferences().setBoolean("updatesautocheckquestion", false);
		app.getPreferences().setBoolean("hintnavigation", false);
		app.getPreferences().setBoolean("hintinstances", false);
		// the assistant starts when a test asks for it, not with every new return
		app.getPreferences().setBoolean("autostartwizard", false);
		// the case folder that OPEN and SAVE check for, as a set-up installation has it
		new File(app.getDefaultImportPath()).mkdirs();
		app.setQuitListener(new QuitListener() {
			public void quit() {
			}
		});
		onEdt(new Callable<Object>() {
			public Object call() {
				app.setInteractive(false);
				// the welcome window, as the start shows it
				app.newDocument();
				return null;
			}
		});
	}

	/** What a failed job leaves open is closed, so the next job starts from the welcome window. */
	@org.junit.After
	public void closeLeftovers() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w != app.getMainFrame())
						w.dispose();
				return null;
			}
		});
	}

	@AfterClass
	public static void closeWindows() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				for (Frame frame : Frame.getFrames())
					frame.dispose();
				return null;
			}
		});
	}

	@Test
	public void newSZnP2011ReturnKeepsATypedValueThroughSaveAndOpen() throws Exception {
		newReturnKeepsATypedValue("SZnP2011", "Steuererkl\u00e4rung 2011 Nat\u00fcrliche Personen", ".sznp2011", "muster");
	}

	@Test
	public void newSZnP2010ReturnKeepsATypedValueThroughSaveAndOpen() throws Exception {
		newReturnKeepsATypedValue("SZnP2010", "Steuererkl\u00e4rung 2010 Nat\u00fcrliche Personen", ".sznp2010", "beispiel");
	}

	private void newReturnKeepsATypedValue(String doctype, String title, String extension, String name) throws Exception {
		IFFrame frame = newReturn(title, new File(home, name + extension));
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals(doctype, document.getDocType());
		type(frame, "K1_Nachname", "Muster");
		type(frame, "K1_Ort", "Schwyz");
		assertEquals("Muster", document.getValue("K1_Nachname"));
		command(frame, "SAVE");
		File file = new File(home, name + extension);
		assertTrue("saved", file.exists());
		close(frame);

		IFFrame reopened = open(file);
		FormsDocument again = (FormsDocument) reopened.getDocumentModel();
		assertEquals(doctype, again.getDocType());
		assertEquals("Muster", again.getValue("K1_Nachname"));
		assertEquals("Schwyz", again.getValue("K1_Ort"));
		final JTextComponent field = (JTextComponent) field(reopened, "K1_Nachname");
		waitFor(new Finder() {
			public Component find() {
				return "Muster".equals(field.getText()) ? field : null;
			}
		});
		// opened, the return is unchanged and the window shows its file's name
		assertFalse(doctype, reopened.getAction("SAVE").isEnabled());
		assertTrue(reopened.getTitle(), reopened.getTitle().endsWith(file.getName()));
		// the calculation form's income rate follows the income typed there (simple tax on 60000: 1300)
		command(reopened, "FORM_Kalk");
		type(reopened, "Kalk1_Einkommen", "60000");
		assertEquals(doctype, 2.16667, ((Number) again.getValue("Kalk1_EinkommenSatzProzent")).doubleValue(), 0.00001);
		// the commune chosen there gives its multiples (sample: Schwyz canton 135, district 30, commune 177, reformed church 30)
		type(reopened, "Kalk1_Gemeinde", "Schwyz");
		int multiple = 0;
		for (String key : new String[] { "Kalk1_SteuerKantonProzent", "Kalk1_SteuerBezirkProzent", "Kalk1_SteuerGemeindeProzent", "Kalk1_KultusRefProzent" })
			multiple += ((Number) again.getValue(key)).intValue();
		assertEquals(doctype, 372, multiple);
		close(reopened);
	}


	@Test
	public void newReturnShowsItsFirstFormAndTheFormsMenuOpensAnother() throws Exception {
		IFFrame frame = newReturn("2011", "formulare");
		assertEquals("K", com.calbetra.steuersznp2009.ReturnJobsTest.shownFormset(frame));
		com.calbetra.steuersznp2009.ReturnJobsTest.openFromFormsMenu(frame, "F3");
		assertEquals("F3", com.calbetra.steuersznp2009.ReturnJobsTest.shownFormset(frame));
		close(frame);
	}

	@Test
	public void closingTheLastFormShowsTheStartPanelThatOpensFormOne() throws Exception {
		IFFrame frame = newReturn("2011", "startfenster");
		later(findButton(startPanelAfterClosingTheForm(frame), "FORM_K"));
		assertEquals("K", com.calbetra.steuersznp2009.ReturnJobsTest.shownFormset(frame));
		close(frame);
	}

	/**
	 * 2011 (config/wizardSZnP2011.xml): the start panel's "Assistent starten" walks the personal
	 * data, the income, the waiver of the paper forms and the last page, whose Weiter ends it; the
	 * waiver is kept after save and reopen.
	 */
	@Test
	public void startPanelsAssistantWalksItsPagesAndKeepsTheWaiver() throws Exception {
		IFFrame frame = newReturn("2011", "assistent");
		later(findButton(startPanelAfterClosingTheForm(frame), "WIZARD_START"));
		IFDialog page = shownWith(com.calbetra.steuersznp2011.dialogs.personalien.Personalien.class);
		type(page, "K1_Nachname", "Muster");
		type(page, "X_GEBDAT", "01.02.1970");
		choose(page, "X_ZIVST02", 1);
		page = AssistantJobTest.next(page, com.calbetra.steuersznp2011.dialogs.einkuenfte.EinkuenfteUnselbst.class);
		page = AssistantJobTest.next(page, com.calbetra.steuersznp2011.dialogs.assistent.ReduzierteFormulare.class);
		later((AbstractButton) first(page, com.calbetra.swing.IFCheckBox.class));
		page = AssistantJobTest.next(page, com.calbetra.steuersznp2011.dialogs.assistent.LastDialog.class);
		later(buttonLabelled(page, "Weiter"));
		closes(page);
		assertEquals(Boolean.TRUE, ((FormsDocument) frame.getDocumentModel()).getValue("K1_WantsNoForms"));
		command(frame, "SAVE");
		close(frame);
		IFFrame reopened = open(new File(home, "assistent.sznp2011"));
		assertEquals(Boolean.TRUE, ((FormsDocument) reopened.getDocumentModel()).getValue("K1_WantsNoForms"));
		close(reopened);
	}

	@Test
	public void personalDataDialogsOpenFromTheirFormAndWriteBack() throws Exception {
		for (String year : new String[] { "2010", "2011" }) {
			IFFrame frame = newReturn(year, "personalien" + year);
			FormsDocument document = (FormsDocument) frame.getDocumentModel();
			IFDialog dialog = dialogFromForm(frame, formOne(year), "com.calbetra.steuersznp" + year + ".dialogs.personalien.Personalien");
			type(dialog, "K1_Vorname", "Anna");
			type(dialog, "K1_Nachname", "Muster");
			type(dialog, "X_GEBDAT", "03.04.1970");
			choose(dialog, "X_ZIVST02", 2);
			{ // the wife's birth date on her tab, which a married return asks for
				final IFDialog personal = dialog;
				onEdt(new Callable<Object>() {
					public Object call() {
						((javax.swing.JTabbedPane) first(personal, javax.swing.JTabbedPane.class)).setSelectedIndex(1);
						return null;
					}
				});
				type(dialog, "X_EFGEBDAT", "05.06.1972");
			}
			ok(dialog);
			// married: the dialogs show the spouse's side
			assertEquals(year, Boolean.TRUE, document.getValue("K1_IstVerheiratet"));
			assertEquals(year, "Anna", document.getValue("K1_Vorname"));
			assertEquals(year, "Muster", document.getValue("K1_Nachname"));
			assertNotNull(year, document.getValue("X_GEBDAT"));
			assertNotNull(year, document.getValue("X_ZIVST02"));
			close(frame);
		}
	}

	/** 2011: a couple moving from separate residences to one keeps no spouse postal line in address line 7. */
	@Test
	public void sharedResidenceClearsTheSpousePostalLine() throws Exception {
		IFFrame frame = newReturn("2011", "adresszeilen");
		final FormsDocument document = (FormsDocument) frame.getDocumentModel();
		Object[] lines = onEdt(new Callable<Object[]>() {
			public Object[] call() {
				document.setValue("X_ZIVST02", "Verheiratet");
				document.setValue("W1_WOHNSITZ02", "Schwyz");
				document.setValue("W1_EFWOHNSITZ02", "Einsiedeln");
				document.setValue("K1_PLZGetrFrau", "8840");
				document.setValue("K1_OrtGetrFrau", "Einsiedeln");
				com.calbetra.steuersznp2011.dialogs.personalien.Personalien.fillDerivedFields(document);
				Object separate = document.getValue("K1_Adresszeile7");
				document.setValue("W1_EFWOHNSITZ02", "Schwyz");
				com.calbetra.steuersznp2011.dialogs.personalien.Personalien.fillDerivedFields(document);
				return new Object[] { separate, document.getValue("K1_Adresszeile7") };
			}
		});
		assertEquals("8840 Einsiedeln", lines[0]);
		assertNull(lines[1]);
		close(frame);
	}

	@Test
	public void personalDataWithoutMaritalStatusAndBirthDateIsRefused() throws Exception {
		personalDataWithoutMaritalStatusIsRefused("2010");
		personalDataWithoutMaritalStatusIsRefused("2011");
	}

	static void personalDataWithoutMaritalStatusIsRefused(String year) throws Exception {
		IFFrame frame = newReturn(year, "unvollstaendig");
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		final IFDialog dialog = dialogFromForm(frame, formOne(year), "com.calbetra.steuersznp" + year + ".dialogs.personalien.Personalien");
		type(dialog, "K1_Vorname", "Anna");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.executeCommand(dialog, "OK", null);
			}
		});
		// the dialog names the empty mandatory fields and stays open
		AbstractButton understood = (AbstractButton) waitFor(new Finder() {
			public Component find() {
				return answer("Folgende Felder sind zwingend auszuf\u00fcllen", "OK");
			}
		});
		later(understood);
		// once the message is gone, OK has run its course
		waitFor(new Finder() {
			public Component find() {
				return understood.isShowing() ? null : dialog;
			}
		});
		assertTrue(year, dialog.isShowing());
		assertEquals(year, null, document.getValue("K1_Vorname"));
		cancel(dialog);
		close(frame);
	}


	@Test
	public void incomeDialogOpensFromItsFormAndWritesBack() throws Exception {
		dialogWritesBack("2010", "F3", "einkuenfte.EinkuenfteUnselbst");
		dialogWritesBack("2011", "F3", "einkuenfte.EinkuenfteUnselbst");
		mainIncomeSumsTheEmployers("2010");
		mainIncomeSumsTheEmployers("2011");
		pensionAnswerStays("2010");
		pensionAnswerStays("2011");
		IFFrame frame = newReturn("2011", "summen");
		totalsFollowTheirRows(frame, "2011");
		command(frame, "SAVE");
		close(frame);
		frame = open(new File(home, "summen.sznp2011"));
		assertEquals(8000, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("K4_BARGOLD02")).intValue());
		close(frame);
	}

	/**
	 * Cash and gold, opened from form 3: 5000 cash and 3000 gold typed give 8000, shown and in
	 * the return; the other income: a row of 1000 for the husband and 500 for the wife gives 1500,
	 * shown and on the other income's line of the return.
	 */
	static void totalsFollowTheirRows(IFFrame frame, String year) throws Exception {
		String dialogs = "com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.";
		IFDialog dialog = dialogFromForm(frame, "F3", dialogs + "BargeldGoldEdelmetalle");
		final com.calbetra.swing.table.IFTable cash = (com.calbetra.swing.table.IFTable) first(dialog, com.calbetra.swing.table.IFTable.class);
		onEdt(() -> {
			for (int row = 0; row < 2; row++) {
				typeCell(cash, row, cash.getModel().getColumnIndex("K4_BargeldBezeichnung"), row == 0 ? "Bargeld" : "Goldvreneli");
				typeCell(cash, row, cash.getModel().getColumnIndex("K4_BargeldBetrag"), row == 0 ? "5000" : "3000");
			}
			return null;
		});
		assertEquals(year, "8000", ((JTextComponent) named(dialog, "TotalBruttogewinn02")).getText().replaceAll("\\D", ""));
		ok(dialog);
		dialog = dialogFromForm(frame, "F3", dialogs + "UebrigeEinkuenfteZoomWeitere");
		final com.calbetra.swing.table.IFTable other = (com.calbetra.swing.table.IFTable) first(dialog, com.calbetra.swing.table.IFTable.class);
		onEdt(() -> {
			typeCell(other, 0, other.getModel().getColumnIndex("K2_WeitereBezeichnung"), "Nebenverdienst");
			typeCell(other, 0, other.getModel().getColumnIndex("K2_WeitereBetragEM"), "1000");
			typeCell(other, 0, other.getModel().getColumnIndex("K2_WeitereBetragEF"), "500");
			return null;
		});
		assertEquals(year, "1500", ((JTextComponent) named(dialog, "Total02")).getText().replaceAll("\\D", ""));
		ok(dialog);
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals(year, 8000, ((Number) document.getValue("K4_BARGOLD02")).intValue());
		assertEquals(year, 1500, ((Number) document.getValue("K2_WeitereEinkuenfte02")).intValue());
	}

	/** The other assets, opened from the movable assets: two rows typed give their total, kept after save and reopen. */
	@Test
	public void otherAssetsTotalFollowsTheirRows() throws Exception {
		IFFrame frame = newReturn("2011", "vermoegen");
		IFDialog assets = dialogFromForm(frame, "F3", "com.calbetra.steuersznp2011.dialogs.einkuenfte.BewegPrivVermoegen");
		later(findButton(assets, "ZOOMUEBRIGE"));
		final IFDialog other = shownWith(com.calbetra.steuersznp2011.dialogs.einkuenfte.UebrigeVermoegen.class);
		final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first(other, com.calbetra.swing.table.IFTable.class);
		onEdt(() -> {
			for (int row = 0; row < 2; row++) {
				typeCell(table, row, table.getModel().getColumnIndex("K4_UEVBEZ"), row == 0 ? "Kunstsammlung" : "Schmuck");
				typeCell(table, row, table.getModel().getColumnIndex("K4_UEVW02"), row == 0 ? "20000" : "5000");
			}
			return null;
		});
		assertEquals("25000", ((JTextComponent) named(other, "Total02")).getText().replaceAll("\\D", ""));
		ok(other);
		ok(assets);
		command(frame, "SAVE");
		close(frame);
		frame = open(new File(home, "vermoegen.sznp2011"));
		assertEquals(25000, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("K4_UEVWTOT02")).intValue());
		close(frame);
	}

	/** The 2011 nursing costs: care 6'000 at care levels 0-3; care 10'000, pension costs 30'000, helplessness 2'000 and insurances 4'000 at levels 4-12: the totals 6'000 and 40'000, the third 10'000, the deductible 6'000 and 24'000 follow, a key typed into a total is refused, kept after reopen; the 6'000 shows in the illness costs (form 9). */
	@Test
	public void nursingCostsGiveTheirTotals() throws Exception {
		IFFrame frame = newReturn("2011", "pflege");
		IFDialog nursing = dialogFromForm(frame, "F4", "com.calbetra.steuersznp2011.dialogs.abzuege.Pflegekosten");
		String[][] typed = { { "F62_PflegekostenBesa01", "6000" }, { "F62_PflegekostenBesa24", "10000" }, { "F62_HeimKostenBesa24", "30000" },
				{ "F62_hilflosenBesa24", "2000" }, { "F62_VersicherungenBesa24", "4000" } };
		for (String[] t : typed)
			type(nursing, t[0], t[1]);
		String[] totals = { "F62_HeimUndPflegekostenBesa01", "F62_TotAbziehbarPflegekostenBesa01", "F62_HeimUndPflegekostenBesa24", "F62_HeimkostenAbzugBesa24", "F62_TotAbziehbarPflegekostenBesa24" };
		long[] expected = { 6000, 6000, 40000, 10000, 24000 };
		for (int i = 0; i < totals.length; i++)
			assertEquals(totals[i], expected[i], ((Number) ((com.calbetra.swing.IFIntegerField) field(nursing, totals[i])).getValue()).longValue());
		final Component total = field(nursing, "F62_HeimUndPflegekostenBesa24");
		click(total);
		java.awt.Robot robot = new java.awt.Robot();
		robot.keyPress(java.awt.event.KeyEvent.VK_3);
		robot.keyRelease(java.awt.event.KeyEvent.VK_3);
		robot.waitForIdle();
		assertEquals("a typed key is refused", 40000, ((Number) ((com.calbetra.swing.IFIntegerField) total).getValue()).intValue());
		ok(nursing);
		command(frame, "SAVE");
		close(frame);
		frame = open(new File(home, "pflege.sznp2011"));
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		for (int i = 0; i < totals.length; i++)
			assertEquals(totals[i], expected[i], ((Number) document.getValue(totals[i])).longValue());
		IFDialog illness = dialogFromForm(frame, "F4", "com.calbetra.steuersznp2011.dialogs.abzuege.AbzugKrankheitUnfall");
		assertEquals(6000, ((Number) ((com.calbetra.swing.IFIntegerField) field(illness, "F62_TotAbziehbarPflegekostenKK02")).getValue()).intValue());
		ok(illness);
		close(frame);
	}

	/** The pensions dialog opens the daily allowances and the life annuities; a row typed in each gives the totals it shows, kept after save and reopen. */
	@Test
	public void dailyAllowancesAndLifeAnnuitiesAreKept() throws Exception {
		IFFrame frame = newReturn("2011", "taggelder");
		IFDialog pensions = dialogFromForm(frame, "F3", "com.calbetra.steuersznp2011.dialogs.einkuenfte.EinkuenfteVers");
		String[][] rows = { { "EORENTEMANN", "RE1_EorenteMann", "RE1_EorenteBezeichnungMann", "Arbeitslosenkasse", "RE1_EorenteBetragMann", "3000" },
				{ "LEIBRENTEMANN", "RE1_Leibrente", "RE1_LeibrenteBeginn", "01.03.2011", "RE1_LeibrenteBetrag02", "6000" } };
		for (final String[] row : rows) {
			later(findButton(pensions, row[0]));
			IFDialog dialog = shownWith(row[0].startsWith("EO") ? com.calbetra.steuersznp2011.dialogs.einkuenfte.RentenEO.class : com.calbetra.steuersznp2011.dialogs.einkuenfte.RentenLeib.class);
			final com.calbetra.swing.table.TableView table = table(dialog, row[1]);
			onEdt(() -> {
				typeCell(table, 0, table.getTableModel().getColumnIndex(row[2]), row[3]);
				typeCell(table, 0, table.getTableModel().getColumnIndex(row[4]), row[5]);
				return null;
			});
			ok(dialog);
		}
		assertEquals("3000", ((JTextComponent) field(pensions, "RE1_EorenteMannBetragTotal")).getText().replaceAll("\\D", ""));
		assertEquals("6000", ((JTextComponent) field(pensions, "RE1_LeibrenteTotalMann")).getText().replaceAll("\\D", ""));
		ok(pensions);
		command(frame, "SAVE");
		close(frame);
		frame = open(new File(home, "taggelder.sznp2011"));
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals(3000, ((Number) document.getValue("RE1_EorenteMannBetragTotal")).intValue());
		assertEquals(6000, ((Number) document.getValue("RE1_LeibrenteTotalMann")).intValue());
		close(frame);
	}

	/** 2011: a daily allowance typed with its kind (unemployment, 100%) counts in full as taxable in form 4. */
	@Test
	public void dailyAllowanceIsTaxableInFormFour() throws Exception {
		IFFrame frame = newReturn("2011", "taggeldsteuerbar");
		IFDialog pensions = dialogFromForm(frame, "F3", "com.calbetra.steuersznp2011.dialogs.einkuenfte.EinkuenfteVers");
		later(findButton(pensions, "EORENTEMANN"));
		IFDialog allowances = shownWith(com.calbetra.steuersznp2011.dialogs.einkuenfte.RentenEO.class);
		final com.calbetra.swing.table.TableView table = table(allowances, "RE1_EorenteMann");
		onEdt(() -> {
			typeCell(table, 0, table.getTableModel().getColumnIndex("RE1_EorenteBezeichnungMann"), "Arbeitslosenkasse");
			typeCell(table, 0, table.getTableModel().getColumnIndex("RE1_EorenteArtMann"), "Taggeld der Arbeitslosenkasse");
			typeCell(table, 0, table.getTableModel().getColumnIndex("RE1_EorenteBetragMann"), "3000");
			return null;
		});
		assertEquals("3000", ((JTextComponent) field(allowances, "K2_SteuerbarForm4Mann")).getText().replaceAll("\\D", ""));
		ok(allowances);
		ok(pensions);
		close(frame);
	}

	/** 2011: the note dialog opened with a title shows that title. */
	@Test
	public void noteDialogShowsTheTitleItIsGiven() throws Exception {
		assertEquals("Notiz", onEdt(() -> {
			com.calbetra.steuersznp2011.dialogs.NoteDialog note = new com.calbetra.steuersznp2011.dialogs.NoteDialog(null, "Notiz");
			note.dispose();
			return note.getTitle();
		}));
	}

	/**
	 * Two life annuities typed into the pensions dialog's life annuities, a life annuity (taxable
	 * at 40%) and a pillar 3 pension (100%): the dialog shows their total and taxable part while
	 * typing and after save and reopen.
	 */
	@Test
	public void lifeAnnuitiesShowTheirTaxablePart() throws Exception {
		IFFrame frame = newReturn("2011", "leibrenten");
		for (boolean reopened : new boolean[] { false, true }) {
			IFDialog pensions = dialogFromForm(frame, "F3", "com.calbetra.steuersznp2011.dialogs.einkuenfte.EinkuenfteVers");
			later(findButton(pensions, "LEIBRENTEMANN"));
			final IFDialog annuities = shownWith(com.calbetra.steuersznp2011.dialogs.einkuenfte.RentenLeib.class);
			final com.calbetra.swing.table.TableView table = table(annuities, "RE1_Leibrente");
			if (!reopened)
				onEdt(() -> {
					com.calbetra.swing.table.IFTableModel rows = table.getTableModel();
					for (String[] annuity : new String[][] { { "Rentenanstalt", "Leibrente", "01.03.2011", "6000" }, { "Versicherung", "Rente aus S\u00e4ule 3a/b", "01.07.2011", "3000" } }) {
						int row = rows.getRowCount() - rows.getWorkingRowCount();
						typeCell(table, row, rows.getColumnIndex("RE1_LeibrenteBezeichnung"), annuity[0]);
						typeCell(table, row, rows.getColumnIndex("RE1_LeibrenteArt"), annuity[1]);
						typeCell(table, row, rows.getColumnIndex("RE1_LeibrenteBeginn"), annuity[2]);
						typeCell(table, row, rows.getColumnIndex("RE1_LeibrenteBetrag02"), annuity[3]);
					}
					return null;
				});
			// the totals under the table: the amounts, and their taxable part (40% of 6000, 3000)
			assertEquals("9000 5400", onEdt(() -> {
				String totals = "";
				for (Component c : all(annuities))
					if (c instanceof com.calbetra.swing.IFIntegerField && !SwingUtilities.isDescendingFrom(c, table))
						totals += " " + ((JTextComponent) c).getText().replaceAll("\\D", "");
				return totals.trim();
			}));
			// both annuities stand in sight: the two visible rows, over the sideways scrollbar the columns need
			for (int row = 0; row < 2; row++)
				assertTrue(inSight(cell(table, row, table.getTableModel().getColumnIndex("RE1_LeibrenteBezeichnung"))));
			ok(annuities);
			ok(pensions);
			if (!reopened) {
				command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "leibrenten.sznp2011"));
			}
		}
		assertEquals(2400, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("RE1_LeibrenteWert02.0")).intValue());
		close(frame);
	}

	/** The buttons of forms 3 and 4 for the husband's daily allowances, pensions, car costs and further education open their dialogs. */
	@Test
	public void formButtonsOpenTheHusbandsDialogs() throws Exception {
		IFFrame frame = newReturn("2011", "knoepfe");
		for (String[] button : new String[][] { { "F3", "einkuenfte.RentenEO" }, { "F3", "einkuenfte.RentenPension" },
				{ "F4", "abzuege.berufsauslagen.PanelBAAuto" }, { "F4", "abzuege.berufsauslagen.WeiterbildungPanel" } })
			ok(dialogFromForm(frame, button[0], "com.calbetra.steuersznp2011.dialogs." + button[1]));
		close(frame);
	}

	/** Each dialog the form 4 page's buttons open, with the name typed in the personal data, shows a window title; the meals', weekly stay's and form 3's life annuities' name the taxpayer. */
	@Test
	public void formFourDialogsShowTheirTitles() throws Exception {
		final IFFrame frame = newReturn("2011", "titel");
		IFDialog personal = dialogFromForm(frame, "K", "com.calbetra.steuersznp2011.dialogs.personalien.Personalien");
		type(personal, "K1_Vorname", "Hans");
		type(personal, "K1_Nachname", "Muster");
		type(personal, "X_GEBDAT", "01.02.1960");
		choose(personal, "X_ZIVST02", 1);
		ok(personal);
		command(frame, "FORM_F4");
		final java.util.List<FormDialogButton> buttons = onEdt(() -> {
			java.util.List<FormDialogButton> shown = new java.util.ArrayList<>();
			for (Component c : all(frame))
				if (c instanceof FormDialogButton && c.isShowing())
					shown.add((FormDialogButton) c);
			return shown;
		});
		String untitled = "";
		for (FormDialogButton button : buttons) {
			later(button);
			final IFDialog dialog = (IFDialog) waitFor(new Finder() {
				public Component find() {
					for (Window w : Window.getWindows())
						if (w instanceof IFDialog && w.isShowing())
							return w;
					return null;
				}
			});
			if (dialog.getTitle().trim().isEmpty())
				untitled += " " + button.getDialogClass();
			if (button.getDialogClass().matches(".*PanelBA(Verpflegung|Wochenaufenthalt)"))
				assertTrue(dialog.getTitle(), dialog.getTitle().endsWith(" Hans M."));
			cancel(dialog);
			closes(dialog);
		}
		assertEquals("", untitled);
		// form 3's life annuities name him too
		IFDialog pensions = dialogFromForm(frame, "F3", "com.calbetra.steuersznp2011.dialogs.einkuenfte.EinkuenfteVers");
		later(findButton(pensions, "LEIBRENTEMANN"));
		IFDialog annuities = shownWith(com.calbetra.steuersznp2011.dialogs.einkuenfte.RentenLeib.class);
		assertEquals("Übrige Renten, Leibrenten, Verpfründungen Hans M.", annuities.getTitle());
		ok(annuities);
		ok(pensions);
		close(frame);
	}

	/** The note button of the movable assets opens the note dialog; the note typed there is shown again after OK, save and reopen. */
	@Test
	public void noteOfTheMovableAssetsIsKept() throws Exception {
		IFFrame frame = newReturn("2011", "notiz");
		for (int round = 0; round < 2; round++) {
			IFDialog assets = dialogFromForm(frame, "F3", "com.calbetra.steuersznp2011.dialogs.einkuenfte.BewegPrivVermoegen");
			later(findButton(assets, "NOTE"));
			final com.calbetra.swing.IFNoteDialog note = shown(com.calbetra.swing.IFNoteDialog.class);
			final JTextComponent text = (JTextComponent) first(note, JTextComponent.class);
			if (round == 1)
				assertEquals("Erbteil geschätzt", text.getText());
			SwingUtilities.invokeLater(() -> {
				text.setText("Erbteil geschätzt");
				((IFOKCancelPanel) first(note, IFOKCancelPanel.class)).clickOkButton();
			});
			waitFor(new Finder() {
				public Component find() {
					return note.isShowing() ? null : note;
				}
			});
			ok(assets);
			if (round == 0) {
				command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "notiz.sznp2011"));
			}
		}
		close(frame);
	}

	/** The illness costs open the dentist's costs: two rows typed give their total, kept after save and reopen. */
	@Test
	public void dentistsCostsAreKept() throws Exception {
		IFFrame frame = newReturn("2011", "zahnarzt");
		IFDialog illness = dialogFromForm(frame, "F4", "com.calbetra.steuersznp2011.dialogs.abzuege.AbzugKrankheitUnfall");
		later(findButton(illness, "zahnarzt"));
		IFDialog dentist = shownWith(com.calbetra.steuersznp2011.dialogs.abzuege.AbzugKrankheitUnfallSub.class);
		final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first(dentist, com.calbetra.swing.table.IFTable.class);
		onEdt(() -> {
			for (int row = 0; row < 2; row++) {
				typeCell(table, row, table.getModel().getColumnIndex("F91_ZahnarztBez"), row == 0 ? "Zahnarzt" : "Kieferorthopaedie");
				typeCell(table, row, table.getModel().getColumnIndex("F91_ZahnarztBetrag"), row == 0 ? "800" : "400");
			}
			return null;
		});
		assertEquals("1200", ((JTextComponent) field(dentist, "F91_ZahnarztTot")).getText().replaceAll("\\D", ""));
		ok(dentist);
		ok(illness);
		command(frame, "SAVE");
		close(frame);
		frame = open(new File(home, "zahnarzt.sznp2011"));
		assertEquals(1200, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("F91_ZahnarztTot")).intValue());
		close(frame);
	}

	/** The business's income statement opens the pension purchases; the amount typed there is kept in the return, and two 3a contributions give their total. */
	@Test
	public void businessIncomeStatementOpensThePensionPurchases() throws Exception {
		IFFrame frame = newReturn("2011", "vorsorge");
		addBusiness(frame, "2011");
		IFDialog statement = dialogFromForm(frame, "F10", "com.calbetra.steuersznp2011.dialogs.selbststaendig.Erfolgsrechnung");
		later(findButton(statement, "Vorsorge"));
		IFDialog pension = shownWith(com.calbetra.steuersznp2011.dialogs.abzuege.AbzugVorsorge.class);
		type(pension, "E1_EMSaeule2", "5000");
		final com.calbetra.swing.table.IFTable pillar3a = (com.calbetra.swing.table.IFTable) first(pension, com.calbetra.swing.table.IFTable.class);
		onEdt(() -> {
			for (int row = 0; row < 2; row++) {
				typeCell(pillar3a, row, pillar3a.getModel().getColumnIndex("K3_Vorsorgeeinricht"), row == 0 ? "Bank A" : "Bank B");
				typeCell(pillar3a, row, pillar3a.getModel().getColumnIndex("K3_VorsorgeBetragM"), row == 0 ? "6000" : "500");
			}
			return null;
		});
		assertEquals("6500", ((JTextComponent) field(pension, "K3_BS3MTOT02")).getText().replaceAll("\\D", ""));
		ok(pension);
		ok(statement);
		assertEquals(5000, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("E1_EMSaeule2")).intValue());
		assertEquals(6500, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("K3_BS3MTOT02")).intValue());
		close(frame);
	}

	/**
	 * The business's income statement opens its income not booked (the other statements) and the
	 * summary its provisions (their only button, titled 'Geschäftsschulden (PASSIVEN) / Rückstellungen'): the rows typed into each give its total and are
	 * kept after save and reopen.
	 */
	@Test
	public void businessStatementRowAndProvisionAreKept() throws Exception {
		IFFrame frame = newReturn("2011", "aufstellungen");
		addBusiness(frame, "2011");
		File file = ((com.calbetra.storage.FileStorageItem) ((FormsDocument) frame.getDocumentModel()).getStorageItem()).getFile();
		for (boolean reopened : new boolean[] { false, true }) {
			businessPage(frame, reopened);
			IFDialog statement = dialogFromForm(frame, "F10", "com.calbetra.steuersznp2011.dialogs.selbststaendig.Erfolgsrechnung");
			later(buttonLabelled(statement, "Nicht berücksichtigte Geschäftserträge"));
			IFDialog dialog = shownWith(com.calbetra.steuersznp2011.dialogs.selbststaendig.AndereAufstellungen.class);
			final com.calbetra.swing.table.TableView table = table(dialog, "F101.._GERTRAGTAB");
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
				assertEquals("Privatverkauf", onEdt(() -> table.getTableModel().getValue(0, 1)));
			// the total of the rows
			assertEquals("2200", ((JTextComponent) field(dialog, "F101.._TOTALERTRAG02")).getText().replaceAll("\\D", ""));
			ok(dialog);
			ok(statement);
			command(frame, "SAVE");
			close(frame);
			frame = open(file);
		}
		frame = rowsKeptAfterReopen(frame, new TableDialog() {
			IFDialog summary;

			IFDialog open(IFFrame frame, boolean reopened) throws Exception {
				businessPage(frame, true);
				summary = dialogFromForm(frame, "F10", "com.calbetra.steuersznp2011.dialogs.selbststaendig.Zusammenfassung");
				later((AbstractButton) named(summary, "LupeRueckstellungen"));
				return shownWith(com.calbetra.steuersznp2011.dialogs.selbststaendig.DetailRueckstellung.class);
			}

			void confirm(IFDialog dialog, boolean reopened) throws Exception {
				assertEquals("Geschäftsschulden (PASSIVEN) / Rückstellungen", dialog.getTitle());
				assertEquals("6500", ((JTextComponent) field(dialog, "F102.._DETAILRUECKTOT02")).getText().replaceAll("\\D", ""));
				ok(dialog);
				ok(summary);
			}
		}, "F102.._RUECKTAB", new String[] { "F102.._RUECKBEZ", "F102.._RUECK02" }, new String[][] { { "Garantie", "4000" }, { "Prozess", "2500" } });
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals("Privatverkauf", document.getValue("F10100_GERTRAGBEZ.0"));
		assertEquals(1500, ((Number) document.getValue("F10100_GERTRAGBETRAG02.0")).intValue());
		assertEquals(2500, ((Number) document.getValue("F10200_RUECK02.1")).intValue());
		close(frame);
	}

	/** The reopened return shows form 10's own page; the business's page is the next. */
	static void businessPage(IFFrame frame, boolean reopened) throws Exception {
		if (reopened) {
			command(frame, "FORM_F10");
			command(frame, "NEXT_PAGE");
		}
	}

	/**
	 * Form 10 of a return with two businesses, the second added with the new form button on the
	 * first one's page, paged through with the next page button: each business's page and its
	 * properties' page, whose button opens the properties, up to the last page, where the button
	 * is off and the page stays.
	 */
	@Test
	public void twoBusinessesArePagedThrough() throws Exception {
		for (String year : new String[] { "2010", "2011" }) {
			final IFFrame frame = newReturn(year, "zweigeschaefte");
			addBusiness(frame, year);
			businessPage(frame, true);
			command(frame, "NEW_FORM");
			command(frame, "FORM_F10|0");
			String pages = shownPage(frame, null);
			while (frame.getAction("NEXT_PAGE").isEnabled()) {
				later(findButton(frame, "NEXT_PAGE"));
				pages += " " + shownPage(frame, pages.substring(pages.lastIndexOf(' ') + 1));
			}
			assertEquals(year, "F10S1 F101-00 F102-00 F101-01 F102-01", pages);
			cancel(dialogFromForm(frame, "F10", "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.GeschaeftsLiegenschaften"));
			assertFalse(year, findButton(frame, "NEXT_PAGE").isEnabled());
			assertEquals(year, "F102-01", shownPage(frame, null));
			close(frame);
		}
	}

	/**
	 * Form 10's own page of a 2011 return with a business lists the business's pages by their
	 * titles beside the next page button, form 1's toolbar button names its page in its popup, and in
	 * every Schwyz type with a template no page of a form set is titled as a missing title ('!F10.page1!').
	 */
	@Test
	public void pageListsNameThePages() throws Exception {
		IFFrame frame = newReturn("2011", "seitentitel");
		addBusiness(frame, "2011");
		command(frame, "FORM_F10|0");
		assertEquals("[Selbst\u00e4ndige Erwerbst\u00e4tigkeit (1), Selbst\u00e4ndige Erwerbst\u00e4tigkeit: Gesch\u00e4ftsliegenschaften (1)]",
				com.calbetra.steuertinp.ReturnJobsTest.pageList(frame, "NEXT_PAGE").toString());
		assertEquals("[Personalien]", com.calbetra.steuertinp.ReturnJobsTest.buttonPopup(frame, "K").toString());
		close(frame);
		assertEquals("[]", com.calbetra.steuertinp.ReturnJobsTest.missingTitles(app).toString());
	}

	/** The name of the form page the window shows, once it is another than the one given. */
	static String shownPage(final IFFrame frame, final String before) throws Exception {
		return waitFor(() -> {
			String page = ((com.calbetra.forms.swing.FormInternalFrame) ((com.calbetra.swing.IFDesktopFrame) frame).getDesktop().getSelectedFrame()).getCurrentPageName();
			return page.equals(before) ? null : page;
		});
	}

	/** The business summary opens the base data of its business, which shows the business's name. */
	@Test
	public void businessSummaryOpensTheBaseData() throws Exception {
		IFFrame frame = newReturn("2011", "zusammenfassung");
		addBusiness(frame, "2011");
		IFDialog summary = dialogFromForm(frame, "F10", "com.calbetra.steuersznp2011.dialogs.selbststaendig.Zusammenfassung");
		later(findButton(summary, "GRUNDANGABEN"));
		final IFDialog base = shownWith(com.calbetra.steuersznp2011.dialogs.selbststaendig.Grundangaben.class);
		waitFor(new Finder() {
			public Component find() {
				JTextComponent name = (JTextComponent) named(base, "GName");
				return "Schreinerei".equals(name.getText()) ? name : null;
			}
		});
		ok(base);
		ok(summary);
		close(frame);
	}

	/**
	 * The business summary's help button shows the additional guide for the self-employed in the
	 * PDF viewer; the property maintenance costs' directive button names the directive, shipped in
	 * the working folder, which a click hands to the system's viewer.
	 */
	@Test
	public void businessHelpAndMaintenanceDirectiveNameTheirDocuments() throws Exception {
		IFFrame frame = newReturn("2011", "zusatzwegleitung");
		addBusiness(frame, "2011");
		IFDialog summary = dialogFromForm(frame, "F10", "com.calbetra.steuersznp2011.dialogs.selbststaendig.Zusammenfassung");
		later((AbstractButton) first(summary, com.calbetra.forms.swing.PdfViewerButton.class));
		final String guide = new File("Zusatzwegleitung_2012.pdf").getAbsolutePath();
		final Window viewer = (Window) waitFor(new Finder() {
			public Component find() {
				for (Frame f : Frame.getFrames()) {
					Component view = f.isShowing() ? first(f, org.icepdf.ri.common.views.AbstractDocumentView.class) : null;
					if (view != null && guide.equals(((org.icepdf.ri.common.views.AbstractDocumentView) view).getParentViewController().getDocument().getDocumentLocation()))
						return f;
				}
				return null;
			}
		});
		onEdt(() -> { viewer.dispose(); return null; });
		ok(summary);
		IFDialog register = dialogFromForm(frame, "F5", "com.calbetra.steuersznp2011.dialogs.liegenschaften.PrivLiegErfassung");
		later(button(register, "NeueLiegButton"));
		later(button(register, "UnterhaltButton"));
		IFDialog costs = shownWith(com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegUnterhaltKosten.class);
		com.calbetra.forms.swing.WeisungButton button = (com.calbetra.forms.swing.WeisungButton) first(costs, com.calbetra.forms.swing.WeisungButton.class);
		String directive = button.getHelpFile();
		assertEquals("Weisung_LKW_2012", directive);
		File pdf = new File(directive + ".pdf");
		assertTrue(pdf.exists());
		// clicked with the directive's file absent, the button logs that it is not found
		File away = new File(Files.createTempDirectory("weisung").toFile(), pdf.getName());
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
		Files.move(pdf.toPath(), away.toPath());
		try {
			System.setOut(new java.io.PrintStream(log, true));
			com.calbetra.util.Log.setAll(true);
			later(button);
			waitFor((Callable<Component>) () -> log.toString().contains(pdf.getAbsolutePath() + " not found") ? button : null);
		} finally {
			com.calbetra.util.Log.setAll(false);
			System.setOut(out);
			Files.move(away.toPath(), pdf.toPath());
		}
		cancel(costs);
		cancel(register);
		close(frame);
	}

	/** "Ja" chosen in the income dialog for the pension contributions deducted is "Ja" after save and reopen. */
	static void pensionAnswerStays(String year) throws Exception {
		IFFrame frame = newReturn(year, "pension");
		String income = "com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.EinkuenfteUnselbst";
		for (int round = 0; round < 2; round++) {
			IFDialog dialog = dialogFromForm(frame, "F3", income);
			final Container pension = (Container) waitFor(new Finder() {
				public Component find() {
					for (Component c : all(dialog))
						if (c instanceof com.calbetra.swing.IFRadioPanel && c.isShowing() && "K2_Saeule2Abgezogen02".equals(((IFComponent) c).getModelId()))
							return c;
					return null;
				}
			});
			AbstractButton yes = null;
			for (Component c : all(pension))
				if (c instanceof AbstractButton && "Ja".equals(((AbstractButton) c).getText()))
					yes = (AbstractButton) c;
			if (round == 0)
				later(yes);
			else
				assertTrue(year, yes.isSelected());
			ok(dialog);
			if (round == 0) {
				command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "pension.sznp" + year));
			}
		}
		assertEquals(year, Boolean.TRUE, ((FormsDocument) frame.getDocumentModel()).getValue("K2_Saeule2Abgezogen02"));
		close(frame);
	}

	/** A 2011 foreign pension from Germany, its country chosen in the foreign pensions dialog of form 3, gives the total and its taxable share, and comes back after save and reopen; so do two second-pillar pensions. */
	@Test
	public void foreignPensionStaysAfterSaveAndOpen() throws Exception {
		IFFrame frame = newReturn("2011", "rente");
		for (int round = 0; round < 2; round++) {
			IFDialog dialog = dialogFromForm(frame, "F3", "com.calbetra.steuersznp2011.dialogs.einkuenfte.RentenAusl");
			com.calbetra.swing.table.TableView table = table(dialog, "RE1_AuslRente");
			if (round == 0)
				firstRow(table, "RE1_AuslrenteBezeichnung", "Altersrente", "RE1_AuslrenteBetrag", 12000L, "RE1_AuslrenteProzent", 80L);
			final javax.swing.JComboBox country = (javax.swing.JComboBox) first((Container) table.getRow(0), javax.swing.JComboBox.class);
			if (round == 0)
				onEdt(new Callable<Object>() {
					public Object call() {
						country.setSelectedItem("Deutschland");
						((IFComponent) country).internalizeValue();
						return null;
					}
				});
			else
				assertEquals("Deutschland", country.getSelectedItem());
			ok(dialog);
			if (round == 0) {
				command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "rente.sznp2011"));
			}
		}
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals("DE", document.getValue("RE1_AuslrenteLand.0"));
		assertEquals(12000, ((Number) document.getValue("RE1_AuslRenteTot")).intValue());
		assertEquals(9600, ((Number) document.getValue("RE1_AuslrenteSteuerbar.0")).intValue());
		close(pensionsTyped(frame, "2011"));
	}

	/** Two employers entered in the details the income dialog's main employment button opens give the main income; both, and the substantial share answered Ja, are there after save and reopen. */
	static void mainIncomeSumsTheEmployers(String year) throws Exception {
		IFFrame frame = newReturn(year, "lohn");
		final IFDialog income = dialogFromForm(frame, "F3", "com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.EinkuenfteUnselbst");
		final IFDialog employers = dialogWithTable(income, button(income, "ErfassungH"));
		final com.calbetra.swing.table.IFTableModel rows = ((com.calbetra.swing.table.TableView) first(employers, com.calbetra.swing.table.TableView.class)).getTableModel();
		onEdt(new Callable<Object>() {
			public Object call() {
				Object[][] employer = { { "Muster AG", 60000L }, { "Beispiel GmbH", 20000L } };
				for (int row = 0; row < 2; row++) {
					rows.addRowBefore(row);
					rows.setValue(row, rows.getColumnIndex("K2_HEARBGEBER"), employer[row][0]);
					rows.setValue(row, rows.getColumnIndex("K2_HEBET02"), employer[row][1]);
				}
				return null;
			}
		});
		// "Wesentlich beteiligt (mind. 25%)?" answered Ja
		later(buttonLabelled(substantialShare(employers), "Ja"));
		ok(employers);
		assertEquals("80000", ((JTextComponent) field(income, "K2_NETTOII02")).getText().replaceAll("\\D", ""));
		ok(income);
		assertEquals(year, 80000, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("K2_NETTOII02")).intValue());
		command(frame, "SAVE");
		close(frame);
		FormsDocument reopened = (FormsDocument) (frame = open(new File(home, "lohn.sznp" + year))).getDocumentModel();
		assertEquals(year, "Beispiel GmbH", reopened.getValue("K2_HEARBGEBER.1"));
		assertEquals(year, 80000, ((Number) reopened.getValue("K2_NETTOII02")).intValue());
		IFDialog again = dialogFromForm(frame, "F3", "com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.EinkuenfteUnselbst");
		IFDialog shown = dialogWithTable(again, button(again, "ErfassungH"));
		assertTrue(year, buttonLabelled(substantialShare(shown), "Ja").isSelected());
		cancel(shown);
		cancel(again);
		close(frame);
	}

	/** The employment details' "Wesentlich beteiligt (mind. 25%)?" answer of the main employment. */
	static Container substantialShare(final IFDialog employment) throws Exception {
		return (Container) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(employment))
					if (c instanceof com.calbetra.swing.IFRadioPanel && "K2_AktienArbeitgeberEM".equals(((IFComponent) c).getModelId()))
						return c;
				return null;
			}
		});
	}

	@Test
	public void professionalCostsCarTotalsStayAfterSaveAndOpen() throws Exception {
		carCostsStayAfterSaveAndOpen("2010");
		carCostsStayAfterSaveAndOpen("2011");
	}

	@Test
	public void professionalCostsSideEmploymentCostStays() throws Exception {
		sideEmploymentCostStays("2010");
		sideEmploymentCostStays("2011");
	}

	@Test
	public void professionalCostsOtherCostStays() throws Exception {
		otherCostStays("2010");
		otherCostStays("2011");
	}

	@Test
	public void professionalCostsFlatRateExpensesStay() throws Exception {
		flatRateStays("2010");
		flatRateStays("2011");
	}

	/** The side employment of the professional costs of a new return: 'effektiv' chosen and a cost typed into its table are there after save and reopen. */
	static void sideEmploymentCostStays(String year) throws Exception {
		IFFrame frame = newReturn(year, "nebenerwerb");
		String costs = "com.calbetra.steuersznp" + year + ".dialogs.abzuege.berufsauslagen.MainPanelBA";
		IFDialog main = dialogFromForm(frame, "F4", costs), side = dialogWithTable(main, findButton(main, "NEBENERWERB"));
		assertTrue(year, side.getTitle().startsWith("Nebenerwerb - "));
		later((AbstractButton) named(side, "RadioUebrigeEf1"));
		privateShareConfirmed();
		assertEquals(year, 2, table(side, "F41_BANEBTAB02").getColumnCount());
		firstRow(table(side, "F41_BANEBTAB02"), "F41_BANEBART02", "Fachliteratur", "F41_BANEBENBET02", Double.valueOf(300));
		assertEquals(year, "300", ((JTextComponent) field(side, "F41_BANEBTOT02")).getText().replaceAll("\\D", ""));
		ok(side);
		ok(main);
		command(frame, "SAVE");
		close(frame);
		frame = open(new File(home, "nebenerwerb.sznp" + year));
		main = dialogFromForm(frame, "F4", costs);
		side = dialogWithTable(main, findButton(main, "NEBENERWERB"));
		com.calbetra.swing.table.IFTableModel rows = table(side, "F41_BANEBTAB02").getTableModel();
		assertEquals(year, "Fachliteratur", rows.getValue(0, rows.getColumnIndex("F41_BANEBART02")));
		assertEquals(year, 300, ((Number) rows.getValue(0, rows.getColumnIndex("F41_BANEBENBET02"))).intValue());
		assertTrue(year, ((AbstractButton) named(side, "RadioUebrigeEf1")).isSelected());
		ok(side);
		ok(main);
		close(frame);
	}

	/** The husband's other professional costs of a new return: 'effektiv' chosen and a cost typed into its table are there after save and reopen. */
	static void otherCostStays(String year) throws Exception {
		IFFrame frame = newReturn(year, "uebrige");
		String costs = "com.calbetra.steuersznp" + year + ".dialogs.abzuege.berufsauslagen.MainPanelBA";
		for (int round = 0; round < 2; round++) {
			final IFDialog main = dialogFromForm(frame, "F4", costs);
			IFDialog other = dialogWithTable(main, findButton(main, "UEBRIGEMANN"));
			com.calbetra.swing.table.TableView table = table(other, "F41_BAUEBTAB02");
			assertEquals(year, 2, table.getColumnCount());
			if (round == 0) {
				// a new 2011 return shows its default choice, 'effektiv'
				if ("2011".equals(year))
					assertTrue(((AbstractButton) named(other, "EffektivRadio")).isSelected());
				later((AbstractButton) named(other, "EffektivRadio"));
				privateShareConfirmed();
				firstRow(table, "F41_BAUEBART02", "Weiterbildungskurs", "F41_BAUEBBET02", Double.valueOf(450));
				assertEquals(year, "450", ((JTextComponent) field(other, "F41_BAUebrigeTotal02")).getText().replaceAll("\\D", ""));
			} else {
				assertEquals(year, "Weiterbildungskurs", table.getTableModel().getValue(0, table.getTableModel().getColumnIndex("F41_BAUEBART02")));
				assertEquals(year, 450, ((Number) table.getTableModel().getValue(0, table.getTableModel().getColumnIndex("F41_BAUEBBET02"))).intValue());
				assertTrue(year, ((AbstractButton) named(other, "EffektivRadio")).isSelected());
			}
			ok(other);
			assertEquals(year, "450", ((JTextComponent) field(main, "F41_BAUebrigeTotal02")).getText().replaceAll("\\D", ""));
			ok(main);
			if (round == 0) {
				command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "uebrige.sznp" + year));
			}
		}
		close(frame);
	}

	/**
	 * The husband's employer pays flat expenses (and fringe benefits), which his main income counts: his other costs at the flat rate
	 * offer the flat-rate expenses, computed from the net wage typed without them, not before (the row hidden whole); its federal figure is there after save and reopen, and the return only looked at closes unchanged.
	 */
	static void flatRateStays(String year) throws Exception {
		IFFrame frame = newReturn(year, "pauschal");
		String costs = "com.calbetra.steuersznp" + year + ".dialogs.abzuege.berufsauslagen.MainPanelBA";
		{
			// a net wage of 80000 and flat expenses of 1200, typed as the main employment's
			IFDialog income = dialogFromForm(frame, "F3", "com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.EinkuenfteUnselbst");
			IFDialog employers = dialogWithTable(income, button(income, "ErfassungH"));
			final com.calbetra.swing.table.TableView jobs = (com.calbetra.swing.table.TableView) first(employers, com.calbetra.swing.table.TableView.class);
			onEdt(new Callable<Object>() {
				public Object call() {
					typeCell(jobs, 0, jobs.getTableModel().getColumnIndex("K2_HEARBGEBER"), "Muster AG");
					typeCell(jobs, 0, jobs.getTableModel().getColumnIndex("K2_HEBET02"), "80000");
					return null;
				}
			});
			type(employers, "K2_PauschalspesenHaupterwerb", "1200");
			type(employers, "K2_HaupterwerbGeldwerteLeistungenMann", "500");
			later(buttonLabelled(substantialShare(employers), "Nein"));
			ok(employers);
			// the main income counts the flat expenses and the fringe benefits the wage dialog adds
			assertEquals(year, "81700", ((JTextComponent) field(income, "K2_NETTOII02")).getText().replaceAll("\\D", ""));
			ok(income);
		}
		for (int round = 0; round < 2; round++) {
			final IFDialog main = dialogFromForm(frame, "F4", costs);
			if (round == 0) {
				assertNull(year, findButton(main, "PAUSCHALSPESENABZUG"));
				// not "pauschal": the flat-rate expenses' row is hidden whole, its fields too
				assertNull(year, onEdt(new Callable<Component>() {
					public Component call() {
						for (Component c : all(main))
							if (c instanceof IFComponent && c.isShowing() && String.valueOf(((IFComponent) c).getModelId()).endsWith("KPAUSCHABZ02"))
								return c;
						return null;
					}
				}));
				IFDialog other = dialogWithTable(main, findButton(main, "UEBRIGEMANN"));
				final AbstractButton flatRate = (AbstractButton) named(other, "PauschalRadio");
				later(flatRate);
				waitFor(new Finder() {
					public Component find() {
						return flatRate.isSelected() ? flatRate : null;
					}
				});
				ok(other);
			}
			later((AbstractButton) waitFor(new Finder() {
				public Component find() {
					return findButton(main, "PAUSCHALSPESENABZUG");
				}
			}));
			IFDialog flat = (IFDialog) waitFor(new Finder() {
				public Component find() {
					for (Window w : Window.getWindows())
						if (w instanceof IFDialog && w.isShowing() && w != main && named(w, "PauschalPanel") != null)
							return w;
					return null;
				}
			});
			if (round == 0) {
				// canton: 10% of 80000 less the other costs' flat rate (20%, at most 6900), nothing over 111000, within the 1200 paid
				assertEquals("1100", ((JTextComponent) field(flat, "F41_KPAUSCHABZ1_02")).getText().replaceAll("\\D", ""));
				assertEquals("1100", ((JTextComponent) field(flat, "F41_KPAUSCHABZ02")).getText().replaceAll("\\D", ""));
			}
			if (round == 0)
				type(flat, "F41_PAUSCHBUND02", "2400");
			else
				assertEquals(year, "2400", ((JTextComponent) field(flat, "F41_PAUSCHBUND02")).getText().replaceAll("\\D", ""));
			ok(flat);
			ok(main);
			if (round == 0) {
				command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "pauschal.sznp" + year));
			}
		}
		assertFalse(year + ": nothing to save", frame.getAction("SAVE").isEnabled());
		assertEquals(year, 81700, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("K2_NETTOII02")).intValue());
		close(frame);
	}

	/** Clicks the button of the dialog and returns the other dialog, one with a table, that it shows. */
	static IFDialog dialogWithTable(final IFDialog owner, AbstractButton button) throws Exception {
		later(button);
		return (IFDialog) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w instanceof IFDialog && w.isShowing() && w != owner && first(w, com.calbetra.swing.table.TableView.class) != null)
						return w;
				return null;
			}
		});
	}

	/** OK on the message that asks for the employer's private share, once it shows. */
	static void privateShareConfirmed() throws Exception {
		((AbstractButton) waitFor(new Finder() {
			public Component find() {
				return answer("Privatanteil", "OK");
			}
		})).doClick();
	}

	/**
	 * The car costs of a new return with an employment: in the car dialog of the professional
	 * costs, with Pauschal chosen, the employment's work days, kilometres, trips and car give the
	 * row's amount, which the return keeps; the row is there again when the return is opened again.
	 */
	static void carCostsStayAfterSaveAndOpen(String year) throws Exception {
		File file = new File(home, "auto" + year + ".sznp" + year);
		IFFrame frame = newReturn("Steuererkl\u00e4rung " + year + " Nat\u00fcrliche Personen", file);
		final FormsDocument document = (FormsDocument) frame.getDocumentModel();
		// an employment, as the income dialog enters it
		addRow(document, "K2_HEAufstellung", "K2_HEARBGEBER", "Muster AG");
		String costs = "com.calbetra.steuersznp" + year + ".dialogs.abzuege.berufsauslagen.MainPanelBA";
		IFDialog main = dialogFromForm(frame, "F4", costs), car = carDialog(main);
		final com.calbetra.swing.table.IFTableModel table = ((com.calbetra.swing.table.TableView) named(car, "AutoTable")).getTableModel();
		assertTrue(year, table.isEnabled(0, 4));
		onEdt(new Callable<Object>() {
			public Object call() {
				Object[] row = { 220L, 15L, 2L, "Auto" };
				for (int column = 4; column < 8; column++)
					table.setValue(0, column, row[column - 4]);
				return null;
			}
		});
		ok(car);
		ok(main);
		command(frame, "SAVE");
		close(frame);

		IFFrame reopened = open(file);
		// Pauschal, as the dialog chose it
		assertEquals(year, Boolean.FALSE, ((FormsDocument) reopened.getDocumentModel()).getValue("F41_MAutoEffektiv"));
		car = carDialog(main = dialogFromForm(reopened, "F4", costs));
		com.calbetra.swing.table.IFTableModel again = ((com.calbetra.swing.table.TableView) named(car, "AutoTable")).getTableModel();
		assertEquals(year, 15, ((Number) again.getValue(0, 5)).intValue());
		// the row's amount: 220 days of 2 trips of 15 km at 0.70
		assertEquals(year, 4620, ((Number) again.getValue(0, 8)).intValue());
		// the car total reached the return and the professional costs' car field
		assertEquals(year, 4620, ((Number) ((FormsDocument) reopened.getDocumentModel()).getValue("F41_MAutoTot")).intValue());
		assertEquals(year, 4620, ((Number) ((FormsDocument) reopened.getDocumentModel()).getValue("F41_MAutoTotalBund")).intValue());
		assertEquals(year, "4620", ((javax.swing.text.JTextComponent) named(car, "TotAuto")).getText().replaceAll("\\D", ""));
		ok(car);
		ok(main);
		close(reopened);
	}

	/** The titles shown over the columns of the dialog's table. */
	static String columnTitles(IFDialog dialog) throws Exception {
		return WindowSupport.onEdt(() -> {
			java.util.List<String> titles = new java.util.ArrayList<String>();
			for (Component c : WindowSupport.all((Container) WindowSupport.first(dialog, com.calbetra.swing.table.IFTableHeader.class)))
				if (c instanceof javax.swing.JLabel && c.isShowing() && c.getWidth() > 0)
					titles.add(((javax.swing.JLabel) c).getText().replaceAll("<[^>]*>", ""));
			return titles.toString();
		});
	}

	/** Clicks the husband's car button of the professional costs and returns the car dialog shown. */
	static IFDialog carDialog(final IFDialog costs) throws Exception {
		later(button(costs, "AutoMann"));
		return (IFDialog) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w instanceof IFDialog && w.isShowing() && w != costs && named(w, "AutoTable") != null)
						return w;
				return null;
			}
		});
	}

	@Test
	public void deductionDialogsOpenFromTheirFormAndWriteBack() throws Exception {
		dialogWritesBack("2011", "F4", "abzuege.DauerndeLasten");
		dialogWritesBack("2011", "F4", "abzuege.AbzugKrankheitUnfall");
		flatRateIllnessKeepsWhatOKTakes();
	}

	/** The flat rates of the 2011 illness costs open from its button: a diet chosen stays after OK, deafness chosen is dropped by cancel. */
	static void flatRateIllnessKeepsWhatOKTakes() throws Exception {
		IFFrame frame = newReturn("2011", "pauschalabzug");
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		for (String choice : new String[] { "F62_Diaet02", "F62_Gehoerlos02" }) {
			final IFDialog illness = dialogFromForm(frame, "F4", "com.calbetra.steuersznp2011.dialogs.abzuege.AbzugKrankheitUnfall");
			later((AbstractButton) waitFor(new Finder() {
				public Component find() {
					return findButton(illness, "pk");
				}
			}));
			IFDialog flat = (IFDialog) waitFor(new Finder() {
				public Component find() {
					for (Window w : Window.getWindows())
						if (w instanceof IFDialog && w.isShowing() && first(w, com.calbetra.steuersznp2011.dialogs.abzuege.AbzugKrankheitPauschal.class) != null)
							return w;
					return null;
				}
			});
			final AbstractButton box = (AbstractButton) waitFor(new Finder() {
				public Component find() {
					for (Component c : all(flat))
						if (c instanceof com.calbetra.swing.IFCheckBox && c.isShowing() && choice.equals(((IFComponent) c).getModelId()))
							return c;
					return null;
				}
			});
			onEdt(() -> {
				box.doClick();
				((IFComponent) box).internalizeValue();
				return null;
			});
			if ("F62_Diaet02".equals(choice))
				ok(flat);
			else
				cancel(flat);
			ok(illness);
		}
		assertEquals(Boolean.TRUE, document.getValue("F62_Diaet02"));
		assertNotEquals(Boolean.TRUE, document.getValue("F62_Gehoerlos02"));
		close(frame);
	}

	/**
	 * The real estate register of a new 2011 return: a property entered there becomes an instance
	 * of the real estate form, listed by the register; its income dialog then opens from that
	 * form and writes back; its rents are kept, typed from the form page or through the register.
	 */
	@Test
	public void realEstateRegisterTakesAPropertyWhoseIncomeDialogWritesBack() throws Exception {
		IFFrame frame = newReturn("2011", "liegenschaften");
		addProperty(frame, "2011");
		writesBack(frame, "F5", "com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegErtrag");
		groundLease(frame, false);
		groundLease(withCostsIncluded(frame, "2011", false), true);
		frame = newReturn("2011", "register");
		addProperty(frame, "2011");
		close(withCostsIncluded(frame, "2011", true));
	}

	/** The property's income dialog shows its rents button as the magnifier, which opens the rents. */
	@Test
	public void yieldsRentsButtonShowsTheMagnifier() throws Exception {
		IFFrame frame = newReturn("2011", "lupe");
		addProperty(frame, "2011");
		IFDialog returns = dialogFromForm(frame, "F5", "com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegErtrag");
		javax.swing.Icon icon = findButton(returns, "MIETZINS").getIcon();
		assertEquals("16x16", icon.getIconWidth() + "x" + icon.getIconHeight());
		later(findButton(returns, "MIETZINS"));
		ok(shownWith(com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegMietEinnahmen.class));
		ok(returns);
		close(frame);
	}

	/** The general questions of form 2 open, and tick the real estate the register holds. */
	@Test
	public void generalQuestionsTickTheRegisteredProperty() throws Exception {
		IFFrame frame = newReturn("2011", "fragen");
		addProperty(frame, "2011");
		final IFDialog dialog = dialogFromForm(frame, "F2", "com.calbetra.steuersznp2011.dialogs.grundangaben.AllgemeineSteuerungsfragen");
		waitFor(new Finder() {
			public Component find() {
				for (Component c : all(dialog))
					if (c instanceof AbstractButton && c instanceof IFComponent && "HatLiegenschaften".equals(((IFComponent) c).getModelId()) && ((AbstractButton) c).isSelected())
						return c;
				return null;
			}
		});
		ok(dialog);
		command(frame, "SAVE");
		close(frame);
		IFFrame reopened = open(new File(home, "fragen.sznp2011"));
		assertEquals(Boolean.TRUE, ((FormsDocument) reopened.getDocumentModel()).getValue("HatLiegenschaften"));
		close(reopened);
	}

	/** The income dialog's ground lease question: "Ja" chosen, or (after save and reopen) shown again. */
	static void groundLease(IFFrame frame, boolean chosen) throws Exception {
		if (chosen) {
			// the reopened return shows the register page first; the property is the next page
			command(frame, "FORM_F5");
			command(frame, "NEXT_PAGE");
		}
		IFDialog income = dialogFromForm(frame, "F5", "com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegErtrag");
		final Container lease = (Container) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(income))
					if (c instanceof com.calbetra.swing.IFRadioPanel && c.isShowing() && "F5E1.._ERBezBaurechtJaNein".equals(((IFComponent) c).getModelId()))
						return c;
				return null;
			}
		});
		AbstractButton yes = buttonLabelled(lease, "Ja");
		if (chosen)
			assertTrue(yes.isSelected());
		else
			later(yes);
		ok(income);
		if (chosen)
			assertEquals(Boolean.TRUE, ((FormsDocument) frame.getDocumentModel()).getValue("F5E100_ERBezBaurechtJaNein"));
	}

	@Test
	public void debtsDialogOpensFromItsFormAndWritesBack() throws Exception {
		IFFrame frame = newReturn("2011", "schulden");
		otherDebtsGiveTheirTotals(frame, "2011");
		close(frame);
	}

	/** Two debts typed into the other private debts, opened from form 6, give the debts' and interests' totals and stay in the return. */
	static void otherDebtsGiveTheirTotals(IFFrame frame, String year) throws Exception {
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		IFDialog dialog = dialogFromForm(frame, "F6", "com.calbetra.steuersznp" + year + ".dialogs.schulden.AnderePrivSchulden");
		final com.calbetra.swing.table.TableView debts = table(dialog, "F31_ANDEREPRIV");
		onEdt(() -> {
			com.calbetra.swing.table.IFTableModel rows = debts.getTableModel();
			for (String[] debt : new String[][] { { "Darlehen Eltern", "20000", "400" }, { "Kredit Garage", "5000", "250" } }) {
				int row = rows.getRowCount() - rows.getWorkingRowCount();
				typeCell(debts, row, rows.getColumnIndex("F31_ANDEREPRIVNAME"), debt[0]);
				typeCell(debts, row, rows.getColumnIndex("F31_ANDEREPRIVSCHULD02"), debt[1]);
				typeCell(debts, row, rows.getColumnIndex("F31_ANDEREPRIVZINS02"), debt[2]);
			}
			return null;
		});
		// the totals of the debts and their interests
		assertEquals(year, "25000 650", ((JTextComponent) field(dialog, "F31_TOTPVTSCHULD02")).getText().replaceAll("\\D", "") + " "
				+ ((JTextComponent) field(dialog, "F31_TotalPrivSchuldZinsInklBaukredit02")).getText().replaceAll("\\D", ""));
		ok(dialog);
		assertEquals(year, "Darlehen Eltern", document.getValue("F31_ANDEREPRIVNAME.0"));
		assertEquals(year, 25000, ((Number) document.getValue("F31_TOTPVTSCHULD02")).intValue());
	}

	@Test
	public void mortgageDebtsDialogsOpenFromTheirFormAndWriteBack() throws Exception {
		mortgageDebtStays("2010");
		mortgageDebtStays("2011");
	}

	/**
	 * Two mortgages typed in the mortgage debts opened from the other private debts, both dialogs
	 * confirmed: after save and reopen the table shows them and the other debts their totals.
	 */
	@Test
	public void mortgagesTypedFromTheOtherDebtsStayAfterReopen() throws Exception {
		IFFrame frame = rowsKeptAfterReopen(newReturn("2011", "grundpfand"), new TableDialog() {
			IFDialog debts;

			IFDialog open(IFFrame frame, boolean reopened) throws Exception {
				debts = dialogFromForm(frame, "F6", "com.calbetra.steuersznp2011.dialogs.schulden.AnderePrivSchulden");
				return dialogWithTable(debts, findButton(debts, "GRUNDPFANDSCHULDEN"));
			}

			void confirm(IFDialog dialog, boolean reopened) throws Exception {
				ok(dialog);
				if (reopened)
					assertEquals("450000 6500", ((JTextComponent) field(debts, "F31_ZWTOTPVTSCHULD02")).getText().replaceAll("\\D", "") + " "
							+ ((JTextComponent) field(debts, "F31_ZwischenTotInklBaukredit02")).getText().replaceAll("\\D", ""));
				ok(debts);
			}
		}, "F31_PRIVGRUND", new String[] { "F31_PRIVGRUNDNAME", "F31_PRIVGRUNDSCHULD02", "F31_PRIVGRUNDZINS02" },
				new String[][] { { "Kantonalbank", "300000", "4500" }, { "Raiffeisen", "150000", "2000" } });
		assertEquals(2000, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("F31_PRIVGRUNDZINS02.1")).intValue());
		close(frame);
	}

	/** A property entered in the year's real estate register becomes the first instance of the real estate form. */
	public static void addProperty(IFFrame frame, String year) throws Exception {
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		final IFDialog dialog = dialogFromForm(frame, "F5", "com.calbetra.steuersznp" + year + ".dialogs.liegenschaften.PrivLiegErfassung");
		later(button(dialog, "NeueLiegButton"));
		onEdt(new Callable<Object>() {
			public Object call() {
				// the canton chosen as the user chooses it, which the register answers
				((javax.swing.JComboBox) named(dialog, "KantonCombo")).setSelectedItem("SZ");
				for (Component c : all(dialog))
					if (c instanceof IFComponent && "F5E1.._GEMEINDE".equals(((IFComponent) c).getModelId()))
						((IFComponent) c).setValue("Schwyz");
					else if (c instanceof JTextComponent && "F5E1.._STEUER02".equals(((IFComponent) c).getModelId())) {
						((JTextComponent) c).setText("400000");
						((IFComponent) c).internalizeValue();
					}
				((JTextComponent) named(dialog, "Baujahr")).setText("1985");
				((IFComponent) named(dialog, "Baujahr")).internalizeValue();
				return null;
			}
		});
		later((AbstractButton) named(dialog, "ErfassenButton"));
		ok(dialog);
		assertEquals(year, "Schwyz", ((com.calbetra.model.IFList) document.findElement("F52_Gemeinde")).getValue(0));
		assertEquals(year, 1985, ((Number) document.getValue("F5E100_BAUJAHR")).intValue());
	}

	/**
	 * The 2011 maintenance costs, opened by a property's button in the real estate register:
	 * "effektiv" chosen, two invoices typed into the cells with their maintenance share in %
	 * give the total, which the register shows; after save and reopen the return keeps the
	 * invoices and the total.
	 */
	@Test
	public void maintenanceInvoicesOfAPropertyAreKept() throws Exception {
		maintenanceInvoicesKept("2011");
	}

	/** The maintenance invoices of the year's register (the 2011 dialog), as above. */
	static void maintenanceInvoicesKept(String year) throws Exception {
		IFFrame frame = newReturn(year, "unterhalt");
		final IFDialog register = dialogFromForm(frame, "F5", "com.calbetra.steuersznp" + year + ".dialogs.liegenschaften.PrivLiegErfassung");
		later(button(register, "NeueLiegButton"));
		onEdt(new Callable<Object>() {
			public Object call() {
				((IFComponent) named(register, "KantonCombo")).setValue("SZ");
				for (Component c : all(register))
					if (c instanceof IFComponent && "F5E1.._GEMEINDE".equals(((IFComponent) c).getModelId()))
						((IFComponent) c).setValue("Schwyz");
				return null;
			}
		});
		type(register, "F5E1.._STEUER02", "400000");
		later(button(register, "UnterhaltButton"));
		IFDialog costs = shownWith(com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegUnterhaltKosten.class);
		later(buttonLabelled(costs, "effektiv gem\u00e4ss folgender Liste - Total CHF"));
		final com.calbetra.swing.table.TableView invoices = table(costs, "F5E1.._UnterhaltEffTable");
		onEdt(new Callable<Object>() {
			public Object call() {
				com.calbetra.swing.table.IFTableModel rows = invoices.getTableModel();
				for (String[] invoice : new String[][] { { "Maler AG", "4000", "100" }, { "Dach AG", "2000", "50" } }) {
					int row = rows.getRowCount() - rows.getWorkingRowCount();
					typeCell(invoices, row, rows.getColumnIndex("F5E1.._UnterhaltRechnungssteller"), invoice[0]);
					typeCell(invoices, row, rows.getColumnIndex("F5E1.._UnterhaltRechnungsTotal"), invoice[1]);
					typeCell(invoices, row, rows.getColumnIndex("F5E1.._UnterhaltAnteilProz"), invoice[2]);
				}
				return null;
			}
		});
		assertEquals("5000", ((JTextComponent) field(costs, "F5E1.._UnterhaltEffektivKanton02")).getText().replaceAll("\\D", ""));
		ok(costs);
		assertEquals("5000", ((JTextComponent) named(register, "UnterhaltField02")).getText().replaceAll("\\D", ""));
		later(button(register, "ErfassenButton"));
		ok(register);
		File file = ((com.calbetra.storage.FileStorageItem) ((FormsDocument) frame.getDocumentModel()).getStorageItem()).getFile();
		command(frame, "SAVE");
		close(frame);
		IFFrame reopened = open(file);
		FormsDocument document = (FormsDocument) reopened.getDocumentModel();
		assertEquals("Dach AG", document.getValue("F5E100_UnterhaltRechnungssteller.1"));
		assertEquals(5000, ((Number) document.getValue("F5E100_UnterhaltTotKanton02")).intValue());
		close(reopened);
	}

	/**
	 * The 2011 flat-rate maintenance of a property built in 1985 whose rents (18000, 14400 net)
	 * and own rental value of 20000 are typed through the register's yields: the register shows
	 * the yield 34400; "pauschal" chosen in the maintenance costs gives 20 % of the gross yield,
	 * 7600, which the register takes; kept after save and reopen.
	 */
	@Test
	public void flatRateMaintenanceIsAShareOfTheYield() throws Exception {
		IFFrame frame = newReturn("2011", "unterhaltpauschal");
		addProperty(frame, "2011");
		frame = withCostsIncluded(frame, "2011", false);
		IFDialog register = dialogFromForm(frame, "F5", "com.calbetra.steuersznp2011.dialogs.liegenschaften.PrivLiegErfassung");
		later(button(register, "ErtragButton"));
		IFDialog returns = shownWith(com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegErtrag.class);
		type(returns, "F5E1.._ERMietwertKanton02", "20000");
		ok(returns);
		assertEquals("34400", ((JTextComponent) named(register, "ErtragField02")).getText().replaceAll("\\D", ""));
		later(button(register, "UnterhaltButton"));
		IFDialog costs = shownWith(com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegUnterhaltKosten.class);
		later(buttonLabelled(costs, "pauschal"));
		assertEquals("20", ((JTextComponent) field(costs, "F5E1.._UNTERPROZ02")).getText());
		assertEquals("7600", ((JTextComponent) field(costs, "F5E1.._UnterhaltPauschalKanton02")).getText().replaceAll("\\D", ""));
		ok(costs);
		assertEquals("7600", ((JTextComponent) named(register, "UnterhaltField02")).getText().replaceAll("\\D", ""));
		later(button(register, "ErfassenButton"));
		ok(register);
		File file = ((com.calbetra.storage.FileStorageItem) ((FormsDocument) frame.getDocumentModel()).getStorageItem()).getFile();
		command(frame, "SAVE");
		close(frame);
		IFFrame reopened = open(file);
		FormsDocument document = (FormsDocument) reopened.getDocumentModel();
		assertEquals(34400, ((Number) document.getValue("F5E100_ERTRAGTOT02")).intValue());
		assertEquals(7600, ((Number) document.getValue("F5E100_UnterhaltTotKanton02")).intValue());
		close(reopened);
	}

	/** The mortgage debts of a new return of the year: a debt entered in the dialog's table stays in the return. */
	static void mortgageDebtStays(String year) throws Exception {
		IFFrame frame = newReturn(year, "hypo" + System.nanoTime());
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		final IFDialog dialog = dialogFromForm(frame, "F6", "com.calbetra.steuersznp" + year + ".dialogs.schulden.PrivGrundpfandSchulden");
		firstRow(table(dialog, "F31_PRIVGRUND"), "F31_PRIVGRUNDNAME", "Kantonalbank Schwyz", "F31_PRIVGRUNDSCHULD02", Double.valueOf(350000));
		ok(dialog);
		assertEquals(year, "Kantonalbank Schwyz", document.getValue("F31_PRIVGRUNDNAME.0"));
		assertEquals(year, 350000, ((Number) document.getValue("F31_PRIVGRUNDSCHULD02.0")).intValue());
		close(frame);
	}

	/** 2010 and 2011: a lottery win with withholding tax and one without, typed into the lottery table, give the four totals (gross, without and with withholding tax, the tax), kept after save and reopen. */
	@Test
	public void lotteryWinsGiveTheirTotals() throws Exception {
		for (String year : new String[] { "2010", "2011" }) {
			final String lottery = "com.calbetra.steuersznp" + year + ".dialogs.wertschriften.Lotterie";
			final String[] withholding = "2010".equals(year) ? new String[] { "Ja", "Nein" } : new String[] { "mit VSt-Abzug", "ohne VSt-Abzug" };
			IFFrame frame = newReturn(year, "lotto");
			IFDialog dialog = dialogFromForm(frame, "F7", lottery);
			final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first(dialog, com.calbetra.swing.table.IFTable.class);
			onEdt(() -> {
				com.calbetra.swing.table.IFTableModel rows = table.getModel();
				String[][] wins = { { withholding[0], "Swisslos", "5000" }, { withholding[1], "Loterie Romande", "1200" } };
				for (String[] win : wins) {
					int row = rows.getRowCount() - rows.getWorkingRowCount();
					typeCell(table, row, rows.getColumnIndex("W1_VST"), win[0]);
					typeCell(table, row, rows.getColumnIndex("W1_NAMEGESELL"), win[1]);
					typeCell(table, row, rows.getColumnIndex("W1_BRUTGEWINN02"), win[2]);
				}
				return null;
			});
			assertEquals(year, "6200 1200 5000 1750", com.calbetra.steuersznp2009.DialogJobsTest.lotteryTotals(dialog));
			ok(dialog);
			command(frame, "SAVE");
			close(frame);
			frame = open(new File(home, "lotto.sznp" + year));
			assertEquals("Loterie Romande", ((FormsDocument) frame.getDocumentModel()).getValue("W1_NAMEGESELL.1"));
			dialog = dialogFromForm(frame, "F7", lottery);
			assertEquals(year, "6200 1200 5000 1750", com.calbetra.steuersznp2009.DialogJobsTest.lotteryTotals(dialog));
			cancel(dialog);
			close(frame);
		}
	}

	/** A new return of the year; the dialog opens from its form's button, 5'000 typed into the column of its table's first row stays in the return after OK (its totals are read only). */
	static void rowWritesBack(String year, String formset, String dialog, String column) throws Exception {
		IFFrame frame = newReturn(year, dialog.replace('.', '-') + System.nanoTime());
		final IFDialog shown = dialogFromForm(frame, formset, "com.calbetra.steuersznp" + year + ".dialogs." + dialog);
		final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) waitFor(new Finder() {
			public Component find() {
				Component c = first(shown, com.calbetra.swing.table.IFTable.class);
				return c != null && c.isShowing() ? c : null;
			}
		});
		onEdt(() -> {
			if (table.getModel().getWorkingRowCount() == 0)
				table.getModel().addRowBefore(table.getModel().getRowCount());
			typeCell(table, 0, table.getModel().getColumnIndex(column), "5000");
			return null;
		});
		ok(shown);
		assertEquals(dialog, 5000, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue(column + ".0")).intValue());
		close(frame);
	}

	/**
	 * Self-employment: a 2010 dialog writes back; a business entered in the 2011 base data becomes
	 * an instance of the business form, listed by the base data, whose income statement then
	 * opens from that form and writes back; the business's debts typed are kept.
	 */
	@Test
	public void selfEmploymentDialogOpensFromItsFormAndWritesBack() throws Exception {
		IFFrame frame = newReturn("2011", "geschaeft");
		addBusiness(frame, "2011");
		writesBack(frame, "F10", "com.calbetra.steuersznp2011.dialogs.selbststaendig.Erfolgsrechnung");
		withBookkeeping(businessDebtsTyped(frame, "2011"), "2011");
	}

	/**
	 * The business's properties, opened by the business summary's button: two properties typed
	 * into the table's columns, with the start less the disposals, which give the book value
	 * before depreciation and the closing value in the grey cells of the dialog, whose properties
	 * stand beside their labels, and the depreciation's percentage, which gives its
	 * amount, or (the second) then the amount, which gives the percentage, its share with decimals,
	 * the amount kept as typed; after save and reopen the table shows them again and the summary
	 * their tax values' total.
	 */
	@Test
	public void businessPropertiesTypedShowInTheSummary() throws Exception {
		for (final String year : new String[] { "2010", "2011" }) {
			IFFrame frame = newReturn(year, "geschaeftsliegenschaften");
			addBusiness(frame, year);
			frame = rowsKeptAfterReopen(frame, new TableDialog() {
				IFDialog summary;

				IFDialog open(IFFrame frame, boolean reopened) throws Exception {
					if (reopened) {
						// the reopened return shows form 10's own page; the business's page is the next
						command(frame, "FORM_F10");
						command(frame, "NEXT_PAGE");
					}
					summary = dialogFromForm(frame, "F10", "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.Zusammenfassung");
					later((AbstractButton) named(summary, "LupeLiegenschaften"));
					return shownWith(Class.forName("com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.GeschaeftsLiegenschaften"));
				}

				void confirm(IFDialog dialog, boolean reopened) throws Exception {
					final com.calbetra.swing.table.TableView table = table(dialog, "F102.._GSLiegenschaften");
					if (!reopened)
						onEdt(() -> {
							typeCell(table, 1, table.getTableModel().getColumnIndex("F102.._GLABSABZ02"), "16000");
							return null;
						});
					// the grey cells: the book value before depreciation, 245000 at the start less 20000
					// disposed of, and the closing value after the 16000 of depreciation
					final com.calbetra.swing.table.IFTableModel rows = table.getTableModel();
					assertEquals("225000 209000", onEdt(() -> rows.getValue(1, rows.getColumnIndex("F102.._GLWertVorAbschreibung")) + " " + rows.getValue(1, rows.getColumnIndex("F102.._GLBUCHWERT02"))));
					if (reopened)
						assertEquals(year, "7.11", onEdt(() -> ((JTextComponent) com.calbetra.steuersznp2012.ReturnWindowSupport.cell(table, 1, rows.getColumnIndex("F102.._GLAbsAbzProzent"))).getText()));
					// the dialog shows the properties beside their labels, its OK within the screen
					final AbstractButton okButton = findButton(dialog, "OK");
					assertTrue(dialog.getBounds().toString(), onEdt(() -> new java.awt.Rectangle(java.awt.Toolkit.getDefaultToolkit().getScreenSize())
							.contains(new java.awt.Rectangle(okButton.getLocationOnScreen(), okButton.getSize()))));
					ok(dialog);
					if (reopened)
						assertEquals(year, "400000", ((JTextComponent) field(summary, "F102.._GLSTEUERWERTTOT02HauptD")).getText().replaceAll("\\D", ""));
					ok(summary);
				}
			}, "F102.._GSLiegenschaften", new String[] { "F102.._GLStrasse", "F102.._GLSTEUERWERT02", "F102.._GLBWERTANFANG02", "F102.._GLABGAENGE02", "F102.._GLAbsAbzProzent" },
					new String[][] { { "Werkstatt Bahnhofstrasse", "250000", "200000", "", "5" }, { "Lager Dorfplatz", "150000", "245000", "20000", "" } });
			FormsDocument document = (FormsDocument) frame.getDocumentModel();
			assertEquals(year, 150000, ((Number) document.getValue("F10200_GLSTEUERWERT02.1")).intValue());
			// 5% of 200000; 16000 of 225000 are 7.11%, the 16000 kept
			assertEquals(year, 10000, ((Number) document.getValue("F10200_GLABSABZ02.0")).intValue());
			assertEquals(year, 16000, ((Number) document.getValue("F10200_GLABSABZ02.1")).intValue());
			assertEquals(year, 7.11, ((Number) document.getValue("F10200_GLAbsAbzProzent.1")).doubleValue(), 0.005);
			close(frame);
		}
	}

	/**
	 * The property's rental income, opened from its form page or through the real estate register
	 * (its income, the rents' button), "inkl. Nebenkosten" and the flat-rate utilities chosen, two
	 * rents typed: the gross total, and the net total less the 20% the percentage field starts with
	 * (not typed); a Yes and the totals after save and reopen; gives the reopened window.
	 */
	static IFFrame withCostsIncluded(IFFrame frame, String year, boolean throughRegister) throws Exception {
		String dialogs = "com.calbetra.steuersznp" + year + ".dialogs.liegenschaften.";
		IFDialog register = null, returns = null, income;
		if (throughRegister) {
			// form 5 shows the property's page; the register's page is the one before
			command(frame, "FORM_F5");
			command(frame, "PREVIOUS_PAGE");
			register = dialogFromForm(frame, "F5", dialogs + "PrivLiegErfassung");
			later(button(register, "ErtragButton"));
			returns = shownWith(Class.forName(dialogs + "LiegErtrag"));
			later(findButton(returns, "MIETZINS"));
			income = shownWith(Class.forName(dialogs + "LiegMietEinnahmen"));
		} else
			income = dialogFromForm(frame, "F5", dialogs + "LiegMietEinnahmen");
		for (Component c : all(income))
			if (c instanceof AbstractButton && "inkl. Nebenkosten".equals(((AbstractButton) c).getText()))
				later((AbstractButton) c);
		later(buttonLabelled(income, "pauschal (max. 20%)"));
		final com.calbetra.swing.table.TableView rents = table(income, "F5E1.._MieteinnahmenTable");
		onEdt(() -> {
			com.calbetra.swing.table.IFTableModel rows = rents.getTableModel();
			// typed into the table's empty last row, which extends the table
			for (String[] rent : new String[][] { { "Meier", "12000" }, { "Huber", "6000" } }) {
				int row = rows.getRowCount() - rows.getWorkingRowCount();
				typeCell(rents, row, rows.getColumnIndex("F5E1.._MietenMieter"), rent[0]);
				typeCell(rents, row, rows.getColumnIndex("F5E1.._Mieten02"), rent[1]);
			}
			return null;
		});
		assertEquals(year, "18000", ((JTextComponent) field(income, "F5E1.._MietenBrutto")).getText().replaceAll("\\D", ""));
		ok(income);
		if (throughRegister) {
			ok(returns);
			// asked whether to save the property's changes, the user does
			later(findButton(register, "OK"));
			later((AbstractButton) waitFor(new Finder() {
				public Component find() {
					return answer("nderungen vorgenommen", "Speichern");
				}
			}));
			closes(register);
		}
		File file = ((com.calbetra.storage.FileStorageItem) ((FormsDocument) frame.getDocumentModel()).getStorageItem()).getFile();
		command(frame, "SAVE");
		close(frame);
		IFFrame reopened = open(file);
		FormsDocument document = (FormsDocument) reopened.getDocumentModel();
		assertEquals(year, Boolean.TRUE, document.getValue("F51E100_woNebenkosten"));
		assertEquals(year, 18000, ((Number) document.getValue("F5E100_MietenBrutto")).intValue());
		assertEquals(year, 14400, ((Number) document.getValue("F5E100_MietenNetto")).intValue());
		return reopened;
	}

	/**
	 * The second-pillar pensions, opened by the pensions button of form 3's pensions dialog: two
	 * pensions typed at 80%, one from before 2002 (its taxable share follows the birth year: 80%) and one
	 * later (100% as soon as its start is typed); after save and reopen the return holds both, the pensions' total and the
	 * dialog shows them again; gives the reopened window.
	 */
	static IFFrame pensionsTyped(IFFrame frame, final String year) throws Exception {
		final String dialogs = "com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.";
		frame = rowsKeptAfterReopen(frame, new TableDialog() {
			IFDialog pensions;

			IFDialog open(IFFrame frame, boolean reopened) throws Exception {
				pensions = dialogFromForm(frame, "F3", dialogs + "EinkuenfteVers");
				later(findButton(pensions, "RENTEMANN"));
				return shownWith(Class.forName(dialogs + "RentenPension"));
			}

			void confirm(IFDialog pension, boolean reopened) throws Exception {
				final com.calbetra.swing.table.TableView table = table(pension, "RE1_RenteSaeule2");
				// the later pension, typed at 80%, is taxed in full at once, its rate no longer to be chosen
				assertEquals(year, "100 12000 false", onEdt(() -> table.getTableModel().getValue(1, table.getTableModel().getColumnIndex("RE1_RenteSaeule2Prozent")) + " " + table.getTableModel().getValue(1, table.getTableModel().getColumnIndex("RE1_RenteSaeule2Wert02"))
						+ " " + com.calbetra.steuersznp2012.ReturnWindowSupport.cell(table, 1, table.getTableModel().getColumnIndex("RE1_RenteSaeule2Prozent")).isEnabled()));
				ok(pension);
				// the pensions dialog shows their total
				assertEquals(year, "36000", ((JTextComponent) field(pensions, "RE1_RenteSaeule2TotalMann")).getText().replaceAll("\\D", ""));
				ok(pensions);
			}
		}, "RE1_RenteSaeule2", new String[] { "RE1_RenteSaeule2Bezeichnung", "RE1_RenteSaeule2Prozent", "RE1_RenteSaeule2Beginn", "RE1_RenteSaeule2Betrag02" },
				new String[][] { { "Pensionskasse Schwyz", "80", "2010".equals(year) ? "01.03.1998" : "01.02.2011", "24000" }, { "Sammelstiftung", "80", "2010".equals(year) ? "01.07.2005" : "01.07.2011", "12000" } });
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals(year, "Pensionskasse Schwyz", document.getValue("RE1_RenteSaeule2Bezeichnung.0"));
		assertEquals(year, 12000, ((Number) document.getValue("RE1_RenteSaeule2Betrag02.1")).intValue());
		// 2010: the pension from 1998 at 80% and the one from 2005 at 100%; 2011 takes starts from 2011 on: 100%
		assertEquals(year, "2010".equals(year) ? 80 : 100, ((Number) document.getValue("RE1_RenteSaeule2Prozent.0")).intValue());
		assertEquals(year, "2010".equals(year) ? 19200 : 24000, ((Number) document.getValue("RE1_RenteSaeule2Wert02.0")).intValue());
		assertEquals(year, 36000, ((Number) document.getValue("RE1_RenteSaeule2TotalMann")).intValue());
		return frame;
	}

	/**
	 * The business debts, opened from the business's form page (headed by its name): two debts typed, the first a
	 * mortgage; after save and reopen the return holds both with the debts' and interests' totals
	 * and the dialog shows them again; gives the reopened window.
	 */
	static IFFrame businessDebtsTyped(IFFrame frame, final String year) throws Exception {
		frame = rowsKeptAfterReopen(frame, new TableDialog() {
			IFDialog open(IFFrame frame, boolean reopened) throws Exception {
				if (reopened) {
					// the reopened return shows form 10's own page; the business's page is the next
					command(frame, "FORM_F10");
					command(frame, "NEXT_PAGE");
				}
				return dialogFromForm(frame, "F10", "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.GeschaeftsSchulden");
			}

			void confirm(IFDialog dialog, boolean reopened) throws Exception {
				final com.calbetra.swing.table.TableView table = table(dialog, "F104.._GeschaeftsSchulden");
				// the heading names the business
				String heading = "";
				for (Component c : all(dialog))
					if (c instanceof javax.swing.JLabel && String.valueOf(((javax.swing.JLabel) c).getText()).startsWith("<html><b><i>"))
						heading = ((javax.swing.JLabel) c).getText();
				assertTrue(year + " " + heading, heading.contains("Schreinerei"));
				if (!reopened)
					onEdt(() -> {
						// the mortgage's box is the row's only button
						((AbstractButton) first((Container) table.getRow(0), AbstractButton.class)).doClick();
						return null;
					});
				else
					// the debts' total under the table
					assertEquals(year, "170000", ((JTextComponent) field(dialog, "F104.._SchuldenTotal")).getText().replaceAll("\\D", ""));
				ok(dialog);
			}
		}, "F104.._GeschaeftsSchulden", new String[] { "F104.._SchuldenBezeichnung", "F104.._SchuldenBetrag", "F104.._SchuldenZinsen" },
				new String[][] { { "Kantonalbank Schwyz", "150000", "3000" }, { "Holzhandel AG", "20000", "500" } });
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals(year, "Kantonalbank Schwyz", document.getValue("F10400_SchuldenBezeichnung.0"));
		assertEquals(year, Boolean.TRUE, document.getValue("F10400_SchuldenGrundpfand.0"));
		assertEquals(year, 20000, ((Number) document.getValue("F10400_SchuldenBetrag.1")).intValue());
		assertEquals(year, 3500, ((Number) document.getValue("F10400_SchuldenZinsenTotal")).intValue());
		return frame;
	}

	/** How a dialog with a table is opened from the return, and confirmed. */
	abstract static class TableDialog {
		/** Opens the dialog; reopened: in the return saved and opened again. */
		abstract IFDialog open(IFFrame frame, boolean reopened) throws Exception;

		/** Confirms the dialog once its rows are typed or, reopened, shown. */
		void confirm(IFDialog dialog, boolean reopened) throws Exception {
			ok(dialog);
		}
	}

	/**
	 * Types the rows into the table of the dialog, each into the table's empty last row (which
	 * extends the table), confirms it, saves the return and opens it again; the dialog, opened
	 * again, shows the second row. Gives the reopened window.
	 */
	static IFFrame rowsKeptAfterReopen(IFFrame frame, TableDialog dialog, String tableId, final String[] columns, final String[][] rows) throws Exception {
		File file = ((com.calbetra.storage.FileStorageItem) ((FormsDocument) frame.getDocumentModel()).getStorageItem()).getFile();
		for (boolean reopened : new boolean[] { false, true }) {
			IFDialog shown = dialog.open(frame, reopened);
			final com.calbetra.swing.table.TableView table = table(shown, tableId);
			final com.calbetra.swing.table.IFTableModel model = table.getTableModel();
			if (!reopened)
				onEdt(() -> {
					for (String[] typed : rows) {
						int row = model.getRowCount() - model.getWorkingRowCount();
						for (int i = 0; i < columns.length; i++)
							typeCell(table, row, model.getColumnIndex(columns[i]), typed[i]);
					}
					return null;
				});
			else
				assertEquals(tableId, rows[1][0], onEdt(() -> model.getValue(1, model.getColumnIndex(columns[0]))));
			dialog.confirm(shown, reopened);
			if (!reopened) {
				command(frame, "SAVE");
				close(frame);
				frame = open(file);
			}
		}
		return frame;
	}

	/** The dialog that shows a panel of the class, once it shows. */
	static IFDialog shownWith(final Class<?> panel) throws Exception {
		return (IFDialog) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w instanceof IFDialog && w.isShowing() && first(w, panel) != null)
						return w;
				return null;
			}
		});
	}

	/** 2011: two firms typed into the partnerships, each with its own losses, keep them after save and reopen. */
	@Test
	public void partnershipLossesAreKeptPerFirm() throws Exception {
		close(partnershipLossesPerFirm(newReturn("2011", "kollektiv"), "2011"));
	}

	/**
	 * Two firms typed into the partnership dialog of form 3, each row's "Verluste" button opening
	 * its losses: 5000 (year -1) and 4000 (year -2) for the first, 700 and 300 for the second, OK,
	 * OK, save, reopen: each row keeps its own losses, the row's canton total (9000, 1000) and its
	 * loss dialog shows them again.
	 */
	static IFFrame partnershipLossesPerFirm(IFFrame frame, String year) throws Exception {
		String[][] firms = { { "Muster & Co", "5000", "4000", "9000" }, { "Beispiel AG", "700", "300", "1000" } };
		for (int round = 0; round < 2; round++) {
			IFDialog partnerships = dialogFromForm(frame, "F3", "com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.KollektKomGesellschaft");
			final com.calbetra.swing.table.TableView table = table(partnerships, "E1_KommanditTable");
			final com.calbetra.swing.table.IFTableModel rows = table.getTableModel();
			for (int row = 0; row < firms.length; row++) {
				final int typed = row;
				final String firm = firms[row][0];
				if (round == 0)
					onEdt(new Callable<Object>() {
						public Object call() {
							typeCell(table, typed, rows.getColumnIndex("E1_KommanditFirma"), firm);
							return null;
						}
					});
				java.util.List<AbstractButton> buttons = new java.util.ArrayList<AbstractButton>();
				for (Component c : all(table))
					if (c instanceof AbstractButton && c.getParent() instanceof com.calbetra.swing.table.TableButtonPanel)
						buttons.add((AbstractButton) c);
				later(buttons.get(row));
				IFDialog losses = shownWith(Class.forName("com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.KollektKomVerluste"));
				String labels = "";
				for (Component c : all(losses))
					if (c instanceof javax.swing.JLabel)
						labels += ((javax.swing.JLabel) c).getText() + "|";
				assertTrue(labels, labels.contains("|" + firms[row][0] + "|"));
				if (round == 0) {
					type(losses, "E1_VerlustKanton1", firms[row][1]);
					type(losses, "E1_VerlustKanton2", firms[row][2]);
				} else
					assertEquals(firms[row][1], ((JTextComponent) field(losses, "E1_VerlustKanton1")).getText().replaceAll("\\D", ""));
				ok(losses);
				assertEquals(firms[row][3], String.valueOf(rows.getValue(row, rows.getColumnIndex("E1_VerlustKantonTotal"))));
			}
			// the button column's blank title (2010) aside
			assertEquals("[Name/Ort der Firma, Eigentümer, Anteil Einkünfte, Vermögensanteile, Verluste]", columnTitles(partnerships).replace(", ,", ","));
			ok(partnerships);
			if (round == 0) {
				command(frame, "SAVE");
				close(frame);
				frame = open(new File(home, "kollektiv.sznp" + year));
			}
		}
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals(4000, ((Number) document.getValue("E1_VerlustKanton2.0")).intValue());
		assertEquals(700, ((Number) document.getValue("E1_VerlustKanton1.1")).intValue());
		return frame;
	}

	/** The summary of the business, "mit Buchhaltung" chosen there: after save and reopen the business has bookkeeping. */
	static void withBookkeeping(IFFrame frame, String year) throws Exception {
		IFDialog dialog = dialogFromForm(frame, "F10", "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.Zusammenfassung");
		// the summary shows the bookkeeping the base data gave the business
		assertTrue(year, ((AbstractButton) named(dialog, "radioMitBuchhaltung")).isSelected());
		later((AbstractButton) named(dialog, "radioMitBuchhaltung"));
		ok(dialog);
		command(frame, "SAVE");
		close(frame);
		IFFrame reopened = open(new File(home, "geschaeft.sznp" + year));
		assertEquals(year, Boolean.TRUE, ((FormsDocument) reopened.getDocumentModel()).getValue("F10100_HatBuha"));
		close(reopened);
	}

	/** A property of the business, typed into the first row of its properties, opened by the business summary's button; OK on both. */
	public static void addBusinessProperty(IFFrame frame, String year, final String[] columns, final String[] values) throws Exception {
		IFDialog summary = dialogFromForm(frame, "F10", "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.Zusammenfassung");
		later((AbstractButton) named(summary, "LupeLiegenschaften"));
		IFDialog dialog = shownWith(Class.forName("com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.GeschaeftsLiegenschaften"));
		final com.calbetra.swing.table.TableView table = table(dialog, "F102.._GSLiegenschaften");
		onEdt(() -> {
			for (int i = 0; i < columns.length; i++)
				typeCell(table, 0, table.getTableModel().getColumnIndex(columns[i]), values[i]);
			return null;
		});
		ok(dialog);
		ok(summary);
	}

	/** A business entered in the base data dialog of the self-employment form becomes an instance of the business form. */
	public static void addBusiness(IFFrame frame, final String year) throws Exception {
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		final IFDialog dialog = dialogFromForm(frame, "F10", "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.Grundangaben");
		later(button(dialog, "ButtonNeuerEintrag"));
		onEdt(new Callable<Object>() {
			public Object call() {
				((javax.swing.JComboBox) named(dialog, "InhaberComboBox")).setSelectedIndex(0);
				for (Component c : all(dialog))
					if (c instanceof JTextComponent && ("GName".equals(c.getName()) || "GAdresse".equals(c.getName()))) {
						((JTextComponent) c).setText("GName".equals(c.getName()) ? "Schreinerei" : "Schwyz");
						((IFComponent) c).internalizeValue();
					} else if (c instanceof JTextComponent && year.compareTo("2010") < 0 && ("JahrVon".equals(c.getName()) || "JahrBis".equals(c.getName()))) {
						// 2008 and 2009 ask for the business year
						((JTextComponent) c).setText(("JahrVon".equals(c.getName()) ? "01.01." : "31.12.") + year);
						((IFComponent) c).internalizeValue();
					}
				((AbstractButton) named(dialog, "radioBuchhaltungYes02")).doClick();
				return null;
			}
		});
		later((AbstractButton) named(dialog, "ButtonErfassen"));
		ok(dialog);
		assertEquals("Schreinerei", ((com.calbetra.model.IFList) document.findElement("F101_GESNAME")).getValue(0));
		// with bookkeeping, as chosen
		assertEquals(Boolean.TRUE, ((com.calbetra.model.IFList) document.findElement("F101_KAUFBUCH02")).getValue(0));
		// the business's pages begin with its main form, next after the form's own page
		assertEquals("F101-00", document.getConfig().getFormComponent("F10").getFormNameAt(1));
	}

	/**
	 * A saved business renamed to another business's name, the entry then given up ("Erfassung
	 * abbrechen"): the business stays, under its own name.
	 */
	@Test
	public void renamedBusinessGivenUpStays() throws Exception {
		IFFrame frame = newReturn("2011", "doppelt");
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		final IFDialog dialog = dialogFromForm(frame, "F10", "com.calbetra.steuersznp2011.dialogs.selbststaendig.Grundangaben");
		for (final String name : new String[] { "Schreinerei", "Baeckerei" }) {
			later(button(dialog, "ButtonNeuerEintrag"));
			onEdt(() -> {
				((javax.swing.JComboBox) named(dialog, "InhaberComboBox")).setSelectedIndex(0);
				for (Component c : all(dialog))
					if (c instanceof JTextComponent && ("GName".equals(c.getName()) || "GAdresse".equals(c.getName()))) {
						((JTextComponent) c).setText("GName".equals(c.getName()) ? name : "Schwyz");
						((IFComponent) c).internalizeValue();
					}
				((AbstractButton) named(dialog, "radioBuchhaltungYes02")).doClick();
				return null;
			});
			later((AbstractButton) named(dialog, "ButtonErfassen"));
		}
		onEdt(() -> {
			JTextComponent name = (JTextComponent) named(dialog, "GName");
			name.setText("Schreinerei");
			((IFComponent) name).internalizeValue();
			return null;
		});
		later((AbstractButton) named(dialog, "ButtonErfassen"));
		later((AbstractButton) waitFor(new Finder() {
			public Component find() {
				return answer("bereits ein Gesch\u00e4ft", "Erfassung abbrechen");
			}
		}));
		waitFor(new Finder() {
			public Component find() {
				JTextComponent name = (JTextComponent) named(dialog, "GName");
				return "Baeckerei".equals(name.getText()) ? name : null;
			}
		});
		ok(dialog);
		com.calbetra.model.IFList names = (com.calbetra.model.IFList) document.findElement("F101_GESNAME");
		assertEquals("Schreinerei Baeckerei", names.getValue(0) + " " + names.getValue(1));
		close(frame);
	}

	@Test
	public void specialDeclarationDialogsOpenFromTheirFormAndWriteBack() throws Exception {
		rowWritesBack("2010", "F8", "spezialdeklarationen.SpezSchenkung", "F71_SCHENKBET");
		rowWritesBack("2011", "F8", "spezialdeklarationen.SpezErbschaft", "F71_ERBSCHBET");
	}

	@Test
	public void alimonyDialogOpensFromItsFormAndWritesBack() throws Exception {
		IFFrame frame = newReturn("2010", "alimente");
		final FormsDocument document = (FormsDocument) frame.getDocumentModel();
		// the child as the personal data dialog enters it; who pays its alimony goes in its row
		addRow(document, "K1_KinderTable", "K1_KINAM", "Lea");
		final IFDialog dialog = dialogFromForm(frame, "K", "com.calbetra.steuersznp2010.dialogs.alimente.AlimenteKinder");
		// the first table (basic data) takes who pays, in the child's row
		firstRow(table(dialog, "K1_KinderTable"), "K1_KIUNTADR", "Peter Muster, Schwyz");
		ok(dialog);
		assertEquals("Peter Muster, Schwyz", document.getValue("K1_KIUNTADR.0"));
		close(frame);
	}

	/**
	 * Alimony from and to the former partner in a 2011 return imported from a 2010 return: the imported row (Meier Eva, 12000) shows in
	 * form 3's dialog, 6000 typed into its next row and 12000 into form 4's give 18000 and 12000 on the lines, kept after save and reopen.
	 */
	@Test
	public void alimonyOfTheFormerPartnerIsKept() throws Exception {
		final File prior = new File(app.getDefaultImportPath(), "expartner.sznp2010");
		try {
			onEdt(() -> {
				FormsDocument old = app.createDocument("SZnP2010");
				old.setStorageItem(app.getStorage(com.calbetra.forms.model.DocumentApplication.DOCUMENT_STORAGE).getItem(prior.getPath()));
				com.calbetra.steuersznp2009.ToolJobsTest.row(old, "AU1_ErhaltenTable", new Object[] { "AU1_ErhaltenName", "Meier Eva", "AU1_ErhaltenBetrag", Long.valueOf(12000) });
				old.save(null);
				return null;
			});
			create("Steuererkl\u00e4rung 2011 Nat\u00fcrliche Personen", new File(home, "expartner.sznp2011"));
			IFFrame frame = documentFrame("expartner.sznp2011");
			Window first = ImportWizardJobTest.shown(com.calbetra.steuersznp2011.dialogs.importwizard.Import1.class);
			later(ImportWizardJobTest.button(first, "Weiter mit Datenimport"));
			later(ImportWizardJobTest.button(first, "Weiter"));
			later(ImportWizardJobTest.button(ImportWizardJobTest.shown(com.calbetra.steuersznp2011.dialogs.importwizard.Import2.class), "Importieren"));
			final Window report = ImportWizardJobTest.shown(com.calbetra.util.MessageDialog.class);
			onEdt(() -> { report.dispose(); return null; });
			File file = new File(home, "expartner-importiert.sznp2011");
			approve(chooser(), file);
			String[][] sides = { { "F3", "einkuenfte.ErhalteneAlimenteUndUnterhaltsleistungen", "UNTERHALTELTERN", "AU1_Erhalten", "18000" },
					{ "F4", "abzuege.BezahlteAlimenteUndUnterhaltsleistungen", "Eheteil", "AU1_Bezahlt", "12000" } };
			for (int round = 0; round < 2; round++) {
				for (final String[] side : sides) {
					IFDialog owner = dialogFromForm(frame, side[0], "com.calbetra.steuersznp2011.dialogs." + side[1]);
					later(findButton(owner, side[2]));
					IFDialog dialog = shownWith(com.calbetra.steuersznp2011.dialogs.alimente.AlimenteEltern.class);
					final com.calbetra.swing.table.TableView table = table(dialog, side[3] + "Table");
					final int name = table.getTableModel().getColumnIndex(side[3] + "Name"), amount = table.getTableModel().getColumnIndex(side[3] + "Betrag");
					final boolean received = side[0].equals("F3");
					assertEquals(round == 0 && !received ? "" : "Meier Eva", onEdt(() -> ((JTextComponent) cell(table, 0, name)).getText()));
					if (round == 0)
						onEdt(() -> {
							typeCell(table, received ? 1 : 0, name, received ? "Meier Hans" : "Meier Eva");
							typeCell(table, received ? 1 : 0, amount, received ? "6000" : "12000");
							return null;
						});
					assertEquals(side[4], ((JTextComponent) field(dialog, side[3] + "Partner")).getText().replaceAll("\\D", ""));
					ok(dialog);
					assertEquals(side[4], ((JTextComponent) field(owner, side[3] + "Partner")).getText().replaceAll("\\D", ""));
					ok(owner);
				}
				if (round == 0) {
					command(frame, "SAVE");
					close(frame);
					frame = open(file);
				}
			}
			close(frame);
		} finally {
			prior.delete();
		}
	}

	@Test
	public void attachmentsDialogOpensFromItsFormAndWritesBack() throws Exception {
		IFFrame frame = newReturn("2011", "beilagen");
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		final IFDialog dialog = dialogFromForm(frame, "F9", "com.calbetra.steuersznp2011.dialogs.beilagen.BeilagenDialog");
		// the own attachments table takes a line of its own
		final com.calbetra.swing.table.TableView own = (com.calbetra.swing.table.TableView) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(dialog))
					if (c instanceof com.calbetra.swing.table.TableView && ((com.calbetra.swing.table.TableView) c).getTableModel() != null
							&& ((com.calbetra.swing.table.TableView) c).getTableModel().getColumnIndex("Beilagen_TextColumn") >= 0)
						return c;
				return null;
			}
		});
		firstRow(own, "Beilagen_TextColumn", "Lohnausweis");
		ok(dialog);
		assertEquals("Lohnausweis", document.getValue("Beilagen_TextColumn.0"));
		close(frame);
	}

	@Test
	public void printDialogOpensFromItsFormAndTakesTheBarcodePlace() throws Exception {
		for (String year : new String[] { "2010", "2011" }) {
			IFFrame frame = newReturn(year, "drucken");
			final FormsDocument document = (FormsDocument) frame.getDocumentModel();
			type(frame, "K1_Ort", "Schwyz");
			final IFDialog dialog = dialogFromForm(frame, "F9", "com.calbetra.steuersznp" + year + ".dialogs.drucken.PrintDialog");
			// the return checks without errors: the barcode sheet takes the place of the personal data
			waitFor(new Finder() {
				public Component find() {
					return "Schwyz".equals(document.getValue("K1_BarcodeOrt")) ? dialog : null;
				}
			});
			assertNotNull(year, document.getValue("K1_BarcodeDate"));
			cancel(dialog);

			close(frame);
		}
	}

	/**
	 * The ScanTax export stands in the document window's Debug menu, which a window gets while
	 * logging is on: the Schwyz start SteuerApplication.launch turns it on after building the
	 * application. The barcode sheet is printed with the official print of form 9's print dialog,
	 * whose fields bound to lists print their entries.
	 */
	@Test
	public void scanTaxExportAndBarcodeSheetHoldTheReturnsBarcodeData() throws Exception {
		com.calbetra.util.ErrorLog.setLoggingEnabled(true);
		final IFFrame frame;
		try {
			frame = newReturn("2011", "scantax");
		} finally {
			com.calbetra.util.ErrorLog.setLoggingEnabled(false);
		}
		type(frame, "K1_Nachname", "Muster");
		type(frame, "K1_Ort", "Schwyz");
		// Debug, Generate ScanTax XML: ScanTax02.xml in the user's home
		later((AbstractButton) waitFor(new Finder() {
			public Component find() {
				for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
					if ("Debug".equals(frame.getJMenuBar().getMenu(i).getText()))
						for (Component c : frame.getJMenuBar().getMenu(i).getMenuComponents())
							if (c instanceof AbstractButton && "Generate ScanTax XML".equals(((AbstractButton) c).getText()))
								return c;
				return null;
			}
		}));
		final File export = new File(home, "ScanTax02.xml");
		waitFor(new Finder() {
			public Component find() {
				return export.length() > 0 ? frame : null;
			}
		});
		String xml = new String(Files.readAllBytes(export.toPath()), "UTF-8");
		// the personal data form, its title from the year's list, one element a filled field
		assertTrue(xml, xml.contains("description=\"Personalien\""));
		assertTrue(xml, xml.contains("Muster"));
		assertTrue(xml, xml.contains("Schwyz"));
		// the official print, saved as PDF from form 9's print dialog, ends with the barcode sheet
		app.getPreferences().setBoolean("print.info", false);
		final IFDialog print = dialogFromForm(frame, "F9", "com.calbetra.steuersznp2011.dialogs.drucken.PrintDialog");
		later((AbstractButton) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(print))
					if (c instanceof AbstractButton && "Als PDF speichern...".equals(((AbstractButton) c).getText()) && c.isEnabled())
						return c;
				return null;
			}
		}));
		final File pdf = new File(home, "scantax.pdf");
		approve(chooser(), pdf);
		waitFor(new Finder() {
			public Component find() {
				try {
					return new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").trim().endsWith("%%EOF") ? frame : null;
				} catch (java.io.IOException notYet) {
					return null;
				}
			}
		});
		com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(pdf.getPath());
		int last = reader.getNumberOfPages();
		assertTrue(new com.lowagie.text.pdf.parser.PdfTextExtractor(reader).getTextFromPage(last).contains("Barcode-Beleg"));
		// a field bound to a list prints its entries (the new return's lists have none)
		for (int page = 1; page <= last; page++)
			assertFalse("page " + page, new com.lowagie.text.pdf.parser.PdfTextExtractor(reader).getTextFromPage(page).contains("ListEnumeration"));
		// its barcode drawn as filled bars
		assertTrue("the barcode's bars", new String(reader.getPageContent(last), "ISO-8859-1").split("\nf\n").length > 100);
		close(frame);
	}

	/**
	 * Form 4's page of 2010 is three sheets tall: saved as PDF from form 9's print dialog, then, reopened,
	 * all forms from the file menu's print dialog, a value typed low on it prints on a later sheet than
	 * the page's first line, on its label's line and sheet and clear of the lines beside it (printed one
	 * over the other at the sheet's foot, they were not); the reopened return printed again has nothing to save.
	 */
	@Test
	public void valueLowOnALongPagePrintsOnASheetOfItsOwn() throws Exception {
		IFFrame frame = newReturn("2010", "langeseite");
		type(frame, "K1_Ort", "Schwyz");
		command(frame, "FORM_F4");
		type(frame, "zwischenTotal02", "4715");
		app.getPreferences().setBoolean("print.info", false);
		// the first print fills the barcode's place and date into the return
		printPdf(frame, new File(home, "erster.pdf"), false);
		command(frame, "SAVE");
		close(frame);
		final IFFrame reopened = open(new File(home, "langeseite.sznp2010"));
		final File pdf = new File(home, "langeseite.pdf");
		printPdf(reopened, pdf, true);
		// each text the exporter draws: "1 0 0 1 x y Tm (text)Tj"
		java.util.regex.Pattern shown = java.util.regex.Pattern.compile("1 0 0 1 \\S+ (\\S+) Tm\\s*\\((.*)\\)Tj");
		com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(pdf.getPath());
		int first = 0, valuePage = 0, labelPage = 0;
		float value = 0, label = -100, nearest = 1000;
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			java.util.regex.Matcher m = shown.matcher(new String(reader.getPageContent(page), "ISO-8859-1"));
			java.util.List<Float> others = new java.util.ArrayList<Float>();
			float y = -1000;
			while (m.find()) {
				if (m.group(2).equals("F81_ZuwendungenTotal"))
					first = page;
				if (m.group(2).matches("4.?715"))
					y = Float.parseFloat(m.group(1));
				else if (m.group(2).equals("zwischenTotal02")) {
					label = Float.parseFloat(m.group(1));
					labelPage = page;
				} else
					others.add(Float.valueOf(m.group(1)));
			}
			if (y > -1000) {
				valuePage = page;
				value = y;
				for (float other : others)
					nearest = Math.min(nearest, Math.abs(other - y));
			}
		}
		assertTrue("form 4's page is printed", first > 0);
		assertTrue("the value on a later sheet: page " + valuePage + " after " + first, valuePage > first);
		assertEquals("its label on the same sheet", valuePage, labelPage);
		assertEquals("on its label's line", label, value, 4);
		assertTrue("clear of the lines beside it: " + nearest + " pt", nearest >= 10);
		assertTrue("above the sheet's foot", value > 20);
		assertFalse("only looked at and printed again: nothing to save", reopened.getAction("SAVE").isEnabled());
		close(reopened);
	}

	/** Saves the return as PDF from form 9's print dialog, or all its forms from the print dialog of the file menu's "Drucken...". */
	private static void printPdf(final IFFrame frame, final File pdf, boolean allForms) throws Exception {
		final Container print;
		if (allForms) {
			later(onEdt(new Callable<AbstractButton>() {
				public AbstractButton call() {
					return buttonLabelled(frame.getJMenuBar().getMenu(0).getPopupMenu(), "Drucken...");
				}
			}));
			print = shown(com.calbetra.forms.dialogs.PrintChooserDialog.class);
			later((AbstractButton) named(print, "AlleFormulareRadio"));
		} else
			print = dialogFromForm(frame, "F9", "com.calbetra.steuersznp2010.dialogs.drucken.PrintDialog");
		final String export = allForms ? "Als PDF exportieren..." : "Als PDF speichern...";
		later((AbstractButton) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(print))
					if (c instanceof AbstractButton && export.equals(((AbstractButton) c).getText()) && c.isEnabled())
						return c;
				return null;
			}
		}));
		approve(chooser(), pdf);
		waitFor(new Finder() {
			public Component find() {
				try {
					return new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").trim().endsWith("%%EOF") ? frame : null;
				} catch (java.io.IOException notYet) {
					return null;
				}
			}
		});
	}

	@Test
	public void twoEntitledChildrenGiveTheDeductionOfTheTable() throws Exception {
		IFFrame frame = newReturn("2011", "kinder");
		final FormsDocument document = (FormsDocument) frame.getDocumentModel();
		command(frame, "FORM_K");
		Object total = onEdt(new Callable<Object>() {
			public Object call() {
				com.calbetra.swing.table.IFTableModel children = (com.calbetra.swing.table.IFTableModel) document.findElement("K1_KinderTable");
				for (String name : new String[] { "Anna", "Beat" }) {
					int row = children.getRowCount();
					children.addRowBefore(row);
					children.setValue(row, children.getColumnIndex("K1_KindID"), String.valueOf(row + 1));
					children.setValue(row, children.getColumnIndex("K1_KINAM"), name);
					children.setValue(row, children.getColumnIndex("K1_KindAbzugsberechtigt"), Boolean.TRUE);
				}
				return document.getValue("K1_KinderAbzugTotal");
			}
		});
		// the canton deduction of the 2011 rows of the child-deduction table (szc), for each child
		assertEquals(12000L, ((Number) total).longValue());
		close(frame);
	}

	@Test
	public void securitiesDaRUSDialogOpensFromItsFormAndWritesBack() throws Exception {
		dialogWritesBack("2011", "F7", "wertschriften.darus.DaRusDialog");
	}

	/**
	 * The securities directory of a new 2011 return: two positions (a savings account and a
	 * current account) entered in the manual entry panel go into the directory's table, and
	 * after OK the return holds both rows.
	 */
	@Test
	public void securitiesDirectoryTakesTwoPositions() throws Exception {
		IFFrame frame = newReturn("2011", "wertschriften");
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		IFDialog dialog = dialogFromForm(frame, "F7", "com.calbetra.steuersznp2011.dialogs.wertschriften.Wertschriften");
		// a number of shares without their title: the warning lists it
		chooseKind(dialog, "AK");
		type(dialog, "Amount", "5");
		later(button(dialog, "NeuerEintragButton"));
		final AbstractButton warned = (AbstractButton) waitFor(new Finder() {
			public Component find() {
				return answer("obligatorischen Felder", "OK");
			}
		});
		assertEquals("Warnung", ((java.awt.Dialog) SwingUtilities.getWindowAncestor(warned)).getTitle());
		later(warned);
		// interest of 200 and more: a savings account with withholding tax asks nothing further
		position(dialog, "SK", "CH93 0076 2011 6238 5295 7", "Sparkonto Kantonalbank", "25000", "250");
		position(dialog, "KK", "CH56 0483 5012 3456 7800 9", "Privatkonto Post", "8000", "5");
		// a share of the sample price list kursliste2011: its German title and class A
		listedShare(dialog, "2345678", "100");
		okKeepsPositions(dialog, document, "SK", "Sparkonto Kantonalbank", "KK", "Privatkonto Post");
		assertEquals("Aktien", document.getValue("WX2_ValorName.2"));
		assertTrue(String.valueOf(document.getValue("WX2_ValorInfo.2")), String.valueOf(document.getValue("WX2_ValorInfo.2")).startsWith("Beispiel Industrie AG - Namenaktie"));
		assertEquals("A", document.getValue("WX2_TaxClasses.2"));
		// the accounts with withholding tax "Ja" are of class A
		assertEquals("A", document.getValue("WX2_TaxClasses.0"));
		assertEquals("A", document.getValue("WX2_TaxClasses.1"));
		// the return's class A gross return, which the calculation form reads: 250 + 5 + the share's 150
		assertEquals(405, ((Number) document.getValue("W22_BruttoErtragA")).intValue());
		convertsAtTheListsRates(frame, "2011", "0.92", "920", "0.94", "94");
		foreignAccountKeepsItsTaxValue(frame, "2011", 920, 94);
		close(frame);
	}

	/** 2010 and 2011: two accounts of 20'000 and 5'000 in the securities directory: the movable assets show their total on the securities line, kept after save and reopen. */
	@Test
	public void movableAssetsShowTheSecuritiesTotal() throws Exception {
		for (String year : new String[] { "2010", "2011" }) {
			IFFrame frame = newReturn(year, "wertschriftentotal");
			IFDialog dialog = dialogFromForm(frame, "F7", "com.calbetra.steuersznp" + year + ".dialogs.wertschriften.Wertschriften");
			position(dialog, "SK", "CH93 0076 2011 6238 5295 7", "Sparkonto Kantonalbank", "20000", "250");
			position(dialog, "SK", "CH56 0483 5012 3456 7800 9", "Sparkonto Post", "5000", "200");
			ok(dialog);
			String assets = "com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.BewegPrivVermoegen";
			dialog = dialogFromForm(frame, "F3", assets);
			assertEquals(year, "25000", ((JTextComponent) field(dialog, "W1_PWTOT02")).getText().replaceAll("\\D", ""));
			cancel(dialog);
			command(frame, "SAVE");
			close(frame);
			frame = open(new File(home, "wertschriftentotal.sznp" + year));
			dialog = dialogFromForm(frame, "F3", assets);
			assertEquals(year, "25000", ((JTextComponent) field(dialog, "W1_PWTOT02")).getText().replaceAll("\\D", ""));
			cancel(dialog);
			close(frame);
		}
	}

	/** A click on a cell of the directory's position selects the position; the double click puts the cursor into the cell. */
	@Test
	public void securitiesDirectoryCellTakesTheCursorOnTheDoubleClick() throws Exception {
		IFFrame frame = newReturn("2011", "doppelklick");
		IFDialog dialog = dialogFromForm(frame, "F7", "com.calbetra.steuersznp2011.dialogs.wertschriften.Wertschriften");
		position(dialog, "SK", "CH93 0076 2011 6238 5295 7", "Sparkonto Kantonalbank", "25000", "250");
		final com.calbetra.swing.table.TableView table = table(dialog, "WX2_TABLE");
		onEdt(() -> { table.selectRow(1); return null; });
		final int column = onEdt(() -> table.getTableModel().getColumnIndex("WX2_ValorNumber"));
		// the position's cell, looked up at each use
		final Callable<Component> cell = () -> cell(table, 0, column);
		// the clicks with a click count of 2 that reached the table
		final int[] doubles = { 0 };
		java.awt.event.AWTEventListener counter = e -> doubles[0] += e.getID() == java.awt.event.MouseEvent.MOUSE_CLICKED && ((java.awt.event.MouseEvent) e).getClickCount() == 2
				&& SwingUtilities.isDescendingFrom(((java.awt.event.MouseEvent) e).getComponent(), table) ? 1 : 0;
		java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(counter, java.awt.AWTEvent.MOUSE_EVENT_MASK);
		for (int clicks = 1; clicks <= 2; clicks++) {
			// the click selects the position; the double click puts the cursor into the cell
			final boolean twice = clicks == 2;
			Callable<Boolean> done = () -> table.getSelectedIndex() == 0 && cell.call().isFocusOwner() == twice;
			// a click that a busy display lost (or a double click whose presses it took as two clicks) is repeated, as the
			// user would; once a double click reached the table, it is not repeated
			for (int tries = 0; tries < 3 && !onEdt(done) && doubles[0] == 0; tries++) {
				click(onEdt(cell), clicks);
				for (int wait = 0; wait < 30 && !onEdt(done); wait++)
					Thread.sleep(100);
			}
			assertEquals("clicks " + clicks + " of " + table.getComponentCount() + " rows", 0, (int) onEdt(() -> table.getSelectedIndex()));
			assertEquals("clicks " + clicks + ", focus on " + onEdt(() -> java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()),
					twice, (boolean) onEdt(() -> cell.call().isFocusOwner()));
		}
		java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(counter);
		close(frame);
	}

	/**
	 * A savings account in USD whose balance of 1000 and returns of 100 the converter takes (the
	 * entry shows the gross return at once): added, chosen again (asked nothing) and changed with
	 * "Eintrag ändern", its row keeps the tax value at the price list's year-end rate, which the
	 * class B total and the return take.
	 */
	static void foreignAccountKeepsItsTaxValue(IFFrame frame, String year, int taxValue, int returns) throws Exception {
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		final IFDialog dialog = dialogFromForm(frame, "F7", "com.calbetra.steuersznp" + year + ".dialogs.wertschriften.Wertschriften");
		chooseKind(dialog, "SK");
		type(dialog, "ValorNumber", "US12 3456 7890");
		type(dialog, "ValorInfo", "Dollarkonto");
		type(dialog, "Currency", "USD");
		final Container withholding = (Container) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(dialog))
					if (c instanceof com.calbetra.swing.IFRadioPanel && c.isShowing() && "Rubrik".equals(((IFComponent) c).getModelId()))
						return c;
				return null;
			}
		});
		onEdt(() -> {
			for (Component c : all(withholding))
				if (c instanceof AbstractButton && "Nein".equals(((AbstractButton) c).getText()))
					((AbstractButton) c).doClick();
			return null;
		});
		later((AbstractButton) waitFor(new Finder() {
			public Component find() {
				AbstractButton kurs = findButton(dialog, "KURS");
				return kurs != null && kurs.isEnabled() ? kurs : null;
			}
		}));
		final IFDialog converter = (IFDialog) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w.getClass().getSimpleName().equals("Waehrungsrechner") && w.isShowing())
						return w;
				return null;
			}
		});
		java.util.List<JTextComponent> fields = onEdt(() -> {
			java.util.List<JTextComponent> shown = new java.util.ArrayList<JTextComponent>();
			for (Component c : all(converter))
				if (c instanceof com.calbetra.swing.IFNumberField)
					shown.add((JTextComponent) c);
			return shown;
		});
		typeInto(fields.get(0), "1000");
		typeInto(fields.get(2), "100");
		ok(converter);
		// the entry's gross return shows the converted returns at once
		assertEquals(year, String.valueOf(returns), ((JTextComponent) field(dialog, "ReturnCHF")).getText().replaceAll("\\D", ""));
		final com.calbetra.swing.table.TableView table = (com.calbetra.swing.table.TableView) named(dialog, "TableUI");
		final com.calbetra.swing.table.IFTableModel rows = table.getTableModel();
		final int row = rows.getRowCount() - 1;
		later(button(dialog, "NeuerEintragButton"));
		waitFor(new Finder() {
			public Component find() {
				return "Dollarkonto".equals(rows.getValue(row, rows.getColumnIndex("WX2_ValorInfo"))) ? table : null;
			}
		});
		// the row chosen again (no question: nothing changed), its text typed and "Eintrag ändern"
		// pressed while the field still holds the input
		SwingUtilities.invokeLater(() -> table.selectRow(row));
		waitFor(new Finder() {
			public Component find() {
				return table.getSelectedIndex() == row ? table : null;
			}
		});
		final JTextComponent text = (JTextComponent) field(dialog, "ValorInfo");
		onEdt(() -> text.requestFocusInWindow());
		waitFor(new Finder() {
			public Component find() {
				return text.isFocusOwner() ? text : null;
			}
		});
		onEdt(() -> {
			text.setText("Dollarkonto UBS");
			return null;
		});
		later(button(dialog, "AendernButton"));
		waitFor(new Finder() {
			public Component find() {
				return "Dollarkonto UBS".equals(rows.getValue(row, rows.getColumnIndex("WX2_ValorInfo"))) ? table : null;
			}
		});
		assertEquals(year, taxValue, ((Number) ((java.util.Map) rows.getValue(row, rows.getColumnIndex("WX2_TaxableCHF"))).get("B")).intValue());
		assertEquals(year, String.valueOf(taxValue), ((JTextComponent) named(dialog, "TotalSteuerwertB")).getText().replaceAll("\\D", ""));
		ok(dialog);
		assertEquals(year, 1000, ((Number) document.getValue("WX2_Amount." + row)).intValue());
		assertEquals(year, 100, ((Number) document.getValue("WX2_ReturnCurrency." + row)).intValue());
	}

	/** The asset type Aktien chosen, the price list's valor number and the number of shares typed, then "Neu erfassen". */
	static void listedShare(final IFDialog dialog, String valor, String amount) throws Exception {
		chooseKind(dialog, "AK");
		type(dialog, "ValorNumber", valor);
		type(dialog, "Amount", amount);
		entered(dialog);
	}

	/** "Neu erfassen", then the position as the next row of the directory's table. */
	static void entered(IFDialog dialog) throws Exception {
		final com.calbetra.swing.table.TableView table = table(dialog, "WX2_TABLE");
		final int rows = onEdt(new Callable<Integer>() {
			public Integer call() {
				return table.getTableModel().getRowCount() - table.getTableModel().getWorkingRowCount();
			}
		});
		later(button(dialog, "NeuerEintragButton"));
		waitFor(new Finder() {
			public Component find() {
				return table.getTableModel().getRowCount() - table.getTableModel().getWorkingRowCount() > rows ? table : null;
			}
		});
	}

	/**
	 * A savings account in USD: the price list's currencies name the dollar once; the converter its
	 * calculator button opens shows the price list's year-end rate for the tax value and its mean
	 * rate for the returns, and converts 1000 and 100 USD.
	 */
	static void convertsAtTheListsRates(IFFrame frame, String year, String yearEnd, String value, String mean, String returns) throws Exception {
		final IFDialog dialog = dialogFromForm(frame, "F7", "com.calbetra.steuersznp" + year + ".dialogs.wertschriften.Wertschriften");
		chooseKind(dialog, "SK");
		// the list of the price list's currencies names the dollar once, in German
		later((AbstractButton) waitFor(new Finder() {
			public Component find() {
				return findButton(dialog, "WAEHRUNG");
			}
		}));
		final IFDialog currencies = (IFDialog) waitFor(new Finder() {
			public Component find() {
				return showing("IWaehrungen");
			}
		});
		assertEquals(year, "[US-Dollar]", onEdt(() -> {
			com.calbetra.swing.table.TableView list = (com.calbetra.swing.table.TableView) first(currencies, com.calbetra.swing.table.TableView.class);
			com.calbetra.swing.table.IFTableModel rows = list.getTableModel();
			// a list to pick from: a key typed into a currency's cell changes nothing
			Object first = rows.getValue(0, 1);
			typeCell(list, 0, 1, "x");
			assertEquals(year, first, rows.getValue(0, 1));
			java.util.List<Object> dollars = new java.util.ArrayList<Object>();
			for (int row = 0; row < rows.getRowCount(); row++)
				if ("USD".equals(rows.getValue(row, 0)))
					dollars.add(rows.getValue(row, 1));
			currencies.dispose();
			return dollars.toString();
		}));
		type(dialog, "Currency", "USD");
		final AbstractButton calculator = (AbstractButton) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(dialog))
					if (c instanceof AbstractButton && c.isShowing() && c.isEnabled() && "KURS".equals(((AbstractButton) c).getActionCommand()))
						return c;
				return null;
			}
		});
		later(calculator);
		final IFDialog converter = (IFDialog) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w.getClass().getSimpleName().equals("Waehrungsrechner") && w.isShowing())
						return w;
				return null;
			}
		});
		final java.util.List<JTextComponent> fields = onEdt(new Callable<java.util.List<JTextComponent>>() {
			public java.util.List<JTextComponent> call() {
				// amount, year-end rate, returns, mean rate, then the two francs' results
				java.util.List<JTextComponent> shown = new java.util.ArrayList<JTextComponent>();
				for (Component c : all(converter))
					if (c instanceof com.calbetra.swing.IFNumberField)
						shown.add((JTextComponent) c);
				return shown;
			}
		});
		typeInto(fields.get(0), "1000");
		typeInto(fields.get(2), "100");
		assertEquals(yearEnd, fields.get(1).getText());
		assertEquals(mean, fields.get(3).getText());
		assertEquals(value, fields.get(4).getText().replaceAll("\\D", ""));
		assertEquals(returns, fields.get(5).getText().replaceAll("\\D", ""));
		onEdt(new Callable<Object>() {
			public Object call() {
				converter.dispose();
				dialog.dispose();
				return null;
			}
		});
	}

	/** Types the text into the field and leaves it, as the user does. */
	static void typeInto(final JTextComponent field, final String text) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				field.setText(text);
				((IFComponent) field).internalizeValue();
				return null;
			}
		});
	}

	/** Chooses the asset type in the securities directory's entry panel. */
	static void chooseKind(IFDialog dialog, final String kind) throws Exception {
		final IFComboBox kinds = (IFComboBox) named(dialog, "VermoegensartCombo");
		onEdt(new Callable<Object>() {
			public Object call() {
				com.calbetra.swing.IFStaticComboModel items = (com.calbetra.swing.IFStaticComboModel) kinds.getModel();
				for (int i = 0; i < items.getSize(); i++)
					if (kind.equals(items.getValueAt(i)))
						kinds.setSelectedIndex(i);
				kinds.internalizeValue();
				return null;
			}
		});
	}

	/** OK on the securities directory: the return's rows hold the kinds and texts of the positions, in their order. */
	static void okKeepsPositions(IFDialog dialog, FormsDocument document, String... kindsAndTexts) throws Exception {
		ok(dialog);
		for (int row = 0; row < kindsAndTexts.length / 2; row++) {
			assertEquals(kindsAndTexts[2 * row], document.getValue("WX2_ValorKind." + row));
			assertEquals(kindsAndTexts[2 * row + 1], document.getValue("WX2_ValorInfo." + row));
		}
	}

	/** The asset type chosen, the detail panel's account, text, taxable value, income and withholding tax entered, then "Neu erfassen". */
	static void position(final IFDialog dialog, final String kind, String account, String details, String taxable, String income) throws Exception {
		chooseKind(dialog, kind);
		type(dialog, "ValorNumber", account);
		type(dialog, "ValorInfo", details);
		type(dialog, "TaxableCHF", taxable);
		type(dialog, "ReturnCHF", income);
		// withholding tax deducted: yes
		final Component withholding = waitFor(new Finder() {
			public Component find() {
				for (Component c : all(dialog))
					if (c instanceof com.calbetra.swing.IFRadioPanel && c.isShowing() && "Rubrik".equals(((IFComponent) c).getModelId()))
						return c;
				return null;
			}
		});
		onEdt(new Callable<Object>() {
			public Object call() {
				for (Component c : all((Container) withholding))
					if (c instanceof AbstractButton && "Ja".equals(((AbstractButton) c).getText()))
						((AbstractButton) c).doClick();
				return null;
			}
		});
		entered(dialog);
	}

	/**
	 * A new return of the year; the dialog opens from its form's button, a value typed into its
	 * first free field stays in the return after OK.
	 */
	static void dialogWritesBack(String year, String formset, String dialog) throws Exception {
		IFFrame frame = newReturn(year, dialog.replace('.', '-') + System.nanoTime());
		writesBack(frame, formset, "com.calbetra.steuersznp" + year + ".dialogs." + dialog);
		close(frame);
	}

	static void writesBack(IFFrame frame, String formset, String dialog) throws Exception {
		final FormsDocument document = (FormsDocument) frame.getDocumentModel();
		final IFDialog shown = dialogFromForm(frame, formset, dialog);
		// a field of its own, else a choice, else a cell of its first table row
		final Component input = waitFor(new Finder() {
			public Component find() {
				Component choice = null, cell = null;
				for (Component c : all(shown)) {
					if (!(c instanceof IFComponent) || !c.isShowing() || !c.isEnabled() || ((IFComponent) c).getModelId() == null)
						continue;
					Object node = document.findElement(((IFComponent) c).getModelId());
					if (c instanceof JTextComponent && ((JTextComponent) c).isEditable()) {
						if (node instanceof com.calbetra.model.IFList) {
							if (cell == null)
								cell = c;
						} else if (node instanceof com.calbetra.dom.ExpressionValue)
							return c;
					} else if (c instanceof com.calbetra.swing.IFRadioPanel && node instanceof com.calbetra.dom.ExpressionValue && choice == null)
						choice = c;
				}
				return choice != null ? choice : cell;
			}
		});
		final String id = ((IFComponent) input).getModelId();
		if (input instanceof com.calbetra.swing.IFRadioPanel) {
			onEdt(new Callable<Object>() {
				public Object call() {
					AbstractButton last = null;
					for (Component c : all((Container) input))
						if (c instanceof AbstractButton)
							last = (AbstractButton) c;
					last.doClick();
					return null;
				}
			});
			ok(shown);
			assertNotNull(dialog + " " + id, document.getValue(id));
		} else {
			final boolean number = input instanceof com.calbetra.swing.IFNumberField;
			final boolean cell = document.findElement(id) instanceof com.calbetra.model.IFList;
			onEdt(new Callable<Object>() {
				public Object call() {
					((JTextComponent) input).setText(number ? "1234" : "Probe");
					((IFComponent) input).internalizeValue();
					return null;
				}
			});
			ok(shown);
			Object value = document.getValue(cell ? id + ".0" : id);
			// a field of an instance form stands in the return under its first instance's id
			if (value == null)
				value = document.getValue(id.replace("..", "00"));
			if (number)
				assertEquals(dialog + " " + id, 1234, ((Number) value).intValue());
			else
				assertEquals(dialog + " " + id, "Probe", value);
		}
	}


	/** The import of a saved 2009 return, with a property typed in its register and a business, into a new 2010 return, through the 2010 processor. */
	@Test
	public void a2009ReturnIsImportedIntoANew2010Return() throws Exception {
		final File prior = new File(app.getDefaultImportPath(), "vorjahr.sznp2009");
		try {
			onEdt(new Callable<Object>() {
				public Object call() throws Exception {
					FormsDocument old = app.createDocument("SZnP2009");
					old.setStorageItem(app.getStorage(com.calbetra.forms.model.DocumentApplication.DOCUMENT_STORAGE).getItem(prior.getPath()));
					old.setValue("K1_Nachname", "Vorjahr");
					old.setValue("K1_Ort", "Einsiedeln");
					old.setValue("K1_VornameEF", "Anna");
					addDebt(old);
					old.save(null);
					return null;
				}
			});
			// the saved 2009 return opens straight into its forms: a property in Schwyz of a tax value of 400000 is entered in its register
			later(button(app.getMainFrame(), "OpenButton"));
			approve(chooser(), prior);
			IFFrame previous = documentFrame(prior.getName());
			addProperty(previous, "2009");
			// a business, with a property of a book value at start of 200000, 50000 added and 10000 written off
			addBusiness(previous, "2009");
			// typed in the business's properties, opened from its summary: a new property in Arth,
			// its book value's parts in the book value's own dialog, then recorded
			IFDialog summary = dialogFromForm(previous, "F10", "com.calbetra.steuersznp2009.dialogs.selbststaendig.Zusammenfassung");
			later((AbstractButton) named(summary, "LupeLiegenschaften"));
			IFDialog properties = shownWith(com.calbetra.steuersznp2009.dialogs.selbststaendig.GeschaeftsLiegenschaften.class);
			later(button(properties, "NeueLiegButton"));
			typeInto((JTextComponent) named(properties, "GemeindeField"), "Arth");
			later(button(properties, "BuchwertButton"));
			IFDialog bookValue = shown(com.calbetra.steuersznp2009.dialogs.selbststaendig.GeschaeftsLiegBuchwert.class);
			typeInto((JTextComponent) named(bookValue, "BuchwertAnfangJahr02"), "200000");
			typeInto((JTextComponent) named(bookValue, "Zugang02"), "50000");
			typeInto((JTextComponent) named(bookValue, "Abschreibung02"), "10000");
			ok(bookValue);
			later(button(properties, "ErfassenButton"));
			ok(properties);
			ok(summary);
			command(previous, "SAVE");
			close(previous);
			// the import of the wizard's pages, run on the chosen return
			final IFFrame frame = newReturn("2010", "import");
			final FormsDocument document = (FormsDocument) frame.getDocumentModel();
			onEdt(new Callable<Object>() {
				public Object call() {
					com.calbetra.forms.imports.DataImporter importer = com.calbetra.forms.model.FormsDocumentRegistry.createImportManager(document);
					importer.setSource(frame, app.getStorage(com.calbetra.forms.model.DocumentApplication.DOCUMENT_STORAGE).getItem(prior.getPath()));
					importer.runImport();
					return null;
				}
			});
			assertEquals("Vorjahr", document.getValue("K1_Nachname"));
			assertEquals("Anna", document.getValue("K1_VornameEF"));
			assertDebtCarriedOver(document);
			// the property comes over as the first instance of the real estate form
			assertEquals("Schwyz", ((com.calbetra.model.IFList) document.findElement("F52_Gemeinde")).getValue(0));
			assertEquals(400000, ((Number) document.getValue("F5E100_STEUER02")).intValue());
			// the business comes over with its property, whose book value the 2010 processor starts
			// with the 2009 start value, additions and revaluations, the disposals and depreciation added
			assertEquals("Schreinerei", document.getValue("F10100_GESNAME"));
			assertEquals("Arth", document.getValue("F10200_GEMEINDE.0"));
			assertEquals(260000, ((Number) document.getValue("F10200_GLBWERTANFANG02.0")).intValue());
			close(frame);
		} finally {
			prior.delete();
		}
	}

	/**
	 * A married couple's 2009 return with a child, alimony received from the second person, an
	 * IBAN, a security, a life insurance and a partnership, imported through the 2010 wizard, whose
	 * list names its taxpayer: the 2010 processor clears the child's maintenance amounts and its
	 * payer of ended maintenance, moves the alimony up to the first row and ticks it, shows the
	 * IBAN in groups with its account number, marks the security imported, values the insurance
	 * paid out in 2010 at 0 and ticks the partnership.
	 */
	@Test
	public void theWizardOf2010CarriesChildrenAlimonySecuritiesAndBank() throws Exception {
		final File prior = new File(app.getDefaultImportPath(), "kinder.sznp2009");
		try {
			onEdt(new Callable<Object>() {
				public Object call() throws Exception {
					FormsDocument d = app.createDocument("SZnP2009");
					d.setStorageItem(app.getStorage(com.calbetra.forms.model.DocumentApplication.DOCUMENT_STORAGE).getItem(prior.getPath()));
					String[][] values = { { "K1_Nachname", "Aebi" }, { "X_ZIVST02", "Verheiratet" }, { "AU1_ErhaltenName1", "Meier Eva" }, { "W1_IBANNR", "CH9308999000000012345" } };
					for (String[] v : values)
						d.setValue(v[0], v[1]);
					d.setValue("X_EFGEBDAT", new java.util.GregorianCalendar(1970, 2, 15));
					d.setValue("AU1_ErhaltenBetrag1", Long.valueOf(12000));
					com.calbetra.steuersznp2009.ToolJobsTest.row(d, "K1_KinderTable", new Object[] { "K1_KINAM", "Lena", "K1_KIGEB", new java.util.GregorianCalendar(2000, 4, 1),
							"K1_KIUNTBEZ02", Long.valueOf(6000), "K1_KIUNTADR", "Zuerich", "K1_KindBezahltUnterhaltBegin", new java.util.GregorianCalendar(2005, 0, 1),
							"K1_KIUNTERH02", Long.valueOf(3000), "K1_KindErhaltUnterhaltZahlender", "Vater", "K1_KindErhaltUnterhaltBegin", new java.util.GregorianCalendar(2004, 0, 1),
							"K1_KindErhaltUnterhaltEnde", new java.util.GregorianCalendar(2009, 5, 30) });
					com.calbetra.steuersznp2009.ToolJobsTest.row(d, "WX2_TABLE", new Object[] { "WX2_ValorNumber", "1234567", "WX2_Code", "P", "WX2_Amount", Double.valueOf(1000) });
					com.calbetra.steuersznp2009.ToolJobsTest.row(d, "ZK41T", new Object[] { "K4_LRGES", "Vita", "K4_LRBJ", Long.valueOf(2010), "K4_LR_Steuerwert02", Long.valueOf(50000) });
					com.calbetra.steuersznp2009.ToolJobsTest.row(d, "E1_KommanditTable", new Object[] { "E1_KommanditFirma", "Muster & Co" });
					d.save(null);
					return null;
				}
			});
			create("Steuererkl\u00e4rung 2010 Nat\u00fcrliche Personen", new File(home, "kinder.sznp2010"));
			final IFFrame frame = documentFrame("kinder.sznp2010");
			final FormsDocument document = (FormsDocument) frame.getDocumentModel();
			Window first = ImportWizardJobTest.shown(com.calbetra.steuersznp2010.dialogs.importwizard.Import1.class);
			later(ImportWizardJobTest.button(first, "Weiter mit Datenimport"));
			later(ImportWizardJobTest.button(first, "Weiter"));
			Window second = ImportWizardJobTest.shown(com.calbetra.steuersznp2010.dialogs.importwizard.Import2.class);
			final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) named(second, "Table");
			assertEquals("Aebi", onEdt(new Callable<String>() {
				public String call() {
					return ((JTextComponent) ((Container) table.getRow(0)).getComponent(0)).getText();
				}
			}));
			later(ImportWizardJobTest.button(second, "Importieren"));
			final Window report = ImportWizardJobTest.shown(com.calbetra.util.MessageDialog.class);
			onEdt(new Callable<Object>() {
				public Object call() {
					assertEquals(new java.util.GregorianCalendar(1970, 2, 15).getTime(), ((java.util.Calendar) document.getValue("X_EFGEBDAT")).getTime());
					com.calbetra.swing.table.IFTableModel kids = (com.calbetra.swing.table.IFTableModel) document.findElement("K1_KinderTable");
					Object[] expected = { "K1_KINAM", "Lena", "K1_KIUNTADR", "Zuerich", "K1_KIUNTBEZ02", null, "K1_KIUNTERH02", null, "K1_KindErhaltUnterhaltZahlender", null };
					for (int i = 0; i < expected.length; i += 2)
						assertEquals((String) expected[i], expected[i + 1], kids.getValue(0, kids.getColumnIndex((String) expected[i])));
					assertEquals("Meier Eva", document.getValue("AU1_ErhaltenName.0"));
					assertEquals(12000, ((Number) document.getValue("AU1_ErhaltenBetrag.0")).intValue());
					assertEquals(Boolean.TRUE, document.getValue("HatAlimenteErhaltenBezahlt"));
					assertEquals("CH93 0899 9000 0000 1234 5 12345", document.getValue("W1_IBANNRPrettyPrint") + " " + document.getValue("W1_IBANKontoNr"));
					assertEquals(Boolean.TRUE, document.getValue("WX2_Imported.0"));
					assertEquals(0, ((Number) document.getValue("K4_LR_Steuerwert02.0")).intValue());
					assertEquals(Boolean.TRUE, document.getValue("IstBeteiligtKollektivGesell"));
					report.dispose();
					return null;
				}
			});
			approve(chooser(), new File(home, "kinder-importiert.sznp2010"));
			close(frame);
		} finally {
			prior.delete();
		}
	}

	/** The debt is carried over, and the year's import processor marks its building credit interest. */
	static void assertDebtCarriedOver(FormsDocument document) {
		com.calbetra.swing.table.IFTableModel debts = (com.calbetra.swing.table.IFTableModel) document.findElement("F31_PRIVGRUND");
		assertEquals("Kantonalbank", debts.getValue(0, debts.getColumnIndex("F31_PRIVGRUNDNAME")));
		assertEquals(Boolean.TRUE, debts.getValue(0, debts.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen")));
	}

	/**
	 * The spouse's birth date, two children (Lea, whose father pays 6000 since 2008, and Tim, whose
	 * payments ended in 2009), 12000 alimony paid, a security (a savings account of a balance, Saldo,
	 * of 20000) and the account in a 2010 or 2011 return (on the event thread).
	 */
	public static void addFamilyAndAccounts(FormsDocument old) {
		old.setValue("X_EFGEBDAT", new java.util.GregorianCalendar(1975, 5, 1));
		Object[][] rows = { { "K1_KinderTable", "K1_KINAM", "Lea", "K1_KIGEB", new java.util.GregorianCalendar(2004, 2, 1), "K1_KIUNTBEZ02", 6000,
				"K1_KIUNTADR", "Max Muster, Zug", "K1_KindBezahltUnterhaltBegin", new java.util.GregorianCalendar(2008, 0, 1) },
				{ "K1_KinderTable", "K1_KINAM", "Tim", "K1_KIGEB", new java.util.GregorianCalendar(2006, 6, 1), "K1_KindErhaltUnterhaltZahlender", "Urs Muster",
						"K1_KindErhaltUnterhaltBegin", new java.util.GregorianCalendar(2007, 0, 1), "K1_KindErhaltUnterhaltEnde", new java.util.GregorianCalendar(2009, 11, 31) },
				{ "AU1_BezahltTable", "AU1_BezahltName", "Eva Muster", "AU1_BezahltBetrag", 12000 },
				{ "WX2_TABLE", "WX2_ValorInfo", "Sparkonto Kantonalbank", "WX2_Code", "S", "WX2_ValorKind", "PA", "WX2_AmountType", 2, "WX2_Amount", 20000.0 } };
		for (Object[] row : rows) {
			com.calbetra.swing.table.IFTableModel table = (com.calbetra.swing.table.IFTableModel) old.findElement((String) row[0]);
			int at = table.getRowCount() - table.getWorkingRowCount();
			table.addRowBefore(at);
			for (int i = 1; i < row.length; i += 2)
				table.setValue(at, table.getColumnIndex((String) row[i]), row[i + 1]);
		}
		old.setValue("W1_IBANNR", "CH9380808000001234567");
	}

	/** A mortgage debt in the prior-year return (on the event thread). */
	static void addDebt(FormsDocument old) {
		com.calbetra.swing.table.IFTableModel debts = (com.calbetra.swing.table.IFTableModel) old.findElement("F31_PRIVGRUND");
		debts.addRowBefore(0);
		debts.setValue(0, debts.getColumnIndex("F31_PRIVGRUNDNAME"), "Kantonalbank");
	}

	@Test
	public void aSmallSheetIsImportedIntoTheGiftsTable() throws Exception {
		// the sheet, laid out as the table: date, given to, kind (left empty), value
		File sheet = new File(home, "schenkungen.xls");
		org.apache.poi.hssf.usermodel.HSSFWorkbook workbook = new org.apache.poi.hssf.usermodel.HSSFWorkbook();
		org.apache.poi.hssf.usermodel.HSSFRow row = workbook.createSheet("Schenkungen").createRow(0);
		org.apache.poi.hssf.usermodel.HSSFCellStyle dateStyle = workbook.createCellStyle();
		dateStyle.setDataFormat(workbook.createDataFormat().getFormat("dd.mm.yy"));
		row.createCell(0).setCellValue(new java.util.GregorianCalendar(2010, 4, 1).getTime());
		row.getCell(0).setCellStyle(dateStyle);
		row.createCell(1).setCellValue("Tante Erna");
		row.createCell(3).setCellValue(5000);
		java.io.FileOutputStream out = new java.io.FileOutputStream(sheet);
		workbook.write(out);
		out.close();

		IFFrame frame = newReturn("2010", "import");
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		final IFDialog dialog = dialogFromForm(frame, "F8", "com.calbetra.steuersznp2010.dialogs.spezialdeklarationen.SpezSchenkung");
		final com.calbetra.swing.table.TableView table = table(dialog, "F71_SCHENKTAB");
		final com.calbetra.importer.SheetImporter importer = com.calbetra.importer.SheetImporter.getInstance();
		importer.setFile(sheet);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					importer.importSheet(table);
				} catch (java.io.IOException e) {
					throw new RuntimeException(e);
				}
			}
		});
		final Window importDialog = shown(com.calbetra.importer.TableImportDialog.class);
		onEdt(new Callable<Object>() {
			public Object call() {
				((IFDialog) importDialog).executeCommand(importDialog, "OK", null);
				return null;
			}
		});
		waitFor(new Finder() {
			public Component find() {
				com.calbetra.swing.table.IFTableModel model = table.getTableModel();
				int column = model.getColumnIndex("F71_SCHENKAN");
				return model.getRowCount() > 0 && "Tante Erna".equals(model.getValue(0, column)) ? table : null;
			}
		});
		ok(dialog);
		assertEquals("Tante Erna", document.getValue("F71_SCHENKAN.0"));
		assertEquals(5000, ((Number) document.getValue("F71_SCHENKBET.0")).intValue());
		close(frame);
	}

	/**
	 * The mortgage debts' table, right-clicked, imports a sheet (asked for by its file chooser): its
	 * two debts of the registered property come in with the property's number and give the debts'
	 * totals, also on form 6 after OK; a third row, with a letter in its amount, is named as not
	 * imported.
	 */
	@Test
	public void aSheetImportedFromTheTablesMenuFillsTheMortgageDebts() throws Exception {
		// the sheet, laid out as the table: property number, creditor, debt, interest
		File sheet = new File(home, "schulden.xls");
		org.apache.poi.hssf.usermodel.HSSFWorkbook workbook = new org.apache.poi.hssf.usermodel.HSSFWorkbook();
		org.apache.poi.hssf.usermodel.HSSFSheet rows = workbook.createSheet("Schulden");
		Object[][] debts = { { "Kantonalbank", 300000, 4500 }, { "Raiffeisen", 150000, 2000 }, { "Bank X", "abc", 100 } };
		for (int r = 0; r < debts.length; r++) {
			org.apache.poi.hssf.usermodel.HSSFRow row = rows.createRow(r);
			row.createCell(0).setCellValue(1);
			row.createCell(1).setCellValue((String) debts[r][0]);
			if (debts[r][1] instanceof String)
				row.createCell(2).setCellValue((String) debts[r][1]);
			else
				row.createCell(2).setCellValue((Integer) debts[r][1]);
			row.createCell(3).setCellValue((Integer) debts[r][2]);
		}
		java.io.FileOutputStream out = new java.io.FileOutputStream(sheet);
		workbook.write(out);
		out.close();

		IFFrame frame = newReturn("2011", "schulden");
		addProperty(frame, "2011");
		final IFDialog dialog = dialogFromForm(frame, "F6", "com.calbetra.steuersznp2011.dialogs.schulden.PrivGrundpfandSchulden");
		final com.calbetra.swing.table.TableView table = table(dialog, "F31_PRIVGRUND");
		onEdt(() -> {
			Component cell = (Component) table.getRow(0);
			cell.dispatchEvent(new java.awt.event.MouseEvent(cell, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
			return null;
		});
		later((AbstractButton) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					for (Component c : all(w))
						if (c instanceof javax.swing.JMenuItem && c.isShowing() && "Aus Excel importieren".equals(((javax.swing.JMenuItem) c).getText()))
							return c;
				return null;
			}
		}));
		approve(chooser(), sheet);
		final Window importDialog = shown(com.calbetra.importer.TableImportDialog.class);
		onEdt(() -> {
			((IFDialog) importDialog).executeCommand(importDialog, "OK", null);
			return null;
		});
		later((AbstractButton) waitFor(new Finder() {
			public Component find() {
				return answer("Nicht importierte ung\u00fcltige Zeilen: 1", "OK");
			}
		}));
		final com.calbetra.swing.table.IFTableModel model = table.getTableModel();
		assertEquals("1 Raiffeisen", onEdt(() -> model.getValue(1, model.getColumnIndex("F31_PRIVGRUNDLIEGNR")) + " " + model.getValue(1, model.getColumnIndex("F31_PRIVGRUNDNAME"))));
		assertNull(onEdt(() -> model.getValue(2, model.getColumnIndex("F31_PRIVGRUNDSCHULD02"))));
		// the first row, selected by the right click, shows its own interest below the table
		assertEquals("4500", onEdt(() -> {
			for (Component c : all(dialog))
				if (c instanceof javax.swing.JLabel && "Total Schuldzinsen dieser Hypothek".equals(((javax.swing.JLabel) c).getText()))
					return ((JTextComponent) c.getParent().getComponent(1)).getText().replaceAll("\\D", "");
			return null;
		}));
		ok(dialog);
		// form 6 carries the debts and their interests over
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals(450000, ((Number) document.getValue("F31_ZWTOTPVTSCHULD02")).intValue());
		assertEquals(6600, ((Number) document.getValue("F31_ZwischenTotInklBaukredit02")).intValue());
		close(frame);
	}

	// ------------------------------------------------------------------------------------------

	/** Form 1's formset: K in 2008 to 2011, F1 in 2007 and 2012. */
	public static String formOne(String year) {
		return year.compareTo("2008") >= 0 && year.compareTo("2011") <= 0 ? "K" : "F1";
	}

	/** Opens the formset and clicks the form's button for the dialog class; returns the dialog shown. */
	static IFDialog dialogFromForm(final IFFrame frame, String formset, final String dialogClass) throws Exception {
		command(frame, "FORM_" + formset);
		final AbstractButton button = (AbstractButton) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(frame))
					if (c instanceof FormDialogButton && c.isShowing() && dialogClass.equals(((FormDialogButton) c).getDialogClass()))
						return c;
				return null;
			}
		});
		later(button);
		return (IFDialog) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w instanceof IFDialog && w.isShowing()) {
						if (w.getClass().getName().equals(dialogClass))
							return w;
						for (Component c : all(w))
							if (c.getClass().getName().equals(dialogClass))
								return w;
					}
				return null;
			}
		});
	}

	/** OK on a dialog; asked whether to go on with mandatory fields left empty, the user does. */
	static void ok(final IFDialog dialog) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.executeCommand(dialog, "OK", null);
			}
		});
		closes(dialog);
	}

	/** Waits for the dialog to close; asked whether to go on with mandatory fields left empty, the user does. */
	static void closes(final IFDialog dialog) throws Exception {
		waitFor(new Finder() {
			public Component find() {
				AbstractButton yes = answer("Pflichtfelder", "OK");
				if (yes != null)
					yes.doClick();
				return dialog.isShowing() ? null : dialog;
			}
		});
	}

	/** CANCEL on a dialog, as its button gives it. */
	static void cancel(final IFDialog dialog) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				dialog.executeCommand(dialog, "CANCEL", null);
				return null;
			}
		});
	}

	/** The table of a dialog that is bound to the model id, once it shows. */
	static com.calbetra.swing.table.TableView table(final IFDialog dialog, final String modelId) throws Exception {
		return (com.calbetra.swing.table.TableView) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(dialog))
					if (c instanceof com.calbetra.swing.table.TableView && c.isShowing() && modelId.equals(((IFComponent) c).getModelId()))
						return c;
				return null;
			}
		});
	}

	/** Enters the values into the columns of a table's first row, which it adds when the table has none. */
	static void firstRow(final com.calbetra.swing.table.TableView table, final Object... columnsAndValues) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				com.calbetra.swing.table.IFTableModel model = table.getTableModel();
				if (model.getRowCount() == 0)
					model.addRowBefore(0);
				for (int i = 0; i < columnsAndValues.length; i += 2)
					model.setValue(0, model.getColumnIndex((String) columnsAndValues[i]), columnsAndValues[i + 1]);
				return null;
			}
		});
	}

	/** A row added at the top of the return's table, with the value in the column, as its dialog enters it. */
	static void addRow(final FormsDocument document, final String table, final String column, final Object value) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				com.calbetra.swing.table.IFTableModel rows = (com.calbetra.swing.table.IFTableModel) document.findElement(table);
				rows.addRowBefore(0);
				rows.setValue(0, rows.getColumnIndex(column), value);
				return null;
			}
		});
	}

	/** The button with the given text on a showing message that says the text, or null. */
	static AbstractButton answer(String message, String buttonText) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof java.awt.Dialog && w.getClass().getSimpleName().matches("Message.*|OptionDialog")) {
				boolean says = false;
				AbstractButton button = null;
				for (Component c : all(w)) {
					if (c instanceof javax.swing.JLabel && String.valueOf(((javax.swing.JLabel) c).getText()).contains(message)
							|| c instanceof JTextComponent && ((JTextComponent) c).getText().contains(message))
						says = true;
					if (c instanceof AbstractButton && buttonText.equals(((AbstractButton) c).getText()))
						button = (AbstractButton) c;
				}
				if (says && button != null)
					return button;
			}
		return null;
	}

	/** A new return of the year's natural persons (see below), saved in the home folder under the name with the year's extension. */
	static IFFrame newReturn(String year, String name) throws Exception {
		return newReturn("Steuererkl\u00e4rung " + year + " Nat\u00fcrliche Personen", new File(home, name + ".sznp" + year));
	}

	/** A new return (see {@link #create}) whose import wizard is declined. */
	static IFFrame newReturn(String title, File file) throws Exception {
		create(title, file);
		declineImport();
		return documentFrame(file.getName());
	}

	/**
	 * NEW on the welcome window, the type chosen by its title, the file named in the chooser: the
	 * return opens with its import wizard.
	 */
	static void create(final String title, File file) throws Exception {
		// the welcome window drops a second NEW within five seconds of the one it took (its timer may
		// fire late): the click waits for that and is repeated while no dialog shows eight seconds on
		Thread.sleep(Math.max(0, lastNew + 5500 - System.currentTimeMillis()));
		final AbstractButton newButton = button(app.getMainFrame(), "NewButton");
		final long[] clicked = {0};
		final NewFileDialog dialog = waitFor(new Callable<NewFileDialog>() {
			public NewFileDialog call() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof NewFileDialog)
						return (NewFileDialog) w;
				if (System.currentTimeMillis() - clicked[0] > 8000) {
					clicked[0] = System.currentTimeMillis();
					later(newButton);
				}
				return null;
			}
		});
		lastNew = System.currentTimeMillis();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				IFComboBox types = (IFComboBox) named(dialog, "CategoryCombo");
				for (int i = 0; i < types.getModel().getSize(); i++)
					if (title.equals(String.valueOf(types.getModel().getElementAt(i))))
						types.setSelectedIndex(i);
				((IFOKCancelPanel) named(dialog, "OKCancelPanel")).clickOkButton();
			}
		});
		approve(chooser(), file);
	}

	/**
	 * A 2010 or 2011 return opens with the import wizard's first page: the user goes on without
	 * the import and confirms it.
	 */
	public static void declineImport() throws Exception {
		final Window first = (Window) waitFor(new Finder() {
			public Component find() {
				return showing("Import1");
			}
		});
		later(ImportWizardJobTest.button(first, "Weiter ohne Datenimport"));
		later(ImportWizardJobTest.button(first, "Weiter"));
		final String yes = CoreMessages.getString("common.yes");
		waitFor(new Finder() {
			public Component find() {
				AbstractButton confirm = answer("keinen Datenimport", yes);
				if (confirm != null)
					confirm.doClick();
				return first.isShowing() ? null : first;
			}
		});
	}

	/** OPEN on the welcome window, the file named in the chooser. */
	static IFFrame open(File file) throws Exception {
		later(button(app.getMainFrame(), "OpenButton"));
		approve(chooser(), file);
		declineImport();
		return documentFrame(file.getName());
	}

	static Component field(final Container frame, final String modelId) throws Exception {
		return waitFor(new Finder() {
			public Component find() {
				for (Component c : all(frame))
					if (c instanceof JTextComponent && c.isShowing() && c instanceof IFComponent && modelId.equals(((IFComponent) c).getModelId()))
						return c;
				return null;
			}
		});
	}

	/** Chooses the entry of a combo box and leaves it, as the user does. */
	static void choose(final Container frame, final String modelId, final int index) throws Exception {
		final Component combo = waitFor(new Finder() {
			public Component find() {
				for (Component c : all(frame))
					if (c instanceof javax.swing.JComboBox && c instanceof IFComponent && modelId.equals(((IFComponent) c).getModelId()))
						return c;
				return null;
			}
		});
		onEdt(new Callable<Object>() {
			public Object call() {
				((javax.swing.JComboBox) combo).setSelectedIndex(index);
				((IFComponent) combo).internalizeValue();
				return null;
			}
		});
	}

	/** Types a value into a field and leaves it, as the user does. */
	static void type(Container frame, String modelId, final String text) throws Exception {
		final Component field = field(frame, modelId);
		onEdt(new Callable<Object>() {
			public Object call() {
				((JTextComponent) field).setText(text);
				((IFComponent) field).internalizeValue();
				return null;
			}
		});
	}

	/** Closes a document window; asked whether to save, the user does not. */
	public static void close(final IFFrame frame) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.executeCommand(null, "CLOSE", null);
			}
		});
		final String dontSave = CoreMessages.getString("common.dontsave");
		waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w.getClass().getSimpleName().equals("UnsavedChangesDialog"))
						for (Component c : all(w))
							if (c instanceof AbstractButton && dontSave.equals(((AbstractButton) c).getText()))
								((AbstractButton) c).doClick();
				// the Schwyz program's own question: save the case or drop all input
				AbstractButton discard = answer("\u00c4nderungen gehen verloren", "Alle Eingaben verwerfen");
				if (discard != null)
					discard.doClick();
				return frame.isDisplayable() ? null : frame;
			}
		});
	}

	static AbstractButton button(final Container container, final String name) throws Exception {
		return (AbstractButton) waitFor(new Finder() {
			public Component find() {
				Component c = named(container, name);
				return c != null && c.isShowing() ? c : null;
			}
		});
	}
}
