/*
 * Shows the result of a rule check for one form document as a table. A card layout switches
 * between that table and a "done" label. setModel3 must run first: it picks an AnalysisTableModel
 * when the doc type's rules manager has a rule set, or a RuleTableModel2 otherwise. It also sets
 * up the wizard button and default button from document properties and then calls refreshRules.
 * refreshRules reloads the model, picks the visible card and sets the wizard button's visibility
 * and enabled state from application properties. dispatchCommand handles the check button
 * (UPDATE), the wizard button (STARTPROBLEMWIZARD) and row activation (OPENDIALOG, which opens the
 * properties dialog for the field behind a row).
 */
package com.calbetra.forms.analyse;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.cells.CellMark;
import com.calbetra.common.Log;
import com.calbetra.forms.actions.DialogAction;
import com.calbetra.forms.model.DocumentRegistry;
import com.calbetra.forms.model.FormDocument;
import com.calbetra.forms.model.FormsApplication;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.template.Descriptor;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The panel shows a table listing all incorrect places within the DOM.
 */

public class RuleTablePanel extends IFPanel {

	/**
	 * Null until setModel3 runs; refreshRules then finds no rows and shows the "done" card.
	 */
	private IFTableModel ruleModel;
	private JButton checkButton = null;
	private JPanel buttonPanel = null;
	private RuleTable ruleTable = null;
	private JScrollPane tableScroller = null;
	private IFButton closeButton = null;
	private JLabel doneLabel = null;
	private JPanel noRulesPanel = null;
	private JPanel switcherPanel = null;
	private IFButton wizardButton = null;
	/**
	 * Cleared in setModel3 when the document has no correction assistant or no rule set. Nothing
	 * sets it back to true, so from then on the wizard button stays hidden for this panel.
	 */
	private boolean wizardEnabled = true;
    private FormsManualButton manualPanel = null;
	/**
	 * This is the default constructor
	 */
	public RuleTablePanel() {
		super();
		initComponents();
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		// The check button sits in column 0 with weightx 1 and a west anchor, so it takes the
		// spare width. That pushes the manual button (column 1), the wizard (column 2) and close
		// (column 3) to the right edge.
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 1;
			gridBagConstraints23.gridy = 0;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			buttonPanel = new JPanel();
			buttonPanel.setName("ButtonPanel");
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;				
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new java.awt.Insets(4,0,0,0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new java.awt.Insets(4,4,0,0);
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new java.awt.Insets(4,4,0,0);
			buttonPanel.add(getWizardButton(), gridBagConstraints11);
			buttonPanel.add(getCheckButton(), gridBagConstraints3);
			buttonPanel.add(getCloseButton(), gridBagConstraints4);
            buttonPanel.add(getManualPanel(), gridBagConstraints23);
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
			checkButton = new JButton();
			checkButton.setName("CheckButton");
			checkButton.setToolTipText(FormsBundle.getText("rules.check.tooltip"));
			checkButton.setText(FormsBundle.getText("rules.check"));
			checkButton.setDefaultCapable(false);
			checkButton.setActionCommand("UPDATE");
		}
		return checkButton;
	}


