/*
 * Builds the form for childcare-by-others costs: a header, a question panel with three reason
 * check boxes, a children table and a footer of three totals. Components are created lazily by
 * their getters, and initLayout places them from the constructor before any model exists. Model
 * work waits for afterModelSet. That step builds the table columns through initModel, binds the
 * fields, hangs the totals footer under the table and wires the check boxes. The check boxes
 * switch the table on or off through updateChildrenTableEnabled.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.swing.table.TableFooterLayout;
import com.calbetra.deductions.children.gui.DefaultColumnsMapping;
import com.calbetra.deductions.children.gui.DialogCode;
import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.deductions.children.gui.TableBuildingStrategy;
import com.calbetra.deductions.children.gui.jaxb.ColumnAttrs;
import com.calbetra.font.Dialogs;
import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.model.list.ShadowTableModel;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.IFUntitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.PropertySensor;
import com.calbetra.swing.table.TableLayout;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.IFTableBinder;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog fuer KA-Fremdbetreuung.
 */
public class ExternalCareDialog extends FormDialog {

	private static final long serialVersionUID = -4957096646241304129L;
	/**
	 * Model id whose value must be Boolean TRUE before a click on a children table cell is let
	 * through. Otherwise a warning is shown.
	 */
	protected static final String controlModelId = "K1_BetreuungControl";

	/**
	 * Created in initModel once a data model exists. It fills the children table's columns.
	 */
	private TableBuildingStrategy tableBuildingStrategy = null;
	/**
	 * Shared with the open-children action and read by the expiration sensor whenever a cell's
	 * text changes.
	 */
	private DialogConfiguration dialogConfiguration = null;

	private SEHeader header = null;
	private JPanel questionPanel = null;
	private JLabel questionLabel;
	private IFCheckBox employmentCheckBox, trainingCheckBox, disabilityCheckBox;
	/**
	 * Null until afterModelSet fills it as training, employment, disability.
	 * updateChildrenTableEnabled relies on that order, treating the last entry differently.
	 */
	private IFCheckBox[] reasonCheckBoxes = null;
	private JScrollPane tableScrollPane;
	private TableView childrenTable;
	private JButton openChildrenButton;
	private OpenChildrenDialogAction openChildrenAction;
	private JLabel postItLabel;
	private IFTableBinder totalsTable;
	private JLabel totalLabel;
	private IFIntegerField selfPaidTotalField, nonDeductibleTotalField, effectiveTotalField;
	private IFMarkablePanel reasonPanel = null;
	
	public ExternalCareDialog() {
		// The null set of dialog codes is passed on as the caller set of the configuration built
		// by the next constructor.
		this((Set<DialogCode>) null);
	}
	
	public ExternalCareDialog(Set<DialogCode> c) {
		// Wraps the caller codes in a configuration tagged EXTERNAL_CARE, with
		// SZChildrenCustomValues as its custom values.
		this(new DialogConfiguration(DialogCode.EXTERNAL_CARE, new SZChildrenCustomValues(), c));
	}

	public ExternalCareDialog(DialogConfiguration dc) {
		dialogConfiguration = dc;
		setDialogTitle("Kinderbetreuungskosten (Fremdbetreuung)");
		// Only the component tree is built here. Anything that reads the data model is deferred to
		// afterModelSet.
		initLayout();
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		setFormTitle("19 Abzug f\u00fcr Drittbetreuung von minderj\u00e4hrigen Kindern");
		setNoteId("NotizAngabenBundessteuer");
		setNoteCategory("Hauptnotizen");
		// The icon path goes through DialogUtilities.translateYears before it is used.
		setAuxButtonIcon(DialogUtilities.translateYears("/imagesSZnP{Jahr02}/button_merkblatt_def.png"));
		setScrollable(false);
	}

	private SEHeader getHeader() {
		if (header == null) {
			header = new SEHeader();
			header.setSubtitle("");
			header.setRawTitle("<html><b><font size=4>Drittbetreuungskosten f\u00fcr die Kinder" +
					"</font></b><br><font size=3><i>(nur Direkte Bundessteuer)</i></font></html>");
		}
		return header;
	}

