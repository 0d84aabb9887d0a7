/*
 * Declares the contract shared by form input components: a model id, an update mode taken from the
 * constants below, mandatory and imported flags, value access with validation and change
 * listeners, and model lifecycle calls (connect, reconnect, disconnect, save) together with
 * marking and unmarking for a MarkRequest.
 */
package com.calbetra.swing;

import com.calbetra.request.MarkRequest;
import com.calbetra.model.DataModel;
import com.calbetra.swing.event.InputValueListener;

public interface IFComponent {

  /**
   * Update-mode codes for setUpdateMode and getUpdateMode; the seven values 0 to 6 are distinct,
   * and the _NOENABLE codes 4 to 6 sit three above LOAD, LOAD_SAVE and CONNECT.
   */
  public static final int NO_UPDATE = 0;
  public static final int LOAD = 1;
  public static final int LOAD_SAVE = 2;
  public static final int CONNECT = 3;

  public static final int LOAD_NOENABLE = 4;
  public static final int LOAD_SAVE_NOENABLE = 5;
  public static final int CONNECT_NOENABLE = 6;

  public String getModelId();

  public void setModelId(String aId);

  public void setUpdateMode(int mode);

  public int getUpdateMode();

  public String getName();

  public boolean isMandatory();

  /**
   * Sets this component as mandatory.
   * @param mandatory true if this is mandatory 
   * */
  public void setMandatory(boolean mandatory);

  public Object getValue();

  public void setValue(Object obj);

  public boolean inputValid();

  public void addInputValueListener(InputValueListener listener);
  
  public void removeInputValueListener(InputValueListener listener);

  public void setVisible(boolean aFlag);

  public void internalizeValue();

  public void connect(DataModel aModel);

  public void reconnect();

  public void disconnect();

  public void save();

  public boolean showAsMarked(MarkRequest aReq);

  public void showAsUnmarked();
  
  public boolean isImported();
  
  public void setImported(boolean imported);
}
