/*
 * Shows an information dialog listing the country abbreviations for which the flat-rate tax credit
 * applies, with an information icon, an intro text, a hint and a default button panel. Both
 * constructors call buildDialog, which turns off the shadow model, sets the name, title and size,
 * installs the content pane, packs the dialog and positions it near its owner frame. Fetching the
 * content pane builds the whole component tree on demand: it adds the message panel, whose getter
 * in turn creates and places the icon, the text areas and the button panel.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften.darus;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class LaenderKuerzelInfo extends IFDialog {
    private IFDefaultButtonPanel buttonPanel = null;
    private JPanel contentPane = null;
    private IFTextArea kuerzelListArea = null;
    private IFTextArea introArea = null;
    private IFLabel infoLabel = null;
    private JPanel messagePanel = null;
    private IFTextArea hintArea = null;
    public LaenderKuerzelInfo() {
	super();
	buildDialog();
    }

    public LaenderKuerzelInfo(Frame owner) {
	super(owner);
	buildDialog();
    }

    /**
     * This method initializes buttonPanel
     *
     * @return com.calbetra.swing.IFDefaultButtonPanel
     */
    private IFDefaultButtonPanel getButtonPanel() {
	if (buttonPanel == null) {
	    buttonPanel = new IFDefaultButtonPanel();
	    buttonPanel.setName("IFDefaultButtonPanel1");
	}
	return buttonPanel;
    }
    /**
     * This method initializes contentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDialogContentPane() {
	if (contentPane == null) {
	    contentPane = new JPanel();
	    contentPane.setName("IFDialogContentPane");
	    contentPane.setLayout(new GridBagLayout());
	    GridBagConstraints c = new GridBagConstraints();
	    c.gridx = 0;
	    c.gridy = 0;
	    c.fill = GridBagConstraints.BOTH;
	    c.weightx = 1.0;
	    c.weighty = 1.0;
	    c.insets = new Insets(12, 12, 12, 12);
	    // This call to getDialogContentPane does not recurse, because contentPane is already
	    // assigned and the call returns it. The message panel fills the pane with a 12-pixel
	    // margin and takes all extra space through weights of 1.
	    getDialogContentPane().add(getMessagePanel(), c);
	}
	return contentPane;
    }
    /**
     * This method initializes kuerzelListArea
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getKuerzelListArea() {
	if (kuerzelListArea == null) {
	    kuerzelListArea = new IFTextArea();
	    kuerzelListArea.setName("IFTextArea");
	    kuerzelListArea.setLineWrap(true);
	    kuerzelListArea.setWrapStyleWord(true);
	    // The list is fixed text on one comma-separated line. It relies on word wrapping at 40
	    // columns to spread over several lines.
	    kuerzelListArea.setText("ET (Ägypten), AL (Albanien), RA (Argentinien), AUS (Australien), BY (Belarus), B (Belgien), BG (Bulgarien), RC (China), D (Deutschland), EC (Ecuador), CI (Elfenbeinküste), EST (Estland), SF (Finnland), F (Frankreich), GR (Griechenland), GB (Grossbritannien), IND (Indien), RI (Indonesien), IRN (Iran), EIR (Irland), IS (Island), IL (Israel), I (Italien), JA (Jamaika), J (Japan), CDN (Kanada), KAZ (Kasachstan), KRG (Kirgisistan), KS (Süd-Korea), HR (Kroatien), LV (Lettland), LT (Litauen), L (Luxemburg), MAL (Malaysia), MA (Marokko), MAK (Mazedonien), MEX (Mexiko), MD (Moldova), MI (Mongolei), NZ (Neuseeland), NL (Niederlande), N (Norwegen), A (Österreich), PI (Philippinen), PL (Polen), P (Portugal), R (Rumänien), RUS (Russland), S (Schweden), SGP (Singapur), SK (Slowakische Republik), SLO (Slowenien), E (Spanien), CL (Sri Lanka), T (Thailand), TT (Trinidad und Tobago), CZ (Tschechische Republik), TN (Tunesien), UA (Ukraine), H (Ungarn), US (Vereinigte Staaten von Amerika), UZB (Usbekistan), YV (Venezuela), VN (Vietnam)\n");
	    kuerzelListArea.setColumns(40);
	    // The area is disabled and non-editable, so it is display-only. Black disabled text keeps
	    // it readable, and making it non-opaque lets the panel background show through. The intro
	    // and hint areas use the same settings.
	    kuerzelListArea.setDisabledTextColor(java.awt.Color.black);
	    kuerzelListArea.setOpaque(false);
	    kuerzelListArea.setEditable(false);
	    kuerzelListArea.setEnabled(false);
	}
	return kuerzelListArea;
    }
    /**
     * This method initializes introArea
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getIntroArea() {
	if (introArea == null) {
	    introArea = new IFTextArea();
	    introArea.setName("IFTextArea1");
	    introArea.setLineWrap(true);
	    introArea.setWrapStyleWord(true);
	    introArea.setText("Für die Erträge dieser Staaten ist die pauschale Steueranrechnung möglich, sofern bei diesen Dividenden und Zinsen eine ausländische Quellensteuer abgezogen wurde.");
	    introArea.setColumns(40);
	    introArea.setDisabledTextColor(java.awt.Color.black);
	    introArea.setOpaque(false);
	    introArea.setEditable(false);
	    introArea.setEnabled(false);
	}
	return introArea;
    }

    /**
     * This method initializes hintArea
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getHintArea() {
	if (hintArea == null) {
	    hintArea = new IFTextArea();
	    hintArea.setName("IFTextArea2");
	    hintArea.setLineWrap(true);
	    hintArea.setWrapStyleWord(true);
	    hintArea.setText("Bitte auch die Kaufs- oder Verkaufsdaten deklarieren (Spalte Bezeichnung der Kapitalanlagen).");
	    hintArea.setColumns(40);
	    hintArea.setDisabledTextColor(java.awt.Color.black);
	    hintArea.setOpaque(false);
	    hintArea.setEditable(false);
	    hintArea.setEnabled(false);	    
	}
	return hintArea;
    }
    
    /**
     * This method initializes infoLabel
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getInfoLabel() {
	if (infoLabel == null) {
	    infoLabel = new IFLabel();
	    infoLabel.setName("JLabel1");
	    infoLabel.setText("");
	    // An icon-only label: it has empty text and shows the information2 icon at icon size 2.
	    infoLabel.setIconSize(2);
	    infoLabel.setIconName("information2");
	}
	return infoLabel;
    }
    /**
     * This method initializes messagePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMessagePanel() {
	if (messagePanel == null) {
	    messagePanel = new JPanel();
	    messagePanel.setName("JPanel1");
	    messagePanel.setLayout(new GridBagLayout());
	    // Rows are set by gridy, not by the order of adding. Row 0 holds the icon and the intro,
	    // row 1 the hint, row 2 the country list, and row 3 the button panel across both columns.
	    // Only the list has a weighty of 1, so it receives any extra height when the dialog grows.
	    GridBagConstraints c = null;

	    c = new GridBagConstraints();
	    c.gridy = 0;
	    c.gridx = 0;
	    c.insets = new Insets(0, 0, 0, 4);
	    // getMessagePanel returns the field assigned above, so these inner calls add to the same
	    // panel without recursion.
	    getMessagePanel().add(getInfoLabel(), c);

	    c = new GridBagConstraints();
	    c.gridy = 0;
	    c.gridx = 1;
	    c.fill = java.awt.GridBagConstraints.BOTH;
	    c.weightx = 1;
	    getMessagePanel().add(getIntroArea(), c);

	    c = new GridBagConstraints();
	    c.gridy = 2;
	    c.gridx = 1;
	    c.fill = java.awt.GridBagConstraints.BOTH;
	    c.weightx = 1;
	    c.weighty = 1;
	    c.insets = new Insets(6, 0, 0, 0);
	    getMessagePanel().add(getKuerzelListArea(), c);

	    c = new GridBagConstraints();
	    c.gridy = 3;
	    c.gridx = 0;
	    c.gridwidth = 2;
	    c.fill = java.awt.GridBagConstraints.BOTH;
	    c.weightx = 1;
	    c.insets = new Insets(8, 0, 0, 0);
	    getMessagePanel().add(getButtonPanel(), c);

	    c = new GridBagConstraints();
	    c.gridy = 1;
	    c.gridx = 1;
	    c.fill = java.awt.GridBagConstraints.BOTH;
	    c.weightx = 1;
	    c.insets = new Insets(2, 0, 0, 0);
	    getMessagePanel().add(getHintArea(), c);
	    
	}
	return messagePanel;
    }
    /**
     * This method initializes this
     */
    private void buildDialog() {
	
	// Turned off before the content is built; no component in this dialog is bound to a model id.
	this.setUseShadowModel(false);
	
	this.setName("LaenderKuerzelInfo");
	this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	// setSize only gives a starting size, because the pack calls that follow resize the dialog to
	// the preferred size of its contents.
	this.setSize(632, 395);
	this.setTitle("Länderkürzel");
	this.setContentPane(getDialogContentPane());
	pack();
	pack();
	
	// Called after packing, so the dialog already has its final size when it is positioned.
	positionNear(getOwnerFrame());
    }
}
