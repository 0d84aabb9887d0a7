/*
 * Builds a resizable form dialog for received gifts, early inheritances and inheritances. It
 * consists of an info button, a table of entries, a read-only total field, a remark line and a
 * Yes/No question about an heir community, stacked in rows 0 to 4 of a GridBagLayout content
 * panel. The constructor calls initDialog, which places that panel by calling getContentPanel.
 * Each component comes from a lazy getter that creates it on the first call and returns the same
 * instance after. The table gets its columns and importer only in afterModelSet.
 */
package com.calbetra.steuersznp2011.dialogs.spezialdeklarationen;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *	Dialog Erhaltene Schenkungen, Erbvorbezüge, Erbschaften
 */
public class SpezErbschaft extends FormDialog {

	/**
	 * All components start null and are created by their getter on first use.
	 */
	private IFInfoButton infoButton = null;
	private JPanel contentPanel = null;
	private JLabel labelTotal = null;
	private IFIntegerField fieldTotal = null;
	private IFRadioPanel participationRadioPanel = null;
	private IFRadioButton yesButton = null;
	private IFRadioButton noButton = null;
	private JLabel labelCommunity = null;
	private JPanel participationPanel = null;
	private ColumnTable inheritanceTable = null;
	private JLabel labelRemark = null;

	/**
	 *	Constructor
	 */
	public SpezErbschaft() {
		// initDialog runs after the superclass constructor and builds the whole component tree
		// through getContentPanel.
		super();
		initDialog();
	}
	
	/**
	 *	RadioPanel für Beteiligung
	 */
	private IFRadioPanel getParticipationRadioPanel() {
		// The panel field is assigned before the buttons are added. The nested
		// getParticipationRadioPanel() calls below therefore find it non-null and return it,
		// instead of entering this block again.
		if (participationRadioPanel == null) {
			participationRadioPanel = new IFRadioPanel();
			participationRadioPanel.setName("BeteiligtRadioPanel");
			participationRadioPanel.setOrientation(0);
			participationRadioPanel.setLayout(new java.awt.GridBagLayout());
			participationRadioPanel.setUpdateMode(3);
			participationRadioPanel.setModelId("F71_ERBSCHBETEILIGT");
			// "Nein" goes in row 0 and "Ja" in row 1 of the same column, so the two options stack
			// with "Nein" on top.
			java.awt.GridBagConstraints constraintsNoButton = new java.awt.GridBagConstraints();
			constraintsNoButton.gridx = 0;
			constraintsNoButton.gridy = 0;
			constraintsNoButton.anchor = java.awt.GridBagConstraints.WEST;
			getParticipationRadioPanel().add(getNoButton(), constraintsNoButton);
			java.awt.GridBagConstraints constraintsYesButton = new java.awt.GridBagConstraints();
			constraintsYesButton.gridx = 0;
			constraintsYesButton.gridy = 1;
			constraintsYesButton.anchor = java.awt.GridBagConstraints.WEST;
			getParticipationRadioPanel().add(getYesButton(), constraintsYesButton);
		}
		return participationRadioPanel;
	}

	/**
	 * 	Tabelle für Erbschaften
	 * 
	 * 	@return com.calbetra.swing.table.ColumnTable	
	 */
	private ColumnTable getInheritanceTable() {
		if (inheritanceTable == null) {
			inheritanceTable = new ColumnTable();
			inheritanceTable.setName("ErbTable");
			// Only the title, model id and update mode are set here. Columns are appended later,
			// in afterModelSet.
			inheritanceTable.setTableTitle("");
			inheritanceTable.setTableModelId("F71_ERBSCHTAB");
			inheritanceTable.setTableUpdateMode(3);
		}
		return inheritanceTable;
	}
	
