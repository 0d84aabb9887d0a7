/*
 * Fixed-size, non-resizable information dialog showing four read-only text blocks from TaxMessages
 * beside an information icon, with a close button below. initialize builds the content through
 * lazy getters, each of which creates its component on the first call and returns the same
 * instance afterwards. So the close button in the layout is the one that gets the listener and
 * becomes the default button. Close hides the dialog through executeCommand rather than disposing
 * it, so the same instance can be shown again.
 */
package com.calbetra.steuer.valorpayments;

import com.calbetra.resource.TaxMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;

/**
 * Information dialog explaining the mark entries
 */
public class MarkDialog extends IFDialog {

  /**
   * These fields stay null until the matching lazy getter below first runs.
   */
  private IFPanel infoPanel = null;
  private IFTextArea entryGArea = null;
  /**
   * The four value labels all show "-" and each sits in column 1 beside the text block of the same
   * row.
   */
  private IFLabel valueLabel0 = null;
  private IFLabel valueLabel1 = null;
  private IFTextArea entryIArea = null;
  private IFLabel valueLabel3 = null;
  private IFTextArea entryLArea = null;
  private IFLabel iconLabel = null;
  private IFPanel contentPanel = null;
  private IFButton closeButton = null;
  private IFTextArea kepArea = null;
  private IFLabel valueLabel2 = null;

  public MarkDialog() {
    super();
    initialize();
  }

  public MarkDialog(Frame owner) {
    super(owner);
    initialize();
  }

  @Override
  public void executeCommand(Component source, String cmd, Object arg) {
    // CLOSE only hides the dialog; every other command goes to IFDialog's handling.
    if("CLOSE".equals(cmd)) {
      setVisible(false);
    } else
      super.executeCommand(source,cmd,arg);
  }

  private void initialize() {
    this.setTitle(TaxMessages.getString("wv.mark.title"));
    this.setSize(new Dimension(756, 449));
    this.setResizable(false);
    this.setContentPane(getContentPanel());
    
    // The button carries the action command CLOSE that executeCommand checks for, and
    // getCloseButton returns the same button already placed by getContentPanel.
    getCloseButton().addActionListener(this);
    
    // Setting the default button is queued on the event thread, so it runs after the constructor
    // finishes; Enter then triggers the close button.
    EventQueue.invokeLater(new Runnable(){

      public void run() {
        getRootPane().setDefaultButton(getCloseButton());
      }
    });
  }
  
  /**
   * Column 0 holds the icon across rows 0 to 3, column 1 the value labels, and column 2 the text
   * blocks G, I, kep and L in rows 0 to 3. Only the text blocks get weight and fill both ways.
   * They take all extra space, while the icon and labels keep their preferred size at the top
   * left.
   */
  private IFPanel getInfoPanel() {
    if (infoPanel == null) {
      GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
      gridBagConstraints51.gridx = 1;
      // Labels get 3 pixels above to line up with the text blocks' top inset of 3, and 5 on the
      // right to keep them off the text.
      gridBagConstraints51.insets = new Insets(3, 0, 5, 5);
      gridBagConstraints51.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints51.gridy = 2;
      valueLabel2 = new IFLabel();
      valueLabel2.setText("-");
      GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
      gridBagConstraints41.fill = GridBagConstraints.BOTH;
      gridBagConstraints41.gridy = 2;
      gridBagConstraints41.weightx = 1.0;
      gridBagConstraints41.weighty = 1.0;
      gridBagConstraints41.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints41.insets = new Insets(3, 0, 3, 0);
      gridBagConstraints41.gridx = 2;
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.gridx = 0;
      // gridheight 4 lets the icon span all four text rows instead of making row 0 as tall as the
      // icon.
      gridBagConstraints31.gridheight = 4;
      gridBagConstraints31.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints31.insets = new Insets(0, 5, 5, 5);
      gridBagConstraints31.gridy = 0;
      iconLabel = new IFLabel();
      iconLabel.setIconKey("information2");
      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.fill = GridBagConstraints.BOTH;
      gridBagConstraints30.gridy = 3;
      gridBagConstraints30.weightx = 1.0;
      gridBagConstraints30.weighty = 1.0;
      gridBagConstraints30.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints30.insets = new Insets(3, 0, 3, 0);
      gridBagConstraints30.gridx = 2;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 1;
      gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints21.insets = new Insets(3, 0, 5, 5);
      gridBagConstraints21.gridy = 3;
      valueLabel3 = new IFLabel();
      valueLabel3.setText("-");
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.fill = GridBagConstraints.BOTH;
      gridBagConstraints12.gridy = 1;
      gridBagConstraints12.weightx = 1.0;
      gridBagConstraints12.weighty = 1.0;
      gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints12.insets = new Insets(3, 0, 3, 0);
      gridBagConstraints12.gridx = 2;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 1;
      gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints11.insets = new Insets(3, 0, 5, 5);
      gridBagConstraints11.gridy = 1;
      valueLabel1 = new IFLabel();
      valueLabel1.setText("-");
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.insets = new Insets(3, 0, 5, 5);
      gridBagConstraints1.gridy = 0;
      valueLabel0 = new IFLabel();
      valueLabel0.setText("-");
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(3, 0, 3, 0);
      gridBagConstraints.gridx = 2;
      infoPanel = new IFPanel();
      infoPanel.setLayout(new GridBagLayout());
      // Components are added in a different order than their rows, but only the constraints decide
      // placement.
      infoPanel.add(getEntryGArea(), gridBagConstraints);
      infoPanel.add(valueLabel0, gridBagConstraints1);
      infoPanel.add(valueLabel1, gridBagConstraints11);
      infoPanel.add(getEntryIArea(), gridBagConstraints12);
      infoPanel.add(valueLabel3, gridBagConstraints21);
      infoPanel.add(getEntryLArea(), gridBagConstraints30);
      infoPanel.add(iconLabel, gridBagConstraints31);
      infoPanel.add(getKepArea(), gridBagConstraints41);
      infoPanel.add(valueLabel2, gridBagConstraints51);
    }
    return infoPanel;
  }

