/*
 * Maps each children table kind to the string code that identifies its table description; parse
 * turns a code back into the constant.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

public enum ChildrenTableCode {

	BASE("base"),
	MINORS("minors"),
	ADULTS("adults"),
	RECEIVED_SUPPORT("childSupportGeneralReceived"),
	PAID_SUPPORT("childSupportGeneralPaid"),
	EXTERNAL_CARE("externalCare"), 
	MEDICAL_CARE("childMedicalCare");
	
	private String tableCode;
	
	private ChildrenTableCode(String tableCode) {
		this.tableCode = tableCode;
	}
	
	public String getTableCode() {
		return tableCode;
	}
	
	/**
	 * Linear search over values(); an unknown code, or null, finds no match and returns null
	 * instead of throwing.
	 */
	public static ChildrenTableCode parse(String tableCode) {
		for (ChildrenTableCode item : values()) {
			if (item.getTableCode().equals(tableCode)) {
				return item;
			}
		}
		return null;
	}
}
