package com.calbetra.swing;

import com.calbetra.calc.ExpressionParser;
import com.calbetra.model.BaseApplication;
import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.util.Alert;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * An IFNumberField is a number entry field which is similar to a text
 * field. The input is evaluated by an ExpressionParser.
 */
public abstract class IFNumberField extends AbstractTextField implements XmlWritable {

    /**
     * default value for the minimum value
     */
    protected static double defaultMin = 0;
    /**
     * default value for the maximum value
     */
    protected static double defaultMax = Double.NaN;
	/**
	 * Minimum value for this control
	 */
	protected double minValue = defaultMin;
  	/**
  	 * Maximum value for this control
  	 */
  	protected double maxValue = defaultMax;
	/**
	 * Grouping flag. true if grouping is enabled
	 */
	protected boolean groupingUsed = true;
	
	/**
	 * Held for subclasses. The base getImportValue() ignores it and returns null.
	 */
	protected Object importValue;
	
	/**
	 * Shared lenient parser handed out to callers. parseText builds its own parser on every call.
	 */
	private static ExpressionParser numberParser = new ExpressionParser(true);
	
	/**
	 * For an clearable Number-Field the value shall be erasable  
	 */
	protected boolean clearable = true;
	/**
	 * Shown when the model value is empty; NaN (or Integer.MIN_VALUE) leaves the field blank.
	 */
	protected double emptyValue = Double.NaN;
	private boolean mandatory2 = true;
	
	public static ExpressionParser getNumberParser() {
		return numberParser;
	
	}
	
	/**
	 * Constructor
	 */
	public IFNumberField() {
		this(true);
	}

	/**
	 * Constructor
	 * @param option passed on to the AbstractTextField constructor
	 */
	public IFNumberField(boolean option) {
		super(option);
	}

	
	/** 
	 * Actually creates and returns the number format to be used by this NumberField 
	 */
	protected abstract NumberFormat createFormat();
	
	/**
	 * Actually perform the convert to Integer or Double or the like.
	 */
	protected abstract Number convert(Object in);
	
  	/**
    * Whether the expression parser used for the input is lenient.
    */
   protected boolean isLenient() {
   	return true;
   }
   /** Returns true if the values represented by the input parameters are equal */
   protected boolean valuesEqual(Object n1, Object n2) {
   	// Null-aware equality. It relies on Number.equals, so Integer 5 and Double 5.0 are not equal.
   	if(n2 == null) {
   		return n1 == null;
   	}
   	return n2.equals(n1);
   }
  
	/** 
	 * Generate and show an error saying the value we tried to set was too big.
	 * This method uses the maxValue as a parameter to a resource bundle message.
	 */
	protected void showTooBigError() {
		try {
			// Any failure while building or showing the message falls back to a beep. Callers only
			// get here when maxValue is not NaN.
			String args[] = { createFormat().format(maxValue) };
			Alert.showErrorFromKey(this.getRootPane(), "valuetoobig",args);
		}catch(Throwable th) {
			Toolkit.getDefaultToolkit().beep();
		}
	}
	/** 
	 * Generate and show an error saying the value we tried to set was too small.
	 * This method uses the minValue as a parameter to a resource bundle message.
	 */
	protected void showTooSmallError() {
		try {
			String args[] = { createFormat().format(minValue) };
			Alert.showErrorFromKey(this.getRootPane(), "valuetoosmall",args);
		}catch(Throwable th) {
			Toolkit.getDefaultToolkit().beep();
		}		
	}
	/** 
	 * Generate and show an error saying the value we tried to set was not really a number.
	 * This method uses the string as a parameter to a resource bundle message.
	 */	
	protected void showIllegalNumber(String value) {
		try {
			String args[] = { value };
			Alert.showErrorFromKey(this.getRootPane(), "illegalnumber",args);
		}catch(Throwable th) {
			Toolkit.getDefaultToolkit().beep();
		}		
	}
	
