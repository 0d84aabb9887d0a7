/*
 * Page listing other assets: a table of descriptions and tax values bound to the model table
 * ZK4UEVTAB, with a read-only total underneath bound to K4_UEVWTOT02. initialize builds the layout
 * at construction. The table's two columns and a listener on the total's model element are only
 * added in onModelChanged, after spouse info has been loaded. Whenever the total's element
 * changes, the listener copies the imported flag of the tax-value column onto the total field, so
 * the total carries the same imported marking as that column.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.steuersznp2008.dialogs.einkuenfte.LebensVersicherung;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UebrigeVermoegen extends FormDialog {

	private JPanel contentPanel = null;

	private JLabel totalLabel = null;

	private TableEditorPanel assetsTable = null;

	private IFIntegerField totalField = null;

	private JPanel totalPanel = null;

	public UebrigeVermoegen() {
		super();
		initialize();
	}

	/**
	 * This method initializes totalLabel	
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
	 * This method initializes totalPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalPanel() {
		// The panel is assigned before getTotalPanel is called again inside this block, so that
		// call returns this same panel instead of recursing.
		if (totalPanel == null) {
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			getTotalPanel().add(getTotalField(), gridBagConstraints1);
		}
		return totalPanel;
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		// Row 0 holds the table across three columns, taking all extra width and height. Row 1
		// holds the Total label on the left and the total panel, which its weightx pushes to the
		// right and which has an 18-pixel right inset.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			contentPanel.add(getAssetsTable(), gridBagConstraints);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(4, 0, 0, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(4, 4, 0, 18);
			contentPanel.add(getTotalLabel(), gridBagConstraints2);
			contentPanel.add(getTotalPanel(), gridBagConstraints3);
		}
		return contentPanel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total02");
			totalField.setEditable(false);
			// Eight columns, matching the width of 8 given to the tax-value table column in
			// onModelChanged.
			totalField.setColumns(8);
			totalField.setModelId("K4_UEVWTOT02");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This method initializes assetsTable	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getAssetsTable() {
		if (assetsTable == null) {
			assetsTable = new TableEditorPanel();
			assetsTable.setName("VermoegenTable");
			assetsTable.setModelIdentifier("ZK4UEVTAB");
			assetsTable.setUpdateMode2(3);
			assetsTable.setTitle("");
		}
		return assetsTable;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setName("LebensVersicherung");
		this.setSize(521, 340);
		setDialogTitle("Übrige Vermögenswerte");
		// The content panel is added at BorderLayout.CENTER of the dialog.
		add(getContentPanel(), java.awt.BorderLayout.CENTER);
	}

	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getModel());	
		
		getAssetsTable().addColumn(new TextFieldColumn("Übrige Vermögenswerte", "K4_UEVBEZ", 17));
		getAssetsTable().addColumn(new NumberColumn3("Steuerwert", "K4_UEVW02", 8));
		// The model element is looked up by the total field's own model id, so the listener
		// follows whatever id getTotalField sets.
		getModel().findElement(getTotalField().getModelId()).addValueChangedListener(new ValueChangedListener() {

			/* (non-Javadoc)
			 * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent)
			 */
			public void valueChanged(ValueChangedEvent e) {
				//sync the imported status
				IFTableModel tableModel = getAssetsTable().getModel();
				// The tax-value column is located by its model id, not by a fixed position.
				int colIndex = tableModel.getColumnIndex("K4_UEVW02");
				// If the tax-value column is marked as imported, the total is flagged imported
				// too; otherwise its flag is cleared.
				getTotalField().setImported(tableModel.getColumn(colIndex).isImported());
				
			}
			
		});
	}

}
