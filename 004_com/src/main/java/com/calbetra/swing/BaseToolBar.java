package com.calbetra.swing;

public class BaseToolBar extends javax.swing.JToolBar {
}
