/*
 * Builds a Swing form dialog that asks whether the taxpayer or partner has a share in a Kollektiv-
 * or Kommanditgesellschaft and, if so, collects the firm name, both spouses' income and asset
 * shares and two yes/no answers about a spouse's substantial work in the other's firm. Each
 * component is created lazily by its getter and bound to a model value through its model id, so
 * the getters can be called in any order and always return the same instance. initialize lays out
 * the whole tree at construction time. populate then listens on the yes/no panel, hides the spouse
 * rows for unmarried users, puts the names from the model into the labels and calls
 * updateEnabledState, which runs again on every later change of that panel.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.common.BoldFonts;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Implements InputValueListener only so that changes of the Beteiligt yes/no panel can switch the
 * dependent fields on and off.
 */
public class KollektKomGesellschaft extends FormDialog
		implements
			InputValueListener {
	/**
	 * All component fields start null and are filled once by their getters; nothing sets them back
	 * to null, so each getter builds its component at most once.
	 */
	private IFPanel vermoegenPanel = null;
	private IFIntegerField einkunftEfField = null;
	private IFIntegerField einkunftMField = null;
	private JPanel contentPane = null;
	private IFTextField firmaNameField = null;
	private IFIntegerField vermoegenEfField = null;
	private IFIntegerField vermoegenMField = null;
	private IFPanel einkunftPanel = null;
	private IFRadioPanel beteiligtPanel = null;
	private IFRadioButton jaButton = null;
	private IFRadioButton neinButton = null;
	private JTextArea questionArea = null;
	private JLabel firmaLabel = null;
	private JLabel ehefrauEinkLabel = null;
	private JLabel ehemannEinkLabel = null;
	private JLabel vermoegenEfLabel = null;
	private JLabel vermoegenEmLabel = null;
	private IFRadioButton mdeNeinButton = null;
	private IFRadioButton efMdeNeinButton = null;
	private IFRadioButton mdeJaButton = null;
	private IFRadioButton efMdeJaButton = null;
	private IFRadioPanel mdePanel = null;
	private IFRadioPanel efMdePanel = null;
	private JLabel ehefrauWorkLabel = null;
	private JLabel ehemannBusinessLabel = null;
	private JLabel ehemannWorkLabel = null;
	private JLabel ehefrauBusinessLabel = null;
	private JPanel topPanel = null;

	/**
	 * Only the layout is built here; values that depend on the model, such as visibility, label
	 * names and enabled state, are applied later in populate.
	 */
	public KollektKomGesellschaft() {
		super();
		initialize();
	}

	/**
	 * This method initializes beteiligtPanel.
	 * <P>
	 * An IFRadioPanel has been designed to group the IFRadioButtons.
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getBeteiligtPanel() {
		// The field is assigned before the buttons are added, so the nested getBeteiligtPanel
		// calls below see a non-null field and return this same panel instead of recursing.
		if (beteiligtPanel == null) {
			/*
			 * IFRadioButton buttons are grouped together.
			 */
			beteiligtPanel = new IFRadioPanel();
			beteiligtPanel.setName("BeteiligtKollektivGesellschaft");
			// updateEnabledState treats index 0 like no selection, so while this default stays
			// selected the firm, income and asset inputs are disabled.
			beteiligtPanel.setDefaultIndex(0);
			// The answer is kept as a yes/no (Nein false, Ja true), as the 2009 import reads it.
			beteiligtPanel.setValueType(IFRadioPanel.VALUE_BOOLEAN_SECOND_SELECTED);
			beteiligtPanel.setLayout(new GridBagLayout());
			beteiligtPanel.setUpdateMode(3);
			// The selection is stored in and read from the model under this id; update mode 3 is
			// the same value every bound input in this dialog uses.
			beteiligtPanel.setModelId("W4_KOLLEKTIVKOMMAND");
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			// Nein is placed on row 0 and Ja on row 1, both in column 1 of the panel's grid, so
			// Nein appears above Ja.
			this.getBeteiligtPanel().add(this.getNeinButton(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 1;
			constraints1.gridy = 1;
			constraints1.anchor = GridBagConstraints.WEST;
			this.getBeteiligtPanel().add(this.getJaButton(), constraints1);
		}
		return beteiligtPanel;
	}

	/**
	 * This method initializes ehefrauEinkLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEhefrauEinkLabel() {
		if (ehefrauEinkLabel == null) {
			ehefrauEinkLabel = new JLabel();
			ehefrauEinkLabel.setName("EinkEFLabel");
			// Default text; populate replaces it with the wife's name when the model holds a
			// non-null one.
			ehefrauEinkLabel.setText("Ehefrau");
		}
		return ehefrauEinkLabel;
	}

	/**
	 * This method initializes ehemannEinkLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEhemannEinkLabel() {
		if (ehemannEinkLabel == null) {
			ehemannEinkLabel = new JLabel();
			ehemannEinkLabel.setName("EinkEMLabel");
			// Default text; populate replaces it with the husband's name when the model holds a
			// non-null one.
			ehemannEinkLabel.setText("Ehemann/Alleinstehende(r)");
		}
		return ehemannEinkLabel;
	}

	/**
	 * This method initializes einkunftPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getEinkunftPanel() {
		// The field is assigned before the children are added, so the nested getEinkunftPanel
		// calls return this panel rather than building another.
		if (einkunftPanel == null) {
			IFTitledBorder border = new IFTitledBorder();
			border.setTitle("Einkünfte");
			einkunftPanel = new IFPanel();
			einkunftPanel.setName("Einkunft");
			einkunftPanel.setBorder(border);
			einkunftPanel.setLayout(new GridBagLayout());
			// ehegatten einkünfte
			GridBagConstraints constraints = new GridBagConstraints();
			// Labels go in column 0 and inputs in column 2: the husband's label and income on row
			// 1, the first work question on rows 2 and 3, the wife's label and income on row 4 and
			// the second question on rows 5 and 6.
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.anchor = GridBagConstraints.WEST;
			// weightx 1 on the label column gives it all spare width, which keeps the inputs
			// together at the right edge.
			constraints.weightx = 1.0;
			constraints.insets = new Insets(0, 4, 4, 4);
			this.getEinkunftPanel().add(this.getEhemannEinkLabel(),
					constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 4;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.weightx = 1.0;
			constraints1.insets = new Insets(0, 4, 6, 4);
			this.getEinkunftPanel().add(this.getEhefrauEinkLabel(),
					constraints1);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 2;
			constraints2.gridy = 1;
			constraints2.anchor = GridBagConstraints.WEST;
			constraints2.insets = new Insets(0, 0, 4, 4);
			this.getEinkunftPanel().add(this.getEinkunftMField(),
					constraints2);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 2;
			constraints3.gridy = 4;
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.insets = new Insets(0, 0, 4, 4);
			this.getEinkunftPanel().add(this.getEinkunftEfField(),
					constraints3);
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 2;
			constraints4.gridy = 2;
			// gridheight 2 makes this yes/no panel span rows 2 and 3, so it sits beside the
			// two-line question about the wife's work in the husband's firm; fill VERTICAL
			// stretches it over both rows.
			constraints4.gridheight = 2;
			constraints4.fill = GridBagConstraints.VERTICAL;
			constraints4.insets = new Insets(0, 0, 4, 0);
			this.getEinkunftPanel().add(this.getMdePanel(), constraints4);
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 2;
			constraints5.gridy = 5;
			// Same span for rows 5 and 6, beside the question about the husband's work in the
			// wife's firm.
			constraints5.gridheight = 2;
			constraints5.fill = GridBagConstraints.VERTICAL;
			constraints5.insets = new Insets(0, 0, 4, 0);
			this.getEinkunftPanel().add(this.getEfMdePanel(), constraints5);
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 0;
			constraints6.gridy = 2;
			constraints6.anchor = GridBagConstraints.WEST;
			constraints6.weightx = 1.0;
			// Left inset 12, against 4 for the name labels, indents each question under the name
			// row above it.
			constraints6.insets = new Insets(0, 12, 2, 4);
			this.getEinkunftPanel().add(this.getEhefrauWorkLabel(),
					constraints6);
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 0;
			constraints7.gridy = 3;
			constraints7.anchor = GridBagConstraints.WEST;
			constraints7.weightx = 1.0;
			constraints7.insets = new Insets(0, 12, 6, 4);
			this.getEinkunftPanel().add(this.getEhemannBusinessLabel(),
					constraints7);
			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.gridx = 0;
			constraints8.gridy = 5;
			constraints8.anchor = GridBagConstraints.WEST;
			constraints8.weightx = 1.0;
			constraints8.insets = new Insets(0, 12, 2, 4);
			this.getEinkunftPanel().add(this.getEhemannWorkLabel(),
					constraints8);
			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 0;
			constraints9.gridy = 6;
			constraints9.anchor = GridBagConstraints.WEST;
			constraints9.weightx = 1.0;
			constraints9.insets = new Insets(0, 12, 4, 4);
			this.getEinkunftPanel().add(this.getEhefrauBusinessLabel(),
					constraints9);
		}
		return einkunftPanel;
	}

	/**
	 * This method initializes einkunftEfField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEinkunftEfField() {
		if (einkunftEfField == null) {
			einkunftEfField = new IFIntegerField();
			einkunftEfField.setName("EinkunftEF02");
			einkunftEfField.setUpdateMode(3);
			einkunftEfField.setModelId("E1_EinkommenKollektivFrau");
			einkunftEfField.setColumns(8);
			// NaN, which differs from every number including zero, is registered as the empty
			// value of both income fields; the two Vermögen fields leave theirs unset.
			einkunftEfField.setEmptyValue(Double.NaN);
		}
		return einkunftEfField;
	}

	/**
	 * This method initializes einkunftMField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEinkunftMField() {
		if (einkunftMField == null) {
			einkunftMField = new IFIntegerField();
			einkunftMField.setName("EinkunftM02");
			einkunftMField.setUpdateMode(3);
			einkunftMField.setModelId("E1_EinkommenKollektivMann");
			einkunftMField.setColumns(8);
			einkunftMField.setEmptyValue(Double.NaN);
		}
		return einkunftMField;
	}

	/**
	 * This method initializes jaButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getJaButton() {
		if (jaButton == null) {
			jaButton = new IFRadioButton();
			jaButton.setName("IFRadioButton");
			jaButton.setText("Ja");
			jaButton.setMargin(new Insets(0, 2, 0, 2));
		}
		return jaButton;
	}

	/**
	 * This method initializes neinButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getNeinButton() {
		if (neinButton == null) {
			neinButton = new IFRadioButton();
			neinButton.setName("IFRadioButton1");
			neinButton.setText("Nein");
			neinButton.setMargin(new Insets(0, 2, 0, 2));
		}
		return neinButton;
	}

	/**
	 * This method initializes mdeNeinButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getMdeNeinButton() {
		if (mdeNeinButton == null) {
			mdeNeinButton = new IFRadioButton();
			mdeNeinButton.setName("IFRadioButton111");
			mdeNeinButton.setText("Nein");
			mdeNeinButton.setMargin(new Insets(0, 2, 0, 2));
		}
		return mdeNeinButton;
	}

	/**
	 * This method initializes efMdeNeinButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getEfMdeNeinButton() {
		if (efMdeNeinButton == null) {
			efMdeNeinButton = new IFRadioButton();
			efMdeNeinButton.setName("IFRadioButton113");
			efMdeNeinButton.setText("Nein");
			efMdeNeinButton.setMargin(new Insets(0, 2, 0, 2));
		}
		return efMdeNeinButton;
	}

	/**
	 * This method initializes mdeJaButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getMdeJaButton() {
		if (mdeJaButton == null) {
			mdeJaButton = new IFRadioButton();
			mdeJaButton.setName("IFRadioButton21");
			mdeJaButton.setText("Ja");
			mdeJaButton.setMargin(new Insets(0, 2, 0, 2));
		}
		return mdeJaButton;
	}

	/**
	 * This method initializes efMdeJaButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getEfMdeJaButton() {
		if (efMdeJaButton == null) {
			efMdeJaButton = new IFRadioButton();
			efMdeJaButton.setName("IFRadioButton23");
			efMdeJaButton.setText("Ja");
			efMdeJaButton.setMargin(new Insets(0, 2, 0, 2));
		}
		return efMdeJaButton;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			// Content rows: the question panel across both columns on row 0, firm label and name
			// field on row 2, the income panel on row 3 and the asset panel on row 4; only the
			// name field has weightx, so it takes the spare width of column 1.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridwidth = 2;
			constraints.gridy = 0;
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 2;
			constraints1.insets = new Insets(4, 0, 4, 4);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 3;
			constraints2.gridwidth = 2;
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.anchor = GridBagConstraints.WEST;
			constraints2.insets = new Insets(4, 0, 4, 0);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 4;
			constraints3.gridwidth = 2;
			constraints3.fill = GridBagConstraints.HORIZONTAL;
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.insets = new Insets(4, 0, 0, 0);
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 1;
			constraints4.gridy = 2;
			constraints4.fill = GridBagConstraints.HORIZONTAL;
			constraints4.anchor = GridBagConstraints.WEST;
			constraints4.weightx = 1.0D;
			constraints4.insets = new Insets(4, 4, 4, 0);
			contentPane.add(this.getTopPanel(), constraints);
			contentPane.add(this.getFirmaLabel(), constraints1);
			contentPane.add(this.getFirmaNameField(), constraints4);
			contentPane.add(this.getEinkunftPanel(), constraints2);
			contentPane.add(this.getVermoegenPanel(), constraints3);
		}
		return contentPane;
	}

	/**
	 * This method initializes ehefrauWorkLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEhefrauWorkLabel() {
		if (ehefrauWorkLabel == null) {
			ehefrauWorkLabel = new JLabel();
			ehefrauWorkLabel.setName("JLabel");
			// Read together with ehemannBusinessLabel on the row below, this forms the question
			// whether the wife works substantially in the husband's firm.
			ehefrauWorkLabel.setText("Erhebliche Mitarbeit der Ehefrau in");
		}
		return ehefrauWorkLabel;
	}

	/**
	 * This method initializes ehemannBusinessLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEhemannBusinessLabel() {
		if (ehemannBusinessLabel == null) {
			ehemannBusinessLabel = new JLabel();
			ehemannBusinessLabel.setName("JLabel1");
			ehemannBusinessLabel.setText("der Gesellschaft des Ehemanns?");
		}
		return ehemannBusinessLabel;
	}

	/**
	 * This method initializes ehemannWorkLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEhemannWorkLabel() {
		if (ehemannWorkLabel == null) {
			ehemannWorkLabel = new JLabel();
			ehemannWorkLabel.setName("JLabel2");
			// Read together with ehefrauBusinessLabel on the row below, this forms the question
			// whether the husband works substantially in the wife's firm.
			ehemannWorkLabel.setText("Erhebliche Mitarbeit des Ehemanns in");
		}
		return ehemannWorkLabel;
	}

	/**
	 * This method initializes ehefrauBusinessLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEhefrauBusinessLabel() {
		if (ehefrauBusinessLabel == null) {
			ehefrauBusinessLabel = new JLabel();
			ehefrauBusinessLabel.setName("JLabel3");
			ehefrauBusinessLabel.setText("der Gesellschaft der Ehefrau?");
		}
		return ehefrauBusinessLabel;
	}

	/**
	 * This method initializes questionArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getQuestionArea() {
		if (questionArea == null) {
			questionArea = new JTextArea();
			questionArea.setName("JLabel6");
			// A read-only JTextArea serves as a label here so that the long question wraps at word
			// boundaries within the width it is given.
			questionArea.setLineWrap(true);
			questionArea.setWrapStyleWord(true);
			questionArea
					.setText("Sind Sie oder Ihr Partner/-in an einer Kollektiv- oder Kommanditgesellschaft beteiligt?");
			questionArea.setColumns(20);
			// Disabled, the area cannot take focus or a text selection; black as the disabled
			// colour keeps the text from turning grey, and opaque false lets the panel background
			// show through.
			questionArea.setDisabledTextColor(Color.black);
			questionArea.setEditable(false);
			questionArea.setEnabled(false);
			questionArea.setOpaque(false);
		}
		return questionArea;
	}

	/**
	 * This method initializes firmaNameField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getFirmaNameField() {
		if (firmaNameField == null) {
			firmaNameField = new IFTextField();
			firmaNameField.setName("NameFirma");
			firmaNameField.setUpdateMode(3);
			// The firm name is stored under this model id with the same update mode as the other
			// inputs.
			firmaNameField.setModelId("W4_KOLLKOMMANDNAMEFIRMA");
			firmaNameField.setColumns(20);
		}
		return firmaNameField;
	}

	/**
	 * This method initializes firmaLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getFirmaLabel() {
		if (firmaLabel == null) {
			firmaLabel = new JLabel();
			firmaLabel.setName("NameFirmaLabel");
			firmaLabel.setText("Name der Firma");
		}
		return firmaLabel;
	}

	/**
	 * This method initializes mdePanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getMdePanel() {
		if (mdePanel == null) {
			mdePanel = new IFRadioPanel();
			mdePanel.setName("RadioPanelMdE2");
			mdePanel.setDefaultIndex(0);
			// Same default index 0 and boolean value type as the Beteiligt panel; this answer
			// belongs to the question on rows 2 and 3 and is stored under K2_MDEKOMM02.
			mdePanel.setValueType(IFRadioPanel.VALUE_BOOLEAN_SECOND_SELECTED);
			mdePanel.setLayout(new GridBagLayout());
			mdePanel.setUpdateMode(3);
			mdePanel.setModelId("K2_MDEKOMM02");
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			// Nein on row 0 and Ja on row 1, both in column 0, so the two buttons fill the two
			// rows the panel spans in the income grid.
			this.getMdePanel().add(this.getMdeNeinButton(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 1;
			constraints1.anchor = GridBagConstraints.WEST;
			this.getMdePanel().add(this.getMdeJaButton(), constraints1);
		}
		return mdePanel;
	}

	/**
	 * This method initializes efMdePanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getEfMdePanel() {
		if (efMdePanel == null) {
			efMdePanel = new IFRadioPanel();
			efMdePanel.setName("RadioPanelMdE4");
			efMdePanel.setDefaultIndex(0);
			// The answer for the question on rows 5 and 6, stored under K2_EFMDEKOMM02, with the
			// same default index and value type.
			efMdePanel.setValueType(IFRadioPanel.VALUE_BOOLEAN_SECOND_SELECTED);
			efMdePanel.setLayout(new GridBagLayout());
			efMdePanel.setUpdateMode(3);
			efMdePanel.setModelId("K2_EFMDEKOMM02");
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			this.getEfMdePanel().add(this.getEfMdeNeinButton(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 1;
			constraints1.anchor = GridBagConstraints.WEST;
			this.getEfMdePanel().add(this.getEfMdeJaButton(), constraints1);
		}
		return efMdePanel;
	}

	/**
	 * This method initializes vermoegenEfLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVermoegenEfLabel() {
		if (vermoegenEfLabel == null) {
			vermoegenEfLabel = new JLabel();
			vermoegenEfLabel.setName("VermEFLabel");
			vermoegenEfLabel.setText("Ehefrau");
		}
		return vermoegenEfLabel;
	}

	/**
	 * This method initializes vermoegenEmLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVermoegenEmLabel() {
		if (vermoegenEmLabel == null) {
			vermoegenEmLabel = new JLabel();
			vermoegenEmLabel.setName("VermEMLabel");
			vermoegenEmLabel.setText("Ehemann/Alleinstehende(r)");
		}
		return vermoegenEmLabel;
	}

	/**
	 * This method initializes vermoegenEfField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVermoegenEfField() {
		if (vermoegenEfField == null) {
			vermoegenEfField = new IFIntegerField();
			vermoegenEfField.setName("VermoegenEF02");
			vermoegenEfField.setUpdateMode(3);
			vermoegenEfField.setModelId("K4_EFVAKK02");
			vermoegenEfField.setColumns(8);
		}
		return vermoegenEfField;
	}

	/**
	 * This method initializes vermoegenMField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVermoegenMField() {
		if (vermoegenMField == null) {
			vermoegenMField = new IFIntegerField();
			vermoegenMField.setName("VermoegenM02");
			vermoegenMField.setUpdateMode(3);
			vermoegenMField.setModelId("K4_VAKK02");
			vermoegenMField.setColumns(8);
		}
		return vermoegenMField;
	}

	/**
	 * This method initializes vermoegenPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getVermoegenPanel() {
		if (vermoegenPanel == null) {
			IFTitledBorder border = new IFTitledBorder();
			border.setTitle("Vermögensanteile");
			vermoegenPanel = new IFPanel();
			vermoegenPanel.setName("Vermögensanteile");
			vermoegenPanel.setBorder(border);
			vermoegenPanel.setLayout(new GridBagLayout());
			// Only two rows: the husband's label and field on row 1 and the wife's on row 2; as in
			// the income panel, labels take column 0 with the spare width and fields take column
			// 2.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(0, 4, 0, 4);
			this.getVermoegenPanel()
					.add(this.getVermoegenEmLabel(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 2;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.weightx = 1.0;
			constraints1.insets = new Insets(0, 4, 4, 4);
			this.getVermoegenPanel()
					.add(this.getVermoegenEfLabel(), constraints1);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 2;
			constraints2.gridy = 1;
			constraints2.anchor = GridBagConstraints.WEST;
			constraints2.insets = new Insets(0, 0, 4, 4);
			this.getVermoegenPanel().add(this.getVermoegenMField(),
					constraints2);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 2;
			constraints3.gridy = 2;
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.insets = new Insets(0, 0, 4, 4);
			this.getVermoegenPanel().add(this.getVermoegenEfField(),
					constraints3);
		}
		return vermoegenPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Sets the help page, name, fixed size of 531 by 551 and title, and turns off cancelling;
		// adding the content pane at the centre pulls in every other component through the
		// getters.
		this.setHelpPage("berufsauslagen_kommandit");
		this.setName("GeschaeftsAktiven");
		this.setCancelable(false);
		this.setSize(531, 551);
		this.setTitle("Kollektiv- oder Kommanditgesellschaften");
		this.add(this.getContentPane(), BorderLayout.CENTER);
	}

	/**
	 * populate registers this listener only on the Beteiligt panel, and the source check keeps any
	 * other event from recomputing the enabled state.
	 */
	public void onInputValueChanged(InputValueEvent event) {
		if (event.getSource() == this.getBeteiligtPanel()) {
			this.updateEnabledState();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.forms.swing.FormDialog#populate()
	 */
	public void populate() {
		/*
		 * Add recipient of event changed events to all fields that affect the
		 * enabled state for this dialog.
		 */
		this.getBeteiligtPanel().addInputValueListener(this);
		/* Load the spouse information */
		DialogUtilities.loadSpouseInfo(this.getModel());
		/*
		 * The name labels are shown in bold.
		 */
		this.getEhemannEinkLabel().setFont(BoldFonts.getBoldFont());
		this.getVermoegenEmLabel().setFont(BoldFonts.getBoldFont());
		this.getEhefrauEinkLabel().setFont(BoldFonts.getBoldFont());
		this.getVermoegenEfLabel().setFont(BoldFonts.getBoldFont());
		/*
		 * Initialize spouse fields to be invisible if they are not married.
		 */
		if (NumberMath.isTrue(this.getModel()
				.getValue("K1_IstVerheiratet"))) {
			// The married branch shows exactly the ten components the other branch hides: the
			// wife's label and field in both panels, all four question labels and both yes/no
			// panels. The husband's labels and fields stay visible in both cases.
			this.getEhefrauEinkLabel().setVisible(true);
			this.getEhemannWorkLabel().setVisible(true);
			this.getEhefrauBusinessLabel().setVisible(true);
			this.getVermoegenEfLabel().setVisible(true);
			this.getEhefrauWorkLabel().setVisible(true);
			this.getEhemannBusinessLabel().setVisible(true);
			this.getMdePanel().setVisible(true);
			this.getEinkunftEfField().setVisible(true);
			this.getEfMdePanel().setVisible(true);
			this.getVermoegenEfField().setVisible(true);
		} else {
			// Unmarried: with these hidden, each panel is left with the single
			// husband/single-person row and no work questions.
			this.getEhefrauEinkLabel().setVisible(false);
			this.getEhemannWorkLabel().setVisible(false);
			this.getEhefrauBusinessLabel().setVisible(false);
			this.getVermoegenEfLabel().setVisible(false);
			this.getEhefrauWorkLabel().setVisible(false);
			this.getEhemannBusinessLabel().setVisible(false);
			this.getMdePanel().setVisible(false);
			this.getEinkunftEfField().setVisible(false);
			this.getEfMdePanel().setVisible(false);
			this.getVermoegenEfField().setVisible(false);
		}
		/*
		 * Finally, set the enabled state based on current selections.
		 */
		this.updateEnabledState();
		/*
		 * Add the spouse's name to the income and vermogen labels.
		 */
		String husband = (String) this.getModel().getValue(
				"K1_EhemannName");
		// Only a null name keeps the default label text; any other value from the model replaces
		// it in both the income and the asset panel.
		if (husband != null) {
			this.getEhemannEinkLabel().setText(husband);
			this.getVermoegenEmLabel().setText(husband);
		}
		String wife = (String) this.getModel().getValue(
				"K1_EhefrauName");
		if (wife != null) {
			this.getEhefrauEinkLabel().setText(wife);
			this.getVermoegenEfLabel().setText(wife);
		}
	}

	/**
	 * Enables and disables the appropriate components depending on the current
	 * Beteiligt Selection.
	 */
	public void updateEnabledState() {
		// getSelectedIndex gives the chosen button's position, and both 0 and -1 count as not
		// involved. Example: index 1, the second button, gives enabled true; index 0 or -1 gives
		// false.
		final int selected = this.getBeteiligtPanel().getSelectedIndex();
		final boolean enabled = (selected != 0 && selected != -1);
		this.getFirmaLabel().setEnabled(enabled);
		// Containers and each child are switched separately, since in Swing disabling a container
		// does not disable the components inside it.
		this.getEinkunftPanel().setEnabled(enabled);
		this.getVermoegenPanel().setEnabled(enabled);
		this.getEhemannEinkLabel().setEnabled(enabled);
		this.getEhefrauEinkLabel().setEnabled(enabled);
		this.getVermoegenEmLabel().setEnabled(enabled);
		this.getVermoegenEfLabel().setEnabled(enabled);
		// The text fields go through setFieldsEnabled so they lose editability as well as their
		// enabled state.
		this.setFieldsEnabled(new JTextField[]{this.getEinkunftMField(),
				this.getEinkunftEfField(), this.getVermoegenMField(),
				this.getVermoegenEfField(), this.getFirmaNameField(),}, enabled);
		this.getEhefrauWorkLabel().setEnabled(enabled);
		this.getEhemannBusinessLabel().setEnabled(enabled);
		this.getEhemannWorkLabel().setEnabled(enabled);
		this.getEhefrauBusinessLabel().setEnabled(enabled);
		// The four work-question buttons are switched one by one; their two radio panels are not
		// disabled themselves.
		this.getMdeNeinButton().setEnabled(enabled);
		this.getMdeJaButton().setEnabled(enabled);
		this.getEfMdeNeinButton().setEnabled(enabled);
		this.getEfMdeJaButton().setEnabled(enabled);
		// The titled borders get their colour by hand, gray when disabled and black otherwise, to
		// match the contents; the casts rely on the IFTitledBorder set in the two panel getters.
		Color color = enabled ? Color.black : Color.gray;
		((IFTitledBorder) this.getEinkunftPanel().getBorder())
				.setTitleColor(color);
		((IFTitledBorder) this.getVermoegenPanel().getBorder())
				.setTitleColor(color);
	}

	/**
	 * Sets enabled and editable together for each field; an empty array changes nothing.
	 */
	private void setFieldsEnabled(JTextField[] fields, boolean enabled) {
		for (int i = 0; i < fields.length; i++) {
			fields[i].setEnabled(enabled);
			fields[i].setEditable(enabled);
		}
	}

	/**
	 * The question text in column 0 takes all spare width and wraps; the Beteiligt panel sits to
	 * its right in column 1. The text area's gridheight 2 lets it reach below the single row the
	 * radio panel uses.
	 */
	private JPanel getTopPanel() {
		if (topPanel == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0, 0, 2, 4);
			constraints.gridheight = 2;
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.weightx = 1.0D;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.gridwidth = 1;
			constraints1.gridx = 1;
			constraints1.gridy = 0;
			constraints1.insets = new Insets(0, 0, 4, 0);
			topPanel = new JPanel();
			topPanel.setLayout(new GridBagLayout());
			topPanel.add(this.getBeteiligtPanel(), constraints1);
			topPanel.add(this.getQuestionArea(), constraints);
		}
		return topPanel;
	}
}
