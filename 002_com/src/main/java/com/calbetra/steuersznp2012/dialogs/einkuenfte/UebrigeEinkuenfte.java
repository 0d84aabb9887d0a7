/*
 * Builds the form for other income and gains: integer fields and a surcharge combo that bind to
 * model ids, plus two zoom buttons that open detail dialogs. The constructor calls buildDialog,
 * which builds the whole component tree through lazy getters, starting at getMainPanel. Each
 * getter creates its component once and returns that same instance on every later call. Nothing is
 * bound to a data model until afterModelSet runs. The zoom buttons' action commands, WEITERE and
 * LOTTO, are the exact strings handleAction compares. Each branch opens its child dialog on this
 * dialog's own model, so both dialogs work on the same data.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2012.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.dialogs.wertschriften.Lotterie;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog containing all additional income resp. gain
 *
 */
public class UebrigeEinkuenfte extends FormDialog {

	/**
	 * Each component below stays null until its getter first runs, which happens inside
	 * buildDialog via getMainPanel; after that the getter keeps returning the same instance.
	 */
	private JLabel otherIncomeLabel = null;
	private JLabel inheritanceLabel = null;
	private JLabel lotteryLabel = null;
	/**
	 * Not editable in this dialog; its row also holds the lottery zoom button at column 4.
	 */
	private IFIntegerField lottery02Field = null;
	/**
	 * Read-only amount in the last grid row, next to the zoom button that sends WEITERE.
	 */
	private IFIntegerField otherIncome02Field = null;
	/**
	 * Editable inheritance income field; it is the only field in this dialog that sets a minimum
	 * value.
	 */
	private IFIntegerField inheritanceField = null;
	private IFDialogButton otherIncomeZoomButton = null;
	private JLabel usufructLabel = null;
	private IFInfoButton usufructInfoButton = null;
	private IFIntegerField usufruct02Field = null;
	private JPanel mainPanel = null;

	/**
	 * Row-0 strip combining the usufruct label, its info button and the surcharge combo, so they
	 * share one grid cell spanning two columns.
	 */
	private JPanel surchargePanel = null;

	/**
	 * Bound to its own surcharge model id, separate from usufruct02Field, which holds the amount
	 * in column 3 of the same row.
	 */
	private IFComboBox surchargeCombo = null;

	private IFDialogButton lotteryZoomButton = null;

	/**
	 * Row-3 strip pairing the inheritance label with the property info button.
	 */
	private JPanel inheritancePanel = null;

	private IFInfoButton propertyInfoButton = null;

	/**
	 * Builds the complete component tree first and then sets this dialog's id; data binding waits
	 * for afterModelSet.
	 */
	public UebrigeEinkuenfte() {
		super();

		buildDialog();
		setDipId("Übrige_Einkünfte");
	}

	/**
	 * Both info buttons in this dialog use the component name IFDialogButton; only their info text
	 * tells them apart.
	 */
	private IFInfoButton getUsufructInfoButton() {
		if (usufructInfoButton == null) {
			usufructInfoButton = new IFInfoButton();
			usufructInfoButton.setName("IFDialogButton");
			usufructInfoButton.setInfoText("Hier ist der Eigennutzungswert des erhaltenen resp. erworbenen Wohnrechts einzusetzen.");
		}
		return usufructInfoButton;
	}

	private JLabel getUsufructLabel() {
		if (usufructLabel == null) {
			usufructLabel = new JLabel();
			usufructLabel.setName("JLabel");
			usufructLabel.setText("Eigennutzungswert des Wohnrechtsberechtigten");
		}
		return usufructLabel;
	}

	private JLabel getOtherIncomeLabel() {
		if (otherIncomeLabel == null) {
			otherIncomeLabel = new JLabel();
			otherIncomeLabel.setName("JLabel2");
			otherIncomeLabel.setText("Weitere Einkünfte und Gewinne, Genossennutzen etc.");
		}
		return otherIncomeLabel;
	}

