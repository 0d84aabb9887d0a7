/*
 * Shows and edits business losses carried over from prior years, with a canton column and a
 * federal column for seven year rows (2010 down to 2004) plus a total row. Each field is created
 * lazily by its getter and carries a model id whose first six characters are a placeholder.
 * loadComponent and saveComponent replace that placeholder with formCode and the two-digit
 * instance index to build the model key. afterModelSet reads the title and all sixteen values from
 * the model, and afterSave writes the same sixteen back under identical keys. setInstanceIndex
 * must run before either, and change tracking passes to the listener given to
 * addDataChangedListener.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.common.InputTableListener;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.util.AppFonts;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements ObservedDataContainer so that SEDialogFactory can hold it as a panel and attach its
 * change listener.
 */
public class VorjaehrigeGeschaeftsVerluste extends FormDialog implements ObservedDataContainer
{
    private static final long serialVersionUID = 6295390106497225611L;
    /**
     * Canton fields 1 to 7 sit on the rows for 2010, 2009, 2008, 2007, 2006, 2005 and 2004, in
     * that order.
     */
    private IFIntegerField cantonLoss1Field = null;
    private JLabel yearLossLabel = null;
    private JPanel lossPanel = null;
    private JLabel label2009 = null;
    private JLabel label2008 = null;
    private JLabel label2007 = null;
    private JLabel label2006 = null;
    private JLabel label2005 = null;
    private JLabel label2004 = null;
    private IFIntegerField cantonLoss2Field = null;
    private IFIntegerField cantonLoss3Field = null;
    private IFIntegerField cantonLoss4Field = null;
    private IFIntegerField cantonLoss5Field = null;
    private IFIntegerField cantonLoss6Field = null;
    private IFIntegerField cantonLoss7Field = null;
    /**
     * Federal fields use the same numbering as the canton fields: field 1 is the 2010 row and
     * field 7 the 2004 row.
     */
    private IFIntegerField federalLoss1Field = null;
    private IFIntegerField federalLoss2Field = null;
    private IFIntegerField federalLoss3Field = null;
    private IFIntegerField federalLoss4Field = null;
    private IFIntegerField federalLoss5Field = null;
    private IFIntegerField federalLoss6Field = null;
    private IFIntegerField federalLoss7Field = null;
    private JLabel cantonLabel = null;
    private JLabel federalLabel = null;
    private JLabel headerLabel = null;
    private JLabel titleLabel = null;
    /**
     * Prefix of every model key this dialog reads or writes; the "F101.." text in the model ids is
     * discarded and never used as a key.
     */
    private static String formCode = "F101";
    private JLabel label2010 = null;
    private IFInfoButton infoButton = null;
    private IFLine lineLeft = null;
    private IFLine lineRight = null;
    private JLabel totalLabel = null;
    /**
     * The canton total is loaded and saved like a year field; no code in this class adds the year
     * rows into it.
     */
    private IFIntegerField cantonLossTotalField = null;
    private IFIntegerField federalLossTotalField = null;

    /**
     * Stays null until addDataChangedListener runs; until then isChanged uses the inherited
     * result.
     */
    private SEDataChangedListener dataListener;

    /**
     * This is the default constructor
     */
    public VorjaehrigeGeschaeftsVerluste() {
        super();
        initialize();
    }
    
    /**
     * initialize builds the whole panel before the model is assigned, so nothing touches the model
     * during construction; instanceIndex keeps its inherited value until setInstanceIndex is
     * called.
     */
    public VorjaehrigeGeschaeftsVerluste(ModelContext dataModel ) 
    {
        super();
        initialize();
        model = dataModel;
    }

    /**
     * index selects which entry this dialog edits, and a ExtendedFormData is given the same index. Call
     * this before loadData and saveData, since both build their keys from index.
     */
    @Override
    public void setInstanceIndex(int index) 
    {
        this.instanceIndex = index;
        // An ExtendedFormData model is given the same index, so the model and this dialog's keys
        // refer to one entry.
        if( model instanceof ExtendedFormData) 
        {
            ((ExtendedFormData)model).setIndex(this.instanceIndex);
        }
    }

