/*
 * Swing form dialog for further tax deductions. It collects AHV contributions for each spouse,
 * asset management costs with a flat-rate or effective choice, further deductions, and two kinds
 * of cantonally non-taxable income, each field bound to the shared form model by a model id.
 * Components are built lazily by their getters, and initialize assembles them into the content
 * pane when the dialog is constructed. Once a model is attached, afterModelSet defaults the cost
 * choice, binds the cost field to the matching key and listens for later choice changes. The two
 * dialog buttons open an UnterhaltZoomWeitere zoom dialog that works on the same model.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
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

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for further deductions: AHV contributions, asset management costs
 * and cantonally non-taxable income.
 */
public class WeitereAbzuege extends FormDialog implements ValueChangedListener {

	/**
	 * Action command of the further-deductions button; handleAction matches it and passes it on
	 * unchanged as the "usage" parameter of the zoom dialog.
	 */
	public static final String WEITERE_ACTION = "weitere";
	/**
	 * Action command of the asset-management-costs button; it opens the same zoom dialog as
	 * WEITERE_ACTION, told apart only through the "usage" parameter.
	 */
	public static final String VERWALTUNGSKOSTEN_ACTION = "verwaltungskosten";

	/**
	 * Each component field stays null until its getter first runs; the getter then creates,
	 * configures and caches it, so initialize and the panel builders can call the same getter and
	 * get one shared instance.
	 */
	private JPanel ahvPanel = null;
	private JPanel contentPane = null;
	
	private JLabel vermoegensverwaltungLabel = null;
	private JLabel weitereAbzuegeLabel = null;
	private JPanel nonTaxablePanel = null;
	private IFInfoButton liegenschaftInfoButton = null;
	private IFIntegerField vermVerwaltungField = null;
	private IFIntegerField weitereField = null;
	private IFDialogButton weitereButton = null;
	private IFComboBox verwaltungChoiceCombo = null;
	private IFDialogButton verwaltungskostenButton = null;

	private IFIntegerField ahvMannField = null;
	private IFIntegerField ahvFrauField = null;
	private JLabel ehefrauLabel = null;
	private JLabel ehemannLabel = null;
	
	/**
	 * These two labels have no getter; getNonTaxablePanel creates them, so they stay null until
	 * that panel is built.
	 */
	private JLabel liegenschaftLabel = null;
	private JLabel gratisaktienLabel = null;
	
	private IFIntegerField liegenschaftField = null;
	private IFIntegerField gratisaktieField = null;
	private IFInfoButton gratisaktieInfoButton = null;
	
	private IFPlaceholderPanel placeholderPanel = null;
	
	/**
	 * Created inside getAhvPanel, like the spouse labels below it, rather than by a getter of its
	 * own.
	 */
	private IFLabel ahvLabel = null;
	
	/**
	 * Only the component tree is built here; everything that reads the model waits until
	 * afterModelSet, because no model is attached yet.
	 */
	public WeitereAbzuege() {
		super();
		initialize();
	}

	/* INFO BUTTONS */

	private IFInfoButton getLiegenschaftInfoButton() {
		if (liegenschaftInfoButton == null) {
			liegenschaftInfoButton = new IFInfoButton();
			liegenschaftInfoButton.setName("InfoAhv");
			// Uses the same action command as the Gratisaktien info button, so an action handler
			// cannot tell the two apart by command.
			liegenschaftInfoButton.setActionCommand("INFOAHV");
			liegenschaftInfoButton.setMargin(new Insets(0, 0, 0, 0));
			liegenschaftInfoButton.setInfoText("Erträge aus Liegenschaftshandel werden kantonal gesondert via Grundstückgewinnsteuer abgerechnet.\n\nDer Erfolg aus gewerbsmässigem Liegenschaftshandel können Sie hier kantonal wieder in Abzug bringen, sofern Sie diesen bereits als Einkommen aus selbstständiger Erwerbstätigkeit (Formular 4, Ziffer C1 resp. C2)  deklariert haben.");
		}
		return liegenschaftInfoButton;
	}

