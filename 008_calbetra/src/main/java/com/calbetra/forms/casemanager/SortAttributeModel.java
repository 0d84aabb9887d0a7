package com.calbetra.forms.casemanager;

import com.calbetra.forms.model.DocumentApplication;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo model of the case sort dialog: every case list column (casemanager.colsrcN, titled by
 * casemanager.coltitleN) ascending and descending, as SortOption items.
 */
public class SortAttributeModel extends DefaultComboBoxModel
{
	public SortAttributeModel()
	{
		super();
		int index = 0;
		String source = DocumentApplication.getConfigString("casemanager.colsrc" + index);
		while (source != null)
		{
			// a leading hyphen in the column source is not part of the attribute name
			if (source.length() > 1 && source.charAt(0) == '-')
				source = source.substring(1);
			String title = DocumentApplication.getConfigString("casemanager.coltitle" + index);
			if (title == null)
				title = source;
			addElement(new SortOption(source, title, true));
			addElement(new SortOption(source, title, false));
			index++;
			source = DocumentApplication.getConfigString("casemanager.colsrc" + index);
		}
	}

	/**
	 * @return the sort token of the selected option, or "" when nothing is selected
	 */
	public String getSelectedAttribute()
	{
		SortOption option = (SortOption) getSelectedItem();
		return option != null ? option.getAttribute() : "";
	}

	/**
	 * Selects the option whose sort token is the given one; an unknown token changes nothing.
	 */
	public void selectAttribute(String attribute)
	{
		for (int i = 0; i < getSize(); i++)
		{
			SortOption option = (SortOption) getElementAt(i);
			if (option.getAttribute().equals(attribute))
			{
				setSelectedItem(option);
				return;
			}
		}
	}
}
