/*
 * Describes each visible column of the property maintenance-cost table: its model id stem, dip id,
 * HTML header text, display name, column kind, width and whether it is summed. createColumn turns
 * a descriptor into a table column for a table type, binding it by model id, setting the dip id
 * and then letting the constant's configureColumn override adjust it. getPercentageColumn and
 * getAmountColumn pair the percentage and amount columns. getPrettyPrintColumn redirects printing
 * of amounts and percentages to hidden columns in ColumnDescriptorInternal. Model indices follow
 * declaration order plus the table type's offset, so reordering constants shifts column positions.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

import com.calbetra.steuersznp2012.dialogs.liegenschaften.ColumnType;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.BooleanColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.VerticalLabel;

import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/*
 * Definitions of the columns of the liegenschaften kosten table.
 */

public enum ColumnDescriptorVisible implements IColumnDescriptor {

    DATE("F5E1.._UnterhaltZahlDatum", "Zahlungsdatum", "Zahlungs-<br>datum", "Zahlungsdatum", ColumnType.DATE, 8) {

        @Override
        protected void configureColumn(IFTableColumn column, TableType baseModel) {
            // The year range of the date editor depends on the table type: the past table gets
            // only an upper year limit, while the current table gets one year as both its lower
            // and upper bound.
            DateColumn dateTableColumn = (DateColumn) column;
            // genau das, was in der F5-Position angegeben ist; sonst Exception 
            // beim Setzen des Datums mit selektiertem Jahr ausserhalb dieses Bereich

            if (baseModel == TableType.PAST) {
                dateTableColumn.setMaxYear(2011);
            } else {
                dateTableColumn.setMaxYear(2012);
                dateTableColumn.setMinYear(2012);
            }
        }
    },
    /**
     * Text is limited to 84 by a max-length document; WORK uses the same limit.
     */
    PAYER_OR_RECIPIENT("F5E1.._UnterhaltRechnungssteller", "Rechnungssteller", "Rechnungssteller /<br>Zahlungsempfänger",
            "Rechnungssteller / Zahlungsempfänger", ColumnType.TEXT_AREA, 20) {

        @Override
        protected void configureColumn(IFTableColumn column, TableType baseModel) {
            ((TextAreaColumn) column).setDocument(DialogUtilities.createMaxLengthDocument(84));
        }
    },
    WORK("F5E1.._UnterhaltArbeiten", "Ausgeführte_Arbeiten", "Ausgeführte Arbeiten",
            "Ausgeführte Arbeiten", ColumnType.TEXT_AREA, 27) {

        @Override
        protected void configureColumn(IFTableColumn column, TableType baseModel) {
            ((TextAreaColumn) column).setDocument(DialogUtilities.createMaxLengthDocument(84));
        }
    },
    /**
     * Summed, and printed from the hidden TOTAL_EFFECTIVE column instead of its own model id.
     */
    TOTAL("F5E1.._UnterhaltRechnungsTotalManual", "Rechnungstotal", "Rechnungstotal <br>oder Anteil <br>netto in CHF",
            "Rechnungstotal oder Anteil netto in CHF", ColumnType.INTEGER, 10, true) {

        @Override
        public IColumnDescriptor getPrettyPrintColumn() {
            return ColumnDescriptorInternal.TOTAL_EFFECTIVE;
        }
    },
    /**
     * Paired with MAINTENANCE_AMOUNT through getAmountColumn and printed through its pretty-print
     * column; not summed itself.
     */
    MAINTENANCE_PERCENTAGE("F5E1.._UnterhaltAnteilProz", "Anteil_Unterhalt_Prozent", "Anteil<br>Unterhalt<br>in %",
            "Anteil Unterhalt in %", ColumnType.COMBO, 62, false) {

        @Override
        public ColumnDescriptorVisible getAmountColumn() {
            return MAINTENANCE_AMOUNT;
        }

        @Override
        public IColumnDescriptor getPrettyPrintColumn() {
            return ColumnDescriptorInternal.MAINTENANCE_PERCENTAGE_PRETTY_PRINT;
        }

        @Override
        protected void configureColumn(IFTableColumn column, TableType baseModel) {
            ColumnDescriptorVisible.configurePercentageCombo((ComboColumn) column);
        }
    },
    MAINTENANCE_AMOUNT("F5E1.._UnterhaltAnteilTotalManual", "Anteil_Unterhalt_CHF", "Anteil<br>Unterhalt<br>in CHF",
            "Anteil Unterhalt in CHF", ColumnType.INTEGER, 10, true) {

        @Override
        public ColumnDescriptorVisible getPercentageColumn() {
            return MAINTENANCE_PERCENTAGE;
        }

        @Override
        public IColumnDescriptor getPrettyPrintColumn() {
            return ColumnDescriptorInternal.MAINTENANCE_AMOUNT_EFFECTIVE;
        }

        @Override
        protected void configureColumn(IFTableColumn column, TableType baseModel) {
            // All three amount columns set the same minimum of 0; only the capital and living
            // columns also get the accent header colour.
            NumberColumn amountTableColumn = (NumberColumn) column;
                        amountTableColumn.setMinValue(0);
        }
    },
    CAPITAL_PERCENTAGE("F5E1.._AnlageAnteilProz", "Anteil_Anlagekosten_Prozent", "Anteil <br>Anlagekosten <br> in % *",
            "Anteil Anlagekosten in %", ColumnType.COMBO, 78, false) {

        @Override
        public ColumnDescriptorVisible getAmountColumn() {
            return CAPITAL_AMOUNT;
        }

        @Override
        public IColumnDescriptor getPrettyPrintColumn() {
            return ColumnDescriptorInternal.CAPITAL_PERCENTAGE_PRETTY_PRINT;
        }

        @Override
        protected void configureColumn(IFTableColumn column, TableType baseModel) {
            ColumnDescriptorVisible.configurePercentageCombo((ComboColumn) column);
            // The accent-coloured header marks the capital columns, whose header texts also end in
            // an asterisk.
            column.getHeaderRenderer().setForeground(DialogUtilities.lightAccentColor);
        }
    },
    CAPITAL_AMOUNT("F5E1.._AnlageAnteilManual", "Anteil_Anlagekosten_CHF", "Anteil <br>Anlagekosten <br> in CHF *",
            "Anteil Anlagekosten in CHF", ColumnType.INTEGER, 10, true) {

        @Override
        public ColumnDescriptorVisible getPercentageColumn() {
            return CAPITAL_PERCENTAGE;
        }

        @Override
        public IColumnDescriptor getPrettyPrintColumn() {
            return ColumnDescriptorInternal.CAPITAL_AMOUNT_EFFECTIVE;
        }

        @Override
        protected void configureColumn(IFTableColumn column, TableType baseModel) {
            NumberColumn amountTableColumn = (NumberColumn) column;
                        amountTableColumn.setMinValue(0);
            column.getHeaderRenderer().setForeground(DialogUtilities.lightAccentColor);
        }
    },
    /**
     * Has no percentage partner, so getPercentageColumn keeps the default null.
     */
    LIVING_AMOUNT("F5E1.._LebenAnteilManual", "Anteil_Lebenskosten", "Anteil Lebens-<br>haltungskosten <br> in CHF *",
            "Anteil Lebenshaltungskosten in CHF", ColumnType.INTEGER, 10, true) {

        @Override
        public IColumnDescriptor getPrettyPrintColumn() {
            return ColumnDescriptorInternal.LIVING_AMOUNT_EFFECTIVE;
        }

        @Override
        protected void configureColumn(IFTableColumn column, TableType baseModel) {
            NumberColumn amountTableColumn = (NumberColumn) column;
                        amountTableColumn.setMinValue(0);
            column.getHeaderRenderer().setForeground(DialogUtilities.lightAccentColor);
        }
    },
    /**
     * PAID and RECEIVED use the same model id stem. They differ in dip id, header and selected
     * value, which is TRUE here and FALSE for RECEIVED.
     */
    PAID("F5E1.._Bezahlt", "Bezahlt", "bezahlt", "Bezahlt", ColumnType.CHECKBOX, 2) {

        @Override
        protected void configureColumn(IFTableColumn column, TableType baseModel) {
            ((BooleanColumn) column).setSelectedValue(Boolean.TRUE);
            setVerticalHeaderRenderer(column);
        }
    },
    RECEIVED("F5E1.._Bezahlt", "Erhalten", "erhalten", "Erhalten", ColumnType.CHECKBOX, 2) {

        @Override
        protected void configureColumn(IFTableColumn column, TableType baseModel) {
            ((BooleanColumn) column).setSelectedValue(Boolean.FALSE);
            setVerticalHeaderRenderer(column);
        }
    };

