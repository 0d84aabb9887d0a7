/*
 * A JSeparator subtype with no members of its own.
 */
package com.calbetra.swing;

public class SeparatorLine extends javax.swing.JSeparator {
}
