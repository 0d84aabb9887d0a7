/*
 * A Swing text area subtype adding nothing of its own.
 */
package com.calbetra.swing;

public class FormTextArea extends javax.swing.JTextArea {
}
