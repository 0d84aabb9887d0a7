package com.calbetra.forms.imports;

public interface ImportConstants {

    String VERSION_ATTR = "version";
    String CHOICE_ATTR = "choice";
    String TITLE_ATTR = "title";
    String EXTRA_PROCESSOR_ATTR = "extra-processor";
    String CONDITION_ATTR = "condition";
    String DISABLED_MESSAGE_ATTR = "disabled-message";
    String INFO_TEXT_ATTR = "info-text";
    String SOURCE_ATTR2 = "source";
    String TARGET_ATTR = "target";
    String SOURCE_CONDITION_ATTR = "source-condition";
    String TARGET_CONDITION_ATTR = "target-condition";
    String EMPTY_ATTR = "empty";
    String MARK_ATTR = "mark";
    String CHECKED_ATTR = "checked";
    String SOURCE_MASTER_ID_ATTR = "source-master-id";
    String TARGET_MASTER_ID_ATTR = "target-master-id";
    String TYPE_ATTR = "type";
    String ROW_CONDITION_ATTR = "row-condition";
    String ID_ATTR = "id";
    String TAG_NAME_ATTR = "tagname";
    String VALUE_ATTR2 = "value";
    String APPEND_ATTR = "append";

    int ANY_ID = -1;
    int SPECIAL_ID_2 = -2;
    int SPECIAL_ID_4 = -4;
    int SPECIAL_ID_3 = -3;
    int SPECIAL_ID_10 = -10;
    int SPECIAL_ID_20 = -20;
    int SPECIAL_ID_15 = -15;
    int ZERO_VALUE = 0;
    int ONE_VALUE = 1;

    String IMPORTS_TAG = "imports";
    String DOCUMENT_TAG = "document";
    String CATEGORY_TAG = "category";
    String IMPORT_TAG = "import";
    String INSTANCE_TAG = "instance";
    String INSTANCE_ENTRY_TAG = "instance-entry";
    String CONSTANT_TAG = "constant";
    String TAG_NAME_KEY = "tagname";
    String VALUE_KEY = "value";
    String ID_KEY = "id";
    String TABLE_TAG = "table";

    String PLACEHOLDER = "..";
    int NO_PARENT_ID = ANY_ID;

}
