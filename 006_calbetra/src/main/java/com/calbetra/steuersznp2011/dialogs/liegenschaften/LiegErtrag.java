/*
 * Builds the Swing dialog for real estate income in a tax form: the rent value of the owner's own
 * home, rental income, ground lease interest received and paid, and a granted right of residence.
 * Each input is bound by model id to a field of the form F5E1. Lazy getters create the components,
 * and initialize assembles them into one column of panels and registers this dialog as listener.
 * Once a model is attached, afterModelSet and setInstanceIndex set the ground lease panel's
 * enabled state and the surcharge combos' visibility from the model's values. Edits mark the
 * dialog as changed, and two buttons open child dialogs on the same model and instance index.
 */
package com.calbetra.steuersznp2011.dialogs.liegenschaften;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.DescendantComponentsEnumeration;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * The dialog listens in two ways. As InputValueListener it hears edits in its bound components. As
 * ValueChangedListener it hears the model field of the net rental income, which it only displays.
 * Both paths end in setChanged(true). Only the ground lease yes/no panel also changes which
 * components are enabled.
 */
public class LiegErtrag extends FormDialog implements
	InputValueListener,
	ValueChangedListener {
	/** Info text on housing subsidies (WEG), shown by both subsidy info buttons */
	private String wohnrechtText = new String(
		"Zinszuschüsse der öffentlichen Hand zur Förderung des " +
		"Wohnungsbaues (WEG-Zusatzverbilligung) sind steuerbar.\n\n" +
		"Die Zusatzverbilligung ist immer beim Eigentümer, nie beim " +
		"Mieter steuerbar.\n\n" +
		"Zu erfassen sind die vom Kanton und Bund ausbezahlten Beträge.");
	/** Main panel */
	private JPanel mainPanel = null;
	/** Municipality text field */
	private IFTextField gemeindeField = null;
	/** Estate number field */
	private IFIntegerField nummerField = null;
	/** Info button for subsidies on self-used property */
	private IFInfoButton selbstgenutztWohnrechtInfo = null;
	/** Info button for subsidies on rented property */
	private IFInfoButton vermietetWohnrechtInfo = null;
	/** Panel for address fields */
	private JPanel adressePanel = null;
	/** Panel for subsidies on self-used property */
	private JPanel selbstgenutztWohneigentumPanel = null;
	/** Panel for subsidies on rented property */
	private JPanel vermietetWohneigentumPanel = null;
	/** Rented property panel */
	private JPanel vermietetPanel = null;
	/** Own use panel */
	private JPanel selbstgenutztPanel = null;
	/** Panel for rent value combo box */
	private JPanel mietwertZuschlagPanel = null;
	/** Combo box for the federal rent value surcharge */
	private IFComboBox zuschlagBundMietwertCombo = null;
	/** Street / designation field */
	private IFTextField bezeichnungField = null;
	/** Label for street */
	private JLabel strasseLabel = null;
	/** Label for municipality */
	private JLabel gemeindeLabel = null;
	/** Label for number */
	private JLabel nrLabel = null;
	/** Label for rent value */
	private JLabel mietwertLabel = null;
	/** Label for housing subsidies */
	private JLabel selbstgenutztWohnbaufoerderungLabel = null;
	/** Label for self-used property */
	private JLabel selbstgenutztWohneigentumLabel = null;
	/** Label for rental income */
	private JLabel vermietungLabel = null;
	/** Label for additional income from third-party use */
	private JLabel weitereErtraegeLabel = null;
	/** Label for rented property */
	private JLabel vermietetWohneigentumLabel = null;
	/** Label for housing subsidies */
	private JLabel vermietetWohnbaufoerderungLabel = null;
	/** Field for rental value cantonal */
	private IFIntegerField erMietwertKantonField = null;
	/** Field for subsidies on self-used property */
	private IFIntegerField erWohnbaufoerdField = null;
	/** Field for net rental income */
	private IFIntegerField mietenNettoField = null;
	/** Field for subsidies on rented property */
	private IFIntegerField erWohnbaufoerdMietzinsField = null;
	/** Combo box for the kind of third-party use */
	private IFComboBox erFremdartCombo = null;
	/** Field for income from third-party use */
	private IFIntegerField erFremdnutzField = null;
	/** Field for received ground lease interest */
	private IFIntegerField erBaurechtField = null;
	/** Panel for the payer's address */
	private JPanel erhaltenVonPanel = null;
	/** Label for the payer's address */
	private JLabel erhaltenVonLabel = null;
	/** Field for the payer's address */
	private IFTextField erhaltenVonField = null;
	/** Opens the rental income dialog */
	private IFDialogButton mietzinsButton = null;
	/** Panel for paid ground lease interest */
	private JPanel abzueglichBaurechtPanel = null;
	/** Radio group: ground lease interest paid yes / no */
	private IFRadioPanel baurechtJaNeinPanel = null;
	/** Yes button */
	private IFRadioButton jaButton = null;
	/** No button */
	private IFRadioButton neinButton = null;
	/** Label for the ground lease question */
	private JLabel sieBezahlenLabel = null;
	/** Label for paid interests for real estate */
	private JLabel baurechtzinsenLabel = null;
	/** Field for the recipient of ground lease interest */
	private IFTextField bezBaurechtAnField = null;
	/** Field for paid ground lease interest */
	private IFIntegerField bezBaurechtField = null;
	/** Label for the deductible part */
	private JLabel davonAbziehbarLabel = null;
	/** Panel explaining ground lease interest */
	private JPanel wiederkehrendPanel = null;
	/** Info button explaining ground lease interest */
	private IFInfoButton baurechtInfoButton = null;
	/**
	 * First of three label lines, with fremdenGrundstueckeLabel and nutzenLabel, that together
	 * form the explanation of ground lease interest in wiederkehrendPanel.
	 */
	private JLabel wiederkehrendLabel = null;
	/** Field for deductible ground lease interest */
	private IFIntegerField baurechtAbziehbarField = null;
	/** Panel for the recipient of ground lease interest */
	private JPanel baurechtAnPanel = null;
	/** label for land */
	private JLabel fremdenGrundstueckeLabel = null;
	/**
	 * Third and last line of the ground lease explanation, placed under fremdenGrundstueckeLabel
	 * in wiederkehrendPanel.
	 */
	private JLabel nutzenLabel = null;
	/** Panel for the granted right of residence */
	private JPanel wohnrechtPanel = null;
	/** Hint on the flat-rate maintenance calculation */
	private JLabel pauschalLabel = null;
	/** Panel for the granted right of residence combo box */
	private JPanel gewaehrtesWohnrechtPanel = null;
	/** Label for the granted right of residence */
	private JLabel gewaehrtesWohnrechtLabel = null;
	/** Combo box for the right of residence surcharge */
	private IFComboBox zuschlagWohnrechtCombo = null;
	/** field for cantonal value of the granted right of residence */
	private IFIntegerField wohnrechtKantonField = null;
	/** placeholder panel */
	private JPanel placeholderPanel = null;
	/** placeholder panel */
	private IFPlaceholderPanel mietwertPlaceholder = null;
	/** placeholder panel */
	private IFPlaceholderPanel emptyPlaceholder = null;
	/** Note on further income */
	private JTextArea notizArea = null;
	/** Info button on the granted right of residence */
	private IFInfoButton eigenmietwertInfoButton = null;
	/** Opens the rent value reduction dialog */
	private IFDialogButton reduktionButton = null;

	/**
	 * LiegErtrag constructor.
	 */
	public LiegErtrag() {
		// The superclass is set up first, because initialize adds mainPanel to this dialog and
		// calls setters inherited from FormDialog.
		super();

		// Builds every component and registers the listeners. No model exists yet, so the
		// model-dependent state (ground lease panel enabled, surcharge combos visible) is left to
		// afterModelSet and setInstanceIndex.
		initialize();
	}

	/* Properties and components */
	private IFTextField getGemeindeField() {
		// Each component getter builds its component on the first call and returns the same
		// instance afterwards. Layout code and listener registration in initialize can therefore
		// call the getters in any order without creating duplicates.
		if (gemeindeField == null) {
			gemeindeField = new IFTextField();
			gemeindeField.setName("Gemeinde");
			// Municipality, estate number and designation only display model values. All three are
			// read-only and use update mode 4, while the editable amount fields use mode 3.
			gemeindeField.setEditable(false);
			gemeindeField.setColumns(14);
			// Model ids begin with the form id F5E1 that initialize sets. The rest of the id
			// selects the model field this component reads and writes.
			gemeindeField.setModelId("F5E1.._GEMEINDE");
			gemeindeField.setUpdateMode(4);
		}
		return gemeindeField;
	}

	private IFComboBox getZuschlagBundMietwertCombo() {
		// Only the construction is guarded by the null check. Update mode 3 and the model id are
		// applied again on every call, so each call from getMietwertZuschlagPanel, initialize and
		// setZuschlagVisible sets the same two values again.
		if (zuschlagBundMietwertCombo == null)
			zuschlagBundMietwertCombo = new IFComboBox();
		zuschlagBundMietwertCombo.setUpdateMode(3);
		zuschlagBundMietwertCombo.setModelId("F5E1.._ZuschlagBundMietwert");
		return zuschlagBundMietwertCombo;
	}

	/**
	 * Lays out the dialog body as one column of seven rows in a GridBagLayout. Row 0 holds the
	 * address, row 1 a placeholder, row 2 self-used property and row 3 rented property. Row 4
	 * holds the ground lease yes/no question, row 5 the ground lease deduction and row 6 the right
	 * of residence. The adds run in a different order than the rows, which is harmless because
	 * GridBagLayout places components by gridy, not by add order.
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints71.gridx = 0;
			gridBagConstraints71.gridy = 2;
			gridBagConstraints71.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints71.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints71.gridwidth = 2;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 5;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			// The yes/no row is the only one with a top inset (4 pixels), which separates the
			// question from the rented panel above it.
			gridBagConstraints5.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 6;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 1;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			// The placeholder row is right-aligned and has an 8-pixel top gap between the address
			// row and the self-used panel. It holds no input components.
			gridBagConstraints11.insets = new Insets(8, 0, 0, 0);
			gridBagConstraints11.gridwidth = 2;
			mainPanel.add(getMainPanelPlaceholderPanel(), gridBagConstraints11);
			mainPanel.add(getAdressePanel(), gridBagConstraints);
			mainPanel.add(getSelbstgenutztPanel(), gridBagConstraints71);
			mainPanel.add(getVermietetPanel(), gridBagConstraints7);
			mainPanel.add(getAbzueglichBaurechtPanel(), gridBagConstraints6);
			mainPanel.add(getBaurechtJaNeinPanel(), gridBagConstraints5);
			mainPanel.add(getWohnrechtPanel(), gridBagConstraints4);
		}
		return mainPanel;
	}

	/**
	 * Builds a single address row. The Nr. label and number field take columns 0 and 1, the
	 * municipality label and field columns 2 and 3, and the street label and designation field
	 * columns 4 and 5. Only the designation field has weightx 1 and horizontal fill, so it takes
	 * all extra width.
	 */
	private JPanel getAdressePanel() {
		if (adressePanel == null) {
			gemeindeLabel = new JLabel();
			nrLabel = new JLabel();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			strasseLabel = new JLabel();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			adressePanel = new JPanel();
			adressePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new Insets(0, 4, 0, 4);
			// adressePanel is assigned above, so getAdressePanel() here takes the non-null branch
			// and returns the new panel. If this add moved before the assignment, the getter would
			// call itself without end.
			getAdressePanel().add(getNummerField(),
					gridBagConstraints8);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 3;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.weightx = 0.0D;
			gridBagConstraints9.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints21.gridx = 4;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new Insets(0, 4, 0, 4);
			strasseLabel.setText("Strasse / Bezeichnung");
			gridBagConstraints3.gridx = 5;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 0;
			gemeindeLabel.setText("Gemeinde");
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			nrLabel.setText("Nr.");
			adressePanel.add(getGemeindeField(), gridBagConstraints9);
			adressePanel.add(strasseLabel, gridBagConstraints21);
			adressePanel.add(getBezeichnungField(), gridBagConstraints3);
			adressePanel.add(gemeindeLabel, gridBagConstraints1);
			adressePanel.add(nrLabel, gridBagConstraints2);
		}
		return adressePanel;
	}

	/**
	 * Builds the caption row for subsidies on self-used property. The WEG info button sits in
	 * column 0, which has weightx 1 and so takes all spare width. The two label parts follow in
	 * columns 1 and 2 and read as one sentence.
	 */
	private JPanel getSelbstgenutztWohneigentumPanel() {
		if (selbstgenutztWohneigentumPanel == null) {
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			selbstgenutztWohneigentumPanel = new JPanel();
			selbstgenutztWohneigentumPanel.setLayout(new GridBagLayout());
			selbstgenutztWohneigentumLabel = new JLabel();
			selbstgenutztWohneigentumLabel.setText("an selbstgenutztes Wohneigentum");
			selbstgenutztWohnbaufoerderungLabel = new JLabel();
			selbstgenutztWohnbaufoerderungLabel.setText("Wohnbauförderungsbeiträge (WEG) / Zinszuschüsse ");
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 0;
			gridBagConstraints51.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.weightx = 1.0D;
			gridBagConstraints41.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.gridx = 1;
			gridBagConstraints41.gridy = 0;
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			selbstgenutztWohneigentumPanel.add(getSelbstgenutztWohnrechtInfoButton(),
					gridBagConstraints51);
			selbstgenutztWohneigentumPanel.add(selbstgenutztWohnbaufoerderungLabel,
					gridBagConstraints41);
			selbstgenutztWohneigentumPanel.add(selbstgenutztWohneigentumLabel,
					gridBagConstraints31);
		}
		return selbstgenutztWohneigentumPanel;
	}

	/**
	 * Same structure as getSelbstgenutztWohneigentumPanel, for rented property. The info button is
	 * in column 0 with the spare width, the subsidy label in column 1 and "an vermietetes
	 * Wohneigentum" in column 2. The labels are added in a different order, but their gridx values
	 * fix their columns.
	 */
	private JPanel getVermietetWohneigentumPanel() {
		if (vermietetWohneigentumPanel == null) {
			vermietetWohneigentumPanel = new JPanel();
			vermietetWohneigentumPanel.setLayout(new GridBagLayout());
			vermietetWohneigentumLabel = new JLabel();
			vermietetWohneigentumLabel.setText("an vermietetes Wohneigentum");
			vermietetWohnbaufoerderungLabel = new JLabel();
			vermietetWohnbaufoerderungLabel.setText(
					"Wohnbauförderungsbeiträge (WEG) / Zinszuschüsse ");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			vermietetWohneigentumPanel.add(getVermietetWohnrechtInfoButton(),
					gridBagConstraints5);
			vermietetWohneigentumPanel.add(vermietetWohneigentumLabel,
					gridBagConstraints3);
			vermietetWohneigentumPanel.add(vermietetWohnbaufoerderungLabel,
					gridBagConstraints4);
		}
		return vermietetWohneigentumPanel;
	}

	private IFIntegerField getNummerField() {
		if (nummerField == null) {
			nummerField = new IFIntegerField();
			nummerField.setName("Nummer");
			nummerField.setEditable(false);
			// Three columns for the estate number. Like the municipality field, it is read-only
			// and only shows the model value.
			nummerField.setColumns(3);
			nummerField.setModelId("F5E1.._LIEGNR");
			nummerField.setUpdateMode(4);
		}
		return nummerField;
	}

	/**
	 * Both subsidy info buttons show the same text, wohnrechtText, and carry the same component
	 * name. They are separate instances because a Swing component can have only one parent, and
	 * one button sits in each property panel.
	 */
	private IFInfoButton getSelbstgenutztWohnrechtInfoButton() {
		if (selbstgenutztWohnrechtInfo == null) {
			selbstgenutztWohnrechtInfo = new IFInfoButton();
			selbstgenutztWohnrechtInfo.setName("WohnrechtInfo");
			selbstgenutztWohnrechtInfo.setInfoText(wohnrechtText);
		}
		return selbstgenutztWohnrechtInfo;
	}

	/**
	 * Counterpart of getSelbstgenutztWohnrechtInfoButton for the rented-property caption row in
	 * vermietetPanel.
	 */
	private IFInfoButton getVermietetWohnrechtInfoButton() {
		if (vermietetWohnrechtInfo == null) {
			vermietetWohnrechtInfo = new IFInfoButton();
			vermietetWohnrechtInfo.setName("WohnrechtInfo");
			vermietetWohnrechtInfo.setInfoText(wohnrechtText);
		}
		return vermietetWohnrechtInfo;
	}

	/**
	 * Row for the rent value of the owner's own home. The label is in column 0. The surcharge
	 * combo is in column 1 with weightx 1, an 8-pixel left gap and west anchoring, so it stays
	 * next to the label and the spare width lies to its right.
	 */
	private JPanel getMietwertZuschlagPanel() {
		if (mietwertZuschlagPanel == null) {
			mietwertLabel = new JLabel();
			mietwertLabel.setText("Mietwert der eigenen Wohnung");
			mietwertZuschlagPanel = new JPanel();
			mietwertZuschlagPanel.setName("ZuschlagPanel");
			mietwertZuschlagPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			// mietwertZuschlagPanel is already assigned at this point, so these calls to
			// getMietwertZuschlagPanel() return the new panel instead of recursing.
			getMietwertZuschlagPanel().add(getZuschlagBundMietwertCombo(), gridBagConstraints2);
			getMietwertZuschlagPanel().add(mietwertLabel, gridBagConstraints1);
		}
		return mietwertZuschlagPanel;
	}

	/**
	 * This is the initialization method for this dialog.
	 */
	private void initialize() {
		/* Set dialog and help contexts */
		setTitleText("B.1-B.3 Mietwert der eigenen " +
			"Wohnung im Kanton Schwyz");
		// Attaches the main help to this dialog. The next call sets F5E1 as the form id, which is
		// the prefix of every model id used in this class.
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		setFormId("F5E1");
		setNoteKey("NotizLiegenschaftsertrag");
		setNoteCategory("Hauptnotizen");
		/* Other properties */
		setName("LiegErtrag");
		setCancelable(false);
		setSize(770, 629);
		setSectionTitle("Liegenschaftserträge");
		/* main panel */
		add(getMainPanel(), BorderLayout.CENTER);
		/* Components */
		ComboUtilities.fillRentalValueCombo(getZuschlagBundMietwertCombo());
		// The three combos get their items here, once, from ComboUtilities; their getters leave
		// them empty. Listeners are registered only after this, so any input event fired while
		// filling reaches no listener of this dialog and cannot mark it changed.
		ComboUtilities.fillUsufructCombo(getZuschlagWohnrechtCombo());
		ComboUtilities.fillRentalTypeCombo(getErFremdartCombo());
		/* Event handling */
		getBaurechtJaNeinPanel().addInputValueListener(this);
		getErMietwertKantonField().addInputValueListener(this);
		getMietenNettoField().addInputValueListener(this);
		getErWohnbaufoerdMietzinsField().addInputValueListener(this);
		getErFremdnutzField().addInputValueListener(this);
		getWohnrechtKantonField().addInputValueListener(this);
		getBezBaurechtField().addInputValueListener(this);
		// The two dialog buttons report through action listeners. Their action commands, MIETZINS
		// and REDUKTION, are the strings handleCommand compares against.
		getMietzinsButton().addActionListener(this);
		getReduktionButton().addActionListener(this);
		getZuschlagBundMietwertCombo().addInputValueListener(this);
		getErWohnbaufoerdField().addInputValueListener(this);
		getErFremdartCombo().addInputValueListener(this);
		getErBaurechtField().addInputValueListener(this);
		getErhaltenVonField().addInputValueListener(this);
		getBezBaurechtAnField().addInputValueListener(this);
		getZuschlagWohnrechtCombo().addInputValueListener(this);
	}

	/**
	 * Runs once a model is attached. It first hands the model to DialogUtilities.loadMaritalData,
	 * keeps the net rental field read-only and subscribes to its model field. Only then does it
	 * align enablement and surcharge visibility with the loaded values. updateBaurechtState reads
	 * the model, which is why initialize cannot call it.
	 */
	@Override
	public void afterModelSet() {
		DialogUtilities.loadMaritalData(getModel());
		getMietenNettoField().setEditable(false);
		/* Listen for changes of the net rental income */
		getModel().getField("F5E1.._MietenNetto").addValueChangedListener(this);
		updateBaurechtState();
	}

	/**
	 * Derives the UI state from current values, not from an event. The deduction panel is enabled
	 * only when the yes/no panel's value is Boolean.TRUE, and null or false disables it. The
	 * surcharge combos are shown only if the model's canton is "SZ": "SZ" shows them, while "ZH"
	 * or a missing value hides them. "SZ".equals is false for null, so this check cannot throw.
	 */
	private void updateBaurechtState() {

		// The cast expects the radio panel's value to be a Boolean or null. Any other type would
		// raise a ClassCastException here.
		Boolean value = (Boolean) getBaurechtJaNeinPanel().getValue();

		if (value != null && value.booleanValue()) {
			setPanelEnabled(getAbzueglichBaurechtPanel(), true);
		} else {
			setPanelEnabled(getAbzueglichBaurechtPanel(), false);
		}

		/* Surcharge combos are only shown for the canton of Schwyz */
		setZuschlagVisible(
				"SZ".equals(getModel().getValue("F5E1.._KANTON")));
	}

	private IFTextField getBezeichnungField() {
		if (bezeichnungField == null) {
			bezeichnungField = new IFTextField();
			bezeichnungField.setColumns(16);
			// The street or designation comes from the model and is shown read-only with 16
			// columns.
			bezeichnungField.setEditable(false);
			bezeichnungField.setModelId("F5E1.._Bezeichnung");
			bezeichnungField.setUpdateMode(4);
		}
		return bezeichnungField;
	}

	/**
	 * Lays out the rented panel in rows, with amounts in column 3. Row 0 has the rental income
	 * label, the rental income dialog button in column 1 and the net rent. Row 1 has the subsidy
	 * caption and its amount. Row 2 is the further-income label. Row 3 has the kind-of-use combo
	 * and its amount. Row 4 has the note and the received ground lease amount. Row 5 has the payer
	 * address across two columns.
	 */
	private JPanel getVermietetPanel() {
		if (vermietetPanel == null) {
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			vermietetPanel = new JPanel();
			vermietetPanel.setLayout(new GridBagLayout());
			vermietetPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Vermietet", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints411 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			weitereErtraegeLabel = new JLabel();
			weitereErtraegeLabel.setText(
				"Weitere Erträge bei Fremdnutzung / " +
				"selbstständige Erwerbstätigkeit");
			vermietungLabel = new JLabel();
			vermietungLabel.setText("Erträge aus Vermietung/Verpachtung von Wohn-, Geschäfts- und Lagerräumen");
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints21.gridx = 3;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.weightx = 0.0D;
			gridBagConstraints21.fill = GridBagConstraints.NONE;
			gridBagConstraints21.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.gridy = 2;
			gridBagConstraints33.weightx = 0.0D;
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints411.gridx = 0;
			gridBagConstraints411.gridy = 1;
			gridBagConstraints411.insets = new Insets(0, 4, 8, 8);
			gridBagConstraints411.weightx = 0.0D;
			gridBagConstraints411.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.gridx = 3;
			gridBagConstraints32.gridy = 1;
			gridBagConstraints32.weightx = 0.0D;
			gridBagConstraints32.fill = GridBagConstraints.NONE;
			gridBagConstraints32.insets = new Insets(0, 0, 8, 4);
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 3;
			gridBagConstraints31.weightx = 1.0D;
			gridBagConstraints31.fill = GridBagConstraints.NONE;
			gridBagConstraints31.insets = new Insets(4, 4, 8, 8);
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.weightx = 0.0D;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new Insets(4, 0, 0, 4);
			gridBagConstraints51.gridx = 3;
			gridBagConstraints51.gridy = 4;
			gridBagConstraints51.weightx = 0.0D;
			gridBagConstraints51.fill = GridBagConstraints.NONE;
			gridBagConstraints51.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints51.anchor = GridBagConstraints.CENTER;
			gridBagConstraints71.gridx = 0;
			gridBagConstraints71.gridy = 5;
			gridBagConstraints71.weightx = 0.0D;
			gridBagConstraints71.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints71.anchor = GridBagConstraints.WEST;
			gridBagConstraints71.gridwidth = 2;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.gridwidth = 2;
			gridBagConstraints61.gridy = 4;
			gridBagConstraints61.weightx = 0.0D;
			gridBagConstraints61.weighty = 0.0D;
			gridBagConstraints61.fill = GridBagConstraints.NONE;
			gridBagConstraints61.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints61.anchor = GridBagConstraints.WEST;
			vermietetPanel.add(getVermietetWohneigentumPanel(),
					gridBagConstraints411);
			vermietetPanel.add(vermietungLabel, gridBagConstraints11);
			vermietetPanel.add(getMietenNettoField(),
					gridBagConstraints21);
			vermietetPanel.add(getErWohnbaufoerdMietzinsField(),
					gridBagConstraints32);
			vermietetPanel.add(getErFremdartCombo(), gridBagConstraints31);
			vermietetPanel.add(getErFremdnutzField(), gridBagConstraints3);
			vermietetPanel.add(getMietzinsButton(), gridBagConstraints1);
			vermietetPanel.add(weitereErtraegeLabel, gridBagConstraints33);
			vermietetPanel.add(getErBaurechtField(), gridBagConstraints51);
			vermietetPanel.add(getErhaltenVonPanel(), gridBagConstraints71);
			// The read-only text area in row 4 is the caption of erBaurechtField in column 3 of
			// the same row. It spans columns 0 and 1 so its long text fits.
			vermietetPanel.add(getNotizArea(), gridBagConstraints61);
		}
		return vermietetPanel;
	}

	/**
	 * Lays out the self-used panel. Row 0 holds the rent value label and surcharge combo, the
	 * reduction dialog button in column 1 and the cantonal rent value in column 3. Row 1 holds the
	 * subsidy caption and its amount in column 3. Amounts use column 3 here as in vermietetPanel.
	 */
	private JPanel getSelbstgenutztPanel() {
		if (selbstgenutztPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints6.gridy = 0;
			selbstgenutztPanel = new JPanel();
			selbstgenutztPanel.setLayout(new GridBagLayout());
			selbstgenutztPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Selbstgenutzt", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.gridx = 3;
			gridBagConstraints41.gridy = 0;
			gridBagConstraints41.weightx = 0.0D;
			gridBagConstraints41.fill = GridBagConstraints.NONE;
			gridBagConstraints41.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints31.gridx = 3;
			gridBagConstraints31.gridy = 1;
			gridBagConstraints31.weightx = 0.0D;
			gridBagConstraints31.fill = GridBagConstraints.NONE;
			gridBagConstraints31.insets = new Insets(4, 0, 0, 4);
			selbstgenutztPanel.add(getSelbstgenutztWohneigentumPanel(),
					gridBagConstraints11);
			selbstgenutztPanel.add(getMietwertZuschlagPanel(),
					gridBagConstraints);
			selbstgenutztPanel.add(getErMietwertKantonField(),
					gridBagConstraints41);
			selbstgenutztPanel.add(getErWohnbaufoerdField(),
					gridBagConstraints31);
			selbstgenutztPanel.add(getReduktionButton(),
					gridBagConstraints6);
			selbstgenutztPanel.add(getSelbstgenutztWohneigentumPanel(),
					gridBagConstraints11);
		}
		return selbstgenutztPanel;
	}

	/**
	 * Cantonal rent value of the own home. It is also the reference component of
	 * mietwertPlaceholder in the main panel's placeholder row.
	 */
	private IFIntegerField getErMietwertKantonField() {
		if (erMietwertKantonField == null) {
			erMietwertKantonField = new IFIntegerField();
			erMietwertKantonField.setColumns(8);
			erMietwertKantonField.setUpdateMode(3);
			erMietwertKantonField.setModelId("F5E1.._ERMietwertKanton02");
		}
		return erMietwertKantonField;
	}

	private IFIntegerField getErWohnbaufoerdField() {
		if (erWohnbaufoerdField == null) {
			erWohnbaufoerdField = new IFIntegerField();
			erWohnbaufoerdField.setColumns(8);
			// All editable amount fields in this dialog have 8 columns and update mode 3, except
			// the two paid ground lease inputs, which use mode 6.
			erWohnbaufoerdField.setUpdateMode(3);
			erWohnbaufoerdField.setModelId("F5E1.._ERWohnbaufoerd02");
		}
		return erWohnbaufoerdField;
	}

	/**
	 * Shows the net rental income from the model. It is made read-only here and again in
	 * afterModelSet, and the model field behind it is the one valueChanged listens to.
	 */
	private IFIntegerField getMietenNettoField() {
		if (mietenNettoField == null) {
			mietenNettoField = new IFIntegerField();
			mietenNettoField.setColumns(8);
			mietenNettoField.setEditable(false);
			mietenNettoField.setModelId("F5E1.._MietenNetto");
			mietenNettoField.setUpdateMode(3);
		}
		return mietenNettoField;
	}

	private IFIntegerField getErWohnbaufoerdMietzinsField() {
		if (erWohnbaufoerdMietzinsField == null) {
			erWohnbaufoerdMietzinsField = new IFIntegerField();
			erWohnbaufoerdMietzinsField.setColumns(8);
			erWohnbaufoerdMietzinsField.setUpdateMode(3);
			// Subsidy amount for rented property, shown in row 1 of vermietetPanel next to the
			// rented-property caption.
			erWohnbaufoerdMietzinsField.setModelId("F5E1.._ERWohnbaufoerdMietzins02");
		}
		return erWohnbaufoerdMietzinsField;
	}

	private IFComboBox getErFremdartCombo() {
		if (erFremdartCombo == null) {
			erFremdartCombo = new IFComboBox();
			erFremdartCombo.setUpdateMode(3);
			// Kind of third-party use. initialize fills its items with
			// ComboUtilities.fillRentalTypeCombo before any listener is added.
			erFremdartCombo.setModelId("F5E1.._ERFremdart");
		}
		return erFremdartCombo;
	}

	private IFIntegerField getErFremdnutzField() {
		if (erFremdnutzField == null) {
			erFremdnutzField = new IFIntegerField();
			erFremdnutzField.setColumns(8);
			erFremdnutzField.setUpdateMode(3);
			erFremdnutzField.setModelId("F5E1.._ERFREMDNUTZ02");
		}
		return erFremdnutzField;
	}

	private IFIntegerField getErBaurechtField() {
		if (erBaurechtField == null) {
			erBaurechtField = new IFIntegerField();
			erBaurechtField.setColumns(8);
			erBaurechtField.setUpdateMode(3);
			// Amount of ground lease interest received. Its caption is the text in notizArea
			// beside it.
			erBaurechtField.setModelId("F5E1.._ERBAURECHT02");
		}
		return erBaurechtField;
	}

	/**
	 * Label and payer address field in one row. The field has weightx 1 and horizontal fill, so a
	 * wider dialog widens the address field and not the label.
	 */
	private JPanel getErhaltenVonPanel() {
		if (erhaltenVonPanel == null) {
			erhaltenVonLabel = new JLabel();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			erhaltenVonPanel = new JPanel();
			erhaltenVonPanel.setLayout(new GridBagLayout());
			erhaltenVonLabel.setText("erhalten von (Adresse)");
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new Insets(0, 8, 0, 0);
			erhaltenVonPanel.add(erhaltenVonLabel, gridBagConstraints12);
			erhaltenVonPanel.add(getErhaltenVonField(), gridBagConstraints2);
		}
		return erhaltenVonPanel;
	}

	private IFTextField getErhaltenVonField() {
		if (erhaltenVonField == null) {
			erhaltenVonField = new IFTextField();
			erhaltenVonField.setColumns(20);
			erhaltenVonField.setUpdateMode(3);
			// The payer address of received ground lease interest. It is saved under
			// ERBaurechtErhaltenVon, separate from the recipient of interest paid,
			// ERBezBaurechtAn.
			erhaltenVonField.setModelId("F5E1.._ERBaurechtErhaltenVon");
		}
		return erhaltenVonField;
	}

	/**
	 * No text is set here. The margin is zero, and setDefaultCapable(false) keeps the button from
	 * becoming the root pane's default button, so Enter does not open the rental income dialog.
	 * The action command MIETZINS routes clicks in handleCommand.
	 */
	private IFDialogButton getMietzinsButton() {
		if (mietzinsButton == null) {
			mietzinsButton = new IFDialogButton();
			mietzinsButton.setMargin(new Insets(0, 0, 0, 0));
			mietzinsButton.setActionCommand("MIETZINS");
			mietzinsButton.setDefaultCapable(false);
		}
		return mietzinsButton;
	}

	/**
	 * Builds the deduction panel for paid ground lease interest. Row 0 holds the recipient panel
	 * and the paid amount in column 2, and row 1 holds the explanation and the read-only
	 * deductible part in column 2. The two labels created at the top must exist before
	 * getWiederkehrendPanel and getBaurechtAnPanel are called below, since those getters add them.
	 */
	private JPanel getAbzueglichBaurechtPanel() {
		if (abzueglichBaurechtPanel == null) {
			davonAbziehbarLabel = new JLabel();
			baurechtzinsenLabel = new JLabel();
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			abzueglichBaurechtPanel = new JPanel();
			abzueglichBaurechtPanel.setLayout(new GridBagLayout());
			abzueglichBaurechtPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Abzüglich Baurechtzinsen", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			baurechtzinsenLabel.setText("Bezahlte Baurechtzinsen an");
			gridBagConstraints22.gridx = 2;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.weightx = 0.0D;
			gridBagConstraints22.fill = GridBagConstraints.NONE;
			gridBagConstraints22.insets = new Insets(0, 0, 0, 4);
			davonAbziehbarLabel.setText("davon abziehbar");
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.insets = new Insets(4, 4, 4, 8);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 0.0D;
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.insets = new Insets(4, 0, 0, 4);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints2.weightx = 1.0D;
			abzueglichBaurechtPanel.add(getWiederkehrendPanel(),
					gridBagConstraints11);
			abzueglichBaurechtPanel.add(getBezBaurechtField(), gridBagConstraints22);
			abzueglichBaurechtPanel.add(getBaurechtAbziehbarField(), gridBagConstraints1);
			abzueglichBaurechtPanel.add(getBaurechtAnPanel(), gridBagConstraints2);
		}
		return abzueglichBaurechtPanel;
	}

	/**
	 * Builds the yes/no question: label in column 0, Ja in column 1, Nein in column 2 with weightx
	 * 1. setSelectedIndex(0) gives the panel a starting selection before any model is connected.
	 * The selection is bound to the model field ERBezBaurechtJaNein with update mode 3.
	 */
	private IFRadioPanel getBaurechtJaNeinPanel() {
		if (baurechtJaNeinPanel == null) {
			sieBezahlenLabel = new JLabel();
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			baurechtJaNeinPanel = new IFRadioPanel();
			baurechtJaNeinPanel.setLayout(new GridBagLayout());
			baurechtJaNeinPanel.setSelectedIndex(0);
			baurechtJaNeinPanel.setValueType(0);
			baurechtJaNeinPanel.setUpdateMode(3);
			baurechtJaNeinPanel.setModelId("F5E1.._ERBezBaurechtJaNein");
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.ipadx = 0;
			gridBagConstraints5.ipady = 0;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints5.weightx = 0.0D;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints91.gridx = 2;
			gridBagConstraints91.gridy = 0;
			gridBagConstraints91.insets = new Insets(0, 12, 0, 0);
			gridBagConstraints91.weightx = 1.0;
			gridBagConstraints91.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 4, 0, 16);
			gridBagConstraints4.weightx = 0.0D;
			sieBezahlenLabel.setText("Sie bezahlen Baurechtzinsen");
			// Nein is added before Ja, but the gridx values put Ja to the left of Nein on screen.
			baurechtJaNeinPanel.add(getNeinButton(), gridBagConstraints91);
			baurechtJaNeinPanel.add(getJaButton(), gridBagConstraints5);
			baurechtJaNeinPanel.add(sieBezahlenLabel, gridBagConstraints4);
		}
		return baurechtJaNeinPanel;
	}

	private IFRadioButton getJaButton() {
		if (jaButton == null) {
			// Each radio button gets only its text. This class creates no ButtonGroup for them and
			// adds them straight to baurechtJaNeinPanel.
			jaButton = new IFRadioButton();
			jaButton.setText("Ja");
		}
		return jaButton;
	}

	private IFRadioButton getNeinButton() {
		if (neinButton == null) {
			neinButton = new IFRadioButton();
			neinButton.setText("Nein");
		}
		return neinButton;
	}

	/**
	 * The recipient of paid ground lease interest. It sits in the panel that the yes/no answer
	 * enables, next to bezBaurechtField.
	 */
	private IFTextField getBezBaurechtAnField() {
		if (bezBaurechtAnField == null) {
			bezBaurechtAnField = new IFTextField();
			bezBaurechtAnField.setColumns(18);
			bezBaurechtAnField.setUpdateMode(6);
			bezBaurechtAnField.setModelId("F5E1.._ERBezBaurechtAn");
		}
		return bezBaurechtAnField;
	}

	private IFIntegerField getBezBaurechtField() {
		if (bezBaurechtField == null) {
			bezBaurechtField = new IFIntegerField();
			bezBaurechtField.setColumns(8);
			// Update mode 6 is used only by this field and bezBaurechtAnField, the two inputs of
			// the deduction panel.
			bezBaurechtField.setUpdateMode(6);
			bezBaurechtField.setModelId("F5E1.._ERBezBaurecht02");
		}
		return bezBaurechtField;
	}

	/**
	 * Builds the explanation block. Its three label lines fill rows 0 to 2 of column 0, and the
	 * info button spans all three rows in column 1. davonAbziehbarLabel sits in column 2 of the
	 * middle row, anchored east, so it stands just left of the deductible field in the enclosing
	 * panel.
	 */
	private JPanel getWiederkehrendPanel() {
		if (wiederkehrendPanel == null) {
			fremdenGrundstueckeLabel = new JLabel();
			nutzenLabel = new JLabel();
			wiederkehrendLabel = new JLabel();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			wiederkehrendPanel = new JPanel();
			wiederkehrendPanel.setLayout(new GridBagLayout());
			wiederkehrendLabel.setText("Wiederkehrende Kosten für das Recht auf ");
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints12.gridwidth = 1;
			gridBagConstraints12.gridheight = 3;
			gridBagConstraints111.gridx = 2;
			gridBagConstraints111.gridy = 1;
			gridBagConstraints111.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints111.anchor = GridBagConstraints.EAST;
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			fremdenGrundstueckeLabel.setText("fremden Grundstücken Bauten zu erstellen");
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			nutzenLabel.setText("und nutzen zu dürfen");
			wiederkehrendPanel.add(wiederkehrendLabel, gridBagConstraints11);
			wiederkehrendPanel.add(getBaurechtInfoButton(), gridBagConstraints12);
			// davonAbziehbarLabel is created in getAbzueglichBaurechtPanel, which is the only
			// caller of this getter and runs it after creating the label. If this getter ran
			// first, add would get null, and Container.add fails with a NullPointerException on a
			// null component.
			wiederkehrendPanel.add(davonAbziehbarLabel, gridBagConstraints111);
			wiederkehrendPanel.add(fremdenGrundstueckeLabel, gridBagConstraints21);
			wiederkehrendPanel.add(nutzenLabel, gridBagConstraints3);
		}
		return wiederkehrendPanel;
	}

	private IFInfoButton getBaurechtInfoButton() {
		if (baurechtInfoButton == null) {
			baurechtInfoButton = new IFInfoButton();
			// The explanation of ground lease interest, shown by the info button in the middle of
			// the three-line caption.
			baurechtInfoButton.setInfoText("Wird ein Grundstück auf eine bestimmte Zeit zur Erstellung und Benützung " +
				"einer Baute dem Baurechtsnehmer überlassen, hat dieser dem Grundstücksbesitzer während der Vertragszeit eine regelmässige " +
				"Entschädigung auszurichten.\n\nDiese Entschädigung nennt man Baurechtzins");
		}
		return baurechtInfoButton;
	}

	private IFIntegerField getBaurechtAbziehbarField() {
		if (baurechtAbziehbarField == null) {
			baurechtAbziehbarField = new IFIntegerField();
			baurechtAbziehbarField.setColumns(8);
			// The deductible part is only displayed. Its value comes from the model field
			// ERBezBaurechtAbziehbarKanton02, and setPanelEnabled changes only its enabled state,
			// never its editability.
			baurechtAbziehbarField.setEditable(false);
			baurechtAbziehbarField.setUpdateMode(3);
			baurechtAbziehbarField.setModelId("F5E1.._ERBezBaurechtAbziehbarKanton02");
		}
		return baurechtAbziehbarField;
	}

	/**
	 * Label and recipient field in one row, with the field taking the spare width.
	 * baurechtzinsenLabel is created in getAbzueglichBaurechtPanel before this getter is called,
	 * under the same order rule as davonAbziehbarLabel.
	 */
	private JPanel getBaurechtAnPanel() {
		if (baurechtAnPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			baurechtAnPanel = new JPanel();
			baurechtAnPanel.setLayout(new GridBagLayout());
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(0, 8, 0, 0);
			baurechtAnPanel.add(baurechtzinsenLabel, gridBagConstraints2);
			baurechtAnPanel.add(getBezBaurechtAnField(), gridBagConstraints1);
		}
		return baurechtAnPanel;
	}

	/**
	 * Lays out the right of residence panel. Row 0 holds the label-and-combo panel in column 0
	 * with all spare width, the info button in column 1 and the cantonal value in column 3. Row 1
	 * holds the hint on the flat-rate maintenance calculation across three columns.
	 */
	private JPanel getWohnrechtPanel() {
		if (wohnrechtPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			pauschalLabel = new JLabel();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			wohnrechtPanel = new JPanel();
			wohnrechtPanel.setLayout(new GridBagLayout());
			wohnrechtPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Wohnrecht", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			pauschalLabel.setText("Dieser Wert wird nur für die Berechnung des pauschalen Liegenschaftunterhaltes benötigt");
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.insets = new Insets(4, 4, 4, 8);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridheight = 1;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 0.0D;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
			wohnrechtPanel.add(pauschalLabel, gridBagConstraints2);
			wohnrechtPanel.add(getGewaehrtesWohnrechtPanel(),
					gridBagConstraints1);
			wohnrechtPanel.add(getWohnrechtKantonField(),
					gridBagConstraints3);
			wohnrechtPanel.add(getEigenmietwertInfoButton(), gridBagConstraints4);
		}
		return wohnrechtPanel;
	}

	/**
	 * Label and surcharge combo for the granted right of residence. The combo fills the spare
	 * width. setZuschlagVisible may hide the combo, but the label stays.
	 */
	private JPanel getGewaehrtesWohnrechtPanel() {
		if (gewaehrtesWohnrechtPanel == null) {
			gewaehrtesWohnrechtLabel = new JLabel();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gewaehrtesWohnrechtPanel = new JPanel();
			gewaehrtesWohnrechtPanel.setLayout(new GridBagLayout());
			gewaehrtesWohnrechtLabel.setText("Gewährtes Wohnrecht");
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			gewaehrtesWohnrechtPanel.add(gewaehrtesWohnrechtLabel,
					gridBagConstraints1);
			gewaehrtesWohnrechtPanel.add(getZuschlagWohnrechtCombo(),
					gridBagConstraints2);
		}
		return gewaehrtesWohnrechtPanel;
	}

	/**
	 * The right of residence surcharge combo. setZuschlagVisible shows or hides it together with
	 * the federal rent value combo, and initialize fills it through
	 * ComboUtilities.fillUsufructCombo.
	 */
	private IFComboBox getZuschlagWohnrechtCombo() {
		if (zuschlagWohnrechtCombo == null) {
			zuschlagWohnrechtCombo = new IFComboBox();
			zuschlagWohnrechtCombo.setUpdateMode(3);
			zuschlagWohnrechtCombo.setModelId("F5E1.._ZuschlagBundWohnrecht");
		}
		return zuschlagWohnrechtCombo;
	}

	private IFIntegerField getWohnrechtKantonField() {
		if (wohnrechtKantonField == null) {
			wohnrechtKantonField = new IFIntegerField();
			wohnrechtKantonField.setColumns(8);
			wohnrechtKantonField.setUpdateMode(3);
			// Cantonal value of the granted right of residence. The hint in pauschalLabel below it
			// says what the value is used for.
			wohnrechtKantonField.setModelId("F5E1.._ERWohnrechtKanton02");
		}
		return wohnrechtKantonField;
	}

	/* Event handling */
	public void inputValueChanged(InputValueEvent event) {

		// Only the yes/no panel changes enablement. Here the selected index decides, whereas
		// updateBaurechtState reads the Boolean value. Index 1 enables the deduction panel; any
		// other index, such as the starting index 0, disables it.
		if (event.getSource() == getBaurechtJaNeinPanel()) {
			if (getBaurechtJaNeinPanel().getSelectedIndex() == 1) {
				setPanelEnabled(getAbzueglichBaurechtPanel(), true);
			} else {
				setPanelEnabled(getAbzueglichBaurechtPanel(), false);
			}
		}
		// Runs for every source, including the yes/no panel, so each edit reported by a registered
		// component marks the dialog as changed.
		setChanged(true);
	}
	/**
	 * Enables or disables a panel, its border title and all its descendants.
	 * @param panel Panel to enable
	 * @param enabled True: enable false: disable
	 */
	private void setPanelEnabled(JPanel panel, boolean enabled) {
		/* Set border titles color */
		if (panel.getBorder() != null &&
				panel.getBorder() instanceof TitledBorder) {
			// A disabled title is drawn light gray. An enabled title takes the panel's foreground
			// color, so enabling restores a color that matches the panel's text.
			if (enabled) {
				((TitledBorder) panel.getBorder()).setTitleColor(
						panel.getForeground());
			} else {
				((TitledBorder) panel.getBorder()).setTitleColor(
						Color.lightGray);
			}
		}

		/* Set all children components states */
		DescendantComponentsEnumeration enumeration =
			new DescendantComponentsEnumeration(panel, false);
		// Every descendant the enumeration returns gets the same flag, and no earlier
		// per-component state is kept. Enabling therefore enables all of them again. A field made
		// read-only with setEditable(false), such as baurechtAbziehbarField, stays read-only,
		// because enabled and editable are separate Swing properties.
		while (enumeration.hasMoreElements())
			((Component) enumeration.nextElement()).setEnabled(enabled);

		// A border is not a component, so changing the TitledBorder's color does not repaint
		// anything by itself. This repaint makes the new title color appear.
		panel.repaint();
	}

	/**
	 * Set visibility of zuschlag combos
	 * @param visible True: show zuschlag controls false: hide
	 */
	private void setZuschlagVisible(boolean visible) {
		// Only the two combos are hidden or shown. Their labels, "Mietwert der eigenen Wohnung"
		// and "Gewährtes Wohnrecht", stay visible in both cases.
		getZuschlagBundMietwertCombo().setVisible(visible);
		getZuschlagWohnrechtCombo().setVisible(visible);
	}

	/**
	 * Matches the action commands of the two dialog buttons. For each, it opens a child dialog
	 * through DialogFactory with this dialog's owner frame, gives it this dialog's instanceIndex
	 * as shadow index and passes on the same model before showing it. Any other command goes to
	 * the superclass. The child dialogs work on the same model object as this dialog.
	 */
	@Override
	public void handleCommand(Component component, String command,
			Object data) {
		if (command.equals("MIETZINS")) {
			IFDialog dialog =
				DialogFactory.createDialog(
						new LiegMietEinnahmen(), getOwnerFrame());
			dialog.setShadowIndex(instanceIndex);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
		} else if (command.equals("REDUKTION")) {
			IFDialog dialog =
				DialogFactory.createDialog(
						new ReduktionEigenMietwert(), getOwnerFrame());
			dialog.setShadowIndex(instanceIndex);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
		} else {
			super.handleCommand(component, command, data);
		}
	}

	/**
	 * Holds two placeholder panels. mietwertPlaceholder is in column 1 with a 10-pixel right gap,
	 * and emptyPlaceholder is in column 0. The main panel shows the pair right-aligned in its row
	 * 1.
	 */
	private JPanel getMainPanelPlaceholderPanel() {

		if (placeholderPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			placeholderPanel = new JPanel();
			placeholderPanel.setLayout(new GridBagLayout());
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 10);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			placeholderPanel.add(getMietwertPlaceholder(), gridBagConstraints1);
			placeholderPanel.add(getEmptyPlaceholder(), gridBagConstraints);
		}
		return placeholderPanel;
	}

	private IFPlaceholderPanel getMietwertPlaceholder() {
		if (mietwertPlaceholder == null) {
			mietwertPlaceholder = new IFPlaceholderPanel();
			mietwertPlaceholder.setLayout(null);
			// The placeholder uses erMietwertKantonField as its reference component with mode
			// SIZE_BOTH. setLayout(null) is enough because the placeholder holds no children.
			mietwertPlaceholder.setReferenceComponent(
					getErMietwertKantonField());
			mietwertPlaceholder.setMode(IFPlaceholderPanel.SIZE_BOTH);
		}
		return mietwertPlaceholder;
	}

	private IFPlaceholderPanel getEmptyPlaceholder() {
		if (emptyPlaceholder == null) {
			emptyPlaceholder = new IFPlaceholderPanel();
			// The second placeholder gets mode SIZE_BOTH but no reference component.
			emptyPlaceholder.setMode(IFPlaceholderPanel.SIZE_BOTH);
		}
		return emptyPlaceholder;
	}

	private JTextArea getNotizArea() {
		if (notizArea == null) {
			notizArea = new JTextArea();
			notizArea.setEditable(false);
			// The area is disabled so it takes no input or focus, and setDisabledTextColor keeps
			// its text black, not grayed. Non-opaque, it lets the panel's background show. Line
			// wrap is off, so the text stays on a single line.
			notizArea.setEnabled(false);
			notizArea.setDisabledTextColor(Color.black);
			notizArea.setLineWrap(false);
			notizArea.setOpaque(false);
			notizArea.setWrapStyleWord(false);
			notizArea.setText("Erhaltene Baurechtszinsen, Erträge aus Pachtland, Entsch. für Ausbeutungsrechte");
			notizArea.setColumns(20);
		}
		return notizArea;
	}

	private IFInfoButton getEigenmietwertInfoButton() {
		if (eigenmietwertInfoButton == null) {
			eigenmietwertInfoButton = new IFInfoButton();
			// The explanation for the cantonal value of the granted right of residence, shown by
			// the info button in column 1 of wohnrechtPanel's first row.
			eigenmietwertInfoButton.setInfoText("Der Eigenmietwert des gewährten Wohnrechts wird unter Ziffer 1.6 des Hauptbogens " +
				"aufgerechnet und in Ziffer 3.6 wieder kostenneutral in Abzug gebracht.\n" +
				"Die Information dient der Steuerverwaltung zur Ermittlung des pauschalen Liegenschaftsunterhaltes.");
		}
		return eigenmietwertInfoButton;
	}

	/**
	 * The model is disconnected before the index changes and reconnected afterwards, so components
	 * stop reading and writing the old index's fields before they bind to the new one. After
	 * reconnecting, updateBaurechtState reads the new index's values. Without a model, only the
	 * index is stored.
	 */
	@Override
	public void setInstanceIndex(int index) {

		/* Disconnect form */
		if (model != null) disconnect();
		/* Call inherited method to modify data model index */
		super.setInstanceIndex(index);
		/* Connect to new object */
		if (model != null) {
			connectModel(getModel());
			updateBaurechtState();
		}
	}


	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent)
	 */
	public void valueChanged(ValueChangedEvent event) {
		// The event's contents are not inspected. Each notification, including those from the net
		// rental field subscribed in afterModelSet, marks the dialog as changed.
		setChanged(true);
	}

	private IFDialogButton getReduktionButton() {
		if (reduktionButton == null) {
			reduktionButton = new IFDialogButton();
			reduktionButton.setActionCommand("REDUKTION");
			reduktionButton.setDefaultCapable(false);
			reduktionButton.setMargin(new Insets(0, 0, 0, 0));
			// This button, unlike mietzinsButton, is bound to a model field, EigenmietwertEnabled,
			// with update mode 3. Its action command REDUKTION opens the rent value reduction
			// dialog in handleCommand.
			reduktionButton.setModelId("F5E1..EigenmietwertEnabled");
			reduktionButton.setUpdateMode(3);
		}

		return reduktionButton;
	}
}
