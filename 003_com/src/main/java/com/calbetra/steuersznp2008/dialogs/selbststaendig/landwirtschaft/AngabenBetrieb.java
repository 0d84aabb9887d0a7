/*
 * Builds a three-tab Swing form page for details of an agricultural business: managed areas per
 * municipality, a property purchase or sale with side business, zones and milk quota, and
 * depreciation per property. The constructor calls initialize, which adds the content panel. That
 * panel pulls in the tab pane, and the tab pane pulls in every page, so all lazily created
 * components exist once construction finishes. Each getter builds its component on the first call
 * and returns the cached instance afterwards, which lets inputValueChanged identify an event
 * source by reference. The enable and disable rules apply only after postInitialize registers this
 * panel as a listener on four components. setDipData can preselect a tab from a "tabindex"
 * parameter.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.util.Log;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * Angaben über den Betrieb, Landwirtschaft
 */
public class AngabenBetrieb extends FormMainPanel implements
		InputValueListener {

	/**
	 * Root panel that initialize adds to this form. It holds the business description row, the
	 * operating community row and the tab pane.
	 */
	private javax.swing.JPanel contentPanel = null;

	private javax.swing.JLabel lnLabel = null;

	private javax.swing.JLabel municipalityLabel2 = null;

	private javax.swing.JLabel municipalityLabel3 = null;

	private javax.swing.JLabel municipalityLabel4 = null;

	private javax.swing.JLabel otherCantonsLabel = null;

	private javax.swing.JLabel municipalityLabel6 = null;

	private javax.swing.JLabel ownershipLabel = null;

	private javax.swing.JLabel leaseLabel = null;

	private javax.swing.JLabel leaseRentLabel = null;

	private javax.swing.JLabel hectareLabel1 = null;

	private javax.swing.JLabel hectareLabel2 = null;

	private javax.swing.JLabel chfLabel = null;

	private javax.swing.JPanel gridPanel = null;

	/**
	 * Second tab page, built by getDetailPanel. It holds the property transaction, counterparty
	 * address, side business, milk quota and remarks inputs, with the zone checkbox panel down its
	 * right side.
	 */
	private javax.swing.JPanel p = null;

	private javax.swing.JPanel gridPanel3 = null;

	private javax.swing.JPanel gridPanel4 = null;

	private javax.swing.JPanel ownershipPanel = null;

	private javax.swing.JPanel leasePanel = null;

	private javax.swing.JPanel rentPanel = null;

	private javax.swing.JPanel gridPanel8 = null;

	private javax.swing.JPanel gridPanel9 = null;

	/**
	 * Holds the three pages at indices 0, 1 and 2. setDipData selects one of these indices when a
	 * "tabindex" parameter is passed.
	 */
	private javax.swing.JTabbedPane tabbedPane = null;

	/**
	 * First tab page, built by getAreaPage. It holds the area grid per municipality, with
	 * ownership, lease and lease rent columns and a row of totals.
	 */
	private javax.swing.JPanel Page = null;

	/**
	 * Info button built in getLnInfoButton and placed to the right of the heading on the first
	 * tab.
	 */
	private com.calbetra.swing.IFInfoButton ln = null;

	private javax.swing.JLabel totalLabel = null;

	private com.calbetra.swing.IFFloatField ownershipField01_02 = null;

	private com.calbetra.swing.IFFloatField ownershipField02_02 = null;

	private com.calbetra.swing.IFFloatField ownershipField03_02 = null;

	private com.calbetra.swing.IFFloatField ownershipField04_02 = null;

	private com.calbetra.swing.IFTextField municipalityField01 = null;

	private com.calbetra.swing.IFTextField municipalityField02 = null;

	private com.calbetra.swing.IFTextField municipalityField03 = null;

	private com.calbetra.swing.IFTextField municipalityField04 = null;

	private com.calbetra.swing.IFFloatField leaseField01_02 = null;

	private com.calbetra.swing.IFFloatField leaseField02_02 = null;

	private com.calbetra.swing.IFFloatField leaseField03_02 = null;

	private com.calbetra.swing.IFFloatField leaseField04_02 = null;

	/**
	 * This field and the two declared below it hold the totals under the ownership, lease and
	 * lease rent columns. Their getters make them non-editable, and no code in this class writes a
	 * value into them.
	 */
	private com.calbetra.swing.IFFloatField totalOwnershipField = null;

	private com.calbetra.swing.IFFloatField totalLeaseField = null;

	private com.calbetra.swing.IFIntegerField totalLeaseRentField = null;

	private com.calbetra.swing.IFIntegerField leaseRentField01_02 = null;

	private com.calbetra.swing.IFIntegerField leaseRentField02_02 = null;

	private com.calbetra.swing.IFIntegerField leaseRentField03_02 = null;

	private com.calbetra.swing.IFIntegerField leaseRentField04_02 = null;

	/**
	 * Enabled and editable only while operatingCommunityCheckBox is selected. The rule runs in
	 * inputValueChanged once postInitialize has registered the listener.
	 */
	private com.calbetra.swing.IFTextField operatingCommunityField = null;

	/**
	 * Its selection state is passed to DialogUtilities.setTextEnabled together with otherTextField
	 * whenever it fires an input event.
	 */
	private com.calbetra.swing.IFCheckBox otherCheckBox = null;

	private com.calbetra.swing.IFCheckBox mountain1CheckBox = null;

	private com.calbetra.swing.IFCheckBox mountain2CheckBox = null;

	private com.calbetra.swing.IFCheckBox mountain3CheckBox = null;

	private com.calbetra.swing.IFCheckBox mountain4CheckBox = null;

	private com.calbetra.swing.IFCheckBox calfCheckBox = null;

	private com.calbetra.swing.IFCheckBox pensionCheckBox = null;

	private com.calbetra.swing.IFCheckBox horseCheckBox = null;

	private com.calbetra.swing.IFCheckBox pouletCheckBox = null;

	private com.calbetra.swing.IFCheckBox swinefatteningCheckBox = null;

	private com.calbetra.swing.IFCheckBox swineBreedingCheckBox = null;

	private com.calbetra.swing.IFCheckBox valleyCheckBox = null;

	private com.calbetra.swing.IFCheckBox livestockTradeCheckBox = null;

	private com.calbetra.swing.IFCheckBox foothillCheckBox = null;

	/**
	 * Source component of the first branch in inputValueChanged. Toggling it switches
	 * operatingCommunityField on or off.
	 */
	private com.calbetra.swing.IFCheckBox operatingCommunityCheckBox = null;

	private javax.swing.JLabel specialLabel = null;

	private javax.swing.JLabel zonesLabel = null;

	private javax.swing.JPanel zonePanel = null;

	private com.calbetra.swing.IFTextField otherTextField = null;

	private javax.swing.JPanel fillPanel = null;

	private com.calbetra.swing.IFCheckBox fragebogenCheckBox = null;

	private com.calbetra.swing.IFCheckBox buhaCheckBox = null;

	private com.calbetra.swing.IFIntegerField priceField = null;

	/**
	 * Its value controls buhaCheckBox and fragebogenCheckBox. A non-null value enables both, and a
	 * null value disables both.
	 */
	private com.calbetra.swing.IFTextField activityField = null;

	private com.calbetra.swing.IFTextField adrNameField = null;

	private com.calbetra.swing.IFTextArea remarksTextField = null;

	private javax.swing.JLabel landJustLabel = null;

	private javax.swing.JLabel vorbesitzerLabel = null;

	private javax.swing.JLabel priceLabel = null;

	private javax.swing.JLabel activityOfficeLabel = null;

	private javax.swing.JLabel taetigkeitLabel = null;

	private javax.swing.JLabel remarksLabel = null;

	/**
	 * Groups the purchase and sale radio buttons under one model id. While its value is null,
	 * inputValueChanged disables adrNameField and priceField.
	 */
	private com.calbetra.swing.IFRadioPanel landRadioPanel = null;

	private com.calbetra.swing.IFRadioButton purchaseRadioButton = null;

	private com.calbetra.swing.IFRadioButton saleRadioButton = null;

	/**
	 * Notice text at the bottom of the first tab. It is disabled and read-only but drawn in black
	 * text.
	 */
	private javax.swing.JTextArea hintTextArea = null;

	private com.calbetra.swing.IFTextField plzOrtField = null;

	private com.calbetra.swing.IFTextField strasseZusatzField = null;

	private com.calbetra.swing.IFTextField strasseField = null;

	private javax.swing.JLabel nameVornameLabel = null;

	private javax.swing.JLabel strasseLabel = null;

	private javax.swing.JLabel strasseZushLabel = null;

	private javax.swing.JLabel pizOrtLabel = null;

	private javax.swing.JLabel milkQuotaHalpLabel = null;

	private com.calbetra.swing.IFTextField milchkontingentField = null;

	/**
	 * Third tab page. Its only child is elevatedPanel, anchored at the top left.
	 */
	private javax.swing.JPanel elevatedPage = null;

	/**
	 * Grid with the depreciation figures. Columns 2 to 4 belong to the first, second and third
	 * property, and the rows hold name, tax value, book value, depreciation figures and totals.
	 */
	private javax.swing.JPanel elevatedPanel = null;

	/**
	 * Name fields for up to three properties. Each one heads a column that the value, depreciation
	 * and total fields below it share.
	 */
	private com.calbetra.swing.IFTextField bezLieg1Field = null;

	private com.calbetra.swing.IFIntegerField abschrField02_1 = null;

	private com.calbetra.swing.IFTextField bezLieg2Field = null;

	private com.calbetra.swing.IFIntegerField abschrField02_2 = null;

	private com.calbetra.swing.IFTextField bezLieg3Field = null;

	private com.calbetra.swing.IFIntegerField buchField02_1 = null;

	private com.calbetra.swing.IFIntegerField steuerField02_1 = null;

	private com.calbetra.swing.IFIntegerField buchField02_2 = null;

	private com.calbetra.swing.IFIntegerField steuerField02_2 = null;

	private javax.swing.JLabel bezeichnungLabel = null;

	private javax.swing.JLabel abschreibungenLabel = null;

	private javax.swing.JLabel totalAbschreib2002Label = null;

	/**
	 * Info button placed in row 0, column 0 of the depreciation grid, above the property columns.
	 */
	private com.calbetra.swing.IFInfoButton countTotFull_01 = null;

	/**
	 * This field and totField02_2 and totField02_3 are the non-editable totals in the last row of
	 * the depreciation grid, one per property column.
	 */
	private com.calbetra.swing.IFIntegerField totField02_1 = null;

	private com.calbetra.swing.IFIntegerField totField02_2 = null;

	private com.calbetra.swing.IFIntegerField abschrField02_03 = null;

	private com.calbetra.swing.IFIntegerField totField02_3 = null;

	private com.calbetra.swing.IFIntegerField buchField02_3 = null;

	private com.calbetra.swing.IFIntegerField steuerField02_3 = null;

	private javax.swing.JLabel steuerwertLabel01 = null;

	private javax.swing.JLabel buchwertLabel01 = null;

	private javax.swing.JLabel totalAbschreib2001Label = null;

	/**
	 * Editable totals in the row headed by totalAbschreib2002Label (row 8), one per property
	 * column. These are the only components in that grid with weightx 1.
	 */
	private com.calbetra.swing.IFIntegerField totAbschrField01_1 = null;

	private com.calbetra.swing.IFIntegerField totAbschrField01_2 = null;

	private com.calbetra.swing.IFIntegerField totAbschrField01_3 = null;

	/**
	 * Column headers for the three property columns. They are created directly in
	 * getElevatedPanel's null branch rather than through their own getters.
	 */
	private com.calbetra.swing.IFLabel lab17_1 = null;

	private com.calbetra.swing.IFLabel lab17_2 = null;

	private com.calbetra.swing.IFLabel lab17_3 = null;

	/**
	 * Created inside getContentPanel's null branch, so it is built once together with the content
	 * panel.
	 */
	private javax.swing.JLabel geschaeftLabel = null;

	/**
	 * Top-row text field of the content panel. Its model id uses the F101 prefix, while the area
	 * and detail inputs use F105 and the depreciation inputs F103.
	 */
	private com.calbetra.swing.IFTextField descriptionField = null;

	/**
	 * This is the default constructor
	 */
	public AngabenBetrieb() {
		super();
		// initialize builds the whole component tree at once, so after this call every component
		// field of the class is non-null.
		initialize();
	}

	/**
	 * This method initializes otherTextField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getOtherTextField() {
		// On the first call this builds and configures the field, and later calls return the same
		// instance. inputValueChanged compares event sources with ==, and postInitialize registers
		// listeners, and both rely on this identity.
		if (otherTextField == null) {
			otherTextField = new com.calbetra.swing.IFTextField();
			otherTextField.setName("AndereText");
			otherTextField.setUpdateMode(3);
			otherTextField.setModelId("F105.._BezAndere");
			// Ten columns only set the preferred width. It fits the free cell at column 1, row 8
			// of the zone panel, beside the "Andere:" checkbox.
			otherTextField.setColumns(10);
		}
		return otherTextField;
	}

	/**
	 * This method initializes operatingCommunityField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getOperatingCommunityField() {
		// Text field to the right of the operating community checkbox. Whether it is enabled and
		// editable depends on that checkbox, once postInitialize has run.
		if (operatingCommunityField == null) {
			operatingCommunityField = new com.calbetra.swing.IFTextField();
			operatingCommunityField.setName("BetriebMit");
			operatingCommunityField.setUpdateMode(3);
			operatingCommunityField.setModelId("F105.._BezBetriebsgemeinschaft");
			// Thirty columns give it the same preferred width as the description field, which sits
			// in the same column of the content panel.
			operatingCommunityField.setColumns(30);
		}
		return operatingCommunityField;
	}

	/**
	 * This method initializes otherCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getOtherCheckBox() {
		// Zone panel checkbox for another special branch. It occupies only column 0 of row 8,
		// leaving column 1 for otherTextField.
		if (otherCheckBox == null) {
			otherCheckBox = new com.calbetra.swing.IFCheckBox();
			otherCheckBox.setName("CBAndere");
			otherCheckBox.setUpdateMode(3);
			otherCheckBox.setText("Andere:");
			// Zero insets remove the default button margin, so the checkboxes stacked in the zone
			// panel sit close together. The same setting is repeated on every zone and branch
			// checkbox.
			otherCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			otherCheckBox.setModelId("F105.._Andere");
		}
		return otherCheckBox;
	}

	/**
	 * This method initializes mountain1CheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getMountain1CheckBox() {
		// First mountain zone option, placed in row 12 of the zone panel below the valley and
		// foothill options.
		if (mountain1CheckBox == null) {
			mountain1CheckBox = new com.calbetra.swing.IFCheckBox();
			mountain1CheckBox.setName("CBBerg1");
			mountain1CheckBox.setUpdateMode(3);
			mountain1CheckBox.setText("Bergzone 1");
			mountain1CheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			mountain1CheckBox.setModelId("F105.._Bergzone1");
		}
		return mountain1CheckBox;
	}

	/**
	 * This method initializes mountain2CheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getMountain2CheckBox() {
		// Second mountain zone option, in row 13 of the zone panel.
		if (mountain2CheckBox == null) {
			mountain2CheckBox = new com.calbetra.swing.IFCheckBox();
			mountain2CheckBox.setName("CBBerg2");
			mountain2CheckBox.setUpdateMode(3);
			mountain2CheckBox.setText("Bergzone 2");
			mountain2CheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			mountain2CheckBox.setModelId("F105.._Bergzone2");
		}
		return mountain2CheckBox;
	}

	/**
	 * This method initializes mountain3CheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getMountain3CheckBox() {
		// Third mountain zone option, in row 14 of the zone panel.
		if (mountain3CheckBox == null) {
			mountain3CheckBox = new com.calbetra.swing.IFCheckBox();
			mountain3CheckBox.setName("CBBerg3");
			mountain3CheckBox.setUpdateMode(3);
			mountain3CheckBox.setText("Bergzone 3");
			mountain3CheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			mountain3CheckBox.setModelId("F105.._Bergzone3");
		}
		return mountain3CheckBox;
	}

	/**
	 * This method initializes mountain4CheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getMountain4CheckBox() {
		// Fourth mountain zone option, in row 15. It is the last row of the zone panel, and its
		// constraints add the only bottom inset in that panel.
		if (mountain4CheckBox == null) {
			mountain4CheckBox = new com.calbetra.swing.IFCheckBox();
			mountain4CheckBox.setName("CBBerg4");
			mountain4CheckBox.setUpdateMode(3);
			mountain4CheckBox.setText("Bergzone 4");
			mountain4CheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			mountain4CheckBox.setModelId("F105.._Bergzone4");
		}
		return mountain4CheckBox;
	}

	/**
	 * This method initializes calfCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getCalfCheckBox() {
		// Branch option in row 2 of the zone panel, directly below the livestock trade option.
		if (calfCheckBox == null) {
			calfCheckBox = new com.calbetra.swing.IFCheckBox();
			calfCheckBox.setName("CBKalb");
			calfCheckBox.setUpdateMode(3);
			calfCheckBox.setText("Kälbermast");
			calfCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			calfCheckBox.setModelId("F105.._Kaelbermast");
		}
		return calfCheckBox;
	}

	/**
	 * This method initializes pensionCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getPensionCheckBox() {
		// Branch option in row 6 of the zone panel, between the poulet option and the horse
		// breeding option.
		if (pensionCheckBox == null) {
			pensionCheckBox = new com.calbetra.swing.IFCheckBox();
			pensionCheckBox.setName("CBPension");
			pensionCheckBox.setUpdateMode(3);
			pensionCheckBox.setText("Pensionspferde");
			pensionCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			pensionCheckBox.setModelId("F105.._Pensionspferde");
		}
		return pensionCheckBox;
	}

	/**
	 * This method initializes horseCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getHorseCheckBox() {
		// Branch option in row 7 of the zone panel. Its constraints give it width 1, while rows 1
		// to 6 use width 2.
		if (horseCheckBox == null) {
			horseCheckBox = new com.calbetra.swing.IFCheckBox();
			horseCheckBox.setName("CBPferd");
			horseCheckBox.setUpdateMode(3);
			horseCheckBox.setText("Pferdezucht");
			horseCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			horseCheckBox.setModelId("F105.._Pferdezucht");
		}
		return horseCheckBox;
	}

	/**
	 * This method initializes pouletCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getPouletCheckBox() {
		// Branch option in row 5 of the zone panel.
		if (pouletCheckBox == null) {
			pouletCheckBox = new com.calbetra.swing.IFCheckBox();
			pouletCheckBox.setName("CBPoulet");
			pouletCheckBox.setUpdateMode(3);
			pouletCheckBox.setText("Pouletmast");
			pouletCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			pouletCheckBox.setModelId("F105.._Pouletmast");
		}
		return pouletCheckBox;
	}

	/**
	 * This method initializes swinefatteningCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getPigFattenCheckBox() {
		// Branch option in row 3 of the zone panel, above the pig breeding option.
		if (swinefatteningCheckBox == null) {
			swinefatteningCheckBox = new com.calbetra.swing.IFCheckBox();
			swinefatteningCheckBox.setName("CBSchwM");
			swinefatteningCheckBox.setUpdateMode(3);
			swinefatteningCheckBox.setText("Schweinemast");
			swinefatteningCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			swinefatteningCheckBox.setModelId("F105.._Schweinemast");
		}
		return swinefatteningCheckBox;
	}

	/**
	 * This method initializes swineBreedingCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getPigBreedingCheckBox() {
		// Branch option in row 4 of the zone panel.
		if (swineBreedingCheckBox == null) {
			swineBreedingCheckBox = new com.calbetra.swing.IFCheckBox();
			swineBreedingCheckBox.setName("CBSchwZ");
			swineBreedingCheckBox.setUpdateMode(3);
			swineBreedingCheckBox.setText("Schweinezucht");
			swineBreedingCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			swineBreedingCheckBox.setModelId("F105.._Schweinezucht");
		}
		return swineBreedingCheckBox;
	}

	/**
	 * This method initializes valleyCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getValleyCheckBox() {
		// First zone option, in row 10 directly below the "Zonen" heading.
		if (valleyCheckBox == null) {
			valleyCheckBox = new com.calbetra.swing.IFCheckBox();
			valleyCheckBox.setName("CBTal");
			valleyCheckBox.setUpdateMode(3);
			valleyCheckBox.setText("Talzone");
			valleyCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			valleyCheckBox.setModelId("F105.._Talzone");
		}
		return valleyCheckBox;
	}

	/**
	 * This method initializes livestockTradeCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getCattleTradeCheckBox() {
		// First branch option, in row 1 directly below the "Spezialzweige" heading.
		if (livestockTradeCheckBox == null) {
			livestockTradeCheckBox = new com.calbetra.swing.IFCheckBox();
			livestockTradeCheckBox.setName("CBVieh");
			livestockTradeCheckBox.setUpdateMode(3);
			livestockTradeCheckBox.setText("Viehhandel");
			livestockTradeCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			livestockTradeCheckBox.setModelId("F105.._Viehhandel");
		}
		return livestockTradeCheckBox;
	}

	/**
	 * This method initializes foothillCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getFoothillCheckBox() {
		// Zone option in row 11, between the valley zone and the first mountain zone.
		if (foothillCheckBox == null) {
			foothillCheckBox = new com.calbetra.swing.IFCheckBox();
			foothillCheckBox.setName("CBVorAlp");
			foothillCheckBox.setUpdateMode(3);
			foothillCheckBox.setText("voralpine Hügelzone");
			foothillCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			foothillCheckBox.setMnemonic(0);
			foothillCheckBox.setModelId("F105.._Huegelzone");
		}
		return foothillCheckBox;
	}

	/**
	 * This method initializes operatingCommunityCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getOperatingGroupCheckBox() {
		// Sits in column 0, row 2 of the content panel, with operatingCommunityField in column 1
		// of the same row. Unlike the zone checkboxes it keeps its default margin. Its selection
		// drives the first branch of inputValueChanged.
		if (operatingCommunityCheckBox == null) {
			operatingCommunityCheckBox = new com.calbetra.swing.IFCheckBox();
			operatingCommunityCheckBox.setName("CheckBetriebGemein");
			operatingCommunityCheckBox.setUpdateMode(3);
			operatingCommunityCheckBox.setText("Betriebsgemeinschaft mit");
			operatingCommunityCheckBox.setModelId("F105.._Betriebsgemeinschaft");
		}
		return operatingCommunityCheckBox;
	}

	/**
	 * This method initializes ownershipField01_02
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private com.calbetra.swing.IFFloatField getOwnership1Field() {
		// Float field for the hectares owned in the first municipality row, at column 3, row 6 of
		// the area page. The fields for rows 2 to 4 follow in rows 7, 8 and 10 of the same column.
		if (ownershipField01_02 == null) {
			ownershipField01_02 = new com.calbetra.swing.IFFloatField();
			ownershipField01_02.setName("Eig1_02");
			ownershipField01_02.setUpdateMode(3);
			ownershipField01_02.setModelId("F105.._Eigentum1");
			ownershipField01_02.setColumns(5);
		}
		return ownershipField01_02;
	}

	/**
	 * This method initializes ownershipField02_02
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private com.calbetra.swing.IFFloatField getOwnership2Field() {
		// Ownership hectares for the second municipality row, at column 3, row 7.
		if (ownershipField02_02 == null) {
			ownershipField02_02 = new com.calbetra.swing.IFFloatField();
			ownershipField02_02.setName("Eig2_02");
			ownershipField02_02.setUpdateMode(3);
			ownershipField02_02.setModelId("F105.._Eigentum2");
			ownershipField02_02.setColumns(5);
		}
		return ownershipField02_02;
	}

	/**
	 * This method initializes ownershipField03_02
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private com.calbetra.swing.IFFloatField getOwnership3Field() {
		// Ownership hectares for the third municipality row, at column 3, row 8.
		if (ownershipField03_02 == null) {
			ownershipField03_02 = new com.calbetra.swing.IFFloatField();
			ownershipField03_02.setName("Eig3_02");
			ownershipField03_02.setUpdateMode(3);
			ownershipField03_02.setModelId("F105.._Eigentum3");
			ownershipField03_02.setColumns(5);
		}
		return ownershipField03_02;
	}

	/**
	 * This method initializes ownershipField04_02
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private com.calbetra.swing.IFFloatField getOwnership4Field() {
		// Ownership hectares for row 10. This is the municipality listed under the "in anderen
		// Kantonen" heading.
		if (ownershipField04_02 == null) {
			ownershipField04_02 = new com.calbetra.swing.IFFloatField();
			ownershipField04_02.setName("Eig4_02");
			ownershipField04_02.setUpdateMode(3);
			ownershipField04_02.setModelId("F105.._Eigentum4");
			ownershipField04_02.setColumns(5);
		}
		return ownershipField04_02;
	}

	/**
	 * This method initializes ln
	 *
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private com.calbetra.swing.IFInfoButton getLnInfoButton() {
		// Placed at column 2, row 1 of the area page, next to the heading label that spans rows 0
		// and 1.
		if (ln == null) {
			ln = new com.calbetra.swing.IFInfoButton();
			ln.setName("FormsInfoButton1");
			ln.setInfoText("Landwirtschaftliche Nutzfläche (LN) (evt. Pachtlandverzeichnis beilegen)");
		}
		return ln;
	}

	/**
	 * This method initializes fillPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getFillPanel() {
		// A null layout with no children. getAreaPage places it in column 0 of row 12 with weighty
		// 1, where it only takes the leftover height under the data rows.
		if (fillPanel == null) {
			fillPanel = new javax.swing.JPanel();
			fillPanel.setName("FüllPanel");
			fillPanel.setLayout(null);
		}
		return fillPanel;
	}

	/**
	 * This method initializes municipalityField01
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getMunicipality1Field() {
		// First of four municipality text fields with 15 columns each. They sit in rows 6, 7, 8
		// and 10 of the area page, so the ownership, lease and rent fields of a row line up with
		// their municipality.
		if (municipalityField01 == null) {
			municipalityField01 = new com.calbetra.swing.IFTextField();
			municipalityField01.setName("Gem1");
			municipalityField01.setUpdateMode(3);
			municipalityField01.setModelId("F105.._Gemeinde1");
			municipalityField01.setColumns(15);
		}
		return municipalityField01;
	}

	/**
	 * This method initializes municipalityField02
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getMunicipality2Field() {
		if (municipalityField02 == null) {
			municipalityField02 = new com.calbetra.swing.IFTextField();
			municipalityField02.setName("Gem2");
			municipalityField02.setUpdateMode(3);
			municipalityField02.setModelId("F105.._Gemeinde2");
			municipalityField02.setColumns(15);
		}
		return municipalityField02;
	}

	/**
	 * This method initializes municipalityField03
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getMunicipality3Field() {
		if (municipalityField03 == null) {
			municipalityField03 = new com.calbetra.swing.IFTextField();
			municipalityField03.setName("Gem3");
			municipalityField03.setUpdateMode(3);
			municipalityField03.setModelId("F105.._Gemeinde3");
			municipalityField03.setColumns(15);
		}
		return municipalityField03;
	}

	/**
	 * This method initializes municipalityField04
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getMunicipality4Field() {
		// Fourth municipality, in row 10 below the "in anderen Kantonen" heading. It pairs with
		// the fourth ownership, lease and lease rent fields.
		if (municipalityField04 == null) {
			municipalityField04 = new com.calbetra.swing.IFTextField();
			municipalityField04.setName("Gem4");
			municipalityField04.setUpdateMode(3);
			municipalityField04.setModelId("F105.._Gemeinde4");
			municipalityField04.setColumns(15);
		}
		return municipalityField04;
	}

	/**
	 * This method initializes fragebogenCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getDeclaredSeparatelyCheckBox() {
		// Enabled only while activityField holds a non-null value, once postInitialize has
		// registered the listener. It sits in row 13 of the detail page.
		if (fragebogenCheckBox == null) {
			fragebogenCheckBox = new com.calbetra.swing.IFCheckBox();
			fragebogenCheckBox.setName("IFCheckBox");
			fragebogenCheckBox.setUpdateMode(3);
			fragebogenCheckBox
					.setText("Im Fragebogen für Selbstständigerwerbende separat deklariert");
			fragebogenCheckBox.setModelId("F105.._Fragen");
		}
		return fragebogenCheckBox;
	}

	/**
	 * This method initializes buhaCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private com.calbetra.swing.IFCheckBox getBookkeepingCheckBox() {
		// Enabled together with fragebogenCheckBox by the activityField branch of
		// inputValueChanged. It sits in row 12 of the detail page.
		if (buhaCheckBox == null) {
			buhaCheckBox = new com.calbetra.swing.IFCheckBox();
			buhaCheckBox.setName("IFCheckBox1");
			buhaCheckBox.setUpdateMode(3);
			buhaCheckBox.setText("In Buchhaltung/Aufzeichnung enthalten");
			buhaCheckBox.setModelId("F105.._Buha");
		}
		return buhaCheckBox;
	}

	/**
	 * This method initializes priceField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getPriceField() {
		// Integer field for the purchase or sale price, next to its label in row 9. It is enabled
		// only while landRadioPanel has a non-null value.
		if (priceField == null) {
			priceField = new com.calbetra.swing.IFIntegerField();
			priceField.setName("IFIntegerField1");
			priceField.setUpdateMode(3);
			priceField.setModelId("F105.._Preis");
			priceField.setColumns(8);
		}
		return priceField;
	}

	/**
	 * This method initializes landRadioPanel
	 *
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private com.calbetra.swing.IFRadioPanel getLandRadioPanel() {
		// Radio group holding the purchase and sale buttons, placed in row 2 of the detail page.
		// The group, not the buttons, carries the model id, and its value decides whether the
		// address name and price fields are enabled.
		if (landRadioPanel == null) {
			landRadioPanel = new com.calbetra.swing.IFRadioPanel();
			landRadioPanel.setName("IFRadioPanel");
			landRadioPanel.setSelectionMode(0);
			landRadioPanel
					.setLayout(new java.awt.GridBagLayout());
			landRadioPanel.setUpdateMode(3);
			landRadioPanel.setModelId("F105.._LiegKauf");
			// landRadioPanel is already assigned at this point, so the getLandRadioPanel() calls
			// below return it without recursing. Calling them before the assignment would recurse
			// without end.
			java.awt.GridBagConstraints constraints2 = new java.awt.GridBagConstraints();
			constraints2.gridx = 2;
			constraints2.gridy = 1;
			constraints2.anchor = java.awt.GridBagConstraints.WEST;
			constraints2.insets = new java.awt.Insets(
					0, 0, 0, 4);
			// The sale button is added first but placed in column 2, and the purchase button goes
			// in column 1. The grid therefore shows Kauf to the left of Verkauf whatever the add
			// order.
			getLandRadioPanel().add(getSaleRadio(), constraints2);
			java.awt.GridBagConstraints constraints1 = new java.awt.GridBagConstraints();
			constraints1.gridx = 1;
			constraints1.gridy = 1;
			constraints1.anchor = java.awt.GridBagConstraints.WEST;
			constraints1.insets = new java.awt.Insets(
					0, 0, 0, 4);
			getLandRadioPanel().add(getPurchaseRadio(), constraints1);
		}
		return landRadioPanel;
	}

	/**
	 * This method initializes activityField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getActivityField() {
		// Activity text of the side business, in row 11 of the detail page. It is one of the four
		// components postInitialize listens to. A non-null value enables the two bookkeeping
		// checkboxes.
		if (activityField == null) {
			activityField = new com.calbetra.swing.IFTextField();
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
	private com.calbetra.swing.IFTextField getAddressNameField() {
		// Name of the previous owner or the acquirer, in row 4 of the detail page. It is enabled
		// together with priceField only while landRadioPanel has a value.
		if (adrNameField == null) {
			adrNameField = new com.calbetra.swing.IFTextField();
			adrNameField.setName("IFTextField2");
			adrNameField.setUpdateMode(3);
			adrNameField.setModelId("F105.._AdrName");
			adrNameField.setColumns(20);
		}
		return adrNameField;
	}

	/**
	 * This method initializes remarksTextField
	 *
	 * @return com.calbetra.swing.IFTextArea
	 */
	private com.calbetra.swing.IFTextArea getRemarksArea() {
		// Multi-line remarks area that wraps at word boundaries. It is placed in row 16 of the
		// detail page.
		if (remarksTextField == null) {
			remarksTextField = new com.calbetra.swing.IFTextArea();
			remarksTextField.setName("IFTextField3");
			remarksTextField.setLineWrap(true);
			remarksTextField.setWrapStyleWord(true);
			remarksTextField.setRows(2);
			remarksTextField.setUpdateMode(3);
			// Two columns give only a small preferred width. The detail page places the area with
			// fill BOTH and weights of 1, so it still stretches over the free width and height.
			remarksTextField.setColumns(2);
			remarksTextField.setModelId("F105.._Bemerkung");
		}
		return remarksTextField;
	}

	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getContentPanel() {
		// Lays out a two-column grid. Row 0 holds the "Geschäft:" label and the description field,
		// row 2 holds the operating community checkbox and its field, and row 3 holds the tab pane
		// across both columns. No component is placed in row 1.
		if (contentPanel == null) {
			java.awt.GridBagConstraints gbc67 = new java.awt.GridBagConstraints();
			// HORIZONTAL fill with weightx 1 lets the description field take all width to the
			// right of its label.
			gbc67.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc67.gridy = 0;
			gbc67.weightx = 1.0;
			gbc67.gridx = 1;
			java.awt.GridBagConstraints gbc66 = new java.awt.GridBagConstraints();
			gbc66.gridx = 0;
			// EAST anchor and a right inset of 8 keep the label close to the field it names.
			gbc66.anchor = java.awt.GridBagConstraints.EAST;
			gbc66.insets = new java.awt.Insets(
					4, 4, 4, 8);
			gbc66.gridy = 0;
			geschaeftLabel = new javax.swing.JLabel();
			geschaeftLabel.setName("JLabel82");
			geschaeftLabel.setText("Geschäft:");
			contentPanel = new javax.swing.JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel
					.setLayout(new java.awt.GridBagLayout());
			// Only the tab pane gets weighty 1 and fill BOTH, so it absorbs all extra height and
			// width. The rows above keep their preferred heights.
			java.awt.GridBagConstraints gbc5 = new java.awt.GridBagConstraints();
			gbc5.gridx = 0;
			gbc5.gridy = 3;
			gbc5.gridwidth = 2;
			gbc5.fill = java.awt.GridBagConstraints.BOTH;
			gbc5.weightx = 1.0;
			gbc5.weighty = 1.0;
			gbc5.insets = new java.awt.Insets(4, 0, 0,
					0);
			java.awt.GridBagConstraints gbc2 = new java.awt.GridBagConstraints();
			gbc2.gridx = 0;
			gbc2.gridy = 2;
			gbc2.anchor = java.awt.GridBagConstraints.WEST;
			gbc2.insets = new java.awt.Insets(0, 0, 4,
					8);
			java.awt.GridBagConstraints gbc3 = new java.awt.GridBagConstraints();
			gbc3.gridx = 1;
			gbc3.gridy = 2;
			gbc3.anchor = java.awt.GridBagConstraints.WEST;
			gbc3.weightx = 1.0;
			gbc3.insets = new java.awt.Insets(0, 0, 4, 0);
			contentPanel.add(getTabbedPane(), gbc5);
			contentPanel.add(getOperatingGroupCheckBox(), gbc2);
			contentPanel.add(getOperatingCommunityField(), gbc3);
			contentPanel.add(geschaeftLabel, gbc66);
			contentPanel.add(getDescriptionField(), gbc67);
		}
		return contentPanel;
	}

	/**
	 * This method initializes lnLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLnLabel() {
		// Heading that spans two columns and two rows at the top left of the area page. The info
		// button sits right of it in column 2.
		if (lnLabel == null) {
			lnLabel = new javax.swing.JLabel();
			lnLabel.setName("JLabel1");
			lnLabel.setText("Landwirtschaftliche Nutzfläche (LN)");
		}
		return lnLabel;
	}

	/**
	 * This method initializes totalLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getTotalLabel() {
		// Sits in column 0, row 11 of the area page, left of the three read-only totals.
		if (totalLabel == null) {
			totalLabel = new javax.swing.JLabel();
			totalLabel.setName("JLabel10");
			totalLabel.setText("Total ");
		}
		return totalLabel;
	}

	/**
	 * This method initializes municipalityLabel2
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getMunicipalityLabel2() {
		// Labels 2, 3 and 4 mark the municipality rows 6 to 8. Label 6 marks row 10 under the
		// heading for other cantons.
		if (municipalityLabel2 == null) {
			municipalityLabel2 = new javax.swing.JLabel();
			municipalityLabel2.setName("JLabel2");
			municipalityLabel2.setText("Gemeinde");
		}
		return municipalityLabel2;
	}

	/**
	 * This method initializes specialLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getSpecialLabel() {
		// Heading in row 0 of the zone panel, with a left inset of 4 where the options below have
		// 20.
		if (specialLabel == null) {
			specialLabel = new javax.swing.JLabel();
			specialLabel.setName("JLabel22");
			specialLabel.setText("Spezialzweige");
		}
		return specialLabel;
	}

	/**
	 * This method initializes zonesLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getZonesLabel() {
		// Heading in row 9 of the zone panel. A top inset of 8 separates it from the branch
		// options above.
		if (zonesLabel == null) {
			zonesLabel = new javax.swing.JLabel();
			zonesLabel.setName("JLabel24");
			zonesLabel.setText("Zonen");
		}
		return zonesLabel;
	}

	/**
	 * This method initializes landJustLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getPropertyLabel() {
		// Heading in row 0 of the detail page, spanning three columns.
		if (landJustLabel == null) {
			landJustLabel = new javax.swing.JLabel();
			landJustLabel.setName("JLabel26");
			landJustLabel.setText("Liegenschaft (Landgut)");
		}
		return landJustLabel;
	}

	/**
	 * This method initializes vorbesitzerLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getAddressLabel() {
		// Label in row 3 of the detail page, above the name, street and place rows of the
		// counterparty address.
		if (vorbesitzerLabel == null) {
			vorbesitzerLabel = new javax.swing.JLabel();
			vorbesitzerLabel.setName("JLabel27");
			vorbesitzerLabel.setText("Adresse des Vorbesitzers oder des Erwerbers");
		}
		return vorbesitzerLabel;
	}

	/**
	 * This method initializes priceLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getPriceLabel() {
		// Label in row 9 of the detail page, beside priceField.
		if (priceLabel == null) {
			priceLabel = new javax.swing.JLabel();
			priceLabel.setName("JLabel28");
			priceLabel.setText("(Ver-)Kaufpreis");
		}
		return priceLabel;
	}

	/**
	 * This method initializes activityOfficeLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getSideBusinessLabel() {
		// Heading in row 10 of the detail page for the side business block, which covers rows 10
		// to 13.
		if (activityOfficeLabel == null) {
			activityOfficeLabel = new javax.swing.JLabel();
			activityOfficeLabel.setName("JLabel29");
			activityOfficeLabel.setText("Nebenbetrieb");
		}
		return activityOfficeLabel;
	}

	/**
	 * This method initializes municipalityLabel3
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getMunicipalityLabel3() {
		if (municipalityLabel3 == null) {
			municipalityLabel3 = new javax.swing.JLabel();
			municipalityLabel3.setName("JLabel3");
			municipalityLabel3.setText("Gemeinde");
		}
		return municipalityLabel3;
	}

	/**
	 * This method initializes taetigkeitLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getActivityLabel() {
		// Label in row 11 of the detail page, beside activityField.
		if (taetigkeitLabel == null) {
			taetigkeitLabel = new javax.swing.JLabel();
			taetigkeitLabel.setName("JLabel30");
			taetigkeitLabel.setText("Tätigkeit");
		}
		return taetigkeitLabel;
	}

	/**
	 * This method initializes remarksLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getRemarksLabel() {
		// Label in row 15 of the detail page, directly above the remarks area.
		if (remarksLabel == null) {
			remarksLabel = new javax.swing.JLabel();
			remarksLabel.setName("JLabel31");
			remarksLabel.setText("Bemerkungen");
		}
		return remarksLabel;
	}

	/**
	 * This method initializes municipalityLabel4
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getMunicipalityLabel4() {
		if (municipalityLabel4 == null) {
			municipalityLabel4 = new javax.swing.JLabel();
			municipalityLabel4.setName("JLabel4");
			municipalityLabel4.setText("Gemeinde");
		}
		return municipalityLabel4;
	}

	/**
	 * This method initializes otherCantonsLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getOtherCantonsLabel() {
		// Heading in row 9 of the area page. It separates the first three municipality rows from
		// the fourth one in row 10.
		if (otherCantonsLabel == null) {
			otherCantonsLabel = new javax.swing.JLabel();
			otherCantonsLabel.setName("JLabel5");
			otherCantonsLabel.setText("in anderen Kantonen");
		}
		return otherCantonsLabel;
	}

	/**
	 * This method initializes municipalityLabel6
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getMunicipalityLabel6() {
		// Label for the municipality row 10 under the other-cantons heading.
		if (municipalityLabel6 == null) {
			municipalityLabel6 = new javax.swing.JLabel();
			municipalityLabel6.setName("JLabel6");
			municipalityLabel6.setText("Gemeinde");
		}
		return municipalityLabel6;
	}

	/**
	 * This method initializes ownershipLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getOwnershipLabel() {
		// Upper text of the ownership column header. getOwnershipPanel stacks it above the "ha"
		// unit label.
		if (ownershipLabel == null) {
			ownershipLabel = new javax.swing.JLabel();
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
	private javax.swing.JLabel getLeaseLabel() {
		if (leaseLabel == null) {
			leaseLabel = new javax.swing.JLabel();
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
	private javax.swing.JLabel getLeaseRentLabel() {
		if (leaseRentLabel == null) {
			leaseRentLabel = new javax.swing.JLabel();
			leaseRentLabel.setName("JLabel75");
			leaseRentLabel.setText("Pachtzins");
		}
		return leaseRentLabel;
	}

	/**
	 * This method initializes hectareLabel1
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getHectareLabel1() {
		// Unit label under the ownership header. hectareLabel2 does the same under the lease
		// header.
		if (hectareLabel1 == null) {
			hectareLabel1 = new javax.swing.JLabel();
			hectareLabel1.setName("JLabel83");
			hectareLabel1.setText("ha");
		}
		return hectareLabel1;
	}

	/**
	 * This method initializes hectareLabel2
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getHectareLabel2() {
		if (hectareLabel2 == null) {
			hectareLabel2 = new javax.swing.JLabel();
			hectareLabel2.setName("JLabel84");
			hectareLabel2.setText("ha");
		}
		return hectareLabel2;
	}

	/**
	 * This method initializes chfLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getChfLabel() {
		// Unit label under the lease rent header, matching the integer lease rent fields in column
		// 5.
		if (chfLabel == null) {
			chfLabel = new javax.swing.JLabel();
			chfLabel.setName("JLabel85");
			chfLabel.setText("CHF");
		}
		return chfLabel;
	}

	/**
	 * This method initializes gridPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getGridPanel() {
		if (gridPanel == null) {
			gridPanel = new javax.swing.JPanel();
			gridPanel.setName("JPanel");
			gridPanel.setToolTipText("");
			gridPanel.setLayout(new java.awt.GridBagLayout());
		}
		return gridPanel;
	}

	/**
	 * This method initializes zonePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCheckPanel() {
		// Builds the bordered panel on the right of the second tab. The "Spezialzweige" heading is
		// in row 0, eight branch checkboxes in rows 1 to 8, the "Zonen" heading in row 9 and six
		// zone checkboxes in rows 10 to 15. Headings use a left inset of 4 and checkboxes 20,
		// which indents each option under its heading.
		if (zonePanel == null) {
			com.calbetra.swing.IFTitledBorder titledBorder = new com.calbetra.swing.IFTitledBorder();
			java.awt.GridBagConstraints gbc42 = new java.awt.GridBagConstraints();
			gbc42.gridx = 0;
			gbc42.gridy = 8;
			gbc42.gridwidth = 1;
			gbc42.anchor = java.awt.GridBagConstraints.WEST;
			// Width 1, unlike the width 2 of the other rows. Column 1 of row 8 stays free for
			// otherTextField.
			gbc42.insets = new java.awt.Insets(0, 20, 0, 0);
			java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 2;
			gbc.anchor = java.awt.GridBagConstraints.WEST;
			gbc.insets = new java.awt.Insets(4, 4, 0, 4);
			java.awt.GridBagConstraints gbc1 = new java.awt.GridBagConstraints();
			gbc1.gridx = 0;
			gbc1.gridy = 1;
			gbc1.gridwidth = 2;
			gbc1.anchor = java.awt.GridBagConstraints.WEST;
			gbc1.insets = new java.awt.Insets(0, 20, 0, 4);
			java.awt.GridBagConstraints gbc12 = new java.awt.GridBagConstraints();
			gbc12.gridx = 0;
			gbc12.gridy = 7;
			gbc12.gridwidth = 1;
			gbc12.anchor = java.awt.GridBagConstraints.WEST;
			gbc12.insets = new java.awt.Insets(0, 20, 0, 4);
			java.awt.GridBagConstraints gbc2 = new java.awt.GridBagConstraints();
			gbc2.gridx = 0;
			gbc2.gridy = 2;
			gbc2.gridwidth = 2;
			gbc2.anchor = java.awt.GridBagConstraints.WEST;
			gbc2.insets = new java.awt.Insets(0, 20, 0, 4);
			java.awt.GridBagConstraints gbc3 = new java.awt.GridBagConstraints();
			gbc3.gridx = 0;
			gbc3.gridy = 3;
			gbc3.gridwidth = 2;
			gbc3.anchor = java.awt.GridBagConstraints.WEST;
			gbc3.insets = new java.awt.Insets(0, 20, 0, 4);
			java.awt.GridBagConstraints gbc4 = new java.awt.GridBagConstraints();
			gbc4.gridx = 0;
			gbc4.gridy = 4;
			gbc4.gridwidth = 2;
			gbc4.anchor = java.awt.GridBagConstraints.WEST;
			gbc4.insets = new java.awt.Insets(0, 20, 0, 4);
			java.awt.GridBagConstraints gbc5 = new java.awt.GridBagConstraints();
			gbc5.gridx = 0;
			gbc5.gridy = 5;
			gbc5.gridwidth = 2;
			gbc5.anchor = java.awt.GridBagConstraints.WEST;
			gbc5.insets = new java.awt.Insets(0, 20, 0, 4);
			java.awt.GridBagConstraints gbc6 = new java.awt.GridBagConstraints();
			gbc6.gridx = 0;
			gbc6.gridy = 6;
			gbc6.gridwidth = 2;
			gbc6.anchor = java.awt.GridBagConstraints.WEST;
			gbc6.insets = new java.awt.Insets(0, 20, 0, 4);
			java.awt.GridBagConstraints gbc7 = new java.awt.GridBagConstraints();
			gbc7.gridx = 0;
			gbc7.gridy = 9;
			gbc7.gridwidth = 2;
			gbc7.anchor = java.awt.GridBagConstraints.WEST;
			// The top inset of 8 opens a gap between the branch list and the zone heading.
			gbc7.insets = new java.awt.Insets(8, 4, 0, 4);
			java.awt.GridBagConstraints gbc8 = new java.awt.GridBagConstraints();
			gbc8.gridx = 0;
			gbc8.gridy = 10;
			gbc8.gridwidth = 2;
			gbc8.anchor = java.awt.GridBagConstraints.WEST;
			gbc8.insets = new java.awt.Insets(0, 20, 0, 4);
			java.awt.GridBagConstraints gbc9 = new java.awt.GridBagConstraints();
			gbc9.gridx = 0;
			gbc9.gridy = 11;
			gbc9.gridwidth = 2;
			gbc9.anchor = java.awt.GridBagConstraints.WEST;
			gbc9.insets = new java.awt.Insets(0, 20, 0, 4);
			java.awt.GridBagConstraints gbc10 = new java.awt.GridBagConstraints();
			gbc10.gridx = 0;
			gbc10.gridy = 12;
			gbc10.gridwidth = 2;
			gbc10.anchor = java.awt.GridBagConstraints.WEST;
			gbc10.insets = new java.awt.Insets(0, 20, 0, 4);
			java.awt.GridBagConstraints gbc11 = new java.awt.GridBagConstraints();
			gbc11.gridx = 0;
			gbc11.gridy = 13;
			gbc11.gridwidth = 2;
			gbc11.anchor = java.awt.GridBagConstraints.WEST;
			gbc11.insets = new java.awt.Insets(0, 20, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 14;
			gridBagConstraints13.gridwidth = 2;
			gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints13.insets = new java.awt.Insets(0, 20, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 15;
			gridBagConstraints16.gridwidth = 2;
			gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
			// Only this last row has a bottom inset, which keeps the final checkbox off the lower
			// edge of the titled border.
			gridBagConstraints16.insets = new java.awt.Insets(0, 20, 4, 4);
			zonePanel = new javax.swing.JPanel();
			zonePanel.setName("JPanel10");
			titledBorder.setTitle("Zutreffendes Ankreuzen");
			zonePanel.setBorder(titledBorder);
			zonePanel.setLayout(new java.awt.GridBagLayout());
			zonePanel.add(getSpecialLabel(), gbc);
			zonePanel.add(getCattleTradeCheckBox(), gbc1);
			zonePanel.add(getCalfCheckBox(), gbc2);
			zonePanel.add(getPigFattenCheckBox(), gbc3);
			zonePanel.add(getPigBreedingCheckBox(), gbc4);
			zonePanel.add(getPouletCheckBox(), gbc5);
			zonePanel.add(getPensionCheckBox(), gbc6);
			zonePanel.add(getHorseCheckBox(), gbc12);
			zonePanel.add(getOtherCheckBox(), gbc42);
			zonePanel.add(getZonesLabel(), gbc7);
			zonePanel.add(getValleyCheckBox(), gbc8);
			zonePanel.add(getFoothillCheckBox(), gbc9);
			zonePanel.add(getMountain1CheckBox(), gbc10);
			zonePanel.add(getMountain2CheckBox(), gbc11);
			zonePanel.add(getMountain3CheckBox(), gridBagConstraints13);
			zonePanel.add(getMountain4CheckBox(), gridBagConstraints16);
			// The field takes column 1 of rows 8 and 9, with weightx 1 and no fill. The bottom
			// inset of 20 moves it up within that two-row span, toward the row of the "Andere:"
			// checkbox and away from the zone heading in row 9.
			zonePanel.add(getOtherTextField(),
					new GridBagConstraints(1, 8, 1, 2, 1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(0, 0, 20, 8), 0, 0));
		}
		return zonePanel;
	}

	/**
	 * This method initializes p
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getDetailPanel() {
		// Builds the second tab. Columns 1 to 3 hold labels and inputs, and column 4 holds the
		// zone panel. Rows 0 to 9 cover the property purchase or sale with the counterparty
		// address and price, rows 10 to 13 the side business, row 14 the milk quota and rows 15
		// and 16 the remarks.
		if (p == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.NONE;
			constraints.gridy = 14;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0, 4, 4,
					4);
			constraints.gridx = 2;
			GridBagConstraints constraints20 = new GridBagConstraints();
			constraints20.gridx = 1;
			constraints20.anchor = GridBagConstraints.WEST;
			constraints20.insets = new Insets(4, 8, 8,
					4);
			constraints20.gridy = 14;
			// Created inside this null branch, so it is built once with the page. The same holds
			// for the address labels below.
			milkQuotaHalpLabel = new javax.swing.JLabel();
			milkQuotaHalpLabel.setName("JLabel30");
			milkQuotaHalpLabel.setText("Milchkontingent in Kg:");
			GridBagConstraints constraints21 = new GridBagConstraints();
			constraints21.gridx = 4;
			// A gridheight of 18 with vertical fill lets the zone panel span rows 0 to 17, so it
			// runs down the whole right side next to every input row.
			constraints21.gridheight = 18;
			constraints21.fill = GridBagConstraints.VERTICAL;
			constraints21.gridy = 0;
			GridBagConstraints constraints19 = new GridBagConstraints();
			constraints19.gridx = 1;
			constraints19.anchor = GridBagConstraints.WEST;
			constraints19.insets = new Insets(0, 20, 8,
					4);
			constraints19.gridy = 8;
			pizOrtLabel = new javax.swing.JLabel();
			pizOrtLabel.setName("JLabel27");
			pizOrtLabel.setText("Plz / Ort");
			GridBagConstraints constraints18 = new GridBagConstraints();
			constraints18.gridx = 1;
			constraints18.anchor = GridBagConstraints.WEST;
			constraints18.insets = new Insets(0, 20, 2,
					4);
			constraints18.gridy = 6;
			strasseZushLabel = new javax.swing.JLabel();
			strasseZushLabel.setName("JLabel27");
			strasseZushLabel.setText("Strasse Zusatz");
			GridBagConstraints constraints17 = new GridBagConstraints();
			constraints17.gridx = 1;
			constraints17.anchor = GridBagConstraints.WEST;
			constraints17.insets = new Insets(0, 20, 2,
					4);
			constraints17.gridy = 5;
			strasseLabel = new javax.swing.JLabel();
			strasseLabel.setName("JLabel27");
			strasseLabel.setText("Strasse");
			GridBagConstraints constraints16 = new GridBagConstraints();
			constraints16.gridx = 1;
			constraints16.anchor = GridBagConstraints.WEST;
			constraints16.insets = new Insets(0, 20, 2,
					4);
			constraints16.gridy = 4;
			nameVornameLabel = new javax.swing.JLabel();
			nameVornameLabel.setName("name");
			nameVornameLabel.setText("Name / Vorname");
			GridBagConstraints constraints15 = new GridBagConstraints();
			constraints15.fill = GridBagConstraints.NONE;
			constraints15.gridy = 5;
			constraints15.anchor = GridBagConstraints.WEST;
			constraints15.gridwidth = 3;
			constraints15.insets = new Insets(0, 4, 2,
					8);
			constraints15.gridx = 2;
			GridBagConstraints constraints14 = new GridBagConstraints();
			constraints14.fill = GridBagConstraints.NONE;
			constraints14.gridy = 6;
			constraints14.anchor = GridBagConstraints.WEST;
			constraints14.gridwidth = 3;
			constraints14.insets = new Insets(0, 4, 2,
					8);
			constraints14.gridx = 2;
			GridBagConstraints constraints13 = new GridBagConstraints();
			constraints13.fill = GridBagConstraints.NONE;
			constraints13.gridy = 8;
			constraints13.anchor = GridBagConstraints.WEST;
			constraints13.gridwidth = 3;
			constraints13.insets = new Insets(0, 4, 8,
					8);
			constraints13.gridx = 2;
			// The constraints objects above and below are only read when each component is added.
			// Assigning the panel at this point does not change their values.
			p = new javax.swing.JPanel();
			p.setName("JPanel2");
			p.setLayout(new java.awt.GridBagLayout());
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.gridx = 1;
			constraints10.gridy = 0;
			constraints10.gridwidth = 3;
			constraints10.anchor = GridBagConstraints.WEST;
			constraints10.insets = new Insets(8, 8, 8,
					4);
			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.gridx = 1;
			constraints11.gridy = 3;
			constraints11.gridwidth = 3;
			constraints11.anchor = GridBagConstraints.WEST;
			constraints11.insets = new Insets(0, 20, 4,
					4);
			p.add(getPropertyLabel(), constraints10);
			p.add(getAddressLabel(), constraints11);
			GridBagConstraints constraints12 = new GridBagConstraints();
			constraints12.gridx = 2;
			constraints12.gridy = 4;
			constraints12.gridwidth = 3;
			constraints12.anchor = GridBagConstraints.WEST;
			constraints12.insets = new Insets(0, 4, 2,
					8);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 1;
			constraints2.gridy = 9;
			constraints2.gridwidth = 2;
			constraints2.anchor = GridBagConstraints.WEST;
			// The bottom inset of 30 leaves a gap between the price row and the side business
			// heading below.
			constraints2.insets = new Insets(0, 20, 30,
					4);
			GridBagConstraints constraints22 = new GridBagConstraints();
			constraints22.gridx = 2;
			constraints22.gridy = 9;
			constraints22.anchor = GridBagConstraints.WEST;
			constraints22.insets = new Insets(0, 4, 30,
					4);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 1;
			constraints3.gridy = 10;
			constraints3.gridwidth = 3;
			// The SOUTHWEST anchor keeps the side business heading at the bottom of its cell, near
			// the rows it introduces.
			constraints3.anchor = GridBagConstraints.SOUTHWEST;
			constraints3.insets = new Insets(4, 8, 8,
					4);
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 1;
			constraints4.gridy = 11;
			constraints4.anchor = GridBagConstraints.WEST;
			constraints4.insets = new Insets(0, 20, 4,
					4);
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 2;
			constraints5.gridy = 11;
			constraints5.gridwidth = 2;
			constraints5.anchor = GridBagConstraints.WEST;
			constraints5.insets = new Insets(0, 4, 4,
					4);
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 1;
			constraints6.gridy = 12;
			constraints6.gridwidth = 3;
			constraints6.anchor = GridBagConstraints.WEST;
			constraints6.insets = new Insets(0, 20, 0,
					4);
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 1;
			constraints7.gridy = 13;
			constraints7.gridwidth = 3;
			constraints7.anchor = GridBagConstraints.WEST;
			constraints7.insets = new Insets(0, 20, 4,
					4);
			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 1;
			constraints9.gridy = 15;
			constraints9.gridwidth = 3;
			constraints9.anchor = GridBagConstraints.WEST;
			constraints9.insets = new Insets(0, 20, 4,
					4);
			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.gridx = 1;
			constraints8.gridy = 16;
			constraints8.gridwidth = 2;
			constraints8.anchor = GridBagConstraints.NORTHWEST;
			// Only the remarks area has weights of 1 on this page. Extra space goes to it, and all
			// other rows keep their preferred size.
			constraints8.fill = GridBagConstraints.BOTH;
			constraints8.weightx = 1.0;
			constraints8.weighty = 1.0;
			constraints8.insets = new Insets(0, 20, 8,
					8);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 2;
			// The radio group goes in column 1, row 2 with a left inset of 16, between the
			// property heading and the address label.
			gridBagConstraints15.insets = new java.awt.Insets(
					0, 16, 0, 4);
			p.add(getAddressNameField(), constraints12);
			p.add(getPriceLabel(), constraints2);
			p.add(getPriceField(), constraints22);
			p.add(getSideBusinessLabel(), constraints3);
			p.add(getActivityLabel(), constraints4);
			p.add(getActivityField(), constraints5);
			p.add(getBookkeepingCheckBox(), constraints6);
			p.add(getDeclaredSeparatelyCheckBox(), constraints7);
			p.add(getRemarksLabel(), constraints9);
			p.add(getRemarksArea(), constraints8);
			p.add(getLandRadioPanel(), gridBagConstraints15);
			p.add(getPlzOrtField(), constraints13);
			p.add(getStrasseZusatzField(), constraints14);
			p.add(getStreetField(), constraints15);
			p.add(nameVornameLabel, constraints16);
			p.add(strasseLabel, constraints17);
			p.add(strasseZushLabel, constraints18);
			p.add(pizOrtLabel, constraints19);
			// The zone panel goes in column 4, beside every other row, through the tall
			// constraints set up above.
			p.add(getCheckPanel(), constraints21);
			p.add(milkQuotaHalpLabel, constraints20);
			p.add(getMilkQuotaField(), constraints);
		}
		return p;
	}

	/**
	 * This method initializes gridPanel3
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getGridPanel3() {
		if (gridPanel3 == null) {
			gridPanel3 = new javax.swing.JPanel();
			gridPanel3.setName("JPanel3");
			gridPanel3.setToolTipText("");
			gridPanel3.setLayout(new java.awt.GridBagLayout());
		}
		return gridPanel3;
	}

	/**
	 * This method initializes gridPanel4
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getGridPanel4() {
		if (gridPanel4 == null) {
			gridPanel4 = new javax.swing.JPanel();
			gridPanel4.setName("JPanel4");
			gridPanel4.setToolTipText("");
			gridPanel4.setLayout(new java.awt.GridBagLayout());
		}
		return gridPanel4;
	}

	/**
	 * This method initializes ownershipPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getOwnershipPanel() {
		// Column header for the ownership fields. The label and the "ha" unit are stacked in rows
		// 0 and 1, and getAreaPage places the header above column 3.
		if (ownershipPanel == null) {
			java.awt.GridBagConstraints gbc17 = new java.awt.GridBagConstraints();
			gbc17.gridx = 0;
			gbc17.gridy = 0;
			gbc17.insets = new java.awt.Insets(4, 2, 0,
					2);
			java.awt.GridBagConstraints gbc27 = new java.awt.GridBagConstraints();
			gbc27.gridx = 0;
			gbc27.gridy = 1;
			gbc27.insets = new java.awt.Insets(2, 4, 4,
					4);
			ownershipPanel = new javax.swing.JPanel();
			ownershipPanel.setName("JPanel5");
			ownershipPanel.setToolTipText("");
			ownershipPanel
					.setLayout(new java.awt.GridBagLayout());
			ownershipPanel.add(getOwnershipLabel(), gbc17);
			ownershipPanel.add(getHectareLabel1(), gbc27);
		}
		return ownershipPanel;
	}

	/**
	 * This method initializes leasePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getLeasePanel() {
		// Header for the lease column, using rows 1 and 2. GridBagLayout gives the empty row 0 no
		// height, so the header looks the same as the ownership header.
		if (leasePanel == null) {
			java.awt.GridBagConstraints gbc110 = new java.awt.GridBagConstraints();
			gbc110.gridx = 1;
			gbc110.gridy = 1;
			gbc110.insets = new java.awt.Insets(4, 2, 0,
					2);
			java.awt.GridBagConstraints gbc22 = new java.awt.GridBagConstraints();
			gbc22.gridx = 1;
			gbc22.gridy = 2;
			gbc22.insets = new java.awt.Insets(2, 4, 4,
					4);
			leasePanel = new javax.swing.JPanel();
			leasePanel.setName("JPanel6");
			leasePanel.setToolTipText("");
			leasePanel.setLayout(new java.awt.GridBagLayout());
			leasePanel.add(getLeaseLabel(), gbc110);
			leasePanel.add(getHectareLabel2(), gbc22);
		}
		return leasePanel;
	}

	/**
	 * This method initializes rentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getRentPanel() {
		// Header for the lease rent column, with "CHF" below the label. Its rows start at 1, like
		// the lease header.
		if (rentPanel == null) {
			java.awt.GridBagConstraints gbc13 = new java.awt.GridBagConstraints();
			gbc13.gridx = 1;
			gbc13.gridy = 1;
			gbc13.insets = new java.awt.Insets(4, 2, 0,
					2);
			java.awt.GridBagConstraints gbc212 = new java.awt.GridBagConstraints();
			gbc212.gridx = 1;
			gbc212.gridy = 2;
			gbc212.insets = new java.awt.Insets(2, 4, 4,
					4);
			rentPanel = new javax.swing.JPanel();
			rentPanel.setName("JPanel7");
			rentPanel.setToolTipText("");
			rentPanel.setLayout(new java.awt.GridBagLayout());
			rentPanel.add(getLeaseRentLabel(), gbc13);
			rentPanel.add(getChfLabel(), gbc212);
		}
		return rentPanel;
	}

	/**
	 * This method initializes gridPanel8
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getGridPanel8() {
		if (gridPanel8 == null) {
			gridPanel8 = new javax.swing.JPanel();
			gridPanel8.setName("JPanel8");
			gridPanel8.setLayout(new java.awt.GridBagLayout());
		}
		return gridPanel8;
	}

	/**
	 * This method initializes gridPanel9
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getGridPanel9() {
		if (gridPanel9 == null) {
			gridPanel9 = new javax.swing.JPanel();
			gridPanel9.setName("JPanel9");
			gridPanel9.setLayout(new java.awt.GridBagLayout());
		}
		return gridPanel9;
	}

	/**
	 * This method initializes tabbedPane
	 *
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getTabbedPane() {
		// Two insertTab calls at 0 and 1, then addTab appends, giving indices 0, 1 and 2. These
		// are the indices setDipData can select.
		if (tabbedPane == null) {
			tabbedPane = new javax.swing.JTabbedPane();
			tabbedPane.setName("JTabbedPane1");
			tabbedPane.insertTab("Bewirtschaftete Flächen", null,
					getAreaPage(), null, 0);
			tabbedPane.insertTab("Liegenschaft / Nebenbetrieb / Zonen",
					null, getDetailPanel(), null, 1);
			// The third tab holds the depreciation page built by getElevatedPage.
			tabbedPane.addTab("Nachführung Abschreibungen", null,
					getElevatedPage(), null);
		}
		return tabbedPane;
	}

	/**
	 * This method initializes purchaseRadioButton
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private com.calbetra.swing.IFRadioButton getPurchaseRadio() {
		// Has no model id of its own. Its selection reaches the model only through landRadioPanel,
		// which holds the model id for both buttons.
		if (purchaseRadioButton == null) {
			purchaseRadioButton = new com.calbetra.swing.IFRadioButton();
			purchaseRadioButton.setName("KaufRadio");
			purchaseRadioButton.setText("Kauf");
		}
		return purchaseRadioButton;
	}

	/**
	 * This method initializes leaseField01_02
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private com.calbetra.swing.IFFloatField getLease1Field() {
		// Lease hectares for the first municipality row, at column 4, row 6. Fields 2 to 4 follow
		// in rows 7, 8 and 10.
		if (leaseField01_02 == null) {
			leaseField01_02 = new com.calbetra.swing.IFFloatField();
			leaseField01_02.setName("Pacht1_02");
			leaseField01_02.setUpdateMode(3);
			leaseField01_02.setModelId("F105.._Pacht1");
			leaseField01_02.setColumns(5);
		}
		return leaseField01_02;
	}

	/**
	 * This method initializes leaseField02_02
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private com.calbetra.swing.IFFloatField getLease2Field() {
		if (leaseField02_02 == null) {
			leaseField02_02 = new com.calbetra.swing.IFFloatField();
			leaseField02_02.setName("Pacht2_02");
			leaseField02_02.setUpdateMode(3);
			leaseField02_02.setModelId("F105.._Pacht2");
			leaseField02_02.setColumns(5);
		}
		return leaseField02_02;
	}

	/**
	 * This method initializes leaseField03_02
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private com.calbetra.swing.IFFloatField getLease3Field() {
		if (leaseField03_02 == null) {
			leaseField03_02 = new com.calbetra.swing.IFFloatField();
			leaseField03_02.setName("Pacht3_02");
			leaseField03_02.setUpdateMode(3);
			leaseField03_02.setModelId("F105.._Pacht3");
			leaseField03_02.setColumns(5);
		}
		return leaseField03_02;
	}

	/**
	 * This method initializes leaseField04_02
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private com.calbetra.swing.IFFloatField getLease4Field() {
		if (leaseField04_02 == null) {
			leaseField04_02 = new com.calbetra.swing.IFFloatField();
			leaseField04_02.setName("Pacht4_02");
			leaseField04_02.setUpdateMode(3);
			leaseField04_02.setModelId("F105.._Pacht4");
			leaseField04_02.setColumns(5);
		}
		return leaseField04_02;
	}

	/**
	 * This method initializes Page
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getAreaPage() {
		// Builds the first tab as a grid. The heading and its info button are at the top, column
		// headers sit in row 4 over columns 3 (ownership, ha), 4 (lease, ha) and 5 (lease rent,
		// CHF), and the municipality rows are 6 to 8. The other-cantons heading is in row 9, one
		// more municipality row is 10, the totals are in row 11, and the hint sits in row 12.
		if (Page == null) {
			java.awt.GridBagConstraints constraints44 = new java.awt.GridBagConstraints();
			Page = new javax.swing.JPanel();
			Page.setName("Page");
			Page.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraints1 = new java.awt.GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			constraints1.gridwidth = 2;
			constraints1.gridheight = 2;
			constraints1.insets = new java.awt.Insets(8, 8, 4,
					4);
			// The two-row heading is added first, but add order does not matter. Every position on
			// this page comes from the constraints objects.
			Page.add(getLnLabel(), constraints1);
			java.awt.GridBagConstraints gbc4 = new java.awt.GridBagConstraints();
			gbc4.gridx = 0;
			gbc4.gridy = 6;
			gbc4.anchor = java.awt.GridBagConstraints.WEST;
			gbc4.insets = new java.awt.Insets(0, 8, 0, 4);
			Page.add(getMunicipalityLabel2(), gbc4);
			java.awt.GridBagConstraints gbc5 = new java.awt.GridBagConstraints();
			gbc5.gridx = 0;
			gbc5.gridy = 7;
			gbc5.anchor = java.awt.GridBagConstraints.WEST;
			gbc5.insets = new java.awt.Insets(0, 8, 0, 4);
			Page.add(getMunicipalityLabel3(), gbc5);
			java.awt.GridBagConstraints gbc6 = new java.awt.GridBagConstraints();
			gbc6.gridx = 0;
			gbc6.gridy = 8;
			gbc6.anchor = java.awt.GridBagConstraints.WEST;
			gbc6.insets = new java.awt.Insets(0, 8, 0, 4);
			Page.add(getMunicipalityLabel4(), gbc6);
			java.awt.GridBagConstraints gbc7 = new java.awt.GridBagConstraints();
			gbc7.gridx = 0;
			gbc7.gridy = 9;
			gbc7.gridwidth = 2;
			gbc7.anchor = java.awt.GridBagConstraints.WEST;
			gbc7.insets = new java.awt.Insets(8, 8, 4,
					4);
			// Top inset 8 separates the other-cantons heading from the three rows above.
			Page.add(getOtherCantonsLabel(), gbc7);
			java.awt.GridBagConstraints gbc8 = new java.awt.GridBagConstraints();
			gbc8.gridx = 0;
			gbc8.gridy = 10;
			gbc8.anchor = java.awt.GridBagConstraints.WEST;
			gbc8.insets = new java.awt.Insets(0, 8, 0, 4);
			Page.add(getMunicipalityLabel6(), gbc8);
			java.awt.GridBagConstraints gbc9 = new java.awt.GridBagConstraints();
			gbc9.gridx = 1;
			gbc9.gridy = 6;
			gbc9.gridwidth = 7;
			gbc9.anchor = java.awt.GridBagConstraints.WEST;
			gbc9.weightx = 1.0;
			gbc9.insets = new java.awt.Insets(0, 4, 0, 4);
			java.awt.GridBagConstraints gbc10 = new java.awt.GridBagConstraints();
			gbc10.gridx = 1;
			gbc10.gridy = 7;
			gbc10.gridwidth = 7;
			gbc10.anchor = java.awt.GridBagConstraints.WEST;
			gbc10.weightx = 1.0;
			gbc10.insets = new java.awt.Insets(0, 4, 0, 4);
			// Municipality fields span columns 1 to 7 but are anchored WEST without fill, so each
			// keeps its 15-column preferred width.
			Page.add(getMunicipality1Field(), gbc9);
			Page.add(getMunicipality2Field(), gbc10);
			java.awt.GridBagConstraints gbc11 = new java.awt.GridBagConstraints();
			gbc11.gridx = 1;
			gbc11.gridy = 8;
			gbc11.gridwidth = 7;
			gbc11.anchor = java.awt.GridBagConstraints.WEST;
			gbc11.weightx = 1.0;
			gbc11.insets = new java.awt.Insets(0, 4, 0, 4);
			Page.add(getMunicipality3Field(), gbc11);
			java.awt.GridBagConstraints gbc12 = new java.awt.GridBagConstraints();
			gbc12.gridx = 1;
			gbc12.gridy = 10;
			gbc12.gridwidth = 7;
			gbc12.anchor = java.awt.GridBagConstraints.WEST;
			gbc12.weightx = 1.0;
			gbc12.insets = new java.awt.Insets(0, 4, 0, 4);
			Page.add(getMunicipality4Field(), gbc12);
			java.awt.GridBagConstraints gbc13 = new java.awt.GridBagConstraints();
			gbc13.gridx = 3;
			gbc13.gridy = 6;
			// HORIZONTAL fill with weightx 1 on the ownership, lease and rent fields spreads extra
			// width evenly over columns 3, 4 and 5.
			gbc13.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc13.weightx = 1.0;
			Page.add(getOwnership1Field(), gbc13);
			java.awt.GridBagConstraints gbc14 = new java.awt.GridBagConstraints();
			gbc14.gridx = 3;
			gbc14.gridy = 7;
			gbc14.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc14.weightx = 1.0;
			Page.add(getOwnership2Field(), gbc14);
			java.awt.GridBagConstraints gbc15 = new java.awt.GridBagConstraints();
			gbc15.gridx = 3;
			gbc15.gridy = 8;
			gbc15.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc15.weightx = 1.0;
			Page.add(getOwnership3Field(), gbc15);
			java.awt.GridBagConstraints gbc16 = new java.awt.GridBagConstraints();
			gbc16.gridx = 3;
			gbc16.gridy = 10;
			gbc16.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc16.weightx = 1.0;
			Page.add(getOwnership4Field(), gbc16);
			java.awt.GridBagConstraints gbc17 = new java.awt.GridBagConstraints();
			gbc17.gridx = 4;
			gbc17.gridy = 6;
			gbc17.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc17.weightx = 1.0;
			Page.add(getLease1Field(), gbc17);
			java.awt.GridBagConstraints gbc18 = new java.awt.GridBagConstraints();
			gbc18.gridx = 4;
			gbc18.gridy = 7;
			gbc18.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc18.weightx = 1.0;
			Page.add(getLease2Field(), gbc18);
			java.awt.GridBagConstraints gbc19 = new java.awt.GridBagConstraints();
			gbc19.gridx = 4;
			gbc19.gridy = 8;
			gbc19.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc19.weightx = 1.0;
			Page.add(getLease3Field(), gbc19);
			java.awt.GridBagConstraints gbc20 = new java.awt.GridBagConstraints();
			gbc20.gridx = 4;
			gbc20.gridy = 10;
			gbc20.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc20.weightx = 1.0;
			Page.add(getLease4Field(), gbc20);
			java.awt.GridBagConstraints gbc21 = new java.awt.GridBagConstraints();
			gbc21.gridx = 5;
			gbc21.gridy = 6;
			gbc21.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc21.weightx = 1.0;
			// Rent fields get a right inset of 8, which keeps the last data column off the page's
			// right edge.
			gbc21.insets = new java.awt.Insets(0, 0, 0, 8);
			Page.add(getLeaseRent1Field(), gbc21);
			java.awt.GridBagConstraints gbc23 = new java.awt.GridBagConstraints();
			gbc23.gridx = 5;
			gbc23.gridy = 7;
			gbc23.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc23.weightx = 1.0;
			gbc23.insets = new java.awt.Insets(0, 0, 0, 8);
			Page.add(getLeaseRent2Field(), gbc23);
			java.awt.GridBagConstraints gbc24 = new java.awt.GridBagConstraints();
			gbc24.gridx = 5;
			gbc24.gridy = 8;
			gbc24.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc24.weightx = 1.0;
			gbc24.insets = new java.awt.Insets(0, 0, 0, 8);
			Page.add(getLeaseRent3Field(), gbc24);
			java.awt.GridBagConstraints gbc25 = new java.awt.GridBagConstraints();
			gbc25.gridx = 5;
			gbc25.gridy = 10;
			gbc25.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc25.weightx = 1.0;
			gbc25.insets = new java.awt.Insets(0, 0, 0, 8);
			Page.add(getLeaseRent4Field(), gbc25);
			java.awt.GridBagConstraints gbc26 = new java.awt.GridBagConstraints();
			gbc26.gridx = 3;
			gbc26.gridy = 11;
			gbc26.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc26.weightx = 1.0;
			// A top inset of 12 on the three totals separates the total row from the data rows
			// above.
			gbc26.insets = new java.awt.Insets(12, 0, 8,
					0);
			java.awt.GridBagConstraints gbc27 = new java.awt.GridBagConstraints();
			gbc27.gridx = 4;
			gbc27.gridy = 11;
			gbc27.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc27.weightx = 1.0;
			gbc27.insets = new java.awt.Insets(12, 0, 8,
					0);
			Page.add(getTotalOwnershipField(), gbc26);
			java.awt.GridBagConstraints gridConstraints = new java.awt.GridBagConstraints();
			gridConstraints.gridx = 3;
			gridConstraints.gridy = 4;
			gridConstraints.insets = new java.awt.Insets(0,
					0, 0, 0);
			Page.add(getTotalLeaseField(), gbc27);
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 5;
			gridBagConstraints2.gridy = 11;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new java.awt.Insets(
					12, 0, 8, 8);
			Page.add(getTotalLeaseRentField(), gridBagConstraints2);
			Page.add(getGridPanel3(), gridConstraints);
			java.awt.GridBagConstraints gridConstraints2 = new java.awt.GridBagConstraints();
			gridConstraints2.gridx = 5;
			gridConstraints2.gridy = 4;
			Page.add(getGridPanel(), gridConstraints2);
			java.awt.GridBagConstraints gridConstraints3 = new java.awt.GridBagConstraints();
			gridConstraints3.gridx = 7;
			gridConstraints3.gridy = 4;
			gridConstraints3.insets = new java.awt.Insets(0,
					0, 0, 8);
			Page.add(getGridPanel4(), gridConstraints3);
			java.awt.GridBagConstraints gridConstraints4 = new java.awt.GridBagConstraints();
			gridConstraints4.gridx = 3;
			gridConstraints4.anchor = java.awt.GridBagConstraints.CENTER;
			gridConstraints4.gridy = 4;
			java.awt.GridBagConstraints gridConstraints1 = new java.awt.GridBagConstraints();
			gridConstraints1.gridx = 4;
			gridConstraints1.gridy = 4;
			Page.add(getOwnershipPanel(), gridConstraints4);
			java.awt.GridBagConstraints gridConstraints5 = new java.awt.GridBagConstraints();
			gridConstraints5.gridx = 5;
			gridConstraints5.gridy = 4;
			gridConstraints5.insets = new java.awt.Insets(0,
					0, 0, 8);
			Page.add(getLeasePanel(), gridConstraints1);
			java.awt.GridBagConstraints gridConstraints6 = new java.awt.GridBagConstraints();
			gridConstraints6.gridx = 3;
			gridConstraints6.gridy = 2;
			gridConstraints6.gridwidth = 5;
			Page.add(getRentPanel(), gridConstraints5);
			Page.add(getGridPanel8(), gridConstraints6);
			java.awt.GridBagConstraints gridConstraints7 = new java.awt.GridBagConstraints();
			gridConstraints7.gridx = 8;
			gridConstraints7.gridy = 2;
			gridConstraints7.gridwidth = 9;
			Page.add(getGridPanel9(), gridConstraints7);
			java.awt.GridBagConstraints gridConstraints8 = new java.awt.GridBagConstraints();
			gridConstraints8.gridx = 2;
			gridConstraints8.gridy = 1;
			gridConstraints8.insets = new java.awt.Insets(8,
					4, 4, 4);
			Page.add(getLnInfoButton(), gridConstraints8);
			java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 11;
			constraints.anchor = java.awt.GridBagConstraints.WEST;
			constraints.insets = new java.awt.Insets(12, 8, 8,
					4);
			// The "Total" label shares row 11 and the same top inset of 12 with the three total
			// fields, so it lines up with them.
			Page.add(getTotalLabel(), constraints);
			java.awt.GridBagConstraints fillConstraints = new java.awt.GridBagConstraints();
			fillConstraints.gridx = 0;
			fillConstraints.gridy = 12;
			fillConstraints.fill = java.awt.GridBagConstraints.BOTH;
			fillConstraints.weighty = 1.0;
			// The hint area shares row 12 with the fill panel. Both have weighty 1, so row 12
			// takes the leftover height and the data rows stay at the top, while HORIZONTAL fill
			// stretches the hint across columns 1 to 6.
			constraints44.gridx = 1;
			constraints44.gridy = 12;
			constraints44.weightx = 1.0;
			constraints44.weighty = 1.0;
			constraints44.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraints44.gridwidth = 6;
			constraints44.anchor = java.awt.GridBagConstraints.WEST;
			Page.add(getFillPanel(), fillConstraints);
			Page.add(getHintArea(), constraints44);
		}
		return Page;
	}

	/**
	 * This method initializes totalOwnershipField
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private com.calbetra.swing.IFFloatField getTotalOwnershipField() {
		// Non-editable total of the ownership column. No code in this class sums the four
		// ownership fields into it.
		if (totalOwnershipField == null) {
			totalOwnershipField = new com.calbetra.swing.IFFloatField();
			totalOwnershipField.setName("TotEig_02");
			totalOwnershipField.setEditable(false);
			totalOwnershipField.setColumns(5);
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
	private com.calbetra.swing.IFFloatField getTotalLeaseField() {
		// Non-editable total of the lease column. It is placed in column 4, row 11 beneath the
		// four lease fields.
		if (totalLeaseField == null) {
			totalLeaseField = new com.calbetra.swing.IFFloatField();
			totalLeaseField.setName("TotPacht_02");
			totalLeaseField.setEditable(false);
			totalLeaseField.setColumns(5);
			totalLeaseField.setModelId("F105.._TotPacht");
			totalLeaseField.setUpdateMode(3);
		}
		return totalLeaseField;
	}

	/**
	 * This method initializes totalLeaseRentField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getTotalLeaseRentField() {
		// Non-editable integer total of the lease rent column, in column 5, row 11. It uses 8
		// columns, like the rent fields above it.
		if (totalLeaseRentField == null) {
			totalLeaseRentField = new com.calbetra.swing.IFIntegerField();
			totalLeaseRentField.setName("TotZins_02");
			totalLeaseRentField.setEditable(false);
			totalLeaseRentField.setColumns(8);
			totalLeaseRentField.setModelId("F105.._TotPachtzins");
			totalLeaseRentField.setUpdateMode(3);
		}
		return totalLeaseRentField;
	}

	/**
	 * This method initializes saleRadioButton
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private com.calbetra.swing.IFRadioButton getSaleRadio() {
		// Like the purchase button, it has no model id. Its selection is represented by
		// landRadioPanel's value.
		if (saleRadioButton == null) {
			saleRadioButton = new com.calbetra.swing.IFRadioButton();
			saleRadioButton.setName("VerkaufRadio");
			saleRadioButton.setText("Verkauf");
		}
		return saleRadioButton;
	}

	/**
	 * This method initializes leaseRentField01_02
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getLeaseRent1Field() {
		// Integer lease rent for the first municipality row, at column 5, row 6. Fields 2 to 4
		// follow in rows 7, 8 and 10.
		if (leaseRentField01_02 == null) {
			leaseRentField01_02 = new com.calbetra.swing.IFIntegerField();
			leaseRentField01_02.setName("Zins1_02");
			leaseRentField01_02.setUpdateMode(3);
			leaseRentField01_02.setModelId("F105.._Pachtzins1");
			leaseRentField01_02.setColumns(8);
		}
		return leaseRentField01_02;
	}

	/**
	 * This method initializes leaseRentField02_02
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getLeaseRent2Field() {
		if (leaseRentField02_02 == null) {
			leaseRentField02_02 = new com.calbetra.swing.IFIntegerField();
			leaseRentField02_02.setName("Zins2_02");
			leaseRentField02_02.setUpdateMode(3);
			leaseRentField02_02.setModelId("F105.._Pachtzins2");
			leaseRentField02_02.setColumns(8);
		}
		return leaseRentField02_02;
	}

	/**
	 * This method initializes leaseRentField03_02
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getLeaseRent3Field() {
		if (leaseRentField03_02 == null) {
			leaseRentField03_02 = new com.calbetra.swing.IFIntegerField();
			leaseRentField03_02.setName("Zins3_02");
			leaseRentField03_02.setUpdateMode(3);
			leaseRentField03_02.setModelId("F105.._Pachtzins3");
			leaseRentField03_02.setColumns(8);
		}
		return leaseRentField03_02;
	}

	/**
	 * This method initializes leaseRentField04_02
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getLeaseRent4Field() {
		if (leaseRentField04_02 == null) {
			leaseRentField04_02 = new com.calbetra.swing.IFIntegerField();
			leaseRentField04_02.setName("Zins4_02");
			leaseRentField04_02.setUpdateMode(3);
			leaseRentField04_02.setModelId("F105.._Pachtzins4");
			leaseRentField04_02.setColumns(8);
		}
		return leaseRentField04_02;
	}

	/**
	 * This is the initialization method
	 */
	private void initialize() {
		// Runs once from the constructor. It sets the base-class help topic, name, scroll
		// behaviour, starting size of 759 by 525 pixels and heading before any content is added.
		this.setHelpTopic("allgemeine_erlaeuterungen_landwirte");
		this.setName("AngabenBetrieb");
		this.setScrollable(false);
		// Initial size only. Components inside the content panel still get their positions from
		// the GridBag constraints.
		this.setSize(759, 525);
		this.setHeading("Angaben über den Betrieb");
        // getContentPanel pulls in the tab pane and through it all three pages. This single add
        // therefore creates every component of the form.
        this.add(this.getContentPanel(), BorderLayout.CENTER);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
	 */
	public void inputValueChanged(InputValueEvent event) {
		// Only the four components registered in postInitialize send events here. Because each
		// getter returns its cached instance, the == checks find the source, and the else-if chain
		// runs at most one branch.
		Object source = event.getSource();
		// Falls Checkbox mit Betriebsgemeinschaftsfeld geändert wurde, Feld an/ausknipsen.
		if (source == getOperatingGroupCheckBox()) {
			// Example: ticking the checkbox enables the field, and the next line reads that new
			// state to make it editable. Unticking disables it and makes it read-only. Setting
			// editable first would copy the old state.
			getOperatingCommunityField().setEnabled(getOperatingGroupCheckBox().isSelected());
			getOperatingCommunityField().setEditable(getOperatingCommunityField().isEnabled());
		}
		// Feld für spez. Zone oder spez. Zucht mit oder ohne CheckBox enabeln/disabeln
		else
			if (source == getOtherCheckBox()) {
				// The checkbox's current selection decides, through DialogUtilities, whether
				// otherTextField accepts input.
				DialogUtilities.setTextEnabled(getOtherTextField(), getOtherCheckBox().isSelected());
			}

		// Akquisition..
		else
			if (source == getLandRadioPanel()) {
				// Both the counterparty name and the price field get false while the radio group's
				// value is null, and true once it has any value.
				DialogUtilities.setTextsEnabled(new JTextComponent[] {getAddressNameField(), getPriceField()}, getLandRadioPanel().getValue()!=null);
			}
		else
			if (source == getActivityField()) {
				// A null activity value disables both bookkeeping checkboxes, and any non-null
				// value enables them. Their selected state is left unchanged.
				boolean enabled = getActivityField().getValue()!=null;
				getBookkeepingCheckBox().setEnabled(enabled);
				getDeclaredSeparatelyCheckBox().setEnabled(enabled);
			}
	}

	
	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormMainPanel#postInitialize()
	 */
	public void postInitialize() {
		// Spouse information is loaded into the form model before the listeners are attached.
		// Since registration happens only here, building the components in the constructor causes
		// no calls to inputValueChanged.
		DialogUtilities.loadSpouseInfo(getFormModel());
		// Input-Value-Listener setzen
		getOperatingGroupCheckBox().addInputValueListener(this);
		// The other three registrations cover the three remaining branches of inputValueChanged:
		// the zone "Andere" checkbox, the purchase/sale group and the activity field.
		getOtherCheckBox().addInputValueListener(this);
		getLandRadioPanel().addInputValueListener(this);
		getActivityField().addInputValueListener(this);
	}

	/**
	 * Builds a plain notice box for the bottom of the first tab. It wraps at word boundaries, is
	 * not editable and is framed by a one-pixel black line border.
	 */
	private JTextArea getHintArea() {
		if (hintTextArea == null) {
			hintTextArea = new JTextArea();
			hintTextArea
					.setText("Hinweis: Wenn importierte Werte aus dem Vorjahr vorhanden sind, passen Sie diese bitte den aktuellen Gegebenheiten an.");
			hintTextArea.setLineWrap(true);
			hintTextArea.setEditable(false);
			hintTextArea.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			// Disabling the area means it takes no input at all, beyond being non-editable.
			hintTextArea.setEnabled(false);
			hintTextArea.setWrapStyleWord(true);
			// Disabled text would otherwise be drawn in the look-and-feel's disabled colour. Black
			// keeps the notice readable.
			hintTextArea.setDisabledTextColor(Color.black);
		}
		return hintTextArea;
	}

	/**
	 * This method initializes strasseField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getStreetField() {
		// Street of the counterparty address, at column 2, row 5 of the detail page. It spans
		// three columns but keeps its 20-column preferred width.
		if (strasseField == null) {
			strasseField = new com.calbetra.swing.IFTextField();
			strasseField.setName("IFTextField2");
			strasseField.setUpdateMode(3);
			strasseField.setModelId("F105.._AdrStrasse");
			strasseField.setColumns(20);
		}
		return strasseField;
	}

	/**
	 * This method initializes plzOrtField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getPlzOrtField() {
		// Postcode and place of the counterparty address, in row 8. The bottom inset of 8 on that
		// row separates the address block from the price row.
		if (plzOrtField == null) {
			plzOrtField = new com.calbetra.swing.IFTextField();
			plzOrtField.setName("IFTextField2");
			plzOrtField.setUpdateMode(3);
			plzOrtField.setColumns(20);
			plzOrtField.setModelId("F105.._AdrPlzOrt");
		}
		return plzOrtField;
	}

	/**
	 * This method initializes strasseZusatzField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getStrasseZusatzField() {
		// Street addition of the counterparty address, in row 6 between street and place.
		if (strasseZusatzField == null) {
			strasseZusatzField = new com.calbetra.swing.IFTextField();
			strasseZusatzField.setName("IFTextField2");
			strasseZusatzField.setUpdateMode(3);
			strasseZusatzField.setColumns(20);
			strasseZusatzField.setModelId("F105.._AdrStrasseZusatz");
		}
		return strasseZusatzField;
	}

	/**
	 * This method initializes milchkontingentField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getMilkQuotaField() {
		// Milk quota entry at column 2, row 14 of the detail page, next to its label in column 1.
		if (milchkontingentField == null) {
			milchkontingentField = new com.calbetra.swing.IFTextField();
			milchkontingentField.setName("IFTextField");
			milchkontingentField.setModelId("F105.._Milchkontingent");
			milchkontingentField.setUpdateMode(3);
			milchkontingentField.setColumns(20);
		}
		return milchkontingentField;
	}

	/**
	 * This method initializes elevatedPage
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getElevatedPage() {
		// Wraps the depreciation grid in a GridBagLayout cell with a NORTHWEST anchor and no
		// weights or fill, so the grid keeps its preferred size.
		if (elevatedPage == null) {
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints3.gridy = 0;
			elevatedPage = new javax.swing.JPanel();
			elevatedPage.setLayout(new java.awt.GridBagLayout());
			elevatedPage.setName("Page");
			elevatedPage.add(getElevatedPanel(), gridBagConstraints3);
		}
		return elevatedPage;
	}

	/**
	 * This method initializes elevatedPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getElevatedPanel() {
		// Builds the depreciation grid. The info button is in row 0 and the property column
		// headers in row 2. Names follow in row 3, tax values in row 5, book values in row 7,
		// editable depreciation totals in row 8, depreciation in row 10 and non-editable totals in
		// row 11. Labels occupy columns 0 and 1, and properties 1 to 3 occupy columns 2, 3 and 4.
		if (elevatedPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints79 = new java.awt.GridBagConstraints();
			gridBagConstraints79.gridx = 4;
			gridBagConstraints79.insets = new java.awt.Insets(
					4, 4, 4, 4);
			gridBagConstraints79.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints79.gridy = 2;
			// Header for column 4. Like the other two headers, it is created once inside this null
			// branch.
			lab17_3 = new IFLabel();
			lab17_3.setText("Liegenschaft 3");
			java.awt.GridBagConstraints gridBagConstraints80 = new java.awt.GridBagConstraints();
			gridBagConstraints80.gridx = 3;
			gridBagConstraints80.insets = new java.awt.Insets(
					4, 4, 4, 4);
			gridBagConstraints80.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints80.gridy = 2;
			lab17_2 = new IFLabel();
			lab17_2.setText("Liegenschaft 2");
			java.awt.GridBagConstraints gridBagConstraints81 = new java.awt.GridBagConstraints();
			gridBagConstraints81.gridx = 2;
			gridBagConstraints81.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints81.insets = new java.awt.Insets(
					4, 4, 4, 4);
			gridBagConstraints81.gridy = 2;
			lab17_1 = new IFLabel();
			lab17_1.setText("Liegenschaft 1");
			java.awt.GridBagConstraints gridBagConstraints76 = new java.awt.GridBagConstraints();
			// The three total fields in row 8 carry weightx 1, the only horizontal weights in this
			// grid. Extra width is split between property columns 2, 3 and 4.
			gridBagConstraints76.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints76.gridy = 8;
			gridBagConstraints76.weightx = 1.0;
			gridBagConstraints76.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints76.insets = new java.awt.Insets(
					4, 0, 4, 4);
			gridBagConstraints76.gridx = 4;
			java.awt.GridBagConstraints gridBagConstraints77 = new java.awt.GridBagConstraints();
			gridBagConstraints77.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints77.gridy = 8;
			gridBagConstraints77.weightx = 1.0;
			gridBagConstraints77.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints77.insets = new java.awt.Insets(
					4, 0, 4, 4);
			gridBagConstraints77.gridx = 3;
			java.awt.GridBagConstraints gridBagConstraints78 = new java.awt.GridBagConstraints();
			gridBagConstraints78.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints78.gridy = 8;
			gridBagConstraints78.weightx = 1.0;
			gridBagConstraints78.insets = new java.awt.Insets(
					4, 4, 4, 4);
			gridBagConstraints78.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints78.gridx = 2;
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 8;
			// Label for row 8, heading the three editable totals to its right.
			totalAbschreib2002Label = new javax.swing.JLabel();
			totalAbschreib2002Label.setName("JLabel2");
			totalAbschreib2002Label
					.setText("Total Abschreibung bis 31.12.2007");
			java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
			gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints15.gridwidth = 2;
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 7;
			gridBagConstraints15.insets = new java.awt.Insets(
					0, 0, 12, 4);
			buchwertLabel01 = new javax.swing.JLabel();
			buchwertLabel01.setName("BuchLabel02");
			buchwertLabel01.setText("Buchwert");
			java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
			gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints14.gridwidth = 2;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 5;
			gridBagConstraints14.insets = new java.awt.Insets(
					0, 0, 2, 4);
			steuerwertLabel01 = new javax.swing.JLabel();
			steuerwertLabel01.setName("SteuerLabel02");
			steuerwertLabel01.setText("Steuerwert");
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.gridx = 4;
			gridBagConstraints.gridy = 5;
			gridBagConstraints.insets = new java.awt.Insets(
					0, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
			gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints13.gridx = 4;
			gridBagConstraints13.gridy = 7;
			gridBagConstraints13.insets = new java.awt.Insets(
					0, 0, 12, 0);
			java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
			gridBagConstraints12.insets = new java.awt.Insets(
					4, 0, 12, 0);
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.gridx = 4;
			java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
			gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints17.gridx = 4;
			gridBagConstraints17.gridy = 11;
			gridBagConstraints17.insets = new java.awt.Insets(
					0, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 4;
			gridBagConstraints9.gridy = 10;
			gridBagConstraints9.insets = new java.awt.Insets(
					0, 0, 12, 0);
			java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
			gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints18.gridx = 3;
			gridBagConstraints18.gridy = 11;
			gridBagConstraints18.insets = new java.awt.Insets(
					0, 0, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
			gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints19.gridx = 2;
			gridBagConstraints19.gridy = 11;
			gridBagConstraints19.insets = new java.awt.Insets(
					0, 4, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
			gridBagConstraints32.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.gridy = 0;
			gridBagConstraints32.insets = new java.awt.Insets(
					0, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
			gridBagConstraints26.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.gridy = 11;
			gridBagConstraints26.insets = new java.awt.Insets(
					0, 0, 0, 4);
			totalAbschreib2001Label = new javax.swing.JLabel();
			totalAbschreib2001Label.setName("JLabel5");
			totalAbschreib2001Label.setText("Total Abschreibungen bis Abschlussdatum");
			java.awt.GridBagConstraints gridBagConstraints41 = new java.awt.GridBagConstraints();
			gridBagConstraints41.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints41.gridwidth = 2;
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 10;
			gridBagConstraints41.insets = new java.awt.Insets(
					0, 0, 12, 4);
			abschreibungenLabel = new javax.swing.JLabel();
			abschreibungenLabel.setName("JLabel4");
			abschreibungenLabel.setText("Abschreibungen (inkl. Subventionen)");
			java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
			gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints22.gridwidth = 2;
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 3;
			gridBagConstraints22.insets = new java.awt.Insets(
					4, 0, 12, 4);
			bezeichnungLabel = new javax.swing.JLabel();
			bezeichnungLabel.setName("JLabel1");
			bezeichnungLabel.setText("Bezeichnung der Liegenschaft");
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.insets = new java.awt.Insets(
					0, 0, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 7;
			gridBagConstraints8.insets = new java.awt.Insets(
					0, 0, 12, 4);
			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 5;
			gridBagConstraints7.insets = new java.awt.Insets(
					0, 4, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 7;
			gridBagConstraints6.insets = new java.awt.Insets(
					0, 4, 12, 4);
			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
			gridBagConstraints5.insets = new java.awt.Insets(
					4, 0, 12, 4);
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.gridx = 3;
			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 10;
			gridBagConstraints4.insets = new java.awt.Insets(
					0, 0, 12, 4);
			java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 10;
			gridBagConstraints10.insets = new java.awt.Insets(
					0, 4, 12, 4);
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.insets = new java.awt.Insets(
					4, 4, 12, 4);
			elevatedPanel = new javax.swing.JPanel();
			elevatedPanel.setLayout(new java.awt.GridBagLayout());
			elevatedPanel.setName("IFWizardDialogContentPane");
			// Add order does not set positions. Each field's row and column come from the
			// constraints object passed with it.
			elevatedPanel.add(getProperty1NameField(), gridBagConstraints1);
			elevatedPanel.add(getDepreciation1Field(), gridBagConstraints10);
			elevatedPanel.add(getDepreciation2Field(), gridBagConstraints4);
			elevatedPanel.add(getProperty2NameField(), gridBagConstraints5);
			elevatedPanel.add(getBookValue1Field(), gridBagConstraints6);
			elevatedPanel.add(getTaxValue1Field(), gridBagConstraints7);
			elevatedPanel.add(getBookValue2Field(), gridBagConstraints8);
			elevatedPanel.add(getTaxValue2Field(), gridBagConstraints3);
			elevatedPanel.add(bezeichnungLabel, gridBagConstraints22);
			elevatedPanel.add(abschreibungenLabel, gridBagConstraints41);
			elevatedPanel.add(totalAbschreib2001Label, gridBagConstraints26);
			elevatedPanel.add(getDepreciationInfoButton(), gridBagConstraints32);
			elevatedPanel.add(getTotal1Field(), gridBagConstraints19);
			elevatedPanel.add(getTotal2Field(), gridBagConstraints18);
			elevatedPanel.add(getDepreciation3Field(), gridBagConstraints9);
			elevatedPanel.add(getTotal3Field(), gridBagConstraints17);
			elevatedPanel.add(getProperty3NameField(), gridBagConstraints12);
			elevatedPanel.add(getBookValue3Field(), gridBagConstraints13);
			elevatedPanel.add(getTaxValue3Field(), gridBagConstraints);
			elevatedPanel.add(steuerwertLabel01, gridBagConstraints14);
			elevatedPanel.add(buchwertLabel01, gridBagConstraints15);
			elevatedPanel.add(totalAbschreib2002Label, gridBagConstraints2);
			elevatedPanel.add(getTotalDepreciation1Field(), gridBagConstraints78);
			elevatedPanel.add(getTotalDepreciation2Field(), gridBagConstraints77);
			elevatedPanel.add(getTotalDepreciation3Field(), gridBagConstraints76);
			elevatedPanel.add(lab17_1, gridBagConstraints81);
			elevatedPanel.add(lab17_2, gridBagConstraints80);
			elevatedPanel.add(lab17_3, gridBagConstraints79);
		}
		return elevatedPanel;
	}

	/**
	 * This method initializes bezLieg1Field
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getProperty1NameField() {
		// Name of the first property in column 2, row 3. It is one of the inputs on this page with
		// the F103 model id prefix.
		if (bezLieg1Field == null) {
			bezLieg1Field = new com.calbetra.swing.IFTextField();
			bezLieg1Field.setName("BezLieg1");
			bezLieg1Field.setModelId("F103.._BEZLIEG1");
			bezLieg1Field.setUpdateMode(3);
			bezLieg1Field.setColumns(11);
		}
		return bezLieg1Field;
	}

	/**
	 * This method initializes abschrField02_1
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getDepreciation1Field() {
		// Depreciation amount for the first property, in column 2, row 10. It is editable, and the
		// read-only total sits directly below it in row 11.
		if (abschrField02_1 == null) {
			abschrField02_1 = new com.calbetra.swing.IFIntegerField();
			abschrField02_1.setName("Abschreib02_1");
			abschrField02_1.setColumns(8);
			abschrField02_1.setModelId("F103.._ABSSCHR02_1");
			abschrField02_1.setUpdateMode(3);
		}
		return abschrField02_1;
	}

	/**
	 * This method initializes bezLieg2Field
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getProperty2NameField() {
		if (bezLieg2Field == null) {
			bezLieg2Field = new com.calbetra.swing.IFTextField();
			bezLieg2Field.setName("BezLieg2");
			bezLieg2Field.setModelId("F103.._BEZLIEG2");
			bezLieg2Field.setUpdateMode(3);
			bezLieg2Field.setColumns(11);
		}
		return bezLieg2Field;
	}

	/**
	 * This method initializes abschrField02_2
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getDepreciation2Field() {
		if (abschrField02_2 == null) {
			abschrField02_2 = new com.calbetra.swing.IFIntegerField();
			abschrField02_2.setName("Abschreib02_2");
			abschrField02_2.setColumns(8);
			abschrField02_2.setModelId("F103.._ABSSCHR02_2");
			abschrField02_2.setUpdateMode(3);
		}
		return abschrField02_2;
	}

	/**
	 * This method initializes bezLieg3Field
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getProperty3NameField() {
		if (bezLieg3Field == null) {
			bezLieg3Field = new com.calbetra.swing.IFTextField();
			bezLieg3Field.setName("BezLieg3");
			bezLieg3Field.setModelId("F103.._BEZLIEG3");
			bezLieg3Field.setUpdateMode(3);
			bezLieg3Field.setColumns(11);
		}
		return bezLieg3Field;
	}

	/**
	 * This method initializes buchField02_1
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getBookValue1Field() {
		// Book value of the first property, in column 2, row 7.
		if (buchField02_1 == null) {
			buchField02_1 = new com.calbetra.swing.IFIntegerField();
			buchField02_1.setName("Buchwert02_1");
			buchField02_1.setModelId("F103.._BUCHWERTBUHA02_1");
			buchField02_1.setUpdateMode(3);
			buchField02_1.setColumns(8);
		}
		return buchField02_1;
	}

	/**
	 * This method initializes steuerField02_1
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getTaxValue1Field() {
		// Tax value of the first property, in column 2, row 5, above its book value.
		if (steuerField02_1 == null) {
			steuerField02_1 = new com.calbetra.swing.IFIntegerField();
			steuerField02_1.setName("Steuerwert02_1");
			steuerField02_1.setModelId("F103.._STWERTBUHA02_1");
			steuerField02_1.setUpdateMode(3);
			steuerField02_1.setColumns(8);
		}
		return steuerField02_1;
	}

	/**
	 * This method initializes buchField02_2
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getBookValue2Field() {
		if (buchField02_2== null) {
			buchField02_2 = new com.calbetra.swing.IFIntegerField();
			buchField02_2.setName("Buchwert02_2");
			buchField02_2.setModelId("F103.._BUCHWERTBUHA02_2");
			buchField02_2.setUpdateMode(3);
			buchField02_2.setColumns(8);
		}
		return buchField02_2;
	}

	/**
	 * This method initializes steuerField02_2
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getTaxValue2Field() {
		if (steuerField02_2 == null) {
			steuerField02_2 = new com.calbetra.swing.IFIntegerField();
			steuerField02_2.setName("Steuerwert02_2");
			steuerField02_2.setModelId("F103.._STWERTBUHA02_2");
			steuerField02_2.setUpdateMode(3);
			steuerField02_2.setColumns(8);
		}
		return steuerField02_2;
	}

	/**
	 * This method initializes countTotFull_01
	 *
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private com.calbetra.swing.IFInfoButton getDepreciationInfoButton() {
		// The only explanation text on the depreciation page, placed in row 0, column 0.
		if (countTotFull_01 == null) {
			countTotFull_01 = new com.calbetra.swing.IFInfoButton();
			countTotFull_01.setName("FormsInfoButton1");
			countTotFull_01.setInfoText("Nur ausfüllen, wenn in der Buchhaltung die Anlagekosten oder die nachgeführten Abschreibungen nicht ersichtlich sind.");
		}
		return countTotFull_01;
	}

	/**
	 * This method initializes totField02_1
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getTotal1Field() {
		// Non-editable total for the first property in row 11. No code in this class writes its
		// value.
		if (totField02_1 == null) {
			totField02_1 = new com.calbetra.swing.IFIntegerField();
			totField02_1.setName("Total1");
			totField02_1.setColumns(8);
			totField02_1.setModelId("F103.._TOTABSBIS02_1");
			totField02_1.setUpdateMode(3);
			totField02_1.setEditable(false);
		}
		return totField02_1;
	}

	/**
	 * This method initializes totField02_2
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getTotal2Field() {
		if (totField02_2 == null) {
			totField02_2 = new com.calbetra.swing.IFIntegerField();
			totField02_2.setName("Total2");
			totField02_2.setColumns(8);
			totField02_2.setModelId("F103.._TOTABSBIS02_2");
			totField02_2.setUpdateMode(3);
			totField02_2.setEditable(false);
		}
		return totField02_2;
	}

	/**
	 * This method initializes abschrField02_03
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getDepreciation3Field() {
		if (abschrField02_03 == null) {
			abschrField02_03 = new com.calbetra.swing.IFIntegerField();
			abschrField02_03.setName("Abschreib02_3");
			abschrField02_03.setColumns(8);
			abschrField02_03.setModelId("F103.._ABSSCHR02_3");
			abschrField02_03.setUpdateMode(3);
		}
		return abschrField02_03;
	}

	/**
	 * This method initializes totField02_3
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getTotal3Field() {
		if (totField02_3 == null) {
			totField02_3 = new com.calbetra.swing.IFIntegerField();
			totField02_3.setName("Total3");
			totField02_3.setColumns(8);
			totField02_3.setModelId("F103.._TOTABSBIS02_3");
			totField02_3.setUpdateMode(3);
			totField02_3.setEditable(false);
		}
		return totField02_3;
	}

	/**
	 * This method initializes buchField02_3
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getBookValue3Field() {
		if (buchField02_3 == null) {
			buchField02_3 = new com.calbetra.swing.IFIntegerField();
			buchField02_3.setName("Buchwert02_3");
			buchField02_3.setModelId("F103.._BUCHWERTBUHA02_3");
			buchField02_3.setUpdateMode(3);
			buchField02_3.setColumns(8);
		}
		return buchField02_3;
	}

	/**
	 * This method initializes steuerField02_3
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getTaxValue3Field() {
		if (steuerField02_3 == null) {
			steuerField02_3 = new com.calbetra.swing.IFIntegerField();
			steuerField02_3.setName("Steuerwert02_3");
			steuerField02_3.setModelId("F103.._STWERTBUHA02_3");
			steuerField02_3.setUpdateMode(3);
			steuerField02_3.setColumns(8);
		}
		return steuerField02_3;
	}

	/**
	 * This method initializes totAbschrField01_1
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getTotalDepreciation1Field() {
		// Editable total for the first property in row 8. It differs from totField02_1, which
		// cannot be edited.
		if (totAbschrField01_1 == null) {
			totAbschrField01_1 = new com.calbetra.swing.IFIntegerField();
			totAbschrField01_1.setName("TotAbschrBis01_1");
			totAbschrField01_1.setColumns(8);
			totAbschrField01_1.setModelId("F103.._TOTABSBIS01_1");
			totAbschrField01_1.setUpdateMode(3);
		}
		return totAbschrField01_1;
	}

	/**
	 * This method initializes totAbschrField01_2
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getTotalDepreciation2Field() {
		if (totAbschrField01_2 == null) {
			totAbschrField01_2 = new com.calbetra.swing.IFIntegerField();
			totAbschrField01_2.setName("TotAbschrBis01_2");
			totAbschrField01_2.setColumns(8);
			totAbschrField01_2.setModelId("F103.._TOTABSBIS01_2");
			totAbschrField01_2.setUpdateMode(3);
		}
		return totAbschrField01_2;
	}

	/**
	 * This method initializes totAbschrField01_3
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getTotalDepreciation3Field() {
		if (totAbschrField01_3 == null) {
			totAbschrField01_3 = new com.calbetra.swing.IFIntegerField();
			totAbschrField01_3.setName("TotAbschrBis01_3");
			totAbschrField01_3.setColumns(8);
			totAbschrField01_3.setModelId("F103.._TOTABSBIS01_3");
			totAbschrField01_3.setUpdateMode(3);
		}
		return totAbschrField01_3;
	}

	/**
	 * This method initializes descriptionField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getDescriptionField() {
		// Description field in the content panel's top row. Unlike the other inputs it gets no
		// component name.
		if (descriptionField == null) {
			descriptionField = new com.calbetra.swing.IFTextField();
			descriptionField.setColumns(30);
			descriptionField.setUpdateMode(3);
			descriptionField.setModelId("F101.._Bezeichnung");
		}
		return descriptionField;
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormMainPanel#setParameters(java.util.Hashtable)
	 */
	public void setDipData(Hashtable params) {
		// A Hashtable cannot hold null values, so once containsKey succeeds the lookup returns a
		// non-null object. The cast still requires that object to be a String.
		if((params!=null)&&params.containsKey("tabindex")) {
			String tabIndexStr=(String)params.get("tabindex");
			// The default 0 stays if parsing fails. A value such as "abc" or " 1" (leading space)
			// logs an error and selects the first tab.
			int tabIndex=0;
			try {
				tabIndex = Integer.parseInt(tabIndexStr);
			}
			catch(NumberFormatException ex) {
				// The error is only logged. Execution continues with tabIndex 0 rather than
				// leaving the method.
				Log.error("AngabenBetrieb - setParameters: Paramter can't parse paramter '" + tabIndexStr + "' to int");
			}
			// JTabbedPane.setSelectedIndex throws IndexOutOfBoundsException for values below -1 or
			// above 2, because the pane has three tabs. A value of -1 clears the selection.
			getTabbedPane().setSelectedIndex(tabIndex);
		}
		// The base class gets the parameters on every call, including when params is null or has
		// no "tabindex" key.
		super.setDipData(params);
	}
}
