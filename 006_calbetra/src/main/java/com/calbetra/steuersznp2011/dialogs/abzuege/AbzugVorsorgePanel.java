/*
 * Builds the pension-deduction form: second-pillar purchases, ordinary second-pillar
 * contributions, and a table of 3a contributions with totals, each in a husband column and an
 * optional wife column. The constructor creates components through lazy getters and nests them in
 * GridBagLayouts via buildLayout. afterModelSet then reads marital and business flags from the
 * data model to set the spouse names, add the table columns, and show or hide the wife column and
 * the ordinary-contribution rows. AbzugVorsorge places this panel in its center and, once its
 * model is set, passes its listener to setDataListener, which attaches it to the table model.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.AppFonts;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Extends FormDialog for the inherited data model access and the afterModelSet hook, but is used
 * here only as an embedded panel.
 */
public class AbzugVorsorgePanel extends FormDialog {
	/**
	 * Component fields stay null until their getter first runs; after that the getter returns the
	 * same instance, so layout code and afterModelSet share one component.
	 */
	private IFInfoButton limitInfoButton = null;
	private IFInfoButton pensionInfoButton = null;
	private JLabel total3aLabel = null;
	private JLabel emptyLabel = null;
	private IFIntegerField amount2SaeuleField = null;
	private IFIntegerField totalVorsorge02Field = null;
	private ColumnTable vorsorgeTable = null;
	private JLabel ehemannLabel = null;
	private JPanel totalPanel = null;
	private JPanel ehemannSectionPanel = null;
	private IFTitledLine titled2SaeuleLine = null;
	private IFTitledLine titled3aLine = null;
	private IFIntegerField field2SaeuleEFField = null;
	private JLabel ehefrauLabel = null;
	private IFIntegerField totalEFField = null;
	/**
	 * ordinaryLabel, soferneLabel and ehefrauLabel have no getters; they are created inside
	 * getEhemannSectionPanel and are null before that method runs.
	 */
	private JLabel ordinaryLabel = null;
	private JLabel soferneLabel = null;
	private IFIntegerField ordinaryEMField = null;
	private IFIntegerField ordinaryEFField = null;
	private JPanel ehefrauSectionPanel = null;
	private JPanel emptyPanel = null;
	private JPanel ehemannInputPanel = null;
	
	private SEDataChangedListener dataListener = new SEDataChangedListener();

	public AbzugVorsorgePanel() {
		super();
		// Runs in the constructor, so every component exists before afterModelSet reads
		// ehemannLabel and ehefrauLabel directly through their fields.
		buildLayout();
	}


	

