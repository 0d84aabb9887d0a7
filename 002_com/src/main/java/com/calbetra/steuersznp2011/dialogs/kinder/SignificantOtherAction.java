/*
 * Action that opens a SignificantOtherPanel dialog on the data model set through setModel. It is
 * enabled only while that model's K1_KONKUBINAT02 value is Boolean.TRUE.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.forms.dialogs.DialogFactory;
import com.calbetra.model.DataModel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.util.WindowLocator;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SignificantOtherAction extends AbstractAction {

    private static final long serialVersionUID = 2469957683021353475L;

   	private DataModel model = null;
    
    @Override
    public void actionPerformed(ActionEvent e) {
        
        WindowLocator w = new WindowLocator();
        
        // Each call builds a new panel and dialog, owned by the frame that encloses the event
        // source.
        IFDialog dialog = DialogFactory.createDialog(new SignificantOtherPanel(), w.findAncestor(Frame.class, e));
        dialog.setDataModel(getModel());
        dialog.setVisible(true);
    }

    /**
     * @param model the model to set
     */
    public void setModel(DataModel model) {
        this.model = model;
    }

    @Override
    public boolean isEnabled() {
        // False when no model is set or the value is false, null or not a Boolean. The check runs
        // on every call rather than being stored.
        if(model != null && Boolean.TRUE.equals(model.getValue("K1_KONKUBINAT02"))) {
            return true;
        }
        
        return false;
    }

    /**
     * @return the model
     */
    public DataModel getModel() {
        return model;
    }

}
