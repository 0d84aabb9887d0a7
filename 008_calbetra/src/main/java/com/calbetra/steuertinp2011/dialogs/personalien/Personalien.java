/*
 * Builds and runs the personal-data page of a 2011 tax form. It covers marital status, names,
 * birth dates, occupations, kind of activity, address, phones and the liability period for the
 * taxpayer and a spouse or registered partner. Components are created lazily by getters, and
 * initialize brings the whole tree into existence through getDialogPanel, whose nested panel
 * getters call the field getters. Inputs are bound to form data by model id. The activity
 * checkboxes reach inputValueChanged, while the civil status combo and the info button reach
 * executeCommand, and afterModelSet recomputes the enable and mandatory states. validateMandatory
 * reconciles the civil status with saved data and can open a further dialog when the liability
 * dates differ from the whole-year defaults.
 */
package com.calbetra.steuertinp2011.dialogs.personalien;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuertinp2011.dialogs.ComboUtilities;
import com.calbetra.steuertinp2011.model.DocumentSupport;
import com.calbetra.steuertinp2011.model.UpdateInstanceButtons;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Top-level form panel for this page. It listens to its own controls: in initialize it registers
 * as InputValueListener of the street field, the postal code field and the six activity
 * checkboxes, and as action listener of the civil status combo and the info button.
 */
public class Personalien extends FormsMainPanel implements InputValueListener {
	private static final long serialVersionUID = -3124748526255131364L;
	/**
	 * Component fields start null. Each is built and configured on the first call of its getter,
	 * and that same instance is returned afterwards, so layout code and event code share one
	 * component. ivjSteuerdomizilLabel is the exception: it is created directly inside
	 * getPanelSteuerpflichtige.
	 */
	private JPanel ivjDialogPanel = null;
	private IFComboBox ivjComboBoxZivilstand = null;
	private JLabel ivjLabelTelPrivat = null;
	private JLabel ivjLabelGeburt = null;
	/**
	 * Despite its name, this label is the one returned by getSubtitleLabel, shown on the row below
	 * the title.
	 */
	private JLabel ivjLabelDialogTitle = null;
	private JLabel ivjLabelRueckfragen = null;
	private JLabel ivjLabelTelGeschaeft = null;
	private IFTextField ivjTfArbeitgeberEM = null;
	private IFTextField ivjTfArbeitgeberEF = null;
	private IFTextField ivjTfBerufEM = null;
	private IFTextField ivjTfBerufEF = null;
	private IFDateField ivjTfGeburtsdatumEM = null;
	private IFDateField ivjTfGeburtsdatumEF = null;
	private JLabel ivjLabelName = null;
	private IFTextField ivjTfRueckfragen = null;
	private IFInfoButton ivjRueckfragenInfoButton = null;
	private IFTextField ivjTfTelGeschaeft = null;
	private IFTextField ivjTfTelPrivat = null;
	private JLabel ivjLabelArbeitgeber = null;
	private JLabel ivjLabelBeruf = null;
	private JLabel ivjLabelErwerbsart = null;
	/**
	 * Holds the register-number caption placed above the register number field; the municipality
	 * caption is in ivjLabelGemeinde11.
	 */
	private JLabel ivjLabelGemeinde = null;
	private JLabel ivjLabelZivilstand = null;
	private JPanel ivjPanelAngaben = null;
	private JPanel ivjPanelEhefrau = null;
	private JPanel ivjPanelPersonalien = null;
	private JPanel ivjPanelSteuerpflichtige = null;
	private JPanel ivjPanelTelefon = null;
	private JLabel ivjLabelVorname = null;
	private IFInfoButton ivjRegNumInfoButton = null;
	private IFTextField ivjTfNameEF = null;
	private IFTextField ivjTfNameEM = null;
	private IFTextField ivjTfRegNum = null;
	private JLabel ivjLabelGemeinde11 = null;
	private IFComboBox ivjLegGemeinde = null;
	private JPanel ivjPersonalienPage = null;
	private IFTextField ivjTfVornameEF = null;
	private IFTextField ivjTfVornameEM = null;
	private JLabel ivjLabelStrasse = null;
	private JLabel ivjLabelORT = null;
	private JPanel ivjAddressPanel = null;
	private IFIntegerField ivjTfOrtPLZ = null;
	private IFTextField ivjTfStrasseNr = null;
	private JPanel ivjEmptyPanel = null;
	private IFDateField ivjTfEndeSTP = null;
	private JLabel ivjSubtitle1 = null;
	private JLabel ivjSubtitle2 = null;
	private JPanel ivjTaxPeriodPanel = null;
	/**
	 * A read-only JTextArea used as a wrapping explanatory label in the liability period row, not
	 * as an input.
	 */
	private JTextArea ivjLabelEMail1 = null;
	private IFDateField ivjTfBeginnSTP = null;
	private JLabel ivjLabelNebenberuf = null;
	private IFTextField ivjTfNebenerwerbEM = null;
	private IFTextField ivjTfNebenerwerbEF = null;
	private JLabel ivjTitleLabel = null;
	/**
	 * Backs getErwerbsartEMPanel, the taxpayer's checkbox group; ivjErwerbsartEFPanel is the
	 * spouse's counterpart.
	 */
	private JPanel ivjErwerbsartPanel = null;
	private IFCheckBox ivjErwerbsartDipCheckBox = null;
	private IFCheckBox ivjErwerbsartIndCheckBox = null;
	private IFCheckBox ivjErwerbsartSenzaCheckBox = null;
	private JPanel ivjErwerbsartEFPanel = null;
	private IFCheckBox ivjErwerbsartEFDipCheckBox = null;
	private IFCheckBox ivjErwerbsartEFIndCheckBox = null;
	private IFCheckBox ivjErwerbsartEFSenzaCheckBox = null;
	/**
	 * Has no getter; it is created and filled inside getPanelSteuerpflichtige, so it stays null
	 * until that panel is built.
	 */
	private JLabel ivjSteuerdomizilLabel = null;
	private IFAutoCompleteField ivjTfOrt = null;
	private IFAutoCompleteField ivjTfDomizilEM = null;
	private IFAutoCompleteField ivjTfDomizilEF = null;

	/**
	 * Builds the complete component tree immediately, so every getter already holds its instance
	 * once construction finishes; the model-dependent setup lives in afterModelSet instead.
	 */
	public Personalien() {
		super();
		initialize();
	}
	
	/**
	 * Enables the spouse column only when the civil status combo has index 1 or 2 selected; any
	 * other index, including -1 for no selection, disables it. Example: index 2 gives true and
	 * enables the column, index 0 gives false and disables it. The single | evaluates both
	 * comparisons, but the boolean result is the same as with ||.
	 */
	private void updateByMaritalStatus() {
		setSpouseFieldsEnabled(
				getComboBoxZivilstand().getSelectedIndex() == 1
			  | getComboBoxZivilstand().getSelectedIndex() == 2);
	}

	/**
	 * Toggles all spouse inputs with one flag. The date, text and autocomplete fields get both
	 * setEnabled and setEditable, while the three activity checkboxes get only setEnabled. It is
	 * public so other code can force the column on or off; in this class updateByMaritalStatus is
	 * the caller.
	 */
	public void setSpouseFieldsEnabled(boolean enabled) {
		getTfGeburtsdatumEF().setEnabled(enabled);
		getTfNameEF().setEnabled(enabled);
		getTfVornameEF().setEnabled(enabled);
		getTfBerufEF().setEnabled(enabled);
		getTfArbeitgeberEF().setEnabled(enabled);
		getErwerbsartEFSenzaCheckBox().setEnabled(enabled);
		getErwerbsartEFDipCheckBox().setEnabled(enabled);
		getErwerbsartEFIndCheckBox().setEnabled(enabled);
		getTfNebenerwerbEF().setEnabled(enabled);
		getTfDomizilEF().setEnabled(enabled);
		
		getTfGeburtsdatumEF().setEditable(enabled);
		getTfNameEF().setEditable(enabled);
		getTfVornameEF().setEditable(enabled);
		getTfBerufEF().setEditable(enabled);
		getTfArbeitgeberEF().setEditable(enabled);
		getTfNebenerwerbEF().setEditable(enabled);
		getTfDomizilEF().setEditable(enabled);
	}

	/**
	 * Taxpayer employer field. It starts optional and updateMandatoryFields makes it mandatory
	 * only while the taxpayer Dip box is ticked.
	 */
	private IFTextField getTfArbeitgeberEM() {
		if (ivjTfArbeitgeberEM == null) {
			ivjTfArbeitgeberEM = new IFTextField();
			ivjTfArbeitgeberEM.setName("Arbeitgeber");
			ivjTfArbeitgeberEM.setUpdateMode(6);
			ivjTfArbeitgeberEM.setModelId("F11_ArbeitgeberEM.0");
			ivjTfArbeitgeberEM.setColumns(15);
		}
		return ivjTfArbeitgeberEM;
	}

	/**
	 * Spouse employer field, required only while the spouse Dip box is ticked, and disabled
	 * together with the spouse column.
	 */
	private IFTextField getTfArbeitgeberEF() {
		if (ivjTfArbeitgeberEF == null) {
			ivjTfArbeitgeberEF = new IFTextField();
			ivjTfArbeitgeberEF.setName("ArbeitgeberEhefrau");
			ivjTfArbeitgeberEF.setUpdateMode(6);
			ivjTfArbeitgeberEF.setModelId("F11_ArbeitgeberEF.0");
			ivjTfArbeitgeberEF.setColumns(15);
		}
		return ivjTfArbeitgeberEF;
	}

	/**
	 * Taxpayer main occupation. It is not mandatory at creation; updateMandatoryFields makes it
	 * mandatory while Dip or Ind is ticked. Its update mode is 3, whereas the spouse counterpart
	 * uses 6.
	 */
	private IFTextField getTfBerufEM() {
		if (ivjTfBerufEM == null) {
			ivjTfBerufEM = new IFTextField();
			ivjTfBerufEM.setName("Beruf");
			ivjTfBerufEM.setUpdateMode(3);
			ivjTfBerufEM.setModelId("F11_HauptberufEM");
			ivjTfBerufEM.setColumns(15);
		}
		return ivjTfBerufEM;
	}

