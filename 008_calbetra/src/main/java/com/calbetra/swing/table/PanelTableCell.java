package com.calbetra.swing.table;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFDipComponent;
import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.ComponentHelper;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Defines a table cell for putting other components into.
 */
public class PanelTableCell extends JPanel implements IFTableCell, IFDipComponent {
	/** The DIP ID of the component. */
	protected String dipId;
	
	/** Cached flag for isDipEnabled() */
	protected Boolean dipEnabled;
	
	/**
	 * Creates an empty cell without a layout manager.
	 */
	public PanelTableCell() {
		// A null layout manager means child components must be positioned by the caller.
		super(null);
		this.addKeyListener(new CellKeyListener());
	}
	
	/** */
	public void addCellFocusListener(FocusListener l) {
		this.addFocusListener(l);
	}
	
	/** */
	public void addInputValueListener(InputValueListener l) {
		// not implemented
	}
	
	/** @return PopupMenu for this cel
	 */
	protected JPopupMenu getPopupMenu() {
		// The cell must be placed directly inside an IFTableRow; any other parent throws
		// ClassCastException.
		IFTableRow row = (IFTableRow) this.getParent();
		
		return row.createPopupMenu(null);
	}
	
	/** */
	public void disconnect() {
		// not implemented
	}
	
	/**
	 * @see com.calbetra.swing.table.IFTableCell#extendsVertically()
	 */
	public boolean extendsVertically() {
		return false;
	}
	
	/**
	 * @return nothing: this cel should not provide a value to be edited
	 */
	public Object getValue() {
		return null;
	}
	
	/** */
	public boolean inputValid() {
		return true;
	}
	
	public boolean isReadonly() {
		return true;
	}
	
	/** @return always false */
	public boolean isImported() {
		return false;
	}
	
	/** */
	public void removeInputValueListener(InputValueListener inputValueListener) {
		// not implemented
	}
	
	/** */
	public void requestCellFocus() {
		//enter no action: this cell cannot request focus			
	}
	
	/** */
	public void setCellForeground(Color fg) {
		//do not change this cells color really.... if this type of cel is
		//in use somehow this cell should take care of its own Colors
	}
	
	/** a value cannot be set to this cell: it does not have a value */
	public void setValue(Object value) {
	}
	
	/** The mandatory flag cannot be set for this cell. */
	public void setMandatory(boolean m) {
		//not allowed to change
	}
	
	/** No-op. */
	public void setImported(boolean imported) {
	}
	
	/** 'no editing allowed' */
	public void setReadonly(boolean flag) {
		//no editing possible
	}
	
	/** */
	public void setCellEnabled(boolean enabled) {
		//nothing
	}
	
	/**
	 * Removes a focus listener for this column cell.
	 * 
	 * @param l
	 *            focus listener
	 */
	public void removeCellFocusListener(FocusListener l) {
		this.removeFocusListener(l);
	}
	
	/**
	 * Sets the background color of this renderer.
	 * 
	 * @param bg
	 *            the background color
	 */
	public void setCellBackground(Color bg) {
		this.setBackground(bg);
	}
	
	/** */
	public void reconnect() {
		//not implemented
	}
	
	/** */
	public void internalizeValue() {
		//not implemented
	}
	
	/** */
	public void save() {
		//not implemented
	}
	
	/** */
	public void connect(ModelContext context) {
		//not implemented
	}
	
	/** */
	public boolean isMandatory() {
		return false; // this cell cannot be marked as mandatory
	}
	
	/**
	 * @return isMandatory();
	 */
	public boolean isDisplayingMandatory() {
		return this.isMandatory();
	}
	
	/** */
	public String getModelId() {
		return null;
	}
	
	/** */
	public void setModelId(String id) {
		//not used
	}
	
	/** @return always true to prevent the display of error markers */
	public boolean showAsMarked(TooltipSpec tooltip) {
		// Returning true reports the cell as marked, so that no error marker is drawn for it.
		return true;
	}
	
	/** 
	 * No-op.
	 */
	public void showAsUnmarked() {
	}
	
	/** 
	 * @return 0 (no special update mode) */
	public int getUpdateMode() {
		return 0;
	}
	
	/** No-op. */
	public void setUpdateMode(int mode) {
		
	}
	
	public void setImportedValue(Object value) {
	}
	
	/** No-op. */
	public void addHighlightPainter(IFHighlightPainter painter) {
		
	}
	
	/** {@inheritDoc} */
	public String getDipId() {
		return dipId;
	}
	
	/** {@inheritDoc} */
	public void setDipId(String dipId) {
		this.dipId = dipId;
	}
	
	/** {@inheritDoc} */
	public void updateDip(Object display, String text, List<String> excludes) {
		ComponentHelper.updateDipTree(this, display, text, excludes);
	}
	
	/**
	 * @see javax.swing.JComponent#processFocusEvent(java.awt.event.FocusEvent)
	 */
	protected void processFocusEvent(FocusEvent e) {
		// The superclass runs first, so registered focus listeners are notified before the DIP
		// display is updated.
		super.processFocusEvent(e);
		handleFocus(e.getID());
	}
	
	/** {@inheritDoc} */
	public void handleFocus(int eventId) {
		// On focus gain the DIP display shows this cell's ID; on focus loss it is cleared.
		if (isDipEnabled()) {
			if (eventId == FocusEvent.FOCUS_GAINED) {
				updateDip(this, getDipId(), null);
			}
			else if (eventId == FocusEvent.FOCUS_LOST) {
				updateDip(this, null, null);
			}
		}
	}
	
	/** Checks once whether DIP display is enabled for this component and caches the result. */
	protected boolean isDipEnabled() {
		// The check runs once per instance, and its result is kept even if the component is moved
		// later.
		if (dipEnabled == null)
			dipEnabled = ComponentHelper.isDipEnabled(this);
		return Boolean.TRUE.equals(dipEnabled);
	}
}
