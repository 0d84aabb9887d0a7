/*
 * Builds a form with a two-line remark, an income table bound to the model element "K3_KNSTBARTAB"
 * and a read-only total field bound to "K3_KNSTBAR02". The constructor calls initialize, which
 * creates each component once through its lazy getter and places the main panel in the CENTER of
 * the form. The table columns are added later: onModelChanged calls populateTables, which reloads
 * spouse data on every call but adds the columns only once, guarded by columnsAdded. The static
 * createTableModel builds a separate BaseTableModel over the same table element.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for income that is not taxable at cantonal level.
 *
 */
public class UnterhaltZoomKantonal extends FormMainPanel {

    /**
     * Created lazily by getIncomeTable and kept for the panel's lifetime, so columns added to it
     * in populateTables persist across model changes.
     */
    private TableEditorPanel incomeTable = null;
    private JPanel mainPanel = null;
    private JLabel totalLabel = null;
    private IFIntegerField totalField = null;
    private JPanel totalPanel = null;
    private JPanel spacerPanel = null;
    private JPanel layoutPanel = null;
    private JLabel remarkLabel = null;
    private JLabel remarkLabelSecond = null;
    /**
     * Set on the first populateTables call so that later model changes do not add the two columns
     * again.
     */
    private boolean columnsAdded = false;

    /**
     * This is the default constructor
     */
    public UnterhaltZoomKantonal() {
        super();
        // initialize builds the whole component tree here, but the table columns wait until
        // populateTables runs on a model change.
        initialize();
    }

    
    /**
     * Only isSE reaches the new model: it is passed as is and negated, so isSE true gives the
     * flags (true, false) and false gives (false, true).
     */
    public static BaseTableModel createTableModel(boolean isSE,
            ModelContext model, boolean rowsAsChecked,
            boolean isKanton) {
    	Object isRead = null;
	    // The element found under "K3_KNSTBARTAB" is cast to IFTableModel; if it is of another
	    // type the cast throws ClassCastException.
	    return new BaseTableModel((IFTableModel) model
                .findElement("K3_KNSTBARTAB"),
                isSE, !isSE);
    }
    
    /**
     * Returns income table.
     * @return A table panel.
     */
    private TableEditorPanel getIncomeTable() {
        // Each getter in this class follows this pattern: the first call creates and configures
        // the component, and later calls return the same instance.
        if (incomeTable == null) {
            incomeTable = new TableEditorPanel();
            incomeTable.setName("EinkunftTable");
            // Binds the panel to the same table element that createTableModel reads.
            incomeTable.setModelId2("K3_KNSTBARTAB");
            incomeTable.setUpdateMode2(3);
        }
        return incomeTable;
    }

