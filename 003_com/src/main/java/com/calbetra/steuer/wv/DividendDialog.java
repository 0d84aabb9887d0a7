/*
 * Shows a table of payments for the security bound as the dialog's model, with remarks taken from
 * legend entries. The constructors lay out an empty table inside a scroll pane. afterBinding then
 * reads the security's number and its instrument group or kind from the model's result set and
 * picks the stock or bond loader. Each loader adds its own columns, queries PAYMENT and LEGEND
 * over the model's connection into parallel SimpleLists, and wraps them in a PaymentTableModel.
 * prepareCommit asks that model to save overrides, so it relies on afterBinding having installed
 * one.
 */
package com.calbetra.steuer.wv;

import com.calbetra.bundles.TaxBundle;
import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;
import com.calbetra.model.SimpleList;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.TextLabelColumn;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class DividendDialog extends IFDialog {
    /**
     * Filled in afterBinding from the model's tax year and passed unchanged to each
     * PaymentTableModel.
     */
    private int securityId;
    /**
     * Taken from the bound model in afterBinding; both loaders query through it, so they must run
     * after it is set.
     */
    private Connection connection;
    private IFTable table = null;
    private JScrollPane tableScroller = null;
    private JPanel contentPanel = null;
    private IFOKCancelPanel okCancelPanel = null;
    /**
     * Created once by getRenderer and shared by the narrow renderer column of either layout.
     */
    private ValueRenderer remarkRenderer = null;

    public DividendDialog() {
        super();
        initialize();
    }

    public DividendDialog(Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * This method initializes table
     *
     * @return IFTable
     */
    private IFTable getTable() {
        if (table == null) {
            table = new IFTable();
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
     * @return JScrollPane
     */
    private JScrollPane getTableScroller() {
        if (tableScroller == null) {
            tableScroller = new JScrollPane();
            tableScroller.setName("TableScroller");
            tableScroller.setVerticalScrollBarPolicy(
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            // tableScroller is already assigned at this point, so this nested getter call returns
            // the same pane instead of building a second one.
            getTableScroller().setViewportView(getTable());
        }
        return tableScroller;
    }

    /**
     * This method initializes this
     *
     */
    private void initialize() {
        // The header panel is built on the column model while it is still empty; the loaders add
        // their columns to this same column model afterwards.
        TableHeaderPanel displayLabelSet = new TableHeaderPanel(getTable().getColumnModel(), getTable());
        this.setContentPane(getContentPanel());
        this.setSize(641, 405);
        this.setTitle(TaxBundle.getText("dividendendialog.title"));
        this.setUseShadowModel(false);
        // Installed as the scroll pane's column header so it scrolls sideways with the table; the
        // scroller already exists because setContentPane built it through getContentPanel.
        getTableScroller().setColumnHeaderView(displayLabelSet);
    }

    /**
     * The cast holds only once a loader has set a PaymentTableModel on the table.
     */
    public void prepareCommit() {
        ((PaymentTableModel) getTable().getModel()).saveOverrides();
    }

    public void afterBinding() {
        try {
            Valor value = (Valor) getModel();
            securityId = value.getTaxYear();
            connection = value.getConnection();
            // VALORNUMBER from the model's current result set row keys every PAYMENT and LEGEND
            // query in the loaders.
            String valorNumber = value.getResultSet().getString("VALORNUMBER");
            getTable().getColumnModel().setHeaderClicksEnabled(true);
            String instrumentType = KurslisteDb.getInstrumentGroup(value.getResultSet());
            String instrumentSubtype = KurslisteDb.getInstrumentKind(value.getResultSet());
            // Groups SHARE, OPTION and FUND use the stock layout and BOND uses the bond layout;
            // the kind is checked only when the group matches none of these. An instrument
            // matching no branch gets no columns and no payments.
            if ("SHARE".equals(instrumentType)) {
                loadStockPayments(valorNumber);
            } else if ("OPTION".equals(instrumentType)) {
                loadStockPayments(valorNumber);
            } else if ("FUND".equals(instrumentType)) {
                loadStockPayments(valorNumber);
            } else if ("BOND".equals(instrumentType)) {
                loadBondPayments(valorNumber, false);
            } else if ("DEVT.FUNDSIMILARASSET".equals(instrumentSubtype)) {
                loadStockPayments(valorNumber);
            } else if ("DEVT.INDEXBASKET".equals(instrumentSubtype)) {
                // Both kinds here use the bond layout with the units label instead of the nominal
                // label.
                loadBondPayments(valorNumber, true);
            } else if ("DEVT.COMBINEDPRODUCT".equals(instrumentSubtype)) {
                loadBondPayments(valorNumber, true);
            }
        } catch (SQLException x) {
            // An SQLException from reading the result set is logged, and the dialog is still
            // packed and placed near its owner with whatever was loaded.
            Log.errorThrowable(x);
        }
        // pack runs after the columns exist so the size fits them; it replaces the fixed size set
        // in initialize.
        pack();
        positionNear(getOwnerFrame());
    }

    /**
     * This method initializes contentPanel
     *
     * @return JPanel
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            // -1 is GridBagConstraints.RELATIVE. The scroller is added first, so it takes the
            // first cell, and through the weights and BOTH fill it takes all spare space.
            gridBagConstraints4.gridx = -1;
            gridBagConstraints4.gridy = -1;
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.weighty = 1.0;
            gridBagConstraints4.insets = new Insets(12, 12, 0, 12);
            gridBagConstraints.gridx = 0;
            // The OK/Cancel panel sits in row 1 below the table. It is stretched only horizontally
            // and has no weight, so it keeps its height.
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(12, 12, 12, 12);
            contentPanel.add(getTableScroller(), gridBagConstraints4);
            contentPanel.add(getOkCancelPanel(), gridBagConstraints);
        }
        return contentPanel;
    }

    /**
     * This method initializes okCancelPanel
     *
     * @return com.calbetra.swing.IFOKCancelPanel
     */
    private IFOKCancelPanel getOkCancelPanel() {
        if (okCancelPanel == null) {
            okCancelPanel = new IFOKCancelPanel();
        }
        return okCancelPanel;
    }

    /**
     * Builds the nine-column stock layout and loads one row per PAYMENT record for the given
     * number; the units column has no list among those passed to the model.
     */
    private void loadStockPayments(String valorNumber) {
        // add all columns
        FloatColumn units = new FloatColumn(TaxBundle.getText("valor.table.stock.units"), -1, 10);
        units.setNativeCellBorders(true);
        units.setMinFractions(0);
        units.setMaxFractions(4);
        getTable().addColumn(units);
        getTable().addColumn(new TextLabelColumn(TaxBundle.getText("valor.table.ex"), -1, 9));
        getTable().addColumn(new TextLabelColumn(TaxBundle.getText("valor.table.topay"), -1, 9));
        getTable().addColumn(new TextLabelColumn(TaxBundle.getText("valor.table.coupon"), -1, 9));
        getTable().addColumn(new TextLabelColumn(TaxBundle.getText("valor.table.currency"), -1, 9));
        IFTableColumn valueForeignlabel = new TextLabelColumn(TaxBundle.getText("valor.table.brutto.foreign"), -1, 9);
        valueForeignlabel.setAlignment(SwingConstants.RIGHT);
        getTable().addColumn(valueForeignlabel);
        IFTableColumn valuelabel = new TextLabelColumn(TaxBundle.getText("valor.table.brutto"), -1, 9);
        valuelabel.setAlignment(SwingConstants.RIGHT);
        getTable().addColumn(valuelabel);
        // This column is built from the shared renderer rather than from a bundle text.
        getTable().addColumn(new TextLabelColumn(getRenderer(), -1, 4));
        IFTableColumn remarks = new TextAreaColumn(TaxBundle.getText("valor.table.remarks"), -1, 30);
        remarks.setReadonly(true);
        getTable().addColumn(remarks);
        // prepare values
        SimpleList exdates = new SimpleList();
        SimpleList paydates = new SimpleList();
        SimpleList coupons = new SimpleList();
        SimpleList currencies = new SimpleList();
        SimpleList valueforeign = new SimpleList();
        SimpleList value = new SimpleList();
        SimpleList signs = new SimpleList();
        SimpleList remark = new SimpleList();
        PreparedStatement paymentQuery = null;
        PreparedStatement generalQuery = null;
        try {
            // Payments are read in database order, and each list gains exactly one entry per row,
            // so index n of every list describes the same payment.
            paymentQuery = connection.prepareStatement("SELECT * FROM PAYMENT WHERE VALORNUMBER = ?");
            paymentQuery.setString(1, valorNumber);
            ResultSet rs = paymentQuery.executeQuery();
            while (rs.next()) {
                exdates.addValue(rs.getString("EX_DATE"));
                paydates.addValue(rs.getString("PAYMENT_DATE"));
                coupons.addValue(rs.getString("COUPON"));
                currencies.addValue(rs.getString("CURRENCY"));
                valueforeign.addValue(rs.getString("VALUE_CURRENCY"));
                value.addValue(rs.getString("VALUE_CHF"));
                signs.addValue(rs.getString("SIGN"));
                // A separate LEGEND query runs for each payment and only its first row is used. A
                // payment without a legend gets a null remark so the remark list stays aligned
                // with the others.
                PreparedStatement legendQuery = connection.prepareStatement("SELECT * FROM LEGEND WHERE PAYMENT_ID = ?");
                try {
                    legendQuery.setString(1, rs.getString("PAYMENT_ID"));
                    ResultSet rs2 = legendQuery.executeQuery();
                    if (rs2.next()) {
                        remark.addValue(KurslisteDb.getLegendText(rs2));
                    } else {
                        remark.addValue(null);
                    }
                } finally {
                    // Closed in finally so a failing legend query does not leave its statement
                    // open; the SQLException still reaches the outer catch.
                    legendQuery.close();
                }
            }
            // also load general legend entries
            generalQuery = connection.prepareStatement("SELECT * FROM LEGEND WHERE VALORNUMBER = ? AND PAYMENT_ID = 0");
            generalQuery.setString(1, valorNumber);
            rs = generalQuery.executeQuery();
            while (rs.next()) {
                remark.addValue(KurslisteDb.getLegendText(rs));
            }
        } catch (SQLException x) {
            // On a database error the stack trace is printed and the lists keep whatever rows were
            // read before it; the model is still built from them below.
            x.printStackTrace();
        } finally {
            // Closing the statements also closes their result sets. generalQuery stays null if the
            // failure came before it was prepared, which closeStatement allows.
            closeStatement(paymentQuery);
            closeStatement(generalQuery);
        }
        // set new model
        Valor valor = (Valor) getModel();
        // The lists are passed in the order ex date, pay date, coupon, currency, foreign value,
        // value, sign, remark.
        PaymentTableModel model = new PaymentTableModel(valor, new SimpleList[]{exdates, paydates, coupons, currencies, valueforeign, value, signs, remark}, new int[]{1, 0}, securityId);
        getTable().setModel2(model);
    }

    /**
     * Builds the five-column bond layout from pay date, value and sign; isPortfolio only swaps the
     * units header between the units and nominal labels.
     */
    private void loadBondPayments(String valorNumber, boolean isPortfolio) {
        FloatColumn units = new FloatColumn(TaxBundle.getText(isPortfolio ? "valor.table.stock.units" : "valor.table.stock.nominal"), -1, 10);
        units.setNativeCellBorders(true);
        units.setMinFractions(0);
        units.setMaxFractions(4);
        getTable().addColumn(units);
        getTable().addColumn(new TextLabelColumn(TaxBundle.getText("valor.table.date"), -1, 9));
        IFTableColumn valuelabel = new TextLabelColumn(TaxBundle.getText("valor.table.brutto"), -1, 9);
        valuelabel.setAlignment(SwingConstants.RIGHT);
        getTable().addColumn(valuelabel);
        getTable().addColumn(new TextLabelColumn(getRenderer(), -1, 4));
        IFTableColumn remarks = new TextAreaColumn(TaxBundle.getText("valor.table.remarks"), -1, 30);
        remarks.setReadonly(true);
        getTable().addColumn(remarks);
        // prepare values
        SimpleList paydates = new SimpleList();
        SimpleList value = new SimpleList();
        SimpleList signs = new SimpleList();
        SimpleList remark = new SimpleList();
        PreparedStatement paymentQuery = null;
        PreparedStatement generalQuery = null;
        try {
            paymentQuery = connection.prepareStatement("SELECT * FROM PAYMENT WHERE VALORNUMBER = ?");
            paymentQuery.setString(1, valorNumber);
            ResultSet rs = paymentQuery.executeQuery();
            while (rs.next()) {
                paydates.addValue(rs.getString("PAYMENT_DATE"));
                value.addValue(rs.getString("VALUE_CHF"));
                signs.addValue(rs.getString("SIGN"));
                PreparedStatement legendQuery = connection.prepareStatement("SELECT * FROM LEGEND WHERE PAYMENT_ID = ?");
                try {
                    legendQuery.setString(1, rs.getString("PAYMENT_ID"));
                    ResultSet rs2 = legendQuery.executeQuery();
                    if (rs2.next()) {
                        remark.addValue(KurslisteDb.getLegendText(rs2));
                    } else {
                        remark.addValue(null);
                    }
                } finally {
                    legendQuery.close();
                }
            }
            // also load general legend entries
            generalQuery = connection.prepareStatement("SELECT * FROM LEGEND WHERE VALORNUMBER = ? AND PAYMENT_ID = 0");
            generalQuery.setString(1, valorNumber);
            rs = generalQuery.executeQuery();
            while (rs.next()) {
                remark.addValue(KurslisteDb.getLegendText(rs));
            }
        } catch (SQLException x) {
            x.printStackTrace();
        } finally {
            closeStatement(paymentQuery);
            closeStatement(generalQuery);
        }
        Valor valor = (Valor) getModel();
        // Four lists go to the model here, and new int[1] is a one-element array holding 0.
        PaymentTableModel model = new PaymentTableModel(valor, new SimpleList[]{paydates, value, signs, remark}, new int[1], securityId);
        getTable().setModel2(model);
    }

    private ValueRenderer getRenderer() {
        if (remarkRenderer == null) {
            remarkRenderer = new ValueRenderer();
        }
        return remarkRenderer;
    }

    /**
     * Closes a statement, and with it its result set, if it was opened.
     */
    private static void closeStatement(PreparedStatement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException x) {
                Log.errorThrowable(x);
            }
        }
    }

}
