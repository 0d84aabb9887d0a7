/*
 * Builds a Swing form panel where the user enters liquidation gains for a business. It has two
 * amount fields (real estate, other assets and liabilities), a deductible direct-expense field,
 * and a read-only total. A business-name text field sits above them. The constructor calls
 * initialize, which calls getContentPane, which calls every other getter once. So every component
 * exists and is placed before construction returns. Each component is created lazily in its own
 * getter and cached in a field. Each input carries a model id string and update mode 3; both are
 * handed to the unshown IF field classes.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A FormMainPanel subclass with no public methods beyond its constructor; all wiring happens in
 * private getters during construction.
 */
public class AngabenLiquidation extends FormMainPanel {
    /**
     * Root container of the form, filled by getContentPane and added by initialize; stays null
     * until initialize runs.
     */
    private JPanel contentPane = null;
    private JLabel abzueglichAufwandLabel = null;
    private JLabel totalLabel = null;
    private JLabel liegenschaftenLabel = null;
    private JLabel spacerLabel = null;
    private JLabel uebrigeAktivenLabel = null;
    private JLabel geschaeftLabel = null;
    private JPanel geschaeftPanel = null;
    /**
     * Empty GridBagLayout panels placed in rows 14 and 15 of the content pane.
     */
    private JPanel auxPanel1 = null;
    private JPanel auxPanel2 = null;
    private IFIntegerField abzueglichAufwandField = null;
    private IFIntegerField uebrigeAktivenPassivenField = null;
    private IFIntegerField liegenschaftenField = null;
    /**
     * Read-only result field; unlike the three input amounts it gets no explicit minimum value.
     */
    private IFIntegerField totalField = null;
    /**
     * Business-name field shown in the header row; it is reached only through getGeschaeftPanel.
     */
    private IFTextField bezeichnungField = null;

    /**
     * initialize must run after super() so the base panel exists before setName, setSize and add
     * are called on it.
     */
    public AngabenLiquidation() {
        super();
        initialize();
    }

	/**
	 * Lazily creates and caches the direct-expense amount field, so repeated calls return the same
	 * instance that was added to the layout.
	 */
	private IFIntegerField getAbzueglichAufwandField() {
		if (abzueglichAufwandField == null) {
			abzueglichAufwandField = new IFIntegerField();
			abzueglichAufwandField.setName("AbzueglichAufwand");  //$NON-NLS-1$
			abzueglichAufwandField.setColumns(8);
			abzueglichAufwandField.setModelId("F103.._AbzueglichDirekterAufwand"); //$NON-NLS-1$
			abzueglichAufwandField.setUpdateMode(3);
			// -2.147483648E09 equals Integer.MIN_VALUE as a double, so the lower bound is pushed
			// to the most negative int and negative amounts can be entered.
			abzueglichAufwandField.setMinValue(-2.147483648E09);
		}
		return abzueglichAufwandField;
	}

	/**
	 * Same setup as the other input amounts, bound to the other-assets/liabilities model id; its
	 * component name "Betrieb1_02" does not follow the model id and is kept as is.
	 */
	private IFIntegerField getUebrigeAktivenPassivenField() {
		if (uebrigeAktivenPassivenField == null) {
			uebrigeAktivenPassivenField = new IFIntegerField();
			uebrigeAktivenPassivenField.setName("Betrieb1_02");  //$NON-NLS-1$
			uebrigeAktivenPassivenField.setColumns(8);
			uebrigeAktivenPassivenField.setModelId("F103.._UebrigeAktivenPassiven"); //$NON-NLS-1$
			uebrigeAktivenPassivenField.setUpdateMode(3);
			uebrigeAktivenPassivenField.setMinValue(-2.147483648E09);
		}
		return uebrigeAktivenPassivenField;
	}

