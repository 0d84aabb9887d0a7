/*
 * Lets the user pick the sheet, the start cell and replace or merge mode for an ExcelImporter
 * import, and previews the content of the chosen cell. Each widget is created by its own getter,
 * and getContentPanel lays them all out once during construction. setImporter fills the sheet
 * combo, the start cell and the mode from the importer. After that, listener callbacks push each
 * change straight back into the importer, whose fields the later import reads.
 */
package com.calbetra.s;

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
 * Listens to its own widgets for value changes and to the coordinate field for key releases, so
 * both edits and single keystrokes refresh the preview.
 */
public class ImportDialog2 extends IFDialog implements InputValueListener, KeyListener, ImportView {

    private JLabel descLabel = null;

    private IFRadioPanel modePanel = null;

    private IFRadioButton replaceButton = null;

    private IFRadioButton mergeButton = null;

    private JLabel sheetLabel = null;

    private IFComboBox sheetCombo = null;

    private JLabel coordsLabel = null;

    private IFTextField coordsField = null;

    private JLabel contentLabel = null;

    private IFTextField contentField = null;

    private JPanel mainPanel = null;

    /**
     * Set by setImporter and read by every listener callback.
     */
    private ExcelImporter importer;

    private IFOKCancelPanel okCancelPanel = null;

    private IFInfoButton infoButton = null;

    /**
     * initialize builds every widget at once, so the getters later return the existing components.
     */
    public ImportDialog2() {
        super();
        initialize();
    }

