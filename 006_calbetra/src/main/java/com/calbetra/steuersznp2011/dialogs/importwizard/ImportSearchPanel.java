/*
 * Lets the user choose between importing all entries and importing a filtered subset, and writes
 * that choice into an ImportModel as a filter. A radio panel selects the mode. Its second entry
 * enables the embedded ImportSingleSearchPanel, which also hosts this panel's search button.
 * Choosing "all" clears the filter at once, while the button's SHOW command builds the filter from
 * the single search panel. setImportModel must be called before either path runs, since
 * applySearch uses the model directly.
 */
package com.calbetra.steuersznp2011.dialogs.importwizard;

import com.calbetra.forms.casemanager.FilterCondition;
import com.calbetra.i18n.Messages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class ImportSearchPanel extends IFPanel implements InputValueListener {
	private IFRadioPanel radioPanel = null;
	private IFRadioButton allButton = null;
	private IFRadioButton filteredButton = null;
	private ImportSingleSearchPanel singleSearchPanel = null;
	private IFButton searchButton = null;
	private ImportModel importModel = null;
 
	public ImportSearchPanel() {
		buildLayout();
		addListeners();
	}

	protected void addListeners() {
		getSearchButton().addActionListener(this);
	}

	private void buildLayout() {
		GridBagConstraints c1 = new GridBagConstraints();
		GridBagConstraints c2 = new GridBagConstraints();
		setLayout(new java.awt.GridBagLayout());
		setSize(743, 80);
		c1.gridx = 1;
		c1.gridy = 0;
		c1.insets = new java.awt.Insets(0, 0, 0, 4);
		c2.gridx = 2;
		c2.gridy = 0;
		c2.weightx = 1.0;
		c2.anchor = java.awt.GridBagConstraints.WEST;
		c2.insets = new Insets(0, 0, 0, 0);
		add(getRadioPanel(), c1);
		add(getSingleSearchPanel(), c2);
		// The initial selection and disabled state are set before the listeners are registered, so
		// this first selection cannot reach inputValueChanged while importModel is still null.
		getRadioPanel().selectIndex(0);
		getSingleSearchPanel().setEnabled(false);
		getSearchButton().setEnabled(false);
		getRadioPanel().addInputValueListener(this);
		// Events from the single search panel are received, but inputValueChanged only acts on
		// events from the radio panel.
		getSingleSearchPanel().addInputValueListener(this);
	}

	private IFRadioPanel getRadioPanel() {
		if (radioPanel == null) {
			radioPanel = new IFRadioPanel();
			GridBagConstraints c1 = new GridBagConstraints();
			GridBagConstraints c2 = new GridBagConstraints();
			radioPanel.setLayout(new java.awt.GridBagLayout());
			c1.gridx = 0;
			c1.gridy = 0;
			c1.insets = new Insets(0, 4, 0, 0);
			c2.gridx = 1;
			c2.gridy = 0;
			radioPanel.add(getAllButton(), c1);
			radioPanel.add(getFilteredButton(), c2);
		}
		return radioPanel;
	}

	private IFRadioButton getAllButton() {
		if (allButton == null) {
			allButton = new IFRadioButton();
			allButton.setText(Messages.getMessage("search.all"));
			allButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return allButton;
	}

	private IFRadioButton getFilteredButton() {
		if (filteredButton == null) {
			filteredButton = new IFRadioButton();
			filteredButton.setText(Messages.getMessage("search.filtered"));
			filteredButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return filteredButton;
	}

	private ImportSingleSearchPanel getSingleSearchPanel() {
		if (singleSearchPanel == null) {
			GridBagConstraints c  = new GridBagConstraints();
			c.gridx = 3;
			c.insets = new java.awt.Insets(0,8,0,0);
			c.gridy = 0;
			singleSearchPanel = new ImportSingleSearchPanel();
			// The button sits in the single search panel's grid at column 3, after its column
			// combo (column 0) and value cards (column 2).
			singleSearchPanel.add(getSearchButton(), c);
		}
		return singleSearchPanel;
	}

	public void inputValueChanged(InputValueEvent e) {
		if (e.getSource() == getRadioPanel()) {
			// Index 1 is the filtered option, and the filter fields and button are usable only
			// then. Switching to index 0 applies an empty filter immediately, while switching to 1
			// waits for the search button.
			getSingleSearchPanel().setEnabled(getRadioPanel().getSelectedIndex() == 1);
			getSearchButton().setEnabled(getRadioPanel().getSelectedIndex() == 1);
			if (getRadioPanel().getSelectedIndex() == 0) {
				applySearch();
			}
			IFDialog dlg = getParentDialog();
			if (dlg != null) {
				dlg.onLoaded();
			}
		}
	}

	/**
	 * Returns null for "all", which makes applySearch clear the filter. The single search panel
	 * can also return null when no column or operator is chosen.
	 */
	public String getSearchValue() {
		if (getRadioPanel().getSelectedIndex() == 0) {
			return null;
		}
		else {
			return getSingleSearchPanel().buildSearchValue();
		}
	}

	public void setImportModel(ImportModel model) {
		importModel = model;
	}

	public void applySearch() {
		ImportModel mb = importModel;
		String searchValue = getSearchValue();
		if (searchValue != null) {
			mb.setFilter(new FilterCondition(searchValue));
		}
		else {
			mb.setFilter((FilterCondition)null);
		}
	}
	
	@Override
	public void executeCommand(Component comp, String cmd, Object data) {
		// Only SHOW is handled: the filter is applied first and the command then passed on. Any
		// other command never reaches the superclass.
		if ("SHOW".equals(cmd)) {
			applySearch();
			super.executeCommand(comp, cmd, data);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getAllButton().setEnabled(enabled);
		getFilteredButton().setEnabled(enabled);
		// The filter field and button follow the filtered radio button, so re-enabling the panel
		// while "all" is selected keeps them disabled.
		getSingleSearchPanel().setEnabled(getFilteredButton().isSelected() && enabled);
		getSearchButton().setEnabled(getFilteredButton().isSelected() && enabled);
	}
	
	private IFButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new IFButton();
			searchButton.setText("Suchen");
			searchButton.setActionCommand("SHOW");
		}
		return searchButton;
	}
	
	public JButton getFocusedSearchButton() {
		// Returns the button only when it is enabled and keyboard focus is inside this panel,
		// otherwise null.
		if (getSearchButton().isEnabled()) {
			Component owner = getParentDialog().getFocusOwner();
			if (owner != null && SwingUtilities.isDescendingFrom(owner, this)) {
				return getSearchButton();
			}
		}
		return null;
	}
}
