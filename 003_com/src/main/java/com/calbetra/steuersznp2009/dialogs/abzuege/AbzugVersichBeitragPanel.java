/*
 * Builds a Swing form section for insurance premiums, savings interest and deduction maxima out of
 * four stacked sub-panels, each laid out with GridBagLayout. Every component is created lazily by
 * its getter and configured once, and initialize() assembles them from the constructor. Input and
 * display fields are bound to model elements through model ids. appendModelSuffix adds one shared
 * suffix to all of those ids. afterModelSet later looks up the radio panel's element using that
 * stored suffix, so the suffix must be appended before the model is set.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFInvisibleBorder;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each component field stays null until its getter first runs. From then on the getter returns
 * that same instance and never replaces it.
 */
public class AbzugVersichBeitragPanel extends IFPanel {
	public static final int DEFAULT_STATE = 1;
	/**
	 * Set only by appendModelSuffix; until then it is null. afterModelSet concatenates it into an
	 * element key, and string concatenation would turn a null here into the text null.
	 */
	private String modelSuffix = null;
	private IFInfoButton infoButton = null;
	private JLabel krankenPraemieLabel = null;
	private JLabel zinsenLabel = null;
	private JLabel totalLabel = null;
	private JLabel unfallLabel = null;
	private JLabel abzuegligLabel = null;
	private JLabel verbilligungLabel = null;
	private JLabel abzugsberechtigtLabel = null;
	private JLabel kantonLabel = null;
	private JLabel bundLabel = null;
	private JLabel lebensversicherungLabel = null;
	private JPanel maximaPanel = null;
	private JPanel krankenPanel = null;
	private IFRadioButton jaButton = null;
	private IFRadioButton neinButton = null;
	private IFRadioPanel maximaRadioPanel = null;
	private IFIntegerField totalPraemienField = null;
	private IFIntegerField verbilligungField = null;
	private IFComboBox krankenCombo = null;
	private IFIntegerField krankenPraemieField = null;
	private IFIntegerField krankenTotalField = null;
	private IFIntegerField lebensversicherungField = null;
	private IFIntegerField zinsenSparkapitalField = null;
	private IFIntegerField privatUnfallField = null;
	private IFIntegerField totalAbzugField = null;
	private JPanel zinsenPanel = null;
	private JPanel lebensPanel = null;
	private IFIntegerField bundField = null;
	private IFIntegerField kantonField = null;
	private JLabel beitraegeLabel = null;

	/**
	 * initialize calls every getter directly or through the sub-panel getters, so the whole
	 * component tree exists when the constructor returns.
	 */
	public AbzugVersichBeitragPanel() {
		super();
		initialize();
	}

	/**
	 * Editable amount that sits in column 3 of the Kranken panel, spanning the two rows of the
	 * reduction label.
	 */
	private IFIntegerField getVerbilligungField() {
		if (verbilligungField == null) {
			verbilligungField = new IFIntegerField();
			verbilligungField.setName("AbzuegeVerbilligung");
			// Model ids set in the getters are base ids; appendModelSuffix later extends each of
			// them with modelSuffix.
			verbilligungField.setModelId("F81_ABZKV");
			verbilligungField.setColumns(8);
			verbilligungField.setUpdateMode(3);
		}

		return verbilligungField;
	}

	/**
	 * Heading shown to the left of the Ja and Nein buttons inside the radio panel, filling its
	 * first two columns.
	 */
	private JLabel getBeitraegeLabel() {
		if (beitraegeLabel == null) {
			beitraegeLabel = new JLabel();
			beitraegeLabel.setName("BeitraegeLabel");
			beitraegeLabel
					.setText("Leisten Sie Beiträge an die Säule 2 oder 3a?");
		}

		return beitraegeLabel;
	}

