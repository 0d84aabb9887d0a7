/*
 * Describes every column of the private real-estate table as an enum constant carrying its model
 * id, dip id, header title, column type, width and flags. createColumn builds a table column from
 * the type, applies the readonly flag and dip id, then calls configureColumn, which constants with
 * a body override to set limits, alignment, cell documents or button listeners. The declaration
 * order fixes each constant's model index, and the table model maps column indexes back to
 * descriptors through getModelIndex and getDescriptorByModelIndex. Constants built with only a
 * model id are the hidden ones.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.privat;

import com.calbetra.util.PlatformUtils;
import com.calbetra.util.AppFonts;
import com.calbetra.model.CommandHandler;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.ColumnType;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.PrivLiegErfassungDialog;
import com.calbetra.steuersznp2012.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFPlainDocument;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.IFTableColumn;

import java.awt.Component;

import javax.swing.SwingConstants;

/**
 * Reordering, inserting or removing constants shifts the model index of every later constant,
 * because getModelIndex counts declaration order.
 */
public enum ColumnDescriptor {

    /**
     * Uses the five-argument form: visible, readonly false, mandatorySilently true, and no
     * configureColumn override.
     */
    STATUS(
            "F52_Status",
            "Status",
            "Sta-<br>tus",
            ColumnType.ICON,
            3),

    NUMBER(
            "F52_Index",
            "Liegenschaft-Nr",
            "Lieg.-<br>Nr.",
            ColumnType.INTEGER,
            4) {

        // Centres the row number, rejects negatives and keeps the cell out of keyboard focus;
        // PrivLiegTableModel also reports this column as never enabled.
        protected void configureColumn(IFTableColumn column, PrivLiegErfassungDialog dialog) {
            NumberColumn col = (NumberColumn) column;
            col.setAlignment(SwingConstants.CENTER);
            col.setMinValue(0);
            col.setFocusable(false);
        }
    },

    /**
     * Passes false for mandatorySilently, which the shorter constructors default to true.
     */
    CANTON(
            "F52_Kanton",
            "Kanton-Combo",
            "Kt./Land",
            ColumnType.COMBO,
            60,
            false,
            false) {

        protected void configureColumn(IFTableColumn column, PrivLiegErfassungDialog dialog) {
            ComboColumn col = (ComboColumn) column;
            col.putEmptyValue("");
            ComboUtilities.populateCantonList(col);
            col.setMandatory(true);
        }
    },

    /**
     * Has no configureColumn body, so the combo stays as the COMBO type creates it;
     * PrivLiegTableModel treats it as mandatory in every row.
     */
    MUNICIPALITY(
            "F52_Gemeinde",
            "Gemeinde-Combo",
            "Gemeinde",
            ColumnType.COMBO,
            170,
            false,
            false),

    /**
     * Width comes out as 18 on high-DPI screens and 25 otherwise, the same pattern as the other
     * sized columns below.
     */
    STREET_OR_DESCRIPTION(
            "F52_Bezeichnung",
            "Bezeichnung",
            "Strasse/Bezeichnung",
            ColumnType.TEXT,
            (PlatformUtils.isHighDpi() ? 18 : 25)) {

        protected void configureColumn(IFTableColumn column, PrivLiegErfassungDialog dialog) {
            ((TextColumn) column).setCellDocument(createDocument(898));
        }
    },

    GB_OR_LAND_REGISTRY(
            "F52_GBNR",
            "GB",
            "GB- oder<br>Kataster-<br>Nummer",
            ColumnType.TEXT,
            (PlatformUtils.isHighDpi() ? 6 : 8)) {

        // Right-aligned like the numeric columns although its type is TEXT; its text length is
        // limited to 348.
        protected void configureColumn(IFTableColumn column, PrivLiegErfassungDialog dialog) {
            column.setAlignment(SwingConstants.RIGHT);
            ((TextColumn) column).setCellDocument(createDocument(348));
        }
    },

