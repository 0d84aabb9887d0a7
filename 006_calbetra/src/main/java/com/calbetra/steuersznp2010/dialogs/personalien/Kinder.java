/*
 * A Swing form page collects the taxpayer's children in a table, shows notes on social deductions
 * and education documents, and offers a single-parent section with employment and konkubinat
 * choices. The constructor builds the layout through lazy getters, but the table gets its columns
 * and the konkubinat controls get their listeners only in afterModelSet, once a model exists. The
 * konkubinat radio panel drives the enabled state of the other parent's name field and of the
 * details button. The details button's command opens a Konkubinatspaare dialog that is handed this
 * page's model. validateMandatory checks the filled table rows for a first name and a birth date
 * before deferring to the inherited checks.
 */
package com.calbetra.steuersznp2010.dialogs.personalien;

import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.util.BooleanUtil;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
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
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Every component lives in a field that starts as null and is created on first use by its getter,
 * so a getter is the only way the rest of the class reaches a component.
 */
public class Kinder extends FormDialog implements InputValueListener {
	private JPanel contentPanel = null;
	private ColumnTable childrenTable = null;
	private JLabel employmentLabel = null;
	private JLabel konkubinatLabel = null;
	private IFRadioButton erwerbYesRadio = null;
	private IFRadioButton erwerbNoRadio = null;
	private IFRadioPanel erwerbRadioPanel = null;
	private IFRadioButton konkubinatYesRadio = null;
	private IFRadioButton konkubinatNoRadio = null;
	private IFRadioPanel konkubinatRadioPanel = null;
	private JLabel householdLabel = null;
	private IFPanel singleParentPanel = null;
	private IFLabel aboutLabel = null;
	private JLabel correctnessLabel = null;
	/**
	 * Header text of the school or apprenticeship start date column added in afterModelSet.
	 */
	private final String schoolStartText = "Schul- bzw. Lehrbeginn";
	/**
	 * Header text of the matching end date column, placed right after the start column.
	 */
	private final String schoolEndText = "Schul- bzw. Lehrende";
	private JLabel otherParentLabel = null;
	private IFTextField otherParentField = null;
	private JLabel socialDeductionLabel = null;
	private IFLabel educationAboutLabel = null;
	private JLabel educationCopyLabel = null;
	private JLabel educationDocumentLabel = null;
	private JPanel noticePanel = null;
	private IFDialogButton konkubinatButton = null;

	/**
	 * buildUi lays out the components here, but the children table stays without columns until
	 * afterModelSet runs.
	 */
	public Kinder() {
		super();
		buildUi();
	}

	/**
	 * Updates whether the konkubinat name field needs to be enabled. If so, it is possible for
	 * the user to click on it and specify the name of the other person now.
	 *
	 * @param click whether to simulate a button click on the konkubinat details button
	 */
	public void setKonkubinatActive(boolean click) {
		// Selected index 1 counts as active. Index 0, the initial selection set in
		// getKonkubinatRadioPanel, leaves the name field and the details button disabled.
		boolean isActive = getKonkubinatRadioPanel().getSelectedIndex() == 1;

		// Set the enabled property on the field
		DialogUtilities.setFieldEnabled(getOtherParentField(), isActive);
		// Unlike updateKonkubinatButton, which reads the stored model value, this follows the
		// current radio selection and also switches the name field.
		getKonkubinatButton().setEnabled(isActive);

		// Simulate a button click on the konkubinat info button
		if (click && isActive)
			getKonkubinatButton().doClick();
	}

