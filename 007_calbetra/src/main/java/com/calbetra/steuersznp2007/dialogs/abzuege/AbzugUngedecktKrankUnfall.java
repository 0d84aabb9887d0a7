/*
 * A dialog for sickness and accident costs not covered by the flat deduction. It has a scrollable
 * table bound to F62_KRANK, row editor buttons, an info button, and a label with the minimum
 * deductible. initComponents attaches a column header and the editor buttons to the table, and
 * registers the dialog as listener for the info and care-cost buttons. executeCommand handles
 * their commands "INFO" and "PFLEGEKOSTEN" and passes any other command to the superclass.
 * onModelChanged adds the columns and fills the label from two temporary model values, and
 * onFormDataChanged marks those same ids.
 */
package com.calbetra.steuersznp2007.dialogs.abzuege;

import com.calbetra.steuersznp2008.dialogs.abzuege.InfoAbzugUngedecktKrankUnfall;
import com.calbetra.util.BooleanUtil;
import com.calbetra.font.TableHolder;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableRowEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class AbzugUngedecktKrankUnfall extends FormDialog {

	private IFInfoButton infoButton = null;

	private JPanel contentPane = null;

	private IFTable table = null;

	private JScrollPane tableScroller = null;

	private JLabel secondYearTitle = null;

	private TableRowEditorPanel editorButtons = null;

	private IFDialogButton carePaymentButton = null;

	private IFLabel deductionLabel = null;

	public AbzugUngedecktKrankUnfall() {
		super();
		initComponents();
	}

	private TableRowEditorPanel getEditorButtons() {
		if (editorButtons == null) {
			editorButtons = new TableRowEditorPanel();
			editorButtons.setName("EditorButtons");
		}
		return editorButtons;
	}

	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			infoButton.setActionCommand("INFO");
		}
		return infoButton;
	}

	/**
	 * Built once. The info button and editor buttons share cell (0,0): one is anchored northwest
	 * and the other east, so they sit at opposite sides. The table scroller in row 1 has weighty 1
	 * and takes the spare height. The deduction label in row 2 stretches horizontally with
	 * 10-pixel insets above and below.
	 */
	private JPanel buildContentPane() {
		if (contentPane == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.insets = new java.awt.Insets(10, 3, 10, 3);
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.gridy = 2;
			deductionLabel = new IFLabel();
			GridBagConstraints constraints1 = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());

			GridBagConstraints constraints2 = new java.awt.GridBagConstraints();

			constraints2.gridx = 0;
			constraints2.gridy = 1;
			constraints2.fill = java.awt.GridBagConstraints.BOTH;
			constraints2.anchor = GridBagConstraints.EAST;
			constraints2.weighty = 1;
			constraints2.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints constraints4 = new java.awt.GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 0;
			constraints4.anchor = GridBagConstraints.NORTHWEST;
			constraints4.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints constraints3 = new java.awt.GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 0;
			constraints3.anchor = GridBagConstraints.EAST;
			constraints3.insets = new Insets(0, 4, 4, 0);
			constraints1.gridx = 0;
			constraints1.gridy = 4;
			constraints1.fill = GridBagConstraints.BOTH;
			constraints1.insets = new Insets(0, 0, 0, 0);

			contentPane.add(getTableScroller(), constraints2);
			contentPane.add(getInfoButton(), constraints4);
			contentPane.add(getEditorButtons(), constraints3);
			contentPane.add(deductionLabel, constraints);
		}
		return contentPane;
	}

	/**
	 * Holds the placeholder text "{Jahr02}", which onModelChanged hands to
	 * DialogUtilities.localizeLabels.
	 */
	private JLabel getSecondYearTitle() {
		if (secondYearTitle == null) {
			secondYearTitle = new JLabel();
			secondYearTitle.setName("SecondYearTitle");
			secondYearTitle.setText("{Jahr02}");
		}
		return secondYearTitle;
	}

	private IFTable getTable() {
		if (table == null) {
			table = new IFTable();
			table.setName("Table");
			table.setBounds(0, 0, 160, 120);
			table.setUpdateMode(3);
			table.setModelId("F62_KRANK");
		}
		return table;
	}

	/**
	 * The vertical scroll bar is always shown. The inner getTableScroller() call runs after the
	 * field is assigned, so it returns this same scroller and does not recurse again.
	 */
	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			getTableScroller().setViewportView(getTable());
		}
		return tableScroller;
	}

	/**
	 * The column header is built from the table's own column model and set as the scroller's
	 * header view. The editor buttons receive the table so they act on its rows. The dialog itself
	 * is the action listener for both buttons.
	 */
	private void initComponents() {
		this.setName("AbzugUngedecktKrankUnfall");
		this.setTitle("Nicht durch Pauschalabzug gedeckte Krankheits- und Unfallkosten");
		this.add(buildContentPane(), java.awt.BorderLayout.CENTER);
		getSecondYearTitle().setFont(TableHolder.getDefaultFont());

		ColumnHeader columnHeader1 = new ColumnHeader(getTable().getColumnModel(), getTable());
		setFormId("krankheits_und_unfallkosten");

		getTableScroller().setColumnHeaderView(columnHeader1);
		getEditorButtons().setTableModel(getTable());

		getInfoButton().addActionListener(this);
		getCarePaymentButton().addActionListener(this);
	}

	/**
	 * Column labels contain "\n" between their words. computeMinimumDeductible(2) reads
	 * K3_KENETTO02 and K3_BENETTO02, the same ids onFormDataChanged marks. The result is appended
	 * directly after "CHF".
	 */
	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getModel());

		DialogUtilities.localizeLabels(new JLabel[] {getSecondYearTitle()});
		getTable().addColumn(
				new TextFieldColumn("Art der Kosten nach Abzug allfälliger Versicherungsleistungen", "F62_KRANKKOSTART", 40));
		getTable().addColumn(new DateColumn2("Zahlungs-\ndatum", "F62_KRANKKOSTDATUM", 10));
		getTable().addColumn(new NumberColumn3("Betrag\n2007", "F62_KRANKBETRAG02", 8));

		deductionLabel.setText("Der Selbstbehalt beträgt im Minimum CHF" + computeMinimumDeductible(2));
	}

	// Combines 3% of K3_KENETTO0<year> and 5% of K3_BENETTO0<year>; missing or negative results count as 0.
	private long computeMinimumDeductible(int year) {
		// The year is appended after a literal "0", so 2 gives "K3_KENETTO02", but 10 would give
		// "K3_KENETTO010".
		Number minSelbstbehalt = BooleanUtil.minimum(BooleanUtil.percentOf(getModel().getTempValue("K3_KENETTO0" + year), .03),
				BooleanUtil.percentOf(getModel().getTempValue("K3_BENETTO0" + year), .05));
		// A null result, or a value below zero, yields 0, so the label never shows a negative
		// amount.
		if (minSelbstbehalt == null || minSelbstbehalt.longValue() < 0) {
			return 0;
		} else {
			return minSelbstbehalt.longValue();
		}

	}

	/**
	 * actionCommand must not be null, because equals is called on it. For "PFLEGEKOSTEN", a new
	 * Pflegekosten panel is wrapped in a dialog under the parent frame. That dialog gets this
	 * dialog's model through setModel2 before it is shown.
	 */
	public void executeCommand(Component component, String actionCommand, Object actionData) {
		if (actionCommand.equals("INFO")) {
			new InfoAbzugUngedecktKrankUnfall(getParentFrame()).setVisible(true);
		} else if (actionCommand.equals("PFLEGEKOSTEN")) {
			IFDialog dialog = DialogAction.createDialogForPanel(new com.calbetra.steuersznp2007.dialogs.abzuege.Pflegekosten(), getParentFrame());

			dialog.setModel2(getModel());
			dialog.setVisible(true);
		} else {
			super.executeCommand(component, actionCommand, actionData);
		}
	}

	/**
	 * Zero margins, and it cannot become the dialog's default button, so pressing Enter does not
	 * trigger it.
	 */
	private IFDialogButton getCarePaymentButton() {
		if (carePaymentButton == null) {
			carePaymentButton = new IFDialogButton();
			carePaymentButton.setActionCommand("PFLEGEKOSTEN");
			carePaymentButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			carePaymentButton.setDefaultCapable(false);
		}
		return carePaymentButton;
	}

	/**
	 * The two K3 ids marked here are the values the minimum-deductible label is computed from.
	 */
	public void onFormDataChanged(ExtendedFormData shadow) {
		shadow.markId("F62_ABZSELBSTKT02");
		shadow.markId("F62_ABZSELBSTBUND02");
		shadow.markId("K3_KENETTO02");
		shadow.markId("K3_BENETTO02");
	}

}
