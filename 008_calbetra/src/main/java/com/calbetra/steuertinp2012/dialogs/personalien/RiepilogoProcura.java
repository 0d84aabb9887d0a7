/*
 * Shows the powers of attorney stored in the form model as a one-column table, with buttons to add
 * and cancel entries. initialize builds the widgets and the column. afterModelSet must then run to
 * bind the table to the model, since before that the table has no data. Clicking a row's button
 * opens a Vertretungsvollmacht dialog for that row, and the heirCommunity flag from setDipData
 * picks which of two dialog classes opens. The remove button is enabled only while rows exist and
 * one is selected; refreshButtonStates recomputes this after model binding, after every command
 * and on every selection change.
 */
package com.calbetra.steuertinp2012.dialogs.personalien;

import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableSelectionModel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.CommandListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class RiepilogoProcura extends FormsMainPanel implements IFTableSelectionListener, CommandListener
{
	private static final long serialVersionUID = -3563362635902648536L;

	private JLabel textLine1Label = null;

	private JPanel textPanel = null;

	private JPanel wizardContentPane = null;

	private IFLabel zoomIcon = null;

	private JButton addButton = null;

	private JPanel buttonPanel = null;

	private JButton removeButton = null;

	private IFTable table = null;

	private JScrollPane tableScroller = null;

	private JLabel infoLabel = null;
	
	/**
	 * Set only by setDipData and read when a row button is clicked, so its value at click time
	 * picks the dialog class; false until data with the matching entry arrives.
	 */
	private boolean heirCommunity = false;

	/**
	 * No args constructor for RiepilogoProcura
	 */
	public RiepilogoProcura()
	{
		super();
		// Builds the whole layout and the table column at construction, so the panel is complete
		// before any model is set.
		initialize();
	}

	/**
	 * Return the addButton
	 * @return JButton
	 */
	private JButton getAddButton()
	{
		if (addButton == null)
		{
			addButton = new JButton();
			addButton.setName("AddButton");
			addButton.setText(" Nuova procura ");
			// Same command name that executeCommand answers by appending a row.
			addButton.setActionCommand("TAB_ADD_ROW");
		}
		return addButton;
	}

	/**
	 * This method initializes JLabel1
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getInfoLabel()
	{
		if (infoLabel == null)
		{
			infoLabel = new JLabel();
			infoLabel.setName("JLabel1");
			infoLabel.setText("Per immettere o verificare dati");
		}
		return infoLabel;
	}

	/**
	 * Return the ButtonPanel
	 * @return JPanel
	 */
	private JPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			buttonPanel = new JPanel();
			buttonPanel.setName("JPanel1");
			buttonPanel.setLayout(createGridLayout());
		}
		return buttonPanel;
	}

	/**
	 * This method initializes GridLayout
	 *
	 * @return GridLayout 
	 */
	private GridLayout createGridLayout()
	{
		Object o = null;

		GridLayout layout = new GridLayout();
		layout.setHgap(4);
		layout.setColumns(2);
		return layout;
	}

	/**
	 * Return the removeButton
	 * @return JButton
	 */
	private JButton getRemoveButton()
	{
		if (removeButton == null)
		{
			removeButton = new JButton();
			removeButton.setName("RemoveButton");
			removeButton.setText("Annulla procura");
			removeButton.setActionCommand("TAB_DEL_ROW");
		}
		return removeButton;
	}

	/**
	 * This method initializes Table
	 *
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getTable()
	{
		if (table == null)
		{
			table = new IFTable();
			table.setName("Table");
			table.setVisibleRowCount(4);
			table.setBounds(0, 0, 770, 302);
		}
		return table;
	}

	/**
	 * Returns the tableScroller
	 * @return JScrollPane
	 */
	private JScrollPane getTableScroller()
	{
		if (tableScroller == null)
		{
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			// With the vertical bar always shown, the viewport width stays the same whether or not
			// the rows overflow the visible area.
			tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			tableScroller.setViewportView(getTable());
		}
		return tableScroller;
	}

	/**
	 * Return the Text line 1 label
	 * @return JLabel
	 */
	private JLabel getTextLine1Label()
	{
		if (textLine1Label == null)
		{
			textLine1Label = new JLabel();
			textLine1Label.setName("textZeile1");
			textLine1Label.setText("riguardanti una procura, cliccare sull'icona");
		}
		return textLine1Label;
	}

	/**
	 * This method initializes TextZusammenzug
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTextPanel()
	{
		if (textPanel == null)
		{
			textPanel = new JPanel();
			textPanel.setName("TextZusammenzug");
			textPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			// A gridheight of 0 equals GridBagConstraints.REMAINDER, so the icon at column 1, row
			// 1 is the last cell in its column.
			gridBagConstraints.gridheight = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 8, 0, 2);
			GridBagConstraints consGridBagConstraints = new GridBagConstraints();
			consGridBagConstraints.gridx = 0;
			consGridBagConstraints.gridy = 1;
			consGridBagConstraints.anchor = GridBagConstraints.WEST;
			consGridBagConstraints.insets = new Insets(0, 0, 0, 4);
			// The cells read as one sentence: the info label at column 0 row 0, the second text
			// line below it at row 1, and the zoom icon to its right, which uses the same "view"
			// icon name as the table's button column.
			textPanel.add(getZoomIcon(), gridBagConstraints);
			// getTextPanel() here returns the panel under construction because the field is
			// already assigned, so no second panel is built.
			getTextPanel().add(getTextLine1Label(), consGridBagConstraints);
			GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
			consGridBagConstraints1.gridx = 0;
			consGridBagConstraints1.gridy = 0;
			consGridBagConstraints1.anchor = GridBagConstraints.WEST;
			consGridBagConstraints1.insets = new Insets(0, 0, 0, 4);
			getTextPanel().add(getInfoLabel(), consGridBagConstraints1);
		}
		return textPanel;
	}

	/**
	 * This method initializes WizardContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getWizardContentPane()
	{
		if (wizardContentPane == null)
		{
			wizardContentPane = new JPanel();
			wizardContentPane.setName("WizardDialogContentPane");
			wizardContentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(12, 12, 0, 12);
			GridBagConstraints consGridBagConstraints = new GridBagConstraints();
			consGridBagConstraints.gridx = 0;
			consGridBagConstraints.gridy = 2;
			consGridBagConstraints.gridheight = 3;
			consGridBagConstraints.fill = GridBagConstraints.VERTICAL;
			consGridBagConstraints.anchor = GridBagConstraints.WEST;
			consGridBagConstraints.insets = new Insets(4, 12, 4, 12);
			GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
			consGridBagConstraints1.gridx = 0;
			consGridBagConstraints1.gridy = 1;
			consGridBagConstraints1.anchor = GridBagConstraints.EAST;
			consGridBagConstraints1.insets = new Insets(4, 12, 4, 12);
			// Column 0 holds the text panel at row 0, the button panel at row 1 and the table
			// scroller over rows 2 to 4, stretched vertically. Column 1 holds the add and remove
			// buttons at rows 2 and 3, anchored top right beside the table.
			wizardContentPane.add(getTextPanel(), gridBagConstraints);
			wizardContentPane.add(getTableScroller(), consGridBagConstraints);
			getWizardContentPane().add(getButtonPanel(), consGridBagConstraints1);
			GridBagConstraints consGridBagConstraints2 = new GridBagConstraints();
			consGridBagConstraints2.gridx = 1;
			consGridBagConstraints2.gridy = 2;
			consGridBagConstraints2.anchor = GridBagConstraints.NORTHEAST;
			consGridBagConstraints2.insets = new Insets(4, 0, 4, 12);
			GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();
			consGridBagConstraints3.gridx = 1;
			consGridBagConstraints3.gridy = 3;
			consGridBagConstraints3.anchor = GridBagConstraints.NORTHEAST;
			consGridBagConstraints3.insets = new Insets(4, 0, 4, 12);
			wizardContentPane.add(getAddButton(), consGridBagConstraints2);
			wizardContentPane.add(getRemoveButton(), consGridBagConstraints3);
		}
		return wizardContentPane;
	}

	/**
	 * Returns the zoomIcon
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getZoomIcon()
	{
		if (zoomIcon == null)
		{
			zoomIcon = new IFLabel();
			zoomIcon.setName("ZoomInIcon");
			zoomIcon.setIconName("view");
			zoomIcon.setIconSize(0);
			zoomIcon.setText("");
		}
		return zoomIcon;
	}

	/**
	 * Initialize this panel
	 */
	private void initialize()
	{
		setName("GestioneProcure");
		setResizable(true);
		setSize(420, 287);
		setWantsShadowModel(false);
		setTitle("Procura / Rappresentanza - Riepilogo");
		setFormTitle("rappresentare");
		add(getWizardContentPane(), BorderLayout.CENTER);
		// Neither button can become the root pane's default button, so pressing Enter does not
		// trigger add or cancel.
		getAddButton().setDefaultCapable(false);
		getRemoveButton().setDefaultCapable(false);
		// The header and the table share one column model, so a column added later shows in both
		// and stays aligned.
		TableColumnModel columnModel = new TableColumnModel();
		IFTableHeader tableHeader = new IFTableHeader(columnModel, getTable());
		getTableScroller().setColumnHeaderView(tableHeader);
		getTable().setColumnModel(columnModel);
		
		// Selection changes call back into selectionChanged, which keeps the remove button in
		// step.
		IFTableSelectionModel selectionModel = new IFTableSelectionModel(false);
		getTable().setSelectionModel(selectionModel);
		selectionModel.addTableSelectionListener(this);
		
		// Both buttons report to this panel, and their action commands are the names
		// executeCommand compares.
		getAddButton().addActionListener(this);
		getRemoveButton().addActionListener(this);
		// This read-only number column is not added to the column model itself; it is handed to
		// the button column's constructor below.
		NumberColumn numberColumn = new NumberColumn("", -1, 15);
		numberColumn.setReadonly(true);
		ButtonColumn buttonColumn = new ButtonColumn("No. procura", -1, new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("view", 0, true))), new TableButtonListener()
		{
			public void onButtonEvent(com.calbetra.swing.event.TableButtonEvent event)
			{
				// Row indexes start at 0 and procura numbers start at 1, so clicking row 0 opens
				// procura 1 and row 2 opens procura 3. When the flag is set, the dialog class from
				// the other package opens; otherwise the same-package one opens, and both get the
				// same form model.
				if (heirCommunity)
				{
					com.calbetra.steuertice2012.dialogs.personalien.Vertretungsvollmacht vertretungsvollmacht = new com.calbetra.steuertice2012.dialogs.personalien.Vertretungsvollmacht(getFrame());
					vertretungsvollmacht.setProcuraNumber(event.getRow() + 1);
					vertretungsvollmacht.setFormModel(getModel());
					vertretungsvollmacht.setVisible(true);
				}
				else
				{
					Vertretungsvollmacht vertretungsvollmacht = new Vertretungsvollmacht(getFrame());
					vertretungsvollmacht.setProcuraNumber(event.getRow() + 1);
					vertretungsvollmacht.setFormModel(getModel());
					vertretungsvollmacht.setVisible(true);
				}
			};
		}, numberColumn);
		
		buttonColumn.setRenderMode(ButtonColumn.RENDER_TEXT);
		buttonColumn.setReadonly(true);
		columnModel.addColumn(buttonColumn);
		// With a null background, the table takes its parent's background under AWT's
		// inherited-background rule.
		getTable().setBackground(null);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormsMainPanel#afterModelSet()
	 */
	@Override
	public void afterModelSet()
	{
		// Each call builds a new ProcuraTableModel from the "V" node, with "V1" as the name and
		// the "V1_INDEX" list added. An element of another type makes the casts throw
		// ClassCastException.
		ProcuraTableModel model = new ProcuraTableModel((FormsetNode) getModel().findElement("V"), "V1");
		model.addList((IFList) getModel().findElement("V1_INDEX"));
		getTable().setModel3(model);
		// The row count now comes from the model, so the remove button is re-evaluated.
		refreshButtonStates();
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.table.CommandListener#executeCommand(java.awt.Component, java.lang.String, java.lang.Object)
	 */
	@Override
	public void executeCommand(Component component, String commandName, Object parameter)
	{
		if (commandName.equals("TAB_DEL_ROW"))
		{
			// Only a dialog result of 0 deletes the row; any other result leaves the table as it
			// is.
			if (Alert.showYesNoDialog(getFrame(), "Annullamento procura concessa", "\u00c8 sicuro di voler annullare una procura concessa precedentemente?") == 0)
			{
				getTable().deleteRow();
			}
		}
		else if (commandName.equals("TAB_ADD_ROW"))
		{
			getTable().appendRow();
		}
		else
		{
			super.executeCommand(component, commandName, parameter);
		}
		// Runs after every branch, including a declined deletion and delegated commands, because
		// the row count or selection may have changed.
		refreshButtonStates();
	}

	/**
	 * Enables or disbales the remove button (if a row is selected or not)
	 */
	private void refreshButtonStates()
	{
		// Both tests matter. With 3 rows and no selection the index is -1 and the button is
		// disabled, and with 0 rows it is disabled whatever the index is. The add button is never
		// disabled here.
		getRemoveButton().setEnabled(getTable().getRowCount2() > 0 && getTable().getSelectedRowIndex() != -1);
	}

	/**
	 * Listener callback registered in initialize.
	 */
	public void selectionChanged(IFTableSelectionEvent event)
	{
		refreshButtonStates();
	}	  
	
	/**
	 * Reads whether the data belongs to a community of heirs
	 */
	@Override
	public void setDipData(Hashtable data)
	{
		if (data != null)
		{
			// The match is exact and case-sensitive: only the String "yes" sets true, while "Yes",
			// a missing key or any other value sets false. A null map keeps the previous value.
			heirCommunity = "yes".equals(data.get("erbengemeinschaft"));
		}
	}
}