    /**
     * This method initializes cantonLoss1Field   
     *  
     * @return com.calbetra.swing.IFIntegerField    
     */
    private IFIntegerField getCantonLoss1Field() {
        // The field is built on the first call only; buildLossPanel triggers that call, and
        // afterModelSet and afterSave get back the same object.
        if (cantonLoss1Field == null) {
            cantonLoss1Field = new IFIntegerField();
            cantonLoss1Field.setUpdateMode(3);
            // The key suffix is everything after the six-character prefix, here "_VerlustKanton1".
            cantonLoss1Field.setModelId("F101.._VerlustKanton1");
            cantonLoss1Field.setColumns(8);
        }
        return cantonLoss1Field;
    }

    /**
     * This method initializes lossPanel   
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel buildLossPanel() {
        // The grid has columns 0 (prompt and info button), 1 (year), 2 (canton) and 3 (federal).
        // Rows are 0 (header and title), 2 (column headings), 4 (2010), 6 to 10 (2009 to 2005), 12
        // (2004), 13 (rule lines) and 14 (totals). Rows 5 and 11 hold no component, so
        // GridBagLayout gives them no height. The whole panel is built once and cached in
        // lossPanel.
        if (lossPanel == null) {
            // Title cell: it spans the canton and federal columns of the top row and is anchored
            // to the right, beside the header on the left.
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 2;
            gridBagConstraints26.anchor = GridBagConstraints.EAST;
            gridBagConstraints26.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints26.gridwidth = 2;
            gridBagConstraints26.gridy = 0;
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.fill = GridBagConstraints.NONE;
            // The total row sits below the rule lines in row 13, and its two fields use columns 2
            // and 3.
            gridBagConstraints25.gridy = 14;
            gridBagConstraints25.weightx = 1.0;
            gridBagConstraints25.gridx = 3;
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.fill = GridBagConstraints.NONE;
            gridBagConstraints24.gridy = 14;
            gridBagConstraints24.weightx = 1.0;
            gridBagConstraints24.gridx = 2;
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 0;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.gridwidth = 2;
            gridBagConstraints23.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints23.gridy = 14;
            totalLabel = new JLabel();
            totalLabel.setText("Total verrechenbare Geschäftsverluste aus Vorjahren");
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 3;
            gridBagConstraints22.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints22.gridy = 13;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 2;
            gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints21.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints21.gridy = 13;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints20.gridy = 6;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 1;
            gridBagConstraints19.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints19.gridy = 4;
            // 2010 has its own row 4, on the same line as the prompt label, which also uses row 4.
            label2010 = new JLabel();
            label2010.setText("2010");
            titleLabel = new JLabel();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 4, 4, 0);
            gridBagConstraints.gridy = 0;
            headerLabel = new JLabel();
            headerLabel.setText("<html><b><font size=4>Verrechenbare Verluste aus<br>Vorjahren</font></b></html>");
            // Both column headings sit in row 2, above the first year row, and keep a 6-pixel gap
            // below.
            GridBagConstraints constraintsFederalLabel = new GridBagConstraints();
            constraintsFederalLabel.gridx = 3;
            constraintsFederalLabel.weightx = 0.0D;
            constraintsFederalLabel.anchor = GridBagConstraints.CENTER;
            constraintsFederalLabel.insets = new Insets(0, 0, 6, 0);
            constraintsFederalLabel.gridy = 2;
            federalLabel = new JLabel();
            federalLabel.setName("LabelFrau");
            federalLabel.setText("Bund");
            GridBagConstraints constraintsCantonLabel = new GridBagConstraints();
            constraintsCantonLabel.gridx = 2;
            constraintsCantonLabel.anchor = GridBagConstraints.CENTER;
            constraintsCantonLabel.insets = new Insets(0, 0, 6, 0);
            constraintsCantonLabel.gridy = 2;
            cantonLabel = new JLabel();
            cantonLabel.setName("LabelMann");
            cantonLabel.setText("Kanton");
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.NONE;
            gridBagConstraints9.gridy = 12;
            gridBagConstraints9.weightx = 0.0D;
            gridBagConstraints9.anchor = GridBagConstraints.CENTER;
            gridBagConstraints9.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints9.gridx = 3;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.NONE;
            gridBagConstraints8.gridy = 10;
            gridBagConstraints8.weightx = 0.0D;
            gridBagConstraints8.anchor = GridBagConstraints.CENTER;
            gridBagConstraints8.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints8.gridx = 3;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            gridBagConstraints7.gridy = 9;
            gridBagConstraints7.weightx = 0.0D;
            gridBagConstraints7.anchor = GridBagConstraints.CENTER;
            gridBagConstraints7.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints7.gridx = 3;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.NONE;
            gridBagConstraints6.gridy = 8;
            gridBagConstraints6.weightx = 0.0D;
            gridBagConstraints6.anchor = GridBagConstraints.CENTER;
            gridBagConstraints6.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints6.gridx = 3;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints5.gridy = 7;
            gridBagConstraints5.weightx = 0.0D;
            gridBagConstraints5.anchor = GridBagConstraints.CENTER;
            gridBagConstraints5.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints5.gridx = 3;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints4.gridy = 6;
            gridBagConstraints4.weightx = 0.0D;
            gridBagConstraints4.anchor = GridBagConstraints.CENTER;
            gridBagConstraints4.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints4.gridx = 3;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            gridBagConstraints3.gridy = 4;
            gridBagConstraints3.weightx = 0.0D;
            gridBagConstraints3.anchor = GridBagConstraints.CENTER;
            gridBagConstraints3.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints3.gridx = 3;
            GridBagConstraints gridBag28 = new GridBagConstraints();
            gridBag28.fill = GridBagConstraints.NONE;
            gridBag28.gridy = 12;
            gridBag28.weightx = 0.0D;
            gridBag28.insets = new Insets(0, 0, 0, 0);
            gridBag28.anchor = GridBagConstraints.CENTER;
            gridBag28.gridx = 2;
            GridBagConstraints gridBag27 = new GridBagConstraints();
            gridBag27.fill = GridBagConstraints.NONE;
            gridBag27.gridy = 10;
            gridBag27.weightx = 0.0D;
            gridBag27.insets = new Insets(0, 0, 0, 0);
            gridBag27.anchor = GridBagConstraints.CENTER;
            gridBag27.gridx = 2;
            GridBagConstraints gridBag26 = new GridBagConstraints();
            gridBag26.fill = GridBagConstraints.NONE;
            gridBag26.gridy = 9;
            gridBag26.weightx = 0.0D;
            gridBag26.insets = new Insets(0, 0, 0, 0);
            gridBag26.anchor = GridBagConstraints.CENTER;
            gridBag26.gridx = 2;
            GridBagConstraints gridBag25 = new GridBagConstraints();
            gridBag25.fill = GridBagConstraints.NONE;
            gridBag25.gridy = 8;
            gridBag25.weightx = 0.0D;
            gridBag25.insets = new Insets(0, 0, 0, 0);
            gridBag25.anchor = GridBagConstraints.CENTER;
            gridBag25.gridx = 2;
            GridBagConstraints gridBag24 = new GridBagConstraints();
            gridBag24.fill = GridBagConstraints.NONE;
            gridBag24.gridy = 7;
            gridBag24.weightx = 0.0D;
            gridBag24.insets = new Insets(0, 0, 0, 0);
            gridBag24.anchor = GridBagConstraints.CENTER;
            gridBag24.gridx = 2;
            // Constraints for canton fields 2 to 7 use zero insets, apart from this one for row 6;
            // the federal fields use 4-pixel side insets.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.NONE;
            gridBagConstraints2.gridy = 6;
            gridBagConstraints2.weightx = 0.0D;
            gridBagConstraints2.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints2.anchor = GridBagConstraints.CENTER;
            gridBagConstraints2.gridx = 2;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints1.gridy = 12;
            label2004 = new JLabel();
            label2004.setText("2004");
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 1;
            constraints5.anchor = GridBagConstraints.WEST;
            constraints5.insets = new Insets(4, 4, 4, 4);
            constraints5.gridy = 10;
            label2005 = new JLabel();
            label2005.setText("2005");
            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.gridx = 1;
            constraints6.anchor = GridBagConstraints.WEST;
            constraints6.insets = new Insets(4, 4, 4, 4);
            constraints6.gridy = 9;
            label2006 = new JLabel();
            label2006.setText("2006");
            GridBagConstraints constraints7 = new GridBagConstraints();
            constraints7.gridx = 1;
            constraints7.anchor = GridBagConstraints.WEST;
            constraints7.insets = new Insets(4, 4, 4, 4);
            constraints7.gridy = 8;
            label2007 = new JLabel();
            label2007.setText("2007");
            GridBagConstraints constraints8 = new GridBagConstraints();
            constraints8.gridx = 1;
            constraints8.anchor = GridBagConstraints.WEST;
            constraints8.insets = new Insets(4, 4, 4, 4);
            constraints8.gridy = 7;
            label2008 = new JLabel();
            label2008.setText("2008");
            GridBagConstraints constraints9 = new GridBagConstraints();
            constraints9.gridx = 1;
            constraints9.anchor = GridBagConstraints.WEST;
            constraints9.insets = new Insets(4, 4, 4, 4);
            constraints9.gridy = 6;
            label2009 = new JLabel();
            label2009.setText("2009");
            GridBagConstraints gridBag9 = new GridBagConstraints();
            gridBag9.gridx = 0;
            gridBag9.gridy = 4;
            gridBag9.fill = GridBagConstraints.NONE;
            gridBag9.anchor = GridBagConstraints.WEST;
            gridBag9.insets = new Insets(4, 4, 4, 4);
            gridBag9.weightx = 1.0D;
            yearLossLabel = new JLabel();
            yearLossLabel.setText("Verrechenbare Geschäftsverluste vom Jahr:");
            lossPanel = new JPanel();
            lossPanel.setName("JPanel1");
            lossPanel.setLayout(new GridBagLayout());
            // This is the cell for canton field 1 on the 2010 row.
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 2;
            gridBagConstraints10.gridy = 4;
            gridBagConstraints10.anchor = GridBagConstraints.CENTER;
            gridBagConstraints10.insets = new Insets(0, 4, 0, 4);
            // Each component is added with its own constraints, so the order of the add calls does
            // not change the layout.
            lossPanel.add(yearLossLabel, gridBag9);
            lossPanel.add(label2009, constraints9);
            lossPanel.add(label2008, constraints8);
            lossPanel.add(label2007, constraints7);
            lossPanel.add(label2006, constraints6);
            lossPanel.add(label2005, constraints5);
            lossPanel.add(label2004, gridBagConstraints1);
            lossPanel.add(getCantonLoss1Field(), gridBagConstraints10);
            lossPanel.add(getCantonLoss2Field(), gridBagConstraints2);
            lossPanel.add(getCantonLoss3Field(), gridBag24);
            lossPanel.add(getCantonLoss4Field(), gridBag25);
            lossPanel.add(getCantonLoss5Field(), gridBag26);
            lossPanel.add(getCantonLoss6Field(), gridBag27);
            lossPanel.add(getCantonLoss7Field(), gridBag28);
            lossPanel.add(getFederalLoss1Field(), gridBagConstraints3);
            lossPanel.add(getFederalLoss2Field(), gridBagConstraints4);
            lossPanel.add(getFederalLoss3Field(), gridBagConstraints5);
            lossPanel.add(getFederalLoss4Field(), gridBagConstraints6);
            lossPanel.add(getFederalLoss5Field(), gridBagConstraints7);
            lossPanel.add(getFederalLoss6Field(), gridBagConstraints8);
            lossPanel.add(getFederalLoss7Field(), gridBagConstraints9);
            lossPanel.add(cantonLabel, constraintsCantonLabel);
            lossPanel.add(federalLabel, constraintsFederalLabel);
            lossPanel.add(headerLabel, gridBagConstraints);
            lossPanel.add(label2010, gridBagConstraints19);
            // The info button sits in column 0 on the 2009 row, directly below the prompt label.
            lossPanel.add(getInfoButton(), gridBagConstraints20);
            lossPanel.add(getLineLeft(), gridBagConstraints21);
            lossPanel.add(getLineRight(), gridBagConstraints22);
            lossPanel.add(totalLabel,gridBagConstraints23);
            lossPanel.add(getCantonLossTotalField(),gridBagConstraints24);
            lossPanel.add(getFederalLossTotalField(), gridBagConstraints25);
            // titleLabel has no text here; afterModelSet fills it from the model.
            lossPanel.add(titleLabel, gridBagConstraints26);
        }
        return lossPanel;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setName("VorjaehrigeGeschaeftsVerluste");
        this.setScrollable(false);
        // buildLossPanel returns the cached panel on later calls, so this adds the single panel
        // instance.
        add(buildLossPanel(), java.awt.BorderLayout.CENTER);
        setTitle("Verrechenbare Verluste aus Vorjahren");
        
    }
    

    @Override
    public void afterModelSet() 
    {
        cantonLabel.setFont(AppFonts.getLabelFont());
        federalLabel.setFont(AppFonts.getLabelFont());
        // Example: with instanceIndex 3 the title key is "F101" + "03" + "_Bezeichnung" =
        // "F10103_Bezeichnung".
        String title = (String) model.getValue(formCode + padTwoDigits(instanceIndex) + "_Bezeichnung");
        titleLabel.setText("<html><b><i>" + title + "</i></b></html>");
        // Loads in row order, canton then federal for each year, and finishes with the two totals;
        // the sixteen calls match afterSave one for one.
        loadComponent( getCantonLoss1Field());
        loadComponent( getFederalLoss1Field());
        loadComponent( getCantonLoss2Field());
        loadComponent( getFederalLoss2Field());
        loadComponent( getCantonLoss3Field());
        loadComponent( getFederalLoss3Field());
        loadComponent( getCantonLoss4Field());
        loadComponent( getFederalLoss4Field());
        loadComponent( getCantonLoss5Field());
        loadComponent( getFederalLoss5Field());
        loadComponent( getCantonLoss6Field());
        loadComponent( getFederalLoss6Field());
        loadComponent( getCantonLoss7Field());
        loadComponent( getFederalLoss7Field());
        loadComponent( getCantonLossTotalField());
        loadComponent( getFederalLossTotalField());
        
        
    }

    /**
     * Copies one model value into a field, using the key derived from the field's model id and the
     * current instanceIndex.
     */
    private void loadComponent( IFComponent component ) 
    {
        // drop the "F101.." placeholder prefix and insert the two-digit index instead
        String fieldName = component.getModelId().substring(6);
        
        // Example: with instanceIndex 7 the cantonLoss2Field key is "F101" + "07" +
        // "_VerlustKanton2" = "F10107_VerlustKanton2".
        component.setValue(model.getValue(formCode + padTwoDigits(instanceIndex) + fieldName));
    }
    
