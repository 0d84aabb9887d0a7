/*
 * Shows the payments and legend texts stored for one security, read from the PAYMENT and LEGEND
 * tables through the bound model's connection. afterBinding takes the SecurityModel, reads its
 * valor number and security type, and picks one of two table layouts. Each build method adds its
 * columns, runs the queries, and installs a DividendTableModel that holds the results as parallel
 * lists. initialize builds the header and content pane first, and prepareCommit passes edits to
 * whatever model afterBinding installed.
 */
package com.calbetra.steuer.securities;

import com.calbetra.util.ErrorLog;
import com.calbetra.model.SimpleList;
import com.calbetra.resource.TaxMessages;
import com.calbetra.steuer.db.Database;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.steuer.valorpayments.LegendRenderer;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.StringColumn;
import com.calbetra.swing.table.TextAreaTableColumn;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.PreparedStatement;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class DividendDialog
  extends IFDialog 
  {
    /**
     * Created only in getTable, and every other member reaches the table through that getter, so
     * one instance serves the whole dialog.
     */
    private IFTable table = null;
    private JScrollPane tableScroller = null;
    private JPanel contentPanel = null;
    private IFOKCancelPanel buttonPanel = null;
    /**
     * One LegendRenderer, created on first use, serves as the status column header in whichever
     * layout is built.
     */
    private LegendRenderer statusColumn = null;
    /**
     * Set in afterBinding from the model's getYear and passed unchanged as the last argument of
     * each DividendTableModel.
     */
    private int decimals;
    /**
     * Taken from the model in afterBinding; both build methods run all their queries on it, so
     * they only work after that assignment.
     */
    private Connection connection;

    /**
     * Creates new DividendDialog.
     */
    public DividendDialog() 
      {
        initialize();
      }

    /**
     * Creates new DividendDialog.
     */
    public DividendDialog(final Frame parentFrame)
      {
        super(parentFrame);
        initialize();
      }

    private IFTable getTable()
      {
        if (table == null)
          {
            table = new IFTable();
            table.setName("Table");
            table.setBounds(0, 0, 538, 93);
            table.setSelfExtending(false);
            table.setGridVisible(false);
          }
        return table;
      }

    private JScrollPane getTableScroller()
      {
        if (tableScroller == null)
          {
            tableScroller = new JScrollPane();
            tableScroller.setName("TableScroller");
            // The vertical bar is always shown, so the viewport width does not change when the
            // rows outgrow the visible height.
            tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            // tableScroller is already assigned at this point, so this call returns the same pane
            // rather than recursing.
            getTableScroller().setViewportView(getTable());
          }
        return tableScroller;
      }

    private void initialize()
      {
        // The header is built from the table's column model before any columns exist; the columns
        // are added later in afterBinding.
        ColumnHeader header = new ColumnHeader(getTable().getColumnModel(), getTable());
        // Building the content pane also creates the scroller, the table and the button panel
        // through their lazy getters.
        setContentPane(getContentPanel());
        setSize(641,405);
        setTitle(TaxMessages.getString("dividendendialog.title"));
        setWantsShadowModel(false);
        // Placing the custom header in the scroll pane's column header view keeps it aligned with
        // the table when scrolling horizontally.
        getTableScroller().setColumnHeaderView(header);
      }

    /**
     * Casts the table model to DividendTableModel, so this relies on afterBinding having installed
     * one through a build method.
     */
    public void prepareCommit()
      {
        ((DividendTableModel)getTable().getTableModel()).applyChanges();
      }

    /**
     * Reads everything it needs from the bound SecurityModel, so it must run after the model is
     * bound and before prepareCommit.
     */
    public void afterBinding()
      {
        try
          {
            SecurityModel securityModel = (SecurityModel)getModel();
            decimals = securityModel.getYear();
            connection = securityModel.getConnection();
            String valornumber = securityModel.getResultSet().getString("VALORNUMBER");
            getTable().getColumnModel().setHeaderClicksEnabled(true);
            String type = Database.getSecurityType(securityModel.getResultSet());
            String subtype = Database.getSecuritySubtype(securityModel.getResultSet());
            // The type is tested before the subtype, so the subtype branches are reached only when
            // the type is none of SHARE, OPTION, FUND or BOND. If nothing matches, no columns and
            // no model are added and the table stays empty.
            if ("SHARE".equals(type))
              {
                buildSharesTable(valornumber);
              }
            else if ("OPTION".equals(type))
              {
                buildSharesTable(valornumber);
              }
            else if ("FUND".equals(type))
              {
                buildSharesTable(valornumber);
              }
            else if ("BOND".equals(type))
              {
                // BOND passes false and so gets the nominal label on its first column; index
                // baskets and combined products pass true and get the units label.
                buildBondsTable(valornumber, false);
              }
            else if ("DEVT.FUNDSIMILARASSET".equals(subtype))
              {
                buildSharesTable(valornumber);
              }
            else if ("DEVT.INDEXBASKET".equals(subtype))
              {
                buildBondsTable(valornumber, true);
              }
            else if ("DEVT.COMBINEDPRODUCT".equals(subtype))
              {
                buildBondsTable(valornumber, true);
              }
          }
        catch (java.sql.SQLException e)
          {
            // A failure here is only logged; pack and positionNear still run, so the dialog opens
            // with whatever table state exists.
            ErrorLog.exception(e);
          }
        // pack runs after the columns are added, so the final size follows their preferred widths
        // and replaces the fixed size set in initialize.
        pack();
        positionNear(getOwnerFrame());
      }

    private JPanel getContentPanel()
      {
        if (contentPanel == null)
          {
            GridBagConstraints constraints1 = new GridBagConstraints();
            GridBagConstraints constraints2 = new GridBagConstraints();
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            // ~0 is -1, the value of GridBagConstraints.RELATIVE, so the scroller takes the next
            // free cell.
            constraints2.gridx = ~0;
            constraints2.gridy = ~0;
            constraints2.fill = GridBagConstraints.BOTH;
            constraints2.weightx = 1.0D;
            constraints2.weighty = 1.0D;
            // No bottom inset here; the button panel's top inset of 12 supplies the gap between
            // the two.
            constraints2.insets = new Insets(12, 12, 0, 12);
            constraints1.gridx = 0;
            // The button panel has no weight, so all extra height and width go to the table
            // scroller above it.
            constraints1.gridy = 1;
            constraints1.fill = GridBagConstraints.HORIZONTAL;
            constraints1.insets = new Insets(12, 12, 12, 12);
            contentPanel.add(getTableScroller(), constraints2);
            contentPanel.add(getButtonPanel(), constraints1);
          }
        return contentPanel;
      }

    private IFOKCancelPanel getButtonPanel()
      {
        if (buttonPanel == null)
          {
            buttonPanel = new IFOKCancelPanel();
          }
        return buttonPanel;
      }

    /**
     * Adds nine columns, then fills eight parallel lists with one entry per PAYMENT row of the
     * valor and hands them to a new DividendTableModel.
     */
    private void buildSharesTable(String valorNumber)
      {
        FloatColumn unitsColumn = new FloatColumn(TaxMessages.getString("valor.table.stock.units"),-1,10);
        unitsColumn.setNativeCellBorders(true);
        unitsColumn.setDecimals(0);
        unitsColumn.setMaxDecimals(4);
        getTable().addColumn(unitsColumn);
        getTable().addColumn(new StringColumn(TaxMessages.getString("valor.table.ex"),-1,9));
        getTable().addColumn(new StringColumn(TaxMessages.getString("valor.table.topay"),-1,9));
        getTable().addColumn(new StringColumn(TaxMessages.getString("valor.table.coupon"),-1,9));
        getTable().addColumn(new StringColumn(TaxMessages.getString("valor.table.currency"),-1,9));
        IFTableColumn foreignColumn = new StringColumn(TaxMessages.getString("valor.table.brutto.foreign"),-1,9);
        foreignColumn.setAlignment(SwingConstants.RIGHT);
        getTable().addColumn(foreignColumn);
        IFTableColumn bruttoColumn = new StringColumn(TaxMessages.getString("valor.table.brutto"),-1,9);
        bruttoColumn.setAlignment(SwingConstants.RIGHT);
        getTable().addColumn(bruttoColumn);
        // This column's header is the shared LegendRenderer rather than a text title.
        getTable().addColumn(new StringColumn(getStatusColumn(),-1,4));
        IFTableColumn remarksColumn = new TextAreaTableColumn(TaxMessages.getString("valor.table.remarks"),-1,30);
        remarksColumn.setReadonly(true);
        getTable().addColumn(remarksColumn);
        SimpleList exDates = new SimpleList();
        SimpleList payDates = new SimpleList();
        SimpleList coupons = new SimpleList();
        SimpleList currencies = new SimpleList();
        SimpleList paymentValues = new SimpleList();
        SimpleList chfValues = new SimpleList();
        SimpleList signValues = new SimpleList();
        SimpleList legends = new SimpleList();
        try
          {
            // Each statement is closed in a finally block, which also closes its result set, even
            // when a query throws.
            PreparedStatement paymentStatement = connection.prepareStatement("SELECT * FROM PAYMENT WHERE VALORNUMBER = ?");
            try
              {
                paymentStatement.setString(1, valorNumber);
                ResultSet paymentRS = paymentStatement.executeQuery();
                while(paymentRS.next())
                  {
                    exDates.addValue(paymentRS.getString("EX_DATE"));
                    payDates.addValue(paymentRS.getString("PAYMENT_DATE"));
                    coupons.addValue(paymentRS.getString("COUPON"));
                    currencies.addValue(paymentRS.getString("CURRENCY"));
                    paymentValues.addValue(paymentRS.getString("VALUE_CURRENCY"));
                    chfValues.addValue(paymentRS.getString("VALUE_CHF"));
                    signValues.addValue(paymentRS.getString("SIGN"));
                    // One legend query runs per payment row, and each is prepared and closed
                    // inside the loop.
                    PreparedStatement legendStatement = connection.prepareStatement("SELECT * FROM LEGEND WHERE PAYMENT_ID = ?");
                    try
                      {
                        legendStatement.setString(1, paymentRS.getString("PAYMENT_ID"));
                        ResultSet legendRS = legendStatement.executeQuery();
                        // Only the first matching legend row is used and null stands in when there
                        // is none, so legends gets exactly one entry per payment, in step with the
                        // other lists.
                        if (legendRS.next())
                          {
                            legends.addValue(Database.getLegendText(legendRS));
                          }
                        else
                          {
                            legends.addValue(null);
                          }
                      }
                    finally
                      {
                        legendStatement.close();
                      }
                  }
              }
            finally
              {
                paymentStatement.close();
              }
            // Legends stored for the valor itself with PAYMENT_ID 0 are appended after the
            // per-payment ones. Example: 3 payments and 2 such legends leave the other lists with
            // 3 entries and legends with 5.
            PreparedStatement legendStatement = connection.prepareStatement("SELECT * FROM LEGEND WHERE VALORNUMBER = ? AND PAYMENT_ID = 0");
            try
              {
                legendStatement.setString(1, valorNumber);
                ResultSet legendRS = legendStatement.executeQuery();
                while(legendRS.next())
                  {
                    legends.addValue(Database.getLegendText(legendRS));
                  }
              }
            finally
              {
                legendStatement.close();
              }
          }
        catch (java.sql.SQLException e)
          {
            // On a query failure the error is logged and the model is built from empty lists, so
            // no partial rows are shown.
            ErrorLog.exception(e);
            exDates = new SimpleList();
            payDates = new SimpleList();
            coupons = new SimpleList();
            currencies = new SimpleList();
            paymentValues = new SimpleList();
            chfValues = new SimpleList();
            signValues = new SimpleList();
            legends = new SimpleList();
          }
        // The eight lists follow the order of the eight columns added after the units column.
        DividendTableModel model = new DividendTableModel((SecurityModel)getModel(),
          new SimpleList[]{exDates, payDates, coupons, currencies, paymentValues, chfValues, signValues, legends},
          new int[]{1, 0}, decimals);
        getTable().setTableModel(model);
      }

    /**
     * Same query flow as buildSharesTable, but with five columns and only four lists: date,
     * amount, sign and legend.
     */
    private void buildBondsTable(String valorNumber, boolean canLook)
      {
        // canLook only switches the label of the first column between units and nominal.
        FloatColumn unitsColumn = new FloatColumn(TaxMessages.getString(canLook ? "valor.table.stock.units" : "valor.table.stock.nominal"),-1,10);
        unitsColumn.setNativeCellBorders(true);
        unitsColumn.setDecimals(0);
        unitsColumn.setMaxDecimals(4);
        getTable().addColumn(unitsColumn);
        getTable().addColumn(new StringColumn(TaxMessages.getString("valor.table.date"),-1,9));
        IFTableColumn bruttoColumn = new StringColumn(TaxMessages.getString("valor.table.brutto"),-1,9);
        bruttoColumn.setAlignment(SwingConstants.RIGHT);
        getTable().addColumn(bruttoColumn);
        getTable().addColumn(new StringColumn(getStatusColumn(),-1,4));
        IFTableColumn remarksColumn = new TextAreaTableColumn(TaxMessages.getString("valor.table.remarks"),-1,30);
        remarksColumn.setReadonly(true);
        getTable().addColumn(remarksColumn);
        SimpleList payDates = new SimpleList();
        SimpleList paymentValues = new SimpleList();
        SimpleList signValues = new SimpleList();
        SimpleList legends = new SimpleList();
        try
          {
            PreparedStatement paymentStatement = connection.prepareStatement("SELECT * FROM PAYMENT WHERE VALORNUMBER = ?");
            try
              {
                paymentStatement.setString(1, valorNumber);
                ResultSet paymentRS = paymentStatement.executeQuery();
                while(paymentRS.next())
                  {
                    payDates.addValue(paymentRS.getString("PAYMENT_DATE"));
                    // In this layout the CHF value goes into paymentValues; the shares layout puts
                    // VALUE_CURRENCY there and VALUE_CHF in a separate list.
                    paymentValues.addValue(paymentRS.getString("VALUE_CHF"));
                    signValues.addValue(paymentRS.getString("SIGN"));
                    PreparedStatement legendStatement = connection.prepareStatement("SELECT * FROM LEGEND WHERE PAYMENT_ID = ?");
                    try
                      {
                        legendStatement.setString(1, paymentRS.getString("PAYMENT_ID"));
                        ResultSet legendRS = legendStatement.executeQuery();
                        if (legendRS.next())
                          {
                            legends.addValue(Database.getLegendText(legendRS));
                          }
                        else
                          {
                            legends.addValue(null);
                          }
                      }
                    finally
                      {
                        legendStatement.close();
                      }
                  }
              }
            finally
              {
                paymentStatement.close();
              }
            PreparedStatement legendStatement = connection.prepareStatement("SELECT * FROM LEGEND WHERE VALORNUMBER = ? AND PAYMENT_ID = 0");
            try
              {
                legendStatement.setString(1, valorNumber);
                ResultSet legendRS = legendStatement.executeQuery();
                while(legendRS.next())
                  {
                    legends.addValue(Database.getLegendText(legendRS));
                  }
              }
            finally
              {
                legendStatement.close();
              }
          }
        catch (java.sql.SQLException e)
          {
            // The columns were added before the queries ran, so a failure still leaves all five
            // columns shown over a model built from empty lists.
            ErrorLog.exception(e);
            payDates = new SimpleList();
            paymentValues = new SimpleList();
            signValues = new SimpleList();
            legends = new SimpleList();
          }
        // new int[1] is a one-element array holding 0.
        DividendTableModel model = new DividendTableModel((SecurityModel)getModel(),
          new SimpleList[]{payDates, paymentValues, signValues, legends},
          new int[1], decimals);
        getTable().setTableModel(model);
      }

    /**
     * Creates the renderer on first call and returns the same one afterwards.
     */
    private LegendRenderer getStatusColumn()
      {
        if (statusColumn == null)
          {
            statusColumn = new LegendRenderer();
          }
        return statusColumn;
      }
  }
