/*
 * Supplies JavaBeans metadata for the bean class that a subclass returns from getBeanClass2.
 * getBeanDescriptor builds the descriptor from that class. getAdditionalBeanInfo reuses the
 * descriptor to find the superclass and passes that class's BeanInfo to the Introspector when the
 * constructor flag is set. The property helpers pair a getter and a setter by capitalised name,
 * first by exact signature and then by name and argument count through findMethod2. They log and
 * return null if every attempt fails.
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

public abstract class BeanInfoBase extends SimpleBeanInfo {

  /**
   * Fixed at construction; when false, getAdditionalBeanInfo returns null and no superclass
   * metadata is merged.
   */
  private boolean includeSuperBeanInfo;

  public BeanInfoBase(boolean includeSuperBeanInfo) {
    super();
    this.includeSuperBeanInfo = includeSuperBeanInfo;
  }

  /**
   * Scans the public methods, inherited ones included, and returns the first whose name and
   * parameter count match. With overloads of equal arity, the choice depends on the unspecified
   * order of getMethods. No match, or any failure, gives null.
   */
  public static Method findMethod2(Class beanClass, String methodName, int args) {
    try {
      Method methods[] = beanClass.getMethods();
      for (int i = 0; i < methods.length; i++) {
        if (methods[i].getParameterTypes().length == args && methods[i].getName().equals(methodName)) {
          return methods[i];
        }
      }
      return null;
    }
    catch (Throwable e) {
      return null;
    }
  }

  /**
   * Obtaining the additionalBeanInfo helps us to use also informations of the superclass, if they exists.
   */
  @Override
  public BeanInfo[] getAdditionalBeanInfo() {
    if (includeSuperBeanInfo) {
      Class superclass = null;
      BeanInfo superBeanInfo = null;
      try {
        // If getBeanDescriptor failed and returned null, the dereference throws here and the
        // method gives up with null.
        superclass = getBeanDescriptor().getBeanClass().getSuperclass();
      }
      catch (Throwable e) {
        return null;
      }
      try {
        // get a BeanInfo object for the superclass
        superBeanInfo = Introspector.getBeanInfo(superclass);
      }
      catch (IntrospectionException e) {
        // ignore
      }
      // If the superclass cannot be introspected, null is returned and the Introspector works only
      // with this class's own data.
      if (null != superBeanInfo) {
        BeanInfo superBeanInfos[] = new BeanInfo[1];
        superBeanInfos[0] = superBeanInfo;
        return superBeanInfos;
      }
    }
    return null;
  }

  public abstract Class getBeanClass2();

  @Override
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor beanDescriptor = null;
    try {
      // A fresh descriptor is built on each call. For a class a.b.Foo the display name becomes Foo
      // and the short description stays a.b.Foo; a class in the default package keeps its whole
      // name.
      beanDescriptor = new BeanDescriptor(getBeanClass2());
      String className = getBeanClass2().getName();
      if (className.lastIndexOf('.') >= 0) {
        className = className.substring(className.lastIndexOf('.') + 1);
      }
      beanDescriptor.setDisplayName(className);
      beanDescriptor.setShortDescription(getBeanClass2().getName());
    }
    catch (Throwable e) {
      // Errors are only logged, so callers can receive null.
      Log.errorThrowable(e);
    }
    return beanDescriptor;
  }

  /**
   * This method must be overwritten in subclasses when it is important to have the events of the bean available!
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    // An empty array, unlike null, tells the Introspector there are no event sets, so none are
    // found by reflection.
    return new EventSetDescriptor[0];
  }

  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    return new MethodDescriptor[0];
  }

  protected PropertyDescriptor createProperty(String propertyName, Class classType) {
    return buildPropertyDescriptor(getBeanClass2(), propertyName, classType);
  }

  public static PropertyDescriptor buildPropertyDescriptor(Class beanClass, String propertyName, Class classType) {
    PropertyDescriptor propertyDes = null;
    // Property age yields getAge and setAge. An empty name throws from substring here, outside
    // every try block.
    String name = propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);
    try {
      try {
        String getterName = "get" + name;
        Method getter = null;
        try {
          getter = beanClass.getMethod(getterName);
        }
        catch (Throwable ignore) {
          Log.error("Getter fallback to findMethod(): " + getterName);
          getter = findMethod2(beanClass, getterName, 0);
        }
        String setterName = "set" + name;
        Method setter = null;
        try {
          // The setter must take exactly classType; failing that, any one-argument public method
          // of that name is taken.
          setter = beanClass.getMethod(setterName, classType);
        }
        catch (Throwable ignore) {
          Log.error("Setter fallback to findMethod(): " + setterName);
          setter = findMethod2(beanClass, setterName, 1);
        }
        propertyDes = new PropertyDescriptor(propertyName, getter, setter);
      }
      catch (Throwable ignore) {
        // If the pair is rejected, the descriptor is rebuilt from the standard naming convention
        // on beanClass. If that also fails, the error is logged and null is returned.
        propertyDes = new PropertyDescriptor(propertyName, beanClass);
      }
    }
    catch (Throwable e) {
      Log.errorThrowable(e);
    }

    return propertyDes;
  }

  protected PropertyDescriptor createIsProperty(String propertyName) {
    String name = propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);
    return createNamedProperty(propertyName, "is" + name);
  }

  protected PropertyDescriptor createHasProperty(String propertyName) {
    String name = propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);
    return createNamedProperty(propertyName, "has" + name);
  }

  /**
   * Uses the same lookup and fallback order as buildPropertyDescriptor, but against this bean's
   * class and with a caller-given getter name. The setter must take a primitive boolean before the
   * one-argument fallback is tried.
   */
  protected PropertyDescriptor createNamedProperty(String propertyName, String getterName) {
    PropertyDescriptor propertyDes = null;
    String name = propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);
    try {
      try {
        Method getter = null;
        Method setter = null;
        try {
          Class parameterTypes[] = {};
          getter = getBeanClass2().getMethod(getterName, parameterTypes);
        }
        catch (Throwable ignore) {
          Log.error("Getter fallback to findMethod(): " + getterName);
          getter = findMethod2(getBeanClass2(), getterName, 0);
        }
        String setterName = "set" + name;
        try {
          Class parameterTypes[] = { Boolean.TYPE };
          setter = getBeanClass2().getMethod(setterName, parameterTypes);
        }
        catch (Throwable ignore) {
          Log.error("Setter fallback to findMethod(): " + setterName);
          setter = findMethod2(getBeanClass2(), setterName, 1);
        }
        propertyDes = new PropertyDescriptor(propertyName, getter, setter);
      }
      catch (Throwable ignore) {
        propertyDes = new PropertyDescriptor(propertyName, getBeanClass2());
      }
    }
    catch (Throwable e) {
      Log.errorThrowable(e);
    }

    return propertyDes;
  }

}
