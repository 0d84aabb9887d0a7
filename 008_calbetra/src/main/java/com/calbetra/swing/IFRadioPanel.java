package com.calbetra.swing;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JRadioButton;

/**
 * Groups its radio button children in one ButtonGroup and exposes the selection as an index or a
 * boolean, read from and written to a ValueModel according to updateMode.
 */
public class IFRadioPanel extends IFMarkablePanel implements ActionListener, ValueChangedListener, IFDipComponent {
	/**
	 * With this type the value is true when any button but the first is selected, so with three
	 * buttons selecting the third also gives true.
	 */
	public final static int VALUE_BOOLEAN_SECOND_SELECTED = 0;
	public final static int VALUE_INTEGER_INDEX = 1;
	public final static int VALUE_BOOLEAN_FIRST_SELECTED = 2;
	/**
	 * The value type 7 the 2008 bookkeeping and 2012 car panels give: a yes/no of two buttons as a
	 * Boolean, the first (No) false, the second (Yes) true.
	 */
	public final static int VALUE_BOOLEAN_YES_NO = 7;
	public final static int UPDATE_MODE_NONE = 0;

	public final static int ICON_POSITION_CENTER = 0;
	public final static int ICON_POSITION_TOP_CENTER = 1;
	public final static int ICON_POSITION_TOP_RIGHT = 2;
	public final static int ICON_POSITION_RIGHT_CENTER = 3;
	public final static int ICON_POSITION_BOTTOM_RIGHT = 4;
	public final static int ICON_POSITION_BOTTOM_CENTER = 5;
	public final static int ICON_POSITION_BOTTOM_LEFT = 6;
	public final static int ICON_POSITION_LEFT_CENTER = 7;
	public final static int ICON_POSITION_TOP_LEFT = 8;

	private int valueType = VALUE_INTEGER_INDEX;
	/** The number the first button stands for in an index value: its buttons count on from it. */
	private int valueOffset = 0;
	private int selectionMode = 0;
	private int orientation = 0;
	private int iconPosition=ICON_POSITION_CENTER;
	/** The index a panel without a model value shows; -1 shows none. */
	private int defaultIndex = -1;

	private transient ButtonGroup buttonGroup = null;
	private String modelId2 = "";

	protected transient ValueModel binding;
	protected int updateMode;
	protected boolean mandatory = false;
    protected String dipId;
    protected Boolean dipBound;
        
