/*
 * Shows section 5 of the professional costs, where the user picks either a flat-rate deduction or
 * a table of actual costs, and computeOtherCosts derives the deductible amount from that choice.
 * The constructor builds the layout and the table columns, setModelPrefix then prefixes every
 * model id, and afterModelSet reads the stored percentage and employment dates, registers
 * listeners and attaches a totalizer to the table model. Changes to the switch, the representation
 * checkbox or the reimbursement field arrive in inputValueChanged, which enables or disables the
 * table, shows or hides the reimbursement entry and notifies subpanel listeners. The flatRate
 * field, set by updateFlatRate, feeds both the radio label and the flat branch of the computation.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.steuertinp2012.model.DayCounter;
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

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * 
 * Panel enthält die übrigen berufsbedingten Kosten im Abschnitt 5. Benutzer hat
 * die Wahl zwischen pauschalem oder effektivem Abzug; bei effektivem Abzug
 * erfolgt der Eintrag in der Tabelle.
 *
 */

public class BKUebrigePanel extends IFPanel implements InputValueListener  {
	
	
	private static final long serialVersionUID = 2438013683296708089L;

	
	

	/**
	 *  Model prefix for F41 (first income) or F42 (second income)... prepended
	 *  to all modelIDs
	 */
	private String modelPrefix = "";
	
	/** default flat rate amount, overwritten in updateFlatRate */
	private Number flatRate = new Long(2300L);
	
	/** original label text, used as template holding the flat rate placeholder */
	private String flatRateLabelTemplate = "";

	private JPanel otherCostsPanel = null;
	private JLabel otherCostsLabel = null;
	private JLabel otherCostsTotalLabel = null;
	private FormsManualButton pauschalHelpButton = null;
	private JPanel flatRatePanel = null;
	private JRadioButton actualCostsRadio = null;
	private JRadioButton flatRateRadio = null;
	/**
	 * Its boolean value chooses the mode: true makes computeOtherCosts read the cost table,
	 * anything else applies the flat rate. The panel also hosts the representation checkbox, the
	 * reimbursement controls and the info button.
	 */
	private IFRadioPanel otherCostsSwitch = null;
	/**
	 * Read-only display of computeOtherCosts, filled only in actual-costs mode and set to null
	 * otherwise.
	 */
	private IFIntegerField totalField = null;
	private IFTableEditorPanel costTable = null;

	// rifusione di rappresentanza
	private JLabel reimbursementLabel = null; 
	/**
	 * Visible only while the representation checkbox is selected; computeOtherCosts subtracts its
	 * value from the deduction.
	 */
	private IFIntegerField reimbursementField = null;
	private IFInfoButton infoButton = null;
	/**
	 * When selected, computeOtherCosts returns null until a reimbursement amount has been entered.
	 */
	private IFCheckBox representationCheckBox = null;
	
	public BKUebrigePanel() {
		super();
		initialize();
	}

	public BKUebrigePanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * enabled correspond to effective costs selected...
	 *
	 *
	 */
	public void setCostsEnabled(boolean enabled) {
		getCostTable().setEnabled(enabled);
		getTotalField().setEnabled(enabled);
		// Clearing the value in flat mode keeps the field from showing a table sum that no longer
		// applies.
		getTotalField().setValue(enabled ? computeOtherCosts() : null);
	}

