package com.calbetra.steuersznp2012.dialogs.poiiimport;

import com.calbetra.i18n.ImporterResources;
import com.calbetra.s.ExcelImporter;
import com.calbetra.s.ImportView;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog to configure the import of table data from a workbook sheet.
 */
public class ImportPanel extends IFDialog 
	implements InputValueListener, KeyListener, ImportView {
	private JLabel descLabel = null;
	private IFRadioPanel modeRadios = null;
	private IFRadioPanel headerRadios = null;
	private IFRadioButton replaceButton = null;
	private IFRadioButton mergeButton = null;
	private IFRadioButton coordsButton = null;
	private IFRadioButton headerButton = null;
	private JLabel sheetLabel = null;
	private IFComboBox sheetCombo = null;
	private IFTextField cellField = null;
	private JLabel cellLabel = null;
	private IFTextField resultField = null;
	private JPanel contentPanel = null;
	private ExcelImporter data; 
	private IFOKCancelPanel okCancelPanel = null;
	private IFInfoButton infoButton = null;

	/**
	 * Creates the dialog.
	 */
	public ImportPanel() {
		super();
		initialize();
	}
	/**
	 * Construct dialog with parentFrame specified.
	 * @param parentFrame the owner frame.
	 */
	public ImportPanel(Frame parentFrame) {
		super(parentFrame);
		initialize();
	}

	/**
	 * Create panel layout.
	 * @return the panel instance.
	 */
	private JPanel buildContentPanel() {
		if (contentPanel == null) {
			// Grid rows: 0 description, 1 mode radios, 2 sheet label and combo, 3 header radios,
			// info button and cell field, 4 cell label, 5 result field, 6 OK/Cancel. Only the
			// result field has weightx, so it takes the extra width.
			GridBagConstraints constraints25 = new GridBagConstraints();
			constraints25.anchor = GridBagConstraints.NORTH;
			constraints25.gridx = 1;
			constraints25.insets = new Insets(4, 4, 0, 0);
			constraints25.gridy = 3;
			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.gridx = 0;
			constraints8.gridwidth = 3;
			constraints8.fill = GridBagConstraints.HORIZONTAL;
			constraints8.insets = new Insets(12, 12, 12, 12);
			constraints8.anchor = GridBagConstraints.WEST;
			constraints8.gridy = 6;
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.fill = GridBagConstraints.BOTH;
			constraints7.gridy = 5;
			constraints7.weightx = 1.0;
			constraints7.anchor = GridBagConstraints.WEST;
			constraints7.insets = new Insets(4, 12, 0, 12);
			constraints7.gridwidth = 3;
			constraints7.gridx = 0;
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 0;
			constraints5.anchor = GridBagConstraints.WEST;
			constraints5.insets = new Insets(4, 12, 0, 0);
			constraints5.gridy = 4;
			cellLabel = new JLabel();
			cellLabel.setText(ImporterResources.getString("cell.content")); 
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.fill = GridBagConstraints.NONE;
			constraints2.gridy = 3;
			constraints2.weightx = 0.0;
			constraints2.anchor = GridBagConstraints.NORTHEAST;
			constraints2.insets = new Insets(4, 4, 0, 12);
			constraints2.gridx = 2;
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.insets = new Insets(4, 12, 0, 0);
			constraints.anchor = GridBagConstraints.WEST;
			constraints.gridy = 3;
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.fill = GridBagConstraints.NONE;
			constraints1.gridy = 2;
			constraints1.weightx = 0.0;
			constraints1.anchor = GridBagConstraints.EAST;
			constraints1.insets = new Insets(12, 12, 0, 12);
			constraints1.gridx = 2;
			GridBagConstraints constraints15 = new GridBagConstraints();
			constraints15.gridx = 0;
			constraints15.anchor = GridBagConstraints.WEST;
			constraints15.insets = new Insets(12, 12, 0, 0);
			constraints15.gridwidth = 2;
			constraints15.gridy = 2;
			sheetLabel = new JLabel();
			sheetLabel.setText(ImporterResources.getString("table.sheet")); 
			GridBagConstraints constraints24 = new GridBagConstraints();
			constraints24.gridx = 0;
			constraints24.gridwidth = 3;
			constraints24.anchor = GridBagConstraints.WEST;
			constraints24.insets = new Insets(4, 12, 0, 0);
			constraints24.gridy = 1;
			GridBagConstraints constraints23 = new GridBagConstraints();
			constraints23.gridx = 0;
			constraints23.anchor = GridBagConstraints.WEST;
			constraints23.gridwidth = 3;
			constraints23.insets = new Insets(12, 12, 0, 12);
			constraints23.gridy = 0;
			descLabel = new JLabel();
			descLabel.setText(ImporterResources.getString("table.desc")); 
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(descLabel, constraints23);
			contentPanel.add(getModeRadios(), constraints24);
			contentPanel.add(sheetLabel, constraints15);
			contentPanel.add(getSheetCombo(), constraints1);
			contentPanel.add(getHeaderRadios(), constraints);
			contentPanel.add(getCellField(), constraints2);
			contentPanel.add(cellLabel, constraints5);
			contentPanel.add(getResultField(), constraints7);
			contentPanel.add(getOkCancelPanel(), constraints8);
			contentPanel.add(getInfoButton(), constraints25);
		}
		return contentPanel;
	}
	/**
	 * Initialize all components.
	 */
	private void initialize() {
		this.setTitle(ImporterResources.getString("table.title")); 
		// This fixed size only applies until setImporter() calls pack(), which resizes the dialog
		// to the preferred sizes of its components.
		this.setSize(new Dimension(417, 248));
		this.setContentPane(buildContentPanel());
		this.setResizable(false);
	}

	/**
	 * Initiate the dialog's listeners.
	 */
	@Override
	public void beforeBinding() {
		// The cell field gets both listeners. Value events cover committed changes, and key events
		// refresh the preview on every keystroke.
		getCellField().addInputValueListener(this);
		getCellField().addKeyListener(this);
		getResultField().addInputValueListener(this);
		getModeRadios().addInputValueListener(this);
		getHeaderRadios().addInputValueListener(this);
		getSheetCombo().addInputValueListener(this);
		// The values are set after the listeners are registered, so these calls go through
		// inputValueChanged like user changes do.
		getModeRadios().setValue(Boolean.TRUE);
		getHeaderRadios().setValue(Boolean.TRUE);
	}

	/**
	 * @return the radio panel to replace or merge the table data; 
	 */
	private IFRadioPanel getModeRadios() {
		if (modeRadios == null) {
			modeRadios = new IFRadioPanel();
			// modeRadios is already assigned at this point, so this inner getModeRadios() call
			// returns the new panel instead of recursing. The BoxLayout must be bound to the same
			// panel it lays out.
			modeRadios.setLayout(new BoxLayout(getModeRadios(), BoxLayout.Y_AXIS));
			modeRadios.setOrientation(0);
			modeRadios.add(getReplaceButton(), null);
			modeRadios.add(getMergeButton(), null);
		}
		return modeRadios;
	}

	/**
	 * @return the radio panel which has the header option.
	 */
	private IFRadioPanel getHeaderRadios() {
		if (headerRadios == null) {
			headerRadios = new IFRadioPanel();
			// Same pattern as in getModeRadios(): headerRadios is assigned before the nested call,
			// so the layout targets this panel.
			headerRadios.setLayout(new BoxLayout(getHeaderRadios(), BoxLayout.Y_AXIS));
			headerRadios.setOrientation(0);
			headerRadios.add(getCoordsButton(), null);
			headerRadios.add(getHeaderButton(), null);
		}
		return headerRadios;
	}

	/**
	 * @return the replace radio button.
	 */
	private IFRadioButton getReplaceButton() {
		if (replaceButton == null) {
			replaceButton = new IFRadioButton();
			replaceButton.setText(ImporterResources.getString("table.replace")); 
		}
		return replaceButton;
	}

	/**
	 * @return the add/merge radio button.
	 */
	private IFRadioButton getMergeButton() {
		if (mergeButton == null) {
			mergeButton = new IFRadioButton();
			mergeButton.setText(ImporterResources.getString("table.merge")); 
		}
		return mergeButton;
	}

	/**
	 * @return the coords radio button.
	 */
	private IFRadioButton getCoordsButton() {
		if (coordsButton == null) {
			coordsButton = new IFRadioButton();
			coordsButton.setText(ImporterResources.getString("cell.coords")+":")  ; 
		}
		return coordsButton;
	}

	/**
	 * @return the header flag button.
	 */
	private IFRadioButton getHeaderButton() {
		if (headerButton == null) {
			headerButton = new IFRadioButton();
			headerButton.setText(ImporterResources.getString("cell.header")); 
		}
		return headerButton;
	}

	/**
	 * @return the combo box of sheets.
	 */
	private IFComboBox getSheetCombo() {
		if (sheetCombo == null) {
			sheetCombo = new IFComboBox();
		}
		return sheetCombo;
	}

	/**
	 * @return the cell coordinates text field instance.
	 */
	private IFTextField getCellField() {
		if (cellField == null) {
			cellField = new IFTextField();
			cellField.setColumns(8);
		}
		return cellField;
	}

	/**
	 * @return the result text field.
	 */
	private IFTextField getResultField() {
		if (resultField == null) {
			resultField = new IFTextField();
			resultField.setColumns(35);
			resultField.setEditable(false); 
		}
		return resultField;
	}

	/**
	 * Set the data holder.
	 * @param data to be set.
	 */
	public void setImporter(ExcelImporter data) {
		this.data = data;
		// update sheet names according to the data;
		for (Iterator<String> ix=this.data.getSheetNames().iterator(); ix.hasNext();) {
			sheetCombo.addItem(ix.next());
		}
		// update cellField
		getCellField().setValue(this.data.getFirstCellRef());
		// update result field
		getResultField().setValue(this.data.getCellValueAt(this.data.getFirstCellRef()));
		// When the table is already full there is no replace/merge choice to offer. The mode
		// radios and their description are hidden, and the importer's mode is not written back
		// from the dialog.
		if(this.data.isTableFull()) {
			getModeRadios().setVisible(false);
			descLabel.setVisible(false);
		} else {
			getModeRadios().setValue(this.data.isReplaceMode());
		}
		// set cell field and result field state.
		updateCellState();
		// pack the dialog and position it.
		pack();
		positionNear(getOwnerFrame());
	}

	/**
	 * On input value changed: 
	 * 1. if the cell field changed, update result panel; 
	 * 2. if the sheet combo changed, select sheet and update result panel; 
	 * 3. if the mode radios changed, update model value;
	 * 4. if the header radios changed, update the cell field state.
	 */
	public void onInputValueChanged(InputValueEvent e) {
		// Events are told apart by their source component, so each listener registered in
		// afterModelSet() needs a matching branch here. Events from the result field fall through
		// with no action.
		if(e.getSource().equals(getCellField())) {
			// cell filed changed, update the result text field;
			updateResult();
		} else if(e.getSource().equals(getSheetCombo())) {
			// sheet combo changed, select sheet; update result text field;
			this.data.selectSheet(getSheetCombo().getSelectedIndex());
			getResultField().setValue(this.data.getCellValueAt(getCellField().getText()));
		} else if(e.getSource().equals(getModeRadios())) {
			this.data.setReplaceMode((Boolean) getModeRadios().getValue());
		} else if(e.getSource().equals(getHeaderRadios())) {
			// update the cell field and result text field state.
			updateCellState();
		}
	}

	/**
	 * Update result text field.
	 */
	protected void updateResult() {
		// The cell text is passed to the importer as typed, so the importer must handle incomplete
		// or invalid references.
		getResultField().setValue(this.data.getCellValueAt(getCellField().getText()));
	}

	/**
	 * Update cell field and result field state.
	 */
	protected void updateCellState() {
		// A null header value counts as "no header".
		boolean hasHeader = Boolean.TRUE.equals(getHeaderRadios().getValue());
		// With a header row the start cell is fixed: the field is disabled and set to "A2", the
		// first row below the header. Without a header the user may edit the start cell, which
		// begins at "A1".
		getCellField().setEnabled(!hasHeader); 
		getCellField().setValue(hasHeader? "A2": "A1"); 
		updateResult();
	}

	/**
	 * Always enables the OK button.
	 */
	public boolean isOkEnabled() {
		// OK never depends on the cell input, so an unresolvable reference is still accepted here.
		return true;
	}

	/**
	 * Do nothing.
	 */
	public void keyPressed(KeyEvent keyEvent) {
	}

	/**
	 * Invoked when cell field changed; updates result panel;
	 */
	public void keyReleased(KeyEvent keyEvent) {
		// Called on every key release, so the preview follows partial input such as "B" before
		// "B5" is complete.
		getResultField().setValue(this.data.getCellValueAt(getCellField().getText()));
	}

	/**
	 * Do nothing.
	 */
	public void keyTyped(KeyEvent keyEvent) {
	}

	/**
	 * @return the ok cancel button panel instance.
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
		}
		return okCancelPanel;
	}

	/**
	 * @return the info button which shows the cell coordinates information.
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			// The info button's title uses the same text as the coordinates radio button, without
			// the trailing colon.
			infoButton.setButtonType(0);
			infoButton.setTitle(ImporterResources.getString("cell.coords"));
			infoButton.setInfo(ImporterResources.getString("cell.info"));
		}
		return infoButton;
	}

}
