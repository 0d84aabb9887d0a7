package com.calbetra.steuertinp2011.dialogs.personalien.kinder;

/**
 * Keys of the Hashtable passed to setDipData of the external care dialogs; the main dialog, the
 * external care table and the detail dialog all exchange their parameters through these names.
 */
public class DialogParams {
    /**
     * the index of the row whose "Cura prestata da terzi" button has been clicked
     */
    public final static String selectedRowIndexKey = "PARAM_SELECTED_ROW_INDEX";
    /**
     * the id of the column used to filter the detail table
     */
    public final static String filterColumnModelIdKey = "PARAM_FILTER_COLUMN_MODEL_ID";
    /**
     * the value used to filter the detail table
     */
    public final static String filterValueKey = "PARAM_FILTER_VALUE";

    /**
     * indicates whether the dependent dialog is allowed to be opened
     */
    public final static String openDependentDialogAllowedKey = "PARAM_OPEN_DEPENDENT_DIALOG_ALLOWED";
}
