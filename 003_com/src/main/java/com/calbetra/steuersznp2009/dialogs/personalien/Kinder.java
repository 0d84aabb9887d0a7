/*
 * A Swing form panel where the user enters the children they support and answers single-parent
 * questions. The main part is a table with columns for name, birth date, confession, household,
 * school, and school start and end dates. Below it are notes, two radio groups (employment and
 * cohabitation), a field for the other parent's name, and a button that opens a dialog for the
 * cohabiting couple. Each component is built lazily by its create method and cached in a field.
 * The constructor lays everything out through initialize, and onModelChanged adds the table
 * columns and listeners once. Changes to the cohabitation choice flow through inputValueChanged
 * and executeCommand, which enable the name field and button. validateMandatory stops the user
 * when a named child has no birth date.
 */
package com.calbetra.steuersznp2009.dialogs.personalien;

import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Registers itself in onModelChanged as input listener on the cohabitation radio panel and as
 * action listener on the cohabitation button, so both kinds of event come back into this panel.
 */
public class Kinder extends FormMainPanel implements InputValueListener {

	/**
	 * Every component field starts null and is filled by its create method on first use; later
	 * calls return the same instance, so the layout and listener code always work on one shared
	 * component.
	 */
	private JPanel contentPanel = null;
	private TableEditorPanel kinderTable = null;

	private JLabel erwerbQuestionLabel = null;
	private JLabel konkubinatQuestionLabel = null;
	private IFRadioButton erwerbJaButton = null;
	private IFRadioButton erwerbNeinButton = null;
	private IFRadioPanel erwerbstaetigPanel = null;
	private IFRadioButton konkubinatJaButton = null;
	private IFRadioButton konkubinatNeinButton = null;
	private IFRadioPanel konkubinatPanel = null;
	private JLabel haushaltLabel = null;
	private IFPanel alleinerziehendePanel = null;
	private IFLabel aboutLabel1 = null;
	private JLabel correctnessLabel = null;
	/**
	 * Header texts for the school start and end date columns added in onModelChanged.
	 */
	private final String schoolStartText = "Schul- bzw. Lehrbeginn";
	private final String schoolEndText = "Schul- bzw. Lehrende";
	private JLabel sozialLabel = null;
	private IFTextField elternteilField = null;
	private JLabel otherParentLabel = null;
	private IFLabel aboutLabel2 = null;
	private JLabel kopieLabel = null;
	private JLabel lehrvertragLabel = null;
	private JPanel notePanel = null;

	/**
	 * Opens the cohabiting-couple dialog through the command KONK02; applyKonkubinat and
	 * updateKonkubinatButton decide whether it is enabled.
	 */
	private IFDialogButton konkubinatButton = null;
	// set once the table columns and listeners have been added
	private boolean fieldsInitialized = false;

	/**
	 * This is the default constructor
	 */
	public Kinder() {
		super();
		initialize();
	}

	/**
	 * Selection index 1 of the cohabitation radio panel counts as cohabiting; any other index,
	 * including the default 0, disables both the name field and the button. With click true and
	 * cohabiting, the button is pressed programmatically, so its action listeners run as if the
	 * user had pressed it.
	 */
	public void applyKonkubinat(boolean click) {
		boolean isKonkubinat = konkubinatPanel().getSelectedIndex() == 1;
		DialogUtilities.setComponentEnabled(createElternteilField(),
				isKonkubinat);
		createKonkubinatButton().setEnabled(isKonkubinat);
		if (click && isKonkubinat)
			createKonkubinatButton().doClick();
	}

