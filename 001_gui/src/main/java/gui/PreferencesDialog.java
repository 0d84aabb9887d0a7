/*
 * Shows a modal dialog with three checkboxes that mirror YES/NO entries in the shared
 * MainFrame.properties. Each box starts checked only when its entry is exactly YES. Any click on a
 * box enables Salva, which writes all three entries back and then disables itself, and Chiudi
 * hides and disposes the dialog.
 */
package gui;

import gui.utils.AliSPICostants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class PreferencesDialog extends JDialog implements AliSPICostants, ActionListener {

	private JCheckBox exitCB;
	private JCheckBox continueWE;
	private JCheckBox continueWW;
	private boolean   isChanged;
	private JButton   saveButton;
	
	public PreferencesDialog (Frame frame) {
		
		// Modal, so a later setVisible(true) blocks its caller until the dialog closes; frame must
		// not be null, because its size and position are read below.
		super(frame,"Preferenze",true);
		setResizable(false);
		initDialog();

		isChanged = false;
		// Posiziona la dialog
		Dimension size = frame.getSize();
		// Places the top-left corner at the centre of the owner, wherever the owner is on screen.
		setLocation(frame.getX() + size.width/2,frame.getY() + size.height/2);
	}
	
	/**
	 * Inizializzazione della dialog
	 *
	 */
	private void initDialog () {
		
		JPanel optionsPanel = new JPanel(new GridLayout(3,1,1,1));
		optionsPanel.setBorder(BorderFactory.createTitledBorder("Conferme"));		
		// The properties are read only here, at construction, to set each box's starting state.
		exitCB = new JCheckBox ("Prima di uscire",isSelected("ExitWithPrompt"));
		exitCB.addActionListener(this);
		optionsPanel.add(exitCB);
		
		
		continueWE = new JCheckBox ("Continuare con errori",isSelected("ContinueWithErrorsWhithPrompt"));
		continueWE.addActionListener(this);
		optionsPanel.add(continueWE);
		continueWW = new JCheckBox ("Continuare con avvertimenti",isSelected("ContinueWithWarningsWhithPrompt"));
		continueWW.addActionListener(this);
		optionsPanel.add(continueWW);
		
		JPanel bottomPanel = new JPanel(new BorderLayout (0,0));
		bottomPanel.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.NORTH);
		
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		saveButton = new JButton (" Salva ");
	
		saveButton.addActionListener(new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				// All three entries are written on every save, whether or not that box was
				// touched; the values go into MainFrame.properties only.
				saveProperty(exitCB.isSelected (),"ExitWithPrompt");
				saveProperty(continueWE.isSelected (),"ContinueWithErrorsWhithPrompt");
				saveProperty(continueWW.isSelected (),"ContinueWithWarningsWhithPrompt");
				saveButton.setEnabled(false);
			}
		});
		// Starts disabled, so Salva can be clicked only after a checkbox has been clicked.
		saveButton.setEnabled(false);

		JButton closeButton = new JButton (" Chiudi ");
		closeButton.addActionListener(new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				setVisible(false);
				dispose   ();
			}
		});		
		buttonsPanel.add(saveButton);
		buttonsPanel.add(closeButton);
		bottomPanel.add(buttonsPanel,BorderLayout.SOUTH);
		
		JPanel internalPanel = new JPanel (new BorderLayout(0,0));
		internalPanel.add(optionsPanel,BorderLayout.CENTER);
		internalPanel.add(bottomPanel,BorderLayout.SOUTH);  
		
		getContentPane().setLayout(new GridLayout(1,1,0,0));
		getContentPane().add(internalPanel);
		pack();
	}
	
	private void saveProperty (boolean b,String propertyString) {
		if (b) {
			MainFrame.properties.setProperty(propertyString,"YES");
		} else {
			MainFrame.properties.setProperty(propertyString,"NO");
		}
	}
	
	private boolean isSelected (String property) {
		// Any value other than exactly YES, including a missing key that yields null, counts as
		// unchecked; putting the constant on the left lets null be compared without error.
		if ("YES".equals(MainFrame.properties.getProperty(property)))		return true;
		else                                                     			return false;		  
	}

	public void actionPerformed(ActionEvent e) {
		// The dialog listens to all three checkboxes, and a click enables Salva even when it
		// returns a box to its saved state.
		if (!isChanged)	saveButton.setEnabled(true);		
	}	
}
