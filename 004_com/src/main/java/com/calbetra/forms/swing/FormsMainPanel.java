package com.calbetra.forms.swing;

import com.calbetra.util.ActionScope;
import com.calbetra.render.PageRenderer;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.FormPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.XMLPanel;
import com.calbetra.swing.xml.IFXMLWriteException;
import com.calbetra.swing.xml.XMLWriter;

import java.awt.Component;
import java.awt.FocusTraversalPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Root panel of a form; serialises itself as a "forms-main-panel" element, keeps a fill mode and
 * hands out increasing sequence numbers per instance.
 */
public class FormsMainPanel 
		extends FormPanel implements XMLPanel, PageRenderer {

	private static final long serialVersionUID = 2230572846969227227L;

	private static Logger logger = LoggerFactory.getLogger(FormsMainPanel.class);
	
	/**
	 * Creates an instance of the given class if it is a FormsMainPanel. 
	 * 
	 * @param className
	 * 		Fully qualified name of a class that should extend
	 * 		FormsMainPanel.
	 * @return
	 * 		An instance of the class that was given as parameter or 
	 * 		null in case of an error.
	 */
	public static BasePanel createInstance (String className) {
		
		BasePanel result = null;
		
		try {
			// Any throwable from loading or instantiating the class, including a null name, is
			// caught below and turns into a null result.
			Object instance = Class.forName(className).newInstance();
			
			if (instance instanceof FormsMainPanel) {
				result = (FormsMainPanel) instance;
			}
			else {
				logger.error("{} is not a {}", className, 
						FormsMainPanel.class.getName());
			}
		}
		catch (Throwable t) {
			// catch all possible exceptions from the Class.forName(className)
			// including (but not limited to):
			//  - nullpointer : className = null
			//  - ClassNotFoundException : no class for classname
			//  - objectinstantiationexception : cannot instantiate the class
			//  - illegalaccess : cannot access the constructor
			logger.error("Couldn't instantiate IFPanel for class:{}", 
					className, t);
		}
		
		return result;
	}
	
	/**
	 * The fill mode of this panel.
	 */
	private IFDialog.FillMode fillMode = 
			IFDialog.FillMode.FILL_NONE;
	
	/**
	 * Tracks the currently active sequence number.
	 * Increased by one on each call of {@link #nextSequence()}.
	 */
	private int sequence = 0;
	
	
	public IFDialog.FillMode getFillMode(){
		
		return fillMode;
	}
	
	
	public void setFillMode(IFDialog.FillMode fillMode) {
		// A null fill mode is ignored, so the field never becomes null and keeps its previous
		// value.
		if (fillMode != null)
			this.fillMode = fillMode;
	}
	
	
	@Override
	public void writeAttributes(XMLWriter out) {

		super.writeAttributes(out);

		FocusTraversalPolicy policy = getFocusTraversalPolicy();

		if (policy != null) {
		
			try {
				// Each component description is prefixed with a space, so the finished buffer
				// starts with one extra space that substring(1) removes.
				StringBuffer contens = new StringBuffer();
				Component first = policy.getFirstComponent(this);
				Component component = first;
		
				// Walks the policy from its first component until getComponentAfter returns null
				// or wraps around to the first component again.
				while (component != null) {
					contens.append(' ').append(ActionScope.describe(component, (XMLPanel) this));
					component = policy.getComponentAfter(this, component);
					if (component == first)
						component = null;
				}
		
				// A length of 1 or less means no component was described, so the attribute is left
				// out and only an error is logged.
				if (contens.length() > 1)
					out.writeAttribute("focus-traversal-policy",
							contens.toString().substring(1));
				else
					getLogger().error("A focus traversal policy was found, but it does not contain any components and coudn't be written with writer:{}", out);
			}
			catch (Exception e) {
				// Failures while describing the traversal order are logged and swallowed, so the
				// remaining XML is still written.
				getLogger().error("Failed writing the XML attributes with writer:{}", out, e);
			}
		}
	}

	
	@Override
	public void writeXML(XMLWriter out) throws IFXMLWriteException {
		out.startElement("forms-main-panel");

		// Attributes must be written before endAttributes; the border, layout and content follow
		// as child content.
		writeAttributes(out);
		out.endAttributes();

		out.writeBorder(getBorder());
		out.writeLayout(getLayout())
			.writeContent(out, this, null);

		out.endElement("forms-main-panel");
	}


	/**
	 * Pre-increment: the first call returns 1, the second 2, and so on; not synchronised.
	 */
	public int nextSequence() {

		return ++sequence; 
	}
}
