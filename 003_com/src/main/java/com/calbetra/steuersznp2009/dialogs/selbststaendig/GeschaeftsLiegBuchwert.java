/*
 * Shows a dialog for the book value of business property over one business year, with five
 * editable amounts and two derived totals. The owner first hands in a values array and an
 * imported-flag array through setValues and setImported, then afterModelSet copies slots 5 to 9
 * into the fields and computes the totals. Each edit in one of the five input fields reaches
 * inputValueChanged, which calls updateTotals to recompute the value before depreciation and the
 * end value. On commit, beforeCommit writes the five amounts and their flags back into the same
 * arrays; the derived totals are never stored. All components are built lazily by cached getters,
 * and initialize assembles them once during construction.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.calc.NumberMath;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class GeschaeftsLiegBuchwert extends IFDialog implements InputValueListener 
{
	/**
	 * Positions of the five editable amounts inside the shared values and imported arrays. Slots
	 * below 5 are never touched here, but both arrays need at least 10 entries or loading and
	 * committing fail with an index error.
	 */
	private static final int INDEX_STARTVALUE=5;
	private static final int INDEX_ADDITIONS=6;
	private static final int INDEX_REVALUATION=7;
	private static final int INDEX_DISPOSAL=8;
	private static final int INDEX_DEPRECIATION=9;
	
	/**
	 * Arrays supplied by the caller and kept by reference. afterModelSet reads from them and
	 * beforeCommit writes into the same arrays, so the caller sees the edits without any copy
	 * being made.
	 */
	private Object[] values=null;
	private boolean[] imported=null;

	private JPanel contentPane = null; 
	private IFOKCancelPanel okCancelPanel = null;
	private JLabel startLabel = null;
	private JLabel additionsLabel = null;
	private JLabel revaluationLabel = null;
	private JLabel disposalsLabel = null;
	private JLabel valueBeforeDepreciationLabel = null;
	private JLabel depreciationLabel = null;
	private JLabel endLabel = null;
	private IFIntegerField disposalField = null;
	private IFIntegerField depreciationField = null;
	private IFIntegerField revaluationField = null;
	private IFIntegerField startValueField = null;
	private IFIntegerField endValueField = null;
	private IFIntegerField valueBeforeDepreciationField = null;
	private JPanel labelPanel = null;
	private JPanel fieldPanel = null;
	private JLabel placeholderLabel = null;
	private IFIntegerField additionsField = null;
	private JPanel mainPanel = null;

	

	/**
	 * Builds the whole component tree at once; the fields stay empty until afterModelSet loads the
	 * values.
	 */
	public GeschaeftsLiegBuchwert() {
		super();
		initialize();
	}

	public GeschaeftsLiegBuchwert(Frame frame) {
		super(frame);
		initialize();
	}

	/**
	 * This method initializes disposalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getDisposalField() {
		// Created on the first call and cached afterwards, so the layout code and
		// inputValueChanged compare against the same instance; the source check there depends on
		// this identity.
		if (disposalField == null) {
			disposalField = new IFIntegerField();
			disposalField.setName("Abgang02");
			disposalField.setColumns(8);
		}
		return disposalField;
	}

	/**
	 * This method initializes depreciationField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getDepreciationField() {
		if (depreciationField == null) {
			depreciationField = new IFIntegerField();
			depreciationField.setName("Abschreibung02");
			depreciationField.setColumns(8);
		}
		return depreciationField;
	}	

	/**
	 * This method initializes revaluationField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRevaluationField() {
		if (revaluationField == null) {
			revaluationField = new IFIntegerField();
			revaluationField.setName("Aufwertung02");
			revaluationField.setColumns(8);
		}
		return revaluationField;
	}	

	/**
	 * This method initializes startValueField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getStartValueField() {
		if (startValueField == null) {
			startValueField = new IFIntegerField();
			startValueField.setName("BuchwertAnfangJahr02");
			startValueField.setColumns(8);
		}
		return startValueField;
	}	

	/**
	 * This method initializes endValueField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getEndValueField() {
		if (endValueField == null) {
			endValueField = new IFIntegerField();
			endValueField.setName("BuchwertEndeJahr02");
			// Read-only because updateTotals derives its content. No listener is attached to it,
			// so setting it never re-enters inputValueChanged.
			endValueField.setEditable(false);
			endValueField.setColumns(8);
		}
		return endValueField;
	}	

	/**
	 * This method initializes valueBeforeDepreciationField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getValueBeforeDepreciationField() {
		if (valueBeforeDepreciationField == null) {
			valueBeforeDepreciationField = new IFIntegerField();
			valueBeforeDepreciationField.setName("BuchwertVorAbschreib02");
			// Derived the same way as the end value, and read back by updateTotals as the base for
			// subtracting depreciation.
			valueBeforeDepreciationField.setEditable(false);
			valueBeforeDepreciationField.setColumns(8);
		}
		return valueBeforeDepreciationField;
	}	

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel buildContentPane() 
	{
		if (contentPane == null) 
		{
			
			GridBagConstraints constraints2 = new GridBagConstraints();

			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());

			GridBagConstraints constraints = new GridBagConstraints();
			// The OK/Cancel row sits in grid row 9 and spans six columns, below the main panel in
			// row 0. GridBagLayout collapses the empty rows and columns between them, so only
			// their relative order matters.
			constraints.gridx = 0;
			constraints.gridy = 9;
			constraints.gridwidth = 6;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(12, 12, 12, 12);
			
			constraints2.gridx = 5;
			constraints2.gridy = 0;
			constraints2.insets = new Insets(12, 12, 0, 12);

			
			
			// The nested buildContentPane call returns the contentPane already assigned above
			// instead of building a second one; moving this call before that assignment would
			// recurse without end.
			buildContentPane().add(getOkCancelPanel(), constraints);

			contentPane.add(getMainContentPanel(), constraints2);
		}
		return contentPane;
	}

	/**
	 * This method initializes okCancelPanel	
	 * 	
	 * @return com.calbetra.swing.IFOKCancelPanel	
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("IFOKCancelPanel1");
		}
		return okCancelPanel;
	}

	/**
	 * This method initializes startLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getStartLabel() {
		if (startLabel == null) {
			startLabel = new JLabel();
			startLabel.setName("JLabel1");
			startLabel.setText("Buchwert am Anfang des Geschäftsjahres");
		}
		return startLabel;
	}

	/**
	 * This method initializes additionsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAdditionsLabel() {
		if (additionsLabel == null) {
			additionsLabel = new JLabel();
			additionsLabel.setName("JLabel2");
			additionsLabel.setText("+ Zugänge/Investitionen");
		}
		return additionsLabel;
	}

	/**
	 * This method initializes revaluationLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRevaluationLabel() {
		if (revaluationLabel == null) {
			revaluationLabel = new JLabel();
			revaluationLabel.setName("JLabel3");
			revaluationLabel.setText("+ Aufwertungen");
		}
		return revaluationLabel;
	}

	/**
	 * This method initializes disposalsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDisposalsLabel() {
		if (disposalsLabel == null) {
			disposalsLabel = new JLabel();
			disposalsLabel.setName("JLabel4");
			disposalsLabel.setText("- Abgänge");
		}
		return disposalsLabel;
	}

	/**
	 * This method initializes valueBeforeDepreciationLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getValueBeforeDepreciationLabel() {
		if (valueBeforeDepreciationLabel == null) {
			valueBeforeDepreciationLabel = new JLabel();
			valueBeforeDepreciationLabel.setName("JLabel5");
			valueBeforeDepreciationLabel.setText("Buchwert vor Abschreibungen");
		}
		return valueBeforeDepreciationLabel;
	}

	/**
	 * This method initializes depreciationLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDepreciationLabel() {
		if (depreciationLabel == null) {
			depreciationLabel = new JLabel();
			depreciationLabel.setName("JLabel6");
			depreciationLabel.setText("- Abschreibungen");
		}
		return depreciationLabel;
	}

	/**
	 * This method initializes endLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getEndLabel() {
		if (endLabel == null) {
			endLabel = new JLabel();
			endLabel.setName("JLabel7");
			endLabel.setText("Buchwert am Ende des Geschäftsjahres");
		}
		return endLabel;
	}

	/**
	 * This method initializes labelPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLabelPanel() {
		if (labelPanel == null) {
			labelPanel = new JPanel();
			labelPanel.setName("JPanel1");
			labelPanel.setLayout(createLabelLayout());
			// GridLayout ignores the name passed as constraint and places components in call
			// order, so this order fixes the label rows top to bottom and must match the order of
			// the field rows.
			getLabelPanel().add(getStartLabel(), getStartLabel().getName());
			getLabelPanel().add(getAdditionsLabel(), getAdditionsLabel().getName());
			getLabelPanel().add(getRevaluationLabel(), getRevaluationLabel().getName());
			getLabelPanel().add(getDisposalsLabel(), getDisposalsLabel().getName());
			getLabelPanel().add(getValueBeforeDepreciationLabel(), getValueBeforeDepreciationLabel().getName());
			getLabelPanel().add(getDepreciationLabel(), getDepreciationLabel().getName());
			getLabelPanel().add(getEndLabel(), getEndLabel().getName());
			
		}
		return labelPanel;
	}

	private GridLayout createLabelLayout() {
		GridLayout gridLayout = null;
		// Seven rows in one column, one for each line of the calculation, matching the seven field
		// rows.
		gridLayout = new GridLayout(7, 1);
		return gridLayout;
	}

	/**
	 * This method initializes fieldPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFieldPanel() {
		if (fieldPanel == null) {
			GridBagConstraints constraints = null;
			GridBagConstraints constraints1 = null;
			GridBagConstraints constraints2 = null;			
			GridBagConstraints constraints3 = null;	
			GridBagConstraints constraints4 = null;	
			GridBagConstraints constraints5 = null;
			GridBagConstraints constraints6 = null;
			fieldPanel = new JPanel();
			fieldPanel.setName("Panel02");
			
			
			fieldPanel.setLayout(new GridBagLayout());
			// Each field gets its own row, 0 to 6, in the same order as the labels. It is
			// stretched horizontally and has a 2-pixel top gap so the rows line up with the label
			// grid.
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(2, 0, 0, 0);
			
			constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 1;
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.weightx = 1.0;
			constraints1.insets = new Insets(2, 0, 0, 0);
			
			constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 2;
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.weightx = 1.0;
			constraints2.insets = new Insets(2, 0, 0, 0);
			
			constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 3;
			constraints3.fill = GridBagConstraints.HORIZONTAL;
			constraints3.weightx = 1.0;
			constraints3.insets = new Insets(2, 0, 0, 0);
			
			constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 4;
			constraints4.fill = GridBagConstraints.HORIZONTAL;
			constraints4.weightx = 1.0;
			constraints4.insets = new Insets(2, 0, 0, 0);

			
			constraints5 = new GridBagConstraints();
			constraints5.gridx = 0;
			constraints5.gridy = 5;
			constraints5.fill = GridBagConstraints.HORIZONTAL;
			constraints5.weightx = 1.0;
			constraints5.insets = new Insets(2, 0, 0, 0);
			
			constraints6 = new GridBagConstraints();
			constraints6.gridx = 0;
			constraints6.gridy = 6;
			constraints6.fill = GridBagConstraints.HORIZONTAL;
			constraints6.weightx = 1.0;
			constraints6.insets = new Insets(2, 0, 0, 0);
	

			// As with the label panel, the nested getter call returns the panel already assigned,
			// so the fields go into this same panel.
			getFieldPanel().add(getStartValueField(), constraints);
			getFieldPanel().add(getAdditionsField(), constraints1);
			getFieldPanel().add(getRevaluationField(),constraints2);
			getFieldPanel().add(getDisposalField(), constraints3);
			getFieldPanel().add(getValueBeforeDepreciationField(), constraints4);
			getFieldPanel().add(getDepreciationField(),constraints5);
			getFieldPanel().add(getEndValueField(),constraints6);		
		}
		return fieldPanel;
	}

	/**
	 * This method initializes placeholderLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPlaceholderLabel() {
		if (placeholderLabel == null) {
			placeholderLabel = new JLabel();
			placeholderLabel.setName("PlatzhalterVert");
			// A single space gives the label a text height, so it occupies the top row of column 0
			// above the label panel.
			placeholderLabel.setText(" ");
		}
		return placeholderLabel;
	}

	protected boolean[] getImported() {
		return imported;
	}

	/**
	 * This method initializes additionsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAdditionsField() {
		if (additionsField == null) {
			additionsField = new IFIntegerField();
			additionsField.setName("Zugang02");
			additionsField.setColumns(8);
		}
		return additionsField;
	}
	
	
	private void initialize() {
		setUseShadowModel(false);
		// The fixed size only applies until afterModelSet calls pack, which resizes the dialog to
		// its preferred size.
		this.setName("GeschaeftsLiegBuchwert");
		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setSize(665, 363);
		this.setTitle("Geschäftsliegenschaften: Buchwert");
		this.setContentPane(buildContentPane());
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
	 */
	public void inputValueChanged(InputValueEvent inputvalueevent) 
	{
		// Only the five editable fields trigger a recalculation. The two derived fields are left
		// out, so updateTotals setting them causes no feedback loop.
		Object source=inputvalueevent.getSource();
		if (source==getStartValueField() || source==getAdditionsField()||source==getRevaluationField()||source==getDisposalField()||source==getDepreciationField() )
		{
			updateTotals();
		}

	}

	public void afterModelSet()
	{
		DialogUtilities.loadSpouseData(getModel());
		
		// add listeners
		getStartValueField().addInputValueListener(this);
		// Listeners are attached before the values are loaded. Whether or not setValue fires
		// events, the explicit updateTotals call after loading leaves the totals matching the
		// loaded amounts.
		getAdditionsField().addInputValueListener(this);
		getRevaluationField().addInputValueListener(this);
		getDisposalField().addInputValueListener(this);
		getDepreciationField().addInputValueListener(this);
		
		
		// set values
		getStartValueField().setValue(values[INDEX_STARTVALUE]);
		// Each amount is loaded together with its imported flag from the same index, and
		// beforeCommit writes both back to that index.
		getStartValueField().setImported(imported[INDEX_STARTVALUE]);
		getAdditionsField().setValue(values[INDEX_ADDITIONS]);
		getAdditionsField().setImported(imported[INDEX_ADDITIONS]);
		getRevaluationField().setValue(values[INDEX_REVALUATION]);
		getRevaluationField().setImported(imported[INDEX_REVALUATION]);
		getDisposalField().setValue(values[INDEX_DISPOSAL]);
		getDisposalField().setImported(imported[INDEX_DISPOSAL]);
		getDepreciationField().setValue(values[INDEX_DEPRECIATION]);
		getDepreciationField().setImported(imported[INDEX_DEPRECIATION]);
		// The totals are computed once for the loaded amounts. pack then sizes the dialog to its
		// content before it is positioned near the owner frame.
		updateTotals();
		pack();
		positionNear(getOwnerFrame());
		
	}

	/**
	 * update totals
	 */
	public void updateTotals() {
		// Computes start plus additions, plus the difference of revaluation minus disposals.
		// Example: 100000 + 20000 and 5000 − 3000 give 122000 before depreciation.
		getValueBeforeDepreciationField().setValue(NumberMath.sum(NumberMath.add(getStartValueField().getValue(), getAdditionsField().getValue())
				,NumberMath.subtract(getRevaluationField().getValue(), getDisposalField().getValue())));
		// Reads the before-depreciation value back from its field, so it must run after that field
		// has been set. Continuing the example, 122000 − 2000 depreciation gives an end value of
		// 120000.
		getEndValueField().setValue(NumberMath.subtract(getValueBeforeDepreciationField().getValue(), getDepreciationField().getValue()));
	}

	public void beforeCommit() 
	{
		// Copies the five edited amounts and flags into the caller's arrays at the indices used
		// for loading. The derived totals have no slot and are not written.
		values[INDEX_STARTVALUE]=getStartValueField().getValue();
		imported[INDEX_STARTVALUE]=getStartValueField().isImported();
		values[INDEX_ADDITIONS]=getAdditionsField().getValue();
		imported[INDEX_ADDITIONS]=getAdditionsField().isImported();
		values[INDEX_REVALUATION]=getRevaluationField().getValue();
		imported[INDEX_REVALUATION]=getRevaluationField().isImported();
		values[INDEX_DISPOSAL]=getDisposalField().getValue();
		imported[INDEX_DISPOSAL]=getDisposalField().isImported();
		values[INDEX_DEPRECIATION]=getDepreciationField().getValue();
		imported[INDEX_DEPRECIATION]=getDepreciationField().isImported();
		
	}

	public void onIndexChanged(int index) 
	{

	}

	protected Object[] getValues() {
		return values;
	}

	protected void setValues(Object[] values) {
		this.values = values;
	}

	protected void setImported(boolean[] imported) {
		this.imported = imported;
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainContentPanel() {
		// Column 0 holds the placeholder above the label panel. The label panel spans eight rows
		// and takes all extra space. Column 2 holds the field panel, with an 8-pixel left gap.
		if (mainPanel == null) {
			mainPanel = new JPanel();
			
				GridBagConstraints constraints0=new GridBagConstraints();
				GridBagConstraints constraints1=new GridBagConstraints();
				GridBagConstraints constraints2 = new GridBagConstraints();
				GridBagConstraints constraints3 = new GridBagConstraints();

				mainPanel.setLayout(new GridBagLayout());
				
				constraints0.gridx = 0;
				constraints0.gridy = 0;
				constraints0.anchor = GridBagConstraints.WEST;
				constraints0.insets = new Insets(0, 0, 0, 4);

				
				constraints1.gridx = 0;
				constraints1.gridy = 1;
				constraints1.gridheight = 8;
				constraints1.weightx = 1.0;
				constraints1.fill = GridBagConstraints.BOTH;
				constraints1.insets = new Insets(2, 0, 0, 4);
				constraints1.weighty = 1.0;
				
				constraints2.gridx = 1;
				constraints2.gridy = 8;
				constraints2.gridheight = 8;
				constraints2.insets = new Insets(2, 8, 0, 0);
				
				constraints3.gridx = 2;
				constraints3.gridy = 8;
				constraints3.gridheight = 8;
				constraints3.insets = new Insets(2, 8, 0, 0);
				
				// add panels
				mainPanel.add(getPlaceholderLabel(), constraints0);
				// The field panel is added with constraints3 (column 2), to the right of the
				// labels.
				mainPanel.add(getLabelPanel(), constraints1);
				mainPanel.add(getFieldPanel(), constraints3);
				
		}
		return mainPanel;
	}

 }
