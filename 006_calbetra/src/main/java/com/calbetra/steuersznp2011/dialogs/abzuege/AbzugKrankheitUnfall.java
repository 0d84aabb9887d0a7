/*
 * Builds a fixed-size dialog for entering illness and accident costs and binds its controls to a
 * form model. The upper panel holds person checkboxes and the lower panel holds a cost table. The
 * constructor only lays out the widgets, through lazy getters. Listeners, fonts and the person
 * names are applied in afterModelSet, so those steps wait until a model is set. Detail buttons
 * send action commands that handleAction turns into child dialogs, each given this dialog's model
 * and this dialog as data source. Edits to the listened controls and every table event raise the
 * modified flag, and onFormDataChanged registers a net-income field before the base class handles
 * the model.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.util.DialogHost;
import com.calbetra.common.InputTableListener;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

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
 * Serves both as the form dialog and as the listener for its own inputs and table events, so the
 * widgets it creates report straight back into this instance.
 */
public class AbzugKrankheitUnfall extends FormDialog implements InputTableListener {

	private static final long serialVersionUID = -6266570542234217525L;
	/**
	 * Each component field starts null and is built on the first call to its getter, so other code
	 * should use the getters rather than the fields. The plain label fields are the exception:
	 * they are created inside the panel getters and have no getter of their own.
	 */
	private IFPanel allgemeinePanel = null;
	/**
	 * Bound to model ids in their getters. The first two have their texts replaced by person names
	 * in afterModelSet.
	 */
	private IFCheckBox checkboxEinzelperson = null;
	private IFCheckBox checkboxEhefrau = null;
	private IFCheckBox checkboxKinder = null;
	private IFCheckBox checkboxAndere = null;
	private IFPanel kostenPanel = null;
	private IFLabel labelSelbstbehaltKasse = null;
	private IFLabel labelZahnarzt = null;
	private IFLabel labelSpitaeler = null;
	private IFLabel labelUebrigeKosten = null;
	private IFLabel labelDritteKostenbeteiligung = null;
	private IFLabel labelZwischentotal = null;
	private IFLabel labelSelbstbehalt = null;
	private IFLabel labelTotal = null;
	/**
	 * Enabled only while checkboxAndere is selected; updateAndereState keeps the two in step.
	 */
	private IFDialogButton buttonAndere = null;
	private IFIntegerField fieldSelbstbehaltBetrag = null;
	private IFDialogButton buttonSelbstbehalt = null;
	private IFIntegerField fieldZahnarztBetrag = null;
	private IFIntegerField fieldHeimBetrag = null;
	private IFIntegerField fieldUebrigeTotal = null;
	private IFIntegerField fieldDritteBetrag = null;
	private IFIntegerField fieldSelbstgetragen = null;
	private IFIntegerField fieldSelbstbehalt = null;
	private IFIntegerField fieldAbziehbar = null;
	private IFDialogButton buttonZahnarzt = null;
	private IFDialogButton buttonHeim = null;
	private IFDialogButton buttonUebrige = null;
	private IFDialogButton buttonDritte = null;
	private IFDialogButton buttonHe = null;
	private IFLabel labelAllgemein = null;
	/**
	 * Both value labels show a fixed "-" in column 5, beside the two deduction rows of the cost
	 * table. Nothing in this class changes their text.
	 */
	private JLabel labelWertSelbstbehalt = null;
	private JLabel labelWertMehrkosten = null;
	private JLabel labelMehrkostenHeim = null;
	/**
	 * Amount for the diet row. Its model id carries an F92 prefix, while the other cost inputs use
	 * F91.
	 */
	private IFIntegerField fieldPauschalDiaetAbzug = null;
	private IFLabel labelDiaet = null;
	/**
	 * Separator above the subtotal row; lineBelow sits between the deductible row and the total.
	 */
	private IFLine lineAbove = null;
	private IFDialogButton buttonPauschal = null;
	private IFLine lineBelow = null;
	/**
	 * Amount shown in the home-resident row, bound to an F62 model id rather than an F91 one.
	 */
	private IFIntegerField fieldTotAbziehbarPflegekosten = null;
	/**
	 * This is the default constructor
	 */
	public AbzugKrankheitUnfall() {
		// Only the layout is built here. This class attaches no listener and sets no font or name
		// text until afterModelSet runs.
		super();

		/* Build the main layout. */
		this.buildLayout();
	}

