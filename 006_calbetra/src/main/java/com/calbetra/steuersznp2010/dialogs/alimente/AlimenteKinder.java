/*
 * Builds a two-tab dialog for child maintenance in which both tabs show the children's rows from
 * "K1_KinderTable": one tab for dates and the other parent, one for the 2010 amounts.
 * setParameters chooses the received or paid variant and must run before afterModelSet, which adds
 * the headers, column sets and title for that variant; until then the tables have no columns.
 * initialize changes a global Swing default for disabled text-field backgrounds, and disconnect
 * puts the saved value back. highlightDates marks date lines on payment rows using the children's
 * birth dates from "K1_KIGEB".
 */
package com.calbetra.steuersznp2010.dialogs.alimente;

import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TableRowPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

public class AlimenteKinder extends FormDialog{
    private JTabbedPane tabbedPane = null;
    private JPanel basicPanel = null;
    private JLabel basicHintLabel = null;
    private JScrollPane basicScrollPane = null;
    private TableView basicTable = null;
    private JPanel paymentPanel = null;
    private JLabel paymentHintLabel = null;
    private JScrollPane paymentScrollPane = null;
    private TableView paymentTable = null;
    private JLabel basicNoteLabel = null;
    private JLabel paymentNoteLabel = null;
    /**
     * setParameters compares the value under KIND_KEY against these two strings exactly.
     */
    public static final String KIND_KEY = "kind";
    public static final String RECEIVED_VALUE = "erhalten";
    public static final String PAID_VALUE = "bezahlt";
    /**
     * Defaults to the paid variant, so a dialog that never receives a valid parameter builds the
     * paid columns and title.
     */
    private String kind = PAID_VALUE;
    /**
     * Holds the global UIManager value replaced in initialize, so disconnect can restore it.
     */
    private Object savedDisabledBackground = null;


    public AlimenteKinder() {
        super();
        initialize();
    }

    private void initialize(){
        // UIManager defaults are application-wide, so the lighter grey applies to every text field
        // created after this point, not just this dialog, until disconnect restores the saved
        // value.
        savedDisabledBackground =  UIManager.get("TextField.disabledBackground");
        UIManager.put("TextField.disabledBackground",new Color(240,240,240));
        this.setDialogTitle("Kinderalimente");
        this.setSize(580,382);
        // Help topic and note key are set for the paid case and stay the same for the received
        // variant; afterModelSet only changes the title.
        this.setHelpTopic("alimente_und_unterhaltsleistungen_bezahlt");
        this.setNoteKey("NotizBezAlimenteKinder");
        this.setNotesGroup("Hauptnotizen");
        this.add(getTabbedPane(), BorderLayout.CENTER);
    }

