/*
 * Main form panel with an editable table of description and amount rows, a read-only explanatory
 * text, editor buttons and a total under the table. Its only constructor runs initialize, which
 * sets the title, help and footer text, adds the content pane under the "Center" constraint and
 * then wires the header, editor buttons and two columns to the table. Each component getter builds
 * its component on the first call and returns that instance afterwards. afterModelSet attaches a
 * ColumnTotalizer, so the total field follows the amount column.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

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

public class WEMobilien extends FormsMainPanel {
	private static final long serialVersionUID = -7656438927655715864L;

	/**
	 * Each component field starts null and is filled once by its getter.
	 */
	private JPanel contentPane = null;
	private FormsManualButton formsManualButton = null;
	private JTextArea textArea = null;
	private IFTable table = null;
	private EditorButtons tableButtons = null;
	private JScrollPane tableScroller = null;
	private JLabel totalLabel = null;
	private JPanel totalPanel = null;
	private IFIntegerField totalField = null;
	/**
	 * This is the default constructor
	 */
	public WEMobilien() {
		super();
		initialize();
	}

	/**
	 * This method initializes formsManualButton	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getFormsManualButton() {
		if (formsManualButton == null) {
			formsManualButton = new FormsManualButton();
			formsManualButton.setName("FormsManualButton1");
			formsManualButton.setTopic("altri_mobiliari");
		}
		return formsManualButton;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.gridwidth = 3;
			// The table scroller spans all three columns of row 0, so it runs under the manual
			// button, the text and the editor buttons.
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.insets = new Insets(0, 12, 4, 12);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			// The EAST anchor keeps the editor buttons at the right end of column 2.
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.insets = new Insets(12, 0, 4, 12);
			contentPane.add(getTableScroller(), gridBagConstraints4);
			// contentPane is already assigned at this point, so the nested getContentPane() calls
			// return this same panel and add to it, with no new build.
			getContentPane().add(getTableButtons(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(12, 12, 4, 4);
			getContentPane().add(getFormsManualButton(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			// The text area fills its column horizontally between the manual button and the editor
			// buttons.
			gridBagConstraints5.insets = new Insets(12, 0, 4, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			// The total panel spans all three columns of row 2 under the table.
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(0, 12, 0, 12);
			contentPane.add(getTextArea(), gridBagConstraints5);
			getContentPane().add(getTotalPanel(), gridBagConstraints);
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
			totalLabel.setText("Totale");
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
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			// The field sits in column 2 and no component uses column 1, so the label and field
			// stay next to each other. The 18-pixel inset keeps the field off the right edge.
			gridBagConstraints6.insets = new Insets(0, 0, 0, 18);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			// The weighted label column takes the spare width, and the EAST anchor pushes the
			// label up against the field.
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
			totalPanel.add(getTotalField(), gridBagConstraints6);
			totalPanel.add(getTotalLabel(), gridBagConstraints1);
		}
		return totalPanel;
	}

	/**
	 * This method initializes textArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			textArea.setName("JTextArea1");
			textArea.setLineWrap(true);
			// Transparent, disabled and non-editable, the area shows fixed wrapping text like a
			// label. The black disabled color keeps that text from looking greyed.
			textArea.setOpaque(false);
			textArea.setWrapStyleWord(true);
			textArea.setText("Altri redditi della sostanza mobiliare (allegare giustificativi)");
			textArea.setColumns(20);
			textArea.setDisabledTextColor(Color.black);
			textArea.setEditable(false);
			textArea.setEnabled(false);
		}
		return textArea;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */
	private IFTable getTable() {
		if (table == null) {
			table = new IFTable();
			table.setName("Table");
			table.setLocation(0, 0);
			table.setModelId("F12OV42Tab");
			table.setUpdateMode(2);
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
			tableButtons = new EditorButtons();
			tableButtons.setName("TableButtons");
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
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			// With the vertical scrollbar always shown, the viewport width stays fixed when rows
			// overflow, so column widths do not shift.
			tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScroller.setViewportView(getTable());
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
			totalField.setName("Total");
			// The field is read-only because the ColumnTotalizer attached in afterModelSet writes
			// its value.
			totalField.setEditable(false);
			totalField.setColumns(10);
		}
		return totalField;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setName("AufstellungWeitereEinkuenfte");
        this.setSize(828, 350);
        this.setTitle("Sostanza mobiliare - Altri redditi");
        this.setHelpText("Note");
        this.setFooterText("NotaMobiliareSostanza");
        // "Center" is the string BorderLayout uses for its central area; the content pane is added
        // before the table is wired below.
        this.add(getContentPane(), "Center");
		// The header is built from the table's column model, so the two columns added afterwards
		// also appear in it. It is set as the scroll pane's column header.
		IFTableHeader th = new IFTableHeader(
	            getTable().getTableColumnModel(),
	            getTable());
	        getTableScroller().setColumnHeaderView(th);
	        getTableButtons().setTable(getTable());
			getTable().addColumn(new TextColumn("Descrizione", "F12_42AndereArt",40));
			// The amount key "F12_42AndereBetrag" must match the key passed to ColumnTotalizer in
			// afterModelSet, or the total will not follow this column.
			getTable().addColumn(new NumberColumn("Redditi 2011", "F12_42AndereBetrag", 10));
	}
	
	@Override
	public void afterModelSet() {
		// The totalizer attaches to the table model, so this runs after a model is set and not
		// during initialize.
		new ColumnTotalizer("F12_42AndereBetrag",getTotalField()).attach(getTable().getTableModel());
	}
	
}
