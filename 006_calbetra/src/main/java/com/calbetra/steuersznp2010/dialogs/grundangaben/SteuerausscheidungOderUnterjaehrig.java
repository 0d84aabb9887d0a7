/*
 * Lays out a form dialog that collects amounts for partial-year tax liability or tax
 * apportionment: taxable income, rate-determining income and taxable assets. The fields sit in a
 * grid with a Kanton column and a Bund column. Income and rate-determining income have a field in
 * each column, while assets have only a Kanton field, and a note image fills the bottom row. Each
 * integer field is bound to its own model id. The constructor builds the whole grid through
 * initLayout and getContentPanel, and configure later loads marital data and sets the header font
 * on the two column titles.
 */
package com.calbetra.steuersznp2010.dialogs.grundangaben;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form for f.u.b. der Faelle "unterjaehrige Steuerpflicht" und
 * "Steuerausscheidung".
 *
 */
public class SteuerausscheidungOderUnterjaehrig extends FormDialog {

	private static final long serialVersionUID = -6598522679873924968L;
	private IFIntegerField satzbestimmendUnterjaehrigField = null;
	private IFIntegerField einkommenField = null;
	private JLabel satzbestimmendLabel = null;
	private JLabel einkommenLabel = null;
	private JPanel contentPanel = null;
	private JLabel vermoegenLabel = null;
	private IFIntegerField vermoegenField = null;
	private JLabel kantonLabel = null;
	private JLabel bundLabel = null;
	private IFIntegerField einkommenBundField = null;
	private IFIntegerField satzbestimmendBundField = null;
	private JLabel iconLabel = null;

	/**
	 * This is the default constructor
	 */
	public SteuerausscheidungOderUnterjaehrig() {
		super();
		initLayout();
	}

	/**
	 * This method initializes Satzbestimmend Unterjaehrig IFTextField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSatzbestimmendUnterjaehrigField() {
		// Lazily created integer field in the Kanton column, row 5, bound to
		// K2_SatzbestimmendWohnsitz.
		if (satzbestimmendUnterjaehrigField == null) {
			satzbestimmendUnterjaehrigField = new IFIntegerField();
			satzbestimmendUnterjaehrigField.setName("SatzbestimmendUnterjaehrig");
			satzbestimmendUnterjaehrigField.setUpdateMode(3);
			satzbestimmendUnterjaehrigField.setModelId("K2_SatzbestimmendWohnsitz");
			satzbestimmendUnterjaehrigField.setColumns(8);
		}
		return satzbestimmendUnterjaehrigField;
	}

	/**
	 * This method initializes Einkommen IFTextField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEinkommenField() {
		// Lazily created integer field in the Kanton column, row 4, bound to
		// K2_EinkommenWohnsitzSteuerausscheidung.
		if (einkommenField == null) {
			einkommenField = new IFIntegerField();
			einkommenField.setName("Einkommen");
			einkommenField.setUpdateMode(3);
			einkommenField.setModelId("K2_EinkommenWohnsitzSteuerausscheidung");
			einkommenField.setColumns(8);
		}
		return einkommenField;
	}

	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// Builds the entire grid on first call. iconLabel, bundLabel, kantonLabel and
		// vermoegenLabel are created here directly, not through getters, so those fields stay null
		// until this method has run.
		if (contentPanel == null) {
			// The note image spans all four columns in row 7, below every input row.
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridwidth = 4;
			gridBagConstraints18.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints18.gridy = 7;
			iconLabel = new JLabel();
			iconLabel.setText("");
			// The path starts with a slash, so it is resolved from the classpath root; getResource
			// returns null if the image is absent, and an ImageIcon cannot be built from a null
			// URL.
			iconLabel.setIcon(new ImageIcon(getClass().getResource(
					"/imagesSZnP2010/postit_Steuerausscheidung.png")));
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			// Row 5, column 3: the Bund field for rate-determining income, next to its Kanton
			// counterpart in column 2.
			gridBagConstraints17.fill = GridBagConstraints.NONE;
			gridBagConstraints17.gridy = 5;
			gridBagConstraints17.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints17.gridx = 3;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.NONE;
			gridBagConstraints16.gridy = 4;
			gridBagConstraints16.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints16.gridx = 3;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 3;
			gridBagConstraints15.insets = new Insets(0, 0, 8, 0);
			gridBagConstraints15.gridy = 2;
			// Column headers in row 2: Kanton over column 2 and Bund over column 3; their bottom
			// inset of 8 separates them from the first input row.
			bundLabel = new JLabel();
			bundLabel.setName("LabelVermoegen");
			bundLabel.setText("Bund");
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.insets = new Insets(0, 0, 8, 0);
			gridBagConstraints14.gridy = 2;
			kantonLabel = new JLabel();
			kantonLabel.setName("LabelVermoegen");
			kantonLabel.setText("Kanton");
			// Row 6 has only the Kanton assets field in column 2, so column 3 stays empty there.
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			gridBagConstraints111.fill = GridBagConstraints.NONE;
			gridBagConstraints111.gridy = 6;
			gridBagConstraints111.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints111.gridx = 2;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 6;
			vermoegenLabel = new JLabel();
			vermoegenLabel.setName("LabelVermoegen");
			vermoegenLabel.setText("Steuerbares Verm\u00f6gen am Wohnsitz");
			contentPanel = new JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new GridBagLayout());
			// Labels go in column 0 with weightx 1 and horizontal fill, so they absorb extra width
			// and push the field columns to the right edge. Column 1 and rows 0, 1 and 3 hold no
			// component, so GridBagLayout gives them no size.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 4;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 5;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1.0D;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
			// Position comes from each component's constraints, not from the order of the add
			// calls.
			contentPanel.add(getEinkommenLabel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 5;
			gridBagConstraints12.insets = new Insets(2, 4, 0, 0);
			contentPanel.add(getSatzbestimmendLabel(), gridBagConstraints11);
			contentPanel.add(getEinkommenField(), gridBagConstraints3);
			contentPanel.add(getSatzbestimmendUnterjaehrigField(), gridBagConstraints12);
			contentPanel.add(vermoegenLabel, gridBagConstraints7);
			contentPanel.add(getVermoegenField(),
					gridBagConstraints111);
			contentPanel.add(kantonLabel, gridBagConstraints14);
			contentPanel.add(bundLabel, gridBagConstraints15);
			contentPanel.add(getEinkommenBundField(), gridBagConstraints16);
			contentPanel.add(getSatzbestimmendBundField(), gridBagConstraints17);
			contentPanel.add(iconLabel, gridBagConstraints18);
		}
		return contentPanel;
	}

	/**
	 * This method initializes satzbestimmendLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSatzbestimmendLabel() {
		if (satzbestimmendLabel == null) {
			satzbestimmendLabel = new JLabel();
			satzbestimmendLabel.setName("LabelSatzbestimmend");
			satzbestimmendLabel
					.setText("Satzbestimmendes Einkommen bei unterj\u00e4hriger Steuerpflicht");
		}
		return satzbestimmendLabel;
	}

	/**
	 * This method initializes einkommenLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getEinkommenLabel() {
		if (einkommenLabel == null) {
			einkommenLabel = new JLabel();
			einkommenLabel.setName("LabelEinkommen");
			einkommenLabel.setText("Steuerbares Einkommen am Wohnsitz (Schwyz) / Schweiz (Bund)");
		}
		return einkommenLabel;
	}

	/**
	 * This method initializes this
	 */
	private void initLayout() {
		setHelpTopic("berechnung_des_einkommens_satzbestimmend");
		setName("SteuerausscheidungOderUnterjaehrig");
		setScrollable(false);
		// Building the content panel here, inside the constructor, ensures kantonLabel and
		// bundLabel exist before configure sets their fonts.
		add(getContentPanel(), BorderLayout.CENTER);
		setFormTitle("Einkommen und Verm\u00f6gen bei Steuerausscheidung oder unterj. Steuerpflicht");
	}

