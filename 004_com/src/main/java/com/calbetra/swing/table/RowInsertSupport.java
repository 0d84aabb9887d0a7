/*
 * Holds one public, mutable static row insert position that is null until assigned and shared by
 * every user of the class.
 */
package com.calbetra.swing.table;

public class RowInsertSupport {

	public static String s_rowInsertPosition = null;
}