	/**
	 * Spouse counterpart of getTfBerufEM. Its mandatory flag is switched by the spouse checkboxes,
	 * and it is disabled with the rest of the spouse column.
	 */
	private IFTextField getTfBerufEF() {
		if (ivjTfBerufEF == null) {
			ivjTfBerufEF = new IFTextField();
			ivjTfBerufEF.setName("BerufEhefrau");
			ivjTfBerufEF.setUpdateMode(6);
			ivjTfBerufEF.setModelId("F11_HauptberufEF");
			ivjTfBerufEF.setColumns(15);
		}
		return ivjTfBerufEF;
	}

	/**
	 * Civil status selector. Its action command CHANGED is what executeCommand matches to rerun
	 * updateByMaritalStatus. Setting editable to false limits it to the entries of the
	 * ComboUtilities model, whose selected index drives the spouse column. validateMandatory also
	 * passes its value to UpdateInstanceButtons.isMarried.
	 */
	private IFComboBox getComboBoxZivilstand() {
		if (ivjComboBoxZivilstand == null) {
			ivjComboBoxZivilstand = new IFComboBox();
			ivjComboBoxZivilstand.setName("ComboBoxZivilstand");
			ivjComboBoxZivilstand.setMandatory(true);
			ivjComboBoxZivilstand.setActionCommand("CHANGED");
			ivjComboBoxZivilstand.setUpdateMode(3);
			ivjComboBoxZivilstand.setBaseModel(ComboUtilities.createCivilStatusModel());
			ivjComboBoxZivilstand.setEditable(false);
			ivjComboBoxZivilstand.setModelId("F11_Zivilstand");
		}
		return ivjComboBoxZivilstand;
	}

	/**
	 * Root of the visible content, holding only the page panel stretched horizontally in a single
	 * GridBag cell. The first call of this getter builds the whole tree, because
	 * getPersonalienPage calls every sub-panel getter.
	 */
	private JPanel getDialogPanel() {
		if (ivjDialogPanel == null) {
			ivjDialogPanel = new JPanel();
			ivjDialogPanel.setName("DialogPanel");
			ivjDialogPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraintsPersonalienPage = new GridBagConstraints();
			constraintsPersonalienPage.gridx = 0;
			constraintsPersonalienPage.gridy = 0;
			constraintsPersonalienPage.fill = GridBagConstraints.HORIZONTAL;
			constraintsPersonalienPage.insets = new Insets(0, 0, 0, 0);
			ivjDialogPanel.add(getPersonalienPage(), constraintsPersonalienPage);
		}
		return ivjDialogPanel;
	}

	/**
	 * Taxpayer birth date, mandatory from creation, unlike the occupation and employer fields.
	 */
	private IFDateField getTfGeburtsdatumEM() {
		if (ivjTfGeburtsdatumEM == null) {
			ivjTfGeburtsdatumEM = new IFDateField();
			ivjTfGeburtsdatumEM.setName("Geburt");
			ivjTfGeburtsdatumEM.setUpdateMode(6);
			ivjTfGeburtsdatumEM.setMandatory(true);
			ivjTfGeburtsdatumEM.setModelId("F11_GebdatumEM");
			ivjTfGeburtsdatumEM.setColumns(10);
		}
		return ivjTfGeburtsdatumEM;
	}

	/**
	 * Spouse birth date. It is flagged mandatory here too, and setSpouseFieldsEnabled switches
	 * both enabled and editable on it.
	 */
	private IFDateField getTfGeburtsdatumEF() {
		if (ivjTfGeburtsdatumEF == null) {
			ivjTfGeburtsdatumEF = new IFDateField();
			ivjTfGeburtsdatumEF.setName("GeburtEhefrau");
			ivjTfGeburtsdatumEF.setUpdateMode(6);
			ivjTfGeburtsdatumEF.setMandatory(true);
			ivjTfGeburtsdatumEF.setModelId("F11_GebdatumEF");
			ivjTfGeburtsdatumEF.setColumns(10);
		}
		return ivjTfGeburtsdatumEF;
	}

	/**
	 * Municipality combo. It has no items when this getter returns; they are added in initialize
	 * by ComboUtilities.addResourceItems with the year 2011.
	 */
	private IFComboBox getLegGemeinde() {
		if (ivjLegGemeinde == null) {
			ivjLegGemeinde = new IFComboBox();
			ivjLegGemeinde.setName("Gemeinde");
			ivjLegGemeinde.setUpdateMode(3);
			ivjLegGemeinde.setMandatory(true);
			ivjLegGemeinde.setModelId("F11_Gemeinde");
		}
		return ivjLegGemeinde;
	}

	/**
	 * End of tax liability. afterModelSet limits its minimum and maximum year to 2011, and
	 * validateMandatory compares its value with DocumentSupport.YEAR_END_DATE.
	 */
	private IFDateField getTfEndeSTP() {
		if (ivjTfEndeSTP == null) {
			ivjTfEndeSTP = new IFDateField();
			ivjTfEndeSTP.setName("IFDateField");
			ivjTfEndeSTP.setUpdateMode(3);
			ivjTfEndeSTP.setModelId("F11_EndeStpf");
			ivjTfEndeSTP.setColumns(10);
		}
		return ivjTfEndeSTP;
	}

	private JLabel getLabelVorname() {
		if (ivjLabelVorname == null) {
			ivjLabelVorname = new JLabel();
			ivjLabelVorname.setName("JLabel");
			ivjLabelVorname.setText("Nome");
		}
		return ivjLabelVorname;
	}

	/**
	 * Caption placed at column 1 of getTaxPeriodPanel, between the explanation text and the start
	 * date; getSubtitle2 sits at column 3, between the start and end dates.
	 */
	private JLabel getSubtitle1() {
		if (ivjSubtitle1 == null) {
			ivjSubtitle1 = new JLabel();
			ivjSubtitle1.setName("JLabel1");
			ivjSubtitle1.setText("dal");
		}
		return ivjSubtitle1;
	}

	private JLabel getSubtitle2() {
		if (ivjSubtitle2 == null) {
			ivjSubtitle2 = new JLabel();
			ivjSubtitle2.setName("JLabel2");
			ivjSubtitle2.setText("al");
		}
		return ivjSubtitle2;
	}

	private JLabel getLabelNebenberuf() {
		if (ivjLabelNebenberuf == null) {
			ivjLabelNebenberuf = new JLabel();
			ivjLabelNebenberuf.setName("JLabel3");
			ivjLabelNebenberuf.setText("Attività accessoria");
		}
		return ivjLabelNebenberuf;
	}

	private JLabel getLabelGemeinde11() {
		if (ivjLabelGemeinde11 == null) {
			ivjLabelGemeinde11 = new JLabel();
			ivjLabelGemeinde11.setName("JLabel6");
			ivjLabelGemeinde11.setText("Comune");
		}
		return ivjLabelGemeinde11;
	}

	private JLabel getLabelStrasse() {
		if (ivjLabelStrasse == null) {
			ivjLabelStrasse = new JLabel();
			ivjLabelStrasse.setName("JLabel8");
			ivjLabelStrasse.setText("Via / Nr.");
		}
		return ivjLabelStrasse;
	}

	private JLabel getLabelORT() {
		if (ivjLabelORT == null) {
			ivjLabelORT = new JLabel();
			ivjLabelORT.setName("JLabel81");
			ivjLabelORT.setText("CAP/Luogo");
		}
		return ivjLabelORT;
	}

	/**
	 * Lays out one row. Column 0 holds the wrapping explanation, which takes all extra width
	 * through weightx 1 and horizontal fill. Then come the first caption at column 1, the start
	 * date at column 2, the second caption at column 3 and the end date at column 4.
	 */
	private JPanel getTaxPeriodPanel() {
		if (ivjTaxPeriodPanel == null) {
			ivjTaxPeriodPanel = new JPanel();
			ivjTaxPeriodPanel.setName("JPanel");
			ivjTaxPeriodPanel.setLayout(new GridBagLayout());

			GridBagConstraints constraintsTfBeginnSTP = new GridBagConstraints();
			constraintsTfBeginnSTP.gridx = 2;
			constraintsTfBeginnSTP.gridy = 0;
			constraintsTfBeginnSTP.insets = new Insets(0, 0, 0, 8);
			// The field was assigned above, so this self-call through getTaxPeriodPanel() returns
			// it at once. Calling the getter before that assignment would recurse without end.
			getTaxPeriodPanel().add(getTfBeginnSTP(), constraintsTfBeginnSTP);

			GridBagConstraints constraintsLabelEMail1 = new GridBagConstraints();
			constraintsLabelEMail1.gridx = 0;
			constraintsLabelEMail1.gridy = 0;
			constraintsLabelEMail1.fill = GridBagConstraints.HORIZONTAL;
			constraintsLabelEMail1.anchor = GridBagConstraints.WEST;
			constraintsLabelEMail1.weightx = 1.0;
			constraintsLabelEMail1.insets = new Insets(0, 0, 0, 8);
			getTaxPeriodPanel().add(getLabelEMail1(), constraintsLabelEMail1);

			GridBagConstraints constraintsSubtitle1 = new GridBagConstraints();
			constraintsSubtitle1.gridx = 1;
			constraintsSubtitle1.gridy = 0;
			constraintsSubtitle1.insets = new Insets(0, 0, 0, 4);
			getTaxPeriodPanel().add(getSubtitle1(), constraintsSubtitle1);

			GridBagConstraints constraintsSubtitle2 = new GridBagConstraints();
			constraintsSubtitle2.gridx = 3;
			constraintsSubtitle2.gridy = 0;
			constraintsSubtitle2.insets = new Insets(0, 0, 0, 4);
			getTaxPeriodPanel().add(getSubtitle2(), constraintsSubtitle2);

			GridBagConstraints constraintsTfEndeSTP = new GridBagConstraints();
			constraintsTfEndeSTP.gridx = 4;
			constraintsTfEndeSTP.gridy = 0;
			getTaxPeriodPanel().add(getTfEndeSTP(), constraintsTfEndeSTP);
		}
		return ivjTaxPeriodPanel;
	}

	/**
	 * Filler with no children and no layout manager. getPersonalienPage gives it weightx and
	 * weighty 1 in the last row, so it takes the spare space and the real content stays packed
	 * toward the top.
	 */
	private JPanel getEmptyPanel() {
		if (ivjEmptyPanel == null) {
			ivjEmptyPanel = new JPanel();
			ivjEmptyPanel.setName("JPanel3");
			ivjEmptyPanel.setLayout(null);
		}
		return ivjEmptyPanel;
	}

