/*
 * Shows the dialog for declaring employment income, in one of four modes: main or side job, for
 * the wife or for the husband/single person. setParameters reads the "type" argument and calls
 * configureMode. That binds the two amount fields, the table and the radio panel to mode-specific
 * model ids and fixes the column prefix and dip suffix. setParameters then builds the dialog's dip
 * id. When the model is set, afterModelSet connects the components, loads spouse data and builds
 * the table columns from the prefix. It then calls applyDefaultTexts for the titled name and the
 * one-time side-job warning. setParameters must therefore run before the model is set.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.font.Dialogs;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.TextAreaColumn;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class AngabenEinkuenfte extends FormDialog {
	
	/**
	 * Values stored in mode and switched on in applyDefaultTexts, configureMode and
	 * onFormDataChanged; since mode starts at 0, an unconfigured dialog behaves as MODE_WIFE_MAIN.
	 */
	public static final int MODE_WIFE_MAIN = 0;
	public static final int MODE_WIFE_SIDE = 1;
	public static final int MODE_HUSBAND_MAIN = 2;
	public static final int MODE_HUSBAND_SIDE = 3;
	
	private int mode;
	/**
	 * Starts as "K2_" and gets a mode part in configureMode, e.g. "K2_EFHE"; afterModelSet appends
	 * column names to it, giving ids like "K2_EFHEARBGEBER".
	 */
	private String prefix;
	/**
	 * Key taken from DialogUtilities.DIPSuffix in configureMode and appended to the dialog's dip
	 * id in setParameters.
	 */
	private String dipSuffix = null;
	
	private JPanel contentPane = null;
	private ColumnTable table = null;
	private JLabel pauschalspesenLabel = null;
	private JLabel geldwerteLabel = null;
	private IFIntegerField geldwerteField = null;
	private IFIntegerField pauschalspesenField = null;
	private IFInfoButton pauschalspesenInfoButton = null;
	private IFInfoButton geldwerteInfoButton = null;
	private JLabel beteiligungLabel = null;
	private IFRadioPanel aktienRadioPanel = null;
	private IFRadioButton jaRadioButton = null;
	private IFRadioButton neinRadioButton = null;
	private JPanel spacerPanel = null;

	/**
	 * This is the default constructor
	 */
	public AngabenEinkuenfte() {
		super();
		initialize();
	}
	
	/**
	 * Lets the caller pass in whether the main-income warning has already been shown. The field
	 * initializer for warningShown runs right after super(), before this body, so this assignment
	 * is kept even though the field is declared further down.
	 */
	public AngabenEinkuenfte(boolean warningShown) {
		super();
		this.warningShown  = warningShown;
		initialize();
	}

	/**
	 * Built lazily; only its title and display settings are set here, while the table model id
	 * comes from configureMode and the columns from afterModelSet.
	 */
	private ColumnTable getTable() {
		if (table == null) {
			table = new ColumnTable();
			table.setName("EinkuenfteTable");
			table.setVisibleRows(4);
			table.setCalculationMode(3);
			table.setTableTitle("Der Nettolohn ist exklusive geldwerte Leistungen anzugeben.");
		}
		return table;
	}

	private IFInfoButton getPauschalspesenInfoButton() {
		if (pauschalspesenInfoButton == null) {
			pauschalspesenInfoButton = new IFInfoButton();
			pauschalspesenInfoButton.setName("FormsInfoButton1");
			pauschalspesenInfoButton.setText("");
			pauschalspesenInfoButton.setInfoTitle("Pauschalspesen");
			pauschalspesenInfoButton.setInfoText("Alle pauschalen Spesenvergütungen (Pauschalspesen) sind grundsätzlich " +
					"als Einkommen zu deklarieren; " +
					"entsprechende Pauschalspesenabzüge werden berücksichtigt.\n" +
					"\n" +
					"Bemerkung: " +
					"Ausgenommen von diesem Grundsatz sind jene Spesenvergütungen, die gestützt auf " +
					"Spesenreglemente, die von der Steuerverwaltung genehmigt worden sind, ausgerichtet " +
					"werden. - Sie erkennen genehmigte Spesenreglemente auf Grund des folgenden Aufdrucks " +
					"auf dem Lohnausweis: ''Spesenreglement von der kantonalen Steuerverwaltung genehmigt ''.");
		}
		return pauschalspesenInfoButton;
	}

	private IFInfoButton getGeldwerteInfoButton() {
		if (geldwerteInfoButton == null) {
			geldwerteInfoButton = new IFInfoButton();
			geldwerteInfoButton.setName("FormsInfoButton2");
			geldwerteInfoButton.setInfoTitle("Geldwerte Leistungen");
			geldwerteInfoButton.setInfoText("Hier sind geldwerte Leistungen aus Mitarbeiteraktien oder -optionen zu deklarieren.");
		}
		return geldwerteInfoButton;
	}

	/**
	 * Only the dip id is fixed here; the model id this field writes to depends on the mode and is
	 * set in configureMode.
	 */
	private IFIntegerField getGeldwerteField() {
		if (geldwerteField == null) {
			geldwerteField = new IFIntegerField();
			geldwerteField.setName("Geldwerte02");
			geldwerteField.setUpdateMode(3);
			geldwerteField.setColumns(10);
			geldwerteField.setDipId("Leistung");
		}
		return geldwerteField;
	}

	private JLabel getPauschalspesenLabel() {
		if (pauschalspesenLabel == null) {
			pauschalspesenLabel = new JLabel();
			pauschalspesenLabel.setName("JLabel1");
			pauschalspesenLabel.setText("Zuzüglich erhaltene Pauschalspesen");
		}
		return pauschalspesenLabel;
	}
	
	private JLabel getBeteiligungLabel() {
		if (beteiligungLabel == null) {
			beteiligungLabel = new JLabel();
			beteiligungLabel.setText("Sind Sie an der Firma Ihrer Arbeitgeberin wesentlich beteiligt (mind. 25%)?");
		}
		return beteiligungLabel;
	}

	private JLabel getGeldwerteLabel() {
		if (geldwerteLabel == null) {
			geldwerteLabel = new JLabel();
			geldwerteLabel.setName("JLabel4");
			geldwerteLabel.setText("Zuzüglich geldwerte Leistungen");
		}
		return geldwerteLabel;
	}

	/**
	 * Row 0 holds the table across seven columns and takes all spare space. Row 2 holds the
	 * geldwerte label, info button and field. Row 3 holds the same three for Pauschalspesen, and
	 * row 4 the participation question with its Ja/Nein panel. The spacer in column 6 spans rows 1
	 * to 4, and row 1 holds nothing else.
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 7;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 4);

			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;

			gridBagConstraints12.gridx = 3;
			gridBagConstraints12.gridy = 4;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 0);

			gridBagConstraints13.gridx = 6;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.gridheight = 4;
			gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
			contentPane.add(getTable(), gridBagConstraints);
			contentPane.add(getPauschalspesenLabel(), gridBagConstraints1);
			contentPane.add(getGeldwerteLabel(), gridBagConstraints4);
			contentPane.add(getPauschalspesenInfoButton(), gridBagConstraints5);
			contentPane.add(getGeldwerteInfoButton(), gridBagConstraints6);
			contentPane.add(getBeteiligungLabel(), gridBagConstraints11);
			contentPane.add(getAktienRadioPanel(), gridBagConstraints12);
			contentPane.add(getGeldwerteField(), gridBagConstraints3);
			contentPane.add(getPauschalspesenField(), gridBagConstraints2);
			contentPane.add(getSpacerPanel(), gridBagConstraints13);
		}
		return contentPane;
	}

	/**
	 * Same settings as the geldwerte field; its model id is likewise chosen per mode in
	 * configureMode.
	 */
	private IFIntegerField getPauschalspesenField() {
		if (pauschalspesenField == null) {
			pauschalspesenField = new IFIntegerField();
			pauschalspesenField.setName("Pauschalspesen02");
			pauschalspesenField.setUpdateMode(3);
			pauschalspesenField.setColumns(10);
			pauschalspesenField.setDipId("Pauschalspesen");
		}
		return pauschalspesenField;
	}

	/**
	 * Called by both constructors, so the whole component tree exists before setParameters or
	 * afterModelSet touch it; the empty title is replaced by configureMode and again by
	 * applyDefaultTexts.
	 */
	private void initialize() {
		this.setName("AngabenEinkuenfte");
		this.setSize(642, 413);
		this.setDialogTitle("");
		this.add(getContentPane(), BorderLayout.CENTER);
	}

	/**
	 * Replaces the mode title from configureMode with one ending in the person's name, read from
	 * K1_EhefrauName or K1_EhemannName; a null name leaves the earlier title. For side-job modes
	 * it first runs the main-income check. A result of 2 schedules a close, and since the close is
	 * deferred, the title is still set. Any mode outside 0 to 3 throws.
	 */
	@Override
	public void applyDefaultTexts() {
		
		String name = "";
		switch (mode) {
		case MODE_WIFE_MAIN:
			name = (String)getDataModel().getValue("K1_EhefrauName");
			if (name != null)
				setDialogTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb "+name);
			break;
			
		case MODE_WIFE_SIDE:
			if (checkHaupterwerbPresent("E1_HaupterwerbNettoFrau") == 2) {
				closeDialog();
			}
			name = (String)getDataModel().getValue("K1_EhefrauName");
			if (name != null)
				setDialogTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb "+name);
			break;
			
		case MODE_HUSBAND_MAIN:
			name = (String)getDataModel().getValue("K1_EhemannName");
			if (name != null)
				setDialogTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb "+name);
			break;
		
		case MODE_HUSBAND_SIDE:
			if (checkHaupterwerbPresent("E1_HaupterwerbNettoMann") == 2) {
				closeDialog();
			}
			name = (String)getDataModel().getValue("K1_EhemannName");
			if (name != null)
				setDialogTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb "+name);
			break;
			
		default:
			throw new UnsupportedOperationException("Type "+ mode +" is not supported!");
		}
	}
	
	/**
	 * Set once the warning has been shown, so checkHaupterwerbPresent asks at most once per dialog
	 * instance, including across repeated applyDefaultTexts calls.
	 */
	private boolean warningShown = false;
	/**
	 * Warns once if no main employment has been entered yet and returns the chosen option.
	 */
	private int checkHaupterwerbPresent(String dipId) {
		if (warningShown)
			return 0;
		
		if (getDataModel().getValue(dipId) == null) {
			warningShown  = true;
			return Dialogs.showConfirmDialog(this, "Warnung", "Bitte erfassen Sie nach Möglichkeit zuerst einen Haupterwerb, bevor Sie einen Nebenerwerb deklarieren. \nÜben Sie keine weitere Erwerbstätigkeit aus, erfassen Sie diese bitte als Haupterwerb.");
		}
		return 0;
	}

	/**
	 * Closes the dialog later on the Swing event thread.
	 */
	private void closeDialog() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				executeCommand(AngabenEinkuenfte.this, "CLOSE", null);
			}
		});
	}
	
	/**
	 * Order matters here: components are connected and spouse data loaded before the columns are
	 * added and before applyDefaultTexts reads names from the model. Column ids are built from
	 * prefix, so for MODE_HUSBAND_MAIN the entry date column is bound to "K2_HEVON" and the net
	 * pay column to "K2_HEBET02".
	 */
	@Override
	protected void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		DialogUtilities.loadSpouseData(this.getDataModel());
		
		TextColumn arbeitgeber = new TextColumn("Arbeitgeber", prefix+"ARBGEBER", 20);
		arbeitgeber.setDipId("Arbeitgeber");
		getTable().addColumn(arbeitgeber);
		
		TextAreaColumn arbeitsorte = new TextAreaColumn("Arbeitsorte", prefix+"ORT", 15);
		arbeitsorte.setDipId("Arbeitsorte");
		getTable().addColumn(arbeitsorte);
		
		TextColumn grad = new TextColumn("Beschäfti-\ngungsgrad", prefix+"Beschaeftigungsgrad", 8);
		grad.setAlignment(SwingConstants.RIGHT);
		grad.setDipId("Grad");
		getTable().addColumn(grad);

		IFTableColumn eintritt = new DateColumn("Eintrittsdatum", prefix+"VON", 10);
		eintritt.setAlignment(SwingConstants.CENTER);
		eintritt.setDipId("Eintrittsdatum");
		getTable().addColumn(eintritt);
		
		IFTableColumn austritt = new DateColumn("Austrittsdatum", prefix+"BIS", 10);
		austritt.setAlignment(SwingConstants.CENTER);
		austritt.setDipId("Austrittsdatum");
		getTable().addColumn(austritt);
		
		NumberColumn nettolohn = new NumberColumn("Nettolohn", prefix+"BET02", 10);
		nettolohn.setDipId("Nettolohn");
		getTable().addColumn(nettolohn);
		getTable().setImporter(ExcelImporter.getInstance());
		// the title and the check for a main income follow the model
		applyDefaultTexts();
	}
	
	/**
	 * Resets prefix to "K2_" before appending the mode part, so calling this again does not stack
	 * prefixes. Main modes bind the radio panel to a model id. Side modes set its update mode to 0
	 * and hide it through hideNebenerwerbFields. Wife modes take the WIFE dip suffix, husband
	 * modes the HUSBAND one, and an unknown mode throws.
	 */
	private void configureMode(int mode) {
		this.mode = mode;
		this.prefix = "K2_"; 
		switch(mode) {
		case MODE_WIFE_MAIN:
			setDialogTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb Ehefrau");
			getPauschalspesenField().setModelId("K2_EFPauschalspesenHaupterwerb");
			getGeldwerteField().setModelId("K2_HaupterwerbGeldwerteLeistungenFrau");
			getTable().setTableModelId("K2_EFHEAufstellung");
			getAktienRadioPanel().setModelId("K2_AktienArbeitgeberEF");
			prefix += "EFHE";
			dipSuffix = DialogUtilities.DIPSuffix.WIFE.getKey();
			break;
		
		case MODE_WIFE_SIDE:
			setDialogTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb Ehefrau");
			getPauschalspesenField().setModelId("K2_NEFPAUSCHALSP02");
			getGeldwerteField().setModelId("K2_NebenerwerbGeldwerteLeistungenFrau");
			getTable().setTableModelId("K2_EFNEAufstellung");
			getAktienRadioPanel().setUpdateMode(0);
			prefix += "EFNE";
			dipSuffix = DialogUtilities.DIPSuffix.WIFE.getKey();
			hideNebenerwerbFields();
			break;
		case MODE_HUSBAND_MAIN:
			setDialogTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb Ehemann/Alleinstehende(r)");
			getPauschalspesenField().setModelId("K2_PauschalspesenHaupterwerb");
			getGeldwerteField().setModelId("K2_HaupterwerbGeldwerteLeistungenMann");
			getTable().setTableModelId("K2_HEAufstellung");
			getAktienRadioPanel().setModelId("K2_AktienArbeitgeberEM");
			prefix += "HE";
			dipSuffix = DialogUtilities.DIPSuffix.HUSBAND.getKey();
			break;
		case MODE_HUSBAND_SIDE:
			setDialogTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb Ehemann/Alleinstehende(r)");
			getPauschalspesenField().setModelId("K2_NPAUSCHALSP02");
			getGeldwerteField().setModelId("K2_NebenerwerbGeldwerteLeistungenMann");
			getTable().setTableModelId("K2_NEAufstellung");
			getAktienRadioPanel().setUpdateMode(0);
			prefix += "NE";
			dipSuffix = DialogUtilities.DIPSuffix.HUSBAND.getKey();
			hideNebenerwerbFields();
			break;
			
		default:
			throw new UnsupportedOperationException("Type "+ mode +" is not supported!");
		}
	}

	/**
	 * Hides the components that only apply to the main employment.
	 */
	private void hideNebenerwerbFields() {
		getBeteiligungLabel().setVisible(false);
		getAktienRadioPanel().setVisible(false);
		getJaRadioButton().setVisible(false);
		getNeinRadioButton().setVisible(false);
	}

	/**
	 * Nein is placed at gridx 1 and Ja at gridx 0, so Ja appears on the left even though it is
	 * added second.
	 */
	private IFRadioPanel getAktienRadioPanel() {
		if (aktienRadioPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			aktienRadioPanel = new IFRadioPanel();
			aktienRadioPanel.setLayout(new GridBagLayout());
			aktienRadioPanel.setUpdateMode(3);
			aktienRadioPanel.setSelectionMode(0);

			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints8.fill = GridBagConstraints.NONE;

			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints7.fill = GridBagConstraints.NONE;

			aktienRadioPanel.add(getNeinRadioButton(), gridBagConstraints7);
			aktienRadioPanel.add(getJaRadioButton(), gridBagConstraints8);
			aktienRadioPanel.setDipId("AktienArbeitgeber");
		}
		return aktienRadioPanel;
	}

	/**
	 * This method initializes jaRadioButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getJaRadioButton() {
		if (jaRadioButton == null) {
			jaRadioButton = new IFRadioButton();
			jaRadioButton.setText("Ja");
			jaRadioButton.setName("IFRadioButton");
		}
		return jaRadioButton;
	}

	/**
	 * This method initializes neinRadioButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNeinRadioButton() {
		if (neinRadioButton == null) {
			neinRadioButton = new IFRadioButton();
			neinRadioButton.setText("Nein");
			neinRadioButton.setName("IFRadioButton1");
		}
		return neinRadioButton;
	}
	
	 

	/**
	 * Maps "haupt", "neben", "efhaupt" and "efneben" to the four modes. The dip id is built only
	 * after configureMode, because the suffix comes from there. Null arguments or any other type
	 * value leave the mode unconfigured, with mode 0, prefix null and no dip id set here.
	 */
	@Override
	public void setParameters(Hashtable arguments) {
		super.setParameters(arguments);
		if (arguments != null) {
			Object modeName = arguments.get("type");
			if ("haupt".equals(modeName)) {
				configureMode(MODE_HUSBAND_MAIN);
				setDipId("Angaben_Einkünfte_Unselbst_Haupterwerb_"+dipSuffix);
			} else if ("neben".equals(modeName)) {
				configureMode(MODE_HUSBAND_SIDE);
				setDipId("Angaben_Einkünfte_Unselbst_Nebenerwerb_"+dipSuffix);
			} else if ("efhaupt".equals(modeName)) {
				configureMode(MODE_WIFE_MAIN);
				setDipId("Angaben_Einkünfte_Unselbst_Haupterwerb_"+dipSuffix);
			} else if ("efneben".equals(modeName)) {
				configureMode(MODE_WIFE_SIDE);
				setDipId("Angaben_Einkünfte_Unselbst_Nebenerwerb_"+dipSuffix);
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
			spacerPanel.setLayout(null);
			spacerPanel.setMinimumSize(new Dimension(18, 1));
			spacerPanel.setPreferredSize(new Dimension(18, 1));
		}
		return spacerPanel;
	}

	/**
	 * Ignores changes whose parent source is itself an ExtendedFormData. For the two main-income
	 * modes it adds a mode-specific shadowed id, F41_FAuto for the wife and F41_MAuto for the
	 * husband; the side-job modes add nothing.
	 */
	@Override
	public void onFormDataChanged(ExtendedFormData ms) {
		Object parent = ms.getParentSource();
		if (parent instanceof ExtendedFormData) {
			return;
		}
		switch (mode) {
			case MODE_WIFE_MAIN:
				ms.addShadowedId("F41_FAuto");
				break;
			case MODE_HUSBAND_MAIN:
				ms.addShadowedId("F41_MAuto");
				break;
		}
	}
	
}
