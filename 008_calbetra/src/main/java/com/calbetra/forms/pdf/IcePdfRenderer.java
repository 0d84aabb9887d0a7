/*
 * Wraps the ICEpdf document API through reflection, so nothing here depends on the library at
 * compile time. The constructor resolves classes under the package prefix chosen by selectPackage,
 * copies three library constants into static fields, creates one document object and looks up its
 * setInputStream, paintPage and dispose methods. loadDocument, paintPage and disposeDocument then
 * invoke those methods on that single object, and each does nothing when its method was not found.
 * selectPackage has to be called before construction to change which package is used.
 */
package com.calbetra.forms.pdf;

import com.calbetra.util.Log;

import java.awt.Graphics;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IcePdfRenderer {
    protected static final String ICESOFT_PACKAGE = "com.icesoft.pdf";

    protected static final String ICEPDF_CORE_PACKAGE = "org.icepdf.core";

    // Graphics rendering constants
    public static int screenRenderingHint;

    public static int printRenderingHint;

    public static int cropBoxBoundary;

    private Method setInputStreamMethod;

    private Method paintPageMethod;

    private Method disposeMethod;

    private Class[] setInputStreamParams = new Class[] { InputStream.class, String.class };

    private Class[] paintPageParams = new Class[] { int.class, Graphics.class, int.class, int.class, float.class, float.class };

    private Class[] noParams = new Class[] {};

    /**
     * Static, so a change through selectPackage only affects renderers constructed afterwards, not
     * existing ones.
     */
    private static String packagePrefix = ICESOFT_PACKAGE;

    public static void selectPackage(boolean isCore) {
        packagePrefix = (isCore ? ICEPDF_CORE_PACKAGE : ICESOFT_PACKAGE);
    }

    private Object document;

    /**
     * Constructs an instance of the ICEPDF renderer.
     */
    public IcePdfRenderer() {
        super();
        // Steps run in order and a failure skips the rest, so later method fields can stay null.
        // For example, if paintPage is missing, paintPageMethod and disposeMethod stay null while
        // loadDocument still works. Every exception is only logged, so construction never fails
        // outright.
        try {
            Class hintClass =
                Class.forName(packagePrefix + ".util.GraphicsRenderingHints");
            // For a static field, Field.getInt ignores its object argument, so passing the class
            // here just reads the constant.
            screenRenderingHint = hintClass.getField("SCREEN").getInt(hintClass);
            printRenderingHint = hintClass.getField("PRINT").getInt(hintClass);
            Class pageClass =
                Class.forName(packagePrefix + ".pobjects.Page");
            cropBoxBoundary = pageClass.getField("BOUNDARY_CROPBOX").getInt(pageClass);
            Class documentClass =
                Class.forName(packagePrefix + ".pobjects.Document");
            // newInstance needs an accessible no-argument constructor; otherwise
            // InstantiationException or IllegalAccessException is logged and document stays null.
            document = documentClass.newInstance();
            setInputStreamMethod = documentClass.getMethod("setInputStream", setInputStreamParams);
            paintPageMethod = documentClass.getMethod("paintPage", paintPageParams);
            disposeMethod = documentClass.getMethod("dispose", noParams);
        } catch (NoSuchMethodException e) {
            Log.errorThrowable(e);
        } catch (ClassNotFoundException e) {
            Log.error("ICEPdf Library not present.");
        } catch (InstantiationException e) {
            Log.errorThrowable(e);
        } catch (IllegalAccessException e) {
            Log.errorThrowable(e);
        } catch (IllegalArgumentException e) {
            Log.errorThrowable(e);
        } catch (SecurityException e) {
            Log.errorThrowable(e);
        } catch (NoSuchFieldException e) {
            Log.errorThrowable(e);
        }
    }

    public void loadDocument(InputStream document, String path) {
        try {
            Object[] params = new Object[] { document, path };
            if (setInputStreamMethod != null) {
                setInputStreamMethod.invoke(this.document, params);
            }
        } catch (IllegalArgumentException e) {
            Log.errorThrowable(e);
        } catch (IllegalAccessException e) {
            Log.errorThrowable(e);
        } catch (InvocationTargetException e) {
            Log.errorThrowable(e);
        }
    }

    public void paintPage(int pageIndex, Graphics g, int renderingHints, int boundary,
        float userZoom, float userRotation) {
        try {
            // Method.invoke takes an Object array, so the primitives are boxed here and reflection
            // unwraps them to the int and float parameter types declared in paintPageParams.
            Object[] params = new Object[] { new Integer(pageIndex), g, new Integer(renderingHints),
                new Integer(boundary), new Float(userZoom), new Float(userRotation) };
            if (paintPageMethod != null) {
                paintPageMethod.invoke(document, params);
            }
        } catch (IllegalArgumentException e) {
            Log.errorThrowable(e);
        } catch (IllegalAccessException e) {
            Log.errorThrowable(e);
        } catch (InvocationTargetException e) {
            Log.errorThrowable(e);
        }
    }

    public void disposeDocument() {
        try {
            Object[] params = new Object[] {};
            if (disposeMethod != null) {
                disposeMethod.invoke(document, params);
            }
        } catch (IllegalArgumentException e) {
            Log.errorThrowable(e);
        } catch (IllegalAccessException e) {
            Log.errorThrowable(e);
        } catch (InvocationTargetException e) {
            Log.errorThrowable(e);
        }
    }
}
