/*
 * Tells the user that no price list is installed and offers two buttons: one hands an update
 * command to the dialog framework, the other continues without updating. initialize builds the
 * layout and places the dialog relative to the owner. The buttons only send commands after
 * beforeModelSet has registered the dialog as their listener. For the update command,
 * executeCommand first passes CLOSE and then the update command to IFDialog; every other command,
 * including CLOSE from the continue button, goes straight to IFDialog.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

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

/**
 * Dialog für fehlende Kursliste
 */
public class KurslisteFehlt extends IFDialog{
	private IFLabel iconLabel = null;
	private JTextArea messageArea = null;
	private JButton updateButton = null;
	private JButton continueButton = null;
	private JPanel contentPanel = null;
	/**
	 * Used only for positioning in initialize; it is null with the default constructor, and
	 * setLocationRelativeTo(null) then centres the dialog on screen.
	 */
	private Frame owner = null;
	
	public KurslisteFehlt(){
		super();
		initialize();
	}
	
	public KurslisteFehlt(Frame owner){
		super(owner);
		this.owner = owner;
		initialize();
	}

	private JPanel getContentPanel() {
		if(contentPanel == null){
			contentPanel = new JPanel();
			// Grid layout: the icon sits at row 0, column 0, and the message spans columns 1 and 2
			// of that row. In row 1, the update button has weight 1.0 and is anchored east, which
			// pushes both buttons to the right edge with the continue button last.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new java.awt.Insets(0,0,0,4);
			gridBagConstraints4.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridwidth = 1;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new java.awt.Insets(0,4,0,12);
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new java.awt.Insets(0,12,0,12);
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridheight = 1;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new java.awt.Insets(0,0,4,0);
			gridBagConstraints1.gridwidth = 2;
			contentPanel.setLayout(new GridBagLayout());
			messageArea = new JTextArea();
			messageArea.setText("Es ist zur Zeit noch keine Kursliste installiert. " +
					"Bitte klicken Sie auf den Update-Button oder im Men\u00fc \"Internet\" " +
					"auf den Men\u00fcpunkt Kursliste aktualisieren um zu \u00fcberpr\u00fcfen, ob ein " +
					"Kurslisten-Update vorhanden ist. Eingaben im WV sind aber trotzdem m\u00f6glich." +
					"\n(Voraussichtlich wird die neue Kursliste ab Ende Januar verf\u00fcgbar sein.)");
			messageArea.setLineWrap(true);
			messageArea.setWrapStyleWord(true);
			messageArea.setColumns(50);
			// Disabled, with a black disabled colour and no background, the text area reads like a
			// label on the panel.
			messageArea.setDisabledTextColor(Color.black);
			messageArea.setOpaque(false);
			messageArea.setEnabled(false);
			messageArea.setEditable(false);
			iconLabel = new IFLabel();
			iconLabel.setIconName("information2");
			iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
			iconLabel.setIconSize(2);
			contentPanel.add(messageArea, gridBagConstraints1);
			contentPanel.add(iconLabel, gridBagConstraints2);
			contentPanel.add(getContinueButton(), gridBagConstraints3);
			contentPanel.add(getUpdateButton(), gridBagConstraints4);
		}
		return contentPanel;
	}

	public void initialize() {
		this.setSize(new java.awt.Dimension(573,176));
		this.setTitle("Information");
		this.setContentPane(getContentPanel());
		// Runs after setSize, so placement uses the final 573 x 176 size.
		this.setLocationRelativeTo(owner);
		
	}
	
	/**
     * Registers this dialog as action listener of both buttons.
     */
    public void beforeModelSet() {
    	// Both buttons exist once initialize has built the content panel. Swing keeps duplicate
    	// registrations, so a second call would deliver each click to this dialog twice.
    	this.updateButton.addActionListener(this);
    	this.continueButton.addActionListener(this);
    }
	
	private JButton getUpdateButton() {
		if(updateButton == null){
			updateButton = new JButton();
			updateButton.setText("Update");
			// executeCommand compares against the same literal, so the two strings must stay
			// identical.
			updateButton.setActionCommand("EXTERN_update.kursliste_http://updates.example/update/SZnP2009KL.xml");
			updateButton.setToolTipText("Klicken Sie hier, um die neuste Kursliste herunterzuladen.");
		}
		return updateButton;
	}
	
	private JButton getContinueButton() {
		if(continueButton == null){
			continueButton = new JButton();
			continueButton.setText("Weiter");
			// executeCommand does not intercept CLOSE, so it reaches IFDialog unchanged.
			continueButton.setActionCommand("CLOSE");
			continueButton.setMargin(new java.awt.Insets(2,14,2,14));
			continueButton.setToolTipText("Weiter ohne die Kursliste herunterzuladen.");
		}
		return continueButton;
	}

	public void executeCommand(Component source, String command, Object reference) {
		if("EXTERN_update.kursliste_http://updates.example/update/SZnP2009KL.xml".equals(command)){
			 // The dialog's own CLOSE handling runs before the update command is handed to
			 // IFDialog.
			 super.executeCommand(source,"CLOSE",reference);
			 super.executeCommand(source,command,reference);
		}else{
           super.executeCommand(source,command,reference);
        }
	}
	

}
