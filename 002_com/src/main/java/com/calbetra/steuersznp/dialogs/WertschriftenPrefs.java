/*
 * Preferences panel with one labelled combo box that chooses what happens after a Wertschrift is
 * entered or updated: stay on the row (0), go to the next entry (1) or go to the bottom row (-1).
 * When the model is set, afterModelSet reads the integer stored under WERTSCHRIFTEN_JUMP_KEY from
 * the panel's IFPreferencesModel, defaulting to -1, and sets it on the combo box. afterSave writes
 * the selected value back under the same key. Both methods cast the model, so it must be an
 * IFPreferencesModel.
 */
package com.calbetra.steuersznp.dialogs;

import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFStaticComboModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class WertschriftenPrefs extends IFPanel {

    /**
     * Preference key for the chosen behaviour; SteuerApplication copies the same literal key when
     * it migrates preferences from the previous version.
     */
    public static final String WERTSCHRIFTEN_JUMP_KEY = "X_WertschriftenJump";

    private static final long serialVersionUID = 3324886974799455123L;

    /**
     * Created on first use by getComboBox, so it stays null until buildLayout runs.
     */
    private IFComboBox comboBox = null;

    /**
     * This is the default constructor
     */
    public WertschriftenPrefs() {

        super();
        this.buildLayout();
    }


    private void buildLayout() {

        this.setLayout(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints cstLabel = new java.awt.GridBagConstraints();
        cstLabel.gridx           = 0;
        cstLabel.gridy           = 0;
        cstLabel.weightx         = 1.0d;
        cstLabel.anchor          = java.awt.GridBagConstraints.WEST;
        cstLabel.insets          = new Insets(4, 4, 0, 0);

        JLabel lbl = new JLabel("Nach dem Erfassen/Aktualisieren einer Wertschrift:");
        this.add(lbl, cstLabel);

        java.awt.GridBagConstraints cstCombo = new java.awt.GridBagConstraints();
        cstCombo.gridx           = 0;
        cstCombo.gridy           = 1;
        cstCombo.weightx         = 1.0d;
        // Only the combo row gets vertical weight, so extra height goes below it and, with the
        // NORTHWEST anchor, label and combo stay at the top.
        cstCombo.weighty         = 1.0d;
        cstCombo.anchor          = java.awt.GridBagConstraints.NORTHWEST;
        cstCombo.insets          = new Insets(4, 4, 0, 0);

        this.add(this.getComboBox(), cstCombo);

        this.setName("Wertschriftenverzeichnis");

        // The items are filled in only after the combo box exists; the integers given there are
        // the values afterSave stores.
        populateComboBox();
    }

    /**
     * erzeugt das Modell der Combobox mit den Werten 0, 1 und -1
     */
    private void populateComboBox() {

        IFStaticComboModel lmodel = new IFStaticComboModel();
        lmodel.addItemWithValue("auf Zeile bleiben", new Integer(0));
        lmodel.addItemWithValue("nächsten Eintrag anspringen", new Integer(1));
        lmodel.addItemWithValue("unterste Zeile anspringen", new Integer(-1));

        this.getComboBox().setModel(lmodel);

    }

    /**
     * This method initializes the combo box
     */
    private IFComboBox getComboBox() {

        if(comboBox == null) {

            comboBox = new IFComboBox();
            comboBox.setDipId("nach_Erfassen_Aktualisieren_einer_Wertschrift");
        }

        return comboBox;
    }

    /* (non-Javadoc)
     * @see com.calbetra.swing.IFPanel#loadValues()
     */
    @Override
    protected void afterModelSet() {

        // das Modell holen
        IFPreferencesModel lPrefs = (IFPreferencesModel) this.getModel();

        // das Verhalten beim Erfassen einer Wertschrift holen
        Integer lValue = lPrefs.getInteger(WertschriftenPrefs.WERTSCHRIFTEN_JUMP_KEY, new Integer(-1));

        // das Verhalten setzen
        this.getComboBox().setValue(lValue);

    }

    /* (non-Javadoc)
     * @see com.calbetra.swing.IFPanel#storeValues()
     */
    @Override
    public void afterSave() {

        // das Modell holen
        IFPreferencesModel lPrefs = (IFPreferencesModel) this.getModel();

        // das gerade gewählte Verhalten abfüllen
        lPrefs.setInteger (WertschriftenPrefs.WERTSCHRIFTEN_JUMP_KEY, getComboBox().getValue());

    }

}
