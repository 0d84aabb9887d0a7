/*
 * Shows a read-only table of payments for one valor, read from the PAYMENT and LEGEND tables
 * through the connection held by the attached ValorContext. The constructor builds the panel,
 * scroller and table. onModelAttached reads the context, picks a stock or a bond layout from the
 * valor's type or subtype, adds the columns, fills parallel ValueLists from the queries and
 * installs them as a PaymentTableModel. onSaved hands saving to that model, so it relies on a
 * model having been attached first.
 */
package com.calbetra.steuer.wv;

import com.calbetra.i18n.TaxResources;
import com.calbetra.model.ValueList;
import com.calbetra.steuer.data.ListUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.TextColumn2;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.TextUtils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/*
 * Sicherungsdialog, welcher die Ex-Daten anzeigt
 * 
 */
public class DividendDialog extends IFDialog
{
	/**
	 * Set in onModelAttached to the context's getTaxYear() value and passed unchanged to each
	 * PaymentTableModel built here.
	 */
	private int valorId;
	/**
	 * Connection taken from the ValorContext in onModelAttached; both populate methods run their
	 * queries on it, so it must be set before they are called.
	 */
	private Connection connection;

	private com.calbetra.swing.table.TableView table = null;
	private JScrollPane tableScroller = null;
	private JPanel contentPanel = null;
	private IFOKCancelPanel okCancelPanel = null;

	/**
	 * One shared instance, created lazily by getLegendColumn and used as the header of the legend
	 * column in both layouts.
	 */
	private LegendColumn legendColumn = null;


	public DividendDialog()
	{
		super();
		initialize();
	}


	/**
	 * Create a dialog attached to the specified owner.
	 *
	 * @param theOwner The owner.
	 */
	public DividendDialog(Frame theOwner)
	{
		super(theOwner);
		initialize();
	}


	/**
	 * Creates the table once. The working row and editing are switched off, so every row shown
	 * comes from the model installed by a populate method.
	 */
	private com.calbetra.swing.table.TableView getTable()
	{
		if (table == null)
		{
			table = new com.calbetra.swing.table.TableView();
			table.setName("Table");
			table.setBounds(0, 0, 538, 93);
			table.setWorkingRowEnabled(false);
			table.setEditingEnabled(false);
		}
		return table;
	}


	private JScrollPane getTableScroller()
	{
		if (tableScroller == null)
		{
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// tableScroller is already assigned at this point, so this call returns the instance
			// just created and does not build another one.
			getTableScroller().setViewportView(getTable());
		}
		return tableScroller;
	}


	/**
	 * getContentPanel creates the table and scroller through their getters, so the header view can
	 * be attached after it. The fixed size is replaced by pack() once a model is attached.
	 */
	private void initialize()
	{
		TableHeader hd = new TableHeader(getTable().getHeaderModel(), getTable());

		setContentPane(getContentPanel());
		setSize(641, 405);
		setTitle(TaxResources.getString("dividendendialog.title"));
		setWantsShadowModel(false);
		getTableScroller().setColumnHeaderView(hd);
	}


	@Override
	public void onSaved()
	{
		// The cast assumes onModelAttached has installed a PaymentTableModel through one of the
		// populate methods.
		final PaymentTableModel mdl = (PaymentTableModel) getTable().getTableModel();
		mdl.save();
	}


