/*
 * Builds a Swing form for a limited power of attorney in tax matters: a title block, fixed Italian
 * wording in read-only text areas, and inputs for the undersigned's name, the free text after the
 * "conferisce procura al(la)" caption, the practices covered, a registry number, and place and
 * date. Each child component is created lazily by its own getter on first call and cached in a
 * field. initLayout pulls them all in through those getters and stacks them in one GridBagLayout
 * column. Callers read entered text through the public get...Value methods, and loadFormValues
 * prefills three inputs from a ModelContext using keys built from a caller-supplied prefix.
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
import javax.swing.ScrollPaneConstants;

/**
 * Each component field below stays null until its getter runs. A getter tests for null, builds and
 * configures the component once, and returns that same instance on later calls, so the order in
 * which getters are first called does not matter.
 */
public class ProcuraLimitataPanel extends IFPanel
{
    private static final long serialVersionUID = 7679307885301821832L;

    // $FB-IGNORE
    private IFTextField nameField = null;

    /**
     * Each sub-panel pairs a caption label at grid column 0 with its input at column 1, so the
     * outer layout can place caption and input as a single cell.
     */
    private JPanel namePanel = null;

    private JPanel registryNumberPanel = null;

    private JPanel placePanel = null;

    private JLabel nameLabel = null;

    private JLabel titleLabel = null;

    private JLabel subtitleLabel = null;

    // $FB-IGNORE
    private IFTextField placeField = null;

    private JLabel placeLabel = null;
    private JLabel registryNumberLabel = null;

    // $FB-IGNORE
    private JTextArea descriptionArea = null;
    /**
     * Wrapped free-text area shown in the scroll pane under the grant label; getInputValue reads
     * it and loadFormValues fills it from the key suffix PL_Nome.
     */
    private IFTextArea inputDescriptionArea = null;
    private IFTextField registryNumberField = null;

    // $FB-IGNORE
    private JScrollPane inputScrollPane = null;

    // $FB-IGNORE
    private JLabel grantLabel = null;

    // $FB-IGNORE
    private JTextArea descriptionArea2 = null;
    /**
     * Area listing the practices covered, read by getPracticesValue and filled from the key suffix
     * PL_Pratica.
     */
    private IFTextArea practicesArea = null;

    // $FB-IGNORE
    private JScrollPane practicesScrollPane = null;

    /**
     * This is the default constructor
     */
    public ProcuraLimitataPanel()
    {
        super();
        // Builds and places every child right away, so the panel is complete once construction
        // returns.
        initLayout();
    }

    /**
     * @param layout
     */
    public ProcuraLimitataPanel(final LayoutManager layout)
    {
        // This constructor and the next only pass the layout arguments to IFPanel and do not call
        // initLayout, so no children are added; the lazy getters still create components on demand
        // when the value methods are called.
        super(layout);
    }

    /**
     * @param layout
     * @param isDoubleBuffered
     */
    public ProcuraLimitataPanel(final LayoutManager layout, final boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
    }

    /**
     * This method initializes placeField
     * 
     *         $FB-IGNORE
     */
    private IFTextField getPlaceField()
    {
        // The place panel stretches this field horizontally, so 18 columns sets only its preferred
        // width.
        if (placeField == null)
        {
            placeField = new IFTextField();
            placeField.setName("FieldLuogo");
            placeField.setColumns(18);
        }
        return placeField;
    }

