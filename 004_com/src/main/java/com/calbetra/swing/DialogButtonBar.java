/*
 * A plain Swing panel type, adding no members of its own.
 */
package com.calbetra.swing;

public class DialogButtonBar extends javax.swing.JPanel {
}
