/*
 * Builds a fixed-size form panel for entering earlier years' business losses for each spouse. It
 * is laid out as a grid with one row per year: a year label on the left, then one integer field
 * for the husband and one for the wife. The constructor calls initialize, which builds the whole
 * grid at once through getLossPanel; each field getter creates its widget once and caches it. Each
 * field gets its own model id. loadValues reads the form model to replace the column headings with
 * the spouses' names and to make the wife column editable only when the marriage flag is true.
 * onModelChanged reruns loadValues, so the headings and the lock follow every model change.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.common.BoldFonts;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Vorjähriger Geschäftsverlust
 */
public class VorjaehrigeGeschaeftsVerluste extends FormMainPanel {

    /**
     * Fourteen integer fields, seven per spouse, each created by its own getter on first request.
     * Each has a model id ending in the same year as its field name, but the grid puts it on the
     * row labelled with the following year.
     */
    private IFIntegerField husbandLoss2000 = null;
    private JLabel titleLabel = null;
    /**
     * Year labels: loss2001Label has its own getter, while the labels for 2002 to 2007 are created
     * inline in getLossPanel.
     */
    private JLabel loss2001Label = null;
    /**
     * Holds the grid; once it is built, getLossPanel returns this same instance.
     */
    private JPanel lossPanel = null;
    private JLabel loss2002Label = null;
    private JLabel loss2003Label = null;
    private JLabel loss2004Label = null;
    private JLabel loss2005Label = null;
    private JLabel loss2006Label = null;
    private JLabel loss2007Label = null;
    private IFIntegerField husbandLoss2001 = null;
    private IFIntegerField husbandLoss2002 = null;
    private IFIntegerField husbandLoss2003 = null;
    private IFIntegerField husbandLoss2004 = null;
    private IFIntegerField husbandLoss2005 = null;
    private IFIntegerField husbandLoss2006 = null;
    private IFIntegerField wifeLoss2000 = null;
    private IFIntegerField wifeLoss2001 = null;
    private IFIntegerField wifeLoss2002 = null;
    private IFIntegerField wifeLoss2003 = null;
    private IFIntegerField wifeLoss2004 = null;
    private IFIntegerField wifeLoss2005 = null;
    private IFIntegerField wifeLoss2006 = null;
    /**
     * Column headings, created inside getLossPanel rather than by getters. They stay null until
     * that method has run, and loadValues uses them directly, so it relies on the constructor
     * having built the panel.
     */
    private JLabel husbandLabel = null;
    private JLabel wifeLabel = null;

    /**
     * This is the default constructor
     */
    public VorjaehrigeGeschaeftsVerluste() {
        super();
        // Builds and adds every component now, so all fields and headings exist before loadValues
        // or onModelChanged can touch them.
        initialize();
    }

