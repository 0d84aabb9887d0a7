/*
 * Modal dialog that lets the user mark a form as in work or done, or close all open frames.
 * Components are built lazily by the create methods, each caching its result in a field, so
 * repeated calls return the same component. afterModelSet hides the close-all choice unless
 * configured and preselects done from the document; beforeCommit then either closes every frame of
 * the parent desktop or stores the chosen status in the document and in completed.
 */
package com.calbetra.forms.swing;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.util.StringUtils;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFRadioPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * StatusDialog is the dialog for setting status of a form
 * 
 */
public class StatusDialog extends IFDialog {
	/**
	 * Form whose status is edited; its title fills the dialog title and its name keys the done
	 * flag.
	 */
	private FormPageFrame form = null;
	/**
	 * Done status last read from or written to the document; returned by isCompleted.
	 */
	private boolean completed = false;
	private  JPanel contentPane = null;
	private  IFRadioPanel radioPanel = null;
	private JRadioButton doneButton = null;
	private JRadioButton workButton = null;
	private  JRadioButton closeAllButton = null;
	private JTextArea infoLabel = null;
	private IFOKCancelPanel okCancelPanel = null;

	/**
	 * Leaves form null, so initialize keeps the title unformatted.
	 */
	public StatusDialog() {
		super();
		initialize();
	}
	public StatusDialog(Frame owner, FormPageFrame form) {
		super(owner);
		this.form = form;
		initialize();
	}
	
	/**
	 * Read-only wrapping text area used as a label; disabled yet given the normal text colour as
	 * its disabled colour so it reads as plain text, and non-opaque so the dialog background shows
	 * through.
	 */
	private JTextArea createInfoLabel(){
		if (infoLabel == null){
			infoLabel = new JTextArea();
			infoLabel.setName("InfoLabel");
			infoLabel.setLineWrap(true);
			infoLabel.setOpaque(false);
			infoLabel.setWrapStyleWord(true);
			infoLabel.setText(FormsBundle.getText("formstatus.maintext"));
			infoLabel.setColumns(40);
			infoLabel.setDisabledTextColor(SystemColor.textText);
			infoLabel.setEditable(false);
			infoLabel.setEnabled(false);
		}
		return infoLabel;
	}

	/**
	 * Lays out grid rows 0, 2 and 3 with the radio buttons, the info text and the OK/Cancel panel;
	 * the last is anchored east with full horizontal weight so it sits at the right.
	 */
	private JPanel createContentPane(){
		if (contentPane == null) {

			GridBagConstraints gridBagConstraints31;
			contentPane = new  JPanel();
			contentPane.setName("JIntelligentDialogContentPane");

			contentPane.setLayout(new GridBagLayout());
			gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;   gridBagConstraints31.gridy = 0;
			gridBagConstraints31.fill = GridBagConstraints.BOTH;
			gridBagConstraints31.fill = GridBagConstraints.BOTH;
			gridBagConstraints31.insets = new java.awt.Insets(8,12,4,12);

			contentPane.add(createRadioPanel(), gridBagConstraints31);
			GridBagConstraints gridBagConstraints32;
			gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx=0;gridBagConstraints32.gridy=2;
			gridBagConstraints32.fill = GridBagConstraints.BOTH;
			gridBagConstraints32.insets = new Insets(4, 12, 0, 12);

			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 0;   gridBagConstraints33.gridy = 3;   gridBagConstraints33.anchor = GridBagConstraints.EAST;
			gridBagConstraints33.weightx = 1.0D;
			gridBagConstraints33.insets = new java.awt.Insets(12,12,12,12);

			contentPane.add(createInfoLabel(),gridBagConstraints32);

			contentPane.add(createOkCancelPanel(), gridBagConstraints33);
		}
		return contentPane;

	}

