package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2010.dialogs.alimente.AlimenteEltern;
import com.calbetra.steuersznp2010.dialogs.alimente.AlimenteKinder;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Represents the "Erhaltene Alimente und Unterhaltsleistungen" dialog in the
 * Einkünfte section.
 */
public class ErhalteneAlimenteUndUnterhaltsleistungen extends FormDialog
      implements ValueChangedListener
{ 
   
// -=  COMPONENTS  =-
   
   /** The label showing that the field is for child benefits. */
   private JLabel childLabel = null;

   /** The label showing that the field is for spouse benefits. */
   private JLabel spouseLabel = null;

   /** The field showing the receipts from a divorced spouse. */
   private IFIntegerField partnerField = null;

   /** The field showing the benefits received for children. */
   private IFIntegerField childField = null;

   /** The button allowing the user to view children benefits. */
   private IFDialogButton childZoomButton = null;

   /** The main panel containing the two input fields. */
   private JPanel mainPanel = null;

   /** The button opening the AlimenteEltern dialog. */
   private IFDialogButton parentButton = null; 


// -=  CONSTRUCTOR  =-
   
   /**
    * Creates a new instance of this dialog.
    */
   public ErhalteneAlimenteUndUnterhaltsleistungen() 
   {
      initComponents();
   }


// -=  ACCESSOR METHODS  =-
   
   /**
    * Retrieves the label for the benefits received for children.
    * @return The child label.
    */
   private JLabel getChildLabel()
   {
      // The label and its text are created once on first request, so repeated layout calls reuse
      // the same instance.
      if (childLabel == null)
      {
         childLabel = new JLabel();
         childLabel.setName("JLabel5");
         childLabel.setText
            ("Erhaltene Unterhaltsbeitr\u00e4ge f\u00fcr Kinder");
      }
      return childLabel;
   }


   /**
    * Retrieves the label explaining to the user that the spouse field
    * shows the amount the user received from a divorced or separated
    * spouse.
    * @return the spouse label.
    */
   private JLabel getSpouseLabel()
   {
      // Created lazily like the child label; the panel layout calls this once, but any later
      // caller gets the same label.
      if (spouseLabel == null)
      {
         spouseLabel = new JLabel();
         spouseLabel.setName("JLabel6");
         spouseLabel.setText
         ("Erhaltene Unterhaltsbeitr\u00e4ge vom geschiedenen oder getrennt lebenden Ehegatten");
      }
      return spouseLabel;
   }


   /**
    * Retrieves the "main panel".  This is the panel containing the
    * labels, buttons and data fields.
    * @return the main panel.
    */
   private JPanel getMainPanel()
   {
      // The panel is built only once; a second call returns the existing panel without adding the
      // components again.
      if (mainPanel == null)
      {
         // More convenience object to make it easier to create the components.
         GridBagConstraints c = new GridBagConstraints();
         
         // Create the panel.
         mainPanel = new JPanel();
         mainPanel.setName("JPanel1");
         mainPanel.setLayout(new GridBagLayout());
         
         // Column 0 holds the labels, column 1 the dialog buttons and column 3 the amount fields,
         // so each row reads label, button, amount.
         GridBagConstraints labelConstraints = new GridBagConstraints();
         labelConstraints.gridx = 0;
         labelConstraints.gridy = 1;
         labelConstraints.fill = GridBagConstraints.HORIZONTAL;
         labelConstraints.anchor = GridBagConstraints.WEST;
         // The bottom inset of 2 on row 1 matches the partner field and parent button of the same
         // row, keeping the two rows evenly spaced.
         labelConstraints.insets = new Insets(0, 0, 2, 6);
         mainPanel.add(getSpouseLabel(), labelConstraints);
         
         labelConstraints = new GridBagConstraints();
         labelConstraints.gridx = 0;
         labelConstraints.gridy = 2;
         labelConstraints.fill = GridBagConstraints.HORIZONTAL;
         labelConstraints.anchor = GridBagConstraints.WEST;
         labelConstraints.insets = new Insets(0, 0, 0, 6);
         mainPanel.add(getChildLabel(), labelConstraints);
         
         // The zoom button sits in row 2 next to the child label, so it belongs visually to the
         // child amount.
         c = new GridBagConstraints();
         c.gridx = 1;
         c.gridy = 2;
         c.insets = new Insets(0, 0, 0, 4);
         mainPanel.add(getChildZoomButton(), c);
         
         // Column 2 is never used, so the amount fields sit directly after the buttons with only
         // the inset as gap.
         c = new GridBagConstraints();
         c.gridx = 3;
         c.gridy = 1;
         c.insets = new Insets(0, 0, 2, 0);
         mainPanel.add(getPartnerField(), c);
         
         c = new GridBagConstraints();
         c.gridx = 3;
         c.gridy = 2;
         c.insets = new Insets(0, 0, 0, 0);
         mainPanel.add(getChildField(), c);
         
         // The parent button is added last but placed in row 1, column 1, beside the spouse label;
         // insertion order does not affect the grid position.
         c = new GridBagConstraints();
         c.gridx = 1;
         c.gridy = 1;
         c.insets = new Insets(0, 0, 2, 4);
         mainPanel.add(getParentButton(), c);
      }
      return mainPanel;
   }
   
   
   /**
    * Creates the read-only field showing the amount received
    * from a divorced spouse.
    * @return the newly created IFIntegerField.
    */
   private IFIntegerField getPartnerField()
   {
      // The partner field is read-only here; its value comes from the model and can only change
      // through the dialog opened by the parent button.
      if (partnerField == null)
      {
         partnerField = new IFIntegerField();
         partnerField.setName("UnterhaltGesch02");
         partnerField.setColumns(8);
         partnerField.setUpdateMode(6);
         partnerField.setEditable(false);
         // This model id must match the one that bindFields listens on, or changes to the amount
         // would not mark the dialog as modified.
         partnerField.setModelId("AU1_ErhaltenPartner");
      }
      return partnerField;
   }
   
   /**
    * Creates the read-only field showing the amount received
    * for children.
    * @return the newly created IFIntegerField.
    */
   private IFIntegerField getChildField()
   {
      // Like the partner field, the child amount is shown read-only and is filled through the
      // per-child dialog.
      if (childField == null)
      {
         childField = new IFIntegerField();
         childField.setName("UnterhaltMinder02");
         childField.setEditable(false);
         // Must stay in step with the id registered in bindFields for value change notifications.
         childField.setModelId("K2_UNTKIN02");
         childField.setColumns(8);
         childField.setUpdateMode(3);
      }
      return childField;
   }
   
   /**
    * Creates the zoom button that lets the user enter the amount
    * received for each child.
    * @return the newly created IFDialogButton.
    */
   private IFDialogButton getChildZoomButton()
   {
      // The action command set here is the string that handleCommand compares against to open the
      // per-child dialog.
      if (childZoomButton == null)
      {
         childZoomButton = new IFDialogButton();
         childZoomButton.setName("UnterhaltZoomButton");
         childZoomButton.setMargin(new Insets(0, 0, 0, 0));
         childZoomButton.setActionCommand("UNTERHALTKIND");
         // Not default-capable, so pressing Enter in the dialog does not trigger the zoom button.
         childZoomButton.setDefaultCapable(false);
         childZoomButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
      return childZoomButton;
   }
   
   
// -=  INITIALIZATION AND BINDING METHODS  =-
   
   /**
    * Configures the components controlled by this dialog class.
    */
   private void initComponents()
   {
      // Configure the dialog's main properties.
      setNotesGroup("Hauptnotizen");
      setNoteId("NotizAlimenteErhalten");
      setHelpTopic("alimente_und_unterhaltsleistungen");
      setName("Alimente");
      setScrollable(false);
      setSize(676, 306);
      
      // The main panel is created lazily on this first call, which also creates every field, label
      // and button it contains.
      add(getMainPanel(), BorderLayout.CENTER);
      setHeaderText("Erhaltene Alimente und Unterhaltszahlungen (Eink\u00fcnfte)");
      
      // configure special buttons
      getParentButton().setDefaultCapable(false);
      // Repeats the setting made when the button is created; it has no further effect.
      getChildZoomButton().setDefaultCapable(false);
      
      // Process button events in self.
      getChildZoomButton().addActionListener(this);
      // Both buttons report to this dialog, so their commands reach handleCommand below.
      getParentButton().addActionListener(this);
   }
   
   
   /**
    * Binds the model fields to the corresponding components.
    */
   public void bindFields()
   {
      // Marital data is loaded into the model before listeners are attached and before the
      // imported state is read.
      DialogUtilities.loadMaritalData(getModel());
      
      // Attach ourself to the model fields.
      getModel().getField("AU1_ErhaltenPartner").addValueChangedListener(this);
      // Any change to either displayed amount marks the dialog as modified through valueChanged.
      getModel().getField("K2_UNTKIN02").addValueChangedListener(this);
      // Sets the imported marker from the values already in the model, before the user opens any
      // sub-dialog.
      updateImportedState();
   }

   
   /**
    * Processes the buttons for entering per-child and AlimenteEltern data;
    * other commands are passed on to the superclass.
    * @param comp The button component.
    * @param cmd The command.
    * @param data An optional data object (not used here).
    */
   public void handleCommand(Component comp, String cmd, Object data)
   {
      // The per-child dialog is only useful when at least one non-empty child row exists in the
      // children table.
      if (cmd.equals("UNTERHALTKIND"))
      {
         // Check if any children have been entered.
         IFTableModel children =
            (IFTableModel)getModel().getField("K1_KinderTable");
         
         // A table with rows that are all empty counts as having no children; the loop stops at
         // the first non-empty row.
         int nRows = children.getRowCount();
         boolean hasChildren = false;
         for (int i = 0; i < nRows; ++i)
         {
            if (!children.rowEmpty(i))
            {
               hasChildren = true;
               break;
            }
         }
   
         if (!hasChildren)
         {
            // With no children the user is told where to enter them and no dialog is opened.
            MessageBox.showMessage(this, 
               "Zur Zeit haben Sie keine Kinder erfasst.\n"
               + "Kinder k\u00f6nnen auf Seite 1 der Steuererkl\u00e4rung erfasst werden.");
            return;
         }
       
         // Otherwise, show the dialog
         IFDialog dlg =
            DialogFactory.createDialog(new AlimenteKinder(), getParentFrame());
         
         // Set the type
         Hashtable props = new Hashtable();
         // The "kind" property tells the shared per-child dialog to work on received amounts
         // rather than paid ones.
         props.put("kind", "erhalten");
         dlg.setProperties(props);
         
         // The dialog edits this dialog's model, so its changes show up in the read-only child
         // field.
         dlg.setModel2(getModel());
         dlg.setVisible(true);
      }
      else if (cmd.equals("UNTERHALTELTERN"))
      {
         AlimenteEltern eltern = new AlimenteEltern();
         Hashtable params = new Hashtable();
         // The type parameter must be set before the dialog is created so it opens in the
         // "Erhalten" mode.
         params.put(AlimenteEltern.TYPE_KEY, "Erhalten");
         eltern.setParameters(params);
         
         // Show the dialog.
         IFDialog dlg = DialogFactory.createDialog(eltern, getParentFrame());
         // The shared model lets the accepted values flow back into the partner field.
         dlg.setModel2(getModel());
         dlg.setVisible(true);
         
         // Update the state of the "imported" markers if the dialog we just
         // closed was accepted and may have changed the values.
         if (dlg.getAccepted())
            updateImportedState();
      }
      else
         // It is some other command -- process it in the generic way
         super.handleCommand(comp, cmd, data);
   }
   
   /**
    * Retrieves the button that opens the AlimenteEltern dialog.
    */
   private IFDialogButton getParentButton()
   {
      // The action command string must match the branch in handleCommand, or the button click
      // falls through to the superclass.
      if (parentButton == null)
      {
         parentButton = new IFDialogButton();
         parentButton.setMargin(new Insets(0, 0, 0, 0));
         parentButton.setActionCommand("UNTERHALTELTERN");
         parentButton.setDefaultCapable(false);
      }
      return parentButton;
   }
   
   
// -=  INTERNAL HELPER METHODS  =-
   
   /**
    * Checks whether the field with the given name has a value stored
    * in the model.
    * @param fieldName Name of the field whose value is to be checked.
    * @return
    *          <code>true</code> if the field has data; <code>false</code>
    *          otherwise.
    */
   private boolean isFieldSet(String fieldName)
   {
      // A field id unknown to the model counts as not set instead of failing.
      ValueModel field = getModel().getField(fieldName);
      if (field != null)
         return (field.getCurrentValue() != null);
      else
         return false;
   }
   
   /**
    * Updates the state of the importer flags depending on the current value
    * in the model.
    */
   private void updateImportedState()
   {
      // The partner field is marked imported as soon as either of the two amounts in the model
      // holds a value.
      boolean hasDates =
         isFieldSet("AU1_ErhaltenBetrag0") || isFieldSet("AU1_ErhaltenBetrag1");
      getPartnerField().setImported(hasDates);
   }
   
   
// -=  VALUE CHANGE LISTENER METHODS  =-
   
   public void valueChanged(ValueChangedEvent e)
   {
      // Any model change to a watched field flags the dialog as modified; the event details are
      // not examined.
      setModified(true);
   }
}
