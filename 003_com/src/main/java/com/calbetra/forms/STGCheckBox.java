package com.calbetra.forms;

import com.calbetra.common.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.SpreadPanel;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFSwingUtils;
import com.calbetra.swing.event.ValueChangedEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;

/**
 * STGCheckBox is a class representing a checkbox form component. 
 * <checkbox
 *    display=""
 *    on-change=""
 *    value-type="boolean | string | integer"
 *    checked-value=""
 * />
 * <p>
 * valueType determines what kind of model value is updated by this widget.<br>
 * checkedValue determines the value that is set when the box is checked.
 * when a checkedValue is set and the box is unchecked, the value is set to null.
 */
public class STGCheckBox extends IFCheckBox implements FormInputComponent, ScalableCheckBox
{
    /** print box size in mils */
    public static final int PRINT_BOX_SIZE = 30;
    /** print box x offset in mils */
    public static final int PRINT_BOX_X = 5;

	public static final String TAGNAME = "checkbox";

    /** double representing scale factor of model coordinates to draw coordinates */
    protected double scale = 1.0;
    /** X location of component in unscaled coordinate system */
    protected int unscaledX;
    /** Y location of component in unscaled coordinate system */
    protected int unscaledY;
    /** width of component in unscaled coordinate system */
    protected int unscaledWidth;
    /** height of component in unscaled coordinate system */
    protected int unscaledHeight;

    /** rectangle defining this component's scaled location */
    protected Rectangle bounds;

    /** displayMode indicate where this component is rendered. PAPER, SCREEN, BOTH */
    protected int displayMode = 0;

	public static final int BOOLEAN = 0;
	public static final int STRING = 1;
	public static final int INTEGER = 2;
	
	protected int valueType = BOOLEAN;


  /** className of optional FCChangeProcessor */
  protected String changeProcessorClass;
	/** optional FCChangeProcessor */
  protected FCChangeProcessor changeProcessor;

    /** string representation of true value */
  protected String checkedValue = null;


    /** internal Object representation of checkedValue */
  protected Object parsedCheckedValue = null;

	/** constructor
	 * <p>create the form checkbox with a default value for opaque
	 */
    public STGCheckBox()
    {
		// Update mode 3 makes refreshFromModel copy the model's writability into the enabled
		// state; permanentDisable switches to 6 so that later refreshes leave the box disabled.
		updateMode = 3;
        setOpaque(false);
        setMargin(new Insets(0, 0, 0, 0));

    }

	public void reconnect()
	{
		if (valueContainer == null)
		{
			return;
		}
		refreshFromModel();
		valueContainer.addValueChangedListener(this);
	}

	protected void createChangeProcessor()
	{
		if (changeProcessorClass != null)
		{
			try
			{
				changeProcessor = (FCChangeProcessor) Class.forName(changeProcessorClass).newInstance();
			} catch (ClassCastException cce)
			{
				Log.error("class is not an FCChangeProcessor: "+changeProcessorClass);
			} catch (IllegalAccessException iae)
			{
				Log.error("IllegalAccessException instantiating FCChangeProcessor: "+changeProcessorClass);
			} catch (InstantiationException ie)
			{
				Log.error("InstantiationException instantiating FCChangeProcessor: "+changeProcessorClass);
			} catch (ClassNotFoundException cnfe)
			{
				Log.error("ClassNotFoundException instantiating FCChangeProcessor: "+changeProcessorClass);
			}
		}
	}

    public String getChangeProcessorClass()
    {
		return changeProcessorClass;
    }

    /**
     * Returns the display mode. Expect to be either FormUtils.SCREEN, FormUtils.PAPER, or FormUtils.BOTH.
     *
     * @return ABP mode display from FormUtils
     * @see com.calbetra.forms.FormUtils
     */
    public int getDisplayMode()
    {
        return displayMode;
    }

    /**
     * getBounds(double scale) returns the bounding rectangle of the scaled component.
     *
     * @param scale Scale factor of rending target.
     * @return Rectangle representing component's bounds.
     */
    public java.awt.Rectangle getBounds(double scale)
    {
        bounds = scaleBounds(scale);

        return bounds;
    }