	/**
	 * This method initializes amount2SaeuleField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAmount2SaeuleField() {
		// Each getter follows this pattern: create and configure on the first call, then reuse the
		// same instance on later calls.
		if (amount2SaeuleField == null) {
			amount2SaeuleField = new IFIntegerField();
			amount2SaeuleField.setName("Betrag2S02");
			amount2SaeuleField.setUpdateMode(3);
			// Bound to E1_EMSaeule2 and placed in row 1 of the husband input panel, level with
			// field2SaeuleEFField in the wife column.
			amount2SaeuleField.setModelId("E1_EMSaeule2");
			amount2SaeuleField.setColumns(16);
		}
		return amount2SaeuleField;
	}

	/**
	 * This method initializes limitInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getLimitInfoButton() {
		if (limitInfoButton == null) {
			limitInfoButton = new IFInfoButton();
			limitInfoButton.setName("FormsInfoButton");
			limitInfoButton.setText("");
			limitInfoButton.setActionCommand("INFO3");
			limitInfoButton.setMargin(new Insets(0, 0, 0, 0));
			// The text is fixed and is shown only through the button; nothing in this class checks
			// entered amounts against these limits.
			limitInfoButton
					.setInfoText("Es gelten folgende Höchstlimiten:\n"
							+ "- Für in der 2. Säule (Pensionskasse) Versicherte gilt ein Maximum von Fr. 6'682\n"
							+ "- Für nicht in der 2. Säule Versicherte 20% des Erwerbseinkommens nach Abzug der AHV/IV/EO und bei Unselbstständigerwerbstätigen ALV, maximal Fr. 33'408\n"
							+ "\n"
							+ "Die Vorsorgebescheinigungen sind unaufgefordert der Steuererklärung beizulegen. Die Höchstabzüge bilden zugleich die massgeblichen Einzahlungslimiten.");
		}
		return limitInfoButton;
	}

	/**
	 * This method initializes pensionInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getPensionInfoButton() {
		if (pensionInfoButton == null) {
			pensionInfoButton = new IFInfoButton();
			pensionInfoButton.setName("FormsInfoButton1");
			pensionInfoButton.setText("");
			// Both info buttons use the same action command, so they can be told apart only by
			// their name and their info text.
			pensionInfoButton.setActionCommand("INFO3");
			pensionInfoButton.setMargin(new Insets(0, 0, 0, 0));
			pensionInfoButton.setInfoText("Hier können u.a. Einkäufe in die Pensionskasse geltend "
							+ "gemacht werden. Die entsprechenden Bescheinigungen der Vorsorgeinstitute inkl. Berechnungsgrundlagen "
							+ "über die maximal mögliche Einkaufssumme sind der Steuererklärung beizulegen.");
		}
		return pensionInfoButton;
	}

	/**
	 * This method initializes titled3aLine
	 * 
	 * @return com.calbetra.swing.IFTitledLine
	 */
	private IFTitledLine getTitled3aLine() {
		if (titled3aLine == null) {
			titled3aLine = new IFTitledLine();
			titled3aLine.setName("IFTitledLine");
			titled3aLine.setTitle("Beiträge Säule 3a (gebundene Selbstvorsorge)");
		}
		return titled3aLine;
	}

	/**
	 * This method initializes titled2SaeuleLine
	 * 
	 * @return com.calbetra.swing.IFTitledLine
	 */
	private IFTitledLine getTitled2SaeuleLine() {
		if (titled2SaeuleLine == null) {
			titled2SaeuleLine = new IFTitledLine();
			titled2SaeuleLine.setName("IFTitledLine1");
			titled2SaeuleLine.setTitle("Einkäufe in die 2. Säule");
		}
		return titled2SaeuleLine;
	}

