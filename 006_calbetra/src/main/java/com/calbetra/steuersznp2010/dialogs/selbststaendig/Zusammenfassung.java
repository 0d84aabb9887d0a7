/*
 * Shows and edits the summary of one self-employed business at a time, covering its fiscal year,
 * closing balance and profit and loss figures, with every input bound to a model id whose ".."
 * placeholder stands for the index of the business picked in the combo box. The constructor builds
 * all panels through lazy getters and fixes the focus order; afterModelSet then calls
 * refreshBusinessList, which fills the combo from the F101 instance lists and chooses the starting
 * business, preferring one preset through setParameters. A combo change runs disconnect,
 * applySelection, updateModelValues, connectInputs, updateModelIds and updateVisibility in that
 * order, so inputs are detached before their ids move and are rebound afterwards. The inherited
 * instanceIndex is the shared state that the ids, the property and provisions actions and
 * updateModelValues follow. Other input changes go to an SEDataChangedListener, which together
 * with both actions answers isChanged.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.forms.model.FormModel;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelUtils;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.NoDialogParamsAction;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.RueckstellungenAction;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SZFocusTraversalPolicy;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFUntitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Erfassung der Zusammenfassung eines Geschäfts auf F101-F105. Es wird jeweils
 * ein Geschäft bearbeitet, das über die Auswahlliste gewählt wird.
 */
