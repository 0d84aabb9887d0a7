/*
 * Shows a non-resizable notice after printing: an information icon beside a fixed, read-only
 * instruction text, a message line under it and an OK-only button row. initialize builds the
 * content through getDialogContentPane, which pulls in getMessagePanel and, through it, every
 * child getter. afterBinding then makes the message label bold, packs the dialog to its preferred
 * size and positions it near the owner frame. Closing the dialog disposes it.
 */
package com.calbetra.steuertinp2012.dialogs;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.util.FontTheme;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PostPrintDialog extends IFDialog
{
    private static final long serialVersionUID = -4254118629601429772L;
    private JPanel contentPane = null;
    private IFOKCancelPanel okCancelPanel = null;
    private IFTextArea noteArea = null;
    private IFLabel infoIcon = null;
    private JPanel messagePanel = null;
    private JLabel messageLabel = null;

    public PostPrintDialog()
    {
        super();
        initialize();
    }

    /**
     * @param owner
     */
    public PostPrintDialog(Frame owner)
    {
        super(owner);
        initialize();
    }

    /**
     * This method initializes contentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getDialogContentPane()
    {
        if (contentPane == null)
        {
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints c2 = new GridBagConstraints();
            c2.gridx = 0;
            c2.gridy = 0;
            c2.fill = GridBagConstraints.BOTH;
            c2.weightx = 1.0;
            c2.weighty = 1.0;
            // A 12-pixel margin on every side, with BOTH fill and full weights, gives the message
            // panel the whole content pane.
            c2.insets = new Insets(12, 12, 12, 12);
            // Returns the pane just assigned, so this call does not recurse.
            getDialogContentPane().add(getMessagePanel(), c2);
        }
        return contentPane;
    }

    /**
     * This method initializes iFOKCancelPanel1
     * 
     * @return com.calbetra.swing.IFOKCancelPanel
     */
    private IFOKCancelPanel getOkCancelPanel()
    {
        if (okCancelPanel == null)
        {
            okCancelPanel = new IFOKCancelPanel();
            okCancelPanel.setName("IFOKCancelPanel1");
            // Cancel is hidden, which leaves OK as the only button.
            okCancelPanel.setCancelShown(false);
            okCancelPanel.setOkText("OK");
        }
        return okCancelPanel;
    }

    /**
     * This method initializes iFTextArea1
     * 
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getNoteArea()
    {
        if (noteArea == null)
        {
            noteArea = new IFTextArea();
            noteArea.setName("IFTextArea1");
            noteArea.setLineWrap(true);
            noteArea.setWrapStyleWord(true);
            noteArea.setText("I moduli sono da inviare all'Ufficio di tassazione con il modulo 1 originale della dichiarazione d'imposta datato e firmato, in cui sono da riportare, alla cifra 26 il reddito imponibile, alla cifra 35 la sostanza imponibile e, a pagina 1 in fondo, la pretesa di rimborso dell'imposta preventiva.");
            // Thirty-five columns set the text area's preferred width, and word wrapping breaks
            // the long text into as many lines as that width needs.
            noteArea.setColumns(35);
            noteArea.setDisabledTextColor(Color.black);
            noteArea.setRawValue(true);
            // Disabled and non-editable so the text cannot be changed; the black disabled colour
            // stops it from being drawn greyed out.
            noteArea.setEnabled(false);
            noteArea.setEditable(false);
        }
        return noteArea;
    }

    /**
     * This method initializes jLabel1
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getInfoIcon()
    {
        if (infoIcon == null)
        {
            infoIcon = new IFLabel();
            infoIcon.setName("JLabel1");
            infoIcon.setIconName("information2");
            infoIcon.setIconSize(1);
            infoIcon.setText("");
        }
        return infoIcon;
    }

    /**
     * This method initializes messagePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMessagePanel()
    {
        if (messagePanel == null)
        {
            // The grid puts the icon at column 0 row 0, anchored top-left, the note text at column
            // 1 row 0, the message label at column 1 row 1 and the button panel at row 2 across
            // both columns.
            GridBagConstraints c5 = new GridBagConstraints();
            c5.gridx = 1;
            c5.anchor = GridBagConstraints.WEST;
            c5.fill = GridBagConstraints.NONE;
            c5.weightx = 0.0;
            c5.weighty = 0.0;
            c5.insets = new Insets(0, 0, 8, 0);
            c5.gridy = 1;
            // Kept in a field because afterBinding sets its font later; it exists once
            // getMessagePanel has run, which initialize triggers.
            messageLabel = new JLabel();
            messageLabel.setText("Allegare anche la pagina dei dati riassuntivi con codice a barre.");
            messagePanel = new JPanel();
            messagePanel.setName("JPanel1");
            messagePanel.setLayout(new GridBagLayout());
            GridBagConstraints c1 = new GridBagConstraints();
            c1.gridx = 0;
            c1.gridy = 0;
            c1.anchor = GridBagConstraints.NORTHWEST;
            c1.insets = new Insets(0, 0, 0, 6);
            getMessagePanel().add(getInfoIcon(), c1);
            GridBagConstraints c3 = new GridBagConstraints();
            c3.gridx = 1;
            c3.gridy = 0;
            c3.fill = GridBagConstraints.HORIZONTAL;
            c3.anchor = GridBagConstraints.NORTH;
            c3.weightx = 0.0;
            c3.weighty = 0.0;
            c3.insets = new Insets(0, 0, 8, 0);
            GridBagConstraints c4 = new GridBagConstraints();
            c4.gridx = 0;
            c4.gridy = 2;
            c4.gridwidth = 2;
            c4.weightx = 1.0;
            messagePanel.add(getNoteArea(), c3);
            messagePanel.add(getOkCancelPanel(), c4);
            messagePanel.add(messageLabel, c5);
        }
        return messagePanel;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {
        this.setName("PostPrintDialog");
        this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // This size only lasts until afterBinding calls pack, which replaces it with the preferred
        // size.
        this.setSize(426, 240);
        this.setTitle("Informazione importante");
        this.setContentPane(getDialogContentPane());
    }

    @Override
    protected void afterBinding()
    {
        messageLabel.setFont(FontTheme.getBoldFont());
        // pack runs twice because, with line wrap on, the note area's preferred height depends on
        // the width it was given; the second pass fits the dialog to the text as wrapped in the
        // first.
        pack();
        pack();
        // Positioning comes last so that it uses the final packed size.
        positionNear(getOwnerFrame());
    }
}
