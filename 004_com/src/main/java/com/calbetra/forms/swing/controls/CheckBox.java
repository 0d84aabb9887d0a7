package com.calbetra.forms.swing.controls;

public class CheckBox extends javax.swing.JCheckBox {
}
