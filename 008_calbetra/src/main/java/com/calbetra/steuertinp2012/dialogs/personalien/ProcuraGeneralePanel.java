/*
 * Lays out a general power of attorney form for tax matters as one vertical grid. From top to
 * bottom it holds two title lines, the signer's name row, a grant label, a two-row free-text area,
 * a fixed explanatory paragraph, a registry number row and a place and date row. Each component
 * comes from a private getter that creates it once and catches any Throwable, passing it to
 * logError, which is empty here. The name and registry fields carry model ids. The input area and
 * the place field are filled by loadValues and read back through getInputValue and getPlaceValue.
 */
package com.calbetra.steuertinp2012.dialogs.personalien;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ProcuraGeneralePanel extends IFPanel {

    private static final long serialVersionUID = -9081974203104595685L;
    private IFTextField nameField = null;
    private JPanel nameRow = null;
    private JPanel registryRow = null;
    private JPanel placeRow = null;
    private JLabel nameLabel = null;
    private JLabel title1Label = null;
    private JLabel title2Label = null;
    private IFTextField placeField = null;
    private JLabel placeLabel = null;
    private JLabel registryLabel = null;
    private JTextArea descriptionArea = null;
    private IFTextArea inputArea = null;
    private IFTextField registryField = null;
    private JScrollPane scrollPane = null;
    private JLabel grantLabel = null;

    /**
     * This is the default constructor
     */
    public ProcuraGeneralePanel() {
        super();
        buildLayout();
    }

    /**
     * This constructor and the next never call buildLayout, so the panel starts empty. loadValues
     * and the value getters still work because the getters create the components on demand, but
     * those components are never added to the panel.
     */
    public ProcuraGeneralePanel(LayoutManager layout) {
        super(layout);
    }

    public ProcuraGeneralePanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    /**
     * This method initializes placeField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getPlaceField() {
        // If the IFTextField constructor throws, the field stays null and null is returned. If a
        // later setter throws, the partly configured field is kept. The empty logError records
        // neither case.
        if (placeField == null) {
            try {
                placeField = new IFTextField();
                placeField.setName("FieldLuogo");
                // Unlike the name and registry fields, this field gets no model id; its content is
                // set by loadValues and read by getPlaceValue.
                placeField.setUpdateMode(2);
                placeField.setColumns(18);
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return placeField;
    }

    /**
     * Returns the place field's current value, creating the field first if it was never built.
     */
    public Object getPlaceValue() {
        return getPlaceField().getValue();
    }

    /**
     * This method initializes nameField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getNameField() {
        if (nameField == null) {
            try {
                nameField = new IFTextField();
                nameField.setName("FieldName");
                nameField.setUpdateMode(2);
                // The model id ProcIdentificationEM binds this field through IFTextField, which is
                // why loadValues does not set it.
                nameField.setModelId("ProcIdentificationEM");
                nameField.setColumns(40);
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return nameField;
    }

    /**
     * This method initializes grantLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getGrantLabel() {
        if (grantLabel == null) {
            try {
                grantLabel = new JLabel();
                grantLabel.setName("JLabel");
                grantLabel.setText("conferisce procura al(la):");
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return grantLabel;
    }

    /**
     * This method initializes nameRow
     *
     * @return javax.swing.JPanel
     */
    private JPanel getNameRow() {
        if (nameRow == null) {
            try {
                nameRow = new JPanel();
                nameRow.setName("JPanel1");
                nameRow.setLayout(new GridBagLayout());
                final GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.insets = new Insets(0, 0, 0, 4);
                final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 1;
                gridBagConstraints1.gridy = 0;
                gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
                // The name field fills horizontally with weightx 1.0, so it takes all the width
                // the row has left after the label.
                gridBagConstraints1.weightx = 1.0;
                gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
                nameRow.add(getNameLabel(), gridBagConstraints);
                nameRow.add(getNameField(), gridBagConstraints1);
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return nameRow;
    }

    /**
     * This method initializes registryRow
     *
     * @return javax.swing.JPanel
     */
    private JPanel getRegistryRow() {
        if (registryRow == null) {
            try {
                registryRow = new JPanel();
                registryRow.setName("JPanel3");
                registryRow.setLayout(new GridBagLayout());
                final GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.insets = new Insets(0, 0, 0, 4);
                final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 1;
                gridBagConstraints1.gridy = 0;
                // Unlike the name row, this field is anchored west without fill. It keeps its
                // 18-column preferred width, and the extra space from weightx 1.0 stays empty to
                // its right.
                gridBagConstraints1.anchor = GridBagConstraints.WEST;
                gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
                gridBagConstraints1.weightx = 1.0D;
                registryRow.add(getRegistryLabel(), gridBagConstraints);
                registryRow.add(getRegistryField(), gridBagConstraints1);
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return registryRow;
    }

    /**
     * This method initializes placeRow
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPlaceRow() {
        if (placeRow == null) {
            try {
                placeRow = new JPanel();
                placeRow.setName("JPanel4");
                placeRow.setLayout(new GridBagLayout());
                final GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 0, 0, 4);
                final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 1;
                gridBagConstraints1.gridy = 0;
                // This row combines the registry row's west anchor with the name row's horizontal
                // fill, so the label stays at the left and the field stretches.
                gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints1.anchor = GridBagConstraints.WEST;
                gridBagConstraints1.weightx = 1.0D;
                gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
                placeRow.add(getPlaceLabel(), gridBagConstraints);
                placeRow.add(getPlaceField(), gridBagConstraints1);
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return placeRow;
    }

    /**
     * This method initializes scrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScrollPane() {
        if (scrollPane == null) {
            try {
                scrollPane = new JScrollPane();
                scrollPane.setName("JScrollPane1");
                scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                // scrollPane is already assigned at this point, so this inner getScrollPane call
                // returns the same pane and does not recurse again. The wrapped input area becomes
                // its view, and with no horizontal bar, long lines wrap instead of scrolling
                // sideways.
                getScrollPane().setViewportView(getInputArea());
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return scrollPane;
    }

    /**
     * This method initializes placeLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPlaceLabel() {
        if (placeLabel == null) {
            try {
                placeLabel = new JLabel();
                placeLabel.setName("LabelLuogo");
                placeLabel.setText("Luogo e data");
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return placeLabel;
    }

    /**
     * This method initializes nameLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getNameLabel() {
        if (nameLabel == null) {
            try {
                nameLabel = new JLabel();
                nameLabel.setName("LabelName");
                nameLabel.setText("Il (La) sottoscritto(a)");
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return nameLabel;
    }

    /**
     * This method initializes registryLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getRegistryLabel() {
        if (registryLabel == null) {
            try {
                registryLabel = new JLabel();
                registryLabel.setName("LabelNoRegistro");
                registryLabel.setText("Numero registro:");
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return registryLabel;
    }

    /**
     * Returns the input area's current value, the counterpart of the PG_Nome value that loadValues
     * writes into it.
     */
    public Object getInputValue() {
        return getInputArea().getValue();
    }

    /**
     * This method initializes descriptionArea
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getDescriptionArea() {
        if (descriptionArea == null) {
            try {
                descriptionArea = new JTextArea();
                descriptionArea.setName("TextAreaDesc2");
                descriptionArea.setLineWrap(true);
                descriptionArea.setOpaque(false);
                descriptionArea.setWrapStyleWord(true);
                descriptionArea.setText("perché abbia a rappresentarlo(a), con esplicita facoltà di sostituzione, in tutte " +
                            "le pratiche di natura fiscale: con facoltà di ricevere atti, comunicazioni, citazioni e " +
                            "notifiche, di compiere ogni e qualsiasi atto contemplato dalla Legge tributaria ticinese e dalla " +
                            "Legge federale sull'imposta federale diretta, come pure di ricevere e compiere ogni atto relativo " +
                            "all'incasso.");
                // The area is disabled, non-opaque and has a black disabled text colour, so the
                // fixed wording shows as wrapped plain text on the panel background instead of as
                // an editable field.
                descriptionArea.setDisabledTextColor(Color.black);
                descriptionArea.setEditable(false);
                descriptionArea.setEnabled(false);
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return descriptionArea;
    }

    /**
     * This method initializes inputArea
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getInputArea() {
        if (inputArea == null) {
            try {
                inputArea = new IFTextArea();
                inputArea.setName("TextAreaInputDesc");
                inputArea.setLineWrap(true);
                inputArea.setWrapStyleWord(true);
                // The raw value setting and update mode 2 are passed to IFTextArea as given. Two
                // rows set the area's preferred height inside the scroll pane.
                inputArea.setRawValue(true);
                inputArea.setRows(2);
                inputArea.setUpdateMode(2);
                inputArea.setBounds(0, 0, 537, 20);
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return inputArea;
    }

    /**
     * This method initializes registryField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getRegistryField() {
        if (registryField == null) {
            try {
                registryField = new IFTextField();
                registryField.setName("TextFieldNoRegistro");
                registryField.setUpdateMode(2);
                // The model id RegNum binds this field directly, so loadValues leaves it alone.
                registryField.setModelId("RegNum");
                registryField.setColumns(18);
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return registryField;
    }

    /**
     * This method initializes title1Label
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTitle1Label() {
        if (title1Label == null) {
            try {
                title1Label = new JLabel();
                title1Label.setName("Title1");
                // The title fonts use a fixed logical family and size: 18 points for this main
                // title and 14 for the subtitle below it.
                title1Label.setFont(new Font("sansserif", Font.PLAIN, 18));
                title1Label.setText("PROCURA GENERALE");
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return title1Label;
    }

    /**
     * This method initializes title2Label
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTitle2Label() {
        if (title2Label == null) {
            try {
                title2Label = new JLabel();
                title2Label.setName("Title2");
                title2Label.setAlignmentX(JLabel.CENTER_ALIGNMENT);
                title2Label.setFont(new Font("sansserif", Font.PLAIN, 14));
                title2Label.setText("per pratiche di natura fiscale");
            } catch (final Throwable e) {
                logError(e);
            }
        }
        return title2Label;
    }

    /**
     * Overridden with an empty body, so every Throwable caught by the getters and by buildLayout
     * is discarded without a trace.
     */
    @Override
    protected void logError(Throwable e) {
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void buildLayout() {
        // Rows are set by gridy, not by add order: 0 main title, 1 subtitle, 2 name row, 3 grant
        // label, 4 input area scroll pane, 5 description, 6 registry row, 7 place row. A Throwable
        // at any step ends the method there and keeps the components added so far, because the
        // catch only calls the empty logError.
        try {
            this.setName("ProcuraGeneralePanel");
            this.setLayout(new GridBagLayout());
            this.setSize(537, 425);
            final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(4, 12, 4, 12);
            this.add(getNameRow(), gridBagConstraints2);
            final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 5;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(4, 12, 4, 12);
            this.add(getDescriptionArea(), gridBagConstraints4);
            final GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 6;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.weightx = 1.0D;
            // Only rows 4 and 6 have weighty 1.0, so extra vertical space is split equally between
            // them. The input scroll pane fills BOTH and grows, while the registry row fills only
            // horizontally and gains empty space around it.
            gridBagConstraints5.weighty = 1.0D;
            gridBagConstraints5.insets = new Insets(4, 12, 4, 12);
            final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 7;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.insets = new Insets(4, 12, 4, 12);
            final GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.insets = new Insets(12, 12, 4, 12);
            this.add(getTitle1Label(), gridBagConstraints7);
            final GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 1;
            // The subtitle cell fills only vertically and has no weightx, so the grid's default
            // centre anchor centres the label horizontally in the column.
            gridBagConstraints8.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints8.insets = new Insets(4, 4, 12, 4);
            this.add(getTitle2Label(), gridBagConstraints8);
            final GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.fill = GridBagConstraints.BOTH;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.weighty = 1.0D;
            gridBagConstraints9.insets = new Insets(4, 12, 4, 12);
            final GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.gridy = 3;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            // The grant label is anchored west with the same 12-pixel left inset as the rows
            // around it, so its left edge lines up with theirs.
            gridBagConstraints18.insets = new Insets(4, 12, 4, 12);
            this.add(getRegistryRow(), gridBagConstraints5);
            this.add(getPlaceRow(), gridBagConstraints6);
            add(getScrollPane(), gridBagConstraints9);
            add(getGrantLabel(), gridBagConstraints18);
        } catch (final Throwable e) {
            logError(e);
        }
    }

    /**
     * Reads the temporary values stored under the prefix plus PG_Nome and PG_LuogoData and puts
     * them into the input area and the place field. With prefix F11_, the keys are F11_PG_Nome and
     * F11_PG_LuogoData, and a null prefix is concatenated as the text null. The name and registry
     * fields are not touched here because they are bound by model id.
     */
    public void loadValues(String prefix, ModelContext ctx) {
        getInputArea().setValue(ctx.getTempValue(prefix + "PG_Nome"));
        getPlaceField().setValue(ctx.getTempValue(prefix + "PG_LuogoData"));
    }
}
