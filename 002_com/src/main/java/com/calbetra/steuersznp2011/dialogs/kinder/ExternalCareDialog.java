/*
 * Builds the third-party child care cost form: a header, a reason question with three check boxes,
 * a table of external care entries and three total fields bound to model ids. The constructor lays
 * out every component. configureDialog empties the model's base children table and has a
 * TableBuildingStrategy build the external care table from the configuration and the model's data
 * source. initDialog links the check boxes to refreshTableState, which enables the table only
 * while at least one reason is ticked. A cell mouse listener and a property sensor add the user
 * prompts.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.deductions.children.gui.DefaultColumnsMapping;
import com.calbetra.deductions.children.gui.DialogCode;
import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.deductions.children.gui.TableBuildingStrategy;
import com.calbetra.deductions.children.gui.jaxb.ColumnAttrs;
import com.calbetra.common.AppFonts;
import com.calbetra.common.MessageDialogs;
import com.calbetra.forms.swing.FormsFactory;
import com.calbetra.input.dialog.BaseDialog;
import com.calbetra.model.source.ModelSource;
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
import com.calbetra.swing.table.DataModel;
import com.calbetra.swing.table.DataTable;
import com.calbetra.swing.table.TableHeaderView;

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
import javax.swing.SwingConstants;

public class ExternalCareDialog extends BaseDialog {

	private static final long serialVersionUID = -4957096646241304129L;

	/**
	 * Model key read on every table cell click; only Boolean.TRUE counts as answered, so null or
	 * any other value shows the prompt to answer the reason question first.
	 */
	protected static final String CARE_CONTROL_FIELD = "K1_BetreuungControl";
	
	/**
	 * The strategy used to configure the table.
	 */
	private TableBuildingStrategy tableStrategy = null;
	/**
	 * The settings that are used for this dialog.
	 */
	private DialogConfiguration configuration = null;
	
	//
	// UI components.
	//
	private SEHeader header = null;
	private JPanel reasonLayoutPanel = null;
	private JLabel reasonLabel;
	private IFCheckBox workCheckBox;
	private IFCheckBox trainingCheckBox;
	private IFCheckBox disabilityCheckBox;
	/**
	 * Set in initDialog in the order training, work, disability; refreshTableState needs it
	 * non-null and treats the last entry specially.
	 */
	private IFCheckBox[] checkBoxes = null;
	private JScrollPane tableScroll;
	private DataTable table;
	private JButton openButton;
	/**
	 * Created lazily and handed the dialog's configuration in configureDialog.
	 */
	private OpenChildrenDialogAction openAction;
	private JLabel noteIconLabel;
	private JLabel totalLabel;
	private IFIntegerField selfPaidTotalField;
	private IFIntegerField nonDeductibleTotalField;
	private IFIntegerField effectiveTotalField;
	private IFMarkablePanel reasonPanel = null;

	/**
	 * The cast selects the Set overload, since a bare null would match both one-argument
	 * constructors and not compile.
	 */
	public ExternalCareDialog() {
		this((Set<DialogCode>) null);
	}
	
	/**
	 * Creates a new dialog according to the provided <code>ignoredDialogs</code> 
	 * set.
	 *  
	 * @param ignoredDialogs a set of dialog codes, denoting the dialog kinds 
	 * of all dialogs which have to be ignored.
	 */
	public ExternalCareDialog(Set<DialogCode> ignoredDialogs) {
		// Wraps the ignored set into a configuration for the EXTERNAL_CARE dialog code, with new
		// SZChildrenCustomValues.
		this(new DialogConfiguration(DialogCode.EXTERNAL_CARE, 
				new SZChildrenCustomValues(), ignoredDialogs));
	}
	
	public ExternalCareDialog(DialogConfiguration configuration) {
		super();
		this.configuration = configuration;
		setDialogTitle("Kinderbetreuungskosten (Fremdbetreuung)");
		// Creates every component through the lazy getters below, so all fields used later by
		// configureDialog and initDialog already exist.
		buildLayout();
		HelpUtils.getInstance().registerHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		setFormReference("19 Abzug für Drittbetreuung von minderjährigen Kindern");
		setNotesKey("NotizAngabenBundessteuer");
		setNotesGroup("Hauptnotizen");
		setAuxButtonIcon(DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/button_merkblatt_def.png"));
		setScrollable(false);
	}
	
	/**
	 * Each getter of this form creates its component on first call and then returns the same
	 * instance, so layout code and the other methods share one object.
	 */
	private SEHeader getHeader() {
		if (header == null) {
			header = new SEHeader();
			header.setDescription("");
			header.setHeaderText("<html><b><font size=4>Drittbetreuungskosten für die Kinder</font></b><br>" +
					"<font size=3><i>(nur Direkte Bundessteuer)</i></font></html>");
		}
		return header;
	}
	
	private JLabel getReasonLabel() {
		if (reasonLabel == null) {
			reasonLabel = new JLabel();
			reasonLabel.setText("Warum können Sie die Betreuung nicht selber vornehmen?");
		}
		return reasonLabel;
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
	
	private JPanel getReasonLayoutPanel() {
		if (reasonLayoutPanel == null) {
			// Places the reason panel in column 1, row 0, to the right of the question label, with
			// 10 pixels of right inset.
			GridBagConstraints thirdRow = new GridBagConstraints();
			thirdRow.gridx = 1;
			thirdRow.insets = new Insets(0, 0, 0, 10);
			thirdRow.gridy = 0;
			reasonLayoutPanel = new JPanel();
			reasonLayoutPanel.setLayout(new GridBagLayout());
			GridBagConstraints reasonLabelConstraints1 = new GridBagConstraints();
			reasonLabelConstraints1.gridx = 0;
			reasonLabelConstraints1.gridy = 0;
			// The label spans three grid rows and is anchored top-left, so it stays level with the
			// top of the reason panel.
			reasonLabelConstraints1.gridheight = 3;
			reasonLabelConstraints1.insets = new Insets(2, 0, 0, 20);
			reasonLabelConstraints1.anchor = GridBagConstraints.NORTHWEST;
			reasonLayoutPanel.setBorder(new IFUntitledBorder());
			reasonLayoutPanel.add(getReasonLabel(), reasonLabelConstraints1);
			reasonLayoutPanel.add(getReasonPanel(), thirdRow);
		}
		return reasonLayoutPanel;
	}
	
	private JScrollPane getTableScroll() {
		if (tableScroll == null) {
			tableScroll = new JScrollPane();
			tableScroll.setHorizontalScrollBarPolicy(
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			tableScroll.setViewportView(getTable());
			// A separate header built from the table's header model goes into the scroll pane's
			// column header, so it stays fixed while rows scroll vertically.
			TableHeaderView colHdr = new TableHeaderView(
					getTable().getHeaderModel(), getTable());
			colHdr.setInteractive(false);
			tableScroll.setColumnHeaderView(colHdr);
		}
		return tableScroll;
	}
	
	private DataTable getTable() {
		if (table == null) {
			table = new DataTable();
			table.setControlsVisible(false);
			table.addCellMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Boolean.TRUE.equals treats a missing or non-Boolean value as false, so the
					// message appears until the control field is exactly true.
					if (Boolean.TRUE.equals(getDataModel().getValue(CARE_CONTROL_FIELD))) {
						super.mouseClicked(e);
					} else {
						MessageDialogs.showMessage("Bitte beantworten Sie zuerst die Frage, warum Sie die\n" +
									"Kinder nicht selber betreuen können!");
					}
				}
			});
		}
		return table;
	}
	
	private JButton getOpenButton() {
		if (openButton == null) {
			openButton = new JButton();
			openButton.setAction(getOpenAction());
			// Widens the gap between the action's icon and its text by 6 pixels beyond the
			// button's default.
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

	public JLabel getNoteIconLabel() {
		if (noteIconLabel == null) {
			noteIconLabel = new JLabel();
			noteIconLabel.setIcon(new ImageIcon(getClass()
					.getResource( 
							DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/11-071_post_it_drittbetreuung.png"))));
		}
		return noteIconLabel;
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
	 * Lays out a five-column grid: header in row 0, reason panel in row 1, table in row 2,
	 * separator lines over columns 2 to 4 in row 3, then in row 4 the open button, the total label
	 * and the three total fields, and the note icon in row 5.
	 */
	private void buildLayout() {
        this.setLayout(new GridBagLayout());
        
        GridBagConstraints headerConstraints = new GridBagConstraints();
        headerConstraints.gridx = 0;  headerConstraints.gridy = 0;  headerConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Spans all five columns and stretches horizontally, as do the reason panel and the table
        // rows below.
        headerConstraints.weightx = 1.0;  headerConstraints.gridwidth = 5;
        this.add(getHeader(), headerConstraints);
		
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;        
        c.gridy = 1;
        c.gridwidth = 5;
        c.anchor = GridBagConstraints.WEST;
		this.add(getReasonLayoutPanel(), c);
		
		GridBagConstraints d = new GridBagConstraints();
        d.gridx = 0;        
        d.gridy = 2;
        d.fill = GridBagConstraints.HORIZONTAL;
        d.weightx = 1.0;
        d.gridwidth = 5;
		this.add(getTableScroll(), d);
		
		GridBagConstraints e = new GridBagConstraints();
        e.gridx = 2;        
        e.gridy = 3;
        e.fill = GridBagConstraints.HORIZONTAL;
        // Each separator uses the same left and right insets as the total field below it in its
        // column (42, 26 and 10 on the right), so the line sits over that field.
        e.insets = new Insets(4, 14, 2, 42);
		this.add(new IFLine(), e);

		GridBagConstraints e1 = new GridBagConstraints();
        e1.gridx = 3;        
        e1.gridy = 3;
        e1.insets = new Insets(4, 14, 2, 26);
        e1.fill = GridBagConstraints.HORIZONTAL;
		this.add(new IFLine(), e1);
		
		GridBagConstraints e2 = new GridBagConstraints();
        e2.gridx = 4;        
        e2.gridy = 3;
        e2.insets = new Insets(4, 14, 2, 10);
        e2.fill = GridBagConstraints.HORIZONTAL;
		this.add(new IFLine(), e2);
		
		
		GridBagConstraints openButtonConstraints = new GridBagConstraints();
        openButtonConstraints.gridx = 0;  openButtonConstraints.gridy = 4;
        openButtonConstraints.anchor = GridBagConstraints.SOUTHWEST;
        openButtonConstraints.insets = new Insets(0, 0, 8, 0);
		this.add(getOpenButton(), openButtonConstraints);

		GridBagConstraints totalLabelConstraints = new GridBagConstraints();
        totalLabelConstraints.gridx = 1;  totalLabelConstraints.gridy = 4;
        totalLabelConstraints.insets = new Insets(0, 20, 4, 0);
        // Only column 1 has horizontal weight, so extra width goes to the total label's column and
        // the three fields to its right keep their size.
        totalLabelConstraints.weightx = 1.0;

		GridBagConstraints selfPaidConstraints = new GridBagConstraints();
        selfPaidConstraints.gridx = 2;  selfPaidConstraints.gridy = 4;
        selfPaidConstraints.insets = new Insets(0, 14, 4, 42);
        selfPaidConstraints.anchor = GridBagConstraints.EAST;

        this.add(getTotalLabel(), totalLabelConstraints);
        this.add(getSelfPaidTotalField(), selfPaidConstraints);


		GridBagConstraints nonDeductibleConstraints= new GridBagConstraints();
        nonDeductibleConstraints.gridx = 3;  nonDeductibleConstraints.gridy = 4;
        nonDeductibleConstraints.insets = new Insets(0, 14, 4, 26);
        nonDeductibleConstraints.anchor = GridBagConstraints.EAST;

        GridBagConstraints effectiveConstraints= new GridBagConstraints();
        effectiveConstraints.gridx = 4;  effectiveConstraints.gridy = 4;
        effectiveConstraints.insets = new Insets(0, 14, 4, 10);
        effectiveConstraints.anchor = GridBagConstraints.EAST;

		
		GridBagConstraints noteIconLabelConstraints = new GridBagConstraints();
        noteIconLabelConstraints.gridx = 0;
        noteIconLabelConstraints.gridy = 5;
        noteIconLabelConstraints.gridwidth = 5;
        noteIconLabelConstraints.insets = new Insets(0, 4, 4, 4);

		this.add(getNonDeductibleTotalField(), nonDeductibleConstraints);
		this.add(getEffectiveTotalField(), effectiveConstraints);
		this.add(getNoteIconLabel(), noteIconLabelConstraints);
	}

	/**
	 * Configures this dialog according to the settings held by its {@link #configuration} field.
	 * It instantiates a {@link TableBuildingStrategy} instance which builds the external care table.
	 */
	@Override
	public void configureDialog() {
		// Resolves the model name of the base children table from the MAP_TO attribute of the BASE
		// table description.
		String tableIdentifier = DefaultColumnsMapping.getMappingForModel(this.model).getTableDescritionAttr(ChildrenTableCode.BASE.getTableCode(), ColumnAttrs.MAP_TO.getAttrName());
		// The lookup must return a DataModel, otherwise the cast or the calls below fail.
		DataModel baseData = (DataModel) this.model.lookup(tableIdentifier);
		// Cuts the base table to zero rows and then calls cleanUp, so the strategy starts from an
		// empty base table.
		baseData.resize(0);
		baseData.cleanUp();
		tableStrategy = new TableBuildingStrategy();
		tableStrategy.setEnvironment(FormsFactory.getEnvironment());
		tableStrategy.setConfiguration(configuration);
		// Registers the expiration sensor under the key "expired" for use while the table is
		// built.
		tableStrategy.addSensor("expired", new DeductibilityExpirationSensor());
		// The dialog's model must be a ModelSource; any other model fails here with a
		// ClassCastException.
		tableStrategy.setDataSource(((ModelSource)this.model).getDataSource());
		tableStrategy.buildTable(getTable(), ChildrenTableCode.EXTERNAL_CARE.getTableCode());
		// The open button's action receives the same configuration that drove the table build.
		getOpenAction().setConfiguration(configuration);
		
	}
	
	/**
	 * Apart from initializing this dialog, this method synchronizes this dialog's table's editability with
	 * the status of the check boxes used to change the reason data. If none of the checkboxes are selected
	 * the table is not editable.
	 */
	@Override
	protected void initDialog() {
		// Any input change on any of the three check boxes re-evaluates whether the table is
		// enabled.
		InputValueListener ivl = new InputValueListener() {
			public void a(InputValueEvent event) {
				refreshTableState();
			}
		};
		// Disability must stay last: refreshTableState leaves the final entry out of
		// enabledButExcluded.
		checkBoxes = new IFCheckBox[] { getTrainingCheckBox(), getWorkCheckBox(), getDisabilityCheckBox() };
		for (IFCheckBox cb : checkBoxes) {
			cb.addInputValueListener(ivl);
		}
		// Brings the table in line with the check boxes' current values before any user input
		// arrives.
		refreshTableState();
	}

	/**
	 * Computes two flags: enabled is true if any box is ticked, enabledButExcluded if work or
	 * training is ticked. Only disability gives true and false, so the message shows and the table
	 * is enabled; training plus disability sets both flags and shows nothing; no box ticked leaves
	 * both false and disables the table. The message is shown again on every call where disability
	 * is the only ticked box, including the first call from initDialog.
	 */
	private void refreshTableState() {
		boolean enabled = false;
		boolean enabledButExcluded = false;
		for (int i = 0; i < checkBoxes.length; ++i) {
			IFCheckBox cb = checkBoxes[i];
			enabled |= Boolean.TRUE.equals(cb.getValue());
			if (i != checkBoxes.length - 1) {
				enabledButExcluded |= Boolean.TRUE.equals(cb.getValue());
			}
		}
		// disability alone is not deductible here, the user is pointed to form 9.1
		if (enabled && ! enabledButExcluded) {
			MessageDialogs.showMessage(
				"Kann die Kinderbetreuung durch Beeinträchtigung der körperlichen oder geistigen Gesundheit" +
				"\nnicht wahrgenommen werden, sind die angefallenen Kosten nicht hier," +
				"\nsondern auf dem Formular 9.1 geltend zu machen, da behinderungsbedingte Kosten" +
				"\nauch kantonal in Abzug gebracht werden können.");			
		}
		// Enabled whenever any box is ticked, including disability alone.
		getTable().setEnabled(enabled);
	}

	@Override
	public void handleAction(Component c, String action, Object value) {
		// The auxiliary button opens the information sheet; every other action is passed to
		// BaseDialog unchanged.
		if ("AUX_BUTTON".equals(action)) {
			// The relative file name resolves against the process's working directory before the
			// absolute path is given to AppFonts.open.
			AppFonts.open(new File(
					"Merkblatt_KI_2011.pdf").getAbsolutePath());
		} else {
			super.handleAction(c, action, value);
		}
	}

	/**
	 * Stacks work, training and disability in rows 0 to 2 of one column; the first gets 20 pixels
	 * of internal padding, the other two a 20-pixel left inset.
	 */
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
			gridBagConstraints.ipadx = 20;
			gridBagConstraints.gridx = 0;
			reasonPanel = new IFMarkablePanel();
			reasonPanel.setLayout(new GridBagLayout());
			// The panel itself is bound to the overall reason field, separate from the three
			// per-box fields.
			reasonPanel.setModelId("K1_BetreuungGrund");
			reasonPanel.setUpdateMode(3);
			reasonPanel.add(getWorkCheckBox(), gridBagConstraints);
			reasonPanel.add(getTrainingCheckBox(), gridBagConstraints1);
			reasonPanel.add(getDisabilityCheckBox(), gridBagConstraints2);
		}
		return reasonPanel;
	}

	/**
	 * Watches the "text" property of table components and sets or clears a tooltip when the text
	 * equals the configured expiration notice.
	 */
	private class DeductibilityExpirationSensor extends PropertySensor {
		
		public DeductibilityExpirationSensor() {
			super("text");
		}
		
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			super.propertyChange(event);
			String val = (String) event.getNewValue();
			String oldVal = (String) event.getOldValue();
			// Needs a non-null configuration; a missing "expirationNotice" entry is replaced by an
			// empty string so the equals checks below cannot throw.
			String notice = configuration.getConfigurator().getString("expirationNotice");
			if (notice == null) {
				notice = "";
			}
			Object source = event.getSource();
			if (source instanceof JComponent) {
				JComponent jc = (JComponent) source;
				// Both event values must be String or null for the casts above. Text that changes
				// to the notice gets the age-limit tooltip; text that changes from the notice to
				// anything else loses it; all other changes leave the tooltip as it was.
				if (notice.equals(val)) {
					jc.setToolTipText("Das Kind hat die Altersgrenze überschritten");
				} else if (notice.equals(oldVal)) {
					jc.setToolTipText(null);
				}
			}
		}
	}

}
