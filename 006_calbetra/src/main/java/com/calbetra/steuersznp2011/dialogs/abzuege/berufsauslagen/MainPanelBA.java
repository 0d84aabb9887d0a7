/*
 * Builds the occupational-expense form: a husband-or-single column and a wife column of integer
 * fields, each bound to a model key, with text-less buttons that open a detail dialog per expense.
 * The constructor builds the whole component tree, applyDefaultTexts makes this dialog the
 * buttons' action listener, and onLoad reads the model to set names, show the wife column only for
 * a married filer, disable car controls in one case and show the flat-rate row per spouse.
 * handleCommand opens the chosen detail dialog on the same model. Listeners cap the bicycle fields
 * at 700 and redo flat-rate visibility when watched model elements change.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Serves as its own listener in three roles: applyDefaultTexts adds it as action listener on the
 * buttons, whose action command strings are what handleCommand switches on; onLoad adds it as
 * InputValueListener on the bicycle fields; hasPauschalSpesen adds it as ValueChangedListener on
 * the flat-rate model elements.
 */
public class MainPanelBA extends FormDialog implements InputValueListener, ValueChangedListener {

	/**
	 * Label fields have no getters. getMehrkostenPanel creates these and the other travel, meal
	 * and other-cost labels, while getMannPanel creates the flat-rate, training and side-income
	 * labels, so every label is null until the constructor's layout step has run and is read
	 * directly by the methods after it.
	 */
	private JLabel oevLabel = null;
	private JLabel fahrradLabel = null;
	private JLabel autoLabel = null;
	/**
	 * The fields and buttons below are built lazily by their getters on first call and then
	 * reused; each integer field is tied to the model through the key passed to setModelId.
	 */
	private IFIntegerField oevMannField = null;
	private IFIntegerField veloMannField = null;
	private IFIntegerField autoMannField = null;
	private IFDialogButton autoMannButton = null;
	private IFIntegerField oevFrauField = null;
	private IFIntegerField veloFrauField = null;
	private IFIntegerField autoFrauField = null;
	private IFDialogButton autoFrauButton = null;
	private IFPanel mehrkostenPanel = null;
	private JLabel auswaertigeVerpflegungLabel = null;
	private JLabel wochenaufenthaltLabel = null;
	private IFIntegerField abzugEssenMannField = null;
	private IFIntegerField waTotalMannField = null;
	private IFDialogButton verpflegungMannButton = null;
	private IFDialogButton wocheMannButton = null;
	private IFIntegerField abzugEssenFrauField = null;
	private IFDialogButton verpflegungFrauButton = null;
	private IFDialogButton wocheFrauButton = null;
	private IFIntegerField waTotalFrauField = null;
	private JLabel uebrigeBerufskostenLabel = null;
	private IFIntegerField uebrigeMannField = null;
	private IFDialogButton uebrigeMannButton = null;
	private IFIntegerField uebrigeFrauField = null;
	private IFDialogButton uebrigeFrauButton = null;
	private JLabel ehemannLabel = null;
	private JLabel ehefrauLabel = null;

	/**
	 * Set in onLoad from the model; together with the row count of each person's main-income table
	 * they decide whether the car controls stay usable, and they are not read anywhere else.
	 */
	private boolean hasHaupterwerbsgeberMann = false;
	private boolean hasHaupterwerbsgeberFrau = false;
	private boolean hasHaupterwerbNettoMann = false;
	private boolean hasHaupterwerbNettoFrau = false;
	/**
	 * False while onLoad runs updatePauschalVisibility, so hasPauschalSpesen registers its value
	 * listeners during that pass; true afterwards, so the calls that valueChanged makes only
	 * recompute visibility and add no further listener.
	 */
	private boolean pauschalListenersRegistered = false;

	private JPanel mannPanel = null;

	private JPanel frauPanel = null;
	private JLabel mehrkostenLabel = null;
	private JLabel uebrigeLabel = null;
	private JLabel fahrkostenLabel = null;
	private IFPlaceholderPanel fahrkostenPlaceholder = null;
	private IFPlaceholderPanel mehrkostenPlaceholder = null;
	private IFPlaceholderPanel uebrigePlaceholder = null;
	private JLabel pauschalLabel = null;
	private IFIntegerField pauschalAbzugMannField = null;
	private IFDialogButton pauschalButtonMann = null;
	private IFIntegerField pauschalAbzugFrauField = null;
	private IFDialogButton pauschalButtonFrau = null;

	private JLabel weiterbildungLabel = null;
	private JLabel nebenerwerbLabel = null;
	private IFIntegerField abzugsfaehigMannField = null;
	private IFIntegerField nebenkostenMannField = null;
	private IFDialogButton weiterbildungButtonMannLupe = null;
	private IFDialogButton nebenerwerbButtonMannField = null;
	private IFIntegerField abzugsfaehigFrauField = null;
	private IFDialogButton weiterbildungButtonFrauLupe = null;
	private IFIntegerField nebenkostenFrauField = null;
	private IFDialogButton nebenerwerbButtonFrauField = null;

	/**
	 * Commands that open a detail dialog. handleCommand tests membership here first and hands
	 * every other command to the base class, so each entry also needs a branch there that assigns
	 * dlg, or the setProperties call after the branches runs on null.
	 */
	private static Collection ACTION_COMMANDS = Arrays.asList(new String[] {
				       "OEVMANN", "OEVFRAU", "AUTOMANN", "AUTOFRAU",
				       "VERPF_MANN", "VERPF_FRAU",
				       "WOCH_MANN", "WOCH_FRAU",
				       "UEBRIGEMANN", "UEBRIGEFRAU",
				       "PAUSCHALSPESENABZUG",
				       "PAUSCHALSPESENABZUGFRAU",
				       "NEBENERWERB","NEBENERWERBFRAU",
				"WEITERBILDUNG","WEITERBILDUNGFRAU"
	});

	/**
	 * Filler panels for row 10 of each column, sized like that column's flat-rate button;
	 * updatePauschalVisibility shows one only when the other spouse has the flat-rate row and this
	 * one does not.
	 */
	private JPanel spacerFrauPanel = null;
	private JPanel spacerMannPanel = null;

	/**
	 * This is the default constructor
	 */
	public MainPanelBA() {
		super();
		// Builds the whole component tree now, so the labels and buttons that applyDefaultTexts
		// and onLoad reach through direct field access already exist when those run.
		initLayout();
	}

	/**
	 * This method initializes this
	 */
	private void initLayout() {
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.weighty = 0.0D;
		gridBagConstraints5.anchor = GridBagConstraints.NORTH;
		gridBagConstraints5.gridy = 2;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.weighty = 0.0D;
		gridBagConstraints4.anchor = GridBagConstraints.NORTH;
		gridBagConstraints4.gridy = 1;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.weightx = 0.0D;
		gridBagConstraints3.anchor = GridBagConstraints.NORTH;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.weighty = 0.0D;
		gridBagConstraints3.gridy = 0;
		// The dialog content is one GridBagLayout cell holding the Mehrkosten panel, which in turn
		// holds both spouse columns.
		this.setLayout(new GridBagLayout());
		// Fixed 661 by 379 bounds; with setResizable(false) and setScrollable(false) below, any
		// row added to the spouse columns has to fit inside this area because the dialog neither
		// grows nor scrolls.
		this.setBounds(new Rectangle(0, 0, 661, 379));
		this.setTitle("B. Berufsauslagen");
		// Hooks the main help entry of the shared HelpUtils instance onto this dialog.
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		
		this.setNoteCategory("Hauptnotizen");
		this.setNoteName("NotizBerufsauslagen");
		this.setResizable(false);
		this.setScrollable(false);
		// Placed at column 0, row 1, stretched horizontally and anchored to the top; with weighty
		// 0 any extra height stays outside the panel.
		this.add(getMehrkostenPanel(), gridBagConstraints4);
	}

