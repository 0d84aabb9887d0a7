/*
 * Modal dialog asking which document type a new file should have. The category combo gets a fresh
 * DocTypeComboModel each time afterModelSet runs, and afterBinding triggers that same step,
 * preselecting the last entry. On commit, beforeCommit passes the chosen doctype id to setValue3.
 */
package com.calbetra.forms.actions;

import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class NewFileDialog extends IFDialog implements PreferenceKeys {
	/**
	 * Null until afterModelSet runs, then replaced by a new model on every call.
	 */
	private DocTypeComboModel docTypeModel = null;
	private JPanel contentPane = null;
	private IFOKCancelPanel okCancelPanel = null;
	private IFComboBox categoryCombo = null;
	private JLabel categoryLabel = null;

public NewFileDialog() {
	super();
	initUi();
}

public NewFileDialog(Frame owner) {
	super(owner);
	initUi();
}

private IFComboBox getCategoryCombo() {
	if(categoryCombo == null) {
		categoryCombo = new IFComboBox();
		categoryCombo.setName("CategoryCombo");
	}
	return categoryCombo;
}


private JLabel getCategoryLabel() {
	if(categoryLabel == null) {
		categoryLabel = new JLabel();
		categoryLabel.setName("CategoryLabel");
		categoryLabel.setText(FormsBundle.getText("newdialog.categorylabel"));
	}
	return categoryLabel;
}


/**
 * Label and combo share row 2, and the OK/Cancel panel spans both columns in row 3, filling
 * horizontally.
 */
private JPanel getDialogPane() {
	if (contentPane == null) {		
		contentPane = new JPanel();
		contentPane.setName("IFDialogContentPane");
		contentPane.setLayout(new GridBagLayout());

		GridBagConstraints labelConst = new GridBagConstraints();
		labelConst.gridx = 0;
		labelConst.gridy = 2;	
		labelConst.anchor = GridBagConstraints.WEST;
		labelConst.insets = new Insets(12, 12, 0, 4);

		GridBagConstraints comboConst = new GridBagConstraints();
		comboConst.gridx = 1;
		comboConst.gridy = 2;
		comboConst.anchor = GridBagConstraints.WEST;
		comboConst.weightx = 1.0;
		comboConst.insets = new Insets(12, 4, 0, 12);

		GridBagConstraints okConst = new GridBagConstraints();
		okConst.gridx = 0;
		okConst.gridy = 3;
		okConst.gridwidth = 2;
		okConst.anchor = GridBagConstraints.EAST;
		okConst.insets = new Insets(12, 12, 12, 12);
		okConst.fill = GridBagConstraints.HORIZONTAL;
		
		contentPane.add(getCategoryLabel(), labelConst);
		contentPane.add(getCategoryCombo(), comboConst);		
		contentPane.add(getOkCancelPanel(), okConst);
	}
	return contentPane;
}


private IFOKCancelPanel getOkCancelPanel() {
	if(okCancelPanel == null) {
		okCancelPanel = new IFOKCancelPanel();
		okCancelPanel.setName("OKCancelPanel");
	}
	return okCancelPanel;
}

/**
 * Maps the combo's selected index back to a doctype id through the model; docTypeModel must
 * already have been created by afterModelSet.
 */
private String getSelectedDocType() {
	return docTypeModel.getDocTypeAt(getCategoryCombo().getSelectedIndex());
}

private void initUi() {
	setUseShadowModel(false);
	setName("NewFileDialog");
	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	setResizable(false);
	setSize(464, 211);
	setModal(true);
	setTitle(FormsBundle.getText("newdialog.title"));
	setContentPane(getDialogPane());
}

protected void afterModelSet() {
	docTypeModel = new DocTypeComboModel();
	getCategoryCombo().setModel(docTypeModel);
	// Selects the last item, e.g. index 2 when three doctypes are listed; an empty list leaves
	// nothing selected.
	if(getCategoryCombo().getItemCount() > 0) {
		getCategoryCombo().setSelectedIndex(getCategoryCombo().getItemCount() - 1);
	}
	// pack runs after the combo is filled so the dialog fits its widest title before being placed
	// near the owner frame.
	pack();
	positionNear(getOwnerFrame());
}

protected void beforeCommit() {
	setValue3(getSelectedDocType());
}

/**
 * Running afterModelSet here rebuilds the combo after binding, which also resets the selection to
 * the last item.
 */
protected void afterBinding() {
	super.afterBinding();
	afterModelSet();
}

/**
 * Call this after afterModelSet, since each rebuild of the combo resets the selection.
 */
protected void setCategoryIndex(int idx) {
	getCategoryCombo().setSelectedIndex(idx);
}

}
