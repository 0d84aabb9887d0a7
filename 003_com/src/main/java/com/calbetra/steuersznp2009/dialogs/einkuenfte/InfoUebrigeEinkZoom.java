/*
 * Builds a read-only information dialog on a two-column GridBagLayout. Row 0 holds an icon label
 * and an intro text. Rows 1 to 8 each pair a dash label in column 0 with a wrapped, non-editable
 * text area in column 1. Row 9 holds a notice text in column 1 only, and row 10 holds a button
 * panel spanning both columns. Every component is created lazily by a cached getter and assembled
 * once in getContentPanel. initialize installs that panel as the content pane, packs the window
 * and positions it near the owner frame.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Nothing in this dialog binds to a model value, and none of its text areas is editable.
 */
public class InfoUebrigeEinkZoom extends IFDialog
{

    /**
     * Holds every component of the dialog; it is built once and installed as the content pane.
     */
    private JPanel contentPanel = null;

    /**
     * Sits in the top-left cell at column 0, row 0.
     */
    private IFLabel infoLabel = null;

    /**
     * Text for row 1, column 1.
     */
    private JTextArea compensationTerminationArea = null;

    /**
     * Text for row 0, column 1, beside the icon.
     */
    private JTextArea introTextArea = null;

    /**
     * Dash for row 1. The dash field numbers do not follow the row numbers.
     */
    private JLabel dashLabel2 = null;

    /**
     * Text for row 2.
     */
    private JTextArea rightCompensationArea = null;

    /**
     * Text for row 3.
     */
    private JTextArea patentIncomeArea = null;

    /**
     * Dash for row 2.
     */
    private JLabel dashLabel = null;

    /**
     * Dash for row 3.
     */
    private JLabel dashLabel5 = null;

    /**
     * Dash for row 4.
     */
    private JLabel dashLabel3 = null;

    /**
     * Dash for row 5.
     */
    private JLabel dashLabel4 = null;

    /**
     * Dash for row 7.
     */
    private JLabel dashLabel6 = null;

    /**
     * Dash for row 8.
     */
    private JLabel dashLabel7 = null;

    /**
     * Text for row 4.
     */
    private JTextArea movableRentalArea = null;

    /**
     * Text for row 5.
     */
    private JTextArea benefitsArea = null;

    /**
     * Text for row 7.
     */
    private JTextArea deathPaymentsArea = null;

    /**
     * Text for row 8.
     */
    private JTextArea lifeInsuranceArea = null;

    /**
     * Dash for row 6.
     */
    private JLabel dashLabel8 = null;

    /**
     * Text for row 6.
     */
    private JTextArea tipsArea = null;

    /**
     * Text for row 9, in column 1 only; no dash is placed beside it.
     */
    private JTextArea pensionNoticeArea = null;

    /**
     * Occupies row 10 and spans both columns.
     */
    private IFDefaultButtonPanel closeButtonPanel = null;

    /**
     * This is the default constructor
     */
    public InfoUebrigeEinkZoom()
    {
        super();
        // Both constructors build the same layout; this one passes no owner frame.
        initialize();
    }

    public InfoUebrigeEinkZoom(Frame owner)
    {
        // Hands the owner to IFDialog before the layout is built; initialize later positions the
        // dialog near the owner frame.
        super(owner);
        initialize();
    }

    /**
     * This method initializes closeButtonPanel
     * 
     * @return com.calbetra.swing.IFDefaultButtonPanel
     */
    private IFDefaultButtonPanel getCloseButtonPanel()
    {
        if (closeButtonPanel == null)
        {
            // Only named here; the buttons it shows come from IFDefaultButtonPanel.
            closeButtonPanel = new IFDefaultButtonPanel();
            closeButtonPanel.setName("CloseButton");
        }
        return closeButtonPanel;
    }

