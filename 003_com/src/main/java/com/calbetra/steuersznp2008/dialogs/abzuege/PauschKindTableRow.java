package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.common.BoldFonts;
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

/**
 * Eine Row fuer die Kinder in der Pauschalentabelle.
 */
public class PauschKindTableRow extends JPanel implements IFTableRow,
		InputValueListener {

	private JPanel mainPanel = null;

	private JLabel deafLabel = null;

	private JLabel kidneyLabel = null;

	private JLabel dialysisLabel = null;

	private JLabel extraCostLabel = null;

	private JLabel dietLabel = null;

	private JLabel coeliacLabel = null;

	private JLabel helplessLabel = null;

	private JLabel compensationLabel = null;

	private IFCheckBox deafCheckBox = null;

	private IFCheckBox dialysisCheckBox = null;

	private IFCheckBox dietCheckBox = null;

	private JPanel namePanel = null;

	private JLabel nameLabel = null;

	private IFTextField nameField = null;

	/**
	 * The lazily created widget fields must stay declared above the cells array. Field
	 * initializers run in declaration order, so a widget field declared after cells would get its
	 * null initializer after cells had already built that widget, and the getter would then create
	 * a second instance that is not in cells.
	 */
	private IFComboBox helplessCombo = null;

	/** Die Tabelle, in der die Zeile dargestellt wird. */
	private IFTable table = null;

	/** Gibt an, ob die Row der Tabelle aktuell selektiert ist. */
	private boolean selected = false;

	/** Enthaelt alle Zellen, die in der Row dargestellt werden. */
	private final IFComponent[] cells = { getNameField(), getHelplessCombo(),
			getDeafCheckBox(), getDialysisCheckBox(), getDietCheckBox() };

	/** Gibt an, wieviele Spalten im Model abgedeckt werden. */
	private int columnCount = 0;

	/**
	 * Enthaelt fuer jede Zelle den Index der Spalte im Tabellenmodell, mit der
	 * die Zelle verbunden ist.
	 */
	private int[] cellColumnIndexes = new int[cells.length];

	/**
	 * Created in getMainPanel, not here; it stays null until initLayout has run.
	 */
	private JLabel titleLabel = null;

	/**
	 * Konstruktor.
	 */
	public PauschKindTableRow(IFTable table, int selectionMode) {

		super();
		this.table = table;

		// Column indexes are resolved once here and cached; later changes to the model's columns
		// are not picked up by this row.
		IFTableModel model = this.table.getModel();

		// Bestimme den Spaltenindex der Zellen
		columnCount = 0;
		// Walks the cells in array order, so cellColumnIndexes[i] always belongs to cells[i].
		for (int i = 0; i < cells.length; i++) {

			cellColumnIndexes[i] = model.getColumnIndex(cells[i].getModelId());
			// columnCount is the highest bound index plus one, not the number of cells: indexes 0,
			// 1, 4, 5 and 6 give 7.
			columnCount = Math.max(columnCount, cellColumnIndexes[i] + 1);
		}

		setSelectionMode(selectionMode);
		// initLayout creates titleLabel, so setTitle only works on a fully constructed row.
		initLayout();
	}

	public void setTitle(String title) {

		titleLabel.setText(title);
	}

	/**
	 * Baut das Panel mit allen Layouts auf.
	 */
	private void initLayout() {

		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		setLayout(new GridBagLayout());

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		// getMainPanel creates titleLabel, so this call must come before the font is set on the
		// label below.
		add(getMainPanel(), gridBagConstraints);

		// Font fuer den Titel setzen:
		titleLabel.setFont(BoldFonts.getTitleFont());

		// Listener an UI-Widgets anhaengen:
		getDeafCheckBox().addInputValueListener(this);
		// The name field gets no listener: it is read-only and only receives values through
		// setCellValue.
		getDialysisCheckBox().addInputValueListener(this);
		getDietCheckBox().addInputValueListener(this);

		IFStaticComboModel defaultComboModel = new IFStaticComboModel();
		// The empty first entry lets the combo show no degree; each item is added with identical
		// value and label text.
		defaultComboModel.addItem("");
		defaultComboModel.addItemWithValue("leichten Grades", "leichten Grades");
		defaultComboModel.addItemWithValue("mittleren Grades", "mittleren Grades");
		defaultComboModel.addItemWithValue("schweren Grades", "schweren Grades");
		getHelplessCombo().setBaseModel(defaultComboModel);
		getHelplessCombo().addInputValueListener(this);

	}

	/**
	 * Diese Methode initialisiert mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {

		// Builds the labels, including titleLabel, only on the first call; later calls return the
		// same panel.
		if (mainPanel == null) {

			titleLabel = new JLabel();
			coeliacLabel = new JLabel();
			dietLabel = new JLabel();
			extraCostLabel = new JLabel();
			dialysisLabel = new JLabel();
			kidneyLabel = new JLabel();
			deafLabel = new JLabel();
			helplessLabel = new JLabel();
			compensationLabel = new JLabel();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();

			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());

			// Column 0 holds the question text, column 2 the answers. Each answer widget uses
			// gridheight to span the rows of its multi-line question: combo rows 3 to 4, dialysis
			// checkbox 7 to 8, diet checkbox 9 to 11.
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints11.gridheight = 2;
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 12);
			// weightx 1.0 on the column 0 labels takes up the spare width and keeps column 2 at
			// the right edge.
			gridBagConstraints12.weightx = 1.0;
			helplessLabel.setText("Sie beziehen eine Hilflosenentsch\u00e4digung");
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 4;
			gridBagConstraints13.insets = new Insets(0, 0, 4, 12);
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.weightx = 1.0;
			compensationLabel.setText("aus AHV, UVG oder MVG");
			deafLabel.setText("Sie sind geh\u00f6rlos");
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 6;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 12);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 7;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 12);
			kidneyLabel.setText("Sie leiden an einer Nierenkrankheit und");
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 8;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 12);
			dialysisLabel.setText("m\u00fcssen sich einer Dialyse unterziehen");
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 9;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 12);
			extraCostLabel.setText("Ihnen entstehen Mehrkosten infolge einer");
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 10;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 12);
			dietLabel
					.setText("\u00e4rztlich angeordneten, labensnotwendigen Di\u00e4t");
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 11;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 12);
			coeliacLabel
					.setText("(z.B. Z\u00f6liakie), leiden aber nicht an Diabetes");
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 6;
			gridBagConstraints6.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 7;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints7.gridheight = 2;
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 9;
			gridBagConstraints8.gridheight = 3;
			// The name panel sits above the questions in row 2 and spans all three columns,
			// stretching horizontally.
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new Insets(0, 0, 10, 0);
			gridBagConstraints9.gridwidth = 3;
			// Placed in column 2, row 1, so the title heads the answer column.
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 0);
			// Overwritten by setTitle, which PauschTableRowFactory calls right after construction.
			titleLabel.setText("{Jahr02}");
			mainPanel.add(helplessLabel, gridBagConstraints12);
			mainPanel.add(compensationLabel, gridBagConstraints13);
			mainPanel.add(deafLabel, gridBagConstraints);
			mainPanel.add(kidneyLabel, gridBagConstraints1);
			mainPanel.add(dialysisLabel, gridBagConstraints2);
			mainPanel.add(extraCostLabel, gridBagConstraints3);
			mainPanel.add(dietLabel, gridBagConstraints4);
			mainPanel.add(coeliacLabel, gridBagConstraints5);
			mainPanel.add(getHelplessCombo(), gridBagConstraints11);
			mainPanel.add(getDeafCheckBox(), gridBagConstraints6);
			mainPanel.add(getDialysisCheckBox(), gridBagConstraints7);
			mainPanel.add(getDietCheckBox(), gridBagConstraints8);
			mainPanel.add(getNamePanel(), gridBagConstraints9);
			mainPanel.add(titleLabel, gridBagConstraints10);
		}

		return mainPanel;
	}

	/**
	 * Diese Methode initialisiert deafCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDeafCheckBox() {

		if (deafCheckBox == null) {

			deafCheckBox = new IFCheckBox();
			deafCheckBox.setText("Ja");
			deafCheckBox.setMargin(new Insets(0, 0, 0, 0));
			deafCheckBox.setUpdateMode(3);
			// The constructor resolves this model id to the table column this checkbox reads and
			// writes.
			deafCheckBox.setModelId("K1_KindPauschGehoerlos");
		}

		return deafCheckBox;
	}

	/**
	 * Diese Methode initialisiert dialysisCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDialysisCheckBox() {

		if (dialysisCheckBox == null) {

			dialysisCheckBox = new IFCheckBox();
			dialysisCheckBox.setText("Ja");
			dialysisCheckBox.setMargin(new Insets(0, 0, 0, 0));
			dialysisCheckBox.setUpdateMode(3);
			dialysisCheckBox.setModelId("K1_KindPauschDialyse");
		}

		return dialysisCheckBox;
	}

	/**
	 * Diese Methode initialisiert helplessCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getHelplessCombo() {

		if (helplessCombo == null) {

			helplessCombo = new IFComboBox();
			helplessCombo.setUpdateMode(3);
			helplessCombo.setDisplayMode(1);
			helplessCombo.setModelId("K1_KindPauschHilflos");
		}

		return helplessCombo;
	}

	/**
	 * Diese Methode initialisiert dietCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDietCheckBox() {

		if (dietCheckBox == null) {

			dietCheckBox = new IFCheckBox();
			dietCheckBox.setText("Ja");
			dietCheckBox.setMargin(new Insets(0, 0, 0, 0));
			dietCheckBox.setModelId("K1_KindPauschDiaet");
			dietCheckBox.setUpdateMode(3);
		}

		return dietCheckBox;
	}

	/**
	 * Diese Methode initialisiert namePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getNamePanel() {

		if (namePanel == null) {

			nameLabel = new JLabel();

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			namePanel = new JPanel();
			namePanel.setLayout(new GridBagLayout());
			nameLabel.setText("Name des Kindes");
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			namePanel.add(nameLabel, gridBagConstraints);
			namePanel.add(getNameField(), gridBagConstraints4);
		}

		return namePanel;
	}

	/**
	 * Diese Methode initialisiert nameField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getNameField() {

		if (nameField == null) {

			nameField = new IFTextField();
			nameField.setColumns(15);
			nameField.setModelId("K1_KINAM");
			nameField.setUpdateMode(3);
			nameField.setEditable(false);
		}

		return nameField;
	}

	/**
	 * Gibt an, ob alle eingegebenen Werte korrekt sind. Hier gelten alle Werte
	 * als korrekt.
	 * 
	 * @return boolean Wahrheitswert, ob alle Werte korrekt sind oder nicht.
	 */
	public boolean cellsValid() {

		return true;
	}

	/**
	 * Hebt alle Verbindungen zum Model dieser Row auf.
	 */
	public void disconnect() {

	}

	/**
	 * gibt zurück, in wie vielen Spalten Zellen dieser Row im Tabellenmodel
	 * vorhanden sind.
	 */
	public int getColumnCount() {

		return columnCount;
	}

	private int indexOfCell(int colIndex) {

		// Returns the first cell bound to colIndex, or -1 if no cell of this row uses that model
		// column.
		for (int i = 0; i < cellColumnIndexes.length; i++) {
			if (colIndex == cellColumnIndexes[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Diese Methode liefert den Zeilenindex dieser Reihe.
	 * 
	 * @return int Zeilenindex dieser Reihe.
	 */
	public int getRowIndex() {

		if (table == null) {
			return -1;
		}

		return table.indexOfRow(this);
	}

	/**
	 * Diese Methode gibt an, ob die Zeile selektiert ist.
	 * 
	 * @return boolean Wahrheitswert, ob die Zeile selektiert ist.
	 */
	public boolean isSelected() {

		return selected;
	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void requestFirstCellFocus() {

	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void setCellForeground(int colIndex, Color color) {

	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void setCellImported(int colIndex, boolean imported) {

	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void clearMandatory() {

	}

	/**
	 * Diese Methode selektiert bzw. deselektiert die Zeile.
	 * 
	 * @param selected
	 *            Wahrheitswert, ob die Zeile selektiert sein soll oder nicht.
	 * @param focus
	 *            Wahrheitswert, ob die Zeile den Focus bekommen soll oder
	 *            nicht.
	 */
	public void setSelected(boolean selected, boolean focus) {

		// Only a real change updates the field, notifies the selection model and repaints;
		// repeating the current state does nothing.
		if (this.selected != selected) {

			this.selected = selected;
			table.getSelectionModel().selectRow(this, false, false);
			table.repaint();
		}
	}

	/**
	 * Ist hier nicht unterstuetzt.
	 * 
	 * @param selectionMode
	 *            der selection Modus.
	 */
	public void setSelectionMode(int selectionMode) {

	}

	/**
	 * Diese Methode setzt einen Wert in einer Zelle.
	 * 
	 * @param colIndex
	 *            Der Spaltenindex
	 * @param value
	 *            Der Wert der Zelle.
	 */
	public void setCellValue(int colIndex, Object value) {

		// Columns without a widget in this row are ignored.
		int cellIndex = indexOfCell(colIndex);
		if (cellIndex >= 0) {
			cells[cellIndex].setValue(value);
		}
	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void setCellReadonly(int colIndex, boolean readonly) {

	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void setCellMandatory(int colIndex, boolean mandatory) {

	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void setCellEnabled(int colIndex, boolean enabled) {

	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void addCell(int beforeColIndex, IFTableCell cell) {

	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void removeCell(int colIndex) {

	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void setDirty(boolean dirty) {

	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void setRowColor(Color rowColor) {

	}

	public javax.swing.JPopupMenu createPopupMenu(
			javax.swing.JPopupMenu popupMenu) {

		return null;
	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void handleDoubleClick(IFTableCell cell) {

	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void showCellAsMarked(int colIndex, TooltipSpec mark) {

	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void showCellAsUnmarked() {

	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public int getFocusColumnIndex() {

		return 0;
	}

	/**
	 * Ist hier nicht unterstuetzt.
	 */
	public void setFocusColumnIndex(int focusColIndex) {

	}

	/**
	 * Fired by the checkboxes and the combo when their value changes.
	 */
	public void inputValueChanged(InputValueEvent e) {

		pushValueToModel(e.getSource());
	}

	private void pushValueToModel(Object source) {

		IFTableModel model = table.getModel();
		// The row index is looked up on each change, so the value goes to the row's current
		// position in the table.
		int rowIndex = table.indexOfRow(this);

		for (int i = 0; i < cells.length; i++) {

			// Only the widget that raised the event is written; a source that is none of the cells
			// writes nothing.
			if (source.equals(cells[i])) {

				// Writes to the same model column this cell was bound to in the constructor.
				model.setValue(rowIndex, cellColumnIndexes[i], cells[i]
						.getValue());
				return;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * Ist hier nicht unterstuetzt.
	 */
	public void handleCellKeyAction(int direction) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * Wird hier nicht gebraucht.
	 */
	public void connect() {

	}

	/** The cells of this row show no imported values. */
	public void setCellImportedValue(int columnIndex, Object value) {
	}

	/** The cells of this row take no properties. */
	public boolean setCellProperty(int columnIndex, String propertyName, Object value) {
		return false;
	}
}
