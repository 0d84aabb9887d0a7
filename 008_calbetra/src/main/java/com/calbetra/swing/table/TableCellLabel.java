/*
 * A label used as a table cell. Its mouse handling takes focus on press, shows the row's popup
 * menu on a popup trigger, and passes double clicks to the row on release. Most cell and model
 * methods are empty or return fixed values. Focus changes drive the DIP update: on gain it reports
 * its own dip id, and on loss it reports a null id. This happens only when DIP is active for the
 * label, which is checked once and then cached.
 */
package com.calbetra.swing.table;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFDipComponent;
import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.ComponentHelper;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;

public abstract class TableCellLabel extends JLabel implements IFTableCell, IFDipComponent {

	public TableCellLabel() {
		this(null);
	}
	
	public TableCellLabel(String s) {
		super(s);
		// Enabling mouse events makes processMouseEvent run even when no mouse listener is
		// registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		addKeyListener(new CellKeyListener());
	}
	
	public TableCellLabel(String s, int alignment) {
		super(s, alignment);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		addKeyListener(new CellKeyListener());
	}
	
	@Override
	public void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		handleFocus(e.getID());
	}
	
	@Override
	public void processMouseEvent(MouseEvent evt) {
		super.processMouseEvent(evt);
		// A consumed event, or a disabled label, gets no popup, focus or double-click handling.
		if ( !evt.isConsumed() && isEnabled() ) {
			if ( evt.isPopupTrigger() ) {
				JPopupMenu pop = getPopupMenu();
				if ( pop != null ) {
					// Focus moves to this cell before its menu appears.
					requestFocus();
					pop.show(this, evt.getX(), evt.getY());
				}
			}
			else if ( evt.getID() == MouseEvent.MOUSE_RELEASED ) {
				// A double click is acted on at the release of the second click, whose count is 2.
				// The first release has count 1 and is ignored.
				if ( evt.getClickCount() == 2 ) {
					getTableRow().handleDoubleClick(this);
				}
			}
			else if ( evt.getID() == MouseEvent.MOUSE_PRESSED ) {
				requestFocus();
			}
		}
	}
	
	protected IFTableRow getTableRow() {
		// The parent must be an IFTableRow, or the cast fails.
		return (IFTableRow)getParent();
	}
	
	protected JPopupMenu getPopupMenu() {
		return getTableRow().createPopupMenu(null);
	}

	public boolean inputValid() {
		return true;
	}

	public void addInputValueListener(InputValueListener InputValueListener) {}
	public void removeInputValueListener(InputValueListener InputValueListener) {}
	public void disconnect() {}
	public boolean extendsVertically() { return false; }
	public Object getValue() { return null; }
	/**
	 * This does not request keyboard focus. It only asks the parent to scroll until these bounds,
	 * given in parent coordinates, are visible.
	 */
	public void requestCellFocus() { ((JComponent)getParent()).scrollRectToVisible(getBounds()); }
	public void setCellForeground(Color color) {}
	public void setMandatory(boolean mandatory) {}
	public boolean isReadonly() { return false; }
	public boolean isImported() { return false; }
	public boolean isMandatory() { return false; }
	public boolean isDisplayingMandatory() { return isMandatory(); }
	public void setReadonly(boolean readonly) {}
	public void setCellEnabled(boolean enabled) { setEnabled(enabled); }
	public void setImported(boolean imported) {}
	public void addCellFocusListener(FocusListener l) { addFocusListener(l); }
	public void removeCellFocusListener(FocusListener l) { removeFocusListener(l); }
	public void reconnect() {}
	public void internalizeValue() {}
	public void save() {}

	public void connect(ModelContext ctx) {}
	public String getModelId() { return null; }
	public void setModelId(String s) {}
	/**
	 * Returns true for every spec and changes nothing.
	 */
	public boolean showAsMarked(TooltipSpec spec) { return true; }
	public void showAsUnmarked() {}
	public int getUpdateMode() { return 0; }
	public void setUpdateMode(int mode) {}
	public void setImportedValue(Object value) {}
	public void addHighlightPainter(IFHighlightPainter painter) {}
	
	//--------------------------------------------------------------------------
	// IFDipComponent implementation
	//--------------------------------------------------------------------------

	protected String dipId;
	protected Boolean dipActive;

	public String getDipId() {
		return dipId;
	}
	
	public void setDipId(final String dipId) {
		this.dipId = dipId;
	}
	
	/**
	 * Notifies the DIP of the focused field id; a null id clears it.
	 */
	public void updateDip(final Object eventOwner, final String dipId, List<String> lockedIds) {
		ComponentHelper.updateDipTree(this, eventOwner, dipId, lockedIds);
	}
	
	public void handleFocus(int id) {
		if ( isDipActive() ) {
			if ( id == FocusEvent.FOCUS_GAINED  ) {
				updateDip(this, this.getDipId(), null);
			} else if ( id == FocusEvent.FOCUS_LOST ) {
				updateDip(this, null, null);
			}
		}
	}

	/**
	 * True if enabled
	 */
	protected boolean isDipActive() {
		// The helper is asked only on the first call for each label, and the answer is reused
		// after that.
		if ( dipActive == null ) {
			dipActive = ComponentHelper.isDipEnabled(this);
		}
		// Boolean.TRUE.equals turns a null or false value into false.
		return Boolean.TRUE.equals(dipActive);
	}
}
