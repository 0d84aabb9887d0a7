/*
 * Federal tax page for other deviations: an editable table of description and amount sits above
 * read-only integer fields, each bound by model id to a computed value, plus two icon buttons. The
 * constructor builds and places every component through lazy getters, but the table gets its
 * columns, and the summary button its enabled state, only in afterModelSet, once a model is
 * attached. The two buttons carry action commands that handleCommand branches on. One opens the
 * party-donation dialog; the other closes this page and the open panels, shows the summary with
 * this page as its data-changed listener, then reopens the last panel directly or through the
 * wizard.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.util.AppFonts;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.forms.model.FormModel;
import com.calbetra.forms.swing.FormPanel;
import com.calbetra.forms.swing.IFWizardRestartHint;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.ModelContext;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.abzuege.AbzugParteispenden;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.Zusammenfassung;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.OpenPanel;
import com.calbetra.steuersznp2011.utils.ParamsHelper;
import com.calbetra.swing.DescendantComponentsEnumeration;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.wizard.Wizard;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Maske für die sonstigen Abweichungen der Bundessteuer
 *
 */
public class BundessteuerAngabenSonstigeAbweichungen extends FormDialog implements DataChangedListener {
	
	private static final long serialVersionUID = 1464981637732215559L;
	private JLabel totalOtherDeviationsLabel = null;
	/**
	 * Rows are bound through model id DBS1_SonstigeAbweichungenTable; the table has no columns
	 * until afterModelSet adds them.
	 */
	private ColumnTable otherDeviationsTable = null;
	private IFIntegerField totalOtherDeviationsField = null;
	private JLabel landRightInterestLabel = null;
	private IFIntegerField landRightDifferenceField = null;
	private IFIntegerField otherAmountTotalField = null;
	private IFIntegerField usufructSupplementField = null;
	private JLabel subtotalLabel = null;
	private JLabel usufructSupplementLabel = null;
	private JLabel interestDeductionLabel = null;
	private IFIntegerField interestDeductionField = null;
	private JLabel businessLossLabel = null;
	private IFIntegerField businessLossField = null;
	private IFLine separatorLine = null;
	private JLabel politicalDonationsLabel = null;
	private IFIntegerField politicalDonationsField = null;
	/**
	 * Icon button beside the political-donations value; its command ZOOMPARTEISPENDEN opens the
	 * party-donation deduction dialog.
	 */
	private IFDialogButton partyDonationsButton = null;
	/**
	 * Holds only a dash, placed in column 1 of the political-donations row.
	 */
	private JLabel placeholderLabel;
	/**
	 * Icon button on the business-loss row; its command SECockpit opens the summary, and it is
	 * enabled only when the F101 sub-model has instances.
	 */
	private IFDialogButton cockpitButton = null;
	/**
	 * This is the default constructor
	 */
	public BundessteuerAngabenSonstigeAbweichungen() {
		super();
		// Components exist and are placed after this call, but the table stays without columns
		// until a model is set.
		initLayout();
	}

	
	
	/**
	 * Later calls return the instance placed by initLayout, so applyDefaultTexts restyles the
	 * label that is actually shown.
	 */
	private JLabel getTotalOtherDeviationsLabel() {
		if (totalOtherDeviationsLabel == null) {
			totalOtherDeviationsLabel = new JLabel();
			totalOtherDeviationsLabel.setName("JLabel1");
			totalOtherDeviationsLabel.setText("Total der sonstigen Abweichungen");
		}
		return totalOtherDeviationsLabel;
	}

