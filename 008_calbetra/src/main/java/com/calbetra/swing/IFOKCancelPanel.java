/*
 * Builds a right-aligned pair of OK and Cancel buttons, laid out side by side or stacked, whose
 * clicks reach IFPanel.actionPerformed as the commands "OK" and "CANCEL". The buttons and their
 * wrapper panels are created lazily by getters. initPanel assembles them once from the
 * constructors, putting OK first except when the platform type is 1, where Cancel comes first.
 * setCancelShown either removes the Cancel panel and relabels OK with the close text, or only
 * disables Cancel when cancelDisableOnly is set. Whenever the panel is attached or enabled, OK is
 * made the root pane's default button.
 */
package com.calbetra.swing;

import com.calbetra.resource.CoreMessages;
import com.calbetra.util.PlatformUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;

/********************************************************************************
 * Displays OK and Cancel buttons.
 *******************************************************************************/

public class IFOKCancelPanel extends IFPanel {

    private static final long serialVersionUID = 8231129298057454711L;
    /**
     * Holds the last value passed to setCancelShown; it starts true, matching the Cancel panel
     * that initPanel adds.
     */
    private boolean cancelShown = true;
    private JButton cancelButton = null;
    private JButton okButton = null;
    private JPanel cancelPanel = null;
    private JPanel okPanel = null;
    private JPanel buttonPanel = null;
    /**
     * Should be chosen before setCancelShown is called: when true, hiding Cancel only disables it
     * and leaves the layout and the OK text unchanged.
     */
    private boolean cancelDisableOnly = false;

    /**
     * Set only by the orientation constructor and read once by getButtonLayout while initPanel
     * builds the grid; the LayoutManager constructor leaves it horizontal.
     */
    private int orientation = SwingConstants.HORIZONTAL;

    /************************************************************************
     * This is the default constructor
     ***********************************************************************/

    public IFOKCancelPanel() {
        this(SwingConstants.HORIZONTAL);
    }



    /**
     * The orientation is stored before initPanel runs because getButtonLayout reads it when the
     * button grid is first built.
     */
    public IFOKCancelPanel(int orientation) {
        super();
        this.orientation = orientation;
        initPanel();
    }

    /************************************************************************
     * Constructor with an isDoubleBuffered parameter
     *
     * @param layout
     * @param isDoubleBuffered
     ***********************************************************************/

    public IFOKCancelPanel(LayoutManager layout, boolean isDoubleBuffered) {
        // The orientation stays horizontal here, and initPanel then installs its own GridBagLayout
        // in place of the given layout.
        super(layout, isDoubleBuffered);
        initPanel();
    }

    @Override
    public void addNotify() {
        // Once the panel joins a displayable hierarchy a root pane can be found, so OK becomes the
        // default button triggered by Enter. Earlier calls to updateDefaultButton find no root
        // pane and do nothing.
        super.addNotify();
        updateDefaultButton();
    }

    /************************************************************************
     * Programmatically clicks the OK button
     ***********************************************************************/

    public void clickOkButton() {
        // doClick fires the button's listeners, so this takes the same "OK" path as a user click,
        // including the actionDepth guard in IFPanel.actionPerformed.
        getOkButton().doClick();
    }


    /************************************************************************
     * Sets enable flag on OK button if action command is OK
     ***********************************************************************/

    @Override
    public void setActionEnabled(String actionCommand, boolean enable) {

        // Only the "OK" command is handled here, not forwarded to the frame as in IFPanel. Any
        // other command is ignored, and a null command throws NullPointerException.
        if (actionCommand.equals("OK")) {
            if (getOkButton().isEnabled() != enable) {
                getOkButton().setEnabled(enable);
            }
        }
    }

    @Override
    public void setButtonEnabled(String actionCommand, boolean enable) {
        // In this panel a button and its action are the same thing, so this defers to
        // setActionEnabled.
        setActionEnabled(actionCommand, enable);
    }

    /************************************************************************
     * This method initializes buttonPanel
     *
     * @return JPanel
     ***********************************************************************/

