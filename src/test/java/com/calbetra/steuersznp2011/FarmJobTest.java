package com.calbetra.steuersznp2011;

import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.addBusiness;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.answer;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.cancel;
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
import static org.junit.Assert.assertNotNull;

import com.calbetra.WindowSupport;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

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
 * The farm of a business in new Schwyz 2008-2011 returns, from the Schwyz start: the amounts typed
 * into the farm's dialogs give their read-only totals, in the dialog, in the return, on form 10's
 * pages and, reopened, again. Needs a display (xvfb-run), run from the repository root.
 */
public class FarmJobTest extends WindowSupport {

	private static final String[] YEARS = { "2008", "2009", "2010", "2011" };

	@BeforeClass
	public static void start() throws Exception {
		SchwyzReturnsJobsTest.start();
		// the 2008/2009 hint on the deductions the program computes, shown once, has been read (as in the 2009 jobs)
		com.calbetra.forms.model.DocumentApplication.getInstance().setStringPreference("first.start.info", "done");
	}

	@After
	public void closeLeftovers() throws Exception {
		new SchwyzReturnsJobsTest().closeLeftovers();
	}

	@AfterClass
	public static void closeWindows() throws Exception {
		SchwyzReturnsJobsTest.closeWindows();
	}

	/** The farm's data: land owned 12.5 and 3 ha, leased 4 and 2.5 ha for 2000 and 500; 2008/2009 the depreciation of three properties, the total to the last year's end and this year's. */
	@Test
	public void landTotalsFollowTheirRows() throws Exception {
		for (String year : YEARS) {
			String[][] typed = { { "F105.._Eigentum1", "12.5" }, { "F105.._Eigentum2", "3" }, { "F105.._Pacht1", "4" }, { "F105.._Pacht2", "2.5" },
					{ "F105.._Pachtzins1", "2000" }, { "F105.._Pachtzins2", "500" } };
			String[][] totals = { { "F105.._TotEigentum", "15.5" }, { "F105.._TotPacht", "6.5" }, { "F105.._TotPachtzins", "2500" } };
			if (year.compareTo("2010") < 0) {
				typed = concat(typed, new String[][] { { "F103.._TOTABSBIS01_1", "10000" }, { "F103.._ABSSCHR02_1", "2000" }, { "F103.._TOTABSBIS01_2", "5000" },
						{ "F103.._ABSSCHR02_2", "1000" }, { "F103.._TOTABSBIS01_3", "3000" }, { "F103.._ABSSCHR02_3", "500" } });
				totals = concat(totals, new String[][] { { "F103.._TOTABSBIS02_1", "12000" }, { "F103.._TOTABSBIS02_2", "6000" }, { "F103.._TOTABSBIS02_3", "3500" } });
			}
			farm(year, "landwirtschaft.AngabenBetrieb", typed, totals);
		}
	}

	/** The livestock: 10 cows at the 2100 shown, 5 fattening calves at 800, 20 sheep at the 150 shown. */
	@Test
	public void livestockTotalsFollowTheirRows() throws Exception {
		for (String year : YEARS)
			farm(year, "landwirtschaft.Tierbestand", new String[][] { { "F105.._AnzKuehe", "10" }, { "F105.._AnzMastkalb", "5" }, { "F105.._PreisProMastkalb", "800" },
					{ "F105.._AnzSchaf", "20" } }, new String[][] { { "F105.._TotCHFKuehe", "21000" }, { "F105.._TotCHFMastkalb", "4000" },
							{ "F105.._TotCHFSchaf", "3000" }, { "F105.._TierbestCHFTot", "28000" } });
	}

	/** The stocks: 300 of hay at 9, 50 of maize at 60, 40 of straw at 5. */
	@Test
	public void stockTotalsFollowTheirRows() throws Exception {
		for (String year : YEARS)
			farm(year, "landwirtschaft.Vorrat", new String[][] { { "F105.._MengeHeu", "300" }, { "F105.._PreisHeu", "9" }, { "F105.._MengeMais", "50" },
					{ "F105.._PreisMais", "60" }, { "F105.._MengeStroh", "40" }, { "F105.._PreisStroh", "5" } }, new String[][] { { "F105.._TotHeu", "2700" },
							{ "F105.._TotMais", "3000" }, { "F105.._TotStroh", "200" }, { "F105.._VorraeteCHFTot", "5900" } });
	}