	/**
	 * Two rows. Row 0 holds the street label and the street field spanning columns 1 and 2. Row 1
	 * holds the place label, the postal code and the place field. The street field and the place
	 * field carry weightx 1 and fill horizontally, while the postal code keeps its seven-column
	 * width.
	 */
	private JPanel getAddressPanel() {
		if (ivjAddressPanel == null) {
			// Despite its name, this constraint object positions the place autocomplete field at
			// column 2, row 1; its values are set further down.
			GridBagConstraints constraintsLabelStrasse = new GridBagConstraints();
			ivjAddressPanel = new JPanel();
			ivjAddressPanel.setName("JPanel4");
			ivjAddressPanel.setLayout(new GridBagLayout());

			GridBagConstraints constraintsLabelStrasse1 = new GridBagConstraints();
			constraintsLabelStrasse1.gridx = 0;
			constraintsLabelStrasse1.gridy = 0;
			constraintsLabelStrasse1.anchor = GridBagConstraints.WEST;
			constraintsLabelStrasse1.insets = new Insets(0, 0, 2, 0);
			// Same self-call pattern as in getTaxPeriodPanel; it works only because
			// ivjAddressPanel is already assigned.
			getAddressPanel().add(getLabelStrasse(), constraintsLabelStrasse1);

			GridBagConstraints constraintsTfStrasseNr = new GridBagConstraints();
			constraintsTfStrasseNr.gridx = 1;
			constraintsTfStrasseNr.gridy = 0;
			constraintsTfStrasseNr.gridwidth = 2;
			constraintsTfStrasseNr.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfStrasseNr.weightx = 1.0;
			constraintsTfStrasseNr.insets = new Insets(0, 4, 2, 0);
			getAddressPanel().add(getTfStrasseNr(), constraintsTfStrasseNr);

			GridBagConstraints constraintsTfOrtPLZ = new GridBagConstraints();
			constraintsTfOrtPLZ.gridx = 1;
			constraintsTfOrtPLZ.gridy = 1;
			constraintsTfOrtPLZ.insets = new Insets(0, 4, 0, 4);
			getAddressPanel().add(getTfOrtPLZ(), constraintsTfOrtPLZ);

			GridBagConstraints constraintsLabelORT1 = new GridBagConstraints();
			constraintsLabelORT1.gridx = 0;
			constraintsLabelORT1.gridy = 1;
			constraintsLabelORT1.anchor = GridBagConstraints.WEST;
			constraintsLabelORT1.insets = new Insets(0, 0, 0, 4);
			constraintsLabelStrasse.gridx = 2;
			constraintsLabelStrasse.gridy = 1;
			constraintsLabelStrasse.weightx = 1.0;
			constraintsLabelStrasse.fill = GridBagConstraints.HORIZONTAL;
			getAddressPanel().add(getLabelORT(), constraintsLabelORT1);
			// Added through the field rather than the getter; at this point both refer to the same
			// panel.
			ivjAddressPanel.add(getTfOrt(), constraintsLabelStrasse);
		}
		return ivjAddressPanel;
	}

	private JLabel getLabelArbeitgeber() {
		if (ivjLabelArbeitgeber == null) {
			ivjLabelArbeitgeber = new JLabel();
			ivjLabelArbeitgeber.setName("LabelArbeitgeber");
			ivjLabelArbeitgeber.setText("Luogo di lavoro");
		}
		return ivjLabelArbeitgeber;
	}

	private JLabel getLabelBeruf() {
		if (ivjLabelBeruf == null) {
			ivjLabelBeruf = new JLabel();
			ivjLabelBeruf.setName("LabelBeruf");
			ivjLabelBeruf.setText("Professione");
		}
		return ivjLabelBeruf;
	}

	private JLabel getTitleLabel() {
		if (ivjTitleLabel == null) {
			ivjTitleLabel = new JLabel();
			ivjTitleLabel.setName("LabelDialogTitle");
			ivjTitleLabel.setText("Dati personali, situazione familiare e professionale al 31 dicembre 2011");
		}
		return ivjTitleLabel;
	}

	/**
	 * Returns the label held in ivjLabelDialogTitle. Its component name is LabelDialogTitle1,
	 * while the title label returned by getTitleLabel uses LabelDialogTitle.
	 */
	private JLabel getSubtitleLabel() {
		if (ivjLabelDialogTitle == null) {
			ivjLabelDialogTitle = new JLabel();
			ivjLabelDialogTitle.setName("LabelDialogTitle1");
			ivjLabelDialogTitle.setText("(o alla fine dell'assoggettamento)");
		}
		return ivjLabelDialogTitle;
	}

	/**
	 * A non-editable, disabled JTextArea used as a multi-line label. Word wrapping at 20 columns
	 * breaks the text, the embedded newline forces the first split, and opaque false lets the
	 * panel background show through. The black disabled text colour keeps the text readable
	 * instead of the look-and-feel's disabled colour.
	 */
	private JTextArea getLabelEMail1() {
		if (ivjLabelEMail1 == null) {
			ivjLabelEMail1 = new JTextArea();
			ivjLabelEMail1.setName("LabelEMail1");
			ivjLabelEMail1.setLineWrap(true);
			ivjLabelEMail1.setOpaque(false);
			ivjLabelEMail1.setWrapStyleWord(true);
			ivjLabelEMail1.setText("Se l'assoggettamento è inferiore all'anno\ncivile indicarne la durata");
			ivjLabelEMail1.setColumns(20);
			ivjLabelEMail1.setDisabledTextColor(Color.black);
			ivjLabelEMail1.setEditable(false);
			ivjLabelEMail1.setEnabled(false);
		}
		return ivjLabelEMail1;
	}

	private JLabel getLabelErwerbsart() {
		if (ivjLabelErwerbsart == null) {
			ivjLabelErwerbsart = new JLabel();
			ivjLabelErwerbsart.setName("LabelErwerbsart");
			ivjLabelErwerbsart.setText("Genere di attività");
		}
		return ivjLabelErwerbsart;
	}

	private JLabel getLabelGeburt() {
		if (ivjLabelGeburt == null) {
			ivjLabelGeburt = new JLabel();
			ivjLabelGeburt.setName("LabelGeburt");
			ivjLabelGeburt.setText("Data di nascita");
		}
		return ivjLabelGeburt;
	}

	private JLabel getLabelGemeinde() {
		if (ivjLabelGemeinde == null) {
			ivjLabelGemeinde = new JLabel();
			ivjLabelGemeinde.setName("LabelGemeinde");
			ivjLabelGemeinde.setText("Numero registro");
		}
		return ivjLabelGemeinde;
	}

	private JLabel getLabelName() {
		if (ivjLabelName == null) {
			ivjLabelName = new JLabel();
			ivjLabelName.setName("LabelName");
			ivjLabelName.setText("Cognome");
		}
		return ivjLabelName;
	}

	private JLabel getLabelRueckfragen() {
		if (ivjLabelRueckfragen == null) {
			ivjLabelRueckfragen = new JLabel();
			ivjLabelRueckfragen.setName("LabelRueckfragen");
			ivjLabelRueckfragen.setText("Per informazioni complementari rivolgersi a");
		}
		return ivjLabelRueckfragen;
	}

	private JLabel getLabelTelGeschaeft() {
		if (ivjLabelTelGeschaeft == null) {
			ivjLabelTelGeschaeft = new JLabel();
			ivjLabelTelGeschaeft.setName("LabelTelGeschaeft");
			ivjLabelTelGeschaeft.setText("Tel. ufficio");
		}
		return ivjLabelTelGeschaeft;
	}

	private JLabel getLabelTelPrivat() {
		if (ivjLabelTelPrivat == null) {
			ivjLabelTelPrivat = new JLabel();
			ivjLabelTelPrivat.setName("LabelTelPrivat");
			ivjLabelTelPrivat.setText("Tel. privato");
		}
		return ivjLabelTelPrivat;
	}

	private JLabel getLabelZivilstand() {
		if (ivjLabelZivilstand == null) {
			ivjLabelZivilstand = new JLabel();
			ivjLabelZivilstand.setName("LabelZivilstand");
			ivjLabelZivilstand.setText("Stato civile");
		}
		return ivjLabelZivilstand;
	}

	/**
	 * Spouse surname, mandatory and opaque; it is disabled with the rest of the spouse column.
	 */
	private IFTextField getTfNameEF() {
		if (ivjTfNameEF == null) {
			ivjTfNameEF = new IFTextField();
			ivjTfNameEF.setName("NameEF");
			ivjTfNameEF.setOpaque(true);
			ivjTfNameEF.setMandatory(true);
			ivjTfNameEF.setColumns(15);
			ivjTfNameEF.setUpdateMode(6);
			ivjTfNameEF.setModelId("F11_NameEF");
		}
		return ivjTfNameEF;
	}

	private IFTextField getTfNameEM() {
		if (ivjTfNameEM == null) {
			ivjTfNameEM = new IFTextField();
			ivjTfNameEM.setName("NameEM");
			ivjTfNameEM.setUpdateMode(6);
			ivjTfNameEM.setMandatory(true);
			ivjTfNameEM.setModelId("F11_NameEM");
			ivjTfNameEM.setColumns(15);
		}
		return ivjTfNameEM;
	}

	/**
	 * Taxpayer side activity; no code in this class ever makes it mandatory.
	 */
	private IFTextField getTfNebenerwerbEM() {
		if (ivjTfNebenerwerbEM == null) {
			ivjTfNebenerwerbEM = new IFTextField();
			ivjTfNebenerwerbEM.setName("Nebenerwerb");
			ivjTfNebenerwerbEM.setUpdateMode(6);
			ivjTfNebenerwerbEM.setModelId("F11_NebenberufEM.0");
			ivjTfNebenerwerbEM.setColumns(15);
		}
		return ivjTfNebenerwerbEM;
	}

	private IFTextField getTfNebenerwerbEF() {
		if (ivjTfNebenerwerbEF == null) {
			ivjTfNebenerwerbEF = new IFTextField();
			ivjTfNebenerwerbEF.setName("NebenerwerbEheFrau");
			ivjTfNebenerwerbEF.setUpdateMode(6);
			ivjTfNebenerwerbEF.setModelId("F11_NebenberufEF.0");
			ivjTfNebenerwerbEF.setColumns(15);
		}
		return ivjTfNebenerwerbEF;
	}

