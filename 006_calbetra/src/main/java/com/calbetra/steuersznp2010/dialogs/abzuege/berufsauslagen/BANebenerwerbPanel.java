/*
 * Builds a form for side-income job expenses: a radio choice between two deduction methods, a
 * two-column expense table with a read-only total, and read-only cantonal and federal figures.
 * Widgets are created lazily by their getters and bound to model ids. setParameters extends those
 * ids with the suffix "02" and a partner-dependent prefix, and afterModelSet then adds the table
 * columns under ids built the same way. The radio panel reports changes to this form as listener,
 * and updateEnabledState enables the table and total only when the panel's value is not true,
 * warning the user about itemised costs.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BANebenerwerbPanel extends FormDialog implements InputValueListener {

	/**
	 * idPrefix starts empty and idSuffix null; both end up inside the table column ids built in
	 * afterModelSet.
	 */
	private String idPrefix = "";
	private String idSuffix = null;
	private JPanel nebenPanel = null;
	private JLabel kantonLabel = null;
	private IFRadioButton effectiveRadio = null;
	private IFTextArea noteArea = null;
	private IFTextArea limitNoteArea = null;
	private JLabel bundLabel = null;
	private JPanel ratesPanel = null;
	private IFRadioButton lumpSumRadio = null;
	private IFRadioPanel lumpSumPanel = null;
	private ColumnTable table = null;
	private IFIntegerField totalField = null;
	private JLabel totalLabel = null;
	private IFInfoButton infoButton = null;
	/**
	 * 0 for the husband or when no partner is given, 1 for any other partner value;
	 * applyDefaultTexts uses it to pick the name in the title.
	 */
	private int partnerType = 0;
	private IFIntegerField bundField = null;
	private IFIntegerField kantonField = null;

	/**
	 * This is the default constructor
	 */
	public BANebenerwerbPanel() {
		super();
		// Builds the whole layout at once; the model ids get their suffix and prefix later through
		// setParameters.
		initialize();
	}

	/**
	 * This method initializes noteArea	
	 * 	
	 * @return com.calbetra.swing.IFTextArea	
	 */
	private IFTextArea getNoteArea() {
		// Disabled and not editable, so it acts as a wrapped label; the black disabled text color
		// keeps the text readable.
		if (noteArea == null) {
			noteArea = new IFTextArea();
			noteArea.setName("IFTextArea");
			noteArea.setLineWrap(true);
			noteArea.setWrapStyleWord(true);
			noteArea.setText("20% des Netto-Nebenerwerbseinkommen,\n"
					+ "sofern Abzug für allgemeine Berufsauslagen noch nicht ausgeschöpft");
			noteArea.setColumns(30);
			noteArea.setDisabledTextColor(Color.black);
			noteArea.setEditable(false);
			noteArea.setEnabled(false);
			noteArea.setBorder(BorderFactory.createEmptyBorder());
		}
		return noteArea;
	}

	/**
	 * This method initializes limitNoteArea	
	 * 	
	 * @return com.calbetra.swing.IFTextArea	
	 */
	private IFTextArea getLimitNoteArea() {
		// Same label-like setup as the note area, but left editable while disabled and given the
		// form background so it blends in.
		if (limitNoteArea == null) {
			limitNoteArea = new IFTextArea();
			limitNoteArea.setName("IFTextArea1");
			limitNoteArea.setLineWrap(true);
			limitNoteArea.setWrapStyleWord(true);
			limitNoteArea.setText("20% des Netto-Nebenerwerbseinkommen "
					+ "(min. Fr. 800.-, max. Fr. 2400.-)");
			limitNoteArea.setColumns(20);
			limitNoteArea.setDisabledTextColor(Color.black);
			limitNoteArea.setEnabled(false);
			limitNoteArea.setEditable(true);
			limitNoteArea.setBackground(getBackground());
			limitNoteArea.setBorder(BorderFactory.createEmptyBorder());
		}
		return limitNoteArea;
	}

	/**
	 * This method initializes kantonLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getKantonLabel() {
		if (kantonLabel == null) {
			kantonLabel = new JLabel();
			kantonLabel.setName("JLabel");
			kantonLabel.setText("Kanton:");
		}
		return kantonLabel;
	}

	/**
	 * This method initializes bundLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBundLabel() {
		if (bundLabel == null) {
			bundLabel = new JLabel();
			bundLabel.setName("JLabel1");
			bundLabel.setText("Bund:");
		}
		return bundLabel;
	}

	/**
	 * This method initializes ratesPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRatesPanel() {
		if (ratesPanel == null) {
			// Two rows: row 0 holds the Kanton label, the first note and the cantonal field, row 1
			// the Bund label, the limit note and the federal field, with both fields in column 2
			// and a right inset of 20.
			GridBagConstraints gridBagConstraintskanton = new GridBagConstraints();
			gridBagConstraintskanton.fill = GridBagConstraints.NONE;
			gridBagConstraintskanton.gridy = 0;
			gridBagConstraintskanton.weightx = 1.0;
			gridBagConstraintskanton.insets = new Insets(0, 0, 2, 20);
			gridBagConstraintskanton.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraintskanton.gridx = 2;
			GridBagConstraints gridBagConstraintsbund = new GridBagConstraints();
			gridBagConstraintsbund.fill = GridBagConstraints.NONE;
			gridBagConstraintsbund.gridy = 1;
			gridBagConstraintsbund.weightx = 1.0;
			gridBagConstraintsbund.insets = new Insets(0, 0, 0, 20);
			gridBagConstraintsbund.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraintsbund.gridx = 2;
			ratesPanel = new JPanel();
			ratesPanel.setName("JPanel1");
			ratesPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 8);
			// ratesPanel is already assigned at this point, so this call returns it rather than
			// building again; the same holds where getNebenPanel and getLumpSumPanel call
			// themselves.
			getRatesPanel().add(this.getKantonLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 8);
			getRatesPanel().add(this.getBundLabel(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 0);
			getRatesPanel().add(this.getNoteArea(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.weightx = 1.0D;
			getRatesPanel().add(this.getLimitNoteArea(), gridBagConstraints5);
			ratesPanel.add(getBundField(), gridBagConstraintsbund);
			ratesPanel.add(getKantonField(), gridBagConstraintskanton);
		}
		return ratesPanel;
	}

	/**
	 * This method initializes nebenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getNebenPanel() {
		if (nebenPanel == null) {
			nebenPanel = new JPanel();
			nebenPanel.setName("NebenPanel");
			nebenPanel.setLayout(new GridBagLayout());
			// The total label and field sit on row 1, aligned right.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 8);
			getNebenPanel().add(this.getTotalLabel(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.insets = new Insets(0, 4, 0, 20);
			getNebenPanel().add(this.getTotalField(), gridBagConstraints8);
			// The table takes row 0 across both columns and all spare space in both directions.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(4, 0, 4, 0);
			nebenPanel.add(getTable(), gridBagConstraints);
		}
		return nebenPanel;
	}

	/**
	 * This method initializes lumpSumPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getLumpSumPanel() {
		if (lumpSumPanel == null) {
			// The info button goes in column 1 of row 2, beside the itemised radio button.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 2;
			lumpSumPanel = new IFRadioPanel();
			lumpSumPanel.setName("Pauschal");
			lumpSumPanel.setSelectionMode(0);
			lumpSumPanel.setLayout(new GridBagLayout());
			lumpSumPanel.setUpdateMode(3);
			lumpSumPanel.setModelId("BANEBENPAUSCHAL");
			// Resulting layout: row 0 the "pauschal" radio across two columns, row 1 the rates
			// panel indented 40 pixels, row 2 the itemised radio with the info button.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.weightx = 1.0;
			lumpSumPanel.add(getEffectiveRadio(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 40, 4, 0);
			lumpSumPanel.add(getLumpSumRadio(), gridBagConstraints1);
			getLumpSumPanel().add(this.getRatesPanel(), gridBagConstraints2);
			lumpSumPanel.add(getInfoButton(), gridBagConstraints6);
		}
		return lumpSumPanel;
	}

	/**
	 * This method initializes lumpSumRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getLumpSumRadio() {
		if (lumpSumRadio == null) {
			lumpSumRadio = new IFRadioButton();
			lumpSumRadio.setName("PauschalRadio");
			lumpSumRadio.setText("pauschal");
		}
		return lumpSumRadio;
	}

	/**
	 * This method initializes effectiveRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getEffectiveRadio() {
		if (effectiveRadio == null) {
			effectiveRadio = new IFRadioButton();
			effectiveRadio.setName("RadioUebrigeEf1");
			effectiveRadio.setText("effektiv gemäss folgender Liste oder "
					+ "Behördenabzug für nicht vollamtliche Mitglieder von Behörden");
		}
		return effectiveRadio;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.ColumnTable	
	 */
	private ColumnTable getTable() {
		if (table == null) {
			// Shows five rows at a time and binds to BANEBTAB, which setIdPrefix and setIdSuffix
			// extend; its columns are only added in afterModelSet.
			table = new ColumnTable();
			table.setName("Table");
			table.setDisplayRowCount(5);
			table.setTableModelId("BANEBTAB");
			table.setUpdateMode(3);
		}
		return table;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			// Read-only total bound to BANEBTOT, so the user can't type into it.
			totalField = new IFIntegerField();
			totalField.setName("Total");
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("BANEBTOT");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("TotalLabel");
			totalLabel.setText("Total der Berufsauslagen");
		}
		return totalLabel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
        this.setName("BAAnderePanel");
        this.setLayout(new GridBagLayout());
        this.setSize(628, 557);
		// The lump-sum panel goes on top; only the lower table panel gets vertical weight, so
		// extra height goes to the table.
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints4.weightx = 1.0D;
		this.add(this.getLumpSumPanel(), gridBagConstraints4);
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints6.weighty = 1.0;
		gridBagConstraints6.insets = new Insets(4, 0, 0, 0);
		this.add(this.getNebenPanel(), gridBagConstraints6);
		// Registering here makes each change of the radio choice run updateEnabledState with the
		// warning turned on.
		this.getLumpSumPanel().addInputValueListener(this);
	}

	public void inputValueChanged(InputValueEvent event) {
		// Passes true, so a change that enables the table shows the advice box.
		updateEnabledState(true);
	}

	/**
	 * Column ids are built from idPrefix and idSuffix, so setIdPrefix (if a prefix is used) and
	 * setIdSuffix must be called first; without a suffix the ids contain the text "null".
	 */
	public void afterModelSet() {
		// Example with partner HUSBAND: prefix F41_ and suffix 02 give the column ids
		// F41_BANEBART02 and F41_BANEBENBET02.
		this.getTable().addTableColumn(new TextColumn("Art der Berufsauslagen", idPrefix + "BANEBART" + idSuffix, 65));
		this.getTable().addTableColumn(new NumberColumn("Betrag", idPrefix+"BANEBENBET"+idSuffix, 10));
		this.getTable().setSheetImporter(SheetImporter.getInstance());
		
		// Syncs the enabled state with the loaded radio value without showing the message box.
		updateEnabledState(false);
	}

	public void setIdSuffix(String idSuffix) {
		// Appends to each current model id, so a second call appends again; via setParameters
		// BANEBENPAUSCHAL becomes BANEBENPAUSCHAL02.
		this.idSuffix = idSuffix; 
		getLumpSumPanel().setModelId(getLumpSumPanel().getModelId() + this.idSuffix);
		getTable().setTableModelId(getTable().getTableModelId() + this.idSuffix);
		getTotalField().setModelId(getTotalField().getModelId() + this.idSuffix);
		getKantonField().setModelId(getKantonField().getModelId() + this.idSuffix);
		getBundField().setModelId(getBundField().getModelId() + this.idSuffix);
	}

	public void setIdPrefix(String idPrefix) {
		// Prepends to the current ids, so after setIdSuffix("02") and setIdPrefix("F41_") the
		// total field id is F41_BANEBTOT02; a second call would stack the prefix.
		this.idPrefix = idPrefix;
		getLumpSumPanel().setModelId(this.idPrefix + getLumpSumPanel().getModelId());
		getTable().setTableModelId(this.idPrefix + getTable().getTableModelId());
		getTotalField().setModelId(this.idPrefix + getTotalField().getModelId());
		getKantonField().setModelId(this.idPrefix + getKantonField().getModelId());
		getBundField().setModelId(this.idPrefix + getBundField().getModelId());
	}

	public void updateEnabledState(boolean showWarning) {
		Object value = getLumpSumPanel().getValue();
		// A true radio value disables the table, total label and total field; otherwise they are
		// enabled and, when showWarning is set, the advice about a private share and attached
		// receipts is shown.
		if(BooleanUtil.isTrue(value)) {
			getTable().setEnabled(false);
			getTotalLabel().setEnabled(false);
			getTotalField().setEnabled(false);
		} else {
			getTable().setEnabled(true);
			getTotalLabel().setEnabled(true);
			getTotalField().setEnabled(true);
			if (showWarning) {
				MessageBox.show(
						this.getParentWindow(),
						"Wenn Sie die effektiven Berufskosten geltend machen,\n"
								+ "ist ein angemessener Privatanteil zu berücksichtigen.\n\nDie detaillierten Rechnungen "
								+ "sind der Steuererklärung beizulegen."
						);
			}
		}
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			// Static help text only; the button holds no model id.
			infoButton.setInfoText("Nicht vollamtliche Behördenmitglieder des Kantons, der politischen Gemeinden und der " +
					"Kirchgemeinden (Kantonsrat, Gerichte, Exekutivbehörden und Kommissionen) können die " +
					"Einkünfte aus dieser Tätigkeit bis max. CHF 5'000.-- in Abzug bringen " +
					"(Weisung StB 60.10).");
		}
		return infoButton;
	}

	public void setParameters(Hashtable data) {
		// The suffix is always set first, then the prefix only when the key "partner" exists:
		// "HUSBAND" gives F41_, any other value F41_EF with partnerType 1. Without the key the ids
		// keep only the suffix and the title uses the husband's name.
		setIdSuffix("02");
		if (data.containsKey("partner")) {
			if ("HUSBAND".equals(data.get("partner"))) {
				setIdPrefix("F41_");
			} else {
				setIdPrefix("F41_EF");
				partnerType = 1;
			}
		}
	}

	public void applyDefaultTexts() {
		// Marital data is loaded before the names are read, so the title shows the husband's or
		// wife's name according to partnerType.
		DialogUtilities.loadMaritalData(getDataModel());
		this.setDialogTitle("Nebenerwerb - " + (partnerType == 0 ? DialogUtilities.husbandName : DialogUtilities.wifeName));
		this.setHelpId("berufsauslagen_uebrige");
	}

	/**
	 * This method initializes bundField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBundField() {
		if (bundField == null) {
			// Federal figure in row 1 of the rates panel, bound to BUNDNEBEN with update mode 6
			// and not editable by the user.
			bundField = new IFIntegerField();
			bundField.setName("Bund");
			bundField.setColumns(8);
			bundField.setModelId("BUNDNEBEN");
			bundField.setUpdateMode(6);
			bundField.setEditable(false);
		}
		return bundField;
	}

	/**
	 * This method initializes kantonField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getKantonField() {
		if (kantonField == null) {
			// Cantonal figure in row 0 of the rates panel, bound to KNEBENBEGRENZT with update
			// mode 6 and not editable by the user.
			kantonField = new IFIntegerField();
			kantonField.setName("Kanton");
			kantonField.setColumns(8);
			kantonField.setModelId("KNEBENBEGRENZT");
			kantonField.setUpdateMode(6);
			kantonField.setEditable(false);
		}
		return kantonField;
	}

}
