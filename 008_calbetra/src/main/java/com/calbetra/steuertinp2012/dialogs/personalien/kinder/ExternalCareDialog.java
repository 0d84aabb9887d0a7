/*
 * Shows the external-care table, which has one row per child, with provider and paid amount, and a
 * stored total field. Two button columns open dependent dialogs: the provider column uses a
 * MainDialogOpener, and the amount column uses an ExternalCareDetailDialogOpener. setDipData
 * records which main-table row to focus on and whether the dependent dialog may be opened. When
 * the model arrives, onModelChanged wraps it in an ExternalCareTableModel for the table.
 * afterModelSet then selects the row matching the chosen main row, or else the last row.
 */
package com.calbetra.steuertinp2012.dialogs.personalien.kinder;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.ExternalCareColCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.MainColCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.models.ExternalCareTableModel;
import com.calbetra.swing.IFCommandFilter;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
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

public class ExternalCareDialog extends FormsMainPanel {

	private static final long serialVersionUID = -2830849855244294720L;
	
	private JLabel titleLabel = null;
	private JLabel totalLabel = null;
	private IFIntegerField sumField;
	private IFTable detailTable = null; 
	private EditorButtons buttonBar = null;
	private JScrollPane scrollPane = null;
	private IFInfoButton infoButton;
	private MainDialogOpener mainDialogOpener;
	/**
	 * Index into the main table, not into this table. A value of -1 means no row was requested.
	 */
	private int selectedRowIndex = -1;

	public ExternalCareDialog() {
		super();
		buildLayout();
	}

	private void buildLayout() {
		this.setLayout(new GridBagLayout());
		this.setTitle("Cura prestata da terzi");
		
		final GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 8, 0);
		this.add(getTitleLabel(), gridBagConstraints);
		
		final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new Insets(0, 0, 8, 0);
		add(getInfoButton(), gridBagConstraints4);
		
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.insets = new Insets(0, 0, 8, 0);
		this.add(getButtonBar(), gridBagConstraints1);
		
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weighty = 1;
		gridBagConstraints3.gridwidth = 3;
		this.add(getScrollPane(), gridBagConstraints3);
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(8, 0, 8, 0);
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		this.add(getTotalLabel(), gridBagConstraints2);
		
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.anchor = GridBagConstraints.EAST;
		gridBagConstraints5.insets = new Insets(8, 0, 8, 30);
		add(getSumField(), gridBagConstraints5);
		
