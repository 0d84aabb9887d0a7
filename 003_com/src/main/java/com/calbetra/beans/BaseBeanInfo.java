/*
 * Builds JavaBeans introspection metadata for whatever class a subclass returns from
 * getBeanClass2(), using reflection. getBeanDescriptor names the bean after its class,
 * getAdditionalBeanInfo asks the Introspector for the superclass's info when the constructor flag
 * is set, and the event-set and method lists are reported empty. The property helpers find
 * accessors by exact signature, then fall back to findMethod2's search by name and argument count,
 * and finally to a PropertyDescriptor built from the name alone. Failures are logged or swallowed,
 * so most methods return null instead of throwing.
 */
package com.calbetra.beans;

import com.calbetra.util.Log;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * BaseBeanInfo is a base class for custom BeanInfo representations. Subclasses
 * must implement getBeanClass2(). Use createProperty(), createIsProperty(), or
 * createHasProperty() for simple properties.
 */
public abstract class BaseBeanInfo extends SimpleBeanInfo {
	/**
	 * Fixed by the constructor; when true, getAdditionalBeanInfo adds the superclass's BeanInfo,
	 * otherwise it always returns null.
	 */
	private boolean includeSuperclassInfo;

	public BaseBeanInfo(boolean includeSuperclassInfo) {
		this.includeSuperclassInfo = includeSuperclassInfo;
	}

