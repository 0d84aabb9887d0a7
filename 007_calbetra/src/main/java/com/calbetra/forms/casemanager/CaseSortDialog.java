package com.calbetra.forms.casemanager;

import com.calbetra.forms.model.CaseListener;
import com.calbetra.forms.preferences.ActionListener2;
import com.calbetra.i18n.Messages;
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

/**
 * This dialog lets the user choose the attributes by which the cases
 * table is sorted.
 */
class CaseSortDialog extends IFDialog implements CaseListener, ActionListener2 {
	// Input values
	private CaseController casesTable = null;

	// GUI
	private JPanel contentPane = null;
	/**
	 * The constructor that takes a controller fills this panel with one combo per table column, so
	 * the dialog can hold as many sort keys as there are columns.
	 */
	private JLabel sortLabel = null;
	private IFOKCancelPanel buttonPanel = null;
	private JPanel comboPanel = null;

	/**
	  *  Constructs a new CaseSortDialog
	  */
	public CaseSortDialog() {
		super();
		initialize();
	}
	/**
	  * Creates the Dialog
	  */
	public CaseSortDialog(Frame parent, CaseController casesTable) {
		super(parent);
		initialize();
		this.casesTable = casesTable;
		// One combo per column. The combos are added after initialize() has already packed the
		// dialog.
		for(int i = 0; i < casesTable.getColumnCount(); i++) {
			JComboBox combo = new JComboBox();
			AttributeComboModel model = new AttributeComboModel();
			combo.setModel(model);
			getComboPanel().add(combo);
		}
		// This must run after the combos exist, because it selects attributes only in combos that
		// are already on the panel.
		this.setSortAttributes(casesTable.getSortAttributes());
		// Pack again so the dialog grows to fit the combos added above.
		this.pack();
		this.centerOn(parent);
	}
	/**
	  * This method returns the AttributeComboPanel
	  *
	  */
	private JPanel getComboPanel() {
		if (comboPanel == null) {
			comboPanel = new JPanel();
			comboPanel.setName("ComboPanel");
			comboPanel.setLayout(createComboLayout());
		}
		return comboPanel;
	}
	/**
	  * This method creates a GridLayout for the
	  * AttributeComboPanel
	  *
	  */
	private GridLayout createComboLayout() {
		GridLayout gridLayout2 = null;
		// A row count of 0 lets the grid take any number of rows in a single column, so the combos
		// stack vertically.
		gridLayout2 = new GridLayout(0, 1);
		gridLayout2.setVgap(2);
		gridLayout2.setHgap(0);
		return gridLayout2;
	}
	/**
	  * This method returns the ContentPane of the Dialog,
	  * loaded with the JLabel and Buttons
	  *
	  */
	private JPanel getContentPanel() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints sortLabelConstraints = new GridBagConstraints();
			sortLabelConstraints.gridx = 0;
			sortLabelConstraints.gridy = 0;
			sortLabelConstraints.gridwidth = 3;
			sortLabelConstraints.anchor = GridBagConstraints.WEST;
			sortLabelConstraints.insets =
				new Insets(8, 12, 8, 12);
			// contentPane is assigned before these recursive getContentPanel() calls, so they
			// return the same panel instead of recursing again.
			getContentPanel().add(getSortLabel(), sortLabelConstraints);
			GridBagConstraints buttonPanelConstraints3 = new GridBagConstraints();
			buttonPanelConstraints3.gridx = 0;
			buttonPanelConstraints3.gridy = 2;
			buttonPanelConstraints3.anchor = GridBagConstraints.EAST;
			buttonPanelConstraints3.weightx = 1.0D;
			buttonPanelConstraints3.insets =
				new Insets(8, 12, 12, 12);
			getContentPanel().add(getButtonPanel(), buttonPanelConstraints3);
			GridBagConstraints comboPanelConstraints = new GridBagConstraints();
			comboPanelConstraints.gridx = 0;
			comboPanelConstraints.gridy = 1;
			comboPanelConstraints.fill = GridBagConstraints.BOTH;
			comboPanelConstraints.weightx = 1.0D;
			comboPanelConstraints.weighty = 1.0D;
			comboPanelConstraints.insets =
				new Insets(0, 12, 0, 12);
			getContentPanel().add(getComboPanel(), comboPanelConstraints);
		}
		return contentPane;
	}

	/**
	  * This method returns the Label for the Dialog
	  *
	  */
	private JLabel getSortLabel() {
		if (sortLabel == null) {
			sortLabel = new JLabel();
			sortLabel.setName("JLabel1");
			sortLabel.setText(Messages.getString("casemgr.sort.text"));
		}
		return sortLabel;
	}
	/**
	  * This method returns the ButtonPanel for the Dialog
	  */
	private IFOKCancelPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFOKCancelPanel();
			buttonPanel.setName("OKCancelPanel");
		}
		return buttonPanel;
	}
	/**
	  * This method gets the AttributeComboModels and builds
	  * a space-separated String of the selected attributes.
	  */
	public String getSortAttributes() {
		String attributes = "";
		// Every component of the combo panel is expected to be a JComboBox with an
		// AttributeComboModel. For example, two combos with "name" and "-date" selected give "name
		// -date".
		for(int i = 0; i < getComboPanel().getComponentCount(); i++) {
			if(i > 0)
				attributes = attributes + " ";
			JComboBox combo =
				(JComboBox) getComboPanel().getComponent(i);
			AttributeComboModel model =
				(AttributeComboModel) combo.getModel();
			String selAttr = model.getSelectedAttribute();
			attributes = attributes + selAttr;
		}
		return attributes;
	}
	/**
	  *  Sets up the dialog's properties and content.
	  */
	private void initialize() {
		this.setName("CaseSelectAttributDialog");
		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setSize(434, 127);
		this.setModal(true);
		this.setTitle(Messages.getString("casemgr.sort.title"));
		this.setContentPane(getContentPanel());
		this.pack();
		this.centerOn(getOwnerFrame());
	}
	/**
	  * Save the currently selected attributes as sorts in the controller
	  * and as a preference.
	  */
	public void saveSort() {
		// Only a dialog built with a controller can save. The no-argument constructor leaves
		// casesTable null.
		casesTable.setSortAttributes(getSortAttributes());
		casesTable.getApplication().setStringPreference("casemanagersort", getSortAttributes());
	}
	/**
	  * Selects the attributes given as a space-separated String
	  */
	public void setSortAttributes(String attributes) {
		// Tokens beyond the number of combos are dropped. Combos without a token keep their
		// current selection.
		StringTokenizer stok = new StringTokenizer(attributes, " ");
		JPanel combos = getComboPanel();

		String nextToken;

		for (int i = 0; stok.hasMoreTokens(); i++) {
			nextToken = stok.nextToken();
			if (i < combos.getComponentCount()) {
				JComboBox box = (JComboBox) getComboPanel().getComponent(i);
				AttributeComboModel model = (AttributeComboModel) box.getModel();
				model.setSelectedAttribute(nextToken);
			}
		}
	}
}
