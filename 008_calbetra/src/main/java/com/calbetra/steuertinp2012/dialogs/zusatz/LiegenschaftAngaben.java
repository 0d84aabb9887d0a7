/*
 * Builds and runs a data-entry dialog for one property entry. The entry covers commune, canton,
 * address, register number, build year, property type, usage, the taxpayer and spouse shares, and
 * three estimate components with their total. Each input is created once by a lazy getter and
 * bound to a model key through setModelId, and both constructors call initialize, which assembles
 * three nested GridBagLayout panels. beforeBinding fills the two combo boxes and registers the
 * dialog on both share fields, so every share change runs resetShareFields. setShadowIndex records
 * which entry of the set is edited, and SMALL_WIZARD_NEXT commits the input and passes that index
 * and the active model to a LiegenschaftErtraege dialog that replaces this one.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.util.FontTheme;
import com.calbetra.steuertinp2012.dialogs.ComboUtilities;
import com.calbetra.steuertinp2012.dialogs.SmallWizardNavigationPanel;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Extends IFDialog for model binding and command handling, and receives InputValueListener
 * callbacks from the two share fields on which beforeBinding registers it.
 */
public class LiegenschaftAngaben extends IFDialog implements InputValueListener {

	private static final long serialVersionUID = 6242479400319609963L;
	private JPanel dialogContentPane = null;
	private JLabel addressLabel = null;
	private JLabel shareLabel = null;
	private JLabel spouseShareLabel = null;
	private JLabel cantonLabel = null;
	private JLabel propertyTypeLabel = null;
	private JLabel numberLabel = null;
	private JLabel registerNumberLabel = null;
	private JLabel usageLabel = null;
	/**
	 * Items for both combo boxes are added by ComboUtilities in beforeBinding, not by their
	 * getters.
	 */
	private IFComboBox propertyCombo = null;
	private IFComboBox usageCombo = null;
	private IFTextField addressField = null;
	private IFTextField cantonField = null;
	private IFIntegerField numberField = null;
	private IFIntegerField taxpayerShareField = null;
	private IFTextField registerNumberField = null;
	private SmallWizardNavigationPanel navigationPanel = null;
	private JLabel buildYearLabel = null;
	private IFIntegerField spouseShareField = null;
	private IFIntegerField estimateTotalField = null;
	private IFIntegerField estimateAField = null;
	private IFIntegerField estimateBField = null;
	private IFIntegerField estimateCField = null;
	private JLabel estimateALabel = null;
	private JLabel estimateBLabel = null;
	private JLabel estimateCLabel = null;
	private JLabel estimateTotalLabel = null;
	private JLabel communeLabel = null;
	private JPanel entriesPanel = null;
	private JPanel estimatePanel = null;
	/**
	 * The position of this shadow in the shadow set.
	 */
	private int position = -1;
	/**
	 * Created inside getEstimatePanel rather than by a getter of its own, so it stays null until
	 * that panel is built; initialize depends on this having happened before it sets the bold
	 * font.
	 */
	private JLabel attachmentNoteLabel = null;
	private IFAutoCompleteField communeField = null;
	private IFIntegerField buildYearField = null;
	/**
	 * Like attachmentNoteLabel, it is created directly in getEstimatePanel and is given no
	 * component name.
	 */
	private JLabel decisionLabel = null;

	/**
	 * Default constructor.
	 */
	public LiegenschaftAngaben() {
		super();
		// The whole component tree is built right after the superclass constructor, so the fields
		// below are set once construction returns, unless a getter's setup threw and was passed to
		// handleError.
		initialize();
	}

