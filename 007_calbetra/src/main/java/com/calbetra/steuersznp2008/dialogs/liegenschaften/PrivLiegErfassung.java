/*
 * A dialog for listing private real estate: a table of all properties sits above a detail form for
 * the selected one. Selecting a row runs loadRow, which copies the table model row into the form
 * and builds a fresh ShadowModel over the data model. Field edits and the income, maintenance and
 * mortgage sub-dialogs all write into that shadow model. saveCurrent validates the row, calls
 * saveClones and writes the form values back into the table model. The selectedRow, newEntry and
 * row-modified flags decide when canSwitchRow, canClose, getComponent and the new-property action
 * ask the user whether to save.
 */
package com.calbetra.steuersznp2008.dialogs.liegenschaften;

import com.calbetra.navigation.Marker;
import com.calbetra.util.BooleanUtil;
import com.calbetra.font.Dialogs;
import com.calbetra.font.ErrorLog;
import com.calbetra.font.PlatformUtils;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.forms.swing.FormWizardDialog;
import com.calbetra.forms.swing.FormsetTableModel;
import com.calbetra.model.IFList;
import com.calbetra.model.IFValueContainer;
import com.calbetra.model.SaveCancelledException;
import com.calbetra.model.shadow.ShadowModel;
import com.calbetra.steuersznp2008.dialogs.schulden.PrivGrundpfandSchulden;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NoteColumn;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Registered in populateTable as the table's selection listener and selection controller, which
 * routes selection through onSelectionChanged and canSwitchRow. As InputValueListener it receives
 * every edit of the form fields in onInputValueChanged.
 */
public class PrivLiegErfassung extends FormDialog implements IFTableSelectionListener, IFTableSelectionController, InputValueListener {

	/**
	 * Index of the row shown in the form, or -1 when there is none. Only loadRow sets it. padIndex
	 * turns it into the two-digit part of every F5E1 model key used for this row.
	 */
	private int selectedRow = -1;
	/**
	 * True while a row added by the new-property action has not been saved. canSwitchRow, canClose
	 * and the new-property action then validate it first. saveCurrent, loadRow, the delete action
	 * and the discard choice in canClose reset it.
	 */
	private boolean newEntry = false;	
	private JPanel contentPanel = null;
	private IFTable table = null;
	private IFPanel detailsPanel = null;
	private JLabel nrLabel = null;
	private JLabel cantonLabel = null;
	private JLabel mortgageLabel = null;
	private JLabel municipalityLabel = null;
	private JLabel incomeLabel = null;
	private JLabel maintenanceLabel = null;
	private JLabel parcelLabel = null;
	private JLabel buildYearLabel = null;
	private IFIntegerField nrField = null;
	private IFIntegerField buildYearField = null;
	private JButton saveButton = null;
	private IFTextField parcelField = null;
	private IFComboBox municipalityCombo = null;
	private IFIntegerField taxValueField = null;
	private IFDialogButton incomeButton = null;
	private IFIntegerField incomeField = null;
	private IFIntegerField mortgageField = null;
	private IFDialogButton mortgageButton = null;
	private IFIntegerField maintenanceField = null;
	private JLabel taxValueLabel = null;
	private IFComboBox cantonCombo = null;
	private JScrollPane tableScroll = null;
	private JButton deleteButton = null;
	private JButton newButton = null;
	private JPanel tablePanel = null;
	private IFLine line = null;
	private IFDialogButton maintenanceButton = null;
	private IFPanel buttonPanel = null;
	private IFPanel addressPanel = null;
	private JLabel streetLabel = null;
	private IFTextField descriptionField = null;
	private JLabel acquisitionLabel = null;
	private JLabel disposalLabel = null;
	private IFDateField acquisitionDateField = null;
	private IFDateField disposalDateField = null;
	private IFInfoButton infoButton = null;
	private JPanel pricePanel = null;
	private JPanel incomePanel = null;
	/**
	 * Sums the mortgage amounts of the selected property into mortgageField. It is created in
	 * populateTable before the first loadRow call, and each loadRow gives it a new property number
	 * and attaches it to that row's shadow model.
	 */
	private MortgageSumBinding mortgageBinding = null;
	private IFNoteButton noteButton = null;
	private JLabel useFromLabel = null;
	private JLabel completionLabel = null;
	private IFDateField useFromDateField = null;
	private IFDateField completionDateField = null;
	private JLabel renovationLabel = null;
	/**
	 * Free-text alternative to municipalityCombo, used for cantons other than SZ. Both are placed
	 * in the same grid cell of the address panel, and the canton decides which one is visible.
	 */
	private IFAutoCompleteField municipalityField = null;
	
	private JLabel purchasePriceLabel = null;
	private IFIntegerField purchasePriceField = null;
	private JLabel saleLabel = null;
	private IFIntegerField saleField = null;
	private JLabel investmentLabel = null;
	private IFIntegerField investmentField = null;
	
	//Modell, in dem veränderte Daten gespeichert werden:
	private ShadowModel shadowModel = null;

	public PrivLiegErfassung() {
		super();
		// Only builds the component tree. Filling the combos, wiring the listeners, creating the
		// table model and loading a row are left to addListeners and populateTable.
		initLayout();
	}

	/**
	 * Switches editing of the whole detail form on or off. Text, number and date fields use
	 * setEditable, so they still show their values, while combos and buttons use setEnabled. The
	 * number field and the three total fields are not touched and stay read-only as their getters
	 * set them.
	 */
	private void setFieldsEnabled(boolean enabled) {
		getCantonCombo().setEnabled(enabled);
		getMunicipalityCombo().setEnabled(enabled);
		getDescriptionField().setEditable(enabled);
		getBuildYearField().setEditable(enabled);
		getParcelField().setEditable(enabled);
		getAcquisitionDateField().setEditable(enabled);
		getDisposalDateField().setEditable(enabled);
		getTaxValueField().setEditable(enabled);
		getUseFromDateField().setEditable(enabled);
		getCompletionDateField().setEditable(enabled);
		getPurchasePriceField().setEditable(enabled);
		getSaleField().setEditable(enabled);
		getMunicipalityField().setEditable(enabled);
		getInvestmentField().setEditable(enabled);
		getMortgageButton().setEnabled(enabled);
        getIncomeButton().setEnabled(enabled);
        getMaintenanceButton().setEnabled(enabled);
        getSaveButton().setEnabled(enabled);
        getNoteButton().setEnabled(enabled);
	}
	
