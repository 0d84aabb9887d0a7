/*
 * Collects the string constants the XML export uses as element names, attribute names and
 * attribute values, so writers and self-writing components spell them alike. The private
 * constructor keeps the class from being instantiated. Several constants hold the same text, such
 * as center, text, row, col, name and year, so a constant's role comes from where a writer uses
 * it: centerAttr is both the border-layout child element and a label alignment value. Some values,
 * such as the update modes, contain spaces and are written as attribute values.
 */
package com.calbetra.swing.xml;

public class XmlNames
{
  //--- common attributes ---------------------------------------------------
  public static final String columnsAttr = "columns";
  public static final String modelId = "model-id";
  /**
   * Attribute name under which writeTable puts the update mode when it is not 0; its values are
   * noUpdate through connectNoEnable.
   */
  public static final String updateMode = "update-mode";
  public static final String mandatory = "mandatory";
  /**
   * writeTable writes this attribute only for a read-only table, so its value there is yes.
   */
  public static final String readOnly = "read-only";
  public static final String autoLoad = "auto-load";
  public static final String wantsShadowModel = "wants-shadowmodel";
  /**
   * writeTextArea writes the area's editable flag under this name as yes or no.
   */
  public static final String editable = "editable";
  /**
   * Written by writeTextArea and writeCheckBox with value yes or no.
   */
  public static final String enabled = "enabled";
  public static final String alignment = "alignemet";
  public static final String background = "background";
  /**
   * Holds name, the same text as nameTag, which the writers use for tab titles and text area
   * names.
   */
  public static final String nameAttr = "name";
  /**
   * writeTextArea writes the area's opacity under this name.
   */
  public static final String opaque = "opaque";
  /**
   * writeTableEditor writes the panel title under this name only when it is set.
   */
  public static final String title = "title";
  public static final String color = "color";
  public static final String font = "font";
  /**
   * writeTableEditor puts the panel's info title under this name, not under infoTitle.
   */
  public static final String infoText = "info-text";
  
  //--- class specific tags and attributes  ---------------------------------
  public static final String importTag = "import";
  /**
   * Attribute of the import element that holds the fully qualified class name of the component
   * written to its own file.
   */
  public static final String classAttr = "class";
  //--- IFAction attributes -------------------------------------------------
  public static final String controller = "controller";
  public static final String actionCommand = "action-command";
    
  //common attributes of all updaters  ---------------------------------------
  public static final String noUpdate = "no update";
  /**
   * updateModeToString maps 0 to 6, in order, to noUpdate, load, loadSave, connect, loadNoEnable,
   * loadSaveNoEnable and connectNoEnable.
   */
  public static final String load = "load";
  public static final String loadSave = "load save";
  public static final String connect = "connect";
  public static final String loadNoEnable = "load noenable";
  public static final String loadSaveNoEnable = "load save noenable";
  public static final String connectNoEnable = "connect noenable";
  
  //float-field updater
  public static final String floatField = "float-field";
    
  //integer-field updater
  public static final String integerField = "integer-field";
    
  //number-field updater
  public static final String numberField = "number-field";
    
  //float-label updater
  public static final String floatLabel = "float-label";
    
  //number-label updater
  public static final String numberLabel = "number-label";
    
  //integer-label updater
  public static final String integerLabel = "integer-label";
    
  //common attributes of the different date-types ----------------------
  public static final String lenient = "lenient";
  /**
   * Holds year, the same text as yearElem.
   */
  public static final String yearAttr = "year";
  
  //float number format
  public static final String grouping = "grouping";
  public static final String format = "format";
  public static final String commercialRounding = "commercial-rounding";
  public static final String maxFractions = "max-fractions";
  public static final String minFractions = "min-fractions";
  public static final String maxValue = "max-value";
  public static final String minValue = "min-value";
  
  //button updaters
  public static final String buttonTag = "button";
  
