/*
 * Builds a Swing form page for marking lump-sum deductions for uncovered illness, accident and
 * disability costs, and keeps its captions in step with the form model. The constructor runs
 * buildLayout, which uses the lazy getters to create the whole component tree once. That tree
 * holds heading labels and a two-tab pane: the first tab is a question grid with one input column
 * per spouse, and the second is a children table. Each input is tied to a form-model key through
 * setModelId. loadData fills the grade combos and installs the children table's row factory.
 * updateValues bolds some labels, enables the children tab only for a positive child count, and
 * writes the spouses' names into the first tab's title and column headers.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.common.BoldFonts;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.IFTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Components live in fields that are created on first use. Some of them, such as spouseNameLabel
 * and certificateLabel, exist only after getDisabilityPanel and getReceiptPanel have run.
 * updateValues dereferences them without null checks, so it depends on buildLayout having built
 * the tree first.
 */
public class AbzugKrankheitPauschal extends FormMainPanel {
	private JLabel introLabel = null;
	private JLabel choiceLabel = null;
	private JLabel noteLabel = null;
	private JTabbedPane tabbedPane = null;
	private JPanel spousePanel = null;
	private JPanel childrenPanel = null;
	/**
	 * Grade combo for the first input column (grid x 2, headed by spouseNameLabel); the
	 * EF-suffixed combo and check boxes form the matching column at x 3 under wifeLabel.
	 */
	private IFComboBox helplessComboBox = null;
	private IFCheckBox deafCheckBox = null;
	private JPanel disabilityPanel = null;
	private JLabel helplessAllowanceLabel = null;
	private JLabel ahvSourceLabel = null;
	private JLabel deafLabel = null;
	private JLabel kidneyLabel = null;
	private JLabel dialysisLabel = null;
	private JLabel extraCostLabel = null;
	private JLabel dietLabel = null;
	private JLabel coeliacLabel = null;
	private IFCheckBox dialysisCheckBox = null;
	private IFCheckBox dietCheckBox = null;
	private JPanel receiptPanel = null;
	private JLabel receiptTextLabel = null;
	private JLabel certificateLabel = null;
	private JLabel attachLabel = null;
	private JScrollPane childrenScrollPane = null;
	private IFTable childrenTable = null;
	private IFComboBox helplessEfComboBox = null;
	private IFCheckBox deafEfCheckBox = null;
	private IFCheckBox dialysisEfCheckBox = null;
	private IFCheckBox dietEfCheckBox = null;
	/**
	 * Header of grid column x 2. It is created inline in getDisabilityPanel rather than by a
	 * getter, so it stays null until that panel exists; updateValues replaces its default text
	 * with the husband's name.
	 */
	private JLabel spouseNameLabel = null;
	private JLabel wifeLabel = null;

	public AbzugKrankheitPauschal() {
		super();
		// Must run at construction because loadData and updateValues reach components that only
		// this method's getter chain creates.
		buildLayout();
	}

	/**
	 * This method initializes this
	 */
	private void buildLayout() {
		noteLabel = new JLabel();
		choiceLabel = new JLabel();
		introLabel = new JLabel();
		GridBagConstraints introLabel_gridBagConstraints = new GridBagConstraints();
		GridBagConstraints choiceLabel_gridBagConstraints = new GridBagConstraints();
		GridBagConstraints noteLabel_gridBagConstraints = new GridBagConstraints();
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		this.setLayout(new GridBagLayout());
		this.setFormTitle("Pauschalabz\u00fcge f\u00fcr ungedeckte Krankheits- und Unfallkosten sowie f\u00fcr behinderungsbedingte Kosten");
		// Row 0 puts introLabel and choiceLabel side by side in columns 0 and 1 so their texts
		// read as one sentence; updateValues later bolds only introLabel.
		introLabel_gridBagConstraints.gridx = 0;
		introLabel_gridBagConstraints.gridy = 0;
		introLabel_gridBagConstraints.anchor = GridBagConstraints.WEST;
		introLabel.setText("Anstelle der effektiven Kosten ");
		// The tabbed pane sits in row 2 across both columns and takes all spare width and height
		// (weights 1.0, fill BOTH), so resizing the page grows only the tabs.
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 2;
		gridBagConstraints8.weightx = 1.0D;
		gridBagConstraints8.weighty = 1.0D;
		gridBagConstraints8.fill = GridBagConstraints.BOTH;
		gridBagConstraints8.gridwidth = 2;
		// The 12-pixel bottom inset separates the note in row 1 from the tabs below it.
		noteLabel_gridBagConstraints.insets = new Insets(0, 0, 12, 0);
		choiceLabel_gridBagConstraints.gridx = 1;
		choiceLabel_gridBagConstraints.gridy = 0;
		choiceLabel_gridBagConstraints.anchor = GridBagConstraints.WEST;
		choiceLabel.setText("k\u00f6nnen Sie Pauschalabz\u00fcge vornehmen.");
		noteLabel_gridBagConstraints.gridx = 0;
		noteLabel_gridBagConstraints.gridy = 1;
		noteLabel_gridBagConstraints.gridwidth = 2;
		noteLabel_gridBagConstraints.anchor = GridBagConstraints.WEST;
		noteLabel.setText("PS: Machen Sie die effektiven Mehrkosten geltend, sind die Markierungen nicht vorzunehmen.");
		// The add order does not affect placement; each component's cell comes from its own
		// constraints object.
		this.add(introLabel, introLabel_gridBagConstraints);
		this.add(noteLabel, noteLabel_gridBagConstraints);
		this.add(getTabbedPane(), gridBagConstraints8);
		this.add(choiceLabel, choiceLabel_gridBagConstraints);
	}

