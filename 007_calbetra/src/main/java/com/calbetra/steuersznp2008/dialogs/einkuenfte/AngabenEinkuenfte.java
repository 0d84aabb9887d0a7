/*
 * A Swing form dialog for entering employment income for one of four cases: wife or husband, main
 * or side job. It holds a table of employers with dates and net wage, two integer fields for
 * lump-sum expenses and monetary benefits, and a yes/no question on holding a share in the
 * employer. Lazy getters build each widget, and the constructor places them all on a GridBagLayout
 * pane. initFromArguments maps the "type" argument to a mode, and setEmploymentMode binds every
 * widget to mode-specific model ids and sets the column prefix. initTableColumns, updateTitle and
 * applyDefaultField all depend on that mode, so the mode has to be set before they run.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.TextAreaTableColumn;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.NumberColumn3;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AngabenEinkuenfte extends FormDialog {
	/**
	 * Mode values 0 to 3 are the cases switched on in setEmploymentMode, updateTitle and
	 * applyDefaultField. employmentMode starts at 0, which is WIFE_MAIN_JOB, until
	 * initFromArguments selects a mode.
	 */
	public static final int WIFE_MAIN_JOB = 0;
	public static final int WIFE_SIDE_JOB = 1;
	public static final int HUSBAND_MAIN_JOB = 2;
	public static final int HUSBAND_SIDE_JOB = 3;
	
	/** Holds the type of data we are editing */
	private int employmentMode = 0;
	
	/**
	 * Holds the prefix for the model id, depending on the
	 * employment mode.
	 */
	private String modelPrefix;
	/**
	 * Built once on first access, and that access also creates every child widget through its
	 * getter.
	 */
	private JPanel contentPane = null;
	
	/**
	 * The model identifier is chosen per mode in setEmploymentMode, and the columns are added
	 * later by initTableColumns.
	 */
	private TableEditorPanel incomeTable = null;
	private JLabel lumpSumLabel = null;
	private JLabel benefitsLabel = null;
	private IFIntegerField benefitsField = null;
	private IFIntegerField lumpSumField = null;
	private IFInfoButton lumpSumInfoButton = null;
	private IFInfoButton benefitsInfoButton = null;
	private JLabel shareholderLabel = null;
	private IFRadioPanel shareholderPanel = null;
	private IFRadioButton yesButton = null;
	private IFRadioButton noButton = null;
	private JPanel spacerPanel = null;

	/**
	 * This is the default constructor
	 */
	public AngabenEinkuenfte() {
		super();
		// Runs after the FormDialog constructor so that the base dialog exists before the content
		// pane is added to it.
		initUi();
	}

	/**
	 * This method initializes incomeTable	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getIncomeTable() {
		if (incomeTable == null) {
			incomeTable = new TableEditorPanel();
			incomeTable.setName("EinkuenfteTable");
			incomeTable.setMinimumRows(4);
			// Uses the same update mode value 3 as the two integer fields and the shareholder
			// panel; side-job modes switch only the shareholder panel to 0.
			incomeTable.setUpdateMode2(3);
			incomeTable.setTitle("Der Nettolohn ist exklusive geldwerte Leistungen anzugeben.");
		}
		return incomeTable;
	}

	/**
	 * This method initializes lumpSumInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getLumpSumInfoButton() {
		if (lumpSumInfoButton == null) {
			lumpSumInfoButton = new IFInfoButton();
			lumpSumInfoButton.setName("FormsInfoButton1");
			lumpSumInfoButton.setText("");
			lumpSumInfoButton.setInfoTitle("Pauschalspesen");
			lumpSumInfoButton.setInfoText("Alle pauschalen Spesenvergütungen (Pauschalspesen) sind grundsätzlich als Einkommen zu deklarieren; entsprechende Pauschalspesenabzüge werden berücksichtigt.\n\nBemerkung: Ausgenommen von diesem Grundsatz sind jene Spesenvergütungen, die gestützt auf Spesenreglemente, die von der Steuerverwaltung genehmigt worden sind, ausgerichtet werden. - Sie erkennen genehmigte Spesenreglemente auf Grund des folgenden Aufdrucks auf dem Lohnausweis: ''Spesenreglement von der kantonalen Steuerverwaltung genehmigt ''.");
		}
		return lumpSumInfoButton;
	}

	/**
	 * This method initializes benefitsInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getBenefitsInfoButton() {
		if (benefitsInfoButton == null) {
			benefitsInfoButton = new IFInfoButton();
			benefitsInfoButton.setName("FormsInfoButton2");
			benefitsInfoButton.setInfoTitle("Geldwerte Leistungen");
			benefitsInfoButton.setInfoText("Hier sind geldwerte Leistungen aus Mitarbeiteraktien oder -optionen zu deklarieren.");
		}
		return benefitsInfoButton;
	}

	/**
	 * This method initializes benefitsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBenefitsField() {
		if (benefitsField == null) {
			benefitsField = new IFIntegerField();
			benefitsField.setName("Geldwerte02");
			// The model id is left unset here and is assigned per mode in setEmploymentMode.
			benefitsField.setUpdateMode(3);
			benefitsField.setColumns(10);
		}
		return benefitsField;
	}

	/**
	 * This method initializes lumpSumLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLumpSumLabel() {
		if (lumpSumLabel == null) {
			lumpSumLabel = new JLabel();
			lumpSumLabel.setName("JLabel1");
			lumpSumLabel.setText("Zuzüglich erhaltene Pauschalspesen");
		}
		return lumpSumLabel;
	}

	/**
	 * This method initializes shareholderLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getShareholderLabel() {
		if (shareholderLabel == null) {
			shareholderLabel = new JLabel();
			shareholderLabel.setText("Sind Sie an der Firma Ihrer Arbeitgeberin wesentlich beteiligt (mind. 25%)?");
		}
		return shareholderLabel;
	}

	/**
	 * This method initializes benefitsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBenefitsLabel() {
		if (benefitsLabel == null) {
			benefitsLabel = new JLabel();
			benefitsLabel.setName("JLabel4");
			benefitsLabel.setText("Zuzüglich geldwerte Leistungen");
		}
		return benefitsLabel;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			// Grid plan: row 0 holds the table across columns 0 to 6. Rows 2 (benefits) and 3
			// (lump sum) each have a label in column 0, an info button in column 1 and a field in
			// column 4. Row 4 holds the shareholder question, and column 6 is a spacer over rows 1
			// to 4.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints c;
			
			// The table spans all seven columns and has both weights set to 1, so it takes all
			// extra width and height when the dialog is resized. The 4-pixel bottom inset
			// separates it from the field rows.
			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 7;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1;
			c.weighty = 1;
			c.insets = new Insets(0, 0, 4, 0);
			
			// The labels in column 0 carry weightx 1, so spare width goes to the label column and
			// pushes the info buttons and fields to the right.
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 8);
			
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 0);
			
			gridBagConstraints22.gridx = 4;
			gridBagConstraints22.gridy = 2;
			gridBagConstraints22.insets = new Insets(0, 0, 0, 0);
			
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 2;
			gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints21.weightx = 1;
			gridBagConstraints21.insets = new Insets(0, 0, 0, 8);
			
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
			
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
			
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 4;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints1.weightx = 1;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			 
			// The radio panel covers columns 3 and 4 and is anchored east, which lines its right
			// edge up with the integer fields in column 4.
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);

			// Fills rows 1 to 4 vertically in column 6, keeping a strip to the right of the fields
			// equal to the spacer's 18-pixel width.
			gridBagConstraints6.gridx = 6;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.gridheight = 4;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.VERTICAL;

			// Placement comes from each constraints object, not from the order of these add calls.
			contentPane.add(getIncomeTable(), c);
			contentPane.add(getLumpSumLabel(), gridBagConstraints11);
			contentPane.add(getBenefitsLabel(), gridBagConstraints21);
			contentPane.add(getLumpSumInfoButton(), gridBagConstraints3);
			contentPane.add(getBenefitsInfoButton(), gridBagConstraints5);
			contentPane.add(getShareholderLabel(), gridBagConstraints1);
			contentPane.add(getShareholderPanel(), gridBagConstraints);
			contentPane.add(getBenefitsField(), gridBagConstraints22);
			contentPane.add(getLumpSumField(), gridBagConstraints2);
			contentPane.add(getSpacerPanel(), gridBagConstraints6);
		}
		return contentPane;
	}

	/**
	 * This method initializes lumpSumField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLumpSumField() {
		if (lumpSumField == null) {
			lumpSumField = new IFIntegerField();
			lumpSumField.setName("Pauschalspesen02");
			lumpSumField.setUpdateMode(3);
			lumpSumField.setColumns(10);
		}
		return lumpSumField;
	}
	
	/**
	 * Initializes this class.
	 */
	private void initUi() {
		this.setName("AngabenEinkuenfte");
		// Fixed initial size in pixels. The title stays empty until setEmploymentMode sets a
		// generic one.
		this.setSize(642, 413);
		setDialogTitle("");
		this.add(getContentPane(), java.awt.BorderLayout.CENTER);
	}
	  
	/**
	 * Updates the title based on the employment mode.
	 */
	public void updateTitle() {
		// Replaces the generic title from setEmploymentMode with one ending in the spouse's name
		// from the model. Wife modes read K1_EhefrauName and husband modes read K1_EhemannName.
		// For example, HUSBAND_SIDE_JOB with name N gives "Angaben zu Einkünften -
		// Unselbstständiger Nebenerwerb N". A null name leaves the current title unchanged, and a
		// mode outside 0 to 3 throws.
		String parentName = "";

		switch (employmentMode) {

			case WIFE_MAIN_JOB: {
				// Append the name of the wife
				parentName = (String) getModel().getValue("K1_EhefrauName");
				if (parentName != null) {
					setDialogTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb " + parentName);
				}
				break;
			}
			case WIFE_SIDE_JOB: {
				// Append the name of the wife
				parentName = (String) getModel().getValue("K1_EhefrauName");
				if (parentName != null) {
					setDialogTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb " + parentName);
				}
				break;
			}
			case HUSBAND_MAIN_JOB: {
				// Append the name of the husband
				parentName = (String) getModel().getValue("K1_EhemannName");
				if (parentName != null) {
					setDialogTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb " + parentName);
				}
				break;
			}
			case HUSBAND_SIDE_JOB : {
				// Append the name of the husband
				parentName = (String) getModel().getValue("K1_EhemannName");
				if (parentName != null) {
					setDialogTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb " + parentName);
				}
				break;
			}
			default:
				throw new UnsupportedOperationException("Type " + employmentMode + " is not supported!");
		}
	}
	
	/**
	 * Initializes the table columns.
	 */
	protected void initTableColumns() {
		// Column model ids are built from modelPrefix, so setEmploymentMode must already have run.
		// For example, HUSBAND_MAIN_JOB gives prefix K2_HE, which makes the employer column
		// K2_HEARBGEBER and the net wage column K2_HEBET02. Each call adds six more columns to the
		// same table.
		DialogUtilities.prepareModel(getModel());
		TextFieldColumn col;
		TextAreaTableColumn tac;

		col = new TextFieldColumn("Arbeitgeber", modelPrefix + "ARBGEBER", 20);
		getIncomeTable().addColumn(col);

		tac = new TextAreaTableColumn("Arbeitsort", modelPrefix + "ORT", 15);
		getIncomeTable().addColumn(tac);

		col = new TextFieldColumn("Beschaefti-\ngungsgrad", modelPrefix + "Beschaeftigungsgrad", 8);
		// Right alignment matches the numeric net wage column.
		col.setAlignment(SwingConstants.RIGHT);
		getIncomeTable().addColumn(col);

		getIncomeTable().addColumn(new DateColumn2("Von", modelPrefix + "VON", 8));

		getIncomeTable().addColumn(new DateColumn2("Bis", modelPrefix + "BIS", 8));

		getIncomeTable().addColumn(new NumberColumn3("Nettolohn", modelPrefix + "BET02", 10));
	}
	
	/**
	 * Adjusts the dialog for editing various types of employment data.
	 * @param newEmploymentMode The type of employment that we want to edit.
	 * Should be one of: HUSBAND_MAIN_JOB, HUSBAND_SIDE_JOB,
	 * WIFE_MAIN_JOB or WIFE_SIDE_JOB
	 * @see #initFromArguments
	 */
	private void setEmploymentMode(int newEmploymentMode) {
		// The mode is stored before the switch, and the prefix is reset to K2_ on every call so
		// that repeated calls don't stack suffixes. For example, WIFE_SIDE_JOB ends with K2_EFNE,
		// and the table columns then read K2_EFNEVON, K2_EFNEBIS and so on. A value outside 0 to 3
		// reaches the default and throws after both fields have already changed.
		this.employmentMode = newEmploymentMode;
		this.modelPrefix = "K2_";
		switch (employmentMode) {

			case WIFE_MAIN_JOB: {
				// This generic title may later be replaced by updateTitle with one that names the
				// person.
				setDialogTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb Ehefrau");
				// Update all widgets with the correct model ids.
				getLumpSumField().setModelId("K2_EFPauschalspesenHaupterwerb");
				getBenefitsField().setModelId("K2_HaupterwerbGeldwerteLeistungenFrau");
				getIncomeTable().setModelIdentifier("K2_EFHEAufstellung");
				getShareholderPanel().setModelId("K2_AktienArbeitgeberEF");
				modelPrefix += "EFHE";
				break;
			}
			case WIFE_SIDE_JOB: {
				setDialogTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb Ehefrau");
				getLumpSumField().setModelId("K2_NEFPAUSCHALSP02");
				getBenefitsField().setModelId("K2_NebenerwerbGeldwerteLeistungenFrau");
				getIncomeTable().setModelIdentifier("K2_EFNEAufstellung");
				// Hide all share holder controls
				getShareholderPanel().setUpdateMode(0);
				modelPrefix += "EFNE";
				hideShareholderControls();
				break;
			}
			case HUSBAND_MAIN_JOB: {
				// The husband modes also cover single filers, as the title's "Alleinstehende(r)"
				// shows.
				setDialogTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb Ehemann/Alleinstehende(r)");
				getLumpSumField().setModelId("K2_PauschalspesenHaupterwerb");
				getBenefitsField().setModelId("K2_HaupterwerbGeldwerteLeistungenMann");
				getIncomeTable().setModelIdentifier("K2_HEAufstellung");
				getShareholderPanel().setModelId("K2_AktienArbeitgeberEM");
				modelPrefix += "HE";
				break;
			}
			case HUSBAND_SIDE_JOB: {
				setDialogTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb Ehemann/Alleinstehende(r)");
				getLumpSumField().setModelId("K2_NPAUSCHALSP02");
				getBenefitsField().setModelId("K2_NebenerwerbGeldwerteLeistungenMann");
				getIncomeTable().setModelIdentifier("K2_NEAufstellung");
				// Hide all share holder controls
				getShareholderPanel().setUpdateMode(0);
				modelPrefix += "NE";
				hideShareholderControls();
				break;
			}
			default:
				throw new UnsupportedOperationException("Type " + newEmploymentMode + " is not supported!");
		}
	}
	
	/**
	 * Hides all share holder controls
	 */
	private void hideShareholderControls() {
		// Also hides both radio buttons inside the panel. Nothing in this class makes them visible
		// again, so a later main-job mode on the same instance still leaves them hidden.
		getShareholderLabel().setVisible(false);
		getShareholderPanel().setVisible(false);
		getYesButton().setVisible(false);
		getNoButton().setVisible(false);
	}

	/**
	 * This method initializes shareholderPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getShareholderPanel() {
		if (shareholderPanel == null) {
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			shareholderPanel = new IFRadioPanel();
			shareholderPanel.setLayout(new GridBagLayout());
			// The panel uses its own small grid of two cells holding the radio buttons.
			shareholderPanel.setUpdateMode(3);
			shareholderPanel.setDefaultIndex(0);
			
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints31.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints4.fill = java.awt.GridBagConstraints.NONE;

			// No is added first but sits in grid column 1, while Yes sits in column 0, so "Ja"
			// appears left of "Nein".
			shareholderPanel.add(getNoButton(), gridBagConstraints4);
			shareholderPanel.add(getYesButton(), gridBagConstraints31);
		}
		return shareholderPanel;
	}

	/**
	 * This method initializes yesButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getYesButton() {
		if (yesButton == null) {
			yesButton = new IFRadioButton();
			yesButton.setText("Ja");
			yesButton.setName("IFRadioButton");
		}
		return yesButton;
	}

	/**
	 * This method initializes noButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNoButton() {
		if (noButton == null) {
			noButton = new IFRadioButton();
			noButton.setText("Nein");
			noButton.setName("IFRadioButton1");
		}
		return noButton;
	}

	/**
	 * Overrides <code>initFromArguments</code> to set the employment mode
	 * based on the arguments hashtable.
	 */
	public void initFromArguments(Hashtable arguments) {
		// The base class handles the arguments first. With null arguments or an unrecognised
		// "type", the mode stays unchanged, no model ids are bound and modelPrefix remains null.
		// Calling equals on the literal makes a missing "type" entry simply match nothing.
		super.initFromArguments(arguments);
		if (arguments != null) {
			Object type = arguments.get("type");
			// The plain "haupt" and "neben" values select the husband modes; the "ef" prefix
			// selects the wife modes.
			if ("haupt".equals(type)) {
				this.setEmploymentMode(HUSBAND_MAIN_JOB);
			} else if ("neben".equals(type)) {
				this.setEmploymentMode(HUSBAND_SIDE_JOB);
			} else if ("efhaupt".equals(type)) {
				this.setEmploymentMode(WIFE_MAIN_JOB);
			} else if ("efneben".equals(type)) {
				this.setEmploymentMode(WIFE_SIDE_JOB);
			}
		}
	}

	/**
	 * This method initializes spacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			// No layout and a fixed 18 by 1 size: the width reserves the right-hand strip, and the
			// 1-pixel height lets vertical fill decide how tall it is.
			spacerPanel.setLayout(null);
			spacerPanel.setMinimumSize(new java.awt.Dimension(18,1));
			spacerPanel.setPreferredSize(new java.awt.Dimension(18,1));
		}
		return spacerPanel;
	}

	/*
	 * Registers the default field for the main jobs, unless the source
	 * model is itself a shadow model.
	 */
	public void applyDefaultField(com.calbetra.model.shadow.ShadowModel sourceModel) {
		// Returns early when the given shadow model is itself built on another shadow model.
		// Otherwise only the two main-job modes register a save id, one each for wife and husband;
		// side-job modes and any other value register nothing.
		if((sourceModel.getSourceModel() instanceof com.calbetra.model.shadow.ShadowModel)) {
			return;
		}
		switch(employmentMode) {
		case WIFE_MAIN_JOB:
			sourceModel.registerSaveId("F41_FAuto");
			break;
		case HUSBAND_MAIN_JOB:
			sourceModel.registerSaveId("F41_MAuto");
			break;
		default: // nothing to register for side jobs
		}
	}
}
