package com.calbetra.swing;

import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.util.Alert;

import java.awt.Component;

import javax.swing.ComboBoxEditor;

/**
 * A single line text field which can also serve as a combo box editor.
 * <p>
 * 
 * An optional {@link IFTextValueParser} validates, parses and formats the
 * text of this field. Without a parser the value is the (optionally trimmed)
 * text itself.
 * 
 * @see AbstractTextField#setModelId(String)
 * @see com.calbetra.swing.IFTextField#setValue
 * @see com.calbetra.swing.IFTextField#getValue
 * @see IFTextValueParser
 */
public class IFTextField extends AbstractTextField implements ComboBoxEditor, XmlWritable {
	// ----------------------------------------------------------------------------
	// MEMBERS
	// ----------------------------------------------------------------------------
	
	private boolean trimText = true; 
	/**
	 * When a combo box is set, it decides isMandatory instead of this field.
	 */
	private IFComboBox comboBox; 
	private IFTextValueParser valueParser;
	
	/**
	 * Returns the comboBox.
	 * @return IFComboBox
	 */
	public IFComboBox getComboBox() {
		return comboBox;
	}

	/**
	 * Sets the comboBox.
	 * @param comboBox The comboBox to set
	 */
	public void setComboBox(IFComboBox comboBox) {
		this.comboBox = comboBox;
	}


	// ----------------------------------------------------------------------------
	// PUBLIC.CLASS.API
	// ----------------------------------------------------------------------------
	
	/**
	 * Same as {@link IFTextField#IFTextField(boolean)} with <code>true</code>.
	 */
	public IFTextField() {
		this(true);
	}

	/**
	 * @param trim the flag passed on to {@link AbstractTextField#AbstractTextField(boolean)}
	 */
	public IFTextField(boolean trim) {
		super(trim);
	}	
	
	/**
	 * Indicates whether this <code>IFTextField</code> trims data entered by the user into
	 * it.
	 * 
	 * @return <code>true</code> if the entered text is trimmed during value transfer,
	 *         <code>false</code> if not.
	 */
	public boolean isTrimText() {
		// This flag is separate from the trim argument given to the constructor, and only the
		// value read without a parser uses it.
		return trimText;
	}
		
	
	// ----------------------------------------------------------------------------
	// PUBLIC.INSTANCE.API : INTERFACE IFComponent
	// ----------------------------------------------------------------------------

	/**
	 * Returns an <code>Object</code> whose {@link java.lang.Object#toString()}
	 * method returns the current value of this IFTextField appropriate to
	 * the model this component updates.
	 *
	 * @return the current value of this field as an object
	 */
	public Object getValue() {
		// The return value is ignored; after invalid text this returns the last valid value, not
		// null.
		canWriteModelValue();
		
		return lastValidValue;
	}

	/**
	 * Determines whether this edit field contains data that is valid enough to
	 * be copied to its backing model. This is not the case only when the edit
	 * field is editable, enabled and mandatory and its value is <code>null</code>.
	 *
	 * @see com.calbetra.swing.IFComponent#inputValid()
	 */
	public boolean inputValid() {
		return (!isEditable() || !isEnabled() || !isMandatory() || (getValue() != null));
	}


	// ----------------------------------------------------------------------------
	// PROTECTED.INSTANCE.API
	// ----------------------------------------------------------------------------
	
	/**
	 * Reads and validates the current text of this {@link IFTextField} into its
	 * last valid value.
	 * 
	 * @return <code>true</code> if the text is valid, <code>false</code> otherwise.
	 */
	protected boolean canWriteModelValue() {
		if (valueParser == null) {
			return validateInput();
		}
		else {
			String value = getText();
			// The parser gets the untrimmed text, so trimText has no effect on its input.
			String errorMessage = valueParser.validate(value);
			if (errorMessage == null) {					
				if (!validateValue(value)) {
					return false;				
				}

				lastValidValue = valueParser.parse(value);
				
				// The text is rewritten in its formatted form once it parses.
				displayValue(lastValidValue);
			}
			else {		
				// Invalid input puts the last valid text back before the error is shown, so the
				// field never keeps text it cannot parse.
				displayValue(lastValidValue);
				Alert.showErrorDialog(this, errorMessage);
				return false;
			}	
		}
		
		return true;
	}
	
	/**
	 * Reads and validates the text, when no parser is installed, into the last valid value; a
	 * field with a check of its own overrides it.
	 * 
	 * @return <code>true</code> if the text is valid, <code>false</code> otherwise.
	 */
	protected boolean validateInput() {
		String value = getText();
    	if (trimText) {
    		value = value.trim();
    	}
    	if (value.length() == 0) {
    		value = null;
    	}
    	
    	if (!validateValue(value)) {
    		return false;
    	}
    	
    	lastValidValue = value;
		return true;
	}