	private JLabel getInheritanceLabel() {
		if (inheritanceLabel == null) {
			inheritanceLabel = new JLabel();
			inheritanceLabel.setName("JLabel3");
			inheritanceLabel.setText("Einkommen aus unverteilten Erbschaften");
		}
		return inheritanceLabel;
	}

	private JLabel getLotteryLabel() {
		if (lotteryLabel == null) {
			lotteryLabel = new JLabel();
			lotteryLabel.setName("JLabel8");
			lotteryLabel.setText("Lotterie-, Sporttoto- und Lottogewinne");
		}
		return lotteryLabel;
	}

	/**
	 * One GridBagLayout grid: column 0 holds labels and label strips, column 3 the amount fields,
	 * column 4 the zoom buttons. The rows used are 0 (usufruct and surcharge), 3 (inheritance), 4
	 * (lottery) and 11 (other income). GridBagLayout gives rows without components no height, so
	 * the gaps in the row numbers add no space.
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			GridBagConstraints gridConstraints17 = new GridBagConstraints();
			gridConstraints17.gridx = 0;
			gridConstraints17.fill = GridBagConstraints.BOTH;
			gridConstraints17.gridy = 3;
			GridBagConstraints gridConstraints16 = new GridBagConstraints();
			gridConstraints16.gridx = 4;
			gridConstraints16.insets = new Insets(0, 4, 2, 0);
			gridConstraints16.gridy = 4;
			GridBagConstraints gridConstraints15 = new GridBagConstraints();
			// mainPanel is assigned before any add call. The getMainPanel() calls further down in
			// this block depend on that: with the field still null they would re-enter this branch
			// and recurse without end.
			mainPanel = new JPanel();
			mainPanel.setName("JPanel1");
			mainPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridConstraints12 = new GridBagConstraints();
			gridConstraints12.gridx = 0;
			gridConstraints12.gridy = 4;
			gridConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridConstraints12.anchor = GridBagConstraints.WEST;
			gridConstraints12.weightx = 1.0;
			gridConstraints12.insets = new Insets(0, 0, 2, 6);
			// weightx 1.0 on the column-0 labels hands all spare width to column 0, so the field
			// and button columns stay at their preferred widths.
			getMainPanel().add(getLotteryLabel(), gridConstraints12);

			GridBagConstraints gridConstraints22 = new GridBagConstraints();
			gridConstraints22.gridx = 0;
			gridConstraints22.gridy = 11;
			gridConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridConstraints22.anchor = GridBagConstraints.WEST;
			gridConstraints22.weightx = 1.0;
			gridConstraints22.insets = new Insets(0, 0, 0, 6);
			// Last row: the label sits at column 0, the field at column 3 (gridConstraints31) and
			// the zoom button at column 4 (gridConstraints26).
			mainPanel.add(getOtherIncomeLabel(), gridConstraints22);
			GridBagConstraints gridConstraints26 = new GridBagConstraints();
			gridConstraints26.gridx = 4;
			gridConstraints26.gridy = 11;
			gridConstraints26.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridConstraints27 = new GridBagConstraints();
			gridConstraints27.gridx = 3;
			gridConstraints27.gridy = 3;
			gridConstraints27.insets = new Insets(0, 2, 2, 0);
			mainPanel.add(getOtherIncomeZoomButton(), gridConstraints26);
			// The inheritance field goes to row 3, column 3, beside the inheritance strip that is
			// added at the end with gridConstraints17.
			getMainPanel().add(getInheritanceField(), gridConstraints27);
			GridBagConstraints gridConstraints30 = new GridBagConstraints();
			gridConstraints30.gridx = 3;
			gridConstraints30.gridy = 4;
			gridConstraints30.insets = new Insets(0, 2, 2, 0);
			getMainPanel().add(getLottery02Field(), gridConstraints30);
			GridBagConstraints gridConstraints = new GridBagConstraints();
			gridConstraints.gridx = 3;
			gridConstraints.gridy = 0;
			gridConstraints.insets = new Insets(0, 2, 2, 0);
			GridBagConstraints gridConstraints31 = new GridBagConstraints();
			gridConstraints31.gridx = 3;
			gridConstraints31.gridy = 11;
			gridConstraints31.insets = new Insets(0, 2, 0, 0);
			// The surcharge strip spans columns 0 and 1 (gridwidth 2) in row 0 and stretches
			// horizontally, so its inner label can push the combo to the right.
			gridConstraints15.gridx = 0;
			gridConstraints15.gridy = 0;
			gridConstraints15.anchor = GridBagConstraints.WEST;
			gridConstraints15.gridwidth = 2;
			gridConstraints15.weightx = 1.0;
			gridConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridConstraints15.insets = new Insets(0, 0, 0, 2);
			// The add order does not follow the rows. Every component has an explicit gridx and
			// gridy, so GridBagLayout places it by its constraints and the order of the adds does
			// not change the layout.
			mainPanel.add(getUsufruct02Field(), gridConstraints);
			mainPanel.add(getOtherIncome02Field(), gridConstraints31);
			mainPanel.add(getSurchargePanel(), gridConstraints15);
			mainPanel.add(getLotteryZoomButton(), gridConstraints16);
			mainPanel.add(getInheritancePanel(), gridConstraints17);
		}
		return mainPanel;
	}

	/**
	 * Shown read-only and with a transparent background (setOpaque(false)), so it looks different
	 * from the editable fields.
	 */
	private IFIntegerField getLottery02Field() {
		if (lottery02Field == null) {
			lottery02Field = new IFIntegerField();
			lottery02Field.setName("Lottogewinn02");
			lottery02Field.setOpaque(false);
			lottery02Field.setColumns(8);
			lottery02Field.setUpdateMode(3);
			lottery02Field.setEditable(false);
			lottery02Field.setModelId("K2_ELOTTO02");
			lottery02Field.setEnabled(true);
		}
		return lottery02Field;
	}

