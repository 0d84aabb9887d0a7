/*
 * Holds a date value as a Calendar. The value is read from the element's dotted day.month.year
 * text, or from an init expression when the model is evaluating. It is written back in the same
 * dotted form. Incoming values of other types are normalized to a Calendar before they are stored.
 */
package com.calbetra.dom;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

import com.calbetra.common.DateParser;
import com.calbetra.common.Log;
import com.calbetra.dom.expressions.ExpressionParser;

/**
 * A node for date values.
 * Values are held as Calendar objects; strings use the
 * dotted notation day.month.year.
 */
public class DateNode extends ValueField {
    public final static String DATE_TYPE = "date";

    public DateNode(Element node) {
        super(node);
    }
    
    /**
     * Returns null for null or blank input, for fewer than three dot-separated parts, or for a
     * non-numeric part, because every exception is swallowed.
     */
    public static Object parseDate(String in) {
        try {
            if (in != null)
                in = in.trim();
            if (in != null && in.length() > 0) {
                StringTokenizer st = new StringTokenizer(in, ".");
                String dayS = st.nextToken();
                String monS = st.nextToken();
                String yearS = st.nextToken();
                
                int day   = Integer.parseInt(dayS);
                int month = Integer.parseInt(monS);
                int year  = Integer.parseInt(yearS);
                
                // GregorianCalendar months are zero-based, so month 3 becomes index 2; the
                // calendar is lenient, so day 32 of month 1 rolls over to day 1 of month 2.
                return new GregorianCalendar(year, month - 1, day);
            }
        } catch (Exception ex) {
        }
        return null;
    }
    
    public static String formatDate(Object o) {
        if (o instanceof Calendar) {
            Calendar cal = (Calendar)o;
            // The month gets its one back, and no field is zero-padded, so day 5 of month 3 prints
            // as "5.3." followed by the year.
            return String.valueOf(cal.get(Calendar.DATE)) + "."
                 + (cal.get(Calendar.MONTH) + 1) + "."
                 + cal.get(Calendar.YEAR);
        }
        return null;
    }
    
    /**
     * Converts a value to a Calendar.
     * Accepts Calendar objects, numbers (milliseconds) and date strings.
     */
    protected Object convertValue(Object value) {
        if (value instanceof Calendar) { // ideal format, nothing to do
            return value;
        }
        else if (value instanceof Number) {
            // A number is taken as milliseconds since the epoch, in the default time zone.
            Calendar cal = new GregorianCalendar();
            Date d = new Date();
            d.setTime(((Number)value).longValue());
            cal.setTime(d);
            return cal;
        }
        else if (value instanceof String) {
            String in = (String) value;
            if (in != null)
                in = in.trim();
            if (in != null && in.length() > 0) {
                return DateParser.parse(in);
            }
            else {
                return null;
            }
        }
        else if (value == null) {
            return null;
        }
        Log.error("DateNode.setValue(): "
                + "value must be Calendar, simple date string or Long");
        return null;
    }
    
    public void syncInternalWithXml() {
    	super.syncInternalWithXml();
    	// The text value stays in effect unless an init attribute is present and the model is
    	// currently evaluating.
    	Object v = parseDate(getTextContent());
    	
    	if (hasAttr("init")) {
    		XmlDocumentModel model = (XmlDocumentModel) getModel();
    		if (model.isEvaluating()) {
    			ExpressionParser parser = 
    				new ExpressionParser(model, this);
    			v = convertValue(
    					parser.parse(getAttr("init"), false).eval()
    				);
    		} 	
        }
    	setValueRaw(v);
    }

    protected String valueAsString() {
        return formatDate(value);
    }
    
    public String getValueType() {
        return DATE_TYPE;
    }

	public void beginVisit(NodeVisitor v) {
		v.visit(this);
	}
}