	/**
	 * This method initializes total3aLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotal3aLabel() {
		if (total3aLabel == null) {
			total3aLabel = new JLabel();
			total3aLabel.setName("JLabel1");
			total3aLabel.setText("Total Beiträge Säule 3a");
		}
		return total3aLabel;
	}

	/**
	 * This method initializes emptyLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEmptyLabel() {
		if (emptyLabel == null) {
			emptyLabel = new JLabel();
			emptyLabel.setName("JLabel3");
			emptyLabel.setText("");
		}
		return emptyLabel;
	}

	/**
	 * This method initializes totalPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			// These constraints place totalEFField in column 3. Its right inset of 8 matches the
			// wife column's inset, so the total lines up under that column.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridy = 0;
			constraints.insets = new Insets(0, 0, 0, 8);
			constraints.gridx = 3;
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			constraints1.anchor = GridBagConstraints.WEST;
			// The label takes all spare width, which pushes both total fields to the right edge.
			constraints1.weightx = 1.0;
			constraints1.insets = new Insets(0, 0, 0, 4);
			// The getTotalPanel() call here does not recurse, because totalPanel was already
			// assigned above and the getter simply returns it.
			getTotalPanel().add(getTotal3aLabel(), constraints1);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 2;
			// The right inset of 35 matches the amount fields in the husband input panel, so this
			// total sits under that column.
			constraints2.insets = new Insets(0, 0, 0, 35);
			constraints2.gridy = 0;
			totalPanel.add(getTotalVorsorge02Field(), constraints2);
			totalPanel.add(getTotalEFField(), constraints);
		}
		return totalPanel;
	}

	/**
	 * This method initializes ehemannSectionPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEhemannSectionPanel() {
		if (ehemannSectionPanel == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			// The husband input panel goes in column 1 and takes the spare width. The wife section
			// goes in column 3, so it stays at the right.
			constraints.gridx = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;
			constraints.gridy = 0;
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 3;
			// The wife section spans four grid rows and fills both directions, so it can stretch
			// to the full height of the husband panel beside it.
			constraints1.gridheight = 4;
			constraints1.fill = GridBagConstraints.BOTH;
			constraints1.gridy = 0;
			// These labels must be created before the two panel getters below run, because those
			// getters add the labels to their panels. If the order were reversed, null would be
			// passed to add.
			soferneLabel = new JLabel();
			soferneLabel.setText("sofern nicht bereits in der Buchhaltung berücksichtigt.");
			ordinaryLabel = new JLabel();
			ordinaryLabel.setText("Ordentliche Beiträge an die 2. Säule selbstständig Erwerbender,");
			ehefrauLabel = new JLabel();
			ehefrauLabel.setText("Ehefrau");
			ehemannSectionPanel = new JPanel();
			ehemannSectionPanel.setName("JPanel2");
			ehemannSectionPanel.setLayout(new GridBagLayout());
			ehemannSectionPanel.add(getEhemannInputPanel(), constraints);
			ehemannSectionPanel.add(getEhefrauSectionPanel(), constraints1);
		}
		return ehemannSectionPanel;
	}

	/**
	 * This method initializes ehemannLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEhemannLabel() {
		if (ehemannLabel == null) {
			ehemannLabel = new JLabel();
			ehemannLabel.setName("SYLabel");
			ehemannLabel.setText("Ehemann");
		}
		return ehemannLabel;
	}

	/**
	 * This method initializes totalVorsorge02Field
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalVorsorge02Field() {
		if (totalVorsorge02Field == null) {
			totalVorsorge02Field = new IFIntegerField();
			totalVorsorge02Field.setName("TotalVorsorge02");
			// Not editable, so users cannot type into this total; it only shows what is bound to
			// K3_BS3MTOT02.
			totalVorsorge02Field.setEditable(false);
			totalVorsorge02Field.setEnabled(true);
			totalVorsorge02Field.setColumns(16);
			totalVorsorge02Field.setModelId("K3_BS3MTOT02");
			totalVorsorge02Field.setUpdateMode(3);
		}
		return totalVorsorge02Field;
	}

	/**
	 * This method initializes vorsorgeTable
	 * 
	 * @return com.calbetra.swing.table.ColumnTable
	 */
	private ColumnTable getVorsorgeTable() {
		if (vorsorgeTable == null) {
			vorsorgeTable = new ColumnTable();
			vorsorgeTable.setName("VorsorgeTable");
			// Shows five rows. The table is bound to K3_AbzugSaule3 but has no columns until
			// afterModelSet adds them.
			vorsorgeTable.setVisibleRows(5);
			vorsorgeTable.setModelId("K3_AbzugSaule3");
			vorsorgeTable.setSortColumn(3);
			vorsorgeTable.setUpdateMode(3);
		}
		return vorsorgeTable;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void buildLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.insets = new Insets(12, 0, 4, 4);
		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.fill = GridBagConstraints.NONE;
		constraints1.gridy = 3;
		constraints1.weightx = 1.0;
		constraints1.anchor = GridBagConstraints.WEST;
		constraints1.insets = new Insets(2, 0, 4, 4);
		constraints1.gridx = 1;
		this.setName("AbzugVorsorgePanel");
		this.setLayout(new GridBagLayout());
		this.setSize(721, 361);
		GridBagConstraints constraints2 = new GridBagConstraints();
		constraints2.gridx = 0;
		constraints2.gridy = 4;
		constraints2.anchor = GridBagConstraints.WEST;
		constraints2.insets = new Insets(8, 8, 0, 0);
		GridBagConstraints constraints3 = new GridBagConstraints();
		constraints3.gridx = 0;
		constraints3.gridy = 5;
		// The table spans all four columns. It is the only child in this layout with a nonzero
		// weighty, so all extra height goes to it.
		constraints3.gridwidth = 4;
		constraints3.fill = GridBagConstraints.BOTH;
		constraints3.anchor = GridBagConstraints.EAST;
		constraints3.weightx = 1.0D;
		constraints3.weighty = 1.0D;
		constraints3.insets = new Insets(0, 8, 0, 8);
		GridBagConstraints constraints4 = new GridBagConstraints();
		constraints4.gridx = 0;
		constraints4.gridy = 0;
		constraints4.anchor = GridBagConstraints.WEST;
		constraints4.insets = new Insets(12, 8, 0, 0);
		GridBagConstraints constraints5 = new GridBagConstraints();
		constraints5.gridx = 0;
		constraints5.gridy = 6;
		constraints5.gridwidth = 4;
		constraints5.fill = GridBagConstraints.HORIZONTAL;
		constraints5.insets = new Insets(4, 8, 4, 24);
		GridBagConstraints constraints6 = new GridBagConstraints();
		constraints6.gridx = 0;
		constraints6.gridy = 1;
		// The spouse section occupies row 1 below the pension info button and the second-pillar
		// title, and stretches across three columns.
		constraints6.gridwidth = 3;
		constraints6.fill = GridBagConstraints.HORIZONTAL;
		constraints6.weightx = 1.0;
		constraints6.insets = new Insets(4, 8, 4, 24);
		GridBagConstraints constraints7 = new GridBagConstraints();
		constraints7.gridx = 2;
		constraints7.gridy = 0;
		constraints7.fill = GridBagConstraints.HORIZONTAL;
		constraints7.anchor = GridBagConstraints.WEST;
		constraints7.insets = new Insets(12, 4, 0, 8);
		// The grid position comes from the constraints, not from the add order. Row 0 holds the
		// info button and the title, row 4 holds the limit info and the 3a title, row 5 holds the
		// table, and row 6 holds the totals.
		this.add(getLimitInfoButton(), constraints2);
		this.add(getVorsorgeTable(), constraints3);
		this.add(getPensionInfoButton(), constraints4);
		GridBagConstraints constraints8 = new GridBagConstraints();
		constraints8.gridx = 2;
		constraints8.gridy = 4;
		constraints8.fill = GridBagConstraints.HORIZONTAL;
		constraints8.anchor = GridBagConstraints.WEST;
		constraints8.insets = new Insets(8, 4, 0, 8);
		this.add(getTotalPanel(), constraints5);
		this.add(getEhemannSectionPanel(), constraints6);
		this.add(getTitled2SaeuleLine(), constraints7);
		this.add(getTitled3aLine(), constraints8);
		
		// This text is later replaced by the husband's name in afterModelSet.
		getEhemannLabel().setText("2011");
	}