	private FormsManualButton getPauschalHelpButton() {
		if (pauschalHelpButton == null) {
			try {
				pauschalHelpButton = new FormsManualButton();
				pauschalHelpButton.setName("HelpButtonPauschalabzug1");
				pauschalHelpButton.setTopic("spese_5");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return pauschalHelpButton;
	}
	/**
	 * This method initializes otherCostsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getOtherCostsPanel() {
		if (otherCostsPanel == null) {
			try {
				otherCostsPanel = new JPanel();
				otherCostsPanel.setName("JPanel2");
				otherCostsPanel.setLayout(new java.awt.GridBagLayout());
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.insets = new Insets(0, 0, 0, 8);
				// The nested getOtherCostsPanel() call returns the panel assigned just above, so
				// it does not recurse.
				getOtherCostsPanel().add(getOtherCostsTotalLabel(), gridBagConstraints);
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 1;
				gridBagConstraints2.gridy = 0;
				gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
				gridBagConstraints2.weightx = 1.0;
				getOtherCostsPanel().add(getTotalField(), gridBagConstraints2);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return otherCostsPanel;
	}

	/**
	 * This method initializes otherCostsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getOtherCostsLabel() {
		if (otherCostsLabel == null) {
			try {
				otherCostsLabel = new JLabel();
				otherCostsLabel.setName("LabelKosten1");
				otherCostsLabel.setText("5. Altre spese professionali");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return otherCostsLabel;
	}

	/**
	 * This method initializes otherCostsTotalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getOtherCostsTotalLabel() {
		if (otherCostsTotalLabel == null) {
			try {
				otherCostsTotalLabel = new JLabel();
				otherCostsTotalLabel.setName("LabelKostenTotal");
				otherCostsTotalLabel.setText("Totale altre spese effettive");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return otherCostsTotalLabel;
	}


	/**
	 * This method initializes flatRatePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getFlatRatePanel() {
		if (flatRatePanel == null) {
			try {
				flatRatePanel = new JPanel();
				flatRatePanel.setName("PanelPauschalabzug");
				flatRatePanel.setLayout(new java.awt.GridBagLayout());
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 0;
				flatRatePanel.add(getPauschalHelpButton(), gridBagConstraints3);
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.gridheight = 2;
				gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints1.weightx = 1.0;
				gridBagConstraints1.weighty = 1.0;
				gridBagConstraints1.insets = new Insets(0, 8, 0, 0);
				flatRatePanel.add(getOtherCostsSwitch(), gridBagConstraints1);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return flatRatePanel;
	}

	/**
	 * This method initializes actualCostsRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private javax.swing.JRadioButton getActualCostsRadio() {
		if (actualCostsRadio == null) {
			try {
				actualCostsRadio = new JRadioButton();
				actualCostsRadio.setName("RadioButton42");
				actualCostsRadio.setText("5.2  In sostituzione del forfait: le spese effettive (allegare distinta)");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return actualCostsRadio;
	}

	/**
	 * This method initializes flatRateRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private javax.swing.JRadioButton getFlatRateRadio() {
		if (flatRateRadio == null) {
			try {
				flatRateRadio = new JRadioButton();
				flatRateRadio.setName("RadioButtonPauschal41");
				flatRateRadio.setText("5.1  Forfait: Fr. {0}.-");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return flatRateRadio;
	}

	/**
	 * This method initializes costTable	
	 * 	
	 * @return com.calbetra.swing.table.IFTableEditorPanel	
	 */
	private com.calbetra.swing.table.IFTableEditorPanel getCostTable() {
		if (costTable == null) {
			try {
				costTable = new IFTableEditorPanel();
				costTable.setName("Table");
				costTable.setTitle("");
			    costTable.setModelId4("TAB52");
			    costTable.setUpdateMode4(2);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return costTable;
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
				// Disabled fields keep black text, so the computed total stays readable although
				// the user cannot edit it.
				totalField.setDisabledTextColor(java.awt.Color.black);
				totalField.setEditable(false);
				totalField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				totalField.setEnabled(false);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return totalField;
	}
	
	/**
	 * Returns the section 5 deduction, capped by a model limit chosen by prefix: F41 reads the
	 * ...EM key and any other prefix the ...EF key. Example: a flat rate of 2500 and a limit of
	 * 1800 give 1800. With representation checked and 600 reimbursed the result is 1200, while a
	 * reimbursement of 3000 gives 0. Returns null when the flat branch has no limit, or when the
	 * checkbox is selected without an amount.
	 */
	public Number computeOtherCosts() {
		// get limited amount
		String deductionModelId = "F41".equals(modelPrefix) ? 
				"F12_TotalPerDeduzioneAltreEM" : "F12_TotalPerDeduzioneAltreEF";
		Object maxVal = getModel().getValue(deductionModelId);
		Number result = null;
		if  (IFDialog.asBoolean(getOtherCostsSwitch().getValue())) {
			// The column id carries the prefix because setModelPrefix renamed every table column.
			// The column total is capped at the limit, and a missing limit goes through
			// toLongOrZero here instead of returning null as the flat branch does.
			int col = getCostTable().getModel().getColumnIndex(modelPrefix +  "_52Betrag");
			result = new Long(Math.min(
					NumberMath.toLongOrZero(getCostTable().getModel().getColumnTotal(col)),
					NumberMath.toLongOrZero(maxVal)));
		} else {
			// Without a limit the flat amount cannot be capped, so no value is produced.
			if (maxVal == null) { return null; }
			result = new Long(Math.min(NumberMath.toLongOrZero(flatRate),	NumberMath.toLongOrZero(maxVal)));
		}
		// if repr checked... 
		if ((Boolean)getRepresentationCheckBox().getValue()) {
			// A selected checkbox with no amount yields null, so the total field stays empty until
			// the reimbursement is known.
			if (getReimbursementField().getValue() == null) {
				return null;
			}
			// maxNumbers against zero keeps the result from going negative when the reimbursement
			// exceeds the deduction.
			result = NumberMath.maxNumbers(new Long(0L), 			
					NumberMath.subtractObjects(result, getReimbursementField().getValue()));
		}
		return result;
	}

	/**
	 * This method initializes otherCostsSwitch	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private com.calbetra.swing.IFRadioPanel getOtherCostsSwitch() {
		if (otherCostsSwitch == null) {

			// Constraints for row 2 under the radios: checkbox in column 0, label in column 1,
			// amount field in column 2. The info button goes in column 1 of the actual-costs row.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 2;
			
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints9.gridx = 2;
			
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints4.gridy = 2;
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			
			// The label is created here rather than in a getter of its own, so
			// setReimbursementVisible depends on this method having run; initialize ensures that
			// through getFlatRatePanel.
			reimbursementLabel = new JLabel();
			reimbursementLabel.setText("Importo rifusione spese: Fr.");
			otherCostsSwitch = new IFRadioPanel();
			otherCostsSwitch.setName("UebrigeKostenSwitch");
			otherCostsSwitch.setValueType(0);
			// The model id gets its prefix later in setModelPrefix. afterModelSet stores FALSE
			// under the prefixed id when nothing is saved yet, which matches this default of index
			// 0, the flat-rate radio added first.
			otherCostsSwitch.setDefaultIndex(0);
			otherCostsSwitch.setLayout(new java.awt.GridBagLayout());
			otherCostsSwitch.setUpdateMode(2);
			otherCostsSwitch.setModelId("_5Effektiv");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			// otherCostsSwitch is already assigned, so this nested getter call returns the same
			// panel.
			getOtherCostsSwitch().add(getFlatRateRadio(), gridBagConstraints);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(4, 0, 0, 0);
			otherCostsSwitch.add(getActualCostsRadio(), gridBagConstraints2);
			otherCostsSwitch.add(reimbursementLabel, gridBagConstraints4);
			otherCostsSwitch.add(getReimbursementField(), gridBagConstraints9);
			otherCostsSwitch.add(getInfoButton(), gridBagConstraints3);
			otherCostsSwitch.add(getRepresentationCheckBox(), gridBagConstraints10);

			
			
		}
		return otherCostsSwitch;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFPanel#logError(java.lang.Throwable)
	 */
	@Override
	protected void logError(Throwable t) {
		super.logError(t);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Stacks four rows: the section title, the flat-rate panel with help button and switch,
		// the cost table (the only row that takes spare space), and the total row.
		try {
			this.setName("BerufskostenPanel");
			this.setLayout(new java.awt.GridBagLayout());
			this.setSize(906, 446);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
			this.add(getOtherCostsLabel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 20);
			this.add(getFlatRatePanel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
			this.add(getCostTable(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 20);
			this.add(getOtherCostsPanel(), gridBagConstraints3);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		
		// The template must be captured before updateFlatRate rewrites the radio text. Read
		// afterwards, it would have lost the {0} placeholder, and later rate changes could no
		// longer alter the label.
		flatRateLabelTemplate = getFlatRateRadio().getText();
		// apply nominal
		updateFlatRate(new Long(100), false);
		getOtherCostsSwitch().addInputValueListener(this);
		
	    // Column ids start unprefixed and are renamed by setModelPrefix. The amount column becomes
	    // <prefix>_52Betrag, the id that computeOtherCosts and the totalizer look up.
	    IFTableColumn activityCol = new TextColumn("Descrizione", "_52Bezeichnung", 78);
	    activityCol.setMandatory(true);
	    getCostTable().addColumn(activityCol);
	    IFTableColumn costCol = new NumberColumn("Prezzo", "_52Betrag", 10);
	    costCol.setMandatory(true);
	    getCostTable().addColumn(costCol);
	}

	public void inputValueChanged(InputValueEvent e) {
		// Called for the switch, the checkbox and the reimbursement field. Each change therefore
		// recomputes the total through setCostsEnabled before listeners are notified.
		setReimbursementVisible(getRepresentationCheckBox().isSelected());
		setCostsEnabled(IFDialog.asBoolean(getOtherCostsSwitch().getValue()));
		notifySubpanelListeners();
	}

	/**
	 * returns true iff is partial year and year completed earlier than 180 days
	 */
	private boolean isPartialYear() {
		// full-year switch of this income
	    if (IFDialog.asBoolean(getModel().getValue(modelPrefix + "_GanzJaehrig"))) {
			return false;
	    }

		//is partial year and year completed earlier than 180 days
	    if ((getModel().getValue(modelPrefix + "_1Beginn") != null) &&
	    	 (getModel().getValue(modelPrefix + "_1Ende") != null)) {
		    // Counts days from the stored begin date to the end date. For example, a 100-day span
		    // is below 180 and counts as partial, while missing dates or a span of 180 days or
		    // more do not. Both values must be GregorianCalendar instances for the casts.
		    if (DayCounter.countDays((GregorianCalendar) getModel().getValue(modelPrefix + "_1Beginn"),
		    		(GregorianCalendar) getModel().getValue(modelPrefix + "_1Ende"))
		    		< 180) {
		    	// is partial year and year completed earlier than 180 days
		    	return true;
		    }
	    }
	    
	    return false;
	}
	
	
	@Override
	public void afterModelSet() {
		// The checkbox and reimbursement field only receive their model ids in setModelPrefix, so
		// they are wired once the model exists. The info button carries the OPEN_DIALOG command
		// handled in executeCommand.
		getReimbursementField().addInputValueListener(this);
		getInfoButton().addActionListener(this);
		getRepresentationCheckBox().addInputValueListener(this);
		// The rate depends on the stored percentage and on the employment dates, so it is
		// refreshed against each model.
		updateFlatRate((Number) getModel().getValue(
				modelPrefix + "_1Prozent"), isPartialYear());
		
		// Whenever the prefixed amount column changes, the total field receives the full capped
		// and reimbursement-reduced computation rather than the plain column sum.
		new ColumnTotalizer(modelPrefix + "_52Betrag", getTotalField()) {
	        @Override
	        public void updateTotal2(IFTableModel tab) {
	            // table total changed: recompute the deductible amount
	            getTotalField().setValue(computeOtherCosts());
	            notifySubpanelListeners();
	        }
	    }.attach(getCostTable().getModel());

	    // initialize to default value if not set
	    if (getModel().getValue(modelPrefix + "_5Effektiv") == null) {
	    	// Storing FALSE selects flat-rate mode for returns that have no saved choice, before
	    	// the enable state is derived from it.
	    	getModel().setValue(modelPrefix + "_5Effektiv", Boolean.FALSE);
	    }
	    // Brings the table, total and reimbursement visibility in line with the loaded values,
	    // since no input event fires for them.
	    setCostsEnabled(IFDialog.asBoolean(getOtherCostsSwitch().getValue()));
		setReimbursementVisible(getRepresentationCheckBox().isSelected());
	}

	/**
	 * Each id is prepended to its current value, so this must run exactly once: after
	 * construction, when the columns exist, and before afterModelSet reads the prefixed ids. With
	 * prefix F41 the table id becomes F41TAB52 and the switch id F41_5Effektiv.
	 */
	public void setModelPrefix(String prefix) {
		modelPrefix = prefix;
		getRepresentationCheckBox().setModelId(modelPrefix + "_5Forfetaria");
		getReimbursementField().setModelId(modelPrefix + "_5ForfetariaBetrag");
		getCostTable().setModelId4(modelPrefix + getCostTable().getModelId4());
	    Enumeration enum2 = getCostTable().getColumnModel().getColumns();
	    while (enum2.hasMoreElements()) {
	      IFTableColumn col = (IFTableColumn)enum2.nextElement();
	      col.setId(modelPrefix + col.getId());
	    }
		getOtherCostsSwitch().setModelId(modelPrefix + getOtherCostsSwitch().getModelId());
	}

	/**
	 * update flat rate and label text taking into account the relevant percentage
	 * (_1Prozent): 1250 if below 50 percent or for a partial year, else 2500
	 * 
	 * @param prozent percentage value, can be null
	 */
	public void updateFlatRate(Number prozent, boolean partialYear) {
		// Example: 40 percent gives 1250, and 80 percent for a full year gives 2500. A null
		// percentage gets the full rate unless the year is partial.
		if (((prozent != null) && (prozent.intValue() < 50)) || partialYear) {
			flatRate = new Long(1250L);
		} else {
			flatRate = new Long(2500L);
		}
		// Fills the template's {0} with the rate, so the label shows the same amount that
		// computeOtherCosts uses.
		getFlatRateRadio().setText(StringUtils.formatTemplate(flatRateLabelTemplate, 
				new String[] {flatRate.toString()}));
	}

	private IFIntegerField getReimbursementField() {
		if (reimbursementField == null) {
			reimbursementField = new IFIntegerField();
			reimbursementField.setColumns(6);
			reimbursementField.setUpdateMode(2);
		}
		return reimbursementField;
	}

	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setTitle("");
			infoButton.setActionCommand("OPEN_DIALOG");
		}
		return infoButton;
	}

	/**
	 * show or hide field for entry of reimbursed amount
	 * 
	 * @param param
	 */
	private void setReimbursementVisible(boolean param) {
	    // reimbursementLabel is created inside getOtherCostsSwitch, so the switch must already be
	    // built.
	    reimbursementLabel.setVisible(param);
	    getReimbursementField().setVisible(param);
	}
	
	private IFCheckBox getRepresentationCheckBox() {
		if (representationCheckBox == null) {
			representationCheckBox = new IFCheckBox();
			representationCheckBox.setText("Con rifusione di rappresentanza forfetaria");
			representationCheckBox.setUpdateMode(2);
		}
		return representationCheckBox;
	}
	
	
	/**
	 * opens the info dialog on "OPEN_DIALOG", other commands are passed
	 * to the parent implementation.
	 *
	 * @param source command source
	 * @param command name of command
	 * @param parameters parameters for command
	 */
	@Override
	public void executeCommand(java.awt.Component source, String command, Object parameters) {
		// The info dialog receives the panel's model and a source=dialog parameter. Other commands
		// go to the IFPanel handling.
		if ("OPEN_DIALOG".equals(command)) {
			IFDialog dialog = new BKUebrigeInfoDialog(getParentFrame());
			Hashtable map = new Hashtable();
			map.put("source", "dialog");
			dialog.applyParameters(map);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			return;
		}
		super.executeCommand(source, command, parameters);
	}

}
