/*
 * Collects the attribute names, and some attribute values, used in form descriptions, so that
 * readers and writers share one spelling. Every constant is a plain string, and some share a
 * value: ITEM_VALUE_ATTR, VALUE_ATTR and PARAM_VALUE_ATTR all read value.
 */
package com.calbetra.forms;

public interface FormComponentAttributes {

	// The attributes names for the various components
	public static final String MODEL_ID_ATTR = "model-id";
	/**
	 * model-id matches the literal AbstractFormButton.readFromDOM reads, so the two must change
	 * together.
	 */
	public static final String INDEX_ATTR = "index";
	public static final String FORM_ATTR = "form";
	
	/**
	 * Bounds attributes hold unscaled form units, which readFromDOM stores without the factor of 5
	 * applied to the uppercase V1 format.
	 */
	public static final String X_ATTR = "x";
	public static final String Y_ATTR = "y";
	public static final String WIDTH_ATTR = "width";
	public static final String HEIGHT_ATTR = "height";
	
	/**
	 * Identification and entry-checking attributes: rejection-message, reject-unknown and
	 * known-entries sit beside name and id.
	 */
	public static final String NAME_ATTR = "name";
	public static final String ID_ATTR = "id";
	public static final String REJECTION_MESSAGE_ATTR = "rejection-message";
	public static final String REJECT_UNKNOWN_ATTR = "reject-unknown";
	public static final String KNOWN_ENTRIES_ATTR = "known-entries";
	
	/**
	 * Buttons take no font size from here; scale derives their font from the scale factor.
	 */
	public static final String FONT_SIZE_ATTR = "font-size";
	public static final String MONOSPACE_FONT_ATTR = "monospace-font";
	
	public static final String TOOLTIP_ATTR = "tooltip";
	public static final String ALIGN_ATTR = "align";
	public static final String MAX_CHARS = "max-chars";
	
	/**
	 * image and caption match the literals read by AbstractFormButton, and command those read by
	 * FormCommandButton; an image value containing '/' is loaded as a class resource, any other is
	 * resolved by size.
	 */
	public static final String IMAGE_ATTR = "image";
	public static final String CAPTION_ATTR = "caption";
	public static final String ROLLOVER_ICON_ATTR = "rollover-icon";
	public static final String DIALOG_CLASS_ATTR = "dialog-class";
	public static final String HELP_TARGET_ATTR = "help-target";
	public static final String PDF_NAMED_DESTINATION_ATTR = "pdf-named-destination";
	public static final String PDF_FILENAME_ATTR = "pdf-filename";
	public static final String COMMAND_ATTR = "command";
	
	/**
	 * Spelt with a double s; readFromDOM checks this exact name and enables focus only for the
	 * exact value yes, while the V1 format uses FOCUSABLE instead.
	 */
	public static final String FOCUSSABLE_ATTR = "focussable";
	
	public static final String EDITABLE_ATTR = "editable";
	/**
	 * Same string as VALUE_ATTR and PARAM_VALUE_ATTR, so a single element cannot carry these as
	 * separate attributes.
	 */
	public static final String ITEM_VALUE_ATTR = "value";
	
	/**
	 * Limits and formatting for numeric and date inputs: year bounds, value bounds, fraction
	 * digits, rounding, grouping and which date parts are shown.
	 */
	public static final String MAX_YEAR_ATTR = "max-year";
	public static final String MIN_YEAR_ATTR = "min-year";
	public static final String DEFAULT_YEAR_ATTR = "default-year";
	public static final String MAX_VALUE_ATTR = "max-value";
	public static final String MIN_VALUE_ATTR = "min-value";
	public static final String MAX_FRACTIONS_ATTR = "max-fractions";
	public static final String MIN_FRACTIONS_ATTR = "min-fractions";
	public static final String COMMERCIAL_ROUNDING_ATTR = "commercial-rounding";
	public static final String GROUPING_ATTR = "grouping";
	public static final String YEAR_ATTR = "year";
	public static final String DATA_KIND_ATTR = "data-kind";
	public static final String INCLUDE_DAY_ATTR = "include-day";
	public static final String INCLUDE_MONTH_ATTR = "include-month";
	public static final String INCLUDE_YEAR_ATTR = "include-year";

	/**
	 * Drawing attributes: the x1/y1 and x2/y2 endpoints, stroke width, dash id, colours and fill
	 * type.
	 */
	public static final String X1_ATTR = "x1";
	public static final String Y1_ATTR = "y1";
	public static final String X2_ATTR = "x2";
	public static final String Y2_ATTR = "y2";
	public static final String LINE_WIDTH_ATTR = "line-width";
	public static final String DASH_ID_ATTR = "dash-id";
	public static final String FILL_COLOR_ATTR = "fill-color";
	public static final String LINE_COLOR_ATTR = "line-color";
	public static final String FILLTYPE_ATTR = "fill-type";
	
	public static final String OPAQUE_ATTR = "opaque";
	

	public static final String VALUE_ATTR = "value";
	public static final String BOLD_ATTR = "bold";
	public static final String ITALIC_ATTR = "italic";
	public static final String TEXT_COLOR_ATTR = "text-color";
	
	public static final String READONLY_ATTR = "readonly";
	
	public static final String FIRST_ITEM_ATTR = "first-item";
	public static final String ITEM_LIST_ATTR = "item-list";
	
