/*
 * Builds a form dialog for childcare costs paid to third parties. It shows a headed table of costs
 * and a bordered panel of three checkboxes asking why the taxpayer cannot provide the care
 * themselves. The constructor runs setUpDialog, which builds the content panel through lazy
 * getters and then installs the table's column header in the scroll pane. Once a model is
 * attached, afterModelSet loads marital data and styles the two heading labels. Those labels exist
 * only after the content panel has been built.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

/**
 * Each data widget gets a model id string in its getter. The dialog's own code reacts to the model
 * only in afterModelSet.
 */
public class Kinderbetreuungskosten extends FormDialog {

	private JPanel contentPanel = null;
	private TableView table = null;
	private JScrollPane tableScroller = null;
	private JLabel thirdPartyCareLabel = null;
	private JLabel federalTaxNoteLabel = null;
	private JPanel reasonPanel = null;
	private JLabel reasonLabel = null;
	private IFMarkablePanel reasonCheckboxPanel = null;
	private IFCheckBox employmentCheckBox = null;
	private IFCheckBox trainingCheckBox = null;
	private IFCheckBox disabilityCheckBox = null;

	public Kinderbetreuungskosten() {
		super();
		this.setUpDialog();
	}

	/**
	 * Returns the main content panel with the headings, the cost table and the
	 * reason panel.
	 * 
	 * @return The main content panel.
	 */
	private JPanel getContentPanel() {
		// The lazy guard means every later call returns the same panel. setUpDialog adds that one
		// instance to the dialog and does not rebuild it.
		if (this.contentPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(8, 0, 0,
					0);
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 1;
			// Both labels are created only here, not lazily. afterModelSet() uses these fields, so
			// the content panel must be built first, as the constructor does through
			// setUpDialog().
			this.federalTaxNoteLabel = new JLabel();
			this.federalTaxNoteLabel.setText("(nur Direkte Bundessteuer)");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 0;
			this.thirdPartyCareLabel = new JLabel();
			this.thirdPartyCareLabel.setText("Drittbetreuungskosten f\u00fcr die Kinder");
			this.contentPanel = new JPanel();
			this.contentPanel.setName("IFWizardDialogContentPane");
			this.contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			// The table scroller is the only cell with weights of 1.0 and BOTH fill, so it takes
			// all extra width and height. The label rows and the reason panel keep their preferred
			// sizes.
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.insets = new Insets(4, 0, 4, 0);
			// Components are added in a different order from their rows. GridBagLayout places them
			// by gridy: row 0 is the heading, 1 the federal-tax note, 2 the reason panel and 3 the
			// table.
			this.contentPanel.add(this.getTableScroller(), gridBagConstraints1);
			this.contentPanel.add(this.thirdPartyCareLabel, gridBagConstraints);
			this.contentPanel.add(this.federalTaxNoteLabel, gridBagConstraints5);
			this.contentPanel.add(this.getReasonPanel(), gridBagConstraints6);
		}
		return this.contentPanel;
	}

	/**
	 * Lazily creates the single cost table. getTableScroller uses this same instance as its view,
	 * and setUpDialog uses it for the column header, so the table must not be replaced.
	 */
	private TableView getTable() {
		if (this.table == null) {
			this.table = new TableView();
			this.table.setName("Table");
			this.table.setModelId("F81_FREIWB");
			this.table.setVisibleRowCount(10);
			this.table.setUpdateMode(3);
		}
		return this.table;
	}

	private JScrollPane getTableScroller() {
		if (this.tableScroller == null) {
			this.tableScroller = new JScrollPane();
			this.tableScroller.setName("TableScroller");
			// Keeping the vertical scrollbar always visible stops the viewport width from changing
			// when the row count grows past the visible area.
			this.tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			// The field is already non-null at this point, so this nested getter call returns the
			// same scroller instead of recursing again.
			this.getTableScroller().setViewportView(this.getTable());
		}
		return this.tableScroller;
	}

	/**
	 * Sets up the dialog and installs the column header of the cost table.
	 */
	private void setUpDialog() {
		this.setName("Kinderbetreuung");
		this.setSize(711, 463);
		this.setHeading("Kinderbetreuungskosten (Fremdbetreuung)");
		this.add(this.getContentPanel(), BorderLayout.CENTER);
		// The column header is built from the table's header column model and set on the scroller
		// by hand. By this point getContentPanel has already created the scroller and table, so
		// both getters return the existing instances.
		final TableHeader columnHeader = new TableHeader(
				this.getTable().getHeaderColumnModel(), this.getTable());
		this.getTableScroller().setColumnHeaderView(columnHeader);
	}

