/*
 * Builds a fixed-size form dialog for entering the private account of a self-employed person: what
 * was debited to it, what was credited, and the closing balance. The constructor runs
 * initialize(), which calls getPagePanel() once. That method creates every label, amount field,
 * sign label and sub-panel through lazy getters and places them in one GridBagLayout. Each amount
 * and text field is bound to a model value by its model id, so the dialog shows and edits model
 * data without copying values itself. onShow() then applies label fonts, sets the header subtitle
 * from the model and attaches a single change listener. hasDataChanged() combines that listener's
 * flag with the change state of the Privatanteile details action.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.PrivatanteileDetailsAction;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * The page grid uses columns 0 to 2 for labels and sub-panels, column 5 for the "+" and "-" sign
 * labels, column 6 for the amounts and column 7 for the details button; rows run from the header
 * at 0 to the balance at 22.
 */
public class AngabenPrivatkonto extends FormDialog implements ObservedDataContainer {

	private static final long serialVersionUID = 8513213944442318934L;

	private JLabel vorsorgeLabel = null;

	private JLabel bestandLabel = null;

	private JLabel steuernLabel = null;

	private JLabel schuldzinsLabel = null;

	private JLabel liegenschaftLabel = null;

	private JLabel vorsorge2Label = null;

	private JLabel sonstigeBelastungLabel = null;

	private JLabel barbezugLabel = null;

	private JLabel privatanteileLabel = null;

	/**
	 * Panel on the debit side, bound to the person count "F103.._BELASTANZPERSON" and switched
	 * into natural-bezuege mode; gutschriftPanel is a second instance of the same class with the
	 * opposite flag.
	 */
	private NaturalbezuegePanel naturalbezuegePanel = null;

	private JPanel pagePanel = null;

	private IFIntegerField barbezugField = null;

	private IFIntegerField beitragS3aField = null;

	private IFIntegerField naturalbezugField = null;

	private IFIntegerField privLiegenschaftField = null;

	private IFIntegerField privSchuldzinsField = null;

	private IFIntegerField saldoField = null;

	private IFIntegerField sonstBelastetField = null;

	private IFTextField sonstBelastungField = null;

	private IFIntegerField steuernField = null;

	private IFIntegerField vorsorgeField = null;

	private IFIntegerField privatanteileField = null;

	/**
	 * Button beside the Privatanteile amount; its behaviour comes entirely from detailsAction.
	 */
	private IFDialogButton detailsButton = null;

	/**
	 * One lazily created action shared by the details button, setMode() and hasDataChanged(), so
	 * all three act on the same details state.
	 */
	private PrivatanteileDetailsAction detailsAction;

	private JLabel belastetLabel = null;

	private IFInfoButton infoButton = null;

	private JLabel gutgeschriebenLabel = null;

	/**
	 * Credit-side counterpart of naturalbezuegePanel: same class, bound to "F103.._GUTSANZPERSON",
	 * with setNaturalBezuege(false).
	 */
	private NaturalbezuegePanel gutschriftPanel = null;

	private IFIntegerField naturlohnField = null;

	private JLabel sonstGutschriftLabel = null;

	private IFTextField sonstGutschriftenField = null;

	private IFIntegerField gutschriftField = null;

	/**
	 * Separator drawn in the amount column only, between the last credit row and the balance row.
	 */
	private IFLine line = null;

	/**
	 * The sign labels are created inside getPagePanel(), not by getters, and the digit in each
	 * name matches the grid row it sits in; rows 3 to 17 show "+", rows 19 and 20 show "-".
	 */
	private JLabel sign3 = null;

	private JLabel sign4 = null;

	private JLabel sign5 = null;

	private JLabel sign11 = null;

	private JLabel sign12 = null;

	private JLabel sign13 = null;

	private JLabel sign14 = null;

	private JLabel sign15 = null;

	private JLabel sign17 = null;

	private JLabel sign19 = null;

	private JLabel sign20 = null;

	/**
	 * Header spanning the whole top row; its subtitle starts as a fixed word and onShow() replaces
	 * it with the designation read from the model.
	 */
	private SEHeader header = null;

	/**
	 * Stays null until onShow() or addDataChangedListener() sets it; onShow() also uses it as a
	 * flag so that listeners are attached only once.
	 */
	private SEDataChangedListener dataChangedListener = null;

	/**
	 * Building the whole component tree here, before the dialog is shown, matters: onShow() sets
	 * fonts on labels that exist only after getPagePanel() has run.
	 */
	public AngabenPrivatkonto() {
		super();
		initialize();
	}

