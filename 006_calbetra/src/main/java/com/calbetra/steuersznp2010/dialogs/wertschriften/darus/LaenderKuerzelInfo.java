/*
 * Shows an information window with an icon, an introductory sentence, a note on declaring purchase
 * or sale dates and a wrapped list of country abbreviations, followed by the standard button
 * panel. Both constructors end in initialize, which sets the window properties and installs
 * getDialogContentPane as the content pane. That getter builds the info panel, which in turn pulls
 * in every other component. Each getter creates its component once, caches it in its field and
 * returns the cached instance on later calls.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften.darus;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * This class is used for displaying the Dialog "LaenderKuerzelInfo" that shows a short explanation and a list of country
 * codes.
 * 
 */
@SuppressWarnings("nls")
public class LaenderKuerzelInfo extends IFDialog {

	private IFDefaultButtonPanel buttonPanel = null;
	private JPanel dialogContentPane = null;
	private IFTextArea countryCodesText = null;
	private IFTextArea introText = null;
	private IFLabel infoLabel = null;
	/**
	 * This field is built and returned by getInfoPanel, not by a getter of its own name.
	 */
	private JPanel mainPanel = null;
	private IFTextArea noteText = null;

	/**
	 * default constructor
	 */
	public LaenderKuerzelInfo() {
		super();
		initialize();
	}

