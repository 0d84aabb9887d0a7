/*
 * Maps each children table to the string code used for it in the table configuration, and finds
 * the constant for a given code.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

public enum ChildrenTableCode {

	BASE("base"),
	
	MINORS("minors"),
	
	ADULTS("adults"),

	RECEIVED_SUPPORT("childSupportGeneralReceived"),
	
	PAID_SUPPORT("childSupportGeneralPaid"),
	
	EXTERNAL_CARE("externalCare"),
	
	EDUCATION_SCHOOL("educationSchool"),
	
	MEDICAL_CARE("childMedicalCare");
	
	private String tableCode;
	
	private ChildrenTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public String getTableCode() {
		return tableCode;
	}
	
	/**
	 * Linear search over all constants. For example, "externalCare" returns EXTERNAL_CARE, while
	 * an unknown code or null returns null.
	 */
	public static ChildrenTableCode parse(String tableCode) {
		for (ChildrenTableCode code : ChildrenTableCode.values()) {
			if (code.getTableCode().equals(tableCode)) {
				return code;
			}
		}
		return null;
	}
}