	@Override
	public void applyDefaultTexts() {
		
		// Besides the section title, registers this dialog on the fourteen text-less buttons and
		// sets the default font on both name labels; the buttons and labels exist already because
		// the constructor built them.
		this.setSectionTitle("Berufsauslagen");

		getAutoMannButton().addActionListener(this);
		getAutoFrauButton().addActionListener(this);
		getVerpflegungMannButton().addActionListener(this);
		getVerpflegungFrauButton().addActionListener(this);
		getWocheMannButton().addActionListener(this);
		getWocheFrauButton().addActionListener(this);
		getUebrigeFrauButton().addActionListener(this);
		getUebrigeMannButton().addActionListener(this);
		getPauschalButtonMann().addActionListener(this);
		getPauschalButtonFrau().addActionListener(this);
		getNebenerwerbButtonMann().addActionListener(this);
		getNebenerwerbButtonFrau().addActionListener(this);
		getWeiterbildungButtonMann().addActionListener(this);
		getWeiterbildungButtonFrau().addActionListener(this);
		
		// Read as fields rather than through getters; they are non-null only because initLayout
		// has already run getMehrkostenPanel.
		ehemannLabel.setFont(AppFonts.getDefaultFont());
		ehefrauLabel.setFont(AppFonts.getDefaultFont());

	}

	/**
	 * Initializes the controls from the model, once the fields are bound (binding shows each field
	 * again, the flat-rate expenses' row too)
	 */
	@Override
	public void onLoad() {
		// Runs before the getHusbandName, showIfMarried and hasPartner calls further down, which
		// all go through DialogUtilities after it has been handed this dialog's model.
		DialogUtilities.loadMaritalData(getModel());
		ehemannLabel.setFont(AppFonts.getDefaultFont());
		// The three group headings get the default font here, while the wife's name label gets it
		// only inside the partner branch below.
		mehrkostenLabel.setFont(AppFonts.getDefaultFont());
		uebrigeLabel.setFont(AppFonts.getDefaultFont());
		fahrkostenLabel.setFont(AppFonts.getDefaultFont());
		
		// Replaces the generic header text set in getMehrkostenPanel with the husband's name.
		ehemannLabel.setText(DialogUtilities.getHusbandName());
		// The husband's car total can't be typed into; the black disabled text color set in
		// getAutoMannField keeps the value readable while disabled.
		getAutoMannField().setEnabled(false);
		// The wife column is shown only for a married filer; the husband column stays in every
		// case.
		DialogUtilities.showIfMarried(this.getFrauPanel());
		// A non-null first employer entry counts as having a main employer, and any net-income
		// value that BooleanUtil.toInt turns into 1 or more counts as net main income.
		hasHaupterwerbsgeberMann = getModel().getValue("K2_HEARBGEBER.0") != null;
		hasHaupterwerbNettoMann = BooleanUtil.toInt(getModel().getValue("E1_HaupterwerbNettoMann")) > 0;
		
		// The cast requires this element to be an IFTableModel. A missing element only fails on
		// the next line, and only when both flags are false, because getRowCount is the last
		// operand of the condition and is skipped otherwise.
		IFTableModel itm = (IFTableModel)getModel().findElement("K2_HEAufstellung");
		// Disables the car button only when all three hold. Example: employer entry null, net
		// value converted to 0 and a table with exactly 1 row gives a disabled button; the same
		// data with 2 rows, or with any employer entry, leaves it enabled.
		if(!hasHaupterwerbsgeberMann && !hasHaupterwerbNettoMann && itm.getRowCount() == 1)
		{
			this.disableAutoMannButton();
		}
		
		// The 700 cap listener is added here, after binding, rather than in the getter; the
		// field's own 0 to 700 bounds are set in getVeloMannField.
		getVeloMannField().addInputValueListener(this);
		
		
		// All wife-specific setup, including her name, her car controls and her 700 cap listener,
		// happens only when a partner exists; without one her column is hidden and her fields keep
		// the state the getters gave them.
		if (DialogUtilities.hasPartner()) {
			getAutoFrauField().setEnabled(false);
			ehefrauLabel.setText(DialogUtilities.getWifeName());
			ehefrauLabel.setFont(AppFonts.getDefaultFont());
			// Same rule as for the husband, read from the wife's keys: employer entry
			// K2_EFHEARBGEBER.0, net flag E1_HaupterwerbNettoFrau and table K2_EFHEAufstellung
			// with exactly one row.
			hasHaupterwerbsgeberFrau = getModel().getValue("K2_EFHEARBGEBER.0") != null;
			hasHaupterwerbNettoFrau = BooleanUtil.toInt(getModel().getValue("E1_HaupterwerbNettoFrau")) > 0;
			IFTableModel itmf = (IFTableModel)getModel().findElement("K2_EFHEAufstellung");
			if(!this.hasHaupterwerbsgeberFrau && !this.hasHaupterwerbNettoFrau && itmf.getRowCount() == 1)
			{
				this.disableAutoFrauControls();
			}
			getVeloFrauField().addInputValueListener(this);
		}
		

		// Cleared first so this pass registers the listeners on the flat-rate model elements, then
		// set so later recomputations from valueChanged register nothing.
		pauschalListenersRegistered = false;
		updatePauschalVisibility();
		pauschalListenersRegistered = true;
	}

	/**
	 * Disables only the husband's car button; his car field is already disabled in onLoad in every
	 * case.
	 */
	private void disableAutoMannButton()
	{
		this.getAutoMannButton().setEnabled(false);
	}
	/**
	 * Disables both wife car controls; the field call repeats the disable that onLoad applies
	 * before this helper is called.
	 */
	private void disableAutoFrauControls()
	{
		this.getAutoFrauButton().setEnabled(false);
		this.getAutoFrauField().setEnabled(false);
		
	}
	/**
	 * This method initializes oevMannField	
	 */
	private IFIntegerField getOevMannField() {
		if (oevMannField == null) {
			// Unlike every other field here it is made non-opaque and explicitly enabled and
			// editable, and it sets no disabled text color; it is bound to F41_MOeVTot.
			oevMannField = new IFIntegerField();
			oevMannField.setEnabled(true);
			oevMannField.setOpaque(false);
			oevMannField.setDisabledTextColor(Color.black);
			oevMannField.setEditable(true);
			oevMannField.setColumns(8);
			oevMannField.setUpdateMode(3);
			oevMannField.setModelId("F41_MOeVTot");
			oevMannField.setName("TotKostenBund");
		}
		return oevMannField;
	}

	/**
	 * This method initializes veloMannField
	 */
	private IFIntegerField getVeloMannField() {
		if (veloMannField == null) {
			veloMannField = new IFIntegerField();
			// Bounds of 0 to 700 are set on the field itself; inputValueChanged also sets the
			// value back to 700 when a larger one arrives.
			veloMannField.setColumns(8);
			veloMannField.setUpdateMode(3);
			veloMannField.setModelId("F41_MVeloTot");
			veloMannField.setMinValue(0.0D);
			veloMannField.setMaxValue(700.0D);
			veloMannField.setName("TotKostenBund");
		}
		return veloMannField;
	}

