/*
 * A combo box bound to a data model field. It reports its value as the selected item (ITEM), as
 * the selected index (INDEX), or as non-blank editor text when editable. setValue loads a model
 * value while valueSetDepth is raised, so fireActionEvent ignores the resulting events. A user
 * selection reaches fireActionEvent at depth zero, which captures the value and, if it differs
 * from the last modelValue, writes it to the field and notifies input listeners. connect,
 * reconnect and disconnect bind and unbind the field by update mode. The box also paints mandatory
 * or imported icons, supports marking and writes a combo-box XML element.
 */
package com.calbetra.swing;

import com.calbetra.marker.ComponentRequest;
import com.calbetra.marker.MarkerUtils;
import com.calbetra.util.AppSettings;
import com.calbetra.util.DateUtils;
import com.calbetra.util.DebugUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.TextUtils;
import com.calbetra.i18n.Messages;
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
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * <code>IFComboBox</code> is a specific combo box that
 * allows to load model-bound values both as list item
 * and list index.<br>
 * <br>
 * It also paints mandatory and imported icons.<br>
 * <br>
 * Editable instances of <code>IFComboBox</code> install a
 * builtin text field in place of the default combobox editor.<br>
 */

public class IFComboBox
	extends JComboBox
	implements IFComponent, ValueChangedListener, Markable {
	public final static int INDEX = 0;
	public final static int ITEM = 1;
	/**
	 * Value last loaded from or committed to the model; the baseline for isValueChanged.
	 */
	protected transient Object modelValue;
	/**
	 * Value most recently captured from the widget; writeModelValue promotes it to modelValue.
	 */
	protected transient Object lastValidValue;
	protected String modelId;
	protected transient ModelField boundModel;
	protected int updateMode;
	protected boolean mandatory = false;
	protected boolean imported = false;
	protected int valueMode = ITEM;
	protected boolean marked = false;
	protected Color unmarkedBackground = null;
	/**
	 * A counter rather than a flag, so nested setValue and addItem calls stay protected until the
	 * outermost one finishes. Above zero, fireActionEvent does nothing, not even for ordinary
	 * action listeners.
	 */
	protected int valueSetDepth = 0; // prevents fire event on internal value changes

	/** --- IFComboBox methods --- */
	/**
	 * Constructs new instance
	 */

	public IFComboBox() {
		super();
		// The debug listener is installed only if debug logging is on at construction time.
		initDebugMenu();
	}

	/**
	 * Constructs new instance
	 */

	public IFComboBox(Object[] objects) {
		super(objects);
		initDebugMenu();
	}

	/**
	 * Constructs new instance
	 */

	public IFComboBox(Vector vector) {
		super(vector);
		initDebugMenu();
	}

	/**
	 * Constructs new instance
	 */

	public IFComboBox(ComboBoxModel comboboxmodel) {
		super(comboboxmodel);
		initDebugMenu();
	}

	protected void initDebugMenu() {
		if (ErrorLog.isDebugEnabled()) {
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (DebugUtils.isDebugTrigger(e)) {
						Object value = getValue();
						Object item = getSelectedItem();
						// Skipped when either is null, since createValueMenu calls toString on
						// both.
						if (value != null && item != null) {
							createValueMenu(value, item).show(IFComboBox.this, 0, 0);
						}
					}
				}
			});
		}
	}

	/**
	 * Component input listeners
	 */
	public void addInputValueListener(InputValueListener listener) {
		// Input listeners share JComponent's inherited listenerList with the action listeners.
		listenerList.add(InputValueListener.class, listener);
	}

	public void reconnect() {
		if (boundModel != null) {
			// Mode 3 loads the field's current value; the other modes load getValue.
			switch (updateMode) {
				case 1 :
				case 2 :
					setEnabled(IFSwingUtils.isEnabledFor(boundModel));
					setValue(boundModel.getValue());
					break;
				case 3 :
					setEnabled(IFSwingUtils.isEnabledFor(boundModel));
					setValue(boundModel.getCurrentValue());
					boundModel.addValueChangedListener(this);
					break;
				case 4 :
				case 5 :
					setValue(boundModel.getValue());
					break;
				case 6 :
					setValue(boundModel.getValue());
					boundModel.addValueChangedListener(this);
					break;
			}
		}
	}

	public void disconnect() {
		if (boundModel != null) {
			switch (updateMode) {
				case 3 :
				case 6 :
					boundModel.removeValueChangedListener(this);
					break;
			}
		}
	}

	/** Communication methods */

	/**
	 * Cascades fired events setting new value before delivering event
	 */

	public void fireActionEvent() {
		// Programmatic changes and disabled boxes never write back or notify.
		if (valueSetDepth == 0 && isEnabled()) {
			lastValidValue = getValue();
			// With modelValue "A" and the user picking "B", the change is detected and written.
			// writeModelValue then sets modelValue to "B", so a repeated event for "B" is not a
			// change.
			if (isValueChanged()) {
				// Update text.
				if (isEditable() && getEditor() != null) {
					// Resets the editor text to the captured value, shown as "" when null.
					getEditor().setItem(lastValidValue != null ? lastValidValue : "");
				}
				writeModelValue();
				fireInputValueChanged();
			}
			// Ordinary action listeners are notified after the field has been written.
			super.fireActionEvent();
		}
	}

	protected void fireInputValueChanged() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		InputValueEvent event = new InputValueEvent(this);
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == InputValueListener.class) {
				((InputValueListener) listeners[i + 1])
					.inputChanged(event);
			}
		}
	}

	/**
	 * @return the model bound to this combo-box
	 */

	public ComboBoxModel getComboModel() {
		ComboBoxModel model = super.getModel();
		return model;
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
		if (isEditable()) {
			// Editable text field value is a string
			String s = (String) getEditor().getItem();
			if (s == null || s.trim().length() == 0) {
				return null;
			}
			else {
				return s;
			}
		}
		else
			switch (valueMode) {
				case ITEM :
					ComboBoxModel model = getComboModel();
					// An IFComboBoxModel maps the selected item to its model value; otherwise the
					// item itself is used. Both are passed through TextUtils.normalize.
					if (model instanceof IFComboBoxModel) {
						IFComboBoxModel srvModel =
							(IFComboBoxModel) model;
						Object valueToReturn =
							TextUtils.normalize(srvModel.getModelValue());
						return valueToReturn;
					}
					else {
						return TextUtils.normalize(getSelectedItem());
					}
				case INDEX :
					// No selection (-1) gives null; otherwise the index is boxed.
					int index = getSelectedIndex();
					if (index < 0) {
						return null;
					}
					else {
						return new Integer(index);
					}
				default :
					return null;
			}
	}

	public int getValueMode() {
		return valueMode;
	}

	/** Validation methods */

	public boolean inputValid() {
		// Fails only when the box is enabled, mandatory and empty.
		if (isEnabled() && isMandatory()) {
			return (getValue() != null);
		}
		else {
			return true;
		}
	}

	public void internalizeValue() {
		// Same change detection as fireActionEvent, but without the depth and enabled checks, so
		// committing editor text always goes through.
		lastValidValue = getValue();
		if (isValueChanged()) {
			writeModelValue();
			fireInputValueChanged();
		}
	}

	public boolean isMandatory() {
		if ((!mandatory)
			&& (boundModel == null || !boundModel.isRequired())) {
			return false;
		}
		return true;
	}

	public boolean isImported() {
		switch (updateMode) {
			case 3 :
			case 6 :
				// A bound field in modes 3 and 6 owns the flag; without a field the case falls
				// through to the local flag.
				if (boundModel != null) {
					return boundModel.isImported();
				}
			default :
				return imported;
		}
	}

	public void paint(Graphics g) {
		super.paint(g);
		Object val = getValue();
		if (isEnabled()) {
			Icon icon;
			// The mandatory icon needs an enabled, non-editable, empty box; otherwise the imported
			// icon may show instead, never both.
			if (isMandatory() && val == null && !isEditable()) {
				icon = AppSettings.mandatoryIcon();
				if (icon != null) {
					// Vertically centered: for a height of 22 and an icon of 16, y = 3.
					int y = (getSize().height - icon.getIconHeight()) / 2;
					icon.paintIcon(this, g, SwingUtilities.RIGHT, y);
				}
			}
			else if (isImported()) {
				icon = AppSettings.importedIcon();
				if (icon != null) {
					int y = (getSize().height - icon.getIconHeight()) / 2;
					icon.paintIcon(this, g, 2, y);
				}
			}
		}
	}

	public void removeInputValueListener(InputValueListener listener) {
		listenerList.remove(InputValueListener.class, listener);
	}

	/**
	 * Update model to model value if in output mode
	 */

	public void save() {
		if ((updateMode == 2
			|| updateMode == 5)
			&& isEnabled()
			&& boundModel != null) {
			// Writes the last loaded or committed modelValue, not a fresh getValue.
			boundModel.setValue(modelValue);
		}
	}

	/**
	 * Sets the underlying combo box model
	 */

	public void setComboModel(ComboBoxModel model) {
		super.setModel(model);
	}
	/**
	 * Set editable overriden because in this mode combo boxes
	 * always use item mode and display an inner text field
	 */

	public void setEditable(boolean editable) {
		super.setEditable(editable);
		// Editable boxes are forced into ITEM mode and get an IFTextField editor bound to this
		// box. Turning editing off keeps whatever editor is installed.
		if (editable) {
			valueMode = ITEM;
			IFTextField comboField = new IFTextField();
			comboField.setBorder(null);
			comboField.bindTo(this);
			setEditor(comboField);
		}
	}

	/**
	 * Overriden to keep the editor opacity in sync with the enabled state
	 */

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (isEditable()) {
			// Opacity follows enabled state, so a disabled editable box and its editor stop
			// painting their own backgrounds.
			setOpaque(b);
			if (getEditor() != null
				&& getEditor().getEditorComponent() instanceof JComponent) {
				((JComponent) getEditor().getEditorComponent()).setOpaque(b);
			}
		}
	}
	public void setHelpText(String helpText) {
		IFHelp.setHelpText(this, helpText);
	}

	/** Validation methods */

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
		// Passed to the editor only when it is an AbstractTextField.
		if (getEditor() instanceof AbstractTextField) {
			((AbstractTextField) getEditor())
				.setMandatory(mandatory);
		}
		repaint();
	}

	public void setImported(boolean imported) {
		if (getEditor() instanceof AbstractTextField) {
			((AbstractTextField) getEditor())
				.setImported(imported);
		}
		// Captured before the change, so only a visible flip updates the tooltip and repaints.
		boolean oldImported = isImported();
		switch (updateMode) {
			case 3 :
			case 6 :
				// Modes 3 and 6 store the flag on the bound field, or locally when unbound.
				if (boundModel != null) {
					boundModel.setImported(imported);
				}
				else {
					this.imported = imported;
				}
				// To allow the icon to be painted and/or cleared
				if (oldImported != isImported()) {
					updateToolTip();
					repaint();
				}
				break;
			default :
				// In other modes a real change also notifies input listeners, so imported state
				// counts as an input change.
				if (this.imported != imported) {
					this.imported = imported;
					fireInputValueChanged();
					updateToolTip();
					repaint();
				}
		}
	}

	/**
	 * Installs appropriate tool text depending on the current state
	 */

	protected void updateToolTip() {
		if (isImported()) {
			setToolTipText(Messages.getMessage("imported.message"));
		}
		else {
			setToolTipText(null);
		}
	}

	/** Component presentation */

	public void connect(DataModel model) {
		if (updateMode != 0
			&& modelId != null) {
			// An unknown id turns the background red and leaves the box unbound.
			boundModel = model.findField(modelId);
			if (boundModel == null) {
				setBackground(Color.red);
			}
		}
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setUpdateMode(int updateMode) {
		this.updateMode = updateMode;
	}

	/**
	 * Sets the shown value according to the value mode
	 */

	public void setValue(Object val) {
		try {
			// Raised before any selection change, so fireActionEvent ignores events from
			// setSelectedItem or setSelectedIndex. The finally block restores the count even on
			// failure.
			valueSetDepth++;
			Object whatToSetInModel;
			switch (valueMode) {
				case ITEM :
					{
						ComboBoxModel model = getComboModel();
						// A non-editable box with an IFComboBoxModel hands the raw value to the
						// model, which chooses the item. Otherwise the value is stringified and
						// selected as an item, so Integer 5 selects "5".
						if (!isEditable() && model instanceof IFComboBoxModel) {
							// Description mode
							whatToSetInModel = val;
							modelValue = val;
							lastValidValue = val;
							IFComboBoxModel srvModel = (IFComboBoxModel) model;
							srvModel.setModelValue(whatToSetInModel);
						}
						else {
							// Value mode
							whatToSetInModel = (val != null ? val.toString() : null);
							modelValue = whatToSetInModel;
							lastValidValue = whatToSetInModel;
							setSelectedItem(whatToSetInModel);
						}
						// An editable box also shows the loaded value as editor text.
						if (isEditable() && getEditor() != null) {
							getEditor().setItem(modelValue);
						}
						break;
					}
				case INDEX :
					// null clears the selection and a Number selects that index. Other values are
					// parsed: "2" selects index 2, while "x" throws and lands in the catch.
					if (val == null) {
						modelValue = null; // Normalizes everything to pure null
						setSelectedItem(null);
					}
					else if (val instanceof Number) {
						modelValue = val;
						setSelectedIndex(((Number) val).intValue());
					}
					else {
						// Try to convert to Integer from string value
						modelValue = Integer.valueOf(val.toString());
						setSelectedIndex(((Number) modelValue).intValue());
					}
					lastValidValue = modelValue;
					break;
			}
		}
		catch (Throwable e) {
			// Any failure, such as an unparsable index string, clears the selection and both
			// values, then logs the value and mode. Depth is still raised here, so no event
			// escapes.
			setSelectedItem(null);
			modelValue = null;
			lastValidValue = null;
			ErrorLog.logError(
				"IFComboBox.setValue() - Illegal value "
					+ val
					+ " for "
					+ describeValueMode(valueMode));
		}
		finally {
			valueSetDepth--;
		}
	}

	public void setValueMode(int valueMode) {
		this.valueMode = valueMode;
	}

	/** ValueChangedListener's stuff */

	public void valueChanged(ValueChangedEvent event) {
		// Listeners are registered only for a bound field, so boundModel is set when this runs.
		switch (updateMode) {
			case 3 :
				setValue(boundModel.getCurrentValue());
				setEnabled(IFSwingUtils.isEnabledFor(boundModel));
				break;
			case 6 :
				setValue(boundModel.getValue());
				break;
		}
	}

	public boolean isValueChanged() {
		// Null-safe inequality: both null gives false; lastValidValue null with modelValue "A"
		// gives true.
		if (lastValidValue == null) {
			if (modelValue != null) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return !lastValidValue.equals(modelValue);
		}
	}

	/**
	 * For debug purposes
	 */

	public static String describeValueMode(int mode) {
		switch (mode) {
			case INDEX :
				return "INDEX";
			case ITEM :
				return "ITEM";
			default :
				return "UNKNOWN";
		}
	}

	public void writeModelValue() {
		// Commits the captured value, so isValueChanged turns false until the next user change.
		modelValue = lastValidValue;
		if (updateMode == 3
			|| updateMode == 6) {
			if (boundModel != null) {
				// Live modes re-read the widget value rather than using lastValidValue.
				boundModel.setValue(getValue());
			}
		}
		else {
			// Other modes clear the imported flag once a real value is chosen.
			if (isImported() && modelValue != null) {
				setImported(false);
			}
		}
	}

	public boolean showAsMarked(final ComponentRequest request) {
		if (!marked) {
			marked = true;
			unmarkedBackground = getBackground();
			setBackground(AppConfig.markedColor(request.getKey()));
			if (getEditor() instanceof AbstractTextField) {
				((AbstractTextField) getEditor())
					.setBackground(AppConfig.markedEditorBackground());
			}
			// Marking the component and taking focus are deferred to the event queue, so they run
			// after the current event finishes.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					MarkerUtils.mark(IFComboBox.this, request);
					requestFocus();
				}
			});
		}
		return marked;
	}

	public void showAsUnmarked() {
		if (marked) {
			marked = false;
			setBackground(unmarkedBackground);
			if (getEditor() instanceof AbstractTextField) {
				((AbstractTextField) getEditor())
					.setBackground(unmarkedBackground);
			}
			MarkerUtils.unmark();
		}
	}

	/**
	 * Overriden allows to process new values within a protected
	 * block keeping in mind the model values
	 */

	public void addItem(Object object) {
		try {
			// JComboBox may select the first item added to an empty model; raising the depth keeps
			// that from counting as user input.
			valueSetDepth++;
			super.addItem(object);
		}
		finally {
			valueSetDepth--;
		}
	}

	public void writeAttributes(XmlWriter writer) {
		// Unlike the check box, no selection or text attributes are written.
		writer.attribute("model-id", String.valueOf(getModelId()));
		if (isMandatory()) {
			writer.attribute("mandatory", "yes");
		}
		writer.attribute(
			"update-mode",
			writer.toText(getUpdateMode()));
	}

	public void writeXML(XmlWriter writer) {
		writer.startElement("combo-box");
		writeAttributes(writer);
		writer.endElement();
	}

	/**
	 * Sets the horizontal alignment of the list cell renderer
	 */

	public void setAlignment(int align) {
		ListCellRenderer renderer = getRenderer();
		// Renderers not based on BasicComboBoxRenderer are left unchanged.
		if (renderer instanceof BasicComboBoxRenderer) {
			((BasicComboBoxRenderer) renderer).setHorizontalAlignment(align);
		}
	}

	protected void processMouseEvent(MouseEvent e) {
		// A debug trigger is consumed: the normal mouse processing does not run for it.
		if (DebugUtils.isDebugTrigger(e)) {
			createDebugMenu().show(this, e.getX(), e.getY());
		}
		else {
			super.processMouseEvent(e);
		}
	}

	protected JPopupMenu createDebugMenu() {
		JPopupMenu menu = new JPopupMenu();
		menu.add(DebugUtils.debugItem("Model id: ", modelId));
		menu.add(DebugUtils.debugItem("Current value: ", getValue()));
		StringBuffer bf = new StringBuffer("<html><br>State:<table>");
		// XXX add other useful data
		bf
			.append("<tr><td>Last model value</td><td>")
			.append(
				modelValue != null && modelValue instanceof Calendar
					? DateUtils.formatCalendar(modelValue)
					: modelValue)
			.append("</td></tr>")
			.append("<tr><td>Last valid value</td><td>")
			.append(
				lastValidValue != null && lastValidValue instanceof Calendar
					? DateUtils.formatCalendar(lastValidValue)
					: lastValidValue)
			.append("</td></tr>")
			.append("<tr><td>Editable</td><td>")
			.append(isEditable())
			.append("</td></tr>")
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

	protected JPopupMenu createValueMenu(Object value, Object text) {
		JPopupMenu menu = new JPopupMenu();
		// Both arguments must be non-null; initDebugMenu checks this before calling.
		menu.add(DebugUtils.debugItem("Value: ", value.toString()));
		menu.add(DebugUtils.debugItem("Text: ", text.toString()));
		return menu;
	}
}
