/*
 * Edits one kind of employment income in the return. The form has an employer table, fields for
 * flat expenses and monetary benefits, and, for main employment, a yes/no question on owning at
 * least 25% of the employer. setParameters reads the "type" parameter and calls setType, which
 * picks one of four type codes, binds each control to its model id and builds the column-id
 * prefix. afterModelSet then adds the table columns using that prefix, so setParameters has to
 * come first. updateTitle later puts the spouse's name into the title, and onFormDataChanged adds
 * a shadowed auto field id for the two main-employment types only.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form for the details of income from employment, for main or side
 * employment of either spouse.
 */
public class AngabenEinkuenfte extends FormDialog {

	/**
	 * Type codes stored in employmentType. setType, updateTitle and onFormDataChanged switch on
	 * them, and setParameters maps the type parameter strings onto them.
	 */
	public static final int EHEFRAU_HAUPTERWERB = 0;

	public static final int EHEFRAU_NEBENERWERB = 1;

	public static final int EHEMANN_HAUPTERWERB = 2;

	public static final int EHEMANN_NEBENERWERB = 3;

	/**
	 * Java's default value of 0 means this reads as EHEFRAU_HAUPTERWERB until setType assigns
	 * another code.
	 */
	private int employmentType;

	/**
	 * Column id prefix: "K2_" followed by EFHE, EFNE, HE or NE, as chosen by setType. It stays
	 * null until setType runs.
	 */
	private String fieldPrefix;

	private JPanel contentPanel = null;

	private ColumnTable einkuenfteTable = null;

	private JLabel pauschalspesenLabel = null;

	private JLabel geldwerteLabel = null;

	private IFIntegerField geldwerteField = null;

	private IFIntegerField pauschalspesenField = null;

	private IFInfoButton pauschalspesenInfoButton = null;

	private IFInfoButton geldwerteInfoButton = null;

	private JLabel beteiligungLabel = null;

	private IFRadioPanel aktienRadioPanel = null;

	private IFRadioButton jaButton = null;

	private IFRadioButton neinButton = null;

	private JPanel spacerPanel = null;

	public AngabenEinkuenfte() {
		super();
		initialize();
	}

	/**
	 * This method initializes einkuenfteTable
	 * 
	 * @return com.calbetra.swing.table.ColumnTable
	 */
	private com.calbetra.swing.table.ColumnTable getEinkuenfteTable() {
		if (einkuenfteTable == null) {
			einkuenfteTable = new com.calbetra.swing.table.ColumnTable();
			einkuenfteTable.setName("EinkuenfteTable");
			// Shows four rows and three columns at a time, while afterModelSet adds six columns.
			einkuenfteTable.setVisibleRowCount(4);
			einkuenfteTable.setVisibleColumnCount(3);
			// the table edits the return's rows
			einkuenfteTable.setUpdateMode(3);
			einkuenfteTable.setFootnote("Der Nettolohn ist exklusive geldwerte Leistungen anzugeben.");
		}
		return einkuenfteTable;
	}

