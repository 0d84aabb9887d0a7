/*
 * Lays out a label, a two-choice radio group (all or filtered) and a SearchCriteriaPanel in one
 * row, and turns the user's choice into a row filter on the panel's CaseTableModel. Choice 0 shows
 * all rows and disables the criteria panel. Choice 1 enables it and builds a FilterCriterion from
 * the criteria string. Any input change, from either the radio group or the criteria panel,
 * reapplies the filter, and so does a SHOW command.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class FilterPanel
	extends IFPanel implements InputValueListener {
	private IFRadioPanel modePanel = null;
	private IFRadioButton allButton = null;
	private IFRadioButton filteredButton = null;
	private JLabel displayLabel = null;
	/**
	 * Criteria editor whose buildCriterion string is parsed by FilterCriterion; it is enabled only
	 * while the filtered choice is selected.
	 */
	private SearchCriteriaPanel filterPanel = null;
	/**
	 * This is the default constructor
	 */
	public FilterPanel() {
		super();
		initialize();
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		displayLabel = new JLabel();
        GridBagConstraints g = new GridBagConstraints();
        GridBagConstraints gc1 = new GridBagConstraints();
        GridBagConstraints g1 = new GridBagConstraints();		
		this.setLayout(new GridBagLayout());
		this.setSize(743, 80);
        g.gridx = 0;
        g.gridy = 0;
        g.insets = new Insets(0,4,0,4);
		displayLabel.setText(FormsBundle.getText("search.display"));
        gc1.gridx = 1;
        gc1.gridy = 0;
        gc1.insets = new Insets(0,0,0,4);
        g1.gridx = 2;
        g1.gridy = 0;
        // Only the criteria panel gets extra horizontal space, so it stretches while the label and
        // radio group keep their preferred widths.
        g1.weightx = 1;
        g1.anchor = GridBagConstraints.WEST;
        g1.insets = new Insets(0,0,0,0);
		this.add(displayLabel, g);
		this.add(getModePanel(), gc1);
		this.add(getFilterPanel(), g1);
		
		// The panel starts in show-all mode with the criteria disabled, which matches getCondition
		// treating choice 0 as no filter.
		getModePanel().setSelectedChoice(0);
		getFilterPanel().setEnabled(false);
		
		// Listeners are registered after the initial selection, so that setup does not reach
		// inputValueChanged and applyFilter.
		getModePanel().addInputValueListener(this);
		getFilterPanel().addInputValueListener2((InputValueListener) this);
	}

	/**
	 * This method initializes modePanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getModePanel() {
		if (modePanel == null) {
			modePanel = new IFRadioPanel();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			modePanel.setLayout(new GridBagLayout());
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(0,4,0,0);
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			modePanel.add(getAllButton(), gridBagConstraints5);
			modePanel.add(getFilteredButton(), gridBagConstraints3);
		}
		return modePanel;
	}

	/**
	 * This method initializes allButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getAllButton() {
		if (allButton == null) {
			allButton = new IFRadioButton();
			allButton.setText(FormsBundle.getText("search.all"));
			allButton.setMargin(new Insets(0,0,0,0));
		}
		return allButton;
	}

	/**
	 * This method initializes filteredButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getFilteredButton() {
		if (filteredButton == null) {
			filteredButton = new IFRadioButton();
			filteredButton.setText(FormsBundle.getText("search.filtered"));
			filteredButton.setMargin(new Insets(0,0,0,0));
		}
		return filteredButton;
	}

	/**
	 * This method initializes filterPanel	
	 * 	
	 * @return com.calbetra.forms.casemanager.SearchCriteriaPanel	
	 */
	private SearchCriteriaPanel getFilterPanel() {
		if (filterPanel == null) {
			filterPanel = new SearchCriteriaPanel();
		}
		return filterPanel;
	}
	
	public void inputValueChanged(InputValueEvent e) {
		// Only a mode change toggles the criteria panel; edits inside the criteria panel just
		// reapply the filter.
		if (e.getSource() == getModePanel()) {
			getFilterPanel().setEnabled(getModePanel().getSelectedChoice() == 1);
		}
		applyFilter();
	}
	
	/**
	 * Returns null in show-all mode, otherwise the criteria string, which applyFilter hands to
	 * FilterCriterion's tab-separated parser.
	 */
	public String getCondition() {
		if (getModePanel().getSelectedChoice() == 0) {
			return null;
		} else {
			return getFilterPanel().buildCriterion();
		}
	}

	public void applyFilter() {
		// The panel model must be a CaseTableModel, or this cast throws ClassCastException.
		// Passing a null filter below clears any earlier filter.
		CaseTableModel model = (CaseTableModel) getPanelModel();
		String condition = getCondition();
		if (condition != null) {
		    model.setRowFilter(new FilterCriterion(condition));
		} else {
			model.setRowFilter(null);
		}
	}
	
	public void executeCommand(Component source, String commandName, Object command) {
		// SHOW reapplies the current filter; every other command goes to IFPanel's handling.
		if ("SHOW".equals(commandName)) {
			applyFilter();
		} else {
			super.executeCommand(source, commandName, command);
		}
	}

}
