/*
 * Turns button and popup-item clicks into calls on a CommandHandler, sending the model id stored
 * as the action command; clicks on popup items also send the item's index.
 */
package com.calbetra.swing;

import com.calbetra.model.CommandHandler;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

public class IFPopupButtonAction extends AbstractAction implements   ActionListener{
    private CommandHandler handler;

    public IFPopupButtonAction(String buttonModelId, String modelId,  CommandHandler handler) {
        super();
        putValue(ACTION_COMMAND_KEY, modelId);
        putValue(SHORT_DESCRIPTION, buttonModelId);
        putValue(NAME, buttonModelId);
        this.handler=handler;
    }



    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof IFPopupButtonItem){
            IFPopupButtonItem item= (IFPopupButtonItem)e.getSource();
            int ndx=item.getItemIndex();
            if (ndx>=0){
                 // A negative index sends nothing; otherwise, for example, model id "font" and
                 // index 2 send "font|2".
                 handler.executeCommand(item, this.getValue(ACTION_COMMAND_KEY)+"|"+ndx,null);
            }
        }
        else{
            // Any other source must be a Component for this cast, and it gets the bare model id.
            handler.executeCommand((Component)e.getSource(), (String)this.getValue(ACTION_COMMAND_KEY), null);                
        }
    }
}
