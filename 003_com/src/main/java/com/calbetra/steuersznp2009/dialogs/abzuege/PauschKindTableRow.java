/*
 * Shows one child's entries as a single row of an IFTable: a read-only name field, a combo for the
 * degree of a helplessness allowance and three "Ja" checkboxes for deafness, dialysis and a
 * prescribed diet. Each of these five components carries a model id. The constructor looks each id
 * up in the table model and keeps the resulting column, so cellComponents and columnIndexes are
 * parallel arrays. Values flow both ways through this mapping: setCellValue pushes a table value
 * into the matching component, and inputValueChanged writes an edited value back to the model at
 * the row's current index. Most other IFTableRow methods have empty bodies, so per-cell styling,
 * marks and focus requests have no effect here.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.common.BoldFonts;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableRow;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class PauschKindTableRow extends JPanel implements IFTableRow, InputValueListener {

    private JPanel mainPanel = null;
    private JLabel deafLabel = null;
    private JLabel kidneyLabel = null;
    private JLabel dialysisLabel = null;
    private JLabel extraCostLabel = null;
    private JLabel dietLabel = null;
    private JLabel coeliacLabel = null;
    private JLabel helplessLabel = null;
    private JLabel helplessSubLabel = null;
    private IFCheckBox deafCheckBox = null;
    private IFCheckBox dialysisCheckBox = null;
    private IFCheckBox dietCheckBox = null;
    private JPanel namePanel = null;
    private JLabel nameLabel = null;
    private IFTextField nameField = null;
    private IFComboBox helplessCombo = null;

    private IFTable table = null;
    private boolean selected = false;
    /**
     * Instance initializers run in declaration order, so these getter calls run after the
     * component fields above were set to null and create the components now. A component field
     * declared below this line would run its "= null" afterwards and drop the instance stored
     * here. The position in this array is the index that columnIndexes, indexOfColumn and
     * updateModelValue share.
     */
    private final IFComponent[] cellComponents = new IFComponent[]{getNameField(), getHelplessCombo(),
            getDeafCheckBox(), getDialysisCheckBox(), getDietCheckBox()};
    /**
     * One past the largest table column that any of the row's components uses; the constructor
     * sets it.
     */
    private int columnCount = 0;
    /**
     * columnIndexes[i] is the table column of cellComponents[i]; it must be declared after
     * cellComponents, whose length it takes.
     */
    private int[] columnIndexes = new int[cellComponents.length];
    private JLabel yearLabel = null;

    /**
     * Maps each component's model id to a table column, then lays out the panel. For example, if
     * the model returns 0, 5, 6, 7 and 8, columnIndexes becomes {0, 5, 6, 7, 8} and columnCount
     * becomes 8 + 1 = 9. The table must be non-null, because its model is read straight away.
     */
    public PauschKindTableRow(IFTable table, int focusColumn) {
        super();
        this.table = table;
        IFTableModel model = this.table.getModel();
        columnCount = 0;

        for(int i = 0; i < cellComponents.length; i++) {
            columnIndexes[i] = model.getColumnIndex(cellComponents[i].getModelId());
            columnCount = Math.max(columnCount, columnIndexes[i] + 1);
        }
        setSelectionMode(focusColumn);
        initLayout();
    }

    /**
     * yearLabel is created in getMainPanel, which the constructor reaches through initLayout, so a
     * caption can be set on any constructed row; it replaces the initial text "{Jahr02}".
     */
    public void setCaption(String text) {
        yearLabel.setText(text);
    }

    /**
     * The bold font is set only after getMainPanel has created yearLabel. This row then listens to
     * the combo and the three checkboxes. The name field gets no listener and is not editable, so
     * it never writes back to the model.
     */
    private void initLayout() {
        GridBagConstraints gridBagConstraints73 = new GridBagConstraints();

        setLayout(new GridBagLayout());
        gridBagConstraints73.gridx = 0;
        gridBagConstraints73.gridy = 0;
        gridBagConstraints73.weightx = 1.0D;
        gridBagConstraints73.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints73.insets = new Insets(4, 4, 4, 4);
        add(getMainPanel(), gridBagConstraints73);

        yearLabel.setFont(BoldFonts.getFont());
        getDeafCheckBox().addInputValueListener(this);
        getDialysisCheckBox().addInputValueListener(this);
        getDietCheckBox().addInputValueListener(this);
        // An empty first entry is followed by three degrees whose stored value equals the shown
        // text, so the model receives the wording itself.
        IFStaticComboModel helplessModel = new IFStaticComboModel();
        helplessModel.addItem("");
        helplessModel.addItemWithValue("leichten Grades", "leichten Grades");
        helplessModel.addItemWithValue("mittleren Grades", "mittleren Grades");
        helplessModel.addItemWithValue("schweren Grades", "schweren Grades");
        getHelplessCombo().setStaticModel(helplessModel);
        getHelplessCombo().addInputValueListener(this);
    }



    /**
     * This method initializes mainPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel() {
        if (mainPanel == null) {
            yearLabel = new JLabel();
            coeliacLabel = new JLabel();
            dietLabel = new JLabel();
            extraCostLabel = new JLabel();
            dialysisLabel = new JLabel();
            kidneyLabel = new JLabel();
            deafLabel = new JLabel();
            helplessLabel = new JLabel();
            helplessSubLabel = new JLabel();
            GridBagConstraints gridBagConstraints1054 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            // Column 0 holds the question labels and column 2 the inputs. Each input spans the
            // rows of its question's label lines: the combo covers rows 3 and 4, the dialysis
            // checkbox rows 7 and 8 and the diet checkbox rows 9 to 11.
            gridBagConstraints61.gridx = 2;
            gridBagConstraints61.gridy = 3;
            gridBagConstraints61.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints61.gridheight = 2;
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 3;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints14.weightx = 1.0;
            helplessLabel.setText("Sie beziehen eine Hilflosenentschädigung");
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridy = 4;
            gridBagConstraints16.insets = new Insets(0, 0, 4, 12);
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.weightx = 1.0;
            helplessSubLabel.setText("aus AHV, UVG oder MVG");
            deafLabel.setText("Sie sind gehörlos");
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 6;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.insets = new Insets(0, 0, 4, 12);
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.gridy = 7;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.insets = new Insets(0, 0, 0, 12);
            kidneyLabel.setText("Sie leiden an einer Nierenkrankheit und");
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 8;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(0, 0, 4, 12);
            dialysisLabel.setText("müssen sich einer Dialyse unterziehen");
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 9;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(0, 0, 0, 12);
            extraCostLabel.setText("Ihnen entstehen Mehrkosten infolge einer");
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 10;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(0, 0, 0, 12);
            dietLabel.setText("ärztlich angeordneten, lebensnotwendigen Diät");
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 11;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets(0, 0, 0, 12);
            coeliacLabel.setText("(z.B. Zöliakie), Sie leiden aber nicht an Diabetes");
            gridBagConstraints8.gridx = 2;
            gridBagConstraints8.gridy = 6;
            gridBagConstraints8.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints7.gridx = 2;
            gridBagConstraints7.gridy = 7;
            gridBagConstraints7.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints7.gridheight = 2;
            gridBagConstraints59.gridx = 2;
            gridBagConstraints59.gridy = 9;
            gridBagConstraints59.gridheight = 3;
            // The name panel spans all three columns in row 2, below the caption, which sits in
            // row 1 above the input column.
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.insets = new Insets(0, 0, 10, 0);
            gridBagConstraints1.gridwidth = 3;
            gridBagConstraints1054.gridx = 2;
            gridBagConstraints1054.gridy = 1;
            gridBagConstraints1054.insets = new Insets(0, 0, 2, 0);
            yearLabel.setText("{Jahr02}");
            mainPanel.add(helplessLabel, gridBagConstraints14);
            mainPanel.add(helplessSubLabel, gridBagConstraints16);
            mainPanel.add(deafLabel, gridBagConstraints17);
            mainPanel.add(kidneyLabel, gridBagConstraints18);
            mainPanel.add(dialysisLabel, gridBagConstraints9);
            mainPanel.add(extraCostLabel, gridBagConstraints10);
            mainPanel.add(dietLabel, gridBagConstraints13);
            mainPanel.add(coeliacLabel, gridBagConstraints15);
            mainPanel.add(getHelplessCombo(), gridBagConstraints61);
            mainPanel.add(getDeafCheckBox(), gridBagConstraints8);
            mainPanel.add(getDialysisCheckBox(), gridBagConstraints7);
            mainPanel.add(getDietCheckBox(), gridBagConstraints59);
            mainPanel.add(getNamePanel(), gridBagConstraints1);
            mainPanel.add(yearLabel, gridBagConstraints1054);
        }
        return mainPanel;
    }

    /**
     * This method initializes deafCheckBox
     *
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getDeafCheckBox() {
        if (deafCheckBox == null) {
            // This first call comes from the cellComponents initializer, as it does for every
            // component in that array.
            deafCheckBox = new IFCheckBox();
            deafCheckBox.setText("Ja");
            deafCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
            deafCheckBox.setUpdateMode(3);
            deafCheckBox.setModelId("K1_KindPauschGehoerlos");

        }
        return deafCheckBox;
    }

    /**
     * This method initializes dialysisCheckBox
     *
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getDialysisCheckBox() {
        if (dialysisCheckBox == null) {
            dialysisCheckBox = new IFCheckBox();
            dialysisCheckBox.setText("Ja");
            dialysisCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
            dialysisCheckBox.setUpdateMode(3);
            dialysisCheckBox.setModelId("K1_KindPauschDialyse");
        }
        return dialysisCheckBox;
    }

    /**
     * This method initializes helplessCombo
     *
     * @return com.calbetra.swing.IFComboBox
     */
    private IFComboBox getHelplessCombo() {
        if(helplessCombo == null) {
            helplessCombo = new IFComboBox();
            helplessCombo.setUpdateMode(3);
            helplessCombo.setDisplayMode(1);
            helplessCombo.setModelId("K1_KindPauschHilflos");
        }
        return helplessCombo;
    }

    /**
     * This method initializes dietCheckBox
     *
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getDietCheckBox() {
        if(dietCheckBox == null) {
            dietCheckBox = new IFCheckBox();
            dietCheckBox.setText("Ja");
            dietCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
            dietCheckBox.setModelId("K1_KindPauschDiaet");
            dietCheckBox.setUpdateMode(3);
        }
        return dietCheckBox;
    }

    /**
     * This method initializes namePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getNamePanel() {
        if(namePanel == null) {
            nameLabel = new JLabel();
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints371 = new GridBagConstraints();
            namePanel = new JPanel();
            namePanel.setLayout(new GridBagLayout());
            nameLabel.setText("Name des Kindes");
            gridBagConstraints371.gridx = 0;
            gridBagConstraints371.gridy = 0;
            gridBagConstraints371.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints371.insets = new java.awt.Insets(0, 0, 0, 4);
            gridBagConstraints17.gridx = 1;
            gridBagConstraints17.gridy = 0;
            gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints17.weightx = 1.0D;
            gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
            namePanel.add(nameLabel, gridBagConstraints371);
            namePanel.add(getNameField(), gridBagConstraints17);
        }
        return namePanel;
    }



    /**
     * This method initializes nameField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getNameField() {
        if (nameField == null) {
            // Shown read-only; its text arrives only through setCellValue.
            nameField = new IFTextField();
            nameField.setColumns(15);
            nameField.setModelId("K1_KINAM");
            nameField.setUpdateMode(3);
            nameField.setEditable(false);
        }
        return nameField;
    }


    /**
     * Always reports valid; the row makes no checks of its own.
     */
    public boolean cellsValid() {
        return true;
    }

    public void disconnect() {
        // No operation
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Reverse lookup of columnIndexes: a linear scan turns a table column into a position in
     * cellComponents, takes the first match and returns -1 when the row has no component for that
     * column. With {0, 5, 6, 7, 8}, column 6 gives 2 (the deaf checkbox) and column 3 gives -1.
     */
    private int indexOfColumn(int column) {
        for(int i = 0; i < columnIndexes.length; i++) {
            if (column == columnIndexes[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Asks the table for the position on each call instead of caching it, so the answer follows
     * rows being added or removed; -1 when there is no table.
     */
    public int getRowIndex() {
        if (table == null) {
            return -1;
        }
        return table.indexOfRow(this);
    }

    public boolean isSelected() {
        return selected;
    }

    public void requestFirstCellFocus() {
    }

    public void setCellForeground(int column, Color cellForeground) {
        // No operation
    }

    public void setCellImported(int column, boolean flag) {
        // No operation
    }

    public void clearMandatory() {
        // No operation
    }

    /**
     * Acts only when the state changes: it stores the new state, passes this row to the table's
     * selection model with both flags false and repaints the table. Repeated calls with the same
     * state do nothing.
     */
    public void setSelected(boolean selected, boolean b2) {
        if (this.selected != selected) {
            this.selected = selected;
            table.getSelectionModel().selectRow(this, false, false);
            table.repaint();
        }
    }

    public void setSelectionMode(int column) {
    }

    /**
     * A column with no component in this row gets -1 from indexOfColumn and is skipped without
     * error.
     */
    public void setCellValue(int column, Object value) {
        int modelColumn = indexOfColumn(column);
        if (modelColumn >= 0) {
            cellComponents[modelColumn].setValue(value);
        }
    }

    public void setCellReadonly(int columnIndex, boolean readonly) {
        // No operation
    }

    public void setCellMandatory(int column, boolean b2) {
        // No operation
    }

    public void setCellEnabled(int column, boolean b2) {
        // No operation
    }

    public void addCell(int column, IFTableCell cell) {
        // No operation
    }

    public void removeCell(int column) {
        // No operation
    }

    public void setDirty(boolean flag) {
        // No operation
    }

    public void setRowColor(Color rowColor) {
        // No operation
    }

    public JPopupMenu createPopupMenu(JPopupMenu parentPopupMenu) {
        return null;
    }

    public void handleDoubleClick(IFTableCell cell) {
    }

    public void showCellAsMarked(int x, TooltipSpec cellMark) {
        // No operation
    }

    public void showCellAsUnmarked() {
        // No operation
    }

    /**
     * Column 0 is always reported as the focus column.
     */
    public int getFocusColumnIndex() {
        return 0;
    }

    public void setFocusColumnIndex(int columnIndex) {
    }

    /**
     * Fired by the combo and the three checkboxes registered in initLayout.
     */
    public void inputValueChanged(InputValueEvent event) {
        updateModelValue(event.getSource());
    }

    /**
     * Matches the firing source against cellComponents with equals, writes that component's
     * current value to the model at the row's current index and the component's column, and stops
     * at the first match; a source that is not in the array writes nothing. Example: ticking the
     * dialysis checkbox (position 3) with columnIndexes {0, 5, 6, 7, 8}, while the row sits at
     * index 2, calls setValue(2, 7, value).
     */
    private void updateModelValue(Object source) {
        IFTableModel model = table.getModel();
        int rowIndex = table.indexOfRow(this);
        for(int i = 0; i < cellComponents.length; i++) {
            if (source.equals(cellComponents[i])) {
                model.setValue(rowIndex, columnIndexes[i], cellComponents[i].getValue());
                break;
            }
        }
    }

    public void connect() {
        // No operation
    }

    public void handleCellKeyAction(int code) {
    }

	/** The cells of this row show no imported values. */
	public void setCellImportedValue(int columnIndex, Object value) {
	}

	/** The cells of this row take no properties. */
	public boolean setCellProperty(int columnIndex, String propertyName, Object value) {
		return false;
	}
}