    /**
     * The three share columns; TOTAL is left out here, while
     * LiegUnterhaltPrintModel.summableColumns includes it.
     */
    public final static ColumnDescriptorVisible[] AMOUNT_COLUMNS = new ColumnDescriptorVisible[] { MAINTENANCE_AMOUNT,
            CAPITAL_AMOUNT, LIVING_AMOUNT };

    private String modelIdBase;
    private String dipId;
    private String headerText;
    private String displayName;
    private ColumnType columnType;
    /**
     * Passed unchanged to ColumnType.createColumn and also used in the vertical header width
     * calculation.
     */
    private int width;
    private boolean sumable;

    private ColumnDescriptorVisible(String modelIdBase, String dipId, String headerText, String displayName,
            ColumnType columnType, int width, boolean sumable) {
        this.modelIdBase = modelIdBase;
        this.dipId = dipId;
        this.headerText = headerText;
        this.displayName = displayName;
        this.columnType = columnType;
        this.width = width;
        this.sumable = sumable;
    }

    /**
     * sumable defaults to false through this shorter constructor.
     */
    private ColumnDescriptorVisible(String modelIdBase, String dipId, String headerText, String displayName,
            ColumnType columnType, int width) {
        this(modelIdBase, dipId, headerText, displayName, columnType, width, false);
    }

