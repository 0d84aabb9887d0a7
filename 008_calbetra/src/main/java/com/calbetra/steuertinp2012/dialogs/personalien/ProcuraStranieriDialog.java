/*
 * Builds a forms dialog for a tax power of attorney given by someone domiciled abroad, naming a
 * representative in Switzerland. The constructor calls initLayout, which sets help, footer and
 * form title strings on the FormsMainPanel base and adds the body panel. The body panel holds one
 * main panel whose two-column GridBagLayout pairs caption labels with five IFTextField inputs.
 * Each component is created lazily by its getter and cached in a field. Every input gets update
 * mode 3 and a model id, and this class itself reads or writes no values.
 */
package com.calbetra.steuertinp2012.dialogs.personalien;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Components are built once, on the first getter call; getMainPanel pulls in every label and
 * field, so calling getBodyPanel is enough to create the whole tree.
 */
public class ProcuraStranieriDialog extends FormsMainPanel
{
    private static final long serialVersionUID = -7033811384238354827L;

    /**
     * Outer content panel whose only child is mainPanel.
     */
    private javax.swing.JPanel bodyPanel = null;

    private javax.swing.JPanel mainPanel = null;

    /**
     * All five text fields get update mode 3, where the name and registry number fields of
     * ProcuraLimitataPanel use mode 2; what the mode does is handled inside IFTextField.
     */
    private IFTextField domicileField = null;

    private IFTextField placeDateField = null;
    private IFTextField nameField = null;
    private IFTextField registryNumberField = null;
    private IFTextField representativeField = null;
    private JLabel subtitleLabel = null;

    private JLabel placeLabel = null;

    private JLabel nameLabel = null;

    private JLabel registryNumberLabel = null;
    private JLabel representativeLabel = null;
    private JLabel representativeNameLabel = null;
    private JLabel domicileLabel = null;
    private JLabel procuraLabel = null;

    /**
     * This is the default constructor
     */
    public ProcuraStranieriDialog()
    {
        super();
        // Builds the whole dialog during construction.
        initLayout();
    }

    /**
     * This method initializes domicileField
     * 
     *         $FB-IGNORE
     */
    private IFTextField getDomicileField()
    {
        if (domicileField == null)
        {
            domicileField = new IFTextField();
            domicileField.setName("FieldDomicilio");
            domicileField.setUpdateMode(3);
            domicileField.setColumns(40);
            // The model ids V2_Domicilio, V2_LuogoData and V2_Nome share a V2_ prefix, while the
            // name and registry number fields use ProcIdentificationEM and RegNum, the same ids as
            // in ProcuraLimitataPanel.
            domicileField.setModelId("V2_Domicilio");
        }
        return domicileField;
    }

    /**
     * This method initializes placeDateField
     * 
     *         $FB-IGNORE
     */
    private IFTextField getPlaceDateField()
    {
        if (placeDateField == null)
        {
            placeDateField = new IFTextField();
            placeDateField.setName("FieldLuogo");
            placeDateField.setUpdateMode(3);
            // Its row fills horizontally, so 18 columns sets only the preferred width.
            placeDateField.setColumns(18);
            placeDateField.setModelId("V2_LuogoData");
        }
        return placeDateField;
    }

    /**
     * This method initializes nameField
     * 
     *         $FB-IGNORE
     */
    private IFTextField getNameField()
    {
        if (nameField == null)
        {
            nameField = new IFTextField();
            nameField.setName("FieldName");
            nameField.setUpdateMode(3);
            nameField.setModelId("ProcIdentificationEM");
            nameField.setColumns(40);
        }
        return nameField;
    }

    /**
     * This method initializes registryNumberField
     * 
     *         $FB-IGNORE
     */
    private IFTextField getRegistryNumberField()
    {
        if (registryNumberField == null)
        {
            registryNumberField = new IFTextField();
            registryNumberField.setName("FieldNoRegistro");
            registryNumberField.setUpdateMode(3);
            registryNumberField.setModelId("RegNum");
            // The registry row sets no fill, so this 20-column width is the width the field keeps.
            registryNumberField.setColumns(20);
        }
        return registryNumberField;
    }

