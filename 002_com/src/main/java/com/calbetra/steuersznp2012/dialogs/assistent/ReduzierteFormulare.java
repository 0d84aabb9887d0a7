/*
 * Shows a dialog without a footer, explaining that printed forms are no longer needed with the
 * electronic return. It offers one check box to waive form delivery in the following year, stored
 * in model element K1_WantsNoForms. The box binds only when afterModelSet calls connectComponents.
 * The content panel, text area, check box panel and check box are each built once by lazy getters,
 * starting from initialize.
 */
package com.calbetra.steuersznp2012.dialogs.assistent;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ReduzierteFormulare extends FormDialog {

    private JPanel contentPanel = null;

    private JTextArea descriptionArea = null;

    private IFPanel checkBoxPanel = null;

    private IFCheckBox noFormsCheckBox = null;

    public ReduzierteFormulare() {
	super();
	initialize();
    }

    /**
     * This method initializes contentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
	if (contentPanel == null) {
	    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	    contentPanel = new JPanel();
	    contentPanel.setName("IFDialogContentPane");
	    contentPanel.setLayout(new GridBagLayout());
	    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	    gridBagConstraints1.gridx = 0;
	    gridBagConstraints1.gridy = 0;
	    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
	    gridBagConstraints1.weightx = 1.0D;
	    gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
	    gridBagConstraints2.gridx = 0;
	    gridBagConstraints2.gridy = 2;
	    gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
	    gridBagConstraints2.insets = new Insets(12, 0, 0, 0);
	    // The description sits in row 0, fills both ways and has 12 pixels below it. The check box
	    // panel in row 2 fills the width, and row 1 stays empty.
	    contentPanel.add(getDescriptionArea(), gridBagConstraints1);
	    contentPanel.add(getCheckBoxPanel(), gridBagConstraints2);
	}
	return contentPanel;
    }

    /**
     * This method initializes descriptionArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getDescriptionArea() {
	if (descriptionArea == null) {
	    descriptionArea = new JTextArea();
	    descriptionArea.setName("JTextAreaDescription");
	    descriptionArea.setLineWrap(true);
	    descriptionArea.setOpaque(false);
	    descriptionArea.setWrapStyleWord(true);
	    descriptionArea
		    .setText("Bei Einsatz der elektronischen Steuererkl\u00e4rung werden die zugestellten Papierformulare grunds\u00e4tzlich nicht mehr ben\u00f6tigt. Der Ausdruck aus eTax.schwyz entspricht den Papierformularen.\n\nSie k\u00f6nnen auf die Zustellung der nicht ben\u00f6tigten Formulare verzichten und erhalten k\u00fcnftig nur noch das Hauptformular mit R\u00fccksendecouvert.\n\nDiesen Verzicht k\u00f6nnen Sie mit dem Einreichen der n\u00e4chsten eTax.schwyz-Steuererkl\u00e4rung jederzeit widerrufen.");
	    // Forty columns give the preferred width; word wrap then breaks lines at whole words.
	    descriptionArea.setColumns(40);
	    descriptionArea.setDisabledTextColor(Color.black);
	    descriptionArea.setEditable(false);
	    // The area is disabled as well as read-only so it takes no focus or input; the black
	    // disabled text color keeps it from looking greyed out.
	    descriptionArea.setEnabled(false);
	}
	return descriptionArea;
    }

    /** This method initializes this */
    private void initialize() {
	setName("ReduzierteFormulare");
	setFooterVisible(false);
	setSize(534, 521);
	setDialogTitle("Reduzierte Formularzustellung");
	// Added with the BorderLayout.CENTER constraint, with the footer hidden above.
	add(getContentPanel(), java.awt.BorderLayout.CENTER);
    }

    /**
     * This method initializes checkBoxPanel
     * 
     * @return com.calbetra.swing.IFPanel
     */
    private IFPanel getCheckBoxPanel() {
	if (checkBoxPanel == null) {
	    GridBagConstraints gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	    // The weight and WEST anchor keep the check box at the left edge however wide the panel
	    // gets.
	    gridBagConstraints.weightx = 1.0D;
	    gridBagConstraints.gridy = 1;
	    checkBoxPanel = new IFPanel();
	    checkBoxPanel.setLayout(new GridBagLayout());
	    checkBoxPanel.add(getNoFormsCheckBox(), gridBagConstraints);
	}
	return checkBoxPanel;
    }

    /**
     * This method initializes noFormsCheckBox
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getNoFormsCheckBox() {
	if (noFormsCheckBox == null) {
	    noFormsCheckBox = new IFCheckBox();
	    noFormsCheckBox
		    .setText("Ich verzichte im Folgejahr auf die Formularzustellung");
	    noFormsCheckBox.setUpdateMode(3);
	    // Ties the check box to the model element it reads and writes once connectComponents runs.
	    noFormsCheckBox.setModelId("K1_WantsNoForms");
	}
	return noFormsCheckBox;
    }


	/** The dialog hands the model over unconnected; the fields bind to it here. */
	@Override
	public void afterModelSet() {
		connectComponents();
	}
}