    /**
     * Writes the same fourteen year fields and two totals that loadData reads, under the same keys, so a saved
     * value loads back into the same field.
     */
    @Override
    public void afterSave() 
    {
        // The list must stay in step with afterModelSet; a field added to only one of them would
        // be shown but not saved, or saved but never loaded.
        saveComponent( getCantonLoss1Field());
        saveComponent( getFederalLoss1Field());
        saveComponent( getCantonLoss2Field());
        saveComponent( getFederalLoss2Field());
        saveComponent( getCantonLoss3Field());
        saveComponent( getFederalLoss3Field());
        saveComponent( getCantonLoss4Field());
        saveComponent( getFederalLoss4Field());
        saveComponent( getCantonLoss5Field());
        saveComponent( getFederalLoss5Field());
        saveComponent( getCantonLoss6Field());
        saveComponent( getFederalLoss6Field());
        saveComponent( getCantonLoss7Field());
        saveComponent( getFederalLoss7Field());
        saveComponent( getCantonLossTotalField());
        saveComponent( getFederalLossTotalField());
	}

    /**
     * Mirrors loadComponent: the same key is built the same way, and the field's current value is
     * written under it.
     */
    private void saveComponent(IFComponent component) 
    {
        String fieldName = component.getModelId().substring(6);
        model.setValue(formCode + padTwoDigits(instanceIndex) + fieldName, component.getValue() );
    }
    