	/**
	 * Lazy getter, so the header is built once; later calls, including the one in onShow(), return
	 * the same instance and only change its subtitle. The title is HTML, so Swing renders the
	 * bold, larger word and the spacing entities.
	 */
	private SEHeader getHeader() {
		if (header == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints1.gridy = 1;
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header
					.setTitleText("<html><font size=4><b>Privatkonto</b></font>&nbsp;&nbsp;(informativ)</html>");
			header.setTitleColor(DialogUtilities.getAccentColor());
		}
		return header;
	}

	/**
	 * This method initializes barbezugField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBarbezugField() {
		// All amount fields follow the same recipe: a component name, 8 columns, a model id that
		// binds the field to one model value, update mode 3 and a border in the alternate accent
		// colour. Changing the model id moves the field to another model value without any other
		// code change.
		if (barbezugField == null) {
			barbezugField = new IFIntegerField();
			barbezugField.setName("Barbezug02");
			barbezugField.setColumns(8);
			barbezugField.setModelId("F103.._PVTBARBEZ02");
			barbezugField.setUpdateMode(3);
			barbezugField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return barbezugField;
	}

	/**
	 * This method initializes beitragS3aField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBeitragS3aField() {
		// The grid pairs this field with vorsorgeLabel, whose text names pillars 3a and 3b, in row
		// 15; the similarly named vorsorgeField belongs with vorsorge2Label in row 14.
		if (beitragS3aField == null) {
			beitragS3aField = new IFIntegerField();
			beitragS3aField.setName("BeitragS3a02");
			beitragS3aField.setColumns(8);
			beitragS3aField.setModelId("F103.._PVTSAEULE3AUND3B02");
			beitragS3aField.setUpdateMode(3);
			beitragS3aField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return beitragS3aField;
	}

	/**
	 * This method initializes vorsorgeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVorsorgeLabel() {
		// Despite its name, this label sits in row 15 beside beitragS3aField, not beside
		// vorsorgeField.
		if (vorsorgeLabel == null) {
			vorsorgeLabel = new JLabel();
			vorsorgeLabel.setName("JLabel");
			vorsorgeLabel
					.setText("• Vorsorgebeiträge: Säule 3a und Säule 3b");
		}
		return vorsorgeLabel;
	}

	/**
	 * This method initializes bestandLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBestandLabel() {
		// Label of the closing-balance row 22; onShow() later gives it the label font.
		if (bestandLabel == null) {
			bestandLabel = new JLabel();
			bestandLabel.setName("JLabel1");
			bestandLabel.setText("Bestand Privatkonto am Ende des Geschäftsjahres");
		}
		return bestandLabel;
	}

	/**
	 * This method initializes steuernLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSteuernLabel() {
		if (steuernLabel == null) {
			steuernLabel = new JLabel();
			steuernLabel.setName("JLabel13");
			steuernLabel.setText("• Steuern");
		}
		return steuernLabel;
	}

	/**
	 * This method initializes schuldzinsLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSchuldzinsLabel() {
		if (schuldzinsLabel == null) {
			schuldzinsLabel = new JLabel();
			schuldzinsLabel.setName("JLabel14");
			schuldzinsLabel.setText("• Private Schuldzinsen");
		}
		return schuldzinsLabel;
	}

	/**
	 * This method initializes liegenschaftLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLiegenschaftLabel() {
		if (liegenschaftLabel == null) {
			liegenschaftLabel = new JLabel();
			liegenschaftLabel.setName("JLabel15");
			liegenschaftLabel
					.setText("• Privater Liegenschaftsunterhalt (effektiv)");
		}
		return liegenschaftLabel;
	}

	/**
	 * This method initializes vorsorge2Label
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVorsorge2Label() {
		// Placed in row 14 beside vorsorgeField, whose model id refers to pillar 2.
		if (vorsorge2Label == null) {
			vorsorge2Label = new JLabel();
			vorsorge2Label.setName("JLabel16");
			vorsorge2Label
					.setText("• Vorsorgebeiträge: Privatanteile Säule 2");
		}
		return vorsorge2Label;
	}

	/**
	 * This method initializes sonstigeBelastungLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSonstigeBelastungLabel() {
		// Only labels the row; the free-text description and the amount of the other debits are
		// separate fields in the same row 17.
		if (sonstigeBelastungLabel == null) {
			sonstigeBelastungLabel = new JLabel();
			sonstigeBelastungLabel.setName("JLabel18");
			sonstigeBelastungLabel.setText("• Sonstige Belastungen:");
		}
		return sonstigeBelastungLabel;
	}

	/**
	 * This method initializes barbezugLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBarbezugLabel() {
		if (barbezugLabel == null) {
			barbezugLabel = new JLabel();
			barbezugLabel.setName("JLabel2");
			barbezugLabel.setText("• Barbezüge (nur für Privatgebrauch)");
		}
		return barbezugLabel;
	}

	/**
	 * This method initializes privatanteileLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPrivatanteileLabel() {
		if (privatanteileLabel == null) {
			privatanteileLabel = new JLabel();
			privatanteileLabel.setName("JLabel6");
			privatanteileLabel.setText("• Privatanteile");
		}
		return privatanteileLabel;
	}

	/**
	 * This method initializes naturalbezuegePanel
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.NaturalbezuegePanel
	 */
	private NaturalbezuegePanel getNaturalbezuegePanel() {
		// Sits in row 4, columns 0 to 2, in place of a label, with naturalbezugField in the amount
		// column of the same row.
		if (naturalbezuegePanel == null) {
			naturalbezuegePanel = new NaturalbezuegePanel();
			naturalbezuegePanel.setPersonCountModelId("F103.._BELASTANZPERSON");
			naturalbezuegePanel.setNaturalBezuege(true);
		}
		return naturalbezuegePanel;
	}

