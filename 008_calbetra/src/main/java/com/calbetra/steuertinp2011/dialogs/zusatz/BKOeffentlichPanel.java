/*
 * Shows a table of public-transport season tickets, each row holding a start and end date in 2011,
 * home place, work place and amount, with a read-only total beneath. Components are built lazily
 * by getters that log construction errors through logError instead of throwing. Once a model is
 * set, a column totalizer keeps the total field equal to the amount column's total and notifies
 * subpanel listeners, and getTotalAmount reads that field back. When a prefix is used, setPrefix
 * renames the table and column ids and must come before afterModelSet.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel may be used to show the expenses incurred by using public
 * transport. The panel collects: - start date - end date - home - job -
 * amount
 */
public class BKOeffentlichPanel extends IFPanel
{

	private static final long serialVersionUID = -2557725175522572393L;

	/**
	 * Prepended by setPrefix to the table model id and every column id; the empty default leaves
	 * them unchanged.
	 */
	private String prefix = "";

	private IFTableEditorPanel table = null;
	private FormsManualButton helpButton = null;
	private IFIntegerField totalField = null;
	private JLabel totalLabel = null;
	private JPanel totalPanel = null;

	/**
	 * This is the default constructor
	 */
	public BKOeffentlichPanel()
	{
		super();
		initComponents();
	}

	/**
	 * @param layoutManager
	 * @param isDoubleBuffered
	 */
	public BKOeffentlichPanel(LayoutManager layoutManager, boolean isDoubleBuffered)
	{
		super(layoutManager, isDoubleBuffered);
		initComponents();
	}

	/**
	 * This method initializes helpButton
	 * 
	 * @return com.calbetra.forms.swing.FormsManualButton
	 */
	private FormsManualButton getHelpButton()
	{
		if (helpButton == null)
		{
			// Any Throwable while building is logged and not rethrown, so construction errors
			// never reach the caller.
			try
			{
				helpButton = new FormsManualButton();
				helpButton.setName("OevKostenHelp");
				helpButton.setHelpText("spese_2_1");
			}
			catch (java.lang.Throwable e)
			{
				logError(e);
			}
		}
		return helpButton;
	}

	/**
	 * This method initializes table
	 * 
	 * @return com.calbetra.swing.table.IFTableEditorPanel
	 */
	private IFTableEditorPanel getTable()
	{
		if (table == null)
		{
			try
			{
				table = new IFTableEditorPanel();
				table.setName("Table");
				table.setTitle("2.1 Abbonamento del mezzo pubblico di trasporto");
				// Base model id; setPrefix prepends the prefix to it.
				table.setModelId4("TAB21");
				table.setUpdateMode4(2);
			}
			catch (java.lang.Throwable e)
			{
				logError(e);
			}
		}
		return table;
	}

	/**
	 * This method initializes totalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField()
	{
		if (totalField == null)
		{
			try
			{
				totalField = new IFIntegerField();
				totalField.setName("TotalOeVKosten");
				totalField.setOpaque(false);
				totalField.setColumns(10);
				totalField.setDisabledTextColor(java.awt.Color.black);
				// Read-only and disabled because the value is computed; black disabled text keeps
				// it readable.
				totalField.setEditable(false);
				totalField.setHorizontalAlignment(IFIntegerField.RIGHT);
				totalField.setEnabled(false);
			}
			catch (java.lang.Throwable e)
			{
				logError(e);
			}
		}
		return totalField;
	}

	/**
	 * This method initializes totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel()
	{
		if (totalLabel == null)
		{
			try
			{
				totalLabel = new JLabel();
				totalLabel.setName("TotalOeVKostenLabel");
				totalLabel.setText("Totale costi mezzo pubblico di trasporto");
			}
			catch (java.lang.Throwable e)
			{
				logError(e);
			}
		}
		return totalLabel;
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
			try
			{
				totalPanel = new JPanel();
				totalPanel.setName("TotalPanel");
				totalPanel.setLayout(new GridBagLayout());
				GridBagConstraints tmpC2 = new GridBagConstraints();
				tmpC2.gridx = 0;
				tmpC2.gridy = 0;
				getTotalPanel().add(getHelpButton(), tmpC2);
				// The label has weightx 1.0 and is the only one to take extra width, which pushes
				// the total field to the right edge of the row.
				GridBagConstraints tmpC = new GridBagConstraints();
				tmpC.gridx = 1;
				tmpC.gridy = 0;
				tmpC.anchor = GridBagConstraints.WEST;
				tmpC.weightx = 1.0D;
				tmpC.insets = new java.awt.Insets(0, 4, 0, 0);
				getTotalPanel().add(getTotalLabel(), tmpC);
				GridBagConstraints tmpC1 = new GridBagConstraints();
				tmpC1.gridx = 2;
				tmpC1.gridy = 0;
				tmpC1.anchor = GridBagConstraints.EAST;
				getTotalPanel().add(getTotalField(), tmpC1);
			}
			catch (java.lang.Throwable e)
			{
				logError(e);
			}
		}
		return totalPanel;
	}

	/**
	 * Method to retrieve the amount display in the 'Total'-field of this panel.
	 * 
	 * @return Total amount of expenses incurred by taking public transport.
	 */
	public Number getTotalAmount()
	{
		// Returns what the totalizer last wrote, so it follows the amount column only once
		// afterModelSet has attached one.
		return (Number) getTotalField().getValue();
	}

