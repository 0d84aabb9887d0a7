/*
 * Shows a modal prompt asking whether to save unsaved changes before closing or quitting, and
 * reports the answer through BaseDialog's button-index result. create takes the nearest Window
 * ancestor of a component as owner. The constructors build the layout, and then setupComponents
 * fills the three-slot buttons array in a platform-dependent order. showUnsavedPrompt fills in the
 * message, then sizes and centres the dialog. Because the dialog is modal, showing it blocks until
 * a button or Escape disposes it, after which getResult gives the slot index, or 2 for Escape.
 */
package com.calbetra.util;

import com.calbetra.resource.CoreMessages;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class UnsavedChangesDialog extends BaseDialog {

    private JLabel iconLabel = null;
    private JPanel contentPanel = null;
    private JTextArea messageArea = null;
    private JButton saveButton = null;
    private JButton dontSaveButton = null;
    private JPanel buttonPanel = null;
    private JButton cancelButton = null;
    /**
     * This label is made in getContentPanel rather than by a lazy getter, so it stays null until
     * the content panel is built.
     */
    private JLabel subWarningLabel = null;

    public static UnsavedChangesDialog create(Component owner) {
        Window parent;

        // An enclosing Dialog becomes the owner. Any other kind of Window, or no ancestor at all,
        // gives a null Frame owner.
        parent = BaseDialog.getWindowAncestor(owner);
        if (parent instanceof Dialog) {
            return (new UnsavedChangesDialog((Dialog)parent));
        } else if (parent instanceof Frame) {
            return (new UnsavedChangesDialog((Frame)parent));
        } else {
            return (new UnsavedChangesDialog((Frame)null));
        }
    }

    private UnsavedChangesDialog(Frame parent) {
        super(parent);
        init();
    }

    private UnsavedChangesDialog(Dialog parent) {
        super(parent);
        init();
    }

    private void init( ) {
        // The pack calls in showUnsavedPrompt replace this size.
        this.setSize(new Dimension(568, 204));
        // Building the content panel here creates subWarningLabel, which setupComponents styles.
        // Running setupComponents first would hit a null label.
        this.setContentPane(getContentPanel());
        this.setResizable(false);
        this.setModal(true);
        this.setTitle(CoreMessages.getString("unsavedchanges.title"));
        setupComponents();
    }

    private void setupComponents( ) {
        // Clears the placeholder text from getIconLabel so that only the icon shows.
        getIconLabel().setText("");
        getIconLabel().setIcon(PlatformUtils.getQuestionIcon());

        // The order of this array decides the result values. On OS_MAC the order is
        // Cancel, Save, Don't Save, so result 0 means Cancel there and Save elsewhere; a result of
        // 2, which Escape also returns, means Don't Save on that platform.
        buttons = new JButton[3];
        if (PlatformUtils.getPlatformType() == PlatformUtils.OS_MAC) {
            buttons[0] = getCancelButton();
            buttons[1] = getSaveButton();
            buttons[2] = getDontSaveButton();

            //--- Grab the constraints from a layout constrainer
            GridBagConstraints     gbc = ((GridBagLayout)getButtonPanel().getLayout()).getConstraints(getSaveButton());
            //--- Let the save button take the extra width
            gbc.weightx = 1;
            //--- Assign it back
            ((GridBagLayout)getButtonPanel().getLayout()).setConstraints(getSaveButton(), gbc);
        } else {
            // This order matches the on-screen order of the button panel: Save, Don't Save,
            // Cancel.
            buttons[0] = getSaveButton();
            buttons[1] = getDontSaveButton();
            buttons[2] = getCancelButton();
        }

        // Labels are assigned by array slot, not by field, so each button's text pairs with the
        // result index that button returns.
        buttons[0].setText (CoreMessages.getString("common.save"));
        buttons[1].setText (CoreMessages.getString("common.dontsave"));
        buttons[2].setText (CoreMessages.getString("common.cancel"));

        // Each slot reports through BaseDialog.actionPerformed, which stores the slot index and
        // disposes the dialog.
        buttons[0].addActionListener(this);
        buttons[1].addActionListener(this);
        buttons[2].addActionListener(this);

        // Index 0 is the default button: Cancel on OS_MAC, Save elsewhere.
        defaultIndex = 0;

        // Enter triggers slot 0, the same button that BaseDialog.addNotify focuses through
        // defaultIndex.
        getRootPane().setDefaultButton(buttons[0]);
        buttons[1].setDefaultCapable(false);
        buttons[2].setDefaultCapable(false);

        // This call needs getContentPanel to have run already, which init ensures.
        subWarningLabel.setFont(FontTheme.getBoldFont());
        subWarningLabel.setForeground(FontTheme.getBoldColor());
    }

    public void showUnsavedPrompt(String itemName, boolean quitting) {
        String message = CoreMessages.getString("unsavedchanges.message");
        // The template gets the item name and a localized word chosen by the quitting flag.
        message = StringUtils.formatTemplate(message, itemName, CoreMessages.getString(quitting ? "common.quitting" : "common.closing"));
        getMessageArea().setText(message);

        // With line wrap on, the text area's preferred height depends on the width it is given.
        // That width is known only after the first pack, so the second pack sizes the dialog to
        // the wrapped message.
        this.pack();
        this.pack();
        // Centring runs after packing so it works from the final size.
        this.centerDialog();
    }

    /**
     * This method initializes iconLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getIconLabel() {
        if (iconLabel == null) {
            iconLabel = new JLabel();
            iconLabel.setText("Icon");
        }
        return iconLabel;
    }

    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            // The content grid puts the icon in column 0, spanning rows 0 and 1 and pinned to the
            // top. Column 1 holds the message in row 0, which takes all extra width, the
            // sub-warning in row 1 and the buttons in row 2.
            GridBagConstraints     gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.insets = new Insets(0, 0, 0, 16);
            gridBagConstraints11.gridy = 1;
            subWarningLabel = new JLabel();
            subWarningLabel.setText(CoreMessages.getString("unsaved.subwarning"));
            GridBagConstraints     gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridwidth = 1;
            gridBagConstraints2.insets = new Insets(16, 0, 16, 16);
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridy = 2;
            GridBagConstraints     gbc = new GridBagConstraints();
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridy = 0;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(16, 0, 16, 16);
            gbc.gridx = 1;
            GridBagConstraints     gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.insets = new Insets(16, 16, 0, 16);
            gridBagConstraints1.anchor = GridBagConstraints.NORTH;
            gridBagConstraints1.gridheight = 2;
            gridBagConstraints1.gridy = 0;
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(getIconLabel(), gridBagConstraints1);
            contentPanel.add(getMessageArea(), gbc);
            contentPanel.add(getButtonPanel(), gridBagConstraints2);
            contentPanel.add(subWarningLabel, gridBagConstraints11);
        }
        return contentPanel;
    }

    /**
     * This method initializes messageArea
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getMessageArea() {
        if (messageArea == null) {
            messageArea = new JTextArea();
            // 55 columns set the preferred width that the message wraps against.
            messageArea.setColumns(55);
            messageArea.setLineWrap(true);
            messageArea.setEditable(false);
            // Being disabled keeps the text from taking focus. The disabled text colour set below
            // draws it in the normal text colour instead of greyed out.
            messageArea.setEnabled(false);
            messageArea.setOpaque(false);
            messageArea.setDisabledTextColor(SystemColor.textText);
            messageArea.setText("");
            messageArea.setWrapStyleWord(true);
        }
        return messageArea;
    }

    /**
     * This method initializes saveButton
     *
     * @return javax.swing.JButton
     */
    private JButton getSaveButton( ) {
        if (saveButton == null) {
            saveButton = new JButton();
            // This placeholder, like those of the other two buttons, is overwritten in
            // setupComponents.
            saveButton.setText("Button1");
        }
        return saveButton;
    }

    /**
     * This method initializes dontSaveButton
     *
     * @return javax.swing.JButton
     */
    private JButton getDontSaveButton( ) {
        if (dontSaveButton == null) {
            dontSaveButton = new JButton();
            dontSaveButton.setText("Button2");
        }
        return dontSaveButton;
    }

    /**
     * This method initializes buttonPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel( ) {
        if (buttonPanel == null) {
            // The buttons sit in columns 1, 2 and 3 on every platform. On OS_MAC the array order
            // therefore differs from the on-screen order, while elsewhere the two match.
            GridBagConstraints     gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 3;
            gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints12.gridy = 0;
            GridBagConstraints     gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            // A 2-pixel right inset separates each of the first two buttons from its neighbour,
            // and Cancel has no inset.
            gridBagConstraints.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridy = 0;
            GridBagConstraints     gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.anchor = GridBagConstraints.CENTER;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints3.gridy = 0;
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.add(getSaveButton(), gridBagConstraints);
            buttonPanel.add(getDontSaveButton(), gridBagConstraints3);
            buttonPanel.add(getCancelButton(), gridBagConstraints12);
        }
        return buttonPanel;
    }

    /**
     * This method initializes cancelButton
     *
     * @return javax.swing.JButton
     */
    private JButton getCancelButton( ) {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText("Button3");
        }
        return cancelButton;
    }

}
