package com.calbetra.steuertinp;

import static org.junit.Assert.assertEquals;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.swing.IFFrame;

import java.awt.Window;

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
	public void personalDataAreWrittenToTheReturn() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "personalien.tinp2012");
		FormsDocument document = TicinoDriver.document(frame);
		Window dialog = ui.openDialog(frame, "F1", P12 + "personalien.Personalien");
		ui.type(dialog, "F11_NameEM", "Rossi");
		ui.type(dialog, "F11_VornameEM", "Mario");
		ui.press(dialog, "OK");
		// some required data are still missing: the user goes on all the same
		ui.answer(0);
		ui.closed(dialog);
		assertEquals("Rossi", document.getValue("F11_NameEM"));
		assertEquals("Mario", document.getValue("F11_VornameEM"));
		ui.close(frame);
	}
}
