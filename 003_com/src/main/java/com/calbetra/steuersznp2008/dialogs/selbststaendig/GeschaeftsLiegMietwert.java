/*
 * Dialog that collects five yearly amounts for business property and shows the net yield derived
 * from them. The amounts are the rental value of the own business premises, the rental value of
 * the own dwelling, other rental income, upkeep and ancillary costs, and mortgage interest. The
 * caller hands in a mode and the shared values and importedFlags arrays through the setters;
 * afterModelSet then copies slots 5 to 9 into the fields, registers this dialog as input listener
 * and computes the total. Each edit of an input field reruns updateNettoErtrag, and prepareCommit
 * writes the fields back into the same slots. The constructor builds the UI once through lazy
 * getters: a label column beside a field column, above an OK/Cancel panel.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.calc.NumberMath;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.GridBagConstraints;

public class GeschaeftsLiegMietwert extends IFDialog implements InputValueListener {
	/**
	 * Passed to DialogUtilities.isYearEnabled in prepareCommit; it stays -1 unless setMode is
	 * called.
	 */
	private int mode = -1;
	private javax.swing.JPanel contentPanel = null;
	private IFOKCancelPanel okCancelPanel = null;
	private javax.swing.JLabel mietwertGesRaumLabel = null;
	private javax.swing.JLabel mietwertWohnungLabel = null;
	private javax.swing.JLabel andereMietertraegeLabel = null;
	private javax.swing.JLabel unterhaltLabel = null;
	private javax.swing.JLabel hypothekarzinsLabel = null;
	private javax.swing.JLabel nettoertragLabel = null;
	/**
	 * Array owned by the caller and kept by reference; only indexes 5 to 9 are read and written
	 * here, so it must hold at least ten entries before afterModelSet runs.
	 */
	private Object values[] = null;
	/**
	 * Parallel to values: the imported flag at each index belongs to the amount at the same index.
	 */
	private boolean importedFlags[] = null;
	private javax.swing.JPanel leftPanel = null;
	private javax.swing.JPanel rightPanel = null;
	private IFIntegerField andereMiete02Field = null;
	private IFIntegerField hypo02Field = null;
	private IFIntegerField mietwertGesRaum02Field = null;
	private IFIntegerField mietwertWohnung02Field = null;
	private IFIntegerField nettoErtrag02Field = null;
	private IFIntegerField unterhalt02Field = null;
	private javax.swing.JPanel mainPanel = null;
	/**
	 * This is the default constructor
	 */
	public GeschaeftsLiegMietwert() {
		super();
		// Builds the full component tree now; no amounts are shown until setValues,
		// setImportedFlags and afterModelSet have run.
		initialize();
	}
	public GeschaeftsLiegMietwert(java.awt.Frame owner) {
		// Same build as the default constructor, with the given frame as owner.
		super(owner);
		initialize();
	}
	
	/**
	 * Lazily created, like every getter here: the first call builds and stores the field, later
	 * calls return the same instance, which the == checks in inputValueChanged rely on.
	 */
	private IFIntegerField getAndereMiete02Field() {
		if (andereMiete02Field == null) {
			andereMiete02Field = new IFIntegerField();
			andereMiete02Field.setName("AndereMiete02");
			andereMiete02Field.setColumns(8);
		}
		return andereMiete02Field;
	}

	private IFIntegerField getHypo02Field() {
		if (hypo02Field == null) {
			hypo02Field = new IFIntegerField();
			hypo02Field.setName("Hypo02");
			hypo02Field.setEditable(true);
			hypo02Field.setColumns(8);
		}
		return hypo02Field;
	}

	/**
	 * This method initializes contentPanel:
	 *  		It uses a GridBagLayout with all cells 1/1.  
	 * 			GridBag gridX=0, gridY=0, rowSpan=1, colSpan=1,
	 *   		anchor=CENTER, insets=(12,12,0,12), fill=NONE
	 * 			
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new javax.swing.JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new java.awt.GridBagLayout());
			
			// Row 0 holds the label and field columns, row 1 the OK/Cancel panel; fill NONE keeps
			// the main panel at its preferred size while the button row stretches to the column
			// width.
			int row = 0;
			java.awt.GridBagConstraints gbc_topRow = new java.awt.GridBagConstraints();
			gbc_topRow.gridx = 0;
			gbc_topRow.gridy = row;
			gbc_topRow.insets = new java.awt.Insets(12,12,0,12);
			gbc_topRow.fill = java.awt.GridBagConstraints.NONE;
			contentPanel.add(getMainContentPanel(), gbc_topRow);

			++row;java.awt.GridBagConstraints gbc_bottomRow = new java.awt.GridBagConstraints();
			gbc_bottomRow.gridx = 0;
			gbc_bottomRow.gridy = row;
			gbc_bottomRow.gridwidth = 1;
			gbc_bottomRow.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc_bottomRow.insets = new java.awt.Insets(12,12,12,12);
			contentPanel.add(getOkCancelPanel(), gbc_bottomRow);
		}
		return contentPanel;
	}

	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("IFOKCancelPanel1");
		}
		return okCancelPanel;
	}

	private javax.swing.JLabel getMietwertGesRaumLabel() {
		if (mietwertGesRaumLabel == null) {
			mietwertGesRaumLabel = new javax.swing.JLabel();
			mietwertGesRaumLabel.setName("JLabel1");
			mietwertGesRaumLabel.setText("Mietwert der eigenen Geschäftsräume");
		}
		return mietwertGesRaumLabel;
	}

	private javax.swing.JLabel getMietwertWohnungLabel() {
		if (mietwertWohnungLabel == null) {
			mietwertWohnungLabel = new javax.swing.JLabel();
			mietwertWohnungLabel.setName("JLabel2");
			mietwertWohnungLabel.setText("Mietwert der eigenen Wohnung");
		}
		return mietwertWohnungLabel;
	}

	private javax.swing.JLabel getAndereMietertraegeLabel() {
		if (andereMietertraegeLabel == null) {
			andereMietertraegeLabel = new javax.swing.JLabel();
			andereMietertraegeLabel.setName("JLabel3");
			andereMietertraegeLabel.setText("Andere Mieterträge");
		}
		return andereMietertraegeLabel;
	}

	private javax.swing.JLabel getUnterhaltLabel() {
		if (unterhaltLabel == null) {
			unterhaltLabel = new javax.swing.JLabel();
			unterhaltLabel.setName("JLabel4");
			unterhaltLabel.setText("- Unterhalts- und Nebenkosten");
		}
		return unterhaltLabel;
	}

	private javax.swing.JLabel getHypothekarzinsLabel() {
		if (hypothekarzinsLabel == null) {
			hypothekarzinsLabel = new javax.swing.JLabel();
			hypothekarzinsLabel.setName("JLabel5");
			hypothekarzinsLabel.setText("- Hypothekarzins");
		}
		return hypothekarzinsLabel;
	}

	private javax.swing.JLabel getNettoertragLabel() {
		if (nettoertragLabel == null) {
			nettoertragLabel = new javax.swing.JLabel();
			nettoertragLabel.setName("JLabel7");
			nettoertragLabel.setText("Nettoertrag pro Jahr (vor Abschreibungen)");
		}
		return nettoertragLabel;
	}

	private javax.swing.JPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new javax.swing.JPanel();
			leftPanel.setName("JPanel1");
			// Six rows in one column; the labels land in add order, which must match the row order
			// of the fields in getRightPanel (premises, dwelling, other income, upkeep, interest,
			// net) so each label sits beside its amount.
			leftPanel.setLayout(createGridLayout());
			// GridLayout ignores the name passed as constraint; position comes only from add
			// order.
			getLeftPanel().add(getMietwertGesRaumLabel(), getMietwertGesRaumLabel().getName());
			leftPanel.add(getMietwertWohnungLabel());
			leftPanel.add(getAndereMietertraegeLabel());
			leftPanel.add(getUnterhaltLabel());
			leftPanel.add(getHypothekarzinsLabel());
			leftPanel.add(getNettoertragLabel());
		}
		return leftPanel;
	}

	/**
	 * Returns a new 6-by-1 grid with a 2-pixel vertical gap, one row per label in getLeftPanel.
	 */
	private java.awt.GridLayout createGridLayout() {
		Object l;
		java.awt.GridLayout gridLayout3 = null;
		gridLayout3 = new java.awt.GridLayout(6,1);
		gridLayout3.setVgap(2);
		l = gridLayout3;
		return (java.awt.GridLayout) l;
	}
	private IFIntegerField getMietwertGesRaum02Field() {
		if (mietwertGesRaum02Field == null) {
			mietwertGesRaum02Field = new IFIntegerField();
			mietwertGesRaum02Field.setName("MietwertGesRaum02");
			mietwertGesRaum02Field.setColumns(8);
		}
		return mietwertGesRaum02Field;
	}

	private IFIntegerField getMietwertWohnung02Field() {
		if (mietwertWohnung02Field == null) {
			mietwertWohnung02Field = new IFIntegerField();
			mietwertWohnung02Field.setName("MietwertWohnung02");
			mietwertWohnung02Field.setColumns(8);
		}
		return mietwertWohnung02Field;
	}

	private IFIntegerField getNettoErtrag02Field() {
		if (nettoErtrag02Field == null) {
			nettoErtrag02Field = new IFIntegerField();
			nettoErtrag02Field.setName("NettoErtrag02");
			// Read-only because it is filled only by updateNettoErtrag from the other five fields.
			nettoErtrag02Field.setEditable(false);
			nettoErtrag02Field.setColumns(8);
		}
		return nettoErtrag02Field;
	}

	private javax.swing.JPanel getRightPanel() {
		if (rightPanel == null) {
			rightPanel = new javax.swing.JPanel();
			rightPanel.setName("Panel02");
			rightPanel.setLayout(new java.awt.GridBagLayout());
			
			// Rows 0 to 5 hold the six fields in label order; every row after the first gets a
			// 2-pixel top inset to match the label grid's gap, and weightx 1 with HORIZONTAL fill
			// lets all fields widen together.
			int row = 0;
			GridBagConstraints gbc_mietwertGesRaum = new java.awt.GridBagConstraints();
			gbc_mietwertGesRaum.gridx = 0;
			gbc_mietwertGesRaum.gridy = row;
			gbc_mietwertGesRaum.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc_mietwertGesRaum.weightx = 1.0;
			// Calling getRightPanel() here returns the panel just assigned, since the field is
			// already non-null, so nothing is rebuilt.
			getRightPanel().add(getMietwertGesRaum02Field(), gbc_mietwertGesRaum);

			++row; GridBagConstraints gbc_mietwertWohnung = new java.awt.GridBagConstraints();
			gbc_mietwertWohnung.gridx = 0;
			gbc_mietwertWohnung.gridy = row;
			gbc_mietwertWohnung.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc_mietwertWohnung.weightx = 1.0;
			gbc_mietwertWohnung.insets = new java.awt.Insets(2,0,0,0);
			getRightPanel().add(getMietwertWohnung02Field(), gbc_mietwertWohnung);

			++row; GridBagConstraints gbc_andereMiete = new java.awt.GridBagConstraints();
			gbc_andereMiete.gridx = 0;
			gbc_andereMiete.gridy = row;
			gbc_andereMiete.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc_andereMiete.weightx = 1.0;
			gbc_andereMiete.insets = new java.awt.Insets(2,0,0,0);
			getRightPanel().add(getAndereMiete02Field(), gbc_andereMiete);

			++row; GridBagConstraints gbc_unterhalt = new java.awt.GridBagConstraints();
			gbc_unterhalt.gridx = 0;
			gbc_unterhalt.gridy = row;
			gbc_unterhalt.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc_unterhalt.weightx = 1.0;
			gbc_unterhalt.insets = new java.awt.Insets(2,0,0,0);
			getRightPanel().add(getUnterhalt02Field(), gbc_unterhalt);

			++row; GridBagConstraints gbc_hypo = new java.awt.GridBagConstraints();
			gbc_hypo.gridx = 0;
			gbc_hypo.gridy = row;
			gbc_hypo.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc_hypo.weightx = 1.0;
			gbc_hypo.insets = new java.awt.Insets(2,0,0,0);
			getRightPanel().add(getHypo02Field(), gbc_hypo);

			++row; GridBagConstraints gbc_nettoErtrag = new java.awt.GridBagConstraints();
			gbc_nettoErtrag.gridx = 0;
			gbc_nettoErtrag.gridy = row;
			gbc_nettoErtrag.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc_nettoErtrag.weightx = 1.0;
			gbc_nettoErtrag.insets = new java.awt.Insets(2,0,0,0);
			getRightPanel().add(getNettoErtrag02Field(), gbc_nettoErtrag);
		}
		return rightPanel;
	}

	private IFIntegerField getUnterhalt02Field() {
		if (unterhalt02Field == null) {
			unterhalt02Field = new IFIntegerField();
			unterhalt02Field.setName("Unterhalt02");
			unterhalt02Field.setColumns(8);
		}
		return unterhalt02Field;
	}
	/**
	 * Returns the caller's array itself; after prepareCommit it holds the edited amounts in slots
	 * 5 to 9.
	 */
	public Object[] getValues() {
		return values;
	}

	public boolean[] getImportedFlags() {
		return importedFlags;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setName("GeschaeftsLiegBuchwert");
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		// This fixed size is replaced by pack() in afterModelSet once values are loaded.
		this.setSize(593, 291);
		this.setTitle("Geschäftsliegenschaften: Nettoertrag");
		this.setContentPane(getContentPanel());
	}
	public void inputValueChanged(InputValueEvent event) {
		Object src = event.getSource();
		// Only the five input fields trigger a recalculation; no listener is registered on the net
		// field, so writing it does not lead back here.
		if (src == getMietwertGesRaum02Field()
			|| src == getMietwertWohnung02Field()
			|| src == getAndereMiete02Field()
			|| src == getUnterhalt02Field()
			|| src == getHypo02Field()) {
			updateNettoErtrag();
		}

	}
	public void afterModelSet() {
		// Listeners are registered before the values are loaded, and updateNettoErtrag is still
		// called explicitly afterwards, so the total matches the loaded amounts whether or not
		// setValue raises input events.
		DialogUtilities.loadSpouseInfo(getModel());
		getMietwertGesRaum02Field().addInputValueListener(this);
		getMietwertWohnung02Field().addInputValueListener(this);
		getAndereMiete02Field().addInputValueListener(this);
		getUnterhalt02Field().addInputValueListener(this);
		getHypo02Field().addInputValueListener(this);

		// Slots 5 to 9 map in order to premises, dwelling, other income, upkeep and mortgage
		// interest; prepareCommit uses the same mapping, so both places must change together.
		getMietwertGesRaum02Field().setValue(values[5]);
		getMietwertGesRaum02Field().setImported(importedFlags[5]);
		
		getMietwertWohnung02Field().setValue(values[6]);
		getMietwertWohnung02Field().setImported(importedFlags[6]);
		getAndereMiete02Field().setValue(values[7]);
		getAndereMiete02Field().setImported(importedFlags[7]);

		getUnterhalt02Field().setValue(values[8]);
		getUnterhalt02Field().setImported(importedFlags[8]);

		getHypo02Field().setValue(values[9]);
		getHypo02Field().setImported(importedFlags[9]);

		updateNettoErtrag();
		
		// pack sizes the dialog to its preferred layout size once the values are in; positionNear
		// then receives the owner frame.
		pack();
		positionNear(getOwnerFrame());
	}

	private void updateNettoErtrag() {
		// Net = (premises + dwelling + other income) - (upkeep + interest), all through
		// NumberMath; for example 12000 + 18000 + 6000 = 36000 and 4000 + 9000 = 13000 give 23000.
		Number after_mietertrag = NumberMath.add(getMietwertGesRaum02Field().getValue(), getMietwertWohnung02Field().getValue());
		after_mietertrag = NumberMath.add(after_mietertrag, getAndereMiete02Field().getValue());
		
		Number after_schulden = NumberMath.add(getUnterhalt02Field().getValue(), getHypo02Field().getValue());
		getNettoErtrag02Field().setValue(NumberMath.subtract(after_mietertrag, after_schulden));		
	}

	protected void prepareCommit() {
		// Fields are copied back only when DialogUtilities.isYearEnabled(mode) is true; otherwise
		// the arrays keep what afterModelSet loaded. The computed net amount is never stored.
		if(DialogUtilities.isYearEnabled(mode)) {
			values[ 5] = getMietwertGesRaum02Field().getValue();
			importedFlags[ 5]=getMietwertGesRaum02Field().isImported();

			values[ 6] = getMietwertWohnung02Field().getValue();
			importedFlags[ 6] = getMietwertWohnung02Field().isImported();
			
			values[ 7] = getAndereMiete02Field().getValue();
			importedFlags[ 7] = getAndereMiete02Field().isImported();
			
			values[ 8] = getUnterhalt02Field().getValue();
			importedFlags[ 8] = getUnterhalt02Field().isImported();
			
			values[ 9] = getHypo02Field().getValue();
			importedFlags[ 9] = getHypo02Field().isImported();
		}
	}

	/**
	 * Without this call before prepareCommit, mode stays -1.
	 */
	public void setMode(int id) {
		this.mode = id;
	}

	/**
	 * Stores the reference, not a copy; prepareCommit writes into this same array, so the caller
	 * sees the edits.
	 */
	public void setValues(Object[] values) {
		this.values = values;
	}

	public void setImportedFlags(boolean[] flags) {
		this.importedFlags = flags;
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private javax.swing.JPanel getMainContentPanel() {
		if (mainPanel == null) {
			mainPanel = new javax.swing.JPanel();
			// The labels go in column 0 and take all spare space (weight 1, fill BOTH) with a
			// 4-pixel right inset; the fields panel goes in column 2 with an 8-pixel left inset.
			java.awt.GridBagConstraints gc_leftPanel = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gc_rightPanel = new java.awt.GridBagConstraints();
			mainPanel.setLayout(new java.awt.GridBagLayout());
			gc_leftPanel.gridx = 0;
			gc_leftPanel.gridy = 1;
			gc_leftPanel.gridheight = 7;
			gc_leftPanel.weightx = 1.0;
			gc_leftPanel.fill = java.awt.GridBagConstraints.BOTH;
			gc_leftPanel.insets = new java.awt.Insets(0,0,0,4);
			gc_leftPanel.weighty = 1.0;
			gc_rightPanel.gridx = 2;
			gc_rightPanel.gridy = 7;
			gc_rightPanel.gridheight = 7;
			gc_rightPanel.insets = new java.awt.Insets(0,8,0,0);
			mainPanel.add(getLeftPanel(), gc_leftPanel);
			mainPanel.add(getRightPanel(), gc_rightPanel);
		}
		return mainPanel;
	}


}