public class Zusammenfassung 
	extends FormDialog 
	implements InputValueListener, ObservedDataContainer {

	private static final long serialVersionUID = 1127218071703694639L;
	/**
	 * Number of F101 instances, read anew on each refreshBusinessList; it stays -1 until the first
	 * refresh.
	 */
	private int instanceCount = -1;
	private javax.swing.JPanel contentPane = null;
	private javax.swing.JPanel periodPanel = null;
	private IFComboBox businessCombo = null;
	private IFDialogButton propertyButton = null;
	private IFDialogButton benefitButton = null;
	private JLabel subsidyLabel = null;
	private IFDialogButton profitButton = null;
	private IFDialogButton assetsButton = null;
	private IFDialogButton otherDebtsButton = null;
	private IFDialogButton capitalAccountButton = null;
	private IFDialogButton liquidationButton = null;
	private IFDialogButton provisionsButton = null;
	/**
	 * The only two values selectGender accepts and setParameters stores in presetGender;
	 * selectGender throws for any other value.
	 */
	public static final int MALE = 0;
	public static final int FEMALE = 1;
	/**
	 * Person requested through setParameters, or -1 for none. Only setParameters assigns it, so a
	 * later call without a type keeps an earlier preset, and every refreshBusinessList that finds
	 * instances then selects that person's business.
	 */
	private int presetGender = -1;
	/**
	 * Index of the first F101 instance whose owner value is HUSBAND, or -1 when there is none; it
	 * is reset and searched again on every refresh that finds instances.
	 */
	private int husbandIndex = -1;
	/**
	 * Same for the first instance owned by WIFE; selectGender falls back to index 0 when the
	 * requested spouse's index is still -1.
	 */
	private int wifeIndex = -1;

	private IFDialogButton lossesButton = null;
	private JLabel fiscalYearLabel;
	private IFDateField yearFromField;
	private IFDateField yearToField;
	private IFRadioPanel bookkeepingPanel;
	private javax.swing.JPanel balancePanel;
	private IFInfoButton totalAssetsInfoButton = null;
	private IFInfoButton bookValueInfoButton = null;
	private IFIntegerField taxValueField = null;
	private IFIntegerField depreciationField = null;
	private IFDialogButton liabilityPropertyButton = null;
	private JPanel spacerPanel = null;
	private IFInfoButton taxInfoButton = null;
	private IFInfoButton balanceInfoButton = null;
	private IFIntegerField totalAssetsField = null;
	private IFIntegerField bookValueField = null;
	private IFDialogButton assetPropertyButton = null;
	private javax.swing.JLabel liabilitiesLabel = null;
	private javax.swing.JLabel provisionsLabel = null;
	/**
	 * Its checkBusinessExists is queued by refreshBusinessList when a refresh called from a form
	 * finds no business.
	 */
	private final FirmInstantiatedListener firmListener = new FirmInstantiatedListener();

	private IFInfoButton provisionsInfoButton = null;
	
	
	private JLabel capitalAccountLabel = null;
	private IFInfoButton capitalInfoButton = null;
	private IFIntegerField provisionDetailField = null;
	private IFIntegerField stocksField = null;
	private IFIntegerField totalDebtsField = null;
	private JPanel profitLossPanel = null;
	/**
	 * Set by setParameters when the calledFromForm parameter is the string true, and reset at the
	 * end of every refreshBusinessList, so it only affects the next refresh.
	 */
	private boolean calledFromForm = false;
	private JLabel turnoverLabel = null;
	private JLabel netProfitLabel = null;
	private JLabel lossOffsetLabel = null;
	private JLabel liquidationGainLabel = null;
	private IFIntegerField liquidityGainField = null;
	private IFInfoButton liquidityInfoButton = null;
	private IFIntegerField turnoverField = null;
	private IFIntegerField profitField = null;
	private IFIntegerField cantonLossField = null;
	private JLabel iconLabel = null;
	private JPanel placeholderPanel = null;
	private IFDialogButton basicInfoButton = null;
	/**
	 * Foreground of the labels marked with an asterisk, read once when this object is created.
	 */
	private Color labelColor = DialogUtilities.getAccentColor();
	private JPanel bottomPanel = null;
	private JPanel provisionsPanel = null;
	private JPanel rightPanel = null;
	/**
	 * Held as the concrete class, while getProvisionsAction returns it as SEAction; applySelection
	 * therefore casts it back to call setMode.
	 */
	private RueckstellungenAction provisionsAction;
	private IFLine separatorLine = null;
	private IFIntegerField specialBenefitsField = null;
	/**
	 * One action shared by the three property buttons, so a single setMode in applySelection and
	 * one hasDataChanged in isChanged cover all of them.
	 */
	private NoDialogParamsAction propertyAction;
	private IFInfoButton specialInfoButton = null;
	private JPanel detailsPanel = null;
	private JPanel bookkeepingBorderPanel = null;
	private IFRadioButton withBookkeepingRadio = null;
	private IFRadioButton withoutBookkeepingRadio = null;
	private IFCheckBox spouseWorkCheckBox = null;
	
	private IFCheckBox farmingCheckBox = null;
	
	private IFDialogButton basicInfoButton2 = null;
	private JPanel farmPanel = null;
	private JLabel farmHeaderLabel = null;
	private JLabel farmLabel = null;
	private IFDialogButton businessDetailsButton = null;

	/**
	 * Traversal policy built from the fixed component order in initComponents.
	 */
	private FocusTraversalPolicy focusPolicy = null;
	/**
	 * Created in initComponents; it receives every input change except the combo's, holds the
	 * changed flag read by isChanged and setModified, and afterModelSet registers it as data
	 * changed listener.
	 */
	private SEDataChangedListener dataChangedListener = null;
	
	/**
	 * Konstruktor
	 */
	public Zusammenfassung() {
		super();
		// Builds the whole component tree now, so fields such as iconLabel, subsidyLabel,
		// turnoverLabel, farmLabel and farmHeaderLabel, which several methods use directly without
		// a getter, exist before afterModelSet or any listener runs.
		initComponents();
	}
	
	/**
	 * Der Dialog wird in jedem Fall angezeigt.
	 * 
	 * @return immer false
	 */
	public boolean isSkippable() {
		return false;
	}

	/**
	 * This method initializes businessCombo	
	 * 	
	 * @return IFComboBox	
	 */
	private IFComboBox getBusinessCombo() {
		if (businessCombo == null) {
			// The selected index of this combo names the business being edited; this dialog only
			// listens to it after refreshBusinessList has filled the items and added the listener
			// back.
			businessCombo = new IFComboBox();
			businessCombo.setName("ComboGeschaeft");
		}
		return businessCombo;
	}

	/**
	 * This method initializes balancePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getBalancePanel() {
		// Builds the closing balance grid: labels in column 0, help buttons in columns 1 and 2,
		// value fields across columns 2 to 4, detail buttons in columns 4 and 5, a vertical
		// separator in column 6 spanning seven rows, and the provisions panel in column 7 spanning
		// five rows.
		if (balancePanel == null) {
			GridBagConstraints gridBagConstraints100 = new GridBagConstraints();
			gridBagConstraints100.gridx = 6;
			gridBagConstraints100.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints100.gridheight = 7;
			gridBagConstraints100.insets = new Insets(5, 4, 2, 4);
			gridBagConstraints100.gridy = 0;
			GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
			gridBagConstraints70.gridx = 7;
			gridBagConstraints70.gridheight = 5;
			gridBagConstraints70.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints70.gridy = 0;
			GridBagConstraints gridBagConstraints90 = new GridBagConstraints();
			gridBagConstraints90.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints90.gridy = 0;
			gridBagConstraints90.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints90.gridx = 5;
			GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
			gridBagConstraints65.gridx = 5;
			gridBagConstraints65.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints65.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints65.gridy = 3;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			gridBagConstraints15.gridy = 3;
			gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints15.gridwidth = 2;
			gridBagConstraints15.gridx = 3;
			GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
			gridBagConstraints55.fill = GridBagConstraints.NONE;
			gridBagConstraints55.gridy = 0;
			gridBagConstraints55.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints55.insets = new Insets(4, 0, 2, 2);
			gridBagConstraints55.gridheight = 1;
			gridBagConstraints55.gridwidth = 2;
			gridBagConstraints55.gridx = 3;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints14.gridy = 3;
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.gridx = 2;
			gridBagConstraints50.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints50.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints50.gridy = 0;
			// These constraints place the spacer panel on row 6 with weighty 1; as the only row
			// with vertical weight it collects the panel's extra height below the value rows.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints.gridwidth = 5;
			gridBagConstraints.gridy = 6;
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.gridx = 4;
			gridBagConstraints45.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints45.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints45.gridy = 5;
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints40.gridx = 4;
			gridBagConstraints40.gridy = 4;
			gridBagConstraints40.insets = new java.awt.Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints30.gridy = 5;
			gridBagConstraints30.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints30.insets = new Insets(0, 0, 4, 2);
			gridBagConstraints30.gridwidth = 2;
			gridBagConstraints30.gridx = 2;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.gridy = 4;
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.insets = new Insets(0, 0, 4, 2);
			gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints21.gridx = 2;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints10.gridy = 5;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints5.gridy = 4;
			balancePanel = new javax.swing.JPanel();
			balancePanel.setLayout(new GridBagLayout());
			balancePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Schlussbilanz per 31.12.2010 resp. Ende Geschäftsjahr"));
			// The label spans rows 0 and 1 and columns 0 to 2, so its two-line HTML text sits
			// beside the total assets field, which starts at column 3 on row 0.
			javax.swing.JLabel jLabel = new JLabel("<html>Total Geschäftsvermögen (<b>Aktiven</b>)<br>" +
					"ohne Buchwert der Liegenschaften</html>");
			GridBagConstraints jLabelConstraints = new java.awt.GridBagConstraints();
			jLabelConstraints.gridx = 0;
			jLabelConstraints.gridy = 0;
			jLabelConstraints.gridheight = 2;
			jLabelConstraints.insets = new java.awt.Insets(5, 0, 4, 4);
			jLabelConstraints.gridwidth = 3;
			jLabelConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			JLabel jLabel1 = new JLabel();
			jLabel1.setText("Buchwert der Geschäftsliegenschaften");
			jLabel1.setText("Buchwert der Geschäftsliegenschaften");
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 3;
			gridBagConstraints20.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints20.gridwidth = 2;
			gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
			javax.swing.JLabel jLabel10 = new JLabel();
			jLabel10.setText("Steuerwert der Geschäftsliegenschaften");
			jLabel10.setText("Steuerwert der Geschäftsliegenschaften");
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 0;
			gridBagConstraints35.gridy = 4;
			gridBagConstraints35.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints35.anchor = java.awt.GridBagConstraints.WEST;
			balancePanel.add(jLabel, jLabelConstraints);
			balancePanel.add(jLabel1, gridBagConstraints20);
			javax.swing.JLabel jLabel35 = new JLabel();
			// This label's constraints carry weightx 1, so surplus width widens column 0 and the
			// fields and buttons stay together to its right.
			jLabel35.setText("<html>Nachführung der Abschreibungen (inkl.<br>Subventionen) auf Liegenschaften*</html>");
			jLabel35.setForeground(labelColor);
			GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
			gridBagConstraints80.gridx = 0;
			gridBagConstraints80.gridy = 5;
			gridBagConstraints80.insets = new java.awt.Insets(0, 0, 0, 2);
			gridBagConstraints80.gridheight = 2;
			gridBagConstraints80.weightx = 1.0D;
			gridBagConstraints80.anchor = java.awt.GridBagConstraints.WEST;
			balancePanel.add(jLabel10, gridBagConstraints35);
			balancePanel.add(jLabel35, gridBagConstraints80);
			// Positions come from the constraints, not from the names: the button held in
			// totalAssetsInfoButton sits on row 4 by the tax value field, bookValueInfoButton on
			// row 5 by the depreciation field, taxInfoButton on row 0 by the total assets field
			// and balanceInfoButton on row 3 by the book value field.
			balancePanel.add(getTotalAssetsInfoButton(), gridBagConstraints5);
			balancePanel.add(getBookValueInfoButton(), gridBagConstraints10);
			balancePanel.add(getTaxValueField(), gridBagConstraints21);
			balancePanel.add(getDepreciationField(), gridBagConstraints30);
			balancePanel.add(getPropertyButton(), gridBagConstraints40);
			balancePanel.add(getLiabilityPropertyButton(), gridBagConstraints45);
			balancePanel.add(getSpacerPanel(), gridBagConstraints);
			balancePanel.add(getTaxInfoButton(), gridBagConstraints50);
			balancePanel.add(getBalanceInfoButton(), gridBagConstraints14);
			balancePanel.add(getTotalAssetsField(), gridBagConstraints55);
			balancePanel.add(getBookValueField(), gridBagConstraints15);
			balancePanel.add(getAssetPropertyButton(), gridBagConstraints65);
			balancePanel.add(getAssetsButton(), gridBagConstraints90);
			balancePanel.add(getProvisionsPanel(), gridBagConstraints70);
			balancePanel.add(getSeparatorLine(), gridBagConstraints100);

		}
		return balancePanel;
	}

	/**
	 * This method initializes iconLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new JLabel();
			// The leading slash makes Class.getResource look the image up from the classpath root
			// rather than from this class's package.
			iconLabel.setIcon(new ImageIcon(getClass().getResource("/imagesSZnP2010/SE_Dialog.png")));
			
		}
		return iconLabel;
	}

	/**
	 * This method initializes content pane
	 *  
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getContentPane() {
		// Stacks the period panel on row 1, the balance panel on row 2 across both columns, and on
		// row 4 the icon at the lower left of column 0 next to the profit and loss panel in column
		// 1.
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.insets = new Insets(4, 8, 12, 4);
			gridBagConstraints13.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 4;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 1;
			gridBagConstraints32.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints32.gridwidth = 1;
			gridBagConstraints32.weightx = 1.0D;
			gridBagConstraints32.gridy = 4;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.gridy = 3;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridwidth = 2;
			gridBagConstraints22.gridy = 2;
			contentPane = new javax.swing.JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.gridwidth = 3;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 0);
			contentPane.add(getPeriodPanel(), gridBagConstraints3);
			contentPane.add(getBalancePanel(), gridBagConstraints22);
			contentPane.add(getProfitLossPanel(), gridBagConstraints32);
			contentPane.add(getIconLabel(), gridBagConstraints13);
		}
		return contentPane;
	}

	private JLabel getFiscalYearLabel() {
		if (fiscalYearLabel == null) {
			fiscalYearLabel = new JLabel();
			fiscalYearLabel.setText("Geschäftsjahr");
		}
		return fiscalYearLabel;
	}

	private IFDateField getYearFromField() {
		// Bound to the fiscal year start of the current business through the ".." template, which
		// applySelection rewrites to the selected instance index.
		if (yearFromField == null) {
			yearFromField = new IFDateField();
			yearFromField.setName("JahrVon");
			yearFromField.setModelId("F101.._GESJAHRVON");
			yearFromField.setUpdateMode(3);
			yearFromField.setColumns(8);
		}
		return yearFromField;
	}

	private IFDateField getYearToField() {
		// Same template scheme as the start date, for the end of the fiscal year.
		if (yearToField == null) {
			yearToField = new IFDateField();
			yearToField.setName("JahrBis");
			yearToField.setModelId("F101.._GESJAHRBIS");
			yearToField.setUpdateMode(3);
			yearToField.setColumns(8);
		}
		return yearToField;
	}

	private IFRadioPanel getBookkeepingPanel() {
		// Read-only radio pair showing whether the current business keeps books: it is disabled,
		// and its key F101.._HatBuha is filled by updateModelValues from the F101_KAUFBUCH02 list;
		// updateModelIds reads its value to choose the profit and total assets ids.
		if (bookkeepingPanel == null) {
			bookkeepingPanel = new IFRadioPanel();
			bookkeepingPanel.setName("RadioPanelBuch");
			bookkeepingPanel.setButtonAlignment(0);
			bookkeepingPanel.setValueType(2);
			bookkeepingPanel.setLayout(new BoxLayout(bookkeepingPanel, BoxLayout.Y_AXIS));
			bookkeepingPanel.setMandatory(true);
			bookkeepingPanel.setUpdateFlags(7);
			
			bookkeepingPanel.setModelId("F101.._HatBuha");
			bookkeepingPanel.setUpdateMode(6);
			
			// The without radio is added first and the with radio is then inserted at position 0,
			// so in the vertical box the with-bookkeeping choice ends up on top.
			bookkeepingPanel.add(getWithoutBookkeepingRadio(), getWithoutBookkeepingRadio().getName());
			bookkeepingPanel.add(getWithBookkeepingRadio(), 0);
			
			bookkeepingPanel.setEnabled(false);
					
		}
		return bookkeepingPanel;
	}

	/**
	 * This method initializes periodPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPeriodPanel() {
		// Row 0 holds the business combo over columns 0 to 4 and the first basic info button; row
		// 1 holds the fiscal year caption, the von and bis labels and both date fields; the
		// bookkeeping block fills column 6 over rows 0 to 2 and the farm panel sits in column 8 on
		// row 2, while the placeholder and bottom panels from row 3 take surplus space.
		if (periodPanel == null) {
			GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
			gridBagConstraints49.gridx = 8;
			gridBagConstraints49.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints49.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints49.gridy = 2;
			GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
			gridBagConstraints48.gridx = 6;
			gridBagConstraints48.gridheight = 3;
			gridBagConstraints48.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints48.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints48.gridy = 0;
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.gridx = 5;
			gridBagConstraints47.gridy = 1;
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridx = 7;
			gridBagConstraints46.weighty = 1.0;
			gridBagConstraints46.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints46.gridheight = 1;
			gridBagConstraints46.gridy = 3;
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 5;
			gridBagConstraints39.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints39.insets = new java.awt.Insets(4, 0, 0, 0);
			gridBagConstraints39.gridy = 0;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.gridwidth = 6;
			gridBagConstraints29.gridheight = 3;
			gridBagConstraints29.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints29.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints29.weightx = 1.0D;
			gridBagConstraints29.weighty = 1.0D;
			gridBagConstraints29.gridy = 3;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 1;
			gridBagConstraints28.insets = new java.awt.Insets(4, 8, 0, 0);
			gridBagConstraints28.gridy = 1;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.gridy = 1;
			gridBagConstraints27.insets = new java.awt.Insets(4, 12, 0, 4);
			
			javax.swing.JLabel jLabel11 = new JLabel("bis");
			javax.swing.JLabel jLabel8 = new JLabel("von");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = new java.awt.Insets(4, 8, 0, 4);
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 2;
			// setLabelFor ties each caption to its date field, which Swing uses for accessibility
			// and mnemonic focus.
			jLabel8.setLabelFor(getYearFromField());
			periodPanel = new javax.swing.JPanel();
			periodPanel.setName("JPanel1");
			periodPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints6.gridwidth = 5;
			gridBagConstraints6.insets = new java.awt.Insets(4, 12, 0, 4);
			gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
			periodPanel.add(getBusinessCombo(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.insets = new java.awt.Insets(4, 8, 0, 4);
			gridBagConstraints11.gridx = 3;
			jLabel11.setLabelFor(getYearToField());
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.insets = new java.awt.Insets(4, 8, 0, 4);
			gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints12.gridx = 4;
			periodPanel.add(getFiscalYearLabel(), gridBagConstraints27);
			periodPanel.add(jLabel8, gridBagConstraints28);
			periodPanel.add(getYearFromField(), gridBagConstraints1);
			periodPanel.add(jLabel11, gridBagConstraints11);
			periodPanel.add(getYearToField(), gridBagConstraints12);
			periodPanel.add(getPlaceholderPanel(), gridBagConstraints29);
			periodPanel.add(getBasicInfoButton(), gridBagConstraints39);
			periodPanel.add(getBottomPanel(), gridBagConstraints46);
			periodPanel.add(getDetailsPanel(), gridBagConstraints47);
			periodPanel.add(getBookkeepingBorderPanel(), gridBagConstraints48);
			periodPanel.add(getFarmPanel(), gridBagConstraints49);
		}
		return periodPanel;
	}

	/**
	 * This method initializes propertyButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getPropertyButton() {
		if (propertyButton == null) {
			// Its behaviour comes from the shared property action rather than an action command,
			// which is why initComponents does not add this dialog as its action listener.
			propertyButton = new IFDialogButton();
			propertyButton.setName("LupeLiegenschaften");
			propertyButton.setText("");
			propertyButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			propertyButton.setAction(getPropertyAction());
			propertyButton.setIconSize(0);
			propertyButton.setDefaultCapable(false);
		}
		return propertyButton;
	}

	/**
	 * Replaces all occurrences of the string '..' in the given key with the
	 * token of the given instance index. Then returns the new key.
	 * 
	 * @param key model id containing '..'
	 * @param periodId instance index
	 * @return the key for the given instance
	 */
	public String withPeriodId(String key, int periodId) {
		// A key without ".." comes back unchanged, and a null key throws NullPointerException.
		// Example: withPeriodId("F101.._HatBuha", 2) gives F101, then the token
		// ModelUtils.formatIndex returns for 2, then _HatBuha.
		return key.replace("..", ModelUtils.formatIndex(periodId));
	}

	/**
	 * Initialisiert die GUI (Wizard, Inputs, Texte, ...)
	 */
	private void initComponents() {
		setHelpTopic("grundlagen");
		setName("Zusammenfassung");
		setCancelable(false);
		setNavigable(false);
		setHeading("Angaben für Selbstständige");
		// getContentPane creates every panel and input through the lazy getters, so the listener
		// registrations and the focus array below receive the same instances that sit in the
		// layout.
		add(getContentPane(), BorderLayout.CENTER);

		// Created here because onInputValueChanged forwards every non-combo event to it without a
		// null check.
		dataChangedListener = new SEDataChangedListener();
		// These buttons report to this dialog through the action commands set in their getters;
		// the three property buttons and the provisions button are left out because they run
		// through their own Action objects.
		getBenefitButton().addActionListener(this);
		getBusinessDetailsButton().addActionListener(this);
		getProfitButton().addActionListener(this);
		getAssetsButton().addActionListener(this);
		getOtherDebtsButton().addActionListener(this);
		getLiquidationButton().addActionListener(this);
		getCapitalAccountButton().addActionListener(this);
		getLossesButton().addActionListener(this);
		getBasicInfoButton().addActionListener(this);
		getBasicInfoButton2().addActionListener(this);
		
		setFormId("F101");
		setNoteId("NotizGeschaeft");
		setMainNoteId("Hauptnotizen");
		// A container's focus traversal policy is only used while it is a focus cycle root, so
		// this must stay true for the order below to take effect.
		setFocusCycleRoot(true);
		
		// Reihenfolge der Fokus-Traversierung
		JComponent[] focusOrder = 
			{
				getBusinessCombo(),
				getBasicInfoButton(),
				getBasicInfoButton2(),
				getYearFromField(),
				getYearToField(),
				getBusinessDetailsButton(),
				getTotalAssetsField(),
				getAssetsButton(),
				getBookValueField(),
				getAssetPropertyButton(),
				getTaxValueField(),
				getPropertyButton(),
				getDepreciationField(),
				getLiabilityPropertyButton(),
				getTotalDebtsField(),
				getOtherDebtsButton(),
				getProvisionDetailField(),
				getProvisionsButton(),
				getStocksField(),
				getCapitalAccountButton(),
				getTurnoverField(),
				getProfitField(),
				getProfitButton(),
				getCantonLossField(),
				getLossesButton(),
				getSpecialBenefitsField(),
				getBenefitButton(),
				getLiquidityGainField(),
				getLiquidationButton()
			};
		
		// The array follows the screen from the combo through the balance rows to the profit and
		// loss rows; the info buttons, the bookkeeping radios and both check boxes are not in it,
		// and a new input is not part of this order unless it is added to the array.
		focusPolicy =	new SZFocusTraversalPolicy(this, focusOrder);
		
		setFocusTraversalPolicy(focusPolicy);

	}

	/**
	 * Routes input events: a change of the business combo rebinds every input to the chosen
	 * instance, any other change goes to dataChangedListener. For example, moving from business 0
	 * to 2 detaches the inputs, rewrites ids from the token of 0 to that of 2, copies the three
	 * flag values for 2, reconnects, resets the profit and total assets ids and refreshes the farm
	 * controls.
	 */
	public void onInputValueChanged(final InputValueEvent evt) {

		if (evt.getSource().equals(getBusinessCombo())) {
			// disconnect inputs when index change !
			if (instanceIndex != -1) {
				// Inputs are detached before their model ids are rewritten, so no field writes its
				// value into the newly selected instance. With instanceIndex at -1 nothing has been
				// connected yet.
				disconnect();
			}

			// The token of the old instanceIndex is passed, because that is what the model ids hold
			// at this point. applySelection then sets instanceIndex to the new selection.
			applySelection(getBusinessCombo().getSelectedIndex(), ModelUtils.formatIndex(instanceIndex));
			// Copies the bookkeeping, farming and spouse flags of the new instance into its keys
			// before reconnecting, so the disabled radio panel and check boxes show the new
			// business and updateModelIds reads its bookkeeping value.
			updateModelValues();

			// reconnect inputs when index change !
			if (instanceIndex != -1) {
				connectInputs(getModel());
			}
			// Runs after connectInputs because it detaches and rebinds the profit and total assets
			// fields again, with ids chosen from the bookkeeping value.
			updateModelIds();
			updateVisibility();
			
			// Dialog an die geänderten Komponenten anpassen
			getDialog().setShadowIndex(instanceIndex);
			// pack resizes the parent dialog, since updateModelIds and updateVisibility may have
			// shown or hidden the turnover and farm rows.
			getParentDialog().pack();
		}
		else {
			// Changes of all other inputs go to dataChangedListener, whose state isChanged and
			// setModified read.
			dataChangedListener.onInputValueChanged(evt);
		}
		
	}
	
	@Override
	public void onInstanceIndexChanged(int instance) {
		// Unlike the combo path, which passes the token of the current index, this passes "..",
		// treating the current ids as templates, as they are before the first selection.
		applySelection(instance, "..");
	}

	/**
	 * When periodToken differs from the token of index, stores index in instanceIndex, rewrites
	 * the ids of this dialog from periodToken to the new index and puts both dialog actions into
	 * the same mode. When they are equal nothing happens; refreshBusinessList relies on this to
	 * keep an in-range selection, because applySelection(2, token of 2) changes nothing.
	 */
	private void applySelection(int index, String periodToken) {
		if (!periodToken.equals(ModelUtils.formatIndex(index))) {
			instanceIndex = index;
			ModelUtils.updateIndexes(this, periodToken, instanceIndex);
			((RueckstellungenAction)getProvisionsAction()).setMode(index);
			getPropertyAction().setMode(index);
		}
	}

	/**
	 * Loads the data from the model and initializes the controls.
	 **/
	@Override
	public void afterModelSet() {
		DialogUtilities.loadMaritalData(getModel());
		
		// Fills the combo and binds the inputs to the first business before the data changed
		// listener and the focus request are set up.
		refreshBusinessList();
		
		getTurnoverField().setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		
		// iconLabel is used without its getter; it exists because getContentPane ran in the
		// constructor, and its size at this point becomes its minimum size for later layouts.
		Dimension d = new Dimension(iconLabel.getWidth(), iconLabel.getHeight());
		iconLabel.setMinimumSize(d);
		
		addDataChangedListener(dataChangedListener);
		
		// Fokus nach dem Aufbau des Dialogs auf die Geschäftsauswahl setzen
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getBusinessCombo().grabFocus();
			}
		});
	}

	private void updateModelValues() {
		// Copies the entries at position instanceIndex of three F101 list fields into that
		// instance's own keys, which the radio panel and the two check boxes are bound to. Example
		// with instanceIndex 1: entry 1 of F101_KAUFBUCH02 is written to
		// withPeriodId("F101.._HatBuha", 1). Must run after applySelection has set instanceIndex.
		getModel().setValue(withPeriodId("F101.._HatBuha", instanceIndex), getListField("F101_KAUFBUCH02").getValue(instanceIndex));
		getModel().setValue(withPeriodId("F101.._IsLandwirt", instanceIndex), getListField("F101_IsLandwirt").getValue(instanceIndex));
		getModel().setValue(withPeriodId("F101.._MDE02", instanceIndex), getListField("F101_MDE02").getValue(instanceIndex));
	}
	
	private IFList getListField(String modelId) {
		// Casts whatever element the model holds under modelId to IFList; an element of another
		// type makes the cast throw ClassCastException.
		return (IFList)(getModel().findElement(modelId));
	}
	
	void refreshBusinessList() {
		// Rebuilds the combo from the F101 instances and restores a valid selection. The listener
		// is removed first, so removeAllItems, addItem and setSelectedIndex during the rebuild do
		// not trigger onInputValueChanged; it is added back only in the branch that finds
		// instances.
		instanceCount = ((FormModel) getForms().findElement("F101")).getInstanceCount();

		getBusinessCombo().removeInputValueListener(this);
		if (instanceCount != 0) {
			getBusinessCombo().removeAllItems();
			getBusinessCombo().setVisible(true);
			setButtonsEnabled(true);
			
			// Business names and owners are lists indexed by instance, so entry i belongs to combo
			// item i.
			IFList geschaefte = getListField("F101_GESNAME");
			IFList inhaber = getListField("F101_INHABER");
			husbandIndex = -1;
			wifeIndex = -1;

			for (int i = 0; i < instanceCount; i++) {
				// Keeps only the first business owned by each spouse, because the -1 check blocks
				// later matches. These indexes are reset before the loop, so each refresh finds
				// them anew.
				if ("HUSBAND".equals(inhaber.getValue(i)) && husbandIndex == -1) {
					// Example: with owners WIFE, HUSBAND, HUSBAND the loop ends with wifeIndex 0
					// and husbandIndex 1; the second husband business at index 2 is not recorded.
					husbandIndex = i;
				}
				else if ("WIFE".equals(inhaber.getValue(i)) && wifeIndex == -1) {
					wifeIndex = i;
				}
				// Each name is copied into its instance key, and the combo item shows that
				// instance's Bezeichnung value, or an empty string when it is null, so combo index
				// i always stands for instance i.
				getModel().setValue(withPeriodId("F101.._GESNAME", i), geschaefte
					.getValue(i));
				getBusinessCombo().addItem(
					java.util.Objects.toString(getModel().getValue(withPeriodId("F101.._Bezeichnung", i)), ""));
			}
			// A person preset through setParameters takes priority over the last selection.
			if (presetGender != -1) {
				selectGender(presetGender);
			}
			else if (instanceCount > 0) {
				// periodToken starts as the token of the index that the ids carry now, which
				// applySelection below needs as the old token.
				String periodToken = ModelUtils.formatIndex(instanceIndex);
				// With instanceIndex at -1 the ids are still templates, so the old token becomes
				// "..". An index past the end, after instances were removed, is replaced by the
				// combo's current selection and keeps its old token so the ids can still be found.
				if (instanceIndex == -1 || instanceIndex >= instanceCount) {
					if (instanceIndex == -1) {
						periodToken = "..";
					}
					// After removeAllItems and addItem the combo decides which item is selected,
					// and that index becomes instanceIndex.
					instanceIndex = getBusinessCombo().getSelectedIndex();
				}
				else {
					// An index still in range is selected again, so applySelection below sees
					// equal tokens and leaves the ids as they are.
					getBusinessCombo().setSelectedIndex(instanceIndex);
				}
				// Example: instanceIndex 3 with two instances left moves the ids from the token of
				// 3 to the combo's selection; on the first refresh they move from ".." instead.
				applySelection(getBusinessCombo().getSelectedIndex(), periodToken);
				// Binds the inputs to the chosen instance, then fills its flag keys and sets the
				// two bookkeeping-dependent ids, steps also taken on a combo change.
				connectInputs(getModel());
				updateModelValues();
				updateModelIds();
			}
			getBusinessCombo().addInputValueListener(this);
		}
		else {
			// With no business the value fields and detail buttons are disabled and the combo
			// holds a single placeholder entry.
			setButtonsEnabled(false);
			getBusinessCombo().removeAllItems();
			getBusinessCombo().addItem("Geschäftsname");
			
			// With no instances, index -1 clears the inputs' values but leaves their ids on the
			// current token, so instanceIndex keeps naming that token for the next refresh.
			ModelUtils.updateIndexes(this, ModelUtils.formatIndex(instanceIndex), -1);
			// The check is queued with invokeLater, so it runs later on the event dispatch thread
			// rather than inside this refresh.
			if (calledFromForm) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						firmListener.checkBusinessExists(Zusammenfassung.this);
					}
				});
			}
		}

		// Runs in both branches, so the farm controls match the farming box even in the
		// placeholder state.
		updateVisibility();
		
		calledFromForm = false;
		
		// pack and validate resize and lay out the parent dialog for the rows shown or hidden
		// above.
		getParentDialog().pack();
		
		getParentDialog().validate();
	}

	private void setButtonsEnabled(boolean enabled) {
		// Switches the detail buttons and value fields together. The combo, both basic info
		// buttons, the benefit and business details buttons, the special benefits field, the radio
		// panel and the check boxes are left alone; updateModelIds, which runs later in
		// refreshBusinessList, may disable the assets button again.
		getPropertyButton().setEnabled(enabled);
		getProfitButton().setEnabled(enabled);
		getAssetsButton().setEnabled(enabled);
		getOtherDebtsButton().setEnabled(enabled);
		getCapitalAccountButton().setEnabled(enabled);
		getProvisionsButton().setEnabled(enabled);
		getLiquidationButton().setEnabled(enabled);
		getLossesButton().setEnabled(enabled);
		getAssetPropertyButton().setEnabled(enabled);

		getLiabilityPropertyButton().setEnabled(enabled);
		getTotalDebtsField().setEnabled(enabled);
		getProvisionDetailField().setEnabled(enabled);
		getStocksField().setEnabled(enabled);
		getProfitField().setEnabled(enabled);
		getCantonLossField().setEnabled(enabled);
		getLiquidityGainField().setEnabled(enabled);
		getTotalAssetsField().setEnabled(enabled);
		getBookValueField().setEnabled(enabled);
		getTaxValueField().setEnabled(enabled);
		getDepreciationField().setEnabled(enabled);
		getYearFromField().setEnabled(enabled);
		getYearToField().setEnabled(enabled);
		getTurnoverField().setEnabled(enabled);
	}

	private void updateVisibility() {
		// The farming box, filled from F101_IsLandwirt by updateModelValues, decides the farm
		// rows: when false, the benefit button, subsidy label and special benefits field are
		// hidden and the farm labels and business details button are disabled. subsidyLabel,
		// farmHeaderLabel and farmLabel are used without getters, so getProfitLossPanel and
		// getFarmPanel must have run.
		boolean farming = BooleanUtil.isTrue(getFarmingCheckBox().getValue());
			getBenefitButton().setVisible(farming);
			subsidyLabel.setVisible(farming);
			getSpecialBenefitsField().setVisible(farming);
			farmHeaderLabel.setEnabled(farming);
			farmLabel.setEnabled(farming);
			getBusinessDetailsButton().setEnabled(farming);	
	}

	public void handleCommand(Component source, String actionID, Object param) {
		// For action ids known to SEDialogFactory, opens the detail dialog with the combo's
		// selected index and this dialog's model, then passes the id, this dialog and the accepted
		// flag read after setVisible returns to updateSummary; every other id goes to the
		// superclass handler.
		SEDialogFactory dialogFactory = SEDialogFactory.getInstance();
		if (dialogFactory.isKnownDialog(actionID)) {
			IFDialog dialog = dialogFactory.createDialog(actionID, getFrame());
			dialog.setModelIndex(getBusinessCombo().getSelectedIndex());
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			dialogFactory.updateSummary(actionID, this, dialog.getAccepted());
		}
		else {
			super.handleCommand(source, actionID, param);
		}
	}

	public void setModified(boolean b) {
		
	  // The argument is ORed with the listener's current flag, so true marks the data as changed
	  // but false never clears a flag already set; setModified(false) after an edit leaves
	  // isChanged true.
	  b |= dataChangedListener.isChanged();
		
	  dataChangedListener.setChanged(b);
	}

	private void updateModelIds() {
		// Chooses the ids of the profit and total assets fields from the bookkeeping value and
		// rebinds only these two. With bookkeeping both ids come from F101, turnover is shown, the
		// profit button gets EINKOMMEN and the assets button is disabled; without, the ids come
		// from F102 and F104, turnover is hidden, the profit button gets EINKOMMEN_OHNE and the
		// assets button is enabled. Nothing happens while instanceIndex is negative, as when no
		// business exists.
		if (instanceIndex >= 0) {
			// Both fields are detached first, as in the combo path, because their ids are about to
			// be replaced; this method is the only place in the class that gives them an id.
			getProfitField().disconnect();
			getTotalAssetsField().disconnect();
			if (BooleanUtil.isTrue(getBookkeepingPanel().getValue())) {
				getTurnoverField().setVisible(true);
				turnoverLabel.setVisible(true);
				
				getProfitButton().setActionCommand("EINKOMMEN");
				getAssetsButton().setEnabled(false);
				// The ids are set as ".." templates. connectField then replaces ".." with
				// instanceIndex.
				getProfitField().setModelId("F101.._EinkommenMitBuhaHauptD");
				getTotalAssetsField().setModelId("F101.._AktivenAbzueglichBuchwertLiegenschaften");
			}
			else {
				getProfitButton().setActionCommand("EINKOMMEN_OHNE");
				getProfitField().setModelId("F102.._EinkommenOhneBuhaHauptD");
				getTurnoverField().setVisible(false);
				getAssetsButton().setEnabled(true);
				getTotalAssetsField().setModelId("F104.._TotalGeschaeftsvermoegenOhneBuhaHauptD");
				turnoverLabel.setVisible(false);
			}
			connectField(getProfitField());
			connectField(getTotalAssetsField());
		}
	}
	
	/**
	 * Resolves the ".." template of a single field to instanceIndex and binds the field to the
	 * model. This fails to resolve if the field's id already holds a concrete index.
	 */
	private void connectField(AbstractTextField field) {
		// Example: with instanceIndex 2, an id F102.._EinkommenOhneBuhaHauptD becomes F102, the
		// token for 2 and _EinkommenOhneBuhaHauptD before the field connects to the model.
		ModelUtils.updateIndexes(field, "..", instanceIndex);
		field.connect(getModel());
		field.reconnect();
	}

	/**
	 * This method initializes benefitButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getBenefitButton() {
		if (benefitButton == null) {
			// Visible only for farming businesses; updateVisibility shows or hides it with the
			// subsidy row.
			benefitButton = new IFDialogButton();
			benefitButton.setActionCommand("BesLeistung");
			benefitButton.setDefaultCapable(false);
			benefitButton.setIconSize(0);
			benefitButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		}
		return benefitButton;
	}

	/**
	 * This method initializes profitButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getProfitButton() {
		if (profitButton == null) {
			profitButton = new IFDialogButton();
			profitButton.setName("LupeReingewinn");
			profitButton.setMargin(new Insets(0, 0, 0, 0));
			profitButton.setText("");
			profitButton.setDefaultCapable(false);
			profitButton.setIconSize(0);
			// Starting command for the case without bookkeeping; updateModelIds switches it to
			// EINKOMMEN when the business keeps books.
			profitButton.setActionCommand("EINKOMMEN_OHNE");
		}
		return profitButton;
	}

	/**
	 * This method initializes assetsButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getAssetsButton() {
		if (assetsButton == null) {
			assetsButton = new IFDialogButton();
			// Ends up enabled only without bookkeeping, once updateModelIds has run for the
			// current business.
			assetsButton.setActionCommand("VERMOEGEN");
			assetsButton.setText("");
			assetsButton.setDefaultCapable(false);
			assetsButton.setIconSize(0);
			assetsButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		}
		return assetsButton;
	}

	/**
	 * This method initializes otherDebtsButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getOtherDebtsButton() {
		if (otherDebtsButton == null) {
			otherDebtsButton = new IFDialogButton();
			otherDebtsButton.setName("LupeSchuldenAndere");
			otherDebtsButton.setMargin(new Insets(0, 0, 0, 0));
			otherDebtsButton.setText("");
			otherDebtsButton.setDefaultCapable(false);
			otherDebtsButton.setIconSize(0);
			otherDebtsButton.setActionCommand("SchuldenAndere");
		}
		return otherDebtsButton;
	}

	/**
	 * This method initializes capitalAccountButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getCapitalAccountButton() {
		if (capitalAccountButton == null) {
			capitalAccountButton = new IFDialogButton();
			capitalAccountButton.setName("LupeKapitalkonto");
			capitalAccountButton.setMargin(new Insets(0, 0, 0, 0));
			capitalAccountButton.setText("");
			capitalAccountButton.setDefaultCapable(false);
			capitalAccountButton.setIconSize(0);
			capitalAccountButton.setActionCommand("KAPITALKONTO");
		}
		return capitalAccountButton;
	}

	/**
	 * This method initializes liquidationButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getLiquidationButton() {
		if (liquidationButton == null) {
			liquidationButton = new IFDialogButton();
			liquidationButton.setName("LupeLiquidation");
			liquidationButton.setMargin(new Insets(0, 0, 0, 0));
			liquidationButton.setText("");
			liquidationButton.setDefaultCapable(false);
			liquidationButton.setIconSize(0);
			liquidationButton.setActionCommand("LIQUIDATION");
		}
		return liquidationButton;
	}

	/**
	 * This method initializes provisionsButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getProvisionsButton() {
		if (provisionsButton == null) {
			provisionsButton = new IFDialogButton();
			provisionsButton.setName("LupeRueckstellungen");
			provisionsButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			provisionsButton.setDefaultCapable(false);
			provisionsButton.setIconSize(0);
			// Uses the single provisions action, so its mode follows applySelection and its
			// changes count in isChanged.
			provisionsButton.setAction(getProvisionsAction());
		}
		return provisionsButton;
	}
	
	/**
	 * Creates the action for the provisions dialog on first use.
	 * 
	 * @return The provisions action.
	 */
	private SEAction getProvisionsAction()
	{
		if (provisionsAction == null) {
			// A single action instance backs the provisions button, so that applySelection's
			// setMode and isChanged both reach it.
			provisionsAction = new RueckstellungenAction(this,true);
		}
		return provisionsAction;
	}
	
	public void setParameters(Hashtable params) {
		// Reads two optional string parameters after the superclass has seen the table: a type of
		// Mann or Frau presets the spouse whose business refreshBusinessList selects, and
		// calledFromForm true lets an empty refresh queue the business check. Other type values
		// leave presetGender unchanged, and a null table changes nothing here.
		super.setParameters(params);

		if (params != null) {
			Object type = params.get("type");

			if ("Mann".equals(type)) {
				presetGender = MALE;
			}
			else if ("Frau".equals(type)) {
				presetGender = FEMALE;
			}
			if ("true".equals(params.get("calledFromForm"))) {
				calledFromForm = true;
			}	
		}
	}
	
	/**
	 * Selects the first business of the given spouse, or business 0 when that spouse owns none,
	 * and binds all inputs to it. Example: with husbandIndex 1 and wifeIndex -1, MALE selects 1
	 * and FEMALE selects 0. Any other value throws UnsupportedOperationException before anything
	 * is detached.
	 */
	private void selectGender(int person) {
		// ".." is used as the old token only while instanceIndex is -1, that is while the ids
		// are still templates.
		String oldToken = instanceIndex >= 0 ? ModelUtils.formatIndex(instanceIndex) : "..";
		int instPers;
		if (person == MALE || person == FEMALE) {
			instPers = person == MALE && husbandIndex != -1 ? husbandIndex : 
				person == FEMALE && wifeIndex != -1 ? wifeIndex : 0;
		}
		else {
			throw new UnsupportedOperationException(
					new StringBuffer("Type ").append(person).append(" is not supported!")
					.toString());
		}
		// Detach, move the ids, then set the combo; refreshBusinessList calls this while its combo
		// listener is removed, so setSelectedIndex does not reenter onInputValueChanged.
		disconnect();
		applySelection(instPers, oldToken);
		businessCombo.setSelectedIndex(instPers);
		connectInputs(getModel());
		updateModelValues();
		updateModelIds();
	}

	/**
	 * This method initializes lossesButton	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getLossesButton() {
		if (lossesButton == null) {
			lossesButton = new IFDialogButton();
			lossesButton.setActionCommand("VERLUSTE");
			lossesButton.setIconSize(0);
		}
		return lossesButton;
	}

	/**
	 * This method initializes totalAssetsInfoButton	
	 * 	
	 * @return IFInfoButton	
	 */
	private IFInfoButton getTotalAssetsInfoButton() {
		if (totalAssetsInfoButton == null) {
			totalAssetsInfoButton = new IFInfoButton();
			totalAssetsInfoButton.setIconSize(0);

			totalAssetsInfoButton.setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n" +
									"ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n" +
									"Andernfalls sind die Details via Lupe zu erfassen.");
			
			totalAssetsInfoButton.setIconName("help2");
		}
		return totalAssetsInfoButton;
	}

	/**
	 * This method initializes bookValueInfoButton	
	 * 	
	 * @return IFInfoButton	
	 */
	private IFInfoButton getBookValueInfoButton() {
		if (bookValueInfoButton == null) {
			bookValueInfoButton = new IFInfoButton();
			bookValueInfoButton.setIconName("help2");
			bookValueInfoButton.setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n" +
					"ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n" +
					"Andernfalls sind die Details via Lupe zu erfassen.");
			bookValueInfoButton.setIconSize(0);
		}
		return bookValueInfoButton;
	}

	/**
	 * This method initializes taxValueField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getTaxValueField() {
		if (taxValueField == null) {
			taxValueField = new IFIntegerField();
			taxValueField.setColumns(8);
			taxValueField.setUpdateMode(3);
			// Bound to the F102 instance of the current business once applySelection has replaced
			// the ".." token.
			taxValueField.setModelId("F102.._GLSTEUERWERTTOT02HauptD");
		}
		return taxValueField;
	}

	/**
	 * This method initializes depreciationField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getDepreciationField() {
		if (depreciationField == null) {
			depreciationField = new IFIntegerField();
			depreciationField.setColumns(8);
			depreciationField.setModelId("F103.._TotAbschreibungGeschEndeHauptD");
			depreciationField.setUpdateMode(3);
			// The value fields of every row whose label carries an asterisk get this accent
			// border; the turnover field gets it in afterModelSet instead of its getter.
			depreciationField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return depreciationField;
	}

	/**
	 * This method initializes liabilityPropertyButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getLiabilityPropertyButton() {
		if (liabilityPropertyButton == null) {
			liabilityPropertyButton = new IFDialogButton();
			liabilityPropertyButton.setName("LupeLiegenschaften");
			liabilityPropertyButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			liabilityPropertyButton.setText("");
			liabilityPropertyButton.setDefaultCapable(false);
			liabilityPropertyButton.setIconSize(0);
			// Second button on the shared property action; see getPropertyAction.
			liabilityPropertyButton.setAction(getPropertyAction());
		}
		return liabilityPropertyButton;
	}

	/**
	 * This method initializes spacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			GridBagLayout gridBagLayout11 = new GridBagLayout();
			spacerPanel = new JPanel();
			spacerPanel.setLayout(gridBagLayout11);
		}
		return spacerPanel;
	}

	private IFInfoButton getTaxInfoButton() {
		if (taxInfoButton == null) {
			taxInfoButton = new IFInfoButton();
			taxInfoButton.setIconName("help2");
			taxInfoButton.setIconSize(0);
			taxInfoButton.setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n" +
					"ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n" +
					"Andernfalls sind die Details via Lupe zu erfassen.");
		}
		return taxInfoButton;
	}

	/**
	 * This method initializes balanceInfoButton	
	 * 	
	 * @return IFInfoButton	
	 */
	private IFInfoButton getBalanceInfoButton() {
		if (balanceInfoButton == null) {
			balanceInfoButton = new IFInfoButton();
			balanceInfoButton.setIconName("help2");
			balanceInfoButton.setIconSize(0);
			balanceInfoButton.setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n"
							+ "ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n"
							+ "Andernfalls sind die Details via Lupe zu erfassen.");
		}
		return balanceInfoButton;
	}

	/**
	 * This method initializes totalAssetsField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getTotalAssetsField() {
		if (totalAssetsField == null) {
			totalAssetsField = new IFIntegerField();
			totalAssetsField.setColumns(8);
			// No model id is set here; updateModelIds assigns an F101 or F104 template depending
			// on bookkeeping and connects the field.
			totalAssetsField.setUpdateMode(3);
		}
		return totalAssetsField;
	}

	/**
	 * This method initializes bookValueField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getBookValueField() {
		if (bookValueField == null) {
			bookValueField = new IFIntegerField();
			bookValueField.setColumns(8);
			bookValueField.setModelId("F102.._BuchwertHauptD");
			bookValueField.setUpdateMode(3);
		}
		return bookValueField;
	}

	/**
	 * This method initializes assetPropertyButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getAssetPropertyButton() {
		if (assetPropertyButton == null) {
			assetPropertyButton = new IFDialogButton();
			assetPropertyButton.setName("LupeLiegenschaften");
			assetPropertyButton.setMargin(new Insets(0, 0, 0, 0));
			assetPropertyButton.setText("");
			assetPropertyButton.setDefaultCapable(false);
			assetPropertyButton.setIconSize(0);
			// Third button on the shared property action, placed beside the book value field.
			assetPropertyButton.setAction(getPropertyAction());
		}
		return assetPropertyButton;
	}

	/**
	 * This method initializes provisionsInfoButton	
	 * 	
	 * @return IFInfoButton	
	 */
	private IFInfoButton getProvisionsInfoButton() {
		if (provisionsInfoButton == null) {
			provisionsInfoButton = new IFInfoButton();
			provisionsInfoButton.setIconName("help2");
			provisionsInfoButton.setIconSize(0);
			provisionsInfoButton.setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n" +
					"ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n" +
					"Andernfalls sind die Details via Lupe zu erfassen.");
		}
		return provisionsInfoButton;
	}


	/**
	 * This method initializes capitalInfoButton	
	 * 	
	 * @return IFInfoButton	
	 */
	private IFInfoButton getCapitalInfoButton() {
		if (capitalInfoButton == null) {
			capitalInfoButton = new IFInfoButton();
			capitalInfoButton.setIconName("help2");
			capitalInfoButton.setIconSize(0);
			capitalInfoButton.setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n" +
					"ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n" +
					"Andernfalls sind die Details via Lupe zu erfassen.");
		}
		return capitalInfoButton;
	}

	/**
	 * This method initializes provisionDetailField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getProvisionDetailField() {
		if (provisionDetailField == null) {
			provisionDetailField = new IFIntegerField();
			provisionDetailField.setColumns(8);
			provisionDetailField.setModelId("F102.._DETAILRUECKTOT02HauptD");
			provisionDetailField.setUpdateMode(3);
			provisionDetailField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return provisionDetailField;
	}

	/**
	 * This method initializes stocksField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getStocksField() {
		if (stocksField == null) {
			stocksField = new IFIntegerField();
			stocksField.setColumns(8);
			// Placed on the Kapital- / Privatkonto row of the provisions panel, next to the
			// capital account button.
			stocksField.setModelId("F103.._BESTANDENDE02HauptD");
			stocksField.setUpdateMode(3);
			stocksField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return stocksField;
	}

	/**
	 * This method initializes totalDebtsField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getTotalDebtsField() {
		if (totalDebtsField == null) {
			totalDebtsField = new IFIntegerField();
			totalDebtsField.setColumns(8);
			// Sits on row 0 of the provisions panel beside the Passiven label, its F104 id
			// following the current business.
			totalDebtsField.setModelId("F104.._SchuldenTotalHauptD");
			totalDebtsField.setUpdateMode(3);
		}
		return totalDebtsField;
	}

	/**
	 * This method initializes profitLossPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getProfitLossPanel() {
		// Five rows: turnover, net profit, loss offset from earlier years, federal and cantonal
		// contributions and liquidation gain, each with its field and, except turnover, a detail
		// button. Labels in column 0 carry weightx 1, so extra width widens the label column;
		// turnoverLabel and subsidyLabel are kept in fields because updateModelIds and
		// updateVisibility hide or show them later.
		if (profitLossPanel == null) {
			GridBagConstraints gridBagConstraints92 = new GridBagConstraints();
			gridBagConstraints92.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints92.gridy = 3;
			gridBagConstraints92.weightx = 1.0D;
			gridBagConstraints92.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints92.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints92.gridwidth = 2;
			gridBagConstraints92.gridx = 1;
			GridBagConstraints gridBagConstraints87 = new GridBagConstraints();
			gridBagConstraints87.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints87.insets = new java.awt.Insets(0, 4, 4, 20);
			gridBagConstraints87.gridx = 0;
			gridBagConstraints87.gridy = 3;
			gridBagConstraints87.weightx = 1.0D;
			gridBagConstraints87.fill = java.awt.GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints69 = new GridBagConstraints();
			gridBagConstraints69.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints69.gridx = 3;
			gridBagConstraints69.gridy = 3;
			gridBagConstraints69.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints68 = new GridBagConstraints();
			gridBagConstraints68.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints68.gridx = 4;
			gridBagConstraints68.gridy = 1;
			gridBagConstraints68.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
			gridBagConstraints67.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints67.gridx = 4;
			gridBagConstraints67.gridy = 2;
			gridBagConstraints67.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
			gridBagConstraints59.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints59.gridy = 4;
			gridBagConstraints59.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints59.gridx = 3;
			GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
			gridBagConstraints60.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints60.gridy = 2;
			gridBagConstraints60.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints60.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints60.gridwidth = 2;
			gridBagConstraints60.gridx = 2;
			GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
			gridBagConstraints58.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints58.gridy = 1;
			gridBagConstraints58.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints58.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints58.gridwidth = 2;
			gridBagConstraints58.gridx = 2;
			GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
			gridBagConstraints57.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints57.gridy = 0;
			gridBagConstraints57.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints57.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints57.gridwidth = 2;
			gridBagConstraints57.gridx = 2;
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.gridx = 1;
			gridBagConstraints47.gridy = 1;
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints44.gridy = 4;
			gridBagConstraints44.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints44.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints44.gridwidth = 2;
			gridBagConstraints44.gridx = 1;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints24.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints24.weightx = 1.0D;
			gridBagConstraints24.gridy = 4;
			liquidationGainLabel = new JLabel();
			liquidationGainLabel.setText("Liquidationsgewinn*");
			liquidationGainLabel.setForeground(labelColor);
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.insets = new Insets(0, 4, 4, 40);
			gridBagConstraints41.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints41.weightx = 1.0;
			gridBagConstraints41.gridy = 2;
			lossOffsetLabel = new JLabel();
			lossOffsetLabel.setText("Verlustverrechnung aus Vorjahren");
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints18.weightx = 1D;
			gridBagConstraints18.gridx = 0;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints17.gridwidth = 2;
			gridBagConstraints17.gridy = 1;
			netProfitLabel = new JLabel();
			netProfitLabel.setText("<html><b>Reingewinn/-verlust</b> im Geschäftsjahr</html>");
			turnoverLabel = new JLabel();
			turnoverLabel.setText("Umsatz*");
			turnoverLabel.setForeground(labelColor);
			subsidyLabel = new JLabel();
			subsidyLabel.setText("Beiträge des Bundes und des Kantons*");
			subsidyLabel.setForeground(labelColor);
			profitLossPanel = new JPanel();
			profitLossPanel.setLayout(new GridBagLayout());
			profitLossPanel.setBorder(BorderFactory.createTitledBorder("Erfolgsrechnung 2010"));
			profitLossPanel.add(turnoverLabel, gridBagConstraints18);
			profitLossPanel.add(netProfitLabel, gridBagConstraints17);
			profitLossPanel.add(lossOffsetLabel, gridBagConstraints41);
			profitLossPanel.add(liquidationGainLabel, gridBagConstraints24);
			profitLossPanel.add(getLiquidityGainField(), gridBagConstraints44);
			profitLossPanel.add(getLiquidityInfoButton(), gridBagConstraints47);
			profitLossPanel.add(getTurnoverField(), gridBagConstraints57);
			profitLossPanel.add(getProfitField(), gridBagConstraints58);
			profitLossPanel.add(getCantonLossField(), gridBagConstraints60);
			profitLossPanel.add(getLiquidationButton(), gridBagConstraints59);
			profitLossPanel.add(getLossesButton(), gridBagConstraints67);
			profitLossPanel.add(getProfitButton(), gridBagConstraints68);
			profitLossPanel.add(getBenefitButton(), gridBagConstraints69);
			profitLossPanel.add(subsidyLabel, gridBagConstraints87);
			profitLossPanel.add(getSpecialBenefitsField(), gridBagConstraints92);
		}
		return profitLossPanel;
	}

	/**
	 * This method initializes liquidityGainField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getLiquidityGainField() {
		if (liquidityGainField == null) {
			liquidityGainField = new IFIntegerField();
			liquidityGainField.setColumns(8);
			liquidityGainField.setModelId("F103.._TotalLiquiditaetsgewinn");
			liquidityGainField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
			liquidityGainField.setUpdateMode(3);
		}
		return liquidityGainField;
	}

	/**
	 * This method initializes liquidityInfoButton	
	 * 	
	 * @return IFInfoButton	
	 */
	private IFInfoButton getLiquidityInfoButton() {
		if (liquidityInfoButton == null) {
			liquidityInfoButton = new IFInfoButton();
			liquidityInfoButton.setIconName("help2");
			liquidityInfoButton.setIconSize(0);
			liquidityInfoButton.setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n" +
					"ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n" +
					"Andernfalls sind die Details via Lupe zu erfassen.");
		}
		return liquidityInfoButton;
	}

	/**
	 * This method initializes turnoverField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getTurnoverField() {
		if (turnoverField == null) {
			turnoverField = new IFIntegerField();
			turnoverField.setColumns(8);
			// Shown only with bookkeeping; updateModelIds hides it and its label otherwise.
			turnoverField.setModelId("F101.._UMSATZMITBUHA");
			turnoverField.setUpdateMode(3);
		}
		return turnoverField;
	}

	/**
	 * This method initializes profitField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getProfitField() {
		if (profitField == null) {
			profitField = new IFIntegerField();
			profitField.setColumns(8);
			profitField.setUpdateMode(3);
			// The only field in this class given an explicit empty value, NaN, and like the total
			// assets field it gets its model id only from updateModelIds.
			profitField.setEmptyValue(Double.NaN);
		}
		return profitField;
	}

	/**
	 * This method initializes cantonLossField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCantonLossField() {
		if (cantonLossField == null) {
			cantonLossField = new IFIntegerField();
			cantonLossField.setColumns(8);
			cantonLossField.setUpdateMode(3);
			cantonLossField.setModelId("F101.._VerlustKantonTotal");
		}
		return cantonLossField;
	}

	/**
	 * This method initializes placeholderPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPlaceholderPanel() {
		if (placeholderPanel == null) {
			GridBagLayout gridBagLayout2 = new GridBagLayout();
			placeholderPanel = new JPanel();
			placeholderPanel.setLayout(gridBagLayout2);
			placeholderPanel.setName("emptyPanel");
		}
		return placeholderPanel;
	}

	/**
	 * This method initializes basicInfoButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getBasicInfoButton() {
		if (basicInfoButton == null) {
			basicInfoButton = new IFDialogButton();
			basicInfoButton.setIconSize(0);
			// Shares the GRUNDANGABEN command with basicInfoButton2 in the bookkeeping block, so
			// both buttons issue the same command.
			basicInfoButton.setActionCommand("GRUNDANGABEN");
		}
		return basicInfoButton;
	}

	/**
	 * This method initializes bottomPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBottomPanel() {
		if (bottomPanel == null) {
			GridBagLayout gridBagLayout3 = new GridBagLayout();
			bottomPanel = new JPanel();
			bottomPanel.setLayout(gridBagLayout3);
		}
		return bottomPanel;
	}

	/**
	 * This method initializes provisionsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getProvisionsPanel() {
		// Row 0 holds the Passiven label with the total debts field and the other debts button,
		// row 2 the provisions label, its help button, the provision detail field and the
		// provisions button, row 4 the capital account label, its help button, the stocks field
		// and the capital account button; the right panel in column 2 on row 1 takes the extra
		// height.
		if (provisionsPanel == null) {
			GridBagConstraints gridBagConstraints89 = new GridBagConstraints();
			gridBagConstraints89.gridx = 2;
			gridBagConstraints89.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints89.gridy = 0;
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			gridBagConstraints91.gridx = 2;
			gridBagConstraints91.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints91.weighty = 1.0D;
			gridBagConstraints91.gridy = 1;
			provisionsPanel = new JPanel();
			provisionsPanel.setLayout(new GridBagLayout());
			
			GridBagConstraints labelConstraints = new java.awt.GridBagConstraints();
			labelConstraints.gridx = 0;
			labelConstraints.anchor = java.awt.GridBagConstraints.WEST;
			labelConstraints.insets = new java.awt.Insets(5, 0, 4, 4);
			labelConstraints.gridwidth = 2;
			labelConstraints.gridy = 0;
			
			liabilitiesLabel = new javax.swing.JLabel();
			liabilitiesLabel.setText("<html>Total Geschäftsschulden (<b>Passiven</b>)</html>");
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints17.insets = new java.awt.Insets(0, 0, 4, 4);
			gridBagConstraints17.gridy = 2;

			
			capitalAccountLabel = new JLabel();
			capitalAccountLabel.setText("<html>Kapital- / Privatkonto*</html>");
			capitalAccountLabel.setForeground(labelColor);
			GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
			gridBagConstraints66.gridx = 1;
			gridBagConstraints66.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints66.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints66.gridy = 2;
			GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
			gridBagConstraints64.gridx = 0;
			gridBagConstraints64.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints64.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints64.gridy = 4;
			GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
			gridBagConstraints63.gridx = 1;
			gridBagConstraints63.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints63.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints63.gridy = 4;
			GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
			gridBagConstraints56.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints56.gridy = 2;
			gridBagConstraints56.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints56.insets = new java.awt.Insets(0, 0, 4, 2);
			gridBagConstraints56.gridwidth = 2;
			gridBagConstraints56.gridx = 2;
			
			GridBagConstraints provisionValueConstraints = new GridBagConstraints();
			provisionValueConstraints.fill = java.awt.GridBagConstraints.NONE;
			provisionValueConstraints.gridy = 4;
			provisionValueConstraints.anchor = java.awt.GridBagConstraints.WEST;
			provisionValueConstraints.insets = new java.awt.Insets(0, 0, 4, 2);
			provisionValueConstraints.gridwidth = 2;
			provisionValueConstraints.gridx = 2;
			
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints43.gridy = 0;
			gridBagConstraints43.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints43.gridx = 6;
			
			GridBagConstraints liabilityValueConstraints = new GridBagConstraints();
			liabilityValueConstraints.insets = new Insets(0, 0, 2, 0);
			liabilityValueConstraints.gridy = 2;
			liabilityValueConstraints.anchor = java.awt.GridBagConstraints.WEST;
			liabilityValueConstraints.gridx = 4;
			
			GridBagConstraints capitalValueConstraints = new GridBagConstraints();
			capitalValueConstraints.insets = new Insets(0, 0, 2, 0);
			capitalValueConstraints.gridy = 4;
			capitalValueConstraints.anchor = java.awt.GridBagConstraints.WEST;
			capitalValueConstraints.gridx = 4;
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(5, 0, 2, 2);
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridx = 3;
			provisionsLabel = new JLabel();
			provisionsLabel.setText("<html>Details Rückstellungen*</html>");
			provisionsLabel.setForeground(labelColor);
			provisionsPanel.add(liabilitiesLabel, labelConstraints);
			provisionsPanel.add(provisionsLabel, gridBagConstraints17);
			provisionsPanel.add(getProvisionsInfoButton(), gridBagConstraints66);
			provisionsPanel.add(capitalAccountLabel, gridBagConstraints64);
			provisionsPanel.add(getCapitalInfoButton(), gridBagConstraints63);
			provisionsPanel.add(getProvisionDetailField(), gridBagConstraints56);
			provisionsPanel.add(getStocksField(), provisionValueConstraints);
			provisionsPanel.add(getOtherDebtsButton(), gridBagConstraints43);
			provisionsPanel.add(getProvisionsButton(), liabilityValueConstraints);
			provisionsPanel.add(getCapitalAccountButton(), capitalValueConstraints);
			provisionsPanel.add(getTotalDebtsField(), gridBagConstraints);
			provisionsPanel.add(getRightPanel(), gridBagConstraints91);
			provisionsPanel.add(getSpecialInfoButton(), gridBagConstraints89);
		}
		return provisionsPanel;
	}

	/**
	 * This method initializes rightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			GridBagLayout gridBagLayout1 = new GridBagLayout();
			rightPanel = new JPanel();
			rightPanel.setLayout(gridBagLayout1);
		}
		return rightPanel;
	}

	/**
	 * This method initializes separatorLine, vertical !
	 * 	
	 * @return IFLine	
	 */
	private IFLine getSeparatorLine() {
		if (separatorLine == null) {
			separatorLine = new IFLine();
			// Runs along the balance panel's full height in column 6 and takes the disabled text
			// colour of the total assets field, creating that field if needed.
			separatorLine.setOrientation(SwingConstants.VERTICAL);
			separatorLine.setForeground(getTotalAssetsField().getDisabledTextColor());
		}
		return separatorLine;
	}

	/**
	 * This method initializes specialBenefitsField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getSpecialBenefitsField() {
		if (specialBenefitsField == null) {
			specialBenefitsField = new IFIntegerField();
			specialBenefitsField.setColumns(8);
			specialBenefitsField.setModelId("F105.._BesondereLeistTot");
			specialBenefitsField.setUpdateMode(3);
			specialBenefitsField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return specialBenefitsField;
	}

	private NoDialogParamsAction getPropertyAction()
	{
		if (propertyAction == null) {
			// Created once with a fixed title; the property, liability property and asset property
			// buttons all use this one instance.
			propertyAction = new NoDialogParamsAction(this, "Liegenschaften im Geschäftsvermögen"); 
		}
		return propertyAction;
	}
	
	/**
	 * This method initializes specialInfoButton	
	 * 	
	 * @return IFInfoButton	
	 */
	private IFInfoButton getSpecialInfoButton() {
		if (specialInfoButton == null) {
			specialInfoButton = new IFInfoButton();
			specialInfoButton.setIconName("help2");
			specialInfoButton.setIconSize(0);
			specialInfoButton.setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n" +
					"ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n" +
					"Andernfalls sind die Details via Lupe zu erfassen.");
		}
		return specialInfoButton;
	}

	/**
	 * This method initializes detailsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDetailsPanel() {
		if (detailsPanel == null) {
			GridBagLayout gridBagLayout4 = new GridBagLayout();
			detailsPanel = new JPanel();
			detailsPanel.setLayout(gridBagLayout4);
		}
		return detailsPanel;
	}

	/**
	 * This method initializes bookkeepingBorderPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBookkeepingBorderPanel() {
		// Groups the read-only radio panel over rows 1 and 2, the spouse box on row 3 and the
		// farming box on row 4, with the second basic info button beside the radios.
		if (bookkeepingBorderPanel == null) {
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 1;
			gridBagConstraints51.gridy = 1;
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.gridx = 0;
			gridBagConstraints50.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints50.gridy = 4;
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 0;
			gridBagConstraints42.gridy = 3;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.gridy = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.gridheight = 2;
			gridBagConstraints7.gridy = 1;
			bookkeepingBorderPanel = new JPanel();
			bookkeepingBorderPanel.setLayout(new GridBagLayout());
			bookkeepingBorderPanel.setBorder(new IFUntitledBorder());
			bookkeepingBorderPanel.add(getBookkeepingPanel(), gridBagConstraints7);
			bookkeepingBorderPanel.add(getSpouseWorkCheckBox(), gridBagConstraints42);
			bookkeepingBorderPanel.add(getFarmingCheckBox(), gridBagConstraints50);
			bookkeepingBorderPanel.add(getBasicInfoButton2(), gridBagConstraints51);
		}
		return bookkeepingBorderPanel;
	}

	/**
	 * This method initializes withBookkeepingRadio	
	 * 	
	 * @return IFRadioButton	
	 */
	private IFRadioButton getWithBookkeepingRadio() {
		if (withBookkeepingRadio == null) {
			withBookkeepingRadio = new IFRadioButton();
			withBookkeepingRadio.setName("radioMitBuchhaltung");
			withBookkeepingRadio.setText("mit Buchhaltung");
			withBookkeepingRadio.setMargin(new Insets(2, 2, 0, 2));
		}
		return withBookkeepingRadio;
	}

	/**
	 * This method initializes withoutBookkeepingRadio	
	 * 	
	 * @return IFRadioButton	
	 */
	private IFRadioButton getWithoutBookkeepingRadio() {
		if (withoutBookkeepingRadio == null) {
			withoutBookkeepingRadio = new IFRadioButton();
			withoutBookkeepingRadio.setName("radioOhneBuchhaltung");
			withoutBookkeepingRadio.setText("ohne Buchhaltung");
			withoutBookkeepingRadio.setMargin(new Insets(0, 2, 2, 2));
		}
		return withoutBookkeepingRadio;
	}

	/**
	 * This method initializes spouseWorkCheckBox	
	 * 	
	 * @return IFCheckBox	
	 */
	private IFCheckBox getSpouseWorkCheckBox() {
		if (spouseWorkCheckBox == null) {
			spouseWorkCheckBox = new IFCheckBox();
			// Disabled display; its F101.._MDE02 key is filled from the F101_MDE02 list by
			// updateModelValues.
			spouseWorkCheckBox.setEnabled(false);
			spouseWorkCheckBox.setText("Mitarbeit des Ehegatten");
			spouseWorkCheckBox.setModelId("F101.._MDE02");
			spouseWorkCheckBox.setUpdateMode(6);
			spouseWorkCheckBox.setMargin(new Insets(2, 2, 2, 2));
		}
		return spouseWorkCheckBox;
	}


	/**
	 * This method initializes farmingCheckBox	
	 * 	
	 * @return IFCheckBox	
	 */
	private IFCheckBox getFarmingCheckBox() {
		if (farmingCheckBox == null) {
			farmingCheckBox = new IFCheckBox();
			// Disabled display; its value, copied from F101_IsLandwirt, is what updateVisibility
			// reads to show or hide the farm controls.
			farmingCheckBox.setEnabled(false);
			farmingCheckBox.setText("Landwirtschaft");
			farmingCheckBox.setModelId("F101.._IsLandwirt");
			farmingCheckBox.setUpdateMode(6);
			farmingCheckBox.setMargin(new Insets(2, 2, 2, 2));
		}
		return farmingCheckBox;
	}

	/**
	 * This method initializes basicInfoButton2	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getBasicInfoButton2() {
		if (basicInfoButton2 == null) {
			basicInfoButton2 = new IFDialogButton();
			basicInfoButton2.setActionCommand("GRUNDANGABEN");
			basicInfoButton2.setIconSize(0);
		}
		return basicInfoButton2;
	}

	/**
	 * This method initializes farmPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFarmPanel() {
		// farmHeaderLabel and farmLabel are created here and kept in fields because
		// updateVisibility enables them only for farming businesses.
		if (farmPanel == null) {
			GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
			gridBagConstraints56.gridx = 1;
			gridBagConstraints56.gridy = 0;
			GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
			gridBagConstraints60.gridx = 0;
			gridBagConstraints60.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints60.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints60.gridy = 1;
			farmLabel = new JLabel();
			farmLabel.setText("Landwirtschaftsbetrieb*");
			farmLabel.setForeground(labelColor);
			GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
			gridBagConstraints59.gridx = 0;
			gridBagConstraints59.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints59.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints59.gridy = 0;
			farmHeaderLabel = new JLabel();
			farmHeaderLabel.setText("Angaben zum");
			farmHeaderLabel.setForeground(labelColor);
			farmPanel = new JPanel();
			farmPanel.setLayout(new GridBagLayout());
			farmPanel.setBorder(new IFUntitledBorder());
			farmPanel.add(farmHeaderLabel, gridBagConstraints59);
			farmPanel.add(farmLabel, gridBagConstraints60);
			farmPanel.add(getBusinessDetailsButton(), gridBagConstraints56);
		}
		return farmPanel;
	}

	/**
	 * This method initializes businessDetailsButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getBusinessDetailsButton() {
		if (businessDetailsButton == null) {
			businessDetailsButton = new IFDialogButton();
			businessDetailsButton.setName("AngabeBetrieb");
			businessDetailsButton.setMargin(new Insets(0, 0, 0, 0));
			businessDetailsButton.setDefaultCapable(false);
			businessDetailsButton.setIconSize(0);
			// Enabled by updateVisibility only when the farming box is set; setButtonsEnabled does
			// not touch it.
			businessDetailsButton.setActionCommand("AngabeBetrieb");
		}
		return businessDetailsButton;
	}

	/**
	 * Ask if there are unsaved changes in the dialogs
	 *
	 * @return <code>true</code> if data was edited. <code>false</code> otherwise.
	 *
	 */
	@Override
	public boolean isChanged() {
		// True when any of three sources reports a change: the input edits seen by
		// dataChangedListener, the shared property action or the provisions action; the || stops
		// at the first true, so later sources are then not asked.
		return dataChangedListener.isChanged() || getPropertyAction().hasDataChanged() || getProvisionsAction().hasDataChanged();
	}

	public void addDataChangedListener(DataChangedListener listener) {
		// Registration is delegated to the static SEDataChangedListener.addListeners with this
		// dialog as container; afterModelSet uses it to register the dialog's own listener.
		SEDataChangedListener.addListeners(this, listener);
	}
}
