/*
 * Modal dialog that lets the user pick a sort order for a CaseTableModel, with one combo box per
 * table column stacked vertically. The constructor fills the combos from the model's current sort
 * string, a space-separated list of attribute tokens. getSortValue joins the combo selections back
 * into the same format. beforeCommit applies that string to the model's sort order and stores it
 * as the "casemanagersort" string preference.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.forms.model.FormsConfigKeys;
import com.calbetra.forms.casemanager.SortAttributeModel;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class SortAttributeDialog extends IFDialog implements FormsConfigKeys, PreferenceKeys {
	/**
	 * Set only by the two-argument constructor, and beforeCommit needs it.
	 */
	private CaseTableModel model = null;
	private JPanel contentPane = null;
	private JLabel promptLabel = null;
	private IFOKCancelPanel okCancelPanel = null;
	private JPanel comboPanel = null;

	public SortAttributeDialog() {
		super();
		initialize();
	}

	public SortAttributeDialog(Frame owner, CaseTableModel model) {
		super(owner);
		// initialize runs before any combo exists, so the constructor packs and positions the
		// dialog again once they are added.
		initialize();
		this.model = model;
		// There is one combo per table column, so the sort string can set at most one attribute
		// per column.
		for (int i = 0; i < model.getColumnCount(); ++i) {
			JComboBox combo = new JComboBox();
			combo.setModel(new SortAttributeModel());
			getComboPanel().add(combo);
		}
		setSortValue(model.getSortString());
		pack();
		positionNear(owner);		
	}
	
	private JPanel getComboPanel() {
		if (comboPanel == null) {
			comboPanel = new JPanel();
			comboPanel.setName("ComboPanel");
			comboPanel.setLayout(createComboLayout());
		}
		return comboPanel;
	}
	
	private GridLayout createComboLayout() {
		GridLayout result = null;
		// Zero rows and one column makes GridLayout add a row per combo, stacking them with a
		// 2-pixel vertical gap.
		result = new GridLayout(0, 1);
		result.setVgap(2);
		result.setHgap(0);
		return result;
	}

	private JPanel getDialogContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints constraintsJLabel1 = new GridBagConstraints();
			constraintsJLabel1.gridx = 0;
			constraintsJLabel1.gridy = 0;
			constraintsJLabel1.gridwidth = 3;
			constraintsJLabel1.anchor = java.awt.GridBagConstraints.WEST;
			constraintsJLabel1.insets = new Insets(8,12,8,12);
			contentPane.add(getPromptLabel(), constraintsJLabel1);
			java.awt.GridBagConstraints constraintsOKCancelPanel = new GridBagConstraints();
			constraintsOKCancelPanel.gridx = 0;
			constraintsOKCancelPanel.gridy = 2;
			constraintsOKCancelPanel.anchor = java.awt.GridBagConstraints.EAST;
			constraintsOKCancelPanel.weightx = 1.0;
			constraintsOKCancelPanel.insets = new Insets(8,12,12,12);
			contentPane.add(getOkCancelPanel(), constraintsOKCancelPanel);
			java.awt.GridBagConstraints constraintsComboPanel = new GridBagConstraints();
			constraintsComboPanel.gridx = 0;
			constraintsComboPanel.gridy = 1;
			constraintsComboPanel.fill = java.awt.GridBagConstraints.BOTH;
			constraintsComboPanel.weightx = 1.0;
			constraintsComboPanel.weighty = 1.0;
			constraintsComboPanel.insets = new Insets(0,12,0,12);
			contentPane.add(getComboPanel(), constraintsComboPanel);
		}
		return contentPane;
	}

	private JLabel getPromptLabel() {
		if (promptLabel == null) {
			promptLabel = new JLabel();
			promptLabel.setName("JLabel1");
			promptLabel.setText(FormsBundle.getText("casemgr.sort.text"));
		}
		return promptLabel;
	}

	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
		}
		return okCancelPanel;
	}
	
	public String getSortValue() {
		String s = "";
		for (int i = 0; i < getComboPanel().getComponentCount(); ++i) {
			// Selections are joined by single spaces in combo order, e.g. "name date" for two
			// combos; with no combos the result is an empty string.
			if (i > 0) s += " ";
			// This local model is the combo's SortAttributeModel and hides the dialog's
			// CaseTableModel field.
			SortAttributeModel model = (SortAttributeModel) ((JComboBox) getComboPanel().getComponent(i)).getModel();
			s += model.getSelectedAttribute();
		}
		return s;
	}
	
	private void initialize() {
		setName("CaseSelectAttributDialog");
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(434, 127);
		setModal(true);
		setTitle(FormsBundle.getText("casemgr.sort.title"));
		setContentPane(getDialogContentPane());
		pack();
		positionNear(getOwnerFrame());
		
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.preferences.PreferencesTab#beforeCommit()
	 */
	public void beforeCommit() {
		// The same string is applied to the model and stored under the casemanagersort preference
		// key.
		model.setSortOrder(getSortValue());
		model.getApplication().setStringPreference("casemanagersort", getSortValue());
	}
	
	public void setSortValue(String sortValue) {
		// Tokens beyond the number of combos are ignored, and combos beyond the number of tokens
		// keep their initial selection; "a b c" with two columns sets only a and b.
		StringTokenizer tokenizer = new StringTokenizer(sortValue, " ");
		JPanel panel = getComboPanel();
		int i = 0;
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if (i < panel.getComponentCount()) {
				// As in getSortValue, this local model is the combo's SortAttributeModel and not
				// the CaseTableModel field.
				SortAttributeModel model = (SortAttributeModel) ((JComboBox) getComboPanel().getComponent(i)).getModel();
				model.selectAttribute(token);
			}
			++i;
		}
	}
}
