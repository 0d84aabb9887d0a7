/*
 * Shows a table of uncovered illness and accident costs (kind, payment date, 2009 amount) bound to
 * F62_KRANK, together with an info button, table editing buttons and a hint giving the minimum
 * deductible. initialize builds the layout, gives the table a column header, binds the editor
 * buttons to it and registers the panel as action listener for its buttons. onModelChanged runs
 * once a model is set: it loads spouse data, adds the columns and computes the hint from two net
 * values. executeCommand opens either the info dialog or a care costs dialog that shares this
 * panel's model. onFormDataChanged registers the ids that the hint reads.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.common.PlatformUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.model.list.ExtendedFormData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class AbzugUngedecktKrankUnfall extends FormMainPanel {

	private IFInfoButton infoButton = null;

	private JPanel contentPanel = null;

	private IFTable table = null;

	private JScrollPane tableScroller = null;

	private JLabel secondYearTitle = null;

	private TableEditorPanel2 editorButtons = null;

	private IFDialogButton pflegekostenButton = null;

	private IFLabel hintLabel = null;

	public AbzugUngedecktKrankUnfall() {
		super();
		this.initialize();
	}

	private TableEditorPanel2 getEditorButtons() {
		if (editorButtons == null) {
			editorButtons = new TableEditorPanel2();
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

	private JPanel getContentPanel() {
		if (contentPanel == null) {

			GridBagConstraints bagConstraints3 = new GridBagConstraints();
			bagConstraints3.gridx = 0;
			bagConstraints3.insets = new Insets(10, 3, 10, 3);
			bagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			bagConstraints3.anchor = GridBagConstraints.WEST;
			bagConstraints3.gridy = 2;
			hintLabel = new IFLabel();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints bagConstraints = new GridBagConstraints();
			bagConstraints.gridx = 0;
			bagConstraints.gridy = 1;
			bagConstraints.fill = GridBagConstraints.BOTH;
			// Row 1 holds the scrolling table and takes all extra height (weighty 1.0). Row 0
			// holds both the info button, anchored north-west, and the editor buttons, anchored
			// east, so they share one cell at opposite sides. The hint label sits in row 2 with
			// 10-pixel gaps above and below.
			bagConstraints.anchor = GridBagConstraints.EAST;
			bagConstraints.weighty = 1.0;
			bagConstraints.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints bagConstraints1 = new GridBagConstraints();
			bagConstraints1.gridx = 0;
			bagConstraints1.gridy = 0;
			bagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			bagConstraints1.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints bagConstraints2 = new GridBagConstraints();
			bagConstraints2.gridx = 0;
			bagConstraints2.gridy = 0;
			bagConstraints2.anchor = GridBagConstraints.EAST;
			bagConstraints2.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
			contentPanel.add(getTableScroller(), bagConstraints);
			contentPanel.add(getInfoButton(), bagConstraints1);
			contentPanel.add(getEditorButtons(), bagConstraints2);
			contentPanel.add(hintLabel, bagConstraints3);
		}
		return contentPanel;
	}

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

	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			// tableScroller is already assigned at this point, so this call returns it and does
			// not enter the creation branch again.
			getTableScroller().setViewportView(getTable());
		}
		return tableScroller;
	}

	private void initialize() {
		this.setName("AbzugUngedecktKrankUnfall");
		this.setCaption("Nicht durch Pauschalabzug gedeckte Krankheits- und Unfallkosten");
		this.add(getContentPanel(), BorderLayout.CENTER);
		getSecondYearTitle().setFont(PlatformUtils.getDefaultFont());
		// Built from the table's column model, to which onModelChanged later adds the columns;
		// setColumnHeaderView below puts it in place of the scroll pane's default header.
		TableHeaderPanel header = new TableHeaderPanel(getTable().getColumnModel(),
				getTable());
		this.setHelpTopic("krankheits_und_unfallkosten");
		getTableScroller().setColumnHeaderView(header);
		getEditorButtons().bindTab(getTable());
		// Both buttons report to this panel; their action commands, INFO and PFLEGEKOSTEN, are the
		// ones executeCommand handles.
		getInfoButton().addActionListener(this);
		getPflegekostenButton().addActionListener(this);
		
	}

	public void onModelChanged() {
		DialogUtilities.loadSpouseData(getModel3());
		DialogUtilities.localizeLabels(new JLabel[] { getSecondYearTitle() });
		// Columns are added on every call. The amount column's key ends in 02, the same year index
		// that is passed to computeMinimum below.
		getTable().addColumn(new TextColumn("Art der Kosten nach Abzug allfälliger Versicherungsleistungen", "F62_KRANKKOSTART", 40));
		getTable().addColumn(new DateTableColumn("Zahlungs-\ndatum", "F62_KRANKKOSTDATUM", 10));
		getTable().addColumn(new IntegerColumn("Betrag\n2009", "F62_KRANKBETRAG02", 8));
		hintLabel.setText("Der Selbstbehalt beträgt im Minimum CHF" + computeMinimum(2));
	}

	/**
	 * Returns the smaller of 3% of K3_KENETTO0<year> and 5% of K3_BENETTO0<year>; year 2 gives the
	 * keys K3_KENETTO02 and K3_BENETTO02. Example: values of 40000 and 30000 give 1200 and 1500,
	 * so the result is 1200. A null result or a negative minimum returns 0. The year is appended
	 * after a fixed "0", so only values 0 to 9 form keys of this shape.
	 */
	private long computeMinimum(int year) {
		Number value = NumberMath.minNumbers(NumberMath.multiplyObjectByDouble(getModel().getValue("K3_KENETTO0" + year),
				0.03), NumberMath.multiplyObjectByDouble(getModel().getValue("K3_BENETTO0" + year), 0.05));
		if(value==null || value.longValue()<0) {
			return 0;
		}
		return value.longValue();
	}

	public void executeCommand(Component source, String command, Object info) {
		// command must not be null, since equals is called on it; any command other than the two
		// handled here goes to the superclass.
		if(command.equals("INFO")) {
			new InfoAbzugUngedecktKrankUnfall(getParentFrame()).setVisible(true);
		}
		else if(command.equals("PFLEGEKOSTEN")) {
			// A new dialog wraps a new care costs panel on each click. It is given this panel's
			// model3, so it works on the same model.
			IFDialog pflegekostenDialog = (IFDialog)DialogAction.createDialogForPanel(new Pflegekosten(), getParentFrame());
			pflegekostenDialog.setModel4(getModel3());
			pflegekostenDialog.setVisible(true);
		}
		else
			super.executeCommand(source, command, info);
	}

	private IFDialogButton getPflegekostenButton() {
		if (pflegekostenButton == null) {
			pflegekostenButton = new IFDialogButton();
			pflegekostenButton.setActionCommand("PFLEGEKOSTEN");
			pflegekostenButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			pflegekostenButton.setDefaultCapable(false);
		}
		return pflegekostenButton;
	}

	
	public void onFormDataChanged(ExtendedFormData model) {
		// Registers the two K3 net values read by computeMinimum for year 2, together with two F62
		// deduction ids, on the passed model.
		model.addSpecialId("F62_ABZSELBSTKT02");
		model.addSpecialId("F62_ABZSELBSTBUND02");		
		model.addSpecialId("K3_KENETTO02");
		model.addSpecialId("K3_BENETTO02");		
	}

	
}
