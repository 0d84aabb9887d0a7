/*
 * Shows an explanatory text and one check box with which the user declines paper forms for the
 * next year. The content panel holds the text above a check panel, and all of it is built lazily
 * by getters that initialize() reaches through getContentPanel(). The check box carries a model
 * id, which ties its state to a model value; no listener is attached in this class.
 */
package com.calbetra.steuersznp2009.dialogs.assistent;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ReduzierteFormulare extends FormMainPanel {

	private JPanel contentPanel = null;
	private JTextArea textArea = null;
	private IFPanel checkPanel = null;
	private IFCheckBox formsCheckBox = null;

	/**
	 * This is the default constructor
	 */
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
		// The text sits at row 0 and the check panel at row 2. GridBagLayout gives the empty row 1
		// no height, so the gap between them comes only from the two 12 px insets, 24 px in all.
		if (contentPanel == null) {
			java.awt.GridBagConstraints constraints; {
				constraints = new java.awt.GridBagConstraints();
				contentPanel = new JPanel();
				contentPanel.setName("IFDialogContentPane");
				contentPanel.setLayout(new GridBagLayout());
			}
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			// fill BOTH with weightx 1 makes the text area take the full width, which is the width
			// its word wrap works against.
			constraints1.fill = java.awt.GridBagConstraints.BOTH;
			constraints1.weightx = 1.0D;
			constraints1.insets = new Insets(0, 0, 12, 0);
			constraints.gridx = 0;
			constraints.gridy = 2;
			constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(12, 0, 0, 0);
			{
				contentPanel.add(getTextArea(), constraints1);
			}
			contentPanel.add(getCheckPanel(), constraints);
		}
		return contentPanel;
	}

	/**
	 * This method initializes textArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			textArea.setName("JTextAreaDescription");
			// Wrapping at word boundaries lets the long paragraphs flow over several lines.
			// Columns 40 gives a preferred width of 40 column widths when the layout offers no
			// other width.
			textArea.setLineWrap(true);
			textArea.setOpaque(false);
			textArea.setWrapStyleWord(true);
			textArea.setText("Bei Einsatz der elektronischen Steuererklärung werden die zugestellten Papierformulare grundsätzlich nicht mehr benötigt. Der Ausdruck aus eTax.schwyz entspricht den Papierformularen.\n\nSie können auf die Zustellung der nicht benötigten Formulare verzichten und erhalten künftig nur noch das Hauptformular mit Rücksendecouvert.\n\nDiesen Verzicht können Sie mit dem Einreichen der nächsten eTax.schwyz-Steuererklärung jederzeit wiederrufen.");
			textArea.setColumns(40);
			textArea.setDisabledTextColor(Color.black);
			textArea.setEditable(false);
			// Disabled, so the text cannot take focus or be selected. The black disabled color
			// keeps it looking like normal text instead of greyed out.
			textArea.setEnabled(false);
		}
		return textArea;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setName("ReduzierteFormulare");
		this.setFooterVisible(false);
		this.setSize(534, 521);
		this.setHeading("Reduzierte Formularzustellung");
		this.add(getContentPanel(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes checkPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getCheckPanel() {
		if (checkPanel == null) {
			java.awt.GridBagConstraints constraints; {
				constraints = new java.awt.GridBagConstraints();
				constraints.gridx = 0;
				// WEST with weightx 1 keeps the check box at the left edge while its column takes
				// the full width.
				constraints.anchor = java.awt.GridBagConstraints.WEST;
				constraints.weightx = 1.0D;
				constraints.gridy = 1;
				checkPanel = new IFPanel();
				checkPanel.setLayout(new GridBagLayout());
			}
			
			{
				checkPanel.add(getFormsCheckBox(), constraints);
			}
		}
		return checkPanel;
	}

	/**
	 * This method initializes formsCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private com.calbetra.swing.IFCheckBox getFormsCheckBox() {
		if (formsCheckBox == null) {
			formsCheckBox = new IFCheckBox();
			formsCheckBox.setText("Ich verzichte im Folgejahr auf die Formularzustellung");
			// The model id names the value this check box shows and edits; update mode 3 is handed
			// to IFCheckBox as is.
			formsCheckBox.setUpdateMode(3);
			formsCheckBox.setModelId("K1_WantsNoForms");
		}
		return formsCheckBox;
	}

}
