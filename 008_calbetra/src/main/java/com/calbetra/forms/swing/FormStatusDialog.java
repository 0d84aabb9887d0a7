/*
 * A modal dialog lets the user mark a form as in work or done or, when an application property
 * allows it, close all forms. The form frame given to the constructor supplies the title inserted
 * into the dialog title and the name under which the done flag is read from and written to the
 * bound FormsDocument. afterBinding loads that flag into the radio buttons. prepareCommit either
 * stores the chosen flag or closes every frame of the parent desktop frame. isCompleted returns
 * the flag last read or committed.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.util.StringUtils;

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
 * Modal dialog for changing the form's "processed" status. Optionally
 * allows closing all forms instead.
 */
public class FormStatusDialog extends IFDialog {

	/**
	 * This is null with the default constructor; the title then stays unformatted, and
	 * afterBinding or prepareCommit must not run with a bound model, since both read the form's
	 * name.
	 */
	private FormInternalFrame form = null;
	/**
	 * Holds the done flag as read in afterBinding or chosen in prepareCommit, and stays false
	 * until one of them sets it.
	 */
	private boolean completed = false;
	
	private JPanel mainPanel = null;
	private IFRadioPanel radioPanel = null;
	private JRadioButton doneRadio = null;
	private JRadioButton workRadio = null;
	private JRadioButton closeAllRadio = null;
	private JTextArea infoArea = null;
	private IFOKCancelPanel okCancelPanel = null;

	/**
	 * This is the default constructor
	 */
	public FormStatusDialog() {
		super();
		initialize();
	}

	public FormStatusDialog(Frame owner, FormInternalFrame f) {
		super(owner);
		form = f;
		initialize();
	}

