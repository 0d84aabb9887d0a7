/*
 * Shows the broken rules of a forms document in a table, with check, wizard, manual and close
 * buttons below, and swaps the table for a "done" label through a card layout when there are no
 * rows. The panel does nothing useful until setModel runs: it picks ProblemTableModel or
 * ListProblemTableModel by whether the form's rule set is extended, sets the default button and
 * wizard visibility, then calls refreshRules. Button clicks come back through dispatchCommand by
 * action command: UPDATE reloads, STARTPROBLEMWIZARD disposes the parent dialog and opens a
 * ProblemWizard, and OPENDIALOG opens the correction dialog for one problem row. The wizardVisible
 * flag links setModel and refreshRules.
 */
package com.calbetra.forms.analyse;

import com.calbetra.markers.Marker;
import com.calbetra.descriptor.BaseDescriptor;
import com.calbetra.font.ErrorLog;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.model.ApplicationContext;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentApplication;
import com.calbetra.forms.swing.IconButton;
import com.calbetra.model.IFModel;
import com.calbetra.i18n.Messages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTableModel;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The RuleTablePanel lists broken rules with the description of the error
 *  in a table and allows the user to open the corresponding dialog and correct it.
 **/
public class RuleTablePanel extends IFPanel {

	/**
	 * Created in setModel; while it is null, refreshRules reloads nothing and shows the no-rules
	 * card.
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
   * Starts true; setModel clears it when the correction assistant is off or the rule set is not
   * extended, and refreshRules shows the wizard button only while it is still true, so once
   * cleared the button stays hidden.
   */
  private boolean wizardVisible = true;
  
  /**
   * Created empty; setModel shows it and sets its manual only when the form property rules.manual
   * exists.
   */
  private IconButton manualPanel = null;

	public RuleTablePanel() {
		super();
		initComponents();
	}

