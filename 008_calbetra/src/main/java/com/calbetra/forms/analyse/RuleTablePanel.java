/*
 * Shows the rules of a FormsDocument in a RuleTable inside a card layout and switches to a 'done'
 * label when the rule model has no rows. setModel picks the table model from the document type's
 * RulesManager: an AnalyseTableModel when the manager has a root, otherwise a RuleTableModel,
 * which also turns the wizard off. It also reads registry strings for the correction assistant and
 * the manual. The buttons send UPDATE, STARTPROBLEMWIZARD and CANCEL to executeCommand, and with
 * the assistant on, table rows send OPENDIALOG to open the dialog behind a rule. setParameters
 * must come before setModel, because setModel applies the filters and sets up the help button from
 * whatever setParameters has already stored.
 */
package com.calbetra.forms.analyse;

import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.PdfViewerButton;
import com.calbetra.util.Log;
import com.calbetra.model.ModelContext;
import com.calbetra.descriptor.FieldDescriptor;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.wizard.WizardListener;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Panel listing the broken rules of a document, with buttons to check again,
 * start the correction wizard and close.
 */
public class RuleTablePanel extends IFPanel {

    private static final long serialVersionUID = -4076527861734311544L;
    /**
     * Stays null until setModel runs; until then refreshRules shows the 'done' card.
     */
    private IFTableModel ruleModel;
    private JButton checkButton = null;
    private JPanel buttonPanel = null;
    private RuleTable ruleTable = null;
    private JScrollPane tableScroller = null;
    private com.calbetra.swing.IFButton closeButton = null;

    private javax.swing.JLabel doneLabel = null;

    private javax.swing.JPanel noRulesPanel = null;

    private javax.swing.JPanel switcher = null;

    private com.calbetra.swing.IFButton wizardButton = null;

    /**
     * Starts true and is only ever set to false in setModel, so once the wizard is turned off for
     * this panel it stays off across refreshes.
     */
    private boolean wizardEnabled = true;

    private com.calbetra.swing.IFButton helpPanel = null;

    /**
     * Holds the filters passed to the AnalyseTableModel, the two PDF help keys and an optional
     * "activeWindow" WizardListener; it may be null.
     */
    private Hashtable parameters;

    public RuleTablePanel() {
        super();
        initialize();
    }

    /**
     * Row 0 of the button panel has check in column 0, the help button in column 1 (added later by
     * createHelpPanel), wizard in column 2 and close in column 3.
     */
    private javax.swing.JPanel getButtonPanel() {
        if (buttonPanel == null) {
            GridBagConstraints helpConstraints = new GridBagConstraints();
            buttonPanel = new javax.swing.JPanel();
            buttonPanel.setName("ButtonPanel");
            buttonPanel.setLayout(new GridBagLayout());

            GridBagConstraints updateConstraint = new GridBagConstraints();
            updateConstraint.gridx = 0;
            updateConstraint.gridy = 0;
            updateConstraint.insets = new java.awt.Insets(4, 0, 0, 0);

            GridBagConstraints closeConstraint = new GridBagConstraints();
            closeConstraint.gridx = 3;
            closeConstraint.gridy = 0;
            closeConstraint.insets = new java.awt.Insets(4, 4, 0, 0);

            updateConstraint.weightx = 1.0; // The other elements make sure that the button is right aligned
            updateConstraint.anchor = GridBagConstraints.WEST;
            helpConstraints.gridx = 2;
            helpConstraints.gridy = 0;
            helpConstraints.insets = new java.awt.Insets(4, 4, 0, 0);

            // The wizard button is placed with helpConstraints, in column 2, which leaves column 1
            // free for the help button.
            buttonPanel.add(getWizardButton(), helpConstraints);
            buttonPanel.add(getCheckButton(), updateConstraint);
            buttonPanel.add(getCloseButton(), closeConstraint);

        }
        return buttonPanel;
    }

