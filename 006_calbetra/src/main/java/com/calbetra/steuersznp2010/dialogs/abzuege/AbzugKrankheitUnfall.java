/*
 * Builds and runs a fixed-size Swing form for medical and accident costs. A top panel of
 * checkboxes picks the persons the costs are claimed for, and a lower grid holds amount fields,
 * each bound to a model id, with buttons beside them. The constructor lays out both panels through
 * lazily created getters. afterModelSet runs once the model is attached: it reads the persons'
 * names from that model and makes this dialog the listener of buttons, checkboxes and fields.
 * Clicks reach handleCommand as command strings, each opening a sub-dialog that shares this
 * dialog's model and reports back through DataChangedListener, while input and table events only
 * mark the form dirty.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.util.AppSettings;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.InputValueEvent;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Dialog "Effektive Krankheits- und Unfallkosten".
 */
public class AbzugKrankheitUnfall extends FormDialog implements DataChangedListener {

	private static final long serialVersionUID = -6266570542234217525L;
	/**
	 * Top panel titled "Allgemeines", built once by getGeneralPanel; it holds the four person
	 * checkboxes, their caption and the Andere button.
	 */
	private IFPanel generalPanel = null;
	/**
	 * Checkbox bound to F91_Einzel; the caption set in its getter is replaced by a name from
	 * DialogUtilities in afterModelSet.
	 */
	private IFCheckBox singleCheckBox = null;
	private IFCheckBox wifeCheckBox = null;
	private IFCheckBox childrenCheckBox = null;
	/**
	 * Checkbox bound to F91_Andere; besides its model value it sends the isAndere command, which
	 * updateAndereState turns into the Andere button's enabled state.
	 */
	private IFCheckBox otherCheckBox = null;
	/**
	 * Lower panel titled "Kosten": labels in column 1, minus markers in column 5, amount fields in
	 * column 6 and buttons in column 7.
	 */
	private IFPanel costsPanel = null;
	private IFLabel insuranceLabel = null;
	private IFLabel dentistLabel = null;
	private IFLabel hospitalStayLabel = null;
	private IFLabel otherCostsLabel = null;
	private IFLabel thirdPartyLabel = null;
	private IFLabel subtotalLabel = null;
	private IFLabel selfRetentionLabel = null;
	private IFLabel totalCostsLabel = null;
	/**
	 * Sends the andere command, opening the sub-dialog for other persons; updateAndereState keeps
	 * its enabled state in step with otherCheckBox.
	 */
	private IFDialogButton andereButton = null;
	/**
	 * Row 0 amount, bound to F91_SelbstbehaltBetrag.0 beside the insurance statement caption;
	 * edits in it mark the form dirty.
	 */
	private IFIntegerField selbstbehaltBetragField = null;
	private IFDialogButton selbstbehaltButton = null;
	private IFIntegerField zahnarztField = null;
	private IFIntegerField heimField = null;
	private IFIntegerField uebrigeField = null;
	private IFIntegerField dritteField = null;
	private IFIntegerField selbstgetragenField = null;
	private IFIntegerField selbstbehaltField = null;
	private IFIntegerField abziehbarField = null;
	/**
	 * Each of these buttons only carries a command string; handleCommand maps the string to a
	 * sub-dialog, so the strings set in the getters and the ones compared there must stay
	 * identical.
	 */
	private IFDialogButton zahnarztButton = null;
	private IFDialogButton heimButton = null;
	private IFDialogButton uebrigeButton = null;
	private IFDialogButton dritteButton = null;
	private IFDialogButton heButton = null;
	private IFLabel generalLabel = null;
	/**
	 * Plain Swing labels showing "-" in column 5 of the third-party row and the self-retention
	 * row, marking those two amounts as subtracted.
	 */
	private JLabel thirdPartyValueLabel = null;
	private JLabel deductibleValueLabel = null;
	/**
	 * Plain JLabel captioning row 6, where totAbziehbarField and the he button sit.
	 */
	private JLabel homeCostsLabel = null;
	/**
	 * Row 7 amount bound to F92_PauschalDiaetAbzug, a model id outside the F91 group used by most
	 * cost rows.
	 */
	private IFIntegerField diaetField = null;
	private IFLabel diaetLabel = null;
	/**
	 * Separator lines: line1 sits in row 8 above the subtotal, line2 in row 11 above the total.
	 */
	private IFLine line1 = null;
	/**
	 * Sends the pk command, which opens AbzugKrankheitPauschal; it is the one button here given a
	 * button type.
	 */
	private IFDialogButton pkButton = null;
	private IFLine line2 = null;
	/**
	 * Row 6 amount bound to F62_TotAbziehbarPflegekostenKK02, a model id from another form group.
	 */
	private IFIntegerField totAbziehbarField = null;

