/*
 * Renders PDF pages through the IcePDF library, which it reaches only by reflection and never
 * imports. The constructor looks up IcePDF classes by name, copies three integer constants into
 * static fields, creates one Document instance and keeps Method handles for setInputStream,
 * paintPage and dispose. Each instance method forwards its arguments to its handle on that single
 * shared document. If a class, field or method is missing, the constructor only logs the problem,
 * and every handle left null turns its later call into a no-op.
 */
package com.calbetra.forms.pdf;

import com.calbetra.render.PageRenderer;

import java.awt.Graphics;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Extension methods for IcePDF, supporting the <code>PageRenderer</code> interface.
 * To use this, ensure that the IcePDF library is on the classpath.
 */
public class IcePdfRenderer implements PageRenderer
{
    protected static final String ICEPDF_PACKAGE = "org.icepdf.core";
    
    /**
     * These are static but are written by every constructor, so each new instance overwrites them
     * with the library's values. They stay 0 if no lookup has succeeded.
     */
    public static int s_screen;
    public static int s_print;
    public static int s_boundary_cropbox;
    

    /**
     * getMethod matches parameter types exactly, so int.class and float.class are required here;
     * Integer.class or Float.class would not find the methods.
     */
    private Class<?>[] setInputStreamParams = {
        InputStream.class, String.class
    };
    private Class<?>[] paintPageParams = {
        int.class, Graphics.class, int.class, int.class, float.class, float.class
    };
    private Class<?>[] noParams = {
    };
    
    /**
     * These stay null until found, and each public method checks its own handle before invoking
     * it.
     */
    private Method setInputStreamMethod, paintPageMethod, disposeMethod;
    private Object document;
    
    
    /**
     * Constructor. Try to fetch the relevant methods to call, supressing the IDE warnings along the way.
     */
    @SuppressWarnings("unchecked")
    public IcePdfRenderer()
    {
        try
        {
            Class renderingHints = Class.forName(ICEPDF_PACKAGE + ".util.GraphicsRenderingHints");
            // getInt on a static field ignores its object argument.
            s_screen = renderingHints.getField("SCREEN").getInt(renderingHints);
            s_print  = renderingHints.getField("PRINT").getInt(renderingHints);
            
            Class page = Class.forName(ICEPDF_PACKAGE + ".pobjects.Page");
            s_boundary_cropbox = page.getField("BOUNDARY_CROPBOX").getInt(page);
            
            Class documentClass = Class.forName(ICEPDF_PACKAGE + ".pobjects.Document");
            // This single instance receives every later setInputStream, paintPage and dispose
            // call.
            document = documentClass.newInstance();
            
            // The fields are read before this point, so a failure there leaves the document and
            // all three handles null.
            setInputStreamMethod = documentClass.getMethod("setInputStream",  setInputStreamParams);
            paintPageMethod      = documentClass.getMethod("paintPage",       paintPageParams);
            disposeMethod        = documentClass.getMethod("dispose",         noParams);
        }
        catch (ClassNotFoundException e)
        {
            // The remaining lookups are skipped, but the object is still built, and its calls then
            // do nothing.
            getLogger().error("ICEPdf Library not present.", e);
        }
        catch (NoSuchMethodException e)
        {
            getLogger().error("Can't instanciate class.", e);
        }
        catch (InstantiationException e)
        {
            getLogger().error("Can't instanciate class.", e);
        }
        catch (IllegalAccessException e)
        {
            getLogger().error("Can't instanciate class.", e);
        }
        catch (IllegalArgumentException e)
        {
            getLogger().error("Can't instanciate class.", e);
        }
        catch (SecurityException e)
        {
            getLogger().error("Can't instanciate class.", e);
        }
        catch (NoSuchFieldException e)
        {
            getLogger().error("Can't instanciate class.", e);
        }
    }
    
    /** {@inheritDoc} **/
    public void setInputStream(InputStream stream, String name)
    {
        try
        {
            Object args[] = {stream, name};
            // With no handle, the stream is never passed on and nothing is thrown.
            if (setInputStreamMethod != null)
            {
                setInputStreamMethod.invoke(document, args);
            }
        }
        catch (IllegalArgumentException e)
        {
            getLogger().error("Can't set inputStream.", e);
        }
        catch (IllegalAccessException e)
        {
            getLogger().error("Can't set inputStream.", e);
        }
        catch (InvocationTargetException e)
        {
            // This wraps any exception that IcePDF itself throws; it is logged and not rethrown.
            getLogger().error("Can't set inputStream.", e);
        }
    }
    
    /** {@inheritDoc} **/
    public void paintPage(int pageNumber, Graphics g, int renderHint, int pageBoundary, float userRotation, float userZoom)
    {
        try
        {
            // Primitives are boxed by hand and unboxed again by invoke to match paintPageParams.
            // For example, page 2 at zoom 1.5f becomes Integer 2 and Float 1.5.
            Object[] args = {
                    new Integer(pageNumber), g, new Integer(renderHint), new Integer(pageBoundary), new Float(userRotation),
                    new Float(userZoom)
            };
            if (paintPageMethod != null)
            {
                paintPageMethod.invoke(document, args);
            }
        }
        catch (IllegalArgumentException e)
        {
            getLogger().error("Can't paint page.", e);
        }
        catch (IllegalAccessException e)
        {
            getLogger().error("Can't paint page.", e);
        }
        catch (InvocationTargetException e)
        {
            getLogger().error("Can't paint page.", e);
        }
    }
    
    /** {@inheritDoc} **/
    public void dispose()
    {
        try
        {
            // An empty array matches the empty noParams signature.
            Object[] args = {};
            if (disposeMethod != null)
            {
                disposeMethod.invoke(document, args);
            }
        }
        catch (IllegalArgumentException e)
        {
            getLogger().error("Can't dispose object.", e);
        }
        catch (IllegalAccessException e)
        {
            getLogger().error("Can't dispose object.", e);
        }
        catch (InvocationTargetException e)
        {
            getLogger().error("Can't dispose object.", e);
        }
    }
}