	/**
	 *	Info-Button
	 *	Label: Bitte geben Sie an, ob ...
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			// The text asks the user to distinguish an early inheritance from an inheritance. It
			// also says these entries are not carried into the tax return, which is the same point
			// as the remark label.
			infoButton.setInfoText("Bitte geben Sie an, ob es sich um einen Erbvorbezug oder um eine Erbschaft handelt. Bei Erbschaft benötigen wir das entsprechende Todesdatum des Erblassers.\n\nBitte beachten Sie: Diese Daten werden nicht in die Steuererklärung übertragen.");
		}
		return infoButton;
	}

	private IFRadioButton getYesButton() {
		if (yesButton == null) {
			yesButton = new IFRadioButton();
			yesButton.setName("IFRadioButton");
			yesButton.setText("Ja");
			// Zero margins keep the two stacked radio buttons close together.
			yesButton.setMargin(new java.awt.Insets(0,0,0,0));
		}
		return yesButton;
	}

	private IFRadioButton getNoButton() {
		if (noButton == null) {
			noButton = new IFRadioButton();
			noButton.setName("IFRadioButton1");
			noButton.setText("Nein");
			noButton.setMargin(new java.awt.Insets(0,0,0,0));
		}
		return noButton;
	}

	/**
	 *	Content Pane
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new java.awt.GridBagLayout());
			// The table is the only component here with weighty. Together with BOTH fill, it takes
			// all extra height and width when the dialog is resized, while the other rows keep
			// their preferred height.
			java.awt.GridBagConstraints constraintsTableOfInheritances = new java.awt.GridBagConstraints();
			constraintsTableOfInheritances.gridx = 0;
			constraintsTableOfInheritances.gridy = 1;
			constraintsTableOfInheritances.gridwidth = 2;
			constraintsTableOfInheritances.fill = java.awt.GridBagConstraints.BOTH;
			constraintsTableOfInheritances.weightx = 1.0;
			constraintsTableOfInheritances.weighty = 1.0;
			constraintsTableOfInheritances.insets = new java.awt.Insets(0,0,0,0);
			java.awt.GridBagConstraints constraintsInfoButton = new java.awt.GridBagConstraints();
			constraintsInfoButton.gridx = 0;
			constraintsInfoButton.gridy = 0;
			constraintsInfoButton.anchor = java.awt.GridBagConstraints.WEST;
			constraintsInfoButton.insets = new java.awt.Insets(0,0,0,4);
			java.awt.GridBagConstraints constraintsLabelTotal = new java.awt.GridBagConstraints();
			constraintsLabelTotal.gridx = 0;
			constraintsLabelTotal.gridy = 2;
			constraintsLabelTotal.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelTotal.insets = new java.awt.Insets(4,0,0,4);
			java.awt.GridBagConstraints constraintsFieldTotal = new java.awt.GridBagConstraints();
			constraintsFieldTotal.gridx = 1;
			constraintsFieldTotal.gridy = 2;
			constraintsFieldTotal.anchor = java.awt.GridBagConstraints.EAST;
			constraintsFieldTotal.weightx = 1.0;
			constraintsFieldTotal.insets = new java.awt.Insets(4,4,0,16);
			// This uses the same self-call pattern as the radio panel: contentPanel is already
			// set, so getContentPanel() returns it. Adding the total field ahead of the others
			// changes only the child order, not its grid cell.
			getContentPanel().add(getTotalField(), constraintsFieldTotal);
			java.awt.GridBagConstraints constraintsParticipationPanel = new java.awt.GridBagConstraints();
			constraintsParticipationPanel.gridx = 0;
			constraintsParticipationPanel.gridy = 4;
			constraintsParticipationPanel.gridwidth = 2;
			constraintsParticipationPanel.fill = java.awt.GridBagConstraints.NONE;
			constraintsParticipationPanel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsParticipationPanel.weightx = 1.0;
			// A 12 pixel top gap separates the question block from the remark line in row 3.
			constraintsParticipationPanel.insets = new java.awt.Insets(12,0,0,0);
			java.awt.GridBagConstraints constraintsLabelRemark = new java.awt.GridBagConstraints();
			constraintsLabelRemark.gridx = 0;
			constraintsLabelRemark.gridy = 3;
			constraintsLabelRemark.gridwidth = 2;
			constraintsLabelRemark.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsLabelRemark.insets = new java.awt.Insets(6,0,0,0);
			contentPanel.add(getInheritanceTable(), constraintsTableOfInheritances);
			contentPanel.add(getInfoButton(), constraintsInfoButton);
			contentPanel.add(getTotalLabel(), constraintsLabelTotal);
			contentPanel.add(getParticipationPanel(), constraintsParticipationPanel);
			contentPanel.add(getRemarkLabel(), constraintsLabelRemark);
		}
		return contentPanel;
	}
	
	/**
	 *	Label : Total
	 */
	private JLabel getTotalLabel() {
		if (labelTotal == null) {
			labelTotal = new JLabel();
			labelTotal.setName("JLabel1");
			labelTotal.setText("Total");
		}
		return labelTotal;
	}
	
	/**
	 *	Label : Betrifft Erbengemeinschaft
	 */
	private JLabel getCommunityLabel() {
		if (labelCommunity == null) {
			labelCommunity = new JLabel();
			labelCommunity.setName("JLabel2");
			labelCommunity.setText("Sind Sie beteiligt an einer Erbengemeinschaft oder unverteilten Erbschaft?");
		}
		return labelCommunity;
	}
	