    /**
     * helpName is a required PDF filename
     * helpTarget is an optional Named Destination
     * if helpName is not specified then use the legacy display mechanism
     */
    protected void createHelpPanel(Object helpName, Object helpTarget) {
        // With a helpName, builds a PdfViewerButton from helpName.toString() and, if given,
        // helpTarget.toString(); otherwise builds a FormsManualButton. The button is added at
        // column 1 of the button panel and stored in helpPanel.
        GridBagConstraints constraints;

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
		
		if (helpName != null) {
	        PdfViewerButton pdfButton = new PdfViewerButton();
	        helpPanel = pdfButton;
	        pdfButton.setPdfFileName(helpName.toString());
	        if (helpTarget != null) {
	        	pdfButton.setNamedDestination(helpTarget.toString());
	        }
	        
		}else {
			helpPanel = new FormsManualButton();				 
		}	                 
        getButtonPanel().add(helpPanel, constraints);
    }

    /**
    * Return the CheckButton property value.
    * @return javax.swing.JButton
    */
    private javax.swing.JButton getCheckButton() {
        if (checkButton == null) {
            checkButton = new javax.swing.JButton();
            checkButton.setName("CheckButton");
            checkButton.setToolTipText(com.calbetra.resource.FormsMessages.getString("rules.check.tooltip"));
            checkButton.setText(com.calbetra.resource.FormsMessages.getString("rules.check"));
            checkButton.setDefaultCapable(false);
            // "UPDATE" is the command executeCommand answers with refreshRules.
            checkButton.setActionCommand("UPDATE");
        }
        return checkButton;
    }
    /**
    * Return the CloseButton property value.
    * @return com.calbetra.swing.IFButton
    */
    private com.calbetra.swing.IFButton getCloseButton() {
        if (closeButton == null) {
            closeButton = new com.calbetra.swing.IFButton();
            closeButton.setName("CloseButton");
            closeButton.setText(com.calbetra.resource.FormsMessages.getString("rules.close"));
            closeButton.setDefaultCapable(false);
            // "CANCEL" goes to the superclass first, and executeCommand then notifies any
            // "activeWindow" listener.
            closeButton.setActionCommand("CANCEL");
        }
        return closeButton;
    }

    /**
     * Return the WizardButton property value.
     * @return com.calbetra.swing.IFButton
     */
    private com.calbetra.swing.IFButton getWizardButton() {
        if (wizardButton == null) {
            wizardButton = new com.calbetra.swing.IFButton();
            // "STARTPROBLEMWIZARD" closes the parent dialog and opens the ProblemWizard in
            // executeCommand.
            wizardButton.setActionCommand("STARTPROBLEMWIZARD");
            wizardButton.setText(com.calbetra.resource.FormsMessages.getString("rules.wizard"));
        }
        return wizardButton;
    }

    /**
     * Return the JLabel1 property value.
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getDoneLabel() {
        if (doneLabel == null) {
            doneLabel = new javax.swing.JLabel();
            doneLabel.setName("JLabel1");
            doneLabel.setText(com.calbetra.resource.FormsMessages.getString("rules.done"));
        }
        return doneLabel;
    }

    /**
     * Return the NoRulesPanel property value.
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getNoRulesPanel() {
        java.awt.GridBagConstraints constraints;
        if (noRulesPanel == null) {
            noRulesPanel = new javax.swing.JPanel();
            noRulesPanel.setName("NoRulesBrokenPanel");
            noRulesPanel.setLayout(new java.awt.GridBagLayout());

            constraints = new java.awt.GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 1;
            constraints.insets = new java.awt.Insets(4, 4, 4, 4);
            getNoRulesPanel().add(getDoneLabel(), constraints);
        }
        return noRulesPanel;
    }

    /**
     * Return the Switcher property value.
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getSwitcher() {
        if (switcher == null) {
            switcher = new javax.swing.JPanel();
            switcher.setName("Switcher");
            switcher.setLayout(new java.awt.CardLayout());
            // Cards are added in the order table, then 'done' panel, and refreshRules picks them
            // with first and last, so this order decides which card each case shows.
            getSwitcher().add(getTableScroller(), getTableScroller().getName());
            getSwitcher().add(getNoRulesPanel(), getNoRulesPanel().getName());
        }
        return switcher;
    }

    /**
     * Return the Table property value.
     * @return RuleTable
     */
    private RuleTable getRuleTable() {
        if (ruleTable == null) {
            ruleTable = new com.calbetra.forms.analyse.RuleTable();
            ruleTable.setName("Table");
            ruleTable.setLocation(0, 0);
        }
        return ruleTable;
    }

