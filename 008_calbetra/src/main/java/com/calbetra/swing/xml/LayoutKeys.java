/*
 * Holds the fixed strings used as XML element names, attribute names and attribute values; the
 * layout writers in this package draw on a subset of them. Every field is a public static final
 * String initialized from a literal, so each is a compile-time constant that Java copies into
 * every class referencing it. Changing a value therefore takes effect in a user class only after
 * that class is recompiled. Many values appear under more than one name, so output text changes
 * only where the edited alias is the one referenced.
 */
package com.calbetra.swing.xml;

public class LayoutKeys {
    /**
     * columnsKey and gridColumnsKey both hold "columns"; they are separate constants, so editing
     * one leaves the other unchanged.
     */
    public static final String columnsKey = "columns";
    public static final String modelIdKey = "model-id";
    public static final String updateModeKey = "update-mode";
    public static final String mandatoryKey = "mandatory";
    public static final String readOnlyKey = "read-only";
    public static final String autoLoadKey = "auto-load";
    public static final String wantsShadowModelKey = "wants-shadowmodel";
    public static final String editableKey = "editable";
    public static final String enabledKey = "enabled";
    public static final String multilineKey = "multiline";
    public static final String enabledColorKey = "enabled_color";
    public static final String alignmentKey = "alignement";
    public static final String backgroundKey = "background";
    public static final String nameKey = "name";
    public static final String opaqueKey = "opaque";
    public static final String titleKey = "title";
    public static final String colorKey = "color";
    public static final String fontKey = "font";
    public static final String infoTextKey = "info-text";
    public static final String importKey = "import";
    public static final String classKey = "class";
    public static final String controllerKey = "controller";
    public static final String actionCommandKey = "action-command";
    /**
     * Each of the six values below is one string that can contain spaces, such as "load save
     * noenable". The spaces are part of the value, so "load save" and "load" are different strings
     * under equality.
     */
    public static final String noUpdateKey = "no update";
    public static final String loadKey = "load";
    public static final String loadSaveKey = "load save";
    public static final String connectKey = "connect";
    public static final String loadNoEnableKey = "load noenable";
    public static final String loadSaveNoEnableKey = "load save noenable";
    public static final String connectNoEnableKey = "connect noenable";
    public static final String floatFieldKey = "float-field";
    public static final String integerFieldKey = "integer-field";
    public static final String numberFieldKey = "number-field";
    public static final String floatLabelKey = "float-label";
    public static final String numberLabelKey = "number-label";
    public static final String integerLabelKey = "integer-label";
    public static final String lenientKey = "lenient";
    public static final String yearKey = "year";
    public static final String groupingKey = "grouping";
    public static final String formatKey = "format";
    public static final String commercialRoundingKey = "commercial-rounding";
    public static final String maxFractionsKey = "max-fractions";
    public static final String minFractionsKey = "min-fractions";
    public static final String maxValueKey = "max-value";
    public static final String minValueKey = "min-value";
    public static final String buttonKey = "button";
    public static final String helpButtonKey = "help-button";
    public static final String infoButtonKey = "info-button";
    public static final String dialogButtonKey = "dialog-button";
    public static final String markableButtonKey = "markable-button";
    public static final String nonFocusButtonKey = "non-focus-button";
    public static final String radioButtonKey = "radio-button";
    public static final String textKey = "text";
    public static final String iconNameKey = "icon-name";
    public static final String iconSizeKey = "icon-size";
    public static final String rolloverIconNameKey = "rollover-icon-name";
    public static final String infoTitleKey = "info-title";
    public static final String acceptFocusKey = "accept-focus";
    public static final String wvCommandButtonKey = "wvcommand-button";
    public static final String wvConverterButtonKey = "wvconverter-button";
    public static final String pdfViewerButtonKey = "pdfviewer-button";
    public static final String pdfFileNameKey = "pdf-file-name";
    public static final String pdfNamedDestinationKey = "pdf-named-destination";
    public static final String dateFieldKey = "date-field";
    public static final String partialDateFieldKey = "partial-date-field";
    public static final String dateLabelKey = "date-label";
    public static final String dateTimeLabelKey = "date-time-label";
    public static final String dateFormatKey = "date-format";
    public static final String dateLengthKey = "date-length";
    public static final String minYearKey = "min-year";
    public static final String maxYearKey = "max-year";
    public static final String dateTimeFormatKey = "date-time-format";

    /**
     * These four values match the lower-case names of the java.text.DateFormat styles FULL, LONG,
     * MEDIUM and SHORT.
     */
    public static final String fullKey = "full";
    public static final String longKey = "long";
    public static final String mediumKey = "medium";
    public static final String shortKey = "short";