	/**
	 * Runs once a model is present. Model preparation comes first, before any listener in this
	 * method is registered.
	 */
	@Override
	public void afterModelSet() 
	{
		DialogUtilities.prepareModel(this.getModel());
		
		// Only the four checkboxes get the application default font; labels and fields keep
		// whatever font their classes give them.
		Font font = AppFonts.getDefaultFont();
		
		this.getCheckboxEinzelperson().setFont(font);
		this.getCheckboxEhefrau().setFont(font);
		this.getCheckboxAndere().setFont(font);
		this.getCheckboxKinder().setFont(font);
		
		// Replaces the fixed texts set in the getters ("Einzelperson / Ehemann", "Ehefrau") with
		// names supplied by DialogUtilities. Kinder and Andere keep their getter texts.
		this.getCheckboxEinzelperson().setText(DialogUtilities.getHusbandName());
		this.getCheckboxEhefrau().setText(DialogUtilities.getWifeName());
		
		// Each button's action command, set in its getter, is the string that handleAction matches
		// on. A new button needs both a command here and a matching branch there, or it falls
		// through to the base class.
		this.getButtonAndere().addActionListener(this);
		this.getButtonDritte().addActionListener(this);
		this.getButtonHe().addActionListener(this);
		this.getButtonHeim().addActionListener(this);
		this.getButtonSelbstbehalt().addActionListener(this);
		this.getButtonUebrige().addActionListener(this);
		this.getButtonZahnarzt().addActionListener(this);
		this.getButtonPauschal().addActionListener(this);
		
		// The Andere checkbox also fires an action with command "isAndere". updateAndereState is
		// called once now so that buttonAndere matches the checkbox value from the model before
		// any click.
		this.getCheckboxAndere().addActionListener(this);
		this.updateAndereState();
		
		// Only these four checkboxes and the four amount fields below get an input listener. The
		// uebrige, subtotal, deductible, total, diet and home-cost fields have none in this class,
		// so edits there do not reach onInputValueChanged.
		this.getCheckboxEinzelperson().addInputValueListener(this);
		this.getCheckboxEhefrau().addInputValueListener(this);
		this.getCheckboxKinder().addInputValueListener(this);
		this.getCheckboxAndere().addInputValueListener(this);
		
		this.getFieldSelbstbehaltBetrag().addInputValueListener(this);
		this.getFieldZahnarztBetrag().addInputValueListener(this);
		this.getFieldHeimBetrag().addInputValueListener(this);
		this.getFieldDritteBetrag().addInputValueListener(this);
	}
	
	/**
	 * This method initializes this
	 */
	private void buildLayout() {
		// The dialog is one column with two rows: the persons panel in row 0 and the cost panel in
		// row 1. Both use fill BOTH so each panel takes the full width of its cell.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.setTitle("Formular 9 Krankheits- und Unfallkosten");
		// Registers the main help entry for this dialog before the window's name and size are set.
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setName("krankheitsUnfallkosten");
		this.setResizable(false);
		// Fixed at 570 by 441 pixels and not resizable. The GridBag weights only share space
		// inside that size, so added rows must still fit.
		this.setSize(570, 441);
		setDescription("Effektive Krankheits- und Unfallkosten");
		// Adding the panels calls their getters, which in turn create every child component. As a
		// result, all getters have already run by the time afterModelSet uses them.
		this.add(this.getAllgemeinePanel(),  gridBagConstraints);
		this.add(this.getKostenPanel(), gridBagConstraints1);
	}

