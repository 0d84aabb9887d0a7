/*
 * A modal dialog that shows and changes the status of one form, chosen as either in progress or
 * done, or that closes all form frames at once. Each widget is built lazily by its getter, and
 * initialize assembles them when the dialog is constructed. refresh reads the form's done flag
 * from the FormsDocument model and hides the close-all choice unless the application enables it.
 * apply either closes every form frame, keeping the document's willBeSaved flag unchanged, or
 * writes the selected status back to the model by form name.
 */
package com.calbetra.forms.swing;

import com.calbetra.font.FileUtil;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentApplication;
import com.calbetra.i18n.Messages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFRadioPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.beans.PropertyVetoException;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class FormStatusDialog extends IFDialog {
	/**
	 * The form whose status is shown: its name keys the done flag in the FormsDocument, and its
	 * title fills the dialog title; it stays null with the no-argument constructor.
	 */
	private PageSelection targetForm = null;
	/**
	 * Holds the status last read in refresh or written in apply; it is false until one of them
	 * runs.
	 */
	private boolean done = false;
	private JPanel contentPane = null;
	private IFRadioPanel radioPanel = null;
	private JRadioButton doneRadio = null;
	private JRadioButton workRadio = null;
	private JRadioButton closeAllRadio = null;
	private JTextArea infoText = null;
	private IFOKCancelPanel okCancelPanel = null;

public FormStatusDialog() {
	super();
	initialize();
}

public FormStatusDialog(Frame pOwner, PageSelection pForm) {
	super(pOwner);
    // Assigned before initialize because initialize uses it to format the title.
    targetForm = pForm;
	initialize();
}

/**
 * This method initializes infoText	
 * 	
 * @return javax.swing.JTextArea	
 */  
private JTextArea getInfoText() {
    // The text area acts as a wrapped, read-only label; it is disabled, and its disabled colour is
    // set to the normal text colour so it does not appear greyed.
    if (infoText == null) {
        infoText = new JTextArea();
        infoText.setName("InfoLabel");
        infoText.setLineWrap(true);
        infoText.setOpaque(false);
        infoText.setWrapStyleWord(true);
        infoText.setText(Messages.getString("formstatus.maintext"));
        infoText.setColumns(40);
        infoText.setDisabledTextColor(SystemColor.textText);
        infoText.setEditable(false);
        infoText.setEnabled(false);
    }
    return infoText;
}
    
	/**
	 * This method initializes JIntelligentDialogContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		if (contentPane == null) {
		    // Rows in the main grid: 0 holds the radio panel, 2 the info text and 3 the buttons.
		    // The buttons are anchored east with no fill, so they keep their natural size at the
		    // right.
		    GridBagConstraints constraints4 = new GridBagConstraints();
		    constraints4.gridx = 0;
		    constraints4.anchor = GridBagConstraints.EAST;
		    constraints4.weightx = 1.0D;
		    constraints4.ipady = 0;
		    constraints4.ipadx = 0;
		    constraints4.insets = new Insets(12, 12, 12, 12);
		    constraints4.fill = GridBagConstraints.NONE;
		    constraints4.gridy = 3;
		    GridBagConstraints constraints3 = new GridBagConstraints();
		    constraints3.gridx = 0;
		    constraints3.fill = GridBagConstraints.BOTH;
		    constraints3.insets = new Insets(4, 12, 0, 12);
		    constraints3.gridy = 2;
		    GridBagConstraints constraints2 = new GridBagConstraints();
		    constraints2.gridx = 0;
		    constraints2.fill = GridBagConstraints.BOTH;
		    constraints2.insets = new Insets(8, 12, 4, 12);
		    constraints2.gridy = 0;
		    contentPane = new JPanel();
			contentPane.setName("JIntelligentDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			contentPane.add(getRadioPanel(), constraints2);
			contentPane.add(getInfoText(), constraints3); 
			contentPane.add(getOkCancelPanel(), constraints4); 
		}
		return contentPane;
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
			// The work choice starts selected; refresh only calls setSelected on the done choice,
			// and only when a model is present.
			workRadio.setSelected(true);
			workRadio.setText(Messages.getString("formstatus.work"));
			workRadio.setMargin(new Insets(0, 0, 0, 0));
		}
		return (workRadio);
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
			doneRadio.setText(Messages.getString("formstatus.done"));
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
			closeAllRadio.setText(Messages.getString("formstatus.close.all"));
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
		    // The three choices sit in column 1 of the radio panel, in rows 1, 2 and 3, all
		    // anchored west.
		    GridBagConstraints constraints1 = new GridBagConstraints();
		    constraints1.gridx = 1;
		    constraints1.anchor = GridBagConstraints.WEST;
		    constraints1.insets = new Insets(0, 4, 4, 4);
		    constraints1.gridy = 3;
		    GridBagConstraints constraints = new GridBagConstraints();
		    constraints.gridx = 1;
		    constraints.gridy = 1;
		    constraints.anchor = GridBagConstraints.WEST;
		    constraints.insets = new Insets(4, 4, 0, 4);
		    GridBagConstraints gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 2;
		    gridBagConstraints.anchor = GridBagConstraints.WEST;
		    gridBagConstraints.insets = new Insets(0, 4, 0, 4);
		    radioPanel = new IFRadioPanel();
			radioPanel.setName("JRadioPanel2");
			radioPanel.setLayout(new GridBagLayout());
		    radioPanel.add(getWorkRadio(), constraints);
		    radioPanel.add(getDoneRadio(), gridBagConstraints);
			radioPanel.add(getCloseAllRadio(), constraints1);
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
			// The OK button is relabelled as close, and initialize disables cancel, so closing is
			// the only action offered.
			okCancelPanel.setOkText(Messages.getString("common.close"));
		}
		return okCancelPanel;
	}
	public boolean isDone() {
	    return done;
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		setCancelEnabled(false);
		setName("Status");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle(Messages.getString("formstatus.title"));
		setSize(375, 240);
		setContentPane(getMainPanel());
		setModal(true);
		setResizable(false);
		setContentPane(getMainPanel());
		pack();
		pack();
		centerOn(getOwnerComponent());
		// The localized title is used as a pattern and filled with the form's title as its only
		// argument; without a form the title stays unformatted.
		if (targetForm != null)
		    setTitle(FileUtil.format(getTitle(), new String[]{targetForm.getTitle()}));
	}
    public void refresh()
    {
        // The close-all choice is hidden unless the property equals exactly "yes", which includes
        // the case where the property is missing; this code never makes it visible again.
        if (!"yes".equals(FormsDocumentApplication.getProperty("form.status.closeall.supported")))
            getCloseAllRadio().setVisible(false);
        if (getModel() != null)
        {
            // The model is cast to FormsDocument, and the status is looked up by the target form's
            // name.
            done = ((FormsDocument) getModel()).isDone(targetForm.getName());
            getDoneRadio().setSelected(done);
        }
    }

    public void apply() {
        if (getCloseAllRadio().isSelected())
        {
            // The parent is cast to FormsDesktopFrame. The document's willBeSaved flag is saved
            // here, cleared while the frames close and restored in the finally block, so the flag
            // keeps its original value even when a veto is thrown.
            boolean lwSaved = ((FormsDesktopFrame) getParent()).getDocument().willBeSaved();
            try {
                if (lwSaved)
                    ((FormsDesktopFrame) getParent()).getDocument().setWillBeSaved(false);
                ((FormsDesktopFrame) getParent()).closeFormFrames(false);
            } catch (PropertyVetoException e) {
                // A veto is printed and swallowed, so apply returns normally while some frames may
                // still be open.
                e.printStackTrace();
            }
            finally {
                ((FormsDesktopFrame) getParent()).getDocument().setWillBeSaved(lwSaved);
            }
        }
        else
        {
            // The status is written only when close-all is not selected, and only if a model is
            // present; done is updated either way.
            done = getDoneRadio().isSelected();
            if (getModel() != null) {
                ((FormsDocument) getModel()).setDone(targetForm.getName(), done);
            }
        }
    }
}
