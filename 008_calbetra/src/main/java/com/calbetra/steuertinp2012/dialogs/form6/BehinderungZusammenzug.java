/*
 * Shows a summary table of persons with disability expenses, one row per person, with buttons to
 * add and remove rows and a per-row button that opens a detail dialog. Components are created
 * lazily by getters and assembled in initialize. onModelChanged then wires listeners and builds
 * the columns, and afterModelSet binds the table to list data that it looks up in the model by
 * element name. Button commands arrive in executeCommand, and each command or selection change
 * ends in updateRemoveButton.
 */
package com.calbetra.steuertinp2012.dialogs.form6;

import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.ColumnListTableModel;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.IFList;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableSelectionModel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.CommandListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Übersicht der Spesen für Behinderung pro Person.
 */
public class BehinderungZusammenzug extends FormsMainPanel implements IFTableSelectionListener, CommandListener
{
	private static final long	serialVersionUID	= -3575610933898481189L;
	private JLabel				instructionLabel	= null;
	private JPanel				summaryPanel		= null;
	private JPanel				contentPanel		= null;
	private IFLabel				viewIcon			= null;
	private JButton				addButton			= null;
	private JPanel				buttonPanel			= null;
	private JButton				removeButton		= null;
	private IFTable				table				= null;
	private JScrollPane			tableScroller		= null;

