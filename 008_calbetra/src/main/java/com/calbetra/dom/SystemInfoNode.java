/*
 * A read-only string node whose value is filled in once, during init. The value attribute picks
 * one fact: operating system name or version or the Java version from system properties, or the
 * application version, short version or creation date from the model's application. Any other key,
 * including an absent one, produces a combined summary line.
 */
package com.calbetra.dom;

import org.w3c.dom.Element;

public class SystemInfoNode extends StringNode {
    
    public static final String VERSION_KEY = "version";
    
    public SystemInfoNode(Element element) {
        super(element);
    }
    
    /**
     * Never else-enabled and never editable, so the value can only come from init.
     */
    @Override
    public boolean isElseEnabled() {
        return false;
    }
    
    @Override
    public boolean isEditable(){
        return false;
    }
    
    @Override
    public void init() {
        String key = getAttribute(AttributeNames.VALUE_ATTR);
        String value = null;
       
        // For example, the key "jre" yields the java.version system property.
        if("osname".equals(key)) {
            value = System.getProperty("os.name");
       
        } else if("osversion".equals(key)) {
            value = System.getProperty("os.version");
       
        } else if("application".equals(key)) {
            value = getModel().getApplication().getApplicationVersion();
       
        } else if(VERSION_KEY.equals(key)) {
            value = getModel().getApplication().getShortVersion();
       
        } else if("date".equals(key)) {
            value = getModel().getApplication().getCreationDate();
       
        } else if("jre".equals(key)) {
            value = System.getProperty("java.version");
       
        } else {
            // Format: application version, " // ", OS name and version separated by a space, " //
            // JRE ", then the Java version.
            value = getModel().getApplication().getApplicationVersion()+" // "+System.getProperty("os.name")+" "+System.getProperty("os.version")+" // JRE "+System.getProperty("java.version");
       
        }
       
        // A null result, such as a missing property, leaves the node's value unchanged.
        if(value != null)
            super.applyValue((Object) value, false);
    }

    /**
     * No preparation step; all work happens in init.
     */
    @Override
    public void prepare() {}

    @Override
    public void beginVisit(NodeVisitor nv) {
        nv.visit(this);
    }
}
