package com.calbetra.forms.layout.swing.table;

public class FTButtonCell {
}