	/**
	 * Rows in the grid: row 1 holds the employment question at column 0 and its radios at column
	 * 4. Row 2 holds the konkubinat question, the details button at column 3 and the radios at
	 * column 4. Row 3 holds the other parent's label and name field. Because the labels carry
	 * weightx 1, extra width goes to the label column and pushes the controls to the right.
	 */
	private IFPanel getSingleParentPanel() {
		if (singleParentPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints7.gridy = 2;
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.gridy = 1;
			gridBagConstraints61.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints61.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints61.weightx = 1.0D;
			gridBagConstraints61.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 4;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 4;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			IFTitledBorder iFTitledBorder1 = new IFTitledBorder();
			iFTitledBorder1.setTitle("Für Alleinerziehende");
			singleParentPanel = new IFPanel();
			singleParentPanel.setName("AlleinerziehendePanel");
			singleParentPanel.setBorder(iFTitledBorder1);
			singleParentPanel.setLayout(new GridBagLayout());
			singleParentPanel.add(getErwerbRadioPanel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 0, 4, 4);
            singleParentPanel.add(getKonkubinatRadioPanel(), gridBagConstraints);
			singleParentPanel.add(getEmploymentLabel(), gridBagConstraints61);
			singleParentPanel.add(getKonkubinatLabel(), gridBagConstraints5);
			singleParentPanel.add(getOtherParentLabel(), gridBagConstraints3);
            singleParentPanel.add(getOtherParentField(), gridBagConstraints2);
            singleParentPanel.add(getKonkubinatButton(), gridBagConstraints7);
		}
		return singleParentPanel;
	}

	/**
	 * The other parent's name field is disabled or enabled only through setKonkubinatActive.
	 */
	private IFTextField getOtherParentField() {
		if (otherParentField == null) {
			otherParentField = new IFTextField();
			otherParentField.setName("Elternteil02");
			otherParentField.setUpdateMode(3);
			// The model id names the model entry that the field is bound to, in the same way as
			// the radio panels and the table.
			otherParentField.setModelId("K1_KonkubinatName02");
			otherParentField.setColumns(15);
		}
		return otherParentField;
	}

	private IFRadioButton getErwerbYesRadio() {
		if (erwerbYesRadio == null) {
			erwerbYesRadio = new IFRadioButton();
			erwerbYesRadio.setName("ErwerbRadioJa02");
			erwerbYesRadio.setText("Ja");
		}
		return erwerbYesRadio;
	}

	private IFRadioButton getErwerbNoRadio() {
		if (erwerbNoRadio == null) {
			erwerbNoRadio = new IFRadioButton();
			erwerbNoRadio.setName("ErwerbRadioNein02");
			erwerbNoRadio.setText("Nein");
		}
		return erwerbNoRadio;
	}

	/**
	 * The Ja and Nein radios are added in this getter, with Ja at grid column 1 and Nein at column
	 * 2, so Ja appears first.
	 */
	private IFRadioPanel getErwerbRadioPanel() {
		if (erwerbRadioPanel == null) {
			erwerbRadioPanel = new IFRadioPanel();
			erwerbRadioPanel.setName("ErwerbstaetigRadioPanel02");
			erwerbRadioPanel.setSelectedIndex(0);
            erwerbRadioPanel.setLayout(new GridBagLayout());
            erwerbRadioPanel.setUpdateMode(3);
			erwerbRadioPanel.setModelId("K1_ERWERBSTAETIG3102");
            GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 2;
			gridBagConstraints71.gridy = 1;
            gridBagConstraints71.anchor = java.awt.GridBagConstraints.WEST;
            // The getter calls itself here. This works only because the field was assigned above,
            // so the nested call returns the same panel and does not recurse.
            getErwerbRadioPanel().add(getErwerbNoRadio(), gridBagConstraints71);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 1;
            gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
            getErwerbRadioPanel().add(getErwerbYesRadio(), gridBagConstraints6);
		}
		return erwerbRadioPanel;
	}

	/**
	 * The label has no text, only a tooltip, and is centred in column 0 of the notice panel's
	 * first row.
	 */
	private IFLabel getAboutLabel() {
		if (aboutLabel == null) {
			aboutLabel = new IFLabel();
			aboutLabel.setName("JLabel");
			aboutLabel.setHorizontalAlignment(SwingConstants.CENTER);
			aboutLabel.setToolTipText("about");
		}
		return aboutLabel;
	}

	private JLabel getOtherParentLabel() {
		if (otherParentLabel == null) {
			otherParentLabel = new JLabel();
			otherParentLabel.setName("JLabel1");
			otherParentLabel.setText("Wenn ja, Name des anderen Elternteils:");
		}
		return otherParentLabel;
	}

