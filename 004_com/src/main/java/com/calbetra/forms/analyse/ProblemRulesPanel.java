/*
 * Shows the problems found by a rule model in a table inside a dialog, with buttons to recheck,
 * close, start a wizard over the problems and open help. initialize() must run first: it takes the
 * rule model, builds the table model, reads the model's preferences and sets the card and button
 * state. Button commands reach action(), which dispatches them to the ProblemAction constants;
 * each one runs inside an ActionScope and works on the panel's shared ruleModel and m_tableModel.
 * After a wizard finishes or a dialog is opened from a row, the window holding the problem dialog
 * is told to refresh.
 */
package com.calbetra.forms.analyse;

import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.ActionSupport;
import com.calbetra.core.dialog.DialogHandle;
import com.calbetra.fk.api.entity.ModelEntity;
import com.calbetra.fk.api.model.Model;
import com.calbetra.fk.api.model.RuleModel;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.fk.api.validation.ValidationSet;
import com.calbetra.fk.api.wizard.WizardRequest;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.print.PrintDialog;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.forms.swing.FormsProgressDialog;
import com.calbetra.forms.swing.HelpButton;
import com.calbetra.forms.swing.controller.WizardDialogController;
import com.calbetra.messages.Messages2;
import com.calbetra.model.validation.ProblemSeverity;
import com.calbetra.prefs.PreferenceValues;
import com.calbetra.prefs.Preferences2;
import com.calbetra.rules.RuleEvent;
import com.calbetra.rules.RuleListener;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.DialogHost;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.swing.PromptPanel;
import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.fk.api.wizard.step.WizardStep;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Panel for problems/rules
 */
public class ProblemRulesPanel extends BasePanel implements WizardStep, RuleListener {

    private static final long serialVersionUID = -6708859955003994958L;
    private JButton checkButton = null;
    private JPanel buttonPanel = null;
    /**
     * Created lazily by getTable(); initialize() sets its row action command to OPEN_DIALOG when
     * jumping to dialogs is enabled.
     */
    public ProblemTable m_table = null;
    /**
     * Created in initialize() and null before that; updateWizardState() treats null as an empty
     * table, while reloadRules() and the actions need it set.
     */
    public ProblemTableModel m_tableModel;
    /** The rules the panel shows the problems of, set in initialize(). */
    private RuleModel ruleModel;
    private JScrollPane tableScrollPane = null;
    private IdentifiedButton closeButton = null;
    private JLabel doneLabel = null;
    private JPanel okPanel = null;
    private JPanel cardPanel = null;
    private IdentifiedButton wizardButton = null;

    /**
     * Whether the wizard button is shown; initialize() sets it from the rules.jump.dialog
     * preference and updateWizardState() applies it.
     */
    private boolean wizardVisible = true;
    /**
     * The severity of the problems to show; the problem table lists every problem.
     */
    public ProblemSeverity.Level m_showingProblemSeverity;

    private HelpButton helpPanel = null;

    public void setShowingProblemSeverity(ProblemSeverity.Level showingProblemSeverity) {
        m_showingProblemSeverity = showingProblemSeverity;
    }

    /**
     * This is the default constructor
     */
    public ProblemRulesPanel() {
        super();
        // Builds every child component here, so the lazy getters below return instances that
        // already exist.
        initComponents();
    }

