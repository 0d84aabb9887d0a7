/*
 * Check box that binds a Boolean value to a model value container, keeping the value field and the
 * selection state in step. setValue sets the selection from the value, and every setSelected then
 * replaces the value with a Boolean of the selection, so the stored value is a Boolean afterwards.
 * A click syncs the value, writes it to the container in modes 3 and 6, and notifies input-value
 * listeners. save writes in modes 2 and 5, and reconnect and valueChanged carry container values
 * back into the box.
 */
package com.calbetra.swing;

import com.calbetra.font.PlatformUtils;
import com.calbetra.marking.Marker;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFValueContainer;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.event.EventListenerList;

public class IFCheckBox extends JCheckBox implements IFComponent, ActionListener, ValueChangedListener
{
    protected transient Object value;
    protected String modelId;
    protected transient IFValueContainer valueContainer;
    protected int updateMode;
    protected transient EventListenerList listeners = new EventListenerList();
    protected boolean mandatory = false;
    protected boolean imported = false;
    protected boolean marked = false;
    protected Color savedBackground = null;

    public IFCheckBox()
    {
        addActionListener(this);
    }

    /**
     * The order matters: the value must be rebuilt from the new selection before it is written to
     * the model and before listeners read it.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        syncValueFromSelection();
        writeModelValue();
        fireInputValueChanged();
    }

    public void addInputValueListener(InputValueListener inputvaluelistener)
    {
        listeners.add(InputValueListener.class, inputvaluelistener);
    }

    /**
     * Modes 1 to 3 also take the enabled state from editability, modes 3 and 6 register for change
     * events, and modes 4 and 5 only load the value.
     */
    public void reconnect()
    {
        if(valueContainer == null)
            return;
        switch (updateMode)
        {
            case 1:
            case 2:
                setEnabled(IFSwingUtils.isEditable(valueContainer));
                setValue(valueContainer.getValue());
                break;
            case 3:
                setEnabled(IFSwingUtils.isEditable(valueContainer));
            // Mode 3 falls through here on purpose, so it loads the value and registers as well as
            // updating the enabled state.
            case 6:
                setValue(valueContainer.getValue());
                valueContainer.addValueChangedListener(this);
                break;
            case 4:
            case 5:
                setValue(valueContainer.getValue());
                break;
        }
    }

    public void disconnect()
    {
        if(valueContainer == null)
            return;
        switch (updateMode)
        {
            case 3:
            case 6:
                valueContainer.removeValueChangedListener(this);
                break;
        }
    }

    protected void fireInputValueChanged()
    {
        Object aobj[] = listeners.getListenerList();
        InputValueEvent inputvalueevent = new InputValueEvent(this);
        // The list stores class and listener pairs, so it steps by two from the end and notifies
        // the most recently added listener first, all with one shared event.
        for(int i = aobj.length - 2; i >= 0; i -= 2)
            if(aobj[i] == InputValueListener.class)
                ((InputValueListener)aobj[i + 1]).inputValueChanged(inputvalueevent);

    }

    public String getHelpText()
    {
        return IFHelp.getHelpText(this);
    }

    public String getModelId()
    {
        return modelId;
    }

    public int getUpdateMode()
    {
        return updateMode;
    }

    public Object getValue()
    {
        return value;
    }

    public boolean inputValid()
    {
        return true;
    }

    public void internalizeValue()
    {
    }

    /**
     * The box is mandatory if either its own flag or the container says so.
     */
    public boolean isMandatory()
    {
        return mandatory || valueContainer != null && valueContainer.isMandatory();
    }

    public boolean isImported()
    {
        return imported;
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        // The icon is drawn only for the box's own mandatory flag, not the container's, and only
        // when disabled and unselected, at x 2 and centred: a height of 20 and an icon of 16 gives
        // y 2.
        if(mandatory && !isEnabled() && !isSelected())
        {
            Icon icon = PlatformUtils.getMandatoryIcon();
            if(icon != null)
                icon.paintIcon(this, g, 2, (getSize().height - icon.getIconHeight()) / 2);
        }
    }

    public void removeInputValueListener(InputValueListener inputvaluelistener)
    {
        listeners.remove(InputValueListener.class, inputvaluelistener);
    }

    /**
     * Only modes 2 and 5 write here, and only while enabled, so a disabled box never saves.
     */
    public void save()
    {
        if((updateMode == 2 || updateMode == 5) && isEnabled() && valueContainer != null)
            valueContainer.setValue(value);
    }

    public void setHelpText(String tip)
    {
        IFHelp.setHelpText(this, tip);
    }

    public void setMandatory(boolean b)
    {
        mandatory = b;
        repaint();
    }

    public void setImported(boolean b)
    {
        imported = b;
        repaint();
    }

    public void setMnemonic(int mnemonic)
    {
        if(PlatformUtils.getLookAndFeelType() != 1)
            super.setMnemonic(mnemonic);
    }

    /**
     * The container is looked up whenever a model id is set, but the red background appears only
     * when an update mode is set and no container was found.
     */
    public void connect(IFModel iffield)
    {
        if(modelId != null)
            valueContainer = iffield.getValueContainer(modelId);
        if(updateMode != 0 && valueContainer == null)
            setBackground(Color.red);
    }

    public void setModelId(String s)
    {
        modelId = s;
    }

    /**
     * Every selection change, whether from code or from a click, rebuilds value as a Boolean.
     */
    public void setSelected(boolean flag)
    {
        super.setSelected(flag);
        syncValueFromSelection();
    }

    public void setText(String text)
    {
        int index;
        if(text != null && (index = text.indexOf("_")) != -1 && index < text.length() - 1)
        {
            // Unlike IFButton, the mnemonic character is not upper-cased.
            setMnemonic((int) text.charAt(index + 1));
            text = text.substring(0, index) + text.substring(index + 1, text.length());
        }
        super.setText(text);
    }

    public void setUpdateMode(int i)
    {
        updateMode = i;
    }

    public void setValue(Object obj)
    {
        value = obj;
        updateSelected();
    }

    /**
     * Only Boolean.TRUE selects the box, so null, Boolean.FALSE or a string such as "true" all
     * clear it and leave value as a false Boolean.
     */
    protected void updateSelected()
    {
        setSelected(Boolean.TRUE.equals(value));
    }

    protected void syncValueFromSelection()
    {
        value = new Boolean(isSelected());
    }

    /**
     * In mode 3 the display value is used rather than getValue; valueContainer is not null-checked
     * because only reconnect registers this listener, and only with a container present.
     */
    public void valueChanged(ValueChangedEvent valuechangedevent)
    {
        switch (updateMode)
        {
            case 3:
                setValue(valueContainer.getDisplayValue());
                setEnabled(IFSwingUtils.isEditable(valueContainer));
                break;
            case 6:
                setValue(valueContainer.getValue());
                break;
        }
    }

    /**
     * Only modes 3 and 6 write immediately on each click, and a missing container is skipped.
     */
    public void writeModelValue()
    {
        if((updateMode == 3 || updateMode == 6) && valueContainer != null)
            valueContainer.setValue(value);
    }
    

    public void showAsMarked(Marker xxMarker)
    {
        // The guard keeps a second mark from replacing the saved colour with the marked colour.
        if(!marked)
        {
            savedBackground = getBackground();
            setBackground(BaseApplication.getMarkedColor());
            marked = true;
        }
    }

    /**
     * Restores the colour saved by the first mark, and does nothing if the box is not marked.
     */
    public void showAsUnmarked()
    {
        if(marked)
        {
            setBackground(savedBackground);
            marked = false;
        }
    }
        
}
