/*
 * Shows a form panel whose single editable table, bound to model id "F91_AllgAndere", lists other
 * persons by name, first name and place of residence, with an empty spacer panel in the row below.
 * The constructor runs initialize, which builds the layout once through lazy getters. Each model
 * change calls fillPanels. That call reloads spouse info every time, but adds the three text
 * columns only on the first run, guarded by columnsAdded.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class AbzugKrankheitUnfallAndere extends FormMainPanel {

	private JPanel contentPane = null;
	private TableEditorPanel table = null;
	private JPanel spacerPanel = null;
	/**
	 * Never reset once set, so the columns are created once for the lifetime of this panel no
	 * matter how many model changes follow.
	 */
	private boolean columnsAdded = false;
	
	/**
	 * This is the default constructor
	 */
	public AbzugKrankheitUnfallAndere()
	{
		super();
		initialize();
	}

	private JPanel getContentPane()
	{
		if (contentPane == null)
		{
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();  //  @jve:decl-index=0:
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			// The spacer has no weight, so it keeps its preferred height and never competes with
			// the table for space.
			gridBagConstraints3.insets = new Insets(0, 0, 0, 18);
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();  //  @jve:decl-index=0:
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			// Only this row has non-zero weights, so the table takes all extra width and height
			// when the dialog grows.
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 12, 0);
			contentPane.add(getTable(), gridBagConstraints2);
			contentPane.add(getSpacerPanel(), gridBagConstraints3);
		}
		return contentPane;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getTable()
	{
		if (table == null)
		{
			table = new TableEditorPanel();
			table.setName("AndereTable");
			table.setTableUpdateMode(3);
			table.setTableModelId("F91_AllgAndere");
		}
		return table;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		setCancelable(false);
		setName("anderePers");
		setSize(631, 346);
		setDialogTitle("Andere Personen");
		this.add(getContentPane(), BorderLayout.CENTER);

	}


	/**
	 * The three columns are added on the first call only, so later calls do not
	 * repeat Name, Vorname and Wohnort.
	 */
	public void fillPanels()
	{		
		// Runs before the guard, so spouse info is refreshed on every model change even after the
		// columns exist.
		DialogUtilities.loadSpouseInfo(getModel());
		if (columnsAdded) return;
		columnsAdded = true;
		// The last argument is 30 for Name against 15 for each of the other two columns.
		getTable().addColumn(
				new TextColumn("Name", "F91_name", 30));
		getTable().addColumn(
				new TextColumn("Vorname", "F91_vorname", 15));
		getTable().addColumn(
				new TextColumn("Wohnort", "F91_wohnort", 15));
	}

	
	/**
	 * This method initializes spacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerPanel()
	{
		if (spacerPanel == null)
		{
			spacerPanel = new JPanel();
			spacerPanel.setLayout(new GridBagLayout());
		}
		return spacerPanel;
	}


	public void onModelChanged() {
		// The superclass handling runs first, and only then are the panels filled from the new
		// model.
		super.onModelChanged();
		fillPanels();
	}
}
