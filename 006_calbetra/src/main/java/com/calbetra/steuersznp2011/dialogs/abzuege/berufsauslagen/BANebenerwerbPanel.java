/*
 * Builds a form for professional expenses on side income, in which a radio panel switches between
 * a two-column expense table with a read-only total and rule texts for Kanton and Bund with two
 * read-only number fields. Components are created lazily by their getters. setParameters then
 * turns each model id into prefix + base id + suffix, e.g. BANEBTAB becomes F41_BANEBTAB02 for
 * HUSBAND. afterModelSet adds the table columns using that same prefix and suffix. updateState
 * enables the table and total only while the radio value is not true, and it reruns on every radio
 * change.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.AmountColumn;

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
	 * Put before every component id by setModelPrefix; it stays empty unless setParameters finds a
	 * partner key.
	 */
	private String modelPrefix = "";
	/**
	 * Null until setModelSuffix runs; afterModelSet concatenates it into the table column ids, so
	 * setParameters has to run before afterModelSet.
	 */
	private String modelSuffix = null;

	private JPanel nebenPanel = null;

	private JLabel kantonLabel = null;

	private IFRadioButton effektivRadio = null;
	private IFTextArea kantonTextArea = null;
	private IFTextArea bundTextArea = null;
	private JLabel bundLabel = null;
	private JPanel pauschalDetailPanel = null;
	private IFRadioButton pauschalRadio = null;
	private IFRadioPanel pauschalRadioPanel = null;
	private ColumnTable table = null;
	private IFIntegerField totalField = null;
	private JLabel totalLabel = null;
	private IFInfoButton infoButton = null;
	
	/**
	 * 0 puts the husband's name in the dialog title, 1 the wife's; only setParameters changes it.
	 */
	private int partnerIndex = 0;
	private IFIntegerField bundField = null;
	private IFIntegerField kantonField = null;

	public BANebenerwerbPanel() {
		initialize();
	}

	/**
	 * Read-only rule text, disabled with black disabled-text colour so it stays legible without
	 * taking input.
	 */
	private IFTextArea getKantonTextArea() {
		if (kantonTextArea == null) {
			kantonTextArea = new IFTextArea();
			kantonTextArea.setName("IFTextArea");
			kantonTextArea.setLineWrap(true);
			kantonTextArea.setWrapStyleWord(true);
			kantonTextArea.setText("20% des Netto-Nebenerwerbseinkommens,\nsofern Abzug f\u00FCr allgemeine Berufsauslagen noch nicht ausgesch\u00F6pft");
			kantonTextArea.setColumns(30);
			kantonTextArea.setDisabledTextColor(Color.black);
			kantonTextArea.setEditable(false);
			kantonTextArea.setEnabled(false);
			kantonTextArea.setBorder(BorderFactory.createEmptyBorder());
		}
		return kantonTextArea;
	}

	/**
	 * Disabled like the Kanton text, so it takes no input; its background is matched to the panel.
	 */
	private IFTextArea getBundTextArea() {
		if (bundTextArea == null) {
			bundTextArea = new IFTextArea();
			bundTextArea.setName("IFTextArea1");
			bundTextArea.setLineWrap(true);
			bundTextArea.setWrapStyleWord(true);
			bundTextArea.setText("20% des Netto-Nebenerwerbseinkommens (min. CHF 800.-, max. CHF 2400.-)");
			bundTextArea.setColumns(20);
			bundTextArea.setDisabledTextColor(Color.black);
			bundTextArea.setEnabled(false);
			bundTextArea.setEditable(true);
			bundTextArea.setBackground(getBackground());
			bundTextArea.setBorder(BorderFactory.createEmptyBorder());
		}
		return bundTextArea;
	}

	private JLabel getKantonLabel() {
		if (kantonLabel == null) {
			kantonLabel = new JLabel();
			kantonLabel.setName("JLabel");
			kantonLabel.setText("Kanton:");
		}
		return kantonLabel;
	}

	private JLabel getBundLabel() {
		if (bundLabel == null) {
			bundLabel = new JLabel();
			bundLabel.setName("JLabel1");
			bundLabel.setText("Bund:");
		}
		return bundLabel;
	}

	/**
	 * Three-column grid: labels in column 0, rule texts in column 1 and the read-only number
	 * fields in column 2, with Kanton on row 0 and Bund on row 1.
	 */
	private JPanel getPauschalDetailPanel() {
		if (pauschalDetailPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 20);
			gridBagConstraints4.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints4.gridx = 2;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 20);
			gridBagConstraints3.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints3.gridx = 2;
			pauschalDetailPanel = new JPanel();
			pauschalDetailPanel.setName("JPanel1");
			pauschalDetailPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 2, 8);
			// The field is assigned before these add calls, so the nested getPauschalDetailPanel()
			// returns this same panel instead of building another.
			getPauschalDetailPanel().add(getKantonLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
			getPauschalDetailPanel().add(getBundLabel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			// The text areas take all extra width, so the labels and number fields keep their
			// preferred size.
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 0);
			getPauschalDetailPanel().add(getKantonTextArea(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints6.weightx = 1.0;
			getPauschalDetailPanel().add(getBundTextArea(), gridBagConstraints6);
			// The number fields are anchored to the lower left of their cells in column 2.
			pauschalDetailPanel.add(getBundField(), gridBagConstraints3);
			pauschalDetailPanel.add(getKantonField(), gridBagConstraints4);
		}
		return pauschalDetailPanel;
	}

	/**
	 * The table spans both columns on row 0 and takes all extra space; the total label on row 1 is
	 * pushed right against the total field.
	 */
	private JPanel getNebenPanel() {
		if (nebenPanel == null) {
			nebenPanel = new JPanel();
			nebenPanel.setName("NebenPanel");
			nebenPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 8);
			// As in getPauschalDetailPanel, the field is already set when this nested getter is
			// called.
			getNebenPanel().add(getTotalLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 20);
			getNebenPanel().add(getTotalField(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.insets = new Insets(4, 0, 4, 0);
			nebenPanel.add(getTable(), gridBagConstraints2);
		}
		return nebenPanel;
	}

	/**
	 * Grid rows place the pauschal radio on row 0, the detail panel indented by 40 on row 1
	 * beneath it, and the effektiv radio with the info button on row 2.
	 */
	private IFRadioPanel getPauschalRadioPanel() {
		if (pauschalRadioPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 2;
			pauschalRadioPanel = new IFRadioPanel();
			pauschalRadioPanel.setName("Pauschal");
			pauschalRadioPanel.setSelectedIndex(0);
			pauschalRadioPanel.setLayout(new GridBagLayout());
			pauschalRadioPanel.setUpdateMode(3);
			// Base id, later extended by setModelSuffix and setModelPrefix.
			pauschalRadioPanel.setModelId("BANEBENPAUSCHAL");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.weightx = 1.0D;
			// The buttons are added effektiv first, then pauschal, although their grid rows show
			// pauschal above effektiv.
			pauschalRadioPanel.add(getEffektivRadio(), gridBagConstraints);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 40, 4, 0);
			pauschalRadioPanel.add(getPauschalRadio(), gridBagConstraints1);
			getPauschalRadioPanel().add(getPauschalDetailPanel(), gridBagConstraints2);
			pauschalRadioPanel.add(getInfoButton(), gridBagConstraints7);
		}
		return pauschalRadioPanel;
	}

	private IFRadioButton getPauschalRadio() {
		if (pauschalRadio == null) {
			pauschalRadio = new IFRadioButton();
			pauschalRadio.setName("PauschalRadio");
			pauschalRadio.setText("pauschal");
		}
		return pauschalRadio;
	}

	private IFRadioButton getEffektivRadio() {
		if (effektivRadio == null) {
			effektivRadio = new IFRadioButton();
			effektivRadio.setName("RadioUebrigeEf1");
			effektivRadio.setText("effektiv gem\u00E4ss folgender Liste oder Beh\u00F6rdenabzug f\u00FCr nicht vollamtliche Mitglieder von Beh\u00F6rden");
		}
		return effektivRadio;
	}

	/**
	 * Columns are not added here but in afterModelSet, once the prefix and suffix are known.
	 */
	private ColumnTable getTable() {
		if (table == null) {
			table = new ColumnTable();
			table.setName("Table");
			table.setVisibleRows(5);
			table.setModelId("BANEBTAB");
			table.setUpdateMode(3);
		}
		return table;
	}

	/**
	 * Read-only; shows the value stored under the BANEBTOT id, extended like the other ids.
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total");
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("BANEBTOT");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("TotalLabel");
			totalLabel.setText("Total der Berufsauslagen");
		}
		return totalLabel;
	}

	private void initialize() {
		setName("BAAnderePanel");
		setLayout(new GridBagLayout());
		setSize(628, 557);
		// The radio panel on row 0 takes extra width and the table panel on row 1 takes all extra
		// height.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		add(getPauschalRadioPanel(), gridBagConstraints);
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.fill = GridBagConstraints.BOTH;
		gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints8.weighty = 1.0;
		gridBagConstraints8.insets = new Insets(4, 0, 0, 0);
		add(getNebenPanel(), gridBagConstraints8);
		// Registers this form so each radio value change reaches inputValueChanged.
		getPauschalRadioPanel().addInputValueListener(this);
	}

	public void inputValueChanged(InputValueEvent adaptor) {
		// Changes from the radio panel pass true, unlike the silent call in afterModelSet.
		updateState(true);
	}

	@Override
	public void afterModelSet() {
		// table column
		getTable().addColumn(
				new TextColumn("Art der Berufsauslagen", modelPrefix + "BANEBART"
						+ modelSuffix, 65));
		// Column ids use the prefix and suffix current at this point, e.g. F41_EFBANEBENBET02 for
		// the wife.
		getTable().addColumn(
				new AmountColumn("Betrag", modelPrefix + "BANEBENBET"
						+ modelSuffix, 10));
		getTable().setImporter(SheetImporter.getInstance());
		// false keeps the message box from showing when the dialog is first filled.
		updateState(false);
	}

	/**
	 * Appends to each component's current id, so a second call stacks the suffix; the table column
	 * ids are built later in afterModelSet.
	 */
	public void setModelSuffix(String text) {
		modelSuffix = text;
		// Changing the komponents
		getPauschalRadioPanel().setModelId(getPauschalRadioPanel().getModelId() + modelSuffix);
		getTable().setModelId(getTable().getModelId() + modelSuffix);
		getTotalField().setModelId(getTotalField().getModelId() + modelSuffix);
		getKantonField().setModelId(getKantonField().getModelId() + modelSuffix);
		getBundField().setModelId(getBundField().getModelId() + modelSuffix);
	}

	/**
	 * Prepends to each current id, so together with setModelSuffix the order does not matter:
	 * BUNDNEBENZW becomes F41_EFBUNDNEBENZW02 either way.
	 */
	public void setModelPrefix(String text) {
		modelPrefix = text;
		// Changing the komponents
		getPauschalRadioPanel().setModelId(modelPrefix + getPauschalRadioPanel().getModelId());
		getTable().setModelId(modelPrefix + getTable().getModelId());
		getTotalField().setModelId(modelPrefix + getTotalField().getModelId());
		getKantonField().setModelId(modelPrefix + getKantonField().getModelId());
		getBundField().setModelId(modelPrefix + getBundField().getModelId());
	}
	
	/**
	 * Disable or enable fields based on which radio button is selected
	 */
	public void updateState(boolean showMsg) {
		// Any value for which BooleanUtil.isTrue is false enables the table, label and total.
		if (BooleanUtil.isTrue(getPauschalRadioPanel().getValue())) {
			// table and total field are unused
			getTable().setEnabled(false);
			getTotalLabel().setEnabled(false);
			getTotalField().setEnabled(false);
			
		} else {
			// Enable table
			getTable().setEnabled(true);
			getTotalLabel().setEnabled(true);
			getTotalField().setEnabled(true);
			
			// Only calls from inputValueChanged pass true, so the hint about a private share and
			// enclosed invoices appears each time a radio change leaves the value not true, never
			// on first load.
			if (showMsg)
				MessageBox.show(getOwnerWindow(), "Wenn Sie die effektiven Berufskosten geltend machen,\n" +
				"ist ein angemessener Privatanteil zu ber\u00FCcksichtigen.\n\nDie detaillierten Rechnungen sind der Steuererkl\u00E4rung beizulegen.");
		}
	}
	
	/**
	 * Placed beside the effektiv radio on row 2 by getPauschalRadioPanel.
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setInfoText("Nicht vollamtliche Beh\u00f6rdenmitglieder des Kantons, der politischen Gemeinden und der Kirchgemeinden (Kantonsrat, Gerichte, Exekutivbeh\u00f6rden " +
					"und Kommissionen) k\u00f6nnen die Eink\u00fcnfte aus dieser T\u00e4tigkeit bis max. CHF 5'000.-- in Abzug bringen (Weisung StB 60.10).");
		}
		return infoButton;
	}

	@Override
	public void setParameters(Hashtable hashtable) {
		// Suffix 02 is always applied; HUSBAND then gives prefix F41_, and any other partner value
		// gives F41_EF together with partnerIndex 1.
		setModelSuffix("02");
		
		// Without a "partner" key neither prefix is set, the ids keep only the suffix and
		// partnerIndex stays 0.
		if (hashtable.containsKey("partner")) {
			if ("HUSBAND".equals(hashtable.get("partner"))) {
				setModelPrefix("F41_");
			} else {
				setModelPrefix("F41_EF");
				partnerIndex = 1;
			}
		}
	}
	
	@Override
	public void applyDefaultTexts() {
		// Marital data is loaded before the title reads the husband or wife name from
		// DialogUtilities.
		DialogUtilities.loadMaritalData(getModel());
		setDialogTitle(
				"Nebenerwerb - "
						+ (partnerIndex == 0
								? DialogUtilities.husbandName
								: DialogUtilities.wifeName));
		setSubtitle("B. Berufsauslagen");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
	}
	
	/**
	 * Read-only number field for the Bund row; its id is extended by setModelPrefix and
	 * setModelSuffix like the others.
	 */
	private IFIntegerField getBundField() {
		if (bundField == null) {
			bundField = new IFIntegerField();
			bundField.setName("Bund");
			bundField.setColumns(8);
			bundField.setModelId("BUNDNEBENZW");
			bundField.setUpdateMode(6);
			bundField.setEditable(false);
		}
		return bundField;
	}
	/**
	 * Read-only counterpart for the Kanton row, built the same way as the Bund field.
	 */
	private IFIntegerField getKantonField() {
		if (kantonField == null) {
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