	/**
	 * This method initializes naturalbezugField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getNaturalbezugField() {
		// Amount that goes with the naturalbezuege panel in row 4 and carries the second "+" sign.
		if (naturalbezugField == null) {
			naturalbezugField = new IFIntegerField();
			naturalbezugField.setName("Naturalbezug02");
			naturalbezugField.setColumns(8);
			naturalbezugField.setModelId("F103.._PVTNATURALBEZ02");
			naturalbezugField.setUpdateMode(3);
			naturalbezugField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return naturalbezugField;
	}

	/**
	 * This method initializes pagePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPagePanel() {
		// Builds the page once. Each GridBagConstraints object describes one cell and is used for
		// exactly one add() call further down. Rows 2, 6 to 10 and 16 hold no component, and
		// GridBagLayout gives empty rows no height, so the gaps cost no space but leave room to
		// insert rows without renumbering.
		if (pagePanel == null) {
			GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
			gridBagConstraints57.gridx = 5;
			gridBagConstraints57.insets = new java.awt.Insets(0, 0, 0, 2);
			gridBagConstraints57.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints57.gridy = 20;
			// The two "-" signs at rows 19 and 20 mark the credit amounts; all the debit rows
			// above get "+".
			sign20 = new JLabel();
			sign20.setText("-");
			GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
			gridBagConstraints54.gridx = 5;
			gridBagConstraints54.insets = new java.awt.Insets(0, 0, 0, 2);
			gridBagConstraints54.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints54.gridy = 19;
			sign19 = new JLabel();
			sign19.setText("-");
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 5;
			gridBagConstraints31.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints31.insets = new java.awt.Insets(0, 0, 0, 2);
			gridBagConstraints31.gridy = 17;
			sign17 = new JLabel();
			sign17.setText("+");
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 5;
			gridBagConstraints32.insets = new java.awt.Insets(0, 0, 0, 2);
			gridBagConstraints32.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints32.gridy = 15;
			sign15 = new JLabel();
			sign15.setText("+");
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 5;
			gridBagConstraints33.insets = new java.awt.Insets(0, 0, 0, 2);
			gridBagConstraints33.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints33.gridy = 14;
			sign14 = new JLabel();
			sign14.setText("+");
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 5;
			gridBagConstraints34.insets = new java.awt.Insets(0, 0, 0, 2);
			gridBagConstraints34.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints34.gridy = 13;
			sign13 = new JLabel();
			sign13.setText("+");
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 5;
			gridBagConstraints35.insets = new java.awt.Insets(0, 0, 0, 2);
			gridBagConstraints35.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints35.gridy = 12;
			sign12 = new JLabel();
			sign12.setText("+");
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 5;
			gridBagConstraints36.insets = new java.awt.Insets(0, 0, 0, 2);
			gridBagConstraints36.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints36.gridy = 11;
			sign11 = new JLabel();
			sign11.setText("+");
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 5;
			gridBagConstraints37.insets = new java.awt.Insets(0, 0, 0, 2);
			// Column 5 is the only column given horizontal weight, so any extra width goes to the
			// sign column. Because signs are anchored EAST, they stay right next to the amounts
			// instead of drifting toward the labels.
			gridBagConstraints37.weightx = 1.0;
			gridBagConstraints37.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints37.gridy = 5;
			sign5 = new JLabel();
			sign5.setText("+");
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.gridx = 5;
			gridBagConstraints38.insets = new java.awt.Insets(0, 0, 0, 2);
			gridBagConstraints38.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints38.gridy = 4;
			sign4 = new JLabel();
			sign4.setText("+");
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 5;
			gridBagConstraints39.insets = new java.awt.Insets(0, 0, 0, 2);
			gridBagConstraints39.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints39.gridy = 3;
			sign3 = new JLabel();
			sign3.setText("+");
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 0;
			gridBagConstraints40.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints40.insets = new java.awt.Insets(0, 8, 0, 0);
			gridBagConstraints40.gridy = 0;
			// Gridwidth 8 with horizontal fill makes the header cover columns 0 to 7, the full
			// width of the grid.
			gridBagConstraints40.gridwidth = 8;
			gridBagConstraints40.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints41.gridx = 5;
			gridBagConstraints41.gridy = 0;
			gridBagConstraints41.gridwidth = 3;
			gridBagConstraints41.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints41.insets = new java.awt.Insets(0, 0, 0, 2);
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.insets = new java.awt.Insets(0, 0, 2, 2);
			// Row 22 is the closing balance: bestandLabel across columns 0 to 2 and saldoField in
			// column 6, with no sign label.
			gridBagConstraints42.gridy = 22;
			gridBagConstraints42.gridx = 6;
			gridBagConstraints42.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints43.gridx = 0;
			gridBagConstraints43.gridy = 22;
			gridBagConstraints43.gridwidth = 3;
			gridBagConstraints43.insets = new java.awt.Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridx = 6;
			// The extra 4 pixels above and below give the separator line in row 21 some space from
			// the last credit amount and the balance.
			gridBagConstraints46.insets = new java.awt.Insets(4, 0, 4, 2);
			gridBagConstraints46.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints46.gridy = 21;
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints45.gridy = 20;
			gridBagConstraints45.weightx = 0.0;
			gridBagConstraints45.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints45.gridx = 6;
			// This second fill assignment replaces the VERTICAL value set a few lines earlier, so
			// the gutschrift amount fills its cell horizontally like the other amounts.
			gridBagConstraints45.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints44.gridy = 20;
			gridBagConstraints44.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints44.gridwidth = 2;
			gridBagConstraints44.insets = new java.awt.Insets(0, 8, 2, 12);
			gridBagConstraints44.gridx = 1;
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.gridx = 0;
			gridBagConstraints52.insets = new java.awt.Insets(0, 8, 2, 4);
			gridBagConstraints52.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints52.gridy = 20;
			// Created here rather than by a getter, like belastetLabel and gutgeschriebenLabel, so
			// these labels exist only after this method has run.
			sonstGutschriftLabel = new JLabel();
			sonstGutschriftLabel.setName("JLabel25");
			sonstGutschriftLabel.setText("• Sonstige Gutschriften:");
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.fill = GridBagConstraints.NONE;
			gridBagConstraints51.gridy = 19;
			gridBagConstraints51.weightx = 0.0;
			gridBagConstraints51.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints51.gridx = 6;
			gridBagConstraints51.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.gridx = 0;
			gridBagConstraints50.insets = new java.awt.Insets(0, 8, 2, 0);
			gridBagConstraints50.gridwidth = 3;
			gridBagConstraints50.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints50.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints50.gridy = 19;
			GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
			gridBagConstraints49.gridx = 0;
			gridBagConstraints49.gridwidth = 3;
			gridBagConstraints49.anchor = java.awt.GridBagConstraints.WEST;
			// The extra 8 pixels above make the credit section heading stand apart from the debit
			// rows.
			gridBagConstraints49.insets = new java.awt.Insets(8, 8, 2, 0);
			gridBagConstraints49.gridy = 18;
			gutgeschriebenLabel = new JLabel();
			gutgeschriebenLabel.setText("Dem Privatkonto gutgeschrieben:");
			GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
			// The info button sits in column 2 and spans rows 14 and 15. That works because both
			// pension labels in those rows have gridwidth 2 and so leave column 2 free.
			gridBagConstraints48.gridx = 2;
			gridBagConstraints48.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints48.gridheight = 2;
			gridBagConstraints48.gridy = 14;
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.gridx = 0;
			gridBagConstraints47.insets = new java.awt.Insets(8, 8, 2, 0);
			gridBagConstraints47.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints47.gridwidth = 2;
			gridBagConstraints47.gridy = 1;
			// Heading of the debit section in row 1, spanning columns 0 and 1.
			belastetLabel = new JLabel();
			belastetLabel.setText("Dem Privatkonto belastet:");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			// Column 7 of row 5 puts the details button directly after the Privatanteile amount,
			// the only row with a details button.
			gridBagConstraints6.gridx = 7;
			gridBagConstraints6.gridy = 5;
			GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
			gridBagConstraints56.fill = GridBagConstraints.NONE;
			gridBagConstraints56.gridy = 5;
			gridBagConstraints56.weightx = 0.0;
			gridBagConstraints56.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints56.gridx = 6;
			gridBagConstraints56.fill = java.awt.GridBagConstraints.HORIZONTAL;
			pagePanel = new JPanel();
			pagePanel.setName("Page");
			pagePanel.setLayout(new GridBagLayout());
			// Constraints for the debit rows follow: rows 3 to 5 are cash withdrawals, natural
			// withdrawals and private shares; rows 11 to 15 are taxes, private debt interest,
			// property upkeep and the two pension rows; row 17 is other debits. Labels that span
			// three columns reach into column 2, which rows 14 and 15 keep free for the info
			// button.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.insets = new java.awt.Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 4;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 0.0;
			gridBagConstraints1.gridwidth = 3;
			gridBagConstraints1.insets = new java.awt.Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 5;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 0.0;
			gridBagConstraints2.insets = new java.awt.Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 11;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 0.0;
			gridBagConstraints4.insets = new java.awt.Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 12;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 0.0;
			gridBagConstraints7.insets = new java.awt.Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 13;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.gridwidth = 3;
			gridBagConstraints8.insets = new java.awt.Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 14;
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.weightx = 0.0;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.insets = new java.awt.Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 15;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 0.0;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.insets = new java.awt.Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 17;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 0.0;
			// Row 17 uses a bottom inset of 0, unlike the 2 used by the other debit rows, so the
			// "Sonstige" label, text field and amount line up with no extra gap.
			gridBagConstraints3.insets = new java.awt.Insets(0, 8, 0, 4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 17;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new java.awt.Insets(0, 8, 0, 12);
			// Constraints 11 to 18 place the debit amounts in column 6, in the same rows as the
			// labels defined above.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 6;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.insets = new java.awt.Insets(0, 0, 2, 2);
			gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 6;
			gridBagConstraints12.gridy = 4;
			gridBagConstraints12.insets = new java.awt.Insets(0, 0, 2, 2);
			gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 6;
			gridBagConstraints13.gridy = 11;
			gridBagConstraints13.insets = new java.awt.Insets(0, 0, 2, 2);
			gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 6;
			gridBagConstraints14.gridy = 12;
			gridBagConstraints14.insets = new java.awt.Insets(0, 0, 2, 2);
			gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 6;
			gridBagConstraints15.gridy = 13;
			gridBagConstraints15.insets = new java.awt.Insets(0, 0, 2, 2);
			gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 6;
			gridBagConstraints16.gridy = 14;
			gridBagConstraints16.insets = new java.awt.Insets(0, 0, 2, 2);
			gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 6;
			gridBagConstraints17.gridy = 15;
			gridBagConstraints17.insets = new java.awt.Insets(0, 0, 2, 2);
			gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 6;
			gridBagConstraints18.gridy = 17;
			gridBagConstraints18.insets = new java.awt.Insets(0, 0, 0, 2);
			gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Each component's cell comes from the constraints passed with it, not from the order
			// of these add() calls. Many components are created by the getter call in the
			// argument, so this block is where most of the dialog actually comes into existence.
			pagePanel.add(getBarbezugField(), gridBagConstraints11);
			pagePanel.add(getNaturalbezugField(), gridBagConstraints12);
			pagePanel.add(getSteuernField(), gridBagConstraints13);
			pagePanel.add(getPrivSchuldzinsField(), gridBagConstraints14);
			pagePanel.add(getPrivLiegenschaftField(), gridBagConstraints15);
			pagePanel.add(getVorsorgeField(), gridBagConstraints16);
			pagePanel.add(getBeitragS3aField(), gridBagConstraints17);
			pagePanel.add(getSonstBelastetField(), gridBagConstraints18);
			pagePanel.add(getBarbezugLabel(), gridBagConstraints);
			pagePanel.add(getNaturalbezuegePanel(), gridBagConstraints1);
			pagePanel.add(getPrivatanteileLabel(), gridBagConstraints2);
			pagePanel.add(getSteuernLabel(), gridBagConstraints4);
			pagePanel.add(getSchuldzinsLabel(), gridBagConstraints7);
			pagePanel.add(getLiegenschaftLabel(), gridBagConstraints8);
			pagePanel.add(getVorsorge2Label(), gridBagConstraints9);
			pagePanel.add(getVorsorgeLabel(), gridBagConstraints10);
			pagePanel.add(getSonstigeBelastungLabel(), gridBagConstraints3);
			pagePanel.add(getSonstBelastungField(), gridBagConstraints5);
			pagePanel.add(getPrivatanteileField(), gridBagConstraints56);
			pagePanel.add(getDetailsButton(), gridBagConstraints6);
			// These labels are added through their fields directly because they were created
			// earlier in this method and have no getter.
			pagePanel.add(belastetLabel, gridBagConstraints47);
			pagePanel.add(getInfoButton(), gridBagConstraints48);
			pagePanel.add(gutgeschriebenLabel, gridBagConstraints49);
			pagePanel.add(getGutschriftPanel(), gridBagConstraints50);
			pagePanel.add(getNaturlohnField(), gridBagConstraints51);
			pagePanel.add(sonstGutschriftLabel, gridBagConstraints52);
			pagePanel.add(getSonstGutschriftenField(), gridBagConstraints44);
			pagePanel.add(getGutschriftField(), gridBagConstraints45);
			pagePanel.add(getLine(), gridBagConstraints46);
			pagePanel.add(getBestandLabel(), gridBagConstraints43);
			pagePanel.add(getSaldoField(), gridBagConstraints42);
			// Sign labels are added last; each one takes column 5 of its row.
			pagePanel.add(getHeader(), gridBagConstraints40);
			pagePanel.add(sign3, gridBagConstraints39);
			pagePanel.add(sign4, gridBagConstraints38);
			pagePanel.add(sign5, gridBagConstraints37);
			pagePanel.add(sign11, gridBagConstraints36);
			pagePanel.add(sign12, gridBagConstraints35);
			pagePanel.add(sign13, gridBagConstraints34);
			pagePanel.add(sign14, gridBagConstraints33);
			pagePanel.add(sign15, gridBagConstraints32);
			pagePanel.add(sign17, gridBagConstraints31);
			pagePanel.add(sign19, gridBagConstraints54);
			pagePanel.add(sign20, gridBagConstraints57);
		}
		return pagePanel;
	}

	/**
	 * This method initializes privLiegenschaftField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getPrivLiegenschaftField() {
		// Amount for private property upkeep in row 13, the third "+" row of the second debit
		// block.
		if (privLiegenschaftField == null) {
			privLiegenschaftField = new IFIntegerField();
			privLiegenschaftField.setName("PrivLieg02");
			privLiegenschaftField.setColumns(8);
			privLiegenschaftField.setModelId("F103.._PVTLIEGENSCH02");
			privLiegenschaftField.setUpdateMode(3);
			privLiegenschaftField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return privLiegenschaftField;
	}

	/**
	 * This method initializes privSchuldzinsField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getPrivSchuldzinsField() {
		if (privSchuldzinsField == null) {
			privSchuldzinsField = new IFIntegerField();
			privSchuldzinsField.setName("PrivSchulzins02");
			privSchuldzinsField.setColumns(8);
			privSchuldzinsField.setModelId("F103.._PVTSCHULDZINS02");
			privSchuldzinsField.setUpdateMode(3);
			privSchuldzinsField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return privSchuldzinsField;
	}

	/**
	 * This method initializes saldoField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSaldoField() {
		// Closing-balance field; the explicit setEnabled(true) keeps it editable like the other
		// amount fields.
		if (saldoField == null) {
			saldoField = new IFIntegerField();
			saldoField.setName("Saldo02");
			saldoField.setEnabled(true);
			saldoField.setColumns(8);
			saldoField.setModelId("F103.._SALDOPVTKONT02");
			saldoField.setUpdateMode(3);
			saldoField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return saldoField;
	}

	/**
	 * This method initializes sonstBelastetField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSonstBelastetField() {
		if (sonstBelastetField == null) {
			sonstBelastetField = new IFIntegerField();
			sonstBelastetField.setName("SonstBelast02");
			sonstBelastetField.setColumns(8);
			sonstBelastetField.setModelId("F103.._PVTSONSTBET02");
			sonstBelastetField.setUpdateMode(3);
			sonstBelastetField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return sonstBelastetField;
	}

	/**
	 * This method initializes sonstBelastungField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getSonstBelastungField() {
		// Free-text description of the other debits; it uses 20 columns and no accent border, and
		// its amount goes into sonstBelastetField in the same row.
		if (sonstBelastungField == null) {
			sonstBelastungField = new IFTextField();
			sonstBelastungField.setName("SonstBelastung");
			sonstBelastungField.setColumns(20);
			sonstBelastungField.setModelId("F103.._SONSTBELAST");
			sonstBelastungField.setUpdateMode(3);
		}
		return sonstBelastungField;
	}

	/**
	 * This method initializes steuernField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSteuernField() {
		if (steuernField == null) {
			steuernField = new IFIntegerField();
			steuernField.setName("Steuern02");
			steuernField.setColumns(8);
			steuernField.setModelId("F103.._PVTSTEUERN02");
			steuernField.setUpdateMode(3);
			steuernField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return steuernField;
	}

	/**
	 * This method initializes vorsorgeField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVorsorgeField() {
		if (vorsorgeField == null) {
			vorsorgeField = new IFIntegerField();
			vorsorgeField.setName("Vorsorge02");
			vorsorgeField.setColumns(8);
			vorsorgeField.setModelId("F103.._PVTSAEULE202");
			vorsorgeField.setUpdateMode(3);
			vorsorgeField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return vorsorgeField;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Sets the help topic, then fixes the size and turns off resizing so the grid is never
		// stretched beyond the layout above. The page panel goes into the NORTH area of the
		// dialog's BorderLayout; the form id and note name and group tie this dialog to its form
		// and notes.
		this.setHelpTopic("grundlagen");
		this.setName("AngabenPrivatkonto");
		this.setResizable(false);
		this.setSize(510 + 4, 430 + 36);
		this.setFormTitle("Angaben über Privatkonto");
		this.add(getPagePanel(), java.awt.BorderLayout.NORTH);
		this.setFormId("F101");
		this.setNoteName("NotizPrivatkonto");
		this.setNoteGroup("Hauptnotizen");
	}

	/**
	 * This method initializes privatanteileField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getPrivatanteileField() {
		// Unlike the other amount fields, this one gets no component name; it is bound to
		// "F103.._PVTPrivatanteile" and shown in row 5 with the details button beside it.
		if (privatanteileField == null) {
			privatanteileField = new IFIntegerField();
			privatanteileField.setColumns(8);
			privatanteileField.setUpdateMode(3);
			privatanteileField.setModelId("F103.._PVTPrivatanteile");
			privatanteileField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return privatanteileField;
	}

	/**
	 * This method initializes detailsButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getDetailsButton() {
		// Button style 0 matches the info button; the label, icon and click behaviour come from
		// the shared details action.
		if (detailsButton == null) {
			detailsButton = new IFDialogButton();
			detailsButton.setButtonStyle(0);
			detailsButton.setAction(getDetailsAction());
		}
		return detailsButton;
	}

	/**
	 * Passes this dialog and true to the action; the lazy creation means setMode() can run before
	 * or after the button exists and both still reach the same action.
	 */
	private PrivatanteileDetailsAction getDetailsAction() {
		if (detailsAction == null) {
			detailsAction = new PrivatanteileDetailsAction(this, true);
		}
		return detailsAction;
	}

