/*
 * Shows a page of yes/no questions as check boxes under section headings, each bound by its model
 * id to a boolean key in the form model. Each box is created once by a lazy getter, placed in a
 * GridBagLayout panel, and reports its changes back to this class through onInputValueChanged.
 * Ticking the none-applies box writes FALSE into the question keys, while any other change
 * recomputes NichtsTrifftZu as TRUE exactly when no question box is ticked. setDefaultValues sets
 * keys that are still null to TRUE from data already entered, and validateInputs rejects the page
 * while no box is ticked.
 */
package com.calbetra.steuersznp2009.dialogs.grundangaben;

import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The same instance is both the page and the InputValueListener that buildDialog registers on all
 * thirteen check boxes, so every box change arrives in onInputValueChanged.
 */
public class AllgemeineSteuerungsfragen extends FormMainPanel implements
		InputValueListener {

	/**
	 * Holds every heading and check box; stays null until getContentPanel first builds it, which
	 * happens during construction through buildDialog.
	 */
	private JPanel contentPanel = null;

	/**
	 * Question boxes are created on the first call of their getter and reused afterwards, so
	 * comparing an event source with a getter's result by identity finds the right box.
	 */
	private IFCheckBox vertretenCheckBox = null;

	private IFCheckBox kinderCheckBox = null;

	private IFCheckBox selbststaendigCheckBox = null;

	private IFCheckBox unselbststaendigCheckBox = null;

	/**
	 * The none-applies box: its changes go to clearAllFlags, not to the recompute.
	 * updateNoneSelected leaves it out of its check, but validateInputs includes it.
	 */
	private IFCheckBox keineAngabenCheckBox = null;

	private JLabel emptyLabel = null;

	private IFCheckBox liegenschaftenCheckBox = null;

	private IFCheckBox erbengemeinschaftCheckBox = null;

	private IFCheckBox erbschaftCheckBox = null;

	private IFCheckBox kapitalCheckBox = null;

	private IFCheckBox nachbesteuerungCheckBox = null;

	/**
	 * Heading labels have no getters; they are created and assigned only inside getContentPanel,
	 * so they are null until it has run. buildDialog depends on that when it sets their fonts.
	 */
	private JLabel vertreterLabel = null;

	private JLabel kinderLabel = null;

	private JLabel erwerbseinkommenLabel = null;

	private JLabel spouseIncomeLabel = null;

	private JLabel grundstueckeLabel = null;

	private JLabel sonderdeklarationenLabel = null;

	private JLabel spouseSpecialLabel = null;

	private IFCheckBox behinderungCheckBox = null;

	private IFCheckBox kollektivGesCheckBox = null;
	/**
	 * Like the other headings, this label is created only in getContentPanel.
	 */
	private JLabel alimenteLabel = null;
	private IFCheckBox alimenteCheckBox = null;

	/**
	 * Builds the page eagerly, so every check box and label exists and all listeners are attached
	 * before the constructor returns.
	 */
	public AllgemeineSteuerungsfragen() {
		super();
		buildDialog();
	}

	public void onInputValueChanged(InputValueEvent event) {
		// The lazy getter returns the same instance each time, so this identity test matches only
		// events from the none-applies box.
		if (event.getSource() == getKeineAngabenCheckBox()) {
			// clearAllFlags does nothing unless the box is now selected, so unticking it leaves
			// the question keys as they are.
			clearAllFlags();
		} else {
			// Any question box change recomputes NichtsTrifftZu; for example, ticking Kinder while
			// nothing else is ticked turns it to FALSE.
			updateNoneSelected();
		}
	}

	/**
	 * Created on first use and bound to IstBeiteiligtErbenGem, a key that clearAllFlags also
	 * resets to FALSE.
	 */
	private IFCheckBox getErbengemeinschaftCheckBox() {
		if (erbengemeinschaftCheckBox == null) {
			erbengemeinschaftCheckBox = new IFCheckBox();
			erbengemeinschaftCheckBox.setName("Erbengemeinschaft");
			erbengemeinschaftCheckBox
					.setText("... sind an einer Erbengemeinschaft beteiligt");
			// A zero margin removes the button padding around box and text; every check box on
			// this page uses it.
			erbengemeinschaftCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			// Places the label text to the right of the check mark.
			erbengemeinschaftCheckBox
					.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			// Same update mode 3 as every other check box on this page.
			erbengemeinschaftCheckBox
					.setUpdateMode(3);
			erbengemeinschaftCheckBox.setModelId("IstBeiteiligtErbenGem");
		}
		return erbengemeinschaftCheckBox;
	}

	/**
	 * Bound to HatErbschaft; shown in row 21 of the special-declaration group.
	 */
	private IFCheckBox getErbschaftCheckBox() {
		if (erbschaftCheckBox == null) {
			erbschaftCheckBox = new IFCheckBox();
			erbschaftCheckBox.setName("Erbschaft");
			erbschaftCheckBox
					.setText("... haben eine Erbschaft, Schenkung oder einen Erbvorzug erhalten oder ausgerichtet");
			erbschaftCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			erbschaftCheckBox
					.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			erbschaftCheckBox
					.setUpdateMode(3);
			erbschaftCheckBox.setModelId("HatErbschaft");
		}
		return erbschaftCheckBox;
	}

	/**
	 * Blank filler label that getContentPanel puts into grid row 14 with 4-pixel insets on all
	 * sides.
	 */
	private JLabel getEmptyLabel() {
		if (emptyLabel == null) {
			emptyLabel = new JLabel();
			emptyLabel.setName("JLabel1");
			emptyLabel.setText("");
		}
		return emptyLabel;
	}

	/**
	 * Builds the grid once. Components are placed by gridy. GridBagLayout gives empty rows no
	 * height, so unused numbers 4, 8, 11, 13, 20 and 25 add no space, and only the order of the
	 * gridy values matters. Section headings get a left inset of 18, and those opening a new
	 * section also get a top inset of 15.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// Alimente check box in row 16, directly below its heading, with no fill, so it keeps
			// its preferred width.
			java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints15.gridy = 16;
			// Alimente heading in row 15, indented and spaced from the property section above it.
			java.awt.GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.insets = new java.awt.Insets(15, 18, 0, 0);
			gridBagConstraints23.gridy = 15;
			// Created here and not in a getter, so it exists only once this branch has run.
			alimenteLabel = new JLabel();
			alimenteLabel.setText("Alimente/Unterhaltsleistungen:");
			// Constraints for the Kollektivgesellschaft box in row 10, the last row of the
			// employment group.
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 10;
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// Heading labels are created here; their texts and constraints are set further down.
			spouseSpecialLabel = new JLabel();
			sonderdeklarationenLabel = new JLabel();
			grundstueckeLabel = new JLabel();
			spouseIncomeLabel = new JLabel();
			erwerbseinkommenLabel = new JLabel();
			kinderLabel = new JLabel();
			vertreterLabel = new JLabel();
			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new GridBagLayout());
			// Vertreten box in row 1. fill BOTH with weightx 1.0 lets the box take the column's
			// extra width; its insets are set further down before it is added.
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0D;
			// Kinder box in row 3, spanning two columns like most question boxes.
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 7;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 9;
			gridBagConstraints20.gridwidth = 2;
			gridBagConstraints20.fill = GridBagConstraints.BOTH;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.weightx = 1.0D;
			// None-applies box in row 26, the highest row, so it is always the bottom line. Its
			// top inset of 10 separates it from the questions above.
			java.awt.GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 26;
			gridBagConstraints16.gridwidth = 2;
			gridBagConstraints16.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.insets = new java.awt.Insets(10, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 14;
			gridBagConstraints19.gridwidth = 2;
			gridBagConstraints19.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints19.weightx = 1.0D;
			// Constraints for the blank label, also in row 14.
			java.awt.GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 14;
			gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints14.insets = new java.awt.Insets(4, 4, 4, 4);
			java.awt.GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 19;
			gridBagConstraints18.gridwidth = 2;
			gridBagConstraints18.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints18.weightx = 1.0D;
			gridBagConstraints18.insets = new java.awt.Insets(0, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 23;
			gridBagConstraints17.gridwidth = 2;
			gridBagConstraints17.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints17.weightx = 1.0D;
			java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 21;
			gridBagConstraints13.gridwidth = 2;
			gridBagConstraints13.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints13.weightx = 1.0D;
			java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 22;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints12.weightx = 1.0D;
			// The constraint objects declared earlier are filled in here. GridBagLayout copies the
			// constraints when a component is added, so every field, including the insets and
			// gridwidth set a few lines below, must be set before the add calls. Any change made
			// after them would have no effect.
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new java.awt.Insets(0, 18, 0, 0);
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			vertreterLabel.setText("Vertreter:");
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.insets = new java.awt.Insets(15, 18, 0, 0);
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints6.gridwidth = 2;
			kinderLabel.setText("Kinder:");
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 5;
			gridBagConstraints7.insets = new java.awt.Insets(15, 18, 0, 0);
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.gridwidth = 2;
			erwerbseinkommenLabel.setText("Erwerbseinkommen:");
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 6;
			gridBagConstraints8.insets = new java.awt.Insets(0, 18, 0, 0);
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			// Sub-heading for the income questions; its trailing dots continue in the texts of the
			// boxes below it, which begin with dots.
			spouseIncomeLabel.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte ...");
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 12;
			gridBagConstraints9.insets = new java.awt.Insets(15, 18, 0, 0);
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.gridwidth = 2;
			grundstueckeLabel.setText("Grundstücke, Liegenschaften:");
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 17;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.insets = new java.awt.Insets(15, 18, 0, 0);
			gridBagConstraints10.gridwidth = 2;
			sonderdeklarationenLabel.setText("Sonderdeklarationen:");
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 18;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints11.insets = new java.awt.Insets(0, 18, 0, 0);
			gridBagConstraints11.gridwidth = 2;
			// Same sub-heading text for the special-declaration questions in rows 19 to 23.
			spouseSpecialLabel.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte ...");
			// Late settings for the Vertreten box, the Selbststaendig box and the Vertreter
			// heading; they still take effect because the add calls come after them.
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints20.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints5.gridwidth = 2;
			// Behinderung box in row 24, between the special declarations and the none-applies
			// box.
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 24;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.gridwidth = 2;
			// Adding through the getters creates each box here on its first call.
			contentPanel.add(getVertretenCheckBox(), gridBagConstraints4);
			contentPanel.add(getKinderCheckBox(), gridBagConstraints3);
			contentPanel.add(getUnselbststaendigCheckBox(), gridBagConstraints2);
			contentPanel.add(getSelbststaendigCheckBox(), gridBagConstraints20);
			contentPanel.add(getKeineAngabenCheckBox(), gridBagConstraints16);
			contentPanel.add(getLiegenschaftenCheckBox(), gridBagConstraints19);
			contentPanel.add(getEmptyLabel(), gridBagConstraints14);
			contentPanel.add(getKapitalCheckBox(), gridBagConstraints18);
			contentPanel.add(getNachbesteuerungCheckBox(), gridBagConstraints17);
			contentPanel.add(getErbschaftCheckBox(), gridBagConstraints13);
			contentPanel.add(getErbengemeinschaftCheckBox(), gridBagConstraints12);
			// Headings are added through their fields, which were assigned at the start of this
			// branch.
			contentPanel.add(vertreterLabel, gridBagConstraints5);
			contentPanel.add(kinderLabel, gridBagConstraints6);
			contentPanel.add(erwerbseinkommenLabel, gridBagConstraints7);
			contentPanel.add(spouseIncomeLabel, gridBagConstraints8);
			contentPanel.add(grundstueckeLabel, gridBagConstraints9);
			contentPanel.add(sonderdeklarationenLabel, gridBagConstraints10);
			contentPanel.add(spouseSpecialLabel, gridBagConstraints11);
			contentPanel.add(getBehinderungCheckBox(), gridBagConstraints1);
			contentPanel.add(getKollektivGesCheckBox(), gridBagConstraints);
			contentPanel.add(alimenteLabel, gridBagConstraints23);
			contentPanel.add(getAlimenteCheckBox(), gridBagConstraints15);
		}
		return contentPanel;
	}

	/**
	 * Bound to HatKapitalleistungen; sits in row 19, the first row under the special-declaration
	 * headings.
	 */
	private IFCheckBox getKapitalCheckBox() {
		if (kapitalCheckBox == null) {
			kapitalCheckBox = new IFCheckBox();
			kapitalCheckBox.setName("Kapital");
			kapitalCheckBox
					.setText("... haben Kapital- oder Haftplichtleistungen erhalten oder Wohnbauförderungsbeiträge zurückbezahlt");
			kapitalCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			kapitalCheckBox
					.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			kapitalCheckBox.setUpdateMode(3);
			kapitalCheckBox.setModelId("HatKapitalleistungen");
		}
		return kapitalCheckBox;
	}

	/**
	 * Bound to NichtsTrifftZu, the same key that updateNoneSelected writes after each question box
	 * change.
	 */
	private IFCheckBox getKeineAngabenCheckBox() {
		if (keineAngabenCheckBox == null) {
			keineAngabenCheckBox = new IFCheckBox();
			keineAngabenCheckBox.setName("KeineAngaben");
			keineAngabenCheckBox.setText("Keine der obigen Angaben trifft zu");
			keineAngabenCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			keineAngabenCheckBox
					.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			keineAngabenCheckBox.setModelId("NichtsTrifftZu");
			keineAngabenCheckBox.setUpdateMode(3);
		}
		return keineAngabenCheckBox;
	}

	/**
	 * Bound to HatKinder, which setDefaultValues may set to TRUE from a positive child count.
	 */
	private IFCheckBox getKinderCheckBox() {
		if (kinderCheckBox == null) {
			kinderCheckBox = new IFCheckBox();
			kinderCheckBox.setName("Kinder");
			kinderCheckBox
					.setText("Am 31.12. des Steuerjahres haben Sie minderjährige Kinder oder volljährige Kinder in Ausbildung");
			kinderCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			kinderCheckBox
					.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			kinderCheckBox.setUpdateMode(3);
			kinderCheckBox.setModelId("HatKinder");
		}

		return kinderCheckBox;
	}

	/**
	 * Bound to HatLiegenschaften, which setDefaultValues may set from a non-empty F52_Index list.
	 */
	private IFCheckBox getLiegenschaftenCheckBox() {
		if (liegenschaftenCheckBox == null) {
			liegenschaftenCheckBox = new IFCheckBox();
			liegenschaftenCheckBox.setName("Liegenschaften");
			liegenschaftenCheckBox
					.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte besitzen resp. besassen während des Steuerjahres private Grundstücke oder Liegenschaften");
			liegenschaftenCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			liegenschaftenCheckBox
					.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			liegenschaftenCheckBox
					.setUpdateMode(3);
			liegenschaftenCheckBox
					.setActionCommand("Sie oder Ihre Ehegattin / Ihr Ehegatte besitzen resp. besassen während des Steuerjahres private Grundstücke oder Liegenschaften");
			liegenschaftenCheckBox.setModelId("HatLiegenschaften");
		}
		return liegenschaftenCheckBox;
	}

	/**
	 * Bound to MitNachbesteuerung in row 23, the last of the special-declaration rows.
	 */
	private IFCheckBox getNachbesteuerungCheckBox() {
		if (nachbesteuerungCheckBox == null) {
			nachbesteuerungCheckBox = new IFCheckBox();
			nachbesteuerungCheckBox.setName("Nachbesteuerung");
			nachbesteuerungCheckBox
					.setText("... wollen eine Nachbesteuerung anmelden");
			nachbesteuerungCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			nachbesteuerungCheckBox
					.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			nachbesteuerungCheckBox
					.setUpdateMode(3);
			nachbesteuerungCheckBox.setModelId("MitNachbesteuerung");
		}
		return nachbesteuerungCheckBox;
	}

	/**
	 * Bound to IstSelbstaendig, which setDefaultValues may set when the F101_GESNAME list has
	 * entries.
	 */
	private IFCheckBox getSelbststaendigCheckBox() {
		if (selbststaendigCheckBox == null) {
			selbststaendigCheckBox = new IFCheckBox();
			selbststaendigCheckBox.setName("SelbstSt");
			selbststaendigCheckBox
					.setText("... sind selbstständigerwerbend (inkl. Landwirtschaft)");
			selbststaendigCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			selbststaendigCheckBox
					.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			selbststaendigCheckBox.setUpdateMode(3);
			selbststaendigCheckBox.setModelId("IstSelbstaendig");
		}
		return selbststaendigCheckBox;
	}

	/**
	 * Bound to IstUnselbstaendig, which setDefaultValues may set when either employer entry
	 * exists.
	 */
	private IFCheckBox getUnselbststaendigCheckBox() {
		if (unselbststaendigCheckBox == null) {
			unselbststaendigCheckBox = new IFCheckBox();
			unselbststaendigCheckBox.setName("UnselbstSt");
			unselbststaendigCheckBox.setText("... sind unselbstständig erwerbstätig");
			unselbststaendigCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			unselbststaendigCheckBox
					.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			unselbststaendigCheckBox
					.setUpdateMode(3);
			unselbststaendigCheckBox.setModelId("IstUnselbstaendig");
		}
		return unselbststaendigCheckBox;
	}

	/**
	 * Bound to HatVertreter, which setDefaultValues may set from a non-empty X_VFIRMA value.
	 */
	private IFCheckBox getVertretenCheckBox() {
		if (vertretenCheckBox == null) {
			vertretenCheckBox = new IFCheckBox();
			vertretenCheckBox.setName("Vertreten");
			vertretenCheckBox.setText("Sie werden durch eine andere Person vertreten");
			vertretenCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			vertretenCheckBox
					.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			vertretenCheckBox.setUpdateMode(3);
			vertretenCheckBox.setModelId("HatVertreter");
		}
		return vertretenCheckBox;
	}

	/**
	 * Order matters here: the add call builds the content panel first, creating the heading labels
	 * that the font block below needs.
	 */
	private void buildDialog() {
		this.setName("AllgemeineSteuerungsfragen");
		setCancelable(false);
		this.setSize(684, 554);
		setTitle("Allgemeine Angaben zur Steuererklärung");
		setFooter("Je nach Auswahl führt Sie der Assistent durch die nötigen Eingabemasken.");
		// Calling getContentPanel here creates every box and label before the listener
		// registration below.
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER);

		// All thirteen boxes are registered, including the none-applies box itself. Leaving out a
		// question box would stop its changes from recomputing NichtsTrifftZu, and leaving out the
		// none-applies box would stop clearAllFlags from running.
		getVertretenCheckBox().addInputValueListener(this);
		getKinderCheckBox().addInputValueListener(this);
		getAlimenteCheckBox().addInputValueListener(this);
		getUnselbststaendigCheckBox().addInputValueListener(this);
		getSelbststaendigCheckBox().addInputValueListener(this);
		getLiegenschaftenCheckBox().addInputValueListener(this);
		getKapitalCheckBox().addInputValueListener(this);
		getNachbesteuerungCheckBox().addInputValueListener(this);
		getErbschaftCheckBox().addInputValueListener(this);
		getErbengemeinschaftCheckBox().addInputValueListener(this);
		getBehinderungCheckBox().addInputValueListener(this);
		getKollektivGesCheckBox().addInputValueListener(this);
		getKeineAngabenCheckBox().addInputValueListener(this);
		
		// The small bold font sets the none-applies line apart from the questions.
		getKeineAngabenCheckBox().setFont(PlatformUtils.smallBoldFont);
		
		// Exceptions while deriving fonts are caught and logged. The page is already built by now,
		// so only the heading styling is lost.
		try {
            Font subtitle = PlatformUtils.getSubtitleFont();
            // Adds BOLD to the subtitle's style while keeping its name and size; for example,
            // PLAIN (0) becomes BOLD (1) and ITALIC (2) becomes BOLD|ITALIC (3).
            Font bold = new Font(subtitle.getName(), subtitle.getStyle() | Font.BOLD,
                    subtitle.getSize());
			vertreterLabel.setFont(bold);
			kinderLabel.setFont(bold);
			erwerbseinkommenLabel.setFont(bold);
			// The two spouse sub-headings keep the plain subtitle font, which sets them below the
			// bold section headings.
			spouseIncomeLabel.setFont(PlatformUtils.getSubtitleFont());
			grundstueckeLabel.setFont(bold);
			spouseSpecialLabel.setFont(PlatformUtils.getSubtitleFont());
			sonderdeklarationenLabel.setFont(bold);
			alimenteLabel.setFont(bold);
		} catch (Exception e) {
			Log.error("AllgemeineSteuerungsfragen - Initialize(): faild to create Font!");
			e.printStackTrace();
		}
	}

	// Pre-selects the flags that are still unset when matching data already exists
	protected void setDefaultValues() {
		String lastName = null;
		// Each block acts only while its key is still null, so an existing TRUE or FALSE,
		// including the FALSE written by clearAllFlags, is never overwritten.
		if (getModel3().getValue("HatVertreter") == null) {
			String tmplName = (String) getModel3().getValue("X_VFIRMA");
			// Any non-null, non-empty string counts, untrimmed; a value of just spaces would also
			// set HatVertreter.
			if (tmplName != null && !"".equals(tmplName)) {
				getModel3().setValue("HatVertreter", Boolean.TRUE);
			}
		}
		
		if (getModel3().getValue("HatKinder") == null) {
			// The count is converted to a double before the comparison. A NaN result compares
			// false, so, for example, 2 sets HatKinder to TRUE, while 0 or a non-numeric value
			// leaves it null.
			if (getModel3().getValue("K1_AnzKinder") != null
					&& NumberMath.toDoubleOrNaN(getModel()
							.getValue("K1_AnzKinder")) > 0) {
				getModel3().setValue("HatKinder", Boolean.TRUE);
			}
		}
		
		if (getModel3().getValue("IstUnselbstaendig") == null) {
			// Only the first entry (suffix .0) of each employer key is read; either one being
			// non-null is enough.
			Object employer = getModel3().getValue("K2_HEARBGEBER.0");
			Object spouseEmployer = getModel3().getValue("K2_EFHEARBGEBER.0");
			
			if (employer != null || spouseEmployer != null) { 
			    getModel3().setValue("IstUnselbstaendig", Boolean.TRUE);
			}
		}
		
		if (getModel3().getValue("IstSelbstaendig") == null) {
		    // The element is cast to IFList; one or more entries set IstSelbstaendig.
		    IFList selbstIList = (IFList) getModel().findElement("F101_GESNAME");
		    if (selbstIList != null && selbstIList.size() > 0 ) {
		        getModel3().setValue("IstSelbstaendig", Boolean.TRUE);
		    }
		}
		
		if (getModel3().getValue("HatLandwirtschaft") == null) {
		    // This value is trimmed, so a name made only of spaces does not set HatLandwirtschaft.
		    Object owner = getModel3().getValue("F121_INHABER");
		    if (owner != null && ! "".equals(((String)owner).trim())) {
		        getModel3().setValue("HatLandwirtschaft", Boolean.TRUE);
		    }
		}
		
		if (getModel3().getValue("HatLiegenschaften") == null) {
		    // One or more property entries in the F52_Index list set HatLiegenschaften.
		    IFList liegenList = (IFList) getModel().findElement("F52_Index");
		    if (liegenList != null && liegenList.size() > 0) {
		        getModel3().setValue("HatLiegenschaften", Boolean.TRUE);
		    }
		}
	}
	
	/**
	 * This check includes the none-applies box, so ticking only that box is a valid answer. With
	 * nothing ticked, it shows an error dialog saying that at least one row must be selected, and
	 * returns false.
	 */
	public boolean validateInputs() {
		if (!getKeineAngabenCheckBox().isSelected()
				&& !getVertretenCheckBox().isSelected()
				&& !getKinderCheckBox().isSelected() 
				&& !getAlimenteCheckBox().isSelected()
				&& !getUnselbststaendigCheckBox().isSelected() 
				&& !getSelbststaendigCheckBox().isSelected()
				&& !getKollektivGesCheckBox().isSelected()
				&& !getLiegenschaftenCheckBox().isSelected()
				&& !getKapitalCheckBox().isSelected() 
				&& !getNachbesteuerungCheckBox().isSelected()
				&& !getErbschaftCheckBox().isSelected()
				&& !getErbengemeinschaftCheckBox().isSelected()
				&& !getBehinderungCheckBox().isSelected()) {
			
			Alert.showErrorDialog(this,
					"Ungültige Eingabe.\n"
							+ "Mindestens eine Zeile muss ausgewählt sein.");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Acts only while the none-applies box is ticked. It writes FALSE and not null, so
	 * setDefaultValues will not later set these keys back to TRUE.
	 */
	public void clearAllFlags() {
	    if (getKeineAngabenCheckBox().isSelected()) {
		    getModel3().setValue("HatVertreter", Boolean.FALSE);
		    getModel3().setValue("HatKinder", Boolean.FALSE);
		    getModel3().setValue("HatAlimenteErhaltenBezahlt", Boolean.FALSE);
		    getModel3().setValue("IstUnselbstaendig", Boolean.FALSE);
		    getModel3().setValue("IstSelbstaendig", Boolean.FALSE);
		    getModel3().setValue("IstBeteiligtKollektivGesell", Boolean.FALSE);
		    getModel3().setValue("HatLiegenschaften", Boolean.FALSE);
		    getModel3().setValue("HatKapitalleistungen", Boolean.FALSE);
		    getModel3().setValue("HatErbschaft", Boolean.FALSE);
		    // Also resets K1_SpezLeistungenHaftpflicht, a key that no check box on this page is
		    // bound to.
		    getModel3().setValue("K1_SpezLeistungenHaftpflicht", Boolean.FALSE);
		    getModel3().setValue("IstBeiteiligtErbenGem", Boolean.FALSE);
		    getModel3().setValue("MitNachbesteuerung", Boolean.FALSE);
		    getModel3().setValue("MitBehinderung", Boolean.FALSE);
		    getModel3().setValue("IstBeteiligtKollektivGesell", Boolean.FALSE);
	    }
	}

	/**
	 * Checks the twelve question boxes but not the none-applies box. Unticking the last ticked
	 * question sets NichtsTrifftZu to TRUE, and ticking any question sets it to FALSE.
	 */
	public void updateNoneSelected() {
		if (!getVertretenCheckBox().isSelected()
				&& !getKinderCheckBox().isSelected() && !getAlimenteCheckBox().isSelected() 
				&& !getUnselbststaendigCheckBox().isSelected()
				&& !getSelbststaendigCheckBox().isSelected() 
				&& !getLiegenschaftenCheckBox().isSelected()
				&& !getKapitalCheckBox().isSelected() 
				&& !getBehinderungCheckBox().isSelected()
				&& !getNachbesteuerungCheckBox().isSelected()
				&& !getErbschaftCheckBox().isSelected()
				&& !getErbengemeinschaftCheckBox().isSelected() 
				&& !getKollektivGesCheckBox().isSelected()
				) {
			getModel3().setValue("NichtsTrifftZu", Boolean.TRUE);
		} else {
			getModel3().setValue("NichtsTrifftZu", Boolean.FALSE);
		}
	}

	/**
	 * Bound to MitBehinderung; it is in grid row 24, just above the none-applies box.
	 */
	private IFCheckBox getBehinderungCheckBox() {
		if (behinderungCheckBox == null) {
			behinderungCheckBox = new IFCheckBox();
			behinderungCheckBox.setText("... machen behinderungsbedingte Kosten geltend");
			behinderungCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			behinderungCheckBox.setUpdateMode(3);
			behinderungCheckBox.setModelId("MitBehinderung");
		}
		return behinderungCheckBox;
	}

	/**
	 * Bound to IstBeteiligtKollektivGesell, placed in row 10 at the end of the employment group.
	 */
	private IFCheckBox getKollektivGesCheckBox() {
		if (kollektivGesCheckBox == null) {
			kollektivGesCheckBox = new IFCheckBox();
			kollektivGesCheckBox.setName("KollektivGesBeteiligt");
			kollektivGesCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			kollektivGesCheckBox.setText("... sind an einer Kollektiv- oder Kommanditgesellschaft beteiligt ");
			kollektivGesCheckBox.setModelId("IstBeteiligtKollektivGesell");
			kollektivGesCheckBox.setUpdateMode(3);
			kollektivGesCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		}
		return kollektivGesCheckBox;
	}
	
	/**
	 * Bound to HatAlimenteErhaltenBezahlt and placed in row 16 under its own heading.
	 */
	private IFCheckBox getAlimenteCheckBox() {
		if (alimenteCheckBox == null) {
			alimenteCheckBox = new IFCheckBox();
			alimenteCheckBox.setName("Kinder");
			alimenteCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			alimenteCheckBox.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte haben Alimente oder Unterhaltsleistungen erhalten / bezahlt");
			alimenteCheckBox.setModelId("HatAlimenteErhaltenBezahlt");
            alimenteCheckBox.setUpdateMode(3);
			alimenteCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		}
		return alimenteCheckBox;
	}
}
