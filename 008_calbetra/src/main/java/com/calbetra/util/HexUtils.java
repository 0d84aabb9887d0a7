package com.calbetra.util;

/**
 * Simple utilities for working with hex strings as Java doesn't have a built-in
 * way to do this that doesn't toss an exception for a value in a certain
 * numeric range (for example, the Integer parser chokes on the top bit set).
 */
public class HexUtils
{
    private static final String HEX_DIGITS = "0123456789ABCDEF";
    
    /**
     * Parse an arbitrary hex string up to eight characters into an int.
     * @param hex
     */
    public static int parseHex(String hex)
    {
        int ret = 0;
        int m = 1;
        // Reads right to left, e.g. "1F" gives 15 + 1*16 = 31.
        for (int i = hex.length() ; i > 0; --i)
        {
            ret += m * HEX_DIGITS.indexOf(Character.toUpperCase(hex.charAt(i - 1)));
            m *= 16;
        }
        return ret;
    }
    
    /**
     * Convert an int to a hex string.  The string will always have
     * eight digits to ensure consistency.
     * @param value
     */
    public static String toHex(int value)
    {
        String ret = "";
        for (int i = 0; i < 8; ++i)
        {
            ret = "" + HEX_DIGITS.charAt(value & 0xF) + ret;
            value >>= 4;
        }
        return ret;
    }
    
    /**
     * Convert the last needed digit of a hex value.
     * @param value
     */
    public static char hexDigit(int value)
    {
        return HEX_DIGITS.charAt(value & 0x0F);
    }
}
