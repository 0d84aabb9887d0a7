/*
 * A JCheckBox usable as a form table cell, adding no members of its own.
 */
package com.calbetra.forms.swing.controls;

public class CheckBox extends javax.swing.JCheckBox implements com.calbetra.forms.layout.swing.table.FormTableCell {
}