	private ColumnTable getOtherDeviationsTable() {
		if (otherDeviationsTable == null) {
			otherDeviationsTable = new ColumnTable();
			otherDeviationsTable.setName("SonstigeAbweichungenTable");
			otherDeviationsTable.setModelId("DBS1_SonstigeAbweichungenTable");
			// Mode 3 is the update mode that every bound field and this table use on this page.
			otherDeviationsTable.setUpdateMode(3);
		}
		return otherDeviationsTable;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initLayout() {
    // Grid plan: column 0 holds row labels, column 1 only the dash on row 4, column 2 the value
    // fields, column 3 the two buttons. Row 1 is the table, rows 2 to 7 the single amounts, row 8
    // the separator and row 9 the total.
    GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
    gridBagConstraints20.gridx = 3;
    gridBagConstraints20.gridy = 7;
    GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
    gridBagConstraints19.gridx = 3;
    gridBagConstraints19.insets = new Insets(0, 0, 5, 0);
    gridBagConstraints19.gridy = 4;
    GridBagConstraints gridbagconstraints18 = new GridBagConstraints();
    gridbagconstraints18.gridy = 4;
    gridbagconstraints18.insets = new Insets(0, 0, 5, 8);
    gridbagconstraints18.anchor = java.awt.GridBagConstraints.EAST;
    gridbagconstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridbagconstraints18.gridx = 2;
    GridBagConstraints gridbagconstraints17 = new GridBagConstraints();
    gridbagconstraints17.gridx = 0;
    gridbagconstraints17.insets = new Insets(0, 0, 5, 8);
    gridbagconstraints17.anchor = java.awt.GridBagConstraints.WEST;
    gridbagconstraints17.gridy = 4;
    politicalDonationsLabel = new JLabel();
    politicalDonationsLabel.setName("JLabel1");
    politicalDonationsLabel.setText("Politische Zuwendungen");
    GridBagConstraints gridbagconstraints16 = new GridBagConstraints();
    gridbagconstraints16.gridx = 2;
    gridbagconstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridbagconstraints16.insets = new Insets(0, 0, 5, 8);
    gridbagconstraints16.gridy = 8;
    GridBagConstraints gridbagconstraints15 = new GridBagConstraints();
    gridbagconstraints15.gridy = 7;
    gridbagconstraints15.insets = new Insets(0, 0, 5, 8);
    gridbagconstraints15.anchor = java.awt.GridBagConstraints.EAST;
    gridbagconstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridbagconstraints15.gridx = 2;
    GridBagConstraints gridbagconstraints14 = new GridBagConstraints();
    gridbagconstraints14.gridx = 0;
    gridbagconstraints14.anchor = java.awt.GridBagConstraints.WEST;
    gridbagconstraints14.insets = new Insets(0, 0, 5, 8);
    gridbagconstraints14.gridy = 7;
    businessLossLabel = new JLabel();
    businessLossLabel.setText("Korrektur verrechenbare Geschäftsverluste");
    GridBagConstraints gridbagconstraints13 = new GridBagConstraints();
    gridbagconstraints13.gridy = 6;
    gridbagconstraints13.insets = new Insets(0, 0, 5, 8);
    gridbagconstraints13.anchor = java.awt.GridBagConstraints.EAST;
    gridbagconstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridbagconstraints13.gridx = 2;
    GridBagConstraints gridbagconstraints12 = new GridBagConstraints();
    gridbagconstraints12.gridx = 0;
    gridbagconstraints12.insets = new Insets(0, 0, 5, 8);
    gridbagconstraints12.anchor = java.awt.GridBagConstraints.WEST;
    gridbagconstraints12.gridy = 6;
    interestDeductionLabel = new JLabel();
    interestDeductionLabel.setText("Korrektur Begrenzung Schuldzinsenabzug");
    GridBagConstraints gridbagconstraints11 = new GridBagConstraints();
    gridbagconstraints11.gridx = 0;
    gridbagconstraints11.anchor = java.awt.GridBagConstraints.WEST;
    gridbagconstraints11.insets = new Insets(0, 0, 5, 8);
    gridbagconstraints11.gridy = 5;
    usufructSupplementLabel = new JLabel();
    usufructSupplementLabel.setText("Korrektur Eigenmietwertzuschlag vom gewährten Wohnrecht");
    GridBagConstraints consConstraints = new GridBagConstraints();
    consConstraints.gridx = 0;
    consConstraints.anchor = java.awt.GridBagConstraints.WEST;
    consConstraints.insets = new Insets(0, 0, 5, 8);
    consConstraints.gridy = 2;
    subtotalLabel = new JLabel();
    subtotalLabel.setText("Zwischentotal");
    GridBagConstraints gridbagconstraints10 = new GridBagConstraints();
    gridbagconstraints10.gridy = 5;
    gridbagconstraints10.insets = new Insets(0, 0, 5, 8);
    gridbagconstraints10.anchor = java.awt.GridBagConstraints.EAST;
    gridbagconstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridbagconstraints10.gridx = 2;
    GridBagConstraints gridbagconstraints9 = new GridBagConstraints();
    gridbagconstraints9.gridy = 2;
    gridbagconstraints9.insets = new Insets(0, 0, 5, 8);
    gridbagconstraints9.anchor = java.awt.GridBagConstraints.EAST;
    gridbagconstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridbagconstraints9.gridx = 2;
    GridBagConstraints gridbagconstraints8 = new GridBagConstraints();
    gridbagconstraints8.gridy = 3;
    gridbagconstraints8.insets = new Insets(0, 0, 5, 8);
    gridbagconstraints8.anchor = java.awt.GridBagConstraints.EAST;
    gridbagconstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridbagconstraints8.gridx = 2;
    GridBagConstraints gridbagconstraints7 = new GridBagConstraints();
    gridbagconstraints7.gridx = 0;
    gridbagconstraints7.anchor = java.awt.GridBagConstraints.WEST;
    gridbagconstraints7.insets = new Insets(0, 0, 5, 8);
    gridbagconstraints7.gridy = 3;
    landRightInterestLabel = new JLabel();
    landRightInterestLabel.setName("JLabel1");
    landRightInterestLabel.setText("Zusätzliche Baurechtszinsen infolge Eigenmietwertzuschlag Bund");
    GridBagConstraints gridbagconstraints6 = new GridBagConstraints();
    gridbagconstraints6.anchor = java.awt.GridBagConstraints.WEST;
    gridbagconstraints6.gridx = 0;
    gridbagconstraints6.gridy = 9;
    // Only this label and the spanning table set a horizontal weight, so spare width goes to the
    // label column and the value fields stay at the right edge.
    gridbagconstraints6.weightx = 1.0;
    gridbagconstraints6.insets = new Insets(0, 0, 0, 8);
    GridBagConstraints gridbagconstraints5 = new GridBagConstraints();
    // The table spans all four columns and is the only component with vertical weight, so any
    // extra height of the page goes to it.
    gridbagconstraints5.fill = java.awt.GridBagConstraints.BOTH;
    gridbagconstraints5.gridwidth = 4;
    gridbagconstraints5.gridx = 0;
    gridbagconstraints5.gridy = 1;
    gridbagconstraints5.weightx = 1.0;
    gridbagconstraints5.weighty = 1.0;
    gridbagconstraints5.insets = new Insets(8, 0, 5, 10);
    GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
    gridbagconstraints4.gridy = 9;
    gridbagconstraints4.anchor = java.awt.GridBagConstraints.EAST;
    gridbagconstraints4.insets = new Insets(0, 0, 0, 8);
    gridbagconstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridbagconstraints4.gridx = 2;
    this.setLayout(new GridBagLayout());
    this.setName("UebrigeEinkuenfteZoom");
    this.setSize(521, 300);
    this.setPanelTitle("Sonstige Abweichungen Bundessteuer");
    this.add(getOtherDeviationsTable(), gridbagconstraints5);
    GridBagConstraints gridbagconstraints = new GridBagConstraints();
    gridbagconstraints.insets = new Insets(0, 0, 5, 5);
    gridbagconstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridbagconstraints.gridx = 1;
    gridbagconstraints.gridy = 4;
    this.add(getPlaceholderLabel(), gridbagconstraints);
    this.add(getTotalOtherDeviationsLabel(), gridbagconstraints6);
    this.add(getTotalOtherDeviationsField(), gridbagconstraints4);
    this.add(landRightInterestLabel, gridbagconstraints7);
    this.add(getLandRightDifferenceField(), gridbagconstraints8);
    this.add(getOtherAmountTotalField(), gridbagconstraints9);
    this.add(getUsufructSupplementField(), gridbagconstraints10);
    this.add(subtotalLabel, consConstraints);
    this.add(usufructSupplementLabel, gridbagconstraints11);
    this.add(interestDeductionLabel, gridbagconstraints12);
    this.add(getInterestDeductionField(), gridbagconstraints13);
    this.add(businessLossLabel, gridbagconstraints14);
    this.add(getBusinessLossField(), gridbagconstraints15);
    this.add(getSeparatorLine(), gridbagconstraints16);
    this.add(politicalDonationsLabel, gridbagconstraints17);
    this.add(getPoliticalDonationsField(), gridbagconstraints18);
    this.add(getPartyDonationsButton(), gridBagConstraints19);
    this.add(getCockpitButton(), gridBagConstraints20);
    // Both buttons report to this dialog; their action commands are the names matched in
    // handleCommand.
    getPartyDonationsButton().addActionListener(this);
    getCockpitButton().addActionListener(this);
	}
	
	/**
	 * Das Total erhält eine eigene Schrift
	 */
	@Override
	public void applyDefaultTexts() {
		// The base class runs first, and the two fonts below are set after it, so the total row
		// ends up with the default application font.
		super.applyDefaultTexts();
		getTotalOtherDeviationsLabel().setFont(AppFonts.getDefaultFont());
		getTotalOtherDeviationsField().setFont(AppFonts.getDefaultFont());
	}
	
		
	/** 
	 * Die Tabelle wird dynamisch aufgebaut
	 */
	@Override
	public void afterModelSet() {
		/***
		 * Dynamischer Aufbau der Tabelle
		 */
		DialogUtilities.prepareModel(getDialogModel());
		// Amount column bound to DBS1_SonstigeBetrag, 15 wide.
		NumberColumn amountCol = new NumberColumn("Betrag", "DBS1_SonstigeBetrag",
			15);
		// Lowering the minimum to the smallest int lets negative deviations be entered.
		amountCol.setMinValue(Integer.MIN_VALUE);
		// Added first, so the description is the left column and the amount the right one.
		getOtherDeviationsTable().addColumn(new TextColumn("Bezeichnung",
			"DBS1_SonstigeBezeichnung", 50));
		getOtherDeviationsTable().addColumn(amountCol);
		// Every table that uses SheetImporter.getInstance() gets the same importer object.
		getOtherDeviationsTable().setSheetImporter(
			SheetImporter.getInstance());
	  // The summary button is enabled only if the F101 sub-model has at least one instance. This
	  // is checked once, when the content is built, and does not follow later changes.
	  // the businesses are counted in the return, not in the dialogs' copies of its values
	  ModelContext data = getDataModel();
	  // For a chain where A wraps B and B wraps a plain model C, the loop calls getSource twice
	  // and stops at C, the first link that is not an ExtendedFormData.
	  while (data instanceof ExtendedFormData)
	    data = ((ExtendedFormData) data).getSource();
	  getCockpitButton().setEnabled(((FormModel) data.findElement("F101")).getInstanceCount() > 0);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void handleCommand(Component source, String name, Object value) {
		// INFO opens the info dialog over this page's owner frame.
		if (name.equals("INFO")) {
			new InfoUebrigeEinkZoom(this.getOwnerFrame())
				.setVisible(true);
		} else if(name.equals("SECockpit")) {
			//Zusammenfassung erstellen
			Zusammenfassung dialog = new Zusammenfassung();
			
			//Dialog für die Zusammenfassung erzeugen
			Frame owner = this.getOwnerFrame();
			// Taken before the OK commands below are sent; the summary and any reopened panel both
			// receive this model.
			ModelContext model = this.getDataModel();
			IFDialog result = DialogFactory.createDialog(dialog,owner);
			
			//über WizardDialog abklären, ob IFWizardRestartHint angezeigt 
		    //werden muss
			Wizard wizard = null;
			// A params value under "WIZARD" that is not a Wizard is only logged; wizard stays
			// null and the summary is then shown without any wizard handling.
			try {
				// The value is cast only when the key is present; a missing key leaves wizard null
				// without logging.
				wizard = (Wizard) (dipData
					.containsKey("WIZARD") ? (Wizard) dipData
					.get("WIZARD") : null);
			} catch (ClassCastException e) {
				ErrorLog.log(this.getClass().getName()
					+ ".processCommand: param "
					+ "WIZARD" + " must be an "
					+ Wizard.class.getName());
			}
			// The hint preference defaults to true when it has never been stored.
			IFPreferencesModel preferences = BaseApplication.getInstance().getPreferences();
			boolean showWizHint = preferences.getBoolean(
				"hintwizardrestart", true);
			// With a wizard and the hint still on, the preference is switched off and the wizard's
			// dialog class cleared while the summary runs. Both are set back after it on every
			// path that reaches this point with a wizard.
			if (wizard != null && showWizHint) {
				preferences.setBoolean("hintwizardrestart",
					false);
				wizard.setDialogClass((Class) null);
			}
			
			//offene Panels schliessen und letzes Panel merken 
			this.handleCommand(this, "OK", null);
			// Each open panel in the params gets OK as well. lastOpenPanel ends as the last one in
			// iteration order and is the panel brought back later; it stays null for a null or
			// empty collection.
			Collection openPanels = ParamsHelper.getOpenPanels(
				dipData);
			OpenPanel lastOpenPanel = null;
			if (openPanels != null) {
				Iterator it = openPanels.iterator();
				while (it.hasNext()) {
					lastOpenPanel = (OpenPanel) it.next();
					lastOpenPanel.getPanel().executeCommand(this,
						"OK", null);
				}
			}
			
			//Zusammenfassung anzeigen
			result.setModel2(model);
			// Registers this page with the summary, so its data-changed events reach
			// onFormDataChanged.
			dialog.addDataChangedListener(this);
			result.setVisible(true);

			//nach schliessen der Zusammenfassung: 
			//falls offene Panels exisiteren, mache diese wieder auf
			if (lastOpenPanel != null) {
				if (wizard != null) {
					if (showWizHint) {
						// showWizHint is known to be true here, so the preference goes back to
						// true along with the hint dialog class.
						wizard.setDialogClass(IFWizardRestartHint.class);
						preferences.setBoolean(
							"hintwizardrestart",
							showWizHint);
					}
					// Like OK, this name falls through to the base class.
					this.handleCommand(this,
						"WIZARD_CONTINUE",
						null);
					// Any failure here is logged and not passed on, including a wizard that no open
					// wizard dialog shows; the wizard then stays on whatever panel it resumed with.
					try {
						// A null key skips the search, and the wizard stays on the page it resumed
						// with.
						if (lastOpenPanel.getKey() != null) {
							// Scans the content pane of the wizard dialog that shows this wizard.
							// When no such dialog exists, getContentPane fails on null and the
							// catch below logs it.
							DescendantComponentsEnumeration descendantEnumeration = 
								new DescendantComponentsEnumeration(
									wizardDialogOf(wizard)
										.getContentPane(), false);
							Object comp;
							while (descendantEnumeration.hasMoreElements()) {
								comp = descendantEnumeration
									.nextElement();
								// Only the first FormPanel found receives the stored key as a
								// command, and that call is queued rather than run here.
								if (comp instanceof FormPanel) {
									this.invokePanelCommand(
										(IFPanel) comp,
										lastOpenPanel
											.getKey(), null);
									break;
								}
							}
						}
					} catch (Exception e) {
						ErrorLog.logException(getClass()
							.getName()
							+ ".processCommand", e);
					}
				} else {
					// letzte Maske anzeigen
					IFDialog currentFormDialog = 
						DialogFactory
							.createDialog(
								(IFMainPanel) lastOpenPanel
									.getPanel(), owner);
					currentFormDialog.setModel2(model);
					// Queued with invokeLater, so it does not run inside this call. A null key
					// queues nothing.
					this.invokePanelCommand(lastOpenPanel.getPanel(), 
						lastOpenPanel.getKey(), null);
					currentFormDialog.setVisible(true);
				}
			} else if (wizard != null && showWizHint) {
				wizard.setDialogClass(IFWizardRestartHint.class);
				preferences.setBoolean("hintwizardrestart", showWizHint);
			}
		} else if (name.equals("ZOOMPARTEISPENDEN")) {
			// The party-donation dialog is given this page's dialog model, not the unwrapped data
			// model.
			IFDialog resultDialog = DialogFactory.createDialog(
				new AbzugParteispenden(), this.getOwnerFrame());
			resultDialog.setModel2(this.getDialogModel());
			resultDialog.setVisible(true);
		} else {
			// Every other name, including OK and WIZARD_CONTINUE sent from above, is handled by
			// the base class.
			super.handleCommand(source, name, value);
		}
	}
	
	/**
	 * The open wizard dialog that shows the wizard's pages; null when there is none.
	 */
	private static IFWizardDialog wizardDialogOf(Wizard wizard) {
		// Window.getWindows lists every window the application has created, shown or not. The
		// wizard is compared by identity, and the first match is returned.
		for (Window window : Window.getWindows())
			if (window instanceof IFWizardDialog && ((IFWizardDialog) window).getWizard() == wizard)
				return (IFWizardDialog) window;
		return null;
	}

	protected void invokePanelCommand(final IFPanel panel, 
		final String command, final Object param) {
		// A null panel or null command makes the method do nothing, so callers can pass a panel
		// key that may be missing.
		if (panel != null && command != null) {
			// Runs later on the Swing event thread: the panel's window, if any, is raised first,
			// then the panel executes the command with itself as source.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Null when the panel is not inside a window at the time the task runs; the
					// command is still executed.
					Window window = SwingUtilities.getWindowAncestor(panel);
					if (window != null)
						window.toFront();
					panel.executeCommand(panel, command, param);
				}
			});
		}
	}

	
	/**
	 * This method initializes totalOtherDeviationsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalOtherDeviationsField() {
		if (totalOtherDeviationsField == null) {
			totalOtherDeviationsField = new IFIntegerField();
			// Narrower than the other value fields, 11 columns instead of 15, and rendered in the
			// default font from applyDefaultTexts.
			totalOtherDeviationsField.setColumns(11);
			totalOtherDeviationsField.setName("TotalSonstigeAbweichungen");
			totalOtherDeviationsField.setModelId("DBS1_BetragSonstigeAbweichungen");
			totalOtherDeviationsField.setUpdateMode(3);
			// The smallest-int minimum lets a negative total be shown.
			totalOtherDeviationsField.setMinValue(Integer.MIN_VALUE);
			totalOtherDeviationsField.setEditable(false);
		}
		return totalOtherDeviationsField;
	}
	
	/**
	 * This method initializes landRightDifferenceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLandRightDifferenceField() {
		if (landRightDifferenceField == null) {
			landRightDifferenceField = new IFIntegerField();
			landRightDifferenceField.setName("TotalSonstigeAbweichungen");
			landRightDifferenceField.setColumns(15);
			landRightDifferenceField.setModelId("DBS1_BaurechtDifferenz");
			landRightDifferenceField.setMinValue(Integer.MIN_VALUE);
			landRightDifferenceField.setUpdateMode(3);
			// Read-only: it shows the model value DBS1_BaurechtDifferenz, which onFormDataChanged
			// registers.
			landRightDifferenceField.setEditable(false);
		}
		return landRightDifferenceField;
	}
	
	/**
	 * This method initializes otherAmountTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOtherAmountTotalField() {
		if (otherAmountTotalField == null) {
			otherAmountTotalField = new IFIntegerField();
			otherAmountTotalField.setColumns(15);
			// Shows DBS1_SonstigeBetragTotal on the subtotal row, read-only; unlike the total
			// field, no minimum is set here.
			otherAmountTotalField.setModelId("DBS1_SonstigeBetragTotal");
			otherAmountTotalField.setUpdateMode(3);
			otherAmountTotalField.setEditable(false);
		}
		return otherAmountTotalField;
	}
	
	/**
	 * This method initializes usufructSupplementField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getUsufructSupplementField() {
		if (usufructSupplementField == null) {
			usufructSupplementField = new IFIntegerField();
			usufructSupplementField.setColumns(15);
			usufructSupplementField.setUpdateMode(3);
			// Read-only correction value, also registered in onFormDataChanged.
			usufructSupplementField.setModelId("DBS1_EigenmietZuschlagWohnrecht");
			usufructSupplementField.setEditable(false);
		}
		return usufructSupplementField;
	}
	


	/**
	 * This method initializes interestDeductionField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInterestDeductionField() {
		if (interestDeductionField == null) {
			interestDeductionField = new IFIntegerField();
			interestDeductionField.setColumns(15);
			// Read-only correction value, also registered in onFormDataChanged.
			interestDeductionField.setModelId("DBS1_KorrekturSchuldenzinsenAbzug");
			interestDeductionField.setUpdateMode(3);
			interestDeductionField.setEditable(false);
		}
		return interestDeductionField;
	}

	/**
	 * This method initializes businessLossField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBusinessLossField() {
		if (businessLossField == null) {
			businessLossField = new IFIntegerField();
			businessLossField.setEditable(false);
			// Read-only correction value, also registered in onFormDataChanged.
			businessLossField.setModelId("DBS1_KorrekturGeschaeftsverluste");
			businessLossField.setUpdateMode(3);
			businessLossField.setColumns(15);
		}
		return businessLossField;
	}
	
	/**
	 * Meldet die Modell-IDs der berechneten Felder dieser Maske an
	 * @param model
	 */
	@Override
	public void onFormDataChanged(ExtendedFormData model) {
		// Handler for data-changed events from the summary this page registers with. It adds the
		// ids of the four correction fields on rows 3, 5, 6 and 7; the table, subtotal,
		// political-donation and total ids are not added.
		model.addModelId("DBS1_BaurechtDifferenz");
		model.addModelId("DBS1_EigenmietZuschlagWohnrecht");
		model.addModelId("DBS1_KorrekturSchuldenzinsenAbzug");
		model.addModelId("DBS1_KorrekturGeschaeftsverluste");
	}

	/**
	 * Field and table events only set the dirty flag; nothing is recomputed here.
	 */
	public void onInputValueChanged(InputValueEvent event) {
		setDirty(true);
		
	}

	/**
	 * Any change to the table, whether a whole-table change, an insert, an update or a delete,
	 * marks the page dirty in the same way.
	 */
	public void tableChanged(IFTableModelEvent event) {
		setDirty(true);
	}

	public void rowsInserted(IFTableModelEvent event) {
		setDirty(true);
	}

	public void rowsUpdated(IFTableModelEvent event) {
		setDirty(true);
	}

	public void rowsDeleted(IFTableModelEvent event) {
		setDirty(true);
	}

  
  private IFLine getSeparatorLine() {
    if (separatorLine == null) {
      // Placed in column 2 of row 8, where it draws a line between the value fields and the total
      // below.
      separatorLine = new IFLine();
    }
    return separatorLine;
  }

  
  
  /**
   * This method initializes politicalDonationsField	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getPoliticalDonationsField() {
    if (politicalDonationsField == null) {
      politicalDonationsField = new IFIntegerField();
      politicalDonationsField.setColumns(15);
      // Shows a value from the F81 model rather than a DBS1 id; the button beside it opens the
      // dialog where that deduction is entered.
      politicalDonationsField.setModelId("F81_TotalAbziehbarPolitischeZuwendungen");
      // The smallest-int minimum lets a negative value be displayed.
      politicalDonationsField.setMinValue(Integer.MIN_VALUE);
      politicalDonationsField.setUpdateMode(3);
      politicalDonationsField.setEditable(false);
    }
    return politicalDonationsField;
  }




  /**
   * This method initializes partyDonationsButton	
   * 	
   * @return com.calbetra.swing.IFDialogButton	
   */
  private IFDialogButton getPartyDonationsButton() {
    if (partyDonationsButton == null) {
      partyDonationsButton = new IFDialogButton();
      // The button has no text and no margin, so only its icon shows; it cannot become the default
      // button.
      partyDonationsButton.setMargin(new Insets(0, 0, 0, 0));
			partyDonationsButton.setText("");
			partyDonationsButton.setDefaultCapable(false);
			partyDonationsButton.setIconSize(0);
			partyDonationsButton.setActionCommand("ZOOMPARTEISPENDEN");
    }
    return partyDonationsButton;
  }

	private JLabel getPlaceholderLabel() {
		if (placeholderLabel == null) {
			placeholderLabel = new JLabel("-");
		}
		return placeholderLabel;
	}

	/**
	 * This method initializes cockpitButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getCockpitButton() {
		// Built like the party-donation button; afterModelSet later decides whether it is enabled.
		if (cockpitButton == null) {
			cockpitButton = new IFDialogButton();
			cockpitButton.setMargin(new Insets(0, 0, 0, 0));
			cockpitButton.setText("");
			cockpitButton.setDefaultCapable(false);
			cockpitButton.setIconSize(0);
			cockpitButton.setActionCommand("SECockpit");
		}
		return cockpitButton;
	}
}