	/**
	 * This method initializes allgemeinePanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getAllgemeinePanel() {
		// Grid of the persons panel: row 0 holds the heading, spanning 8 columns. Row 1 has
		// Einzelperson in column 0 and Ehefrau in column 5. Row 2 has Kinder in column 0, Andere
		// in column 5 and buttonAndere in column 7. Only the button cell has a nonzero weightx
		// (1.0), so all spare width goes to column 7 and the checkboxes stay packed to the left.
		if(allgemeinePanel == null) {
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridwidth = 8;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.insets = new Insets(4, 4, 2, 0);
			gridBagConstraints51.gridy = 0;
			labelAllgemein = new IFLabel();
			labelAllgemein.setText("Ich/wir mache/n für folgende Personen Aufwendungen geltend:");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 7;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 2;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 5;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints10.gridy = 2;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 5;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			gridBagConstraints8.gridx = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridx = 0;
			allgemeinePanel = new IFPanel();
			allgemeinePanel.setLayout(new GridBagLayout());
			// Null border, font and color arguments make Swing fall back to the look-and-feel
			// defaults for the titled border.
			allgemeinePanel.setBorder(BorderFactory.createTitledBorder(null, "Allgemeines", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			allgemeinePanel.add(getCheckboxKinder(), gridBagConstraints7);
			allgemeinePanel.add(getCheckboxEinzelperson(), gridBagConstraints8);
			allgemeinePanel.add(getCheckboxEhefrau(), gridBagConstraints9);
			allgemeinePanel.add(getCheckboxAndere(), gridBagConstraints10);
			allgemeinePanel.add(getButtonAndere(), gridBagConstraints11);
			allgemeinePanel.add(labelAllgemein, gridBagConstraints51);
		}
		return allgemeinePanel;
	}

	/**
	 * This method initializes checkboxEinzelperson
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getCheckboxEinzelperson() {
		if (checkboxEinzelperson == null) {
			checkboxEinzelperson = new IFCheckBox();
			checkboxEinzelperson.setHorizontalTextPosition(SwingConstants.RIGHT);
			checkboxEinzelperson.setHorizontalAlignment(SwingConstants.LEFT);
			// Update mode 3 is used by every bound checkbox and integer field in this class; keep
			// new bound controls consistent with it.
			checkboxEinzelperson.setUpdateMode(3);
			checkboxEinzelperson.setText("Einzelperson / Ehemann");
			// The model id links this checkbox to its entry in the form model, so its state is
			// read from and written to that entry.
			checkboxEinzelperson.setModelId("F91_Einzel");
		}
		return checkboxEinzelperson;
	}

	/**
	 * This method initializes checkboxEhefrau
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getCheckboxEhefrau() {
		// Placeholder text only; afterModelSet overwrites it with the wife's name from
		// DialogUtilities.
		if (checkboxEhefrau == null) {
			checkboxEhefrau = new IFCheckBox();
			checkboxEhefrau.setModelId("F91_Frau");
			checkboxEhefrau.setText("Ehefrau");
			checkboxEhefrau.setUpdateMode(3);
		}
		return checkboxEhefrau;
	}

	/**
	 * This method initializes checkboxKinder
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getCheckboxKinder() {
		// Keeps its fixed text; no name substitution is done for this checkbox.
		if (checkboxKinder == null) {
			checkboxKinder = new IFCheckBox();
			checkboxKinder.setModelId("F91_Kind");
			checkboxKinder.setText("Kinder (unter Personalien aufgeführte Kinder)");
			checkboxKinder.setUpdateMode(3);
		}
		return checkboxKinder;
	}

	/**
	 * This method initializes checkboxAndere
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getCheckboxAndere() {
		// Its selection state drives whether buttonAndere is enabled.
		if (checkboxAndere == null) {
			checkboxAndere = new IFCheckBox();
			checkboxAndere.setModelId("F91_Andere");
			checkboxAndere.setText("Andere");
			checkboxAndere.setUpdateMode(3);
			// "isAndere" is matched in handleAction and only refreshes the button state; it opens
			// no dialog.
			checkboxAndere.setActionCommand("isAndere");
		}
		return checkboxAndere;
	}

	/**
	 * This method initializes kostenPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getKostenPanel() {
		// Grid of the cost panel. Column 1 holds row labels spanning 3 columns (the subtotal label
		// spans 1). Column 5 holds the "-" markers, column 6 the amounts anchored east with
		// weightx 1.0, and column 7 the detail buttons. Rows: 0 sickness-fund amounts, 1 dentist,
		// 2 hospital stays, 3 other costs, 5 third-party share, 6 home residents, 7 diet, 8 rule,
		// 9 subtotal, 10 retained share, 11 rule, 12 total. Row 4 has no component, so
		// GridBagLayout gives it no height. The constraint names do not follow row order, so
		// locate rows by gridy, not by name.
		if(kostenPanel == null) {
			GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
			gridBagConstraints131.fill = GridBagConstraints.NONE;
			gridBagConstraints131.gridy = 6;
			gridBagConstraints131.weightx = 1.0D;
			gridBagConstraints131.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints131.gridx = 6;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 2;
			gridBagConstraints30.gridy = 7;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 6;
			// Horizontal fill on the rule rows stretches each line only across column 6, the
			// amount column.
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 11;
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.gridx = 7;
			gridBagConstraints47.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints47.gridy = 7;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 6;
			gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints24.gridy = 8;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints14.gridy = 7;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints5.gridwidth = 3;
			gridBagConstraints5.gridy = 7;
			labelDiaet = new IFLabel();
			labelDiaet.setText("Mehrkosten für ärztlich angeordnete, lebensnotwendige Diät");
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.fill = GridBagConstraints.NONE;
			gridBagConstraints41.gridy = 7;
			gridBagConstraints41.weightx = 0.0D;
			gridBagConstraints41.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints41.gridx = 6;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridwidth = 3;
			gridBagConstraints4.gridy = 6;
			labelMehrkostenHeim = new JLabel();
			labelMehrkostenHeim.setText("Effektive Mehrkosten für Heimbewohner und Spitex-Patienten");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 5;
			gridBagConstraints3.insets = new Insets(4, 0, 4, 0);
			gridBagConstraints3.gridy = 10;
			labelWertMehrkosten = new JLabel();
			labelWertMehrkosten.setText("-");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 5;
			gridBagConstraints2.insets = new Insets(4, 0, 4, 0);
			gridBagConstraints2.gridy = 5;
			labelWertSelbstbehalt = new JLabel();
			labelWertSelbstbehalt.setText("-");
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 7;
			gridBagConstraints29.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints29.gridy = 6;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 7;
			gridBagConstraints25.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints25.gridy = 5;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 7;
			gridBagConstraints22.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints22.gridy = 3;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 7;
			gridBagConstraints21.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints21.gridy = 2;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 7;
			gridBagConstraints15.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints15.gridy = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.gridy = 12;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.gridx = 6;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.NONE;
			gridBagConstraints20.gridy = 10;
			gridBagConstraints20.weightx = 1.0D;
			gridBagConstraints20.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints20.anchor = GridBagConstraints.EAST;
			gridBagConstraints20.gridx = 6;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.gridy = 9;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.gridx = 6;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			gridBagConstraints8.gridy = 5;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.gridx = 6;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.gridx = 6;
			GridBagConstraints gridBagConstraints6m = new GridBagConstraints();
			gridBagConstraints6m.fill = GridBagConstraints.NONE;
			gridBagConstraints6m.gridy = 2;
			gridBagConstraints6m.weightx = 1.0D;
			gridBagConstraints6m.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints6m.anchor = GridBagConstraints.EAST;
			gridBagConstraints6m.gridx = 6;
			GridBagConstraints gridBagConstraints7m = new GridBagConstraints();
			gridBagConstraints7m.fill = GridBagConstraints.NONE;
			gridBagConstraints7m.gridy = 1;
			gridBagConstraints7m.weightx = 1.0D;
			gridBagConstraints7m.anchor = GridBagConstraints.EAST;
			gridBagConstraints7m.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints7m.gridx = 6;
			GridBagConstraints gridBagConstraints8m = new GridBagConstraints();
			gridBagConstraints8m.gridx = 7;
			gridBagConstraints8m.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints8m.gridy = 0;
			GridBagConstraints gridBagConstraints9m = new GridBagConstraints();
			gridBagConstraints9m.fill = GridBagConstraints.NONE;
			gridBagConstraints9m.gridy = 0;
			gridBagConstraints9m.weightx = 1.0D;
			gridBagConstraints9m.anchor = GridBagConstraints.EAST;
			gridBagConstraints9m.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints9m.gridx = 6;
			GridBagConstraints gridBagConstraints10m = new GridBagConstraints();
			gridBagConstraints10m.gridx = 1;
			gridBagConstraints10m.anchor = GridBagConstraints.WEST;
			gridBagConstraints10m.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints10m.gridwidth = 3;
			gridBagConstraints10m.gridy = 12;
			labelTotal = new IFLabel();
			labelTotal.setText("Total effektive Krankheits- und Unfallkosten");
			GridBagConstraints gridBagConstraints11m = new GridBagConstraints();
			gridBagConstraints11m.gridx = 1;
			gridBagConstraints11m.anchor = GridBagConstraints.WEST;
			gridBagConstraints11m.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints11m.gridwidth = 3;
			gridBagConstraints11m.gridy = 10;
			labelSelbstbehalt = new IFLabel();
			labelSelbstbehalt.setText("Abzüglich Selbstbehalt: 3% des Nettoeinkommens (3% von Ziffer 4, Formular 1)");
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			gridBagConstraints111.gridx = 1;
			gridBagConstraints111.anchor = GridBagConstraints.WEST;
			gridBagConstraints111.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints111.gridwidth = 1;
			gridBagConstraints111.gridy = 9;
			labelZwischentotal = new IFLabel();
			labelZwischentotal.setText("Zwischentotal");
			GridBagConstraints gridBagConstraints21m = new GridBagConstraints();
			gridBagConstraints21m.gridx = 1;
			gridBagConstraints21m.anchor = GridBagConstraints.WEST;
			gridBagConstraints21m.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints21m.gridwidth = 3;
			gridBagConstraints21m.gridy = 5;
			labelDritteKostenbeteiligung = new IFLabel();
			labelDritteKostenbeteiligung.setText("Abzüglich Kostenbeteiligung Dritter (Versicherungen etc.)");
			GridBagConstraints gridBagConstraints3m = new GridBagConstraints();
			gridBagConstraints3m.gridx = 1;
			gridBagConstraints3m.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints3m.anchor = GridBagConstraints.WEST;
			gridBagConstraints3m.gridwidth = 3;
			gridBagConstraints3m.gridy = 3;
			labelUebrigeKosten = new IFLabel();
			labelUebrigeKosten.setText("Übrige Kosten (Art der angefallenen Kosten)");
			GridBagConstraints gridBagConstraints41m = new GridBagConstraints();
			gridBagConstraints41m.gridx = 1;
			gridBagConstraints41m.anchor = GridBagConstraints.WEST;
			gridBagConstraints41m.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints41m.gridwidth = 3;
			gridBagConstraints41m.gridy = 2;
			labelSpitaeler = new IFLabel();
			labelSpitaeler.setText("Kosten für Aufenthalte in Spitälern, Heilstätten usw. ohne Beteiligung der Krankenkasse ");
			GridBagConstraints gridBagConstraints51m = new GridBagConstraints();
			gridBagConstraints51m.anchor = GridBagConstraints.WEST;
			gridBagConstraints51m.gridy = 1;
			gridBagConstraints51m.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints51m.gridwidth = 3;
			gridBagConstraints51m.gridx = 1;
			labelZahnarzt = new IFLabel();
			labelZahnarzt.setText("Zahnarztkosten abzüglich Leistungen der Krankenkasse ");
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.anchor = GridBagConstraints.WEST;
			gridBagConstraints52.gridx = 1;
			gridBagConstraints52.gridy = 0;
			gridBagConstraints52.gridwidth = 3;
			gridBagConstraints52.insets = new Insets(4, 4, 4, 4);
			labelSelbstbehaltKasse = new IFLabel();
			labelSelbstbehaltKasse.setText("Selbstbehalt und Kosten gemäss Abrechnung der Krankenkasse");
			// All labels exist before the panel is filled, since the adds below refer to them
			// directly rather than through getters.
			kostenPanel = new IFPanel();
			kostenPanel.setLayout(new GridBagLayout());
			kostenPanel.setBorder(BorderFactory.createTitledBorder(null, "Kosten", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			kostenPanel.add(labelSelbstbehaltKasse, gridBagConstraints52);
			kostenPanel.add(labelZahnarzt, gridBagConstraints51m);
			kostenPanel.add(labelSpitaeler, gridBagConstraints41m);
			kostenPanel.add(labelUebrigeKosten, gridBagConstraints3m);
			kostenPanel.add(labelDritteKostenbeteiligung, gridBagConstraints21m);
			kostenPanel.add(labelZwischentotal, gridBagConstraints111);
			kostenPanel.add(labelSelbstbehalt, gridBagConstraints11m);
			kostenPanel.add(labelTotal, gridBagConstraints10m);
			// Each constraint object is used for exactly one add, and GridBagLayout copies
			// constraints when a component is added. Changing one cell's settings therefore moves
			// no other component.
			kostenPanel.add(getFieldSelbstbehaltBetrag(), gridBagConstraints9m);
			kostenPanel.add(getButtonSelbstbehalt(), gridBagConstraints8m);
			kostenPanel.add(getFieldZahnarztBetrag(), gridBagConstraints7m);
			kostenPanel.add(getFieldHeimBetrag(), gridBagConstraints6m);
			kostenPanel.add(getFieldUebrigeTotal(), gridBagConstraints7);
			kostenPanel.add(getFieldDritteBetrag(), gridBagConstraints8);
			kostenPanel.add(getFieldSelbstgetragen(), gridBagConstraints9);
			kostenPanel.add(getFieldSelbstbehalt(), gridBagConstraints20);
			kostenPanel.add(getFieldAbziehbar(), gridBagConstraints13);
			kostenPanel.add(getButtonZahnarzt(), gridBagConstraints15);
			kostenPanel.add(getButtonHeim(), gridBagConstraints21);
			kostenPanel.add(getButtonUebrige(), gridBagConstraints22);
			kostenPanel.add(getButtonDritte(), gridBagConstraints25);
			kostenPanel.add(getButtonHe(), gridBagConstraints29);
			kostenPanel.add(labelWertSelbstbehalt, gridBagConstraints2);
			kostenPanel.add(labelWertMehrkosten, gridBagConstraints3);
			kostenPanel.add(labelMehrkostenHeim, gridBagConstraints4);
			kostenPanel.add(getFieldPauschalDiaetAbzug(), gridBagConstraints41);
			kostenPanel.add(labelDiaet, gridBagConstraints5);
			kostenPanel.add(getLineAbove(), gridBagConstraints24);
			kostenPanel.add(getButtonPauschal(), gridBagConstraints47);
			kostenPanel.add(getLineBelow(), gridBagConstraints6);
			kostenPanel.add(getFieldTotAbziehbarPflegekosten(), gridBagConstraints131);
		}
		return kostenPanel;
	}

	/**
	 * This method initializes buttonAndere
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getButtonAndere() {
		// The command "andere" opens the dialog for other persons; the button stays disabled while
		// the Andere checkbox is clear.
		if (buttonAndere == null) {
			buttonAndere = new IFDialogButton();
			buttonAndere.setActionCommand("andere");
		}
		return buttonAndere;
	}

	/**
	 * This method initializes fieldSelbstbehaltBetrag
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldSelbstbehaltBetrag() {
		// Amount for the row of sickness-fund retained costs, eight columns wide like every amount
		// field here.
		if (fieldSelbstbehaltBetrag == null) {
			fieldSelbstbehaltBetrag = new IFIntegerField();
			fieldSelbstbehaltBetrag.setColumns(8);
			fieldSelbstbehaltBetrag.setUpdateMode(3);
			fieldSelbstbehaltBetrag.setModelId("F91_SelbstbehaltBetrag.0");
		}
		return fieldSelbstbehaltBetrag;
	}

	/**
	 * This method initializes buttonSelbstbehalt
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getButtonSelbstbehalt() {
		// The command is "selbstbehalt", but the property key that handleAction passes to the
		// child dialog is "selbst". The two strings differ on purpose and must not be confused.
		if (buttonSelbstbehalt == null) {
			buttonSelbstbehalt = new IFDialogButton();
			buttonSelbstbehalt.setActionCommand("selbstbehalt");
		}
		return buttonSelbstbehalt;
	}

	/**
	 * This method initializes fieldZahnarztBetrag
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldZahnarztBetrag() {
		// Dentist amount; one of the four fields whose edits raise the modified flag.
		if (fieldZahnarztBetrag == null) {
			fieldZahnarztBetrag = new IFIntegerField();
			fieldZahnarztBetrag.setColumns(8);
			fieldZahnarztBetrag.setUpdateMode(3);
			fieldZahnarztBetrag.setModelId("F91_ZahnarztBetrag.0");
		}
		return fieldZahnarztBetrag;
	}

	/**
	 * This method initializes fieldHeimBetrag
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldHeimBetrag() {
		// Shown on the row labelled for hospital and care-home stays, next to the button with
		// command "heim".
		if (fieldHeimBetrag == null) {
			fieldHeimBetrag = new IFIntegerField();
			fieldHeimBetrag.setColumns(8);
			fieldHeimBetrag.setUpdateMode(3);
			fieldHeimBetrag.setModelId("F91_HeimBetrag.0");
		}
		return fieldHeimBetrag;
	}

	/**
	 * This method initializes fieldUebrigeTotal
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldUebrigeTotal() {
		// Amount on the other-costs row. This field has no input listener, so edits to it do not
		// set the modified flag through this class.
		if (fieldUebrigeTotal == null) {
			fieldUebrigeTotal = new IFIntegerField();
			fieldUebrigeTotal.setColumns(8);
			fieldUebrigeTotal.setUpdateMode(3);
			fieldUebrigeTotal.setModelId("F91_UebrigeTot");
		}
		return fieldUebrigeTotal;
	}

	/**
	 * This method initializes fieldDritteBetrag
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldDritteBetrag() {
		if (fieldDritteBetrag == null) {
			fieldDritteBetrag = new IFIntegerField();
			fieldDritteBetrag.setColumns(8);
			fieldDritteBetrag.setUpdateMode(3);
			fieldDritteBetrag.setModelId("F91_DritteBetrag.0");
		}
		return fieldDritteBetrag;
	}

	/**
	 * This method initializes fieldSelbstgetragen
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldSelbstgetragen() {
		// Shown on the subtotal row; nothing in this class computes or listens to it.
		if (fieldSelbstgetragen == null) {
			fieldSelbstgetragen = new IFIntegerField();
			fieldSelbstgetragen.setColumns(8);
			fieldSelbstgetragen.setUpdateMode(3);
			fieldSelbstgetragen.setModelId("F91_Selbstgetragen");
		}
		return fieldSelbstgetragen;
	}

	/**
	 * This method initializes fieldSelbstbehalt
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldSelbstbehalt() {
		// Shown on the row for the retained share of net income. This class only binds it and does
		// no calculation for it.
		if (fieldSelbstbehalt == null) {
			fieldSelbstbehalt = new IFIntegerField();
			fieldSelbstbehalt.setColumns(8);
			fieldSelbstbehalt.setUpdateMode(3);
			fieldSelbstbehalt.setModelId("F91_Selbstbehalt");
		}
		return fieldSelbstbehalt;
	}

	/**
	 * This method initializes fieldAbziehbar
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldAbziehbar() {
		// Shown on the total row; bound to the model like the other amounts, with no listener
		// attached here.
		if (fieldAbziehbar == null) {
			fieldAbziehbar = new IFIntegerField();
			fieldAbziehbar.setColumns(8);
			fieldAbziehbar.setUpdateMode(3);
			fieldAbziehbar.setModelId("F91_Abziehbar");
		}
		return fieldAbziehbar;
	}

	/**
	 * This method initializes buttonZahnarzt
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getButtonZahnarzt() {
		// The command "zahnarzt" is matched in handleAction and also becomes the property key for
		// the child dialog.
		if (buttonZahnarzt == null) {
			buttonZahnarzt = new IFDialogButton();
			buttonZahnarzt.setActionCommand("zahnarzt");
		}
		return buttonZahnarzt;
	}

	/**
	 * This method initializes buttonHeim
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getButtonHeim() {
		// The command "heim" opens the shared sub-dialog with the property key "heim".
		if (buttonHeim == null) {
			buttonHeim = new IFDialogButton();
			buttonHeim.setActionCommand("heim");
		}
		return buttonHeim;
	}

	/**
	 * This method initializes buttonUebrige
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getButtonUebrige() {
		// The command "uebrige" opens the shared sub-dialog with the property key "uebrige".
		if (buttonUebrige == null) {
			buttonUebrige = new IFDialogButton();
			buttonUebrige.setActionCommand("uebrige");
		}
		return buttonUebrige;
	}

	/**
	 * This method initializes buttonDritte
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getButtonDritte() {
		// The command "dritte" opens the shared sub-dialog with the property key "dritte".
		if (buttonDritte == null) {
			buttonDritte = new IFDialogButton();
			buttonDritte.setActionCommand("dritte");
		}
		return buttonDritte;
	}

	/**
	 * This method initializes buttonHe
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getButtonHe() {
		// The command "he" opens a different child class from the other detail buttons. This
		// button sits on the home-resident row.
		if (buttonHe == null) {
			buttonHe = new IFDialogButton();
			buttonHe.setActionCommand("he");
		}
		return buttonHe;
	}

	/**
	 * Mirrors the checkbox into the button's enabled flag. For example, a model with the Andere
	 * checkbox selected gives an enabled button, and clearing it disables the button on the next
	 * "isAndere" action.
	 */
	private void updateAndereState() 
	{
		if (this.getCheckboxAndere().isSelected()) 
		{
			this.getButtonAndere().setEnabled(true);
		}
		else 
		{
			this.getButtonAndere().setEnabled(false);
		}
	}
	