    /**
     * Canton getters 2 to 7 repeat the pattern of getCantonLoss1Field, with only the number at the
     * end of the model id changing.
     */
    private IFIntegerField getCantonLoss2Field() {
        if (cantonLoss2Field == null) {
            cantonLoss2Field = new IFIntegerField();
            cantonLoss2Field.setColumns(8);
            cantonLoss2Field.setModelId("F101.._VerlustKanton2");
            cantonLoss2Field.setUpdateMode(3);
        }
        return cantonLoss2Field;
    }

    private IFIntegerField getCantonLoss3Field() {
        if (cantonLoss3Field == null) {
            cantonLoss3Field = new IFIntegerField();
            cantonLoss3Field.setColumns(8);
            cantonLoss3Field.setModelId("F101.._VerlustKanton3");
            cantonLoss3Field.setUpdateMode(3);
        }
        return cantonLoss3Field;
    }

    private IFIntegerField getCantonLoss4Field() {
        if (cantonLoss4Field == null) {
            cantonLoss4Field = new IFIntegerField();
            cantonLoss4Field.setColumns(8);
            cantonLoss4Field.setModelId("F101.._VerlustKanton4");
            cantonLoss4Field.setUpdateMode(3);
        }
        return cantonLoss4Field;
    }

    private IFIntegerField getCantonLoss5Field() {
        if (cantonLoss5Field == null) {
            cantonLoss5Field = new IFIntegerField();
            cantonLoss5Field.setColumns(8);
            cantonLoss5Field.setModelId("F101.._VerlustKanton5");
            cantonLoss5Field.setUpdateMode(3);
        }
        return cantonLoss5Field;
    }