	/**
	 * This method initializes autoMannField	
	 */
	private IFIntegerField getAutoMannField() {
		if (autoMannField == null) {
			autoMannField = new IFIntegerField();
			// onLoad always disables this field, so the black disabled text color is what keeps
			// its F41_MAutoTot value legible.
			autoMannField.setDisabledTextColor(Color.black);
			autoMannField.setColumns(8);
			autoMannField.setUpdateMode(3);
			autoMannField.setModelId("F41_MAutoTot");
			autoMannField.setName("TotKostenBund");
		}
		return autoMannField;
	}

	/**
	 * This method initializes autoMannButton	
	 */
	private IFDialogButton getAutoMannButton() {
		if (autoMannButton == null) {
			// Empty text and zero margin keep the button small; setDefaultCapable(false) stops it
			// from becoming the root pane's default button. Its AUTOMANN command makes
			// handleCommand open PanelBAAuto with type autoMann.
			autoMannButton = new IFDialogButton();
			autoMannButton.setName("AutoMann");
			autoMannButton.setMargin(new Insets(0, 0, 0, 0));
			autoMannButton.setText("");
			autoMannButton.setDefaultCapable(false);
			autoMannButton.setActionCommand("AUTOMANN");
		}
		return autoMannButton;
	}

	/**
	 * This method initializes oevFrauField	
	 */
	private IFIntegerField getOevFrauField() {
		if (oevFrauField == null) {
			oevFrauField = new IFIntegerField();
			// Wife's public-transport total bound to F41_FOeVTot; like the husband's, no button
			// sits next to it in its column.
			oevFrauField.setDisabledTextColor(Color.black);
			oevFrauField.setColumns(8);
			oevFrauField.setUpdateMode(3);
			oevFrauField.setModelId("F41_FOeVTot");
			oevFrauField.setName("TotKostenBund");
		}
		return oevFrauField;
	}

	/**
	 * This method initializes veloFrauField	
	 */
	private IFIntegerField getVeloFrauField() {
		if (veloFrauField == null) {
			// Same 0 to 700 bounds as the husband's field; the cap in inputValueChanged applies
			// only once onLoad has registered this field, which happens only with a partner.
			veloFrauField = new IFIntegerField();
			veloFrauField.setDisabledTextColor(Color.black);
			veloFrauField.setColumns(8);
			veloFrauField.setUpdateMode(3);
			veloFrauField.setModelId("F41_FVeloTot");
			veloFrauField.setMinValue(0.0D);
			veloFrauField.setMaxValue(700.0D);
			veloFrauField.setName("TotKostenBund");
		}
		return veloFrauField;
	}

	/**
	 * This method initializes autoFrauField	
	 */
	private IFIntegerField getAutoFrauField() {
		if (autoFrauField == null) {
			autoFrauField = new IFIntegerField();
			// Disabled in onLoad whenever a partner exists, so the black disabled text color keeps
			// the F41_FAutoTot value readable.
			autoFrauField.setDisabledTextColor(Color.black);
			autoFrauField.setColumns(8);
			autoFrauField.setUpdateMode(3);
			autoFrauField.setModelId("F41_FAutoTot");
			autoFrauField.setName("TotKostenBund");
		}
		return autoFrauField;
	}

	/**
	 * This method initializes autoFrauButton	
	 */
	private IFDialogButton getAutoFrauButton() {
		if (autoFrauButton == null) {
			// AUTOFRAU opens PanelBAAuto with type autoFrau; onLoad disables this button under the
			// same three conditions as the husband's.
			autoFrauButton = new IFDialogButton();
			autoFrauButton.setName("AutoFrau");
			autoFrauButton.setMargin(new Insets(0, 0, 0, 0));
			autoFrauButton.setText("");
			autoFrauButton.setDefaultCapable(false);
			autoFrauButton.setActionCommand("AUTOFRAU");
		}
		return autoFrauButton;
	}

	/**
	 * This method initializes mehrkostenPanel	
	 */
	private IFPanel getMehrkostenPanel() {
		if (mehrkostenPanel == null) {
			// Constraint for the wife column: grid column 3, filling its cell in both directions
			// and anchored to the top.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.gridx = 3;
			// Constraint for the husband column: grid column 2, row 0; columns 0 and 1 hold
			// nothing, so the two columns sit side by side.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridheight = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridx = 2;
			// All these labels are created before the spouse panels are built at the end of this
			// block, because getMannPanel and the placeholders built by getFrauPanel read the
			// label fields directly; building either panel first would hand null components to the
			// container.
			fahrkostenLabel = new JLabel();
			fahrkostenLabel.setText("Fahrkosten");
			uebrigeLabel = new JLabel();
			uebrigeLabel.setText("Übrige Berufsauslagen");
			mehrkostenLabel = new JLabel();
			mehrkostenLabel.setText("Mehrkosten bei auswärtiger Verpflegung/Schichtarbeit und Wochenaufenthalt");
			ehefrauLabel = new JLabel();
			ehefrauLabel.setName("labelPartner");
			ehefrauLabel.setText("Ehefrau");
			ehefrauLabel.setHorizontalAlignment(SwingConstants.LEADING);
			// The generic header text stays only until onLoad replaces it with the husband's name.
			ehemannLabel = new JLabel();
			ehemannLabel.setName("labelEinzel");
			ehemannLabel.setText("Ehemann / Alleinstehende(r)");
			ehemannLabel.setHorizontalAlignment(SwingConstants.LEADING);
			autoLabel = new JLabel();
			autoLabel.setText("Auto/Motorrad über 50ccm");
			fahrradLabel = new JLabel();
			// The label states the same 700 limit that the bicycle fields enforce through their
			// bounds and inputValueChanged.
			fahrradLabel.setText("Fahrrad/Motorfahrrad (max. 700CHF)");
			oevLabel = new JLabel();
			oevLabel.setText("Öffentliche Verkehrsmittel");
			uebrigeBerufskostenLabel = new JLabel();
			uebrigeBerufskostenLabel.setText("Übrige Berufskosten");
			wochenaufenthaltLabel = new JLabel();
			wochenaufenthaltLabel.setText("Wochenaufenthalt");
			auswaertigeVerpflegungLabel = new JLabel();
			auswaertigeVerpflegungLabel.setText("Auswärtige Verpflegung");
			mehrkostenPanel = new IFPanel();
			mehrkostenPanel.setLayout(new GridBagLayout());
			mehrkostenPanel.setName("Mehrkosten");
			mehrkostenPanel.setBorder(null);
			// Building the husband panel here also triggers creation of his fields, buttons,
			// spacer and the flat-rate, training and side-income labels.
			mehrkostenPanel.add(getMannPanel(), gridBagConstraints2);
			// Building the wife panel creates her fields, buttons, spacer and the three
			// placeholders, which take the heading labels created above.
			mehrkostenPanel.add(getFrauPanel(), gridBagConstraints);
		}
		return mehrkostenPanel;
	}

	/**
	 * This method initializes abzugEssenMannField	
	 */
	private IFIntegerField getAbzugEssenMannField() {
		if (abzugEssenMannField == null) {
			// Husband's meal total bound to F41_AbzugEssen02; it stays editable and sits in row 6
			// beside the VERPF_MANN button.
			abzugEssenMannField = new IFIntegerField();
			abzugEssenMannField.setDisabledTextColor(Color.black);
			abzugEssenMannField.setColumns(8);
			abzugEssenMannField.setUpdateMode(3);
			abzugEssenMannField.setModelId("F41_AbzugEssen02");
			abzugEssenMannField.setName("TotKostenBund");
		}
		return abzugEssenMannField;
	}

