/*
 * Constants naming the external care table's columns, each holding the id of its model element,
 * which getModelId returns. TableCode.EXTERNAL_CARE lists them as its own columns and resolves
 * shared codes through parseSharedColCode.
 */
package com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids;

/**
 * The codes of the columns in the external care table.
 * 
 * 
 */
public enum ExternalCareColCode implements IConcreteColumnCode {
	ID("F61_ExternalCareChildId"),
	NAME("F61_ExternalCareChildName"),
	YEAR_OF_BIRTH("F61_ExternalCareChildYear"),
	CARE_PROVIDER("F61_ExternalCareProviderTotal"),
	CARE_AMOUNT("F61_ExternalCareSum"),
	IS_FROM_MAIN_TABLE("F61_ExternalCareFromMainTable");
	
	private String modelId;
	
	private ExternalCareColCode(String modelId){
		this.modelId = modelId;
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.IConcreteColumnCode#getModelId()
	 */
	public String getModelId(){
		return modelId;
	}

	/**
	 * Each of the three shared codes maps to the constant of the same name. A null argument makes
	 * the switch throw NullPointerException.
	 */
	public static IConcreteColumnCode parseSharedColCode(SharedColumnCode sharedColumnCode) {
		switch(sharedColumnCode){
			case ID: return ID;
			case NAME: return NAME;
			case YEAR_OF_BIRTH: return YEAR_OF_BIRTH;
		}
		return null;
	}
}
