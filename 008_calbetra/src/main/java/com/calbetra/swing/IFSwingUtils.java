/*
 * Static helpers for bound components: deciding whether a ValueModel allows input, and setting a
 * named bean property on a component by reflection.
 */
package com.calbetra.swing;

import com.calbetra.model.ValueModel;
import com.calbetra.util.Log;

import java.lang.reflect.Method;

public class IFSwingUtils {

	public static boolean isBindingEnabled( ValueModel binding){
         // Enabled only when the model is editable and is not hidden while also not visible.
         return !(!binding.isEditable() || (binding.isHidden()&& !binding.isVisible()));
        }
	/** As isBindingEnabled. */
	public static boolean isModelEditable(ValueModel binding) { return isBindingEnabled(binding); }
	/** As isBindingEnabled. */
	public static boolean isModelEnabled(ValueModel binding) { return isBindingEnabled(binding); }
	public static boolean setProperty(IFComponent target, String name, Object args){
		Class tc= target.getClass();
		Class ac= args.getClass();
		Method m=findSetter(tc,name,ac);
		// Fall back to the primitive type, trying each type only once
		while (m==null && isNotPrimitive(ac) && ac!=Object.class){
			ac=getPrimitiveType(ac);
			m=findSetter(tc,name,ac);
		}
		if (m!=null){
			try{
			m.invoke(target, args);
		return true;
			}
			catch(Exception e){
				Log.error("setProperty: Could not find class");
				return false;
			}
		}
		else return false;


	}

	private static Method findSetter(Class c, String name,
			Class p) {
			try {
				return c.getMethod(toSetterName(name),p);
			} catch (NoSuchMethodException ex) {
				Log.error("getSetterMethod: Could not find class "+name);
				ex.printStackTrace();
				return null;
			}
	}

	private static boolean isNotPrimitive(Class c){
		if (c==null)
			return false;
		return !c.isPrimitive();
	}
	
	private static Class getPrimitiveType(Class c){
		try{
			Class prim=(Class) c.getField("TYPE").get(new Object());
			return prim;
		}
		catch(Exception e){
			return Object.class;
		}
	}

	public static String toSetterName(String property){
		// Capitalizes the first letter and prefixes "set", e.g. "width" gives "setWidth"; null or
		// empty gives null.
		if(property!=null && property.length()>0){
			StringBuilder sb=new StringBuilder(property.length()+3);
			sb.append("set")
			.append(property.substring(0,1).toUpperCase())
			.append(property.substring(1));
			return sb.toString();
		}
		return null;
	}
}
