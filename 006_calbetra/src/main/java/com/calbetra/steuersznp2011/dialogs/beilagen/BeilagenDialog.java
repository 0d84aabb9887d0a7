/*
 * Builds the attachments dialog with two tabs, one for suggested attachments and one for the
 * user's own attachments. The component tree is created lazily through cached getters, starting
 * from initialize, which also installs a row factory on the suggested table. The tables get their
 * data only in afterModelSet, once the dialog has a model. There the suggested table is wrapped
 * around the voucher table node found in the root model. The own table receives its two columns, a
 * sheet importer and the editor buttons. The two checkbox rows above the suggested table are fixed
 * as selected and disabled, so they only display a checked state.
 */
package com.calbetra.steuersznp2011.dialogs.beilagen;

import com.calbetra.forms.model.VoucherTableNode;
import com.calbetra.model.ModelContext;
import com.calbetra.forms.table.FormTableModel;
import com.calbetra.forms.table.FormTableModel2;
import com.calbetra.steuersznp2008.dialogs.beilagen.VoucherTableRow;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTableRowFactory;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.EditorButtons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class BeilagenDialog extends FormDialog implements InputValueListener {
private JPanel contentPanel = null;
private JTabbedPane tabbedPane = null;
private JPanel suggestedPanel = null;
private JPanel formRowPanel = null;
private JPanel barcodeRowPanel = null;
private JCheckBox formCheckBox = null;
private JCheckBox barcodeCheckBox = null;
private JLabel formLabel = null;
private JLabel formPrintLabel = null;
private JLabel barcodeLabel = null;
private JLabel barcodePrintLabel = null;
private JPanel ownPanel = null;
private JScrollPane ownScrollPane = null;
/**
 * Own attachments table bound to Beilagen_EigeneBeilagen; its columns are added in afterModelSet,
 * not when the table is created.
 */
private TableView ownTable = null;
private JScrollPane suggestedScrollPane = null;
/**
 * Suggested attachments table; its data model is set in afterModelSet, and its rows come from the
 * factory installed in initialize.
 */
private TableView suggestedTable = null;
/**
 * Button bar shown above the own table and linked to it in afterModelSet.
 */
private EditorButtons ownTableModel = null;

public BeilagenDialog() {
	super();
	initialize();
}

private JPanel getContentPanel()
{
	if(contentPanel == null)
	{
		GridBagConstraints gridBagConstraintsTabbedPane = new GridBagConstraints();
		// Filling both directions with weights of 1.0 lets the tabbed pane take all of the
		// dialog's spare space.
		gridBagConstraintsTabbedPane.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraintsTabbedPane.gridy = 2;
		gridBagConstraintsTabbedPane.weightx = 1.0D;
		gridBagConstraintsTabbedPane.weighty = 1.0D;
		gridBagConstraintsTabbedPane.gridheight = 2;
		gridBagConstraintsTabbedPane.insets = new java.awt.Insets(0, 0, 0, 0);
		gridBagConstraintsTabbedPane.gridwidth = 1;
		gridBagConstraintsTabbedPane.gridx = 0;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		contentPanel = new JPanel();
		contentPanel.setName("JWizardDialogContentPane");
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.add(getTabbedPane(), gridBagConstraintsTabbedPane);
	}
	return contentPanel;
}

private void initialize() {
	setName("Beilagen");
	setHeaderVisible(false);
	setSize(615, 645);
	setTitle("Beilagen");
	// Adding the content panel builds every tab and table through the getters, so the tables exist
	// before the row factory is set below.
	this.add(getContentPanel(), BorderLayout.CENTER);	
	// Every row of the suggested table is created as a VoucherTableRow from the table and the
	// column index; the row index is not passed on.
	getSuggestedTable().setRowFactory(new IFTableRowFactory() {
		public IFTableRow createRow(IFTable table, int row, int column) {
			VoucherTableRow tableRow = new VoucherTableRow(table, column);
			return tableRow;
		}
	});
}

/**
 * @param event com.calbetra.swing.event.InputValueEvent
 */
public void inputValueChanged(InputValueEvent event) {
}


private JTabbedPane getTabbedPane()
{
	if(tabbedPane == null)
	{
		// Titles and panels are parallel arrays: the title at index i labels the panel at index i,
		// so both arrays must keep the same length and order.
		String[] tabsList = new String[]{"Vorgeschlagene Beilagen", "Eigene Beilagen"};
		Component[] sheetsList = new Component[] {getSuggestedPanel(), getOwnPanel()};
		int position = 0;
		tabbedPane = new JTabbedPane();
		tabbedPane.setName("");
		while (position < sheetsList.length) 
		{
			// Inserting at the current position appends tabs in array order, which gives tab 0 for
			// suggested and tab 1 for own attachments.
			tabbedPane.insertTab(tabsList[position], null, sheetsList[position], null, position);
			position ++;
		 }		
	}
	return tabbedPane;
}
private JPanel getSuggestedPanel()
{
	if(suggestedPanel == null)
	{
		GridBagConstraints gridBagConstraintsSuggestedScrollPane = new GridBagConstraints();
		gridBagConstraintsSuggestedScrollPane.fill = java.awt.GridBagConstraints.BOTH;
		// Row 2 with weight 1.0 gives the scroll pane all extra height and leaves the two checkbox
		// rows at their preferred size.
		gridBagConstraintsSuggestedScrollPane.gridy = 2;
		gridBagConstraintsSuggestedScrollPane.weightx = 1.0D;
		gridBagConstraintsSuggestedScrollPane.weighty = 1.0D;
		gridBagConstraintsSuggestedScrollPane.insets = new java.awt.Insets(4, 8, 8, 8);
		gridBagConstraintsSuggestedScrollPane.gridx = 0;
		GridBagConstraints gridBagConstraintsBarcodeRowPanel = new GridBagConstraints();
		gridBagConstraintsBarcodeRowPanel.gridx = 0;
		gridBagConstraintsBarcodeRowPanel.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraintsBarcodeRowPanel.insets = new java.awt.Insets(0, 4, 0, 0);
		gridBagConstraintsBarcodeRowPanel.gridy = 1;
		GridBagConstraints gridBagConstraintsFormRowPanel = new GridBagConstraints();
		gridBagConstraintsFormRowPanel.gridx = 0;
		gridBagConstraintsFormRowPanel.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraintsFormRowPanel.insets = new java.awt.Insets(0, 4, 0, 0);
		gridBagConstraintsFormRowPanel.gridy = 0;
		suggestedPanel = new JPanel();
		suggestedPanel.setLayout(new GridBagLayout());
		suggestedPanel.add(getFormRowPanel(), gridBagConstraintsFormRowPanel);
		suggestedPanel.add(getBarcodeRowPanel(), gridBagConstraintsBarcodeRowPanel);
		suggestedPanel.add(getSuggestedScrollPane(), gridBagConstraintsSuggestedScrollPane);
	}
	return suggestedPanel;
}
/**
 * Places a checkbox, a label and an italic (Ausdruck) hint in columns 0 to 2; getBarcodeRowPanel
 * repeats the same layout for the barcode sheet.
 */
private JPanel getFormRowPanel()
{
	if(formRowPanel == null)
	{
		GridBagConstraints gridBagConstraintsFormPrintLabel = new GridBagConstraints();
		gridBagConstraintsFormPrintLabel.gridx = 2;
		gridBagConstraintsFormPrintLabel.insets = new java.awt.Insets(0, 2, 0, 0);
		gridBagConstraintsFormPrintLabel.gridy = 0;
		formPrintLabel = new JLabel();
		formPrintLabel.setText("(Ausdruck)");
		formPrintLabel.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.ITALIC, 11));
		GridBagConstraints gridBagConstraintsFormLabel = new GridBagConstraints();
		gridBagConstraintsFormLabel.gridx = 1;
		gridBagConstraintsFormLabel.gridy = 0;
		formLabel = new JLabel();
		formLabel.setText("Steuererklärung mit allen Zusatzblättern");
		GridBagConstraints gridBagConstraintsFormCheckBox = new GridBagConstraints();
		gridBagConstraintsFormCheckBox.insets = new java.awt.Insets(0, 0, 0, 0);
		gridBagConstraintsFormCheckBox.gridy = 0;
		gridBagConstraintsFormCheckBox.gridx = 0;
		formRowPanel = new JPanel();
		formRowPanel.setLayout(new GridBagLayout());
		formRowPanel.add(getFormCheckBox(), gridBagConstraintsFormCheckBox);
		formRowPanel.add(formLabel, gridBagConstraintsFormLabel);
		formRowPanel.add(formPrintLabel, gridBagConstraintsFormPrintLabel);
	}
	return formRowPanel;
}
private JPanel getBarcodeRowPanel()
{
	if(barcodeRowPanel == null)
	{
		GridBagConstraints gridBagConstraintsBarcodePrintLabel = new GridBagConstraints();
		gridBagConstraintsBarcodePrintLabel.gridx = 2;
		gridBagConstraintsBarcodePrintLabel.insets = new java.awt.Insets(0, 2, 0, 0);
		gridBagConstraintsBarcodePrintLabel.gridy = 0;
		barcodePrintLabel = new JLabel();
		barcodePrintLabel.setText("(Ausdruck)");
		barcodePrintLabel.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.ITALIC, 11));
		GridBagConstraints gridBagConstraintsBarcodeLabel = new GridBagConstraints();
		gridBagConstraintsBarcodeLabel.gridx = 1;
		gridBagConstraintsBarcodeLabel.gridy = 0;
		barcodeLabel = new JLabel();
		barcodeLabel.setText("Barcodeblatt");
		GridBagConstraints gridBagConstraintsBarcodeCheckBox = new GridBagConstraints();
		gridBagConstraintsBarcodeCheckBox.insets = new java.awt.Insets(0, 0, 0, 0);
		gridBagConstraintsBarcodeCheckBox.gridy = 0;
		gridBagConstraintsBarcodeCheckBox.gridx = 0;
		barcodeRowPanel = new JPanel();
		barcodeRowPanel.setLayout(new GridBagLayout());
		barcodeRowPanel.add(getBarcodeCheckBox(), gridBagConstraintsBarcodeCheckBox);
		barcodeRowPanel.add(barcodeLabel, gridBagConstraintsBarcodeLabel);
		barcodeRowPanel.add(barcodePrintLabel, gridBagConstraintsBarcodePrintLabel);
	}
	return barcodeRowPanel;
}
private JCheckBox getFormCheckBox()
{
	if(formCheckBox == null)
	{
		formCheckBox = new JCheckBox();
		// Selected but disabled, so the entry shows as included and cannot be deselected.
		formCheckBox.setEnabled(false);
		formCheckBox.setSelected(true);
	}
	return formCheckBox;
}
private JCheckBox getBarcodeCheckBox()
{
	if(barcodeCheckBox == null)
	{
		barcodeCheckBox = new JCheckBox();
		barcodeCheckBox.setSelected(true);
		barcodeCheckBox.setEnabled(false);
	}
	return barcodeCheckBox;
}
/**
 * Runs once the model is set, because getRootModel and getFormModel must already return it; for
 * that reason this binding cannot move into initialize.
 */
