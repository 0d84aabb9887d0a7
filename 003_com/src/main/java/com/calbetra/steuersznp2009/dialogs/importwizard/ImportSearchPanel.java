package com.calbetra.steuersznp2009.dialogs.importwizard;

import com.calbetra.forms.casemanager.CaseTableModel;
import com.calbetra.forms.casemanager.FilterCriterion;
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
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Search bar of the import wizard: radio buttons choose between showing all cases and a single
 * filter, and the choice is pushed to the CaseTableModel as a row filter.
 */
public class ImportSearchPanel extends IFPanel implements InputValueListener {
	private CaseTableModel importModel = null;

	/**
	 * The import model the search filters; set by the dialog before the first search.
	 */
	public void setImportModel(CaseTableModel model) {
		importModel = model;
	}


	private IFRadioPanel typeRadioPanel = null;
	private IFRadioButton allRadioButton = null;
	private IFRadioButton filteredRadioButton = null;
	private ImportSingleSearchPanel singleSearchPanel = null;
	private IFButton searchButton = null;

	/**
	 * This is the default constructor
	 */
	public ImportSearchPanel() {
		super();
		buildLayout();
	}

	protected void onModelChanged() {
		// Registered here rather than in the constructor because the button's SHOW command has to
		// reach the listener once a model is attached; it stays registered only once.
		getSearchButton().removeActionListener(this);
		getSearchButton().addActionListener(this);
	}

	/**
	 * This method initializes this
	 */
	private void buildLayout() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        this.setLayout(new GridBagLayout());
	    this.setSize(743, 80);
	    gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.insets = new Insets(0, 0, 0, 4);
	    gridBagConstraints1.gridx = 2;
	    gridBagConstraints1.gridy = 0;
	    gridBagConstraints1.weightx = 1.0;
	    gridBagConstraints1.anchor = GridBagConstraints.WEST;
	    gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
	    this.add(getTypeRadioPanel(), gridBagConstraints);
	    this.add(getSingleSearchPanel(), gridBagConstraints1);
		
	    // Index 0 is "all", so the filter editors start disabled to match.
	    getTypeRadioPanel().selectIndex(0);
	    getSingleSearchPanel().setEnabled(false);
	    getSearchButton().setEnabled(false);
	    