	/** 
	 * Generate and show an error saying the calculation could not be evaluated.
	 * This method uses the string as a parameter to a resource bundle message.
	 */	
	protected void showIllegalCalculation(String value) {
		try {
			String args[] = { value };
			Alert.showErrorFromKey(this.getRootPane(), "illegalcalculation",args);
		}catch(Throwable th) {
			Toolkit.getDefaultToolkit().beep();
		}		
	}
	/**
	 * Shows an error when the input contains a comma and commas are not allowed.
	 */
	protected abstract void showCommaError();
	

	
	/** Returns true iff this IFNumberField can be cleared.  By default this holds */
	public boolean isClearable() {
		return clearable;
	}
	/**
	 * This method indicates whether use of grouping has been enabled
	 * @return true if grouping is enabled
	 */
	public boolean isGroupingUsed() {
		return groupingUsed;
	}

	/**
	 * This method returns the maximum value allowed by the control
	 * @return the maximum value
	 */
	public double getMaxValue() {
		return maxValue;
	}
	/**
	 * This method gets the minimum value allowed by the control
	 * @return the minimum value
	 */
	public double getMinValue() {
		return minValue;
	}

	
	
	@Override
	public Object getValue() {
		// Parses the current text first, so typed but uncommitted input is returned. Bad input can
		// still show an error dialog here, because showError only controls validateValue.
		parseText(false);
		return lastValidValue;
	}