	/**
	 * Prepares the data-dependent parts: spouse info, the children table's row factory and the
	 * grade combo entries. Each call builds fresh factory and combo-model objects instead of
	 * reusing earlier ones.
	 */
	public void loadData() {
		DialogUtilities.loadSpouseInfo(getModel());
		setupChildrenTable();
		populateGradeCombos();
	}
	
	/**
	 * Refreshes the display from the model. It repeats the spouse load and row-factory setup of
	 * loadData but not the combo filling. The names and the child count are read through
	 * getFormModel after loadSpouseInfo has run.
	 */
	protected void updateValues() {
		introLabel.setFont(BoldFonts.getBoldFont());
		certificateLabel.setFont(BoldFonts.getBoldFont());
		spouseNameLabel.setFont(BoldFonts.getBoldFont());
		wifeLabel.setFont(BoldFonts.getBoldFont());
		setupChildrenTable();
		DialogUtilities.loadSpouseInfo(getModel());
		//Tabs enablen damit Kinder Seite nur wenn Kinder erfasst sind
		Object temp=getFormModel().getValue("K1_AnzKinder");
		getTabbedPane().setEnabledAt(1,(NumberMath.toDoubleOrNaN(temp)>0));
		//Setzen des Namens auf TabPage und Je nachdem auch Anrede deaktivieren
		if (DialogUtilities.isMarried()) {
			wifeLabel.setEnabled(true);
			String husband = (String)getFormModel().getValue("K1_EhemannName");
			String wife = (String)getFormModel().getValue("K1_EhefrauName");
			if(null!=husband && null!=wife){
				// With husband A and wife B, the first tab's title becomes "A / B", and the two
				// column headers show A and B.
				getTabbedPane().setTitleAt(0,new StringBuffer(husband).append(" / ").append(wife).toString());
				spouseNameLabel.setText(husband);
				wifeLabel.setText(wife);
			}
		} else {
			// The tab title changes only for a non-null name, but spouseNameLabel gets the value
			// unconditionally, so a null name leaves that header with no text.
			String husband = (String)getFormModel().getValue("K1_EhemannName");
			if(null!=husband){
				getTabbedPane().setTitleAt(0,husband);
			}
			spouseNameLabel.setText(husband);
			// Only the second column's header is disabled here; the EF-suffixed inputs under it
			// are not touched.
			wifeLabel.setEnabled(false);
		}
	}