	/**
	 * This method initializes pauschalspesenInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private com.calbetra.swing.IFInfoButton getPauschalspesenInfoButton() {
		if (pauschalspesenInfoButton == null) {
			pauschalspesenInfoButton = new com.calbetra.swing.IFInfoButton();
			pauschalspesenInfoButton.setName("FormsInfoButton1");
			pauschalspesenInfoButton.setText("");
			pauschalspesenInfoButton.setInfoTitle("Pauschalspesen");

			String sb = "Alle pauschalen Spesenvergütungen (Pauschalspesen) sind " +
					"grundsätzlich als Einkommen zu deklarieren; entsprechende Pauschalspesenabzüge " +
					"werden berücksichtigt.\n\n"
					+ "Bemerkung: Ausgenommen von diesem Grundsatz sind jene Spesenvergütungen, die "
					+ "gestützt auf Spesenreglemente, die von der Steuerverwaltung genehmigt worden "
					+ "sind, ausgerichtet werden. - Sie erkennen genehmigte Spesenreglemente auf Grund "
					+ "des folgenden Aufdrucks auf dem Lohnausweis: ''Spesenreglement von der kantonalen "
					+ "Steuerverwaltung genehmigt ''.";
			pauschalspesenInfoButton.setInfoText(sb);
		}
		return pauschalspesenInfoButton;
	}

	/**
	 * This method initializes geldwerteInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private com.calbetra.swing.IFInfoButton getGeldwerteInfoButton() {
		if (geldwerteInfoButton == null) {
			geldwerteInfoButton = new com.calbetra.swing.IFInfoButton();
			geldwerteInfoButton.setName("FormsInfoButton2");
			geldwerteInfoButton.setInfoTitle("Geldwerte Leistungen");
			geldwerteInfoButton
					.setInfoText("Hier sind geldwerte Leistungen aus Mitarbeiteraktien oder -optionen zu deklarieren.");
		}
		return geldwerteInfoButton;
	}

	/**
	 * This method initializes geldwerteField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getGeldwerteField() {
		if (geldwerteField == null) {
			geldwerteField = new com.calbetra.swing.IFIntegerField();
			geldwerteField.setName("Geldwerte02");
			geldwerteField.setUpdateMode(3);
			geldwerteField.setColumns(10);
		}
		return geldwerteField;
	}

	/**
	 * This method initializes pauschalspesenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getPauschalspesenLabel() {
		if (pauschalspesenLabel == null) {
			pauschalspesenLabel = new javax.swing.JLabel();
			pauschalspesenLabel.setName("JLabel1");
			pauschalspesenLabel.setText("Zuzüglich erhaltene Pauschalspesen");
		}
		return pauschalspesenLabel;
	}

	/**
	 * This method initializes beteiligungLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBeteiligungLabel() {
		if (beteiligungLabel == null) {
			beteiligungLabel = new JLabel();
			beteiligungLabel.setText("Sind Sie an der Firma Ihrer Arbeitgeberin wesentlich beteiligt (mind. 25%)?");
		}
		return beteiligungLabel;
	}

	/**
	 * This method initializes geldwerteLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getGeldwerteLabel() {
		if (geldwerteLabel == null) {
			geldwerteLabel = new javax.swing.JLabel();
			geldwerteLabel.setName("JLabel4");
			geldwerteLabel.setText("Zuzüglich geldwerte Leistungen");
		}
		return geldwerteLabel;
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getContentPanel() {
		// Grid layout: the table fills row 0 across columns 0 to 6. Rows 2 and 3 each hold a
		// label, an info button and a field, for monetary benefits and flat expenses respectively.
		// Row 4 holds the ownership question, with its radio panel spanning columns 3 and 4.
		// Column 6 holds the spacer in rows 1 to 4.
		if (contentPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			contentPanel = new javax.swing.JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.gridwidth = 7;
			gridBagConstraints31.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints31.weightx = 1;
			// Only the table takes spare height, so extra vertical space goes to the employer
			// rows.
			gridBagConstraints31.weighty = 1;
			gridBagConstraints31.insets = new Insets(0, 0, 4, 0);
			java.awt.GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.gridy = 3;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			// The labels' weightx of 1 gives column 0 the spare width, which keeps the info
			// buttons and fields packed toward the right.
			gridBagConstraints27.weightx = 1;
			gridBagConstraints27.insets = new Insets(0, 0, 2, 8);
			java.awt.GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 4;
			gridBagConstraints29.gridy = 3;
			gridBagConstraints29.insets = new Insets(0, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 8);
			java.awt.GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 1;
			gridBagConstraints25.gridy = 3;
			gridBagConstraints25.insets = new Insets(0, 0, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 4;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints8.weightx = 1;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.gridy = 4;
			// Anchored EAST across columns 3 and 4, so the radio buttons end at the right edge of
			// column 4, the column of the amount fields above.
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints9.gridx = 6;
			gridBagConstraints9.gridy = 1;
			// The spacer spans rows 1 to 4 and stretches vertically, reserving an 18-pixel column
			// to the right of the fields.
			gridBagConstraints9.gridheight = 4;
			gridBagConstraints9.fill = java.awt.GridBagConstraints.VERTICAL;
			contentPanel.add(getEinkuenfteTable(), gridBagConstraints31);
			contentPanel.add(getPauschalspesenLabel(), gridBagConstraints27);
			contentPanel.add(getGeldwerteLabel(), gridBagConstraints6);
			contentPanel.add(getPauschalspesenInfoButton(), gridBagConstraints25);
			contentPanel.add(getGeldwerteInfoButton(), gridBagConstraints3);
			contentPanel.add(getBeteiligungLabel(), gridBagConstraints8);
			contentPanel.add(getAktienRadioPanel(), gridBagConstraints11);
			contentPanel.add(getGeldwerteField(), gridBagConstraints2);
			contentPanel.add(getPauschalspesenField(), gridBagConstraints29);
			contentPanel.add(getSpacerPanel(), gridBagConstraints9);
		}
		return contentPanel;
	}

	/**
	 * This method initializes pauschalspesenField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getPauschalspesenField() {
		if (pauschalspesenField == null) {
			pauschalspesenField = new com.calbetra.swing.IFIntegerField();
			pauschalspesenField.setName("Pauschalspesen02");
			pauschalspesenField.setUpdateMode(3);
			pauschalspesenField.setColumns(10);
		}
		return pauschalspesenField;
	}

	private void initialize() {
		this.setName("AngabenEinkuenfte");
		this.setSize(642, 413);
		// The title stays empty until setType sets a generic title and updateTitle replaces it
		// with a named one.
		this.setFormTitle("");
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
	}

	/**
	 * Replaces the generic title from setType with one ending in the spouse's name taken from the
	 * form data; if no name is stored, the earlier title stays. Example: EHEMANN_NEBENERWERB with
	 * K1_EhemannName holding N gives "Angaben zu Einkünften - Unselbstständiger Nebenerwerb N".
	 */
	public void updateTitle() {
		String name = "";
		switch (employmentType) {
		case EHEFRAU_HAUPTERWERB:
			// The stored value must be a String or null, otherwise the cast fails. The wife's name
			// serves both EHEFRAU types and the husband's name both EHEMANN types.
			name = (String) getFormData().getValue("K1_EhefrauName");
			if (name != null) {
				String title = "Angaben zu Einkünften - Unselbstständiger Haupterwerb " + name;
				setFormTitle(title);
			}
			break;
		case EHEFRAU_NEBENERWERB:
			name = (String) getFormData().getValue("K1_EhefrauName");
			if (name != null) {
				String title = "Angaben zu Einkünften - Unselbstständiger Nebenerwerb " + name;
				setFormTitle(title);
			}
			break;
		case EHEMANN_HAUPTERWERB:
			name = (String) getFormData().getValue("K1_EhemannName");
			if (name != null) {
				String title = "Angaben zu Einkünften - Unselbstständiger Haupterwerb " + name;
				setFormTitle(title);
			}
			break;
		case EHEMANN_NEBENERWERB:
			name = (String) getFormData().getValue("K1_EhemannName");
			if (name != null) {
				String title = "Angaben zu Einkünften - Unselbstständiger Nebenerwerb " + name;
				setFormTitle(title);
			}
			break;
		default:
			throw new UnsupportedOperationException("Type " + employmentType + " is not supported!");
		}
	}