	/**
     * isPrinted() indicates whether this component is to be rendered to the printer.
     * @return <code>boolean></code> true if to be rendered, false otherwise.
	 */
    public boolean isPrinted()
    {
        return (displayMode != 1);
    }

	/**
     * printScaled(Graphics g) renders this component to the Graphics target.
     * Every attempt is made to make this graphic "crisp," that is, as fine 
     * grained as possible.
     * 
     * @param g Graphics target for rendering.
	 */
    public void printScaled(Graphics g)
    {
		if (valueContainer != null)
		{
			refreshFromModel();
		}
		else
		{
			Log.warn("[STGCheckBox] missing model id: "+modelId);
		}

		double printScale = PrintUtils.getScale();
		// Sizes are given in mils and scaled by the print scale; at a scale of 0.5 the 30-mil box
		// becomes 15 and the 5-mil offset becomes 3 (2.5 rounded up).
		int boxSize = (int)Math.round((PRINT_BOX_SIZE)*printScale);
		int inset = (int)Math.round(PRINT_BOX_X*printScale);
		int adjustedX = (int)Math.round(PRINT_BOX_X*printScale);
		// The box is centred vertically within the scaled height; bounds is only set by
		// getBounds(double), so that must run before printing.
		int adjustedY = (bounds.height - boxSize)/2;
		
		g.setColor(Color.black);

		if (!PrintUtils.isSolidFill())
        {
			g.drawRect(adjustedX, adjustedY, boxSize, boxSize);
		}

		if (isSelected())
		{
			if (PrintUtils.isSolidFill())
			{
				g.fillRect(adjustedX, adjustedY, boxSize, boxSize);
            }
			else if (printScale == 0.2)
			{
				g.drawLine(adjustedX, adjustedY, adjustedX+boxSize, adjustedY+boxSize);
				g.drawLine(adjustedX, adjustedY+boxSize, adjustedX+boxSize, adjustedY);
			}
			else
			{
				// The fill is inset on every side by the same offset used for x; at scale 1.0 that
				// gives a 20-unit square inside the 30-unit box.
				g.fillRect(adjustedX+inset, adjustedY+inset, boxSize-2*inset, boxSize-2*inset);
            }
		}
	}

	public void print(Graphics g)
	{
		if (valueContainer != null)
		{
			refreshFromModel();
		}
		else
		{
			Log.warn("[STGCheckBox] missing model id: "+modelId);
		}
		
		int boxSize = (int)Math.round((PRINT_BOX_SIZE)*scale);
		int inset = (int)Math.round(PRINT_BOX_X*scale);
		int adjustedX = (int)Math.round(PRINT_BOX_X*scale);
		// Unlike printScaled, this method uses the component's screen scale and current size
		// instead of the print scale and bounds.
		int adjustedY = (getSize().height - boxSize)/2;
		
		g.setColor(Color.black);
		if (!PrintUtils.isSolidFill())
			g.drawRect(adjustedX, adjustedY, boxSize, boxSize);
		if (isSelected())
		{
			if (PrintUtils.isSolidFill())
				g.fillRect(adjustedX, adjustedY, boxSize, boxSize);
			else if (scale == 0.2)
			{
				g.drawLine(adjustedX, adjustedY, adjustedX+boxSize, adjustedY+boxSize);
				g.drawLine(adjustedX, adjustedY+boxSize, adjustedX+boxSize, adjustedY);
			}
			else
				g.fillRect(adjustedX+inset, adjustedY+inset, boxSize-2*inset, boxSize-2*inset);
		}
	}

