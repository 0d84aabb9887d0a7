/*
 * Builds a Swing form panel for inventory figures of a business. The user enters the inventory
 * value at cost and the book value. The undervaluation amount and its percentage of the inventory
 * value are shown as read-only fields. The constructor calls initialize, which builds the content
 * pane, and that triggers each lazily created component once. A business-name field shares model
 * id "F101.._Bezeichnung" with AngabenLiquidation.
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
 * Angaben ueber das Warenlager
 * 
 */
public class AngabenWarenlager extends FormMainPanel {
    /**
     * Root container, built once by getContentPane and added in initialize.
     */
    private JPanel contentPane = null;
    private JLabel inventarwertLabel = null;
    private JLabel buchwertLabel = null;
    private JLabel unterbewertungLabel = null;
    private JLabel unterbewertungProzentLabel = null;
    /**
     * Book value input, placed in column 5 of row 4.
     */
    private IFIntegerField buchwertField = null;
    /**
     * Inventory value input, placed in column 5 of row 3.
     */
    private IFIntegerField inventarField = null;
    /**
     * Read-only percentage field in the last row.
     */
    private IFIntegerField unterbewertungProzentField = null;
    /**
     * Read-only undervaluation amount, shown a little apart from the inputs by an 8-pixel top
     * inset.
     */
    private IFIntegerField unterbewertungField = null;
    private JLabel geschaeftLabel = null;
    private JPanel geschaeftPanel = null;
    private IFTextField bezeichnungField = null;

    /**
     * initialize runs after super() so the base panel is ready before its name, size and content
     * are set.
     */
    public AngabenWarenlager() {
        super();
        initialize();
    }

	/**
	 * Lazily creates and caches the book-value field. Unlike the amount fields in
	 * AngabenLiquidation it sets no minimum value, so the field keeps its own default lower bound.
	 */
	private IFIntegerField getBuchwertField() {
		if (buchwertField == null) {
			buchwertField = new IFIntegerField();
			buchwertField.setName("Buchwert02");  //$NON-NLS-1$
			buchwertField.setColumns(8);
			buchwertField.setModelId("F102.._WLBUCHWERT02");    //$NON-NLS-1$
			buchwertField.setUpdateMode(3);
		}
		return buchwertField;
	}