	/**
	 * Sets the text of this IFTextField to an object's <code>toString()</code>
	 * representation, or to its formatted form if a parser is installed. 
	 *
	 * @param value the value to set the text from.
	 */
	protected void displayValue(Object value) {
		if (value == null) {
			setText("");
		}
		else if (valueParser == null) {
			setText(value.toString());	
		}
		else {
			setText(valueParser.format(value));
		}
	}

	/**
	 * Sets the trimText to the supplied value indicates if spaces at beginning
	 * and end of this text field are to be ignored. 
	 * 
	 * @param trim is <code>true</code> if the entered text is to be trimmed at
	 *             value transfer, <code>false</code> if not.
	 */
	public void setTrimText(boolean trim) {
		trimText = trim;
	}	
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 
	 * This method can be used to set valid value objects.
	 * 
	 * @see com.calbetra.swing.AbstractTextField#setValue(java.lang.Object)
	 * @see IFTextValueParser
	 */
	public void setValue(Object newValue) {
		// The model and valid values are set together, so a value set here is not seen as changed.
		this.lastModelValue = newValue;
		this.lastValidValue = newValue;
		
		displayValue(lastValidValue);
	}	

	// ----------------------------------------------------------------------------
	// PUBLIC.INSTANCE.API : INTERFACE ComboBoxEditor
	// ----------------------------------------------------------------------------

	/**
	 * Returns the text component used by this editor, which is always <code>this</code>.
	 *
	 * @return the text component
	 */
	public Component getEditorComponent() {
	    return this;
	}
	
	/**
	 * Sets the value of this component to the given object. Invalid input
	 * cannot be detected there!
	 *
	 * @see javax.swing.ComboBoxEditor#setItem(java.lang.Object)
	 */
	public void setItem(Object anObject) {
	    setValue(anObject);
	}
	
	/**
	 * Returns the <code>Object</code> whose {@link java.lang.Object#toString()}
	 * method returns the current value of this IFTextField appropriate to
	 * the model this component updates. When the value is <code>null</code> then
	 * the returned object is a non-null empty string ("").
	 *
     * @see javax.swing.ComboBoxEditor#getItem()
	 */
	public Object getItem() {
	    Object value = getValue();
	    // A combo box gets "" instead of null.
	    return value != null ? value : "";
	}

	
	// ----------------------------------------------------------------------------
	// PUBLIC.CLASS.API
	// ----------------------------------------------------------------------------
	
	/**
	 * tells if field is mandatory according to IFComboBox if set
	 * or by this field if IFComboBox isn't set.
	 *
	 */
	public boolean isMandatory() {
		return comboBox != null ? comboBox.isMandatory() : super.isMandatory();
	}

    /**
     * Installs a new <code>IFTextValueParser</code> parser to this text field for it to be used 
     * to parse and validate text to value and vice versa. Contents of this text field is re-validated
     * in the context of the new parser. Input value is set to null if validation fails.
     * 
     * @param parser the new <code>IFTextValueParser</code> or <code>null</code> if plain
     *        text values are to be used again.
     * @see IFTextValueParser
     */
    public void setValueParser(IFTextValueParser parser) {
    	valueParser = parser;
    	if (valueParser != null) {
    		String value = getText();
    		String errorMessage = valueParser.validate(value);
    			
    		// Text the new parser rejects clears both values; text it accepts stays as it is,
    		// unparsed, until it is next read.
    		if (errorMessage != null) {
	    		lastValidValue = null;
	    		lastModelValue = null;
	
	    		displayValue(null);
    		}
    	}
    	else {
    		// Without a parser, values go back to their string form to match the plain text mode.
    		if (lastValidValue != null) {
    			lastValidValue = lastValidValue.toString();
    		}
    		if (lastModelValue != null) {
    			lastModelValue = lastModelValue.toString();
    		}
    	}
    }

    
	// ----------------------------------------------------------------------------
	// Implements XmlWritable
	// ----------------------------------------------------------------------------

	/**
	 * @see com.calbetra.swing.AbstractTextField#writeAttributes(com.calbetra.swing.xml.XmlExporter)
	 */
	public void writeAttributes(XmlExporter exporter) {
		super.writeAttributes(exporter);
		if (!isTrimText()) {
			exporter.writeAttribute("trim", "no");
		}
	}

	/**
	 * @see com.calbetra.swing.xml.XmlWritable#writeXML(com.calbetra.swing.xml.XmlExporter)
	 */
	public void writeXML(XmlExporter exporter) {
		exporter.startTag("text-field");
		writeAttributes(exporter);
		exporter.endEmptyTag();
	}

}
