/*
 * Plugs the behaviour specific to the 2012 tax return into the forms framework. The constructor
 * tunes the shared static sizing of the wizard and formset dialogs from registry properties.
 * buildModel checks, and if needed migrates, the version stored in a loaded document. The
 * remaining overrides supply node titles, the import dialog, menu entries and their command
 * handling, and the order of formset items. The dialog settings are static fields of
 * IFWizardDialog and FormsetDialog, so creating an instance changes those dialogs for the whole
 * application.
 */
package com.calbetra.steuertinp2012.model;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.TableDescriptor;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.forms.barcode.BarcodeGroupNode;
import com.calbetra.forms.mask.MaskDescriptor;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormsetDialog;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.steuertinp2012.dialogs.ImportOKDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFMenuItem;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;

import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Document support implementation for the TInP 2012 tax return
 *
 */
public class DocumentSupport extends FormsDocumentSupport implements ConfigKeys {
    public static final int TAX_YEAR = 2012;
    public static final String TAX_YEAR_STRING = "2012";

    /**
     * Version tag written to documents. buildModel compares it with the file's versionFlag text
     * using String.compareTo, which orders equal-length digit strings the same way as their
     * numeric values.
     */
    private static final String CURRENT_VERSION = "20130315";

    /**
     * GregorianCalendar months are zero-based, so 0 is January and 11 is December. The two
     * constants span 1 January to 31 December of TAX_YEAR.
     */
    public static final Calendar YEAR_START_DATE = new GregorianCalendar(TAX_YEAR, 0, 1);
    public static final Calendar YEAR_END_DATE = new GregorianCalendar(TAX_YEAR, 11, 31);

    /**
     * Action commands
     */
    public static final String SCANTAX_XML_ACTION = "SCANTAX_XML";
    /**
     * DEBUG_COMPARE_ACTION is bound to the hidden menu built in createMenu, and SCANTAX_XML_ACTION
     * to the entry added by populateMenu; handleMenuCommand matches both with equals.
     */
    public static final String DEBUG_COMPARE_ACTION = "DEBUG_COMPARE_FED_CANTONE";

    /**
     * Each property is optional: a null or empty registry value leaves the dialog's current static
     * value in place.
     */
    public DocumentSupport() {
        // Proporties zum skalieren der Wizard dialoge setzen
//		Als erstes die werte vom document registry holen
        String minWidthValueAsString = FormsDocumentRegistry.getInstance().getDocumentString("TInP2012", "wizarddialog.minwidth");

        String minHeightValueAsString = FormsDocumentRegistry.getInstance().getDocumentString("TInP2012", "wizarddialog.minheight");

        String verticalOffsetValueAsString = FormsDocumentRegistry.getInstance().getDocumentString("TInP2012", "wizarddialog.verticaloffset.percent");

        // All assignments share one try block, so a non-numeric value stops the block at that
        // point and every later assignment is skipped, including the FormsetDialog flags. For
        // example, a bad minheight keeps a parsed minWidth but leaves verticalOffset and the
        // formset flags untouched.
        try
        {
            if(minWidthValueAsString != null && !"".equals(minWidthValueAsString))
                IFWizardDialog.minWidth = Integer.parseInt(minWidthValueAsString);

            if(minHeightValueAsString != null && !"".equals(minHeightValueAsString))
                IFWizardDialog.minHeight = Integer.parseInt(minHeightValueAsString);

            if(verticalOffsetValueAsString != null && !"".equals(verticalOffsetValueAsString))
                IFWizardDialog.verticalOffset = Integer.parseInt(verticalOffsetValueAsString);

            FormsetDialog.fitToScreen = false;
            FormsetDialog.toggleEnabled = true;
            // The formset toggle is shown only on screens at least 950 pixels wide, measured once
            // when this object is built.
            FormsetDialog.showToggle = Toolkit.getDefaultToolkit().getScreenSize().width >= 950;
        }
        catch(NumberFormatException nfe)
        {
            Log.info("DocumentSupport - Constructor: The Documentpropertis 'wizarddialog.minwidth' and 'wizarddialog.verticaloffset.percent' must be a Number");
        }

    }

    /**
     * Called when building a model from an XML document.
     */
    @Override
    public void buildModel(BaseApplication app, Document doc, IFNodeFactory factory) {
        // getElementById finds only elements whose ID attribute is known to the DOM; without a
        // versionFlag element no version check or migration happens.
        Element versionElement = doc.getElementById("versionFlag");
        if (versionElement != null) {
            String version = DomNode.extractText(versionElement);
            // A tag that sorts after CURRENT_VERSION marks a newer file: the user is warned, but
            // the model is otherwise left as loaded.
            if (CURRENT_VERSION.compareTo(version) < 0) {
                // An older application version cant't understand a newer file version
                Alert.showErrorDialog(app.getActiveFrame(), "Questo documento é stato creato con una versione più\n"
                        + "nuova del programma! Per favore attualizzare il\n" + "programma prima di lavorare con questo documento.");
            }
            else if (CURRENT_VERSION.compareTo(version) > 0) {
                DomNode appNode = null;
                // Migration runs as a chain: each known older tag rewrites the document and
                // advances version, so the next check sees the upgraded tag. Only a chain that
                // ends at the current tag is written back into versionFlag.
                if ("20120911".equals(version)) // handle migration from this version
                {
                    Element ti3a_element = doc.getElementById("CONST_DEDUCTION_CHILD_MINOR");
                    if( ti3a_element != null )
                    {
                        // The constant's expression attribute is replaced directly in the DOM, so
                        // the migrated value is what the model reads from then on.
                        ti3a_element.setAttribute("expression", "11100");
                    }

                    version = "20130315";
                }

                if ("20130315".equals(version))
                {
                    DomNode.setElementText(versionElement, version);
                }
                else
                {
                    // Older tags that have no migration step reach this branch, and the document
                    // keeps its old versionFlag.
                    Alert.showErrorDialog(app.getActiveFrame(),
                            "La dichiarazione che vuole aprire é stata creata con\n" +
                            "una versione di questa applicazione che non é compatibile\n" +
                            "con quella attuale. Scelga 'dichiarazione nuova' o apra una\n" +
                            "dichiarazione creata con l'attuale versione del programma");
                }
            }
        }
    }

