/*
 * Combo box used as a table cell. It tracks a read-only flag that overrides enabling, installs a
 * clipboard key listener in both constructors, takes its popup menu from the parent row, scrolls
 * itself into view when it gains focus, and chooses its UI by platform setting.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.common.PlatformUtils;
import com.calbetra.swing.IFComboBox;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class ComboBoxCell extends IFComboBox
implements IFTableCell
{
    /**
     * Kept apart from the enabled state so that setCellEnabled(true) cannot re-enable a read-only
     * cell.
     */
    private boolean readonly = false;

    public ComboBoxCell()
    {
        super();
        addKeyListener(new ClipboardKeyListener());
    }

    public ComboBoxCell(ComboBoxModel aModel)
    {
        super(aModel);
        addKeyListener(new ClipboardKeyListener());
    }

    public void addCellFocusListener(FocusListener l)
    {
        addFocusListener(l);
    }

    protected JPopupMenu createPopupMenu()
    {
        // The parent must be an IFTableRow; any other parent makes this cast throw.
        return ((IFTableRow)getParent()).createPopupMenu(null);
    }

    public void disconnect()
    {
        // disconnect a model of this kind ourselves before disconnecting the combo box
        if (getModel() instanceof CellComboBoxModel) {
            ((CellComboBoxModel) getModel()).detach();
        }
        super.disconnect();
    }

    public boolean extendsVertically()
    {
        return false;
    }

    public boolean isReadonly()
    {
        return readonly;
    }

    public void processFocusEvent(FocusEvent fe)
    {
        super.processFocusEvent(fe);
        // Only gains scroll; the parent must be a JComponent for the cast to succeed.
        if (fe.getID() == FocusEvent.FOCUS_GAINED) {
            // scroll this cell into view within its parent
            ((JComponent) getParent()).scrollRectToVisible(getBounds());
        }
    }

    public void setCellForeground(Color fg)
    {
        // Foreground changes apply only while the combo box is editable.
        if (isEditable()) {
            setForeground(fg);
        }
    }

    public void setReadonly(boolean readonly)
    {
        this.readonly = readonly;
        setEnabled(!readonly);
    }

    public void setCellEnabled(boolean enabled)
    {
        // For example, enabled=true on a read-only cell still leaves it disabled.
        setEnabled(enabled && !readonly);
    }

    public void removeCellFocusListener(FocusListener l)
    {
        removeFocusListener(l);
    }

    public void setCellBackground(Color bg)
    {
        setBackground(bg);
    }
    
    public void requestCellFocus() 
    {
        requestFocus();
    }
    
 	public void updateUI() {
 		
 		// With GIF icons the default look-and-feel UI is kept.
 		if (PlatformUtils.useGifIcons()) {
 			super.updateUI();
 			return;
 		}

 		// otherwise install the table's own combo box UI
 		setUI(new TableComboBoxUI());
 	}

    /** This cell paints no highlights. */
    public void addHighlightPainter(IFHighlightPainter painter) {
    }

    /** Imported values are not shown in this cell. */
    public void setImportedValue(Object value) {
    }
}
