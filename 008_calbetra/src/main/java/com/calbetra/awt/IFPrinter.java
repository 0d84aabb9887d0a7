/*
 * Opens an AWT PrintJob. It uses the JobAttributes/PageAttributes overload of Toolkit.getPrintJob
 * when those classes can be loaded, and the Properties overload otherwise. The attribute path is
 * reached entirely through reflection, so the class has no compile-time tie to those types. The
 * copy count travels in the caller's Properties under NUM_COPIES_KEY as an Integer. applyNumCopies
 * copies it into the job attributes before the job is requested, and the resulting count is
 * written back when a job is returned. The two call helpers turn reflection failures into a null
 * result.
 */
package com.calbetra.awt;

import com.calbetra.util.Log;

import java.awt.Frame;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

public class IFPrinter
{
    /**
     * Keys of the Properties passed to getPrintJob2. Only NUM_COPIES_KEY is read or written here;
     * on the fallback path the whole Properties object goes to the Toolkit as is.
     */
    public static final String DESTINATION_KEY = "awt.print.destination";
    public static final String PRINTER_KEY = "awt.print.printer";
    public static final String FILE_NAME_KEY = "awt.print.fileName";
    
    public static final String NUM_COPIES_KEY = "awt.print.numCopies";
    
    public static final String OPTIONS_KEY = "awt.print.options";
    public static final String ORIENTATION_KEY = "awt.print.orientation";
    public static final String PAPER_SIZE_KEY = "awt.print.paperSize";

    /**
     * Calls a public no-argument method by name. A missing or inaccessible method, or any
     * exception thrown inside it, yields null, so null cannot be told apart from a method that
     * returned null.
     */
    public static Object callNoArgMethod(Class targetClass, Object targetObject, String targetMethod)
    {
        try {
            return targetClass.getMethod(targetMethod).invoke(targetObject);
        } catch (InvocationTargetException t) {
            return null;
        } catch (NoSuchMethodException n) {
            return null;
        } catch (IllegalAccessException a) {
            return null;
        }
    }
    
    public static Object callIntArgMethod(Class targetClass, Object targetObject, String targetMethod, int argument)
    {
        try {
            // Integer.TYPE matches a parameter declared as primitive int, not Integer. The
            // argument is boxed for invoke and unboxed by reflection.
            return targetClass.getMethod(targetMethod, new Class[]{Integer.TYPE}).invoke(targetObject, new Object[]{new Integer(argument)});
        } catch (InvocationTargetException t) {
            return null;
        } catch (NoSuchMethodException n) {
            return null;
        } catch (IllegalAccessException a) {
            return null;
        }
    }
    
    // uses JobAttributes/PageAttributes through reflection when they are available
    public static PrintJob getPrintJob2(Frame frame, String documentName, Properties properties)
    {
        // These stay unassigned if the attribute classes cannot be loaded, in which case the
        // method returns from the catch block below.
        Class jobAttrsClass, pageAttrsClass;
        Object jobAttrs, pageAttrs;
        
        try 
        {
            jobAttrsClass = Class.forName("java.awt.JobAttributes");
            pageAttrsClass = Class.forName("java.awt.PageAttributes");
        } 
        catch (ClassNotFoundException e)
        {
            // Fallback when the attribute classes do not exist: the frame's own toolkit is used if
            // there is a frame, otherwise the default toolkit.
            if (frame != null)
            {
                return frame.getToolkit().getPrintJob(frame, documentName, properties);
            }
            return Toolkit.getDefaultToolkit().getPrintJob(frame, documentName, properties);
        }
        
        try {
            jobAttrs = jobAttrsClass.newInstance();
            pageAttrs =  pageAttrsClass.newInstance();

            Method targetMethod;
            Class[] targetArgTypes = {
                Frame.class, String.class, jobAttrsClass, pageAttrsClass
            };
            // Same toolkit choice as the fallback path, so both paths print through the same
            // toolkit for a given frame.
            Object printToolkit = (frame != null) ? frame.getToolkit() : Toolkit.getDefaultToolkit();
            
            // getMethod searches public methods of the toolkit's runtime class. If no matching
            // four-argument getPrintJob exists, the catch below returns null.
            targetMethod = printToolkit.getClass().getMethod("getPrintJob", targetArgTypes);
    
            // Copies must be set before the call so the print dialog opens with the requested
            // count.
            applyNumCopies(properties, jobAttrsClass, jobAttrs);
                      
            Object[] args = {
                frame, documentName, jobAttrs, pageAttrs
            };
            
            PrintJob pj;
                    
            pj = (PrintJob) targetMethod.invoke(printToolkit, args);
    
            if (pj != null)
            {
                // print job returned. Record num copies 
                properties.put(NUM_COPIES_KEY, callNoArgMethod(jobAttrsClass, jobAttrs, "getCopies"));
            }
            
            return pj;
        } catch (InvocationTargetException t) {
            // Exceptions thrown inside getPrintJob are unwrapped. Runtime exceptions and errors
            // are rethrown as they are, and a checked cause is wrapped in a RuntimeException.
            Throwable cause = t.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (NoSuchMethodException n) {
            // Failed lookup, access or instantiation returns null, the same result a caller gets
            // when no print job is produced.
            return null;
        } catch (IllegalAccessException a) {
            return null;
        } catch (InstantiationException i) {
            return null;
        }
    }
    
    public static void applyNumCopies(Properties properties, Class jobAttrsClass, Object jobAttrs)
    {
        try {
            Integer nc;
            
            // A value that is not an Integer throws ClassCastException here. That is logged, and
            // the attributes keep their default copy count.
            nc = (Integer) properties.get(NUM_COPIES_KEY);
            
            if (nc != null)
            {
                callIntArgMethod(jobAttrsClass, jobAttrs, "setCopies", nc.intValue());
            }
        }
        catch (ClassCastException x) {
            Log.error("awt.print.numCopies must be an Integer.");
        }
    }
}
