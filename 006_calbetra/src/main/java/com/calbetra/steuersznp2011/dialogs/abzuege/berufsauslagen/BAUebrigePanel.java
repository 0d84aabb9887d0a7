/*
 * Builds the form for one spouse's other professional expenses. A radio group bound to a model id
 * switches between a flat-rate choice and an itemised choice. The flat-rate choice shows read-only
 * cantonal and federal amounts. The itemised choice shows a table of expense entries and a total
 * below it. Each radio change goes through inputValueChanged to updateEnabledState, which enables
 * one side, disables the other, and shows a note when itemised is chosen. setParameters adds the
 * "02" suffix and a partner prefix to every model id. applyDefaultTexts builds the table columns
 * from the same prefix and suffix. getTotal returns the cantonal amount or the table total,
 * depending on the radio value.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.util.MessageBox;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Listens to its own radio panel, so changes between flat-rate and itemised come back into
 * inputValueChanged.
 */
public class BAUebrigePanel extends FormDialog implements InputValueListener {

	private static final long serialVersionUID = -7833989467005852869L;
	private IFTableModel tableModel = null;
	/**
	 * Prefix set by prependModelIdPrefix; it is read again in applyDefaultTexts to build the table
	 * column ids.
	 */
	private String prefix = null;
	/**
	 * Suffix set by appendModelIdSuffix ("02" when called from setParameters); it is also used for
	 * the column ids.
	 */
	private String suffix = null;
	private JPanel totalPanel = null;
	private JPanel detailPanel = null;
	private IFIntegerField totalField = null;
	private IFIntegerField bundField = null;
	private IFRadioButton effektivRadio = null;
	private IFIntegerField kantonField = null;
	private IFRadioButton pauschalRadio = null;
	private IFRadioPanel radioPanel = null;
	private JLabel bundLabel = null;
	private JLabel kantonLabel = null;
	private JLabel threeLabel = null;
	private JLabel twentyLabel = null;
	private ColumnTable table = null;
	private JLabel totalLabel = null;
	/**
	 * Holds 0 for the husband and 1 for any other partner value; afterModelSet uses it to pick the
	 * name for the title.
	 */
	private int partnerFlag = 0;

	public BAUebrigePanel() {
		super();
		// Creates every component and registers the radio listener, so the getters below return
		// the same instances from then on.
		initLayout();
	}

	/**
	 * This method initializes bundField property value.
	 * 
	 * @return com.calbetra.swing.IFIntegerField object.
	 */
	private IFIntegerField getBundField() {
		if (bundField == null) {
			bundField = new IFIntegerField();
			bundField.setName("Bund");
			bundField.setUpdateMode(3);
			// Read-only, like the cantonal and total fields: these amounts are shown to the user,
			// not entered.
			bundField.setEditable(false);
			bundField.setColumns(8);
			bundField.setModelId("BBAUEBRIGPA");
		}
		return bundField;
	}