	public static final String LINEBREAKS_ALLOWED_ATTR = "linebreaks-allowed";
	public static final String OVERFLOW_ATTR = "overflow";
	
	/**
	 * Table attributes for extendable or linked inputs and their row and column counts.
	 */
	public static final String EXTENDABLE_ATTR = "extendable";
	public static final String SLAVE_ATTR = "slave";
	public static final String ROWS_ATTR = "rows";
	public static final String COLUMNS_ATTR = "columns";
	
	/**
	 * Print-job attributes such as page breaks, number of copies and grid visibility.
	 */
	public static final String PRINT_ATTR = "print";
	public static final String NEW_PAGE_ATTR = "new-page";
	public static final String INPUTS_ENABLED_ATTR = "inputs-enabled";
	public static final String COPIES_ATTR = "copies";
	public static final String GRID_VISIBLE_ATTR = "grid-visible";

	public static final String ON_CHANGE_ATTR = "on-change";
	public static final String BUTTONS_LOCATION_ATTR = "buttons-location";
	
	public static final String EXTRA_ROW_HEIGHT_ATTR = "extra-row-height";
	public static final String TABLE_MODEL_CLASS_ATTR = "table-model";

	public static final String MAX_LINES_ATTR = "max-lines";
		
	/**
	 * display is the attribute name; the three constants after it are its possible values, not
	 * further attribute names.
	 */
	public static final String DISPLAY_ATTR = "display";
	public static final String DISPLAY_ATTR_ALWAYS = "always";
	public static final String DISPLAY_ATTR_SCREEN = "screen";
	public static final String DISPLAY_ATTR_PRINTER = "printer";

	/**
	 * type, key and value describe parameter entries; value is shared with VALUE_ATTR.
	 */
	public static final String TYPE_ATTR = "type";
	public static final String PARAM_KEY_ATTR = "key";
	public static final String PARAM_VALUE_ATTR = "value";

	public static final String HORZ_GAP_ATTR = "horizontal-gap";
	public static final String VERT_GAP_ATTR = "vertical-gap";
	
	// Barcode-specific attributes
	public static final String CODE128_SET_ATTR = "code128-set";	
	/**
	 * Barcode sizes in the names below are given in centimetres, as their -cm suffixes show.
	 */
	public static final String CHECK_CHAR_ATTR = "check-char";
	public static final String BAR_HEIGHT_CM_ATTR = "barheight-cm";
	public static final String NARROW_BAR_WIDTH_CM_ATTR = "narrow-barwidth-cm";
	public static final String BAR_WIDTH_RATIO_ATTR = "barwidth-ratio";


	public static final String PDF_MAX_ROWS_ATTR = "pdf-max-rows";
	public static final String PDF_COLUMNS_ATTR = "pdf-columns";
	
	public static final String NOTES_ID_ATTR = "notes-id";
	public static final String NOTE_ID_ATTR = "note-id";
	public static final String MASTER_FORM_ID_ATTR = "master-form-id";
	
	public static final String VALUE_TYPE_ATTR = "value-type";
	public static final String PRINT_POSITION_ATTR = "print-position";

	/**
	 * These five are attribute values, not attribute names.
	 */
	public static final String END_OF_PAGE_VALUE =  "end-of-page";
	public static final String END_OF_FORM_VALUE =  "end-of-form";
	public static final String END_OF_JOB_VALUE =  "end-of-job";
	public static final String END_OF_INSTANCE_VALUE =  "end-of-instance";
	public static final String VERY_LAST_VALUE =  "very-last";
	
	public static final String LAST_OF_INSTANCE_ATTR =  "last-of-instance";

	public static final String CHECKED_VALUE_ATTR = "checked-value";
	
	public static final String ROTATED_ATTR = "rotated";
	public static final String SHOW_TEMPLATE_ATTR = "show-template";
	
	public static final String OVERFLOW_ID_ATTR = "overflow-id";
	public static final String COLUMN_MARGIN_ATTR = "column-margin";
	
	public static final String CONDITION_ATTR = "condition";
	public static final String VERSION_ATTR = "version";
	
	/**
	 * orientation takes one of the two values that follow it.
	 */
	public static final String ORIENTATION_ATTR = "orientation";
	public static final String LANDSCAPE_VALUE = "landscape";
	public static final String PORTRAIT_VALUE = "portrait";
	
	/**
	 * A background PDF file name and the page of it to use.
	 */
	public static final String BACKGROUND_PDF_ATTR = "background-pdf";
	public static final String BACKGROUND_PDF_PAGE_ATTR = "background-pdf-page";
	
	public static final String ROW_TEMPLATE_ATTR = "row-template";
	public static final String ROW_HEIGHT_ATTR = "row-height";
	
	public static final String PRINT_ORIGINAL_ATTR = "print-original";
	public static final String PRINT_ONLY_EXTRA_FORMS_ATTR = "print-only-extra-forms";
	public static final String TRANSPOSED_ATTR = "transposed";

	public static final String STYLE_COLUMN_ID_ATTR = "style-column-id";
	
	public static final String DATE_LENGTH_ATTR = "date-length";
	public static final String PRINT_DATE_FORMAT_ATTR = "print-date-format";
	public static final String SCROLL_TO_VISIBLE_ATTR = "scroll-to-visible";
	
	/**
	 * Like MAX_CHARS, this constant has no _ATTR suffix, so a search by suffix misses both.
	 */
	public static final String USE_PRESETS = "use-presets";
	

}
