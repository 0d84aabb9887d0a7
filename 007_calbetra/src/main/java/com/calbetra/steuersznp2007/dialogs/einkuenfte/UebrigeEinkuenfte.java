/*
 * Builds the form page for other income and gains: a grid of amount fields, each bound through a
 * model id to an element of the shared model, with labels, info buttons and zoom buttons beside
 * them. The constructor runs initialize, which builds the whole component tree through lazy
 * getters, fills the usufruct combo and makes this dialog the listener of the two zoom buttons.
 * Their action commands come back into executeCommand, which opens a sub-dialog for the matching
 * command and hands it this page's model, so edits made there land in the data shown here.
 * onModelChanged reloads spouse information from the current model.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.steuersznp2008.dialogs.einkuenfte.ErhalteneAlimenteKinder;
import com.calbetra.steuersznp2008.dialogs.einkuenfte.ErhalteneAlimenteEltern;
import com.calbetra.font.Dialogs;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.forms.swing.FormWizardDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2007.dialogs.wertschriften.Lotterie;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each component field stays null until its getter first runs; from then on that getter returns
 * the same instance, so every getter can be called more than once without duplicating components.
 */
public class UebrigeEinkuenfte extends FormDialog {
	private JLabel otherIncomeLabel = null;

	private JLabel inheritanceIncomeLabel = null;

	private JLabel lottoLabel = null;

	private IFIntegerField lottoField = null;

	private IFIntegerField otherIncomeField = null;

	private IFIntegerField inheritanceField = null;

	private IFDialogButton otherZoomButton = null;

	private JLabel usufructLabel = null;

	private IFInfoButton usufructInfoButton = null;

	private IFIntegerField usufructField = null;

	private JPanel mainPanel = null;

	private JPanel usufructPanel = null;

	private IFComboBox usufructCombo = null;

	private IFDialogButton lottoZoomButton = null;

	private JPanel inheritancePanel = null;

	private IFInfoButton propertyInfoButton = null;

	public UebrigeEinkuenfte() {
		super();
		// initialize reaches every getter through getMainPanel, so all components exist once the
		// constructor returns.
		initialize();
	}

	/**
	 * This method initializes usufructInfoButton
	 *
	 */
	private IFInfoButton getUsufructInfoButton() {
		// This button and propertyInfoButton are given the same component name; what tells them
		// apart is their info text.
		if (usufructInfoButton == null) {
			usufructInfoButton = new IFInfoButton();
			usufructInfoButton.setName("IFDialogButton");
			usufructInfoButton.setInfoText("Hier ist der Eigennutzungswert des erhaltenen resp. erworbenen Wohnrechts einzusetzen.");
		}
		return usufructInfoButton;
	}