	/**
	 * This method initializes closeButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new IFButton();
			closeButton.setName("CloseButton");
			closeButton.setText(FormsBundle.getText("rules.close"));
			closeButton.setDefaultCapable(false);
			closeButton.setActionCommand("CANCEL");
		}
		return closeButton;
	}

	/**
	 * This method initializes wizardButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getWizardButton() {
		if (wizardButton == null) {
			wizardButton = new IFButton();
			wizardButton.setActionCommand("STARTPROBLEMWIZARD");
			wizardButton.setText(FormsBundle.getText("rules.wizard"));
		}
		return wizardButton;
	}

	private JLabel getDoneLabel() {
		if (doneLabel == null) {
			doneLabel = new JLabel();
			doneLabel.setName("JLabel1");
			doneLabel.setText(FormsBundle.getText("rules.done"));
		}
		return doneLabel;
	}

	private JPanel getNoRulesPanel() {
		if (noRulesPanel == null) {
			noRulesPanel = new JPanel();
			noRulesPanel.setName("NoRulesBrokenPanel");
			noRulesPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.insets = new java.awt.Insets(4,4,4,4);
			// This nested getter call returns the panel assigned just above, because the field is
			// no longer null.
			getNoRulesPanel().add(getDoneLabel(), gridBagConstraints10);
		}
		return noRulesPanel;
	}

	/**
	 * This method initializes switcherPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSwitcherPanel() {
		if (switcherPanel == null) {
			switcherPanel = new JPanel();
			switcherPanel.setName("Switcher");
			switcherPanel.setLayout(new CardLayout());
			// The table scroller is added first and the "done" panel last, each under its
			// component name. refreshRules depends on this order when it calls first() and last().
			getSwitcherPanel().add(getTableScroller(), getTableScroller().getName());
			getSwitcherPanel().add(getNoRulesPanel(), getNoRulesPanel().getName());
		}
		return switcherPanel;
	}

	/**
	 * This method initializes ruleTable	
	 * 	
	 * @return RuleTable	
	 */
	private RuleTable getRuleTable() {
		if (ruleTable == null) {
			ruleTable = new RuleTable();
			ruleTable.setName("Table");			
			ruleTable.setLocation(0,0);
		}
		return ruleTable;
	}

	/**
	 * This method initializes tableScroller	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScroller.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// The recursive getter call returns the scroller that was just assigned, so it does
			// not loop.
			getTableScroller().setViewportView(getRuleTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes this	
	 * 	
	 */
	private void initComponents() {
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		this.setName("RuleTablePanel");
		this.setLayout(new GridBagLayout());
		this.setSize(530, 422);
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		// The buttons go in row 1 and fill only horizontally. The switcher in row 0 gets all spare
		// space through its weights.
		this.add(getButtonPanel(), gridBagConstraints1);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0D;
		this.add(getSwitcherPanel(), gridBagConstraints1);
		// The panel listens to its own buttons. Their action commands are the strings
		// dispatchCommand compares against; CANCEL has no branch there and goes to the superclass.
		getCheckButton().addActionListener(this);
		getCloseButton().addActionListener(this);
		getWizardButton().addActionListener(this);
		// The application property replaces the bundle text only when it is set.
		String wizButtonTxt = FormsApplication.getProperty("rules.wizard.text");
		if (wizButtonTxt != null) {
			getWizardButton().setText(wizButtonTxt);
		}
	}

	

