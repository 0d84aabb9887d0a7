/*
 * Shows an editable two-column table of provisions, with a total field beneath it, in a resizable
 * dialog. initialize wires the table into a scroll pane with a custom header, an importer and
 * editor buttons shown in the header. setParameters then picks one of two modes from the
 * "informative" parameter. That mode sets the titles and note id, fixes the model id prefix of the
 * table, its columns and the total field, and appends the columns. afterModelSet sets the subtitle
 * from the model and attaches a change listener, and isChanged reads that listener once it exists.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class DetailRueckstellung extends FormDialog implements ObservedDataContainer {

	private static final long serialVersionUID = 1838804622163813809L;

	private JPanel contentPanel = null;

	private JLabel totalLabel = null;

	private IFIntegerField totalField = null;

	private SEHeader header = null;

	private TableView table = null;

	private EditorButtons columnHelper = null;

	/**
	 * The infix is joined between "F10" and each key. Kept at "2.._", it yields "F102.._RUECKTAB";
	 * after setParameters switches it to "1.._ABS", it yields "F101.._ABSRUECKTAB".
	 */
	private String modelInfix = "2.._";
	
	private IFLine line = null;

	private JScrollPane tableScrollPane = null;

	private SEDataChangedListener listener = null;

	/**
	 * This is the default constructor
	 */
	public DetailRueckstellung() {
		super();
		initialize();
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// The grid has row 0 for the header, row 1 for the table, row 2 for a separator line
			// in column 1 and row 3 for the total label and field. The table cell alone has
			// weighty 1.0, so when the dialog is resized it takes all extra height.
			GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
			gridBagConstraints211.gridx = 1;
			gridBagConstraints211.insets = new Insets(4, 0, 4, 17);
			gridBagConstraints211.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints211.gridy = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.weighty = 1.0;
			gridBagConstraints11.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 17);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.setSize(new Dimension(393, 227));
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 12);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 17);
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			contentPanel.add(getTotalLabel(), gridBagConstraints2);
			contentPanel.add(getTotalField(), gridBagConstraints);
			contentPanel.add(getHeader(), gridBagConstraints1);
			contentPanel.add(getTableScrollPane(), gridBagConstraints11);
			contentPanel.add(getLine(), gridBagConstraints211);

		}
		return contentPanel;
	}

	/**
	 * This method initializes totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel7");
			totalLabel.setText("Total");
		}
		return totalLabel;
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
			totalField.setColumns(8);
			totalField.setModelId("F102.._DETAILRUECKTOT02");
			totalField.setUpdateMode(3);
			totalField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return totalField;
	}

	/**
	 * 
	 * This method initializes this
	 */
	private void initialize() {
		setHelpId("allgemeine_erlaeuterungen_abschreibungen");
		this.setName("DetailRueckstellung");
		// Resizing is allowed because the table row absorbs extra space; the initial size is 543
		// by 337.
		setResizable(true);
		this.setSize(543, 337);
		setDialogTitle("Details zu den Rückstellungen");
		this.add(getContentPanel(), BorderLayout.CENTER);
		// A TableHeader built from the table's own column model becomes the column header view of
		// the scroll pane. It therefore shows whatever columns setParameters later adds.
		TableHeader th = new TableHeader(
				getTable().getColumnModel(), getTable());
		getTableScrollPane().setColumnHeaderView(th);
		getTable().setImporter(SheetImporter.getInstance());
		// The editor buttons are bound to this table; getHeader has already placed them inside the
		// header panel.
		getColumnHelper().setTab(getTable());
		setFormId("F101");
		setNoteCategory("Hauptnotizen");
	}

	public boolean validateInput() {

		if (!true) {
			MessageBox
					.show(this,
							"Es muss sowohl die Beschreibung wie auch der Stand am 31.12. angegeben werden.");
			return false;
		}
		return true;
	}

	/**
	 * This method initializes header
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader
	 */
	private SEHeader getHeader() {
		if (header == null) {
			// The editor buttons go into the header's own grid at column 1, row 1, aligned to the
			// right.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridy = 1;
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("<html><font size=4>Rückstellungen <font size=2>(informativ)</html>");
			header.add(getColumnHelper(), gridBagConstraints3);
		}
		return header;
	}

	/**
	 * This method initializes table
	 * 
	 * @return com.calbetra.swing.table.TableView
	 */
	private TableView getTable() {
		if (table == null) {
			table = new TableView();
			table.setUpdateMode(3);
		}
		return table;
	}

	/**
	 * This method initializes tableScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setName("TableScrollPane");
			tableScrollPane
					.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// The inner getter call returns the instance just assigned, so it does not enter the
			// null branch again.
			getTableScrollPane().setViewportView(getTable());
		}
		return tableScrollPane;
	}

	/**
	 * This method initializes columnHelper
	 * 
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getColumnHelper() {
		if (columnHelper == null) {
			columnHelper = new EditorButtons();

		}
		return columnHelper;
	}

	public void setParameters(Hashtable params) {
		// "informative" switches between the liabilities view and the non-deductible view
		boolean informative = params != null
				&& "yes".equals(params.get("informative"));
		if (informative) {
			this.setDialogTitle("Geschäftsschulden (PASSIVEN) / Rückstellungen");
			this.getHeader().setTitleText("<html><font size=4><b>Details zu Rückstellungen</b></font> (informativ)</html>");
			totalLabel.setText("Total Rückstellungen");
		} else {
			this.setDialogTitle("Steuerlich nicht zulässige Abschreibungen / Rückstellungen");
			this.getHeader().setTitleText("<html><font size=4><b>Abschreibungen und Rückstellungen,</b></font> die steuerlich nicht zulässig sind</html>");
			totalLabel.setText("Total der Rückstellungen und Abschreibungen");
		}

		// In non-deductible mode, the infix and the total field's model id change to the F101
		// keys. In informative mode, the F102 defaults stay and the title takes the accent colour.
		if (!informative) {
			modelInfix = "1.._ABS";
			this.getTotalField().setModelId("F101.._AbschreibungenNichtSteuerzulaessig");
			this.setNoteId("NotizRuckstellung");
		} else {
			this.getHeader().setTitleColor(DialogUtilities.getAccentColor());
			this.setNoteId("NotizRuckstellungInfo");
		}
		
		// Each call appends a text column and a number column to the table; in non-deductible mode
		// the number heading reads "Betrag 2010".
		getTable().setModelId("F10" + modelInfix + "RUECKTAB");
		getTable().addColumn(
				new TextColumn(informative ? "Begründung bei Errichtung"
						: "Bezeichnung",
						"F10" + modelInfix + "RUECKBEZ", 56));

		getTable()
				.addColumn(
						new NumberColumn("Betrag"
								+ (informative ? "" : " 2010"), "F10"
								+ modelInfix + "RUECK02", 8));
		// This relies on totalLabel, which initialize created through getContentPanel during
		// construction.
		totalLabel.setFont(AppFonts.getLabelFont());
	}

	public boolean isSkippable() {
		// The dialog never reports itself as skippable.
		return false;
	}

	@Override
	protected void afterModelSet() {
		// The model value is cast to String, so a non-String value would throw ClassCastException;
		// the result replaces the default header subtitle.
		String subtitle = (String) this.getModel().getValue("F101.._Bezeichnung");		
		getHeader().setSubtitle(subtitle);
		// On the first call, the listener is created and goes through addDataChangedListener. On
		// later calls, only the table model's listener registration is repeated for the existing
		// listener.
		if (listener != null) {
			getTable().getTableModel().addModelListener(listener);
		} else {
			listener = new SEDataChangedListener();
			addDataChangedListener(listener);
		}
		
	}

	/**
	 * This method initializes line	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine() {
		if (line == null) {
			line = new IFLine();
		}
		return line;
	}

	/**
	 * The argument must be an SEDataChangedListener, or the cast throws ClassCastException after
	 * addListeners has already run.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		SEDataChangedListener.addListeners(this, listener);
		this.listener = (SEDataChangedListener) listener;		
	}

	@Override
	public boolean isChanged() {
		// Until a listener exists, the superclass reports whether the dialog has changed.
		if (listener != null) {
			return listener.isChanged();
		}
		return super.isChanged();
	}
}
