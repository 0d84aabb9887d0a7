/*
 * A Swing panel subtype that declares nothing beyond JPanel.
 */
package com.calbetra.swing;

public class FillerPanel extends javax.swing.JPanel {
}