	/**
     * export(PrintRenderer renderer) outputs this component through the PrintRenderer target.
     * @param renderer target for output.
	 */
	public void export(PrintRenderer renderer)
	{
		if (valueContainer != null)
		{
			refreshFromModel();
		}
		else
		{
			Log.warn("[STGCheckBox] missing model id: "+modelId);
		}
		
		double printScale = renderer.getScale();
		int boxSize = (int)Math.round((PRINT_BOX_SIZE)*printScale);
		int inset = (int)Math.round(PRINT_BOX_X*printScale);
		int adjustedX = (int)Math.round(PRINT_BOX_X*printScale);
		// As in printScaled, bounds must already have been computed by getBounds(double).
		int adjustedY = (bounds.height - boxSize)/2;
		

		// When the renderer is not ready, the outline is drawn as a box with a stroke of 1 and no
		// fill; when it is ready, a checked box becomes one solid black box.
		if (!renderer.isReady())
        {
			renderer.fillGradientBox(adjustedX, adjustedY, boxSize, boxSize, 1, Color.black, null);
		}
		
		if (isSelected() && !renderer.isAborted())
		{
			if (renderer.isReady())
            {
				renderer.fillGradientBox(adjustedX, adjustedY, boxSize, boxSize, 0, null, Color.black);
            }
			else if (printScale == 0.2)
			{
				// The two shadow boxes run corner to corner and give the X mark at a scale of 0.2.
				renderer.drawShadowBox(adjustedX, adjustedY, adjustedX+boxSize, adjustedY+boxSize, 1, Color.black);
				renderer.drawShadowBox(adjustedX, adjustedY+boxSize, adjustedX+boxSize, adjustedY, 1, Color.black);
			}
			else
            {
            	renderer.fillGradientBox(adjustedX+inset, adjustedY+inset, boxSize-2*inset, boxSize-2*inset, 0, null, Color.black);
            }
        }
    }

	/**
    * processFocusEvent(FocusEvent e) moves the parent JComponent to maximize
    * display of this widget upon focus.
    * @param e the FocusEvent from the Event Loop.
	*/
    public void processFocusEvent(FocusEvent e)
    {
        super.processFocusEvent(e);

        if (e.getID() == FocusEvent.FOCUS_GAINED)
        {
            // The cast assumes the parent is a JComponent; any other container type throws
            // ClassCastException.
            JComponent parent = (JComponent) getParent();
            if (parent != null)
            {
                parent.scrollRectToVisible(getBounds());  
            }
        }
    }

    public void readV1Attributes(org.w3c.dom.Element e)
    {
        setModelId(V2ComponentFactory.convertIndex(e.getAttribute("MODEL_ID")));
        // Legacy attributes are multiplied by 5 to move them into the current unscaled coordinate
        // units.
        unscaledX = 5 * Integer.parseInt(e.getAttribute("X"));
        unscaledY = 5 * Integer.parseInt(e.getAttribute("Y"));
        unscaledWidth = 5 * Integer.parseInt(e.getAttribute("WIDTH"));
        unscaledHeight = 5 * Integer.parseInt(e.getAttribute("HEIGHT"));
    }
                          
    public void readFromDOM(org.w3c.dom.Element element, String modelPrefix)
    {
        setModelId(element.getAttribute("model-id"));
        unscaledX = Integer.parseInt(element.getAttribute("x"));
        unscaledY = Integer.parseInt(element.getAttribute("y"));
        unscaledWidth = Integer.parseInt(element.getAttribute("width"));
        unscaledHeight = Integer.parseInt(element.getAttribute("height"));
        
        //PRINT attribute overrides DISPLAY attribute
        if (element.hasAttribute("print"))
        {
            String printValue = element.getAttribute("print");
            if ("no".equals(printValue))
                setDisplayMode(1);
        }
        else if (element.hasAttribute("display"))
        {
            String displayValue = element.getAttribute("display");
            setDisplayMode(FormUtils.getDisplayMode(displayValue));
        }
        
        if (element.hasAttribute("on-change")) setChangeProcessorClass(element.getAttribute("on-change"));
        
        if (element.hasAttribute("value-type"))
        {
        	String valueTypeValue = element.getAttribute("value-type");
        	if ("string".equals(valueTypeValue))
        		setValueType(STRING);
        	else if ("integer".equals(valueTypeValue))
        		setValueType(INTEGER);
        	else if ("boolean".equals(valueTypeValue))
        		setValueType(BOOLEAN);
        	else
        		Log.error("STGCheckBox.readV2Attributes: unknown value type: "+valueTypeValue);
        }
        
        if (element.hasAttribute("checked-value"))
        {
        	String checkedText = element.getAttribute("checked-value").trim();
        	// A blank or whitespace-only checked value clears it, which brings back the superclass
        	// boolean mapping.
        	if (checkedText.length() > 0)
        		setCheckedValue(checkedText);
			else
				setCheckedValue(null);
		}

		// a non-boolean value type needs a checked value
		if (getValueType() != BOOLEAN && getCheckedValue() == null)
		{
			Log.error("STGCheckBox.readV2Attributes: must have checkedValue if valueType is not BOOLEAN.");
		}
        
        // The model prefix is applied after everything else is read, so it rewrites the id set at
        // the start.
        if (modelPrefix != null)
            modelId = V2ComponentFactory.adjustIndex(modelId, modelPrefix);
    }
    