	private JLabel getQuestionLabel() {
		if (questionLabel == null) {
			questionLabel = new JLabel();
			questionLabel.setText("Warum k\u00f6nnen Sie die Betreuung nicht selber vornehmen?");
		}
		return questionLabel;
	}
	
	private IFCheckBox getEmploymentCheckBox() {
		if (employmentCheckBox == null) {
			employmentCheckBox = new IFCheckBox();
			employmentCheckBox.setMargin(new Insets(0, 0, 0, 0));
			employmentCheckBox.setText("Erwerbst\u00e4tigkeit");
			employmentCheckBox.setUpdateMode(3);
			employmentCheckBox.setModelId("K1_BetreuungWegenErwerb");
		}
		return employmentCheckBox;
	}

	private IFCheckBox getTrainingCheckBox() {
		if (trainingCheckBox == null) {
			trainingCheckBox = new IFCheckBox();
			trainingCheckBox.setMargin(new Insets(0, 0, 0, 0));
			trainingCheckBox.setText("Ausbildung");
			trainingCheckBox.setUpdateMode(3);
			trainingCheckBox.setModelId("K1_BetreuungWegenAusbildung");
		}
		return trainingCheckBox;
	}

	private IFCheckBox getDisabilityCheckBox() {
		if (disabilityCheckBox == null) {
			disabilityCheckBox = new IFCheckBox();
			disabilityCheckBox.setMargin(new Insets(0, 0, 0, 0));
			disabilityCheckBox.setText("Behinderung");
			disabilityCheckBox.setUpdateMode(3);
			disabilityCheckBox.setModelId("K1_BetreuungWegenBehinderung");
		}
		return disabilityCheckBox;
	}

