/*
 * Builds the "Weitere Abzüge" dialog. It shows a table of deduction rows, each with a name and an
 * amount, and a read-only total below the table. The constructor builds the Swing tree once
 * through lazy getters. Each getter creates its component on the first call and stores it in a
 * field, so every later call returns that same instance. The table gets no columns, no custom
 * header and no link to the row editor until onModelChanged runs, and spouse details are loaded
 * through DialogUtilities in that same method.
 */
package com.calbetra.steuersznp2007.dialogs.abzuege;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.TableRowEditorPanel;
import com.calbetra.swing.table.NumberColumn3;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class UnterhaltZoomWeitere extends FormDialog {

	/**
	 * Every component field starts null and is filled by its getter on first use, so other code
	 * should read components through the getters rather than the fields.
	 */
	private JPanel contentPane = null;
	private JLabel totalLabel = null;
	private JPanel upperPanel = null;
	private IFIntegerField totalField = null;
	private JPanel totalFieldPanel = null;
	private JPanel spacerPanel = null;
	private JScrollPane tableScrollPane = null;
	private IFTable table = null;
	private JPanel bottomPanel = null;
	private IFInfoButton infoButton = null;
	private TableRowEditorPanel detailPanel = null;

	/**
	 * configureDialog runs right after the FormDialog constructor, so the whole component tree
	 * exists before any model callback arrives.
	 */
	public UnterhaltZoomWeitere() {
		super();
		configureDialog();
	}

	/**
		 * This method initializes contentPane
		 * 
		 * @return javax.swing.JPanel
		 */
	private JPanel getMainPanel() {
		// The grid places the bottom panel across three columns of row 0 and the upper panel at
		// column 0 of row 1. The table spans columns 1–2 of row 1 and takes all spare space. The
		// spacer sits at column 2 of row 2, and the total label and total field share row 3.
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridwidth = 3;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.weighty = 1.0;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints5.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 18);
			gridBagConstraints4.gridy = 2;
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			// This call returns the panel assigned a few lines above instead of recursing, because
			// contentPane is no longer null. If the assignment were moved below this call, the
			// method would call itself without end.
			getMainPanel().add(getUpperPanel(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			// Giving the label's cell all spare horizontal space on row 3 pushes the total field
			// to the right-hand column.
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 18);
			contentPane.add(getTotalLabel(), gridBagConstraints7);
			contentPane.add(getSpacerPanel(), gridBagConstraints4);
			contentPane.add(getTotalFieldPanel(), gridBagConstraints8);
			contentPane.add(getTableScrollPane(), gridBagConstraints5);
			contentPane.add(getBottomPanel(), gridBagConstraints6);
		}
		return contentPane;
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
			totalLabel.setText("Total");
		}
		return totalLabel;
	}

	/**
	 * This method initializes upperPanel 
	 * 	
	 * @return javax.swing.JPanel 
	 */    
	private JPanel getUpperPanel() {
		if (upperPanel == null) {
			upperPanel = new JPanel();
			upperPanel.setName("JPanel");
			upperPanel.setLayout(new GridBagLayout());
		}
		return upperPanel;
	}

	/**
	 * This method initializes totalFieldPanel 
	 * 	
	 * @return javax.swing.JPanel 
	 */    
	private JPanel getTotalFieldPanel() {
		if (totalFieldPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 0);
			totalFieldPanel = new JPanel();
			totalFieldPanel.setName("JPanel1");
			totalFieldPanel.setLayout(new GridBagLayout());
			totalFieldPanel.add(getTotalField(), gridBagConstraints11);
		}
		return totalFieldPanel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total02");
			// The total is only displayed, not typed. It is bound to its own model identifier,
			// separate from the table's amount column.
			totalField.setEditable(false);
			// Eight columns match the width given to the amount column in onModelChanged.
			totalField.setColumns(8);
			totalField.setModelId("K3_WABZ02");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	private void configureDialog() {
		this.setName("UnterhaltZoomWeitere");
		this.setSize(584, 344);
		this.setDialogTitle("Weitere Abz\u00fcge");
		this.add(getMainPanel(), java.awt.BorderLayout.CENTER);

	}

	/**
	 * Links the table to its header and row editor, then defines its columns. A ColumnHeader built
	 * from the table's header model replaces the scroll pane's header view. The detail panel is
	 * pointed at the table and starts with its buttons disabled.
	 */
	public void onModelChanged() {
		ColumnHeader header = new ColumnHeader(getTable().getColumnHeaderModel(), getTable());
		getTableScrollPane().setColumnHeaderView(header);
		getDetailPanel().setTableModel(getTable());
		getDetailPanel().setButtonsEnabled(false);
		// Spouse details are loaded from this dialog's data before the columns are defined.
		DialogUtilities.loadSpouseInfo(getDialogData());
		
		// Columns are added in display order, so the text column comes first and the amount
		// second. Each call to this method adds both columns again.
		getTable().addModelColumn(new TextFieldColumn("Weitere Abz\u00fcge f\u00fcr", "K3_WABZNAME", 40));
		getTable().addModelColumn(new NumberColumn3("Betrag", "K3_WABZBET02", 8));
	}

	/**
	 * This method initializes spacerPanel 
	 * 	
	 * @return javax.swing.JPanel 
	 */    
	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setLayout(new GridBagLayout());
			spacerPanel.setName("JPanel1");
		}
		return spacerPanel;
	}

	/**
	 * This method initializes tableScrollPane 
	 * 	
	 * @return javax.swing.JScrollPane 
	 */    
	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			// Keeping the vertical scroll bar always visible stops the viewport width from
			// changing as rows are added or removed.
			tableScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// The table is the viewport's view; its column header view is replaced later in
			// onModelChanged.
			tableScrollPane.setViewportView(getTable());
		}
		return tableScrollPane;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */
	private IFTable getTable() {
		if (table == null) {
			table = new IFTable();
			table.setModelId("K3_WABZTAB");
			table.setUpdateMode(3);
		}
		return table;
	}

	/**
	 * This method initializes bottomPanel 
	 * 	
	 * @return javax.swing.JPanel 
	 */    
	private JPanel getBottomPanel() {
		if (bottomPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			// The info button's cell takes the spare width and anchors it to the left, which
			// leaves the detail panel at the right end of the row.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridx = 0;
			bottomPanel = new JPanel();
			bottomPanel.setLayout(new GridBagLayout());
			bottomPanel.add(getInfoButton(), gridBagConstraints1);
			bottomPanel.add(getDetailPanel(), gridBagConstraints2);
		}
		return bottomPanel;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			infoButton.setInfoText("Hier k\u00f6nnen Sie die noch nicht geltend gemachten Gesch\u00e4ftsverluste aus den vorangegangenen Steuerperioden geltend machen (Details siehe Wegleitung)");
		}
		return infoButton;
	}

	/**
	 * This method initializes detailPanel	
	 * 	
	 * @return com.calbetra.swing.table.TableRowEditorPanel	
	 */
	private TableRowEditorPanel getDetailPanel() {
		if (detailPanel == null) {
			// The panel stays unconnected to any table until onModelChanged passes it the table.
			detailPanel = new TableRowEditorPanel();
		}
		return detailPanel;
	}


}
