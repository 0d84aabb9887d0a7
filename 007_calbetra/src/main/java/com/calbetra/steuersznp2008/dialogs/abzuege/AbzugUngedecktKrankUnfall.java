/*
 * A dialog for illness and accident costs that the flat deduction does not cover. It shows an
 * editable table bound to F62_KRANK with columns for the kind of cost, the payment date and the
 * 2008 amount, plus row editor buttons, an info button and a label stating the minimum deductible.
 * The constructor lays out the components and routes button commands to handleCommand.
 * initFormContent prepares the model, adds the columns and computes the label text from two net
 * income values. setUpModel marks those two income ids in the shadow model, together with two F62
 * ids.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.util.BooleanUtil;
import com.calbetra.font.PlatformUtils;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.shadow.ShadowModel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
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

public class AbzugUngedecktKrankUnfall extends FormDialog {
	private IFInfoButton infoButton = null;

	private JPanel contentPanel = null;

	private IFTable table = null;

	private JScrollPane tableScroller = null;

	private JLabel secondYearTitle = null;

	private TableRowEditorPanel editorButtons = null;

	private IFDialogButton pflegekostenButton = null;

	private IFLabel selbstbehaltLabel = null;

	public AbzugUngedecktKrankUnfall() {
		super();
		initializeComponents();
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
	 * Rows from the top: row 0 holds both the info button, anchored north-west, and the row editor
	 * buttons, anchored east, in the same cell. Row 1 holds the scrolling table, which takes all
	 * vertical slack through weighty 1. Row 2 holds the deductible label, stretched horizontally
	 * with 10-pixel top and bottom insets.
	 */
	private JPanel createContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints c =  new GridBagConstraints();
			c.gridx = 0;
			c.insets = new Insets(10, 3, 10, 3);
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.WEST;
			c.gridy = 2;
			selbstbehaltLabel = new IFLabel();
			
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.weighty = 1.0D;
			gridBagConstraints13.insets = new Insets(0, 0, 4, 0);

			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints12.insets = new Insets(0, 0, 4, 4);
			
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
			contentPanel.add(getTableScroller(), gridBagConstraints13);
			contentPanel.add(getInfoButton(), gridBagConstraints12);
			contentPanel.add(getEditorButtons(), gridBagConstraints10);
			contentPanel.add(selbstbehaltLabel, c);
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

	/**
	 * Created once and bound to the model id F62_KRANK. The columns are added later, in
	 * initFormContent.
	 */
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
	 * The vertical scrollbar is always shown. The inner getTableScroller call returns the instance
	 * just assigned, because the field is already set at that point. The column header is attached
	 * separately in initializeComponents.
	 */
	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			getTableScroller().setViewportView(getTable());
		}
		return tableScroller;
	}

	/**
	 * The ColumnHeader is built from the table's column model and shown as the scroller's header
	 * view. The row editor buttons are bound to the table so that they act on its rows. Both
	 * button listeners point to this dialog, which dispatches their commands in handleCommand.
	 */
	private void initializeComponents() {
		setName("AbzugUngedecktKrankUnfall");
		setTitle("Nicht durch Pauschalabzug gedeckte Krankheits- und Unfallkosten");
		add(createContentPanel(), "Center");

		getSecondYearTitle().setFont(PlatformUtils.getDefaultFont());

		ColumnHeader colHead = new ColumnHeader(getTable().getIFColumnModel(),
				getTable());

		setHelpTopic("krankheits_und_unfallkosten");
		getTableScroller().setColumnHeaderView(colHead);

		getEditorButtons().setTableModel(getTable());

		getInfoButton().addActionListener(this);
		getPflegekostenButton().addActionListener(this);
	}

	/**
	 * replaceYearPlaceholders fills the "{Jahr02}" text of the second-year label. The label text
	 * uses getMinimumDeduction(2), and the number is appended directly after "CHF" without a
	 * space.
	 */
	public void initFormContent() {
		DialogUtilities.prepareModel(getFormModel());
		DialogUtilities.replaceYearPlaceholders(new JLabel[] { getSecondYearTitle() });
		getTable().addColumn(
				new TextFieldColumn("Art der Kosten nach Abzug allfälliger Versicherungsleistungen", "F62_KRANKKOSTART", 40));
		getTable().addColumn(
				new DateColumn2("Zahlungs-\ndatum", "F62_KRANKKOSTDATUM", 10));
		getTable().addColumn(
				new NumberColumn3("Betrag\n2008", "F62_KRANKBETRAG02", 8));

		selbstbehaltLabel.setText("Der Selbstbehalt beträgt im Minimum CHF" + getMinimumDeduction(2));
	}

	// Combines 3 % and 5 % of the two net income values of the given year; missing or negative results count as 0.
	private long getMinimumDeduction(int year) {
		// For year 2 the ids read are K3_KENETTO02 and K3_BENETTO02, because "0" + year forms the
		// suffix. That gives a two-digit suffix only for years 0 to 9.
		Number minimum = BooleanUtil.min(
				BooleanUtil.multiply(getFormModel().getValue("K3_KENETTO0"+year), 0.03),
				BooleanUtil.multiply(getFormModel().getValue("K3_BENETTO0"+year), 0.05));
		// A null result or a negative value returns 0. longValue() truncates toward zero, so
		// 1800.9 becomes 1800.
		if (minimum != null && minimum.longValue() >= 0) {
			return minimum.longValue();
		}
		return 0;
	}
	
	/**
	 * INFO opens the info dialog over the owner window. PFLEGEKOSTEN wraps a new Pflegekosten
	 * panel in a dialog that is given this dialog's form model. Any other command goes to
	 * FormDialog.handleCommand.
	 */
	public void handleCommand(Component source, String actionCommand, Object rank) {
		if (actionCommand.equals("INFO")) {
			InfoAbzugUngedecktKrankUnfall idialog = new InfoAbzugUngedecktKrankUnfall(getOwnerWindow());
			idialog.setVisible(true);
		} else if (actionCommand.equals("PFLEGEKOSTEN")) {
			IFDialog dialog = DialogAction.createDialogForPanel(new Pflegekosten(), getOwnerWindow());
			dialog.setFormModel(getFormModel());
			dialog.setVisible(true);
		} else {
			super.handleCommand(source, actionCommand, rank);
		}
	}

	/**
	 * The button is created once, carries the PFLEGEKOSTEN command and is not default-capable, so
	 * it does not act as the dialog's default button.
	 */
	private IFDialogButton getPflegekostenButton() {
		if (pflegekostenButton == null) {
			pflegekostenButton = new IFDialogButton();
			pflegekostenButton.setActionCommand("PFLEGEKOSTEN");
			pflegekostenButton.setMargin(new Insets(0, 0, 0, 0));
			pflegekostenButton.setDefaultCapable(false);
		}
		return pflegekostenButton;
	}

	/**
	 * Marks four ids in the shadow model: the two net income values read by getMinimumDeduction(2)
	 * and two F62 ids.
	 */
	public void setUpModel(ShadowModel model) {
		model.markId("F62_ABZSELBSTKT02");
		model.markId("F62_ABZSELBSTBUND02");
		model.markId("K3_KENETTO02");
		model.markId("K3_BENETTO02");
	}
}
