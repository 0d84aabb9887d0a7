/*
 * Builds a form page listing other real-estate income. The page has a header row (manual button,
 * wrapped explanation text, table editor buttons), then a scrollable two-column table bound to
 * model id F12OV52Tab, then a read-only total. The constructor runs buildContent, which sets the
 * page title and texts, adds the content panel and wires the table header, editor buttons and
 * columns. Every child comes from a lazy getter that creates and caches it on first call.
 * afterModelSet links the amount column to the total field once a model exists.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableHeader;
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
import javax.swing.ScrollPaneConstants;

public class WEImmobilien extends FormsMainPanel {
	/**
	 * Each field is null until its getter first runs, then holds the single instance reused by
	 * later calls.
	 */
	private JPanel contentPanel = null;
	private FormsManualButton manualButton = null;
	private JTextArea descriptionArea = null;
	private IFTable table = null;
	private EditorButtons tableButtons = null;
	private JScrollPane tableScroller = null;
	private JLabel totalLabel = null;
	private JPanel totalPanel = null;
	private IFIntegerField totalField = null;

	public WEImmobilien() {
		super();
		buildContent();
	}

	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			try {
				manualButton = new FormsManualButton();
				manualButton.setName("FormsManualButton1");
				manualButton.setManualTopic("altri_immobiliari");
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return manualButton;
	}

	private JPanel getContentPanel() {
		if (contentPanel == null) {
			try {
				contentPanel = new JPanel();
				contentPanel.setName("IFDialogContentPane");
				contentPanel.setLayout(new GridBagLayout());
				// A three-column grid. Row 0 holds the manual button, the description and the
				// editor buttons in columns 0 to 2. Rows 1 and 2 hold the table scroller and the
				// total panel, each spanning all three columns beneath the header row.
				GridBagConstraints constraintsTableScroller = new GridBagConstraints();
				constraintsTableScroller.gridx = 0;
				constraintsTableScroller.gridy = 1;
				constraintsTableScroller.gridwidth = 3;
				constraintsTableScroller.fill = GridBagConstraints.BOTH;
				constraintsTableScroller.anchor = GridBagConstraints.WEST;
				constraintsTableScroller.insets = new Insets(0, 12, 4, 12);
				GridBagConstraints constraintsTableButtons = new GridBagConstraints();
				constraintsTableButtons.gridx = 2;
				constraintsTableButtons.gridy = 0;
				// The EAST anchor keeps the editor buttons at the right end of column 2, above the
				// right edge of the table.
				constraintsTableButtons.anchor = GridBagConstraints.EAST;
				constraintsTableButtons.insets = new Insets(12, 0, 4, 12);
				// GridBagLayout copies the constraints when a component is added, so creating both
				// constraint objects before adding either does not mix them up.
				getContentPanel().add(getTableScroller(), constraintsTableScroller);
				getContentPanel().add(getTableButtons(), constraintsTableButtons);
				GridBagConstraints constraintsManualButton = new GridBagConstraints();
				constraintsManualButton.gridx = 0;
				constraintsManualButton.gridy = 0;
				constraintsManualButton.insets = new Insets(12, 12, 4, 4);
				getContentPanel().add(getManualButton(), constraintsManualButton);
				GridBagConstraints constraintsDescriptionArea = new GridBagConstraints();
				constraintsDescriptionArea.gridx = 1;
				constraintsDescriptionArea.gridy = 0;
				constraintsDescriptionArea.fill = GridBagConstraints.HORIZONTAL;
				constraintsDescriptionArea.insets = new Insets(12, 0, 4, 4);
				GridBagConstraints constraintsTotalPanel = new GridBagConstraints();
				constraintsTotalPanel.gridx = 0;
				constraintsTotalPanel.gridy = 2;
				constraintsTotalPanel.gridwidth = 3;
				constraintsTotalPanel.fill = GridBagConstraints.BOTH;
				constraintsTotalPanel.insets = new Insets(0, 12, 0, 12);
				// contentPanel is used directly here; it is the same object getContentPanel()
				// returns, because the field was assigned at the top of this block.
				contentPanel.add(getDescriptionArea(), constraintsDescriptionArea);
				getContentPanel().add(getTotalPanel(), constraintsTotalPanel);
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return contentPanel;
	}

	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			try {
				totalLabel = new JLabel();
				totalLabel.setName("JLabel1");
				totalLabel.setText("Totale");
			} catch (java.lang.Throwable ivjExc) {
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
				// Field in column 2 and label in column 0; column 1 stays empty and collapses to
				// zero width. The label's weightx 1.0 with an EAST anchor pushes both to the right
				// side.
				constraintsTotalField.gridx = 2;
				constraintsTotalField.gridy = 1;
				constraintsTotalField.fill = GridBagConstraints.HORIZONTAL;
				constraintsTotalField.insets = new Insets(0, 0, 0, 18);
				getTotalPanel().add(getTotalField(), constraintsTotalField);
				GridBagConstraints constraintsTotalLabel = new GridBagConstraints();
				constraintsTotalLabel.gridx = 0;
				constraintsTotalLabel.gridy = 1;
				constraintsTotalLabel.anchor = GridBagConstraints.EAST;
				constraintsTotalLabel.weightx = 1.0;
				constraintsTotalLabel.insets = new Insets(0, 0, 0, 8);
				getTotalPanel().add(getTotalLabel(), constraintsTotalLabel);
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return totalPanel;
	}

	private JTextArea getDescriptionArea() {
		if (descriptionArea == null) {
			try {
				descriptionArea = new JTextArea();
				descriptionArea.setName("JTextArea1");
				// A disabled, non-opaque, read-only text area serves as a multi-line label. The
				// text wraps at word breaks, the parent background shows through, and the black
				// disabled colour stops the text being drawn greyed out.
				descriptionArea.setLineWrap(true);
				descriptionArea.setOpaque(false);
				descriptionArea.setWrapStyleWord(true);
				descriptionArea.setText("Altri redditi immobiliari, diritti di superficie (allegare giustificativi)");
				// Twenty columns sets the preferred width at which wrapping starts; HORIZONTAL
				// fill lets the area grow wider in its cell.
				descriptionArea.setColumns(20);
				descriptionArea.setDisabledTextColor(Color.black);
				descriptionArea.setEditable(false);
				descriptionArea.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return descriptionArea;
	}

	private IFTable getTable() {
		if (table == null) {
			try {
				table = new IFTable();
				table.setName("Table");
				table.setLocation(0, 0);
				table.setModelId("F12OV52Tab");
				table.setUpdateMode(2);
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return table;
	}

	private EditorButtons getTableButtons() {
		if (tableButtons == null) {
			try {
				tableButtons = new EditorButtons();
				tableButtons.setName("TableButtons");
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return tableButtons;
	}

	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			try {
				tableScroller = new JScrollPane();
				tableScroller.setName("TableScroller");
				// An always-visible vertical scrollbar keeps the viewport width stable as rows are
				// added.
				tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				getTableScroller().setViewportView(getTable());
			} catch (java.lang.Throwable ivjExc) {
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
			// Title, help text and footer text are set through FormsMainPanel. The content panel
			// is added with the constraint "Center", the BorderLayout name for the centre region.
			setName("AufstellungWeitereEinkuenfte");
			setSize(828, 350);
			setTitle("Immobili - Altri redditi della sostanza immobiliare");
			setHelpText("Note");
			setFooterText("NotaRedditiImmobiliari");
			add(getContentPanel(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			logError(ivjExc);
		}
		// Outside the try, so the header, the editor-button binding and the columns are set up
		// even if the step above failed.
		IFTableHeader header = new IFTableHeader(getTable().getTableColumnModel(), getTable());
		getTableScroller().setColumnHeaderView(header);
		getTableButtons().setTable(getTable());
		getTable().addColumn(new TextColumn("Descrizione", "F12_52AndereArt", 40));
		// The key F12_52AndereBetrag must be the same string that afterModelSet hands to the
		// totalizer.
		getTable().addColumn(new NumberColumn("Redditi 2012", "F12_52AndereBetrag", 10));
	}

	@Override
	public void afterModelSet() {
		// Runs after a model has been set. It attaches a new totalizer for the amount column to
		// the table's current model and has it write into the total field.
		ColumnTotalizer ct = new ColumnTotalizer("F12_52AndereBetrag", getTotalField());
		ct.attach(getTable().getTableModel());
	}
}
