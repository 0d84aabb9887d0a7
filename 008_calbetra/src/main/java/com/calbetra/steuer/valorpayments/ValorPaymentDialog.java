/*
 * Shows the payment history of one depot position in a table dialog. Once the model is bound,
 * afterBinding reads the position's valor number and its instrument group or kind, then picks one
 * of two layouts. fillFullTable adds nine columns for shares, options, funds and fund-like assets,
 * and fillBondTable adds five for bonds, index baskets and combined products. Both methods query
 * PAYMENT and LEGEND through the shared connection, collect each column's values into parallel
 * SimpleLists and hand them to a PaymentTableModel. Before commit, prepareCommit lets that model
 * refresh.
 */
package com.calbetra.steuer.valorpayments;

import com.calbetra.model.SimpleList;
import com.calbetra.resource.TaxMessages;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableLabelColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ValorPaymentDialog extends IFDialog {

	/**
	 * Passed to each PaymentTableModel; afterBinding sets it from the bound model's getYear value.
	 */
	private int depotId;
	/**
	 * Taken from the bound DepotPosition in afterBinding; executeQuery needs it, so the fill
	 * methods can only run after that.
	 */
	private Connection connection;
	private com.calbetra.swing.table.IFTable table = null;
	private javax.swing.JScrollPane tableScroller = null;
	private javax.swing.JPanel contentPanel = null;
	private IFOKCancelPanel buttonPanel = null;
	
	/**
	 * This is the default constructor
	 */
	public ValorPaymentDialog() {
		super();
		initialize();
	}

	public ValorPaymentDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */
	private com.calbetra.swing.table.IFTable getTable() {
		// Built once, so later calls return the same table and the columns added by the fill
		// methods stay on it.
		if (table == null) {
			table = new com.calbetra.swing.table.IFTable();
			table.setName("Table");
			table.setBounds(0, 0, 538, 93);
			table.setSelfExtending(false);
			table.setGridVisible(false);
		}
		return table;
	}

	/**
	 * This method initializes tableScroller	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private javax.swing.JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new javax.swing.JScrollPane();
			tableScroller.setName("TableScroller");
			tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// The nested getTableScroller call returns the field assigned just above, so it does
			// not recurse further.
			getTableScroller().setViewportView(getTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes this
	 * 	 
	 */
	private void initialize() {
		// The header is built from the table's own column model and is installed as the scroller's
		// column header at the end, after the content panel exists.
		IFTableHeader header = new IFTableHeader(getTable().getTableColumnModel(), getTable());
		
		this.setContentPane(getContentPanel());
		this.setSize(641, 405);
		this.setTitle(TaxMessages.getString("dividendendialog.title"));
		this.setWantsShadowModel(false);
		getTableScroller().setColumnHeaderView(header);
	}

	@Override
	public void prepareCommit() {
		// Only a PaymentTableModel is refreshed; if afterBinding chose no layout, nothing happens
		// here.
		if (getTable().getTableModel() instanceof PaymentTableModel) {
			((PaymentTableModel) getTable().getTableModel()).refresh();
		}
	}
	
	@Override
	public void afterBinding() {
		try {
			// The model must be a DepotPosition whose result set is positioned on this position's
			// row; any other model type throws ClassCastException.
			DepotPosition modelpos = (DepotPosition) getModel();
			depotId = modelpos.getYear();
			connection = modelpos.getConnection();
			String valornr = modelpos.getResultSet().getString("VALORNUMBER"); 
			getTable().getColumnModel().setHeaderClicksEnabled(true);

			// Group is tested before kind, so a SHARE, OPTION, FUND or BOND group wins over any
			// kind; if nothing matches, no columns are added and the table stays empty.
			String group = KurslisteDb.getInstrumentGroup(modelpos.getResultSet());
			String kind = KurslisteDb.getInstrumentKind(modelpos.getResultSet());
			if("SHARE".equals(group)) {
				fillFullTable(valornr);
			}
			else if("OPTION".equals(group)) {
				fillFullTable(valornr);
			}
			else if("FUND".equals(group)) {
				fillFullTable(valornr);
			}
			else if("BOND".equals(group)) {
				// Bonds get the nominal heading for the first column; the two kinds below pass
				// true to show units instead.
				fillBondTable(valornr, false);
			}
			else if("DEVT.FUNDSIMILARASSET".equals(kind)) {
				fillFullTable(valornr);
			}
			else if("DEVT.INDEXBASKET".equals(kind)) {
				fillBondTable(valornr, true);
			}
			else if("DEVT.COMBINEDPRODUCT".equals(kind)) {
				fillBondTable(valornr, true);
			}
		}
		catch (SQLException e) {
			// A database failure is only logged; the dialog is still packed and placed near its
			// owner.
			Log.errorThrowable(e);
		}
		this.pack();
		this.positionNear(getOwnerFrame());
	}
	
	/**
	 * This method initializes panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// The scroller fills both directions and takes all extra space through its weights;
			// the button panel on row 1 only stretches horizontally and keeps its preferred
			// height.
			gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
			gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.weighty = 1;
			gridBagConstraints.insets = new java.awt.Insets(12,12,0,12);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new java.awt.Insets(12,12,12,12);
			contentPanel.add(getTableScroller(), gridBagConstraints);
			contentPanel.add(getButtonPanel(), gridBagConstraints1);
		}
		return contentPanel;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return com.calbetra.swing.IFOKCancelPanel	
	 */
	private IFOKCancelPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFOKCancelPanel();
		}
		return buttonPanel;
	}

	/**
	 * Builds nine columns and eight value lists for share-like instruments; the first column,
	 * units, is editable only when the position is, and the lists go to PaymentTableModel in the
	 * order ex date, pay date, coupon, currency, foreign gross, CHF gross, sign, legend.
	 */
	private void fillFullTable(String valorNumber) {
		IFTableColumn ce;
		FloatColumn ffc = new FloatColumn(TaxMessages.getString("valor.table.stock.units"), -1, 10);
		ffc.setNativeCellBorders(true);
		ffc.setMinFractions(0);
		ffc.setMaxFractions(4);
		
		if(!((DepotPosition) getModel()).isEditable()) {
			ffc.setReadonly(true);
		}
		getTable().addColumn(ffc);
		
		ce = new IFTableLabelColumn(TaxMessages.getString("valor.table.ex"), -1, 9);
		getTable().addColumn(ce);
		
		ce = new IFTableLabelColumn(TaxMessages.getString("valor.table.topay"), -1, 9);
		getTable().addColumn(ce);

		ce = new IFTableLabelColumn(TaxMessages.getString("valor.table.coupon"), -1, 9);
		getTable().addColumn(ce);
		
		ce = new IFTableLabelColumn(TaxMessages.getString("valor.table.currency"), -1, 9);
		getTable().addColumn(ce);
		
		ce = new IFTableLabelColumn(TaxMessages.getString("valor.table.brutto.foreign"), -1, 9);
		ce.setAlignment(SwingConstants.RIGHT);
		getTable().addColumn(ce);

		ce = new IFTableLabelColumn(TaxMessages.getString("valor.table.brutto"), -1, 9);
		ce.setAlignment(SwingConstants.RIGHT);
		getTable().addColumn(ce);

		ce = new IFTableLabelColumn(getLegendRenderer(), -1, 4);
		getTable().addColumn(ce);
		
		ce = new TextColumn(TaxMessages.getString("valor.table.remarks"), -1, 30);
		ce.setReadonly(true);
		getTable().addColumn(ce);
		
		
		// Each list gets one value per PAYMENT row, so index i in every list belongs to the same
		// payment.
		SimpleList ex, topay, coupon, currency, brutto_foreign, brutto, sign, legend;
		
		ex = new SimpleList();
		topay = new SimpleList();
		coupon = new SimpleList();
		currency = new SimpleList();
		brutto_foreign = new SimpleList();
		brutto = new SimpleList();
		sign = new SimpleList();
		legend = new SimpleList();
		
		
		try {
			String query;
			
			query = "SELECT * FROM PAYMENT WHERE VALORNUMBER = ?";

			ResultSet rs = executeQuery(query, valorNumber);
			DepotPosition modelpos = (DepotPosition) getModel();
			
			while(rs.next()) {
				ex.addValue(rs.getString("EX_DATE"));
				topay.addValue(rs.getString("PAYMENT_DATE"));
				coupon.addValue(rs.getString("COUPON"));
				currency.addValue(rs.getString("CURRENCY"));
				brutto_foreign.addValue(rs.getString("VALUE_CURRENCY"));
				
				String chf = rs.getString("VALUE_CHF");
				// A missing CHF value becomes 0.0 only when the position has no currency values;
				// with hasCurrencyValues true a null VALUE_CHF stays null.
				if(chf == null && !modelpos.hasCurrencyValues()) {
					chf = "0.0";
				}
		
				brutto.addValue(chf);
		
				sign.addValue(rs.getString("SIGN"));
				
				// Only the first legend row of a payment is used, and null is added when none
				// exists so legend stays aligned with the other lists.
				ResultSet legrs = executeQuery("SELECT * FROM LEGEND WHERE PAYMENT_ID = ?", rs.getString("PAYMENT_ID"));
				if(legrs.next()) {
					legend.addValue(KurslisteDb.getLegendText(legrs));
				}
				else {
					legend.addValue(null);
				}
				// Closing the statement also closes legrs before the next payment row is read.
				closeQuery(legrs);
			}
		
			// append general legend entries to legend column
			closeQuery(rs);
			// General legends with PAYMENT_ID 0 are appended after the per-payment entries, so
			// legend can be longer than the other lists; 3 payments and 2 general entries give 5
			// legend values against 3 ex dates.
			ResultSet legrs = executeQuery("SELECT * FROM LEGEND WHERE VALORNUMBER = ? AND PAYMENT_ID = 0", valorNumber);
			while(legrs.next()) {
				legend.addValue(KurslisteDb.getLegendText(legrs));
			}
			closeQuery(legrs);
			
		}
		catch (SQLException e) {
			// A query failure leaves the lists partly filled, and the model below is still built
			// from them.
			e.printStackTrace();
		}
		
		SimpleList[] plist = new SimpleList[] {ex, topay, coupon, currency, brutto_foreign, brutto, sign, legend};
		DepotPosition modelpos = (DepotPosition) getModel();
		int[] fileCols = new int[] {1, 0};
		PaymentTableModel ptm = new PaymentTableModel(modelpos, plist, fileCols, depotId);
		getTable().setModel3(ptm);
	}
	
	/**
	 * Builds five columns and four value lists for bonds and bond-like products; isfunds only
	 * switches the first heading between units and nominal. Unlike fillFullTable, the first column
	 * is never set read-only and a null CHF value is kept as is.
	 */
	private void fillBondTable(String valornr, boolean isfunds) {
		IFTableColumn ce;

		FloatColumn ffc = new FloatColumn(TaxMessages.getString(isfunds ? "valor.table.stock.units" : "valor.table.stock.nominal"), -1, 10);
		ffc.setNativeCellBorders(true);
		ffc.setMinFractions(0);
		ffc.setMaxFractions(4);
		getTable().addColumn(ffc);
		
		ce = new IFTableLabelColumn(TaxMessages.getString("valor.table.date"), -1, 9);
		getTable().addColumn(ce);
		
		ce = new IFTableLabelColumn(TaxMessages.getString("valor.table.brutto"), -1, 9);
		ce.setAlignment(SwingConstants.RIGHT);
		getTable().addColumn(ce);
		
		ce = new IFTableLabelColumn(getLegendRenderer(), -1, 4);
		getTable().addColumn(ce);
		
		ce = new TextColumn(TaxMessages.getString("valor.table.remarks"), -1, 30);
		ce.setReadonly(true);
		getTable().addColumn(ce);

		SimpleList date, brutto, sign, legend;

		date = new SimpleList();
		brutto = new SimpleList();
		sign = new SimpleList();
		legend = new SimpleList();
		
		
		try {
			String query;
			
			query = "SELECT * FROM PAYMENT WHERE VALORNUMBER = ?";

			ResultSet rs = executeQuery(query, valornr);
			
			while(rs.next()) {
				date.addValue(rs.getString("PAYMENT_DATE"));
				brutto.addValue(rs.getString("VALUE_CHF"));
				sign.addValue(rs.getString("SIGN"));
				
				ResultSet legrs = executeQuery("SELECT * FROM LEGEND WHERE PAYMENT_ID = ?", rs.getString("PAYMENT_ID"));
				if(legrs.next()) {
					legend.addValue(KurslisteDb.getLegendText(legrs));
				}
				else {
					legend.addValue(null);
				}
				closeQuery(legrs);
			}
			
			// append general legend entries to legend column
			closeQuery(rs);
			ResultSet legrs = executeQuery("SELECT * FROM LEGEND WHERE VALORNUMBER = ? AND PAYMENT_ID = 0", valornr);
			while(legrs.next()) {
				legend.addValue(KurslisteDb.getLegendText(legrs));
			}
			closeQuery(legrs);
			
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		
		SimpleList[] plist = new SimpleList[] {date, brutto, sign, legend};
		// new int[1] passes a single zero where fillFullTable passes {1, 0}.
		PaymentTableModel ptm = new PaymentTableModel((DepotPosition) getModel(), plist, new int[1], depotId);
		getTable().setModel3(ptm);
	}
	
	/**
	 * Binds value as the only string parameter and returns an open result set; the caller must
	 * pass it to closeQuery to release the statement.
	 */
	private ResultSet executeQuery(String sql, String value) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, value);
		return statement.executeQuery();
	}
	
	private void closeQuery(ResultSet rs) throws SQLException {
		// Closes the owning statement, which under JDBC rules also closes this result set.
		rs.getStatement().close();
	}
	
	private LegendRenderer legendRenderer = null;
	
	/**
	 * One renderer instance serves the legend column of whichever layout is built.
	 */
	private LegendRenderer getLegendRenderer() {
		if(null == legendRenderer) {
			legendRenderer = new LegendRenderer();
		}
		return legendRenderer;
	}
}
