/*
 * Gives JavaBeans introspection seven properties of IFExternalHelpLink, each with explicitly named
 * getter and setter methods.
 */
package com.calbetra.swing;

import com.calbetra.util.ErrorLog;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class IFExternalHelpLinkBeanInfo extends SimpleBeanInfo
{
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try {
            // Each descriptor fails with an IntrospectionException if its named method cannot be
            // found, and one failure discards the whole array.
            return new PropertyDescriptor[] {
                new PropertyDescriptor("link",
                                       IFExternalHelpLink.class, "getLink", "setLink"),
                new PropertyDescriptor("text", 
                                       IFExternalHelpLink.class, "getText", "setText"),
                new PropertyDescriptor("textFontFamily", 
                                       IFExternalHelpLink.class, "getTextFontFamily", "setTextFontFamily"),
                new PropertyDescriptor("textFontSize", 
                                       IFExternalHelpLink.class, "getTextFontSize", "setTextFontSize"),
                new PropertyDescriptor("textFontWeight", 
                                       IFExternalHelpLink.class, "getTextFontWeight", "setTextFontWeight"),
                new PropertyDescriptor("textFontStyle", 
                                       IFExternalHelpLink.class, "getTextFontStyle", "setTextFontStyle"),
                new PropertyDescriptor("textColor", 
                                       IFExternalHelpLink.class, "getTextColor", "setTextColor")

            };
        } catch(Exception e) {
            ErrorLog.logError("IFExternalHelpLinkBeanInfo - getPropertyDescriptors():");
            e.printStackTrace();
            // A null result tells the Introspector that no explicit descriptors exist, so it falls
            // back to reflection; the error is logged and the stack trace printed first.
            return null;
        }
    }    
}
