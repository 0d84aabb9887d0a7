package com.calbetra.deductions.children.utils;

/**
 * Deduction Dependents dialog caller identifier enumeration format.
 */
public enum CallerId {
	/**
	 * Each constant identifies one caller of the dialog; index backups are kept per constant.
	 */
	BASE_DATA,
	EXTERNAL_CARE, 
	CHILD_SUPPORT_RECEIVED,
	CHILD_SUPPORT_PAID, 
	MEDICAL_CARE
}
