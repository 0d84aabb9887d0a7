package com.calbetra.swing;

public class TitleBorder extends javax.swing.border.TitledBorder {
}
