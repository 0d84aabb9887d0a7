/*
 * Maps each column of the external care cost detail table to its id in the data model.
 */
package com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids;

public enum ExternalCareDetailColCode implements IConcreteColumnCode {

    ID              ("F61_ExternalCareCostsId"),
    CARE_PROVIDER   ("F61_ExternalCareProvider"),
    CARE_AMOUNT     ("F61_ExternalCareAmount"),
    ;

    private String modelId;

    private ExternalCareDetailColCode(String modelId) {
        this.modelId = modelId;
    }

    public String getModelId() {
        return modelId;
    }

    /**
     * Only the shared ID has a column in this table, so NAME and YEAR_OF_BIRTH give null.
     */
    public static IConcreteColumnCode parseSharedColCode(SharedColumnCode code) {
        switch(code) {
        case ID:
            return ID;
        default:
            return null;
        }
    }

}
