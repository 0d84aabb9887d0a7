/*
 * Defines the "Weitere Abzüge" form dialog. It edits AHV contributions, asset management costs,
 * further deductions and two cantonal non-taxable income amounts, with each field tied to a model
 * id. The constructor builds every component through lazy getters and lays them out in two panels.
 * setupTable then loads marital data, renames and hides the spouse labels and fields, and defaults
 * the cost choice to "Pauschal". A change to that choice calls valueChanged, which rebinds the
 * cost field to a different model id. Either dialog button opens an UnterhaltZoomWeitere dialog on
 * the same model, told which list to show through a "usage" parameter.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Acts as its own ValueChangedListener so it can react to the choice element registered in
 * setupTable. It also receives the action events of its two dialog buttons.
 */
public class WeitereAbzuege extends FormDialog implements ValueChangedListener {
	/**
	 * Each usage string is used twice: as a button's action command, which handleCommand matches,
	 * and as the "usage" value passed to the zoom dialog.
	 */
	public static final String USAGE_WEITERE = "weitere";
	public static final String USAGE_VERWALTUNGSKOSTEN = "verwaltungskosten";
	private JPanel ahvPanel = null;
	private JPanel contentPane = null;
	private JLabel vermoegensverwaltungLabel = null;
	private JLabel weitereAbzuegeLabel = null;
	private JPanel kantonalPanel = null;
	private IFInfoButton liegenschaftInfoButton = null;
	private IFIntegerField vermVerwaltungField = null;
	private IFIntegerField weitere02Field = null;
	private IFDialogButton weitereButton = null;
	private IFComboBox vermVerwaltungCombo = null;
	private IFDialogButton verwaltungskostenButton = null;
	private IFIntegerField ahvMannField = null;
	private IFIntegerField ahvFrauField = null;
	private JLabel ehefrauLabel = null;
	private JLabel ehemannLabel = null;
	private JLabel gewerbsmaessigLabel = null;
	private JLabel gratisaktienLabel = null;
	private IFIntegerField knstbarLiegField = null;
	private IFIntegerField knstbarGratisField = null;
	private IFInfoButton gratisInfoButton = null;
	/**
	 * Content pane cell holding the asset management cost button; it sits in row 3, column 1, next
	 * to the cantonal panel.
	 */
	private IFPlaceholderPanel placeholderPanel = null;
	private IFLabel ahvBeitraegeLabel = null;

	/**
	 * Builds the whole layout at once, so every label field is set before setupTable uses
	 * ehemannLabel and ehefrauLabel directly. Model binding happens later, in setupTable.
	 */
	public WeitereAbzuege() {
		initLayout();
	}

	/**
	 * Shares the name "InfoAhv" and the command "INFOAHV" with the Gratisaktien info button. That
	 * command matches neither usage constant, so handleCommand passes it on to the superclass.
	 */
	private IFInfoButton getLiegenschaftInfoButton() {
		if (liegenschaftInfoButton == null) {
			liegenschaftInfoButton = new IFInfoButton();
			liegenschaftInfoButton.setName("InfoAhv");
			liegenschaftInfoButton.setActionCommand("INFOAHV");
			liegenschaftInfoButton.setMargin(new Insets(0, 0, 0, 0));
			liegenschaftInfoButton
					.setInfoText("Erträge aus Liegenschaftshandel werden kantonal gesondert via Grundstückgewinnsteuer abgerechnet.\n\n"
							+ "Der Erfolg aus gewerbsmässigem Liegenschaftshandel können Sie hier kantonal wieder in Abzug bringen, sofern Sie diesen bereits als Einkommen aus selbstständiger Erwerbstätigkeit "
							+ "(Formular 4, Ziffer C1 resp. C2)  deklariert haben.");
		}
		return liegenschaftInfoButton;
	}

	private JLabel getVermoegensverwaltungLabel() {
		if (vermoegensverwaltungLabel == null) {
			vermoegensverwaltungLabel = new JLabel();
			vermoegensverwaltungLabel.setName("JLabel21");
			vermoegensverwaltungLabel.setText("Vermögensverwaltungskosten");
		}
		return vermoegensverwaltungLabel;
	}

