/*
 * Reads version and year data from model contexts and finds DOM ancestors. getVersionString first
 * strips ExtendedFormData wrappers. It then returns the version attribute of the first meta
 * element for a DOM-backed context, or the app name plus the prefs name for a preferences model.
 * parseYear extracts the first run of digits from that string, and getYear and getConfigSuffix
 * chain the two.
 */
package com.calbetra.util;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.TreeNode;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.preferences.BasePreferencesModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MetaUtils 
{
	/**
	 * Captures the first run of digits: for "v2012.1", the lazy prefix takes "v" and the group
	 * gets "2012"; a string with no digits does not match.
	 */
	protected static final Pattern VERSION_PATTERN = Pattern.compile("^\\D*?(\\d+)\\D?.*$");

	private MetaUtils()
	{
	}

    public static TreeNode findAncestorNode(Element element, String tagName)
    {
        Node node;

        if (tagName == null)
        {
        	Log.error(MetaUtils.class.getName() + ".getAncestorNode(String): parameter 'tag' cannot be null");
            return null;
        }

        // The search starts at the parent, so element itself is never returned, and element must
        // be non-null.
        node = element;
        do
        {
			node = node.getParentNode();
		}
        while (node != null && !(node instanceof Element && tagName.equals(((Element)node).getTagName())));
			
        // Null when no ancestor has the tag.
        return (node == null) ? null : IFNodeFactory.getUserObject2((Element)node);
    }

	/** As getVersionString. */
	public static String getMetaversion(ModelContext context) { return getVersionString(context); }

	public static String getVersionString(ModelContext context)
	{
		String ret = null;
		while (context != null && context instanceof ExtendedFormData)
		{
			context = ((ExtendedFormData)context).getWrapped();
		}
		if (context != null)
		{
			if (context instanceof DomNode)
			{
		        Element docElem = ((DomNode)context).getElement();
		        if (docElem != null)
				{
			        // Takes the first meta element in document order anywhere below the document
			        // element; if it lacks a version attribute, DOM returns "", which parseYear
			        // reports as -1.
			        NodeList meta = docElem.getElementsByTagName("meta");
			        if (meta != null)
					{
			            Node nd = meta.item(0);
			            if (nd != null && nd instanceof Element)
						    ret = ((Element)nd).getAttribute("version");
					}
				}
			}
			else if (context instanceof BasePreferencesModel)
			{
				BasePreferencesModel pm = (BasePreferencesModel)context;
				ret = pm.getAppName() + pm.getPrefsName();
			}
		}
		return ret;
	}

	public static int parseYear(String versionString)
	{
		int ret = -1;
		if (versionString == null)
			return ret;
		try
		{
			Matcher match = VERSION_PATTERN.matcher(versionString);
			if (match.matches() && match.groupCount() > 0)
			{
				// A digit run too long for an int throws NumberFormatException here, which is
				// logged and leaves -1.
				ret = Integer.parseInt(match.group(1));
			}
			else
				throw new NumberFormatException(versionString);
		}
		catch (NumberFormatException ex)
		{
			Log.errorWithCause(Log.callerSignature(null, "metaVersion", versionString) + ": cannot extract year from " + versionString, ex);
		}
		return ret;
	}
	
	public static int getYear(ModelContext context)
	{
		return parseYear(getVersionString(context));
	}
	
	/**
	 * Suffix of the year-specific configuration resources of the document (its tax year, e.g.
	 * "2012"), or null when the document carries no year.
	 */
	public static String getConfigSuffix(ModelContext context)
	{
		int year = getYear(context);
		// Both -1 (no year found) and 0 map to null.
		return year > 0 ? String.valueOf(year) : null;
	}
	
	public static ModelContext unwrap(ModelContext context)
	{
		while (context != null && context instanceof ExtendedFormData)
		{
			context = ((ExtendedFormData)context).getWrapped();
		}
		return context;
	}
}