	/**
	 * Shows table row rowIndex in the form, or clears the form when rowIndex is -1. Column
	 * positions follow the order of the column sources in populateTable: 0 number, 1 canton, 2
	 * municipality, 3 description, 4 parcel, 5 build year, 6 to 9 the acquisition, disposal,
	 * use-from and completion dates, 10 purchase price, 11 sale price and 12 investments. The tax
	 * value and the three totals come from the shadow model instead.
	 */
	private void loadRow(int rowIndex) {
		// Set before anything else, because updateIncomeTotal, updateMaintenanceTotal,
		// updateTaxValueEditable's callers and onInputValueChanged all build their model keys from
		// selectedRow.
		selectedRow = rowIndex;
		// Any real row enables the form; -1 locks it.
		setFieldsEnabled(rowIndex != -1);
		if (rowIndex != -1) {
			
			//Liegenschaft
			//Modell, in dem die veränderten Daten gespeichert werden:
			shadowModel = new ShadowModel(getDataModel());
			// The note button is connected to the shadow model built just above. The mortgage
			// binding and the sub-dialogs opened from onButtonAction later get the same instance,
			// so they all see this row's edits that have not been saved yet.
			getNoteButton().connect(shadowModel);
			getNoteButton().setRowIndex(rowIndex);			
			IFTableModel tableModel = getTable().getTableModel();
			// Column 0 holds the property number shown in the Nr. field. New rows get their number
			// from the row count, so it counts from 1.
			getNrField().setValue(tableModel.getValue(rowIndex, 0));
			String cantonValue = (String) tableModel.getValue(rowIndex, 1);
			getCantonCombo().setValue(cantonValue);
			// For canton SZ the municipality must come from the fixed list in the combo, so the
			// combo cannot be typed into; any other canton allows free input.
			if ("SZ".equals(cantonValue)){
				getMunicipalityCombo().setEditable(false);
			}else{
				getMunicipalityCombo().setEditable(true);
			}
			// The municipality goes into both the combo and the auto-complete field, so whichever
			// one is made visible for the canton already shows it.
			getMunicipalityCombo().setValue(tableModel.getValue(rowIndex, 2));
			getMunicipalityField().setValue(tableModel.getValue(rowIndex, 2));
			getDescriptionField().setValue(tableModel.getValue(rowIndex, 3));
			getParcelField().setValue(tableModel.getValue(rowIndex, 4));
			getBuildYearField().setValue(tableModel.getValue(rowIndex, 5));
			getAcquisitionDateField().setValue(tableModel.getValue(rowIndex, 6));
			getDisposalDateField().setValue(tableModel.getValue(rowIndex, 7));
			getUseFromDateField().setValue(tableModel.getValue(rowIndex, 8));
			getCompletionDateField().setValue(tableModel.getValue(rowIndex, 9));
			getPurchasePriceField().setValue(tableModel.getValue(rowIndex, 10));
			getSaleField().setValue(tableModel.getValue(rowIndex, 11));
			getInvestmentField().setValue(tableModel.getValue(rowIndex, 12));
			
			getMunicipalityCombo().setEditable(!"SZ".equals(cantonValue));

			// Two-digit form of the index used in model keys. For example, row 3 gives
			// F5E103_STEUER02.
			String paddedRowIndex = padIndex(rowIndex);
			//Hypotheken
			mortgageBinding.setRowIndex(rowIndex + 1);
			// Attached to the F31_PRIVGRUND table of the new shadow model, so the total follows
			// edits the mortgage dialog makes for this row.
			mortgageBinding.attach((IFTableModel) shadowModel.getValueContainer("F31_PRIVGRUND"));
			//Steuerwert	
			getTaxValueField().setValue(shadowModel.getValue("F5E1" + paddedRowIndex + "_STEUER02"));
			// Copies the imported flag of the stored tax value onto the field, so the field shows
			// where the value came from.
			getTaxValueField().setImported(shadowModel.getValueContainer("F5E1" + paddedRowIndex + "_STEUER02").isImported());
			// The totals are read only after the new shadow model exists. updateTaxValueEditable
			// runs last and may replace the tax value just shown with 0 when the dates lie outside
			// the tax year.
			updateIncomeTotal();
			updateMaintenanceTotal();
			updateTaxValueEditable();
		}else{
			//Liegenschaft
			getNrField().setValue(null);
			// With no row selected the form is emptied. The shadow model is left as it was, but
			// selectedRow is already -1, so onInputValueChanged ignores any events these resets
			// raise.
			getCantonCombo().setValue(null);
			getMunicipalityCombo().setValue(null);
			getMunicipalityField().setValue(null);
			getDescriptionField().setValue(null);
			getParcelField().setValue(null);
			getBuildYearField().setValue(null);
			getAcquisitionDateField().setValue(null);
			getDisposalDateField().setValue(null);
			getUseFromDateField().setValue(null);
			getCompletionDateField().setValue(null);
			getTaxValueField().setValue(null);
			getInvestmentField().setValue(null);
			getNoteButton().setRowIndex(-1);
			
		}
		// The save button reads Ändern when the row already has a municipality and Erfassen for an
		// empty or new row. For non-SZ rows the combo was also given column 2 above, so the check
		// covers both inputs. With no row the combo was just cleared, so the button reads
		// Erfassen.
		if (getMunicipalityCombo().getValue() != null) {
			getSaveButton().setText("Ändern");
		} else {
			getSaveButton().setText("Erfassen");
		}		
		// Both flags are cleared last, so a freshly loaded row starts out unmodified whatever the
		// setValue calls above set off.
		setNewEntry(false);
		setRowModified(false);
	}		
	/**
	 * This method initializes buildYearField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBuildYearField() {
		// Its upper bound is set later in populateTable from DialogUtilities.getTaxYear. Format
		// style 2 and left alignment apply only to this year field.
		if (buildYearField == null) {
			buildYearField = new IFIntegerField();
			buildYearField.setName("Baujahr");
			buildYearField.setColumns(10);
			buildYearField.setFormatStyle(2);
			buildYearField.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return buildYearField;
	}
	/**
	 * This method initializes saveButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSaveButton() {
		// ERFASSEN is the tag onButtonAction matches for saving. The label switches between
		// Erfassen and Ändern in loadRow, onButtonAction and the new-property action.
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setName("ErfassenButton");
			saveButton.setText("Erfassen");
			saveButton.setActionCommand("ERFASSEN");
			saveButton.setDefaultCapable(false);
		}
		return saveButton;
	}
	/**
	 * This method initializes incomeButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getIncomeButton() {
		if (incomeButton == null) {
			incomeButton = new IFDialogButton();
			incomeButton.setName("ErtragButton");
			incomeButton.setMargin(new java.awt.Insets(0,0,0,0));
			incomeButton.setActionCommand("ERTRAG");
			incomeButton.setDefaultCapable(false);
		}
		return incomeButton;
	}
	/**
	 * This method initializes incomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getIncomeField() {
		// Read-only total that updateIncomeTotal fills from the shadow model. The user changes it
		// only through the income dialog that incomeButton opens.
		if (incomeField == null) {
			incomeField = new IFIntegerField();
			incomeField.setName("ErtragField02");
			incomeField.setEditable(false);
			incomeField.setColumns(9);
		}
		return incomeField;
	}
	/**
	 * This method initializes parcelField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getParcelField() {
		if (parcelField == null) {
			parcelField = new IFTextField();
			parcelField.setName("GBNummer");
			parcelField.setColumns(10);
		}
		return parcelField;
	}
	/**
	 * This method initializes municipalityCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getMunicipalityCombo() {
		if (municipalityCombo == null) {
			municipalityCombo = new IFComboBox();
			municipalityCombo.setName("GemeindeField");
			// The model id has the same F5E1 prefix and _GEMEINDE suffix as the keys written in
			// onInputValueChanged, and the value is mandatory. fillMunicipalityCombo fills its
			// items in addListeners.
			municipalityCombo.setModelId("F5E1.._GEMEINDE");
			municipalityCombo.setMandatory(true);
		}
		return municipalityCombo;
	}
	
	/**
	 * Auto-complete input for municipalities outside SZ. Its suggestions are loaded once from the
	 * /config/GemeindeVerz.txt resource when the field is first created. It has the same name and
	 * model id as municipalityCombo and starts hidden. populateTable, onSelectionChanged and
	 * onInputValueChanged show it or the combo depending on the canton.
	 */
	private IFAutoCompleteField getMunicipalityField() {
		if (municipalityField == null) {
			municipalityField = new IFAutoCompleteField();
			municipalityField.setName("GemeindeField");
			municipalityField.setColumns(20);
			municipalityField.setModelId("F5E1.._GEMEINDE");
			municipalityField.setMandatory(true);
			municipalityField.setVisible(false);
			municipalityField.loadItems("/config/GemeindeVerz.txt");
		}
		return municipalityField;
	}	
	/**
	 * This method initializes mortgageButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getMortgageButton() {
		if (mortgageButton == null) {
			mortgageButton = new IFDialogButton();
			mortgageButton.setName("HypothekButton");
			mortgageButton.setMargin(new java.awt.Insets(0,0,0,0));
			mortgageButton.setActionCommand("HYPO");
			mortgageButton.setDefaultCapable(false);
		}
		return mortgageButton;
	}
	/**
	 * This method initializes mortgageField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMortgageField() {
		// Read-only. Only mortgageBinding.updateTotal2 writes its value.
		if (mortgageField == null) {
			mortgageField = new IFIntegerField();
			mortgageField.setName("HypothekField02");
			mortgageField.setEditable(false);
			mortgageField.setColumns(9);
		}
		return mortgageField;
	}
	/**
	 * This method initializes line	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine() {
		if (line == null) {
			line = new IFLine();
			line.setName("IFLine1");
			line.setOrientation(1);
		}
		return line;
	}
	/**
	 * This method initializes detailsPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getDetailsPanel() {
		if (detailsPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			disposalLabel = new JLabel();
			acquisitionLabel = new JLabel();
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			IFTitledBorder titledBorder = new IFTitledBorder();
			titledBorder.setTitle("Liegenschaftsdetails");
			detailsPanel = new IFPanel();
			detailsPanel.setName("IFPanel");
			detailsPanel.setToolTipText("Erfassen");
			detailsPanel.setBorder(titledBorder);
			detailsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
			gridBagConstraints53.gridx = 0;
			gridBagConstraints53.gridy = 2;
			gridBagConstraints53.gridwidth = 3;
			gridBagConstraints53.insets = new java.awt.Insets(20,4,4,4);
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.gridx = 1;
			gridBagConstraints52.gridy = 1;
			gridBagConstraints52.fill = java.awt.GridBagConstraints.VERTICAL;
			gridBagConstraints52.insets = new java.awt.Insets(20,10,4,10);
			gridBagConstraints52.gridheight = 1;
			gridBagConstraints52.weightx = 1.0D;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.gridwidth = 3;
			gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints14.insets = new java.awt.Insets(0,4,0,4);
			acquisitionLabel.setText("Antrittsdatum");
			disposalLabel.setText("Veräusserung");
			
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTH;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.insets = new java.awt.Insets(10, 4, 0, 0);
			gridBagConstraints6.fill = java.awt.GridBagConstraints.VERTICAL;

			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTH;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.insets = new java.awt.Insets(10, 0, 0, 4);
			detailsPanel.add(getLine(), gridBagConstraints52);
			detailsPanel.add(getAddressPanel(), gridBagConstraints14);
			detailsPanel.add(getSaveButton(), gridBagConstraints53);
			detailsPanel.add(getPricePanel(), gridBagConstraints6);
			detailsPanel.add(getIncomePanel(), gridBagConstraints11);
		}
		return detailsPanel;
	}
	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getButtonPanel() {
		// The new-property button sits at grid column 0 and the delete button at column 2 of the
		// same row, above the table.
		if (buttonPanel == null) {
			buttonPanel = new IFPanel();
			buttonPanel.setName("IFPanel1");
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridx = 2;
			gridBagConstraints46.gridy = 1;
			this.getButtonPanel().add(getDeleteButton(), gridBagConstraints46);
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.gridy = 1;
			gridBagConstraints33.insets = new java.awt.Insets(0,0,0,4);
			this.getButtonPanel().add(getNewButton(), gridBagConstraints33);
		}
		return buttonPanel;
	}
	/**
	 * This method initializes nrLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNrLabel() {
		if (nrLabel == null) {
			nrLabel = new JLabel();
			nrLabel.setName("JLabel13");
			nrLabel.setText("Nr.");
		}
		return nrLabel;
	}
	/**
	 * This method initializes cantonLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCantonLabel() {
		if (cantonLabel == null) {
			cantonLabel = new JLabel();
			cantonLabel.setName("JLabel21");
			cantonLabel.setText("Kanton");
		}
		return cantonLabel;
	}
	/**
	 * This method initializes mortgageLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMortgageLabel() {
		if (mortgageLabel == null) {
			mortgageLabel = new JLabel();
			mortgageLabel.setName("JLabel31");
			mortgageLabel.setText("Hypotheken");
		}
		return mortgageLabel;
	}
	/**
	 * This method initializes municipalityLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMunicipalityLabel() {
		if (municipalityLabel == null) {
			municipalityLabel = new JLabel();
			municipalityLabel.setName("JLabel41");
			municipalityLabel.setText("Gemeinde");
		}
		return municipalityLabel;
	}
	/**
	 * This method initializes incomeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getIncomeLabel() {
		if (incomeLabel == null) {
			incomeLabel = new JLabel();
			incomeLabel.setName("JLabel51");
			incomeLabel.setText("Erträge / Eigenmietwert");
		}
		return incomeLabel;
	}
	/**
	 * This method initializes maintenanceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMaintenanceLabel() {
		if (maintenanceLabel == null) {
			maintenanceLabel = new JLabel();
			maintenanceLabel.setName("JLabel61");
			maintenanceLabel.setText("Unterhalt");
		}
		return maintenanceLabel;
	}
	/**
	 * This method initializes parcelLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getParcelLabel() {
		if (parcelLabel == null) {
			parcelLabel = new JLabel();
			parcelLabel.setName("JLabel71");
			parcelLabel.setText("GB-,Kat-Nr.");
		}
		return parcelLabel;
	}
	/**
	 * This method initializes buildYearLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBuildYearLabel() {
		if (buildYearLabel == null) {
			buildYearLabel = new JLabel();
			buildYearLabel.setName("JLabel81");
			buildYearLabel.setText("Baujahr");
		}
		return buildYearLabel;
	}
	/**
	 * This method initializes tableScroll	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getTableScroll() {
		// The vertical scroll bar is always shown. The column header view is installed later, in
		// addListeners.
		if (tableScroll == null) {
			tableScroll = new JScrollPane();
			tableScroll.setName("JScrollPane1");
			tableScroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			this.getTableScroll().setViewportView(getTable());
		}
		return tableScroll;
	}
	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		// Stacks the button row (grid row 0), the detail form (row 2) and the table (row 3). Only
		// the table has vertical weight, so resizing the dialog grows the table and leaves the
		// form at its preferred height.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.insets = new java.awt.Insets(0,2,0,2);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 2;
			gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.insets = new java.awt.Insets(0,0,4,0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.weighty = 1.0D;
			gridBagConstraints7.insets = new java.awt.Insets(4,0,0,0);
			contentPanel.add(getButtonPanel(), gridBagConstraints);
			contentPanel.add(getTablePanel(), gridBagConstraints7);
			contentPanel.add(getDetailsPanel(), gridBagConstraints15);
		}
		return contentPanel;
	}
	/**
	 * This method initializes cantonCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getCantonCombo() {
		if (cantonCombo == null) {
			cantonCombo = new IFComboBox();
			cantonCombo.setName("KantonCombo");
		}
		return cantonCombo;
	}
	/**
	 * This method initializes deleteButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setName("LiegLoeschenButton");
			deleteButton.setText("Ausgewählte Liegenschaft löschen");
			deleteButton.setActionCommand("DELETELIEG");
			deleteButton.setDefaultCapable(false);
		}
		return deleteButton;
	}
	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */
	private IFTable getTable() {
		// Shows five rows at a time. Its columns and table model are installed in populateTable.
		if (table == null) {
			table = new IFTable();
			table.setName("LiegTable");
			table.setVisibleRowCount(5);
			table.setBounds(0, 0, 543, 194);
		}
		return table;
	}
	/**
	 * This method initializes newButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getNewButton() {
		if (newButton == null) {
			newButton = new JButton();
			newButton.setName("NeueLiegButton");
			newButton.setText("Neue Liegenschaft hinzufügen");
			newButton.setActionCommand("NEWLIEG");
			newButton.setDefaultCapable(false);
		}
		return newButton;
	}
	/**
	 * This method initializes nrField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNrField() {
		// Not editable: the number is set from the row count when a row is added, and is otherwise
		// read from table column 0.
		if (nrField == null) {
			nrField = new IFIntegerField();
			nrField.setName("NrField");
			nrField.setEditable(false);
			nrField.setColumns(3);
		}
		return nrField;
	}
	/**
	 * This method initializes taxValueField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTaxValueField() {
		// Mandatory. loadRow reads its value from the shadow model, and saveCurrent writes it
		// straight to the data model under F5E1, the padded index and _STEUER02.
		// updateTaxValueEditable can force it to 0 and make it read-only.
		if (taxValueField == null) {
			taxValueField = new IFIntegerField();
			taxValueField.setName("Steuerwert02");
			taxValueField.setColumns(9);
			taxValueField.setModelId("F5E1.._STEUER02");
			taxValueField.setMandatory(true);
		}
		return taxValueField;
	}
	/**
	 * This method initializes taxValueLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTaxValueLabel() {
		if (taxValueLabel == null) {
			taxValueLabel = new JLabel();
			taxValueLabel.setName("SteuerwertLabel01");
			taxValueLabel.setText("Steuerwert am 31.12.");
		}

		return taxValueLabel;
	}
	/**
	 * This method initializes tablePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new JPanel();
			tablePanel.setName("TablePanel");
			tablePanel.setLayout(new GridBagLayout());			
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.weighty = 1.0D;
			tablePanel.add(getTableScroll(), gridBagConstraints7);
		}
		return tablePanel;
	}
	/**
	 * This method initializes maintenanceButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getMaintenanceButton() {
		if (maintenanceButton == null) {
			maintenanceButton = new IFDialogButton();
			maintenanceButton.setName("UnterhaltButton");
			maintenanceButton.setMargin(new java.awt.Insets(0,0,0,0));
			maintenanceButton.setActionCommand("UNTERHALT");
			maintenanceButton.setDefaultCapable(false);
		}
		return maintenanceButton;
	}
	/**
	 * This method initializes maintenanceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMaintenanceField() {
		if (maintenanceField == null) {
			maintenanceField = new IFIntegerField();
			maintenanceField.setName("UnterhaltField02");
			maintenanceField.setEditable(false);
			maintenanceField.setColumns(9);
		}
		return maintenanceField;
	}

	/**
	 * Pads a single-digit index with one leading zero to build the two-digit part of model keys.
	 * For example, 0 gives 00 and 7 gives 07; 42 stays 42, and 123 keeps its three digits.
	 */
	private String padIndex(int rowIndex) {
		String paddedRowIndex = String.valueOf(rowIndex);
		if (paddedRowIndex.length() < 2) {
			paddedRowIndex = "0" + paddedRowIndex;
		}
		return paddedRowIndex;
	}
	/**
	 * This method initializes this
	 */
	private void initLayout() {
		// Fixes the dialog size and help topic, and hides the wizard's back and next buttons, so
		// the page offers no wizard navigation.
		this.setName("LiegErfassung");
		this.setSize(718, 519);
		setTitleText("Verzeichnis der privaten Liegenschaften ");
		add(getContentPanel(), BorderLayout.CENTER);
		setHelpId("liegenschaften_im_privatevermoegen");
		setBackButtonVisible(false);
		setNextButtonVisible(false);
	}