    /**
     * Returns the central panel.
     * @return A panel
     */
    private JPanel getMainPanel() {
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            mainPanel = new JPanel();
            mainPanel.setName("IFDialogContentPane");
            mainPanel.setLayout(new GridBagLayout());
            // Row 2 holds the table across both columns with weights 1.0, so the table alone takes
            // the extra space when the form is resized.
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.weighty = 1.0D;
            gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
            // Row 6 is the total row: the label sits at column 0 with weightx 1.0, which pushes
            // the total panel at column 1 to the east edge.
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 6;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(4, 0, 0, 4);
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 6;
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.insets = new Insets(4, 8, 0, 18);
            // Column 1 rows 2 and 3 take empty panels with no children; rows 4 and 5 hold no
            // component, so GridBagLayout gives them no height and the total row follows directly.
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.gridy = 2;
            gridBagConstraints11.anchor = GridBagConstraints.EAST;
            gridBagConstraints11.insets = new Insets(2, 8, 0, 18);
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.insets = new Insets(2, 8, 0, 18);
            mainPanel.add(getIncomeTable(), gridBagConstraints3);
            mainPanel.add(getTotalLabel(), gridBagConstraints1);
            mainPanel.add(getTotalPanel(), gridBagConstraints6);
            mainPanel.add(getSpacerPanel(), gridBagConstraints11);
            mainPanel.add(getLayoutPanel(), gridBagConstraints);
            // Rows 0 and 1 carry the remark split over two labels spanning both columns, since a
            // JLabel does not wrap plain text.
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridwidth = 2;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.insets = new Insets(4, 0, 0, 4);
            gridBagConstraints16.gridy = 0;
            remarkLabel = new JLabel();
            remarkLabel.setText("Diese Betr\u00E4ge werden in Abzug gebracht, in der Annahme, dass der gewerbsm\u00E4ssige");
            mainPanel.add(remarkLabel, gridBagConstraints16);
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridwidth = 2;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(2, 0, 8, 4);
            gridBagConstraints13.gridy = 1;
            remarkLabelSecond = new JLabel();
            remarkLabelSecond.setText("Liegenschaftenhandel bereits als SE-Einkommen deklariert wurde.");
            mainPanel.add(remarkLabelSecond, gridBagConstraints13);
        }
        return mainPanel;
    }

    /**
     * Returns the label left to the total field.
     * @return A JLabel
     */
    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total");
        }
        return totalLabel;
    }

   private JPanel getSpacerPanel() {
	        if (spacerPanel == null) {
	            spacerPanel = new JPanel();
	            spacerPanel.setName("JPanel");
	            spacerPanel.setLayout(new GridBagLayout());
	        }
	        return spacerPanel;
    }

    /**
     * Returns the panel right to the total label.
     * @return A panel
     */
    private JPanel getTotalPanel() {
        if (totalPanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            totalPanel = new JPanel();
            totalPanel.setName("JPanel1");
            totalPanel.setLayout(new GridBagLayout());
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(0, 2, 0, 0);
            // Calling getTotalPanel() here re-enters the getter, but totalPanel is already
            // assigned above, so it returns the same panel instead of building another.
            getTotalPanel().add(getTotalField(), gridBagConstraints);
        }
        return totalPanel;
    }

    /**
     * Returns the field that contains the total of deductions.
     * @return A text field
     */
    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Total02");
            // The field cannot be edited; it only shows the value the model holds under
            // "K3_KNSTBAR02".
            totalField.setEditable(false);
            totalField.setColumns(8);
            totalField.setModelId("K3_KNSTBAR02");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    /**
     * Returns the total of the deductions.
     * @return The total.
     */
    public Number getTotalValue() {
        // Casts the field's current value to Number; a null value is returned as null, and a
        // non-Number value throws ClassCastException.
        return (Number) getTotalField().getValue();
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        this.setName("UnterhaltZoomKantonal");
        this.setSize(453, 338);
        this.setDialogTitle("Kantonal nicht steuerbare Eink\u00FCnfte");
        // The GridBagLayout panel built by getMainPanel fills the form's center region.
        this.add(getMainPanel(), java.awt.BorderLayout.CENTER);
    }

    /**
     * Adds the columns of the income table. The columns are added only on the first call, since
     * the table panel is kept across calls.
     */
    public void populateTables() {
        // Spouse data is reloaded before the early return, so every model change refreshes it even
        // though the columns are built only once.
        DialogUtilities.loadSpouseData(getModel());
        if (columnsAdded) {
            return;
        }
        columnsAdded = true;
        // Combo column "Bezeichnung", bound to "K3_KNSTBARBEZ" with width 300, whose choices are
        // filled in by ComboUtilities before it is added.
        ComboColumn combo = new ComboColumn("Bezeichnung", "K3_KNSTBARBEZ", 300);
        ComboUtilities.addSpecialIncomeOptions(combo);
        this.getIncomeTable().addColumn(combo);
        // The amount column comes second; columns appear in the order they are added.
        this.getIncomeTable().addColumn(new IntegerColumn(
                        "Betrag 2009", "K3_KNSTBARBET02", 12));
    }

	/**
	 * This method initializes layoutPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLayoutPanel() {
		if (layoutPanel == null) {
			layoutPanel = new JPanel();
			layoutPanel.setLayout(new GridBagLayout());
		}
		return layoutPanel;
	}


	/**
	 * Superclass handling runs first, then populateTables reloads spouse data from getModel and,
	 * on the first change only, adds the columns.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		populateTables();
	}
}