    /**
     * Return the TableScroller property value.
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getTableScroller() {
        if (tableScroller == null) {
            tableScroller = new javax.swing.JScrollPane();
            tableScroller.setName("TableScroller");
            // The vertical scrollbar is always shown and no horizontal scrollbar is ever shown.
            tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScroller.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            getTableScroller().setViewportView(getRuleTable());
        }
        return tableScroller;
    }

    /**
     * Handles the commands of the buttons and of the rule table.
     * @param rs java.awt.Component
     * @param Command java.lang.String
     * @param e java.lang.Object
     */
    @Override
    public void executeCommand(Component rs, String Command, Object e) {
        if (Command.equals("UPDATE")) {
            refreshRules();
        } else if (Command.equals("STARTPROBLEMWIZARD")) {
            // The parent dialog is disposed before the wizard is built, so the wizard opens in its
            // place.
            getParentDialog().dispose();

            ProblemWizard wizard;

            // Assumes the table holds an AnalyseTableModel, which setModel installs only when the
            // RulesManager has a root; with a RuleTableModel the wizard button is hidden.
            AnalyseTableModel model = (AnalyseTableModel) getRuleTable().getModel();
            wizard = new ProblemWizard((IFFrame) getParentFrame(), model.getVisibleRows(), this.model);
            // The table model receives wizard events only when it has observers of its own; the
            // active window, when given, is always added.
            if (model.hasObservers()) {
                wizard.addWizardListener(model);
            }
            if (parameters != null && parameters.containsKey("activeWindow")) {
                wizard.addWizardListener((WizardListener) parameters.get("activeWindow"));
            }
            // The class the wizard goes to when finished is read from the document's
            // "problems.finished" config option.
            wizard.setGotoClassName(((com.calbetra.forms.model.FormsDocument) this.model).getConfig().getOption("problems.finished"));
            wizard.restart();
        } else if (Command.equals("OPENDIALOG")) {
            AnalyseTableModel model = getRuleTable().getModel() instanceof AnalyseTableModel ? (AnalyseTableModel) getRuleTable().getModel() : null;
            // For OPENDIALOG the event object is the Integer row index sent by the rule table.
            int rowIndex = ((Integer) e).intValue();
            if (model == null || rowIndex < 0) {
                Log.log(32, "NewRuleModel was null or RowIndex below 0");
                return;
            }
            TooltipSpec spec = model.getRow(rowIndex);
            com.calbetra.descriptor.Descriptor descriptor;

            String definingId = spec.getKey();

            // A negative column count marks a simple rule whose key is looked up as a field; any
            // other count marks a column rule, looked up as a column, whose table index becomes
            // the spec's default index.
            if (spec.getColumnCount() < 0) {
                // simple rule
                descriptor = getModel().getUndoManager().findField(definingId);
                if (descriptor == null) {
                    Log.log(32, "No FieldDescriptor found for id " + definingId + " in NameRepository!");
                    return;
                }
            } else {
                // column rule
                descriptor = getModel().getUndoManager().findColumn(definingId);
                if (descriptor == null) {
                    Log.log(32, "No Column Descriptor found for id " + definingId + " in NameRepository!");
                    return;
                }
                spec.setDefaultIndex(descriptor.getTable().getIndex());
            }

            String className = descriptor.getMask() != null ? descriptor.getMask().getClassName() : null;
            // A missing mask or a null or empty class name opens no dialog and only logs.
            if (className != null && className.length() != 0) {
                IFDialog dialog = DialogAction.createDialogByName(className, getParentFrame());
                Hashtable paramsTable = descriptor.getMask().getParameters();
                // The dialog gets the spec's order and column count, then the mask parameters if
                // any, then the document model, and only then marks the component and is shown.
                dialog.setShadowIndex(spec.getOrder());
                dialog.onIndexChanged(spec.getColumnCount());
                if (paramsTable != null) {
                    dialog.applyParameters(paramsTable);
                }
                dialog.setModel2(getModel());

                dialog.markComponent(spec);
                dialog.setVisible(true);
                // The table model is refreshed after setVisible returns, and only when it has
                // observers.
                if (model.hasObservers()) {
                    model.refresh();
                }
            } else {
                String msg =
                    "No class name found in NameRepository for mask containing id " + definingId;
                Log.log(32, msg);
            }
        } else if ("CANCEL".equals(Command)) {
            // The superclass handles the close first; the listener is then sent a state of
            // Integer.MAX_VALUE.
            super.executeCommand(rs, Command, e);
            // notify the active window that this panel was closed
            if (parameters != null && parameters.containsKey("activeWindow")) {
                ((WizardListener) parameters.get("activeWindow")).stateChanged(new com.calbetra.wizard.StateChangeEvent(this, Integer.MAX_VALUE));
            }
        } else {
            super.executeCommand(rs, Command, e);
        }
    }

