/*
 * Swing form dialog for entering business assets when there is no bookkeeping: securities,
 * receivables and work in progress, inventories and equipment, and their total. Each input is an
 * IFIntegerField bound to a model id, and each component is built lazily by its getter on first
 * call. The constructor calls initialize, which builds and lays out the whole content pane once.
 * setMode pushes one index into the dialog and both sub-listing actions. onInitialize reads the
 * subtitle from the model and registers a change listener, and hasDataChanged merges that
 * listener's flag with the flags of the two actions.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.AndereAufstellungenAction;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.NoDialogParamsAction;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class GeschaeftVermoegen extends FormDialog implements ObservedDataContainer {

    private static final long serialVersionUID = 8035092127052052258L;

    /**
     * Window title, applied in initialize; public so other code can show the same text.
     */
    public static final String TITLE = "Ermittlung Geschäftsvermögen (Aktiven) ohne Buchhaltung";

    private JPanel contentPane = null;

    private JLabel wertschriftenLabel = null;

    private JLabel guthabenLabel = null;

    private JLabel warenLabel = null;

    private JLabel totalLabel = null;

    private IFIntegerField guthaben02Field = null;

    private IFIntegerField totalAktivenField = null;

    private IFIntegerField warenField = null;

    private IFIntegerField wertschriftField = null;

    private SEHeader header = null;

    private IFDialogButton guthabenButton = null;

    /**
     * Action behind warenButton; built lazily so setMode, the button and hasDataChanged all share
     * one instance.
     */
    private NoDialogParamsAction noDialogParamsAction;

    private IFLine line = null;

    private IFDialogButton warenButton = null;

    /**
     * Action behind guthabenButton; shared by setMode and hasDataChanged through its lazy getter,
     * like noDialogParamsAction.
     */
    private AndereAufstellungenAction andereAufstellungenAction;

    private JLabel infoLabel = null;

    private IFIntegerField anteilWertschriftenField = null;

    private JLabel closeParenLabel = null;

    private IFInfoButton infoButton = null;

    /**
     * Set either in onInitialize or through addDataChangedListener; while it is null,
     * hasDataChanged falls back to the base class isChanged.
     */
    private SEDataChangedListener dataChangedListener;
    
    /**
     * This method initializes this dialog
     * 
     */
    public GeschaeftVermoegen() {
        super();
        // Must run after super() so the base dialog exists before the content pane, title and form
        // ids are applied to it.
        initialize();
    }

    /**
     * This method initializes guthaben02Field
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGuthaben02Field() {
        if (guthaben02Field == null) {
            guthaben02Field = new IFIntegerField();
            guthaben02Field.setName("Guthaben02");
            guthaben02Field.setColumns(8);
            // Binds the field to its model value; all five integer fields in this dialog use the
            // same update mode 3.
            guthaben02Field.setModelId("F104.._GUTHABEN02HauptD");
            guthaben02Field.setUpdateMode(3);
        }
        return guthaben02Field;
    }

    /**
     * This method initializes contentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPane() {
        if (contentPane == null) {
            // Places the info button in column 2, row 5, directly under the closing parenthesis of
            // the info row above.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 5;
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 2;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.insets = new Insets(0, 2, 2, 0);
            gridBagConstraints23.gridy = 4;
            // Created here rather than by a getter, so this label and infoLabel exist only after
            // getContentPane has run once.
            closeParenLabel = new JLabel();
            closeParenLabel.setText(")");
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.fill = GridBagConstraints.NONE;
            gridBagConstraints22.gridy = 4;
            // The extra horizontal space goes to column 1, but fill NONE keeps the share field at
            // its eight-column preferred width.
            gridBagConstraints22.weightx = 1.0;
            gridBagConstraints22.gridx = 1;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.insets = new Insets(0, 6, 2, 0);
            gridBagConstraints21.gridy = 4;
            infoLabel = new JLabel();
            infoLabel.setText("(Info: Geschäftswertschriften gemäss Wertschriftenverzeichnis (WV) CHF");
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 5;
            gridBagConstraints20.gridy = 6;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 4;
            gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints19.insets = new Insets(6, 4, 6, 0);
            gridBagConstraints19.gridy = 7;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 5;
            gridBagConstraints16.gridy = 5;
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 1;
            // The header spans all six columns, 0 to 5, across the top row; rows 0, 2, 8 and 9
            // hold no component and so take no height.
            gridBagConstraints5.gridwidth = 6;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 3;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 5;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 6;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 10;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            // All value fields sit in column 4, and the dialog buttons sit in column 5 beside the
            // rows they belong to.
            gridBagConstraints12.gridx = 4;
            gridBagConstraints12.gridy = 3;
            gridBagConstraints12.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 4;
            gridBagConstraints13.gridy = 5;
            gridBagConstraints13.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 4;
            gridBagConstraints14.gridy = 6;
            gridBagConstraints14.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 4;
            gridBagConstraints15.gridy = 10;
            gridBagConstraints15.insets = new Insets(0, 4, 2, 0);
            // Final grid: row 3 securities, row 4 the info line with the share field in
            // parentheses, row 5 receivables, row 6 inventories, row 7 the separator, row 10 the
            // total.
            contentPane.add(getWertschriftenLabel(), gridBagConstraints8);
            contentPane.add(getGuthabenLabel(), gridBagConstraints9);
            contentPane.add(getWarenLabel(), gridBagConstraints10);
            contentPane.add(getTotalLabel(), gridBagConstraints11);
            contentPane.add(getHeader(), gridBagConstraints5);
            contentPane.add(getWertschriftField(), gridBagConstraints12);
            contentPane.add(getGuthaben02Field(), gridBagConstraints13);
            contentPane.add(getWarenField(), gridBagConstraints14);
            contentPane.add(getTotalAktivenField(), gridBagConstraints15);
            contentPane.add(getGuthabenButton(), gridBagConstraints16);
            contentPane.add(getLine(), gridBagConstraints19);
            contentPane.add(getWarenButton(), gridBagConstraints20);
            contentPane.add(infoLabel, gridBagConstraints21);
            contentPane.add(getAnteilWertschriftenField(), gridBagConstraints22);
            contentPane.add(closeParenLabel, gridBagConstraints23);
            // Uses the unnamed gridBagConstraints from the top of this method, not one of the
            // numbered ones.
            contentPane.add(getInfoButton(), gridBagConstraints);
        }
        return contentPane;
    }

    /**
     * This method initializes wertschriftenLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getWertschriftenLabel() {
        if (wertschriftenLabel == null) {
            wertschriftenLabel = new JLabel();
            wertschriftenLabel.setName("JLabel2");
            wertschriftenLabel.setText("• Wertschriften des Geschäftsvermögens gemäss WV zuzüglich Kasse usw.");
        }
        return wertschriftenLabel;
    }

    /**
     * This method initializes guthabenLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getGuthabenLabel() {
        if (guthabenLabel == null) {
            guthabenLabel = new JLabel();
            guthabenLabel.setName("JLabel3");
            guthabenLabel.setText("• Guthaben und angefangene Arbeiten gemäss Aufstellung");
        }
        return guthabenLabel;
    }

    /**
     * This method initializes warenLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getWarenLabel() {
        if (warenLabel == null) {
            warenLabel = new JLabel();
            warenLabel.setName("JLabel4");
            warenLabel.setText("• Warenvorräte / Fahrzeuge / Einrichtungen / Maschinen / Tierbestände");
        }
        return warenLabel;
    }

    /**
     * This method initializes totalLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel8");
            totalLabel.setText("Total Geschäftsvermögen (Aktiven) ohne Geschäftsliegenschaften");
        }
        return totalLabel;
    }

    /**
     * This method initializes totalAktivenField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalAktivenField() {
        if (totalAktivenField == null) {
            totalAktivenField = new IFIntegerField();
            totalAktivenField.setName("TotalAktiven02");
            totalAktivenField.setColumns(8);
            totalAktivenField.setModelId("F104.._TOTALAKT02");
            totalAktivenField.setModelId("F104.._TotalGeschaeftsvermoegenOhneBuha");
            totalAktivenField.setUpdateMode(3);
        }
        return totalAktivenField;
    }

    /**
     * This method initializes warenField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWarenField() {
        if (warenField == null) {
            warenField = new IFIntegerField();
            warenField.setName("Waren02");
            warenField.setColumns(8);
            warenField.setModelId("F104.._Warenvorraete");
            warenField.setUpdateMode(3);
        }
        return warenField;
    }

    /**
     * This method initializes wertschriftField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWertschriftField() {
        if (wertschriftField == null) {
            wertschriftField = new IFIntegerField();
            wertschriftField.setName("Wertschrift02");
            wertschriftField.setColumns(8);
            wertschriftField.setModelId("F104.._WERTSCHRIFT02");
            wertschriftField.setUpdateMode(3);
        }
        return wertschriftField;
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {

    	// Help topic, form id and note settings are set on the base FormDialog, which is expected
    	// to use them for help and notes.
    	setHelpTopic("allgemeine_erlaeuterungen_vermoegen");
        this.setName("GeschaeftVermoegen");
        this.setResizable(false);
        this.setTitle(TITLE);
        // Building the content pane here, during construction, is what makes totalLabel non-null
        // before onInitialize runs.
        this.add(getContentPane(), "Center");
        // The "F101" prefix matches the model key read for the subtitle in onInitialize.
        this.setFormId("F101");
        this.setNoteId("NotizAktivenOhneBuchhaltung");
        this.setNoteGroup("Hauptnotizen");
    }

    /**
     * This method initializes header
     * 
     * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader
     */
    private SEHeader getHeader() {
        if (header == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            gridBagConstraints4.gridy = 1;
            header = new SEHeader();
            // Placeholder subtitle; onInitialize replaces it with the model value.
            header.setSubtitle("Geschäft");
            // HTML markup lets the label show a bold, larger heading followed by a plain-text
            // remark.
            header.setTitleText("<html><font size=4><b>AKTIVEN</b></font>&nbsp;&nbsp;(ohne Buchhaltung)</html>");
        }
        return header;
    }

    /**
     * This method initializes guthabenButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getGuthabenButton() {
        if (guthabenButton == null) {
            guthabenButton = new IFDialogButton();
            // Icon size 0 is used on all three buttons of this dialog.
            guthabenButton.setIconSize(0);
            // The button takes its label and behaviour from the shared action rather than its own
            // listener.
            guthabenButton.setAction(getAndereAufstellungenAction());
        }
        return guthabenButton;
    }

    private AndereAufstellungenAction getAndereAufstellungenAction() {
        if (andereAufstellungenAction == null) {
            // The action gets this dialog and the key "guthaben" as its parameters.
            andereAufstellungenAction = new AndereAufstellungenAction(this, "guthaben");
        }
        return andereAufstellungenAction;
    }

    /**
     * Gives the dialog and both actions the same mode value, used as the base class instance
     * index. The lazy getters create the actions if needed, so this can be called at any time
     * after construction.
     */
    public void setMode(int mode) {
        super.setInstanceIndex(mode);
        getAndereAufstellungenAction().setMode(mode);
        getNoDialogParamsAction().setMode(mode);
    }

    /**
     * This method initializes line
     * 
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getLine() {
        if (line == null) {
            line = new IFLine();
        }
        return line;
    }

    /**
     * This method initializes warenButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getWarenButton() {
        if (warenButton == null) {
            warenButton = new IFDialogButton();
            warenButton.setIconSize(0);
            // The button gets its behaviour from the same shared action that setMode and
            // hasDataChanged use.
            warenButton.setAction(getNoDialogParamsAction());
        }
        return warenButton;
    }

    private NoDialogParamsAction getNoDialogParamsAction() {
        if (noDialogParamsAction == null) {
            // The second argument is the display text passed to the action; it is written
            // separately from the warenLabel text.
            noDialogParamsAction = new NoDialogParamsAction(this, "Warenvorräte / Fahrzeuge / Einrichtungen / Tierbestände");
        }
        return noDialogParamsAction;
    }

    /**
     * This method initializes anteilWertschriftenField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAnteilWertschriftenField() {
        if (anteilWertschriftenField == null) {
            anteilWertschriftenField = new IFIntegerField();
            anteilWertschriftenField.setColumns(8);
            // Its model id has a different prefix from the F104 fields; it is shown inside the
            // parenthesised info line rather than as a row of the asset list.
            anteilWertschriftenField.setModelId("W22_AnteilGeschaeftWertschriftenSteuerwertTotal");
            anteilWertschriftenField.setUpdateMode(3);
        }
        return anteilWertschriftenField;
    }

    /**
     * This method initializes infoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setIconName("help2");
            infoButton.setIconSize(0);
            // The embedded newline characters split the info text into three lines.
            infoButton
                    .setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\nersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\nAndernfalls sind die Details via Lupe zu erfassen.");
        }
        return infoButton;
    }

    protected void onInitialize() {
        // Safe to dereference because the constructor already built the content pane, which
        // created totalLabel.
        totalLabel.setFont(AppFonts.caseFont());

        // set subtitle
        String bezeichnung = (String) getModel().getValue("F101.._Bezeichnung");
        getHeader().setSubtitle(bezeichnung);
        
        // The guard makes repeated onInitialize calls register only one listener, unless one was
        // already supplied through addDataChangedListener.
        if (dataChangedListener == null) {
        	dataChangedListener = new SEDataChangedListener();
        	addDataChangedListener(dataChangedListener);
        }
    }

    public void addDataChangedListener(DataChangedListener l) {
		// Registration happens before the cast below, so a listener that is not an
		// SEDataChangedListener is attached but then fails with ClassCastException.
		SEDataChangedListener.addListeners(this, l);
		dataChangedListener = (SEDataChangedListener) l;
    }

    public boolean hasDataChanged() {
    	// Null means neither onInitialize nor addDataChangedListener has supplied a listener yet.
    	if (dataChangedListener != null) {
	    	boolean changed = dataChangedListener.isChanged();
	    	// The check short-circuits: if the listener already reports true, neither action is
	    	// asked. If it reports false and the first action reports true, the second action is
	    	// never asked.
	    	changed = changed || getAndereAufstellungenAction().hasDataChanged() || getNoDialogParamsAction().hasDataChanged();
	    	// Stores the combined result in the listener, so later reads of its flag also reflect
	    	// changes made in the sub-listing actions.
	    	dataChangedListener.setChanged(changed);
	    	return dataChangedListener.isChanged();
    	} else {
    		// Without a listener, only the base class change flag is consulted, and the actions
    		// are not asked.
    		return super.isChanged();
    	}
    }
}
