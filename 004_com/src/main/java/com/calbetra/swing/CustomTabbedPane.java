package com.calbetra.swing;

public abstract class CustomTabbedPane extends javax.swing.JTabbedPane {
}
