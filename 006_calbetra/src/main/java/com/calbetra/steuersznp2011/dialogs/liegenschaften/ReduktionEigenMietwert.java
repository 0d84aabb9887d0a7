/*
 * Builds a fixed-size Swing form dialog for the Schwyz rental-value correction, laid out like a
 * written subtraction. The assessed value sits on one row, a minus sign and the reduction below
 * it, then a rule line, then the resulting value, with a picture underneath. The constructor calls
 * initialize, which sets titles, help and size and then pulls in the content panel.
 * getContentPanel in turn calls each lazy getter, so every widget is created once and cached in
 * its field. The three integer fields are tied to data-model entries through their model ids, and
 * applyDefaultTexts restyles the title and the result row.
 */
package com.calbetra.steuersznp2011.dialogs.liegenschaften;

import com.calbetra.util.AppSettings;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFMarkablePanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReduktionEigenMietwert extends FormDialog {

	private JLabel titleLabel = null;
	private JLabel estimateLabel = null;
	private JLabel reductionLabel = null;
	private JLabel resultLabel = null;

	IFPreferencesModel preferencesModel = null;
	private IFMarkablePanel contentPanel = null;
	private IFLine line = null;
	private IFIntegerField estimateField = null;
	private IFIntegerField reductionField = null;
	private IFIntegerField eigenmietwertField = null;
	private JLabel iconLabel = null;
    private JLabel dashLabel = null;

	/**
	 * Runs initialize, so the dialog is fully assembled as soon as it is constructed.
	 */
	public ReduktionEigenMietwert() {
		initialize();
	}

	/**
	 * Lazy getter that builds the label on the first call and returns the same instance
	 * afterwards, so getContentPanel and applyDefaultTexts place and style one shared object.
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel");
			titleLabel.setText("Reduktion Eigenmietwert");
		}
		return titleLabel;
	}

	private JLabel getEstimateLabel() {
		if (estimateLabel == null) {
			estimateLabel = new JLabel();
			estimateLabel.setName("JLabel1");
			estimateLabel.setText("\u2022  Schwyzer Eigenmietwert gemäss Schätzungsverfügung");
		}
		return estimateLabel;
	}

	private JLabel getReductionLabel() {
		if (reductionLabel == null) {
			reductionLabel = new JLabel();
			reductionLabel.setName("JLabel2");
			reductionLabel.setText("\u2022  Reduktion");
		}
		return reductionLabel;
	}

	private JLabel getResultLabel() {
		if (resultLabel == null) {
			resultLabel = new JLabel();
			resultLabel.setName("JLabel7");
			resultLabel.setText("Massgebender Eigenmietwert");
		}
		return resultLabel;
	}

	/**
	 * Dialog properties are set first and the content panel is added last; at 367 × 284 pixels
	 * with resizing off, the whole grid below has to fit inside that fixed size.
	 */
	private void initialize() {
		setSectionTitle("B.1-B.3 Mietwert der eigenen Wohnung im Kanton Schwyz");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setName("Vertreterin");
		setDialogTitle("Korrektur Eigenmietwert");
		this.setSize(367, 284);
		this.setResizable(false);
		this.add(getContentPanel(), BorderLayout.CENTER);
	}

	private JPanel getContentPanel() {
		// Everything in this block runs only on the first call. dashLabel and iconLabel are
		// created here rather than by getters, so they exist only after the content panel has been
		// built.
		if (contentPanel == null) {
			// Grid map: column 0 holds the labels, column 1 only the minus sign in row 2, and
			// column 2 the fields. Row 3 is the rule line between reduction and result, and row 5
			// is the picture spanning all three columns.
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 1;
			gridBagConstraints30.insets = new Insets(4, 0, 0, 4);
			gridBagConstraints30.gridy = 2;
			dashLabel = new JLabel();
			dashLabel.setName("JLabel2");
			dashLabel.setText("-");
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.gridwidth = 3;
			gridBagConstraints29.gridy = 5;
			iconLabel = new JLabel();
			// The resource path goes through DialogUtilities.replaceYears before getResource, so
			// the image must exist on the classpath under the resulting name.
			iconLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.replaceYears("/imagesSZnP{Jahr02}/Postit_ReduktionEigenmietwert.png"))));
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints28.gridy = 4;
			// A bottom inset of 18, the same as the result label's, separates the result row from
			// the picture below it.
			gridBagConstraints28.insets = new Insets(0, 0, 18, 0);
			gridBagConstraints28.gridx = 2;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.gridy = 2;
			gridBagConstraints14.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints14.gridx = 2;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints13.gridx = 2;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			// The rule line gets 4 pixels above and below, so it sits between the reduction field
			// and the result field.
			gridBagConstraints12.insets = new Insets(4, 0, 4, 0);
			gridBagConstraints12.gridy = 3;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 0, 18, 8);
			gridBagConstraints11.gridy = 4;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(4, 0, 0, 8);
			gridBagConstraints10.gridy = 2;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(8, 0, 0, 8);
			gridBagConstraints9.gridy = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 8);
			contentPanel = new IFMarkablePanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.setModelId("K1_VertreterdatenOK");
			// The order of these add calls does not affect placement; each constraint's gridx and
			// gridy decide the cell.
			contentPanel.add(getTitleLabel(), gridBagConstraints6);
			contentPanel.add(getEstimateLabel(), gridBagConstraints9);
			contentPanel.add(getReductionLabel(), gridBagConstraints10);
			contentPanel.add(getResultLabel(), gridBagConstraints11);
			contentPanel.add(getLine(), gridBagConstraints12);
			contentPanel.add(getEstimateField(), gridBagConstraints13);
			contentPanel.add(getReductionField(), gridBagConstraints14);
			contentPanel.add(getEigenmietwertField(), gridBagConstraints28);
			contentPanel.add(iconLabel, gridBagConstraints29);
			contentPanel.add(dashLabel, gridBagConstraints30);
		}
		return contentPanel;
	}

	private IFLine getLine() {
		if (line == null) {
			line = new IFLine();
		}
		return line;
	}

	/**
	 * All three integer-field getters use the same setup: six columns wide, update mode 3, and a
	 * model id that ties the field to its data-model entry. Only the id differs between them.
	 */
	private IFIntegerField getEstimateField() {
		if (estimateField == null) {
			estimateField = new IFIntegerField();
			estimateField.setColumns(6);
			estimateField.setUpdateMode(3);
			estimateField.setModelId("F5E1..EigenmietwertSchatzung");
		}
		return estimateField;
	}

	private IFIntegerField getReductionField() {
		if (reductionField == null) {
			reductionField = new IFIntegerField();
			reductionField.setColumns(6);
			reductionField.setModelId("F5E1..EigenmietwertReduktion");
			reductionField.setUpdateMode(3);
		}
		return reductionField;
	}

	private IFIntegerField getEigenmietwertField() {
		if (eigenmietwertField == null) {
			eigenmietwertField = new IFIntegerField();
			eigenmietwertField.setColumns(6);
			eigenmietwertField.setModelId("F5E1..Eigenmietwert");
			eigenmietwertField.setUpdateMode(3);
		}
		return eigenmietwertField;
	}

    /**
     * Only the title and the result row are restyled. The title gets the heading style, and the
     * result label and result field get the AppSettings font, which sets them apart from the two
     * input rows.
     */
    @Override
    public void applyDefaultTexts() {
        DialogUtilities.applyHeadingStyle(getTitleLabel());
        getResultLabel().setFont(AppSettings.getFont());

        getEigenmietwertField().setFont(AppSettings.getFont());
    }
}