	/**
	 * Each input field reports to onInputValueChanged, which ignores changes while no row is
	 * selected. The buttons are routed through onButtonAction.
	 */
	public void addListeners() {
		// Fills the canton list and the SZ municipality list, then puts a column header over the
		// table. Every editable field is registered as an input listener. The action commands set
		// in the button getters are the same tags onButtonAction compares.
		ComboUtilities.fillCantonCombo(getCantonCombo());
		ComboUtilities.fillMunicipalityCombo(getMunicipalityCombo());
		ColumnHeader columnHeader = new ColumnHeader(getTable().getColumnModel(), getTable());
		getTableScroll().setColumnHeaderView(columnHeader);
		getDeleteButton().setDefaultCapable(false);
		getNewButton().setDefaultCapable(false);
		getAcquisitionDateField().addInputValueListener(this);
		getDisposalDateField().addInputValueListener(this);		
		
		getPurchasePriceField().addInputValueListener(this);
		getCompletionDateField().addInputValueListener(this);
		
		getMunicipalityCombo().addInputValueListener(this);
		getMunicipalityField().addInputValueListener(this);
		getParcelField().addInputValueListener(this);
		getBuildYearField().addInputValueListener(this);
		getNrField().addInputValueListener(this);
		getCantonCombo().addInputValueListener(this);
		getDescriptionField().addInputValueListener(this);
		getTaxValueField().addInputValueListener(this);
		getInvestmentField().addInputValueListener(this);
		getSaleField().addInputValueListener(this);
		getUseFromDateField().addInputValueListener(this);
		getSaveButton().addActionListener(this);
		getNewButton().addActionListener(this);
		getDeleteButton().addActionListener(this);
		getIncomeButton().addActionListener(this);
		getMaintenanceButton().addActionListener(this);
		getMortgageButton().addActionListener(this);
	}

