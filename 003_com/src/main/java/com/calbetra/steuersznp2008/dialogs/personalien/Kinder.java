/*
 * Builds a Swing form panel for entering the children a user supports in a table, plus a
 * single-parent section asking about employment and cohabitation with the other parent, and checks
 * that every named child has a birth date before the form is accepted. Each child component is
 * created lazily by its getter on first call, and the constructor builds the whole tree by adding
 * the content pane. setUpFields, run on each model change, loads spouse data, adds the table
 * columns and listeners once, hides the single-parent section for married filers and refreshes the
 * details button. Changes to the cohabitation radio panel flow through inputValueChanged and the
 * IsKonkubinat command, and the details button's KONK02 command opens a Konkubinatspaare dialog
 * that is given this panel's model.
 */
package com.calbetra.steuersznp2008.dialogs.personalien;

import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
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
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Kinder Informationsdialog.
 */
public class Kinder extends FormMainPanel implements InputValueListener {

	// UI 
	private JPanel contentPane = null;
	/**
	 * Children table; it starts without columns, setUpFields adds them once, and validateMandatory
	 * reads its model.
	 */
	private TableEditorPanel kinderTable = null;
	private JLabel employedLabel = null;
	private JLabel cohabitationLabel = null;
	private IFRadioButton employedYesButton = null;
	private IFRadioButton employedNoButton = null;
	private IFRadioPanel employedRadioPanel = null;
	private IFRadioButton cohabitYesButton = null;
	private IFRadioButton cohabitNoButton = null;
	/**
	 * Cohabitation question; its selection drives the other-parent name field, the details button
	 * and, through inputValueChanged, the details dialog.
	 */
	private IFRadioPanel cohabitRadioPanel = null;
	private JLabel sameHouseholdLabel = null;
	/**
	 * Bordered section holding the employment and cohabitation questions, hidden by setUpFields
	 * when DialogUtilities reports the filer as married.
	 */
	private IFPanel singleParentPanel = null;
	
	private IFLabel aboutLabel = null;
	private JLabel completenessLabel = null;

	// Labels for the Schul- bzw. Lehrbeginn and Schul- bzw. Lehrende columns
	private final String schoolStartText = "Schul- bzw. Lehrbeginn";
	private final String schoolEndText = "Schul- bzw. Lehrende";
	
	private JLabel otherParentLabel = null;
	/**
	 * Name of the other parent, enabled by setKonkubinat only while cohabitation index 1 is
	 * selected.
	 */
	private IFTextField otherParentField = null;
	
	// hints
	private JLabel calculationLabel = null;
	private IFLabel apprenticeAboutLabel = null;
	private JLabel apprenticeCopyLabel1 = null;
	private JLabel apprenticeCopyLabel2 = null;
	private JPanel noticePanel = null;
	/**
	 * Opens the Konkubinatspaare dialog through the KONK02 command; its enabled state is set by
	 * updateCohabitButton and by setKonkubinat.
	 */
	private IFDialogButton cohabitDetailsButton = null;	
	// set once the table columns and listeners have been added
	private boolean fieldsInitialized = false;
	
	/**
	 * The table has no columns and no listeners are attached until setUpFields runs; initLayout
	 * only builds and places the components.
	 */
	public Kinder() {
		super();
		initLayout();
	}
	
	/**
	 * Sets the konkubinat state for all related contols.
	 */
	public void setKonkubinat(boolean isConkubinat) {
		// Reads the current radio selection rather than the model value: index 1 enables both the
		// name field and the details button, and any other index disables both.
		boolean showName = (getCohabitRadioPanel().getSelectedIndex() == 1);
		DialogUtilities.setTextEnabled(getOtherParentField(), showName);
		getCohabitDetailsButton().setEnabled(showName);
		
		// The button is clicked programmatically only when the caller passes true and index 1 is
		// selected; doClick fires the button's action just as a press would, and its action
		// command KONK02 is what executeCommand handles by opening the details dialog.
		if (isConkubinat && showName) {
			getCohabitDetailsButton().doClick();
		}
	}

