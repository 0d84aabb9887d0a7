/*
 * Function pad: turns its first operand into text, with null becoming empty, and pads it with
 * copies of a pad string up to a target length. Padding goes on the left unless the fourth operand
 * equals "RIGHT". Text already at or past the target length comes back unchanged and is not cut.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

/**
 * Expression that pads any object to a certain size
 * with a padding string.
 * 
 * (pad obj:Object size:Int str:String position:String) -> String
 * 
 * For right-align the argument containing the String "RIGHT" should be specified.
 */
public class OpPad
	extends OpFunction
	{
	public static final String	PAD_NAME	= "pad";

	@Override public Object eval()
		{
		String padstr = null;
		int size = -1;
		String str;
		PadPosition padPos;
		try
			{
			Object obj = operands[0].eval();
			str = (obj == null) ? "" : obj.toString();
			size = ((Number) operands[1].eval()).intValue();
			padstr = operands[2].eval().toString();
			padPos = PadPosition.parse(operands[3].eval());
			}
		catch (NullPointerException npe)
			{
			// size stays -1 until operand 1 is read, and padstr stays null until operand 2 is
			// read, so together they pick the operand to name in the log.
			int index = (size < 0) ? 1 : (padstr == null) ? 2 : 3;
			Log.errorWithCause("\\pad: operand " + operands[index].toString() + " cannot be null.", npe);
			return null;
			}
		catch (ClassCastException cce)
			{
			Log.errorWithCause("\\pad: operand " + operands[1].toString() + " is not a number.", cce);
			return null;
			}

		StringBuffer newstr = new StringBuffer();
		if (padPos == PadPosition.LEFT)
			{
			// newstr is still empty here, so the target is just the padding length: "ab" to length
			// 5 with "xy" gives "xyx", then "xyxab".
			appendPadding(newstr, size - str.length(), padstr);
			}
		newstr.append(str);
		if (padPos == PadPosition.RIGHT)
			{
			appendPadding(newstr, size, padstr);
			}

		return newstr.toString();
		}

	protected void appendPadding(StringBuffer newstr, int size, String padstr)
		{
		// size is the target total length of newstr. Whole copies of padstr are added first, then
		// a prefix for the rest.
		int optimal = (size - newstr.length()) / padstr.length();

		for (int i = 0; i < optimal; ++i)
			newstr.append(padstr);

		int reminder = size - newstr.length();

		if (reminder > 0)
			newstr.append(padstr, 0, reminder);
		}

	@Override
	public int arity()
		{
		return 4;
		}

	@Override
	public String getOpName()
		{
		return PAD_NAME;
		}

	/**
	 * Enumeration for the supported pad positions
	 */
	public enum PadPosition
		{
		LEFT, RIGHT;

		public static PadPosition parse(Object value)
			{
			return RIGHT.name().equals(value) ? RIGHT : LEFT;
			}
		}

	}
