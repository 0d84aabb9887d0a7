/*
 * Sets up the 2011 tax document for the forms application. The constructor copies dialog sizing
 * settings from the document registry into static fields of the wizard and formset dialogs. Those
 * fields are shared, so the change affects every such dialog opened afterwards. buildModel checks
 * the loaded document's version flag against the built-in version and warns the user on a
 * mismatch. getNodeTitle composes a readable location label for a descriptor, and
 * createImportDialog supplies the import dialog.
 */
package com.calbetra.steuertice2011.model;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.TableDescriptor;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.forms.mask.MaskDescriptor;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.swing.FormsetDialog;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.steuertinp2011.dialogs.ImportOKDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;

import java.awt.Frame;
import java.awt.Toolkit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *  Document specific application support
 */
public class DocumentSupport extends FormsDocumentSupport implements ConfigKeys {
    //Document version is <full year><full month><full day>
    private static final String DOCUMENT_VERSION = "20120206";

    /**
     * Tax year used by the import processing to open the price-list database and to map merged
     * communes.
     */
    public static final int TAX_YEAR = 2011;

    public DocumentSupport() {
        super();

        // The settings are read under the TIce2011 document key. A missing or empty value leaves
        // the current static default of IFWizardDialog as it is.
        String minimumWidth = FormsDocumentRegistry.getInstance().getDocumentString("TIce2011","wizarddialog.minwidth");
        String minimumHeight = FormsDocumentRegistry.getInstance().getDocumentString("TIce2011","wizarddialog.minheight");
        String verticalOffset = FormsDocumentRegistry.getInstance().getDocumentString("TIce2011","wizarddialog.verticaloffset.percent");

        // All assignments share one try block. A non-numeric value, e.g. minheight set to 'abc',
        // stops at that parse. The later settings, including the FormsetDialog flags, are then not
        // applied, and only a log line is written.
        try
        {
			if ((minimumWidth!=null) && (!"".equals(minimumWidth)))
			{
				IFWizardDialog.minWidth = Integer.parseInt(minimumWidth);
			}

			if ((minimumHeight!=null) && (!"".equals(minimumHeight)))
			{
				IFWizardDialog.minHeight = Integer.parseInt(minimumHeight);
			}

			if ((verticalOffset!=null) && (!"".equals(verticalOffset)))
			{
				IFWizardDialog.verticalOffset = Integer.parseInt(verticalOffset);
			}

			// These are static fields, so the values set here hold for every FormsetDialog in the
			// process.
			FormsetDialog.fitToScreen = false;
            FormsetDialog.toggleEnabled = true;
            // The toggle is shown only when the screen is at least 950 pixels wide.
            FormsetDialog.showToggle = (Toolkit.getDefaultToolkit().getScreenSize().width >= 950);
        }
        catch(java.lang.NumberFormatException ne)
        {
        	Log.info("DocumentSupport - Constructor: The Documentpropertis 'wizarddialog.minwidth' and 'wizarddialog.verticaloffset.percent' must be a Number");
        }
    }

    /**
     * Compares the text of the DOM element with id versionFlag against DOCUMENT_VERSION. A newer
     * flag and an older flag each show an error dialog. An equal flag shows nothing.
     */
    @Override
    public void buildModel(BaseApplication app, Document domDoc,
                           IFNodeFactory nodeFactory) {
        try {
            Element vFlag = domDoc.getElementById("versionFlag");
            // A document without a versionFlag element is accepted without any check.
            if (vFlag != null) {
                String vString = DomNode.extractText(vFlag);
                // Both values are eight-digit year-month-day strings, so String.compareTo orders
                // them as dates. For example, 20120301 is greater at the sixth character and gives
                // the newer-document message. 20111215 is smaller and gives the incompatibility
                // message.
                if (DocumentSupport.DOCUMENT_VERSION.compareTo(vString) < 0) {
                    Alert.showErrorDialog(app.getActiveFrame(),
                            "Questo documento \u00e9 stato creato con una versione pi\u00f9" +
                            "\nnuova del programma! Per favore attualizzare il" +
                            "\nprogramma prima di lavorare con questo documento.");
                } else if (DocumentSupport.DOCUMENT_VERSION.compareTo(vString) > 0) {
                    if (!DocumentSupport.DOCUMENT_VERSION.equals(vString)) {
                        Alert.showErrorDialog(app.getActiveFrame(),
                                "La dichiarazione che vuole aprire \u00e9 stata creata con" +
                                "\nuna versione di questa applicazione che non \u00e9 compatibile" +
                                "\ncon quella attuale. Scegli 'dichiarazione nuova' o  o apra una" +
                                "\ndichiarazione creata con l'attuale versione del programma");
                    }
                    DomNode.setElementText(vFlag, vString);
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged, so buildModel returns normally and loading continues.
            Log.errorThrowable(e);
        }
    }

    @Override
    public int getLayoutMode() {
        return 3;
    }

    /**
     * Builds a comma-separated label from these parts in order: the form set short name, the
     * paragraph, the descriptor name, then for tables the row's reference value or a one-based row
     * number, and finally the instance name. For example, a table row with rowx 2 and no reference
     * value adds 'riga 3'.
     */
    @Override
    public String getNodeTitle(Descriptor desc, ModelContext sctx, int inst, int rowx) {
        MaskDescriptor msk = (MaskDescriptor) desc.getMask();
        StringBuffer sb = new StringBuffer("");
        String sep = ", ";
        if (msk != null) {
            sb.append("Modulo " + msk.formSetShortName(sctx) + sep);
        }
        String par = desc.getParagraph(sctx, inst);
        if (par != null && !par.equals("")) {
            sb.append("cifra " + par + sep);
        }
        sb.append(desc.getDescriptorName());
        if (desc instanceof TableDescriptor) {
            if (((TableDescriptor) desc).getReferenceValue(sctx, rowx) != null) {
                sb.append(sep + ((TableDescriptor) desc).getReferenceValue(sctx, rowx));
            } else {
                sb.append(sep + "riga " + (rowx + 1));
            }
        }
        // An inst of -1 means no specific instance, so no instance name is appended.
        if (msk != null && inst != -1) {
            sb.append(sep + msk.instanceName(sctx, inst));
        }
        return sb.toString();
    }

    @Override
    public IFDialog createImportDialog(Frame frame) {
        return new ImportOKDialog(frame);
    }

}