	/**
	 * This method initializes alleinerziehendePanel
	 *
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel createAlleinerziehendePanel() {
		// Built once on first call. The grid has rows 1 to 3: employment question and radios, then
		// cohabitation question with the button and radios, then the other-parent label and name
		// field. Labels sit in column 0 and inputs in column 4.
		if (alleinerziehendePanel == null) {
			java.awt.GridBagConstraints constraintsKonkubinatButton = new java.awt.GridBagConstraints();
			// Column 3 places the button between the cohabitation question and its radio buttons,
			// on the same row 2.
			constraintsKonkubinatButton.gridx = 3;
			constraintsKonkubinatButton.insets = new java.awt.Insets(0, 16, 0, 4);
			constraintsKonkubinatButton.gridy = 2;
			com.calbetra.swing.IFTitledBorder iFTitledBorder1 = new com.calbetra.swing.IFTitledBorder();
			iFTitledBorder1.setTitle("F\u00fcr Alleinerziehende");
			alleinerziehendePanel = new com.calbetra.swing.IFPanel();
			alleinerziehendePanel.setName("AlleinerziehendePanel");
			alleinerziehendePanel.setBorder(iFTitledBorder1);
			alleinerziehendePanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsErwerbQuestionLabel = new java.awt.GridBagConstraints();
			constraintsErwerbQuestionLabel.gridx = 0;
			constraintsErwerbQuestionLabel.gridy = 1;
			constraintsErwerbQuestionLabel.fill = java.awt.GridBagConstraints.NONE;
			constraintsErwerbQuestionLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsErwerbQuestionLabel.weightx = 1.0;
			constraintsErwerbQuestionLabel.insets = new java.awt.Insets(0, 4, 0, 4);
			java.awt.GridBagConstraints constraintsKonkubinatQuestionLabel = new java.awt.GridBagConstraints();
			constraintsKonkubinatQuestionLabel.gridx = 0;
			constraintsKonkubinatQuestionLabel.gridy = 2;
			constraintsKonkubinatQuestionLabel.fill = java.awt.GridBagConstraints.NONE;
			constraintsKonkubinatQuestionLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsKonkubinatQuestionLabel.weightx = 1.0;
			constraintsKonkubinatQuestionLabel.insets = new java.awt.Insets(0, 4, 4, 4);
			java.awt.GridBagConstraints constraintsErwerbstaetigPanel = new java.awt.GridBagConstraints();
			constraintsErwerbstaetigPanel.gridx = 4;
			constraintsErwerbstaetigPanel.gridy = 1;
			constraintsErwerbstaetigPanel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsErwerbstaetigPanel.insets = new java.awt.Insets(0, 0, 0, 4);
			java.awt.GridBagConstraints constraintsKonkubinatPanel = new java.awt.GridBagConstraints();
			constraintsKonkubinatPanel.gridx = 4;
			constraintsKonkubinatPanel.gridy = 2;
			constraintsKonkubinatPanel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsKonkubinatPanel.insets = new java.awt.Insets(0, 0, 4, 4);
			java.awt.GridBagConstraints constraintsOtherParentLabel = new java.awt.GridBagConstraints();
			constraintsOtherParentLabel.gridx = 0;
			constraintsOtherParentLabel.gridy = 3;
			constraintsOtherParentLabel.fill = java.awt.GridBagConstraints.NONE;
			constraintsOtherParentLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsOtherParentLabel.weightx = 1.0;
			constraintsOtherParentLabel.insets = new java.awt.Insets(0, 4, 4, 4);
			java.awt.GridBagConstraints constraintsElternteilField = new java.awt.GridBagConstraints();
			constraintsElternteilField.gridx = 4;
			constraintsElternteilField.gridy = 3;
			constraintsElternteilField.anchor = java.awt.GridBagConstraints.WEST;
			constraintsElternteilField.insets = new java.awt.Insets(0, 0, 4, 4);
			// Components are added in an order different from their rows; the position comes from
			// the constraints alone, not from the add order.
			alleinerziehendePanel.add(createErwerbstaetigPanel(),
					constraintsErwerbstaetigPanel);
			alleinerziehendePanel.add(konkubinatPanel(),
					constraintsKonkubinatPanel);
			alleinerziehendePanel.add(createErwerbQuestionLabel(),
					constraintsErwerbQuestionLabel);
			alleinerziehendePanel.add(createKonkubinatQuestionLabel(),
					constraintsKonkubinatQuestionLabel);
			alleinerziehendePanel.add(createOtherParentLabel(),
					constraintsOtherParentLabel);
			alleinerziehendePanel.add(createElternteilField(),
					constraintsElternteilField);
			alleinerziehendePanel.add(createKonkubinatButton(),
					constraintsKonkubinatButton);
		}
		return alleinerziehendePanel;
	}

	/**
	 * This method initializes elternteilField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField createElternteilField() {
		// Holds the other parent's name under model id K1_KonkubinatName02; applyKonkubinat
		// enables it only while the cohabitation answer is index 1.
		if (elternteilField == null) {
			elternteilField = new com.calbetra.swing.IFTextField();
			elternteilField.setName("Elternteil02");
			elternteilField.setUpdateMode(3);
			elternteilField.setModelId("K1_KonkubinatName02");
			elternteilField.setColumns(15);
		}
		return elternteilField;
	}

	/**
	 * This method initializes erwerbJaButton
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton createErwerbJaButton() {
		if (erwerbJaButton == null) {
			erwerbJaButton = new com.calbetra.swing.IFRadioButton();
			erwerbJaButton.setName("ErwerbRadioJa02");
			erwerbJaButton.setText("Ja");
		}
		return erwerbJaButton;
	}

	/**
	 * This method initializes erwerbNeinButton
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton createErwerbNeinButton() {
		if (erwerbNeinButton == null) {
			erwerbNeinButton = new com.calbetra.swing.IFRadioButton();
			erwerbNeinButton.setName("ErwerbRadioNein02");
			erwerbNeinButton.setText("Nein");
		}
		return erwerbNeinButton;
	}

	/**
	 * This method initializes erwerbstaetigPanel
	 *
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel createErwerbstaetigPanel() {
		// Employment yes/no group, stored under model id K1_ERWERBSTAETIG3102 and starting at
		// selection index 0.
		if (erwerbstaetigPanel == null) {
			erwerbstaetigPanel = new com.calbetra.swing.IFRadioPanel();
			erwerbstaetigPanel.setName("ErwerbstaetigRadioPanel02");
			erwerbstaetigPanel.setDefaultSelection(0);
			erwerbstaetigPanel.setLayout(new java.awt.GridBagLayout());
			erwerbstaetigPanel.setUpdateMode(3);
			erwerbstaetigPanel.setModelId("K1_ERWERBSTAETIG3102");

			java.awt.GridBagConstraints constraintsErwerbNeinButton = new java.awt.GridBagConstraints();
			constraintsErwerbNeinButton.gridx = 2;
			constraintsErwerbNeinButton.gridy = 1;
			constraintsErwerbNeinButton.anchor = java.awt.GridBagConstraints.WEST;
			// Calling createErwerbstaetigPanel() inside its own build block does not recurse,
			// because the field was already assigned above and the null check fails, so the call
			// simply returns the panel being built.
			createErwerbstaetigPanel().add(createErwerbNeinButton(),
					constraintsErwerbNeinButton);
			java.awt.GridBagConstraints constraintsErwerbJaButton = new java.awt.GridBagConstraints();
			// The Ja button is placed in column 1 and Nein in column 2, so Ja shows on the left
			// even though Nein is added first.
			constraintsErwerbJaButton.gridx = 1;
			constraintsErwerbJaButton.gridy = 1;
			constraintsErwerbJaButton.anchor = java.awt.GridBagConstraints.WEST;
			constraintsErwerbJaButton.insets = new Insets(0, 0, 0, 4);
			createErwerbstaetigPanel().add(createErwerbJaButton(),
					constraintsErwerbJaButton);
		}
		return erwerbstaetigPanel;
	}

	/**
	 * This method initializes aboutLabel1
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel createAboutLabel1() {
		// Info icon beside the social-deduction notes in the note panel; icon size 0 and name
		// "about" are passed to IFLabel as they stand.
		if (aboutLabel1 == null) {
			aboutLabel1 = new com.calbetra.swing.IFLabel();
			aboutLabel1.setName("JLabel");
			aboutLabel1.setIconSize(0);
			aboutLabel1.setIconName("about");
		}
		return aboutLabel1;
	}

	/**
	 * This method initializes otherParentLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel createOtherParentLabel() {
		if (otherParentLabel == null) {
			otherParentLabel = new JLabel();
			otherParentLabel.setName("JLabel1");
			otherParentLabel.setText("Wenn ja, Name des anderen Elternteils:");
		}
		return otherParentLabel;
	}

	/**
	 * This method initializes erwerbQuestionLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel createErwerbQuestionLabel() {
		if (erwerbQuestionLabel == null) {
			erwerbQuestionLabel = new JLabel();
			erwerbQuestionLabel.setName("JLabel2");
			erwerbQuestionLabel.setText("\u00dcbten Sie am 31.12. eine Erwerbst\u00e4tigkeit aus?");
		}
		return erwerbQuestionLabel;
	}

	/**
	 * This method initializes konkubinatQuestionLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel createKonkubinatQuestionLabel() {
		if (konkubinatQuestionLabel == null) {
			konkubinatQuestionLabel = new JLabel();
			konkubinatQuestionLabel.setName("JLabel3");
			konkubinatQuestionLabel.setText("Lebten Sie mit dem anderen Elternteil der gem. Kinder per 31.12. im Konkubinat?");
		}
		return konkubinatQuestionLabel;
	}

	/**
	 * Note shown in row 0 of the note panel, next to the first info icon.
	 */
	private JLabel createSozialabzuegeLabel() {
		if (sozialLabel == null) {
			sozialLabel = new JLabel();
			sozialLabel.setName("JLabel4");
			sozialLabel.setText("Diese Angaben werden zur automatischen Berechnung der Sozialabz\u00fcge ben\u00f6tigt.");
		}
		return sozialLabel;
	}

