package com.calbetra.steuertinp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.WindowSupport;
import com.calbetra.dom.DomNode;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the Ticino program's returns, run from its start as IFApplicationLauncher starts it
 * (the class named by com.calbetra.main, made non-interactive, which shows the main window) with a
 * private user.home, under a display (Xvfb). Each job goes through the main window's buttons, the
 * program's file choosers and the document window.
 */
public class ReturnJobsTest extends WindowSupport {
	private static TicinoDriver ui;

	@BeforeClass
	public static void start() throws Exception {
		ui = new TicinoDriver();
	}

	@Test
	public void newTIce2012ReturnOpensAndKeepsATypedValue() throws Exception {
		IFFrame frame = newReturn("NEWCE", ".tice2012", "eredi");
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals("TIce2012", document.getDocType());
		ui.type(frame, "F201_Denominazione1", "Eredi Bianchi");
		assertEquals("Eredi Bianchi", document.getValue("F201_Denominazione1"));
		ui.close(frame);
	}

	@Test
	public void closingTheLastFormShowsTheStartPanelThatOpensFormOne() throws Exception {
		final IFFrame frame = newReturn("NEWPF", ".tinp2012", "avvio");
		later(findButton(startPanelAfterClosingTheForm(frame), "FORM_F1"));
		waitFor(() -> TicinoDriver.currentPage(frame) != null && "F1".equals(TicinoDriver.currentPage(frame).getFormName()) ? frame : null);
		ui.close(frame);
	}

	@Test
	public void savedReturnComesBackWithItsValues() throws Exception {
		IFFrame frame = newReturn("NEWPF", ".tinp2012", "verdi");
		ui.type(frame, "F11_NameEM", "Verdi");
		command(frame, "NEXT_PAGE");
		ui.type(frame, "F12_9Einkuenfte", "52000");
		command(frame, "SAVE");
		File file = new File(ui.documents, "verdi.tinp2012");
		assertTrue(file.exists());
		ui.close(frame);

		IFFrame reopened = ui.open(file);
		FormsDocument document = (FormsDocument) reopened.getDocumentModel();
		assertEquals("TInP2012", document.getDocType());
		assertEquals("Verdi", document.getValue("F11_NameEM"));
		assertEquals(52000, ((Number) document.getValue("F12_9Einkuenfte")).intValue());
		ui.close(reopened);
	}