    /**
     * This method initializes husbandLoss2000
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getHusbandLoss2000() {
        // Only the first call creates and configures the field. Later calls, such as those from
        // loadValues, get the same instance, so settings applied later are not reset here.
        if (husbandLoss2000 == null) {
            husbandLoss2000 = new IFIntegerField();
            husbandLoss2000.setName("Ehemann");
            // All fourteen fields use the same update mode value 3; a new field should use the
            // same value to match its neighbours.
            husbandLoss2000.setUpdateMode(3);
            // The model id is what differs between fields; the component name "Ehemann" is shared
            // by all fourteen. This id ends in 2000, but the field sits on the row labelled 2001.
            husbandLoss2000.setModelId("E1_GeschaeftsverlusteMann2000");
            // Eight columns give the preferred width. With fill NONE in the grid, this is the
            // width the field keeps.
            husbandLoss2000.setColumns(8);
        }
        return husbandLoss2000;
    }

    /**
     * This method initializes titleLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getTitleLabel() {
        if (titleLabel == null) {
            titleLabel = new JLabel();
            titleLabel.setName("JLabel1");
            titleLabel.setText("Geschäftsverluste für die Jahre 2001 bis 2007");
        }
        return titleLabel;
    }

    /**
     * This method initializes lossPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLossPanel() {
        // Every constraint object and the inline labels are prepared first, and all components are
        // added at the end. The order of the add calls does not decide placement, because each
        // constraint names its cell by gridx and gridy.
        if (lossPanel == null) {
            // Cell plan: row 0 holds the headings, column 0 the year labels, column 2 the husband
            // fields and column 3 the wife fields. Column 1 and rows 1, 3 and 9 hold nothing, and
            // GridBagLayout gives empty rows and columns no size, so those gaps add no space.
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 3;
            gridBagConstraints24.weightx = 1.0D;
            gridBagConstraints24.anchor = GridBagConstraints.WEST;
            // Heading cells keep a 6-pixel gap below and the same 20-pixel left indent as the
            // fields under them, so each heading lines up with its column.
            gridBagConstraints24.insets = new Insets(0, 20, 6, 0);
            gridBagConstraints24.gridy = 0;
            // The headings are assigned here and nowhere else, which is why they exist only after
            // this method has run.
            wifeLabel = new JLabel();
            wifeLabel.setName("LabelFrau");
            wifeLabel.setText("Ehefrau");
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 2;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.insets = new Insets(0, 20, 6, 0);
            gridBagConstraints23.gridy = 0;
            husbandLabel = new JLabel();
            husbandLabel.setName("LabelMann");
            husbandLabel.setText("Ehemann / Alleinstehende(r)");
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            // Field constraints: fill NONE keeps each field at its preferred width and anchor WEST
            // pins it to the left of its cell, while weightx 1.0 lets the column share leftover
            // width.
            gridBagConstraints21.fill = GridBagConstraints.NONE;
            gridBagConstraints21.gridy = 10;
            gridBagConstraints21.weightx = 1.0D;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints21.gridx = 3;
            // Wife column rows: gridy 2, 4, 5, 6, 7, 8 and 10 match the rows of the year labels
            // for 2001 to 2007. So wifeLoss2000 lands beside the 2001 label and wifeLoss2006
            // beside the 2007 label.
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.fill = GridBagConstraints.NONE;
            gridBagConstraints20.gridy = 8;
            gridBagConstraints20.weightx = 1.0D;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints20.gridx = 3;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.fill = GridBagConstraints.NONE;
            gridBagConstraints19.gridy = 7;
            gridBagConstraints19.weightx = 1.0D;
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints19.gridx = 3;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.fill = GridBagConstraints.NONE;
            gridBagConstraints18.gridy = 6;
            gridBagConstraints18.weightx = 1.0D;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints18.gridx = 3;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.fill = GridBagConstraints.NONE;
            gridBagConstraints17.gridy = 5;
            gridBagConstraints17.weightx = 1.0D;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints17.gridx = 3;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.fill = GridBagConstraints.NONE;
            gridBagConstraints16.gridy = 4;
            gridBagConstraints16.weightx = 1.0D;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints16.gridx = 3;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.fill = GridBagConstraints.NONE;
            gridBagConstraints15.gridy = 2;
            gridBagConstraints15.weightx = 1.0D;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints15.gridx = 3;
            // Husband column rows 4 to 10 pair husbandLoss2001 to husbandLoss2006 with the labels
            // for 2002 to 2007; husbandLoss2000 takes row 2 through the plain gridBagConstraints
            // below.
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.fill = GridBagConstraints.NONE;
            gridBagConstraints14.gridy = 10;
            gridBagConstraints14.weightx = 1.0D;
            gridBagConstraints14.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.gridx = 2;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.fill = GridBagConstraints.NONE;
            gridBagConstraints13.gridy = 8;
            gridBagConstraints13.weightx = 1.0D;
            gridBagConstraints13.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.gridx = 2;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.fill = GridBagConstraints.NONE;
            gridBagConstraints12.gridy = 7;
            gridBagConstraints12.weightx = 1.0D;
            gridBagConstraints12.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.gridx = 2;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.NONE;
            gridBagConstraints11.gridy = 6;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.gridx = 2;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.NONE;
            gridBagConstraints10.gridy = 5;
            gridBagConstraints10.weightx = 1.0D;
            gridBagConstraints10.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.gridx = 2;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.NONE;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridx = 2;
            // Year labels carry all the vertical spacing between rows with 4-pixel insets on every
            // side, because the field constraints have zero top and bottom insets.
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints8.gridy = 10;
            loss2007Label = new JLabel();
            loss2007Label.setName("LabelMann");
            loss2007Label.setText("Geschäftsverlust im Jahr 2007");
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints7.gridy = 8;
            loss2006Label = new JLabel();
            loss2006Label.setName("LabelMann");
            loss2006Label.setText("Geschäftsverlust im Jahr 2006");
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints6.gridy = 7;
            loss2005Label = new JLabel();
            loss2005Label.setName("LabelMann");
            loss2005Label.setText("Geschäftsverlust im Jahr 2005");
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints5.gridy = 6;
            loss2004Label = new JLabel();
            loss2004Label.setName("LabelMann");
            loss2004Label.setText("Geschäftsverlust im Jahr 2004");
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints4.gridy = 5;
            loss2003Label = new JLabel();
            loss2003Label.setName("LabelMann");
            loss2003Label.setText("Geschäftsverlust im Jahr 2003");
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints3.gridy = 4;
            loss2002Label = new JLabel();
            loss2002Label.setName("Jahr2001");
            loss2002Label.setText("Geschäftsverlust im Jahr 2002");
            // The layout must be set before the first add call; otherwise the constraints would be
            // handed to the panel's previous layout manager instead of to GridBagLayout.
            lossPanel = new JPanel();
            lossPanel.setName("JPanel1");
            lossPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints1.weightx = 1.0D;
            // This constraint, for husbandLoss2000, sets no weightx. GridBagLayout takes a
            // column's weight from the largest weightx among its single-column components, so
            // column 2 still gets 1.0 from the other husband fields.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 20, 0, 0);
            lossPanel.add(getLoss2001Label(), gridBagConstraints1);
            // The title spans only column 0 at row 0, so a title wider than the year labels widens
            // column 0 for every row.
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.gridwidth = 1;
            gridBagConstraints22.fill = GridBagConstraints.NONE;
            gridBagConstraints22.weightx = 1.0D;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.insets = new Insets(0, 0, 6, 0);
            lossPanel.add(getHusbandLoss2000(), gridBagConstraints);
            lossPanel.add(getTitleLabel(), gridBagConstraints22);
            lossPanel.add(loss2002Label, gridBagConstraints3);
            lossPanel.add(loss2003Label, gridBagConstraints4);
            lossPanel.add(loss2004Label, gridBagConstraints5);
            lossPanel.add(loss2005Label, gridBagConstraints6);
            lossPanel.add(loss2006Label, gridBagConstraints7);
            lossPanel.add(loss2007Label, gridBagConstraints8);
            lossPanel.add(getHusbandLoss2001(), gridBagConstraints9);
            lossPanel.add(getHusbandLoss2002(), gridBagConstraints10);
            lossPanel.add(getHusbandLoss2003(), gridBagConstraints11);
            lossPanel.add(getHusbandLoss2004(), gridBagConstraints12);
            lossPanel.add(getHusbandLoss2005(), gridBagConstraints13);
            lossPanel.add(getHusbandLoss2006(), gridBagConstraints14);
            lossPanel.add(getWifeLoss2000(), gridBagConstraints15);
            lossPanel.add(getWifeLoss2001(), gridBagConstraints16);
            lossPanel.add(getWifeLoss2002(), gridBagConstraints17);
            lossPanel.add(getWifeLoss2003(), gridBagConstraints18);
            lossPanel.add(getWifeLoss2004(), gridBagConstraints19);
            lossPanel.add(getWifeLoss2005(), gridBagConstraints20);
            lossPanel.add(getWifeLoss2006(), gridBagConstraints21);
            lossPanel.add(husbandLabel, gridBagConstraints23);
            lossPanel.add(wifeLabel, gridBagConstraints24);
        }
        return lossPanel;
    }

    /**
     * This method initializes loss2001Label
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLoss2001Label() {
        // Same lazy pattern as the field getters: the label is built only on the first call from
        // getLossPanel.
        if (loss2001Label == null) {
            loss2001Label = new JLabel();
            loss2001Label.setName("Jahr2000");
            loss2001Label.setText("Geschäftsverlust im Jahr 2001");
        }
        return loss2001Label;
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        setName("VorjaehrigeGeschaeftsVerluste");
        // The size is fixed at 620 by 269 and resizing is switched off, so the grid lays out
        // inside that area; extra rows would need a larger height here.
        setResizable(false);
        setSize(620, 269);
        // The grid is added with the CENTER constraint, the BorderLayout region that takes all
        // space left over by the other regions.
        add(getLossPanel(), java.awt.BorderLayout.CENTER);
        setDialogTitle("Verrechenbare Geschäftsverluste");

    }

    /**
     * This method initializes the values in the dialog.
     * 
     */
    public void loadValues() {

        // Runs before any value is read below, so anything it stores in the form model is already
        // present for the name and marriage lookups.
        DialogUtilities.loadSpouseInfo(getFormModel());

        // The bold font is applied on every load, not once at construction, so it is set again
        // after each model change.
        husbandLabel.setFont(BoldFonts.getBoldFont());
        wifeLabel.setFont(BoldFonts.getBoldFont());

        // The cast expects a String; any other value type throws ClassCastException. A null leaves
        // the heading unchanged: the default text on the first load, or the last name shown on
        // later loads.
        String temp = (String) getFormModel().getValue("K1_EhemannName");
        if (temp != null) {
            husbandLabel.setText(temp);
        }
        temp = (String) getFormModel().getValue("K1_EhefrauName");
        if (temp != null) {
            wifeLabel.setText(temp);
        }

        // disable wife entry fields if K1_IstVerheiratet is not true
        Object married = getFormModel().getValue("K1_IstVerheiratet");
        // Editing is turned back on when the marriage flag is true, so a later load can unlock
        // the wife fields again.
        if (!NumberMath.isTrue(married)) {
            // When the flag is not true, the wife column becomes read-only. Nothing here clears
            // the values already in those fields.
            disableWifeFields();
        } else {
            // This branch must list the same components as disableWifeFields, so adding a year
            // means adding its wife field to both lists. Otherwise one load could lock the field
            // and a later load would never unlock it.
            wifeLabel.setEnabled(true);
            getWifeLoss2000().setEditable(true);
            getWifeLoss2001().setEditable(true);
            getWifeLoss2002().setEditable(true);
            getWifeLoss2003().setEditable(true);
            getWifeLoss2004().setEditable(true);
            getWifeLoss2005().setEditable(true);
            getWifeLoss2006().setEditable(true);
        }

    }

