/*
 * Describes the bean properties of IFExternalHelpLink for bean introspection, mapping each
 * property name to the getter and setter method names given here.
 */
package com.calbetra.swing;

import com.calbetra.util.Log;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class IFExternalHelpLinkBeanInfo extends SimpleBeanInfo {

    public PropertyDescriptor[] getPropertyDescriptors() {
	PropertyDescriptor[] descriptorList = null;

	try {
	    descriptorList = new PropertyDescriptor[] { 
		new PropertyDescriptor("link", IFExternalHelpLink.class, "getLink", "setLink"),
		new PropertyDescriptor("text", IFExternalHelpLink.class, "getText", "setText"),
		new PropertyDescriptor("textFontFamily", IFExternalHelpLink.class, 
				       "getTextFontFamily", "setTextFontFamily"),
		new PropertyDescriptor("textFontSize", IFExternalHelpLink.class, 
				       "getTextFontSize", "setTextFontSize"),
		new PropertyDescriptor("textFontWeight", IFExternalHelpLink.class, 
				       "getTextFontWeight", "setTextFontWeight"),
		new PropertyDescriptor("textFontStyle", IFExternalHelpLink.class, 
				       "getTextFontStyle", "setTextFontStyle"),
		new PropertyDescriptor("textColor", IFExternalHelpLink.class, 
				       "getTextColor", "setTextColor")
	    };
	} catch (Exception e) {
	    // If any descriptor cannot be built, the error is logged and null is returned, which tells
	    // bean introspection to fall back to its own analysis of the class.
	    Log.error("IFExternalHelpLinkBeanInfo - getPropertyDescriptors():");
	    e.printStackTrace();

	    return null;
	}

	return descriptorList;
    }

}
