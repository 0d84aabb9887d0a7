/*
 * Shows an information dialog saying that no price list is installed, with an Update button and a
 * Weiter button that continues without downloading. Both constructors build the whole UI through
 * initialize, so the buttons exist before beforeBinding registers the dialog as their action
 * listener. Clicks then reach executeCommand. For the update command it first issues CLOSE and
 * then the update command. Every other command, including CLOSE from Weiter, goes to the
 * superclass unchanged.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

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

public class KurslisteFehlt extends IFDialog {

    private IFLabel infoLabel = null;

    private JTextArea messageArea = null;

    private JButton updateButton = null;

    private JButton closeButton = null;

    private JPanel contentPanel = null;

    /**
     * Owner used to position the dialog. It stays null when the no-argument constructor is used,
     * and setLocationRelativeTo(null) then centres the dialog on the screen.
     */
    private Frame parentFrame = null;

    public KurslisteFehlt() {
        super();
        initialize();
    }

    public KurslisteFehlt(Frame owner) {
        super(owner);

        // Must be assigned before initialize, because initialize positions the dialog relative to
        // this frame.
        this.parentFrame = owner;

        initialize();
    }

    private JPanel createContentPanel() {
        // Built only once; later calls return the same panel. Row 0 holds the icon in column 0 and
        // the message across columns 1 and 2. Row 1 holds Update in column 1 and Weiter in column
        // 2.
        if (contentPanel == null) {
            GridBagConstraints updateConstraints = new GridBagConstraints();
            updateConstraints.gridx = 1;
            updateConstraints.anchor = GridBagConstraints.EAST;
            // The extra width goes to this column. With the EAST anchor, Update therefore sits
            // right next to Weiter at the right edge rather than in the middle.
            updateConstraints.weightx = 1.0D;
            updateConstraints.insets = new Insets(0, 0, 0, 4);
            updateConstraints.gridy = 1;

            GridBagConstraints closeButtonConstraints = new GridBagConstraints();
            closeButtonConstraints.gridx = 2;
            closeButtonConstraints.anchor = GridBagConstraints.EAST;
            closeButtonConstraints.insets = new Insets(0, 4, 0, 12);
            closeButtonConstraints.gridwidth = 1;
            closeButtonConstraints.gridy = 1;

            GridBagConstraints infoLabelConstraints = new GridBagConstraints();
            infoLabelConstraints.gridx = 0;
            infoLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
            infoLabelConstraints.insets = new Insets(0, 12, 0, 12);
            infoLabelConstraints.gridy = 0;

            GridBagConstraints messageAreaConstraints = new GridBagConstraints();
            messageAreaConstraints.gridheight = 1;
            messageAreaConstraints.gridx = 1;
            messageAreaConstraints.gridy = 0;
            messageAreaConstraints.anchor = GridBagConstraints.WEST;
            messageAreaConstraints.insets = new Insets(0, 0, 4, 0);
            messageAreaConstraints.gridwidth = 2;

            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            messageArea = new JTextArea();
            messageArea
                    .setText("Es ist zur Zeit noch keine Kursliste installiert. Bitte klicken Sie auf den Update-Button oder im Menü \"Internet\" auf den Menüpunkt Kursliste aktualisieren um zu überprüfen, ob ein Kurslisten-Update vorhanden ist. Eingaben im WV sind aber trotzdem möglich.\n(Voraussichtlich wird die neue Kursliste ab Ende Januar verfügbar sein.)");
            messageArea.setLineWrap(true);
            messageArea.setWrapStyleWord(true);
            messageArea.setColumns(50);
            // Disabled, non-opaque and not editable, the area reads as plain black text on the
            // panel background and cannot be changed by the user.
            messageArea.setDisabledTextColor(Color.black);
            messageArea.setOpaque(false);
            messageArea.setEnabled(false);
            messageArea.setEditable(false);
            infoLabel = new IFLabel();
            infoLabel.setIconName("information2");
            infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
            infoLabel.setIconSize(2);
            contentPanel.add(messageArea, messageAreaConstraints);
            contentPanel.add(infoLabel, infoLabelConstraints);
            contentPanel.add(createCloseButton(), closeButtonConstraints);
            contentPanel.add(createUpdateButton(), updateConstraints);
        }
        return contentPanel;
    }

    public void initialize() {
        setSize(new Dimension(573, 176));
        setTitle("Information");
        setContentPane(createContentPanel());
        setLocationRelativeTo(parentFrame);
    }

    public void beforeBinding() {
        // Both buttons deliver their action commands to this dialog. They are non-null here only
        // because every constructor ran initialize first.
        updateButton.addActionListener(this);
        closeButton.addActionListener(this);
    }

    private JButton createUpdateButton() {
        if (updateButton == null) {
            updateButton = new JButton();
            updateButton.setText("Update");
            // This literal must match the one in executeCommand character for character. Otherwise
            // a click skips the close-then-update path and reaches the superclass as an ordinary
            // command.
            updateButton
                    .setActionCommand("EXTERN_update.kursliste_http://updates.example/update/SZnP2010KL.xml");
            updateButton.setToolTipText("Klicken Sie hier, um die neuste Kursliste herunterzuladen.");
        }
        return updateButton;
    }

    private JButton createCloseButton() {
        if (closeButton == null) {
            closeButton = new JButton();
            closeButton.setText("Weiter");
            // executeCommand passes this command to the superclass unchanged, so Weiter never
            // triggers the update.
            closeButton.setActionCommand("CLOSE");
            closeButton.setMargin(new Insets(2, 14, 2, 14));
            closeButton.setToolTipText("Weiter ohne die Kursliste herunterzuladen.");
        }
        return closeButton;
    }

    @Override
    public void executeCommand(Component source, String command, Object param) {
        // Same literal as the Update button's action command.
        String updateFormatted = "EXTERN_update.kursliste_http://updates.example/update/SZnP2010KL.xml";
        if (updateFormatted.equals(command)) {
            // close this dialog before starting the update
            super.executeCommand(source, "CLOSE", param);
            // The source and param are passed unchanged to both superclass calls; only the command
            // differs.
            super.executeCommand(source, updateFormatted, param);
        } else {
            super.executeCommand(source, command, param);
        }
    }

}