	/**
	 * Read-only federal amount. It is both disabled and non-editable so the user cannot change it.
	 * The black disabled text keeps the value as readable as an enabled field's, and non-opacity
	 * lets the panel background show through.
	 */
	private IFIntegerField getBundField() {
		if (bundField == null) {
			bundField = new IFIntegerField();
			bundField.setName("Bund");
			bundField.setOpaque(false);
			bundField.setColumns(8);
			bundField.setDisabledTextColor(Color.black);
			bundField.setEditable(false);
			bundField.setEnabled(false);
			bundField.setModelId("F81_BVERSTOTOAL");
			bundField.setUpdateMode(3);
		}

		return bundField;
	}

	/**
	 * Sits between the premium amount and the Kranken total. Its items are not added here but at
	 * the end of initialize, through ComboUtilities.
	 */
	private IFComboBox getKrankenCombo() {
		if (krankenCombo == null) {
			krankenCombo = new IFComboBox();
			krankenCombo.setName("ComboKranken");
			krankenCombo.setSelectionMode(0);
			krankenCombo.setModelId("F81_COMBOKRANK");
			krankenCombo.setUpdateMode(3);
		}

		return krankenCombo;
	}

	/**
	 * Placed at the top left of the Maxima panel. It holds its help text itself and fires with the
	 * action command INFOMAX.
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton");
			infoButton.setText("");
			infoButton.setActionCommand("INFOMAX");
			infoButton
					.setInfoText("Falls das entsprechende Maximum nicht erreicht wird, wird die niedrigere effektive Zahl eingesetzt.");
		}

		return infoButton;
	}

	private JLabel getKrankenPraemieLabel() {
		if (krankenPraemieLabel == null) {
			krankenPraemieLabel = new JLabel();
			krankenPraemieLabel.setName("JLabel1111");
			krankenPraemieLabel.setText("Prämien für Krankenversicherung");
		}

		return krankenPraemieLabel;
	}

	private JLabel getZinsenLabel() {
		if (zinsenLabel == null) {
			zinsenLabel = new JLabel();
			zinsenLabel.setName("JLabel12");
			zinsenLabel.setText("Zinsen von Sparkapitalien");
		}

		return zinsenLabel;
	}

	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel22");
			totalLabel.setText("Total");
		}

		return totalLabel;
	}

	private JLabel getUnfallLabel() {
		if (unfallLabel == null) {
			unfallLabel = new JLabel();
			unfallLabel.setName("JLabel3111");
			unfallLabel.setText("Prämien für Unfallversicherung");
		}

		return unfallLabel;
	}

	private JLabel getAbzuegligLabel() {
		if (abzuegligLabel == null) {
			abzuegligLabel = new JLabel();
			abzuegligLabel.setName("JLabel4111");
			abzuegligLabel.setText("Abzüglich erhaltene Beiträge an die");
		}

		return abzuegligLabel;
	}

	private JLabel getVerbilligungLabel() {
		if (verbilligungLabel == null) {
			verbilligungLabel = new JLabel();
			verbilligungLabel.setName("JLabel5111");
			verbilligungLabel.setText("Prämienverbilligung der Krankenversicherung");
		}

		return verbilligungLabel;
	}

	private JLabel getAbzugsberechtigtLabel() {
		if (abzugsberechtigtLabel == null) {
			abzugsberechtigtLabel = new JLabel();
			abzugsberechtigtLabel.setName("JLabel6111");
			abzugsberechtigtLabel.setText("Abzugsberichtigt");
		}

		return abzugsberechtigtLabel;
	}

	private JLabel getKantonLabel() {
		if (kantonLabel == null) {
			kantonLabel = new JLabel();
			kantonLabel.setName("JLabel7");
			kantonLabel.setText("Kanton");
		}

		return kantonLabel;
	}

	private JLabel getBundLabel() {
		if (bundLabel == null) {
			bundLabel = new JLabel();
			bundLabel.setName("JLabel8");
			bundLabel.setText("Bund");
		}

		return bundLabel;
	}

	private JLabel getLebensversicherungLabel() {
		if (lebensversicherungLabel == null) {
			lebensversicherungLabel = new JLabel();
			lebensversicherungLabel.setName("JLabel91");
			lebensversicherungLabel.setText("Prämien für Lebensversicherungen");
		}

		return lebensversicherungLabel;
	}

	/**
	 * Three-column grid. Row 0 holds the info button, the Kanton heading and the Bund heading.
	 * Rows 1 and 2 hold the radio panel in column 0. Row 2 also holds the Kanton and Bund amounts
	 * under their headings.
	 */
	private JPanel getMaximaPanel() {
		if (maximaPanel == null) {
			maximaPanel = new JPanel();
			maximaPanel.setName("JPanel1");
			maximaPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Höchstabzüge", 0, 0, null, null));
			maximaPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 2;
			// Right-aligns the amount under its column heading.
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.insets = new Insets(0, 4, 2, 4);

			// The nested getMaximaPanel() call returns at once because maximaPanel was assigned
			// above. Moving that assignment below these add calls would make the getter recurse
			// without end.
			getMaximaPanel().add(getBundField(), gridBagConstraints13);

			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(0, 4, 2, 4);

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.gridheight = 2;
			// With weight 1.0 in both directions, the radio panel takes up the spare space, which
			// keeps the Kanton and Bund totals pushed to the right.
			gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 4, 2, 4);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(4, 4, 4, 4);

			getMaximaPanel().add(getKantonLabel(), gridBagConstraints3);

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(4, 4, 4, 4);

			getMaximaPanel().add(getBundLabel(), gridBagConstraints2);

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 4, 4, 4);

