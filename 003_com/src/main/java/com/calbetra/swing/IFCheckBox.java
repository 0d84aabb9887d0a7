/*
 * A JCheckBox whose Boolean value follows its selection and is bound to a ValueModel according to
 * an update mode. A click runs actionPerformed, which takes the value from the selection, writes
 * it to the model in modes 3 and 6, then notifies InputValueListeners. Model changes come back
 * through valueChanged for those two modes, and save writes the value in modes 2 and 5. connect
 * must run before reconnect, which loads the value and may register the listener that disconnect
 * removes.
 */
package com.calbetra.swing;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.PlatformUtils;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.swing.xml.XmlExporter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.event.EventListenerList;

public class IFCheckBox extends JCheckBox
        implements IFComponent, ActionListener, ValueChangedListener, XmlWritable {

    protected transient Object value;
    protected String modelId;
    protected transient ValueModel valueContainer;
    protected String dipId;
    protected int updateMode;
    /**
     * Holds the InputValueListeners notified after each click.
     */
    protected transient EventListenerList listeners = new EventListenerList();
    protected boolean mandatory = false;
    protected boolean imported = false;
    protected boolean marked = false;
    /**
     * The background saved by the first showAsMarked and restored by showAsUnmarked.
     */
    protected Color savedBackground = null;

    public IFCheckBox() {
        addActionListener(this);
    }

    /**
     * Order matters: value must be refreshed from the new selection before it is written to the
     * model and before listeners read it.
     */
    public void actionPerformed(ActionEvent event) {
        updateValueFromSelection();
        writeModelValue();
        fireInputValueChanged();
    }

    public void addInputValueListener(InputValueListener listener) {
        listeners.add(InputValueListener.class, listener);
    }

    public void reconnect() {
        if (valueContainer != null) {
            // Cases fall through. Modes 1 and 2 take the enabled state and then, like 4 and 5, the
            // current value. Mode 3 takes the enabled state and then, like 6, the value and a
            // change listener.
            switch (updateMode) {
                case 1:
                case 2:
                    setEnabled(IFSwingUtils.isBindingEnabled(valueContainer));
                case 4:
                case 5:
                    setValue(valueContainer.getCurrentValue());
                    break;
                case 3:
                    setEnabled(IFSwingUtils.isBindingEnabled(valueContainer));
                case 6:
                    setValue(valueContainer.getCurrentValue());
                    valueContainer.addValueChangedListener(this);
                    break;
            }
        }
    }

    public void disconnect() {
        if (valueContainer != null) {
            switch (updateMode) {
                case 3:
                case 6:
                    valueContainer.removeValueChangedListener(this);
                    break;
            }
        }
    }

    protected void fireInputValueChanged() {
        Object listen[] = listeners.getListenerList();
        InputValueEvent event = new InputValueEvent(this);

        // Entries come as class and listener pairs and are walked from the end, so the most
        // recently added listener is notified first. All listeners share one event.
        for (int i = listen.length - 2; i >= 0; i -= 2) {
            if (listen[i] == InputValueListener.class)
                ((InputValueListener) listen[i + 1]).inputValueChanged(event);
        }
    }

    public String getHelpText() {
        return IFHelp.getHelpId(this);
    }

    public String getModelId() {
        return modelId;
    }

    public int getUpdateMode() {
        return updateMode;
    }

    public Object getValue() {
        return value;
    }

    public boolean inputValid() {
        return (true);
    }

    public void internalizeValue() {
    }

    public boolean isMandatory() {
        // A calculated model value also counts as mandatory, but only the mandatory flag drives
        // the painted marker.
        return mandatory || (valueContainer != null && valueContainer.isCalculated());
    }

    public boolean isImported() {
        return imported;
    }

    public boolean isDisplayingMandatory() {
        return mandatory && !isEnabled() && !isSelected();
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (mandatory && !isEnabled() && !isSelected()) {
            Icon mi = PlatformUtils.getMandatoryIcon();
            if (mi != null)
                mi.paintIcon(this, g, 2, (getSize().height - mi.getIconHeight()) / 2);
        }
    }

    public void removeInputValueListener(InputValueListener listener) {
        listeners.remove(InputValueListener.class, listener);
    }

    public void save() {
        // Only modes 2 and 5 write here, and only while enabled and bound; modes 3 and 6 write on
        // each click instead.
        if ((updateMode == 2) || (updateMode == 5))
            if (isEnabled() && (valueContainer != null)) valueContainer.setValue2(value);
    }

    public void setHelpText(String text) {
        IFHelp.setHelpId(this, text);
    }

    public void setMandatory(boolean flag) {
        mandatory = flag;
        repaint();
    }

    public void setImported(boolean flag) {
        imported = flag;
        repaint();
    }

    public void setMnemonic(int key) {
        if (PlatformUtils.getPlatformType() != 1) {
            super.setMnemonic(key);
        }
    }

    public void connect(ModelContext model) {
        // Unlike IFButton, the lookup runs whenever a model id is set. The red background marks a
        // box that has an update mode but no model.
        if (modelId != null)
            valueContainer = model.findElement(modelId);
        if ((updateMode != 0) && (valueContainer == null))
            setBackground(Color.red);
    }

    public void setModelId(String id) {
        modelId = id;
    }

    public String getDipId() {
        return dipId;
    }

    public void setDipId(String id) {
        dipId = id;
    }

    public void setSelected(boolean flag) {
        // Keeps value in step with the selection for calls from code as well as for clicks.
        super.setSelected(flag);
        updateValueFromSelection();
    }

    public void setText(String text) {
        if (text != null) {
            int idx = text.indexOf("_");
            if ((idx != -1) && (idx < text.length() - 1)) {
                setMnemonic(text.charAt(idx + 1));
                text = text.substring(0, idx) + text.substring(idx + 1, text.length());
            }
        }
        super.setText(text);
    }

    public void setUpdateMode(int updateMode) {
        this.updateMode = updateMode;
    }

    public void setValue(Object value) {
        this.value = value;
        // setSelected turns value back into a Boolean of the selection. Only Boolean.TRUE selects
        // the box; anything else, such as null, leaves value as Boolean.FALSE.
        updateSelectionFromValue();
    }

    protected void updateSelectionFromValue() {
        setSelected(Boolean.TRUE.equals(value));
    }

    protected void updateValueFromSelection() {
        value = new Boolean(isSelected());
    }

    public void valueChanged(ValueChangedEvent e) {
        // Only modes 3 and 6 react. Mode 3 takes the model's minimum value and refreshes the
        // enabled state; mode 6 takes the current value.
        switch (updateMode) {
            case 3:
                setValue(valueContainer.getMinValue());
                setEnabled(IFSwingUtils.isBindingEnabled(valueContainer));
                break;
            case 6:
                setValue(valueContainer.getCurrentValue());
                break;
        }
    }

    public void writeModelValue() {
        if ((updateMode == 3) || (updateMode == 6))
            if (valueContainer != null) valueContainer.setValue2(value);
    }

    public boolean showAsMarked(TooltipSpec mark) {
        if (!marked) {
            // Only the first mark saves the background, so repeated marks keep the original
            // colour; true is always returned.
            savedBackground = getBackground();
            setBackground(BaseApplication.getDefaultMarkedColor());
            marked = true;
        }
        return marked;
    }

    public void showAsUnmarked() {
        if (marked) {
            setBackground(savedBackground);
            marked = false;
        }
    }

    public void writeAttributes(XmlExporter writer) {
        // String.valueOf writes "null" when there is no model id. mandatory appears only when
        // true, and update-mode is always written.
        writer.writeAttribute("model-id", String.valueOf(getModelId()));
        writer.writeAttribute("selected", writer.booleanToString(isSelected()));
        if (isMandatory())
            writer.writeAttribute("mandatory", "yes");
        writer.writeAttribute("update-mode", writer.updateModeToString(getUpdateMode()));
        if (getText() != null)
            writer.writeAttribute("text", getText());
    }

    public void writeXML(XmlExporter writer) {
        writer.startTag("check-box");
        writeAttributes(writer);
        writer.endEmptyTag();
    }
}
