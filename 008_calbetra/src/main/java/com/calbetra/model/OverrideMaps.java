/*
 * Reads maps in which a key may carry an override under the same key plus "-ovr", the suffix that
 * PropertyHolder also names.
 */
package com.calbetra.model;

import com.calbetra.calc.NumberMath;

import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class OverrideMaps {
	
	public static Object getOverridableValue( Map aMap, String key ) {
		if( aMap != null ) {
			// The override wins whenever its key is present, even if its stored value is null.
			if( aMap.containsKey( key + "-ovr" ))
				return aMap.get( key + "-ovr" );
			else
				return aMap.get( key );
		}
		return null;
	}

	public static Vector getBaseKeys( Map aMap ) {
		Vector baseKeys = new Vector();
		if( aMap != null ) {
			// Example: keys a, a-ovr and b give the base keys a and b, each listed once.
			for( String keyString : (Set<String>) aMap.keySet() ) {

				// Is it an overridden key?
				if (keyString.endsWith("-ovr")) {
					keyString = keyString.substring(0, keyString.length() - "-ovr".length());
				}
				// Has this key been processed already?
				if (!baseKeys.contains(keyString)) {
					baseKeys.addElement(keyString);
				}
			}
		}
		return baseKeys;
	}

	public static Number sumValues(Map aMap ) {
		Number sum = null;

		Enumeration keys = getBaseKeys( aMap ).elements();
		while( keys.hasMoreElements() ) {
			Object value  = OverrideMaps.getOverridableValue(aMap, (String) keys.nextElement() );
			// Values that are not numbers are skipped. For {a:1, a-ovr:5, b:2} the sum is 5 + 2 =
			// 7, and with no numbers it stays null.
			if( value instanceof Number ) {
				sum = NumberMath.addNumbers( sum, (Number) value );
			}
		}
		return sum;
	}

}
