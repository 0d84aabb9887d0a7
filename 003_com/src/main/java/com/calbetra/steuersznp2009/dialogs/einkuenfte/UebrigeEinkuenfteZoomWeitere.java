/*
 * Shows an editable list of further income items, each with a description and an amount for the
 * husband and the wife, along with the subtotals, transfer, corporation-benefit, family-allowance
 * and grand-total values around it. The constructor lays out every widget, but the table has no
 * columns until populateTable runs. onModelChanged calls populateTable after each model change,
 * and a flag keeps the columns and the info-button listener from being added twice. Every field is
 * tied to a form-model value through its model id. The info button's "INFO" command comes back
 * through executeCommand and opens InfoUebrigeEinkZoom.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class UebrigeEinkuenfteZoomWeitere extends FormMainPanel
{
    /**
     * Labels built in buildLayout are assigned there directly, while the widgets reached through
     * getters are created lazily on their first get call and reused afterwards.
     */
    private JLabel totalLabel = null;
    private IFIntegerField totalField = null;
    private TableEditorPanel weitereTable = null;
    private IFInfoButton infoButton = null;
    private JLabel familienZulagenLabel = null;
    private IFIntegerField gebFamKindZulagenField = null;
    private JLabel korporationLabel = null;
    private IFIntegerField korporationField = null;
    private JLabel erwerbenderLabel = null;
    /**
     * Read-only subtotal in grid column 2, next to the husband's subtotal in column 1; both sit in
     * the Zwischentotal row.
     */
    private IFIntegerField zwischentotalEfField = null;
    private IFIntegerField zwischentotalEmField = null;
    private JLabel zwischentotalLabel = null;
    private IFIntegerField uebertragEhefrauField = null;
    private JLabel uebertragEhefrauLabel = null;
    private ImageIcon arrowIcon = null;
    private JLabel arrowLabel = null;
    /**
     * Set on the first populateTable call and never cleared, so the columns and the info listener
     * are added to this panel exactly once.
     */
    private boolean tablePopulated = false;

    public UebrigeEinkuenfteZoomWeitere()
    {
        super();
        // Only the widgets are built here; the table stays without columns until populateTable
        // runs, because its headers need the spouse names from an attached form model.
        buildLayout();
    }

    private IFInfoButton getInfoButton()
    {
        if (infoButton == null)
        {
            infoButton = new IFInfoButton();
            infoButton.setName("InfoButton");
            // executeCommand matches this exact string to open the info dialog.
            infoButton.setActionCommand("INFO");
        }
        return infoButton;
    }

    private JLabel getTotalLabel()
    {
        if (totalLabel == null)
        {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total der weiteren Einkünfte und Gewinne");
        }
        return totalLabel;
    }

    private IFIntegerField getTotalField()
    {
        if (totalField == null)
        {
            totalField = new IFIntegerField();
            totalField.setName("Total02");
            // Read-only because the value comes from the model's total, not from user input.
            totalField.setEditable(false);
            totalField.setColumns(15);
            totalField.setModelId("K2_WeitereEinkuenftePlusKindFamGebZulagen");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    private TableEditorPanel getWeitereTable()
    {
        if (weitereTable == null)
        {
            weitereTable = new TableEditorPanel();
            weitereTable.setName("WeitereTable");
            // Binds the table to the model list; the columns that edit each row's values are added
            // later in populateTable.
            weitereTable.setModelId2("K2_AufstellungWeitere");
            weitereTable.setUpdateMode2(3);
        }
        return weitereTable;
    }

    private void buildLayout()
    {
    	// Grid rows: 0 info button; 1 table across three columns; 2 Zwischentotal with husband
    	// (column 1) and wife (column 2); 3 Übertrag Ehefrau with its arrow; 4 corporation
    	// benefit; 5 and 6 the two-line family-allowance caption and field; 7 grand total.
    	GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    	gridBagConstraints6.gridx = 2;
    	gridBagConstraints6.fill = GridBagConstraints.NONE;
    	gridBagConstraints6.insets = new Insets(0, 2, 0, 25);
    	gridBagConstraints6.anchor = GridBagConstraints.EAST;
    	gridBagConstraints6.gridy = 3;
    	arrowLabel = new JLabel();
    	arrowLabel.setText("");
    	arrowLabel.setIcon(getArrowIcon());
    	GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    	gridBagConstraints5.gridx = 0;
    	gridBagConstraints5.anchor = GridBagConstraints.WEST;
    	gridBagConstraints5.insets = new Insets(0, 8, 8, 4);
    	gridBagConstraints5.gridy = 3;
    	uebertragEhefrauLabel = new JLabel();
    	uebertragEhefrauLabel.setText("Übertrag Ehefrau");
    	GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    	gridBagConstraints4.fill = GridBagConstraints.NONE;
    	gridBagConstraints4.gridy = 3;
    	gridBagConstraints4.weightx = 1.0;
    	gridBagConstraints4.anchor = GridBagConstraints.EAST;
    	gridBagConstraints4.gridx = 1;
    	GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    	gridBagConstraints3.gridx = 0;
    	gridBagConstraints3.anchor = GridBagConstraints.WEST;
    	gridBagConstraints3.insets = new Insets(0, 8, 8, 4);
    	gridBagConstraints3.gridy = 2;
    	zwischentotalLabel = new JLabel();
    	zwischentotalLabel.setText("Zwischentotal");
    	GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    	gridBagConstraints2.fill = GridBagConstraints.NONE;
    	gridBagConstraints2.gridy = 2;
    	gridBagConstraints2.weightx = 1.0;
    	gridBagConstraints2.anchor = GridBagConstraints.EAST;
    	gridBagConstraints2.gridx = 1;
    	GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    	gridBagConstraints1.fill = GridBagConstraints.NONE;
    	gridBagConstraints1.gridy = 2;
    	gridBagConstraints1.weightx = 1.0;
    	gridBagConstraints1.anchor = GridBagConstraints.EAST;
    	// The 25-pixel right inset matches the arrow's constraints in row 3, so column 2 keeps the
    	// same right margin in both rows.
    	gridBagConstraints1.insets = new Insets(0, 2, 0, 25);
    	gridBagConstraints1.gridx = 2;
    	GridBagConstraints gridBagConstraints = new GridBagConstraints();
    	gridBagConstraints.gridx = 0;
    	gridBagConstraints.insets = new Insets(0, 8, 8, 0);
    	gridBagConstraints.weightx = 1.0;
    	gridBagConstraints.anchor = GridBagConstraints.WEST;
    	gridBagConstraints.gridy = 6;
    	erwerbenderLabel = new JLabel();
    	erwerbenderLabel.setName("JLabel1");
    	erwerbenderLabel.setText("erwerbender, sofern nicht im Lohnausweis enthalten");
    	GridBagConstraints korporationFieldGridBag = new GridBagConstraints();
    	korporationFieldGridBag.fill = GridBagConstraints.NONE;
    	korporationFieldGridBag.gridy = 4;
    	korporationFieldGridBag.insets = new Insets(0, 0, 0, 0);
    	korporationFieldGridBag.anchor = GridBagConstraints.EAST;
    	korporationFieldGridBag.gridx = 1;
    	GridBagConstraints korporationLabelGridBagConstraints = new GridBagConstraints();
    	korporationLabelGridBagConstraints.gridx = 0;
    	korporationLabelGridBagConstraints.anchor = GridBagConstraints.WEST;
    	korporationLabelGridBagConstraints.insets = new Insets(0, 8, 8, 4);
    	korporationLabelGridBagConstraints.gridy = 4;
    	korporationLabel = new JLabel();
    	korporationLabel.setName("JLabel1");
    	korporationLabel.setText("Korporations- und Genossennutzen");
    	GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    	gridBagConstraints7.fill = GridBagConstraints.NONE;
    	gridBagConstraints7.gridy = 5;
    	gridBagConstraints7.gridwidth = 1;
    	gridBagConstraints7.anchor = GridBagConstraints.EAST;
    	gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
    	// Spanning rows 5 and 6 sets the field beside both lines of the caption; the caption's
    	// second line is erwerbenderLabel in row 6.
    	gridBagConstraints7.gridheight = 2;
    	gridBagConstraints7.gridx = 1;
    	GridBagConstraints familienZulagenLabelGridBagConstraints = new GridBagConstraints();
    	familienZulagenLabelGridBagConstraints.gridx = 0;
    	familienZulagenLabelGridBagConstraints.insets = new Insets(0, 8, 0, 0);
    	familienZulagenLabelGridBagConstraints.gridwidth = 1;
    	familienZulagenLabelGridBagConstraints.anchor = GridBagConstraints.WEST;
    	familienZulagenLabelGridBagConstraints.weightx = 1.0;
    	familienZulagenLabelGridBagConstraints.gridy = 5;
    	familienZulagenLabel = new JLabel();
    	familienZulagenLabel.setName("JLabel1");
    	// The caption ends with a hyphen because erwerbenderLabel, one row below, finishes it.
    	familienZulagenLabel.setText("Familien-, Geburts- und Kinderzulagen Unselbstständig-");
    	GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    	gridBagConstraints9.anchor = GridBagConstraints.EAST;
    	gridBagConstraints9.gridy = 7;
    	gridBagConstraints9.gridx = 1;
    	GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    	gridBagConstraints8.anchor = GridBagConstraints.WEST;
    	gridBagConstraints8.gridx = 0;
    	gridBagConstraints8.gridy = 7;
    	gridBagConstraints8.weightx = 1.0;
    	gridBagConstraints8.insets = new Insets(0, 8, 8, 4);
    	GridBagConstraints weitereTableGridBagConstraints = new GridBagConstraints();
        weitereTableGridBagConstraints.fill = GridBagConstraints.BOTH;
        weitereTableGridBagConstraints.gridwidth = 3;
        weitereTableGridBagConstraints.gridx = 0;
        weitereTableGridBagConstraints.gridy = 1;
        weitereTableGridBagConstraints.weightx = 1.0D;
        // Only the table has a vertical weight, so it takes all extra height when the panel grows,
        // and the rows below it stay compact.
        weitereTableGridBagConstraints.weighty = 1.0D;
        weitereTableGridBagConstraints.insets = new Insets(8, 8, 2, 8);
    	GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    	gridBagConstraints10.anchor = GridBagConstraints.EAST;
    	gridBagConstraints10.gridx = 2;
    	gridBagConstraints10.gridy = 0;
    	gridBagConstraints10.insets = new Insets(0, 0, 0, 0);

    	// Set before the add calls because each add hands its GridBagConstraints to the layout
    	// manager installed at that moment.
    	setLayout(new GridBagLayout());
        setName("UebrigeEinkuenfteZoom");
        setSize(580, 322);
        setFormTitle("Weitere Einkünfte und Gewinne");
        add(getInfoButton(), gridBagConstraints10);
        add(getWeitereTable(), weitereTableGridBagConstraints);
        add(getTotalLabel(), gridBagConstraints8);
        add(getTotalField(), gridBagConstraints9);
        // These labels are read from fields that buildLayout assigned above, so they must be
        // created before this point.
        add(familienZulagenLabel, familienZulagenLabelGridBagConstraints);
        add(getGebFamKindZulagenField(), gridBagConstraints7);
        add(korporationLabel, korporationLabelGridBagConstraints);
        add(getKorporationField(), korporationFieldGridBag);
        add(erwerbenderLabel, gridBagConstraints);
        add(getZwischentotalEfField(), gridBagConstraints1);
        add(getZwischentotalEmField(), gridBagConstraints2);
        add(zwischentotalLabel, gridBagConstraints3);
        add(getUebertragEhefrauField(), gridBagConstraints4);
        add(uebertragEhefrauLabel, gridBagConstraints5);
        add(arrowLabel, gridBagConstraints6);
    }

    /**
     * Must run after a form model is attached, since spouse names and bindings come from it.
     * The columns and the info listener are added on the first call only.
     */
    public void populateTable()
    {
        // Runs on every call, before the guard, so the spouse data is reloaded from each new
        // model; the column headers, though, keep the names read on the first call.
        DialogUtilities.loadSpouseData(getFormModel());
        if (tablePopulated)
        {
            return;
        }
        tablePopulated = true;
        // Column order is description, husband amount (EM), wife amount (EF), the same order as
        // columns 1 and 2 of the subtotal row.
        getWeitereTable().addColumn(new TextColumn("Bezeichnung", "K2_WeitereBezeichnung", 35));
        getWeitereTable().addColumn(new IntegerColumn(DialogUtilities.getHusbandName(), "K2_WeitereBetragEM", 15));
        getWeitereTable().addColumn(new IntegerColumn(DialogUtilities.getWifeName(), "K2_WeitereBetragEF", 15));
        // Registered only once: a second registration would call executeCommand twice per click
        // and open two info dialogs.
        getInfoButton().addActionListener(this);
    }

    public void executeCommand(Component component, String actionCommand, Object actionListener)
    {
        // Any other command, "INFO" aside, goes to FormMainPanel's own handling.
        if (actionCommand.equals("INFO"))
        {
            new InfoUebrigeEinkZoom(getOwnerFrame()).setVisible(true);
        }
        else
        {
            super.executeCommand(component, actionCommand, actionListener);
        }
    }

    /**
     * Unlike the totals, this field is left editable, because the family allowances are entered
     * directly; the corporation field below works the same way.
     */
    private IFIntegerField getGebFamKindZulagenField()
    {
        if (gebFamKindZulagenField == null)
        {
            gebFamKindZulagenField = new IFIntegerField();
            gebFamKindZulagenField.setName("GebFamKindZulagen");
            gebFamKindZulagenField.setColumns(15);
            gebFamKindZulagenField.setModelId("K2_KindFamGebZulagen");
            gebFamKindZulagenField.setUpdateMode(3);
        }
        return gebFamKindZulagenField;
    }

    private ImageIcon getArrowIcon() {
    	if (arrowIcon == null) {
    		// The leading slash resolves the image from the classpath root. The icon is loaded
    		// once and kept for later calls.
    		arrowIcon = new ImageIcon(getClass().getResource("/imagesSZnP2009/Arrow.gif"));
    	}
    	return arrowIcon;
    }
    
    private IFIntegerField getKorporationField()
    {
        if (korporationField == null)
        {
            korporationField = new IFIntegerField();
            korporationField.setName("Korporation02");
            korporationField.setModelId("K2_KorporationsNutzen");
            korporationField.setUpdateMode(3);
            korporationField.setColumns(15);
        }
        return korporationField;
    }

    /**
     * Both subtotal fields are read-only and show model values, so they change only when the model
     * recalculates them.
     */
    private IFIntegerField getZwischentotalEfField() {
    	if (zwischentotalEfField == null) {
    		zwischentotalEfField = new IFIntegerField();
    		zwischentotalEfField.setColumns(15);
    		zwischentotalEfField.setUpdateMode(3);
    		zwischentotalEfField.setModelId("K2_WeitereEinkuenfteZwischenTotalEF");
    		zwischentotalEfField.setEditable(false);
    	}
    	return zwischentotalEfField;
    }
    
    private IFIntegerField getZwischentotalEmField() {
    	if (zwischentotalEmField == null) {
    		zwischentotalEmField = new IFIntegerField();
    		zwischentotalEmField.setColumns(15);
    		zwischentotalEmField.setUpdateMode(3);
    		zwischentotalEmField.setModelId("K2_WeitereEinkuenfteZwischenTotalEM");
    		zwischentotalEmField.setEditable(false);
    	}
    	return zwischentotalEmField;
    }
    
    private IFIntegerField getUebertragEhefrauField() {
    	if (uebertragEhefrauField == null) {
    		uebertragEhefrauField = new IFIntegerField();
    		uebertragEhefrauField.setColumns(15);
    		uebertragEhefrauField.setUpdateMode(3);
    		uebertragEhefrauField.setModelId("K2_WeitereEinkuenfteZwischenTotalEF");
    		uebertragEhefrauField.setEditable(false);
    	}
    	return uebertragEhefrauField;
    }

	public void onModelChanged() {
		// The superclass handles the model change first, then populateTable reads the spouse data
		// and adds the columns and listener if they are missing.
		super.onModelChanged();
		populateTable();
	}
}