	@Override
	public void afterModelSet() {
		// Relies on the model being set and on both label fields being non-null. The constructor
		// guarantees the labels by building the content panel first.
		DialogUtilities.loadMaritalData(getModel());
		DialogUtilities.applyHeadingStyle(this.thirdPartyCareLabel);
		DialogUtilities.applyLabelStyle(this.federalTaxNoteLabel, false, true);
	}

	/**
	 * Returns the bordered panel asking why the care cannot be done by the
	 * taxpayer.
	 * 
	 * @return The reason panel.
	 */
	private JPanel getReasonPanel() {
		// Lays out a two-column grid. The question label sits in column 0, anchored top-left with
		// a 20-pixel right gap, and the checkbox column sits in column 1 of the same row.
		if (this.reasonPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.insets = new Insets(4, 0, 0, 20);
			gridBagConstraints3.gridy = 0;
			this.reasonLabel = new JLabel();
			this.reasonLabel.setText("Warum k\u00f6nnen Sie die Betreuung nicht selber vornehmen?");
			this.reasonPanel = new JPanel();
			this.reasonPanel.setLayout(new GridBagLayout());
			// The titled border has an empty title, so it draws only a frame; the font and colour
			// would apply only to a title.
			this.reasonPanel.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), Color.black));
			this.reasonPanel.add(this.reasonLabel, gridBagConstraints3);
			this.reasonPanel.add(this.getReasonCheckboxPanel(), gridBagConstraints5);
		}
		return this.reasonPanel;
	}

	/**
	 * This method initializes reasonCheckboxPanel
	 * 
	 * @return com.calbetra.swing.IFMarkablePanel
	 */
	private IFMarkablePanel getReasonCheckboxPanel() {
		// Stacks the three checkboxes in rows 0 to 2 of a single column, left-aligned. Only the
		// first one gets an 8-pixel right inset.
		if (this.reasonCheckboxPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 0;
			this.reasonCheckboxPanel = new IFMarkablePanel();
			this.reasonCheckboxPanel.setLayout(new GridBagLayout());
			// The panel carries its own model id, separate from the per-checkbox ids
			// K1_Kinderbetreuung1 to 3.
			this.reasonCheckboxPanel.setModelId("K1_KinderbetreuungMandatory");
			this.reasonCheckboxPanel.add(this.getEmploymentCheckBox(), gridBagConstraints1);
			this.reasonCheckboxPanel.add(this.getTrainingCheckBox(), gridBagConstraints);
			this.reasonCheckboxPanel.add(this.getDisabilityCheckBox(), gridBagConstraints2);
		}
		return this.reasonCheckboxPanel;
	}

	/**
	 * This method initializes employmentCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getEmploymentCheckBox() {
		if (this.employmentCheckBox == null) {
			this.employmentCheckBox = new IFCheckBox();
			this.employmentCheckBox.setText("Erwerbst\u00e4tigkeit");
			this.employmentCheckBox.setUpdateMode(3);
			// Each reason checkbox uses update mode 3, like the table, and is bound to its own
			// numbered model id. This one is number 1.
			this.employmentCheckBox.setModelId("K1_Kinderbetreuung1");
		}
		return this.employmentCheckBox;
	}

	/**
	 * This method initializes trainingCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getTrainingCheckBox() {
		if (this.trainingCheckBox == null) {
			this.trainingCheckBox = new IFCheckBox();
			this.trainingCheckBox.setText("Ausbildung");
			this.trainingCheckBox.setUpdateMode(3);
			// Same setup as the employment checkbox, bound to the second numbered id.
			this.trainingCheckBox.setModelId("K1_Kinderbetreuung2");
		}
		return this.trainingCheckBox;
	}

	/**
	 * This method initializes disabilityCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDisabilityCheckBox() {
		if (this.disabilityCheckBox == null) {
			this.disabilityCheckBox = new IFCheckBox();
			this.disabilityCheckBox.setText("Behinderung");
			this.disabilityCheckBox.setUpdateMode(3);
			// Same setup as the other reason checkboxes, bound to the third numbered id.
			this.disabilityCheckBox.setModelId("K1_Kinderbetreuung3");
		}
		return this.disabilityCheckBox;
	}

}
