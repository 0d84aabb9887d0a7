/*
 * Shows a two-tab dialog: the children's basic data and their support payments for 2011, either
 * paid or received. The constructor only lays out the tabs and an action button. setParameters
 * then reads "kind" and, if the no-argument constructor was used, creates the configuration.
 * afterModelSet must run after that, because kind picks the table-name suffix and caller id, and
 * the configuration must already exist. It loads the base children model and two child-support
 * tables, fills both views through TableBuildingStrategy and ButtonAccessTableFiller, and hands
 * the filler to the button's action. applyDefaultTexts adds date hints to payment rows. disconnect
 * releases listeners and the configuration, and cancel decides whether that configuration keeps
 * listening.
 */
package com.calbetra.steuersznp2011.dialogs.alimente;

import com.calbetra.deductions.children.BaseChildrenModel;
import com.calbetra.deductions.children.DialogConfiguration;
import com.calbetra.deductions.children.TableBuildingStrategy;
import com.calbetra.deductions.children.utils.ButtonAccessTableFiller;
import com.calbetra.deductions.children.utils.CallerId;
import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.IFList;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2011.dialogs.kinder.OpenChildrenDialogAction;
import com.calbetra.steuersznp2011.dialogs.kinder.SZChildrenCustomValues;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TableRowPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;

/**
 * Tabbed dialog for per-child support payments, paid or received.
 */
public class AlimenteKinder extends FormDialog {
	private static final long serialVersionUID = 4503768595121491797L;
	private JTabbedPane tabbedPane = null;
	private JPanel basicPanel = null;
	private JLabel basicLabel = null;
	private JScrollPane basicScrollPane = null;
	private TableView basicTable = null;
	private JPanel paymentsPanel = null;
	private JLabel paymentsLabel = null;
	private JScrollPane paymentsScrollPane = null;
	private TableView paymentsTable = null;

	/**
	 * Each "%s" is replaced by kindSuffix, e.g. "childSupportDetail%s" becomes
	 * "childSupportDetailReceived". Index 1, the detail table, is the one whose listeners
	 * disconnect removes.
	 */
	public static final String[] tableKeyTemplates = { "childSupportGeneral%s", "childSupportDetail%s", };

	public static final String kindKey = "kind";
	public static final String RECEIVED_VALUE = "erhalten";
	public static final String PAID_VALUE = "bezahlt";

	/**
	 * Defaults to paid. kindSuffix below starts as "Paid" to match, and afterModelSet recomputes
	 * it from kind.
	 */
	private String kind = PAID_VALUE;

	private DialogConfiguration configuration = null;
	private TableBuildingStrategy tableStrategy = null;
	private JButton actionButton;
	private OpenChildrenDialogAction dialogAction;
	private ButtonAccessTableFiller tableFiller = null;
	private String kindSuffix = "Paid";
	/**
	 * Cleared only by cancel. disconnect passes it to configuration.setListening.
	 */
	private boolean saveOnDisconnect = true;

	public AlimenteKinder() {
		// Leaves configuration null, so setParameters must create it before afterModelSet uses it.
		this(null);
	}

	public AlimenteKinder(CallerId id, Set<CallerId> callers, DialogConfiguration sharedConfiguration) {
		this(new DialogConfiguration(id, new SZChildrenCustomValues(), callers, sharedConfiguration));
	}

	public AlimenteKinder(DialogConfiguration configuration) {
		this.configuration = configuration;
		initialize();
	}

	private void initialize() {
		setTitle("Kinderalimente");
		setHelpTopic("Hauptnotizen");
		setSize(580, 382);
		setNoteKey(null);
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);

		this.setLayout(new GridBagLayout());