	public boolean inputValid() {
		// Only an editable, enabled, mandatory field needs a value. Any other field always counts
		// as valid.
		if(isEditable() && isEnabled() && isMandatory()) {
			if(getValue() != null) {
				return true;
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Converts a primitive double to this class's object representation.
	 * Does not cause a value-changed flag to be set and does not 
	 * cause the model or display value to be updated, just does
	 * the conversion.
	 * @param number the number
	 * @return the number
	 */
	protected Number toNumber( double number ) {
	   Double d = new Double( number );
	   return this.convert( d );
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.swing.AbstractTextField#canWriteModelValue()
	 */
	@Override
	protected boolean canWriteModelValue() {
		// Writing to the model runs the full check, including validateValue.
		return parseText(true);
	}
	
	/** 
	 * Reads our current in-place text and tries to convert it
	 * to a number.  Warns about illegal numbers.
	 * @param showError true if the value must also pass the field's validation.
	 * @return true if the input was not bogus.
	 */
	protected boolean parseText(boolean showError) {
		// A read-only or disabled field accepts its text as it is and leaves lastValidValue alone.
		if(isEditable() && isEnabled()) {
			String s = this.getText().trim();
			try {
				if(s.length() == 0){
					// A non-clearable field that already holds a value refuses empty input and
					// shows the old value again. Otherwise empty input clears the value and counts
					// as valid.
					if (lastValidValue != null && !clearable) {
						Alert.showErrorFromKey((Component) getRootPane(), "cannot_clear", (String[]) null);
						displayValue(lastValidValue);
						return false;
					
					}
					lastValidValue = null;
					
					
					
				} else {
					// All spaces are removed, so "1 000" is parsed as "1000".
					s = s.replaceAll(" ", "");
					if("yes".equals(BaseApplication.getConfigString("numberfield.prevent.comma"))
						&& s.contains(",")) {
						showCommaError();
						displayValue(lastValidValue);
						return false;
						
					}
					// A null result means the expression could not be evaluated. With
					// reset-on-invalid the value is also cleared.
					ExpressionParser p = new ExpressionParser(isLenient());
					Number result = p.evaluate(s);
					if(result == null) {
						if(this.isResetOnInvalid()) {
							lastValidValue = null;
						} 
						displayValue(lastValidValue);
						showIllegalCalculation(s);
						return false;
						
					}
					// A value equal to the current one is only reformatted, and the range checks
					// and validateValue are skipped.
					if(result.equals(lastValidValue)) {
						displayValue(lastValidValue);
						return true;
					}
	
					// A NaN bound disables its check. Out-of-range input is clamped to the bound,
					// or cleared with reset-on-invalid. With min 0, input -5 becomes 0. The result
					// is true only if the stored value actually changed, so that it gets written.
					if( (!Double.isNaN( this.minValue )) && result.doubleValue() < this.minValue ) {
						Number n = this.isResetOnInvalid() ? null : this.toNumber( this.minValue );
						displayValue(n);
						showTooSmallError();
						if(this.valuesEqual(n, lastValidValue)) {
							return false;
						}
						lastValidValue = n;
						return true;
					}
					if( (!Double.isNaN( this.maxValue )) && result.doubleValue() > this.maxValue) {
						Number n = this.isResetOnInvalid() ? null : this.toNumber( this.maxValue );
						displayValue(n);
						showTooBigError();
						if(this.valuesEqual(n, lastValidValue )) {
							return false;
						}
						lastValidValue = n;
						return true;
						
					}
					// validateValue runs only when showError is set. The stored value is converted
					// to the field's own number type.
					if( !showError || this.validateValue(result)) {
						lastValidValue = convert(result);
						this.displayValue(lastValidValue);
						return true;
					}	
					return false;
				}
			} catch ( NumberFormatException  e) {
				displayValue(lastValidValue);
				showIllegalNumber(e.getMessage() );
				return false;
			} catch ( ParseException e ) {
			    displayValue(lastValidValue);
			    showIllegalCalculation(s);
				return false;
			}
		}
		return true;
	}
    /**
     * toggles the clearable-mode.
     * A field that is not clearable refuses to clear a value once it is set.
     * @param b the new status
     */
    public void setClearable(boolean b){
       this.clearable = b;
    }

    /**
     * Sets the value shown while the model value is empty; NaN or Integer.MIN_VALUE keep the
     * field blank.
     */
    public void setEmptyValue(double value) {
        this.emptyValue = value;
    }

    public double getEmptyValue() {
        return emptyValue;
    }

	/**
	 * Shows the value formatted in the field, keeping the selection
	 * when the text length does not change.
	 */
	@Override
	protected void displayValue(Object value) {
		// The selection survives only when the new text has the old length. For example, a
		// selected "1,234" replaced by "1,235" stays selected.
		int selectionStart = getSelectionStart();
		int selectionEnd = getSelectionEnd();
		int length = getText().length();
		if(value == null) {
			if (Double.isNaN(emptyValue) || emptyValue == Integer.MIN_VALUE)
				setText("");
			else
				setText(createFormat().format(emptyValue));
		} else {
			NumberFormat nf = createFormat();
			nf.setGroupingUsed(groupingUsed);
			setText(nf.format(value));
			if(selectionStart != selectionEnd && length == getText().length()) {
				setSelectionStart(selectionStart);
				setSelectionEnd(selectionEnd);
			}
		}
	}
	
	/** enable or disable grouping */
	public void setGroupingUsed(boolean value) {
		groupingUsed = value;
	}
	/** As setGroupingUsed. */
	public void setGroupingEnabled(boolean value) {
		setGroupingUsed(value);
	}
	/** As setGroupingUsed. */
	public void setGrouping(boolean value) {
		setGroupingUsed(value);
	}

	/** 
	 * This method sets the maximum value allowed by the control
	 * @param value the maximum value
	 */
	public void setMaxValue(double value) {
		maxValue = value;
	}
	/** As setMaxValue. */
	public void setMaximum(double value) {
		setMaxValue(value);
	}

	/** As setMaxValue. */
	public void setUpperLimit(double value) {
		setMaxValue(value);
	}

	/** As setMaxValue. */
	public void setMaximumValue(double value) {
		setMaxValue(value);
	}

	/**
	 * This method sets the minimum value allowed by the control
	 * @param value the minimum value
	 */
	public void setMinValue(double value) {
		minValue = value;
	}
	/** As setMinValue. */
	public void setMinimum(double value) {
		setMinValue(value);
	}

	/** As setMinValue. */
	public void setMinimumValue(double value) {
		setMinValue(value);
	}


	@Override
	public void setValue(Object newValue) {
		// The model value and the valid value are set together, so afterwards no pending edit is
		// seen.
		if(newValue == null) {
			lastModelValue = null;
			lastValidValue = null;
			displayValue(null);
		}else {
			lastModelValue = convert(newValue);
			lastValidValue = lastModelValue;
			displayValue(lastModelValue);
		}
	}

	/**
	 * The default maximum value for number fields is NaN (unbounded).
	 * @return Returns the defaultMax.
	 */
	public static double getDefaultMax() {
		return defaultMax;
	}
	/** As getDefaultMax. */
	public static double getDefaultMaxValue() {
		return getDefaultMax();
	}

	/** As getDefaultMax. */
	public static double getDefaultMaximum() {
		return getDefaultMax();
	}
	/**
	 * @param defaultMax The defaultMax to set.
	 */
	public static void setDefaultMax(double defaultMax) {
		// Only fields created afterwards pick up the new default. Existing fields keep their
		// maxValue.
		IFNumberField.defaultMax = defaultMax;
	}
	/**
	 * The default configured minimum value for number fields is zero (0).
	 * @return Returns the defaultMin.
	 */
	public static double getDefaultMin() {
		return defaultMin;
	}
	/** As getDefaultMin. */
	public static double getDefaultMinValue() {
		return getDefaultMin();
	}

	/** As getDefaultMin. */
	public static double getDefaultMinimum() {
		return getDefaultMin();
	}
	/**
	 * @param defaultMin the defaultMin to set
	 */
	public static void setDefaultMin(double defaultMin) {
		// Only fields created afterwards pick up the new default. Existing fields keep their
		// minValue.
		IFNumberField.defaultMin = defaultMin;
	}
	/**
	 * Writes the inherited attributes and the number specific ones.
	 */
	@Override
	public void writeAttributes(XmlExporter exporter) {
		super.writeAttributes(exporter);
		
		// Attributes are written only when they differ from the defaults. min-value is compared
		// with defaultMin at export time, so changing the default changes the output.
		if(!Double.isNaN(getMaxValue())) {
			exporter.writeAttribute("max-value", String.valueOf(getMaxValue()));
		}
		if(getMinValue() != defaultMin) {
			exporter.writeAttribute("min-value", String.valueOf(getMinValue()));
		}
		if(!isGroupingUsed()) {
			exporter.writeAttribute("grouping", "no");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.swing.xml.XmlWritable#writeXML(com.calbetra.swing.xml.XmlExporter)
	 */
	public void writeXML(XmlExporter exporter) {
		exporter.startTag("number-field");
		writeAttributes(exporter);
		exporter.endEmptyTag();
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.swing.AbstractTextField#updateToolTip()
	 */
	@Override
	protected void updateToolTip() {
		// While an import value exists, the tooltip shows it formatted with the field's grouping
		// setting.
		Number n = getImportValue();
		if(n != null) {
			NumberFormat nf = createFormat();
			nf.setGroupingUsed(groupingUsed);
			String s = CoreMessages.getString("import.tooltip") + " " + nf.format(n);
			setToolTipText(s);
		} else {
			super.updateToolTip();
		}
	}
	/** Returns the value that the user can set through the popup menu.
	 * By default, this is null
	 */
	protected Number getImportValue() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.calbetra.swing.AbstractTextField#createEditPopup()
	 */
	@Override
	protected JPopupMenu createEditPopup() {
		JPopupMenu p = super.createEditPopup();
		
		// The import entry appears only when there is a value and the field can be written: the
		// field is editable and its model object is missing or not read-only.
		boolean writable = (modelObject == null 
							|| !modelObject.isReadOnly())
							&& isEditable();
		Number n = getImportValue();
		if(n != null && writable) {
			JMenuItem mi = new JMenuItem(new AbstractAction() {
				/* (non-Javadoc)
				 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
				 */
				public void actionPerformed(ActionEvent e) {
					// The value is set, then written to the model, then listeners are told, in
					// that order.
					setValue(getImportValue());
					writeModelValue();
					fireInputValueChanged();
				}
				
			});
			mi.setText(CoreMessages.getString("import.context"));
			p.add(mi);
		}
		return p;
	}
	
	/** 
	 * Sets the import value and updates the tool tip
	 * @param value the new value
	 */
	public void setImportValue(Object value) {
		this.importValue = value;
		updateToolTip();
	}
}