	private JLabel getEmploymentLabel() {
		if (employmentLabel == null) {
			employmentLabel = new JLabel();
			employmentLabel.setName("JLabel2");
			employmentLabel.setText("Übten Sie am 31.12. eine Erwerbstätigkeit aus?");
		}
		return employmentLabel;
	}

	private JLabel getKonkubinatLabel() {
		if (konkubinatLabel == null) {
			konkubinatLabel = new JLabel();
			konkubinatLabel.setName("JLabel3");
			konkubinatLabel.setText("Lebten Sie mit dem anderen Elternteil der gem. Kinder per 31.12. im Konkubinat?");
		}
		return konkubinatLabel;
	}

	private JLabel getSocialDeductionLabel() {
		if (socialDeductionLabel == null) {
			socialDeductionLabel = new JLabel();
			socialDeductionLabel.setName("JLabel4");
			socialDeductionLabel.setText("Diese Angaben werden zur automatischen Berechnung der Sozialabzüge benötigt.");
		}
		return socialDeductionLabel;
	}

	private JLabel getHouseholdLabel() {
		if (householdLabel == null) {
			householdLabel = new JLabel();
			householdLabel.setName("JLabel5");
			householdLabel.setText("* Wohnte das Kind am 31.12. im gleichen Haushalt?");
		}
		return householdLabel;
	}

	private JLabel getCorrectnessLabel() {
		if (correctnessLabel == null) {
			correctnessLabel = new JLabel();
			correctnessLabel.setName("JLabel6");
			correctnessLabel.setText("Die Korrektheit der Sozialabzüge kann nur bei vollständigen Angaben gewährleistet werden.");
		}
		return correctnessLabel;
	}

	/**
	 * Same setup as getAboutLabel. This label heads the education note in row 2 of the notice
	 * panel.
	 */
	private IFLabel getEducationAboutLabel() {
		if (educationAboutLabel == null) {
			educationAboutLabel = new IFLabel();
			educationAboutLabel.setName("JLabel7");
			educationAboutLabel.setHorizontalAlignment(SwingConstants.CENTER);
			educationAboutLabel.setToolTipText("about");
		}
		return educationAboutLabel;
	}

	/**
	 * The sentence continues in getEducationDocumentLabel, which sits on the next grid row, so the
	 * two labels must stay in that order.
	 */
	private JLabel getEducationCopyLabel() {
		if (educationCopyLabel == null) {
			educationCopyLabel = new JLabel();
			educationCopyLabel.setName("JLabel8");
			educationCopyLabel.setText("Für Kinder, die älter als 18 Jahre und in der Ausbildung sind, ist eine Kopie");
		}
		return educationCopyLabel;
	}

	private JLabel getEducationDocumentLabel() {
		if (educationDocumentLabel == null) {
			educationDocumentLabel = new JLabel();
			educationDocumentLabel.setName("JLabel9");
			educationDocumentLabel.setText("des Lehrvertrages oder eine Studiumsbescheinigung beizulegen.");
		}
		return educationDocumentLabel;
	}

