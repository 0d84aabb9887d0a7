/*
 * Builds a Swing form for insurance premiums, savings interest and their deduction maxima, where
 * each input or result widget is bound to a model value through its model id. Each component is
 * created lazily by its getter, and the constructor's call to initialize reaches every getter
 * through the four sub-panels, so the whole component tree exists once construction ends.
 * initialize stacks the sub-panels in one column and then fills the health insurance combo. Once a
 * model is bound, afterModelSet copies a suggested answer into the radio panel's value if none is
 * stored, and addInputListeners attaches one AbzugVersichBeitrag to the six user inputs.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFInvisibleBorder;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AbzugVersichBeitragPanel extends IFPanel {

	/**
	 * Each of these fields stays null until its getter runs. The code in this class always goes
	 * through the getters, which create and configure the component on the first call and return
	 * the same instance afterwards.
	 */
	private IFInfoButton infoButton = null;
	private JLabel krankenPraemieLabel = null;
	private JLabel zinsenLabel = null;
	private JLabel totalLabel = null;
	private JLabel unfallLabel = null;
	private JLabel abzuglichLabel = null;
	private JLabel verbilligungLabel = null;
	private JLabel abzugsberechtigtLabel = null;
	private JLabel kantonLabel = null;
	private JLabel bundLabel = null;
	private JLabel lebensLabel = null;
	private JPanel maximaPanel = null;
	private JPanel krankenPanel = null;
	private IFRadioButton jaButton = null;
	private IFRadioButton neinButton = null;
	private IFRadioPanel maximaRadioPanel = null;
	private IFIntegerField totalField = null;
	private IFIntegerField verbilligungField = null;
	private IFComboBox krankenComboBox = null;
	private IFIntegerField krankenPraemieField = null;
	private IFIntegerField krankenTotalField = null;
	private IFIntegerField lebensField = null;
	private IFIntegerField zinsenField = null;
	private IFIntegerField unfallField = null;
	private IFIntegerField totalAbzugField = null;
	private JPanel zinsenPanel = null;
	private JPanel praemienPanel = null;
	private IFIntegerField bundField = null;
	private IFIntegerField kantonField = null;
	private JLabel beitraegeLabel = null;

	/**
	 * This is the default constructor
	 */
	public AbzugVersichBeitragPanel() {
		super();
		// initialize reaches every getter through the four sub-panels, so no component field is
		// still null once the constructor returns.
		initialize();
	}

	/**
	 * This method initializes verbilligungField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVerbilligungField() {
		// The field is created only on the first call, so the layout code and addInputListeners
		// share one instance.
		if (verbilligungField == null) {
			verbilligungField = new IFIntegerField();
			verbilligungField.setName("AbzuegeVerbilligung");
			// The model id ties this editable field to a model value. It is one of the six inputs
			// that addInputListeners watches.
			verbilligungField.setModelId("F81_ABZKV02");
			verbilligungField.setColumns(8);
			// Every model-bound widget in this panel uses update mode 3.
			verbilligungField.setUpdateMode(3);
		}
		return verbilligungField;
	}

	/**
	 * This method initializes beitraegeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBeitraegeLabel() {
		if (beitraegeLabel == null) {
			beitraegeLabel = new JLabel();
			beitraegeLabel.setName("BeitraegeLabel");
			// The radio panel places this label in the same row, before the Ja and Nein buttons,
			// so it reads as the question they answer.
			beitraegeLabel.setText("Leisten Sie Beiträge an die Säule 2 oder 3a?");
		}
		return beitraegeLabel;
	}

	/**
	 * This method initializes bundField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBundField() {
		if (bundField == null) {
			bundField = new IFIntegerField();
			bundField.setName("Bund");
			bundField.setOpaque(false);
			bundField.setColumns(8);
			// Together with setEnabled(false) below, the black disabled text colour keeps the
			// computed value readable while the user cannot edit it or focus it. setOpaque(false)
			// lets the surrounding panel's background show through.
			bundField.setDisabledTextColor(java.awt.Color.black);
			bundField.setEditable(false);
			bundField.setEnabled(false);
			// This is a read-only result, so addInputListeners does not register a listener on it.
			bundField.setModelId("F81_BVERSTOTOAL02");
			bundField.setUpdateMode(3);
		}
		return bundField;
	}

	/**
	 * This method initializes krankenComboBox
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getKrankenComboBox() {
		if (krankenComboBox == null) {
			// The combo is created empty. initialize fills it through ComboUtilities only after
			// all sub-panels have been added.
			krankenComboBox = new IFComboBox();
			krankenComboBox.setName("ComboKranken");
			krankenComboBox.setSelectionMode(IFComboBox.MODE_INDEX);
			krankenComboBox.setModelId("F81_COMBOKRANK02");
			krankenComboBox.setUpdateMode(3);
		}
		return krankenComboBox;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton");
			// The caption is cleared. The explanation is supplied through setInfoText, and the
			// action command INFOMAX is set on the button.
			infoButton.setText("");
			infoButton.setActionCommand("INFOMAX");
			infoButton.setInfoText("Falls das entsprechende Maximum nicht erreicht wird, wird die niedrigere effektive Zahl eingesetzt.");
		}
		return infoButton;
	}

	/**
	 * This method initializes krankenPraemieLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getKrankenPraemieLabel() {
		if (krankenPraemieLabel == null) {
			krankenPraemieLabel = new JLabel();
			krankenPraemieLabel.setName("JLabel1111");
			krankenPraemieLabel.setText("Prämien für Krankenversicherung");
		}
		return krankenPraemieLabel;
	}

	/**
	 * This method initializes zinsenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getZinsenLabel() {
		if (zinsenLabel == null) {
			zinsenLabel = new JLabel();
			zinsenLabel.setName("JLabel12");
			zinsenLabel.setText("Zinsen von Sparkapitalien");
		}
		return zinsenLabel;
	}

	/**
	 * This method initializes totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel22");
			totalLabel.setText("Total");
		}
		return totalLabel;
	}

	/**
	 * This method initializes unfallLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getUnfallLabel() {
		if (unfallLabel == null) {
			unfallLabel = new JLabel();
			unfallLabel.setName("JLabel3111");
			unfallLabel.setText("Prämien für Unfallversicherung");
		}
		return unfallLabel;
	}

	/**
	 * This method initializes abzuglichLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAbzuglichLabel() {
		if (abzuglichLabel == null) {
			abzuglichLabel = new JLabel();
			abzuglichLabel.setName("JLabel4111");
			abzuglichLabel.setText("Abzüglich erhaltene Beiträge an die");
		}
		return abzuglichLabel;
	}

	/**
	 * This method initializes verbilligungLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getVerbilligungLabel() {
		if (verbilligungLabel == null) {
			verbilligungLabel = new JLabel();
			verbilligungLabel.setName("JLabel5111");
			verbilligungLabel.setText("Prämienverbilligung der Krankenversicherung");
		}
		return verbilligungLabel;
	}

	/**
	 * This method initializes abzugsberechtigtLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAbzugsberechtigtLabel() {
		if (abzugsberechtigtLabel == null) {
			abzugsberechtigtLabel = new JLabel();
			abzugsberechtigtLabel.setName("JLabel6111");
			abzugsberechtigtLabel.setText("Abzugsberichtigt");
		}
		return abzugsberechtigtLabel;
	}

	/**
	 * This method initializes kantonLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getKantonLabel() {
		if (kantonLabel == null) {
			kantonLabel = new JLabel();
			kantonLabel.setName("JLabel7");
			kantonLabel.setText("Kanton");
		}
		return kantonLabel;
	}

	/**
	 * This method initializes bundLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBundLabel() {
		if (bundLabel == null) {
			bundLabel = new JLabel();
			bundLabel.setName("JLabel8");
			bundLabel.setText("Bund");
		}
		return bundLabel;
	}

	/**
	 * This method initializes lebensLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLebensLabel() {
		if (lebensLabel == null) {
			lebensLabel = new JLabel();
			lebensLabel.setName("JLabel91");
			lebensLabel.setText("Prämien für Lebensversicherungen");
		}
		return lebensLabel;
	}

	/**
	 * This method initializes maximaPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMaximaPanel() {
		if (maximaPanel == null) {
			// Grid of the maxima box. Row 0 holds the info button in column 0 and the Kanton and
			// Bund labels in columns 1 and 2. The radio panel covers column 0 over rows 1 and 2.
			// The Kanton and Bund values sit in row 2 under their labels, which leaves row 1 of
			// columns 1 and 2 empty.
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 2;
			gridBagConstraints25.gridy = 2;
			gridBagConstraints25.anchor = GridBagConstraints.EAST;
			gridBagConstraints25.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 2;
			gridBagConstraints19.anchor = GridBagConstraints.EAST;
			gridBagConstraints19.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridheight = 2;
			gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			// The radio panel's cell is the only one with weightx, so all spare width goes to
			// column 0. For example, if the box is 100 px wider than its preferred size, column 0
			// takes all 100 px and the Kanton and Bund columns keep their preferred width at the
			// right.
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.insets = new Insets(0, 4, 2, 4);
			maximaPanel = new JPanel();
			maximaPanel.setName("JPanel1");
			maximaPanel.setBorder(BorderFactory.createTitledBorder(null, "Höchstabzüge", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			maximaPanel.setLayout(new GridBagLayout());
			// Placement comes only from each constraint's gridx and gridy. The add order here
			// therefore does not match the visual order, and it does not affect the grid.
			maximaPanel.add(getBundField(), gridBagConstraints25);
			maximaPanel.add(getKantonLabel(), gridBagConstraints6);
			maximaPanel.add(getBundLabel(), gridBagConstraints5);
			maximaPanel.add(getKantonField(), gridBagConstraints19);
			maximaPanel.add(getMaximaRadioPanel(), gridBagConstraints2);
			maximaPanel.add(getInfoButton(), gridBagConstraints4);
		}
		return maximaPanel;
	}

	/**
	 * This method initializes krankenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getKrankenPanel() {
		if (krankenPanel == null) {
			// Grid of the health box. Row 0 has the premium label, the premium input, the combo
			// and the read-only total in columns 0 to 3. The two labels on rows 1 and 2 form one
			// caption beside the reduction field, which spans both rows in column 3. Row 3 holds
			// the deductible label and the read-only deduction total. Column 3 therefore collects
			// the total, the reduction input and the deductible total.
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 3;
			gridBagConstraints24.gridwidth = 3;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.insets = new Insets(4, 4, 2, 4);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 2;
			gridBagConstraints23.gridwidth = 3;
			// The NORTHWEST anchor keeps the second caption line directly under the first.
			gridBagConstraints23.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints23.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 1;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 3;
			gridBagConstraints21.gridy = 3;
			gridBagConstraints21.anchor = GridBagConstraints.EAST;
			gridBagConstraints21.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 3;
			gridBagConstraints20.gridy = 1;
			gridBagConstraints20.gridheight = 2;
			gridBagConstraints20.anchor = GridBagConstraints.EAST;
			gridBagConstraints20.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 3;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.anchor = GridBagConstraints.EAST;
			gridBagConstraints18.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			// Only column 0 has weightx, so extra width widens the label column and pushes the
			// input, the combo and the totals to the right edge.
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 4, 2, 4);
			krankenPanel = new JPanel();
			krankenPanel.setName("JPanel11");
			krankenPanel.setBorder(BorderFactory.createTitledBorder(null, "Krankenversicherung", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			krankenPanel.setLayout(new GridBagLayout());
			krankenPanel.add(getKrankenPraemieLabel(), gridBagConstraints15);
			krankenPanel.add(getKrankenPraemieField(), gridBagConstraints3);
			krankenPanel.add(getKrankenComboBox(), gridBagConstraints16);
			krankenPanel.add(getKrankenTotalField(), gridBagConstraints18);
			krankenPanel.add(getVerbilligungField(), gridBagConstraints20);
			krankenPanel.add(getTotalAbzugField(), gridBagConstraints21);
			krankenPanel.add(getAbzuglichLabel(), gridBagConstraints22);
			krankenPanel.add(getVerbilligungLabel(), gridBagConstraints23);
			krankenPanel.add(getAbzugsberechtigtLabel(), gridBagConstraints24);
		}
		return krankenPanel;
	}

	/**
	 * This method initializes jaButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getJaButton() {
		if (jaButton == null) {
			jaButton = new IFRadioButton();
			jaButton.setName("JRadioButton1");
			// Ja is the selected button when the panel is built, before any model is bound.
			jaButton.setSelected(true);
			jaButton.setText("Ja");
			// Zero margins keep both radio buttons compact next to the question label.
			jaButton.setMargin(new Insets(0, 0, 0, 0));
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
			neinButton.setName("JRadioButton2");
			neinButton.setText("Nein");
			neinButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return neinButton;
	}

	/**
	 * This method initializes kantonField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getKantonField() {
		if (kantonField == null) {
			kantonField = new IFIntegerField();
			kantonField.setName("Kanton");
			kantonField.setOpaque(false);
			kantonField.setColumns(8);
			kantonField.setDisabledTextColor(java.awt.Color.black);
			kantonField.setEditable(false);
			kantonField.setEnabled(false);
			// Same read-only setup as the Bund value, bound to its own model id.
			kantonField.setModelId("F81_KVERSTOTOAL02");
			kantonField.setUpdateMode(3);
		}
		return kantonField;
	}

	/**
	 * This method initializes krankenPraemieField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getKrankenPraemieField() {
		if (krankenPraemieField == null) {
			krankenPraemieField = new IFIntegerField();
			krankenPraemieField.setName("KrankenPraemie");
			// This is an editable premium input, and addInputListeners registers the listener on
			// it.
			krankenPraemieField.setModelId("F81_KRANKV02");
			krankenPraemieField.setColumns(8);
			krankenPraemieField.setUpdateMode(3);
		}
		return krankenPraemieField;
	}

	/**
	 * This method initializes krankenTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getKrankenTotalField() {
		if (krankenTotalField == null) {
			krankenTotalField = new IFIntegerField();
			krankenTotalField.setName("KrankenTotal");
			krankenTotalField.setOpaque(false);
			krankenTotalField.setColumns(8);
			krankenTotalField.setDisabledTextColor(java.awt.Color.black);
			// The field is disabled with black disabled text, like the Kanton and Bund values, so
			// it shows a computed total the user cannot change.
			krankenTotalField.setEditable(false);
			krankenTotalField.setEnabled(false);
			krankenTotalField.setModelId("F81_TOTKRANKVERS02");
			krankenTotalField.setUpdateMode(3);
		}
		return krankenTotalField;
	}

	/**
	 * This method initializes lebensField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLebensField() {
		if (lebensField == null) {
			lebensField = new IFIntegerField();
			lebensField.setName("Lebensversicherung");
			// This is an editable input, and addInputListeners registers the listener on it.
			lebensField.setModelId("F81_LEBENSV02");
			lebensField.setColumns(8);
		    lebensField.setUpdateMode(3);
		}
		return lebensField;
	}

	/**
	 * This method initializes maximaRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getMaximaRadioPanel() {
		if (maximaRadioPanel == null) {
			// The question label spans columns 0 and 1 and fills them horizontally, Ja sits in
			// column 2 and Nein in column 3. The row reads question, Ja, Nein, even though the
			// label is added last.
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 3;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.gridwidth = 2;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 4, 0, 4);
			maximaRadioPanel = new IFRadioPanel();
			maximaRadioPanel.setName("MaximaRadioPanel");
			maximaRadioPanel.setSelectionMode(0);
			maximaRadioPanel.setLayout(new GridBagLayout());
			// afterModelSet looks up the model field by this same id, so a change to the id here
			// needs the matching change there.
			maximaRadioPanel.setModelId("F81_OHNEBEITRAG02");
		    maximaRadioPanel.setUpdateMode(3);
			maximaRadioPanel.add(getJaButton(), gridBagConstraints12);
			maximaRadioPanel.add(getNeinButton(), gridBagConstraints14);
			maximaRadioPanel.add(getBeitraegeLabel(), gridBagConstraints13);

		}
		return maximaRadioPanel;
	}

	/**
	 * This method initializes unfallField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getUnfallField() {
		if (unfallField == null) {
			unfallField = new IFIntegerField();
			unfallField.setName("PrivatUnfall");
			// This is an editable input, and addInputListeners registers the listener on it.
			unfallField.setModelId("F81_UNFV02");
			unfallField.setColumns(8);
		    unfallField.setUpdateMode(3);
		}
		return unfallField;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total");
			// The field is non-editable but left enabled and opaque, unlike the disabled Kanton,
			// Bund and health totals. It gets no input listener.
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("F81_TOTPRAEMZINS02");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This method initializes totalAbzugField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalAbzugField() {
		if (totalAbzugField == null) {
			totalAbzugField = new IFIntegerField();
			totalAbzugField.setName("TotalAbzug");
			totalAbzugField.setOpaque(false);
			totalAbzugField.setColumns(8);
			totalAbzugField.setDisabledTextColor(java.awt.Color.black);
			totalAbzugField.setEditable(false);
			totalAbzugField.setEnabled(false);
			// This deductible total sits in column 3 of the health box and is configured like the
			// other disabled read-only values.
			totalAbzugField.setModelId("F81_ABZBERECHT02");
			totalAbzugField.setUpdateMode(3);
		}
		return totalAbzugField;
	}

	/**
	 * This method initializes zinsenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getZinsenField() {
		if (zinsenField == null) {
			zinsenField = new IFIntegerField();
			zinsenField.setName("ZinsenSparkapital");
			zinsenField.setColumns(8);
			// The field is explicitly enabled yet made non-editable, like totalField below it, so
			// the user cannot type into it and addInputListeners skips it.
			zinsenField.setEnabled(true);
			zinsenField.setModelId("F81_ZINSENSPAR02");
			zinsenField.setEditable(false);
			zinsenField.setUpdateMode(3);
		}
		return zinsenField;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("AbzugVersichBeitragPanel");
		this.setLayout(new GridBagLayout());
		// Initial size of 603 by 404 pixels.
		this.setSize(new java.awt.Dimension(603,404));
		// The four sub-panels share column 0 and fill their cells: praemienPanel in row 0,
		// krankenPanel in row 1, zinsenPanel in row 2 and maximaPanel in row 3. The constraint
		// names do not follow the rows; for example, gridBagConstraints4 puts the maxima box at
		// the bottom.
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 3;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		// weightx 1.0 on every row stretches each box to the full width. No row has weighty, so
		// GridBagLayout keeps the boxes at their preferred heights and leaves spare height outside
		// the grid, which centres the grid vertically.
		gridBagConstraints4.weightx = 1.0;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weightx = 1.0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
	    // A 2 px inset below the health box separates it from the interest row.
	    gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
        this.add(getMaximaPanel(), gridBagConstraints4);
        this.add(getZinsenPanel(), gridBagConstraints3);
        this.add(getPraemienPanel(), gridBagConstraints);
        this.add(getKrankenPanel(), gridBagConstraints1);
        // The payment frequency entries are added here, after layout. This runs once, because
        // initialize is called only from the constructor.
        ComboUtilities.fillPaymentFrequencyCombo(getKrankenComboBox());
	}

	/**
	 * This method initializes zinsenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */	
	private JPanel getZinsenPanel() {
		if (zinsenPanel == null) {
			// Two rows: the interest label and value, then the Total label and total. Column 0
			// takes all spare width through weightx, so both values line up at the right edge.
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 1;
			gridBagConstraints18.gridy = 1;
			gridBagConstraints18.anchor = GridBagConstraints.EAST;
			gridBagConstraints18.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.anchor = GridBagConstraints.EAST;
			gridBagConstraints17.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new Insets(0, 4, 2, 4);
			zinsenPanel = new JPanel();
			zinsenPanel.setName("JPanel2");
			zinsenPanel.setBorder(new IFInvisibleBorder());
			zinsenPanel.setLayout(new GridBagLayout());
			zinsenPanel.add(getZinsenLabel(), gridBagConstraints10);
			zinsenPanel.add(getTotalLabel(), gridBagConstraints11);
			zinsenPanel.add(getZinsenField(), gridBagConstraints17);
			zinsenPanel.add(getTotalField(), gridBagConstraints18);
		}
		return zinsenPanel;
	}

	/**
	 * This method initializes praemienPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPraemienPanel() {
		if (praemienPanel == null) {
			// The life premium label and field are on row 0, and the accident label and field on
			// row 1. As in the interest box, only column 0 has weightx, which keeps both inputs
			// right-aligned in column 1.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new Insets(2, 4, 0, 4);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 4, 0, 4);
			praemienPanel = new JPanel();
			praemienPanel.setName("JPanel3");
			praemienPanel.setBorder(new IFInvisibleBorder());
			praemienPanel.setLayout(new GridBagLayout());
			praemienPanel.add(getLebensLabel(), gridBagConstraints);
			praemienPanel.add(getLebensField(), gridBagConstraints7);
			praemienPanel.add(getUnfallLabel(), gridBagConstraints8);
			praemienPanel.add(getUnfallField(), gridBagConstraints9);
		}
		return praemienPanel;
	}
	
	@Override
	public void afterModelSet() {
		super.afterModelSet();
		// Looks up the value bound to the radio panel by the same id. The suggestion is copied
		// only when no answer is stored and the field is editable, so a stored answer or a
		// read-only field is never overwritten.
		ValueModel radioPanelField = getModel().getField("F81_OHNEBEITRAG02");
		// take over the suggested answer while none has been given yet
		if (radioPanelField.getCurrentValue() == null && radioPanelField.isEditable())
			radioPanelField.setValue(getModel().getValue("F81_OHNEBEITRAGVorschlag02"));
	}
	
	/**
	 * Registers the listener on the six widgets the user can change: the life and accident
	 * premiums, the Ja/Nein choice, the health premium, its combo and the reduction field. The
	 * computed totals and the Kanton and Bund values get no listener here.
	 */
	public void addInputListeners(AbzugVersichBeitrag listener) {
		getLebensField().addInputValueListener(listener);
		getUnfallField().addInputValueListener(listener);
		getMaximaRadioPanel().addInputValueListener(listener);
		getKrankenPraemieField().addInputValueListener(listener);
		getKrankenComboBox().addInputValueListener(listener);
		getVerbilligungField().addInputValueListener(listener);
	}

}
