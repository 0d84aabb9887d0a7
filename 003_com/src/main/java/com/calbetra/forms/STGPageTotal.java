/*
 * A disabled, whole-number field that shows, when printed or exported, the sum of a bound list
 * model over the index range its parent form gives, and then clears its value again. Geometry is
 * held in unscaled units read from the DOM and turned into component bounds by scale and
 * scaleBounds. getBounds(double) stores the scaled rectangle in bounds, which printScaled and
 * export draw into, so it must be called before either. The parent must be a FormPanel, since both
 * output paths cast getParent() to it.
 */
package com.calbetra.forms;

import com.calbetra.common.Log;
import com.calbetra.math.NumberMath;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormPanel;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.event.ValueChangedEvent;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

public class STGPageTotal extends IFFloatField implements FormInputComponent {
	public static final String TAGNAME = "page-total";
    protected double scaleFactor = 1;
    /**
     * Layout in unscaled units; every scaled rectangle is derived from these and scaleFactor.
     */
    protected int unscaledX, unscaledY, unscaledWidth, unscaledHeight;
    protected Font font;
    /**
     * Set only by getBounds(double) and used as the drawing area when printing or exporting.
     */
    protected Rectangle bounds;
    
    public STGPageTotal() {
    	super();
    	setMinFractions(0);
    	setMaxFractions(0);
    	setEnabled(false);
    	setUpdateMode(4);
		font = FormUtils.getFont(40, false, false);
		FormUtils.initializeTextField(this);
    }
    
     public void reconnect() {
		// A model that is not a list is only logged; printing then skips the sum and prints
		// whatever value the field already holds.
		if (!(boundModel instanceof IFList))
			Log.warn("STGPageTotal: model id '" + modelId + "' is not a list!");
    }
    
    /*
     * getDisplayMode -- return mode bits.
     */
    public int getDisplayMode() {
    	return 2;
    }

    /*
     * getBounds -- get screen bounds at the given scale.
     */
    public Rectangle getBounds(double scale) {
        bounds = scaleBounds(scale);
        return bounds;
    }

    public boolean isPrinted() {
        return true;
    }
    
    // sum the list over the parent's range and set the value, then print the value
    public void printScaled(Graphics g) {
        
        // The sum is computed only at output time, not from model events, because valueChanged is
        // a no-op.
        if (boundModel instanceof IFList) {
        	IFList list = (IFList) boundModel;
      	  	FormPanel form = (FormPanel) getParent();
        	double total = Double.NaN;
        	// Entries from getPageX() inclusive to getPageY() exclusive are summed; if the two are
        	// equal the loop does not run and total stays NaN.
        	int pageStart = form.getPageX();
        	int pageEnd = form.getPageY();
        	
        	// Each entry is cast to Number, so a list holding any other type throws
        	// ClassCastException here.
        	for (int i = pageStart; i < pageEnd; ++i)
        		total = NumberMath.add(total, (Number) list.getValue(i));

        	setValue(NumberMath.toNumber(total));
        }
        else {
          	Log.debug("[STGPageTotal] missing model id or not a list: " + modelId);
        }
        
		String text = getText();
		if (text != null && text.length() > 0) {

			// Only in print mode, apostrophes become spaces and a leading minus gets a gap, e.g.
			// "-1'234" prints as "- 1 234".
			if (PrintUtils.isPrintMode()) {

				// replace apostrophes and separate a leading minus sign
				text = text.replace('\'', ' ');
				if (text.startsWith("-")) 
					text = "- " + text.substring(1);
			}

			g.setFont(FormUtils.scaleFont(font, PrintUtils.getScale()));
			g.setColor(Color.black);
			PrintUtils.drawText(g, bounds, null, text, getHorizontalAlignment());
		}
		
		// Clears the value after drawing so the next page's total starts fresh rather than showing
		// this one.
		setValue(null);
    }
    
