/*
 * A Swing check box that mirrors one field of a data model. Its value is a Boolean, or, once a
 * selected value is set, either that object or null. connect looks up the field by id. reconnect
 * copies the field's value and enabled state into the box, and in modes 3 and 6 registers for
 * change events, which disconnect removes. A user click runs actionPerformed, which derives the
 * value from the selection, writes it to the field in modes 3 and 6 and notifies input listeners.
 * In modes 2 and 5 the value goes back only through save.
 */
package com.calbetra.swing;

import com.calbetra.marker.ComponentRequest;
import com.calbetra.util.AppSettings;
import com.calbetra.util.DebugUtils;
import com.calbetra.model.AppConfig;
import com.calbetra.model.DataModel;
import com.calbetra.model.ModelField;
import com.calbetra.swing.support.Markable;
import com.calbetra.swing.support.XmlWriter;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.EventListenerList;

public class IFCheckBox extends JCheckBox
	implements IFComponent, ActionListener,
	ValueChangedListener, Markable {
	/**
	 * Value in model terms: Boolean.TRUE or FALSE when selectedValue is null, otherwise
	 * selectedValue when checked and null when unchecked.
	 */
	protected transient Object value;
	protected String modelId;
	protected transient ModelField boundModel;
	/**
	 * Mode 0 leaves the box unbound, because connect skips it; modes 1 to 6 decide which of
	 * reconnect, save, writeModelValue and valueChanged act.
	 */
	protected int updateMode;
	protected transient EventListenerList inputListenerList = new EventListenerList();
	protected boolean mandatory = false;
	protected boolean imported = false;
	protected boolean marked = false;
	/**
	 * Saved by the first showAsMarked and restored by showAsUnmarked.
	 */
	protected Color unmarkedBackground = null;
	/**
	 * When non-null, the object that the checked state stands for in the model.
	 */
	protected Object selectedValue = null;

	/**
	 * Defines when to show the mandatory indicator
	 */
	public enum MandatoryMode {
		ALWAYS,
		WHEN_DISABLED_AND_UNSELECTED
	}

	protected MandatoryMode mandatoryMode = MandatoryMode.WHEN_DISABLED_AND_UNSELECTED;

	/**
	 * Constructs new instance
	 */
	public IFCheckBox() {
		super();
		// Registers itself so every user toggle passes through actionPerformed.
		addActionListener(this);
	}

	/** ActionListener's stuff */

	public void actionPerformed(ActionEvent e) {
		// The value must be derived first, because writeModelValue reads it and listeners should
		// see the written value.
		updateValueFromSelection();
		writeModelValue();
		fireInputValueChanged();
	}

	/** Component input listeners */

	public void addInputValueListener(InputValueListener listener) {
		inputListenerList.add(InputValueListener.class, listener);
	}

	public void reconnect() {
		if (boundModel != null) {
			// Modes 1 and 2 refresh enabled state and value once; mode 3 also listens; mode 6
			// listens without touching enabled state; modes 4 and 5 only load the value; any other
			// mode does nothing.
			switch (updateMode) {
				case 1 :
				case 2 :
					setEnabled(IFSwingUtils.isEnabledFor(boundModel));
					setValue(boundModel.getValue());
					break;
				case 3 :
					setEnabled(IFSwingUtils.isEnabledFor(boundModel));
					// explicit fall-through
				case 6 :
					setValue(boundModel.getValue());
					boundModel.addValueChangedListener(this);
					break;
				case 4 :
				case 5 :
					setValue(boundModel.getValue());
					break;
			}
		}
	}

	public void disconnect() {
		if (boundModel != null) {
			switch (updateMode) {
				case 3 :
				case 6 :
					// Only modes 3 and 6 registered a listener in reconnect, so only they remove
					// one.
					boundModel.removeValueChangedListener(this);
					break;
			}
		}
	}

	protected void fireInputValueChanged() {
		Object[] listeners = inputListenerList.getListenerList();
		InputValueEvent event = new InputValueEvent(this);
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == InputValueListener.class) {
				((InputValueListener) listeners[i + 1])
					.inputChanged(event);
			}
		}
	}

	public String getHelpText() {
		return IFHelp.getHelpText(this);
	}

	public String getModelId() {
		return modelId;
	}

	public int getUpdateMode() {
		return updateMode;
	}

	/** Value methods */

	public Object getValue() {
		return value;
	}

	/** Validation methods */

	public boolean inputValid() {
		return true;
	}

	public void internalizeValue() {
		// No edit mode to transfer from
	}

	public boolean isMandatory() {
		// Mandatory when the local flag is set or the bound field reports itself required.
		if ((!mandatory)
			&& (boundModel == null || !boundModel.isRequired())) {
			return false;
		}
		return true;
	}

	public boolean isImported() {
		return imported;
	}

	public void paint(Graphics g) {
		super.paint(g);
		// Only the local flag is checked, so a field that is merely required draws no icon here.
		// In the default mode the icon shows only while the box is disabled and unchecked.
		if (mandatory
			&& (mandatoryMode == MandatoryMode.ALWAYS || (!isEnabled() && !isSelected()))) {
			Icon icon = AppSettings.mandatoryIcon();
			if (icon != null) {
				// Centers the icon vertically: with a height of 20 and an icon of 12, y = 4, drawn
				// 2 pixels from the left.
				int y = (getSize().height - icon.getIconHeight()) / 2;
				icon.paintIcon(this, g, 2, y);
			}
		}
	}

	public void setMandatoryMode(MandatoryMode mode) {
		mandatoryMode = mode;
	}

	public void removeInputValueListener(InputValueListener listener) {
		inputListenerList.remove(InputValueListener.class, listener);
	}

	public void save() {
		// Output modes write back only on save, and only while enabled and bound.
		if ((updateMode == 2
			|| updateMode == 5)
			&& isEnabled() && boundModel != null) {
			boundModel.setValue(value);
		}
	}

	public void setHelpText(String helpText) {
		IFHelp.setHelpText(this, helpText);
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
		repaint();
	}

	public void setImported(boolean imported) {
		this.imported = imported;
		repaint();
	}

	public void setMnemonic(int mnemonic) {
		// Mnemonic mode 1 suppresses all mnemonics.
		if (AppSettings.getMnemonicMode() != 1) {
			super.setMnemonic(mnemonic);
		}
	}

	public void connect(DataModel model) {
		// With mode 0 or no id the box stays unbound. An unknown id turns the background red and
		// leaves boundModel null, so the later model calls skip.
		if (updateMode != 0
			&& modelId != null) {
			boundModel = model.findField(modelId);
			if (boundModel == null) {
				setBackground(Color.red);
			}
			else {
				setVisible(boundModel.isVisibleInModel());
			}
		}
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	/**
	 * Overriden to keep the value in sync with the selection
	 */

	public void setSelected(boolean b) {
		super.setSelected(b);
		// Programmatic selection also resyncs the value. With selectedValue null, setValue("yes")
		// checks false and so rewrites value to Boolean.FALSE.
		updateValueFromSelection();
	}

	/**
	 * Overriden to support mnemonic extraction
	 */

	public void setText(String text) {
		if (text != null) {
			// "_Save" sets mnemonic 'S' and shows "Save". Only the first underscore counts, and a
			// trailing one, as in "Save_", is kept.
			int index = text.indexOf("_");
			if (index != -1 && index < text.length() - 1) {
				setMnemonic(text.charAt(index + 1));
				text = text.substring(0, index) + text.substring(index + 1, text.length());
			}
		}
		super.setText(text);
	}

	public void setUpdateMode(int updateMode) {
		this.updateMode = updateMode;
	}

	public void setValue(Object val) {
		value = val;
		refreshSelection();
	}

	protected void refreshSelection() {
		// Without a selected value, only Boolean.TRUE checks the box; otherwise it checks when the
		// value equals selectedValue.
		if (selectedValue == null) {
			setSelected(Boolean.TRUE.equals(value));
		}
		else {
			setSelected(selectedValue.equals(value));
		}
	}

	protected void updateValueFromSelection() {
		if (selectedValue == null) {
			value = new Boolean(isSelected());
		}
		else if (isSelected()) {
			value = selectedValue;
		}
		else {
			value = null;
		}
	}

	/** ValueChangedListener's stuff */

	public void valueChanged(ValueChangedEvent event) {
		switch (updateMode) {
			case 3 :
				// Mode 3 reads the current value and re-evaluates enabled state; mode 6 reads the
				// plain value.
				setValue(boundModel.getCurrentValue());
				setEnabled(IFSwingUtils.isEnabledFor(boundModel));
				break;
			case 6 :
				setValue(boundModel.getValue());
				break;
		}
	}

	public void writeModelValue() {
		// Live modes push each user change straight into the field.
		if ((updateMode == 3
			|| updateMode == 6)
			&& boundModel != null) {
			boundModel.setValue(value);
		}
	}

	public boolean showAsMarked(ComponentRequest request) {
		// Only the first call saves the background, so repeated marks keep the original. The
		// result is always true.
		if (!marked) {
			marked = true;
			unmarkedBackground = getBackground();
			setBackground(AppConfig.markedColor(request.getKey()));
		}
		return marked;
	}

	public void showAsUnmarked() {
		if (marked) {
			setBackground(unmarkedBackground);
			marked = false;
		}
	}

	public void writeAttributes(XmlWriter writer) {
		// A null id is written as the text "null".
		writer.attribute("model-id", String.valueOf(getModelId()));
		writer.attribute("selected", writer.toText(isSelected()));
		if (isMandatory()) {
			writer.attribute("mandatory", "yes");
		}
		writer.attribute(
			"update-mode",
			writer.toText(getUpdateMode()));
		if (getText() != null) {
			writer.attribute("text", getText());
		}
	}

	public void writeXML(XmlWriter writer) {
		writer.startElement("check-box");
		writeAttributes(writer);
		writer.endElement();
	}

	protected void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
		// Normal click handling runs first; the debug menu then opens at the pointer.
		if (DebugUtils.isDebugTrigger(e)) {
			createDebugMenu().show(this, e.getX(), e.getY());
		}
	}

	protected JPopupMenu createDebugMenu() {
		JPopupMenu menu = new JPopupMenu();
		menu.add(DebugUtils.debugItem("Model id: ", modelId));
		menu.add(DebugUtils.debugItem("Last model value: ", value));
		StringBuffer bf =
			new StringBuffer("<html><br>State:<table>");
		// XXX add other useful data
		bf
			.append("<tr><td>Mandatory</td><td>")
			.append(isMandatory())
			.append("</td></tr>")
			.append("<tr><td>Visible</td><td>")
			.append(isVisible())
			.append("</td></tr>")
			.append("<tr><td>Imported</td><td>")
			.append(imported)
			.append("</td></tr>")
			.append("</table></html>");
		menu.add(new JMenuItem(bf.toString()));
		return menu;
	}

	/**
	 * Sets the selected value
	 */
	public void setSelectedValue(Object value) {
		// The selection is not refreshed here; the new mapping applies from the next setValue or
		// selection change.
		selectedValue = value;
	}

}