	/**
	 * Read-only, like the lottery field; in the dialog opened by the WEITERE button, the editable
	 * entries sit in a table.
	 */
	private IFIntegerField getOtherIncome02Field() {
		if (otherIncome02Field == null) {
			otherIncome02Field = new IFIntegerField();
			otherIncome02Field.setName("Weitere02");
			otherIncome02Field.setUpdateMode(3);
			otherIncome02Field.setEditable(false);
			otherIncome02Field.setColumns(8);
			otherIncome02Field.setModelId("K2_WeitereEinkuenfte02");
		}
		return otherIncome02Field;
	}

	private IFIntegerField getInheritanceField() {
		if (inheritanceField == null) {
			inheritanceField = new IFIntegerField();
			inheritanceField.setName("WeitereEink02");
			inheritanceField.setUpdateMode(3);
			inheritanceField.setModelId("K2_EinkommenUnverteilteErbschaften");
			inheritanceField.setDipId("Einkommen");
			inheritanceField.setColumns(8);
			// -2147483647 - 1 equals Integer.MIN_VALUE, -2147483648. This lowers the field's bound
			// to the smallest int, so negative inheritance income is within range.
			inheritanceField.setMinValue(-2147483647 - 1);
		}
		return inheritanceField;
	}

	/**
	 * The button has empty text and a zero margin, so it takes no more room than its content
	 * beside the field.
	 */
	private IFDialogButton getOtherIncomeZoomButton() {
		if (otherIncomeZoomButton == null) {
			otherIncomeZoomButton = new IFDialogButton();
			otherIncomeZoomButton.setName("WeiterZoomButton");
			otherIncomeZoomButton.setText("");
			otherIncomeZoomButton.setMargin(new Insets(0, 0, 0, 0));
			// This string must stay identical to the one handleAction compares; any other value
			// falls through to FormDialog's handling.
			otherIncomeZoomButton.setActionCommand("WEITERE");
			otherIncomeZoomButton.setDefaultCapable(false);
			otherIncomeZoomButton.setDipId("Weitere_Einkünfte-Lupe");
		}
		return otherIncomeZoomButton;
	}

