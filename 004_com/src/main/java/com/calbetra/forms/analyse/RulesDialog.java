package com.calbetra.forms.analyse;

import com.calbetra.fk.api.source.ModelSource;
import com.calbetra.messages.Messages2;
import com.calbetra.model.validation.ValidationResult;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.IFDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Dialog to display the rules a model is validated against.
 */
public class RulesDialog extends IFDialog {
    /**
     * Non-modal dialog that hosts a ProblemRulesPanel showing the rules for one severity.
     */
    private static final long serialVersionUID = -8498606978786268878L;

    private static final String rulesName = "rules"; //$NON-NLS-1$

    private JPanel contentPanel = null;

    private JPanel borderPanel = null;

    private BasePanel rulesPanel;

    private ValidationResult.Severity ruleLevel;

    /**
     * Constructs a new RulesDialog object
     */
    public RulesDialog() {
        super();
        initLayout();
    }

    /**
     * Constructs a new RulesDialog object with the given parent Frame
     * 
     * @param owner
     *            java.awt.Frame to be the parent of this window
     */
    public RulesDialog(Frame owner) {
        super(owner);
        initLayout();
    }

    /**
     * Constructs a new RulesDialog object
     * 
     * @param owner
     *            java.awt.Dialog to be the parent of this window
     */
    public RulesDialog(Dialog owner) {
        super(owner);
        initLayout();
    }

    /**
     * lazily instantiated content panel holds the border panel and shows
     * selected rule panel
     * 
     * @return contentPanel
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());

            GridBagConstraints con = new GridBagConstraints();

            con.gridx = 0;
            con.gridy = 0;
            con.fill = GridBagConstraints.BOTH;
            con.weightx = 1.0;
            con.weighty = 1.0;
            con.insets = new Insets(12, 12, 12, 12);

            // The border panel fills the content panel with a 12 pixel margin on every side.
            getContentPanel().add(getBorderPanel(), con);

        }

        return contentPanel;
    }

    /**
     * lazily instantiated panel to hold the displayed rule panel
     * 
     * @return borderPanel
     */
    private JPanel getBorderPanel() {
        if (borderPanel == null) {
            borderPanel = new JPanel();
            borderPanel.setLayout(new BorderLayout());
        }

        return borderPanel;
    }

    /**
     * initializes the window layout
     */
    private void initLayout() {
        // The key identifies this dialog to IFDialog.
        setDialogKey(rulesName);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setSize(555, 420);
        setModal(false);
        setTitle(Messages2.getString(getLocale(), "rulesdialog.title")); //$NON-NLS-1$
        setContentPane(getContentPanel());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(ModelSource main) {
        // Throws ClassCastException if setRulesPanel supplied a panel that is not a
        // ProblemRulesPanel. Each call adds the panel to the border panel again.
        ProblemRulesPanel p = (ProblemRulesPanel) getRulesPanel();

        getRootPane().setDefaultButton(p.getDefaultButton());
        getBorderPanel().add(p, BorderLayout.CENTER);
        // setRuleLevel must be called before init; otherwise the severity passed is null.
        p.setShowingProblemSeverity(ruleLevel);
        p.setModelSource(main);
        refreshLayout();
    }

    /**
     * forces a refresh regarding the state of the rules for the current model.
     */
    public void refreshRules() {
        if (rulesPanel != null) {
            // Does nothing before the panel exists, that is before init or setRulesPanel.
            rulesPanel.performAction(this, ProblemRulesPanel.ProblemAction.UPDATE.getActionCommand(), null);
        }
    }

    /**
     * Method setRuleLevel sets the ruleLevel property.
     * 
     * @param ruleLevel
     *            The severity level to set
     */
    public void setRuleLevel(Object ruleLevel) {
        // Any value that is not a ValidationResult.Severity throws ClassCastException; null is
        // accepted.
        this.ruleLevel = (ValidationResult.Severity) ruleLevel;
    }

    /**
     * Lazily instantiated rules panel of ProblemRulesPanel type
     * 
     * @return rulesPanel
     */
    private BasePanel getRulesPanel() {
        if (rulesPanel == null) {
            rulesPanel = new ProblemRulesPanel();
        }

        return rulesPanel;
    }

    /**
     * sets rulesPanel.
     * 
     * @param rulesPanel
     *            the panel showing the rules
     */
    protected void setRulesPanel(BasePanel rulesPanel) {
        this.rulesPanel = rulesPanel;
    }

}
