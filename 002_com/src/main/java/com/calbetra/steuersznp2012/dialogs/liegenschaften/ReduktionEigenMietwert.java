/*
 * Form dialog for correcting the imputed rental value of one's own dwelling. It shows the
 * estimate, the reduction and the resulting value as three integer fields bound by model id, with
 * a separator line above the result and a note image below. initialize builds the layout and
 * fields, the fields connect to the data model only in afterModelSet, and applyDefaultTexts sets
 * the bold fonts. After each save, afterSave updates the dialog status. When the model holds a
 * value under the cantonal twin id for the same index, it also disables the element with the
 * matching definition id, before the inherited save handling runs.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften;

import com.calbetra.util.AppFonts;
import com.calbetra.util.ErrorLog;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelIds;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFMarkablePanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReduktionEigenMietwert extends FormDialog {
	
	private static final long serialVersionUID = 9126123408920262503L;

	private JLabel titleLabel = null;
	private JLabel schatzungLabel = null;
	private JLabel reductionLabel = null;
	private JLabel resultLabel = null;
	IFPreferencesModel preferencesModel = null;
   private IFMarkablePanel contentPanel = null;
   private IFLine separatorLine = null;
   private IFIntegerField schatzungField = null;
   private IFIntegerField reductionField = null;
   private IFIntegerField eigenmietwertField = null;
   private JLabel iconLabel = null;
   /**
    * Shows a "-" sign to the left of the reduction field.
    */
   private JLabel placeholderLabel = null;

	/**
	 * Builds the whole form on construction; no data is bound until afterModelSet.
	 */
	public ReduktionEigenMietwert() {
		super();
		initialize();
	}
	/**
	 * This method initializes titleLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel");
			titleLabel.setText("Reduktion Eigenmietwert");
		}
		return titleLabel;
	}
	/**
	 * This method initializes schatzungLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSchatzungLabel() {
		if (schatzungLabel == null) {
			schatzungLabel = new JLabel();
			schatzungLabel.setName("JLabel1");
			schatzungLabel.setText("•  Schwyzer Eigenmietwert gemäss Schätzungsverfügung");
		}
		return schatzungLabel;
	}
	/**
	 * This method initializes reductionLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getReductionLabel() {
		if (reductionLabel == null) {
			reductionLabel = new JLabel();
			reductionLabel.setName("JLabel2");
			reductionLabel.setText("•  Reduktion");
		}
		return reductionLabel;
	}
	/**
	 * This method initializes resultLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getResultLabel() {
		if (resultLabel == null) {
			resultLabel = new JLabel();
			resultLabel.setName("JLabel7");
			resultLabel.setText("Massgebender Eigenmietwert");
		}
		
		return resultLabel;
	}
	/**
	 * This method initializes this
	 */
	private void initialize() {
      this.setSectionTitle("B.1-B.3 Mietwert der eigenen Wohnung im Kanton Schwyz");
      HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setName("Vertreterin");
		this.setHeaderText("Korrektur Eigenmietwert");
		this.setSize(367, 284);
      setScrollable(false);
		// The content goes into the centre of the dialog's BorderLayout.
		this.add(getContentPanel(), BorderLayout.CENTER);
	}
   /**
    * This method initializes contentPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getContentPanel() {
      if (contentPanel == null) {
         GridBagConstraints constraintsJLabel1 = new GridBagConstraints();
         constraintsJLabel1.gridx = 1;
         constraintsJLabel1.insets = new Insets(4, 0, 0, 4);
         constraintsJLabel1.gridy = 2;
         placeholderLabel = new JLabel();
         placeholderLabel.setName("JLabel2");
         placeholderLabel.setText("-");
         GridBagConstraints constraintsJLabel = new GridBagConstraints();
         constraintsJLabel.gridx = 0;
         constraintsJLabel.gridwidth = 3;
         constraintsJLabel.gridy = 5;
         iconLabel = new JLabel();
         // translateYears fills the year placeholder in the path, which is then resolved against
         // this class's resources; the image must exist at the translated path when the panel is
         // built.
         iconLabel.setIcon(new ImageIcon(getClass().getResource(
              DialogUtilities.translateYears("/imagesSZnP{Jahr02}/Postit_ReduktionEigenmietwert.png"))));
         GridBagConstraints constraintsEigenmietwertField = new GridBagConstraints();
         constraintsEigenmietwertField.fill = GridBagConstraints.HORIZONTAL;
         constraintsEigenmietwertField.gridy = 4;
         constraintsEigenmietwertField.insets = new Insets(0, 0, 18, 0);
         constraintsEigenmietwertField.gridx = 2;
         GridBagConstraints constraintsReductionField = new GridBagConstraints();
         constraintsReductionField.fill = GridBagConstraints.HORIZONTAL;
         constraintsReductionField.gridy = 2;
         constraintsReductionField.insets = new Insets(4, 0, 0, 0);
         constraintsReductionField.gridx = 2;
         GridBagConstraints constraintsSchatzungField = new GridBagConstraints();
         constraintsSchatzungField.fill = GridBagConstraints.HORIZONTAL;
         constraintsSchatzungField.gridy = 1;
         constraintsSchatzungField.insets = new Insets(4, 0, 0, 0);
         constraintsSchatzungField.gridx = 2;
         GridBagConstraints constraintsSeparatorLine = new GridBagConstraints();
         constraintsSeparatorLine.gridx = 2;
         constraintsSeparatorLine.fill = GridBagConstraints.HORIZONTAL;
         constraintsSeparatorLine.insets = new Insets(4, 0, 4, 0);
         constraintsSeparatorLine.gridy = 3;
         GridBagConstraints constraintsResultLabel = new GridBagConstraints();
         constraintsResultLabel.fill = GridBagConstraints.NONE;
         constraintsResultLabel.gridx = 0;
         constraintsResultLabel.anchor = GridBagConstraints.WEST;
         constraintsResultLabel.insets = new Insets(0, 0, 18, 8);
         constraintsResultLabel.gridy = 4;
         GridBagConstraints constraintsReductionLabel = new GridBagConstraints();
         constraintsReductionLabel.fill = GridBagConstraints.NONE;
         constraintsReductionLabel.gridx = 0;
         constraintsReductionLabel.anchor = GridBagConstraints.WEST;
         constraintsReductionLabel.insets = new Insets(4, 0, 0, 8);
         constraintsReductionLabel.gridy = 2;
         GridBagConstraints constraintsSchatzungLabel = new GridBagConstraints();
         constraintsSchatzungLabel.fill = GridBagConstraints.NONE;
         constraintsSchatzungLabel.gridx = 0;
         constraintsSchatzungLabel.anchor = GridBagConstraints.WEST;
         constraintsSchatzungLabel.insets = new Insets(8, 0, 0, 8);
         constraintsSchatzungLabel.gridy = 1;
         GridBagConstraints constraintsTitleLabel = new GridBagConstraints();
         constraintsTitleLabel.fill = GridBagConstraints.NONE;
         constraintsTitleLabel.gridx = 0;
         constraintsTitleLabel.gridy = 0;
         constraintsTitleLabel.anchor = GridBagConstraints.WEST;
         constraintsTitleLabel.insets = new Insets(0, 0, 0, 8);
         contentPanel = new IFMarkablePanel();
         contentPanel.setLayout(new GridBagLayout());
         contentPanel.setModelId("K1_VertreterdatenOK");
         contentPanel.add(getTitleLabel(), constraintsTitleLabel);
         contentPanel.add(getSchatzungLabel(), constraintsSchatzungLabel);
         contentPanel.add(getReductionLabel(), constraintsReductionLabel);
         contentPanel.add(getResultLabel(), constraintsResultLabel);
         contentPanel.add(getSeparatorLine(), constraintsSeparatorLine);
         contentPanel.add(getSchatzungField(), constraintsSchatzungField);
         contentPanel.add(getReductionField(), constraintsReductionField);
         contentPanel.add(getEigenmietwertField(), constraintsEigenmietwertField);
         contentPanel.add(iconLabel, constraintsJLabel);
         contentPanel.add(placeholderLabel, constraintsJLabel1);
      }
      return contentPanel;
   }
   /**
    * This method initializes separatorLine
    * 
    * @return com.calbetra.swing.IFLine
    */
   private IFLine getSeparatorLine() {
      // A horizontal line filling column 2, so it spans the width of the fields above the result.
      if (separatorLine == null) {
         separatorLine = new IFLine();
      }
      return separatorLine;
   }
   /**
    * This method initializes schatzungField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getSchatzungField() {
      if (schatzungField == null) {
         schatzungField = new IFIntegerField();
         // All three fields share a width of 6 columns and update mode 3; only the model id
         // differs between them.
         schatzungField.setColumns(6);
         schatzungField.setUpdateMode(3);
         schatzungField.setModelId("F5E1.._EigenmietwertSchatzung");
      }
      return schatzungField;
   }
   /**
    * This method initializes reductionField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getReductionField() {
      if (reductionField == null) {
         reductionField = new IFIntegerField();
         reductionField.setColumns(6);
         reductionField.setModelId("F5E1.._EigenmietwertReduktion");
         reductionField.setUpdateMode(3);
      }
      return reductionField;
   }
   /**
    * This method initializes eigenmietwertField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getEigenmietwertField() {
      // Its model id is also where afterSave takes the index from, so it must carry the same index
      // the twin ids are built with.
      if (eigenmietwertField == null) {
         eigenmietwertField = new IFIntegerField();
         eigenmietwertField.setColumns(6);
         eigenmietwertField.setModelId("F5E1.._Eigenmietwert");
         eigenmietwertField.setUpdateMode(3);
      }
      return eigenmietwertField;
   }
   @Override
   public void applyDefaultTexts() {
      // Only the title, the result label and the result field are emphasised; the other labels
      // keep their default font.
      DialogUtilities.boldLabel(getTitleLabel());
      getResultLabel().setFont(AppFonts.getBoldFont());
      getEigenmietwertField().setFont(AppFonts.getBoldFont());
   }

   @Override
   public void afterSave() {
      // The status is updated before the imported-flag check, so it happens even if that check
      // fails.
      DialogStatusDescriptor.updateStatus(this, true);
      // Declared outside the try so the log message can name it; it is still null if the failure
      // comes before it is assigned.
      String fieldDefId = null;
      try {
         ModelContext dataModel = this.getDataModel();
         // the property's index, as the fields' ids carry it
         int instance = ModelIds.parseIndex(getEigenmietwertField().getModelId());
         // Example: if parseIndex yields 2, both ids are built from their templates with index 2,
         // giving the value id and the definition id for the same entry.
         String twinFieldId = ModelIds.replaceIndex("F5E1.._ERMietwertKanton02Value", instance);
         fieldDefId = ModelIds.replaceIndex("F5E1.._ERMietwertKanton02", instance);
         // Any non-null value under the twin id disables the element; a null value leaves the
         // element as it is, since nothing here re-enables it.
         if (dataModel.getValue(twinFieldId) != null) {
            dataModel.findElement(fieldDefId).setEnabled(false);
         }
      } catch (Throwable th) {
         ErrorLog.log(
          ErrorLog.describe(this) + ": error trying to update imported flag for " + fieldDefId, th);
      }
      super.afterSave();
   }


	/** The dialog hands the model over unconnected; the fields bind to it here. */
	@Override
	public void afterModelSet() {
		connectComponents();
	}
}
