/*
 * Maps each column of the main children table to its id in the data model, and turns shared column
 * codes into these constants.
 */
package com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids;

public enum MainColCode implements IConcreteColumnCode {

    ID                       ("F11_KiId"),
    NAME                     ("F11_KiName"),
    YEAR_OF_BIRTH            ("F11_KiGeb"),
    HAS_EXTERNAL_CARE        ("F11_KiFremdbetreut"),
    HAS_EXTERNAL_CARE_EVAL   ("F11_KiFremdbetreutEval"),
    ;

    private String modelId;

    private MainColCode(String modelId) {
        this.modelId = modelId;
    }

    public String getModelId() {
        return modelId;
    }

    /**
     * Each shared code maps to the constant of the same name, so HAS_EXTERNAL_CARE and
     * HAS_EXTERNAL_CARE_EVAL are never returned here.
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
