/*
 * Builds a form page for other real-estate income: a table of description and amount rows, editor
 * and manual buttons, a fixed explanatory text and a running total. As in the sibling panels, each
 * component comes from a lazy getter that creates it once and caches it in a field, and the
 * getters call one another while building the layout. The constructor runs buildUi, which sets the
 * page title, help and footer text, places the content pane and adds the two table columns.
 * Afterwards, afterModelSet links a totalizer from the amount column to the read-only total field.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class WEImmobilien extends FormsMainPanel {
	private JPanel contentPane = null;
	private FormsManualButton manualButton = null;
	private JTextArea descriptionArea = null;
	private IFTable table = null;
	private EditorButtons tableButtons = null;
	private JScrollPane tableScroller = null;
	private JLabel totalLabel = null;
	private JPanel totalPanel = null;
	private IFIntegerField totalField = null;

	/**
	 * This is the default constructor
	 */
	public WEImmobilien() {
		super();
		buildUi();
	}

	/**
	 * This method initializes manualButton
	 * 
	 */
	private FormsManualButton getManualButton() {
		// Built on the first call and cached. A Throwable is logged, and the field keeps whatever
		// was assigned, which is null if the constructor threw; every other getter here works the
		// same way.
		if (manualButton == null) {
			try {
				manualButton = new FormsManualButton();
				manualButton.setName("FormsManualButton1"); //$NON-NLS-1$
				manualButton.setManualPage("altri_immobiliari"); //$NON-NLS-1$
			} catch (Throwable e) {
				logError(e);
			}
		}
		return manualButton;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			try {
				contentPane = new JPanel();
				contentPane.setName("IFDialogContentPane"); //$NON-NLS-1$
				contentPane.setLayout(new GridBagLayout());
				// Grid plan: row 0 holds the manual button in column 0, the description in column
				// 1 and the table buttons anchored east in column 2. Rows 1 and 2 hold the table
				// scroller and the total panel, each spanning all three columns.
				GridBagConstraints tableScrollerGridConstraints = new GridBagConstraints();
				tableScrollerGridConstraints.gridx = 0;
				tableScrollerGridConstraints.gridy = 1;
				tableScrollerGridConstraints.gridwidth = 3;
				tableScrollerGridConstraints.fill = java.awt.GridBagConstraints.BOTH;
				tableScrollerGridConstraints.anchor = java.awt.GridBagConstraints.WEST;
				tableScrollerGridConstraints.insets = new Insets(0, 12, 4, 12);
				GridBagConstraints buttonGridConstraints = new GridBagConstraints();
				buttonGridConstraints.gridx = 2;
				buttonGridConstraints.gridy = 0;
				buttonGridConstraints.anchor = java.awt.GridBagConstraints.EAST;
				buttonGridConstraints.insets = new java.awt.Insets(12, 0, 4, 12);
				// contentPane and getContentPane() refer to the same panel here, since the field
				// is assigned before any add. The self-calling getter therefore returns it without
				// rebuilding.
				contentPane.add(getTableScroller(),
						tableScrollerGridConstraints);
				getContentPane().add(getTableButtons(), buttonGridConstraints);
				GridBagConstraints manualButtonGridConstraints = new GridBagConstraints();
				manualButtonGridConstraints.gridx = 0;
				manualButtonGridConstraints.gridy = 0;
				manualButtonGridConstraints.insets = new java.awt.Insets(12,
						12, 4, 4);
				getContentPane().add(getManualButton(),
						manualButtonGridConstraints);
				GridBagConstraints descriptionGridConstraints = new GridBagConstraints();
				descriptionGridConstraints.gridx = 1;
				descriptionGridConstraints.gridy = 0;
				descriptionGridConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				descriptionGridConstraints.insets = new java.awt.Insets(12, 0,
						4, 4);
				GridBagConstraints totalPanelGridConstraints = new GridBagConstraints();
				totalPanelGridConstraints.gridx = 0;
				totalPanelGridConstraints.gridy = 2;
				totalPanelGridConstraints.gridwidth = 3;
				totalPanelGridConstraints.fill = java.awt.GridBagConstraints.BOTH;
				totalPanelGridConstraints.insets = new Insets(0, 12, 0, 12);
				// Every constraint sets gridx and gridy explicitly, so the order of these add
				// calls does not change where each component lands.
				contentPane.add(getDescriptionArea(),
						descriptionGridConstraints);
				getContentPane().add(getTotalPanel(),
						totalPanelGridConstraints);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return contentPane;
	}

	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			try {
				totalLabel = new JLabel();
				totalLabel.setName("JLabel1"); //$NON-NLS-1$
				totalLabel.setText("Totale"); //$NON-NLS-1$
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalLabel;
	}

	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			try {
				totalPanel = new JPanel();
				totalPanel.setName("JPanel1"); //$NON-NLS-1$
				totalPanel.setLayout(new GridBagLayout());
				// The field is in column 2 and the label in column 0, with weightx 1.0 and an EAST
				// anchor. Column 1 is left empty, so the label column absorbs the spare width and
				// the label ends up just left of the field.
				GridBagConstraints totalFieldGridConstraints1 = new GridBagConstraints();
				totalFieldGridConstraints1.gridx = 2;
				totalFieldGridConstraints1.gridy = 1;
				totalFieldGridConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				totalFieldGridConstraints1.insets = new java.awt.Insets(0, 0, 0,
						18);
				getTotalPanel().add(getTotalField(),
						totalFieldGridConstraints1);
				GridBagConstraints totalLabelGridConstraints = new GridBagConstraints();
				totalLabelGridConstraints.gridx = 0;
				totalLabelGridConstraints.gridy = 1;
				totalLabelGridConstraints.anchor = java.awt.GridBagConstraints.EAST;
				totalLabelGridConstraints.weightx = 1.0D;
				totalLabelGridConstraints.insets = new java.awt.Insets(0, 0, 0,
						8);
				getTotalPanel().add(getTotalLabel(), totalLabelGridConstraints);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalPanel;
	}

	/**
	 * This method initializes descriptionArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getDescriptionArea() {
		if (descriptionArea == null) {
			try {
				descriptionArea = new JTextArea();
				descriptionArea.setName("JTextArea1"); //$NON-NLS-1$
				// Wrapping at whole words lets the fixed text flow over several lines within the
				// 20-column preferred width. Non-opaque lets the parent's background show through.
				descriptionArea.setLineWrap(true);
				descriptionArea.setOpaque(false);
				descriptionArea.setWrapStyleWord(true);
				descriptionArea
						.setText("Altri redditi immobiliari, diritti di superficie (allegare giustificativi)"); //$NON-NLS-1$
				descriptionArea.setColumns(20);
				// The area is disabled as well as non-editable, so it takes no focus or input. The
				// black disabled text color keeps the text from being drawn greyed out.
				descriptionArea
						.setDisabledTextColor(Color.black);
				descriptionArea.setEditable(false);
				descriptionArea.setEnabled(false);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return descriptionArea;
	}

	/**
	 * This method initializes table
	 * 
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getTable() {
		if (table == null) {
			try {
				table = new IFTable();
				table.setName("Table"); //$NON-NLS-1$
				table.setLocation(0, 0);
				table.setModelId("F12OV52Tab"); //$NON-NLS-1$
				table.setUpdateMode(2);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return table;
	}

	/**
	 * This method initializes tableButtons
	 * 
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getTableButtons() {
		if (tableButtons == null) {
			try {
				tableButtons = new EditorButtons();
				tableButtons.setName("TableButtons"); //$NON-NLS-1$
			} catch (Throwable e) {
				logError(e);
			}
		}
		return tableButtons;
	}

	/**
	 * This method initializes tableScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			try {
				tableScroller = new JScrollPane();
				tableScroller.setName("TableScroller"); //$NON-NLS-1$
				// Always showing the vertical scroll bar keeps the viewport width steady once rows
				// exceed the visible height.
				tableScroller
						.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				// tableScroller is already assigned, so this self-call returns it rather than
				// creating another scroll pane.
				getTableScroller().setViewportView(getTable());
			} catch (Throwable e) {
				logError(e);
			}
		}
		return tableScroller;
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			try {
				totalField = new IFIntegerField();
				totalField.setName("Total"); //$NON-NLS-1$
				// Read-only; within this class its value is set only by the totalizer attached in
				// afterModelSet.
				totalField.setEditable(false);
				totalField.setColumns(10);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalField;
	}

	/**
	 * Sets the page name, the 828 x 350 starting size, the title, the help text and the footer
	 * text, then places the content pane under the BorderLayout CENTER constraint.
	 */
	private void buildUi() {
		try {
			this.setName("AufstellungWeitereEinkuenfte"); //$NON-NLS-1$
			this.setSize(828, 350);
			this
					.setTitle("Immobili - Altri redditi della sostanza immobiliare"); //$NON-NLS-1$
			this.setHelpText("Note"); //$NON-NLS-1$
			this.setFooterText("NotaRedditiImmobiliari"); //$NON-NLS-1$
			this.add(getContentPane(), java.awt.BorderLayout.CENTER);
		} catch (Throwable e) {
			logError(e);
		}
		// This wiring is outside the try block, so it runs even if the setup above failed and was
		// logged. The header and the table buttons are bound to the same cached table instance.
		IFTableHeader th = new IFTableHeader(getTable().getTableColumnModel(),
				getTable());
		getTableScroller().setColumnHeaderView(th);
		getTableButtons().setTable(getTable());
		getTable().addTableColumn(
				new TextColumn("Descrizione", "F12_52AndereArt", 40)); //$NON-NLS-1$ //$NON-NLS-2$
		// This key must equal the one given to the ColumnTotalizer in afterModelSet, or the total
		// would not follow this column.
		getTable().addTableColumn(
				new NumberColumn("Redditi 2011", "F12_52AndereBetrag", 10)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Sums the amount column of the table into the total field.
	 */
	@Override
	public void afterModelSet() {
		// Must run after the table's model exists, because getTableModel() is read here; each call
		// attaches a new totalizer. For example, amounts of 800 and 450 give 1250 in the total
		// field.
		new ColumnTotalizer("F12_52AndereBetrag", getTotalField()) //$NON-NLS-1$
				.attach(getTable().getTableModel());
	}
}