    /**
     * This method initializes buttonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel() {
        // Lays the buttons out in one row: check in column 0, help in column 1, wizard in column 2
        // and close in column 3.
        if (buttonPanel == null) {
            GridBagConstraints helpPanelConstraints = new GridBagConstraints();
            helpPanelConstraints.gridx = 1;
            helpPanelConstraints.gridy = 0;

            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 3;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.insets = new Insets(4, 4, 0, 0);
            // Only the check button's column takes extra width, so it stays at the left and the
            // help, wizard and close buttons are packed to the right.
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.gridx = 2;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.insets = new Insets(4, 4, 0, 0);
            buttonPanel.add(getWizardButton(), gridBagConstraints21);
            buttonPanel.add(getCheckButton(), gridBagConstraints3);
            buttonPanel.add(getCloseButton(), gridBagConstraints6);
            buttonPanel.add(getHelpPanel(), helpPanelConstraints);
        }
        return buttonPanel;
    }

    /**
     * This method initializes checkButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getCheckButton() {
        if (checkButton == null) {
            checkButton = new IdentifiedButton();
            checkButton.setToolTipText(Messages2.get(getLocale(), "rules.check.tooltip"));
            checkButton.setText(Messages2.get(getLocale(), "rules.check"));
            checkButton.setDefaultCapable(false);
            // The command is the enum constant's name, so ProblemAction.UPDATE matches it in
            // action().
            checkButton.setActionCommand(ProblemAction.UPDATE.getActionCommand());
        }
        return checkButton;
    }

    /**
     * This method initializes closeButton
     * 
     * @return javax.swing.JButton
     */
    protected IdentifiedButton getCloseButton() {
        if (closeButton == null) {
            closeButton = new IdentifiedButton();
            closeButton.setText(Messages2.get(getLocale(), "rules.close"));
            closeButton.setDefaultCapable(false);
            // No ProblemAction has this name, so action() hands it to the superclass.
            closeButton.setActionCommand("CANCEL");
        }
        return closeButton;
    }

    protected IdentifiedButton getWizardButton() {
        if (wizardButton == null) {
            wizardButton = new IdentifiedButton();
            wizardButton.setActionCommand(ProblemAction.START_PROBLEM_WIZARD.getActionCommand());
            wizardButton.setText(Messages2.get(getLocale(), "rules.wizard"));
        }
        return wizardButton;
    }

    private JLabel getDoneLabel() {
        if (doneLabel == null) {
            doneLabel = new JLabel();
            doneLabel.setText(Messages2.get(getLocale(), "rules.done"));
        }
        return doneLabel;
    }

    private JPanel getOkPanel() {
        if (okPanel == null) {
            okPanel = new JPanel();
            okPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 1;
            gridBagConstraints9.insets = new Insets(4, 4, 4, 4);
            // okPanel is already set at this point, so this getter call returns it instead of
            // recursing.
            getOkPanel().add(getDoneLabel(), gridBagConstraints9);
        }
        return okPanel;
    }

    private JPanel getCardPanel() {
        if (cardPanel == null) {
            cardPanel = new JPanel();
            cardPanel.setLayout(new CardLayout());
            // Card order matters: updateWizardState() shows the table with first() and the done
            // label with last().
            cardPanel.add(getTableScrollPane(), "nok");
            cardPanel.add(getOkPanel(), "ok");
        }
        return cardPanel;
    }

    /**
     * This method initializes table
     * 
     * @return the problem table
     */
    protected ProblemTable getTable() {
        if (m_table == null) {
            m_table = new ProblemTable();
            m_table.setLocation(0, 0);
        }
        return m_table;
    }

    /**
     * This method initializes tableScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            // Horizontal scrolling is off; ProblemTable tracks the viewport width so its columns
            // fit the visible area.
            tableScrollPane.setVerticalScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScrollPane.setHorizontalScrollBarPolicy(
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // tableScrollPane is already set, so the getter returns it rather than recursing.
            getTableScrollPane().setViewportView(getTable());
        }
        return tableScrollPane;
    }

    /**
     * This method initializes this
     */
    protected void initComponents() {
        this.setLayout(new GridBagLayout());
        this.setSize(530, 422);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        // The buttons sit in the row below the card panel, which takes all spare width and height.
        this.add(getButtonPanel(), gridBagConstraints1);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        this.add(getCardPanel(), gridBagConstraints5);
        // All three buttons report to this panel, whose action() routes their commands.
        getCheckButton().addActionListener(this);
        getCloseButton().addActionListener(this);
        getWizardButton().addActionListener(this);
    }

