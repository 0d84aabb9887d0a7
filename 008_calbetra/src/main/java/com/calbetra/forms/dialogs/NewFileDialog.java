/*
 * Shows a modal dialog that lets the user pick the document type for a new file from a combo box
 * backed by DocTypeModel. The widgets are built lazily by their getters and laid out once in init.
 * The model is created only in afterBinding, which also preselects the last entry. prepareCommit
 * stores the selected type as the dialog's value, so it relies on afterBinding having run first.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.resource.FormsMessages;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This dialog is shown to select the docType for a new file to be created.
 * The selected docType becomes the dialog's value on commit.
 */

public class NewFileDialog extends IFDialog implements PreferenceKeys {
	/**
	 * Created in afterBinding and null until then, so getSelectedDocType can only work after that
	 * hook has run.
	 */
	private DocTypeModel docTypeModel = null;
	private JPanel contentPane = null;
	private IFOKCancelPanel okCancelPanel = null;
	private IFComboBox categoryCombo = null;
	private JLabel categoryLabel = null;

	public NewFileDialog() {
		super();
		init();
	}

	public NewFileDialog(Frame owner) {
		super(owner);
		init();
	}

	private IFComboBox getCategoryCombo() {
		if (categoryCombo == null) {
			categoryCombo = new IFComboBox();
			categoryCombo.setName("CategoryCombo");
		}
		return categoryCombo;
	}

	private JLabel getCategoryLabel() {
		if (categoryLabel == null) {
			categoryLabel = new JLabel();
			categoryLabel.setName("CategoryLabel");
			categoryLabel.setText(FormsMessages.getString("newdialog.categorylabel"));
		}
		return categoryLabel;
	}

	/**
	 * The label and combo share grid row 2 in columns 0 and 1, and the combo takes all extra
	 * width. The OK/Cancel panel stretches across both columns on row 3.
	 */
	private JPanel getContentPane3() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraints13 = new GridBagConstraints();
			constraints13.gridx = 0;
			constraints13.gridy = 2;
			constraints13.anchor = GridBagConstraints.WEST;
			constraints13.insets = new Insets(12, 12, 0, 4);
			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.gridx = 1;
			constraints11.gridy = 2;
			constraints11.anchor = GridBagConstraints.WEST;
			constraints11.weightx = 1.0D;
			constraints11.insets = new Insets(12, 4, 0, 12);
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 3;
			constraints.gridwidth = 2;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(12, 12, 12, 12);
			constraints.fill = GridBagConstraints.HORIZONTAL;
			contentPane.add(getCategoryLabel(), constraints13);
			contentPane.add(getCategoryCombo(), constraints11);
			contentPane.add(getOkCancelPanel(), constraints);
		}
		return contentPane;
	}

	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
		}
		return okCancelPanel;
	}

	/**
	 * Reads the value at the combo's selected index from docTypeModel, so the combo must still use
	 * the same model instance that afterBinding set on it.
	 */
	private String getSelectedDocType() {
		return docTypeModel.getDocTypeAt(getCategoryCombo().getSelectedIndex());
	}

	private void init() {
		setWantsShadowModel(false);
		setName("NewFileDialog");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(464, 211);
		setModal(true);
		setTitle(FormsMessages.getString("newdialog.title"));
		setContentPane(getContentPane3());
	}

	@Override
	protected void afterBinding() {
		// When the model has entries, the last one is selected; an empty model leaves nothing
		// selected. pack then resizes the window to fit its content, replacing the size set in
		// init.
		docTypeModel = new DocTypeModel();
		getCategoryCombo().setModel(docTypeModel);
		if (getCategoryCombo().getItemCount() > 0)
			getCategoryCombo().setSelectedIndex((getCategoryCombo().getItemCount()) - 1);
		pack();
		positionNear(getOwnerFrame());
	}

	@Override
	protected void prepareCommit() {
		setValue3(getSelectedDocType());
	}

	protected void selectCategory(int i) {
		getCategoryCombo().setSelectedIndex(i);
	}
}
