/*
 * Builds the Swing section for other professional expenses, where the user chooses between a
 * flat-rate deduction and itemized actual costs entered in a two-column table, optionally minus a
 * declared flat expense reimbursement. Widgets are created lazily by their getters and wired
 * together in initLayout. setPrefix then rewrites the bound model ids, and afterModelSet registers
 * listeners, sets the flat-rate amount and attaches a totalizer to the table. Switch, checkbox and
 * reimbursement changes go through inputValueChanged to setSectionEnabled, while table updates go
 * through the totalizer; both show computeTotal in the read-only total field and call
 * notifySubpanelListeners.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.steuertinp2011.model.DayCounter;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.StringUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class BKUebrigePanel extends IFPanel implements InputValueListener {

	private static final long serialVersionUID = 2438013683296708089L;
	private String prefix = "";
	/**
	 * Flat-rate amount used in flat-rate mode. The constructor's updateLimit call replaces this
	 * initial 2300 with 2500 at once, and afterModelSet recalculates it from the model.
	 */
	private Number limit = new Long(2300);
	/**
	 * Radio text kept with its {0} placeholder before the first updateLimit overwrites the label,
	 * so each later update can format from the original pattern.
	 */
	private String flatRateTemplate = "";

	private JPanel totalPanel = null;
	private JLabel sectionLabel = null;
	private JLabel totalLabel = null;
	private FormsManualButton helpButton = null;
	private JPanel flatRatePanel = null;
	private JRadioButton actualRadio = null;
	private JRadioButton flatRateRadio = null;
	private IFRadioPanel switchPanel = null;
	private IFIntegerField totalField = null;
	private IFTableEditorPanel table = null;
	private JLabel reimbursementLabel = null;
	private IFIntegerField reimbursementField = null;
	private IFInfoButton infoButton = null;
	private IFCheckBox flatRateCheckBox = null;
	/**
	 * This is the default constructor
	 */
	public BKUebrigePanel() {
		super();
		initLayout();
	}

	/**
	 * Creates the panel with the given layout manager and buffering strategy
	 */
	public BKUebrigePanel(LayoutManager l, boolean isDoubleBuffered) {
		super(l, isDoubleBuffered);
		initLayout();
	}
	
	/**
	 * Called with the switch value, so enabled means actual-costs mode: the table and total field
	 * become usable and the total is recomputed. Otherwise both are disabled and the total is set
	 * to null, so flat-rate mode shows no total here even though computeTotal would produce one.
	 */
	public void setSectionEnabled(boolean enabled) {
		getTable().setEnabled(enabled);
		if (enabled) {
			getTotalField().setEnabled(true);
			getTotalField().setValue(computeTotal());
		}
		else {
			getTotalField().setEnabled(false);
			getTotalField().setValue(null);
		}
	}    	

	/**
	 * This method initializes helpButton	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getHelpButton() {
		if (helpButton == null) {
			try {
				helpButton = new com.calbetra.forms.swing.FormsManualButton();
				helpButton.setName("HelpButtonPauschalabzug1");
				helpButton.setHelpText("spese_5");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return helpButton;
	}
	/**
	 * This method initializes totalPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			try {
				totalPanel = new JPanel();
				totalPanel.setName("JPanel2");
				totalPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.insets = new java.awt.Insets(0,0,0,8);
				getTotalPanel().add(getTotalLabel(), constraints);
				GridBagConstraints constraints1 = new GridBagConstraints();
				constraints1.gridx = 1;
				constraints1.gridy = 0;
				constraints1.anchor = GridBagConstraints.EAST;
				constraints1.weightx = 1.0D;
				getTotalPanel().add(getTotalField(), constraints1);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return totalPanel;
	}
	/**
	 * This method initializes sectionLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSectionLabel() {
		if (sectionLabel == null) {
			try {
				sectionLabel = new JLabel();
				sectionLabel.setName("LabelKosten1");
				sectionLabel.setText("5. Altre spese professionali");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return sectionLabel;
	}
	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			try {
				totalLabel = new JLabel();
				totalLabel.setName("LabelKostenTotal");
				totalLabel.setText("Totale altre spese effettive");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return totalLabel;
	}
	/**
	 * This method initializes flatRatePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFlatRatePanel() {
		if (flatRatePanel == null) {
			try {
				flatRatePanel = new JPanel();
				flatRatePanel.setName("PanelPauschalabzug");
				flatRatePanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints1 = new GridBagConstraints();
				constraints1.gridx = 0;
				constraints1.gridy = 0;
				flatRatePanel.add(getHelpButton(), constraints1);
				GridBagConstraints constraints2 = new GridBagConstraints();
				constraints2.gridx = 1;
				constraints2.gridy = 0;
				constraints2.gridheight = 2;
				constraints2.anchor = GridBagConstraints.WEST;
				constraints2.weightx = 1.0D;
				constraints2.weighty = 1.0D;
				constraints2.insets = new java.awt.Insets(0,8,0,0);
				flatRatePanel.add(getSwitchPanel(), constraints2);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return flatRatePanel;
	}
	/**
	 * This method initializes actualRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getActualRadio() {
		if (actualRadio == null) {
			try {
				actualRadio = new JRadioButton();
				actualRadio.setName("RadioButton42");
				actualRadio.setText("5.2  In sostituzione del forfait: le spese effettive (allegare distinta)");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return actualRadio;
	}
	/**
	 * This method initializes flatRateRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getFlatRateRadio() {
		if (flatRateRadio == null) {
			try {
				flatRateRadio = new JRadioButton();
				flatRateRadio.setName("RadioButtonPauschal41");
				// updateLimit fills {0} with limit, and initLayout keeps this raw text as
				// flatRateTemplate.
				flatRateRadio.setText("5.1  Forfait: Fr. {0}.-");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return flatRateRadio;
	}
	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.IFTableEditorPanel	
	 */
	private IFTableEditorPanel getTable() {
		if (table == null) {
			try {
				table = new IFTableEditorPanel();
				table.setName("Table");
				table.setTitle("");
				// Base id only; setPrefix prepends the prefix to it.
				table.setModelId("TAB52");
				table.setEditMode(2);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return table;
	}
	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			try {
				totalField = new IFIntegerField();
				totalField.setName("Total");
				totalField.setOpaque(false);
				totalField.setColumns(10);
				// Output-only field: it is not editable and starts disabled, and the black
				// disabled text keeps the computed total readable. setSectionEnabled switches its
				// enabled state.
				totalField.setDisabledTextColor(java.awt.Color.black);
				totalField.setEditable(false);
				totalField.setHorizontalAlignment(IFIntegerField.RIGHT);
				totalField.setEnabled(false);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return totalField;
	}

	/**
	 * Deductible amount: actual or flat-rate costs, capped by the model's limit
	 * and reduced by the flat-rate reimbursement if one is declared.
	 */
	public Number computeTotal() {
		// The cap is read from one of two model keys. The prefix F41 selects the first; any other
		// prefix, including the empty default, selects the second.
		String limitId = "F41".equals(prefix) ? "F12_TotalPerDeduzioneAltreEM" : "F12_TotalPerDeduzioneAltreEF";
		Object totalPerDeduzione = getModel().getValue(limitId);
		Number total = null;
		// A true switch value means actual costs: the total of the table's amount column, capped
		// by the model value. Both pass through toLongOrZero before the minimum is taken. For
		// example, a column total of 3200 with a cap of 2800 gives 2800. In this mode limit is not
		// used.
		if (IFDialog.asBoolean(getSwitchPanel().getValue())) {
			int colIndex = getTable().getModel().getColumnIndex(prefix+"_52Betrag");
			total = Math.min(NumberMath.toLongOrZero(getTable().getModel().getColumnTotal(colIndex)),
			                 NumberMath.toLongOrZero(totalPerDeduzione));
		}
		else {
			// In flat-rate mode a missing cap returns null, while actual-costs mode still computes
			// a value.
			if (totalPerDeduzione == null) {
				return null;
			}
			// Example: a limit of 2500 with a cap of 1800 gives 1800; with a cap of 4000 it gives
			// 2500.
			total = Math.min(NumberMath.toLongOrZero(limit),
			                 NumberMath.toLongOrZero(totalPerDeduzione));
		}
		// When the flat reimbursement is declared, an empty amount makes the whole result null
		// rather than counting as zero. Otherwise the amount is subtracted and maxNumbers keeps
		// the result at 0 or more, so 1800 minus 2000 gives 0 rather than -200.
		if ((Boolean)getFlatRateCheckBox().getValue()) {
			if (getReimbursementField().getValue() == null) {
				return null;
			}
			total = NumberMath.maxNumbers(Long.valueOf(0), NumberMath.subtractObjects(total, getReimbursementField().getValue()));
		}
		return total;
	}
	/**
	 * This method initializes switchPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getSwitchPanel() {
		if (switchPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints4.gridx = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			// The reimbursement label is created here rather than in its own getter, so
			// setReimbursementVisible depends on this getter having run. initLayout ensures this
			// through getFlatRatePanel.
			reimbursementLabel = new JLabel();
			reimbursementLabel.setText("Importo rifusione spese: Fr.");
			switchPanel = new com.calbetra.swing.IFRadioPanel();
			switchPanel.setName("UebrigeKostenSwitch");
			switchPanel.setValueType(0);
			switchPanel.setDefaultIndex(0);
			switchPanel.setLayout(new GridBagLayout());
			switchPanel.setUpdateMode(2);
			// Base model id; setPrefix prepends the prefix later.
			switchPanel.setModelId("_5Effektiv");
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 0;
			constraints7.gridy = 0;
			constraints7.anchor = GridBagConstraints.WEST;
			constraints7.weightx = 1.0D;
			// This call re-enters the getter, which now just returns the field assigned above.
			getSwitchPanel().add(getFlatRateRadio(), constraints7);
			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.gridx = 0;
			constraints8.gridy = 1;
			constraints8.anchor = GridBagConstraints.WEST;
			constraints8.weightx = 1.0D;
			constraints8.insets = new java.awt.Insets(4,0,0,0);
			switchPanel.add(getActualRadio(), constraints8);
			// Rows: 0 holds the flat-rate radio, 1 the actual-costs radio with the info button
			// beside it, and 2 the reimbursement checkbox, its label and the amount field.
			switchPanel.add(reimbursementLabel, gridBagConstraints2);
			switchPanel.add(getReimbursementField(), gridBagConstraints4);
			switchPanel.add(getInfoButton(), gridBagConstraints);
			switchPanel.add(getFlatRateCheckBox(), gridBagConstraints1);
		}
		return switchPanel;
	}
	/**
	 * Handles exceptions caught while building the form.
	 */
	@Override
	protected void logError(Throwable throwable) {
		super.logError(throwable);
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initLayout() {
		try {
			this.setName("BerufskostenPanel");
			this.setLayout(new GridBagLayout());
			this.setSize(906, 446);
			// Vertical stack in rows 1 to 4: the section title, the radio switch, the table (the
			// only part given extra height) and the total row.
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 1;
			constraints2.anchor = GridBagConstraints.WEST;
			constraints2.insets = new java.awt.Insets(0,0,4,0);
			this.add(getSectionLabel(), constraints2);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 2;
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.insets = new java.awt.Insets(0,0,0,20);
			this.add(getFlatRatePanel(), constraints1);
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 3;
			constraints4.fill = GridBagConstraints.BOTH;
			constraints4.weightx = 1.0D;
			constraints4.weighty = 1.0D;
			constraints4.insets = new java.awt.Insets(0,0,4,0);
			this.add(getTable(), constraints4);
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 0;
			constraints5.gridy = 4;
			constraints5.fill = GridBagConstraints.HORIZONTAL;
			constraints5.weightx = 1.0D;
			constraints5.insets = new java.awt.Insets(0,0,0,20);
			this.add(getTotalPanel(), constraints5);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		// This must run before updateLimit below rewrites the radio text; reading it afterwards
		// would lose the {0} placeholder.
		flatRateTemplate = getFlatRateRadio().getText();
		// A value of 100 with no partial period selects the 2500 flat rate until afterModelSet
		// applies the model's values.
		updateLimit(Long.valueOf(100), false);
		getSwitchPanel().addInputValueListener(this);
		// Column ids are base ids. setPrefix prefixes them, and computeTotal and the totalizer
		// look up the amount column as the prefix plus _52Betrag.
		IFTableColumn bezeichnungColumn = new TextColumn("Descrizione", "_52Bezeichnung", 78);
		bezeichnungColumn.setMandatory(true);
		getTable().addColumn(bezeichnungColumn);

		IFTableColumn betragColumn = new NumberColumn("Prezzo", "_52Betrag", 10);
		betragColumn.setMandatory(true);
		getTable().addColumn(betragColumn);
	}
	public void inputValueChanged(InputValueEvent event) {
		// Fired by the switch and, once afterModelSet has run, by the checkbox and the
		// reimbursement field. Visibility, enabled state and total are re-derived from the current
		// values, then listeners are notified.
		setReimbursementVisible(getFlatRateCheckBox().isSelected());
		setSectionEnabled(IFDialog.asBoolean(getSwitchPanel().getValue()));
		notifySubpanelListeners();
	}
	
	private boolean isShortPeriod() {
		// An explicit whole-year flag, or a missing start or end date, counts as a normal period.
		if (IFDialog.asBoolean(getModel().getValue(prefix+"_GanzJaehrig")))
			return false;
		if (getModel().getValue(prefix+"_1Beginn") == null || getModel().getValue(prefix+"_1Ende") == null)
			return false;
		int days = DayCounter.daysBetween((GregorianCalendar)getModel().getValue(prefix+"_1Beginn"),
		                                  (GregorianCalendar)getModel().getValue(prefix+"_1Ende"));
		// Example: a period of 120 days is short, while 180 or 200 days is not.
		return days < 180;
	}

	@Override
	public void afterModelSet() {
		// The info button carries the OPEN_DIALOG command that executeCommand handles.
		getReimbursementField().addInputValueListener(this);
		getInfoButton().addActionListener(this);
		getFlatRateCheckBox().addInputValueListener(this);
		// The flat rate follows the model percentage and the period length. For example, 60 over a
		// full year gives 2500, 60 over 120 days gives 1250, and 40 over any period gives 1250.
		updateLimit((Number)getModel().getValue(prefix+"_1Prozent"), isShortPeriod());
		// Overrides updateTotal2 so the total field shows computeTotal, with cap, flat rate and
		// reimbursement applied, instead of the raw column sum, then notifies subpanel listeners.
		ColumnTotalizer totalizer = new ColumnTotalizer(prefix+"_52Betrag", getTotalField()) {
			@Override
			public void updateTotal2(IFTableModel model) {
				BKUebrigePanel.this.getTotalField().setValue(BKUebrigePanel.this.computeTotal());
				BKUebrigePanel.this.notifySubpanelListeners();
			}
		};
		totalizer.attach(getTable().getModel());
		
		// A missing switch value is stored as false, so a new record starts in flat-rate mode; the
		// two calls below then bring the UI in line with it.
		if (getModel().getValue(prefix+"_5Effektiv") == null) {
			getModel().setValue(prefix+"_5Effektiv", Boolean.FALSE);
		}
		setSectionEnabled(IFDialog.asBoolean(getSwitchPanel().getValue()));
		setReimbursementVisible(getFlatRateCheckBox().isSelected());
	}
	/**
	 * Must be set before afterModelSet and computeTotal, which build model keys from it. The
	 * table, column and switch ids are prefixed onto their current values, so each further call
	 * adds the prefix again; the checkbox and reimbursement ids are built fresh from their base
	 * names.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
		getFlatRateCheckBox().setModelId(this.prefix + "_5Forfetaria");
		getReimbursementField().setModelId(this.prefix + "_5ForfetariaBetrag");
		getTable().setModelId(prefix+getTable().getModelId());
		Enumeration columns = getTable().getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			IFTableColumn column = (IFTableColumn)columns.nextElement();
			column.setId(prefix+column.getId());
		}
		getSwitchPanel().setModelId(prefix+getSwitchPanel().getModelId());
	}
	/**
	 * Stores 2500 or 1250 in limit and rebuilds the flat-rate radio label from flatRateTemplate
	 * with that amount in place of {0}.
	 */
	public void updateLimit(Number value, boolean anteil) {
		// reduced flat rate for a low percentage or a period shorter than the full year
		if ((value == null || value.intValue() >= 50) && !anteil)
			limit = new Long(2500);
		else limit = new Long(1250);
		getFlatRateRadio().setText(StringUtils.formatTemplate(flatRateTemplate, new String[]{limit.toString()}));
	}
	/**
	 * This method initializes reimbursementField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getReimbursementField() {
		if (reimbursementField == null) {
			reimbursementField = new IFIntegerField();
			reimbursementField.setColumns(6);
			reimbursementField.setUpdateMode(2);
		}
		return reimbursementField;
	}
	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setTitle("");
			infoButton.setActionCommand("OPEN_DIALOG");
		}
		return infoButton;
	}
	private void setReimbursementVisible(boolean visible) {
		reimbursementLabel.setVisible(visible);
		getReimbursementField().setVisible(visible);
	}
	/**
	 * This method initializes flatRateCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getFlatRateCheckBox() {
		if (flatRateCheckBox == null) {
			flatRateCheckBox = new IFCheckBox();
			flatRateCheckBox.setText("Con rifusione di rappresentanza forfetaria");
			flatRateCheckBox.setUpdateMode(2);
		}
		return flatRateCheckBox;
	}
	@Override
	public void executeCommand(Component source, String command, Object param) {
		if ("OPEN_DIALOG".equals(command)) {
			// Opens the info dialog on the same data model as this panel and passes it a source
			// parameter of dialog.
			IFDialog dialog = new BKUebrigeInfoDialog(getParentFrame());
			Hashtable map = new Hashtable();
			map.put("source", "dialog");
			dialog.applyParameters(map);
			dialog.setDataModel(getModel());
			dialog.setVisible(true);
		}
		else super.executeCommand(source, command, param);
	}
}
