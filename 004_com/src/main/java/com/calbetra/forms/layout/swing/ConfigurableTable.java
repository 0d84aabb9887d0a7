/*
 * Holds string constants that name the XML attributes, elements and attribute values used by the
 * form layout readers. readFromDOM methods such as those in CommandButton and
 * ConfigurableDialogButton pass them to Element.getAttribute, which keeps the markup vocabulary in
 * one place. Several constants share a string: ITEM_VALUE_ATTR, VALUE_ATTR and PARAM_VALUE_ATTR
 * are all "value".
 */
package com.calbetra.forms.layout.swing;

/**
 * Fields in an interface are implicitly public, static and final, so each one is a compile-time
 * constant. Java inlines such constants into the classes that use them, so changing a literal
 * needs those classes recompiled. The shown code refers to them as ConfigurableTable.X rather than
 * implementing the interface.
 */
public interface ConfigurableTable {
  
  
  // -------------------------------
  // common XML attribute values
  // -------------------------------

  static final String VALUE_YES = "yes";
  
  /**
   * This and VALUE_YES are attribute contents listed under the values heading, not names to look
   * up.
   */
  static final String VALUE_NO = "no";
  
  // -------------------------------
  // common XML attribute names
  // -------------------------------

  static final String MODEL_ID_ATTR = "model-id";
  
  /**
   * Renaming any attribute string changes the XML vocabulary. Markup that still uses the old name
   * is then read as absent, which Element.getAttribute reports as an empty string.
   */
  static final String CONTEXT_ATTR = "context";
  
  static final String CONTEXT_OPERATION_ATTR = "context-operation";
  
  static final String INHIBIT_EDITION_ATTR = "inhibit-edition";
  
  static final String INDEX_ATTR = "index";
  
  static final String FORM_ATTR = "form";
  
  static final String X_ATTR = "x";
  
  static final String Y_ATTR = "y";
  
  static final String WIDTH_ATTR = "width";
  
  static final String HEIGHT_ATTR = "height";
  
  static final String NAME_ATTR = "name";
  
  static final String TARGET_DYNAMIC_FIELD_ATTR = "target-dynamic-field";
  
  static final String ID_ATTR = "id";
  
  static final String REJECTION_MESSAGE_ATTR = "rejection-message";
  
  static final String REJECT_UNKNOWN_ATTR = "reject-unknown";
  
  static final String KNOWN_ENTRIES_ATTR = "known-entries";
  
  static final String FONT_SIZE_ATTR = "font-size";

  static final String MONOSPACE_FONT_ATTR = "monospace-font";

  static final String TOOLTIP_ATTR = "tooltip";

  static final String ALIGN_ATTR = "align";
  
  static final String HTML_WRAP_ATTR = "html-wrap";
  
  /**
   * MAX_CHARS, BUTTON_ENABLING_MODE and FIT_TEXT lack the _ATTR suffix used by their neighbours,
   * so searches for usages must use these exact names.
   */
  static final String MAX_CHARS = "max-chars";
  
  static final String IMAGE_ATTR = "image";
  
  static final String CAPTION_ATTR = "caption";
  
  static final String ROLLOVER_ICON_ATTR = "rollover-icon";
  
  /**
   * DialogButton passes this constant and the next two to its superclass through
   * getDialogIdAttribute, getDialogContextAttribute and getDialogContextOperationAttribute.
   */
  static final String DIALOG_ID_ATTR = "dialog-id";
  
  static final String DIALOG_CONTEXT_ATTR = "dialog-context";
  
  static final String DIALOG_CONTEXT_OPERATION_ATTR = "dialog-context-operation";
  
  static final String WIZARD_ID_ATTR = "wizard-id";
  
  static final String WIZARD_CONTEXT_ATTR = "wizard-context";
  
  static final String WIZARD_CONTEXT_OPERATION_ATTR = "wizard-context-operation";
  
  static final String WIZARD_COMMAND_ATTR = "wizard-command";
  
  static final String STATE_ID_ATTR = "state-id";
  