	/**
	 * This method initializes haushaltLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel createHaushaltLabel() {
		// Text shown under the table; its leading asterisk matches the asterisk in the household
		// column header.
		if (haushaltLabel == null) {
			haushaltLabel = new JLabel();
			haushaltLabel.setName("JLabel5");
			haushaltLabel.setText("* Wohnte das Kind am 31.12. im gleichen Haushalt?");
		}
		return haushaltLabel;
	}

	/**
	 * This method initializes correctnessLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel createCorrectnessLabel() {
		if (correctnessLabel == null) {
			correctnessLabel = new JLabel();
			correctnessLabel.setName("JLabel6");
			correctnessLabel.setText("Die Korrektheit der Sozialabz\u00fcge kann nur bei vollst\u00e4ndigen Angaben gew\u00e4hrleistet werden.");
		}
		return correctnessLabel;
	}

	/**
	 * This method initializes aboutLabel2
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel createAboutLabel2() {
		if (aboutLabel2 == null) {
			aboutLabel2 = new com.calbetra.swing.IFLabel();
			aboutLabel2.setName("JLabel7");
			aboutLabel2.setIconSize(0);
			aboutLabel2.setIconName("about");
		}
		return aboutLabel2;
	}

	/**
	 * This method initializes kopieLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel createKopieLabel() {
		if (kopieLabel == null) {
			kopieLabel = new JLabel();
			kopieLabel.setName("JLabel8");
			// This label and lehrvertragLabel hold one sentence split across rows 2 and 3 of the
			// note panel.
			kopieLabel.setText("F\u00fcr Kinder, die \u00e4lter als 18 Jahre und in der Ausbildung sind, ist eine Kopie");
		}
		return kopieLabel;
	}

	/**
	 * This method initializes lehrvertragLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel createLehrvertragLabel() {
		if (lehrvertragLabel == null) {
			lehrvertragLabel = new JLabel();
			lehrvertragLabel.setName("JLabel9");
			lehrvertragLabel.setText("des Lehrvertrages oder eine Studiumsbescheinigung beizulegen.");
		}
		return lehrvertragLabel;
	}

	/**
	 * This method initializes notePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel createNotePanel() {
		// Two blocks: an icon in column 0 at row 0 with two text rows, and an icon at row 2 with
		// two text rows. Each text uses weightx 1 so column 1 takes the extra width.
		if (notePanel == null) {
			notePanel = new JPanel();
			notePanel.setName("JPanel1");
			notePanel.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsAboutLabel1 = new java.awt.GridBagConstraints();
			constraintsAboutLabel1.gridx = 0;
			constraintsAboutLabel1.gridy = 0;
			constraintsAboutLabel1.anchor = java.awt.GridBagConstraints.WEST;
			constraintsAboutLabel1.insets = new Insets(0, 0, 0, 4);
			// Same pattern as in createErwerbstaetigPanel: notePanel is already set, so this call
			// returns it rather than building again.
			createNotePanel().add(createAboutLabel1(),
					constraintsAboutLabel1);
			java.awt.GridBagConstraints constraintsSozialabzuegeLabel = new java.awt.GridBagConstraints();
			constraintsSozialabzuegeLabel.gridx = 1;
			constraintsSozialabzuegeLabel.gridy = 0;
			constraintsSozialabzuegeLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsSozialabzuegeLabel.weightx = 1.0;
			createNotePanel().add(createSozialabzuegeLabel(),
					constraintsSozialabzuegeLabel);
			java.awt.GridBagConstraints constraintsCorrectnessLabel = new java.awt.GridBagConstraints();
			constraintsCorrectnessLabel.gridx = 1;
			constraintsCorrectnessLabel.gridy = 1;
			constraintsCorrectnessLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCorrectnessLabel.weightx = 1.0;
			createNotePanel().add(createCorrectnessLabel(),
					constraintsCorrectnessLabel);
			java.awt.GridBagConstraints constraintsAboutLabel2 = new java.awt.GridBagConstraints();
			constraintsAboutLabel2.gridx = 0;
			constraintsAboutLabel2.gridy = 2;
			constraintsAboutLabel2.anchor = java.awt.GridBagConstraints.WEST;
			// The top inset of 4 separates the second note block from the first; the kopie label
			// uses the same inset so the two stay aligned.
			constraintsAboutLabel2.insets = new Insets(4, 0, 0, 4);
			createNotePanel().add(createAboutLabel2(),
					constraintsAboutLabel2);
			java.awt.GridBagConstraints constraintsKopieLabel = new java.awt.GridBagConstraints();
			constraintsKopieLabel.gridx = 1;
			constraintsKopieLabel.gridy = 2;
			constraintsKopieLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsKopieLabel.weightx = 1.0;
			constraintsKopieLabel.insets = new Insets(4, 0, 0, 0);
			createNotePanel().add(createKopieLabel(), constraintsKopieLabel);
			java.awt.GridBagConstraints constraintsLehrvertragLabel = new java.awt.GridBagConstraints();
			constraintsLehrvertragLabel.gridx = 1;
			constraintsLehrvertragLabel.gridy = 3;
			constraintsLehrvertragLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLehrvertragLabel.weightx = 1.0;
			createNotePanel().add(createLehrvertragLabel(),
					constraintsLehrvertragLabel);
		}
		return notePanel;
	}

	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel createContentPane() {
		// Stacks the table in row 1, the household label in row 2, the notes in row 3 and the
		// single-parent panel in row 4; row 0 is left empty.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new java.awt.GridBagLayout());

			GridBagConstraints constraints = new java.awt.GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			// Only the table has weighty 1, so it takes all extra vertical space when the panel
			// grows, while the rows below keep their preferred height.
			constraints.fill = java.awt.GridBagConstraints.BOTH;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			constraints.insets = new Insets(0, 0, 4, 0);

			GridBagConstraints constraintsHaushaltLabel = new java.awt.GridBagConstraints();
			constraintsHaushaltLabel.gridx = 0;
			constraintsHaushaltLabel.gridy = 2;
			constraintsHaushaltLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsHaushaltLabel.insets = new Insets(2, 0, 4, 0);

			GridBagConstraints constraintsNotePanel = new java.awt.GridBagConstraints();
			constraintsNotePanel.gridx = 0;
			constraintsNotePanel.gridy = 3;
			constraintsNotePanel.fill = java.awt.GridBagConstraints.BOTH;
			constraintsNotePanel.weightx = 1.0;
			constraintsNotePanel.insets = new Insets(4, 0, 0, 0);

			GridBagConstraints constraintsAlleinerziehendePanel = new java.awt.GridBagConstraints();
			constraintsAlleinerziehendePanel.gridx = 0;
			constraintsAlleinerziehendePanel.gridy = 4;
			constraintsAlleinerziehendePanel.fill = java.awt.GridBagConstraints.BOTH;
			constraintsAlleinerziehendePanel.weightx = 1.0;
			constraintsAlleinerziehendePanel.insets = new Insets(8,
					0, 0, 0);
			contentPanel.add(createKinderTable(), constraints);
			contentPanel.add(createHaushaltLabel(), constraintsHaushaltLabel);
			contentPanel.add(createNotePanel(), constraintsNotePanel);
			contentPanel.add(createAlleinerziehendePanel(),
					constraintsAlleinerziehendePanel);
		}
		return contentPanel;
	}

	/**
	 * This method initializes KinderTable
	 *
	 * @return com.calbetra.swing.table.TableEditorPanel
	 */
	private TableEditorPanel createKinderTable() {
		// Created empty here; its columns are added later by onModelChanged, and the rows are
		// bound to the model under K1_KinderTable.
		if (kinderTable == null) {
			kinderTable = new com.calbetra.swing.table.TableEditorPanel();
			kinderTable.setName("KinderTable");
			kinderTable.setColumnIndex(7);
			kinderTable.setUpdateMode2(3);
			kinderTable.setModelId2("K1_KinderTable");
			kinderTable.setTitle("Minderj\u00e4hrige oder in beruflicher Ausbildung stehende Kinder, deren Unterhalt Sie bestreiten:");
		}
		return kinderTable;
	}

