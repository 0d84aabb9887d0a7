package com.calbetra.swing;

public class SectionTitle extends javax.swing.JLabel {
}