    @Override
    public void action(
            final Component comp,
            final String command,
            ActionHandler.Params params) {
        // ProblemAction constants are tried first; only when none of them handles the command does
        // the inherited handling run.
        if (!ActionSupport.dispatch(this, ProblemAction
                .values(), comp, command, params)) {
            super.action(comp, command, params);
        }
    }

    @Override
    public ActionCommand getCommand(final String action) {
        // Same lookup order as action(), so a ProblemAction shadows an inherited command with the
        // same name.
        ActionCommand result = ActionSupport
                .findCommand(this, ProblemAction.values(), action);
        if (result == null) {
            result = super.getCommand(action);
        }
        return result;
    }

    /**
     * Prefers a handle for the owning frame when that frame is a DialogHost, otherwise a handle
     * for null; if that one is unavailable, a handle for the panel's own dialog replaces it. The
     * result may still be unavailable, which every caller checks before use.
     */
    protected DialogHandle createDialogHandle() {
        JFrame owner = getFrame();
        DialogHandle dialogHandle = ActionScope
                .getDialogHandle(owner instanceof DialogHost ? (DialogHost) owner : null);
        if (!dialogHandle.isAvailable()) {
            IFDialog owner2 = getDialog();
            // False only when getDialog() returned null, in which case the unavailable handle is
            // kept.
            if (owner2 instanceof IFDialog) {
                dialogHandle = ActionScope
                        .getDialogHandle(owner2);
            }
        }
        return dialogHandle;
    }

    /**
     * Commands of this panel; each constant's name is its action command, and execute() only runs
     * them for a ProblemRulesPanel.
     */
    public enum ProblemAction implements ActionCommand {
        START_PROBLEM_WIZARD {

            @Override
            protected void perform(
                    ProblemRulesPanel win,
                    Component comp,
                    String action,
                    ActionHandler.Params params) {
                // The problem dialog is closed before the wizard starts; its owner is still used
                // below as the wizard's parent window.
                win.getDialog().dispose();
                // start resolving the problems
                DialogHandle wizardHandle = win
                        .createDialogHandle();

                RuleModel model = win.ruleModel;

                // Only the problems that lead to a dialog are handed to the wizard.
                WizardRequest request = model.createWizardRequest(win.m_tableModel.getProblemsWithAction());
                // The wizard ends on the dialog named by the problemWizard.finalDialogId
                // preference.
                request.setFinalDialogId(Preferences2.getInstance().getString(
                        "problemWizard.finalDialogId"));
                if (wizardHandle.isAvailable()) {
                    // The rule model and request are cast to the dialog, data and wizard-flow
                    // types the controller takes, so objects of other types throw
                    // ClassCastException.
                    WizardDialogController controller = new WizardDialogController(
                            (com.calbetra.fk.api.model.DialogModel) model, 
                            win.getDialog().getOwner(), 
                            (com.calbetra.fk.api.data.DataValue) model.getContext(),
                            (com.calbetra.fk.api.wizard.WizardFlow) request, 
                            null, null, null) {

                        @Override
                        public void finish() {
                            // The panel's parent is refreshed only after the superclass has
                            // finished the wizard.
                            super.finish();
                            // notify problem rules dialog
                            win.updateParentDialog();
                        }
                    };
                    wizardHandle.attach(controller);
                    controller.action(
                            win,
                            "WIZARD_START",
                            null);
                }
                else {
                    // With no handle available the wizard does not start, although the problem
                    // dialog has already been disposed.
                    wizardHandle.reportUnavailable();
                }
            }
        },

        UPDATE {

            @Override
            protected void perform(
                    ProblemRulesPanel win,
                    Component comp,
                    String action,
                    ActionHandler.Params params) {
                // A component scope nests inside the action scope execute() already entered;
                // exiting in finally keeps the scopes balanced even if reloading throws.
                ScopeHandle handle = ActionScope.forComponent(win);
                ActionScope.enter(handle);
                try {
                    // Only the table rows are refreshed; the card and wizard button keep their
                    // state.
                    win.reloadRules();
                }
                finally {
                    ActionScope.exit(handle);
                }
            }
        },

