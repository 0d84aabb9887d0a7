/*
 * Shows a three-tab dialog for child support received for children. The first tab edits the
 * children table model directly. The minors and adults tabs show derived table models that copy
 * selected children, with their support amounts, out of that same children model. onModelChanged
 * installs header panels and builds both derived models from the children table's model, and
 * afterModelSet defines the visible columns. Edits in the derived tabs live only in their own
 * vectors until afterSave calls saveTableValues, which copies them back into the children model by
 * stored source row.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.DescendantComponentsEnumeration;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.swing.table.CheckBoxColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TextLabelColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Form panel whose three tabs share one children model: the basic tab's table edits it in place,
 * while the other two tabs hold copies that go back only through saveTableValues.
 */
public class ErhalteneAlimenteKinder extends FormMainPanel {
    private JTabbedPane tabbedPane = null;
    private JPanel basicPanel = null;
    private JLabel basicInfoLabel = null;
    private JScrollPane childrenScrollPane = null;
    private IFTable childrenTable = null;
    private JPanel minorsPanel = null;
    private JLabel minorsInfoLabel = null;
    private JScrollPane minorsScrollPane = null;
    private IFTable minorsTable = null;
    private JPanel adultsPanel = null;
    private JLabel adultsInfoLabel = null;
    private JScrollPane adultsScrollPane = null;
    private IFTable adultsTable = null;
    private JLabel basicNoteLabel = null;
    private JLabel minorsNoteLabel = null;
    private JLabel adultsNoteLabel = null;

    // constants for the column indices of the childrenTable
    private static final int CHILD_NAME_COLUMN = 0;
    private static final int CHILD_BEGIN_COLUMN = 1;
    /**
     * AdultAlimonyModel reuses CHILD_END_COLUMN (2) and CHILD_ADVANCE_COLUMN (3) as its own yearly
     * and December amount columns in isEnabled, isMandatory and isImported, so changing these
     * values changes that model too.
     */
    private static final int CHILD_END_COLUMN = 2;
    private static final int CHILD_ADVANCE_COLUMN = 3;
    private static final int CHILD_PAYER_COLUMN = 4;
    
    /**
     * Tab indices follow the order in which getTabbedPane adds the tabs: basic, minors, adults.
     */
    private static final int TAB_BASIC = 0;
    private static final int TAB_MINORS = 1;
    private static final int TAB_ADULTS = 2;
    
    private static final int SECTION_3 = 3;
    private static final int SECTION_4 = 4;
    private static final int SECTION_5 = 5;

    /**
     * Builds the tabs, panels and empty tables at once; table columns come later from
     * afterModelSet and the derived table models from onModelChanged.
     */
    public ErhalteneAlimenteKinder() {
        super();
        initialize();
    }
    /**
     * This method initializes this
     *
     */
    private void initialize() {
        this.setCaption("Erhaltene Kinderalimente");
        this.setHelpTopic("alimente_und_unterhaltsleistungen");
        this.setSubtitle("Hauptnotizen");
        this.setHint("NotizErhAlimenteKinder");

        // Fixed size of 580 by 382; the tabbed pane is added with the BorderLayout.CENTER
        // constraint and no footer is shown.
        this.setSize(580, 382);
        this.setFooterVisible(false);
        this.add(getTabbedPane(), java.awt.BorderLayout.CENTER);
    }
    
    /**
     * Gives each of the three scroll panes a TableHeaderPanel built on its table's column model
     * and table, and selects row 0 of each table.
     */
    public void initColumnHeaders() {
        TableHeaderPanel headerPanel = new TableHeaderPanel(
                getChildrenTable().getColumnModel(), getChildrenTable());
        getChildrenScrollPane().setColumnHeaderView(headerPanel);
        getChildrenTable().setSelectedRow(0);

        headerPanel = new TableHeaderPanel(
                getMinorsTable().getColumnModel(), getMinorsTable());
        getMinorsScrollPane().setColumnHeaderView(headerPanel);
        getMinorsTable().setSelectedRow(0);

        headerPanel = new TableHeaderPanel(
                getAdultsTable().getColumnModel(), getAdultsTable());
        getAdultsScrollPane().setColumnHeaderView(headerPanel);
        getAdultsTable().setSelectedRow(0);
    }
    
