package com.calbetra.forms.layout.swing.table;

public interface CellModel {
}
