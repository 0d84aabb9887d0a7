/*
 * Builds and drives the "Kinder" form dialog, which collects the children the filer supports in a
 * seven-row table, shows notes on social deductions, and asks single parents about employment and
 * cohabitation with the other parent. The constructor lazily assembles the component tree through
 * getter methods, and afterModelSet later adds the table columns and registers the dialog as
 * listener once a form model is present. The cohabitation radio panel, the name field, the
 * form-model key K1_KONKUBINAT02 and the button that opens the Konkubinatspaare dialog stay in
 * step through inputValueChanged, refreshOtherParent, updateKonkubinatButton and handleCommand.
 * validateMandatory checks each table row for first name and birth date before deferring to the
 * base validation.
 */
package com.calbetra.steuersznp2011.dialogs.personalien;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.MessageBox;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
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
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.BooleanUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Acts as its own listener: input-value changes come in through inputValueChanged, and action
 * commands from the radio panel and the button come in through handleCommand.
 */
public class Kinder extends FormDialog implements InputValueListener {

	private JPanel contentPane = null;
	private ColumnTable kinderTable = null;
	private JLabel employedLabel = null;
	private JLabel konkubinatLabel = null;
	private IFRadioButton erwerbYesRadio = null;
	private IFRadioButton erwerbNoRadio = null;
	private IFRadioPanel erwerbRadioPanel = null;
	private IFRadioButton konkubinatYesRadio = null;
	private IFRadioButton konkubinatNoRadio = null;
	private IFRadioPanel konkubinatRadioPanel = null;
	private JLabel householdLabel = null;
	private IFPanel singleParentPanel = null;
	private IFLabel infoLabel1 = null;
	private JLabel correctnessNoteLabel = null;
	private final String schoolStartLabelText = "Schul- bzw. Lehrbeginn";
	private final String schoolEndLabelText = "Schul- bzw. Lehrende";
	private JLabel otherParentNameLabel = null;
	private IFTextField otherParentNameField = null;
	private JLabel socialDeductionNoteLabel = null;
	private IFLabel infoLabel2 = null;
	private JLabel apprenticeCopyLabel1 = null;
	private JLabel apprenticeCopyLabel2 = null;
	private JPanel noteInfoPanel = null;
	/**
	 * Opens the Konkubinatspaare dialog; its action listener is only attached in afterModelSet, so
	 * clicks before a model is set reach nothing here.
	 */
	private IFDialogButton konkubinatButton = null;

	/**
	 * Only initUi runs here; the table columns, listeners and marital visibility are set later in
	 * afterModelSet.
	 */
	public Kinder() {
		super();
		initUi();
	}

	/**
	 * modifiziert das Field fuer eine moegliche Konkubinats-Partnerschaft des Antragsstellers
	 * @param defaultToCheckbox soll der Konkubinats-Button geklickt werden?
	 */
	public void refreshOtherParent(boolean defaultToCheckbox) {
		// Index 1 of the cohabitation panel is the only selection that unlocks the partner name
		// field and the button; any other index, including no selection, locks both.
		boolean b = getKonkubinatRadioPanel().getSelectedIndex() == 1;
		DialogUtilities.setComponentEditable(getOtherParentNameField(), b);
		getKonkubinatButton().setEnabled(b);
		if(defaultToCheckbox && b)
			getKonkubinatButton().doClick();
	}

