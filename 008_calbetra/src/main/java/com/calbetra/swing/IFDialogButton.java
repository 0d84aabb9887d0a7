package com.calbetra.swing;

import com.calbetra.model.BaseApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.util.Log;
import com.calbetra.swing.event.ValueChangedEvent;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
   A Button component designed for use in dialogs.  The focus border
   is disabled by default and can be enabled via setAcceptFocus; the
   view mode switches between "view" and "view_add" to follow the
   value of an optional boolean binding.
 */

public class IFDialogButton extends IFButton implements XmlWritable { 
    /**
       This flag controls whether dialog buttons accept focus and paint
       a focus border; it is set using setAcceptFocus.
    */
    private static boolean acceptFocus = false;

    /**
     * Resolved into binding by connect. A Boolean.TRUE value in the binding switches the button to
     * "view_add".
     */
    protected String bindingName;
    protected ValueModel binding;

    final public static String VIEW = "view";
    final public static String VIEW_ADD = "view_add";    

    public IFDialogButton() {
	setMargin(new Insets(0, 0, 0, 0));
	
	setHorizontalTextPosition(SwingConstants.CENTER);

	//  never act as the default button of the dialog
	setDefaultCapable(false);

	//  by default, do not accept focus or put a border around the
	//  button.  This can be overridden via a call to
	//  setAcceptFocus
	setRequestFocusEnabled(acceptFocus);

	//  apply the shared focus setting
	setFocusEnabled(acceptFocus);

	// setViewMode also applies the focus style, so the button starts out with a border that
	// matches acceptFocus.
	setViewMode(IFDialogButton.VIEW);
	configureSize();
    } 

    /**
       Sets the view mode and chooses a focus style that matches
       the acceptFocus flag.

       @param c the view mode
     */
    @Override
    public void setViewMode(String c) {
	super.setViewMode(c);
	updateFocusStyle();	
    }

    /**
       Updates the focus style to match the current value of the 
       acceptFocus flag.
     */
    protected void updateFocusStyle() {
	// The custom focus border is used only in "view" mode and only when the
	// dialogbutton.focusborder property is "yes". In "view_add" mode the acceptFocus flag decides.
	if (VIEW.equals(getViewMode())
	    && "yes".equals(BaseApplication.getConfigString
			    ("dialogbutton.focusborder"))) {
	    
	    //  overlay with custom focus border
	    setContentAreaFilled(false);
	    setFocusPainted(false);
	    setBorderPainted(true);
	    setBorder(new IFButtonFocusBorder(this));
	}
	else {
	    //  use default Swing focus border if acceptFocus has been turned on
	    setContentAreaFilled(acceptFocus);
	    setBorderPainted(acceptFocus);
	    setFocusPainted(acceptFocus);
	    setBorderStyle(2);
	}
    }

    /**
       Sets the size of the button from the application property
       dialogbutton.defaultsize; values outside 0 to 3 are reported
       and replaced by 1.
     */
    protected void configureSize() {
	// -1 means no usable size yet. A missing property gives 1 without logging. Both "abc" and "5"
	// are logged and give 1. "2" gives 2.
	int size = -1;
	String sizeName = BaseApplication.getConfigString
	    ("dialogbutton.defaultsize");
	if (sizeName != null) {
	    try {
		size = Integer.parseInt(sizeName);
	    }
	    catch (NumberFormatException ex) {
	    }
	    if (size < 0 || size > 3) {
		size = -1;
		Log.error(getClass().getName() + ".configureSize: " 
			      + "application property " 
			      + "IFApplicationProperties.DEFAUTL_DIALOG_BUTTON_SIZE" 
			      + " must be 0, 1, 2 or 3; invalid value found: " 
			      + sizeName);
	    }
	}
	if (size < 0) {
	    size = 1;
	}
	setButtonSize(size);
    }

    /**
       Runtime switch for enabling or disabling dialog button focus,
       shared by all instances of this class.

       @param b if true, dialog buttons accept focus and paint a focus
       border; if false, no focus border will be painted.
     */
    public static void setAcceptFocus(boolean b) {
	// This only takes effect on buttons built later, or on existing buttons the next time
	// setViewMode restyles them.
	acceptFocus = b;
    }

    @Override
    public void writeButtonAttributes(XmlExporter ex) { 
	// The value comes from the shared static flag, so every dialog button exports the same
	// attribute.
	if (acceptFocus) {
	    ex.writeAttribute("accept-focus", "yes"); 
	}
    } 

    public void writeXML(XmlExporter ex) { 
	ex.startTag("dialog-button");
	writeButtonAttributes(ex);
	ex.endEmptyTag();
    }

    public void valueChanged(ValueChangedEvent ev) {
	super.valueChanged(ev);

	//  update view mode 
	refreshView();
	
	//  update visibility
	if (visibilityBinding != null) {
	    setVisible(visibilityBinding.isTrue());
	}
	
    }

    public void connect(ModelContext context) {
	super.connect(context);
	// Only the lookup happens here. The listener is added in reconnect, so both calls are needed
	// before the button follows the binding.
	if (bindingName != null && context != null) {
	    binding = context.findElement(bindingName);
	}
    }    

    public void reconnect() {
	super.reconnect();
	if (binding != null) {
	    // The view mode is refreshed right away so the button shows the current value without
	    // waiting for a change event.
	    binding.addValueChangedListener(this);
	    refreshView();
	}
    }

    public void disconnect() {
	super.disconnect();
	if (binding != null) {
	    binding.removeValueChangedListener(this);
	}
    }

    /**
       True if and only if the current value of the binding is not null
       and equals <code>Boolean.TRUE</code>.
       @return true if the view mode is to be "view_add", otherwise false
     */
    protected boolean isBoundTrue() {
	boolean result = false;
	if (binding != null) {
	    // Only Boolean.TRUE counts. A null value, the string "true" or any other object leaves the
	    // mode at "view".
	    result = Boolean.TRUE.equals(binding.getCurrentValue());
	}
	return result;
    }

    /**
       Updates IFDialogButton's view mode to match the current value of
       the binding.
     */
    protected void refreshView() {
	setAddMode(isBoundTrue());
    }

    /**
       Sets the view mode of the button to 'view_add' if the		
       supplied flag is true, otherwise sets it to 'view'.
     */
    public void setAddMode(boolean flag) {
	if (flag == true) {
	    setViewMode(IFDialogButton.VIEW_ADD);
	} else {
	    setViewMode(IFDialogButton.VIEW);
	}
    }

    public String getBindingName() {
	return bindingName;
    }

    public void setBindingName(String aBindingName) {
	bindingName = aBindingName;
    }

    public void setAction(Action action) {
	// setAction reconfigures the button from the action's properties, so an existing icon is saved
	// and restored. When there is an icon, the action's text is cleared so only the icon shows.
	Icon icon = getIcon();

	super.setAction(action);

	setIcon(icon);
	if (icon != null) {
	    setText("");
	}
    }
}
