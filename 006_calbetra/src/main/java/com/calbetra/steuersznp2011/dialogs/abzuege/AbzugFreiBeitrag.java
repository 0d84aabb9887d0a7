/*
 * Form dialog for form 8, which records voluntary contributions to charitable institutions as
 * table rows with a read-only total underneath. The constructor builds the layout, the table
 * header, the help setup and the editor buttons. The table's columns and its model listener are
 * added only in afterModelSet, once a data model is available. The table and the total field are
 * tied to model entries through their model ids. Any row insert, update or delete, and any general
 * table change reported by the table model, marks the form dirty.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Freiwillige Beiträge, Formular 8.
 *
 */
public class AbzugFreiBeitrag extends FormDialog implements IFTableModelListener {

	private JPanel contentPane = null;
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	private JPanel totalPanel = null;
	private TableView table = null;
	private JScrollPane tableScroller = null;
	private EditorButtons editorButtons = null;
	private IFLine separatorLine = null;
	private JLabel postitLabel;
	private JLabel blankLabel;

	public AbzugFreiBeitrag() {
		init();
	}

	/**
	 * This method initializes editorButtons
	 * 
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getEditorButtons() {
		if (editorButtons == null) {
			editorButtons = new EditorButtons();
			editorButtons.setName("EditorButtons");
		}
		return editorButtons;
	}

	/**
	 * This method initializes IFWizardDialogContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		// Stacks five rows in a single column: editor buttons right-aligned in row 0, the table in
		// row 1, the total panel in row 2, a blank spacer in row 3 and the post-it image in row 4.
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints constraintTableScroller = new GridBagConstraints();
			constraintTableScroller.gridx = 0;
			constraintTableScroller.gridy = 1;
			constraintTableScroller.fill = GridBagConstraints.BOTH;
			constraintTableScroller.anchor = GridBagConstraints.EAST;
			constraintTableScroller.weightx = 1.0D;
			// Only the table row carries weights, so it receives all extra space when the dialog
			// grows.
			constraintTableScroller.weighty = 1.0D;
			constraintTableScroller.insets = new java.awt.Insets(0, 0, 5, 0);
			java.awt.GridBagConstraints constraintEditorButtons = new GridBagConstraints();
			constraintEditorButtons.gridx = 0;
			constraintEditorButtons.gridy = 0;
			constraintEditorButtons.anchor = GridBagConstraints.EAST;
			constraintEditorButtons.insets = new java.awt.Insets(0, 4, 5, 0);
			contentPane.add(getTableScroller(), constraintTableScroller);
			java.awt.GridBagConstraints constraintTotalPanel = new GridBagConstraints();
			constraintTotalPanel.gridx = 0;
			constraintTotalPanel.gridy = 2;
			constraintTotalPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintTotalPanel.insets = new java.awt.Insets(0, 0, 5, 18);
			contentPane.add(getTotalPanel(), constraintTotalPanel);

			GridBagConstraints blankLabelConstraint = new GridBagConstraints();
			blankLabelConstraint.insets = new java.awt.Insets(0, 0, 5, 0);
			blankLabelConstraint.gridx = 0;
			blankLabelConstraint.gridy = 3;
			// Row 3 separates the total panel from the post-it image below it.
			contentPane.add(getBlankLabel(), blankLabelConstraint);

			GridBagConstraints postitLabelConstraint = new GridBagConstraints();
			postitLabelConstraint.gridx = 0;
			postitLabelConstraint.gridy = 4;
			contentPane.add(getPostitLabel(), postitLabelConstraint);
			contentPane.add(getEditorButtons(), constraintEditorButtons);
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
			totalLabel.setText("Total der freiwilligen Beiträge an ausschliesslich gemeinnützige Institutionen");
		}
		return totalLabel;
	}

	/**
	 * This method initializes totalPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			java.awt.GridBagConstraints constraints5 = new GridBagConstraints();
			// The separator line sits in column 2, directly above the total field in row 1.
			constraints5.gridx = 2;
			constraints5.gridy = 0;
			constraints5.fill = GridBagConstraints.HORIZONTAL;
			constraints5.insets = new Insets(0, 0, 4, 0);
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints constraintTotalLabel = new GridBagConstraints();
			constraintTotalLabel.gridx = 0;
			constraintTotalLabel.gridy = 1;
			constraintTotalLabel.anchor = GridBagConstraints.WEST;
			// The label's horizontal weight absorbs the free width, which pushes the total field
			// in column 2 to the right-hand side.
			constraintTotalLabel.weightx = 1.0D;
			java.awt.GridBagConstraints constraintTotalField = new GridBagConstraints();
			constraintTotalField.gridx = 2;
			constraintTotalField.gridy = 1;
			totalPanel.add(getTotalLabel(), constraintTotalLabel);
			totalPanel.add(getTotalField(), constraintTotalField);
			totalPanel.add(getSeparatorLine(), constraints5);
		}
		return totalPanel;
	}

	/**
	 * This method initializes table
	 * 
	 * @return com.calbetra.swing.table.TableView
	 */
	private TableView getTable() {
		if (table == null) {
			table = new TableView();
			table.setName("Table");
			table.setBounds(0, 0, 160, 120);
			// Rows are read from and written to the model entry with this id. The columns are
			// attached separately in afterModelSet.
			table.setModelId("F81_FREIWB");
			table.setVisibleRows(10);
			table.setUpdateMode(3);
		}
		return table;
	}

