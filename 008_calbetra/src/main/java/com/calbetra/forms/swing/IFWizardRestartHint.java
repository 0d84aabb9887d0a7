/*
 * Builds a non-resizable hint dialog. It shows an information icon beside a wrapped, read-only
 * text, with a don't-show-again check box and the default button panel beneath them. initialize
 * assembles the component tree through lazy getters. afterBinding then replaces the text with a
 * message template filled with menu names. executeCommand turns the check box into an application
 * preference. display only positions the dialog over its owner and does not make it visible.
 */
package com.calbetra.forms.swing;

import com.calbetra.model.ModelContext;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.util.Alert;
import com.calbetra.util.StringUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Hint on how to restart the wizard for the current form
 */
public class IFWizardRestartHint extends IFDialog 
{
    /**
     * Component variables.
     */
    private JPanel contentPanel = null;
    /**
     * Each component field stays null until its getter first runs and is then reused, so the
     * nested getter calls during layout share one instance.
     */
    private IFDefaultButtonPanel okButtonPanel = null;
    private JPanel checkPanel = null;
    private IFCheckBox dontShowCheck = null;
    private JTextArea mainTextArea = null;
    private IFLabel infoLabel = null;

    /**
     * Each constructor runs initialize after super, so any owner passed in is already set when
     * initialize positions the dialog.
     */
    public IFWizardRestartHint() 
    {
        super();
        initialize();
    }

    public IFWizardRestartHint(Frame owner) 
    {
        super(owner);
        initialize();
    }

    public IFWizardRestartHint(java.awt.Dialog owner)
    {
        super(owner);
        initialize();
    }

    /** Places the hint over its owner before it is shown. */
    public void display()
    {
        // Only recentres the dialog over getOwner; it neither packs nor shows it.
        setLocationRelativeTo(getOwner());
    }