    public static final String includeDayKey = "include-day";
    public static final String includeMonthKey = "include-month";
    public static final String includeYearKey = "include-year";
    public static final String textAreaKey = "textarea";
    public static final String textFieldKey = "text-field";
    public static final String trimKey = "trim";
    public static final String monospaceFontKey = "monospace-font";
    public static final String managingFocusKey = "managing-focus";
    public static final String lineWrapKey = "line-wrap";
    public static final String wrapStyleWordKey = "wrap-style-word";
    public static final String disabledTextColorKey = "disabled-text-color";
    public static final String lineKey = "line";
    public static final String titledLineKey = "titled-line";
    public static final String arrowsKey = "arrows";

    public static final String startKey = "start";
    public static final String endKey = "end";
    /**
     * bothKey, verticalKey and horizontalKey hold the same text as bothPolicyKey, verticalAltKey
     * and horizontalAltKey, which GridBagLayoutWriter writes for fill. Either alias therefore
     * produces identical output.
     */
    public static final String bothKey = "both";
    public static final String verticalKey = "vertical";
    public static final String horizontalKey = "horizontal";
    public static final String checkBoxKey = "check-box";
    public static final String selectedKey = "selected";

    /**
     * textValueKey repeats the "text" of textKey.
     */
    public static final String textValueKey = "text";
    public static final String comboBoxKey = "combo-box";
    public static final String splitPaneKey = "split-pane";
    public static final String orientationKey = "orientation";
    public static final String verticalSplitKey = "vertical_split";
    public static final String horizontalSplitKey = "horizontal-split";

    /**
     * topKey, bottomKey and rightKey have same-text aliases near the end of the class; leftKey has
     * none.
     */
    public static final String topKey = "top";
    public static final String leftKey = "left";
    public static final String bottomKey = "bottom";
    public static final String rightKey = "right";
    public static final String yesKey = "yes";
    public static final String noKey = "no";

    /**
     * The constants from here to cardNameKey are the names written by the layout writers.
     * GridBagLayoutWriter uses gridbag-layout, row, col, column-index, col-span, row-span and
     * insets, and BorderLayoutWriter uses border-layout and center. GridLayoutWriter uses
     * grid-layout, rows, cols, hgap, vgap and the Alt row and col keys, and CardLayoutWriter uses
     * card-layout, card and card-name.
     */
    public static final String gridbagLayoutKey = "gridbag-layout";
    public static final String insetsKey = "insets";
    public static final String columnIndexKey = "column-index";
    public static final String colSpanKey = "col-span";
    public static final String rowSpanKey = "row-span";
    /**
     * colKey and rowKey equal colAltKey and rowAltKey, so GridBagLayoutWriter and GridLayoutWriter
     * produce the same element names through different constants.
     */
    public static final String colKey = "col";
    public static final String rowKey = "row";
    public static final String borderLayoutKey = "border-layout";
    /**
     * centerKey serves both as BorderLayoutWriter's center element and as GridBagLayoutWriter's
     * CENTER anchor value; centerAltKey and centerAlt2Key hold the same text.
     */
    public static final String centerKey = "center";
    public static final String gridLayoutKey = "grid-layout";
    public static final String colsKey = "cols";
    public static final String rowsKey = "rows";
    public static final String hgapKey = "hgap";
    public static final String vgapKey = "vgap";
    public static final String rowAltKey = "row";
    public static final String colAltKey = "col";
    public static final String cardLayoutKey = "card-layout";
    public static final String cardKey = "card";
    public static final String cardNameKey = "card-name";
    public static final String flowLayoutKey = "flow-layout";


    public static final String ifDialogKey = "if-dialog";
    public static final String ifPanelKey = "if-panel";
    public static final String mainPanelKey = "main-panel";
    public static final String cancelKey = "cancel";
    public static final String resizableKey = "resizable";

    public static final String panelKey = "panel";
    public static final String tabbedPaneKey = "tabbed-pane";
    public static final String tabKey = "tab";
    /**
     * nameAltKey repeats the "name" of nameKey.
     */
    public static final String nameAltKey = "name";
    public static final String labelKey = "label";

    public static final String wvDetailPanelKey = "wv-detail-panel";
    /**
     * anchorKey is the attribute name written by writeAnchor. The nine direction values that
     * follow are its only possible values, one for each compass anchor constant.
     */
    public static final String anchorKey = "anchor";
    /**
     * writeAnchor uses centerKey rather than this alias for CENTER; because the text is the same,
     * the output does not change.
     */
    public static final String centerAltKey = "center";
    public static final String northKey = "north";
    public static final String northeastKey = "northeast";
    public static final String eastKey = "east";
    public static final String southeastKey = "southeast";
    public static final String southKey = "south";
    public static final String southwestKey = "southwest";
    public static final String westKey = "west";
    public static final String northwestKey = "northwest";

