package com.calbetra.steuertinp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.analyse.RuleTable;
import com.calbetra.forms.barcode.BarcodeGroupNode;
import com.calbetra.forms.barcode.FormBarcode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFHelp;
import com.calbetra.swing.table.IFTableModel;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.help.HelpBroker;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The checks and outputs of an open TInP2012 return from its document window: the rules check
 * lists what the entered values break (config/rulesTInP2012.xml), the print dialog writes the
 * chosen forms to a PDF file, the ScanTax page renders the return as PDF417 code.
 */
public class ReturnCheckJobsTest {
	private static TicinoDriver ui;
	private static final String P12 = "com.calbetra.steuertinp2012.dialogs.";
	private static final String PILLAR_RULE = "Il contributo al pilastro 3a del contribuente supera il massimo deducibile di fr. 6'682.";

	@BeforeClass
	public static void start() throws Exception {
		ui = new TicinoDriver();
	}

	@After
	public void closeDialogs() throws Exception {
		ui.closeOthers();
	}

	@Test
	public void rulesCheckListsABrokenRuleUntilItIsMended() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "regole.tinp2012");
		pillar(frame, "8000");
		ui.command(frame, "RULES");
		final Window rules = (Window) TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				return TicinoDriver.showing("RulesDialog");
			}
		});
		List<String> broken = brokenRules(rules);
		assertTrue(broken.toString(), broken.contains(PILLAR_RULE));
		// the taxpayer's name is still missing as well
		assertTrue(broken.toString(), broken.contains("Manca il cognome del contribuente."));

		pillar(frame, "6682");
		TicinoDriver.later(ui.button(rules, "UPDATE"));
		Thread.sleep(500);
		broken = brokenRules(rules);
		assertFalse(broken.toString(), broken.contains(PILLAR_RULE));
		assertEquals(1, broken.size());
		ui.close(frame);
	}

	@Test
	public void printDialogWritesTheChosenFormsToAPdfFile() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "stampa.tinp2012");
		ui.type(frame, "F11_NameEM", "Bernasconi");
		String text = exported(frame, "F1", "stampa.pdf");
		// the ScanTax barcode page comes with the main form, and the form holds the typed name
		assertTrue(text.contains("Modulo BC1"));
		assertTrue(text.contains("Bernasconi"));
		assertFalse("only the chosen forms", text.contains("F21_"));
		ui.close(frame);
	}

	@Test
	public void printedChildcareFormListsEachChildsCareProviders() throws Exception {
		File file = new File(ui.documents, "custodia.tinp2012");
		childcareProvidersArePrintedAndKept(ui.newReturn("NEWPF", file.getName()), file, P12);
		file = ui.saved("TInP2011", "custodia.tinp2011");
		childcareProvidersArePrintedAndKept(ui.open(file), file, "com.calbetra.steuertinp2011.dialogs.");
	}

	/**
	 * A child cared for by two providers, entered in the external care dialog of form 6.1 and its
	 * detail dialog, beside a child whose care is typed on its row: the care row's provider and total
	 * are the list's from the detail dialog's OK on, the dialog's total sums the rows; saved and
	 * reopened, the detail dialog shows them as entered, the printed form lists each of them, and a
	 * return only looked at and printed closes without a question.
	 */
	private static void childcareProvidersArePrintedAndKept(IFFrame frame, File file, String dialogs) throws Exception {
		Window care = ui.openDialog(frame, "F6", dialogs + "personalien.kinder.ExternalCareDialog");
		final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) ui.bound(care, "F61_ChildrenExternalCare");
		// a child with its care typed on the row, then, added before it, a child with two providers
		TicinoDriver.later(actionButton(care, table, "TAB_ADD_ROW"));
		ui.typeCell(table, 0, 0, "Anna Rossi");
		TicinoDriver.onEdt(new Callable<Object>() {
			public Object call() {
				javax.swing.text.JTextComponent sum = (javax.swing.text.JTextComponent) ((Container) ((Container) table.getRow(0)).getComponent(4)).getComponent(1);
				sum.setText("2000");
				((com.calbetra.swing.IFComponent) sum).internalizeValue();
				return null;
			}
		});
		TicinoDriver.later(actionButton(care, table, "TAB_ADD_ROW"));
		ui.typeCell(table, 0, 0, "Luca Rossi");
		ui.typeCell(table, 0, 1, "2008");
		Window providers = providers(table);
		final com.calbetra.swing.table.IFTable costs = (com.calbetra.swing.table.IFTable) ui.bound(providers, "F61_ChildrenExternalCareCosts");
		String[][] rows = { { "Asilo nido Girotondo", "3000" }, { "Mamma diurna Bianchi", "2000" } };
		for (int row = 0; row < rows.length; row++) {
			if (row > 0)
				TicinoDriver.later(actionButton(providers, costs, "TAB_ADD_ROW"));
			ui.typeCell(costs, row, 0, rows[row][0]);
			ui.typeCell(costs, row, 1, rows[row][1]);
		}
		ui.ok(providers);
		// from the dialog's OK on, the row's provider and total are the providers' list: typing over them is refused
		final Container row = (Container) TicinoDriver.onEdt(new Callable<Component>() {
			public Component call() {
				return (Component) table.getRow(0);
			}
		});
		assertFalse(typedInto(row.getComponent(3), "xyz"));
		assertFalse(typedInto(((Container) row.getComponent(4)).getComponent(1), "9999"));
		// the total to carry to 16.3 sums the rows, and takes nothing typed
		assertFalse(typedInto(ui.bound(care, "F61_TotalExternalCareSum"), "1"));
		assertEquals(7000, ((Number) ((com.calbetra.swing.IFComponent) ui.bound(care, "F61_TotalExternalCareSum")).getValue()).intValue());
		ui.ok(care);
		ui.command(frame, "SAVE");
		ui.close(frame);

		final IFFrame reopened = ui.open(file);
		care = ui.openDialog(reopened, "F6", dialogs + "personalien.kinder.ExternalCareDialog");
		final com.calbetra.swing.table.IFTable careTable = (com.calbetra.swing.table.IFTable) ui.bound(care, "F61_ChildrenExternalCare");
		providers = providers(careTable);
		final com.calbetra.swing.table.IFTable shown = (com.calbetra.swing.table.IFTable) ui.bound(providers, "F61_ChildrenExternalCareCosts");
		assertEquals("Asilo nido Girotondo 3000, Mamma diurna Bianchi 2000, ", TicinoDriver.onEdt(new Callable<String>() {
			public String call() {
				IFTableModel model = shown.getModel();
				String rows = "";
				for (int row = 0; row < model.getRowCount() - model.getWorkingRowCount(); row++)
					rows += model.getValue(row, model.getColumnIndex("F61_ExternalCareProvider")) + " " + model.getValue(row, model.getColumnIndex("F61_ExternalCareAmount")) + ", ";
				return rows;
			}
		}));
		ui.ok(providers);
		ui.ok(care);
		// the child's row points to the list of its providers, with their total
		FormsDocument document = TicinoDriver.document(reopened);
		assertEquals("vedi elenco", document.getValue("F61_ExternalCareProviderTotal.0"));
		assertEquals(5000, ((Number) document.getValue("F61_ExternalCareSum.0")).intValue());
		assertEquals(7000, ((Number) document.getValue("F61_TotalExternalCareSum")).intValue());
		// printed, each provider of the child on a row of its own, with its amount: a print changes nothing in the return
		String text = exported(reopened, "F6", file.getName() + ".pdf");
		assertTrue(text, text.matches("(?s).*Luca Rossi\\s+2.008\\s+Asilo nido Girotondo\\s+3.000\\s+Mamma diurna Bianchi\\s+2.000.*"));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				reopened.executeCommand(null, "CLOSE", null);
			}
		});
		TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				assertNull("no question on closing", TicinoDriver.showing("UnsavedChangesDialog"));
				return reopened.isDisplayable() ? null : reopened;
			}
		});
	}

	/** Types the text into the cell with the keys, as the user does; true when the cell took it. */
	private static boolean typedInto(final Component cell, final String text) throws Exception {
		return TicinoDriver.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				javax.swing.text.JTextComponent field = (javax.swing.text.JTextComponent) cell;
				String before = field.getText();
				field.requestFocusInWindow();
				for (char c : text.toCharArray())
					field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_UNDEFINED, c));
				return !before.equals(field.getText());
			}
		});
	}

	/** The amount's button of the care table's first row opens the child's providers. */
	private static Window providers(final com.calbetra.swing.table.IFTable table) throws Exception {
		return ui.clickForDialog((AbstractButton) TicinoDriver.onEdt(new Callable<Component>() {
			public Component call() {
				return ((Container) ((Container) table.getRow(0)).getComponent(4)).getComponent(0);
			}
		}));
	}

	/** The button of the window that gives the table's action, as the table's button bar binds it. */
	private static AbstractButton actionButton(final Window window, final com.calbetra.swing.table.IFTable table, final String command) throws Exception {
		return (AbstractButton) TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				for (Component c : TicinoDriver.all(window))
					if (c instanceof AbstractButton && c.isShowing() && ((AbstractButton) c).getAction() == table.getAction(command))
						return c;
				return null;
			}
		});
	}

	/**
	 * Prints the checked forms of the formset (its check box in the print dialog) to a PDF file
	 * through the dialog's export button and returns the file's text.
	 */
	private static String exported(final IFFrame frame, final String formset, String name) throws Exception {
		// the print dialog is modal: it is opened as the toolbar button does, without waiting
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.executeCommand(null, "PRINT", null);
			}
		});
		final Window print = (Window) TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				return TicinoDriver.showing("PrintChooserDialog");
			}
		});
		TicinoDriver.onEdt(new Callable<Object>() {
			public Object call() {
				// the checked forms only, and of them the formset's
				for (Component c : TicinoDriver.all(print))
					if ("AngekreuzteRadio".equals(c.getName()))
						((AbstractButton) c).doClick();
				for (Component c : TicinoDriver.all(print))
					if (c instanceof JCheckBox && ((JCheckBox) c).getText().endsWith(formset))
						((AbstractButton) c).doClick();
				return null;
			}
		});
		TicinoDriver.later(ui.button(print, "EXPORT_PDF"));
		File pdf = new File(ui.home, name);
		ui.approve(ui.chooser(), pdf);
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end && !(pdf.isFile() && new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").trim().endsWith("%%EOF")))
			Thread.sleep(200);
		PdfReader reader = new PdfReader(pdf.getPath());
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++)
			text.append(new PdfTextExtractor(reader).getTextFromPage(page));
		return text.toString();
	}

	@Test
	public void scanTaxPageRendersTheReturnAsPdf417Code() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "scantax.tinp2012");
		ui.type(frame, "F11_NameEM", "Rossi");
		ui.type(frame, "F11_VornameEM", "Mario");
		ui.command(frame, "FORM_BC");
		final FormBarcode code = (FormBarcode) TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				for (Component c : TicinoDriver.all(frame))
					if (c instanceof FormBarcode && c.isShowing())
						return c;
				return null;
			}
		});
		final FormsDocument document = TicinoDriver.document(frame);
		String data = TicinoDriver.onEdt(new Callable<String>() {
			public String call() {
				BarcodeGroupNode node = (BarcodeGroupNode) document.findElement("BARCODE");
				return node.getEncoder().aX == null ? null : new String(node.getEncoder().aX);
			}
		});
		// the code holds the return's values under their ScanTax field keys
		assertTrue(data, data.contains("101\tRossi\t") && data.contains("102\tMario\t"));
		int dark = TicinoDriver.onEdt(new Callable<Integer>() {
			public Integer call() {
				assertTrue(code.getRowCount() > 0);
				// as the print of the page draws it: bounds at the print zoom, then the symbols
				Rectangle bounds = code.getBounds(1.0);
				BufferedImage image = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, image.getWidth(), image.getHeight());
				code.printScaled(g);
				g.dispose();
				int count = 0;
				for (int x = 0; x < image.getWidth(); x++)
					for (int y = 0; y < image.getHeight(); y++)
						if ((image.getRGB(x, y) & 0xff) < 128)
							count++;
				return count;
			}
		});
		assertTrue("the PDF417 symbol is drawn", dark > 100);
		// the document menu's ScanTax command writes the same data to a file in the user's home
		ui.command(frame, "SCANTAX_XML");
		String written = new String(Files.readAllBytes(new File(ui.home, "ScanTaxTI.xml").toPath()), "ISO-8859-1");
		assertTrue(written, written.contains("101\tRossi\t"));
		ui.close(frame);
	}

	@Test
	public void scanTaxFileHoldsTheCodesBytesForAnAccentedName() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "scantax.tinp2012");
		ui.type(frame, "F11_NameEM", "Nicol\u00f2");
		ui.command(frame, "SCANTAX_XML");
		final FormsDocument document = TicinoDriver.document(frame);
		byte[] data = TicinoDriver.onEdt(new Callable<byte[]>() {
			public byte[] call() {
				return ((BarcodeGroupNode) document.findElement("BARCODE")).getBytes(false);
			}
		});
		// the file holds the very bytes of the code, the accented letter included
		assertArrayEquals(data, Files.readAllBytes(new File(ui.home, "ScanTaxTI.xml").toPath()));
		ui.close(frame);
	}

	@Test
	public void manualButtonOpensTheManualAtTheDialogsPage() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "manuale.tinp2012");
		final Window contributions = ui.openDialog(frame, "F1", P12 + "steuer.AWeitere");
		// the AVS contributions' own manual button, whose topic the dialog names
		final FormsManualButton manual = (FormsManualButton) TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				for (Component c : TicinoDriver.all(contributions))
					if (c instanceof FormsManualButton && c.isShowing() && "contributi_avs".equals(((FormsManualButton) c).getHelpTopic()))
						return c;
				return null;
			}
		});
		// clicked on the event thread as the user does: an exception of the click fails the test
		HelpBroker broker = TicinoDriver.onEdt(new Callable<HelpBroker>() {
			public HelpBroker call() {
				manual.doClick();
				return IFHelp.getBroker(manual.getWindowHelpId());
			}
		});
		assertTrue(broker.isDisplayed());
		assertEquals("contributi_avs", broker.getCurrentID().id);
		assertTrue(broker.getCurrentURL().toString().endsWith("help/argomento.html"));
		broker.setDisplayed(false);
		ui.ok(contributions);
		ui.close(frame);
	}

	private void pillar(IFFrame frame, String amount) throws Exception {
		Window pillar = ui.openDialog(frame, "F1", P12 + "steuer.AVorsorgeDritteSaeule");
		ui.type(pillar, "F13_121Saeule3aEM", amount);
		ui.ok(pillar);
	}

	/** The texts of the rules the rules dialog's table lists. */
	private static List<String> brokenRules(final Window rules) throws Exception {
		return TicinoDriver.onEdt(new Callable<List<String>>() {
			public List<String> call() {
				List<String> texts = new ArrayList<String>();
				for (Component c : TicinoDriver.all(rules))
					if (c instanceof RuleTable) {
						IFTableModel model = ((RuleTable) c).getModel();
						for (int row = 0; row < model.getRowCount(); row++)
							texts.add((String) model.getValue(row, 3));
					}
				return texts;
			}
		});
	}
}