    /**
     * Builds the layout and registers the button listeners.
     */
    private void initialize() {

        // The switcher sits in row 0 with both weights 1.0, so it takes all extra space; the
        // button panel sits below and is only stretched sideways.
        setName("RuleTablePanel");
        setLayout(new GridBagLayout());
        setSize(530, 422);

        GridBagConstraints gridBagConstraints;

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(getButtonPanel(), gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(getSwitcher(), gridBagConstraints);

        // The panel itself listens to all three buttons, so their action commands arrive at this
        // panel.
        getCheckButton().addActionListener(this);
        getCloseButton().addActionListener(this);
        getWizardButton().addActionListener(this);

        // A "rules.wizard.text" document setting, when present, replaces the default wizard button
        // text.
        String docText = DocumentApplication.getDocumentSetting("rules.wizard.text");
        if (docText != null) {
            getWizardButton().setText(docText);
        }

    }

    /**
     * Binds the panel to a document and builds the matching rule model.
     * @param aModel com.calbetra.model.ModelContext - must be a FormsDocument
     */
    @Override
    public void setModel(ModelContext aModel) {
        // super.setModel runs first so getModel() and the model field refer to the new document in
        // the code below and in executeCommand; a model that is not a FormsDocument fails the
        // cast.
        super.setModel(aModel);
        com.calbetra.forms.model.FormsDocument doc = (com.calbetra.forms.model.FormsDocument) aModel;

        String wizardOn =
            com.calbetra.forms.model.FormsDocumentRegistry.getInstance().getDocumentString(
                doc.getDocType(),
                "correction.assistant");

        // Only the exact string "yes" turns the assistant on; null or any other value turns the
        // wizard off. getRootPane() is dereferenced in both branches, so the panel must already be
        // inside a window, as RuleTableFrame arranges by setting it as the content pane before
        // setCommandHandler.
        if ("yes".equals(wizardOn)) {
            getRuleTable().setRowActionId("OPENDIALOG");
            getRootPane().setDefaultButton(getWizardButton());
        } else {
            wizardEnabled = false;
            getWizardButton().setVisible(false);
            getCheckButton().setDefaultCapable(true);
            getRootPane().setDefaultButton(getCheckButton());
        }

        String docType = ((com.calbetra.forms.model.FormsDocument) aModel).getDocType();
        RulesManager manager =
            com.calbetra.forms.model.FormsDocumentRegistry.getInstance().getRulesManager(docType);
        // With a root, the AnalyseTableModel gets the stored parameters as filters; without one,
        // the RuleTableModel path hides the wizard even when the assistant setting is "yes".
        if (manager.hasRoot()) {
            ruleModel = new AnalyseTableModel((com.calbetra.forms.model.FormsDocument) aModel, manager);
            ((AnalyseTableModel) ruleModel).setFilters(parameters);
        } else {
            ruleModel = new RuleTableModel((com.calbetra.forms.model.FormsDocument) aModel, manager);
            wizardEnabled = false;
            getWizardButton().setVisible(false);
        }
        // Rows are compact only with an AnalyseTableModel, and the form column shows when the
        // registry marks it visible for this document type.
        getRuleTable().setCompactRows(manager.hasRoot());
        getRuleTable().setShowDetails(com.calbetra.forms.model.FormsDocumentRegistry.getInstance().isFormColumnVisible(docType));

        getRuleTable().setModel3(ruleModel);
        // Refreshing right after the model is set brings the card and the wizard button in line
        // with the new rules.
        refreshRules();

        String manual =
            com.calbetra.forms.model.FormsDocumentRegistry.getInstance().getDocumentString(
                doc.getDocType(),
                "rules.manual");
        // A missing "rules.manual" string hides the help button and clears its text; otherwise the
        // string becomes its help text.
        if (manual == null) {
            getHelpPanel().setVisible(false);
            getHelpPanel().setHelpText("");
        } else {
            getHelpPanel().setVisible(true);
            getHelpPanel().setHelpText(manual);
        }
    }

    public JButton getRuleWizardButton() {
        return getWizardButton();
    }

    /**
     * Reloads the rule model and switches between the table and the 'done' panel.
     */
    public void refreshRules() {
        // the rule model needs to reload data from the repository
        if (ruleModel instanceof RuleTableModel) {
            ((RuleTableModel) ruleModel).reload();
        } else if (ruleModel instanceof AnalyseTableModel) {
            ((AnalyseTableModel) ruleModel).reload();
        }

        // These settings are read again on every refresh, and each counts only when it is exactly
        // "yes".
        boolean hideWizard =
            "yes".equals(DocumentApplication.getDocumentSetting("rules.wizard.hide"));
        boolean isSensitive =
            "yes".equals(DocumentApplication.getDocumentSetting("rules.wizard.sensitive"));
        boolean isExtraSens =
            "yes".equals(DocumentApplication.getDocumentSetting("rules.wizard.extrasensitive"));

        // With rows present the table card is shown. In sensitive mode the wizard is enabled only
        // if errors plus warnings is above 0: for example 0 errors and 0 warnings gives count 0,
        // so the button is disabled and, when "rules.wizard.hide" is "yes", also hidden. The count
        // starts at 1, so a model of neither type keeps the wizard enabled, and the
        // extra-sensitive flag only changes the filtered counts of an AnalyseTableModel.
        if (ruleModel != null && ruleModel.getRowCount() > 0) {
            CardLayout layout = (CardLayout) getSwitcher().getLayout();
            layout.first(getSwitcher());

            boolean isEnabled = true;
            if (isSensitive) {
                int count = 1;
                if (ruleModel instanceof RuleTableModel) {
                    count =
                        ((RuleTableModel) ruleModel).countErrors() + ((RuleTableModel) ruleModel).countWarnings();
                } else if (ruleModel instanceof AnalyseTableModel) {
                    count =
                        ((AnalyseTableModel) ruleModel).countErrorsFiltered(isExtraSens)
                            + ((AnalyseTableModel) ruleModel).countWarningsFiltered(isExtraSens);
                }

                isEnabled = count > 0;
            }

            // When wizardEnabled is false the button stays hidden in every branch.
            if (isEnabled) {
                getWizardButton().setVisible(wizardEnabled);
                getWizardButton().setEnabled(true);
            } else {
                getWizardButton().setVisible(!hideWizard && wizardEnabled);
                getWizardButton().setEnabled(false);
            }
            // The scroll reset is queued with invokeLater, so it runs on the event dispatch thread
            // after events already queued.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    getTableScroller().getVerticalScrollBar().setValue(0);
                }
            });
        } else {
            // An empty or missing model shows the 'done' card and always disables the wizard; the
            // button stays visible unless hiding is requested or the wizard is off.
            CardLayout layout = (CardLayout) getSwitcher().getLayout();
            layout.last(getSwitcher());
            getWizardButton().setVisible(!hideWizard && wizardEnabled);
            getWizardButton().setEnabled(false);
        }
    }

    /**
     * Creates a FormsManualButton without adding it to the button panel when createHelpPanel has
     * not run yet.
     */
    private com.calbetra.swing.IFButton getHelpPanel() {
        if (helpPanel == null) {
            helpPanel = new com.calbetra.forms.swing.FormsManualButton();
        }
        return helpPanel;
    }

    /**
     * A null table gives the manual button; otherwise a missing PDF file key also gives the manual
     * button, and a missing target leaves the PDF button without a named destination.
     */
    public void setParameters(Hashtable params) {
        parameters = params;
        if (parameters == null) {
            createHelpPanel(null, null);
        } else {
            createHelpPanel(parameters.get("PARAM_RULE_PDF_HELP_FILE"), parameters.get("PARAM_RULE_PDF_HELP_TARGET"));
        }
    }

}
