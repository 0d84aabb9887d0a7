/*
 * Builds a Swing form panel for entering one loan (Darlehen) by hand: debtor name and address,
 * start and repayment dates, interest rate, tax value and gross returns in CHF, and a Nein/Ja
 * choice for withholding tax offset. Each child component lives in a field that stays null until
 * its private getter first runs; the getter creates and configures it once and returns the cached
 * instance afterwards. initialize(), called from every constructor, builds everything by
 * assembling a left column (dates, interest, details) and a right column (hint, amounts, radio
 * choice) in a GridBagLayout. The input fields and the radio panel each get a model id and update
 * mode. validateRequiredFields() checks only the details area and reports what is missing in one
 * alert.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WVManuellSubDarlehen extends IFPanel implements WVManuellSubIfc
{
    /**
     * initialize() later reads steuerwertField and bruttoertragField directly instead of through
     * their getters, which works only because the panel building before it has already created
     * both fields.
     */
    private IFDateField anfangField = null;
    private IFIntegerField bruttoertragField = null;
    private IFLabel bruttoertragLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField endeField = null;
    private IFRadioButton nein = null;
    private IFRadioButton ja = null;
    private JLabel chfLabel = null;
    private JLabel chfLabel5 = null;
    private JPanel verrechnungPanel = null;
    private JScrollPane detailsScrollPane = null;
    private JLabel nummerLabel = null;
    private IFIntegerField steuerwertField = null;
    private IFLabel steuerwertLabel = null;
    private IFLabel verrechnungLabel1 = null;
    private IFLabel verrechnungLabel2 = null;
    private IFRadioPanel verrechnungsRadioButtons = null;
    private JPanel zwischenPanelLinks = null;
    private JPanel panelRechts = null;
    private JPanel panelObenRechts = null;
    private JPanel panelLinks = null;
    private IFLabel iconLabel = null;
    private IFPlaceholderPanel zinssatzPanel = null;
    private IFFloatField zinssatzField = null;
    private JLabel zinssatzLabel = null;
    private JPanel datumPanel = null;
    private JPanel beginnPanel = null;
    private JLabel anfangLabel = null;
    private JLabel endeLabel = null;
    private JLabel jLabel3 = null;
    private JLabel hinweisLabel1 = null;
    private JLabel hinweisLabel2 = null;
    private JLabel hinweisLabel3 = null;

    /**
     * Each constructor passes its arguments to IFPanel and then calls initialize(), so the whole
     * form exists as soon as construction returns.
     */
    public WVManuellSubDarlehen()
    {
        super();
        initialize();
    }

    /**
     * initialize() installs a new GridBagLayout, so the layout manager passed here is no longer in
     * effect once construction finishes.
     */
    public WVManuellSubDarlehen(LayoutManager layoutManager)
    {
        super(layoutManager);
        initialize();
    }

    /**
     * As with the one-argument constructor, initialize() replaces the layout passed here with its
     * own GridBagLayout.
     */
    public WVManuellSubDarlehen(LayoutManager layoutManager, boolean isDoubleBuffered)
    {
        super(layoutManager, isDoubleBuffered);
        initialize();
    }

    /**
     * Returns true when the details text area holds a value. Otherwise it shows a single info
     * alert, parented to getParentDialog(), that lists the missing field by its label text, and
     * returns false. No other field on this panel is checked here.
     */
    public boolean validateRequiredFields()
    {
        boolean valid = true;
        // Each missing field appends a newline, a dash and its label text to this header, so a
        // failing call shows the header followed by "- Schuldnername, Adresse oder Sitz der
        // Firma".
        String message = "F\u00fcr diese Verm\u00f6gensart sind folgende obligatorischen Felder\nnoch nicht ausgef\u00fcllt:";

        // Only a null value counts as missing. Going through the getter also creates the area if
        // it has not been built yet.
        if(getDetailsField().getValue() == null)
        {
            message += "\n- " + getDetailsLabel().getText();
            valid = false;
        }
        // The alert is shown once after all checks, so further checks added above still produce
        // one combined message rather than several dialogs.
        if(!valid)
        {
            Alert.showInfo(getParentDialog(), message);
        }
        return valid;
    }

    private IFDateField getAnfangField()
    {
        if(anfangField == null)
        {
            anfangField = new IFDateField();
            anfangField.setName("AnfangField");
            // The start-date field uses the model id Buy even though its label reads Beginn; the
            // repayment-date field uses Sell.
            anfangField.setModelId("Buy");
            anfangField.setUpdateMode(3);
        }
        return anfangField;
    }

    private JLabel getAnfangLabel()
    {
        if(anfangLabel == null)
        {
            anfangLabel = new JLabel();
            anfangLabel.setName("AnfangLabel");
            anfangLabel.setText("Beginn");
        }
        return anfangLabel;
    }

    private IFIntegerField getBruttoertragField()
    {
        if(bruttoertragField == null)
        {
            bruttoertragField = new IFIntegerField();
            bruttoertragField.setName("BruttoertragField");
            bruttoertragField.setColumns(8);
            bruttoertragField.setUpdateMode(3);
            bruttoertragField.setModelId("ReturnCHF");
        }
        return bruttoertragField;
    }

    private IFLabel getBruttoertragLabel()
    {
        if(bruttoertragLabel == null)
        {
            bruttoertragLabel = new IFLabel();
            bruttoertragLabel.setName("BruttoertragLabel");
            bruttoertragLabel.setText("Bruttoertr\u00e4ge");
        }
        return bruttoertragLabel;
    }

    private IFTextArea getDetailsField()
    {
        if(detailsField == null)
        {
            detailsField = new IFTextArea();
            detailsField.setName("DetailsField");
            // Wraps at word boundaries within 30 columns and 2 rows. It sits inside
            // getDetailsScrollPane(), which never scrolls horizontally, so long entries wrap
            // instead.
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            // Mandatory, which matches the null check in validateRequiredFields().
            detailsField.setMandatory(true);
            detailsField.setRows(2);
            detailsField.setUpdateMode(3);
            detailsField.setModelId("ValorInfo");
            detailsField.setBounds(0, 0, 160, 120);
        }
        return detailsField;
    }

    private JLabel getDetailsLabel()
    {
        if(detailsLabel == null)
        {
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
            detailsLabel.setText("Schuldnername, Adresse oder Sitz der Firma");
        }
        return detailsLabel;
    }

    private IFDateField getEndeField()
    {
        if(endeField == null)
        {
            endeField = new IFDateField();
            endeField.setName("EndeField");
            endeField.setModelId("Sell");
            endeField.setUpdateMode(3);
        }
        return endeField;
    }

    private JLabel getEndeLabel()
    {
        if(endeLabel == null)
        {
            endeLabel = new JLabel();
            endeLabel.setName("EndeLabel");
            endeLabel.setText("R\u00fcckzahlungsdatum");
        }
        return endeLabel;
    }

    private JLabel getHinweisLabel1()
    {
        if(hinweisLabel1 == null)
        {
            hinweisLabel1 = new JLabel();
            hinweisLabel1.setName("HinweisLabel1");
            // The three hint labels hold one sentence split over three lines, with Deklaration
            // hyphenated between the first two. getPanelObenRechts() stacks them in rows 0 to 2,
            // so any change to the text has to keep these break points consistent.
            hinweisLabel1.setText("Bitte bei erstmaliger De-");
        }
        return hinweisLabel1;
    }

    private JLabel getHinweisLabel2()
    {
        if(hinweisLabel2 == null)
        {
            hinweisLabel2 = new JLabel();
            hinweisLabel2.setName("HinweisLabel2");
            hinweisLabel2.setText("klaration des Darlehens");
        }
        return hinweisLabel2;
    }

    private JLabel getHinweisLabel3()
    {
        if(hinweisLabel3 == null)
        {
            hinweisLabel3 = new JLabel();
            hinweisLabel3.setName("HinweisLabel3");
            hinweisLabel3.setText("den Vertrag beilegen.");
        }
        return hinweisLabel3;
    }

    private IFRadioButton getNein()
    {
        if(nein == null)
        {
            // Nein and Ja carry no model id of their own. They are placed in the radio panel from
            // getVerrechnungsRadioButtons(), and that panel holds the model id.
            nein = new IFRadioButton();
            nein.setName("IFRadioButton1");
            nein.setText("Nein");
        }
        return nein;
    }

    private IFRadioButton getJa()
    {
        if(ja == null)
        {
            ja = new IFRadioButton();
            ja.setName("IFRadioButton2");
            ja.setText("Ja");
        }
        return ja;
    }

    private JLabel getChfLabel()
    {
        if(chfLabel == null)
        {
            chfLabel = new JLabel();
            // This CHF suffix sits after the Bruttoerträge field in row 3 of getPanelRechts();
            // chfLabel5 follows the Steuerwert field in row 2.
            chfLabel.setName("JLabel");
            chfLabel.setText("CHF");
        }
        return chfLabel;
    }

    private IFLabel getIconLabel()
    {
        if(iconLabel == null)
        {
            iconLabel = new IFLabel();
            iconLabel.setName("JLabel1");
            // Shows only the icon named about, with empty text, to the left of the three hint
            // labels.
            iconLabel.setIconName("about");
            iconLabel.setText("");
        }
        return iconLabel;
    }

    private JLabel getJLabel3()
    {
        if(jLabel3 == null)
        {
            jLabel3 = new JLabel();
            jLabel3.setName("JLabel3");
            // A single space rather than empty text keeps the label one text line high. Its row in
            // getPanelLinks() therefore holds vertical space above the date labels.
            jLabel3.setText(" ");
        }
        return jLabel3;
    }

    private JLabel getChfLabel5()
    {
        if(chfLabel5 == null)
        {
            chfLabel5 = new JLabel();
            // The suffix for the Steuerwert field, placed in column 2 of row 2 in
            // getPanelRechts().
            chfLabel5.setName("JLabel5");
            chfLabel5.setText("CHF");
        }
        return chfLabel5;
    }

    private JPanel getBeginnPanel()
    {
        if(beginnPanel == null)
        {
            beginnPanel = new JPanel();
            beginnPanel.setName("JPanel");
            // GridLayout ignores the name strings passed as constraints below and fills cells in
            // add order. Beginn therefore lands in the left cell and Rückzahlungsdatum in the
            // right, matching the field order in getDatumPanel().
            beginnPanel.setLayout(createBeginnLayout());
            // The field was assigned above, so these nested getBeginnPanel() calls return this
            // same panel instead of recursing. Moving the assignment below them would recurse
            // without end.
            getBeginnPanel().add(getAnfangLabel(), getAnfangLabel().getName());
            getBeginnPanel().add(getEndeLabel(), getEndeLabel().getName());
        }
        return beginnPanel;
    }

    private IFPlaceholderPanel getZinssatzPanel()
    {
        if(zinssatzPanel == null)
        {
            zinssatzPanel = new IFPlaceholderPanel();
            zinssatzPanel.setName("JPanel1");
            // Uses no layout manager and is handed the cached zinssatzField, the same instance
            // that getZwischenPanelLinks() also adds directly.
            zinssatzPanel.setLayout(null);
            zinssatzPanel.setComponent(getZinssatzField());
        }
        return zinssatzPanel;
    }

    private JPanel getDatumPanel()
    {
        if(datumPanel == null)
        {
            datumPanel = new JPanel();
            datumPanel.setName("JPanel2");
            datumPanel.setLayout(createDatumLayout());
            // Same ordering rule as in getBeginnPanel(): the field must be assigned before these
            // nested getter calls. Add order puts the start date left and the repayment date
            // right.
            getDatumPanel().add(getAnfangField(), getAnfangField().getName());
            getDatumPanel().add(getEndeField(), getEndeField().getName());
        }
        return datumPanel;
    }

    private GridLayout createDatumLayout()
    {
        GridLayout datumLayout = null;
        // One row of two cells with a 4-pixel gap, identical to createBeginnLayout(). When both
        // panels get the same width, each label sits over its field.
        datumLayout = new GridLayout(1, 2);
        datumLayout.setHgap(4);
        return datumLayout;
    }

    private JPanel getVerrechnungPanel()
    {
        if(verrechnungPanel == null)
        {
            verrechnungPanel = new JPanel();
            verrechnungPanel.setName("JPanel3");
            verrechnungPanel.setLayout(createVerrechnungLayout());
            // Same assignment-before-nested-call rule as in getBeginnPanel(). The two labels fill
            // the grid top to bottom in add order.
            getVerrechnungPanel().add(getVerrechnungLabel1(), getVerrechnungLabel1().getName());
            getVerrechnungPanel().add(getVerrechnungLabel2(), getVerrechnungLabel2().getName());
        }
        return verrechnungPanel;
    }

    private GridLayout createVerrechnungLayout()
    {
        GridLayout verrechnungLayout = null;
        // The no-argument GridLayout has one row and zero columns. Setting rows to 2 while columns
        // stay zero makes the grid derive one column for two components, so "Verrechnungs-" stacks
        // over "steuerabzug".
        verrechnungLayout = new GridLayout();
        verrechnungLayout.setRows(2);
        return verrechnungLayout;
    }

    private GridLayout createBeginnLayout()
    {
        GridLayout beginnLayout = null;
        // Must stay identical to createDatumLayout(); otherwise the date labels no longer line up
        // with the date fields below them.
        beginnLayout = new GridLayout(1, 2);
        beginnLayout.setHgap(4);
        return beginnLayout;
    }

    private JScrollPane getDetailsScrollPane()
    {
        if(detailsScrollPane == null)
        {
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            // Horizontal scrolling is turned off because the text area wraps lines itself;
            // vertical scrolling keeps the JScrollPane default.
            detailsScrollPane.setHorizontalScrollBarPolicy(
                    javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // The scroll pane was assigned above, so this nested getter call returns it rather
            // than recursing. The details area becomes its viewport view.
            getDetailsScrollPane().setViewportView(getDetailsField());
        }
        return detailsScrollPane;
    }

    private JLabel getNummerLabel()
    {
        if(nummerLabel == null)
        {
            nummerLabel = new JLabel();
            nummerLabel.setName("NummerLabel");
            nummerLabel.setText(" ");
        }
        return nummerLabel;
    }

    /**
     * This method initializes panelLinks
     *
     * @return JPanel
     */
    private JPanel getPanelLinks()
    {
        if(panelLinks == null)
        {
            // Rows from top: 0 nummerLabel, 1 jLabel3, 2 date labels, 3 date fields, 4 the
            // Zinssatz block, 5 the details label, 6 the details area. The constraint variables
            // are numbered 8 to 14 but not in row order, so check gridy rather than the variable
            // name when moving a row.
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            panelLinks = new JPanel();
            panelLinks.setName("PanelLinks");
            panelLinks.setLayout(new GridBagLayout());
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.gridwidth = 2;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.insets = new java.awt.Insets(0, 0, 1, 0);
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.fill = GridBagConstraints.BOTH;
            // Rows 4 and 6 both have weighty 2.0 and every other row has 0, so GridBagLayout
            // splits any extra height evenly between the Zinssatz block and the details area.
            gridBagConstraints9.weighty = 2.0D;
            gridBagConstraints9.insets = new java.awt.Insets(0, 0, 3, 0);
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 5;
            gridBagConstraints10.gridwidth = 2;
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.weightx = 1.0D;
            gridBagConstraints10.insets = new java.awt.Insets(0, 0, 1, 0);
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 6;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.fill = GridBagConstraints.BOTH;
            gridBagConstraints11.weighty = 2.0D;
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 3;
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.fill = GridBagConstraints.BOTH;
            gridBagConstraints12.weightx = 1.0D;
            gridBagConstraints12.insets = new java.awt.Insets(0, 0, 3, 0);
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.gridy = 2;
            gridBagConstraints13.gridwidth = 2;
            gridBagConstraints13.fill = GridBagConstraints.BOTH;
            gridBagConstraints13.weightx = 1.0D;
            gridBagConstraints13.insets = new java.awt.Insets(3, 0, 1, 0);
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.gridy = 1;
            gridBagConstraints14.gridwidth = 2;
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints14.weightx = 1.0D;
            gridBagConstraints14.insets = new java.awt.Insets(0, 0, 1, 0);
            // GridBagLayout copies each constraint object at add time, so every constraint must be
            // fully set before its add call, as done above.
            panelLinks.add(getNummerLabel(), gridBagConstraints8);
            panelLinks.add(getZwischenPanelLinks(), gridBagConstraints9);
            panelLinks.add(getDetailsLabel(), gridBagConstraints10);
            panelLinks.add(getDetailsScrollPane(), gridBagConstraints11);
            panelLinks.add(getDatumPanel(), gridBagConstraints12);
            panelLinks.add(getBeginnPanel(), gridBagConstraints13);
            panelLinks.add(getJLabel3(), gridBagConstraints14);
        }
        return panelLinks;
    }

    /**
     * This method initializes panelObenRechts
     *
     * @return JPanel
     */
    private JPanel getPanelObenRechts()
    {
        if(panelObenRechts == null)
        {
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            panelObenRechts = new JPanel();
            panelObenRechts.setName("PanelObenRechts");
            panelObenRechts.setLayout(new GridBagLayout());
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.gridy = 0;
            // The icon in column 0 spans the three hint rows in column 1. The NORTH anchor keeps
            // it level with the first hint line, and the 2-pixel right inset separates it from the
            // text.
            gridBagConstraints20.gridheight = 3;
            gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints20.anchor = GridBagConstraints.NORTH;
            gridBagConstraints20.insets = new java.awt.Insets(0, 0, 0, 2);
            gridBagConstraints21.gridx = 1;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.gridx = 1;
            gridBagConstraints22.gridy = 1;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.gridx = 1;
            gridBagConstraints23.gridy = 2;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            panelObenRechts.add(getIconLabel(), gridBagConstraints20);
            panelObenRechts.add(getHinweisLabel1(), gridBagConstraints21);
            panelObenRechts.add(getHinweisLabel2(), gridBagConstraints22);
            panelObenRechts.add(getHinweisLabel3(), gridBagConstraints23);
        }
        return panelObenRechts;
    }

    /**
     * This method initializes panelRechts
     *
     * @return JPanel
     */
    private JPanel getPanelRechts()
    {
        if(panelRechts == null)
        {
            // Layout: row 0 holds the hint block across all three columns and takes the extra
            // space in both directions. Rows 2 and 3 hold label, field and CHF suffix for
            // Steuerwert and Bruttoerträge. Row 4 holds the two-line Verrechnungssteuerabzug label
            // and the radio panel across columns 1 and 2. Row 1 holds no component.
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            panelRechts = new JPanel();
            panelRechts.setName("PanelRechts");
            panelRechts.setLayout(new GridBagLayout());
            gridBagConstraints25.gridx = 2;
            gridBagConstraints25.gridy = 2;
            gridBagConstraints25.insets = new java.awt.Insets(0, 4, 4, 0);
            gridBagConstraints26.gridx = 0;
            gridBagConstraints26.gridy = 2;
            gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints26.anchor = GridBagConstraints.WEST;
            gridBagConstraints26.insets = new java.awt.Insets(0, 0, 4, 4);
            gridBagConstraints27.gridx = 1;
            gridBagConstraints27.gridy = 2;
            gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints27.anchor = GridBagConstraints.WEST;
            // The amount fields in column 1 carry weightx 1.0, so that column takes extra width
            // while labels in column 0 and CHF suffixes in column 2 keep their preferred width.
            gridBagConstraints27.weightx = 1.0D;
            gridBagConstraints27.insets = new java.awt.Insets(0, 0, 4, 0);
            gridBagConstraints28.gridx = 0;
            gridBagConstraints28.gridy = 3;
            gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints28.anchor = GridBagConstraints.WEST;
            gridBagConstraints28.insets = new java.awt.Insets(0, 0, 4, 4);
            gridBagConstraints29.gridx = 1;
            gridBagConstraints29.gridy = 3;
            gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints29.anchor = GridBagConstraints.WEST;
            gridBagConstraints29.weightx = 1.0D;
            gridBagConstraints29.insets = new java.awt.Insets(0, 0, 4, 0);
            gridBagConstraints30.gridx = 2;
            gridBagConstraints30.gridy = 3;
            gridBagConstraints30.insets = new java.awt.Insets(0, 4, 4, 0);
            gridBagConstraints31.gridx = 0;
            gridBagConstraints31.gridy = 4;
            gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.insets = new java.awt.Insets(0, 0, 0, 4);
            gridBagConstraints32.gridx = 1;
            gridBagConstraints32.gridy = 4;
            gridBagConstraints32.gridwidth = 2;
            gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints32.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints32.weightx = 1.0D;
            gridBagConstraints32.insets = new java.awt.Insets(2, 0, 0, 0);
            gridBagConstraints33.gridx = 0;
            gridBagConstraints33.gridy = 0;
            gridBagConstraints33.gridwidth = 3;
            gridBagConstraints33.fill = GridBagConstraints.BOTH;
            gridBagConstraints33.weightx = 1.0D;
            gridBagConstraints33.weighty = 1.0D;
            gridBagConstraints33.insets = new java.awt.Insets(0, 0, 6, 0);
            // As in getPanelLinks(), placement comes from each constraint's gridx and gridy, not
            // from the order of these add calls.
            panelRechts.add(getChfLabel5(), gridBagConstraints25);
            panelRechts.add(getSteuerwertLabel(), gridBagConstraints26);
            panelRechts.add(getSteuerwertField(), gridBagConstraints27);
            panelRechts.add(getBruttoertragLabel(), gridBagConstraints28);
            panelRechts.add(getBruttoertragField(), gridBagConstraints29);
            panelRechts.add(getChfLabel(), gridBagConstraints30);
            panelRechts.add(getVerrechnungPanel(), gridBagConstraints31);
            panelRechts.add(getVerrechnungsRadioButtons(), gridBagConstraints32);
            panelRechts.add(getPanelObenRechts(), gridBagConstraints33);
        }
        return panelRechts;
    }

    private IFIntegerField getSteuerwertField()
    {
        if(steuerwertField == null)
        {
            steuerwertField = new IFIntegerField();
            steuerwertField.setName("SteuerwertField");
            steuerwertField.setColumns(8);
            steuerwertField.setModelId("TaxableCHF");
            steuerwertField.setUpdateMode(3);
        }
        return steuerwertField;
    }

    private IFLabel getSteuerwertLabel()
    {
        if(steuerwertLabel == null)
        {
            steuerwertLabel = new IFLabel();
            steuerwertLabel.setName("SteuerwertLabel");
            steuerwertLabel.setText("Steuerwert");
        }
        return steuerwertLabel;
    }

    /**
     * This method initializes verrechnungLabel1
     *
     * @return IFLabel
     */
    private IFLabel getVerrechnungLabel1()
    {
        if(verrechnungLabel1 == null)
        {
            verrechnungLabel1 = new IFLabel();
            verrechnungLabel1.setName("Verrechnungslabel1");
            verrechnungLabel1.setText("Verrechnungs-");
        }
        return verrechnungLabel1;
    }

    /**
     * This method initializes verrechnungLabel2
     *
     * @return IFLabel 
     */
    private IFLabel getVerrechnungLabel2()
    {
        if(verrechnungLabel2 == null)
        {
            verrechnungLabel2 = new IFLabel();
            verrechnungLabel2.setName("Verrechnungslabel2");
            verrechnungLabel2.setText("steuerabzug");
        }
        return verrechnungLabel2;
    }

    /**
     * This method initializes verrechnungsRadioButtons
     *
     * @return IFRadioPanel
     */
    private IFRadioPanel getVerrechnungsRadioButtons()
    {
        if(verrechnungsRadioButtons == null)
        {
            verrechnungsRadioButtons = new IFRadioPanel();
            verrechnungsRadioButtons.setName("VerrechnungsRadioButtons");
            verrechnungsRadioButtons.setOrientation(1);
            verrechnungsRadioButtons.setLayout(new GridBagLayout());
            verrechnungsRadioButtons.setUpdateMode(3);
            verrechnungsRadioButtons.setModelId("Rubrik");
            GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
            // Nein sits in column 0 and Ja in column 1. Only Ja's cell has weightx, so extra width
            // goes there and both buttons stay at the left edge, each indented by 4 pixels.
            gridBagConstraints34.gridx = 0;
            gridBagConstraints34.gridy = 0;
            gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints34.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints34.insets = new java.awt.Insets(0, 4, 0, 0);
            gridBagConstraints35.gridx = 1;
            gridBagConstraints35.gridy = 0;
            gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints35.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints35.weightx = 1.0D;
            gridBagConstraints35.insets = new java.awt.Insets(0, 4, 0, 0);
            verrechnungsRadioButtons.add(getNein(), gridBagConstraints34);
            verrechnungsRadioButtons.add(getJa(), gridBagConstraints35);
        }
        return verrechnungsRadioButtons;
    }

    /**
     * This method initializes zinssatzField
     *
     * @return IFFloatField
     */
    private IFFloatField getZinssatzField()
    {
        if(zinssatzField == null)
        {
            zinssatzField = new IFFloatField();
            zinssatzField.setName("ZinssatzField");
            // The maximum has four digits after the decimal point, matching setFractionDigits(4).
            zinssatzField.setMaxValue(9999.9999);
            zinssatzField.setFractionDigits(4);
            zinssatzField.setModelId("Interest");
            zinssatzField.setUpdateMode(3);
            zinssatzField.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        }
        return zinssatzField;
    }

    /**
     * This method initializes zinssatzLabel
     *
     * @return JLabel
     */
    private JLabel getZinssatzLabel()
    {
        if(zinssatzLabel == null)
        {
            zinssatzLabel = new JLabel();
            zinssatzLabel.setName("ZinssatzLabel");
            zinssatzLabel.setText("Zinssatz");
        }
        return zinssatzLabel;
    }

    /**
     * This method initializes zwischenPanelLinks
     *
     * @return JPanel
     */
    private JPanel getZwischenPanelLinks()
    {
        if(zwischenPanelLinks == null)
        {
            GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
            zwischenPanelLinks = new JPanel();
            zwischenPanelLinks.setName("ZwischenPanelLinks");
            zwischenPanelLinks.setLayout(new GridBagLayout());
            // Row 0 holds the Zinssatz label across both columns. Row 1 holds the rate field in
            // column 0 and the placeholder panel in column 1; only the placeholder has weighty and
            // fill BOTH, so it absorbs the block's extra height.
            gridBagConstraints40.gridx = 0;
            gridBagConstraints40.gridy = 0;
            gridBagConstraints40.gridwidth = 2;
            gridBagConstraints40.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints40.anchor = GridBagConstraints.WEST;
            gridBagConstraints40.weightx = 1.0D;
            gridBagConstraints40.insets = new java.awt.Insets(0, 0, 1, 0);
            gridBagConstraints41.gridx = 0;
            gridBagConstraints41.gridy = 1;
            gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints41.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints41.weightx = 1.0D;
            gridBagConstraints41.insets = new java.awt.Insets(0, 0, 0, 4);
            gridBagConstraints42.gridx = 1;
            gridBagConstraints42.gridy = 1;
            gridBagConstraints42.fill = GridBagConstraints.BOTH;
            gridBagConstraints42.weightx = 1.0D;
            gridBagConstraints42.weighty = 1.0D;
            zwischenPanelLinks.add(getZinssatzLabel(), gridBagConstraints40);
            zwischenPanelLinks.add(getZinssatzField(), gridBagConstraints41);
            // The field is already added in the line above when this first call creates the
            // placeholder panel and hands it that same field.
            zwischenPanelLinks.add(getZinssatzPanel(), gridBagConstraints42);
        }
        return zwischenPanelLinks;
    }

    /**
     * This method initializes this
     */
    private void initialize()
    {
        GridBagConstraints c = new GridBagConstraints();
        GridBagConstraints d = new GridBagConstraints();
        this.setName("WVManuellSubKonti");
        this.setLayout(new GridBagLayout());
        this.setSize(573, 314);
        // d places the right panel at column 1, spanning seven rows with a 12-pixel gap on its
        // left, while c places the left panel at column 0. Both carry weight 1.0 in each
        // direction, so extra size is shared between the two columns.
        d.gridx = 1;
        d.gridy = 0;
        d.gridheight = 7;
        d.fill = GridBagConstraints.BOTH;
        d.weightx = 1.0D;
        d.weighty = 1.0D;
        d.insets = new java.awt.Insets(0, 12, 0, 0);
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0D;
        c.weighty = 1.0D;
        // The right panel is added first, but GridBagLayout places components by gridx, so the
        // left panel still appears left. These two calls also build every child component through
        // the lazy getters.
        this.add(getPanelRechts(), d);
        this.add(getPanelLinks(), c);
        // The steuerwert field gets THOUSAND_LIMIT_CHECKER and the bruttoertrag field
        // HUNDRED_LIMIT_CHECKER; both fields already exist from the panel building above.
        getSteuerwertField().setLimitChecker(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
        getBruttoertragField().setLimitChecker(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
        // Direct field access is safe here only because the getters above have run. Both amounts
        // start as NaN rather than a number such as 0.
        this.steuerwertField.setValue(Double.NaN);
        this.bruttoertragField.setValue(Double.NaN);
        // Only these three hint labels receive the platform default font. This runs after they
        // have been placed in getPanelObenRechts().
        getHinweisLabel1().setFont(PlatformUtils.getDefaultFont());
        getHinweisLabel2().setFont(PlatformUtils.getDefaultFont());
        getHinweisLabel3().setFont(PlatformUtils.getDefaultFont());
    }
}
