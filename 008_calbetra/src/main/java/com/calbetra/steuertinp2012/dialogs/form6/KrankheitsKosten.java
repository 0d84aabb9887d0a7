/*
 * Builds the Swing input panel for illness and accident costs. It has checkboxes and name fields
 * for the people the deduction is claimed for, two tabs that each hold a table editor, a row for a
 * flat amount, and read-only summary fields. Each component comes from its own lazy getter, which
 * stores the instance in a field and returns that same object on later calls. The constructor
 * calls initialize, which reaches every getter through getWizardContentPane. Table columns are
 * added only in onModelChanged, and onFormDataChanged registers two extra model ids after the
 * superclass has handled the form data.
 */
package com.calbetra.steuertinp2012.dialogs.form6;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class KrankheitsKosten extends FormsMainPanel {

    private static final long serialVersionUID = -7383535615318590393L;
    private JPanel contentPane = null;
    /**
     * Table editor placed on the first tab by getMalattiaPanel. It is created without columns; its
     * three columns are added in onModelChanged.
     */
    private IFTableEditorPanel malattiaTable = null;
    /**
     * Read-only total in the bottom row of the content pane. Its model id starts with F13 rather
     * than F62 like the other bound components here.
     */
    private IFIntegerField totalField = null;
    /**
     * Read-only field in column 5 of row 5, on the same row as the net own-cost label.
     */
    private IFIntegerField totalSelbstField = null;
    private JLabel netCostLabel = null;
    private JLabel nonDeductibleLabel = null;
    private JLabel totalDeductionLabel = null;
    private JLabel minusLabel = null;
    private JLabel franchiseLabel = null;
    /**
     * Display-only field beside the franchise label and the minus sign in row 6.
     */
    private IFIntegerField franchiseField = null;
    private JTabbedPane tabbedPane = null;
    private JPanel malattiaPanel = null;
    private JPanel curaPanel = null;
    /**
     * Table editor placed on the second tab by getCuraPanel. Like malattiaTable, its columns are
     * added only in onModelChanged.
     */
    private IFTableEditorPanel curaTable = null;
    private IFCheckBox contributorCheckBox = null;
    private IFCheckBox spouseCheckBox = null;
    private JLabel personLabel = null;
    private JPanel childrenPanel = null;
    private JPanel checkBoxPanel = null;
    private IFCheckBox childrenCheckBox = null;
    private IFTextField child1Field = null;
    private IFTextField child2Field = null;
    /**
     * The only integer field here left editable, placed in column 5 of row 4 beside the two-line
     * description in labelPanel.
     */
    private IFIntegerField speseForfaitField = null;
    private JLabel celiacLabel = null;
    private JLabel insulinLabel = null;
    private JPanel labelPanel = null;
    private JPanel forfaitPanel = null;
    private JLabel forfaitLabel = null;

	/**
	 * Runs super first, then initialize, so the whole component tree is built and added during
	 * construction. The tables stay without columns until onModelChanged is called.
	 */
	public KrankheitsKosten() {
		super();
		initialize();
	}

    private IFCheckBox getChildrenCheckBox() {
        // Same lazy pattern as every getter below. If setup throws after the constructor
        // succeeded, the partly configured instance stays cached and is returned on later calls,
        // because the null check no longer fires. The error only goes to logError.
        if (childrenCheckBox == null) {
            try {
                childrenCheckBox = new IFCheckBox();
                childrenCheckBox.setName("CheckFigli");
                // Every bound component in this panel uses update mode 3. The two tables get the
                // same value through setUpdateMode4.
                childrenCheckBox.setUpdateMode(3);
                childrenCheckBox.setText(
                        "figli e persone bisognose a carico, indicare il nome:");
                // The checkbox and the two name fields use separate model ids, so the ticked state
                // and the names are held independently.
                childrenCheckBox.setModelId("F62_Figli");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return childrenCheckBox;
    }


	/**
	 * This method initializes franchiseField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
    private IFIntegerField getFranchiseField() {
        if (franchiseField == null) {
            try {
                franchiseField = new IFIntegerField();
                franchiseField.setName("FieldFranchigia");
                franchiseField.setColumns(10);
                franchiseField.setUpdateMode(3);
                // Not editable, so the user can only read this value. Its label describes it as 5%
                // of net income.
                franchiseField.setEditable(false);
                // Right alignment, used on every integer field here, keeps amounts in the numeric
                // column lined up.
                franchiseField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
                franchiseField.setModelId("F62_Franchigia");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return franchiseField;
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
                totalField.setName("FieldTotal");
                // A non-opaque field lets the parent panel's background show through, so the
                // read-only totals look different from the input fields.
                totalField.setOpaque(false);
                totalField.setColumns(10);
                // The black disabled text colour only matters if the field is ever disabled. It
                // keeps the total readable in that state.
                totalField.setDisabledTextColor(Color.black);
                // The user cannot type here; the value is only displayed.
                totalField.setEditable(false);
                totalField.setUpdateMode(3);
                totalField.setModelId("F13_211Abzug");
                totalField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return totalField;
    }

	/**
	 * This method initializes totalSelbstField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
    private IFIntegerField getTotalSelbstField() {
        if (totalSelbstField == null) {
            try {
                totalSelbstField = new IFIntegerField();
                // The component name is German while the model id is Italian. Both strings are
                // kept exactly as written, since other code may look them up.
                totalSelbstField.setName("FieldTotalSelbstgetrageneKosten");
                totalSelbstField.setOpaque(false);
                totalSelbstField.setColumns(10);
                totalSelbstField.setDisabledTextColor(Color.black);
                totalSelbstField.setEditable(false);
                totalSelbstField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
                totalSelbstField.setUpdateMode(3);
                totalSelbstField.setModelId("F62_TotSpeseSostenute");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return totalSelbstField;
    }

	/**
	 * This method initializes child1Field
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
    private IFTextField getChild1Field() {
        if (child1Field == null) {
            try {
                child1Field = new IFTextField();
                child1Field.setName("Figlio1");
                child1Field.setUpdateMode(3);
                child1Field.setModelId("F62_FigliNome1");
                // Both name fields use 15 columns, so the two children's names get the same
                // preferred width in getChildrenPanel.
                child1Field.setColumns(15);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return child1Field;
    }

	/**
	 * This method initializes child2Field
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
    private IFTextField getChild2Field() {
        if (child2Field == null) {
            try {
                child2Field = new IFTextField();
                child2Field.setName("Figlio2");
                child2Field.setUpdateMode(3);
                child2Field.setModelId("F62_FigliNome2");
                child2Field.setColumns(15);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return child2Field;
    }

	/**
	 * This method initializes contributorCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
    private IFCheckBox getContributorCheckBox() {
        if (contributorCheckBox == null) {
            try {
                contributorCheckBox = new IFCheckBox();
                // The component name is a generic "IFCheckBox" while the model id is
                // F62_Contribuente. The spouse box follows the same scheme with "IFCheckBox1".
                contributorCheckBox.setName("IFCheckBox");
                contributorCheckBox.setUpdateMode(3);
                contributorCheckBox.setText("contribuente");
                contributorCheckBox.setModelId("F62_Contribuente");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return contributorCheckBox;
    }

	/**
	 * This method initializes spouseCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
    private IFCheckBox getSpouseCheckBox() {
        if (spouseCheckBox == null) {
            try {
                spouseCheckBox = new IFCheckBox();
                spouseCheckBox.setName("IFCheckBox1");
                spouseCheckBox.setUpdateMode(3);
                spouseCheckBox.setText("moglie/ partner registrato");
                spouseCheckBox.setModelId("F62_Moglie");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return spouseCheckBox;
    }

	/**
	 * This method initializes personLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private JLabel getPersonLabel() {
        if (personLabel == null) {
            try {
            	personLabel = new JLabel();
            	personLabel.setName("JLabel43");
            	personLabel.setText("Persona per la quale è chiesta la deduzione");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return personLabel;
    }

	/**
	 * This method initializes celiacLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private JLabel getCeliacLabel() {
        if (celiacLabel == null) {
            try {
            	celiacLabel = new JLabel();
            	celiacLabel.setName("JLabel44");
            	// The celiac and insulin labels carry the two halves of one sentence.
            	// getLabelPanel stacks them in rows 0 and 1 so they read as one text.
            	celiacLabel.setText("Per persone affette da celiachia e diabetici che necessitano di un trattamento");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return celiacLabel;
    }

	/**
	 * This method initializes insulinLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private JLabel getInsulinLabel() {
        if (insulinLabel == null) {
            try {
            	insulinLabel = new JLabel();
            	insulinLabel.setName("JLabel45");
            	insulinLabel.setText("con insulina o per persone constrette ad una dieta permanente e vitale");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return insulinLabel;
    }

	/**
	 * This method initializes forfaitLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private JLabel getForfaitLabel() {
        if (forfaitLabel == null) {
            try {
                forfaitLabel = new JLabel();
                forfaitLabel.setName("JLabel47");
                forfaitLabel.setText("(forfait Fr.2'500.- per persona)");
                // Right alignment inside the label. getForfaitPanel also anchors it east, so the
                // note sits against the right edge, near the flat-amount field.
                forfaitLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return forfaitLabel;
    }

	/**
	 * This method initializes childrenPanel
	 * 
	 * @return javax.swing.JPanel
	 */
    private JPanel getChildrenPanel() {
        if (childrenPanel == null) {
            try {
            	childrenPanel = new JPanel();
            	childrenPanel.setName("JPanel");
            	// One row of three cells: checkbox at x 0, first name at x 1, second name at x 2.
            	childrenPanel.setLayout(new GridBagLayout());
            	{
            		// The block scope keeps this constraints object local to the checkbox
            		// placement.
            		GridBagConstraints checkBoxConstraints = new GridBagConstraints();
            		checkBoxConstraints.gridx = 0;
            		checkBoxConstraints.gridy = 0;
            		checkBoxConstraints.anchor = GridBagConstraints.WEST;
	            	childrenPanel.add(getChildrenCheckBox(), checkBoxConstraints);
            	}
            	GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            	gridBagConstraints3.gridx = 2;
            	gridBagConstraints3.gridy = 0;
            	gridBagConstraints3.anchor = GridBagConstraints.WEST;
            	// Only the last cell has weight, so all extra width goes to column 2. The checkbox
            	// and first name field keep their preferred widths on the left.
            	gridBagConstraints3.weightx = 1.0D;
            	gridBagConstraints3.insets = new Insets(0, 0, 0, 2);
            	GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            	gridBagConstraints2.gridx = 1;
            	gridBagConstraints2.gridy = 0;
            	gridBagConstraints2.anchor = GridBagConstraints.WEST;
            	gridBagConstraints2.weightx = 0.0D;
            	// The 8 px right inset separates the two name fields.
            	gridBagConstraints2.insets = new Insets(0, 0, 0, 8);
            	// The second name is added before the first. GridBagLayout places cells by gridx,
            	// not by add order, so the screen still shows name 1 then name 2.
            	childrenPanel.add(getChild2Field(), gridBagConstraints3);
            	childrenPanel.add(getChild1Field(), gridBagConstraints2);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return childrenPanel;
    }

	/**
	 * This method initializes curaPanel	
	 * 	
	 * @return javax.swing.JPanel
	 */
    private JPanel getCuraPanel() {
        if (curaPanel == null) {
            try {
                curaPanel = new JPanel();
                curaPanel.setName("JPanel1");
                // The table is the only cell. Fill BOTH with weights of 1 makes it grow with the
                // tab, with an 8 px margin on every side.
                curaPanel.setLayout(new GridBagLayout());
                {
                	GridBagConstraints tableConstraints = new GridBagConstraints();
                	tableConstraints.gridx = 0;
                	tableConstraints.gridy = 0;
                	tableConstraints.fill = GridBagConstraints.BOTH;
                	tableConstraints.weightx = 1.0d;
                	tableConstraints.weighty = 1.0d;
                	tableConstraints.insets = new Insets(8, 8, 8, 8);
                	curaPanel.add(getCuraTable(), tableConstraints);
                }
            } catch (Throwable e) {
                logError(e);
            }
        }
        return curaPanel;
    }

	/**
	 * This method initializes checkBoxPanel
	 * 
	 * @return javax.swing.JPanel
	 */
    private JPanel getCheckBoxPanel() {
        if (checkBoxPanel == null) {
            try {
            	checkBoxPanel = new JPanel();
            	checkBoxPanel.setName("JPanel2");
            	checkBoxPanel.setLayout(new GridBagLayout());
            	{
            		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            		gridBagConstraints1.gridx = 0;
            		gridBagConstraints1.gridy = 0;
            		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            		gridBagConstraints1.anchor = GridBagConstraints.WEST;
            		// The 20 px right inset is the gap between the contributor and spouse
            		// checkboxes.
            		gridBagConstraints1.insets = new Insets(0, 0, 0, 20);
            		checkBoxPanel.add(getContributorCheckBox(), gridBagConstraints1);
            	}
            	GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            	gridBagConstraints6.gridx = 1;
            	gridBagConstraints6.gridy = 0;
            	gridBagConstraints6.anchor = GridBagConstraints.WEST;
            	// Weight on the spouse cell takes the extra width, so both checkboxes stay packed
            	// to the left instead of spreading out.
            	gridBagConstraints6.weightx = 1.0D;
            	checkBoxPanel.add(getSpouseCheckBox(), gridBagConstraints6);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return checkBoxPanel;
    }

	/**
	 * This method initializes labelPanel
	 * 
	 * @return javax.swing.JPanel
	 */
    private JPanel getLabelPanel() {
        if (labelPanel == null) {
            try {
            	labelPanel = new JPanel();
            	labelPanel.setName("JPanel3");
            	// Two columns: the celiac and insulin labels stacked in column 0 (rows 0 and 1),
            	// and forfaitPanel in column 1 spanning both rows.
            	labelPanel.setLayout(new GridBagLayout());
            	{
            		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            		gridBagConstraints7.gridx = 0;
            		gridBagConstraints7.gridy = 0;
            		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            		gridBagConstraints7.anchor = GridBagConstraints.WEST;
            		gridBagConstraints7.insets = new Insets(0, 0, 0, 8);
            		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            		gridBagConstraints8.gridx = 0;
            		gridBagConstraints8.gridy = 1;
            		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            		gridBagConstraints8.insets = new Insets(0, 0, 0, 8);
            		gridBagConstraints8.anchor = GridBagConstraints.WEST;
            		labelPanel.add(getCeliacLabel(), gridBagConstraints7);
            		GridBagConstraints forfaitPanelConstraints = new GridBagConstraints();
                	forfaitPanelConstraints.gridx = 1;
                	forfaitPanelConstraints.gridy = 0;
                	// gridheight 2 makes forfaitPanel as tall as both text lines. With fill BOTH
                	// and weights of 1 it takes all remaining space, so its label can align to the
                	// bottom right.
                	forfaitPanelConstraints.gridheight = 2;
                	forfaitPanelConstraints.fill = GridBagConstraints.BOTH;
                	forfaitPanelConstraints.weightx = 1.0d;
                	// The 2 px bottom inset matches the bottom insets used in rows 4 to 6 of the
                	// content pane.
                	forfaitPanelConstraints.insets = new Insets(0, 0, 2, 8);
                	forfaitPanelConstraints.weighty = 1.0d;
                	labelPanel.add(getInsulinLabel(), gridBagConstraints8);
                	labelPanel.add(getForfaitPanel(), forfaitPanelConstraints);
            	}
            } catch (Throwable e) {
                logError(e);
            }
        }
        return labelPanel;
    }

	/**
	 * This method initializes forfaitPanel
	 * 
	 * @return javax.swing.JPanel
	 */
    private JPanel getForfaitPanel() {
        if (forfaitPanel == null) {
            try {
            	forfaitPanel = new JPanel();
            	forfaitPanel.setName("JPanel4");
            	forfaitPanel.setLayout(new GridBagLayout());
            	{
            		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            		// The label is the panel's only cell. GridBagLayout gives empty rows and
            		// columns zero size, so x 1 and y 1 act like 0 and 0. Weight 1 with anchor
            		// EAST pushes the label to the right edge.
            		gridBagConstraints10.gridx = 1;
            		gridBagConstraints10.gridy = 1;
            		gridBagConstraints10.anchor = GridBagConstraints.EAST;
            		gridBagConstraints10.weightx = 1.0D;
            		gridBagConstraints10.insets = new Insets(0, 0, 0, 0);
            		forfaitPanel.add(getForfaitLabel(), gridBagConstraints10);
            	}
            } catch (Throwable e) {
                logError(e);
            }
        }
        return forfaitPanel;
    }

	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
    private JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            try {
                tabbedPane = new JTabbedPane();
                tabbedPane.setName("JTabbedPane");
                // Tab order sets the indices: illness and accident is index 0 and is shown first;
                // spa treatment is index 1.
                tabbedPane.addTab("Malattia e infortunio", null, getMalattiaPanel(), null);
                tabbedPane.addTab("Cura in istituti termali", null, getCuraPanel(), null);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return tabbedPane;
    }


	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
    private JPanel getWizardContentPane() {
        if (contentPane == null) {
            try {
                contentPane = new JPanel();
                contentPane.setName("JWizardDialogContentPane");
                // Rows of the layout: 0 person label, 1 checkbox panel, 2 children panel, 3 tabbed
                // pane, 4 flat-amount text and field, 5 net own costs, 6 non-deductible amount,
                // franchise and minus sign, 7 total deduction. Amount fields sit in column 5,
                // except the franchise field in column 4.
                contentPane.setLayout(new GridBagLayout());
                // Constraints are created and added in mixed order. Only gridx and gridy decide
                // where a component appears, so grouping the adds differently does not move
                // anything.
                GridBagConstraints gridBagConstraintst1 = new GridBagConstraints();
                gridBagConstraintst1.gridx = 0;
                gridBagConstraintst1.gridy = 5;
                gridBagConstraintst1.gridwidth = 3;
                gridBagConstraintst1.anchor = GridBagConstraints.WEST;
                gridBagConstraintst1.insets = new Insets(0, 0, 2, 8);
                GridBagConstraints gridBagConstraintsF123 = new GridBagConstraints();
                gridBagConstraintsF123.gridx = 0;
                gridBagConstraintsF123.gridy = 6;
                gridBagConstraintsF123.anchor = GridBagConstraints.WEST;
                gridBagConstraintsF123.insets = new Insets(0, 0, 2, 8);
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 5;
                gridBagConstraints.gridy = 5;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                // The 28 px right inset is shared by the three amount fields in column 5 (rows 4,
                // 5 and 7), so they line up with the same gap from the edge.
                gridBagConstraints.insets = new Insets(0, 0, 2, 28);
                contentPane.add(getNetCostLabel(), gridBagConstraintst1);
				GridBagConstraints totalFieldConstraints = new GridBagConstraints();
				totalFieldConstraints.gridx = 5;
				totalFieldConstraints.gridy = 7;
				totalFieldConstraints.anchor = GridBagConstraints.WEST;
				totalFieldConstraints.insets = new Insets(0, 0, 0, 28);
				GridBagConstraints totalLabelConstraints = new GridBagConstraints();
				totalLabelConstraints.gridx = 0;
				totalLabelConstraints.gridy = 7;
				// The total-deduction label spans columns 0 and 1, so it sits left of column 2
				// where the franchise label starts in the row above.
				totalLabelConstraints.gridwidth = 2;
				totalLabelConstraints.anchor = GridBagConstraints.WEST;
				totalLabelConstraints.insets = new Insets(0, 0, 0, 8);
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 2;
				gridBagConstraints1.gridy = 6;
				// No anchor is set, so the franchise label is centred in column 2. That column is
				// shared with no other component.
				gridBagConstraints1.insets = new Insets(0, 0, 2, 8);
				contentPane.add(getNonDeductibleLabel(), gridBagConstraintsF123);
				contentPane.add(getTotalSelbstField(), gridBagConstraints);
				contentPane.add(getTotalField(), totalFieldConstraints);
				contentPane.add(getTotalDeductionLabel(), totalLabelConstraints);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 3;
            gridBagConstraints6.gridy = 6;
            // Column 3 holds only the minus sign. Its weight widens that column, and the EAST
            // anchor pushes the "-" against the franchise field in column 4.
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 4;
            gridBagConstraints5.gridy = 6;
                // The franchise field sits in column 4, one column left of the other amounts, with
                // no right inset.
                gridBagConstraints5.insets = new Insets(0, 0, 2, 0);
				contentPane.add(getFranchiseLabel(), gridBagConstraints1);
                contentPane.add(getMinusLabel(), gridBagConstraints6);
                GridBagConstraints gridBagConstraintst2 = new GridBagConstraints();
                gridBagConstraintst2.gridx = 0;
                gridBagConstraintst2.gridy = 3;
                // The tabbed pane spans all six columns. It is the only component with weighty
                // above zero, so all extra height goes to row 3. When the panel grows taller, only
                // the tables get taller.
                gridBagConstraintst2.gridwidth = 6;
                gridBagConstraintst2.fill = GridBagConstraints.BOTH;
                gridBagConstraintst2.weightx = 1.0d;
                gridBagConstraintst2.weighty = 1.0d;
                gridBagConstraintst2.insets = new Insets(0, 0, 8, 0);
                GridBagConstraints gridBagConstraintst3 = new GridBagConstraints();
                gridBagConstraintst3.gridx = 0;
                gridBagConstraintst3.gridy = 0;
                gridBagConstraintst3.insets = new Insets(0, 0, 4, 4);
                GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
                gridBagConstraints13.gridx = 0;
                gridBagConstraints13.gridy = 1;
                // Rows 1 and 2 span six columns and fill horizontally, so the checkbox and
                // children panels stretch to the full width.
                gridBagConstraints13.gridwidth = 6;
                gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints13.insets = new Insets(0, 0, 0, 0);
                contentPane.add(getFranchiseField(), gridBagConstraints5);

                contentPane.add(getTabbedPane(), gridBagConstraintst2);
                contentPane.add(getPersonLabel(), gridBagConstraintst3);
                GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
                gridBagConstraints14.gridx = 0;
                gridBagConstraints14.gridy = 2;
                gridBagConstraints14.gridwidth = 6;
                gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints14.insets = new Insets(0, 0, 8, 0);
                GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
                gridBagConstraints16.gridx = 5;
                gridBagConstraints16.gridy = 4;
                gridBagConstraints16.anchor = GridBagConstraints.WEST;
					// The flat-amount field joins the numeric column 5 in row 4, with the same 28
					// px right inset as the amounts below it.
					gridBagConstraints16.insets = new Insets(0, 0, 2, 28);
                contentPane.add(getCheckBoxPanel(), gridBagConstraints13);
                contentPane.add(getChildrenPanel(), gridBagConstraints14);
                GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
                gridBagConstraints15.gridx = 0;
                gridBagConstraints15.gridy = 4;
                // gridwidth 5 covers columns 0 to 4 and stops before column 5, so the description
                // text never overlaps the flat-amount field.
                gridBagConstraints15.gridwidth = 5;
                gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints15.anchor = GridBagConstraints.WEST;
				gridBagConstraints15.weightx = 1.0D;
                // Weighty 0 keeps row 4 at its preferred height; vertical growth goes to the
                // tabbed pane.
                gridBagConstraints15.weighty = 0.0D;
                gridBagConstraints15.insets = new Insets(0, 0, 2, 0);
                contentPane.add(getSpeseForfaitField(), gridBagConstraints16);
				contentPane.add(getLabelPanel(), gridBagConstraints15);
            } catch (Throwable e) {
                logError(e);
            }
        }

        return contentPane;
    }

	/**
	 * This method initializes minusLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private JLabel getMinusLabel() {
        if (minusLabel == null) {
            try {
                minusLabel = new JLabel();
                minusLabel.setName("LabelMinusZeichen21");
                minusLabel.setText("-");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return minusLabel;
    }

	/**
	 * This method initializes netCostLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private JLabel getNetCostLabel() {
        if (netCostLabel == null) {
            try {
                netCostLabel = new JLabel();
                netCostLabel.setName("LabelText1");
                netCostLabel.setText("Totale dei costi propri (netto)");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return netCostLabel;
    }

	/**
	 * This method initializes nonDeductibleLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private JLabel getNonDeductibleLabel() {
        if (nonDeductibleLabel == null) {
            try {
                nonDeductibleLabel = new JLabel();
                nonDeductibleLabel.setName("LabelText2");
                nonDeductibleLabel.setText("Importo non deducibile:");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return nonDeductibleLabel;
    }

	/**
	 * This method initializes franchiseLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private JLabel getFranchiseLabel() {
        if (franchiseLabel == null) {
            try {
                franchiseLabel = new JLabel();
                franchiseLabel.setName("LabelText41");
                franchiseLabel.setText("Franchigia 5% del reddito netto");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return franchiseLabel;
    }

	/**
	 * This method initializes totalDeductionLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private JLabel getTotalDeductionLabel() {
        if (totalDeductionLabel == null) {
            try {
                totalDeductionLabel = new JLabel();
                totalDeductionLabel.setName("LabelTotal");
                totalDeductionLabel.setText("Totale deduzione");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return totalDeductionLabel;
    }


	/**
	 * This method initializes malattiaPanel
	 * 
	 * @return javax.swing.JPanel
	 */
    private JPanel getMalattiaPanel() {
        if (malattiaPanel == null) {
            try {
                malattiaPanel = new JPanel();
                malattiaPanel.setName("Malattia");
                malattiaPanel.setLayout(new GridBagLayout());
                GridBagConstraints tableConstraints = new GridBagConstraints();
                tableConstraints.gridx = 0;
                tableConstraints.gridy = 0;
                tableConstraints.fill = GridBagConstraints.BOTH;
                tableConstraints.weightx = 1.0d;
                tableConstraints.weighty = 1.0d;
                tableConstraints.insets = new Insets(8, 8, 8, 8);
                malattiaPanel.add(getMalattiaTable(), tableConstraints);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return malattiaPanel;
    }

	/**
	 * This method initializes speseForfaitField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
    private IFIntegerField getSpeseForfaitField() {
        if (speseForfaitField == null) {
            // This getter has no try/catch, unlike most others. A Throwable during setup reaches
            // the caller instead of going to logError. The same holds for both table getters
            // below.
            speseForfaitField = new IFIntegerField();
            speseForfaitField.setName("SpeseForfait");
            speseForfaitField.setColumns(10);
            speseForfaitField.setDisabledTextColor(Color.black);
            speseForfaitField.setUpdateMode(3);
            speseForfaitField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
            speseForfaitField.setModelId("F62_SpeseForfait");
        }
        return speseForfaitField;
    }

	/**
	 * This method initializes curaTable
	 * 
	 * @return com.calbetra.swing.table.IFTableEditorPanel
	 */
    private IFTableEditorPanel getCuraTable() {
        if (curaTable == null) {
            curaTable = new IFTableEditorPanel();
            curaTable.setName("TableCuraIstitutiTerminali");
            curaTable.setTitle("(allegare giustificativi)");
            // The model id goes through setModelId4 and the update mode through setUpdateMode4,
            // unlike the plain setters used on fields.
            curaTable.setModelId4("F62_CuraAufstellung");
            curaTable.setUpdateMode4(3);
        }
        return curaTable;
    }

	/**
	 * This method initializes malattiaTable
	 * 
	 * @return com.calbetra.swing.table.IFTableEditorPanel
	 */
    private IFTableEditorPanel getMalattiaTable() {
        if (malattiaTable == null) {
            malattiaTable = new IFTableEditorPanel();
            // Its component name is German while its model id mixes Italian and German. Both are
            // used exactly as written.
            malattiaTable.setName("TableKrankheitsKosten");
            malattiaTable.setTitle("(allegare giustificativi)");
            malattiaTable.setModelId4("F62_MalattiaAufstellung");
            malattiaTable.setUpdateMode4(3);
        }
        return malattiaTable;
    }

	/**
	 * This method initializes this
	 * @return void
	 */
	private void initialize() {
        // Sets the base panel's name, footer, help and title keys before the content is added. The
        // footer and title strings are passed as they stand.
        this.setName("KrankheitsKosten");
        this.setFooterText("NotaSpeseMalattia");
        this.setHelpText("Note");
        this.setFormTitle("spese_malattia");
		// Sets an initial size of 702 by 574. GridBagLayout then spreads any space beyond the
		// preferred sizes as described in getWizardContentPane.
		this.setSize(702, 574);
		this.setTitle("Spese per malattia e infortunio");
		// The first call builds the whole component tree; any later call returns the same cached
		// panel.
		add(getWizardContentPane(), BorderLayout.CENTER);
        add(getWizardContentPane(), BorderLayout.CENTER);
	}

	@Override
	public void onFormDataChanged(ExtendedFormData ed) {
		// Calls the superclass first, then adds two extra model ids to the same ExtendedFormData
		// object.
		super.onFormDataChanged(ed);
        ed.addModelId("F22_TotRedditoLordoRoh");
        ed.addModelId("F23_TotRedditoLordoB");
	}


	@Override
	public void onModelChanged() {
        // columns of the illness cost table and of the spa treatment table
        DateColumn dcol = new DateColumn("Data del pagamento", "F62_Datum", 9);
        // The date column is made mandatory with setMandatory and then added with addColumn. The
        // text and amount columns below use addMandatoryColumn instead.
        dcol.setMandatory(true);
        dcol.setMinYear(2012);
        // Minimum and maximum year are both 2012, so only dates in that single year fall within
        // the allowed range.
        dcol.setMaxYear(2012);
        getMalattiaTable().addColumn(dcol);
        getMalattiaTable().addMandatoryColumn(new TextColumn(
                "Generalità del beneficiario (cassa malati, medico, ospedale, farmacia, ecc.)", "F62_Adresse", 56));
        getMalattiaTable().addMandatoryColumn(new NumberColumn("Importi a carico\ndel contribuente\nfr.", "F62_Betrag", 16));

        // The day count is added through addMandatoryColumn, so it is the required column of the
        // spa treatment table.
        NumberColumn ncol = new NumberColumn("Numero dei giorni", "F62_CNumeroGiorni", 10);
        // Upper bound of 365 days. For example, 366 lies above the maximum, while 365 is the
        // largest accepted count.
        ncol.setMaxValue(365d);
        getCuraTable().addMandatoryColumn(ncol);
        // The gross amount is entered by the user. The title states a limit of 80 francs per day,
        // so 10 days cap the gross amount at 800.
        getCuraTable().addColumn(new NumberColumn("Importo lordo sostenuto\n(massimo fr. 80.- al giorno", "F62_CImportoLordo", 20));
        // The insurer's contribution is an optional input column. An empty cell is a legal row.
        getCuraTable().addColumn(new NumberColumn("Prestazione della cassa malati o assicurazione", "F62_CPrestazione", 25));
        // Added read-only, so unlike the three columns before it the user cannot edit its cells.
        // It uses the same header text as the amount column of the illness table.
        getCuraTable().addReadonlyColumn(new NumberColumn("Importi a carico\ndel contribuente\nfr.", "F62_CBetrag", 20));

	}
    
}