@Override
public void afterModelSet() {
	
	// The suggested table reads the Beilagen_VoucherTable field, which must be a VoucherTableNode or the
	// cast throws ClassCastException.
	// the dialog's model shadows the return's values; the voucher table is the return's own node
	ModelContext document = getRootModel();
	// A missing element reaches FormTableModel2 as null, since casting null never throws.
	getSuggestedTable().setTableModel(new FormTableModel2(getFormModel(), (VoucherTableNode) document.findElement("Beilagen_VoucherTable")));
	((FormTableModel)getSuggestedTable().getTableModel()).updateLazy(true);

	// The checkbox and text columns are added here rather than in getOwnTable, so they exist only
	// after a model has been set.
	getOwnTable().addColumn(new CheckboxColumn(null, "Beilagen_CBColumn", 21));
	getOwnTable().addColumn(new TextColumn(null, "Beilagen_TextColumn", 74));
	getOwnTable().setImporter(SheetImporter.getInstance());

	// Links the button bar to the own table; the bar itself was already placed in the own panel
	// during construction.
	getOwnTableModel().setTab(getOwnTable());

	// Scrolls the suggested list back to the top, so each new model starts at its first row.
	getSuggestedScrollPane().getVerticalScrollBar().setValue(0);
}

private JPanel getOwnPanel()
{
	if(ownPanel == null)
	{
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		// Row 0 holds the button bar at the right edge, and row 1 holds the table, which takes all
		// spare space.
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints3.insets = new java.awt.Insets(8, 0, 0, 8);
		gridBagConstraints3.gridy = 0;
		GridBagConstraints gridBagConstraintsOwnScrollPane = new GridBagConstraints();
		gridBagConstraintsOwnScrollPane.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraintsOwnScrollPane.gridy = 1;
		gridBagConstraintsOwnScrollPane.weightx = 1.0D;
		gridBagConstraintsOwnScrollPane.weighty = 1.0D;
		gridBagConstraintsOwnScrollPane.insets = new java.awt.Insets(0, 8, 8, 8);
		gridBagConstraintsOwnScrollPane.gridx = 0;
		ownPanel = new JPanel();
		ownPanel.setLayout(new GridBagLayout());
		ownPanel.add(getOwnScrollPane(), gridBagConstraintsOwnScrollPane);
		ownPanel.add(getOwnTableModel(), gridBagConstraints3);
	}
	return ownPanel;
}
private JScrollPane getOwnScrollPane()
{
	if(ownScrollPane == null)
	{
		ownScrollPane = new JScrollPane();
		// The vertical scrollbar is always shown, so the available width stays the same whether or
		// not the rows overflow.
		ownScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		ownScrollPane.setViewportView(getOwnTable());
	}
	return ownScrollPane;
}
private TableView getOwnTable()
{
	if(ownTable == null)
	{
		ownTable = new TableView();
		ownTable.setVisibleRowCount(20);
		ownTable.setModelId("Beilagen_EigeneBeilagen");
		ownTable.setUpdateMode(2);
	}
	return ownTable;
}
private JScrollPane getSuggestedScrollPane()
{
	if(suggestedScrollPane == null)
	{
		suggestedScrollPane = new JScrollPane();
		// With horizontal scrolling off and vertical scrolling always on, the table width stays
		// tied to the viewport width.
		suggestedScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		suggestedScrollPane.setPreferredSize(new java.awt.Dimension(400, 362));
		suggestedScrollPane.setBackground(Color.white);
		suggestedScrollPane.setViewportView(getSuggestedTable());
		suggestedScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	}
	return suggestedScrollPane;
}
private TableView getSuggestedTable()
{
	if(suggestedTable == null)
	{
		suggestedTable = new TableView();
		suggestedTable.setVisibleRowCount(20);
		suggestedTable.setSelectionMode(0);
		suggestedTable.setHeaderVisible(false);
	}
	return suggestedTable;
}

private EditorButtons getOwnTableModel()
{
	if(ownTableModel == null)
	{
		// Created with no link to a table; afterModelSet attaches it through setTab.
		ownTableModel = new EditorButtons();
	}
	return ownTableModel;
}

}