    public void export(PrintRenderer renderer) {
        
        if (boundModel instanceof IFList) {
        	IFList list = (IFList) boundModel;
      	  	FormPanel form = (FormPanel) getParent();
        	double total = Double.NaN;
        	int pageStart = form.getPageX();
        	int pageEnd = form.getPageY();
        	
        	for (int i = pageStart; i < pageEnd; ++i)
        		total = NumberMath.add(total, (Number) list.getValue(i));

        	setValue(NumberMath.toNumber(total));
        }
        else {
          	Log.debug("[STGPageTotal] missing model id or not a list: " + modelId);
        }
        
		String text = getText();
		if (text != null && text.length() > 0) {

			// Same text clean-up as printScaled, gated by the renderer being ready instead of the
			// global print mode.
			if (renderer.isReady()) {

				// replace apostrophes and separate a leading minus sign
				text = text.replace('\'', ' ');
				if (text.startsWith("-")) 
					text = "- " + text.substring(1);
			}

			Font f = FormUtils.scaleFont(font, renderer.getScale());
			renderer.drawText(bounds, null, text, getHorizontalAlignment(), f);
		}
		
		setValue(null);
    }
    
    public void readV1Attributes(Element element) {
    	// ignore
  	}
    
    public void readFromDOM(Element element, String prefix) {
	    setModelId(element.getAttribute("model-id"));
		// A non-numeric x, y, width or height throws NumberFormatException.
		unscaledX = Integer.parseInt(element.getAttribute("x"));
		unscaledY = Integer.parseInt(element.getAttribute("y"));
		unscaledWidth = Integer.parseInt(element.getAttribute("width"));
		unscaledHeight = Integer.parseInt(element.getAttribute("height"));
		// Defaults to 40 unless font-size is given; bold only when the attribute is exactly "yes".
		int fontSize = 40;
		if (element.hasAttribute("font-size"))
			fontSize = Integer.parseInt(element.getAttribute("font-size"));
		font = FormUtils.getFont(fontSize, "yes".equals(element.getAttribute("bold")), false);
		
		if (element.hasAttribute("align"))
			setHorizontalAlignment(Integer.parseInt(element.getAttribute("align")));

		// Grouping stays on unless the attribute is "no" in any letter case.
		setGrouping(!"no".equalsIgnoreCase(element.getAttribute("grouping")));

		if (element.hasAttribute("max-fractions"))
			setMaxFractions(Integer.parseInt(element.getAttribute("max-fractions")));
			
		if (element.hasAttribute("min-fractions"))
			setMinFractions(Integer.parseInt(element.getAttribute("min-fractions")));

		// Runs after setModelId so the prefix adjusts the id just read.
		if (prefix != null) 
			modelId = V2ComponentFactory.adjustIndex(modelId, prefix);
    }
    
    public void scale(double scale) {
  		scaleFactor = scale;
		setFont(FormUtils.scaleFont(font, scale));
        setBounds(scaleBounds(scale));
    }
    
    public Rectangle scaleBounds(double scale) {
    	// Both corners are rounded separately, so neighbouring fields share edges: x=10, width=15
    	// at scale 0.5 gives x=5, x2=round(12.5)=13, width 8.
    	int x = (int)Math.round(unscaledX * scale);
    	int y = (int)Math.round(unscaledY * scale);
    	int x2 = (int)Math.round((unscaledX + unscaledWidth) * scale);
    	int y2 = (int)Math.round((unscaledY + unscaledHeight) * scale);
    	return new Rectangle(x, y, x2 - x, y2 - y);
    }
    
	public void setDisplayMode(int mode) {
		// ignore
	}

    public void connect(IFModel model) {
		super.connect(model);
		if (boundModel == null) {
			FormDebugger.addMark("<list id=\"" + modelId + "\"/>");
		}
    }

    public void valueChanged(ValueChangedEvent e) {
		// ignore
    }
    
    public Rectangle getUnscaledBounds() {
    	return new Rectangle(unscaledX,unscaledY,unscaledWidth,unscaledHeight);
    }

    public void setUnscaledBounds(Rectangle b) {
    	unscaledX = b.x;
    	unscaledY = b.y;
    	unscaledWidth = b.width;
    	unscaledHeight = b.height;
		// Reapplies the last scale so the live bounds follow the new layout.
		scale(scaleFactor);
    }	

	// always use the basic text field UI
	public void updateUI() {
    	// Forces the basic UI whatever look and feel is installed, so the field renders the same
    	// in every theme.
    	setUI(new BasicTextFieldUI());
    	invalidate();
	}
	
	public void permanentDisable() {
		// ignore
	}
}
