package com.calbetra.forms;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.PageRangeContainer;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.util.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTextFieldUI;

import org.w3c.dom.Element;

/**
 * A component that displays the sum of the values of a model list over a range of indices.
 */
public class STGPageTotal extends IFFloatField implements FormInputComponent {

	/**
	 * The tag name of this component.
	 */
    public static final String TAGNAME = "page-total";
    
    protected double scaleFactor = 1.0;
    protected int x, y, width, height;
    protected Font font;
    protected Rectangle bounds;
    /**
     * A negative start index takes the start from the enclosing PageRangeContainer.
     */
    protected int startIndex = -1; // -1 means relative to the parent container

	public STGPageTotal()
	{
		setMinimumFractionDigits(0);
		setMaximumFractionDigits(0);
		setEnabled(false);
		setUpdateMode(4);
		font = FormUtils.getFont(40.0f, false, false);
		FormUtils.initializeTextField(this);
	}
	
	public void reconnect() {
		if (!(modelObject instanceof IFList))
			Log.error("STGPageTotal: model id '"+modelId+"' is not a list!");
	}
	
	public int getDisplayMode() {
		return 2;
	}
	
	public Rectangle getBounds(double scale)
	{
		bounds = scaleBounds(scale);
		return bounds;
	}
	
	public boolean isPrinted() {
		return true;
	}

	/**
	 * The value is computed from the list only for the print, then cleared, so the field never
	 * keeps a total between calls.
	 */
	public void printScaled(Graphics g) {
		// The sum starts as NaN, so an empty range yields a null value and nothing is printed.
		double v = Double.NaN;
		if (modelObject instanceof IFList) {
			IFList theList = (IFList)modelObject;
			// The parent must be a PageRangeContainer, or this cast throws.
			PageRangeContainer parentContainer = (PageRangeContainer)getParent();
			int startIndex = computeStartIndex(parentContainer);
			int endIndex = parentContainer.getPrintIndex();
			// The range is half-open: startIndex is included and the container's end index is not.
			for (int i = startIndex; i < endIndex; i++) {
				v = NumberMath.addNumberToDouble(v,(Number)theList.getValue(i));
			}
			setValue(NumberMath.toDoubleOrNull(v));
		}
		else {
			Log.warn("[STGPageTotal] missing model id or not a list: "+modelId);
		}
		String s = getText();
		if (s != null && s.length() > 0) {
			if (PrintUtils.isTextRotated()) {
				// When printing, apostrophes (grouping marks) become spaces and a leading minus
				// gets a space after it.
				s = s.replace('\'',' ');
				if (s.startsWith("-")) s = "- "+s.substring(1);
			}
			g.setFont(FormUtils.scaleFont(font,PrintUtils.getPrintScale()));
			g.setColor(Color.black);
			PrintUtils.drawAlignedString(g, bounds, null, s, getHorizontalAlignment());
		}
		setValue(null);
	}
	

	public void export(PrintSession printSession) {
		double v = Double.NaN;
		if (modelObject instanceof IFList) {
			IFList theList = (IFList)modelObject;
			PageRangeContainer parentContainer = (PageRangeContainer)getParent();
			int startIndex = computeStartIndex(parentContainer);
			int endIndex = parentContainer.getPrintIndex();
			for (int i = startIndex; i < endIndex; i++) {
				v = NumberMath.addNumberToDouble(v,(Number)theList.getValue(i));
			}
			Double vObj = NumberMath.toDoubleOrNull(v);
			// Export alone applies twentieths rounding, which printScaled skips.
			setValue(isCommercialRounding() ? NumberMath.roundNumberToTwentieths(vObj) : vObj);
		}
		else {
			Log.warn("[STGPageTotal] missing model id or not a list: "+modelId);
		}
		// The value is cleared only when the field is visible, so an invisible field keeps the
		// exported total.
		if (isVisible()) {
			String s = getText();
			if (s != null && s.length() > 0) {
				if (printSession.isReady()) {
					s = s.replace('\'',' ');
					if (s.startsWith("-")) s = "- "+s.substring(1);
				}
				Font f = FormUtils.scaleFont(font,printSession.getPrintScaleFactor());
				printSession.drawText(bounds, null, s, getHorizontalAlignment(), f);
			}
			setValue(null);
		}
	}
	