	/**
	 * This method initializes bundLabel property value.
	 * 
	 * @return javax.swing.JLabel object.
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
	 * This method initializes effektivRadio property value.
	 * 
	 * @return com.calbetra.swing.IFRadioButton object.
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
	 * This method initializes totalPanel property value.
	 * 
	 * @return javax.swing.JPanel object.
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			// The label column has weight and an EAST anchor, so "Total der Berufsauslagen" sits
			// right-aligned next to the field at the right edge.
			java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.insets = new Insets(0, 8, 0, 18);
			java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 8);
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new GridBagLayout());
			totalPanel.add(getTotalLabel(), gridBagConstraints12);
			totalPanel.add(getTotalField(), gridBagConstraints13);
		}
		return totalPanel;
	}

	/**
	 * This method initializes detailPanel property value.
	 * 
	 * @return javax.swing.JPanel object.
	 */
	private JPanel getDetailPanel() {
		if (detailPanel == null) {
			// A two-by-three grid: the Kanton and Bund labels in column 0, the rule text in column
			// 1, and the amount fields in column 2.
			java.awt.GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
			gridBagConstraints110.gridx = 2;
			gridBagConstraints110.gridy = 1;
			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 8);
			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 8);
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 2, 4);
			detailPanel = new JPanel();
			detailPanel.setName("JPanel2");
			detailPanel.setLayout(new GridBagLayout());
			detailPanel.add(getKantonLabel(), gridBagConstraints5);
			detailPanel.add(getBundLabel(), gridBagConstraints6);
			detailPanel.add(getTwentyLabel(), gridBagConstraints7);
			detailPanel.add(getThreeLabel(), gridBagConstraints8);
			detailPanel.add(getKantonField(), gridBagConstraints9);
			detailPanel.add(getBundField(), gridBagConstraints110);
		}
		return detailPanel;
	}

	/**
	 * This method initializes kantonField property value.
	 * 
	 * @return com.calbetra.swing.IFIntegerField object.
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
	 * This method initializes kantonLabel property value.
	 * 
	 * @return javax.swing.JLabel object.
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
	 * This method initializes radioPanel property value.
	 * 
	 * @return com.calbetra.swing.IFRadioPanel object.
	 */
	private IFRadioPanel getRadioPanel() {
		// Built lazily like the other widgets; the radio panel holds both buttons and the detail
		// panel, and its value is read by getTotal and updateEnabledState.
		if (radioPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0D;
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 40, 4, 18);
			radioPanel = new IFRadioPanel();
			radioPanel.setName("Pauschal");
			// The default index applies when the model gives no selection; which button index 0
			// stands for depends on IFRadioPanel.
			radioPanel.setDefaultIndex(0);
			radioPanel.setLayout(new GridBagLayout());
			radioPanel.setUpdateMode(3);
			radioPanel.setModelId("BAUEBRIGPAUSCHAL");
			// The effektiv button is added first but placed in row 2. The pauschal button is
			// placed in row 0, and the detail panel in row 1 between them, so the flat-rate
			// figures appear right under the pauschal choice.
			radioPanel.add(getEffektivRadio(), gridBagConstraints4);
			radioPanel.add(getPauschalRadio(), gridBagConstraints2);
			// Indented by 40 pixels on the left, so the detail figures line up under the pauschal
			// button text.
			radioPanel.add(getDetailPanel(), gridBagConstraints);
		}
		return radioPanel;
	}

	/**
	 * This method initializes pauschalRadio property value.
	 * 
	 * @return com.calbetra.swing.IFRadioButton object.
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
	 * This method initializes table property value.
	 * 
	 * @return com.calbetra.swing.table.ColumnTable object.
	 */
	private ColumnTable getTable() {
		if (table == null) {
			table = new ColumnTable();
			table.setName("Table");
			// The table model id gets the same suffix and prefix as the fields; for example, for
			// the wife it becomes "F41_EFBAUEBTAB02".
			table.setTableModelId("BAUEBTAB");
			table.setUpdateMode(3);
		}
		return table;
	}

	/**
	 * This method initializes threeLabel property value.
	 * 
	 * @return javax.swing.JLabel object.
	 */
	private JLabel getThreeLabel() {
		if (threeLabel == null) {
			threeLabel = new JLabel();
			threeLabel.setName("ThreeLabel");
			threeLabel.setText("3% des Nettolohns (min. CHF 2'000.-/max. CHF 4'000.-)");
		}
		return threeLabel;
	}

	/**
	 * This method initializes totalField property value.
	 * 
	 * @return com.calbetra.swing.IFIntegerField object.
	 */
	private IFIntegerField getTotalField() {
		// Shows the total of the itemised table; getTotal returns it when the flat-rate choice is
		// not active.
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
	 * This method initializes totalLabel property value.
	 * 
	 * @return javax.swing.JLabel object.
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("TotalLabel");
			totalLabel.setText("Total der Berufsauslagen");
		}
		return totalLabel;
	}

	/**
	 * Returns the total of berufsauslagen.
	 * 
	 * @return Number total.
	 */
	public Number getTotal() {
		// When pauschal is chosen, only the cantonal figure is returned, not the federal one.
		// Otherwise the table total shown in the total field below the table is returned.
		if (BooleanUtil.isTrue(getRadioPanel().getValue()))
			return (Number) getKantonField().getValue();
		else
			return (Number) getTotalField().getValue();
	}

	/**
	 * This method initializes twentyLabel property value.
	 * 
	 * @return javax.swing.JLabel object.
	 */
	private JLabel getTwentyLabel() {
		if (twentyLabel == null) {
			twentyLabel = new JLabel();
			twentyLabel.setName("TwentyLabel");
			twentyLabel.setText("20% des Nettolohns, max. aber CHF 6'900,-");
		}
		return twentyLabel;
	}

	/**
	 * This method initializes this.
	 */
	private void initLayout() {
		// Three rows: the radio group at the top, the table in the middle taking all extra height,
		// and the total row at the bottom.
		java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.weightx = 1.0D;
		java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.weighty = 1.0D;
		java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.insets = new Insets(4, 0, 0, 0);
		setLayout(new GridBagLayout());
		add(getRadioPanel(), gridBagConstraints4);
		add(getTable(), gridBagConstraints2);
		add(getTotalPanel(), gridBagConstraints1);
		// The listener is added only after the radio panel is in the layout, so changes made
		// during construction do not trigger the note.
		getRadioPanel().addInputValueListener(this);
	}

	/**
	 * Called after the pauschal/effektiv selection has changed.
	 * 
	 * @param e
	 *            the input value event
	 */
	public void inputValueChanged(InputValueEvent e) {
		// true so that a user who switches to itemised gets the note about the private share and
		// enclosing the bills.
		updateEnabledState(true);
	}

	/**
	 * Adds the table columns and sets the table's importer.
	 */
	@Override
	public void applyDefaultTexts() {
		// Both columns are added to the table. The column ids carry the same prefix and suffix as
		// the other fields, for example "F41_BAUEBART02".
		getTable().addTableColumn(
				new TextColumn("Art der Berufsauslagen", prefix + "BAUEBART" + suffix, 65));
		// Column ids use prefix and suffix, so setParameters must run first. While either is still
		// null, string concatenation puts the text "null" into the id.
		getTable().addTableColumn(
				new NumberColumn("Betrag", prefix + "BAUEBBET" + suffix, 10));
		// Sets the shared SheetImporter instance on the table; that importer is what the table
		// uses for importing rows.
		getTable().setImporter(SheetImporter.getInstance());
		// false here, so opening the dialog does not pop up the note even when itemised is already
		// selected.
		updateEnabledState(false);
	}

	/**
	 * Handles the info command, passes all others to the superclass.
	 */
	@Override
	public void handleAction(Component source, String actionCommand, Object parms) {
		// actionCommand must not be null; any command other than the info command goes to
		// FormDialog.
		if (actionCommand.equals("INFOPAUSCHABZ")) {
			InfoBAAnderePauschalAbzug dlg = new InfoBAAnderePauschalAbzug(getOwnerFrame());
			dlg.setVisible(true);
		} else {
			super.handleAction(source, actionCommand, parms);
		}
	}

	/**
	 * Sets a suffix in all modelIds.
	 * 
	 * @param modId
	 *            Modell Id.
	 */
	public void appendModelIdSuffix(String modId) {
		// Appends to the current model ids, so each further call adds the suffix again. Example:
		// "KBAUEBRIGPA" becomes "KBAUEBRIGPA02".
		suffix = modId;
		getRadioPanel().setModelId((getRadioPanel().getModelId() + suffix));
		getKantonField().setModelId((getKantonField().getModelId() + suffix));
		getBundField().setModelId((getBundField().getModelId() + suffix));
		// The table uses its own table model id setter, but it is changed in the same way as the
		// field ids.
		getTable().setTableModelId((getTable().getTableModelId() + suffix));
		getTotalField().setModelId((getTotalField().getModelId() + suffix));
	}

	/**
	 * Set a prefix in all modelIds.
	 * 
	 * @param modId
	 *            Model Id.
	 */
	public void prependModelIdPrefix(String modId) {
		// Prepends to the current ids. Because the suffix is appended and the prefix prepended,
		// the order of the two calls does not change the result; for example, "BAUebrigeTotal"
		// becomes "F41_BAUebrigeTotal02".
		prefix = modId;
		getRadioPanel().setModelId((prefix + getRadioPanel().getModelId()));
		getKantonField().setModelId((prefix + getKantonField().getModelId()));
		getBundField().setModelId((prefix + getBundField().getModelId()));
		getTable().setTableModelId((prefix + getTable().getTableModelId()));
		getTotalField().setModelId((prefix + getTotalField().getModelId()));
	}

	/**
	 * Updates the enabled state of all fields, depending if pauschal or
	 * effektive spesen were used.
	 * 
	 * @param showNote
	 *            whether to show a note or not.
	 */
	public void updateEnabledState(boolean showNote) {
		// A value that BooleanUtil treats as true means flat-rate: the Kanton and Bund figures are
		// enabled, and the table and its total are disabled.
		if (BooleanUtil.isTrue(getRadioPanel().getValue())) {
			getKantonLabel().setEnabled(true);
			getBundLabel().setEnabled(true);
			getTwentyLabel().setEnabled(true);
			getThreeLabel().setEnabled(true);
			getBundField().setEnabled(true);
			getKantonField().setEnabled(true);
			// Disabling the table and total does not clear their values; getTotal simply stops
			// reading them while flat-rate is chosen.
			getTable().setEnabled(false);
			getTotalLabel().setEnabled(false);
			getTotalField().setEnabled(false);
		} else {
			getKantonLabel().setEnabled(false);
			getBundLabel().setEnabled(false);
			getTwentyLabel().setEnabled(false);
			getThreeLabel().setEnabled(false);
			getBundField().setEnabled(false);
			getKantonField().setEnabled(false);
			getTable().setEnabled(true);
			getTotalLabel().setEnabled(true);
			getTotalField().setEnabled(true);
			// The note appears only on the itemised path, and only when the caller asks for it.
			if (showNote) {
				MessageBox
						.showMessage(
								getOwnerFrame(),
								"Wenn Sie die effektiven Berufskosten geltend machen,\nist ein angemessener Privatanteil zu berücksichtigen.\n\nDie detaillierten Rechnungen sind der Steuererklärung beizulegen.");
			}
		}
	}

	@Override
	public void setParameters(Hashtable parms) {
		// The suffix is added whether or not a partner is given, so every id ends in "02" after
		// this call.
		appendModelIdSuffix("02");
		// parms must not be null. Without a "partner" key the ids get only the suffix, the prefix
		// stays null, and the title shows the husband's name.
		if (parms.containsKey("partner")) {
			if ("HUSBAND".equals(parms.get("partner"))) {
				prependModelIdPrefix("F41_");
			} else {
				// Any partner value other than the exact string "HUSBAND" selects the wife's
				// prefix and sets partnerFlag.
				prependModelIdPrefix("F41_EF");
				partnerFlag = 1;
			}
		}
	}

	@Override
	public void afterModelSet() {

		// Runs before the title is built, so the spouse-name fields are read after DialogUtilities
		// has been given this model.
		DialogUtilities.loadMaritalData(getModel());
		setDialogTitle("Übrige Berufskosten - "
				+ (partnerFlag != 0 ? DialogUtilities.wifeName : DialogUtilities.husbandName));
		// Sets a topic specific to this dialog before the main help is set up on the next lines.
		setHelpTopic("berufsauslagen_uebrige");
		setSectionTitle("B. Berufsauslagen");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);

	}

}
