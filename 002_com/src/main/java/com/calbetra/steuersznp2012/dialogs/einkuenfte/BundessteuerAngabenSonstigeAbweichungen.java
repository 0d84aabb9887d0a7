/*
 * A Swing form dialog for the other federal-tax deviations ("Sonstige Abweichungen Bundessteuer").
 * Its only editable part is a two-column table of descriptions and amounts. Read-only integer
 * fields below the table show totals and corrections, each bound to a model id, and two buttons
 * open the AbzugParteispenden dialog and the Zusammenfassung dialog. The constructor only lays out
 * the components; afterModelSet later binds them, adds the table columns and enables the cockpit
 * button. handleCommand routes button commands, and the SECockpit path closes this dialog and any
 * open panels, shows Zusammenfassung on the root model, and then reopens a panel or continues a
 * wizard.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.util.ErrorLog;
import com.calbetra.util.Fonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.forms.model.FormModel;
import com.calbetra.forms.swing.IFWizardRestartHint;
import com.calbetra.forms.swing.FormPanel;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.ModelContext;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2011.dialogs.abzuege.AbzugParteispenden;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.Zusammenfassung;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.OpenPanel;
import com.calbetra.steuersznp2012.utils.ParamsHelper;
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
import com.calbetra.steuersznp2011.dialogs.einkuenfte.InfoUebrigeEinkZoom;

/**
 * Also a DataChangedListener, so the Zusammenfassung dialog opened from handleCommand can report
 * its data changes back to this instance.
 */
public class BundessteuerAngabenSonstigeAbweichungen extends FormDialog implements DataChangedListener {


	private static final long serialVersionUID = 1464981637732215559L;
	
	/**
	 * Each component field is created on first use by its getter, so buildLayout and later callers
	 * share one instance; the labels built in buildLayout are assigned directly instead.
	 */
	private JLabel totalLabel = null;
	private ColumnTable abweichungenTable = null;
	private IFIntegerField totalField = null;
	private JLabel baurechtLabel = null;
	private IFIntegerField baurechtDifferenzField = null;
	private IFIntegerField sonstigeTotalField = null;
	private IFIntegerField eigenmietWohnrechtField = null;
	private JLabel zwischentotalLabel = null;
	private JLabel eigenmietwertLabel = null;
	private JLabel schuldzinsenLabel = null;
	private IFIntegerField schuldzinsenField = null;
	private JLabel geschaeftsverlusteLabel = null;
	private IFIntegerField geschaeftsverlusteField = null;
	private IFLine separatorLine = null;
	private JLabel politischeLabel = null;
	private IFIntegerField politischeZuwendungenField = null;
	private IFDialogButton parteispendenButton = null;
	private JLabel dashLabel;
  private IFDialogButton cockpitButton = null;