    public ImportDialog2(Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * This method initializes mainPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // Lays out a three-column grid: row 0 holds the description, row 1 the mode buttons, row 2
        // the sheet label and combo, and row 3 the coordinate label, info button and field. Row 4
        // holds the content label, row 5 the full-width content field and row 6 the OK/Cancel
        // panel. Only the first call builds the panel.
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.insets = new Insets(4, 4, 0, 0);
            gridBagConstraints14.gridy = 3;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridwidth = 3;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.gridy = 6;
            mainPanel = new JPanel();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.BOTH;
            gridBagConstraints10.gridy = 5;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(4, 12, 0, 12);
            gridBagConstraints10.gridwidth = 3;
            gridBagConstraints10.gridx = 0;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(4, 12, 0, 0);
            gridBagConstraints9.gridy = 4;
            contentLabel = new JLabel();
            contentLabel.setText(ImporterResources.getString("cell.content"));
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.NONE;
            gridBagConstraints8.gridy = 3;
            gridBagConstraints8.weightx = 0.0;
            gridBagConstraints8.anchor = GridBagConstraints.EAST;
            gridBagConstraints8.insets = new Insets(4, 4, 0, 12);
            gridBagConstraints8.gridx = 2;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.insets = new Insets(4, 12, 0, 0);
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.gridy = 3;
            coordsLabel = new JLabel();
            coordsLabel.setText(ImporterResources.getString("cell.coords") + ":");
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.NONE;
            gridBagConstraints6.gridy = 2;
            gridBagConstraints6.weightx = 0.0;
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.insets = new Insets(12, 12, 0, 12);
            gridBagConstraints6.gridx = 2;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(12, 12, 0, 0);
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.gridy = 2;
            sheetLabel = new JLabel();
            sheetLabel.setText(ImporterResources.getString("table.sheet"));
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridwidth = 3;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(4, 12, 0, 0);
            gridBagConstraints4.gridy = 1;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridwidth = 3;
            gridBagConstraints3.insets = new Insets(12, 12, 0, 12);
            gridBagConstraints3.gridy = 0;
            descLabel = new JLabel();
            descLabel.setText(ImporterResources.getString("table.desc"));
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(descLabel, gridBagConstraints3);
            mainPanel.add(getModePanel(), gridBagConstraints4);
            mainPanel.add(sheetLabel, gridBagConstraints5);
            mainPanel.add(getSheetCombo(), gridBagConstraints6);
            mainPanel.add(coordsLabel, gridBagConstraints7);
            mainPanel.add(getCoordsField(), gridBagConstraints8);
            mainPanel.add(contentLabel, gridBagConstraints9);
            mainPanel.add(getContentField(), gridBagConstraints10);
            mainPanel.add(getOkCancelPanel(), gridBagConstraints11);
            mainPanel.add(getInfoButton(), gridBagConstraints14);
        }
        return mainPanel;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        this.setTitle(ImporterResources.getString("table.title"));
        // This size only lasts until setImporter calls pack, which fits the dialog to its content.
        this.setSize(new Dimension(417, 248));
        this.setContentPane(getContentPanel());
        setResizable(false);
    }

    @Override
    public void beforeBinding() {
        getCoordsField().addInputValueListener(this);

        getCoordsField().addKeyListener(this);

        getContentField().addInputValueListener(this);

        getModePanel().addInputValueListener(this);

        getSheetCombo().addInputValueListener(this);

        // Boolean.TRUE matches the importer's default replaceMode of true.
        getModePanel().setValue(Boolean.TRUE);

    }

    private IFRadioPanel getModePanel() {
        if (modePanel == null) {
            modePanel = new IFRadioPanel();
            // The getModePanel() call here returns the panel assigned just above, so it does not
            // recurse further.
            modePanel.setLayout(new BoxLayout(getModePanel(), BoxLayout.Y_AXIS));
            modePanel.setValueType(0);
            modePanel.add(getReplaceButton(), null);
            modePanel.add(getMergeButton(), null);
        }
        return modePanel;
    }

    private IFRadioButton getReplaceButton() {
        if (replaceButton == null) {
            replaceButton = new IFRadioButton();
            replaceButton.setText(ImporterResources.getString("table.replace"));
        }
        return replaceButton;
    }

    private IFRadioButton getMergeButton() {
        if (mergeButton == null) {
            mergeButton = new IFRadioButton();
            mergeButton.setText(ImporterResources.getString("table.merge"));
        }
        return mergeButton;
    }

    private IFComboBox getSheetCombo() {
        if (sheetCombo == null) {
            sheetCombo = new IFComboBox();
        }
        return sheetCombo;
    }

    private IFTextField getCoordsField() {
        if (coordsField == null) {
            coordsField = new IFTextField();
            coordsField.setColumns(8);
        }
        return coordsField;
    }

    private IFTextField getContentField() {
        if (contentField == null) {
            contentField = new IFTextField();
            contentField.setColumns(35);
            // Read-only: it only previews the cell at the typed reference.
            contentField.setEditable(false);
        }
        return contentField;
    }

    public void setImporter(ExcelImporter importer) {
        this.importer = importer;

        // Items are added in sheetNames order, so the combo index equals the sheet index
        // selectSheet expects; sheetCombo already exists because the constructor built the content
        // panel.
        Iterator iterator = this.importer.getSheetNames().iterator();

        while (iterator.hasNext()) {
            sheetCombo.addItem(iterator.next());
        }

        // getFirstCellRef moves the importer's start cell to the sheet's first used cell, and the
        // following getCellValueAt parses that reference and stores the same start cell again.
        getCoordsField().setValue(this.importer.getFirstCellRef());
        getContentField().setValue(this.importer.getCellValueAt(this.importer.getFirstCellRef()));
        // With no data rows there is nothing to replace or merge, so the mode choice and its
        // description are hidden.
        if (this.importer.isTableFull()) {
            getModePanel().setVisible(false);
            descLabel.setVisible(false);
        } else {
            // Otherwise the buttons show the importer's current mode.
            getModePanel().setValue(this.importer.isReplaceMode());
        }
        // pack runs after any hiding so the size fits the visible widgets, and only then is the
        // dialog placed near its owner.
        this.pack();
        positionNear(getOwnerFrame());
    }

    /**
     * Each branch checks the event source on its own. Every getCellValueAt call also moves the
     * importer's start cell, so the previewed reference is also where the import begins.
     */
    public void onInputValueChanged(InputValueEvent event) {
        if ((event.getSource().equals(getCoordsField()))) {
            // content update
            getContentField().setValue(importer.getCellValueAt(getCoordsField().getText()));
        }

        if ((event.getSource().equals(getSheetCombo()))) {

            // sheet update und content update
            importer.selectSheet(getSheetCombo().getSelectedIndex());
            // A sheet change keeps the typed reference and reads it again on the new sheet.
            getContentField().setValue(importer.getCellValueAt(getCoordsField().getText()));
        }

        // The panel's value is cast to Boolean and becomes the importer's replace mode.
        if ((event.getSource().equals(getModePanel()))) {
            // im ExcelImporter eigenschaft replace setzen
            importer.setReplaceMode((Boolean) getModePanel().getValue());
        }
    }

    @Override
    public boolean canClose() {
        // The dialog never blocks closing.
        return true;
    }

    public void keyPressed(KeyEvent event) {
    }

    /**
     * Refreshes the preview on every key release, so it follows each keystroke in the coordinate
     * field.
     */
    public void keyReleased(KeyEvent event) {
        // content update
        getContentField().setValue(importer.getCellValueAt(getCoordsField().getText()));

    }

    public void keyTyped(KeyEvent event) {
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
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setButtonType(0);
            // The info button shows the coordinate help text under the cell.coords title.
            infoButton.setTitle(ImporterResources.getString("cell.coords"));
            infoButton.setInfo(ImporterResources.getString("cell.info"));
        }
        return infoButton;
    }

}