    private IFIntegerField getCantonLoss6Field() {
        if (cantonLoss6Field == null) {
            cantonLoss6Field = new IFIntegerField();
            cantonLoss6Field.setColumns(8);
            cantonLoss6Field.setModelId("F101.._VerlustKanton6");
            cantonLoss6Field.setUpdateMode(3);
        }
        return cantonLoss6Field;
    }

    private IFIntegerField getCantonLoss7Field() {
        if (cantonLoss7Field == null) {
            cantonLoss7Field = new IFIntegerField();
            cantonLoss7Field.setColumns(8);
            cantonLoss7Field.setModelId("F101.._VerlustKanton7");
            cantonLoss7Field.setUpdateMode(3);
        }
        return cantonLoss7Field;
    }

    /**
     * Federal getters 1 to 7 use the suffix "_VerlustBund" plus the row number, parallel to the
     * canton fields.
     */
    private IFIntegerField getFederalLoss1Field() {
        if (federalLoss1Field == null) {
            federalLoss1Field = new IFIntegerField();
            federalLoss1Field.setColumns(8);
            federalLoss1Field.setModelId("F101.._VerlustBund1");
            federalLoss1Field.setUpdateMode(3);
        }
        return federalLoss1Field;
    }

    private IFIntegerField getFederalLoss2Field() {
        if (federalLoss2Field == null) {
            federalLoss2Field = new IFIntegerField();
            federalLoss2Field.setColumns(8);
            federalLoss2Field.setModelId("F101.._VerlustBund2");
            federalLoss2Field.setUpdateMode(3);
        }
        return federalLoss2Field;
    }

