package com.calbetra.forms;

import com.calbetra.common.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.SpreadPanel;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFSwingUtils;
import com.calbetra.swing.event.ValueChangedEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * STGComboBox is a class representing a combo box form component.
 */
public class STGComboBox extends IFComboBox implements FormInputComponent, java.awt.event.ActionListener
{
    private static final Border comboBorder = new FormsComboBorder();
    
	public static final String TAGNAME = "combo";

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

    /** font used by this component*/
	protected Font font;

    /** rectangle defining this component's scaled location */
    protected Rectangle bounds;

    /** displayMode indicate where this component is rendered. PAPER, SCREEN, BOTH */
    protected int displayMode = 0;

    /** specify whether the template (border) should be drawn in the no data case */
	protected boolean showTemplate = true;

	/** className of optional FCChangeProcessor */
    protected String changeProcessorClass;
    /** optional FCChangeProcessor */
    protected FCChangeProcessor changeProcessor;
    
	/** constructor
	 * <p>create the form combo box with a default value for opaque
	 */
    public STGComboBox()
    {
        // Value type 1 stores the item itself; readFromDOM switches to 0 when value-type is
        // "index".
        setValueType(1);
        setUpdateMode(3);

        //set the font for this component
		font = FormUtils.getFont(40, false, false);
        setOpaque(false);
        if (PlatformUtils.useGifIcons())
        {
            setBorder(null);
        }
        else
        {
            setBorder(comboBorder);
        }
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


    /**
     * getDisplayMode returns the display mode. Expect to be either FormUtils.SCREEN, FormUtils.PAPER, or FormUtils.BOTH
     * 
     * @return ABP mode display from FormUtils
     * @see com.calbetra.forms.FormUtils
     */
    public int getDisplayMode()
    {
        return displayMode;
    }

    
	/**
     * getItems() returns the items to be contained in the combo box.
     * @return <code>String []</code> of items in the combo box.
	 */
    public String[] getItems()
    {
        String [] items = new String[getItemCount()];
        // Each item is turned into a string with toString, so a null item would throw here.
        for (int i = 0; i< getItemCount(); i++)
        {
            items[i]=getItemAt(i).toString();
        }
        return items;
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
			Log.warn("[STGComboBox] missing model id: "+modelId);
		}

        // get the selected item; nothing is printed when there is none
        String value = null;
        Object selectedItem = getSelectedItem();
        if (selectedItem != null)
        {
            value = selectedItem.toString();
        }
        // An empty selection prints nothing, with no border.
        if (value != null && value.length() > 0)
		{
            // make a scaled font.
			g.setFont(FormUtils.scaleFont(font, PrintUtils.getScale()));
			g.setColor(Color.black);

			// The text is drawn into bounds, which only getBounds(double) sets, so that must run
			// first.
			PrintUtils.drawText(g, 
			                            bounds, 
			                            null, 
			                            value, 
			                            2);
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
            Log.warn("[STGComboBox] missing model id: "+modelId);
        }

        // get the selected item; nothing is printed when there is none
        String value = null;
        Object selectedItem = getSelectedItem();
        if (selectedItem != null)
        {
            value = selectedItem.toString();
        }
        if (value != null && value.length() > 0)
        {
            // make a scaled font.
            Font scaledFont = FormUtils.scaleFont(font, renderer.getScale());
            
            renderer.drawText(bounds, 
                              null, 
                              value,
                              2,
                              scaledFont);                          
        }
		else
		{
			// The cell border is drawn only for an empty value, and only when the renderer was
			// aborted and showTemplate is set.
			if (renderer.isAborted() && showTemplate)
			{
				renderer.drawCellBorder(bounds, null);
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
        super.processFocusEvent( e );

        if (e.getID() == FocusEvent.FOCUS_GAINED)
        {
            JComponent parent = (JComponent) getParent();
            if ( parent != null )
            {
                parent.scrollRectToVisible(getBounds());
            }
        }
    }
       
    public void readV1Attributes(org.w3c.dom.Element e)
    {
		font = FormUtils.getFont(40, false, false);
        setModelId(V2ComponentFactory.convertIndex(e.getAttribute("MODEL_ID")));
        unscaledX = 5 * Integer.parseInt(e.getAttribute("X"));
        unscaledY = 5 * Integer.parseInt(e.getAttribute("Y"));
        unscaledWidth = 5 * Integer.parseInt(e.getAttribute("WIDTH"));
        unscaledHeight =5 * Integer.parseInt(e.getAttribute("HEIGHT"));
        if ("YES".equals(e.getAttribute("EDITABLE"))) 
            setEditable(true);
        else setEditable(false);
        
        if (e.hasAttribute("TOOLTIP"))
            setToolTipText(e.getAttribute("TOOLTIP"));
                   
        //get a list of combo box entries and sequence numbers
        org.w3c.dom.NodeList comboEntries = e.getElementsByTagName("STG_COMBO_BOX_VALUE");

        //sort the combo box entries
        Hashtable sortEntries = new Hashtable();
        // Items are keyed by their 1-based sequence number minus one and read back in the order 0
        // to size-1. A gap or duplicate number leaves a null in its slot or drops an entry; for
        // example the sequence numbers 1, 3 give keys 0 and 2 but the loop only reads 0 and 1.
        Enumeration elements = new ElementEnumeration(comboEntries);
        while( elements.hasMoreElements() )
        {
            org.w3c.dom.Element comboEntry = (org.w3c.dom.Element) elements.nextElement();
            
            int sequenceNumber = Integer.parseInt(comboEntry.getAttribute("SEQ_NUMBER"));
            String value = comboEntry.getAttribute("VALUE");
            sortEntries.put(new Integer(sequenceNumber - 1), value);
        }

        //fill the combo box with the values from the hash
        int count = sortEntries.size();
        for ( int i = 0; i < count; i++ )
        {
            addItem(sortEntries.get(new Integer(i)));
        }
    }
    
    public void readFromDOM(org.w3c.dom.Element element, String modelPrefix)
    {
        setModelId(element.getAttribute("model-id"));
                 
        unscaledX = Integer.parseInt(element.getAttribute("x"));
        unscaledY = Integer.parseInt(element.getAttribute("y"));
        unscaledWidth = Integer.parseInt(element.getAttribute("width"));
        unscaledHeight = Integer.parseInt(element.getAttribute("height"));
		
		if (element.hasAttribute("show-template"))
			setShowTemplate(!("no".equals(element.getAttribute("show-template"))));

        if (element.hasAttribute("print"))
        {
            if ("no".equals(element.getAttribute("print")))
                setDisplayMode(1);
        }
        else if (element.hasAttribute("display"))
        {
            setDisplayMode(FormUtils.getDisplayMode(element.getAttribute("display")));
        }
        
        if (element.hasAttribute("on-change")) 
            setChangeProcessorClass(element.getAttribute("on-change"));
        if (element.hasAttribute("tooltip"))
            setToolTipText(element.getAttribute("tooltip"));
        
		font = FormUtils.getFont(40, false, false);
		// A missing editable attribute counts as not editable.
		setEditable("yes".equals(element.getAttribute("editable")));
		
		// fill box with default values
        org.w3c.dom.NodeList comboEntries = element.getElementsByTagName("item");
		Enumeration elements = new ElementEnumeration(comboEntries);
		while( elements.hasMoreElements() )
		{
			org.w3c.dom.Element comboEntry = (org.w3c.dom.Element) elements.nextElement();
			addItem(comboEntry.getAttribute("value"));
		}
		
		if (element.hasAttribute("value-type") && (element.getAttribute("value-type").equals("index")))
			setValueType(0);
		
		if (modelPrefix != null)
		{
			modelId = V2ComponentFactory.adjustIndex(modelId, modelPrefix); 
		}
    }

	/**
    * scale(double factor) scales the size and bounds of ths component by
    * the GIVEN FACTOR.
    * @param factor scale to be applied to bounds.
	*/
    public void scale(double factor)
    {
        scale = factor;
		
		// The font size scales from 40 units, so a factor of 0.25 gives size 10.
		setFont(FormUtils.getFont((int)Math.round(40.0*factor), false, false));
		setBounds(scaleBounds(factor));
		revalidate();
		repaint();
   }
	
    /**
    * scaleBounds(double factor) scales this component's bounds by the GIVEN FACTOR.
    * @param factor scale to be applied to bounds.
	*/
    public Rectangle scaleBounds(double factor)
    {
		int startX = (int)Math.round(unscaledX*factor);
		int startY = (int)Math.round(unscaledY*factor);
		int stopX = (int)Math.round((unscaledX+unscaledWidth)*factor);
		int stopY = (int)Math.round((unscaledY+unscaledHeight)*factor);
        
        return new Rectangle(startX, startY, stopX-startX, stopY-startY);
    }
	
    /**
    *	setBackground(Color c) takes the given background color and 
	*	applies to the underlying text field as well.
    */
	public void setBackground(Color c)
	{
		super.setBackground(c);
        ComboBoxEditor editor = getEditor();
        if (editor instanceof java.awt.Component)
        {
            ((java.awt.Component) editor).setBackground(c);
        }
	}
      
	/**
    * setEditable(boolean editable) make this component editable or not, depending
	* upon the value of the current editable parameter.
    * @param editable if true, box will be editable on next render. False otherwise.
	*/
    public void setEditable(boolean editable)
    {
        super.setEditable(editable);
        if (editable)
        {
            ComboBoxEditor editor = getEditor();
            if (editor instanceof java.awt.Component)
            {
                ((java.awt.Component) editor).setBackground(this.getBackground());
            }
        }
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
    * setItems(String[] items) set the contents of this combo box.
    * @param items Array of items to be set; null entries are skipped.
	*/
    public void setItems(String[] items)
    {
        if (getItemCount() > 0)
        {
            // Existing items are removed first so that setItems replaces the list instead of
            // adding to it.
            removeAllItems();
        }
        for (int i = 0; i < items.length; i++)
        {
        	if (items[i]!=null)
			{
				addItem(items[i]);
			}
        }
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
			FormDebugger.addMark("<string id=\""+modelId+"\"/>");
            // A red background marks a combo whose model id did not resolve.
            setBackground(Color.red);
		}
		else
		{
			createChangeProcessor();
            
            if (!PlatformUtils.useGifIcons())
            {
                setBackground(findParentForm().getPaperColor());
            }
		}
	}
	
	public void setValue(Object newValue)
	{
		// In an editable, value-type-1 box, a value that is not in the list is added as a new item
		// so it can be shown and selected.
		if (newValue != null && valueType == 1 && isEditable())
		{
			boolean found = false;
			int numItems = getItemCount();
			for (int i = 0; i < numItems; i++)
			{
				if (getItemAt(i).equals(newValue))
				{
					found = true;
					break;
				}
			}
			if (!found)
			{
				addItem(newValue);
			}
		}
		super.setValue(newValue);
	}
	
	protected void refreshFromModel()
	{
		if (valueContainer != null)
		{
			boolean enable = IFSwingUtils.isWritable(valueContainer);
			if (updateMode == 3)
			{
				setEnabled(enable);
			}
			// A writable field shows the raw value; a read-only field shows the display value.
			if (enable)
			{
				setValue(valueContainer.getValue());
			}
			else
			{
				Object possibleValue = valueContainer.getDisplayValue();
				if (isEditable())
				{
					setValue(possibleValue);
				}
				else
				{
					// A non-editable, read-only box shows the display value only when it matches
					// an item; otherwise the selection is cleared.
					if (possibleValue != null)
					{
						ComboBoxModel ourModel = getModel();
						int numItems = ourModel.getSize();
						for (int i = 0; i < numItems; i++)
						{
							if (possibleValue.equals(ourModel.getElementAt(i)))
							{
								setValue(possibleValue);
								return;
							}
						}
						setValue(null);
					}
					else
					{
						setValue(null);
					}
				}
			}
			repaint();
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
	
	public boolean getShowTemplate()
	{
		return showTemplate;
	}
	public void setShowTemplate(boolean value)
	{
		showTemplate = value;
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
            setUI(new FormsComboBoxUI());
    }
    
	protected void createChangeProcessor()
	{
		if (changeProcessorClass != null)
		{
			try
			{
				// A class without a public no-argument constructor, or of the wrong type, is only
				// logged and leaves changeProcessor null, so changes are then written with no
				// processor.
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
    
    public void setChangeProcessorClass(String processorClass)
    {
        changeProcessorClass = processorClass;
    }
    
    public String getChangeProcessorClass()
    {
		return changeProcessorClass;
    }
   
    public void writeModelValue()
    {
        super.writeModelValue();
        // The processor runs only after the superclass has written the value, so it sees the
        // updated model.
        if (changeProcessor != null && valueContainer != null)
        {
            changeProcessor.processChange(this, valueContainer.getModel());
        }
    }
}
