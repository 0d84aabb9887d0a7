/*
 * A flat dialog button whose icon switches between "view" and "view_add" to follow a Boolean field
 * of the model, which is named by modelKey. connect looks the field up, reconnect listens to it
 * and refreshes the icon, and disconnect stops listening, so setModelKey has to be called before
 * connect.
 */
package com.calbetra.swing;

import com.calbetra.model.DataModel;
import com.calbetra.model.ModelField;
import com.calbetra.swing.xml.Markable;
import com.calbetra.swing.xml.XmlWriter;
import com.calbetra.swing.event.ValueChangedEvent;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;

public class IFDialogButton extends IFButton implements Markable
{
    /**
     * Static and read when each button is built, so it affects only buttons created afterwards;
     * with false the button takes no focus and paints no border or background.
     */
    private static boolean acceptFocus=false;
    
    protected String  modelKey;
    protected ModelField modelBinding;
    
    public final static String VIEW_ICON="view";
    public final static String VIEW_ADD_ICON="view_add";

    /** Creates a new instance of IFDialogButton */
    public IFDialogButton()
    {
	setMargin(new Insets(0,0,0,0));
	setHorizontalTextPosition(AbstractButton.CENTER);
	setDefaultCapable(false);
	setRequestFocusEnabled(acceptFocus);
	setFocusHighlightEnabled(acceptFocus);
	setFocusPainted(acceptFocus);
	setBorderPainted(acceptFocus);
	setContentAreaFilled(acceptFocus);
	setIconName(VIEW_ICON);
	setIconPosition(1);
	setIconStyle(2);
    }
    public static void setAcceptFocus(boolean accept)
    {
	acceptFocus=accept;
    }

    /**
     * Writes the current static setting, not the value in force when this button was created.
     */
    public void writeAttributes(XmlWriter xmlWriter)
    {
	if (acceptFocus)
	    xmlWriter.writeAttribute("accept-focus", "yes");
    }
    public void writeXML(XmlWriter xmlWriter)
    {
	xmlWriter.startElement("dialog-button");
	writeAttributes(xmlWriter);
	xmlWriter.endEmptyElement();
    }

    /**
     * Refreshes the icon and, when a visibility binding exists, the visibility on every value
     * change.
     */
    public void valueChanged(ValueChangedEvent e)
    {
	super.valueChanged(e);
	updateIcon();
	if (visibilityBinding!=null)
	    setVisible(visibilityBinding.getBooleanValue());
    }
    /**
     * Leaves modelBinding unchanged when modelKey or the model is null.
     */
    public void connect(DataModel model)
    {
	super.connect(model);
	if (modelKey!=null&&model!=null)
	{
	    modelBinding=model.getField(modelKey);
	}
    }
    public void reconnect()
    {
	super.reconnect();
	if (modelBinding!=null)
	{
	    modelBinding.addListener(this);
	    updateIcon();
	}
    }
    public void disconnect()
    {
	super.disconnect();
	if (modelBinding!=null)
	{
	    modelBinding.removeListener(this);
	}
    }
    /**
     * Only a value equal to Boolean.TRUE counts as set; null, FALSE and other types give the plain
     * view icon.
     */
    protected boolean getBoundState()
    {
	if (modelBinding!=null)
	{
	    return Boolean.TRUE.equals(modelBinding.getValue());
	}
	else
	    return false;
    }
    protected void updateIcon()
    {
	setAddIndicator(getBoundState());
    }
    public void setAddIndicator(boolean add)
    {
	if (add)
	    setIconName(VIEW_ADD_ICON);
	else
	    setIconName(VIEW_ICON);
    }
    public String getModelKey()
    {
	return modelKey;
    }

    public void setModelKey(String modelKey)
    {
	this.modelKey = modelKey;
    }
    /**
     * Keeps the icon the button had before the action replaced it, and clears the action's text
     * when there is such an icon, so the button stays icon-only.
     */
    public void setAction(Action a)
    {
	Icon myIcon=getIcon();
	super.setAction(a);
	setIcon(myIcon);
	if (myIcon!=null)
	    setText("");
    }
}
