/*
 * Builds a fixed Swing form that asks the same questions twice, side by side. The left input
 * column sits under the "Contribuente" heading and the right one under "Moglie/ Partner
 * registrato". Every widget lives in a private field that stays null until its getter creates and
 * configures it, so the constructor's call to initialize drives all construction. initialize asks
 * getDialogPanel for the grid, and getDialogPanel calls each widget getter and places the result
 * with its own GridBagConstraints. Inputs in the same row carry model ids that share a stem,
 * ending in EM on the left and EF on the right. After the grid is attached, initialize fills both
 * canton combo boxes through ComboUtilities and requests focus on the read-only name field.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2011.dialogs.ComboUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledLine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Wohnsitz extends FormsMainPanel {

    /**
     * Fixed serialization version id, so Java serialization compares against this value rather
     * than one computed from the class's shape.
     */
    private static final long serialVersionUID = 7810715634560762858L;

    /**
     * Each widget field below starts null and is assigned only inside its own getter, which
     * creates it on the first call and returns the same instance afterwards; read the widgets
     * through their getters, since a field read directly before its getter has run is still null.
     */
    private JLabel nameLabel = null;

    /**
     * The date and place inputs come in pairs: the unsuffixed field sits in grid column 1 and its
     * EF twin in column 2 of the same row.
     */
    private IFDateField bisDateField = null;

    private IFDateField bisDateFieldEF = null;

    private IFDateField vonDateField = null;

    private IFDateField vonDateFieldEF = null;

    private IFTextField nameField = null;

    private IFTextField nameFieldEF = null;

    private JPanel dialogPanel = null;

    private IFTextField ortAuslandField = null;

    private JLabel bisAuslandLabel = null;

    private JLabel partnerLabel1 = null;

    private JLabel partnerLabel2 = null;

    private JLabel partnerLabel3 = null;

    private JLabel luogoLabel = null;

    private JLabel contribuenteLabel1 = null;

    private JLabel vonAuslandLabel = null;

    private JLabel contribuenteLabel2 = null;

    private JLabel contribuenteLabel3 = null;

    private JLabel matrimonioLabel = null;

    private IFComboBox cantoneComboBox = null;

    private IFComboBox cantoneComboBoxEF = null;

    private IFTextField ortAuslandFieldEF = null;

    private JLabel cantonLabel = null;

    /**
     * Separator placed at grid row 3, between the name row and the second pair of column headings.
     */
    private IFTitledLine titledLine = null;

    private IFTitledLine domicilioTitledLine = null;

    private IFTitledLine impostaTitledLine = null;

    /**
     * Field initializers such as "= null" run after super() returns and before initialize(), so
     * the widgets are built here rather than from the superclass constructor.
     */
    public Wohnsitz() {
        super();
        initialize();
    }

    /**
     * Lazily builds the left canton combo shown in grid row 11; initialize adds the canton items
     * after the panel is built, so a call made before that returns a combo without them.
     */
    private IFComboBox getCantoneComboBox() {
        try {
            if (cantoneComboBox == null) {
                cantoneComboBox = new IFComboBox();
                cantoneComboBox.setName("ComboBoxCantone");
                cantoneComboBox.setModelId("F21_1UltimaDomandaEM");
                cantoneComboBox.setUpdateMode(3);
            }
        } catch (Throwable e) {
            logError(e);
        }
        return cantoneComboBox;
    }

    /**
     * Right-column twin of the canton combo, grid row 11 column 2; its model id differs from the
     * left one only in the EF suffix.
     */
    private IFComboBox getCantoneComboBoxEF() {
        try {
            if (cantoneComboBoxEF == null) {
                cantoneComboBoxEF = new IFComboBox();
                cantoneComboBoxEF.setName("ComboBoxCantoneEF");
                cantoneComboBoxEF.setModelId("F21_1UltimaDomandaEF");
                cantoneComboBoxEF.setUpdateMode(3);
            }
        } catch (Throwable e) {
            logError(e);
        }
        return cantoneComboBoxEF;
    }

    /**
     * Left-column end date, row 7 beside the "Al" caption.
     */
    private IFDateField getBisDateField() {
        try {
            if (bisDateField == null) {
                bisDateField = new IFDateField();
                bisDateField.setName("DataBis");
                bisDateField.setModelId("F21_1AlEM");
                bisDateField.setUpdateMode(3);
                // Twenty columns set the preferred width; the layout's horizontal fill then
                // stretches the field to the full width of its grid column.
                bisDateField.setColumns(20);
            }
        } catch (Throwable e) {
            logError(e);
        }
        return bisDateField;
    }

    /**
     * Right-column end date, row 7 column 2.
     */
    private IFDateField getBisDateFieldEF() {
        try {
            if (bisDateFieldEF == null) {
                bisDateFieldEF = new IFDateField();
                bisDateFieldEF.setName("DataBisEF");
                bisDateFieldEF.setModelId("F21_1AlEF");
                bisDateFieldEF.setUpdateMode(3);
                bisDateFieldEF.setColumns(20);
            }
        } catch (Throwable e) {
            logError(e);
        }
        return bisDateFieldEF;
    }

    /**
     * Left-column start date, row 6 beside the "Dal" caption.
     */
    private IFDateField getVonDateField() {
        try {
            if (vonDateField == null) {
                vonDateField = new IFDateField();
                vonDateField.setName("DataVon");
                vonDateField.setModelId("F21_1DalEM");
                vonDateField.setUpdateMode(3);
                vonDateField.setColumns(20);
            }
        } catch (Throwable e) {
            logError(e);
        }
        return vonDateField;
    }

    /**
     * Right-column start date, row 6 column 2.
     */
    private IFDateField getVonDateFieldEF() {
        try {
            if (vonDateFieldEF == null) {
                vonDateFieldEF = new IFDateField();
                vonDateFieldEF.setName("DataVonEF");
                vonDateFieldEF.setModelId("F21_1DalEF");
                vonDateFieldEF.setUpdateMode(3);
                vonDateFieldEF.setColumns(20);
            }
        } catch (Throwable e) {
            logError(e);
        }
        return vonDateFieldEF;
    }

    /**
     * Builds the whole form grid once and returns the same panel on every later call. Each child
     * comes from its getter, so this method also triggers creation of every widget except nothing
     * outside the panel.
     */
    private JPanel getDialogPanel() {
        try {
            if (dialogPanel == null) {
                dialogPanel = new JPanel();
                dialogPanel.setName("DialogPanel");
                dialogPanel.setLayout(new GridBagLayout());
                // The grid has twelve rows (0 to 11) and three columns: column 0 holds row
                // captions, column 1 the left inputs and column 2 the EF inputs. Cells are placed
                // by gridx and gridy, so the interleaved order of constraint declarations and add
                // calls below does not change where anything appears.
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.gridwidth = 3;
                constraints.fill = GridBagConstraints.HORIZONTAL;
                // Row 0 holds a heading line that spans all three columns and stretches across
                // them. Rows 3 and 8 repeat this pattern for the other two separators with a 4 px
                // top inset.
                constraints.insets = new Insets(0, 0, 2, 0);

                GridBagConstraints constraints1 = new GridBagConstraints();
                constraints1.gridx = 1;
                constraints1.gridy = 1;
                constraints1.anchor = GridBagConstraints.WEST;
                // Column headings in rows 1, 4 and 10 use a uniform 4 px inset and are anchored
                // left within their cell.
                constraints1.insets = new Insets(4, 4, 4, 4);

                dialogPanel.add(getDomicilioTitledLine(), constraints);
                // This re-enters getDialogPanel, but dialogPanel is already assigned, so the null
                // check is skipped and the same panel comes back. getDialogPanel().add and
                // dialogPanel.add are therefore equivalent here.
                getDialogPanel().add(getContribuenteLabel1(), constraints1);

                GridBagConstraints constraints2 = new GridBagConstraints();
                constraints2.gridx = 2;
                constraints2.gridy = 1;
                constraints2.anchor = GridBagConstraints.WEST;
                constraints2.insets = new Insets(4, 4, 4, 4);

                getDialogPanel().add(getPartnerLabel1(), constraints2);

                GridBagConstraints constraints3 = new GridBagConstraints();
                constraints3.gridx = 0;
                constraints3.gridy = 2;
                constraints3.anchor = GridBagConstraints.WEST;
                // Captions in column 0 get 8 px on the left and 12 px on the right to separate
                // them from the inputs. Rows 2 and 7 use a 16 px bottom inset to open a gap before
                // the next section; rows 5 and 6 use 2 px.
                constraints3.insets = new Insets(0, 8, 16, 12);

                GridBagConstraints constraints4 = new GridBagConstraints();
                constraints4.gridx = 1;
                constraints4.gridy = 2;
                constraints4.fill = GridBagConstraints.HORIZONTAL;
                // Every input has weightx 0, so no column claims extra width. With all weights
                // zero, GridBagLayout keeps the grid at its preferred size and centers it in a
                // larger panel.
                constraints4.weightx = 0.0;
                constraints4.insets = new Insets(0, 0, 16, 4);

                GridBagConstraints constraints5 = new GridBagConstraints();
                constraints5.gridx = 2;
                constraints5.gridy = 2;
                constraints5.fill = GridBagConstraints.HORIZONTAL;
                constraints5.weightx = 0.0;
                // Column 1 inputs carry a 4 px right inset and column 2 inputs an 8 px one, giving
                // a 4 px gap between the pair and an 8 px margin at the right edge. Each column is
                // as wide as its widest cell.
                constraints5.insets = new Insets(0, 0, 16, 8);
                dialogPanel.add(getNameLabel(), constraints3);
                dialogPanel.add(getNameField(), constraints4);

                GridBagConstraints constraints6 = new GridBagConstraints();
                constraints6.gridx = 0;
                constraints6.gridy = 3;
                // Row 3 separator, laid out like row 0 but with 4 px above it.
                constraints6.gridwidth = 3;
                constraints6.fill = GridBagConstraints.HORIZONTAL;
                constraints6.insets = new Insets(4, 0, 2, 0);

                GridBagConstraints constraints7 = new GridBagConstraints();
                constraints7.gridx = 1;
                constraints7.gridy = 4;
                constraints7.anchor = GridBagConstraints.WEST;
                constraints7.insets = new Insets(4, 4, 4, 4);
                dialogPanel.add(getNameFieldEF(), constraints5);
                dialogPanel.add(getTitledLine(), constraints6);
                getDialogPanel().add(getContribuenteLabel2(), constraints7);

                GridBagConstraints constraints8 = new GridBagConstraints();
                constraints8.gridx = 2;
                constraints8.gridy = 4;
                constraints8.anchor = GridBagConstraints.WEST;
                constraints8.insets = new Insets(4, 4, 4, 4);
                getDialogPanel().add(getPartnerLabel2(), constraints8);

                GridBagConstraints constraints9 = new GridBagConstraints();
                constraints9.gridx = 1;
                constraints9.gridy = 5;
                constraints9.fill = GridBagConstraints.HORIZONTAL;
                constraints9.weightx = 0.0;
                constraints9.insets = new Insets(0, 0, 2, 4);

                GridBagConstraints constraints10 = new GridBagConstraints();
                constraints10.gridx = 2;
                constraints10.gridy = 5;
                constraints10.fill = GridBagConstraints.HORIZONTAL;
                constraints10.weightx = 0.0;
                constraints10.insets = new Insets(0, 0, 2, 8);
                dialogPanel.add(getOrtAuslandField(), constraints9);

                GridBagConstraints constraints11 = new GridBagConstraints();
                constraints11.gridx = 1;
                constraints11.gridy = 6;
                constraints11.fill = GridBagConstraints.HORIZONTAL;
                constraints11.weightx = 0.0;
                constraints11.insets = new Insets(0, 0, 2, 4);

                GridBagConstraints constraints12 = new GridBagConstraints();
                constraints12.gridx = 2;
                constraints12.gridy = 6;
                constraints12.fill = GridBagConstraints.HORIZONTAL;
                constraints12.weightx = 0.0;
                constraints12.insets = new Insets(0, 0, 2, 8);
                dialogPanel.add(getOrtAuslandFieldEF(), constraints10);
                dialogPanel.add(getVonDateField(), constraints11);

                GridBagConstraints constraints13 = new GridBagConstraints();
                constraints13.gridx = 1;
                constraints13.gridy = 7;
                constraints13.fill = GridBagConstraints.HORIZONTAL;
                constraints13.weightx = 0.0;
                constraints13.insets = new Insets(0, 0, 16, 4);

                GridBagConstraints constraints14 = new GridBagConstraints();
                constraints14.gridx = 2;
                constraints14.gridy = 7;
                constraints14.fill = GridBagConstraints.HORIZONTAL;
                constraints14.weightx = 0.0;
                constraints14.insets = new Insets(0, 0, 16, 8);
                dialogPanel.add(getVonDateFieldEF(), constraints12);
                dialogPanel.add(getBisDateField(), constraints13);

                // Row 5 caption constraints are declared after the row 7 inputs; only gridy
                // decides that "Luogo/Nazione" lines up with the place fields.
                GridBagConstraints constraints15 = new GridBagConstraints();
                constraints15.gridx = 0;
                constraints15.gridy = 5;
                constraints15.anchor = GridBagConstraints.WEST;
                constraints15.insets = new Insets(0, 8, 2, 12);

                GridBagConstraints constraints16 = new GridBagConstraints();
                constraints16.gridx = 0;
                constraints16.gridy = 6;
                constraints16.anchor = GridBagConstraints.WEST;
                constraints16.insets = new Insets(0, 8, 2, 12);
                dialogPanel.add(getBisDateFieldEF(), constraints14);
                dialogPanel.add(getLuogoLabel(), constraints15);

                GridBagConstraints constraints17 = new GridBagConstraints();
                constraints17.gridx = 0;
                constraints17.gridy = 7;
                constraints17.anchor = GridBagConstraints.WEST;
                constraints17.insets = new Insets(0, 8, 16, 12);
                dialogPanel.add(getVonAuslandLabel(), constraints16);

                GridBagConstraints constraints18 = new GridBagConstraints();
                constraints18.gridx = 0;
                constraints18.gridy = 8;
                constraints18.gridwidth = 3;
                constraints18.fill = GridBagConstraints.HORIZONTAL;
                constraints18.insets = new Insets(4, 0, 2, 0);
                dialogPanel.add(getBisAuslandLabel(), constraints17);

                GridBagConstraints constraints19 = new GridBagConstraints();
                constraints19.gridx = 0;
                constraints19.gridy = 9;
                constraints19.gridwidth = 3;
                constraints19.fill = GridBagConstraints.NONE;
                constraints19.anchor = GridBagConstraints.WEST;
                // The marriage caption spans the three columns but uses fill NONE with a WEST
                // anchor, so it keeps its natural width. Its 8 px left inset lines it up with the
                // column 0 captions.
                constraints19.insets = new Insets(0, 8, 4, 8);
                dialogPanel.add(getImpostaTitledLine(), constraints18);

                GridBagConstraints constraints20 = new GridBagConstraints();
                constraints20.gridx = 1;
                constraints20.gridy = 10;
                constraints20.anchor = GridBagConstraints.WEST;
                constraints20.insets = new Insets(4, 4, 4, 4);

                dialogPanel.add(getMatrimonioLabel(), constraints19);
                getDialogPanel().add(getContribuenteLabel3(), constraints20);

                GridBagConstraints constraints21 = new GridBagConstraints();
                constraints21.gridx = 1;
                constraints21.gridy = 11;
                constraints21.fill = GridBagConstraints.NONE;
                constraints21.weightx = 0.0;
                constraints21.anchor = GridBagConstraints.WEST;
                // The combos use fill NONE and a WEST anchor, so they keep their preferred width
                // instead of stretching like the text and date fields. Their bottom inset is 0
                // because row 11 is the last row.
                constraints21.insets = new Insets(0, 0, 0, 4);

                GridBagConstraints constraints22 = new GridBagConstraints();
                constraints22.gridx = 2;
                constraints22.gridy = 10;
                constraints22.anchor = GridBagConstraints.WEST;
                constraints22.insets = new Insets(4, 4, 4, 4);
                dialogPanel.add(getCantoneComboBox(), constraints21);
                getDialogPanel().add(getPartnerLabel3(), constraints22);

                GridBagConstraints constraints23 = new GridBagConstraints();
                constraints23.gridx = 2;
                constraints23.gridy = 11;
                constraints23.fill = GridBagConstraints.NONE;
                constraints23.weightx = 0.0;
                constraints23.anchor = GridBagConstraints.WEST;
                constraints23.insets = new Insets(0, 0, 0, 8);

                GridBagConstraints constraints24 = new GridBagConstraints();
                constraints24.gridx = 0;
                constraints24.gridy = 11;
                constraints24.anchor = GridBagConstraints.WEST;
                constraints24.insets = new Insets(0, 8, 0, 12);
                dialogPanel.add(getCantoneComboBoxEF(), constraints23);
                // The "Cantone" caption in column 0 serves both combos of row 11.
                dialogPanel.add(getCantonLabel(), constraints24);
            }
        } catch (Throwable e) {
            // A failure part way through leaves dialogPanel assigned but only partly filled.
            // Because the null check then fails on every later call, cells not yet added stay
            // absent.
            logError(e);
        }
        return dialogPanel;
    }

    /**
     * Display-only name for the left column, row 2. It is disabled and not editable, and it does
     * not take focus on mouse click. A black disabled-text color keeps the text drawn in black
     * rather than the look-and-feel's dimmed color, and a non-opaque field lets the panel
     * background show through.
     */
    private IFTextField getNameField() {
        try {
            if (nameField == null) {
                nameField = new IFTextField();
                nameField.setName("FieldName");
                nameField.setOpaque(false);
                nameField.setColumns(20);
                nameField.setDisabledTextColor(Color.black);
                nameField.setEditable(false);
                nameField.setEnabled(false);
                nameField.setModelId("FullNameEM");
                nameField.setUpdateMode(3);
                nameField.setRequestFocusEnabled(false);
            }
        } catch (Throwable e) {
            logError(e);
        }
        return nameField;
    }

    /**
     * Right-column counterpart of the name field, row 2 column 2, with the same read-only settings
     * and the model id ending in EF.
     */
    private IFTextField getNameFieldEF() {
        try {
            if (nameFieldEF == null) {
                nameFieldEF = new IFTextField();
                nameFieldEF.setName("FieldNameEF");
                nameFieldEF.setOpaque(false);
                nameFieldEF.setColumns(20);
                nameFieldEF.setDisabledTextColor(Color.black);
                nameFieldEF.setEditable(false);
                nameFieldEF.setEnabled(false);
                nameFieldEF.setModelId("FullNameEF");
                nameFieldEF.setUpdateMode(3);
                nameFieldEF.setRequestFocusEnabled(false);
            }
        } catch (Throwable e) {
            logError(e);
        }
        return nameFieldEF;
    }

    /**
     * Left-column place entry, row 5 beside the "Luogo/Nazione" caption.
     */
    private IFTextField getOrtAuslandField() {
        try {
            if (ortAuslandField == null) {
                ortAuslandField = new IFTextField();
                ortAuslandField.setName("FieldOrtAusland");
                ortAuslandField.setModelId("F21_1LuogoEM");
                ortAuslandField.setUpdateMode(3);
                ortAuslandField.setColumns(20);
            }
        } catch (Throwable e) {
            logError(e);
        }
        return ortAuslandField;
    }

    /**
     * Right-column place entry, row 5 column 2.
     */
    private IFTextField getOrtAuslandFieldEF() {
        try {
            if (ortAuslandFieldEF == null) {
                ortAuslandFieldEF = new IFTextField();
                ortAuslandFieldEF.setName("FieldOrtAuslandEF");
                ortAuslandFieldEF.setModelId("F21_1LuogoEF");
                ortAuslandFieldEF.setUpdateMode(3);
                ortAuslandFieldEF.setColumns(20);
            }
        } catch (Throwable e) {
            logError(e);
        }
        return ortAuslandFieldEF;
    }

    private IFTitledLine getTitledLine() {
        try {
            if (titledLine == null) {
                titledLine = new IFTitledLine();
                titledLine.setName("IFTitledLine");
                titledLine.setTitle("");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return titledLine;
    }

    /**
     * Heading line for row 0 above the first pair of column headings.
     */
    private IFTitledLine getDomicilioTitledLine() {
        try {
            if (domicilioTitledLine == null) {
                domicilioTitledLine = new IFTitledLine();
                domicilioTitledLine.setName("IFTitledLine1");
                domicilioTitledLine.setTitle("In caso di domicilio all'estero nel 2011");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return domicilioTitledLine;
    }

    /**
     * Heading line for row 8, which opens the section with the marriage caption and the canton
     * row.
     */
    private IFTitledLine getImpostaTitledLine() {
        try {
            if (impostaTitledLine == null) {
                impostaTitledLine = new IFTitledLine();
                impostaTitledLine.setName("IFTitledLine2");
                impostaTitledLine.setTitle("Imposta preventiva");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return impostaTitledLine;
    }

    /**
     * Full-width caption for row 9, placed above the third pair of column headings.
     */
    private JLabel getMatrimonioLabel() {
        try {
            if (matrimonioLabel == null) {
                matrimonioLabel = new JLabel();
                matrimonioLabel.setName("JLabel");
                matrimonioLabel.setText("In caso di matrimonio, separazione o divorzio nel 2011, ultima domanda di rimborso nel");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return matrimonioLabel;
    }

    private JLabel getCantonLabel() {
        try {
            if (cantonLabel == null) {
                cantonLabel = new JLabel();
                cantonLabel.setName("JLabelCantone");
                cantonLabel.setText("Cantone");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return cantonLabel;
    }

    private JLabel getBisAuslandLabel() {
        try {
            if (bisAuslandLabel == null) {
                bisAuslandLabel = new JLabel();
                bisAuslandLabel.setName("LabelBisAusland");
                bisAuslandLabel.setText("Al");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return bisAuslandLabel;
    }

    /**
     * The three partner labels carry identical text and head column 2 in rows 1, 4 and 10. A Swing
     * component can have only one parent position, so each heading row needs its own JLabel
     * instance.
     */
    private JLabel getPartnerLabel1() {
        try {
            if (partnerLabel1 == null) {
                partnerLabel1 = new JLabel();
                partnerLabel1.setName("LabelEF1");
                partnerLabel1.setText("Moglie/ Partner registrato");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return partnerLabel1;
    }

    private JLabel getPartnerLabel2() {
        try {
            if (partnerLabel2 == null) {
                partnerLabel2 = new JLabel();
                partnerLabel2.setName("LabelEF2");
                partnerLabel2.setText("Moglie/ Partner registrato");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return partnerLabel2;
    }

    private JLabel getPartnerLabel3() {
        try {
            if (partnerLabel3 == null) {
                partnerLabel3 = new JLabel();
                partnerLabel3.setName("LabelEF3");
                partnerLabel3.setText("Moglie/ Partner registrato");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return partnerLabel3;
    }

    /**
     * Caption for the read-only name row, grid row 2 column 0.
     */
    private JLabel getNameLabel() {
        try {
            if (nameLabel == null) {
                nameLabel = new JLabel();
                nameLabel.setName("LabelName");
                nameLabel.setText("Cognome, Nome");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return nameLabel;
    }

    private JLabel getLuogoLabel() {
        try {
            if (luogoLabel == null) {
                luogoLabel = new JLabel();
                luogoLabel.setName("LabelOrtLandAusland");
                luogoLabel.setText("Luogo/Nazione");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return luogoLabel;
    }

    /**
     * The "Contribuente" labels are separate instances for the same reason, heading column 1 in
     * rows 4, 10 and 1.
     */
    private JLabel getContribuenteLabel2() {
        try {
            if (contribuenteLabel2 == null) {
                contribuenteLabel2 = new JLabel();
                contribuenteLabel2.setName("LabelSteuerpflichtige2");
                contribuenteLabel2.setText("Contribuente");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return contribuenteLabel2;
    }

    private JLabel getContribuenteLabel3() {
        try {
            if (contribuenteLabel3 == null) {
                contribuenteLabel3 = new JLabel();
                contribuenteLabel3.setName("LabelSteuerpflichtige3");
                contribuenteLabel3.setText("Contribuente");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return contribuenteLabel3;
    }

    private JLabel getContribuenteLabel1() {
        try {
            if (contribuenteLabel1 == null) {
                contribuenteLabel1 = new JLabel();
                contribuenteLabel1.setName("LabelSteuerplichtige1");
                contribuenteLabel1.setText("Contribuente");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return contribuenteLabel1;
    }

    /**
     * Caption for the start date row, grid row 6 column 0.
     */
    private JLabel getVonAuslandLabel() {
        try {
            if (vonAuslandLabel == null) {
                vonAuslandLabel = new JLabel();
                vonAuslandLabel.setName("LabelVonAusland");
                vonAuslandLabel.setText("Dal");
            }
        } catch (Throwable e) {
            logError(e);
        }
        return vonAuslandLabel;
    }

    /**
     * Sets up the panel itself, attaches the grid, then fills the combos and moves focus. The
     * combos are filled after the grid is built, and the canton getters return the instances
     * already placed in row 11.
     */
    private void initialize() {
        try {
            setName("Wertschriftenverzeichnis");
            setResizable(false);
            // A fixed size of 735 by 462 combined with setResizable(false) keeps the window at the
            // size the grid was laid out for.
            setSize(735, 462);
            setTitle("Elenco titoli - Domicilio e modifiche di stato civile");
            // The BorderLayout.CENTER constraint places the grid in the center region of this
            // panel.
            this.add(getDialogPanel(), BorderLayout.CENTER);
        } catch (java.lang.Throwable e) {
            logError(e);
        }
        // These calls sit outside the try block, so an exception from ComboUtilities propagates
        // out of the constructor instead of going to logError.
        ComboUtilities.addCantonItems(getCantoneComboBox());
        ComboUtilities.addCantonItems(getCantoneComboBoxEF());
        // Runs last, after the name field has been added to the grid, as the final step of
        // construction.
        getNameField().requestFocus();
    }
}
