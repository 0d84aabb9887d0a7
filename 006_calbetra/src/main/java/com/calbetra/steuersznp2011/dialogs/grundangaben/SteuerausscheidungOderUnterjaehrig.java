/*
 * Dialog section that collects integer amounts for taxable income and wealth when they are split
 * between places or when tax liability covers only part of the year. getPanel builds a grid with
 * the column headers Kanton and Bund. Under them are a row for taxable income and a row for
 * rate-determining income, each with a cantonal and a federal field, then a wealth row with a
 * cantonal field only, and an image spanning the bottom. Every field binds to its own model id
 * with the same update mode and an 8-column width. initLayout, called from the constructor, places
 * the panel and sets the title, and applyDefaultTexts later bolds the two column headers.
 */
package com.calbetra.steuersznp2011.dialogs.grundangaben;

import com.calbetra.util.Fonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SteuerausscheidungOderUnterjaehrig extends FormDialog {

	private static final long serialVersionUID = -6598522679873924968L;
	/**
	 * Each widget field is null until its getter first builds it, or, for the labels without a
	 * getter, until getPanel does; later calls reuse the same instance.
	 */
	private IFIntegerField satzUnterjaehrig = null;
	private IFIntegerField einkommen = null;
	private JLabel satzLabel = null;
	private JLabel einkommenLabel = null;
	private JPanel panel = null;
	private JLabel vermoegenLabel = null;
	private IFIntegerField vermoegen = null;
	private JLabel kantonLabel = null;
	private JLabel bundLabel = null;
	private IFIntegerField einkommenBund = null;
	private IFIntegerField satzBund = null;
	private JLabel iconLabel = null;

	public SteuerausscheidungOderUnterjaehrig() {
		super();
		initLayout();
	}
	/**
	 * This method initializes satzUnterjaehrig
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSatzUnterjaehrig() {
		if (satzUnterjaehrig == null) {
			satzUnterjaehrig = new IFIntegerField();
			satzUnterjaehrig.setName("SatzbestimmendUnterjaehrig"); //$NON-NLS-1$
			satzUnterjaehrig.setUpdateMode(3);
			satzUnterjaehrig.setModelId("K2_SatzbestimmendWohnsitz"); //$NON-NLS-1$
			satzUnterjaehrig.setColumns(8);
		}
		return satzUnterjaehrig;
	}
	/**
	 * This method initializes einkommen
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEinkommen() {
		if (einkommen == null) {
			einkommen = new IFIntegerField();
			einkommen.setName("Einkommen"); //$NON-NLS-1$
			einkommen.setUpdateMode(3);
			einkommen.setModelId("K2_EinkommenWohnsitzSteuerausscheidung"); //$NON-NLS-1$
			einkommen.setColumns(8);
		}
		return einkommen;
	}
	/**
	 * This method initializes panel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		if (panel == null) {
			// Grid of this panel: row 2 holds the headers, rows 4 to 6 the income, rate and wealth
			// rows, and row 7 the image. Column 0 holds the row labels, column 2 the cantonal
			// fields and column 3 the federal fields; column 1 receives no component.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridwidth = 4;
			gridBagConstraints10.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints10.gridy = 7;
			iconLabel = new JLabel();
			iconLabel.setText(""); //$NON-NLS-1$
			// The image path contains the {Jahr02} placeholder and goes through
			// DialogUtilities.resolvePath first. The resolved path must name a resource on the
			// class path, since getResource returns null otherwise.
			iconLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/postit_Steuerausscheidung.png")))); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.gridy = 5;
			gridBagConstraints9.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints9.gridx = 3;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			gridBagConstraints8.gridy = 4;
			gridBagConstraints8.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints8.gridx = 3;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.insets = new Insets(0, 0, 8, 0);
			gridBagConstraints7.gridy = 2;
			bundLabel = new JLabel();
			bundLabel.setName("LabelVermoegen"); //$NON-NLS-1$
			bundLabel.setText("Bund"); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 2;
			gridBagConstraints61.insets = new Insets(0, 0, 8, 0);
			gridBagConstraints61.gridy = 2;
			kantonLabel = new JLabel();
			kantonLabel.setName("LabelVermoegen"); //$NON-NLS-1$
			kantonLabel.setText("Kanton"); //$NON-NLS-1$
			// The wealth field goes in the cantonal column only, so row 6 has nothing in the
			// federal column.
			GridBagConstraints gridBagConstraints5a = new GridBagConstraints();
			gridBagConstraints5a.fill = GridBagConstraints.NONE;
			gridBagConstraints5a.gridy = 6;
			gridBagConstraints5a.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints5a.gridx = 2;
			GridBagConstraints gridBagConstraints5b = new GridBagConstraints();
			gridBagConstraints5b.gridx = 0;
			gridBagConstraints5b.anchor = GridBagConstraints.WEST;
			gridBagConstraints5b.gridy = 6;
			vermoegenLabel = new JLabel();
			vermoegenLabel.setName("LabelVermoegen"); //$NON-NLS-1$
			vermoegenLabel.setText("Steuerbares Vermögen am Wohnsitz"); //$NON-NLS-1$
			panel = new JPanel();
			panel.setName("JPanel1"); //$NON-NLS-1$
			panel.setLayout(new GridBagLayout());
			// The label constraints in column 0 carry weightx 1 and horizontal fill. The label
			// column therefore takes the extra width, and the field columns keep the width from
			// their 8 text columns.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0D;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 5;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0D;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.insets = new Insets(0, 4, 0, 0);
			// Components are added in a different order than they appear on screen. Only the
			// constraints decide where each one goes, so moving a component means changing its
			// gridx and gridy, not the add order.
			panel.add(getEinkommenLabel(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.insets = new Insets(2, 4, 0, 0);
			panel.add(getSatzLabel(), gridBagConstraints5);
			panel.add(getEinkommen(), gridBagConstraints4);
			panel.add(getSatzUnterjaehrig(), gridBagConstraints3);
			panel.add(vermoegenLabel, gridBagConstraints5b);
			panel.add(getVermoegen(), gridBagConstraints5a);
			panel.add(kantonLabel, gridBagConstraints61);
			panel.add(bundLabel, gridBagConstraints7);
			panel.add(getEinkommenBund(), gridBagConstraints8);
			panel.add(getSatzBund(), gridBagConstraints9);
			panel.add(iconLabel, gridBagConstraints10);
		}
		return panel;
	}
	/**
	 * This method initializes satzLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSatzLabel() {
		if (satzLabel == null) {
			satzLabel = new JLabel();
			satzLabel.setName("LabelSatzbestimmend"); //$NON-NLS-1$
			satzLabel.setText("Satzbestimmendes Einkommen bei unterjähriger Steuerpflicht"); //$NON-NLS-1$
		}
		return satzLabel;
	}
	/**
	 * This method initializes einkommenLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getEinkommenLabel() {
		if (einkommenLabel == null) {
			einkommenLabel = new JLabel();
			einkommenLabel.setName("LabelEinkommen"); //$NON-NLS-1$
			einkommenLabel.setText("Steuerbares Einkommen am Wohnsitz (Schwyz) / Schweiz (Bund)"); //$NON-NLS-1$
		}
		return einkommenLabel;
	}
	/**
	 * This method initializes this
	 *
	 */
	private void initLayout() {
		this.setName("SteuerausscheidungOderUnterjaehrig"); //$NON-NLS-1$
		this.setCollapsible(false);
		// "Center" is the same string as BorderLayout.CENTER, so the panel fills the middle area
		// if the dialog content uses a BorderLayout.
		this.add(getPanel(), "Center");
		this.setTitle("Einkommen und Vermögen bei Steuerausscheidung oder unterj. Steuerpflicht"); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.calbetra.gui.panels.TitledPanel#applyDefaultTexts()
	 */
	@Override
	public void applyDefaultTexts() {
		// kantonLabel and bundLabel are only created in getPanel, which initLayout calls from the
		// constructor, so they are not null here.
		kantonLabel.setFont(Fonts.getBoldFont());
		bundLabel.setFont(Fonts.getBoldFont());
	}
	/**
	 * This method initializes vermoegen
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVermoegen() {
		if (vermoegen == null) {
			vermoegen = new IFIntegerField();
			vermoegen.setName("Vermoegen"); //$NON-NLS-1$
			vermoegen.setModelId("K3_VermoegenWohnsitzSteuerausscheidung"); //$NON-NLS-1$
			vermoegen.setUpdateMode(3);
			vermoegen.setColumns(8);
		}
		return vermoegen;
	}
	/**
	 * This method initializes einkommenBund
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEinkommenBund() {
		if (einkommenBund == null) {
			einkommenBund = new IFIntegerField();
			einkommenBund.setName("EinkommenBund"); //$NON-NLS-1$
			einkommenBund.setColumns(8);
			// The federal fields use DBS1 model ids, while the cantonal fields in the same rows
			// use K2 ids and the wealth field uses a K3 id.
			einkommenBund.setModelId("DBS1_EinkommenWohnsitzSteuerausscheidungBund"); //$NON-NLS-1$
			einkommenBund.setUpdateMode(3);
		}
		return einkommenBund;
	}
	/**
	 * This method initializes satzBund
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSatzBund() {
		if (satzBund == null) {
			satzBund = new IFIntegerField();
			satzBund.setName("SatzbestimmendUnterjaehrigBund"); //$NON-NLS-1$
			satzBund.setModelId("DBS1_SatzbestimmendWohnsitzBund"); //$NON-NLS-1$
			satzBund.setUpdateMode(3);
			satzBund.setColumns(8);
		}
		return satzBund;
	}

}