	/**
	 * Grid layout: the about label and the deduction note share row 0, and the correctness note
	 * takes row 1 under the text column. The education about label starts row 2 and its two-part
	 * sentence spans rows 2 and 3 in column 1. weightx 1 on the text column keeps the icon column
	 * narrow.
	 */
	private JPanel getNoticePanel() {
		if (noticePanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 1.0D;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 2;
            gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.insets = new Insets(4, 0, 0, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 2;
            gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(4, 0, 0, 4);
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			gridBagConstraints81.gridx = 1;
			gridBagConstraints81.gridy = 1;
			gridBagConstraints81.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints81.weightx = 1.0D;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0D;
			noticePanel = new JPanel();
			noticePanel.setName("JPanel1");
			noticePanel.setLayout(new GridBagLayout());
			noticePanel.add(getAboutLabel(), gridBagConstraints7);
			noticePanel.add(getSocialDeductionLabel(), gridBagConstraints);
			noticePanel.add(getCorrectnessLabel(), gridBagConstraints81);
			noticePanel.add(getEducationAboutLabel(), gridBagConstraints8);
			noticePanel.add(getEducationCopyLabel(), gridBagConstraints9);
			noticePanel.add(getEducationDocumentLabel(), gridBagConstraints10);
		}
		return noticePanel;
	}

	/**
	 * Rows in the grid: 1 holds the children table, 2 the household footnote, 3 the notice panel
	 * and 4 the single-parent section. Only the table row has weighty, so it takes all extra
	 * height when the dialog grows.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 4;
			gridBagConstraints21.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints21.weightx = 1.0D;
            gridBagConstraints21.insets = new Insets(8, 0, 0, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
            gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(2, 0, 4, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(4, 0, 0, 0);
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getChildrenTable(), gridBagConstraints2);
			contentPanel.add(getHouseholdLabel(), gridBagConstraints1);
			contentPanel.add(getNoticePanel(), gridBagConstraints);
			contentPanel.add(getSingleParentPanel(), gridBagConstraints21);
		}
		return contentPanel;
	}

	/**
	 * Seven rows are visible before scrolling. Columns are added only in afterModelSet, and
	 * validateMandatory looks them up by model id.
	 */
	private ColumnTable getChildrenTable() {
		if (childrenTable == null) {
			childrenTable = new ColumnTable();
			childrenTable.setName("KinderTable");
			childrenTable.setVisibleRowCount(7);
			childrenTable.setUpdateMode(3);
			childrenTable.setModelId("K1_KinderTable");
			childrenTable.setToolTipText("Minderjährige oder in beruflicher Ausbildung stehende Kinder, deren Unterhalt Sie bestreiten:");
		}
		return childrenTable;
	}

	private IFRadioButton getKonkubinatYesRadio() {
		if (konkubinatYesRadio == null) {
			konkubinatYesRadio = new IFRadioButton();
			konkubinatYesRadio.setName("KonkubinatRadioJa02");
			konkubinatYesRadio.setText("Ja");
		}
		return konkubinatYesRadio;
	}

	private IFRadioButton getKonkubinatNoRadio() {
		if (konkubinatNoRadio == null) {
			konkubinatNoRadio = new IFRadioButton();
			konkubinatNoRadio.setName("KonkubinatRadioNein02");
			konkubinatNoRadio.setText("Nein");
		}
		return konkubinatNoRadio;
	}

	/**
	 * Built like getErwerbRadioPanel, including the self-call that depends on the field being
	 * assigned first.
	 */
	private IFRadioPanel getKonkubinatRadioPanel() {
		if (konkubinatRadioPanel == null) {
			konkubinatRadioPanel = new IFRadioPanel();
            konkubinatRadioPanel.setName("KonkubinatRadioPanel02");
            konkubinatRadioPanel.setSelectedIndex(0);
            konkubinatRadioPanel.setLayout(new GridBagLayout());
            konkubinatRadioPanel.setAlignmentX(0.0F);
            konkubinatRadioPanel.setUpdateMode(3);
            // updateKonkubinatButton reads this same key from the model to set the details
            // button's state.
            konkubinatRadioPanel.setModelId("K1_KONKUBINAT02");
            // This action command is the one handleCommand matches to refresh the details button.
            konkubinatRadioPanel.setActionCommand("IsKonkubinat");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            getKonkubinatRadioPanel().add(getKonkubinatNoRadio(), gridBagConstraints3);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 1;
            gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(0, 0, 0, 4);
            getKonkubinatRadioPanel().add(getKonkubinatYesRadio(), gridBagConstraints11);
		}
		return konkubinatRadioPanel;
	}

	/**
	 * Form id, name and note ids are set before the content panel is added to the centre of the
	 * dialog's border layout, at a size of 793 by 544.
	 */
	private void buildUi() {
        setNoteGroup("Hauptnotizen");
        setNoteId("NotizKinder");
        setName("Kinder");
		// Dialog setup
        setSize(793, 544);
        setFormId("Kinder");
        add(getContentPanel(), java.awt.BorderLayout.CENTER);
    }
	
    /**
     * @see com.calbetra.forms.swing.FormPage#validateMandatory()
     */
    @Override
	public boolean validateMandatory() {
    	// Each flag starts at 1 and is set to 0 on the first row that lacks that value. Nothing
    	// resets a flag to 1.
    	int counter;
    	int firstName = 1;
    	int birthDate = 1;
    	StringBuffer sb = new StringBuffer();
    	// Cells are found by model id rather than position, so reordering the columns in
    	// afterModelSet does not affect these checks.
    	IFTableModel tm = getChildrenTable().getTableModel();
    	int firstNameIndex = tm.getColumnIndex("K1_KINAM");
    	int birthIndex = tm.getColumnIndex("K1_KIGEB");
    	int confessionIndex = tm.getColumnIndex("K1_KIKONF");
    	int houseIndex = tm.getColumnIndex("K1_KIWOHNHAUS02");

    	counter = 0;
    	// Only rows below getRowCount minus getWorkingRowCount are checked. An empty table skips
    	// the loop and goes straight to the inherited validation.
    	while (counter < tm.getRowCount()-tm.getWorkingRowCount()) {
    		// Check whether the row is filled partially or completely
    		if (tm.getValue(counter, birthIndex) != null || 
    				tm.getValue(counter, confessionIndex) != null || 
    				tm.getValue(counter, houseIndex) != null) {
    			// Some cell has been modified, the first name is mandatory
    			if (tm.getValue(counter, firstNameIndex) == null)
    				firstName = 0;
    		}
    		// A row with a first name needs a birth date
    		if (tm.getValue(counter, firstNameIndex) != null && tm.getValue(counter, birthIndex) == null)
    			birthDate = 0;
    		// Breaking here leaves counter on the failing row, which the message below reads to
    		// name the child.
    		if (firstName == 0 || birthDate == 0)
    			break;

    		// Increase the loop counter
    		++counter;
    	}
    	
    	// Example: if row 0 is Anna with a birth date and row 1 has only a confession, the loop
    	// stops at row 1 with firstName 0. The warning then reads "Folgende Felder müssen zwingend
    	// eingegeben werden:" followed by the Vorname line.
    	if (firstName == 0 || birthDate == 0) {
    		if (firstName == 0)
        		sb.append("  - \"Vorname\"\n");
    		if (birthDate == 0)
        		sb.append("  - \"Geburtsdatum\"\n");

        	// The user has omitted a mandatory cell, notify him and prevent the wizard from proceeding
        	StringBuffer sbx = new StringBuffer("Folgende Felder müssen ");
        	// The name is present only when the first name is filled and the birth date is
        	// missing. For example, a row named Ben without a birth date yields "Folgende Felder
        	// müssen für Ben zwingend eingegeben werden:".
        	if (tm.getValue(counter, firstNameIndex) != null)
        		sbx.append("für ").append(tm.getValue(counter, firstNameIndex).toString() + " ");
        	sbx.append("zwingend eingegeben werden: \n");
        	// The header is built after the field list, so it is inserted at the front.
        	sb.insert(0, sbx);
        	MessageBox.showWarning(this, sb.toString());
        	return false;
    	} else {
    		// Table checks passed, so the remaining mandatory checks are left to the inherited
    		// implementation.
    		return super.validateMandatory();
    	}
    }
    
	/**
	 * Only changes on the konkubinat radio panel react here. Passing true also clicks the details
	 * button whenever the choice becomes active.
	 */
	public void inputValueChanged(InputValueEvent e) {
		if (e.getSource() == getKonkubinatRadioPanel()) {
			setKonkubinatActive(true);
		}
	}

	public void afterModelSet() {
		// Marital data is loaded from the model at the start, ahead of the isMarried check further
		// down.
		DialogUtilities.loadMaritalData(getModel());

		// Add the table columns now
		getChildrenTable().addColumn(new TextColumn("Vorname", "K1_KINAM", 16));
		DateColumn dc1 = new DateColumn("Geburts-\ndatum", "K1_KIGEB", 8);
		// The birth date column is given the year 2010 through setYear and is added with
		// addDateColumn, unlike the school date columns.
		dc1.setYear(2010);
		getChildrenTable().addDateColumn(dc1);
		ComboColumn cc1 = new ComboColumn("Konfession", "K1_KIKONF", 100);
		ComboUtilities.addReligionOptions(cc1);
		// Confession and household are marked mandatory on the column itself. validateMandatory
		// only uses them to detect a started row.
		cc1.setMandatory(true);
		getChildrenTable().addColumn(cc1);
		// The line breaks in the header split it over three lines, and the asterisk refers to the
		// household footnote row below the table.
		ComboColumn cc2 = new ComboColumn("Wohnte im\nHaushalt*\n2010", "K1_KIWOHNHAUS02", 62);
		ComboUtilities.addYesNoOptions(cc2);
		cc2.setMandatory(true);
		getChildrenTable().addColumn(cc2);
		getChildrenTable().addColumn(new TextColumn("Schule oder Lehrfirma", "K1_KISCHUL", 20));
		getChildrenTable().addColumn(new DateColumn(schoolStartText, "K1_KISSTART", 8));
		getChildrenTable().addColumn(new DateColumn(schoolEndText, "K1_KISEND", 8));
		// The shared SheetImporter instance is attached as the table's importer.
		getChildrenTable().setImporter(SheetImporter.getInstance());

		// Add an action listener to the konkubinat details button
		getKonkubinatButton().addActionListener(this);
		
		// Add an input value listener to the konkubinat switch
		getKonkubinatRadioPanel().addActionListener(this);
		// The radio panel has both listeners: its action command feeds handleCommand, and its
		// input value changes reach inputValueChanged.
		getKonkubinatRadioPanel().addInputValueListener(this);
		
		// Check whether the user is married, in this case we need to hide the section for single parents
		if (DialogUtilities.isMarried()) {
			// Married users do not see the single-parent section at all, but the table and notes
			// stay visible.
			getSingleParentPanel().setVisible(false);
		}
		
		// Set the button state
		updateKonkubinatButton();
	}
	
	/**
	 * BooleanUtil.isTrue decides how the stored konkubinat value is read. Any value it does not
	 * accept disables the button.
	 */
	private void updateKonkubinatButton () {
		if (BooleanUtil.isTrue(getModel().getValue("K1_KONKUBINAT02"))) {
			// We can enable the Konkubinat details button here
			getKonkubinatButton().setEnabled(true);
		} else {
			// We need to disable the Konkubinat details button here
			getKonkubinatButton().setEnabled(false);
		}
	}

	/**
	 * This method initializes konkubinatButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getKonkubinatButton() {
		// The button is created with no text. Zero margin keeps it compact next to the radios in
		// the single-parent grid.
		if (konkubinatButton == null) {
			konkubinatButton = new IFDialogButton();
			konkubinatButton.setActionCommand("KONK02");
			konkubinatButton.setMargin(new Insets(0, 0, 0, 0));
			konkubinatButton.setMnemonic(java.awt.event.KeyEvent.VK_UNDEFINED);
			// It is not default capable, so it can never become the dialog's default button when
			// Enter is pressed.
			konkubinatButton.setDefaultCapable(false);
		}
		return konkubinatButton;
	}

	/**
	 * Commands other than the two handled here are passed to the inherited handler so the shared
	 * form commands keep working.
	 */
	public void handleCommand(Component component, String command, Object value) {
		// Check the command to determine whether we should process the message
		if ("KONK02".equals(command)) {
			// Show the Konkubinatspaare dialog
			com.calbetra.swing.IFDialog dlg = DialogFactory.createDialog(new Konkubinatspaare(), getParentWindow());
			// The page's own model is given to the dialog before it is shown.
			dlg.setModel(getModel());
			dlg.setVisible(true);
		} else if ("IsKonkubinat".equals(command)) {
			// The button follows the stored model value here, while inputValueChanged follows the
			// live selection.
			updateKonkubinatButton();
		} else {
			super.handleCommand(component, command, value);
		}
	}
}
