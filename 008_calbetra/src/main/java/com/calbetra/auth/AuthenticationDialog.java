/*
 * Builds a dialog that asks for a user name and password for a host. The layout is a grid: a
 * wrapped prompt on top, then rows for the host, user and password, and an OK/Cancel panel at the
 * bottom. Each child component is created lazily by its getter and cached in a field, so it is
 * built only once. The layout getter wires the children in on its first call. Both constructors
 * run initialize, which installs that pane, packs the dialog and positions it. On the OK command,
 * executeCommand wraps the typed credentials in a PasswordAuthentication before the base class
 * handles the command.
 */
package com.calbetra.auth;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFPasswordField;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.net.PasswordAuthentication;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AuthenticationDialog extends IFDialog
{
    /**
     * All component fields start null, and each is filled only by its own getter on first use, so
     * code should reach a component through its getter rather than the field.
     */
    private JPanel contentPane = null;
    private JLabel hostLabel = null;
    private IFOKCancelPanel okCancelPanel = null;
    private IFPasswordField passwordField = null;
    private JLabel passwordLabel = null;
    private IFTextField userField = null;
    private JLabel userLabel = null;
    private JLabel hostField = null;
    private IFTextArea promptLabel = null;

    public AuthenticationDialog()
    {
        super();
        initialize();
    }

    public AuthenticationDialog(Frame owner)
    {
        super(owner);
        initialize();
    }

    /**
     * Value label in column 1 of the host row. setHostText replaces the text it starts with.
     */
    private JLabel getHostField()
    {
        if (hostField == null)
        {
            hostField = new JLabel();
            hostField.setName("HostField");
            hostField.setText(CoreMessages.getString("hostlabel.text"));
        }

        return hostField;
    }

    private JLabel getHostLabel()
    {
        if (hostLabel == null)
        {
            hostLabel = new JLabel();
            hostLabel.setName("HostLabel");
            hostLabel.setText(CoreMessages.getString("hostlabel.text"));
        }

        return hostLabel;
    }

    /**
     * Grid layout: row 0 holds the prompt across both columns, rows 1 to 3 pair a label in column
     * 0 with its value or input in column 1, and row 4 holds the OK/Cancel panel across both
     * columns. Labels get a left inset of 12 and inputs a right inset of 12, so both rows line up
     * with the outer margin.
     */
    private JPanel getContentPane2()
    {
        if (contentPane == null)
        {
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");

            GridBagLayout gridBagLayout = new GridBagLayout();
            contentPane.setLayout(gridBagLayout);

            GridBagConstraints constraints8 = new GridBagConstraints();
            constraints8.gridx = 0;
            constraints8.gridy = 2;
            constraints8.anchor = GridBagConstraints.WEST;
            constraints8.insets = new Insets(4, 12, 2, 4);
            // These nested getContentPane2() calls return the pane being built because contentPane
            // was assigned above. Without that early assignment, each call would start a new pane
            // and recurse without end.
            getContentPane2().add(getUserLabel(), constraints8);

            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 0;
            constraints5.gridy = 3;
            constraints5.anchor = GridBagConstraints.WEST;
            constraints5.insets = new Insets(0, 12, 4, 4);
            getContentPane2().add(getPasswordLabel(), constraints5);

            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 1;
            constraints4.gridy = 2;
            constraints4.anchor = GridBagConstraints.WEST;
            constraints4.insets = new Insets(4, 4, 2, 12);
            getContentPane2().add(getUserField(), constraints4);

            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 1;
            constraints3.gridy = 3;
            constraints3.anchor = GridBagConstraints.WEST;
            constraints3.insets = new Insets(0, 4, 4, 12);
            getContentPane2().add(getPasswordField(), constraints3);

            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 0;
            constraints2.gridy = 0;
            // Spanning both columns with horizontal fill lets the wrapped prompt use the full
            // dialog width instead of only column 0.
            constraints2.gridwidth = 2;
            constraints2.fill = GridBagConstraints.HORIZONTAL;
            constraints2.insets = new Insets(8, 12, 4, 12);
            getContentPane2().add(getPromptLabel(), constraints2);

            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 0;
            constraints1.gridy = 1;
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.insets = new Insets(4, 12, 2, 4);
            getContentPane2().add(getHostLabel(), constraints1);

            GridBagConstraints constraints9 = new GridBagConstraints();
            constraints9.gridx = 1;
            constraints9.gridy = 1;
            constraints9.anchor = GridBagConstraints.WEST;
            constraints9.insets = new Insets(4, 6, 2, 14);
            getContentPane2().add(getHostField(), constraints9);

            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.gridx = 0;
            constraints6.gridy = 4;
            constraints6.gridwidth = 2;
            constraints6.fill = GridBagConstraints.HORIZONTAL;
            constraints6.insets = new Insets(8, 12, 12, 12);
            getContentPane2().add(getOkCancelPanel(), constraints6);

        }
        return contentPane;
    }

    private IFOKCancelPanel getOkCancelPanel()
    {
        if (okCancelPanel == null)
        {
            okCancelPanel = new IFOKCancelPanel();
            okCancelPanel.setName("OKCancelPanel");
        }
        return okCancelPanel;
    }

    private IFPasswordField getPasswordField()
    {
        if (passwordField == null)
        {
            passwordField = new IFPasswordField();
            passwordField.setName("PasswordField");
            // 15 columns sets the preferred width that pack uses, so the user and password inputs
            // come out the same width.
            passwordField.setColumns(15);
        }
        return passwordField;
    }

    private JLabel getPasswordLabel()
    {
        if (passwordLabel == null)
        {
            passwordLabel = new JLabel();
            passwordLabel.setName("PasswordLabel");
            passwordLabel.setText(CoreMessages.getString("passwordlabel.text"));
        }
        return passwordLabel;
    }

    /**
     * The prompt is a text area rather than a label so that long text wraps at word boundaries
     * within about 23 columns. It is made non-editable and disabled so it acts only as text.
     */
    private IFTextArea getPromptLabel()
    {
        if (promptLabel == null)
        {
            promptLabel = new IFTextArea();
            promptLabel.setName("PromptLabel");
            promptLabel.setLineWrap(true);
            promptLabel.setWrapStyleWord(true);
            promptLabel.setText(CoreMessages.getString("promptlabel.text"));
            promptLabel.setColumns(23);
            // Disabled text would normally be drawn greyed. Using the normal text colour keeps the
            // prompt readable while it is disabled.
            promptLabel.setDisabledTextColor(SystemColor.textText);
            promptLabel.setEditable(false);
            promptLabel.setEnabled(false);
        }
        return promptLabel;
    }

    private IFTextField getUserField()
    {
        if (userField == null)
        {
            userField = new IFTextField();
            userField.setName("UserField");
            userField.setColumns(15);
        }
        return userField;
    }

    private JLabel getUserLabel()
    {
        if (userLabel == null)
        {
            userLabel = new JLabel();
            userLabel.setName("UserLabel");
            userLabel.setText(CoreMessages.getString("userlabel.text"));
        }
        return userLabel;
    }

    /**
     * Called by both constructors right after super, so the content pane and all fields exist
     * before any caller can set host text or show the dialog.
     */
    private void initialize()
    {
        setName("AuthenticationDialog");
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        setTitle(CoreMessages.getString("authentication.title"));
        setSize(426, 240);
        // The dialog is not resizable, so its final size is whatever pack computes from the grid's
        // preferred sizes.
        setResizable(false);
        setContentPane(getContentPane2());

        pack();
        pack();

        // Positioning comes after packing, so it works with the dialog's final size.
        positionNear(getOwnerFrame());
    }

    @Override
    public void executeCommand(Component source, String command, Object commandArgument)
    {
        // Only the OK command captures credentials. The user name is cast from getValue to String,
        // and the password characters come straight from the field. The result goes to setValue3
        // before super.executeCommand runs, and every other command skips this step. A null
        // command would throw here, because equals is called on it.
        if (command.equals("OK"))
        {
            PasswordAuthentication auth = new PasswordAuthentication(
                (String) getUserField().getValue(),
                getPasswordField().getPassword());
            setValue3(auth);
        }
        super.executeCommand(source, command, commandArgument);
    }

    public void setHostText(String text)
    {
        // A null text is shown as an empty host. The dialog is packed again so its size follows
        // the new text length.
        getHostField().setText((text != null) ? text : "");
        pack();
    }
}
