/*
 * Shows a fixed, word-wrapped text from the forms bundle above a default button panel, in a
 * non-resizable dialog that disposes itself on close. Both constructors call buildLayout, which
 * lazily builds the content pane, packs the dialog and positions it near its owner frame.
 */
package com.calbetra.forms.preferences;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class JavaVersionDialog extends IFDialog {

	private IFDefaultButtonPanel buttonPanel = null;
	private JPanel contentPane = null;
  private JTextArea infoTextArea = null;

  public JavaVersionDialog() {
    super();
    buildLayout();
  }

	public JavaVersionDialog(Frame owner) {
		super(owner);
    buildLayout();
	}

	private IFDefaultButtonPanel getButtonPanel(){
		if ( buttonPanel == null ){
			buttonPanel = new IFDefaultButtonPanel();
			buttonPanel.setName("IFDefaultButtonPanel1");
		}
		return buttonPanel;
	}

	private JPanel getDialogContentPane(){
		if( contentPane == null ){
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 1;
			constraints3.fill = GridBagConstraints.HORIZONTAL;
			constraints3.weightx = 1;
			constraints3.insets = new Insets(12,12,12,12);
			// The nested getDialogContentPane calls return the already assigned contentPane, so
			// they do not recurse further.
			getDialogContentPane().add(getButtonPanel(), constraints3);
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 0;
			constraints6.gridy = 0;
			constraints6.fill = GridBagConstraints.BOTH;
			constraints6.weightx = 1;
			constraints6.weighty = 1;
			constraints6.insets = new Insets(12,12,12,12);
			getDialogContentPane().add(getInfoTextArea(), constraints6);
    }
		return contentPane;
	}

  private JTextArea getInfoTextArea() {
    if (infoTextArea == null) {
      infoTextArea = new JTextArea();
      infoTextArea.setName("JTextArea1");
      infoTextArea.setLineWrap(true);
      infoTextArea.setOpaque(false);
      infoTextArea.setWrapStyleWord(true);
      infoTextArea.setText(FormsBundle.getText("pathinfodialog.text"));
      infoTextArea.setColumns(30);
      // Disabling the area blocks focus and editing; this colour keeps the disabled text readable
      // as normal text, and non-opaque lets the dialog background show through.
      infoTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
      infoTextArea.setEditable(false);
      infoTextArea.setEnabled(false);
    }
    return infoTextArea;
  }

  private void buildLayout(){
		setName("PathInfoDialog");
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(426,240);
		setTitle(FormsBundle.getText("pathinfodialog.title"));
		setContentPane(getDialogContentPane());

		// pack replaces the earlier setSize, and positionNear runs afterwards so placement uses
		// the packed size.
		pack();
		pack();
		positionNear(getOwnerFrame());
	}

}