	/**
	 * A new return of the year with a farm, the farm's dialog opened from form 10 (2010's farm
	 * data from the business summary), the amounts typed: the totals show
	 * read-only; OK, saved and reopened, the return holds them and the dialog and form 10's pages
	 * (2010/2011 also the depreciation tables) show them read-only.
	 */
	private static void farm(String year, String dialog, String[][] typed, String[][] totals) throws Exception {
		File file = new File(System.getProperty("user.home"), dialog.substring(dialog.indexOf('.') + 1) + ".sznp" + year);
		create("Steuererkl\u00e4rung " + year + " Nat\u00fcrliche Personen", file);
		if ("2009".equals(year)) {
			// "no data are imported, go on?" is answered yes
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
		IFFrame frame = documentFrame(file.getName());
		addBusiness(frame, year);
		// a farm: ticked in the business's base data, the business chosen in its table and recorded
		final IFDialog base = dialogFromForm(frame, "F10|0", "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.Grundangaben");
		onEdt(() -> {
			((com.calbetra.swing.table.IFTable) named(base, "ErfTable")).selectRow(0);
			return null;
		});
		later((AbstractButton) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(base))
					if (c instanceof com.calbetra.swing.IFCheckBox && ((AbstractButton) c).getText().contains("andwirtschaftl") && c.isEnabled())
						return c;
				return null;
			}
		}));
		later(SchwyzReturnsJobsTest.button(base, "ButtonErfassen"));
		ok(base);
		assertEquals(year, Boolean.TRUE, ((FormsDocument) frame.getDocumentModel()).getValue("F10100_IsLandwirt"));
		for (boolean reopened : new boolean[] { false, true }) {
			IFDialog shown = open(frame, year, dialog);
			if (!reopened)
				for (String[] t : typed) {
					reveal(shown, t[0]);
					type(shown, t[0], t[1]);
				}
			for (String[] t : totals)
				shows(year + " " + t[0], t[1], reveal(shown, t[0]));
			if (reopened)
				cancel(shown);
			else
				ok(shown);
			if (year.equals("2010") && dialog.endsWith("AngabenBetrieb"))
				ok(shownWith(com.calbetra.steuersznp2010.dialogs.selbststaendig.Zusammenfassung.class));
			if (!reopened) {
				command(frame, "SAVE");
				close(frame);
				later(SchwyzReturnsJobsTest.button((Container) showing("WelcomeFrame"), "OpenButton"));
				approve(chooser(), file);
				if (year.compareTo("2010") >= 0)
					declineImport();
				frame = documentFrame(file.getName());
			}
		}
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		for (String[] t : totals) {
			String id = t[0].replace("..", "00");
			assertEquals(year + " " + id, Double.parseDouble(t[1]), ((Number) document.getValue(id)).doubleValue(), 0.001);
			// form 10's page of the business (2008/2009 the depreciation's and the farm's own pages); 2010's shows no land
			if (!(year.equals("2010") && dialog.endsWith("AngabenBetrieb"))) {
				command(frame, "FORM_F10|" + (year.compareTo("2010") >= 0 ? 1 : t[0].startsWith("F103") ? 4 : 5));
				Component page = null;
				for (Component c : all(frame))
					if (c instanceof IFComponent && (id.equals(modelIdOf(c)) || t[0].equals(modelIdOf(c))))
						page = c;
				assertNotNull(year + " " + id + " on form 10", page);
				shows(year + " " + id + " on form 10", t[1], page);
			}
		}
		// 2010/2011: the depreciation tables show the livestock's and the stocks' tax values
		if (year.compareTo("2010") >= 0 && !dialog.endsWith("AngabenBetrieb")) {
			IFDialog tables = dialogFromForm(frame, "F10|1", "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.Abschreibungstabellen");
			String[] last = totals[totals.length - 1];
			shows(year + " " + last[0] + " in the depreciation tables", last[1], reveal(tables, last[0]));
			cancel(tables);
		}
		close(frame);
	}

	/** Opens the farm's dialog from form 10's page of the business; 2010's farm data from the business summary. */
	private static IFDialog open(IFFrame frame, String year, String dialog) throws Exception {
		if (year.equals("2010") && dialog.endsWith("AngabenBetrieb")) {
			IFDialog summary = dialogFromForm(frame, "F10|1", "com.calbetra.steuersznp2010.dialogs.selbststaendig.Zusammenfassung");
			later(SchwyzReturnsJobsTest.button(summary, "AngabeBetrieb"));
			return shownWith(com.calbetra.steuersznp2011.dialogs.selbststaendig.landwirtschaft.AngabenBetrieb.class);
		}
		return dialogFromForm(frame, "F10|" + (year.compareTo("2010") >= 0 ? 1 : 5), "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig." + dialog);
	}

	/** The dialog's field of the model id, its tab chosen as the user does, so that it shows. */
	private static Component reveal(final Container dialog, final String modelId) throws Exception {
		onEdt(() -> {
			for (Component c : all(dialog))
				if (c instanceof JTextComponent && modelId.equals(modelIdOf(c)))
					for (Component in = c; in.getParent() != null; in = in.getParent())
						if (in.getParent() instanceof JTabbedPane)
							((JTabbedPane) in.getParent()).setSelectedComponent(in);
			return null;
		});
		return field(dialog, modelId);
	}

	/** The field shows the amount and takes no typing. */
	private static void shows(String what, final String amount, final Component field) throws Exception {
		onEdt(() -> {
			assertEquals(what, Double.parseDouble(amount), ((Number) ((IFComponent) field).getValue()).doubleValue(), 0.001);
			// a form page's field of a computed total is off
			assertFalse(what + " is read-only", ((JTextComponent) field).isEditable() && field.isEnabled());
			return null;
		});
	}

	private static String[][] concat(String[][] a, String[][] b) {
		String[][] all = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}
}