	private JLabel getWeitereAbzuegeLabel() {
		if (weitereAbzuegeLabel == null) {
			weitereAbzuegeLabel = new JLabel();
			weitereAbzuegeLabel.setName("JLabel31");
			weitereAbzuegeLabel.setText("Weitere Abzüge");
		}
		return weitereAbzuegeLabel;
	}

	/**
	 * Layout: row 3 has the real-estate-trading label across columns 0–1, its info button in
	 * column 2 and its field in column 5. Row 4 has the Gratisaktien label in column 0, its info
	 * button in column 1 and its field in column 5. Both fields are anchored east with weightx 1,
	 * so the amounts line up on the right edge.
	 */
	private JPanel getKantonalPanel() {
		if (kantonalPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 2, 1, 4);
			gridBagConstraints11.gridy = 4;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(0, 8, 2, 4);
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.gridx = 5;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 8, 4, 4);
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.gridx = 5;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints3.gridy = 4;
			gratisaktienLabel = new JLabel();
			gratisaktienLabel.setText("Gratisaktien");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 4, 4, 4);
			// Spanning two columns keeps the longer label clear of column 1, where the shorter
			// Gratisaktien row puts its info button.
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.gridy = 3;
			gewerbsmaessigLabel = new JLabel();
			gewerbsmaessigLabel
					.setText("Gewerbsmässiger Liegenschaftshandel");
			IFTitledBorder titledBorder = new IFTitledBorder();
			titledBorder
					.setTitle("Kantonal nicht steuerbare Einkünfte");
			kantonalPanel = new JPanel();
			kantonalPanel.setName("JPanel");
			kantonalPanel.setBorder(titledBorder);
			kantonalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new Insets(0, 2, 1, 4);
			// Column 2 gets weightx 1 here, so spare width opens up between the info button and
			// the right-anchored amount fields.
			kantonalPanel.add(getLiegenschaftInfoButton(), gridBagConstraints13);
			kantonalPanel.add(gewerbsmaessigLabel, gridBagConstraints2);
			kantonalPanel.add(gratisaktienLabel, gridBagConstraints3);
			kantonalPanel.add(getKnstbarLiegField(), gridBagConstraints4);
			kantonalPanel.add(getKnstbarGratisField(), gridBagConstraints5);
			kantonalPanel.add(getGratisInfoButton(), gridBagConstraints11);
		}
		return kantonalPanel;
	}

	/**
	 * Grid: row 0 holds the heading, the husband label and the husband's AHV field. Row 1 holds
	 * the wife label and the wife's field in columns 1–2. Row 2 holds the asset management label,
	 * the choice combo, the amount field and the cost button. Row 3 holds the further deductions
	 * label, its read-only amount field and its button. The amounts stay in column 2, so they line
	 * up under the AHV fields.
	 */
	private JPanel getAhvPanel() {
		if (ahvPanel == null) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.insets = new Insets(4, 4, 2, 4);
			gridBagConstraints22.gridy = 0;
			ahvBeitraegeLabel = new IFLabel();
			ahvBeitraegeLabel
					.setText("AHV-Beiträge von Nichterwerbstätigen");
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 3;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new Insets(4, 6, 0, 0);
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.gridx = 3;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(8, 8, 4, 4);
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.gridx = 2;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.insets = new Insets(8, 4, 4, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.insets = new Insets(4, 6, 0, 0);
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(8, 8, 4, 4);
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.gridx = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			// Only the combo fills its cell horizontally; the amount fields keep their 8-column
			// preferred width.
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(8, 4, 0, 0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.insets = new Insets(8, 4, 2, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new Insets(4, 14, 4, 0);
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.gridy = 0;
			// This text and the wife label's text are replaced in setupTable by the names from
			// DialogUtilities.
			ehemannLabel = new JLabel();
			ehemannLabel.setName("JLabel2");
			ehemannLabel.setText("Ehemann / Alleinstehende(r)");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints1.gridy = 1;
			ehefrauLabel = new JLabel();
			ehefrauLabel.setName("JLabel2");
			ehefrauLabel.setText("Ehefrau");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 8, 4, 4);
			gridBagConstraints.gridx = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(0, 8, 4, 4);
			gridBagConstraints11.gridx = 2;
			ahvPanel = new JPanel();
			ahvPanel.setName("JPanel1");
			ahvPanel.setLayout(new GridBagLayout());
			ahvPanel.add(getAhvMannField(), gridBagConstraints11);
			ahvPanel.add(getAhvFrauField(), gridBagConstraints);
			ahvPanel.add(ehefrauLabel, gridBagConstraints1);
			ahvPanel.add(ehemannLabel, gridBagConstraints2);
			ahvPanel.add(getVermoegensverwaltungLabel(), gridBagConstraints3);
			ahvPanel.add(getVermVerwaltungCombo(), gridBagConstraints4);
			ahvPanel.add(getVermVerwaltungField(), gridBagConstraints5);
			ahvPanel.add(getVerwaltungskostenButton(), gridBagConstraints6);
			ahvPanel.add(getWeitereAbzuegeLabel(), gridBagConstraints7);
			ahvPanel.add(getWeitere02Field(), gridBagConstraints8);
			ahvPanel.add(getWeitereButton(), gridBagConstraints9);
			ahvPanel.add(ahvBeitraegeLabel, gridBagConstraints22);
		}
		return ahvPanel;
	}

	/**
	 * The AHV panel fills row 2 across three columns. The cantonal panel and the placeholder share
	 * row 3 in columns 0 and 1.
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridwidth = 3;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.gridy = 3;
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			contentPane.add(getAhvPanel(), gridBagConstraints1);
			contentPane.add(getKantonalPanel(), gridBagConstraints);
			contentPane.add(getPlaceholderPanel(), gridBagConstraints22);
		}
		return contentPane;
	}

	/**
	 * No model id is set here. refreshVermVerwaltung chooses it on every choice change,
	 * disconnecting and reconnecting the field around the switch.
	 */
	private IFIntegerField getVermVerwaltungField() {
		if (vermVerwaltungField == null) {
			vermVerwaltungField = new IFIntegerField();
			vermVerwaltungField.setName("VermVerwaltung02");
			vermVerwaltungField.setColumns(8);
			vermVerwaltungField.setUpdateMode(3);
		}
		return vermVerwaltungField;
	}

	private IFIntegerField getWeitere02Field() {
		if (weitere02Field == null) {
			weitere02Field = new IFIntegerField();
			weitere02Field.setName("Weitere02");
			// Read-only, so the K3_WABZ02 amount can't be typed into this dialog. The button next
			// to it opens the zoom dialog with usage "weitere" on the same model.
			weitere02Field.setEditable(false);
			weitere02Field.setColumns(8);
			weitere02Field.setUpdateMode(3);
			weitere02Field.setModelId("K3_WABZ02");
		}
		return weitere02Field;
	}

	private IFDialogButton getWeitereButton() {
		if (weitereButton == null) {
			weitereButton = new IFDialogButton();
			weitereButton.setName("WeitereButton");
			// Empty text and zero margins keep the button as small as its icon area; its action
			// command identifies it in handleCommand.
			weitereButton.setText("");
			weitereButton.setMargin(new Insets(0, 0, 0, 0));
			weitereButton.setActionCommand(USAGE_WEITERE);
			weitereButton.setDefaultCapable(false);
		}
		return weitereButton;
	}

	/**
	 * Registers this dialog as action listener of both buttons; their commands are the constants
	 * checked in handleCommand.
	 */
	private void initLayout() {
		setHelpTopic("berechnung_des_einkommens_nicht_steuerbare_einkuenfte");
		this.setName("UnterhaltsBeitraege");
		this.setDialogTitle("Weitere Abzüge");
		this.setSize(646, 324);
		this.setResizable(true);
		this.add(getContentPane(), BorderLayout.CENTER);
		getWeitereButton().addActionListener(this);
		getVerwaltungskostenButton().addActionListener(this);
		// These two strings must match what refreshVermVerwaltung compares ("Effektiv") and what
		// setupTable writes as the default ("Pauschal"). Renaming an item would break the binding
		// switch.
		getVermVerwaltungCombo().addItem("Pauschal");
		getVermVerwaltungCombo().addItem("Effektiv");
	}

	/**
	 * The superclass handler runs first, then K3_KVVWPauschal is marked as cloned on the new
	 * model.
	 */
	public void onFormDataChanged(ExtendedFormData model) {
		super.onFormDataChanged(model);
		model.markCloned("K3_KVVWPauschal");
	}

	/**
	 * Needs a model set, and runs after the constructor so the spouse labels exist.
	 * loadMaritalData runs before the husband and wife names and the married-only visibility are
	 * read.
	 */
	public void setupTable() {
		DialogUtilities.loadMaritalData(getModel());
		ehemannLabel.setFont(AppFonts.getLabelFont());
		ehefrauLabel.setFont(AppFonts.getLabelFont());
		// Only a missing value is defaulted. Any other stored value is kept, and
		// refreshVermVerwaltung treats every value other than "Effektiv" as the flat rate.
		// Example: null becomes "Pauschal", so the field binds to K3_KVVW02 and the cost button is
		// disabled.
		if (getModel().getValue("K3_VermoegVerwaltChoice02") == null) {
			getModel()
					.setValue("K3_VermoegVerwaltChoice02", "Pauschal");
		}
		refreshVermVerwaltung();
		ehemannLabel.setText(DialogUtilities.getHusbandName());
		ehefrauLabel.setText(DialogUtilities.getWifeName());
		DialogUtilities.setVisibleWhenMarried(getAhvFrauField());
		DialogUtilities.setVisibleWhenMarried(ehefrauLabel);
		// The listener is added last, after the first refresh, so the initial binding does not
		// depend on an event.
		getModel().findElement("K3_VermoegVerwaltChoice02")
				.addValueChangedListener(this);
	}

	/**
	 * The command must be non-null, since equals is called on it. Each click creates a new
	 * UnterhaltZoomWeitere. The dialog is created with this dialog's owner window and given this
	 * dialog's model object, so the two share one model.
	 */
	public void handleCommand(Component component, String command, Object info) {
		if (command.equals(USAGE_WEITERE)
				|| command.equals(USAGE_VERWALTUNGSKOSTEN)) {
			FormDialog cd = new UnterhaltZoomWeitere();
			Hashtable usage = new Hashtable();
			// The Hashtable carries one entry under the key "usage", holding either "weitere" or
			// "verwaltungskosten".
			usage.put("usage", command);
			cd.setParameters(usage);
			IFDialog dialog = DialogFactory.createDialog(cd, this.getOwnerWindow());
			dialog.setModel2(getModel());
			dialog.setVisible(true);
		} else {
			super.handleCommand(component, command, info);
		}
	}

	private IFComboBox getVermVerwaltungCombo() {
		if (vermVerwaltungCombo == null) {
			vermVerwaltungCombo = new IFComboBox();
			vermVerwaltungCombo.setUpdateMode(6);
			// Bound to the same element setupTable listens on. Picking an item changes
			// K3_VermoegVerwaltChoice02, and the listener then rebinds the amount field.
			vermVerwaltungCombo.setModelId("K3_VermoegVerwaltChoice02");
		}
		return vermVerwaltungCombo;
	}

	private IFDialogButton getVerwaltungskostenButton() {
		if (verwaltungskostenButton == null) {
			verwaltungskostenButton = new IFDialogButton();
			// Same component name as weitereButton; the two buttons differ only by their action
			// commands.
			verwaltungskostenButton.setName("WeitereButton");
			verwaltungskostenButton.setText("");
			verwaltungskostenButton.setMargin(new Insets(0, 0, 0, 0));
			verwaltungskostenButton.setActionCommand(USAGE_VERWALTUNGSKOSTEN);
			verwaltungskostenButton.setDefaultCapable(false);
		}
		return verwaltungskostenButton;
	}

	private IFIntegerField getAhvMannField() {
		if (ahvMannField == null) {
			ahvMannField = new IFIntegerField();
			ahvMannField.setName("AHVBetrag");
			ahvMannField.setModelId("K2_BeitraegeAHVMann");
			ahvMannField.setUpdateMode(3);
			ahvMannField.setColumns(8);
		}
		return ahvMannField;
	}

	private IFIntegerField getAhvFrauField() {
		if (ahvFrauField == null) {
			ahvFrauField = new IFIntegerField();
			// Both AHV fields are named "AHVBetrag"; their model ids tell them apart. The wife's
			// field is hidden by setupTable unless married.
			ahvFrauField.setName("AHVBetrag");
			ahvFrauField.setModelId("K2_BeitraegeAHVFrau");
			ahvFrauField.setUpdateMode(3);
			ahvFrauField.setColumns(8);
		}
		return ahvFrauField;
	}

	/**
	 * Amount for commercial real estate trading, bound to K3_KNSTBARLIEG in the cantonal panel's
	 * row 3.
	 */
	private IFIntegerField getKnstbarLiegField() {
		if (knstbarLiegField == null) {
			knstbarLiegField = new IFIntegerField();
			knstbarLiegField.setColumns(8);
			knstbarLiegField.setUpdateMode(3);
			knstbarLiegField.setModelId("K3_KNSTBARLIEG");
		}
		return knstbarLiegField;
	}

	/**
	 * Amount for bonus shares, bound to K3_KNSTBARGRATISAKTIE in the cantonal panel's row 4.
	 */
	private IFIntegerField getKnstbarGratisField() {
		if (knstbarGratisField == null) {
			knstbarGratisField = new IFIntegerField();
			knstbarGratisField.setColumns(8);
			knstbarGratisField.setUpdateMode(3);
			knstbarGratisField.setModelId("K3_KNSTBARGRATISAKTIE");
		}
		return knstbarGratisField;
	}

	private IFInfoButton getGratisInfoButton() {
		if (gratisInfoButton == null) {
			gratisInfoButton = new IFInfoButton();
			gratisInfoButton.setName("InfoAhv");
			gratisInfoButton.setMargin(new Insets(0, 0, 0, 0));
			gratisInfoButton.setText("");
			gratisInfoButton
					.setInfoText("Im Wertschriftenverzeichnis aufgeführte geldwerte Leistungen aus Zuteilung von Gratisaktien sind hier wieder abziehbar.");
			gratisInfoButton.setActionCommand("INFOAHV");
		}
		return gratisInfoButton;
	}

	private IFPlaceholderPanel getPlaceholderPanel() {
		if (placeholderPanel == null) {
			placeholderPanel = new IFPlaceholderPanel();
			placeholderPanel.setComponent(getVerwaltungskostenButton());
		}
		return placeholderPanel;
	}

	/**
	 * The event's contents are ignored; the refresh re-reads the current choice from the model.
	 */
	public void valueChanged(ValueChangedEvent event) {
		refreshVermVerwaltung();
	}

	/**
	 * Binds the asset management cost field to the effective or the flat-rate
	 * model value, depending on the selected choice.
	 */
	private void refreshVermVerwaltung() {
		// Disconnecting first keeps the field from staying bound to the previous model id while
		// the id is swapped.
		getVermVerwaltungField().disconnect();
		Object vpchoice = getModel().getValue(
				"K3_VermoegVerwaltChoice02");
		// The exact string "Effektiv" selects the effective amount id and enables the cost button.
		// Anything else, including null, selects K3_KVVW02 with the button disabled.
		if ("Effektiv".equals(vpchoice)) {
			getVermVerwaltungField().setModelId(
					"K3_VermVerwEffBetrag.0");
			getVerwaltungskostenButton().setEnabled(true);
		} else {
			getVermVerwaltungField().setModelId("K3_KVVW02");
			getVerwaltungskostenButton().setEnabled(false);
		}
		// connect attaches the field to the model under the new id, and reconnect then refreshes
		// it, so the field shows the value stored under that id.
		getVermVerwaltungField().connect(getModel());
		getVermVerwaltungField().reconnect();
	}

}