	/**
	 * Depends on the fieldPrefix set by setType; if setType has not run, every column id starts
	 * with the text "null". Example: type "haupt" gives the prefix K2_HE, so the columns bind to
	 * K2_HEARBGEBER, K2_HEORT, K2_HEBeschaeftigungsgrad, K2_HEVON, K2_HEBIS and K2_HEBET02.
	 */
	protected void afterModelSet() {
		DialogUtilities.loadMaritalData(getFormData());
		getEinkuenfteTable().addColumn(
				new TextColumn("Arbeitgeber", fieldPrefix + "ARBGEBER", 20));
		getEinkuenfteTable().addColumn(
				new TextAreaColumn("Arbeitsort", fieldPrefix + "ORT", 15));
		TextColumn col = new TextColumn("Beschaefti-\ngungsgrad", fieldPrefix + "Beschaeftigungsgrad", 8);
		col.setAlignment(4);
		getEinkuenfteTable().addColumn(col);
		IFTableColumn tabCol = new DateColumn("Eintrittsdatum", fieldPrefix + "VON", 10);
		tabCol.setAlignment(0);
		getEinkuenfteTable().addColumn(tabCol);
		tabCol = new DateColumn("Austrittsdatum", fieldPrefix + "BIS", 10);
		tabCol.setAlignment(0);
		getEinkuenfteTable().addColumn(tabCol);
		getEinkuenfteTable().addColumn(new NumberColumn("Nettolohn", fieldPrefix + "BET02", 10));
		getEinkuenfteTable().setImporter(SheetImporter.getInstance());
	}