	/**
	 * Stores the mode as this form's instance index and forwards the same value to the details
	 * action, so the dialog and its details view refer to the same instance.
	 */
	public void setMode(int mode) {
		super.setInstanceIndex(mode);
		getDetailsAction().setMode(mode);
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		// The info text points the user to another form where the pillar 2 and 3a contributions
		// can be deducted; the button sits beside those two rows.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setButtonStyle(0);
			infoButton.setInfoText("Die privaten Beiträge an die 2. Säule (BVG) und Säule 3a (gebundene Vorsorge) sind auf dem Formular 4 abziehbar (Menü: Eingabe-Abzüge-Vorsorgebeiträge).");
		}
		return infoButton;
	}

	/**
	 * This method initializes gutschriftPanel	
	 * 	
	 * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.NaturalbezuegePanel	
	 */
	private NaturalbezuegePanel getGutschriftPanel() {
		// Placed in row 19, columns 0 to 2, as the first credit line, with naturlohnField as its
		// amount.
		if (gutschriftPanel == null) {
			gutschriftPanel = new NaturalbezuegePanel();
			gutschriftPanel.setPersonCountModelId("F103.._GUTSANZPERSON");
			gutschriftPanel.setNaturalBezuege(false);
		}
		return gutschriftPanel;
	}

	/**
	 * This method initializes naturlohnField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNaturlohnField() {
		// Amount for the first credit row, 19, marked with the "-" sign.
		if (naturlohnField == null) {
			naturlohnField = new IFIntegerField();
			naturlohnField.setName("Naturlohn02");
			naturlohnField.setModelId("F103.._PVTNATLOEHNE02");
			naturlohnField.setUpdateMode(3);
			naturlohnField.setColumns(8);
			naturlohnField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return naturlohnField;
	}

	/**
	 * This method initializes sonstGutschriftenField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getSonstGutschriftenField() {
		// Free-text description of other credits in row 20, columns 1 and 2; its amount is
		// gutschriftField.
		if (sonstGutschriftenField == null) {
			sonstGutschriftenField = new IFTextField();
			sonstGutschriftenField.setName("SonstigeGutschriften");
			sonstGutschriftenField.setModelId("F103.._SONSTGUTS");
			sonstGutschriftenField.setUpdateMode(3);
			sonstGutschriftenField.setColumns(20);
		}
		return sonstGutschriftenField;
	}

	/**
	 * This method initializes gutschriftField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGutschriftField() {
		// Amount for the other credits in row 20, the last value above the separator line.
		if (gutschriftField == null) {
			gutschriftField = new IFIntegerField();
			gutschriftField.setName("Gutschrift02");
			gutschriftField.setModelId("F103.._SONSTIGEGUTSBET02");
			gutschriftField.setUpdateMode(3);
			gutschriftField.setColumns(8);
			gutschriftField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return gutschriftField;
	}

	/**
	 * This method initializes line	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine() {
		// Created without any settings; its row constraints give it the vertical margin around it.
		if (line == null) {
			line = new IFLine();
		}
		return line;
	}

	/**
	 * Runs when the dialog is shown, after the constructor has created every label used here. Only
	 * the section headings, the balance label and the first sign of each section (sign3 and
	 * sign19) get the label font; the other signs keep their default font.
	 */
	protected void onShow() {
		belastetLabel.setFont(AppFonts.getLabelFont());
		gutgeschriebenLabel.setFont(AppFonts.getLabelFont());
		sign3.setFont(AppFonts.getLabelFont());
		sign19.setFont(AppFonts.getLabelFont());
		bestandLabel.setFont(AppFonts.getLabelFont());

		// The cast requires the model value to be a String or null; any other type throws
		// ClassCastException before the subtitle is set.
		String bezeichnung = (String) getModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(bezeichnung);

		// The null check keeps a second onShow() from attaching a second set of listeners. It is
		// skipped entirely if addDataChangedListener() was already called from outside.
		if (dataChangedListener == null) {
			dataChangedListener = new SEDataChangedListener();
			addDataChangedListener(dataChangedListener);
		}
	}

	/**
	 * Keeps the listener so hasDataChanged() can read it, then hands this dialog and the listener
	 * to SEDataChangedListener.addListeners. The cast means any listener that is not an
	 * SEDataChangedListener throws ClassCastException here; a later call replaces the stored
	 * listener.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		dataChangedListener = (SEDataChangedListener) listener;
		SEDataChangedListener.addListeners(this, listener);
	}

	/**
	 * With a listener, the result is its flag ORed with the details action's change state, and the
	 * result is written back. Example: the listener reports false and the details action true, so
	 * setChanged(true) runs and true is returned; later calls stay true even if the details action
	 * stops reporting a change. Without a listener it falls back to the superclass state.
	 */
	public boolean hasDataChanged() {
		if (dataChangedListener != null) {
			dataChangedListener
					.setChanged(dataChangedListener.isChanged()
							|| getDetailsAction().hasDataChanged());
			return dataChangedListener.isChanged();
		}
		return super.isChanged();
	}
}
