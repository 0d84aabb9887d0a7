/*
 * Builds the Swing form where a farm's details are entered: cultivated land per municipality
 * (owned hectares, leased hectares and lease rent), a property purchase or sale, a side business,
 * special branches, zones and the milk quota. Each widget is created lazily by its own getter,
 * tagged with a model id, and placed by GridBagLayout into one of two tabs. getContentPanel stacks
 * those tabs under a header and an operating-association row. The constructor builds the whole
 * tree at once. afterModelSet has to run after a data model is attached, because it registers this
 * dialog as input listener and installs the change tracker that isChanged consults.
 * inputValueChanged toggles dependent fields, and setParameters can preselect a tab by index.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.util.ErrorLog;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.common.InputTableListener;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/**
 * Dialog fuer die Angaben des Landwirtschaftbetriebes
 */
public class AngabenBetrieb extends FormDialog implements InputValueListener, ObservedDataContainer {

	/**
	 * Fixed serialization id for this Serializable Swing component; changing it makes previously
	 * serialized instances of the dialog unreadable.
	 */
	private static final long serialVersionUID = -8628771189278995485L;

	/**
	 * Layout containers and static labels. Each starts null and is filled in the first time the
	 * panel that holds it is built, either by its own getter or directly inside getDetailsPanel or
	 * getAreaPanel.
	 */
	private JPanel contentPanel = null;
	private JLabel landAreaLabel = null;
	private JLabel municipalityLabel1 = null;
	private JLabel municipalityLabel2 = null;
	private JLabel municipalityLabel3 = null;
	private JLabel otherCantonsLabel = null;
	private JLabel municipalityLabel4 = null;
	private JLabel ownershipLabel = null;
	private JLabel leaseLabel = null;
	private JLabel leaseRentLabel = null;
	private JLabel haLabel1 = null;
	private JLabel haLabel2 = null;
	private JLabel chfLabel = null;
	private JPanel detailsPanel = null;
	private JPanel ownershipPanel = null;
	private JPanel leasePanel = null;
	private JPanel rentPanel = null;
	private JTabbedPane tabbedPane = null;
	private JPanel areaPanel = null;


	/**
	 * Widgets bound to the data model by model id, plus further labels and panels. The fields with
	 * suffixes 1 to 4 line up with the four municipality rows of the area tab, which sit at grid
	 * rows 6, 7, 8 and 10.
	 */
	private JLabel totalLabel = null;
	private IFFloatField ownership1Field = null;
	private IFFloatField ownership2Field = null;
	private IFFloatField ownership3Field = null;
	private IFFloatField ownership4Field = null;
	private IFTextField municipality1Field = null;
	private IFTextField municipality2Field = null;
	private IFTextField municipality3Field = null;
	private IFTextField municipality4Field = null;
	private IFFloatField lease1Field = null;
	private IFFloatField lease2Field = null;
	private IFFloatField lease3Field = null;
	private IFFloatField lease4Field = null;
	/**
	 * The three total fields are made read-only in their getters; they show values that arrive
	 * through their model ids and accept no typing.
	 */
	private IFFloatField totalOwnershipField = null;
	private IFFloatField totalLeaseField = null;
	private IFIntegerField totalLeaseInterestField = null;
	private IFIntegerField interest1Field = null;
	private IFIntegerField interest2Field = null;
	private IFIntegerField interest3Field = null;
	private IFIntegerField interest4Field = null;
	private IFTextField operationAssocField = null;
	private IFCheckBox operationAssocCheckBox = null;
	private IFCheckBox otherCheckBox = null;
	private IFCheckBox mountain1CheckBox = null;
	private IFCheckBox mountain2CheckBox = null;
	private IFCheckBox mountain3CheckBox = null;
	private IFCheckBox mountain4CheckBox = null;
	private IFCheckBox calfFatteningCheckBox = null;
	private IFCheckBox boardingHorseCheckBox = null;
	private IFCheckBox horseBreedingCheckBox = null;
	private IFCheckBox chickenFatteningCheckBox = null;
	private IFCheckBox pigFatteningCheckBox = null;
	private IFCheckBox pigBreedingCheckBox = null;
	private IFCheckBox valleyZoneCheckBox = null;
	private IFCheckBox livestockTradeCheckBox = null;
	private IFCheckBox hillZoneCheckBox = null;
	private JLabel specialBranchesLabel = null;
	private JLabel zonesLabel = null;
	private JPanel checkPanel = null;
	private IFTextField otherTextField = null;
	private IFCheckBox separateDeclarationCheckBox = null;
	private IFCheckBox bookkeepingCheckBox = null;
	private IFIntegerField priceField = null;
	private IFTextField activityField = null;
	private IFTextField adrNameField = null;
	private IFTextArea remarksArea = null;
	private JLabel estateLabel = null;
	private JLabel addressLabel = null;
	private JLabel purchasePriceLabel = null;
	private JLabel sideBranchLabel = null;
	private JLabel activityLabel = null;
	private JLabel remarksLabel = null;
	/**
	 * Radio group whose value decides whether the name and price fields are editable; its two
	 * buttons set no model id of their own.
	 */
	private IFRadioPanel purchaseSalePanel = null;
	private IFRadioButton purchaseRadio = null;
	private IFRadioButton saleRadio = null;
	private IFTextField adrPlzOrtField = null;
	private IFTextField adrStrasseZusatzField = null;
	private IFTextField adrStrasseField = null;
	private JLabel nameLabel = null;
	private JLabel streetLabel = null;
	private JLabel streetSupplementLabel = null;
	private JLabel plzOrtLabel = null;
	private JLabel milkQuotaLabel = null;
	private IFTextField milkQuotaField = null;
	private JPanel landAreaPanel = null;
	/**
	 * Title strip at the top of the content panel; afterModelSet replaces its default subtitle
	 * with a value taken from the model.
	 */
	private SEHeader header;
	/**
	 * Holds the note image on the area tab. getAreaPanel creates it directly rather than through a
	 * getter.
	 */
	private JLabel postitIconLabel = null;
	/**
	 * Change tracker that isChanged consults. It stays null until afterModelSet or
	 * addDataChangedListener assigns it, and while it is null isChanged defers to the superclass.
	 */
	private SEDataChangedListener dataChangedListener;

	public AngabenBetrieb() {
		// Builds the complete component tree right away, so every lazily created widget exists
		// before a model is attached or afterModelSet runs.
		initialize();
	}