  /**
   * Its string has no dialog prefix. ConfigurableDialogButton.readFromDOM reads the configuration
   * id under this name.
   */
  static final String DIALOG_CONFIGURATION_ID_ATTR = "configuration-id";
  
  static final String BUTTON_ENABLING_MODE = "enabling-mode";
  
  static final String FORM_ID_ATTR = "form-id";
  
  static final String FORM_PAGE_ATTR = "form-page";
  
  static final String HELP_TARGET_ATTR = "help-target";
  
  /**
   * CommandButton.readFromDOM reads this attribute as the command it later sends to its
   * CommandHandler.
   */
  static final String COMMAND_ATTR = "command";
  
  static final String ACTION_ID_ATTR = "action-id";
  
  static final String ACTION_CONTEXT_ATTR = "action-context";
  
  static final String FOCUSSABLE_ATTR = "focussable";
  
  static final String EDITABLE_ATTR= "editable";
  
  /**
   * Holds the same string as VALUE_ATTR and PARAM_VALUE_ATTR, so the three are interchangeable as
   * attribute names. Editing one literal splits them apart.
   */
  static final String ITEM_VALUE_ATTR = "value";
  
  static final String X1_ATTR = "x1";
  
  static final String Y1_ATTR = "y1";
  
  static final String X2_ATTR = "x2";
  
  static final String Y2_ATTR = "y2";
  
  static final String LINE_WIDTH_ATTR = "line-width";
  
  static final String DASH_ID_ATTR = "dash-id";
  
  static final String FILL_COLOR_ATTR = "fill-color";
  
  static final String LINE_COLOR_ATTR = "line-color";
  
  static final String FILLTYPE_ATTR = "fill-type";
  
  static final String OPAQUE_ATTR = "opaque";
  
  static final String VALUE_ATTR = "value";
  
  static final String BOLD_ATTR = "bold";
  
  static final String ITALIC_ATTR = "italic";
  
  static final String TEXT_COLOR_ATTR = "text-color";
  
  static final String READONLY_ATTR = "readonly";
  
  static final String FIRST_ITEM_ATTR = "first-item";
  
  static final String ITEM_LIST_ATTR = "item-list";
  
  static final String LINEBREAKS_ALLOWED_ATTR = "linebreaks-allowed";
  
  static final String OVERFLOW_ATTR = "overflow";
  
  static final String EXTENDABLE_ATTR = "extendable";
  
  static final String SLAVE_ATTR = "slave";
  
  static final String ROWS_ATTR  = "rows";
  
  static final String COLUMNS_ATTR = "columns";
  
  static final String PRINT_ATTR = "print";
  
  static final String NEW_PAGE_ATTR = "new-page";
  
  static final String INPUTS_ENABLED_ATTR = "inputs-enabled";
  
  static final String COPIES_ATTR = "copies";
  
  static final String GRID_VISIBLE_ATTR = "grid-visible";
  
  static final String ON_CHANGE_ATTR = "on-change";
  
  static final String BUTTONS_LOCATION_ATTR = "buttons-location";
  
  static final String EXTRA_ROW_HEIGHT_ATTR = "extra-row-height";
  
  static final String MAX_LINES_ATTR = "max-lines";
  
  static final String DISPLAY_ATTR = "display";
  
  static final String DISPLAY_ATTR_ALWAYS = "always";
  
  static final String DISPLAY_ATTR_SCREEN = "screen";
  
  static final String DISPLAY_ATTR_PRINTER = "printer";
  
  static final String TYPE_ATTR = "type";
  
  /**
   * An element name, not an attribute. ConfigurableDialogButton collects every param element below
   * its own element and needs both the key and the value attribute on each one. It logs and skips
   * any element missing either.
   */
  static final String PARAM_EL = "param";
  
  static final String PARAM_KEY_ATTR = "key";
  
  static final String PARAM_VALUE_ATTR = "value";
  
  static final String HORZ_GAP_ATTR = "horizontal-gap";
  
  static final String VERT_GAP_ATTR = "vertical-gap";

  /**
   * Attribute names for Code 128 barcode settings.
   */
  static final String CODE128_SET_ATTR = "code128-set";