	private IFIntegerField getUsufruct02Field() {
		if (usufruct02Field == null) {
			usufruct02Field = new IFIntegerField();
			usufruct02Field.setName("Wohnrecht02");
			usufruct02Field.setUpdateMode(3);
			usufruct02Field.setModelId("K2_WohnrechtNehmerKanton02");
			usufruct02Field.setDipId("Wohnrecht");
			usufruct02Field.setColumns(8);
		}
		return usufruct02Field;
	}

	/**
	 * Sets the notes category and key, the section title and the help first, then the fixed
	 * 676x306 size. It then places the main panel, registers this dialog on both zoom buttons and
	 * finally fills the combo.
	 */
	private void buildDialog() {
		this.setNotesCategory("Hauptnotizen");
		this.setNotesKey("NotizUebrigeEinkuenfte");
		this.setSectionTitle("1.  Einkünfte");
		
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);

		this.setName("UebrigeEinkuenfte");
		this.setResizableDialog(false);
		this.setSize(676, 306);
		// getMainPanel builds and lays out every component at this point, so all getters called
		// afterwards return existing instances.
		this.add(getMainPanel(), "Center");
		this.setDialogTitle("Übrige Einkünfte und Gewinne");
		this.getOtherIncomeZoomButton().setDefaultCapable(false);
		// Registers this dialog as listener on both zoom buttons; their action commands select the
		// branch taken in handleAction.
		this.getOtherIncomeZoomButton().addActionListener(this);
		this.getLotteryZoomButton().setDefaultCapable(false);
		this.getLotteryZoomButton().addActionListener(this);
		