	/**
	 * This method initializes konkubinatJaButton
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton createKonkubinatJaButton() {
		if (konkubinatJaButton == null) {
			konkubinatJaButton = new com.calbetra.swing.IFRadioButton();
			konkubinatJaButton.setName("KonkubinatRadioJa02");
			konkubinatJaButton.setText("Ja");
		}
		return konkubinatJaButton;
	}

	/**
	 * This method initializes konkubinatNeinButton
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton createKonkubinatNeinButton() {
		if (konkubinatNeinButton == null) {
			konkubinatNeinButton = new com.calbetra.swing.IFRadioButton();
			konkubinatNeinButton.setName("KonkubinatRadioNein02");
			konkubinatNeinButton.setText("Nein");
		}
		return konkubinatNeinButton;
	}

	/**
	 * This method initializes konkubinatPanel
	 *
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel konkubinatPanel() {
		// Cohabitation yes/no group stored under model id K1_KONKUBINAT02, the same id
		// updateKonkubinatButton reads from the data model.
		if (konkubinatPanel == null) {
			konkubinatPanel = new com.calbetra.swing.IFRadioPanel();
			konkubinatPanel.setName("KonkubinatRadioPanel02");
			konkubinatPanel.setDefaultSelection(0);
			konkubinatPanel.setLayout(new java.awt.GridBagLayout());
			konkubinatPanel.setAlignmentX(0.0F);
			konkubinatPanel.setUpdateMode(3);
			konkubinatPanel.setModelId("K1_KONKUBINAT02");
			// command passed to dispatchCommand when the selection changes
			konkubinatPanel.setActionCommand("IsKonkubinat");

			java.awt.GridBagConstraints constraintsKonkubinatNeinButton = new java.awt.GridBagConstraints();
			constraintsKonkubinatNeinButton.gridx = 2;
			constraintsKonkubinatNeinButton.gridy = 1;
			constraintsKonkubinatNeinButton.anchor = java.awt.GridBagConstraints.WEST;
			// Same pattern as in createErwerbstaetigPanel: konkubinatPanel() returns the field
			// already assigned above instead of building it again.
			konkubinatPanel().add(createKonkubinatNeinButton(),
					constraintsKonkubinatNeinButton);
			java.awt.GridBagConstraints constraintsKonkubinatJaButton = new java.awt.GridBagConstraints();
			constraintsKonkubinatJaButton.gridx = 1;
			constraintsKonkubinatJaButton.gridy = 1;
			constraintsKonkubinatJaButton.anchor = java.awt.GridBagConstraints.WEST;
			constraintsKonkubinatJaButton.insets = new Insets(0, 0,
					0, 4);
			konkubinatPanel().add(createKonkubinatJaButton(),
					constraintsKonkubinatJaButton);
		}
		return konkubinatPanel;
	}

	/**
	 * Initializes the panel and its content
	 */
	private void initialize() {
		// Runs once from the constructor. It sets the form's metadata and a 793 by 544 size, then
		// places the whole content pane in the center region.
		this.setSubtitle("Hauptnotizen");
		this.setHint("NotizKinder");
		this.setName("Kinder");
		this.setSize(793, 544);
		this.setFormId("Kinder");
		this.add(createContentPane(), java.awt.BorderLayout.CENTER);
	}

