/*
 * Button that, when clicked, first commits the value of whichever IFComponent holds focus in its
 * window. It then sends its action command to the value container's model, with the parent frame.
 * Setting the action command also sets the model id to the command plus "Button". XML export
 * writes a wvcommand-button element carrying the command.
 */
package com.calbetra.steuer.valorpayments;

import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class SearchButton extends IFButton implements ActionListener, XmlWritable {
  public SearchButton() {
    setDefaultCapable(false);
    setRequestFocusEnabled(false);
    setFocusableFlag(false);
    setUpdateMode(3);
    addActionListener(this);
  }
  
  public void actionPerformed(ActionEvent e) {
    if(valueContainer!=null) {
      // Committing the focused field first means a value still being edited reaches the model
      // before the command runs.
      internalizeFocusedValue();
      valueContainer.getModel().executeCommand(getParentFrame(),getActionCommand(),null);
    }
  }
  
  public JFrame getParentFrame() {
    Component parent=this;
    while(parent!=null) {
      if(parent instanceof JFrame) return (JFrame)parent;
      else if(parent instanceof IFDialog) return (JFrame)((IFDialog)parent).getOwnerFrame();
      parent=parent.getParent();
    }
    return null;
  }
  
  public Window getParentWindow() {
    Component parent=this;
    while(parent!=null) {
      // Unlike getParentFrame, this stops at the nearest Window of any kind, including a dialog
      // itself.
      if(parent instanceof Window) return (Window)parent;
      parent=parent.getParent();
    }
    return null;
  }
  
  /**
   * finds the window where the button is embedded,
   * then the component that holds the focus in that window;
   * if that component is an IFComponent, its value is internalized
   */ 
  public void internalizeFocusedValue(){
    Window parent = getParentWindow();
    if(parent != null){
      Component child = parent.getFocusOwner();
      if(child instanceof IFComponent){
        ((IFComponent)child).internalizeValue();
      }    
    }
  }
  
  @Override
  public void setActionCommand(String command){
    super.setActionCommand(command);
    // Example: command 'search' gives model id 'searchButton'; a null command leaves the model id
    // unchanged.
    if(command!=null) this.setModelId(command+"Button");
  }
  
  @Override
  public void writeAttributes(XmlExporter exporter) {
    if(getActionCommand() != null) exporter.writeAttribute("action-command", getActionCommand());
  }
  
  @Override
  public void writeXML(XmlExporter exporter) {
    exporter.startTag("wvcommand-button");
    writeAttributes(exporter);
    exporter.endEmptyTag();
  }
}
