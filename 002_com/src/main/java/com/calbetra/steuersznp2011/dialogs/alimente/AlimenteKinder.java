/*
 * Shows child alimony, either received or paid, as two tabs: a children table and a payments
 * table, with a button below them that opens the children dialog. setParameters reads the "kind"
 * parameter and picks the section title, the note key and the dialog configuration. buildTables
 * uses the same kind to choose the table-name suffix and the title, and it binds both tables to
 * model data through the column mapping. refreshData reads the children's birth dates for that
 * kind and adds hint texts to payment rows for children born in 1993. Finally, it passes the
 * configuration to the open action. The field kind defaults to paid, so all three methods use the
 * paid variant when setParameters has not set it.
 */
package com.calbetra.steuersznp2011.dialogs.alimente;

import com.calbetra.deductions.children.gui.DefaultColumnsMapping;
import com.calbetra.deductions.children.gui.DialogCode;
import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.deductions.children.gui.IColumnsMapping;
import com.calbetra.deductions.children.gui.TableBuildingStrategy;
import com.calbetra.deductions.children.gui.jaxb.ColumnAttrs;
import com.calbetra.forms.swing.FormsFactory;
import com.calbetra.gui.dialog.BaseDialog;
import com.calbetra.model.IFList;
import com.calbetra.model.source.ModelSource;
import com.calbetra.steuersznp2011.dialogs.kinder.ChildrenTableCode;
import com.calbetra.steuersznp2011.dialogs.kinder.OpenChildrenDialogAction;
import com.calbetra.steuersznp2011.dialogs.kinder.SZChildrenCustomValues;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.table.DataModel;
import com.calbetra.swing.table.DataTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableHeaderView;
import com.calbetra.swing.table.TableRow;
import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class AlimenteKinder extends BaseDialog {

	private static final long serialVersionUID = 4503768595121491797L;

	private JTabbedPane tabbedPane = null;
	private JPanel basicPanel = null;
	private JLabel basicLabel = null;
	private JScrollPane basicScrollPane = null;
	private DataTable childrenTable = null;
	private JPanel paymentsPanel = null;
	private JLabel paymentsLabel = null;
	private JScrollPane paymentsScrollPane = null;
	private DataTable paidTable = null;

	/**
	 * The %s is filled with tableSuffix, which gives for example "childSupportGeneralPaid" and
	 * "childSupportDetailReceived". buildTables sends each name that contains "General" to the
	 * children table and every other name to the payments table.
	 */
	public static final String[] TABLE_NAME_PATTERNS = new String[] { "childSupportGeneral%s", "childSupportDetail%s" };
	public static final String KIND_KEY = "kind";
	public static final String RECEIVED_KIND = "erhalten";
	public static final String PAID_KIND = "bezahlt";

	/**
	 * This is compared with "erhalten" to choose between the received and the paid variants.
	 */
	private String kind = PAID_KIND;
	/**
	 * This stays null after the no-argument constructor until setParameters creates it.
	 */
	private DialogConfiguration configuration = null;
	private TableBuildingStrategy tableBuildingStrategy = null;

	private JButton openButton;
	private OpenChildrenDialogAction openAction;

	private String tableSuffix = "Paid";

	public AlimenteKinder() {
		// Passes a null configuration; setParameters supplies one once a kind is given.
		this(null);
	}

	public AlimenteKinder(DialogCode parent, Set<DialogCode> excludedCodes) {
		this(new DialogConfiguration(parent, new SZChildrenCustomValues(), excludedCodes));
	}

	public AlimenteKinder(DialogConfiguration conf) {
		super();
		configuration = conf;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		setTitle("Kinderalimente");
		setNoteGroup("Hauptnotizen");
		setSize(580, 382);

		HelpUtils.getInstance().attach(HelpUtils.HelpItemType.MAIN_HELP, this);

		// The tabbed pane fills grid row 0 and takes all extra space. The open button sits at the
		// left edge of row 1.
		setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridy = 0;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.gridy = 1;

		add(getTabbedPane(), gridBagConstraints);

		add(getOpenButton(), gridBagConstraints1);
	}

	@Override
	protected void refreshData() {
		// The key becomes "K1_ErhalteneAlimenteGeburtstag" or "K1_BezahlteAlimenteGeburtstag".
		// Entry i of this list is treated as belonging to row i of the payments table.
		IFList list = (IFList) getModel().getData(String.format("K1_%sAlimenteGeburtstag", kind.equals("erhalten") ? "Erhaltene" : "Bezahlte"));
		for (int i = 0; i < list.size(); i++) {

			Calendar c = (Calendar) list.getValue(i);
			// The code works on a clone so that set and add below do not change the Calendar held
			// in the list.
			Calendar cal = c != null ? (Calendar) c.clone() : null;
			// children born in 1993 get hints for the end of the birth month and the day after
			if (cal != null && cal.get(Calendar.YEAR) == 1993) {

				// This moves the date to the last day of the birth month. For example, 10.06.1993
				// becomes 30.06.1993.
				cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.getActualMaximum(Calendar.DAY_OF_MONTH));

				// The date is formatted as day and month only. A "29.02." is then mapped to
				// "28.02." when isLeapYear reports 2011 as not a leap year.
				String beforeLastDay = DateUtils.formatDate(cal, true);
				if (!DateUtils.isLeapYear(2011) && "29.02.".equals(beforeLastDay)) {
					beforeLastDay = "28.02.";
				}

				// This keeps the month-end date so its year can be compared after the date is
				// moved one day forward.
				Calendar dateBefore = (Calendar) cal.clone();

				// This gives the first day of the next month, for example 01.07.1993.
				cal.add(Calendar.DAY_OF_YEAR, 1);

				String firstDay = DateUtils.formatDate(cal, true);
				if (!DateUtils.isLeapYear(2011) && "29.02.".equals(firstDay)) {
					firstDay = "01.03.";
				}

				((TableRow) getPaidTable().getRow(i)).addHighlight(new IFHighlightPainter("Bis " + beforeLastDay + 2011 + "   (hier eintragen)", 10), 1);

				// Only a December birth month crosses the year: 31.12.1993 plus one day is
				// 01.01.1994. In that case the row gets just the "Bis 31.12.2011" hint and no "Ab"
				// hint in column 2.
				if (cal.get(Calendar.YEAR) > dateBefore.get(Calendar.YEAR)) {
					continue;
				}
				((TableRow) getPaidTable().getRow(i)).addHighlight(new IFHighlightPainter("Ab " + firstDay + 2011 + "   (hier eintragen)", 10), 2);
			}
		}

		// The action receives the configuration on every refresh, so it sees the configuration
		// that setParameters created or changed.
		getOpenAction().setConfiguration(configuration);

	}

	private JButton getOpenButton() {
		if (openButton == null) {
			openButton = new JButton();
			openButton.setAction(getOpenAction());
			// The gap is widened by 6 pixels relative to the button's current gap.
			openButton.setIconTextGap(openButton.getIconTextGap() + 6);
		}

		return openButton;
	}

	private OpenChildrenDialogAction getOpenAction() {
		if (openAction == null) {
			openAction = new OpenChildrenDialogAction();

		}
		return openAction;
	}

	/**
	 * This method initializes tabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.addTab("Grundangaben", null, getBasicPanel(), null);
			tabbedPane.addTab("Alimentenzahlungen 2011", null, getPaymentsPanel(), null);
		}
		return tabbedPane;
	}

	/**
	 * This method initializes basicPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getBasicPanel() {
		if (basicPanel == null) {
			basicLabel = new JLabel();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			basicPanel = new JPanel();
			basicPanel.setLayout(new GridBagLayout());
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(4, 4, 2, 4);
			basicLabel.setText("Um die Sozialabzüge möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridwidth = 1;
			gridBagConstraints1.insets = new Insets(4, 4, 0, 4);
			basicPanel.add(basicLabel, gridBagConstraints);
			basicPanel.add(getBasicScrollPane(), gridBagConstraints1);

			basicPanel.setName("Grundangaben");

		}
		return basicPanel;
	}

	/**
	 * This method initializes basicScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getBasicScrollPane() {
		if (basicScrollPane == null) {
			basicScrollPane = new JScrollPane();
			basicScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			basicScrollPane.setViewportView(getChildrenTable());
		}
		return basicScrollPane;
	}

	/**
	 * This method initializes childrenTable
	 * 
	 * @return com.calbetra.swing.table.DataTable
	 */
	private DataTable getChildrenTable() {
		if (childrenTable == null) {
			childrenTable = new DataTable();
			childrenTable.setUpdateMode(3);
			childrenTable.setSelectionEnabled(false);
			// The children table is bound by ID here, and buildTables also assigns it a table
			// model directly.
			childrenTable.setModelId("K1_KinderTable");
		}
		return childrenTable;
	}

	/**
	 * This method initializes paymentsPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getPaymentsPanel() {
		if (paymentsPanel == null) {
			paymentsLabel = new JLabel();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			paymentsPanel = new JPanel();
			paymentsPanel.setLayout(new GridBagLayout());

			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.insets = new Insets(4, 4, 2, 4);
			paymentsLabel.setText("Um die Sozialabzüge möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");

			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
			gridBagConstraints2.insets = new Insets(4, 4, 0, 4);

			paymentsPanel.add(paymentsLabel, gridBagConstraints6);
			paymentsPanel.add(getPaymentsScrollPane(), gridBagConstraints2);

			paymentsPanel.setName("Alimentenzahlungen 2011");
		}
		return paymentsPanel;
	}

	/**
	 * This method initializes paymentsScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getPaymentsScrollPane() {
		if (paymentsScrollPane == null) {
			paymentsScrollPane = new JScrollPane();
			paymentsScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			paymentsScrollPane.setViewportView(getPaidTable());
		}
		return paymentsScrollPane;
	}

	/**
	 * This method initializes paidTable
	 * 
	 * @return com.calbetra.swing.table.DataTable
	 */
	private DataTable getPaidTable() {
		if (paidTable == null) {
			// The payments table has no model ID; its model comes only from buildTables.
			paidTable = new DataTable();
			paidTable.setUpdateMode(3);
			paidTable.setSelectionEnabled(false);
		}

		return paidTable;
	}

	/**
	 * Initializes all table columns.
	 * 
	 */
	@Override
	public void buildTables() {
		final boolean isReceived = "erhalten".equals(kind);

		// --- Children table ---
		TableHeaderView headerView = new TableHeaderView(getChildrenTable().getColumnModel(), getChildrenTable());
		getBasicScrollPane().setColumnHeaderView(headerView);
		getChildrenTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		TableHeaderView paymentsHeaderView = new TableHeaderView(getPaidTable().getColumnModel(), getPaidTable());
		getPaymentsScrollPane().setColumnHeaderView(paymentsHeaderView);
		getPaidTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The model is prepared before the column mapping is looked up from it.
		DialogUtilities.prepareModel(getModel());

		IColumnsMapping map = DefaultColumnsMapping.getMappingForModel(model);

		// The BASE children table's data model is found through the mapping. It gets a maximum of
		// 0 rows and is cleaned up before the alimony tables are bound.
		String mapping = map.getTableDescritionAttr(ChildrenTableCode.BASE.getTableCode(), ColumnAttrs.MAP_TO.getAttrName());
		DataModel dm = (DataModel) model.getData(mapping);
		dm.setMaxRows(0);
		dm.cleanUp();

		// For example, the kind "erhalten" gives the suffix "Received" and the title "Erhaltene
		// Kinderalimente inkl. allfälliger Kinderzulagen".
		tableSuffix = isReceived ? "Received" : "Paid";
		setTitle(String.format("%s Kinderalimente inkl. allfälliger Kinderzulagen", isReceived ? "Erhaltene" : "Bezahlte"));

		// A new strategy is built on each call and given the forms factory, the current
		// configuration and the model's sources before any table is registered.
		tableBuildingStrategy = new TableBuildingStrategy();
		tableBuildingStrategy.setFormsFactory(FormsFactory.getDefault());
		tableBuildingStrategy.setConfiguration(configuration);
		tableBuildingStrategy.setSources(((ModelSource) model).getSources());

		for (String tableName : TABLE_NAME_PATTERNS) {

			tableName = String.format(tableName, tableSuffix);

			DataTable view = tableName.contains("General") ? getChildrenTable() : getPaidTable();

			tableBuildingStrategy.register(view, tableName);

			// The mapping turns the table name into a model data ID, and the data stored under
			// that ID becomes the view's table model.
			String dataId = map.getTableDescritionAttr(tableName, ColumnAttrs.MAP_TO.getAttrName());
			view.setModel((IFTableModel) model.getData(dataId));

		}

	}

	@Override
	public void setParameters(Hashtable params) {
		// If params is null or lacks the kind key, only an error is logged; kind and configuration
		// stay unchanged.
		if (params != null && params.containsKey(KIND_KEY)) {
			kind = params.get(KIND_KEY).toString();
			boolean isReceived = RECEIVED_KIND.equals(kind);
			if (configuration == null) {
				// A configuration is created only when none was passed in, and its creator code
				// follows the kind.
				configuration = new DialogConfiguration(isReceived ? DialogCode.CHILD_SUPPORT_RECEIVED : DialogCode.CHILD_SUPPORT_PAID, new SZChildrenCustomValues());
			}
			if (isReceived) {
				// A passed-in configuration with the paid creator is switched to received when
				// kind is received. A received creator is never switched back to paid.
				if (configuration.getCreator() == DialogCode.CHILD_SUPPORT_PAID) {
					configuration.setCreator(DialogCode.CHILD_SUPPORT_RECEIVED);
				}
				// The received variant uses section A and the paid variant uses section C, each
				// with its own note key.
				setSectionTitle("A. Erhaltene Kinderalimente / Unterhaltsleistungen");
				setNoteKey("NotizErhAlimenteKinder");
			} else {
				setSectionTitle("C. Bezahlte Kinderalimente / Unterhaltsleistungen");
				setNoteKey("NotizBezAlimenteKinder");
			}
		} else {
			ErrorLog.log("AlimenteKinder -> setParameters: Parameterwert nicth akzeptiert!");
		}
	}
}