	/**
	 * Work is the default selection until afterModelSet reads the document's status.
	 */
	private JRadioButton createWorkButton(){
		if (workButton == null){
			workButton = new JRadioButton();
			workButton.setName("JRadioButtonInBearbeitung");
			workButton.setSelected(true);
			workButton.setText(FormsBundle.getText("formstatus.work"));
			workButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return workButton;
	}

	private JRadioButton createDoneButton(){
		if (doneButton == null){ 
			doneButton = new JRadioButton();
			doneButton.setName("JRadioButtonAbgeschlossen");
			doneButton.setText(FormsBundle.getText("formstatus.done"));
			doneButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return doneButton;
	}

	private JRadioButton createCloseAllButton(){
		if (closeAllButton == null){ 
			closeAllButton = new JRadioButton();
			closeAllButton.setText(FormsBundle.getText("formstatus.close.all"));
			closeAllButton.setMargin(new Insets(0, 0, 0, 0));

		}
		return closeAllButton;
	}

	/**
	 * Places the three buttons in column 1 at rows 1, 2 and 3. The nested createRadioPanel call
	 * returns the panel already assigned to radioPanel rather than building another.
	 */
	private IFRadioPanel createRadioPanel(){
		if (radioPanel == null)
		{
			GridBagConstraints gridBagConstraints22;
			gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new java.awt.Insets(0, 4, 4, 4);
			gridBagConstraints22.gridy = 3;

			radioPanel = new IFRadioPanel();
			radioPanel.setName("JRadioPanel2");

			radioPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints21;
			gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx= 1;
			gridBagConstraints21.gridy=1;
			gridBagConstraints21.anchor=GridBagConstraints.WEST;
			gridBagConstraints21.insets= new Insets(4,4,0,4);
			createRadioPanel().add(createWorkButton(), gridBagConstraints21);
			GridBagConstraints gridBagConstraints23;
			gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx=1; gridBagConstraints23.gridy=2;
			gridBagConstraints23.anchor=GridBagConstraints.WEST;
			gridBagConstraints23.insets= new Insets(0,4,0,4);
			radioPanel.add(createDoneButton(), gridBagConstraints23);
			radioPanel.add(createCloseAllButton(), gridBagConstraints22);

		}
		return radioPanel;
	}

	private IFOKCancelPanel createOkCancelPanel(){
		if (okCancelPanel == null){
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
			// OK button is relabelled with the common close text.
			okCancelPanel.setOkText(FormsBundle.getText("common.close"));
		}
		return okCancelPanel;
	}

	public boolean isCompleted(){	return completed;	}
	/**
	 * Sets up a modal, fixed-size dialog positioned near the owner frame. With a form, the bundle
	 * title is used as a format pattern with the form's title as its only argument.
	 */
	private void initialize() {
		setUseShadowModel(false);
		setName("Status");
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setTitle(FormsBundle.getText("formstatus.title"));  
		setSize(375,240);
		setContentPane(createContentPane());
		setModal(true);
		setResizable(false);
		setContentPane(createContentPane());
		pack();
		pack();
		positionNear(getOwnerFrame());
		if (form!=null)
			setTitle(StringUtils.format(getTitle(), new String[]{form.getTitle()}));
	}
	public void afterModelSet() {
		// Close-all stays visible only when the setting equals "yes"; a missing setting hides it
		// too.
		if (!"yes".equals(DocumentApplication.getConfigString("form.status.closeall.supported")))
				createCloseAllButton().setVisible(false);
		if (getModel() != null){
			completed = ((FormsDocument)getModel()).isDone(form.getName());
			createDoneButton().setSelected(completed);
		}
	}
	public void beforeCommit (){
		// Parent must be a FormsDesktopFrame. Its document's willBeSaved flag is off while the
		// frames close and is restored in finally, even when closing is vetoed; the done status is
		// left unchanged on this path.
		if (createCloseAllButton().isSelected()){
			boolean willBeSaved = ((FormsDesktopFrame)getParent()).getDocumentModel().willBeSaved();		
			try{
				if (willBeSaved)((FormsDesktopFrame)getParent()).getDocumentModel().setWillBeSaved(false);			
				((FormsDesktopFrame)getParent()).closeAllFrames();
			}catch(PropertyVetoException pe){
				pe.printStackTrace();
			}finally{
				((FormsDesktopFrame)getParent()).getDocumentModel().setWillBeSaved(willBeSaved);			
			}
		}else{
			// Selecting work stores false as the done status.
			completed = createDoneButton().isSelected();
			if (getModel() != null) ((FormsDocument)getModel()).setDone(form.getName(), completed);
		}
	}

}
