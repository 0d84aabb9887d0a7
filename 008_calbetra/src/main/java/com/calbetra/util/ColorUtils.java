package com.calbetra.util;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * Various methods for converting colors between Java and Win32 color
 * representations
 */

public class ColorUtils
{

	private ColorUtils()
	{
	}

	/**
	 * Construct a Java color from a Win32 BGR integer
	 * @param bgr
	 * @return the java Color
	 */
	public static Color fromBgrInt(int bgr)
	{
		// BGR packs red in the low byte, e.g. 0x0000FF gives red 255.
		int red = bgr & 0xff;
		int green = (bgr & 0xff00) >> 8;
		int blue = (bgr & 0xff0000) >> 16;

		return new Color(red, green, blue);
	}

	/**
	 * Construct a Java color from a Java `packed' RGB int
	 * @param rgb
	 * @return the Java Color
	 */
	public static Color fromRgbInt(int rgb)
	{

		int red = (rgb & 0xff0000) >> 16;
		int green = (rgb & 0xff00) >> 8;
		int blue = rgb & 0xff;

		return new Color(red, green, blue);
	}

	/**
	 * Convert from a Java color to a Win32 BGR integer
	 * @param c
	 * @return the int representation
	 */
	public static int toBgrInt(Color c)
	{
		// Reverse of fromBgrInt; alpha is dropped.
		int ret = c.getRed() + (c.getGreen() << 8) + (c.getBlue() << 16);
		return ret;
	}
	
	/**
	 * Convert to a six digit hex string without the leading "0x".
	 * Returns an empty string for null.
	 * @param c
	 * @return the hex string
	 */
	public static String toHexString(Color c)
	{
		String ret = "";
		if (c != null)
		{
			// Masks off alpha and pads to six digits, e.g. blue becomes "0000ff".
			ret = Integer.toHexString(c.getRGB() & 0xFFFFFF);
			while(ret.length() < 6)
				ret = "0" + ret;
		}
		return ret;
	}
	
	public static Color getDefaultBackground()
	{
		Color ret;
		// Platform type 2 uses the system text background; others use white.
		if (PlatformUtils.getPlatformType() == PlatformUtils.OS_WINDOWS)
			ret = SystemColor.text;
		else
			ret = SystemColor.white;
		return ret;
	}
}