	/**
	 *	Subpanel für Erbengemeinschaft
	 */
	private JPanel getParticipationPanel() {
		if (participationPanel == null) {
			java.awt.GridBagConstraints constraintsRadioPanel = new java.awt.GridBagConstraints();
			constraintsRadioPanel.gridx = 1;
			constraintsRadioPanel.weightx = 1.0;
			constraintsRadioPanel.anchor = java.awt.GridBagConstraints.SOUTHWEST;
			constraintsRadioPanel.gridy = 1;
			participationPanel = new JPanel();
			participationPanel.setName("JPanel1");
			participationPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsParticipationRadioPanel = new java.awt.GridBagConstraints();
			// The radio panel sits in row 1, under the question label that spans two columns in
			// row 0.
			constraintsParticipationRadioPanel.gridx = 0;
			constraintsParticipationRadioPanel.gridy = 1;
			constraintsParticipationRadioPanel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsParticipationRadioPanel.weighty = 1.0;
			java.awt.GridBagConstraints constraintsCommunityLabel = new java.awt.GridBagConstraints();
			constraintsCommunityLabel.gridx = 0;
			constraintsCommunityLabel.gridy = 0;
			constraintsCommunityLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCommunityLabel.gridwidth = 2;
			constraintsCommunityLabel.insets = new java.awt.Insets(0,0,2,0);
			participationPanel.add(getParticipationRadioPanel(), constraintsParticipationRadioPanel);
			participationPanel.add(getCommunityLabel(), constraintsCommunityLabel);
		}
		return participationPanel;
	}
	
	/**
	 *	Label Bemerkung: Es erfolgt keine Übertragung
	 */
	private JLabel getRemarkLabel() {
		if (labelRemark == null) {
			labelRemark = new JLabel();
			labelRemark.setName("LabelBemerkung");
			labelRemark.setText("Es erfolgt keine Übertragung in die Steuererklärung.");
		}
		return labelRemark;
	}
	
	/**
	 *	Total-Feld
	 */
	private IFIntegerField getTotalField() {
		if (fieldTotal == null) {
			fieldTotal = new IFIntegerField();
			fieldTotal.setName("Total");
			// Not editable, so the user cannot type a total into it. With 8 columns it is narrower
			// than the amount fields of the other dialogs.
			fieldTotal.setEditable(false);
			fieldTotal.setColumns(8);
			fieldTotal.setModelId("F71_ERBSCHAFTTOT");
			fieldTotal.setUpdateMode(3);
		}
		return fieldTotal;
	}
	
	/**
	 *	Initialisierung des Dialogs
	 */
	private void initDialog() {
		
		this.setTitle("Schenkungen, Erbvorbezüge, Erbschaften");
		// Sets up help for this dialog through the shared HelpUtils instance, using the main help
		// item.
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setName("SpezErhaltKapital");
		this.setResizable(true);
		// 462 by 406 pixels is the starting size. Because the dialog is resizable, extra space
		// goes to the table through its weights.
		this.setSize(462,406);
		// This second setTitle call replaces the one at the start of the method, so the longer
		// title is the one the dialog shows.
		this.setTitle("Erhaltene Schenkungen, Erbvorbezüge und Erbschaften");
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
		
	}

	
	/**
	 * Setup the columns.
	 */
	@Override
	public void afterModelSet() {
	
		// Each call appends one column, so the order of these calls is the left-to-right column
		// order: date, source, type, date of death, value. Each column has its own model id.
		getInheritanceTable().appendColumn(new DateColumn("Datum", "F71_ERBSCHDAT", 10));
		getInheritanceTable().appendColumn(new TextColumn("Erhalten von", "F71_ERBSCHVON", 25));

		// The empty first item lets a row hold no type. The three other items are the selectable
		// kinds of receipt.
		ComboColumn comboTyp = new ComboColumn("Art", "F71_ERBSCHART", 100);
		comboTyp.addItem("");
		comboTyp.addItem("Schenkung");
		comboTyp.addItem("Erbvorbezug");
		comboTyp.addItem("Erbschaft");
		getInheritanceTable().appendColumn(comboTyp);
		
		getInheritanceTable().appendColumn(new DateColumn("Todestag", "F71_ERBSCHDATUM", 8));
		getInheritanceTable().appendColumn(new NumberColumn("Wert Fr.", "F71_ERBSCHBET", 10));
		
		// The shared SheetImporter instance is attached after all five columns have been appended.
		getInheritanceTable().setImporter(SheetImporter.getInstance());
	}
	

}