	/**
	 * Executes the events for the components.
	 */
	public void dispatchCommand(Component source, String cmdString, Object parameter) {
		if (cmdString.equals("UPDATE")) {
			refreshRules();
		} else if (cmdString.equals("STARTPROBLEMWIZARD")) {
			// The parent dialog is disposed before the wizard opens. The cast to
			// AnalysisTableModel holds because setModel3 hides the wizard button when it installs
			// a RuleTableModel2.
			getParentDialog().dispose();
            ProblemWizard wiz = new ProblemWizard((IFFrame)getParentFrame(), ((AnalysisTableModel)(getRuleTable().getModel())).getNonBlankRows(), model);
            wiz.setPendingClassName (((FormDocument)model).getSettings().getString ("problems.finished"));
            wiz.previous();
		} else if (cmdString.equals("OPENDIALOG")) {
			// open corresponding dialog in a new properties dialog
			
			AnalysisTableModel newRuleModel = (getRuleTable().getModel() instanceof AnalysisTableModel) ? (AnalysisTableModel)getRuleTable().getModel() : null;
			// The parameter must be an Integer row index. A negative index, or a table model that
			// is not an AnalysisTableModel, is logged at level 32 and ignored.
			int rowIndex = ((Integer)(parameter)).intValue();
			if (newRuleModel == null || rowIndex < 0 ) {
				Log.log(32, "NewRuleModel was null or RowIndex below 0");
				return;
			}
			CellMark fndRow = newRuleModel.getRow(rowIndex);
			IFDialog properties = null;
			Descriptor firstField = null;
            Descriptor tableField = null;
            Descriptor fieldDesc = null;
			// A row index of zero or more means the id names a table column. In that case the cell
			// mark also gets the table's id before the dialog opens.
			String firstID = fndRow.getFieldId(); 
            
            // A row index marks a table cell, otherwise the id is a simple field id
            if (fndRow.getRowIndex() >= 0) {
                // We have a table block:
                // search in column repository for the corresponding descriptor
                tableField = getModel3().getNameRepository().getColumnDescriptor(firstID);
                // Each failed lookup logs at level 32 and returns, so no dialog opens.
                if (tableField == null) {
                    Log.log(32, "No Column Descriptor found for id "+firstID+ " in NameRepository!");
                    return;
                }
                fieldDesc = tableField;
                
                ((CellMark)fndRow).setTableId(tableField.getTable().getId());
                
                
            } else {
                // We have an id block
                // search in dictionary repository for the corresponding descriptor
                firstField = getModel3().getNameRepository().getFieldDescriptor(firstID);
                if (firstField == null) {
                    Log.log(32, "No FieldDescriptor found for id "+firstID+ " in NameRepository!");
                    return;
                }
                fieldDesc = firstField;
                
            }
			
			
			// Both branches end with fieldDesc set. The dialog class comes from the descriptor's
			// mask, and a null or empty name stops here.
			String className = fieldDesc.getMask().getClassName();
			if (className == null || className.length() == 0) {
				Log.log(32, "No class name found in NameRepository for mask containing id "+firstID);
				return;
			}

			// The dialog gets the row's model mode and row index first, then the mask parameters
			// (only when there are any) and the model. After that it marks the row's component and
			// is shown.
			properties = DialogAction.createDialog(className, getParentFrame());
            
            
            Hashtable table = fieldDesc.getMask().getParameters();
            properties.setModelMode(fndRow.getModelMode());
            properties.onModelFlag(fndRow.getRowIndex());
            if (table != null) properties.applyParameters(table);
                        
			properties.setModel4(getModel3());
            
			properties.markComponent(fndRow);
			properties.setVisible(true);

			
		} else super.dispatchCommand(source, cmdString, parameter);
	}


	public void setModel3(IFModel model) {
		super.setModel3(model);
		
		FormDocument formDoc = (FormDocument)model;
		// Only the exact value "yes" turns on the correction assistant. A missing or different
		// value takes the else branch.
		boolean formHasCorrectionAssistant = "yes".equals(DocumentRegistry.getInstance().getDocumentProperty(formDoc.getDoctype(), "correction.assistant"));
		
		if (formHasCorrectionAssistant) {
			getRuleTable().setRowActionCommand("OPENDIALOG");
			// getRootPane() is dereferenced in both branches, so the panel must already sit inside
			// a root pane when setModel3 runs.
			getRootPane().setDefaultButton(getWizardButton());						
		}
		else {			
			wizardEnabled = false;
			getWizardButton().setVisible(false);
			getCheckButton().setDefaultCapable(true);
			getRootPane().setDefaultButton(getCheckButton());
		}
		
		RuleAnalyser manager = DocumentRegistry.getInstance().getRulesManager(((FormDocument)model).getDoctype());
		// A rule set gives the multi-line analysis model. Without one, the plain RuleTableModel2
		// is used and the wizard is turned off for good.
		if (manager.hasRuleSet()) {
			ruleModel = new AnalysisTableModel ((FormDocument)model, manager);
		} else {
			ruleModel = new RuleTableModel2 ((FormDocument)model, manager);
			wizardEnabled = false;
			getWizardButton().setVisible (false);
		}
		getRuleTable().setMultiLine(manager.hasRuleSet());
		
		getRuleTable().setModel2(ruleModel);
		// refreshRules runs after the new model is installed, so the card and wizard state match
		// the fresh results.
		refreshRules();
        
        // With no "rules.manual" property the manual button is hidden and its text cleared;
        // otherwise it shows that text.
        String manualHelp = DocumentRegistry.getInstance().getDocumentProperty(formDoc.getDoctype(), "rules.manual");
        if (manualHelp == null) {
        	getManualPanel().setVisible(false);
        	getManualPanel().setManualText("");
        }
        else {
        	getManualPanel().setVisible(true);
        	getManualPanel().setManualText(manualHelp);
        }
        
	}
	
