/*
 * A flat button with no margin, border or focus that, when clicked, opens a PDF in a viewer loaded
 * by reflection and then shows a named destination. The file name, dialog title and destination
 * are plain fields filled through setters, including those of PdfViewerSettings. They are exported
 * as XML attributes and listed in the details table. The viewer's owner is the nearest enclosing
 * JDialog or JFrame.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.Log;
import com.calbetra.resource.CoreMessages;
import com.calbetra.model.BaseApplication;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

/**
 * Button that opens a PDF file in the ICEpdf viewer at a named destination.
 */
public class PdfViewerButton 
extends IFButton 
implements ActionListener,
           XmlWritable,
           PdfViewerSettings
{
	public static final String SIGNPOST_COMMAND = "signpost";
	/**
	 * Public, static and not final: each new button takes its command from the current value, so a
	 * change affects only buttons created afterwards.
	 */
	public static String actionCommand = SIGNPOST_COMMAND;

	private String pdfFileName = null;
	/**
	 * Default title of the viewer window until setDialogTitle is called.
	 */
	private String dialogTitle = "Wegleitung";
	private String namedDestination = null;

	public PdfViewerButton() {
		super();
		setMargin( new Insets(0,0,0,0) );
		setHorizontalTextPosition( SwingConstants.CENTER );
		setDefaultCapable( false );
		setRequestFocusEnabled(false);
		setFocusEnabled( false );
		setToolTipText(CoreMessages.getString("manualbutton.tooltip"));
		setBorderPainted(false);
		setContentAreaFilled(false);
		setCommand(actionCommand);
		setDisplayStyle(1);
		// The button listens to its own clicks, so each click runs actionPerformed.
		addActionListener(this);
		
	}

	//--------------------------------------------------
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
    public void actionPerformed(ActionEvent e) 
    {   
    	Window owner = findOwnerWindow();
    	// A missing owner is only logged, and the viewer is still opened with null as its owner.
    	if ( owner == null ) Log.info("No owner found for FormsPdfViewerButton");

    	try {    		
    		// The viewer class is looked up by name at run time, so the library is needed only
    		// when the button is clicked; if it is absent, the exception is caught below.
    		Class<?> viewerClass = Class.forName("org.icepdf.ri.viewer.Viewer");
    		Method getInstance = viewerClass.getMethod("getInstance", new Class[] { 
    				Window.class, String.class, String.class, String.class, boolean.class });    		
		    // getInstance is static, so it is invoked with a null target and gets owner, file,
		    // title, the viewer properties path and true.
		    Object viewer = getInstance.invoke(null, new Object[] {
		    		owner,
		    		getPdfFileName(),
		    		getDialogTitle(),
		    		BaseApplication.getInstance().getPdfViewerPropsPath(),
		    		Boolean.TRUE
		    		});    		
    		Method showDestination = viewerClass.getMethod("showDestination", new Class[] { String.class });
    		showDestination.invoke(viewer, new Object[] {
    				getNamedDestination()
    				});
    		showDestination.invoke(viewer, new Object[] {
    				getNamedDestination()
    				});
    		
    	}
    	catch(Throwable t) {
    		// Every failure is printed and not rethrown: a missing class, a reflection error, or
    		// an exception thrown inside the viewer and wrapped by invoke.
    		t.printStackTrace();
    	}    	
	}
	
	//--------------------------------------------------
	// Accessors
	//--------------------------------------------------
    /**
     * @return the pdfFileName
     */
    public String getPdfFileName() {
    	return pdfFileName;
    }
	/**
	 * @return the namedDestination
	 */
	public String getNamedDestination() {
		return namedDestination;
	}
	//--------------------------------------------------
	/**
	 * @return component ancestor of type JDialog, JFrame, or null
	 */
	public Window findOwnerWindow() {    	
		// first try to find an enclosing dialog
    	Component c = getParent();    	
    	// Walks up the parent chain until a JDialog or JFrame is reached, or until it runs out, in
    	// which case null is returned.
    	while (!( ( (c instanceof JDialog) ) || 
    			  ( (c instanceof JFrame) ) ) && 
    			  ( c != null )   			 
    	      )
    	{
    		c = c.getParent();
    	}
    	return (Window)c;
	}
	//--------------------------------------------------
	// Mutators
	//--------------------------------------------------
	public void setPdfFileName(String pdfFileName) {
		this.pdfFileName = pdfFileName;
	}
	public void setNamedDestination(String namedDestination) {
		this.namedDestination = namedDestination;
	}
    /**
     * @return the dialogTitle
     */
    public String getDialogTitle() {
    	return dialogTitle;
    }
    /**
     * @param dialogTitle the dialogTitle to set
     */
    public void setDialogTitle(String dialogTitle) {
    	this.dialogTitle = dialogTitle;
    }
    //--------------------------------------------------
	/*
	 * Writes the inherited attributes followed by the pdf attributes.
	 */
	@Override
	public void writeAttributes(XmlExporter exporter) {
		super.writeAttributes(exporter);
		//	........ local imported attribute .....................................
		if ( !"".equals(getPdfFileName()) && ( getPdfFileName() != null ))
			exporter.writeAttribute("pdf-file-name", getPdfFileName());
		//	........ local imported attribute .....................................
		if ( !"".equals(getNamedDestination()) && ( getNamedDestination() != null ))
			exporter.writeAttribute("pdf-named-destination", getNamedDestination());		
	}
	/* (non-Javadoc)
	 * @see com.calbetra.swing.xml.XmlWritable#writeXML(com.calbetra.swing.xml.XmlExporter)
	 */
	@Override
	public void writeXML(XmlExporter exporter) {
    	// An empty element carrying only attributes.
    	exporter.startTag("pdfviewer-button");
    	writeAttributes(exporter);    	
        exporter.endEmptyTag();
	}
	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFButton#appendDetails(java.lang.StringBuffer)
	 */
	protected void appendDetails(StringBuffer buf)
	{
		// Rows of an HTML table; a null value is appended as the text "null".
		buf.append("<tr><td>Pdf file name</td><td>").append(getPdfFileName()).append("</td></tr>");
		buf.append("<tr><td>Pdf dialog title</td><td>").append(getDialogTitle()).append("</td></tr>");
		buf.append("<tr><td>Pdf named destination</td><td>").append(getNamedDestination()).append("</td></tr>");
	}
	
}
