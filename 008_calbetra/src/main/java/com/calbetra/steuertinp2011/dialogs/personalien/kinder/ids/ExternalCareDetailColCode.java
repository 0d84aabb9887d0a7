/*
 * Constants naming the external care detail table's columns, each with its model element id.
 * TableCode.EXTERNAL_CARE_DETAIL uses them.
 */
package com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids;

/**
 * The codes of the columns in the external care details table.
 * 
 * 
 */
public enum ExternalCareDetailColCode implements IConcreteColumnCode{
	ID("F61_ExternalCareCostsId"),
	CARE_PROVIDER("F61_ExternalCareProvider"),
	CARE_AMOUNT("F61_ExternalCareAmount");
	
	private String modelId;
	
	private ExternalCareDetailColCode(String modelId){
		this.modelId = modelId;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.IConcreteColumnCode#getModelId()
	 */
	public String getModelId() {
		return modelId;
	}

	/**
	 * Only ID is mapped here. NAME and YEAR_OF_BIRTH return null, so TableCode.getColumnId yields
	 * null and this table gets no column index for them.
	 */
	public static IConcreteColumnCode parseSharedColCode(SharedColumnCode sharedColumnCode) {
		switch(sharedColumnCode){
			case ID: return ID;
		}
		return null;
	}
}
