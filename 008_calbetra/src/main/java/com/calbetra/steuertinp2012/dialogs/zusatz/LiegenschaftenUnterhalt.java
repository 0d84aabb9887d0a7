/*
 * Builds a modal Swing dialog in which the user picks, separately for the cantonal and the federal
 * tax, between a flat amount and actual expenses for a property. The actual expenses are entered
 * as nine operating-cost amounts, four insurance premiums and two editable tables. Each widget
 * comes from a private getter that creates and configures it on first call and caches it in a
 * field, and initialize pulls the whole tree in by asking getDialogPanel for the content pane. The
 * overridden IFDialog hook beforeBinding fills the combos, attaches listeners and table columns,
 * and packs the window. A value change in either combo reaches inputValueChanged, which enables
 * the tabs and both tables when either combo is at index 1. Command strings are dispatched by
 * executeCommand, which opens info dialogs or, on going back, commits and hands the shadow index
 * and active model to a LiegenschaftErtraege dialog.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.steuertinp2012.dialogs.IFInfoTableEditorPanel;
import com.calbetra.steuertinp2012.dialogs.SmallWizardNavigationPanel;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Both an IFDialog, overriding beforeBinding, executeCommand and setShadowIndex, and an
 * InputValueListener, so the two tax combos can report value changes straight to it. beforeBinding
 * also hands this dialog to addActionListener on two info buttons and to addInfoActionListener,
 * cast to ActionListener, on the administration table.
 */
public class LiegenschaftenUnterhalt extends IFDialog implements InputValueListener {
    private static final long SERIAL_VERSION = 5925001657528526869L;
    /**
     * Every component field below starts null and is assigned by its matching getter the first
     * time that getter runs. Read components through the getters: a direct field access before the
     * getter has run, or after a getter whose constructor call threw, sees null.
     */
    private JLabel labelNr = null;
    private SmallWizardNavigationPanel navigationPanel = null;
    private JPanel panelObersteZeile = null;
    private IFTextField fieldComune = null;
    private IFTextField fieldNoRegistro = null;
    private IFIntegerField fieldNr = null;
    private JLabel labelComune = null;
    private JLabel labelNoRegistro = null;
    private JPanel panelImposte = null;
    /**
     * The two tax-method combos. Once beforeBinding has added their items, index 0 is the flat
     * amount and index 1 is actual expenses, and updateDeductionControls depends on that order.
     */
    private IFComboBox comboCantonale = null;
    private IFComboBox comboFederale = null;
    /**
     * Flat-amount fields, one per tax. They are set non-editable, so they show their bound value
     * but do not take typed input.
     */
    private IFIntegerField fieldForfaitCantonale = null;
    private IFIntegerField fieldForfaitFederale = null;
    /**
     * Read-only total of the actual expenses, shown at the bottom right through panelTotale.
     */
    private IFIntegerField fieldTotale = null;
    private JLabel labelImpostaCantonale = null;
    private JLabel labelImpostaFederale = null;
    private JLabel labelSpeseEffettive = null;
    private JPanel panelTotale = null;
    private JLabel labelDeduzione = null;
    private JLabel labelTotale = null;
    /**
     * Four-tab pane holding the operating-cost, premium, administration and maintenance panels.
     * Its enabled flag follows the combos through updateDeductionControls.
     */
    private JTabbedPane tabbedPane = null;
    /**
     * Operating-cost amount fields A1 to A9. Each is paired with the label of the same number and
     * laid out in that row order, rows 0 to 8, in panelGestione.
     */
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
    /**
     * Insurance labels B1 to B4 share rows 0 to 3 of panelPremi with the fields B1 to B4 of the
     * same number.
     */
    private JLabel labelB1 = null;
    private JLabel labelB2 = null;
    private JLabel labelB3 = null;
    private JLabel labelB4 = null;
    private JPanel panelGestione = null;
    private JPanel panelPremi = null;
    private IFIntegerField fieldB1 = null;
    private IFIntegerField fieldB2 = null;
    private IFIntegerField fieldB3 = null;
    private IFIntegerField fieldB4 = null;
    private JPanel panelAmministrazione = null;
    private JPanel panelManutenzione = null;
    /**
     * Administration-cost table. It is an info-capable editor whose info command and listener are
     * wired in beforeBinding.
     */
    private IFInfoTableEditorPanel tableAmministrazione = null;
    /**
     * Maintenance-cost table, a plain editor without an info command.
     */
    private IFTableEditorPanel tableManutenzione = null;
    private JPanel dialogPanel = null;
    /**
     * Header strip of the deduction area. Columns 0 to 3 hold the prompt, its info button, the
     * actual-expenses label and its info button.
     */
    private IFRadioPanel panelDeduzioneLabel = null;
    private IFInfoButton infoButtonDeduzione = null;
    private IFInfoButton infoButtonSpese = null;
    private JLabel labelImportoForfaitCantonale = null;
    private JLabel labelImportoForfaitFederale = null;
    /**
     * Empty, layout-less filler placed below the premium rows to take up leftover space.
     */
    private JPanel panelSpacer = null;
    private IFInfoButton speseGestioneInfoButton = null;
    /**
     * Empty panel added at the bottom of panelGestione to absorb its spare vertical space.
     */
    private JPanel panelExtra = null;

    /**
     * Builds the full component tree without an owner frame.
     */
    public LiegenschaftenUnterhalt() {
        initialize();
    }

    /**
     * Hands the owner frame to IFDialog first, so it is already set when initialize builds the
     * tree.
     */
    public LiegenschaftenUnterhalt(Frame frame) {
        super(frame);
        initialize();
    }

    /**
     * Enables the tab pane and both tables when at least one of the two combos is at index 1
     * (actual expenses), and disables them otherwise. For example, cantonal at 0 and federal at 1
     * gives true, while both at 0 gives false. An empty combo, whose selected index is -1, also
     * counts as not chosen. Swing's setEnabled on the JTabbedPane does not cascade into the
     * components inside its tabs, so the A and B fields keep their own state. inputValueChanged is
     * its one caller in this class.
     */
    private void updateDeductionControls() {
        boolean z = false;
        if (getComboCantonale().getSelectedIndex() == 1 || getComboFederale().getSelectedIndex() == 1) {
            z = true;
        }
        getTabbedPane().setEnabled(z);
        getTableAmministrazione().setEnabled(z);
        getTableManutenzione().setEnabled(z);
    }

