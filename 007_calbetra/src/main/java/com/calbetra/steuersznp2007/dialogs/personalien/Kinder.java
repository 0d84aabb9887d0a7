/*
 * Builds and runs the children page of a form whose notes concern social deductions. The page has
 * a table of children (first name, birth date, religion, household, school and its dates) and a
 * block for single parents that asks about employment and cohabitation on 31 December. Private
 * getters create each component the first time they are called, and initializePanel reaches the
 * whole component tree through contentPane. The table columns and the listeners are attached only
 * in onModelChanged, once a model exists. A change of the cohabitation answer goes through
 * inputValueChanged to applyKonkubinatState, which can click the button whose KONK02 command opens
 * a Konkubinatspaare dialog on the same model.
 */
package com.calbetra.steuersznp2007.dialogs.personalien;

import com.calbetra.steuersznp2008.dialogs.personalien.Konkubinatspaare;
import com.calbetra.font.Dialogs;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.forms.swing.FormWizardDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.util.BooleanUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form page that listens to the cohabitation radio panel's value changes and receives the
 * cohabitation button's command; every component field starts null and is filled on the first call
 * of its getter.
 */
public class Kinder extends FormDialog implements InputValueListener {

	private JPanel contentPane = null;
	private TableEditorPanel kinderTable = null;
	private JLabel employedLabel = null;
	private JLabel konkubinatQuestionLabel = null;
	private IFRadioButton erwerbJaRadio = null;
	private IFRadioButton erwerbNeinRadio = null;
	private IFRadioPanel erwerbRadioPanel = null;
	private IFRadioButton konkubinatJaRadio = null;
	private IFRadioButton konkubinatNeinRadio = null;
	private IFRadioPanel konkubinatRadioPanel = null;
	private JLabel livedTogetherLabel = null;
	private IFPanel alleinerziehendePanel = null;
	private IFLabel aboutIconLabel = null;
	private JLabel correctnessLabel = null;
	/**
	 * Column headers for the school start and end date columns that onModelChanged adds to the
	 * table.
	 */
	private final String schoolStartTitle = "Schul- bzw. Lehrbeginn";
	private final String schoolEndTitle = "Schul- bzw. Lehrende";
	private JLabel otherParentLabel = null;
	private IFTextField otherParentNameField = null;
	private JLabel calculationNoteLabel = null;
	private IFLabel infoIconLabel = null;
	private JLabel copyNoticeLabel1 = null;
	private JLabel copyNoticeLabel2 = null;
	private JPanel infoPanel = null;
	private IFDialogButton konkubinatButton = null;

	public Kinder() {
		super();
		initializePanel();
	}

	/**
	 * Enables the other parent's name field and the cohabitation button only when the cohabitation
	 * panel's selected index is 1; any other index disables both. With doClick true and index 1 it
	 * also clicks the button, whose command KONK02 makes executeCommand open the Konkubinatspaare
	 * dialog. inputValueChanged passes true, so choosing that answer opens the dialog at once.
	 */
	public void applyKonkubinatState(boolean doClick) {
		boolean enabled = (konkubinatRadioPanel().getSelectedIndex() == 1);

		DialogUtilities.setComponentEnabled(otherParentNameField(), enabled);
		konkubinatButton().setEnabled(enabled);
		if (doClick && enabled)
			konkubinatButton().doClick();
	}