		configureColumns();
	}

	/**
	 * Column order: name, year of birth, provider button, provider text, amount with detail
	 * button, and notes.
	 */
	private void configureColumns() {
		IFTableHeader header = new IFTableHeader(this.getDetailTable().getColumnModel(), this.getDetailTable());
		this.getScrollPane().setColumnHeaderView(header);
		
		// we "cheat" here: to enable the 'add row' we set the button bar to focusable, 
		// otherwise the button will just stay disabled
		getButtonBar().setFocusable(true);

		TextColumn tableColumn0 = new TextColumn("Nome figlio", ExternalCareColCode.NAME.getModelId(), 20);
		this.getDetailTable().addColumn(tableColumn0);

		NumberColumn tableColumn1 = new NumberColumn("Anno di\nnascita", ExternalCareColCode.YEAR_OF_BIRTH.getModelId(), 6);
		tableColumn1.setMode(2);
		// Years of birth are limited to the range 1999 to 2100.
		tableColumn1.setMinValue(1999);
		tableColumn1.setMaxValue(2100);
		tableColumn1.setHighlighted(true);
		this.getDetailTable().addColumn(tableColumn1);

		ImageIcon icon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("view", 0, false)));
		// The provider button column shares the provider model id with the text column that
		// follows. Pressing it goes to the MainDialogOpener, whose permission is set in
		// setDipData.
		ButtonColumn buttonColumn2 = new ButtonColumn("", ExternalCareColCode.CARE_PROVIDER.getModelId(), icon, getMainDialogOpener(), null);
		this.getDetailTable().addColumn(buttonColumn2);

		TextColumn tableColumn2 = new TextColumn("Generalità e indirizzo del prestatore di cura", ExternalCareColCode.CARE_PROVIDER.getModelId(), 30);
		this.getDetailTable().addColumn(tableColumn2);

		NumberColumn tableColumn3 = new NumberColumn("Importo pagato\nfr.", ExternalCareColCode.CARE_AMOUNT.getModelId(), 8);
		// tableColumn3 is not added to the table directly. It is handed to buttonColumn3, which is
		// added in its place.
		ButtonColumn buttonColumn3 = new ButtonColumn("Importo pagato\nfr.", ExternalCareColCode.CARE_AMOUNT.getModelId(), icon, new ExternalCareDetailDialogOpener(), tableColumn3);
		buttonColumn3.setCellLayoutFlag(false);
		this.getDetailTable().addColumn(buttonColumn3);

		NoteButtonColumn noteColumn = new NoteButtonColumn("", TableCode.EXTERNAL_CARE.getModelId());
		getDetailTable().addColumn(noteColumn);
		
		
		// Adding a row is always allowed, and every other command goes to the default filter.
		getDetailTable().setCommandFilter(new IFCommandFilter() {
			@Override
			public boolean accept(String command, boolean enable) {
				if("TAB_ADD_ROW".equals(command)) {
					return true;
				}
				return(super.accept(command, enable));
			}
			
		});
	}

	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setText("16.3 Deduzione cura prestata da terzi a figli di età inferiore ai 14 anni");
		}
		return titleLabel;
	}

	private IFTable getDetailTable() {
		if (detailTable == null) {
			detailTable = new IFTable();
			detailTable.setModelId(TableCode.EXTERNAL_CARE.getModelId());
			detailTable.setSelfExtending(false);
		}
		return detailTable;
	}
	
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setViewportView(getDetailTable());
		}
		return scrollPane;
	}

	private EditorButtons getButtonBar() {
		if (buttonBar == null) {
			buttonBar = new EditorButtons();
			buttonBar.setTable(getDetailTable());
		}
		return buttonBar;
	}

	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setIconSize(1);
			infoButton.setTitle("Cura prestata da terzi");
			infoButton.setInfo("Per ogni figlio che non ha ancora compiuto i 14 anni viene concessa una deduzione per le spese di cura prestate da terzi. " +
					"Per l'imposta cantonale la stessa ammontata a fr. 10'000.– se il reddito netto (punto 23 della dichiarazione) è " +
					"inferiore o uguale a 80'000.– fr. Se il reddito supera gli 80'000.– fr. la deduzione ammonta a 5'500.– fr.\n\n" +
					"Per l'imposta federale diretta la deduzione ammonta a 10'100.– fr., indipendentemente dal reddito conseguito.\n\n" +
					"Se per il figlio si ha diritto anche alla deduzione per figli a carico, compilare prima il relativo dialogo " +
					"(cliccare sulla lente della colonna Nome figlio). In caso contrario inserire i dati del figlio e la relativa propria " +
					"quota parte della deduzione, al massimo il 50% della deduzione complessiva, in questo dialogo.");
		}
		return infoButton;
	}

	private JLabel getTotalLabel() {
		if(totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setText("Totale da riportare alla cifra 16.3");
		}
		return totalLabel;
	}

	private IFIntegerField getSumField() {
		if(sumField == null) {
			sumField = new IFIntegerField();
			sumField.setColumns(8);
			// Bound to a fixed model id, so the total shown here comes from the shared model, not
			// from this table.
			sumField.setModelId("F61_TotalExternalCareSum");
			sumField.setUpdateMode(3);
		}
		return sumField;
	}
	
	public MainDialogOpener getMainDialogOpener () {
		if (mainDialogOpener == null) {
			mainDialogOpener = new MainDialogOpener();
		}
		return mainDialogOpener;
	}
	
	@Override
	public void onModelChanged() {
		super.onModelChanged();
		// The table works through an ExternalCareTableModel built over the whole model, so each
		// model change replaces the table's model.
		this.getDetailTable().setModel( new ExternalCareTableModel(model));
	}
	
	@Override
	public void setDipData(Hashtable dipData) {
		if (dipData != null) {
			if (dipData.containsKey(DialogParams.PARAM_SELECTED_ROW_INDEX)) {
				selectedRowIndex = ((Number) dipData
						.get(DialogParams.PARAM_SELECTED_ROW_INDEX)).intValue();
			}
			// Any value other than an explicit Boolean.FALSE allows the dependent dialog,
			// including a missing key.
			getMainDialogOpener().setDialogAllowed(!Boolean.FALSE.equals(dipData.get(DialogParams.PARAM_OPEN_DEPENDENT_DIALOG_ALLOWED)));
		}
	}
	
	@Override
	protected void afterModelSet() {
		boolean found = false;
		if(selectedRowIndex != -1 ) {
			// Matches rows by ID instead of by index. For example, if main row 2 has ID X and
			// external-care row 4 also has ID X, row 4 gets selected.
			IFTableModel mainTableModel = (IFTableModel) getModel().getModelById(TableCode.MAIN.getModelId());
			Object mainRowId = mainTableModel.getValue(selectedRowIndex, 
					mainTableModel.getColumnIndex(MainColCode.ID.getModelId()));
			
			IFTableModel externalCareTableModel = getDetailTable().getModel();
			int externalCareIdColIdx = externalCareTableModel.getColumnIndex(ExternalCareColCode.ID.getModelId());
			for(int row = 0; row < externalCareTableModel.getRowCount(); row++) {
				// A null main ID never matches, and the search stops at the first row that does.
				if(mainRowId != null && mainRowId.equals(externalCareTableModel.getValue(row, externalCareIdColIdx))) {
					getDetailTable().selectRow(row);
					found = true;
					break;
				}
			}
		}
		if(!found) {
			// When there is no request or no match, the last row is selected. An empty table
			// leaves nothing selected.
			if(getDetailTable().getRowCount2() > 0) {
				getDetailTable().selectRow(getDetailTable().getRowCount2() - 1);
			}
		}
		
		getDetailTable().requestFocusInWindow();
		// Runs after selection and focus, so the action states reflect the row that is now
		// selected.
		getDetailTable().updateActionStates();
	}


}