	/**
	 * Row 0 holds captions and row 1 the inputs. The register number sits at column 0 with its
	 * info button at column 1, and the municipality combo at column 2. Only the combo has weightx
	 * 1, so spare width goes to column 2, while the combo keeps its preferred size anchored west.
	 */
	private JPanel getPanelAngaben() {
		if (ivjPanelAngaben == null) {
			ivjPanelAngaben = new JPanel();
			ivjPanelAngaben.setName("PanelAngaben");
			ivjPanelAngaben.setLayout(new GridBagLayout());

			GridBagConstraints constraintsTfRegNum = new GridBagConstraints();
			constraintsTfRegNum.gridx = 0;
			constraintsTfRegNum.gridy = 1;
			// Self-call through the getter, which returns the panel assigned just above.
			getPanelAngaben().add(getTfRegNum(), constraintsTfRegNum);

			GridBagConstraints constraintsLabelGemeinde = new GridBagConstraints();
			constraintsLabelGemeinde.gridx = 0;
			constraintsLabelGemeinde.gridy = 0;
			constraintsLabelGemeinde.anchor = GridBagConstraints.WEST;
			getPanelAngaben().add(getLabelGemeinde(), constraintsLabelGemeinde);

			GridBagConstraints constraintsRegNumInfoButton = new GridBagConstraints();
			constraintsRegNumInfoButton.gridx = 1;
			constraintsRegNumInfoButton.gridy = 1;
			constraintsRegNumInfoButton.anchor = GridBagConstraints.WEST;
			constraintsRegNumInfoButton.insets = new Insets(0, 4, 0, 4);
			getPanelAngaben().add(getRegNumInfoButton(), constraintsRegNumInfoButton);

			GridBagConstraints constraintsLabelGemeinde11 = new GridBagConstraints();
			constraintsLabelGemeinde11.gridx = 2;
			constraintsLabelGemeinde11.gridy = 0;
			constraintsLabelGemeinde11.anchor = GridBagConstraints.WEST;
			getPanelAngaben().add(getLabelGemeinde11(), constraintsLabelGemeinde11);

			GridBagConstraints constraintsLegGemeinde = new GridBagConstraints();
			constraintsLegGemeinde.gridx = 2;
			constraintsLegGemeinde.gridy = 1;
			constraintsLegGemeinde.anchor = GridBagConstraints.WEST;
			constraintsLegGemeinde.weightx = 1.0;
			getPanelAngaben().add(getLegGemeinde(), constraintsLegGemeinde);
		}
		return ivjPanelAngaben;
	}

	/**
	 * Spouse column inside a titled border. It has a single grid column and no captions of its
	 * own. Rows 0 to 6 hold surname, first name, birth date, occupation, activity checkboxes,
	 * employer and side activity. Row 7 stays empty, and row 8 is the domicile.
	 */
	private JPanel getPanelEhefrau() {
		if (ivjPanelEhefrau == null) {
			GridBagConstraints constraintsTfDomizilEF = new GridBagConstraints();
			GridBagConstraints constraintsErwerbsartEFPanel = new GridBagConstraints();
			IFTitledBorder border = new IFTitledBorder();
			border.setTitle("Moglie/ Partner registrato");
			ivjPanelEhefrau = new JPanel();
			ivjPanelEhefrau.setName("PanelEhefrau");
			ivjPanelEhefrau.setBorder(border);
			ivjPanelEhefrau.setLayout(new GridBagLayout());

			GridBagConstraints constraintsTfNameEF = new GridBagConstraints();
			constraintsTfNameEF.gridx = 0;
			constraintsTfNameEF.gridy = 0;
			constraintsTfNameEF.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfNameEF.weightx = 1.0;
			constraintsTfNameEF.insets = new Insets(0, 4, 2, 4);
			getPanelEhefrau().add(getTfNameEF(), constraintsTfNameEF);

			GridBagConstraints constraintsTfVornameEF = new GridBagConstraints();
			constraintsTfVornameEF.gridx = 0;
			constraintsTfVornameEF.gridy = 1;
			constraintsTfVornameEF.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfVornameEF.weightx = 1.0;
			constraintsTfVornameEF.insets = new Insets(0, 4, 2, 4);
			getPanelEhefrau().add(getTfVornameEF(), constraintsTfVornameEF);

			GridBagConstraints constraintsTfGeburtsdatumEF = new GridBagConstraints();
			constraintsTfGeburtsdatumEF.gridx = 0;
			constraintsTfGeburtsdatumEF.gridy = 2;
			// The birth date spans seven columns but is not filled, so it keeps its ten-column
			// preferred width anchored at the left.
			constraintsTfGeburtsdatumEF.gridwidth = 7;
			constraintsTfGeburtsdatumEF.anchor = GridBagConstraints.WEST;
			constraintsTfGeburtsdatumEF.weightx = 1.0;
			constraintsTfGeburtsdatumEF.insets = new Insets(0, 4, 2, 4);
			getPanelEhefrau().add(getTfGeburtsdatumEF(), constraintsTfGeburtsdatumEF);

			GridBagConstraints constraintsTfBerufEF = new GridBagConstraints();
			constraintsTfBerufEF.gridx = 0;
			constraintsTfBerufEF.gridy = 3;
			constraintsTfBerufEF.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfBerufEF.weightx = 1.0;
			constraintsTfBerufEF.insets = new Insets(0, 4, 2, 4);
			getPanelEhefrau().add(getTfBerufEF(), constraintsTfBerufEF);

			GridBagConstraints constraintsTfArbeitgeberEF = new GridBagConstraints();
			constraintsTfArbeitgeberEF.gridx = 0;
			constraintsTfArbeitgeberEF.gridy = 5;
			constraintsTfArbeitgeberEF.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfArbeitgeberEF.weightx = 1.0;
			constraintsTfArbeitgeberEF.insets = new Insets(0, 4, 2, 4);
			getPanelEhefrau().add(getTfArbeitgeberEF(), constraintsTfArbeitgeberEF);

			GridBagConstraints constraintsTfNebenerwerbEF = new GridBagConstraints();
			constraintsTfNebenerwerbEF.gridx = 0;
			constraintsTfNebenerwerbEF.gridy = 6;
			constraintsTfNebenerwerbEF.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfNebenerwerbEF.weightx = 1.0;
			constraintsTfNebenerwerbEF.insets = new Insets(0, 4, 2, 4);
			constraintsErwerbsartEFPanel.gridx = 0;
			constraintsErwerbsartEFPanel.gridy = 4;
			constraintsErwerbsartEFPanel.fill = GridBagConstraints.BOTH;
			constraintsErwerbsartEFPanel.insets = new Insets(0, 4, 2, 4);
			constraintsTfDomizilEF.gridx = 0;
			constraintsTfDomizilEF.gridy = 8;
			constraintsTfDomizilEF.weightx = 1.0;
			constraintsTfDomizilEF.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfDomizilEF.insets = new Insets(0, 4, 6, 4);
			ivjPanelEhefrau.add(getTfNebenerwerbEF(), constraintsTfNebenerwerbEF);
			ivjPanelEhefrau.add(getErwerbsartEFPanel(), constraintsErwerbsartEFPanel);
			ivjPanelEhefrau.add(getTfDomizilEF(), constraintsTfDomizilEF);
		}
		return ivjPanelEhefrau;
	}

	/**
	 * Places the taxpayer panel at column 0 and the spouse panel at column 1. Both have weightx 1,
	 * so extra width is split evenly between them.
	 */
	private JPanel getPersonalDataPanel() {
		if (ivjPanelPersonalien == null) {
			ivjPanelPersonalien = new JPanel();
			ivjPanelPersonalien.setName("PanelPersonalien");
			ivjPanelPersonalien.setLayout(new GridBagLayout());

			GridBagConstraints constraintsPanelSteuerpflichtige = new GridBagConstraints();
			constraintsPanelSteuerpflichtige.gridx = 0;
			constraintsPanelSteuerpflichtige.gridy = 0;
			constraintsPanelSteuerpflichtige.fill = GridBagConstraints.HORIZONTAL;
			constraintsPanelSteuerpflichtige.anchor = GridBagConstraints.SOUTH;
			constraintsPanelSteuerpflichtige.weightx = 1.0;
			constraintsPanelSteuerpflichtige.insets = new Insets(0, 0, 4, 4);

			GridBagConstraints constraintsPanelEhefrau = new GridBagConstraints();
			constraintsPanelEhefrau.gridx = 1;
			constraintsPanelEhefrau.gridy = 0;
			constraintsPanelEhefrau.fill = GridBagConstraints.HORIZONTAL;
			constraintsPanelEhefrau.anchor = GridBagConstraints.SOUTHEAST;
			constraintsPanelEhefrau.weightx = 1.0;
			ivjPanelPersonalien.add(getPanelSteuerpflichtige(), constraintsPanelSteuerpflichtige);
			// Works through the getter because ivjPanelPersonalien was assigned at the top of this
			// block.
			getPersonalDataPanel().add(getPanelEhefrau(), constraintsPanelEhefrau);
		}
		return ivjPanelPersonalien;
	}

