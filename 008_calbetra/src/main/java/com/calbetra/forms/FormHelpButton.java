package com.calbetra.forms;

import com.calbetra.util.Log;
import com.calbetra.model.ModelContext;
import com.calbetra.model.BaseApplication;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFHelp;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import org.w3c.dom.Element;

/**
 * The help button of a form. It registers its help target with the help
 * library and, in PDF mode, opens a named destination of a PDF file.
 */

public class FormHelpButton extends AbstractFormButton {
	private static final long serialVersionUID = 1L;
	public static final String TAGNAME = "help-button";
	public static final String MANUAL_BUTTON_ICON = "signpost";
	/**
	 * Static and shared, so changing it affects only buttons created afterwards.
	 */
	public static String s_manualButtonIcon = MANUAL_BUTTON_ICON;
	protected String helpTarget;
	private String pdfFileName = null;
	private String pdfNamedDestination = null;
	protected boolean modelSet = false;

	/**
		 * Creates a new FormHelpButton object.
		 */
	public FormHelpButton() {
		setImagePath(s_manualButtonIcon);
	}

	/**
	 * passes the context to setModel on the first call only
	 * 
	 * @param context
	 *            ModelContext
	 */
	@Override
	public void connect(ModelContext context) {
		// Later connect calls are ignored, so setModel runs at most once per button.
		if (!modelSet) {
			modelSet = true;
			setModel(context);
		}
	}

	/**
	 * Left empty, so nothing is undone when the button is disconnected.
	 */
	@Override
	public void disconnect() {
	}

	/**
	 * This method provides read access to the help target of this button.
	 * 
	 * @return java.lang.String
	 */
	public String getHelpTarget() {
		return helpTarget;
	}

	/**
	 * the V1 attribute file read method is used only for scaling factor 5
	 * buttons. all others will be defined using XML.
	 * 
	 * @param cn
	 *            Element
	 */
	@Override
	public void readV1Attributes(Element cn) {
		// assign X attribute
		unscaledX = Integer.parseInt(cn.getAttribute("X")) * 5;
		// assign Y attribute
	unscaledY = Integer.parseInt(cn.getAttribute("Y")) * 5;
		// assign WIDTH attribute
	unscaledWidth = Integer.parseInt(cn.getAttribute("WIDTH")) * 5;
		// assign HEIGHT attribute
	unscaledHeight = Integer.parseInt(cn.getAttribute("HEIGHT")) * 5;
		// assign help target from the DIALOG_CLASS attribute
		helpTarget = cn.getAttribute("DIALOG_CLASS");
		// assign MODEL_ID attribute
		if (cn.hasAttribute("MODEL_ID")) {
			setModelId(V2ComponentFactory.convertIndex(cn.getAttribute("MODEL_ID")));
		} 
		// assign FOCUSABLE attribute
		if ("YES".equalsIgnoreCase(cn.getAttribute("FOCUSABLE"))) {
			setFocusTraversable(true);
		} 
	}

	@Override
	public void readFromDOM(Element node, String path) {
		super.readFromDOM(node, path);
		// assign attribute HelpTarget
		helpTarget = node.getAttribute(FormComponentAttributes.HELP_TARGET_ATTR);
		if(node.hasAttribute(FormComponentAttributes.PDF_NAMED_DESTINATION_ATTR)) {
			pdfNamedDestination = node.getAttribute(FormComponentAttributes.PDF_NAMED_DESTINATION_ATTR);
		}
		if(node.hasAttribute(FormComponentAttributes.PDF_FILENAME_ATTR)) {
			pdfFileName = node.getAttribute(FormComponentAttributes.PDF_FILENAME_ATTR);
		}
	}

	/**
	 * sets the help target.
	 * 
	 * @param dc
	 *            java.lang.String
	 */
	public void setHelpTarget(String dc) {
		helpTarget = dc;
	}

	public void setModel(ModelContext ctx) {
	}

	/**
	 * this method is responsible for assigning the requested help context to
	 * the button.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		// The help target is registered when the button is added to a window, because getHelp
		// needs the owning window.
		if ((helpTarget != null) && (helpTarget.length() > 0))
			IFHelp.setButtonHelp(getHelp(), this, helpTarget);
	}

	/**
	 * converts the outer dialog document to the help document identifier
	 * 
	 * @return java.lang.String
	 */
	public String getHelp() {
		// A dialog gives its frame name, a frame gives its help context, and anything else,
		// including no owner, gives "DEFAULT".
		Window owner = getOwner();
		if (owner instanceof IFDialog) {
			return ((IFDialog) owner).getFrameName();
		} else if (owner instanceof IFFrame) {
			return ((IFFrame) owner).getHelpContext();
		} else {
			return "DEFAULT";
		}
	}

	/**
	 * this method returns the window which contains this component, or null.
	 * 
	 * @return Window
	 */
	public Window getOwner() {
		Component parentComponent = getParent();
		// Stops at the first Window ancestor. The result is null if the button is not inside a
		// window.
		while (!((parentComponent == null) || (parentComponent instanceof Window))) {
			parentComponent = parentComponent.getParent();
		}
		return (Window) parentComponent;
	}

	/**
	 * here we extend functionality so as to make this button open pdf
	 * documentation if the named destination argument is present.
	 * @param params java.awt.event.ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent params) {
		// in this special mode, open the given PDF file
		if (getPdfNamedDestination() != null && getPdfNamedDestination().length() > 0) {
			// invoke the ICEpdf viewer via reflection
			Window modalOwner = getOwner();
			// A null owner is only logged and is still passed on to the viewer.
			if (modalOwner == null) {
				Log.info("No owner found for FormsHelpButton in PDF mode");
			}
			try {
				// The viewer is looked up by reflection, so if it is missing on the classpath the
				// error is caught and printed instead of failing the button.
				Class viewerClass = Class.forName("org.icepdf.ri.viewer.Viewer");
				Object v = viewerClass.getMethod("getInstance", 
					new Class [] { Window.class, String.class, String.class, Boolean.TYPE}).invoke(null,
					new Object [] { modalOwner, getPdfFileName(), BaseApplication.findPdfViewerProperties(modalOwner), Boolean.TRUE });
				viewerClass.getMethod("showDestination", new Class [] {String.class}).invoke(v, 
					new Object [] {getPdfNamedDestination()});
				viewerClass.getMethod("showDestination", new Class [] {String.class}).invoke(v, 
				new Object [] {getPdfNamedDestination()});
			} catch(Throwable ignore) {
				ignore.printStackTrace();
			}
		}
	}
	//for pdf-mode:
	public String getPdfFileName() {
		return pdfFileName;
	}

	public String getPdfNamedDestination() {
		return pdfNamedDestination;
	}

	public void setPdfFileName(String fileName) {
		pdfFileName = fileName;
	}

	public void setPdfNamedDestination(String destination) {
		pdfNamedDestination = destination;
	}
}
