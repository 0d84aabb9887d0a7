/*
 * Creates a PrintSession by loading the named class reflectively and calling its no-argument
 * constructor; if the class is missing, inaccessible, not instantiable or not a PrintSession, the
 * error is logged and null is returned.
 */
package com.calbetra.forms.print;

import com.calbetra.util.Log;

public class PrintHelperFactory {
  public static PrintSession createInstance(String name) {
    PrintSession result = null;

    try {
      Class c = Class.forName(name);
      result = (PrintSession)c.newInstance();
    } catch (ClassNotFoundException e) {
      Log.errorThrowable(e);
    } catch (IllegalAccessException e) {
      Log.errorThrowable(e);
    } catch (InstantiationException e) {
      Log.errorThrowable(e);
    } catch (ClassCastException e) {
      Log.errorThrowable(e);
    }

    return result;
  }
}