    private JPanel getButtonPanel() {
        // buttonPanel is assigned before the nested getButtonPanel calls, so they return the new
        // panel instead of recursing. OK is added first, and GridLayout places children in the
        // order they are added.
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setName("ButtonPanel");
            buttonPanel.setLayout(getButtonLayout());
            getButtonPanel().add(getOkPanel(), getOkPanel().getName());
            getButtonPanel().add(getCancelPanel(), getCancelPanel().getName());
        }
        return buttonPanel;
    }



    private GridLayout getButtonLayout() {
        GridLayout ret = null;
        ret = new GridLayout();
        // GridLayout() starts with one row, so in the horizontal case the two panels share one row
        // with a 4-pixel horizontal gap; the nonzero row count overrides the column count of 2.
        // Any other orientation gives two rows with a 4-pixel vertical gap.
        if (orientation == SwingConstants.HORIZONTAL) {
            ret.setHgap(4);
            ret.setColumns(2);
        } else {
            ret.setVgap(4);
            ret.setRows(2);
        }
        return ret;
    }

    /************************************************************************
     * @return boolean if Cancel button is shown
     ***********************************************************************/

    public boolean isCancelShown() {
        // Reports the flag, not whether the button is on screen: in disable-only mode false means
        // Cancel is visible but disabled.
        return cancelShown;
    }

    /************************************************************************
     * @return true if OK button is enabled
     ***********************************************************************/

    public boolean isOkEnabled() {
        return getOkButton().isEnabled();
    }

    /************************************************************************
     * This method initializes cancelButton
     *
     * @return JButton
     ***********************************************************************/

    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setName("CancelButton");
            cancelButton.setText(CoreMessages.getString("common.cancel"));
            // This command goes through IFPanel.actionPerformed to executeCommand, where a
            // subclass or a parent CommandHandler deals with it.
            cancelButton.setActionCommand("CANCEL");
        }
        return cancelButton;
    }

    /************************************************************************
     * This method initializes cancelPanel
     *
     * @return JPanel
     ***********************************************************************/

    private JPanel getCancelPanel() {
        if (cancelPanel == null) {
            cancelPanel = new JPanel();
            cancelPanel.setName("CancelPanel");
            // Wrapping the button in its own GridBagLayout panel with fill HORIZONTAL and weightx
            // 1 stretches it across its equal-sized grid cell, so both buttons get the same width.
            cancelPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1d;
            getCancelPanel().add(getCancelButton(), constraints);
        }
        return cancelPanel;
    }

    /************************************************************************
     * This method initializes okButton
     *
     * @return javax.swing.JButton
     ***********************************************************************/

    private JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setName("OKButton");
            okButton.setText(CoreMessages.getString("common.ok"));
            okButton.setActionCommand("OK");

        }
        return okButton;
    }


    /**
     * Returns the current label, which setCancelShown may have switched to the close or OK text.
     */
    public String getOkText() {
        return getOkButton().getText();
    }

    /************************************************************************
     * This method initializes okPanel
     *
     * @return JPanel
     ***********************************************************************/

    private JPanel getOkPanel() {
        if (okPanel == null) {
            okPanel = new JPanel();
            okPanel.setName("OKPanel");
            okPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1d;
            getOkPanel().add(getOkButton(), constraints);
        }
        return okPanel;
    }

    /************************************************************************
     * This method initializes this
     *
     ***********************************************************************/

    private void initPanel() {
        this.setName("OKCancelPanel");
        this.setLayout(new GridBagLayout());
        // Only an initial size; an enclosing layout manager may resize the panel.
        this.setSize(404, 65);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        // With weightx 1 the extra width goes to the cell, and the EAST anchor keeps the button
        // group against the right edge.
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weightx = 1d;
        this.add(getButtonPanel(), constraints);

        // Removing and re-adding the OK panel moves it after Cancel, so on platform type 1 Cancel
        // comes first in the grid.
        if (PlatformUtils.getPlatformType() == 1) {
            getButtonPanel().remove(getOkPanel());
            getButtonPanel().add(getOkPanel(), getOkPanel().getName());
        }

        // Both buttons report to this panel's actionPerformed. Cancel may never be a default
        // button, so that role stays with OK.
        getOkButton().addActionListener(this);
        getCancelButton().addActionListener(this);
        getCancelButton().setDefaultCapable(false);
    }

    /************************************************************************
     * Applies default translations of the button texts
     ***********************************************************************/

    @Override
    public void applyDefaultTexts() {
        // Reloads both labels from the message resources, which discards the close text set by
        // setCancelShown(false) and any custom OK text.
        getOkButton().setText(CoreMessages.getString("common.ok"));
        getCancelButton().setText(CoreMessages.getString("common.cancel"));
    }

    /************************************************************************
     * Sets flag indicating that Cancel button must be shown.
     *
     * @param cancelShown
     *            true for showing Cancel button false for hiding it
     ***********************************************************************/

    public void setCancelShown(boolean cancelShown) {
        // Nothing happens when the flag already has the requested value, so repeated calls never
        // add the Cancel panel twice.
        if (cancelShown != this.cancelShown) {
            this.cancelShown = cancelShown;
            if (cancelShown) {
                if (cancelDisableOnly) {
                    getCancelButton().setEnabled(true);
                } else {
                    // Re-adding in this order keeps Cancel before OK on platform type 1, as in
                    // initPanel; on other platforms Cancel is appended after OK.
                    if (PlatformUtils.getPlatformType() == 1) {
                        getButtonPanel().remove(getOkPanel());
                        getButtonPanel().add(getCancelPanel(), getCancelPanel().getName());
                        getButtonPanel().add(getOkPanel(), getOkPanel().getName());
                    } else {
                        getButtonPanel().add(getCancelPanel(), getCancelPanel().getName());
                    }
                    // Restores the OK label, replacing the close text set when Cancel was hidden
                    // and any text from setOkText.
                    getOkButton().setText(CoreMessages.getString("common.ok"));
                }
            } else {
                if (cancelDisableOnly) {
                    getCancelButton().setEnabled(false);
                } else {
                    // With Cancel removed, the remaining button acts as a close button:
                    // setCancelShown(false) leaves one grid cell, labelled with the common.close
                    // text.
                    getButtonPanel().remove(getCancelPanel());
                    getOkButton().setText(CoreMessages.getString("common.close"));
                }
            }

        }

    }

    /************************************************************************
     * Sets flag indicating that OK button must be enabled or disabled
     *
     * @param ok
     *            true for enabling false for disabling
     ***********************************************************************/

    public void setOkEnabled(boolean ok) {
        getOkButton().setEnabled(ok);
    }

    /************************************************************************
     * Sets tool tip text for cancel button
     *
     * @param text
     *            Tool tip text
     ***********************************************************************/

    public void setCancelToolTip(String text) {
        getCancelButton().setToolTipText(text);
    }

    /************************************************************************
     * Enables or disables OK and Cancel button
     ***********************************************************************/

    @Override
    public void setEnabled(boolean aFlag) {
        // Both buttons follow the panel's state, except that a Cancel made inactive in
        // disable-only mode stays disabled. The default button is refreshed afterwards, but
        // only when the panel becomes enabled.
        super.setEnabled(aFlag);
        getOkButton().setEnabled(aFlag);
        getCancelButton().setEnabled(aFlag && (cancelShown || !cancelDisableOnly));
        updateDefaultButton();
    }

    /**
     * Only the label changes; the action command stays "OK", so setActionEnabled still finds this
     * button.
     */
    public void setOkText(String text) {
        getOkButton().setText(text);
    }

    /** As setOkText. */
    public void setOkButtonText(String text) { setOkText(text); }

    /** The panel has no back button: hidden, the panel shows what it shows. */
    public void setBackButtonVisible(boolean visible) {
    }

    /**
     * Only the OK label changes; Cancel keeps its text.
     */
    public void setButtonsText(String text) {
        setOkText(text);
    }

    /**
     * Only reassigns OK as the root pane's default button.
     */
    public void refreshPanels() {
        updateDefaultButton();
    }

    /************************************************************************
     * Sets tool tip text for OK button
     *
     * @param text
     *            Tool tip text
     ***********************************************************************/

    public void setOkToolTip(String text) {
        getOkButton().setToolTipText(text);
    }

    public void updateDefaultButton() {
        // A default button is assigned only while the panel is enabled and inside a root pane. A
        // disabled panel leaves whatever default button the root pane already had.
        if (isEnabled()) {

            JRootPane roop = getRootPane();
            if (roop != null) {
                roop.setDefaultButton(getOkButton());
            }
        }
    }

    /**
     * @param cancelDisableOnly
     *            If cancel only has to be disabled, but not hidden when calling setCancelShown(boolean)
     */
    public void setCancelDisableOnly(boolean cancelDisableOnly) {
        // Takes effect at the next setCancelShown call that changes the flag; it neither re-shows
        // nor re-enables Cancel by itself.
        this.cancelDisableOnly = cancelDisableOnly;
    }
}