	    // deal with enabling and disabling search value editors via radio
	    // buttons and update search filters when model updates immediately or
	    // it is shown.
	    getTypeRadioPanel().addInputValueListener(this);
	    // Only events from the radio panel are acted on in inputValueChanged; edits in the single
	    // search panel do not apply the filter until SHOW is dispatched.
	    getSingleSearchPanel().addInputValueListener(this);
	}

	/**
	 * This method initializes typeRadioPanel
	 */
	private IFRadioPanel getTypeRadioPanel() {
		if (typeRadioPanel == null) {
			typeRadioPanel = new IFRadioPanel();
	        GridBagConstraints gridBagConstraints = new GridBagConstraints();
	        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	        typeRadioPanel.setLayout(new GridBagLayout());
	        gridBagConstraints.gridx = 0;
	        gridBagConstraints.gridy = 0;
	        gridBagConstraints.insets = new Insets(0, 4, 0, 0);
	        gridBagConstraints1.gridx = 1;
	        gridBagConstraints1.gridy = 0;
			typeRadioPanel.add(getAllRadioButton(), gridBagConstraints);
			typeRadioPanel.add(getFilteredRadioButton(), gridBagConstraints1);
		}
		return typeRadioPanel;
	}

	/**
	 * This method initializes allRadioButton
	 */
	private IFRadioButton getAllRadioButton() {
		if (allRadioButton == null) {
			allRadioButton = new IFRadioButton();
			allRadioButton.setText(Messages.getString("search.all"));
			allRadioButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return allRadioButton;
	}

	/**
	 * This method initializes filteredRadioButton
	 */
	private IFRadioButton getFilteredRadioButton() {
		if (filteredRadioButton == null) {
			filteredRadioButton = new IFRadioButton();
			filteredRadioButton.setText(Messages.getString("search.filtered"));
			filteredRadioButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return filteredRadioButton;
	}

	/**
	 * This method initializes singleSearchPanel
	 */
	private ImportSingleSearchPanel getSingleSearchPanel() {
		if (singleSearchPanel == null) {
	        GridBagConstraints gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 3;
	        gridBagConstraints.insets = new Insets(0, 8, 0, 0);
	        gridBagConstraints.gridy = 0;
			singleSearchPanel = new ImportSingleSearchPanel();
			// The search button sits inside the single search panel at column 3, so it lines up
			// right of the value editor and is covered by that panel's focus check.
			singleSearchPanel.add(getSearchButton(), gridBagConstraints);
		}
		return singleSearchPanel;
	}

	public void inputValueChanged(InputValueEvent e) {
		if (e.getSource() == getTypeRadioPanel()) {
			// Index 1 is "filtered"; the editors and the button are usable only in that mode.
			getSingleSearchPanel().setEnabled(getTypeRadioPanel().getSelectedIndex() == 1);
			getSearchButton().setEnabled(getTypeRadioPanel().getSelectedIndex() == 1);

			// Switching to "all" clears the filter at once, while switching to "filtered" waits
			// for the search button.
			if (getTypeRadioPanel().getSelectedIndex() == 0) updateSearchValue();
			
			IFDialog dialog = getParentDialog();
			// Lets the enclosing dialog refresh, for example the table contents or the default
			// button, after the mode change.
			if (dialog != null) dialog.onLoaded();
		}
	}
	
	/**
	 * Returns a table query filter expression based on the contents of the
	 * search panel. The returned string is of the form
	 * <b>col</b><tt>\t</tt><b>op</b><tt>\t</tt><b>value</b> where <b>col</b>
	 * is the source of the column to search, <b>op</b> is the operation
	 * name (EQ, NE, LT, GT, LE, GE or CT) and <b>value</b> is the encoded
	 * search value.
	 * 
	 * @return the search value in query syntax, or null if all entries are shown
	 */
	public String getSearchValue() {
		// A null result means no row filter, which updateSearchValue turns into
		// setRowFilter(null).
		if (getTypeRadioPanel().getSelectedIndex() == 0) return null; // all
		// May also be null if no column or operator is chosen; that also removes the filter.
		return getSingleSearchPanel().getFilterExpression();
	}
	
	/**
	 * Update the search value filter expression on the content model
	 * based on the current input values.
	 */
	public void updateSearchValue() {
		// Assumes the content model is a CaseTableModel; any other model throws
		// ClassCastException.
		CaseTableModel caseTableModel = importModel;
		String query = getSearchValue();
		if (query != null) caseTableModel.setRowFilter(new FilterCriterion(query));
		else caseTableModel.setRowFilter(null);
	}
	
	/**
	 * If the command was SHOW, set the model's filter expression so that the
	 * table will be ready for display.
	 */
	public void executeCommand(Component reporter, String commandName,
			Object commandData) {
		// All commands are passed on to the superclass after SHOW has been handled.
		if ("SHOW".equals(commandName)) {
			updateSearchValue();
		}
		super.executeCommand(reporter, commandName, commandData);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getAllRadioButton().setEnabled(enabled);
		getFilteredRadioButton().setEnabled(enabled);
		// The filter editors follow the panel's enabled state only while "filtered" is selected,
		// so enabling the whole panel does not unlock them in "all" mode.
		getSingleSearchPanel().setEnabled(
				getFilteredRadioButton().isSelected() && enabled);
		getSearchButton().setEnabled(
				getFilteredRadioButton().isSelected() && enabled);
	}

	/**
	 * This method initializes searchButton
	 */
	private IFButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new IFButton();
			searchButton.setText("Suchen");
			// Its action command matches the one dispatchCommand reacts to, so pressing it applies
			// the filter.
			searchButton.setActionCommand("SHOW");
		}
		return searchButton;
	}

	/**
	 * Returns the search button if it is enabled and the dialog's focus
	 * owner lies within this panel.
	 * 
	 * @return the search button or null if the search button should
	 *  not be activated 
	 */
	public JButton getFocusedSearchButton() {
		// getParentDialog() must not be null when the button is enabled, or this throws a
		// NullPointerException.
		Component focusOwner = getSearchButton().isEnabled() ? getParentDialog().getFocusOwner() : null;
		// Only focus inside this panel counts, so the Enter key triggers the search just while the
		// user is working in the search fields.
		if (focusOwner != null && SwingUtilities.isDescendingFrom(focusOwner, this)) {
			return getSearchButton();
		}
		return null;			
	}
}
