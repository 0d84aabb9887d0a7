/*
 * Builds an editing panel for other movable assets: a table of rows, a help button, a label and a
 * total field, each bound to a model id. The no-argument constructor runs initialize, which lazily
 * builds the input panel. That panel pulls in the four child components through create methods
 * that cache each one in a field, so later calls get the same instance. The table columns are
 * added only after the layout exists, by reusing the cached table. Build errors caught in the
 * create methods go to logError, which is overridden to do nothing.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BVAnderePanel extends IFPanel {
    
	/**
	 * Each component field starts null and is filled on the first call of its create method; a
	 * null field means the component was never built or its constructor threw.
	 */
	private FormsManualButton manualButton = null;
	private JLabel descriptionLabel = null;
	private JPanel inputPanel = null;
	private IFIntegerField totalField = null;
	private IFTableEditorPanel otherAssetsTable = null;

	/**
	 * This is the default constructor
	 */
	public BVAnderePanel() {
		super();
		initialize();
	}

	/**
	 * @param layout
	 */
	public BVAnderePanel(LayoutManager layout) {
		// Only sets the layout; unlike the no-argument constructor it never calls initialize, so
		// no child components or table columns exist afterwards.
		super(layout);
	}

	/**
	 * @param isDoubleBuffered
	 */
	public BVAnderePanel(LayoutManager layout, boolean isDoubleBuffered) {
		// Same as the layout constructor: nothing is built and no columns are added.
		super(layout, isDoubleBuffered);
	}

	/**
	 * This method initializes manualButton	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton createManualButton() {
		if ( manualButton == null ) {
			try {
				manualButton = new FormsManualButton();
				manualButton.setName("FormsManualButton1");
				manualButton.setManualTopic("sost_mob_altri");
			} catch (Throwable exception) {
				logError(exception);
			}
		}
		return manualButton;
	}

	/**
	 * This method initializes descriptionLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel createDescriptionLabel() {
		if ( descriptionLabel == null ) {
			try {
				descriptionLabel = new JLabel();
				descriptionLabel.setName("JLabel1");
				descriptionLabel.setText("Totale altra sostanza mobiliare");
			} catch (Throwable exception) {
				logError(exception);
			}
		}
		return descriptionLabel;
	}

	/**
	 * This method initializes inputPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel createInputPanel() {
		if ( inputPanel == null ) {
			try {
				// The constraints lay out a two-row grid: row 0 holds the table across all three
				// columns, and row 1 holds button, label and total field from left to right.
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				inputPanel = new JPanel();
				inputPanel.setName("JPanel1");
				inputPanel.setLayout(new GridBagLayout());
				gridBagConstraints2.gridx = 2;
				gridBagConstraints2.gridy = 1;
				gridBagConstraints2.insets = new Insets(0, 0, 0, 18);
				gridBagConstraints3.gridx = 1;
				gridBagConstraints3.gridy = 1;
				// Only the label has weightx 1 in row 1, so it takes all spare width and pushes
				// the total field to the right edge, while anchor WEST keeps its text beside the
				// button.
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				gridBagConstraints3.weightx = 1.0;
				gridBagConstraints3.insets = new Insets(0, 0, 0, 8);
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = 1;
				gridBagConstraints4.insets = new Insets(0, 0, 0, 8);
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 0;
				// Weights of 1 in both directions with fill BOTH let the table absorb extra space
				// as the panel grows, while row 1 stays at its preferred height.
				gridBagConstraints5.weightx = 1.0;
				gridBagConstraints5.weighty = 1.0;
				gridBagConstraints5.fill = GridBagConstraints.BOTH;
				gridBagConstraints5.gridwidth = 3;
				// Placement comes from each component's explicit gridx and gridy, so the order of
				// these add calls does not change the layout.
				inputPanel.add(createTotalField(), gridBagConstraints2);
				inputPanel.add(createDescriptionLabel(), gridBagConstraints3);
				inputPanel.add(createManualButton(), gridBagConstraints4);
				inputPanel.add(createOtherAssetsTable(), gridBagConstraints5);
			} catch (Throwable exception) {
				logError(exception);
			}
		}
		return inputPanel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField createTotalField() {
		if ( totalField == null ) {
			try {
				totalField = new IFIntegerField();
				totalField.setName("Total");
				totalField.setColumns(10);
				totalField.setUpdateMode(3);
				// Binds the total field to its own model entry, separate from the table, which is
				// bound through setModelId4 under a different id.
				totalField.setModelId("F14_265AndereMobilien");
			} catch (Throwable exception) {
				logError(exception);
			}
		}
		return totalField;
	}

    /**
     * Ignores exceptions raised while building the components.
     */
    @Override
    public void logError(Throwable throwable) {}
    
	/**
	 * This method initializes this	
	 * 	
	 */
	private void initialize() {
		// A failure while building the layout is dropped by logError. The column setup below still
		// runs because it sits outside this try.
		try {
			this.setName("WEUrheberPanel");
			this.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// Only one component is added, so gridx 1 and gridy 3 still produce a single cell, and
			// fill BOTH with weights of 1 makes it fill the whole panel.
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			this.add(createInputPanel(), gridBagConstraints);
		} catch (Throwable exception) {
			logError(exception);
		}
		// createOtherAssetsTable returns the table already placed by createInputPanel, so the
		// columns land on the displayed table in order: the text column first, then the number
		// column.
		createOtherAssetsTable().addColumn(new TextColumn("Specificare quale","F14_265Bezeichnung",46));
		createOtherAssetsTable().addColumn(new NumberColumn("Valore","F14_265Betrag", 12));
	}

	/**
	 * This method initializes otherAssetsTable	
	 * 	
	 * @return com.calbetra.swing.table.IFTableEditorPanel	
	 */
	private IFTableEditorPanel createOtherAssetsTable() {
		// Unlike the other create methods this has no try block, so an exception here reaches the
		// caller instead of logError.
		if ( otherAssetsTable == null ) {
			otherAssetsTable = new IFTableEditorPanel();
			otherAssetsTable.setModelId4("F14OV265Tab");
			otherAssetsTable.setUpdateMode4(3);
			otherAssetsTable.setInfoTitle("Altre sostanze mobiliari");
			otherAssetsTable.setInfoText("Natanti, cavalli da sella, collezioni, ecc. Suppellettili domestiche " +
					"e arredamento esclusi.");
			otherAssetsTable.setTitle("Altri elementi della sostanza mobiliare");
		}
		return otherAssetsTable;
	}

}
