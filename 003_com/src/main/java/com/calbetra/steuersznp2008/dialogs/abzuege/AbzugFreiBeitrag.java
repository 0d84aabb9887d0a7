/*
 * Builds a form panel for listing voluntary contributions to charitable institutions: a table
 * bound to model id F81_FREIWB with payment date, institution, description and amount columns,
 * editor buttons for that table, and a read-only total bound to F81_ZuwendungenTotal. Each
 * component is created lazily by its getter and cached in its field, so repeated calls during
 * layout return the same instance. The constructor lays everything out once, while the columns are
 * added in defineColumns, which runs from onModelChanged after the superclass has handled the new
 * model. The info button sends its 'INFO' command to this panel, which opens the matching info
 * dialog.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog: Zuwendungen an gemeinnuetzige Institutionen
 */

public class AbzugFreiBeitrag extends FormMainPanel
{
	/**
	 * Each component field is null until its getter first runs, and each getter fills its field
	 * only once.
	 */
	private JPanel contentPane = null;
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	private IFInfoButton infoButton = null;
	private JPanel totalPanel = null;
	private IFTable table = null;
	private JScrollPane tableScroller = null;
	private TableEditorPanel2 editorButtons = null;

/**
	 * Creates the panel and initializes its layout
	 * 
	 */
	public AbzugFreiBeitrag()
	{
		super();
		initLayout();
	}
	/**
	 * This method initializes editorButtons	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel2		
	 */
	private TableEditorPanel2 getEditorButtons() {
		// The buttons are tied to the table later, in initLayout, not here.
		if (editorButtons == null) {
			editorButtons = new TableEditorPanel2();
			editorButtons.setName("EditorButtons");
		}
		return editorButtons;
	}
	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane()
	{
		if(contentPane == null)
		{
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			// Row 0 holds the info button and the editor buttons, row 1 the table and row 2 the
			// total panel; only row 1 has weight, so it alone grows when the panel is resized.
			GridBagConstraints gridbagconstraints = new GridBagConstraints();
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 1;
			// The table scroller takes all spare space in row 1.
			gridbagconstraints.fill = GridBagConstraints.BOTH;
			gridbagconstraints.anchor = GridBagConstraints.EAST;
			gridbagconstraints.weightx = 1.0D;
			gridbagconstraints.weighty = 1.0D;
			gridbagconstraints.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
			gridbagconstraints1.gridx = 0;
			gridbagconstraints1.gridy = 0;
			// The info button and the editor buttons both sit in row 0, column 0, pulled to
			// opposite sides by their anchors.
			gridbagconstraints1.anchor = GridBagConstraints.WEST;
			gridbagconstraints1.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
			gridbagconstraints2.gridx = 0;
			gridbagconstraints2.gridy = 2;
			// The right inset of 18 keeps the total field away from the right edge.
			gridbagconstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridbagconstraints2.insets = new Insets(4, 0, 0, 18);
			GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
			gridbagconstraints3.gridx = 0;
			gridbagconstraints3.gridy = 0;
			// Anchored east, the editor buttons sit at the right end of row 0, opposite the info
			// button.
			gridbagconstraints3.anchor = GridBagConstraints.EAST;
			gridbagconstraints3.insets = new Insets(0, 4, 4, 0);
			contentPane.add(getTableScroller(), gridbagconstraints);
			contentPane.add(getInfoButton(), gridbagconstraints1);
			contentPane.add(getTotalPanel(), gridbagconstraints2);
			contentPane.add(getEditorButtons(), gridbagconstraints3);
		}
		return contentPane;
	}
	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() 
	{
		if (infoButton == null) 
		{
			infoButton = new IFInfoButton();
			infoButton.setName("InfoButton");
			// executeCommand checks for exactly this command string.
			infoButton.setActionCommand("INFO");
		}
		return infoButton;
	}
	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total der freiwilligen Beiträge an ausschliesslich gemeinnützige Institutionen");
		}
		return totalLabel;
	}
	/**
	 * This method initializes totalPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalPanel()
	{
		if(totalPanel == null)
		{
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridbagconstraints = new GridBagConstraints();
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 0;
			gridbagconstraints.anchor = GridBagConstraints.WEST;
			// The label takes all spare width and anchors west, pushing the total field to the
			// right end of the panel.
			gridbagconstraints.weightx = 1.0D;
			// The field is already set at this point, so getTotalPanel() returns the same panel
			// instead of recursing.
			getTotalPanel().add(getTotalLabel(), gridbagconstraints);
			GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
			// Column 1 stays empty, so the field simply follows the label.
			gridbagconstraints1.gridx = 2;
			gridbagconstraints1.gridy = 0;
			getTotalPanel().add(getTotalField(), gridbagconstraints1);
		}
		return totalPanel;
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
			table.setBounds(0, 0, 160, 120);
			table.setModelId("F81_FREIWB");
			table.setVisibleRowCount(10);
			table.setUpdateMode(3);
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
			// An ever-present vertical scroll bar keeps the column widths stable whether or not the
			// rows overflow.
			tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// tableScroller is already set, so this call returns the same scroller instead of
			// recursing.
			getTableScroller().setViewportView(getTable());
		}
		return tableScroller;
	}
	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() 
	{
		if(totalField == null) 
		{
			totalField = new IFIntegerField();
			totalField.setName("Total02");
			// The total is only shown, never typed in; its value comes from the model under
			// F81_ZuwendungenTotal.
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("F81_ZuwendungenTotal");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}
	/**
	 * This method initializes this
	 */
	private void initLayout()
	{
		setName("AbzugFreiBeitrag");
		setSize(718, 463);
		setCaption("Freiwillige Beiträge an ausschliesslich gemeinnützige Institutionen");
		add(getContentPane(), "Center");
		// The header is built from the table's columns as they stand at construction time and
		// replaces the scroller's default column header.
		TableHeaderPanel headerPanel = new TableHeaderPanel(getTable().getTableColumns(), getTable());
		setHelpTopic("gemeinnuetzige_anwendungen");
		getTableScroller().setColumnHeaderView(headerPanel);
		// Links the editor buttons to this table, so they act on its rows.
		getEditorButtons().bindTab(getTable());
		// This panel becomes the info button's action listener, with 'INFO' as the action command
		// set in getInfoButton.
		getInfoButton().addActionListener(this);	
	}

	public void defineColumns()
	{
		// Spouse details are loaded from the current model before any column is added.
		DialogUtilities.loadSpouseInfo(getModel());
		DateTableColumn datetablecolumn = new DateTableColumn("Zahlungsdatum", "F81_FreiwBeitr_ZahlDat", 10);
		// Payment dates are limited to the single year 2008, the same year as the amount column
		// 'Betrag 2008'.
		datetablecolumn.setMinYear(2008);
		datetablecolumn.setMaxYear(2008);
		getTable().addTableColumn(datetablecolumn);
		getTable().addTableColumn(new TextColumn("Institution", "F81_FREIWBINST", 20));
		getTable().addTableColumn(new TextColumn("Bei Sachspenden: genaue Bezeichnung\n(Belege beifügen)", "F81_FREIWBBEZ", 30));
		getTable().addTableColumn(new IntegerColumn("Betrag\n2008", "F81_FREIWBEIT02", 8));
	}

	public void executeCommand(Component component, String command, Object param)
	{
		// Only 'INFO' is handled here, by opening the info dialog on this panel's parent frame;
		// every other command goes to FormMainPanel.
		if(command.equals("INFO"))
			(new InfoAbzugFreiBeitrag(getParentFrame())).setVisible(true);
		else
			super.executeCommand(component, command, param);
	}

	public void onModelChanged() {
		// The superclass handles the new model first, and only then are the columns defined
		// against it.
		super.onModelChanged();
		defineColumns();
	}
}