    /**
     * fillKey and the four values after it are written by writeFill for NONE, HORIZONTAL, VERTICAL
     * and BOTH, in that order.
     */
    public static final String fillKey = "fill";
    public static final String noneKey = "none";
    public static final String horizontalAltKey = "horizontal";
    public static final String verticalAltKey = "vertical";
    public static final String bothPolicyKey = "both";

    public static final String scrollPaneKey = "scroll-pane";
    public static final String verticalPolicyKey = "vertical-policy";
    public static final String horizontalPolicyKey = "horizontal-policy";

    /**
     * neverKey and alwaysKey have same-text aliases in neverAltKey and alwaysAltKey just below.
     */
    public static final String neverKey = "never";
    public static final String alwaysKey = "always";

    public static final String neverAltKey = "never";
    public static final String alwaysAltKey = "always";

    public static final String tableKey = "table";
    public static final String tableEditorKey = "table-editor";
    public static final String frameColorKey = "frame-color";
    public static final String gridVisibleKey = "grid-visible";
    public static final String lazyUpdateKey = "lazy-update";
    public static final String rowFactoryKey = "row-factory";
    public static final String selectionModeKey = "selection-mode";
    public static final String transposedKey = "transposed";
    public static final String visibleRowsKey = "visible-rows";
    public static final String zebraLookKey = "zebra-look";
    public static final String dontShowKey = "dont-show";
    public static final String frameSelectionKey = "frame-selection";
    public static final String backgroundSelectionKey = "background-selection";

    /**
     * Every value from here to whiteColumnKey, like fieldColumnKey further down, is a lower-case
     * hyphenated name ending in "-column".
     */
    public static final String autoCompleteColumnKey = "auto-complete-column";
    public static final String buttonColumnKey = "button-column";
    public static final String checkboxColumnKey = "checkbox-column";
    public static final String comboboxColumnKey = "combobox-column";
    public static final String comboColumnKey = "combo-column";
    public static final String dateColumnKey = "date-column";
    public static final String dateLabelColumnKey = "date-label-column";
    public static final String dateTimeLabelColumnKey = "date-time-label-column";
    public static final String dictionaryTotalColumnKey = "dictionary-total-column";
    public static final String dictionaryTotalLabelColumnKey = "dictionary-total-label-column";
    public static final String floatColumnKey = "float-column";
    public static final String floatLabelColumnKey = "float-label-column";
    public static final String integerColumnKey = "integer-column";
    public static final String integerLabelColumnKey = "integer-label-column";
    public static final String noteButtonColumnKey = "note-button-column";
    public static final String partialDateColumnKey = "partial-date-column";
    public static final String textAreaColumnKey = "textarea-column";
    public static final String textAreaLabelColumnKey = "textarea-label-column";
    public static final String textColumnKey = "text-column";
    public static final String textLabelColumnKey = "text-label-column";
    public static final String whiteColumnKey = "white-column";

    public static final String fieldColumnKey = "field-column";
    public static final String fullOpaqueKey = "full-opaque";
    public static final String rejectUnknownKey = "reject-unknown";
    public static final String linebreaksAllowedKey = "linebreaks-allowed";
    /**
     * yearAltKey repeats the "year" of yearKey.
     */
    public static final String yearAltKey = "year";
    public static final String enableReadonlyKey = "enable-readonly";

    public static final String heightKey = "height";
    public static final String widthKey = "width";
    /**
     * gridColumnsKey repeats the "columns" of columnsKey.
     */
    public static final String gridColumnsKey = "columns";

    public static final String idKey = "id";
    public static final String maxWidthKey = "max-width";
    public static final String minWidthKey = "min-width";
    public static final String nativeCellBoardersKey = "native-cell-boarders";
    public static final String sortableKey = "sortable";
    public static final String sortModeKey = "sort-mode";
    public static final String ascendingKey = "ascending";
    public static final String descendingKey = "descending";

    /**
     * These four repeat the text of centerKey, topKey, bottomKey and rightKey; there is no
     * matching alias for left.
     */
    public static final String centerAlt2Key = "center";
    public static final String topAltKey = "top";
    public static final String bottomAltKey = "bottom";
    public static final String rightAltKey = "right";

    /**
     * The class exists only for its static fields; no code outside LayoutKeys can create an
     * instance, and the class creates none itself.
     */
    private LayoutKeys() {

    }


}