    CONSTRUCTION_YEAR(
            "F52_Baujahr",
            "Baujahr",
            "Baujahr",
            ColumnType.INTEGER,
            (PlatformUtils.isHighDpi() ? 4 : 5)) {

        // Caps the year at 2012 and turns off digit grouping, so a year shows as 2012 without a
        // thousands separator.
        protected void configureColumn(IFTableColumn column, PrivLiegErfassungDialog dialog) {
            NumberColumn col = (NumberColumn) column;
            col.setMaximum(2012d);
            col.setMode(2);
            col.setGroupingUsed(false);
            col.setAlignment(SwingConstants.CENTER);
        }
    },

    /**
     * The sixth argument makes it readonly; configureColumn wires its button to the dialog command
     * named EARNINGS, sent with the clicked row.
     */
    EARNINGS(
            "F52_Ertrag",
            "Erträge-Lupe",
            "Erträge /<br>Eigenmietwert<br>in CHF",
            ColumnType.BUTTON_INTEGER,
            (PlatformUtils.isHighDpi() ? 5 : 7),
            true) {

        protected void configureColumn(IFTableColumn column, PrivLiegErfassungDialog dialog) {
            ((ButtonColumn) column).setButtonListener(createButtonListener(dialog, EARNINGS.name()));
        }
    },

    /**
     * Same wiring as EARNINGS, with the command name MAINTENANCE_COSTS.
     */
    MAINTENANCE_COSTS(
            "F52_UnterhaltKanton",
            "Unterhalt-Lupe",
            "Unterhalts-<br>kosten<br>in CHF",
            ColumnType.BUTTON_INTEGER,
            (PlatformUtils.isHighDpi() ? 5 : 7),
            true) {

        protected void configureColumn(IFTableColumn column, PrivLiegErfassungDialog dialog) {
            ((ButtonColumn) column).setButtonListener(createButtonListener(dialog, MAINTENANCE_COSTS.name()));
        }
    },

    /**
     * Not silently mandatory; PrivLiegTableModel makes it mandatory and forces it to 0 in rows not
     * owned on the reference date.
     */
    TAXABLE_VALUE(
            "F52_Steuerwert",
            "Steuerwert",
            "Steuerwert<br>in CHF",
            ColumnType.INTEGER,
            (PlatformUtils.isHighDpi() ? 6 : 8),
            false,
            false) {

        protected void configureColumn(IFTableColumn column, PrivLiegErfassungDialog dialog) {
            NumberColumn col = (NumberColumn) column;
            col.setMaximum(9_999_999_999d); // 10 digits
            col.setMinValue(0);
        }
    },

    /**
     * Same wiring as EARNINGS, with the command name MORTGAGES.
     */
    MORTGAGES(
            "F52_Hypotheken",
            "Hypothek-Lupe",
            "Hypotheken",
            ColumnType.BUTTON_INTEGER,
            (PlatformUtils.isHighDpi() ? 5 : 7),
            true) {

        protected void configureColumn(IFTableColumn column, PrivLiegErfassungDialog dialog) {
            ((ButtonColumn) column).setButtonListener(createButtonListener(dialog, MORTGAGES.name()));
        }
    },

    // hidden fields without a dip-id:

    COUNTRY("F52_Land"),

    /**
     * Like COUNTRY above, this and the following constants use the one-argument constructor but
     * still count toward model indexes: COUNTRY is 11, PURCHASE_DATE 12 and IS_IMPORTED 20.
     */
    PURCHASE_DATE("F52_Antritt"),

    SALE_DATE("F52_Veraeusserung"),

    REFERENCE_DATE("F52_Bezug"),

    COMPLETION_DATE("F52_Fertigstellung"),

    PURCHASE_PRICE("F52_Kaufpreis"),

    SALE_PRICE("F52_Verkaufspreis"),

    VALUE_ADDING_INVESTMENTS("F5E1_WertvermehrendeInvestitionen"),

    MAINTENANCE_COSTS_FLATRATE_CANTON("F52_UnterhaltPauschalKanton"),

    IS_IMPORTED("F52_IstImportiert");

    private String modelId;
    /**
     * Filled lazily by getModelIndex and kept per constant, since each enum constant is a single
     * instance.
     */
    private Integer modelIndex;
    private String dipId;
    private String title;
    private ColumnType type;
    private int width;
    private boolean readonly;
    private boolean visible;
    /**
     * Read through checkMandatorySilently; true unless a caller of the full constructor passes
     * false.
     */
    private boolean mandatorySilently;