    /**
     * Binds by model id when a stem is set and otherwise binds by model index. configureColumn
     * runs last, after the dip id is set, so overrides can replace defaults such as the header
     * renderer.
     */
    public IFTableColumn createColumn(TableType baseModel) {
        IFTableColumn column;

        if (this.modelIdBase != null) {
            column = this.columnType.createColumn(this.headerText, getModelId(baseModel), this.width);
        } else {
            column = this.columnType.createColumn(this.headerText, getModelIndex(baseModel), this.width);
        }

        column.setDipId(getDipId(baseModel));
        configureColumn(column, baseModel);

        return column;
    }

    public String getModelId(TableType baseModel) {
        return this.modelIdBase + baseModel.getSuffix();
    }

    /**
     * Defaults to the column itself, while overrides return hidden columns; for TOTAL,
     * getPrettyPrintModelId therefore yields the TOTAL_EFFECTIVE id.
     */
    public IColumnDescriptor getPrettyPrintColumn() {
        return this;
    }

    public String getPrettyPrintModelId(TableType baseModel) {
        return getPrettyPrintColumn().getModelId(baseModel);
    }

    /**
     * An empty suffix keeps the plain dip id; any other suffix S turns "Bezahlt" into "Bezahlt_S".
     */
    public String getDipId(TableType baseModel) {
        if (baseModel.getSuffix().length() == 0) {
            return this.dipId;
        } else {
            return String.format("%s_%s", this.dipId, baseModel.getSuffix());
        }
    }

    /**
     * Derived from declaration order: with an offset of 1, TOTAL (ordinal 3) lands at index 4 and
     * RECEIVED (ordinal 10) at 11.
     */
    public int getModelIndex(TableType baseModel) {
        return this.ordinal() + baseModel.getColumnOffset();
    }

    public String getName() {
        return this.displayName;
    }

    public ColumnDescriptorVisible getPercentageColumn() {
        return null;
    }

    public ColumnDescriptorVisible getAmountColumn() {
        return null;
    }

    public boolean isSumable() {
        return this.sumable;
    }

    protected void configureColumn(IFTableColumn column, TableType baseModel) {
    }

    /**
     * Inverse of getModelIndex: indices below the table type's offset return null, and so do
     * indices past the last constant's position.
     */
    public static ColumnDescriptorVisible parse(TableType baseModel, int index) {
        if (baseModel.getColumnOffset() > index) {
            return null;
        }

        for (ColumnDescriptorVisible columnDesc : ColumnDescriptorVisible.values()) {
            if (columnDesc.getModelIndex(baseModel) == index) {
                return columnDesc;
            }
        }
        return null;
    }

    /**
     * Fills the combo with every PercentageComboItem's typable text in declaration order and makes
     * it editable. Typed input goes through PercentageComboDocumentFilter, and the maximum row
     * count is set to the number of items.
     */
    protected static void configurePercentageCombo(ComboColumn column) {
        for (PercentageComboItem item : PercentageComboItem.values()) {
            column.addItem(item.getTypableText());
        }
        column.setEnabledCellColor("yes");
        column.setEditable(true);
        column.setDocumentFilter(new PercentageComboDocumentFilter());
        // rechtsbündig (Nr. in Prozent)  
        column.setAlignment(SwingConstants.RIGHT);
        column.setMaximumRowCount(PercentageComboItem.values().length);

    }

    /**
     * Replaces the header with an italic, centred vertical label. The column is sized to the
     * widest of the constant's width, the label and a checkbox: width 2, label 14 and checkbox 21
     * give a width of 21 and a maximum of 42.
     */
    protected void setVerticalHeaderRenderer(IFTableColumn table) {
        VerticalLabel label = new VerticalLabel();
        IFTableColumn.configureHeaderRenderer(label, this.headerText);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.CENTER);
        label.setFont(new Font(label.getFont().getName(), Font.ITALIC, label.getFont().getSize()));
        table.setHeaderRenderer(label);

        int pw = Math.max(Math.max(width, label.getPreferredSize().width), new JCheckBox().getPreferredSize().width);
        table.setMaxWidth(2 * pw);
        table.setWidth(pw);
    }
}
