package com.calbetra.forms.pdf;

import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PrintOptions;
import com.calbetra.swing.IFFrame;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.apache.fop.apps.FOPException;
import org.xml.sax.InputSource;

/**
 * Implementation of PDF generation using Apache FOP.
 */


public class FopPdfExporter
{
    private FopPdfExporter()
    {
        // private empty constructor to prevent instantiation
    }

    /**
     * Writes the form set as XSL-FO to the file "fo-input.xml" in the working directory, then has
     * FOP render that file to fileName. The second stage is skipped if the first fails, so it
     * never reads an incomplete or stale file.
     */
    public static void renderToPdf(IFFrame frame, String fileName)
    {
        PrintWriter out = null;
        try
        {
	        out = new PrintWriter(new OutputStreamWriter(new FileOutputStream("fo-input.xml"), "UTF-8"));
	        PdfExporter renderer = new PdfExporter(out);
	        FormsetNode form = (FormsetNode) frame.getDocumentModel().getValueContainer("B");
	        renderer.printElement(frame, (PrintOptions) null);
	        renderer.printFormSetPages(frame, form, true);
	        renderer.printThen(frame, (Runnable) null);
        }
        catch(IOException e)
        {
        	e.printStackTrace();
        	return;
        }
        finally
        {
        	// Flushing and closing here makes sure the whole FO text is on disk before FOP opens
        	// the same file below.
        	if(out != null)
        	{
        		out.flush();
        		out.close();
        	}
        }

        OutputStream out2 = null;
        try
        {
            org.apache.fop.apps.Driver driver = new org.apache.fop.apps.Driver();
            // Selects the renderer by FOP's numeric constant; the value 1 is passed through as it
            // stands.
            driver.setRenderer(1);
    		InputSource source = new org.xml.sax.InputSource(new java.io.FileInputStream("fo-input.xml"));
            driver.setInputSource(source);
            out2 = new java.io.FileOutputStream(fileName);
            driver.setOutputStream(out2);
            driver.run();
        }
        catch(FOPException e)
        {
        	e.printStackTrace();
        }
        catch(FileNotFoundException e)
        {
        	e.printStackTrace();
        }
        catch(IOException e)
        {
        	e.printStackTrace();
        }
        finally
        {
        	try
        	{
	        	// Only the output stream is closed here; the input stream opened for the
	        	// InputSource is left to FOP.
	        	if(out2 != null)
	        	{
	        		out2.flush();
	        		out2.close();
	        	}
        	}
        	catch(IOException e)
        	{
        		e.printStackTrace();
        	}
        }
    }
}
