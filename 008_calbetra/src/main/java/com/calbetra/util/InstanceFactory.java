/*
 * Creates objects by class name through reflection, logging any failure and returning null instead
 * of throwing. The result is cast unchecked to the caller's type, so a type mismatch shows up as a
 * ClassCastException where the caller assigns it.
 */
package com.calbetra.util;

public class InstanceFactory 
{
	public static <T> T createInstance(String className)
	{
		T ret;
		try
		{
			Class cls = Class.forName(className);
			try
			{
				ret = (T)cls.getConstructor().newInstance();
			}
			catch (Throwable t)
			{
				// Fallback used when the public no-argument constructor cannot be found or fails.
				ret = (T)cls.newInstance();
			}
		}
		catch (Throwable ex)
		{
			Log.errorWithCause(InstanceFactory.class.getName() + ".create: Error creating instance of " + className, ex);
			ret = null;
		}
		return ret;
	}
	
	public static <T> T createInstanceWithArgs(String className, Class<?>[] args, Object[] values)
	{
		T ret;
		try
		{
			Class cls = Class.forName(className);
			// If the matching constructor fails, the error is logged and null is returned.
			ret = (T)cls.getConstructor(args).newInstance(values);
		}
		catch (Throwable ex)
		{
			Log.errorWithCause(InstanceFactory.class.getName() + ".create: Error creating instance of " + className, ex);
			ret = null;
		}
		return ret;
	}
}