    /**
     * Adds one or two highlight lines to payment-table rows for children whose birth date from
     * "K1_KIGEB" falls in 1992; other children get none. The list index is used directly as the
     * payment-table row index. The list and the table rows must therefore be in the same order,
     * and the table needs at least as many rows as the list.
     */
    protected void highlightDates() {
        // Initialize highlight painters:
        IFList kigebsList = (IFList)getDataModel().findElement("K1_KIGEB");
        for (int i = 0; i < kigebsList.size(); i++) {
            Calendar kigebItem = (Calendar)kigebsList.getValue(i);
            // Works on a copy because set and add below mutate the Calendar, which would otherwise
            // change the birth date held in the model.
            Calendar kigebClone = (Calendar)kigebItem.clone();
            if (kigebClone.get(Calendar.YEAR) == 1992) {
                // Moves the date to the last day of the birth month, e.g. 15.06.1992 becomes
                // 30.06.1992, and 10.02.1992 becomes 29.02.1992 because February 1992 has 29 days.
                kigebClone.set(kigebClone.get(Calendar.YEAR), kigebClone.get(Calendar.MONTH), kigebClone.getActualMaximum(Calendar.DATE));
                String lastDayOf2009 = DateUtils.formatDate(kigebClone, true);
                // When DateUtils.isLeapYear(2010) reports false and the formatted text equals
                // "29.02.", the label text becomes "28.02."; the Calendar itself keeps the 29th.
                if (!DateUtils.isLeapYear(2010) && "29.02.".equals(lastDayOf2009)) {
                    // Schaltjahr-Pufferlogik:
                    // Kigebs mit dem 29.02. als Geburtstag behandeln wir so, als kaemen sie in Nicht-Schaltjahren auf Grund des fehlenden 29. Februar am 1. Maerz zur Welt, im laufenden Geschaeftsjahr aber trotzdem am 29. Februar.
                    lastDayOf2009 = "28.02.";
                }
                // The copy is taken before the next line adds a day, so it keeps the month-end
                // date for the year comparison that decides the second line.
                Calendar lastDayIn2009 = (Calendar)kigebClone.clone();
                // Adding a day to a month end always lands on the first of the next month.
                // 30.06.1992 gives 01.07.1992, while 31.12.1992 gives 01.01.1993, whose later year
                // makes the code skip the "Ab" line for a December birth.
                kigebClone.add(Calendar.DAY_OF_YEAR, 1);
                // Both labels below are built as "Bis " or "Ab " plus the formatted text plus the
                // int 2010, appended by plain string concatenation with no separator.
                String firstDayOf2010 = DateUtils.formatDate(kigebClone, true);
                if (!DateUtils.isLeapYear(2010) && "29.02.".equals(firstDayOf2010)) {
                    // Schaltjahr-Pufferlogik:
                    // Kigebs mit dem 29.02. als Geburtstag behandeln wir so, als kaemen sie in Nicht-Schaltjahren auf Grund das fehlenden 29. Februar am 1. Maerz zur Welt, im laufenden Geschaeftsjahr aber trotzdem am 29. Februar.
                    firstDayOf2010 = "01.03.";
                }
                // Linie am letzten Tag:
                ((TableRowPanel)getPaymentTable().getRowPanel(i)).addHighlightPainter2(new IFHighlightPainter("Bis " + lastDayOf2009 + 2010), 1);
                // Linie am ersten Tag:
                // Nur zeichnen, wenn das Geburtsdatum plus ein Tag im gleiche Jahr ist.
                if (kigebClone.get(Calendar.YEAR) <= lastDayIn2009.get(Calendar.YEAR)) {
                    ((TableRowPanel)getPaymentTable().getRowPanel(i)).addHighlightPainter2(new IFHighlightPainter("Ab " + firstDayOf2010 + 2010), 2);
                }
            }
        }
    }