    private IFIntegerField getFederalLoss3Field() {
        if (federalLoss3Field == null) {
            federalLoss3Field = new IFIntegerField();
            federalLoss3Field.setColumns(8);
            federalLoss3Field.setModelId("F101.._VerlustBund3");
            federalLoss3Field.setUpdateMode(3);
        }
        return federalLoss3Field;
    }

    private IFIntegerField getFederalLoss4Field() {
        if (federalLoss4Field == null) {
            federalLoss4Field = new IFIntegerField();
            federalLoss4Field.setColumns(8);
            federalLoss4Field.setModelId("F101.._VerlustBund4");
            federalLoss4Field.setUpdateMode(3);
        }
        return federalLoss4Field;
    }

    private IFIntegerField getFederalLoss5Field() {
        if (federalLoss5Field == null) {
            federalLoss5Field = new IFIntegerField();
            federalLoss5Field.setColumns(8);
            federalLoss5Field.setModelId("F101.._VerlustBund5");
            federalLoss5Field.setUpdateMode(3);
        }
        return federalLoss5Field;
    }

    private IFIntegerField getFederalLoss6Field() {
        if (federalLoss6Field == null) {
            federalLoss6Field = new IFIntegerField();
            federalLoss6Field.setColumns(8);
            federalLoss6Field.setModelId("F101.._VerlustBund6");
            federalLoss6Field.setUpdateMode(3);
        }
        return federalLoss6Field;
    }