	@Override
	protected void logError(Throwable e)
	{
		// Delegates unchanged to IFPanel; the catch blocks in the getters call it.
		super.logError(e);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initComponents()
	{
		try
		{
			this.setName("BerufskostenPanel");
			this.setLayout(new GridBagLayout());
			this.setSize(906, 446);
			GridBagConstraints tmpC2 = new GridBagConstraints();
			tmpC2.gridx = 0;
			tmpC2.gridy = 1;
			tmpC2.fill = GridBagConstraints.HORIZONTAL;
			tmpC2.insets = new java.awt.Insets(0, 0, 0, 20);
			this.add(getTotalPanel(), tmpC2);
			// Table sits in row 0 and takes all extra space; the total panel sits in row 1 below
			// it.
			GridBagConstraints tmpC = new GridBagConstraints();
			tmpC.gridx = 0;
			tmpC.gridy = 0;
			tmpC.fill = GridBagConstraints.BOTH;
			tmpC.weightx = 1.0D;
			tmpC.weighty = 1.0D;
			tmpC.insets = new java.awt.Insets(0, 0, 4, 0);
			this.add(getTable(), tmpC);
		}
		catch (java.lang.Throwable e)
		{
			logError(e);
		}
		{
			DateColumn col = new DateColumn("Data da", "_21Beginn", 9);
			col.setMandatory(true);
			// Both date columns limit the year to 2011 through equal minimum and maximum; every
			// column here is mandatory.
			col.setMinYear(2011);
			col.setMaxYear(2011);
			getTable().addColumn(col);
		}
		{
			DateColumn col = new DateColumn("Data a", "_21Ende", 9);
			col.setMandatory(true);
			col.setMinYear(2011);
			col.setMaxYear(2011);
			getTable().addColumn(col);
		}
		{
			IFTableColumn col = new TextColumn("Luogo di domicilio", "_21Wohnort", 29);
			col.setMandatory(true);
			getTable().addColumn(col);
		}
		{
			IFTableColumn col = new TextColumn("Luogo di lavoro", "_21Arbeitsort", 29);
			col.setMandatory(true);
			getTable().addColumn(col);
		}
		{
			// "_21Betrag", prefixed by setPrefix, is the column the totalizer sums.
			IFTableColumn col = new NumberColumn("Importo", "_21Betrag", 10);
			col.setMandatory(true);
			getTable().addColumn(col);
		}
	}

	@Override
	public void afterModelSet()
	{
		// Attaches a new totalizer to the current table model; after the superclass updates the
		// total field, notifySubpanelListeners informs listeners on this panel.
		new ColumnTotalizer(prefix + "_21Betrag", getTotalField())
		{
			@Override
			public void updateTotal2(IFTableModel tableModel)
			{
				super.updateTotal2(tableModel);
				notifySubpanelListeners();
			}
		}.attach(getTable().getModel());
	}

	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
		// Only the table model id and the column ids are renamed; the prefix is prepended to their
		// current values, so a second call would prefix them again.
		getTable().setModelId4(this.prefix + getTable().getModelId4());

		Enumeration<IFTableColumn> e = getTable().getColumnModel().getColumns();
		while (e.hasMoreElements())
		{
			IFTableColumn c = e.nextElement();
			c.setId(this.prefix + c.getId());
		}
	}
}