	/**
	 * Binds each control to the model ids of one type and builds fieldPrefix. The prefix is reset
	 * to "K2_" first, so a repeated call does not stack suffixes.
	 */
	private void setType(int type) {
		employmentType = type;
		fieldPrefix = "K2_";
		switch (type) {
		case EHEFRAU_HAUPTERWERB:
			setFormTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb Ehefrau");
			getPauschalspesenField().setModelId("K2_EFPauschalspesenHaupterwerb");
			getGeldwerteField().setModelId("K2_HaupterwerbGeldwerteLeistungenFrau");
			getEinkuenfteTable().setModelId("K2_EFHEAufstellung");
			// Main employment binds the ownership question to a model id for each spouse; the
			// side-employment cases leave it unbound and hide it.
			getAktienRadioPanel().setModelId("K2_AktienArbeitgeberEF");
			fieldPrefix += "EFHE";
			break;
		case EHEFRAU_NEBENERWERB:
			setFormTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb Ehefrau");
			getPauschalspesenField().setModelId("K2_NEFPAUSCHALSP02");
			getGeldwerteField().setModelId("K2_NebenerwerbGeldwerteLeistungenFrau");
			getEinkuenfteTable().setModelId("K2_EFNEAufstellung");
			// Side employment sets the radio panel's update mode to 0, replacing the 3 set at
			// creation, and assigns it no model id.
			getAktienRadioPanel().setUpdateMode(0);
			fieldPrefix += "EFNE";
			hideOwnershipControls();
			break;
		case EHEMANN_HAUPTERWERB:
			setFormTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb Ehemann/Alleinstehende(r)");
			getPauschalspesenField().setModelId("K2_PauschalspesenHaupterwerb");
			getGeldwerteField().setModelId("K2_HaupterwerbGeldwerteLeistungenMann");
			getEinkuenfteTable().setModelId("K2_HEAufstellung");
			getAktienRadioPanel().setModelId("K2_AktienArbeitgeberEM");
			fieldPrefix += "HE";
			break;
		case EHEMANN_NEBENERWERB:
			setFormTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb Ehemann/Alleinstehende(r)");
			getPauschalspesenField().setModelId("K2_NPAUSCHALSP02");
			getGeldwerteField().setModelId("K2_NebenerwerbGeldwerteLeistungenMann");
			getEinkuenfteTable().setModelId("K2_NEAufstellung");
			getAktienRadioPanel().setUpdateMode(0);
			fieldPrefix += "NE";
			hideOwnershipControls();
			break;
		default:
			throw new UnsupportedOperationException("Type " + type + " is not supported!");
		}
	}

