/*
 * Forwards each IFTableModel call unchanged to a wrapped target model and returns its result.
 * Because target is protected and every method is a plain forward, a subclass can override just
 * the calls it wants to change and inherit the rest.
 */
package com.calbetra.swing.table;

import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelListener;

import java.awt.Color;

public class DelegatingTableModel implements IFTableModel {

  /**
   * Must be non-null; the constructor doesn't check, so a null fails only at the first forwarded
   * call, with a NullPointerException.
   */
  protected IFTableModel target;

  public DelegatingTableModel(IFTableModel target) {
    this.target = target;
  }

  /**
   * Listeners are registered on the target itself, not on this wrapper, so they receive whatever
   * the target fires.
   */
  public void addModelListener(IFTableModelListener listener) {
    target.addModelListener(listener); 
  }

  /**
   * Row edits return the target's success flag as is.
   */
  public boolean addRowBefore(int row) {
    return target.addRowBefore(row);
  }

  public void cleanUp() {
    target.cleanUp();
  }

  public void connect() {
    target.connect();
  }

  public void disconnect() {
    target.disconnect();
  }

  public Color getBackground(int column) {
    return target.getBackground(column);
  }

  public IFList getColumn(int column) {
    return target.getColumn(column);
  }

  public int getColumnCount() {
    return target.getColumnCount();
  }

  public int getColumnIndex(String name) {
    return target.getColumnIndex(name);
  }

  public Object getColumnTotal(int column) {
    return target.getColumnTotal(column);
  }

  public Color getForeground(int row, int column) {
    return target.getForeground(row, column);
  }

  public Object getImportedValue(int row, int column) {
    return target.getImportedValue(row, column);
  }

  /**
   * All row counts come straight from the target; this wrapper neither hides nor adds rows.
   */
  public int getMinimumRowCount() {
    return target.getMinimumRowCount();
  }

  public String getNoteId() {
    return target.getNoteId();
  }

  public String getNotesId() {
    return target.getNotesId();
  }

  public int getRowCount() {
    return target.getRowCount();
  }

  /**
   * Values and per-cell flags are read through with the same row and column indices; no remapping
   * happens here.
   */
  public Object getValue(int row, int column) {
    return target.getValue(row, column);
  }

  public int getWorkingRowCount() {
    return target.getWorkingRowCount();
  }

  public boolean isEnabled(int row, int column) {
    return target.isEnabled(row, column);
  }

  public boolean isImported(int row, int column) {
    return target.isImported(row, column);
  }

  public boolean isMandatory(int row, int column) {
    return target.isMandatory(row, column);
  }

  public boolean isOverridden(int row, int column) {
    return target.isOverridden(row, column);
  }

  public boolean isSelfExtending() {
    return target.isSelfExtending();
  }

  public boolean moveRow(int aFromIndex, int aToIndex) {
    return target.moveRow(aFromIndex, aToIndex);
  }

  public void removeModelListener(IFTableModelListener listener) {
    target.removeModelListener(listener);
  }

  public boolean removeRow(int row) {
    return target.removeRow(row);
  }

  public boolean rowEmpty(int row) {
    return target.rowEmpty(row);
  }

  public void setImported(int row, int column, boolean imported) {
    target.setImported(row, column, imported);
  }

  public void setImportedValue(int row, int column, Object value) {
    target.setImportedValue(row, column, value);
  }

  public void setSelfExtending(boolean selfExtending) {
    target.setSelfExtending(selfExtending);
  }

  public void setValue(int row, int column, Object value) {
    target.setValue(row, column, value);
  }

  public boolean skipMinEntries() {
    return target.skipMinEntries();
  }
  /**
   * Returns the wrapped model itself, not a copy.
   */
  public IFTableModel getTarget() {
    return target;
  }
}
