/*
 * Turns a button click into a named command on the model of the button's value container. Before
 * the command runs, any value still being edited in the focused field is pushed into its model.
 * The frame passed along with the command is found by walking up the component tree. The action
 * command also sets the button's model id and is written out as its XML attribute.
 */
package com.calbetra.steuer.wv;

import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.swing.xml.XmlExporter;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class CommandButton extends IFButton implements ActionListener, XmlWritable {
    
    public CommandButton() {
        setDefaultCapable(false);
        // Clicks do not pull focus onto the button, so the field the user was typing in stays the
        // focus owner that commitFocusedValue reads.
        setRequestFocusEnabled(false);
        setFocusableFlag(false);
        setUpdateMode(3);
        addActionListener(this);
    }
    
    public void actionPerformed(ActionEvent e) {
        
        // Without a value container there is no model to run the command on, so the click does
        // nothing.
        if (valueContainer != null) {
            // Runs before the command so the model already holds the focused field's latest input;
            // swapping the two steps would let the command see the old value.
            commitFocusedValue();
            
            valueContainer.getModel().executeCommand(
                getParentFrame(), getActionCommand(), null);
        }
    }
    
    public JFrame getParentFrame() {
        
        Component component = this;
        while (component != null) {
            
            if (component instanceof javax.swing.JFrame) {
                return (JFrame)component;
                
            } else if (component instanceof IFDialog) {
                // A dialog yields its owner frame instead of the walk continuing upward; null
                // comes back when no ancestor is a JFrame or an IFDialog.
                return (JFrame)((IFDialog)component).getOwnerFrame();
            }
            
            component = component.getParent();
        }
        return null;
    }
    
    public Window getParentWindow() {
        
        Component component = this;
        while (component != null) {
            
            if (component instanceof java.awt.Window) {
                return (java.awt.Window)component;
            }
            
            component = component.getParent();
        }
        return null;
    }
    
    public void commitFocusedValue() {
        
        Window window = getParentWindow();
        if (window != null) {
            
            // Only a focus owner that is an IFComponent is committed; no focus owner, or a plain
            // Swing component, leaves everything as it is.
            Component focusComponent = window.getFocusOwner();
            if (focusComponent instanceof IFComponent) {
                
                IFComponent component = (IFComponent)focusComponent;
                component.internalizeValue();
            }
        }
    }
    
    public void setActionCommand(String command) {
        
        super.setActionCommand(command);
        
        if (command != null) {
            // The model id is the command plus a suffix, so "SAVE" gives "SAVEButton"; a null
            // command leaves the model id unchanged.
            setModelId(command + "Button");
        }
    }
    
    public void writeActionAttributes(XmlExporter out) {
        // No attribute is written while the action command is null, so the element stays bare.
        if (getActionCommand() != null) {
            out.writeAttribute("action-command", getActionCommand());
        }
    }
    
    public void writeXML(XmlExporter out) {
        out.startTag("wvcommand-button");
        writeActionAttributes(out);
        out.endEmptyTag();
    }
}