    /**
     * Disable wife fields if K1_IstVerheiratet is not true
     * 
     */
    private void disableWifeFields() {
        // Only the heading label is disabled. The fields are set non-editable rather than
        // disabled.
        wifeLabel.setEnabled(false);
        // The getters are used instead of the fields directly; since the constructor already
        // created every field, each call only returns the cached instance.
        getWifeLoss2000().setEditable(false);
        getWifeLoss2001().setEditable(false);
        getWifeLoss2002().setEditable(false);
        getWifeLoss2003().setEditable(false);
        getWifeLoss2004().setEditable(false);
        getWifeLoss2005().setEditable(false);
        getWifeLoss2006().setEditable(false);
    }

    /**
     * This method initializes husbandLoss2001
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getHusbandLoss2001() {
        if (husbandLoss2001 == null) {
            husbandLoss2001 = new IFIntegerField();
            husbandLoss2001.setName("Ehemann");
            husbandLoss2001.setColumns(8);
            // Model id ends in 2001; getLossPanel places this field on the row labelled 2002
            // (gridy 4).
            husbandLoss2001.setModelId("E1_GeschaeftsverlusteMann2001");
            husbandLoss2001.setUpdateMode(3);
        }
        return husbandLoss2001;
    }

    /**
     * This method initializes husbandLoss2002
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getHusbandLoss2002() {
        if (husbandLoss2002 == null) {
            husbandLoss2002 = new IFIntegerField();
            husbandLoss2002.setName("Ehemann");
            husbandLoss2002.setColumns(8);
            // Model id ends in 2002; placed on the row labelled 2003 (gridy 5).
            husbandLoss2002.setModelId("E1_GeschaeftsverlusteMann2002");
            husbandLoss2002.setUpdateMode(3);
        }
        return husbandLoss2002;
    }

    /**
     * This method initializes husbandLoss2003
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getHusbandLoss2003() {
        if (husbandLoss2003 == null) {
            husbandLoss2003 = new IFIntegerField();
            husbandLoss2003.setName("Ehemann");
            husbandLoss2003.setColumns(8);
            // Model id ends in 2003; placed on the row labelled 2004 (gridy 6).
            husbandLoss2003.setModelId("E1_GeschaeftsverlusteMann2003");
            husbandLoss2003.setUpdateMode(3);
        }
        return husbandLoss2003;
    }

    /**
     * This method initializes husbandLoss2004
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getHusbandLoss2004() {
        if (husbandLoss2004 == null) {
            husbandLoss2004 = new IFIntegerField();
            husbandLoss2004.setName("Ehemann");
            husbandLoss2004.setColumns(8);
            // Model id ends in 2004; placed on the row labelled 2005 (gridy 7).
            husbandLoss2004.setModelId("E1_GeschaeftsverlusteMann2004");
            husbandLoss2004.setUpdateMode(3);
        }
        return husbandLoss2004;
    }

    /**
     * This method initializes husbandLoss2005
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getHusbandLoss2005() {
        if (husbandLoss2005 == null) {
            husbandLoss2005 = new IFIntegerField();
            husbandLoss2005.setName("Ehemann");
            husbandLoss2005.setColumns(8);
            // Model id ends in 2005; placed on the row labelled 2006 (gridy 8).
            husbandLoss2005.setModelId("E1_GeschaeftsverlusteMann2005");
            husbandLoss2005.setUpdateMode(3);
        }
        return husbandLoss2005;
    }

    /**
     * This method initializes husbandLoss2006
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getHusbandLoss2006() {
        if (husbandLoss2006 == null) {
            husbandLoss2006 = new IFIntegerField();
            husbandLoss2006.setName("Ehemann");
            husbandLoss2006.setColumns(8);
            // Model id ends in 2006; placed on the last row, labelled 2007 (gridy 10).
            husbandLoss2006.setModelId("E1_GeschaeftsverlusteMann2006");
            husbandLoss2006.setUpdateMode(3);
        }
        return husbandLoss2006;
    }

    /**
     * This method initializes wifeLoss2000
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getWifeLoss2000() {
        if (wifeLoss2000 == null) {
            wifeLoss2000 = new IFIntegerField();
            // Wife fields share the component name "Ehemann" with the husband fields; only the
            // Frau model id sets them apart. Their editability is switched by loadValues and
            // disableWifeFields.
            wifeLoss2000.setName("Ehemann");
            wifeLoss2000.setColumns(8);
            // Wife column, row labelled 2001 (gridy 2).
            wifeLoss2000.setModelId("E1_GeschaeftsverlusteFrau2000");
            wifeLoss2000.setUpdateMode(3);
        }
        return wifeLoss2000;
    }

    /**
     * This method initializes wifeLoss2001
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getWifeLoss2001() {
        if (wifeLoss2001 == null) {
            wifeLoss2001 = new IFIntegerField();
            wifeLoss2001.setName("Ehemann");
            wifeLoss2001.setColumns(8);
            // Wife column, row labelled 2002 (gridy 4).
            wifeLoss2001.setModelId("E1_GeschaeftsverlusteFrau2001");
            wifeLoss2001.setUpdateMode(3);
        }
        return wifeLoss2001;
    }

    /**
     * This method initializes wifeLoss2002
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getWifeLoss2002() {
        if (wifeLoss2002 == null) {
            wifeLoss2002 = new IFIntegerField();
            wifeLoss2002.setName("Ehemann");
            wifeLoss2002.setColumns(8);
            // Wife column, row labelled 2003 (gridy 5).
            wifeLoss2002.setModelId("E1_GeschaeftsverlusteFrau2002");
            wifeLoss2002.setUpdateMode(3);
        }
        return wifeLoss2002;
    }

    /**
     * This method initializes wifeLoss2003
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getWifeLoss2003() {
        if (wifeLoss2003 == null) {
            wifeLoss2003 = new IFIntegerField();
            wifeLoss2003.setName("Ehemann");
            wifeLoss2003.setColumns(8);
            // Wife column, row labelled 2004 (gridy 6).
            wifeLoss2003.setModelId("E1_GeschaeftsverlusteFrau2003");
            wifeLoss2003.setUpdateMode(3);
        }
        return wifeLoss2003;
    }

    /**
     * This method initializes wifeLoss2004
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getWifeLoss2004() {
        if (wifeLoss2004 == null) {
            wifeLoss2004 = new IFIntegerField();
            wifeLoss2004.setName("Ehemann");
            wifeLoss2004.setColumns(8);
            // Wife column, row labelled 2005 (gridy 7).
            wifeLoss2004.setModelId("E1_GeschaeftsverlusteFrau2004");
            wifeLoss2004.setUpdateMode(3);
        }
        return wifeLoss2004;
    }

    /**
     * This method initializes wifeLoss2005
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getWifeLoss2005() {
        if (wifeLoss2005 == null) {
            wifeLoss2005 = new IFIntegerField();
            wifeLoss2005.setName("Ehemann");
            wifeLoss2005.setColumns(8);
            // Wife column, row labelled 2006 (gridy 8).
            wifeLoss2005.setModelId("E1_GeschaeftsverlusteFrau2005");
            wifeLoss2005.setUpdateMode(3);
        }
        return wifeLoss2005;
    }

    /**
     * This method initializes wifeLoss2006
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getWifeLoss2006() {
        if (wifeLoss2006 == null) {
            wifeLoss2006 = new IFIntegerField();
            wifeLoss2006.setName("Ehemann");
            wifeLoss2006.setColumns(8);
            // Wife column, last row, labelled 2007 (gridy 10).
            wifeLoss2006.setModelId("E1_GeschaeftsverlusteFrau2006");
            wifeLoss2006.setUpdateMode(3);
        }
        return wifeLoss2006;
    }


	public void onModelChanged() {
		// The superclass handles the change first, then loadValues recomputes the headings and the
		// wife lock from the new model state. Each step in loadValues sets a state rather than
		// adding to one, so repeated calls give the same result for the same model.
		super.onModelChanged();
		loadValues();
	}
}