	/**
	 * Gets the singleParentPanel.
	 */
	private IFPanel getSingleParentPanel() {
		// Lays out a grid where the three questions sit in column 0, rows 1 to 3, and their inputs
		// in column 4 on the same rows, so each answer lines up with its question; the details
		// button goes in column 3 of row 2, between the cohabitation question and its radio panel.
		if (singleParentPanel == null) {
			
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 3;
			gridBagConstraints25.insets = new Insets(0,16, 0, 4);
			gridBagConstraints25.gridy = 2;

			
			IFTitledBorder border = new IFTitledBorder();
			border.setTitle("F\u00FCr Alleinerziehende");
			
			singleParentPanel = new IFPanel();
			singleParentPanel.setName("AlleinerziehendePanel");
			singleParentPanel.setBorder(border);

			singleParentPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 4;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 4;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 0, 4, 4);

			// GridBagLayout places components by their constraints, not by add order, so these
			// adds can be reordered as long as each component keeps its own constraint object.
			singleParentPanel.add(getEmployedRadioPanel(),
					gridBagConstraints12);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 4;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
			singleParentPanel.add(getCohabitRadioPanel(),
					gridBagConstraints13);
			
			
			singleParentPanel.add(getEmployedLabel(), gridBagConstraints4);
			singleParentPanel.add(getCohabitationLabel(), gridBagConstraints5);
			singleParentPanel.add(getOtherParentLabel(), gridBagConstraints);
			singleParentPanel.add(getOtherParentField(), gridBagConstraints1);
			singleParentPanel.add(getCohabitDetailsButton(), gridBagConstraints25);
		}
		
