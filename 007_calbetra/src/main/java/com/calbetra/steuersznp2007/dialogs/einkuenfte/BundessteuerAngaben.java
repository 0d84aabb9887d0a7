/*
 * Shows supplementary federal tax entries in a fixed-size dialog: a property trading amount for
 * the husband and the wife, a support deduction and other deviations, each an integer field bound
 * to a model id. getContentPanel builds the grid once from initialize and creates the two property
 * trading labels directly, so onModelChanged can later rewrite them with the spouse names.
 * onModelChanged also reads the married flag from the model's temp values and disables the wife's
 * field when it is false. Two buttons send action commands to executeCommand, which opens the
 * matching sub-panel as a dialog on the same model.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.abzuege.UnterstuetztePersonen;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BundessteuerAngaben extends FormDialog {

  private JLabel sonstigeLabel = null;
  private JPanel contentPanel = null;
  private IFDialogButton sonstigeButton = null;
  private JLabel liegenschaftMannLabel = null;
  private JLabel liegenschaftFrauLabel = null;
  private IFIntegerField liegenschaftMannField = null;
  private IFIntegerField liegenschaftFrauField = null;
  /**
   * These three fields are written only in onModelChanged, from the model's temp values; nothing
   * else in the class reads them.
   */
  private String ehemannName = null;
  private String ehefrauName = null;
  private boolean istVerheiratet = false;
  private IFIntegerField sonstigeAbweichungenField = null;
  private JLabel unterstuetzungLabel = null;
  private IFIntegerField unterstuetzungField = null;
  private IFDialogButton unterstuetzungButton = null;

  public BundessteuerAngaben() {
    super();
    initialize();
  }

  private JLabel getSonstigeLabel() {
    if (sonstigeLabel == null) {
      sonstigeLabel = new JLabel();
      sonstigeLabel.setName("JLabel8");
      sonstigeLabel.setText("Sonstige Abweichungen");
    }
    return sonstigeLabel;
  }

  private JPanel getContentPanel() {
		if (contentPanel == null) {
			// Content starts at row 9: labels sit in column 0, the two dialog buttons in column 1
			// (rows 11 and 12) and the fields in column 3. Rows 0 to 8 and column 2 hold nothing,
			// so GridBagLayout gives them no space.
			GridBagConstraints btnUnterstuetzung = new GridBagConstraints();
			btnUnterstuetzung.gridx = 1;
			btnUnterstuetzung.insets = new java.awt.Insets(0, 0, 2, 2);
			btnUnterstuetzung.gridy = 11;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridy = 11;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new java.awt.Insets(2, 2, 0, 0);
			gridBagConstraints11.gridx = 3;
			GridBagConstraints gridLblUnterstuetzung = new GridBagConstraints();
			gridLblUnterstuetzung.gridx = 0;
			gridLblUnterstuetzung.anchor = java.awt.GridBagConstraints.WEST;
			gridLblUnterstuetzung.gridy = 11;
			// This label is built here, not by a getter, so it exists only after the first
			// getContentPanel call.
			unterstuetzungLabel = new JLabel();
			unterstuetzungLabel.setName("JLabel8");
			unterstuetzungLabel.setText("Unterstützungsabzug");
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints21.gridy = 12;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.insets = new java.awt.Insets(2, 2, 0, 0);
			gridBagConstraints21.gridx = 3;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 10;
			gridBagConstraints3.insets = new java.awt.Insets(4, 2, 2, 0);
			gridBagConstraints3.weightx = 1.0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 9;
			gridBagConstraints2.insets = new java.awt.Insets(2, 2, 2, 0);
			gridBagConstraints2.weightx = 1.0;
			GridBagConstraints gridEhefrauLabel = new GridBagConstraints();
			gridEhefrauLabel.gridx = 0;
			gridEhefrauLabel.anchor = java.awt.GridBagConstraints.WEST;
			// The top inset of 4 here, matched in gridBagConstraints3, separates the wife's row
			// from the husband's row above.
			gridEhefrauLabel.insets = new java.awt.Insets(4, 0, 0, 0);
			gridEhefrauLabel.gridy = 10;
			// Both property trading labels start with the bare text; onModelChanged replaces the
			// text with the name appended, which is why they must already exist before a model is
			// set.
			liegenschaftFrauLabel = new JLabel();
      liegenschaftFrauLabel.setName("JLabel2");
			liegenschaftFrauLabel
					.setText("Gewerbsmässiger Liegenschaftshandel");
			GridBagConstraints gridLblEhemann = new GridBagConstraints();
			gridLblEhemann.gridx = 0;
			gridLblEhemann.anchor = java.awt.GridBagConstraints.WEST;
			gridLblEhemann.gridy = 9;
			liegenschaftMannLabel = new JLabel();
			liegenschaftMannLabel.setName("JLabel2");
			liegenschaftMannLabel
					.setText("Gewerbsmässiger Liegenschaftshandel");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 2);
			gridBagConstraints1.gridy = 12;
			contentPanel = new JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 12;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			// weightx 1.0 with horizontal fill on the Sonstige label sets column 0's weight. The
			// fields set weightx 1.0 in column 3, so spare width is split between those two
			// columns.
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 6);
			contentPanel.add(getSonstigeLabel(), gridBagConstraints);
			contentPanel.add(getSonstigeButton(), gridBagConstraints1);
			contentPanel.add(liegenschaftMannLabel, gridLblEhemann);
			contentPanel.add(liegenschaftFrauLabel, gridEhefrauLabel);
			contentPanel.add(getLiegenschaftMannField(), gridBagConstraints2);
			contentPanel.add(getLiegenschaftFrauField(), gridBagConstraints3);
			contentPanel.add(getSonstigeAbweichungenField(), gridBagConstraints21);
			contentPanel.add(unterstuetzungLabel, gridLblUnterstuetzung);
			contentPanel.add(getUnterstuetzungField(), gridBagConstraints11);
			contentPanel.add(getUnterstuetzungButton(), btnUnterstuetzung);
		}
		return contentPanel;
	}

  private void initialize() {
    // The panel title and export name are set on FormDialog first. The size is then fixed at 676
    // by 306 with resizing turned off.
    setPanelTitle("Hauptnotizen");
    setExportName("NotizAngabenBundessteuer");
    this.setFormId("direkte_bundessteuer");
    this.setName("Ergänzende Bundessteuerangaben");
    this.setResizable(false);
    this.setSize(676, 306);
    this.add(getContentPanel(),  java.awt.BorderLayout.CENTER);
    this.setDialogTitle("Ergänzende Bundessteuerangaben");
    getSonstigeButton().setDefaultCapable(false);
    // Both dialog buttons report to this dialog, and their action commands are matched by string
    // in executeCommand.
    getSonstigeButton().addActionListener(this);
    getUnterstuetzungButton().addActionListener(this);
  }

  /**
   * The labels get the spouse names appended, so they only read correctly after getContentPanel
   * has created them in initialize. When a name is missing, nothing is appended.
   */
  public void onModelChanged() {
    DialogUtilities.loadSpouseInfo(getModel());
    // The temp values are cast to String, so a non-String value would throw ClassCastException. A
    // null value becomes an empty string, which still leaves the space after the base text. For
    // example, a null K1_EhefrauName gives "Gewerbsmässiger Liegenschaftshandel " with a trailing
    // space.
    ehemannName = (String) getModel().getTempValue("K1_EhemannName");
    ehefrauName = (String) getModel().getTempValue("K1_EhefrauName");
    if (ehemannName == null) {
      ehemannName = "";
    }
    if (ehefrauName == null) {
      ehefrauName = "";
    }
    liegenschaftMannLabel.setText("Gewerbsmässiger Liegenschaftshandel "
				+ ehemannName);					
    liegenschaftFrauLabel.setText("Gewerbsmässiger Liegenschaftshandel "
				+ ehefrauName);
    // BooleanUtil.toBoolean turns the temp value into the married flag. Only the false case
    // touches the wife's field, by disabling it.
    istVerheiratet = BooleanUtil.toBoolean(getModel().getTempValue("K1_IstVerheiratet"));
    if (!istVerheiratet) {
      disableFrauLiegenschaftshandel();
    }    
  }
  
  private void disableFrauLiegenschaftshandel() {
    getLiegenschaftFrauField().setEnabled(false);
  }
  
  public void executeCommand(Component source, String command, Object args) {
    // Each branch builds a fresh panel, wraps it with DialogAction.createDialogForPanel on the
    // parent frame and passes this dialog's model. Unlike a wizard-wrapped dialog, nothing here is
    // read back after setVisible returns.
    if (command.equals("SonstigeAbweichungen")) {
      BundessteuerAngabenSonstigeAbweichungen panel = 
          new BundessteuerAngabenSonstigeAbweichungen();
      IFDialog dlg = DialogAction.createDialogForPanel(panel, getParentFrame());
      dlg.setFormModel(getModel()); 
      dlg.setVisible(true);
    } else if (command.equals("Unterstuetzungsabzug")) {
      UnterstuetztePersonen panel = 
          new UnterstuetztePersonen();
      IFDialog dlg = DialogAction.createDialogForPanel(panel, getParentFrame());
      dlg.setFormModel(getModel()); 
      dlg.setVisible(true);
    } else {
      // Unmatched commands are handled by FormDialog.
      super.executeCommand(source,command,args);
    }       
  }

  /**
   * This method initializes sonstigeButton	
   * 	
   * @return IFDialogButton	
   */
  private IFDialogButton getSonstigeButton() {
		if (sonstigeButton == null) {
			sonstigeButton = new IFDialogButton();
			sonstigeButton.setCursor(new java.awt.Cursor(
					java.awt.Cursor.DEFAULT_CURSOR));
			sonstigeButton.setActionCommand("SonstigeAbweichungen");
			sonstigeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			sonstigeButton.setDefaultCapable(false);
      sonstigeButton.setName("SonstigeAbweichungenButton");
		}
		return sonstigeButton;
	}

  /**
   * This method initializes liegenschaftMannField	
   * 	
   * @return IFIntegerField	
   */
  private IFIntegerField getLiegenschaftMannField() {
  	if (liegenschaftMannField == null) {
  		liegenschaftMannField = new IFIntegerField();
      liegenschaftMannField.setName("LiegenschaftsHandelMann");
      // The husband's amount is bound to K2_LiegHandel, and the wife's field uses K2_EFLiegHandel.
      // Like every field in this dialog, both pass Double.NaN as the minimum value.
      liegenschaftMannField.setModelId("K2_LiegHandel");      
      liegenschaftMannField.setUpdateMode(3);
  		liegenschaftMannField.setColumns(8);
  		liegenschaftMannField.setMinValue(Double.NaN);
  	}
  	return liegenschaftMannField;
  }

  /**
   * This method initializes liegenschaftFrauField	
   * 	
   * @return IFIntegerField	
   */
  private IFIntegerField getLiegenschaftFrauField() {
  	if (liegenschaftFrauField == null) {
  		liegenschaftFrauField = new IFIntegerField();
      liegenschaftFrauField.setName("LiegenschaftshandelFrau");
      liegenschaftFrauField.setModelId("K2_EFLiegHandel");
      liegenschaftFrauField.setUpdateMode(3);
  		liegenschaftFrauField.setColumns(8);
  		liegenschaftFrauField.setMinValue(Double.NaN);
  	}
  	return liegenschaftFrauField;
  }

  /**
   * This method initializes sonstigeAbweichungenField	
   * 	
   * @return IFIntegerField	
   */
  private IFIntegerField getSonstigeAbweichungenField() {
		if (sonstigeAbweichungenField == null) {
			sonstigeAbweichungenField = new IFIntegerField();
			sonstigeAbweichungenField.setName("SonstigeAbweichungen");
			sonstigeAbweichungenField
					.setModelId("DBS1_BetragSonstigeAbweichungen");
			sonstigeAbweichungenField.setMinValue(Double.NaN);
			sonstigeAbweichungenField.setUpdateMode(3);
			sonstigeAbweichungenField.setColumns(8);
		}
		return sonstigeAbweichungenField;
	}

  /**
   * This method initializes unterstuetzungField	
   * 	
   * @return IFIntegerField	
   */
  private IFIntegerField getUnterstuetzungField() {
  	if (unterstuetzungField == null) {
  		unterstuetzungField = new IFIntegerField();
  		unterstuetzungField.setName("Unterstuetzungsabzug");
  		// Typed directly under K4_Unterstuetzungsabzug. The button beside it opens
  		// UnterstuetztePersonen on the same model.
  		unterstuetzungField.setModelId("K4_Unterstuetzungsabzug");
  		unterstuetzungField.setMinValue(Double.NaN);
  		unterstuetzungField.setUpdateMode(3);
  		unterstuetzungField.setColumns(8);
  	}
  	return unterstuetzungField;
  }

  /**
   * This method initializes unterstuetzungButton	
   * 	
   * @return IFDialogButton	
   */
  private IFDialogButton getUnterstuetzungButton() {
  	if (unterstuetzungButton == null) {
  		unterstuetzungButton = new IFDialogButton();
  		unterstuetzungButton.setCursor(new java.awt.Cursor(
  				java.awt.Cursor.DEFAULT_CURSOR));
  		// This string must equal the Unterstuetzungsabzug branch in executeCommand, or the click
  		// goes to FormDialog instead.
  		unterstuetzungButton.setActionCommand("Unterstuetzungsabzug");
  		unterstuetzungButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
  		unterstuetzungButton.setDefaultCapable(false);
  		unterstuetzungButton.setName("Unterstuetzungsabzug");
  	}
  	return unterstuetzungButton;
  }
}
