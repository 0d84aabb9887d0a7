/*
 * Non-modal dialog that lists the rules of a document. Construction builds only an empty main
 * panel. setModel2 then picks the content panel by whether complex rules are enabled for the
 * document's type, adds it, hands it the model and shows the dialog. Parameters applied before
 * that are stored, passed on to a RuleTablePanel and consulted by setVisible. refreshRules
 * forwards an UPDATE command to whichever panel was chosen.
 */
package com.calbetra.forms.analyse;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.model.ModelContext;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFPanel;
import com.calbetra.util.Log;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * Dialog showing the rules of the current document in a rule table panel.
 */

public class RulesDialog extends IFDialog
{

	private static final long SERIAL_VERSION = -8029535755793212312L;
	private JPanel dialogContentPane = null;
	private JPanel mainPanel = null;
	private IFPanel contentPanel;
	/**
	 * Last parameters given to applyParameters; setRuleLevel adds to this same table when it
	 * exists.
	 */
	private Hashtable params = null;
	/**
	 * Size of the content panel captured each time the dialog is made visible; pack reuses it as
	 * the preferred size.
	 */
	private Dimension preferredSize; 
	

	public RulesDialog()
	{
		initUi();
	}

	public RulesDialog(java.awt.Frame owner)
	{
		super(owner);
		initUi();
	}	
	
	/**
	 * This method initializes dialogContentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDialogContentPane() 
	{
		if (dialogContentPane == null) 
		{
			dialogContentPane = new JPanel();
			dialogContentPane.setName("IFDialogContentPane");
			dialogContentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1	= new GridBagConstraints();
			gridBagConstraints1						= new GridBagConstraints();
			gridBagConstraints1.gridx 				= 0;
			gridBagConstraints1.gridy 				= 0;
			gridBagConstraints1.fill 				= GridBagConstraints.BOTH;
			gridBagConstraints1.weightx 			= 1.0;
			gridBagConstraints1.weighty 			= 1.0;
			gridBagConstraints1.insets              = new java.awt.Insets(12, 12, 12, 12);
			// The main panel fills the single grid cell with a 12-pixel margin on every side and
			// takes all extra space.
			getDialogContentPane().add(getDialogMainPanel(), gridBagConstraints1);
			
		}
		return dialogContentPane;
	}
	
	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel  getDialogMainPanel()
	{
		if (mainPanel == null) 
		{
			mainPanel = new JPanel();
			mainPanel.setName("MainPanel");
			mainPanel.setLayout(new BorderLayout());
		}
		return mainPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initUi()
	{
		setWantsShadowModel(false);
		setName("RulesDialog");
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setSize(555, 420);
		setModal(false);
		setTitle(FormsMessages.getString("rulesdialog.title"));
		setContentPane(getDialogContentPane());
		setDipId(DocumentApplication.getProperty("rules.dipid"));
		setVisible(false);

	}
	
	@Override
	public void pack()
	{
		// Until the dialog has once been shown there is no remembered size, and pack then does
		// nothing.
		if (preferredSize != null) {
			contentPanel.setPreferredSize(preferredSize);
			super.pack();
		}
	}
	
	@Override
	public void setModel2(ModelContext dataModel)
	{
		super.setModel2(dataModel);
		String docType = ((FormsDocument)dataModel).getDocType();
		// Complex rules get a RuleTablePanel whose rule wizard button becomes the default button
		// and which receives the stored parameters. Otherwise a RuleTablePanel2 is used and the
		// title switches to the simple-rules text.
		if (FormsDocumentRegistry.getInstance().isComplexRulesEnabled(docType)) {
			contentPanel = new RuleTablePanel();
			getRootPane().setDefaultButton(((RuleTablePanel)contentPanel).getRuleWizardButton());
			if (params != null)
				((RuleTablePanel)contentPanel).setParameters(params);
		} else {
			setTitle(FormsMessages.getString("simplerulesdialog.title"));
			contentPanel = new RuleTablePanel2();
		}
		// Each call adds a new content panel at the main panel's center.
		getDialogMainPanel().add(contentPanel,BorderLayout.CENTER);
		contentPanel.setModel(dataModel);
		setVisible(true);
	}
	
	public void refreshRules()
	{
		// Does nothing until setModel2 has created a content panel.
		if(contentPanel != null)
			contentPanel.executeCommand(this, "UPDATE", null);
	}

	@Override
	public void applyParameters(Hashtable params) {
		this.params = params;
		// A PARAM_RULE_TABLE_DIMENSIONS entry resizes the dialog. A value of another type is
		// logged with its actual class and ignored, and the parameters are kept in either case.
		if (params != null && params.containsKey("PARAM_RULE_TABLE_DIMENSIONS"))
		{
			try {
				setSize((Dimension)params.get("PARAM_RULE_TABLE_DIMENSIONS"));
			} catch (ClassCastException e) {
				Log.error(getClass().getName() + ".setParameters: error setting parameter '"+"PARAM_RULE_TABLE_DIMENSIONS"+"': expected " + Dimension.class.getName() + "; found "+params.get("PARAM_RULE_TABLE_DIMENSIONS").getClass().getName());
			}
		}
	}
	
	@Override
	public void setVisible(boolean isVisible)
	{
		// When the parameters hold showEGP with the value FALSE, the problem wizard is started
		// instead of changing visibility. Any other showEGP value does neither.
		if (params != null && params.containsKey("showEGP")) {
			if (Boolean.FALSE.equals(params.get("showEGP"))) {
				contentPanel.executeCommand(this, "STARTPROBLEMWIZARD", null);
			}
		} else {
			if (isVisible) {
				preferredSize = contentPanel.getSize(); // remember the size we had when we were visible
			}
			super.setVisible(isVisible);
		}
	}

	// Members the desktop of the later forms generation (004_com) calls.

	public RulesDialog(java.awt.Dialog owner)
	{
		super(owner);
		initUi();
	}

	/** The severity of the problems the dialog lists, as the parameter "problemSeverity". */
	public void setRuleLevel(Object level)
	{
		if (level != null) {
			// Reuses the current parameter table or starts a new one; a null level changes
			// nothing.
			Hashtable p = params != null ? params : new Hashtable();
			p.put("problemSeverity", level);
			applyParameters(p);
		}
	}

	/** Lists the problems of the rules of the model. */
	public void setRulesPanel(ModelContext model)
	{
		setModel2(model);
	}
}