    /**
    * scale(double factor) scales the size and bounds of ths component by
    * the GIVEN FACTOR.
    * @param factor scale to be applied to bounds.
	*/
    public void scale(double factor)
    {
        scale = factor;
        setBounds(scaleBounds(factor));
    }

    /**
    * scaleBounds(double factor) scales this component's bounds by the GIVEN FACTOR.
    * @param factor scale to be applied to bounds.
	*/
    protected Rectangle scaleBounds(double factor)
    {
		// Both edges are rounded and the size is taken as their difference, so adjacent components
		// share edges without gaps; x=3, width=3 at 0.5 gives start 2 and stop 3, so the width is
		// 1.
		int startX = (int)Math.round(unscaledX*factor);
		int startY = (int)Math.round(unscaledY*factor);
		int stopX = (int)Math.round((unscaledX+unscaledWidth)*factor);
		int stopY = (int)Math.round((unscaledY+unscaledHeight)*factor);
        
        return new Rectangle(startX, startY, stopX-startX, stopY-startY);
    }

    /**
    * setChangeProcessorClass(String processorClass) set the selection processor for this component.
    * @param processorClass name of class for the processor to be used.  
	*/
    public void setChangeProcessorClass(String processorClass)
    {
        changeProcessorClass = processorClass;
    }

    /** 
    * setDisplayMode(int mode) set the display mode for this component.
    * @param mode int value representing either FormUtils.BOTH, FormUtils.SCREEN, of FormUtils.PAPER.
    * @see com.calbetra.forms.FormUtils
	*/
    public void setDisplayMode(int mode)
    {
        displayMode = mode;
    }

    /**
     * Called to connect this widget to its model.
     * @param m The model for this component.
     */
	public void connect(IFModel m)
	{
		super.connect(m);
		if (valueContainer == null)
		{
			// An unresolved model id only records a debug mark for the value type; no change
			// processor is created.
			switch (valueType)
			{
				case STRING:
					FormDebugger.addMark("<string id=\""+modelId+"\"/>");
					break;
				case INTEGER:
					FormDebugger.addMark("<integer id=\""+modelId+"\"/>");
					break;
				default:
					FormDebugger.addMark("<boolean id=\""+modelId+"\"/>");
					break;
			}
		}
		else
		{
			createChangeProcessor();
		}
		
        if (!PlatformUtils.useGifIcons())
        {
            // findParentForm returns null when there is no SpreadPanel ancestor, and this line
            // would then throw.
            setBackground(findParentForm().getPaperColor());
        }

	}
	
	/**
	 * The text is ignored on purpose, so no label is ever shown beside the box.
	 */
	public void setText(String text)
	{

	}
	
	protected void refreshFromModel()
	{
		// The display value is used, and valueContainer must be non-null; all callers check for
		// that first.
		setValue(valueContainer.getDisplayValue());

		if (updateMode == 3)
			setEnabled(IFSwingUtils.isWritable(valueContainer));
	}

    protected void updateSelectionFromValue()
    {
    	// With no parsed checked value the superclass mapping is used; otherwise the box is
    	// checked only when the model value equals the parsed checked value.
    	if (parsedCheckedValue == null)
    		super.updateSelectionFromValue();
    	else
    		setSelected(parsedCheckedValue.equals(value));
    }
    
