/*
 * A form panel for the dependent-children table. It lays out a label, info button, editor toolbar
 * and scrolling table, defines the columns, and binds the table to a MainTableModel built from the
 * form model. An opener passes parameters through setDipData: a row index to preselect and whether
 * the external-care button may open its own dialog. setModel gives the table the tableModel that
 * onModelChanged last built. afterModelSet selects a row later on the event thread, and afterSave
 * syncs child records before the base save handling.
 */
package com.calbetra.steuertinp2011.dialogs.personalien.kinder;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.ModelContext;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.ExternalCareColCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.MainColCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.models.MainTableModel;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.PlatformUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class MainDialog extends FormsMainPanel {

	private static final long serialVersionUID = -4966496404070749258L;
	private IFTable table = null;
	private JLabel infoLabel = null;
	private IFInfoButton infoButton = null;
	private EditorButtons toolbar = null;
	private JScrollPane scrollPane = null;
	private int selectedRowIndex = -1;
	private ExternalCareDialogOpener externalCareOpener;
	private MainTableModel tableModel;
	public MainDialog() {
		super();
		initLayout();
	}
	private void initLayout() {
		// Row 0 holds the label, which stretches horizontally, then the info button and the
		// toolbar. Row 1 holds the scroll pane, which spans all three columns and takes all extra
		// space.
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.gridwidth = 3;
		gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
		gridBagConstraints3.gridx = 0;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 0;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
		gridBagConstraints1.gridy = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(0, 4, 0, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridy = 0;
		infoLabel = new JLabel();
		infoLabel.setText("Figli minorenni, a tirocinio o agli studi al cui sostentamento il contibuente provvede");
		GridBagConstraints gridBagconstraints = new GridBagConstraints();
		this.setLayout(new GridBagLayout());
		this.setName("ErfassungKinder");
		this.setTitle("Figli a carico");
		this.setFormTitle("figli_minorenni");
		this.setSize(515, 156);
		this.add(infoLabel, gridBagConstraints);
		this.add(getInfoButton(), gridBagConstraints1);
		this.add(getToolbar(), gridBagConstraints2);
		this.add(getScrollPane(), gridBagConstraints3);
		gridBagconstraints.gridx = 0;
		gridBagconstraints.insets = new Insets(20, 0, 0, 0);
		gridBagconstraints.gridy = 2;
		gridBagconstraints.fill = GridBagConstraints.BOTH;
		gridBagconstraints.weightx = 1.0;
		gridBagconstraints.weighty = 1.0;
		
		// Runs after the table and scroll pane exist. The order of the addColumn calls sets the
		// order of the columns.
		initColumns();
	}
	protected void initColumns() {
		// The custom header replaces the scroll pane's column header view.
		IFTableHeader header = new IFTableHeader(getTable().getColumnModel(), getTable());
		getScrollPane().setColumnHeaderView(header);
		getToolbar().setFocusable(true);
		 
		// Name
		IFTableColumn col = new TextColumn("Nome", MainColCode.NAME.getModelId(), 15);
		col.setMandatory(true);
		getTable().addColumn(col);
		// Jahr
		NumberColumn yearCol = new NumberColumn("Anno di nascita", MainColCode.YEAR_OF_BIRTH.getModelId(), 8);
		// Years from 1890 to 2100 are accepted. Grouping is off, so a year shows as 2005 rather
		// than with a thousands separator.
		yearCol.setMinValue(1890.0);
		yearCol.setMaxValue(2100.0);
		yearCol.setMandatory(true);
		yearCol.setGrouping(false);
		getTable().addColumn(yearCol);
		// Schule/Aktivität
		getTable().addColumn(new TextColumn("Scuola/Attività", "F11_KiAkt", 14));
		// Fremdbetreuung (Extrafenster Fremdbetreuung)
		CheckboxColumn checkBoxCol = new CheckboxColumn("Figli in\ncura da\nterzi", MainColCode.HAS_EXTERNAL_CARE.getModelId(), 8);
		ImageIcon imageIcon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("view", 0, false)));
		ButtonColumn buttonColumn = new ButtonColumn("Figli in\ncura da\nterzi", MainColCode.HAS_EXTERNAL_CARE.getModelId(), imageIcon, getExternalCareOpener(), checkBoxCol);
		buttonColumn.setRenderMode(ButtonColumn.RENDER_TEXT);
		buttonColumn.setCellLayoutFlag(false);	
		buttonColumn.setWidth(50);
		getTable().addColumn(buttonColumn);
		// Schulort
		ComboColumn comboCol = new ComboColumn("Sede scuola", "F11_KiSchulSitz", 150);			
		// Options are registered in this order, the first being the empty string.
		comboCol.putEmptyValue("");
		comboCol.putEmptyValue("Nel comune di domicilio");
		comboCol.putEmptyValue("Nel cantone di domicilio");
		comboCol.putEmptyValue("Fuori cantone");
		getTable().addColumn(comboCol);
		// ausser Familie
		getTable().addColumn(new CheckboxColumn("Alloggio\nfuori\nfamiglia", "F11_KiAusserFam", 8));
		// Ausbildung
		comboCol = new ComboColumn("Studi", "F11_KiStud", 130);
		comboCol.putEmptyValue("");
		comboCol.putEmptyValue("Assegno/borsa studio");
		comboCol.putEmptyValue("Elementari - medie");
		comboCol.putEmptyValue("Apprendistato");
		comboCol.putEmptyValue("Studi non accademici");
		comboCol.putEmptyValue("Studi accademici");
		comboCol.putEmptyValue("Corsi perfezionamento");
		comboCol.putEmptyValue("Fine formazione nell'anno");
		getTable().addColumn(comboCol);
		// Notes
		getTable().addColumn(new NoteButtonColumn("", TableCode.MAIN.getModelId()));
	}

	@SuppressWarnings("serial")
	private IFTable getTable() {
		// The getters create each component once, so initLayout and initColumns share the same
		// table, toolbar and scroll pane.
		if (table == null) {
			table = new IFTable();
			table.setModelId(TableCode.MAIN.getModelId());
			table.setUpdateMode(3);
		}
		return table;
	}
	@SuppressWarnings("serial")
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setIconSize(1);
			infoButton.setTitle("Info");
			infoButton.setInfo("Per i figli che beneficiano di assegni o borse di studio che superano i 1'000.- fr. " +
					"annui non è ammessa la deduzione per figli agli studi.");
		}
		return infoButton;
	}

	private EditorButtons getToolbar() {
		if (toolbar == null) {
			toolbar = new EditorButtons();
			toolbar.setTable(getTable());
		}
		return toolbar;
	}

	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setViewportView(getTable());
		}
		return scrollPane;
	}
	
	public ExternalCareDialogOpener getExternalCareOpener() {
		if (externalCareOpener == null) {
			externalCareOpener = new ExternalCareDialogOpener();
		}
		return externalCareOpener;
	}
	@Override
	public void setDipData(Hashtable hash) {
		if (hash != null) {
			if (hash.containsKey("PARAM_SELECTED_ROW_INDEX")) {
				// Any Number is accepted. If the key is absent, the index stays -1 and
				// afterModelSet falls back to the last row.
				selectedRowIndex = ((Number) hash.get("PARAM_SELECTED_ROW_INDEX")).intValue();
			}
			
			// Only an explicit Boolean.FALSE turns dependent dialogs off; a missing key or null
			// leaves them allowed. The external-care opener always sends FALSE, so in that case
			// the external-care button here sends "OK" instead of nesting.
			getExternalCareOpener().setOpenDependentDialogAllowed(!Boolean.FALSE.equals(hash.get("PARAM_OPEN_DEPENDENT_DIALOG_ALLOWED")));			
			
		}
	}
	@Override
	public void onModelChanged() {
		super.onModelChanged();
		// The table model is rebuilt on each model change.
		tableModel = new MainTableModel(model);
	}
	@Override
	public void setModel(ModelContext context) {
		super.setModel(context);
		// Relies on onModelChanged having built tableModel before this runs; otherwise the table
		// gets null.
		getTable().setModel(tableModel);
	}
	@Override
	protected void afterModelSet() {
		// Deferred with invokeLater, so selection and focus happen on the event thread after
		// pending events.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				boolean rowFound = false;
				// selectedRowIndex is a row of the external-care table, not of this table. That
				// row's ID is looked up and matched against this table's ID column. For example,
				// external-care row 2 with ID 7 selects whichever main row holds ID 7.
				if (selectedRowIndex != -1) {
					IFTableModel tableModel = (IFTableModel) getModel().findElement(TableCode.EXTERNAL_CARE.getModelId());
					Object id = tableModel.getValue(selectedRowIndex, tableModel.getColumnIndex(ExternalCareColCode.ID.getModelId()));
					IFTableModel model = getTable().getModel();
					int idColIndex = model.getColumnIndex(MainColCode.ID.getModelId());
					for (int i = 0; i < model.getRowCount(); i++) {
						if (id != null && id.equals(model.getValue(i, idColIndex))) {
							getTable().selectRow(i);
							rowFound = true;
							break;
						}
					}
				}
				// If no match is found, or no index was given, the last row is selected; an empty
				// table leaves nothing selected.
				if (!rowFound && getTable().getRowCount() > 0) {
					getTable().selectRow(getTable().getRowCount() - 1);
				}
				getTable().requestFocusInWindow();
			}
		});
	}
	@Override
	public void afterSave() {
		// Child records are synced before the base class finishes its save handling.
		tableModel.syncChildRecords();
		super.afterSave();
	}
}