	/**
	 * Konstruktor.
	 */
	public AbzugKrankheitUnfall() {
		// The superclass is set up first so that initLayout can call setLayout, setFormId and add
		// on it; every component exists from here on, before any model is attached.
		super();
		initLayout();
	}

	/**
	 * Sets up dialog by registering various listeners.
	 */
	@Override
	public void afterModelSet() {
		// Marital data is loaded from this dialog's model first, so the husband and wife names
		// read a few lines below come from that model.
		DialogUtilities.loadMaritalData(getModel());
		// The four person checkboxes all get the application's default font, replacing the one
		// they were created with.
		Font font = AppSettings.getDefaultFont();
		getSingleCheckBox().setFont(font);
		getWifeCheckBox().setFont(font);
		getOtherCheckBox().setFont(font);
		getChildrenCheckBox().setFont(font);

		// Only the visible captions follow the names; the model ids F91_Einzel and F91_Frau set in
		// the getters stay unchanged.
		getSingleCheckBox().setText(DialogUtilities.getHusbandName());
		getWifeCheckBox().setText(DialogUtilities.getWifeName());

		// Register our button listeners
		getAndereButton().addActionListener(this);
		getDritteButton().addActionListener(this);
		getHeButton().addActionListener(this);
		getHeimButton().addActionListener(this);
		getSelbstbehaltButton().addActionListener(this);
		getUebrigeButton().addActionListener(this);
		getZahnarztButton().addActionListener(this);
		getPkButton().addActionListener(this);
		getOtherCheckBox().addActionListener(this);
		// Sets the Andere button's first enabled state once the model is set; without this call
		// the button would not follow the checkbox until the checkbox is first toggled.
		this.updateAndereState();

		// Value changes from these four checkboxes and the four amount fields below reach
		// inputValueChanged, which marks the form dirty.
		getSingleCheckBox().addInputValueListener(this);
		getWifeCheckBox().addInputValueListener(this);
		getChildrenCheckBox().addInputValueListener(this);
		getOtherCheckBox().addInputValueListener(this);
		getSelbstbehaltBetragField().addInputValueListener(this);
		getZahnarztField().addInputValueListener(this);
		getHeimField().addInputValueListener(this);

		getDritteField().addInputValueListener(this);
	}

	/**
	 * Lays out the panel.
	 */
	private void initLayout() {
		// Two rows in one column: the general panel in row 0 and the costs panel in row 1, each
		// filling its cell both ways.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 0;
		setLayout(new GridBagLayout());
		// The form id and name identify the dialog, and the size is fixed at 570 by 441 pixels
		// with resizing turned off, so the grids never stretch beyond that.
		setFormId("krankheits_und_unfallkosten");
		setName("krankheitsUnfallkosten");
		setResizable(false);
		setSize(570, 441);
		setFormTitle("Effektive Krankheits- und Unfallkosten");
		// Adding the panels calls their getters, which create every child component, so all fields
		// exist once the constructor returns.
		add(getGeneralPanel(), gridBagConstraints);
		add(getCostsPanel(), gridBagConstraints1);
	}