	/**
	 * constructor
	 * 
	 * @param owner
	 *            the owner Frame
	 */
	public LaenderKuerzelInfo(Frame owner) {
		super(owner);
		initialize();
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
	 * This method initializes dialogContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogContentPane() {
		if (dialogContentPane == null) {
			dialogContentPane = new JPanel();
			dialogContentPane.setName("IFDialogContentPane");
			dialogContentPane.setLayout(new GridBagLayout());
			// The content pane has a single cell holding the info panel, with fill BOTH and weight
			// 1 in both directions so the panel takes all the space the window gives, inside a
			// 12-pixel margin on every side.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(12, 12, 12, 12);
			// The field is already assigned above, so this nested getter call returns the same
			// panel instead of building another one.
			getDialogContentPane().add(getInfoPanel(), gridBagConstraints);
		}
		return dialogContentPane;
	}

	/**
	 * This method initializes countryCodesText
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getCountryCodesText() {
		if (countryCodesText == null) {
			countryCodesText = new IFTextArea();
			countryCodesText.setName("IFTextArea");
			countryCodesText.setLineWrap(true);
			countryCodesText.setWrapStyleWord(true);
			countryCodesText
					.setText("ET (\u00c4gypten), AL (Albanien), RA (Argentinien), AUS (Australien), BY (Belarus), B (Belgien), BG (Bulgarien), RC (China), D (Deutschland), EC (Ecuador), CI (Elfenbeink\u00fcste), EST (Estland), SF (Finnland), F (Frankreich), GR (Griechenland), GB (Grossbritannien), IND (Indien), RI (Indonesien), IRN (Iran), EIR (Irland), IS (Island), IL (Israel), I (Italien), JA (Jamaika), J (Japan), CDN (Kanada), KAZ (Kasachstan), KRG (Kirgisistan), KS (S\u00fcd-Korea), HR (Kroatien), LV (Lettland), LT (Litauen), L (Luxemburg), MAL (Malaysia), MA (Marokko), MAK (Mazedonien), MEX (Mexiko), MD (Moldova), MI (Mongolei), NZ (Neuseeland), NL (Niederlande), N (Norwegen), A (\u00d6sterreich), PI (Philippinen), PL (Polen), P (Portugal), R (Rum\u00e4nien), RUS (Russland), S (Schweden), SGP (Singapur), SK (Slowakische Republik), SLO (Slowenien), E (Spanien), CL (Sri Lanka), T (Thailand), TT (Trinidad und Tobago), CZ (Tschechische Republik), TN (Tunesien), UA (Ukraine), H (Ungarn), US (Vereinigte Staaten von Amerika), UZB (Usbekistan), YV (Venezuela), VN (Vietnam)\n");
			countryCodesText.setColumns(40);
			// Like the other text areas, this one is disabled and not editable. The black disabled
			// colour keeps it from being greyed, and setOpaque(false) lets the panel background
			// show through.
			countryCodesText.setDisabledTextColor(java.awt.Color.black);
			countryCodesText.setOpaque(false);
			countryCodesText.setEditable(false);
			countryCodesText.setEnabled(false);
		}
		return countryCodesText;
	}

	/**
	 * This method initializes introText
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getIntroText() {
		if (introText == null) {
			introText = new IFTextArea();
			introText.setName("IFTextArea1");
			introText.setLineWrap(true);
			introText.setWrapStyleWord(true);
			introText
					.setText("F\u00fcr die Ertr\u00e4ge dieser Staaten ist die pauschale Steueranrechnung m\u00f6glich, sofern bei diesen Dividenden und Zinsen eine ausl\u00e4ndische Quellensteuer abgezogen wurde.");
			introText.setColumns(40);
			introText.setDisabledTextColor(java.awt.Color.black);
			introText.setOpaque(false);
			introText.setEditable(false);
			introText.setEnabled(false);
		}
		return introText;
	}

	/**
	 * This method initializes noteText
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getNoteText() {
		if (noteText == null) {
			noteText = new IFTextArea();
			noteText.setName("IFTextArea2");
			noteText.setLineWrap(true);
			noteText.setWrapStyleWord(true);
			noteText.setText("Bitte auch die Kaufs- oder Verkaufsdaten deklarieren (Spalte Bezeichnung der Kapitalanlagen).");
			noteText.setColumns(40);
			noteText.setDisabledTextColor(java.awt.Color.black);
			noteText.setOpaque(false);
			noteText.setEditable(false);
			noteText.setEnabled(false);
		}
		return noteText;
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
			// The label shows only an icon; its text is empty and the icon is chosen by name and
			// size.
			infoLabel.setText("");
			infoLabel.setIconSize(2);
			infoLabel.setIconName("information2");
		}
		return infoLabel;
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getInfoPanel() {
		if (mainPanel == null) {
			// In the info panel grid, the icon sits at column 0, row 0. Column 1 holds the intro
			// text in row 0, the note in row 1 and the country list in row 2, and the button panel
			// spans both columns in row 3. Only the country list has weighty, so it takes any
			// extra height.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0D;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 3;
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.insets = new Insets(8, 0, 0, 0);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 2;
			gridBagConstraints31.fill = GridBagConstraints.BOTH;
			gridBagConstraints31.weightx = 1.0D;
			gridBagConstraints31.weighty = 1.0D;
			gridBagConstraints31.insets = new Insets(6, 0, 0, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(2, 0, 0, 0);
			mainPanel = new JPanel();
			mainPanel.setName("JPanel1");
			mainPanel.setLayout(new GridBagLayout());
			// The add order differs from the visual order because each row comes from the
			// constraints, so the note, added last, still sits in row 1. The nested getInfoPanel
			// calls return the field assigned just above.
			getInfoPanel().add(getInfoLabel(), gridBagConstraints3);
			getInfoPanel().add(getIntroText(), gridBagConstraints1);
			getInfoPanel().add(getCountryCodesText(), gridBagConstraints31);
			getInfoPanel().add(getButtonPanel(), gridBagConstraints21);
			getInfoPanel().add(getNoteText(), gridBagConstraints4);
		}
		return mainPanel;
	}

	/**
	 * This method initializes this dialog
	 */
	private void initialize() {
		setWantsShadowModel(false);
		this.setName("LaenderKuerzelInfo");
		// Closing the window disposes it, releasing its native resources instead of only hiding
		// it.
		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		// The pack calls below resize the window to the preferred size of its content, so the
		// final size comes from the layout and the column counts rather than from these numbers.
		this.setSize(632, 395);
		this.setTitle("L\u00e4nderk\u00fcrzel");
		this.setContentPane(getDialogContentPane());
		this.pack();
		this.pack();
		positionNear(getOwnerFrame());
	}

}
