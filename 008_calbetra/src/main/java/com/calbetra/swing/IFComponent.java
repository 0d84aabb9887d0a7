package com.calbetra.swing;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.InputValueListener;

/**
 * Interface for Swing components that want to be bindable to value attributes 
 * in the application or window model context. It defines common behavior for 
 * updating a value and maintaining default tooltips related to imported and 
 * mandatory fields. It also provides a common mechanism for debugger 
 * identification of controls.
 * 
 */
public interface IFComponent {

  /**
   * Update mode indicating no update takes place. Value of component must be 
   * set manually.
   */
  public static final int NO_UPDATE = 0;

  /**
   * Update mode indicating that values of this component will be initialized 
   * from a ValueModel at the time of loading. Updates to model values from 
   * the component must occur explicitly by programmatic request.
   */
  public static final int LOAD = 1;
  
  /**
   * Update mode indicating that values of this component will be initialized 
   * from a ValueModel at the time of loading. Updates to model values from 
   * the component will occur automatically.
   */
  public static final int LOAD_SAVE = 2;
  
  /**
   * Update mode indicating that values of this component will be initialized 
   * and subsequently updated from a ValueModel.
   */
  public static final int CONNECT = 3;

  /**
   * Update mode indicating that values of this component will be initialized 
   * from a ValueModel at the time of loading. When the model value changes, 
   * the component will not be enabled/disabled. Updates to model values from 
   * the component must occur explicitly by programmatic request.
   */
  public static final int LOAD_NOENABLE = 4;
  
  /**
   * Update mode indicating that values of this component will be initialized 
   * from a ValueModel at the time of loading. Updates to model values from 
   * the component will occur automatically.
   */
  public static final int LOAD_SAVE_NOENABLE = 5;
  
  /**
   * Update mode indicating that values of this component will be initialized 
   * and subsequently updated from a ValueModel.
   * When the model value changes, the component will not be enabled/disabled.
   */
  public static final int CONNECT_NOENABLE = 6;
  
  /**
   * @param l to register for input value events.
   */
  public void addInputValueListener( InputValueListener l );
  
  /**
   * Called to cause a connected IFComponent to reestablish its connection 
   * to the attached ValueModel and reload its value from it.
   */
  public void reconnect();

  /**
   * Called to release the connection to the attached ValueModel.
   */
  public void disconnect();

  /**
   * @return the update mode of this instance. 
   */
  public int getUpdateMode();
  
  /**
   * @return the current value.
   */
  public Object getValue();
  
  /**
   * @return true if the input is valid.
   */
  public boolean inputValid();
  
  /**
   * Called to save any data entry on this control into the internal value
   * so it will reflect the correct value when responding to getValue() calls.
   */
  public void internalizeValue();

  /**
   * @return true if the input is imported.
   */
  public boolean isImported();
  
  /**
   * @return true if the input is mandatory.
   */
  public boolean isMandatory();
  
  /**
   * @return true if the input is mandatory and as yet has no value. Used for 
   * display purposes.
   */
  public boolean isDisplayingMandatory();
  
  /**
   * @param l to unregister.
   */
  public void removeInputValueListener( InputValueListener l );
  
  /**
   * Called to save the bound data entry into the underlying data layer.
   */
  public void save();

  /**
   * @param newImported indicates whether the value is imported.
   */
  public void setImported( boolean newImported );
  
  /**
   * @param newMandatory indicates whether the value is mandatory.
   */
  public void setMandatory( boolean newMandatory );
  
  /**
   * @param newVisible indicates whether the component is visible.
   */
  public void setVisible( boolean newVisible );
  
  /**
   * Connect this control up to value model attributes through the specified
   * context.
   * @param anOwner defining the attribute context.
   */
  public void connect( ModelContext anOwner );
  
  /**
   * Set the update mode of this instance to the specified value.
   * @param newMode to set.
   */
  public void setUpdateMode( int newMode );
  
  /**
   * Set the value of the control to the specified value.
   * @param newValue to set.
   */
  public void setValue( Object newValue );
  
  /**
   * @return the modeld id associated with this instance.
   */
  public String getModelId();
  
  /**
   * Set the model ID to the specified string.
   * @param newId to set.
   */
  public void setModelId( String newId );

  /**
   * Show this component in a highlighed way, as if the tooltip specification 
   * were displayed to it.
   * @param tooltip to display in highlighted form.
   */
  public boolean showAsMarked( TooltipSpec tooltip );

  /**
   * Show this component in the normal (unhighlighted) way.
   */
  public void showAsUnmarked();
  
  /** JComponent method */
  public String getName();
}
