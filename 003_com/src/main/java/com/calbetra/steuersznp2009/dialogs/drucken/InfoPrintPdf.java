/*
 * Information dialog for saving as PDF. It tells the user that a later print of the PDF needs page
 * scaling set to none, and it offers a checkbox to stop showing the hint. Clicking the checkbox
 * fires its action command InfoPdf; executeCommand turns that into the boolean preference
 * print.info, set to the opposite of the checkbox state, and also shows a note on turning hints
 * back on when the box is ticked. Every other command, such as those from the default button
 * panel, goes to the superclass.
 */
package com.calbetra.steuersznp2009.dialogs.drucken;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.util.Alert;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class InfoPrintPdf extends IFDialog
{

   private JPanel contentPanel = null;
   private IFDefaultButtonPanel buttonPanel = null;
   private IFLabel infoLabel = null;
   private JPanel formPanel = null;
   private IFTextArea infoTextArea = null;
   private JPanel spacerPanel = null;
   private IFCheckBox dontShowCheckBox = null;

   /**
    * This is the default constructor
    */
   public InfoPrintPdf()
   {
      super();
      initialize();
   }

   /**
    * @param owner
    */
   public InfoPrintPdf(Frame owner)
   {
      super(owner);
      initialize();
   }

   /**
    * This method initializes contentPanel
    *
    * @return javax.swing.JPanel
    */
   private JPanel getContentPanel()
   {
      // Holds only the form panel, with a 12 px margin; the inner getContentPanel call returns the
      // panel just assigned, so it does not recurse further.
      if(contentPanel == null)
      {
         contentPanel = new JPanel();
         contentPanel.setName("IFDialogContentPane");
         contentPanel.setLayout(new GridBagLayout());
         GridBagConstraints gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 1;
         gridBagConstraints.gridy = 0;
         gridBagConstraints.gridheight = 2;
         gridBagConstraints.weightx = 1.0;
         gridBagConstraints.insets = new Insets(12, 12, 12, 12);
         getContentPanel().add(getFormPanel(), gridBagConstraints);
      }
      return contentPanel;
   }

   /**
    * This method initializes infoTextArea
    *
    * @return com.calbetra.swing.IFTextArea
    */
   private IFTextArea getInfoTextArea()
   {
      if(infoTextArea == null)
      {
         infoTextArea = new IFTextArea();
         infoTextArea.setName("IFTextArea1");
         // Word wrapping at 35 columns fixes the width the message reflows to; being disabled and
         // non-editable with black text, it reads as a plain message.
         infoTextArea.setLineWrap(true);
         infoTextArea.setWrapStyleWord(true);
         infoTextArea
               .setText("Bei einem späteren Druck der PDF-Datei muss im Adobe Reader unter Datei - Drucken in der Seitenanpassung \"Keine\" ausgewählt werden. Ansonsten kann dies zu Verarbeitungsfehlern führen.");
         infoTextArea.setColumns(35);
         infoTextArea.setDisabledTextColor(Color.black);
         infoTextArea.setEditable(false);
         infoTextArea.setEnabled(false);
      }
      return infoTextArea;
   }

   /**
    * This method initializes buttonPanel
    *
    * @return com.calbetra.swing.IFDefaultButtonPanel
    */
   private IFDefaultButtonPanel getButtonPanel()
   {
      if(buttonPanel == null)
      {
         buttonPanel = new IFDefaultButtonPanel();
         buttonPanel.setName("JButton1");
      }
      return buttonPanel;
   }

   /**
    * This method initializes infoLabel
    *
    * @return com.calbetra.swing.IFLabel
    */
   private IFLabel getInfoLabel()
   {
      if(infoLabel == null)
      {
         infoLabel = new IFLabel();
         infoLabel.setName("JLabel1");
         // Shows only the named icon at size 2, with no text.
         infoLabel.setIconName("information2");
         infoLabel.setIconSize(2);
         infoLabel.setText("");
      }
      return infoLabel;
   }

   /**
    * This method initializes formPanel
    *
    * @return javax.swing.JPanel
    */
   private JPanel getFormPanel()
   {
      // Lays out the grid: the icon at (0,0) with the text area beside it over two columns, an
      // empty spacer panel in row 3, the checkbox in row 4, and the button panel stretched across
      // row 5. As in getContentPanel, the inner getFormPanel calls return the panel already
      // assigned.
      if(formPanel == null)
      {
         GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
         gridBagConstraints4.gridx = 0;
         gridBagConstraints4.gridwidth = 3;
         gridBagConstraints4.anchor = GridBagConstraints.WEST;
         gridBagConstraints4.insets = new Insets(10, 0, 0, 0);
         gridBagConstraints4.gridy = 4;
         formPanel = new JPanel();
         formPanel.setName("JPanel");
         formPanel.setLayout(new GridBagLayout());
         GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
         gridBagConstraints5.gridx = 0;
         gridBagConstraints5.gridy = 5;
         gridBagConstraints5.gridwidth = 3;
         gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints5.weightx = 1.0;
         gridBagConstraints5.insets = new Insets(12, 0, 0, 0);
         GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
         gridBagConstraints1.gridx = 0;
         gridBagConstraints1.gridy = 0;
         gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints1.weighty = 1.0;
         gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
         formPanel.add(getButtonPanel(), gridBagConstraints5);
         getFormPanel().add(getInfoLabel(), gridBagConstraints1);
         GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
         gridBagConstraints2.gridx = 1;
         gridBagConstraints2.gridy = 0;
         gridBagConstraints2.gridwidth = 2;
         gridBagConstraints2.fill = GridBagConstraints.BOTH;
         gridBagConstraints2.insets = new Insets(0, 4, 2, 0);
         getFormPanel().add(getInfoTextArea(), gridBagConstraints2);
         GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
         gridBagConstraints3.gridx = 1;
         gridBagConstraints3.gridy = 3;
         gridBagConstraints3.gridwidth = 2;
         gridBagConstraints3.anchor = GridBagConstraints.WEST;
         gridBagConstraints3.insets = new Insets(4, 4, 0, 4);
         getFormPanel().add(getSpacerPanel(), gridBagConstraints3);
         formPanel.add(getDontShowCheckBox(), gridBagConstraints4);
      }
      return formPanel;
   }

   /**
    * This method initializes spacerPanel
    *
    * @return javax.swing.JPanel
    */
   private JPanel getSpacerPanel()
   {
      if(spacerPanel == null)
      {
         spacerPanel = new JPanel();
         spacerPanel.setName("JPanel1");
         spacerPanel.setLayout(new GridBagLayout());
      }
      return spacerPanel;
   }

   /**
    * This method initializes this
    *
    */
   private void initialize()
   {
      setName("InfoPrintPdf");
      setResizable(false);
      setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      setSize(369, 277);
      setTitle("Information zur Speicherung als Pdf.");
      setContentPane(getContentPanel());
      // Listening to the checkbox lets executeCommand receive InfoPdf. pack sizes the dialog to
      // its content, overriding setSize, before the dialog is placed near its owner.
      getDontShowCheckBox().addActionListener(this);
      pack();
      pack();
      positionNear(getOwnerFrame());
   }

   public void executeCommand(Component sender, String command, Object arguments)
   {
      if(command.equals("InfoPdf"))
      {
         // The preference says whether the hint should still appear, so it is the inverse of the
         // checkbox: ticked writes print.info as false, and unticked writes it back as true.
         boolean check = getDontShowCheckBox().isSelected();
         if(check)
         {
            Alert.showInfo(this.getOwnerFrame(), FormsBundle.getText("hints.reactivate"));
         }
         // Without a model context no preference is written, although the alert above still
         // appears when the box is ticked.
         ModelContext model = this.getModel();
         if(model != null)
         {
            model.getApplication().getPreferences().setBoolean("print.info", !check);
         }
      }
      else
      {
         super.executeCommand(sender, command, arguments);
      }
   }

   /**
    * This method initializes dontShowCheckBox
    *
    * @return com.calbetra.swing.IFCheckBox
    */
   private IFCheckBox getDontShowCheckBox()
   {
      if(dontShowCheckBox == null)
      {
         dontShowCheckBox = new IFCheckBox();
         dontShowCheckBox.setText("Dieses Fenster beim nächsten Mal nicht mehr anzeigen.");
         dontShowCheckBox.setUpdateMode(3);
         // This action command is the one executeCommand checks for; the model id links the
         // checkbox to a model entry.
         dontShowCheckBox.setActionCommand("InfoPdf");
         dontShowCheckBox.setModelId("K1_InfoPrintPdf");
      }
      return dontShowCheckBox;
   }

}
