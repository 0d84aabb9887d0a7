/*
 * Lets the user show all cases or only those that match a search criterion, using a label, a
 * two-button radio panel and a SearchCriteriaPanel laid out in one row. The panel listens to both
 * the radio panel and the criteria panel. Any change rebuilds the filter expression and hands a
 * new FilterCondition, or null, to the CaseController that serves as this panel's model, which
 * then reloads its rows. The criteria panel is enabled only while the second radio button is
 * selected.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.i18n.Messages;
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

public class CaseFilterPanel extends IFPanel implements InputValueListener {
	private IFRadioPanel radioPanel = null;
	private IFRadioButton allRadio = null;
	private IFRadioButton filteredRadio = null;
	private JLabel label = null;
	private SearchCriteriaPanel filterPanel = null;
	public CaseFilterPanel() {
		super();
		initialize();
	}
	private void initialize() {
		label = new JLabel();
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		setLayout(new GridBagLayout());
		this.setSize(743, 80);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 4, 0, 4);
		label.setText(Messages.getString("search.display"));
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
		this.add(label, gridBagConstraints);
		this.add(getRadioPanel(), gridBagConstraints1);
		this.add(getFilterPanel(), gridBagConstraints2);
		// The starting state is set before the listeners below are registered, so it does not run
		// applyFilter while the panel is being built.
		getRadioPanel().setSelectedIndex(0);
		getFilterPanel().setEnabled(false);
		getRadioPanel().addInputValueListener(this);
		getFilterPanel().addInputValueListener2(this);
	}
	/**
	 * This method initializes RadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getRadioPanel() {
		if (radioPanel == null) {
			radioPanel = new IFRadioPanel();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			radioPanel.setLayout(new GridBagLayout());
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			radioPanel.add(getAllRadio(), gridBagConstraints3);
			radioPanel.add(getFilteredRadio(), gridBagConstraints4);
		}
		return radioPanel;
	}
	/**
	 * This method initializes AllRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getAllRadio() {
		if (allRadio == null) {
			allRadio = new IFRadioButton();
			allRadio.setText(Messages.getString("search.all"));
			allRadio.setMargin(new Insets(0, 0, 0, 0));
		}
		return allRadio;
	}
	/**
	 * This method initializes FilteredRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getFilteredRadio() {
		if (filteredRadio == null) {
			filteredRadio = new IFRadioButton();
			filteredRadio.setText(Messages.getString("search.filtered"));
			filteredRadio.setMargin(new Insets(0, 0, 0, 0));
		}
		return filteredRadio;
	}
	/**
	 * This method initializes FilterPanel	
	 * 	
	 * @return SearchCriteriaPanel	
	 */
	private SearchCriteriaPanel getFilterPanel() {
		if (filterPanel == null) {
			filterPanel = new SearchCriteriaPanel();
		}
		return filterPanel;
	}
	/**
	 * A change in the radio panel first enables or disables the criteria, then the filter is
	 * reapplied; edits in the criteria panel only reapply it.
	 */
	public void inputValueChanged(InputValueEvent e) {
		if (e.getSource() == getRadioPanel()) {
			getFilterPanel().setEnabled(getRadioPanel().getSelectedIndex() == 1);
		}
		applyFilter();
	}
	/**
	 * Index 0 ("all") gives null, which means no filter; otherwise the criterion text is returned
	 * as the criteria panel builds it.
	 */
	public String getFilterExpression() {
		if (getRadioPanel().getSelectedIndex() == 0)
			return null;
		return getFilterPanel().getCriterion();
	}
	/**
	 * The model must be a CaseController. Each call builds a fresh FilterCondition, and setFilter
	 * reloads the case list even when the criterion has not changed.
	 */
	public void applyFilter() {
		CaseController controller = (CaseController) getModel2();
		String criterion = getFilterExpression();
		if (criterion != null) {
			controller.setFilter(new FilterCondition(criterion));
		} else {
			controller.setFilter(null);
		}
	}

	/**
	 * "SHOW" reapplies the current filter; any other command is passed to the superclass.
	 */
	public void dispatchCommand(Component source, String command, Object arg) {
		if ("SHOW".equals(command)) {
			applyFilter();
		} else {
			super.dispatchCommand(source, command, arg);
		}
	}
}
