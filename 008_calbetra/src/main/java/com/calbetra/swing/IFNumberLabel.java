package com.calbetra.swing;

import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JLabel;

/**
 * A numeric label
 */
public abstract class IFNumberLabel extends JLabel implements XmlWritable {

	/** The group flag. If true the number will be grouped */
	protected boolean groupingUsed = true;

	/**
	 * Constructor 
	 */
	public IFNumberLabel() {
	}

	/** 
	 * Actually performs the conversion to Integer or Double or similar. 
	 */
	protected abstract Number convert(Object in);
	
	/** 
	 * Creates and returns the number format to be used by this NumberLabel 
	 */
	protected abstract NumberFormat createFormat();
	
	/**
	 * This method indicates whether use of grouping has been enabled
	 * @return true if grouping is enabled
	 */
	public boolean isGroupingUsed() {
	    return groupingUsed;
	}

	/**
	 *	Use this property to obtain help specific to this field 
	 *	@return the help id of this component
	 */
	public String getHelp() {
		// The help id is kept by IFHelp, not in a field of this label.
		return IFHelp.getHelpId(this);
	}

	/** enable or disable grouping */
	public void setGroupingUsed(boolean value) {
		groupingUsed = value;
	}
    /**
     * Set the help id for the component.
     * @param help A string specific to this field
     */
	public void setHelp(String help) {
		IFHelp.setHelpId(this, help);
	}
    
	/**
	 *	Converts the passed value and sets the
	 *	text of the field to a textual representation of the number formatted according to
	 *	Locale settings
	 *	This method can handle a null value.
	 *	@param newValue the value to show
	 * 
	 */
	public void setNumberValue(Object newValue) {
		// convert is called with null as well, and a null result shows empty text.
		Number number = convert( newValue );
		if ( number != null ) {
			NumberFormat nf = createFormat();
			nf.setGroupingUsed(groupingUsed);
			setText( nf.format(number) );
		}else {
			setText("");
		}
	}
	/**
	 * Writes the format and grouping attributes.
	 */
	public void writeAttributes(XmlExporter exporter) {
		// The format attribute is left out when no format is created. Grouping is written only
		// when it is off, because on is the default.
		NumberFormat format = createFormat();
		if(format != null) {
			exporter.writeAttribute("format", format instanceof DecimalFormat
					? ((DecimalFormat) format).toPattern() : format.toString());
		}
		if(!isGroupingUsed()) {
			exporter.writeAttribute("grouping", "no");
		}

	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.swing.xml.XmlWritable#writeXML(com.calbetra.swing.xml.XmlExporter)
	 */
	public void writeXML(XmlExporter exporter) {
		exporter.startTag("number-label");
		writeAttributes(exporter);
		exporter.endEmptyTag();
		
	}

}