    /**
     * Runs loadSpouseData on the form model, then defines the visible columns: the children table
     * binds its columns by field name, while the minors and adults tables bind by column index of
     * their derived models.
     */
    protected void afterModelSet() {
        DialogUtilities.loadSpouseData(getModel());
        // fill childrenTable with columns
        getChildrenTable().addReadonlyColumn
                (new TextLabelColumn("Name", "K1_KINAM", 20));
        getChildrenTable().addColumn
                (new DateTableColumn("Datum der\nerstmaligen\nUnterhalts-\nzahlung", "K1_KindErhaltUnterhaltBegin", 10));
        getChildrenTable().addColumn
                (new DateTableColumn("Datum der\nletzten\nUnterhalts-\nzahlung", "K1_KindErhaltUnterhaltEnde", 10));
        getChildrenTable().addColumn
                (new CheckBoxColumn("Bevorschusst", "K1_KindErhaltUnterhaltVorschuss", 10));
        getChildrenTable().addColumn
                (new TextColumn("Name, Vorname und Wohnort\ndes zahlenden Elternteils", "K1_KindErhaltUnterhaltZahlender", 30));

        // fill minorsTable with columns
        getMinorsTable().addReadonlyColumn(new TextLabelColumn("\nName", 0, 20));
        // Column indices refer to MinorAlimonyModel: 0 name, 1 the '... bis' text, 2 the payment
        // amount; its column 3, the source row, is not shown.
        getMinorsTable().addReadonlyColumn(new TextLabelColumn("Unterhaltszahlungen sind bis zum Monat\nzu versteuern, in dem das Kind\nseinen 18. Geburtstag feiert", 1, 30));
        getMinorsTable().addColumn(new IntegerColumn("Unterhalts-\nzahlungen\n2009", 2, 10));
        
        // fill adultsTable with columns
        getAdultsTable().addReadonlyColumn(new TextLabelColumn("\nName", 0, 20));
        // Column indices refer to AdultAlimonyModel: 1 is always null in that model, 2 is the
        // yearly and 3 the December amount; column 4, the source row, is not shown.
        getAdultsTable().addReadonlyColumn(new TextLabelColumn("Unterhaltszahlungen voll-\njähriger Kinder werden für\ndie Berechnung der Sozial-\nabzüge benötigt", 1, 20));
        getAdultsTable().addColumn(new IntegerColumn("Erhaltene\nUnterhalts-\nzahlungen\n1.1. bis 31.12.2009", 2, 13));
        getAdultsTable().addColumn(new IntegerColumn("Erhaltene\nUnterhalts-\nzahlungen im\nDezember 2009", 3, 13));
    }
    /**
     * Copies the minors and adults edits into the children model, then reinitialises the children
     * table model's columns. The casts hold only once onModelChanged has set the derived models on
     * both tables.
     */
    public void saveTableValues() {
        ((MinorAlimonyModel)getMinorsTable().getModel()).writeBackValues();
        ((AdultAlimonyModel)getAdultsTable().getModel()).writeBackValues();
        // reinitialize the children table model
        ((BaseTableModel)getChildrenTable().getModel()).initColumns();
    }

