package com.calbetra.dom;

import org.w3c.dom.Element;

public class InfoNode extends ValueNode2
{
	public static final String VERSION_TYPE = "version";
	
	
	public InfoNode(Element el)
	{
		super(el);
	}
	
	@Override
	public boolean isRequired()
	{
		return false;
	}

	@Override
	public boolean isDetached()
	{
		return false;
	}	
	
	@Override
	public void initialize()
	{
		String value = getAttribute(ElementAttributes.VALUE_ATTR);
		String version = null;
		
		if ("osname".equals(value))
			version = System.getProperty("os.name");
		else if ("osversion".equals(value))
			version = System.getProperty("os.version");
		else if ("application".equals(value))
			version = getXmlModel().getAppInfo().getApplicationVersion();
		else if ("version".equals(value))
			version = getXmlModel().getAppInfo().getShortVersion();
		else if ("date".equals(value))
			version = getXmlModel().getAppInfo().getCreationDate();
		else if ("jre".equals(value))
			version = System.getProperty("java.version");
		else
			version = getXmlModel().getAppInfo().getApplicationVersion() + " // "
				+ System.getProperty("os.name") + " "
				+ System.getProperty("os.version") + " // JRE "
				+ System.getProperty("java.version");

		// A null result, such as a missing system property, leaves the value unchanged.
		if(version != null) 
			super.updateValue((Object) version,false);
	}
		
	@Override
	public void reset()
	{
	}	

	@Override
	public void beginVisit(NodeVisitor v)
	{
		v.visit(this);
	}
}
