/*
 * Builds a panel with one editable table of supported persons, whose columns cover name, birth
 * year, relationship, domicile, amount and a note button, each bound to its own field id.
 * initialize sets up the panel, adds the table, and then adds the columns in display order.
 */
package com.calbetra.steuertinp2012.dialogs.personalien;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2012.dialogs.ComboUtilities;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class UnterstuetztePersonen extends FormsMainPanel
{
	private static final long serialVersionUID = 1701821971664283268L;

	private IFTableEditorPanel table = null;

	public UnterstuetztePersonen()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes Table
	 *
	 * @return com.calbetra.swing.table.IFTableEditorPanel
	 */
	private IFTableEditorPanel getTable()
	{
		if (table == null)
		{
			// Any failure while creating or configuring the table goes to handleException. If the
			// constructor itself throws, the field stays null and the next call tries again.
			try
			{
				table = new IFTableEditorPanel();
				table.setName("Table");
				table.setRowGap(6);
				table.setTitle("Persone bisognose domiciliate in Svizzera al cui sostentamento il contribuente provvede (allegare documentazione)");
				table.setModelId4("F11OV2TAB");
				table.setUpdateMode4(2);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return table;
	}

	/**
	 * This method initializes this panel
	 *
	 */
	private void initialize()
	{
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		setLayout(new GridBagLayout());
		setFormTitle("persone_bisognose");
		setSize(new Dimension(631, 318));
		setName("ErfassungKinder");
		setTitle("Persone bisognose");
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridx = 0;
		// The weights and BOTH fill give the table all extra space in the panel.
		gridBagConstraints.weighty = 100.0D;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		add(getTable(), gridBagConstraints);
		IFTableColumn column = new TextColumn("Nome, cognome", "F11_UPerName", 15);
		column.setMandatory(true);
		getTable().addColumn(column);
		NumberColumn numberColumn = new NumberColumn("Anno di nascita", "F11_UPerGeb", 8);
		numberColumn.setMandatory(true);
		// Without grouping, a year such as 1975 shows with no thousands separator; the limits
		// accept 1890 to 2100.
		numberColumn.setGrouping(false);
		numberColumn.setMinValue(1890.0D);
		numberColumn.setMaxValue(2100.0D);
		getTable().addColumn(numberColumn);
		ComboColumn comboColumn = new ComboColumn("Rapporto di parentela", "F11_UPerBez", 140);
		ComboUtilities.fillRelationships(comboColumn);
		// The editable combo accepts a typed relationship that is not among the prepared entries.
		comboColumn.setEditable(true);
		getTable().addColumn(comboColumn);
		getTable().addColumn(new TextColumn("Domicilio", "F11_UPerDom", 14));
		getTable().addColumn(new NumberColumn("Onere in Fr.", "F11_UPerBetr", 9));
		// The note column gets the same id string the table received through setModelId4.
		getTable().addColumn(new NoteButtonColumn("", "F11OV2TAB"));
	}
}