    /**
     * Returns the layout mode.
     */
    @Override
    public int getLayoutMode() {
        return 3;
    }

    /**
     * Builds a comma-separated title from optional parts: form short name, cifra, descriptor name,
     * the table row's reference value or its 1-based row number, and the instance name. Example:
     * short name X, cifra 3, name N, and table row 0 with no reference value and instance -1 give
     * "Modulo X, cifra 3, N, riga 1".
     */
    @Override
    public String getNodeTitle(Descriptor descriptor, ModelContext context, int instanceIndex, int rowIndex) {
        MaskDescriptor form = (MaskDescriptor) descriptor.getMask();
        StringBuffer title = new StringBuffer("");
        String delimiter = ", ";
        if (form != null) {
            title.append("Modulo " + form.formSetShortName(context) + delimiter);
        }
        String cifra = descriptor.getParagraph(context, instanceIndex);
        if (cifra != null && !cifra.equals("")) {
            title.append("cifra " + cifra + delimiter);
        }
        title.append(descriptor.getDescriptorName());
        if (descriptor instanceof TableDescriptor) {
            if (((TableDescriptor) descriptor).getReferenceValue(context, rowIndex) != null) {
                title.append(delimiter + ((TableDescriptor) descriptor).getReferenceValue(context, rowIndex));
            }
            else {
                title.append(delimiter + "riga " + (rowIndex + 1));
            }
        }
        // An instanceIndex of -1 leaves the instance name out.
        if (form != null && instanceIndex != -1) {
            title.append(delimiter + form.instanceName(context, instanceIndex));
        }
        return title.toString();
    }

    @Override
    public IFDialog createImportDialog(Frame parent) {
        return new ImportOKDialog(parent);
    }

    @Override
    public void populateMenu(IFFrame frame, JMenu documentMenu) {
        documentMenu.addSeparator();
        documentMenu.add(new JMenuItem(frame.createAction("Generate ScanTax TI", SCANTAX_XML_ACTION)));
    }

    /**
     * The comparison entry sits in a menu hidden with setVisible(false) and carries the
     * accelerator key 'd'.
     */
    @Override
    public JMenu createMenu(IFFrame frame) {
    	JMenu menu = new JMenu("invisible");
        IFMenuItem debug_compare = new IFMenuItem(frame.createAction("Calcolo imponibile IC / IFD", DEBUG_COMPARE_ACTION));
        debug_compare.setAcceleratorKey('d');
        menu.add(debug_compare);
        menu.setVisible( false );
        return menu;
    }

    /**
     * Returns true only for the two commands defined in this class, so any other command is left
     * for the caller to handle.
     */
    @Override
    public boolean handleMenuCommand(IFFrame frame, String cmd) {
        boolean handled = false;
        if (cmd.equals(SCANTAX_XML_ACTION)) {
            handled = true;
            // Expects the model to hold a BARCODE element of type BarcodeGroupNode. The output
            // target passed to setTaxValue is ScanTaxTI.xml in the user's home directory.
            BarcodeGroupNode barcode = (BarcodeGroupNode) ((XmlDocumentModel) frame.getDocumentModel()).findElement("BARCODE");
            barcode.setTaxValue(System.getProperty("user.home") + "/ScanTaxTI.xml");
        }
        else if (cmd.equals(DEBUG_COMPARE_ACTION)) {
            handled = true;
            openComparisonDialog(frame);
        }
        return handled;
    }

    /**
     * Scans the items from index 1 onward, so index 0 is never examined. If an F1 instance exists
     * and the model has a BC formset, BC is inserted at position 1 so that it follows the first
     * item. A list with fewer than two items is left unchanged, and every scanned item must be a
     * FormsetNode.
     */
    @Override
    public void fillItems(ModelContext context, Vector items) {
        boolean has_F1 = false;

        for (int i = 1; i < items.size(); i++) {
            if ("F1".equals(((FormsetNode) items.get(i)).getInstanceName())) {
                has_F1 = true;
                break;
            }
        }
        if (has_F1) {
            FormsetNode bc = (FormsetNode) context.findElement("BC");
            if (bc != null) {
                items.add(1, bc);
            }
        }
    }

    /**
     * Open the test dialog.
     * @param frame
     */
    public void openComparisonDialog(IFFrame frame) {
        // The dialog receives the frame's document model through setModel2 before it is shown.
        IFDICComparazione dialog = new IFDICComparazione(frame);
        dialog.setModel2(frame.getDocumentModel());
        dialog.setVisible(true);
    }
}
