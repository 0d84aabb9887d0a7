/*
 * Lays out a label, a two-choice radio group and a CaseSearchPanel in one row and turns their
 * state into the filter of the CaseManagerController model. Choosing the first radio disables the
 * search panel and clears the filter. Choosing the second enables it, and the panel's criteria
 * string becomes a FilterCondition. Input changes from the radio group or the search panel, and
 * the "SHOW" command, all go through applyFilter, which reads getCondition and sets the model's
 * filter. The model must already be set before any of these arrive, because applyFilter casts and
 * uses it directly.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.resource.FormsMessages;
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

public class CaseFilterPanel extends IFPanel implements InputValueListener
{
	private IFRadioPanel radioPanel = null;
	private IFRadioButton allRadio = null;
	private IFRadioButton filteredRadio = null;
	private JLabel displayLabel = null;
	private CaseSearchPanel filterPanel = null;

	public CaseFilterPanel()
	{
		super();
		initialize();
	}

	private void initialize()
	{

		displayLabel = new JLabel();

		GridBagConstraints gcRadioPanel = new GridBagConstraints();
		GridBagConstraints gcFilterPanel = new GridBagConstraints();
		GridBagConstraints gcLabel = new GridBagConstraints();

		this.setLayout(new GridBagLayout());
		this.setSize(743, 80);
		gcLabel.gridx = 0;
		gcLabel.gridy = 0;
		gcLabel.insets = new java.awt.Insets(0, 4, 0, 4);

		displayLabel.setText(FormsMessages.getString("search.display"));
		gcRadioPanel.gridx = 1;
		gcRadioPanel.gridy = 0;
		gcRadioPanel.insets = new Insets(0, 0, 0, 4);

		gcFilterPanel.gridx = 2;
		gcFilterPanel.gridy = 0;
		// The filter panel takes all spare horizontal width and hugs the left edge, so the label
		// and radios keep their natural size.
		gcFilterPanel.weightx = 1.0;
		gcFilterPanel.anchor = java.awt.GridBagConstraints.WEST;
		gcFilterPanel.insets = new java.awt.Insets(0, 0, 0, 0);

		this.add(displayLabel, gcLabel);
		this.add(getRadioPanel(), gcRadioPanel);
		this.add(getFilterPanel(), gcFilterPanel);

		// The start state is "all" with the search panel disabled, which matches getCondition
		// returning null. The listeners are registered only after this, so this initial selection
		// does not reach onInputValueChanged through them.
		getRadioPanel().selectIndex(0);
		getFilterPanel().setEnabled(false);

		getRadioPanel().addInputValueListener(this);
		getFilterPanel().addInputValueListener2((InputValueListener) this);
	}

	/**
	 * Built once on first use. The "all" radio goes into grid column 0 and the "filtered" radio
	 * into column 1; the rest of the class reads index 0 as "all" and index 1 as "filtered".
	 */
	private IFRadioPanel getRadioPanel()
	{

		if (radioPanel == null)
		{
			radioPanel = new IFRadioPanel();
			GridBagConstraints gccAllRadio = new GridBagConstraints();
			GridBagConstraints gccFilteredRadio = new GridBagConstraints();

			radioPanel.setLayout(new GridBagLayout());

			gccAllRadio.gridx = 0;
			gccAllRadio.gridy = 0;
			gccAllRadio.insets = new Insets(0, 4, 0, 0);
			gccFilteredRadio.gridx = 1;
			gccFilteredRadio.gridy = 0;

			radioPanel.add(getAllRadio(), gccAllRadio);
			radioPanel.add(getFilteredRadio(), gccFilteredRadio);
		}
		return radioPanel;
	}

	private IFRadioButton getAllRadio()
	{
		if (allRadio == null)
		{
			allRadio = new IFRadioButton();
			allRadio.setText(FormsMessages.getString("search.all"));
			allRadio.setMargin(new java.awt.Insets(0, 0, 0, 0));
		}
		return allRadio;
	}

	private IFRadioButton getFilteredRadio()
	{
		if (filteredRadio == null)
		{
			filteredRadio = new IFRadioButton();
			filteredRadio.setText(FormsMessages.getString("search.filtered"));
			filteredRadio.setMargin(new java.awt.Insets(0, 0, 0, 0));

		}
		return filteredRadio;
	}

	private CaseSearchPanel getFilterPanel() 
	{
		if (filterPanel == null)
			filterPanel = new CaseSearchPanel();
		return filterPanel;
	}
	/**
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.swing.event.InputValueListener#onInputValueChanged(com.calbetra.swing.event.InputValueEvent)
	 */
	public void onInputValueChanged(InputValueEvent event)
	{

		// Only radio events change whether the search panel is enabled. Search-panel edits skip
		// this check but still reapply the filter, so typing in the criteria re-filters the list
		// at once.
		if (event.getSource() == getRadioPanel())
		{
			getFilterPanel().setEnabled(getRadioPanel().getSelectedIndex() == 1);
		}
		applyFilter();
	}
	/**
	 * @return the filter condition, or null if all cases are shown
	 */
	public String getCondition()
	{
		// Index 0 gives null, so applyFilter clears the filter. Any other index returns the search
		// panel's criteria unchanged, even when that string is empty.
		if (getRadioPanel().getSelectedIndex() == 0)
		{
			return null;
		}
		else
		{
			return getFilterPanel().getCriteria();
		}
	}

	public void applyFilter()
	{
		CaseManagerController model = (CaseManagerController) getModel();
		String condition = getCondition();
		if (condition != null)
		{
			// FilterCondition splits the string on tabs into field name, operator code and an
			// optional value. For example, "name\tCT\tsmith" matches items whose name property
			// contains "smith", ignoring case. The string needs at least the field and the
			// operator tokens, or StringTokenizer throws.
			model.setFilter(new FilterCondition(condition));
		}
		else
		{
			model.setFilter((FilterCondition) null);
		}
	}

	/**
	 * Reapplies the filter when the panel is shown.
	 */
	@Override
	public void executeCommand(Component source, String command, Object argument)
	{
		if ("SHOW".equals(command))
		{
			applyFilter();
		}
		else
		{
			super.executeCommand(source, command, argument);
		}
	}
}