	public IFRadioPanel() {

		buttonGroup = new ButtonGroup();
		// A null background makes the panel take its parent's background; connect overrides it
		// with red when the binding is missing.
		this.setBackground(null);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JRadioButton) {
			if (isMandatory()) {
				repaint();
			}

			// The binding is written before listeners are notified, so they read the already saved
			// value.
			saveValueIfBound();
            fireInputValueChanged();
			fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, this.modelId2));
		}
	}

	/**
	 *  Adds an ActionListener.
	 *
	 *
	 */
	public void addActionListener(java.awt.event.ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	protected void addImpl(java.awt.Component comp, Object constraints, int index) {
		super.addImpl(comp, constraints, index);
		// Only buttons added directly to this panel pass through here; buttons inside a child
		// container are not grouped or listened to.
		if (comp instanceof JRadioButton) {
			JRadioButton b = (JRadioButton) comp;
			b.setOpaque(false);
			buttonGroup.add(b);
			b.addActionListener(this);
			// A default index given as the panel is built selects its button once it is added.
			if (buttonGroup.getButtonCount() - 1 == defaultIndex)
				b.setSelected(true);
			// A button inserted before others counts where it stands: the group takes the panel's order.
			if (index >= 0) {
				for (Component c : getComponents())
					if (c instanceof JRadioButton) {
						buttonGroup.remove((JRadioButton) c);
						buttonGroup.add((JRadioButton) c);
					}
				if (defaultIndex >= 0)
					selectIndex(defaultIndex);
			}
		}
	}

	/**
	 * Adds an Input Value Listener.
	 *
	 *
	 */
	public void addInputValueListener(InputValueListener l) {
		listenerList.add(InputValueListener.class, l);
	}

	/**
	 * Refreshes the enabled state and value from the binding and, for the
	 * listening update modes, registers for its value changes.
	 */
	public void reconnect() {
		if (binding != null) {
			switch (updateMode) {
			// Modes 1 and 2 refresh the enabled state, modes 4 and 5 only the value; only modes 3
			// and 6 register for changes, matching disconnect and valueChanged.
			case 1:
			case 2:
				setEnabled(IFSwingUtils.isBindingEnabled(binding));
				break;
			case 3:
				setEnabled(IFSwingUtils.isBindingEnabled(binding));
				// Mode 3 shows the binding's minimum value instead of its current value, here and
				// in valueChanged.
				setValue(binding.getMinValue());
				binding.addValueChangedListener(this);
				return;
			case 4:
			case 5:
				break;
			case 6:
				setValue(binding.getCurrentValue());
				binding.addValueChangedListener(this);
				return;
			default:
				return;
			}
			setValue(binding.getCurrentValue());
		}
	}

	public void connect(ModelContext mc) {
		// This component is a data receiver

		if (updateMode != UPDATE_MODE_NONE) {
			if (modelId != null) {
				binding = mc.findElement(modelId);
				// An unresolved model id does not fail; the panel is painted red and the binding
				// stays null, so every binding-dependent method does nothing.
				if (binding == null) {
					setOpaque(true);
					setBackground(Color.red);
				}
			}
		}
	}

	public void disconnect() {
		if (binding != null) {
			switch (updateMode) {
			case 3:
			case 6:
				binding.removeValueChangedListener(this);
			}

		}
	}

	protected void fireActionPerformed(ActionEvent e) {
		Object listeners[] = this.listenerList.getListenerList();

		// Entries come in class/listener pairs and are walked from the end, so the most recently
		// added listener is notified first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				((ActionListener) listeners[i + 1]).actionPerformed(e);
			}
		}
	}

	protected void fireInputValueChanged() {
		Object listeners[] = this.listenerList.getListenerList();
        InputValueEvent ev=new InputValueEvent(this);
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == InputValueListener.class) {
				((InputValueListener) listeners[i + 1]).inputValueChanged(ev);
			}
		}
	}

	/**
	 * Returns the command string sent with fired action events
	 * @return the command String
	 */
	public String getActionCommand() {
		return modelId2;
	}

	public int getSelectedIndex() {
		// Indexes follow the order buttons were added to the group; -1 means nothing is selected.
		int i = 0;
		Enumeration e = (buttonGroup.getElements());
		while (e.hasMoreElements()) {
			JRadioButton b = (JRadioButton) e.nextElement();
			if (buttonGroup.isSelected(b.getModel())) {
				return i;
			}
			i++;
		}
		return -1;
	}
	/** The number the selected button stands for, counted from the value offset; -1: none selected. */
	public int getSelectedValue() {
		int i = getSelectedIndex();
		return i == -1 ? -1 : i + valueOffset;
	}

	/** As getSelectedIndex. */
	public int getSelectedChoice() {
		return getSelectedIndex();
	}

	/** As getSelectedIndex. */
	public int getSelectedOption() {
		return getSelectedIndex();
	}

	public int getUpdateMode() {
		return updateMode;
	}

	/**
	 * Returns a Boolean object, Integer object or 
	 * null depending on the value type setting
	 */
	public java.lang.Object getValue() {
		int i = this.getSelectedIndex();
		// No selection gives null for every value type; an unknown value type also gives null.
		if (i == -1) {
			return null;
		}
		switch (valueType) {
		case VALUE_BOOLEAN_SECOND_SELECTED:
		case VALUE_BOOLEAN_YES_NO:
			return new Boolean(i > 0);
		case VALUE_INTEGER_INDEX:
			return new Integer(i + valueOffset);
		case VALUE_BOOLEAN_FIRST_SELECTED:
			return new Boolean(i == 0);
		}
		return null;
	}

	public int getValueType() {
		return valueType;
	}

	/**
	 *  Returns false if this input is enabled, required and does not
	 *  have a value.
	 */
	public boolean inputValid() {
		// A disabled or optional panel is always valid, even with nothing selected.
		if (this.isEnabled() && this.isMandatory()) {
			if (this.getValue() == null) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}

	}

	public void internalizeValue() {
		// Same sequence as a user click, minus the mandatory repaint.
		saveValueIfBound();
		fireInputValueChanged();
		fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, this.modelId2));
	}

	/**
	 * Returns true if a selection is required, either set directly
	 * or demanded by the binding.
	 * @return true if mandatory
	 */
	public boolean isMandatory() {
		// A calculated binding makes the panel mandatory even when the mandatory flag is off.
		if (mandatory || (binding != null && binding.isCalculated())) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isDisplayingMandatory() {
		return (isMandatory() && this.isEnabled() && getSelectedIndex() == -1);
	}

	public void paint(Graphics g) {
		super.paint(g);
		if (isDisplayingMandatory()) {
			Icon i = PlatformUtils.getMandatoryIcon();
			if (i!=null){
				// Unknown positions fall back to the center; e.g. a 100 px wide panel and a 16 px
				// icon put a top-center icon at x 42.
				switch (this.iconPosition){
				case ICON_POSITION_TOP_CENTER:
					i.paintIcon(this, g, (this.getSize().width - i.getIconWidth()) / 2, 0);
					break;
				case ICON_POSITION_TOP_RIGHT:
					i.paintIcon(this, g, (this.getSize().width - i.getIconWidth()), 0);
					break;
				case ICON_POSITION_RIGHT_CENTER:
					i.paintIcon(this, g, (this.getSize().width - i.getIconWidth()), (this.getSize().height - i.getIconHeight()) / 2);
					break;
				case ICON_POSITION_BOTTOM_RIGHT:
					i.paintIcon(this, g, (this.getSize().width - i.getIconWidth()), (this.getSize().height - i.getIconHeight()));
					break;
				case ICON_POSITION_BOTTOM_CENTER:
					i.paintIcon(this, g, (this.getSize().width - i.getIconWidth()) / 2, (this.getSize().height - i.getIconHeight()));
					break;
				case ICON_POSITION_BOTTOM_LEFT:
					i.paintIcon(this, g, 0, (this.getSize().height - i.getIconHeight()));
					break;
				case ICON_POSITION_LEFT_CENTER:
					i.paintIcon(this, g, 0, (this.getSize().height - i.getIconHeight()) / 2);
					break;
				case ICON_POSITION_TOP_LEFT:
					i.paintIcon(this, g, 0, 0);
					break;
				default:
					i.paintIcon(this, g, (this.getSize().width - i.getIconWidth()) / 2, (this.getSize().height - i.getIconHeight()) / 2);
				}
				
			}
		}
	}

	public void remove(int i) {
		// The button is ungrouped and unhooked before the container removes it, while
		// getComponent(i) still returns it.
		Component c = this.getComponent(i);
		if (c instanceof JRadioButton) {
			JRadioButton b = (JRadioButton) c;
			b.removeActionListener(this);
			buttonGroup.remove(b);
		}
		super.remove(i);
	}

	public void removeActionListener(java.awt.event.ActionListener l) {
		listenerList.remove(ActionListener.class, l);
	}

	/**
	 * Removes an Input Value Listener.
	 *
	 *
	 */
	public void removeInputValueListener(InputValueListener l) {
		listenerList.remove(InputValueListener.class, l);
	}

	/**
	 * If updateMode permits, saves the current value to its binding object.
	 */
	public void save() {
		// Only modes 2 and 5 save on demand, and only while enabled; modes 3 and 6 save on each
		// selection through saveValueIfBound.
		if ((updateMode == 2 || updateMode == 5) && this.isEnabled() && binding != null) {
			binding.setValue2(this.getValue());
		}
	}

	/**
	 * Sets the command string sent with fired action events
	 * @param id the command String
	 */
	public void setActionCommand(String id) {
		this.modelId2 = id;
	}
	/** As setActionCommand. */
	public void setActionName(String id) {
		setActionCommand(id);
	}

	/** The property name the panel's changes are told under: its command string. */
	public void setPropertyName(String name) {
		setActionCommand(name);
	}

	/**
	 * Sets whether a selection is required.
	 * @param b true if mandatory
	 */
	public void setMandatory(boolean b) {
		mandatory = b;
		repaint();

	}

	public void selectIndex(int index) {
		// We have to nukeify the button grup and then recreate it.
		if (index == -1) {
			// The buttons are copied out first because they are removed from the group while being
			// iterated; then each is deselected and re-added in the same order, so indexes stay
			// unchanged and no button remains selected.
			Vector b = new Vector();
			Enumeration e = buttonGroup.getElements();
			while (e.hasMoreElements()) {
				JRadioButton button = (JRadioButton) e.nextElement();
				b.addElement(button);
			}
			e = b.elements();
			while (e.hasMoreElements()) {
				JRadioButton button = (JRadioButton) e.nextElement();
				buttonGroup.remove(button);
				button.setSelected(false);
			}
			buttonGroup = new ButtonGroup();
			e = b.elements();
			while (e.hasMoreElements()) {
				JRadioButton button = (JRadioButton) e.nextElement();
				buttonGroup.add(button);
			}
		} else {
			// An index past the last button matches nothing and leaves the current selection as it
			// is.
			int i = 0;
			Enumeration e = (buttonGroup.getElements());
			while (e.hasMoreElements()) {
				JRadioButton b = (JRadioButton) e.nextElement();
				if (i == index) {
					buttonGroup.setSelected(b.getModel(), true);
					b.repaint();
					break;
				}
				i++;
			}
		}
	}
	/** As selectIndex. */
	public void setSelectedChoice(int index) {
		selectIndex(index);
	}

	/**
	 * Set the update mode of the object when bound to a data interface.
	 * @param mode the update mode
	 */
	public void setUpdateMode(int mode) {
		this.updateMode = mode;
	}

	public void setValue(java.lang.Object o) {
		if (o != null) {
			switch (valueType) {
			case VALUE_BOOLEAN_SECOND_SELECTED:
			case VALUE_BOOLEAN_YES_NO:
				// True selects the second button, false the first.
				selectIndex(NumberMath.isTrue(o) ? 1 : 0);
				break;
			case VALUE_INTEGER_INDEX:
				selectIndex(NumberMath.toIntOrZero(o) - valueOffset);
				break;
			case VALUE_BOOLEAN_FIRST_SELECTED:
				selectIndex(NumberMath.isTrue(o) ? 0 : 1);
				break;
			}
		} else {
			// A null value shows the default index (-1: no button selected).
			selectIndex(defaultIndex);
		}

	}

	/**
	 * Sets the index a panel without a model value shows (setValue(null)); -1 keeps none selected.
	 */
	public void setDefaultIndex(int index) {
		this.defaultIndex = index;
	}

	/** The default index under the names the dialogs give it. */
	public void setDefaultSelection(int index) { setDefaultIndex(index); }
	public void setInitialIndex(int index) { setDefaultIndex(index); }
	public void setVisibilityMode(int index) { setDefaultIndex(index); }
	public void setForwardMode(int index) { setDefaultIndex(index); }

	/**
	 * Selects the button at the index, and keeps showing it while the model gives no value (the
	 * default index): the dialogs set it as the panel is built, often before its buttons are added.
	 */
	public void setSelectedIndex(int index) {
		setDefaultIndex(index);
		selectIndex(index);
	}

	/**
	 * Sets the valueType.
	 * @param vt one of the VALUE_ constants
	 */
	public void setValueType(int vt) {
		this.valueType = vt;
	}
	/** Sets the number the first button stands for in an index value (0: the index itself). */
	public void setValueOffset(int offset) {
		this.valueOffset = offset;
	}

	/** As setValueOffset. */
	public void setStartValue(int offset) {
		setValueOffset(offset);
	}

	/** As setValueType. */
	public void setValueMode(int vt) {
		setValueType(vt);
	}

	/**
	 * Selection mode of the buttons; 0 is single choice, the only mode the button group of a
	 * radio panel offers.
	 */
	public void setSelectionMode(int mode) {
		this.selectionMode = mode;
	}

	public int getSelectionMode() {
		return selectionMode;
	}

	/**
	 * Arrangement of the buttons: 0 in a row, 1 in a column (the layout itself is set by the
	 * panel's builder).
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	/** As setOrientation. */
	public void setLayoutMode(int orientation) {
		setOrientation(orientation);
	}

	public int getOrientation() {
		return orientation;
	}

	public void setLayoutDirection(int direction) {
		setOrientation(direction);
	}

	public void valueChanged(ValueChangedEvent evt) {
		// Only modes 3 and 6 register as listeners, so other modes are ignored here.
		switch (updateMode) {
		case 3:
			setValue(binding.getMinValue());
			this.setEnabled(IFSwingUtils.isBindingEnabled(binding));
			repaint();
			break;
		case 6:
			setValue(binding.getCurrentValue());
			repaint();
			break;
		}
	}

	/**
	 * If appropriate for the updateMode, saves the current value back to its attached DataModel
	 */
	public void saveValueIfBound() {
		// Unlike save, this writes on every user selection and does not check the enabled state.
		if ((updateMode == 3 || updateMode == 6) && binding != null) {
			binding.setValue2(this.getValue());
		}
	}
	
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		// Enabling or disabling the panel applies the same state to its descendant components,
		// buttons included.
		java.util.Enumeration e = new DescendantComponentsEnumeration(this, false);
		while (e.hasMoreElements()){
			((java.awt.Component)e.nextElement()).setEnabled(enable);
		}

	}
	
	public boolean isImported() {
		return false;
	}

	public void setImported(boolean b) {
		}



	public int getIconPosition() {
		return iconPosition;
	}

	public void setIconPosition(int i) {
		iconPosition = i;
		repaint();
	}

	/**
	 * The further names the dialogs give the mandatory mark's position (an ICON_POSITION_ value).
	 * The value written to the binding stays as the value type makes it: the readers of "Rubrik"
	 * take the index (0 no, 1 yes), those of the yes/no choices a Boolean.
	 */
	public void setAlignment(int i) { setIconPosition(i); }
	public void setButtonAlignment(int i) { setIconPosition(i); }
	public void setBaseValue(int i) { setIconPosition(i); }
	public void setButtonGap(int i) { setIconPosition(i); }
	public void setColumns(int i) { setIconPosition(i); }
	public void setFirstValue(int i) { setIconPosition(i); }
	public void setGap(int i) { setIconPosition(i); }
	public void setMaxValue(int i) { setIconPosition(i); }
	public void setNumberType(int i) { setIconPosition(i); }
	public void setPanelFlags(int i) { setIconPosition(i); }
	public void setSecondButtonValue(int i) { setIconPosition(i); }
	public void setSecondValue(int i) { setIconPosition(i); }
	public void setSpacing(int i) { setIconPosition(i); }
	public void setSpan(int i) { setIconPosition(i); }
	public void setStoreMode(int i) { setIconPosition(i); }
	public void setSynchronizationMode(int i) { setIconPosition(i); }
	public void setUpdateFlags(int i) { setIconPosition(i); }
	public void setValidationFlags(int i) { setIconPosition(i); }
	public void setValorKind(int i) { setIconPosition(i); }
	public void setValueRange(int i) { setIconPosition(i); }
	public void setValueStep(int i) { setIconPosition(i); }

	/** Leaves no button selected (the dialogs pass -1, the value of no choice). */
	public void setNoneValue(int i) { selectIndex(i); }
	public void setUnselectedIndex(int i) { setNoneValue(i); }

	/** The value type under the name the 2012 children dialog gives it (2: its first button, Ja, is true). */
	public void setButtonTextPosition(int i) { setValueType(i); }

	/**
	 * @see com.calbetra.swing.IFDipComponent#getDipId()
	 */
	public String getDipId() {
		return dipId;
	}

	

	/**
	 * @see com.calbetra.swing.IFDipComponent#setDipId(java.lang.String)
	 */
	public void setDipId(String dipId) {
		this.dipId=dipId;
	}

        /**
     * @see com.calbetra.swing.IFDipComponent#handleFocus(int)
     */
    public void handleFocus(int id) {
        if (isDipBound()) {
            if (id == FocusEvent.FOCUS_GAINED) {
                updateDip(this, getDipId(),null);
            }
            else if (id==FocusEvent.FOCUS_LOST) {
                updateDip(this, null,null);
            }
        }
    }
    
         protected boolean isDipBound(){
        if (dipBound==null){
            dipBound=ComponentHelper.isDipEnabled(this);
        }
        return Boolean.TRUE.equals(dipBound);
    }
    /**
     * @see com.calbetra.swing.IFDipComponent#updateDip(java.lang.Object, java.lang.String, java.util.List)
     */
    public void updateDip(Object eventSource, String id,List<String> ids) {
        ComponentHelper.updateDipTree(this,eventSource,id,ids);
    }

}
