/*
 * Lets the user choose a worksheet, a start cell and a replace or merge mode before a sheet
 * import, and shows a preview of the chosen cell's text. Every widget is built lazily by its
 * getter, and initialize places them all in one GridBagLayout panel while the constructor runs.
 * populate must then be given the importer, which fills the sheet list and the first cell address.
 * After that the listeners pass each change back to the importer, which keeps the selected sheet,
 * the current cell and the replace flag that its later import reads.
 */
package com.calbetra.importer;

import com.calbetra.i18n.ImporterResources;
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
 * TableImportDialog: Dialog for import of table-based data from Excel worksheet file
 * 
 */
public class TableImportDialog extends IFDialog implements InputValueListener, KeyListener {

	private JLabel descLabel = null;
	private IFRadioPanel modePanel = null;
	private IFRadioButton replaceButton = null;
	private IFRadioButton mergeButton = null;
	private JLabel sheetLabel = null;
	private IFComboBox sheetComboBox = null;
	private JLabel coordsLabel = null;
	private IFTextField cellField = null;
	private JLabel contentLabel = null;
	private IFTextField contentField = null;
	private JPanel contentPanel = null;
	
	/**
	 * Stays null until populate runs, and inputValueChanged and keyReleased use it without a
	 * check, so populate has to come before any input event reaches this dialog.
	 */
	private SheetImporter importer;
	private IFOKCancelPanel okCancelPanel = null;
	private IFInfoButton infoButton = null;

	
	/**
	 * This is the default constructor
	 */
	public TableImportDialog() {
		super();
		initialize();
	}
	