		// The tabbed pane takes row 0 and all extra space in both directions; the action button
		// sits alone in row 1, left-aligned at its preferred size.
		GridBagConstraints tabbedPaneConstraints = new GridBagConstraints();
		tabbedPaneConstraints.gridx = 0;
		tabbedPaneConstraints.fill = GridBagConstraints.BOTH;
		tabbedPaneConstraints.weightx = 1.0;
		tabbedPaneConstraints.weighty = 1.0;
		tabbedPaneConstraints.gridy = 0;
		GridBagConstraints buttonConstraints = new GridBagConstraints();
		buttonConstraints.gridx = 0;
		buttonConstraints.anchor = GridBagConstraints.WEST;
		buttonConstraints.gridy = 1;
		this.add(getTabbedPane(), tabbedPaneConstraints);
		this.add(getActionButton(), buttonConstraints);
	}

	/**
	 * Marks the payment rows of children born in 1993 with hints for the periods up to and after
	 * the end of their birthday month in 2011.
	 */
	@Override
	public void applyDefaultTexts() {
		// kind "erhalten" reads "K1_ErhalteneAlimenteGeburtstag"; any other kind reads
		// "K1_BezahlteAlimenteGeburtstag". The element must be an IFList or the cast throws.
		IFList l = (IFList) getModel().findElement(
				String.format("K1_%sAlimenteGeburtstag", kind.equals("erhalten") ? "Erhaltene" : "Bezahlte"));
		// The birthday at index i is paired with row i of the payments table, so both lists must
		// hold the children in the same order.
		for (int i = 0; i < l.size(); i++) {
			Calendar c = (Calendar) l.getValue(i);
			// Works on a clone so that the set and add calls below do not change the Calendar
			// returned by the list.
			c = c != null ? (Calendar) c.clone() : null;
			if (c != null && c.get(Calendar.YEAR) == 1993) // 2011 minus 18
			{
				// Moves to the last day of the birth month. For a child born on 14 May 1993 this
				// is 31 May, so the first hint reads up to the 31st of May 2011.
				c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.getActualMaximum(Calendar.DATE));
				String cs = DateUtils.formatDayMonth(c, true);
				// The formatted day and month are reused with the year 2011, so a 29 February is
				// shown as the 28th when 2011 is not a leap year.
				if (!DateUtils.isLeapYear(2011) && "29.02.".equals(cs)) {
					cs = "28.02.";
				}
				// Keeps the month-end date before c is moved on, so that the year comparison below
				// can detect a rollover.
				Calendar ca = (Calendar) c.clone();
				// The next day starts the second period. From 31 May it gives 1 June; from 31
				// December 1993 it gives 1 January 1994.
				c.add(Calendar.DAY_OF_YEAR, 1);
				String as = DateUtils.formatDayMonth(c, true);
				if (!DateUtils.isLeapYear(2011) && "29.02.".equals(as)) {
					as = "01.03.";
				}

				((TableRowPanel) getPaymentsTable().getRow(i)).addHighlightPainter2(
						new IFHighlightPainter((new StringBuilder()).append("Bis ").append(cs).append(2011)
								.append("   (hier eintragen)").toString(), 10), 1); //Before
				// The "Ab" hint is added only if the following day stays in the same year. A child
				// born in December gets only the "Bis" hint, because c has moved to 1994 while ca
				// is still in 1993.
				if (c.get(Calendar.YEAR) <= ca.get(Calendar.YEAR)) {
					((TableRowPanel) getPaymentsTable().getRow(i)).addHighlightPainter2(
							new IFHighlightPainter((new StringBuilder()).append("Ab ").append(as).append(2011)
									.append("   (hier eintragen)").toString(), 10), 2); //After
				}
			}
		}

		// Hands the current filler to the action again. It is still null if afterModelSet has not
		// run yet.
		getDialogAction().setTableFiller(tableFiller);
	}

	private JButton getActionButton() {
		// Shares the single action from getDialogAction, so the button follows that action's text,
		// icon and enabled state. The icon-text gap is widened by 6 pixels.
		if (actionButton == null) {
			actionButton = new JButton();
			actionButton.setAction(getDialogAction());
			actionButton.setIconTextGap(actionButton.getIconTextGap() + 6);
		}
		return actionButton;
	}

	private OpenChildrenDialogAction getDialogAction() {
		if (dialogAction == null) {
			dialogAction = new OpenChildrenDialogAction();
		}
		return dialogAction;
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
	 * @return javax.swing.JPanel
	 */
	private JPanel getBasicPanel() {
		if (basicPanel == null) {
			basicLabel = new JLabel();
			basicPanel = new JPanel();
			basicPanel.setLayout(new GridBagLayout());
			{
				GridBagConstraints labelConstraints = new GridBagConstraints();
				labelConstraints.gridx = 0;
				labelConstraints.gridy = 0;
				labelConstraints.insets = new Insets(4, 4, 2, 4);
				basicLabel
						.setText("Um die Sozialabzüge möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
				GridBagConstraints scrollPaneConstraints = new GridBagConstraints();
				scrollPaneConstraints.gridx = 0;
				scrollPaneConstraints.gridy = 1;
				scrollPaneConstraints.weightx = 1.0;
				scrollPaneConstraints.weighty = 1.0;
				scrollPaneConstraints.fill = GridBagConstraints.BOTH;
				scrollPaneConstraints.gridwidth = 1;
				scrollPaneConstraints.insets = new Insets(4, 4, 0, 4);
				basicPanel.add(basicLabel, labelConstraints);
				basicPanel.add(getBasicScrollPane(), scrollPaneConstraints);
			}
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
			{
				basicScrollPane.setViewportView(getBasicTable());
			}
		}
		return basicScrollPane;
	}

	/**
	 * This method initializes basicTable
	 * 
	 * @return TableView
	 */
	private TableView getBasicTable() {
		// Starts bound to "K1_KinderTable". afterModelSet unbinds it and fills it from the
		// configuration's general table.
		if (basicTable == null) {
			basicTable = new TableView();
			basicTable.setUpdateMode(3);
			basicTable.setEditable(false);
			String modelId = "K1_KinderTable";
			basicTable.setModelId(modelId);
		}
		return basicTable;
	}

	/**
	 * This method initializes paymentsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPaymentsPanel() {
		if (paymentsPanel == null) {
			paymentsLabel = new JLabel();
			paymentsPanel = new JPanel();
			paymentsPanel.setLayout(new GridBagLayout());
			{
				GridBagConstraints labelConstraints = new GridBagConstraints();
				labelConstraints.gridx = 0;
				labelConstraints.gridy = 0;
				labelConstraints.insets = new Insets(4, 4, 2, 4);
				paymentsLabel
						.setText("Um die Sozialabzüge möglichst korrekt zu ermitteln, bitten wir Sie um vollständige Angaben");
				GridBagConstraints scrollPaneConstraints = new GridBagConstraints();
				scrollPaneConstraints.gridx = 0;
				scrollPaneConstraints.gridy = 1;
				scrollPaneConstraints.weightx = 1.0;
				scrollPaneConstraints.weighty = 1.0;
				scrollPaneConstraints.fill = GridBagConstraints.BOTH;
				scrollPaneConstraints.gridwidth = GridBagConstraints.REMAINDER;
				scrollPaneConstraints.insets = new Insets(4, 4, 0, 4);
				paymentsPanel.add(paymentsLabel, labelConstraints);
				paymentsPanel.add(getPaymentsScrollPane(), scrollPaneConstraints);
			}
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
			{
				paymentsScrollPane.setViewportView(getPaymentsTable());
			}
		}
		return paymentsScrollPane;
	}

	/**
	 * This method initializes paymentsTable
	 * 
	 * @return TableView
	 */
	private TableView getPaymentsTable() {
		// Gets no model id here; its rows exist only after afterModelSet has populated it from the
		// detail table.
		if (paymentsTable == null) {
			paymentsTable = new TableView();
			paymentsTable.setUpdateMode(3);
			paymentsTable.setEditable(false);
		}
		return paymentsTable;
	}

	/**
	 * Sets up the table headers, loads the child support table models and fills both tables.
	 * 
	 * @see FormDialog#afterModelSet()
	 */
	@Override
	public void afterModelSet() {
		boolean receiving = (RECEIVED_VALUE.equals(kind));
		// A new header is built and attached on every call, replacing any earlier header view.
		TableHeader th = new TableHeader(getBasicTable().getColumnModel(), getBasicTable());
		getBasicScrollPane().setColumnHeaderView(th);
		getBasicTable().setHeaderMode(0);
		th = new TableHeader(getPaymentsTable().getColumnModel(), getPaymentsTable());
		getPaymentsScrollPane().setColumnHeaderView(th);
		getPaymentsTable().setHeaderMode(0);

		DialogUtilities.loadMaritalData(getModel());
		// The base children model is prepared and then registered under "base" before the
		// child-support tables are requested from the same configuration.
		BaseChildrenModel importModel = new BaseChildrenModel(getModel(), "base");
		importModel.getRealModel().setShiftOnMove(false);
		importModel.setSelfExtending(true);
		importModel.cleanUp();
		configuration.addLoadedTable("base", importModel);
		kindSuffix = receiving ? "Received" : "Paid";
		// Both tables are pre-loaded here only when this dialog's own caller id is registered with
		// the configuration. The loop further below asks for them again in any case.
		if (configuration.isCaller(receiving ? CallerId.CHILD_SUPPORT_RECEIVED : CallerId.CHILD_SUPPORT_PAID)) {
			for (String template : tableKeyTemplates) {
				String name = String.format(template, kindSuffix);
				configuration.getLoadedTableModel(name, getModel());
			}
		}

		// For example, "Erhaltene Kinderalimente inkl. allfälliger Kinderzulagen" when receiving.
		String title = String.format("%s Kinderalimente inkl. allfälliger Kinderzulagen", receiving ? "Erhaltene"
				: "Bezahlte");
		setTitle(title);

		tableStrategy = new TableBuildingStrategy();
		tableStrategy.setBundle(DialogFactory.getBundle());
		tableStrategy.setConfiguration(configuration);

		tableFiller = new ButtonAccessTableFiller(this, configuration);
		// The same receiving flag picks the caller id here and in the check above, so both use the
		// same id.
		CallerId caller = receiving ? CallerId.CHILD_SUPPORT_RECEIVED : CallerId.CHILD_SUPPORT_PAID;
		tableFiller.initializeModels(caller, true);

		// Requires dataModel to be a ExtendedFormData, otherwise the cast throws.
		tableStrategy.setModel(((ExtendedFormData) getModel()).getSource());
		// the basic table, bound to the children table so far, takes the configuration's table
		getBasicTable().setModel3(null);
		// A name containing "General" fills the basic table; the other, e.g.
		// "childSupportDetailPaid", fills the payments table.
		for (String template : tableKeyTemplates) {
			String name = String.format(template, kindSuffix);
			BaseChildrenModel bcm = configuration.getLoadedTableModel(name, getModel());
			tableStrategy.populateTable(name.contains("General") ? getBasicTable() : getPaymentsTable(), bcm);
		}
		// The filler runs only after both tables are populated. It is then given to the action so
		// the button works on these models.
		tableFiller.execute();
		getDialogAction().setTableFiller(tableFiller);
	}

	/**
	 * Reads the "kind" parameter telling whether the payments are paid or received, and sets up
	 * the configuration, subtitle and note id accordingly.
	 * 
	 * @see FormDialog#setParameters(Hashtable)
	 */
	@Override
	public void setParameters(Hashtable parmeterTable) {
		// A null table or a missing key only logs a warning, leaving kind, the configuration and
		// the texts unchanged.
		if ((parmeterTable != null) && parmeterTable.containsKey(kindKey)) {
			// Any value is turned into a String. Only an exact "erhalten" means received; every
			// other value, including "bezahlt", is treated as paid.
			kind = parmeterTable.get(kindKey).toString();
			boolean receiving = (RECEIVED_VALUE.equals(kind));

			// The configuration may already have been passed to the constructor.
			if (configuration == null) {
				// When created here, the creator follows kind.
				configuration = new DialogConfiguration(receiving ? CallerId.CHILD_SUPPORT_RECEIVED
						: CallerId.CHILD_SUPPORT_PAID, new SZChildrenCustomValues());
			}
			if (receiving) {
				// Only a PAID creator is switched to RECEIVED. A creator belonging to any other
				// caller is left as it is.
				if (configuration.getCreator() == CallerId.CHILD_SUPPORT_PAID) {
					configuration.setCreator(CallerId.CHILD_SUPPORT_RECEIVED);
				}
				setSubtitle("A. Erhaltene Kinderalimente / Unterhaltsleistungen");
				setNoteId("NotizErhAlimenteKinder");
			}
			else {
				setSubtitle("C. Bezahlte Kinderalimente / Unterhaltsleistungen");
				setNoteId("NotizBezAlimenteKinder");
			}
		}
		else {
			ErrorLog.warn("AlimenteKinder -> setParameters: Parameterwert nicth akzeptiert!");
		}
	}

	@Override
	public void disconnect() {
		try {
			if (configuration != null) {
				CallerId callerId = configuration.getCreator();
				// Listeners on the detail table are removed only when the configuration was
				// created by another caller. This needs tableFiller, which afterModelSet creates.
				if ((callerId != CallerId.CHILD_SUPPORT_PAID) && (callerId != CallerId.CHILD_SUPPORT_RECEIVED)) {
					String name = String.format(tableKeyTemplates[1], kindSuffix);
					tableFiller.removeListeners(callerId, name);
				}
				// Sends false after cancel and true otherwise. The reference is then dropped so
				// this dialog no longer touches the configuration.
				configuration.setListening(saveOnDisconnect);
				configuration = null;
			}
			// Any exception in this block is logged rather than thrown, so super.disconnect below
			// still runs.
			tableStrategy.setBundle((ResourceBundle) null);
		}
		catch (Exception e) {
			ErrorLog.log(this.getClass().getName() + ".disconnect()", e);
		}
		super.disconnect();
	}

	@Override
	public void cancel() {
		// Cleared before delegating, so any later disconnect passes false to setListening.
		saveOnDisconnect = false;
		super.cancel();
	}

}
