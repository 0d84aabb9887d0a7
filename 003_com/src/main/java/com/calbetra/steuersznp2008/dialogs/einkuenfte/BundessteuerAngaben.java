/*
 * Builds the form panel titled "Ergänzende Bundessteuerangaben". It has two per-spouse integer
 * fields, a K4_Unterstuetzungsabzug field and a DBS1_BetragSonstigeAbweichungen field, all bound
 * to model keys, plus two buttons that open detail dialogs on the same model. The constructor
 * builds the layout through lazy getters, which create each component once and then return the
 * cached instance, so the grid, the listener wiring and the refresh logic all work on the same
 * objects. refreshData runs again from onModelChanged. It reads the spouse names and marital
 * status from the model, shows the names as bold row headers and switches the K2_EFLiegHandel
 * field on or off.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.common.BoldFonts;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.abzuege.UnterstuetztePersonen;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BundessteuerAngaben extends FormMainPanel {

    private JLabel sonstigeAbweichungenLabel = null;
    private JPanel detailPanel = null;
    private IFDialogButton sonstigeAbweichungenButton = null;

    /**
     * These labels have no lazy getter of their own; getDetailPanel creates them while it builds
     * the grid, so they stay null until that method has run.
     */
    private JLabel liegenschaftsHandelMannLabel = null;
    private JLabel liegenschaftsHandelFrauLabel = null;
    private IFIntegerField liegenschaftsHandelMannField = null;
    private IFIntegerField liegenschaftsHandelFrauField = null;
    /**
     * Only refreshData writes these, overwriting them from the model on every refresh.
     */
    private String ehemannName = null;
    private String ehefrauName = null;
    private boolean married = false;
    private IFIntegerField sonstigeAbweichungenField = null;
    private JLabel unterstuetzungsabzugLabel = null;
    private IFIntegerField unterstuetzungsabzugField = null;
    private IFDialogButton unterstuetzungsabzugButton = null;
    /**
     * refreshData sets these labels' text and font, so it throws a NullPointerException if it runs
     * before getDetailPanel has built them; the constructor prevents that by building the panel
     * first.
     */
    private JLabel ehemannLabel = null;
    private JLabel ehefrauLabel = null;

    public BundessteuerAngaben() {
        super();
        // Building the whole component tree here means every field and label exists before the
        // first refresh or model change.
        initComponents();
    }

    private JLabel getSonstigeAbweichungenLabel() {
        if (sonstigeAbweichungenLabel == null) {
            sonstigeAbweichungenLabel = new JLabel();
            sonstigeAbweichungenLabel.setName("JLabel8");
            sonstigeAbweichungenLabel.setText("Sonstige Abweichungen");
        }
        return sonstigeAbweichungenLabel;
    }

    /**
     * Builds the panel once on grid rows 9 to 12. Column 0 holds the captions. Column 1 holds the
     * spouse name labels for rows 9 and 10. Column 2 holds the integer fields. Column 3 holds the
     * two dialog buttons in rows 11 and 12. Both real-estate rows use the same caption text, so
     * only the column-1 name tells the rows apart.
     */
    private JPanel getDetailPanel() {
        if (detailPanel == null) {
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            // The top inset of 4 on the row-10 caption, name label and field opens a small gap
            // between the two spouse rows.
            gridBagConstraints11.insets = new Insets(4, 0, 0, 6);
            gridBagConstraints11.gridy = 10;
            ehefrauLabel = new JLabel();
            ehefrauLabel.setText("Ehefrau");
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 6);
            gridBagConstraints1.gridy = 9;
            ehemannLabel = new JLabel();
            ehemannLabel.setText("Alleinstehende(r)/Ehemann");
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints5.gridy = 11;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            // With fill NONE each field keeps its preferred width, which follows from
            // setColumns(8) in its getter, instead of stretching across the cell.
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints4.gridy = 11;
            gridBagConstraints4.insets = new Insets(2, 2, 0, 2);
            gridBagConstraints4.gridx = 2;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 6);
            gridBagConstraints3.gridy = 11;
            unterstuetzungsabzugLabel = new JLabel();
            unterstuetzungsabzugLabel.setName("JLabel8");
            unterstuetzungsabzugLabel.setText("Unterstützungsabzug");
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.fill = GridBagConstraints.NONE;
            gridBagConstraints21.gridy = 12;
            gridBagConstraints21.insets = new Insets(2, 2, 0, 2);
            gridBagConstraints21.gridx = 2;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 10;
            gridBagConstraints.insets = new Insets(4, 2, 2, 2);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.NONE;
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 9;
            gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
            GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
            gridBagConstraints110.gridx = 0;
            gridBagConstraints110.anchor = GridBagConstraints.WEST;
            gridBagConstraints110.insets = new Insets(4, 0, 0, 6);
            gridBagConstraints110.gridy = 10;
            liegenschaftsHandelFrauLabel = new JLabel();
            liegenschaftsHandelFrauLabel.setName("JLabel2");
            liegenschaftsHandelFrauLabel.setText("Gewerbsmässiger Liegenschaftshandel");
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(0, 0, 0, 6);
            gridBagConstraints10.gridy = 9;
            liegenschaftsHandelMannLabel = new JLabel();
            liegenschaftsHandelMannLabel.setName("JLabel2");
            liegenschaftsHandelMannLabel.setText("Gewerbsmässiger Liegenschaftshandel");
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 3;
            gridBagConstraints9.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints9.gridy = 12;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 12;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(0, 0, 2, 6);
            // Placement comes only from each component's gridx and gridy, so the order of these
            // add calls does not decide where anything appears.
            detailPanel = new JPanel();
            detailPanel.setName("JPanel1");
            detailPanel.setLayout(new GridBagLayout());
            detailPanel.add(getSonstigeAbweichungenLabel(), gridBagConstraints7);
            detailPanel.add(getSonstigeAbweichungenButton(), gridBagConstraints9);
            detailPanel.add(liegenschaftsHandelMannLabel, gridBagConstraints10);
            detailPanel.add(liegenschaftsHandelFrauLabel, gridBagConstraints110);
            detailPanel.add(getLiegenschaftsHandelMannField(), gridBagConstraints2);
            detailPanel.add(getLiegenschaftsHandelFrauField(), gridBagConstraints);
            detailPanel.add(getSonstigeAbweichungenField(), gridBagConstraints21);
            detailPanel.add(unterstuetzungsabzugLabel, gridBagConstraints3);
            detailPanel.add(getUnterstuetzungsabzugField(), gridBagConstraints4);
            detailPanel.add(getUnterstuetzungsabzugButton(), gridBagConstraints5);
            detailPanel.add(ehemannLabel, gridBagConstraints1);
            detailPanel.add(ehefrauLabel, gridBagConstraints11);
        }
        return detailPanel;
    }

    private void initComponents() {
        // getDetailPanel runs before the button getters below. Those later calls therefore return
        // the very buttons already placed in the grid, and the listeners land on the visible
        // buttons.
        this.setHint("Hauptnotizen");
        this.setSubtitle("NotizAngabenBundessteuer");
        this.setHelpTopic("direkte_bundessteuer");
        this.setName("Ergänzende Bundessteuerangaben");
        this.setCancelable(false);
        this.setSize(461, 204);
        this.add(getDetailPanel(), BorderLayout.CENTER);
        this.setTitle("Ergänzende Bundessteuerangaben");
        getSonstigeAbweichungenButton().setDefaultCapable(false);
        // The panel registers itself for both buttons. The action command strings set in the
        // button getters are the ones executeCommand compares against.
        getSonstigeAbweichungenButton().addActionListener(this);
        getUnterstuetzungsabzugButton().addActionListener(this);
    }

    /**
     * Runs on every model change through onModelChanged. It loads spouse info into the model
     * before it reads K1_EhemannName, K1_EhefrauName and K1_IstVerheiratet, so those reads see
     * what the load wrote.
     */
    public void refreshData() {
        //Ehemann/Ehefrau section
        DialogUtilities.loadSpouseInfo(getModel());
        ehemannLabel.setFont(BoldFonts.getBoldFont());
        ehefrauLabel.setFont(BoldFonts.getBoldFont());
        // The casts throw ClassCastException if the model holds a non-String under these keys. A
        // null value leaves the label blank.
        ehemannName = (String) getModel().getValue("K1_EhemannName");
        ehefrauName = (String) getModel().getValue("K1_EhefrauName");
        ehemannLabel.setText(ehemannName);
        ehefrauLabel.setText(ehefrauName);
        // Any value NumberMath.isTrue does not accept counts as single here and leads to the
        // K2_EFLiegHandel field being disabled.
        married = NumberMath.isTrue(getModel().getValue("K1_IstVerheiratet"));
        // The wife's real estate field is disabled for a single person and enabled again when a
        // refresh finds the status married.
        if (!married)
            disableEhefrauField();
        else
            getLiegenschaftsHandelFrauField().setEnabled(true);
    }

    /**
     * Only calls setEnabled(false); nothing here clears the value stored under K2_EFLiegHandel.
     */
    private void disableEhefrauField() {
        getLiegenschaftsHandelFrauField().setEnabled(false);
    }

    public void executeCommand(Component src, String command, Object arg) {
        // Each press builds a fresh dialog and sub-panel, hands it this panel's model through
        // setModel4 so entries made there land in the same model, and then shows it. command must
        // not be null, because equals is called on it.
        if (command.equals("SonstigeAbweichungen")) {
            IFDialog dlg = DialogFactory.createDialog(new BundessteuerAngabenSonstigeAbweichungen(), getParentFrame());
            dlg.setModel4(getModel());
            dlg.setVisible(true);
        } else if (command.equals("Unterstuetzungsabzug")) {
            IFDialog dlg = DialogFactory.createDialog(new UnterstuetztePersonen(), getParentFrame());
            dlg.setModel4(getModel());
            dlg.setVisible(true);
        } else {
            // Any command other than the two button commands goes to the superclass handler.
            super.executeCommand(src, command, arg);
        }

    }

    /**
     * This method initializes sonstigeAbweichungenButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getSonstigeAbweichungenButton() {
        if (sonstigeAbweichungenButton == null) {
            sonstigeAbweichungenButton = new IFDialogButton();
            sonstigeAbweichungenButton.setCursor(new java.awt.Cursor(
                java.awt.Cursor.DEFAULT_CURSOR));
            // Must equal the string executeCommand tests for; otherwise the press falls through to
            // the superclass handler.
            sonstigeAbweichungenButton.setActionCommand("SonstigeAbweichungen");
            sonstigeAbweichungenButton.setMargin(new Insets(0, 0, 0, 0));
            sonstigeAbweichungenButton.setDefaultCapable(false);
            sonstigeAbweichungenButton.setName("SonstigeAbweichungenButton");
        }
        return sonstigeAbweichungenButton;
    }

    /**
     * This method initializes liegenschaftsHandelMannField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getLiegenschaftsHandelMannField() {
        if (liegenschaftsHandelMannField == null) {
            liegenschaftsHandelMannField = new IFIntegerField();
            liegenschaftsHandelMannField.setName("LiegenschaftsHandelMann");
            liegenschaftsHandelMannField.setModelId("K2_LiegHandel");
            liegenschaftsHandelMannField.setUpdateMode(3);
            liegenschaftsHandelMannField.setColumns(8);
            // The editable fields on this panel use NaN as their empty value. Two of the read-only
            // totals in BundessteuerAngabenSonstigeAbweichungen use Integer.MIN_VALUE instead.
            liegenschaftsHandelMannField.setEmptyValue(Double.NaN);
        }
        return liegenschaftsHandelMannField;
    }

    /**
     * This method initializes liegenschaftsHandelFrauField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getLiegenschaftsHandelFrauField() {
        if (liegenschaftsHandelFrauField == null) {
            liegenschaftsHandelFrauField = new IFIntegerField();
            liegenschaftsHandelFrauField.setName("LiegenschaftshandelFrau");
            liegenschaftsHandelFrauField.setModelId("K2_EFLiegHandel");
            liegenschaftsHandelFrauField.setUpdateMode(3);
            liegenschaftsHandelFrauField.setColumns(8);
            liegenschaftsHandelFrauField.setEmptyValue(Double.NaN);
        }
        return liegenschaftsHandelFrauField;
    }

    /**
     * This method initializes sonstigeAbweichungenField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSonstigeAbweichungenField() {
        if (sonstigeAbweichungenField == null) {
            sonstigeAbweichungenField = new IFIntegerField();
            sonstigeAbweichungenField.setName("SonstigeAbweichungen");
            // This is the same model key as the read-only total field in
            // BundessteuerAngabenSonstigeAbweichungen, so this editable field and that total show
            // one stored value.
            sonstigeAbweichungenField.setModelId("DBS1_BetragSonstigeAbweichungen");
            sonstigeAbweichungenField.setEmptyValue(Double.NaN);
            sonstigeAbweichungenField.setUpdateMode(3);
            sonstigeAbweichungenField.setColumns(8);
        }
        return sonstigeAbweichungenField;
    }

    /**
     * This method initializes unterstuetzungsabzugField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getUnterstuetzungsabzugField() {
        if (unterstuetzungsabzugField == null) {
            unterstuetzungsabzugField = new IFIntegerField();
            unterstuetzungsabzugField.setName("Unterstuetzungsabzug");
            unterstuetzungsabzugField.setModelId("K4_Unterstuetzungsabzug");
            unterstuetzungsabzugField.setEmptyValue(Double.NaN);
            unterstuetzungsabzugField.setUpdateMode(3);
            unterstuetzungsabzugField.setColumns(8);
        }
        return unterstuetzungsabzugField;
    }

    /**
     * This method initializes unterstuetzungsabzugButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getUnterstuetzungsabzugButton() {
        if (unterstuetzungsabzugButton == null) {
            unterstuetzungsabzugButton = new IFDialogButton();
            unterstuetzungsabzugButton.setCursor(new java.awt.Cursor(
                java.awt.Cursor.DEFAULT_CURSOR));
            // Must equal the "Unterstuetzungsabzug" string in executeCommand, which opens
            // UnterstuetztePersonen on this panel's model.
            unterstuetzungsabzugButton.setActionCommand("Unterstuetzungsabzug");
            unterstuetzungsabzugButton.setMargin(new Insets(0, 0, 0, 0));
            unterstuetzungsabzugButton.setDefaultCapable(false);
            unterstuetzungsabzugButton.setName("Unterstuetzungsabzug");
        }
        return unterstuetzungsabzugButton;
    }


	public void onModelChanged() {
		// The superclass handles the change first; refreshData then brings the names, fonts and
		// enabled state in line with the new model.
		super.onModelChanged();
		refreshData();
	}
}