	public JButton getPublicWizardButton () {
		return getWizardButton();
	}

	public void refreshRules() {
		if (ruleModel instanceof RuleTableModel2) {
			((RuleTableModel2)ruleModel).reloadRules();
		} else if (ruleModel instanceof AnalysisTableModel) {
			((AnalysisTableModel)ruleModel).reloadRows();
		}
		// Both application properties count only when they are exactly "yes". "hide" applies only
		// while the wizard button is inactive, and "sensitive" ties that button to the error and
		// warning counts.
		boolean hideWizardBecauseOfPropertyResourceBundle = "yes".equals (FormsApplication.getProperty("rules.wizard.hide"));
		boolean wizardIsSensative = "yes".equals (FormsApplication.getProperty("rules.wizard.sensitive"));
		
		// Any rows show the table card; no rows, or no model yet, show the "done" card.
		if ((ruleModel != null) && (ruleModel.getRowCount() > 0)) {
			((CardLayout)getSwitcherPanel().getLayout()).first(getSwitcherPanel());
			
			boolean wizardIsActive = true;
			// When sensitive, the wizard counts as active only if errors plus warnings are above
			// zero. For example, rows with 0 errors and 0 warnings leave it inactive even though
			// the table is not empty.
			if (wizardIsSensative) {
				if (ruleModel instanceof RuleTableModel2) {
					wizardIsActive = (((RuleTableModel2)ruleModel).countErrors() + ((RuleTableModel2)ruleModel).countWarnings() > 0);
				} else if (ruleModel instanceof AnalysisTableModel) {
					wizardIsActive = (((AnalysisTableModel)ruleModel).countErrors() + ((AnalysisTableModel)ruleModel).countWarnings() > 0);
				}			
			}
			
			if (wizardIsActive) {
				getWizardButton().setVisible (wizardEnabled);
				getWizardButton().setEnabled(true);
			} else {
				// An inactive wizard is disabled, and it stays visible unless the hide property is
				// "yes" or the wizard is turned off. With hide unset and wizardEnabled true, the
				// button shows greyed out.
				getWizardButton().setVisible (!hideWizardBecauseOfPropertyResourceBundle && wizardEnabled);
				getWizardButton().setEnabled(false);
			}

			// The scroll to the top is queued with invokeLater, so it runs after the events
			// already waiting in the event queue.
			SwingUtilities.invokeLater(new Runnable () {
				public void run () {
					getTableScroller().getVerticalScrollBar().setValue(0);
				}
			});
		} else {
			((CardLayout)getSwitcherPanel().getLayout()).last(getSwitcherPanel());			
			// hide wizard button if it is disabled
			getWizardButton().setVisible(!hideWizardBecauseOfPropertyResourceBundle && wizardEnabled);
			// With no rows, the wizard is always disabled; its visibility follows the same rule as
			// the inactive case above.
			getWizardButton().setEnabled(false);
		}

	}

	/**
	 * This method initializes manualPanel
	 */
	private FormsManualButton getManualPanel() {
		// Created on first use; setModel3 later sets its visibility and text.
		if (manualPanel == null) {
            manualPanel = new FormsManualButton();
		}
		return manualPanel;
	}

}