    /**
     * Used by the hidden constants: dipId, title and type stay null, width stays 0 and visible is
     * false.
     */
    ColumnDescriptor(String modelId) {
        this.modelId = modelId;
        this.visible = false;
        this.mandatorySilently = true;
    }

    ColumnDescriptor(String modelId, String dipId, String title, ColumnType type, int width) {
        this(modelId, dipId, title, type, width, false);
    }

    /**
     * Defaults mandatorySilently to true; only CANTON, MUNICIPALITY and TAXABLE_VALUE pass false
     * through the full constructor.
     */
    ColumnDescriptor(String modelId, String dipId, String title, ColumnType type, int width, boolean readonly) {
        this(modelId, dipId, title, type, width, readonly, true);
    }

    ColumnDescriptor(String modelId, String dipId, String title, ColumnType type, int width, boolean readonly, boolean mandatorySilently) {
        this.modelId = modelId;
        this.dipId = dipId;
        this.title = title;
        this.type = type;
        this.width = width;
        this.readonly = readonly;
        this.visible = true;
        this.mandatorySilently = mandatorySilently;
    }

    /**
     * Every constant here has a model id, so the first branch is the one taken; the index branch
     * serves only a constant declared with a null model id.
     */
    public IFTableColumn createColumn(PrivLiegErfassungDialog dialog) {
        final IFTableColumn column;

        if (getModelId() != null) {
            column = type.createColumn(title, getModelId(), width);
        } else {
            column = type.createColumn(title, getModelIndex(), width);
        }

        column.setReadonly(readonly);
        column.setDipId(dipId);

        // Called after the generic settings, so an override's changes win over them; the casts in
        // overrides assume the class produced by the constant's ColumnType.
        configureColumn(column, dialog);

        return column;
    }

    protected void configureColumn(IFTableColumn column, PrivLiegErfassungDialog dialog) {
        // customize in subclasses
    }

    public String getModelId() {
        return modelId;
    }

    /**
     * Equals the count of earlier constants that have a model id, which here is the ordinal:
     * TAXABLE_VALUE gets 9, as STATUS through MAINTENANCE_COSTS precede it.
     */
    public int getModelIndex() {
        // Cached after the first call, so the loop over values() runs once per constant.
        if (modelIndex == null) {
            modelIndex = 0;

            // count the preceding descriptors that have a model id
            for (ColumnDescriptor value : ColumnDescriptor.values()) {
                if (value == this) {
                    break;
                } else if (value.getModelId() != null) {
                    modelIndex++;
                }
            }
        }

        return modelIndex;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean checkMandatorySilently() {
        return mandatorySilently;
    }

    /**
     * Linear scan; returns null for an index no constant holds, such as 21 from
     * getNotesModelIndex.
     */
    public static ColumnDescriptor getDescriptorByModelIndex(int modelIndex) {
        for (ColumnDescriptor value : ColumnDescriptor.values()) {
            if (value.getModelIndex() == modelIndex) {
                return value;
            }
        }

        return null;
    }

    /**
     * The constants pass the dialog as the CommandHandler; each click calls executeCommand with
     * the event source when it is a Component (null otherwise), the given action name and the
     * clicked row.
     */
    protected static ITableButtonListener createButtonListener(
            final CommandHandler handler, final String actionName) {
        return new TableButtonListener() {

            public void onButtonEvent(TableButtonEvent event) {
                handler.executeCommand(
                        event.getSource() instanceof Component ? (Component) event.getSource() : null,
                        actionName,
                        event.getRow());
            }
        };
    }

    /**
     * Counts all constants with a model id, giving the index just past the last descriptor: 21
     * here, an index getDescriptorByModelIndex does not resolve.
     */
    public static int getNotesModelIndex() {
        int modelIndex = 0;

        for (ColumnDescriptor value : ColumnDescriptor.values()) {
            if (value.getModelId() != null) {
                modelIndex++;
            }
        }

        return modelIndex;
    }

    /**
     * Shared by the text columns, which differ only in the length passed: 898 for the description,
     * 348 for the GB number; the other two arguments are fixed.
     */
    protected static IFPlainDocument createDocument(int maxLength) {
        return DialogUtilities.createPrintDocument(maxLength, 80, 55);
    }
}