  static final String CHECK_CHAR_ATTR = "check-char";

  static final String BAR_HEIGHT_CM_ATTR = "barheight-cm";

  static final String NARROW_BAR_WIDTH_CM_ATTR = "narrow-barwidth-cm";

  static final String BAR_WIDTH_RATIO_ATTR = "barwidth-ratio";
  
  static final String PDF_MAX_ROWS_ATTR = "pdf-max-rows";
  
  static final String PDF_COLUMNS_ATTR = "pdf-columns";
  
  static final String MASTER_FORM_ID_ATTR = "master-form-id";
  
  static final String VALUE_TYPE_ATTR = "value-type";
  
  static final String PRINT_POSITION_ATTR = "print-position";
  
  static final String END_OF_PAGE_VALUE = "end-of-page";
  
  static final String END_OF_FORM_VALUE = "end-of-form";
  
  static final String END_OF_JOB_VALUE = "end-of-job";
  
  static final String END_OF_INSTANCE_VALUE = "end-of-instance";
  
  static final String VERY_LAST_VALUE = "very-last";
  
  static final String LAST_OF_INSTANCE_ATTR = "last-of-instance";
  
  static final String CHECKED_VALUE_ATTR = "checked-value";
  
  static final String ROTATED_ATTR = "rotated";
  
  static final String SHOW_TEMPLATE_ATTR = "show-template";

  static final String OVERFLOW_ID_ATTR = "overflow-id";
  
  static final String COLUMN_MARGIN_ATTR = "column-margin";

  static final String CONDITION_ATTR = "condition";

  static final String VERSION_ATTR = "version";

  static final String ORIENTATION_ATTR = "orientation";

  static final String LANDSCAPE_VALUE = "landscape";

  static final String PORTRAIT_VALUE = "portrait";

  static final String BACKGROUND_PDF_ATTR = "background-pdf";

  static final String BACKGROUND_PDF_PAGE_ATTR = "background-pdf-page";

  static final String ROW_TEMPLATE_ATTR = "row-template";
  
  static final String ROW_HEIGHT_ATTR = "row-height";

  static final String PRINT_ORIGINAL_ATTR = "print-original";

  static final String PRINT_ONLY_EXTRA_FORMS_ATTR = "print-only-extra-forms";

  static final String TRANSPOSED_ATTR = "transposed";

  static final String FULL_REPAINT_ATTR = "full-repaint";

  static final String STYLE_COLUMN_ID_ATTR = "style-column-id";

  static final String DATE_LENGTH_ATTR = "date-length";

  static final String PRINT_DATE_FORMAT_ATTR = "print-date-format";

  static final String SCROLL_TO_VISIBLE_ATTR = "scroll-to-visible";

  static final String ROW_DECORATOR_CLASS_ATTR = "row-decorator";

  static final String DOUBLE_CLICK_ACTION_ID_ATTR = "double-click-action-id";

  static final String SHOW_TOOLTIP_TRIANGLE_ATTR = "show-tooltip-triangle";

  static final String DISPLAY_DEFAULT_YEAR_ATTR = "display-default-year";
  
  /**
   * The constant name mentions traversal, but markup must use the bare string "horizontal".
   */
  static final String HORIZONTAL_TRAVERSAL_ATTR = "horizontal";

  static final String VOUCHER_TEXT_FONT_SIZE_ATTR = "text-font-size";

  static final String VOUCHER_BULLET_TEXT_KEY_ATTR = "bullet-text-key";

  /**
   * Unlike its neighbours, this holds a dotted key rather than an attribute name.
   */
  static final String VOUCHER_BULLET_TEXT_KEY_DEFAULT = "voucher.bullet";

  static final String VOUCHER_BULLET_FONT_SIZE_ATTR = "bullet-font-size";

  static final String VOUCHER_BULLET_USE_CHECKBOX_ATTR = "bullet-use-checkbox";

  static final String VOUCHER_BULLET_COLUMN_WIDTH_ATTR = "bullet-col-width";

  static final String FIT_TEXT = "fit-text";
}
