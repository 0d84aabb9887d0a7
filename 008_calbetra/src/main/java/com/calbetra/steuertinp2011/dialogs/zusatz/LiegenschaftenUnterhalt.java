/*
 * A modal wizard step for entering the upkeep costs of one property: the user picks either a flat
 * amount ("Forfait") or actual costs ("Spese effettive") separately for the cantonal and the
 * federal tax. Actual costs are entered in four tabs: nine single amounts, four insurance
 * premiums, and two editable tables. Every component is built once by its own lazy getter.
 * initialize() pulls the whole tree into the content pane through getDialogPanel(), and
 * beforeBinding() then fills the combo boxes, defines the table columns and registers listeners.
 * Changes to either combo box run updateDependentFields(), and commands from buttons and the
 * navigation panel are dispatched in executeCommand().
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.steuertinp2011.dialogs.IFInfoTableEditorPanel;
import com.calbetra.steuertinp2011.dialogs.SmallWizardNavigationPanel;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Spese di gestione, amministrazione e manutenzione.
 */
public class LiegenschaftenUnterhalt extends IFDialog implements InputValueListener {
	/**
	 * The component fields below all start null. Each is created on the first call to its getter
	 * and reused after that, so code should go through the getter rather than read the field
	 * directly.
	 */
	private static final long serialVersionUID = 5925001657528526869L;
	/**
	 * The nine A fields and labels below form the "Spese di gestione" tab. The four B fields and
	 * labels form the insurance premium tab, and tableC and tableD sit in the last two tabs.
	 */
	private JLabel labelNr = null;
	private SmallWizardNavigationPanel navigationPanel = null;
	private JPanel panelObersteZeile = null;
	private IFTextField fieldComune = null;
	private IFTextField fieldNoRegistro = null;
	private IFIntegerField fieldNr = null;
	private JLabel labelComune = null;
	private JLabel labelNoRegistro = null;
	private JPanel panel1 = null;
	private IFComboBox comboCantonale = null;
	private IFComboBox comboFederale = null;
	private IFIntegerField fieldForfaitCantonale = null;
	private IFIntegerField forfaitFederale = null;
	private IFIntegerField fieldTotale = null;
	private JLabel labelImpostaCantonale = null;
	private JLabel labelImpostaFederale = null;
	private JLabel labelSpeseEffettive = null;
	private JPanel panel2 = null;
	private JLabel labelDeduzione = null;
	private JLabel labelTotale = null;
	private JTabbedPane tabbedPane = null;
	private IFIntegerField fieldA1 = null;
	private IFIntegerField fieldA2 = null;
	private IFIntegerField fieldA3 = null;
	private IFIntegerField fieldA4 = null;
	private IFIntegerField fieldA5 = null;
	private IFIntegerField fieldA6 = null;
	private IFIntegerField fieldA7 = null;
	private IFIntegerField fieldA8 = null;
	private IFIntegerField fieldA9 = null;
	private JLabel labelA1 = null;
	private JLabel labelA2 = null;
	private JLabel labelA3 = null;
	private JLabel labelA4 = null;
	private JLabel labelA5 = null;
	private JLabel labelA6 = null;
	private JLabel labelA7 = null;
	private JLabel labelA8 = null;
	private JLabel labelA9 = null;
	private JLabel labelB1 = null;
	private JLabel labelB2 = null;
	private JLabel labelB3 = null;
	private JLabel labelB4 = null;
	private JPanel panelA = null;
	private JPanel panelB = null;
	private IFIntegerField fieldB1 = null;
	private IFIntegerField fieldB2 = null;
	private IFIntegerField fieldB3 = null;
	private IFIntegerField fieldB4 = null;
	private JPanel panelC = null;
	private JPanel panelD = null;
	private IFInfoTableEditorPanel tableC = null;
	private IFTableEditorPanel tableD = null;
	private JPanel dialogPanel = null;
	private IFRadioPanel panelDeduzioneLabel = null;
	private IFInfoButton infoButtonDeduzione = null;
	private IFInfoButton infoButtonSpese = null;
	private JLabel labelImportoForfaitCantonale = null;
	private JLabel labelImportoForfaitFederale = null;
	private JPanel panel7 = null;
	private IFInfoButton speseGestioneInfoButton = null;
	private JPanel spacerPanel = null;

	/**
	 * This is the default constructor
	 */
	public LiegenschaftenUnterhalt() {
		// initialize() runs right after the superclass constructor, so the full component tree and
		// content pane exist when the constructor returns.
		super();
		initialize();
	}

	/**
	 * Creates a new dialog for the specified frame.
	 * 
	 * @param ownerFrame  owner frame, or null
	 */
	public LiegenschaftenUnterhalt(Frame ownerFrame) {
		// Same setup as the default constructor, with ownerFrame passed to the superclass; the
		// info and wizard dialogs opened in executeCommand are created with getOwnerFrame().
		super(ownerFrame);
		initialize();
	}