    private IFIntegerField getFederalLoss7Field() {
        if (federalLoss7Field == null) {
            federalLoss7Field = new IFIntegerField();
            federalLoss7Field.setColumns(8);
            federalLoss7Field.setModelId("F101.._VerlustBund7");
            federalLoss7Field.setUpdateMode(3);
        }
        return federalLoss7Field;
    }
    
    /**
     * Adds a zero in front of one-character results only. Examples: 3 gives "03", 12 gives "12",
     * 123 stays "123", and -1 stays "-1" because it already has two characters.
     */
    public String padTwoDigits( int code ) 
    {
        String retVal = String.valueOf(code); 
        if( retVal.length() < 2 )
            retVal = "0" + retVal;
        return retVal;
    }

    /**
     * This method initializes infoButton   
     *  
     * @return com.calbetra.swing.IFInfoButton   
     */
    private IFInfoButton getInfoButton() {
        // Holds static help text and a title, shown through the IFInfoButton.
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setIconSize(0);
            infoButton.setInfoText("Es können Verluste aus den der Steuerperiode vorangegangenen sieben Geschäftsjahren abgezogen werden, soweit sie bei der Berechnung des steuerbaren Einkommens dieser Jahre nicht berücksichtigt wurden.");
            infoButton.setInfoTitle("Verrechenbare Vorluste aus Vorjahren");
        }
        return infoButton;
    }

    /**
     * This method initializes lineLeft	
     * 	
     * @return com.calbetra.swing.IFLine	
     */
    private IFLine getLineLeft() {
        if (lineLeft == null) {
            lineLeft = new IFLine();
        }
        return lineLeft;
    }

    /**
     * This method initializes lineRight	
     * 	
     * @return com.calbetra.swing.IFLine	
     */
    private IFLine getLineRight() {
        if (lineRight == null) {
            lineRight = new IFLine();
        }
        return lineRight;
    }

    /**
     * Only totalLabel's font is set here; the column heading fonts are set in afterModelSet.
     */
    @Override
    public void applyDefaultTexts() {
        totalLabel.setFont(AppFonts.getLabelFont());
    }

    /**
     * This method initializes cantonLossTotalField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getCantonLossTotalField() {
        // The federal total below follows the same rule: it is loaded and saved as a stored value,
        // not computed from the rows.
        if (cantonLossTotalField == null) {
            cantonLossTotalField = new IFIntegerField();
            cantonLossTotalField.setColumns(8);
            cantonLossTotalField.setModelId("F101.._VerlustKantonTotal");
            cantonLossTotalField.setUpdateMode(3);
        }
        return cantonLossTotalField;
    }

    /**
     * This method initializes federalLossTotalField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getFederalLossTotalField() {
        if (federalLossTotalField == null) {
            federalLossTotalField = new IFIntegerField();
            federalLossTotalField.setColumns(8);
            federalLossTotalField.setModelId("F101.._VerlustBundTotal");
            federalLossTotalField.setUpdateMode(3);
        }
        return federalLossTotalField;
    }

    /**
     * SEDataChangedListener.addChangeListeners is called before the cast. The listener must be an
     * SEDataChangedListener, as the one from SEDialogFactory is, or the cast throws after
     * registration has already happened.
     */
    public void addDataChangedListener(DataChangedListener listener) 
    {
        SEDataChangedListener.addChangeListeners(this, listener);
        dataListener= (SEDataChangedListener) listener;
    }
    
    @Override
    public boolean isChanged() 
    {
        if( dataListener != null ) 
        {
            return dataListener.isChanged();
        }
        return super.isChanged();
    }
}
