/*
 * Dialog for the costs of third-party child care: it shows a header, a question with three reason
 * check boxes, a children table, three cost totals and an image, each component created by its
 * getter on first call. The constructor only builds this layout. applyDefaultTexts then registers
 * a "base" table in the shared DialogConfiguration, sets up a TableBuildingStrategy and a
 * ButtonAccessTableFiller, fills the table and starts the filler, whose result the open button's
 * action reads later. afterModelSet makes every reason change re-decide whether the table is
 * enabled. disconnect removes table listeners and hands the configuration back, still listening
 * unless the dialog was cancelled.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.deductions.children.BaseChildrenModel;
import com.calbetra.deductions.children.DialogConfiguration;
import com.calbetra.deductions.children.TableBuildingStrategy;
import com.calbetra.deductions.children.utils.ButtonAccessTableFiller;
import com.calbetra.deductions.children.utils.CallerId;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.IFUntitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.PropertySensor;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.ui.dialog.FormDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ExternalCareDialog extends FormDialog {
	private static final long serialVersionUID = -4957096646241304129L;

	/**
	 * Model key checked on each table click: only a value equal to Boolean.TRUE lets the click
	 * pass; any other value, null included, shows a prompt to answer the reason question first.
	 */
	protected static final String careNoticeKey = "K1_BetreuungControl";
	
	/**
	 * The strategy and the filler are created in applyDefaultTexts, so they are null before that
	 * call; disconnect uses tableStrategy without a check and relies on that call having run.
	 */
	private TableBuildingStrategy tableStrategy = null;
	private DialogConfiguration configuration = null;
	private ButtonAccessTableFiller tableFiller = null;
	
	private SEHeader header = null;
	private JPanel questionPanel = null;
	private JLabel questionLabel;
	private IFCheckBox workCheckBox;
	private IFCheckBox trainingCheckBox;
	private IFCheckBox disabilityCheckBox;
	/**
	 * Filled in afterModelSet in the order training, work, disability; updateTableState treats the
	 * last entry as the disability reason, so this order matters while the on-screen order does
	 * not.
	 */
	private IFCheckBox[] reasonCheckBoxes = null;
	private JScrollPane tableScrollPane;
	private TableView childrenTable;
	private JButton openButton;
	private OpenChildrenDialogAction openAction;
	private JLabel postItLabel;
	private JLabel totalLabel;
	private IFIntegerField selfPaidTotalField;
	private IFIntegerField nonDeductibleTotalField;
	private IFIntegerField effectiveTotalField;
	private IFMarkablePanel reasonPanel = null;

	/**
	 * Key of this dialog's table among the configuration's loaded tables; it is used both to fetch
	 * the table model and to remove the creator's listeners on disconnect.
	 */
	protected String tableName = "externalCare";
	
	/**
	 * Value passed to configuration.setListening on disconnect; only onCancel sets it to false.
	 */
	private boolean keepConfiguration = true;

	/**
	 * Standalone use: the dialog is its own creator, so applyDefaultTexts loads no table from
	 * another dialog and disconnect removes no creator listeners.
	 */
	public ExternalCareDialog() {
		this(new DialogConfiguration(CallerId.EXTERNAL_CARE, new SZChildrenCustomValues()));
	}

	/**
	 * Wraps the caller's configuration and propagation set in a new configuration whose own id is
	 * EXTERNAL_CARE.
	 */
	public ExternalCareDialog(Set<CallerId> propagationSet, DialogConfiguration configuration) {
		this(new DialogConfiguration(CallerId.EXTERNAL_CARE, new SZChildrenCustomValues(), propagationSet, configuration));
	}

	/**
	 * Only stores the configuration and builds the widgets; table setup waits for
	 * applyDefaultTexts, which reads the inherited model field.
	 */
	public ExternalCareDialog(DialogConfiguration configuration) {
		this.configuration = configuration;

		setTitle("Kinderbetreuungskosten (Fremdbetreuung)");
		
		buildLayout();

		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		setHeading("19 Abzug für Drittbetreuung von minderjährigen Kindern");
		setNoteKey("NotizAngabenBundessteuer");
		setNoteCategory("Hauptnotizen");
		// the aux button opens the leaflet (AUX_BUTTON in handleCommand)
		setAuxButtonLabel("Merkblatt");
	}

	/** The dialog offers no saving of the return while it is open. */
	@Override
	public boolean canSave() {
		return false;
	}
	
	private SEHeader getHeader() {
		if (header == null) {
			header = new SEHeader();
			header.setSubtitle("");
			header.setTitleHtml("<html><b><font size=4>Drittbetreuungskosten für die Kinder</font></b><br><font size=3><i>(nur Direkte Bundessteuer)</i></font></html>");
		}
		return header;
	}

	private JLabel getQuestionLabel() {
		if (questionLabel == null) {
			questionLabel = new JLabel();
			questionLabel.setText("Warum können Sie die Betreuung nicht selber vornehmen?");
		}
		return questionLabel;
	}

	private IFCheckBox getWorkCheckBox() {
		if (workCheckBox == null) {
			workCheckBox = new IFCheckBox();
			workCheckBox.setMargin(new Insets(0, 0, 0, 0));
			workCheckBox.setText("Erwerbstätigkeit");
			workCheckBox.setUpdateMode(3);
			workCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);
			workCheckBox.setModelId("K1_BetreuungWegenErwerb");
		}
		return workCheckBox;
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

	/**
	 * The question label sits in column 0 and spans three grid rows, the height of the three
	 * stacked check boxes in the reason panel beside it in column 1.
	 */
	private JPanel getQuestionPanel() {
		if (questionPanel == null) {
			GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
			gridBagConstraints_1.gridx = 1;
			gridBagConstraints_1.insets = new Insets(0, 0, 0, 10);
			gridBagConstraints_1.gridy = 0;
			questionPanel = new JPanel();
			questionPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridheight = 3;
			gridBagConstraints.insets = new Insets(2, 0, 0, 20);
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			questionPanel.setBorder(new IFUntitledBorder());
			questionPanel.add(getQuestionLabel(), gridBagConstraints);
			questionPanel.add(getReasonPanel(), gridBagConstraints_1);
		}
		return questionPanel;
	}

	private JScrollPane getScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			// Without a horizontal scroll bar, the table's columns are shown only within the
			// viewport width.
			tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			tableScrollPane.setViewportView(getTable());
			// the header does not reorder its columns
			TableHeader tableHeader = new TableHeader(getTable().getHeaderModel(), getTable());
			tableHeader.setReorderingEnabled(false);
			tableScrollPane.setColumnHeaderView(tableHeader);
		}
		return tableScrollPane;
	}

	private TableView getTable() {
		if (childrenTable == null) {
			childrenTable = new TableView();
			childrenTable.setSortingEnabled(false);
			childrenTable.addTableMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Boolean.TRUE.equals also handles a missing value: null counts as "not
					// answered" and shows the prompt.
					if (Boolean.TRUE.equals(getModel().getValue(careNoticeKey))) {
						super.mouseClicked(e);
					} else {
						MessageBox.showInfo("Bitte beantworten Sie zuerst die Frage, warum Sie die\nKinder nicht selber betreuen können!");
					}
				}
			});
		}
		return childrenTable;
	}

	private JButton getOpenButton() {
		if (openButton == null) {
			openButton = new JButton();
			openButton.setAction(getOpenAction());
			openButton.setIconTextGap(openButton.getIconTextGap()+6);
		}
		return openButton;
	}

	private OpenChildrenDialogAction getOpenAction() {
		if (openAction == null) {
			openAction = new OpenChildrenDialogAction();
		}
		return openAction;
	}

	public JLabel getPostItLabel() {
		if (postItLabel == null) {
			postItLabel = new JLabel();
			postItLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.
					resolvePath("/imagesSZnP{Jahr02}/11-071_post_it_drittbetreuung.png"))));
		}
		return postItLabel;
	}

	public JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setText("<html><b>Total der Kosten</b></html>");
		}
		return totalLabel;
	}

	/**
	 * The three total fields are alike: 12 columns wide and bound to their own model ids;
	 * buildLayout puts them in columns 2, 3 and 4 of row 4, under the separator lines of row 3.
	 */
	private IFIntegerField getSelfPaidTotalField() {
		if (selfPaidTotalField == null) {
			selfPaidTotalField = new IFIntegerField();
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
	
	/**
	 * Five-column grid: rows 0 to 2 span all columns (header, question, table), row 3 draws
	 * separator lines over columns 2 to 4, row 4 holds the open button, the total label and the
	 * three totals, and row 5 the image.
	 */
	private void buildLayout() {
		this.setLayout(new GridBagLayout());

		GridBagConstraints gbc = null;

		// Row 0
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0d;
		gbc.gridwidth = 5;

		this.add(getHeader(), gbc);

		// Row 1
		gbc = new GridBagConstraints();
	    gbc.gridx = 0;
	    gbc.gridy = 1;
	    gbc.gridwidth = 5;
	    gbc.anchor = GridBagConstraints.WEST;
	    
		this.add(getQuestionPanel(), gbc);
	    
		// Row 2
		gbc = new GridBagConstraints();
	    gbc.gridx = 0;
	    gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0d;
		gbc.gridwidth = 5;

	    this.add(getScrollPane(), gbc);
	    
	    // Row 3
		gbc = new GridBagConstraints();
	    gbc.gridx = 2;
	    gbc.gridy = 3;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    // The right insets of the three lines (42, 26, 10) match those of the total fields in row
	    // 4, so each line sits over the field below it.
	    gbc.insets = new Insets(4, 14, 2, 42);
	    
	    this.add(new IFLine(), gbc);
		
		gbc = new GridBagConstraints();
	    gbc.gridx = 3;
	    gbc.gridy = 3;
	    gbc.insets = new Insets(4, 14, 2, 26);
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    
	    this.add(new IFLine(), gbc);
	    
		gbc = new GridBagConstraints();
	    gbc.gridx = 4;
	    gbc.gridy = 3;
	    gbc.insets = new Insets(4, 14, 2, 10);
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    
	    this.add(new IFLine(), gbc);

	    // Row 4
	    gbc = new GridBagConstraints();
	    gbc.gridx = 0;
	    gbc.gridy = 4;
	    gbc.anchor = GridBagConstraints.SOUTHWEST;
	    gbc.insets = new Insets(0, 0, 8, 0);
	    
	    this.add(getOpenButton(), gbc);
	    
		gbc = new GridBagConstraints();
	    gbc.gridx = 1;
	    gbc.gridy = 4;
	    gbc.insets = new Insets(0, 20, 4, 0);
	    // The total label's cell is the only row-4 cell with horizontal weight, so extra width
	    // goes to column 1 and pushes the totals to the right.
	    gbc.weightx = 1.0d;
	    
		GridBagConstraints gbc2 = new GridBagConstraints();
	    gbc2.gridx = 2;
	    gbc2.gridy = 4;
	    gbc2.insets = new Insets(0, 14, 4, 42);
	    gbc2.anchor = GridBagConstraints.EAST;

	    this.add(getTotalLabel(), gbc);
	    this.add(getSelfPaidTotalField(), gbc2);
	    
	    gbc = new GridBagConstraints();
	    gbc.gridx = 3;
	    gbc.gridy = 4;
	    gbc.insets = new Insets(0, 14, 4, 26);
	    gbc.anchor = GridBagConstraints.EAST;
	    
	    gbc2 = new GridBagConstraints();
	    gbc2.gridx = 4;
	    gbc2.gridy = 4;
	    gbc2.insets = new Insets(0, 14, 4, 10);
	    gbc2.anchor = GridBagConstraints.EAST;

	    this.add(getNonDeductibleTotalField(), gbc);
	    this.add(getEffectiveTotalField(), gbc2);

	    // Row 5
	    gbc = new GridBagConstraints();
	    gbc.gridx = 0;
	    gbc.gridy = 5;
	    gbc.gridwidth = 5;
	    gbc.insets = new Insets(0, 4, 4, 4);
	    
	    this.add(getPostItLabel(), gbc);
	}

	/**
	 * Steps run in order: register the "base" table, load the creator's table if any, configure
	 * the strategy, create the filler's initial models, fill the table, start the filler, and only
	 * then give the filler to the open action, which reads its result when clicked.
	 */
	@Override
	public void applyDefaultTexts() {
		// The "base" table keeps the return's children; it is set to extend itself and registered
		// before any loaded table is requested, so later lookups find it.
		BaseChildrenModel base = new BaseChildrenModel(model, "base");
		
		// The "base" table is the return's children seen through the dialog: emptying it would
		// delete them. The line sets its minimum row count, below which no row may be removed, to 0;
		// it removes none.
		base.getRealModel().setMinimumRowCount(0);
		base.setSelfExtending(true);
		base.cleanUp();
		
		configuration.addLoadedTable("base", base);

		// If opened from another dialog, load the children table
		if (configuration.getCreator() != CallerId.EXTERNAL_CARE) {
			// The result is not kept here; populateTable below repeats this lookup with the same
			// model object cast to ExtendedFormData.
			configuration.getLoadedTableModel(tableName, model);
		}
		
		tableStrategy = new TableBuildingStrategy();
		tableStrategy.setBundle(DialogFactory.getResourceBundle());
		
		tableStrategy.setConfiguration(configuration);
		
		// Add sensor listening for the deductibility expiry signal
		tableStrategy.addSensor("expired", new DeductibilityExpirationSensor());

		// Set the model for table building
		ExtendedFormData shadow = (ExtendedFormData)model;
		tableStrategy.setModel(shadow.getSource());
		
		tableFiller = new ButtonAccessTableFiller(this, configuration); 

		// Create the tables in their initial (loading) state
		tableFiller.initializeModels(CallerId.EXTERNAL_CARE, true);

		// Populate the table
		tableStrategy.populateTable(getTable(), configuration.getLoadedTableModel(tableName, shadow));
		
		// Start loading the actual models
		tableFiller.execute();
		
		getOpenAction().setTableFiller(tableFiller);
	}

	@Override
	protected void afterModelSet() {
		// One listener serves all three boxes; the closing call sets the table state from values
		// already in the model, so a loaded return with only disability checked shows the hint as
		// soon as the model is set.
		InputValueListener listener = new InputValueListener(){
			public void inputValueChanged(InputValueEvent evt) {
				updateTableState();
			}};
			
		reasonCheckBoxes = new IFCheckBox[]{getTrainingCheckBox(), getWorkCheckBox(), getDisabilityCheckBox()};
			
		for (IFCheckBox box : reasonCheckBoxes) {
			box.addInputValueListener(listener);
		}
			
		updateTableState();
	}

	// The last check box is the disability reason; it alone triggers a hint
	private void updateTableState() {
		// effectiveSelection is set when any box is checked, otherSelection only when a box other
		// than the last is. Example: disability alone gives true and false, so the hint shows and
		// the table is enabled; work plus disability gives true and true, no hint; nothing checked
		// gives false and false, table disabled.
		boolean effectiveSelection = false;
		boolean otherSelection = false;
		
		for (int i = 0; i < reasonCheckBoxes.length; i++) {
			IFCheckBox box = reasonCheckBoxes[i];
			effectiveSelection |= Boolean.TRUE.equals(box.getValue());
			if (i != (reasonCheckBoxes.length-1)) {
				otherSelection |= Boolean.TRUE.equals(box.getValue());
			}
		}
		
		if (effectiveSelection && !otherSelection) {
			MessageBox.showInfo("Kann die Kinderbetreuung durch Beeinträchtigung der körperlichen oder geistigen Gesundheit\nnicht wahrgenommen werden, sind die angefallenen Kosten nicht hier,\nsondern auf dem Formular 9.1 geltend zu machen, da behinderungsbedingte Kosten\nauch kantonal in Abzug gebracht werden können.");
		}
		
		// Any checked reason, disability alone included, enables the table.
		getTable().setEnabled(effectiveSelection);
	}
	
	/**
	 * configuration is cleared after use, so a repeated call skips that block; tableStrategy is
	 * used on every call.
	 */
	@Override
	public void disconnect() {
		super.disconnect();
		if (configuration != null) {
			// Remove all associations with loaded (previously managed) tables
			CallerId creator = configuration.getCreator();
			// Only a dialog opened by another one loaded the creator's table in applyDefaultTexts,
			// so only then are its listeners removed.
			if (creator != CallerId.EXTERNAL_CARE) {
				this.tableFiller.removeListeners(creator, this.tableName);
			}
			configuration.setListening(keepConfiguration);
			configuration = null;
		}
		tableStrategy.setBundle((ResourceBundle)null);
	}

	@Override
	public void onCancel() {
		// Cleared before super.onCancel runs, so any disconnect reached from there already passes
		// false to setListening.
		keepConfiguration = false;
		super.onCancel();
	}

	@Override
	public void handleCommand(Component source, String command, Object arg) {
		if ("AUX_BUTTON".equals(command)) {
			// The file name is relative, so File resolves it against the process's working
			// directory.
			AppSettings.openDocument(new File("Merkblatt_KI_2011.pdf").getAbsolutePath());
		} else {
			super.handleCommand(source, command, arg);
		}
	}
	
	/**
	 * Work sits at grid row 0 with ipadx 20, training at row 1 and disability at row 2, both
	 * indented 20 pixels; the panel is bound to its own model id as well as the boxes to theirs.
	 */
	private IFMarkablePanel getReasonPanel() {
		if (reasonPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints.gridx = 0;
			GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
			gridBagConstraints_1.anchor = GridBagConstraints.WEST;
			gridBagConstraints_1.gridy = 1;
			gridBagConstraints_1.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints_1.gridx = 0;
			GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
			gridBagConstraints_2.anchor = GridBagConstraints.WEST;
			gridBagConstraints_2.gridy = 0;
			gridBagConstraints_2.ipadx = 20;
			gridBagConstraints_2.gridx = 0;
			reasonPanel = new IFMarkablePanel();
			reasonPanel.setLayout(new GridBagLayout());
			reasonPanel.setModelId("K1_BetreuungGrund");
			reasonPanel.setUpdateMode(3);
			reasonPanel.add(getWorkCheckBox(), gridBagConstraints_2);
			reasonPanel.add(getTrainingCheckBox(), gridBagConstraints_1);
			reasonPanel.add(getDisabilityCheckBox(), gridBagConstraints);
		}
		return reasonPanel;
	}

	/**
	 * Registered under "expired" in applyDefaultTexts; it watches the "text" property and keeps a
	 * tooltip on a component while its text equals the configurator's expiration notice.
	 */
	private class DeductibilityExpirationSensor extends PropertySensor {
		public DeductibilityExpirationSensor() {
			super("text");
		}
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			super.propertyChange(evt);
			
			// Both values are cast to String, so a non-String text value throws
			// ClassCastException; null passes the cast.
			String newVal = (String)evt.getNewValue();
			String oldVal = (String)evt.getOldValue();
			
			String expire = configuration.getConfigurator().getExpirationNotice();
			Object src = evt.getSource();
			
			if (src instanceof JComponent) {
				JComponent source = (JComponent)src;
				// Calling equals on expire tolerates null text values; the tooltip is removed only
				// when the text changes away from the notice, so other changes leave any tooltip
				// as it is.
				if (expire.equals(newVal)) {
					source.setToolTipText("Das Kind hat die Altersgrenze überschritten");
				} else if (expire.equals(oldVal)) {
					source.setToolTipText(null);
				}
			}
		}
	}
}