	/**
	 * Builds the whole grid on the first call only. It sets up a constraint object per cell, then
	 * adds labels to column 0 and amount fields to column 1, in rows 2 to 5. The header panel goes
	 * in row 1, and the spacer and auxiliary panels go in rows 6, 14 and 15. Rows with no
	 * component, such as 7 to 13, take no height in GridBagLayout, so the gap in gridy numbers
	 * adds no space.
	 */
	private JPanel getContentPane() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane"); //$NON-NLS-1$
            contentPane.setLayout(new GridBagLayout());
            // Header row spanning six columns with weightx 1 and horizontal fill, so the
            // business-name panel stretches across the form; the 8-pixel bottom inset separates it
            // from the amounts.
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.gridy = 1;
            gridBagConstraints18.gridwidth = 6;
            gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints18.weightx = 1.0D;
            gridBagConstraints18.insets = new Insets(0, 0, 8, 0);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 2;
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 6;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
            // Rows 14 and 15 hold the empty auxiliary panels with horizontal fill and weightx 1;
            // they give the grid a stretchable column so extra width is absorbed below the
            // amounts.
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 14;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 5;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            // Total row gets a zero bottom inset, unlike the 2-pixel gap on the rows above it.
            gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 15;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 0, 8, 4);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.gridy = 2;
            gridBagConstraints11.anchor = GridBagConstraints.EAST;
            gridBagConstraints11.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
            gridBagConstraints111.gridx = 1;
            gridBagConstraints111.gridy = 3;
            gridBagConstraints111.anchor = GridBagConstraints.EAST;
            gridBagConstraints111.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
            gridBagConstraints112.gridx = 1;
            gridBagConstraints112.gridy = 4;
            gridBagConstraints112.anchor = GridBagConstraints.EAST;
            gridBagConstraints112.insets = new Insets(0, 4, 2, 0);
            // Add order does not affect placement; GridBagLayout positions each component by its
            // own gridx/gridy, so adds may be interleaved with constraint setup as here.
            contentPane.add(getLiegenschaftenField(), gridBagConstraints11);
            GridBagConstraints gridBagConstraints1121 = new GridBagConstraints();
            gridBagConstraints1121.gridx = 1;
            gridBagConstraints1121.gridy = 5;
            gridBagConstraints1121.anchor = GridBagConstraints.EAST;
            gridBagConstraints1121.insets = new Insets(0, 4, 0, 0);
            contentPane.add(getUebrigeAktivenPassivenField(), gridBagConstraints111);
            contentPane.add(getAbzueglichAufwandField(), gridBagConstraints112);
            contentPane.add(getGeschaeftPanel(), gridBagConstraints18);
            contentPane.add(getLiegenschaftenLabel(), gridBagConstraints12);
            // An empty-text label in row 6, placed below the total row.
            contentPane.add(getSpacerLabel(), gridBagConstraints9);
            contentPane.add(getUebrigeAktivenLabel(), gridBagConstraints6);
            contentPane.add(getAuxPanel1(), gridBagConstraints3);
            contentPane.add(getAbzueglichAufwandLabel(), gridBagConstraints);
            contentPane.add(getTotalLabel(), gridBagConstraints2);
            contentPane.add(getAuxPanel2(), gridBagConstraints1);
            contentPane.add(getTotalField(), gridBagConstraints1121);
        }
        return contentPane;
    }

    private JLabel getAbzueglichAufwandLabel() {
        if (abzueglichAufwandLabel == null) {
            abzueglichAufwandLabel = new JLabel();
            abzueglichAufwandLabel.setName("JLabel10"); //$NON-NLS-1$
            abzueglichAufwandLabel.setText("Abzüglich direkter Aufwand");  //$NON-NLS-1$
        }
        return abzueglichAufwandLabel;
    }

    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel11"); //$NON-NLS-1$
            totalLabel.setText("Total Liquidationsgewinn");  //$NON-NLS-1$
        }
        return totalLabel;
    }

    private JLabel getLiegenschaftenLabel() {
        if (liegenschaftenLabel == null) {
            liegenschaftenLabel = new JLabel();
            liegenschaftenLabel.setName("JLabel2"); //$NON-NLS-1$
            liegenschaftenLabel.setText("Liquidationsgewinn auf Liegenschaften");  //$NON-NLS-1$
        }
        return liegenschaftenLabel;
    }

    private JLabel getSpacerLabel() {
        if (spacerLabel == null) {
            spacerLabel = new JLabel();
            spacerLabel.setName("JLabel3"); //$NON-NLS-1$
            spacerLabel.setText(""); //$NON-NLS-1$
        }
        return spacerLabel;
    }

    private JLabel getUebrigeAktivenLabel() {
        if (uebrigeAktivenLabel == null) {
            uebrigeAktivenLabel = new JLabel();
            uebrigeAktivenLabel.setName("JLabel4"); //$NON-NLS-1$
            uebrigeAktivenLabel.setText("Liquidationsgewinn auf übrige Aktiven/Passiven");  //$NON-NLS-1$
        }
        return uebrigeAktivenLabel;
    }

    private JLabel getGeschaeftLabel() {
        if (geschaeftLabel == null) {
            geschaeftLabel = new JLabel();
            geschaeftLabel.setName("JLabel8"); //$NON-NLS-1$
            geschaeftLabel.setText("Geschäft");  //$NON-NLS-1$
        }
        return geschaeftLabel;
    }

    /**
     * Header sub-panel with the "Geschäft" label at column 0 and the name field at column 1. The
     * field's weightx 1 and horizontal fill let it take all remaining width, since no column count
     * is set on it here.
     */
    private JPanel getGeschaeftPanel() {
        if (geschaeftPanel == null) {
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.weightx = 1.0D;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.gridx = 1;
            geschaeftPanel = new JPanel();
            geschaeftPanel.setName("JPanel"); //$NON-NLS-1$
            geschaeftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            geschaeftPanel.add(getGeschaeftLabel(), gridBagConstraints21);
            geschaeftPanel.add(getBezeichnungField(), gridBagConstraints22);
        }
        return geschaeftPanel;
    }

    /**
     * Created with a layout but no children; only its constraints in the content pane give it a
     * role.
     */
    private JPanel getAuxPanel1() {
        if (auxPanel1 == null) {
            auxPanel1 = new JPanel();
            auxPanel1.setName("JPanel1"); //$NON-NLS-1$
            auxPanel1.setLayout(new GridBagLayout());
        }
        return auxPanel1;
    }

    private JPanel getAuxPanel2() {
        if (auxPanel2 == null) {
            auxPanel2 = new JPanel();
            auxPanel2.setName("JPanel2"); //$NON-NLS-1$
            auxPanel2.setLayout(new GridBagLayout());
        }
        return auxPanel2;
    }

	/**
	 * Real-estate liquidation gain input, set up like the other two input amounts: 8 columns,
	 * update mode 3, lowest minimum.
	 */
	private IFIntegerField getLiegenschaftenField() {
		if (liegenschaftenField == null) {
			liegenschaftenField = new IFIntegerField();
			liegenschaftenField.setName("Lieg02");  //$NON-NLS-1$
			liegenschaftenField.setColumns(8);
			liegenschaftenField.setModelId("F103.._LiquidationsgewinnLiegenschaften"); //$NON-NLS-1$
			liegenschaftenField.setUpdateMode(3);
			liegenschaftenField.setMinValue(-2.147483648E09);
		}
		return liegenschaftenField;
	}

	/**
	 * Total field: setEditable(false) keeps the user from typing into it, but it still gets a
	 * model id and update mode 3 like the inputs.
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total02");  //$NON-NLS-1$
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
			totalField.setModelId("F103.._TotalLiquiditaetsgewinn");       //$NON-NLS-1$
		}
		return totalField;
	}

	/**
	 * Sets the help topic, component name, fixed initial size 391x190 and description on the base
	 * panel, then builds the content pane. Unlike AngabenWarenlager it does not call
	 * setResizable(false).
	 */
	private void initialize() {
        this.setHelpTopic("allgemeine_erlaeuterungen_liquidationsgewinn");  //$NON-NLS-1$
        this.setName("AngabenLiquidation");  //$NON-NLS-1$
        this.setSize(391, 190);
        this.setDescription("Angaben zu einem eventuellen Liquidationsgewinn");
        // This call triggers every lazy getter, so all fields are non-null once the constructor
        // finishes.
        this.add(getContentPane(), java.awt.BorderLayout.CENTER);
    }

	/**
	 * Uses model id "F101.._Bezeichnung", the same id AngabenWarenlager gives its name field; the
	 * input amounts here use F103 ids.
	 */
	private IFTextField getBezeichnungField() {
		if (bezeichnungField == null) {
			bezeichnungField = new IFTextField();
			bezeichnungField.setUpdateMode(3);
			bezeichnungField.setModelId("F101.._Bezeichnung"); //$NON-NLS-1$
		}
		return bezeichnungField;
	}

}