	/**
	 * This method initializes waTotalMannField	
	 */
	private IFIntegerField getWaTotalMannField() {
		if (waTotalMannField == null) {
			// Husband's weekly-stay total bound to F41_WATotal02, in row 7 of his column beside
			// the WOCH_MANN button.
			waTotalMannField = new IFIntegerField();
			waTotalMannField.setDisabledTextColor(Color.black);
			waTotalMannField.setColumns(8);
			waTotalMannField.setUpdateMode(3);
			waTotalMannField.setModelId("F41_WATotal02");
			waTotalMannField.setName("TotKostenBund");
		}
		return waTotalMannField;
	}

	/**
	 * This method initializes verpflegungMannButton	
	 */
	private IFDialogButton getVerpflegungMannButton() {
		if (verpflegungMannButton == null) {
			// VERPF_MANN makes handleCommand open PanelBAVerpflegung with type verpflegungMann.
			verpflegungMannButton = new IFDialogButton();
			verpflegungMannButton.setName("VerpflegungMann");
			verpflegungMannButton.setMargin(new Insets(0, 0, 0, 0));
			verpflegungMannButton.setText("");
			verpflegungMannButton.setDefaultCapable(false);
			verpflegungMannButton.setActionCommand("VERPF_MANN");
		}
		return verpflegungMannButton;
	}

	/**
	 * This method initializes wocheMannButton	
	 */
	private IFDialogButton getWocheMannButton() {
		if (wocheMannButton == null) {
			// WOCH_MANN makes handleCommand open PanelBAWochenaufenthalt with type
			// wochenaufenthaltMann.
			wocheMannButton = new IFDialogButton();
			wocheMannButton.setName("WocheMann");
			wocheMannButton.setMargin(new Insets(0, 0, 0, 0));
			wocheMannButton.setText("");
			wocheMannButton.setDefaultCapable(false);
			wocheMannButton.setActionCommand("WOCH_MANN");
		}
		return wocheMannButton;
	}

	/**
	 * This method initializes abzugEssenFrauField	
	 */
	private IFIntegerField getAbzugEssenFrauField() {
		if (abzugEssenFrauField == null) {
			// Wife's meal total bound to F41_EFAbzugEssen02; the EF part of the key is what
			// separates her value from the husband's in the model.
			abzugEssenFrauField = new IFIntegerField();
			abzugEssenFrauField.setDisabledTextColor(Color.black);
			abzugEssenFrauField.setColumns(8);
			abzugEssenFrauField.setUpdateMode(3);
			abzugEssenFrauField.setModelId("F41_EFAbzugEssen02");
			abzugEssenFrauField.setName("TotKostenBund");
		}
		return abzugEssenFrauField;
	}

	/**
	 * This method initializes verpflegungFrauButton	
	 */
	private IFDialogButton getVerpflegungFrauButton() {
		if (verpflegungFrauButton == null) {
			// VERPF_FRAU opens the same PanelBAVerpflegung class as for the husband, with type
			// verpflegungFrau.
			verpflegungFrauButton = new IFDialogButton();
			verpflegungFrauButton.setName("VerpflegungFrau");
			verpflegungFrauButton.setMargin(new Insets(0, 0, 0, 0));
			verpflegungFrauButton.setText("");
			verpflegungFrauButton.setDefaultCapable(false);
			verpflegungFrauButton.setActionCommand("VERPF_FRAU");
		}
		return verpflegungFrauButton;
	}

	/**
	 * This method initializes wocheFrauButton	
	 */
	private IFDialogButton getWocheFrauButton() {
		if (wocheFrauButton == null) {
			// WOCH_FRAU opens PanelBAWochenaufenthalt with type wochenaufenthaltFrau.
			wocheFrauButton = new IFDialogButton();
			wocheFrauButton.setName("WocheFrau");
			wocheFrauButton.setMargin(new Insets(0, 0, 0, 0));
			wocheFrauButton.setText("");
			wocheFrauButton.setDefaultCapable(false);
			wocheFrauButton.setActionCommand("WOCH_FRAU");
		}
		return wocheFrauButton;
	}

	/**
	 * This method initializes waTotalFrauField	
	 */
	private IFIntegerField getWaTotalFrauField() {
		if (waTotalFrauField == null) {
			// Wife's weekly-stay total bound to F41_EFWATotal02, in row 7 of her column.
			waTotalFrauField = new IFIntegerField();
			waTotalFrauField.setDisabledTextColor(Color.black);
			waTotalFrauField.setColumns(8);
			waTotalFrauField.setUpdateMode(3);
			waTotalFrauField.setModelId("F41_EFWATotal02");
			waTotalFrauField.setName("TotKostenBund");
		}
		return waTotalFrauField;
	}

	/**
	 * This method initializes uebrigeMannField	
	 */
	private IFIntegerField getUebrigeMannField() {
		if (uebrigeMannField == null) {
			// Husband's other-costs total bound to F41_BAUebrigeTotal02, in row 9 of his column.
			uebrigeMannField = new IFIntegerField();
			uebrigeMannField.setDisabledTextColor(Color.black);
			uebrigeMannField.setColumns(8);
			uebrigeMannField.setUpdateMode(3);
			uebrigeMannField.setModelId("F41_BAUebrigeTotal02");
			uebrigeMannField.setName("TotKostenBund");
		}
		return uebrigeMannField;
	}

	/**
	 * This method initializes uebrigeMannButton	
	 */
	private IFDialogButton getUebrigeMannButton() {
		if (uebrigeMannButton == null) {
			// UEBRIGEMANN opens BAUebrigePanel with the partner property HUSBAND.
			uebrigeMannButton = new IFDialogButton();
			uebrigeMannButton.setName("UebrigeMann");
			uebrigeMannButton.setMargin(new Insets(0, 0, 0, 0));
			uebrigeMannButton.setText("");
			uebrigeMannButton.setDefaultCapable(false);
			uebrigeMannButton.setActionCommand("UEBRIGEMANN");
		}
		return uebrigeMannButton;
	}

	/**
	 * This method initializes uebrigeFrauField	
	 */
	private IFIntegerField getUebrigeFrauField() {
		if (uebrigeFrauField == null) {
			// Wife's other-costs total bound to F41_EFBAUebrigeTotal02, in row 9 of her column.
			uebrigeFrauField = new IFIntegerField();
			uebrigeFrauField.setDisabledTextColor(Color.black);
			uebrigeFrauField.setColumns(8);
			uebrigeFrauField.setUpdateMode(3);
			uebrigeFrauField.setModelId("F41_EFBAUebrigeTotal02");
			uebrigeFrauField.setName("TotKostenBund");
		}
		return uebrigeFrauField;
	}

	/**
	 * This method initializes uebrigeFrauButton	
	 */
	private IFDialogButton getUebrigeFrauButton() {
		if (uebrigeFrauButton == null) {
			// UEBRIGEFRAU opens BAUebrigePanel with the partner property WIFE.
			uebrigeFrauButton = new IFDialogButton();
			uebrigeFrauButton.setName("UebrigeFrau");
			uebrigeFrauButton.setMargin(new Insets(0, 0, 0, 0));
			uebrigeFrauButton.setText("");
			uebrigeFrauButton.setDefaultCapable(false);
			uebrigeFrauButton.setActionCommand("UEBRIGEFRAU");
		}
		return uebrigeFrauButton;
	}