  //button tags
  public static final String helpButton = "help-button";
  public static final String infoButton = "info-button";
  public static final String dialogButton = "dialog-button";
  public static final String markableButton = "markable-button";
  public static final String nonFocusButton = "non-focus-button";
  /**
   * Element name writeRadioButton uses; it is written with no attributes.
   */
  public static final String radioButtonTag = "radio-button";
  
  //common attributes ---------------------------------------------------
  public static final String textAttr = "text";
  public static final String iconName = "icon-name";
  public static final String iconSize = "icon-size";
  public static final String rolloverIconName = "rollover-icon-name";
  public static final String infoTitle = "info-title";
  public static final String acceptFocus = "accept-focus";
  
  //wv-command-button
  public static final String wvCommandButton = "wvcommand-button";
  
  //wv-converter-button
  public static final String wvConverterButton = "wvconverter-button";
  
  //date-field
  public static final String dateField = "date-field";
  public static final String partialDateField = "partial-date-field";
  
  //date-label
  public static final String dateLabel = "date-label";
  public static final String dateTimeLabel = "date-time-label"; 
  
  //common attributes
  public static final String dateFormat = "date-format";
  public static final String dateLength = "date-length";
  public static final String minYear = "min-year";
  public static final String maxYear = "max-year";
  public static final String dateTimeFormat = "date-time-format";
  
  //dateLength attributes
  public static final String fullLength = "full";
  /**
   * dateLengthToString maps 0 to full, 1 to long, 2 to medium and 3 to short.
   */
  public static final String longLength = "long";
  public static final String mediumLength = "medium";
  public static final String shortLength = "short";
  
  //partialDate attributes
  public static final String includeDay = "include-day";
  public static final String includeMonth = "include-month";
  public static final String includeYear = "include-year";
  
  //Texfield/TextArea attributes
  
  //common attributes
  public static final String textArea = "textarea";
  public static final String textField = "text-field";
  public static final String trim = "trim";
  public static final String monospaceFont = "monospace-font";
  public static final String managingFocus = "managing-focus";
  public static final String lineWrap = "line-wrap";
  /**
   * writeTextArea writes lineWrap and wrapStyleWord for every area as yes or no.
   */
  public static final String wrapStyleWord = "wrap-style-word";
  /**
   * Written by writeTextArea only when the area has a disabled text color, as three
   * space-separated channel values.
   */
  public static final String disabledTextColor = "disabled-text-color";
    
  //Graphic elements (Line, ...)
  public static final String line = "line";
  public static final String titledLine = "titled-line";
  public static final String arrows = "arrows";
  /**
   * arrowOrientationToString maps 1, 2 and 3 to start, end and both.
   */
  public static final String startArrow = "start";
  public static final String endArrow = "end";
  /**
   * Holds both, the same text as bothValue.
   */
  public static final String bothArrows = "both";
  /**
   * verticalAttr and horizontalAttr hold the same text as verticalValue and horizontalValue.
   */
  public static final String verticalAttr = "vertical";
  public static final String horizontalAttr = "horizontal";
  
  /**
   * Check-box element; writeCheckBox writes it as an empty element with enabled, selected and text
   * attributes.
   */
  public static final String checkBox = "check-box";
  public static final String selected = "selected";
  /**
   * Holds text, as textAttr does; writeCheckBox uses this one and writeButton the other, both as
   * attribute names.
   */
  public static final String textTag = "text";
  
  public static final String comboBox = "combo-box";

  /**
   * Split pane element; its orientation attribute takes horizontalSplit or verticalSplit from
   * splitOrientationToString.
   */
  public static final String splitPane = "split-pane";
  public static final String orientation = "orientation";
  public static final String verticalSplit = "vertical_split";
  public static final String horizontalSplit = "horizontal-split";
  /**
   * writeSplitPane uses leftTag and rightAttr as element names for a horizontal split and topAttr
   * and bottomAttr for a vertical one, despite the Attr suffix; topAttr, bottomAttr and rightAttr
   * are also labelAlignmentToString values.
   */
  public static final String topAttr = "top";
  public static final String leftTag = "left";
  public static final String bottomAttr = "bottom";
  public static final String rightAttr = "right";