	/**
	 * Same as the default constructor, but passes owner to the IFDialog constructor before
	 * initialize builds the components.
	 */
	public LiegenschaftAngaben(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes propertyCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getPropertyCombo() {
		// Every component getter follows this pattern: the first call creates and configures the
		// component, and later calls return the same instance. Any Throwable during setup goes to
		// handleError, so the field can then be null or only partly configured.
		if (propertyCombo == null) {
			try {
				propertyCombo = new IFComboBox();
				propertyCombo.setName("ComboBoxLiegenschaft");
				propertyCombo.setUpdateMode(3);
				// Editable, so the user can type a property type that is not among the items
				// ComboUtilities adds; usageCombo is never made editable here.
				propertyCombo.setEditable(true);
				propertyCombo.setModelId("F71.._1TipoImmobile");
				propertyCombo.setMandatory(true);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return propertyCombo;
	}

	/**
	 * This method initializes usageCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getUsageCombo() {
		if (usageCombo == null) {
			try {
				usageCombo = new IFComboBox();
				usageCombo.setName("ComboBoxNutzung");
				usageCombo.setUpdateMode(3);
				usageCombo.setModelId("F71.._1Destinazione");
				// Mandatory, as are propertyCombo, cantonField and communeField; no other input in
				// this dialog gets the mandatory flag.
				usageCombo.setMandatory(true);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return usageCombo;
	}

	/**
	 * This method initializes addressField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getAddressField() {
		if (addressField == null) {
			try {
				addressField = new IFTextField();
				addressField.setName("FieldAdresse");
				addressField.setUpdateMode(3);
				addressField.setHorizontalAlignment(JTextField.LEFT);
				addressField.setModelId("F71.._1Indirizzo");
				addressField.setColumns(26);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return addressField;
	}

	/**
	 * This method initializes spouseShareField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSpouseShareField() {
		if (spouseShareField == null) {
			try {
				spouseShareField = new IFIntegerField();
				spouseShareField.setName("FieldEheFrau");
				spouseShareField.setUpdateMode(3);
				spouseShareField.setColumns(6);
				// Limits the spouse share to 0..100 percent; resetShareFields treats exactly 100
				// as the full share.
				spouseShareField.setMaximum(100.0);
				spouseShareField.setModelId("F71.._1QuotaMoglie");
				spouseShareField.setMinimum(0.0);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return spouseShareField;
	}

	/**
	 * This method initializes registerNumberField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getRegisterNumberField() {
		if (registerNumberField == null) {
			try {
				registerNumberField = new IFTextField();
				registerNumberField.setName("FieldGrundstkNummer");
				registerNumberField.setUpdateMode(3);
				registerNumberField.setHorizontalAlignment(JTextField.LEFT);
				registerNumberField.setModelId("F71.._1NoRegistro");
				registerNumberField.setColumns(26);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return registerNumberField;
	}

	/**
	 * This method initializes cantonField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getCantonField() {
		if (cantonField == null) {
			try {
				cantonField = new IFTextField();
				cantonField.setName("FieldKanton");
				cantonField.setUpdateMode(3);
				cantonField.setMandatory(true);
				cantonField.setHorizontalAlignment(JTextField.LEFT);
				cantonField.setModelId("F71.._1Cantone");
				cantonField.setColumns(26);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return cantonField;
	}

	/**
	 * This method initializes numberField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getNumberField() {
		if (numberField == null) {
			try {
				numberField = new IFIntegerField();
				numberField.setName("FieldNr");
				numberField.setOpaque(false);
				numberField.setColumns(3);
				// Black disabled text keeps the index legible although setEnabled(false) below
				// disables the field; together with setEditable(false) and no opaque background,
				// the field only displays the F71.._INDEX value.
				numberField.setDisabledTextColor(Color.black);
				numberField.setUpdateMode(3);
				numberField.setEditable(false);
				numberField.setHorizontalAlignment(SwingConstants.RIGHT);
				numberField.setModelId("F71.._INDEX");
				numberField.setEnabled(false);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return numberField;
	}

	/**
	 * This method initializes taxpayerShareField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTaxpayerShareField() {
		if (taxpayerShareField == null) {
			try {
				taxpayerShareField = new IFIntegerField();
				taxpayerShareField.setName("FieldSteuerpflichtiger");
				taxpayerShareField.setUpdateMode(3);
				taxpayerShareField.setColumns(6);
				// Same 0..100 range as the spouse share; a value of exactly 100 here can make
				// resetShareFields clear the spouse field.
				taxpayerShareField.setMaximum(100.0);
				taxpayerShareField.setModelId("F71.._1QuotaContribuente");
				taxpayerShareField.setMinimum(0.0);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return taxpayerShareField;
	}

	/**
	 * This method initializes estimateTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEstimateTotalField() {
		if (estimateTotalField == null) {
			try {
				estimateTotalField = new IFIntegerField();
				estimateTotalField.setName("FieldStima");
				estimateTotalField.setUpdateMode(3);
				// Not editable by the user, and no method of this class sets its value.
				estimateTotalField.setEditable(false);
				estimateTotalField.setModelId("F71.._2Tot");
				estimateTotalField.setColumns(10);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return estimateTotalField;
	}

	/**
	 * This method initializes estimateAField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEstimateAField() {
		if (estimateAField == null) {
			try {
				estimateAField = new IFIntegerField();
				estimateAField.setName("FieldStimaA");
				estimateAField.setUpdateMode(3);
				// The three estimate components are editable integer fields without a minimum or
				// maximum, unlike the share fields.
				estimateAField.setModelId("F71.._2a");
				estimateAField.setColumns(10);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return estimateAField;
	}

	/**
	 * This method initializes estimateBField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEstimateBField() {
		if (estimateBField == null) {
			try {
				estimateBField = new IFIntegerField();
				estimateBField.setName("FieldStimaB");
				estimateBField.setUpdateMode(3);
				estimateBField.setModelId("F71.._2b");
				estimateBField.setColumns(10);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return estimateBField;
	}

	/**
	 * This method initializes estimateCField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEstimateCField() {
		if (estimateCField == null) {
			try {
				estimateCField = new IFIntegerField();
				estimateCField.setName("FieldStimaC");
				estimateCField.setUpdateMode(3);
				estimateCField.setModelId("F71.._2c");
				estimateCField.setColumns(10);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return estimateCField;
	}

	/**
	 * This method initializes dialogContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogContentPane() {
		// Builds the top-level grid. The number label and field sit in column 0, rows 0 and 1, and
		// the commune label and field in column 2 of the same rows. The entries panel is in row 2
		// and the estimate panel in row 3, both spanning four columns, with the navigation panel
		// in row 5.
		if (dialogContentPane == null) {
			try {
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				// The field is assigned before the getDialogContentPane() calls below, so those
				// calls take the non-null branch and return this panel; with the assignment placed
				// after them, each call would recurse again.
				dialogContentPane = new JPanel();
				dialogContentPane.setName("IFDialogContentPane");
				dialogContentPane.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
				gridBagConstraints3.insets = new Insets(4, 12, 0, 4);
				getDialogContentPane().add(getNumberLabel(), gridBagConstraints3);
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = 1;
				gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
				gridBagConstraints4.insets = new Insets(4, 12, 0, 8);
				getDialogContentPane().add(getNumberField(), gridBagConstraints4);
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 2;
				gridBagConstraints5.gridy = 0;
				gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
				// weightx 1.0 here and on the commune field gives column 2 the spare width, so
				// column 0 stays as narrow as the number label and field.
				gridBagConstraints5.weightx = 1.0;
				gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
				getDialogContentPane().add(getCommuneLabel(), gridBagConstraints5);
				GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 0;
				gridBagConstraints6.gridy = 2;
				gridBagConstraints6.gridwidth = 4;
				gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints6.anchor = GridBagConstraints.WEST;
				gridBagConstraints6.weightx = 1.0;
				// Both nested panels get weighty 1.0, so any extra height is split between rows 2
				// and 3, while the navigation row keeps its preferred height.
				gridBagConstraints6.weighty = 1.0;
				gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
				getDialogContentPane().add(getEntriesPanel(), gridBagConstraints6);
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 0;
				gridBagConstraints7.gridy = 3;
				gridBagConstraints7.gridwidth = 4;
				gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints7.anchor = GridBagConstraints.WEST;
				gridBagConstraints7.weightx = 1.0;
				gridBagConstraints7.weighty = 1.0;
				gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
				getDialogContentPane().add(getEstimatePanel(), gridBagConstraints7);
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.gridx = 0;
				// Row 4 holds no component, so GridBagLayout gives it no height, and the
				// navigation panel follows the estimate panel separated only by its top inset of
				// 8.
				gridBagConstraints8.gridy = 5;
				gridBagConstraints8.gridwidth = 3;
				gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints8.anchor = GridBagConstraints.WEST;
				gridBagConstraints8.weightx = 1.0;
				gridBagConstraints8.insets = new Insets(8, 12, 12, 12);
				// These constraints were created first but are filled in only here; that is
				// harmless because each constraints object is complete before it is passed to add,
				// and GridBagLayout keeps its own copy.
				gridBagConstraints2.gridx = 2;
				gridBagConstraints2.gridy = 1;
				gridBagConstraints2.weightx = 1.0D;
				// fill NONE keeps the commune field at its 25-column preferred width instead of
				// stretching across column 2.
				gridBagConstraints2.fill = GridBagConstraints.NONE;
				gridBagConstraints2.anchor = GridBagConstraints.WEST;
				gridBagConstraints2.insets = new Insets(4, 0, 0, 8);
				getDialogContentPane().add(getNavigationPanel(), gridBagConstraints8);
				dialogContentPane.add(getCommuneField(), gridBagConstraints2);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return dialogContentPane;
	}

	/**
	 * Liefert die aktuelle Position in der Menge der Angaben.
	 */
	public int getPosition() {
		// Returns -1 until setShadowIndex has been called; executeCommand passes this value to the
		// follow-up dialog.
		return position;
	}

	/**
	 * This method initializes communeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCommuneLabel() {
		if (communeLabel == null) {
			try {
				communeLabel = new JLabel();
				communeLabel.setName("JLabel");
				communeLabel.setText("Comune");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return communeLabel;
	}

	/**
	 * This method initializes addressLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAddressLabel() {
		if (addressLabel == null) {
			try {
				addressLabel = new JLabel();
				addressLabel.setName("LabelAdresse");
				addressLabel.setToolTipText("");
				addressLabel.setText("Indirizzo");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return addressLabel;
	}

	/**
	 * This method initializes buildYearLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBuildYearLabel() {
		if (buildYearLabel == null) {
			try {
				buildYearLabel = new JLabel();
				buildYearLabel.setName("LabelAnnoCostruzione");
				buildYearLabel.setToolTipText("");
				buildYearLabel.setText("Anno di costruzione");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return buildYearLabel;
	}

	/**
	 * This method initializes shareLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getShareLabel() {
		if (shareLabel == null) {
			try {
				shareLabel = new JLabel();
				shareLabel.setName("LabelAnteil");
				shareLabel.setText("Quota parte contribuente in %");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return shareLabel;
	}

	/**
	 * This method initializes spouseShareLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpouseShareLabel() {
		if (spouseShareLabel == null) {
			try {
				spouseShareLabel = new JLabel();
				spouseShareLabel.setName("LabelEhefrau");
				spouseShareLabel.setText("Quota parte moglie/ partner registrato in %");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return spouseShareLabel;
	}

	/**
	 * This method initializes cantonLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCantonLabel() {
		if (cantonLabel == null) {
			try {
				cantonLabel = new JLabel();
				cantonLabel.setName("LabelKanton");
				cantonLabel.setText("Cantone/Stato");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return cantonLabel;
	}

	/**
	 * This method initializes propertyTypeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPropertyTypeLabel() {
		if (propertyTypeLabel == null) {
			try {
				propertyTypeLabel = new JLabel();
				propertyTypeLabel.setName("LabelLiegenschaft");
				propertyTypeLabel.setText("Tipo di immobile");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return propertyTypeLabel;
	}

	/**
	 * This method initializes numberLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNumberLabel() {
		if (numberLabel == null) {
			try {
				numberLabel = new JLabel();
				numberLabel.setName("LabelNr");
				numberLabel.setText("No.");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return numberLabel;
	}

	/**
	 * This method initializes registerNumberLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getRegisterNumberLabel() {
		if (registerNumberLabel == null) {
			try {
				registerNumberLabel = new JLabel();
				registerNumberLabel.setName("LabelNummer");
				registerNumberLabel.setText("No. registro fondiario");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return registerNumberLabel;
	}

	/**
	 * This method initializes usageLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUsageLabel() {
		if (usageLabel == null) {
			try {
				usageLabel = new JLabel();
				usageLabel.setName("LabelNutzung");
				usageLabel.setText("Destinazione");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return usageLabel;
	}

	/**
	 * This method initializes estimateALabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEstimateALabel() {
		if (estimateALabel == null) {
			try {
				estimateALabel = new JLabel();
				estimateALabel.setName("LabelStimaA");
				estimateALabel.setText("a. Casa di abitazione (edificio principale)");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return estimateALabel;
	}

	/**
	 * This method initializes estimateBLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEstimateBLabel() {
		if (estimateBLabel == null) {
			try {
				estimateBLabel = new JLabel();
				estimateBLabel.setName("LabelStimaB");
				estimateBLabel.setText("b. Edifici accessori (autorimessa, piscina, grotto, ecc.)");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return estimateBLabel;
	}

	/**
	 * This method initializes estimateCLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEstimateCLabel() {
		if (estimateCLabel == null) {
			try {
				estimateCLabel = new JLabel();
				estimateCLabel.setName("LabelStimaC");
				estimateCLabel.setText("c. Terreno");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return estimateCLabel;
	}

	/**
	 * This method initializes estimateTotalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEstimateTotalLabel() {
		if (estimateTotalLabel == null) {
			try {
				estimateTotalLabel = new JLabel();
				estimateTotalLabel.setName("LabelStimaUfficiale");
				estimateTotalLabel.setText("Totale valore stima ufficiale");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return estimateTotalLabel;
	}

	/**
	 * This method initializes navigationPanel
	 * 
	 * @return com.calbetra.steuertinp2012.dialogs.SmallWizardNavigationPanel
	 */
	private SmallWizardNavigationPanel getNavigationPanel() {
		if (navigationPanel == null) {
			try {
				navigationPanel = new SmallWizardNavigationPanel();
				navigationPanel.setName("NavigationPanel");
				navigationPanel.setHelpText("sost_immob");
				// Back is disabled here; forward navigation is handled in executeCommand under
				// SMALL_WIZARD_NEXT.
				navigationPanel.setBackEnabled(false);
				navigationPanel.setNoteTitle("Note");
				navigationPanel.setNoteLabel("NotaImmobili");
				navigationPanel.setNoteTooltip("F71");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return navigationPanel;
	}

	/**
	 * This method initializes entriesPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEntriesPanel() {
		// Lays out label and field pairs in two columns: canton in row 0, address in row 1,
		// register number in row 3, build year in row 4, property type in row 6, usage in row 7,
		// taxpayer share in row 8 and spouse share in row 9. Rows 2 and 5 hold nothing and
		// collapse to zero height.
		if (entriesPanel == null) {
			try {
				// These constraints place the build year field at column 1, row 4, beside its
				// label; they are prepared first but used by the last add below.
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.fill = GridBagConstraints.NONE;
				gridBagConstraints2.gridy = 4;
				gridBagConstraints2.weightx = 1.0;
				gridBagConstraints2.insets = new Insets(4, 8, 0, 4);
				gridBagConstraints2.anchor = GridBagConstraints.WEST;
				gridBagConstraints2.gridx = 1;
				// Assigned before the getEntriesPanel() calls below, for the same reason as in
				// getDialogContentPane; the later adds use the field directly.
				entriesPanel = new JPanel();
				entriesPanel.setName("PanelEntries");
				entriesPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.gridx = 0;
				gridBagConstraints8.gridy = 0;
				gridBagConstraints8.gridwidth = 2;
				gridBagConstraints8.anchor = GridBagConstraints.WEST;
				gridBagConstraints8.insets = new Insets(4, 12, 0, 4);
				getEntriesPanel().add(getCantonLabel(), gridBagConstraints8);
				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 1;
				gridBagConstraints9.gridy = 0;
				gridBagConstraints9.anchor = GridBagConstraints.WEST;
				gridBagConstraints9.weightx = 1.0;
				gridBagConstraints9.insets = new Insets(4, 8, 0, 4);
				getEntriesPanel().add(getCantonField(), gridBagConstraints9);
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 1;
				gridBagConstraints1.anchor = GridBagConstraints.WEST;
				gridBagConstraints1.insets = new Insets(4, 12, 0, 4);
				getEntriesPanel().add(getAddressLabel(), gridBagConstraints1);
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(4, 8, 0, 4);
				getEntriesPanel().add(getAddressField(), gridBagConstraints);
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 3;
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				gridBagConstraints3.insets = new Insets(4, 12, 0, 4);
				GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
				gridBagConstraints31.gridx = 1;
				gridBagConstraints31.gridy = 3;
				gridBagConstraints31.anchor = GridBagConstraints.WEST;
				gridBagConstraints31.weightx = 1.0;
				gridBagConstraints31.insets = new Insets(4, 8, 0, 4);
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = 4;
				gridBagConstraints4.anchor = GridBagConstraints.WEST;
				gridBagConstraints4.insets = new Insets(4, 12, 0, 4);
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 6;
				gridBagConstraints5.anchor = GridBagConstraints.WEST;
				gridBagConstraints5.insets = new Insets(4, 12, 0, 4);
				GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
				gridBagConstraints51.gridx = 1;
				gridBagConstraints51.gridy = 6;
				gridBagConstraints51.anchor = GridBagConstraints.WEST;
				gridBagConstraints51.weightx = 1.0;
				gridBagConstraints51.insets = new Insets(4, 8, 0, 4);
				GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
				gridBagConstraints52.gridx = 0;
				gridBagConstraints52.gridy = 7;
				gridBagConstraints52.anchor = GridBagConstraints.WEST;
				gridBagConstraints52.insets = new Insets(4, 12, 0, 4);
				GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
				gridBagConstraints53.gridx = 1;
				gridBagConstraints53.gridy = 7;
				gridBagConstraints53.anchor = GridBagConstraints.WEST;
				gridBagConstraints53.weightx = 1.0;
				gridBagConstraints53.insets = new Insets(4, 8, 0, 4);
				GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 0;
				gridBagConstraints6.gridy = 8;
				gridBagConstraints6.anchor = GridBagConstraints.WEST;
				gridBagConstraints6.insets = new Insets(4, 12, 0, 4);
				GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
				gridBagConstraints61.gridx = 1;
				gridBagConstraints61.gridy = 8;
				gridBagConstraints61.anchor = GridBagConstraints.WEST;
				gridBagConstraints61.weightx = 1.0;
				gridBagConstraints61.insets = new Insets(4, 8, 0, 4);
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 0;
				gridBagConstraints7.gridy = 9;
				gridBagConstraints7.anchor = GridBagConstraints.WEST;
				gridBagConstraints7.insets = new Insets(4, 12, 0, 4);
				GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
				gridBagConstraints71.gridx = 1;
				gridBagConstraints71.gridy = 9;
				gridBagConstraints71.anchor = GridBagConstraints.WEST;
				gridBagConstraints71.weightx = 1.0;
				gridBagConstraints71.insets = new Insets(4, 8, 0, 4);
				// These adds do not follow the row order; in a GridBagLayout the position comes
				// from gridx and gridy of each constraints object, not from the order of add
				// calls.
				entriesPanel.add(getRegisterNumberLabel(), gridBagConstraints3);
				entriesPanel.add(getRegisterNumberField(), gridBagConstraints31);
				entriesPanel.add(getBuildYearLabel(), gridBagConstraints4);
				entriesPanel.add(getPropertyTypeLabel(), gridBagConstraints5);
				entriesPanel.add(getPropertyCombo(), gridBagConstraints51);
				entriesPanel.add(getUsageLabel(), gridBagConstraints52);
				entriesPanel.add(getUsageCombo(), gridBagConstraints53);
				entriesPanel.add(getShareLabel(), gridBagConstraints6);
				entriesPanel.add(getTaxpayerShareField(), gridBagConstraints61);
				entriesPanel.add(getSpouseShareLabel(), gridBagConstraints7);
				entriesPanel.add(getSpouseShareField(), gridBagConstraints71);
				entriesPanel.add(getBuildYearField(), gridBagConstraints2);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return entriesPanel;
	}

	/**
	 * This method initializes estimatePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEstimatePanel() {
		// Header row 0 holds the attachment note in column 0 and the decision label in columns 1
		// and 2. Rows 1 to 4 hold estimates a, b and c and the total, each with its label on the
		// left (columns 0 to 1, the c label column 0 only) and its field in column 2.
		if (estimatePanel == null) {
			try {
				GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				gridBagConstraints10.gridx = 1;
				gridBagConstraints10.anchor = GridBagConstraints.WEST;
				gridBagConstraints10.gridwidth = 2;
				gridBagConstraints10.insets = new Insets(4, 0, 0, 0);
				gridBagConstraints10.gridy = 0;
				decisionLabel = new JLabel();
				decisionLabel.setText("(decisione nuova stima più scheda di calcolo della stima)");
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.gridx = 0;
				gridBagConstraints8.gridy = 4;
				gridBagConstraints8.anchor = GridBagConstraints.WEST;
				gridBagConstraints8.gridwidth = 2;
				gridBagConstraints8.insets = new Insets(4, 12, 0, 4);
				GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				gridBagConstraints11.gridx = 2;
				gridBagConstraints11.gridy = 4;
				gridBagConstraints11.anchor = GridBagConstraints.WEST;
				gridBagConstraints11.weightx = 1.0;
				gridBagConstraints11.insets = new Insets(4, 4, 4, 4);
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 2;
				gridBagConstraints7.gridy = 3;
				gridBagConstraints7.anchor = GridBagConstraints.WEST;
				gridBagConstraints7.weightx = 1.0;
				gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
				GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 2;
				gridBagConstraints6.gridy = 2;
				gridBagConstraints6.anchor = GridBagConstraints.WEST;
				gridBagConstraints6.weightx = 1.0;
				gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
				attachmentNoteLabel = new JLabel();
				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 3;
				gridBagConstraints5.anchor = GridBagConstraints.WEST;
				gridBagConstraints5.insets = new Insets(4, 12, 0, 4);
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = 2;
				gridBagConstraints4.anchor = GridBagConstraints.WEST;
				gridBagConstraints4.gridwidth = 2;
				gridBagConstraints4.insets = new Insets(4, 12, 0, 4);
				gridBagConstraints9.gridx = 0;
				gridBagConstraints9.gridy = 0;
				gridBagConstraints9.gridwidth = 1;
				gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints9.insets = new Insets(4, 12, 0, 4);
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 2;
				gridBagConstraints3.gridy = 1;
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				gridBagConstraints3.weightx = 1.0;
				gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 0;
				gridBagConstraints2.gridy = 1;
				gridBagConstraints2.anchor = GridBagConstraints.WEST;
				gridBagConstraints2.gridwidth = 2;
				gridBagConstraints2.insets = new Insets(4, 12, 0, 4);
				estimatePanel = new JPanel();
				estimatePanel.setName("PanelStima");
				estimatePanel.setLayout(new GridBagLayout());
				attachmentNoteLabel.setText("Allegare giustificativi");
				estimatePanel.add(getEstimateALabel(), gridBagConstraints2);
				estimatePanel.add(getEstimateAField(), gridBagConstraints3);
				estimatePanel.add(getEstimateBLabel(), gridBagConstraints4);
				estimatePanel.add(getEstimateCLabel(), gridBagConstraints5);
				estimatePanel.add(getEstimateBField(), gridBagConstraints6);
				estimatePanel.add(getEstimateCField(), gridBagConstraints7);
				estimatePanel.add(getEstimateTotalLabel(), gridBagConstraints8);
				estimatePanel.add(getEstimateTotalField(), gridBagConstraints11);
				estimatePanel.add(attachmentNoteLabel, gridBagConstraints9);
				estimatePanel.add(decisionLabel, gridBagConstraints10);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return estimatePanel;
	}

	private void handleError(Throwable t) {
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setName("LiegenschaftAngaben");
		this.setWantsShadowModel(true);
		// With DO_NOTHING_ON_CLOSE the window's close control does not by itself hide or dispose
		// the dialog.
		this.setDefaultCloseOperation(IFDialog.DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		// The pack() call in beforeBinding replaces this fixed size with the preferred size of the
		// laid-out panels.
		this.setSize(592, 467);
		this.setTitle("1. Indicazioni riguardanti l'immobile / Valore di stima ufficiale");

		this.setContentPane(getDialogContentPane());
		// This must follow setContentPane: getDialogContentPane builds the estimate panel, the
		// only place attachmentNoteLabel is created, so setting the font earlier would throw a
		// NullPointerException.
		attachmentNoteLabel.setFont(FontTheme.getBoldFont());
	}

	/**
	 * Diese Methode wird noch vor dem Binden der Feldwerte aufgerufen. Es kann dazu benutzt werden, die Dialogelemente zu initialisieren.
	 * 
	 * @see com.calbetra.swing.IFDialog#beforeBinding()
	 */
	@Override
	protected void beforeBinding() {
		// The combo items are added here, before the field values are bound, so the items exist
		// when the bound property type and usage are applied.
		ComboUtilities.fillPropertyTypeCombo(getPropertyCombo());
		ComboUtilities.fillUsageTypeCombo((JComboBox) getUsageCombo());
		// Registers this dialog with both share fields; each change then reaches inputValueChanged
		// and so resetShareFields.
		getTaxpayerShareField().addInputValueListener(this);
		getSpouseShareField().addInputValueListener(this);
		// Positions the dialog near the owner frame, then packs it to the preferred size of its
		// content.
		positionNear(getOwnerFrame());
		pack();
	}

	/**
	 * Hier werden die Felder der Anteilsberechnung zur\u00fcckgesetzt.
	 * 
	 * @see com.calbetra.swing.event.InputValueListener#valueChanged(com.calbetra.swing.event.InputValueEvent)
	 */
	@Override
	public void inputValueChanged(InputValueEvent event) {
		// Ignores which field fired the event; resetShareFields inspects both share values itself.
		resetShareFields();
	}

	/**
	 * command must not be null, since equals is called on it. SMALL_WIZARD_NEXT commits and opens
	 * the next dialog, CANCEL is consumed here without reaching the superclass, and every other
	 * command goes to IFDialog.executeCommand.
	 */
	@Override
	public void executeCommand(Component source, String command, Object parameter) {
		// Navigieren im Unterdialog.
		if (command.equals("SMALL_WIZARD_NEXT")) {
			// Navigation happens only when commit() returns true; otherwise this dialog stays open
			// with its input.
			if (commit()) {
				LiegenschaftErtraege ertraege = new LiegenschaftErtraege(getOwnerFrame());
				// Index and model are set on the next dialog before it is made visible, so they
				// are in place when it appears; position 2, for example, makes it work on the
				// entry at index 2.
				ertraege.setShadowIndex(getPosition());
				ertraege.setModel2(getActiveModel());
				// This dialog is disposed before the next one is shown, so the two are never open
				// together.
				this.dispose();
				ertraege.setVisible(true);
			}
		} else if (!command.equals("CANCEL")) {
			super.executeCommand(source, command, parameter);
		}
	}

	/**
	 * Setzt den Index von diesem Unter-Dialog innerhalb einer Menge von zusammengeh\u00f6rigen.
	 * 
	 * @param shadowIndex
	 *            der Index innerhalb der Menge aller Immobilien.
	 * 
	 * @see com.calbetra.swing.IFDialog#setShadowIndex(int)
	 */
	@Override
	public void setShadowIndex(int shadowIndex) {
		// Besides passing the index to the superclass, stores it in position for getPosition and
		// hands it to the navigation panel as note count; with shadowIndex 3, getPosition returns
		// 3 and the note count is set to 3.
		super.setShadowIndex(shadowIndex);
		position = shadowIndex;
		getNavigationPanel().setNoteCount(shadowIndex);
	}

	/**
	 * Acts only when the model value Married is true; otherwise both shares stay as entered. If
	 * the spouse share is 100 the taxpayer share is cleared, else if the taxpayer share is 100 the
	 * spouse share is cleared. Example: taxpayer 100 and spouse 30 clears the spouse field, while
	 * spouse 100 and taxpayer 100 clears only the taxpayer field, because the spouse check runs
	 * first.
	 */
	public void resetShareFields() {
		if (asBoolean(getModel().getValue("Married"))) {
			if (NumberMath.toIntOrZero(getSpouseShareField().getValue()) == 100) {
				getTaxpayerShareField().setValue(null);
			} else if (NumberMath.toIntOrZero(getTaxpayerShareField().getValue()) == 100) {
				getSpouseShareField().setValue(null);
			}
		}
	}

	/**
	 * This method initializes communeField
	 * 
	 * @return com.calbetra.swing.IFAutoCompleteField
	 */
	private IFAutoCompleteField getCommuneField() {
		// This getter has no try/catch, so an exception here propagates to the catch in
		// getDialogContentPane and the commune field is then not added.
		if (communeField == null) {
			communeField = new IFAutoCompleteField();
			communeField.setColumns(25);
			communeField.setMandatory(true);
			communeField.setModelId("F71.._1Comune");
			communeField.setUpdateMode(3);
			// Suggestions for the field are read from the resource at this path.
			communeField.setKnownEntryList("/config/gemeindenCH2012.txt");
		}
		return communeField;
	}

	/**
	 * This method initializes buildYearField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBuildYearField() {
		// No try/catch here either; an exception reaches the catch in getEntriesPanel, and since
		// this is its last add, only the build year field is left out.
		if (buildYearField == null) {
			buildYearField = new IFIntegerField();
			buildYearField.setName("FieldStimaA");
			buildYearField.setModelId("F71.._AnnoDiConstruzione");
			buildYearField.setUpdateMode(3);
			// Caps the build year at 2012; no minimum is set, so only the upper bound applies.
			buildYearField.setMaximum(2012.0);
			buildYearField.setMode(2);
			buildYearField.setColumns(6);
		}
		return buildYearField;
	}

}