	/* LABELS */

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
	
	/* PANELS */

	private JPanel getNonTaxablePanel() {
		// Grid layout: row 3 has the property-trading label spanning columns 0–1, its info button
		// in column 2 and its field in column 5. Row 4 has the Gratisaktien label in column 0, its
		// info button in column 1 and its field in column 5. The fields use weightx 1.0 with an
		// EAST anchor, which pushes them to the right edge.
		if (nonTaxablePanel == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 2, 1, 4);
			gridBagConstraints13.gridy = 4;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 8, 2, 4);
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.gridx = 5;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 8, 4, 4);
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 5;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints2.gridy = 4;
			// Assigning the field here is the only place this label is created, a side effect of
			// building the panel.
			gratisaktienLabel = new JLabel();
			gratisaktienLabel.setText("Gratisaktien");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridy = 3;
			liegenschaftLabel = new JLabel();
			liegenschaftLabel.setText("Gewerbsmässiger Liegenschaftshandel");
			IFTitledBorder aBorder = new IFTitledBorder();
			aBorder.setTitle("Kantonal nicht steuerbare Einkünfte");
			nonTaxablePanel = new JPanel();
			nonTaxablePanel.setName("JPanel");
			nonTaxablePanel.setBorder(aBorder);
			nonTaxablePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 2, 1, 4);
			// Adding order does not decide placement in a GridBagLayout; each component's
			// constraints choose its cell.
			nonTaxablePanel.add(getLiegenschaftInfoButton(), gridBagConstraints);
			nonTaxablePanel.add(liegenschaftLabel, gridBagConstraints1);
			nonTaxablePanel.add(gratisaktienLabel, gridBagConstraints2);
			nonTaxablePanel.add(getLiegenschaftField(), gridBagConstraints3);
			nonTaxablePanel.add(getGratisaktieField(), gridBagConstraints4);
			nonTaxablePanel.add(getGratisaktieInfoButton(), gridBagConstraints13);
		}
		return nonTaxablePanel;
	}

	private JPanel getAhvPanel() {
		// Grid layout: row 0 holds the AHV heading, the husband label and the husband field
		// (column 2). Row 1 holds the wife label and field. Row 2 holds the asset-management
		// label, the flat/effective combo (column 1, filled horizontally), its amount field and
		// its button (column 3). Row 3 holds the further-deductions label, field and button in the
		// same columns.
		if (ahvPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.insets = new Insets(4, 4, 2, 4);
			gridBagConstraints21.gridy = 0;
			ahvLabel = new IFLabel();
			ahvLabel.setText("AHV-Beiträge von Nichterwerbstätigen");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 3;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(4, 6, 0, 0);
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.gridx = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(8, 8, 4, 4);
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.gridx = 2;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.insets = new Insets(8, 4, 4, 4);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.insets = new Insets(4, 6, 0, 0);
			gridBagConstraints7.gridy = 2;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(8, 8, 4, 4);
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.gridx = 2;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(8, 4, 0, 0);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.insets = new Insets(8, 4, 2, 4);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.insets = new Insets(4, 14, 4, 0);
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.gridy = 0;
			// The label text set here is only a default; afterModelSet replaces it with the name
			// that DialogUtilities.getHusbandName returns, and likewise for the wife label.
			ehemannLabel = new JLabel();
			ehemannLabel.setName("JLabel2");
			ehemannLabel.setText("Ehemann / Alleinstehende(r)");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints12.gridy = 1;
			ehefrauLabel = new JLabel();
			ehefrauLabel.setName("JLabel2");
			ehefrauLabel.setText("Ehefrau");
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridy = 1;
			gridBagConstraints31.weightx = 1.0;
			gridBagConstraints31.insets = new Insets(0, 8, 4, 4);
			gridBagConstraints31.gridx = 2;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridy = 0;
			gridBagConstraints32.weightx = 1.0;
			gridBagConstraints32.insets = new Insets(0, 8, 4, 4);
			gridBagConstraints32.gridx = 2;
			ahvPanel = new JPanel();
			ahvPanel.setName("JPanel1");
			ahvPanel.setLayout(new GridBagLayout());
			ahvPanel.add(getAhvMannField(), gridBagConstraints32);
			ahvPanel.add(getAhvFrauField(), gridBagConstraints31);
			ahvPanel.add(ehefrauLabel, gridBagConstraints12);
			ahvPanel.add(ehemannLabel, gridBagConstraints11);
			ahvPanel.add(getVermoegensverwaltungLabel(), gridBagConstraints10);
			ahvPanel.add(getVerwaltungChoiceCombo(), gridBagConstraints9);
			ahvPanel.add(getVermVerwaltungField(), gridBagConstraints8);
			ahvPanel.add(getVerwaltungskostenButton(), gridBagConstraints7);
			ahvPanel.add(getWeitereAbzuegeLabel(), gridBagConstraints6);
			ahvPanel.add(getWeitereField(), gridBagConstraints5);
			ahvPanel.add(getWeitereButton(), gridBagConstraints1);
			ahvPanel.add(ahvLabel, gridBagConstraints21);
		}
		return ahvPanel;
	}

	/**
	 * Content pane grid: the AHV panel sits in row 2, spans three columns and fills both ways. The
	 * non-taxable panel takes row 3, column 0, and the placeholder panel sits next to it in column
	 * 1.
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			GridBagConstraints consGridBagConstraints2 = new GridBagConstraints();
			consGridBagConstraints2.gridx = 1;
			consGridBagConstraints2.gridy = 3;
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints consGridBagConstraints = new GridBagConstraints();
			consGridBagConstraints.gridx = 0;
			consGridBagConstraints.gridy = 2;
			consGridBagConstraints.fill = GridBagConstraints.BOTH;
			consGridBagConstraints.weightx = 1.0;
			consGridBagConstraints.gridwidth = 3;
			consGridBagConstraints.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			contentPane.add(getAhvPanel(), consGridBagConstraints);
			contentPane.add(getNonTaxablePanel(), gridBagConstraints);
			contentPane.add(getPlaceholderPanel(), consGridBagConstraints2);
		}
		return contentPane;
	}
	
	/* FIELDS */

	private IFIntegerField getVermVerwaltungField() {
		// No model id is set here; updateVerwaltungskosten gives this field one of two keys
		// depending on the flat-rate or effective choice.
		if (vermVerwaltungField == null) {
			vermVerwaltungField = new IFIntegerField();
			vermVerwaltungField.setName("VermVerwaltung02");
			vermVerwaltungField.setColumns(8);
			vermVerwaltungField.setUpdateMode(3);
		}
		return vermVerwaltungField;
	}

	private IFIntegerField getWeitereField() {
		if (weitereField == null) {
			weitereField = new IFIntegerField();
			weitereField.setName("Weitere02");
			// Not editable, so its value cannot be typed here; it only shows what the model holds
			// under K3_WABZ02.
			weitereField.setEditable(false);
			weitereField.setColumns(8);
			weitereField.setUpdateMode(3);
			weitereField.setModelId("K3_WABZ02");
		}
		return weitereField;
	}

	/* BUTTONS */

	private IFDialogButton getWeitereButton() {
		if (weitereButton == null) {
			weitereButton = new IFDialogButton();
			weitereButton.setName("WeitereButton");
			weitereButton.setText("");
			weitereButton.setMargin(new Insets(0, 0, 0, 0));
			// The command string is what handleAction checks, so changing WEITERE_ACTION changes
			// both ends together.
			weitereButton.setActionCommand(WEITERE_ACTION);
			weitereButton.setDefaultCapable(false);
		}
		return weitereButton;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Order matters: the content pane and its lazily built children must exist before
		// listeners are attached to the buttons and items are added to the combo, although the
		// getters would create them on demand anyway.
		setDescription("3.7  AHV-Beiträge, soweit nicht schon berücksichtigt ");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setName("UnterhaltsBeitraege");
		setDialogTitle("Weitere Abzüge");
		this.setSize(646, 324);

		setCancelable(true);
		this.add(getContentPane(), "Center");
		// Both buttons report to this dialog; their action commands match the constants that
		// handleAction checks.
		getWeitereButton().addActionListener(this);
		getVerwaltungskostenButton().addActionListener(this);
		// These item strings must equal the values compared in afterModelSet ("Pauschal" as the
		// default) and in updateVerwaltungskosten ("Effektiv"); renaming one would break the
		// rebinding of the cost field.
		getVerwaltungChoiceCombo().addItem("Pauschal");
		getVerwaltungChoiceCombo().addItem("Effektiv");

	}

	@Override
	public void onFormDataChanged(ExtendedFormData theModel) {
		// The superclass handles the new model first, and the flat-rate key K3_KVVWPauschal is
		// registered with it afterwards.
		super.onFormDataChanged(theModel);
		theModel.registerKey("K3_KVVWPauschal");
	}

	@Override
	public void afterModelSet() {
		// Needs the model attached, unlike initialize. The choice is defaulted before the change
		// listener is added, so the default does not fire valueChanged; updateVerwaltungskosten is
		// called directly instead. Example: a new return with no stored choice reads null, stores
		// "Pauschal", binds the cost field to K3_KVVW02 and disables the costs button.
		DialogUtilities.prepareModel(getModel());
		ehemannLabel.setFont(AppFonts.getLabelFont());
		ehefrauLabel.setFont(AppFonts.getLabelFont());
		Object selected = getModel().getValue("K3_VermoegVerwaltChoice02");
		if (selected == null) {
			getModel().setValue("K3_VermoegVerwaltChoice02", "Pauschal");
		}
		updateVerwaltungskosten();
		ehemannLabel.setText(DialogUtilities.getHusbandName());
		ehefrauLabel.setText(DialogUtilities.getWifeName());
		// The wife's AHV field and its label go through DialogUtilities.showIfMarried, which takes
		// the marital status into account there.
		DialogUtilities.showIfMarried(getAhvFrauField());
		DialogUtilities.showIfMarried((Component) ehefrauLabel);
		// From here on, any change to the choice element, from the combo or elsewhere, calls
		// valueChanged and rebinds the cost field.
		getModel().findElement("K3_VermoegVerwaltChoice02").addValueChangedListener(this);
 	}
	
	/* Handler for actions */

	@Override
	public void handleAction(Component source, String action, Object auxData) {
		// Both commands open the same zoom dialog class; the "usage" entry tells it which of the
		// two deductions to edit.
		if (action.equals(WEITERE_ACTION) || action.equals(VERWALTUNGSKOSTEN_ACTION)) {
			FormDialog weitere = new UnterhaltZoomWeitere();
			Hashtable initData = new Hashtable<Object, Object>();
			initData.put("usage", action);
			weitere.setParameters(initData); // set initialization data for the zoom dialog
			IFDialog weitereFormDialog =
			DialogFactory.createDialog(weitere, getParentWindow());
			// The zoom dialog gets this dialog's model, so whatever it edits is written into the
			// same form data these fields show.
			weitereFormDialog.setModel2(getModel());
			weitereFormDialog.setVisible(true);
		} else {
			// Every other command, including the info buttons' "INFOAHV", goes to the superclass
			// unchanged.
			super.handleAction(source, action, auxData);
		}
	}

	private IFComboBox getVerwaltungChoiceCombo() {
		if (verwaltungChoiceCombo == null) {
			verwaltungChoiceCombo = new IFComboBox();
			// Bound directly to the choice key, so picking an item writes "Pauschal" or "Effektiv"
			// into the model, which in turn triggers valueChanged.
			verwaltungChoiceCombo.setUpdateMode(6);
			verwaltungChoiceCombo.setModelId("K3_VermoegVerwaltChoice02");
		}
		return verwaltungChoiceCombo;
	}

	private IFDialogButton getVerwaltungskostenButton() {
		if (verwaltungskostenButton == null) {
			verwaltungskostenButton = new IFDialogButton();
			// Carries the same component name as the further-deductions button; only the action
			// command tells them apart.
			verwaltungskostenButton.setName("WeitereButton");
			verwaltungskostenButton.setText("");
			verwaltungskostenButton.setMargin(new Insets(0, 0, 0, 0));
			verwaltungskostenButton.setActionCommand(VERWALTUNGSKOSTEN_ACTION);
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
			// Both AHV fields use the name "AHVBetrag"; their model ids, one for the husband and
			// one for the wife, keep their values apart.
			ahvFrauField.setName("AHVBetrag");
			ahvFrauField.setModelId("K2_BeitraegeAHVFrau");
			ahvFrauField.setUpdateMode(3);
			ahvFrauField.setColumns(8);
		}
		return ahvFrauField;
	}

	private IFIntegerField getLiegenschaftField() {
		if (liegenschaftField == null) {
			liegenschaftField = new IFIntegerField();
			liegenschaftField.setColumns(8);
			liegenschaftField.setUpdateMode(3);
			liegenschaftField.setModelId("K3_KNSTBARLIEG");
		}
		return liegenschaftField;
	}

	private IFIntegerField getGratisaktieField() {
		if (gratisaktieField == null) {
			gratisaktieField = new IFIntegerField();
			gratisaktieField.setColumns(8);
			gratisaktieField.setUpdateMode(3);
			gratisaktieField.setModelId("K3_KNSTBARGRATISAKTIE");
		}
		return gratisaktieField;
	}

	private IFInfoButton getGratisaktieInfoButton() {
		if (gratisaktieInfoButton == null) {
			gratisaktieInfoButton = new IFInfoButton();
			gratisaktieInfoButton.setName("InfoAhv");
			gratisaktieInfoButton.setMargin(new Insets(0, 0, 0, 0));
			gratisaktieInfoButton.setText("");
			gratisaktieInfoButton.setInfoText("Im Wertschriftenverzeichnis aufgeführte geldwerte Leistungen aus Zuteilung von Gratisaktien sind hier wieder abziehbar.");
			gratisaktieInfoButton.setActionCommand("INFOAHV");
		}
		return gratisaktieInfoButton;
	}

	private IFPlaceholderPanel getPlaceholderPanel() {
		if (placeholderPanel == null) {
			placeholderPanel = new IFPlaceholderPanel();
			// Linked to the costs button, which sits in the AHV panel while this panel sits in the
			// content pane beside the non-taxable panel.
			placeholderPanel.setPlaceholderFor(getVerwaltungskostenButton());
		}
		return placeholderPanel;
	}

	/**
	 * Called when the choice element in the model changes; the event's details are not needed
	 * because the current choice is read fresh from the model.
	 */
	public void valueChanged(ValueChangedEvent ev) {
		updateVerwaltungskosten();
	}

	/**
	 * Binds the asset management cost field to the flat-rate or the effective
	 * amount, depending on the current choice.
	 */
	private void updateVerwaltungskosten() {
		// The field is detached before its model id changes and attached again afterwards, so it
		// is never tied to the old key while switching. Example: "Effektiv" binds
		// K3_VermVerwEffBetrag.0 and enables the costs button. Any other value, null included,
		// binds the flat-rate key K3_KVVW02 and disables the button.
		getVermVerwaltungField().disconnect();
		Object selected = getModel().getValue("K3_VermoegVerwaltChoice02");
		if ("Effektiv".equals(selected)) {
			getVermVerwaltungField().setModelId("K3_VermVerwEffBetrag.0");
			getVerwaltungskostenButton().setEnabled(true);
		} else {
			getVermVerwaltungField().setModelId("K3_KVVW02");
			getVerwaltungskostenButton().setEnabled(false);
		}
		// Connecting to the model and then reconnecting takes the new model id into effect.
		getVermVerwaltungField().connect(getModel());
		getVermVerwaltungField().reconnect();
	}
}