    protected void updateValueFromSelection()
    {
    	if (parsedCheckedValue == null)
    		super.updateValueFromSelection();
    	else
    	{
    		// Checked writes the parsed checked value and unchecked writes null, so the model
    		// never holds any other value for this box.
    		if (isSelected())
    			value = parsedCheckedValue;
    		else
    			value = null;
    	}
    }
	
	/**
    * valueChanged(ValueChangedEvent e) informs the widget that the model value has changed.
    * @param e the ValueChangedEvent which should be handled.
	*/
    public void valueChanged(ValueChangedEvent e)
    {
    	refreshFromModel();
    }

	/**
	 * If parsing fails, parsedCheckedValue is cleared, so the box falls back to the
	 * superclass mapping.
	 */
	private void parseCheckedValue()
	{
		if (checkedValue == null)
		{
			parsedCheckedValue = null;
		}
		else
		{
			try
			{
				// The parsed type must match what the model holds, because equals fails across
				// types: the integer type parses to Long, so an Integer 5 would never match the
				// checked value "5".
				switch (valueType)
				{
					case BOOLEAN:
						// Boolean.valueOf never throws; any text other than "true" (case ignored)
						// parses to false.
						parsedCheckedValue = Boolean.valueOf(checkedValue);
						break;
					case STRING:
						parsedCheckedValue = checkedValue;
						break;
					case INTEGER:
						// Non-numeric text or values beyond the long range throw
						// NumberFormatException, which the catch below logs.
						parsedCheckedValue = Long.valueOf(checkedValue);
						break;
				}
			}
			catch (Throwable t)
			{
				String tname = null;
				switch (valueType)
				{
					case BOOLEAN:
						tname = "boolean";
						break;
					case STRING:
						tname = "string";
						break;
					case INTEGER:
						tname = "integer";
						break;
				}

				parsedCheckedValue = null;
				Log.error("STGCheckBox.parseCheckedValue: could not parse '"+checkedValue+"' as "+tname);
			}
		}
	}
	
	public void writeModelValue()
	{
		super.writeModelValue();
		if (changeProcessor != null && valueContainer != null)
			changeProcessor.processChange(this, valueContainer.getModel());
	}

    protected SpreadPanel findParentForm()
    {
        Component p = getParent();
        while (p != null)
        {
            if (p instanceof SpreadPanel)
            {
                return (SpreadPanel) p;
            }
            p = p.getParent();
        }
        return null;
    }

	public String getCheckedValue()
	{
		return checkedValue;
	}
	
	public void setCheckedValue(String newCheckedValue)
	{
		checkedValue = newCheckedValue;
		// The checked value is parsed again whenever the text or the value type changes, so the
		// two setters may be called in either order.
		parseCheckedValue();
	}
	
	public int getValueType()
	{
		return valueType;
	}
	
	/** valueType is used to determine the kind of model value which is used by this widget (boolean, string, or integer) */
	public void setValueType(int newValueType)
	{
		valueType = newValueType;
		// Parsing again here matters because readFromDOM sets the value type before it reads the
		// checked value.
		parseCheckedValue();
	}

    public java.awt.Rectangle getUnscaledBounds()
    {
        return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);     
    }
    
    public void setUnscaledBounds(java.awt.Rectangle awtRect)
    {
        unscaledX = (int) awtRect.x;
        unscaledY = (int) awtRect.y;        
        unscaledWidth = (int) awtRect.width;
        unscaledHeight = (int) awtRect.height;        
        // The current scale is applied again so the on-screen bounds follow the new unscaled
        // rectangle.
        scale(scale);
    }

    public void permanentDisable()
    {
        updateMode = 6;
        setEnabled(false);
    }

    /*
    ** If we're in no-gif mode, let us override the UI
    */
    public void updateUI()
    {
        if (PlatformUtils.useGifIcons())
            super.updateUI();
        else
            setUI(new FormsCheckBoxUI());
    }


    public double getScale()
    {
        return scale;
    }
}