	/**
	 * Taxpayer column, with captions in grid column 0 and inputs in column 1. The rows are 0 civil
	 * status, 1 surname, 2 first name, 3 birth date, 4 occupation, 5 activity checkboxes, 6
	 * employer, 8 side activity and 9 domicile. Row 7 has no components, so GridBag gives it no
	 * height.
	 */
	private JPanel getPanelSteuerpflichtige() {
		if (ivjPanelSteuerpflichtige == null) {
			GridBagConstraints constraintsTfDomizilEM = new GridBagConstraints();
			// The domicile label is created inline and stored straight into its field; no getter
			// exists for it.
			ivjSteuerdomizilLabel = new JLabel();
			GridBagConstraints constraintsSteuerdomizilLabel = new GridBagConstraints();
			GridBagConstraints constraintsErwerbsartPanel = new GridBagConstraints();
			ivjPanelSteuerpflichtige = new JPanel();
			ivjPanelSteuerpflichtige.setName("PanelSteuerpflichtige");
			ivjPanelSteuerpflichtige.setLayout(new GridBagLayout());

			GridBagConstraints constraintsLabelGeburt = new GridBagConstraints();
			constraintsLabelGeburt.gridx = 0;
			constraintsLabelGeburt.gridy = 3;
			constraintsLabelGeburt.anchor = GridBagConstraints.WEST;
			constraintsLabelGeburt.insets = new Insets(0, 0, 4, 4);
			// The nested getPanelSteuerpflichtige() calls return the panel assigned above instead
			// of building a new one.
			getPanelSteuerpflichtige().add(getLabelGeburt(), constraintsLabelGeburt);

			GridBagConstraints constraintsLabelBeruf = new GridBagConstraints();
			constraintsLabelBeruf.gridx = 0;
			constraintsLabelBeruf.gridy = 4;
			constraintsLabelBeruf.anchor = GridBagConstraints.WEST;
			constraintsLabelBeruf.insets = new Insets(0, 0, 4, 4);
			getPanelSteuerpflichtige().add(getLabelBeruf(), constraintsLabelBeruf);

			GridBagConstraints constraintsLabelErwerbsart = new GridBagConstraints();
			constraintsLabelErwerbsart.gridx = 0;
			constraintsLabelErwerbsart.gridy = 5;
			// NORTHWEST keeps the caption level with the first of the three stacked checkboxes,
			// instead of centred beside the whole group.
			constraintsLabelErwerbsart.anchor = GridBagConstraints.NORTHWEST;
			constraintsLabelErwerbsart.insets = new Insets(0, 0, 4, 4);

			GridBagConstraints constraintsLabelArbeitgeber = new GridBagConstraints();
			constraintsLabelArbeitgeber.gridx = 0;
			constraintsLabelArbeitgeber.gridy = 6;
			constraintsLabelArbeitgeber.anchor = GridBagConstraints.WEST;
			constraintsLabelArbeitgeber.insets = new Insets(0, 0, 2, 4);
			getPanelSteuerpflichtige().add(getLabelArbeitgeber(), constraintsLabelArbeitgeber);

			GridBagConstraints constraintsTfNameEM = new GridBagConstraints();
			constraintsTfNameEM.gridx = 1;
			constraintsTfNameEM.gridy = 1;
			constraintsTfNameEM.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfNameEM.weightx = 1.0;
			constraintsTfNameEM.insets = new Insets(0, 0, 2, 0);
			getPanelSteuerpflichtige().add(getTfNameEM(), constraintsTfNameEM);

			GridBagConstraints constraintsTfVornameEM = new GridBagConstraints();
			constraintsTfVornameEM.gridx = 1;
			constraintsTfVornameEM.gridy = 2;
			constraintsTfVornameEM.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfVornameEM.weightx = 1.0;
			constraintsTfVornameEM.insets = new Insets(0, 0, 2, 0);
			getPanelSteuerpflichtige().add(getTfVornameEM(), constraintsTfVornameEM);

			GridBagConstraints constraintsTfGeburtsdatumEM = new GridBagConstraints();
			constraintsTfGeburtsdatumEM.gridx = 1;
			constraintsTfGeburtsdatumEM.gridy = 3;
			constraintsTfGeburtsdatumEM.anchor = GridBagConstraints.WEST;
			constraintsTfGeburtsdatumEM.weightx = 1.0;
			constraintsTfGeburtsdatumEM.insets = new Insets(0, 0, 2, 0);
			getPanelSteuerpflichtige().add(getTfGeburtsdatumEM(), constraintsTfGeburtsdatumEM);

			GridBagConstraints constraintsTfBerufEM = new GridBagConstraints();
			constraintsTfBerufEM.gridx = 1;
			constraintsTfBerufEM.gridy = 4;
			constraintsTfBerufEM.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfBerufEM.weightx = 1.0;
			constraintsTfBerufEM.insets = new Insets(0, 0, 2, 0);
			getPanelSteuerpflichtige().add(getTfBerufEM(), constraintsTfBerufEM);

			GridBagConstraints constraintsTfArbeitgeberEM = new GridBagConstraints();
			constraintsTfArbeitgeberEM.gridx = 1;
			constraintsTfArbeitgeberEM.gridy = 6;
			constraintsTfArbeitgeberEM.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfArbeitgeberEM.weightx = 1.0;
			constraintsTfArbeitgeberEM.insets = new Insets(0, 0, 2, 0);
			getPanelSteuerpflichtige().add(getTfArbeitgeberEM(), constraintsTfArbeitgeberEM);

			GridBagConstraints constraintsComboBoxZivilstand = new GridBagConstraints();
			constraintsComboBoxZivilstand.gridx = 1;
			constraintsComboBoxZivilstand.gridy = 0;
			constraintsComboBoxZivilstand.anchor = GridBagConstraints.WEST;
			constraintsComboBoxZivilstand.weightx = 1.0;
			constraintsComboBoxZivilstand.insets = new Insets(0, 0, 2, 0);
			getPanelSteuerpflichtige().add(getComboBoxZivilstand(), constraintsComboBoxZivilstand);

			GridBagConstraints constraintsLabelName = new GridBagConstraints();
			constraintsLabelName.gridx = 0;
			constraintsLabelName.gridy = 1;
			constraintsLabelName.anchor = GridBagConstraints.WEST;
			constraintsLabelName.insets = new Insets(0, 0, 4, 4);
			getPanelSteuerpflichtige().add(getLabelName(), constraintsLabelName);

			GridBagConstraints constraintsLabelZivilstand = new GridBagConstraints();
			constraintsLabelZivilstand.gridx = 0;
			constraintsLabelZivilstand.gridy = 0;
			constraintsLabelZivilstand.anchor = GridBagConstraints.WEST;
			constraintsLabelZivilstand.insets = new Insets(0, 0, 4, 4);
			getPanelSteuerpflichtige().add(getLabelZivilstand(), constraintsLabelZivilstand);

			GridBagConstraints constraintsLabelVorname = new GridBagConstraints();
			constraintsLabelVorname.gridx = 0;
			constraintsLabelVorname.gridy = 2;
			constraintsLabelVorname.anchor = GridBagConstraints.WEST;
			constraintsLabelVorname.insets = new Insets(0, 0, 4, 4);
			getPanelSteuerpflichtige().add(getLabelVorname(), constraintsLabelVorname);

			GridBagConstraints constraintsLabelNebenberuf = new GridBagConstraints();
			constraintsLabelNebenberuf.gridx = 0;
			constraintsLabelNebenberuf.gridy = 8;
			constraintsLabelNebenberuf.anchor = GridBagConstraints.WEST;
			constraintsLabelNebenberuf.insets = new Insets(0, 0, 2, 4);

			GridBagConstraints constraintsTfNebenerwerbEM = new GridBagConstraints();
			constraintsTfNebenerwerbEM.gridx = 1;
			constraintsTfNebenerwerbEM.gridy = 8;
			constraintsTfNebenerwerbEM.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfNebenerwerbEM.weightx = 1.0;
			constraintsTfNebenerwerbEM.insets = new Insets(0, 0, 2, 0);
			constraintsErwerbsartPanel.gridx = 1;
			constraintsErwerbsartPanel.gridy = 5;
			constraintsErwerbsartPanel.fill = GridBagConstraints.BOTH;
			constraintsErwerbsartPanel.insets = new Insets(0, 0, 2, 0);
			constraintsSteuerdomizilLabel.gridx = 0;
			constraintsSteuerdomizilLabel.gridy = 9;
			constraintsSteuerdomizilLabel.anchor = GridBagConstraints.WEST;
			constraintsSteuerdomizilLabel.insets = new Insets(0, 0, 8, 4);
			ivjSteuerdomizilLabel.setText("Domicilio");
			constraintsTfDomizilEM.gridx = 1;
			constraintsTfDomizilEM.gridy = 9;
			constraintsTfDomizilEM.weightx = 1.0;
			constraintsTfDomizilEM.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfDomizilEM.insets = new Insets(0, 0, 8, 0);
			// These components are added through the field after all their constraint objects were
			// prepared; the add order does not change grid positions.
			ivjPanelSteuerpflichtige.add(getLabelNebenberuf(), constraintsLabelNebenberuf);
			ivjPanelSteuerpflichtige.add(getLabelErwerbsart(), constraintsLabelErwerbsart);
			ivjPanelSteuerpflichtige.add(getTfNebenerwerbEM(), constraintsTfNebenerwerbEM);
			ivjPanelSteuerpflichtige.add(getErwerbsartEMPanel(), constraintsErwerbsartPanel);
			ivjPanelSteuerpflichtige.add(ivjSteuerdomizilLabel, constraintsSteuerdomizilLabel);
			ivjPanelSteuerpflichtige.add(getTfDomizilEM(), constraintsTfDomizilEM);
		}
		return ivjPanelSteuerpflichtige;
	}

	/**
	 * Row 0 holds the contact caption at column 0 and the two phone captions at columns 2 and 3.
	 * Row 1 holds the contact field, its info button at column 1, and the private and office phone
	 * fields. Only the contact field has weightx 1, so it absorbs the extra width.
	 */
	private JPanel getPhonePanel() {
		if (ivjPanelTelefon == null) {
			ivjPanelTelefon = new JPanel();
			ivjPanelTelefon.setName("PanelTelefon");
			ivjPanelTelefon.setLayout(new GridBagLayout());

			GridBagConstraints constraintsLabelTelPrivat = new GridBagConstraints();
			constraintsLabelTelPrivat.gridx = 2;
			constraintsLabelTelPrivat.gridy = 0;
			constraintsLabelTelPrivat.anchor = GridBagConstraints.WEST;
			constraintsLabelTelPrivat.insets = new Insets(0, 0, 0, 8);
			getPhonePanel().add(getLabelTelPrivat(), constraintsLabelTelPrivat);

			GridBagConstraints constraintsLabelTelGeschaeft = new GridBagConstraints();
			constraintsLabelTelGeschaeft.gridx = 3;
			constraintsLabelTelGeschaeft.gridy = 0;
			constraintsLabelTelGeschaeft.anchor = GridBagConstraints.NORTHWEST;
			getPhonePanel().add(getLabelTelGeschaeft(), constraintsLabelTelGeschaeft);

			GridBagConstraints constraintsTfRueckfragen = new GridBagConstraints();
			constraintsTfRueckfragen.gridx = 0;
			constraintsTfRueckfragen.gridy = 1;
			constraintsTfRueckfragen.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfRueckfragen.anchor = GridBagConstraints.WEST;
			constraintsTfRueckfragen.weightx = 1.0;
			getPhonePanel().add(getTfRueckfragen(), constraintsTfRueckfragen);

			GridBagConstraints constraintsTfTelPrivat = new GridBagConstraints();
			constraintsTfTelPrivat.gridx = 2;
			constraintsTfTelPrivat.gridy = 1;
			constraintsTfTelPrivat.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfTelPrivat.anchor = GridBagConstraints.WEST;
			constraintsTfTelPrivat.insets = new Insets(0, 0, 0, 8);
			getPhonePanel().add(getTfTelPrivat(), constraintsTfTelPrivat);

			GridBagConstraints constraintsTfTelGeschaeft = new GridBagConstraints();
			constraintsTfTelGeschaeft.gridx = 3;
			constraintsTfTelGeschaeft.gridy = 1;
			constraintsTfTelGeschaeft.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfTelGeschaeft.anchor = GridBagConstraints.WEST;
			getPhonePanel().add(getTfTelGeschaeft(), constraintsTfTelGeschaeft);

			GridBagConstraints constraintsRueckfragenInfoButton = new GridBagConstraints();
			constraintsRueckfragenInfoButton.gridx = 1;
			constraintsRueckfragenInfoButton.gridy = 1;
			constraintsRueckfragenInfoButton.insets = new Insets(0, 4, 0, 4);
			getPhonePanel().add(getRueckfragenInfoButton(), constraintsRueckfragenInfoButton);

			GridBagConstraints constraintsLabelRueckfragen = new GridBagConstraints();
			constraintsLabelRueckfragen.gridx = 0;
			constraintsLabelRueckfragen.gridy = 0;
			constraintsLabelRueckfragen.anchor = GridBagConstraints.WEST;
			constraintsLabelRueckfragen.insets = new Insets(0, 0, 0, 4);
			getPhonePanel().add(getLabelRueckfragen(), constraintsLabelRueckfragen);
		}
		return ivjPanelTelefon;
	}