	/**
	 * This method initializes tableScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			tableScroller
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			// tableScroller is already assigned here, so the nested getter returns it instead of
			// building a second pane.
			getTableScroller().setViewportView(getTable());
		}
		return tableScroller;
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
			// Not editable: the total is shown from the model entry F81_ZuwendungenTotal rather
			// than typed in.
			totalField.setEditable(false);
			totalField.setColumns(9);
			totalField.setModelId("F81_ZuwendungenTotal");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This method initializes this
	 */
	private void init() {
		this.setName("AbzugFreiBeitrag");
		this.setSize(718, 463);
		this.setHeaderText("Freiwillige Beiträge an ausschliesslich gemeinnützige Institutionen");
		this.add(getMainPanel(), BorderLayout.CENTER);

		// the additional header
		TableHeader header = new TableHeader(this.getTable()
				.getColumnHeaderModel(), this.getTable());
		this.setFormTitle("Formular 8 Gemeinnützige Zuwendungen");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.getTable().setImporter(SheetImporter.getInstance());
		// Replaces the scroll pane's column header with the TableHeader built above from the
		// table's column header model, so that header stays in place above the scrolled rows.
		getTableScroller().setColumnHeaderView(header);
		// Binds the editor buttons to this table.
		getEditorButtons().setTab(this.getTable());
	}

	@Override
	public void afterModelSet() {
		DialogUtilities.loadMaritalData(getDataModel());

		// Payment date column bound to F81_FreiwBeitr_ZahlDat. Its start and end year are both
		// 2011, which limits it to that single year.
		DateColumn dateColumn = new DateColumn("Zahlungsdatum",
				"F81_FreiwBeitr_ZahlDat", 11);
		dateColumn.setAlignment(0);
		dateColumn.setStartYear(2011);
		dateColumn.setEndYear(2011);
		// Columns appear in the order they are added: date, institution, description of in-kind
		// donations, then amount.
		getTable().addColumn(dateColumn);
		getTable().addColumn(
				new TextColumn("Institution", "F81_FREIWBINST", 30));
		getTable().addColumn(
				new TextColumn(
						"Bei Sachspenden: genaue Bezeichnung\n(Belege beifügen)",
						"F81_FREIWBBEZ", 25));
		getTable().addColumn(new NumberColumn("Betrag\n2011", "F81_FREIWBEIT02", 9));
		getTable().setImporter(SheetImporter.getInstance());
		// Registering here, after the columns exist, routes every later table model event to the
		// four handlers below, and each of them marks the form dirty.
		getTable().getTableModel().addModelListener(this);
	}

	@Override
	public void handleAction(Component source, String command, Object param) {
		super.handleAction(source, command, param);
	}

	/**
	 * Any inserted row marks the form as changed, whatever the event carries. The three handlers
	 * below do the same for updates, deletions and general changes.
	 */
	public void rowsInserted(IFTableModelEvent event) {
		setDirty(true);
	}

	public void rowsUpdated(IFTableModelEvent e) {
		setDirty(true);
	}

	public void rowsDeleted(IFTableModelEvent e) {
		setDirty(true);
	}

	public void tableChanged(IFTableModelEvent e) {
		setDirty(true);
	}

	/**
	 * This method initializes separatorLine
	 *
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getSeparatorLine() {
		if (separatorLine == null) {
			separatorLine = new IFLine();
		}
		return separatorLine;
	}

	private JLabel getPostitLabel() {
		if (postitLabel == null) {
			postitLabel = new JLabel("");
			// The path is passed through DialogUtilities.resolvePath before the image is loaded
			// from the classpath.
			postitLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/Postit_Zuwendungen.png"))));
		}
		return postitLabel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * This method initializes blankLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getBlankLabel() {
		if (blankLabel == null) {
			blankLabel = new JLabel();
			// A single space gives the label the height of a line of text, so it works as a spacer
			// row even though it shows nothing.
			blankLabel.setText(" ");
			blankLabel.setName("JLabel1");
		}
		return blankLabel;
	}
}