	/**
	 * Opens the detail dialog for a button's command. Travel, meal and weekly-stay dialogs get a
	 * type property naming the expense and the spouse; other-cost, flat-rate, side-income and
	 * training dialogs get a partner property of HUSBAND or WIFE. Each detail dialog is created
	 * with this dialog's owner and works on the same model through setModel2, and the value
	 * returned by getAccepted is not used.
	 */
	@Override
	public void handleCommand(Component source, String command, Object value) {
		IFDialog dlg = null;
		if (ACTION_COMMANDS.contains(command)) {
			// A fresh property table per call, so no property from an earlier command carries over
			// to the next dialog.
			Hashtable ht = new Hashtable();
			// The same panel class serves both spouses; only the value under type or partner
			// differs between the paired branches.
			if (command.equals("OEVMANN")) {
				dlg = DialogFactory.create(new PanelBAOEV(), getOwnerDialog());
				ht.put("type", "oevMann");
			} else if (command.equals("OEVFRAU")) {
				dlg = DialogFactory.create(new PanelBAOEV(), getOwnerDialog());
				ht.put("type", "oevFrau");
			} else if (command.equals("AUTOMANN")) {
				dlg = DialogFactory.create(new PanelBAAuto(), getOwnerDialog());
				ht.put("type", "autoMann");
			} else if (command.equals("AUTOFRAU")) {
				dlg = DialogFactory.create(new PanelBAAuto(), getOwnerDialog());
				ht.put("type", "autoFrau");
			} else if (command.equals("VERPF_MANN")) {
				dlg = DialogFactory.create(new PanelBAVerpflegung(), getOwnerDialog());
				ht.put("type", "verpflegungMann");
			} else if (command.equals("VERPF_FRAU")) {
				dlg = DialogFactory.create(new PanelBAVerpflegung(), getOwnerDialog());
				ht.put("type", "verpflegungFrau");
			} else if (command.equals("WOCH_MANN")) {
				dlg = DialogFactory.create(new PanelBAWochenaufenthalt(), getOwnerDialog());
				ht.put("type", "wochenaufenthaltMann");
			} else if (command.equals("WOCH_FRAU")) {
				dlg = DialogFactory.create(new PanelBAWochenaufenthalt(), getOwnerDialog());
				ht.put("type", "wochenaufenthaltFrau");
			}else if (command.equals("UEBRIGEMANN")) {
				dlg = DialogFactory.create(new BAUebrigePanel(), getOwnerDialog());
				ht.put("partner", "HUSBAND");
			} else if (command.equals("UEBRIGEFRAU")) {
				// Building the panel, filling the table and then creating the dialog gives the
				// same result as the other branches, since the properties are only applied after
				// the branches.
				BAUebrigePanel ubp = new BAUebrigePanel();
				ht.put("partner", "WIFE");
				dlg = DialogFactory.create(ubp, getOwnerDialog());
			}else if(command.equals("PAUSCHALSPESENABZUG")){
				dlg = DialogFactory.create(new BAPauschalPanel(), getOwnerDialog());
				ht.put("partner", "HUSBAND");
			} else if(command.equals("PAUSCHALSPESENABZUGFRAU")){
				dlg = DialogFactory.create(new BAPauschalPanel(), getOwnerDialog());
				ht.put("partner", "WIFE");
			}else if(command.equals("NEBENERWERB")){
				BANebenerwerbPanel nebenerwerb = new BANebenerwerbPanel();
				ht.put("partner", "HUSBAND");
				dlg = DialogFactory.create(nebenerwerb, getOwnerDialog());
			}else if(command.equals("NEBENERWERBFRAU")){
				BANebenerwerbPanel nebenerwerb = new BANebenerwerbPanel();
				ht.put("partner", "WIFE");
				dlg = DialogFactory.create(nebenerwerb, getOwnerDialog());
			
			}else if(command.equals("WEITERBILDUNG")){
				WeiterbildungPanel wb = new WeiterbildungPanel();
				ht.put("partner", "HUSBAND");
				dlg = DialogFactory.create(wb, getOwnerDialog());
			}else if(command.equals("WEITERBILDUNGFRAU")){
				WeiterbildungPanel wb = new WeiterbildungPanel();
				ht.put("partner", "WIFE");
				dlg = DialogFactory.create(wb, getOwnerDialog());
			}

			// All sixteen listed commands have a branch that assigns dlg, so it is non-null here
			// as long as DialogFactory returns a dialog.
			dlg.setProperties(ht);
			// The detail dialog receives this dialog's model, so the values it writes are those
			// that the bound fields here display.
			dlg.setModel2(getModel());
			dlg.setVisible(true);
			dlg.getAccepted();
		} else {
			// Commands outside ACTION_COMMANDS fall back to the base class's handling.
			super.handleCommand(source, command, value);
		}
	}

	/**
	 * Caps the bicycle totals at 700: when the value converted by BooleanUtil.toInt exceeds 700
	 * the field is set to 700, so 850 becomes 700 while 700 or less is left as entered.
	 */
	public void inputValueChanged(InputValueEvent e) {
		if( e.getSource() == this.getVeloMannField() )
		{
			if( BooleanUtil.toInt(this.getVeloMannField().getValue())>700)
			{
				this.getVeloMannField().setValue(new Integer(700));
			}
		}
		// A separate if rather than else; an event has one source, so at most one block runs. The
		// wife's field only sends events here when onLoad registered it, that is, with a partner.
		if( e.getSource() == this.getVeloFrauField() )
		{
			if( BooleanUtil.toInt(this.getVeloFrauField().getValue())>700)
			{
				this.getVeloFrauField().setValue(new Integer(700));
			}
		}
	}

