/*
 * Lays out a form panel of further income amounts, each field bound to a form-model entry by its
 * model id: a housing-right value with a surcharge combo, income from undivided estates, and
 * read-only lottery and further-income amounts. Two small buttons carry the action commands
 * WEITERE and LOTTO. executeCommand matches these and other command strings, creates a detail
 * dialog for each, hands it this panel's form model and shows it, so edits made there land in the
 * same model. All components are built once in the constructor through lazy getters; initModel,
 * run again on each model change, only loads spouse data.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.util.Alert;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2009.dialogs.wertschriften.Lotterie;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Übrige Einkünfte und Gewinne. Berechnung des Einkommens
 */
public class UebrigeEinkuenfte extends FormMainPanel {
	/**
	 * Components created lazily by their getters: each getter builds its component on the first
	 * call and returns the same instance afterwards.
	 */
	private JLabel weitereLabel = null;
	private JLabel erbschaftLabel = null;
	private JLabel lottoLabel = null;
	private IFIntegerField lottogewinnField = null;
	private IFIntegerField weitereField = null;
	private IFIntegerField weitereEinkField = null;
	private IFDialogButton weiterZoomButton = null;
	private JLabel eigennutzungLabel = null;
	private IFInfoButton eigennutzungInfoButton = null;
	private IFIntegerField wohnrechtField = null;
	private JPanel mainPanel = null;
	private JPanel zuschlagPanel = null;
	private IFComboBox wohnrechtZuschlagCombo = null;
	private IFDialogButton lottoButton = null;
	private JPanel erbschaftPanel = null;
	private IFInfoButton liegenschaftInfoButton = null;

	/**
	 * This is the default constructor
	 */
	public UebrigeEinkuenfte() {
		super();
		initialize();
	}

