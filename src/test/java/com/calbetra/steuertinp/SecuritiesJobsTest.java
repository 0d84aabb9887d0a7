package com.calbetra.steuertinp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.WindowSupport;
import com.calbetra.forms.FormDialogButton;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.steuer.clearing.ClearingSearchDialog;
import com.calbetra.steuer.instrument.SearchDialog;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Ticino program's securities jobs, from an open return: the price list search, the clearing
 * search and the prior-year import. The program runs from the repository root, where the price
 * lists (kursliste2011/, kursliste2012/) and the clearing register (clearing/) are.
 */
public class SecuritiesJobsTest extends WindowSupport {
	private static TicinoDriver ui;

	@BeforeClass
	public static void start() throws Exception {
		ui = new TicinoDriver();
	}

	@Test
	public void securitiesListTotalsFollowTheAddedPositions() throws Exception {
		IFFrame frame = newReturn("titoli");
		final Window list = openFormDialog(frame, "Wertschriften");
		// without the answer whether withholding tax was deducted the account is refused
		onEdt(new Callable<Object>() {
			public Object call() {
				enter(list, "VermoegensartCombo", "CC");
				enter(list, "NummerField", "4710");
				enter(list, "DetailsField", "Conto corrente");
				enter(list, "SteuerwertField", "500");
				return null;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((AbstractButton) named(list, "NeuerEintragButton")).doClick();
			}
		});
		assertTrue(dismissMessage().contains("imposta preventiva"));
		// an account with withholding tax (class A) and one without (class B)
		addAccount(list, "4711", "Conto risparmio", 12000, true);
		addAccount(list, "4712", "Conto estero", 3000, false);
		assertEquals(12000, ((Number) ((IFComponent) named(list, "TotalSteuerwertA")).getValue()).intValue());
		assertEquals(3000, ((Number) ((IFComponent) named(list, "TotalSteuerwertB")).getValue()).intValue());
		// OK: the list tells that class A income needs its vouchers, then writes into the return
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((com.calbetra.model.CommandHandler) list).executeCommand(null, "OK", null);
			}
		});
		dismissMessage();
		waitFor(new Finder() {
			public Component find() {
				return list.isDisplayable() ? null : list;
			}
		});
		IFTableModel table = (IFTableModel) ((FormsDocument) frame.getDocumentModel()).findElement("WX_Table");
		assertEquals("4711", table.getValue(0, table.getColumnIndex("WX_ValorNumber")));
		assertEquals("4712", table.getValue(1, table.getColumnIndex("WX_ValorNumber")));
		// the summary of form F24 sums them per tax class and in all, less the business securities typed there
		Window summary = ui.openDialog(frame, "F2", "com.calbetra.steuertinp2012.dialogs.wertschriften.ZsfngWertschriften");
		ui.type(summary, "F24_34CapitaleAziendale", "2000");
		assertEquals(12000, ((Number) ((IFComponent) ui.bound(summary, "F22_TotValoreImponibileA")).getValue()).intValue());
		assertEquals(3000, ((Number) ((IFComponent) ui.bound(summary, "F23_TotValoreImponibileB")).getValue()).intValue());
		assertEquals(13000, ((Number) ((IFComponent) ui.bound(summary, "F24_TotaleValoreImponibile")).getValue()).intValue());
		ui.ok(summary);
		assertEquals(13000, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("F24_TotaleValoreImponibile")).intValue());
		close(frame);
	}

	/** Closes the message that shows with its first button and returns its text. */
	static String dismissMessage() throws Exception {
		return dismissMessage(0);
	}

	/** Closes the message that shows with its button at the index and returns its text. */
	static String dismissMessage(final int index) throws Exception {
		final Window message = (Window) waitFor(new Finder() {
			public Component find() {
				return showing("MessageDialog") != null ? showing("MessageDialog") : showing("MessageDialog2");
			}
		});
		return onEdt(new Callable<String>() {
			public String call() {
				StringBuilder text = new StringBuilder();
				List<AbstractButton> buttons = new ArrayList<AbstractButton>();
				for (Component c : all(message))
					if (c instanceof javax.swing.text.JTextComponent)
						text.append(((javax.swing.text.JTextComponent) c).getText());
					else if (c instanceof javax.swing.JLabel)
						text.append(((javax.swing.JLabel) c).getText());
					else if (c instanceof AbstractButton && c.isShowing())
						buttons.add((AbstractButton) c);
				buttons.get(index).doClick();
				return text.toString();
			}
		});
	}

	/** Enters an account in the securities list's entry panel and adds it, as the user does. */
	static void addAccount(final Window list, final String number, final String details, final int taxable, final boolean withholding) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				enter(list, "VermoegensartCombo", "CC");
				enter(list, "NummerField", number);
				enter(list, "DetailsField", details);
				enter(list, "SteuerwertField", String.valueOf(taxable));
				// "Si" or "No": withholding tax was deducted
				for (Component c : all(list))
					if (c.isShowing() && (withholding ? "IFRadioButton2" : "IFRadioButton1").equals(c.getName()))
						((AbstractButton) c).doClick();
				((AbstractButton) named(list, "NeuerEintragButton")).doClick();
				return null;
			}
		});
	}

	/** Picks or types a value in an entry field and leaves it. */
	private static void enter(Window window, String name, String value) {
		IFComponent field = null;
		for (Component c : all(window))
			if (name.equals(c.getName()) && c instanceof IFComponent && c.isShowing())
				field = (IFComponent) c;
		assertNotNull(name, field);
		if (field instanceof JComboBox) {
			JComboBox combo = (JComboBox) field;
			for (int i = 0; i < combo.getItemCount(); i++)
				if (value.equals(((com.calbetra.swing.IFStaticComboModel) combo.getModel()).getValueAt(i)))
					combo.setSelectedIndex(i);
		} else {
			((javax.swing.text.JTextComponent) field).setText(value);
		}
		field.internalizeValue();
	}

	@Test
	public void clearingSearchFindsABankOfTheRegister() throws Exception {
		IFFrame frame = newReturn("banca");
		final ClearingSearchDialog search = (ClearingSearchDialog) openFormDialog(frame, "ClearingSearchDialog");
		assertEquals("Ricerca della banca", texts(search).get(0));
		// a name that no bank bears: nothing found, OK takes nothing over
		search(search, "BankNameField", "banca nessuna");
		assertTrue(search.isShowing());
		assertNull(search.getParam("CLEARING_NR"));
		search(search, "BankNameField", "banca es");
		assertEquals("8999", search.getParam("CLEARING_NR"));
		assertEquals("Lugano", search.getParam("ORT"));
		// by its clearing number
		final ClearingSearchDialog second = (ClearingSearchDialog) openFormDialog(frame, "ClearingSearchDialog");
		search(second, "ClearingNrField", "8998");
		assertEquals("Cassa Prova", second.getParam("BANK_NAME"));
		assertEquals("Bellinzona", second.getParam("ORT"));
		close(frame);
	}

	/** Types into a field of the clearing search, searches and confirms. */
	private static void search(final ClearingSearchDialog search, final String field, final String text) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				((IFTextField) named(search, field)).setValue(text);
				search.executeCommand(null, "SEARCH", null);
				search.executeCommand(null, "OK", null);
				return null;
			}
		});
	}

	@Test
	public void priceListSearchGivesThePositionItsInstrument() throws Exception {
		final IFFrame frame = newReturn("listino");
		// in the securities list, a share: the entry panel's search button opens the search
		final Window list = openFormDialog(frame, "Wertschriften");
		SearchDialog search = openSearch(list, "AZ");
		assertEquals("Ricerca nel listino dei corsi", texts(search).get(0));
		// a name the price list does not hold: the search says so
		search(search, "nessuna", 2, true);
		assertTrue(dismissMessage().length() > 0);
		search(search, "esempio ind*", 2, false);  // the title kind "Azioni - nominative"
		JList valors = (JList) named(search, "ValorenList");
		assertEquals("1234567 (nominative)", valors.getModel().getElementAt(0));
		confirm(search);
		// 100 shares at the year end price of 52.00
		onEdt(new Callable<Object>() {
			public Object call() {
				assertEquals("1234567", ((IFComponent) named(list, "NummerField")).getValue());
				enter(list, "NennwertField", "100");
				((AbstractButton) named(list, "NeuerEintragButton")).doClick();
				return null;
			}
		});
		// the price list's dividend is paid without withholding tax: class B
		assertEquals(5200, ((Number) ((IFComponent) named(list, "TotalSteuerwertB")).getValue()).intValue());
		// a bond, through its own panel's search button
		search = openSearch(list, "OB");
		search(search, "cantone*", 1, false);  // "Obbligazioni - obbligazioni"
		confirm(search);
		onEdt(new Callable<Object>() {
			public Object call() {
				assertEquals("7654321", ((IFComponent) named(list, "NummerField")).getValue());
				return null;
			}
		});
		// leaving the list without saving
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((com.calbetra.model.CommandHandler) list).executeCommand(null, "CANCEL", null);
			}
		});
		waitFor(new Finder() {
			public Component find() {
				return list.isDisplayable() ? null : list;
			}
		});
		close(frame);
	}

	@Test
	public void priceListSearchWithNoTitleKindListsValorsOfEveryKind() throws Exception {
		final IFFrame frame = newReturn("listino-tutti");
		final Window list = openFormDialog(frame, "Wertschriften");
		final SearchDialog search = openSearch(list, "AZ");
		search(search, "esempio", 0, false);  // the first entry: no title kind
		final JList valors = (JList) named(search, "ValorenList");
		// the first institution by name, the canton, has a bond; the company a share
		assertEquals("7654321 (obbligazioni)", valors.getModel().getElementAt(0));
		onEdt(new Callable<Object>() {
			public Object call() {
				((JList) named(search, "GesellschaftenList")).setSelectedIndex(1);
				return null;
			}
		});
		assertEquals("1234567 (nominative)", valors.getModel().getElementAt(0));
		confirm(search);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((com.calbetra.model.CommandHandler) list).executeCommand(null, "CANCEL", null);
			}
		});
		close(frame);
	}

	/** Picks the asset kind in the securities list and clicks its panel's search button. */
	private static SearchDialog openSearch(final Window list, final String kind) throws Exception {
		final AbstractButton searchButton = onEdt(new Callable<AbstractButton>() {
			public AbstractButton call() {
				enter(list, "VermoegensartCombo", kind);
				for (Component c : all(list))
					if (c instanceof com.calbetra.steuer.valorpayments.SearchButton && c.isShowing())
						return (AbstractButton) c;
				return null;
			}
		});
		assertTrue(searchButton.isEnabled());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				searchButton.doClick();
			}
		});
		return (SearchDialog) waitFor(new Finder() {
			public Component find() {
				return showing("SearchDialog");
			}
		});
	}

	/**
	 * Types a name, picks a title kind and searches, as the search button does; a search that
	 * ends in a message returns while the message shows.
	 */
	private static void search(final SearchDialog search, final String text, final int titleKind, boolean message) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				((IFTextField) named(search, "SearchText")).setValue(text);
				((JComboBox) named(search, "TitleKindCombo")).setSelectedIndex(titleKind);
				return null;
			}
		});
		Runnable searching = new Runnable() {
			public void run() {
				search.executeCommand(null, "SEARCH", null);
			}
		};
		if (message)
			SwingUtilities.invokeLater(searching);
		else
			com.calbetra.WindowSupport.runOnEdt(searching);
	}

	private static void confirm(final SearchDialog search) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				search.executeCommand(null, "OK", null);
			}
		});
		waitFor(new Finder() {
			public Component find() {
				return search.isShowing() ? null : search;
			}
		});
	}

	@Test
	public void priorYearImportCarriesTheReturnOver() throws Exception {
		// the 2011 return: the taxpayer, his commune and a share of the price list
		final File file = new File(ui.documents, "rossi.tinp2011");
		onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				FormsDocument document = ui.app.createDocument("TInP2011");
				document.setStorageItem(ui.app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
				document.setValue("F11_NameEM", "Rossi");
				document.setValue("F11_Gemeinde", "Arzo");
				IFTableModel table = addShare(document, 100);
				// and a savings account, as the list's entry panel leaves it (its taxable value typed)
				table.addRowBefore(1);
				table.setValue(1, table.getColumnIndex("WX_ValorKind"), "CC");
				table.setValue(1, table.getColumnIndex("WX_ValorNumber"), "4711");
				table.setValue(1, table.getColumnIndex("WX_MainTaxClass"), "A");
				Hashtable<String, Long> balance = new Hashtable<String, Long>();
				balance.put("A-ovr", Long.valueOf(12000));
				table.setValue(1, table.getColumnIndex("WX_TaxableCHF"), balance);
				document.save(null);
				return null;
			}
		});
		IFFrame frame = newReturn("rossi");
		assertEquals("[Dati personali, Elenco titoli]", importInto(frame, file, true).toString());
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals("Rossi", document.getValue("F11_NameEM"));
		// the commune merged into Mendrisio
		assertEquals("Mendrisio", document.getValue("F11_Gemeinde"));
		IFTableModel table = (IFTableModel) document.findElement("WX_Table");
		assertEquals("1234567", table.getValue(0, table.getColumnIndex("WX_ValorNumber")));
		// 100 shares at the 2012 year end price of 52.00
		Hashtable taxable = (Hashtable) table.getValue(0, table.getColumnIndex("WX_TaxableCHF"));
		assertEquals(5200, ((Number) taxable.values().iterator().next()).intValue());
		// the account keeps its balance
		assertEquals("4711", table.getValue(1, table.getColumnIndex("WX_ValorNumber")));
		assertEquals(12000L, ((Hashtable) table.getValue(1, table.getColumnIndex("WX_TaxableCHF"))).get("A-ovr"));
		close(frame);
	}

	@Test
	public void priorYearImportCarriesTheHeirsReturnOver() throws Exception {
		// the 2011 return of a community of heirs: its name, commune, an heir and a share
		final File file = new File(ui.documents, "eredi.tice2011");
		onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				FormsDocument document = ui.app.createDocument("TIce2011");
				document.setStorageItem(ui.app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
				document.setValue("F201_Denominazione1", "Eredi fu Carlo Bernasconi");
				document.setValue("Gemeinde", "Arzo");
				IFTableModel heirs = (IFTableModel) document.findElement("F204_TableParte");
				heirs.addRowBefore(0);
				heirs.setValue(0, heirs.getColumnIndex("F204_Nome"), "Luisa Bernasconi");
				addShare(document, 40);
				document.save(null);
				return null;
			}
		});
		IFFrame frame = ui.newReturn("NEWCE", "eredi.tice2012");
		importInto(frame, file, false);
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals("Eredi fu Carlo Bernasconi", document.getValue("F201_Denominazione1"));
		// the commune merged into Mendrisio
		assertEquals("Mendrisio", document.getValue("Gemeinde"));
		assertEquals("Luisa Bernasconi", document.getValue("F204_Nome.0"));
		// the heirs' share, 40 at the 2012 year end price of 52.00
		IFTableModel table = (IFTableModel) document.findElement("WX_Table");
		assertEquals("1234567", table.getValue(0, table.getColumnIndex("WX_ValorNumber")));
		Hashtable taxable = (Hashtable) table.getValue(0, table.getColumnIndex("WX_TaxableCHF"));
		assertEquals(2080, ((Number) taxable.values().iterator().next()).intValue());
		// the securities' total of the tax class B, which the summary of form F24 shows
		assertEquals(2080, ((Number) document.getValue("F23_TotValoreImponibileB")).intValue());
		close(frame);
	}

	/** The share of the price list (valor 1234567) in the amount, as the first row of the 2011 return's securities table, which it returns. */
	private static IFTableModel addShare(FormsDocument document, double amount) {
		IFTableModel table = (IFTableModel) document.findElement("WX_Table");
		com.calbetra.steuertinp2011.dialogs.wertschriften.TIWVData share = new com.calbetra.steuertinp2011.dialogs.wertschriften.TIWVData(2011);
		share.setValorNumber("1234567");
		share.setAmount(new Double(amount));
		table.addRowBefore(0);
		share.writeToModel(table, 0, "WX_");
		return table;
	}

	/**
	 * Imports a saved return through the file menu's import: the import dialog, its file chooser
	 * and OK; the year's report of the import is closed. Once, OK before a file is chosen. Gives
	 * the texts of the categories that the dialog offers for the chosen file.
	 */
	private static List<String> importInto(IFFrame frame, File file, boolean okWithoutFile) throws Exception {
		later(frame, "IMPORT");
		final JDialog dialog = (JDialog) waitFor(new Finder() {
			public Component find() {
				return showing("ImportDialog");
			}
		});
		if (okWithoutFile) {
			// OK before a file is chosen: the dialog asks; going back keeps it open
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					((com.calbetra.forms.imports.ImportDialog) dialog).executeCommand(null, "OK", null);
				}
			});
			dismissMessage(1);
			assertTrue(dialog.isShowing());
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((com.calbetra.forms.imports.ImportDialog) dialog).executeCommand(null, "SEARCH", null);
			}
		});
		approve(chooser(), file);
		final List<String> categories = new ArrayList<String>();
		waitFor(new Finder() {
			public Component find() {
				categories.clear();
				for (Component c : all(dialog))
					if (c instanceof com.calbetra.swing.IFCheckBox && c.isShowing())
						categories.add(((AbstractButton) c).getText());
				return categories.isEmpty() ? null : dialog;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((com.calbetra.forms.imports.ImportDialog) dialog).executeCommand(null, "OK", null);
			}
		});
		// the year's import dialog reports the import; closing it ends the import dialog too
		final Window report = (Window) waitFor(new Finder() {
			public Component find() {
				return showing("ImportOKDialog");
			}
		});
		onEdt(new Callable<Object>() {
			public Object call() {
				report.dispose();
				return null;
			}
		});
		waitFor(new Finder() {
			public Component find() {
				return dialog.isShowing() ? null : dialog;
			}
		});
		return categories;
	}

	// ------------------------------------------------------------------------------------------

	private static IFFrame newReturn(String name) throws Exception {
		return ui.newReturn("NEWPF", name + ".tinp2012");
	}

	/** Shows the securities form and clicks its button for a dialog, which the form opens. */
	private static Window openFormDialog(final IFFrame frame, final String caption) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				frame.executeCommand(null, "FORM_W", null);
				return null;
			}
		});
		final AbstractButton button = (AbstractButton) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(frame))
					if (c instanceof FormDialogButton && c.isShowing() && caption.equals(((AbstractButton) c).getText()))
						return c;
				return null;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		// a dialog, or a year's panel in the dialog that holds it
		return (Window) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w != frame)
						for (Component c : all(w))
							if (c.getClass().getSimpleName().equals(caption))
								return w;
				return showing(caption);
			}
		});
	}

	/** Sends the command to a document window, as its menu does, without waiting. */
	private static void later(final IFFrame frame, final String command) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.executeCommand(null, command, null);
			}
		});
	}

	/** Closes a document window without saving. */
	private static void close(final IFFrame frame) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				((FormsDocument) frame.getDocumentModel()).setChanged(false);
				frame.executeCommand(null, "CLOSE", null);
				return null;
			}
		});
	}

	/**
	 * The title and the texts of the labels, buttons and hints of a dialog, in Italian: a text
	 * that the bundle lacks shows as its key between exclamation marks.
	 */
	private static List<String> texts(final javax.swing.JDialog dialog) throws Exception {
		List<String> texts = onEdt(new Callable<List<String>>() {
			public List<String> call() {
				List<String> texts = new ArrayList<String>();
				texts.add(dialog.getTitle());
				for (Component c : all(dialog))
					if (c instanceof javax.swing.JLabel)
						texts.add(((javax.swing.JLabel) c).getText());
					else if (c instanceof AbstractButton)
						texts.add(((AbstractButton) c).getText() + ((AbstractButton) c).getToolTipText());
					else if (c instanceof javax.swing.JTextArea)
						texts.add(((javax.swing.JTextArea) c).getText());
				return texts;
			}
		});
		for (String text : texts)
			assertTrue(text, text == null || !text.contains("!"));
		return texts;
	}
}