	/**
	 * Stacks the page in GridBag rows: title 0, subtitle 2, register and municipality 3, address
	 * 4, contact and phones 5, liability period 6, the two person columns 7 and the filler 8; row
	 * 1 is unused. Everything sits in column 1 except the person panel, which starts at column 0
	 * and spans two columns. All constraints are built first and all components added at the end,
	 * so placement depends only on the constraints.
	 */
	private JPanel getPersonalienPage() {
		if (ivjPersonalienPage == null) {
			ivjPersonalienPage = new JPanel();
			ivjPersonalienPage.setName("PersonalienPage");
			ivjPersonalienPage.setLayout(new GridBagLayout());
	
			GridBagConstraints constraintsTitleLabel = new GridBagConstraints();
			constraintsTitleLabel.gridx = 1;
			constraintsTitleLabel.gridy = 0;
			constraintsTitleLabel.anchor = GridBagConstraints.WEST;
			constraintsTitleLabel.insets = new Insets(0, 0, 0, 4);
	
			GridBagConstraints constraintsPanelAngaben = new GridBagConstraints();
			constraintsPanelAngaben.gridx = 1;
			constraintsPanelAngaben.gridy = 3;
			constraintsPanelAngaben.fill = GridBagConstraints.BOTH;
			constraintsPanelAngaben.insets = new Insets(0, 0, 2, 0);
	
			GridBagConstraints constraintsAddressPanel = new GridBagConstraints();
			constraintsAddressPanel.gridx = 1;
			constraintsAddressPanel.gridy = 4;
			constraintsAddressPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsAddressPanel.insets = new Insets(0, 0, 2, 0);
	
			GridBagConstraints constraintsPanelTelefon = new GridBagConstraints();
			constraintsPanelTelefon.gridx = 1;
			constraintsPanelTelefon.gridy = 5;
			constraintsPanelTelefon.fill = GridBagConstraints.BOTH;
			constraintsPanelTelefon.insets = new Insets(0, 0, 2, 0);
	
			GridBagConstraints constraintsPanelPersonalien = new GridBagConstraints();
			constraintsPanelPersonalien.gridx = 0;
			constraintsPanelPersonalien.gridy = 7;
			constraintsPanelPersonalien.gridwidth = 2;
			constraintsPanelPersonalien.fill = GridBagConstraints.BOTH;
			constraintsPanelPersonalien.anchor = GridBagConstraints.WEST;
			constraintsPanelPersonalien.insets = new Insets(4, 0, 0, 0);
	
			GridBagConstraints constraintsEmptyPanel = new GridBagConstraints();
			constraintsEmptyPanel.gridx = 1;
			constraintsEmptyPanel.gridy = 8;
			constraintsEmptyPanel.fill = GridBagConstraints.BOTH;
			constraintsEmptyPanel.weightx = 1.0;
			constraintsEmptyPanel.weighty = 1.0;
	
			GridBagConstraints constraintsTaxPeriodPanel = new GridBagConstraints();
			constraintsTaxPeriodPanel.gridx = 1;
			constraintsTaxPeriodPanel.gridy = 6;
			constraintsTaxPeriodPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsTaxPeriodPanel.weightx = 1.0;
			constraintsTaxPeriodPanel.insets = new Insets(0, 0, 2, 0);
	
			GridBagConstraints constraintsSubtitleLabel = new GridBagConstraints();
			constraintsSubtitleLabel.gridx = 1;
			constraintsSubtitleLabel.gridy = 2;
			constraintsSubtitleLabel.anchor = GridBagConstraints.WEST;
			constraintsSubtitleLabel.insets = new Insets(0, 0, 8, 4);
			ivjPersonalienPage.add(getTitleLabel(), constraintsTitleLabel);
			ivjPersonalienPage.add(getPanelAngaben(), constraintsPanelAngaben);
			ivjPersonalienPage.add(getAddressPanel(), constraintsAddressPanel);
			ivjPersonalienPage.add(getPhonePanel(), constraintsPanelTelefon);
			ivjPersonalienPage.add(getPersonalDataPanel(), constraintsPanelPersonalien);
			ivjPersonalienPage.add(getEmptyPanel(), constraintsEmptyPanel);
			ivjPersonalienPage.add(getTaxPeriodPanel(), constraintsTaxPeriodPanel);
			ivjPersonalienPage.add(getSubtitleLabel(), constraintsSubtitleLabel);
		}
		return ivjPersonalienPage;
	}

	/**
	 * Postal code as an integer field, mandatory from creation. setGroupingUsed(false) keeps the
	 * digits from being formatted with a grouping separator.
	 */
	private IFIntegerField getTfOrtPLZ() {
		if (ivjTfOrtPLZ == null) {
			ivjTfOrtPLZ = new IFIntegerField();
			ivjTfOrtPLZ.setName("PLZ");
			ivjTfOrtPLZ.setMandatory(true);
			ivjTfOrtPLZ.setColumns(7);
			ivjTfOrtPLZ.setUpdateMode(6);
			ivjTfOrtPLZ.setModelId("F11_PLZ");
			ivjTfOrtPLZ.setGroupingUsed(false);
		}
		return ivjTfOrtPLZ;
	}

	/**
	 * Register number, mandatory. Its value parser TIRegnumParser is attached only in
	 * afterModelSet, not here. Unlike the other fields, its model id has no F11_ prefix.
	 */
	private IFTextField getTfRegNum() {
		if (ivjTfRegNum == null) {
			ivjTfRegNum = new IFTextField();
			ivjTfRegNum.setName("RegNumNeu");
			ivjTfRegNum.setUpdateMode(6);
			ivjTfRegNum.setMandatory(true);
			ivjTfRegNum.setModelId("RegNum");
			ivjTfRegNum.setColumns(15);
		}
		return ivjTfRegNum;
	}

	/**
	 * Shows fixed caption and info text for the register number. No action command or listener is
	 * set on it here.
	 */
	private IFInfoButton getRegNumInfoButton() {
		if (ivjRegNumInfoButton == null) {
			ivjRegNumInfoButton = new IFInfoButton();
			ivjRegNumInfoButton.setName("RegNumNeuInfoButton");
			ivjRegNumInfoButton.setToolTipText("Informazioni dettagliate...");
			ivjRegNumInfoButton.setTitle("Numero registro");
			ivjRegNumInfoButton.setInfo("Il numero registro è stampato in alto sulla sinistra del modulo dichiarazione d'imposta.");
		}
		return ivjRegNumInfoButton;
	}

	/**
	 * Contact field. Preferred and minimum size are both fixed at 100 by 19 pixels, which
	 * overrides the width that 14 columns would give and keeps GridBag from shrinking it below
	 * that. weightx 1 in getPhonePanel still lets it grow.
	 */
	private IFTextField getTfRueckfragen() {
		if (ivjTfRueckfragen == null) {
			ivjTfRueckfragen = new IFTextField();
			ivjTfRueckfragen.setName("Rueckfragen");
			ivjTfRueckfragen.setColumns(14);
			ivjTfRueckfragen.setPreferredSize(new Dimension(100, 19));
			ivjTfRueckfragen.setUpdateMode(6);
			ivjTfRueckfragen.setMinimumSize(new Dimension(100, 19));
			ivjTfRueckfragen.setModelId("F11_Rueckfragen");
		}
		return ivjTfRueckfragen;
	}

	/**
	 * Info button whose info text is empty. Its action command INFO_PROCURA is matched in
	 * executeCommand, which opens TIInfoProcuraDialog, and initialize registers this panel as its
	 * action listener.
	 */
	private IFInfoButton getRueckfragenInfoButton() {
		if (ivjRueckfragenInfoButton == null) {
			ivjRueckfragenInfoButton = new IFInfoButton();
			ivjRueckfragenInfoButton.setName("RueckfragenInfoButton");
			ivjRueckfragenInfoButton.setToolTipText("Informazioni dettagliate...");
			ivjRueckfragenInfoButton.setText("");
			ivjRueckfragenInfoButton.setTitle("Informazioni complementari");
			ivjRueckfragenInfoButton.setInfo("");
			ivjRueckfragenInfoButton.setActionCommand("INFO_PROCURA");
		}
		return ivjRueckfragenInfoButton;
	}

	/**
	 * Street and number; not mandatory, yet it is registered with inputValueChanged in initialize.
	 */
	private IFTextField getTfStrasseNr() {
		if (ivjTfStrasseNr == null) {
			ivjTfStrasseNr = new IFTextField();
			ivjTfStrasseNr.setName("StrasseNr");
			ivjTfStrasseNr.setUpdateMode(6);
			ivjTfStrasseNr.setModelId("F11_Strasse");
			ivjTfStrasseNr.setColumns(20);
		}
		return ivjTfStrasseNr;
	}

	/**
	 * Start of tax liability. afterModelSet pins its minimum and maximum year to 2011, and
	 * validateMandatory compares it with DocumentSupport.YEAR_START_DATE to decide whether the
	 * period dialog opens.
	 */
	private IFDateField getTfBeginnSTP() {
		if (ivjTfBeginnSTP == null) {
			ivjTfBeginnSTP = new IFDateField();
			ivjTfBeginnSTP.setName("TaxFrom");
			ivjTfBeginnSTP.setUpdateMode(3);
			ivjTfBeginnSTP.setModelId("F11_BeginnStpf");
			ivjTfBeginnSTP.setColumns(10);
		}
		return ivjTfBeginnSTP;
	}