	/**
	 * This method initializes eigennutzungInfoButton
	 *
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getEigennutzungInfoButton() {
		// Holds the help text explaining which housing-right value belongs in the field beside it.
		if (eigennutzungInfoButton == null) {
			eigennutzungInfoButton = new IFInfoButton();
			eigennutzungInfoButton.setName("IFDialogButton");
			eigennutzungInfoButton.setInfoText(
				"Hier ist der Eigennutzungswert des erhaltenen resp. erworbenen Wohnrechts einzusetzen.");
		}
		return eigennutzungInfoButton;
	}

	/**
	 * This method initializes eigennutzungLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getEigennutzungLabel() {
		if (eigennutzungLabel == null) {
			eigennutzungLabel = new JLabel();
			eigennutzungLabel.setName("JLabel");
			eigennutzungLabel.setText("Eigennutzungswert des Wohnrechtsberechtigten");
		}
		return eigennutzungLabel;
	}

	/**
	 * This method initializes weitereLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getWeitereLabel() {
		if (weitereLabel == null) {
			weitereLabel = new JLabel();
			weitereLabel.setName("JLabel2");
			weitereLabel.setText("Weitere Einkünfte und Gewinne, Genossennutzen etc.");
		}
		return weitereLabel;
	}

	/**
	 * This method initializes erbschaftLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getErbschaftLabel() {
		if (erbschaftLabel == null) {
			erbschaftLabel = new JLabel();
			erbschaftLabel.setName("JLabel3");
			erbschaftLabel.setText("Einkommen aus unverteilten Erbschaften");
		}
		return erbschaftLabel;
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
		// Rows used: 0 housing right, 3 undivided estates, 4 lottery, 11 further income; label or
		// subpanel in column 0, amount field in column 3, button in column 4. GridBagLayout gives
		// empty rows no height, so the gaps in the numbering add no space.
		if (mainPanel == null) {
			GridBagConstraints constraints17 = new GridBagConstraints();
			constraints17.gridx = 0;
			constraints17.fill = GridBagConstraints.BOTH;
			constraints17.gridy = 3;
			GridBagConstraints constraints14 = new GridBagConstraints();
			constraints14.gridx = 4;
			constraints14.insets = new Insets(0, 4, 2, 0);
			constraints14.gridy = 4;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			// Assigned before any add call, so the nested getMainPanel() calls below return this
			// panel; moving the assignment after them would recurse without end.
			mainPanel = new JPanel();
			mainPanel.setName("JPanel1");
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.gridx = 0;
			constraints8.gridy = 4;
			constraints8.fill = GridBagConstraints.HORIZONTAL;
			constraints8.anchor = GridBagConstraints.WEST;
			constraints8.weightx = 1.0D;
			constraints8.insets = new Insets(0, 0, 2, 6);
			getMainPanel().add(getLottoLabel(), constraints8);
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 0;
			constraints7.gridy = 11;
			constraints7.fill = GridBagConstraints.HORIZONTAL;
			constraints7.anchor = GridBagConstraints.WEST;
			constraints7.weightx = 1.0D;
			constraints7.insets = new Insets(0, 0, 0, 6);
			mainPanel.add(getWeitereLabel(), constraints7);
			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.gridx = 4;
			constraints11.gridy = 11;
			constraints11.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 3;
			constraints6.gridy = 3;
			constraints6.insets = new Insets(0, 2, 2, 0);
			mainPanel.add(getWeiterZoomButton(), constraints11);
			getMainPanel().add(getWeitereEinkField(), constraints6);
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 3;
			constraints5.gridy = 4;
			constraints5.insets = new Insets(0, 2, 2, 0);
			getMainPanel().add(getLottogewinnField(), constraints5);
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 3;
			constraints4.gridy = 0;
			constraints4.insets = new Insets(0, 2, 2, 0);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 3;
			constraints3.gridy = 11;
			constraints3.insets = new Insets(0, 2, 0, 0);
			// gridwidth 2 lets the housing-right subpanel span columns 0 and 1, ahead of its field
			// in column 3.
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 2);
			mainPanel.add(getWohnrechtField(), constraints4);
			mainPanel.add(getWeitereField(), constraints3);
			mainPanel.add(getZuschlagPanel(), gridBagConstraints5);
			mainPanel.add(getLottoButton(), constraints14);
			mainPanel.add(getErbschaftPanel(), constraints17);
		}
		return mainPanel;
	}

	/**
	 * This method initializes lottogewinnField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getLottogewinnField() {
		// Not editable here; it only shows K2_ELOTTO02, and the LOTTO button beside it in column 4
		// opens the lottery detail dialog.
		if (lottogewinnField == null) {
			lottogewinnField = new IFIntegerField();
			lottogewinnField.setName("Lottogewinn02");
			lottogewinnField.setOpaque(false);
			lottogewinnField.setColumns(8);
			lottogewinnField.setUpdateMode(3);
			lottogewinnField.setEditable(false);
			lottogewinnField.setModelId("K2_ELOTTO02");
			lottogewinnField.setEnabled(true);
		}
		return lottogewinnField;
	}

	/**
	 * This method initializes weitereField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getWeitereField() {
		// Also read-only, showing K2_WeitereEinkuenfte02 on row 11 next to the WEITERE button.
		if (weitereField == null) {
			weitereField = new IFIntegerField();
			weitereField.setName("Weitere02");
			weitereField.setUpdateMode(3);
			weitereField.setEditable(false);
			weitereField.setColumns(8);
			weitereField.setModelId("K2_WeitereEinkuenfte02");
		}
		return weitereField;
	}

	/**
	 * This method initializes weitereEinkField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getWeitereEinkField() {
		// Editable amount for income from undivided estates, stored under
		// K2_EinkommenUnverteilteErbschaften; the minimum equals Integer.MIN_VALUE, so any
		// negative int is accepted.
		if (weitereEinkField == null) {
			weitereEinkField = new IFIntegerField();
			weitereEinkField.setName("WeitereEink02");
			weitereEinkField.setUpdateMode(3);
			weitereEinkField.setModelId("K2_EinkommenUnverteilteErbschaften");
			weitereEinkField.setColumns(8);
			// negative amounts are allowed in this field
			weitereEinkField.setMinimum(-2.147483648E09);
		}
		return weitereEinkField;
	}

	/**
	 * This method initializes weiterZoomButton
	 *
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getWeiterZoomButton() {
		// Empty text and zero margin keep the button small; its command WEITERE makes
		// executeCommand open UebrigeEinkuenfteZoomWeitere.
		if (weiterZoomButton == null) {
			weiterZoomButton = new IFDialogButton();
			weiterZoomButton.setName("WeiterZoomButton");
			weiterZoomButton.setText("");
			weiterZoomButton.setMargin(new Insets(0, 0, 0, 0));
			weiterZoomButton.setActionCommand("WEITERE");
			weiterZoomButton.setDefaultCapable(false);
		}
		return weiterZoomButton;
	}

	/**
	 * This method initializes wohnrechtField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getWohnrechtField() {
		// Editable housing-right value, stored under K2_WohnrechtNehmerKanton02 and laid out on
		// row 0 after the surcharge subpanel.
		if (wohnrechtField == null) {
			wohnrechtField = new IFIntegerField();
			wohnrechtField.setName("Wohnrecht02");
			wohnrechtField.setUpdateMode(3);
			wohnrechtField.setModelId("K2_WohnrechtNehmerKanton02");
			wohnrechtField.setColumns(8);
		}
		return wohnrechtField;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Sets the note key and help topic for this panel before building the layout.
		setSubtitle("Hauptnotizen");
		setHint("NotizUebrigeEinkuenfte");
		setHelpTopic("berechnung_des_einkommens_zulagen");

		setName("UebrigeEinkuenfte");
		setFooterVisible(false);
		setSize(676, 306);
		add(getMainPanel(), BorderLayout.CENTER);
		setCaption("Übrige Einkünfte und Gewinne");

		// Listeners:
		getWeiterZoomButton().setDefaultCapable(false);
		// Registers this panel for both buttons' action events; their commands WEITERE and LOTTO
		// are strings that executeCommand tests for.
		getWeiterZoomButton().addActionListener(this);
		getLottoButton().setDefaultCapable(false);
		getLottoButton().addActionListener(this);

		// Fills the surcharge combo once, at construction, not on each model change.
		ComboUtilities
			.addUsufructItems(getWohnrechtZuschlagCombo());
	}

	/**
	 * Called again from onModelChanged, so spouse data is reloaded whenever the form model is
	 * replaced.
	 */
	public void initModel() {
		DialogUtilities
			.loadSpouseData(getFormModel());
	}