	@Test
	public void firstSaveOfANewReturnEnablesTheImport() throws Exception {
		IFFrame frame = newReturn("NEWPF", ".tinp2012", "primo");
		assertFalse("nothing to import into before the return has its file", frame.getAction("IMPORT").isEnabled());
		later(saveButton(frame));
		waitFor(new Finder() {
			public Component find() {
				return new File(ui.documents, "primo.tinp2012").exists() ? ui.mainFrame : null;
			}
		});
		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return frame.getAction("IMPORT").isEnabled();
			}
		}));
		ui.close(frame);
	}

	@Test
	public void aReopenedReturnIsKeptWhenClosedAndOpensAgain() throws Exception {
		final File file = saved("tenuta", "Bassi");
		byte[] before = Files.readAllBytes(file.toPath());
		final IFFrame reopened = ui.open(file);
		assertTrue("the window shows the file's name", reopened.getTitle().endsWith(file.getName()));
		assertFalse("an unchanged return has nothing to save", frameAction(reopened, "SAVE"));
		// closed at once, it closes without asking whether to save
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				reopened.executeCommand(null, "CLOSE", null);
			}
		});
		waitFor(new Finder() {
			public Component find() {
				assertNull("no question on closing", showing("UnsavedChangesDialog"));
				return reopened.isDisplayable() ? null : reopened;
			}
		});
		assertTrue("closing a reopened return keeps its file", Arrays.equals(before, Files.readAllBytes(file.toPath())));
		IFFrame again = ui.open(file);
		assertEquals("Bassi", ((FormsDocument) again.getDocumentModel()).getValue("F11_NameEM"));
		ui.close(again);
	}

	@Test
	public void aChangeInAReopenedReturnIsSaved() throws Exception {
		final File file = saved("cambio", "Bassi");
		long size = file.length();
		final IFFrame frame = ui.open(file);
		ui.type(frame, "F11_NameEM", "Rossi");
		// the save button, enabled by the change, writes the return
		AbstractButton save = saveButton(frame);
		assertTrue("the change enables saving", save.isEnabled());
		later(save);
		waitFor(new Finder() {
			public Component find() {
				return frame.getDocumentModel().isSaved() ? frame : null;
			}
		});
		ui.close(frame);
		assertEquals("saved again, the file keeps its layout", size, file.length());
		IFDocumentModel reread = onEdt(new Callable<IFDocumentModel>() {
			public IFDocumentModel call() throws Exception {
				return ui.app.readDocumentFromStorage(ui.app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
			}
		});
		assertEquals("Rossi", ((FormsDocument) reread).getValue("F11_NameEM"));
	}

	/** A new return with the name typed, saved with the save button and closed. */
	private static File saved(String name, String taxpayer) throws Exception {
		IFFrame frame = newReturn("NEWPF", ".tinp2012", name);
		ui.type(frame, "F11_NameEM", taxpayer);
		later(saveButton(frame));
		final File file = new File(ui.documents, name + ".tinp2012");
		waitFor(new Finder() {
			public Component find() {
				return file.exists() ? ui.mainFrame : null;
			}
		});
		ui.close(frame);
		return file;
	}

	@Test
	public void formsOfQualifiedHoldingsAreAddedAndKeepTheirValues() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "partecipazioni.tinp2012");
		ui.type(frame, "F11_Zivilstand", "Coniugato/a");
		// a form 8.1 comes from the new form button of its formset: the first one holds the owner F81100_Owner
		command(frame, "FORM_F81");
		ui.closeOthers();
		later(ui.button(frame, "NEW_FORM"));
		ownerTicked(frame, "F81100_Owner", "0");
		// a second form for the same owner is refused with the message, and keeps no owner
		later(ui.button(frame, "NEW_FORM"));
		ownerTicked(frame, "F81101_Owner", "0");
		assertTrue(message().contains("Non è possibile creare due o più moduli"));
		ui.answer(0);
		final FormsDocument document = TicinoDriver.document(frame);
		assertNull(document.getValue("F81101_Owner"));
		// owned by both, ticked before the income is typed: the business income of 6.4 is the taxpayer's share, a typed share leaves the rest to the partner
		ownerTicked(frame, "F81101_Owner", "2");
		ui.type(frame, "F81201_64RedditoAziendale", "10000");
		waitFor(new Finder() {
			public Component find() {
				return Long.valueOf(10000).equals(document.getValue("F81201_64RedditoAziendaleContribuente")) ? ui.mainFrame : null;
			}
		});
		ui.type(frame, "F81201_64RedditoAziendaleContribuente", "6000");
		assertEquals(4000L, ((Number) document.getValue("F81201_64RedditoAziendalePartner")).longValue());
		// shares that don't add up to 6.4 get the message, and the other share takes the rest
		final JTextField partner = (JTextField) ui.bound(frame, "F81201_64RedditoAziendalePartner");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				partner.setText("5000");
				((com.calbetra.swing.IFComponent) partner).internalizeValue();
			}
		});
		assertTrue(message().contains("La somma delle quote parti non corrisponde"));
		ui.answer(0);
		// form 8 opens from its own button
		command(frame, "FORM_F80");
		ui.type(frame, "F801_801D", "1250.5");
		command(frame, "SAVE");
		ui.close(frame);
		frame = ui.open(new File(ui.documents, "partecipazioni.tinp2012"));
		FormsDocument reopened = TicinoDriver.document(frame);
		assertEquals(2, ((com.calbetra.forms.model.FormNode) reopened.findElement("F811")).getInstanceCount());
		assertEquals(0L, ((Number) reopened.getValue("F81100_Owner")).longValue());
		assertEquals(2L, ((Number) reopened.getValue("F81101_Owner")).longValue());
		assertEquals(Arrays.asList(10000L, 5000L, 5000L), Arrays.asList(reopened.getValue("F81201_64RedditoAziendale"),
				reopened.getValue("F81201_64RedditoAziendaleContribuente"), reopened.getValue("F81201_64RedditoAziendalePartner")));
		assertEquals(1250.5, ((Number) reopened.getValue("F801_801D")).doubleValue(), 0);
		ui.close(frame);
	}

	/** The text of the message dialog once it shows. */
	private static String message() throws Exception {
		final Window message = (Window) waitFor(new Finder() {
			public Component find() {
				return showing("MessageDialog");
			}
		});
		return onEdt(new Callable<String>() {
			public String call() throws Exception {
				String texts = "";
				for (Component c : all(message))
					if (c instanceof javax.swing.text.JTextComponent) {
						javax.swing.text.Document text = ((javax.swing.text.JTextComponent) c).getDocument();
						texts += text.getText(0, text.getLength());
					}
				return texts;
			}
		});
	}

	/** Ticks the owner's box (its code: 0 the taxpayer, 1 the spouse, 2 both) of a form 8.1 page. */
	private static void ownerTicked(final IFFrame frame, final String modelId, final String code) throws Exception {
		final AbstractButton box = (AbstractButton) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(frame))
					if (c instanceof com.calbetra.forms.STGCheckBox && c.isShowing() && modelId.equals(modelIdOf(c))
							&& code.equals(((com.calbetra.forms.STGCheckBox) c).getCheckedValue()))
						return c;
				return null;
			}
		});
		later(box);
	}

	@Test
	public void savedTInP2011ReturnOpens() throws Exception {
		File file = ui.saved("TInP2011", "bianchi.tinp2011", "F11_NameEM", "Bianchi");
		IFFrame frame = ui.open(file);
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		assertEquals("TInP2011", document.getDocType());
		assertEquals("Bianchi", document.getValue("F11_NameEM"));
		final JTextField name = (JTextField) ui.bound(frame, "F11_NameEM");
		waitFor(new Finder() {
			public Component find() {
				return "Bianchi".equals(name.getText()) ? name : null;
			}
		});
		ui.close(frame);
	}

	@Test
	public void aReturnOfANewerProgramVersionIsReported() throws Exception {
		final File file = new File(ui.home, "futuro.tinp2012");
		onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				FormsDocument document = ui.app.createDocument("TInP2012");
				document.setStorageItem(ui.app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
				DomNode.setElementText(document.getElement().getOwnerDocument().getElementById("versionFlag"), "20991231");
				document.save(null);
				return null;
			}
		});
		later(findButton(ui.mainFrame, "OPEN"));
		approve(chooser(), file);
		String message = closeTheMessage();
		assertTrue(message, message.contains("versione pi\u00f9\nnuova del programma"));
		ui.close(documentFrame(file.getName()));
	}

	@Test
	public void aTaxPeriodOutsideTheYearIsRefused() throws Exception {
		IFFrame frame = newReturn("NEWPF", ".tinp2012", "neri");
		final FormsDocument document = (FormsDocument) frame.getDocumentModel();
		// the forms manager's taxpayer button opens the personal data dialog
		command(frame, "FORMSMANAGER");
		later(ui.button(frame, "TAXPAYER"));
		final JDialog personalData = (JDialog) waitFor(new Finder() {
			public Component find() {
				return named(Window.getWindows(), "TaxFrom") != null ? showing("WizardFormDialog") : null;
			}
		});
		final IFDateField taxFrom = (IFDateField) named(new Component[] { personalData }, "TaxFrom");
		typeFirstOfMarch(taxFrom, 2011);
		// the date is refused with a message that names the tax year, and the field keeps no date
		String message = closeTheMessage();
		assertTrue(message, message.contains("2012"));
		assertNull(onEdt(new Callable<Object>() {
			public Object call() {
				return taxFrom.getValue();
			}
		}));
		assertNull(document.getValue("F11_BeginnStpf"));
		// a date of the tax year is taken
		typeFirstOfMarch(taxFrom, 2012);
		assertNotNull(onEdt(new Callable<Object>() {
			public Object call() {
				return showing("MessageDialog") == null ? taxFrom.getValue() : null;
			}
		}));
		onEdt(new Callable<Object>() {
			public Object call() {
				personalData.dispose();
				return null;
			}
		});
		ui.close(frame);
	}

	/**
	 * The lists beside the next and previous page buttons name the pages by their titles: on form 1's
	 * first page its next pages, on its last page the ones before it; the popup of form 10's toolbar
	 * button names its page; and in every type the program has a template for, with two instances of
	 * each list form, no page of a form set is titled as a missing title ('!F1.page1!').
	 */
	@Test
	public void pageListsNameThePages() throws Exception {
		IFFrame frame = newReturn("NEWPF", ".tinp2012", "pagine");
		command(frame, "FORM_F1");
		assertEquals("[Modulo F12, Modulo F13, Modulo F14]", pageList(frame, "NEXT_PAGE").toString());
		command(frame, "FORM_F1|3");
		assertEquals("[Modulo F13, Modulo F12, Modulo F11]", pageList(frame, "PREVIOUS_PAGE").toString());
		assertEquals("[Modulo F101]", buttonPopup(frame, "F10").toString());
		ui.close(frame);
		assertEquals("[]", missingTitles(ui.app).toString());
	}

	/** The titles of the list that the arrow beside the toolbar's page button of the command shows, closed again. */
	public static java.util.List<String> pageList(final IFFrame frame, final String command) throws Exception {
		final Container button = (Container) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(frame))
					if (c instanceof com.calbetra.swing.IFPopupButton && c.isShowing() && command.equals(((com.calbetra.swing.IFPopupButton) c).getMainButton().getActionCommand()))
						return c;
				return null;
			}
		});
		later((AbstractButton) first(button, javax.swing.plaf.basic.BasicArrowButton.class));
		final javax.swing.JPopupMenu list = (javax.swing.JPopupMenu) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					for (Component c : all(w))
						if (c instanceof javax.swing.JPopupMenu && c.isShowing() && ((javax.swing.JPopupMenu) c).getInvoker() == button)
							return c;
				return null;
			}
		});
		return onEdt(new Callable<java.util.List<String>>() {
			public java.util.List<String> call() {
				java.util.List<String> titles = new java.util.ArrayList<String>();
				for (Component c : list.getComponents())
					titles.add(((AbstractButton) c).getText());
				list.setVisible(false);
				return titles;
			}
		});
	}

	/** The titles of the popup that a right click (the popup trigger on its release) on the form set's toolbar button shows, closed again. */
	public static java.util.List<String> buttonPopup(final IFFrame frame, final String formset) throws Exception {
		Component found = null;
		for (Component c : all(frame))
			if (c instanceof com.calbetra.swing.IFSimplePopupButton && formset.equals(c.getName()))
				found = c;
		final Component button = found;
		onEdt(new Callable<Object>() {
			public Object call() {
				button.dispatchEvent(new java.awt.event.MouseEvent(button, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON3));
				button.dispatchEvent(new java.awt.event.MouseEvent(button, java.awt.event.MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
				return null;
			}
		});
		final javax.swing.JPopupMenu list = (javax.swing.JPopupMenu) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					for (Component c : all(w))
						if (c instanceof javax.swing.JPopupMenu && c.isShowing() && ((javax.swing.JPopupMenu) c).getInvoker() == button)
							return c;
				return null;
			}
		});
		return onEdt(new Callable<java.util.List<String>>() {
			public java.util.List<String> call() {
				java.util.List<String> titles = new java.util.ArrayList<String>();
				for (Component c : list.getComponents())
					titles.add(((AbstractButton) c).getText());
				list.setVisible(false);
				return titles;
			}
		});
	}

	/**
	 * For each type registered with a template, a new return with two instances of each list form:
	 * the titles of the pages of its form sets that are marks of a missing title.
	 */
	public static java.util.List<String> missingTitles(final DocumentApplication app) throws Exception {
		return onEdt(new Callable<java.util.List<String>>() {
			public java.util.List<String> call() throws Exception {
				java.util.List<String> missing = new java.util.ArrayList<String>();
				com.calbetra.forms.model.FormsDocumentRegistry registry = com.calbetra.forms.model.FormsDocumentRegistry.getInstance();
				for (Object doctype : registry.getDoctypes())
					if (registry.hasForm((String) doctype))
						for (java.util.Enumeration e = app.createDocument((String) doctype).getFormsets(); e.hasMoreElements();) {
							com.calbetra.forms.model.FormsetNode formset = (com.calbetra.forms.model.FormsetNode) e.nextElement();
							org.w3c.dom.NodeList forms = formset.getElement().getElementsByTagName("form");
							for (int i = 0; i < forms.getLength() * 2; i++) {
								org.w3c.dom.Element form = (org.w3c.dom.Element) forms.item(i / 2);
								if ("list".equals(form.getAttribute("instantiation")) && form.getAttribute("master").length() == 0)
									formset.applyToMasterGroup(form.getAttribute("id"));
							}
							for (int page = 0; page < formset.getTotalInstanceCount(); page++)
								if (formset.getDataModel().getPageTitle(formset, page).startsWith("!"))
									missing.add(doctype + ": " + formset.getDataModel().getPageTitle(formset, page));
						}
				return missing;
			}
		});
	}

	/** Types 1 March of the year into a date field, written as the field shows dates, and leaves it. */
	private static void typeFirstOfMarch(final IFDateField field, final int year) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				field.setText(field.getDateFormat().format(new java.util.GregorianCalendar(year, 2, 1).getTime()));
				field.internalizeValue();
			}
		});
	}

	// ------------------------------------------------------------------------------------------

	/** Clicks a main window button that makes a new return and answers the save chooser. */
	private static IFFrame newReturn(String command, String extension, String name) throws Exception {
		later(findButton(ui.mainFrame, command));
		JFileChooser chooser = chooser();
		boolean offered = false;
		for (FileFilter filter : chooser.getChoosableFileFilters())
			offered |= filter.accept(new File(ui.documents, "x" + extension));
		assertTrue("the chooser offers the type " + extension, offered);
		approve(chooser, new File(ui.documents, name + extension));
		return documentFrame(name + extension);
	}

	/** Closes the message that shows, once it shows, and returns its text. */
	private static String closeTheMessage() throws Exception {
		final Window message = (Window) waitFor(new Finder() {
			public Component find() {
				return showing("MessageDialog");
			}
		});
		return onEdt(new Callable<String>() {
			public String call() {
				message.dispose();
				return ((JTextArea) first(message, JTextArea.class)).getText();
			}
		});
	}

	/** The document window's toolbar button that saves (its action is the window's SAVE action). */
	private static AbstractButton saveButton(final IFFrame frame) throws Exception {
		return (AbstractButton) waitFor(new Finder() {
			public Component find() {
				for (Component c : all(frame))
					if (c instanceof AbstractButton && c.isShowing() && ((AbstractButton) c).getAction() == frame.getAction("SAVE"))
						return c;
				return null;
			}
		});
	}

	private static boolean frameAction(final IFFrame frame, final String command) throws Exception {
		return onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return frame.getAction(command).isEnabled();
			}
		});
	}

	private static Component named(Component[] roots, String name) {
		for (Component root : roots)
			if (root instanceof Container && root.isShowing())
				for (Component c : all((Container) root))
					if (name.equals(c.getName()))
						return c;
		return null;
	}
}