	private JPanel getQuestionPanel() {
		if (questionPanel == null) {
			// Constraints for the reason panel, which sits in column 1 beside the question label.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 10);
			gridBagConstraints1.gridy = 0;
			questionPanel = new JPanel();
			questionPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			// The label spans three rows and anchors top-left, so it stays level with the first of
			// the three stacked check boxes.
			gridBagConstraints.gridheight = 3;
			gridBagConstraints.insets = new Insets(2, 0, 0, 20);
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			questionPanel.setBorder(new IFUntitledBorder());
			questionPanel.add(getQuestionLabel(), gridBagConstraints);
			questionPanel.add(getReasonPanel(), gridBagConstraints1);
		}
		return questionPanel;
	}

	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			// With horizontal scrolling switched off, the columns have to fit the viewport width.
			tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			tableScrollPane.setViewportView(getChildrenTable());
			// The header is built from the table's own header model and set as the column header
			// view, so it stays fixed while rows scroll. Sorting is off, so rows keep model order.
			TableHeader childrenTableHeader = new TableHeader(getChildrenTable().getHeaderModel(), 
					getChildrenTable());
			childrenTableHeader.setSortingEnabled(false);
			tableScrollPane.setColumnHeaderView(childrenTableHeader);
		}
		return tableScrollPane;
	}

	private TableView getChildrenTable() {
		if (childrenTable == null) {
			childrenTable = new TableView();
			childrenTable.setEditable(false);
			childrenTable.addCellMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// If the control value is null or false, the click is swallowed and only the
					// warning appears. When it is TRUE, the click goes to MouseAdapter's default
					// handling.
					if (Boolean.TRUE.equals(getDataModel().getValue(controlModelId))) {
						super.mouseClicked(e);
					} else {
						Dialogs.showWarning(ExternalCareDialog.this, "Bitte beantworten Sie zuerst die Frage, warum Sie die" +
								"\nKinder nicht selber betreuen k\u00f6nnen!");
					}
				}				
			});
		}
		return childrenTable;
	}

	private JButton getOpenChildrenButton() {
		if (openChildrenButton == null) {
			openChildrenButton = new JButton();
			openChildrenButton.setAction(getOpenChildrenAction());
			// Widens the space between the action's icon and its text by 6 pixels over the
			// button's default gap.
			openChildrenButton.setIconTextGap(openChildrenButton.getIconTextGap() + 6);
		}
		return openChildrenButton;
	}

	private OpenChildrenDialogAction getOpenChildrenAction() {
		if (openChildrenAction == null) {
			openChildrenAction = new OpenChildrenDialogAction();
		}
		return openChildrenAction;
	}
	
	public JLabel getPostItLabel() {
		if (postItLabel == null) {
			postItLabel = new JLabel();
			// the note picture of the year, when the program ships it
			java.net.URL postIt = getClass().getResource("/imagesSZnP2012/11-071_post_it_drittbetreuung.png");
			// If the image is not on the classpath, the label stays empty with no icon and nothing
			// fails.
			if (postIt != null)
				postItLabel.setIcon(new ImageIcon(postIt));
		}
		return postItLabel;
	}

	public IFTableBinder getTotalsTable() {
		if (totalsTable == null) {
			totalsTable = new IFTableBinder();
			// Footer laid out in two index rows under the children table. Separators and totals
			// share the second index (3, 4, 5), so each line pairs with one total field.
			TableFooterLayout footerLayout = new TableFooterLayout(2);
			footerLayout.setRowGap(3);
			footerLayout.setColumnGap(3);
			totalsTable.setLayout(footerLayout);
			// Holds the open-children button at its left edge. An empty panel with weightx 1
			// beside it takes up the remaining width.
			JPanel dummyPanel = new JPanel();
			dummyPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			dummyPanel.add(getOpenChildrenButton(), gridBagConstraints);			
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			dummyPanel.add(new JPanel(), gridBagConstraints);
			totalsTable.add(new IFLine(), new TableFooterLayout.Constraints(0, 3));
			totalsTable.add(new IFLine(), new TableFooterLayout.Constraints(0, 4));
			totalsTable.add(new IFLine(), new TableFooterLayout.Constraints(0, 5));
			// The button panel takes a third argument, 2, that none of the other footer parts get.
			totalsTable.add(dummyPanel, new TableFooterLayout.Constraints(1, 0, 2));
			totalsTable.add(getTotalLabel(), new TableFooterLayout.Constraints(1, 2));
			totalsTable.add(getSelfPaidTotalField(), new TableFooterLayout.Constraints(1, 3));
			totalsTable.add(getNonDeductibleTotalField(), new TableFooterLayout.Constraints(1, 4));
			totalsTable.add(getEffectiveTotalField(), new TableFooterLayout.Constraints(1, 5));	
		}
		return totalsTable;
	}

	public JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setText("<html><b>Total der Kosten</b></html>");
		}
		return totalLabel;
	}

	private IFIntegerField getSelfPaidTotalField() {
		if (selfPaidTotalField == null) {
			selfPaidTotalField = new IFIntegerField();
			// Twelve columns sets the preferred width of each total field. The three totals use
			// the same value, so they line up.
			selfPaidTotalField.setColumns(12);
			selfPaidTotalField.setModelId("K1_DrittSelbstgetragenTotal");
			selfPaidTotalField.setUpdateMode(3);
		}
		return selfPaidTotalField;
	}

	private IFIntegerField getNonDeductibleTotalField() {
		if (nonDeductibleTotalField == null) {
			nonDeductibleTotalField = new IFIntegerField();
			nonDeductibleTotalField.setColumns(12);
			nonDeductibleTotalField.setModelId("K1_DrittNichtAbziehbarTotal");
			nonDeductibleTotalField.setUpdateMode(3);
		}
		return nonDeductibleTotalField;
	}

	private IFIntegerField getEffectiveTotalField() {
		if (effectiveTotalField == null) {
			effectiveTotalField = new IFIntegerField();
			effectiveTotalField.setColumns(12);
			effectiveTotalField.setModelId("K1_DrittEffektivTotal");
			effectiveTotalField.setUpdateMode(3);
		}
		return effectiveTotalField;
	}

	private void initLayout() {
		// Grid rows used are 0, 1, 2, 4 and 5, top to bottom: header, question panel, children
		// table, totals footer, note image.
		setLayout(new GridBagLayout());           	 // we use grid bag layout
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.insets = new Insets(0, 4, 0, 0);
		add(getHeader(), gridBagConstraints);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = 5;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
		add(getQuestionPanel(), gridBagConstraints1);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.gridwidth = 5;
		gridBagConstraints2.insets = new Insets(0, 4, 3, 4);
		add(getTableScrollPane(), gridBagConstraints2);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 4;
		gridBagConstraints3.insets = new Insets(0, 0, 6, 0);
		gridBagConstraints3.weightx = 1.0;
		// The totals footer has weightx but no fill, so it keeps its preferred size within its
		// cell.
		add(getTotalsTable(), gridBagConstraints3);
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 5;
		gridBagConstraints4.gridwidth = 5;
		gridBagConstraints4.insets = new Insets(0, 4, 4, 4);
		add(getPostItLabel(), gridBagConstraints4);
	}

	private void initModel() {
		// The children configuration maps the base table code to the real table name in this model
		// through the MAP_TO attribute. The element found under that name is cast to
		// ShadowTableModel.
		DefaultColumnsMapping mapping = DefaultColumnsMapping.getMappingForModel(getDataModel());
		String tableName = ChildrenTableCode.BASE.getTableCode();
		String mappedTableName = mapping.getTableDescritionAttr(
				tableName, ColumnAttrs.MAP_TO.getAttrName());
		ShadowTableModel model = (ShadowTableModel) getDataModel().findElement(mappedTableName);
		// The "base" table is the return's children seen through the dialog: emptying it would
		// delete them. The line sets its minimum row count, below which no row may be removed, to 0;
		// it removes none.
		model.setMinimumRowCount(0);
		// cleanUp runs only after the minimum row count has been dropped to 0.
		model.cleanUp();
		tableBuildingStrategy = new TableBuildingStrategy();
		tableBuildingStrategy.setBundle(DialogFactory.getBundle());
		tableBuildingStrategy.setModel(getDataModel());
		tableBuildingStrategy.setConfiguration(dialogConfiguration);
		// The sensor is registered under the key "expired". It watches cell text so tooltips can
		// flag children past the age limit.
		tableBuildingStrategy.addSensor("expired", new DeductibilityExpirationSensor());
		// Columns come from the EXTERNAL_CARE table description, while the rows come from the base
		// table resolved above.
		tableBuildingStrategy.buildColumns(getChildrenTable(), ChildrenTableCode.EXTERNAL_CARE.getTableCode());	
		
		DialogConfiguration dc = dialogConfiguration;
		// The button's action needs the same configuration so it can tell whether the children
		// base-data dialog is the caller.
		getOpenChildrenAction().setDialogConfiguration(dc);
	}

	@Override
	protected void afterModelSet() {
		// the table's columns come from the children configuration before the fields bind
		initModel();
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		// The totals footer is attached to the table only after the fields are bound, so its
		// fields already show model values.
		getChildrenTable().setTotalsPanel(getTotalsTable());
		InputValueListener checkboxListener = new InputValueListener() {
			public void inputValueChanged(InputValueEvent e) {
				updateChildrenTableEnabled();
			}
		};
		// The array is built here rather than at field setup. updateChildrenTableEnabled reads its
		// length, so it can run only after this assignment.
		reasonCheckBoxes = new IFCheckBox[] {getTrainingCheckBox(), getEmploymentCheckBox(), getDisabilityCheckBox()};
		for (IFCheckBox element : reasonCheckBoxes) {
			element.addInputValueListener(checkboxListener);
		}
		// Sets the starting enabled state from the loaded answers. If only disability is stored,
		// the info message already appears when the dialog opens.
		updateChildrenTableEnabled();
	}

	/**
	 * Enables the children table when any reason is checked; warns when
	 * disability (the last check box) is the only reason.
	 */
	private void updateChildrenTableEnabled() {
		// enableChildrenTable becomes true if any box is checked. except looks only at the boxes
		// before the last one.
		boolean enableChildrenTable = false, except = false;
		for (int i = 0; i < reasonCheckBoxes.length; ++i) {
			IFCheckBox checkBox = reasonCheckBoxes[i];
			enableChildrenTable |= Boolean.TRUE.equals(checkBox.getValue());
			if (i != reasonCheckBoxes.length-1) {
				except |= Boolean.TRUE.equals(checkBox.getValue());
			}
		}
		// Example: only disability checked gives enable true and except false, so the info shows
		// and the table is still enabled. Training plus disability sets except true and shows
		// nothing.
		if (enableChildrenTable && !except) {
			// The message has no parent component, and it appears again on every change to a check
			// box while disability remains the only reason.
			Dialogs.showInfo(null, "Kann die Kinderbetreuung durch Beeintr\u00e4chtigung der k\u00f6rperlichen oder geistigen Gesundheit" +
					"\nnicht wahrgenommen werden, sind die angefallenen Kosten nicht hier," +
					"\nsondern auf dem Formular 9.1 geltend zu machen, da behinderungsbedingte Kosten" +
					"\nauch kantonal in Abzug gebracht werden k\u00f6nnen.");
		}
		getChildrenTable().setEnabled(enableChildrenTable);
	}
	
	@Override
	public void handleAction(Component source, String a, Object ctx) {
		if ("AUX_BUTTON".equals(a)) {
			// The relative name is resolved against the process's working directory, not the
			// classpath. Any other action goes to FormDialog unchanged.
			AppFonts.openDocument(new File("Merkblatt_KI_2012.pdf")
					.getAbsolutePath());
		} else {
			super.handleAction(source, a, ctx);
		}
	}

	private class DeductibilityExpirationSensor extends PropertySensor {

		public DeductibilityExpirationSensor() {
			// Only changes of the component property named "text" reach propertyChange.
			super("text");
		}

		/**
		 * When the text of a cell changes to or from the expiration notice,
		 * the tooltip is changed accordingly.
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			super.propertyChange(evt);
			// Both values are cast to String, so the watched property must carry strings or null.
			String expiredText = (String) evt.getNewValue();
			String activeText = (String) evt.getOldValue();
			String expiredTooltip = dialogConfiguration.getConfigurator().getString(
					"expirationNotice");
			if (expiredTooltip == null) {
				// A missing notice string is replaced with an empty string so the equals calls
				// below cannot throw.
				expiredTooltip = "";
			}
			Object source = evt.getSource();
			if (source instanceof JComponent) {
				JComponent comp = (JComponent) source;
				// The tooltip is set when the new text equals the notice, and removed only when
				// the old text did. A change between two other texts leaves any tooltip as it is.
				if (expiredTooltip.equals(expiredText)) {
					comp.setToolTipText("Das Kind hat die Altersgrenze \u00fcberschritten");
				} else if (expiredTooltip.equals(activeText)) {
					comp.setToolTipText(null);
				}
			}
		}

	}

	private IFMarkablePanel getReasonPanel() {
		if (reasonPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints1.gridx = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints.gridx = 0;
			reasonPanel = new IFMarkablePanel();
			reasonPanel.setLayout(new GridBagLayout());
			// The panel has its own model id, K1_BetreuungGrund, apart from the three check box
			// ids, and it uses the same update mode.
			reasonPanel.setModelId("K1_BetreuungGrund");
			reasonPanel.setUpdateMode(3);
			reasonPanel.add(getEmploymentCheckBox(), gridBagConstraints);
			reasonPanel.add(getTrainingCheckBox(), gridBagConstraints1);
			reasonPanel.add(getDisabilityCheckBox(), gridBagConstraints2);
		}
		return reasonPanel;
	}

}