		// getSurchargeCombo returns the combo that getSurchargePanel already placed, so the items
		// go into the visible component.
		ComboUtilities.populateWohnrechtCombo(getSurchargeCombo());
	}
	
	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		// Passes the same model to the shared spouse-data helper once binding is done; the zoom
		// dialog makes this same pair of calls in its own afterModelSet.
		DialogUtilities.loadSpouseData(this.getDataModel());
	}

	/**
	 * This method manage all buttons from this dialog
	 * @param sourceComponent  the source component
	 * @param actionCommand  the action command
	 * @param obj the relative object
	 */
	@Override
	public void handleAction(Component sourceComponent, String actionCommand, Object obj) {
		// actionCommand must be non-null, because equals is called on it. Each branch builds a new
		// child dialog through DialogFactory with this dialog's parent frame. It sets this
		// dialog's model on the child before showing it, so the child reads and writes the same
		// data.
		if (actionCommand.equals("WEITERE")) {
			IFDialog uzw = DialogFactory.createDialog(
					new UebrigeEinkuenfteZoomWeitere(),
					this.getParentFrame());
			uzw.setDataModel(this.getDataModel());
			uzw.setVisible(true);
		}
		else if (actionCommand.equals("LOTTO")) {
			// Same sequence for the lottery detail dialog; every click creates a fresh instance.
			IFDialog uzw = DialogFactory.createDialog(new Lotterie(), this.getParentFrame());
			uzw.setDataModel(this.getDataModel());
			uzw.setVisible(true);
		}
		else {
			// Any other command is left to FormDialog's own handling.
			super.handleAction(sourceComponent, actionCommand, obj);
		}
	}

	/**
	 * This method initializes surchargePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getSurchargePanel() {
		// Three cells in one row. The label at column 0 takes all spare width (weightx 1) but
		// keeps its natural size (fill NONE, anchored west). The info button at column 1 has 6 px
		// on both sides. The combo at column 2 keeps its preferred width.
		if (surchargePanel == null) {
			GridBagConstraints gridConstraints22 = new GridBagConstraints();
			GridBagConstraints gridConstraints21 = new GridBagConstraints();
			GridBagConstraints gridConstraints20 = new GridBagConstraints();
			surchargePanel = new JPanel();
			surchargePanel.setLayout(new GridBagLayout());
			gridConstraints20.gridx = 1;
			gridConstraints20.gridy = 0;
			gridConstraints20.insets = new Insets(0, 6, 0, 6);
			gridConstraints21.gridx = 2;
			gridConstraints21.gridy = 0;
			gridConstraints21.weightx = 0.0;
			gridConstraints21.fill = GridBagConstraints.NONE;
			gridConstraints22.gridx = 0;
			gridConstraints22.gridy = 0;
			gridConstraints22.weightx = 1.0;
			gridConstraints22.anchor = GridBagConstraints.WEST;
			gridConstraints22.fill = GridBagConstraints.NONE;
			gridConstraints22.insets = new Insets(0, 0, 0, 0);
			surchargePanel.add(getUsufructInfoButton(), gridConstraints20);
			surchargePanel.add(getSurchargeCombo(), gridConstraints21);
			surchargePanel.add(getUsufructLabel(), gridConstraints22);
		}
		return surchargePanel;
	}

	/**
	 * This method initializes surchargeCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */    
	private IFComboBox getSurchargeCombo() {
		if (surchargeCombo == null) {
			surchargeCombo = new IFComboBox();
			surchargeCombo.setModelId("K2_WohnrechtNehmerZuschlag");
			surchargeCombo.setDipId("Zuschlag-Combo");
			surchargeCombo.setUpdateMode(3);
		}
		return surchargeCombo;
	}

	/**
	 * This method initializes lotteryZoomButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */    
	private IFDialogButton getLotteryZoomButton() {
		if (lotteryZoomButton == null) {
			lotteryZoomButton = new IFDialogButton();
			// This zoom button alone sets an explicit default cursor; its component name is
			// UnterhaltZoomButton.
			lotteryZoomButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// LOTTO is the command that handleAction maps to the Lotterie dialog.
			lotteryZoomButton.setActionCommand("LOTTO");
			lotteryZoomButton.setMargin(new Insets(0, 0, 0, 0));
			lotteryZoomButton.setDefaultCapable(false);
			lotteryZoomButton.setName("UnterhaltZoomButton");
			lotteryZoomButton.setDipId("Lotterie-Lupe");
		}
		return lotteryZoomButton;
	}

	/**
	 * This method initializes inheritancePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getInheritancePanel() {
		// The label at column 0 fills horizontally with weightx 1, which pushes the info button at
		// column 1 to the right edge of the strip.
		if (inheritancePanel == null) {
			GridBagConstraints gridConstraints2 = new GridBagConstraints();
			gridConstraints2.gridx = 1;
			gridConstraints2.insets = new Insets(0, 6, 0, 6);
			gridConstraints2.gridy = 0;
			GridBagConstraints gridConstraints22 = new GridBagConstraints();
			gridConstraints22.anchor = GridBagConstraints.WEST;
			gridConstraints22.insets = new Insets(0, 0, 2, 6);
			gridConstraints22.gridx = 0;
			gridConstraints22.gridy = 0;
			gridConstraints22.weightx = 1.0;
			gridConstraints22.fill = GridBagConstraints.HORIZONTAL;
			inheritancePanel = new JPanel();
			inheritancePanel.setLayout(new GridBagLayout());
			inheritancePanel.add(getInheritanceLabel(), gridConstraints22);
			inheritancePanel.add(getPropertyInfoButton(), gridConstraints2);
		}
		return inheritancePanel;
	}

	/**
	 * This method initializes propertyInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */    
	private IFInfoButton getPropertyInfoButton() {
		if (propertyInfoButton == null) {
			propertyInfoButton = new IFInfoButton();
			propertyInfoButton.setName("IFDialogButton");
			propertyInfoButton.setInfoText("Liegenschaftswerte und Grundpfandschulden müssen im Liegenschaften-Dialog anteilsmässig erfasst werden.");
		}
		return propertyInfoButton;
	}

}
