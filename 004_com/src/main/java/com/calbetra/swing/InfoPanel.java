/*
 * A plain JPanel subtype with no members of its own, distinguished only by its type.
 */
package com.calbetra.swing;

public class InfoPanel extends javax.swing.JPanel {
}