    private IFCheckBox getDontShowCheck() 
    {
        if (dontShowCheck == null) 
        {
            dontShowCheck = new IFCheckBox();
            dontShowCheck.setName("DontShowCheck");
            dontShowCheck.setText(FormsMessages.getString("hints.dontshow.label"));
            // executeCommand compares against this exact string, so the two must change together.
            dontShowCheck.setActionCommand("DONT_SHOW");
        }

        return dontShowCheck;
    }
    /**
     * This method initializes contentPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getContentPanel() 
    {
        // The getContentPanel calls inside this block run after contentPanel is assigned, so they
        // return the same panel rather than recursing.
        if (contentPanel == null) 
        {
            contentPanel = new JPanel();
            contentPanel.setName("IFDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            // Grid: the icon sits at column 0 row 0 anchored to the top, the text fills column 1
            // with all horizontal weight, and the check row spans both columns beneath.
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = new Insets(8, 12, 4, 12);

            getContentPanel().add(getMainTextArea(), gridBagConstraints3);

            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(4, 12, 12, 12);
            getContentPanel().add(getCheckPanel(), gridBagConstraints4);

            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.anchor = GridBagConstraints.NORTH;
            gridBagConstraints5.insets = new Insets(12, 12, 4, 4);

            getContentPanel().add(getInfoLabel(), gridBagConstraints5);
        }
        return contentPanel;
    }
    /**
     * This method initializes infoLabel	
     */
    private IFLabel getInfoLabel() 
    {
        if (infoLabel == null) 
        {
            infoLabel = new IFLabel();
            infoLabel.setName("JLabel");
            infoLabel.setIconName("information2");
            infoLabel.setIconSize(2);
            infoLabel.setText("");
        }
        return infoLabel;
    }
    /**
     * This method initializes checkPanel	
     */
    private JPanel getCheckPanel() 
    {
        if (checkPanel == null) 
        {
            checkPanel = new JPanel();
            checkPanel.setName("JPanel1");
            checkPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 4);

            getCheckPanel().add(getDontShowCheck(), gridBagConstraints1);


            // Weight 1 with an EAST anchor pushes the button panel to the right edge while the
            // check box keeps its place on the left.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.anchor = GridBagConstraints.EAST;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.weighty = 1.0D;
            gridBagConstraints2.insets = new Insets(0, 4, 0, 0);
            getCheckPanel().add(getOkButtonPanel(), gridBagConstraints2);
        }
        return checkPanel;
    }
    /**
     * This method initializes mainTextArea	
     */
    private JTextArea getMainTextArea() 
    {
        if (mainTextArea == null) 
        {
            mainTextArea = new JTextArea();
            mainTextArea.setName("MainText");
            // Word wrapping with 40 columns gives the area a preferred width, which pack uses when
            // sizing the dialog.
            mainTextArea.setLineWrap(true);
            mainTextArea.setOpaque(false);
            mainTextArea.setWrapStyleWord(true);
            // afterBinding overwrites this text with the formatted message template.
            mainTextArea.setText("Um den Assistenten erneut zu starten bzw. um sp\u00e4ter in der aktuellen Maske fortzufahren, w\u00e4hlen Sie 'Assistenten starten...' bzw. 'Assistenten fortsetzen...' im Menu 'Eingabe'\n.");
            mainTextArea.setColumns(40);
            // Disabling the area blocks focus and selection. Setting the disabled colour to the
            // normal text colour keeps the text from looking greyed. The earlier setOpaque(false)
            // lets the dialog background show through.
            mainTextArea.setDisabledTextColor(SystemColor.textText);
            mainTextArea.setEditable(false);
            mainTextArea.setEnabled(false);
        }
        return mainTextArea;
    }

    private IFDefaultButtonPanel getOkButtonPanel() 
    {
        if (okButtonPanel == null) 
        {
            okButtonPanel = new IFDefaultButtonPanel();
            okButtonPanel.setName("OKButton");
        }
        return okButtonPanel;
    }
    /**
     * Hide the dont show again checkbox
     */
    public void hideDontShowCheck()
    {
        getDontShowCheck().setVisible(false);
    }
    /**
     * This method initializes this
     */
    private void initialize() 
    {
        this.setWantsShadowModel(false);
        this.setName("FormsNavigationHint");
        this.setDefaultCloseOperation(IFDialog.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // The pack calls below replace this size with the content's preferred size.
        this.setSize(494, 337);
        this.setTitle(FormsMessages.getString("hints.wizard.title"));
        this.setContentPane(getContentPanel());
        // The dialog listens to the check box; its DONT_SHOW command is handled in executeCommand.
        getDontShowCheck().addActionListener(this);
        this.pack();
        this.pack();

        // Positioning happens during construction; display can later recentre over the owner.
        positionNear(getOwnerFrame());
    }

    /**
     * Fills the hint template with three menu labels in order: start wizard, continue wizard, then
     * the menu title. The text therefore names those entries as the messages currently word them.
     */
    @Override
    public void afterBinding() 
    {
        // format the text with embedded strings
        getMainTextArea().setText(
                StringUtils.formatTemplate(
                        FormsMessages.getString("hints.wizard.maintext"),
                        new String[] {
                                FormsMessages.getString("dialogmenu.startwizard"),
                                FormsMessages.getString("dialogmenu.continuewizard"),
                                FormsMessages.getString("dialogmenu.title")
                        }));
    }

    @Override
    public void executeCommand(Component source, String command, Object arg) 
    {
        if (command.equals("DONT_SHOW"))
        {
            // When the box is ticked, the user is told how to reactivate hints. The preference
            // hintwizardrestart is stored as the negation of the box: false when ticked, true when
            // cleared again.
            boolean showagain = getDontShowCheck().isSelected();
            if (showagain)
            {
                Alert.showInfo(source, FormsMessages.getString("hints.reactivate"));
            }

            ModelContext context = getModel();
            // With no model context the preference is not written; only the alert may appear.
            if (context != null)
            {
                context.getApplication().getPreferences().setBoolean("hintwizardrestart", 
                        !showagain);
            }
        }
        else
        {
            // Every other command goes to IFDialog's own handling.
            super.executeCommand(source, command, arg);
        }
    }
}
