/*
 * Shows a two-tab dialog for child support paid or received in 2012: a children table, an alimony
 * table, and a button that opens the children dialog. setParameters reads the direction from the
 * "kind" parameter and creates a DialogConfiguration if none was passed in. afterModelSet then
 * runs initializeData, which rebuilds both tables' columns for that direction, and
 * connectComponents. After binding, onModelBound adds tool tips to the alimony rows of children
 * born in 1994 and hands the configuration to the open action. The Swing parts are created lazily
 * by getters, so each is built once and shared between initialize and initializeData.
 */
package com.calbetra.steuersznp2012.dialogs.alimente;

import com.calbetra.deductions.children.gui.DefaultColumnsMapping;
import com.calbetra.deductions.children.gui.DialogCode;
import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.deductions.children.gui.IColumnsMapping;
import com.calbetra.deductions.children.gui.TableBuildingStrategy;
import com.calbetra.deductions.children.gui.jaxb.ColumnAttrs;
import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.IFList;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.model.list.ShadowTableModel;
import com.calbetra.steuersznp2012.dialogs.kinder.ChildrenTableCode;
import com.calbetra.steuersznp2012.dialogs.kinder.OpenChildrenDialogAction;
import com.calbetra.steuersznp2012.dialogs.kinder.SZChildrenCustomValues;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.IFTabbedPane;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TableRow;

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
import javax.swing.ScrollPaneConstants;

public class AlimenteKinder extends FormDialog {

    private static final long serialVersionUID = 4503768595121491797L;

    private IFTabbedPane tabbedPane = null;

    private JPanel basicInfoPanel = null;

    private JLabel basicInfoLabel = null;

    private JScrollPane basicScrollPane = null;

    private TableView chTab = null;

    private JPanel alimonyPanel = null;

    private JLabel alimonyLabel = null;

    private JScrollPane alimonyScrollPane = null;

    private TableView alTab = null;

    /**
     * Table name templates. The %s takes direction, so "Paid" yields childSupportGeneralPaid and
     * childSupportDetailPaid, which initializeData builds in array order.
     */
    public static final String[] childSupportTemplates = { 
	"childSupportGeneral%s", "childSupportDetail%s" };

    public static final String KIND_KEY = "kind";

    public static final String RECEIVED_VALUE = "erhalten";

    public static final String PAID_VALUE = "bezahlt";

    /**
     * Holds the raw kind parameter. It stays "bezahlt" when setParameters gets no kind, and any
     * value other than "erhalten" is handled as paid.
     */
    private String kind = PAID_VALUE;

    /**
     * Null when the dialog is built through the no-argument constructor, until setParameters
     * creates one; it is shared with the table building strategy and the open-children action.
     */
    private DialogConfiguration dialogConfiguration = null;

    private TableBuildingStrategy tableBuildingStrategy = null;

    private JButton openChildrenButton = null;

    private OpenChildrenDialogAction openChildrenAction = null;

    /**
     * Suffix for the table templates, set from kind in initializeData to "Received" or "Paid".
     */
    private String direction = "Paid";

    public AlimenteKinder() {
	// Passes a null configuration, leaving setParameters to create it from the kind parameter.
	this(null);
    }

    public AlimenteKinder(DialogCode dc, Set<DialogCode> s) {
	// Wraps the dialog code and the code set with the children custom values; setParameters keeps
	// this configuration and at most changes its creator.
	this(new DialogConfiguration(dc, new SZChildrenCustomValues(), s));
    }

    public AlimenteKinder(DialogConfiguration dc) {
	super();
	dialogConfiguration = dc;
	initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
	setDialogTitle("Kinderalimente");
	setMainNotesKey("Hauptnotizen");
	setSize(580, 382);
	HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);

	// Row 0 holds the tabbed pane and takes all extra space (weights 1.0, fill BOTH); row 1 keeps
	// the button at its preferred size, anchored left.
	this.setLayout(new GridBagLayout());
	GridBagConstraints gc0 = new java.awt.GridBagConstraints();
	gc0.gridx = 0;
	gc0.gridy = 0;
	gc0.fill = java.awt.GridBagConstraints.BOTH;
	gc0.weightx = 1.0;
	gc0.weighty = 1.0;

	GridBagConstraints gc2 = new java.awt.GridBagConstraints();
	gc2.gridx = 0;
	gc2.gridy = 1;
	gc2.anchor = java.awt.GridBagConstraints.WEST;