	/**
	 * If a new entry has been written but not saved, ask user whether to
	 * save, discard or cancel. If the row currently selected is modified,
	 * ask user whether or not to save this modified data set.
	 */
	public boolean canClose() {
		// An unsaved new row is validated before any prompt. If it has no municipality, or the
		// user declines to go on without a tax value, closing is refused.
		if (hasNewEntry() && !validateRow()) {
			return false;
		}
		if (hasNewEntry()) {
			String msg ="Sie haben eine neue Liegenschaft eingetragen, aber diese Liegenschaft noch nicht gespeichert.\n"
				+ "Möchten Sie diese neue Liegenschaft vor dem Verlassen des Dialogs noch speichern?";
			String title = "Ungesicherte Änderungen";
			String[] options = {"Speichern", "Verwerfen", "Abbrechen"};
			int result = Dialogs.showOptionDialog(this, title, msg, options);
			// The result is read as YES_OPTION to save, NO_OPTION to discard and anything else to
			// stay. Saving returns saveCurrent's result, so a failed validation keeps the dialog
			// open.
			if (result == JOptionPane.YES_OPTION) {
				return saveCurrent();
			} else if (result == JOptionPane.NO_OPTION) {
				// Discarding clears both flags and deletes the currently selected row from the
				// table. The method then reaches the final return true.
				setRowModified(false);
				setNewEntry(false);	
				getTable().deleteSelectedRow();
			} else {
				return false;
			}
		} else if (isRowModified()) {
			// For an edited existing row, the discard choice just lets the dialog close. This code
			// calls saveClones only in saveCurrent, so the shadow model's edits are not committed.
			String msg = "Sie haben in der aktiven Liegenschaft Änderungen vorgenommen, ohne die Änderungen zu speichern.\n"
				+ "Möchten Sie diese Änderungen vor dem Verlassen des Dialogs noch speichern?";
			String title = "Ungesicherte Änderungen";
			String[] options = {"Speichern", "Verwerfen", "Abbrechen"};
			int result = Dialogs.showOptionDialog(this, title, msg, options);
			if (result == JOptionPane.YES_OPTION) {
				return saveCurrent();
			} else if (result == JOptionPane.NO_OPTION) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Runs on every change of any registered field. It copies the whole set of form values for the
	 * selected row into the shadow model, not only the changed one, so the shadow model mirrors
	 * the form. The parcel, number and tax value fields have no key here. The parcel value reaches
	 * table column 4 and the tax value reaches the data model only in saveCurrent.
	 */
	public void onInputValueChanged(InputValueEvent event) {
		// selectedRow is -1 before any row is loaded, while shadowModel is still null, and
		// whenever the form has been cleared.
		if (selectedRow == -1) {
			return;
		}
		// The municipality is taken from the combo for canton SZ and from the auto-complete field
		// for any other canton, matching which one is shown.
		if ("SZ".equals(getCantonCombo().getValue())) {
			shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_GEMEINDE", getMunicipalityCombo().getValue());
		}else{
			shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_GEMEINDE", getMunicipalityField().getValue());
		}
		shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_KANTON", getCantonCombo().getValue());
		
		shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_Bezeichnung", getDescriptionField().getValue());		
		shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_AntrittDat", getAcquisitionDateField().getValue());
		
		shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_Kaufpreis", getPurchasePriceField().getValue());
		
		shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_VeraeusserungDat", getDisposalDateField().getValue());
		shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_Verkaufspreis", getSaleField().getValue());
				
		shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_BAUJAHR", getBuildYearField().getValue());
		shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_FertigstellungsDatum", getCompletionDateField().getValue());
		shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_BezugsDatum", getUseFromDateField().getValue());
		
		shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_WertvermehrendeInvestitionen", getInvestmentField().getValue());
		
		// A build year change affects only the maintenance total, which is re-read from the shadow
		// model.
		if (event.getSource()== getBuildYearField()){
			updateMaintenanceTotal();
		}
		// The acquisition and disposal dates decide whether the tax value can be entered and feed
		// both totals, so all three are refreshed.
		if (event.getSource()== getAcquisitionDateField() || event.getSource() == getDisposalDateField()){
			updateTaxValueEditable();
			updateIncomeTotal();
			updateMaintenanceTotal();
		}
		
		// Switching to SZ fills the two surcharge keys with a fixed default label, but only while
		// they are still null, so a value already stored is kept. Switching to any other canton
		// clears both keys. The visible municipality input is swapped the same way
		// onSelectionChanged does it.
		if (event.getSource()== getCantonCombo() ){
			if ("SZ".equals(getCantonCombo().getValue())) {
				if (shadowModel.getValue("F5E1" + padIndex(selectedRow) + "_ZuschlagBundMietwert") == null ){
					shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_ZuschlagBundMietwert", "Nicht landwirtschaftlich geschätzte Liegenschaften (5%)");
				} 
				if (shadowModel.getValue("F5E1" + padIndex(selectedRow) + "_ZuschlagBundWohnrecht") == null ){
					shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_ZuschlagBundWohnrecht", "Nicht landwirtschaftlich geschätzte Liegenschaften (5%)");
				}
				getMunicipalityCombo().setEditable(false);
				getMunicipalityCombo().setVisible(true);
				getMunicipalityField().setVisible(false);
			}else{
				shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_ZuschlagBundMietwert", null);
				shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_ZuschlagBundWohnrecht", null);
	
				getMunicipalityCombo().setEditable(true);
				getMunicipalityCombo().setVisible(false);
				getMunicipalityField().setVisible(true);
			}
		}
		 
		// Any handled change marks the row modified. That makes canSwitchRow, canClose,
		// getComponent and the new-property action offer to save.
		setRowModified(true);		
	}
	
	/**
	 * Needs the data model to be set. It builds the table columns and a FormsetTableModel over the
	 * F5 formset, selects the start row and loads it. renovationLabel already exists here because
	 * the constructor built the price panel through initLayout.
	 */
	public void populateTable() {

		DialogUtilities.prepareModel(getDataModel());
		renovationLabel.setFont(PlatformUtils.getDefaultFont());

		// The build year may not exceed DialogUtilities.getTaxYear, the same limit given to the
		// Baujahr column below.
		getBuildYearField().setMaximum(new Integer(DialogUtilities.getTaxYear("2008")).doubleValue());
		
		// Six read-only columns (number, canton, municipality, description, parcel and build year)
		// plus a note column are shown. All edits go through the detail form, and saveCurrent
		// writes them back into the table model.
		IFTableColumn nrColumn = new NumberColumn3("Nr.", -1, 5);
		nrColumn.setReadonly(true);
		getTable().addColumn(nrColumn);
		IFTableColumn cantonColumn = new TextFieldColumn("Kt.", -1, 4);
		cantonColumn.setReadonly(true);
		getTable().addColumn(cantonColumn);
		IFTableColumn municipalityColumn = new TextFieldColumn("Gemeinde", -1, 20);
		municipalityColumn.setReadonly(true);
		getTable().addColumn(municipalityColumn);
		IFTableColumn descriptionColumn = new TextFieldColumn("Bezeichnung", -1, 20);
		descriptionColumn.setReadonly(true);
		getTable().addColumn(descriptionColumn);
		IFTableColumn parcelColumn = new TextFieldColumn("GB-, Kat-Nr.", -1, 10);
		parcelColumn.setReadonly(true);
		getTable().addColumn(parcelColumn);
		NumberColumn3 buildYearColumn = new NumberColumn3("Baujahr", -1, 7);
		buildYearColumn.setMinValue(0.0);
		buildYearColumn.setMaxValue(DialogUtilities.getTaxYear("2008"));
	    
		buildYearColumn.setReadonly(true);
		buildYearColumn.setEditable(false);
		getTable().addColumn(buildYearColumn);		

		getTable().addColumn(new NoteColumn("", 13, "NotizLiegenschaft", true));

		// Init table model
		FormsetTableModel formsetTableModel = new FormsetTableModel((FormsetNode) getDataModel().getValueContainer("F5"), "F5E1");
		formsetTableModel.addColumnSource((IFList) getDataModel().getValueContainer("F52_Index"));
		formsetTableModel.addColumnSource((IFList) getDataModel().getValueContainer("F52_Kanton"));
		formsetTableModel.addColumnSource((IFList) getDataModel().getValueContainer("F52_Gemeinde"));
		formsetTableModel.addColumnSource((IFList) getDataModel().getValueContainer("F52_Bezeichnung"));
		formsetTableModel.addColumnSource((IFList) getDataModel().getValueContainer("F52_GBNR"));
		formsetTableModel.addColumnSource((IFList) getDataModel().getValueContainer("F52_Baujahr"));
		formsetTableModel.addColumnSource((IFList) getDataModel().getValueContainer("F52_Antritt"));
		formsetTableModel.addColumnSource((IFList) getDataModel().getValueContainer("F52_Veraeusserung"));
		formsetTableModel.addColumnSource((IFList) getDataModel().getValueContainer("F52_Bezug"));
		formsetTableModel.addColumnSource((IFList) getDataModel().getValueContainer("F52_Fertigstellung"));
		formsetTableModel.addColumnSource((IFList) getDataModel().getValueContainer("F52_Kaufpreis"));
		formsetTableModel.addColumnSource((IFList) getDataModel().getValueContainer("F52_Verkaufspreis"));
		formsetTableModel.addColumnSource((IFList) getDataModel().getValueContainer("F5E1_WertvermehrendeInvestitionen"));
		formsetTableModel.setNoteColumn("Hauptnotizen", "NotizLiegenschaft");
		getTable().setTableModel(formsetTableModel);

		// A non-negative initialRowIndex picks the row to start on; otherwise the table chooses
		// its default row.
		if (initialRowIndex >= 0) {
			getTable().selectRow(initialRowIndex);
		} else {
			getTable().selectDefaultRow();
		}

		// The listener and controller are registered only after the start row has been selected,
		// so that selection does not reach onSelectionChanged and loadRow is called directly
		// below. mortgageBinding must exist before that call, because loadRow sets its property
		// number and attaches it.
		getTable().getSelectionHandler().addSelectionListener((IFTableSelectionListener) this);
		getTable().getSelectionHandler().addSelectionController((IFTableSelectionController) this);
		mortgageBinding = new MortgageSumBinding("F31_PRIVGRUNDSCHULD02", getMortgageField(), "F31_PRIVGRUNDLIEGNR");
		// Enable detail panel
		loadRow(getTable().getSelectedRowIndex());
		
		// The note button is hidden, but loadRow has still connected it, so the note save and
		// refresh calls in onButtonAction have a model.
		getNoteButton().setVisible(false);		
		
		// Chooses the municipality input for the loaded row's canton. With no row the canton is
		// null, so the auto-complete field is shown.
		if (!"SZ".equals(getCantonCombo().getValue())) {
			getMunicipalityCombo().setVisible(false);
			getMunicipalityField().setVisible(true);
		}else{
			getMunicipalityCombo().setVisible(true);
			getMunicipalityField().setVisible(false);
		}
	}
	
	public void onButtonAction(Component source, String tag, Object data) {
		if (tag.equals("ERFASSEN")) {
			// Saving acts only when a row is selected. After a successful save the label turns to
			// Ändern, because the row now holds a saved property.
			if (getTable().getSelectedRowIndex() != -1) {
				boolean saved = saveCurrent();
				if (saved) {
          
					getSaveButton().setText("Ändern");
					setRowModified(false);
				}
			}			
		} else if (tag.equals("MASKELOESCHEN")){
			// do nothing
		} else if (tag.equals("NEWLIEG")) {
            // The combo is made visible first. An unsaved new row must then pass validateRow, and
            // a modified existing row is settled by a save, discard or cancel prompt before a new
            // row is appended.
            getMunicipalityCombo().setVisible(true);
			if (hasNewEntry() && !validateRow()) {
	            return;
	        }
			if (isRowModified() && selectedRow != -1) {
				String msg ="Sie haben in der aktiven Liegenschaft Änderungen vorgenommen, ohne diese zu erfassen.\n"
					+ "Möchten Sie diese Änderungen vor dem Wechseln der aktiven Liegenschaft noch speichern?";
				String title = "Ungesicherte Änderungen";
				String[] options = {"Speichern", "Verwerfen", "Abbrechen"};
				int result = Dialogs.showOptionDialog(this, title, msg, options);
				switch (result) {
					case JOptionPane.YES_OPTION:
						if (!saveCurrent()) {
							return;
						}
						setRowModified(false);
						break;
					case JOptionPane.NO_OPTION:
						setRowModified(false);
						break;	
					case JOptionPane.CANCEL_OPTION:
						return;	
					default:
						// Any other result is only logged, and the new row is still added.
						ErrorLog.log("Case " + result + " mustn't happen!");
						break;				
				}
			}			
			// The new row's number is the row count after appending, so with two properties listed
			// the new one gets 3. setNewEntry(true) comes last, so canSwitchRow and canClose treat
			// this row as unsaved until saveCurrent runs.
			getTable().addRow();				
			getNrField().setValue(new Integer(getTable().getTableModel().getRowCount()));
			getSaveButton().setText("Erfassen");
			setNewEntry(true);
		} else if (tag.equals("DELETELIEG")) {
			// The message counts from 1, so deleting index 0 asks about Liegenschaft 1.
			String msg ="Sie sind dabei, die Liegenschaft " + (getTable().getSelectedRowIndex() + 1) + " vollständig zu löschen.\n" + "Sind Sie sicher?";
			String title = "Sicherheitsabfrage";
			int result = Dialogs.showConfirmDialog(this, title, msg);
			if (result == JOptionPane.YES_OPTION) {
				// After deletion the last remaining row is selected; with an empty table that
				// index is -1. When no row ends up selected, the form is disabled and the button
				// reads Erfassen again.
				setRowModified(false);
				setNewEntry(false);
				getTable().deleteSelectedRow();
				getTable().selectRow(getTable().getTableModel().getRowCount() - 1);
				if (getTable().getSelectedRowIndex() == -1) {
					getSaveButton().setText("Erfassen");
					setFieldsEnabled(false);
				}
			}			
		}
		else if (tag.equals("ERTRAG")) {
			// Vor dem Dialogaufruf muss das shadowModel mit aktuellen Daten
			// bedient werden, dafür Notiz-Speicherung und shadowModel ansteuern
			noteButton.save();
			// Besides the note, the income dialog is handed the municipality, canton, description
			// and the four dates from the form through the shadow model.
			if ("SZ".equals(getCantonCombo().getValue())) {
				shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_GEMEINDE", getMunicipalityCombo().getValue());
			}else{
				shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_GEMEINDE", getMunicipalityField().getValue());
			}
			shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_KANTON", getCantonCombo().getValue());
			shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_Bezeichnung", getDescriptionField().getValue());
			shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_AntrittDat", getAcquisitionDateField().getValue());
			shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_VeraeusserungDat", getDisposalDateField().getValue());
			shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_BezugsDatum", getUseFromDateField().getValue());
			shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_FertigstellungsDatum", getCompletionDateField().getValue());
			// The income page is wrapped in a wizard dialog and works on the same shadow model and
			// row index, so its changes stay uncommitted until saveCurrent calls saveClones.
			IFDialog dialog = FormWizardDialog.wrapPanel(new LiegErtrag(), getDialogOwner());	
									
			dialog.setRowIndex(selectedRow);
			dialog.setDataModel(shadowModel);
			dialog.setVisible(true);
			// Confirming marks the row modified, re-reads the income and maintenance totals from
			// the shadow model and reloads the note button's text.
			if (dialog.isConfirmed()) {
			    setRowModified(true);
				updateIncomeTotal();
				updateMaintenanceTotal();
				noteButton.refresh();
			}		
		}else if (tag.equals("HYPO")) {
			// The mortgage dialog works on the shadow model for this row. No total is refreshed
			// here: mortgageBinding is attached to the shadow model's mortgage table and
			// recomputes in rowsUpdated.
			PrivGrundpfandSchulden grundpfandSchulden = new PrivGrundpfandSchulden();
			IFDialog dialog = FormWizardDialog.wrapPanel(grundpfandSchulden, getDialogOwner());
			dialog.setRowIndex(selectedRow);
			dialog.setDataModel(shadowModel);
			dialog.setVisible(true);
			if (dialog.isConfirmed()) {			    
				setRowModified(true);	
			}
		} else if (tag.equals("UNTERHALT")) {
			// The maintenance dialog is built before the municipality, description and build year
			// are pushed into the shadow model, but it is shown only after that.
			LiegUnterhaltKosten liegUnterhaltKosten = new LiegUnterhaltKosten();
			IFDialog dialog = FormWizardDialog.wrapPanel(liegUnterhaltKosten, getDialogOwner());
			noteButton.save();
			if ("SZ".equals(getCantonCombo().getValue())) {
				shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_GEMEINDE", getMunicipalityCombo().getValue());
			}else{
				shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_GEMEINDE", getMunicipalityField().getValue());
			}
			
			shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_Bezeichnung", getDescriptionField().getValue());
			shadowModel.setValue("F5E1" + padIndex(selectedRow) + "_BAUJAHR", getBuildYearField().getValue());				
			dialog.setRowIndex(selectedRow);
			dialog.setDataModel(shadowModel);
			dialog.setVisible(true);
			// Confirming marks the row modified, reloads the notes and refreshes only the
			// maintenance total.
			if (dialog.isConfirmed()) {					
				setRowModified(true);
				noteButton.refresh();
				updateMaintenanceTotal();
			}			
			
		} else {
			super.onButtonAction(source, tag, data);
		}
	}

	/**
	 * Shows the stored income total of the selected row, read from F5E1, the padded index and
	 * _ERTRAGTOT02; for row 5 that is F5E105_ERTRAGTOT02. It needs a loaded shadow model and a
	 * selected row, which its callers ensure.
	 */
	private void updateIncomeTotal() {
		String paddedRowIndex = padIndex(selectedRow);
		IFValueContainer totalField = shadowModel.getValueContainer("F5E1" + paddedRowIndex + "_ERTRAGTOT02");
		getIncomeField().setValue(totalField.getValue());
	}

	/**
	 * Same as updateIncomeTotal but for the maintenance total under _UnterhaltTotKanton02; for row
	 * 0 that is F5E100_UnterhaltTotKanton02.
	 */
	private void updateMaintenanceTotal() {
		String paddedRowIndex = padIndex(selectedRow);
		IFValueContainer totalField = shadowModel.getValueContainer("F5E1" + paddedRowIndex + "_UnterhaltTotKanton02");
		getMaintenanceField().setValue(totalField.getValue());
	}

	/**
	 * Called after the table selection changes. It reloads the form for the new row, then shows
	 * the municipality combo for SZ and the auto-complete field for any other canton or for no
	 * row.
	 */
	public void onSelectionChanged(IFTableSelectionEvent event) {
		loadRow(getTable().getSelectedRowIndex());		
		if ("SZ".equals(getCantonCombo().getValue())) {
			getMunicipalityCombo().setVisible(true);
			getMunicipalityField().setVisible(false);	
		}else{
			getMunicipalityCombo().setVisible(false);
			getMunicipalityField().setVisible(true);
		}
	}

	/**
	 * If a new row has been written, but not saved, or the active row has
	 * been modified, then ask user whether to save the changes.
	 */
	public boolean canSwitchRow() {
		// With no row selected there are no edits to lose.
		if (selectedRow == -1) {
			return true;
		}
		// An unsaved new row must pass validateRow before the selection may leave it.
		if (hasNewEntry() && !validateRow()) {
			return false;
		}
		
		// Unsaved note text also counts as a change that needs a prompt.
		if (isRowModified()|| getNoteButton().hasChanges()) {
			// For a new row the prompt offers only save or stay; discarding is not offered.
			if (hasNewEntry()) {				
				String msg ="Sie haben eine neue Liegenschaft eingetragen, ohne sie zu speichern.\n"
					+ "Möchten Sie diese Liegenschaft vor dem Wechseln der aktiven Liegenschaft noch speichern?";
				String title = "Ungesicherte Änderungen";
				String[] options = {"Speichern", "Abbrechen"};
				int result = Dialogs.showChoiceDialog(this, title, msg, options);
				switch (result) {
					case JOptionPane.YES_OPTION:
						return saveCurrent();
					case JOptionPane.NO_OPTION:
						return false;
				}
			} else {
				//Liegenschaft
				String msg ="Sie haben in der aktiven Liegenschaft Änderungen vorgenommen, ohne die Änderungen zu speichern.\n"
					+ "Möchten Sie diese Änderungen vor dem Wechseln der aktiven Liegenschaft noch speichern?";
				// For an existing row the discard choice allows the switch. loadRow then builds a
				// new shadow model for the next row, and saveClones is never called for these
				// edits.
				String title = "Ungesicherte Änderungen";
				String[] options = {"Speichern", "Verwerfen"};
				int result = Dialogs.showChoiceDialog(this, title, msg, options);
				switch (result) {
					case JOptionPane.YES_OPTION:
						return saveCurrent();
					case JOptionPane.NO_OPTION:
						return true;
					default:
						break;
				}
			}
		}
		return true;
	}

	/**
	 * Commits the selected row. It validates, clears the new and modified flags, calls saveClones
	 * on the shadow model, then writes the form values into the table model row and the tax value
	 * into the data model. It returns false with nothing changed when no row is selected or
	 * validation fails.
	 */
	private boolean saveCurrent() {
		
		if (selectedRow < 0 || !validateRow()) {
			return false;
		}
		setNewEntry(false);
		setRowModified(false);

		shadowModel.saveClones();
		
		IFTableModel tableModel = getTable().getTableModel();
		// Writes to the table model columns that loadRow reads. The municipality comes from
		// whichever input the canton makes visible.
		tableModel.setValue(selectedRow, 1, getCantonCombo().getValue());
		if ("SZ".equals(getCantonCombo().getValue()) ) {
			tableModel.setValue(selectedRow, 2, getMunicipalityCombo().getValue());			
		}else{
			tableModel.setValue(selectedRow, 2, getMunicipalityField().getValue());	
		}
		tableModel.setValue(selectedRow, 3, getDescriptionField().getValue());
		tableModel.setValue(selectedRow, 4, getParcelField().getValue());
		tableModel.setValue(selectedRow, 5, getBuildYearField().getValue());
		tableModel.setValue(selectedRow, 6, getAcquisitionDateField().getValue());
		tableModel.setValue(selectedRow, 7, getDisposalDateField().getValue());
		tableModel.setValue(selectedRow, 8, getUseFromDateField().getValue());
		tableModel.setValue(selectedRow, 9, getCompletionDateField().getValue());
		tableModel.setValue(selectedRow, 12, getInvestmentField().getValue());
		// Uses the same padding as padIndex. For row 4 the tax value goes to F5E104_STEUER02
		// directly in the data model, not through the shadow model.
		String paddedRowIndex = String.valueOf(selectedRow);
		if (paddedRowIndex.length() < 2) {
			paddedRowIndex = "0" + paddedRowIndex;
		}
		// Liegenschaftswerte
		getDataModel().setValue("F5E1" + paddedRowIndex + "_STEUER02", getTaxValueField().getValue());
		return true;
	}
	/**
	 * This method initializes addressPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getAddressPanel() {
		// Number, canton and municipality in the first row, the note button and description in the
		// second. municipalityCombo and municipalityField are added with the same constraints
		// object, so they occupy one cell and the canton decides which is visible.
		if (addressPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			streetLabel = new JLabel();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			addressPanel = new IFPanel();
			addressPanel.setLayout(new GridBagLayout());

			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new java.awt.Insets(0,0,2,4);
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.insets = new java.awt.Insets(0,4,2,4);
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new java.awt.Insets(0,4,2,4);
			gridBagConstraints35.gridx = 3;
			gridBagConstraints35.gridy = 0;
			gridBagConstraints35.weightx = 1.0D;
			gridBagConstraints35.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints35.insets = new java.awt.Insets(0,4,2,4);
			gridBagConstraints18.gridx = 4;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.gridwidth = 2;
			gridBagConstraints18.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints18.insets = new java.awt.Insets(0,4,2,4);
			gridBagConstraints17.gridx = 6;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.gridwidth = 2;
			gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints17.insets = new java.awt.Insets(0,4,2,0);
			gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints34.gridx = 5;
			gridBagConstraints34.gridy = 1;
			gridBagConstraints34.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints5.gridx = 7;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.insets = new java.awt.Insets(0,4,0,0);
			streetLabel.setText("Strasse / Bezeichnung");
			gridBagConstraints34.insets = new java.awt.Insets(0,4,0,4);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			addressPanel.add(getNrLabel(), gridBagConstraints3);
			addressPanel.add(getNrField(), gridBagConstraints4);
			addressPanel.add(getCantonLabel(), gridBagConstraints21);
			addressPanel.add(getMunicipalityCombo(), gridBagConstraints17);
			addressPanel.add(getMunicipalityField(), gridBagConstraints17);
			addressPanel.add(streetLabel, gridBagConstraints34);
			addressPanel.add(getDescriptionField(), gridBagConstraints5);
			addressPanel.add(getCantonCombo(), gridBagConstraints35);
			addressPanel.add(getMunicipalityLabel(), gridBagConstraints18);
			addressPanel.add(getNoteButton(), gridBagConstraints);
		}
		return addressPanel;
	}
	/**
	 * This method initializes descriptionField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getDescriptionField() {
		if (descriptionField == null) {
			descriptionField = new IFTextField();
			descriptionField.setColumns(20);
		}
		return descriptionField;
	}
	/**
	 * This method initializes acquisitionDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getAcquisitionDateField() {
		// Mandatory, with years up to 2008. Together with the disposal date it decides in
		// updateTaxValueEditable whether a tax value can be entered.
		if (acquisitionDateField == null) {
			acquisitionDateField = new IFDateField();
			acquisitionDateField.setColumns(10);
			acquisitionDateField.setModelId("F5E1.._AntrittDat");
			acquisitionDateField.setMandatory(true);
			acquisitionDateField.setMaxYear(2008);
		}
		return acquisitionDateField;
	}
	/**
	 * This method initializes disposalDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getDisposalDateField() {
		// Years from 2005 on. The date is optional, and an empty disposal date never locks the tax
		// value.
		if (disposalDateField == null) {
			disposalDateField = new IFDateField();
			disposalDateField.setColumns(10);
			disposalDateField.setMinYear(2005);
		}
		return disposalDateField;
	}
	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		// Placed beside the acquisition and disposal date fields in the price panel, spanning
		// their two grid rows.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setInfoText("Als Antrittstag gilt der Tag, an dem Nutzen und Gefahr auf den Käufer übergehen. Als Veräusserungsdatum gilt der letzte Tag, bevor Nutzen und Gefahr auf den Käufer übergehen.");
		}
		return infoButton;
	}
	/**
	 * Locks the tax value to 0 when the property was disposed of before, or acquired after, 31
	 * December 2008. For example, a disposal on 30 June 2008 or an acquisition on 15 January 2009
	 * sets 0, clears the imported flag and makes the field read-only. In every other case the
	 * field becomes editable again and keeps its current value.
	 */
	private void updateTaxValueEditable() {

		Calendar disposal = (Calendar) getDisposalDateField().getValue();
		Calendar acquistion = (Calendar) getAcquisitionDateField().getValue();
		// Month 11 is December, because GregorianCalendar counts months from 0. The year 2008 is
		// also hard-coded in the acquisition date limit and passed to DialogUtilities.getTaxYear,
		// so these values move together.
		GregorianCalendar fixedDate = new GregorianCalendar(Integer.parseInt("2008"), 11, 31);
		if ((disposal != null && disposal.before(fixedDate)) || (acquistion != null && acquistion.after(fixedDate))) {
			getTaxValueField().setValue(new Integer(0));
			getTaxValueField().setImported(false);
			getTaxValueField().setEditable(false);
		} else {
			getTaxValueField().setEditable(true);
		}
	}
	/**
	 * A row needs a municipality in at least one of the two inputs; without one the user is told
	 * to enter it or delete the property, and false is returned. A missing tax value only warns:
	 * when the field is visible, enabled and null, any answer but yes fails validation. A tax
	 * value forced to 0 is not null, so it never raises the warning.
	 */
	private boolean validateRow() {
		if (getMunicipalityCombo().getValue() == null && getMunicipalityField().getValue() == null){
			Dialogs.showMessage(this, "Bitte erfassen Sie die Gemeinde oder löschen Sie die Liegenschaft!");
			return false;
		}
		if (getTaxValueField().isVisible() && getTaxValueField().isEnabled() && getTaxValueField().getValue() == null) {
			String msg = "Das Feld \"Steuerwert 2008\" wurde nicht ausgefüllt. Möchten Sie trotzdem weiterfahren?";
			int result = Dialogs.showConfirmDialog(this, "Warnung", msg);
			if (result != JOptionPane.YES_OPTION) {
				return false;
			}
		}
		return true;
	}
	/**
	 * This method initializes pricePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPricePanel() {
		// Left column of the detail form. Parcel is in grid row 0 and build year in row 1. The
		// acquisition and disposal dates are in rows 3 and 4, with purchase and sale prices in
		// columns 2 and 3 and the info button beyond them. The heading for new and rebuilt
		// buildings is in row 5, investments in row 6, and the use-from and completion dates in
		// rows 7 and 8. It adds the acquisition and disposal labels that getDetailsPanel created.
		if (pricePanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = java.awt.GridBagConstraints.VERTICAL;
			gridBagConstraints8.gridy = 6;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new java.awt.Insets(0, 4, 2, 4);
			gridBagConstraints8.gridx = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints7.gridy = 6;
			investmentLabel = new JLabel();
			investmentLabel.setText("Wertvermehrende Investitionen im Steuerjahr");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.weightx = 0.0D;
			gridBagConstraints6.gridx = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;

			gridBagConstraints5.insets = new java.awt.Insets(0,0,0,4);
			gridBagConstraints5.gridy = 4;
			saleLabel = new JLabel();
			saleLabel.setText("Verkaufspreis");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.weightx = 0.0D;
			gridBagConstraints4.gridx = 3;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;

			gridBagConstraints3.insets = new java.awt.Insets(0,0,0,4);
			gridBagConstraints3.gridy = 3;
			purchasePriceLabel = new JLabel();
			purchasePriceLabel.setText("Kaufpreis");

			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridwidth = 2;
			gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints16.insets = new java.awt.Insets(0,0,2,0);
			gridBagConstraints16.gridy = 5;
			renovationLabel = new JLabel();
			renovationLabel.setText("Bei Neu- und Umbau:");

			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridy = 8;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.insets = new java.awt.Insets(0,4,0,4);
			gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints15.gridx = 1;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridy = 7;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.insets = new java.awt.Insets(0,4,2,4);
			gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints14.gridx = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.insets = new java.awt.Insets(0,0,0,4);
			gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints13.gridy = 8;
			completionLabel = new JLabel();
			completionLabel.setText("Fertigstellungsdatum");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.insets = new java.awt.Insets(0,0,2,4);
			gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints12.gridy = 7;
			useFromLabel = new JLabel();
			useFromLabel.setText("Bezugsdatum");

			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			pricePanel = new JPanel();
			pricePanel.setLayout(new GridBagLayout());

			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 0;
			gridBagConstraints41.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints41.anchor = java.awt.GridBagConstraints.WEST;

			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19
			.insets = new java.awt.Insets(0, 4, 2, 4);

			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 1;
			gridBagConstraints20.gridwidth = 2;
			gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;

			gridBagConstraints20.insets = new java.awt.Insets(0,0,2,4);

			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;

			gridBagConstraints1.insets = new java.awt.Insets(0,0,2,4);

			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 4;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;

			gridBagConstraints2.insets = new java.awt.Insets(0,0,4,4);

			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;

			gridBagConstraints9.insets = new java.awt.Insets(0,4,2,4);

			gridBagConstraints91.gridx = 1;
			gridBagConstraints91.gridy = 4;
			gridBagConstraints91.anchor = java.awt.GridBagConstraints.WEST;

			gridBagConstraints91.insets = new java.awt.Insets(0,4,4,4);

			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.insets = new java.awt.Insets(0,4,2,4);

			gridBagConstraints51.gridx = 4;
			gridBagConstraints51.gridy = 3;
			gridBagConstraints51.gridheight = 2;
			gridBagConstraints51
			.insets = new java.awt.Insets(0, 4, 0, 0);

			pricePanel.add(getParcelLabel(),gridBagConstraints41);
			pricePanel.add(getParcelField(), gridBagConstraints19);
			pricePanel.add(getBuildYearLabel(), gridBagConstraints20);
			pricePanel.add(acquisitionLabel, gridBagConstraints1);

			pricePanel.add(disposalLabel, gridBagConstraints2);
			pricePanel.add(getAcquisitionDateField(), gridBagConstraints9);

			pricePanel.add(getDisposalDateField(), gridBagConstraints91);
			pricePanel.add(getBuildYearField(), gridBagConstraints10);
			pricePanel.add(getInfoButton(), gridBagConstraints51);
			pricePanel.add(useFromLabel, gridBagConstraints12);
			pricePanel.add(completionLabel, gridBagConstraints13);
			pricePanel.add(getUseFromDateField(), gridBagConstraints14);
			pricePanel.add(getCompletionDateField(), gridBagConstraints15);
			pricePanel.add(renovationLabel, gridBagConstraints16);
			pricePanel.add(purchasePriceLabel, gridBagConstraints3);
			pricePanel.add(getPurchasePriceField(), gridBagConstraints4);
			pricePanel.add(saleLabel, gridBagConstraints5);
			pricePanel.add(getSaleField(), gridBagConstraints6);
			pricePanel.add(investmentLabel,gridBagConstraints7);
			pricePanel.add(getInvestmentField(), gridBagConstraints8);
		}
		return pricePanel;
	}

	/**
	 * This method initializes incomePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getIncomePanel() {
		// Right column of the detail form. Rows 1 to 3 each hold a label, a dialog button and a
		// read-only total, for income, maintenance and mortgages. Row 4 holds the tax value label
		// and the editable tax value field.
		if (incomePanel == null) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints151 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			incomePanel = new JPanel();
			incomePanel.setLayout(new GridBagLayout());
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.insets = new java.awt.Insets(0,0,2,4);
			gridBagConstraints101.gridx = 1;
			gridBagConstraints101.gridy = 1;
			gridBagConstraints101.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints101.insets = new java.awt.Insets(0,4,2,4);

			gridBagConstraints111.gridx = 3;
			gridBagConstraints111.gridy = 1;
			gridBagConstraints111.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints111.insets = new java.awt.Insets(0,4,2,0);
			gridBagConstraints121.gridx = 0;
			gridBagConstraints121.gridy = 2;
			gridBagConstraints121.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints121.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints121.insets = new java.awt.Insets(0,0,2,4);
			gridBagConstraints151.gridx = 0;
			gridBagConstraints151.gridy = 3;
			gridBagConstraints151.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints151.insets = new java.awt.Insets(0,0,2,4);
			gridBagConstraints81.gridx = 0;
			gridBagConstraints81.gridy = 4;
			gridBagConstraints81.gridwidth = 1;
			gridBagConstraints81.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints81.insets = new java.awt.Insets(0,0,2,4);
			gridBagConstraints71.gridx = 1;
			gridBagConstraints71.gridy = 2;
			gridBagConstraints71.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints71.insets = new java.awt.Insets(0,4,2,4);

			gridBagConstraints61.gridx = 1;
			gridBagConstraints61.gridy = 3;
			gridBagConstraints61.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints61.insets = new java.awt.Insets(0,4,2,4);

			gridBagConstraints211.gridx = 3;
			gridBagConstraints211.gridy = 2;
			gridBagConstraints211.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints211.insets = new java.awt.Insets(0,4,2,0);
			gridBagConstraints22.gridx = 3;
			gridBagConstraints22.gridy = 3;
			gridBagConstraints22.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints22.insets = new java.awt.Insets(0,4,2,0);

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.insets = new java.awt.Insets(0,4,2,0);
			incomePanel.add(getIncomeLabel(), gridBagConstraints11);
			incomePanel.add(getIncomeButton(), gridBagConstraints101);
			incomePanel.add(getIncomeField(), gridBagConstraints111);
			incomePanel.add(getMaintenanceLabel(), gridBagConstraints121);
			incomePanel.add(getMortgageLabel(), gridBagConstraints151);
			incomePanel.add(getTaxValueLabel(), gridBagConstraints81);

			incomePanel.add(getMaintenanceButton(), gridBagConstraints71);
			incomePanel.add(getMortgageButton(), gridBagConstraints61);
			incomePanel.add(getMaintenanceField(), gridBagConstraints211);
			incomePanel.add(getMortgageField(), gridBagConstraints22);
			incomePanel.add(getTaxValueField(), gridBagConstraints);
		}
		return incomePanel;
	}

	/**
	 * This method initializes noteButton	
	 * 	
	 * @return com.calbetra.swing.IFNoteButton	
	 */
	private IFNoteButton getNoteButton() {
		// Notes are stored under category Hauptnotizen and key NotizLiegenschaft of formset F5E1.
		// That is the same pair the table's note column and setNoteColumn use in populateTable.
		if (noteButton == null) {
			noteButton = new IFNoteButton();
			noteButton.setNoteCategory("Hauptnotizen");
			noteButton.setNoteKey("NotizLiegenschaft");
			noteButton.setFormsetId("F5E1");
		}
		return noteButton;
	}
	/**
	 * This method initializes useFromDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getUseFromDateField() {
		if (useFromDateField == null) {
			useFromDateField = new IFDateField();

			useFromDateField.setHorizontalAlignment(SwingConstants.LEFT);
			useFromDateField.setColumns(10);
		}
		return useFromDateField;
	}

	/**
	 * This method initializes completionDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getCompletionDateField() {
		if (completionDateField == null) {
			completionDateField = new IFDateField();

			completionDateField.setHorizontalAlignment(SwingConstants.LEFT);
			completionDateField.setColumns(10);
		}
		return completionDateField;
	}

	/**
	 * Saves the current data set if it was modified, in order to switch to
	 * the indicated row.
	 * 
	 * @param marker
	 */
	public IFComponent getComponent(Marker marker) {
		// Navigates to a marked field. When the marker points to another row and the current row
		// is modified, it saves first. A failed save throws SaveCancelledException instead of
		// switching. Otherwise the marker's row is selected and the matching component is looked
		// up in the detail panel.
		boolean ok = true;
		if (marker.getRow() != getTable().getSelectedRowIndex()) {
			// switch to a different row
			if (isRowModified()) {
				ok = saveCurrent();
			}
		}
		if (ok) {
			getTable().selectRow(marker.getRow());
			return getDetailsPanel().getComponent(marker);
		} else {
			throw new SaveCancelledException();
		}
	}
	/**
	 * @param newEntry The newEntry to set.
	 */
	public void setNewEntry(boolean newEntry) {
		this.newEntry = newEntry;
	}
	/**
	 * @return Returns the newEntry.
	 */
	public boolean hasNewEntry() {
		return newEntry;
	}
	
	
	/**
	 * Its value reaches the shadow model under the _Kaufpreis key in onInputValueChanged, and it
	 * is loaded from table column 10.
	 */
	private IFIntegerField getPurchasePriceField() {
		if (purchasePriceField == null) {
			       purchasePriceField = new IFIntegerField();
			       purchasePriceField.setName("Kaufpreis");
			       purchasePriceField.setModelId("F5E1.._Kaufpreis");
			       purchasePriceField.setColumns(10);
		}
		return purchasePriceField;
	}
	private IFIntegerField getSaleField() {
		if (saleField == null) {
			       saleField = new IFIntegerField();
			       saleField.setName("Verkaufspreis");
			       saleField.setColumns(10);
		}
		return saleField;
	}
	/**
	 * Its value goes to the _WertvermehrendeInvestitionen key in onInputValueChanged and to table
	 * column 12 in saveCurrent.
	 */
	private IFIntegerField getInvestmentField() {
		if (investmentField == null) {
			       investmentField = new IFIntegerField();
			       investmentField.setName("Verkaufspreis");
			       investmentField.setColumns(10);
		}
		return investmentField;
	}
	
	/**
	 * A ColumnTotalizer that sums a column of the mortgages table over the
	 * rows that belong to the selected property.
	 */
	private class MortgageSumBinding extends ColumnTotalizer {

		/**
		 * Property number, counting from 1, whose mortgages are summed; -1 until a number is
		 * given.
		 */
		private int rowIndex = -1;
		/**
		 * Position of liegColumnName in the currently attached table, resolved in attach.
		 */
		private int liegColumnIndex;
		private String liegColumnName;

		/**
		 * Creates a new MortgageSumBinding for the given column of the 
		 * mortgages table.
		 * @param columnDataId
		 * @param numberField the number field where the total is shown
		 * @param liegColumnName the column holding the property number
		 */
		public MortgageSumBinding(String columnDataId, IFNumberField numberField, String liegColumnName) {
			super(columnDataId, numberField);
			this.liegColumnName = liegColumnName;
		}

		/**
		 * Creates a new MortgageSumBinding for the given column of the 
		 * mortgages table and the given property number.
		 * @param columnDataId
		 * @param field the number field where the total must be shown
		 * @param liegColumnName the column holding the property number
		 * @param rowIndex the property number to sum up
		 */
		public MortgageSumBinding(String columnDataId, IFNumberField field, String liegColumnName, int rowIndex) {
			super(columnDataId, field);
			this.liegColumnName = liegColumnName;
			this.rowIndex = rowIndex;
		}

		/**
		 * The property-number column is looked up by name in each newly attached table before the
		 * superclass attach runs, so updateTotal2 uses that table's column position.
		 */
		public void attach(IFTableModel model) {
			liegColumnIndex = model.getColumnIndex(liegColumnName);
			super.attach(model);
		}

		/**
		 * Updates the total.
		 */
		public void updateTotal2(IFTableModel model) {
			if (rowIndex == -1){
				ErrorLog.log("no Liegenschaft specified.");
			}
			// Walks every mortgage row and adds the amount in the totalled column when the row's
			// property number equals rowIndex. For example, with rowIndex 2 and rows numbered 1,
			// 2, 2, null, the second and third amounts are added. sum starts null, so with no
			// matching row the field is set to null. The imported flag is set when any added
			// amount was imported.
			boolean imported = false;
			Number sum = null;

			IFList liegIndices = model.getColumn(liegColumnIndex);
			IFList changedColumn = model.getColumn(columnIndex);
			for (int row = 0; row < changedColumn.size(); row++) {
				Number liegIndex = (Number) liegIndices.getValue(row);
				// Rows with no property number are skipped.
				if (liegIndex != null && liegIndex.intValue() == rowIndex) {
					sum = BooleanUtil.add(sum, changedColumn.getValue(row));
					imported = imported | changedColumn.isImported(row);
				}
			}
			numberField.setValue(sum);
			numberField.setImported(imported);
		}

		/**
		 * Responds to updates (e.g. value changes) and recalculates the total 
		 * for the corresponding Liegenschaft.
		 * @param event
		 */
		public void rowsUpdated(IFTableModelEvent event) {
			// Any update may change an amount or the property number of a mortgage row, so the
			// total for the selected property is recomputed over all rows.
			updateTotal2((IFTableModel) event.getSource());
		}

		/**
		 * Sets the current row index.
		 */
		public void setRowIndex(int rowIndex) {
			// loadRow calls this before attach, so the binding is attached to the new table
			// already knowing which property to sum.
			this.rowIndex = rowIndex;
		}
	}
	
}
