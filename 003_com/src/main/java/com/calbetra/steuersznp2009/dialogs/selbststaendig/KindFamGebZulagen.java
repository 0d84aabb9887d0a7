/*
 * Shows a small form page where the husband or single person, and the wife, each enter an integer
 * amount for family, birth and child allowances. The widgets are created lazily by cached getters,
 * and the constructor lays them out once. On every model change, populateFields reloads the spouse
 * data. It then shows the wife's row only if the couple is married and replaces the default row
 * labels with the names stored in the model.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.common.BoldFonts;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class KindFamGebZulagen extends FormMainPanel {

  
  private IFIntegerField ehefrauField = null;
  private IFIntegerField ehemannField = null;
  private JLabel infoLabel = null;
  private JLabel labelFrau = null;
  private JLabel labelMann = null;
  private JPanel mainPanel = null;
  private IFPanel spacerPanel = null;

  public KindFamGebZulagen() {
    super();
    initialize();
  }

  /**
   * This method initializes ehefrauField
   * 
   * @return com.calbetra.swing.IFIntegerField 
   */
  private IFIntegerField getEhefrauField() {
    if (ehefrauField == null) {
      ehefrauField = new IFIntegerField();
      ehefrauField.setName("Ehefrau");
      ehefrauField.setUpdateMode(3);
      ehefrauField.setModelId("E1_KindFamGebZulagenFrau");
      ehefrauField.setColumns(10);
    }
    return ehefrauField;
  }

  /**
   * This method initializes ehemannField
   * 
   * @return com.calbetra.swing.IFIntegerField 
   */
  private IFIntegerField getEhemannField() {
    if (ehemannField == null) {
      ehemannField = new IFIntegerField();
      ehemannField.setName("Ehemann");
      ehemannField.setUpdateMode(3);
      ehemannField.setModelId("E1_KindFamGebZulagenMann");
      ehemannField.setColumns(10);
    }
    return ehemannField;
  }

  /**
   * This method initializes infoLabel
   * 
   * @return javax.swing.JLabel 
   */
  private JLabel getInfoLabel() {
    if (infoLabel == null) {
      infoLabel = new JLabel();
      infoLabel.setName("JLabel1");
      infoLabel.setText("<html>Familien-, Geburts-, Kinderzulagen sowie Taggelder für Selbstständigerwerbende,<br>sofern sie nicht in der Jahresrechnung enthalten sind.</html>");
    }
    return infoLabel;
  }

  /**
   * This method initializes mainPanel
   * 
   * @return javax.swing.JPanel 
   */
  private JPanel getMainPanel() {
    // Column 0 holds the info text in row 0 and the two row labels in rows 2 and 3. Column 2 holds
    // the spacer in row 0 and the two amount fields, anchored east. Column 1 and row 1 stay empty.
    if (mainPanel == null) {
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 2;
      gridBagConstraints6.gridy = 0;
      mainPanel = new JPanel();
      mainPanel.setName("JPanel1");
      mainPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.gridy = 2;
      gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints21.anchor = GridBagConstraints.WEST;
      gridBagConstraints21.weightx = 1.0;
      // mainPanel is already assigned, so this nested getter call returns the panel under
      // construction and does not recurse.
      getMainPanel().add(getLabelMann(), gridBagConstraints21);
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 0;
      gridBagConstraints19.gridy = 3;
      gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints19.anchor = GridBagConstraints.WEST;
      gridBagConstraints19.weightx = 1.0;
      getMainPanel().add(getLabelFrau(), gridBagConstraints19);
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.gridx = 2;
      gridBagConstraints18.gridy = 2;
      gridBagConstraints18.anchor = GridBagConstraints.EAST;
      // The left inset of 4 keeps the husband's field from touching the label column. The wife's
      // field also has a top inset of 2 to separate the two rows.
      gridBagConstraints18.insets = new Insets(0, 4, 0, 0);
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 2;
      gridBagConstraints17.gridy = 3;
      gridBagConstraints17.anchor = GridBagConstraints.EAST;
      gridBagConstraints17.insets = new Insets(2, 4, 0, 0);
      mainPanel.add(getEhemannField(), gridBagConstraints18);
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.gridy = 0;
      gridBagConstraints16.gridwidth = 1;
      gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints16.weightx = 1.0;
      gridBagConstraints16.insets = new Insets(0, 0, 6, 0);
      mainPanel.add(getEhefrauField(), gridBagConstraints17);
      mainPanel.add(getInfoLabel(), gridBagConstraints16);
      mainPanel.add(getSpacerPanel(), gridBagConstraints6);
    }
    return mainPanel;
  }
 
  private JLabel getLabelFrau() {
    if (labelFrau == null) {
      labelFrau = new JLabel();
      labelFrau.setName("LabelFrau");
      labelFrau.setText("Ehefrau");
    }
    return labelFrau;
  }
  private JLabel getLabelMann() {
    if (labelMann == null) {
      labelMann = new JLabel();
      labelMann.setName("LabelMann");
      labelMann.setText("Ehemann/Alleinstehende(r)");
    }
    return labelMann;
  }
  

  
  private void initialize() {
    setHelpTopic("berufsauslagen_kommandit");
    setName("FamZulagen");
    setSubtitle(null);
    setSize(572, 142);
    add(getMainPanel(), java.awt.BorderLayout.CENTER);
    setCaption("Familien-, Geburts- und Kinderzulagen für Selbstständigerwerbende");
  }

  public void populateFields() {
    
    DialogUtilities.loadSpouseData(getModel3());
    
    // Called on each model change, so the wife's row appears or disappears again when the marital
    // data in the model changes.
    DialogUtilities.setVisibleIfMarried(getLabelFrau());
    DialogUtilities.setVisibleIfMarried(getEhefrauField());
    
    // Bold fonts are set again on each call. This is harmless, since it only re-applies the same
    // font.
    getLabelMann().setFont(BoldFonts.getLabelFont());
    getLabelFrau().setFont(BoldFonts.getLabelFont());
    
    // The value is cast to String. Any other type throws ClassCastException. A null name leaves
    // the label's current text unchanged, for example "Ehemann/Alleinstehende(r)" before any name
    // is loaded.
    String ehemann = (String) getModel3().getValue("K1_EhemannName");
    if (null != ehemann) getLabelMann().setText(ehemann);
    String ehefrau = (String) getModel3().getValue("K1_EhefrauName");
    if (null != ehefrau) getLabelFrau().setText(ehefrau);
  }

  /**
   * This method initializes spacerPanel	
   * 	
   * @return com.calbetra.swing.IFPanel	
   */
  private IFPanel getSpacerPanel() {
    if (spacerPanel == null) {
      spacerPanel = new IFPanel();
      // The preferred width of 120 and height of 1 reserve at least 120 pixels for column 2 in the
      // preferred layout, so the right-aligned amount fields have room without adding visible
      // height.
      spacerPanel.setPreferredSize(new Dimension(120, 1));
    }
    return spacerPanel;
  }

	/**
	 * The superclass handling runs first. The refresh then redoes the spouse visibility and the
	 * name labels for the new model.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		populateFields();
	}
}
