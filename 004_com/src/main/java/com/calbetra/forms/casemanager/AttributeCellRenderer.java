/*
 * Defines a list cell renderer that inherits all its behavior from the default Swing renderer.
 */
package com.calbetra.forms.casemanager;

public class AttributeCellRenderer extends javax.swing.DefaultListCellRenderer {
}