    /**
     * Tab order is fixed: index 0 holds the basic data, index 1 the payment amounts.
     */
    private JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            tabbedPane.addTab("Grundangaben", null, getBasicPanel(), null);
            tabbedPane.addTab("Alimentenzahlungen 2010", null, getPaymentPanel(), null);
        }
        return tabbedPane;
    }

    /**
     * Stacks three rows in grid column 0: a hint at the top, the scroll pane in row 1 taking all
     * spare space in both directions, and a note at the bottom anchored east with a 20-pixel right
     * inset. getPaymentPanel builds the same arrangement for the payment tab.
     */
    private JPanel getBasicPanel() {
        if (basicPanel == null) {
            basicNoteLabel = new JLabel();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            basicHintLabel = new JLabel();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            basicPanel = new JPanel();
            basicPanel.setLayout(new GridBagLayout());
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new Insets(4, 4, 2, 4);
            basicHintLabel.setText("Um die Sozialabzüge möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.insets = new Insets(4, 4, 0, 4);
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.insets = new Insets(0, 0, 2, 20);
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            basicNoteLabel.setText("Die Kinder wurden unter \"-> Eingabe -> Personalien -> Kinder\" erfasst");
            basicPanel.add(basicHintLabel, gridBagConstraints1);
            basicPanel.add(getBasicScrollPane(), gridBagConstraints);
            basicPanel.add(basicNoteLabel, gridBagConstraints4);
            basicPanel.setName("Grundangaben");
        }
        return basicPanel;
    }

    private JScrollPane getBasicScrollPane() {
        if (basicScrollPane == null) {
            basicScrollPane = new JScrollPane();
            // With the vertical scrollbar always shown, the viewport width does not change when
            // the row count crosses the visible height.
            basicScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            basicScrollPane.setViewportView(getBasicTable());
        }
        return basicScrollPane;
    }

    private TableView getBasicTable() {
        if (basicTable == null) {
            basicTable = new TableView();
            basicTable.setUpdateMode(3);
            // Rows cannot be added in this dialog. The rows come from the model table
            // "K1_KinderTable", which the payment table also binds to, so both tabs show the same
            // children.
            basicTable.setRowsAddable(false);
            basicTable.setModelId("K1_KinderTable");
        }
        return basicTable;
    }

    private JPanel getPaymentPanel() {
        if (paymentPanel == null) {
            paymentNoteLabel = new JLabel();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            paymentHintLabel = new JLabel();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            paymentPanel = new JPanel();
            paymentPanel.setLayout(new GridBagLayout());
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.insets = new Insets(4, 4, 2, 4);
            paymentHintLabel.setText("Um die Sozialabzüge möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.weighty = 1.0;
            gridBagConstraints6.fill = GridBagConstraints.BOTH;
            gridBagConstraints6.gridwidth = GridBagConstraints.REMAINDER;
            gridBagConstraints6.insets = new Insets(4, 4, 0, 4);
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.insets = new Insets(0, 0, 2, 20);
            gridBagConstraints7.anchor = GridBagConstraints.EAST;
            paymentNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
            paymentPanel.add(paymentHintLabel, gridBagConstraints5);
            paymentPanel.add(getPaymentScrollPane(), gridBagConstraints6);
            paymentPanel.add(paymentNoteLabel, gridBagConstraints7);
            paymentPanel.setName("Alimentenzahlungen 2010");
        }
        return paymentPanel;
    }

    private JScrollPane getPaymentScrollPane() {
        if (paymentScrollPane == null) {
            paymentScrollPane = new JScrollPane();
            paymentScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            paymentScrollPane.setViewportView(getPaymentTable());
        }
        return paymentScrollPane;
    }

    private TableView getPaymentTable() {
        if (paymentTable == null) {
            paymentTable = new TableView();
            paymentTable.setUpdateMode(3);
            paymentTable.setRowsAddable(false);
            paymentTable.setModelId("K1_KinderTable");
       }
        return paymentTable;
    }

    public void afterModelSet() {
        // Column headers are created and placed in the scroll panes before any columns are added
        // below; each header is built from its table's header model and the table itself.
        TableHeader basicTableHeader = new TableHeader(getBasicTable().getHeaderModel(), getBasicTable());
        getBasicScrollPane().setColumnHeaderView(basicTableHeader);
        getBasicTable().setViewMode(0);
        TableHeader paymentTableHeader = new TableHeader(getPaymentTable().getHeaderModel(), getPaymentTable());
        getPaymentScrollPane().setColumnHeaderView(paymentTableHeader);
        getPaymentTable().setViewMode(0);

        DialogUtilities.loadMaritalData(getDataModel());

        // Grundangaben:
        TextColumn firstNameColumn = new TextColumn("Vorname", "K1_KINAM", 13);
        getBasicTable().addColumn(firstNameColumn);
        TextColumn column = new TextColumn("Name", "K1_KINachname", 15);
        getBasicTable().addColumn(column);
        // kind must already be set by setParameters when this runs. The received variant has an
        // extra checkbox column and uses "K1_KindErhalt..." ids. The paid variant uses
        // "K1_KindBezahlt..." ids and "K1_KIUNTADR" for the parent column, which keeps the same
        // header text in both.
        if (kind.equals(RECEIVED_VALUE)) {
            this.setDialogTitle("Erhaltene Kinderalimente inkl. allfälliger Kinderzulagen");
            DateColumn dateColumn = new DateColumn("Datum der\nerstmaligen\nUnterhalts-\nzahlung", "K1_KindErhaltUnterhaltBegin", 8);
            dateColumn.setAlignment(0);
            getBasicTable().addColumn(dateColumn);
            dateColumn = new DateColumn("Datum der\nletzten\nUnterhalts-\nzahlung", "K1_KindErhaltUnterhaltEnde", 8);
            dateColumn.setAlignment(0);
            getBasicTable().addColumn(dateColumn);
            column = new TextColumn("Name, Vorname und Wohnort\ndes zahlenden Elternteils", "K1_KindErhaltUnterhaltZahlender", 30);
            getBasicTable().addColumn(column);
            getBasicTable().addColumn(new CheckboxColumn("Bevorschusst", "K1_KindErhaltUnterhaltVorschuss", 50));
        } else {
            setDialogTitle("Bezahlte Kinderalimente inkl. allfälliger Kinderzulagen");
            DateColumn dateColumn = new DateColumn("Datum der\nerstmaligen\nUnterhalts-\nzahlung", "K1_KindBezahltUnterhaltBegin", 8);
            dateColumn.setAlignment(0);
            getBasicTable().addColumn(dateColumn);
            dateColumn = new DateColumn("Datum der\nletzten\nUnterhalts-\nzahlung", "K1_KindBezahltUnterhaltEnde", 8);
            dateColumn.setAlignment(0);
            getBasicTable().addColumn(dateColumn);
            column = new TextColumn("Name, Vorname und Wohnort\ndes zahlenden Elternteils", "K1_KIUNTADR", 30);
            getBasicTable().addColumn(column);
        }
        // Zahlungen:
        firstNameColumn = new TextColumn("\nVorname", "K1_KINAM", 20);
        getPaymentTable().addColumn(firstNameColumn);
        // Both variants add the same four number columns after the first name, differing only in
        // model ids; the third, "Ganzes Jahr effektiv", is read-only in both.
        if (kind.equals(RECEIVED_VALUE)) {
            NumberColumn numberColumn = new NumberColumn("Alimente\nfür\nminderjährige\nKinder", "K1_KIUNTERH02", 10);
            getPaymentTable().addColumn(numberColumn);
            numberColumn = new NumberColumn("Alimente\nfür\nvolljährige\nKinder", "K1_VolljErhUnterhalt02AbVollj", 10);
            getPaymentTable().addColumn(numberColumn);
            numberColumn = new NumberColumn("Ganzes Jahr\neffektiv", "K1_VolljErhUnterhalt02", 13);
            numberColumn.setReadOnly(true);
            getPaymentTable().addColumn(numberColumn);
            getPaymentTable().addColumn(new NumberColumn("Davon im Monat\nDezember", "K1_VolljErhUnterhaltDez02", 13));
        } else {
            NumberColumn numberColumn = new NumberColumn("Alimente\nfür\nminderjährige\nKinder", "K1_KIUNTBEZ02", 10);
            getPaymentTable().addColumn(numberColumn);
            numberColumn = new NumberColumn("Alimente\nfür\nvolljährige\nKinder", "K1_VolljBezUnterhalt02AbVollj", 10);
            getPaymentTable().addColumn(numberColumn);
            numberColumn = new NumberColumn("Ganzes Jahr\neffektiv", "K1_VolljBezUnterhalt02", 13);
            numberColumn.setReadOnly(true);
            getPaymentTable().addColumn(numberColumn);
            getPaymentTable().addColumn(new NumberColumn("Davon im Monat\nDezember", "K1_VolljBezUnterhaltDez02", 13));
        }
    }

    /**
     * A null map leaves kind unchanged. The value is compared exactly and case-sensitively, so
     * e.g. "Erhalten" is rejected. It is only logged, and kind keeps its previous value, which is
     * the paid default on a fresh dialog.
     */
    public void setParameters(Hashtable variables) {
        if (variables != null) {
            if (RECEIVED_VALUE.equals(variables.get(KIND_KEY))) {
                kind = RECEIVED_VALUE;
            } else if (PAID_VALUE.equals(variables.get(KIND_KEY))) {
                kind = PAID_VALUE;
            } else {
                ErrorLog.log("AlimenteKinder -> setParameters: Parameterwert nicth akzeptiert!");
            }
        }
    }

    public void disconnect() {
        // Restores the value saved in initialize before the superclass tears the dialog down,
        // undoing the application-wide change to disabled text-field backgrounds.
        UIManager.put("TextField.disabledBackground", savedDisabledBackground);
        super.disconnect();
    }


}
