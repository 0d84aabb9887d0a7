package com.calbetra.forms.table;

import com.calbetra.util.Log;
import com.calbetra.dom.DynamicElement;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.model.VoucherTableNode;
import com.calbetra.model.ModelContext;

import java.awt.Rectangle;

import org.w3c.dom.Element;

/**
 * A table panel whose bounds and model id come from a voucher-area element, and whose model must
 * be a VoucherTableNode.
 */
public class FormVoucherPanel extends FormTablePanel
{

    public static final String VOUCHER_AREA_TAG = "voucher-area";

    /** Specifies if a scroll bar 
    will be needed at runtime. 
    */
    public boolean isGridBordered()
    {
      return false;
    } //hasScrollBar

    /** Factory method for the table. 
    */
    protected FormNoteTable createTable()
    {
      return new FormVoucherArea2();
    } //createTable

    /** Reads in the bounds and the model id from the element.
    */
    public void readFromDOM (Element e, String scriptFileSuffix)
    {
    		x = Integer.parseInt (e.getAttribute ("x"));
        y = Integer.parseInt (e.getAttribute ("y"));
        
        width = Integer.parseInt (e.getAttribute ("width"));
        height = Integer.parseInt (e.getAttribute ("height"));
        
        getTable ().setArea (new Rectangle (x, y, width, height));

        setModelId (e.getAttribute ("model-id"));
        
        if (scriptFileSuffix != null)
        	modelId = V2ComponentFactory.adjustIndex (modelId, scriptFileSuffix);
    } //readFromDOM()

  /** Sets the model to be used with this table.
    @param model    the root model holding tree of components.
  */
  public void connect (ModelContext model)
  {
    getTable ().setRowBackground(getFormPanel ().getBackgroundColor());
    getTable ().connect (model);

  	// With no model id the table stays without a model. A node that is missing or of the wrong
  	// type is logged rather than thrown.
  	if (modelId != null)
    {
      modelObj = (DynamicElement)model.findElement (modelId);
      if (!(modelObj instanceof VoucherTableNode)) 
      {
      	if (modelObj != null)
        	Log.error("FormVoucherPanel.setModel(): modelObj is not a valid notes node - " + this.modelId); 
        else
        	Log.error("FormVoucherPanel.setModel(): modelObj not found - " + this.modelId); 
      } 
      else
      {
        getTable().setModel3(new VoucherTableModel(model, (VoucherTableNode)modelObj));
      } 
    }// if
  } //connect()


   public Rectangle getUnscaledBounds ()
   {
      return new Rectangle (x, y, width, height);
   }

   /** Sets the unscaled bounds and rescales accordingly.
	*/
   public void setUnscaledBounds (Rectangle b)
   {
   		x = b.x;
      y = b.y;
      
      width = b.width;
      height = b.height;                
      
      scale (scale);
   }

}
