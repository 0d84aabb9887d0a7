/*
 * Builds a form panel for illness and accident costs that the flat deduction does not cover. Its
 * scrolling table is bound to "F62_KRANK" and has a custom header, editor buttons, an info button
 * and a label for the minimum Selbstbehalt. initialize builds the layout once and attaches this
 * panel as action listener. executeCommand handles "INFO" and "PFLEGEKOSTEN" and passes any other
 * command to the superclass. Each model change runs fillPanels, which reloads spouse info,
 * translates the year label, adds the three columns and sets the label text from
 * computeSelbstbehalt. onFormDataChanged registers special ids, including the two values
 * computeSelbstbehalt reads.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.common.PlatformUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextColumn;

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
	private JPanel contentPane = null;
	private IFTable table = null;
	private JScrollPane tableScroller = null;
	private JLabel secondYearTitle = null;
	private TableEditorPanel2 editorButtons = null;
	private IFDialogButton pflegekostenButton = null;
	private IFLabel selbstbehaltLabel = null;

	/**
	 * This is the default constructor
	 */
	public AbzugUngedecktKrankUnfall() {
		super();
		initialize();
	}

	/**
	 * This method initializes editorButtons	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel2
	 */
	private TableEditorPanel2 getEditorButtons() {
		if (editorButtons == null) {
			editorButtons = new TableEditorPanel2();
			editorButtons.setName("EditorButtons");
		}
		return editorButtons;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			infoButton.setActionCommand("INFO");
		}
		return infoButton;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			// The Selbstbehalt label goes in row 2 below the table, stretched across the width
			// with 10 pixels of space above and below.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new Insets(10, 3, 10, 3);
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy= 2;
			// This label is created here rather than by a lazy getter. fillPanels and
			// computeSelbstbehalt's caller rely on getContentPane having run, which initialize
			// ensures.
			selbstbehaltLabel = new IFLabel();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			// The table row is the only one with vertical weight, so the table absorbs extra
			// height.
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			// The info button and the editor buttons share cell (0,0). One is anchored northwest
			// and the other east, so they sit at opposite sides of the top row.
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 4;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
			contentPane.add(getTableScroller(), gridBagConstraints1);
			contentPane.add(getInfoButton(), gridBagConstraints2);
			contentPane.add(getEditorButtons(), gridBagConstraints10);
			contentPane.add(selbstbehaltLabel, gridBagConstraints9);
		}
		return contentPane;
	}

	/**
	 * This method initializes secondYearTitle
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSecondYearTitle() {
		if (secondYearTitle == null) {
			secondYearTitle = new JLabel();
			secondYearTitle.setName("SecondYearTitle"); //$NON-NLS-1$
			secondYearTitle.setText("{Jahr02}"); //$NON-NLS-1$
		}
		return secondYearTitle;
	}

	/**
	 * This method initializes table
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */
	private IFTable getTable() {
		if (table == null) {
			table = new IFTable();
			table.setName("Table"); //$NON-NLS-1$
			table.setBounds(0, 0, 160, 120);
			table.setUpdateMode(3);
			table.setModelId("F62_KRANK");
		}
		return table;
	}

	/**
	 * This method initializes tableScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller"); //$NON-NLS-1$
			tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			// tableScroller is already assigned at this point, so this inner getter call returns
			// it instead of recursing.
			getTableScroller().setViewportView(getTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		setName("AbzugUngedecktKrankUnfall"); //$NON-NLS-1$
		setDialogTitle("Nicht durch Pauschalabzug gedeckte Krankheits- und Unfallkosten"); //$NON-NLS-1$
		this.add(getContentPane(), java.awt.BorderLayout.CENTER);

		getSecondYearTitle().setFont(PlatformUtils.getDefaultFont());

		// The header is built from the table's own column model and installed as the scroll pane's
		// column header, so it scrolls horizontally with the table.
		TableHeaderPanel header = new TableHeaderPanel(getTable().getTableColumnModel(), getTable());
		setHelpTopic("krankheits_und_unfallkosten");

		getTableScroller().setColumnHeaderView(header);

		// Binds the editor buttons to this table so they act on its rows.
		getEditorButtons().bindTab(getTable());

		// add action listeners
		infoButton.addActionListener(this);
		// The button's action command "PFLEGEKOSTEN" is the one executeCommand matches to open the
		// Pflegekosten dialog.
		getPflegekostenButton().addActionListener(this);
	}

	public void fillPanels() {
		DialogUtilities.loadSpouseInfo(getModel());

		DialogUtilities.translateLabels(new JLabel [] { getSecondYearTitle() });

		// These add calls run on every model change, in the order text, date, amount.
		getTable().addTableColumn(
				new TextColumn("Art der Kosten nach Abzug allf\u00e4lliger Versicherungsleistungen",
					"F62_KRANKKOSTART", 40));
		getTable().addTableColumn(new DateTableColumn("Zahlungs-\ndatum",
								"F62_KRANKKOSTDATUM", 10));
		getTable().addTableColumn(new IntegerColumn("Betrag\n2008",
								"F62_KRANKBETRAG02", 8));
		// Index 2 makes computeSelbstbehalt read the ids ending in "02". The number is appended
		// directly after "CHF" with no space.
		selbstbehaltLabel.setText("Der Selbstbehalt betr\u00e4gt im Minimum CHF" + computeSelbstbehalt(2));
	}
	
	/**
	 * Takes 3% of the "K3_KENETTO0" + index value plus 5% of the "K3_BENETTO0" + index value,
	 * summed through NumberMath. A null or negative sum gives 0, and longValue drops any fraction.
	 * Example: 50010 and 20000 give 1500.3 + 1000 = 2500.3, so the result is 2500. The index is
	 * appended after a literal "0", so only a single digit yields the "0n" form.
	 */
	private long computeSelbstbehalt(int index) {
		Number selbstbehalt1 = NumberMath.multiply(getFormModel().getValue("K3_KENETTO0" + index), 0.03d);
		Number selbstbehalt2 = NumberMath.multiply(getFormModel().getValue("K3_BENETTO0" + index), 0.05d);
		
		Number selbstbehalt = NumberMath.addObjects(selbstbehalt1, selbstbehalt2);
		return (selbstbehalt == null || selbstbehalt.longValue() < 0) ? 0 : selbstbehalt.longValue();
	}

	/**
	 * Handles actions passed from the owner frame
	 * 
	 * @param source
	 * @param action
	 * @param parameter
	 */
	public void executeCommand(Component source, String action,
			Object parameter) {
		if (action.equals("INFO")) {
			new InfoAbzugUngedecktKrankUnfall(getOwnerFrame()).setVisible(true);
		} else if (action.equals("PFLEGEKOSTEN")) { //$NON-NLS-1$
			// A new Pflegekosten panel and dialog are built on each click.
			IFDialog dialog = DialogAction.createDialogForPanel(
					new com.calbetra.steuersznp2008.dialogs.abzuege.Pflegekosten(),
					getOwnerFrame());
			// The dialog gets this panel's form model, so its edits apply to the same form data.
			dialog.setFormModel(getFormModel());
			dialog.setVisible(true);
		} else {
			// Any command other than "INFO" or "PFLEGEKOSTEN" goes to the superclass.
			super.executeCommand(source, action, parameter);
		}
	}

	/**
	 * This method initializes pflegekostenButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getPflegekostenButton() {
		if (pflegekostenButton == null) {
			pflegekostenButton = new IFDialogButton();
			pflegekostenButton.setActionCommand("PFLEGEKOSTEN");
			pflegekostenButton.setMargin(new java.awt.Insets(0,0,0,0));
			pflegekostenButton.setDefaultCapable(false);
		}
		return pflegekostenButton;
	}
	
	public void onFormDataChanged(ExtendedFormData model) {
		// The last two ids registered here are the inputs computeSelbstbehalt reads.
		model.addSpecialId("F62_ABZSELBSTKT02");
		model.addSpecialId("F62_ABZSELBSTBUND02");
		model.addSpecialId("K3_KENETTO02");
		model.addSpecialId("K3_BENETTO02");
	}



	public void onModelChanged() {
		// The superclass handling comes first, then fillPanels refreshes the columns and the
		// Selbstbehalt text.
		super.onModelChanged();
		fillPanels();
	}
} //  @jve:decl-index=0:visual-constraint="135,54"
