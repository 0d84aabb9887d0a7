/*
 * A plain JPanel subtype with no members of its own; only its type sets it apart.
 */
package com.calbetra.swing;

public class NoticePanel extends javax.swing.JPanel {
}
