/*
 * Non-modal dialog that shows rule results for a form document. The content pane and its main
 * panel are built lazily. setModel4 chooses the panel from the document type, adds it to the main
 * panel and then hands it the model. refresh forwards an UPDATE command to that panel.
 */
package com.calbetra.forms.analyse;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.forms.model.DocumentRegistry;
import com.calbetra.forms.model.FormDocument;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class RulesDialog extends IFDialog {
	private JPanel contentPane = null;
	private IFPanel contentPanel;
	private JPanel mainPanel = null;

	public RulesDialog() {
		super();
		initialize();
	}

	public RulesDialog(Frame parent) {
		super(parent);
		initialize();
	}

	private JPanel getContentPane2() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0d;
			constraints.weighty = 1.0d;
			// The main panel fills the whole grid cell with a 12-pixel margin on every side.
			constraints.insets = new Insets(12, 12, 12, 12);
			JPanel mainPanel = getMainPanel();
			// contentPane is assigned before this call, so the nested getter returns it rather
			// than recursing again.
			getContentPane2().add(mainPanel, constraints);
		}
		return contentPane;
	}

	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setName("MainPanel");
			mainPanel.setLayout(new BorderLayout());
		}
		return mainPanel;
	}

	private void initialize() {
		this.setUseShadowModel(false);
		this.setName("RulesDialog");
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setSize(555, 420);
		this.setModal(false);
		this.setTitle(FormsBundle.getText("rulesdialog.title"));
		this.setContentPane(getContentPane2());
	}

	public void setModel4(IFModel model) {
		super.setModel4(model);
		
		// The model must be a FormDocument; the cast fails for any other model.
		String doctype = ((FormDocument) model).getDoctype();
		if (DocumentRegistry.getInstance().hasComplexRules(doctype)) {
			contentPanel = new RuleTablePanel();
			JButton publicButton = ((RuleTablePanel) contentPanel)
					.getPublicWizardButton();
			// Makes the wizard button respond to the Enter key when the complex-rules panel is
			// shown.
			this.getRootPane().setDefaultButton(publicButton);
		} else {
	        this.setTitle(FormsBundle.getText("simplerulesdialog.title"));
			contentPanel = new SimpleRulePanel();
		}
		getMainPanel().add(contentPanel, "Center");
		contentPanel.setModel3(model);
	}

	public void refresh() {
		// Before setModel4 has run there is no panel, so refresh does nothing.
		if (contentPanel != null)
			contentPanel.dispatchCommand(this, "UPDATE", null);
	}
}
