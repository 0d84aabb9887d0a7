package com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids;

/**
 * Simple marker interface for all enums that implement a column code.
 * 
 *
 */
public interface IColumnCode {

}
