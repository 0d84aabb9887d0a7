/*
 * Looks up a value in a Hashtable, preferring the entry under name + "-ovr" when that key exists;
 * a null table gives null or false.
 */
package com.calbetra.util;

import java.util.Hashtable;

public class OverrideUtils 
{
    public static Object getOverriddenValue(Hashtable table, String name)
    {
        Object ret = null;
        if (table != null)
        {
            if (table.containsKey(name + "-ovr"))
                ret = table.get(name + "-ovr"); 
            else 
                ret = table.get(name);
        }
        return ret;
    }
    
    public static boolean hasOverride(Hashtable table, String name)
    {
        boolean ret = false;
        if (table != null)
            ret = table.containsKey(name + "-ovr");
        return ret;
    }
}