	/**
	 * Lays out a three-row grid: labels in column 0 (rows 1 to 3) stretch with weightx 1, the
	 * answers sit in column 4, and the button sits in column 3 of row 2, beside the cohabitation
	 * question.
	 */
	private IFPanel getSingleParentPanel() {
		/*
		 * Panel fuer "Alleinerziehende"
		 */
		if(singleParentPanel == null) {
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 3;
			// The left inset of 16 separates the button from the long cohabitation label in column
			// 0.
			gridBagConstraints23.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints23.gridy = 2;
			IFTitledBorder iFTitledBorder = new IFTitledBorder();
			iFTitledBorder.setTitle("Für Alleinerziehende");
			singleParentPanel = new IFPanel();
			singleParentPanel.setName("AlleinerziehendePanel");
			singleParentPanel.setBorder(iFTitledBorder);
			singleParentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0D;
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
			// The order of adding does not matter for GridBagLayout; each component's cell comes
			// only from its constraints object.
			singleParentPanel.add(getErwerbRadioPanel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 4;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
			singleParentPanel.add(getKonkubinatRadioPanel(), gridBagConstraints5);
			singleParentPanel.add(getEmployedLabel(), gridBagConstraints2);
			singleParentPanel.add(getKonkubinatLabel(), gridBagConstraints3);
			singleParentPanel.add(getOtherParentNameLabel(), gridBagConstraints6);
			singleParentPanel.add(getOtherParentNameField(), gridBagConstraints7);
			singleParentPanel.add(getKonkubinatButton(), gridBagConstraints23);
		}
		return singleParentPanel;
	}

	private IFTextField getOtherParentNameField() {
		if(otherParentNameField == null) {
			otherParentNameField = new IFTextField();
			otherParentNameField.setName("Elternteil02");
			otherParentNameField.setUpdateMode(3);
			// The same key the cohabitation panel's model id belongs to the K1_ family, so the
			// name is stored with the other answers of this form.
			otherParentNameField.setModelId("K1_KonkubinatName02");
			otherParentNameField.setColumns(15);
		}
		return otherParentNameField;
	}

	private IFRadioButton getErwerbYesRadio() {
		if(erwerbYesRadio == null) {
			erwerbYesRadio = new IFRadioButton();
			erwerbYesRadio.setName("ErwerbRadioJa02");
			erwerbYesRadio.setText("Ja");
		}
		return erwerbYesRadio;
	}

	private IFRadioButton getErwerbNoRadio() {
		if(erwerbNoRadio == null) {
			erwerbNoRadio = new IFRadioButton();
			erwerbNoRadio.setName("ErwerbRadioNein02");
			erwerbNoRadio.setText("Nein");
		}
		return erwerbNoRadio;
	}

	private IFRadioPanel getErwerbRadioPanel() {
		if(erwerbRadioPanel == null) {
			erwerbRadioPanel = new IFRadioPanel();
			erwerbRadioPanel.setName("ErwerbstaetigRadioPanel02");
			// Orientation 0 with a GridBagLayout; the Yes and No buttons are placed by their own
			// constraints below.
			erwerbRadioPanel.setOrientation(0);
			erwerbRadioPanel.setLayout(new GridBagLayout());
			erwerbRadioPanel.setUpdateMode(3);
			erwerbRadioPanel.setModelId("K1_ERWERBSTAETIG3102");
			GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
			gridBagConstraints56.gridx = 2;
			gridBagConstraints56.gridy = 1;
			gridBagConstraints56.anchor = GridBagConstraints.WEST;
			// Calling the getter inside itself does not recurse, because the field was already
			// assigned before these adds.
			getErwerbRadioPanel().add(getErwerbNoRadio(), gridBagConstraints56);
			GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
			gridBagConstraints55.gridx = 1;
			gridBagConstraints55.gridy = 1;
			gridBagConstraints55.anchor = GridBagConstraints.WEST;
			gridBagConstraints55.insets = new Insets(0, 0, 0, 4);
			// Yes goes in column 1 with a 4-pixel right gap and No in column 2, so Yes appears
			// first even though No is added first.
			getErwerbRadioPanel().add(getErwerbYesRadio(), gridBagConstraints55);
		}
		return erwerbRadioPanel;
	}

	/**
	 * An icon-only label with no text that marks the first two note lines in the note panel.
	 */
	private IFLabel getInfoLabel1() {
		if(infoLabel1 == null) {
			infoLabel1 = new IFLabel();
			infoLabel1.setName("JLabel");
			infoLabel1.setIconSize(0);
			infoLabel1.setIconName("about");
		}
		return infoLabel1;
	}

	private JLabel getOtherParentNameLabel() {
		if(otherParentNameLabel == null) {
			otherParentNameLabel = new JLabel();
			otherParentNameLabel.setName("JLabel1");
			otherParentNameLabel.setText("Wenn ja, Name des anderen Elternteils:");
		}
		return otherParentNameLabel;
	}

	private JLabel getEmployedLabel() {
		if(employedLabel == null) {
			employedLabel = new JLabel();
			employedLabel.setName("JLabel2");
			employedLabel.setText("Übten Sie am 31.12. eine Erwerbstätigkeit aus?");
		}
		return employedLabel;
	}

	private JLabel getKonkubinatLabel() {
		if(konkubinatLabel == null) {
			konkubinatLabel = new JLabel();
			konkubinatLabel.setName("JLabel3");
			konkubinatLabel.setText("Lebten Sie mit dem anderen Elternteil der gem. Kinder per 31.12. im Konkubinat?");
		}
		return konkubinatLabel;
	}

	private JLabel getSocialDeductionNoteLabel() {
		if(socialDeductionNoteLabel == null) {
			socialDeductionNoteLabel = new JLabel();
			socialDeductionNoteLabel.setName("JLabel4");
			socialDeductionNoteLabel
				.setText("Diese Angaben werden zur automatischen Berechnung der Sozialabzüge benötigt.");
		}
		return socialDeductionNoteLabel;
	}

	private JLabel getHouseholdLabel() {
		if(householdLabel == null) {
			householdLabel = new JLabel();
			householdLabel.setName("JLabel5");
			householdLabel.setText("* Wohnte das Kind am 31.12. im gleichen Haushalt?");
		}
		return householdLabel;
	}

	private JLabel getCorrectnessNoteLabel() {
		if(correctnessNoteLabel == null) {
			correctnessNoteLabel = new JLabel();
			correctnessNoteLabel.setName("JLabel6");
			correctnessNoteLabel
				.setText("Die Korrektheit der Sozialabzüge kann nur bei vollständigen Angaben gewährleistet werden.");
		}
		return correctnessNoteLabel;
	}

	private IFLabel getInfoLabel2() {
		if(infoLabel2 == null) {
			infoLabel2 = new IFLabel();
			infoLabel2.setName("JLabel7");
			infoLabel2.setIconSize(0);
			infoLabel2.setIconName("about");
		}
		return infoLabel2;
	}

	private JLabel getApprenticeCopyLabel1() {
		if(apprenticeCopyLabel1 == null) {
			apprenticeCopyLabel1 = new JLabel();
			apprenticeCopyLabel1.setName("JLabel8");
			apprenticeCopyLabel1.setText("Für Kinder, die älter als 18 Jahre und in der Ausbildung sind, ist eine Kopie");
		}
		return apprenticeCopyLabel1;
	}

	private JLabel getApprenticeCopyLabel2() {
		if(apprenticeCopyLabel2 == null) {
			apprenticeCopyLabel2 = new JLabel();
			apprenticeCopyLabel2.setName("JLabel9");
			apprenticeCopyLabel2.setText("des Lehrvertrages oder eine Studiumsbescheinigung beizulegen.");
		}
		return apprenticeCopyLabel2;
	}

	/**
	 * Places the first info icon in column 0 of row 0 beside the two social-deduction notes (rows
	 * 0 and 1), and the second icon in column 0 of row 2 beside the two apprentice lines (rows 2
	 * and 3); the 4-pixel top insets set the second pair apart.
	 */
	private JPanel getNoteInfoPanel() {
		if(noteInfoPanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.weightx = 1.0D;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 2;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19.insets = new Insets(4, 0, 0, 0);
			GridBagConstraints gridBagConstraints210 = new GridBagConstraints();
			gridBagConstraints210.gridx = 0;
			gridBagConstraints210.gridy = 2;
			gridBagConstraints210.anchor = GridBagConstraints.WEST;
			gridBagConstraints210.insets = new Insets(4, 0, 0, 4);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1.0D;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.weightx = 1.0D;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 4);
			noteInfoPanel = new JPanel();
			noteInfoPanel.setName("JPanel1");
			noteInfoPanel.setLayout(new GridBagLayout());
			noteInfoPanel.add(getInfoLabel1(), gridBagConstraints13);
			noteInfoPanel.add(getSocialDeductionNoteLabel(), gridBagConstraints12);
			noteInfoPanel.add(getCorrectnessNoteLabel(), gridBagConstraints11);
			noteInfoPanel.add(getInfoLabel2(), gridBagConstraints210);
			noteInfoPanel.add(getApprenticeCopyLabel1(), gridBagConstraints19);
			noteInfoPanel.add(getApprenticeCopyLabel2(), gridBagConstraints8);
		}
		return noteInfoPanel;
	}