        OPEN_DIALOG {

            @Override
            protected void perform(
                    ProblemRulesPanel win,
                    Component comp,
                    String action,
                    ActionHandler.Params params) {
                DialogHandle dialogHandle = win
                        .createDialogHandle();
                // Only with an available handle is the row read; ProblemTable.rowActivated()
                // supplies it as row.index, and a missing entry would fail when unboxed to int.
                if (dialogHandle.isAvailable()) {
                    // open the selected dialog
                    int row = (Integer) params.get("row.index");
                    // the dialog the problem's action leads to, in the rules' root context
                    com.calbetra.check.Marker problem = win.m_tableModel
                            .getProblem(row);

                    // Opens the dialog tied to the problem's action, passing the problem and the
                    // rule model as data model, with the problem dialog's owner as parent.
                    DialogAction.showDialog(
                            problem.getAction(),
                            null,
                            (Validation) problem,
                            win.getDialog().getOwner(),
                            (com.calbetra.fk.api.model.DataModel) win.ruleModel, 
                            null,
                            null, null);

                    // Reloading after the dialog call makes the table show the problems as they
                    // stand then, before the parent window is updated.
                    win.m_tableModel.reload();
                    win.updateParentDialog();
                }
                else {
                    dialogHandle.reportUnavailable();
                }
            }

        }

        ;

        public String getActionCommand() {
            return name();
        }

        /**
         * Matches when the command string equals the constant's name; the handler argument is not
         * consulted.
         */
        public boolean matches(
                String action,
                ActionHandler actionListener) {
            return CollectionUtils
                    .isEqual(action, getActionCommand());
        }

        public <T extends ActionHandler> boolean execute(
                T actionListener,
                Component comp,
                String action,
                ActionHandler.Params parameters) {
            // Returning false for any other handler lets action() fall back to the superclass.
            if (actionListener instanceof ProblemRulesPanel) {
                ProblemRulesPanel win = (ProblemRulesPanel) actionListener;
                // The scope covers the whole command and is left in finally even when perform()
                // throws.
                ScopeHandle handle = ActionScope.forAction(
                        comp,
                        win);
                ActionScope.enter(handle);
                try {
                    perform(
                            win,
                            comp,
                            action,
                            parameters);
                }
                finally {
                    ActionScope.exit(handle);
                }
                return true;
            }
            return false;
        }

        protected abstract void perform(
                ProblemRulesPanel win,
                Component comp,
                String action,
                ActionHandler.Params parameters);

    }

    @Override
    public void initialize(Model source) {
        // rules.jump.dialog, parsed with a default of true, decides whether activating a row opens
        // its dialog and whether the wizard button is shown and made the default.
        boolean showOpenDialogButton = PreferenceValues.Flag
                .parse(((FormModel) source).getPreferences().getProperty("rules.jump.dialog"), true);

        if (showOpenDialogButton) {
            getTable().setRowActionCommand(ProblemAction.OPEN_DIALOG.getActionCommand());
            // getRootPane() must not be null here, so the panel has to be inside a window before
            // initialize() runs.
            getRootPane().setDefaultButton(getWizardButton());
            wizardVisible = true;
        }
        else {
            getRootPane().setDefaultButton(getCheckButton());
            wizardVisible = false;
        }
        // The source must be both a FormModel and a RuleModel, as it is cast to each.
        ruleModel = (RuleModel) source;
        ValidationSet validationSet = ruleModel.getValidationSet();
        m_tableModel = new ProblemTableModel(null, document -> new java.util.Vector(validationSet.getMessages()));              
        // Order matters: the table model must exist before reloadRules() loads rows, and rows must
        // be loaded before updateWizardState() counts them.
        getTable().setTableModel(m_tableModel);
        reloadRules();
        updateWizardState();

        String manual = ((FormModel) source).getPreferences().getProperty("rules.manual");
        // Without a rules.manual preference the help button is hidden and its help id cleared, so
        // a later initialize() keeps no old id.
        if (manual == null) {
            getHelpPanel().setVisible(false);
            getHelpPanel().setHelpId("");
        }
        else {
            getHelpPanel().setVisible(true);
            getHelpPanel().setHelpId(manual);
        }
    }