	/**
	 * Dispatches on the action command with equals, so the command must not be null. Every
	 * child-dialog branch follows the same order: create the panel, wrap it in a dialog owned by
	 * this window, set properties if any, hand over this dialog's model, set this dialog as data
	 * source, then show it.
	 */
	@Override
	public void handleAction(Component source, String actionCommand, Object data)
	{
		// Declared as DialogHost so that setDataSource can be called, and cast to IFMainPanel for
		// DialogFactory. Every child class used below must therefore be both, or the cast throws
		// ClassCastException.
		DialogHost childDialog = null;
		IFDialog dialog;
		Hashtable properties;
		
		if (actionCommand.equals("andere")) 
		{
			// The others dialog gets no properties, only the shared model and this dialog as data
			// source.
			childDialog = new AbzugKrankheitUnfallAndere();
			dialog = DialogFactory.createDialog((IFMainPanel) childDialog, this.getOwnerWindow());
			dialog.setModel2(this.getModel());
			childDialog.setDataSource(this);
			dialog.setVisible(true);
			
		} 
		else if (actionCommand.equals("selbstbehalt")) 
		{
			// The five AbzugKrankheitUnfallSub branches differ only in the single property key set
			// to "yes": selbst, zahnarzt, heim, uebrige or dritte. That key is the only thing
			// telling the shared class which row it was opened for.
			childDialog = new AbzugKrankheitUnfallSub();
			dialog = DialogFactory.createDialog((IFMainPanel) childDialog, this.getOwnerWindow());
			properties = new Hashtable();
			properties.put("selbst", "yes");
			dialog.setProperties(properties);
			dialog.setModel2(this.getModel());
			childDialog.setDataSource(this);
			dialog.setVisible(true);

		} 
		else if (actionCommand.equals("zahnarzt")) 
		{
			childDialog = new AbzugKrankheitUnfallSub();
			dialog = DialogFactory.createDialog((IFMainPanel) childDialog, this.getOwnerWindow());
			properties = new Hashtable();
			properties.put("zahnarzt", "yes");
			dialog.setProperties(properties);
			dialog.setModel2(this.getModel());
			childDialog.setDataSource(this);
			dialog.setVisible(true);

		} 
		else if (actionCommand.equals("heim")) 
		{
			childDialog = new AbzugKrankheitUnfallSub();
			dialog = DialogFactory.createDialog((IFMainPanel) childDialog, this.getOwnerWindow());
			properties = new Hashtable();
			properties.put("heim", "yes");
			dialog.setProperties(properties);
			dialog.setModel2(this.getModel());
			childDialog.setDataSource(this);
			dialog.setVisible(true);

		} 
		else if (actionCommand.equals("uebrige")) 
		{
			childDialog = new AbzugKrankheitUnfallSub();
			dialog = DialogFactory.createDialog((IFMainPanel) childDialog, this.getOwnerWindow());
			properties = new Hashtable();
			properties.put("uebrige", "yes");
			dialog.setProperties(properties);
			dialog.setModel2(this.getModel());
			childDialog.setDataSource(this);
			dialog.setVisible(true);

		} 
		else if (actionCommand.equals("dritte")) 
		{
			childDialog = new AbzugKrankheitUnfallSub();
			dialog = DialogFactory.createDialog((IFMainPanel) childDialog, this.getOwnerWindow());
			properties = new Hashtable();
			properties.put("dritte", "yes");
			dialog.setProperties(properties);
			dialog.setModel2(this.getModel());
			childDialog.setDataSource(this);
			dialog.setVisible(true);

		} 
		else if (actionCommand.equals("he")) 
		{
			// Uses the Pflegekosten class instead of the shared sub-dialog, but still passes a
			// property key "he" set to "yes".
			childDialog = new Pflegekosten();
			dialog = DialogFactory.createDialog((IFMainPanel) childDialog, this.getOwnerWindow());
			properties = new Hashtable();
			properties.put("he", "yes");
			dialog.setProperties(properties);
			dialog.setModel2(this.getModel());
			childDialog.setDataSource(this);
			dialog.setVisible(true);
		} 
		else if(actionCommand.equals("pk"))
		{
			// The diet detail dialog gets no properties, like the others dialog.
			childDialog = new AbzugKrankheitPauschal();
			dialog = DialogFactory.createDialog((IFMainPanel) childDialog, this.getOwnerWindow());
			dialog.setModel2(this.getModel());
			childDialog.setDataSource(this);
			dialog.setVisible(true);
		}
		else if (actionCommand.equals("isAndere")) 
		{
			// Only refreshes buttonAndere; the checkbox value itself is handled through its model
			// binding and input listener.
			this.updateAndereState();
		}
		else 
		{
			// Any command not matched above, including commands from controls this class did not
			// create, goes to the base class.
			super.handleAction(source, actionCommand, data);
		}
	}
	

