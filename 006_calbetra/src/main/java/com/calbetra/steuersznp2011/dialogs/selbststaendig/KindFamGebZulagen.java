/*
 * Shows a fixed-size form in which two integer amounts are entered, one per spouse, below a
 * two-line description. The constructor calls initialize, which places every component through
 * lazily created getters. Once a form model is attached, afterModelSet lets DialogUtilities decide
 * whether the wife's row is visible and applies the shared label font. It also replaces the
 * default row labels with the spouses' names read from the model when they are present.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog für die Selbstständigerwerbenden Dialog "C.5 Familien-, Geburts- und Kinderzulagen, Taggelder"
 */
public class KindFamGebZulagen extends FormDialog {
    /**
     * Each component stays null until its getter first runs; after that the getter returns the
     * same instance, so the layout and afterModelSet work on one set of objects.
     */
    private IFIntegerField wifeField = null;
    private IFIntegerField husbandField = null;
    private JLabel descriptionLabel = null;
    private JLabel wifeLabel = null;
    private JLabel husbandLabel = null;
    private JPanel mainPanel = null;
    private IFPanel spacerPanel = null;

    /**
     * This is the default constructor
     */
    public KindFamGebZulagen() {
        super();
        // Runs from the constructor so all components exist and are placed before a model is set
        // and afterModelSet uses them.
        initialize();
    }

    /**
     * Wife's amount field, tied to model id E1_KindFamGebZulagenFrau; unlike the husband's field,
     * its visibility is decided in afterModelSet.
     */
    private IFIntegerField getWifeField() {
        if (wifeField == null) {
            wifeField = new IFIntegerField();
            wifeField.setName("Ehefrau");
            wifeField.setUpdateMode(3);
            wifeField.setModelId("E1_KindFamGebZulagenFrau");
            wifeField.setColumns(10);
        }
        return wifeField;
    }

    private IFIntegerField getHusbandField() {
        if (husbandField == null) {
            husbandField = new IFIntegerField();
            husbandField.setName("Ehemann");
            husbandField.setUpdateMode(3);
            husbandField.setModelId("E1_KindFamGebZulagenMann");
            husbandField.setColumns(10);
        }
        return husbandField;
    }

    /**
     * The html wrapper lets the br tag split the description into two lines at the top of the
     * panel.
     */
    private JLabel getDescriptionLabel() {
        if (descriptionLabel == null) {
            descriptionLabel = new JLabel();
            descriptionLabel.setName("JLabel1");
            descriptionLabel
                    .setText("<html>Familien-, Geburts-, Kinderzulagen sowie Taggelder für Selbstständigerwerbende,<br>sofern sie nicht in der Jahresrechnung enthalten sind.</html>");
        }
        return descriptionLabel;
    }

    /**
     * This method initializes mainPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel() {
        // Column 0 holds the description in row 0 and the labels in rows 2 and 3, and takes the
        // extra width through weightx 1; column 2 holds the two fields, anchored east, plus a
        // spacer in row 0 whose preferred width of 120 widens that column when the fields are
        // narrower; column 1 and row 1 stay empty.
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 2;
            gridBagConstraints31.gridy = 0;
            mainPanel = new JPanel();
            mainPanel.setName("JPanel1");
            mainPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1;
            // mainPanel was assigned above, so this nested getMainPanel call returns the same
            // panel rather than building another; the call has to stay after that assignment.
            getMainPanel().add(getHusbandLabel(), gridBagConstraints5);
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 0;
            gridBagConstraints41.gridy = 3;
            gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints41.anchor = GridBagConstraints.WEST;
            gridBagConstraints41.weightx = 1;
            getMainPanel().add(getWifeLabel(), gridBagConstraints41);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 2;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.anchor = GridBagConstraints.EAST;
            gridBagConstraints7.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.insets = new Insets(2, 4, 0, 0);
            mainPanel.add(getHusbandField(), gridBagConstraints7);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.gridwidth = 1;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 1;
            gridBagConstraints4.insets = new Insets(0, 0, 6, 0);
            mainPanel.add(getWifeField(), gridBagConstraints6);
            mainPanel.add(getDescriptionLabel(), gridBagConstraints4);
            mainPanel.add(getSpacerPanel(), gridBagConstraints31);
        }
        return mainPanel;
    }

    private JLabel getWifeLabel() {
        if (wifeLabel == null) {
            wifeLabel = new JLabel();
            wifeLabel.setName("LabelFrau");
            wifeLabel.setText("Ehefrau");
        }
        return wifeLabel;
    }

    private JLabel getHusbandLabel() {
        if (husbandLabel == null) {
            husbandLabel = new JLabel();
            husbandLabel.setName("LabelMann");
            husbandLabel.setText("Ehemann/Alleinstehende(r)");
        }
        return husbandLabel;
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        setDialogTitle("C.5  Familien-, Geburts- und Kinderzulagen, Taggelder");
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
        this.setName("FamZulagen");
        setResizableForm(false);
        // The size is fixed and the form is not resizable, so any added row needs a larger height
        // here.
        this.setSize(572, 142);
        this
                .add(getMainPanel(), java.awt.BorderLayout.CENTER);
        setHeaderText("Familien-, Geburts- und Kinderzulagen f\u00fcr Selbstst\u00e4ndigerwerbende");
    }

    @Override
    public void afterModelSet() {
        // Only the wife label and field are passed to showIfMarried, so nothing here hides the
        // husband row, whose default label also covers single persons.
        DialogUtilities.loadMaritalData(getFormModel());
        DialogUtilities.showIfMarried((Component)
                getWifeLabel());
        DialogUtilities.showIfMarried(getWifeField());
        getHusbandLabel().setFont(AppFonts.getLabelFont());
        getWifeLabel().setFont(AppFonts.getLabelFont());
        // The names are cast to String, so a value of another type in the model throws
        // ClassCastException; a null name keeps the label's current text, which is either the
        // getter's default or a name from an earlier model load.
        String sHusbandName = (String) getFormModel()
                .getValue("K1_EhemannName");

        if (sHusbandName != null) {
            getHusbandLabel().setText(sHusbandName);
        }
        String sWifeName = (String) getFormModel()
                .getValue("K1_EhefrauName");

        if (sWifeName != null) {
            getWifeLabel().setText(sWifeName);
        }
    }

    /**
     * This method initializes spacerPanel	
     * 	
     * @return com.calbetra.swing.IFPanel	
     */
    private IFPanel getSpacerPanel() {
        if (spacerPanel == null) {
            spacerPanel = new IFPanel();
            // Only the preferred width matters; a height of 1 keeps the spacer below the
            // description's height in row 0.
            spacerPanel.setPreferredSize(new Dimension(120, 1));
        }
        return spacerPanel;
    }

}