    /**
     * This method initializes contentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel()
    {
        // Column 0 holds the icon and the dashes, and column 1 holds the texts. A dash's right
        // inset of 4 plus a text's left inset of 4 leave 8 pixels between them. Each text keeps a
        // 16-pixel right margin, and most list rows use 0 on top and 2 below, so consecutive items
        // sit 2 pixels apart.
        if (contentPanel == null)
        {
            // The button row uses gridwidth 2 to span both columns. It fills horizontally and
            // keeps a 12-pixel margin on every side.
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 10;
            gridBagConstraints17.gridwidth = 2;
            gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints17.weightx = 1.0D;
            gridBagConstraints17.insets = new Insets(12, 12, 12, 12);
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            // The notice row uses 4-pixel top and bottom insets, setting it apart from the list
            // above it.
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.gridy = 9;
            gridBagConstraints16.fill = GridBagConstraints.BOTH;
            gridBagConstraints16.insets = new Insets(4, 4, 4, 16);
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            // NORTHEAST keeps each dash at the top right of its cell, level with the first line of
            // a text area that wraps onto several lines.
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 8;
            gridBagConstraints15.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints15.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.gridy = 8;
            gridBagConstraints14.fill = GridBagConstraints.BOTH;
            // Row 8 uses a 4-pixel bottom inset instead of 2, adding space before the notice.
            gridBagConstraints14.insets = new Insets(0, 4, 4, 16);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 7;
            gridBagConstraints13.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints13.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 5;
            gridBagConstraints12.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints12.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.gridy = 7;
            gridBagConstraints11.fill = GridBagConstraints.BOTH;
            gridBagConstraints11.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.gridy = 5;
            gridBagConstraints10.fill = GridBagConstraints.BOTH;
            gridBagConstraints10.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints9.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 4;
            gridBagConstraints8.fill = GridBagConstraints.BOTH;
            gridBagConstraints8.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 3;
            gridBagConstraints7.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints7.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.fill = GridBagConstraints.BOTH;
            gridBagConstraints6.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints5.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints4.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints2.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 6;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 6;
            gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints.insets = new Insets(0, 4, 2, 4);
            // In the header row, the icon gets 16-pixel top and left margins. The intro text
            // carries weightx 1.0, which is what lets column 1 take any extra width when the
            // dialog grows.
            GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
            gridBagConstraints47.gridx = 0;
            gridBagConstraints47.gridy = 0;
            gridBagConstraints47.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints47.insets = new Insets(16, 16, 4, 4);
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 1;
            gridBagConstraints27.gridy = 0;
            gridBagConstraints27.fill = GridBagConstraints.BOTH;
            gridBagConstraints27.weightx = 1.0;
            gridBagConstraints27.insets = new Insets(16, 4, 2, 16);
            // The rows on screen follow gridy, not the order of the add calls: 1 compensation for
            // giving up an activity, 2 compensation for not exercising a right, 3 patents, 4
            // rental, 5 benefits, 6 tips, 7 death payments, 8 life insurance, 9 notice.
            contentPanel = new JPanel();
            contentPanel.setName("IFDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(getIntroTextArea(), gridBagConstraints27);
            contentPanel.add(getInfoLabel(), gridBagConstraints47);
            contentPanel.add(getCompensationTerminationArea(), gridBagConstraints2);
            contentPanel.add(getRightCompensationArea(), gridBagConstraints3);
            contentPanel.add(getPatentIncomeArea(), gridBagConstraints6);
            // The dashes pair with rows out of numeric order; for example, dashLabel2 goes to row
            // 1 and dashLabel goes to row 2.
            contentPanel.add(getDashLabel2(), gridBagConstraints4);
            contentPanel.add(getDashLabel(), gridBagConstraints5);
            contentPanel.add(getDashLabel5(), gridBagConstraints7);
            contentPanel.add(getMovableRentalArea(), gridBagConstraints8);
            contentPanel.add(getDashLabel3(), gridBagConstraints9);
            contentPanel.add(getBenefitsArea(), gridBagConstraints10);
            contentPanel.add(getDeathPaymentsArea(), gridBagConstraints11);
            contentPanel.add(getDashLabel4(), gridBagConstraints12);
            contentPanel.add(getDashLabel6(), gridBagConstraints13);
            contentPanel.add(getLifeInsuranceArea(), gridBagConstraints14);
            contentPanel.add(getDashLabel7(), gridBagConstraints15);
            // Although it is added late, the tips text lands in row 6 through gridBagConstraints1,
            // with its dash placed in the next line.
            contentPanel.add(getTipsArea(), gridBagConstraints1);
            contentPanel.add(getDashLabel8(), gridBagConstraints);
            contentPanel.add(getPensionNoticeArea(), gridBagConstraints16);
            contentPanel.add(getCloseButtonPanel(), gridBagConstraints17);
        }
        return contentPanel;
    }

    /**
     * This method initializes dashLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDashLabel()
    {
        if (dashLabel == null)
        {
            // All eight dashes are identical apart from their names. Each one must be a separate
            // instance, because a Swing component can have only one parent, and adding the same
            // label twice would move it instead of copying it.
            dashLabel = new JLabel();
            dashLabel.setName("JLabel");
            dashLabel.setText("-");
        }
        return dashLabel;
    }

    /**
     * This method initializes infoLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getInfoLabel()
    {
        if (infoLabel == null)
        {
            // The icon is set through IFLabel's icon properties, and the text is left empty.
            infoLabel = new IFLabel();
            infoLabel.setName("JLabel1");
            infoLabel.setIconName("information2");
            infoLabel.setIconSize(2);
            infoLabel.setText("");
        }
        return infoLabel;
    }

    /**
     * This method initializes dashLabel2
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDashLabel2()
    {
        if (dashLabel2 == null)
        {
            dashLabel2 = new JLabel();
            dashLabel2.setName("JLabel2");
            dashLabel2.setText("-");
        }
        return dashLabel2;
    }

    /**
     * This method initializes dashLabel3
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDashLabel3()
    {
        if (dashLabel3 == null)
        {
            dashLabel3 = new JLabel();
            dashLabel3.setName("JLabel3");
            dashLabel3.setText("-");
        }
        return dashLabel3;
    }

    /**
     * This method initializes dashLabel4
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDashLabel4()
    {
        if (dashLabel4 == null)
        {
            dashLabel4 = new JLabel();
            dashLabel4.setName("JLabel4");
            dashLabel4.setText("-");
        }
        return dashLabel4;
    }

    /**
     * This method initializes dashLabel5
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDashLabel5()
    {
        if (dashLabel5 == null)
        {
            dashLabel5 = new JLabel();
            dashLabel5.setName("JLabel5");
            dashLabel5.setText("-");
        }
        return dashLabel5;
    }

    /**
     * This method initializes dashLabel6
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDashLabel6()
    {
        if (dashLabel6 == null)
        {
            dashLabel6 = new JLabel();
            dashLabel6.setName("JLabel6");
            dashLabel6.setText("-");
        }
        return dashLabel6;
    }

    /**
     * This method initializes dashLabel7
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDashLabel7()
    {
        if (dashLabel7 == null)
        {
            dashLabel7 = new JLabel();
            dashLabel7.setName("JLabel7");
            dashLabel7.setText("-");
        }
        return dashLabel7;
    }

    /**
     * This method initializes dashLabel8
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDashLabel8()
    {
        if (dashLabel8 == null)
        {
            dashLabel8 = new JLabel();
            dashLabel8.setName("JLabel8");
            dashLabel8.setText("-");
        }
        return dashLabel8;
    }

    /**
     * This method initializes compensationTerminationArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getCompensationTerminationArea()
    {
        if (compensationTerminationArea == null)
        {
            // Every text area is configured the same way. It wraps at word boundaries, is not
            // opaque so the panel background shows through, and is read-only. It has 40 columns
            // and 0 rows, so its height is not fixed by a row count. JTextArea measures a column
            // by the width of 'm', so if 'm' is 10 pixels wide, the preferred width is 400.
            compensationTerminationArea = new JTextArea();
            compensationTerminationArea.setName("JTextArea");
            compensationTerminationArea.setLineWrap(true);
            compensationTerminationArea.setOpaque(false);
            compensationTerminationArea.setWrapStyleWord(true);
            compensationTerminationArea
                    .setText("Entschädigung für die Aufgabe oder Nichtausübung einer Tätigkeit (Abgangsentschädigungen)");
            compensationTerminationArea.setColumns(40);
            compensationTerminationArea.setRows(0);
            compensationTerminationArea.setEditable(false);
        }
        return compensationTerminationArea;
    }

    /**
     * This method initializes introTextArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getIntroTextArea()
    {
        if (introTextArea == null)
        {
            // The header text beside the icon; its constraints are the only ones in column 1 that
            // carry weightx.
            introTextArea = new JTextArea();
            introTextArea.setName("JTextArea1");
            introTextArea.setLineWrap(true);
            introTextArea.setOpaque(false);
            introTextArea.setWrapStyleWord(true);
            introTextArea
                    .setText("Als weitere Einkünfte und Gewinne gelten sämtliche vorstehende nicht aufgeführten Erträge, so insbesondere:");
            introTextArea.setColumns(40);
            introTextArea.setRows(0);
            introTextArea.setEditable(false);
        }
        return introTextArea;
    }

    /**
     * This method initializes rightCompensationArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getRightCompensationArea()
    {
        if (rightCompensationArea == null)
        {
            // Uses the same settings as the other areas and is shown in row 2.
            rightCompensationArea = new JTextArea();
            rightCompensationArea.setName("JTextArea2");
            rightCompensationArea.setLineWrap(true);
            rightCompensationArea.setOpaque(false);
            rightCompensationArea.setWrapStyleWord(true);
            rightCompensationArea
                    .setText("Entschädigung für die Nichtausübung eines Rechtes");
            rightCompensationArea.setColumns(40);
            rightCompensationArea.setRows(0);
            rightCompensationArea.setEditable(false);
        }
        return rightCompensationArea;
    }

    /**
     * This method initializes patentIncomeArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getPatentIncomeArea()
    {
        if (patentIncomeArea == null)
        {
            // Uses the same settings and is shown in row 3.
            patentIncomeArea = new JTextArea();
            patentIncomeArea.setName("JTextArea3");
            patentIncomeArea.setLineWrap(true);
            patentIncomeArea.setOpaque(false);
            patentIncomeArea.setWrapStyleWord(true);
            patentIncomeArea
                    .setText("Einkünfte aus Patenten, Lizenzen und Autorenrechten");
            patentIncomeArea.setColumns(40);
            patentIncomeArea.setRows(0);
            patentIncomeArea.setEditable(false);
        }
        return patentIncomeArea;
    }

    /**
     * This method initializes movableRentalArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getMovableRentalArea()
    {
        if (movableRentalArea == null)
        {
            // Uses the same settings and is shown in row 4.
            movableRentalArea = new JTextArea();
            movableRentalArea.setName("JTextArea4");
            movableRentalArea.setLineWrap(true);
            movableRentalArea.setOpaque(false);
            movableRentalArea.setWrapStyleWord(true);
            movableRentalArea
                    .setText("Erträge aus Vermietung von beweglichen Sachen");
            movableRentalArea.setColumns(40);
            movableRentalArea.setRows(0);
            movableRentalArea.setEditable(false);
        }
        return movableRentalArea;
    }

    /**
     * This method initializes benefitsArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getBenefitsArea()
    {
        if (benefitsArea == null)
        {
            // Uses the same settings and is shown in row 5; its short text fits on one line at 40
            // columns.
            benefitsArea = new JTextArea();
            benefitsArea.setName("JTextArea5");
            benefitsArea.setLineWrap(true);
            benefitsArea.setOpaque(false);
            benefitsArea.setWrapStyleWord(true);
            benefitsArea.setText("Geldwerte Leistungen");
            benefitsArea.setColumns(40);
            benefitsArea.setRows(0);
            benefitsArea.setEditable(false);
        }
        return benefitsArea;
    }

    /**
     * This method initializes deathPaymentsArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getDeathPaymentsArea()
    {
        if (deathPaymentsArea == null)
        {
            // Shown in row 7. Its long text wraps onto several lines, which is why the dash beside
            // it is anchored to the top.
            deathPaymentsArea = new JTextArea();
            deathPaymentsArea.setName("JTextArea6");
            deathPaymentsArea.setLineWrap(true);
            deathPaymentsArea.setOpaque(false);
            deathPaymentsArea.setWrapStyleWord(true);
            deathPaymentsArea
                    .setText("Einmalige oder wiederkehrende Zahlungen bei Tod sowie für bleibende körperliche oder gesundheitliche Nachteile");
            deathPaymentsArea.setColumns(40);
            deathPaymentsArea.setRows(0);
            deathPaymentsArea.setEditable(false);
        }
        return deathPaymentsArea;
    }

    /**
     * This method initializes lifeInsuranceArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getLifeInsuranceArea()
    {
        if (lifeInsuranceArea == null)
        {
            // Shown in row 8 and wraps in the same way as the row 7 text.
            lifeInsuranceArea = new JTextArea();
            lifeInsuranceArea.setName("JTextArea7");
            lifeInsuranceArea.setLineWrap(true);
            lifeInsuranceArea.setOpaque(false);
            lifeInsuranceArea.setWrapStyleWord(true);
            lifeInsuranceArea
                    .setText("Erträge aus rückkaufsfähigen Kapitalversicherungen mit Einmalprämie, soweit diese Kapitalversicherungen nicht der Vorsorge dienen");
            lifeInsuranceArea.setColumns(40);
            lifeInsuranceArea.setRows(0);
            lifeInsuranceArea.setEditable(false);
        }
        return lifeInsuranceArea;
    }

    /**
     * This method initializes tipsArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getTipsArea()
    {
        if (tipsArea == null)
        {
            // Uses the same settings and is shown in row 6.
            tipsArea = new JTextArea();
            tipsArea.setName("JTextArea8");
            tipsArea.setLineWrap(true);
            tipsArea.setOpaque(false);
            tipsArea.setWrapStyleWord(true);
            tipsArea
                    .setText("Trinkgelder, die im Lohnausweis nicht enthalten sind");
            tipsArea.setColumns(40);
            tipsArea.setRows(0);
            tipsArea.setEditable(false);
        }
        return tipsArea;
    }

    /**
     * This method initializes pensionNoticeArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getPensionNoticeArea()
    {
        if (pensionNoticeArea == null)
        {
            // The notice is shown in row 9 without a dash.
            pensionNoticeArea = new JTextArea();
            pensionNoticeArea.setName("JTextArea9");
            pensionNoticeArea.setLineWrap(true);
            pensionNoticeArea.setOpaque(false);
            pensionNoticeArea.setWrapStyleWord(true);
            // The four literals join into one paragraph, so the displayed line breaks come from
            // word wrapping, not from where the literals are split.
            pensionNoticeArea
                    .setText("Hinweis: Kapitalleistungen aus der 2. Säule (Pensionskasse "
                            + "und Freizügigkeit) sowie aus der Säule 3a (gebundene Selbstvorsorge) "
                            + "sind auf Formular 10 anzugeben. Diese werden ausserhalb der Steuererklärung "
                            + "als Sondersteuer veranlagt.");
            pensionNoticeArea.setColumns(40);
            pensionNoticeArea.setRows(0);
            pensionNoticeArea.setEditable(false);
        }
        return pensionNoticeArea;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {
        // Turned off before the content is built; nothing in this dialog binds to a model.
        setUseShadowModel(false);
        this.setName("InfoAbzugFreiBeitrag");
        // Closing the window disposes it, releasing its resources.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // pack below replaces this size with the content's preferred size.
        this.setSize(544, 524);
        this.setTitle("Info");
        this.setContentPane(getContentPanel());
        // The dialog is packed twice. The second pass measures the wrapped text areas again at the
        // width the first pass gave them, because a wrapping text area's height depends on its
        // width.
        this.pack();
        this.pack();
        // Positioning happens after both packs, once the size is final.
        this.positionNear(getOwnerFrame());
    }

}
