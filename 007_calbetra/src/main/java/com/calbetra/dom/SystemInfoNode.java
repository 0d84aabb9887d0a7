/*
 * Read-only node whose value is filled on load from runtime and application facts chosen by its
 * value attribute. It reports no content, is never enabled and writes nothing back to the DOM.
 */
package com.calbetra.dom;

import org.w3c.dom.Element;

public class SystemInfoNode extends ValueNode {
	
	public static final String VERSION_TAG = "version";

	public SystemInfoNode(Element element){
		super(element);
	}	
	
	public boolean hasContent() {
		return false;
	}
	
	public boolean isEnabled(){
		return false;	
	}
	
	public void loadFromDOM() {
		String fieldName = getAttribute(AttributeNames.VALUE_ATTR);
		String value = null;
		if("osname".equals(fieldName)){
			value = System.getProperty("os.name");
		}
		else if("osversion".equals(fieldName)){
			value	= System.getProperty("os.version");
		}
		else if("application".equals(fieldName)){
			value = getModel().getApplication().getApplicationVersion();
		}
		else if("version".equals(fieldName)){
			value = getModel().getApplication().getShortVersion();
		}
		else if("date".equals(fieldName)){
			value = getModel().getApplication().getCreationDate();
		}
		else if("jre".equals(fieldName)){
			value = System.getProperty("java.version");
		}
		else{
			value = getModel().getApplication().getApplicationVersion() + " // "+
			System.getProperty("os.name") + " " +
			System.getProperty("os.version") + " // " +
			"JRE "+System.getProperty("java.version");
		}
		
		// Only a non-null value replaces the text, so a null from the application leaves the
		// previous text in place.
		if(value != null){
			super.setValueText(value, false);
		}
	}
	
	public void saveToDOM(){
		// do nothing
	}

	public void beginVisit(NodeVisitor v) {
		v.visit(this);
	}
	
}