	/**
	 * Updates fields which depend on the current input values.
	 */
	private void updateDependentFields() {
		// Index 1 is "Spese effettive", the second item beforeBinding adds, so actual-cost entry
		// is allowed as soon as either tax uses actual costs. For example, cantonal Forfait (0)
		// and federal Spese effettive (1) gives true, while both Forfait, or no selection (-1),
		// gives false. Within this class it runs only from inputValueChanged, so the enabled state
		// changes only after a combo box reports a change.
		boolean enabled = (getComboCantonale().getSelectedIndex() == 1) || (getComboFederale().getSelectedIndex() == 1);
		// The tabbed pane and both tables are switched together. The A and B amount fields are not
		// switched individually here.
		getTabbedPane().setEnabled(enabled);
		getTableC().setEnabled(enabled);
		getTableD().setEnabled(enabled);
	}
	/**
	 * This method initializes comboCantonale	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getComboCantonale() {
		// Each lazy getter follows this pattern: create on first call, configure, and pass any
		// Throwable to handleException without rethrowing. If the constructor itself throws, the
		// field stays null, the getter returns null, and the next call tries again. If a later
		// setter throws, the partly configured component is kept.
		if (comboCantonale == null) {
			try {
				comboCantonale = new IFComboBox();
				comboCantonale.setName("ComboBoxCantonale");
				comboCantonale.setModelId("F72.._ImpCantonale");
				// Every model-bound input in this dialog uses update mode 3, except fieldNr, which
				// uses 4.
				comboCantonale.setUpdateMode(3);
				comboCantonale.setSelectionMode(0);
				// Both combo boxes are mandatory, so a choice is needed for each tax. Their items
				// are added only in beforeBinding, and they stay empty until that runs.
				comboCantonale.setMandatory(true);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return comboCantonale;
	}

	/**
	 * This method initializes comboFederale	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getComboFederale() {
		if (comboFederale == null) {
			try {
				comboFederale = new IFComboBox();
				comboFederale.setName("ComboBoxFederale");
				comboFederale.setModelId("F72.._ImpFederale");
				comboFederale.setUpdateMode(3);
				comboFederale.setSelectionMode(0);
				comboFederale.setMandatory(true);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return comboFederale;
	}

	/**
	 * This method initializes fieldA1	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldA1() {
		if (fieldA1 == null) {
			try {
				fieldA1 = new IFIntegerField();
				fieldA1.setName("FieldA1");
				// The nine A fields share one setup: caret at 0, a model id under the "F72.._a"
				// prefix, update mode 3 and a width of 12 columns. Only the name and model id
				// differ between them.
				fieldA1.setCaretPosition(0);
				fieldA1.setModelId("F72.._aAcqua");
				fieldA1.setUpdateMode(3);
				fieldA1.setColumns(12);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldA1;
	}

	/**
	 * This method initializes fieldA2	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldA2() {
		if (fieldA2 == null) {
			try {
				fieldA2 = new IFIntegerField();
				fieldA2.setName("FieldA2");
				fieldA2.setCaretPosition(0);
				fieldA2.setModelId("F72.._aAscensore");
				fieldA2.setUpdateMode(3);
				fieldA2.setColumns(12);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldA2;
	}

	/**
	 * This method initializes fieldA3	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldA3() {
		if (fieldA3 == null) {
			try {
				fieldA3 = new IFIntegerField();
				fieldA3.setName("FieldA3");
				fieldA3.setCaretPosition(0);
				fieldA3.setModelId("F72.._aDisinfezione");
				fieldA3.setUpdateMode(3);
				fieldA3.setColumns(12);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldA3;
	}

	/**
	 * This method initializes fieldA4	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldA4() {
		if (fieldA4 == null) {
			try {
				fieldA4 = new IFIntegerField();
				fieldA4.setName("FieldA4");
				fieldA4.setCaretPosition(0);
				fieldA4.setModelId("F72.._aFognatura");
				fieldA4.setUpdateMode(3);
				fieldA4.setColumns(12);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldA4;
	}

	/**
	 * This method initializes fieldA5	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldA5() {
		if (fieldA5 == null) {
			try {
				fieldA5 = new IFIntegerField();
				fieldA5.setName("FieldA5");
				fieldA5.setCaretPosition(0);
				fieldA5.setModelId("F72.._aIlluminazione");
				fieldA5.setUpdateMode(3);
				fieldA5.setColumns(12);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldA5;
	}

	/**
	 * This method initializes fieldA6	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldA6() {
		if (fieldA6 == null) {
			try {
				fieldA6 = new IFIntegerField();
				fieldA6.setName("FieldA6");
				fieldA6.setCaretPosition(0);
				fieldA6.setModelId("F72.._aManutenzione");
				fieldA6.setUpdateMode(3);
				fieldA6.setColumns(12);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldA6;
	}

	/**
	 * This method initializes fieldA7	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldA7() {
		if (fieldA7 == null) {
			try {
				fieldA7 = new IFIntegerField();
				fieldA7.setName("FieldA7");
				fieldA7.setCaretPosition(0);
				fieldA7.setModelId("F72.._aRiscaldamento");
				fieldA7.setUpdateMode(3);
				fieldA7.setColumns(12);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldA7;
	}

	/**
	 * This method initializes fieldA8	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldA8() {
		if (fieldA8 == null) {
			try {
				fieldA8 = new IFIntegerField();
				fieldA8.setName("FieldA8");
				fieldA8.setCaretPosition(0);
				fieldA8.setModelId("F72.._aPortineria");
				fieldA8.setUpdateMode(3);
				fieldA8.setColumns(12);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldA8;
	}

	/**
	 * This method initializes fieldA9	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldA9() {
		if (fieldA9 == null) {
			try {
				fieldA9 = new IFIntegerField();
				fieldA9.setName("FieldA9");
				fieldA9.setCaretPosition(0);
				fieldA9.setModelId("F72.._aSgomberoNeve");
				fieldA9.setUpdateMode(3);
				fieldA9.setColumns(12);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldA9;
	}

	/**
	 * This method initializes fieldB1	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldB1() {
		if (fieldB1 == null) {
			try {
				fieldB1 = new IFIntegerField();
				fieldB1.setName("FieldB1");
				// The four B fields differ from the A fields by setting alignmentX to 1.0 instead
				// of the caret position. Otherwise they follow the same pattern, with model ids
				// under "F72.._b".
				fieldB1.setAlignmentX(1.0F);
				fieldB1.setModelId("F72.._bIncendi");
				fieldB1.setUpdateMode(3);
				fieldB1.setColumns(12);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldB1;
	}

	/**
	 * This method initializes fieldB2	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldB2() {
		if (fieldB2 == null) {
			try {
				fieldB2 = new IFIntegerField();
				fieldB2.setName("FieldB2");
				fieldB2.setAlignmentX(1.0F);
				fieldB2.setModelId("F72.._bDanniAcqua");
				fieldB2.setUpdateMode(3);
				fieldB2.setColumns(12);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldB2;
	}

	/**
	 * This method initializes fieldB3	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldB3() {
		if (fieldB3 == null) {
			try {
				fieldB3 = new IFIntegerField();
				fieldB3.setName("FieldB3");
				fieldB3.setAlignmentX(1.0F);
				fieldB3.setModelId("F72.._bCivile");
				fieldB3.setUpdateMode(3);
				fieldB3.setColumns(12);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldB3;
	}

	/**
	 * This method initializes fieldB4	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldB4() {
		if (fieldB4 == null) {
			try {
				fieldB4 = new IFIntegerField();
				fieldB4.setName("FieldB4");
				fieldB4.setAlignmentX(1.0F);
				fieldB4.setModelId("F72.._bVetri");
				fieldB4.setUpdateMode(3);
				fieldB4.setColumns(12);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldB4;
	}

	/**
	 * This method initializes fieldComune	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getFieldComune() {
		if (fieldComune == null) {
			try {
				fieldComune = new IFTextField();
				fieldComune.setName("FieldComune");
				// Comune, registry number, index number and total all share this read-only setup.
				// They are not opaque, not editable and disabled, with the disabled text colour
				// set to black so the disabled value stays readable. These three header fields
				// read model ids under "F71", while the inputs of this dialog use "F72".
				fieldComune.setOpaque(false);
				fieldComune.setColumns(20);
				fieldComune.setDisabledTextColor(Color.black);
				fieldComune.setEditable(false);
				fieldComune.setHorizontalAlignment(SwingConstants.LEFT);
				fieldComune.setModelId("F71.._1Comune");
				fieldComune.setUpdateMode(3);
				fieldComune.setEnabled(false);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldComune;
	}

	/**
	 * This method initializes fieldForfaitCantonale	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldForfaitCantonale() {
		if (fieldForfaitCantonale == null) {
			try {
				fieldForfaitCantonale = new IFIntegerField();
				fieldForfaitCantonale.setName("FieldForfaitCantonale");
				// Both flat-amount fields are not editable but stay enabled, unlike the header and
				// total fields. They are 15 columns wide rather than 12.
				fieldForfaitCantonale.setEditable(false);
				fieldForfaitCantonale.setModelId("F72.._ForfaitCantonale");
				fieldForfaitCantonale.setUpdateMode(3);
				fieldForfaitCantonale.setColumns(15);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldForfaitCantonale;
	}

	/**
	 * This method initializes forfaitFederale	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getForfaitFederale() {
		if (forfaitFederale == null) {
			try {
				forfaitFederale = new IFIntegerField();
				forfaitFederale.setName("forfaitFederale");
				forfaitFederale.setEditable(false);
				forfaitFederale.setModelId("F72.._ForfaitFederale");
				forfaitFederale.setUpdateMode(3);
				forfaitFederale.setColumns(15);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return forfaitFederale;
	}

	/**
	 * This method initializes fieldNoRegistro	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getFieldNoRegistro() {
		if (fieldNoRegistro == null) {
			try {
				fieldNoRegistro = new IFTextField();
				fieldNoRegistro.setName("FieldNoRegistro");
				fieldNoRegistro.setOpaque(false);
				fieldNoRegistro.setColumns(15);
				fieldNoRegistro.setDisabledTextColor(Color.black);
				fieldNoRegistro.setEditable(false);
				fieldNoRegistro.setHorizontalAlignment(SwingConstants.RIGHT);
				fieldNoRegistro.setModelId("F71.._1NoRegistro");
				fieldNoRegistro.setUpdateMode(3);
				fieldNoRegistro.setEnabled(false);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldNoRegistro;
	}

	/**
	 * This method initializes fieldNr	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldNr() {
		if (fieldNr == null) {
			try {
				fieldNr = new IFIntegerField();
				fieldNr.setName("FieldNr");
				fieldNr.setOpaque(false);
				fieldNr.setColumns(3);
				fieldNr.setDisabledTextColor(Color.black);
				fieldNr.setEditable(false);
				fieldNr.setHorizontalAlignment(SwingConstants.RIGHT);
				fieldNr.setModelId("F71.._INDEX");
				// Update mode 4 here is the only value that differs from the 3 used by every other
				// bound component in the dialog.
				fieldNr.setUpdateMode(4);
				fieldNr.setEnabled(false);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldNr;
	}

	/**
	 * This method initializes fieldTotale	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldTotale() {
		if (fieldTotale == null) {
			try {
				fieldTotale = new IFIntegerField();
				fieldTotale.setName("FieldTotale");
				fieldTotale.setOpaque(false);
				fieldTotale.setColumns(12);
				fieldTotale.setDisabledTextColor(Color.black);
				fieldTotale.setEditable(false);
				fieldTotale.setHorizontalAlignment(SwingConstants.RIGHT);
				// The total of actual costs is only displayed. Nothing in this class writes to it.
				fieldTotale.setModelId("F72.._Tot");
				fieldTotale.setUpdateMode(3);
				fieldTotale.setEnabled(false);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldTotale;
	}

	/**
	 * This method initializes dialogPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDialogPanel() {
		if (dialogPanel == null) {
			try {
				dialogPanel = new JPanel();
				// The panel is a single column of six rows: header line (0), deduction-method line
				// (1), combo and flat-amount block (2), tabbed pane (3), total (4) and navigation
				// (5). Only row 3 has weighty, so it takes all extra height when the dialog grows.
				dialogPanel.setName("IFDialogPanel");
				dialogPanel.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsPanelObersteZeile = new GridBagConstraints();
				constraintsPanelObersteZeile.gridx = 0;
				constraintsPanelObersteZeile.gridy = 0;
				constraintsPanelObersteZeile.anchor = GridBagConstraints.WEST;
				constraintsPanelObersteZeile.weightx = 1.0D;
				constraintsPanelObersteZeile.insets = new Insets(12, 12, 4, 12);
				// Calling getDialogPanel() inside its own initializer works only because the field
				// was assigned above. The null check fails and the same panel is returned. Moving
				// the assignment after this call would recurse without end.
				getDialogPanel().add(getPanelObersteZeile(), constraintsPanelObersteZeile);
				java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.gridx = 0;
				gridBagConstraints8.gridy = 1;
				gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints8.anchor = GridBagConstraints.WEST;
				gridBagConstraints8.insets = new java.awt.Insets(0,12,0,12);
				getDialogPanel().add(getPanelDeduzioneLabel(), gridBagConstraints8);
				java.awt.GridBagConstraints constraintsPanel1 = new GridBagConstraints();
				constraintsPanel1.gridx = 0;
				constraintsPanel1.gridy = 2;
				constraintsPanel1.fill = GridBagConstraints.HORIZONTAL;
				constraintsPanel1.anchor = GridBagConstraints.WEST;
				constraintsPanel1.weightx = 1.0D;
				constraintsPanel1.insets = new Insets(4, 12, 4, 12);
				getDialogPanel().add(getPanel1(), constraintsPanel1);
				// The constraints for rows 4, 3 and 5 are all built before any of those components
				// are added. Each one is matched to its component by the add calls at the end, not
				// by declaration order.
				java.awt.GridBagConstraints constraints2 = new GridBagConstraints();
				constraints2.gridx = 0;
				constraints2.gridy = 4;
				constraints2.fill = GridBagConstraints.HORIZONTAL;
				constraints2.anchor = GridBagConstraints.WEST;
				constraints2.weightx = 1.0D;
				constraints2.insets = new java.awt.Insets(0,12,0,12);
				java.awt.GridBagConstraints constraints1 = new GridBagConstraints();
				constraints1.gridx = 0;
				constraints1.gridy = 3;
				constraints1.fill = GridBagConstraints.BOTH;
				constraints1.anchor = GridBagConstraints.WEST;
				constraints1.weightx = 1.0D;
				constraints1.weighty = 1.0;
				constraints1.insets = new Insets(0, 12, 4, 12);
				java.awt.GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 5;
				constraints.fill = GridBagConstraints.BOTH;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.weightx = 1.0D;
				constraints.insets = new Insets(12, 12, 12, 12);
				// Total row (4) sits below the tabbed pane (3) even though it is added first,
				// because GridBagLayout places by gridy, not by insertion order.
				dialogPanel.add(getPanel2(), constraints2);
				dialogPanel.add(getTabbedPane(), constraints1);
				dialogPanel.add(getNavigationPanel(), constraints);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dialogPanel;
	}

	/**
	 * This method initializes infoButtonDeduzione	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButtonDeduzione() {
		if (infoButtonDeduzione == null) {
			try {
				infoButtonDeduzione = new IFInfoButton();
				infoButtonDeduzione.setName("InfoButtonDeduzione");
				infoButtonDeduzione.setText("");
				infoButtonDeduzione.setMargin(new Insets(0, 0, 0, 0));
				// Its action command "DEDUZIONE" is what executeCommand matches to open the
				// deduction-method info dialog.
				infoButtonDeduzione.setActionCommand("DEDUZIONE");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return infoButtonDeduzione;
	}

	/**
	 * This method initializes infoButtonSpese	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButtonSpese() {
		if (infoButtonSpese == null) {
			try {
				infoButtonSpese = new IFInfoButton();
				infoButtonSpese.setName("InfoButtonSpese");
				infoButtonSpese.setText("");
				infoButtonSpese.setMargin(new Insets(0, 0, 0, 0));
				// This button and speseGestioneInfoButton both use the command "SPESE", so both
				// open the same info dialog in executeCommand.
				infoButtonSpese.setActionCommand("SPESE");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return infoButtonSpese;
	}

	/**
	 * This method initializes panel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel1() {
		if (panel1 == null) {
			try {
				panel1 = new JPanel();
				panel1.setName("JPanel1");
				panel1.setLayout(new GridBagLayout());
				// Constraint names do not match what they position, because each object is used by
				// the add call that follows it. Traced through the calls: cantonal label (0,0),
				// federal label (0,1), cantonal combo (1,0), federal combo (1,1), the two "Se
				// forfait" labels (2,0) and (2,1), and the flat-amount fields (3,0) and (3,1). Row
				// 0 therefore holds everything cantonal and row 1 everything federal.
				java.awt.GridBagConstraints constraints2 = new GridBagConstraints();
				constraints2.gridx = 0;
				constraints2.gridy = 0;
				constraints2.anchor = GridBagConstraints.WEST;
				constraints2.insets = new Insets(0, 0, 2, 4);
				java.awt.GridBagConstraints constraints6 = new GridBagConstraints();
				constraints6.gridx = 0;
				constraints6.gridy = 1;
				constraints6.anchor = GridBagConstraints.WEST;
				constraints6.insets = new Insets(0, 0, 0, 4);
				panel1.add(getLabelImpostaCantonale(), constraints2);
				java.awt.GridBagConstraints constraints7 = new GridBagConstraints();
				constraints7.gridx = 1;
				constraints7.gridy = 0;
				constraints7.anchor = GridBagConstraints.WEST;
				constraints7.insets = new Insets(0, 0, 2, 12);
				panel1.add(getLabelImpostaFederale(), constraints6);
				java.awt.GridBagConstraints constraints9 = new GridBagConstraints();
				constraints9.gridx = 1;
				constraints9.gridy = 1;
				constraints9.anchor = GridBagConstraints.WEST;
				constraints9.insets = new Insets(0, 0, 0, 12);
				panel1.add(getComboCantonale(), constraints7);
				java.awt.GridBagConstraints constraints3 = new GridBagConstraints();
				constraints3.gridx = 2;
				constraints3.gridy = 0;
				constraints3.anchor = GridBagConstraints.WEST;
				constraints3.insets = new Insets(0, 0, 2, 4);
				panel1.add(getComboFederale(), constraints9);
				java.awt.GridBagConstraints constraints8 = new GridBagConstraints();
				constraints8.gridx = 2;
				constraints8.gridy = 1;
				constraints8.anchor = GridBagConstraints.WEST;
				constraints8.insets = new Insets(0, 0, 0, 4);
				java.awt.GridBagConstraints constraints5 = new GridBagConstraints();
				constraints5.gridx = 3;
				constraints5.gridy = 0;
				constraints5.fill = GridBagConstraints.NONE;
				constraints5.anchor = GridBagConstraints.WEST;
				// Column 3 carries the horizontal weight, so spare width goes to the right of the
				// flat-amount fields. With fill NONE, the fields themselves keep their 15-column
				// width.
				constraints5.weightx = 1.0D;
				constraints5.insets = new Insets(0, 0, 2, 0);
				java.awt.GridBagConstraints constraints4 = new GridBagConstraints();
				constraints4.gridx = 3;
				constraints4.gridy = 1;
				constraints4.fill = GridBagConstraints.NONE;
				constraints4.anchor = GridBagConstraints.WEST;
				constraints4.weightx = 1.0D;
				constraints4.insets = new Insets(0, 0, 0, 0);
				panel1.add(getLabelImportoForfaitCantonale(), constraints3);
				panel1.add(getLabelImportoForfaitFederale(), constraints8);
				panel1.add(getFieldForfaitCantonale(), constraints5);
				panel1.add(getForfaitFederale(), constraints4);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel1;
	}

	/**
	 * This method initializes panel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel2() {
		if (panel2 == null) {
			try {
				panel2 = new JPanel();
				panel2.setName("JPanel2");
				panel2.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsLabelTotale = new GridBagConstraints();
				constraintsLabelTotale.gridx = 0;
				constraintsLabelTotale.gridy = 0;
				// The label gets weightx 1 and anchor EAST, so it absorbs the free width and
				// pushes itself and the total field to the right edge.
				constraintsLabelTotale.anchor = GridBagConstraints.EAST;
				constraintsLabelTotale.weightx = 1.0D;
				constraintsLabelTotale.insets = new Insets(0, 0, 0, 8);
				java.awt.GridBagConstraints constraintsFieldTotale = new GridBagConstraints();
				constraintsFieldTotale.gridx = 1;
				constraintsFieldTotale.gridy = 0;
				constraintsFieldTotale.anchor = GridBagConstraints.NORTHEAST;
				constraintsFieldTotale.insets = new Insets(0, 0, 0, 0);
				panel2.add(getLabelTotale(), constraintsLabelTotale);
				panel2.add(getFieldTotale(), constraintsFieldTotale);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel2;
	}

	/**
	 * This method initializes panel7	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel7() {
		if (panel7 == null) {
			try {
				panel7 = new JPanel();
				panel7.setName("JPanel7");
				// Null layout with no children: the panel only fills the weighted bottom row of
				// panelB.
				panel7.setLayout(null);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel7;
	}

	/**
	 * This method initializes labelA1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelA1() {
		if (labelA1 == null) {
			try {
				labelA1 = new JLabel();
				labelA1.setName("LabelA1");
				// Label texts A1 to A9 are in the same order as fields A1 to A9, and each row
				// pairs one label with one field of the same number.
				labelA1.setText("- acqua potabile e acqua industriale");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelA1;
	}

	/**
	 * This method initializes labelA2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelA2() {
		if (labelA2 == null) {
			try {
				labelA2 = new JLabel();
				labelA2.setName("LabelA2");
				labelA2.setText("- ascensore, climatizzazione e ventilazione");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelA2;
	}

	/**
	 * This method initializes labelA3	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelA3() {
		if (labelA3 == null) {
			try {
				labelA3 = new JLabel();
				labelA3.setName("LabelA3");
				labelA3.setText("- disinfezione e disinfestazione");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelA3;
	}

	/**
	 * This method initializes labelA4	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelA4() {
		if (labelA4 == null) {
			try {
				labelA4 = new JLabel();
				labelA4.setName("LabelA4");
				labelA4.setText("- fognatura, spazzatura e depurazione");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelA4;
	}

	/**
	 * This method initializes labelA5	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelA5() {
		if (labelA5 == null) {
			try {
				labelA5 = new JLabel();
				labelA5.setName("LabelA5");
				labelA5.setText("- illuminazione e pulizia scale e vani comuni");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelA5;
	}

	/**
	 * This method initializes labelA6	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelA6() {
		if (labelA6 == null) {
			try {
				labelA6 = new JLabel();
				labelA6.setName("LabelA6");
				labelA6.setText("- manutenzione giardino");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelA6;
	}

	/**
	 * This method initializes labelA7	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelA7() {
		if (labelA7 == null) {
			try {
				labelA7 = new JLabel();
				labelA7.setName("LabelA7");
				labelA7.setText("- riscaldamento");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelA7;
	}

	/**
	 * This method initializes labelA8	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelA8() {
		if (labelA8 == null) {
			try {
				labelA8 = new JLabel();
				labelA8.setName("LabelA8");
				labelA8.setText("- servizio di portineria e di custodia");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelA8;
	}

	/**
	 * This method initializes labelA9	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelA9() {
		if (labelA9 == null) {
			try {
				labelA9 = new JLabel();
				labelA9.setName("LabelA9");
				labelA9.setText("- sgombero neve");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelA9;
	}

	/**
	 * This method initializes labelB1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelB1() {
		if (labelB1 == null) {
			try {
				labelB1 = new JLabel();
				labelB1.setName("LabelB1");
				labelB1.setText("- incendi");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelB1;
	}

	/**
	 * This method initializes labelB2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelB2() {
		if (labelB2 == null) {
			try {
				labelB2 = new JLabel();
				labelB2.setName("LabelB2");
				labelB2.setText("- danni dell'acqua");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelB2;
	}

	/**
	 * This method initializes labelB3	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelB3() {
		if (labelB3 == null) {
			try {
				labelB3 = new JLabel();
				labelB3.setName("LabelB3");
				labelB3.setText("- responsabilit\u00e0 civile");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelB3;
	}

	/**
	 * This method initializes labelB4	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelB4() {
		if (labelB4 == null) {
			try {
				labelB4 = new JLabel();
				labelB4.setName("LabelB4");
				labelB4.setText("- rottura dei vetri");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelB4;
	}

	/**
	 * This method initializes labelComune	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelComune() {
		if (labelComune == null) {
			try {
				labelComune = new JLabel();
				labelComune.setName("LabelComune");
				labelComune.setText("Comune");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelComune;
	}

	/**
	 * This method initializes labelDeduzione	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelDeduzione() {
		if (labelDeduzione == null) {
			try {
				labelDeduzione = new JLabel();
				labelDeduzione.setName("LabelDeduzione");
				labelDeduzione.setText("Scegliere il metodo di deduzione:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelDeduzione;
	}

	/**
	 * This method initializes labelImportoForfaitCantonale	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelImportoForfaitCantonale() {
		if (labelImportoForfaitCantonale == null) {
			try {
				labelImportoForfaitCantonale = new JLabel();
				labelImportoForfaitCantonale.setName("LabelImportoForfaitCantonale");
				labelImportoForfaitCantonale.setText("Se forfait, importo:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelImportoForfaitCantonale;
	}

	/**
	 * This method initializes labelImportoForfaitFederale	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelImportoForfaitFederale() {
		if (labelImportoForfaitFederale == null) {
			try {
				labelImportoForfaitFederale = new JLabel();
				labelImportoForfaitFederale.setName("LabelImportoForfaitFederale");
				labelImportoForfaitFederale.setText("Se forfait, importo:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelImportoForfaitFederale;
	}

	/**
	 * This method initializes labelImpostaCantonale	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelImpostaCantonale() {
		if (labelImpostaCantonale == null) {
			try {
				labelImpostaCantonale = new JLabel();
				labelImpostaCantonale.setName("LabelImpostaCantonale");
				labelImpostaCantonale.setText("- per l'imposta cantonale");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelImpostaCantonale;
	}

	/**
	 * This method initializes labelImpostaFederale	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelImpostaFederale() {
		if (labelImpostaFederale == null) {
			try {
				labelImpostaFederale = new JLabel();
				labelImpostaFederale.setName("LabelImpostaFederale");
				labelImpostaFederale.setText("- per l'imposta federale");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelImpostaFederale;
	}

	/**
	 * This method initializes labelNoRegistro	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelNoRegistro() {
		if (labelNoRegistro == null) {
			try {
				labelNoRegistro = new JLabel();
				labelNoRegistro.setName("LabelNoRegistro");
				labelNoRegistro.setText("No. registro fondiario");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelNoRegistro;
	}

	/**
	 * This method initializes labelNr	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelNr() {
		if (labelNr == null) {
			try {
				labelNr = new JLabel();
				labelNr.setName("LabelNr");
				labelNr.setText("No.");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelNr;
	}

	/**
	 * This method initializes labelSpeseEffettive	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelSpeseEffettive() {
		if (labelSpeseEffettive == null) {
			try {
				labelSpeseEffettive = new JLabel();
				labelSpeseEffettive.setName("LabelSpeseEffettive");
				labelSpeseEffettive.setText("Calcolo delle spese effettive:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelSpeseEffettive;
	}

	/**
	 * This method initializes labelTotale	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelTotale() {
		if (labelTotale == null) {
			try {
				labelTotale = new JLabel();
				labelTotale.setName("LabelTotale");
				labelTotale.setText("Totale spese effettive:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelTotale;
	}

	/**
	 * This method initializes navigationPanel	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.SmallWizardNavigationPanel	
	 */
	private SmallWizardNavigationPanel getNavigationPanel() {
		if (navigationPanel == null) {
			try {
				navigationPanel = new SmallWizardNavigationPanel();
				navigationPanel.setName("NavigationPanel");
				// The next step is disabled, so from this dialog the wizard can only go back;
				// executeCommand handles "SMALL_WIZARD_BACK".
				navigationPanel.setNextEnabled(false);
				navigationPanel.setHelpText("spese_immobili");
				navigationPanel.setNoteTitle("Note");
				navigationPanel.setNoteHeader("NotaImmobili");
				// The note label "F71" matches the prefix of the header fields' model ids.
				// setShadowIndex also passes the current index to this panel as its note rows.
				navigationPanel.setNoteLabel("F71");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return navigationPanel;
	}

	/**
	 * This method initializes panelA	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelA() {
		if (panelA == null) {
			try {
				// The spacer sits in row 9, below the nine label and field rows 0–8. Its weighty
				// of 1 takes all extra height, so the rows stay packed at the top of the tab.
				java.awt.GridBagConstraints constraintsSpacerPanel = new GridBagConstraints();
				constraintsSpacerPanel.gridx = 0;
				constraintsSpacerPanel.weighty = 1.0;
				constraintsSpacerPanel.fill = GridBagConstraints.BOTH;
				constraintsSpacerPanel.gridy = 9;
				panelA = new JPanel();
				panelA.setName("PanelA");
				panelA.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsLabelA1 = new GridBagConstraints();
				constraintsLabelA1.gridx = 0;
				constraintsLabelA1.gridy = 0;
				constraintsLabelA1.fill = GridBagConstraints.NONE;
				constraintsLabelA1.anchor = GridBagConstraints.WEST;
				constraintsLabelA1.weightx = 1.0D;
				// Only the first row has a top inset of 8 and only the ninth row a bottom inset of
				// 0. This pattern repeats for the field column below.
				constraintsLabelA1.insets = new Insets(8, 8, 2, 8);
				java.awt.GridBagConstraints labelA2Constraints = new GridBagConstraints();
				labelA2Constraints.gridx = 0;
				labelA2Constraints.gridy = 1;
				labelA2Constraints.fill = GridBagConstraints.NONE;
				labelA2Constraints.anchor = GridBagConstraints.WEST;
				labelA2Constraints.weightx = 1.0D;
				labelA2Constraints.insets = new Insets(0, 8, 2, 8);
				java.awt.GridBagConstraints labelA3Constraints = new GridBagConstraints();
				labelA3Constraints.gridx = 0;
				labelA3Constraints.gridy = 2;
				labelA3Constraints.fill = GridBagConstraints.NONE;
				labelA3Constraints.anchor = GridBagConstraints.WEST;
				labelA3Constraints.weightx = 1.0D;
				labelA3Constraints.insets = new Insets(0, 8, 2, 8);
				panelA.add(getLabelA1(), constraintsLabelA1);
				java.awt.GridBagConstraints labelA4Constraints = new GridBagConstraints();
				labelA4Constraints.gridx = 0;
				labelA4Constraints.gridy = 3;
				labelA4Constraints.fill = GridBagConstraints.NONE;
				labelA4Constraints.anchor = GridBagConstraints.WEST;
				labelA4Constraints.weightx = 1.0D;
				labelA4Constraints.insets = new Insets(0, 8, 2, 8);
				java.awt.GridBagConstraints labelA5Constraints = new GridBagConstraints();
				labelA5Constraints.gridx = 0;
				labelA5Constraints.gridy = 4;
				labelA5Constraints.fill = GridBagConstraints.NONE;
				labelA5Constraints.anchor = GridBagConstraints.WEST;
				labelA5Constraints.weightx = 1.0D;
				labelA5Constraints.insets = new Insets(0, 8, 2, 8);
				java.awt.GridBagConstraints labelA6Constraints = new GridBagConstraints();
				labelA6Constraints.gridx = 0;
				labelA6Constraints.gridy = 5;
				labelA6Constraints.fill = GridBagConstraints.NONE;
				labelA6Constraints.anchor = GridBagConstraints.WEST;
				labelA6Constraints.weightx = 1.0D;
				labelA6Constraints.insets = new Insets(0, 8, 2, 8);
				java.awt.GridBagConstraints labelA7Constraints = new GridBagConstraints();
				labelA7Constraints.gridx = 0;
				labelA7Constraints.gridy = 6;
				labelA7Constraints.fill = GridBagConstraints.NONE;
				labelA7Constraints.anchor = GridBagConstraints.WEST;
				labelA7Constraints.weightx = 1.0D;
				labelA7Constraints.insets = new Insets(0, 8, 2, 8);
				java.awt.GridBagConstraints labelA8Constraints = new GridBagConstraints();
				labelA8Constraints.gridx = 0;
				labelA8Constraints.gridy = 7;
				labelA8Constraints.fill = GridBagConstraints.NONE;
				labelA8Constraints.anchor = GridBagConstraints.WEST;
				labelA8Constraints.weightx = 1.0D;
				labelA8Constraints.insets = new Insets(0, 8, 2, 8);
				java.awt.GridBagConstraints labelA9Constraints = new GridBagConstraints();
				labelA9Constraints.gridx = 0;
				labelA9Constraints.gridy = 8;
				labelA9Constraints.fill = GridBagConstraints.NONE;
				labelA9Constraints.anchor = GridBagConstraints.WEST;
				labelA9Constraints.weightx = 1.0D;
				labelA9Constraints.insets = new Insets(0, 8, 0, 8);
				panelA.add(getLabelA2(), labelA2Constraints);
				java.awt.GridBagConstraints fieldA1Constraints = new GridBagConstraints();
				fieldA1Constraints.gridx = 1;
				fieldA1Constraints.gridy = 0;
				fieldA1Constraints.anchor = GridBagConstraints.WEST;
				fieldA1Constraints.weightx = 1.0D;
				fieldA1Constraints.insets = new Insets(8, 0, 2, 8);
				panelA.add(getLabelA3(), labelA3Constraints);
				java.awt.GridBagConstraints fieldA2Constraints = new GridBagConstraints();
				fieldA2Constraints.gridx = 1;
				fieldA2Constraints.gridy = 1;
				fieldA2Constraints.anchor = GridBagConstraints.NORTHWEST;
				fieldA2Constraints.insets = new Insets(0, 0, 2, 8);
				panelA.add(getLabelA4(), labelA4Constraints);
				java.awt.GridBagConstraints fieldA3Constraints = new GridBagConstraints();
				fieldA3Constraints.gridx = 1;
				fieldA3Constraints.gridy = 2;
				fieldA3Constraints.anchor = GridBagConstraints.NORTHWEST;
				fieldA3Constraints.weightx = 1.0D;
				fieldA3Constraints.insets = new Insets(0, 0, 2, 8);
				panelA.add(getLabelA5(), labelA5Constraints);
				java.awt.GridBagConstraints fieldA4Constraints = new GridBagConstraints();
				fieldA4Constraints.gridx = 1;
				fieldA4Constraints.gridy = 3;
				fieldA4Constraints.anchor = GridBagConstraints.NORTHWEST;
				fieldA4Constraints.weightx = 1.0D;
				fieldA4Constraints.insets = new Insets(0, 0, 2, 8);
				panelA.add(getLabelA6(), labelA6Constraints);
				java.awt.GridBagConstraints fieldA5Constraints = new GridBagConstraints();
				fieldA5Constraints.gridx = 1;
				fieldA5Constraints.gridy = 4;
				fieldA5Constraints.anchor = GridBagConstraints.NORTHWEST;
				fieldA5Constraints.weightx = 1.0D;
				fieldA5Constraints.insets = new Insets(0, 0, 2, 8);
				panelA.add(getLabelA7(), labelA7Constraints);
				java.awt.GridBagConstraints fieldA6Constraints = new GridBagConstraints();
				fieldA6Constraints.gridx = 1;
				fieldA6Constraints.gridy = 5;
				fieldA6Constraints.anchor = GridBagConstraints.NORTHWEST;
				fieldA6Constraints.weightx = 1.0D;
				fieldA6Constraints.insets = new Insets(0, 0, 2, 8);
				panelA.add(getLabelA8(), labelA8Constraints);
				java.awt.GridBagConstraints fieldA7Constraints = new GridBagConstraints();
				fieldA7Constraints.gridx = 1;
				fieldA7Constraints.gridy = 6;
				fieldA7Constraints.anchor = GridBagConstraints.NORTHWEST;
				fieldA7Constraints.weightx = 1.0D;
				fieldA7Constraints.insets = new Insets(0, 0, 2, 8);
				panelA.add(getLabelA9(), labelA9Constraints);
				java.awt.GridBagConstraints fieldA8Constraints = new GridBagConstraints();
				fieldA8Constraints.gridx = 1;
				fieldA8Constraints.gridy = 7;
				fieldA8Constraints.anchor = GridBagConstraints.NORTHWEST;
				fieldA8Constraints.weightx = 1.0D;
				fieldA8Constraints.insets = new Insets(0, 0, 2, 8);
				panelA.add(getFieldA1(), fieldA1Constraints);
				java.awt.GridBagConstraints fieldA9Constraints = new GridBagConstraints();
				fieldA9Constraints.gridx = 1;
				fieldA9Constraints.gridy = 8;
				fieldA9Constraints.anchor = GridBagConstraints.NORTHWEST;
				fieldA9Constraints.weightx = 1.0D;
				fieldA9Constraints.insets = new Insets(0, 0, 0, 8);
				panelA.add(getFieldA2(), fieldA2Constraints);
				// Despite its name, this object places the spese-gestione info button in column 2,
				// row 1, next to the second amount field.
				java.awt.GridBagConstraints labelDeduzioneConstraints = new GridBagConstraints();
				labelDeduzioneConstraints.gridx = 2;
				labelDeduzioneConstraints.gridy = 1;
				labelDeduzioneConstraints.anchor = GridBagConstraints.WEST;
				labelDeduzioneConstraints.weightx = 1.0D;
				panelA.add(getFieldA3(), fieldA3Constraints);
				panelA.add(getFieldA4(), fieldA4Constraints);
				panelA.add(getFieldA5(), fieldA5Constraints);
				panelA.add(getFieldA6(), fieldA6Constraints);
				panelA.add(getFieldA7(), fieldA7Constraints);
				panelA.add(getFieldA8(), fieldA8Constraints);
				panelA.add(getFieldA9(), fieldA9Constraints);
				// The self-call returns the panel already assigned above, so it adds to the same
				// panelA; the assignment must stay before it.
				getPanelA().add(getSpeseGestioneInfoButton(), labelDeduzioneConstraints);
				panelA.add(getSpacerPanel(), constraintsSpacerPanel);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panelA;
	}

	/**
	 * This method initializes panelB	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelB() {
		if (panelB == null) {
			try {
				panelB = new JPanel();
				panelB.setName("PanelB");
				panelB.setLayout(new GridBagLayout());
				// Four label rows (0–3) in column 0 and four fields in column 1, with panel7 in
				// row 4. Only panel7 has weighty, so the premiums stay at the top of the tab.
				java.awt.GridBagConstraints constraintsLabelB1 = new GridBagConstraints();
				constraintsLabelB1.gridx = 0;
				constraintsLabelB1.gridy = 0;
				constraintsLabelB1.anchor = GridBagConstraints.WEST;
				constraintsLabelB1.insets = new Insets(8, 8, 2, 0);
				java.awt.GridBagConstraints labelB2Constraints = new GridBagConstraints();
				labelB2Constraints.gridx = 0;
				labelB2Constraints.gridy = 1;
				labelB2Constraints.anchor = GridBagConstraints.WEST;
				labelB2Constraints.insets = new Insets(0, 8, 2, 0);
				java.awt.GridBagConstraints labelB3Constraints = new GridBagConstraints();
				labelB3Constraints.gridx = 0;
				labelB3Constraints.gridy = 2;
				labelB3Constraints.anchor = GridBagConstraints.WEST;
				labelB3Constraints.insets = new Insets(0, 8, 2, 0);
				java.awt.GridBagConstraints labelB4Constraints = new GridBagConstraints();
				labelB4Constraints.gridx = 0;
				labelB4Constraints.gridy = 3;
				labelB4Constraints.anchor = GridBagConstraints.NORTHWEST;
				labelB4Constraints.insets = new Insets(0, 8, 2, 0);
				panelB.add(getLabelB1(), constraintsLabelB1);
				java.awt.GridBagConstraints fieldB1Constraints = new GridBagConstraints();
				fieldB1Constraints.gridx = 1;
				fieldB1Constraints.gridy = 0;
				fieldB1Constraints.fill = GridBagConstraints.NONE;
				fieldB1Constraints.anchor = GridBagConstraints.WEST;
				fieldB1Constraints.weightx = 1.0D;
				fieldB1Constraints.insets = new Insets(8, 0, 2, 8);
				panelB.add(getLabelB2(), labelB2Constraints);
				java.awt.GridBagConstraints fieldB2Constraints = new GridBagConstraints();
				fieldB2Constraints.gridx = 1;
				fieldB2Constraints.gridy = 1;
				fieldB2Constraints.fill = GridBagConstraints.NONE;
				fieldB2Constraints.anchor = GridBagConstraints.WEST;
				fieldB2Constraints.insets = new Insets(0, 0, 2, 8);
				panelB.add(getLabelB3(), labelB3Constraints);
				java.awt.GridBagConstraints fieldB3Constraints = new GridBagConstraints();
				fieldB3Constraints.gridx = 1;
				fieldB3Constraints.gridy = 2;
				fieldB3Constraints.fill = GridBagConstraints.NONE;
				fieldB3Constraints.anchor = GridBagConstraints.WEST;
				fieldB3Constraints.insets = new Insets(0, 0, 2, 8);
				panelB.add(getLabelB4(), labelB4Constraints);
				java.awt.GridBagConstraints fieldB4Constraints = new GridBagConstraints();
				fieldB4Constraints.gridx = 1;
				fieldB4Constraints.gridy = 3;
				fieldB4Constraints.fill = GridBagConstraints.NONE;
				fieldB4Constraints.anchor = GridBagConstraints.NORTHWEST;
				fieldB4Constraints.insets = new Insets(0, 0, 2, 8);
				panelB.add(getFieldB1(), fieldB1Constraints);
				java.awt.GridBagConstraints panel7Constraints = new GridBagConstraints();
				panel7Constraints.gridx = 0;
				panel7Constraints.gridy = 4;
				// Fill BOTH with both weights set lets this empty panel take the remaining width
				// and height of the tab.
				panel7Constraints.fill = GridBagConstraints.BOTH;
				panel7Constraints.anchor = GridBagConstraints.NORTH;
				panel7Constraints.weightx = 1.0D;
				panel7Constraints.weighty = 1.0D;
				panel7Constraints.insets = new Insets(0, 0, 0, 0);
				panelB.add(getFieldB2(), fieldB2Constraints);
				panelB.add(getFieldB3(), fieldB3Constraints);
				panelB.add(getFieldB4(), fieldB4Constraints);
				panelB.add(getPanel7(), panel7Constraints);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panelB;
	}

	/**
	 * This method initializes panelC	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelC() {
		if (panelC == null) {
			try {
				panelC = new JPanel();
				panelC.setName("PanelC");
				panelC.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsTableC = new GridBagConstraints();
				constraintsTableC.gridx = 0;
				constraintsTableC.gridy = 0;
				constraintsTableC.fill = GridBagConstraints.BOTH;
				constraintsTableC.weightx = 1.0D;
				constraintsTableC.weighty = 1.0D;
				// The table fills its tab in both directions with an 8-pixel margin; getPanelD
				// sets up tableD the same way.
				constraintsTableC.insets = new Insets(8, 8, 8, 8);
				panelC.add(getTableC(), constraintsTableC);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panelC;
	}

	/**
	 * This method initializes panelD	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelD() {
		if (panelD == null) {
			try {
				panelD = new JPanel();
				panelD.setName("PanelD");
				panelD.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsTableD = new GridBagConstraints();
				constraintsTableD.gridx = 0;
				constraintsTableD.gridy = 0;
				constraintsTableD.fill = GridBagConstraints.BOTH;
				constraintsTableD.weightx = 1.0D;
				constraintsTableD.weighty = 1.0D;
				constraintsTableD.insets = new Insets(8, 8, 8, 8);
				panelD.add(getTableD(), constraintsTableD);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panelD;
	}

	/**
	 * This method initializes panelDeduzioneLabel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getPanelDeduzioneLabel() {
		if (panelDeduzioneLabel == null) {
			try {
				// These two constraints are built before the panel exists and are used for the
				// last two components added below, in columns 2 and 3.
				java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				gridBagConstraints10.anchor = GridBagConstraints.WEST;
				gridBagConstraints10.gridy = 0;
				// weightx 1 on the last column, the spese info button, leaves the spare width to
				// its right, so the four items stay grouped on the left.
				gridBagConstraints10.weightx = 1;
				gridBagConstraints10.gridx = 3;
				java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.anchor = GridBagConstraints.WEST;
				gridBagConstraints9.gridx = 2;
				gridBagConstraints9.gridy = 0;
				gridBagConstraints9.insets = new java.awt.Insets(0,0,0,8);
				panelDeduzioneLabel = new IFRadioPanel();
				panelDeduzioneLabel.setName("PanelDeduzioneLabel");
				panelDeduzioneLabel.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints labelDeduzioneConstraints = new GridBagConstraints();
				labelDeduzioneConstraints.gridx = 0;
				labelDeduzioneConstraints.gridy = 0;
				labelDeduzioneConstraints.anchor = GridBagConstraints.WEST;
				labelDeduzioneConstraints.insets = new Insets(0, 0, 0, 8);
				// As in getDialogPanel, the self-call relies on the field being assigned a few
				// lines earlier. The row is: label (column 0), deduction info button (1, with a
				// right gap of 16), actual-costs label (2), spese info button (3).
				getPanelDeduzioneLabel().add(getLabelDeduzione(), labelDeduzioneConstraints);
				java.awt.GridBagConstraints infoButtonDeduzioneConstraints = new GridBagConstraints();
				infoButtonDeduzioneConstraints.gridx = 1;
				infoButtonDeduzioneConstraints.gridy = 0;
				infoButtonDeduzioneConstraints.insets = new Insets(0, 0, 0, 16);
				getPanelDeduzioneLabel().add(getInfoButtonDeduzione(), infoButtonDeduzioneConstraints);
				panelDeduzioneLabel.add(getLabelSpeseEffettive(), gridBagConstraints9);
				panelDeduzioneLabel.add(getInfoButtonSpese(), gridBagConstraints10);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panelDeduzioneLabel;
	}

	/**
	 * This method initializes panelObersteZeile	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelObersteZeile() {
		if (panelObersteZeile == null) {
			try {
				panelObersteZeile = new JPanel();
				panelObersteZeile.setName("PanelObersteZeile");
				panelObersteZeile.setLayout(new GridBagLayout());
				// Six cells in one row, in column order: No. label, index field, comune label,
				// comune field, registry label and registry field. The add calls below put the
				// comune field after the registry label, but the gridx values decide placement.
				java.awt.GridBagConstraints constraintsLabelNr = new GridBagConstraints();
				constraintsLabelNr.gridx = 0;
				constraintsLabelNr.insets = new Insets(0, 0, 0, 4);
				constraintsLabelNr.gridy = 0;
				java.awt.GridBagConstraints constraintsFieldNr = new GridBagConstraints();
				constraintsFieldNr.gridx = 1;
				constraintsFieldNr.gridy = 0;
				constraintsFieldNr.anchor = GridBagConstraints.WEST;
				constraintsFieldNr.insets = new Insets(0, 0, 0, 8);
				java.awt.GridBagConstraints constraintsLabelComune = new GridBagConstraints();
				constraintsLabelComune.gridx = 2;
				constraintsLabelComune.gridy = 0;
				constraintsLabelComune.anchor = GridBagConstraints.EAST;
				// The comune label and the registry label both get weightx 1, so extra width is
				// split between them. With its anchor EAST, the comune label hugs its field, while
				// the registry label anchored WEST leaves space after itself.
				constraintsLabelComune.weightx = 1.0D;
				constraintsLabelComune.insets = new Insets(0, 0, 0, 4);
				java.awt.GridBagConstraints constraintsFieldComune = new GridBagConstraints();
				constraintsFieldComune.gridx = 3;
				constraintsFieldComune.gridy = 0;
				constraintsFieldComune.anchor = GridBagConstraints.WEST;
				constraintsFieldComune.insets = new Insets(0, 0, 0, 8);
				java.awt.GridBagConstraints labelNoRegistroConstraints = new GridBagConstraints();
				labelNoRegistroConstraints.gridx = 4;
				labelNoRegistroConstraints.gridy = 0;
				labelNoRegistroConstraints.anchor = GridBagConstraints.WEST;
				labelNoRegistroConstraints.weightx = 1.0D;
				labelNoRegistroConstraints.insets = new Insets(0, 0, 0, 4);
				java.awt.GridBagConstraints fieldNoRegistroConstraints = new GridBagConstraints();
				fieldNoRegistroConstraints.gridx = 5;
				fieldNoRegistroConstraints.gridy = 0;
				fieldNoRegistroConstraints.anchor = GridBagConstraints.WEST;
				fieldNoRegistroConstraints.insets = new Insets(0, 0, 0, 0);
				panelObersteZeile.add(getLabelNr(), constraintsLabelNr);
				panelObersteZeile.add(getFieldNr(), constraintsFieldNr);
				panelObersteZeile.add(getLabelComune(), constraintsLabelComune);
				panelObersteZeile.add(getLabelNoRegistro(), labelNoRegistroConstraints);
				panelObersteZeile.add(getFieldComune(), constraintsFieldComune);
				panelObersteZeile.add(getFieldNoRegistro(), fieldNoRegistroConstraints);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panelObersteZeile;
	}

	/**
	 * This method initializes speseGestioneInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getSpeseGestioneInfoButton() {
		if (speseGestioneInfoButton == null) {
			try {
				speseGestioneInfoButton = new IFInfoButton();
				speseGestioneInfoButton.setName("SpeseGestioneInfoButton");
				speseGestioneInfoButton.setToolTipText("Informazioni dettagliate...");
				// Shares the command "SPESE" with infoButtonSpese, so this button placed in the
				// gestione tab opens the same info dialog.
				speseGestioneInfoButton.setActionCommand("SPESE");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return speseGestioneInfoButton;
	}

	/**
	 * This method initializes tabbedPane
	 * 
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			try {
				tabbedPane = new JTabbedPane();
				tabbedPane.setName("TabbedPane");
				// Tabs are inserted at explicit indices 0–3, in the A, B, C, D order of the
				// panels.
				tabbedPane.insertTab("Spese di gestione", null, getPanelA(), null, 0);
				tabbedPane.insertTab("Premi di assicurazione", null, getPanelB(), null, 1);
				tabbedPane.insertTab("Spese di amministrazione", null, getPanelC(), null, 2);
				tabbedPane.insertTab("Spese di manutenzione", null, getPanelD(), null, 3);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return tabbedPane;
	}

	/**
	 * This method initializes tableC
	 * 
	 * @return com.calbetra.steuertinp2011.dialogs.IFInfoTableEditorPanel
	 */
	private IFInfoTableEditorPanel getTableC() {
		if (tableC == null) {
			try {
				tableC = new IFInfoTableEditorPanel();
				tableC.setName("TableC");
				// tableC binds through setTableModelId and setTableUpdateMode, while tableD uses
				// setModelId4 and setUpdateMode4. Its columns, and those of tableD, are added only
				// in beforeBinding.
				tableC.setTableModelId("F72.._TAB1");
				tableC.setTableUpdateMode(3);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return tableC;
	}

	/**
	 * This method initializes tableD
	 * 
	 * @return com.calbetra.swing.table.IFTableEditorPanel
	 */
	private IFTableEditorPanel getTableD() {
		if (tableD == null) {
			try {
				tableD = new IFTableEditorPanel();
				tableD.setName("TableD");
				// The title text asks for supporting documents for the maintenance entries in this
				// table.
				tableD.setTitle("(allegare giustificativi)");
				tableD.setModelId4("F72.._TAB2");
				tableD.setUpdateMode4(3);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return tableD;
	}

	/**
	 * Helper for reporting runtime exceptions.
	 */
	private void handleException(java.lang.Throwable e) {
		// Prints a banner and the stack trace to standard output and returns normally. Every
		// getter's catch block calls this, so one failing component does not stop the rest of the
		// dialog from being built.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		e.printStackTrace(System.out);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		try {
			this.setName("LiegenschaftenUnterhalt");
			this.setWantsShadowModel(true);
			// With DO_NOTHING_ON_CLOSE, closing the window does not hide or dispose the dialog by
			// itself. The "CANCEL" branch in executeCommand is also empty and does not reach the
			// superclass.
			this.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
			// This fixed size is replaced when beforeBinding calls pack(), which resizes the
			// dialog to the preferred size of its content.
			this.setSize(606, 539);
			this.setModal(true);
			this.setTitle("Immobili - Spese di gestione, amministrazione e manutenzione");
			// getDialogPanel() builds the whole tree through the nested getters, so after this
			// line every component field except those created only on demand is set.
			this.setContentPane(getDialogPanel());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}

	/**
	 * This method is invoked after initializing, but before binding (auto-updating)
	 * the toplevel components.
	 */
	@Override
	protected void beforeBinding() {
		// This button is registered here and the two other info buttons further down. Their clicks
		// end up in executeCommand under their action commands.
		getSpeseGestioneInfoButton().addActionListener(this);
		
		// Items are added in this order so that "Forfait" has index 0 and "Spese effettive" index
		// 1, the index updateDependentFields tests. Reordering them would invert which choice
		// enables the actual-cost tabs.
		getComboCantonale().addItem("Forfait");
		getComboCantonale().addItem("Spese effettive");
		getComboFederale().addItem("Forfait");
		getComboFederale().addItem("Spese effettive");
		// The listeners are registered only after both lists are filled, so inputValueChanged
		// cannot receive anything caused by adding the items.
		getComboCantonale().addInputValueListener(this);
		getComboFederale().addInputValueListener(this);
		
		// The administration table gets two mandatory columns: a 53-wide description and a 15-wide
		// amount. Each is marked mandatory before addColumn.
		IFTableColumn descriptionColumn = new TextColumn("Descrizione", "F72.._cSpeseAmministrazione_desc", 53);
		descriptionColumn.setMandatory(true);
		getTableC().addColumn(descriptionColumn);
		IFTableColumn amountColumn = new NumberColumn("Importo", "F72.._cSpeseAmministrazione_importo", 15);
		amountColumn.setMandatory(true);
		getTableC().addColumn(amountColumn);
		DateColumn paymentDateColumn = new DateColumn("Data pagamento", "F72.._dDataPagamento", 12);
		paymentDateColumn.setMandatory(true);
		// With both start and end year set to 2011, only dates in that single year are offered for
		// the payment date.
		paymentDateColumn.setEndYear(2011);
		paymentDateColumn.setStartYear(2011);
		getTableD().addColumn(paymentDateColumn);
		// The other three maintenance columns use addMandatoryColumn instead of setMandatory plus
		// addColumn, giving four mandatory columns in tableD: payment date, beneficiary,
		// description and amount.
		getTableD().addMandatoryColumn(new TextColumn("Beneficiario", "F72.._dBeneficiario", 20));
		getTableD().addMandatoryColumn(new TextColumn("Descrizione", "F72.._dSpeseManutenzione_desc", 20));
		getTableD().addMandatoryColumn(new NumberColumn("Importo", "F72.._dSpeseManutenzione_importo", 15));
		
		getInfoButtonDeduzione().addActionListener(this);
		getInfoButtonSpese().addActionListener(this);

		// Info clicks in tableC arrive in executeCommand under this command, which opens the
		// administration-tab info dialog.
		getTableC().setInfoActionCommand("INFO_TAB_AMMINISTRAZIONE");
		getTableC().addInfoActionListener(this);

		// pack() runs after the combo items and table columns exist, so the preferred size
		// includes them. positionNear then places the dialog relative to the owner frame.
		pack();
		positionNear(getOwnerFrame());
	}

	/**
	 * Called when an input value changes.
	 * 
	 * @param e   input value change event object
	 */
	public void inputValueChanged(InputValueEvent e) {
		// Both combo boxes lead to the same recalculation, and events from any other source are
		// ignored.
		if (e.getSource() == getComboCantonale()) {
			updateDependentFields();
		} else if (e.getSource() == getComboFederale()) {
			updateDependentFields();
		}
	}

	/**
	 * Called when a command is executed in the dialog.
	 * 
	 * @param source   command source component
	 * @param command  command (action command) of the source component
	 */
	@Override
	public void executeCommand(Component source, String command, Object info) {
		// The three info commands each open a new info dialog owned by the owner frame. "SPESE"
		// comes from two different buttons.
		if (command.equals("DEDUZIONE")) {
			new LiegenschaftDeduzioneInfo(getOwnerFrame()).setVisible(true);
		} else if (command.equals("SPESE")) {
			new LiegenschaftSpeseGestioneInfo(getOwnerFrame()).setVisible(true);
		} else if (command.equals("INFO_TAB_AMMINISTRAZIONE")) {
			new LiegenschaftTabAmministrazioneInfo(getOwnerFrame()).setVisible(true);
		} else if (command.equals("SMALL_WIZARD_BACK")) {
			// Going back happens only if commit() succeeds; otherwise this dialog stays open with
			// its input. The previous-step dialog gets the same shadow index and active model
			// before this one is disposed, so it works on the same record.
			if (commit()) {
				LiegenschaftErtraege dialog = new LiegenschaftErtraege(getOwnerFrame());
				dialog.setShadowIndex(getShadowIndex());
				dialog.setModel2(getActiveModel());
				dispose();
				dialog.setVisible(true);
			}
		} else if (command.equals("CANCEL")) {
			// own handling for cancel/escape...
		} else {
			// Any command not matched above, including other navigation commands, falls through to
			// the superclass.
			super.executeCommand(source, command, info);
		}
	}

	/**
	 * Sets the current shadow index.
	 * 
	 * @param shadowIndex  shadow index
	 */
	@Override
	public void setShadowIndex(int shadowIndex) {
		super.setShadowIndex(shadowIndex);
		// The note rows of the navigation panel follow the shadow index. In the back step, the
		// previous dialog receives its index through this same setter path.
		getNavigationPanel().setNoteRows(shadowIndex);
	}

	/**
	 * This method initializes spacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			// Unlike the other getters, this one has no try/catch; it only creates an empty panel
			// used as the vertical filler in panelA.
			spacerPanel = new JPanel();
		}
		return spacerPanel;
	}
}
