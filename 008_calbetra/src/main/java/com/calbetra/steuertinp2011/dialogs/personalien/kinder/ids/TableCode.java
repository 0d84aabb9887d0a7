package com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids;

/**
 * The codes for all tables in the children dialog.
 * 
 * 
 */
public enum TableCode {
	/**
	 * Each constant pairs its model id with its own column codes and resolves shared codes through
	 * the matching enum.
	 */
	MAIN("F11OV1TAB", MainColCode.values()){
		@Override
		protected IConcreteColumnCode getOwnColumnCode(SharedColumnCode sharedCode) {
			return MainColCode.parseSharedColCode(sharedCode);
		}
	},
	EXTERNAL_CARE("F61_ChildrenExternalCare", ExternalCareColCode.values()){
		@Override
		protected IConcreteColumnCode getOwnColumnCode(SharedColumnCode sharedCode) {
			return ExternalCareColCode.parseSharedColCode(sharedCode);
		}
	},
	EXTERNAL_CARE_DETAIL("F61_ChildrenExternalCareCosts", ExternalCareDetailColCode.values()){
		@Override
		protected IConcreteColumnCode getOwnColumnCode(SharedColumnCode sharedCode) {
			return ExternalCareDetailColCode.parseSharedColCode(sharedCode);
		}
	};
	
	private String modelId;
	private IConcreteColumnCode[] ownColumnCodes;
	
	private TableCode(String modelId, IConcreteColumnCode[] ownColumnCodes){
		this.modelId = modelId;
		this.ownColumnCodes = ownColumnCodes;
	}

	/**
	 * Returns the id of the model element that represents the table.
	 * 
	 * @return the id of the model element that represents the table.
	 */
	public String getModelId(){
		return modelId;
	}
	
	/**
	 * Returns the id of the model element that represents the column specified by the given columnCode.
	 * 
	 * @param columnCode the code of the column to be looked for in this table.
	 * @return the id of the model element that represents the column.
	 */
	public String getColumnId(IColumnCode columnCode){
		// A shared code is first translated to this table's own code; a concrete code is used as
		// is. Null comes back when the table lacks the shared column.
		IColumnCode code = columnCode;
		if(columnCode instanceof SharedColumnCode){
			code = getOwnColumnCode((SharedColumnCode)columnCode);
		}
		if(code != null && code instanceof IConcreteColumnCode){
			return ((IConcreteColumnCode)code).getModelId();
		}
		return null;
	}
	
	protected abstract IConcreteColumnCode getOwnColumnCode(SharedColumnCode sharedCode);
	
	public IConcreteColumnCode[] getOwnColumnCodes(){
		return ownColumnCodes;
	}
	
}
