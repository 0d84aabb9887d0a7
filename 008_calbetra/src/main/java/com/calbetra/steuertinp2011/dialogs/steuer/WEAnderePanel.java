/*
 * Builds a panel that lists other income entries in an editable table and shows their sum
 * underneath. Each child component comes from a lazy getter that creates it once and caches it in
 * a field, so buildUi and the getters can call one another and still share one instance. Only the
 * no-argument constructor runs buildUi, which lays out a toolbar row, the table and a total row,
 * then wires the header, the editor buttons and two columns. Once a model is set, afterModelSet
 * hooks a totalizer to the table model so that the read-only total field follows the amount
 * column.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WEAnderePanel extends IFPanel {
	private EditorButtons editorButtons = null;
	private FormsManualButton manualButton = null;
	private JLabel totalLabel = null;
	private JPanel totalPanel = null;
	private JPanel buttonPanel = null;
	private IFTable table = null;
	private IFIntegerField totalField = null;
	private JScrollPane tableScroller = null;
	private IFInfoButton infoButton = null;
	/**
	 * Neither filler panel holds children; both sit in toolbar column 2, where weightx 1.0 gives
	 * them the spare width.
	 */
	private JPanel fillerPanel = null;
	private JPanel secondFillerPanel = null;

	public WEAnderePanel() {
		super();
		buildUi();
	}

	/**
	 * These two constructors pass straight to IFPanel and do not run buildUi, so a panel made with
	 * them gets no child components.
	 */
	public WEAnderePanel(LayoutManager layout) {
		super(layout);
	}

	public WEAnderePanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Every getter in this class follows this pattern: build on the first call, cache in the
	 * field, and return the cached instance afterwards. A Throwable during setup is logged, and
	 * the field keeps whatever was assigned, which is null if the constructor itself threw.
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			try {
				infoButton = new IFInfoButton();
				infoButton.setName("AltriRedditiInfo"); //$NON-NLS-1$
				infoButton.setToolTipText("Informazioni dettagliate..."); //$NON-NLS-1$
				infoButton.setTitle("Altri redditi"); //$NON-NLS-1$
				infoButton
						.setInfo("Ogni altro reddito per cui non \u00e8 prevista una scheda specifica.\nAllegare i giustificativi"); //$NON-NLS-1$
			} catch (Throwable e) {
				logError(e);
			}
		}
		return infoButton;
	}

	private EditorButtons getEditorButtons() {
		if (editorButtons == null) {
			try {
				editorButtons = new EditorButtons();
				editorButtons.setName("EditorButtons"); //$NON-NLS-1$
			} catch (Throwable e) {
				logError(e);
			}
		}
		return editorButtons;
	}

	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			try {
				manualButton = new FormsManualButton();
				manualButton.setName("FormsManualButton1"); //$NON-NLS-1$
				manualButton.setManualPage("altro_reddito"); //$NON-NLS-1$
			} catch (Throwable e) {
				logError(e);
			}
		}
		return manualButton;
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
				GridBagConstraints totalFieldGridConstraints1 = new GridBagConstraints();
				totalFieldGridConstraints1.gridx = 1;
				totalFieldGridConstraints1.gridy = 0;
				totalFieldGridConstraints1.insets = new java.awt.Insets(0, 0, 0,
						18);
				// totalPanel is assigned before this self-call, so getTotalPanel() skips the null
				// branch and returns the same panel instead of recursing.
				getTotalPanel().add(getTotalField(),
						totalFieldGridConstraints1);
				// The label sits in column 0 with weightx 1.0 and an EAST anchor, so that column
				// absorbs the spare width and the label is pushed against the total field in
				// column 1.
				GridBagConstraints totalLabelGridConstraints = new GridBagConstraints();
				totalLabelGridConstraints.gridx = 0;
				totalLabelGridConstraints.gridy = 0;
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

	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			try {
				buttonPanel = new JPanel();
				buttonPanel.setName("JPanel2"); //$NON-NLS-1$
				buttonPanel.setLayout(new GridBagLayout());
				// Toolbar columns are 0 for the manual button, 1 for the info button, 2 for the
				// filler panels and 3 for the editor buttons. Only column 2 carries weightx, so it
				// takes the extra width and pushes the editor buttons to the right edge.
				GridBagConstraints manualButtonGridConstraints = new GridBagConstraints();
				manualButtonGridConstraints.gridx = 0;
				manualButtonGridConstraints.gridy = 0;
				manualButtonGridConstraints.insets = new java.awt.Insets(0, 0,
						0, 4);
				// Same self-call pattern as in getTotalPanel: it is safe because buttonPanel is
				// already assigned.
				getButtonPanel().add(getManualButton(),
						manualButtonGridConstraints);
				GridBagConstraints tableButtonsGridConstraints = new GridBagConstraints();
				tableButtonsGridConstraints.gridx = 3;
				tableButtonsGridConstraints.gridy = 0;
				tableButtonsGridConstraints.anchor = java.awt.GridBagConstraints.EAST;
				tableButtonsGridConstraints.weighty = 1.0D;
				getButtonPanel().add(getEditorButtons(),
						tableButtonsGridConstraints);

				GridBagConstraints infoButtonGridConstraints = new GridBagConstraints();
				infoButtonGridConstraints.gridx = 1;
				infoButtonGridConstraints.gridy = 0;
				infoButtonGridConstraints.fill = GridBagConstraints.HORIZONTAL;
				infoButtonGridConstraints.anchor = GridBagConstraints.WEST;
				infoButtonGridConstraints.insets = new Insets(4, 4, 4, 4);
				getButtonPanel().add(getInfoButton(),
						infoButtonGridConstraints);

				GridBagConstraints fillerPanelGridConstraints = new GridBagConstraints();
				fillerPanelGridConstraints.gridx = 2;
				fillerPanelGridConstraints.gridy = 0;
				fillerPanelGridConstraints.fill = GridBagConstraints.HORIZONTAL;
				fillerPanelGridConstraints.weightx = 1.0;
				fillerPanelGridConstraints.weighty = 1.0;
				fillerPanelGridConstraints.insets = new Insets(4, 4, 4, 4);
				getButtonPanel().add(getFillerPanel(),
						fillerPanelGridConstraints);

				GridBagConstraints secondFillerPanelGridConstraints = new GridBagConstraints();
				secondFillerPanelGridConstraints.gridx = 2;
				secondFillerPanelGridConstraints.gridy = 0;
				secondFillerPanelGridConstraints.fill = GridBagConstraints.BOTH;
				secondFillerPanelGridConstraints.weightx = 1.0;
				secondFillerPanelGridConstraints.weighty = 1.0;
				secondFillerPanelGridConstraints.insets = new Insets(4, 4, 4, 4);
				getButtonPanel().add(getSecondFillerPanel(),
						secondFillerPanelGridConstraints);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return buttonPanel;
	}

	private JPanel getFillerPanel() {
		if (fillerPanel == null) {
			try {
				fillerPanel = new JPanel();
				fillerPanel.setName("JPanel3"); //$NON-NLS-1$
				fillerPanel.setLayout(null);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return fillerPanel;
	}

	private JPanel getSecondFillerPanel() {
		if (secondFillerPanel == null) {
			try {
				secondFillerPanel = new JPanel();
				secondFillerPanel.setName("JPanel4"); //$NON-NLS-1$
				secondFillerPanel.setLayout(null);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return secondFillerPanel;
	}

	private IFTable getTable() {
		if (table == null) {
			try {
				table = new IFTable();
				table.setName("Table"); //$NON-NLS-1$
				table.setLocation(0, 0);
				table.setModelId("F12OV73Tab"); //$NON-NLS-1$
				table.setUpdateMode(2);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return table;
	}

	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			try {
				tableScroller = new JScrollPane();
				tableScroller.setName("TableScroller"); //$NON-NLS-1$
				// Always showing the vertical scroll bar keeps the viewport width from shifting
				// once rows outgrow the visible height.
				tableScroller
						.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				// tableScroller is set before this self-call, so the getter returns it rather than
				// building a second scroll pane.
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
				// Read-only for the user; within this class only the ColumnTotalizer attached in
				// afterModelSet writes its value.
				totalField.setEditable(false);
				totalField.setColumns(10);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalField;
	}

	/**
	 * The outer GridBag uses column 1 only: row 0 holds the toolbar, row 1 the table and row 3 the
	 * total, while row 2 stays empty. Only the table scroller has weights, so it takes all the
	 * extra space when the panel grows past its 508 x 358 starting size.
	 */
	private void buildUi() {
		try {
			this.setName("WEUrheberPanel"); //$NON-NLS-1$
			this.setLayout(new GridBagLayout());
			this.setSize(508, 358);
			GridBagConstraints totalPanelGridConstraints = new GridBagConstraints();
			totalPanelGridConstraints.gridx = 1;
			totalPanelGridConstraints.gridy = 3;
			totalPanelGridConstraints.fill = java.awt.GridBagConstraints.BOTH;
			this.add(getTotalPanel(), totalPanelGridConstraints);
			GridBagConstraints toolbarGridConstraints = new GridBagConstraints();
			toolbarGridConstraints.gridx = 1;
			toolbarGridConstraints.gridy = 0;
			toolbarGridConstraints.fill = GridBagConstraints.HORIZONTAL;
			toolbarGridConstraints.insets = new Insets(0, 0, 4, 0);
			this.add(getButtonPanel(), toolbarGridConstraints);
			GridBagConstraints tableScrollerGridConstraints = new GridBagConstraints();
			tableScrollerGridConstraints.gridx = 1;
			tableScrollerGridConstraints.gridy = 1;
			tableScrollerGridConstraints.fill = GridBagConstraints.BOTH;
			tableScrollerGridConstraints.weightx = 1.0D;
			tableScrollerGridConstraints.weighty = 1.0D;
			tableScrollerGridConstraints.insets = new Insets(0, 0, 4, 0);
			this.add(getTableScroller(), tableScrollerGridConstraints);
		} catch (Throwable e) {
			logError(e);
		}
		// This wiring sits outside the try block, so it still runs when a layout step above failed
		// and was logged. The custom header replaces the scroll pane's column header view, and the
		// editor buttons are bound to the same cached table instance.
		IFTableHeader th = new IFTableHeader(getTable().getTableColumnModel(),
				getTable());
		getTableScroller().setColumnHeaderView(th);
		getEditorButtons().setTable(getTable());
		getTable().addTableColumn(
				new TextColumn("Generalit\u00e0", "F12_73AndereArt", 45)); //$NON-NLS-1$ //$NON-NLS-2$
		// The key of this number column must match the key passed to the ColumnTotalizer in
		// afterModelSet, or the total would not track this column.
		getTable().addTableColumn(
				new NumberColumn("Redditi 2011", "F12_73AndereBetrag", 10)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Sums the amount column of the table into the total field.
	 */
	@Override
	public void afterModelSet() {
		// Must run after the table has its model, because getTableModel() is read at this moment,
		// and each call attaches a newly created totalizer. For example, rows with amounts 1200
		// and 300 show 1500 in the total field.
		new ColumnTotalizer("F12_73AndereBetrag", getTotalField()) //$NON-NLS-1$
				.attach(getTable().getTableModel());
	}

	/**
	 * Delegates unchanged to IFPanel's handler; every catch block in this class reports here.
	 */
	@Override
	protected void logError(Throwable throwable) {
		super.logError(throwable);
	}

}