	/**
	 * Built once, as one GridBag row: the check button at column 0 takes all extra width (weightx
	 * 1) and is anchored left, which pushes the manual button (column 1), wizard (column 2) and
	 * close button (column 3) together to the right.
	 */
	private javax.swing.JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			buttonPanel = new javax.swing.JPanel();
			buttonPanel.setName("ButtonPanel");
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(4, 0, 0, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(4, 4, 0, 0);
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new Insets(4, 4, 0, 0);

			buttonPanel.add(getWizardButton(), gridBagConstraints8);
			buttonPanel.add(getCheckButton(), gridBagConstraints4);
			buttonPanel.add(getCloseButton(), gridBagConstraints5);
			buttonPanel.add(getManualPanel(), gridBagConstraints10);
		}
		return buttonPanel;
	}

	/**
	 * Its UPDATE command makes dispatchCommand call refreshRules; it is not default-capable here,
	 * and setModel makes it the default button only when the correction assistant is off.
	 */
	private javax.swing.JButton getCheckButton() {
		if (checkButton == null) {
			checkButton = new javax.swing.JButton();
			checkButton.setName("CheckButton");
			checkButton.setToolTipText(
				Messages.getString(
					"rules.check.tooltip"));
			checkButton.setText(Messages.getString("rules.check"));
			checkButton.setDefaultCapable(false);
			checkButton.setActionCommand("UPDATE");
		}
		return checkButton;
	}

	/**
	 * CANCEL is not handled in this class, so dispatchCommand passes it on to the superclass.
	 */
	private IFButton getCloseButton() {
	
		if (closeButton == null) {
			closeButton = new IFButton();
			closeButton.setName("CloseButton");
			closeButton.setText(Messages.getString("rules.close"));
			closeButton.setDefaultCapable(false);
			closeButton.setActionCommand("CANCEL");
		}
		return closeButton;
	}

	/**
	 * The localized text set here is replaced in initComponents when the application property
	 * rules.wizard.text exists.
	 */
	private IFButton getWizardButton()
	{
		if (wizardButton == null) {
			wizardButton = new IFButton();
			wizardButton.setActionCommand("STARTPROBLEMWIZARD");
			wizardButton.setText(Messages.getString("rules.wizard"));
		}
		return wizardButton;
	}

	private javax.swing.JLabel getDoneLabel() {
		if (doneLabel == null) {
			doneLabel = new javax.swing.JLabel();
			doneLabel.setName("JLabel1");
			doneLabel.setText(
				Messages.getString(
					"rules.done"));
		}
		return doneLabel;
	}

	/**
	 * The label sits alone in the grid, so its cell coordinates only matter relative to each
	 * other; the panel's name is also its card key in the switcher.
	 */
	private javax.swing.JPanel getNoRulesPanel() {
		if (noRulesPanel == null) {
			noRulesPanel = new javax.swing.JPanel();
			noRulesPanel.setName("NoRulesBrokenPanel");
			noRulesPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 1;
			gridBagConstraints19.insets = new Insets(4, 4, 4, 4);
			getNoRulesPanel().add(getDoneLabel(), gridBagConstraints19);
		}
		return noRulesPanel;
	}

	/**
	 * Cards are keyed by component name; the table scroller is added first and the no-rules panel
	 * last, which is what refreshRules relies on when it calls first() and last() instead of using
	 * names.
	 */
	private javax.swing.JPanel getSwitcherPanel() {
		if (switcherPanel == null) {
			switcherPanel = new javax.swing.JPanel();
			switcherPanel.setName("Switcher");
			switcherPanel.setLayout(new CardLayout());
			getSwitcherPanel().add(
				getTableScroller(),
				getTableScroller().getName());
			getSwitcherPanel().add(
				getNoRulesPanel(),
				getNoRulesPanel().getName());
		}
		return switcherPanel;
	}

	private RuleTable getRuleTable() {
		if (ruleTable == null) {
			ruleTable = new RuleTable();
			ruleTable.setName("Table");
			ruleTable.setLocation(0, 0);
		}
		return ruleTable;
	}

	/**
	 * refreshRules resets the vertical scrollbar of this scroller to 0 after each non-empty
	 * reload.
	 */
	private javax.swing.JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new javax.swing.JScrollPane();
			tableScroller.setName("TableScroller");
			tableScroller.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			tableScroller.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			getTableScroller().setViewportView(getRuleTable());
		}
		return tableScroller;
	}

	/**
	 * The switcher at row 0 takes all extra space in both directions, and the button panel at row
	 * 1 only stretches horizontally. The panel itself listens to the three buttons, so their
	 * action commands arrive in dispatchCommand.
	 */
	private void initComponents() {
		setName("RuleTablePanel");

		setLayout(new GridBagLayout());
		setSize(530, 422);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		add(getButtonPanel(), gridBagConstraints);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0d;
		gridBagConstraints1.weighty = 1.0d;
		add(getSwitcherPanel(), gridBagConstraints1);
		getCheckButton().addActionListener(this);
		getCloseButton().addActionListener(this);
		getWizardButton().addActionListener(this);

		// The wizard text is only overridden when the property is set; null keeps the localized
		// text.
		String wizardTitle = FormsDocumentApplication.getProperty("rules.wizard.text");
		if (wizardTitle != null) {
			getWizardButton().setText(wizardTitle);
		}
	}

	/**
	 *  When open dialog is pressed, dispatchCommand is called with the command "OPENDIALOG" and the row number in a Integer as object
	 */
	 
	public void dispatchCommand(Component source, String command, Object object) {

		// Handles UPDATE, STARTPROBLEMWIZARD and OPENDIALOG here; every other command, including
		// CANCEL from the close button, goes to the superclass.
		if (command.equals("UPDATE"))
			refreshRules();
		else if(command.equals("STARTPROBLEMWIZARD")) {
			// The parent dialog is disposed before the wizard is built; the wizard gets the
			// problems with actions from the table's current model, and its default dialog name
			// from the document config key problems.finished.
			getParentDialog().dispose();
			final ProblemWizard tbs = new ProblemWizard((IFFrame)getParentFrame(), ((ProblemTableModel)getRuleTable().getTableModel()).getProblemsWithAction(),
																				model);
			final FormsDocument doc = (FormsDocument)model;
			tbs.setDefaultDialogName(doc.getConfig().getString("problems.finished"));

			tbs.showFirst();
		}
		else if (command.equals("OPENDIALOG")) {


			// For OPENDIALOG the object is the row index as an Integer; a missing model or a
			// negative index is logged at level 32 and nothing opens.
			ProblemTableModel ruleModel = (ProblemTableModel) getRuleTable().getTableModel();
			// index for selected rows at the moment
			int rowIndex = ((Integer) object).intValue();

			if (ruleModel == null || rowIndex < 0) {
				ErrorLog.log(32, "NewRuleModel was null or RowIndex below 0");
				return;
			}

			BaseDescriptor nodeDesc = null;

			Marker currentProblem = ruleModel.getProblem(rowIndex);
			Object persistentDataObject = null;
			String objectId = currentProblem.getId();

			// A negative marker row selects the field descriptor for the marker id; a row of 0 or
			// more selects the column descriptor, and its table id is written into the marker
			// because the dialog reads it back with getTableId below.
			if (currentProblem.getRow() < 0) {
				// Get the field descriptor from the name repository
				nodeDesc = this.getModel().getNameRepository().getFieldDescriptor(objectId);
				if (nodeDesc == null) {
					ErrorLog.log(32,
								new StringBuffer("No FieldDescriptor found for id ").append(objectId).append(" in NameRepository!").toString());
					return;
				}
			}
			else {
				// Get the column descriptor from the name repository
				nodeDesc = this.getModel().getNameRepository().getColumnDescriptor(objectId);
				if (nodeDesc == null) {
					ErrorLog.log(32,
								new StringBuffer("No Column Descriptor found for id ").append(objectId).append(" in NameRepository!").toString());
					return;
				}
				currentProblem.setTableId(nodeDesc.getTable().getId());
			}

			// Get the maskDesc from the corresponding field or column descriptor
			String maskDescName = nodeDesc.getMask().getClassName();
			// Without a mask class name no dialog class can be created, so the problem is logged
			// and nothing opens.
			if (maskDescName == null || maskDescName.length() == 0) {
				ErrorLog.log(32,
							new StringBuffer("No class name found in NameRepository for mask containing id ").append(objectId).toString());
				return;
			}

			// Create the dialog
			IFDialog dialog = DialogAction.createDialog(maskDescName, getParentFrame());

			// Table id and row come from the marker, mask parameters are applied only when
			// present, and setVisible comes last so every setting is in place when the dialog
			// shows.
			Hashtable desc = nodeDesc.getMask().getParameters();
			dialog.setTableId(currentProblem.getTableId());
			dialog.setRow(currentProblem.getRow());

			if (desc != null)
				dialog.setParameters(desc);
				
			dialog.setModel(getModel());
			dialog.setMarker(currentProblem);
			dialog.setVisible(true);			
		} else
			super.dispatchCommand(source, command, object);
	}

	/**
	 *  Sets up the rule model for the given document and shows the broken rules.
	 */
	public void setModel(IFModel model) {
		// The superclass call stores the model first, since getModel and the later steps depend on
		// it.
		super.setModel(model);

		FormsDocument doc = (FormsDocument)model;
		// Only the exact value "yes" turns the assistant on; null or any other text turns it off,
		// hides the wizard for good and makes the check button the default.
		String rulesEnabled = ApplicationContext.getInstance().getFormProperty(doc.getFormName(), "correction.assistant");

		if ("yes".equals(rulesEnabled)) {
			getRuleTable().setOpenCommand("OPENDIALOG");
			getRootPane().setDefaultButton(getWizardButton());
		}
		else {
			wizardVisible = false;
			getWizardButton().setVisible(false);
			getCheckButton().setDefaultCapable(true);
			getRootPane().setDefaultButton(getCheckButton());
		}

		// An extended rule set gets a ProblemTableModel; otherwise a ListProblemTableModel is used
		// and the wizard is hidden as well. The table learns the extended flag before it gets the
		// model, and refreshRules runs only after both are set.
		RuleSet decl = ApplicationContext.getInstance().getRuleSet(((FormsDocument)model).getFormName());
		if (decl.isExtended()) {
			ruleModel = new ProblemTableModel((FormsDocument)model, decl);
		} else {
			ruleModel = new ListProblemTableModel((FormsDocument)model, decl);
			wizardVisible = false;
			getWizardButton().setVisible(false);
		}
		getRuleTable().setExtended(decl.isExtended());
		getRuleTable().setTableModel(ruleModel);
		refreshRules();

		// A missing rules.manual property hides the manual button and clears its manual text.
		String manual = ApplicationContext.getInstance().getFormProperty(doc.getFormName(), "rules.manual");
		if (manual == null) {
			getManualPanel().setVisible(false);
			getManualPanel().setManual("");
		}
		else {
			getManualPanel().setVisible(true);
			getManualPanel().setManual(manual);
		}
	}

	/**
	 * Returns the same lazily created wizard button, so callers and this panel share one instance.
	 */
	public JButton getStartWizardButton()
	{
		return getWizardButton();
	}

	/**
	 * Rebuilds and shows the error list
	 */
	public void refreshRules() {
		
		// Reloads through the concrete model type; with no model yet neither branch runs.
		if(ruleModel instanceof ListProblemTableModel) {
			((ListProblemTableModel)ruleModel).reload();
		} else if(ruleModel instanceof ProblemTableModel) {
		
			((ProblemTableModel) ruleModel).reload();
		}
	
		// Both application properties count only when they equal "yes" exactly.
		boolean hideWizard = "yes".equals(FormsDocumentApplication.getProperty("rules.wizard.hide"));
		boolean wizardSens = "yes".equals(FormsDocumentApplication.getProperty("rules.wizard.sensitive"));

		if (ruleModel != null && ruleModel.getRowCount() > 0) {
			
			((CardLayout) getSwitcherPanel().getLayout()).first(getSwitcherPanel());
			
			// hasProblems stays true unless rules.wizard.sensitive is on; then errors plus
			// warnings are counted, so 3 rows with 0 errors and 0 warnings give problems 0, and
			// the wizard is disabled.
			boolean hasProblems = true;
			if (wizardSens) {
				int problems = 1;
				if(ruleModel instanceof ListProblemTableModel)
					problems = ((ListProblemTableModel)ruleModel).countErrors() +
										 ((ListProblemTableModel)ruleModel).countWarnings();
				else if(ruleModel instanceof ProblemTableModel) {
					problems = ((ProblemTableModel)ruleModel).countErrors()+((ProblemTableModel)ruleModel).countWarnings();
				}
				if (problems <= 0)
					hasProblems = false;
			}

			if (hasProblems) {
				getWizardButton().setVisible(wizardVisible);
				getWizardButton().setEnabled(true);
			}
			else {
				// A disabled wizard stays visible unless rules.wizard.hide is "yes"; a cleared
				// wizardVisible always hides it.
				getWizardButton().setVisible(!hideWizard && wizardVisible);
				getWizardButton().setEnabled(false);
			}

			// scroll back to the top once the pending Swing events have been processed
		SwingUtilities.invokeLater(new Runnable(){
		    public void run() {
			getTableScroller().getVerticalScrollBar().setValue(0);
		    }
		});
		} else {
			((CardLayout) getSwitcherPanel().getLayout()).last(getSwitcherPanel());
			// With no rows the no-rules card is shown and the wizard is disabled and hidden by the
			// same rule as above.
			getWizardButton().setVisible(!hideWizard && wizardVisible);
			getWizardButton().setEnabled(false);
		}
	}

	/**
	 * Created with no settings; setModel decides whether it shows and which manual it holds.
	 */
	private IconButton getManualPanel() {
		if (manualPanel == null) {
			manualPanel = new IconButton();
		}
		return manualPanel;
	}

}