	/**
	 * Lays out the single-parent block: the question labels sit in column 0, rows 1 to 3, with
	 * their inputs in column 4 on the same rows. The cohabitation button sits in column 3 beside
	 * the cohabitation question. The labels carry weightx 1.0, so any extra width goes to the
	 * label column.
	 */
	private IFPanel alleinerziehendePanel() {
		if (alleinerziehendePanel == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 3;
			gridBagConstraints14.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints14.gridy = 2;
			IFTitledBorder titledBorder = new IFTitledBorder();
			titledBorder.setTitle("Für Alleinerziehende");
			alleinerziehendePanel = new IFPanel();
			alleinerziehendePanel.setName("AlleinerziehendePanel");
			alleinerziehendePanel.setBorder(titledBorder);
			alleinerziehendePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 4;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 4;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 4, 4);
			// Each add call builds its child through the lazy getter, so the first call of this
			// method also creates the radio panels, labels, name field and button.
			alleinerziehendePanel.add(erwerbRadioPanel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 4;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 0, 4, 4);
			alleinerziehendePanel.add(konkubinatRadioPanel(), gridBagConstraints5);
			alleinerziehendePanel.add(employedLabel(), gridBagConstraints1);
			alleinerziehendePanel.add(konkubinatQuestionLabel(), gridBagConstraints3);
			alleinerziehendePanel.add(otherParentLabel(), gridBagConstraints6);
			alleinerziehendePanel.add(otherParentNameField(), gridBagConstraints10);
			alleinerziehendePanel.add(konkubinatButton(), gridBagConstraints14);
		}
		return alleinerziehendePanel;
	}

	/**
	 * Name field bound to the model key K1_KonkubinatName02; applyKonkubinatState enables and
	 * disables it together with the cohabitation button.
	 */
	private IFTextField otherParentNameField() {
		if (otherParentNameField == null) {
			otherParentNameField = new IFTextField();
			otherParentNameField.setName("Elternteil02");
			otherParentNameField.setUpdateMode(3);
			otherParentNameField.setModelId("K1_KonkubinatName02");
			otherParentNameField.setColumns(15);
		}
		return otherParentNameField;
	}

	private IFRadioButton erwerbJaRadio() {
		if (erwerbJaRadio == null) {
			erwerbJaRadio = new IFRadioButton();
			erwerbJaRadio.setName("ErwerbRadioJa02");
			erwerbJaRadio.setText("Ja");
		}
		return erwerbJaRadio;
	}

	private IFRadioButton erwerbNeinRadio() {
		if (erwerbNeinRadio == null) {
			erwerbNeinRadio = new IFRadioButton();
			erwerbNeinRadio.setName("ErwerbRadioNein02");
			erwerbNeinRadio.setText("Nein");
		}
		return erwerbNeinRadio;
	}

	/**
	 * Employment yes/no panel bound to K1_ERWERBSTAETIG3102. Nein is placed at gridx 2 and Ja at
	 * gridx 1 with a 4-pixel right inset, so Ja appears left of Nein even though Nein is added
	 * first.
	 */
	private IFRadioPanel erwerbRadioPanel() {
		if (erwerbRadioPanel == null) {
			erwerbRadioPanel = new IFRadioPanel();
			erwerbRadioPanel.setName("ErwerbstaetigRadioPanel02");
			erwerbRadioPanel.setOrientation(0);
			erwerbRadioPanel.setLayout(new GridBagLayout());
			erwerbRadioPanel.setUpdateMode(3);
			erwerbRadioPanel.setModelId("K1_ERWERBSTAETIG3102");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			// The nested erwerbRadioPanel() call returns the field assigned above, so it does not
			// build a second panel.
			erwerbRadioPanel().add(erwerbNeinRadio(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
			erwerbRadioPanel().add(erwerbJaRadio(), gridBagConstraints1);
		}
		return erwerbRadioPanel;
	}

	/**
	 * This label and infoIconLabel both show the "about" icon: this one beside the calculation
	 * note, the other beside the copy notice.
	 */
	private IFLabel aboutIconLabel() {
		if (aboutIconLabel == null) {
			aboutIconLabel = new IFLabel();
			aboutIconLabel.setName("JLabel");
			aboutIconLabel.setIconSize(0);
			aboutIconLabel.setIconName("about");
		}
		return aboutIconLabel;
	}

	private JLabel otherParentLabel() {
		if (otherParentLabel == null) {
			otherParentLabel = new JLabel();
			otherParentLabel.setName("JLabel1");
			otherParentLabel.setText("Wenn ja, Name des anderen Elternteils:");
		}
		return otherParentLabel;
	}

	private JLabel employedLabel() {
		if (employedLabel == null) {
			employedLabel = new JLabel();
			employedLabel.setName("JLabel2");
			employedLabel.setText("Übten Sie am 31.12. eine Erwerbstätigkeit aus?");
		}
		return employedLabel;
	}

	private JLabel konkubinatQuestionLabel() {
		if (konkubinatQuestionLabel == null) {
			konkubinatQuestionLabel = new JLabel();
			konkubinatQuestionLabel.setName("JLabel3");
			konkubinatQuestionLabel.setText("Lebten Sie mit dem anderen Elternteil der gem. Kinder per 31.12. im Konkubinat?");
		}
		return konkubinatQuestionLabel;
	}

	private JLabel calculationNoteLabel() {
		if (calculationNoteLabel == null) {
			calculationNoteLabel = new JLabel();
			calculationNoteLabel.setName("JLabel4");
			calculationNoteLabel.setText("Diese Angaben werden zur automatischen Berechnung der Sozialabzüge benötigt.");
		}
		return calculationNoteLabel;
	}

	private JLabel livedTogetherLabel() {
		if (livedTogetherLabel == null) {
			livedTogetherLabel = new JLabel();
			livedTogetherLabel.setName("JLabel5");
			livedTogetherLabel.setText("* Wohnte das Kind am 31.12. im gleichen Haushalt?");
		}
		return livedTogetherLabel;
	}

	private JLabel correctnessLabel() {
		if (correctnessLabel == null) {
			correctnessLabel = new JLabel();
			correctnessLabel.setName("JLabel6");
			correctnessLabel.setText("Die Korrektheit der Sozialabzüge kann nur bei vollständigen Angaben gewährleistet werden.");
		}
		return correctnessLabel;
	}

	private IFLabel infoIconLabel() {
		if (infoIconLabel == null) {
			infoIconLabel = new IFLabel();
			infoIconLabel.setName("JLabel7");
			infoIconLabel.setIconSize(0);
			infoIconLabel.setIconName("about");
		}
		return infoIconLabel;
	}

	/**
	 * The copy notice is split over two labels stacked in infoPanel rows 2 and 3 of column 1, so a
	 * change to its wording has to touch both labels.
	 */
	private JLabel copyNoticeLabel1() {
		if (copyNoticeLabel1 == null) {
			copyNoticeLabel1 = new JLabel();
			copyNoticeLabel1.setName("JLabel8");
			copyNoticeLabel1.setText("Für Kinder, die älter als 18 Jahre und in der Ausbildung sind, ist eine Kopie");
		}
		return copyNoticeLabel1;
	}

	private JLabel copyNoticeLabel2() {
		if (copyNoticeLabel2 == null) {
			copyNoticeLabel2 = new JLabel();
			copyNoticeLabel2.setName("JLabel9");
			copyNoticeLabel2.setText("des Lehrvertrages oder eine Studiumsbescheinigung beizulegen.");
		}
		return copyNoticeLabel2;
	}

	/**
	 * Arranges the notes in two columns, icons in column 0 and text in column 1 with weightx 1.0.
	 * Row 0 holds the first icon and the calculation note, and row 1 holds the correctness note.
	 * Rows 2 and 3 hold the second icon and the two-part copy notice, and the 4-pixel top inset on
	 * row 2 separates the two notes.
	 */
	private JPanel infoPanel() {
		if (infoPanel == null) {
			infoPanel = new JPanel();
			infoPanel.setName("JPanel1");
			infoPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 4);
			infoPanel().add(aboutIconLabel(), gridBagConstraints15);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.weightx = 1.0;
			infoPanel().add(calculationNoteLabel(), gridBagConstraints16);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 1;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.weightx = 1.0;
			infoPanel().add(correctnessLabel(), gridBagConstraints17);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 2;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(4, 0, 0, 4);
			infoPanel().add(infoIconLabel(), gridBagConstraints18);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 2;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.weightx = 1.0;
			gridBagConstraints19.insets = new Insets(4, 0, 0, 0);
			infoPanel().add(copyNoticeLabel1(), gridBagConstraints19);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 3;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.weightx = 1.0;
			infoPanel().add(copyNoticeLabel2(), gridBagConstraints20);
		}
		return infoPanel;
	}

	/**
	 * Stacks the page in column 0: the children table (row 1), the household footnote (row 2), the
	 * info notes (row 3) and the single-parent block (row 4). Only the table has weighty 1.0, so
	 * all extra height goes to the table when the dialog grows.
	 */
	private JPanel contentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 4;
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new Insets(8, 0, 0, 0);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.weighty = 1.0;
			gridBagConstraints11.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(2, 0, 4, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(4, 0, 0, 0);
			contentPane.add(kinderTable(), gridBagConstraints11);
			contentPane.add(livedTogetherLabel(), gridBagConstraints12);
			contentPane.add(infoPanel(), gridBagConstraints2);
			contentPane.add(alleinerziehendePanel(), gridBagConstraints13);
		}
		return contentPane;
	}

	/**
	 * Table bound to the model key K1_KinderTable. It is created without columns, and
	 * onModelChanged adds them, so the column lookups in validateMandatory rely on onModelChanged
	 * having run first.
	 */
	private TableEditorPanel kinderTable() {
		if (kinderTable == null) {
			kinderTable = new TableEditorPanel();
			kinderTable.setName("KinderTable");
			kinderTable.setMinimumRows(7);
			kinderTable.setUpdateMode2(3);
			kinderTable.setModelIdentifier("K1_KinderTable");
			kinderTable.setTitle("Minderjährige oder in beruflicher Ausbildung stehende Kinder, deren Unterhalt Sie bestreiten:");
		}
		return kinderTable;
	}

	private IFRadioButton konkubinatJaRadio() {
		if (konkubinatJaRadio == null) {
			konkubinatJaRadio = new IFRadioButton();
			konkubinatJaRadio.setName("KonkubinatRadioJa02");
			konkubinatJaRadio.setText("Ja");
		}
		return konkubinatJaRadio;
	}

	private IFRadioButton konkubinatNeinRadio() {
		if (konkubinatNeinRadio == null) {
			konkubinatNeinRadio = new IFRadioButton();
			konkubinatNeinRadio.setName("KonkubinatRadioNein02");
			konkubinatNeinRadio.setText("Nein");
		}
		return konkubinatNeinRadio;
	}

	/**
	 * Cohabitation panel bound to K1_KONKUBINAT02, the same key that updateKonkubinatButton reads.
	 * executeCommand handles its action command IsKonkubinat. inputValueChanged handles its value
	 * changes once onModelChanged has registered the listener.
	 */
	private IFRadioPanel konkubinatRadioPanel() {
		if (konkubinatRadioPanel == null) {
			konkubinatRadioPanel = new IFRadioPanel();
			konkubinatRadioPanel.setName("KonkubinatRadioPanel02");
			konkubinatRadioPanel.setOrientation(0);
			konkubinatRadioPanel.setLayout(new GridBagLayout());
			konkubinatRadioPanel.setAlignmentX(0.0F);
			konkubinatRadioPanel.setUpdateMode(3);
			konkubinatRadioPanel.setModelId("K1_KONKUBINAT02");
			konkubinatRadioPanel.setActionCommand("IsKonkubinat");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			// As in erwerbRadioPanel, the nested getter returns the field just assigned; Ja at
			// gridx 1 ends up left of Nein at gridx 2.
			konkubinatRadioPanel().add(konkubinatNeinRadio(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
			konkubinatRadioPanel().add(konkubinatJaRadio(), gridBagConstraints5);
		}
		return konkubinatRadioPanel;
	}

	/**
	 * Sets the form's identity and size, then adds contentPane. The call to contentPane() creates
	 * every component of the page through the getter chain, so all components exist once the
	 * constructor returns.
	 */
	private void initializePanel() {
		setPanelTitle("Hauptnotizen");
		setExportName("NotizKinder");
		setName("Kinder");
		setSize(793, 544);
		setFormId("Kinder");
		this.add(contentPane(), java.awt.BorderLayout.CENTER);
	}

	/**
	 * Checks only the birth date: for each checked row that has a first name, a missing birth date
	 * shows a message naming that child and returns false at the first such row. Rows without a
	 * first name are skipped even if other cells are filled. If no row fails, the result of the
	 * superclass check is returned.
	 */
	public boolean validateMandatory() {
		IFTableModel m = kinderTable().getModel();
		int kiname = m.getColumnIndex("K1_KINAM");
		int kigeb = m.getColumnIndex("K1_KIGEB");
		Calendar geburtsdatum = null;
		StringBuffer message = new StringBuffer();
		boolean kiValid = true;

		// The loop bound subtracts the model's working rows: with 5 rows of which 1 is working,
		// only rows 0 to 3 are checked.
		for (int i = 0; i < m.getRowCount() - m.getWorkingRowCount(); i++) {
			if (m.getValue(i, kiname) != null) {
				// The cell is cast to Calendar, so the birth date column must hold Calendar values
				// or null; any other type throws ClassCastException here.
				geburtsdatum = (Calendar) m.getValue(i, kigeb);
				if (geburtsdatum == null) {
					message.append("  - \"Geburtsdatum\"\n");
					kiValid = false;
				}
				// The method returns on the first failure, so this block runs at most once per
				// call.
				if (!kiValid) {
					StringBuffer tempMessage = new StringBuffer("Folgende Felder müssen ");
					if (m.getValue(i, kiname) != null)
						tempMessage.append("für ").append(m.getValue(i, kiname).toString()).append(" ");
					tempMessage.append("zwingend eingegeben werden: \n");
					// The heading goes before the field list, giving for a child with first name
					// X: "Folgende Felder müssen für X zwingend eingegeben werden:" followed by
					// the line "- "Geburtsdatum"".
					message.insert(0, tempMessage);

					Dialogs.showMessage(this, message.toString());
					return false;
				}
			}
		}
		return super.validateMandatory();
	}

	/**
	 * Reacts only to changes of the cohabitation panel; events from other sources are ignored.
	 */
	public void inputValueChanged(InputValueEvent event) {
		if (event.getSource() == konkubinatRadioPanel()) {
			applyKonkubinatState(true);
		}
	}

	/**
	 * Runs once a model is attached. It loads spouse information from the model, adds the table
	 * columns in display order, wires the listeners, and sets the initial visibility and button
	 * state.
	 */
	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getModel());
		kinderTable().addColumn(new TextFieldColumn("Vorname", "K1_KINAM", 16));
		DateColumn2 geburtsdatum = new DateColumn2("Geburts-\ndatum", "K1_KIGEB", 8);
		geburtsdatum.setMaxYear(DialogUtilities.parseYear("2007"));
		// Only the birth date column is added through addMandatoryColumn, and its year is capped
		// at the value that DialogUtilities.parseYear returns for "2007".
		kinderTable().addMandatoryColumn(geburtsdatum);
		LookupColumn religion = new LookupColumn("Konfession", "K1_KIKONF", 100);
		ComboUtilities.fillReligionChoices(religion);
		// The religion and household columns are made mandatory through setMandatory instead.
		// Their choices come from ComboUtilities.
		religion.setMandatory(true);
		kinderTable().addColumn(religion);
		LookupColumn imHaushalt = new LookupColumn("Wohnte im\nHaushalt*\n2007", "K1_KIWOHNHAUS02", 62);
		ComboUtilities.fillYesNoChoices(imHaushalt);
		imHaushalt.setMandatory(true);
		kinderTable().addColumn(imHaushalt);
		kinderTable().addColumn(new TextFieldColumn("Schule oder Lehrfirma", "K1_KISCHUL", 20));
		kinderTable().addColumn(new DateColumn2(schoolStartTitle, "K1_KISSTART", 8));
		kinderTable().addColumn(new DateColumn2(schoolEndTitle, "K1_KISEND", 8));
		// Registers this dialog on the button, whose command is KONK02. The next line registers it
		// on the cohabitation panel for value changes.
		konkubinatButton().addActionListener(this);

		konkubinatRadioPanel().addInputValueListener(this);

		// For married users the single-parent block is hidden; its components still exist.
		if (DialogUtilities.isMarried())
			alleinerziehendePanel().setVisible(false);
		// Sets the button's first enabled state from the stored model value, because no input
		// event has fired yet.
		updateKonkubinatButton();
	}

	/**
	 * Enables the button when the model's temporary value for K1_KONKUBINAT02 (the cohabitation
	 * panel's key) passes BooleanUtil.isTrue; otherwise the button is disabled. Unlike
	 * applyKonkubinatState, it reads the model rather than the panel index, and it neither changes
	 * the name field nor clicks the button.
	 */
	private void updateKonkubinatButton() {
		if (BooleanUtil.isTrue(getModel().getTempValue("K1_KONKUBINAT02"))) {
			konkubinatButton().setEnabled(true);
		} else {
			konkubinatButton().setEnabled(false);
		}
	}

	/**
	 * This method initializes konkubinatButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton konkubinatButton() {
		// Zero margins keep the button compact. setDefaultCapable(false) stops it from becoming
		// the root pane's default button, so pressing Enter does not open the cohabitation dialog.
		if (konkubinatButton == null) {
			konkubinatButton = new IFDialogButton();
			// KONK02 is the command that executeCommand matches to open the cohabitation dialog.
			konkubinatButton.setActionCommand("KONK02");
			konkubinatButton.setMargin(new Insets(0, 0, 0, 0));
			konkubinatButton.setMnemonic(0);
			konkubinatButton.setDefaultCapable(false);
		}
		return konkubinatButton;
	}

	/**
	 * Dispatches commands. KONK02 wraps a new Konkubinatspaare panel in a wizard dialog on the
	 * parent frame, hands it this form's model and shows it. IsKonkubinat refreshes the button
	 * from the model. Any other command goes to the superclass.
	 */
	public void executeCommand(Component source, String command, Object args) {
		if ("KONK02".equals(command)) {
			IFDialog d = FormWizardDialog.wrapPanel(new Konkubinatspaare(), getParentFrame());
			d.setModel2(getModel());
			d.setVisible(true);
		} else if ("IsKonkubinat".equals(command)) {
			updateKonkubinatButton();
		} else
			super.executeCommand(source, command, args);

	}

}