	/**
	 * This method initializes otherTextField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getOtherTextField() {
		// The field is created on the first call and cached, so every caller gets the same
		// instance. inputValueChanged compares and targets widgets by identity and depends on this
		// caching.
		if (otherTextField == null) {
			otherTextField = new IFTextField();
			otherTextField.setName("AndereText");
			otherTextField.setUpdateMode(3);
			// Binds the free text for the Andere special branch. inputValueChanged makes it
			// editable or read-only according to the Andere checkbox.
			otherTextField.setModelId("F105.._BezAndere");
			otherTextField.setColumns(10);
		}
		return otherTextField;
	}

	/**
	 * This method initializes operationAssocField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getOperationAssocField() {
		// Partner text for the operating association. It sits at column 1, row 2 of the content
		// panel, to the right of its checkbox.
		if (operationAssocField == null) {
			operationAssocField = new IFTextField();
			operationAssocField.setName("BetriebMit");
			operationAssocField.setUpdateMode(3);
			operationAssocField.setModelId("F105.._BezBetriebsgemeinschaft");
			// Thirty columns set only the preferred width. The cell's constraints give the column
			// weightx but no fill, so the field itself does not stretch.
			operationAssocField.setColumns(30);
		}
		return operationAssocField;
	}

	/**
	 * This method initializes otherCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getOtherCheckBox() {
		// Changing this box fires an input value event. inputValueChanged uses that event to
		// switch whether the Andere text field is editable.
		if (otherCheckBox == null) {
			otherCheckBox = new IFCheckBox();
			otherCheckBox.setName("CBAndere");
			otherCheckBox.setUpdateMode(3);
			otherCheckBox.setText("Andere:");
			// The zero margin here, and on the other branch and zone boxes, keeps the stacked rows
			// in the check panel tight. Their spacing then comes only from the constraints'
			// insets.
			otherCheckBox.setMargin(new Insets(0, 0, 0, 0));
			otherCheckBox.setModelId("F105.._Andere");
		}
		return otherCheckBox;
	}

	/**
	 * This method initializes mountain1CheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getMountain1CheckBox() {
		// First of four mountain-zone boxes at rows 12 to 15 of the check panel. No button group
		// links them in this class, so several can be ticked at once.
		if (mountain1CheckBox == null) {
			mountain1CheckBox = new IFCheckBox();
			mountain1CheckBox.setName("CBBerg1");
			mountain1CheckBox.setUpdateMode(3);
			mountain1CheckBox.setText("Bergzone 1");
			mountain1CheckBox.setMargin(new Insets(0, 0, 0, 0));
			mountain1CheckBox.setModelId("F105.._Bergzone1");
		}
		return mountain1CheckBox;
	}

	/**
	 * This method initializes mountain2CheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getMountain2CheckBox() {
		// Row 13 of the check panel, directly under Bergzone 1; it has the same zero margin and
		// update mode as its siblings.
		if (mountain2CheckBox == null) {
			mountain2CheckBox = new IFCheckBox();
			mountain2CheckBox.setName("CBBerg2");
			mountain2CheckBox.setUpdateMode(3);
			mountain2CheckBox.setText("Bergzone 2");
			mountain2CheckBox.setMargin(new Insets(0, 0, 0, 0));
			mountain2CheckBox.setModelId("F105.._Bergzone2");
		}
		return mountain2CheckBox;
	}

	/**
	 * This method initializes mountain3CheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getMountain3CheckBox() {
		// Row 14 of the check panel; its model id follows the same numbered pattern as the other
		// three mountain zones.
		if (mountain3CheckBox == null) {
			mountain3CheckBox = new IFCheckBox();
			mountain3CheckBox.setName("CBBerg3");
			mountain3CheckBox.setUpdateMode(3);
			mountain3CheckBox.setText("Bergzone 3");
			mountain3CheckBox.setMargin(new Insets(0, 0, 0, 0));
			mountain3CheckBox.setModelId("F105.._Bergzone3");
		}
		return mountain3CheckBox;
	}

	/**
	 * This method initializes mountain4CheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getMountain4CheckBox() {
		// Last row (15) of the check panel; no component is placed below it, so the box's height
		// ends here.
		if (mountain4CheckBox == null) {
			mountain4CheckBox = new IFCheckBox();
			mountain4CheckBox.setName("CBBerg4");
			mountain4CheckBox.setUpdateMode(3);
			mountain4CheckBox.setText("Bergzone 4");
			mountain4CheckBox.setMargin(new Insets(0, 0, 0, 0));
			mountain4CheckBox.setModelId("F105.._Bergzone4");
		}
		return mountain4CheckBox;
	}

	/**
	 * This method initializes calfFatteningCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getCalfFatteningCheckBox() {
		// Third entry under the Spezialzweige heading, at row 2 of the check panel, after
		// livestock trade.
		if (calfFatteningCheckBox == null) {
			calfFatteningCheckBox = new IFCheckBox();
			calfFatteningCheckBox.setName("CBKalb");
			calfFatteningCheckBox.setUpdateMode(3);
			calfFatteningCheckBox.setText("Kälbermast");
			calfFatteningCheckBox.setMargin(new Insets(0, 0, 0, 0));
			calfFatteningCheckBox.setModelId("F105.._Kaelbermast");
		}
		return calfFatteningCheckBox;
	}

	/**
	 * This method initializes boardingHorseCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getBoardingHorseCheckBox() {
		// Row 6 of the check panel, between chicken fattening (row 5) and horse breeding (row 7).
		if (boardingHorseCheckBox == null) {
			boardingHorseCheckBox = new IFCheckBox();
			boardingHorseCheckBox.setName("CBPension");
			boardingHorseCheckBox.setUpdateMode(3);
			boardingHorseCheckBox.setText("Pensionspferde");
			boardingHorseCheckBox.setMargin(new Insets(0, 0, 0, 0));
			boardingHorseCheckBox.setModelId("F105.._Pensionspferde");
		}
		return boardingHorseCheckBox;
	}

	/**
	 * This method initializes horseBreedingCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getHorseBreedingCheckBox() {
		// Row 7, the last named special branch before the Andere checkbox and its text field on
		// row 8.
		if (horseBreedingCheckBox == null) {
			horseBreedingCheckBox = new IFCheckBox();
			horseBreedingCheckBox.setName("CBPferd");
			horseBreedingCheckBox.setUpdateMode(3);
			horseBreedingCheckBox.setText("Pferdezucht");
			horseBreedingCheckBox.setMargin(new Insets(0, 0, 0, 0));
			horseBreedingCheckBox.setModelId("F105.._Pferdezucht");
		}
		return horseBreedingCheckBox;
	}

	/**
	 * This method initializes chickenFatteningCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getChickenFatteningCheckBox() {
		// Row 5 of the check panel, after the two pig entries.
		if (chickenFatteningCheckBox == null) {
			chickenFatteningCheckBox = new IFCheckBox();
			chickenFatteningCheckBox.setName("CBPoulet");
			chickenFatteningCheckBox.setUpdateMode(3);
			chickenFatteningCheckBox.setText("Pouletmast");
			chickenFatteningCheckBox.setMargin(new Insets(0, 0, 0, 0));
			chickenFatteningCheckBox.setModelId("F105.._Pouletmast");
		}
		return chickenFatteningCheckBox;
	}

	/**
	 * This method initializes pigFatteningCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getPigFatteningCheckBox() {
		// Row 3 of the check panel, directly above pig breeding.
		if (pigFatteningCheckBox == null) {
			pigFatteningCheckBox = new IFCheckBox();
			pigFatteningCheckBox.setName("CBSchwM");
			pigFatteningCheckBox.setUpdateMode(3);
			pigFatteningCheckBox.setText("Schweinemast");
			pigFatteningCheckBox.setMargin(new Insets(0, 0, 0, 0));
			pigFatteningCheckBox.setModelId("F105.._Schweinemast");
		}
		return pigFatteningCheckBox;
	}

	/**
	 * This method initializes pigBreedingCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getPigBreedingCheckBox() {
		// Row 4 of the check panel.
		if (pigBreedingCheckBox == null) {
			pigBreedingCheckBox = new IFCheckBox();
			pigBreedingCheckBox.setName("CBSchwZ");
			pigBreedingCheckBox.setUpdateMode(3);
			pigBreedingCheckBox.setText("Schweinezucht");
			pigBreedingCheckBox.setMargin(new Insets(0, 0, 0, 0));
			pigBreedingCheckBox.setModelId("F105.._Schweinezucht");
		}
		return pigBreedingCheckBox;
	}

	/**
	 * This method initializes valleyZoneCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getValleyZoneCheckBox() {
		// First zone entry, at row 10 just under the Zonen heading.
		if (valleyZoneCheckBox == null) {
			valleyZoneCheckBox = new IFCheckBox();
			valleyZoneCheckBox.setName("CBTal");
			valleyZoneCheckBox.setUpdateMode(3);
			valleyZoneCheckBox.setText("Talzone");
			valleyZoneCheckBox.setMargin(new Insets(0, 0, 0, 0));
			valleyZoneCheckBox.setModelId("F105.._Talzone");
		}
		return valleyZoneCheckBox;
	}

	/**
	 * This method initializes livestockTradeCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getLivestockTradeCheckBox() {
		// First special branch, at row 1 directly below the Spezialzweige heading.
		if (livestockTradeCheckBox == null) {
			livestockTradeCheckBox = new IFCheckBox();
			livestockTradeCheckBox.setName("CBVieh");
			livestockTradeCheckBox.setUpdateMode(3);
			livestockTradeCheckBox.setText("Viehhandel");
			livestockTradeCheckBox.setMargin(new Insets(0, 0, 0, 0));
			livestockTradeCheckBox.setModelId("F105.._Viehhandel");
		}
		return livestockTradeCheckBox;
	}

	/**
	 * This method initializes hillZoneCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getHillZoneCheckBox() {
		// Row 11 of the check panel, between the valley zone and Bergzone 1.
		if (hillZoneCheckBox == null) {
			hillZoneCheckBox = new IFCheckBox();
			hillZoneCheckBox.setName("CBVorAlp");
			hillZoneCheckBox.setUpdateMode(3);
			hillZoneCheckBox.setText("voralpine Hügelzone");
			hillZoneCheckBox.setMargin(new Insets(0, 0, 0, 0));
			// Sets no Alt-key shortcut on this box; none of the other checkboxes in this class
			// sets a mnemonic at all.
			hillZoneCheckBox.setMnemonic(KeyEvent.VK_UNDEFINED);
			hillZoneCheckBox.setModelId("F105.._Huegelzone");
		}
		return hillZoneCheckBox;
	}

	/**
	 * This method initializes operationAssocCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getOperationAssocCheckBox() {
		// Placed on row 2 of the content panel above the tabs rather than in the check panel, and
		// unlike the branch boxes it keeps the default margin.
		if (operationAssocCheckBox == null) {
			operationAssocCheckBox = new IFCheckBox();
			operationAssocCheckBox.setName("CheckBetriebGemein");
			operationAssocCheckBox.setUpdateMode(3);
			operationAssocCheckBox.setText("Betriebsgemeinschaft mit");
			operationAssocCheckBox.setModelId("F105.._Betriebsgemeinschaft");
		}
		return operationAssocCheckBox;
	}

	/**
	 * This method initializes ownership1Field	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getOwnership1Field() {
		// Owned area for the first municipality row, at row 6, column 3 of the area tab; the ha
		// unit appears in that column's heading panel.
		if (ownership1Field == null) {
			ownership1Field = new IFFloatField();
			ownership1Field.setName("Eig1_02");
			ownership1Field.setUpdateMode(3);
			ownership1Field.setModelId("F105.._Eigentum1");
			ownership1Field.setColumns(8);
		}
		return ownership1Field;
	}

	/**
	 * This method initializes ownership2Field	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getOwnership2Field() {
		// Owned area for the second municipality row, at row 7, column 3.
		if (ownership2Field == null) {
			ownership2Field = new IFFloatField();
			ownership2Field.setName("Eig2_02");
			ownership2Field.setUpdateMode(3);
			ownership2Field.setModelId("F105.._Eigentum2");
			ownership2Field.setColumns(8);
		}
		return ownership2Field;
	}

	/**
	 * This method initializes ownership3Field	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getOwnership3Field() {
		// Owned area for the third municipality row, at row 8, column 3.
		if (ownership3Field == null) {
			ownership3Field = new IFFloatField();
			ownership3Field.setName("Eig3_02");
			ownership3Field.setUpdateMode(3);
			ownership3Field.setModelId("F105.._Eigentum3");
			ownership3Field.setColumns(8);
		}
		return ownership3Field;
	}

	/**
	 * This method initializes ownership4Field	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getOwnership4Field() {
		// Owned area for the fourth row, at row 10, which comes below the other-cantons heading on
		// row 9.
		if (ownership4Field == null) {
			ownership4Field = new IFFloatField();
			ownership4Field.setName("Eig4_02");
			ownership4Field.setUpdateMode(3);
			ownership4Field.setModelId("F105.._Eigentum4");
			ownership4Field.setColumns(8);
		}
		return ownership4Field;
	}



	/**
	 * This method initializes municipality1Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getMunicipality1Field() {
		// Municipality name for the first area row, at row 6. Columns 3 to 5 of the same row hold
		// owned hectares, leased hectares and lease rent for it.
		if (municipality1Field == null) {
			municipality1Field = new IFTextField();
			municipality1Field.setName("Gem1");
			municipality1Field.setUpdateMode(3);
			municipality1Field.setModelId("F105.._Gemeinde1");
			municipality1Field.setColumns(15);
		}
		return municipality1Field;
	}

	/**
	 * This method initializes municipality2Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getMunicipality2Field() {
		// Second municipality row (row 7). It spans columns 1 and 2 with horizontal fill, and like
		// the other municipality fields it has weightx 1.
		if (municipality2Field == null) {
			municipality2Field = new IFTextField();
			municipality2Field.setName("Gem2");
			municipality2Field.setUpdateMode(3);
			municipality2Field.setModelId("F105.._Gemeinde2");
			municipality2Field.setColumns(15);
		}
		return municipality2Field;
	}

	/**
	 * This method initializes municipality3Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getMunicipality3Field() {
		// Third municipality row (row 8), the last of the rows above the other-cantons heading.
		if (municipality3Field == null) {
			municipality3Field = new IFTextField();
			municipality3Field.setName("Gem3");
			municipality3Field.setUpdateMode(3);
			municipality3Field.setModelId("F105.._Gemeinde3");
			municipality3Field.setColumns(15);
		}
		return municipality3Field;
	}

	/**
	 * This method initializes municipality4Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getMunicipality4Field() {
		// Fourth municipality row (row 10), the one under the other-cantons heading.
		if (municipality4Field == null) {
			municipality4Field = new IFTextField();
			municipality4Field.setName("Gem4");
			municipality4Field.setUpdateMode(3);
			municipality4Field.setModelId("F105.._Gemeinde4");
			municipality4Field.setColumns(15);
		}
		return municipality4Field;
	}

	/**
	 * This method initializes separateDeclarationCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getSeparateDeclarationCheckBox() {
		// Sits at row 13 of the details tab. inputValueChanged enables or disables it together
		// with the bookkeeping box, depending on whether the activity field has a value.
		if (separateDeclarationCheckBox == null) {
			separateDeclarationCheckBox = new IFCheckBox();
			separateDeclarationCheckBox.setName("IFCheckBox");
			separateDeclarationCheckBox.setUpdateMode(3);
			separateDeclarationCheckBox.setText("Im Fragebogen für Selbstständigerwerbende separat deklariert");
			separateDeclarationCheckBox.setMargin(new Insets(0, 0, 0, 0));
			separateDeclarationCheckBox.setModelId("F105.._Fragen");
		}
		return separateDeclarationCheckBox;
	}

	/**
	 * This method initializes bookkeepingCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getBookkeepingCheckBox() {
		// Sits at row 12 of the details tab, directly above the separate-declaration box, and
		// shares that box's enabling rule.
		if (bookkeepingCheckBox == null) {
			bookkeepingCheckBox = new IFCheckBox();
			bookkeepingCheckBox.setName("IFCheckBox1");
			bookkeepingCheckBox.setUpdateMode(3);
			bookkeepingCheckBox.setText("In Buchhaltung/Aufzeichnung enthalten");
			bookkeepingCheckBox.setMargin(new Insets(0, 0, 0, 0));
			bookkeepingCheckBox.setModelId("F105.._Buha");
		}
		return bookkeepingCheckBox;
	}

	/**
	 * This method initializes priceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPriceField() {
		// Price of the property purchase or sale, at row 9 of the details tab. It is editable only
		// while the purchase/sale group has a value, as set in inputValueChanged.
		if (priceField == null) {
			priceField = new IFIntegerField();
			priceField.setName("IFIntegerField1");
			priceField.setUpdateMode(3);
			priceField.setModelId("F105.._Preis");
			priceField.setColumns(8);
		}
		return priceField;
	}


	/**
	 * This method initializes purchaseSalePanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getPurchaseSalePanel() {
		// Builds the two-button group. Sale goes to grid column 2 and purchase to column 1, so
		// Kauf shows first even though Verkauf is added first.
		if (purchaseSalePanel == null) {
			purchaseSalePanel = new IFRadioPanel();
			purchaseSalePanel.setName("IFRadioPanel");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			purchaseSalePanel.setValueType(0);
			purchaseSalePanel.setLayout(new GridBagLayout());
			purchaseSalePanel.setUpdateMode(3);
			purchaseSalePanel.setModelId("F105.._LiegKauf");
			purchaseSalePanel.add(getSaleRadio(), gridBagConstraints1);
			// Calling the getter again here does not recurse: the field was already assigned
			// above, so the call returns this same panel.
			getPurchaseSalePanel().add(getPurchaseRadio(), gridBagConstraints);
		}
		return purchaseSalePanel;
	}

	/**
	 * This method initializes activityField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getActivityField() {
		// Its value sets the enabled state of both checkboxes below it through inputValueChanged:
		// null disables them, and any non-null value enables them.
		if (activityField == null) {
			activityField = new IFTextField();
			activityField.setName("IFTextField");
			activityField.setUpdateMode(3);
			activityField.setModelId("F105.._TAETIGKEIT");
			activityField.setColumns(20);
		}
		return activityField;
	}

	/**
	 * This method initializes adrNameField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getAdrNameField() {
		// Name of the previous owner or acquirer at row 4 of the details tab. It is editable only
		// while one of the purchase/sale radios is chosen.
		if (adrNameField == null) {
			adrNameField = new IFTextField();
			adrNameField.setName("IFTextField2");
			adrNameField.setUpdateMode(3);
			adrNameField.setModelId("F105.._AdrName");
			adrNameField.setColumns(20);
		}
		return adrNameField;
	}

	/**
	 * This method initializes remarksArea	
	 * 	
	 * @return com.calbetra.swing.IFTextArea	
	 */
	private IFTextArea getRemarksArea() {
		// Two-row text area that wraps at word boundaries. In the details tab it has fill BOTH and
		// both weights set to 1, so it grows with the dialog; its column count affects only its
		// preferred width.
		if (remarksArea == null) {
			remarksArea = new IFTextArea();
			remarksArea.setName("IFTextField3");
			remarksArea.setLineWrap(true);
			remarksArea.setWrapStyleWord(true);
			remarksArea.setRows(2);
			remarksArea.setUpdateMode(3);
			remarksArea.setColumns(2);
			remarksArea.setModelId("F105.._Bemerkung");
		}
		return remarksArea;
	}

	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel()
	{
		// Row plan: the header spans both columns at row 0, the operating-association checkbox and
		// text sit at row 2, and the tabbed pane fills row 3 and takes all spare space through
		// weights 1 on both axes. No component uses row 1, so it has zero height.
		if(contentPanel == null)
		{
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridwidth = 2;
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints22.gridy = 0;
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints87 = new GridBagConstraints();
			gridBagConstraints87.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints87.gridx = 1;
			gridBagConstraints87.weightx = 1.0D;
			gridBagConstraints87.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints2.gridy = 2;

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints3.gridy = 3;
			// The order of adding does not change placement because every cell has explicit
			// coordinates. Requesting the tabbed pane here builds both tab panels and all their
			// widgets.
			contentPanel.add(getTabbedPane(), gridBagConstraints3);
			contentPanel.add(getOperationAssocCheckBox(), gridBagConstraints1);
			contentPanel.add(getOperationAssocField(), gridBagConstraints2);
			contentPanel.add(getHeader(), gridBagConstraints22);
		}
		return contentPanel;
	}

