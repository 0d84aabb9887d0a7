/*
 * Columns found in several tables, each of which turns them into its own concrete code.
 */
package com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids;

public enum SharedColumnCode implements IColumnCode {

    ID,
    NAME,
    YEAR_OF_BIRTH,
    ;
    
}