	this.add(getTabbedPane(), gc0);
	this.add(getOpenChildrenButton(), gc2);
    }

    /**
     * Birth dates are read from K1_ErhalteneAlimenteGeburtstag or K1_BezahlteAlimenteGeburtstag,
     * depending on kind. Index i of that list is taken as row i of the alimony table, so both must
     * list the children in the same order.
     */
    @Override
    protected void onModelBound() {
        // highlight rows of children born in 1994
        IFList bDates = (IFList) getDataModel().findElement(
                String.format("K1_%sAlimenteGeburtstag", 
                        kind.equals(RECEIVED_VALUE) ? "Erhaltene" : "Bezahlte"));
        for(int i=0;i < bDates.size(); i++) {
            Calendar bDate = (Calendar) bDates.getValue(i);
            // Works on a clone so the date stored in the model keeps its 1994 value; null entries
            // are skipped.
            Calendar bdCal = bDate != null ? (Calendar) bDate.clone() : null;
            if (bdCal != null && bdCal.get(Calendar.YEAR) == 1994) {
                // set day - max day of month
                bdCal.set(Calendar.YEAR, 2012);
                // Moves to the last day of the birth month in 2012, e.g. 15.06.1994 becomes
                // 30.06.2012. The maximum is read after the year change, so February gives 29 in
                // 2012.
                bdCal.set(bdCal.get(Calendar.YEAR), bdCal.get(Calendar.MONTH), bdCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                // first line of highlight - end of payment
                String until = DateUtils.formatDayMonth(bdCal, true);
                if (!DateUtils.isLeapYear(2012) && "29.02.".equals(until)) {
                    until = "28.02.";
                }
                // second line of highlight - start of payment
                Calendar bdCalSecond = (Calendar) bdCal.clone();
                // The day after the month end starts the second period, e.g. 30.06.2012 becomes
                // 01.07.2012. bdCalSecond keeps the month end for the year check below.
                bdCal.add(Calendar.DAY_OF_YEAR, 1);
                String from = DateUtils.formatDayMonth(bdCal, true);
                if (!DateUtils.isLeapYear(2012) && "29.02.".equals(from)) {
                    from = "01.03.";
                }
                // Set highlights
                // the hint goes into the cells' tool tips
                getAlimonyTable().getRow(i).setCellProperty(1, "toolTipText", "Bis " + until + 2012 + "   (hier eintragen)");
                // A December birth rolls over into 2013 (31.12.2012 becomes 01.01.2013), so it
                // gets no "Ab" highlight in column 2.
                if (bdCal.get(Calendar.YEAR) <= bdCalSecond.get(Calendar.YEAR)) {
                    // Column 1 gets the end of the first period and column 2 the start of the
                    // next, e.g. "Bis 30.06.2012" and "Ab 01.07.2012" for a June birth; the year
                    // is appended as the literal 2012.
                    getAlimonyTable().getRow(i).setCellProperty(2, "toolTipText", "Ab " + from + 2012 + "   (hier eintragen)");
                }
            }
        }

        // The action gets the configuration here, after binding, because setParameters may create
        // it only after initialize has built the action.
        getOpenAction().setDialogConfiguration(dialogConfiguration);
    }

    /**
     * This method initializes openChildrenButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getOpenChildrenButton() {
	if (openChildrenButton == null) {
	    openChildrenButton = new JButton();
	    // The action supplies the button's text and icon; the gap between them is widened by 6
	    // pixels over the default.
	    openChildrenButton.setAction(getOpenAction());
	    openChildrenButton.setIconTextGap(openChildrenButton.getIconTextGap() + 6);
	}
	return openChildrenButton;
    }

    /**
     * This method initializes openChildrenAction
     * 
     * @return com.calbetra.steuersznp2012.dialogs.kinder.OpenChildrenDialogAction
     */
    private OpenChildrenDialogAction getOpenAction() {
	if (openChildrenAction == null) {
	    openChildrenAction = new OpenChildrenDialogAction();
	}
	return openChildrenAction;
    }

    /**
     * This method initializes tabbedPane
     * 
     * @return com.calbetra.swing.IFTabbedPane
     */
    private IFTabbedPane getTabbedPane() {
	if (tabbedPane == null) {
	    tabbedPane = new IFTabbedPane();

	    tabbedPane.addTab("Grundangaben", null, getBasicInfoPanel(),
		    null);
	    tabbedPane.addTab("Unterhaltsleistungen 2012", null,
		    getAlimonyPanel(), null);
	}
	return tabbedPane;
    }

    /**
     * This method initializes basicInfoPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getBasicInfoPanel() {
	if (basicInfoPanel == null) {
	    basicInfoLabel = new JLabel();
	    GridBagConstraints gb1 = new java.awt.GridBagConstraints();
	    GridBagConstraints gc0 = new java.awt.GridBagConstraints();
	    basicInfoPanel = new JPanel();
	    basicInfoPanel.setLayout(new GridBagLayout());
	    gb1.gridx = 0;
	    gb1.gridy = 0;
	    gb1.insets = new Insets(4, 4, 2, 4);
	    basicInfoLabel
		    .setText("Um die Sozialabz\u00fcge m\u00f6glichst korrekt zu ermitteln, bitten wir Sie um vollst\u00e4ndige Angaben");
	    gc0.gridx = 0;
	    gc0.gridy = 1;
	    gc0.weightx = 1.0D;
	    gc0.weighty = 1.0D;
	    gc0.fill = java.awt.GridBagConstraints.BOTH;
	    // The label keeps its preferred size in row 0, while the scroll pane fills row 1 and takes
	    // all spare space.
	    gc0.gridwidth = 1;
	    gc0.insets = new Insets(4, 4, 0, 4);
	    basicInfoPanel.add(basicInfoLabel, gb1);
	    basicInfoPanel.add(getBasicScrollPane(), gc0);
	    basicInfoPanel.setName("Grundangaben");
	}
	return basicInfoPanel;
    }

    /**
     * This method initializes basicScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getBasicScrollPane() {
	if (basicScrollPane == null) {
	    basicScrollPane = new JScrollPane();
	    basicScrollPane
		    .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	    basicScrollPane.setViewportView(getChildrenTable());
	}
	return basicScrollPane;
    }

    /**
     * This method initializes chTab
     * 
     * @return com.calbetra.swing.table.TableView
     */
    private TableView getChildrenTable() {
	if (chTab == null) {
	    chTab = new TableView();
	    chTab.setUpdateMode(3);
	    chTab.setHeaderVisible(false);
	    // Starts out bound to the children table model; initializeData clears this model before
	    // building the general columns.
	    chTab.setModelId("K1_KinderTable");
	}
	return chTab;
    }

    /**
     * This method initializes alimonyPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getAlimonyPanel() {
	if (alimonyPanel == null) {
	    alimonyLabel = new JLabel();
	    GridBagConstraints gc1 = new java.awt.GridBagConstraints();
	    GridBagConstraints gc0 = new java.awt.GridBagConstraints();
	    alimonyPanel = new JPanel();
	    alimonyPanel.setLayout(new GridBagLayout());
	    gc1.gridx = 0;
	    gc1.gridy = 0;
	    gc1.insets = new Insets(4, 4, 2, 4);
	    alimonyLabel
		    .setText("Um die Sozialabz\u00fcge m\u00f6glichst korrekt zu ermitteln, bitten wir Sie um vollst\u00e4ndige Angaben");
	    gc0.gridx = 0;
	    gc0.gridy = 1;
	    gc0.weightx = 1.0D;
	    gc0.weighty = 1.0D;
	    gc0.fill = java.awt.GridBagConstraints.BOTH;
	    gc0.gridwidth = java.awt.GridBagConstraints.REMAINDER;
	    gc0.insets = new Insets(4, 4, 0, 4);
	    alimonyPanel.add(alimonyLabel, gc1);
	    alimonyPanel.add(getAlimonyScrollPane(), gc0);
	    alimonyPanel.setName("Unterhaltsleistungen 2012");
	}
	return alimonyPanel;
    }

    /**
     * This method initializes alimonyScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getAlimonyScrollPane() {
	if (alimonyScrollPane == null) {
	    alimonyScrollPane = new JScrollPane();
	    alimonyScrollPane
		    .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	    alimonyScrollPane.setViewportView(getAlimonyTable());
	}
	return alimonyScrollPane;
    }

    /**
     * This method initializes alTab
     * 
     * @return com.calbetra.swing.table.TableView
     */
    private TableView getAlimonyTable() {
	if (alTab == null) {
	    alTab = new TableView();
	    // No model id is set here; it comes from buildColumns in initializeData.
	    alTab.setUpdateMode(3);
	    alTab.setHeaderVisible(false);
	}
	return alTab;
    }

    @Override
    public void initializeData() {
	boolean isForReceiveData = RECEIVED_VALUE.equals(kind);
	// table header
	TableHeader thv1 = new TableHeader(
		getChildrenTable().getHeaderModel(), getChildrenTable());
	// The header goes into the scroll pane's column header, so it stays visible while the rows
	// scroll; the table's own header is switched off in its getter.
	getBasicScrollPane().setColumnHeaderView(thv1);
	getChildrenTable().selectRow(0);

	TableHeader thv2 = new TableHeader(
		getAlimonyTable().getHeaderModel(), getAlimonyTable());
	getAlimonyScrollPane().setColumnHeaderView(thv2);
	getAlimonyTable().selectRow(0);

	// Spouse data is loaded into the model before the tables are rebuilt from it.
	DialogUtilities.loadSpouseData(getDataModel());

	IColumnsMapping cm = DefaultColumnsMapping.getMappingForModel(getDataModel());
	// Looks up the model path that the BASE children table maps to, through the MAP_TO column
	// attribute of the model's mapping.
	String path = cm.getTableDescritionAttr(
		ChildrenTableCode.BASE.getTableCode(),
		ColumnAttrs.MAP_TO.getAttrName());
	// find out where we can get data for tables from.
	ShadowTableModel commandTable = (ShadowTableModel) getDataModel().findElement(path);
	// The base children table model keeps no rows beyond the children (minimum row count 0,
	// empty rows cleaned up) before the tables are rebuilt.
	commandTable.setMinimumRowCount(0);
	commandTable.cleanUp();

	// set direction name for using in building tables
	direction = isForReceiveData ? "Received" : "Paid";

	// For "erhalten" the title reads "Erhaltene Kinderalimente inkl. allfälliger Kinderzulagen";
	// otherwise it begins with "Bezahlte".
	setDialogTitle(String.format(
		"%s Kinderalimente inkl. allf\u00e4lliger Kinderzulagen",
		isForReceiveData ? "Erhaltene" : "Bezahlte"));

	// create table building strategy
	tableBuildingStrategy = new TableBuildingStrategy();

	// Bundle, configuration and model must be set before buildColumns, which is given only the
	// table and its name.
	tableBuildingStrategy.setBundle(DialogFactory.getBundle());
	tableBuildingStrategy.setConfiguration(dialogConfiguration);
	tableBuildingStrategy.setModel(getDataModel());

	// build child support table
	for (String template : childSupportTemplates) {
	    // expand table name
	    String tableName = String.format(template, direction);
	    // define table
	    TableView tableToBind = null;
	    // With direction Paid, childSupportGeneralPaid goes to the children table and
	    // childSupportDetailPaid goes to the alimony table.
	    if (tableName.contains("General")) {
		tableToBind = getChildrenTable();
	    } else {
		tableToBind = getAlimonyTable();
	    }

	    // the columns, and the model id from the MAP_TO attribute of the expanded table name, e.g.
	    // "childSupportDetailReceived"; the binding follows in afterModelSet (the children table,
	    // bound to the children so far, leaves them first)
	    tableToBind.setModel3(null);
	    tableBuildingStrategy.buildColumns(tableToBind, tableName);
	}
    }

    @Override
    public void setParameters(Hashtable params) {
	// Without a kind parameter only an error is logged; kind, subtitle, notes key and
	// configuration stay as they were.
	if (params != null && params.containsKey(KIND_KEY)) {
	    kind = params.get(KIND_KEY).toString();
	    boolean isReceiveDirection = RECEIVED_VALUE.equals(kind);
	    // Creates a configuration only if none came through the constructor. Its code follows the
	    // direction, and it is built with the two-argument constructor, without a code set.
	    if (dialogConfiguration == null) {
		dialogConfiguration = new DialogConfiguration(
			isReceiveDirection ? DialogCode.CHILD_SUPPORT_RECEIVED
				: DialogCode.CHILD_SUPPORT_PAID,
			new SZChildrenCustomValues());
	    }
	    if (isReceiveDirection) {
		// An existing configuration is switched from the paid creator to the received creator; any
		// other creator is kept, and the paid branch changes none.
		if (dialogConfiguration.getCreator() == DialogCode.CHILD_SUPPORT_PAID) {
		    dialogConfiguration
			    .setCreator(DialogCode.CHILD_SUPPORT_RECEIVED);
		}
		setSubtitle("A. Erhaltene Kinderalimente / Unterhaltsleistungen");
		setNotesKey("NotizErhAlimenteKinder");
	    } else {
		setSubtitle("C. Bezahlte Kinderalimente / Unterhaltsleistungen");
		setNotesKey("NotizBezAlimenteKinder");
	    }
	} else {
	    ErrorLog.logError("AlimenteKinder -> setParameters: Parameterwert nicth akzeptiert!");
	}
    }


	/**
	 * The tables are built for the direction and bound with the other fields; once bound
	 * (onModelBound), the rows of children who come of age in the year get their hints.
	 */
	@Override
	public void afterModelSet() {
		// initializeData runs first, so the tables carry their rebuilt columns and model ids by
		// the time connectComponents binds them.
		initializeData();
		connectComponents();
	}
}