	/**
	 * Binds the model
	 */
	@Override
	public void afterModelSet() {

		// Runs first, with the current data model, before any of the DialogUtilities queries
		// below.
		DialogUtilities.loadMaritalData(getDataModel());
		ehemannLabel.setFont(AppFonts.getFont());
		ehefrauLabel.setFont(AppFonts.getFont());

		ehemannLabel.setText(DialogUtilities.getHusbandName());
		ehefrauLabel.setText(DialogUtilities.getWifeName());

		// Columns are added here rather than when the table is created, because the amount headers
		// use the spouse names. For a married couple the table gets three columns (institution,
		// husband, wife); otherwise it gets two.
		getVorsorgeTable().addColumn(
				new TextColumn("Vorsorgeeinrichtung",
						"K3_Vorsorgeeinricht", 40));
		getVorsorgeTable().addColumn(
				new NumberColumn(DialogUtilities.getHusbandName(),
						"K3_VorsorgeBetragM", 20));
		if (DialogUtilities.isMarried()) {
			getVorsorgeTable().addColumn(
					new NumberColumn(DialogUtilities.getWifeName(),
							"K3_VorsorgeBetragEF", 20));
		}

		// SheetImporter is the table's importer; what the table does with it is defined outside
		// this class.
		getVorsorgeTable().setImporter(SheetImporter.getInstance());

		// The whole wife column, and the wife total in the totals row, appear only for a married
		// couple.
		DialogUtilities.showIfMarried(getEhefrauSectionPanel());
		DialogUtilities.showIfMarried(getTotalEFField());
		
		// configure ordinary contribution fields
		boolean hasGeschaeftEM = Boolean.TRUE.equals(getDataModel().getValue("E1_EMHatGeschaeftOderKollektiv"));
		// The wife flag also requires marriage, so a stored TRUE under
		// E1_EFHatGeschaeftOderKollektiv is ignored for a single filer.
		boolean hasGeschaeftEF = DialogUtilities.isMarried() && Boolean.TRUE.equals(getDataModel().getValue("E1_EFHatGeschaeftOderKollektiv"));
		
		// The two explanatory labels appear if either spouse has a business. For example, if the
		// husband's flag is TRUE and the wife's is false, the labels and ordinaryEMField are shown
		// and ordinaryEFField is hidden.
		if (hasGeschaeftEM || hasGeschaeftEF) {
			ordinaryLabel.setVisible(true);
			soferneLabel.setVisible(true);
		} else {			
			ordinaryLabel.setVisible(false);
			soferneLabel.setVisible(false);
		}
		getOrdinaryEMField().setVisible(hasGeschaeftEM);
		getOrdinaryEFField().setVisible(hasGeschaeftEF);
	}