	/**
	 * This method initializes mannPanel	
	 */
	private JPanel getMannPanel() {
		if (mannPanel == null) {
			// Husband grid: column 0 labels, column 1 value fields anchored east with weightx 1 so
			// extra width goes there, column 2 buttons, column 3 a spacer in row 10. Rows: 0 name,
			// 1 travel heading, 2 to 4 public transport, bicycle and car, 5 heading, 6 and 7 meals
			// and weekly stay, 8 heading, 9 to 12 other costs, flat rate, training and side
			// income. A bottom inset of 12 on rows 4 and 7 separates the groups.
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 3;
			gridBagConstraints14.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints14.gridy = 10;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 2;
			gridBagConstraints32.anchor = GridBagConstraints.EAST;
			gridBagConstraints32.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints32.gridy = 12;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.anchor = GridBagConstraints.EAST;
			gridBagConstraints31.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints31.gridy = 11;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.fill = GridBagConstraints.NONE;
			gridBagConstraints30.gridy = 12;
			gridBagConstraints30.weightx = 1.0D;
			gridBagConstraints30.anchor = GridBagConstraints.EAST;
			gridBagConstraints30.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints30.gridx = 1;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.NONE;
			gridBagConstraints29.gridy = 11;
			gridBagConstraints29.weightx = 1.0D;
			gridBagConstraints29.anchor = GridBagConstraints.EAST;
			gridBagConstraints29.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints29.gridx = 1;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.insets = new Insets(0, 4, 2, 8);
			gridBagConstraints28.gridy = 12;
			nebenerwerbLabel = new JLabel();
			nebenerwerbLabel.setText("Nebenerwerb");
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.insets = new Insets(0, 4, 2, 8);
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.gridy = 11;
			weiterbildungLabel = new JLabel();
			weiterbildungLabel.setText("Weiterbildung");
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 2;
			gridBagConstraints26.anchor = GridBagConstraints.EAST;
			gridBagConstraints26.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints26.gridy = 10;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.fill = GridBagConstraints.NONE;
			gridBagConstraints25.gridy = 10;
			gridBagConstraints25.weightx = 1.0D;
			gridBagConstraints25.anchor = GridBagConstraints.EAST;
			gridBagConstraints25.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints25.gridx = 1;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.insets = new Insets(0, 4, 2, 8);
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.gridy = 10;
			pauschalLabel = new JLabel();
			pauschalLabel.setText("Pauschalspesenabzug");
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints23.gridy = 1;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints22.gridy = 8;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints21.gridwidth = 1;
			gridBagConstraints21.gridy = 5;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 9;
			gridBagConstraints20.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 7;
			gridBagConstraints18.insets = new Insets(0, 4, 12, 8);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 6;
			gridBagConstraints17.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.anchor = GridBagConstraints.EAST;
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridy = 9;
			gridBagConstraints16.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.anchor = GridBagConstraints.EAST;
			gridBagConstraints15.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 9;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 7;
			gridBagConstraints13.insets = new Insets(0, 0, 12, 8);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(0, 0, 12, 4);
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 7;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 6;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 6;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(0, 4, 12, 8);
			gridBagConstraints8.gridy = 4;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.insets = new Insets(0, 4, 4, 8);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.insets = new Insets(0, 4, 4, 8);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.insets = new Insets(0, 0, 12, 8);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 0, 12, 4);
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints11111 = new GridBagConstraints();
			gridBagConstraints11111.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints11111.gridy = 0;
			gridBagConstraints11111.gridx = 1;
			mannPanel = new JPanel();
			mannPanel.setLayout(new GridBagLayout());
			// The name label sits over the field column, not over the labels, so it heads the
			// values.
			mannPanel.add(ehemannLabel, gridBagConstraints11111);
			// Public transport and bicycle rows have no button in column 2; in the travel group
			// only the car row has one.
			mannPanel.add(getOevMannField(), gridBagConstraints);
			mannPanel.add(getVeloMannField(), gridBagConstraints1);
			mannPanel.add(getAutoMannField(), gridBagConstraints4);
			mannPanel.add(getAutoMannButton(), gridBagConstraints5);
			mannPanel.add(oevLabel, gridBagConstraints6);
			mannPanel.add(fahrradLabel, gridBagConstraints7);
			mannPanel.add(autoLabel, gridBagConstraints8);
			mannPanel.add(getAbzugEssenMannField(), gridBagConstraints10);
			mannPanel.add(getVerpflegungMannButton(), gridBagConstraints11);
			mannPanel.add(getWaTotalMannField(), gridBagConstraints12);
			mannPanel.add(getWocheMannButton(), gridBagConstraints13);
			mannPanel.add(getUebrigeMannField(), gridBagConstraints15);
			mannPanel.add(getUebrigeMannButton(), gridBagConstraints16);
			mannPanel.add(auswaertigeVerpflegungLabel, gridBagConstraints17);
			mannPanel.add(wochenaufenthaltLabel, gridBagConstraints18);
			mannPanel.add(uebrigeBerufskostenLabel, gridBagConstraints20);
			mannPanel.add(mehrkostenLabel, gridBagConstraints21);
			mannPanel.add(uebrigeLabel, gridBagConstraints22);
			mannPanel.add(fahrkostenLabel, gridBagConstraints23);
			mannPanel.add(pauschalLabel, gridBagConstraints24);
			// Row 10 field and button are hidden or shown by updatePauschalVisibility, while the
			// label beside them follows either spouse's flag.
			mannPanel.add(getPauschalAbzugMannField(), gridBagConstraints25);
			mannPanel.add(getPauschalButtonMann(), gridBagConstraints26);
			mannPanel.add(weiterbildungLabel, gridBagConstraints27);
			mannPanel.add(nebenerwerbLabel, gridBagConstraints28);
			mannPanel.add(getAbzugsfaehigMannField(), gridBagConstraints29);
			mannPanel.add(getNebenkostenMannField(), gridBagConstraints30);
			mannPanel.add(getWeiterbildungButtonMann(), gridBagConstraints31);
			mannPanel.add(getNebenerwerbButtonMann(), gridBagConstraints32);
			// The spacer in column 3 keeps row 10 tall when this column's flat-rate controls are
			// hidden but the wife's are shown.
			mannPanel.add(getSpacerMannPanel(), gridBagConstraints14);
		}
		return mannPanel;
	}

	/**
	 * This method initializes frauPanel	
	 */
	private JPanel getFrauPanel() {
		if (frauPanel == null) {
			// Wife grid with the same row numbers as the husband's so the rows line up: column 0
			// value fields, column 1 buttons, column 2 spacer in row 10; it has no label column.
			// Rows 1, 5 and 8 take placeholder panels given the heading labels, where the husband
			// column shows those headings.
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints14.gridy = 10;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 1;
			gridBagConstraints32.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints32.anchor = GridBagConstraints.EAST;
			gridBagConstraints32.gridy = 12;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.NONE;
			gridBagConstraints31.gridy = 12;
			gridBagConstraints31.weightx = 1.0D;
			gridBagConstraints31.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints31.gridx = 0;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 1;
			gridBagConstraints30.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints30.anchor = GridBagConstraints.EAST;
			gridBagConstraints30.gridy = 11;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.NONE;
			gridBagConstraints29.gridy = 11;
			gridBagConstraints29.weightx = 1.0D;
			gridBagConstraints29.anchor = GridBagConstraints.EAST;
			gridBagConstraints29.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints29.gridx = 0;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 1;
			gridBagConstraints28.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints28.anchor = GridBagConstraints.EAST;
			gridBagConstraints28.gridy = 10;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.fill = GridBagConstraints.NONE;
			gridBagConstraints27.gridy = 10;
			gridBagConstraints27.weightx = 1.0D;
			gridBagConstraints27.anchor = GridBagConstraints.EAST;
			gridBagConstraints27.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints27.gridx = 0;
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints26.gridy = 8;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints25.gridy = 5;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints23.gridy = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 9;
			gridBagConstraints13.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 9;
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 7;
			gridBagConstraints11.insets = new Insets(0, 0, 12, 4);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.insets = new Insets(0, 0, 12, 4);
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 7;
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 6;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 6;
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.insets = new Insets(0, 0, 12, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 0, 12, 4);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints11111 = new GridBagConstraints();
			gridBagConstraints11111.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints11111.gridy = 0;
			gridBagConstraints11111.gridx = 0;
			frauPanel = new JPanel();
			frauPanel.setLayout(new GridBagLayout());
			// The wife's name label sits in row 0 over her field column, matching the husband's
			// name label.
			frauPanel.add(ehefrauLabel, gridBagConstraints11111);
			frauPanel.add(getOevFrauField(), gridBagConstraints1);
			frauPanel.add(getVeloFrauField(), gridBagConstraints3);
			frauPanel.add(getAutoFrauField(), gridBagConstraints4);
			frauPanel.add(getAutoFrauButton(), gridBagConstraints5);
			frauPanel.add(getAbzugEssenFrauField(), gridBagConstraints8);
			frauPanel.add(getVerpflegungFrauButton(), gridBagConstraints9);
			frauPanel.add(getWaTotalFrauField(), gridBagConstraints10);
			frauPanel.add(getWocheFrauButton(), gridBagConstraints11);
			frauPanel.add(getUebrigeFrauField(), gridBagConstraints12);
			frauPanel.add(getUebrigeFrauButton(), gridBagConstraints13);
			// Placeholders stand in rows 1, 5 and 8, the heading rows of the husband column, so
			// the wife's data rows keep the same row numbers.
			frauPanel.add(getFahrkostenPlaceholder(), gridBagConstraints23);
			frauPanel.add(getMehrkostenPlaceholder(), gridBagConstraints25);
			frauPanel.add(getUebrigePlaceholder(), gridBagConstraints26);
			frauPanel.add(getPauschalAbzugFrauField(), gridBagConstraints27);
			frauPanel.add(getPauschalButtonFrau(), gridBagConstraints28);
			frauPanel.add(getAbzugsfaehigFrauField(), gridBagConstraints29);
			frauPanel.add(getWeiterbildungButtonFrau(), gridBagConstraints30);
			frauPanel.add(getNebenkostenFrauField(), gridBagConstraints31);
			frauPanel.add(getNebenerwerbButtonFrau(), gridBagConstraints32);
			// The spacer in column 2 keeps row 10 tall when the wife's flat-rate controls are
			// hidden but the husband's are shown.
			frauPanel.add(getSpacerFrauPanel(), gridBagConstraints14);
		}
		return frauPanel;
	}

	/**
	 * This method initializes fahrkostenPlaceholder	
	 */
	private IFPlaceholderPanel getFahrkostenPlaceholder() {
		if (fahrkostenPlaceholder == null) {
			// Given the Fahrkosten heading label, which must already exist when this first runs;
			// getMehrkostenPanel creates it before building the wife column.
			fahrkostenPlaceholder = new IFPlaceholderPanel();
			fahrkostenPlaceholder.setSizeMode(1);
			fahrkostenPlaceholder.setComponent(fahrkostenLabel);
		}
		return fahrkostenPlaceholder;
	}

	/**
	 * This method initializes mehrkostenPlaceholder	
	 */
	private IFPlaceholderPanel getMehrkostenPlaceholder() {
		if (mehrkostenPlaceholder == null) {
			// Given the meal and weekly-stay heading label, created in getMehrkostenPanel before
			// this runs.
			mehrkostenPlaceholder = new IFPlaceholderPanel();
			mehrkostenPlaceholder.setSizeMode(1);
			mehrkostenPlaceholder.setComponent(mehrkostenLabel);
		}
		return mehrkostenPlaceholder;
	}

	/**
	 * This method initializes uebrigePlaceholder	
	 */
	private IFPlaceholderPanel getUebrigePlaceholder() {
		if (uebrigePlaceholder == null) {
			// Given the other-costs heading label, created in getMehrkostenPanel before this runs.
			uebrigePlaceholder = new IFPlaceholderPanel();
			uebrigePlaceholder.setSizeMode(1);
			uebrigePlaceholder.setComponent(uebrigeLabel);
		}
		return uebrigePlaceholder;
	}

	/**
	 * This method initializes pauschalAbzugMannField	
	 */
	private IFIntegerField getPauschalAbzugMannField() {
		if (pauschalAbzugMannField == null) {
			// Husband's flat-rate total bound to F41_KPAUSCHABZ02; updatePauschalVisibility
			// enables and shows it only while his flat-rate flag is set.
			pauschalAbzugMannField = new IFIntegerField();
			pauschalAbzugMannField.setName("TotKostenBund");
			pauschalAbzugMannField.setColumns(8);
			pauschalAbzugMannField.setModelId("F41_KPAUSCHABZ02");
			pauschalAbzugMannField.setUpdateMode(3);
			pauschalAbzugMannField.setDisabledTextColor(Color.black);
		}
		return pauschalAbzugMannField;
	}

	/**
	 * This method initializes pauschalButtonMann	
	 */
	private IFDialogButton getPauschalButtonMann() {
		if (pauschalButtonMann == null) {
			// PAUSCHALSPESENABZUG opens BAPauschalPanel for HUSBAND; the husband's spacer copies
			// this button's preferred size.
			pauschalButtonMann = new IFDialogButton();
			pauschalButtonMann.setName("PauschalSpesenAbzug");
			pauschalButtonMann.setMargin(new Insets(0, 0, 0, 0));
			pauschalButtonMann.setText("");
			pauschalButtonMann.setDefaultCapable(false);
			pauschalButtonMann.setActionCommand("PAUSCHALSPESENABZUG");
		}
		return pauschalButtonMann;
	}

	/**
	 * This method initializes pauschalAbzugFrauField	
	 */
	private IFIntegerField getPauschalAbzugFrauField() {
		if (pauschalAbzugFrauField == null) {
			// Wife's flat-rate total bound to F41_EFKPAUSCHABZ02; shown and enabled only while her
			// flag is set and a partner exists.
			pauschalAbzugFrauField = new IFIntegerField();
			pauschalAbzugFrauField.setName("TotKostenBund");
			pauschalAbzugFrauField.setColumns(8);
			pauschalAbzugFrauField.setModelId("F41_EFKPAUSCHABZ02");
			pauschalAbzugFrauField.setUpdateMode(3);
			pauschalAbzugFrauField.setDisabledTextColor(Color.black);
		}
		return pauschalAbzugFrauField;
	}

	/**
	 * This method initializes pauschalButtonFrau	
	 */
	private IFDialogButton getPauschalButtonFrau() {
		if (pauschalButtonFrau == null) {
			// PAUSCHALSPESENABZUGFRAU opens BAPauschalPanel for WIFE; the wife's spacer copies
			// this button's preferred size.
			pauschalButtonFrau = new IFDialogButton();
			pauschalButtonFrau.setName("PauschalSpesenAbzugFrau");
			pauschalButtonFrau.setMargin(new Insets(0, 0, 0, 0));
			pauschalButtonFrau.setText("");
			pauschalButtonFrau.setDefaultCapable(false);
			pauschalButtonFrau.setActionCommand("PAUSCHALSPESENABZUGFRAU");
		}
		return pauschalButtonFrau;
	}

	/**
	 * This method initializes abzugsfaehigMannField	
	 */
	private IFIntegerField getAbzugsfaehigMannField() {
		if (abzugsfaehigMannField == null) {
			// Husband's training total in row 11; this field and its wife counterpart are the only
			// ones bound to F42_ keys.
			abzugsfaehigMannField = new IFIntegerField();
			abzugsfaehigMannField.setName("TotKostenBund");
			abzugsfaehigMannField.setColumns(8);
			abzugsfaehigMannField.setModelId("F42_totalAbzugsfaehig02");
			abzugsfaehigMannField.setUpdateMode(3);
			abzugsfaehigMannField.setDisabledTextColor(Color.black);
		}
		return abzugsfaehigMannField;
	}

	/**
	 * This method initializes nebenkostenMannField	
	 */
	private IFIntegerField getNebenkostenMannField() {
		if (nebenkostenMannField == null) {
			// Husband's side-income total bound to F41_NebenkostenMann, in row 12 of his column.
			nebenkostenMannField = new IFIntegerField();
			nebenkostenMannField.setName("TotKostenBund");
			nebenkostenMannField.setColumns(8);
			nebenkostenMannField.setModelId("F41_NebenkostenMann");
			nebenkostenMannField.setUpdateMode(3);
			nebenkostenMannField.setDisabledTextColor(Color.black);
		}
		return nebenkostenMannField;
	}

	/**
	 * This method initializes weiterbildungButtonMannLupe	
	 */
	private IFDialogButton getWeiterbildungButtonMann() {
		if (weiterbildungButtonMannLupe == null) {
			// WEITERBILDUNG opens WeiterbildungPanel with the partner property HUSBAND.
			weiterbildungButtonMannLupe = new IFDialogButton();
			weiterbildungButtonMannLupe.setName("WeiterbildungLupe");
			weiterbildungButtonMannLupe.setMargin(new Insets(0, 0, 0, 0));
			weiterbildungButtonMannLupe.setText("");
			weiterbildungButtonMannLupe.setDefaultCapable(false);
			weiterbildungButtonMannLupe.setActionCommand("WEITERBILDUNG");
		}
		return weiterbildungButtonMannLupe;
	}

	/**
	 * This method initializes nebenerwerbButtonMannField	
	 */
	private IFDialogButton getNebenerwerbButtonMann() {
		if (nebenerwerbButtonMannField == null) {
			// Shares the component name of the other-costs button; handleCommand tells them apart
			// only by the action command, here NEBENERWERB, which opens BANebenerwerbPanel for
			// HUSBAND.
			nebenerwerbButtonMannField = new IFDialogButton();
			nebenerwerbButtonMannField.setName("UebrigeMann");
			nebenerwerbButtonMannField.setMargin(new Insets(0, 0, 0, 0));
			nebenerwerbButtonMannField.setText("");
			nebenerwerbButtonMannField.setDefaultCapable(false);
			nebenerwerbButtonMannField.setActionCommand("NEBENERWERB");
		}
		return nebenerwerbButtonMannField;
	}

	/**
	 * This method initializes abzugsfaehigFrauField	
	 */
	private IFIntegerField getAbzugsfaehigFrauField() {
		if (abzugsfaehigFrauField == null) {
			// Wife's training total bound to F42_EFtotalAbzugsfaehig02, in row 11 of her column.
			abzugsfaehigFrauField = new IFIntegerField();
			abzugsfaehigFrauField.setName("TotKostenBund");
			abzugsfaehigFrauField.setColumns(8);
			abzugsfaehigFrauField.setModelId("F42_EFtotalAbzugsfaehig02");
			abzugsfaehigFrauField.setUpdateMode(3);
			abzugsfaehigFrauField.setDisabledTextColor(Color.black);
		}
		return abzugsfaehigFrauField;
	}

	/**
	 * This method initializes weiterbildungButtonFrauLupe	
	 */
	private IFDialogButton getWeiterbildungButtonFrau() {
		if (weiterbildungButtonFrauLupe == null) {
			// WEITERBILDUNGFRAU opens WeiterbildungPanel with the partner property WIFE.
			weiterbildungButtonFrauLupe = new IFDialogButton();
			weiterbildungButtonFrauLupe.setName("WeiterbildungLupeFrau");
			weiterbildungButtonFrauLupe.setMargin(new Insets(0, 0, 0, 0));
			weiterbildungButtonFrauLupe.setText("");
			weiterbildungButtonFrauLupe.setDefaultCapable(false);
			weiterbildungButtonFrauLupe.setActionCommand("WEITERBILDUNGFRAU");
		}
		return weiterbildungButtonFrauLupe;
	}

	/**
	 * This method initializes nebenkostenFrauField	
	 */
	private IFIntegerField getNebenkostenFrauField() {
		if (nebenkostenFrauField == null) {
			// Wife's side-income total bound to F41_NebenkostenFrau, in row 12 of her column.
			nebenkostenFrauField = new IFIntegerField();
			nebenkostenFrauField.setName("TotKostenBund");
			nebenkostenFrauField.setColumns(8);
			nebenkostenFrauField.setModelId("F41_NebenkostenFrau");
			nebenkostenFrauField.setUpdateMode(3);
			nebenkostenFrauField.setDisabledTextColor(Color.black);
		}
		return nebenkostenFrauField;
	}

	/**
	 * This method initializes nebenerwerbButtonFrauField	
	 */
	private IFDialogButton getNebenerwerbButtonFrau() {
		if (nebenerwerbButtonFrauField == null) {
			// Shares the component name of the wife's other-costs button; its NEBENERWERBFRAU
			// command opens BANebenerwerbPanel for WIFE.
			nebenerwerbButtonFrauField = new IFDialogButton();
			nebenerwerbButtonFrauField.setName("UebrigeFrau");
			nebenerwerbButtonFrauField.setMargin(new Insets(0, 0, 0, 0));
			nebenerwerbButtonFrauField.setText("");
			nebenerwerbButtonFrauField.setDefaultCapable(false);
			nebenerwerbButtonFrauField.setActionCommand("NEBENERWERBFRAU");
		}
		return nebenerwerbButtonFrauField;
	}


	/**
	 * Registers this panel as listener on the lump-sum table of the given
	 * prefix and returns whether the lump-sum expenses flag is set.
	 */
	private boolean hasPauschalSpesen(String qualifier){
		// The listener is added only while the panel loads, so later changes add no registration.
		// The table for the prefix must exist, or this throws.
		if (!pauschalListenersRegistered) {
			// The element key is the prefix plus a fixed suffix, for example
			// F41_BAUEBRIGPAUSCHAL02 for the husband and F41_EFBAUEBRIGPAUSCHAL02 for the wife.
			getModel().findElement(qualifier+"BAUEBRIGPAUSCHAL02").addValueChangedListener(this);
		}
		// Only Boolean.TRUE counts; null, Boolean.FALSE or a value of any other type gives false.
		return Boolean.TRUE.equals(getModel().getValue(qualifier+"PAUSCHSPESEN02"));
	}

	/**
	 * Any change in either watched element recomputes both spouses' flat-rate rows, not only the
	 * one whose element changed.
	 */
	public void valueChanged(ValueChangedEvent e) {
		updatePauschalVisibility();
	}


	/**
	 * Derives each spouse's flat-rate flag and sets the shared label, both buttons, both fields
	 * and both spacers from it, so it can be called repeatedly and always leaves the same state
	 * for the same model values.
	 */
	private void updatePauschalVisibility() {
		boolean hasMann = hasPauschalSpesen("F41_");
		// Without a partner the wife's element is neither read nor watched, and hasFrau is false.
		boolean hasFrau = (DialogUtilities.hasPartner() ? hasPauschalSpesen("F41_EF") : false );
		// The only flat-rate label sits in the husband column, so it shows whenever either spouse
		// has the flag.
		pauschalLabel.setVisible(hasMann || hasFrau);
		getPauschalButtonMann().setEnabled(hasMann);
		getPauschalButtonMann().setVisible(hasMann);
		getPauschalButtonFrau().setEnabled(hasFrau);
		getPauschalButtonFrau().setVisible(hasFrau);
		
		getPauschalAbzugMannField().setEnabled(hasMann);
		getPauschalAbzugMannField().setVisible(hasMann);
		getPauschalAbzugFrauField().setEnabled(hasFrau);
		getPauschalAbzugFrauField().setVisible(hasFrau);
		
		// GridBagLayout skips invisible components, so a column whose row 10 controls are hidden
		// would lose the row's height; the matching spacer fills it. Example: hasMann true and
		// hasFrau false shows the wife's spacer and hides the husband's; both true or both false
		// hide both spacers.
		getSpacerFrauPanel().setVisible(hasMann && ! hasFrau);
		getSpacerMannPanel().setVisible(!hasMann && hasFrau);
	}


	/**
	 * This method initializes spacerFrauPanel	
	 */
	private JPanel getSpacerFrauPanel() {
		if (spacerFrauPanel == null) {
			spacerFrauPanel = new JPanel();
			spacerFrauPanel.setLayout(new GridBagLayout());
			// The size is copied once, when the spacer is first built, from the wife's flat-rate
			// button; creating that button here if needed makes the call order of the getters
			// irrelevant.
			spacerFrauPanel.setPreferredSize(getPauschalButtonFrau().getPreferredSize());
		}
		return spacerFrauPanel;
	}


	/**
	 * This method initializes spacerMannPanel	
	 */
	private JPanel getSpacerMannPanel() {
		if (spacerMannPanel == null) {
			spacerMannPanel = new JPanel();
			spacerMannPanel.setLayout(new GridBagLayout());
			// Same as the wife's spacer, using the husband's flat-rate button's preferred size at
			// the time the spacer is first built.
			spacerMannPanel.setPreferredSize(getPauschalButtonMann().getPreferredSize());
		}
		return spacerMannPanel;
	}

}
