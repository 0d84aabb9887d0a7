/*
 * Builds the first step of a small wizard: a Swing dialog where the user enters one property
 * entry. The entry covers the commune, canton and address, the land register number and the
 * construction year. It also covers the property type, its use, the ownership shares in percent
 * and the official valuation, split into parts a, b and c plus a total. Each component is created
 * lazily by its own getter and tied to the data model through a model id starting with "F71.._".
 * The components sit in nested GridBagLayout panels: the content pane holds an index/commune
 * header, panelEntries, panelStima and the navigation strip. The calls run in this order: a
 * constructor runs setupDialog, which builds the whole tree. beforeBinding fills the combos, hooks
 * the share listeners and packs. setShadowIndex records the entry index, and SMALL_WIZARD_NEXT
 * commits and hands that index and the active model to LiegenschaftErtraege.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.steuertinp2011.dialogs.ComboUtilities;
import com.calbetra.steuertinp2011.dialogs.SmallWizardNavigationPanel;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.util.FontTheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The dialog listens to its own two share fields (registered in beforeBinding) so that any edit
 * there runs checkSharesTotal. Each component field stays null until its getter first runs, and
 * the getters assign them. The exceptions are labelAllegare and labelDecisione, which are created
 * inside getPanelStima, so layout code should always go through the getters.
 */
public class LiegenschaftAngaben extends IFDialog implements InputValueListener {
    private static final long serialVersionUID20 = 6242479400319609963L;
    private JPanel contentPane = null;
    private JLabel labelAdresse = null;
    private JLabel labelAnteil = null;
    private JLabel labelEhefrau = null;
    private JLabel labelKanton = null;
    private JLabel labelLiegenschaft = null;
    private JLabel labelNr = null;
    private JLabel labelNummer = null;
    private JLabel labelNutzung = null;
    private IFComboBox comboLiegenschaft = null;
    private IFComboBox comboNutzung = null;
    private IFTextField fieldAdresse = null;
    private IFTextField fieldKanton = null;
    private IFIntegerField fieldNr = null;
    private IFIntegerField fieldSteuerpflichtiger = null;
    private IFTextField fieldGrundstkNummer = null;
    /**
     * The wizard navigation strip shown in the bottom row. setShadowIndex also feeds it the entry
     * index for its note rows.
     */
    private SmallWizardNavigationPanel navigationPanel = null;
    private JLabel labelAnnoCostruzione = null;
    private IFIntegerField fieldEheFrau = null;
    private IFIntegerField fieldStima = null;
    private IFIntegerField fieldStimaA = null;
    private IFIntegerField fieldStimaB = null;
    private IFIntegerField fieldStimaC = null;
    private JLabel labelStimaA = null;
    private JLabel labelStimaB = null;
    private JLabel labelStimaC = null;
    private JLabel labelStimaUfficiale = null;
    private JLabel labelComune = null;
    private JPanel panelEntries = null;
    private JPanel panelStima = null;
    /**
     * Stays -1 until setShadowIndex is called. executeCommand passes this value to the next
     * dialog, so a dialog that never got an index hands on -1.
     */
    private int currentIndex = -1;
    /**
     * Has no getter of its own: it is created in getPanelStima, and setupDialog sets its font
     * afterwards, so it is null until the content pane has been built.
     */
    private JLabel labelAllegare = null;
    private IFAutoCompleteField fieldComune = null;
    private IFIntegerField fieldAnnoCostruzione = null;
    /**
     * Created in getPanelStima together with labelAllegare and placed next to it in the valuation
     * panel's top row.
     */
    private JLabel labelDecisione = null;

    /**
     * Builds the complete component tree right away through setupDialog, with no owner frame.
     */
    public LiegenschaftAngaben() {
        super();
        setupDialog();
    }
    
    /**
     * The owner goes to IFDialog first, so the dialog is already owned when setupDialog builds the
     * components. executeCommand later uses getOwnerFrame as the owner of the next step.
     */
    public LiegenschaftAngaben(Frame owner) {
        super(owner);
        setupDialog();
    }

