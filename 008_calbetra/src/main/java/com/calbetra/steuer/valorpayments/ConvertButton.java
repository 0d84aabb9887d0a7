/*
 * Borderless, non-focusable icon button. When clicked, it asks the enclosing value container's
 * model to run the CONVERT command, passing the parent frame and a command name derived from its
 * model id. The frame is found by walking up the component tree. For XML export it writes itself
 * as an empty wvconverter-button element.
 */
package com.calbetra.steuer.valorpayments;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class ConvertButton extends IFButton implements ActionListener, XmlWritable {
  public ConvertButton() {
  setMargin(new Insets(0,0,0,0));
  setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
  setDefaultCapable(false);
  setRequestFocusEnabled(false);
  setFocusableFlag(false);
  setToolTipText(CoreMessages.getString("wvcalculator.tooltip"));
  setBorderPainted(false);
  setContentAreaFilled(false);
  setIconName("calculator");
  setButtonStyle(1);
  setActionCommand("CONVERT");
  setUpdateMode(3);
  addActionListener(this);
  }
  
  public String getCommandName() {
    // Strips the last six characters, the length of "Button", from modelId, e.g. 'rateButton'
    // gives 'rate'. A null modelId, or one of six characters or fewer, gives null.
    if(modelId!=null&&modelId.length()>"Button".length()) return modelId.substring(0,modelId.length()-"Button".length());
    else return null;
  }
  
  @Override
  public Object getValue() {
    return getCommandName();
  }
  
  
  public void actionPerformed(ActionEvent e) {
    if(valueContainer!=null) {
      valueContainer.getModel().executeCommand(getParentFrame(),"CONVERT",getCommandName());
    }
  }
  
  public JFrame getParentFrame() {
    Component parent=this;
    // Walks up the parents until a JFrame is found. Inside an IFDialog, the dialog's owner frame
    // is returned instead; null means no frame was found.
    while(parent!=null) {
      if(parent instanceof JFrame) return (JFrame)parent;
      else if(parent instanceof IFDialog) return (JFrame)((IFDialog)parent).getOwnerFrame();
      parent=parent.getParent();
    }
    return null;
  }
  
  /** @return the enclosing <code>CommandHandler</code> component, or <code>null</code> */
  public com.calbetra.model.CommandHandler getModelContainer() {
    Component parent=this;
    while(parent!=null) {
      if(parent instanceof com.calbetra.model.CommandHandler) return (com.calbetra.model.CommandHandler)parent;
      parent=parent.getParent();
    }
    return null;
  }

  @Override
  public void writeXML(XmlExporter exporter) {
    exporter.startTag("wvconverter-button");
    exporter.endEmptyTag();
  }
}