	/**
	 * Compares command with equals, so command must not be null. Every branch that opens a dialog
	 * passes in the current form model before showing it, so the dialog reads and writes the same
	 * data; unknown commands go to the base class.
	 */
	public void executeCommand(Component source, String command, Object args) {
		IFDialog dialog;

		if (command.equals("WEITERE")) {
			dialog
				= DialogAction.createDialogForPanel(
					new UebrigeEinkuenfteZoomWeitere(),
					getParentFrame());
			dialog.setFormModel(getFormModel());
			dialog.setVisible(true);

		} else if (command.equals("weitereGA")) {
			dialog
				= DialogAction.createDialogForPanel(
					new ZoomWeitereGA(),
					getParentFrame());
			dialog.setFormModel(getFormModel());
			dialog.setVisible(true);

		} else if (command.equals("UNTERHALTKIND")) {
			// Looks up the children table in the model and treats any non-empty row as a child;
			// with none, an info message points to page 1 and no dialog opens.
			IFTableModel kModel
				= (IFTableModel) getModel().findElement("K1_KinderTable");
			boolean haveKids = false;

			for (int i = 0; i < kModel.getRowCount(); i++) {
				if (!kModel.rowEmpty(i)) {
					haveKids = true;
					break;
				}
			}
			if (!haveKids) {
				Alert.showInfo(
						this,
						"Zur Zeit haben Sie keine Kinder erfasst.\n"
							+ "Kinder können auf Seite 1 der Steuererklärung erfasst werden.");
				return;
			}
			dialog
				= DialogFactory.createDialog(
					new ErhalteneAlimenteKinder(),
					getParentFrame());
			dialog.setFormModel(getFormModel());
			dialog.setVisible(true);

		} else if (command.equals("UNTERHALTELTERN")) {
			// Parent maintenance, children and lottery use DialogFactory.createDialog, while the
			// two further-income commands use DialogAction.createDialogForPanel.
			dialog
				= DialogFactory.createDialog(
					new ErhalteneAlimenteEltern(),
					getParentFrame());
			dialog.setFormModel(getFormModel());
			dialog.setVisible(true);

		} else if (command.equals("LOTTO")) {
			dialog
				= DialogFactory.createDialog(
					new Lotterie(),
					getParentFrame());
			dialog.setFormModel(getFormModel());
			dialog.setVisible(true);

		} else {
			super.executeCommand(source, command, args);
		}
	}

