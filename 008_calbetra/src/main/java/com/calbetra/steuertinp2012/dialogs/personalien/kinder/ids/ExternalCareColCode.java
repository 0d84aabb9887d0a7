/*
 * Maps each column of the external care table to its id in the data model, and turns shared column
 * codes into this table's own constants.
 */
package com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids;

public enum ExternalCareColCode implements IConcreteColumnCode {

    ID                 ("F61_ExternalCareChildId"),
    NAME               ("F61_ExternalCareChildName"),
    YEAR_OF_BIRTH      ("F61_ExternalCareChildYear"),
    CARE_PROVIDER      ("F61_ExternalCareProviderTotal"),
    CARE_AMOUNT        ("F61_ExternalCareSum"),
    IS_FROM_MAIN_TABLE ("F61_ExternalCareFromMainTable"),
    ;

    private String modelId;

    private ExternalCareColCode(String modelId) {
        this.modelId = modelId;
    }

    public String getModelId() {
        return modelId;
    }

    /**
     * Only ID, NAME and YEAR_OF_BIRTH have a counterpart here. Any other shared code gives null,
     * which TableCode.getColumnId passes on as null.
     */
    public static IConcreteColumnCode parseSharedColCode(SharedColumnCode code) {
        switch(code) {
        case ID:
            return ID;
        case NAME:
            return NAME;
        case YEAR_OF_BIRTH:
            return YEAR_OF_BIRTH;
        default:
            return null;
        }
    }

}