    /**
     * $FB-IGNORE
     */
    public Object getPlaceValue()
    {
        // Works even if initLayout never ran, because getPlaceField creates the field on demand.
        return getPlaceField().getValue();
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
            // ProcuraStranieriDialog gives its name field the same model id, but with update mode
            // 3 instead of 2; what the mode does is handled inside IFTextField.
            nameField.setUpdateMode(2);
            nameField.setModelId("ProcIdentificationEM");
            nameField.setColumns(40);
        }
        return nameField;
    }

    /**
     * This method initializes grantLabel
     * 
     *         $FB-IGNORE
     */
    private JLabel getGrantLabel()
    {
        if (grantLabel == null)
        {
            // The caption introduces the input area placed directly below it, at grid row 4 of
            // initLayout.
            grantLabel = new javax.swing.JLabel();
            grantLabel.setName("JLabel");
            grantLabel.setText("conferisce procura al(la)");
        }
        return grantLabel;
    }

    /**
     * This method initializes namePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getNamePanel()
    {
        if (namePanel == null)
        {
            // Field constraints: column 1 with weightx 1.0 and horizontal fill, so the field takes
            // all width left over after the label's natural width.
            final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0D;
            // The field's left inset of 4 plus the label's right inset of 4 leave an 8-pixel gap
            // between caption and field.
            gridBagConstraints6.insets = new java.awt.Insets(0, 4, 0, 0);
            final GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            // The label keeps the default fill and weight, so it stays at its preferred size,
            // centred in its cell.
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.insets = new java.awt.Insets(0, 0, 0, 4);
            namePanel = new JPanel();
            namePanel.setName("JPanel1");
            namePanel.setLayout(new GridBagLayout());
            namePanel.add(getNameLabel(), gridBagConstraints5);
            namePanel.add(getNameField(), gridBagConstraints6);
        }
        return namePanel;
    }

    /**
     * This method initializes registryNumberPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getRegistryNumberPanel()
    {
        if (registryNumberPanel == null)
        {
            final GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 1;
            gridBagConstraints31.gridy = 0;
            // No fill and anchored west: the registry field keeps its 18-column preferred width at
            // the left, while weightx 1.0 hands the spare width to empty space on its right.
            gridBagConstraints31.fill = GridBagConstraints.NONE;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.weightx = 1.0D;
            // With a zero left inset, the gap to the label is only the label's 4-pixel right
            // inset, half the gap in the name panel.
            gridBagConstraints31.insets = new java.awt.Insets(0, 0, 0, 0);
            final GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.insets = new java.awt.Insets(0, 0, 0, 4);
            registryNumberPanel = new JPanel();
            registryNumberPanel.setName("JPanel3");
            registryNumberPanel.setLayout(new GridBagLayout());
            registryNumberPanel.add(getRegistryNumberLabel(), gridBagConstraints7);
            registryNumberPanel.add(getRegistryNumberField(), gridBagConstraints31);
        }
        return registryNumberPanel;
    }

    /**
     * This method initializes placePanel
     * 
     * @return javax.swing.JPanel
     *         $FB-IGNORE
     */
    private JPanel getPlacePanel()
    {
        if (placePanel == null)
        {
            final GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.gridy = 0;
            // Stretches like the name field, but the zero left inset leaves only a 4-pixel gap
            // after the caption.
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.weightx = 1.0D;
            gridBagConstraints14.insets = new java.awt.Insets(0, 0, 0, 0);
            final GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.insets = new java.awt.Insets(0, 0, 0, 4);
            placePanel = new JPanel();
            placePanel.setName("JPanel4");
            placePanel.setLayout(new GridBagLayout());
            placePanel.add(getPlaceLabel(), gridBagConstraints13);
            placePanel.add(getPlaceField(), gridBagConstraints14);
        }
        return placePanel;
    }

    /**
     * This method initializes JScrollPane1
     * 
     *         $FB-IGNORE
     */
    private JScrollPane getInputScrollPane()
    {
        if (inputScrollPane == null)
        {
            inputScrollPane = new JScrollPane();
            inputScrollPane.setName("JScrollPane1");
            // With line wrap on in the text area and no horizontal bar, long lines wrap within the
            // visible width instead of scrolling sideways.
            inputScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            // The nested getter call returns the pane assigned just above, since the field is no
            // longer null, so no second pane is created.
            getInputScrollPane().setViewportView(getInputDescriptionArea());
        }
        return inputScrollPane;
    }

    /**
     * This method initializes JScrollPane3
     * 
     *         $FB-IGNORE
     */
    private JScrollPane getPracticesScrollPane()
    {
        if (practicesScrollPane == null)
        {
            // Unlike the input pane, no horizontal policy is set, so JScrollPane's default of
            // showing a horizontal bar as needed applies. The nested getter call below returns the
            // pane just assigned.
            practicesScrollPane = new JScrollPane();
            practicesScrollPane.setName("JScrollPane3");
            getPracticesScrollPane().setViewportView(getPracticesArea());
        }
        return practicesScrollPane;
    }

    /**
     * This method initializes placeLabel
     * 
     * @return javax.swing.JLabel
     *         $FB-IGNORE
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
     *         $FB-IGNORE
     */
    private JLabel getNameLabel()
    {
        if (nameLabel == null)
        {
            nameLabel = new JLabel();
            nameLabel.setName("LabelName");
            nameLabel.setText("Il (La) sottoscritto(a)");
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

    // $FB+
    /*
     * This method returns the practices area value.
     * 
     * @return java.lang.Object
     */
    public Object getPracticesValue()
    {
        // Works before layout too, since the getter creates the area on demand.
        return getPracticesArea().getValue();
    }

    // $FB-

    // $FB+
    /*
     * This method returns the input name value.
     * 
     * @return java.lang.Object
     */
    public Object getInputValue()
    {
        return getInputDescriptionArea().getValue();
    }

    // $FB-

    /**
     * This method initializes descriptionArea
     * 
     *         $FB-IGNORE
     */
    private JTextArea getDescriptionArea()
    {
        if (descriptionArea == null)
        {
            descriptionArea = new JTextArea();
            descriptionArea.setName("TextAreaDesc2");
            // Word-boundary wrapping keeps the long sentence within the column width, and
            // non-opaque lets the panel background show through.
            descriptionArea.setLineWrap(true);
            descriptionArea.setOpaque(false);
            descriptionArea.setWrapStyleWord(true);
            descriptionArea
                    .setText("perché abbia a rappresentarlo(a), con esplicita facoltà di sostituzione, nella(e) seguente(i) pratica(che) di natura fiscale:");
            // The area is disabled so it cannot be edited or focused; the black disabled text
            // colour keeps it from rendering greyed out.
            descriptionArea.setDisabledTextColor(Color.black);
            descriptionArea.setEditable(false);
            descriptionArea.setEnabled(false);
        }
        return descriptionArea;
    }

    /**
     * This method initializes descriptionArea2
     * 
     *         $FB-IGNORE
     */
    private JTextArea getDescriptionArea2()
    {
        if (descriptionArea2 == null)
        {
            descriptionArea2 = new JTextArea();
            descriptionArea2.setName("TextAreaDesc21");
            descriptionArea2.setLineWrap(true);
            descriptionArea2.setOpaque(false);
            descriptionArea2.setWrapStyleWord(true);
            descriptionArea2
                    .setText("con facoltà di ricevere atti, comunicazioni, citazioni e notifiche, di compiere ogni e qualsiasi atto contemplato dalla Legge tributaria ticinese e dalla Legge federale sull'imposta federale diretta.");
            // Same read-only, disabled-but-black treatment as descriptionArea.
            descriptionArea2.setDisabledTextColor(Color.black);
            descriptionArea2.setEditable(false);
            descriptionArea2.setEnabled(false);
        }
        return descriptionArea2;
    }

    // $FB+
    /**
     * This method initializes inputDescriptionArea
     * 
     */
    private IFTextArea getInputDescriptionArea()
    {
        if (inputDescriptionArea == null)
        {
            inputDescriptionArea = new IFTextArea();
            inputDescriptionArea.setName("TextAreaInputDesc");
            inputDescriptionArea.setLineWrap(true);
            inputDescriptionArea.setWrapStyleWord(true);
            inputDescriptionArea.setRawValue(true);
            // Three rows set the preferred height; longer text is reached through the surrounding
            // scroll pane.
            inputDescriptionArea.setRows(3);
            inputDescriptionArea.setBounds(0, 0, 525, 78);
        }
        return inputDescriptionArea;
    }

    // $FB-

    // $FB+
    /**
     * This method initializes practicesArea
     * 
     */
    private IFTextArea getPracticesArea()
    {
        if (practicesArea == null)
        {
            practicesArea = new IFTextArea();
            practicesArea.setName("TextAreaPratiche");
            practicesArea.setLineWrap(true);
            practicesArea.setWrapStyleWord(true);
            practicesArea.setRawValue(true);
            practicesArea.setRows(3);
            practicesArea.setBounds(0, 0, 156, 116);
        }
        return practicesArea;
    }

    // $FB-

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
            registryNumberField.setName("TextFieldNoRegistro");
            registryNumberField.setUpdateMode(2);
            registryNumberField.setModelId("RegNum");
            registryNumberField.setColumns(18);
        }
        return registryNumberField;
    }

    /**
     * This method initializes titleLabel
     * 
     * @return javax.swing.JLabel
     *         $FB-IGNORE
     */
    private JLabel getTitleLabel()
    {
        if (titleLabel == null)
        {
            titleLabel = new JLabel();
            titleLabel.setName("Title1");
            // 18-point title; the subtitle below uses 14 points.
            titleLabel.setFont(new Font("sansserif", Font.PLAIN, 18));
            titleLabel.setText("PROCURA LIMITATA");
        }
        return titleLabel;
    }

    /**
     * This method initializes subtitleLabel
     * 
     * @return javax.swing.JLabel
     *         $FB-IGNORE
     */
    private JLabel getSubtitleLabel()
    {
        if (subtitleLabel == null)
        {
            subtitleLabel = new JLabel();
            subtitleLabel.setName("Title2");
            // The visible centring comes from the subtitle's GridBagConstraints, which keep the
            // default CENTER anchor and no fill.
            subtitleLabel.setAlignmentX((float) 0.5);
            subtitleLabel.setFont(new Font("sansserif", Font.PLAIN, 14));
            subtitleLabel.setText("per pratiche di natura fiscale");
        }
        return subtitleLabel;
    }

    /**
     * This method initializes this
     */
    private void initLayout()
    {
        this.setName("ProcuraGeneralePanel");
        // Single-column grid, rows top to bottom: 0 title, 1 subtitle, 2 name panel, 3 grant
        // label, 4 input scroll pane, 5 first wording area, 6 practices scroll pane, 7 second
        // wording area, 8 registry panel, 9 place panel.
        final GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.weightx = 1.0D;
        // Content rows share 12-pixel side margins and 4-pixel vertical gaps; only the title and
        // subtitle use other insets.
        gridBagConstraints7.insets = new Insets(4, 12, 4, 12);
        final GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 5;
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.weightx = 1.0D;
        gridBagConstraints23.insets = new Insets(4, 12, 4, 12);
        final GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 8;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.weightx = 1.0D;
        // Rows 4, 6 and 8 each carry weighty 1.0, so extra height splits into three equal shares:
        // a panel 120 pixels taller than preferred gives each row 40. Rows 4 and 6 fill BOTH and
        // grow their scroll panes; row 8 fills only horizontally, so its share stays blank around
        // the registry panel.
        gridBagConstraints15.weighty = 1.0D;
        gridBagConstraints15.insets = new Insets(4, 12, 4, 12);
        final GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 9;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.weightx = 1.0D;
        gridBagConstraints5.insets = new Insets(4, 12, 4, 12);
        final GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 0;
        // The title has a 12-pixel top margin and no fill, so it keeps its natural width, centred.
        gridBagConstraints18.insets = new java.awt.Insets(12, 12, 4, 12);
        final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        // The 12-pixel bottom inset separates the heading block from the form rows.
        gridBagConstraints1.insets = new java.awt.Insets(4, 4, 12, 4);
        final GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 4;
        gridBagConstraints12.fill = GridBagConstraints.BOTH;
        gridBagConstraints12.weightx = 1.0D;
        gridBagConstraints12.weighty = 1.0D;
        gridBagConstraints12.insets = new Insets(4, 12, 4, 12);
        final GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 3;
        // Anchored northwest without fill, the grant label sits at the left edge of its row.
        gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints21.insets = new Insets(4, 12, 4, 12);
        final GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 7;
        gridBagConstraints11.fill = GridBagConstraints.BOTH;
        gridBagConstraints11.weightx = 1.0D;
        gridBagConstraints11.insets = new Insets(4, 12, 4, 12);
        final GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 6;
        gridBagConstraints22.fill = GridBagConstraints.BOTH;
        gridBagConstraints22.weightx = 1.0D;
        gridBagConstraints22.weighty = 1.0D;
        gridBagConstraints22.insets = new Insets(4, 12, 4, 12);
        this.setLayout(new GridBagLayout());
        // Initial size only; a parent's layout manager can replace it once the panel sits in a
        // container.
        this.setSize(537, 479);
        // The add order differs from the row order, which is harmless because each component's
        // gridy fixes its row.
        this.add(getNamePanel(), gridBagConstraints7);
        this.add(getDescriptionArea(), gridBagConstraints23);
        this.add(getPlacePanel(), gridBagConstraints5);
        this.add(getTitleLabel(), gridBagConstraints18);
        this.add(getSubtitleLabel(), gridBagConstraints1);
        this.add(getDescriptionArea2(), gridBagConstraints11);
        this.add(getRegistryNumberPanel(), gridBagConstraints15);
        this.add(getInputScrollPane(), gridBagConstraints12);
        this.add(getGrantLabel(), gridBagConstraints21);
        this.add(getPracticesScrollPane(), gridBagConstraints22);
    }

    /**
     * $FB-IGNORE
     * 
     * @param prefix
     * @param ctx
     */
    public void loadFormValues(final String prefix, final ModelContext ctx)
    {
        // Each key is the caller's prefix followed by a fixed suffix, so prefix P1_ reads
        // P1_PL_Nome, P1_PL_Pratica and P1_PL_LuogoData. Only these three inputs are filled; the
        // name and registry number fields keep whatever they hold.
        getInputDescriptionArea().setValue(ctx.getTempValue(prefix + "PL_Nome"));
        getPracticesArea().setValue(ctx.getTempValue(prefix + "PL_Pratica"));
        getPlaceField().setValue(ctx.getTempValue(prefix + "PL_LuogoData"));
    }
}
