/*
 * Icon-only calculator button that, when clicked, runs the fixed "CONVERT" command on its value
 * container's model. The command data is a name taken from the button's model id, and the same
 * name is returned as its empty value. Unlike CommandButton, it does not commit the focused field
 * first, and its XML element carries no attributes.
 */
package com.calbetra.steuer.wv;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.model.CommandHandler;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.swing.xml.XmlExporter;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.SwingConstants;

/**
 * Calculator button that sends the "CONVERT" command to the model of its value container.
 */
public class ConvertButton extends IFButton implements ActionListener, XmlWritable {
    
    public ConvertButton() {
        setMargin(new Insets(0, 0, 0, 0));
        
        setHorizontalTextPosition(SwingConstants.CENTER);
        setDefaultCapable(false);
        setRequestFocusEnabled(false);
        setFocusableFlag(false);
        setToolTipText(CoreBundle.getText("wvcalculator.tooltip"));
        // With zero margins and neither border nor content area painted, only the centred
        // calculator icon is drawn.
        setBorderPainted(false);
        setContentAreaFilled(false);
        
        setIconName("calculator");  
        setIconSize(1);
        setActionCommand("CONVERT");
        
        setUpdateMode(3);
        addActionListener(this);
    }
    
    public String getCommandName() {
        // The name is the model id with its last six characters removed, so "TaxButton" gives
        // "Tax". Only the length is checked: a null id, or one of six characters or fewer, gives
        // null.
        if ((modelId != null) && (modelId.length() > "Button".length())) {
            return modelId.substring(0, modelId.length() - "Button".length());
        } else {
            return null;
        }
    }
    
    public Object getEmptyValue() {
        return getCommandName();
    }
    
    public void actionPerformed(ActionEvent e) {
        
        if (valueContainer != null) {
            // Does nothing without a value container; the command data is the stripped model id,
            // which may be null.
            valueContainer.getModel().executeCommand(
                getParentFrame(), "CONVERT", getCommandName()); 
        }
    }
    
    public JFrame getParentFrame() {
        
        Component component = this;
        while (component != null) {
            
            if (component instanceof javax.swing.JFrame) {
                return (javax.swing.JFrame)component;
                
            } else if (component instanceof IFDialog) {
                return (javax.swing.JFrame)((IFDialog)component).getOwnerFrame();
            }
            
            component = component.getParent();
        }
        return null;
    }
    
    public CommandHandler getParentModelContainer() {
        
        Component component = this;
        while (component != null) {
            
            // The walk starts at this button itself and returns the nearest CommandHandler, or
            // null when no ancestor implements it.
            if (component instanceof CommandHandler) {
                return (CommandHandler)component;
            }
            
            component = component.getParent();
        }
        return null;
    }
    
    public void writeXML(XmlExporter out) {
        out.startTag("wvconverter-button");
        out.endEmptyTag();
    }
    
}