	/**
	 * Office phone, sized like the contact field at a fixed 100 by 19 preferred and minimum size.
	 */
	private IFTextField getTfTelGeschaeft() {
		if (ivjTfTelGeschaeft == null) {
			ivjTfTelGeschaeft = new IFTextField();
			ivjTfTelGeschaeft.setName("TelGeschaeft");
			ivjTfTelGeschaeft.setColumns(10);
			ivjTfTelGeschaeft.setPreferredSize(new Dimension(100, 19));
			ivjTfTelGeschaeft.setUpdateMode(6);
			ivjTfTelGeschaeft.setMinimumSize(new Dimension(100, 19));
			ivjTfTelGeschaeft.setModelId("F11_TelG");
		}
		return ivjTfTelGeschaeft;
	}

	/**
	 * Private phone with the same fixed 100 by 19 sizing as the office phone and contact fields.
	 */
	private IFTextField getTfTelPrivat() {
		if (ivjTfTelPrivat == null) {
			ivjTfTelPrivat = new IFTextField();
			ivjTfTelPrivat.setName("TelPrivat");
			ivjTfTelPrivat.setColumns(10);
			ivjTfTelPrivat.setPreferredSize(new Dimension(100, 19));
			ivjTfTelPrivat.setUpdateMode(6);
			ivjTfTelPrivat.setMinimumSize(new Dimension(100, 19));
			ivjTfTelPrivat.setModelId("F11_TelP");
		}
		return ivjTfTelPrivat;
	}

	private IFTextField getTfVornameEF() {
		if (ivjTfVornameEF == null) {
			ivjTfVornameEF = new IFTextField();
			ivjTfVornameEF.setName("VornameEF");
			ivjTfVornameEF.setOpaque(true);
			ivjTfVornameEF.setMandatory(true);
			ivjTfVornameEF.setColumns(15);
			ivjTfVornameEF.setUpdateMode(6);
			ivjTfVornameEF.setModelId("F11_VornameEF");
		}
		return ivjTfVornameEF;
	}

	/**
	 * Taxpayer first name, mandatory from creation, like the surname.
	 */
	private IFTextField getTfVornameEM() {
		if (ivjTfVornameEM == null) {
			ivjTfVornameEM = new IFTextField();
			ivjTfVornameEM.setName("VornameEM");
			ivjTfVornameEM.setUpdateMode(6);
			ivjTfVornameEM.setMandatory(true);
			ivjTfVornameEM.setModelId("F11_VornameEM");
			ivjTfVornameEM.setColumns(15);
		}
		return ivjTfVornameEM;
	}

	/**
	 * Sets the form texts, builds and adds the component tree, fills the municipality combo and
	 * registers listeners. Because the getters return the instances already placed in the layout,
	 * listeners attached through them reach the visible components.
	 */
	private void initialize() {
		setFooterText("NotaPersonali");
		setHelpText("Note");
		setFormTitle("dati_personali");
		setName("Personalienerfassung");
		setResizable(false);
		setTitle("Dati personali");
		add(getDialogPanel(), "Center");
		// Municipality entries come from ComboUtilities for 2011; the combo is already in the
		// layout at this point.
		ComboUtilities.addResourceItems(getLegGemeinde(), 2011);
		getTitleLabel().setFont(PlatformUtils.smallBoldFont);
		// The action listener is attached after the getter installed the civil status model, so
		// building the combo cannot reach this panel.
		getComboBoxZivilstand().addActionListener(this);
		// Street and postal code also report to inputValueChanged. For them no branch matches, and
		// only updateMandatoryFields runs.
		getTfStrasseNr().addInputValueListener(this);
		getTfOrtPLZ().addInputValueListener(this);
		getErwerbsartDipCheckBox().addInputValueListener(this);
		getErwerbsartIndCheckBox().addInputValueListener(this);
		getErwerbsartSenzaCheckBox().addInputValueListener(this);
		getErwerbsartEFDipCheckBox().addInputValueListener(this);
		getErwerbsartEFIndCheckBox().addInputValueListener(this);
		getErwerbsartEFSenzaCheckBox().addInputValueListener(this);
		getRueckfragenInfoButton().addActionListener(this);
	}

	/**
	 * Keeps each person's activity choice consistent. Ticking Dip or Ind writes FALSE to that
	 * person's Senza model entry, and ticking Senza writes FALSE to both the Dip and Ind entries,
	 * using the same model ids the checkbox getters bind. Unticking a box, or an event from any
	 * other source, matches no branch. Because of the else-if chain, at most one branch runs per
	 * event.
	 */
	public void inputValueChanged(InputValueEvent e) {
		// Example: the taxpayer ticks Ind while Senza is ticked. The source is the Ind box and it
		// is selected, so F11_genereSenzaEM becomes FALSE and the Dip entry is left as it is.
		if (e.getSource() == getErwerbsartDipCheckBox() && getErwerbsartDipCheckBox().isSelected()
		  || e.getSource() == getErwerbsartIndCheckBox() && getErwerbsartIndCheckBox().isSelected()) { // Dip/Ind
			getModel().setValue("F11_genereSenzaEM", Boolean.FALSE);
		} else if (e.getSource() == getErwerbsartSenzaCheckBox() && getErwerbsartSenzaCheckBox().isSelected()) { // Senza
			getModel().setValue("F11_genereIndipendenteEM", Boolean.FALSE);
			getModel().setValue("F11_genereDipendenteEM", Boolean.FALSE);
		} else if (e.getSource() == getErwerbsartEFDipCheckBox() && getErwerbsartEFDipCheckBox().isSelected()
			  || e.getSource() == getErwerbsartEFIndCheckBox() && getErwerbsartEFIndCheckBox().isSelected()) { // Dip/Ind
			getModel().setValue("F11_genereSenzaEF", Boolean.FALSE);
		} else if (e.getSource() == getErwerbsartEFSenzaCheckBox() && getErwerbsartEFSenzaCheckBox().isSelected()) { // Senza
			getModel().setValue("F11_genereIndipendenteEF", Boolean.FALSE);
			getModel().setValue("F11_genereDipendenteEF", Boolean.FALSE);
		}
		// Runs for every event, unticking included, so the mandatory flags follow the current
		// checkbox state.
		updateMandatoryFields();
	}