	public void configure() {
		DialogUtilities.loadMaritalData(getModel());
		// These labels are only reachable through their fields, which getContentPanel filled
		// during construction.
		kantonLabel.setFont(AppFonts.getHeaderFont());
		bundLabel.setFont(AppFonts.getHeaderFont());
	}

	/**
	 * This method initializes Vermögen IFTextField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVermoegenField() {
		if (vermoegenField == null) {
			vermoegenField = new IFIntegerField();
			vermoegenField.setName("Vermoegen");
			// Assets in the Kanton column are bound to K3_VermoegenWohnsitzSteuerausscheidung.
			vermoegenField.setModelId("K3_VermoegenWohnsitzSteuerausscheidung");
			vermoegenField.setUpdateMode(3);
			vermoegenField.setColumns(8);
		}
		return vermoegenField;
	}

	/**
	 * This method initializes einkommenBundField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEinkommenBundField() {
		if (einkommenBundField == null) {
			einkommenBundField = new IFIntegerField();
			einkommenBundField.setName("EinkommenBund");
			einkommenBundField.setColumns(8);
			// The Bund income field in row 4 is bound to
			// DBS1_EinkommenWohnsitzSteuerausscheidungBund.
			einkommenBundField.setModelId("DBS1_EinkommenWohnsitzSteuerausscheidungBund");
			einkommenBundField.setUpdateMode(3);
		}
		return einkommenBundField;
	}

	/**
	 * This method initializes satzbestimmendBundField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSatzbestimmendBundField() {
		if (satzbestimmendBundField == null) {
			satzbestimmendBundField = new IFIntegerField();
			satzbestimmendBundField.setName("SatzbestimmendUnterjaehrigBund");
			// The Bund rate-determining field in row 5 is bound to
			// DBS1_SatzbestimmendWohnsitzBund.
			satzbestimmendBundField.setModelId("DBS1_SatzbestimmendWohnsitzBund");
			satzbestimmendBundField.setUpdateMode(3);
			satzbestimmendBundField.setColumns(8);
		}
		return satzbestimmendBundField;
	}

}
