/*
 * Holds a string value for a document node, treating blank text as no value. init reads the raw
 * text trimmed. When the element has an init attribute and the model is subordinate, init instead
 * evaluates that expression and converts the result to a string. isElseEnabled decides whether the
 * node counts as having content.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;

import org.w3c.dom.Element;

/**
 * Value node holding a string.
 */
public class StringNode extends ExpressionValue
{
	public final static String STRING_TYPE = "string";

	public StringNode(Element attachedTo) 
	{
		super(attachedTo);
		value = null;
	}

	/** 
	 * Parses a string and returns its trimmed value, or null if empty
	 */
	public static Object parseString( String rawValue ) 
	{
		try
		{
			// " abc " gives "abc", while "   " and "" give null.
			if (rawValue==null) return null;
			String trimmed = rawValue.trim();
			if (trimmed.length()<=0) return null;
			return trimmed;
		}
		catch (Exception e) 
		{
			return null;
		}
	}

	public static String toStringOrNull( Object aValue )
	{
		// Unlike parseString, this neither trims nor maps blank text to null.
		if ( aValue!=null ) 
		{
			return String.valueOf(aValue);
		}
		return null;
	}

	public boolean isElseEnabled() 
	{
		// ignore-content="yes" means no content at all; otherwise the current value is trimmed,
		// and a blank one counts as absent.
		if ("yes".equals(getAttribute("ignore-content"))) return false;
		String currentStringValue = (String)getCurrentValue();
		if (currentStringValue != null)
		{
			currentStringValue = (String)getCurrentValue();
			currentStringValue = currentStringValue.trim();
			if (currentStringValue.length() <= 0) currentStringValue = null;
		}
		// A visible node that cannot be edited counts as having content only when its max value is
		// non-blank; in every other case only a non-blank current value counts.
		if (!isHidden() && !isEditable())
		{
			Object maxVal = getMaxValue();
			if ((maxVal != null) && maxVal instanceof String) maxVal = ((String)maxVal).trim();
			if (("".equals(maxVal) || (maxVal == null)))
			{
				return false;
			}
			return true;
		}
		if (currentStringValue != null)
		{
			return true;
		}
		return false;
	}

	/** A blank string is no value, as read (parseString): written where none is held, it is no change. */
	protected void applyValue(Object newValue, boolean userModification)
	{
		// When a value is already held, blank input still passes to the superclass and so can
		// replace it.
		if (value == null && newValue != null && parseString(newValue.toString()) == null)
			return;
		super.applyValue(newValue, userModification);
	}

	protected Object convertValue(Object aValue)
	{
		// Any object becomes its toString text, and null stays null.
		if ( aValue!=null ) return aValue.toString();
		return null;
	}

	public void init()
	{
		super.init();
		// The trimmed raw text is the default, and the init expression replaces it only in a
		// subordinate model.
		Object val = parseString(getRawValue());
		if (hasAttribute("init"))
		{
			XmlDocumentModel model = (XmlDocumentModel)getModel();
			if (model.isSubordinate())
			{
				ExpressionParser parser = new ExpressionParser(model, this);
				val = convertValue(parser.parse(getAttribute("init"), false).eval());
			}
		}
		setRawValue2(val);
	}

	public String getLabel()
	{
		return STRING_TYPE;
	}

	public void beginVisit(NodeVisitor v) 
	{
		v.visit(this);
	}
}