	/**
	 * This method initializes field2SaeuleEFField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getField2SaeuleEFField() {
		if (field2SaeuleEFField == null) {
			// Unlike most fields here, this one gets no name; it is bound to E1_EFSaeule2.
			field2SaeuleEFField = new IFIntegerField();
			field2SaeuleEFField.setColumns(16);
			field2SaeuleEFField.setModelId("E1_EFSaeule2");
			field2SaeuleEFField.setUpdateMode(3);
		}
		return field2SaeuleEFField;
	}

	/**
	 * This method initializes totalEFField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalEFField() {
		if (totalEFField == null) {
			totalEFField = new IFIntegerField();
			totalEFField.setColumns(16);
			totalEFField.setModelId("K3_BS3FTOT02");
			totalEFField.setUpdateMode(3);
			// Not editable, like the husband total. It is shown or hidden by showIfMarried in
			// afterModelSet.
			totalEFField.setEditable(false);
		}
		return totalEFField;
	}

	/**
	 * This method initializes ordinaryEMField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOrdinaryEMField() {
		if (ordinaryEMField == null) {
			ordinaryEMField = new IFIntegerField();
			ordinaryEMField.setColumns(16);
			ordinaryEMField.setUpdateMode(3);
			// Shown only when the husband's business flag is TRUE; see afterModelSet.
			ordinaryEMField.setModelId("E1_EMOrdentlichSaeule2");
		}
		return ordinaryEMField;
	}

	/**
	 * This method initializes ordinaryEFField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOrdinaryEFField() {
		if (ordinaryEFField == null) {
			ordinaryEFField = new IFIntegerField();
			ordinaryEFField.setColumns(16);
			ordinaryEFField.setUpdateMode(3);
			// Shown only when the couple is married and the wife's business flag is TRUE.
			ordinaryEFField.setModelId("E1_EFOrdentlichSaeule2");
		}
		return ordinaryEFField;
	}

	/**
	 * This method initializes ehefrauSectionPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEhefrauSectionPanel() {
		// The rows mirror the husband input panel: name label in row 0, purchase field in row 1,
		// ordinary field in row 2, and filler in row 3. The matching bottom insets keep the rows
		// aligned side by side.
		if (ehefrauSectionPanel == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.fill = GridBagConstraints.VERTICAL;
			// The empty filler panel in row 3 takes all extra vertical space, which keeps the
			// fields above it pinned to the top.
			constraints.weighty = 1.0;
			constraints.gridy = 3;
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.fill = GridBagConstraints.VERTICAL;
			constraints1.gridx = 0;
			constraints1.gridy = 2;
			constraints1.weightx = 1.0;
			constraints1.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.anchor = GridBagConstraints.CENTER;
			constraints2.gridx = 0;
			constraints2.gridy = 1;
			constraints2.insets = new Insets(0, 0, 4, 8);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.anchor = GridBagConstraints.CENTER;
			constraints3.gridx = 0;
			constraints3.gridy = 0;
			constraints3.insets = new Insets(0, 0, 0, 8);
			ehefrauSectionPanel = new JPanel();
			ehefrauSectionPanel.setLayout(new GridBagLayout());
			ehefrauSectionPanel.add(getField2SaeuleEFField(), constraints2);
			// Adds the field directly, so getEhemannSectionPanel must already have created
			// ehefrauLabel.
			ehefrauSectionPanel.add(ehefrauLabel, constraints3);
			ehefrauSectionPanel.add(getOrdinaryEFField(), constraints1);
			ehefrauSectionPanel.add(getEmptyPanel(), constraints);
		}
		return ehefrauSectionPanel;
	}

	/**
	 * This method initializes emptyPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEmptyPanel() {
		if (emptyPanel == null) {
			emptyPanel = new JPanel();
			emptyPanel.setLayout(new GridBagLayout());
		}
		return emptyPanel;
	}

	/**
	 * This method initializes ehemannInputPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEhemannInputPanel() {
		if (ehemannInputPanel == null) {
			// Column 0 holds labels: a blank label in row 1, then the two-line explanation in rows
			// 2 and 3. Column 1 holds the name label in row 0, the purchase field in row 1, and
			// the ordinary field.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.WEST;
			constraints.gridx = 0;
			constraints.gridy = 3;
			constraints.insets = new Insets(0, 0, 0, 12);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.gridx = 0;
			constraints1.gridy = 2;
			constraints1.insets = new Insets(0, 0, 0, 12);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.anchor = GridBagConstraints.WEST;
			constraints2.gridx = 0;
			constraints2.gridy = 1;
			constraints2.weightx = 1.0;
			constraints2.insets = new Insets(0, 0, 0, 12);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.insets = new Insets(0, 0, 4, 35);
			constraints3.gridy = 1;
			constraints3.gridx = 1;
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.insets = new Insets(0, 0, 0, 35);
			constraints4.gridy = 0;
			constraints4.gridx = 1;
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.fill = GridBagConstraints.NONE;
			constraints5.gridx = 1;
			constraints5.gridy = 2;
			constraints5.weightx = 1.0;
			// The ordinary field spans rows 2 and 3, anchored north, so it sits level with the
			// first line of the two-line explanation.
			constraints5.gridheight = 2;
			constraints5.anchor = GridBagConstraints.NORTH;
			constraints5.insets = new Insets(0, 0, 4, 35);
			ehemannInputPanel = new JPanel();
			ehemannInputPanel.setLayout(new GridBagLayout());
			ehemannInputPanel.add(getOrdinaryEMField(), constraints5);
			ehemannInputPanel.add(getEhemannLabel(), constraints4);
			ehemannInputPanel.add(getAmount2SaeuleField(), constraints3);
			ehemannInputPanel.add(getEmptyLabel(), constraints2);
			// ordinaryLabel and soferneLabel must already exist here; getEhemannSectionPanel
			// creates them before calling this getter.
			ehemannInputPanel.add(ordinaryLabel, constraints1);
			ehemannInputPanel.add(soferneLabel, constraints);
		}
		return ehemannInputPanel;
	}
	
	/**
	 * Called by AbzugVorsorge.afterModelSet with that dialog's listener, which may be null if no
	 * data source was set.
	 */
	public void setDataListener(SEDataChangedListener listener) {
		// Only edits to the table's model reach the listener through this registration; the
		// integer fields are not attached here.
		getVorsorgeTable().getModel().addModelListener(listener);
	}


	
}