    /**
     * Editable, so the user may type a property type that is not among the items added later by
     * ComboUtilities.addPropertyTypeItems in beforeBinding. The getter itself adds no items and
     * marks the field mandatory.
     */
    private IFComboBox getComboLiegenschaft() {
        if (comboLiegenschaft == null) {
            try {
                comboLiegenschaft = new IFComboBox();
                comboLiegenschaft.setName("ComboBoxLiegenschaft");
                comboLiegenschaft.setUpdateMode(3);
                comboLiegenschaft.setEditable(true);
                comboLiegenschaft.setModelId("F71.._1TipoImmobile");
                comboLiegenschaft.setMandatory(true);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return comboLiegenschaft;
    }
    
    /**
     * Filled with items by ComboUtilities.addUsageItems in beforeBinding. Unlike the property type
     * combo, no setEditable(true) call is made here.
     */
    private IFComboBox getComboNutzung() {
        if (comboNutzung == null) {
            try {
                comboNutzung = new IFComboBox();
                comboNutzung.setName("ComboBoxNutzung");
                comboNutzung.setUpdateMode(3);
                comboNutzung.setModelId("F71.._1Destinazione");
                comboNutzung.setMandatory(true);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return comboNutzung;
    }
    
    /**
     * Optional free-text address. An alignment of 2 is SwingConstants.LEFT, and its 26 columns
     * match the canton and register number fields so the column lines up.
     */
    private IFTextField getFieldAdresse() {
        if (fieldAdresse == null) {
            try {
                fieldAdresse = new IFTextField();
                fieldAdresse.setName("FieldAdresse");
                fieldAdresse.setUpdateMode(3);
                fieldAdresse.setHorizontalAlignment(2);
                fieldAdresse.setModelId("F71.._1Indirizzo");
                fieldAdresse.setColumns(26);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return fieldAdresse;
    }
    
    /**
     * The wife's or partner's share as a whole percent, limited to 0..100. beforeBinding registers
     * the dialog on this field, so each change runs checkSharesTotal, which may clear the
     * taxpayer's share.
     */
    private IFIntegerField getFieldEheFrau() {
        if (fieldEheFrau == null) {
            try {
                fieldEheFrau = new IFIntegerField();
                fieldEheFrau.setName("FieldEheFrau");
                fieldEheFrau.setUpdateMode(3);
                fieldEheFrau.setColumns(6);
                fieldEheFrau.setMaxValue(100.0);
                fieldEheFrau.setModelId("F71.._1QuotaMoglie");
                fieldEheFrau.setMinValue(0.0);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return fieldEheFrau;
    }
    
    /**
     * The land register number is held in a text field rather than an IFIntegerField, so the value
     * goes to the model as text.
     */
    private IFTextField getFieldGrundstkNummer() {
        if (fieldGrundstkNummer == null) {
            try {
                fieldGrundstkNummer = new IFTextField();
                fieldGrundstkNummer.setName("FieldGrundstkNummer");
                fieldGrundstkNummer.setUpdateMode(3);
                fieldGrundstkNummer.setHorizontalAlignment(2);
                fieldGrundstkNummer.setModelId("F71.._1NoRegistro");
                fieldGrundstkNummer.setColumns(26);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return fieldGrundstkNummer;
    }
    
    /**
     * Canton or state as mandatory free text, left-aligned with 26 columns like the address.
     */
    private IFTextField getFieldKanton() {
        if (fieldKanton == null) {
            try {
                fieldKanton = new IFTextField();
                fieldKanton.setName("FieldKanton");
                fieldKanton.setUpdateMode(3);
                fieldKanton.setMandatory(true);
                fieldKanton.setHorizontalAlignment(2);
                fieldKanton.setModelId("F71.._1Cantone");
                fieldKanton.setColumns(26);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return fieldKanton;
    }
    
    /**
     * A read-only display of the entry index, taken from the model id ending in _INDEX. It is
     * disabled and not editable, and transparent so it blends into the panel. Black disabled-text
     * colour keeps the number legible despite setEnabled(false), and an alignment of 4 is
     * SwingConstants.RIGHT.
     */
    private IFIntegerField getFieldNr() {
        if (fieldNr == null) {
            try {
                fieldNr = new IFIntegerField();
                fieldNr.setName("FieldNr");
                fieldNr.setOpaque(false);
                fieldNr.setColumns(3);
                fieldNr.setDisabledTextColor(Color.black);
                fieldNr.setUpdateMode(3);
                fieldNr.setEditable(false);
                fieldNr.setHorizontalAlignment(4);
                fieldNr.setModelId("F71.._INDEX");
                fieldNr.setEnabled(false);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return fieldNr;
    }
    
    /**
     * The taxpayer's share as a whole percent, limited to 0..100. Like the wife's share it
     * triggers checkSharesTotal on every change, which may clear the other share.
     */
    private IFIntegerField getFieldSteuerpflichtiger() {
        if (fieldSteuerpflichtiger == null) {
            try {
                fieldSteuerpflichtiger = new IFIntegerField();
                fieldSteuerpflichtiger.setName("FieldSteuerpflichtiger");
                fieldSteuerpflichtiger.setUpdateMode(3);
                fieldSteuerpflichtiger.setColumns(6);
                fieldSteuerpflichtiger.setMaxValue(100.0);
                fieldSteuerpflichtiger.setModelId("F71.._1QuotaContribuente");
                fieldSteuerpflichtiger.setMinValue(0.0);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return fieldSteuerpflichtiger;
    }
    
    /**
     * Shows the model value for the total valuation but cannot be edited. Nothing in this class
     * adds parts a, b and c into it; the value arrives only through the model binding.
     */
    private IFIntegerField getFieldStima() {
        if (fieldStima == null) {
            try {
                fieldStima = new IFIntegerField();
                fieldStima.setName("FieldStima");
                fieldStima.setUpdateMode(3);
                fieldStima.setEditable(false);
                fieldStima.setModelId("F71.._2Tot");
                fieldStima.setColumns(10);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return fieldStima;
    }
    
    /**
     * Part a of the valuation. It has 10 columns, the same as parts b and c and the total, so the
     * four fields form one aligned column in panelStima.
     */
    private IFIntegerField getFieldStimaA() {
        if (fieldStimaA == null) {
            try {
                fieldStimaA = new IFIntegerField();
                fieldStimaA.setName("FieldStimaA");
                fieldStimaA.setUpdateMode(3);
                fieldStimaA.setModelId("F71.._2a");
                fieldStimaA.setColumns(10);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return fieldStimaA;
    }
    
    private IFIntegerField getFieldStimaB() {
        if (fieldStimaB == null) {
            try {
                fieldStimaB = new IFIntegerField();
                fieldStimaB.setName("FieldStimaB");
                fieldStimaB.setUpdateMode(3);
                fieldStimaB.setModelId("F71.._2b");
                fieldStimaB.setColumns(10);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return fieldStimaB;
    }
    
    private IFIntegerField getFieldStimaC() {
        if (fieldStimaC == null) {
            try {
                fieldStimaC = new IFIntegerField();
                fieldStimaC.setName("FieldStimaC");
                fieldStimaC.setUpdateMode(3);
                fieldStimaC.setModelId("F71.._2c");
                fieldStimaC.setColumns(10);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return fieldStimaC;
    }
    
    /**
     * Builds the root panel. contentPane is assigned before the nested getContentPane17() calls,
     * so those calls see a non-null field and return the same panel. If the assignment moved below
     * any add, the method would recurse until the stack overflowed. Grid: row 0 holds the "No."
     * label in column 0 and the "Comune" label in column 2. Row 1 holds the index field and the
     * commune field. Rows 2 and 3 hold the two sub-panels, and row 5 holds the navigation.
     */
    private JPanel getContentPane17() {
        if (contentPane == null) {
            try {
                // Declared first but used last, for the commune field at column 2, row 1. fill
                // NONE keeps that field at its 25-column preferred width instead of stretching.
                GridBagConstraints constraints = new GridBagConstraints();
                contentPane = new JPanel();
                contentPane.setName("IFDialogContentPane");
                contentPane.setLayout(new GridBagLayout());
                GridBagConstraints constraints1 = new GridBagConstraints();
                constraints1.gridx = 0;
                constraints1.gridy = 0;
                constraints1.anchor = GridBagConstraints.NORTHWEST;
                constraints1.insets = new Insets(4, 12, 0, 4);
                getContentPane17().add(getLabelNr(), constraints1);
                GridBagConstraints constraints2 = new GridBagConstraints();
                constraints2.gridx = 0;
                constraints2.gridy = 1;
                constraints2.fill = GridBagConstraints.HORIZONTAL;
                constraints2.anchor = GridBagConstraints.NORTHWEST;
                constraints2.insets = new Insets(4, 12, 0, 8);
                getContentPane17().add(getFieldNr(), constraints2);
                // weightx 1.0 in column 2 gives that column the spare width, which keeps columns 0
                // and 1 at their preferred widths.
                GridBagConstraints constraints3 = new GridBagConstraints();
                constraints3.gridx = 2;
                constraints3.gridy = 0;
                constraints3.anchor = GridBagConstraints.NORTHWEST;
                constraints3.weightx = 1.0;
                constraints3.insets = new Insets(4, 4, 4, 4);
                getContentPane17().add(getLabelComune(), constraints3);
                // Both sub-panels span four columns and fill horizontally. Both have weighty 1.0,
                // so extra height is split equally between them.
                GridBagConstraints constraints4 = new GridBagConstraints();
                constraints4.gridx = 0;
                constraints4.gridy = 2;
                constraints4.gridwidth = 4;
                constraints4.fill = GridBagConstraints.HORIZONTAL;
                constraints4.anchor = GridBagConstraints.WEST;
                constraints4.weightx = 1.0;
                constraints4.weighty = 1.0;
                constraints4.insets = new Insets(4, 4, 4, 4);
                getContentPane17().add(getPanelEntries(), constraints4);
                GridBagConstraints constraints5 = new GridBagConstraints();
                constraints5.gridx = 0;
                constraints5.gridy = 3;
                constraints5.gridwidth = 4;
                constraints5.fill = GridBagConstraints.HORIZONTAL;
                constraints5.anchor = GridBagConstraints.WEST;
                constraints5.weightx = 1.0;
                constraints5.weighty = 1.0;
                constraints5.insets = new Insets(4, 4, 4, 4);
                getContentPane17().add(getPanelStima(), constraints5);
                // The navigation goes in row 5. Row 4 holds no component, and GridBagLayout gives
                // an empty row zero height, so the strip sits right below the valuation panel.
                GridBagConstraints constraints6 = new GridBagConstraints();
                constraints6.gridx = 0;
                constraints6.gridy = 5;
                constraints6.gridwidth = 3;
                constraints6.fill = GridBagConstraints.HORIZONTAL;
                constraints6.anchor = GridBagConstraints.WEST;
                constraints6.weightx = 1.0;
                constraints6.insets = new Insets(8, 12, 12, 12);
                constraints.gridx = 2;
                constraints.gridy = 1;
                constraints.weightx = 1.0;
                constraints.fill = GridBagConstraints.NONE;
                constraints.anchor = GridBagConstraints.WEST;
                constraints.insets = new Insets(4, 0, 0, 8);
                // The order of the adds does not change the layout: each component's cell comes
                // from its own constraints object.
                getContentPane17().add(getNavigationPanel(), constraints6);
                contentPane.add(getComboComune(), constraints);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return contentPane;
    }
    
    /**
     * Returns the index recorded by setShadowIndex, or -1 before that. executeCommand hands it to
     * LiegenschaftErtraege.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * The labels from here on carry fixed Italian texts and are not tied to model ids; only the
     * input fields are bound.
     */
    private JLabel getLabelComune() {
        if (labelComune == null) {
            try {
                labelComune = new JLabel();
                labelComune.setName("JLabel");
                labelComune.setText("Comune");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelComune;
    }
    
    private JLabel getLabelAdresse() {
        if (labelAdresse == null) {
            try {
                labelAdresse = new JLabel();
                labelAdresse.setName("LabelAdresse");
                labelAdresse.setToolTipText("");
                labelAdresse.setText("Indirizzo");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelAdresse;
    }
    
    private JLabel getLabelAnnoCostruzione() {
        if (labelAnnoCostruzione == null) {
            try {
                labelAnnoCostruzione = new JLabel();
                labelAnnoCostruzione.setName("LabelAnnoCostruzione");
                labelAnnoCostruzione.setToolTipText("");
                labelAnnoCostruzione.setText("Anno di costruzione");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelAnnoCostruzione;
    }
    
    private JLabel getLabelAnteil() {
        if (labelAnteil == null) {
            try {
                labelAnteil = new JLabel();
                labelAnteil.setName("LabelAnteil");
                labelAnteil.setText("Quota parte contribuente in %");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelAnteil;
    }
    
    private JLabel getLabelEhefrau() {
        if (labelEhefrau == null) {
            try {
                labelEhefrau = new JLabel();
                labelEhefrau.setName("LabelEhefrau");
                labelEhefrau.setText("Quota parte moglie/ partner registrato in %");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelEhefrau;
    }
    
    private JLabel getLabelKanton() {
        if (labelKanton == null) {
            try {
                labelKanton = new JLabel();
                labelKanton.setName("LabelKanton");
                labelKanton.setText("Cantone/Stato");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelKanton;
    }
    
    private JLabel getLabelLiegenschaft() {
        if (labelLiegenschaft == null) {
            try {
                labelLiegenschaft = new JLabel();
                labelLiegenschaft.setName("LabelLiegenschaft");
                labelLiegenschaft.setText("Tipo di immobile");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelLiegenschaft;
    }
    
    private JLabel getLabelNr() {
        if (labelNr == null) {
            try {
                labelNr = new JLabel();
                labelNr.setName("LabelNr");
                labelNr.setText("No.");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelNr;
    }
    
    private JLabel getLabelNummer() {
        if (labelNummer == null) {
            try {
                labelNummer = new JLabel();
                labelNummer.setName("LabelNummer");
                labelNummer.setText("No. registro fondiario");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelNummer;
    }
    
    private JLabel getLabelNutzung() {
        if (labelNutzung == null) {
            try {
                labelNutzung = new JLabel();
                labelNutzung.setName("LabelNutzung");
                labelNutzung.setText("Destinazione");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelNutzung;
    }
    
    private JLabel getLabelStimaA() {
        if (labelStimaA == null) {
            try {
                labelStimaA = new JLabel();
                labelStimaA.setName("LabelStimaA");
                labelStimaA.setText("a. Casa di abitazione (edificio principale)");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelStimaA;
    }
    
    private JLabel getLabelStimaB() {
        if (labelStimaB == null) {
            try {
                labelStimaB = new JLabel();
                labelStimaB.setName("LabelStimaB");
                labelStimaB.setText("b. Edifici accessori (autorimessa, piscina, grotto, ecc.)");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelStimaB;
    }
    
    private JLabel getLabelStimaC() {
        if (labelStimaC == null) {
            try {
                labelStimaC = new JLabel();
                labelStimaC.setName("LabelStimaC");
                labelStimaC.setText("c. Terreno");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelStimaC;
    }
    
    private JLabel getLabelStimaUfficiale() {
        if (labelStimaUfficiale == null) {
            try {
                labelStimaUfficiale = new JLabel();
                labelStimaUfficiale.setName("LabelStimaUfficiale");
                labelStimaUfficiale.setText("Totale valore stima ufficiale");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return labelStimaUfficiale;
    }
    
    /**
     * The back button is disabled. executeCommand handles SMALL_WIZARD_NEXT and CANCEL itself and
     * forwards every other command to IFDialog. The note title, header and label strings are
     * passed as they are, and the note rows are set later in setShadowIndex.
     */
    private SmallWizardNavigationPanel getNavigationPanel() {
        if (navigationPanel == null) {
            try {
                navigationPanel = new SmallWizardNavigationPanel();
                navigationPanel.setName("NavigationPanel");
                navigationPanel.setHelpText("sost_immob");
                navigationPanel.setBackEnabled(false);
                navigationPanel.setNoteTitle("Note");
                navigationPanel.setNoteHeader("NotaImmobili");
                navigationPanel.setNoteLabel("F71");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return navigationPanel;
    }
    
    /**
     * Uses the same self-call pattern as getContentPane17: panelEntries is assigned before the
     * first getPanelEntries() call, so the nested calls return it. Rows: 0 canton, 1 address, 3
     * register number, 4 construction year, 6 type, 7 use, 8 taxpayer share, 9 wife share. Rows 2
     * and 5 stay empty and collapse to zero height.
     */
    private JPanel getPanelEntries() {
        if (panelEntries == null) {
            try {
                // These constraints belong to the construction-year field at column 1, row 4. They
                // are built first but applied in the last add, and fill NONE keeps the six-column
                // width.
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.fill = GridBagConstraints.NONE;
                constraints.gridy = 4;
                constraints.weightx = 1.0;
                constraints.insets = new Insets(4, 8, 0, 4);
                constraints.anchor = GridBagConstraints.WEST;
                constraints.gridx = 1;
                panelEntries = new JPanel();
                panelEntries.setName("PanelEntries");
                panelEntries.setLayout(new GridBagLayout());
                GridBagConstraints constraints2 = new GridBagConstraints();
                constraints2.gridx = 0;
                constraints2.gridy = 0;
                constraints2.gridwidth = 2;
                constraints2.anchor = GridBagConstraints.WEST;
                constraints2.insets = new Insets(4, 12, 0, 4);
                // Labels go in column 0 with a left inset of 12, and fields go in column 1 with a
                // left inset of 8 and weightx 1.0, so the spare width goes to the field column.
                getPanelEntries().add(getLabelKanton(), constraints2);
                GridBagConstraints constraints3 = new GridBagConstraints();
                constraints3.gridx = 1;
                constraints3.gridy = 0;
                constraints3.anchor = GridBagConstraints.WEST;
                constraints3.weightx = 1.0;
                constraints3.insets = new Insets(4, 8, 0, 4);
                getPanelEntries().add(getFieldKanton(), constraints3);
                GridBagConstraints constraints4 = new GridBagConstraints();
                constraints4.gridx = 0;
                constraints4.gridy = 1;
                constraints4.anchor = GridBagConstraints.WEST;
                constraints4.insets = new Insets(4, 12, 0, 4);
                getPanelEntries().add(getLabelAdresse(), constraints4);
                GridBagConstraints constraints5 = new GridBagConstraints();
                constraints5.gridx = 1;
                constraints5.gridy = 1;
                constraints5.anchor = GridBagConstraints.WEST;
                constraints5.weightx = 1.0;
                constraints5.insets = new Insets(4, 8, 0, 4);
                getPanelEntries().add(getFieldAdresse(), constraints5);
                GridBagConstraints constraints6 = new GridBagConstraints();
                constraints6.gridx = 0;
                constraints6.gridy = 3;
                constraints6.anchor = GridBagConstraints.WEST;
                constraints6.insets = new Insets(4, 12, 0, 4);
                GridBagConstraints constraints7 = new GridBagConstraints();
                constraints7.gridx = 1;
                constraints7.gridy = 3;
                constraints7.anchor = GridBagConstraints.WEST;
                constraints7.weightx = 1.0;
                constraints7.insets = new Insets(4, 8, 0, 4);
                GridBagConstraints constraints8 = new GridBagConstraints();
                constraints8.gridx = 0;
                constraints8.gridy = 4;
                constraints8.anchor = GridBagConstraints.WEST;
                constraints8.insets = new Insets(4, 12, 0, 4);
                GridBagConstraints constraints9 = new GridBagConstraints();
                constraints9.gridx = 0;
                constraints9.gridy = 6;
                constraints9.anchor = GridBagConstraints.WEST;
                constraints9.insets = new Insets(4, 12, 0, 4);
                GridBagConstraints constraints10 = new GridBagConstraints();
                constraints10.gridx = 1;
                constraints10.gridy = 6;
                constraints10.anchor = GridBagConstraints.WEST;
                constraints10.weightx = 1.0;
                constraints10.insets = new Insets(4, 8, 0, 4);
                GridBagConstraints constraints11 = new GridBagConstraints();
                constraints11.gridx = 0;
                constraints11.gridy = 7;
                constraints11.anchor = GridBagConstraints.WEST;
                constraints11.insets = new Insets(4, 12, 0, 4);
                GridBagConstraints constraints12 = new GridBagConstraints();
                constraints12.gridx = 1;
                constraints12.gridy = 7;
                constraints12.anchor = GridBagConstraints.WEST;
                constraints12.weightx = 1.0;
                constraints12.insets = new Insets(4, 8, 0, 4);
                GridBagConstraints constraints13 = new GridBagConstraints();
                constraints13.gridx = 0;
                constraints13.gridy = 8;
                constraints13.anchor = GridBagConstraints.WEST;
                constraints13.insets = new Insets(4, 12, 0, 4);
                GridBagConstraints constraints14 = new GridBagConstraints();
                constraints14.gridx = 1;
                constraints14.gridy = 8;
                constraints14.anchor = GridBagConstraints.WEST;
                constraints14.weightx = 1.0;
                constraints14.insets = new Insets(4, 8, 0, 4);
                GridBagConstraints constraints15 = new GridBagConstraints();
                constraints15.gridx = 0;
                constraints15.gridy = 9;
                constraints15.anchor = GridBagConstraints.WEST;
                constraints15.insets = new Insets(4, 12, 0, 4);
                GridBagConstraints constraints16 = new GridBagConstraints();
                constraints16.gridx = 1;
                constraints16.gridy = 9;
                constraints16.anchor = GridBagConstraints.WEST;
                constraints16.weightx = 1.0;
                constraints16.insets = new Insets(4, 8, 0, 4);
                // Each constraints object is used exactly once, paired by number: 6/7 register
                // number, 8 year label, 9/10 property type, 11/12 use, 13/14 taxpayer share, 15/16
                // wife share.
                panelEntries.add(getLabelNummer(), constraints6);
                panelEntries.add(getFieldGrundstkNummer(), constraints7);
                panelEntries.add(getLabelAnnoCostruzione(), constraints8);
                panelEntries.add(getLabelLiegenschaft(), constraints9);
                panelEntries.add(getComboLiegenschaft(), constraints10);
                panelEntries.add(getLabelNutzung(), constraints11);
                panelEntries.add(getComboNutzung(), constraints12);
                panelEntries.add(getLabelAnteil(), constraints13);
                panelEntries.add(getFieldSteuerpflichtiger(), constraints14);
                panelEntries.add(getLabelEhefrau(), constraints15);
                panelEntries.add(getFieldEheFrau(), constraints16);
                panelEntries.add(getFieldAnnoCostruzione(), constraints);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return panelEntries;
    }
    
    /**
     * Nothing inside this method calls getPanelStima, so panelStima can be assigned after the
     * labels are made. Row 0 holds the "Allegare" label in column 0 and the "decisione" note
     * across columns 1 and 2. Rows 1 to 4 hold parts a, b and c and the total, with labels from
     * column 0 and fields in column 2.
     */
    private JPanel getPanelStima() {
        if (panelStima == null) {
            try {
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 1;
                constraints.anchor = GridBagConstraints.WEST;
                constraints.gridwidth = 2;
                constraints.insets = new Insets(4, 0, 0, 0);
                constraints.gridy = 0;
                // Both row-0 labels are created directly here rather than through getters.
                // labelAllegare's bold font is applied only later, in setupDialog.
                labelDecisione = new JLabel();
                labelDecisione.setText("(decisione nuova stima più scheda di calcolo della stima)");
                labelAllegare = new JLabel();
                GridBagConstraints constraints1 = new GridBagConstraints();
                panelStima = new JPanel();
                panelStima.setName("PanelStima");
                panelStima.setLayout(new GridBagLayout());
                GridBagConstraints constraints2 = new GridBagConstraints();
                constraints2.gridx = 0;
                constraints2.gridy = 1;
                constraints2.anchor = GridBagConstraints.WEST;
                constraints2.gridwidth = 2;
                constraints2.insets = new Insets(4, 12, 0, 4);
                GridBagConstraints constraints3 = new GridBagConstraints();
                constraints3.gridx = 2;
                constraints3.gridy = 1;
                constraints3.anchor = GridBagConstraints.WEST;
                constraints3.weightx = 1.0;
                constraints3.insets = new Insets(4, 4, 4, 4);
                GridBagConstraints constraints4 = new GridBagConstraints();
                constraints4.gridx = 0;
                constraints4.gridy = 2;
                constraints4.anchor = GridBagConstraints.WEST;
                constraints4.gridwidth = 2;
                constraints4.insets = new Insets(4, 12, 0, 4);
                GridBagConstraints constraints5 = new GridBagConstraints();
                constraints5.gridx = 0;
                constraints5.gridy = 3;
                constraints5.anchor = GridBagConstraints.WEST;
                constraints5.insets = new Insets(4, 12, 0, 4);
                GridBagConstraints constraints6 = new GridBagConstraints();
                constraints6.gridx = 2;
                constraints6.gridy = 2;
                constraints6.anchor = GridBagConstraints.WEST;
                constraints6.weightx = 1.0;
                constraints6.insets = new Insets(4, 4, 4, 4);
                GridBagConstraints constraints7 = new GridBagConstraints();
                constraints7.gridx = 2;
                constraints7.gridy = 3;
                constraints7.anchor = GridBagConstraints.WEST;
                constraints7.weightx = 1.0;
                constraints7.insets = new Insets(4, 4, 4, 4);
                GridBagConstraints constraints8 = new GridBagConstraints();
                constraints8.gridx = 0;
                constraints8.gridy = 4;
                constraints8.anchor = GridBagConstraints.WEST;
                constraints8.gridwidth = 2;
                constraints8.insets = new Insets(4, 12, 0, 4);
                GridBagConstraints constraints9 = new GridBagConstraints();
                constraints9.gridx = 2;
                constraints9.gridy = 4;
                constraints9.anchor = GridBagConstraints.WEST;
                constraints9.weightx = 1.0;
                constraints9.insets = new Insets(4, 4, 4, 4);
                // labelAllegare sits at column 0, row 0, filling its cell horizontally, and
                // labelDecisione starts in column 1 beside it.
                constraints1.gridx = 0;
                constraints1.gridy = 0;
                constraints1.gridwidth = 1;
                constraints1.fill = GridBagConstraints.HORIZONTAL;
                constraints1.insets = new Insets(4, 12, 0, 4);
                labelAllegare.setText("Allegare giustificativi");
                panelStima.add(getLabelStimaA(), constraints2);
                panelStima.add(getFieldStimaA(), constraints3);
                panelStima.add(getLabelStimaB(), constraints4);
                panelStima.add(getLabelStimaC(), constraints5);
                panelStima.add(getFieldStimaB(), constraints6);
                panelStima.add(getFieldStimaC(), constraints7);
                panelStima.add(getLabelStimaUfficiale(), constraints8);
                panelStima.add(getFieldStima(), constraints9);
                // These two labels are the only components added here without a getter; the fields
                // they refer to are reached through getContentPane17 and setupDialog.
                panelStima.add(labelAllegare, constraints1);
                panelStima.add(labelDecisione, constraints);
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return panelStima;
    }
    
    /**
     * Receives every Throwable caught by the getters. With an empty body, such a failure leaves no
     * trace, and the calling getter returns its field as it stands.
     */
    private void handleError(Throwable ex) {
    }
    
    /**
     * Called by both constructors and builds the whole component tree through getContentPane17.
     * The setFont line must stay after setContentPane(getContentPane17()): labelAllegare exists
     * only after getPanelStima has run, so calling it earlier throws NullPointerException. The
     * 592×467 size is only the starting size, because beforeBinding calls pack().
     */
    private void setupDialog() {
        setName("LiegenschaftAngaben");
        setWantsShadowModel(true);
        // The title-bar close button neither hides nor disposes the dialog. In this class the
        // dialog is disposed only after a successful SMALL_WIZARD_NEXT.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
        setSize(592, 467);
        setTitle("1. Indicazioni riguardanti l'immobile / Valore di stima ufficiale");
        setContentPane(getContentPane17());
        labelAllegare.setFont(FontTheme.getBoldFont());
    }

    @Override
    protected void beforeBinding() {
        // The combos get their items here rather than in their getters. addUsageItems takes a
        // plain JComboBox, hence the cast of the IFComboBox.
        ComboUtilities.addPropertyTypeItems(getComboLiegenschaft());
        ComboUtilities.addUsageItems((JComboBox) getComboNutzung());
        
        // From here on, edits to either share field call inputValueChanged. Edits made before
        // beforeBinding run no share check.
        getFieldSteuerpflichtiger().addInputValueListener(this);
        getFieldEheFrau().addInputValueListener(this);
        
        // pack() runs after the combos are filled and every component is added, so the dialog
        // takes its preferred size from the final content. That replaces the size set in
        // setupDialog.
        positionNear(getOwnerFrame());
        pack();
    }

    @Override
    public void inputValueChanged(InputValueEvent e) {
        // The event itself is not inspected: both share fields lead to the same symmetric check.
        checkSharesTotal();
    }
    
    @Override
    public void executeCommand(Component comp, String command, Object para) {
        // equals is called on command, so a null command throws NullPointerException rather than
        // reaching IFDialog.
        if (command.equals("SMALL_WIZARD_NEXT")) {
            // If commit() returns false, no next dialog is created and this one stays open for
            // correction.
            if (commit()) {
                LiegenschaftErtraege nextDialog = new LiegenschaftErtraege(getOwnerFrame());
                // The next step gets the index and the active model before this dialog is
                // disposed. It is made visible only after the dispose, so the two dialogs never
                // show at the same time.
                nextDialog.setShadowIndex(getCurrentIndex());
                nextDialog.setModel2(getActiveModel());
                dispose();
                nextDialog.setVisible(true);
            }
        } else if (command.equals("CANCEL")) {
            // Do nothing
        } else {
            super.executeCommand(comp, command, para);
        }
    }
    
    @Override
    public void setShadowIndex(int index) {
        // IFDialog receives the index first. The copy in currentIndex then serves getCurrentIndex,
        // and the navigation panel keys its note rows on the same index.
        super.setShadowIndex(index);
        currentIndex = index;
        getNavigationPanel().setNoteRows(index);
    }

    /*
     * For married taxpayers: when one partner's share is 100%, the other
     * partner's share is cleared.
     */
    public void checkSharesTotal() {
        // Married is read from getModel(), while executeCommand passes getActiveModel() on. When
        // Married is false, nothing is cleared and each share may hold any value in 0..100. The
        // wife's share is checked first. With taxpayer 100 and wife 100, the taxpayer's share is
        // cleared and the wife's stays. With taxpayer 100 and wife 50, the wife's share is
        // cleared. With 60 and 40, neither changes.
        if (asBoolean(getModel().getValue("Married"))) {
            if (NumberMath.toIntOrZero(getFieldEheFrau().getValue()) == 100) {
                getFieldSteuerpflichtiger().setValue(null);
            } else if (NumberMath.toIntOrZero(getFieldSteuerpflichtiger().getValue()) == 100) {
                getFieldEheFrau().setValue(null);
            }
        }
    }

    /**
     * The commune input offers auto-completion from the known-entry resource given by the path and
     * is mandatory. Unlike most getters here, it has no try block and no setName call.
     */
    private IFAutoCompleteField getComboComune() {
        if (fieldComune == null) {
            fieldComune  = new IFAutoCompleteField();
            fieldComune.setColumns(25);
            fieldComune.setMandatory(true);
            fieldComune.setModelId("F71.._1Comune");
            fieldComune.setUpdateMode(3);
            fieldComune.setKnownEntryList("/config/gemeindenCH2010.txt");
        }
        return fieldComune;
    }
    /**
     * The construction year as a whole number with an upper bound of 2011.0 and no lower bound
     * set. It is placed at column 1, row 4 of panelEntries and, like the commune field, has no try
     * block.
     */
    private IFIntegerField getFieldAnnoCostruzione() {
        if (fieldAnnoCostruzione == null) {
            fieldAnnoCostruzione = new IFIntegerField();
            fieldAnnoCostruzione.setName("FieldStimaA");
            fieldAnnoCostruzione.setModelId("F71.._AnnoDiConstruzione");
            fieldAnnoCostruzione.setUpdateMode(3);
            fieldAnnoCostruzione.setMaxValue(2011.0);
            fieldAnnoCostruzione.setMode(2);
            fieldAnnoCostruzione.setColumns(6);              
        }
        return fieldAnnoCostruzione;
    }
}