	/**
	 * Builds the layout at once; the components get no model data until afterModelSet runs.
	 */
	public BundessteuerAngabenSonstigeAbweichungen() {
		super();
		buildLayout();		
	}

	
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total der sonstigen Abweichungen");
		}
		return totalLabel;
	}

	
	/**
	 * The model id binds the table to its data, but it has no columns until afterModelSet adds
	 * them.
	 */
	private ColumnTable getAbweichungenTable() {
		if (abweichungenTable == null) {
			abweichungenTable = new ColumnTable();
			abweichungenTable.setName("SonstigeAbweichungenTable");
			abweichungenTable.setModelId("DBS1_SonstigeAbweichungenTable");
			abweichungenTable.setUpdateMode(3);
		}
		return abweichungenTable;
	}
	

	/**
	 * Lays the components out on a GridBagLayout whose rows run top to bottom. Row 1 holds the
	 * table, and rows 2 to 7 hold a label in column 0 with a field in column 2. Column 1 holds
	 * only the dash at row 4, and column 3 holds the two buttons at rows 4 and 7. Row 8 holds the
	 * separator line and row 9 the total.
	 */
	private void buildLayout() {
	  GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
	  gridBagConstraints14.gridx = 3;
	  gridBagConstraints14.gridy = 7;
	  GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
	  gridBagConstraints13.gridx = 3;
	  gridBagConstraints13.insets = new Insets(0, 0, 5, 0);
	  gridBagConstraints13.gridy = 4;
	  GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
	  gridBagConstraints12.gridy = 4;
	  gridBagConstraints12.insets = new Insets(0, 0, 5, 8);
	  gridBagConstraints12.anchor = GridBagConstraints.EAST;
	  gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
	  gridBagConstraints12.gridx = 2;
	  GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
	  gridBagConstraints11.gridx = 0;
	  gridBagConstraints11.insets = new Insets(0, 0, 5, 8);
	  gridBagConstraints11.anchor = GridBagConstraints.WEST;
	  gridBagConstraints11.gridy = 4;
	  politischeLabel = new JLabel();
	  politischeLabel.setName("JLabel1");
	  politischeLabel.setText("Politische Zuwendungen");
	  GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
	  gridBagConstraints10.gridx = 2;
	  gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
	  gridBagConstraints10.insets = new Insets(0, 0, 5, 8);
	  gridBagConstraints10.gridy = 8;
	  GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
	  gridBagConstraints7.gridy = 7;
	  gridBagConstraints7.insets = new Insets(0, 0, 5, 8);
	  gridBagConstraints7.anchor = GridBagConstraints.EAST;
	  gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
	  gridBagConstraints7.gridx = 2;
	  GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	  gridBagConstraints6.gridx = 0;
	  gridBagConstraints6.anchor = GridBagConstraints.WEST;
	  gridBagConstraints6.insets = new Insets(0, 0, 5, 8);
	  gridBagConstraints6.gridy = 7;
	  geschaeftsverlusteLabel = new JLabel();
	  geschaeftsverlusteLabel.setText("Korrektur verrechenbare Geschäftsverluste");
	  GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	  gridBagConstraints5.gridy = 6;
	  gridBagConstraints5.insets = new Insets(0, 0, 5, 8);
	  gridBagConstraints5.anchor = GridBagConstraints.EAST;
	  gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
	  gridBagConstraints5.gridx = 2;
	  GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
	  gridBagConstraints4.gridx = 0;
	  gridBagConstraints4.insets = new Insets(0, 0, 5, 8);
	  gridBagConstraints4.anchor = GridBagConstraints.WEST;
	  gridBagConstraints4.gridy = 6;
	  schuldzinsenLabel = new JLabel();
	  schuldzinsenLabel.setText("Korrektur Begrenzung Schuldzinsenabzug");
	  GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	  gridBagConstraints3.gridx = 0;
	  gridBagConstraints3.anchor = GridBagConstraints.WEST;
	  gridBagConstraints3.insets = new Insets(0, 0, 5, 8);
	  gridBagConstraints3.gridy = 5;
	  eigenmietwertLabel = new JLabel();
	  eigenmietwertLabel.setText("Korrektur Eigenmietwertzuschlag vom gewährten Wohnrecht");
	  GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
	  gridBagConstraints33.gridx = 0;
	  gridBagConstraints33.anchor = GridBagConstraints.WEST;
	  gridBagConstraints33.insets = new Insets(0, 0, 5, 8);
	  gridBagConstraints33.gridy = 2;
	  zwischentotalLabel = new JLabel();
	  zwischentotalLabel.setText("Zwischentotal");
	  GridBagConstraints g = new GridBagConstraints();
	  g.gridy = 5;
	  g.insets = new Insets(0, 0, 5, 8);
	  g.anchor = GridBagConstraints.EAST;
	  g.fill = GridBagConstraints.HORIZONTAL;
	  g.gridx = 2;
	  GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	  gridBagConstraints2.gridy = 2;
	  gridBagConstraints2.insets = new Insets(0, 0, 5, 8);
	  gridBagConstraints2.anchor = GridBagConstraints.EAST;
	  gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
	  gridBagConstraints2.gridx = 2;
	  GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
	  gridBagConstraints9.gridy = 3;
	  gridBagConstraints9.insets = new Insets(0, 0, 5, 8);
	  gridBagConstraints9.anchor = GridBagConstraints.EAST;
	  gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
	  gridBagConstraints9.gridx = 2;
	  GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	  gridBagConstraints1.gridx = 0;
	  gridBagConstraints1.anchor = GridBagConstraints.WEST;
	  gridBagConstraints1.insets = new Insets(0, 0, 5, 8);
	  gridBagConstraints1.gridy = 3;
	  baurechtLabel = new JLabel();
	  baurechtLabel.setName("JLabel1");
	  baurechtLabel.setText("Zusätzliche Baurechtszinsen infolge Eigenmietwertzuschlag Bund");
		GridBagConstraints g1 = new GridBagConstraints();
		g1.anchor = GridBagConstraints.WEST;
		g1.gridx = 0;
		g1.gridy = 9;
		// weightx 1.0 on the total label makes column 0 take the spare width in that row.
		g1.weightx = 1.0D;
		g1.insets = new Insets(0, 0, 0, 8);
		GridBagConstraints g3 = new GridBagConstraints();
		// The table spans all four columns and is the only component with weighty, so it takes all
		// spare height when the dialog is resized.
		g3.fill = GridBagConstraints.BOTH;
		g3.gridwidth = 4;
		g3.gridx = 0;
		g3.gridy = 1;
		g3.weightx = 1.0D;
		g3.weighty = 1.0D;
		g3.insets = new Insets(8, 0, 5, 10);
		GridBagConstraints g4 = new GridBagConstraints();
		g4.gridy = 9;
		g4.anchor = GridBagConstraints.EAST;
		g4.insets = new Insets(0, 0, 0, 8);
		g4.fill = GridBagConstraints.HORIZONTAL;
		g4.gridx = 2;
		// Layout, name, size and title are set before any component is added.
		setLayout(new GridBagLayout());
		setName("UebrigeEinkuenfteZoom");
		setSize(521, 300);
		setDialogTitle("Sonstige Abweichungen Bundessteuer");
		add(getAbweichungenTable(), g3);
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints8.anchor = GridBagConstraints.EAST;
		gridBagConstraints8.gridx = 1;
		gridBagConstraints8.gridy = 4;
		add(getDashLabel(), gridBagConstraints8);
		add(getTotalLabel(), g1);
		add(getTotalField(), g4);
		add(baurechtLabel, gridBagConstraints1);
		add(getBaurechtDifferenzField(), gridBagConstraints9);
		add(getSonstigeTotalField(), gridBagConstraints2);
		add(getEigenmietWohnrechtField(), g);
		add(zwischentotalLabel, gridBagConstraints33);
		add(eigenmietwertLabel, gridBagConstraints3);
		add(schuldzinsenLabel, gridBagConstraints4);
		add(getSchuldzinsenField(), gridBagConstraints5);
		add(geschaeftsverlusteLabel, gridBagConstraints6);
		add(getGeschaeftsverlusteField(), gridBagConstraints7);
		add(getSeparatorLine(), gridBagConstraints10);
		add(politischeLabel, gridBagConstraints11);
		add(getPolitischeZuwendungenField(), gridBagConstraints12);
		add(getParteispendenButton(), gridBagConstraints13);
	  add(getCockpitButton(), gridBagConstraints14);
	  
	  // Both buttons report to this dialog, and the action commands set in their getters are the
	  // strings handleCommand branches on.
	  getParteispendenButton().addActionListener(this);
	  getCockpitButton().addActionListener(this);
	}


	@Override
	public void applyDefaultTexts() {
		super.applyDefaultTexts();
		getTotalLabel().setFont(Fonts.getDefaultFont());
		getTotalField().setFont(Fonts.getDefaultFont());
	}


	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		DialogUtilities.loadSpouseData(getMainModel());
		NumberColumn amountCol = new NumberColumn("Betrag", "DBS1_SonstigeBetrag", 15);
		// The lower bound equals the int minimum, -2147483648, so negative amounts are accepted in
		// the Betrag column.
		amountCol.setMinValue(-2.147483648E09);
		// Columns are added in display order: text first (width 50), then amount (width 15).
		getAbweichungenTable().addColumn(new TextColumn("Bezeichnung", "DBS1_SonstigeBezeichnung", 50));
		getAbweichungenTable().addColumn(amountCol);
		// Lets table rows be filled from a spreadsheet import through the shared ExcelImporter
		// instance.
		getAbweichungenTable().setImporter(ExcelImporter.getInstance());

		// Cockpit-Button nur aktiv, wenn F101-Instanzen vorhanden sind
	  // the businesses are counted in the return, not in the dialogs' copies of its values
	  ModelContext data = getDataModel();
	  // Follows getSource through nested ExtendedFormData wrappers until it reaches a model that
	  // is not one, so the F101 count comes from the underlying data.
	  while (data instanceof ExtendedFormData)
	    data = ((ExtendedFormData) data).getSource();
	  // The cockpit button is enabled only when the F101 element has at least one instance; with
	  // zero instances it stays disabled.
	  getCockpitButton().setEnabled(((FormModel) data.findElement("F101")).getInstanceCount() > 0);
	}


	@Override
	public void handleCommand(Component source, String command, Object param) {
		if (command.equals("INFO")) {
			// Opens the info dialog owned by this dialog's frame.
			InfoUebrigeEinkZoom dialog = new InfoUebrigeEinkZoom(getOwnerFrame());
			dialog.setVisible(true);
		} else if (command.equals("SECockpit")) {
		  // The Zusammenfassung panel and its dialog are built before this dialog is closed, while
		  // the owner frame and the root model can still be read from it.
		  Zusammenfassung dialog = new Zusammenfassung();
			Frame frame = getOwnerFrame();
			// the return itself: this dialog's copy of its values is closed below
			ModelContext model = getRootModel();
			// The dialog is only created here; it gets its model and is shown after this dialog
			// and the open panels have been closed.
			IFDialog dig = DialogFactory.createDialog(dialog, frame);
			
			// es muss versucht werden den Wizard aus den Parametern zu lesen
			Wizard wizard = null;
			// A WIZARD entry of the wrong type is logged and wizard stays null, so the rest runs
			// as if no wizard were present.
			try {
        wizard = (dipData != null && dipData.containsKey("WIZARD") ? (Wizard)dipData.get("WIZARD") : null);
      } catch (ClassCastException e) {
        ErrorLog.logError(getClass().getName() + ".processCommand: param " + "WIZARD" + " must be an " + Wizard.class.getName());
      }
			
			IFPreferencesModel preferences = DocumentApplication.getInstance().getPreferences();
			// The restart hint setting defaults to true when nothing is stored.
			boolean bHintShow = preferences.getBoolean("hintwizardrestart", true);
			// While the Zusammenfassung dialog is open, the setting is stored as false and the
			// wizard gets no hint class. The setting is written back further down once the dialog
			// is closed.
			if (wizard != null && bHintShow) {
				// Only a wizard with the hint on is changed here, and both branches below set the
				// hint class and the stored true value back in that same case.
				preferences.setBoolean("hintwizardrestart", false);
        wizard.setDialogClass((Class)null);
			}
			
			// fertig, nun noch diesen Dialog auf die uebliche Weise schliessen
			handleCommand(this, "OK", null);
			// alle weiteren offenen Panels ebenfalls in der ueblichen form schliessen
      Collection openPanels = ParamsHelper.getOpenPanels(dipData);
			// After the loop this holds the last panel the iteration returned, and only that one
			// is reopened later; with no open panels it stays null.
			OpenPanel panelToOpenAgain = null;
      if (openPanels != null) {
        // alle panels der reihe nach schliessen
        for (Iterator iter = openPanels.iterator(); iter.hasNext();) {
          OpenPanel openPanel = (OpenPanel)iter.next();
          // Each panel is closed with the same OK command used for this dialog, so it takes its
          // usual close path.
          openPanel.getPanel().executeCommand(this, "OK", null);
          panelToOpenAgain = openPanel;
        }
      }
			// The summary works on the root model read above, not on this dialog's own model.
			dig.setDataModel(model);
			// The Zusammenfassung dialog reports its data changes to this instance (a
			// DataChangedListener).
			dialog.addDataChangedListener(this);
			// Everything below depends on panelToOpenAgain and wizard, which were fixed before the
			// summary was shown.
			dig.setVisible(true);
			
			// erst nun, nach dem schliessen, neue dialoge bzw. panels anzeigen
			IFMainPanel panelToOpen = null;
      // Both stay null in the wizard branch, so the generic reopen block at the end does nothing
      // there.
      String commandNameToInvoke = null;
      // Three cases follow: a panel with a wizard continues the wizard, a panel without one is
      // reopened as a dialog, and no panel reopens this dialog.
      if (panelToOpenAgain != null) {
        if (wizard != null) {
          // den restart-hint entsprechend anzeigen (falls erlaubt)
          if (bHintShow) {
            // zeige dialog
            wizard.setDialogClass(IFWizardRestartHint.class);
            // merken
            preferences.setBoolean("hintwizardrestart", bHintShow);
          }
          // den WIZARD_CONTINUE-Command senden
          handleCommand(this, "WIZARD_CONTINUE", null);
          // den command restarten...
          try {
            // The panel's name is the command sent to the wizard's current page; a panel without a
            // name gets no command.
            if (panelToOpenAgain.getName() != null) {
              // das aktuelle Wizard-Panel finden
              DescendantComponentsEnumeration descEnum = new DescendantComponentsEnumeration(wizardDialogOf(wizard).getContentPane(),false); 
              // Walks the descendants of the content pane of the wizard's open dialog looking for
              // a FormPanel.
              while (descEnum.hasMoreElements()) {
                Object o = descEnum.nextElement();
                // The command is queued through invokePanelCommand, so it runs on the event thread
                // after WIZARD_CONTINUE has been handled.
                if (o instanceof FormPanel) {
                  // Only the first FormPanel found among the host window's descendants gets the
                  // command.
                  invokePanelCommand((IFPanel)o, panelToOpenAgain.getName(), null);
                  break;
                }
              }
            }
          } catch (Exception e) {
          	// Any exception from finding or commanding the wizard page is logged, and the method
          	// goes on with panelToOpen still null.
          	ErrorLog.logException(getClass().getName() + ".processCommand", e);
          }
        } else {
          // usual way
          panelToOpen = (IFMainPanel) panelToOpenAgain.getPanel();
          // als temporaren command abspeichern
          commandNameToInvoke = panelToOpenAgain.getName();
        }
      } else {
        // statt dem Cockpit: Rueckkehr in den letzten Dialog
        if (wizard != null && bHintShow) {
          // Same hint restoration as in the wizard branch above, because this path returns to the
          // last dialog instead.
          wizard.setDialogClass(IFWizardRestartHint.class);
          preferences.setBoolean("hintwizardrestart", bHintShow);
        }
        // Opens a fresh instance of this dialog with commandNameToInvoke left null, so
        // invokePanelCommand sends it no command.
        panelToOpen = new BundessteuerAngabenSonstigeAbweichungen();
      }
      
      // Only set when no wizard handled the reopening.
      if (panelToOpen != null) {
      	// The new dialog gets the same root model as the summary.
      	IFDialog dlg = DialogFactory.createDialog(panelToOpen, frame);
      	dlg.setDataModel(model);
      	// erst nun kann dem Panel der Command gesandt werden, da der Dialog an dieser Stelle mit dem Model verbunden ist
        invokePanelCommand(panelToOpen, commandNameToInvoke, null);
      	// The command was only queued by invokePanelCommand, so it does not run before this call.
      	dlg.setVisible(true);
      }
		} else if (command.equals("ZOOMPARTEISPENDEN")) {
			// Parteispenden details open in their own dialog owned by this dialog's frame.
			IFDialog dlg = DialogFactory.createDialog(new AbzugParteispenden(), getOwnerFrame());
			// Unlike the cockpit path, this hands over this dialog's own model (getModel) rather
			// than the root model.
			dlg.setModel2(getModel());
			dlg.setVisible(true);
		} else {
			super.handleCommand(source, command, param);
		}
	}


  /**
   * The open wizard dialog that shows the wizard's pages; null when there is none.
   */
  private static IFWizardDialog wizardDialogOf(Wizard wizard) {
    // Checks every window the application has created and matches by identity with the given
    // wizard; the first match wins.
    for (Window window : Window.getWindows())
      if (window instanceof IFWizardDialog && ((IFWizardDialog) window).getWizard() == wizard)
        return (IFWizardDialog) window;
    return null;
  }


  /**
   * Sendet dem Panel den Command spaeter im Event-Dispatch-Thread,
   * sofern Panel und Command nicht <code>null</code> sind.
   * 
   * @param panel panel
   * @param command
   * @param param
   */
  protected void invokePanelCommand(final IFPanel panel, final String command, final Object param) {
    // With a null panel or null command nothing is queued, which lets callers pass a null command
    // when a panel needs none.
    if (panel != null && command != null) {
      // Runs later on the event dispatch thread, after the caller's current work on that thread
      // has finished.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
         public void run() {
          // Brings the panel's window to the front before the command runs; a panel not yet inside
          // a window skips this step.
          Window window = SwingUtilities.getWindowAncestor(panel);
          if (window != null)
            window.toFront();
          // The panel is passed as both target and source of its own command.
          panel.executeCommand(panel, command, param);
        }
      });
    }
  }


	/**
	 * Read-only total bound to DBS1_BetragSonstigeAbweichungen, with a width of 11 columns where
	 * the other fields use 15.
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(11);
			totalField.setName("TotalSonstigeAbweichungen");
      totalField.setModelId("DBS1_BetragSonstigeAbweichungen");
			totalField.setUpdateMode(3);
			// Accepts negative values down to the int minimum, -2147483648, like the table's
			// amount column.
			totalField.setMinValue(-2.147483648E09);
			totalField.setEditable(false);
		}
		return totalField;
	}

	
	/**
	 * Read-only field for the additional building-right interest, with the same negative lower
	 * bound as the total.
	 */
	private IFIntegerField getBaurechtDifferenzField() {
		if (baurechtDifferenzField == null) {
			baurechtDifferenzField = new IFIntegerField();
			baurechtDifferenzField.setName("TotalSonstigeAbweichungen");
			baurechtDifferenzField.setColumns(15);
			baurechtDifferenzField.setModelId("DBS1_BaurechtDifferenz");
      baurechtDifferenzField.setMinValue(-2.147483648E09);
			baurechtDifferenzField.setUpdateMode(3);
			baurechtDifferenzField.setEditable(false);
		}
		return baurechtDifferenzField;
	}

	
	/**
	 * Read-only subtotal beside the Zwischentotal label, bound to DBS1_SonstigeBetragTotal.
	 */
	private IFIntegerField getSonstigeTotalField() {
		if (sonstigeTotalField == null) {
			sonstigeTotalField = new IFIntegerField();
			sonstigeTotalField.setColumns(15);
      sonstigeTotalField.setModelId("DBS1_SonstigeBetragTotal");
      sonstigeTotalField.setUpdateMode(3);
			sonstigeTotalField.setEditable(false);
		}
		return sonstigeTotalField;
	}
	
	
	/**
	 * Read-only field for the Eigenmietwert correction from the granted Wohnrecht.
	 */
	private IFIntegerField getEigenmietWohnrechtField() {
		if (eigenmietWohnrechtField == null) {
			eigenmietWohnrechtField = new IFIntegerField();
			eigenmietWohnrechtField.setColumns(15);
			eigenmietWohnrechtField.setUpdateMode(3);
			eigenmietWohnrechtField.setModelId("DBS1_EigenmietZuschlagWohnrecht");
			eigenmietWohnrechtField.setEditable(false);
		}
		return eigenmietWohnrechtField;
	}
	
	
	/**
	 * Read-only field for the Schuldzinsenabzug correction.
	 */
	private IFIntegerField getSchuldzinsenField() {
		if (schuldzinsenField == null) {
			schuldzinsenField = new IFIntegerField();
			schuldzinsenField.setColumns(15);
			schuldzinsenField.setModelId("DBS1_KorrekturSchuldenzinsenAbzug");
			schuldzinsenField.setUpdateMode(3);
			schuldzinsenField.setEditable(false);
		}
		return schuldzinsenField;
	}
	
	
	/**
	 * Read-only field for the Geschäftsverluste correction.
	 */
	private IFIntegerField getGeschaeftsverlusteField() {
		if (geschaeftsverlusteField == null) {
			geschaeftsverlusteField = new IFIntegerField();
			geschaeftsverlusteField.setEditable(false);
			geschaeftsverlusteField.setModelId("DBS1_KorrekturGeschaeftsverluste");
			geschaeftsverlusteField.setUpdateMode(3);
			geschaeftsverlusteField.setColumns(15);
		}
		return geschaeftsverlusteField;
	}
	
	
	@Override
	public void onFormDataChanged(ExtendedFormData source) {
		// Passes the model ids of the four correction fields to the form data that changed; the
		// table, the totals and the political contributions are not passed.
		source.addModelId("DBS1_BaurechtDifferenz");
		source.addModelId("DBS1_EigenmietZuschlagWohnrecht");
		source.addModelId("DBS1_KorrekturSchuldenzinsenAbzug");
		source.addModelId("DBS1_KorrekturGeschaeftsverluste");
	}
	
	
	public void inputValueChanged(InputValueEvent event) {
		// Any input edit marks the dialog as modified, and so does each table event in the four
		// methods below.
		setModified(true);
	}
	
	
	public void rowsInserted(IFTableModelEvent event) {
		setModified(true);
	}
	

	public void rowsUpdated(IFTableModelEvent event) {
		setModified(true);
	}
	

	public void tableChanged(IFTableModelEvent event) {
		setModified(true);
	}
	

	public void rowsDeleted(IFTableModelEvent event) {
		setModified(true);
	}


	/**
	 * This method initializes separatorLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorLine() {
		// Separator drawn in column 2 of row 8, above the total row.
		if (separatorLine == null) {
			separatorLine = new IFLine();
		}
		return separatorLine;
	}


	/**
	 * This method initializes politischeZuwendungenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPolitischeZuwendungenField() {
		// Read-only field showing a value of form F81 rather than a DBS1 value, with the same
		// negative lower bound as the total.
		if (politischeZuwendungenField == null) {
			politischeZuwendungenField = new IFIntegerField();
			politischeZuwendungenField.setColumns(15);
			politischeZuwendungenField.setModelId("F81_TotalAbziehbarPolitischeZuwendungen");
			politischeZuwendungenField.setMinValue(-2.147483648E09);
			politischeZuwendungenField.setUpdateMode(3);
			politischeZuwendungenField.setEditable(false);
		}
		return politischeZuwendungenField;
	}


	/**
	 * This method initializes parteispendenButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getParteispendenButton() {
		// A zero-margin button with empty text that is not default-capable, so pressing Enter in
		// the dialog does not trigger it.
		if (parteispendenButton == null) {
			parteispendenButton = new IFDialogButton();
			parteispendenButton.setMargin(new Insets(0, 0, 0, 0));
			parteispendenButton.setText("");
			parteispendenButton.setDefaultCapable(false);
			parteispendenButton.setButtonStyle(0);
			// This action command is handled by the ZOOMPARTEISPENDEN branch of handleCommand.
			parteispendenButton.setActionCommand("ZOOMPARTEISPENDEN");
		}
		return parteispendenButton;
	}


	/**
	 * This method initializes dashLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDashLabel() {
		// The minus sign placed in column 1 of row 4, between the political contributions label
		// and its field.
		if (dashLabel == null) {
			dashLabel = new JLabel("-");
		}
		return dashLabel;
	}


  /**
   * This method initializes cockpitButton
   * 
   * @return com.calbetra.swing.IFDialogButton
   */
  private IFDialogButton getCockpitButton() {
    // Built the same way as the Parteispenden button; afterModelSet may disable it.
    if (cockpitButton == null) {
      cockpitButton = new IFDialogButton();
      cockpitButton.setMargin(new Insets(0, 0, 0, 0));
      cockpitButton.setText("");
      cockpitButton.setDefaultCapable(false);
      cockpitButton.setButtonStyle(0);
      // This action command is handled by the SECockpit branch of handleCommand.
      cockpitButton.setActionCommand("SECockpit");
    }
    return cockpitButton;
  }
  
 }
