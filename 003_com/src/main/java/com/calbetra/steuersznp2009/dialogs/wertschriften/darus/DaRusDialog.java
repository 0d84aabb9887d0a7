/*
 * Builds a form panel that asks two yes/no questions, each shown as a read-only wrapping text area
 * followed by a radio panel bound to one model id. The constructor places four rows in a single
 * GridBagLayout column and sets the name, size, caption and help topic. Each component is built
 * lazily by its getter on the first call, and later calls return that same instance. When the
 * form's shadow model is set, the panel passes it to DialogUtilities.loadSpouseData.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften.darus;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DaRusDialog
    extends FormMainPanel {
    private IFTextArea pauschalQuestionArea = null;
    private IFRadioPanel pauschalPanel = null;
    private IFRadioButton pauschalJaButton = null;
    private IFRadioButton pauschalNeinButton = null;
    private IFTextArea gemeinschaftQuestionArea = null;
    private IFRadioPanel gemeinschaftPanel = null;
    private IFRadioButton gemeinschaftNeinButton = null;
    private IFRadioButton gemeinschaftJaButton = null;
    /**
     * Creates new form DaRusDialog
     */
    public DaRusDialog() {
	super();
	layoutComponents();
    }

    private void layoutComponents() {
	// The constraint variables are named after labels, but their gridy values set the row order:
	// pauschal question (0), pauschal radio panel (1), gemeinschaft question (2) and gemeinschaft
	// radio panel (3). All four sit in column 0, anchored to the north-west.
	java.awt.GridBagConstraints constraintsJLabel3 = new GridBagConstraints();
	constraintsJLabel3.gridx = 0;
	constraintsJLabel3.anchor = java.awt.GridBagConstraints.NORTHWEST;
	constraintsJLabel3.gridwidth = 1;
	constraintsJLabel3.gridy = 3;
	java.awt.GridBagConstraints constraintsGemeinschaftTextArea = new GridBagConstraints();
	constraintsGemeinschaftTextArea.fill = java.awt.GridBagConstraints.NONE;
	constraintsGemeinschaftTextArea.gridy = 2;
	constraintsGemeinschaftTextArea.anchor = java.awt.GridBagConstraints.NORTHWEST;
	constraintsGemeinschaftTextArea.insets = new Insets(2, 4, 2, 2);
	constraintsGemeinschaftTextArea.gridwidth = 1;
	constraintsGemeinschaftTextArea.gridx = 0;
	java.awt.GridBagConstraints constraintsJLabel2 = new GridBagConstraints();
	constraintsJLabel2.gridx = 0;
	constraintsJLabel2.anchor = java.awt.GridBagConstraints.NORTHWEST;
	constraintsJLabel2.insets = new Insets(2, 2, 2, 2);
	constraintsJLabel2.gridwidth = 1;
	constraintsJLabel2.gridy = 1;
	java.awt.GridBagConstraints constraintsJLabel1 = new GridBagConstraints();
	constraintsJLabel1.fill = java.awt.GridBagConstraints.NONE;
	constraintsJLabel1.gridx = 0;
	constraintsJLabel1.gridy = 0;
	constraintsJLabel1.anchor = java.awt.GridBagConstraints.NORTHWEST;
	constraintsJLabel1.insets = new Insets(2, 2, 2, 2);
	constraintsJLabel1.gridwidth = 1;
	this.setLayout(new GridBagLayout());
	this.setName("DaRusDialog");
	// Sets an initial size of 543 by 223 pixels before the four rows are added.
	this.setSize(543, 223);
	this.setCaption("Pauschale Steueranrechnung und zusätzlicher Steuerrückbehalt USA");
	this.setHelpTopic("antrag_auf_pauschale_steueranrechnung");
	this.add(getPauschalQuestionArea(), constraintsJLabel1);
	this.add(getPauschalPanel(), constraintsJLabel2);
	this.add(getGemeinschaftQuestionArea(), constraintsGemeinschaftTextArea);
	this.add(getGemeinschaftPanel(), constraintsJLabel3);
    }

    /**
     * Receives the form's shadow model and hands it unchanged to DialogUtilities.loadSpouseData.
     */
    public void onShadowModelSet(ExtendedFormData shadowModel) {
	DialogUtilities.loadSpouseData(shadowModel);
    }

    /**
     * This method initializes pauschalQuestionArea
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getPauschalQuestionArea() {
	// Lazy creation: the first call builds and configures the area, and later calls return the
	// same instance, so the layout code adds one shared component.
	if (pauschalQuestionArea == null) {
	    pauschalQuestionArea = new IFTextArea();
	    // Disabled and non-editable, so the question is display-only. The disabled text colour is
	    // set to black so the text is not drawn greyed out. Word wrapping at 50 columns sets the
	    // preferred width.
	    pauschalQuestionArea.setEnabled(false);
	    pauschalQuestionArea.setText("Stehen Sie im Genuss einer Pauschalsteuer bzw. einer Besteuerung nach dem Aufwand?");
	    pauschalQuestionArea.setDisabledTextColor(java.awt.Color.black);
	    pauschalQuestionArea.setColumns(50);
	    pauschalQuestionArea.setLineWrap(true);
	    pauschalQuestionArea.setWrapStyleWord(true);
	    pauschalQuestionArea.setEditable(false);
	    pauschalQuestionArea.setName("IFLabel1");
	}
	return pauschalQuestionArea;
    }

    /**
     * This method initializes pauschalPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getPauschalPanel() {
	if (pauschalPanel == null) {
	    java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
	    gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
	    gridBagConstraints11.gridx = 0;
	    gridBagConstraints11.gridy = 0;
	    gridBagConstraints11.insets = new Insets(0, 0, 0, 4);
	    java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
	    gridBagConstraints1.gridy = 0;
	    gridBagConstraints1.gridx = 1;
	    pauschalPanel = new IFRadioPanel();
	    pauschalPanel.setLayout(new GridBagLayout());
	    pauschalPanel.setName("PauschalPanel");
	    // The Ja and Nein buttons share this one panel, which is bound to the single model id
	    // DARUS21_PauschsteuerNein.
	    pauschalPanel.setModelId("DARUS21_PauschsteuerNein");
	    pauschalPanel.setUpdateMode(3);
	    pauschalPanel.setForwardMode(0);
	    // Ja is added first but placed at gridx 1, while Nein goes to gridx 0 with a 4-pixel right
	    // inset. As a result, Nein appears to the left of Ja.
	    pauschalPanel.add(getPauschalJaButton(), gridBagConstraints1);
	    pauschalPanel.add(getPauschalNeinButton(), gridBagConstraints11);
	}
	return pauschalPanel;
    }

    /**
     * This method initializes pauschalJaButton
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getPauschalJaButton() {
	if (pauschalJaButton == null) {
	    pauschalJaButton = new IFRadioButton();
	    pauschalJaButton.setName("IFRadioButton31");
	    pauschalJaButton.setText("Ja");
	}
	return pauschalJaButton;
    }

    /**
     * This method initializes pauschalNeinButton
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getPauschalNeinButton() {
	if (pauschalNeinButton == null) {
	    pauschalNeinButton = new IFRadioButton();
	    pauschalNeinButton.setName("IFRadioButton41");
	    pauschalNeinButton.setText("Nein");
	}
	return pauschalNeinButton;
    }

    /**
     * This method initializes gemeinschaftQuestionArea
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getGemeinschaftQuestionArea() {
	if (gemeinschaftQuestionArea == null) {
	    gemeinschaftQuestionArea = new IFTextArea();
	    // Configured like the pauschal question but with 40 columns, so this question wraps to a
	    // narrower preferred width.
	    gemeinschaftQuestionArea.setEnabled(false);
	    gemeinschaftQuestionArea.setText("Werden im Antrag Erträge aus einem Gemeinschaftsdepot oder einem Erbfall geltend gemacht?");
	    gemeinschaftQuestionArea.setDisabledTextColor(java.awt.Color.black);
	    gemeinschaftQuestionArea.setColumns(40);
	    gemeinschaftQuestionArea.setLineWrap(true);
	    gemeinschaftQuestionArea.setWrapStyleWord(true);
	    gemeinschaftQuestionArea.setEditable(false);
	    gemeinschaftQuestionArea.setName("IFTextArea2");
	}
	return gemeinschaftQuestionArea;
    }

    /**
     * This method initializes gemeinschaftPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getGemeinschaftPanel() {
	if (gemeinschaftPanel == null) {
	    java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
	    gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
	    gridBagConstraints12.gridx = 1;
	    gridBagConstraints12.gridy = 0;
	    gridBagConstraints12.insets = new Insets(0, 0, 0, 4);
	    java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	    gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
	    gridBagConstraints2.gridx = 0;
	    gridBagConstraints2.gridy = 0;
	    gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
	    gemeinschaftPanel = new IFRadioPanel();
	    gemeinschaftPanel.setLayout(new GridBagLayout());
	    gemeinschaftPanel.setName("GemeinschdepPanel");
	    // Bound to model id DARUS22_Gemeinschaftsdepot, with the same update and forward modes as
	    // the pauschal panel.
	    gemeinschaftPanel.setModelId("DARUS22_Gemeinschaftsdepot");
	    gemeinschaftPanel.setUpdateMode(3);
	    gemeinschaftPanel.setForwardMode(0);
	    // Uses the same arrangement as the pauschal panel, with Nein at gridx 0 and Ja at gridx 1,
	    // each with a 4-pixel right inset. Here the buttons are added in their on-screen order.
	    gemeinschaftPanel.add(getGemeinschaftNeinButton(), gridBagConstraints2);
	    gemeinschaftPanel.add(getGemeinschaftJaButton(), gridBagConstraints12);
	}
	return gemeinschaftPanel;
    }

    /**
     * This method initializes gemeinschaftNeinButton
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getGemeinschaftNeinButton() {
	if (gemeinschaftNeinButton == null) {
	    gemeinschaftNeinButton = new IFRadioButton();
	    gemeinschaftNeinButton.setName("IFRadioButton42");
	    gemeinschaftNeinButton.setText("Nein");
	}
	return gemeinschaftNeinButton;
    }

    /**
     * This method initializes gemeinschaftJaButton
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getGemeinschaftJaButton() {
	if (gemeinschaftJaButton == null) {
	    gemeinschaftJaButton = new IFRadioButton();
	    gemeinschaftJaButton.setName("IFRadioButton32");
	    gemeinschaftJaButton.setText("Ja");
	}
	return gemeinschaftJaButton;
    }
}
