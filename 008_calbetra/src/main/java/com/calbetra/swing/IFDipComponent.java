package com.calbetra.swing;

import java.util.List;

/**
   An IFDipComponent accepts a component id and passes it down 
   through an IFDipPanel hierarchy or tree.
 */

public interface IFDipComponent { 

    /**
       This component's id
     */
    public String getDipId();
    public void setDipId(String str);

    /**
     * Passes the selected component, an operation type and the selected dip context down the tree.
     */
    public void updateDip(Object selectedComponent,
			  String operationType,
			  List<String> selectedDipCtx);

    /**
     * Receives a focus state value.
     */
    public void handleFocus(int focusState);
}