	/**
	 * Hides the ownership question and both radio buttons. GridBagLayout skips invisible
	 * components, so row 4 collapses instead of leaving a gap.
	 */
	private void hideOwnershipControls() {
		getBeteiligungLabel().setVisible(false);
		getAktienRadioPanel().setVisible(false);
		getJaButton().setVisible(false);
		getNeinButton().setVisible(false);
	}

	/**
	 * This method initializes aktienRadioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getAktienRadioPanel() {
		if (aktienRadioPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			aktienRadioPanel = new IFRadioPanel();
			aktienRadioPanel.setLayout(new GridBagLayout());
			aktienRadioPanel.setUpdateMode(3);
			aktienRadioPanel.setSelectionMode(0);
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints4.fill = java.awt.GridBagConstraints.NONE;
			// Nein is added first but sits in column 1; position comes from gridx, so Ja appears
			// on the left.
			aktienRadioPanel.add(getNeinButton(), gridBagConstraints4);
			aktienRadioPanel.add(getJaButton(), gridBagConstraints3);
		}
		return aktienRadioPanel;
	}

	/**
	 * This method initializes jaButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getJaButton() {
		if (jaButton == null) {
			jaButton = new IFRadioButton();
			jaButton.setText("Ja");
			jaButton.setName("IFRadioButton");
		}
		return jaButton;
	}

	/**
	 * This method initializes neinButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getNeinButton() {
		if (neinButton == null) {
			neinButton = new IFRadioButton();
			neinButton.setText("Nein");
			neinButton.setName("IFRadioButton1");
		}
		return neinButton;
	}

	/**
	 * Runs the base handling first, then maps the type parameter: "haupt" and "neben" to the
	 * husband codes, "efhaupt" and "efneben" to the wife codes. A null table, a missing type or
	 * any other value leaves the type unchanged. If setType never ran, the form keeps code 0 and a
	 * null prefix.
	 */
	public void setParameters(Hashtable parameters) {
		super.setParameters(parameters);
		if (parameters != null) {
			Object type = parameters.get("type");
			// equals is called on the literal, so a null or non-String type value simply fails to
			// match.
			if ("haupt".equals(type)) {
				setType(EHEMANN_HAUPTERWERB);
			} else if ("neben".equals(type)) {
				setType(EHEMANN_NEBENERWERB);
			} else if ("efhaupt".equals(type)) {
				setType(EHEFRAU_HAUPTERWERB);
			} else if ("efneben".equals(type)) {
				setType(EHEFRAU_NEBENERWERB);
			}
		}
	}

	/**
	 * This method initializes spacerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new javax.swing.JPanel();
			// The null layout and fixed 18-by-1 size mean the panel shows nothing and only
			// reserves width in column 6.
			spacerPanel.setLayout(null);
			spacerPanel.setMinimumSize(new java.awt.Dimension(18, 1));
			spacerPanel.setPreferredSize(new java.awt.Dimension(18, 1));
		}
		return spacerPanel;
	}

	/**
	 * Marks the auto field for the main employment of the given model (the dialog calls it when it
	 * creates its shadow model).
	 */
	@Override
	public void onFormDataChanged(ExtendedFormData model) {
		// Models nested in another shadow model are left unchanged.
		if (model.getSource() instanceof ExtendedFormData)
			return;
			
		// Only the two main-employment types shadow an auto field: F41_FAuto for the wife and
		// F41_MAuto for the husband. Side-employment types match no case and leave the model
		// unchanged.
		switch (employmentType) {
		case EHEFRAU_HAUPTERWERB:
			model.addShadowedId("F41_FAuto");
			break;
		case EHEMANN_HAUPTERWERB:
			model.addShadowedId("F41_MAuto");
			break;
		}
	}
}