	/**
	 * @return IFPanel. The general IF panel.
	 */
	private IFPanel getGeneralPanel() {
		// Built on first call only; later calls return the same panel.
		if (generalPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// Row 0 holds the caption across 8 columns, row 1 the single and wife checkboxes in
			// columns 0 and 5, and row 2 the children and other checkboxes in columns 0 and 5 with
			// the Andere button in column 7. The button's weightx of 1 gives column 7 all spare
			// width, and its west anchor keeps it beside its checkbox.
			gridBagConstraints2.gridx = 7;
			gridBagConstraints2.weightx = 1.0d;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 5;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints5.gridy = 2;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridx = 5;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridx = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 0;
			generalLabel = new IFLabel();
			generalLabel
					.setText("Ich/wir mache/n für folgende Personen Aufwendungen geltend:");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridwidth = 8;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(4, 4, 2, 0);
			gridBagConstraints3.gridy = 0;
			generalPanel = new IFPanel();
			generalPanel.setLayout(new GridBagLayout());
			// Passing null as border and font to createTitledBorder makes Swing use the
			// look-and-feel defaults for both, so only the title is chosen here.
			generalPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Allgemeines", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			generalPanel.add(getChildrenCheckBox(), gridBagConstraints4);
			generalPanel.add(getSingleCheckBox(), gridBagConstraints6);
			generalPanel.add(getWifeCheckBox(), gridBagConstraints10);
			generalPanel.add(getOtherCheckBox(), gridBagConstraints5);
			generalPanel.add(getAndereButton(), gridBagConstraints2);
			generalPanel.add(generalLabel, gridBagConstraints3);
		}
		return generalPanel;
	}

	/**
	 * @return IFCheckBox. The "Single" checkbox.
	 */
	private IFCheckBox getSingleCheckBox() {
		// Text position and alignment keep the caption to the right of the box and the box at the
		// left of its cell.
		if (singleCheckBox == null) {
			singleCheckBox = new IFCheckBox();
			singleCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			singleCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
			// Update mode 3 is the mode every bound checkbox and amount field in this dialog uses.
			singleCheckBox.setUpdateMode(3);
			singleCheckBox.setText("Einzelperson / Ehemann");
			singleCheckBox.setModelId("F91_Einzel");
		}
		return singleCheckBox;
	}

	/**
	 * @return IFCheckBox. The "Wife" checkbox in general panel.
	 */
	private IFCheckBox getWifeCheckBox() {
		if (wifeCheckBox == null) {
			wifeCheckBox = new IFCheckBox();
			wifeCheckBox.setModelId("F91_Frau");
			wifeCheckBox.setText("Ehefrau");
			wifeCheckBox.setUpdateMode(3);
		}
		return wifeCheckBox;
	}

	/**
	 * @return IFCheckBox. The "Children" checkbox.
	 */
	private IFCheckBox getChildrenCheckBox() {
		if (childrenCheckBox == null) {
			childrenCheckBox = new IFCheckBox();
			childrenCheckBox.setModelId("F91_Kind");
			childrenCheckBox.setText("Kinder (unter Personalien aufgeführte Kinder)");
			childrenCheckBox.setUpdateMode(3);
		}
		return childrenCheckBox;
	}

	/**
	 * @return IFCheckBox. The "Other" checkbox.
	 */
	private IFCheckBox getOtherCheckBox() {
		if (otherCheckBox == null) {
			otherCheckBox = new IFCheckBox();
			otherCheckBox.setModelId("F91_Andere");
			otherCheckBox.setText("Andere");
			otherCheckBox.setUpdateMode(3);
			// handleCommand matches this string to refresh the Andere button, so toggling the
			// checkbox enables or disables it at once.
			otherCheckBox.setActionCommand("isAndere");
		}
		return otherCheckBox;
	}

