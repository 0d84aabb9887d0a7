/*
 * Lets the user choose between importing all entries and importing a filtered subset, and turns
 * that choice into a FilterCondition on the ImportModel. Index 0 of the mode panel means no
 * filter. Index 1 enables the embedded ImportSingleSearchPanel, which also holds the search
 * button. The button carries the action command SHOW, and executeCommand reacts to SHOW by
 * rebuilding the filter from the current search fields before passing the command on.
 * setImportModel must be called before any filter update, since updateSearchValue writes straight
 * into that model.
 */
package com.calbetra.steuersznp2010.dialogs.importwizard;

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
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class ImportSearchPanel extends IFPanel implements InputValueListener {
	/**
	 * Receives every filter update; it is set only through setImportModel.
	 */
	private ImportModel importModel = null;

	private IFRadioPanel radioPanel = null;
	private IFRadioButton allRadio = null;
	private IFRadioButton filteredRadio = null;
	private ImportSingleSearchPanel singleSearchPanel = null;
	private IFButton searchButton = null;

	public ImportSearchPanel() {
		super();
		initComponents();
	}

	protected void addListeners()
	{
		getSearchButton().addActionListener(this);
	}
	
	private void initComponents() {
		java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
		java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

		this.setLayout(new GridBagLayout());
		this.setSize(743, 80);
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 4);
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
		this.add(getModePanel(), gridBagConstraints);
		this.add(getSingleSearchPanel(), gridBagConstraints1);
		
		// The initial selection and disabled states are set before this panel registers as a
		// listener, so no change event fires while importModel is still unset.
		getModePanel().selectIndex(0);
		getSingleSearchPanel().setEnabled(false);
		getSearchButton().setEnabled(false);
		
		getModePanel().addInputValueListener(this);
		getSingleSearchPanel().addInputValueListener(this);

	}

	/**
	 * This method initializes radioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getModePanel() {
		if (radioPanel == null) {
			radioPanel = new IFRadioPanel();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

			radioPanel.setLayout(new GridBagLayout());

			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			radioPanel.add(getAllRadio(), gridBagConstraints1);
			radioPanel.add(getFilteredRadio(), gridBagConstraints2);
		}
		return radioPanel;
	}

	/**
	 * This method initializes allRadio	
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
	 * This method initializes filteredRadio	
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
	 * This method initializes singleSearchPanel	
	 * 	
	 * @return com.calbetra.steuersznp2010.dialogs.importwizard.ImportSingleSearchPanel	
	 */
	private ImportSingleSearchPanel getSingleSearchPanel() {
		if (singleSearchPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints.gridy = 0;
			singleSearchPanel = new ImportSingleSearchPanel();
			// Grid column 3 puts the search button right of the single search panel's column combo
			// (column 0) and value card (column 2).
			singleSearchPanel.add(getSearchButton(), gridBagConstraints);
		}
		return singleSearchPanel;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
	 */
	public void inputValueChanged(InputValueEvent e) {
		// Only mode changes are handled here; change events relayed from the single search panel
		// arrive too but have no effect.
		if (e.getSource() == getModePanel())
		{
			getSingleSearchPanel().setEnabled(getModePanel().getSelectedIndex() == 1);
			getSearchButton().setEnabled(getModePanel().getSelectedIndex() == 1);
			// Switching to index 0 clears the model's filter at once, because getSearchValue then
			// returns null. Switching to index 1 leaves the old filter in place until a SHOW
			// command rebuilds it.
			if (getModePanel().getSelectedIndex() == 0)
			{
				updateSearchValue();
			}
			
			IFDialog dialog = getParentDialog();
			if (dialog != null)
			{
				dialog.onLoaded();
			}
		}
	}
	
	public String getSearchValue()
	{
		// Index 0 yields null, which updateSearchValue turns into a cleared filter; otherwise the
		// tab-separated condition text comes from the single search panel.
		if (getModePanel().getSelectedIndex() == 0)
		{
			return null;
		}
		
		return getSingleSearchPanel().getSearchValue();
	}

	public void setImportModel(ImportModel model) {
		importModel = model;
	}

	/**
	 * Requires setImportModel first. A null search value clears the filter; any other text is
	 * wrapped in a new FilterCondition.
	 */
	public void updateSearchValue()
	{
		ImportModel model = importModel;
		String value = getSearchValue();
		if (value != null)
		{
			model.setFilter(new FilterCondition(value));
		}
		else
		{
			model.setFilter((FilterCondition)null);
		}
	}
	
	public void executeCommand(Component source, String type, Object action) {
		
		// Only SHOW, the search button's action command, rebuilds the filter before the command
		// goes to the superclass; other command types are not passed on.
		if ("SHOW".equals(type))
		{
			updateSearchValue();
			super.executeCommand(source, type, action); 
		}
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getAllRadio().setEnabled(enabled);
		getFilteredRadio().setEnabled(enabled);
		// The search fields and button are enabled only when this panel is enabled and the
		// filtered choice is selected, the same rule inputValueChanged applies.
		getSingleSearchPanel().setEnabled(getFilteredRadio().isSelected() && enabled);
		getSearchButton().setEnabled(getFilteredRadio().isSelected() && enabled);
	}

	/**
	 * This method initializes searchButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new IFButton();
			searchButton.setText("Suchen");
			searchButton.setActionCommand("SHOW");
		}
		return searchButton;
	}

	/**
	 * Returns the search button only while it is enabled and keyboard focus is somewhere inside
	 * this panel, for example in the value field; otherwise null. The focus owner is read from the
	 * parent dialog, so the panel must sit in one.
	 */
	public JButton getFocusedSearchButton()
	{
		if (getSearchButton().isEnabled())
		{

			Component focused = getParentDialog().getFocusOwner();
			if (focused != null)
			{
				if (SwingUtilities.isDescendingFrom(focused, this))
				{
					return getSearchButton();
				}				
			}
		}
		
		return null;
	}
}
