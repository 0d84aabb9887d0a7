/*
 * Shows a fixed information dialog made of an icon, a read-only wrapping text area holding an
 * Italian explanatory note, and a close-button panel. Both constructors call initialize, which
 * sets the dialog properties and installs the panel built by getDialogContentPanel. That panel
 * takes each child from its own lazy getter, so every component is created once and then cached in
 * its field.
 */
package com.calbetra.steuertice2012.dialogs.zusatz;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

//-------------------------------------------------------------
public class ParteispendenInfo extends IFDialog {

   /**
    * Built on the first call to getDialogContentPanel; the child fields below are likewise filled
    * lazily by their getters.
    */
   private JPanel contentPanel = null;
   private IFLabel infoIcon = null;
   private IFDefaultButtonPanel closeButtonPanel = null;
   private JTextArea infoText = null;

   /**
    * Constructor
    */
   public ParteispendenInfo() {
      super();
      initialize();
   }

   /**
    * @param owner the owning frame
    */
   public ParteispendenInfo(Frame owner) {
      super(owner);
      initialize();
   }

   /**
    * This method initializes contentPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getDialogContentPanel() {
      // The null check makes the layout build run only once; later calls return the same panel
      // with its three children already added.
      if (contentPanel == null) {
         GridBagConstraints textGridBagConstraints = new GridBagConstraints();
         textGridBagConstraints.fill = GridBagConstraints.BOTH;
         textGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         // The left inset is 0 because the icon cell to its left already adds 12 pixels on its
         // right side.
         textGridBagConstraints.insets = new Insets(12, 0, 12, 12);
         // The text sits in row 0 beside the icon in column 0 and spans columns 1 to 3; row 1
         // stays empty and the button panel takes row 2.
         textGridBagConstraints.gridx = 1;
         textGridBagConstraints.gridy = 0;
         textGridBagConstraints.gridwidth = 3;
         textGridBagConstraints.weightx = 0.0D;
         contentPanel = new JPanel();
         contentPanel.setName("IFDialogContentPane");
         contentPanel.setLayout(new GridBagLayout());
         GridBagConstraints infoGridBagConstraints1 = new GridBagConstraints();
         infoGridBagConstraints1.gridx = 0;
         infoGridBagConstraints1.gridy = 0;
         infoGridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
         infoGridBagConstraints1.insets = new Insets(12, 12, 0, 12);
         GridBagConstraints buttonPanelGridBagConstraints = new GridBagConstraints();
         buttonPanelGridBagConstraints.gridx = 0;
         buttonPanelGridBagConstraints.gridy = 2;
         buttonPanelGridBagConstraints.gridwidth = 4;
         // Spans all four columns and stretches horizontally with weightx 1, so the buttons run
         // under both the icon and the text.
         buttonPanelGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
         buttonPanelGridBagConstraints.weightx = 1;
         buttonPanelGridBagConstraints.insets = new Insets(4, 4, 4, 4);
         contentPanel.add(getInfoIcon(), infoGridBagConstraints1);
         contentPanel.add(getCloseButtonPanel(), buttonPanelGridBagConstraints);
         contentPanel.add(getInfoText(), textGridBagConstraints);
      }
      return contentPanel;
   }

   /**
    * This method initializes infoIcon
    * 
    * @return com.calbetra.swing.IFLabel
    */
   private IFLabel getInfoIcon() {
      if (infoIcon == null) {
         infoIcon = new IFLabel();
         infoIcon.setName("InfoIcon");
         infoIcon.setIconName("information2");
         infoIcon.setText("");
      }
      return infoIcon;
   }

   /**
    * This method initializes closeButtonPanel
    * 
    * @return com.calbetra.swing.IFDefaultButtonPanel
    */
   private IFDefaultButtonPanel getCloseButtonPanel() {
      if (closeButtonPanel == null) {
         closeButtonPanel = new IFDefaultButtonPanel();
         closeButtonPanel.setName("SchliessenButton");
      }
      return closeButtonPanel;
   }

   /**
    * This method initializes this
    * 
    * @return void
    */
   private void initialize() {
      this.setName("ParteispendenInfo");
      // The explicit size is replaced by the packed preferred size on the lines after the content
      // pane is set.
      this.setSize(new Dimension(891, 826));
      this.setDefaultCloseOperation(IFDialog.DISPOSE_ON_CLOSE);
      this.setTitle("Versamenti a partiti politici");
      // Building the content pane here creates all child components through their getters.
      this.setContentPane(getDialogContentPanel());
      pack();
      pack();
      // Runs after packing, so the final dialog size is known when the dialog is placed relative
      // to the owner frame.
      positionNear(getOwnerFrame());
   }

   /**
    * This method initializes infoText
    * 
    * @return javax.swing.JTextArea
    */
   private JTextArea getInfoText() {
      if (infoText == null) {
         infoText = new JTextArea();
         infoText.setText("Imposta federale diretta: deduzione ammessa fino ad un importo massimo di 10'100 fr. " +
               "Non sottost\u00E0 alla limitazione del 20% del reddito netto intermedio. Gli Uffici di tassazione operano " +
               "direttamente le correzioni del caso.\n\nImposta cantonale: la deduzione viene sommata agli altri importi versati " +
               "a enti di pubblica utilit\u00E0 e fino ad un massimo del 10% del reddito netto intermedio.");
         infoText.setEditable(false);
         // Disabling stops focus and editing; the disabled colour is forced to black so the text
         // does not render greyed out.
         infoText.setEnabled(false);
         infoText.setDisabledTextColor(Color.black);
         infoText.setLineWrap(true);
         infoText.setWrapStyleWord(true);
         // 75 columns sets the preferred width; with line and word wrap on, the text breaks at
         // word boundaries within that width instead of forming one long line.
         infoText.setColumns(75);
         // Non-opaque, so the panel background shows through and the text looks like a plain
         // label.
         infoText.setOpaque(false);
      }
      return infoText;
   }

}
