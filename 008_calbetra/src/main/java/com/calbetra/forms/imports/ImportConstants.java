/*
 * Shared names for the XML vocabulary of import definitions: attribute names, element tag names,
 * the placeholder marker and small integer markers. The import node classes implement this
 * interface so they can use the names unqualified.
 */
package com.calbetra.forms.imports;

public interface ImportConstants {

  String VERSION_ATTR                 = "version";
  String CHOICE_ATTR                  = "choice";
  String TITLE_ATTR                   = "title";

  String EXTRA_PROCESSOR_ATTR         = "extra-processor";
  String CONDITION_ATTR               = "condition";
  String DISABLED_MESSAGE_ATTR        = "disabled-message";
  String INFO_TEXT_ATTR               = "info-text";

  // StatusAttributes
  String SOURCE_ATTR2                 = "source";
  String TARGET_ATTR                  = "target";
  String SOURCE_CONDITION_ATTR        = "source-condition";
  String TARGET_CONDITION_ATTR        = "target-condition";
  String EMPTY_ATTR                   = "empty";
  String MARK_ATTR                    = "mark";
  String CHECKED_ATTR                 = "checked";
  String SOURCE_MASTER_ID_ATTR        = "source-master-id";
  String TARGET_MASTER_ID_ATTR        = "target-master-id";
  String TYPE_ATTR                    = "type";
  String ROW_CONDITION_ATTR           = "row-condition";

  String ID_ATTR                      = "id";
  String TAGNAME_ATTR                 = "tagname";
  String VALUE_ATTR2                  = "value";
  String APPEND_ATTR                  = "append";

  /**
   * NONE and MINUS_ONE both hold -1. Code compares status and import mode against either of them
   * to mean "no current instance".
   */
  int NONE                   = -1;
  int MINUS_TWO = -2;
  int MINUS_FOUR = -4;
  int MINUS_THREE = -3;
  int MINUS_TEN = -10;
  int MINUS_TWENTY = -20;
  int MINUS_FIFTEEN = -15;
  int ZERO = 0;
  int ONE = 1;


  String IMPORTS_TAG  = "imports";
  String DOCUMENT_TAG  = "document";
  String CATEGORY_TAG  = "category";
  String IMPORT_TAG  = "import";
  String INSTANCE_TAG  = "instance";
  String INSTANCE_ENTRY_TAG  = "instance-entry";

  String CONSTANT_TAG  = "constant";
  /**
   * These repeat the values of TAGNAME_ATTR, VALUE_ATTR2 and ID_ATTR under other names.
   */
  String TAGNAME_ATTR2  = "tagname";
  String VALUE_ATTR_2  = "value";
  String ID_ATTR_2  = "id";
  String TABLE_TAG      = "table";
  
  /**
   * This marker inside ids and conditions is replaced with an instance index by
   * FormNode.replaceMarker.
   */
  String PLACEHOLDER = "..";

  int MINUS_ONE = -1;

}
