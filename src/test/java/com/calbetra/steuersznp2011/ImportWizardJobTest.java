package com.calbetra.steuersznp2011;

import static com.calbetra.WindowSupport.all;
import static com.calbetra.WindowSupport.approve;
import static com.calbetra.WindowSupport.chooser;
import static com.calbetra.WindowSupport.command;
import static com.calbetra.WindowSupport.documentFrame;
import static com.calbetra.WindowSupport.later;
import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.WindowSupport.waitFor;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.close;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.create;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.newReturn;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.type;
import static org.junit.Assert.assertEquals;

import com.calbetra.WindowSupport.Finder;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.steuersznp2011.dialogs.importwizard.Import1;
import com.calbetra.steuersznp2011.dialogs.importwizard.Import2;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The import wizard of a 2011 return (config/preWizardSZnP2011.xml), run from the Schwyz start
 * as {@link SchwyzReturnsJobsTest}: its first page chooses the import, its second the 2010 return
 * of the import folder, whose values (the person, a debt, a property, a business with its property) then stand in the 2011 return.
 */
public class ImportWizardJobTest {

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

	@Test
	public void theWizardWalksItsPagesAndImportsThePriorYear() throws Exception {
		File prior = new File(DocumentApplication.getInstance().getDefaultImportPath(), "assistent.sznp2010");
		try {
			IFFrame previous = newReturn("Steuererkl\u00e4rung 2010 Nat\u00fcrliche Personen", prior);
			type(previous, "K1_Nachname", "Assistent");
			type(previous, "K1_Ort", "Einsiedeln");
			type(previous, "K1_VornameEF", "Anna");
			// a property in Schwyz of a tax value of 400000, entered in the real estate register
			SchwyzReturnsJobsTest.addProperty(previous, "2010");
			// a business with a property of a book value at start of 200000, 50000 added and 10000 written off
			SchwyzReturnsJobsTest.addBusiness(previous, "2010");
			businessPropertyTyped(previous);
			final FormsDocument old = (FormsDocument) previous.getDocumentModel();
			onEdt(new Callable<Object>() {
				public Object call() {
					SchwyzReturnsJobsTest.addDebt(old);
					SchwyzReturnsJobsTest.addFamilyAndAccounts(old);
					old.setValue("K1_EFZuerst", Boolean.TRUE);
					com.calbetra.swing.table.IFTableModel partnerships = (com.calbetra.swing.table.IFTableModel) old.findElement("E1_KommanditTable");
					partnerships.addRowBefore(0);
					partnerships.setValue(0, partnerships.getColumnIndex("E1_KommanditFirma"), "Muster & Co");
					return null;
				}
			});
			command(previous, "SAVE");
			close(previous);
			// a new 2011 return opens with the wizard
			create("Steuererkl\u00e4rung 2011 Nat\u00fcrliche Personen", new File(home, "assistent.sznp2011"));
			final IFFrame frame = documentFrame("assistent.sznp2011");
			final FormsDocument document = (FormsDocument) frame.getDocumentModel();
			// first page: go on with the import
			Window first = shown(Import1.class);
			later(button(first, "Weiter mit Datenimport"));
			later(button(first, "Weiter"));
			// second page: the import folder's 2010 return, the only one listed, is chosen
			Window second = shown(Import2.class);
			// listed with its own values: the person first
			final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) com.calbetra.WindowSupport.named(second, "Table");
			assertEquals("Assistent", onEdt(new Callable<String>() {
				public String call() {
					return ((javax.swing.text.JTextComponent) ((Container) table.getRow(0)).getComponent(0)).getText();
				}
			}));
			later(button(second, "Importieren"));
			waitFor(new Finder() {
				public Component find() {
					return "Assistent".equals(document.getValue("K1_Nachname")) ? frame : null;
				}
			});
			// the import's report shows once the year's import processor is done
			final Window report = shown(com.calbetra.util.MessageDialog.class);
			assertEquals("Einsiedeln", document.getValue("K1_Ort"));
			assertEquals("Anna", document.getValue("K1_VornameEF"));
			SchwyzReturnsJobsTest.assertDebtCarriedOver(document);
			// the property comes over as the first instance of the real estate form
			assertEquals("Schwyz", ((com.calbetra.model.IFList) document.findElement("F52_Gemeinde")).getValue(0));
			assertEquals(400000, ((Number) document.getValue("F5E100_STEUER02")).intValue());
			// the business comes over with its property, whose book value starts with the 2010 end value
			assertEquals("Schreinerei", document.getValue("F10100_GESNAME"));
			assertEquals(250000, ((Number) document.getValue("F10200_GLSTEUERWERT02.0")).intValue());
			assertEquals(240000, ((Number) document.getValue("F10200_GLBWERTANFANG02.0")).intValue());
			// the spouse's birth date, the children with their ids, Lea's payments going on, Tim's ended ones cleared
			assertEquals(1975, ((java.util.Calendar) document.getValue("X_EFGEBDAT")).get(java.util.Calendar.YEAR));
			assertEquals("Tim", document.getValue("K1_KINAM.1"));
			org.junit.Assert.assertNotNull(document.getValue("K1_KindID.1"));
			assertEquals("Max Muster, Zug", document.getValue("K1_KIUNTADR.0"));
			assertEquals(null, document.getValue("K1_KIUNTBEZ02.0"));
			assertEquals(null, document.getValue("K1_KindErhaltUnterhaltZahlender.1"));
			// the alimony with the alimony question set, the security marked imported, the account number from the IBAN
			assertEquals("Eva Muster", document.getValue("AU1_BezahltName.0"));
			assertEquals(Boolean.TRUE, document.getValue("HatAlimenteErhaltenBezahlt"));
			assertEquals(Boolean.TRUE, document.getValue("IstBeteiligtKollektivGesell"));
			assertEquals("Sparkonto Kantonalbank", document.getValue("WX2_ValorInfo.0"));
			assertEquals("P", document.getValue("WX2_Code.0"));
			assertEquals("TB", document.getValue("WX2_ValorKind.0"));
			assertEquals(Boolean.TRUE, document.getValue("WX2_Imported.0"));
			assertEquals("Raiffeisenbank Muster", document.getValue("W1_IBANBankName"));
			assertEquals("1234567", document.getValue("W1_IBANKontoNr"));
			// the spouse named first: the addressing starts with the spouse
			assertEquals("2", String.valueOf(document.getValue("K1_Adressierung")));
			// the report is confirmed and the return saved under a name of its own
			onEdt(new Callable<Object>() {
				public Object call() {
					report.dispose();
					return null;
				}
			});
			approve(chooser(), new File(home, "assistent-importiert.sznp2011"));
			assertEquals("Assistent", document.getValue("K1_Nachname"));
			// the children stand in form 1's child support dialog, which takes them up by their ids
			IFDialog support = SchwyzReturnsJobsTest.dialogFromForm(frame, "K", "com.calbetra.steuersznp2011.dialogs.alimente.AlimenteKinder");
			ChildrenDialogsJobsTest.rows(support, "K1_BezahlteAlimenteTable", "K1_BezahlteAlimenteName", "Lea");
			SchwyzReturnsJobsTest.cancel(support);
			close(frame);
		} finally {
			// a 2010 return left in the import folder would be offered to every new 2011 return
			prior.delete();
		}
	}

	@Test
	public void theImportDialogsAbbrechenClosesItWithoutImport() throws Exception {
		File prior = new File(DocumentApplication.getInstance().getDefaultImportPath(), "abbruch.sznp2010");
		try {
			IFFrame previous = newReturn("Steuererkl\u00e4rung 2010 Nat\u00fcrliche Personen", prior);
			type(previous, "K1_Nachname", "Abbruch");
			command(previous, "SAVE");
			close(previous);
			final IFFrame frame = newReturn("Steuererkl\u00e4rung 2011 Nat\u00fcrliche Personen", new File(home, "abbruch.sznp2011"));
			// the file menu's import, the 2010 return chosen, then Abbrechen; going on without import is confirmed
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					frame.executeCommand(null, "IMPORT", null);
				}
			});
			final Window dialog = shown(com.calbetra.steuersznp2011.dialogs.importwizard.ImportDialog.class);
			onEdt(new Callable<Object>() {
				public Object call() {
					((com.calbetra.swing.table.IFTable) com.calbetra.WindowSupport.first(dialog, com.calbetra.swing.table.IFTable.class)).selectRow(0);
					return null;
				}
			});
			later(button(dialog, "Abbrechen"));
			final String yes = com.calbetra.resource.CoreMessages.getString("common.yes");
			waitFor(new Finder() {
				public Component find() {
					AbstractButton confirm = SchwyzReturnsJobsTest.answer("keine Daten importiert", yes);
					if (confirm != null)
						confirm.doClick();
					return dialog.isShowing() ? null : dialog;
				}
			});
			assertEquals(null, ((FormsDocument) frame.getDocumentModel()).getValue("K1_Nachname"));
			close(frame);
		} finally {
			prior.delete();
		}
	}

	/** A 2010 return's street and house number, imported into 2011, and that return's into 2012: both shown. */
	@Test
	public void theHouseNumberComesOverWithTheStreet() throws Exception {
		File folder = new File(DocumentApplication.getInstance().getDefaultImportPath());
		File prior = new File(folder, "hausnummer.sznp2010");
		File imported = new File(folder, "hausnummer.sznp2011");
		try {
			IFFrame previous = newReturn("Steuererkl\u00e4rung 2010 Nat\u00fcrliche Personen", prior);
			type(previous, "K1_Strasse", "Musterstrasse");
			type(previous, "K1_Hausnummer", "5");
			command(previous, "SAVE");
			close(previous);
			// the 2011 return takes the 2010 one over by its import wizard, and is saved in the import folder
			create("Steuererkl\u00e4rung 2011 Nat\u00fcrliche Personen", new File(home, "hausnummer-neu.sznp2011"));
			IFFrame frame = documentFrame("hausnummer-neu.sznp2011");
			Window first = shown(Import1.class);
			later(button(first, "Weiter mit Datenimport"));
			later(button(first, "Weiter"));
			later(button(shown(Import2.class), "Importieren"));
			reported();
			approve(chooser(), imported);
			assertEquals("Musterstrasse 5", shownText(frame, "K1_Strasse") + " " + shownText(frame, "K1_Hausnummer"));
			close(frame);
			// the 2012 return takes the 2011 one over by the file menu's import
			create("Steuererkl\u00e4rung 2012 Nat\u00fcrliche Personen", new File(home, "hausnummer.sznp2012"));
			final IFFrame window = documentFrame("hausnummer.sznp2012");
			frame = window;
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					window.executeCommand(null, "IMPORT", null);
				}
			});
			final Window dialog = shown(com.calbetra.steuersznp2011.dialogs.importwizard.ImportDialog.class);
			onEdt(new Callable<Object>() {
				public Object call() {
					((com.calbetra.swing.table.IFTable) com.calbetra.WindowSupport.first(dialog, com.calbetra.swing.table.IFTable.class)).selectRow(0);
					return null;
				}
			});
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					((com.calbetra.swing.IFOKCancelPanel) com.calbetra.WindowSupport.first(dialog, com.calbetra.swing.IFOKCancelPanel.class)).clickOkButton();
				}
			});
			reported();
			approve(chooser(), new File(home, "hausnummer.sznp2012"));
			command(frame, "SAVE");
			close(frame);
			// opened again, its personal data show both
			later(SchwyzReturnsJobsTest.button(DocumentApplication.getInstance().getMainFrame(), "OpenButton"));
			approve(chooser(), new File(home, "hausnummer.sznp2012"));
			frame = documentFrame("hausnummer.sznp2012");
			final IFDialog personal = SchwyzReturnsJobsTest.dialogFromForm(frame, "F1", "com.calbetra.steuersznp2012.dialogs.personalien.Personalien");
			assertEquals("Musterstrasse 5", shownText(personal, "K1_Strasse") + " " + shownText(personal, "K1_Hausnummer"));
			// the reopened return's windows are closed after the job (closeLeftovers)
		} finally {
			prior.delete();
			imported.delete();
		}
	}

	/** The import's report, once the year's import processor is done, is confirmed. */
	private static void reported() throws Exception {
		final Window report = shown(com.calbetra.util.MessageDialog.class);
		onEdt(new Callable<Object>() {
			public Object call() {
				report.dispose();
				return null;
			}
		});
	}

	private static String shownText(Container window, String modelId) throws Exception {
		final Component field = SchwyzReturnsJobsTest.field(window, modelId);
		return onEdt(new Callable<String>() {
			public String call() {
				return ((javax.swing.text.JTextComponent) field).getText();
			}
		});
	}

	/** A property typed into the 2010 business's properties, opened by its summary. */
	private static void businessPropertyTyped(IFFrame frame) throws Exception {
		IFDialog summary = SchwyzReturnsJobsTest.dialogFromForm(frame, "F10", "com.calbetra.steuersznp2010.dialogs.selbststaendig.Zusammenfassung");
		later((AbstractButton) com.calbetra.WindowSupport.named(summary, "LupeLiegenschaften"));
		IFDialog dialog = SchwyzReturnsJobsTest.shownWith(com.calbetra.steuersznp2010.dialogs.selbststaendig.GeschaeftsLiegenschaften.class);
		final com.calbetra.swing.table.TableView table = SchwyzReturnsJobsTest.table(dialog, "F102.._GSLiegenschaften");
		onEdt(new Callable<Object>() {
			public Object call() {
				com.calbetra.swing.table.IFTableModel model = table.getTableModel();
				int row = model.getRowCount() - model.getWorkingRowCount();
				String[][] typed = { { "F102.._GLStrasse", "Werkstatt" }, { "F102.._GLSTEUERWERT02", "250000" }, { "F102.._GLBWERTANFANG02", "200000" },
						{ "F102.._GLZUGAENGE02", "50000" }, { "F102.._GLABSABZ02", "10000" } };
				for (String[] cell : typed)
					com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, model.getColumnIndex(cell[0]), cell[1]);
				return null;
			}
		});
		SchwyzReturnsJobsTest.ok(dialog);
		SchwyzReturnsJobsTest.ok(summary);
	}

	static Window shown(final Class<?> type) throws Exception {
		return (Window) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && type.isInstance(w))
						return w;
				return null;
			}
		});
	}

	/** The button of a page by its text (a choice by its heading). */
	static AbstractButton button(final Container page, final String text) throws Exception {
		return (AbstractButton) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(page))
					if (c instanceof AbstractButton && c.isEnabled()
							&& (text.equals(((AbstractButton) c).getText()) || String.valueOf(((AbstractButton) c).getText()).startsWith("<html><b>" + text + "</b>")))
						return c;
				return null;
			}
		});
	}
}