	/**
	 * Registers the net-income field on the incoming model before the base class processes it.
	 * That field is therefore part of the model whenever the inherited handling runs.
	 */
	@Override
	public void onFormDataChanged(ExtendedFormData model)
	{
		model.registerField("K3_Nettoeinkommen");
		super.onFormDataChanged(model);
	}

	/**
	 * Any value change from a listened checkbox or amount field marks the form as modified. The
	 * event content is ignored, and nothing in this class clears the flag.
	 */
	public void onInputValueChanged(InputValueEvent event) 
	{
		setModified(true);
	}

	/**
	 * Each table callback, whatever rows it reports, only marks the form as modified.
	 */
	public void rowsInserted(IFTableModelEvent event) 
	{
		setModified(true);
	}

	public void rowsDeleted(IFTableModelEvent event) 
	{
		setModified(true);
	}

	public void tableChanged(IFTableModelEvent event) 
	{
		setModified(true);
	}

	public void rowsUpdated(IFTableModelEvent event) 
	{
		setModified(true);
	}

	/**
	 * This method initializes fieldPauschalDiaetAbzug
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldPauschalDiaetAbzug() {
		// The diet amount has no input listener in this class; its detail comes from the dialog
		// opened by command "pk".
		if (fieldPauschalDiaetAbzug == null) {
			fieldPauschalDiaetAbzug = new IFIntegerField();
			fieldPauschalDiaetAbzug.setColumns(8);
			fieldPauschalDiaetAbzug.setUpdateMode(3);
			fieldPauschalDiaetAbzug.setModelId("F92_PauschalDiaetAbzug");
		}
		return fieldPauschalDiaetAbzug;
	}

	/**
	 * This method initializes lineAbove
	 * 
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getLineAbove() {
		// A plain separator with no model binding, placed in column 6 above the subtotal.
		if (lineAbove == null) {
			lineAbove = new IFLine();
		}
		return lineAbove;
	}

	/**
	 * This method initializes buttonPauschal
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getButtonPauschal() {
		// The command "pk" opens the diet dialog. This is the only button here given button type
		// 1; every other detail button keeps its default type.
		if (buttonPauschal == null) {
			buttonPauschal = new IFDialogButton();
			buttonPauschal.setActionCommand("pk");
			buttonPauschal.setButtonType(1);
		}
		return buttonPauschal;
	}

	/**
	 * This method initializes lineBelow
	 * 
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getLineBelow() {
		// A second plain separator, placed in column 6 between the deductible row and the total.
		if (lineBelow == null) {
			lineBelow = new IFLine();
		}
		return lineBelow;
	}

	/**
	 * This method initializes fieldTotAbziehbarPflegekosten
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldTotAbziehbarPflegekosten() {
		// Bound to an F62 model id and shown on the home-resident row. Its detail comes from the
		// dialog opened by command "he".
		if (fieldTotAbziehbarPflegekosten == null) {
			fieldTotAbziehbarPflegekosten = new IFIntegerField();
			fieldTotAbziehbarPflegekosten.setColumns(8);
			fieldTotAbziehbarPflegekosten.setUpdateMode(3);
			fieldTotAbziehbarPflegekosten.setModelId("F62_TotAbziehbarPflegekostenKK02");
		}
		return fieldTotAbziehbarPflegekosten;
	}
}
