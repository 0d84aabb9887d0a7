/*
 * Shows an information dialog telling the user that no price list is installed yet. It offers an
 * Update button that issues a download command and a Weiter button that closes the dialog.
 * initialize builds the content panel, sets the size and positions the window relative to the
 * owner frame. Button clicks reach the dialog only after addListeners registers it on both
 * buttons. In executeCommand, the update command first closes the dialog through the superclass
 * and then forwards the original command.
 */
package com.calbetra.steuersznp2007.dialogs.wertschriften;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class KurslisteFehlt extends IFDialog
{
	  
  private IFLabel informationLabel = null;
  private JTextArea textArea = null;
  private JButton updateButton = null;  
  private JButton continueButton = null;  
  private JPanel contentPanel = null;  
  /**
   * Used only by setLocationRelativeTo. It stays null with the no-argument constructor, which
   * centres the window on the screen instead.
   */
  private Frame parent=null;
  public KurslisteFehlt()
  {
        super();
        initialize();
  }        
  public KurslisteFehlt(Frame owner)
  {
    super(owner);
   // parent must be assigned before initialize runs, because initialize positions the window
   // relative to it.
   parent= owner;
    initialize();

  }       
  
  /**
   * Grid layout: the icon sits at column 0 row 0, the text at columns 1 to 2 of row 0, Update at
   * column 1 of row 1 and Weiter at column 2 of row 1.
   */
  private JPanel createContentPanel()
  {
      if (contentPanel==null)
      {
          contentPanel =new JPanel();
          GridBagConstraints constraints39=new GridBagConstraints();
                        constraints39.gridx=1;
                        // With weightx 1 this cell takes the spare width, pushing the Update button
                        // right next to Weiter.
                        constraints39.anchor=GridBagConstraints.EAST;
                        constraints39.weightx=1;
                        constraints39.insets= new Insets(0,0,0,4);
                        constraints39.gridy=1; 
                        
          GridBagConstraints constraints37=new GridBagConstraints();
                        constraints37.gridx=2;
                        constraints37.gridwidth=1;
                        constraints37.anchor=GridBagConstraints.EAST;
                        constraints37.insets= new Insets(0,4,0,12);
                        constraints37.gridy=1; 
          GridBagConstraints constraints36=new GridBagConstraints();                                   
                        constraints36.gridx=0;
                        constraints36.anchor=GridBagConstraints.NORTHWEST;
                        constraints36.insets= new Insets(0,12,0,12);
                        constraints36.gridy=0; 
                        
          GridBagConstraints constraints=new GridBagConstraints();                                   
                        constraints.gridheight=1;
                        constraints.gridx=1;
                        constraints.gridy=0;
                        constraints.anchor=GridBagConstraints.WEST;
                        constraints.insets= new Insets(0,0,4,0);
                        constraints.gridwidth=2;
          

          contentPanel.setLayout(new GridBagLayout());
          textArea=new JTextArea();
          textArea.setText("Es ist zur Zeit noch keine Kursliste installiert. Bitte klicken Sie auf den Update-Button " +
                               "oder im Menü \"Internet\" auf den Menüpunkt Kursliste aktualisieren um zu überprüfen, ob " +
                               "ein Kurslisten-Update vorhanden ist. Eingaben im WV sind aber trotzdem möglich." +
                               "\n(Voraussichtlich wird die neue Kursliste ab Ende Januar verfügbar sein.)");                               
          textArea.setLineWrap(true);
          textArea.setWrapStyleWord(true);          
          textArea.setColumns(50);
          // The text area is disabled and non-opaque so it reads as a wrapped label. The black
          // disabled-text colour keeps it from greying out.
          textArea.setDisabledTextColor(Color.black);
          textArea.setOpaque(false);
          textArea.setEnabled(false);
          textArea.setEditable(false);
          informationLabel=new IFLabel();
          informationLabel.setIconName("information2");
          informationLabel.setHorizontalAlignment(SwingConstants.CENTER);
          informationLabel.setIconSize(2);
          contentPanel.add(textArea,constraints);
          contentPanel.add(informationLabel,constraints36);
          contentPanel.add(createContinueButton(),constraints37);
          contentPanel.add(createUpdateButton(),constraints39);
                              
      
      }
      return contentPanel;
  }               
    /**
     * setLocationRelativeTo comes after the size is set, because centring uses the window's
     * current size.
     */
    public void initialize()
    {

        setSize(new Dimension(573,176));
        setTitle("Information");        
        setContentPane(createContentPanel());
        setLocationRelativeTo(parent);
    }

  /**
   * Relies on both buttons existing, which holds after construction since initialize builds them.
   * Calling this twice would register the dialog twice on each button.
   */
  public void addListeners()
  {
      updateButton.addActionListener(this);
      continueButton.addActionListener(this);
  }
  private JButton createUpdateButton()
  {
   if (updateButton == null)
   {
       updateButton= new JButton();
       updateButton.setText("Update");
       // executeCommand compares this action command string verbatim, so the two literals must
       // stay identical.
       updateButton.setActionCommand("EXTERN_update.kursliste_http://update-server.example/update/SZnP2007KL.xml");
       updateButton.setToolTipText("Klicken Sie hier, um die neuste Kursliste herunterzuladen.");
       
   }
   return updateButton;
  }  

  private JButton createContinueButton()
  {
   if (continueButton == null)
   {
       continueButton= new JButton();
       continueButton.setText("Weiter");
       // CLOSE has no branch of its own and goes straight to the superclass.
       continueButton.setActionCommand("CLOSE");
       continueButton.setMargin(new Insets(2,14,2,14));
       continueButton.setToolTipText("Weiter ohne die Kursliste herunterzuladen.");
   }
   return continueButton;
  }
      
  public void executeCommand(Component source, String actionCommand, 
										Object extra)
  {
     if ("EXTERN_update.kursliste_http://update-server.example/update/SZnP2007KL.xml".equals(actionCommand))
     {
            // For the update command, the dialog is first closed with CLOSE, and only then is the
            // original command passed on. The update handling therefore starts after this dialog
            // has been closed.
            super.executeCommand(source,"CLOSE",extra);            
         super.executeCommand(source,actionCommand,extra);
     }
     else
            super.executeCommand(source,actionCommand,extra);         
    
  }
}
