package com.calbetra.steuersznp2011;

import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.answer;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.button;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.close;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.create;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.declineImport;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.dialogFromForm;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.field;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.ok;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.shownWith;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.WindowSupport;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The dialogs of the Schwyz 2008-2010 securities pages (the refund account, the inheritance
 * questionnaire, the DA-1 answers) and the 2009 self-employed's family allowances, each opened from
 * its page button in a new return from the Schwyz start: what is typed comes back after save and
 * reopen. Needs a display (xvfb-run), run from the repository root.
 */
public class SecuritiesPageDialogsJobTest extends WindowSupport {

	@BeforeClass
	public static void start() throws Exception {
		FarmJobTest.start();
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
	 * The IBAN typed with spaces into the refund account shows its bank and account number
	 * read-only; a wrong check digit typed over it and OK clicked at once with the mouse (the field
	 * losing the focus to it) is refused with the year's message and the valid IBAN put back: 2008 to
	 * 2010 then close with it, 2011 leaves the dialog open and OK then takes it (2008: the IBAN chosen
	 * first). All three come back after reopen, which then closes without a question. 2010 and 2011
	 * close the clearing registry after the bank lookup. 2011: "Einträge löschen" and OK leave no IBAN
	 * in the return, nor after reopen.
	 */
	@Test
	public void refundAccountIsKept() throws Exception {
		for (String year : new String[] { "2008", "2009", "2010", "2011" }) {
			File file = file("konto", year);
			IFFrame frame = newReturn(year, file);
			String page = year.compareTo("2010") >= 0 ? "F7" : "F8", dialog = dialogs(year) + "wertschriften.KontoAngaben";
			String iban = year.compareTo("2010") >= 0 ? "W1_IBANNRPrettyPrint" : "W1_IBANNR";
			IFDialog account = dialogFromForm(frame, page, dialog);
			if (year.equals("2008"))
				later(button(account, "IbanRadioButton"));
			type(account, iban, "CH57 8080 8000 0012 3456 7");
			assertEquals(year, "Raiffeisenbank Muster 1234567", shown(account, "W1_IBANBankName_VAL") + " " + shown(account, "W1_IBANKontoNr_VAL"));
			if (year.compareTo("2010") >= 0)
				assertNull(year + " bank lookup left the registry open", openClearingConnections());
			final Component field = field(account, iban);
			click(field);
			onEdt(() -> {
				((JTextComponent) field).setText("CH58 8080 8000 0012 3456 7");
				return null;
			});
			click(findButton(account, "OK"));
			String message = year.equals("2011") ? "Die IBAN ist ung\u00fcltig" : "Die IBAN-Nummer ist ung\u00fcltig";
			later(waitFor((java.util.concurrent.Callable<AbstractButton>) () -> answer(message, "OK")));
			if (year.equals("2011")) {
				assertEquals(year, "CH5780808000001234567", shown(account, iban).replace(" ", ""));
				assertTrue(year + " still open", account.isShowing());
				ok(account);
			} else
				closes(account);
			assertEquals(year, "CH5780808000001234567", value(frame, "W1_IBANNR"));
			frame = reopen(frame, year, file);
			account = dialogFromForm(frame, page, dialog);
			assertEquals(year, "CH5780808000001234567", shown(account, iban).replace(" ", ""));
			assertEquals(year, "Raiffeisenbank Muster 1234567", shown(account, "W1_IBANBankName_VAL") + " " + shown(account, "W1_IBANKontoNr_VAL"));
			if (year.equals("2008"))
				assertTrue(button(account, "IbanRadioButton").isSelected());
			click(findButton(account, "OK"));
			closes(account);
			assertFalse(year + " nothing to save", frame.getAction("SAVE").isEnabled());
			if (year.equals("2011")) {
				account = dialogFromForm(frame, page, dialog);
				click(button(account, "ClearButton"));
				click(findButton(account, "OK"));
				closes(account);
				assertNull("cleared", value(frame, "W1_IBANNR"));
				frame = reopen(frame, year, file);
				account = dialogFromForm(frame, page, dialog);
				assertEquals("cleared after reopen", "", shown(account, iban) + shown(account, "W1_IBANBankName_VAL"));
				assertNull(value(frame, "W1_IBANNR"));
				click(findButton(account, "OK"));
				closes(account);
				assertFalse("nothing to save", frame.getAction("SAVE").isEnabled());
			}
			close(frame);
		}
	}

	/** The questionnaire's heir, income and expenses (their balance read-only) and the testator's name typed in its own dialog, kept after reopen. */
	@Test
	public void inheritanceQuestionnaireIsKept() throws Exception {
		for (String year : new String[] { "2008", "2009" }) {
			File file = file("erben", year);
			IFFrame frame = newReturn(year, file);
			String dialog = dialogs(year) + "wertschriften.Erbengemeinschaften";
			final IFDialog heirs = dialogFromForm(frame, "F8", dialog);
			onEdt(() -> {
				IFTable table = (IFTable) first((Container) named(heirs, "ErbenTable"), IFTable.class);
				com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, 0, table.getModel().getColumnIndex("F111_NameErbe"), "Eva Muster, 1970, Schwyz");
				com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, 0, table.getModel().getColumnIndex("F111_AnteilVermoegenProzent"), "50");
				return null;
			});
			reveal(heirs, "F112_EinkuenfteTotal");
			type(heirs, "F112_EinkuenfteTotal", "5000");
			reveal(heirs, "F112_AufwendungenTotal");
			type(heirs, "F112_AufwendungenTotal", "1200");
			Component balance = field(heirs, "F112_Reineinkommen");
			assertEquals(year, "3800", shown(heirs, "F112_Reineinkommen").replaceAll("\\D", ""));
			assertFalse(year + " balance read-only", ((JTextComponent) balance).isEditable());
			later(findButton(heirs, "AngabenErblasser"));
			IFDialog testator = shownWith(Class.forName(dialogs(year) + "wertschriften.AngabenErblasser"));
			type(testator, "F111_Name", "Meier");
			ok(testator);
			ok(heirs);
			frame = reopen(frame, year, file);
			final IFDialog again = dialogFromForm(frame, "F8", dialog);
			assertEquals(year, "Eva Muster, 1970, Schwyz", onEdt(() -> {
				IFTable table = (IFTable) first((Container) named(again, "ErbenTable"), IFTable.class);
				return table.getModel().getValue(0, table.getModel().getColumnIndex("F111_NameErbe"));
			}));
			assertEquals(year, "3800", shown(again, "F112_Reineinkommen").replaceAll("\\D", ""));
			later(findButton(again, "AngabenErblasser"));
			testator = shownWith(Class.forName(dialogs(year) + "wertschriften.AngabenErblasser"));
			assertEquals(year, "Meier", shown(testator, "F111_Name"));
			ok(testator);
			ok(again);
			close(frame);
		}
	}

	/**
	 * The DA-1 answers: a new one shows its default answers (flat-rate tax Ja, joint deposit Nein); a flat-rate tax, Nein;
	 * returns of a joint deposit, Ja; chosen again after reopen.
	 */
	@Test
	public void daRusAnswersAreKept() throws Exception {
		for (String year : new String[] { "2008", "2009" }) {
			File file = file("darus", year);
			IFFrame frame = newReturn(year, file);
			String dialog = dialogs(year) + "wertschriften.darus.DaRusDialog";
			IFDialog answers = dialogFromForm(frame, "F8", dialog);
			assertTrue(year, choice(answers, "DARUS21_PauschsteuerNein", "Ja").isSelected());
			assertTrue(year, choice(answers, "DARUS22_Gemeinschaftsdepot", "Nein").isSelected());
			later(choice(answers, "DARUS21_PauschsteuerNein", "Nein"));
			later(choice(answers, "DARUS22_Gemeinschaftsdepot", "Ja"));
			ok(answers);
			frame = reopen(frame, year, file);
			answers = dialogFromForm(frame, "F8", dialog);
			assertTrue(year, choice(answers, "DARUS21_PauschsteuerNein", "Nein").isSelected());
			assertTrue(year, choice(answers, "DARUS22_Gemeinschaftsdepot", "Ja").isSelected());
			ok(answers);
			close(frame);
		}
	}

	/** 2009: the self-employed's family allowances, opened from the self-employment page, kept after reopen. */
	@Test
	public void familyAllowancesAreKept2009() throws Exception {
		File file = file("zulagen", "2009");
		IFFrame frame = newReturn("2009", file);
		String dialog = dialogs("2009") + "selbststaendig.KindFamGebZulagen";
		IFDialog allowances = dialogFromForm(frame, "F10|0", dialog);
		type(allowances, "E1_KindFamGebZulagenMann", "2400");
		ok(allowances);
		frame = reopen(frame, "2009", file);
		allowances = dialogFromForm(frame, "F10|0", dialog);
		assertEquals("2400", shown(allowances, "E1_KindFamGebZulagenMann").replaceAll("\\D", ""));
		ok(allowances);
		close(frame);
	}

	private static String dialogs(String year) {
		return "com.calbetra.steuersznp" + year + ".dialogs.";
	}

	private static File file(String name, String year) {
		return new File(System.getProperty("user.home"), name + ".sznp" + year);
	}

	/** A new return of the year from the welcome window, its prior-year import declined (2009 to 2011). */
	private static IFFrame newReturn(String year, File file) throws Exception {
		create("Steuererkl\u00e4rung " + year + " Nat\u00fcrliche Personen", file);
		if (year.equals("2009")) {
			final Window importer = shown(com.calbetra.steuersznp2009.dialogs.importwizard.ImportDialog.class);
			javax.swing.SwingUtilities.invokeLater(() -> ((IFDialog) importer).executeCommand(null, "CANCEL", null));
			waitFor(new Finder() {
				public Component find() {
					AbstractButton yes = answer("keine Daten importiert", "Ja");
					if (yes != null)
						yes.doClick();
					return importer.isShowing() ? null : importer;
				}
			});
		} else if (year.compareTo("2010") >= 0)
			declineImport();
		return documentFrame(file.getName());
	}

	/** Saves and closes the return, then opens its file with the welcome window's Open. */
	private static IFFrame reopen(IFFrame frame, String year, File file) throws Exception {
		command(frame, "SAVE");
		close(frame);
		later(button((Container) showing("WelcomeFrame"), "OpenButton"));
		approve(chooser(), file);
		if (year.compareTo("2010") >= 0)
			declineImport();
		return documentFrame(file.getName());
	}

	/** The radio button of the answer in the panel bound to the model id. */
	private static AbstractButton choice(IFDialog dialog, String modelId, final String text) throws Exception {
		return waitFor((java.util.concurrent.Callable<AbstractButton>) () -> {
			for (Component panel : all(dialog))
				if (panel instanceof com.calbetra.swing.IFRadioPanel && panel.isShowing() && modelId.equals(modelIdOf(panel)))
					for (Component c : all((Container) panel))
						if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
							return (AbstractButton) c;
			return null;
		});
	}

	/** Waits for the dialog, its OK clicked, to close; a question about empty required fields keeps it open. */
	private static void closes(IFDialog dialog) throws Exception {
		waitFor((java.util.concurrent.Callable<IFDialog>) () -> dialog.isShowing() ? null : dialog);
	}

	/** How many connections to the clearing registry are open (null for none): the database driver counts them. */
	public static Object openClearingConnections() throws Exception {
		java.lang.reflect.Field count = Class.forName("org.hsqldb.jdbcConnection").getDeclaredField("iUsageCount");
		count.setAccessible(true);
		return ((java.util.Map<?, ?>) count.get(null)).get("clearing/clearing");
	}

	/** The return's value of the model id. */
	private static Object value(IFFrame frame, String modelId) throws Exception {
		return onEdt(() -> ((com.calbetra.forms.model.FormsDocument) frame.getDocumentModel()).getValue(modelId));
	}

	/** The text the dialog's field of the model id shows. */
	private static String shown(Container dialog, String modelId) throws Exception {
		final Component c = field(dialog, modelId);
		return onEdt(() -> ((JTextComponent) c).getText());
	}

	/** Chooses the tab of the field of the model id, as the user does. */
	private static void reveal(final Container dialog, final String modelId) throws Exception {
		onEdt(() -> {
			for (Component c : all(dialog))
				if (modelId.equals(modelIdOf(c)))
					for (Component in = c; in.getParent() != null; in = in.getParent())
						if (in.getParent() instanceof JTabbedPane)
							((JTabbedPane) in.getParent()).setSelectedComponent(in);
			return null;
		});
	}
}