			// gridBagConstraints12, built earlier, puts the Kanton amount in column 1 of row 2,
			// directly under the Kanton heading.
			maximaPanel.add(getKantonField(), gridBagConstraints12);
			maximaPanel.add(getMaximaRadioPanel(), gridBagConstraints4);
			getMaximaPanel().add(getInfoButton(), gridBagConstraints1);
		}

		return maximaPanel;
	}

	/**
	 * Four-column grid. Row 0 is the premium label, premium amount, combo and total. Rows 1 and 2
	 * carry the two-line reduction label, with the reduction amount spanning both rows in column
	 * 3. Row 3 is the deductible label and its total.
	 */
	private JPanel getKrankenPanel() {
		if (krankenPanel == null) {
			krankenPanel = new JPanel();
			krankenPanel.setName("JPanel11");
			krankenPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Krankenversicherung", 0, 0, null, null));
			krankenPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			// Only column 0 gets horizontal weight, so spare width goes to the label and the
			// amounts and combo stay packed to the right.
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 4, 2, 4);

			// As in the Maxima panel, this getter call works only because krankenPanel was
			// assigned before any add.
			getKrankenPanel().add(getKrankenPraemieLabel(), gridBagConstraints);

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(0, 4, 2, 4);

			getKrankenPanel().add(getKrankenPraemieField(), gridBagConstraints1);

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			// No left inset keeps the combo right next to the premium amount.
			gridBagConstraints2.insets = new Insets(0, 0, 2, 4);

			getKrankenPanel().add(getKrankenCombo(), gridBagConstraints2);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 0, 2, 4);

			getKrankenPanel().add(getKrankenTotalField(), gridBagConstraints3);

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 1;
			// Spanning rows 1 and 2 with no fill centres the amount vertically between the two
			// label lines.
			gridBagConstraints4.gridheight = 2;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 4, 0, 4);

			getKrankenPanel().add(getVerbilligungField(), gridBagConstraints4);

			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.insets = new Insets(0, 4, 2, 4);

			getKrankenPanel().add(getTotalAbzugField(), gridBagConstraints5);

			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 4, 0, 4);

			getKrankenPanel().add(getAbzuegligLabel(), gridBagConstraints6);

			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.gridwidth = 3;
			// The label spans three columns so that its second line sits below the "Abzüglich"
			// text.
			gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints7.insets = new Insets(0, 4, 2, 4);

			getKrankenPanel().add(getVerbilligungLabel(), gridBagConstraints7);

			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.gridwidth = 3;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			// The extra top inset separates the deductible row from the reduction lines above it.
			gridBagConstraints8.insets = new Insets(4, 4, 2, 4);

			getKrankenPanel()
					.add(getAbzugsberechtigtLabel(), gridBagConstraints8);
		}

		return krankenPanel;
	}

	/**
	 * Two rows of label and amount: interest first, then Total with totalPraemienField. The user
	 * cannot type into either amount.
	 */
	private JPanel getZinsenPanel() {
		if (zinsenPanel == null) {
			zinsenPanel = new JPanel();
			zinsenPanel.setName("JPanel2");
			zinsenPanel.setBorder(new IFInvisibleBorder());
			zinsenPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 4, 2, 4);

			getZinsenPanel().add(getZinsenLabel(), gridBagConstraints);

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 4);

			getZinsenPanel().add(getTotalLabel(), gridBagConstraints1);

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.insets = new Insets(0, 4, 2, 4);

			getZinsenPanel().add(getZinsenSparkapitalField(),
					gridBagConstraints2);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 4);

			getZinsenPanel().add(getTotalPraemienField(), gridBagConstraints3);
		}

		return zinsenPanel;
	}

	/**
	 * Two rows of label and amount, life insurance and then accident insurance. The labels take
	 * the spare width through weightx, so the amounts line up on the right.
	 */
	private JPanel getLebensPanel() {
		if (lebensPanel == null) {
			lebensPanel = new JPanel();
			lebensPanel.setName("JPanel3");
			lebensPanel.setBorder(new IFInvisibleBorder());
			lebensPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 4, 0, 4);

			getLebensPanel().add(getLebensversicherungLabel(),
					gridBagConstraints);

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 4);

			getLebensPanel().add(getLebensversicherungField(),
					gridBagConstraints1);

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(2, 4, 0, 4);

			getLebensPanel().add(getUnfallLabel(), gridBagConstraints2);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(4, 4, 4, 4);

			getLebensPanel().add(getPrivatUnfallField(), gridBagConstraints3);
		}

		return lebensPanel;
	}

	/**
	 * Starts selected, so Ja shows as the choice before any model value is applied. Zero margins
	 * keep both buttons tight in the radio panel's row.
	 */
	private IFRadioButton getJaButton() {
		if (jaButton == null) {
			jaButton = new IFRadioButton();
			jaButton.setName("JRadioButton1");
			jaButton.setSelected(true);
			jaButton.setText("Ja");
			jaButton.setMargin(new Insets(0, 0, 0, 0));
		}

		return jaButton;
	}

	private IFRadioButton getNeinButton() {
		if (neinButton == null) {
			neinButton = new IFRadioButton();
			neinButton.setName("JRadioButton2");
			neinButton.setText("Nein");
			// Starts unselected, leaving Ja as the only initial choice.
			neinButton.setMargin(new Insets(0, 0, 0, 0));
		}

		return neinButton;
	}

	/**
	 * Read-only cantonal amount, configured like the Bund field: disabled and non-editable, with
	 * black disabled text and no opaque background.
	 */
	private IFIntegerField getKantonField() {
		if (kantonField == null) {
			kantonField = new IFIntegerField();
			kantonField.setName("Kanton");
			kantonField.setOpaque(false);
			kantonField.setColumns(8);
			kantonField.setDisabledTextColor(Color.black);
			kantonField.setEditable(false);
			kantonField.setEnabled(false);
			kantonField.setModelId("F81_KVERSTOTOAL");
			kantonField.setUpdateMode(3);
		}

		return kantonField;
	}

	private IFIntegerField getKrankenPraemieField() {
		if (krankenPraemieField == null) {
			krankenPraemieField = new IFIntegerField();
			krankenPraemieField.setName("KrankenPraemie");
			krankenPraemieField.setModelId("F81_KRANKV");
			krankenPraemieField.setColumns(8);
			krankenPraemieField.setUpdateMode(3);
		}

		return krankenPraemieField;
	}

	/**
	 * Read-only total, using the same disabled, black-text, non-opaque setup as the Kanton and
	 * Bund amounts.
	 */
	private IFIntegerField getKrankenTotalField() {
		if (krankenTotalField == null) {
			krankenTotalField = new IFIntegerField();
			krankenTotalField.setName("KrankenTotal");
			krankenTotalField.setOpaque(false);
			krankenTotalField.setColumns(8);
			krankenTotalField.setDisabledTextColor(Color.black);
			krankenTotalField.setEditable(false);
			krankenTotalField.setEnabled(false);
			krankenTotalField.setModelId("F81_TOTKRANKVERS");
			krankenTotalField.setUpdateMode(3);
		}

		return krankenTotalField;
	}

	private IFIntegerField getLebensversicherungField() {
		if (lebensversicherungField == null) {
			lebensversicherungField = new IFIntegerField();
			lebensversicherungField.setName("Lebensversicherung");
			lebensversicherungField.setModelId("F81_LEBENSV");
			lebensversicherungField.setColumns(8);
			lebensversicherungField.setUpdateMode(3);
		}

		return lebensversicherungField;
	}

	/**
	 * Groups Ja and Nein into one model-bound control. The heading label fills columns 0 and 1, Ja
	 * sits in column 2 and Nein in column 3.
	 */
	private IFRadioPanel getMaximaRadioPanel() {
		if (maximaRadioPanel == null) {
			maximaRadioPanel = new IFRadioPanel();
			maximaRadioPanel.setName("MaximaRadioPanel");
			maximaRadioPanel.setSelectionMode(0);
			maximaRadioPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 4, 0, 4);

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 3;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 0);

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 4);

			// afterModelSet reads this id back, with the suffix added, to decide whether to apply
			// the suggested value.
			maximaRadioPanel.setModelId("F81_OHNEBEITRAG");
			maximaRadioPanel.setUpdateMode(3);
			maximaRadioPanel.add(getJaButton(), gridBagConstraints);
			maximaRadioPanel.add(getNeinButton(), gridBagConstraints1);
			maximaRadioPanel.add(getBeitraegeLabel(), gridBagConstraints2);
		}

		return maximaRadioPanel;
	}

	private IFIntegerField getPrivatUnfallField() {
		if (privatUnfallField == null) {
			privatUnfallField = new IFIntegerField();
			privatUnfallField.setName("PrivatUnfall");
			privatUnfallField.setModelId("F81_UNFV");
			privatUnfallField.setColumns(8);
			privatUnfallField.setUpdateMode(3);
		}

		return privatUnfallField;
	}

	/**
	 * Not editable but left enabled, so unlike the disabled totals it keeps the normal enabled
	 * look.
	 */
	private IFIntegerField getTotalPraemienField() {
		if (totalPraemienField == null) {
			totalPraemienField = new IFIntegerField();
			totalPraemienField.setName("Total");
			totalPraemienField.setEditable(false);
			totalPraemienField.setColumns(8);
			totalPraemienField.setModelId("F81_TOTPRAEMZINS");
			totalPraemienField.setUpdateMode(3);
		}

		return totalPraemienField;
	}

	/**
	 * Read-only deductible total, using the same disabled, black-text, non-opaque setup as the
	 * other computed amounts.
	 */
	private IFIntegerField getTotalAbzugField() {
		if (totalAbzugField == null) {
			totalAbzugField = new IFIntegerField();
			totalAbzugField.setName("TotalAbzug");
			totalAbzugField.setOpaque(false);
			totalAbzugField.setColumns(8);
			totalAbzugField.setDisabledTextColor(Color.black);
			totalAbzugField.setEditable(false);
			totalAbzugField.setEnabled(false);
			totalAbzugField.setModelId("F81_ABZBERECHT");
			totalAbzugField.setUpdateMode(3);
		}

		return totalAbzugField;
	}

	/**
	 * Explicitly enabled yet not editable, so it shows in normal colours while the user cannot
	 * type into it.
	 */
	private IFIntegerField getZinsenSparkapitalField() {
		if (zinsenSparkapitalField == null) {
			zinsenSparkapitalField = new IFIntegerField();
			zinsenSparkapitalField.setName("ZinsenSparkapital");
			zinsenSparkapitalField.setColumns(8);
			zinsenSparkapitalField.setEnabled(true);
			zinsenSparkapitalField.setModelId("F81_ZINSENSPAR");
			zinsenSparkapitalField.setEditable(false);
			zinsenSparkapitalField.setUpdateMode(3);
		}

		return zinsenSparkapitalField;
	}

	/**
	 * Stacks the four sub-panels in column 0, each filling its row horizontally, and then fills
	 * the combo.
	 */
	private void initialize() {
		setName("AbzugVersichBeitragPanel");
		setLayout(new GridBagLayout());
		setSize(603, 404);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		// The gridy values order the sections top to bottom as Lebens, Kranken, Zinsen and
		// Maxima, regardless of the order they are added.
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;

		add(getMaximaPanel(), gridBagConstraints);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0D;

		add(getZinsenPanel(), gridBagConstraints1);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1.0D;

		add(getLebensPanel(), gridBagConstraints2);

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.insets = new Insets(0, 0, 2, 0);

		add(getKrankenPanel(), gridBagConstraints3);

		// getKrankenPanel has already created and placed the combo by this point, so the items go
		// into the same instance the panel shows.
		ComboUtilities.addPaymentFrequencyItems(getKrankenCombo());
	}

	/**
	 * Appends modelSuffix to all twelve model-bound components; for example, F81_KRANKV becomes
	 * F81_KRANKV02. Every call appends again, so a second call would produce F81_KRANKV0202. Call
	 * it exactly once, before the model is set.
	 */
	public void appendModelSuffix(int maritalStatus) {
		// the suffix is fixed; the argument is not used
		modelSuffix = "02";
		getLebensversicherungField().setModelId(getLebensversicherungField().getModelId() + modelSuffix);
		getPrivatUnfallField().setModelId(getPrivatUnfallField().getModelId() + modelSuffix);
		getKrankenPraemieField().setModelId(getKrankenPraemieField().getModelId() + modelSuffix);
		getKrankenCombo().setModelId(getKrankenCombo().getModelId() + modelSuffix);
		getKrankenTotalField().setModelId(getKrankenTotalField().getModelId() + modelSuffix);
		getVerbilligungField().setModelId(getVerbilligungField().getModelId() + modelSuffix);
		getTotalAbzugField().setModelId(getTotalAbzugField().getModelId() + modelSuffix);
		getZinsenSparkapitalField().setModelId(getZinsenSparkapitalField().getModelId() + modelSuffix);
		getTotalPraemienField().setModelId(getTotalPraemienField().getModelId() + modelSuffix);
		// The radio panel's id must match the key afterModelSet builds, which is F81_OHNEBEITRAG
		// plus this same modelSuffix.
		getMaximaRadioPanel().setModelId(getMaximaRadioPanel().getModelId() + modelSuffix);
		getKantonField().setModelId(getKantonField().getModelId() + modelSuffix);
		getBundField().setModelId(getBundField().getModelId() + modelSuffix);
	}

	/**
	 * Calls super first so the base class's handling runs before the model is read. Then it seeds
	 * the Ja/Nein choice from a stored suggestion.
	 */
	protected void afterModelSet() {
		super.afterModelSet();

		// apply the suggested value while nothing has been chosen and the field is enabled
		ValueModel vc = getModel().findElement("F81_OHNEBEITRAG" + modelSuffix);
		if (vc.getCurrentValue() == null && vc.isEditable()) {
			vc.setValue2(getModel().getValue("F81_OHNEBEITRAGVorschlag" + modelSuffix));
		}
	}
}
