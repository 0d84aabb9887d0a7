package com.calbetra.steuertinp2012.dialogs.personalien.kinder;

/**
 * This class contains all keys that may be used to define parameters
 * for dialogs or panels of this package.
 */
public class DialogParams {
	/** Parameter key referring to a {@link Boolean} object. Unless it is set to
	 * <code>false</code>, the {@link MainDialogOpener} is allowed to open the
	 * dependent dialog.
	 */
	public static final String PARAM_OPEN_DEPENDENT_DIALOG_ALLOWED = "PARAM_OPEN_DEPENDENT_DIALOG_ALLOWED";

	/** Parameter key referring to a {@link Number} object holding the index of
	 * the selected row.
	 * Is used in {@link ExternalCareDetailDialog}.
	 */
	public static final String PARAM_SELECTED_ROW_INDEX = "PARAM_SELECTED_ROW_INDEX";

	/** Parameter key referring to a {@link String} representing a column model id.
	 * Is used in {@link ExternalCareDetailDialog}.
	 */
	public static final String PARAM_FILTER_COLUMN_MODEL_ID = "PARAM_FILTER_COLUMN_MODEL_ID";

	/** Parameter key referring to an object that is used to filter rows in the
	 * column given by <code>PARAM_FILTER_COLUMN_MODEL_ID</code>.
	 * Is used in {@link ExternalCareDetailDialog}.
	 */
	public static final String PARAM_FILTER_VALUE = "PARAM_FILTER_VALUE";
}