		return singleParentPanel;
	}

	/**
	 * This method initializes otherParentField
	 */
	private IFTextField getOtherParentField() {
		// Bound to the model key K1_KonkubinatName02; setKonkubinat toggles whether it can be
		// edited.
		if (otherParentField == null) {
			otherParentField = new IFTextField();
			otherParentField.setName("Elternteil02");
			otherParentField.setUpdateMode(3);
			otherParentField.setModelId("K1_KonkubinatName02");
			otherParentField.setColumns(15);
		}
		return otherParentField;
	}

	/**
	 * This method initializes employedYesButton
	 */
	private IFRadioButton getEmployedYesButton() {
		if (employedYesButton == null) {
			employedYesButton = new IFRadioButton();
			employedYesButton.setName("ErwerbRadioJa02");
			employedYesButton.setText("Ja");
		}
		
		return employedYesButton;
	}

	/**
	 * This method initializes employedNoButton
	 */
	private IFRadioButton getEmployedNoButton() {
		if (employedNoButton == null) {
			employedNoButton = new IFRadioButton();
			employedNoButton.setName("ErwerbRadioNein02");
			employedNoButton.setText("Nein");
		}
		
		return employedNoButton;
	}

	/**
	 * This method initializes employedRadioPanel.
	 */
	private IFRadioPanel getEmployedRadioPanel() {
		if (employedRadioPanel == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 4);
			
			employedRadioPanel = new IFRadioPanel();
			employedRadioPanel.setName("ErwerbstaetigRadioPanel02");
			employedRadioPanel.setValueType(0);
			employedRadioPanel.setLayout(new GridBagLayout());
			employedRadioPanel.setUpdateMode(3);
			// The employment answer is linked to model key K1_ERWERBSTAETIG3102; nothing else in
			// this class reads that key.
			employedRadioPanel.setModelId("K1_ERWERBSTAETIG3102");
			
			// The getter is called again inside its own initialization; this works because the
			// field was assigned just above, so the nested call returns the new panel instead of
			// building another. No sits in grid column 2 and Yes in column 1, so Yes shows first
			// although it is added second.
			getEmployedRadioPanel().add(getEmployedNoButton(),gridBagConstraints9);
			getEmployedRadioPanel().add(getEmployedYesButton(),gridBagConstraints11);
		}
		
		return employedRadioPanel;
	}

	/**
	 * This method initializes aboutLabel
	 */
	private IFLabel getAboutLabel() {
		if (aboutLabel == null) {
			aboutLabel = new IFLabel();
			aboutLabel.setName("JLabel");
			aboutLabel.setIconSize(0);
			aboutLabel.setIconName("about");
		}
		
		return aboutLabel;
	}
	
	/**
	 * This method initializes otherParentLabel.
	 */
	private JLabel getOtherParentLabel() {
		if (otherParentLabel == null) {
			otherParentLabel = new JLabel();
			otherParentLabel.setName("JLabel1");
			otherParentLabel.setText("Wenn ja, Name des anderen Elternteils:");
		}
		
		return otherParentLabel;
	}

	/**
	 * This method initializes employedLabel.
	 */
	private JLabel getEmployedLabel() {
		if (employedLabel == null) {
			employedLabel = new JLabel();
			employedLabel.setName("JLabel2");
			employedLabel.setText("\u00DCbten Sie am 31.12. eine Erwerbst\u00E4tigkeit aus?");
		}
		
		return employedLabel;
	}

	/**
	 * This method initializes cohabitationLabel.
	 */
	private JLabel getCohabitationLabel() {
		if (cohabitationLabel == null) {
			cohabitationLabel = new JLabel();
			cohabitationLabel.setName("JLabel3");
			cohabitationLabel.setText("Lebten Sie mit dem anderen Elternteil der gem. Kinder per 31.12. im Konkubinat?");
		}
		
		return cohabitationLabel;
	}
	
	/**
	 * This method initializes calculationLabel.
	 */
	private JLabel getCalculationLabel() {
		if (calculationLabel == null) {
			calculationLabel = new JLabel();
			calculationLabel.setName("JLabel4");
			calculationLabel.setText("Diese Angaben werden zur automatischen Berechnung der " +
					                 "Sozialabz\u00FCge ben\u00F6tigt.");
		}
		
		return calculationLabel;
	}

	/**
	 * This method initializes sameHouseholdLabel.
	 */
	private JLabel getSameHouseholdLabel() {
		if (sameHouseholdLabel == null) {
			sameHouseholdLabel = new JLabel();
			sameHouseholdLabel.setName("JLabel5");
			sameHouseholdLabel.setText("* Wohnte das Kind am 31.12. im gleichen Haushalt?");
		}
		
		return sameHouseholdLabel;
	}

	/**
	 * This method initializes completeness Label.
	 */
	private JLabel getCompletenessLabel() {
		if (completenessLabel == null) {
			completenessLabel = new JLabel();
			completenessLabel.setName("JLabel6");
			completenessLabel.setText("Die Korrektheit der Sozialabz\u00FCge kann nur bei vollst\u00E4ndigen Angaben gew\u00E4hrleistet werden.");
		}
		
		return completenessLabel;
	}
	
	/**
	 * This method initializes apprenticeAboutLabel.
	 */
	private IFLabel getApprenticeAboutLabel() {
		if (apprenticeAboutLabel == null) {
			apprenticeAboutLabel = new IFLabel();
			apprenticeAboutLabel.setName("JLabel7");
			apprenticeAboutLabel.setIconSize(0);
			apprenticeAboutLabel.setIconName("about");
		}
		
		return apprenticeAboutLabel;
	}
	
	/**
	 * This method initializes apprenticeCopyLabel1.
	 */
	private JLabel getApprenticeCopyLabel1() {
		if (apprenticeCopyLabel1 == null) {
			apprenticeCopyLabel1 = new JLabel();
			apprenticeCopyLabel1.setName("JLabel8");
			apprenticeCopyLabel1.setText("F\u00FCr Kinder, die \u00E4lter als 18 Jahre und in der " +
			                             "Ausbildung sind, ist eine Kopie");
		}
		
		return apprenticeCopyLabel1;
	}
	
	/**
	 * This method initializes apprenticeCopyLabel2.
	 */
	private JLabel getApprenticeCopyLabel2() {
		if (apprenticeCopyLabel2 == null) {
			apprenticeCopyLabel2 = new JLabel();
			apprenticeCopyLabel2.setName("JLabel9");
			apprenticeCopyLabel2.setText("des Lehrvertrages oder eine Studiumsbescheinigung beizulegen.");
		}
		
		return apprenticeCopyLabel2;
	}
	
	/**
	 * This method initializes noticePanel.
	 */
	private JPanel getNoticePanel() {
		if (noticePanel == null) {
			// Icons go in column 0 and text in column 1; the second general note and the second
			// apprentice line sit in column 1 of the following row with no icon, so they read as
			// continuations of the line above.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0;
			
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0;
			
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(4, 0, 0, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(4, 0, 0, 0);
			
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0;
			
			noticePanel = new JPanel();
			noticePanel.setName("JPanel1");
			noticePanel.setLayout(new GridBagLayout());
			// As in the radio panels, the nested getter call returns the panel assigned on the
			// line above.
			getNoticePanel().add(getAboutLabel(), gridBagConstraints2);
			getNoticePanel().add(getCalculationLabel(), gridBagConstraints3);
			getNoticePanel().add(getCompletenessLabel(), gridBagConstraints4);
			getNoticePanel().add(getApprenticeAboutLabel(), gridBagConstraints5);
			getNoticePanel().add(getApprenticeCopyLabel1(), gridBagConstraints6);
			getNoticePanel().add(getApprenticeCopyLabel2(), gridBagConstraints7);
		}
		
		return noticePanel;
	}
	
	/**
	 * This method initializes contentPane.
	 */
	private JPanel getContentPane() {
		// Stacks the parts vertically: table in row 1 (the only part with weighty, so it takes all
		// extra height), household footnote in row 2, notices in row 3 and the single-parent
		// section in row 4; row 0 is not used.
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(8, 0, 0, 0);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.fill = GridBagConstraints.BOTH;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.weighty = 1.0;
			gridBagConstraints14.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 2;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(2, 0, 4, 0);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 3;
			gridBagConstraints16.fill = GridBagConstraints.BOTH;
			gridBagConstraints16.weightx = 1.0;
			gridBagConstraints16.insets = new Insets(4, 0, 0, 0);
			
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			contentPane.add(getKinderTable(), gridBagConstraints14);
			contentPane.add(getSameHouseholdLabel(), gridBagConstraints15);
			contentPane.add(getNoticePanel(), gridBagConstraints16);
			contentPane.add(getSingleParentPanel(), gridBagConstraints3);
		}
		
		return contentPane;
	}
	
	/**
	 * This method initializes kinderTable.
	 */
	private TableEditorPanel getKinderTable() {
		if (kinderTable == null) {
			kinderTable = new TableEditorPanel();
			kinderTable.setName("KinderTable");
			// The value 7 equals the number of columns setUpFields adds to this table.
			kinderTable.setColumnIndex(7);
			kinderTable.setUpdateMode2(3);
			kinderTable.setModelId2("K1_KinderTable");
			kinderTable.setTitle("Minderj\u00E4hrige oder in beruflicher " +
					             "Ausbildung stehende Kinder, deren Unterhalt Sie bestreiten:");

		}
		return kinderTable;
	}

	/**
	 * This method initializes cohabitYesButton
	 */
	private IFRadioButton getCohabitYesButton() {
		if (cohabitYesButton == null) {
			cohabitYesButton = new IFRadioButton();
			cohabitYesButton.setName("KonkubinatRadioJa02");
			cohabitYesButton.setText("Ja");
		}
		return cohabitYesButton;
	}

	/**
	 * This method initializes cohabitNoButton
	 */
	private IFRadioButton getCohabitNoButton() {
		if (cohabitNoButton == null) {
			cohabitNoButton = new IFRadioButton();
			cohabitNoButton.setName("KonkubinatRadioNein02");
			cohabitNoButton.setText("Nein");
		}
		return cohabitNoButton;
	}

	/**
	 * This method initializes cohabitRadioPanel
	 */
	private IFRadioPanel getCohabitRadioPanel() {
		if (cohabitRadioPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
			
			cohabitRadioPanel = new IFRadioPanel();
			cohabitRadioPanel.setName("KonkubinatRadioPanel02");
			cohabitRadioPanel.setValueType(0);
			cohabitRadioPanel.setLayout(new GridBagLayout());
			cohabitRadioPanel.setAlignmentX(0.0F);
			cohabitRadioPanel.setUpdateMode(3);
			// This is the same model key updateCohabitButton reads, so the details button state
			// follows the value stored for this radio panel.
			cohabitRadioPanel.setModelId("K1_KONKUBINAT02");
			// command sent to dispatchCommand when the selection changes
			cohabitRadioPanel.setActionCommand("IsKonkubinat");
			// Same arrangement as the employment panel: No in column 2, Yes in column 1, and the
			// nested getter call returns the panel just assigned.
			getCohabitRadioPanel().add(getCohabitNoButton(), gridBagConstraints1);
			getCohabitRadioPanel().add(getCohabitYesButton(), gridBagConstraints2);
		}
		return cohabitRadioPanel;
	}

	/**
	 * Initializes this panel.
	 */
	private void initLayout() {
		setSubtitle("Hauptnotizen");
		setHint("NotizKinder");
		setName("Kinder");
		setSize(793, 544);
		setPanelTitle("Kinder");
		// Adding the content pane pulls in every lazily built component through the getters, so
		// the whole tree exists once construction ends.
		add(getContentPane(), java.awt.BorderLayout.CENTER);
	}

	/**
	 * Checks that every named child has a birth date. If there is an error a
	 * message is shown and false is returned, otherwise the super class
	 * validation is returned.
	 */
	public boolean validateMandatory() {
		StringBuffer fieldBuffer = new StringBuffer();
		
		boolean valid = true;
		// The loop covers getRowCount() minus getWorkingRowCount() rows from index 0, so rows
		// counted as working are left out; with 4 rows and 1 working row, rows 0 to 2 are checked.
		IFTableModel model = getKinderTable().getModel();
		// Columns are looked up by model key, so this check keeps working if the column order in
		// setUpFields changes.
		int modelIndexKinAm = model.getColumnIndex("K1_KINAM");
		int modelIndexKiGeb = model.getColumnIndex("K1_KIGEB");
		Calendar geb = null;

		/*
		 * Validate each row individualy for mandatroy fields.
		 */
		for (int rowIndex = 0; rowIndex < (model.getRowCount() 
				- model.getWorkingRowCount()); rowIndex++) 
		{
			/*
			 * Validate all mandatory fields in each row. If a row is not
			 * completly empty.
			 */
			if (model.getValue(rowIndex,modelIndexKinAm) != null) 
			{
				// is geburtsdatum set
				geb = (Calendar) model.getValue( rowIndex, modelIndexKiGeb);
				// Only the birth date is checked here. Konfession and the household column are
				// marked mandatory on their columns, so any check of them is left to the table or
				// to super.validateMandatory().
				if (geb == null) 
				{
					// Rows whose first name is null are skipped entirely, even if they hold a
					// birth date; a named row with no birth date fails here. The stored value must
					// be a Calendar or null, or the cast above throws.
					valid = false;
					fieldBuffer.append("  - \"Geburtsdatum\"").append("\n");
				}

				if (!valid) 
				{

					// Validation stops at the first failing row, so the message names one child
					// and lists one field; for a row named Anna it reads "Folgende Felder müssen
					// für Anna zwingend eingegeben werden:" followed by a line with -
					// "Geburtsdatum".
					StringBuffer buffer = new StringBuffer();
					buffer.append("Folgende Felder m\u00FCssen ");
					if (model.getValue(rowIndex,modelIndexKinAm) != null) 
					{
						buffer.append("f\u00FCr ").append(model.getValue(rowIndex, modelIndexKinAm).toString()).append(" ");
					}
					buffer.append("zwingend eingegeben werden: \n");

					// The heading is inserted in front of the field list so the field lines follow
					// it in the dialog.
					fieldBuffer.insert(0, buffer);

					Alert.showErrorDialog(this, fieldBuffer.toString());
					return false;
				}
			}
		}

		// Reached only when every named row has a birth date; the inherited check then gives the
		// final result.
		return super.validateMandatory();
	}

	/**
	 * Valuechanged call for componens which have an modelId set.
	 * 
	 */
	public void inputValueChanged(InputValueEvent event) 
	{
		// Only the cohabitation panel is registered with this listener in setUpFields, and the
		// source check ignores anything else. Passing true means a switch to index 1 also opens
		// the details dialog through setKonkubinat.
		if (event.getSource() == getCohabitRadioPanel()) 
		{
			setKonkubinat(true);
		}
	}

	/**
	 * Initializes all ui components befor shown. All default values are set
	 * here. Listeners are activated here.
	 */
	public void setUpFields() {

		/*
		 * Get spouse information from the main dialog.
		 */
		DialogUtilities.loadSpouseInfo(this.getModel3());

		// Columns and listeners are added only once, even when the model changes again.
		if (!fieldsInitialized) {
		// Set before the columns are added so a later call skips the block; without the flag each
		// model change would append another seven columns and register this panel as a listener
		// again.
		fieldsInitialized = true;

		TextColumn vornameCol = new TextColumn("Vorname", "K1_KINAM", 16);
		getKinderTable().addColumn(vornameCol);

		DateTableColumn geburtsCol = new DateTableColumn("Geburts-\ndatum", "K1_KIGEB", 8);
		geburtsCol.setMaxYear(DialogUtilities.parseYear("2008"));
		// addMandatoryColumn is used only for the birth date, the field validateMandatory checks;
		// Konfession and the household column instead get setMandatory on the column itself.
		getKinderTable().addMandatoryColumn(geburtsCol);

		ComboColumn konfession = new ComboColumn("Konfession", "K1_KIKONF", 100);
		ComboUtilities.fillReligionModel(konfession);
		konfession.setMandatory(true);
		getKinderTable().addColumn(konfession);

		// The household header ends with the asterisk that the footnote label below the table
		// explains.
		ComboColumn wohnte = new ComboColumn("Wohnte im\nHaushalt*\n2008","K1_KIWOHNHAUS02", 62);
		ComboUtilities.fillYesNoModel(wohnte);
		wohnte.setMandatory(true);
		getKinderTable().addColumn(wohnte);
		
		TextColumn schule = new TextColumn("Schule oder Lehrfirma", "K1_KISCHUL", 20);
		getKinderTable().addColumn(schule);
		
		DateTableColumn schuleStartCol = new DateTableColumn(schoolStartText, "K1_KISSTART", 8);
		getKinderTable().addColumn(schuleStartCol);
				 				
		DateTableColumn schuleEndCol = new DateTableColumn(schoolEndText, "K1_KISEND", 8);
		getKinderTable().addColumn(schuleEndCol);

		/*
		 * Initializes listeners and additional settings for ui components.
		 */
		getCohabitDetailsButton().addActionListener(this);
		// Listeners are registered here rather than in the getters, so cohabitation changes reach
		// inputValueChanged only after the first setUpFields call.
		getCohabitRadioPanel().addInputValueListener(this);
		}
		
		// Checked on every call, outside the once-only block, so a model change that makes the
		// filer married hides the single-parent section.
		if (DialogUtilities.isMarried()) {
			getSingleParentPanel().setVisible(false);
			
		}

		// Runs last so the button state reflects the model just loaded.
		updateCohabitButton();
		
	}
	
	private void updateCohabitButton() {
		// Reads the stored model value rather than the radio selection; NumberMath.isTrue decides
		// whether that value counts as true.
		if (NumberMath.isTrue(getModel3().getValue("K1_KONKUBINAT02"))){
			getCohabitDetailsButton().setEnabled(true);
		} else {
			getCohabitDetailsButton().setEnabled(false);
		}
	}
	
	
	/**
	 * This method initializes cohabitDetailsButton	
	 */    
	private IFDialogButton getCohabitDetailsButton()
	{
		if(cohabitDetailsButton==null)
		{
			cohabitDetailsButton = new IFDialogButton();
			// KONK02 is the command executeCommand matches to open the Konkubinatspaare dialog.
			cohabitDetailsButton.setActionCommand("KONK02");
			cohabitDetailsButton.setMargin(new java.awt.Insets(0,0,0,0));
			cohabitDetailsButton.setMnemonic(java.awt.event.KeyEvent.VK_UNDEFINED);
			// Not default-capable, so Swing never makes it the root pane's default button that
			// Enter would activate.
			cohabitDetailsButton.setDefaultCapable(false);
		}
		
		return cohabitDetailsButton;
	}
	
	/**
	 * Handles the konkubinat commands, passes all others to the super class.
	 *  
	 */
	public void executeCommand(Component source, String command, Object data) {	
		if ("KONK02".equals(command)) {
			// A new Konkubinatspaare panel and dialog are built on each KONK02 command; apart from
			// the model, nothing from an earlier opening is reused here.
			Konkubinatspaare konk = new Konkubinatspaare();
			IFDialog dlg = DialogFactory.createDialog(konk, getParentFrame());
			// The dialog is handed this panel's model3 object as its model4, so both work on the
			// same object reference.
			dlg.setModel4(getModel3());
			dlg.setVisible(true);
		}
		// enable the details button for konkubinat
		else if ("IsKonkubinat".equals(command)) {
			// IsKonkubinat is the cohabitation panel's action command; unlike setKonkubinat(true),
			// it only refreshes the button and does not open the dialog.
			updateCohabitButton();
		}
		else {
			// Any command not handled above goes to the inherited handler.
			super.executeCommand(source, command, data);
		}	
	}
	

	public void onModelChanged() {
		// The inherited handling runs first so setUpFields reads spouse info and the cohabitation
		// flag from the new model.
		super.onModelChanged();
		setUpFields();
	}
}
