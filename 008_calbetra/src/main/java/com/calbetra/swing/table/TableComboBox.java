package com.calbetra.swing.table;

import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * A variant of IFComboBox, implementing IFTableCell.
 */
public class TableComboBox
	extends IFComboBox
	implements IFTableCell {
        
    private boolean readonly = false;
	/**
	 * Constructor for TableComboBox.
	 */
	public TableComboBox() {
		super();
        // The cell key listener is attached in both constructors, so every instance gets cell key
        // handling.
        addKeyListener(new CellKeyListener());
	}

	/**
	 * Constructor for TableComboBox.
	 * @param model ComboBoxModel
	 */
	public TableComboBox(ComboBoxModel model) {
		super(model);
        addKeyListener(new CellKeyListener());
	}
	/**
	 * Method addCellFocusListener.
	 * @param l FocusListener
	 */
	public void addCellFocusListener(FocusListener l) {
		addFocusListener(l);
	}
	

	/**
	 * Method createCellPopupMenu.
	 * @return JPopupMenu
	 */
	protected JPopupMenu createCellPopupMenu() {
		// This assumes the parent is an IFTableRow; any other parent makes the cast fail.
		return ((IFTableRow)getParent()).createPopupMenu(null);
	}
	
	/**
	 * Method disconnect.
	 * @see com.calbetra.swing.table.IFTableCell#disconnect()
	 */
	@Override
	public void disconnect() {
            // The model is disconnected before the combo box so that a cell-bound model releases
            // its own connection too.
            if (getModel() instanceof CellComboBoxModel) {
                ((CellComboBoxModel)getModel()).disconnect();
            }
            super.disconnect();
	}
	
	/**
	 * @see com.calbetra.swing.table.IFTableCell#extendsVertically()
	 */
	public boolean extendsVertically() {
		return false;
	}
	
	public boolean isReadonly() {
		return readonly;
	}
	/**
	 * @see java.awt.Component#processFocusEvent(FocusEvent)
	 */
	@Override
	public void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		// On focus gain the parent scrolls to show the combo box. The parent must be a JComponent,
		// or the cast fails.
		if (e.getID() == FocusEvent.FOCUS_GAINED) {
			Container container = getParent();
			((JComponent) container).scrollRectToVisible(getBounds());
		}
	}
	/**
	 * Method setCellForeground.
	 * @param foreground Color
	 */
	public void setCellForeground(Color foreground) {
		// Non-editable combo boxes keep their own foreground.
		if (isEditable()) {
			setForeground(foreground);
		}
	}
	/**
	 * Method setReadonly.
	 * @param b boolean
	 */
	public void setReadonly(boolean b) {
                readonly = b;
		setEnabled(!readonly);
	}
	/**
	 * Method setCellEnabled.
	 * @param enabled boolean
	 */
	public void setCellEnabled(boolean enabled) {
		// Readonly takes priority: enabling the cell has no effect while it is readonly.
		setEnabled(enabled && !readonly);
	}
	
	/**
	 * Method removeCellFocusListener.
	 * @param l FocusListener
	 */
	public void removeCellFocusListener(FocusListener l) {
		removeFocusListener(l);
	}
	
	/**
	 * Method setCellBackground.
	 * @param color Color
	 */
	public void setCellBackground(Color color) {
		setBackground(color);
	}
	/**
	 * Method requestCellFocus.
	 * @see com.calbetra.swing.table.IFTableCell#requestCellFocus()
	 */
	public void requestCellFocus() {
		requestFocus();
	}

	@Override
	public void updateUI()
	{
		// The default UI is used only when GIF icons are in use; otherwise the table-specific UI
		// is installed.
		if (PlatformUtils.usesGifIcons()) {
			super.updateUI();
		} else {
			setUI(new TableComboBoxUI());	
		}
	}	
	
	/**
	 * @see com.calbetra.swing.table.IFTableCell#setImportedValue(Object)
	 */
	public void setImportedValue(Object o) {
	}
	/**
	 * @see com.calbetra.swing.table.IFTableCell#addHighlightPainter(IFHighlightPainter)
	 */
	public void addHighlightPainter(IFHighlightPainter m) {
	}

}