  /**
   * booleanToString returns yes for true and no for false.
   */
  public static final String yes = "yes";
  public static final String no  = "no";
  
  //--- special Elements for the LayoutManagers ----------------------------------
  
  //GridbagLayout
  public static final String gridBagLayout = "gridbag-layout";
  public static final String insets = "insets";
  public static final String columnIndex = "column-index";
  public static final String colSpan = "col-span";
  public static final String rowSpan = "row-span";
  public static final String colTag = "col";
  public static final String rowTag = "row";
  
  //Borderlayout
  public static final String borderLayout = "border-layout";
  /**
   * Used both as the element wrapping a border layout's single child and as
   * labelAlignmentToString's value for CENTER.
   */
  public static final String centerAttr = "center";
  
  //Gridlayout
  public static final String gridLayout = "grid-layout";
  public static final String cols = "cols";
  public static final String rows = "rows";
  public static final String hgap = "hgap";
  public static final String vgap = "vgap";
  
 //common Elements for row and colum of gridbag and gridlayout
  public static final String rowElem = "row";
  /**
   * Same text as colTag; rowElem likewise equals rowTag.
   */
  public static final String colElem = "col";
  
  //Cardlayout
  public static final String cardLayout = "card-layout";
  /**
   * Element around each child of a card layout; cardName holds that child's component name and is
   * left out when the name is null or empty.
   */
  public static final String card = "card";
  public static final String cardName = "card-name";
  
  //Flowlayout
  public static final String flowLayout = "flow-layout";
  
  //--- Elements for IFDialog -----------------------------------------------
  public static final String ifDialog = "if-dialog";
  public static final String ifPanel = "if-panel";
  public static final String mainPanel = "main-panel";
  public static final String cancel = "cancel";
   
  //common attributes
  //TODO: some strings are the same, like width,height,title,...
  //just have them once here
  public static final String resizable = "resizable";
  
  //--- Elements for Swing Elements ---------------------------------------
  public static final String panel = "panel";
  
  //----- Tabbed Pane
  public static final String tabbedPane = "tabbed-pane";
  /**
   * Element around each tab's content; the tab title goes in its nameTag attribute.
   */
  public static final String tab = "tab";
  /**
   * Holds name, the same text as nameAttr.
   */
  public static final String nameTag = "name";
  
  //----- Label
  public static final String label = "label";
  
  //--- Elements for WV-Pakets ---------------------------------------------
  public static final String wvDetailPanel = "wv-detail-panel";
  
  //--------------------------------------------------------------------------
  
  //Anchor-Fill-Prerequisites
  public static final String anchor = "anchor";
  /**
   * Holds center, the same text as centerAttr and centerTag.
   */
  public static final String centerValue = "center";
  public static final String north = "north";
  public static final String northeast = "northeast";
  public static final String east = "east";
  public static final String southeast = "southeast";
  public static final String south = "south";
  public static final String southwest = "southwest";
  public static final String west = "west";
  public static final String northwest = "northwest";
  
  public static final String fill = "fill";
  public static final String noneValue = "none";
  /**
   * horizontalValue and verticalValue share their text with horizontalAttr and verticalAttr.
   */
  public static final String horizontalValue = "horizontal";
  public static final String verticalValue = "vertical";
  public static final String bothValue = "both";
  
  //Scroll-Pane-Prerequisites
  public static final String scrollPane = "scroll-pane";
  /**
   * writeScrollPane writes this only when the vertical policy is not as-needed; horizontalPolicy
   * works the same way for the other axis.
   */
  public static final String verticalPolicy = "vertical-policy";
  public static final String horizontalPolicy = "horizontal-policy";
  /**
   * scrollPolicyToString returns neverPolicy and alwaysPolicy for the vertical constants and
   * neverValue and alwaysValue for the horizontal ones; each pair holds the same text.
   */
  public static final String neverPolicy = "never";
  public static final String alwaysPolicy = "always";
  public static final String neverValue = "never";
  public static final String alwaysValue = "always";
  
