/*
 * Builds and runs the entry form for income from employment, with one column for the husband or
 * single person and, when married, a second column for the wife. Each column shows read-only main
 * and side income amounts, a total and a yes/no pension choice, all bound to data-model ids, while
 * the amounts themselves are entered in AngabenEinkuenfte sub-dialogs opened by the magnifier
 * buttons. The constructor lays everything out once; afterModelSet must then run to bind the
 * fields, fill the names, hide the wife column for single filers and derive which amount fields
 * are mandatory. handleAction dispatches on the four action commands the buttons carry, shares the
 * same data model with the sub-dialog and re-derives the mandatory flag when the sub-dialog is
 * accepted. validateMandatory later checks those flags against the main fields before the form may
 * be left.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.util.PlatformUtils;
import com.calbetra.util.AppFonts;
import com.calbetra.font.Dialogs;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SZFocusTraversalPolicy;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class EinkuenfteUnselbst extends FormDialog {

	private static final long serialVersionUID = 7735980795365678995L;
	
	/**
	 * Components are created lazily by their getters, so each field stays null until its getter
	 * first runs; code should use the getters rather than the fields, except in afterModelSet
	 * where the name labels are known to exist.
	 */
	private JLabel sideLabel = null;
	private JLabel mainLabel = null;
	/**
	 * Main and side amount fields per person; they are never editable and only display model
	 * values filled through the sub-dialogs.
	 */
	private IFIntegerField husbandMainField = null;
	private IFIntegerField husbandSideField = null;
	private IFDialogButton husbandMainButton = null;
	private IFDialogButton husbandSideButton = null;
	private IFIntegerField wifeMainField = null;
	private IFDialogButton wifeMainButton = null;
	private IFIntegerField wifeSideField = null;
	private IFDialogButton wifeSideButton = null;
	private JLabel wifeNameLabel = null;
	private JLabel husbandNameLabel = null;
	private JLabel pensionNoticeLabel = null;
	private IFRadioPanel wifePensionPanel = null;
	private IFRadioPanel husbandPensionPanel = null;
	private IFRadioButton husbandNoButton = null;
	private IFRadioButton husbandYesButton = null;
	private IFRadioButton wifeNoButton = null;
	private IFRadioButton wifeYesButton = null;

	private JPanel wifeButtonsPanel = null;
	private JPanel husbandButtonsPanel = null;
	/**
	 * Markable panels that group each person's main and side field one above the other.
	 */
	private IFMarkablePanel husbandErwerbPanel, wifeErwerbPanel;
	
	private JLabel titleLabel = null;
	
	private JLabel husbandCurrencyLabel = null;
	private JLabel wifeCurrencyLabel = null;
	/**
	 * Per-person totals; their preferred widths also size the name labels and the wife's separator
	 * line.
	 */
	private IFIntegerField husbandTotalField = null;
	private IFIntegerField wifeTotalField = null;
	
	private IFLine husbandLine = null;
	private JLabel totalLabel = null;
	private IFLine wifeLine;
	private IFTitledLine headerLine = null;

	/**
	 * Layout is built before the dip id is set, and the header line's married-dependent visibility
	 * is applied here because it does not depend on the loaded model.
	 */
	public EinkuenfteUnselbst() {
		super();
		initComponents();
		setDipId("Einkünfte_aus_unselbstständiger_Tätigkeit");
		DialogUtilities.applyMarriedVisibility(getHeaderLine());
	}

	/**
	 * The empty text and zero margin leave a bare icon-sized button; the action command is the key
	 * handleAction matches, and not being default-capable keeps this button from becoming the root
	 * pane's default button for the Enter key.
	 */
	private IFDialogButton getHusbandMainButton() {
		if (husbandMainButton == null) {
			husbandMainButton = new IFDialogButton();
			husbandMainButton.setName("ErfassungH");
			husbandMainButton.setText("");
			husbandMainButton.setMargin(new Insets(0, 0, 0, 0));
			husbandMainButton.setActionCommand("HAUPT");
			husbandMainButton.setDefaultCapable(false);
			// The dip id is the shared prefix plus the husband suffix key, so the wife's button
			// can use the same prefix with a different suffix.
			husbandMainButton.setDipId("Haupterwerb-Lupe_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
		}
		return husbandMainButton;
	}

	private IFDialogButton getHusbandSideButton() {
		if (husbandSideButton == null) {
			husbandSideButton = new IFDialogButton();
			husbandSideButton.setName("ErfassungN");
			husbandSideButton.setText("");
			husbandSideButton.setMargin(new Insets(0, 0, 0, 0));
			husbandSideButton.setActionCommand("NEBEN");
			husbandSideButton.setDefaultCapable(false);
			husbandSideButton.setDipId("Nebenerwerb-Lupe_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
		}
		return husbandSideButton;
	}

	/**
	 * Shows the husband's main income from model id K2_NETTOII02; black disabled text keeps the
	 * value readable, and the nine columns fix the width that initComponents reuses for the
	 * husband's separator line.
	 */
	private IFIntegerField getHusbandMainField() {
		if (husbandMainField == null) {
			husbandMainField = new IFIntegerField();
			husbandMainField.setName("HauptErwerb02");
			husbandMainField.setDisabledTextColor(Color.black);
			husbandMainField.setColumns(9);
			husbandMainField.setEditable(false);
			husbandMainField.setModelId("K2_NETTOII02");
			husbandMainField.setUpdateMode(3);
			husbandMainField.setEditable(false);
		}
		return husbandMainField;
	}

	private JLabel getSideLabel() {
		if (sideLabel == null) {
			sideLabel = new JLabel();
			sideLabel.setName("JLabel211");
			sideLabel.setText("Nebenerwerb");
		}
		return sideLabel;
	}

	private JLabel getMainLabel() {
		if (mainLabel == null) {
			mainLabel = new JLabel();
			mainLabel.setName("JLabel22");
			mainLabel.setText("Haupterwerb");
		}
		return mainLabel;
	}

	/**
	 * Side-income counterpart of the main field, bound to K2_NEBENUS02 and placed one row below it
	 * in the husband's markable panel.
	 */
	private IFIntegerField getHusbandSideField() {
		if (husbandSideField == null) {
			husbandSideField = new IFIntegerField();
			husbandSideField.setName("NebenErwerb02");
			husbandSideField.setDisabledTextColor(Color.black);
			husbandSideField.setEditable(false);
			husbandSideField.setColumns(9);
			husbandSideField.setModelId("K2_NEBENUS02");
			husbandSideField.setUpdateMode(3);
			husbandSideField.setEditable(false);
			
		}
		return husbandSideField;
	}

	/**
	 * Lays out a GridBagLayout grid where column 0 holds the row labels, column 1 the husband and
	 * column 4 the wife; rows run 0 names, 1 title, 2 currency, 3 header line, 3 to 5 button
	 * panels, 4 and 5 main and side labels, 6 separator lines, 7 totals and 8 pension question.
	 */
	private void initComponents() {
		setHeaderText("A.  Einkünfte aus unselbstständiger Erwerbstätigkeit");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setSize(854, 666);
		this.setNotesTitle("Hauptnotizen");
		setNotesKey("Notzi_UEEinkommen");
		this.setName("EinkuenfteUnselbst");
		this.setLayout(new GridBagLayout());
		this.setDialogTitle("Einkünfte aus unselbstständiger Tätigkeit");

		this.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		gridBagConstraints20.weightx = 1.0;
		gridBagConstraints20.anchor = GridBagConstraints.WEST;
		// The negative top inset pulls the title up toward the name row, and the right inset of
		// 130 keeps it clear of the amount columns.
		gridBagConstraints20.insets = new Insets(-5, 5, 0, 130);
		gridBagConstraints20.gridx = 0;
		gridBagConstraints20.gridy = 1;
		this.add(getTitleLabel(), gridBagConstraints20);

		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.insets = new Insets(5, 0, 0, 50);
		gridBagConstraints21.weightx = 1.0;
		gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints21.gridx = 4;
		gridBagConstraints21.gridy = 0;
		this.add(getWifeNameLabel(), gridBagConstraints21);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 0, 0, 32);
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		this.add(getHusbandNameLabel(), gridBagConstraints);

		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.insets = new Insets(0, 22, 0, 5);
		gridBagConstraints8.gridy = 8;

		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints19.gridx = 3;
		gridBagConstraints19.gridy = 1;

		GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
		gridBagConstraints112.insets = new Insets(-5, 0, 0, 32);
		gridBagConstraints112.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints112.weightx = 1.0;
		gridBagConstraints112.gridx = 1;
		gridBagConstraints112.gridy = 2;
		this.add(getHusbandCurrencyLabel(), gridBagConstraints112);

		GridBagConstraints gridBagConstraints113 = new GridBagConstraints();
		gridBagConstraints113.insets = new Insets(-5, 5, 0, 50);
		gridBagConstraints113.weightx = 1.0;
		gridBagConstraints113.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints113.gridx = 4;
		gridBagConstraints113.gridy = 2;
		this.add(getWifeCurrencyLabel(), gridBagConstraints113);

		GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
		gridBagConstraints110.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints110.anchor = GridBagConstraints.WEST;
		gridBagConstraints110.insets = new Insets(10, 5, 10, 5);
		gridBagConstraints110.gridx = 0;
		gridBagConstraints110.gridy = 3;
		this.add(getHeaderLine(), gridBagConstraints110);

		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.anchor = GridBagConstraints.WEST;
		gridBagConstraints14.gridx = 0;
		gridBagConstraints14.gridy = 4;
		gridBagConstraints14.weightx = 1.0;
		gridBagConstraints14.insets = new Insets(5, 22, 5, 5);

		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints15.gridx = 0;
		gridBagConstraints15.gridy = 5;
		gridBagConstraints15.weightx = 1.0;
		gridBagConstraints15.insets = new Insets(0, 22, 5, 5);

		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.gridx = 1;
		gridBagConstraints24.gridy = 0;
		gridBagConstraints24.anchor = GridBagConstraints.WEST;
		gridBagConstraints24.insets = new Insets(4, 0, 5, 10);

		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.anchor = GridBagConstraints.EAST;
		// Both button panels span rows 3 to 5 and drop 25 pixels so their fields line up with the
		// main and side labels rather than with the header line.
		gridBagConstraints18.insets = new Insets(25, 0, 0, 5);
		gridBagConstraints18.gridheight = 3;
		gridBagConstraints18.gridx = 1;
		gridBagConstraints18.gridy = 3;
		this.add(getHusbandButtonsPanel(), gridBagConstraints18);

		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		gridBagConstraints13.insets = new Insets(25, 0, 0, 5);
		gridBagConstraints13.gridx = 4;
		gridBagConstraints13.gridheight = 3;
		gridBagConstraints13.gridy = 3;
		this.add(getWifeButtonsPanel(), gridBagConstraints13);

		// The main and side labels are added with constraints prepared earlier in this method,
		// rows 4 and 5 of column 0, indented 22 pixels under the header.
		this.add(getMainLabel(), gridBagConstraints14);

		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.gridx = 1;
		gridBagConstraints25.gridy = 1;
		gridBagConstraints25.anchor = GridBagConstraints.WEST;
		gridBagConstraints25.insets = new Insets(0, 0, 5, 10);
		this.add(getSideLabel(), gridBagConstraints15);

		GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
		gridBagConstraints38.anchor = GridBagConstraints.WEST;
		gridBagConstraints38.gridx = 4;
		gridBagConstraints38.gridy = 6;

		// The wife's separator is as wide as her total field, minus 8 pixels on high-DPI screens,
		// where the insets also change; for a preferred width of 100 the line is 92 pixels wide on
		// high DPI and 100 otherwise, always 1 pixel tall.
		int totalWidth = getWifeTotalField().getPreferredSize().width;
		if (PlatformUtils.isHighDpi()) {
			gridBagConstraints38.insets = new Insets(0, 4, 9, 0);
			totalWidth -= 8;
		} else {
			gridBagConstraints38.insets = new Insets(0, 0, 9, 42);
		}

		getWifeLine().setPreferredSize(new Dimension(totalWidth, 1));
		this.add(getWifeLine(), gridBagConstraints38);

		GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
		gridBagConstraints39.anchor = GridBagConstraints.WEST;
		gridBagConstraints39.insets = new Insets(0, 0, 10, 40);
		gridBagConstraints39.gridx = 4;
		gridBagConstraints39.gridy = 7;
		this.add(getWifeTotalField(), gridBagConstraints39);

		GridBagConstraints gridBagConstraints75 = new GridBagConstraints();
		gridBagConstraints75.anchor = GridBagConstraints.EAST;
		gridBagConstraints75.gridx = 1;
		gridBagConstraints75.insets = new Insets(0, 0, 0, 25);
		gridBagConstraints75.gridy = 8;
		this.add(getHusbandPensionPanel(), gridBagConstraints75);

		GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
		gridBagConstraints101.anchor = GridBagConstraints.WEST;
		gridBagConstraints101.insets = new Insets(0, 0, 0, 40);
		gridBagConstraints101.gridx = 4;
		gridBagConstraints101.gridy = 8;
		this.add(getWifePensionPanel(), gridBagConstraints101);

		this.add(getPensionNoticeLabel(), gridBagConstraints8);

		GridBagConstraints c111 = new GridBagConstraints();
		c111.gridx = 0;
		c111.anchor = GridBagConstraints.WEST;
		c111.insets = new Insets(0, 8, 8, 5);
		c111.gridy = 5;

		GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
		gridBagConstraints111.gridx = 1;
		gridBagConstraints111.anchor = GridBagConstraints.EAST;
		gridBagConstraints111.gridy = 6;
		// Same sizing for the husband's separator, but based on his main field's width; the right
		// inset of 34 or 38 keeps the line under the amounts, whose total field below uses inset
		// 34.
		int totalHWidth = getHusbandMainField().getPreferredSize().width;
		if (PlatformUtils.isHighDpi()) {
			gridBagConstraints111.insets = new Insets(0, 0, 9, 38);
			totalHWidth -= 8;
		} else {
			gridBagConstraints111.insets = new Insets(0, 0, 9, 34);
		}
		getHusbandLine().setPreferredSize(new Dimension(totalHWidth, 1));
		this.add(getHusbandLine(), gridBagConstraints111);

		GridBagConstraints gridBagConstraints114 = new GridBagConstraints();
		gridBagConstraints114.weightx = 1;
		gridBagConstraints114.anchor = GridBagConstraints.WEST;
		gridBagConstraints114.gridx = 0;
		gridBagConstraints114.gridy = 7;
		gridBagConstraints114.insets = new Insets(1, 5, 10, 5);
		this.add(getTotalLabel(), gridBagConstraints114);

		GridBagConstraints gridBagConstraints118 = new GridBagConstraints();
		gridBagConstraints118.anchor = GridBagConstraints.EAST;
		gridBagConstraints118.gridx = 1;
		gridBagConstraints118.gridy = 7;
		gridBagConstraints118.fill = GridBagConstraints.NONE;
		gridBagConstraints118.insets = new Insets(0, 0, 10, 34);
		this.add(getHusbandTotalField(), gridBagConstraints118);

		// The dialog itself listens to all four buttons, so each press arrives with the button's
		// action command, the string that handleAction branches on.
		getHusbandMainButton().addActionListener(this);
		getHusbandSideButton().addActionListener(this);
		getWifeMainButton().addActionListener(this);
		getWifeSideButton().addActionListener(this);

		// Making the dialog a focus cycle root with this policy restricts Tab to the listed
		// controls in this order: husband main, side, Ja, Nein, then the same four for the wife.
		setFocusCycleRoot(true);
		JComponent[] components = {
				getHusbandMainButton(),
				getHusbandSideButton(), 
				getHusbandYesButton(),
				getHusbandNoButton(), 
				getWifeMainButton(), 
				getWifeSideButton(), 
				getWifeYesButton(), 
				getWifeNoButton() };
		SZFocusTraversalPolicy policy = new SZFocusTraversalPolicy(this, components);
		this.setFocusTraversalPolicy(policy);
	}

	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		// Spouse data must be loaded before the names are read, because the getters below return
		// the names held by DialogUtilities and replace the fallback texts the labels got when
		// they were created.
		DialogUtilities.loadSpouseData(getDataModel());
		getHusbandNameLabel().setFont(AppFonts.getDefaultFont());
		getWifeNameLabel().setFont(AppFonts.getDefaultFont());
		husbandNameLabel.setText(DialogUtilities.getHusbandName());
		wifeNameLabel.setText(DialogUtilities.getWifeName());
		getWifeCurrencyLabel().setFont(AppFonts.getDefaultFont());
		getHusbandCurrencyLabel().setFont(AppFonts.getDefaultFont());
		
		// Husband fields are always re-evaluated; wife fields only when married, since her column
		// is hidden otherwise.
		updateMandatory("K2_HEAufstellung", getHusbandMainField());
		updateMandatory("K2_NEAufstellung", getHusbandSideField());
		
		// Each wife component is shown or hidden according to marital status, including her total,
		// line and pension panel.
		DialogUtilities.applyMarriedVisibility((Component) getWifeNameLabel());
		DialogUtilities.applyMarriedVisibility((Component) getWifeCurrencyLabel());
		DialogUtilities.applyMarriedVisibility(getWifeButtonsPanel());
		DialogUtilities.applyMarriedVisibility(getWifeLine());
		DialogUtilities.applyMarriedVisibility(getWifeTotalField());
		DialogUtilities.applyMarriedVisibility(getWifePensionPanel());
		
		if(DialogUtilities.isMarried()){
			updateMandatory("K2_EFHEAufstellung", getWifeMainField());
			updateMandatory("K2_EFNEAufstellung", getWifeSideField());
		}
		
		// The focus request is queued on the event dispatch thread, so it runs after the events
		// already waiting there rather than during model setup.
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				getHusbandMainButton().grabFocus();
			}
		});
		
	}

	/**
	 * Reads K1_Name through a throw-away text field bound to that model id and falls back to a
	 * generic title when the text is empty; the label is then made as wide as the husband's total
	 * field so the centred name sits over his column.
	 */
	private JLabel getHusbandNameLabel() {
		if (husbandNameLabel == null) {
			husbandNameLabel = new JLabel();
			husbandNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
			
			IFTextField tmpTF = new IFTextField();
			tmpTF.setModelId("K1_Name");
			
			String title = tmpTF.getText();
			if ("".equals(title) || title == null) {
				title = "Ehemann / Alleinstehende(r)";
			}
			husbandNameLabel.setText(title);

			// Calling getHusbandTotalField here creates the total field early if needed, which is
			// harmless because its getter is lazy and returns the same instance later.
			husbandNameLabel.setPreferredSize(new Dimension(getHusbandTotalField().getPreferredSize().width, husbandNameLabel.getPreferredSize().height));
		}
		return husbandNameLabel;
	}

	/**
	 * Same as the husband's label but reading K1_NameEF, with the fallback title for the wife and
	 * the width of her total field.
	 */
	public JLabel getWifeNameLabel() {
		if (wifeNameLabel == null) {
			wifeNameLabel = new JLabel();
			wifeNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
			
			IFTextField tmpTF = new IFTextField();
			tmpTF.setModelId("K1_NameEF");
			
			String title = tmpTF.getText();
			if ("".equals(title) || title == null) {
				title = "Ehefrau";
			}
			wifeNameLabel.setText(title);

			wifeNameLabel.setPreferredSize(new Dimension(getWifeTotalField().getPreferredSize().width, wifeNameLabel.getPreferredSize().height));
		}
		return wifeNameLabel;
	}

	/**
	 * A field counts as an error only when it is mandatory and has no value; the husband's main
	 * field is checked first and the wife's only when married and the husband passed, so at most
	 * one field is reported. Side fields are not checked.
	 */
	@Override
	public boolean validateMandatory() {
		IFComponent comp = null;
		boolean isErr = false;
		comp = getHusbandMainField();
		// Worked case: mandatory true and value null gives !(false || false), which is true, so
		// the error path is taken and comp stays the husband field.
		isErr = !(!comp.isMandatory() || comp.getValue() != null);

		if (DialogUtilities.isMarried() && !isErr) {
			comp = getWifeMainField();
			isErr = !(!comp.isMandatory() || comp.getValue() != null);
		}

		if (isErr) {
			if (comp != null) {
				// The failing field is brought into view before the question, so the user sees
				// what is missing.
				showComponent((Component) comp);
			}
			// A result of 0 lets validation pass despite the gap; any other answer keeps the user
			// in the form.
			int result = Dialogs.showConfirm(this, "Unvollständige Eingabe", "Sie haben mindestens ein obligatorisches Feld nicht ausgefüllt. Möchten Sie trotzdem weiterfahren?");
			if (result == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			// Reached only when isErr is false, so this always returns true.
			return !isErr;
		}
	}

	/**
	 * The raw Hashtable is why unchecked warnings are suppressed; it carries a single type entry
	 * that tells the shared AngabenEinkuenfte dialog which of the four income lists to edit.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handleAction(Component comp, String action, Object data) {
		IFDialog dialog = null;
		Hashtable hash = null;
		// Main-income branch: the sub-dialog works on this dialog's data model, and the mandatory
		// flag is re-derived only when the sub-dialog reports acceptance, read right after
		// setVisible returns.
		if (action.equals("HAUPT")) {
			dialog = DialogFactory.createDialog(new AngabenEinkuenfte(), getParentWindow());
			hash = new Hashtable();
			hash.put("type", "haupt");
			dialog.applyParameters(hash);
			dialog.setDataModel(getDataModel());
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				updateMandatory("K2_HEAufstellung", getHusbandMainField());
			}
		} else if (action.equals("NEBEN")) {
			// Before opening a side-income list the main field is checked; only a confirm result
			// of 2 cancels, any other answer opens the sub-dialog, which is created with the
			// side-income constructor flag.
			if(checkMainEntered(getHusbandMainField()) == 2) return;
			dialog = DialogFactory.createDialog(new AngabenEinkuenfte(true), getParentWindow());
			hash = new Hashtable();
			hash.put("type", "neben");
			dialog.applyParameters(hash);
			dialog.setDataModel(getDataModel());
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				updateMandatory("K2_NEAufstellung", getHusbandSideField());
			}
		} else if (action.equals("EFHAUPT")) {
			// EFH
			dialog = DialogFactory.createDialog(new AngabenEinkuenfte(), getParentWindow());
			hash = new Hashtable();
			hash.put("type", "efhaupt");
			dialog.applyParameters(hash);
			dialog.setDataModel(getDataModel());
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				updateMandatory("K2_EFHEAufstellung", getWifeMainField());
			}
		} else if (action.equals("EFNEBEN")) {
			// EFN
			if(checkMainEntered(getWifeMainField()) == 2) return;
			dialog = DialogFactory.createDialog(new AngabenEinkuenfte(true), getParentWindow());
			hash = new Hashtable();
			hash.put("type", "efneben");
			dialog.applyParameters(hash);
			dialog.setDataModel(getDataModel());
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				updateMandatory("K2_EFNEAufstellung", getWifeSideField());
			}
		} else {
			// Any other command goes to the base dialog.
			super.handleAction(comp, action, data);
		}
	}

	/**
	 * Returns 0 without asking when the main field has a value; otherwise it shows the warning and
	 * returns the confirm result unchanged, leaving the decision to the caller.
	 */
	private int checkMainEntered(IFIntegerField iFIntegerField){
		Object obj = iFIntegerField.getValue();
		int result = 0;
		if (obj == null) {
			result = Dialogs.showConfirm(this, "Warnung", "Bitte erfassen Sie nach Möglichkeit zuerst einen Haupterwerb, bevor Sie einen Nebenerwerb deklarieren. \nÜben Sie keine weitere Erwerbstätigkeit aus, erfassen Sie diese bitte als Haupterwerb.");
			
		}
		return result;
	}
	
	/**
	 * A person's amount field becomes mandatory as soon as the first row of the linked table holds
	 * data. For example, after a row is saved under K2_HEAufstellung, the husband's main field
	 * turns mandatory and validateMandatory then demands a value there. The id must resolve to an
	 * IFTableModel in the data model.
	 */
	private void updateMandatory(String modelId, IFComponent comp){		
		IFTableModel tableModel = (IFTableModel)getDataModel().findElement(modelId);
		comp.setMandatory(!tableModel.rowEmpty(0));
	}
	
	/**
	 * Wife's main income, bound to K2_EFNETTOII02; mirrors the husband's main field.
	 */
	private IFIntegerField getWifeMainField() {
		if (wifeMainField == null) {
			wifeMainField = new IFIntegerField();
			wifeMainField.setName("EFHauptErwerb02");
			wifeMainField.setEditable(false);
			wifeMainField.setColumns(9);
			wifeMainField.setModelId("K2_EFNETTOII02");
			wifeMainField.setUpdateMode(3);
			wifeMainField.setDisabledTextColor(Color.black);
			wifeMainField.setEditable(false);

			
		}
		return wifeMainField;
	}

	/**
	 * Carries EFHAUPT, the wife's main-income command in handleAction, and the wife suffix on its
	 * dip id.
	 */
	private IFDialogButton getWifeMainButton() {
		if (wifeMainButton == null) {
			wifeMainButton = new IFDialogButton();
			wifeMainButton.setName("ErfassungEFH");
			wifeMainButton.setMargin(new Insets(0, 0, 0, 0));
			wifeMainButton.setText("");
			wifeMainButton.setDefaultCapable(false);
			wifeMainButton.setActionCommand("EFHAUPT");
			wifeMainButton.setDipId("Haupterwerb-Lupe_" + DialogUtilities.DIPSuffix.WIFE.getKey());
		}
		return wifeMainButton;
	}

	/**
	 * Wife's side income, bound to K2_EFNEBENUS02.
	 */
	private IFIntegerField getWifeSideField() {
		if (wifeSideField == null) {
			wifeSideField = new IFIntegerField();
			wifeSideField.setName("EFNebenErwerb02");
			wifeSideField.setEditable(false);
			wifeSideField.setColumns(9);
			wifeSideField.setModelId("K2_EFNEBENUS02");
			wifeSideField.setUpdateMode(3);
			wifeSideField.setDisabledTextColor(Color.black);
			wifeSideField.setEditable(false);

		}
		return wifeSideField;
	}

	/**
	 * Carries EFNEBEN, the command that triggers the main-first check on the wife's main field.
	 */
	private IFDialogButton getWifeSideButton() {
		if(wifeSideButton == null){
			wifeSideButton = new IFDialogButton();
			wifeSideButton.setName("ErfassungEFN");
			wifeSideButton.setMargin(new Insets(0, 0, 0, 0));
			wifeSideButton.setText("");
			wifeSideButton.setDefaultCapable(false);
			wifeSideButton.setActionCommand("EFNEBEN");
			wifeSideButton.setDipId("Nebenerwerb-Lupe_" + DialogUtilities.DIPSuffix.WIFE.getKey());
		}
		return wifeSideButton;
	}

	/**
	 * Adds two extra model ids to the form data whenever it changes.
	 */
	@Override
	public void onFormDataChanged(ExtendedFormData model) {
		model.addModelId("F41_MAuto");
		model.addModelId("F41_FAuto");
	}

	/**
	 * The Nein/Ja buttons have no model id of their own; they take part in the binding only as
	 * children of the pension radio panels.
	 */
	private IFRadioButton getHusbandNoButton() {
		if (husbandNoButton == null) {
			husbandNoButton = new IFRadioButton();
			husbandNoButton.setName("IFRadioButton1");
			husbandNoButton.setMargin(new Insets(0, 0, 0, 0));
			husbandNoButton.setText("Nein");
		}
		return husbandNoButton;
	}

	private IFRadioButton getHusbandYesButton() {
		if (husbandYesButton == null) {
			husbandYesButton = new IFRadioButton();
			husbandYesButton.setName("IFRadioButton");
			// The small right margin on Ja adds a little space before Nein, which sits in the next
			// grid cell.
			husbandYesButton.setMargin(new Insets(0, 0, 0, 2));
			husbandYesButton.setText("Ja");
		}
		return husbandYesButton;
	}

	private IFRadioButton getWifeNoButton() {
		if (wifeNoButton == null) {
			wifeNoButton = new IFRadioButton();
			wifeNoButton.setName("IFRadioButton1");
			wifeNoButton.setMargin(new Insets(0, 0, 0, 0));
			wifeNoButton.setText("Nein");
		}
		return wifeNoButton;
	}

	private IFRadioButton getWifeYesButton() {
		if (wifeYesButton == null) {
			wifeYesButton = new IFRadioButton();
			wifeYesButton.setName("IFRadioButton");
			wifeYesButton.setMargin(new Insets(0, 0, 0, 2));
			wifeYesButton.setText("Ja");
		}
		return wifeYesButton;
	}

	/**
	 * Binds the wife's pension answer to K2_EFSaeule2Abgezogen02; Ja goes to grid column 1 and
	 * Nein to column 2, so Ja is shown first although Nein is added first.
	 */
	private IFRadioPanel getWifePensionPanel() {
		if (wifePensionPanel == null) {
			GridBagConstraints gridBagConstraints77 = new GridBagConstraints();
			gridBagConstraints77.fill = GridBagConstraints.NONE;
			gridBagConstraints77.gridx = 1;
			gridBagConstraints77.gridy = 0;
			gridBagConstraints77.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
			gridBagConstraints55.fill = GridBagConstraints.NONE;
			gridBagConstraints55.gridx = 2;
			gridBagConstraints55.gridy = 0;
			gridBagConstraints55.insets = new Insets(0, 0, 0, 0);
			wifePensionPanel = new IFRadioPanel();
			wifePensionPanel.setLayout(new GridBagLayout());
			wifePensionPanel.setUpdateMode(3);
			wifePensionPanel.setValueType(0);
			wifePensionPanel.setDefaultSelection(0);
			wifePensionPanel.setModelId("K2_EFSaeule2Abgezogen02");
			wifePensionPanel.setDipId("Abzug_Pensionskasse_"+ DialogUtilities.DIPSuffix.WIFE.getKey());
			wifePensionPanel.add(getWifeNoButton(), gridBagConstraints55);
			wifePensionPanel.add(getWifeYesButton(), gridBagConstraints77);
		}
		return wifePensionPanel;
	}

	/**
	 * Husband's counterpart bound to K2_Saeule2Abgezogen02, with the same Ja-then-Nein order and a
	 * 5-pixel gap after Ja.
	 */
	private IFRadioPanel getHusbandPensionPanel() {
		if (husbandPensionPanel == null) {
			GridBagConstraints gridBagConstraints103 = new GridBagConstraints();
			gridBagConstraints103.anchor = GridBagConstraints.WEST;
			gridBagConstraints103.gridwidth = 1;
			gridBagConstraints103.gridx = 0;
			gridBagConstraints103.gridy = 0;
			gridBagConstraints103.insets = new Insets(0, 8, 0, 4);

			husbandPensionPanel = new IFRadioPanel();
			husbandPensionPanel.setUpdateMode(3);
			husbandPensionPanel.setDefaultSelection(0);
			husbandPensionPanel.setValueType(0);
			husbandPensionPanel.setModelId("K2_Saeule2Abgezogen02");
			husbandPensionPanel.setDipId("Abzug_Pensionskasse_"+ DialogUtilities.DIPSuffix.HUSBAND.getKey());
			GridBagLayout gbl = new GridBagLayout();
			husbandPensionPanel.setLayout(gbl);

			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 2;
			c.gridy = 0;
			husbandPensionPanel.add(getHusbandNoButton(), c);

			GridBagConstraints c5 = new GridBagConstraints();
			c5.insets = new Insets(0, 0, 0, 5);
			c5.gridx = 1;
			c5.gridy = 0;
			husbandPensionPanel.add(getHusbandYesButton(), c5);
		}
		return husbandPensionPanel;
	}

	/**
	 * The markable panel takes column 0 across two rows, and each button sits in column 1 beside
	 * the field it fills: main button in row 0, side button in row 1.
	 */
	private JPanel getWifeButtonsPanel() {
		if (wifeButtonsPanel == null) {
			wifeButtonsPanel = new JPanel();
			wifeButtonsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.gridheight = 2;
			gridBagConstraints43.gridx = 0;
			gridBagConstraints43.gridy = 0;
			wifeButtonsPanel.add(getWifeErwerbPanel(), gridBagConstraints43);
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.anchor = GridBagConstraints.WEST;
			gridBagConstraints45.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints45.gridx = 1;
			gridBagConstraints45.gridy = 1;
			wifeButtonsPanel.add(getWifeSideButton(), gridBagConstraints45);
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints44.anchor = GridBagConstraints.WEST;
			gridBagConstraints44.gridx = 1;
			gridBagConstraints44.gridy = 0;
			wifeButtonsPanel.add(getWifeMainButton(), gridBagConstraints44);
		}
		return wifeButtonsPanel;
	}

	/**
	 * Same arrangement for the husband, which keeps each magnifier button on the same row as its
	 * amount field.
	 */
	private JPanel getHusbandButtonsPanel() {
		if (husbandButtonsPanel == null) {
			husbandButtonsPanel = new JPanel();
			husbandButtonsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridheight = 2;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			husbandButtonsPanel.add(getHusbandErwerbPanel(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 1;
			husbandButtonsPanel.add(getHusbandSideButton(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			husbandButtonsPanel.add(getHusbandMainButton(), gridBagConstraints5);
		}
		return husbandButtonsPanel;
	}

	/**
	 * The question label is an anonymous JLabel whose paint shifts the drawing one pixel right
	 * before the normal painting; the HTML breaks the text into two lines.
	 */
	private JLabel getPensionNoticeLabel() {
		if (pensionNoticeLabel == null) {
			pensionNoticeLabel = new JLabel(
					"<html>Werden <b>Pensionskassenbeiträge</b> geleistet oder<br>auf mindestens einem Lohnausweis abgezogen?</html>") {
				@Override
				public void paint(Graphics g) {
					g.translate(1, 0);
					super.paint(g);
				}
			};
		}
		return pensionNoticeLabel;
	}

	/**
	 * Groups the husband's main and side fields under model id K2_ErwerbPanel, main above side.
	 */
	private IFMarkablePanel getHusbandErwerbPanel() {
		if (husbandErwerbPanel == null) {
			husbandErwerbPanel = new IFMarkablePanel();
			husbandErwerbPanel.setModelId("K2_ErwerbPanel");
			husbandErwerbPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new Insets(0, 0, 5, 5);
			husbandErwerbPanel.add(getHusbandMainField(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.insets = new Insets(0, 0, 5, 5);
			husbandErwerbPanel.add(getHusbandSideField(), gridBagConstraints9);
		}
		return husbandErwerbPanel;
	}

	/**
	 * Wife's version under K2_ErwerbPanelEF, with the same two-row layout.
	 */
	private IFMarkablePanel getWifeErwerbPanel() {
		if (wifeErwerbPanel == null) {
			wifeErwerbPanel = new IFMarkablePanel();
			wifeErwerbPanel.setModelId("K2_ErwerbPanelEF");
			wifeErwerbPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			wifeErwerbPanel.add(getWifeMainField(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			wifeErwerbPanel.add(getWifeSideField(), gridBagConstraints11);
		}
		return wifeErwerbPanel;
	}

	/**
	 * Currency heading centred over the husband's column.
	 */
	private JLabel getHusbandCurrencyLabel() {
		if (husbandCurrencyLabel == null) {
			husbandCurrencyLabel = new JLabel();
			husbandCurrencyLabel.setHorizontalAlignment(SwingConstants.CENTER);
			husbandCurrencyLabel.setText("CHF");
			husbandCurrencyLabel.setName("labelEinzel");
		}
		return husbandCurrencyLabel;
	}

	private JLabel getWifeCurrencyLabel() {
		if (wifeCurrencyLabel == null) {
			wifeCurrencyLabel = new JLabel();
			wifeCurrencyLabel.setHorizontalAlignment(SwingConstants.CENTER);
			wifeCurrencyLabel.setText("CHF");
			wifeCurrencyLabel.setName("labelPartner");
		}
		return wifeCurrencyLabel;
	}

	/**
	 * Bold HTML title, styled through DialogUtilities.
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel("<HTML><b>Unselbstständige Erwerbstätigkeit</b></HTML>");
			DialogUtilities.styleLabel(titleLabel, true, false);
		}
		return titleLabel;
	}

	/**
	 * Read-only husband total bound to K2_TotalUns02; its nine columns match the amount fields, so
	 * the name label above lines up with the column.
	 */
	private IFIntegerField getHusbandTotalField() {
		if (husbandTotalField == null) {
			husbandTotalField = new IFIntegerField();
			husbandTotalField.setUpdateMode(3);
			husbandTotalField.setModelId("K2_TotalUns02");
			husbandTotalField.setEditable(false);
			husbandTotalField.setColumns(9);
		}
		return husbandTotalField;
	}

	/**
	 * Wife total bound to K2_EFTotalUns02; its preferred width is the base for her separator line
	 * and name label.
	 */
	private IFIntegerField getWifeTotalField() {
		if (wifeTotalField == null) {
			wifeTotalField = new IFIntegerField();
			wifeTotalField.setUpdateMode(3);
			wifeTotalField.setModelId("K2_EFTotalUns02");
			wifeTotalField.setEditable(false);
			wifeTotalField.setColumns(9);
		}
		return wifeTotalField;
	}

	/**
	 * Plain separator drawn above the husband's total; its size is set in initComponents.
	 */
	private IFLine getHusbandLine() {
		if (husbandLine == null) {
			husbandLine = new IFLine();
		}
		return husbandLine;
	}

	/**
	 * Total row label in a fixed bold 11-point Tahoma font rather than the default font used for
	 * the name labels.
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel("Total Einkünfte aus unselbstständiger Erwerbstätigkeit");
			totalLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		}
		return totalLabel;
	}

	private IFLine getWifeLine() {
		if (wifeLine == null) {
			wifeLine = new IFLine();
		}
		return wifeLine;
	}

	/**
	 * Section heading line whose HTML title takes its font size from DialogUtilities; indent 0
	 * starts it at the left edge of column 0.
	 */
	private IFTitledLine getHeaderLine() {
		if (headerLine == null) {
			headerLine = new IFTitledLine();
			headerLine.setName("IFTitledLine1");
			headerLine.setTitle("<html><b><font size=" + DialogUtilities.getLabelFontSize() + ">" + "Einkünfte aus" + "</font></b>" + "</font></html>");
			headerLine.setIndent(0);
		}
		return headerLine;
	}
}
