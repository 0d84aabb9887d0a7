/*
 * Shows a form of cantonal non-taxable income: an editor table bound to the model element
 * K3_KNSTBARTAB, with a read-only total field bound to K3_KNSTBAR02 below it. The constructor
 * builds the layout through getters that each create their component on the first call and return
 * the same one after that. The table gets its columns only in afterModelSet, once a form model is
 * set. getTotal reads the total field's current value. A static helper wraps the same table
 * element in a BaseTableModel.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UnterhaltZoomKantonal extends FormMainPanel {

	private TableEditorPanel einkunftTable = null;

	private JPanel contentPane = null;

	private JLabel totalLabel = null;

	private IFIntegerField totalField = null;

	private JPanel totalPanel = null;

	private JPanel leftPanel = null;

	private JPanel rightPanel = null;

	/**
	 * Gets an appropriate table model for the ValueContainer.
	 */
	public static BaseTableModel createTableModel(boolean isCopyTable,
			ModelContext model, boolean fbSpecialDialog, boolean important) {
		// Both branches wrap the same K3_KNSTBARTAB element and differ only in the two boolean
		// flags passed to BaseTableModel: a copy table gets (true, false), any other table gets
		// (false, true).
		BaseTableModel table = null;
		if (isCopyTable) {
			// The cast throws ClassCastException if the found element is not an IFTableModel.
			table = new BaseTableModel((IFTableModel) model
					.findElement("K3_KNSTBARTAB"), true, false);
		} else {
			table = new BaseTableModel((IFTableModel) model
					.findElement("K3_KNSTBARTAB"), false, true);
		}
		return table;
	}

	/**
	 * Creates a new UnterhaltZoomKantonal.
	 */
	public UnterhaltZoomKantonal() {

		super();
		initialize();
	}

	/**
	 * Gets the editor table
	 */
	private TableEditorPanel getEinkunftTable() {
		// The table's columns are not created here; afterModelSet adds them.
		if (einkunftTable == null) {
			einkunftTable = new TableEditorPanel();
			einkunftTable.setName("EinkunftTable");
			einkunftTable.setModelId2("K3_KNSTBARTAB");
			einkunftTable.setUpdateMode2(3);
		}
		return einkunftTable;
	}

	/**
	 * return the main content pane of this dialog. This is the content pane to
	 * which other components should be added.
	 */
	private JPanel getContentPane() {
		// The table takes row 0 across both columns and all extra space. The total label and total
		// panel share row 5, and the two empty side panels sit in rows 1 and 2 of column 1.
		// GridBagLayout gives empty rows 3 and 4 no height.
		if (contentPane == null) {
			GridBagConstraints constraints19 = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 0;
			constraints7.gridy = 0;
			constraints7.gridwidth = 2;
			// Only this component has non-zero weighty, so it takes all the vertical space left
			// over when the dialog grows.
			constraints7.fill = GridBagConstraints.BOTH;
			constraints7.weightx = 1.0;
			constraints7.weighty = 1.0;
			constraints7.insets = new java.awt.Insets(0, 0, 4, 0);
			GridBagConstraints constraints21 = new GridBagConstraints();
			constraints21.gridx = 0;
			constraints21.gridy = 5;
			constraints21.anchor = GridBagConstraints.WEST;
			constraints21.weightx = 1.0;
			constraints21.insets = new java.awt.Insets(4, 0, 0, 4);
			GridBagConstraints constraints20 = new GridBagConstraints();
			constraints20.gridx = 1;
			constraints20.gridy = 5;
			constraints20.anchor = GridBagConstraints.EAST;
			// The right inset of 18 matches the inset of the side panels in rows 1 and 2, which
			// keeps column 1 aligned.
			constraints20.insets = new java.awt.Insets(4, 8, 0, 18);
			GridBagConstraints constraints18 = new GridBagConstraints();
			constraints18.gridx = 1;
			constraints18.gridy = 1;
			constraints18.anchor = GridBagConstraints.EAST;
			constraints18.insets = new java.awt.Insets(2, 8, 0, 18);
			constraints19.gridx = 1;
			constraints19.gridy = 2;
			constraints19.fill = GridBagConstraints.NONE;
			constraints19.insets = new java.awt.Insets(2, 8, 0, 18);
			contentPane.add(getEinkunftTable(), constraints7);
			contentPane.add(getTotalLabel(), constraints21);
			contentPane.add(getTotalPanel(), constraints20);
			contentPane.add(getLeftPanel(), constraints18);
			contentPane.add(getRightPanel(), constraints19);
		}
		return contentPane;
	}

	/**
	 * Gets the totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total");
		}
		return totalLabel;
	}

	/**
	 * Gets the leftPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new JPanel();
			leftPanel.setName("JPanel");
			leftPanel.setLayout(new GridBagLayout());
		}
		return leftPanel;
	}

	/**
	 * Gets the totalPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			// totalPanel must be assigned before the recursive getTotalPanel() call below. That
			// call then returns this panel instead of entering this branch again.
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 1;
			constraints5.gridy = 0;
			constraints5.fill = GridBagConstraints.HORIZONTAL;
			constraints5.insets = new java.awt.Insets(0, 2, 0, 0);
			// Cell x=1 leaves column 0 of the inner grid empty. With a single component, it still
			// sits alone in the panel.
			getTotalPanel().add(getTotalField(), constraints5);
		}
		return totalPanel;
	}

	/**
	 * Gets the totalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total02");
			// The field only shows the model value: it is not editable and shares update mode 3
			// with the table.
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("K3_KNSTBAR02");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * gets the total to the current data.
	 * 
	 * @return the total as number.
	 */
	public Number getTotal() {
		// A null value returns null. A value that is not a Number throws ClassCastException.
		return (Number) getTotalField().getValue();
	}

	/**
	 * Initializes this dialog
	 */
	private void initialize() {
		setName("UnterhaltZoomKantonal");
		// The fixed size of 453 by 338 pixels applies until a containing layout changes it.
		setSize(453, 338);
		setFormTitle("Kantonal nicht steuerbare Einkünfte");
		add(getContentPane(), "Center");
	}

	/**
	 * initializes the columns for the table
	 */
	public void afterModelSet() {
		// Not run by the constructor. It reads the model, so it runs once the form model is set;
		// the columns are then added in display order, description before amount.
		DialogUtilities.loadSpouseInfo(getModel());

		ComboColumn comboColumn = new ComboColumn("Bezeichnung",
				"K3_KNSTBARBEZ", 300);
		// The combo's choices are filled before the column is added to the table.
		ComboUtilities.fillBusinessTypeModel(comboColumn);
		getEinkunftTable().addColumn(comboColumn);
		// The amount column is bound to K3_KNSTBARBET02 and takes a width argument of 12, where
		// the description column takes 300.
		getEinkunftTable().addColumn(
				new IntegerColumn("Betrag 2008", "K3_KNSTBARBET02", 12));
	}

	/**
	 * Gets the rightPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			rightPanel = new JPanel();
			rightPanel.setLayout(new GridBagLayout());
		}
		return rightPanel;
	}
}
