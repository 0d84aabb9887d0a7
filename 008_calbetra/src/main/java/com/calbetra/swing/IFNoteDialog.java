package com.calbetra.swing;

import com.calbetra.model.BaseApplication;
import com.calbetra.util.ComponentHelper;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 *	Implements a dialog for editing long strings.
 */
public class IFNoteDialog extends IFDialog {

	private static final long serialVersionUID = -2128960698593557441L;
	private JPanel contentPane = null;
	private IFOKCancelPanel okCancelPanel = null;
	private IFTextArea textArea = null;
	private JScrollPane scrollPane = null;
	public IFNoteDialog() {
		super();
		initialize();
	}
	public IFNoteDialog(Frame parent) {
		super(parent);
		initialize();
	}

	public IFNoteDialog(Frame parent, String title) {
		super(parent);
		setTitle(title);
		initialize();
	}
	/**
	 *	This method initializes okCancelPanel
	 *	
	 *	@return com.calbetra.swing.IFOKCancelPanel	
	 */    
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
		}
		return okCancelPanel;
	}
	/**
	 *	This method initializes contentPane
	 *	
	 *	@return javax.swing.JPanel	
	 */    
	private JPanel getNoteContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 0;
			c1.gridy = 0;
			c1.fill = GridBagConstraints.BOTH;
			c1.weighty = 1.0;
			c1.insets = new Insets(12, 12, 0, 12);
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 0;
			c2.gridy = 1;
			c2.gridwidth = 2;
			c2.fill = GridBagConstraints.HORIZONTAL;
			c2.insets = new Insets(12, 16, 16, 16);
			// weighty 1 gives the text area all extra height. The OK/Cancel row only stretches
			// horizontally.
			getNoteContentPane().add(getScrollPane(), c1);
			getNoteContentPane().add(getOkCancelPanel(), c2);
		}
		return contentPane;
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The order of steps matters. pack() replaces the 400x300 size with the preferred size,
		// which comes from the 15 rows and 60 columns of the text area. positionNear runs last so
		// the final size is known.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(400, 300);
		// Because the dialog is modal, setVisible(true) blocks until it closes, and the caller can
		// read getNoteValue() right after.
		setModal(true);
		setContentPane(getNoteContentPane());
		// Runs before pack(), so any size settings it makes are counted.
		ComponentHelper.configureNoteArea(this.getTextArea());
		this.pack();
		positionNear(getOwnerFrame());
	}
	/**
	 * This method initializes textArea	
	 * 	
	 * @return com.calbetra.swing.IFTextArea	
	 */
	private IFTextArea getTextArea() {
		if (textArea == null) {
			textArea = new IFTextArea();
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.setRawValue(true);
			textArea.setBounds(0, 0, 350, 250);
			textArea.setRows(15);
			textArea.setColumns(60);
		}
		return textArea;
	}
	/**
	 * This method initializes scrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */    
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setName("JScrollPane1");
			// The scrollbar is always shown, so the wrap width does not change once the text grows
			// past the visible rows.
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			getScrollPane().setViewportView(getTextArea());
		}
		return scrollPane;
	}
	/**
	 * set the note-value to be edited in the internal textarea.
	 * @see com.calbetra.swing.IFTextArea#setValue(Object)
	 * @param newValue the value to edit
	 */
	public void setNoteValue(Object newValue) {
		this.getTextArea().setValue(newValue);
	}
	/**
	 * retrieve the value in the internal textarea.
	 * If "trim.notes" is set to "yes" in the configuration the value
	 * will be trimmed.
	 * @return the value of the textarea
	 * @see com.calbetra.swing.IFTextArea#getValue()
	 */
	public Object getNoteValue() {
		// Trimming happens only when the setting is exactly "yes". A trimmed value is always a
		// String, whatever type was passed to setNoteValue.
		Object val = getTextArea().getValue();
		if(val != null  
		   && "yes".equals(BaseApplication.getConfigString("trim.notes"))) {

			val = val.toString().trim();
		}
		return val;
	}
}