    /**
     * Cantonal method combo, placed in column 1, row 0 of panelImposte. It is created empty; its
     * two items are added in beforeBinding.
     */
    private IFComboBox getComboCantonale() {
        if (comboCantonale == null) {
            // Pattern shared by the getters that use try/catch: a Throwable is only printed by
            // handleException. If the constructor itself throws, the field stays null, null is
            // returned, and the next call tries again. A throw from a later setter instead leaves
            // a partly configured component cached.
            try {
                comboCantonale = new IFComboBox();
                comboCantonale.setName("ComboBoxCantonale");
                comboCantonale.setModelId("F72.._ImpCantonale");
                comboCantonale.setUpdateMode(3);
                comboCantonale.setSelectionMode(0);
                comboCantonale.setMandatory(true);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return comboCantonale;
    }

    /**
     * Federal counterpart of the cantonal combo, in column 1, row 1 of panelImposte. It is
     * configured the same way apart from its name and model id.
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
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return comboFederale;
    }

    /**
     * Getter pattern for the A fields: each creates an IFIntegerField with a name, a model id for
     * its row, update mode 3 and twelve columns. Only the name and model id differ from A1 to A9.
     * FieldA1 goes in row 0 of panelGestione next to labelA1.
     */
    private IFIntegerField getFieldA1() {
        if (fieldA1 == null) {
            try {
                fieldA1 = new IFIntegerField();
                fieldA1.setName("FieldA1");
                fieldA1.setCaretPosition(0);
                fieldA1.setModelId("F72.._aAcqua");
                fieldA1.setUpdateMode(3);
                fieldA1.setColumns(12);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldA1;
    }

    /**
     * Row 1 of panelGestione, beside labelA2 and the operating-costs info button in column 2.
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
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldA2;
    }

    /**
     * Row 2 of panelGestione, beside labelA3.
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
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldA3;
    }

    private IFIntegerField getFieldA4() {
        if (fieldA4 == null) {
            try {
                fieldA4 = new IFIntegerField();
                fieldA4.setName("FieldA4");
                fieldA4.setCaretPosition(0);
                fieldA4.setModelId("F72.._aFognatura");
                fieldA4.setUpdateMode(3);
                fieldA4.setColumns(12);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldA4;
    }

    private IFIntegerField getFieldA5() {
        if (fieldA5 == null) {
            try {
                fieldA5 = new IFIntegerField();
                fieldA5.setName("FieldA5");
                fieldA5.setCaretPosition(0);
                fieldA5.setModelId("F72.._aIlluminazione");
                fieldA5.setUpdateMode(3);
                fieldA5.setColumns(12);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldA5;
    }

    private IFIntegerField getFieldA6() {
        if (fieldA6 == null) {
            try {
                fieldA6 = new IFIntegerField();
                fieldA6.setName("FieldA6");
                fieldA6.setCaretPosition(0);
                fieldA6.setModelId("F72.._aManutenzione");
                fieldA6.setUpdateMode(3);
                fieldA6.setColumns(12);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldA6;
    }

    private IFIntegerField getFieldA7() {
        if (fieldA7 == null) {
            try {
                fieldA7 = new IFIntegerField();
                fieldA7.setName("FieldA7");
                fieldA7.setCaretPosition(0);
                fieldA7.setModelId("F72.._aRiscaldamento");
                fieldA7.setUpdateMode(3);
                fieldA7.setColumns(12);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldA7;
    }

    private IFIntegerField getFieldA8() {
        if (fieldA8 == null) {
            try {
                fieldA8 = new IFIntegerField();
                fieldA8.setName("FieldA8");
                fieldA8.setCaretPosition(0);
                fieldA8.setModelId("F72.._aPortineria");
                fieldA8.setUpdateMode(3);
                fieldA8.setColumns(12);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldA8;
    }

    /**
     * Last A field, in row 8. Its bottom inset is 0, where the fields in rows 0 to 7 leave 2
     * pixels below.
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
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldA9;
    }

    /**
     * Getter pattern for the premium fields B1 to B4. They match the A fields except that they set
     * alignmentX to 1.0 instead of a caret position. B1 sits in column 1, row 0 of panelPremi with
     * weightx 1, which gives column 1 the panel's spare width.
     */
    private IFIntegerField getFieldB1() {
        if (fieldB1 == null) {
            try {
                fieldB1 = new IFIntegerField();
                fieldB1.setName("FieldB1");
                // alignmentX is read by box-style layouts. Inside the GridBagLayout of panelPremi,
                // the constraint's anchor decides placement instead.
                fieldB1.setAlignmentX(1.0f);
                fieldB1.setModelId("F72.._bIncendi");
                fieldB1.setUpdateMode(3);
                fieldB1.setColumns(12);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldB1;
    }

    private IFIntegerField getFieldB2() {
        if (fieldB2 == null) {
            try {
                fieldB2 = new IFIntegerField();
                fieldB2.setName("FieldB2");
                fieldB2.setAlignmentX(1.0f);
                fieldB2.setModelId("F72.._bDanniAcqua");
                fieldB2.setUpdateMode(3);
                fieldB2.setColumns(12);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldB2;
    }

    private IFIntegerField getFieldB3() {
        if (fieldB3 == null) {
            try {
                fieldB3 = new IFIntegerField();
                fieldB3.setName("FieldB3");
                fieldB3.setAlignmentX(1.0f);
                fieldB3.setModelId("F72.._bCivile");
                fieldB3.setUpdateMode(3);
                fieldB3.setColumns(12);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldB3;
    }

    /**
     * Row 3 of panelPremi, anchored NORTHWEST like labelB4 beside it.
     */
    private IFIntegerField getFieldB4() {
        if (fieldB4 == null) {
            try {
                fieldB4 = new IFIntegerField();
                fieldB4.setName("FieldB4");
                fieldB4.setAlignmentX(1.0f);
                fieldB4.setModelId("F72.._bVetri");
                fieldB4.setUpdateMode(3);
                fieldB4.setColumns(12);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldB4;
    }

    /**
     * Read-only display of the commune, placed in column 3 of the top row. Its model id has the
     * prefix F71, while the entry controls use F72.
     */
    private IFTextField getFieldComune() {
        if (fieldComune == null) {
            try {
                fieldComune = new IFTextField();
                fieldComune.setName("FieldComune");
                // Not opaque, so the panel background shows through and the field reads like a
                // label.
                fieldComune.setOpaque(false);
                fieldComune.setColumns(20);
                // Disabled text normally paints grey. Forcing black keeps the value legible even
                // though the field is disabled and non-editable below.
                fieldComune.setDisabledTextColor(Color.black);
                fieldComune.setEditable(false);
                // SwingConstants.LEFT (2) keeps the commune text left-aligned.
                fieldComune.setHorizontalAlignment(2);
                fieldComune.setModelId("F71.._1Comune");
                fieldComune.setUpdateMode(3);
                fieldComune.setEnabled(false);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldComune;
    }

    /**
     * Cantonal flat amount in column 3, row 0 of panelImposte. Its constraint has weightx 1 and
     * anchor WEST, so the field sits at the left edge of the spare width instead of being centred
     * in it.
     */
    private IFIntegerField getFieldForfaitCantonale() {
        if (fieldForfaitCantonale == null) {
            try {
                fieldForfaitCantonale = new IFIntegerField();
                fieldForfaitCantonale.setName("FieldForfaitCantonale");
                // Non-editable but left enabled, unlike the header fields, so it keeps the normal
                // enabled look while refusing input.
                fieldForfaitCantonale.setEditable(false);
                fieldForfaitCantonale.setModelId("F72.._ForfaitCantonale");
                fieldForfaitCantonale.setUpdateMode(3);
                fieldForfaitCantonale.setColumns(15);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldForfaitCantonale;
    }

    /**
     * Federal flat amount in column 3, row 1 of panelImposte, set up like the cantonal one.
     */
    private IFIntegerField getFieldForfaitFederale() {
        if (fieldForfaitFederale == null) {
            try {
                fieldForfaitFederale = new IFIntegerField();
                fieldForfaitFederale.setName("forfaitFederale");
                fieldForfaitFederale.setEditable(false);
                fieldForfaitFederale.setModelId("F72.._ForfaitFederale");
                fieldForfaitFederale.setUpdateMode(3);
                fieldForfaitFederale.setColumns(15);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldForfaitFederale;
    }

    /**
     * Read-only land-register number in column 5 of the top row. It is configured like fieldComune
     * but is fifteen columns wide and right-aligned (SwingConstants.RIGHT, 4).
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
                fieldNoRegistro.setHorizontalAlignment(4);
                fieldNoRegistro.setModelId("F71.._1NoRegistro");
                fieldNoRegistro.setUpdateMode(3);
                fieldNoRegistro.setEnabled(false);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldNoRegistro;
    }

    /**
     * Three-column, read-only number in column 1 of the top row, whose model id ends in INDEX.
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
                fieldNr.setHorizontalAlignment(4);
                fieldNr.setModelId("F71.._INDEX");
                // Uses update mode 4, where every other model-bound control in this dialog uses 3.
                fieldNr.setUpdateMode(4);
                fieldNr.setEnabled(false);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldNr;
    }

    /**
     * Read-only total, right-aligned and pinned to the top right of panelTotale. Like the header
     * fields, it is disabled with black disabled text so it stays legible.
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
                fieldTotale.setHorizontalAlignment(4);
                fieldTotale.setModelId("F72.._Tot");
                fieldTotale.setUpdateMode(3);
                fieldTotale.setEnabled(false);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return fieldTotale;
    }

    /**
     * Root content pane: a single GridBagLayout column. Row 0 is the header line, 1 the deduction
     * prompt, 2 the tax-method grid, 3 the tabbed pane, 4 the total and 5 the navigation panel.
     * Rows are placed by gridy, not by the order of the add calls.
     */
    private JPanel getDialogPanel() {
        if (dialogPanel == null) {
            try {
                dialogPanel = new JPanel();
                dialogPanel.setName("IFDialogPanel");
                dialogPanel.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = 17;
                gridBagConstraints.weightx = 1.0d;
                gridBagConstraints.insets = new Insets(12, 12, 4, 12);
                // getDialogPanel() here returns the instance just assigned above, because the null
                // check fails on this second entry, so there is no further recursion.
                getDialogPanel().add(getPanelObersteZeile(), gridBagConstraints);
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 0;
                gridBagConstraints2.gridy = 1;
                // HORIZONTAL fill (2) with anchor WEST (17) stretches this row across the width
                // and keeps its content at the left.
                gridBagConstraints2.fill = 2;
                gridBagConstraints2.anchor = 17;
                gridBagConstraints2.insets = new Insets(0, 12, 0, 12);
                getDialogPanel().add(getPanelDeduzioneLabel(), gridBagConstraints2);
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.gridx = 0;
                gridBagConstraints3.gridy = 2;
                gridBagConstraints3.fill = 2;
                gridBagConstraints3.anchor = 17;
                gridBagConstraints3.weightx = 1.0d;
                gridBagConstraints3.insets = new Insets(4, 12, 4, 12);
                getDialogPanel().add(getPanelImposte(), gridBagConstraints3);
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 0;
                gridBagConstraints4.gridy = 4;
                gridBagConstraints4.fill = 2;
                gridBagConstraints4.anchor = 17;
                gridBagConstraints4.weightx = 1.0d;
                gridBagConstraints4.insets = new Insets(0, 12, 0, 12);
                GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
                gridBagConstraints5.gridx = 0;
                gridBagConstraints5.gridy = 3;
                // BOTH fill (1) lets the tab pane fill its cell in both directions.
                gridBagConstraints5.fill = 1;
                gridBagConstraints5.anchor = 17;
                gridBagConstraints5.weightx = 1.0d;
                // Only the tab row has weighty 1, so all vertical growth of the dialog goes to the
                // tabs while the other rows keep their preferred heights.
                gridBagConstraints5.weighty = 1.0d;
                gridBagConstraints5.insets = new Insets(0, 12, 4, 12);
                GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
                gridBagConstraints6.gridx = 0;
                gridBagConstraints6.gridy = 5;
                gridBagConstraints6.fill = 1;
                gridBagConstraints6.anchor = 17;
                gridBagConstraints6.weightx = 1.0d;
                gridBagConstraints6.insets = new Insets(12, 12, 12, 12);
                // The total panel is added before the tab pane, yet appears below it, because its
                // constraint says gridy 4 and the tab pane's says gridy 3.
                dialogPanel.add(getPanelTotale(), gridBagConstraints4);
                dialogPanel.add(getTabbedPane(), gridBagConstraints5);
                dialogPanel.add(getNavigationPanel(), gridBagConstraints6);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return dialogPanel;
    }

    /**
     * Info button for the deduction-method prompt. Its action command DEDUZIONE makes
     * executeCommand open LiegenschaftDeduzioneInfo. The empty text and zero margin keep the
     * button small.
     */
    private IFInfoButton getInfoButtonDeduzione() {
        if (infoButtonDeduzione == null) {
            try {
                infoButtonDeduzione = new IFInfoButton();
                infoButtonDeduzione.setName("InfoButtonDeduzione");
                infoButtonDeduzione.setText("");
                infoButtonDeduzione.setMargin(new Insets(0, 0, 0, 0));
                infoButtonDeduzione.setActionCommand("DEDUZIONE");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return infoButtonDeduzione;
    }

    /**
     * Info button beside the actual-expenses label. It shares the SPESE command with
     * speseGestioneInfoButton, so both open the same LiegenschaftSpeseGestioneInfo dialog.
     */
    private IFInfoButton getInfoButtonSpese() {
        if (infoButtonSpese == null) {
            try {
                infoButtonSpese = new IFInfoButton();
                infoButtonSpese.setName("InfoButtonSpese");
                infoButtonSpese.setText("");
                infoButtonSpese.setMargin(new Insets(0, 0, 0, 0));
                infoButtonSpese.setActionCommand("SPESE");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return infoButtonSpese;
    }

    /**
     * Two-row grid for the tax methods, with row 0 cantonal and row 1 federal. Column 0 holds the
     * tax labels, column 1 the combos, column 2 the flat-amount labels and column 3 the
     * flat-amount fields.
     */
    private JPanel getPanelImposte() {
        if (panelImposte == null) {
            try {
                panelImposte = new JPanel();
                panelImposte.setName("JPanel1");
                panelImposte.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = 17;
                gridBagConstraints.insets = new Insets(0, 0, 2, 4);
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 0;
                gridBagConstraints2.gridy = 1;
                gridBagConstraints2.anchor = 17;
                gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
                // Each add uses a constraint built one step earlier, so the constraint numbered n
                // goes with the nth add. Keep that pairing when reordering: the gridx and gridy
                // inside the constraint, not the position of the line, decide the cell.
                panelImposte.add(getLabelImpostaCantonale(), gridBagConstraints);
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.gridx = 1;
                gridBagConstraints3.gridy = 0;
                gridBagConstraints3.anchor = 17;
                gridBagConstraints3.insets = new Insets(0, 0, 2, 12);
                panelImposte.add(getLabelImpostaFederale(), gridBagConstraints2);
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 1;
                gridBagConstraints4.gridy = 1;
                gridBagConstraints4.anchor = 17;
                gridBagConstraints4.insets = new Insets(0, 0, 0, 12);
                panelImposte.add(getComboCantonale(), gridBagConstraints3);
                GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
                gridBagConstraints5.gridx = 2;
                gridBagConstraints5.gridy = 0;
                gridBagConstraints5.anchor = 17;
                gridBagConstraints5.insets = new Insets(0, 0, 2, 4);
                panelImposte.add(getComboFederale(), gridBagConstraints4);
                GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
                gridBagConstraints6.gridx = 2;
                gridBagConstraints6.gridy = 1;
                gridBagConstraints6.anchor = 17;
                gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
                panelImposte.add(getLabelImportoForfaitCantonale(), gridBagConstraints5);
                GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
                gridBagConstraints7.gridx = 3;
                gridBagConstraints7.gridy = 0;
                gridBagConstraints7.fill = 0;
                gridBagConstraints7.anchor = 17;
                gridBagConstraints7.weightx = 1.0d;
                gridBagConstraints7.insets = new Insets(0, 0, 2, 0);
                GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
                gridBagConstraints8.gridx = 3;
                gridBagConstraints8.gridy = 1;
                gridBagConstraints8.fill = 0;
                gridBagConstraints8.anchor = 17;
                gridBagConstraints8.weightx = 1.0d;
                gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
                panelImposte.add(getLabelImportoForfaitFederale(), gridBagConstraints6);
                panelImposte.add(getFieldForfaitCantonale(), gridBagConstraints7);
                panelImposte.add(getFieldForfaitFederale(), gridBagConstraints8);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return panelImposte;
    }

    /**
     * Right-aligned total row. The label has weightx 1 and anchor EAST (13), so it takes the spare
     * width and sits against the field. The field is in column 1, anchored NORTHEAST (12).
     */
    private JPanel getPanelTotale() {
        if (panelTotale == null) {
            try {
                panelTotale = new JPanel();
                panelTotale.setName("JPanel2");
                panelTotale.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = 13;
                gridBagConstraints.weightx = 1.0d;
                gridBagConstraints.insets = new Insets(0, 0, 0, 8);
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 1;
                gridBagConstraints2.gridy = 0;
                gridBagConstraints2.anchor = 12;
                gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
                panelTotale.add(getLabelTotale(), gridBagConstraints);
                panelTotale.add(getFieldTotale(), gridBagConstraints2);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return panelTotale;
    }

    /**
     * Filler with a null layout and no children. Its size comes from its GridBag cell in
     * panelPremi, where it has both weights at 1 and BOTH fill.
     */
    private JPanel getPanelSpacer() {
        if (panelSpacer == null) {
            try {
                panelSpacer = new JPanel();
                panelSpacer.setName("JPanel7");
                panelSpacer.setLayout(null);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return panelSpacer;
    }

    /**
     * Operating-cost labels A1 to A9 sit in column 0 of panelGestione at rows 0 to 8, matching the
     * field of the same number. Only the name and text differ between them.
     */
    private JLabel getLabelA1() {
        if (labelA1 == null) {
            try {
                labelA1 = new JLabel();
                labelA1.setName("LabelA1");
                labelA1.setText("- acqua potabile e acqua industriale");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelA1;
    }

    private JLabel getLabelA2() {
        if (labelA2 == null) {
            try {
                labelA2 = new JLabel();
                labelA2.setName("LabelA2");
                labelA2.setText("- ascensore, climatizzazione e ventilazione");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelA2;
    }

    private JLabel getLabelA3() {
        if (labelA3 == null) {
            try {
                labelA3 = new JLabel();
                labelA3.setName("LabelA3");
                labelA3.setText("- disinfezione e disinfestazione");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelA3;
    }

    private JLabel getLabelA4() {
        if (labelA4 == null) {
            try {
                labelA4 = new JLabel();
                labelA4.setName("LabelA4");
                labelA4.setText("- fognatura, spazzatura e depurazione");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelA4;
    }

    private JLabel getLabelA5() {
        if (labelA5 == null) {
            try {
                labelA5 = new JLabel();
                labelA5.setName("LabelA5");
                labelA5.setText("- illuminazione e pulizia scale e vani comuni");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelA5;
    }

    private JLabel getLabelA6() {
        if (labelA6 == null) {
            try {
                labelA6 = new JLabel();
                labelA6.setName("LabelA6");
                labelA6.setText("- manutenzione giardino");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelA6;
    }

    private JLabel getLabelA7() {
        if (labelA7 == null) {
            try {
                labelA7 = new JLabel();
                labelA7.setName("LabelA7");
                labelA7.setText("- riscaldamento");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelA7;
    }

    private JLabel getLabelA8() {
        if (labelA8 == null) {
            try {
                labelA8 = new JLabel();
                labelA8.setName("LabelA8");
                labelA8.setText("- servizio di portineria e di custodia");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelA8;
    }

    private JLabel getLabelA9() {
        if (labelA9 == null) {
            try {
                labelA9 = new JLabel();
                labelA9.setName("LabelA9");
                labelA9.setText("- sgombero neve");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelA9;
    }

    /**
     * Insurance labels B1 to B4 go in column 0 of panelPremi at rows 0 to 3, with an 8-pixel left
     * inset.
     */
    private JLabel getLabelB1() {
        if (labelB1 == null) {
            try {
                labelB1 = new JLabel();
                labelB1.setName("LabelB1");
                labelB1.setText("- incendi");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelB1;
    }

    private JLabel getLabelB2() {
        if (labelB2 == null) {
            try {
                labelB2 = new JLabel();
                labelB2.setName("LabelB2");
                labelB2.setText("- danni dell'acqua");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelB2;
    }

    private JLabel getLabelB3() {
        if (labelB3 == null) {
            try {
                labelB3 = new JLabel();
                labelB3.setName("LabelB3");
                labelB3.setText("- responsabilità civile");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelB3;
    }

    private JLabel getLabelB4() {
        if (labelB4 == null) {
            try {
                labelB4 = new JLabel();
                labelB4.setName("LabelB4");
                labelB4.setText("- rottura dei vetri");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelB4;
    }

    /**
     * Caption for fieldComune. It is anchored EAST with weightx 1 in the top row, so it hugs the
     * field to its right.
     */
    private JLabel getLabelComune() {
        if (labelComune == null) {
            try {
                labelComune = new JLabel();
                labelComune.setName("LabelComune");
                labelComune.setText("Comune");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelComune;
    }

    /**
     * Prompt in column 0 of panelDeduzioneLabel, followed by infoButtonDeduzione in column 1.
     */
    private JLabel getLabelDeduzione() {
        if (labelDeduzione == null) {
            try {
                labelDeduzione = new JLabel();
                labelDeduzione.setName("LabelDeduzione");
                labelDeduzione.setText("Scegliere il metodo di deduzione:");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelDeduzione;
    }

    /**
     * The cantonal and federal flat-amount labels carry the same text and sit in column 2, rows 0
     * and 1 of panelImposte.
     */
    private JLabel getLabelImportoForfaitCantonale() {
        if (labelImportoForfaitCantonale == null) {
            try {
                labelImportoForfaitCantonale = new JLabel();
                labelImportoForfaitCantonale.setName("LabelImportoForfaitCantonale");
                labelImportoForfaitCantonale.setText("Se forfait, importo:");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelImportoForfaitCantonale;
    }

    private JLabel getLabelImportoForfaitFederale() {
        if (labelImportoForfaitFederale == null) {
            try {
                labelImportoForfaitFederale = new JLabel();
                labelImportoForfaitFederale.setName("LabelImportoForfaitFederale");
                labelImportoForfaitFederale.setText("Se forfait, importo:");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelImportoForfaitFederale;
    }

    /**
     * Row labels for the two tax levels, in column 0 of panelImposte.
     */
    private JLabel getLabelImpostaCantonale() {
        if (labelImpostaCantonale == null) {
            try {
                labelImpostaCantonale = new JLabel();
                labelImpostaCantonale.setName("LabelImpostaCantonale");
                labelImpostaCantonale.setText("- per l'imposta cantonale");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelImpostaCantonale;
    }

    private JLabel getLabelImpostaFederale() {
        if (labelImpostaFederale == null) {
            try {
                labelImpostaFederale = new JLabel();
                labelImpostaFederale.setName("LabelImpostaFederale");
                labelImpostaFederale.setText("- per l'imposta federale");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelImpostaFederale;
    }

    /**
     * Caption in column 4 of the top row. It shares the row's spare width with labelComune, since
     * both have weightx 1.
     */
    private JLabel getLabelNoRegistro() {
        if (labelNoRegistro == null) {
            try {
                labelNoRegistro = new JLabel();
                labelNoRegistro.setName("LabelNoRegistro");
                labelNoRegistro.setText("No. registro fondiario");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelNoRegistro;
    }

    /**
     * Caption in column 0 of the top row, ahead of fieldNr.
     */
    private JLabel getLabelNr() {
        if (labelNr == null) {
            try {
                labelNr = new JLabel();
                labelNr.setName("LabelNr");
                labelNr.setText("No.");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelNr;
    }

    /**
     * Caption in column 2 of panelDeduzioneLabel, followed by infoButtonSpese.
     */
    private JLabel getLabelSpeseEffettive() {
        if (labelSpeseEffettive == null) {
            try {
                labelSpeseEffettive = new JLabel();
                labelSpeseEffettive.setName("LabelSpeseEffettive");
                labelSpeseEffettive.setText("Calcolo delle spese effettive:");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelSpeseEffettive;
    }

    /**
     * Caption to the left of fieldTotale in panelTotale.
     */
    private JLabel getLabelTotale() {
        if (labelTotale == null) {
            try {
                labelTotale = new JLabel();
                labelTotale.setName("LabelTotale");
                labelTotale.setText("Totale spese effettive:");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return labelTotale;
    }

    /**
     * Navigation strip in the bottom row of the dialog. Next is switched off here and nothing in
     * this class switches it back on; the back command is handled as SMALL_WIZARD_BACK in
     * executeCommand. The help key and note settings are plain strings passed to the panel, and
     * setShadowIndex later sets its note count.
     */
    private SmallWizardNavigationPanel getNavigationPanel() {
        if (navigationPanel == null) {
            try {
                navigationPanel = new SmallWizardNavigationPanel();
                navigationPanel.setName("NavigationPanel");
                navigationPanel.setNextEnabled(false);
                navigationPanel.setHelpText("spese_immobili");
                navigationPanel.setNoteTitle("Note");
                navigationPanel.setNoteLabel("NotaImmobili");
                navigationPanel.setNoteTooltip("F71");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return navigationPanel;
    }

    /**
     * Operating-cost tab. Labels A1 to A9 are in column 0 and fields A1 to A9 in column 1, at rows
     * 0 to 8. The info button is in column 2, row 1, and panelExtra is in row 9.
     */
    private JPanel getPanelGestione() {
        if (panelGestione == null) {
            try {
                // Constraint for panelExtra (row 9, BOTH fill, weighty 1), built before the panel
                // exists. It is the only constraint in this panel with weighty, so it takes all
                // spare height and keeps the nine rows packed at the top.
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.weighty = 1.0d;
                gridBagConstraints.fill = 1;
                gridBagConstraints.gridy = 9;
                panelGestione = new JPanel();
                panelGestione.setName("PanelA");
                panelGestione.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 0;
                gridBagConstraints2.gridy = 0;
                gridBagConstraints2.fill = 0;
                gridBagConstraints2.anchor = 17;
                gridBagConstraints2.weightx = 1.0d;
                gridBagConstraints2.insets = new Insets(8, 8, 2, 8);
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.gridx = 0;
                gridBagConstraints3.gridy = 1;
                gridBagConstraints3.fill = 0;
                gridBagConstraints3.anchor = 17;
                gridBagConstraints3.weightx = 1.0d;
                gridBagConstraints3.insets = new Insets(0, 8, 2, 8);
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 0;
                gridBagConstraints4.gridy = 2;
                gridBagConstraints4.fill = 0;
                gridBagConstraints4.anchor = 17;
                gridBagConstraints4.weightx = 1.0d;
                gridBagConstraints4.insets = new Insets(0, 8, 2, 8);
                // labelA1 uses the first row constraint. labelA2 to labelA9 are added further down
                // with constraints 3 to 10, and the fields with constraints 11 to 19, each
                // matching its row.
                panelGestione.add(getLabelA1(), gridBagConstraints2);
                GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
                gridBagConstraints5.gridx = 0;
                gridBagConstraints5.gridy = 3;
                gridBagConstraints5.fill = 0;
                gridBagConstraints5.anchor = 17;
                gridBagConstraints5.weightx = 1.0d;
                gridBagConstraints5.insets = new Insets(0, 8, 2, 8);
                GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
                gridBagConstraints6.gridx = 0;
                gridBagConstraints6.gridy = 4;
                gridBagConstraints6.fill = 0;
                gridBagConstraints6.anchor = 17;
                gridBagConstraints6.weightx = 1.0d;
                gridBagConstraints6.insets = new Insets(0, 8, 2, 8);
                GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
                gridBagConstraints7.gridx = 0;
                gridBagConstraints7.gridy = 5;
                gridBagConstraints7.fill = 0;
                gridBagConstraints7.anchor = 17;
                gridBagConstraints7.weightx = 1.0d;
                gridBagConstraints7.insets = new Insets(0, 8, 2, 8);
                GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
                gridBagConstraints8.gridx = 0;
                gridBagConstraints8.gridy = 6;
                gridBagConstraints8.fill = 0;
                gridBagConstraints8.anchor = 17;
                gridBagConstraints8.weightx = 1.0d;
                gridBagConstraints8.insets = new Insets(0, 8, 2, 8);
                GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
                gridBagConstraints9.gridx = 0;
                gridBagConstraints9.gridy = 7;
                gridBagConstraints9.fill = 0;
                gridBagConstraints9.anchor = 17;
                gridBagConstraints9.weightx = 1.0d;
                gridBagConstraints9.insets = new Insets(0, 8, 2, 8);
                GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
                gridBagConstraints10.gridx = 0;
                gridBagConstraints10.gridy = 8;
                gridBagConstraints10.fill = 0;
                gridBagConstraints10.anchor = 17;
                gridBagConstraints10.weightx = 1.0d;
                gridBagConstraints10.insets = new Insets(0, 8, 0, 8);
                GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
                gridBagConstraints11.gridx = 1;
                gridBagConstraints11.gridy = 0;
                gridBagConstraints11.anchor = 17;
                gridBagConstraints11.weightx = 1.0d;
                gridBagConstraints11.insets = new Insets(8, 0, 2, 8);
                GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
                gridBagConstraints12.gridx = 1;
                gridBagConstraints12.gridy = 1;
                // fieldA2's constraint uses anchor NORTHWEST (18) with no weightx. By contrast,
                // fieldA1 uses WEST (17) with weightx 1, and A3 to A9 use NORTHWEST with weightx
                // 1.
                gridBagConstraints12.anchor = 18;
                gridBagConstraints12.insets = new Insets(0, 0, 2, 8);
                panelGestione.add(getLabelA2(), gridBagConstraints3);
                panelGestione.add(getLabelA3(), gridBagConstraints4);
                panelGestione.add(getLabelA4(), gridBagConstraints5);
                panelGestione.add(getLabelA5(), gridBagConstraints6);
                panelGestione.add(getLabelA6(), gridBagConstraints7);
                panelGestione.add(getLabelA7(), gridBagConstraints8);
                panelGestione.add(getLabelA8(), gridBagConstraints9);
                panelGestione.add(getLabelA9(), gridBagConstraints10);
                panelGestione.add(getFieldA1(), gridBagConstraints11);
                GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
                gridBagConstraints13.gridx = 1;
                gridBagConstraints13.gridy = 2;
                gridBagConstraints13.anchor = 18;
                gridBagConstraints13.weightx = 1.0d;
                gridBagConstraints13.insets = new Insets(0, 0, 2, 8);
                panelGestione.add(getFieldA2(), gridBagConstraints12);
                GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
                gridBagConstraints14.gridx = 1;
                gridBagConstraints14.gridy = 3;
                gridBagConstraints14.anchor = 18;
                gridBagConstraints14.weightx = 1.0d;
                gridBagConstraints14.insets = new Insets(0, 0, 2, 8);
                panelGestione.add(getFieldA3(), gridBagConstraints13);
                GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
                gridBagConstraints15.gridx = 1;
                gridBagConstraints15.gridy = 4;
                gridBagConstraints15.anchor = 18;
                gridBagConstraints15.weightx = 1.0d;
                gridBagConstraints15.insets = new Insets(0, 0, 2, 8);
                panelGestione.add(getFieldA4(), gridBagConstraints14);
                GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
                gridBagConstraints16.gridx = 1;
                gridBagConstraints16.gridy = 5;
                gridBagConstraints16.anchor = 18;
                gridBagConstraints16.weightx = 1.0d;
                gridBagConstraints16.insets = new Insets(0, 0, 2, 8);
                panelGestione.add(getFieldA5(), gridBagConstraints15);
                GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
                gridBagConstraints17.gridx = 1;
                gridBagConstraints17.gridy = 6;
                gridBagConstraints17.anchor = 18;
                gridBagConstraints17.weightx = 1.0d;
                gridBagConstraints17.insets = new Insets(0, 0, 2, 8);
                panelGestione.add(getFieldA6(), gridBagConstraints16);
                GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
                gridBagConstraints18.gridx = 1;
                gridBagConstraints18.gridy = 7;
                gridBagConstraints18.anchor = 18;
                gridBagConstraints18.weightx = 1.0d;
                gridBagConstraints18.insets = new Insets(0, 0, 2, 8);
                panelGestione.add(getFieldA7(), gridBagConstraints17);
                GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
                gridBagConstraints19.gridx = 1;
                gridBagConstraints19.gridy = 8;
                gridBagConstraints19.anchor = 18;
                gridBagConstraints19.weightx = 1.0d;
                gridBagConstraints19.insets = new Insets(0, 0, 0, 8);
                panelGestione.add(getFieldA8(), gridBagConstraints18);
                panelGestione.add(getFieldA9(), gridBagConstraints19);
                GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
                gridBagConstraints20.gridx = 2;
                gridBagConstraints20.gridy = 1;
                gridBagConstraints20.anchor = 17;
                gridBagConstraints20.weightx = 1.0d;
                // getPanelGestione() returns the panel already stored in the field, so this adds
                // to the same panel without recursion.
                getPanelGestione().add(getSpeseGestioneInfoButton(), gridBagConstraints20);
                panelGestione.add(getPanelExtra(), gridBagConstraints);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return panelGestione;
    }

    /**
     * Insurance tab. Labels B1 to B4 are in column 0 and the fields in column 1, rows 0 to 3.
     * panelSpacer then sits at row 4 with both weights at 1 and BOTH fill to take the remaining
     * space, so the four rows stay at the top left.
     */
    private JPanel getPanelPremi() {
        if (panelPremi == null) {
            try {
                panelPremi = new JPanel();
                panelPremi.setName("PanelB");
                panelPremi.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = 17;
                gridBagConstraints.insets = new Insets(8, 8, 2, 0);
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 0;
                gridBagConstraints2.gridy = 1;
                gridBagConstraints2.anchor = 17;
                gridBagConstraints2.insets = new Insets(0, 8, 2, 0);
                panelPremi.add(getLabelB1(), gridBagConstraints);
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.gridx = 0;
                gridBagConstraints3.gridy = 2;
                gridBagConstraints3.anchor = 17;
                gridBagConstraints3.insets = new Insets(0, 8, 2, 0);
                panelPremi.add(getLabelB2(), gridBagConstraints2);
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 0;
                gridBagConstraints4.gridy = 3;
                gridBagConstraints4.anchor = 18;
                gridBagConstraints4.insets = new Insets(0, 8, 2, 0);
                panelPremi.add(getLabelB3(), gridBagConstraints3);
                GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
                gridBagConstraints5.gridx = 1;
                gridBagConstraints5.gridy = 0;
                gridBagConstraints5.fill = 0;
                gridBagConstraints5.anchor = 17;
                gridBagConstraints5.weightx = 1.0d;
                gridBagConstraints5.insets = new Insets(8, 0, 2, 8);
                GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
                gridBagConstraints6.gridx = 1;
                gridBagConstraints6.gridy = 1;
                gridBagConstraints6.fill = 0;
                gridBagConstraints6.anchor = 17;
                gridBagConstraints6.insets = new Insets(0, 0, 2, 8);
                GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
                gridBagConstraints7.gridx = 1;
                gridBagConstraints7.gridy = 2;
                gridBagConstraints7.fill = 0;
                gridBagConstraints7.anchor = 17;
                gridBagConstraints7.insets = new Insets(0, 0, 2, 8);
                panelPremi.add(getLabelB4(), gridBagConstraints4);
                panelPremi.add(getFieldB1(), gridBagConstraints5);
                GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
                gridBagConstraints8.gridx = 1;
                gridBagConstraints8.gridy = 3;
                gridBagConstraints8.fill = 0;
                gridBagConstraints8.anchor = 18;
                gridBagConstraints8.insets = new Insets(0, 0, 2, 8);
                panelPremi.add(getFieldB2(), gridBagConstraints6);
                GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
                gridBagConstraints9.gridx = 0;
                gridBagConstraints9.gridy = 4;
                gridBagConstraints9.fill = 1;
                gridBagConstraints9.anchor = 11;
                gridBagConstraints9.weightx = 1.0d;
                gridBagConstraints9.weighty = 1.0d;
                gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
                panelPremi.add(getFieldB3(), gridBagConstraints7);
                panelPremi.add(getFieldB4(), gridBagConstraints8);
                panelPremi.add(getPanelSpacer(), gridBagConstraints9);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return panelPremi;
    }

    /**
     * Administration tab. The table fills the whole tab (BOTH fill, both weights 1) inside an
     * 8-pixel margin.
     */
    private JPanel getPanelAmministrazione() {
        if (panelAmministrazione == null) {
            try {
                panelAmministrazione = new JPanel();
                panelAmministrazione.setName("PanelC");
                panelAmministrazione.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = 1;
                gridBagConstraints.weightx = 1.0d;
                gridBagConstraints.weighty = 1.0d;
                gridBagConstraints.insets = new Insets(8, 8, 8, 8);
                panelAmministrazione.add(getTableAmministrazione(), gridBagConstraints);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return panelAmministrazione;
    }

    /**
     * Maintenance tab, laid out like the administration tab around tableManutenzione.
     */
    private JPanel getPanelManutenzione() {
        if (panelManutenzione == null) {
            try {
                panelManutenzione = new JPanel();
                panelManutenzione.setName("PanelD");
                panelManutenzione.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = 1;
                gridBagConstraints.weightx = 1.0d;
                gridBagConstraints.weighty = 1.0d;
                gridBagConstraints.insets = new Insets(8, 8, 8, 8);
                panelManutenzione.add(getTableManutenzione(), gridBagConstraints);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return panelManutenzione;
    }

    /**
     * Deduction header strip inside an IFRadioPanel. Only the last column has weightx 1, so the
     * four items pack to the left and the slack collects after the last info button.
     */
    private IFRadioPanel getPanelDeduzioneLabel() {
        if (panelDeduzioneLabel == null) {
            try {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.anchor = 17;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.weightx = 1.0d;
                gridBagConstraints.gridx = 3;
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.anchor = 17;
                gridBagConstraints2.gridx = 2;
                gridBagConstraints2.gridy = 0;
                gridBagConstraints2.insets = new Insets(0, 0, 0, 8);
                panelDeduzioneLabel = new IFRadioPanel();
                panelDeduzioneLabel.setName("PanelDeduzioneLabel");
                panelDeduzioneLabel.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.gridx = 0;
                gridBagConstraints3.gridy = 0;
                gridBagConstraints3.anchor = 17;
                gridBagConstraints3.insets = new Insets(0, 0, 0, 8);
                // This self-call returns the instance already assigned above, so it adds to the
                // same panel.
                getPanelDeduzioneLabel().add(getLabelDeduzione(), gridBagConstraints3);
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 1;
                gridBagConstraints4.gridy = 0;
                // The 16-pixel right inset separates the prompt group from the actual-expenses
                // group.
                gridBagConstraints4.insets = new Insets(0, 0, 0, 16);
                getPanelDeduzioneLabel().add(getInfoButtonDeduzione(), gridBagConstraints4);
                panelDeduzioneLabel.add(getLabelSpeseEffettive(), gridBagConstraints2);
                panelDeduzioneLabel.add(getInfoButtonSpese(), gridBagConstraints);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return panelDeduzioneLabel;
    }

    /**
     * Header line: the No. label and fieldNr in columns 0 and 1, labelComune and fieldComune in 2
     * and 3, labelNoRegistro and fieldNoRegistro in 4 and 5. Columns 2 and 4 carry weightx 1 and
     * share the spare width.
     */
    private JPanel getPanelObersteZeile() {
        if (panelObersteZeile == null) {
            try {
                panelObersteZeile = new JPanel();
                panelObersteZeile.setName("PanelObersteZeile");
                panelObersteZeile.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.insets = new Insets(0, 0, 0, 4);
                gridBagConstraints.gridy = 0;
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 1;
                gridBagConstraints2.gridy = 0;
                gridBagConstraints2.anchor = 17;
                gridBagConstraints2.insets = new Insets(0, 0, 0, 8);
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.gridx = 2;
                gridBagConstraints3.gridy = 0;
                gridBagConstraints3.anchor = 13;
                gridBagConstraints3.weightx = 1.0d;
                gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
                // The adds mix constraints declared earlier and later. The gridx in each
                // constraint sets the column regardless of add order.
                panelObersteZeile.add(getLabelNr(), gridBagConstraints);
                panelObersteZeile.add(getFieldNr(), gridBagConstraints2);
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 4;
                gridBagConstraints4.gridy = 0;
                gridBagConstraints4.anchor = 17;
                gridBagConstraints4.weightx = 1.0d;
                gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
                GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
                gridBagConstraints5.gridx = 3;
                gridBagConstraints5.gridy = 0;
                gridBagConstraints5.anchor = 17;
                gridBagConstraints5.insets = new Insets(0, 0, 0, 8);
                GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
                gridBagConstraints6.gridx = 5;
                gridBagConstraints6.gridy = 0;
                gridBagConstraints6.anchor = 17;
                gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
                panelObersteZeile.add(getLabelComune(), gridBagConstraints3);
                panelObersteZeile.add(getLabelNoRegistro(), gridBagConstraints4);
                panelObersteZeile.add(getFieldComune(), gridBagConstraints5);
                panelObersteZeile.add(getFieldNoRegistro(), gridBagConstraints6);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return panelObersteZeile;
    }

    /**
     * Operating-cost info button in column 2, row 1 of panelGestione. Its SPESE command is the
     * same as infoButtonSpese's, so both lead to LiegenschaftSpeseGestioneInfo. Unlike the other
     * two info buttons, it keeps its default text and margin and sets a tooltip.
     */
    private IFInfoButton getSpeseGestioneInfoButton() {
        if (speseGestioneInfoButton == null) {
            try {
                speseGestioneInfoButton = new IFInfoButton();
                speseGestioneInfoButton.setName("SpeseGestioneInfoButton");
                speseGestioneInfoButton.setToolTipText("Informazioni dettagliate...");
                speseGestioneInfoButton.setActionCommand("SPESE");
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return speseGestioneInfoButton;
    }

    /**
     * Tab indexes are given explicitly, 0 to 3, in insertion order: operating costs, insurance
     * premiums, administration, maintenance.
     */
    private JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            try {
                tabbedPane = new JTabbedPane();
                tabbedPane.setName("TabbedPane");
                tabbedPane.insertTab("Spese di gestione", null, getPanelGestione(), null, 0);
                tabbedPane.insertTab("Premi di assicurazione", null, getPanelPremi(), null, 1);
                tabbedPane.insertTab("Spese di amministrazione", null, getPanelAmministrazione(), null, 2);
                tabbedPane.insertTab("Spese di manutenzione", null, getPanelManutenzione(), null, 3);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return tabbedPane;
    }

    /**
     * Administration-cost table editor, bound through setTableModelId. Its columns, info command
     * and info listener are all set in beforeBinding.
     */
    private IFInfoTableEditorPanel getTableAmministrazione() {
        if (tableAmministrazione == null) {
            try {
                tableAmministrazione = new IFInfoTableEditorPanel();
                tableAmministrazione.setName("TableC");
                tableAmministrazione.setTableModelId("F72.._TAB1");
                tableAmministrazione.setTableUpdateMode(3);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return tableAmministrazione;
    }

    /**
     * Maintenance table editor. It is configured with setDataModelId and setDataUpdateMode, where
     * the administration table's editor type uses setTableModelId and setTableUpdateMode. Its
     * columns are added in beforeBinding.
     */
    private IFTableEditorPanel getTableManutenzione() {
        if (tableManutenzione == null) {
            try {
                tableManutenzione = new IFTableEditorPanel();
                tableManutenzione.setName("TableD");
                // Title text shown with the table, asking for supporting documents to be attached.
                tableManutenzione.setTitle("(allegare giustificativi)");
                tableManutenzione.setDataModelId("F72.._TAB2");
                tableManutenzione.setDataUpdateMode(3);
            } catch (Throwable th) {
                handleException(th);
            }
        }
        return tableManutenzione;
    }

    /**
     * Error sink for the getters and initialize. It prints a marker line and the stack trace to
     * standard output and returns, so construction carries on with whatever was built.
     */
    private void handleException(Throwable th) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        th.printStackTrace(System.out);
    }

    /**
     * Sets the window properties and installs the content pane. Calling getDialogPanel here
     * creates the whole component tree through the nested getters.
     */
    private void initialize() {
        try {
            setName("LiegenschaftenUnterhalt");
            setWantsShadowModel(true);
            // WindowConstants.DO_NOTHING_ON_CLOSE (0): closing the window does not hide or dispose
            // it by itself.
            setDefaultCloseOperation(0);
            // Initial size. The pack call in beforeBinding replaces it with the preferred size of
            // the contents.
            setSize(606, 539);
            // Modal, so setVisible(true) on this dialog blocks its caller until the dialog is
            // hidden or disposed.
            setModal(true);
            setTitle("Immobili - Spese di gestione, amministrazione e manutenzione");
            setContentPane(getDialogPanel());
        } catch (Throwable th) {
            handleException(th);
        }
    }

    /**
     * Setup run through IFDialog's binding hook. It fills and wires the combos, defines the table
     * columns and registers the info listeners, then sizes and places the window. Each call adds
     * the items, listeners and columns again, so it must not run twice on one instance.
     */
    @Override
    protected void beforeBinding() {
        // This dialog becomes the action listener of the operating-cost info button, whose SPESE
        // command executeCommand handles.
        getSpeseGestioneInfoButton().addActionListener(this);
        // The item order fixes the index meaning: 0 is the flat amount and 1 is actual expenses,
        // the index updateDeductionControls tests.
        getComboCantonale().addItem("Forfait");
        getComboCantonale().addItem("Spese effettive");
        getComboFederale().addItem("Forfait");
        getComboFederale().addItem("Spese effettive");
        // Listeners are attached after the items are added, so any value event raised by addItem
        // never reaches inputValueChanged.
        getComboCantonale().addInputValueListener(this);
        getComboFederale().addInputValueListener(this);
        // Administration table: description and amount columns, each marked mandatory before being
        // added, appear in this order.
        IFTableColumn textColumn = new TextColumn("Descrizione", "F72.._cSpeseAmministrazione_desc", 53);
        textColumn.setMandatory(true);
        getTableAmministrazione().addColumn(textColumn);
        IFTableColumn numberColumn = new NumberColumn("Importo", "F72.._cSpeseAmministrazione_importo", 15);
        numberColumn.setMandatory(true);
        getTableAmministrazione().addColumn(numberColumn);
        // Payment-date column of the maintenance table. Its minimum and maximum year are set to
        // the same value, so the column accepts dates from that one year only.
        DateColumn yearColumn = new DateColumn("Data pagamento", "F72.._dDataPagamento", 12);
        yearColumn.setMandatory(true);
        yearColumn.setMinYear(2012);
        yearColumn.setMaxYear(2012);
        getTableManutenzione().addColumn(yearColumn);
        // The remaining three maintenance columns go through addMandatoryColumn rather than
        // setMandatory, giving the order date, beneficiary, description, amount.
        getTableManutenzione().addMandatoryColumn(new TextColumn("Beneficiario", "F72.._dBeneficiario", 20));
        getTableManutenzione().addMandatoryColumn(new TextColumn("Descrizione", "F72.._dSpeseManutenzione_desc", 20));
        getTableManutenzione().addMandatoryColumn(new NumberColumn("Importo", "F72.._dSpeseManutenzione_importo", 15));
        getInfoButtonDeduzione().addActionListener(this);
        getInfoButtonSpese().addActionListener(this);
        // The info command is set before the listener is registered, so info events already carry
        // INFO_TAB_AMMINISTRAZIONE, which executeCommand maps to
        // LiegenschaftTabAmministrazioneInfo.
        getTableAmministrazione().setInfoActionCommand("INFO_TAB_AMMINISTRAZIONE");
        getTableAmministrazione().addInfoActionListener((ActionListener) this);
        // pack runs after all items and columns exist, so the preferred size includes them. The
        // window is then placed relative to the owner frame.
        pack();
        positionNear(getOwnerFrame());
    }

    /**
     * Both combo branches lead to the same recomputation; events from any other source are
     * ignored.
     */
    @Override // com.calbetra.swing.event.InputValueListener
    public void inputValueChanged(InputValueEvent inputValueEvent) {
        if (inputValueEvent.getSource() == getComboCantonale()) {
            updateDeductionControls();
        } else if (inputValueEvent.getSource() == getComboFederale()) {
            updateDeductionControls();
        }
    }

    /**
     * Dispatches command strings. The three info commands each open a new info dialog on the owner
     * frame, SMALL_WIZARD_BACK returns to the income step, CANCEL is swallowed, and anything else
     * goes to IFDialog.
     */
    @Override // com.calbetra.swing.IFDialog
    public void executeCommand(Component component, String str, Object obj) {
        // The comparisons call equals on str, so a null command throws a NullPointerException.
        if (str.equals("DEDUZIONE")) {
            new LiegenschaftDeduzioneInfo(getOwnerFrame()).setVisible(true);
        } else if (str.equals("SPESE")) {
            new LiegenschaftSpeseGestioneInfo(getOwnerFrame()).setVisible(true);
        } else if (str.equals("INFO_TAB_AMMINISTRAZIONE")) {
            new LiegenschaftTabAmministrazioneInfo(getOwnerFrame()).setVisible(true);
        } else if (str.equals("SMALL_WIZARD_BACK")) {
            // Going back requires commit() to succeed. When it returns false, nothing else happens
            // and this dialog stays open.
            if (commit()) {
                // The previous dialog receives this dialog's shadow index and active model before
                // it is shown.
                LiegenschaftErtraege liegenschaftErtraege = new LiegenschaftErtraege(getOwnerFrame());
                liegenschaftErtraege.setShadowIndex(getShadowIndex());
                liegenschaftErtraege.setModel2(getActiveModel());
                // Disposed before setVisible(true) on the previous dialog, so this dialog is gone
                // even while that call is running.
                dispose();
                liegenschaftErtraege.setVisible(true);
            }
        } else if (!str.equals("CANCEL")) {
            super.executeCommand(component, str, obj);
        }
    }

    /**
     * Besides storing the index in IFDialog, passes the same number on as the navigation panel's
     * note count; for example, index 3 sets a note count of 3.
     */
    @Override // com.calbetra.swing.IFDialog
    public void setShadowIndex(int i) {
        super.setShadowIndex(i);
        getNavigationPanel().setNoteCount(i);
    }

    /**
     * Plain empty panel created on first call, without the try/catch the other getters use. Its
     * constraint is built in getPanelGestione.
     */
    private JPanel getPanelExtra() {
        if (panelExtra == null) {
            panelExtra = new JPanel();
        }
        return panelExtra;
    }
}