	private void setupChildrenTable() {
     // A new factory replaces the table's current one on every call from loadData and
     // updateValues.
     PauschTableRowFactory rowFactory = new PauschTableRowFactory("2008");
     getChildrenTable().setRowFactory(rowFactory);
	}
	private void populateGradeCombos() {
		// Each combo gets its own new model, so the two columns never share one list object. Index
		// 0 is an empty item, followed by three grades, each added with the same string for both
		// arguments.
		IFComboBox[] comboBoxes = { getHelplessComboBox(), getHelplessEfComboBox() };
		for (int i = 0; i < comboBoxes.length; i++) {
			IFStaticComboModel model = new IFStaticComboModel();
			model.addItem("");
			model.addEntry("leichten Grades", "leichten Grades");
			model.addEntry("mittleren Grades", "mittleren Grades");
			model.addEntry("schweren Grades", "schweren Grades");
			comboBoxes[i].setStaticModel(model);
		}
	}
	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTabbedPane() {
		// Tab order is relied on elsewhere: updateValues sets the title of index 0 and the enabled
		// state of index 1, so inserting or reordering tabs here must be matched there.
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();

			tabbedPane.addTab("Alleinstehende(r) / Ehemann", null, getSpousePanel(), null);
			tabbedPane.addTab("Kinder", null, getChildrenPanel(), null);
		}
		return tabbedPane;
	}

	/**
	 * This method initializes spousePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpousePanel() {
		if (spousePanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			spousePanel = new JPanel();
			spousePanel.setLayout(new GridBagLayout());
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			// Without fill or weights, disabilityPanel keeps its preferred size inside the tab,
			// with an 8-pixel margin on every side.
			gridBagConstraints10.insets = new Insets(8, 8, 8, 8);
			spousePanel.add(getDisabilityPanel(), gridBagConstraints10);
		}
		return spousePanel;
	}

	/**
	 * This method initializes childrenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getChildrenPanel() {
		if (childrenPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			childrenPanel = new JPanel();
			childrenPanel.setLayout(new GridBagLayout());
			// The scroll pane is alone in the panel with fill BOTH and full weights, so it takes
			// all of the tab's space even though it is placed in row 1.
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.weighty = 1.0D;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.insets = new Insets(8, 8, 8, 8);
			childrenPanel.add(getChildrenScrollPane(), gridBagConstraints7);
		}
		return childrenPanel;
	}

	/**
	 * This method initializes helplessComboBox	
	 * 	
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getHelplessComboBox() {
		if (helplessComboBox == null) {
			helplessComboBox = new IFComboBox();
			// Unlike the EF combo, this one also sets selection mode 1; both use update mode 3.
			helplessComboBox.setUpdateMode(3);
			helplessComboBox.setSelectionMode(1);
			helplessComboBox.setModelId("F62_hilflos02");
		}
		return helplessComboBox;
	}

	/**
	 * This method initializes deafCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDeafCheckBox() {
		// Placed at grid x 2, row 6, next to the deaf question.
		if (deafCheckBox == null) {
			deafCheckBox = new IFCheckBox();
			deafCheckBox.setText("Ja");
			deafCheckBox.setMargin(new Insets(0, 0, 0, 0));
			deafCheckBox.setModelId("F62_Gehoerlos02");
			deafCheckBox.setUpdateMode(3);
		}
		return deafCheckBox;
	}

	/**
	 * This method initializes wifeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getWifeLabel() {
		// Header of grid column x 3. updateValues disables it for unmarried filers and sets it to
		// the wife's name when both names are known.
		if (wifeLabel == null) {
			wifeLabel = new JLabel();
			wifeLabel.setText("Ehefrau");
		}
		return wifeLabel;
	}

	/**
	 * This method initializes disabilityPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDisabilityPanel() {
		// Grid of the first tab: column 0 holds the question texts, column 2 the first person's
		// inputs and column 3 the second person's, with row 0 holding the name headers. Each input
		// spans the lines of its multi-line question through gridheight: helpless in rows 1–2,
		// dialysis in rows 7–8 and diet in rows 11–13. Rows 3–5 and 9–10 and column 1 hold
		// nothing, so GridBagLayout gives them no size.
		if (disabilityPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 3;
			gridBagConstraints21.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints21.gridy = 0;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 2;
			gridBagConstraints20.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints20.gridy = 0;
			// Created here rather than lazily, so this header exists only once this panel has been
			// built.
			spouseNameLabel = new JLabel();
			spouseNameLabel.setText("Ehemann");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints11.gridheight = 3;
			gridBagConstraints11.gridy = 11;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 3;
			gridBagConstraints19.gridheight = 2;
			gridBagConstraints19.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints19.gridy = 7;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 3;
			gridBagConstraints17.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints17.gridy = 6;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.NONE;
			gridBagConstraints16.gridy = 1;
			gridBagConstraints16.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints16.gridheight = 2;
			gridBagConstraints16.gridx = 3;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			disabilityPanel = new JPanel();
			helplessAllowanceLabel = new JLabel();
			ahvSourceLabel = new JLabel();
			deafLabel = new JLabel();
			kidneyLabel = new JLabel();
			dialysisLabel = new JLabel();
			extraCostLabel = new JLabel();
			dietLabel = new JLabel();
			coeliacLabel = new JLabel();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			disabilityPanel.setLayout(new GridBagLayout());
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 12);
			// Only the column-0 labels carry weightx, so all spare width goes to the question
			// texts and the input columns keep their preferred width.
			gridBagConstraints1.weightx = 1.0D;
			helplessAllowanceLabel
					.setText("Sie beziehen eine Hilflosenentsch\u00E4digung");
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 12);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0D;
			ahvSourceLabel.setText("aus AHV, UVG oder MVG");
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 6;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 12);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0D;
			deafLabel.setText("Sie sind geh\u00F6rlos");
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 7;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints4.weightx = 1.0D;
			kidneyLabel.setText("Sie leiden an einer Nierenkrankheit und");
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 8;
			gridBagConstraints5.insets = new Insets(0, 0, 4, 12);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0D;
			dialysisLabel.setText("m\u00FCssen sich einer Dialyse unterziehen");
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 11;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints6.weightx = 1.0D;
			extraCostLabel.setText("Ihnen entstehen Mehrkosten infolge einer");
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 12;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints9.weightx = 1.0D;
			dietLabel.setText("\u00E4rztlich angeordneten, lebensnotwendigen Di\u00E4t");
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 13;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 0, 12, 12);
			gridBagConstraints12.weightx = 1.0D;
			// The last question line gets a 12-pixel bottom inset, matching the diet inputs beside
			// it, to leave a gap above the receipt note.
			coeliacLabel.setText("(z.B. Z\u00F6liakie), leiden aber nicht an Diabetes");
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints14.gridheight = 2;
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.gridy = 6;
			gridBagConstraints15.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 7;
			gridBagConstraints18.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints18.gridheight = 2;
			gridBagConstraints22.gridx = 2;
			gridBagConstraints22.gridy = 11;
			gridBagConstraints22.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints22.gridheight = 3;
			// Row 14 spans columns 0 to 2 only, so the receipt note does not extend under the x 3
			// column.
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 14;
			gridBagConstraints23.gridwidth = 3;
			disabilityPanel.add(helplessAllowanceLabel, gridBagConstraints1);
			disabilityPanel.add(ahvSourceLabel, gridBagConstraints2);
			disabilityPanel.add(deafLabel, gridBagConstraints3);
			disabilityPanel.add(kidneyLabel, gridBagConstraints4);
			disabilityPanel.add(dialysisLabel, gridBagConstraints5);
			disabilityPanel.add(extraCostLabel, gridBagConstraints6);
			disabilityPanel.add(dietLabel, gridBagConstraints9);
			disabilityPanel.add(coeliacLabel, gridBagConstraints12);
			// Inputs for the x 2 column; the EF-suffixed inputs added below go into x 3 in the
			// same rows and heights.
			disabilityPanel.add(getHelplessComboBox(),
					gridBagConstraints14);
			disabilityPanel.add(getDeafCheckBox(), gridBagConstraints15);
			disabilityPanel.add(getDialysisCheckBox(),
					gridBagConstraints18);
			disabilityPanel.add(getDietCheckBox(), gridBagConstraints22);
			disabilityPanel.add(getReceiptPanel(), gridBagConstraints23);
			disabilityPanel.add(getHelplessEfComboBox(),
					gridBagConstraints16);
			disabilityPanel.add(getDeafEfCheckBox(), gridBagConstraints17);
			disabilityPanel.add(getDialysisEfCheckBox(),
					gridBagConstraints19);
			disabilityPanel.add(getDietEfCheckBox(), gridBagConstraints11);
			disabilityPanel.add(spouseNameLabel, gridBagConstraints20);
			disabilityPanel.add(getWifeLabel(), gridBagConstraints21);
		}
		return disabilityPanel;
	}

	/**
	 * This method initializes dialysisCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDialysisCheckBox() {
		// Placed at x 2 spanning rows 7–8, the two lines of the dialysis question.
		if (dialysisCheckBox == null) {
			dialysisCheckBox = new IFCheckBox();
			dialysisCheckBox.setText("Ja");
			dialysisCheckBox.setMargin(new Insets(0, 0, 0, 0));
			dialysisCheckBox.setUpdateMode(3);
			dialysisCheckBox.setModelId("F62_Dialyse02");
		}
		return dialysisCheckBox;
	}

	/**
	 * This method initializes dietCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDietCheckBox() {
		// Placed at x 2 spanning rows 11–13, the three lines of the diet question.
		if (dietCheckBox == null) {
			dietCheckBox = new IFCheckBox();
			dietCheckBox.setText("Ja");
			dietCheckBox.setMargin(new Insets(0, 0, 0, 0));
			dietCheckBox.setUpdateMode(3);
			dietCheckBox.setModelId("F62_Diaet02");
		}
		return dietCheckBox;
	}

	/**
	 * This method initializes receiptPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getReceiptPanel() {
		if (receiptPanel == null) {
			// The sentence is split into three labels so updateValues can bold only the middle
			// word.
			attachLabel = new JLabel();
			certificateLabel = new JLabel();
			receiptTextLabel = new JLabel();
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			receiptPanel = new JPanel();
			receiptPanel.setLayout(new GridBagLayout());
			receiptTextLabel
					.setText("Bei erstmaliger Geltendmachung bitte Belege resp. ");
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 0;
			gridBagConstraints25.gridx = 1;
			gridBagConstraints25.gridy = 0;
			certificateLabel.setText("Arztbescheinigung");
			gridBagConstraints26.gridx = 2;
			gridBagConstraints26.gridy = 0;
			attachLabel.setText(" beilegen");
			receiptPanel.add(receiptTextLabel, gridBagConstraints24);
			receiptPanel.add(certificateLabel, gridBagConstraints25);
			receiptPanel.add(attachLabel, gridBagConstraints26);
		}
		return receiptPanel;
	}

	/**
	 * This method initializes childrenScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getChildrenScrollPane() {
		if (childrenScrollPane == null) {
			childrenScrollPane = new JScrollPane();
			// The table is placed in the viewport so a long child list scrolls inside the tab
			// instead of growing the page.
			childrenScrollPane.setViewportView(getChildrenTable());
		}
		return childrenScrollPane;
	}

	/**
	 * This method initializes childrenTable	
	 * 	
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getChildrenTable() {
		if (childrenTable == null) {
			childrenTable = new IFTable();
			// Bound to the model's children table. Its rows come from the factory that
			// setupChildrenTable installs on each load and refresh.
			childrenTable.setModelId("K1_KinderTable");
			childrenTable.setUpdateMode(3);
			childrenTable.setSelfExtending(false);
		}
		return childrenTable;
	}

	/**
	 * This method initializes helplessEfComboBox	
	 * 	
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getHelplessEfComboBox() {
		if (helplessEfComboBox == null) {
			helplessEfComboBox = new IFComboBox();
			// Gets its entries from populateGradeCombos, like the x 2 combo, but no selection mode
			// is set here.
			helplessEfComboBox.setModelId("F62_hilflosEF02");
			helplessEfComboBox.setUpdateMode(3);
		}
		return helplessEfComboBox;
	}

	/**
	 * This method initializes deafEfCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDeafEfCheckBox() {
		if (deafEfCheckBox == null) {
			// Column x 3 partner of deafCheckBox in row 6.
			deafEfCheckBox = new IFCheckBox();
			deafEfCheckBox.setMargin(new Insets(0, 0, 0, 0));
			deafEfCheckBox.setModelId("F62_GehoerlosEF02");
			deafEfCheckBox.setUpdateMode(3);
			deafEfCheckBox.setText("Ja");
		}
		return deafEfCheckBox;
	}

	/**
	 * This method initializes dialysisEfCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDialysisEfCheckBox() {
		if (dialysisEfCheckBox == null) {
			// Column x 3 partner of dialysisCheckBox, spanning rows 7–8.
			dialysisEfCheckBox = new IFCheckBox();
			dialysisEfCheckBox.setMargin(new Insets(0, 0, 0, 0));
			dialysisEfCheckBox.setModelId("F62_DialyseEF02");
			dialysisEfCheckBox.setUpdateMode(3);
			dialysisEfCheckBox.setText("Ja");
		}
		return dialysisEfCheckBox;
	}

	/**
	 * This method initializes dietEfCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDietEfCheckBox() {
		if (dietEfCheckBox == null) {
			// Column x 3 partner of dietCheckBox, spanning rows 11–13 with the same 12-pixel
			// bottom inset.
			dietEfCheckBox = new IFCheckBox();
			dietEfCheckBox.setMargin(new Insets(0, 0, 0, 0));
			dietEfCheckBox.setModelId("F62_DiaetEF02");
			dietEfCheckBox.setUpdateMode(3);
			dietEfCheckBox.setText("Ja");
		}
		return dietEfCheckBox;
	}

}