    /**
     * Returns the wizard button even when initialize() made the check button the root pane's
     * default.
     */
    public JButton getDefaultButton() {
        return getWizardButton();
    }

    /**
     * Only refreshes the table data. The card and wizard state change only through initialize() and
     * the rule events that call updateWizardState().
     */
    public void reloadRules() {
        m_tableModel.reload();
    }

    /**
     * Loading, adding and removing rules recompute the card and wizard button from the current
     * rows, which are not reloaded here.
     */
    public void ruleLoaded(RuleEvent event) {
        // new rule loaded
        updateWizardState();
    }

    public void ruleAdded(RuleEvent event) {
        // new rule loaded
        updateWizardState();
    }

    public void ruleRemoved(RuleEvent event) {
        // rule removed
        updateWizardState();
    }

    /**
     * Changes and impacts leave the view as it is.
     */
    public void ruleChanged(RuleEvent event) {
        // rule changed

    }

    public void ruleImpact(RuleEvent event) {
        // rule impact

    }

    protected void updateWizardState() {
        // A null table model means initialize() has not run; it is handled like a table with no
        // rows.
        if ((m_tableModel == null) || (m_tableModel.getRowCount() <= 0)) {
            ((java.awt.CardLayout) getCardPanel().getLayout()).last(getCardPanel());
            // With no problems the done card shows and the wizard button keeps the visibility
            // chosen in initialize() but is disabled.
            getWizardButton().setVisible(wizardVisible);
            getWizardButton().setEnabled(false);
        }
        else {
            ((java.awt.CardLayout) getCardPanel().getLayout()).first(getCardPanel());
            // Example: 0 errors, 2 problems with an action and 1 warning sum to 3, so the button
            // is enabled; it is disabled only when all three counts are 0.
            int numDialogErrors = m_tableModel.getProblemsWithAction().size();
            int numErrors = m_tableModel.countErrors();
            int numWarnings = m_tableModel.countWarnings();

            getWizardButton().setVisible(wizardVisible);
            getWizardButton().setEnabled((numErrors + numDialogErrors + numWarnings) > 0);
            // Queued on the event thread, so it runs after the events already pending, such as
            // those from the card switch.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    // makes sure the scroll pane is scrolled to the top
                    getTableScrollPane().getVerticalScrollBar().setValue(0);
                }
            });
        }
    }

    /**
     * Public and lazy, so initialize() and getButtonPanel() share one instance.
     */
    public HelpButton getHelpPanel() {
        if (helpPanel == null) {
            helpPanel = new HelpButton();
        }
        return helpPanel;
    }

    /**
     * Updates the window that holds the problem dialog; the three type checks are independent, so
     * a parent of several of these types gets each update.
     */
    private void updateParentDialog() {
        Container parent = getDialog().getParent();
        if (parent instanceof PrintDialog) {
            ((PrintDialog) parent).updateState();
        }
        if (parent instanceof FormsProgressDialog) {
            PromptPanel promptYNPanel = ((FormsProgressDialog) parent).getPromptPanel();
            if (promptYNPanel != null) {
                // The prompt panel gets the rule model only when the progress dialog has one.
                promptYNPanel.setRuleModel(
                        ruleModel);
            }
        }
        if (parent instanceof FormsDialog) {
            ((FormsDialog) parent).setContent(ruleModel);
        }
    }

}
