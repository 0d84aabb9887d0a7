/*
 * Constants naming the children main table's columns with their model element ids. TableCode.MAIN
 * resolves shared codes through parseSharedColCode.
 */
package com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids;

/**
 * The column codes of the children main table.
 * 
 * 
 */
public enum MainColCode implements IConcreteColumnCode{
	ID("F11_KiId"),
	NAME("F11_KiName"),
	YEAR_OF_BIRTH("F11_KiGeb"),
	HAS_EXTERNAL_CARE("F11_KiFremdbetreut"),
	HAS_EXTERNAL_CARE_EVAL("F11_KiFremdbetreutEval");
	
	private String modelId;

	MainColCode(String modelId){
		this.modelId = modelId;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.IConcreteColumnCode#getModelId()
	 */
	public String getModelId(){
		return modelId;
	}

	/**
	 * All three shared codes map to a constant of the same name, so a non-null argument never
	 * reaches the null return.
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
