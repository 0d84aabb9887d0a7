/*
 * Swing panel for one block of other job expenses, offering a choice between a flat-rate deduction
 * and an itemised list, with a two-column table for the list and a read-only total. Each component
 * is built lazily by its getter and bound to a model through a model id. setModelPrefix and
 * setModelSuffix wrap those ids with caller-supplied text. The radio panel reports changes to this
 * panel, and updateState then enables either the flat-rate fields or the list and total. Table
 * columns are added only in onModelChanged, and getAbzugValue returns the amount of whichever mode
 * is active.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BAUebrigePanel extends IFPanel implements InputValueListener {

    /**
     * The next two fields hold the texts set by setModelPrefix and setModelSuffix. They are kept
     * because onModelChanged builds the table column ids from them after the other ids have
     * already been wrapped.
     */
    private BaseTableModel tableModel = null;
    private String modelPrefix = null;
    private String modelSuffix = null;
	private JPanel totalPanel = null;
	private JPanel detailPanel = null;
	private IFIntegerField totalField = null;
	private IFIntegerField bundField = null;
	private IFRadioButton effektivRadio = null;
	private IFIntegerField kantonField = null;
	private IFRadioButton pauschalRadio = null;
	private IFRadioPanel pauschalPanel = null;
	private JLabel bundLabel = null;
	private JLabel kantonLabel = null;
	private JLabel threeLabel = null;
	private JLabel twentyLabel = null;
	private TableEditorPanel table = null;
	private JLabel totalLabel = null;

	/**
	 * This is the default constructor
	 */
	public BAUebrigePanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes bundField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBundField() {
		// Each getter builds its component on the first call and returns the same instance
		// afterwards, so layout code and state code can call them in any order.
		if (bundField == null) {
			bundField = new IFIntegerField();
			bundField.setName("Bund");
			bundField.setUpdateMode(3);
			// Read-only, so the user cannot type a value here; the field only shows what its model
			// id holds.
			bundField.setEditable(false);
			bundField.setColumns(8);
			bundField.setModelId("BBAUEBRIGPA");
		}
		return bundField;
	}

	/**
	 * This method initializes bundLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getBundLabel() {
		if (bundLabel == null) {
			bundLabel = new JLabel();
			bundLabel.setName("BundLabel");
			bundLabel.setText("Bund:");
		}
		return bundLabel;
	}

	/**
	 * This method initializes effektivRadio
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getEffektivRadio() {
		if (effektivRadio == null) {
			effektivRadio = new IFRadioButton();
			effektivRadio.setName("EffektivRadio");
			effektivRadio.setText("effektiv gemäss folgender Liste");
		}
		return effektivRadio;
	}

	/**
	 * This method initializes totalPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTotalPanel() {
		// The nested getTotalPanel() calls below return the panel assigned just above, because the
		// field is no longer null at that point.
		if (totalPanel == null) {
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			// Column 0 has weightx 1.0 and anchors east, so the spare width goes to the label's
			// cell and the label and total field sit at the right edge.
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 8);
			getTotalPanel().add(getTotalLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(0, 8, 0, 18);
			getTotalPanel().add(getTotalField(), gridBagConstraints1);
		}
		return totalPanel;
	}

	/**
	 * This method initializes detailPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getDetailPanel() {
		// Lays the flat-rate details out as two rows, Kanton then Bund. Each row has a caption in
		// column 0, the rate text in column 1 (which takes the spare width) and the value field in
		// column 2.
		if (detailPanel == null) {
			detailPanel = new JPanel();
			detailPanel.setName("JPanel2");
			detailPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 2, 4);
			getDetailPanel().add(getKantonLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
			getDetailPanel().add(getBundLabel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 8);
			getDetailPanel().add(getTwentyLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 8);
			getDetailPanel().add(getThreeLabel(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 0);
			getDetailPanel().add(getKantonField(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 1;
			getDetailPanel().add(getBundField(), gridBagConstraints5);
		}
		return detailPanel;
	}

	/**
	 * This method initializes kantonField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getKantonField() {
		if (kantonField == null) {
			kantonField = new IFIntegerField();
			kantonField.setName("Kanton");
			kantonField.setUpdateMode(3);
			kantonField.setEditable(false);
			kantonField.setColumns(8);
			kantonField.setModelId("KBAUEBRIGPA");
		}
		return kantonField;
	}

	/**
	 * This method initializes kantonLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getKantonLabel() {
		if (kantonLabel == null) {
			kantonLabel = new JLabel();
			kantonLabel.setName("KantonLabel");
			kantonLabel.setText("Kanton:");
		}
		return kantonLabel;
	}

	/**
	 * This method initializes pauschalPanel
	 *
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getPauschalPanel() {
		// The radio panel holds both buttons and the detail panel. Its value drives getAbzugValue
		// and updateState, and this panel listens to it from initialize onwards.
		if (pauschalPanel == null) {
			pauschalPanel = new IFRadioPanel();
			pauschalPanel.setName("Pauschal");
			pauschalPanel.setDefaultSelection(0);
			pauschalPanel.setLayout(new GridBagLayout());
			pauschalPanel.setUpdateMode(3);
			// "pauschal", the second button, is true, as the panels that read the choice take it
			pauschalPanel.setValueType(IFRadioPanel.VALUE_BOOLEAN_SECOND_SELECTED);
			pauschalPanel.setModelId("BAUEBRIGPAUSCHAL");
			// Grid rows put the pauschal button at row 0, the detail panel at row 1 and the
			// effektiv button at row 2. The detail block therefore appears under the flat-rate
			// choice, indented by 40 pixels.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			getPauschalPanel().add(getEffektivRadio(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			getPauschalPanel().add(getPauschalRadio(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 40, 4, 18);
			getPauschalPanel().add(getDetailPanel(), gridBagConstraints2);
		}
		return pauschalPanel;
	}

	/**
	 * This method initializes pauschalRadio
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getPauschalRadio() {
		if (pauschalRadio == null) {
			pauschalRadio = new IFRadioButton();
			pauschalRadio.setName("PauschalRadio");
			pauschalRadio.setText("pauschal");
		}
		return pauschalRadio;
	}

	/**
	 * This method initializes table
	 *
	 * @return com.calbetra.swing.table.TableEditorPanel
	 */
	private TableEditorPanel getTable() {
		// Only the table's model id is set here. Its columns depend on modelPrefix and modelSuffix
		// and are added in onModelChanged.
		if (table == null) {
			table = new TableEditorPanel();
			table.setName("Table");
			table.setModelId2("BAUEBTAB");
			table.setUpdateMode2(3);
		}
		return table;
	}

	/**
	 * This method initializes threeLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getThreeLabel() {
		if (threeLabel == null) {
			threeLabel = new JLabel();
			threeLabel.setName("ThreeLabel");
			threeLabel.setText("3% des Nettolohns(min. Fr. 2'000.-/max. Fr 4'000.-)");
		}
		return threeLabel;
	}

	/**
	 * This method initializes totalField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total");
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("BAUebrigeTotal");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This method initializes totalLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("TotalLabel");
			totalLabel.setText("Total der Berufsauslagen");
		}
		return totalLabel;
	}

	public Number getAbzugValue() {
		// With the flat rate chosen the Kanton field value is returned, otherwise the list total
		// shown in the total field.
		return NumberMath.isTrue(getPauschalPanel().getValue())
				? (Number)getKantonField().getValue()
						: (Number)getTotalField().getValue();
	}

	/**
	 * This method initializes twentyLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getTwentyLabel() {
		if (twentyLabel == null) {
			twentyLabel = new JLabel();
			twentyLabel.setName("TwentyLabel");
			twentyLabel.setText("20% des Nettolohns, max. aber Fr. 6'600,-");
		}
		return twentyLabel;
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// The panel is a single column with three rows: the radio panel, the table, and the total
		// panel. Only the table row has weighty 1.0, so extra height goes to the list.
		this.setName("BAAnderePanel");
		this.setLayout(new GridBagLayout());
		this.setSize(631, 557);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		this.add(getPauschalPanel(), gridBagConstraints);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		this.add(getTable(), gridBagConstraints2);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
		this.add(getTotalPanel(), gridBagConstraints3);
		// The listener is registered after all components exist, so the first value event can
		// safely reach updateState.
		getPauschalPanel().addInputValueListener(this);
	}

	/**
	 * A change made by the user passes true, so switching to the itemised list shows the reminder
	 * dialog in updateState.
	 */
	public void inputValueChanged(InputValueEvent e) {
		updateState(true);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFPanel#onModelChanged()
	 */
	public void onModelChanged() {
		// Column ids are built as prefix + base + suffix. Example: prefix "A" and suffix "1" give
		// "ABAUEBART1". If either setter has not run yet, Java string concatenation puts the text
		// "null" into the id. Each call adds two more columns to the table.
		getTable().addColumn(new TextColumn("Art der Berufsauslagen",modelPrefix + "BAUEBART"	+ modelSuffix,65));
		getTable().addColumn(new IntegerColumn("Betrag",modelPrefix + "BAUEBBET" + modelSuffix, 10));
		// Passes false so that loading a model only sets the enabled state and shows no message
		// box.
		updateState(false);
	}
	/** Bound to the model, the panel sets itself up once a model (onModelChanged). */
	protected void afterModelSet() {
		// Model setup goes through onModelChangedOnce rather than calling onModelChanged directly.
		onModelChangedOnce();
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFPanel#dispatchCommand(java.awt.Component, java.lang.String, java.lang.Object)
	 */
	public void executeCommand(Component component, String command, Object value) {
		// Only the "INFOPAUSCHABZ" command is handled here. It opens the flat-rate info dialog
		// owned by the parent frame. All other commands go to the superclass.
		if (command.equals("INFOPAUSCHABZ"))
			new InfoBAAnderePauschalAbzug(getParentFrame()).setVisible(true);
		else
			super.executeCommand(component, command, value);
	}

	/**
	 * Appends the suffix to the ids already held, so calling it twice stacks the suffix. Since
	 * setModelPrefix prepends, either order gives prefix + base + suffix. Example: "BBAUEBRIGPA"
	 * with prefix "P" and suffix "2" becomes "PBBAUEBRIGPA2".
	 */
	public void setModelSuffix(String modelSuffix) {
		this.modelSuffix = modelSuffix;
		getPauschalPanel().setModelId(getPauschalPanel().getModelId() + this.modelSuffix);
		getKantonField().setModelId(getKantonField().getModelId() + this.modelSuffix);
		getBundField().setModelId(getBundField().getModelId() + this.modelSuffix);
		getTable().setModelId2(getTable().getModelId2() + this.modelSuffix);
		getTotalField().setModelId(getTotalField().getModelId() + this.modelSuffix);
	}

	/**
	 * Prepends the prefix to each current id. Like the suffix, it is also kept in a field for the
	 * table column ids built later.
	 */
	public void setModelPrefix(String modelPrefix) {
		this.modelPrefix = modelPrefix;
		getPauschalPanel().setModelId(this.modelPrefix + getPauschalPanel().getModelId());
		getKantonField().setModelId(this.modelPrefix + getKantonField().getModelId());
		getBundField().setModelId(this.modelPrefix + getBundField().getModelId());
		getTable().setModelId2(this.modelPrefix + getTable().getModelId2());
		getTotalField().setModelId(this.modelPrefix + getTotalField().getModelId());
	}

	public void updateState(boolean showFuellenMsg) {
		// Exactly one of two groups is enabled. The flat-rate group is the labels plus the Kanton
		// and Bund fields. The itemised group is the table plus the total label and field.
		if (NumberMath.isTrue(getPauschalPanel().getValue())) {
			// labels
			getKantonLabel().setEnabled(true);
			getBundLabel().setEnabled(true);
			getTwentyLabel().setEnabled(true);
			getThreeLabel().setEnabled(true);
			// bund, kanton
			getBundField().setEnabled(true);
			getKantonField().setEnabled(true);
			// detail list and total
			getTable().setEnabled(false);
			getTotalLabel().setEnabled(false);
			getTotalField().setEnabled(false);
		}
		else {
			// labels
			getKantonLabel().setEnabled(false);
			getBundLabel().setEnabled(false);
			getTwentyLabel().setEnabled(false);
			getThreeLabel().setEnabled(false);
			// bund, kanton
			getBundField().setEnabled(false);
			getKantonField().setEnabled(false);
			// detail list and total
			getTable().setEnabled(true);
			getTotalLabel().setEnabled(true);
			getTotalField().setEnabled(true);
			// The reminder about a private share and attaching invoices appears only on this
			// branch, and only when the caller passes true. Example: inputValueChanged switching
			// to effektiv shows it, while onModelChanged never does.
			if (showFuellenMsg) {
				Alert.showInfo(getParentFrame(),"Wenn Sie die effektiven Berufskosten geltend machen," +
						"\nist ein angemessener Privatanteil zu berücksichtigen.\n\n" +
						"Die detaillierten Rechnungen sind der Steuererklärung beizulegen.");
			}
		}
	}

}