	/**
	 * On first call, lays out a seven-column grid. The header panel sits in row 1. Labels go in
	 * column 0 of rows 3 to 6, and their matching fields in column 5 of the same rows. Only the
	 * constraint objects passed to add take effect; the column-4 constraints are built but never
	 * used.
	 */
	private JPanel getContentPane() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane"); //$NON-NLS-1$
            contentPane.setLayout(new GridBagLayout());
            // Header row spans seven columns with weightx 1 and horizontal fill so the name panel
            // stretches the full width.
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.gridwidth = 7;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.insets = new Insets(0, 0, 8, 0);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 3;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            // Only this column-0 label has weightx 1, so column 0 takes all extra width and the
            // fields in column 5 stay at their preferred size on the right.
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 4;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 5;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            // The 8-pixel top inset on row 5 opens a gap between the two entered values and the
            // two read-only results; the field in the same row uses the same inset so both stay
            // aligned.
            gridBagConstraints5.insets = new Insets(8, 0, 2, 4);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 6;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            // Last row uses a zero bottom inset, while the rows above use 2 pixels.
            gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 4;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.insets = new Insets(4, 4, 8, 0);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 4;
            gridBagConstraints2.gridy = 3;
            gridBagConstraints2.insets = new Insets(0, 4, 2, 0);
            // Column 5 holds all four amount fields; rows 3 to 6 line each one up with its label
            // in column 0.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 5;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 4;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 5;
            gridBagConstraints21.gridy = 4;
            gridBagConstraints21.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
            gridBagConstraints111.gridx = 4;
            gridBagConstraints111.gridy = 5;
            gridBagConstraints111.insets = new Insets(8, 4, 2, 0);
            GridBagConstraints gridBagConstraints1111 = new GridBagConstraints();
            gridBagConstraints1111.gridx = 5;
            gridBagConstraints1111.gridy = 5;
            gridBagConstraints1111.insets = new Insets(8, 4, 2, 0);
            GridBagConstraints gridBagConstraints11111 = new GridBagConstraints();
            gridBagConstraints11111.gridx = 4;
            gridBagConstraints11111.gridy = 6;
            gridBagConstraints11111.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints111111 = new GridBagConstraints();
            gridBagConstraints111111.gridx = 5;
            gridBagConstraints111111.gridy = 6;
            gridBagConstraints111111.insets = new Insets(0, 4, 0, 0);
            // Placement comes from each constraint's gridx/gridy, not from the order of these add
            // calls.
            contentPane.add(getGeschaeftPanel(), gridBagConstraints11);
            contentPane.add(getInventarwertLabel(), gridBagConstraints7);
            contentPane.add(getBuchwertLabel(), gridBagConstraints6);
            contentPane.add(getUnterbewertungLabel(), gridBagConstraints5);
            contentPane.add(getUnterbewertungProzentLabel(), gridBagConstraints4);
            contentPane.add(getInventarField(), gridBagConstraints1);
            contentPane.add(getBuchwertField(), gridBagConstraints21);
            contentPane.add(getUnterbewertungField(), gridBagConstraints1111);
            contentPane.add(getUnterbewertungProzentField(), gridBagConstraints111111);
        }
        return contentPane;
    }

	/**
	 * Inventory value input; its component name is "Iventar02" while the model id is
	 * "F102.._WLINVENTAR02".
	 */
	private IFIntegerField getInventarField() {
		if (inventarField == null) {
			inventarField = new IFIntegerField();
			inventarField.setName("Iventar02");  //$NON-NLS-1$
			inventarField.setColumns(8);
			inventarField.setModelId("F102.._WLINVENTAR02");  //$NON-NLS-1$
			inventarField.setUpdateMode(3);
		}
		return inventarField;
	}

	private JLabel getInventarwertLabel() {
        if (inventarwertLabel == null) {
            inventarwertLabel = new JLabel();
            inventarwertLabel.setName("JLabel1"); //$NON-NLS-1$
            inventarwertLabel.setText("Inventarwert zu Anschaffungs- oder Herstellungskosten");  //$NON-NLS-1$
        }
        return inventarwertLabel;
    }

    private JLabel getBuchwertLabel() {
        if (buchwertLabel == null) {
            buchwertLabel = new JLabel();
            buchwertLabel.setName("JLabel2"); //$NON-NLS-1$
            buchwertLabel.setText("Buchwert");  //$NON-NLS-1$
        }
        return buchwertLabel;
    }

    private JLabel getUnterbewertungLabel() {
        if (unterbewertungLabel == null) {
            unterbewertungLabel = new JLabel();
            unterbewertungLabel.setName("JLabel3"); //$NON-NLS-1$
            unterbewertungLabel.setText("Unterbewertung");  //$NON-NLS-1$
        }
        return unterbewertungLabel;
    }

    private JLabel getUnterbewertungProzentLabel() {
        if (unterbewertungProzentLabel == null) {
            unterbewertungProzentLabel = new JLabel();
            unterbewertungProzentLabel.setName("JLabel4"); //$NON-NLS-1$
            unterbewertungProzentLabel.setText("Unterbewertung in % des Inventarwertes");  //$NON-NLS-1$
        }
        return unterbewertungProzentLabel;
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
     * Header sub-panel: label at column 0 with an 8-pixel right inset, and the name field at
     * column 1 with weightx 1 and horizontal fill. Both use gridy 1; as the only row, it is the
     * panel's first row.
     */
    private JPanel getGeschaeftPanel() {
        if (geschaeftPanel == null) {
            GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
            gridBagConstraints71.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints71.gridy = 1;
            gridBagConstraints71.weightx = 1.0D;
            gridBagConstraints71.gridx = 1;
            geschaeftPanel = new JPanel();
            geschaeftPanel.setName("JPanel1"); //$NON-NLS-1$
            geschaeftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            geschaeftPanel.add(getGeschaeftLabel(), gridBagConstraints);
            geschaeftPanel.add(getBezeichnungField(), gridBagConstraints71);
        }
        return geschaeftPanel;
    }

	/**
	 * Percentage result, bound to its own F102 model id; the user cannot type here.
	 */
	private IFIntegerField getUnterbewertungProzentField() {
		if (unterbewertungProzentField == null) {
			unterbewertungProzentField = new IFIntegerField();
			unterbewertungProzentField.setName("UnterbewertProz02");  //$NON-NLS-1$
			// setEditable(false) blocks typing, but the field keeps update mode 3 like the
			// editable inputs.
			unterbewertungProzentField.setEditable(false);
			unterbewertungProzentField.setColumns(8);
			unterbewertungProzentField.setModelId("F102.._WLUNTERBEWPROZ02");     //$NON-NLS-1$
			unterbewertungProzentField.setUpdateMode(3);
		}
		return unterbewertungProzentField;
	}

	/**
	 * Undervaluation amount, read-only like the percentage field, with the same 8-column width as
	 * the inputs.
	 */
	private IFIntegerField getUnterbewertungField() {
		if (unterbewertungField == null) {
			unterbewertungField = new IFIntegerField();
			unterbewertungField.setName("Unterbewertung02");  //$NON-NLS-1$
			unterbewertungField.setEditable(false);
			unterbewertungField.setColumns(8);
			unterbewertungField.setModelId("F102.._UNTERBEWERTUNG02");   //$NON-NLS-1$
			unterbewertungField.setUpdateMode(3);
		}
		return unterbewertungField;
	}

	/**
	 * Sets the help topic, component name and description on the base panel and gives it a 469x217
	 * size. It then adds the content pane to the center region, which builds every component.
	 */
	private void initialize() {
        this.setHelpTopic("nach_obligationenrecht_nicht_zur_buchfuehrung_warenvorraete");  //$NON-NLS-1$
        this.setName("AngabenWarenlager"); //$NON-NLS-1$
        // Only this panel of the two turns resizing off; AngabenLiquidation leaves it at the
        // default.
        this.setResizable(false);
        this.setSize(469, 217);
        this.setDescription("Angaben über das Warenlager");
        this.add(getContentPane(), java.awt.BorderLayout.CENTER);
    }

	/**
	 * Business-name field with 30 columns, which gives it a wider preferred width than the
	 * 8-column amounts. It shares model id "F101.._Bezeichnung" with the name field in
	 * AngabenLiquidation.
	 */
	private IFTextField getBezeichnungField() {
		if (bezeichnungField == null) {
			bezeichnungField = new IFTextField();
			bezeichnungField.setColumns(30);
			bezeichnungField.setUpdateMode(3);
			bezeichnungField.setModelId("F101.._Bezeichnung");  //$NON-NLS-1$
		}
		return bezeichnungField;
	}

}