  //-- Table-Prerequisites
   //Table
  public static final String table = "table";
  
  //Table-Editor
  public static final String tableEditor = "table-editor";
 
  //common attributes
  public static final String frameColor = "frame-color";
  /**
   * writeTable writes this only when the grid is hidden, so its value there is no.
   */
  public static final String gridVisible = "grid-visible";
  /**
   * writeTable puts the table's dirty-only flag under this name, only when the flag is set.
   */
  public static final String lazyUpdate = "lazy-update";
  /**
   * Holds the class name of the table's row factory, written only when one is set.
   */
  public static final String rowFactory = "row-factory";
  /**
   * Written only when the selection mode is not 1; its values are dontShow for 0 and
   * backgroundSelection for 2.
   */
  public static final String selectionMode = "selection-mode";
  /**
   * Carries the table's vertical-layout flag, written only when it is set.
   */
  public static final String transposed = "transposed";
  /**
   * The visible row count, written only when it is not 5.
   */
  public static final String visibleRows = "visible-rows";
  /**
   * writeTable always writes this with the table's alternating-rows flag; frameColor, holding the
   * grid color, is the other attribute it always writes.
   */
  public static final String zebraLook = "zebra-look";
  
  //selectionmode
  public static final String dontShow = "dont-show";
  public static final String frameSelection = "frame-selection";
  public static final String backgroundSelection = "background-selection";
  
  //column
  //-- Elements  --------------------------------------
  public static final String autoCompleteColumn = "auto-complete-column";
  public static final String buttonColumn = "button-column";
  public static final String checkboxColumn = "checkbox-column";
  public static final String comboboxColumn = "combobox-column";
  public static final String comboColumn = "combo-column";
  public static final String dateColumn = "date-column";
  public static final String dateLabelColumn = "date-label-column";
  public static final String dateTimeLabelColumn = "date-time-label-column";
  public static final String dictionaryTotalColumn = "dictionary-total-column";
  public static final String dictionaryTotalLabelColumn = "dictionary-total-label-column";
  public static final String floatColumn = "float-column";
  public static final String floatLabelColumn = "float-label-column";
  public static final String integerColumn = "integer-column";
  public static final String integerLabelColumn = "integer-label-column";
  public static final String noteButtonColumn = "note-button-column";
  public static final String partialDateColumn = "partial-date-column";
  public static final String textareaColumn = "textarea-column";
  public static final String textareaLabelColumn = "textarea-label-column";
  public static final String textColumn = "text-column";
  public static final String textLabelColumn = "text-label-column";
  public static final String whiteColumn = "white-column";
  
  //common attributes ---------------------------------------------------
  public static final String fieldColumn = "field-column";
  public static final String fullOpaque = "full-opaque";
  public static final String rejectUnknown = "reject-unknown";
  public static final String linebreaksAllowed = "linebreaks-allowed";
  
  //button-column
  public static final String yearElem = "year";
  public static final String enableReadonly = "enable-readonly";
  public static final String height = "height";
  public static final String width = "width";

  //--------------------------------------------------------------------------

  public static final String columnsElem = "columns";
  public static final String idAttr = "id";
  public static final String maxWidth = "max-width";
  public static final String minWidth = "min-width";
  public static final String nativeCellBorders = "native-cell-boarders";
  public static final String sortable = "sortable";
  public static final String sortMode = "sort-mode";
  /**
   * sortModeToString maps 1 to ascending and -1 to descending.
   */
  public static final String ascending = "ascending";
  public static final String descending = "descending";
  
  /**
   * Holds center, as centerAttr and centerValue do; topElem, bottomElem and rightElem likewise
   * repeat topAttr, bottomAttr and rightAttr.
   */
  public static final String centerTag = "center";
  public static final String topElem = "top";
  public static final String bottomElem = "bottom";
  public static final String rightElem = "right";
 
  //--------------------------------------------------------------------------
   
  private XmlNames() {}
}