	/**
	 * Checks each named child for a birth date before deferring to the superclass. The first named
	 * row without a date shows an info alert and returns false.
	 */
	public boolean validateMandatory() {
		// Column indexes are looked up by model id, so this check keeps working if columns are
		// reordered in onModelChanged.
		IFTableModel um = createKinderTable().getModel();
		int indexNAME = um.getColumnIndex("K1_KINAM");
		int indexGEB = um.getColumnIndex("K1_KIGEB");

		boolean geburtValid = true;
		Object problemprojekt = null;
		StringBuffer fehlermeldung = new StringBuffer();
		StringBuffer fehlerteil = null;

		// Only the first getRowCount() minus getWorkingRowCount() rows are checked. For example, 5
		// rows with 1 working row checks rows 0 to 3.
		for (int i = 0; i < um.getRowCount() - um.getWorkingRowCount(); i++) {
			// Rows with no name are skipped entirely, so an unnamed row without a birth date
			// passes this check.
			if (um.getValue(i, indexNAME) != null) { // Vorname vergeben
				// The birth date cell is expected to hold a Calendar or null; a value of another
				// type would throw ClassCastException at this cast.
				if ((Calendar) um.getValue(i, indexGEB) == null) {
					fehlermeldung.append("  - \"Geburtsdatum\"\n");
					geburtValid = false;
				}
				// The first named row without a birth date ends validation. Only that child is
				// reported, and super.validateMandatory() is not reached.
				if (!geburtValid) {
					fehlerteil = new StringBuffer(
							"Folgende Felder m\u00fcssen ");
					if (um.getValue(i, indexNAME) != null) {
						fehlerteil.append("f\u00fcr ")
								.append(um.getValue(i, indexNAME).toString())
								.append(" ");
					}
					fehlerteil.append("zwingend eingegeben werden: \n");
					// The header is put in front of the field list. For a child named X the alert
					// reads "Folgende Felder müssen für X zwingend eingegeben werden:" followed by
					// the Geburtsdatum line.
					fehlermeldung.insert(0, fehlerteil);
					Alert.showInfo(
							this, fehlermeldung.toString());
					return false;
				}
			}
		}
		// Reached only when every named row checked has a birth date; the superclass then runs its
		// own mandatory checks.
		return super.validateMandatory();
	}

