/*
 * Builds a dialog that asks for a password. A label, a password field bound to model id
 * "oldPassword" and an OK button are stacked in one GridBagLayout column. Each constructor calls
 * initialize, which builds the content pane once and links the label to the field, then packs the
 * dialog. getPassword reads the field's current characters.
 */
package com.calbetra.forms.swing;

import com.calbetra.messages.Messages2;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.ModelPasswordField;
import com.calbetra.swing.DialogButton;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Enter password.
 */
public class PasswordDialog extends IFDialog
{
	private static final long serialVersionUID = -1931971387109161818L;


    private JPanel contentPane = null;
	private ModelPasswordField oldPasswordField = null;
	private JLabel passwordLabel = null;
	private DialogButton okButton = null;


	/**
	 * Without an owner no centring is done, and the dialog takes the size pack gives it.
	 */
	public PasswordDialog()
	{
		initialize();
        this.pack();
        this.pack();
	}

	public PasswordDialog(Frame owner)
	{
		super(owner);
		initialize();
        // Centring happens before pack, so it uses the 415x198 size set in initialize rather than
        // the packed size.
        this.centerOn(owner);
        this.pack();
        this.pack();
	}
	
	private void initialize()
	{
        // This fixed size is replaced by the pack that each constructor calls afterwards.
        this.setSize(415, 198);
        this.setTitle(Messages2.getMessage(getLocale(), "passworddialog.titel"));
		this.setContentPane(createContentPane());
        // Must come after createContentPane, because passwordLabel is only created there and would
        // still be null before it.
        passwordLabel.setLabelFor(this.getOldPasswordField());
	}
	
    private JPanel createContentPane()
    {
        // Built only on the first call; later calls return the same panel.
        if (contentPane == null)
        {
	        // Row 2 holds the OK button, anchored to the right edge.
	        GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
	        gridbagconstraints2.gridx = 0;
	        gridbagconstraints2.anchor = GridBagConstraints.EAST;
	        gridbagconstraints2.insets = new Insets(12, 12, 12, 12);
	        gridbagconstraints2.gridy = 2;
	        // Row 0 holds the label, anchored to its lower left, with no bottom inset so it sits
	        // close to the field.
	        GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
	        gridbagconstraints1.gridx = 0;
	        gridbagconstraints1.insets = new Insets(12, 12, 0, 12);
	        gridbagconstraints1.anchor = GridBagConstraints.SOUTHWEST;
	        gridbagconstraints1.gridy = 0;
	        passwordLabel = new JLabel();
	        passwordLabel.setText(Messages2.getMessage(getLocale(), "passworddialog.text"));
	        // Row 1 holds the field, which stretches horizontally and with weightx 1.0 takes any
	        // extra width.
	        GridBagConstraints gridbagconstraints = new GridBagConstraints();
	        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
	        gridbagconstraints.gridy = 1;
	        gridbagconstraints.weightx = 1.0;
	        gridbagconstraints.insets = new Insets(12, 12, 12, 12);
	        gridbagconstraints.anchor = GridBagConstraints.SOUTHEAST;
	        gridbagconstraints.gridx = 0;
	        GridBagConstraints gridbagconstraints43 = new GridBagConstraints();
	        contentPane = new JPanel();
	        contentPane.setLayout(new GridBagLayout());
	        // Adding order does not matter here, since each component gets an explicit gridx and
	        // gridy.
	        contentPane.add(getOldPasswordField(), gridbagconstraints);
	        contentPane.add(passwordLabel, gridbagconstraints1);
	        contentPane.add(getOkButton(), gridbagconstraints2);
	        gridbagconstraints43.gridx = 0;
	        gridbagconstraints43.gridy = 0;
	        gridbagconstraints43.insets = new Insets(0,12,0,0);

        }
        return contentPane;
    }

    private ModelPasswordField getOldPasswordField() {
		if (oldPasswordField == null) {
			oldPasswordField = new ModelPasswordField();
			// Twenty columns set the field's preferred width, which pack then uses.
			oldPasswordField.setColumns(20);
			oldPasswordField.setModelId ("oldPassword");
		}
		return oldPasswordField;
	}

    /**
     * @return okButton.
     */
	private DialogButton getOkButton()
	{
	    if (okButton == null)
        {
            okButton = new DialogButton();
        }
	    return okButton;
	}
	


    /**
     * Returns the password entered by the user
     * @return array of char containing the password.
     */
    public char [] getPassword()
    {
        // The field is created on demand here too, though both constructors have already created
        // it through initialize.
        return this.getOldPasswordField().getPassword();
    }
}