	/**
	 * This method initializes usufructLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getUsufructLabel() {
		if (usufructLabel == null) {
			usufructLabel = new JLabel();
			usufructLabel.setName("JLabel");
			usufructLabel.setText("Eigennutzungswert des Wohnrechtsberechtigten");
		}
		return usufructLabel;
	}

	/**
	 * This method initializes otherIncomeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getOtherIncomeLabel() {
		if (otherIncomeLabel == null) {
			otherIncomeLabel = new JLabel();
			otherIncomeLabel.setName("JLabel2");
			otherIncomeLabel.setText("Weitere Einkünfte und Gewinne, Genossennutzen etc.");
		}
		return otherIncomeLabel;
	}

	/**
	 * This method initializes inheritanceIncomeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getInheritanceIncomeLabel() {
		if (inheritanceIncomeLabel == null) {
			inheritanceIncomeLabel = new JLabel();
			inheritanceIncomeLabel.setName("JLabel3");
			inheritanceIncomeLabel.setText("Einkommen aus unverteilten Erbschaften");
		}
		return inheritanceIncomeLabel;
	}

	/**
	 * This method initializes lottoLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLottoLabel() {
		if (lottoLabel == null) {
			lottoLabel = new JLabel();
			lottoLabel.setName("JLabel8");
			lottoLabel.setText("Lotto- und Totogewinne");
		}
		return lottoLabel;
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		// Lays the page out on a GridBagLayout with amounts in column 3, zoom buttons in column 1
		// and labels or sub-panels in column 0: row 0 usufruct, row 3 inheritance, row 4 lotto,
		// row 11 other income. Column 2 and rows 1, 2 and 5 to 10 hold no component, so
		// GridBagLayout gives them no size and the gaps in the numbering add no space.
		if (mainPanel == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.gridy = 3;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints10.gridy = 4;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			// The panel is assigned before any add call, which is what lets getMainPanel be called
			// again further down: the re-entrant call sees a non-null field and returns this same
			// panel instead of recursing.
			mainPanel = new JPanel();
			mainPanel.setName("JPanel1");
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			// weightx 1.0 is set only on the column 0 entries, so all extra width goes to the
			// labels and the amount fields keep their preferred width at the right.
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 6);
			getMainPanel().add(getLottoLabel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 11;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 6);
			mainPanel.add(getOtherIncomeLabel(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 11;
			// The top inset of 4 moves the zoom button down relative to the label in the same row,
			// which has no top inset.
			gridBagConstraints2.insets = new Insets(4, 0, 0, 2);
			mainPanel.add(getOtherZoomButton(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.insets = new Insets(0, 2, 2, 0);
			getMainPanel().add(getInheritanceField(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.insets = new Insets(0, 2, 2, 0);
			getMainPanel().add(getLottoField(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 3;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.insets = new Insets(0, 2, 2, 0);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 3;
			gridBagConstraints15.gridy = 11;
			gridBagConstraints15.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			// The usufruct panel spans columns 0 and 1, because row 0 has no zoom button to occupy
			// column 1.
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 2);
			// The adds that follow attach the components to the grid positions prepared above; the
			// order of the add calls does not change where GridBagLayout places them.
			mainPanel.add(getUsufructField(), gridBagConstraints14);
			mainPanel.add(getOtherIncomeField(), gridBagConstraints15);
			mainPanel.add(getUsufructPanel(), gridBagConstraints9);
			mainPanel.add(getLottoZoomButton(), gridBagConstraints10);
			mainPanel.add(getInheritancePanel(), gridBagConstraints12);
		}
		return mainPanel;
	}

	/**
	 * This method initializes lottoField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLottoField() {
		// Not editable on this page; the LOTTO button in the same row opens the Lotterie dialog
		// with the same model.
		if (lottoField == null) {
			lottoField = new IFIntegerField();
			lottoField.setName("Lottogewinn02");
			lottoField.setOpaque(false);
			lottoField.setColumns(8);
			lottoField.setUpdateMode(3);
			lottoField.setEditable(false);
			lottoField.setModelId("K2_ELOTTO02");
			lottoField.setEnabled(true);
		}
		return lottoField;
	}

	/**
	 * This method initializes otherIncomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOtherIncomeField() {
		// Also read-only; the WEITERE button in the same row opens UebrigeEinkuenfteZoomWeitere on
		// the same model.
		if (otherIncomeField == null) {
			otherIncomeField = new IFIntegerField();
			otherIncomeField.setName("Weitere02");
			otherIncomeField.setUpdateMode(3);
			otherIncomeField.setEditable(false);
			otherIncomeField.setColumns(8);
			otherIncomeField.setModelId("K2_WeitereEinkuenfte02");
		}
		return otherIncomeField;
	}

	/**
	 * This method initializes inheritanceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInheritanceField() {
		if (inheritanceField == null) {
			inheritanceField = new IFIntegerField();
			inheritanceField.setName("WeitereEink02");
			inheritanceField.setUpdateMode(3);
			inheritanceField.setModelId("K2_EinkommenUnverteilteErbschaften");
			inheritanceField.setColumns(8);
			// The lower bound equals Integer.MIN_VALUE, so an amount such as -5000 can be entered
			// here, down to the bottom of the int range.
			inheritanceField.setMinValue(-2.147483648E9);
		}
		return inheritanceField;
	}

	/**
	 * This method initializes otherZoomButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getOtherZoomButton() {
		if (otherZoomButton == null) {
			otherZoomButton = new IFDialogButton();
			otherZoomButton.setName("WeiterZoomButton");
			otherZoomButton.setText("");
			otherZoomButton.setMargin(new Insets(0, 0, 0, 0));
			// WEITERE is the exact string executeCommand compares against to open the
			// further-income zoom dialog.
			otherZoomButton.setActionCommand("WEITERE");
			// With default-capable off, the button cannot become the root pane's default button,
			// so pressing Enter does not trigger it.
			otherZoomButton.setDefaultCapable(false);
		}
		return otherZoomButton;
	}

	/**
	 * This method initializes usufructField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getUsufructField() {
		if (usufructField == null) {
			usufructField = new IFIntegerField();
			usufructField.setName("Wohnrecht02");
			usufructField.setUpdateMode(3);
			usufructField.setModelId("K2_WohnrechtNehmerKanton02");
			usufructField.setColumns(8);
		}
		return usufructField;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
    	this.setPanelTitle("Hauptnotizen");
    	setExportName("NotizUebrigeEinkuenfte");
    	setFormId("berechnung_des_einkommens_zulagen");
		this.setName("UebrigeEinkuenfte");
		setScrollable(false);
		this.setSize(676, 306);
		// getMainPanel creates every lazily built component, including both zoom buttons and the
		// combo, so the calls below configure instances that already exist.
		add(getMainPanel(), java.awt.BorderLayout.CENTER);
		setDialogTitle("Übrige Einkünfte und Gewinne");
		getOtherZoomButton().setDefaultCapable(false);
		// The dialog listens to both zoom buttons; their action commands WEITERE and LOTTO are the
		// strings executeCommand dispatches on.
		getOtherZoomButton().addActionListener(this);
		getLottoZoomButton().setDefaultCapable(false);
		getLottoZoomButton().addActionListener(this);
		
		// The combo is filled after it has been created and placed in the usufruct panel during
		// getMainPanel.
		ComboUtilities.fillPropertyTypeComboAgain(getUsufructCombo());
	}

	/**
	 * Reloads spouse information from the model that is currently attached.
	 */
	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getModel());	
	}

	/**
	 * Dispatches on the action command. Each known command creates a new panel, wraps it in a
	 * dialog owned by the parent frame, passes this page's model through setModel2 so the
	 * sub-dialog works on the same data, and shows it. Unknown commands go to FormDialog.
	 */
	public void executeCommand(Component comp, String command, Object argument) {
		IFDialog dlg;
		if (command.equals("WEITERE")) {
			// WEITERE and weitereGA build their dialog through DialogAction; the remaining
			// branches use FormWizardDialog.wrapPanel.
			dlg = DialogAction.createDialogForPanel(new UebrigeEinkuenfteZoomWeitere(), getParentFrame());
			dlg.setModel2(getModel());
			dlg.setVisible(true);
		} else if (command.equals("weitereGA")) {
			dlg = DialogAction.createDialogForPanel(new ZoomWeitereGA(), getParentFrame());
			dlg.setModel2(getModel());
			dlg.setVisible(true);
		} else if (command.equals("UNTERHALTKIND")) {
			// The children table is looked up in the model as K1_KinderTable; the cast expects
			// that element to be an IFTableModel.
			IFTableModel tableModel = (IFTableModel) getModel()
					.findElement("K1_KinderTable");
			boolean hasKids = false;
			// The scan stops at the first non-empty row. With rows 0 and 1 empty and row 2 filled,
			// hasKids becomes true at i = 2. An empty table, or one with only blank rows, leaves
			// it false.
			for (int i = 0; i < tableModel.getRowCount(); i++) {
				if (!tableModel.rowEmpty(i)) {
					hasKids = true;
					break;
				}
			}
			if (!hasKids) {
				// When no child is entered, a message points to page 1 of the return and no dialog
				// opens.
				Dialogs.showMessage(this, "Zur Zeit haben Sie keine Kinder erfasst.\n"
						+ "Kinder können auf Seite 1 der Steuererklärung erfasst werden.");
				return;
			} else {
				dlg = FormWizardDialog.wrapPanel(new ErhalteneAlimenteKinder(),
						getParentFrame());
				dlg.setModel2(getModel());
				dlg.setVisible(true);
			}
		} else if (command.equals("UNTERHALTELTERN")) {
			dlg = FormWizardDialog
					.wrapPanel(new ErhalteneAlimenteEltern(), getParentFrame());
			dlg.setModel2(getModel());
			dlg.setVisible(true);
		} else if (command.equals("LOTTO")) {
			dlg = FormWizardDialog.wrapPanel(new Lotterie(), getParentFrame());
			dlg.setModel2(getModel());
			dlg.setVisible(true);
		} else super.executeCommand(comp, command, argument);
	}

	/**
	 * This method initializes usufructPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getUsufructPanel() {
		// Row 0 of the main panel as its own grid: the label in column 0 with weightx 1.0 takes
		// the spare width, the info button sits in column 1 with 6-pixel gaps on both sides, and
		// the combo keeps its own size in column 2.
		if (usufructPanel == null) {
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			usufructPanel = new JPanel();
			usufructPanel.setLayout(new GridBagLayout());
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.insets = new Insets(0, 6, 0, 6);
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.weightx = 0.0D;
			gridBagConstraints18.fill = GridBagConstraints.NONE;
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.fill = GridBagConstraints.NONE;
			gridBagConstraints19.insets = new Insets(0, 0, 0, 0);
			usufructPanel.add(getUsufructInfoButton(), gridBagConstraints17);
			usufructPanel.add(getUsufructCombo(), gridBagConstraints18);
			usufructPanel.add(getUsufructLabel(), gridBagConstraints19);
		}
		return usufructPanel;
	}

	/**
	 * This method initializes usufructCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getUsufructCombo() {
		if (usufructCombo == null) {
			usufructCombo = new IFComboBox();
			// The combo is bound to its own model element, separate from
			// K2_WohnrechtNehmerKanton02, which the usufruct amount field uses.
			usufructCombo.setModelId("K2_WohnrechtNehmerZuschlag");
			usufructCombo.setUpdateMode(3);
		}
		return usufructCombo;
	}

	/**
	 * This method initializes lottoZoomButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getLottoZoomButton() {
		if (lottoZoomButton == null) {
			lottoZoomButton = new IFDialogButton();
			lottoZoomButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// LOTTO is matched in executeCommand to open the Lotterie wizard dialog.
			lottoZoomButton.setActionCommand("LOTTO");
			lottoZoomButton.setMargin(new Insets(0, 0, 0, 0));
			lottoZoomButton.setDefaultCapable(false);
			lottoZoomButton.setName("UnterhaltZoomButton");
		}
		return lottoZoomButton;
	}

	/**
	 * This method initializes inheritancePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getInheritancePanel() {
		// The label takes the spare width in column 0 and the info button sits in column 1, so the
		// button lines up just left of the inheritance amount in the main grid.
		if (inheritancePanel == null) {
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 1;
			gridBagConstraints27.insets = new Insets(0, 6, 0, 6);
			gridBagConstraints27.gridy = 0;
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.anchor = GridBagConstraints.WEST;
			gridBagConstraints26.insets = new Insets(0, 0, 2, 6);
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.gridy = 0;
			gridBagConstraints26.weightx = 1.0D;
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			inheritancePanel = new JPanel();
			inheritancePanel.setLayout(new GridBagLayout());
			inheritancePanel.add(getInheritanceIncomeLabel(), gridBagConstraints26);
			inheritancePanel.add(getPropertyInfoButton(), gridBagConstraints27);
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
