/*
 * Dialog that tells the user the official printout cannot be made while errors remain, and offers
 * three choices: show the errors, print a draft, or cancel. The dialog listens to its own buttons,
 * and executeCommand dispatches on their action commands. SHOW and ENTWURF close the dialog and
 * forward RULES or PRINT to the owning frame; CANCEL and every other command go to the superclass.
 * For the forwarded commands the owner frame must be an IFFrame, because of the cast.
 */
package com.calbetra.steuersznp2009.dialogs.drucken;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.BoldFonts;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.model.FormCommands;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BrokenRulesDialog extends IFDialog implements FormCommands
{

   private JPanel contentPanel = null;
   private JPanel placeholderPanel = null;
   private JLabel iconLabel = null;
   private JButton draftButton = null;
   private JLabel printErrorLabel = null;
   private JButton showErrorsButton = null;
   private JPanel buttonPanel = null;
   private JButton cancelButton = null;
   private JLabel continueWarningLabel = null;

   /**
    * This is the default constructor
    */
   public BrokenRulesDialog()
   {
      super();
      initialize();
   }

   /**
    * @param owner
    */
   public BrokenRulesDialog(Frame owner)
   {
      super(owner);
      initialize();
   }

   /**
    * This method initializes iconLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getIconLabel()
   {
      // The placeholder text is replaced by the platform error icon and an empty text in
      // initialize.
      if (iconLabel == null)
      {
         iconLabel = new JLabel();
         iconLabel.setName("IconLabel");
         iconLabel.setIconTextGap(0);
         iconLabel.setText("Icon");
      }
      return iconLabel;
   }

   /**
    * This method initializes contentPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getContentPanel()
   {
      // Lays out the grid: the icon in column 0 across rows 0 and 1, the two message lines in
      // column 1 rows 0 and 1, the button panel in row 2, and in row 3 an empty placeholder over
      // columns 0 and 1 beside the cancel button in column 2. The message labels are created only
      // here, so initialize must call this method before setting their fonts.
      if (contentPanel == null)
      {
         GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
         gridBagConstraints31.gridx = 1;
         gridBagConstraints31.anchor = GridBagConstraints.WEST;
         gridBagConstraints31.gridy = 1;
         continueWarningLabel = new JLabel();
         continueWarningLabel.setText("da noch Fehler vorhanden sind.");
         GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
         gridBagConstraints21.gridx = 2;
         gridBagConstraints21.anchor = GridBagConstraints.EAST;
         gridBagConstraints21.insets = new Insets(0, 0, 12, 12);
         gridBagConstraints21.gridy = 3;
         GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
         gridBagConstraints12.gridx = 1;
         gridBagConstraints12.fill = GridBagConstraints.NONE;
         gridBagConstraints12.anchor = GridBagConstraints.WEST;
         gridBagConstraints12.gridwidth = 1;
         gridBagConstraints12.insets = new Insets(10, 0, 0, 0);
         gridBagConstraints12.gridy = 2;
         GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
         gridBagConstraints41.gridx = 1;
         gridBagConstraints41.anchor = GridBagConstraints.WEST;
         gridBagConstraints41.insets = new Insets(12, 0, 0, 12);
         gridBagConstraints41.gridy = 0;
         printErrorLabel = new JLabel();
         printErrorLabel.setText("Der offizielle Ausdruck kann nicht durchgeführt werden,");
         contentPanel = new JPanel();
         contentPanel.setName("IFDialogContentPane");
         contentPanel.setLayout(new GridBagLayout());
         GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
         gridBagConstraints4.gridx = 0;
         gridBagConstraints4.gridy = 0;
         gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints4.gridheight = 2;
         gridBagConstraints4.insets = new Insets(12, 12, 0, 12);
         GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
         gridBagConstraints5.gridx = 0;
         gridBagConstraints5.gridy = 3;
         gridBagConstraints5.gridwidth = 2;
         gridBagConstraints5.fill = GridBagConstraints.NONE;
         // The placeholder takes all spare width, which keeps the cancel button at the right edge.
         gridBagConstraints5.weightx = 1.0;
         gridBagConstraints5.anchor = GridBagConstraints.EAST;
         gridBagConstraints5.insets = new Insets(12, 12, 12, 12);
         contentPanel.add(getIconLabel(), gridBagConstraints4);
         contentPanel.add(getPlaceholderPanel(), gridBagConstraints5);
         contentPanel.add(printErrorLabel, gridBagConstraints41);
         contentPanel.add(getButtonPanel(), gridBagConstraints12);
         contentPanel.add(getCancelButton(), gridBagConstraints21);
         contentPanel.add(continueWarningLabel, gridBagConstraints31);
      }
      return contentPanel;
   }

   /**
    * This method initializes placeholderPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getPlaceholderPanel()
   {
      if (placeholderPanel == null)
      {
         placeholderPanel = new JPanel();
         placeholderPanel.setName("JPanel1");
         placeholderPanel.setLayout(new GridBagLayout());
      }
      return placeholderPanel;
   }

   /**
    * This method initializes draftButton
    * 
    * @return javax.swing.JButton
    */
   private JButton getDraftButton()
   {
      if (draftButton == null)
      {
         draftButton = new JButton();
         draftButton.setName("EntwurfButton");
         draftButton.setText("Entwurf drucken");
         draftButton.setActionCommand("ENTWURF");
      }
      return draftButton;
   }

   /**
    * This method initializes this
    * 
    */
   private void initialize()
   {
      // The content pane is set before fonts and listeners, so the labels and buttons they use
      // already exist. pack then sizes the dialog to its content, replacing the size set here, and
      // the dialog is placed near its owner.
      this.setUseShadowModel(false);
      this.setName("PrintRulesWarnings");
      this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      this.setSize(455, 189);
      this.setTitle(FormsBundle.getText("printrules.error.title"));
      this.setContentPane(getContentPanel());
      getIconLabel().setIcon(PlatformUtils.getErrorIcon());
      getIconLabel().setText("");

      printErrorLabel.setFont(BoldFonts.getBoldFont());
      continueWarningLabel.setFont(BoldFonts.getBoldFont());
      // All three buttons report to this dialog, which handles them by action command in
      // executeCommand.
      getShowErrorsButton().addActionListener(this);
      getDraftButton().addActionListener(this);
      getCancelButton().addActionListener(this);
      pack();
      positionNear(getOwnerFrame());
   }

   public void executeCommand(Component sender, String command, Object arguments)
   {
      if (command.equals("SHOW"))
      {
         // The dialog is disposed before forwarding, so it is already gone when the owner frame
         // acts on the rule list.
         dispose();
         ((IFFrame) this.getOwnerFrame()).executeCommand(this.getOwnerFrame(), "RULES", null);
      }
      else if (command.equals("ENTWURF"))
      {
         // The PRINT command receives a table with entwurf set to true, which marks the request as
         // a draft print.
         Hashtable drucken = new Hashtable();
         drucken.put("entwurf", Boolean.TRUE);
         dispose();
         ((IFFrame) this.getOwnerFrame()).executeCommand(this.getOwner(), "PRINT", drucken);
      }
      else
      {
         // CANCEL ends up here, together with any command not handled above.
         super.executeCommand(sender, command, arguments);
      }
   }

   /**
    * This method initializes showErrorsButton
    * 
    * @return javax.swing.JButton
    */
   private JButton getShowErrorsButton()
   {
      if (showErrorsButton == null)
      {
         showErrorsButton = new JButton();
         showErrorsButton.setName("ShowButton");
         showErrorsButton.setText("Fehler Anzeigen");
         showErrorsButton.setActionCommand("SHOW");
      }
      return showErrorsButton;
   }

   /**
    * This method initializes buttonPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getButtonPanel()
   {
      if (buttonPanel == null)
      {
         // The show-errors button sits above the draft button, and both stretch to the panel width
         // so they line up.
         GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
         gridBagConstraints1.anchor = GridBagConstraints.WEST;
         gridBagConstraints1.gridx = 0;
         gridBagConstraints1.gridy = 1;
         gridBagConstraints1.weightx = 1.0;
         gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints1.insets = new Insets(5, 0, 5, 0);
         GridBagConstraints gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.insets = new Insets(5, 0, 5, 0);
         gridBagConstraints.gridy = 0;
         gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints.gridx = 0;
         buttonPanel = new JPanel();
         buttonPanel.setLayout(new GridBagLayout());
         buttonPanel.add(getShowErrorsButton(), gridBagConstraints);
         buttonPanel.add(getDraftButton(), gridBagConstraints1);
      }
      return buttonPanel;
   }

   /**
    * This method initializes cancelButton
    * 
    * @return javax.swing.JButton
    */
   private JButton getCancelButton()
   {
      if (cancelButton == null)
      {
         cancelButton = new JButton();
         cancelButton.setName("CancelButton");
         cancelButton.setText("Abbrechen");
         cancelButton.setActionCommand("CANCEL");
      }
      return cancelButton;
   }

}