	public void readV1Attributes(Element v1Node)
	{
	}
	
	
	public void readFromDOM(Element element, String startContextId)
	{
		setModelId(element.getAttribute("model-id"));
		this.x = Integer.parseInt(element.getAttribute("x"));  
		this.y = Integer.parseInt(element.getAttribute("y"));
		this.width = Integer.parseInt(element.getAttribute("width")); 
		this.height = Integer.parseInt(element.getAttribute("height"));
		int fontSize = 40;
		if (element.hasAttribute("font-size")) {
		    fontSize = Integer.parseInt(element.getAttribute("font-size"));
		}
		boolean bold = "yes".equals(element.getAttribute("bold"));
		font = FormUtils.getFont(fontSize,bold,false);

		if (element.hasAttribute("align")) {
			setHorizontalAlignment(Integer.parseInt(element.getAttribute("align")));
		}
		// Grouping and commercial rounding are on unless the attribute is exactly "no" in any
		// case.
		if (!"no".equalsIgnoreCase(element.getAttribute("grouping"))) {
			setGroupingUsed(true);
		}
		else {
			setGroupingUsed(false);
		}
		
		if (element.hasAttribute("max-fractions")) {
			setMaximumFractionDigits(Integer.parseInt(element.getAttribute("max-fractions")));			
		}
		
		if (element.hasAttribute("min-fractions")) {
			setMinimumFractionDigits(Integer.parseInt(element.getAttribute("min-fractions")));
		}
		
		// Use commercial rounding.
		if ( ! "no".equalsIgnoreCase(element.getAttribute("commercial-rounding")) )
		{
			setCommercialRounding(true);
		}
		
		if ( element.hasAttribute( "start-index" ) )
		{
		    setStartIndex( Integer.parseInt( element.getAttribute( "start-index" ) ) );
		}

		if (startContextId != null) {
			// In a repeated context, the model id is rewritten relative to the start context.
			modelId = V2ComponentFactory.adjustIndex(modelId, startContextId);
		}
	}

	public void scale(double scale)
	{
		this.scaleFactor = scale;
		Font newFont = FormUtils.scaleFont(this.font, scale);
		setFont(newFont);
		setBounds(scaleBounds(scale));
	}

	public Rectangle scaleBounds(double scale) {
		int leftX = (int)Math.round((double)this.x * scale);
		int topY = (int)Math.round((double)this.y * scale); // get the exact corners
		// Width and height come from the rounded corners, so adjacent fields meet without gaps or
		// overlaps after scaling.
		int rightX = (int)Math.round((double)(this.x+this.width) * scale);
		int bottomY = (int)Math.round((double)(this.y+this.height) * scale);
		Rectangle r = new Rectangle(leftX,topY,rightX-leftX,bottomY-topY); // compute width and height from corners!
		return r;
	}
	
	public void setDisplayMode(int mode) {
	}
		
	public void connect( ModelContext context )
	{
		super.connect( context );
		
		if ( modelObject == null )
		{
		    FormDebugger.addMark( "<list id=\"" + modelId + "\"/>" );
		}
	}

	public void valueChanged(ValueChangedEvent event) {
	}
	
	public Rectangle getUnscaledBounds() { return new Rectangle(this.x,this.y,this.width,this.height); }
	public void setUnscaledBounds(Rectangle b) { this.x = b.x; this.y = b.y; this.width = b.width; this.height = b.height; this.scale(this.scaleFactor); }

	public void permanentDisable() {
	}
	
	/**
	 *  Uses the basic text field UI so that the text can be scaled.
	 */
	public void updateUI()
	{
		setUI(new BasicTextFieldUI());
		invalidate();
	}

	/**
	 * Sets the index of the first element of the referent model list that should be contributing to 
	 * this field's value.
	 * 
	 * @param start The absolute index of the first element to be included in the subtotal, or -1 to
	 * start at the start index of the containing PageRangeContainer.
	 */
	public void setStartIndex( int start )
	{
	   startIndex = start; 
	}

	/**
	 * 
	 * @return The start index set for this field, or -1 if it is relative to the containing
	 * PageRangeContainer.
	 */
	public int getStartIndex()
	{
	    return startIndex;
	}

	/**
	 * @param container The PageRangeContainer whose start index will be used in case our start index
	 * is relative (i.e., negative).
	 * @return The index of the first element to consider for this subtotal, computed to be relative 
	 * to the PageRangeContainer containing this field if necessary.
	 */
	protected int computeStartIndex( PageRangeContainer container )
	{
	    return startIndex >= 0 ? startIndex : container.getPrintTotal();
	}
}