	/**
	 * Stacks four rows in one column: the table at row 1 takes all extra height (weighty 1), then
	 * the household footnote, the note panel and the single-parent panel; row 0 stays empty.
	 */
	private JPanel getContentPane() {
		if(contentPane == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(8, 0, 0, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(2, 0, 4, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(4, 0, 0, 0);
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			contentPane.add(getKinderTable(), gridBagConstraints2);
			contentPane.add(getHouseholdLabel(), gridBagConstraints1);
			contentPane.add(getNoteInfoPanel(), gridBagConstraints);
			contentPane.add(getSingleParentPanel(), gridBagConstraints3);
		}
		return contentPane;
	}

	/**
	 * Created here without columns; afterModelSet adds them, and validateMandatory looks them up
	 * by the same keys.
	 */
	private ColumnTable getKinderTable() {
		if(kinderTable == null) {
			kinderTable = new ColumnTable();
			kinderTable.setName("KinderTable");
			kinderTable.setVisibleRowCount(7);
			kinderTable.setUpdateMode(3);
			kinderTable.setTableId("K1_KinderTable");
			kinderTable.setCaption("Minderjährige oder in beruflicher Ausbildung stehende Kinder, deren Unterhalt Sie bestreiten:");
		}
		return kinderTable;
	}

	private IFRadioButton getKonkubinatYesRadio() {
		if(konkubinatYesRadio == null) {
			konkubinatYesRadio = new IFRadioButton();
			konkubinatYesRadio.setName("KonkubinatRadioJa02");
			konkubinatYesRadio.setText("Ja");
		}
		return konkubinatYesRadio;
	}

	private IFRadioButton getKonkubinatNoRadio() {
		if(konkubinatNoRadio == null) {
			konkubinatNoRadio = new IFRadioButton();
			konkubinatNoRadio.setName("KonkubinatRadioNein02");
			konkubinatNoRadio.setText("Nein");
		}
		return konkubinatNoRadio;
	}

	/**
	 * Reports changes in two ways: the "IsKonkubinat" action command goes to handleCommand, and,
	 * once afterModelSet adds it, the input-value listener goes to inputValueChanged.
	 */
	private IFRadioPanel getKonkubinatRadioPanel() {
		if(konkubinatRadioPanel == null) {
			konkubinatRadioPanel = new IFRadioPanel();
			konkubinatRadioPanel.setName("KonkubinatRadioPanel02");
			konkubinatRadioPanel.setOrientation(0);
			konkubinatRadioPanel.setLayout(new GridBagLayout());
			// An alignment of 0.0 pins the panel to its left edge for layouts that read
			// alignmentX.
			konkubinatRadioPanel.setAlignmentX(0.0F);
			konkubinatRadioPanel.setUpdateMode(3);
			konkubinatRadioPanel.setModelId("K1_KONKUBINAT02");
			konkubinatRadioPanel.setActionCommand("IsKonkubinat");
			konkubinatRadioPanel.addActionListener(this);
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.gridx = 2;
			gridBagConstraints52.gridy = 1;
			gridBagConstraints52.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 1;
			gridBagConstraints51.gridy = 1;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.insets = new Insets(0, 0, 0, 4);
			getKonkubinatRadioPanel().add(getKonkubinatNoRadio(), gridBagConstraints52);
			getKonkubinatRadioPanel().add(getKonkubinatYesRadio(), gridBagConstraints51);
		}
		return konkubinatRadioPanel;
	}

	/**
	 * The size 793 by 544 is fixed and scrolling is off, so every component must fit that area.
	 */
	private void initUi() {
		setNoteCategory("Hauptnotizen");
		setNoteKey("NotizKinder");
		setName("Kinder");
		setSize(793, 544);
		setScrollable(false);
		setFormTitle("Kinder");
		add(getContentPane(), BorderLayout.CENTER);
	}

	/**
	 * Returns false and shows an error for the first bad row. Otherwise it returns the base class
	 * result. An empty table skips the loop and goes straight to the base check.
	 */
	@Override
	public boolean validateMandatory() {
		IFTableModel tableModel = getKinderTable().getTableModel();
		// These indexes exist only after afterModelSet has added the columns with these keys.
		int idxKiName = tableModel.getColumnIndex("K1_KINAM");
		int idxKiBirthDate = tableModel.getColumnIndex("K1_KIGEB");
		int idxKiConf = tableModel.getColumnIndex("K1_KIKONF");
		int idxKiHaus = tableModel.getColumnIndex("K1_KIWOHNHAUS02");
		boolean isOK1 = true;
		boolean isOK2 = true;
		StringBuffer buf = new StringBuffer();
		// stops at the first filled row without first name or birth date
		int i;
		// Rows counted as working rows are left out of the count, so they are never checked.
		for(i = 0; i < tableModel.getRowCount() - tableModel.getWorkingRowCount(); i++) {
			// Fails when the birth date, confession or household column holds a value but the
			// first name is missing; a row with only school data still passes.
			isOK1 =
				(tableModel.getValue(i, idxKiBirthDate) == null && tableModel.getValue(i, idxKiConf) == null
						&& tableModel.getValue(i, idxKiHaus) == null)
						|| tableModel.getValue(i, idxKiName) != null;
			// Fails when a first name is given without a birth date; e.g. name "Anna" with no date
			// gives isOK1 true and isOK2 false.
			isOK2 = tableModel.getValue(i, idxKiName) == null || tableModel.getValue(i, idxKiBirthDate) != null;
			if(isOK1 && isOK2)
				continue;
			if(!isOK1)
				buf.append("  - \"Vorname\"\n");
			if(!isOK2)
				buf.append("  - \"Geburtsdatum\"\n");
			// Breaking keeps i on the failing row so the message below can read that row's name;
			// without the break, i would run past the last row.
			break;
		}
		// For the "Anna" row this builds "Folgende Felder müssen für Anna zwingend eingegeben
		// werden:" followed by the "Geburtsdatum" line; a nameless row gets the sentence without
		// "für …".
		if(!isOK1 || !isOK2) {
			StringBuffer sb = new StringBuffer("Folgende Felder müssen ");
			if(tableModel.getValue(i, idxKiName) != null)
				sb.append("für ").append(tableModel.getValue(i, idxKiName).toString()).append(" ");
			sb.append("zwingend eingegeben werden: \n");
			buf.insert(0, sb);
			MessageBox.showError(this, buf.toString());
			return false;
		}
		// Only reached when every checked row passed both tests.
		return (super.validateMandatory());
	}

	@Override
	public void inputValueChanged(InputValueEvent event) {
		if(event.getSource() == getKonkubinatRadioPanel())
			refreshOtherParent(true);
	}

	@Override
	public void afterModelSet() {
		// Called before the isMarried check below so that the check runs after the model's marital
		// data has been handed over.
		DialogUtilities.loadMaritalData(getFormModel());
		getKinderTable().addColumn(new TextColumn("Vorname", "K1_KINAM", 16));
		DateColumn dc = new DateColumn("Geburts-\ndatum", "K1_KIGEB", 8);
		// The birth-date column is the only date column given the year 2011; the school start and
		// end columns get no year.
		dc.setYear(2011);
		getKinderTable().addColumn(dc);
		ComboColumn confColumn = new ComboColumn("Konfession", "K1_KIKONF", 100);
		ComboUtilities.fillReligionTable(confColumn);
		// Confession and household are marked mandatory through the columns themselves; first name
		// and birth date are checked by hand in validateMandatory.
		confColumn.setMandatory(true);
		getKinderTable().addColumn(confColumn);
		ComboColumn haushaltColumn = new ComboColumn("Wohnte im\nHaushalt*\n2011", "K1_KIWOHNHAUS02", 62);
		ComboUtilities.fillYesNoTable(haushaltColumn);
		haushaltColumn.setMandatory(true);
		getKinderTable().addColumn(haushaltColumn);
		getKinderTable().addColumn(new TextColumn("Schule oder Lehrfirma", "K1_KISCHUL", 20));
		getKinderTable().addColumn(new DateColumn("Schul- bzw. Lehrbeginn", "K1_KISSTART", 8));
		getKinderTable().addColumn(new DateColumn("Schul- bzw. Lehrende", "K1_KISEND", 8));
		// The shared SheetImporter instance is used to load rows into the table.
		getKinderTable().setImporter(SheetImporter.getInstance());
		getKonkubinatButton().addActionListener(this);
		getKonkubinatRadioPanel().addInputValueListener(this);
		// For married filers the whole single-parent block is hidden, but its fields stay bound to
		// the model.
		if(DialogUtilities.isMarried())
			getSingleParentPanel().setVisible(false);
		// Sets the button's starting state from the saved value, since no radio event has fired
		// yet.
		updateKonkubinatButton();
	}

	/**
	 * Reads the stored answer under K1_KONKUBINAT02, the radio panel's model id, rather than the
	 * panel's selected index. The button is on only when BooleanUtil.isTrue accepts that value,
	 * and off for null or any other value.
	 */
	private void updateKonkubinatButton() {
		boolean b = BooleanUtil.isTrue(getFormModel().getValue("K1_KONKUBINAT02"));
		if(b)
			getKonkubinatButton().setEnabled(true);
		else
			getKonkubinatButton().setEnabled(false);
	}

	private IFDialogButton getKonkubinatButton() {
		if(konkubinatButton == null) {
			konkubinatButton = new IFDialogButton();
			konkubinatButton.setActionCommand("KONK02");
			konkubinatButton.setMargin(new Insets(0, 0, 0, 0));
			// Mnemonic 0 and not default-capable, so neither a key press nor Enter triggers the
			// button by accident.
			konkubinatButton.setMnemonic(0);
			konkubinatButton.setDefaultCapable(false);
		}
		return konkubinatButton;
	}

	@Override
	public void handleCommand(Component source, String actionCommand, Object value) {
		if("KONK02".equals(actionCommand)) {
			IFDialog dlg = DialogFactory.createDialog(new Konkubinatspaare(), getParentWindow());
			// Hands this dialog's form model to the partner dialog, so what is entered there goes
			// into the same model.
			dlg.setModel2(getFormModel());
			dlg.setVisible(true);
		}
		else if("IsKonkubinat".equals(actionCommand))
			updateKonkubinatButton();
		else
			super.handleCommand(source, actionCommand, value);
	}

}
