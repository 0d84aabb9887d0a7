/*
 * Document support for the 2011 form set. It holds the tax-year constants read by the calculators
 * and the commune list, and applies the wizard dialog sizes from the document registry. When a
 * document's model is built, it checks and upgrades the version flag. It also formats node titles
 * and wires an export action plus a comparison dialog, placed on a hidden menu with an
 * accelerator. fillItems inserts the BC formset node after the first node when an F1 instance is
 * listed.
 */
package com.calbetra.steuertinp2011.model;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.TableDescriptor;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.DomNode;
import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.forms.mask.MaskDescriptor;
import com.calbetra.forms.barcode.BarcodeGroupNode;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormsetDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.BaseApplication;
import com.calbetra.steuertinp2011.dialogs.ImportOKDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFMenuItem;
import com.calbetra.swing.IFWizardDialog;

import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DocumentSupport extends FormsDocumentSupport implements ConfigKeys {

	/**
	 * The text and calendar constants below repeat this year, so change them together.
	 */
	public static final int TAX_YEAR = 2011;
	public static final String TAX_YEAR_TEXT = "2011";
	/**
	 * Calendar months are 0-based here: 0 is January and 11 is December.
	 */
	public static final Calendar YEAR_START_DATE = new GregorianCalendar(2011, 0, 1);
	public static final Calendar YEAR_END_DATE = new GregorianCalendar(2011, 11, 31);
	
	/**
	 * Compared as a string against the document's versionFlag; for digit strings of equal length,
	 * this lexical order matches numeric order.
	 */
	private static final String VERSION_FLAG_VALUE = "20120326";
	
	public static final String EXPORT_SCANTAX_ACTION = "SCANTAX_XML";
	public static final String COMPARE_CANTONAL_FEDERAL_ACTION = "DEBUG_COMPARE_FED_CANTONE";
	public DocumentSupport() {
		String widthString = FormsDocumentRegistry.getInstance().getDocumentString("TInP2011", "wizarddialog.minwidth");
		String heightString = FormsDocumentRegistry.getInstance().getDocumentString("TInP2011", "wizarddialog.minheight");
		String offsetString = FormsDocumentRegistry.getInstance().getDocumentString("TInP2011", "wizarddialog.verticaloffset.percent");
		// Each non-empty value overrides a static default. A non-numeric value jumps to the catch,
		// so later settings, including the FormsetDialog flags, are skipped and only logged.
		try {
			if (widthString != null && !"".equals(widthString)) {
				IFWizardDialog.minWidth = Integer.parseInt(widthString);
			}
			
			if (heightString != null && !"".equals(heightString)) {
				IFWizardDialog.minHeight = Integer.parseInt(heightString);
			}
			
			if (offsetString != null && !"".equals(offsetString)) {
				IFWizardDialog.verticalOffset = Integer.parseInt(offsetString);
			}
			
			FormsetDialog.fitToScreen = false;
			FormsetDialog.toggleEnabled = true;
			// The toggle is shown only on screens at least 950 pixels wide.
			FormsetDialog.showToggle = Toolkit.getDefaultToolkit().getScreenSize().width >= 950;
			
		} catch(NumberFormatException nfe) {
			Log.info("DocumentSupport - Constructor: The Documentpropertis 'wizarddialog.minwidth' and 'wizarddialog.verticaloffset.percent' must be a Number");
		}
		
	}
	
	/**
	 * Checks the document's version flag and converts older documents where possible.
	 * @param application The application
	 * @param domDocument The DOM document
	 * @param nodeFactory The node factory
	 */
	@Override
	public void buildModel(BaseApplication application, Document domDocument, IFNodeFactory nodeFactory) {
		try {
			Element feuer = domDocument.getElementById("versionFlag");
			if (feuer != null) {
				String value =  com.calbetra.dom.DomNode.extractText(feuer);
				// A newer document only gets a warning; its model is not changed.
				if (VERSION_FLAG_VALUE.compareTo(value) < 0) {
					Alert.showErrorDialog(application.getActiveFrame(),"Questo documento " + (char)233 + " stato creato con una versione pi" + (char)249 +
					"\nnuova del programma! Per favore attualizzare il\nprogramma prima di lavorare con questo documento.");
				} else if (VERSION_FLAG_VALUE.compareTo(value) > 0) {
					Object msg = null;
					// One known older flag is upgraded by rewriting the C1_TotImposte expression
					// and moving the flag to the current value.
					if ("20120206".equals(value)) {
						value = "20120326";
						Element cif = domDocument.getElementById("C1_TotImposte");
						if (cif != null) {
							cif.setAttribute("expression", "+++ C1_EINKSTK C1_VERMST C1_EINKSTG C1_EINKSTBDeducted");
						}
					} 
					// Written back even when unchanged; any other older flag then fails the
					// equality test and triggers the incompatibility message.
					DomNode.setElementText(feuer, value);
					if (!VERSION_FLAG_VALUE.equals(value)) {
						Alert.showErrorDialog(application.getActiveFrame(),"La dichiarazione che vuole aprire " + (char)233 + " stata creata con\nuna versione di questa applicazione che non " + (char)233 + " compatibile\ncon quella attuale. Scelga 'dichiarazione nuova' o apra una\ndichiarazione creata con l'attuale versione del programma");
					} 
				}
			}
		} catch(Exception e) {
			// Any exception here is only logged, and building the model continues.
			Log.errorThrowable(e);
		}
	}	

	@Override
	public int getLayoutMode() {
		return 3;
	}
	
	@Override
	public String getNodeTitle(final Descriptor descriptor, final ModelContext model, final int inst, final int row) {
		// Builds a comma-separated title: form set short name, "cifra" plus paragraph, descriptor
		// name, then for tables the row's reference value or "riga" with a 1-based row. The
		// instance name is added when inst is not -1.
		final  MaskDescriptor m =(MaskDescriptor)descriptor.getMask();
		final StringBuffer strBuff= new StringBuffer(""); 
		final String spezial = ", "; 
		if (m!=null) {
			strBuff.append("Modulo " + m.formSetShortName(model) + spezial);
		}
		final String paragraph = descriptor.getParagraph(model, inst);
		if (paragraph != null && !paragraph.equals("")) {
			strBuff.append("cifra "+ paragraph + spezial);
		}
		strBuff.append(descriptor.getDescriptorName());
		if (descriptor instanceof TableDescriptor) {
			if (((TableDescriptor)descriptor).getReferenceValue(model, row) != null) {
				strBuff.append(spezial + ((TableDescriptor)descriptor).getReferenceValue(model, row));	
			}else {
				strBuff.append(spezial +"riga " + (row +1) );
			}
		}
		if ((m!=null) && (inst !=-1)) {
			strBuff.append(spezial + m.instanceName(model,inst));
		}

		return strBuff.toString();
	}
	
	@Override
	public IFDialog createImportDialog(Frame parent) {
		return new ImportOKDialog(parent);
	}
	
	@Override
	public void populateMenu(IFFrame frame, JMenu fileMenu) {
		fileMenu.addSeparator();
		// The action command string is matched again in handleMenuCommand.
		fileMenu.add(new JMenuItem(frame.createAction("Generate ScanTax TI", EXPORT_SCANTAX_ACTION)));
	}
	
	@Override
	public JMenu createMenu(IFFrame frame) {
		// Hidden menu whose only item carries the comparison action with accelerator key 'd'.
		JMenu menu = new JMenu("invisible");
		IFMenuItem item = new IFMenuItem(frame.createAction("Calcolo imponibile IC / IFD", COMPARE_CANTONAL_FEDERAL_ACTION));
		item.setAcceleratorKey('d');
		menu.add(item);
		menu.setVisible(false);
		return menu;
	}
	
	@Override
	public boolean handleMenuCommand(IFFrame frame, String method) {
		// Returns true for the two known commands and false for any other. The export sets the
		// barcode node's tax value to a file path in the user's home directory.
		if (method.equals(EXPORT_SCANTAX_ACTION)) {
			BarcodeGroupNode barcodeArt = (BarcodeGroupNode)((XmlDocumentModel)frame.getDocumentModel()).findComponent("BARCODE");
			barcodeArt.setTaxValue(System.getProperty("user.home") + "/ScanTaxTI.xml");
			return true;
		} else if (method.equals(COMPARE_CANTONAL_FEDERAL_ACTION )) {
			showComparisonDialog(frame);
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void fillItems(ModelContext context, Vector nodes) {
		boolean found = false;
		// The search starts at index 1, so the first node is never tested; BC is then inserted at
		// index 1, right after it.
		for (int i = 1; i < nodes.size(); i++) {
			if ("F1".equals(((FormsetNode)nodes.get(i)).getInstanceName())) {
				found = true;
				break;
			}
		}
		// this should only be done if F1 is present
		if (found) {
			final FormsetNode n44 = (FormsetNode)context.findElement("BC");
			// Nothing is inserted when the model has no BC element.
			if (n44 != null) {
				nodes.add(1,n44);
			}
		}
	}

	/**
	 * Each call opens a new comparison dialog bound to the frame's current document model.
	 */
	public void showComparisonDialog(IFFrame frame) {
		IFDICComparazione dlg = new IFDICComparazione(frame);
		dlg.setModel2(frame.getDocumentModel());
		dlg.setVisible(true);
	}
}