    /**
     * This method initializes tabbedPane
     *
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getTabbedPane() {
        // Created on first call and cached; the tab order here is the one that TAB_BASIC,
        // TAB_MINORS and TAB_ADULTS number.
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            tabbedPane.addTab("Grundangaben", null, getBasicPanel(), null);
            tabbedPane.addTab("Minderjährige", null, getMinorsPanel(), null);
            tabbedPane.addTab("Volljährige", null, getAdultsPanel(), null);
        }
        return tabbedPane;
    }

    /**
     * This method initializes basicPanel   
     *  
     * @return javax.swing.JPanel   
     */    
    private JPanel getBasicPanel() {
        // Three-row grid: the info label on row 0, the children scroll pane on row 1 taking all
        // extra width and height, and the note label on row 2 pinned to the east with a 20 pixel
        // right inset. The panel is built once and cached.
        if (basicPanel == null) {
            basicNoteLabel = new JLabel();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            basicInfoLabel = new JLabel();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            basicPanel = new JPanel();
            basicPanel.setLayout(new GridBagLayout());
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.insets = new Insets(4, 4, 2, 4);
            basicInfoLabel.setText("Um die Sozialabzüge möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.insets = new Insets(4, 4, 0, 4);
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 2;
            gridBagConstraints11.insets = new Insets(0, 0, 2, 20);
            gridBagConstraints11.anchor = GridBagConstraints.EAST;
            basicNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
            basicPanel.add(basicInfoLabel, gridBagConstraints10);
            basicPanel.add(getChildrenScrollPane(), gridBagConstraints);
            basicPanel.add(basicNoteLabel, gridBagConstraints11);
        }
        return basicPanel;
    }

    /**
     * This method initializes childrenScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getChildrenScrollPane() {
        if (childrenScrollPane == null) {
            childrenScrollPane = new JScrollPane();
            // The vertical scroll bar is always shown, whatever the row count; the minors and
            // adults panes do the same.
            childrenScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            childrenScrollPane.setViewportView(getChildrenTable());
        }
        return childrenScrollPane;
    }

    /**
     * This method initializes childrenTable
     *
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getChildrenTable() {
        // Bound by model id K1_KinderTable; the minors and adults models are later built from this
        // table's getModel(), so they read and write the same children rows it shows.
        if (childrenTable == null) {
            childrenTable = new IFTable();
            childrenTable.setUpdateMode(1);
            // Self-extension is turned off for this table; the note label points the user to the
            // children input for adding children.
            childrenTable.setSelfExtending(false);
            childrenTable.setModelId("K1_KinderTable");
        }
        return childrenTable;
    }

    /**
     * This method initializes minorsPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMinorsPanel() {
        // Same three-row layout as the basic panel, except that the scroll pane's gridwidth is
        // REMAINDER.
        if (minorsPanel == null) {
            minorsNoteLabel = new JLabel();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            minorsInfoLabel = new JLabel();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            minorsPanel = new JPanel();
            minorsPanel.setLayout(new GridBagLayout());
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.insets = new Insets(4, 4, 2, 4);
            minorsInfoLabel.setText("Um die Sozialabzüge möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.weighty = 1.0D;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
            gridBagConstraints1.insets = new Insets(4, 4, 0, 4);
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 2;
            gridBagConstraints13.insets = new Insets(0, 0, 2, 20);
            gridBagConstraints13.anchor = GridBagConstraints.EAST;
            minorsNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
            minorsPanel.add(minorsInfoLabel, gridBagConstraints12);
            minorsPanel.add(getMinorsScrollPane(), gridBagConstraints1);
            minorsPanel.add(minorsNoteLabel, gridBagConstraints13);
        }
        return minorsPanel;
    }

    /**
     * This method initializes minorsScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getMinorsScrollPane() {
        if (minorsScrollPane == null) {
            minorsScrollPane = new JScrollPane();
            minorsScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            minorsScrollPane.setViewportView(getMinorsTable());
        }
        return minorsScrollPane;
    }

    /**
     * This method initializes minorsTable
     *
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getMinorsTable() {
        // Left without a model id; its MinorAlimonyModel is set in onModelChanged, and that model
        // refuses inserting, moving and removing rows.
        if (minorsTable == null) {
            minorsTable = new IFTable();
        }
        return minorsTable;
    }

    /**
     * This method initializes adultsPanel   
     *  
     * @return javax.swing.JPanel   
     */    
    private JPanel getAdultsPanel() {
        // Same three-row layout as the basic panel, holding the adults scroll pane.
        if (adultsPanel == null) {
            adultsNoteLabel = new JLabel();
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            adultsInfoLabel = new JLabel();
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            adultsPanel = new JPanel();
            adultsPanel.setLayout(new GridBagLayout());
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 0;
            gridBagConstraints14.insets = new Insets(4, 4, 2, 4);
            adultsInfoLabel.setText("Um die Sozialangaben möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.weighty = 1.0D;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.insets = new Insets(4, 4, 0, 4);
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 2;
            gridBagConstraints15.anchor = GridBagConstraints.EAST;
            gridBagConstraints15.insets = new Insets(0, 0, 2, 20);
            adultsNoteLabel.setText("Die Kinder wurden unter \"->Eingabe -> Personalien -> Kinder\" erfasst");
            adultsPanel.add(adultsInfoLabel, gridBagConstraints14);
            adultsPanel.add(getAdultsScrollPane(), gridBagConstraints2);
            adultsPanel.add(adultsNoteLabel, gridBagConstraints15);
        }
        return adultsPanel;
    }

    /**
     * This method initializes adultsScrollPane   
     *  
     * @return javax.swing.JScrollPane   
     */    
    private JScrollPane getAdultsScrollPane() {
        if (adultsScrollPane == null) {
            adultsScrollPane = new JScrollPane();
            adultsScrollPane.setViewportView(getAdultsTable());
            adultsScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }
        return adultsScrollPane;
    }

    /**
     * This method initializes adultsTable
     *
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getAdultsTable() {
        // Self-extension is turned off; its AdultAlimonyModel is set in onModelChanged.
        if (adultsTable == null) {
            adultsTable = new IFTable();
            adultsTable.setSelfExtending(false);
        }
        return adultsTable;
    }

    /* ----------------------------------------------------------------------------------
     * validation functions
     */
    public boolean isInputValid() {
        Enumeration components = new DescendantComponentsEnumeration(getTabbedPane(), true);

        while (components.hasMoreElements()) {
            Component currComp = (Component)components.nextElement();
            if (currComp instanceof IFTable) {
                if (!((IFTable)currComp).inputValid()) {
                    // The invalid table is brought into view before the alert, so the user sees
                    // which tab and table the message refers to.
                    showComponent(currComp);
                    Alert.showInfo(this, "Sie haben mindestens eine Tabellenzeile nicht vollständig ausgefüllt.");
                    return false;
                }
            } else if (currComp instanceof IFComponent && !((IFComponent)currComp).inputValid()) {
                showComponent(currComp);
                // For other invalid input the user may confirm and continue. The first button accepts,
                // and any other answer rejects.
                if (Alert.showOkCancel(this, "emptymandatory", null) == Alert.BUTTON_FIRST) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return true;
    }
    
    public IFComponent findComponent(TooltipSpec mark){
        IFComponent component = null;
        if (component != null) {
            showComponent((Component)component);
            component.showAsMarked(mark);
            return component;
        } else {
            return super.findComponent(mark);
        }
    }

    /* ----------------------------------------------------------------------------------
     * inner classes
     */
    /*
     * Table model implementation for the minors table
     */
    private class MinorAlimonyModel extends BaseTableModel2 {
        /**
         * Rows of this model are the children born on or after 1 January 1991, each copied from
         * the children model with its source row kept for writing back. monthNames is indexed by
         * Calendar.MONTH, which runs from 0 for January to 11 for December.
         */
        private String[] monthNames = new String[]{"Januar", "Februar", "März", "April", "Mai", "Juni", 
                                                    "Juli", "August", "September", "Oktober", "November", "Dezember"};
        private int paymentColumn;
        private int birthColumn;
        /**
         * Parallel vectors, one element per row: [0] name, [1] the '... bis' text or null, [2] the
         * payment amount, [3] the row index in the source model as an Integer.
         */
        private Vector[] columnValues;
        /**
         * One Boolean per row, read by isEnabled for the payment column.
         */
        private Vector enabledFlags;
        private IFTableModel sourceModel = null;

        /**
         * Scans the source model once and fills the vectors; later changes to the source rows show
         * up only when onModelChanged builds a new model.
         */
        public MinorAlimonyModel(IFTableModel rowModel) {
            columnValues = new Vector[4];
            for (int i=0; i < columnValues.length; i++) {
                columnValues[i] = new Vector();
            }
            enabledFlags = new Vector();

            sourceModel = rowModel;
            birthColumn = rowModel.getColumnIndex("K1_KIGEB");
            paymentColumn = rowModel.getColumnIndex("K1_KIUNTERH02");
           
            // Tax year 2009 gives the border year 2009 - 18 = 1991; firstDay and lastDay are
            // midnight at the start of 1 January and 31 December 1991, and the tests below compare
            // instants.
            int steuerJahr = Integer.parseInt("2009");
            int minorsBorderYear = steuerJahr - 18;
            GregorianCalendar firstDay = new GregorianCalendar(minorsBorderYear, Calendar.JANUARY, 1);
            GregorianCalendar lastDay = new GregorianCalendar(minorsBorderYear, Calendar.DECEMBER, 31);
            int x = 0;
            String descr;
            int nameColumn = rowModel.getColumnIndex("K1_KINAM");
            int currRow = 0;
            Calendar birthDate;
            // copy all children that were born on or after the first day of the border year
            while (currRow < (rowModel.getRowCount() - getWorkingRowCount())) {
                // getWorkingRowCount here is this model's own and returns 0, so every row of the
                // source model is scanned. Rows with a null birth date are skipped.
                birthDate = (Calendar)rowModel.getValue(currRow, birthColumn);
                // Kept when born on or after 1 January 1991: a child born 1 July 1995 or 20 May
                // 1991 is kept, one born 30 November 1990 is not.
                if (birthDate != null && !birthDate.before(firstDay)) {
                    columnValues[0].addElement(rowModel.getValue(currRow, nameColumn));
                    columnValues[2].addElement(rowModel.getValue(currRow, paymentColumn));
                    // Born in 1991, so turning 18 during 2009: the description names the birthday
                    // month.
                    if (!birthDate.after(lastDay)) {
                        // use gregorian calendar constants for month values (Calendar.XXXXX)
                        descr = new StringBuffer("... bis ").append(monthNames[birthDate.get(Calendar.MONTH)])
                                                            .append(" ").append(birthDate.get(Calendar.YEAR) + 18).toString();
                        // For a birth date of 15 March 1991, Calendar.MONTH is 2, giving 'März',
                        // and 1991 + 18 = 2009, so the text is '... bis März 2009'.
                        columnValues[1].addElement(descr);
                        if (birthDate.get(Calendar.YEAR) + 18 < Integer.parseInt("2009")) {
                            // the payment column is disabled for this child
                            enabledFlags.addElement(new Boolean(false));
                        } else {
                            enabledFlags.addElement(new Boolean(true));
                        }
                    } else {
                        // Children born after 1991 stay minors all year, so there is no month
                        // limit and the amount stays editable.
                        columnValues[1].addElement(null);
                        enabledFlags.addElement(new Boolean(true));
                    }
                    // the index-th element of the children table is stored here
                    columnValues[3].addElement(new Integer(currRow));
                    x++;
                }
                currRow++;
            }
        }
        /**
         * Copies each row's payment amount back to the payment column of its source row, taken
         * from column 3. A NullPointerException for a row, such as from a null index, is logged
         * and the loop goes on with the next row.
         */
        public void writeBackValues() {
            // write back values to the source model
            Object value;
            int sourceRow;
            int noOfChildren = columnValues[0].size();
            for (int i=0; i < noOfChildren; i++) {
                try {
                    sourceRow = ((Number)columnValues[3].elementAt(i)).intValue();
                    value = columnValues[2].elementAt(i);
                    sourceModel.setValue(sourceRow, paymentColumn, value);
                } catch (NullPointerException e) {
                    Log.info(new StringBuffer("Element in row ").append(i).append(" is not a Number!").toString());
                }
            }
        }
        /**
         * Only the payment column (2) follows the per-row flag; all other columns report enabled.
         */
        public boolean isEnabled(int row, int column) {
            if (column == 2) {
                return ((Boolean)enabledFlags.elementAt(row)).booleanValue();
            } else {
                return true;
            }
        }
        /**
         * Translates a children-model row held in the marker's column count into this table's row.
         * With stored source rows [1, 4], a marker holding 4 is changed to 1; with no match the
         * marker stays as it was. A null entry is logged and skipped.
         */
        public void adjustRowIndex(TooltipSpec marker) {
            Vector rowVector = columnValues[3];
            int rowsToCheck = rowVector.size();
            int pkIndex;
            for (int i=0; i < rowsToCheck; i++) {
                try {
                    pkIndex = ((Number)rowVector.elementAt(i)).intValue();
                    if (marker.getColumnCount() == pkIndex) {
                        marker.setColumnCount(i);
                        break;
                    }
                } catch (NullPointerException e) {
                    Log.info(new StringBuffer("VolljaehrigTableModel.adjustRowIndex: Element in row ").append(i).append(" is not a Number!").toString());
                }
            }
        }
        // ------------------------------ IFTableModel methods -------------------------------
        public boolean addRowBefore(int row) {
            // The rows are fixed by the constructor, so adding, moving and removing rows are
            // refused.
            return false;
        }
        public int getColumnCount() {
            // Four model columns, one more than the minors table shows: column 3 holds the source
            // row.
            return 4;
        }
        public int getMinimumRowCount() {
            return 0;
        }
        public int getRowCount() {
            return columnValues[0].size();
        }
        public Object getValue(int row, int column) {
            // Index checks are those of the array and Vector: an out-of-range row or column throws
            // ArrayIndexOutOfBoundsException.
            return columnValues[column].elementAt(row);
        }
        public int getWorkingRowCount() {
            // Zero, which also makes the constructor scan every source row.
            return 0;
        }
        public boolean isSelfExtending() {
            return false;
        }
        public boolean moveRow(int fromRow, int toRow) {
            return false;
        }
        public boolean removeRow(int row) {
            return false;
        }
        public void setValue(int row, int column, Object value) {
            // Stores the value in place without firing a change event; it reaches the children
            // model only through writeBackValues.
            columnValues[column].setElementAt(value, row);
        }
        public boolean isImported(int row, int column) {
           // Reports a cell as imported only for the payment column, and only while the source
           // cell is marked imported and the copy still equals the source value, with two nulls
           // counting as equal. Once the user changes the amount, the cell no longer counts as
           // imported.
           int sourceRow = ((Number)columnValues[3].elementAt(row)).intValue();
           int sourceColumn;
           
           if (column == 2) {
                sourceColumn = paymentColumn;
            } else {
                return false;
            }

            if (!sourceModel.isImported(sourceRow, sourceColumn)) {
                return false;
            } else {
                Object sourceValue = sourceModel.getValue(sourceRow, sourceColumn);
                if (sourceValue == null) {
                    if (columnValues[column].elementAt(row) == null) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return sourceValue.equals(columnValues[column].elementAt(row));
                }
            }
        }

        public void setSelfExtending(boolean extending) {
            // ignore
        }
        public IFList getColumn(int columnIndex) {
            return null;
        }
        
    }
    
    /*
     * Table model implementation for the adults table
     */
    private class AdultAlimonyModel extends BaseTableModel2 {
        /**
         * Rows of this model are the children born on or before 31 December 1991, so a child born
         * in 1991 appears in both the minors and the adults table, with different source columns
         * in each.
         */
        private String[] monthNames = new String[]{"Januar", "Februar", "März", "April", "Mai", "Juni", 
                                                    "Juli", "August", "September", "Oktober", "November", "Dezember"};
        /**
         * Source-model column indices of the yearly and the December received amounts.
         */
        private int receivedColumn;
        private int receivedDecColumn;
        /**
         * Parallel vectors, one element per row: [0] name, [1] always null, [2] yearly amount, [3]
         * December amount, [4] the row index in the source model as an Integer.
         */
        private Vector[] columnValues;
        private Vector enabledFlags;
        private IFTableModel sourceModel = null;

        /**
         * Scans every source row once, since this model's getWorkingRowCount is 0, and keeps a row
         * when the birth date is set and not after 31 December 1991: born 31 March 1985 is kept,
         * born 2 January 1992 is not.
         */
        public AdultAlimonyModel(IFTableModel rowModel) {
            columnValues = new Vector[5];
            for (int i=0; i < columnValues.length; i++) {
                columnValues[i] = new Vector();
            }

            enabledFlags = new Vector();
            sourceModel = rowModel;

            int birthColumn = rowModel.getColumnIndex("K1_KIGEB");
            receivedColumn = rowModel.getColumnIndex("K1_VolljErhUnterhalt02");
            receivedDecColumn = rowModel.getColumnIndex("K1_VolljErhUnterhaltDez02");
           
            int steuerJahr = Integer.parseInt("2009");
            int minorsBorderYear = steuerJahr - 18;
            GregorianCalendar firstDay = new GregorianCalendar(minorsBorderYear, Calendar.JANUARY, 1);
            GregorianCalendar lastDay = new GregorianCalendar(minorsBorderYear, Calendar.DECEMBER, 31);
            int x = 0;
            int nameColumn = rowModel.getColumnIndex("K1_KINAM");
            int currRow = 0;
            Calendar birthDate;
            // copy all children that were born up to the end of the border year
            while (currRow < (rowModel.getRowCount() - getWorkingRowCount())) {
                birthDate = (Calendar)rowModel.getValue(currRow, birthColumn);
                if (birthDate != null && !birthDate.after(lastDay)) {
                    columnValues[0].addElement(rowModel.getValue(currRow, nameColumn));
                    columnValues[2].addElement(rowModel.getValue(currRow, receivedColumn));
                    columnValues[3].addElement(rowModel.getValue(currRow, receivedDecColumn));
                    columnValues[1].addElement(null);
                    // Every row gets true, so isEnabled yields true for the amount columns of
                    // every row.
                    enabledFlags.addElement(new Boolean(true));
                    // the index-th element of the children table is stored here
                    columnValues[4].addElement(new Integer(currRow));
                    x++;
                }
                currRow++;
            }
        }
        /**
         * Copies the yearly amount (column 2) and the December amount (column 3) of each row back
         * to its source row from column 4; a NullPointerException ends that row's copy, is logged,
         * and the loop continues.
         */
        public void writeBackValues() {
            Object value;
            int sourceRow;
            int noOfChildren = columnValues[0].size();
            for (int i=0; i < noOfChildren; i++) {
                try {
                    sourceRow = ((Number)columnValues[4].elementAt(i)).intValue();
                    value = columnValues[2].elementAt(i);
                    sourceModel.setValue(sourceRow, receivedColumn, value);
                    value = columnValues[3].elementAt(i);
                    sourceModel.setValue(sourceRow, receivedDecColumn, value);
                } catch (NullPointerException e) {
                    Log.info(new StringBuffer("Element in row ").append(i).append(" is not a Number!").toString());
                }
            }
        }
        /**
         * Same translation as in the minors model, reading the source rows from column 4.
         */
        public void adjustRowIndex(TooltipSpec marker) {
            Vector rowVector = columnValues[4];
            int rowsToCheck = rowVector.size();
            int pkIndex;
            for (int i=0; i < rowsToCheck; i++) {
                try {
                    pkIndex = ((Number)rowVector.elementAt(i)).intValue();
                    if (marker.getColumnCount() == pkIndex) {
                        marker.setColumnCount(i);
                        break;
                    }
                } catch (NullPointerException e) {
                    Log.info(new StringBuffer("VolljaehrigTableModel.adjustRowIndex: Element in row ").append(i).append(" is not a Number!").toString());
                }
            }
        }
        /**
         * Columns 2 and 3 follow the per-row flag; all other columns report enabled.
         */
        public boolean isEnabled(int row, int column) {
            if (column == CHILD_END_COLUMN || column==CHILD_ADVANCE_COLUMN) {
                return ((Boolean)enabledFlags.elementAt(row)).booleanValue();
            } else {
                return true;
            }
        }
        /**
         * The yearly and December amounts require each other: once one cell of a row holds a
         * value, the other becomes mandatory. With a December amount of 500 and no yearly amount,
         * column 2 is mandatory; with both null, neither is. Other columns are never mandatory.
         */
        public boolean isMandatory(int row, int column) {
            int otherColumn;
            if (column == CHILD_END_COLUMN) {
                otherColumn = CHILD_ADVANCE_COLUMN;
            } else if (column == CHILD_ADVANCE_COLUMN) {
                otherColumn = CHILD_END_COLUMN;
            } else {
                return false;
            }
            
            if (columnValues[otherColumn].elementAt(row) != null) {
                return true;
            } else {
                return false;
            }
        }
        // ------------------------------ IFTableModel methods -------------------------------
        public boolean addRowBefore(int row) {
            return false;
        }
        public int getColumnCount() {
            return 5;
        }
        public int getMinimumRowCount() {
            return 0;
        }
        public int getRowCount() {
            return columnValues[0].size();
        }
        public Object getValue(int row, int column) {
            return columnValues[column].elementAt(row);
        }
        public int getWorkingRowCount() {
            return 0;
        }
        public boolean isSelfExtending() {
            return false;
        }
        public boolean moveRow(int fromRow, int toRow) {
            return false;
        }
        public boolean removeRow(int row) {
            return false;
        }
        public void setValue(int row, int column, Object value) {
            columnValues[column].setElementAt(value, row);
            // Unlike the minors model, notifies listeners about the edited row; the mandatory
            // state of the paired amount column depends on this value.
            this.fireCellsChanged(row, row, -1);
        }
        /**
         * Column 2 maps to the yearly and column 3 to the December source column, and any other
         * column is never imported. A cell counts as imported only while the source cell is marked
         * imported and the copy still equals the source value, two nulls counting as equal.
         */
        public boolean isImported(int row, int column) {
            int sourceRow = ((Number)columnValues[4].elementAt(row)).intValue();
            int sourceColumn;
            
            switch (column) {
                case CHILD_END_COLUMN: sourceColumn = receivedColumn; break;
                case CHILD_ADVANCE_COLUMN: sourceColumn = receivedDecColumn; break;
                default: return false;
            }

            if (!sourceModel.isImported(sourceRow, sourceColumn)) {
                return false;
            } else {
                Object sourceValue = sourceModel.getValue(sourceRow, sourceColumn);
                if (sourceValue == null) {
                    if (columnValues[column].elementAt(row) == null) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return sourceValue.equals(columnValues[column].elementAt(row));
                }
            }
        }
        public void setSelfExtending(boolean extending) {
            // ignore
        }
    public IFList getColumn(int columnIndex) {
        return null;
    }
}    
 

	/**
	 * Each call builds new derived models from the current children model, so values held only in
	 * the previous minors and adults models are dropped unless saveTableValues ran first.
	 */
	public void onModelChanged() {
		// The header panels listen to their column models before afterModelSet adds the columns
		// they show. The derived models are built once the children table is bound to the return,
		// so that they read and write the children model the dialog saves.
		initColumnHeaders();
		super.onModelChanged();
		MinorAlimonyModel minorTableModel = new MinorAlimonyModel(getChildrenTable().getModel());
		getMinorsTable().setModel3(minorTableModel);
		AdultAlimonyModel adultTableModel = new AdultAlimonyModel(getChildrenTable().getModel());
		getAdultsTable().setModel3(adultTableModel);
	}

	/**
	 * super.afterSave runs first; saveTableValues then copies the minors and adults amounts into
	 * the children model and reinitialises its columns.
	 */
	public void afterSave() {
		super.afterSave();
		saveTableValues();
	}
}
