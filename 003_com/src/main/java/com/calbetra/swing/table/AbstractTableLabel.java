/*
 * A JLabel that serves as a read-only table cell and gives IFTableCell defaults for display-only
 * subclasses: nearly every value, state and listener method is empty or returns a constant. The
 * label enables its own mouse events, so processMouseEvent sees clicks without any registered
 * listener. It then hands popup menus and double-clicks to the enclosing IFTableRow. Focus
 * listeners go straight to the component, and a plain press takes focus. The code assumes the
 * parent is an IFTableRow that is also a JComponent; otherwise the casts in getTableRow and
 * requestCellFocus throw ClassCastException.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.InputValueListener;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;

public abstract class AbstractTableLabel extends JLabel implements IFTableCell {
    
    public AbstractTableLabel() {
        this(null);
    }
    
    public AbstractTableLabel(String text) {
        super(text);
        // Without this mask, AWT would pass mouse events to processMouseEvent only once a
        // MouseListener is registered, so the popup, focus and double-click handling below would
        // never run.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        addKeyListener(new ClipboardKeyListener());
    }

    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#addInputValueListener(com.calbetra.swing.event.InputValueListener)
     */
    public void addInputValueListener(InputValueListener listener) {
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#removeInputValueListener(com.calbetra.swing.event.InputValueListener)
     */
    public void removeInputValueListener(InputValueListener listener) {
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#addCellFocusListener(java.awt.event.FocusListener)
     */
    public void addCellFocusListener(FocusListener listener) {
        // Cell focus listeners are ordinary component focus listeners, so removeCellFocusListener
        // must receive the same instance to undo this.
        addFocusListener(listener);
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#reconnect()
     */
    public void reconnect() {
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#disconnect()
     */
    public void disconnect() {
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#inputValid()
     */
    public boolean inputValid() {
        // A label takes no input, so there is nothing to reject and validation always passes.
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#removeCellFocusListener(java.awt.event.FocusListener)
     */
    public void removeCellFocusListener(FocusListener listener) {
        removeFocusListener(listener);
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#save()
     */
    public void save() {
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#getValue()
     */
    public Object getValue() {
        // No value is held; subclasses that show data only set text, so callers reading the value
        // get null.
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#isMandatory()
     */
    public boolean isMandatory() {
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#setMandatory(boolean)
     */
    public void setMandatory(boolean mandatory) {
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#isReadonly()
     */
    public boolean isReadonly() {
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#setReadonly(boolean)
     */
    public void setReadonly(boolean readonly) {
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#isImported()
     */
    public boolean isImported() {
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#setImported(boolean)
     */
    public void setImported(boolean imported) {
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#setCellForeground(java.awt.Color)
     */
    public void setCellForeground(Color color) {
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#setCellEnabled(boolean)
     */
    public void setCellEnabled(boolean enabled) {
        // Enabling goes straight to the component; isEnabled then also gates the mouse handling in
        // processMouseEvent.
        setEnabled(enabled);
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#connect(com.calbetra.model.ModelContext)
     */
    public void connect(ModelContext model) {
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#requestCellFocus()
     */
    public void requestCellFocus() {
        // getBounds is in the parent's coordinates, so the parent row is asked to scroll that
        // rectangle into view; the cast fails if the parent is not a JComponent.
        JComponent row = (JComponent)getParent();
        row.scrollRectToVisible(getBounds());
    }
    
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#showAsMarked(com.calbetra.changes.CellMark)
     */
    public boolean showAsMarked(TooltipSpec mark) {
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#showAsUnmarked()
     */
    public void showAsUnmarked() {
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#extendsVertically()
     */
    public boolean extendsVertically() {
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#getModelId()
     */
    public String getModelId() {
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#setModelId(java.lang.String)
     */
    public void setModelId(String id) {
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#internalizeValue()
     */
    public void internalizeValue() {
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#getUpdateMode()
     */
    public int getUpdateMode() {
        return 0;
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#setUpdateMode(int)
     */
    public void setUpdateMode(int mode) {
    }
    
        
    protected IFTableRow getTableRow() {
        // Throws ClassCastException when the label sits in any container other than an IFTableRow.
        return (IFTableRow)getParent();
    }
    
    
    protected JPopupMenu getPopupMenu() {
        // Passes null as the base menu, so the row supplies the whole popup; the result may be
        // null, which processMouseEvent checks.
        return getTableRow().createPopupMenu(null);
    }
    
    
    /* (non-Javadoc)
     * @see java.awt.Component#processFocusEvent(java.awt.event.FocusEvent)
     */
    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
    }
    
    
    /* (non-Javadoc)
     * @see java.awt.Component#processMouseEvent(java.awt.event.MouseEvent)
     */
    public void processMouseEvent(MouseEvent e) {
        // The superclass runs first so registered MouseListeners can consume the event and
        // suppress the handling below.
        super.processMouseEvent(e);
        // Disabled cells ignore popups, focus requests and double-clicks alike.
        if(!e.isConsumed() && isEnabled()) {
            // The popup test comes before the release and press branches because the trigger event
            // is a press on some platforms and a release on others; a trigger event is never also
            // counted as a double-click.
            if(e.isPopupTrigger()) {
                JPopupMenu popup = getPopupMenu();
                if(popup != null) {
                    // Focus is taken before the menu opens, so this cell is the focused one while
                    // the menu is shown.
                    requestFocus();
                    popup.show(this, e.getX(), e.getY());
                }
            } else
            if(e.getID() == MouseEvent.MOUSE_RELEASED) {
                // Only a release with a click count of exactly 2 is forwarded; a third rapid click
                // reports 3 and is ignored.
                if(e.getClickCount() == 2) {
                    getTableRow().handleDoubleClick(this);
                }
            } else 
                if(e.getID() == MouseEvent.MOUSE_PRESSED) {
                // A press that is not a popup trigger takes focus, so clicking a label moves the
                // focus to it like an editable cell.
                requestFocus();
            }
        }
    }

    /** This cell paints no highlights. */
    public void addHighlightPainter(IFHighlightPainter painter) {
    }

    /** Imported values are not shown in this cell. */
    public void setImportedValue(Object value) {
    }

    public boolean isDisplayingMandatory() {
        // Follows isMandatory, which is false here unless a subclass overrides it.
        return isMandatory();
    }
}