    /**
     * This method initializes representativeField
     * 
     *         $FB-IGNORE
     */
    private IFTextField getRepresentativeField()
    {
        if (representativeField == null)
        {
            representativeField = new IFTextField();
            representativeField.setName("FieldRappresentante");
            representativeField.setUpdateMode(3);
            representativeField.setColumns(40);
            representativeField.setModelId("V2_Nome");
        }
        return representativeField;
    }

    /**
     * This method initializes bodyPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getBodyPanel()
    {
        if (bodyPanel == null)
        {
            // One cell with fill BOTH and both weights 1.0, so mainPanel takes the whole body
            // area.
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            bodyPanel = new javax.swing.JPanel();
            bodyPanel.setName("IFDialogContentPane");
            bodyPanel.setLayout(new GridBagLayout());
            // The nested getter call returns the panel assigned above, since the field is already
            // set.
            getBodyPanel().add(getMainPanel(), gridBagConstraints);
        }
        return bodyPanel;
    }

    /**
     * This method initializes subtitleLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getSubtitleLabel()
    {
        if (subtitleLabel == null)
        {
            subtitleLabel = new JLabel();
            subtitleLabel.setName("JLabel1");
            subtitleLabel.setText("per pratiche di natura fiscale");
            // The subtitle cell spans both columns with horizontal fill, so centring the text
            // within the label centres it over the whole form; the title label uses the same
            // setup.
            subtitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
            subtitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        }
        return subtitleLabel;
    }

    /**
     * This method initializes mainPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getMainPanel()
    {
        if (mainPanel == null)
        {
            // Grid rows: 0 title, 1 subtitle, 2 name, 3 representative sentence, 4 representative
            // field, 5 domicile, 6 registry number, 7 place and date. Column 0 holds captions
            // anchored west and column 1 the inputs; the title, subtitle and row-3 sentence span
            // both columns.
            final GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 7;
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.weightx = 1.0D;
            // Input cells use weightx 1.0, so column 1 gets all extra width and column 0 is as
            // wide as its widest caption. The caption's right inset of 4 plus the input's left
            // inset of 4 give an 8-pixel gap.
            gridBagConstraints12.insets = new java.awt.Insets(0, 4, 0, 0);
            final GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 7;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 4);
            final GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 6;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new java.awt.Insets(0, 0, 4, 4);
            final GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 6;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.weightx = 1.0D;
            // Registry number cell: weightx 1.0 but no fill, so the field keeps its 20-column
            // width at the left of the cell.
            gridBagConstraints9.insets = new java.awt.Insets(0, 4, 4, 0);
            final GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 5;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new java.awt.Insets(0, 0, 4, 4);
            final GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 5;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.insets = new java.awt.Insets(0, 4, 4, 0);
            final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 4;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new java.awt.Insets(0, 0, 4, 4);
            final GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 4;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.insets = new java.awt.Insets(0, 4, 4, 0);
            final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 3;
            // The long representative sentence spans both columns; in column 0 alone its width
            // would set the width of column 0 and push every input to the right.
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new java.awt.Insets(0, 0, 4, 0);
            final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.weightx = 1.0D;
            // The 10-pixel bottom inset on the name row sets it apart from the representative
            // block below; rows 3 to 6 use 4 and row 7 uses none.
            gridBagConstraints3.insets = new java.awt.Insets(0, 4, 10, 0);
            final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new java.awt.Insets(0, 0, 10, 4);
            final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            // 12-pixel gap under the subtitle, against 2 under the title.
            gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 0);
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
            // No constraint sets weighty, so the grid keeps its preferred height and GridBagLayout
            // centres it vertically when the body has more room.
            mainPanel = new javax.swing.JPanel();
            mainPanel.setName("JPanel1");
            mainPanel.setLayout(new GridBagLayout());
            // The add order does not affect placement; each component's constraints fix its cell.
            mainPanel.add(getProcuraLabel(), gridBagConstraints);
            mainPanel.add(getSubtitleLabel(), gridBagConstraints1);
            mainPanel.add(getNameLabel(), gridBagConstraints2);
            mainPanel.add(getNameField(), gridBagConstraints3);
            mainPanel.add(getRepresentativeLabel(), gridBagConstraints4);
            mainPanel.add(getRepresentativeField(), gridBagConstraints5);
            // Captions and inputs pair only through shared gridy values: representativeNameLabel
            // and representativeField both use row 4, domicileLabel and domicileField row 5.
            mainPanel.add(getRepresentativeNameLabel(), gridBagConstraints6);
            mainPanel.add(getDomicileField(), gridBagConstraints7);
            mainPanel.add(getDomicileLabel(), gridBagConstraints8);
            mainPanel.add(getRegistryNumberField(), gridBagConstraints9);
            mainPanel.add(getRegistryNumberLabel(), gridBagConstraints10);
            mainPanel.add(getPlaceLabel(), gridBagConstraints11);
            mainPanel.add(getPlaceDateField(), gridBagConstraints12);
        }
        return mainPanel;
    }

    /**
     * This method initializes placeLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getPlaceLabel()
    {
        if (placeLabel == null)
        {
            placeLabel = new JLabel();
            placeLabel.setName("LabelLuogo");
            placeLabel.setText("Luogo e data");
        }
        return placeLabel;
    }

    /**
     * This method initializes nameLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getNameLabel()
    {
        if (nameLabel == null)
        {
            nameLabel = new JLabel();
            nameLabel.setName("LabelName");
            nameLabel.setText("Io sottoscritto(a)");
        }
        return nameLabel;
    }

    /**
     * This method initializes registryNumberLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getRegistryNumberLabel()
    {
        if (registryNumberLabel == null)
        {
            registryNumberLabel = new JLabel();
            registryNumberLabel.setName("LabelNoRegistro");
            registryNumberLabel.setText("Numero registro:");
        }
        return registryNumberLabel;
    }

    /**
     * This method initializes representativeLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getRepresentativeLabel()
    {
        if (representativeLabel == null)
        {
            representativeLabel = new JLabel();
            representativeLabel.setName("LabelRappresentante");
            representativeLabel.setText("dichiaro che il mio rappresentante in Svizzera ad ogni effetto fiscale");
        }
        return representativeLabel;
    }

    /**
     * This method initializes representativeNameLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getRepresentativeNameLabel()
    {
        if (representativeNameLabel == null)
        {
            representativeNameLabel = new JLabel();
            representativeNameLabel.setName("LabelRappresentante1");
            representativeNameLabel.setText("è il (la) signor(a)");
        }
        return representativeNameLabel;
    }

    /**
     * This method initializes domicileLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDomicileLabel()
    {
        if (domicileLabel == null)
        {
            domicileLabel = new JLabel();
            domicileLabel.setName("LabelRappresentante11");
            domicileLabel.setText("domiciliato(a) a");
        }
        return domicileLabel;
    }

    /**
     * This method initializes procuraLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getProcuraLabel()
    {
        if (procuraLabel == null)
        {
            procuraLabel = new JLabel();
            procuraLabel.setName("Procura");
            procuraLabel.setText("PROCURA DOMICILIATI ALL'ESTERO");
            procuraLabel.setHorizontalAlignment(SwingConstants.CENTER);
            procuraLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        }
        return procuraLabel;
    }

    /**
     * This method initializes this
     */
    private void initLayout()
    {
        // The base panel strings, name and title are set first, then the body is added as the only
        // content added here.
        setHelpText("Note");
        setFooterText("RepresentanteDialog");
        setFormTitle("domicilio_estero");
        this.setName("ProcuraStranieriDialog");
        this.setTitle("Procura / Rappresentanza per domiciliati all'estero");
        // Added with the BorderLayout CENTER constraint; under a BorderLayout that region receives
        // all space not taken by the edge regions.
        this.add(getBodyPanel(), java.awt.BorderLayout.CENTER);
    }

}
