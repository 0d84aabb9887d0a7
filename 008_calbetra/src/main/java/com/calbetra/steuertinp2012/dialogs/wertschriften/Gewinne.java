/*
 * Builds the Italian-language form panel that lists lottery, contest and betting winnings. Each
 * component is created once by its lazy getter. The constructor runs initialize, which places the
 * content panel and then adds the table header, the editor buttons and three columns: date, kind
 * of winning and amount. The table is tied to model id F21TAB6. A read-only integer field beside
 * it is tied to F21_7Tot and shows the total of the winnings.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Gewinne extends FormsMainPanel 
{
	private static final long serialVersionUID = 35013874261555472L;
	/**
	 * Each of these component fields stays null until its getter first runs. After that the getter
	 * returns the same instance on every call, so each component is built and added to its parent
	 * only once.
	 */
	private JPanel contentPanel = null;
	private JLabel vinciteLabel = null;
	private IFTable vinciteTable = null;
	private EditorButtons vinciteTableButtons = null;
	private JScrollPane vinciteScroller = null;
	private JLabel attestazioniLabel = null;
	private JPanel totalPanel = null;
	private JLabel vinciteTotalLabel = null;
	private IFIntegerField vinciteTotal = null;

	/**
	 * This is the default constructor
	 */
	public Gewinne()
	{
		super();
		// initialize builds the layout and also adds every table column. Nothing else in this
		// class adds columns, so the table has exactly the three columns defined there.
		initialize();
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel()
	{
		// The constraints form a grid. Column 0 holds the question label in row 0 and the
		// attachments note in row 1. The editor buttons sit in column 2 across rows 0 and 1. The
		// scroller spans all three columns in row 2, and the total panel is in row 3, column 2.
		if (contentPanel == null)
		{
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.SOUTHEAST;
			gridBagConstraints1.insets = new Insets(0, 4, 4, 0);
			// With gridheight 2 and a SOUTHEAST anchor, the buttons sit at the lower right of the
			// two label rows, directly above the right edge of the table.
			gridBagConstraints1.gridheight = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.gridwidth = 1;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 4, 0, 18);
			contentPanel.add(getAttestazioniLabel(), gridBagConstraints3);
			contentPanel.add(getVinciteLabel(), gridBagConstraints);
			contentPanel.add(getVinciteTableButtons(), gridBagConstraints1);
			contentPanel.add(getVinciteScroller(), gridBagConstraints2);
			contentPanel.add(getTotalPanel(), gridBagConstraints4);
		}
		return contentPanel;
	}

	/**
	 * This method initializes attestazioniLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAttestazioniLabel()
	{
		if (attestazioniLabel == null)
		{
			attestazioniLabel = new JLabel();
			attestazioniLabel.setName("JLabel1");
			attestazioniLabel.setText("(allegare attestazioni in originale)");
		}
		return attestazioniLabel;
	}

	/**
	 * This method initializes totalPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTotalPanel()
	{
		if (totalPanel == null)
		{
			// The field is assigned before the getTotalPanel() calls below. Those calls therefore
			// return this same panel and do not create a second one.
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 8);
			getTotalPanel().add(getVinciteTotalLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			// Only the field column has weightx 1.0, so it takes all the extra width. With the
			// EAST anchor, the field then hugs the right edge while the label stays left of it.
			gridBagConstraints1.weightx = 1.0D;
			getTotalPanel().add(getVinciteTotal(), gridBagConstraints1);
		}
		return totalPanel;
	}

	/**
	 * This method initializes vinciteLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVinciteLabel()
	{
		if (vinciteLabel == null)
		{
			vinciteLabel = new JLabel();
			vinciteLabel.setName("VinciteLabel");
			vinciteLabel.setText("Ha vinto a lotterie, concorsi, pronostici o simili?");
		}
		return vinciteLabel;
	}

	/**
	 * This method initializes vinciteScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getVinciteScroller()
	{
		if (vinciteScroller == null)
		{
			vinciteScroller = new JScrollPane();
			vinciteScroller.setName("VinciteScroller");
			// Because the vertical scrollbar is always shown, the table's visible width stays the
			// same whether or not there are more rows than fit.
			vinciteScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			vinciteScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// vinciteScroller is already assigned at this point, so this call returns it rather
			// than building a new scroller.
			getVinciteScroller().setViewportView(getVinciteTable());
		}
		return vinciteScroller;
	}

	/**
	 * This method initializes vinciteTable
	 * 
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getVinciteTable()
	{
		if (vinciteTable == null)
		{
			vinciteTable = new IFTable();
			vinciteTable.setName("VinciteTable");
			vinciteTable.setBounds(0, 0, 630, 133);
			vinciteTable.setModelId("F21TAB6");
			vinciteTable.setUpdateMode(3);
		}
		return vinciteTable;
	}

	/**
	 * This method initializes vinciteTableButtons
	 * 
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getVinciteTableButtons()
	{
		if (vinciteTableButtons == null)
		{
			vinciteTableButtons = new EditorButtons();
			vinciteTableButtons.setName("VinciteTableButtons");
		}
		return vinciteTableButtons;
	}

	/**
	 * This method initializes vinciteTotal
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVinciteTotal()
	{
		if (vinciteTotal == null)
		{
			vinciteTotal = new IFIntegerField();
			vinciteTotal.setName("VinciteTotal");
			vinciteTotal.setColumns(10);
			vinciteTotal.setUpdateMode(3);
			// The user cannot type into the total field. It only displays whatever the model holds
			// under F21_7Tot, with the same update mode 3 as the table.
			vinciteTotal.setEditable(false);
			vinciteTotal.setModelId("F21_7Tot");
		}
		return vinciteTotal;
	}

	/**
	 * This method initializes vinciteTotalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVinciteTotalLabel()
	{
		if (vinciteTotalLabel == null)
		{
			vinciteTotalLabel = new JLabel();
			vinciteTotalLabel.setName("VinciteTotalLabel1");
			vinciteTotalLabel.setAlignmentX(1.0F);
			vinciteTotalLabel.setText("Totale vincite");
		}
		return vinciteTotalLabel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		this.setName("Gewinne");
		this.setFormTitle("vincite_lotterie");
		this.setSize(501, 320);
		setTitle("Elenco titoli - Vincite e concorsi");
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER);

		// The header is built on the table's own column model and installed as the scroller's
		// column header, which is needed because the table is placed with setViewportView.
		IFTableHeader header = new IFTableHeader(getVinciteTable().getColumnModel(), getVinciteTable());
		getVinciteScroller().setColumnHeaderView(header);

		// Binding happens before any column is added. The buttons and the table share the single
		// lazily created table instance.
		getVinciteTableButtons().bindTableActions(getVinciteTable());

		DateColumn dateColumn1 = new DateColumn("Data", "F21_7Data", 10);
		// Min and max year are both 2012, so the allowed date range covers only that year. For
		// example, a date in 2011 or 2013 falls outside it.
		dateColumn1.setMinYear(2012);
		dateColumn1.setMaxYear(2012);
		getVinciteTable().addColumn(dateColumn1);

		IFTableColumn textColumn1 = new TextColumn("Genere della vincit\u00e0", "F21_7GenereVincita", 27);
		// Only the kind and the amount columns are marked mandatory. The date column is left
		// optional.
		textColumn1.setMandatory(true);
		getVinciteTable().addColumn(textColumn1);

		// The header text contains a newline after "in", so the currency label can appear on a
		// second header line.
		IFTableColumn numberColumn1 = new NumberColumn("Vincite 2012 in\n Fr.", "F21_7Importo", 10);
		numberColumn1.setMandatory(true);
		getVinciteTable().addColumn(numberColumn1);
	}
}