	/**
	 * This method initializes this
	 * 
	 */
	public BehinderungZusammenzug()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes addButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getAddButton()
	{
		if (addButton == null)
		{
			addButton = new JButton();
			addButton.setName("AddButton");
			addButton.setText("Aggiungi persona");
			// executeCommand compares against this action command string, so the two must stay
			// identical.
			addButton.setActionCommand("TAB_ADD_ROW");
		}
		return addButton;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			GridLayout gridLayout1 = new GridLayout();
			// A single-row GridLayout gives both buttons the same width, with a 2-pixel gap
			// between them.
			gridLayout1.setRows(1);
			gridLayout1.setHgap(2);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(gridLayout1);
			buttonPanel.setName("JPanel1");
			buttonPanel.add(getAddButton(), null);
			buttonPanel.add(getRemoveButton(), null);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes removeButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getRemoveButton()
	{
		if (removeButton == null)
		{
			removeButton = new JButton();
			removeButton.setName("RemoveButton");
			removeButton.setText("Rimuovi persona...");
			// Must match the TAB_DEL_ROW branch in executeCommand, which asks for confirmation
			// before deleting.
			removeButton.setActionCommand("TAB_DEL_ROW");
		}
		return removeButton;
	}

	/**
	 * This method initializes table
	 * 
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getTable()
	{
		if (table == null)
		{
			table = new IFTable();
			table.setName("Table");
			table.setVisibleRowCount(5);
			table.setBounds(0, 0, 770, 302);
		}
		return table;
	}

	/**
	 * This method initializes tableScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScroller()
	{
		if (tableScroller == null)
		{
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			// Because the vertical bar never appears or disappears, the viewport width stays the
			// same as rows are added past the five visible ones.
			tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// The field was assigned just above, so this nested getter call returns it without
			// building a second scroller.
			getTableScroller().setViewportView(getTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes instructionLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getInstructionLabel()
	{
		if (instructionLabel == null)
		{
			instructionLabel = new JLabel();
			instructionLabel.setName("textZeile1");
			instructionLabel.setText("Per compilare i dati per persona, cliccare la vista di dettaglio");
		}
		return instructionLabel;
	}

	/**
	 * This method initializes summaryPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSummaryPanel()
	{
		if (summaryPanel == null)
		{
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			// A gridheight of 0 equals GridBagConstraints.REMAINDER, which makes the icon the last
			// cell in its column.
			gridBagConstraints2.gridheight = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			// With weightx 1 the icon's cell takes all extra width, and the WEST anchor keeps the
			// icon right next to the label instead of drifting to the panel's far edge.
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 12);
			summaryPanel = new JPanel();
			summaryPanel.setName("TextZusammenzug");
			summaryPanel.setLayout(new GridBagLayout());
			// The icon is added first, but its gridx of 1 still places it to the right of the
			// instruction label at gridx 0.
			summaryPanel.add(getViewIcon(), gridBagConstraints2);
			summaryPanel.add(getInstructionLabel(), gridBagConstraints1);
		}
		return summaryPanel;
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel()
	{
		if (contentPanel == null)
		{
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			// The rows stack the summary text (row 0), the buttons aligned to the right (row 1)
			// and the table (row 2).
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
			contentPanel = new JPanel();
			contentPanel.setName("WizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getTableScroller(), gridBagConstraints3);
			contentPanel.add(getButtonPanel(), gridBagConstraints4);
			contentPanel.add(getSummaryPanel(), gridBagConstraints5);
		}
		return contentPanel;
	}

	/**
	 * This method initializes viewIcon
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getViewIcon()
	{
		if (viewIcon == null)
		{
			viewIcon = new IFLabel();
			viewIcon.setName("ZoomInIcon");
			viewIcon.setIconName("view");
			viewIcon.setIconSize(0);
			viewIcon.setText("");
		}
		return viewIcon;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		this.setName("LiegenschaftenZusammenzug");
		this.setCancelable(false);
		this.setWantsShadowModel(false);
		this.setResizable(true);
		// The initial size is 644 by 287 pixels. Resizing stays allowed so the user can enlarge
		// the table.
		this.setSize(644, 287);
		this.setTitle("Spese per disabilità - Riepilogo");
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
	}

	@Override
	public void onModelChanged()
	{
		// Turning off default capability stops either button from becoming the root pane's default
		// button, so Enter cannot add or remove a row.
		getAddButton().setDefaultCapable(false);
		getAddButton().addActionListener(this);
		getRemoveButton().setDefaultCapable(false);
		getRemoveButton().addActionListener(this);
		// Each call builds a new column model, header and selection model and installs them on the
		// table, replacing any earlier ones.
		TableColumnModel columnModel = new TableColumnModel();
		IFTableHeader tableHeader = new IFTableHeader(columnModel, getTable());
		getTableScroller().setColumnHeaderView(tableHeader);
		getTable().setColumnModel(columnModel);
		IFTableSelectionModel selectionModel = new IFTableSelectionModel(false);
		getTable().setSelectionModel(selectionModel);
		// Selection changes reach selectionChanged, which keeps the remove button's enabled state
		// in step with the selection.
		selectionModel.addSelectionListener(this);
		// This index column is not added to the column model itself. It is handed to the button
		// column, which uses it for its text rendering.
		IFTableColumn indexColumn = new NumberColumn("", "F6Z1_Index", 3);
		indexColumn.setReadonly(true);
		ButtonColumn buttonColumn = new ButtonColumn("No.", -1, new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath("view", 0, true))),
				new TableButtonListener()
				{

					public void onButtonEvent(TableButtonEvent event)
					{
						// Öffnet die Detailansicht der angeklickten Person
						IFDialog dialog = WizardFormDialog.createFromPanel(new Behinderung(), getFrame());
						// The detail dialog receives the clicked row's index and this panel's
						// model, so it shows that person's entry from the same data.
						dialog.setShadowIndex(event.getRowIndex());
						dialog.setModel2(getModel());
						dialog.setVisible(true);
					}
				}, indexColumn);
		buttonColumn.setRenderMode(ButtonColumn.RENDER_TEXT);
		buttonColumn.setReadonly(true);
		columnModel.addColumn(buttonColumn);
		// The title and total columns are read-only here. Their values can only be changed through
		// the detail dialog.
		IFTableColumn titleColumn = new TextColumn("Persone", "F6Z1_Bezeichnung", 30);
		titleColumn.setReadonly(true);
		columnModel.addColumn(titleColumn);
		IFTableColumn daysColumn = new NumberColumn("Spese 2012", "F6Z1_Total", 10);
		daysColumn.setReadonly(true);
		columnModel.addColumn(daysColumn);
		// A null background makes Swing inherit the parent's background instead of using the
		// table's default.
		getTable().setBackground(null);
	}

	@Override
	public void afterModelSet()
	{
		// The list model takes its rows from the F6Z node under the F6Z1 prefix. Its columns are
		// added in the same order as the visible columns: index, name, then total.
		ColumnListTableModel listModel = new ColumnListTableModel((FormsetNode) getModel().findElement("F6Z"), "F6Z1");
		listModel.addColumn((IFList) getModel().findElement("F6Z1_Index"));
		listModel.addColumn((IFList) getModel().findElement("F6Z1_Bezeichnung"));
		listModel.addColumn((IFList) getModel().findElement("F6Z1_Total"));
		getTable().setModel3(listModel);
		// This sets the button's state for the data just loaded. With no row selected, removal
		// starts disabled.
		updateRemoveButton();
	}

	@Override
	public void executeCommand(Component source, String command, Object closure)
	{
		if (command.equals("TAB_DEL_ROW"))
		{
			// Only a result of 0 from the OK/Cancel dialog deletes the selected row. Any other
			// result, such as cancelling, leaves the rows unchanged.
			if (Alert.showOkCancelText(getFrame(), "Rimuovi modulo", "È sicuro di voler rimuovere l'intero modulo e tutti i dati che lo riguardano?") == 0)
			{
				getTable().deleteRow();
			}
		}
		else if (command.equals("TAB_ADD_ROW"))
		{
			// A new row is appended at the end. The user then fills in that person's data through
			// the row's detail button.
			getTable().appendRow();
		}
		else
		{
			// Commands other than the two table commands are passed on to the superclass
			// unchanged.
			super.executeCommand(source, command, closure);
		}
		// This runs after every branch, including the superclass call, because any command may
		// have changed the row count or the selection.
		updateRemoveButton();
	}

	private void updateRemoveButton()
	{
		// Example: with 3 rows and none selected, the index is -1 and the button is disabled. With
		// 0 rows it is disabled whatever the selection.
		getRemoveButton().setEnabled(getTable().getRowCount2() > 0 && getTable().getSelectedRowIndex() != -1);
	}

	/**
	 * The selection model registered in onModelChanged calls this method on every change, so the
	 * remove button follows the current selection.
	 */
	public void selectionChanged(IFTableSelectionEvent event)
	{
		updateRemoveButton();
	}
}
