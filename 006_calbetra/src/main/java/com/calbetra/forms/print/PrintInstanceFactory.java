/*
 * Creates a print exporter by reflection from a class name that has a no-argument constructor. For
 * the four caught failures the error is logged and null is returned, so callers must check for
 * null.
 */
package com.calbetra.forms.print;

import com.calbetra.util.ErrorLog;

public class PrintInstanceFactory {
    public static PrintExporter createInstance(String exporterClass) {
        try {
            Class cl = Class.forName(exporterClass);
            return (PrintExporter)cl.newInstance();
        } catch (ClassNotFoundException e) {
            ErrorLog.log(e);
        } catch (IllegalAccessException e) {
            ErrorLog.log(e);
        } catch (InstantiationException e) {
            ErrorLog.log(e);
        } catch (ClassCastException e) {
            ErrorLog.log(e);
        }
        return null;
    }
}
