/*
 * Builds an entry panel for other income: a toolbar row, a scrollable two-column table bound to
 * the model id F12OV73Tab, and a read-only total underneath. The no-argument constructor runs
 * buildContent. That method pulls every child through lazy getters, each of which creates,
 * configures and caches its component on first use. Once a model has been set, afterModelSet
 * attaches a totalizer that links the amount column to the total field. If building a component
 * throws, the error goes to logError and the getter then returns whatever its field holds.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class WEAnderePanel extends IFPanel {
	/**
	 * Each of these fields stays null until its getter first runs, then holds the one instance
	 * that every later call returns.
	 */
	private EditorButtons editorButtons = null;
	private FormsManualButton manualButton = null;
	private JLabel totalLabel = null;
	private JPanel totalPanel = null;
	private JPanel buttonPanel = null;
	private IFTable table = null;
	private IFIntegerField totalField = null;
	private JScrollPane tableScroller = null;
	private IFInfoButton infoButton = null;
	private JPanel spacerPanel = null;
	private JPanel fillPanel = null;

	public WEAnderePanel() {
		super();
		buildContent();
	}

	/**
	 * Passes the layout to the superclass but does not call buildContent, so no children, header
	 * or table columns are added.
	 */
	public WEAnderePanel(LayoutManager layout) {
		super(layout);
	}

	public WEAnderePanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * The info text spans two lines because of the embedded newline: what counts as other income,
	 * then a note about enclosing supporting documents.
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			try {
				infoButton = new IFInfoButton();
				infoButton.setName("AltriRedditiInfo");
				infoButton.setToolTipText("Informazioni dettagliate...");
				infoButton.setTitle("Altri redditi");
				infoButton.setInfo("Ogni altro reddito per cui non è prevista una scheda specifica.\n"
						+ "Allegare i giustificativi");
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return infoButton;
	}

	private EditorButtons getEditorButtons() {
		if (editorButtons == null) {
			try {
				editorButtons = new EditorButtons();
				editorButtons.setName("EditorButtons");
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return editorButtons;
	}

	/**
	 * Manual button linked to the help topic altro_reddito.
	 */
	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			try {
				manualButton = new FormsManualButton();
				manualButton.setName("FormsManualButton1");
				manualButton.setManualTopic("altro_reddito");
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return manualButton;
	}

	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			try {
				totalLabel = new JLabel();
				totalLabel.setName("JLabel1");
				totalLabel.setText("Totale");
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return totalLabel;
	}

	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			try {
				totalPanel = new JPanel();
				totalPanel.setName("JPanel1");
				totalPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraintsTotalField = new GridBagConstraints();
				constraintsTotalField.gridx = 1;
				constraintsTotalField.gridy = 0;
				constraintsTotalField.insets = new Insets(0, 0, 0, 18);
				// The field was assigned just above, so this self-call returns the cached panel
				// instead of recursing.
				getTotalPanel().add(getTotalField(), constraintsTotalField);
				GridBagConstraints constraintsTotalLabel = new GridBagConstraints();
				constraintsTotalLabel.gridx = 0;
				constraintsTotalLabel.gridy = 0;
				// The label in column 0 carries weightx 1.0, so it takes all spare width, and the
				// EAST anchor pushes it against the field in column 1; label and field thus sit at
				// the right edge, with the field 18 pixels in.
				constraintsTotalLabel.anchor = GridBagConstraints.EAST;
				constraintsTotalLabel.weightx = 1.0;
				constraintsTotalLabel.insets = new Insets(0, 0, 0, 8);
				getTotalPanel().add(getTotalLabel(), constraintsTotalLabel);
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return totalPanel;
	}

	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			try {
				buttonPanel = new JPanel();
				buttonPanel.setName("JPanel2");
				buttonPanel.setLayout(new GridBagLayout());
				// Left to right: manual button in column 0, info button in column 1, two blank
				// panels sharing column 2, and editor buttons in column 3. Column 2 has weightx
				// 1.0, so it absorbs the spare width and keeps the editor buttons against the
				// right edge.
				GridBagConstraints constraintsManualButton = new GridBagConstraints();
				constraintsManualButton.gridx = 0;
				constraintsManualButton.gridy = 0;
				constraintsManualButton.insets = new Insets(0, 0, 0, 4);
				getButtonPanel().add(getManualButton(), constraintsManualButton);
				GridBagConstraints constraintsEditorButtons = new GridBagConstraints();
				constraintsEditorButtons.gridx = 3;
				constraintsEditorButtons.gridy = 0;
				constraintsEditorButtons.anchor = GridBagConstraints.EAST;
				constraintsEditorButtons.weighty = 1.0;
				getButtonPanel().add(getEditorButtons(), constraintsEditorButtons);
				GridBagConstraints constraintsInfoButton = new GridBagConstraints();
				constraintsInfoButton.gridx = 1;
				constraintsInfoButton.gridy = 0;
				constraintsInfoButton.fill = GridBagConstraints.HORIZONTAL;
				constraintsInfoButton.anchor = GridBagConstraints.WEST;
				constraintsInfoButton.insets = new Insets(4, 4, 4, 4);
				getButtonPanel().add(getInfoButton(), constraintsInfoButton);
				GridBagConstraints constraintsSpacerPanel = new GridBagConstraints();
				constraintsSpacerPanel.gridx = 2;
				constraintsSpacerPanel.gridy = 0;
				constraintsSpacerPanel.fill = GridBagConstraints.HORIZONTAL;
				constraintsSpacerPanel.weightx = 1.0D;
				constraintsSpacerPanel.weighty = 1.0D;
				constraintsSpacerPanel.insets = new Insets(4, 4, 4, 4);
				getButtonPanel().add(getSpacerPanel(), constraintsSpacerPanel);
				GridBagConstraints constraintsFillPanel = new GridBagConstraints();
				constraintsFillPanel.gridx = 2;
				constraintsFillPanel.gridy = 0;
				constraintsFillPanel.fill = GridBagConstraints.BOTH;
				constraintsFillPanel.weightx = 1.0D;
				constraintsFillPanel.weighty = 1.0D;
				constraintsFillPanel.insets = new Insets(4, 4, 4, 4);
				getButtonPanel().add(getFillPanel(), constraintsFillPanel);
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return buttonPanel;
	}

	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			try {
				spacerPanel = new JPanel();
				spacerPanel.setName("JPanel3");
				spacerPanel.setLayout(null);
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return spacerPanel;
	}

	private JPanel getFillPanel() {
		if (fillPanel == null) {
			try {
				fillPanel = new JPanel();
				fillPanel.setName("JPanel4");
				fillPanel.setLayout(null);
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return fillPanel;
	}

	/**
	 * Columns are not added here; buildContent adds them after the header and the editor buttons
	 * are wired to this table.
	 */
	private IFTable getTable() {
		if (table == null) {
			try {
				table = new IFTable();
				table.setName("Table");
				table.setLocation(0, 0);
				table.setModelId("F12OV73Tab");
				table.setUpdateMode(2);
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return table;
	}

	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			try {
				tableScroller = new JScrollPane();
				tableScroller.setName("TableScroller");
				// The vertical scrollbar is always present, so the viewport width, and with it the
				// column widths, does not shift when rows start to overflow.
				tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				// Here getTableScroller() returns the pane just assigned; the table becomes its
				// scrolled view.
				getTableScroller().setViewportView(getTable());
			} catch (Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return tableScroller;
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			try {
				totalField = new IFIntegerField();
				totalField.setName("Total");
				// Not editable by the user; its value is fed by the totalizer that afterModelSet
				// attaches.
				totalField.setEditable(false);
				totalField.setColumns(10);
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return totalField;
	}

	private void buildContent() {
		try {
			setName("WEUrheberPanel");
			setLayout(new GridBagLayout());
			setSize(508, 358);
			// Three rows in column 1: button panel in row 0, table scroller in row 1, total panel
			// in row 3. Row 2 holds nothing, so GridBagLayout gives it no height.
			GridBagConstraints constraintsTotalPanel = new GridBagConstraints();
			constraintsTotalPanel.gridx = 1;
			constraintsTotalPanel.gridy = 3;
			constraintsTotalPanel.fill = GridBagConstraints.BOTH;
			add(getTotalPanel(), constraintsTotalPanel);
			GridBagConstraints constraintsButtonPanel = new GridBagConstraints();
			constraintsButtonPanel.gridx = 1;
			constraintsButtonPanel.gridy = 0;
			constraintsButtonPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsButtonPanel.insets = new Insets(0, 0, 4, 0);
			add(getButtonPanel(), constraintsButtonPanel);
			GridBagConstraints constraintsTableScroller = new GridBagConstraints();
			constraintsTableScroller.gridx = 1;
			constraintsTableScroller.gridy = 1;
			constraintsTableScroller.fill = GridBagConstraints.BOTH;
			// Only the scroller has weights, so on resize the table takes all extra width and
			// height, and the toolbar and total rows keep their preferred heights.
			constraintsTableScroller.weightx = 1.0D;
			constraintsTableScroller.weighty = 1.0D;
			constraintsTableScroller.insets = new Insets(0, 0, 4, 0);
			add(getTableScroller(), constraintsTableScroller);
		} catch (Throwable ivjExc) {
			logError(ivjExc);
		}
		// These steps sit outside the try, so the header, the editor-button binding and the
		// columns are still set up if layout failed. The custom header is built from the table's
		// own column model and replaces the scroll pane's header view.
		IFTableHeader header = new IFTableHeader(getTable().getTableColumnModel(), getTable());
		getTableScroller().setColumnHeaderView(header);
		// Binds the editor buttons to the table whose rows they act on.
		getEditorButtons().setTable(getTable());
		getTable().addColumn(new TextColumn("Generalità", "F12_73AndereArt", 45));
		// The number column's key F12_73AndereBetrag is the same string afterModelSet passes to
		// the totalizer; renaming one without the other detaches the total from this column.
		getTable().addColumn(new NumberColumn("Redditi 2012", "F12_73AndereBetrag", 10));
	}

	@Override
	public void afterModelSet() {
		// The totalizer is created here, after a model has been set, rather than in buildContent.
		// It is attached to the table's current table model, with the amount column key and the
		// total field.
		ColumnTotalizer ct = new ColumnTotalizer("F12_73AndereBetrag", getTotalField());
		ct.attach(getTable().getTableModel());
	}

	@Override
	protected void logError(Throwable throwable) {
		// Forwards to the superclass unchanged; every getter in this class reports construction
		// failures through this method.
		super.logError(throwable);
	}
}
