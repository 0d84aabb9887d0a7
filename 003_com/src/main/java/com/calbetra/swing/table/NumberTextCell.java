package com.calbetra.swing.table;

import java.text.NumberFormat;

/**
 * This abstract class is the base of all table labels that display
 * numbers.  The number is a subclass of java.lang.Number.
 * It is the subclasses job to extract a java.lang.Number object
 * from the model's value. 
 */
public abstract class NumberTextCell extends AbstractTableLabel
{
	/**
	 * Grouping is on by default, which gives thousands separators.
	 */
	protected boolean groupingUsed = true;
	
	public NumberTextCell()
	{
	}

	/**
	 * Constructor with the groupingUsed parameter.
	 * 
	 * @param groupingUsed  if true thousands get a separator. If
	 * false there is no separator. For example if the value is:
	 * 123456.00 and groupingUsed is <code>true</code> the rendering
	 * string will <b>123,456.00</b> where if <code>false</code> it 
	 * will  simply render <b>123456.00</b>
	 */
	public NumberTextCell(boolean groupingUsed)
	{
		this.groupingUsed = groupingUsed;
	}

	/**
	 * Converts the value to a java.lang.Number object. 
	 * The method is called by <CODE>setValue(Object value)</CODE>.
	 *
	 * @return     the converted value, or null if the value is not a number. 
	 */
	protected abstract Number toNumber(Object value);
	
	
	/**
	 * A subclass must over-ride this method and return 
	 * a new NumberFormat instance that will be used to
	 * produce the localized String representation of the
	 * <code>Number</code> object 
	 *
	 * @return     the formatter.
	 */
	protected abstract NumberFormat createNumberFormat();
	
	/**
	 * @return whether thousands get a separator
	 */
	public boolean isGroupingUsed()
	{
		return groupingUsed;
	}
	
	/**
	 * @param groupingUsed whether thousands get a separator
	 */
	public void setGroupingUsed(boolean groupingUsed)
	{
		this.groupingUsed = groupingUsed;
	}
	
	/**
	 * Calls <CODE>toNumber(Object value)</CODE> to convert to an
	 * instance of java.lang.Number. Then the number is rendered using
	 * the <CODE>NumberFormat</CODE> that <CODE>createNumberFormat()</CODE> returns.
	 * 
	 * The formatter's groupingUsed attribute will be set with the groupingUsed property
	 * of this cell.
	 * 
	 * If the Object cannot be converted to a Number, the text is cleared.
	 * 
	 * @param value - the value of the cell 
	 */
	 public void setValue(Object value)
	{
		Number number = toNumber(value);
		if (number != null)
		{
			// A new formatter on each call, so this cell's grouping setting never changes a shared
			// instance.
			NumberFormat numberFormat = createNumberFormat();
			// Applied on every call and overrides whatever grouping the subclass formatter was
			// given.
			numberFormat.setGroupingUsed(groupingUsed);
			setText(numberFormat.format(number));
		}
		else
		{
			// A value that is null or not a number clears the text rather than keeping the old
			// one.
			setText("");
		}
	}
}
