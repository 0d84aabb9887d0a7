package com.calbetra.swing;

import com.calbetra.util.ComponentHelper;

import java.util.List;

/**
   An IFDipPanel is an IFDipComponent that is meant to be used as 
   a key passing component through an IFDip hierarchy or tree.
 */

public class IFDipPanel
    extends IFPanel implements IFDipComponent { 

    private static final long SERIAL_VERSION = -7536987400967370267L;

    protected String dipId;

    public String getDipId() { 
	return dipId;
    } 

    public void setDipId(String str) { 
	dipId = str;
    } 

    public void updateDip(Object selectedComponent,
			  String operationType,
			  List<String> selectedDipCtx) { 
	// The tree walk is delegated to ComponentHelper, with this panel as its root.
	ComponentHelper.updateDipTree(this,
				      selectedComponent,
				      operationType,
				      selectedDipCtx);
    } 

    /**
     * Panels ignore focus notifications.
     */
    public void handleFocus(int operationType) { 
	//  nothing
    } 
}