	/**
	 * This method initializes landAreaLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLandAreaLabel() {
		// Shown inside landAreaPanel, which sits at row 1 of the area tab above the column
		// headings.
		if (landAreaLabel == null) {
			landAreaLabel = new JLabel();
			landAreaLabel.setName("JLabel1");
			landAreaLabel.setText("Landwirtschaftliche Nutzfläche");
		}
		return landAreaLabel;
	}

	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		// Placed at column 0, row 11 of the area tab, to the left of the three read-only total
		// fields.
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel10");
			totalLabel.setText("Total ");
		}
		return totalLabel;
	}

	/**
	 * This method initializes municipalityLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMunicipalityLabel1() {
		// First of four identical Gemeinde labels; this one labels area row 6.
		if (municipalityLabel1 == null) {
			municipalityLabel1 = new JLabel();
			municipalityLabel1.setName("JLabel2");
			municipalityLabel1.setText("Gemeinde");
		}
		return municipalityLabel1;
	}

	/**
	 * This method initializes specialBranchesLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSpecialBranchesLabel() {
		// Heading at row 0 of the check panel with a left inset of 4, while the checkboxes below
		// it are indented by 16.
		if (specialBranchesLabel == null) {
			specialBranchesLabel = new JLabel();
			specialBranchesLabel.setName("JLabel22");
			specialBranchesLabel.setText("Spezialzweige");
		}
		return specialBranchesLabel;
	}

	/**
	 * This method initializes zonesLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getZonesLabel() {
		// Heading at row 9 of the check panel. Its top inset of 8 separates the zones block from
		// the special branches above it.
		if (zonesLabel == null) {
			zonesLabel = new JLabel();
			zonesLabel.setName("JLabel24");
			zonesLabel.setText("Zonen");
		}
		return zonesLabel;
	}

	/**
	 * This method initializes estateLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getEstateLabel() {
		// Top heading of the details tab at row 0, with a top inset of 8.
		if (estateLabel == null) {
			estateLabel = new JLabel();
			estateLabel.setName("JLabel26");
			estateLabel.setText("Liegenschaft (Landgut)");
		}
		return estateLabel;
	}

	/**
	 * This method initializes addressLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAddressLabel() {
		// Heading at row 3 for the address rows below it: name, street, street supplement and
		// postal code with place.
		if (addressLabel == null) {
			addressLabel = new JLabel();
			addressLabel.setName("JLabel27");
			addressLabel.setText("Adresse des Vorbesitzers oder des Erwerbers");
		}
		return addressLabel;
	}

	/**
	 * This method initializes purchasePriceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPurchasePriceLabel() {
		// Label at row 9 of the details tab, placed beside the price field.
		if (purchasePriceLabel == null) {
			purchasePriceLabel = new JLabel();
			purchasePriceLabel.setName("JLabel28");
			purchasePriceLabel.setText("(Ver-)Kaufpreis");
		}
		return purchasePriceLabel;
	}

	/**
	 * This method initializes sideBranchLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSideBranchLabel() {
		// Heading at row 10 for the activity row and the two checkboxes that follow it.
		if (sideBranchLabel == null) {
			sideBranchLabel = new JLabel();
			sideBranchLabel.setName("JLabel29");
			sideBranchLabel.setText("Nebenbetrieb");
		}
		return sideBranchLabel;
	}

	/**
	 * This method initializes municipalityLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMunicipalityLabel2() {
		// Labels area row 7.
		if (municipalityLabel2 == null) {
			municipalityLabel2 = new JLabel();
			municipalityLabel2.setName("JLabel3");
			municipalityLabel2.setText("Gemeinde");
		}
		return municipalityLabel2;
	}

	/**
	 * This method initializes activityLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getActivityLabel() {
		// Labels the activity field on row 11 of the details tab.
		if (activityLabel == null) {
			activityLabel = new JLabel();
			activityLabel.setName("JLabel30");
			activityLabel.setText("Tätigkeit");
		}
		return activityLabel;
	}

	/**
	 * This method initializes remarksLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRemarksLabel() {
		// Heading at row 15, directly above the remarks area on row 16.
		if (remarksLabel == null) {
			remarksLabel = new JLabel();
			remarksLabel.setName("JLabel31");
			remarksLabel.setText("Bemerkungen");
		}
		return remarksLabel;
	}

	/**
	 * This method initializes municipalityLabel3	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMunicipalityLabel3() {
		// Labels area row 8, the last municipality row before the other-cantons heading.
		if (municipalityLabel3 == null) {
			municipalityLabel3 = new JLabel();
			municipalityLabel3.setName("JLabel4");
			municipalityLabel3.setText("Gemeinde");
		}
		return municipalityLabel3;
	}

	/**
	 * This method initializes otherCantonsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getOtherCantonsLabel() {
		// Sub-heading at row 9 spanning columns 0 and 1. It separates the fourth municipality row
		// (row 10) from the first three.
		if (otherCantonsLabel == null) {
			otherCantonsLabel = new JLabel();
			otherCantonsLabel.setName("JLabel5");
			otherCantonsLabel.setText("in anderen Kantonen");
		}
		return otherCantonsLabel;
	}

	/**
	 * This method initializes municipalityLabel4	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMunicipalityLabel4() {
		// Labels area row 10, the row for land in other cantons.
		if (municipalityLabel4 == null) {
			municipalityLabel4 = new JLabel();
			municipalityLabel4.setName("JLabel6");
			municipalityLabel4.setText("Gemeinde");
		}
		return municipalityLabel4;
	}

	/**
	 * This method initializes ownershipLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getOwnershipLabel() {
		// Top line of the ownership column heading; the ha unit sits below it in ownershipPanel.
		if (ownershipLabel == null) {
			ownershipLabel = new JLabel();
			ownershipLabel.setName("JLabel73");
			ownershipLabel.setText("Eigentum");
		}
		return ownershipLabel;
	}

	/**
	 * This method initializes leaseLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLeaseLabel() {
		// Top line of the lease column heading, shown inside leasePanel.
		if (leaseLabel == null) {
			leaseLabel = new JLabel();
			leaseLabel.setName("JLabel74");
			leaseLabel.setText("Pacht");
		}
		return leaseLabel;
	}

	/**
	 * This method initializes leaseRentLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLeaseRentLabel() {
		// Top line of the rent column heading, with the CHF unit below it in rentPanel.
		if (leaseRentLabel == null) {
			leaseRentLabel = new JLabel();
			leaseRentLabel.setName("JLabel75");
			leaseRentLabel.setText("Pachtzins");
		}
		return leaseRentLabel;
	}



	/**
	 * This method initializes haLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHaLabel1() {
		// Unit line under Eigentum in column 3.
		if (haLabel1 == null) {
			haLabel1 = new JLabel();
			haLabel1.setName("JLabel83");
			haLabel1.setText("ha");
		}
		return haLabel1;
	}

	/**
	 * This method initializes haLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHaLabel2() {
		// Unit line under Pacht in column 4.
		if (haLabel2 == null) {
			haLabel2 = new JLabel();
			haLabel2.setName("JLabel84");
			haLabel2.setText("ha");
		}
		return haLabel2;
	}

	/**
	 * This method initializes chfLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getChfLabel() {
		// Currency line under Pachtzins in column 5.
		if (chfLabel == null) {
			chfLabel = new JLabel();
			chfLabel.setName("JLabel85");
			chfLabel.setText("CHF");
		}
		return chfLabel;
	}


	/**
	 * This method initializes checkPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCheckPanel() {
		// Row plan of this titled box: 0 the Spezialzweige heading, 1 to 7 the seven branch
		// checkboxes, 8 the Andere checkbox with its text field in column 1, 9 the Zonen heading,
		// and 10 to 15 the valley, hill and four mountain zones. The constraint variable names do
		// not follow row order, so match entries by gridy when moving them.
		if (checkPanel == null) {
			GridBagConstraints gridBagConstraints186 = new GridBagConstraints();
			gridBagConstraints186.gridx = 1;
			gridBagConstraints186.gridheight = 2;
			gridBagConstraints186.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints186.weightx = 1.0D;
			// The bottom inset of 20 under the Andere text field adds space before the zones
			// block.
			gridBagConstraints186.insets = new Insets(0, 0, 20, 4);
			gridBagConstraints186.gridy = 8;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints3.gridy = 15;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints2.gridy = 14;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints1.gridy = 13;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 0;
			gridBagConstraints34.gridwidth = 2;
			gridBagConstraints34.anchor = GridBagConstraints.WEST;
			gridBagConstraints34.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints34.gridy = 12;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.gridwidth = 2;
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints33.gridy = 11;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints.gridy = 10;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.insets = new Insets(0, 16, 0, 0);
			gridBagConstraints32.gridy = 8;
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 0;
			gridBagConstraints35.gridwidth = 2;
			gridBagConstraints35.anchor = GridBagConstraints.WEST;
			gridBagConstraints35.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints35.gridy = 7;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridwidth = 2;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints31.gridy = 6;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.gridwidth = 2;
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints30.gridy = 5;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.gridwidth = 2;
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints29.gridy = 4;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.gridwidth = 2;
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints28.gridy = 3;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.gridwidth = 2;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints27.gridy = 2;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridwidth = 2;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.insets = new Insets(0, 16, 0, 4);
			gridBagConstraints25.gridy = 1;
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.gridwidth = 2;
			gridBagConstraints26.anchor = GridBagConstraints.WEST;
			gridBagConstraints26.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints26.gridy = 0;
			// The border title asks the user to tick what applies. In the details tab this box
			// fills column 4 across 18 rows.
			IFTitledBorder border = new IFTitledBorder();
			border.setTitle("Zutreffendes Ankreuzen");
			checkPanel = new JPanel();
			checkPanel.setName("JPanel10");
			checkPanel.setBorder(border);
			checkPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 0.0D;
			gridBagConstraints4.insets = new Insets(8, 4, 4, 4);
			gridBagConstraints4.gridy = 9;
			checkPanel.add(getSpecialBranchesLabel(), gridBagConstraints26);
			checkPanel.add(getLivestockTradeCheckBox(), gridBagConstraints25);
			checkPanel.add(getCalfFatteningCheckBox(), gridBagConstraints27);
			checkPanel.add(getPigFatteningCheckBox(), gridBagConstraints28);
			checkPanel.add(getPigBreedingCheckBox(), gridBagConstraints29);
			checkPanel.add(getChickenFatteningCheckBox(), gridBagConstraints30);
			checkPanel.add(getBoardingHorseCheckBox(), gridBagConstraints31);
			checkPanel.add(getHorseBreedingCheckBox(), gridBagConstraints35);
			checkPanel.add(getOtherCheckBox(), gridBagConstraints32);
			checkPanel.add(getZonesLabel(), gridBagConstraints4);
			checkPanel.add(getValleyZoneCheckBox(), gridBagConstraints);
			checkPanel.add(getHillZoneCheckBox(), gridBagConstraints33);
			checkPanel.add(getMountain1CheckBox(), gridBagConstraints34);
			checkPanel.add(getMountain2CheckBox(), gridBagConstraints1);
			checkPanel.add(getMountain3CheckBox(), gridBagConstraints2);
			checkPanel.add(getMountain4CheckBox(), gridBagConstraints3);
			checkPanel.add(getOtherTextField(), gridBagConstraints186);
		}
		return checkPanel;
	}

	/**
	 * This method initializes detailsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDetailsPanel() {
		// Row plan of columns 1 to 3: 0 the estate heading, 2 the purchase/sale radios, 3 the
		// address heading, 4 to 6 name, street and street supplement, 8 postal code and place, 9
		// price, 10 the side-business heading, 11 activity, 12 and 13 the two checkboxes, 14 milk
		// quota, 15 the remarks label and 16 the remarks area.
		if(detailsPanel == null) {
			GridBagConstraints gridBagConstraints341 = new GridBagConstraints();
			gridBagConstraints341.fill = GridBagConstraints.NONE;
			gridBagConstraints341.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints341.gridx = 2;
			gridBagConstraints341.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints341.gridy = 14;
			GridBagConstraints gridBagConstraints994 = new GridBagConstraints();
			gridBagConstraints994.gridx = 1;
			gridBagConstraints994.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints994.insets = new Insets(4, 8, 8, 4);
			gridBagConstraints994.gridy = 14;
			// Several labels of this tab are built here directly instead of by getters. They are
			// still created a single time, because this block runs only while detailsPanel is
			// null.
			milkQuotaLabel = new JLabel();
			milkQuotaLabel.setName("JLabel30");
			milkQuotaLabel.setText("Milchkontingent in Kg:");
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 4;
			// A gridheight of 18 with vertical fill lets the check panel span the full height of
			// the tab beside all the other rows.
			gridBagConstraints40.gridheight = 18;
			gridBagConstraints40.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints40.insets = new Insets(8, 0, 8, 8);
			gridBagConstraints40.gridy = 0;
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 1;
			gridBagConstraints39.anchor = java.awt.GridBagConstraints.WEST;
			// A left inset of 20 indents the address labels under their heading, which uses 8.
			gridBagConstraints39.insets = new Insets(0, 20, 8, 4);
			gridBagConstraints39.gridy = 8;
			plzOrtLabel = new JLabel();
			plzOrtLabel.setName("JLabel27");
			plzOrtLabel.setText("Plz / Ort");
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.gridx = 1;
			gridBagConstraints38.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints38.insets = new Insets(0, 20, 2, 4);
			gridBagConstraints38.gridy = 6;
			streetSupplementLabel = new JLabel();
			streetSupplementLabel.setName("JLabel27");
			streetSupplementLabel.setText("Strasse Zusatz");
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 1;
			gridBagConstraints37.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints37.insets = new Insets(0, 20, 2, 4);
			gridBagConstraints37.gridy = 5;
			streetLabel = new JLabel();
			streetLabel.setName("JLabel27");
			streetLabel.setText("Strasse");
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 1;
			gridBagConstraints36.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints36.insets = new Insets(0, 20, 2, 4);
			gridBagConstraints36.gridy = 4;
			nameLabel = new JLabel();
			nameLabel.setName("name");
			nameLabel.setText("Name / Vorname");
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.fill = GridBagConstraints.NONE;
			gridBagConstraints35.gridy = 5;
			gridBagConstraints35.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints35.gridwidth = 3;
			gridBagConstraints35.insets = new Insets(0, 4, 2, 8);
			gridBagConstraints35.gridx = 2;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.fill = GridBagConstraints.NONE;
			gridBagConstraints34.gridy = 6;
			gridBagConstraints34.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints34.gridwidth = 3;
			gridBagConstraints34.insets = new Insets(0, 4, 2, 8);
			gridBagConstraints34.gridx = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridy = 8;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.insets = new Insets(0, 4, 8, 8);
			gridBagConstraints.gridx = 2;
			detailsPanel = new JPanel();
			detailsPanel.setName("JPanel2");
			detailsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints326 = new GridBagConstraints();
			gridBagConstraints326.gridx = 1;
			gridBagConstraints326.gridy = 0;
			gridBagConstraints326.gridwidth = 3;
			gridBagConstraints326.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints326.insets = new Insets(8, 8, 4, 4);
			GridBagConstraints gridBagConstraints325 = new GridBagConstraints();
			gridBagConstraints325.gridx = 1;
			gridBagConstraints325.gridy = 3;
			gridBagConstraints325.gridwidth = 3;
			gridBagConstraints325.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints325.insets = new Insets(0, 20, 4, 4);
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 2;
			gridBagConstraints33.gridy = 4;
			gridBagConstraints33.gridwidth = 3;
			gridBagConstraints33.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints33.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 1;
			gridBagConstraints30.gridy = 9;
			gridBagConstraints30.gridwidth = 2;
			gridBagConstraints30.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints30.insets = new Insets(0, 20, 16, 4);
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 2;
			gridBagConstraints29.gridy = 9;
			gridBagConstraints29.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints29.insets = new Insets(0, 4, 16, 4);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 1;
			gridBagConstraints18.gridy = 10;
			gridBagConstraints18.gridwidth = 3;
			gridBagConstraints18.anchor = java.awt.GridBagConstraints.SOUTHWEST;
			gridBagConstraints18.insets = new Insets(0, 8, 4, 4);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 11;
			gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints20.insets = new Insets(0, 20, 4, 4);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 2;
			gridBagConstraints19.gridy = 11;
			gridBagConstraints19.gridwidth = 2;
			gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints19.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 12;
			gridBagConstraints21.gridwidth = 3;
			gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(0, 20, 0, 4);
			GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			gridBagConstraints101.gridx = 1;
			gridBagConstraints101.gridy = 13;
			gridBagConstraints101.gridwidth = 3;
			gridBagConstraints101.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints101.insets = new Insets(0, 20, 4, 4);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 15;
			gridBagConstraints10.gridwidth = 3;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 20, 4, 4);
			detailsPanel.add(getEstateLabel(), gridBagConstraints326);
			detailsPanel.add(getAddressLabel(), gridBagConstraints325);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 16;
			gridBagConstraints17.gridwidth = 2;
			gridBagConstraints17.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints17.fill = GridBagConstraints.BOTH;
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.weighty = 1.0D;
			// The remarks area is the only cell in this panel with weightx or weighty set, so it
			// takes all extra width and height when the dialog is resized.
			gridBagConstraints17.insets = new Insets(0, 20, 10, 8);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 2;
			gridBagConstraints16.insets = new Insets(0, 16, 0, 4);
			detailsPanel.add(getAdrNameField(), gridBagConstraints33);
			detailsPanel.add(getPurchasePriceLabel(), gridBagConstraints30);
			detailsPanel.add(getPriceField(), gridBagConstraints29);
			detailsPanel.add(getSideBranchLabel(), gridBagConstraints18);
			detailsPanel.add(getActivityLabel(), gridBagConstraints20);
			detailsPanel.add(getActivityField(), gridBagConstraints19);
			detailsPanel.add(getBookkeepingCheckBox(), gridBagConstraints21);
			detailsPanel.add(getSeparateDeclarationCheckBox(), gridBagConstraints101);
			detailsPanel.add(getRemarksLabel(), gridBagConstraints10);
			detailsPanel.add(getRemarksArea(), gridBagConstraints17);
			detailsPanel.add(getPurchaseSalePanel(), gridBagConstraints16);
			detailsPanel.add(getAdrPlzOrtField(), gridBagConstraints);
			detailsPanel.add(getAdrStrasseZusatzField(), gridBagConstraints34);
			detailsPanel.add(getAdrStrasseField(), gridBagConstraints35);
			detailsPanel.add(nameLabel, gridBagConstraints36);
			detailsPanel.add(streetLabel, gridBagConstraints37);
			detailsPanel.add(streetSupplementLabel, gridBagConstraints38);
			detailsPanel.add(plzOrtLabel, gridBagConstraints39);
			// Adding the check panel builds every branch and zone checkbox, together with the
			// Andere text field.
			detailsPanel.add(getCheckPanel(), gridBagConstraints40);
			detailsPanel.add(milkQuotaLabel, gridBagConstraints994);
			detailsPanel.add(getMilkQuotaField(), gridBagConstraints341);
		}
		return detailsPanel;
	}

	/**
	 * This method initializes ownershipPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getOwnershipPanel() {
		// Two-line heading for column 3 of the area tab, with Eigentum above the ha unit. The area
		// panel places it at row 2.
		if (ownershipPanel == null) {
			GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
			gridBagConstraints55.gridx = 0;
			gridBagConstraints55.gridy = 0;
			gridBagConstraints55.insets = new Insets(4, 2, 0, 2);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.insets = new Insets(2, 4, 4, 4);
			ownershipPanel = new JPanel();
			ownershipPanel.setName("JPanel5");
			ownershipPanel.setToolTipText("");
			ownershipPanel.setLayout(new GridBagLayout());
			ownershipPanel.add(getOwnershipLabel(), gridBagConstraints55);
			ownershipPanel.add(getHaLabel1(), gridBagConstraints4);
		}
		return ownershipPanel;
	}

	/**
	 * This method initializes leasePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeasePanel() {
		// Heading for column 4. Its inner grid starts at 1 rather than 0, which looks the same
		// because GridBagLayout gives empty rows and columns zero size.
		if (leasePanel == null) {
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 1;
			gridBagConstraints61.gridy = 1;
			gridBagConstraints61.insets = new Insets(4, 2, 0, 2);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.insets = new Insets(2, 4, 4, 4);
			leasePanel = new JPanel();
			leasePanel.setName("JPanel6");
			leasePanel.setToolTipText("");
			leasePanel.setLayout(new GridBagLayout());
			leasePanel.add(getLeaseLabel(), gridBagConstraints61);
			leasePanel.add(getHaLabel2(), gridBagConstraints7);
		}
		return leasePanel;
	}

	/**
	 * This method initializes rentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRentPanel() {
		// Heading for column 5, built the same way as the lease heading, with Pachtzins above CHF.
		if (rentPanel == null) {
			GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
			gridBagConstraints56.gridx = 1;
			gridBagConstraints56.gridy = 1;
			gridBagConstraints56.insets = new Insets(4, 2, 0, 2);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 2;
			gridBagConstraints21.insets = new Insets(2, 4, 4, 4);
			rentPanel = new JPanel();
			rentPanel.setName("JPanel7");
			rentPanel.setToolTipText("");
			rentPanel.setLayout(new GridBagLayout());
			rentPanel.add(getLeaseRentLabel(), gridBagConstraints56);
			rentPanel.add(getChfLabel(), gridBagConstraints21);
		}
		return rentPanel;
	}

	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTabbedPane() {
		// Tab 0 is the area panel and tab 1 the details panel. setParameters selects a tab by
		// these indices, so inserting or reordering tabs changes what a tabindex parameter points
		// to.
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.setName("JTabbedPane1");
			tabbedPane.insertTab("Bewirtschaftete Flächen", null, getAreaPanel(), null, 0);
			tabbedPane.insertTab("Liegenschaft / Nebenbetrieb / Zonen", null, getDetailsPanel(), null, 1);
		}
		return tabbedPane;
	}

	/**
	 * This method initializes purchaseRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getPurchaseRadio() {
		// The button carries no model id. The choice is stored as the value of the enclosing radio
		// panel, which has its own model id.
		if (purchaseRadio == null) {
			purchaseRadio = new IFRadioButton();
			purchaseRadio.setName("KaufRadio");
			purchaseRadio.setText("Kauf");
		}
		return purchaseRadio;
	}

	/**
	 * This method initializes lease1Field	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getLease1Field() {
		// Leased area for area row 6, column 4.
		if (lease1Field == null) {
			lease1Field = new IFFloatField();
			lease1Field.setName("Pacht1_02");
			lease1Field.setUpdateMode(3);
			lease1Field.setModelId("F105.._Pacht1");
			lease1Field.setColumns(8);
		}
		return lease1Field;
	}

	/**
	 * This method initializes lease2Field	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getLease2Field() {
		// Leased area for area row 7, column 4.
		if (lease2Field == null) {
			lease2Field = new IFFloatField();
			lease2Field.setName("Pacht2_02");
			lease2Field.setUpdateMode(3);
			lease2Field.setModelId("F105.._Pacht2");
			lease2Field.setColumns(8);
		}
		return lease2Field;
	}

	/**
	 * This method initializes lease3Field	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getLease3Field() {
		// Leased area for area row 8, column 4.
		if (lease3Field == null) {
			lease3Field = new IFFloatField();
			lease3Field.setName("Pacht3_02");
			lease3Field.setUpdateMode(3);
			lease3Field.setModelId("F105.._Pacht3");
			lease3Field.setColumns(8);
		}
		return lease3Field;
	}

	/**
	 * This method initializes lease4Field	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getLease4Field() {
		// Leased area for area row 10, column 4, the row for other cantons.
		if (lease4Field == null) {
			lease4Field = new IFFloatField();
			lease4Field.setName("Pacht4_02");
			lease4Field.setUpdateMode(3);
			lease4Field.setModelId("F105.._Pacht4");
			lease4Field.setColumns(8);
		}
		return lease4Field;
	}

	/**
	 * This method initializes areaPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getAreaPanel()
	{
	
		// Column plan: 0 the Gemeinde labels, 1 and 2 the municipality names, 3 owned ha, 4 leased
		// ha, 5 lease rent. Row plan: 1 the land-area heading, 2 the column headings, 6 to 8 three
		// municipality rows, 9 the other-cantons heading, 10 the fourth row, 11 the totals, 12 the
		// note image.
		if(areaPanel == null)
		{
			GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
			gridBagConstraints59.gridx = 0;
			gridBagConstraints59.fill = GridBagConstraints.NONE;
			// The note image spans all six columns on row 12. Its weighty of 1 gives it the
			// vertical slack, and with no fill it stays centred in that space.
			gridBagConstraints59.gridwidth = 6;
			gridBagConstraints59.weightx = 1.0D;
			gridBagConstraints59.weighty = 1.0D;
			gridBagConstraints59.gridy = 12;
			postitIconLabel = new JLabel();
			// getResource returns null when the resolved path is not on the classpath, and
			// constructing an ImageIcon from a null URL throws. The image file therefore has to be
			// packaged with the class.
			postitIconLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/Postit_BewirtFlaeche.png"))));
			GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
			gridBagConstraints57.gridx = 0;
			gridBagConstraints57.gridwidth = 2;
			gridBagConstraints57.anchor = GridBagConstraints.WEST;
			gridBagConstraints57.insets = new Insets(8, 8, 4, 4);
			gridBagConstraints57.gridy = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.gridy = 2;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 3;
			gridBagConstraints24.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints24.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints24.gridy = 8;
			GridBagConstraints gridBagConstraints113 = new GridBagConstraints();
			gridBagConstraints113.gridx = 3;
			gridBagConstraints113.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// The top inset of 12 on row 11 sets the totals apart from the entry rows; the total
			// cells in columns 4 and 5 use the same inset.
			gridBagConstraints113.insets = new Insets(12, 0, 8, 4);
			gridBagConstraints113.gridy = 11;
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 0;
			gridBagConstraints39.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints39.insets = new Insets(12, 8, 8, 4);
			gridBagConstraints39.gridy = 11;
			GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
			gridBagConstraints49.gridx = 0;
			gridBagConstraints49.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints49.insets = new Insets(0, 8, 2, 4);
			gridBagConstraints49.gridy = 10;
			GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
			gridBagConstraints48.gridx = 0;
			gridBagConstraints48.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints48.insets = new Insets(0, 8, 2, 4);
			gridBagConstraints48.gridy = 7;
			GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
			gridBagConstraints102.gridx = 0;
			gridBagConstraints102.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints102.gridwidth = 2;
			gridBagConstraints102.weightx = 1.0D;
			gridBagConstraints102.insets = new Insets(8, 8, 4, 4);
			gridBagConstraints102.gridy = 9;
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.gridx = 3;
			gridBagConstraints47.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints47.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints47.gridy = 7;
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridx = 3;
			gridBagConstraints46.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints46.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints46.gridy = 6;
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.gridx = 1;
			gridBagConstraints45.gridy = 10;
			gridBagConstraints45.gridwidth = 2;
			gridBagConstraints45.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints45.weightx = 1.0D;
			gridBagConstraints45.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints45.insets = new Insets(0, 4, 2, 16);
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.gridx = 1;
			gridBagConstraints44.gridy = 8;
			gridBagConstraints44.gridwidth = 2;
			gridBagConstraints44.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints44.weightx = 1.0D;
			gridBagConstraints44.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints44.insets = new Insets(0, 4, 2, 16);
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.gridx = 1;
			gridBagConstraints43.gridy = 7;
			gridBagConstraints43.gridwidth = 2;
			gridBagConstraints43.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints43.weightx = 1.0D;
			gridBagConstraints43.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints43.insets = new Insets(0, 4, 2, 16);
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 1;
			gridBagConstraints42.gridy = 6;
			gridBagConstraints42.gridwidth = 2;
			gridBagConstraints42.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints42.weightx = 1.0D;
			gridBagConstraints42.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints42.insets = new Insets(0, 4, 2, 16);
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 3;
			gridBagConstraints41.gridy = 10;
			gridBagConstraints41.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints41.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 4;
			gridBagConstraints40.gridy = 11;
			gridBagConstraints40.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints40.insets = new Insets(12, 0, 8, 4);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 4;
			gridBagConstraints23.gridy = 6;
			gridBagConstraints23.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints23.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 4;
			gridBagConstraints37.gridy = 7;
			gridBagConstraints37.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints37.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 4;
			gridBagConstraints36.gridy = 8;
			gridBagConstraints36.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints36.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 4;
			gridBagConstraints35.gridy = 10;
			gridBagConstraints35.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints35.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 5;
			gridBagConstraints34.gridy = 6;
			gridBagConstraints34.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints34.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 5;
			gridBagConstraints33.gridy = 7;
			gridBagConstraints33.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints33.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 5;
			gridBagConstraints32.gridy = 8;
			gridBagConstraints32.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints32.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 5;
			gridBagConstraints31.gridy = 10;
			gridBagConstraints31.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 5;
			gridBagConstraints8.gridy = 11;
			gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.insets = new Insets(12, 0, 8, 8);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 6;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.gridx = 0;
			gridBagConstraints50.gridy = 8;
			gridBagConstraints50.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints50.insets = new Insets(0, 8, 2, 4);
			areaPanel = new JPanel();
			areaPanel.setName("Page");
			areaPanel.setLayout(new GridBagLayout());
			areaPanel.add(getMunicipalityLabel1(), gridBagConstraints5);
			areaPanel.add(getMunicipalityLabel2(), gridBagConstraints48);
			areaPanel.add(getMunicipalityLabel3(), gridBagConstraints50);
			areaPanel.add(getOtherCantonsLabel(), gridBagConstraints102);
			areaPanel.add(getMunicipalityLabel4(), gridBagConstraints49);
			areaPanel.add(getMunicipality1Field(), gridBagConstraints42);
			areaPanel.add(getMunicipality2Field(), gridBagConstraints43);
			areaPanel.add(getMunicipality3Field(), gridBagConstraints44);
			areaPanel.add(getMunicipality4Field(), gridBagConstraints45);
			areaPanel.add(getOwnership1Field(), gridBagConstraints46);
			areaPanel.add(getOwnership2Field(), gridBagConstraints47);
			areaPanel.add(getOwnership3Field(), gridBagConstraints24);
			areaPanel.add(getOwnership4Field(), gridBagConstraints41);
			areaPanel.add(getLease1Field(), gridBagConstraints23);
			areaPanel.add(getLease2Field(), gridBagConstraints37);
			areaPanel.add(getLease3Field(), gridBagConstraints36);
			areaPanel.add(getLease4Field(), gridBagConstraints35);
			areaPanel.add(getInterest1Field(), gridBagConstraints34);
			areaPanel.add(getInterest2Field(), gridBagConstraints33);
			areaPanel.add(getInterest3Field(), gridBagConstraints32);
			areaPanel.add(getInterest4Field(), gridBagConstraints31);
			areaPanel.add(getTotalOwnershipField(), gridBagConstraints113);
			
			GridBagConstraints bcOwnership = new GridBagConstraints();
			bcOwnership.gridx = 3;
			bcOwnership.anchor = java.awt.GridBagConstraints.CENTER;
			bcOwnership.gridy = 2;
			bcOwnership.gridy = 4;
			
			GridBagConstraints bcLease = new GridBagConstraints();
			bcLease.gridx = 4;
			bcLease.gridy = 2;
			
			GridBagConstraints bcRent = new GridBagConstraints();
			bcRent.gridx = 5;
			bcRent.gridy = 2;
			bcRent.insets = new Insets(0, 0, 0, 8);
			areaPanel.add(getTotalLeaseField(), gridBagConstraints40);
			areaPanel.add(getTotalLeaseInterestField(), gridBagConstraints8);
			areaPanel.add(getLeasePanel(), bcLease);
			areaPanel.add(getRentPanel(), bcRent);
			areaPanel.add(getTotalLabel(), gridBagConstraints39);
			// The ownership heading goes to column 3, row 2 via gridBagConstraints11, in line with
			// the lease and rent headings placed via bcLease and bcRent.
			areaPanel.add(getOwnershipPanel(), gridBagConstraints11);
			areaPanel.add(getLandAreaPanel(), gridBagConstraints57);
			// Added last, on row 12 below the totals, so the note image appears under the whole
			// table.
			areaPanel.add(postitIconLabel, gridBagConstraints59);
		}
		return areaPanel;
	}

	/**
	 * This method initializes totalOwnershipField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getTotalOwnershipField() {
		// Total of owned hectares at row 11, column 3. The user cannot type into it; its value
		// arrives through its model id.
		if (totalOwnershipField == null) {
			totalOwnershipField = new IFFloatField();
			totalOwnershipField.setName("TotEig_02");
			totalOwnershipField.setEditable(false);
			totalOwnershipField.setColumns(8);
			totalOwnershipField.setModelId("F105.._TotEigentum");
			totalOwnershipField.setUpdateMode(3);
		}
		return totalOwnershipField;
	}

	/**
	 * This method initializes totalLeaseField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getTotalLeaseField() {
		// Total of leased hectares at row 11, column 4, read-only in the same way.
		if (totalLeaseField == null) {
			totalLeaseField = new IFFloatField();
			totalLeaseField.setName("TotPacht_02");
			totalLeaseField.setEditable(false);
			totalLeaseField.setColumns(8);
			totalLeaseField.setModelId("F105.._TotPacht");
			totalLeaseField.setUpdateMode(3);
		}
		return totalLeaseField;
	}

	/**
	 * This method initializes totalLeaseInterestField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalLeaseInterestField() {
		// Total lease rent at row 11, column 5. Like the rent fields above it, it is an integer
		// field, while the hectare totals are float fields.
		if (totalLeaseInterestField == null) {
			totalLeaseInterestField = new IFIntegerField();
			totalLeaseInterestField.setName("TotZins_02");
			totalLeaseInterestField.setEditable(false);
			totalLeaseInterestField.setColumns(8);
			totalLeaseInterestField.setModelId("F105.._TotPachtzins");
			totalLeaseInterestField.setUpdateMode(3);
		}
		return totalLeaseInterestField;
	}

	/**
	 * This method initializes saleRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getSaleRadio() {
		// Placed at column 2 of the radio panel, to the right of Kauf.
		if (saleRadio == null) {
			saleRadio = new IFRadioButton();
			saleRadio.setName("VerkaufRadio");
			saleRadio.setText("Verkauf");
		}
		return saleRadio;
	}

	/**
	 * This method initializes interest1Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInterest1Field() {
		// Lease rent for area row 6, column 5. The rent cells have a right inset of 8, which keeps
		// them off the panel edge.
		if (interest1Field == null) {
			interest1Field = new IFIntegerField();
			interest1Field.setName("Zins1_02");
			interest1Field.setUpdateMode(3);
			interest1Field.setModelId("F105.._Pachtzins1");
			interest1Field.setColumns(8);
		}
		return interest1Field;
	}

	/**
	 * This method initializes interest2Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInterest2Field() {
		// Lease rent for area row 7, column 5.
		if (interest2Field == null) {
			interest2Field = new IFIntegerField();
			interest2Field.setName("Zins2_02");
			interest2Field.setUpdateMode(3);
			interest2Field.setModelId("F105.._Pachtzins2");
			interest2Field.setColumns(8);
		}
		return interest2Field;
	}

	/**
	 * This method initializes interest3Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInterest3Field() {
		// Lease rent for area row 8, column 5.
		if (interest3Field == null) {
			interest3Field = new IFIntegerField();
			interest3Field.setName("Zins3_02");
			interest3Field.setUpdateMode(3);
			interest3Field.setModelId("F105.._Pachtzins3");
			interest3Field.setColumns(8);
		}
		return interest3Field;
	}

	/**
	 * This method initializes interest4Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInterest4Field() {
		// Lease rent for area row 10, column 5, the row for other cantons.
		if (interest4Field == null) {
			interest4Field = new IFIntegerField();
			interest4Field.setName("Zins4_02");
			interest4Field.setUpdateMode(3);
			interest4Field.setModelId("F105.._Pachtzins4");
			interest4Field.setColumns(8);
		}
		return interest4Field;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Sets the dialog's fixed initial size of 739 by 525 pixels. Adding the content panel then
		// builds the complete widget tree.
		setTitle("A. Grundlagen");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);
		setName("AngabenBetrieb");
		setOptionEnabled(false);
		this.setSize(739, 525);
		setDialogTitle("Angaben über den Betrieb");
		this.add(getContentPanel(), BorderLayout.CENTER);
		// The form id and the note settings are identifiers handed to the dialog base class; the
		// widgets themselves bind through their own model ids.
		setFormId("F101");
		setNoteId("NotizAngabenBetrieb");
		setNoteGroup("Hauptnotizen");
	}
	
	@Override
	public void inputValueChanged(InputValueEvent event) {
		// Dispatches on the event source by identity. Because the getters return cached instances,
		// each comparison matches the widget that fired. Events from any other source match no
		// branch and change nothing.
		Object source = event.getSource();
		if (source == getOtherCheckBox()) {
			// Example: ticking Andere makes the text field editable, and clearing the box makes it
			// read-only again, whatever text it holds.
			DialogUtilities.setComponentEditable(getOtherTextField(), getOtherCheckBox().isSelected());
		}
		else if (source == getPurchaseSalePanel()) {
			// The group value is null until a radio is chosen. After choosing Kauf or Verkauf, the
			// name and price fields become editable. The street and postal fields are not part of
			// this array and are not switched here.
			DialogUtilities.setComponentsEditable(new JTextComponent[] {getAdrNameField(), getPriceField()}, getPurchaseSalePanel().getValue() != null);
		}
		else if (source == getActivityField()) {
			// Any non-null value counts, so the result depends on how the field reports empty
			// input. Both checkboxes are always enabled or disabled together.
			boolean b = getActivityField().getValue() != null;
			getBookkeepingCheckBox().setEnabled(b);
			getSeparateDeclarationCheckBox().setEnabled(b);
		}
	}
	
	@Override
	public void afterModelSet() {
		// Runs once a data model is attached. It first passes the model to
		// DialogUtilities.loadMaritalData, then registers listeners and takes the header subtitle
		// and colours from the model and DialogUtilities.
		DialogUtilities.loadMaritalData(getDataModel());
		// Only these four widgets report input events to this dialog. The other widgets exchange
		// values through their model ids alone.
		getOperationAssocCheckBox().addInputValueListener(this);
		getOtherCheckBox().addInputValueListener(this);
		getPurchaseSalePanel().addInputValueListener(this);
		getActivityField().addInputValueListener(this);
		// The subtitle comes from the F101.._Bezeichnung model entry and replaces the Geschäft
		// default set in getHeader; the value is cast to String.
		String taxObjectName = (String) getDataModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(taxObjectName);
		// The tab titles and the header title share the colour that DialogUtilities supplies.
		getTabbedPane().setForeground(DialogUtilities.getTitleColor());
		getHeader().setTitleColor(DialogUtilities.getTitleColor());
		// listener nur einmal installieren
		if (dataChangedListener == null) {
			dataChangedListener = new SEDataChangedListener();
			addDataChangedListener(dataChangedListener);
		}
	}
	
	/**
	 * This method initializes adrPlzOrtField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getAdrPlzOrtField() {
		// Postal code and place of the previous owner or acquirer, at details row 8; the
		// purchase/sale choice does not switch this field.
		if (adrPlzOrtField == null) {
			adrPlzOrtField = new IFTextField();
			adrPlzOrtField.setName("IFTextField2");
			adrPlzOrtField.setModelId("F105.._AdrPlzOrt");
			adrPlzOrtField.setUpdateMode(3);
			adrPlzOrtField.setColumns(20);
		}
		return adrPlzOrtField;
	}

	/**
	 * This method initializes adrStrasseZusatzField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getAdrStrasseZusatzField() {
		// Street supplement at details row 6, between the street and the postal code rows.
		if (adrStrasseZusatzField == null) {
			adrStrasseZusatzField = new IFTextField();
			adrStrasseZusatzField.setName("IFTextField2");
			adrStrasseZusatzField.setModelId("F105.._AdrStrasseZusatz");
			adrStrasseZusatzField.setUpdateMode(3);
			adrStrasseZusatzField.setColumns(20);
		}
		return adrStrasseZusatzField;
	}

	/**
	 * This method initializes adrStrasseField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getAdrStrasseField() {
		// Street at details row 5, directly under the name field.
		if (adrStrasseField == null) {
			adrStrasseField = new IFTextField();
			adrStrasseField.setName("IFTextField2");
			adrStrasseField.setModelId("F105.._AdrStrasse");
			adrStrasseField.setUpdateMode(3);
			adrStrasseField.setColumns(20);
		}
		return adrStrasseField;
	}

	/**
	 * This method initializes milkQuotaField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getMilkQuotaField() {
		// Milk quota in kilograms, as its label says, at details row 14. It is a text field rather
		// than a numeric field, so no number format is enforced here.
		if (milkQuotaField == null) {
			milkQuotaField = new IFTextField();
			milkQuotaField.setName("IFTextField");
			milkQuotaField.setModelId("F105.._Milchkontingent");
			milkQuotaField.setUpdateMode(3);
			milkQuotaField.setColumns(20);
		}
		return milkQuotaField;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void setParameters(Hashtable parameters) {
		// Reads an optional tabindex entry given as a String: 0 selects the area tab and 1 the
		// details tab. A value that does not parse, such as "x", is logged and tab 0 is selected.
		// Without the key, no tab change happens. The parameters, including null, are then passed
		// on to the superclass.
		if (parameters != null) {
			if (parameters.containsKey("tabindex")) {
				int tabIndex = 0;
				String param = (String) parameters.get("tabindex");
				try {
					tabIndex = Integer.parseInt(param);
				}
				catch (NumberFormatException e) {
				    ErrorLog.logError("AngabenBetrieb - setParameters: Paramter can't parse paramter '" + param + "' to int");
				}
				// JTabbedPane.setSelectedIndex throws IndexOutOfBoundsException for any index
				// other than -1 that names no tab, so a parsed value such as 5 fails here.
				getTabbedPane().setSelectedIndex(tabIndex);
			}
		}
		super.setParameters(parameters);
	}

	/**
	 * This method initializes landAreaPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLandAreaPanel() {
		// Wraps the land-area label in its own grid. With one component in it, the label's
		// gridheight of 2 adds no height, because empty rows have zero size.
		if (landAreaPanel == null) {
			GridBagConstraints bcPanel = new GridBagConstraints();
			bcPanel.anchor = GridBagConstraints.WEST;
			bcPanel.gridheight = 2;
			bcPanel.gridwidth = 1;
			bcPanel.gridx = 0;
			bcPanel.gridy = 0;
			bcPanel.insets = new Insets(0,0,0,4);
			landAreaPanel = new JPanel();
			landAreaPanel.setLayout(new GridBagLayout());
			landAreaPanel.add(getLandAreaLabel(), bcPanel);
		}
		return landAreaPanel;
	}
	
	
	/**
	 * Header mit individuellem Titel
	 */
	private SEHeader getHeader() {
		// The title is HTML: a bold heading with an informative suffix. The default subtitle
		// Geschäft stays until afterModelSet overwrites it.
		if (header == null) {
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitleHtml("<html><b><font size=4>Angaben zum Landwirtschaftsbetrieb</font>&nbsp;&nbsp;(informativ)</b></html>");
		}
		return header;
	}

	
    @Override
    public void setInstanceIndex(int i)
    {
        // Forwards to the superclass only; no state of this dialog depends on the index.
        super.setInstanceIndex(i);
        
    }
	/**
	 * Registers the listener for data changes
	 * @param listener the listener to register
	 */
	public void addDataChangedListener(DataChangedListener listener) {
    	// 2010's business summary registers its own year's listener: it is told of the changes,
    	// and the dialog keeps its own for isChanged.
    	SEDataChangedListener.addChangeListeners(this, listener);
    	// Only an SEDataChangedListener replaces the stored tracker. Other listener types are
    	// registered by the call above, but isChanged keeps using the previous tracker or the
    	// superclass.
    	if (listener instanceof SEDataChangedListener)
    	dataChangedListener = (SEDataChangedListener) listener;
	}
	
	/**
	 * Checks whether the data was changed
	 * @return true if the data was changed
	 */
	@Override
	public boolean isChanged() {
		// Example: before afterModelSet or addDataChangedListener stores a tracker, the result is
		// the superclass answer; after that it is the tracker's.
		if (dataChangedListener != null) {
			return dataChangedListener.isChanged();
		}
		return super.isChanged();
	}
	
}
