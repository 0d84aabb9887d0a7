package com.calbetra.swing.table;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.IComponentAwareAction;
import com.calbetra.swing.IFDipComponent;
import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A JPanel subclass that implements methods of IFTableCell. The purpose of 
 * this class is to combine a simple field cell component with a JButton cell
 * component.
 * Instances of this class should only contain two child components of types 
 * BUTTON and CELL respectively.
 */
public class TableButtonPanel extends JPanel 
	implements ActionListener, FocusListener, InputValueListener, IFTableCell, IFDipComponent {
	
	private static final long serialVersionUID = 1922461496262667000L;
	
	private JButton button;
	private IFTableCell cell;

	private boolean actionBusy = false;
    private Action action = null;
    private boolean syncActionEnabled = true;
    
    protected String dipId;
	protected Boolean dipEnabled;
    
    /**
     * Flag that indicates whether the button should be activated when the cell editor is 
     * clicked. False by default.
     */
    protected boolean clickActivates = false;
    
    /**
     * Flag that indicates whether the panel should delegate focus to the button whenever
     * assertive activation occurs (e.g. by key event, mouse click). False by default.
     */
    protected boolean keyActivates = false;
    	
	/**
	 * Default constructor.
	 */
	public TableButtonPanel() {
		super();
	}
	/**
	 * Constructor that takes a layout as argument.
	 * @param layout LayoutManager
	 */
	public TableButtonPanel(LayoutManager layout) {
		super(layout);
	}
	
	/**
	 * Handle ActionEvent.
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// A reentrant call while an action is already being handled is dropped, so a listener that
		// triggers the panel again cannot loop.
		if (actionBusy) {
            return;
        }
        try {
			// The flag is cleared in finally, so an exception thrown by a listener does not leave
			// the panel permanently busy.
			actionBusy = true;
			// The focus request is repeated after the current event has been processed, so the
			// button still ends up focused if later event handling moves focus elsewhere.
			if (keyActivates && button != null) {
				button.requestFocus();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {button.requestFocus(); }
				});
			}
			fireTableButtonEvent();
		} finally {
			actionBusy = false;
		}
	}
        /**
         * Add a cell-wide FocusListener.
         * @param l FocusListener
         */
        public void addCellFocusListener(FocusListener l) {
                addFocusListener(l);
        }
        	/**
	 * Method addImpl.
	 * @param comp Component
	 * @param constraints Object
	 * @param index int
	 */
	@Override
	public void addImpl(Component comp, Object constraints, int index) {
		super.addImpl(comp, constraints, index);
		comp.addFocusListener(this);
		// The constraint string decides the role of the child: "BUTTON" must be a JButton and
		// "CELL" must be an IFTableCell, or the cast throws.
		if ("BUTTON".equals(constraints)) {
			button = (JButton)comp;
			// keyActivates is read only while the button is being added, so it must be set before
			// the button is added. In that mode, mouse clicks and a bare space key release trigger
			// the action in place of the ActionListener.
			if (keyActivates) {
				button.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						if (button.isEnabled()) {
							actionPerformed(null);
						}
					}
				});
				button.addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e) {
						// Only an unmodified space release on the focused button counts, so
						// shortcut combinations that include space are ignored.
						if (button.hasFocus() && KeyEvent.VK_SPACE == e.getKeyCode() && e.getModifiers() == 0) {
							actionPerformed(null);
						}
					}
				});
			} else {
				button.addActionListener(this);
			}	
		} else if ("CELL".equals(constraints)) {
			cell = (IFTableCell)comp;
			cell.addInputValueListener(this);
			// clickActivates is read only while the cell is being added, so setting it after
			// adding the cell has no effect.
			if (clickActivates && cell instanceof AbstractTextField) {
				((AbstractTextField) cell).setMouseClickListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						if (button == null || button.isEnabled()) {
							actionPerformed(null);
						}
					}
				});
			}
		} else {
			// Any other constraint is only logged. The child stays in the panel with this panel as
			// its focus listener, but it is neither the button nor the cell.
			Log.error("JButtonPanel: unsupported field component '" + comp.getClass().getName() + "'");
		}
	}
	/**
	 * Add a value listener.
	 * @param l InputValueListener
	 */
	public void addInputValueListener(InputValueListener l) {
		listenerList.add(InputValueListener.class, l);
	}
	/**
	 * Add a button listener.
	 * @param l ITableButtonListener
	 */
	public void addTableButtonListener(ITableButtonListener l) {
		listenerList.add(ITableButtonListener.class, l);
	}
	/**
	 * Method disconnect.
	 * @see com.calbetra.swing.table.IFTableCell#disconnect()
	 */
	public void disconnect() {
		if (cell != null) {
			cell.disconnect();
		}
	}
	/**
	 * Method isReadonly.
	 * @return boolean
	 * @see com.calbetra.swing.table.IFTableCell#isReadonly()
	 */
	public boolean isReadonly() {
		return cell != null ? cell.isReadonly() : false;
	}
	/**
	 * Method isImported.
	 * @return boolean
	 */
	public boolean isImported() {
		return cell != null ? cell.isImported() : false;
	}
	/**
	 * @see com.calbetra.swing.table.IFTableCell#extendsVertically()
	 */
	public boolean extendsVertically() {
		return cell != null ? cell.extendsVertically() : false;
	}
	/**
	 * Fire event to registered button listeners.
	 */
	protected void fireTableButtonEvent() {
		Object[] listeners = listenerList.getListenerList();
		// The row and column are passed as -1 because the panel does not know its table position.
		TableButtonEvent evt = new TableButtonEvent(this, -1, -1);
		// Listeners are stored as (class, listener) pairs, so the loop steps by two from the end,
		// calling the most recently added listener first.
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==ITableButtonListener.class) {
				((ITableButtonListener)listeners[i+1]).onButtonEvent(evt);
			}
		}
	}
	/**
	 * Fire event to registered value listeners.
	 */
	protected void fireInputValueEvent() {
		Object[] listeners = listenerList.getListenerList();
		InputValueEvent evt = new InputValueEvent(this);
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==InputValueListener.class) {
				((InputValueListener)listeners[i+1]).inputValueChanged(evt);
			}
		}
	}
	public void focusGained(FocusEvent e) {
		processFocusEvent( e );
		
	}	
	@Override
	public boolean isFocusable() {
		// The panel accepts focus only through its cell. A panel that has only a button is not
		// focusable.
		return cell != null && ((Component) cell).isFocusable() ? true : false;
	}
	public void focusLost(FocusEvent e) {
		processFocusEvent( e );
	}
	/**
	 * @see com.calbetra.swing.table.IFTableCell#getValue()
	 */
	public Object getValue() {
		return cell != null ? cell.getValue() : null;
	}
	/**
	 * Method hasFocus.
	 * If we lose the focus to the button we want the row to be assumed 
	 * still having the focus.
	 * @return boolean
	 * @see java.awt.Component#hasFocus()
	 */
	@Override
	public boolean hasFocus() {
		boolean focus = super.hasFocus();
		// The panel counts as focused if any child has focus, so focus moving to the button keeps
		// the row focused.
		if (!focus) {
			for (int i = 0; i<getComponentCount(); i++) {
				focus |= getComponent(i).hasFocus();
			}
		}
		return focus;
	}
	/**
	 * Method inputValid.
	 * @return boolean
	 * @see com.calbetra.swing.table.IFTableCell#inputValid()
	 */
	public boolean inputValid() {
        return cell == null ? true : cell.inputValid();
    }
	public void inputValueChanged(InputValueEvent evt) {
		fireInputValueEvent();
	}
	/**
	 * Method remove.
	 * @param index int
	 */
	@Override
	public void remove(int index) {
		Component c = getComponent(index);
		super.remove(index);
		c.removeFocusListener(this);
		// In keyActivates mode the mouse and key listeners stay on the removed button; only the
		// ActionListener is removed here.
		if (c == button) {
			button.removeActionListener(this);
			button = null;
		} else if (c == cell) {
			cell.removeInputValueListener(this);
			cell = null;
		}
	}
        /**
         * Remove a cell-wide FocusListener.
         * @param l FocusListener
         */
        public void removeCellFocusListener(FocusListener l) {
                removeFocusListener(l);
        }
	/**
	 * Remove a value listener.
	 * @param l InputValueListener
	 */
	public void removeInputValueListener(InputValueListener l) {
		listenerList.remove(InputValueListener.class, l);
	}
	/**
	 * Remove a button listener.
	 * @param l ITableButtonListener
	 */
	public void removeTableButtonListener(ITableButtonListener l) {
		listenerList.remove(ITableButtonListener.class, l);
	}
	/**
	 * Method setCellForeground.
	 * @param foreground Color
	 */
	public void setCellForeground(Color foreground) {
		if (cell != null) {
			cell.setCellForeground(foreground);
		}
	}
	/**
	 * Method setValue.
	 * @param o Object
	 */
	public void setValue(Object o) {
		if (cell != null) {
			cell.setValue(o);
		}
	}
	/**
	 * Method setReadonly.
	 * @param b boolean
	 */
	public void setReadonly(boolean b) {
		// This throws a NullPointerException if no button has been added yet.
		button.setEnabled(!b);
		if (cell != null) {
			cell.setReadonly(b);
		}
	}
	/**
	 * Method setCellEnabled.
	 * @param b boolean
	 */
	public void setCellEnabled(boolean b) {
		// When an action is set, the button follows the action's enabled state rather than b. The
		// cell follows the action as well only when syncActionEnabled is true.
		boolean allEnabled = b;
        if (action != null) {
            allEnabled = action.isEnabled();
            b = syncActionEnabled ? allEnabled : b;
        }
		// This throws a NullPointerException if no button has been added yet.
		button.setEnabled(allEnabled);
		if (cell != null) {
			cell.setCellEnabled(b);
		}
	}
	
	/**
	 * Method setMandatory.
	 * @param b boolean
	 */
	public void setMandatory(boolean b) {
		if (cell != null) {
			cell.setMandatory(b);
		}
	}
	/**
	 * Method setImported.
	 * @param b boolean
	 */
	public void setImported(boolean b) {
		if (cell != null) {
			cell.setImported(b);
		}
	}
	/**
	 * Method setCellBackground.
	 * @param color Color
	 */
	public void setCellBackground(Color color) {
		setBackground(color);
		if (cell != null) {
			cell.setCellBackground(color);
		}
	}
	/**
	 * Method reconnect.
	 * @see com.calbetra.swing.table.IFTableCell#reconnect()
	 */
	public void reconnect() {
	}
	/**
	 * Method internalizeValue.
	 */
	public void internalizeValue() {
	}
	/**
	 * Method save.
	 * @see com.calbetra.swing.table.IFTableCell#save()
	 */
	public void save() {
	}
	/**
	 * Method connect.
	 * @param ctx ModelContext
	 * @see com.calbetra.swing.table.IFTableCell#connect(ModelContext)
	 */
	public void connect(ModelContext ctx) {
	}
	/**
	 * Method isMandatory.
	 * @return boolean
	 * @see com.calbetra.swing.table.IFTableCell#isMandatory()
	 */
	public boolean isMandatory() {
		return cell == null ? false : cell.isMandatory();
	}
	/**
	 * @see com.calbetra.swing.table.IFTableCell#isDisplayingMandatory()
	 */
	public boolean isDisplayingMandatory() {
		return cell == null ? false : cell.isDisplayingMandatory();
	}
	/**
	 * Method getModelId.
	 * @return String
	 * @see com.calbetra.swing.table.IFTableCell#getModelId()
	 */
	public String getModelId() {
		return null;
	}
	/**
	 * Method setModelId.
	 * @param id String
	 */
	public void setModelId(String id) {
	}
	/**
	 * Method showAsMarked.
	 * @return boolean
	 * @see com.calbetra.swing.table.IFTableCell#showAsMarked(TooltipSpec)
	 */
	public boolean showAsMarked(TooltipSpec spec) {
		// With no cell, this still reports the panel as marked.
		return cell == null ? true : cell.showAsMarked(spec);
	}
	/**
	 * Method showAsUnmarked.
	 * @see com.calbetra.swing.table.IFTableCell#showAsUnmarked()
	 */
	public void showAsUnmarked() {
		if (cell != null) {
			cell.showAsUnmarked();
		}
	}
	/**
	 * Method getUpdateMode.
	 * @return int
	 * @see com.calbetra.swing.table.IFTableCell#getUpdateMode()
	 */
	public int getUpdateMode() {
		return 0;
	}
	/**
	 * Method setUpdateMode.
	 * @param mode int
	 * @see com.calbetra.swing.table.IFTableCell#setUpdateMode(int)
	 */
	public void setUpdateMode(int mode) {
	}
	/**
	 * @see com.calbetra.swing.table.IFTableCell#requestCellFocus()
	 */
	public void requestCellFocus() {
		if (cell != null) {
			cell.requestCellFocus();
		} else if (button != null && button.isFocusable()) {
			button.requestFocus();
		}	
	}
	/**
	 * Set the tooltip text for the button part.
	 * @param s String
	 */
	public void setButtonToolTip(String s) {
		if (button != null) {
			button.setToolTipText(s);
		}	
	}
	/**
	 * @see com.calbetra.swing.table.IFTableCell#setImportedValue(Object)
	 */
	public void setImportedValue(Object o) {
		//do nothing.
	}
	/**
	 * @see com.calbetra.swing.table.IFTableCell#addHighlightPainter(IFHighlightPainter)
	 */
	public void addHighlightPainter(IFHighlightPainter m) {
		//do nothing.
	}
    /**
     * Set an action to be used for this panel.
     * @param action to use/associate
     */
    public void setAction(Action action) {
        this.action = action;
        if (this.action instanceof IComponentAwareAction) {
            ((IComponentAwareAction)this.action).setComponent(this);
        }
    }
    /**
     * Register a property change listener on this panel.
     * It is delegated to the action if one is associated.
     * @param l property change listener
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Without an action, property change listeners are registered on the panel itself.
        if (action != null) {
            action.addPropertyChangeListener(l);
        } else {
            super.addPropertyChangeListener(l);
        }
    }

    /**
     * When set, and an action is assigned, then the cell's enabled status follows the action's.
     * @param syncActionEnabled whether the cell follows the action's enabled status
     */
    public void setSyncActionEnabled(boolean syncActionEnabled) {
        this.syncActionEnabled = syncActionEnabled;
    }
    
    public String getDipId() {
    	return dipId;
    }
    
    public void setDipId(String dipId) {
    	this.dipId = dipId;
    	// The dip id is pushed only to children that are present now, so children added later do
    	// not receive it.
    	if (cell != null && cell instanceof IFDipComponent) {
    		((IFDipComponent)cell).setDipId(dipId);
    		
    	}
    	if (button != null && button instanceof IFDipComponent) {
    		((IFDipComponent)button).setDipId(dipId);
    	}
    }

    public void updateDip(Object source, String dipId, List<String> changedSubComponents) {
    		ComponentHelper.updateDipTree(this, source, dipId, changedSubComponents);
    }
    
	/**
	 * This is also reached through focusGained for child focus events, so dip updates follow focus
	 * on the children too.
	 */
	@Override
	protected void processFocusEvent(FocusEvent evt) {
		super.processFocusEvent(evt);
		handleFocus(evt.getID());
	}
	
    public void handleFocus(int evtId) {
        if (isDipEnabled()) {
            if (evtId == FocusEvent.FOCUS_GAINED) {
                updateDip(this, getDipId(), null);
            } else if (evtId == FocusEvent.FOCUS_LOST) {
                updateDip(this, null, null);
            }
        }
    }
    
    protected boolean isDipEnabled() {
        // The result is looked up once and cached, so later changes in ComponentHelper are not
        // picked up.
        if (dipEnabled == null) {
            dipEnabled = ComponentHelper.isDipEnabled((IFDipComponent)this);
        }
        return Boolean.TRUE.equals(dipEnabled);
    }

	
	public JButton getButton() {
		return button;
	}

	public IFTableCell getCell() {
		return cell;
	}
	/**
	 * @param click set whether an associated action is triggered when the cell 
	 * editor control is clicked.
	 */
	public void setClickActivates(boolean click) {
		this.clickActivates = click;
	}
	/**
	 * @param keyActivates set whether the associated action is triggered when
	 * keyboard events are registered on this panel.
	 */
	public void setKeyActivates(boolean keyActivates) {
		this.keyActivates = keyActivates;
	}

}