	/**
	 * Get the IFPanel for the costs half of the dialog.
	 * @return IFPanel The costs IFPanel.
	 */
	private IFPanel getCostsPanel() {
		// Rows run 0 insurance statement, 1 dentist, 2 hospital stays, 3 other costs, 5
		// third-party share, 6 nursing-home costs, 7 diet, 8 a line, 9 subtotal, 10
		// self-retention, 11 a line and 12 the total; row 4 stays empty. Amount fields in column 6
		// are anchored east with weightx 1, so that column takes the spare width.
		if (costsPanel == null) {
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.fill = GridBagConstraints.NONE;
			gridBagConstraints24.gridy = 6;
			gridBagConstraints24.weightx = 1.0;
			gridBagConstraints24.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints24.gridx = 6;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 7;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 6;
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.gridy = 11;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 7;
			gridBagConstraints23.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints23.gridy = 7;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 6;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.gridy = 8;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints17.gridy = 7;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints16.gridwidth = 3;
			gridBagConstraints16.gridy = 7;
			// Diet caption for row 7, spanning columns 1 to 3 beside diaetField and the pk button.
			diaetLabel = new IFLabel();
			diaetLabel
					.setText("Mehrkosten für ärztlich angeordnete, lebensnotwendige Diät");
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.fill = GridBagConstraints.NONE;
			gridBagConstraints33.gridy = 7;
			gridBagConstraints33.weightx = 0.0d;
			gridBagConstraints33.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints33.gridx = 6;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 1;
			gridBagConstraints30.insets = new Insets(4, 4, 0, 4);
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.gridwidth = 3;
			gridBagConstraints30.gridy = 6;
			homeCostsLabel = new JLabel();
			homeCostsLabel
					.setText("Effektive Mehrkosten in Alters- und Pflegeheimen");
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 5;
			gridBagConstraints28.insets = new Insets(4, 0, 4, 0);
			gridBagConstraints28.gridy = 10;
			deductibleValueLabel = new JLabel();
			deductibleValueLabel.setText("-");
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 5;
			gridBagConstraints26.insets = new Insets(4, 0, 4, 0);
			gridBagConstraints26.gridy = 5;
			thirdPartyValueLabel = new JLabel();
			thirdPartyValueLabel.setText("-");
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 7;
			gridBagConstraints32.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints32.gridy = 6;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 7;
			gridBagConstraints31.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints31.gridy = 5;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 7;
			gridBagConstraints22.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints22.gridy = 3;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 7;
			gridBagConstraints20.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints20.gridy = 2;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 7;
			gridBagConstraints19.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints19.gridy = 1;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.fill = GridBagConstraints.NONE;
			gridBagConstraints27.gridy = 12;
			gridBagConstraints27.weightx = 1.0;
			gridBagConstraints27.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints27.anchor = GridBagConstraints.EAST;
			gridBagConstraints27.gridx = 6;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			gridBagConstraints15.gridy = 10;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints15.anchor = GridBagConstraints.EAST;
			gridBagConstraints15.gridx = 6;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.gridy = 9;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints14.anchor = GridBagConstraints.EAST;
			gridBagConstraints14.gridx = 6;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.gridy = 5;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.gridx = 6;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.gridx = 6;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.gridx = 6;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints9.gridx = 6;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 7;
			gridBagConstraints8.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints8.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints3.gridx = 6;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 1;
			gridBagConstraints34.anchor = GridBagConstraints.WEST;
			gridBagConstraints34.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints34.gridwidth = 3;
			gridBagConstraints34.gridy = 12;
			totalCostsLabel = new IFLabel();
			totalCostsLabel.setText("Total effektive Krankheits- und Unfallkosten");
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 1;
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints29.gridwidth = 3;
			gridBagConstraints29.gridy = 10;
			selfRetentionLabel = new IFLabel();
			// No figure is computed in this class: the row shows the model value F91_Selbstbehalt,
			// and onFormDataChanged registers K3_Nettoeinkommen, the net income this caption
			// refers to. By the caption's rule a net income of 50000 gives a self-retention of
			// 1500.
			selfRetentionLabel
					.setText("Abzüglich Selbstbehalt: 3% des Nettoeinkommens (3% von Ziffer 4, Formular 1)");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 4, 4, 4);
			// The subtotal caption is the only one here spanning a single column; the others span
			// three.
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridy = 9;
			subtotalLabel = new IFLabel();
			subtotalLabel.setText("Zwischentotal");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints5.gridwidth = 3;
			gridBagConstraints5.gridy = 5;
			thirdPartyLabel = new IFLabel();
			thirdPartyLabel
					.setText("Abzüglich Kostenbeteiligung Dritter (Versicherungen etc.)");
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridwidth = 3;
			gridBagConstraints7.gridy = 3;
			otherCostsLabel = new IFLabel();
			otherCostsLabel.setText("Übrige Kosten (Art der angefallenen Kosten)");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints6.gridwidth = 3;
			gridBagConstraints6.gridy = 2;
			hospitalStayLabel = new IFLabel();
			hospitalStayLabel
					.setText("Kosten für Aufenthalte in Spitälern, Heilstätten usw. ohne Beteiligung der Krankenkasse ");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints4.gridwidth = 3;
			gridBagConstraints4.gridx = 1;
			dentistLabel = new IFLabel();
			dentistLabel
					.setText("Zahnarztkosten abzüglich Leistungen der Krankenkasse ");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
			insuranceLabel = new IFLabel();
			insuranceLabel
					.setText("Selbstbehalt und Kosten gemäss Abrechnung der Krankenkasse");
			costsPanel = new IFPanel();
			// Same titled-border setup as the general panel, with "Kosten" as title.
			costsPanel.setLayout(new GridBagLayout());
			costsPanel.setBorder(BorderFactory.createTitledBorder(null, "Kosten",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			costsPanel.add(insuranceLabel, gridBagConstraints2);
			costsPanel.add(dentistLabel, gridBagConstraints4);
			costsPanel.add(hospitalStayLabel, gridBagConstraints6);
			costsPanel.add(otherCostsLabel, gridBagConstraints7);
			costsPanel.add(thirdPartyLabel, gridBagConstraints5);
			costsPanel.add(subtotalLabel, gridBagConstraints);
			costsPanel.add(selfRetentionLabel, gridBagConstraints29);
			costsPanel.add(totalCostsLabel, gridBagConstraints34);
			// The order of add calls does not decide placement; each component's cell comes from
			// its own constraints object.
			costsPanel.add(getSelbstbehaltBetragField(), gridBagConstraints3);
			costsPanel.add(getSelbstbehaltButton(), gridBagConstraints8);
			costsPanel.add(getZahnarztField(), gridBagConstraints9);
			costsPanel.add(getHeimField(), gridBagConstraints11);
			costsPanel.add(getUebrigeField(), gridBagConstraints12);
			costsPanel.add(getDritteField(), gridBagConstraints13);
			costsPanel.add(getSelbstgetragenField(), gridBagConstraints14);
			costsPanel.add(getSelbstbehaltField(), gridBagConstraints15);
			costsPanel.add(getAbziehbarField(), gridBagConstraints27);
			costsPanel.add(getZahnarztButton(), gridBagConstraints19);
			costsPanel.add(getHeimButton(), gridBagConstraints20);
			costsPanel.add(getUebrigeButton(), gridBagConstraints22);
			costsPanel.add(getDritteButton(), gridBagConstraints31);
			costsPanel.add(getHeButton(), gridBagConstraints32);
			costsPanel.add(thirdPartyValueLabel, gridBagConstraints26);
			costsPanel.add(deductibleValueLabel, gridBagConstraints28);
			costsPanel.add(homeCostsLabel, gridBagConstraints30);
			costsPanel.add(getDiaetField(), gridBagConstraints33);
			costsPanel.add(diaetLabel, gridBagConstraints16);
			costsPanel.add(getLine1(), gridBagConstraints21);
			costsPanel.add(getPkButton(), gridBagConstraints23);
			costsPanel.add(getLine2(), gridBagConstraints25);
			costsPanel.add(getTotAbziehbarField(), gridBagConstraints24);
		}

		return costsPanel;
	}

	/**
	 * @return IFDialogButton
	 */
	private IFDialogButton getAndereButton() {
		if (andereButton == null) {
			andereButton = new IFDialogButton();
			// Must equal the andere branch in handleCommand, which opens
			// AbzugKrankheitUnfallAndere with no properties.
			andereButton.setActionCommand("andere");
		}
		return andereButton;
	}

	/**
	 * @return IFIntegerField
	 */
	private IFIntegerField getSelbstbehaltBetragField() {
		if (selbstbehaltBetragField == null) {
			selbstbehaltBetragField = new IFIntegerField();
			selbstbehaltBetragField.setColumns(8);
			selbstbehaltBetragField.setUpdateMode(3);
			selbstbehaltBetragField.setModelId("F91_SelbstbehaltBetrag.0");
		}
		return selbstbehaltBetragField;
	}

	/**
	 * @return IFDialogButton
	 */
	private IFDialogButton getSelbstbehaltButton() {
		if (selbstbehaltButton == null) {
			selbstbehaltButton = new IFDialogButton();
			// Opens AbzugKrankheitUnfallSub with the property selbst.
			selbstbehaltButton.setActionCommand("selbstbehalt");
		}
		return selbstbehaltButton;
	}

	/**
	 * @return IFIntegerField
	 */
	private IFIntegerField getZahnarztField() {
		if (zahnarztField == null) {
			zahnarztField = new IFIntegerField();
			zahnarztField.setColumns(8);
			zahnarztField.setUpdateMode(3);
			zahnarztField.setModelId("F91_ZahnarztBetrag.0");
		}
		return zahnarztField;
	}

	/**
	 * @return IFIntegerField
	 */
	private IFIntegerField getHeimField() {
		if (heimField == null) {
			heimField = new IFIntegerField();
			heimField.setColumns(8);
			heimField.setUpdateMode(3);
			heimField.setModelId("F91_HeimBetrag.0");
		}
		return heimField;
	}

	/**
	 * @return IFIntegerField
	 */
	private IFIntegerField getUebrigeField() {
		if (uebrigeField == null) {
			uebrigeField = new IFIntegerField();
			uebrigeField.setColumns(8);
			uebrigeField.setUpdateMode(3);
			// Row 3 amount; unlike the other single-entry rows its model id carries no .0 suffix.
			uebrigeField.setModelId("F91_UebrigeTot");
		}
		return uebrigeField;
	}

	/**
	 * @return IFIntegerField
	 */
	private IFIntegerField getDritteField() {
		if (dritteField == null) {
			dritteField = new IFIntegerField();
			dritteField.setColumns(8);
			dritteField.setUpdateMode(3);
			dritteField.setModelId("F91_DritteBetrag.0");
		}
		return dritteField;
	}

	/**
	 * @return IFIntegerField
	 */
	private IFIntegerField getSelbstgetragenField() {
		if (selbstgetragenField == null) {
			selbstgetragenField = new IFIntegerField();
			selbstgetragenField.setColumns(8);
			selbstgetragenField.setUpdateMode(3);
			// Row 9 subtotal amount, bound to F91_Selbstgetragen.
			selbstgetragenField.setModelId("F91_Selbstgetragen");
		}
		return selbstgetragenField;
	}

	/**
	 * @return IFIntegerField
	 */
	private IFIntegerField getSelbstbehaltField() {
		if (selbstbehaltField == null) {
			selbstbehaltField = new IFIntegerField();
			selbstbehaltField.setColumns(8);
			selbstbehaltField.setUpdateMode(3);
			// Row 10 self-retention amount, next to its "-" marker.
			selbstbehaltField.setModelId("F91_Selbstbehalt");
		}
		return selbstbehaltField;
	}

	/**
	 * @return IFIntegerField
	 */
	private IFIntegerField getAbziehbarField() {
		if (abziehbarField == null) {
			abziehbarField = new IFIntegerField();
			abziehbarField.setColumns(8);
			abziehbarField.setUpdateMode(3);
			// Row 12 total, bound to F91_Abziehbar.
			abziehbarField.setModelId("F91_Abziehbar");
		}
		return abziehbarField;
	}

	/**
	 * @return IFDialogButton
	 */
	private IFDialogButton getZahnarztButton() {
		if (zahnarztButton == null) {
			zahnarztButton = new IFDialogButton();
			// Opens AbzugKrankheitUnfallSub with the property zahnarzt.
			zahnarztButton.setActionCommand("zahnarzt");
		}
		return zahnarztButton;
	}

	/**
	 * @return IFDialogButton
	 */
	private IFDialogButton getHeimButton() {
		if (heimButton == null) {
			heimButton = new IFDialogButton();
			// Opens AbzugKrankheitUnfallSub with the property heim.
			heimButton.setActionCommand("heim");
		}
		return heimButton;
	}

	/**
	 * @return IFDialogButton
	 */
	private IFDialogButton getUebrigeButton() {
		if (uebrigeButton == null) {
			uebrigeButton = new IFDialogButton();
			// Opens AbzugKrankheitUnfallSub with the property uebrige.
			uebrigeButton.setActionCommand("uebrige");
		}
		return uebrigeButton;
	}

	/**
	 * @return IFDialogButton
	 */
	private IFDialogButton getDritteButton() {
		if (dritteButton == null) {
			dritteButton = new IFDialogButton();
			// Opens AbzugKrankheitUnfallSub with the property dritte.
			dritteButton.setActionCommand("dritte");
		}
		return dritteButton;
	}

	/**
	 * @return IFDialogButton
	 */
	private IFDialogButton getHeButton() {
		if (heButton == null) {
			heButton = new IFDialogButton();
			// Opens Pflegekosten, not the shared sub-pane, with the property he.
			heButton.setActionCommand("he");
		}
		return heButton;
	}

	/**
	 * Update the state of the "Andere" button depending on whether the
	 * underlying checkbox is checked.
	 */
	private void updateAndereState() {
		// Called from afterModelSet and on each isAndere command, so button and checkbox stay in
		// step whichever way the checkbox is toggled.
		if (getOtherCheckBox().isSelected()) {
			getAndereButton().setEnabled(true);
		} else {
			getAndereButton().setEnabled(false);
		}
	}

	/**
	 * Handles commands sent to the dialog.
	 */
	@Override
	public void handleCommand(final Component source, String command,
			final Object arg) {
		// Each branch that opens a pane follows one sequence: create it, wrap it in a dialog owned
		// by this dialog's frame, optionally pass a one-entry properties table, hand over the
		// shared model with setModel2, subscribe this dialog to the pane's data changes, then show
		// it.
		IFDialog dialog = null;
		ObservedDataContainer pane = null;
		if (command.equals("andere")) {
			pane = new AbzugKrankheitUnfallAndere();
			// The cast requires every pane opened here to be an IFMainPanel as well as an
			// ObservedDataContainer; a pane that is not fails with ClassCastException at this
			// point.
			dialog = DialogFactory.createDialog((IFMainPanel) pane,
					getFrame());
			dialog.setModel2(getModel());
			pane.addDataChangedListener(this);
			dialog.setVisible(true);
		} else if (command.equals("selbstbehalt")) {
			// AbzugKrankheitUnfallSub serves five buttons; the single key in the properties table,
			// each mapped to yes, is what tells the five instances apart.
			pane = new AbzugKrankheitUnfallSub();
			dialog = DialogFactory.createDialog((IFMainPanel) pane,
					getFrame());
			Hashtable<String, String> properties = new Hashtable<String, String>();
			properties.put("selbst", "yes");
			// In each variant branch the properties go in before setModel2; keep that order when
			// adding a variant.
			dialog.setProperties(properties);
			dialog.setModel2(getModel());
			// Subscribing before setVisible means changes the pane reports while it is shown reach
			// this dialog through its DataChangedListener callbacks.
			pane.addDataChangedListener(this);
			dialog.setVisible(true);
		} else if (command.equals("zahnarzt")) {
			pane = new AbzugKrankheitUnfallSub();
			dialog = DialogFactory.createDialog((IFMainPanel) pane,
					getFrame());
			Hashtable<String, String> properties = new Hashtable<String, String>();
			properties.put("zahnarzt", "yes");
			dialog.setProperties(properties);
			dialog.setModel2(getModel());
			pane.addDataChangedListener(this);
			dialog.setVisible(true);
		} else if (command.equals("heim")) {
			pane = new AbzugKrankheitUnfallSub();
			dialog = DialogFactory.createDialog((IFMainPanel) pane,
					getFrame());
			Hashtable<String, String> properties = new Hashtable<String, String>();
			properties.put("heim", "yes");
			dialog.setProperties(properties);
			dialog.setModel2(getModel());
			pane.addDataChangedListener(this);
			dialog.setVisible(true);
		} else if (command.equals("uebrige")) {
			pane = new AbzugKrankheitUnfallSub();
			dialog = DialogFactory.createDialog((IFMainPanel) pane,
					getFrame());
			Hashtable<String, String> properties = new Hashtable<String, String>();
			properties.put("uebrige", "yes");
			dialog.setProperties(properties);
			dialog.setModel2(getModel());
			pane.addDataChangedListener(this);
			dialog.setVisible(true);
		} else if (command.equals("dritte")) {
			pane = new AbzugKrankheitUnfallSub();
			dialog = DialogFactory.createDialog((IFMainPanel) pane,
					getFrame());
			Hashtable<String, String> properties = new Hashtable<String, String>();
			properties.put("dritte", "yes");
			dialog.setProperties(properties);
			dialog.setModel2(getModel());
			pane.addDataChangedListener(this);
			dialog.setVisible(true);
		} else if (command.equals("he")) {
			pane = new Pflegekosten();
			dialog = DialogFactory.createDialog((IFMainPanel) pane,
					getFrame());
			Hashtable<String, String> properties = new Hashtable<String, String>();
			properties.put("he", "yes");
			dialog.setProperties(properties);
			dialog.setModel2(getModel());
			pane.addDataChangedListener(this);
			dialog.setVisible(true);
		} else if (command.equals("pk")) {
			// The pk and andere branches are the two that pass no properties table.
			pane = new AbzugKrankheitPauschal();
			dialog = DialogFactory.createDialog((IFMainPanel) pane,
					getFrame());
			dialog.setModel2(getModel());
			pane.addDataChangedListener(this);
			dialog.setVisible(true);
		} else if (command.equals("isAndere")) {
			// Sent by otherCheckBox rather than by a button; no sub-dialog is opened.
			this.updateAndereState();
		} else {
			// Any other command goes to FormDialog's own handling.
			super.handleCommand(source, command, arg);
		}
	}

	/**
	 * Registers the net income field in the shadow model.
	 */
	@Override
	public void onFormDataChanged(ExtendedFormData model) {

		// Registration comes before the superclass call, so K3_Nettoeinkommen is already
		// registered in the model when FormDialog processes the new form data.
		model.registerField("K3_Nettoeinkommen");
		super.onFormDataChanged(model);
	}

	/**
	 * Marks the form as modified.
	 */
	@Override
	public void inputValueChanged(InputValueEvent arg0) {
		// The event's content is not read; any change in a registered checkbox or field marks the
		// form as modified.
		setDirty(true);
	}

	/**
	 * Marks the form as modified.
	 */
	@Override
	public void rowsInserted(IFTableModelEvent e) {

		// These table callbacks treat a row insert, delete, update or whole-table change the same
		// way as a field edit.
		setDirty(true);
	}

	/**
	 * Marks the form as modified.
	 */
	@Override
	public void rowsDeleted(IFTableModelEvent e) {

		setDirty(true);
	}

	/**
	 * Marks the form as modified.
	 */
	@Override
	public void rowsUpdated(IFTableModelEvent e) {

		setDirty(true);
	}

	/**
	 * Marks the form as modified.
	 */
	@Override
	public void tableChanged(IFTableModelEvent e) {

		// Only the flag is set; no values are re-read or recomputed here.
		setDirty(true);
	}

	/**
	 * This method initializes diaetField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDiaetField() {
		// Created on first call and cached; the same instance sits in row 7 of the costs panel.
		if (diaetField == null) {
			diaetField = new IFIntegerField();
			diaetField.setColumns(8);
			diaetField.setUpdateMode(3);
			diaetField.setModelId("F92_PauschalDiaetAbzug");
		}
		return diaetField;
	}

	/**
	 * This method initializes line1
	 * 
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getLine1() {
		if (line1 == null) {
			// A plain separator placed above the subtotal amount.
			line1 = new IFLine();
		}
		return line1;
	}

	/**
	 * This method initializes pkButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getPkButton() {
		if (pkButton == null) {
			pkButton = new IFDialogButton();
			// Must match the pk branch of handleCommand.
			pkButton.setActionCommand("pk");
			// Type 1 is set on this button only.
			pkButton.setButtonType(1);
		}
		return pkButton;
	}

	/**
	 * This method initializes line2
	 * 
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getLine2() {
		if (line2 == null) {
			// A plain separator placed above the total amount.
			line2 = new IFLine();
		}
		return line2;
	}

	/**
	 * This method initializes totAbziehbarField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotAbziehbarField() {
		if (totAbziehbarField == null) {
			totAbziehbarField = new IFIntegerField();
			totAbziehbarField.setColumns(8);
			totAbziehbarField.setUpdateMode(3);
			// Placed in row 6 next to the nursing-home caption and the he button.
			totAbziehbarField.setModelId("F62_TotAbziehbarPflegekostenKK02");
		}
		return totAbziehbarField;
	}

}
