/*
 * Builds a one-row navigation bar for a small wizard, with a help button, a note button, a back
 * and next pair and a close button. The panel registers itself as action listener of the help,
 * back, next and close buttons, which send Help, BACK_COMMAND, NEXT_COMMAND and OK, so their
 * clicks reach this panel's inherited action handling. setNextEnabled keeps next and close in
 * opposite enabled states, and updateDefaultButton makes whichever one is enabled the root pane's
 * default button. addNotify runs that update once the panel is in a window; setNextEnabled does
 * not, so callers call updateDefaultButton themselves after changing states.
 */
package com.calbetra.steuertinp2012.dialogs;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class SmallWizardNavigationPanel extends IFPanel
{
    private static final long serialVersionUID = 309665631198753309L;
    private JButton backButton = null;
    private JButton nextButton = null;
    private JButton okButton = null;
    /**
     * Commands sent by the back and next buttons; initialize replaces the BACK and NEXT commands
     * set in their getters with these two.
     */
    public static final String NEXT_COMMAND = "SMALL_WIZARD_NEXT";
    public static final String BACK_COMMAND = "SMALL_WIZARD_BACK";
    private JPanel buttonPanel = null;
    private JPanel okPanel = null;
    private FormsManualButton helpButton = null;
    private IFNoteButton noteButton = null;

    /**
     * This is the default constructor.
     */
    public SmallWizardNavigationPanel()
    {
        super();
        initialize();
    }

    /**
     * @param layout
     */
    public SmallWizardNavigationPanel(LayoutManager layout)
    {
        super(layout);
        initialize();
    }

    /**
     * @param isDoubleBuffered
     */
    public SmallWizardNavigationPanel(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
        initialize();
    }

    /*
     * Auxiliary methods
     */
    @Override
    public void addNotify()
    {
        // super.addNotify runs first so the panel is attached and getRootPane can find the
        // window's root pane; before that, updateDefaultButton would return without effect.
        super.addNotify();
        updateDefaultButton();
    }

    /**
     * This method initializes backButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getBackButton()
    {
        if (backButton == null)
        {
            backButton = new JButton();
            backButton.setName("BackButton");
            backButton.setText(CoreMessages.getString("back"));
            backButton.setActionCommand("BACK");
        }
        return backButton;
    }

    /**
     * Queries whether the back button is enabled or not.
     * 
     * @return
     */
    public boolean isBackEnabled()
    {
        return getBackButton().isEnabled();
    }

    /**
     * This method initializes buttonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel()
    {
        if (buttonPanel == null)
        {
            buttonPanel = new JPanel();
            buttonPanel.setName("ButtonPanel");
            buttonPanel.setLayout(createButtonLayout());
            // GridLayout ignores the name given as the constraint; the string only selects this
            // add overload.
            getButtonPanel().add(getBackButton(), getBackButton().getName());
            getButtonPanel().add(getNextButton(), getNextButton().getName());
        }
        return buttonPanel;
    }

    private GridLayout createButtonLayout()
    {
        GridLayout gridLayout = null;
        // A new GridLayout has one row, and with a nonzero row count the column value does not
        // affect placement, so the buttons sit in one row of equal-width cells.
        gridLayout = new GridLayout();
        gridLayout.setColumns(3);
        return gridLayout;
    }

    private FormsManualButton getHelpButton()
    {
        if (helpButton == null)
        {
            helpButton = new FormsManualButton();
            helpButton.setName("HelpButton");
            helpButton.setActionCommand("Help");
        }
        return helpButton;
    }

    public String getHelpId()
    {
        return getHelpButton().getHelpText();
    }

    /**
     * This method initializes nextButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getNextButton()
    {
        if (nextButton == null)
        {
            nextButton = new JButton();
            nextButton.setName("NextButton");
            nextButton.setText(CoreMessages.getString("forward"));
            nextButton.setActionCommand("NEXT");
        }
        return nextButton;
    }

    /**
     * Queries whether the next button is enabled or not.
     * 
     * @return
     */
    public boolean isNextEnabled()
    {
        return getNextButton().isEnabled();
    }

    /**
     * This method initializes okButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getOkButton()
    {
        if (okButton == null)
        {
            okButton = new JButton();
            okButton.setName("OKButton");
            okButton.setText(CoreMessages.getString("common.close"));
            // Starts disabled to match next, which starts enabled; setNextEnabled keeps the two
            // opposite after that.
            okButton.setEnabled(false);
        }
        return okButton;
    }

    /**
     * This method initializes okPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getOkPanel()
    {
        if (okPanel == null)
        {
            okPanel = new JPanel();
            okPanel.setName("OKPanel");
            okPanel.setLayout(createOkLayout());
            getOkPanel().add(getOkButton(), getOkButton().getName());
        }
        return okPanel;
    }

    private GridLayout createOkLayout()
    {
        GridLayout gridLayout = null;
        gridLayout = new GridLayout();
        // Same one-row GridLayout as the back and next panel; the single close button fills it.
        gridLayout.setColumns(2);
        return gridLayout;
    }

    @Override
    protected void logError(Throwable errorValue)
    {
        super.logError(errorValue);
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        this.setName("SmallWizardNavigationPanel");
        this.setLayout(new GridBagLayout());
        this.setSize(737, 28);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        // The back and next panel in column 2 has weightx 1 and an east anchor, so spare width
        // goes to that cell and pushes the pair right, next to the close button in column 3; help
        // stays at the west edge in column 0, with the note button beside it in column 1.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 12);
        gridBagConstraints2.gridx = 3;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        GridBagConstraints c4 = new GridBagConstraints();
        c4.gridx = 1;
        c4.gridy = 0;
        c4.insets = new Insets(0, 0, 0, 12);
        this.add(getHelpButton(), gridBagConstraints);
        this.add(getButtonPanel(), gridBagConstraints1);
        this.add(getOkPanel(), gridBagConstraints2);
        this.add(getNoteButton(), c4);
        // The help button can never become the root pane's default, so Enter never triggers help.
        getHelpButton().setDefaultCapable(false);
        // Each of the four buttons reports to this panel; help keeps the command set in
        // getHelpButton, and the others get theirs here.
        getHelpButton().addActionListener(this);
        getBackButton().setActionCommand(BACK_COMMAND);
        getBackButton().addActionListener(this);
        getNextButton().setActionCommand(NEXT_COMMAND);
        getNextButton().addActionListener(this);
        getOkButton().setActionCommand("OK");
        getOkButton().addActionListener(this);
    }

    public boolean isHelpVisible()
    {
        return getHelpButton().isVisible();
    }

    /*
     * Modifier methods
     */
    /**
     * Sets the back button enablement state.
     * 
     * @param value
     */
    public void setBackEnabled(boolean value)
    {
        getBackButton().setEnabled(value);
    }

    public void setHelpText(String text)
    {
        getHelpButton().setHelpText(text);
    }

    public void setHelpVisible(boolean value)
    {
        getHelpButton().setVisible(value);
    }

    /**
     * Sets the next button enablement state.
     * 
     * @param value
     */
    public void setNextEnabled(boolean value)
    {
        getNextButton().setEnabled(value);
        // Close is enabled exactly when next is disabled, so only close is active once next is
        // turned off; the default button is not changed here.
        getOkButton().setEnabled(!value);
    }

    /**
     * Ensures that the default button is updated according to the current
     * states of the next and OK buttons.
     */
    public void updateDefaultButton()
    {
        JRootPane rootPane = getRootPane();
        // A null root pane means the panel is not yet in a window; addNotify repeats the call once
        // it is.
        if (rootPane == null || !isVisible())
            return;
        // Enter triggers next while next is enabled, and close otherwise.
        if (getNextButton().isEnabled())
            rootPane.setDefaultButton(getNextButton());
        else
            rootPane.setDefaultButton(getOkButton());
    }

    public void setNoteTitle(String text)
    {
        getNoteButton().setNoteTitle(text);
    }

    public void setNoteLabel(String text)
    {
        getNoteButton().setRepositoryName(text);
    }

    public void setNoteCount(int count)
    {
        getNoteButton().setNoteIndex(count);
    }

    public void setNoteTooltip(String tooltip)
    {
        getNoteButton().setNoteId(tooltip);
    }

    /**
     * This method initializes IFNoteButton
     * 
     * @return com.calbetra.swing.IFNoteButton
     */
    private IFNoteButton getNoteButton()
    {
        // Created without a name, command or listener from this panel; only the four note setters
        // above configure it.
        if (noteButton == null)
        {
            noteButton = new IFNoteButton();
        }
        return noteButton;
    }

}