	/**
	 * Only events from the cohabitation radio panel are handled. Passing true means choosing the
	 * cohabiting answer also clicks the button right away.
	 */
	public void inputValueChanged(InputValueEvent ev) {
		if (ev.getSource() == konkubinatPanel()) {
			applyKonkubinat(true);
		}
	}

	/**
	 * The table columns and the action and input listeners are added on the first call only. The
	 * column order below is the order they appear in the table.
	 */
	public void onModelChanged() {
		// Spouse data is loaded on every model change, before the one-time setup and the married
		// check that depends on it.
		com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities.loadSpouseData(getDataModel());
		// The flag keeps the columns and listeners from being added again on later model changes.
		// Without it, each change would duplicate the columns and register this panel twice, so
		// one cohabitation change would run applyKonkubinat twice.
		if (!fieldsInitialized) {
		fieldsInitialized = true;
		createKinderTable().addColumn(new TextColumn("Vorname",
				"K1_KINAM", 16));

		DateTableColumn geburtColumn = new DateTableColumn(
				"Geburts-\ndatum", "K1_KIGEB", 8);
		// Limits the date column to years up to the parsed year 2009.
		geburtColumn.setMaxYear(com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities
				.parseYear("2009"));
		// The birth date column goes through addMandatoryColumn, while the combo columns use
		// setMandatory plus addColumn. validateMandatory still checks birth dates itself for named
		// rows.
		createKinderTable().addMandatoryColumn(geburtColumn);

		ComboColumn confessionColumn = new ComboColumn("Konfession",
				"K1_KIKONF", 100);
		// Options for the confession combo come from ComboUtilities; the 100 passed above is this
		// column's width value, like 16 and 8 for the other columns.
		com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities.addReligionOptions(confessionColumn);
		confessionColumn.setMandatory(true);
		createKinderTable().addColumn(confessionColumn);

		// Household column with yes/no options; its header asterisk points to the explanatory
		// label below the table.
		ComboColumn rescidentColumn = new ComboColumn("Wohnte im\nHaushalt*\n2009",
				"K1_KIWOHNHAUS02", 62);
		com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities.addYesNoOptions(rescidentColumn);
		rescidentColumn.setMandatory(true);
		createKinderTable().addColumn(rescidentColumn);

		createKinderTable().addColumn(new TextColumn(
				"Schule oder Lehrfirma", "K1_KISCHUL", 20));
		createKinderTable().addColumn(new DateTableColumn(schoolStartText,
				"K1_KISSTART", 8));
		createKinderTable().addColumn(new DateTableColumn(schoolEndText, "K1_KISEND",
				8));
		// Listeners are registered here rather than in the constructor, so they exist only once a
		// data model has been set.
		createKonkubinatButton().addActionListener(this);
		konkubinatPanel().addInputValueListener(this);
		}
		// The single-parent panel is hidden when DialogUtilities reports the taxpayer as married.
		if (com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities.isMarried()) {
			createAlleinerziehendePanel().setVisible(false);
		}
		// Runs on every model change, so the button state follows the cohabitation value just
		// loaded into the model.
		this.updateKonkubinatButton();
	}