	/**
	 * This method initializes zuschlagPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getZuschlagPanel() {
		// Single row: label in column 0 takes the spare width, info button in column 1 sits
		// between 6-pixel gaps, and the surcharge combo in column 2 keeps its preferred size.
		if (zuschlagPanel == null) {
			GridBagConstraints constraints10 = new GridBagConstraints();
			GridBagConstraints constraints9 = new GridBagConstraints();
			GridBagConstraints constraints12 = new GridBagConstraints();
			zuschlagPanel = new JPanel();
			zuschlagPanel.setLayout(new GridBagLayout());
			constraints12.gridx = 1;
			constraints12.gridy = 0;
			constraints12.insets = new Insets(0, 6, 0, 6);
			constraints9.gridx = 2;
			constraints9.gridy = 0;
			constraints9.weightx = 0.0D;
			constraints9.fill = GridBagConstraints.NONE;
			constraints10.gridx = 0;
			constraints10.gridy = 0;
			constraints10.weightx = 1.0D;
			constraints10.anchor = GridBagConstraints.WEST;
			constraints10.fill = GridBagConstraints.NONE;
			constraints10.insets = new Insets(0, 0, 0, 0);
			zuschlagPanel.add(getEigennutzungInfoButton(), constraints12);
			zuschlagPanel.add(getWohnrechtZuschlagCombo(), constraints9);
			zuschlagPanel.add(getEigennutzungLabel(), constraints10);
		}
		return zuschlagPanel;
	}

	/**
	 * This method initializes wohnrechtZuschlagCombo
	 *
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getWohnrechtZuschlagCombo() {
		// Selected value stored under K2_WohnrechtNehmerZuschlag; its items are added in
		// initialize.
		if (wohnrechtZuschlagCombo == null) {
			wohnrechtZuschlagCombo = new IFComboBox();
			wohnrechtZuschlagCombo.setModelId("K2_WohnrechtNehmerZuschlag");
			wohnrechtZuschlagCombo.setUpdateMode(3);
		}
		return wohnrechtZuschlagCombo;
	}

	/**
	 * This method initializes lottoButton
	 *
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getLottoButton() {
		// Command LOTTO makes executeCommand open the Lotterie dialog; the default cursor keeps
		// the pointer unchanged over the button.
		if (lottoButton == null) {
			lottoButton = new IFDialogButton();
			lottoButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			lottoButton.setActionCommand("LOTTO");
			lottoButton.setMargin(new Insets(0, 0, 0, 0));
			lottoButton.setDefaultCapable(false);
			lottoButton.setName("UnterhaltZoomButton");
		}
		return lottoButton;
	}

	/**
	 * This method initializes erbschaftPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getErbschaftPanel() {
		// Label stretches in column 0 with weight 1, and the info button sits in column 1 with 6
		// pixels on either side.
		if (erbschaftPanel == null) {
			GridBagConstraints constraints16 = new GridBagConstraints();
			constraints16.gridx = 1;
			constraints16.insets = new Insets(0, 6, 0, 6);
			constraints16.gridy = 0;
			GridBagConstraints constraints15 = new GridBagConstraints();
			constraints15.anchor = GridBagConstraints.WEST;
			constraints15.insets = new Insets(0, 0, 2, 6);
			constraints15.gridx = 0;
			constraints15.gridy = 0;
			constraints15.weightx = 1.0D;
			constraints15.fill = GridBagConstraints.HORIZONTAL;
			erbschaftPanel = new JPanel();
			erbschaftPanel.setLayout(new GridBagLayout());
			erbschaftPanel.add(getErbschaftLabel(), constraints15);
			erbschaftPanel.add(getLiegenschaftInfoButton(), constraints16);
		}
		return erbschaftPanel;
	}

	/**
	 * This method initializes liegenschaftInfoButton
	 *
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getLiegenschaftInfoButton() {
		// Tells the user that property values and mortgage debts belong proportionally in the
		// property dialog, not in this panel.
		if (liegenschaftInfoButton == null) {
			liegenschaftInfoButton = new IFInfoButton();
			liegenschaftInfoButton.setName("IFDialogButton");
			liegenschaftInfoButton.setInfoText(
				"Liegenschaftswerte und Grundpfandschulden müssen im "
					+ "Liegenschaften-Dialog anteilsmässig erfasst werden.");
		}
		return liegenschaftInfoButton;
	}


	/**
	 * Lets the base class take the new model first, then reloads spouse data through initModel.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		initModel();
	}
}
