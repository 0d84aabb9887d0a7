/*
 * Fills a read-only node with runtime information chosen by its value attribute: OS name or
 * version, application version, short version, creation date or JRE version. Any other key,
 * including a missing one, gives a combined "app // os version // JRE x" string. The text is
 * computed in init and stored through applyValue.
 */
package com.calbetra.dom;

import org.w3c.dom.Element;

public class InfoNode extends SystemInfoNode
{
	public static final String VERSION_TYPE = "version";
	
	
	public InfoNode(Element el)
	{
		super(el);
	}
	
	@Override
	public boolean isElseEnabled()
	{
		return false;
	}

	@Override
	public boolean isEditable()
	{
		return false;
	}	
	
	@Override
	public void init()
	{
		String value = getAttribute(ElementAttributes.VALUE_ATTR);
		String version = null;
		
		if ("osname".equals(value))
			version = System.getProperty("os.name");
		else if ("osversion".equals(value))
			version = System.getProperty("os.version");
		else if ("application".equals(value))
			version = getModel().getApplication().getApplicationVersion();
		else if ("version".equals(value))
			version = getModel().getApplication().getShortVersion();
		else if ("date".equals(value))
			version = getModel().getApplication().getCreationDate();
		else if ("jre".equals(value))
			version = System.getProperty("java.version");
		else
			version = getModel().getApplication().getApplicationVersion() + " // "
				+ System.getProperty("os.name") + " "
				+ System.getProperty("os.version") + " // JRE "
				+ System.getProperty("java.version");

		// Every branch assigns a value, so version is null only when the chosen getter or system
		// property returns null; then nothing is stored.
		if(version != null) 
			super.applyValue(version,false);
	}
		
	@Override
	public void prepare()
	{
	}	

	@Override
	public void beginVisit(NodeVisitor v)
	{
		v.visit(this);
	}
}
