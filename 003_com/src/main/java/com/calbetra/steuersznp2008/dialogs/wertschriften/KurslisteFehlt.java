/*
 * Shows an information dialog saying that no Kursliste is installed yet. It offers an Update
 * button that carries an update command and a Weiter button that carries CLOSE. Every constructor
 * runs initialize, which sizes and titles the window, installs the panel that buildContentPanel
 * creates once together with both buttons, and then positions the window. The buttons are
 * registered with the dialog only in beforeModelSet. executeCommand issues CLOSE before passing on
 * the update command, and passes every other command on unchanged.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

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
 * Dialog shown when no Kursliste is installed yet
 */
public class KurslisteFehlt extends IFDialog {
	private IFLabel infoLabel = null;
	private JTextArea infoText = null;
	private JButton updateButton = null;
	private JButton closeButton;
    private JPanel contentPanel = null;
    /**
     * Stays null when the no-argument constructor is used; initialize then calls
     * setLocationRelativeTo(null), which in Swing centers the dialog on the screen.
     */
    private Frame owner = null;
    
    public KurslisteFehlt() {
        super();
        initialize();
    }
	
	public KurslisteFehlt(Frame parent) {
		super(parent);
        // Stored before initialize runs, because initialize positions the dialog relative to this
        // frame.
        owner = parent;
		initialize();
	}

	private JPanel buildContentPanel() {
        if(contentPanel == null) {
            contentPanel = new JPanel();
            // Grid layout: row 0 holds the icon in column 0 and the text in columns 1 and 2. Row 1
            // holds Update in column 1 and Weiter in column 2. Update's weightx of 1 gives column
            // 1 all the extra width, so both buttons end up at the right edge.
            java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints1.gridy = 1;
            java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.gridwidth = 1;
            gridBagConstraints3.insets = new Insets(0, 4, 0, 12);
            gridBagConstraints3.gridy = 1;
            java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints2.insets = new Insets(0, 12, 0, 12);
            gridBagConstraints2.gridy = 0;
            java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints4.gridheight = 1;
            gridBagConstraints4.gridy = 0;
            contentPanel.setLayout(new GridBagLayout());
            // The area is disabled, not editable and transparent, with black as its disabled text
            // color, so it reads like a label while still wrapping whole words at a preferred
            // width of about 50 columns.
            infoText = new JTextArea();
            infoText.setText("Es ist zur Zeit noch keine Kursliste installiert. Bitte klicken Sie auf den Update-Button " +
            		"oder im Menü \"Internet\" auf den Menüpunkt Kursliste aktualisieren um zu überprüfen, ob ein Kurslisten-Update vorhanden ist. Eingaben im WV sind aber trotzdem möglich.\n" +
            		"(Voraussichtlich wird die neue Kursliste ab Ende Januar verfügbar sein.)");
            infoText.setLineWrap(true);
            infoText.setWrapStyleWord(true);
            infoText.setColumns(50);
            infoText.setDisabledTextColor(Color.black);
            infoText.setOpaque(false);
            infoText.setEnabled(false);
            infoText.setEditable(false);
            infoLabel = new IFLabel();
            infoLabel.setIconName("information2");
            infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
            infoLabel.setIconSize(2);
            contentPanel.add(infoText, gridBagConstraints4);
            contentPanel.add(infoLabel, gridBagConstraints2);
            // The buttons are created here through their getters, so they exist once the
            // constructor has finished; beforeModelSet relies on that.
            contentPanel.add(getCloseButton(), gridBagConstraints3);
            contentPanel.add(getUpdateButton(), gridBagConstraints1);
        }
        return contentPanel;
    }
	
    public void initialize() {
        this.setSize(new Dimension(573, 176));
        this.setTitle("Information");
        this.setContentPane(buildContentPanel());
        // Runs last, after the size and content pane are set, so the dialog is placed using its
        // final size.
        this.setLocationRelativeTo(owner);
    }
    
	public void beforeModelSet() {
		// This is the only place the dialog is registered on the buttons, so clicks do nothing
		// here until beforeModelSet has run. Each call adds one more registration.
		updateButton.addActionListener(this);
		closeButton.addActionListener(this);
	}

	private JButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new JButton();
			updateButton.setText("Update");
			// executeCommand tests for this exact literal. Both copies must stay identical, or a
			// click is passed on without the dialog being closed first.
			updateButton.setActionCommand("EXTERN_update.kursliste_http://updates.example/update/SZnP2008KL.xml");
			updateButton.setToolTipText("Klicken Sie hier, um die neuste Kursliste herunterzuladen.");
		}
		return updateButton;
	}
	
    private JButton getCloseButton() {
    	if (closeButton == null) {
    		closeButton = new JButton();
    		closeButton.setText("Weiter");
    		// The same command that executeCommand issues on its own ahead of an update.
    		closeButton.setActionCommand("CLOSE");
    		closeButton.setMargin(new Insets(2, 14, 2, 14));
    		closeButton.setToolTipText("Weiter ohne die Kursliste herunterzuladen.");
    	}
    	return closeButton;
    }

    public void executeCommand(Component source, String command, Object data) {
    	// Only the Update button's command is matched here. Any other command, CLOSE included,
    	// takes the else branch unchanged.
    	if ("EXTERN_update.kursliste_http://updates.example/update/SZnP2008KL.xml".equals(command)) {
    		// close this dialog before starting the update
    		super.executeCommand(source, "CLOSE", data);
    		// Forwarded unchanged after CLOSE, so the superclass handles the update only once the
    		// close command has been issued.
    		super.executeCommand(source, command, data);
    	}
    	else {
    		super.executeCommand(source, command, data);
    	}
    }

}