	@Override
	public void onModelAttached()
	{
		try
		{
			// The context supplies the value stored in valorId, the connection and the valor data
			// whose VALORNUMBER keys every query below.
			final ValorContext vc = (ValorContext) getModel();
			valorId = vc.getTaxYear();
			connection = vc.getConnection();
			String nummer = vc.getValorData().getString("VALORNUMBER");
			getTable().getHeaderModel().setColumnsResizable(true);

			String type = ListUtilities.getType(vc.getValorData());
			String subtype = ListUtilities.getSubtype(vc.getValorData());

			// SHARE, OPTION and FUND, and the subtype DEVT.FUNDSIMILARASSET, use the stock layout.
			// BOND uses the bond layout with the nominal header, and DEVT.INDEXBASKET and
			// DEVT.COMBINEDPRODUCT use it with the units header. The type is tested before the
			// subtype, so a matching type wins. When nothing matches, no columns or model are
			// added.
			if ("SHARE".equals(type)) //$NON-NLS-1$
			{
				populateStockTable(nummer);
			}
			else if ("OPTION".equals(type)) //$NON-NLS-1$
			{
				populateStockTable(nummer);
			}
			else if ("FUND".equals(type)) //$NON-NLS-1$
			{
				populateStockTable(nummer);
			}
			else if ("BOND".equals(type)) //$NON-NLS-1$
			{
				populateBondTable(nummer, false);
			}
			else if ("DEVT.FUNDSIMILARASSET".equals(subtype)) //$NON-NLS-1$
			{
				populateStockTable(nummer);
			}
			else if ("DEVT.INDEXBASKET".equals(subtype)) //$NON-NLS-1$
			{
				populateBondTable(nummer, true);
			}
			else if ("DEVT.COMBINEDPRODUCT".equals(subtype)) //$NON-NLS-1$
			{
				populateBondTable(nummer, true);
			}
		}
		catch (SQLException e)
		{
			// An SQLException from reading the valor data is only logged. The dialog is still
			// packed and centred below.
			ErrorLog.logException(e);
		}

		// Runs after the columns are added, so the dialog is sized to the populated table.
		pack();
		centerOn(getOwnerFrame());
	}


	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel()
	{
		if (contentPanel == null)
		{
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();

			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());

			// RELATIVE placement with both weights at 1 gives the table scroller all the extra
			// space. The OK/Cancel panel in row 1 has no weight and only stretches horizontally.
			gridBagConstraints3.gridx = GridBagConstraints.RELATIVE;
			gridBagConstraints3.gridy = GridBagConstraints.RELATIVE;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weightx = 1;
			gridBagConstraints3.weighty = 1;
			gridBagConstraints3.insets = new Insets(12, 12, 0, 12);

			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.insets = new Insets(12, 12, 12, 12);
			contentPanel.add(getTableScroller(), gridBagConstraints3);
			contentPanel.add(getOkCancelPanel(), gridBagConstraints21);
		}
		return contentPanel;
	}


	/**
	 * This method initializes okCancelPanel
	 *
	 * @return com.calbetra.swing.IFOKCancelPanel
	 */
	private IFOKCancelPanel getOkCancelPanel()
	{
		if (okCancelPanel == null)
		{
			okCancelPanel = new IFOKCancelPanel();
		}

		return okCancelPanel;
	}


	/**
	 * Adds nine columns, then reads one entry per PAYMENT row into eight parallel lists. How the
	 * columns map onto the lists is left to PaymentTableModel.
	 */
	private void populateStockTable(final String nummer)
	{
		final NumberColumn anzahlCol =
			new NumberColumn(TaxResources.getString("valor.table.stock.units"), -1, 10); //$NON-NLS-1$
		anzahlCol.setNativeCellBorders(true);
		anzahlCol.setMinimumDecimals(0);
		anzahlCol.setMaximumDecimals(4);
		getTable().addColumn(anzahlCol);

		getTable().addColumn(new TextColumn2(TaxResources.getString("valor.table.ex"), -1, 9)); //$NON-NLS-1$
		getTable().addColumn(new TextColumn2(TaxResources.getString("valor.table.topay"), -1, 9)); //$NON-NLS-1$
		getTable().addColumn(new TextColumn2(TaxResources.getString("valor.table.coupon"), -1, 9)); //$NON-NLS-1$
		getTable().addColumn(new TextColumn2(TaxResources.getString("valor.table.currency"), -1, 9)); //$NON-NLS-1$

		final IFTableColumn bruttoFCol =
			new TextColumn2(TaxResources.getString("valor.table.brutto.foreign"), -1, 9);

		bruttoFCol.setAlignment(JTextField.RIGHT);
		getTable().addColumn(bruttoFCol);

		final IFTableColumn bruttoCol = new TextColumn2(TaxResources.getString("valor.table.brutto"), -1, 9); //$NON-NLS-1$
		bruttoCol.setAlignment(JTextField.RIGHT);
		getTable().addColumn(bruttoCol);

		final TextColumn2 legendCol = new TextColumn2(getLegendColumn(), -1, 4);
		getTable().addColumn(legendCol);

		final IFTableColumn remarkCol =
			new TextAreaColumn(TaxResources.getString("valor.table.remarks"), -1, 30); //$NON-NLS-1$	
		remarkCol.setReadonly(true);
		getTable().addColumn(remarkCol);


		final ValueList exlist = new ValueList();
		final ValueList payedlist = new ValueList();
		final ValueList anzahllist = new ValueList();
		final ValueList currencylist = new ValueList();
		final ValueList valueCurrencyList = new ValueList();
		final ValueList bruttolist = new ValueList();
		final ValueList signList = new ValueList();
		final ValueList legendlist = new ValueList();

		final Connection con = connection;

		try
		{
			PreparedStatement ps =
				con.prepareStatement("SELECT * FROM PAYMENT WHERE VALORNUMBER = ?"); //$NON-NLS-1$
			ps.setString(1, nummer);
			ResultSet rs = ps.executeQuery();

			// Prepared once and rebound for each payment row, rather than being prepared again
			// inside the loop.
			final PreparedStatement legendPs =
				con.prepareStatement("SELECT * FROM LEGEND WHERE PAYMENT_ID = ?"); //$NON-NLS-1$

			final ValorContext vc = (ValorContext) getModel();
			while (rs.next())
			{
				exlist.addValue(rs.getString("EX_DATE")); //$NON-NLS-1$
				payedlist.addValue(rs.getString("PAYMENT_DATE")); //$NON-NLS-1$
				anzahllist.addValue(rs.getString("COUPON")); //$NON-NLS-1$
				currencylist.addValue(rs.getString("CURRENCY")); //$NON-NLS-1$
				valueCurrencyList.addValue(rs.getString("VALUE_CURRENCY")); //$NON-NLS-1$
				String tmp = rs.getString("VALUE_CHF"); //$NON-NLS-1$
				// If VALUE_CHF is null and the context does not show empty values, "0.0" is
				// stored. If empty values are shown, the null is kept as it is.
				bruttolist.addValue(tmp != null || vc.isShowEmptyValues() ? tmp : "0.0"); //$NON-NLS-1$
				signList.addValue(rs.getString("SIGN")); //$NON-NLS-1$

				legendPs.setString(1, rs.getString("PAYMENT_ID")); //$NON-NLS-1$
				final ResultSet legendRS = legendPs.executeQuery();
				// Only the first LEGEND row for a payment is taken. A null is added when there is
				// none, so up to this point legendlist holds exactly one entry per payment.
				if (legendRS.next())
				{
					legendlist.addValue(ListUtilities.getLegend(legendRS));
				}
				else
				{
					legendlist.addValue(null);
				}
				legendRS.close();
			}
			legendPs.close();
			rs.close();
			ps.close();

			// Legends with PAYMENT_ID 0 belong to the valor as a whole and are appended after the
			// per-payment entries. legendlist can therefore be longer than the other lists: three
			// payments plus two such legends give five legend entries against three in every other
			// list.
			ps = con.prepareStatement("SELECT * FROM LEGEND WHERE VALORNUMBER = ? AND PAYMENT_ID = 0"); //$NON-NLS-1$
			ps.setString(1, nummer);
			rs = ps.executeQuery();

			while (rs.next())
			{
				legendlist.addValue(ListUtilities.getLegend(rs));
			}
			rs.close();
			ps.close();
		}
		catch (SQLException e1)
		{
			// After a failure the lists keep whatever rows were already read, and the model below
			// is still built from them.
			e1.printStackTrace();
		}

		final ValorContext vc = (ValorContext) getModel();
		final ValueList[] payTable =
			new ValueList[] { exlist, payedlist, anzahllist, currencylist, valueCurrencyList, bruttolist, signList, legendlist };
		// The lists go in this fixed order, together with the int array and valorId, into
		// PaymentTableModel.
		final PaymentTableModel model = new PaymentTableModel(vc, payTable, new int[] { 1, 0 }, valorId);
		getTable().setTableModel(model);
	}


	/**
	 * Follows the same flow as populateStockTable with five columns and four lists. indexBasket
	 * only switches the first header between the units and nominal keys. VALUE_CHF is stored as
	 * read, nulls included, with no "0.0" substitution.
	 */
	private void populateBondTable(final String nummer, boolean indexBasket)
	{
		final NumberColumn anzahlCol =
			new NumberColumn(TaxResources.getString(indexBasket ? "valor.table.stock.units"
					: "valor.table.stock.nominal"), -1, 10); //$NON-NLS-1$
		anzahlCol.setNativeCellBorders(true);
		anzahlCol.setMinimumDecimals(0);
		anzahlCol.setMaximumDecimals(4);
		getTable().addColumn(anzahlCol);

		getTable().addColumn(new TextColumn2(TaxResources.getString("valor.table.date"), -1, 9)); //$NON-NLS-1$
		final IFTableColumn bruttoCol = new TextColumn2(TaxResources.getString("valor.table.brutto"), -1, 9); //$NON-NLS-1$
		bruttoCol.setAlignment(JTextField.RIGHT);
		getTable().addColumn(bruttoCol);

		// Uses the same shared LegendColumn instance as the stock layout.
		final TextColumn2 legendCol = new TextColumn2(getLegendColumn(), -1, 4);
		getTable().addColumn(legendCol);

		final IFTableColumn remarkCol =
			new TextAreaColumn(TaxResources.getString("valor.table.remarks"), -1, 30); //$NON-NLS-1$
		remarkCol.setReadonly(true);
		getTable().addColumn(remarkCol);


		final ValueList payedlist = new ValueList();
		final ValueList bruttolist = new ValueList();
		final ValueList signList = new ValueList();
		final ValueList legendlist = new ValueList();

		final Connection con = connection;

		try
		{
			PreparedStatement ps =
				con.prepareStatement("SELECT * FROM PAYMENT WHERE VALORNUMBER = ?"); //$NON-NLS-1$
			ps.setString(1, nummer);
			ResultSet rs = ps.executeQuery();

			final PreparedStatement legendPs =
				con.prepareStatement("SELECT * FROM LEGEND WHERE PAYMENT_ID = ?"); //$NON-NLS-1$

			while (rs.next())
			{
				payedlist.addValue(rs.getString("PAYMENT_DATE")); //$NON-NLS-1$
				bruttolist.addValue(rs.getString("VALUE_CHF")); //$NON-NLS-1$
				signList.addValue(rs.getString("SIGN")); //$NON-NLS-1$

				legendPs.setString(1, rs.getString("PAYMENT_ID")); //$NON-NLS-1$
				final ResultSet legendRS = legendPs.executeQuery();
				if (legendRS.next())
				{
					legendlist.addValue(ListUtilities.getLegend(legendRS));
				}
				else
				{
					legendlist.addValue(null);
				}
				legendRS.close();
			}
			legendPs.close();
			rs.close();
			ps.close();

			ps = con.prepareStatement("SELECT * FROM LEGEND WHERE VALORNUMBER = ? AND PAYMENT_ID = 0"); //$NON-NLS-1$
			ps.setString(1, nummer);
			rs = ps.executeQuery();

			while (rs.next())
			{
				legendlist.addValue(ListUtilities.getLegend(rs));
			}
			rs.close();
			ps.close();
		}
		catch (SQLException e1)
		{
			e1.printStackTrace();
		}

		final ValorContext vc = (ValorContext) getModel();
		final ValueList[] payTable =
			new ValueList[] { payedlist, bruttolist, signList, legendlist };
		final PaymentTableModel model =
			new PaymentTableModel(vc, payTable, new int[] { 0 }, valorId);
		getTable().setTableModel(model);
	}


	/**
	 * Creates the legend column on first use and returns the same instance afterwards.
	 */
	private LegendColumn getLegendColumn()
	{
		if (legendColumn == null)
		{
			legendColumn = new LegendColumn();
		}

		return legendColumn;
	}
}
