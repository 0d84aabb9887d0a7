/*
 * Loads a PDF library at run time through reflection so that it stays optional. The constructor
 * resolves the Document class, three of its methods and three static constants from the package
 * chosen by selectPackage. The load, paint and dispose methods then call the library through the
 * stored Method objects. If the library is absent or any lookup fails, the fields it would have
 * set stay null. Those calls then do nothing, and every failure is logged rather than thrown.
 */
package com.calbetra.forms.pdf;

import com.calbetra.common.Log;

import java.awt.Graphics;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IcePdfRenderer
{
    protected static final String ICE_PACKAGE = "com.icesoft.pdf";
    protected static final String ICEPDF_CORE_PACKAGE = "org.icepdf.core";
    
    /**
     * These static values are overwritten by every instance that resolves them, and stay 0 until
     * one does, or for good if the library is absent.
     */
    public static int SCREEN_RENDERING_HINT;
    public static int PRINT_RENDERING_HINT;
    public static int BOUNDARY_CROPBOX;
    
    /**
     * Only the constructor reads this, so selectPackage must run before an instance is created; a
     * later switch affects only instances created afterwards.
     */
    private static String packagePrefix = ICE_PACKAGE;
    
    public static void selectPackage(boolean useIcePdfCore)
    {
        packagePrefix = useIcePdfCore ? ICEPDF_CORE_PACKAGE : ICE_PACKAGE;
    }
    
    private Method setInputStreamMethod; // pdf renderer document reader
    private Method paintPageMethod; // pdf renderer document reader
    private Method disposeMethod; // pdf renderer document reader

    private Class[] setInputStreamParamTypes;
    private Class[] paintPageParamTypes;
    private Class[] disposeParamTypes;

    private Object document; // pdf renderer document object

    public IcePdfRenderer()
    {
        // getMethod matches parameter types exactly, so these arrays name primitive int and float,
        // not Integer or Float, to find the library signatures.
        setInputStreamParamTypes = new Class[] { InputStream.class, String.class };
        paintPageParamTypes = new Class[] { int.class, Graphics.class,
                (int.class), (int.class), (float.class), (float.class) };
        disposeParamTypes = new Class[] {};

        try
        {
            Class graphicsRenderingHintsClass = Class.forName(packagePrefix
                    + ".util.GraphicsRenderingHints");
            // The argument to getInt is ignored for a static field; the class is passed only to
            // fill the slot.
            SCREEN_RENDERING_HINT = graphicsRenderingHintsClass.getField(
                    "SCREEN").getInt(graphicsRenderingHintsClass);
            PRINT_RENDERING_HINT = graphicsRenderingHintsClass.getField(
                    "PRINT").getInt(graphicsRenderingHintsClass);

            Class pageClass = Class.forName(packagePrefix + ".pobjects.Page");
            BOUNDARY_CROPBOX = pageClass.getField("BOUNDARY_CROPBOX").getInt(
                    pageClass);

            // create pdf document reader
            Class textExtractorClass = Class.forName(packagePrefix
                    + ".pobjects.Document");
            // The document is created before the methods are looked up, so if a later lookup
            // throws, the document exists but the remaining Method fields stay null.
            document = textExtractorClass.newInstance();

            // get method references
            setInputStreamMethod = textExtractorClass.getMethod(
                    "setInputStream", setInputStreamParamTypes);
            paintPageMethod = textExtractorClass.getMethod("paintPage",
                    paintPageParamTypes);
            disposeMethod = textExtractorClass.getMethod("dispose",
                    disposeParamTypes);

        }
        catch(NoSuchMethodException e)
        {
            // A missing method leaves it and every Method field not yet assigned null, which turns
            // the matching calls into no-ops.
            Log.logException(e);
        }
        catch(ClassNotFoundException e)
        {
            // ICEPDF is an optional component
            Log.logMessage("ICEPdf Library not present.");
        }
        catch(InstantiationException e)
        {
            Log.logException(e);
        }
        catch(IllegalAccessException e)
        {
            Log.logException(e);
        }
        catch(IllegalArgumentException e)
        {
            Log.logException(e);
        }
        catch(SecurityException e)
        {
            Log.logException(e);
        }
        catch(NoSuchFieldException e)
        {
            Log.logException(e);
        }
    }

    public void loadDocument(InputStream inputStream, String fileString)
    {
        try
        {
            Object[] args = new Object[] { inputStream, fileString };
            // setInputStreamMethod is null when setup failed, so loading silently does nothing and
            // paintPage has no document content to draw.
            if(setInputStreamMethod != null)
            {
                setInputStreamMethod.invoke(document, args);
            }
        }
        catch(IllegalArgumentException e)
        {
            Log.logException(e);
        }
        catch(IllegalAccessException e)
        {
            Log.logException(e);
        }
        catch(InvocationTargetException e)
        {
            // Any exception thrown inside the library arrives wrapped here and is only logged, so
            // the caller cannot tell a failed load from a successful one.
            Log.logException(e);
        }
    } // end loadDocument

    public void paintPage(int pageNumber, Graphics graphics, int renderHint,
            int clipbox, float scale, float rotate)
    {
        try
        {
            // Method.invoke unboxes these wrappers back to the primitive int and float parameters
            // resolved in the constructor.
            Object[] args = new Object[] { new Integer(pageNumber), graphics,
                    new Integer(renderHint), new Integer(clipbox),
                    new Float(scale), new Float(rotate) };
            if(paintPageMethod != null)
            {
                paintPageMethod.invoke(document, args);
            }
        }
        catch(IllegalArgumentException e)
        {
            Log.logException(e);
        }
        catch(IllegalAccessException e)
        {
            Log.logException(e);
        }
        catch(InvocationTargetException e)
        {
            Log.logException(e);
        }
    }

    /**
     * Releases the library document; like the other calls it is a no-op when the method could not
     * be resolved.
     */
    public void dispose()
    {
        try
        {
            Object[] args = new Object[] {};
            if(disposeMethod != null)
            {
                disposeMethod.invoke(document, args);
            }
        }
        catch(IllegalArgumentException e)
        {
            Log.logException(e);
        }
        catch(IllegalAccessException e)
        {
            Log.logException(e);
        }
        catch(InvocationTargetException e)
        {
            Log.logException(e);
        }
    } // end dispose
}
