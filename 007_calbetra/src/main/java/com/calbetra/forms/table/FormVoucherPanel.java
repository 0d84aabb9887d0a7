/*
 * A FormTablePanel that shows a FormVoucherArea and cannot be extended. readFromDOM must run
 * before connect: it stores the unscaled position and size, passes them to the table as content
 * bounds and records the model id, adjusted by the parent's id when one is given. connect then
 * looks that id up in the model and wraps a FormRowSource in a ValueSource as the table's model,
 * logging an error otherwise.
 */
package com.calbetra.forms.table;

import com.calbetra.dom.DynamicElement;
import com.calbetra.font.ErrorLog;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.model.FormRowSource;
import com.calbetra.model.IFModel;

import java.awt.Rectangle;

import org.w3c.dom.Element;

public class FormVoucherPanel extends FormTablePanel {
	
	public static final String VOUCHER_AREA_TYPE = "voucher-area";
	
	public FormVoucherPanel() {
		super();
	}

	public boolean isExtendable() {
		
		return false;
	}

	protected FormTable createTable() {
		return new FormVoucherArea();
	}


	public void readFromDOM(Element element, String parentModelId) {
	    // A missing or non-numeric attribute makes Integer.parseInt throw NumberFormatException.
	    this.x = Integer.parseInt(element.getAttribute("x"));
	    this.y = Integer.parseInt(element.getAttribute("y"));
	    this.width = Integer.parseInt(element.getAttribute("width"));
	    this.height = Integer.parseInt(element.getAttribute("height"));
	    
	    getTable().setContentBounds(new Rectangle(this.x, this.y, this.width, this.height));
	    
	    setModelId(element.getAttribute("model-id"));
		
	    if(parentModelId != null) {
	    	modelId = V2ComponentFactory.adjustIndex(modelId, parentModelId);
	    }
	}
	
	public void connect(IFModel model) {
		// findParentForm must find a form here, since its background color is read before the
		// table connects.
		getTable().setBackgroundColor(findParentForm().getBackgroundColor());
		getTable().connect(model);
		
		// Without a model id the table is connected but gets no table model.
		if(modelId != null) {
			modelElement = (DynamicElement)model.getValueContainer(modelId);
			if(modelElement instanceof FormRowSource) {
				getTable().setTableModel(new ValueSource(model, (FormRowSource)modelElement));
			}
			else if(modelElement != null) {
				ErrorLog.error("FormVoucherPanel.setModel(): modelObj is not a valid notes node - " + modelId);
			}
			else {
				ErrorLog.error("FormVoucherPanel.setModel(): modelObj not found - " + modelId);
			}
		}
	}

	
	
	public Rectangle getUnscaledBounds() {
	    return new Rectangle( this.x, this.y, this.width, this.height ) ;
	}

	
	public void setUnscaledBounds(Rectangle rectangle) {
	    this.x = rectangle.x ;
	    this.y = rectangle.y ;
	    this.width = rectangle.width ;
	    this.height = rectangle.height ;


	    // Reapplying the current scale turns the new unscaled bounds into the panel's displayed
	    // bounds.
	    scale(this.scale);	    
	}
}