	/**
	 * This is the owner frame constructor
	 */
	public TableImportDialog(Frame pOwner) {
		super(pOwner);
		initialize();
	}


	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		// Builds the panel only once. Grid rows from top to bottom: 0 description, 1 mode radios,
		// 2 sheet label and combo, 3 coordinates label, info button in column 1 and cell field in
		// column 2, 4 content label, 5 content field across all three columns, 6 OK/Cancel panel.
		if (contentPanel == null) {

			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.gridx = 1;
			constraints8.insets = new Insets(4, 4, 0, 0);
			constraints8.gridy = 3;
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 0;
			constraints7.gridwidth = 3;
			constraints7.fill = GridBagConstraints.HORIZONTAL;
			constraints7.insets = new Insets(12, 12, 12, 12);
			constraints7.anchor = GridBagConstraints.WEST;
			constraints7.gridy = 6;
			contentPanel = new JPanel();
			GridBagConstraints constraints16 = new GridBagConstraints();
			constraints16.fill = GridBagConstraints.BOTH;
			constraints16.gridy = 5;
			constraints16.weightx = 1.0D;
			constraints16.anchor = GridBagConstraints.WEST;
			constraints16.insets = new Insets(4, 12, 0, 12);
			constraints16.gridwidth = 3;
			constraints16.gridx = 0;
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.insets = new Insets(4, 12, 0, 0);
			constraints3.gridy = 4;
			contentLabel = new JLabel();
			contentLabel.setText(ImporterResources.getString("cell.content"));
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.fill = GridBagConstraints.NONE;
			constraints6.gridy = 3;
			constraints6.weightx = 0.0D;
			constraints6.anchor = GridBagConstraints.EAST;
			constraints6.insets = new Insets(4, 4, 0, 12);
			constraints6.gridx = 2;
			GridBagConstraints constraints17 = new GridBagConstraints();
			constraints17.gridx = 0;
			constraints17.insets = new Insets(4, 12, 0, 0);
			constraints17.anchor = GridBagConstraints.WEST;
			constraints17.gridy = 3;
			coordsLabel = new JLabel();
			coordsLabel.setText(ImporterResources.getString("cell.coords") + ":");
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.fill = GridBagConstraints.NONE;
			constraints4.gridy = 2;
			constraints4.weightx = 0.0D;
			constraints4.anchor = GridBagConstraints.EAST;
			constraints4.insets = new Insets(12, 12, 0, 12);
			constraints4.gridx = 2;
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 0;
			constraints5.anchor = GridBagConstraints.WEST;
			constraints5.insets = new Insets(12, 12, 0, 0);
			constraints5.gridwidth = 2;
			constraints5.gridy = 2;
			sheetLabel = new JLabel();
			sheetLabel.setText(ImporterResources.getString("table.sheet"));
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridwidth = 3;
			constraints2.anchor = GridBagConstraints.WEST;
			constraints2.insets = new Insets(4, 12, 0, 0);
			constraints2.gridy = 1;
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.gridwidth = 3;
			constraints.insets = new Insets(12, 12, 0, 12);
			constraints.gridy = 0;
			descLabel = new JLabel();
			descLabel.setText(ImporterResources.getString("table.desc"));
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(descLabel, constraints);
			contentPanel.add(getModePanel(), constraints2);
			contentPanel.add(sheetLabel, constraints5);
			contentPanel.add(getSheetComboBox(), constraints4);
			contentPanel.add(coordsLabel, constraints17);
			contentPanel.add(getCellField(), constraints6);
			contentPanel.add(contentLabel, constraints3);
			contentPanel.add(getContentField(), constraints16);
			contentPanel.add(getOkCancelPanel(), constraints7);
			contentPanel.add(getInfoButton(), constraints8);
		}
		return contentPanel;
	}
	
	/**
	 * Always accepts, so any text in the cell field is allowed and a bad address only shows up in
	 * the preview text.
	 */
	@Override
	public boolean isInputValid() {
		return true;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setTitle(ImporterResources.getString("table.title"));
		// This fixed size is only a starting value, because populate calls pack once the contents
		// are known.
		this.setSize(new Dimension(417, 248));
		this.setContentPane(getContentPanel());
		this.setResizable(false);
	}

	@Override
	public void beforeBinding() {
		// The key listener lets the preview follow each keystroke, in addition to the change
		// events that this dialog also receives.
		getCellField().addInputValueListener(this);
		getCellField().addKeyListener(this);
		getContentField().addInputValueListener(this);
		getModePanel().addInputValueListener(this);
		getSheetComboBox().addInputValueListener(this);
		// The panel's Boolean is handed to setReplaceExisting in inputValueChanged, so TRUE
		// selects replace mode.
		getModePanel().setValue(Boolean.TRUE);
	}

	/**
	 * This method initializes modePanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getModePanel() {
		if (modePanel == null) {
			modePanel = new IFRadioPanel();
			// modePanel is assigned just above, so this getModePanel call returns it and does not
			// build it again.
			modePanel.setLayout(new BoxLayout(getModePanel(), BoxLayout.Y_AXIS));
			modePanel.setOrientation(0);
			modePanel.add(getReplaceButton(), null);
			modePanel.add(getMergeButton(), null);
		}
		return modePanel;
	}

	/**
	 * This method initializes replaceButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getReplaceButton() {
		if (replaceButton == null) {
			replaceButton = new IFRadioButton();
			replaceButton.setText(ImporterResources.getString("table.replace"));
		}
		return replaceButton;
	}

	/**
	 * This method initializes mergeButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getMergeButton() {
		if (mergeButton == null) {
			mergeButton = new IFRadioButton();
			mergeButton.setText(ImporterResources.getString("table.merge"));
		}
		return mergeButton;
	}

	/**
	 * This method initializes sheetComboBox	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getSheetComboBox() {
		if (sheetComboBox == null) {
			sheetComboBox = new IFComboBox();
		}
		return sheetComboBox;
	}

	/**
	 * This method initializes cellField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getCellField() {
		if (cellField == null) {
			cellField = new IFTextField();
			cellField.setColumns(8);
		}
		return cellField;
	}

	/**
	 * This method initializes contentField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getContentField() {
		if (contentField == null) {
			contentField = new IFTextField();
			contentField.setColumns(35);
			// Read-only, because it only shows what the importer reports for the typed address.
			contentField.setEditable(false);
		}
		return contentField;
	}

	/**
	 * Uses sheetComboBox directly, which works only because the constructor already built it
	 * through getContentPanel. Combo positions match the workbook's sheet order, and that is what
	 * selectSheet relies on.
	 */
	public void populate(SheetImporter pImporter) {
		importer = pImporter;
		Iterator i = importer.getSheetNames().iterator();
		while(i.hasNext()) {
			sheetComboBox.addItem(i.next());
		}
		// getFirstCellAddress also moves the importer's current cell to the first cell of the
		// sheet. For example, a first row at index 2 whose first cell is at index 1 gives "B3".
		getCellField().setValue(importer.getFirstCellAddress());
		getContentField().setValue(importer.getCellText(importer.getFirstCellAddress()));
		// A full table leaves no choice to make, so the radios and description are hidden and the
		// importer keeps its current replace setting.
		if (importer.isTableFull()) {
			getModePanel().setVisible(false);
			descLabel.setVisible(false);
		} else { // display radio button
			getModePanel().setValue(importer.isReplaceExisting());
		}
		
		
		// pack runs after the visibility changes, so the hidden rows take up no space.
		pack();
		positionNear(getOwnerFrame());
	}

	/**
	 * The three checks are independent, and each one handles events from a single widget.
	 */
	public void inputValueChanged(InputValueEvent pEvent) {
		if(pEvent.getSource().equals(getCellField())) {
			// getCellText also sets the importer's current row and column, so editing this field
			// changes where the import will start.
			getContentField().setValue(importer.getCellText(cellField.getText()));
		}
		if(pEvent.getSource().equals(getSheetComboBox())) {
			// The same address is read again in the newly selected sheet, so the preview shows
			// that sheet's cell.
			importer.selectSheet(sheetComboBox.getSelectedIndex());
			getContentField().setValue(importer.getCellText(cellField.getText()));
		}
		if(pEvent.getSource().equals(getModePanel())) {
			// The cast works because the radio panel's value is a Boolean, as set in beforeBinding
			// and populate.
			importer.setReplaceExisting((Boolean) getModePanel().getValue());
		}
	}

	public void keyPressed(KeyEvent ke) {
	}

	/**
	 * Runs for every key, so a partial address updates the importer too. Typing "B" sets the
	 * column to 1, then the empty row part fails to parse and the preview shows "leer".
	 */
	public void keyReleased(KeyEvent ke) {
		getContentField().setValue(importer.getCellText(cellField.getText()));
	}

	public void keyTyped(KeyEvent ke) {
	}

	/**
	 * This method initializes okCancelPanel	
	 * 	
	 * @return com.calbetra.swing.IFOKCancelPanel	
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
		}
		return okCancelPanel;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		// Built once and placed next to the coordinates label, and it reuses that label's text as
		// its title.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setIconSize(0);
			infoButton.setInfoTitle(ImporterResources.getString("cell.coords"));
			infoButton.setInfoText(ImporterResources.getString("cell.info"));
		}
		return infoButton;
	}

}