	private void updateKonkubinatButton() {
		// Reads the stored model value rather than the radio panel index used by applyKonkubinat.
		// It only changes the button and leaves the name field as it is.
		if (NumberMath.isTrue(getDataModel().getValue("K1_KONKUBINAT02"))) {
			createKonkubinatButton().setEnabled(true);
		} else {
			createKonkubinatButton().setEnabled(false);
		}
	}

	/**
	 * No text is set here; an empty margin, mnemonic 0 and not default-capable keep it a small
	 * inline button in the single-parent panel.
	 */
	private IFDialogButton createKonkubinatButton() {
		if (konkubinatButton == null) {
			konkubinatButton = new IFDialogButton();
			konkubinatButton.setActionCommand("KONK02");
			konkubinatButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			konkubinatButton.setMnemonic(0);
			konkubinatButton.setDefaultCapable(false);
		}
		return konkubinatButton;
	}

	public void executeCommand(java.awt.Component source, String command,
			Object data) {
		// KONK02 builds a new Konkubinatspaare dialog each time and hands it this form's data
		// model, so its entries go into the same model. IsKonkubinat only refreshes the button,
		// and every other command goes to the superclass.
		if ("KONK02".equals(command)) {
			com.calbetra.swing.IFDialog dialog = com.calbetra.forms.swing.DialogFactory.createDialog(
					new Konkubinatspaare(), getDialogOwner());
			dialog.setModel4(getDataModel());
			dialog.setVisible(true);
		} else if ("IsKonkubinat".equals(command)) {
			updateKonkubinatButton();
		} else {
			super.executeCommand(source, command, data);
		}
	}
}