	/**
	 * This method initializes infoArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getInfoArea() {
		if (infoArea == null) {
			infoArea = new JTextArea();
			infoArea.setName("InfoLabel");
			// With word wrap and 40 columns the area's preferred width comes from the column
			// count, not the text length, so pack sizes the dialog around it.
			infoArea.setLineWrap(true);
			infoArea.setOpaque(false);
			infoArea.setWrapStyleWord(true);
			infoArea.setText(FormsMessages.getString("formstatus.maintext"));
			infoArea.setColumns(40);
			// As in a label, the disabled text keeps the normal text color and does not look
			// greyed out.
			infoArea.setDisabledTextColor(SystemColor.textText);
			infoArea.setEditable(false);
			infoArea.setEnabled(false);
		}
		return infoArea;
	}

	/**
	 * This method initializes contentPane	
	 * 
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel16() {
		// mainPanel is assigned before getMainPanel16 is called again inside, so those calls
		// return this panel. Rows 0, 2 and 3 hold the radios, the info text and the buttons, and
		// GridBagLayout gives the empty row 1 no height.
		if (mainPanel == null) {
			GridBagConstraints gridBagConstraints4;
			GridBagConstraints gridBagConstraints3;
			GridBagConstraints gridBagConstraints1;
			GridBagConstraints gridBagConstraints;
			mainPanel = new JPanel();
			mainPanel.setName("JIntelligentDialogContentPane");
			mainPanel.setLayout(new GridBagLayout());
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(8, 12, 4, 12);
			getMainPanel16().add(getRadioPanel(), gridBagConstraints);
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.insets = new Insets(4, 12, 0, 12);
			gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			// EAST anchoring together with weightx 1 pushes the OK/Cancel panel to the right edge.
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(12, 12, 12, 12);
			mainPanel.add(getInfoArea(), gridBagConstraints1);
			mainPanel.add(getOkCancelPanel(), gridBagConstraints3);
		}
		return mainPanel;
	}

	/**
	 * This method initializes workRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getWorkRadio() {
		if (workRadio == null) {
			workRadio = new JRadioButton();

			workRadio.setName("JRadioButtonInBearbeitung");
			// Work is the default choice, which afterBinding may switch to done from the model.
			workRadio.setSelected(true);
			workRadio.setText(FormsMessages.getString("formstatus.work"));
			workRadio.setMargin(new Insets(0, 0, 0, 0));
		}
		return workRadio;
	}

	/**
	 * This method initializes doneRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getDoneRadio() {
		if (doneRadio == null) {
			doneRadio = new JRadioButton();
			doneRadio.setName("JRadioButtonAbgeschlossen");
			doneRadio.setText(FormsMessages.getString("formstatus.done"));
			doneRadio.setMargin(new Insets(0, 0, 0, 0));
		}
		return doneRadio;
	}

	/**
	 * This method initializes closeAllRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getCloseAllRadio() {
		if (closeAllRadio == null) {
			closeAllRadio = new JRadioButton();
			closeAllRadio.setText(FormsMessages.getString("formstatus.close.all"));
			closeAllRadio.setMargin(new Insets(0, 0, 0, 0));
		}
		return closeAllRadio;
	}

	/**
	 * This method initializes radioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getRadioPanel() {
		if (radioPanel == null) {
			// The radios stack in column 1, rows 1 to 3, as work, done and close all; only the
			// first gets a top inset and only the last a bottom inset.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints5.gridy = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 4, 0, 4);
			radioPanel = new IFRadioPanel();
			radioPanel.setName("JRadioPanel2");
			radioPanel.setLayout(new GridBagLayout());
			radioPanel.add(getWorkRadio(), gridBagConstraints);
			radioPanel.add(getDoneRadio(), gridBagConstraints2);
			radioPanel.add(getCloseAllRadio(), gridBagConstraints5);
		}
		return radioPanel;
	}

	/**
	 * This method initializes okCancelPanel	
	 * 	
	 * @return com.calbetra.swing.IFOKCancelPanel	
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
			// The OK button carries the close text.
			okCancelPanel.setOkText(FormsMessages.getString("common.close"));
		}
		return okCancelPanel;
	}

	public boolean isCompleted() {
		return completed;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setWantsShadowModel(false);
		this.setName("Status");
		this.setDefaultCloseOperation(IFDialog.DISPOSE_ON_CLOSE);
		this.setTitle(FormsMessages.getString("formstatus.title"));
		this.setSize(375, 240);
	    this.setContentPane(getMainPanel16());
		// Being modal, the dialog blocks the caller that shows it until it is closed.
		setModal(true);
		setResizable(false);
	    this.setContentPane(getMainPanel16());
	    pack();
	    pack();
	    positionNear(getOwnerFrame());
	    if (form != null) {
	    	// The dialog title is a template, filled with the form frame's title as its only
	    	// argument.
	    	this.setTitle(StringUtils.formatTemplate(this.getTitle(), new String[] {form.getTitle()}));
	    }
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFDialog#afterBinding()
	 */
	@Override
	public void afterBinding() {
		// The close-all choice is hidden unless the property is exactly "yes", so a missing
		// property hides it too.
		if (!"yes".equals(DocumentApplication.getProperty("form.status.closeall.supported"))) {
			getCloseAllRadio().setVisible(false);
		}
		if (getModel() != null) {
			// The cast requires the bound model to be a FormsDocument; the flag is looked up by
			// the form's name.
			completed = ((FormsDocument)getModel()).isDone(form.getName());
			getDoneRadio().setSelected(completed);
		}
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFDialog#prepareCommit()
	 */
	@Override
	public void prepareCommit() {
		// This path requires the parent to be a FormsDesktopFrame. The document's will-be-saved
		// flag is cleared while the frames close, and finally restores its earlier value even when
		// a veto stops the closing. The done flag is left as it was.
		if (getCloseAllRadio().isSelected()) {
			boolean save = ((FormsDesktopFrame)getParent()).getDocumentModel().willBeSaved();
			try {
				if (save) {
					((FormsDesktopFrame)getParent()).getDocumentModel().setWillBeSaved(false);
				}
				((FormsDesktopFrame)getParent()).closeAllFrames();
			} catch (PropertyVetoException e) {
				// A veto is only printed, and prepareCommit still returns normally.
				e.printStackTrace();
			} finally {
				((FormsDesktopFrame)getParent()).getDocumentModel().setWillBeSaved(save);
			}
		} else {
			// The flag is kept in completed even without a model, but it is written to the
			// document only when one is bound.
			completed = getDoneRadio().isSelected();
			if (getModel() != null) {
				((FormsDocument)getModel()).setDone(form.getName(), completed);
			}
		}
	}

}