  /**
   * This method initializes entryGArea	
   * 	
   * @return com.calbetra.swing.IFTextArea	
   */
  private IFTextArea getEntryGArea() {
    // Each text area is read-only, borderless and wraps at word boundaries. 40 columns sets its
    // preferred width, and its text comes from a TaxMessages key.
    if (entryGArea == null) {
      entryGArea = new IFTextArea();
      entryGArea.setEditable(false);
      entryGArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      entryGArea.setLineWrap(true);
      entryGArea.setWrapStyleWord(true);
      entryGArea.setColumns(40);
      entryGArea.setText(TaxMessages.getString("wv.mark.entry.g"));
    }
    return entryGArea;
  }

  /**
   * This method initializes entryIArea	
   * 	
   * @return com.calbetra.swing.IFTextArea	
   */
  private IFTextArea getEntryIArea() {
    // Same settings as the G area, applied in a different order, which does not change the result.
    if (entryIArea == null) {
      entryIArea = new IFTextArea();
      entryIArea.setText(TaxMessages.getString("wv.mark.entry.i"));
      entryIArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      entryIArea.setWrapStyleWord(true);
      entryIArea.setLineWrap(true);
      entryIArea.setColumns(40);
      entryIArea.setEditable(false);
    }
    return entryIArea;
  }

  /**
   * This method initializes entryLArea	
   * 	
   * @return com.calbetra.swing.IFTextArea	
   */
  private IFTextArea getEntryLArea() {
    // Same settings again, with text from wv.mark.entry.l, shown in row 3.
    if (entryLArea == null) {
      entryLArea = new IFTextArea();
      entryLArea.setText(TaxMessages.getString("wv.mark.entry.l"));
      entryLArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      entryLArea.setWrapStyleWord(true);
      entryLArea.setLineWrap(true);
      entryLArea.setColumns(40);
      entryLArea.setEditable(false);
    }
    return entryLArea;
  }

  /**
   * This method initializes contentPanel	
   * 	
   * @return com.calbetra.swing.IFPanel	
   */
  private IFPanel getContentPanel() {
    if (contentPanel == null) {
      // The close button sits in row 1, anchored to the bottom with 5 pixels below it.
      GridBagConstraints gridBagConstraints41x = new GridBagConstraints();
      gridBagConstraints41x.gridx = 0;
      gridBagConstraints41x.insets = new Insets(0, 0, 5, 0);
      gridBagConstraints41x.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints41x.gridy = 1;
      // The info panel takes row 0 with all the weight, filling horizontally inside an 8-pixel
      // margin and anchored to the top, which pushes the button to the bottom.
      GridBagConstraints gridBagConstraints21x = new GridBagConstraints();
      gridBagConstraints21x.gridx = 0;
      gridBagConstraints21x.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints21x.anchor = GridBagConstraints.NORTH;
      gridBagConstraints21x.insets = new Insets(8, 8, 8, 8);
      gridBagConstraints21x.weightx = 1.0;
      gridBagConstraints21x.weighty = 1.0;
      gridBagConstraints21x.gridy = 0;
      contentPanel = new IFPanel();
      contentPanel.setLayout(new GridBagLayout());
      contentPanel.add(getInfoPanel(), gridBagConstraints21x);
      contentPanel.add(getCloseButton(), gridBagConstraints41x);
    }
    return contentPanel;
  }



  /**
   * This method initializes closeButton	
   * 	
   * @return com.calbetra.swing.IFButton	
   */
  private IFButton getCloseButton() {
    // Created once; initialize, getContentPanel and the deferred default-button call all rely on
    // getting this same instance.
    if (closeButton == null) {
      closeButton = new IFButton();
      closeButton.setText(TaxMessages.getString("common.close"));
      closeButton.setActionCommand("CLOSE");
    }
    return closeButton;
  }

  /**
   * This method initializes kepArea	
   * 	
   * @return com.calbetra.swing.IFTextArea	
   */
  private IFTextArea getKepArea() {
    if (kepArea == null) {
      kepArea = new IFTextArea();
      kepArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      kepArea.setColumns(40);
      kepArea.setLineWrap(true);
      kepArea.setWrapStyleWord(true);
      kepArea.setEditable(false);
      kepArea.setText(TaxMessages.getString("wv.mark.entry.kep"));
    }
    return kepArea;
  }

}
