/*
 * Builds a fixed-size form panel with two rows of carried-over figures, one for the USA
 * supplementary sheet and one for the DA-1 sheet. Each row pairs a taxable-value field with a
 * gross-income field. Each widget is created lazily by its getter on the first call, given a
 * component name and, for the fields, bound to a model id with setModelId, through which the form
 * model exchanges its values. The constructor calls initialize, which pulls in the content panel,
 * and that panel calls every other getter. Any Throwable raised while a widget is built is passed
 * to logError instead of being thrown.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class USA_DA1Wertschriften extends FormsMainPanel {
  private JPanel contentPanel = null;
  private IFFloatField redditoLordoDa1Field = null;
  private IFFloatField redditoLordoUsaField = null;
  private IFIntegerField valoreImponibileDa1Field = null;
  private IFIntegerField valoreImponibileUsaField = null;
  private JLabel redditoLordo1Label = null;
  private JLabel redditoLordo2Label = null;
  private JLabel riportoDa1Label = null;
  private JLabel riportoUsaLabel = null;
  private JLabel valoreImponibile1Label = null;
  private JLabel valoreImponibile2Label = null;

  /**
   * This is the default constructor
   */
  public USA_DA1Wertschriften() {
    super();
    // Builds the whole component tree once; every getter below is first reached from here through
    // getContentPanel.
    initialize();
  }


  /**
   * This method initializes redditoLordoDa1Field
   * 
   * @return com.calbetra.swing.IFFloatField
   */
  private IFFloatField getRedditoLordoDa1Field() {
    // Lazily creates the DA-1 gross-income float field, bound to model id F23_RedditoLordoDA1; the
    // null check means repeated calls return the same instance. If the constructor throws, the
    // field stays null, and getContentPanel's catch then stops the remaining add calls.
    if (redditoLordoDa1Field == null) {
      try {
        redditoLordoDa1Field = new com.calbetra.swing.IFFloatField();
        redditoLordoDa1Field.setName("FieldRedditoLordoDA1");
        redditoLordoDa1Field.setCaretPosition(0);
        redditoLordoDa1Field.setColumns(10);
        redditoLordoDa1Field.setUpdateMode(3);
        redditoLordoDa1Field.setModelId("F23_RedditoLordoDA1");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return redditoLordoDa1Field;
  }


  /**
   * This method initializes redditoLordoUsaField
   * 
   * @return com.calbetra.swing.IFFloatField
   */
  private IFFloatField getRedditoLordoUsaField() {
    // Same pattern for the USA gross-income float field, bound to F23_RedditoLordoUSA; unlike the
    // DA-1 field, no caret position is set here.
    if (redditoLordoUsaField == null) {
      try {
        redditoLordoUsaField = new com.calbetra.swing.IFFloatField();
        redditoLordoUsaField.setName("FieldRedditoLordoUSA");
        redditoLordoUsaField.setColumns(10);
        redditoLordoUsaField.setUpdateMode(3);
        redditoLordoUsaField.setModelId("F23_RedditoLordoUSA");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return redditoLordoUsaField;
  }


  /**
   * This method initializes valoreImponibileDa1Field
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getValoreImponibileDa1Field() {
    // The taxable-value fields use IFIntegerField, while the gross-income fields use IFFloatField.
    // This one is bound to F23_ValoreImponibileDA1 and sits in the DA-1 row.
    if (valoreImponibileDa1Field == null) {
      try {
        valoreImponibileDa1Field = new com.calbetra.swing.IFIntegerField();
        valoreImponibileDa1Field.setName("FieldValoreImponibileDA1");
        valoreImponibileDa1Field.setColumns(10);
        valoreImponibileDa1Field.setUpdateMode(3);
        valoreImponibileDa1Field.setModelId("F23_ValoreImponibileDA1");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return valoreImponibileDa1Field;
  }


  /**
   * This method initializes valoreImponibileUsaField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getValoreImponibileUsaField() {
    // USA taxable-value field, bound to F23_ValoreImponibileUSA and placed in the USA row, above
    // the DA-1 one.
    if (valoreImponibileUsaField == null) {
      try {
        valoreImponibileUsaField = new com.calbetra.swing.IFIntegerField();
        valoreImponibileUsaField.setName("FieldValoreImponibileUSA");
        valoreImponibileUsaField.setColumns(10);
        valoreImponibileUsaField.setUpdateMode(3);
        valoreImponibileUsaField.setModelId("F23_ValoreImponibileUSA");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return valoreImponibileUsaField;
  }


  /**
   * This method initializes contentPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getContentPanel() {
    // Column 0 holds the row labels, left-aligned in rows 2 (USA) and 3 (DA-1). Column 1 holds the
    // taxable-value header in rows 0 and 1 above its two fields, and column 2 holds the
    // gross-income header and fields in the same way. Right insets of 8 and 4 px separate the
    // columns, and a 4 px bottom inset on rows 1 and 2 separates the header from the fields and
    // the two field rows from each other.
    if (contentPanel == null) {
      try {
        contentPanel = new JPanel();
        contentPanel.setName("JWizardDialogContentPane");
        contentPanel.setLayout(new GridBagLayout());
        GridBagConstraints constraints1 = new GridBagConstraints();
        constraints1.gridx = 0;
        constraints1.gridy = 2;
        constraints1.anchor = GridBagConstraints.WEST;
        constraints1.insets = new Insets(0, 0, 4, 8);
        GridBagConstraints constraints4 = new GridBagConstraints();
        constraints4.gridx = 0;
        constraints4.gridy = 3;
        constraints4.anchor = GridBagConstraints.WEST;
        constraints4.insets = new Insets(0, 0, 0, 8);
        GridBagConstraints constraints3 = new GridBagConstraints();
        constraints3.gridx = 1;
        constraints3.gridy = 2;
        constraints3.insets = new Insets(0, 0, 4, 4);
        GridBagConstraints constraints5 = new GridBagConstraints();
        constraints5.gridx = 1;
        constraints5.gridy = 3;
        constraints5.insets = new Insets(0, 0, 0, 4);
        GridBagConstraints constraints7 = new GridBagConstraints();
        constraints7.gridx = 2;
        constraints7.gridy = 2;
        constraints7.insets = new Insets(0, 0, 4, 0);
        GridBagConstraints constraints10 = new GridBagConstraints();
        constraints10.gridx = 2;
        constraints10.gridy = 3;
        constraints10.insets = new Insets(0, 0, 0, 0);
        // GridBagLayout places each component by the gridx and gridy of the constraint it is added
        // with, so the scattered order of declarations and add calls does not affect the layout.
        contentPanel.add(getRiportoUsaLabel(), constraints1);
        contentPanel.add(getRiportoDa1Label(), constraints4);
        contentPanel.add(getValoreImponibileUsaField(), constraints3);
        // Row 0 header cells have no bottom inset, so the two header lines in rows 0 and 1 sit
        // together as one two-line caption.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.insets = new Insets(0, 0, 0, 4);
        contentPanel.add(getValoreImponibileDa1Field(), constraints5);
        contentPanel.add(getRedditoLordoUsaField(), constraints7);
        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx = 1;
        constraints2.gridy = 1;
        constraints2.insets = new Insets(0, 0, 4, 4);
        GridBagConstraints constraints8 = new GridBagConstraints();
        constraints8.gridx = 2;
        constraints8.gridy = 0;
        constraints8.insets = new Insets(0, 0, 0, 0);
        GridBagConstraints constraints6 = new GridBagConstraints();
        constraints6.gridx = 2;
        constraints6.gridy = 1;
        constraints6.insets = new Insets(0, 0, 4, 0);
        // The DA-1 gross-income field goes in row 3, column 2, directly below the USA gross-income
        // field.
        contentPanel.add(getRedditoLordoDa1Field(), constraints10);
        contentPanel.add(getValoreImponibile1Label(), constraints);
        contentPanel.add(getValoreImponibile2Label(), constraints2);
        contentPanel.add(getRedditoLordo1Label(), constraints8);
        contentPanel.add(getRedditoLordo2Label(), constraints6);
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return contentPanel;
  }


  /**
   * This method initializes redditoLordo1Label
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getRedditoLordo1Label() {
    if (redditoLordo1Label == null) {
      try {
        redditoLordo1Label = new JLabel();
        redditoLordo1Label.setName("LabelRedditoLordo1");
        redditoLordo1Label.setText("Reddito lordo");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return redditoLordo1Label;
  }


  /**
   * This method initializes redditoLordo2Label
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getRedditoLordo2Label() {
    // Second header line under "Reddito lordo"; it shows only the year, placed in row 1 of column
    // 2.
    if (redditoLordo2Label == null) {
      try {
        redditoLordo2Label = new JLabel();
        redditoLordo2Label.setName("LabelRedditoLordo2");
        redditoLordo2Label.setText("2012");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return redditoLordo2Label;
  }


  /**
   * This method initializes riportoDa1Label
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getRiportoDa1Label() {
    // Label of the DA-1 row, row 3 of column 0.
    if (riportoDa1Label == null) {
      try {
        riportoDa1Label = new JLabel();
        riportoDa1Label.setName("LabelRiportoDA1");
        riportoDa1Label.setText("Riporto foglio complementare DA-1");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return riportoDa1Label;
  }


  /**
   * This method initializes riportoUsaLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getRiportoUsaLabel() {
    // Label of the USA row, row 2 of column 0, above the DA-1 row.
    if (riportoUsaLabel == null) {
      try {
        riportoUsaLabel = new JLabel();
        riportoUsaLabel.setName("LabelRiportoUSA");
        riportoUsaLabel.setText("Riporto foglio complementare USA");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return riportoUsaLabel;
  }


  /**
   * This method initializes valoreImponibile1Label
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getValoreImponibile1Label() {
    if (valoreImponibile1Label == null) {
      try {
        valoreImponibile1Label = new JLabel();
        valoreImponibile1Label.setName("LabelValoreImponibile1");
        valoreImponibile1Label.setText("Valore imponibile");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return valoreImponibile1Label;
  }


  /**
   * This method initializes valoreImponibile2Label
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getValoreImponibile2Label() {
    // Second header line under "Valore imponibile", in row 1 of column 1, giving the reference
    // date of the taxable values.
    if (valoreImponibile2Label == null) {
      try {
        valoreImponibile2Label = new JLabel();
        valoreImponibile2Label.setName("LabelValoreImponibile2");
        valoreImponibile2Label.setText("al 31.12.2012");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return valoreImponibile2Label;
  }


  /**
   * This method initializes this
   */
  private void initialize() {
    // The dialog is fixed at 385 by 278 pixels and cannot be resized, so the grid must fit that
    // size. The content panel is added in BorderLayout.CENTER.
    try {
      this.setName("USA_DA1Wertschriften");
      this.setTitle("Riporto da fogli complementari");
      this.setSize(385, 278);
      this.setResizable(false);
      this.add(getContentPanel(), BorderLayout.CENTER);
    } catch (java.lang.Throwable e) {
      logError(e);
    }
  }

}
