/*
 * Drives a Schwyz 2010 return through form 9's print dialog and checks the text of the PDFs it
 * saves. The test builds a married return with a property and a federal income. It prints the
 * calculation, saves and reopens the file, then prints one draft sheet and the reduced print, each
 * through print. print picks a choice by the radio button beside its label, can narrow the draft
 * to one sheet, saves a PDF into the home folder, waits until the file is complete and returns its
 * page text. SchwyzReturnsJobsTest's start must run first, and home is set together with it.
 */
package com.calbetra.steuersznp2011;

import static com.calbetra.WindowSupport.all;
import static com.calbetra.WindowSupport.approve;
import static com.calbetra.WindowSupport.chooser;
import static com.calbetra.WindowSupport.command;
import static com.calbetra.WindowSupport.first;
import static com.calbetra.WindowSupport.later;
import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.WindowSupport.waitFor;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.addProperty;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.choose;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.close;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.dialogFromForm;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.newReturn;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.ok;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.open;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.WindowSupport.Finder;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Form 9's print dialog of a Schwyz 2010 return, from the Schwyz start as the other 2010 jobs run
 * (SchwyzReturnsJobsTest's start and helpers).
 */
public class PrintDialogJobTest {

	/**
	 * The user's home folder, set in start; the reopened return is read from it and every PDF is
	 * written into it.
	 */
	private static File home;

	@BeforeClass
	public static void start() throws Exception {
		SchwyzReturnsJobsTest.start();
		home = new File(System.getProperty("user.home"));
	}

	@AfterClass
	public static void closeWindows() throws Exception {
		SchwyzReturnsJobsTest.closeWindows();
	}

	/**
	 * A married return with its name, a property and a federal income, printed once (the print
	 * fills the barcode's place and date), saved and reopened: in form 9's print dialog a single
	 * sheet ticked in the draft prints alone, the calculation prints, and the reduced print for
	 * other offices holds form 1, form 5 and the federal tax, each once and nothing else; only
	 * printed, the reopened return has nothing to save.
	 */
	@Test
	public void singleSheetCalculationAndReducedPrintOf2010() throws Exception {
		IFFrame frame = newReturn("2010", "druckdialog");
		final IFDialog personal = dialogFromForm(frame, "K", "com.calbetra.steuersznp2010.dialogs.personalien.Personalien");
		type(personal, "K1_Vorname", "Anna");
		type(personal, "K1_Nachname", "Muster");
		type(personal, "X_GEBDAT", "03.04.1970");
		choose(personal, "X_ZIVST02", 2);
		// Swing components are touched only on the event thread, so the tab switch before typing
		// X_EFGEBDAT goes through onEdt.
		onEdt(new Callable<Object>() {
			public Object call() {
				((javax.swing.JTabbedPane) first(personal, javax.swing.JTabbedPane.class)).setSelectedIndex(1);
				return null;
			}
		});
		type(personal, "X_EFGEBDAT", "05.06.1972");
		ok(personal);
		type(frame, "K1_Ort", "Schwyz");
		addProperty(frame, "2010");
		IFDialog federal = dialogFromForm(frame, "F2", "com.calbetra.steuersznp2010.dialogs.grundangaben.SteuerausscheidungOderUnterjaehrig");
		type(federal, "DBS1_EinkommenWohnsitzSteuerausscheidungBund", "54321");
		ok(federal);
		((FormsDocument) frame.getDocumentModel()).getApplication().getPreferences().setBoolean("print.info", false);
		String calculation = print(frame, "Steuerberechnung", null, "berechnung");
		assertTrue(calculation, calculation.contains("Kalk1_Einkommen") && !calculation.contains("K1_Nachname"));
		command(frame, "SAVE");
		close(frame);
		// The calculation was printed before the save, so the reopened file carries what that
		// print filled in.
		frame = open(new File(home, "druckdialog.sznp2010"));
		String sheet = print(frame, "Entwurf drucken", "Formular 5 Liegenschaften", "blatt");
		// The sheet must hold the value with a right single quote (U+2019) as thousands separator
		// and no field id at all; (?s) lets .* run across the newlines between pages.
		assertTrue(sheet, sheet.contains("400\u2019000") && !sheet.matches("(?s).*(K1_|Kalk1_|DBS1_|K2_).*"));
		String reduced = print(frame, "Nur reduzierter Druck", null, "reduziert");
		// Frequency compares whole lines with equals, so each entry must be a line on its own, and
		// the dots in F5E1.._STEUER02 are literal here, not a pattern.
		for (String once : new String[] { "K1_Nachname", "03.04.1970", "F5E1.._STEUER02", "400\u2019000", "DBS1_EinkommenWohnsitzSteuerausscheidungBund", "54\u2019321" })
			assertEquals(once + " in " + reduced, 1, java.util.Collections.frequency(java.util.Arrays.asList(reduced.split("\n")), once));
		assertFalse(reduced, reduced.matches("(?s).*(Kalk1_|K2_NETTOII02|K4_|F41_|F21|Entwurf).*"));
		// Printing alone must leave the reopened document unchanged.
		assertFalse("only printed: nothing to save", frame.getAction("SAVE").isEnabled());
		close(frame);
	}

	/**
	 * Opens form 9's print dialog, clicks the radio button beside the label (and, for the draft,
	 * unticks the current return and ticks the sheet), saves as PDF and gives the PDF's text.
	 */
	private static String print(IFFrame frame, final String label, final String sheet, String name) throws Exception {
		final IFDialog print = dialogFromForm(frame, "F9", "com.calbetra.steuersznp2010.dialogs.drucken.PrintDialog");
		// The first label whose text contains the given text must exist, or shown stays null.
		// Among its parent's radio buttons that lie left of it and overlap it vertically, the one
		// nearest wins. Example: label at x 40, y 10, height 20, radios at x 5, y 12 and x 20, y
		// 15: both overlap, x 20 is taken.
		later(onEdt(new Callable<AbstractButton>() {
			public AbstractButton call() {
				JLabel shown = null;
				for (Component c : all(print))
					if (shown == null && c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains(label))
						shown = (JLabel) c;
				AbstractButton beside = null;
				for (Component c : all(shown.getParent()))
					if (c instanceof JRadioButton && c.getX() < shown.getX() && c.getY() <= shown.getY() + shown.getHeight() && c.getY() + c.getHeight() >= shown.getY()
							&& (beside == null || c.getX() > beside.getX()))
						beside = (AbstractButton) c;
				return beside;
			}
		}));
		if (sheet != null) {
			final AbstractButton current = (AbstractButton) waitFor(new Finder() {
				public Component find() {
					AbstractButton c = com.calbetra.WindowSupport.buttonLabelled(print, "Aktuell ausgef\u00fcllte Steuererkl\u00e4rung");
					return c != null && c.isShowing() ? c : null;
				}
			});
			// Clicking the current return only when it is ticked unticks it, so the chosen sheet
			// prints alone.
			if (current.isSelected())
				later(current);
			later((AbstractButton) waitFor(new Finder() {
				public Component find() {
					AbstractButton c = com.calbetra.WindowSupport.buttonLabelled(print, sheet);
					return c != null && c.isShowing() ? c : null;
				}
			}));
		}
		// The save button is waited for until enabled, since clicking the radio button enables it
		// only after a while.
		later((AbstractButton) waitFor(new Finder() {
			public Component find() {
				AbstractButton c = com.calbetra.WindowSupport.buttonLabelled(print, "Als PDF speichern...");
				return c != null && c.isEnabled() ? c : null;
			}
		}));
		final File pdf = new File(home, name + ".pdf");
		approve(chooser(), pdf);
		// ISO-8859-1 turns each byte into one char, so binary PDF data decodes without error. The
		// poll ends once the trimmed content ends in the %%EOF trailer; until then, a missing
		// file's IOException counts as not yet. print is returned only as a non-null signal.
		waitFor(new Finder() {
			public Component find() {
				try {
					return new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").trim().endsWith("%%EOF") ? print : null;
				} catch (java.io.IOException notYet) {
					return null;
				}
			}
		});
		com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(pdf.getPath());
		StringBuilder text = new StringBuilder();
		// Pages are numbered from 1, and each page's text is followed by a newline, which the line
		// checks in the test depend on.
		for (int page = 1; page <= reader.getNumberOfPages(); page++)
			text.append(new com.lowagie.text.pdf.parser.PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
		return text.toString();
	}
}