	/**
	 * Looks through the public methods from getMethods, inherited ones included, and returns the
	 * first with the given name and parameter count; parameter types are ignored, and getMethods
	 * gives no fixed order, so between overloads of equal arity the pick is not defined. Any
	 * Throwable, such as a null clazz, gives null, as does no match.
	 */
	public static Method findMethod2(Class clazz, String methodName, int argCount) {
		try {
			Method[] methods = clazz.getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				if (method.getParameterTypes().length == argCount
						&& method.getName().equals(methodName)) {
					return method;
				}
			}
		} catch (Throwable e) {
		}
		return null;
	}

	/**
	 * Every descriptor here is built from this value, and it is called afresh on each use rather
	 * than stored.
	 */
	public abstract Class getBeanClass2();

	/**
	 * Returns null if unable to determine or an exception is thrown.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		if (includeSuperclassInfo) {
			BeanInfo info = null;
			Class superClass;
			try {
				// If getBeanDescriptor returned null, the NullPointerException lands here and the
				// method returns null; a failing Introspector lookup below likewise just leaves
				// info null.
				superClass = getBeanDescriptor().getBeanClass()
						.getSuperclass();
			} catch (Throwable e) {
				return null;
			}
			try {
				info = Introspector.getBeanInfo(superClass);
			} catch (Throwable e) {
			}

			if (info != null) {
				BeanInfo[] infos = { info };
				return infos;
			}
		}
		return null;
	}

	/**
	 * Returns null if unable to determine or an exception is thrown.
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor beanDesc = null;
		try {
			beanDesc = new BeanDescriptor(getBeanClass2());
			String beanName = getBeanClass2().getName();
			// Keeps the text after the last dot, e.g. "com.x.Foo" gives "Foo"; with no dot,
			// lastIndexOf is -1 and the whole name is kept.
			beanDesc.setDisplayName(beanName
					.substring(beanName.lastIndexOf('.') + 1));
			beanDesc.setShortDescription(beanName);
		} catch (Throwable e) {
			Log.errorThrowable(e);
		}
		return beanDesc;
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		// An empty array reports no event sets, whereas SimpleBeanInfo's default of null would let
		// the Introspector discover them itself.
		return new EventSetDescriptor[0];
	}

	public MethodDescriptor[] getMethodDescriptors() {
		return new MethodDescriptor[0];
	}

	/**
	 * Returns null if unable to determine or an exception is thrown.
	 */
	protected PropertyDescriptor createProperty(String propertyName,
			Class propertyType) {
		PropertyDescriptor propDesc = null;
		// "name" becomes "Name"; an empty or null name throws here, before the try, so it reaches
		// the caller rather than producing null.
		String capitalPropName = "" + propertyName.substring(0, 1).toUpperCase()
				+ propertyName.substring(1);

		try {
			try {
				Method getter = null;
				Method setter = null;
				String getterName = "get" + capitalPropName;
				try {
				    Class[] paramTypes = new Class[0];
					// getMethod throws NoSuchMethodException when there is no public no-argument
					// getter of this name, which sends the lookup to findMethod2.
					getter = getBeanClass2().getMethod(getterName, paramTypes);
				} catch (Throwable e) {
					Log.info("Getter fallback to findMethod(): " + getterName);
					getter = BaseBeanInfo.findMethod2(getBeanClass2(), getterName,
							0);
				}
				String setterName = "set" + capitalPropName;
				try {
				    Class[] paramTypes = { propertyType };
					// The exact lookup needs the setter's parameter to be exactly propertyType
					// (int and Integer differ); otherwise findMethod2 accepts any one-argument
					// method of this name.
					setter = getBeanClass2().getMethod(setterName, paramTypes);
				} catch (Throwable e) {
					Log.info("Setter fallback to findMethod(): " + setterName);
					setter = BaseBeanInfo.findMethod2(getBeanClass2(), setterName,
							1);
				}
				// If the constructor rejects this getter and setter, the inner catch retries with
				// the two-argument form, which does its own is/get and set lookup; if that also
				// throws, the outer catch logs it and null is returned.
				propDesc = new PropertyDescriptor(propertyName, getter, setter);
			} catch (Throwable e) {
				propDesc = new PropertyDescriptor(propertyName, getBeanClass2());
			}
		} catch (Throwable e) {
			Log.errorThrowable(e);
		}
		return propDesc;
	}

	/**
	 * "ready" becomes getter name "isReady"; setter lookup is left to createBooleanProperty.
	 */
	protected PropertyDescriptor createIsProperty(String propertyName) {
		String capitalPropName = "" + propertyName.substring(0, 1).toUpperCase()
				+ propertyName.substring(1);
		return createBooleanProperty(propertyName, "is" + capitalPropName);
	}

	protected PropertyDescriptor createHasProperty(String propertyName) {
		String capitalPropName = "" + propertyName.substring(0, 1).toUpperCase()
				+ propertyName.substring(1);
		return createBooleanProperty(propertyName, "has" + capitalPropName);
	}

	/**
	 * Same steps as createProperty, except the getter name is used as given and the setter is
	 * looked up with a boolean parameter; the capitalised name serves only the setter.
	 */
	protected PropertyDescriptor createBooleanProperty(String propertyName,
			String getterBaseName) {
		PropertyDescriptor propDesc = null;
		String capitalPropName = "" + propertyName.substring(0, 1).toUpperCase()
				+ propertyName.substring(1);

		try {
			try {
				Method getter = null;
				Method setter = null;
				String getterName = getterBaseName;
				try {
				    Class[] paramTypes = new Class[0];
					getter = getBeanClass2().getMethod(getterName, paramTypes);
				} catch (Throwable e) {
					Log.info("Getter fallback to findMethod(): " + getterName);
					getter = BaseBeanInfo.findMethod2(getBeanClass2(), getterName,
							0);
				}
				String setterName = "set" + capitalPropName;
				try {
				    // Primitive boolean, so a setter taking Boolean misses this lookup and is
				    // found only through findMethod2.
				    Class[] paramTypes = { boolean.class };
					setter = getBeanClass2().getMethod(setterName, paramTypes);
				} catch (Throwable e) {
					Log.info("Setter fallback to findMethod(): " + setterName);
					setter = BaseBeanInfo.findMethod2(getBeanClass2(), setterName,
							1);
				}
				propDesc = new PropertyDescriptor(propertyName, getter, setter);
			} catch (Throwable e) {
				propDesc = new PropertyDescriptor(propertyName, getBeanClass2());
			}
		} catch (Throwable e) {
			Log.errorThrowable(e);
		}
		return propDesc;
	}
}