	/**
	 * Before the normal check, asks UpdateInstanceButtons whether the button state can follow the
	 * current marital status against the saved data. When that call reports false, the model's
	 * civil status is reset to the saved value. Only if the base validation passes are the
	 * liability dates examined. The method then returns true whether or not the period dialog
	 * opens, and false when the base validation fails.
	 */
	@Override
	public boolean validateMandatory() {
		boolean isMarried = UpdateInstanceButtons.isMarried(getComboBoxZivilstand().getValue());
		boolean updated = UpdateInstanceButtons.updateButtonsState(isMarried,
				((ExtendedFormData) getModel()).getSavedData());
		// A false result rolls F11_Zivilstand back to its value in the saved data, so the model
		// holds the restored status before the base validation runs.
		if (updated == false) {
			getModel().setValue("F11_Zivilstand",
					((ExtendedFormData) getModel()).getSavedData().getValue(
							"F11_Zivilstand"));
		}
		if (super.validateMandatory()) {
			// A null date counts as the default. Example: a null start and an end equal to
			// YEAR_END_DATE give false for both flags, so no dialog opens. A start date different
			// from YEAR_START_DATE alone is enough to open it.
			boolean customStart = getTfBeginnSTP().getValue() != null
			  && !getTfBeginnSTP().getValue().equals(DocumentSupport.YEAR_START_DATE);
			boolean customEnd = getTfEndeSTP().getValue() != null
			  && !getTfEndeSTP().getValue().equals(DocumentSupport.YEAR_END_DATE);

			if (customStart || customEnd) {
				// tax liability does not cover the whole year
				IFDialog dialog = new IUnterjaehrig(getFrame());
				// The dialog is handed this page's model before it becomes visible.
				dialog.setModel2(getModel());
				dialog.setVisible(true);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Restricts both liability dates to the year 2011 and installs the register number parser. It
	 * then derives the mandatory flags and the spouse column state from the current controls, so
	 * the page has consistent flags before any user event arrives.
	 */
	@Override
	public void afterModelSet() {
		getTfBeginnSTP().setMinYear(2011);
		getTfBeginnSTP().setMaxYear(2011);
		getTfEndeSTP().setMinYear(2011);
		getTfEndeSTP().setMaxYear(2011);
		// A new parser instance is installed each time this method runs.
		getTfRegNum().setValueParser(new TIRegnumParser());

		// updateMandatoryFields sets mandatory flags and updateByMaritalStatus sets enabled and
		// editable, so their order here does not affect the result.
		updateMandatoryFields();

		updateByMaritalStatus();
	}

	/**
	 * Matches the command strings set in getComboBoxZivilstand and getRueckfragenInfoButton; any
	 * other command goes to the superclass. The command must not be null, since equals is called
	 * on it.
	 */
	@Override
	public void executeCommand(Component comp, String actionCommand, Object params) {
		if (actionCommand.equals("CHANGED")) {
			updateByMaritalStatus();
		} else if (actionCommand.equals("INFO_PROCURA")) {
			// A new dialog is created on every click, with getFrame() as its argument.
			TIInfoProcuraDialog infoProcuraDialog = new TIInfoProcuraDialog(getFrame());
			infoProcuraDialog.setVisible(true);
		} else {
			super.executeCommand(comp, actionCommand, params);
		}
	}

	/**
	 * Derives which occupation and employer fields are required from the activity checkboxes,
	 * separately for each person. Example: only Ind ticked for the taxpayer makes the occupation
	 * mandatory and leaves the employer optional; only Dip makes both mandatory; Senza alone or
	 * nothing leaves both optional. It does not check whether the spouse column is enabled.
	 */
	public void updateMandatoryFields() {
		getTfBerufEM().setMandatory(
			   getErwerbsartDipCheckBox().isSelected()
			|| getErwerbsartIndCheckBox().isSelected());
		
		getTfArbeitgeberEM().setMandatory(getErwerbsartDipCheckBox().isSelected());

		getTfBerufEF().setMandatory(
			   getErwerbsartEFDipCheckBox().isSelected()
			|| getErwerbsartEFIndCheckBox().isSelected());
		
		getTfArbeitgeberEF().setMandatory(getErwerbsartEFDipCheckBox().isSelected());
	}

	/**
	 * Stacks the taxpayer's three activity checkboxes in one column, rows 0 to 2. Only the first
	 * box is filled with weightx 1, which gives the column its spare width.
	 */
	private JPanel getErwerbsartEMPanel() {
		if (ivjErwerbsartPanel == null) {
			GridBagConstraints constraintsErwerbsartSenzaCheckBox = new GridBagConstraints();
			GridBagConstraints constraintsErwerbsartIndCheckBox = new GridBagConstraints();
			GridBagConstraints constraintsErwerbsartDipCheckBox = new GridBagConstraints();
			ivjErwerbsartPanel = new JPanel();
			ivjErwerbsartPanel.setLayout(new GridBagLayout());
			constraintsErwerbsartDipCheckBox.gridx = 0;
			constraintsErwerbsartDipCheckBox.gridy = 0;
			constraintsErwerbsartDipCheckBox.anchor = GridBagConstraints.WEST;
			constraintsErwerbsartDipCheckBox.insets = new Insets(0, 0, 0, 0);
			constraintsErwerbsartDipCheckBox.fill = GridBagConstraints.HORIZONTAL;
			constraintsErwerbsartDipCheckBox.weightx = 1.0;
			constraintsErwerbsartIndCheckBox.gridx = 0;
			constraintsErwerbsartIndCheckBox.gridy = 1;
			constraintsErwerbsartIndCheckBox.anchor = GridBagConstraints.WEST;
			constraintsErwerbsartIndCheckBox.insets = new Insets(0, 0, 0, 0);
			constraintsErwerbsartSenzaCheckBox.gridx = 0;
			constraintsErwerbsartSenzaCheckBox.gridy = 2;
			constraintsErwerbsartSenzaCheckBox.anchor = GridBagConstraints.WEST;
			ivjErwerbsartPanel.add(getErwerbsartDipCheckBox(), constraintsErwerbsartDipCheckBox);
			ivjErwerbsartPanel.add(getErwerbsartIndCheckBox(), constraintsErwerbsartIndCheckBox);
			ivjErwerbsartPanel.add(getErwerbsartSenzaCheckBox(), constraintsErwerbsartSenzaCheckBox);
		}
		return ivjErwerbsartPanel;
	}

	/**
	 * Taxpayer Dip box. inputValueChanged clears its model id when Senza is ticked, and its state
	 * drives both taxpayer mandatory flags in updateMandatoryFields.
	 */
	private IFCheckBox getErwerbsartDipCheckBox() {
		if (ivjErwerbsartDipCheckBox == null) {
			ivjErwerbsartDipCheckBox = new IFCheckBox();
			ivjErwerbsartDipCheckBox.setModelId("F11_genereDipendenteEM");
			ivjErwerbsartDipCheckBox.setText("Dipendente");
			ivjErwerbsartDipCheckBox.setUpdateMode(3);
			ivjErwerbsartDipCheckBox.setMargin(new Insets(0, 0, 0, 0));
		}
		return ivjErwerbsartDipCheckBox;
	}

	/**
	 * Taxpayer Ind box. Ticking it clears the taxpayer Senza entry and makes the occupation, but
	 * not the employer, mandatory.
	 */
	private IFCheckBox getErwerbsartIndCheckBox() {
		if (ivjErwerbsartIndCheckBox == null) {
			ivjErwerbsartIndCheckBox = new IFCheckBox();
			ivjErwerbsartIndCheckBox.setUpdateMode(3);
			ivjErwerbsartIndCheckBox.setText("Indipendente");
			ivjErwerbsartIndCheckBox.setMargin(new Insets(0, 0, 0, 0));
			ivjErwerbsartIndCheckBox.setModelId("F11_genereIndipendenteEM");
		}
		return ivjErwerbsartIndCheckBox;
	}

	/**
	 * Taxpayer Senza box. Ticking it clears the Dip and Ind entries in inputValueChanged, and its
	 * own entry is cleared when either of those is ticked.
	 */
	private IFCheckBox getErwerbsartSenzaCheckBox() {
		if (ivjErwerbsartSenzaCheckBox == null) {
			ivjErwerbsartSenzaCheckBox = new IFCheckBox();
			ivjErwerbsartSenzaCheckBox.setUpdateMode(3);
			ivjErwerbsartSenzaCheckBox.setText("Senza attività");
			ivjErwerbsartSenzaCheckBox.setModelId("F11_genereSenzaEM");
			ivjErwerbsartSenzaCheckBox.setMargin(new Insets(0, 0, 0, 0));
		}
		return ivjErwerbsartSenzaCheckBox;
	}

	/**
	 * Spouse counterpart of getErwerbsartEMPanel with the same three rows; these boxes are
	 * disabled with the spouse column.
	 */
	private JPanel getErwerbsartEFPanel() {
		if (ivjErwerbsartEFPanel == null) {
			GridBagConstraints constraintsErwerbsartEFSenzaCheckBox = new GridBagConstraints();
			GridBagConstraints constraintsErwerbsartEFIndCheckBox = new GridBagConstraints();
			GridBagConstraints constraintsErwerbsartEFDipCheckBox = new GridBagConstraints();
			ivjErwerbsartEFPanel = new JPanel();
			ivjErwerbsartEFPanel.setLayout(new GridBagLayout());
			constraintsErwerbsartEFDipCheckBox.anchor = GridBagConstraints.WEST;
			constraintsErwerbsartEFDipCheckBox.gridx = 0;
			constraintsErwerbsartEFDipCheckBox.gridy = 0;
			constraintsErwerbsartEFDipCheckBox.fill = GridBagConstraints.HORIZONTAL;
			constraintsErwerbsartEFDipCheckBox.weightx = 1.0;
			constraintsErwerbsartEFIndCheckBox.gridx = 0;
			constraintsErwerbsartEFIndCheckBox.gridy = 1;
			constraintsErwerbsartEFIndCheckBox.anchor = GridBagConstraints.WEST;
			constraintsErwerbsartEFSenzaCheckBox.gridx = 0;
			constraintsErwerbsartEFSenzaCheckBox.gridy = 2;
			constraintsErwerbsartEFSenzaCheckBox.fill = GridBagConstraints.HORIZONTAL;
			ivjErwerbsartEFPanel.add(getErwerbsartEFDipCheckBox(), constraintsErwerbsartEFDipCheckBox);
			ivjErwerbsartEFPanel.add(getErwerbsartEFIndCheckBox(), constraintsErwerbsartEFIndCheckBox);
			ivjErwerbsartEFPanel.add(getErwerbsartEFSenzaCheckBox(), constraintsErwerbsartEFSenzaCheckBox);
		}
		return ivjErwerbsartEFPanel;
	}

	/**
	 * Spouse Dip box; it is the only spouse checkbox that makes the spouse employer mandatory.
	 */
	private IFCheckBox getErwerbsartEFDipCheckBox() {
		if (ivjErwerbsartEFDipCheckBox == null) {
			ivjErwerbsartEFDipCheckBox = new IFCheckBox();
			ivjErwerbsartEFDipCheckBox.setMargin(new Insets(0, 0, 0, 0));
			ivjErwerbsartEFDipCheckBox.setText("Dipendente");
			ivjErwerbsartEFDipCheckBox.setModelId("F11_genereDipendenteEF");
			ivjErwerbsartEFDipCheckBox.setUpdateMode(3);
		}
		return ivjErwerbsartEFDipCheckBox;
	}

	private IFCheckBox getErwerbsartEFIndCheckBox() {
		if (ivjErwerbsartEFIndCheckBox == null) {
			ivjErwerbsartEFIndCheckBox = new IFCheckBox();
			ivjErwerbsartEFIndCheckBox.setMargin(new Insets(0, 0, 0, 0));
			ivjErwerbsartEFIndCheckBox.setText("Indipendente");
			ivjErwerbsartEFIndCheckBox.setUpdateMode(3);
			ivjErwerbsartEFIndCheckBox.setModelId("F11_genereIndipendenteEF");
		}
		return ivjErwerbsartEFIndCheckBox;
	}

	private IFCheckBox getErwerbsartEFSenzaCheckBox() {
		if (ivjErwerbsartEFSenzaCheckBox == null) {
			ivjErwerbsartEFSenzaCheckBox = new IFCheckBox();
			ivjErwerbsartEFSenzaCheckBox.setUpdateMode(3);
			ivjErwerbsartEFSenzaCheckBox.setModelId("F11_genereSenzaEF");
			ivjErwerbsartEFSenzaCheckBox.setMargin(new Insets(0, 0, 0, 0));
			ivjErwerbsartEFSenzaCheckBox.setText("Senza attività");
		}
		return ivjErwerbsartEFSenzaCheckBox;
	}

	/**
	 * Place field with auto-completion from a list resource path. It is mandatory and sits at
	 * column 2 of the address panel's second row, next to the postal code.
	 */
	private IFAutoCompleteField getTfOrt() {
		if (ivjTfOrt == null) {
			ivjTfOrt = new IFAutoCompleteField();
			ivjTfOrt.setColumns(20);
			ivjTfOrt.setModelId("F11_Ort");
			ivjTfOrt.setMandatory(true);
			ivjTfOrt.setUpdateMode(6);
			ivjTfOrt.setKnownEntryList("/config/gemeindenCH2010.txt");
		}
		return ivjTfOrt;
	}

	/**
	 * Taxpayer domicile, optional, completed from the same list resource as the place field.
	 */
	private IFAutoCompleteField getTfDomizilEM() {
		if (ivjTfDomizilEM == null) {
			ivjTfDomizilEM = new IFAutoCompleteField();
			ivjTfDomizilEM.setUpdateMode(6);
			ivjTfDomizilEM.setModelId("F11_DomizilEM");
			ivjTfDomizilEM.setKnownEntryList("/config/gemeindenCH2010.txt");
		}
		return ivjTfDomizilEM;
	}

	/**
	 * Spouse domicile; setSpouseFieldsEnabled switches both enabled and editable on it together
	 * with the other spouse inputs.
	 */
	private IFAutoCompleteField getTfDomizilEF() {
		if (ivjTfDomizilEF == null) {
			ivjTfDomizilEF = new IFAutoCompleteField();
			ivjTfDomizilEF.setKnownEntryList("/config/gemeindenCH2010.txt");
			ivjTfDomizilEF.setUpdateMode(6);
			ivjTfDomizilEF.setModelId("F11_DomizilEF");
		}
		return ivjTfDomizilEF;
	}
}
