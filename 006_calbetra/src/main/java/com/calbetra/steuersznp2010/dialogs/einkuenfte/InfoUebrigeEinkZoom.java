/*
 * Read-only information dialog listing the kinds of further income and gains. Each entry is a
 * wrapped, non-editable text area with a dash in front of it, set beside an information icon and
 * followed by a hint and a close button panel. Every component is built lazily by its own getter
 * on first request. getBodyPanel pulls them all in and fixes their grid cells, and initComponents,
 * called from both constructors, installs that panel as the content pane, packs the dialog and
 * positions it. Nothing here reads or writes model values.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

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
 * The dialog that lists the kinds of further income and gains.
 */
public class InfoUebrigeEinkZoom extends IFDialog {

// -=  COMPONENTS  =-
   
   /** The dialog's content panel. */
   private javax.swing.JPanel contentPane = null;

   /** The information icon label at the top left. */
   private IFLabel infoLabel = null;

   /** The text area describing one kind of income. */
   private javax.swing.JTextArea abandonmentArea = null;

   /** The introductory text. */
   private javax.swing.JTextArea introArea = null;

   /** A dash label in front of a list entry. */
   private javax.swing.JLabel dashLabel2 = null;

   /** The text area describing one kind of income. */
   private javax.swing.JTextArea rentArea = null;

   /** The text area describing one kind of income. */
   private javax.swing.JTextArea patentArea = null;

   /** A dash label in front of a list entry. */
   private javax.swing.JLabel dashLabel0 = null;

   /** A dash label in front of a list entry. */
   private javax.swing.JLabel dashLabel5 = null;

   /** A dash label in front of a list entry. */
   private javax.swing.JLabel dashLabel3 = null;

   /** A dash label in front of a list entry. */
   private javax.swing.JLabel dashLabel4 = null;

   /** A dash label in front of a list entry. */
   private javax.swing.JLabel dashLabel6 = null;

   /** A dash label in front of a list entry. */
   private javax.swing.JLabel dashLabel7 = null;

   /** The text area describing one kind of income. */
   private javax.swing.JTextArea rentalArea = null;

   /** The text area describing one kind of income. */
   private javax.swing.JTextArea benefitArea = null;

   /** The text area describing one kind of income. */
   private javax.swing.JTextArea deathArea = null;

   /** The text area describing one kind of income. */
   private javax.swing.JTextArea insuranceArea = null;

   /** A dash label in front of a list entry. */
   private javax.swing.JLabel dashLabel8 = null;

   /** The text area describing one kind of income. */
   private javax.swing.JTextArea tipArea = null;

   /** The closing hint text. */
   private javax.swing.JTextArea hintArea = null;

   /** The panel containing the "Close" button. */
   private com.calbetra.swing.IFDefaultButtonPanel closeButtonPanel = null;
   

// -=  CONSTRUCTORS  =-
   
   /**
    * Creates a new instance of this dialog.
    */
   public InfoUebrigeEinkZoom()
   {
      // Both constructors end by calling initComponents, so the component tree is complete as soon
      // as construction returns.
      super();
      initComponents();
   }
   
   /**
    * Creates a new instance of this dialog.
    */
   public InfoUebrigeEinkZoom(java.awt.Frame owner)
   {
      // The owner frame goes to the superclass first; initComponents then runs exactly as in the
      // no-argument constructor.
      super(owner);
      initComponents();
   }
   
   
// -=  ACCESSOR METHODS  =-
   
   /**
    * Retrieves the panel containing the "Close" button.
    * @return
    *          the panel containing the "Close" button.
    */
   private com.calbetra.swing.IFDefaultButtonPanel getCloseButtonPanel()
   {
      // Built on the first call and reused after that; getBodyPanel places it in the bottom row,
      // below every text.
      if (closeButtonPanel == null)
      {
         closeButtonPanel = new IFDefaultButtonPanel();
         closeButtonPanel.setName("CloseButton");
      }
      return closeButtonPanel;
   }
   

   /**
    * Retrieves the dialog body.
    * @return
    *           the panel containing the dialog's contents.
    */
   private JPanel getBodyPanel()
   {
      // The null check makes the panel a single instance: the first call builds and fills it, and
      // every later call only returns it.
      if (contentPane == null)
      {
         // contentPane must be assigned before any child is added, because the blocks below call
         // getBodyPanel() again. That inner call finds the field already set and returns at once;
         // assigning it only at the end would make each call recurse until the stack overflowed.
         contentPane = new JPanel();
         contentPane.setName("IFDialogContentPane");
         contentPane.setLayout(new GridBagLayout());
         {
            // Grid plan: column 0 holds the icon and the dash bullets, column 1 the texts. Row 0
            // is the intro, rows 1 to 8 the list entries, row 9 the hint and row 10 the close
            // panel. Each cell comes from gridx and gridy, not from the order of the add calls,
            // which differs from the row order.
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            // This text gives column 1 a horizontal weight, so extra width goes to the text column
            // while the dash column keeps its preferred width.
            gbc.weightx = 1.0d;
            // A top inset of 16 matches the icon's top inset, so the first line of the intro
            // starts level with the icon; a right inset of 16 matches every text below it.
            gbc.insets = new Insets(16, 4, 2, 16);
            getBodyPanel().add(getIntroArea(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            // NORTHWEST keeps the icon in the top-left corner of its cell even when the intro
            // wraps to several lines and makes row 0 taller.
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.insets = new Insets(16, 16, 4, 4);
            getBodyPanel().add(getInfoLabel(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 1;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.insets = new Insets(0, 4, 2, 16);
            // First list entry, in row 1; the dash beside it is dashLabel2.
            getBodyPanel().add(getAbandonmentArea(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 2;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(0, 4, 2, 16);
            // Row 2; its dash is dashLabel0.
            getBodyPanel().add(getRentArea(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 3;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(0, 4, 2, 16);
            // Row 3; its dash is dashLabel5.
            getBodyPanel().add(getPatentArea(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            // NORTHEAST puts each dash at the top right of its cell, against the text column, so
            // it sits beside the first wrapped line of its entry and not beside the middle of it.
            gbc.anchor = GridBagConstraints.NORTHEAST;
            gbc.insets = new Insets(0, 4, 2, 4);
            getBodyPanel().add(getDashLabel2(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.anchor = GridBagConstraints.NORTHEAST;
            gbc.insets = new Insets(0, 4, 2, 4);
            // The numbers in the dash names do not follow row order: dashLabel0 belongs to row 2,
            // next to the text added just above.
            getBodyPanel().add(getDashLabel0(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 3;
            gbc.anchor = GridBagConstraints.NORTHEAST;
            gbc.insets = new Insets(0, 4, 2, 4);
            getBodyPanel().add(getDashLabel5(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 4;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(0, 4, 2, 16);
            // Row 4; its dash is dashLabel3.
            getBodyPanel().add(getRentalArea(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 4;
            gbc.anchor = GridBagConstraints.NORTHEAST;
            gbc.insets = new Insets(0, 4, 2, 4);
            getBodyPanel().add(getDashLabel3(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 5;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(0, 4, 2, 16);
            // Row 5; its dash is dashLabel4.
            getBodyPanel().add(getBenefitArea(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 7;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(0, 4, 2, 16);
            // The death-payment text takes row 7, below the tip text in row 6, even though the tip
            // is added later.
            getBodyPanel().add(getDeathArea(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 5;
            gbc.anchor = GridBagConstraints.NORTHEAST;
            gbc.insets = new Insets(0, 4, 2, 4);
            getBodyPanel().add(getDashLabel4(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 7;
            gbc.anchor = GridBagConstraints.NORTHEAST;
            gbc.insets = new Insets(0, 4, 2, 4);
            getBodyPanel().add(getDashLabel6(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 8;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(0, 4, 4, 16);
            // The insurance text is the last list entry, in row 8, and its bottom inset of 4
            // instead of 2 leaves more room before the hint.
            getBodyPanel().add(getInsuranceArea(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 8;
            gbc.anchor = GridBagConstraints.NORTHEAST;
            gbc.insets = new Insets(0, 4, 2, 4);
            getBodyPanel().add(getDashLabel7(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 6;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(0, 4, 2, 16);
            // Row 6, between the benefit and death texts; its dash is dashLabel8.
            getBodyPanel().add(getTipArea(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 6;
            gbc.anchor = GridBagConstraints.NORTHEAST;
            gbc.insets = new Insets(0, 4, 2, 4);
            getBodyPanel().add(getDashLabel8(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 9;
            gbc.fill = GridBagConstraints.BOTH;
            // The hint in row 9 has a top inset of 4 and no dash, which sets it apart from the
            // list above it.
            gbc.insets = new Insets(4, 4, 4, 16);
            getBodyPanel().add(getHintArea(), gbc);
         }
         {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 10;
            // gridwidth 2 with horizontal fill and weight stretches the close button panel across
            // both columns, with a 12-pixel margin all round.
            gbc.gridwidth = 2;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0d;
            gbc.insets = new Insets(12, 12, 12, 12);
            getBodyPanel().add(getCloseButtonPanel(), gbc);
         }
      }
      return contentPane;
   }

   /**
    * This method initializes dashLabel0
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getDashLabel0()
   {
      // Each dash getter builds its label once, with a plain hyphen as the only text; this one
      // serves row 2.
      if (dashLabel0 == null)
      {
         dashLabel0 = new JLabel();
         dashLabel0.setName("JLabel");
         dashLabel0.setText("-");
      }
      return dashLabel0;
   }

   /**
    * This method initializes infoLabel
    * 
    * @return com.calbetra.swing.IFLabel
    */
   private IFLabel getInfoLabel()
   {
      // Empty text means the label shows only the named icon, in the top-left cell of the grid.
      if (infoLabel == null)
      {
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
      // Dash for row 1, the first list entry.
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
      // Dash for row 4, the rental income entry.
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
      // Dash for row 5, the non-cash benefits entry.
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
      // Dash for row 3, the patents and licences entry.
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
      // Dash for row 7, the death and injury payments entry.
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
      // Dash for row 8, the insurance entry.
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
      // Dash for row 6, the tips entry.
      if (dashLabel8 == null)
      {
         dashLabel8 = new JLabel();
         dashLabel8.setName("JLabel8");
         dashLabel8.setText("-");
      }
      return dashLabel8;
   }

   /**
    * This method initializes abandonmentArea
    * 
    * @return javax.swing.JTextArea
    */
   private JTextArea getAbandonmentArea()
   {
      // All ten text areas share one setup. Lines wrap at word boundaries, the area is not opaque
      // so the panel background shows through, and it is not editable. Forty columns set the
      // preferred width, and zero rows let the preferred height follow the wrapped text.
      if (abandonmentArea == null)
      {
         abandonmentArea = new JTextArea();
         abandonmentArea.setName("JTextArea");
         abandonmentArea.setLineWrap(true);
         abandonmentArea.setOpaque(false);
         abandonmentArea.setWrapStyleWord(true);
         abandonmentArea.setText("Entsch\u00e4digung f\u00fcr die Aufgabe oder Nichtaus\u00fcbung einer T\u00e4tigkeit (Abgangsentsch\u00e4digungen)");
         abandonmentArea.setColumns(40);
         abandonmentArea.setRows(0);
         abandonmentArea.setEditable(false);
      }
      return abandonmentArea;
   }

   /**
    * This method initializes introArea
    * 
    * @return javax.swing.JTextArea
    */
   private JTextArea getIntroArea()
   {
      if (introArea == null)
      {
         introArea = new JTextArea();
         introArea.setName("JTextArea1");
         introArea.setLineWrap(true);
         introArea.setOpaque(false);
         introArea.setWrapStyleWord(true);
         // The intro sentence ends in a colon, so it leads straight into the dash list below it.
         introArea.setText("Als weitere Eink\u00fcnfte und Gewinne gelten s\u00e4mtliche vorstehende nicht aufgef\u00fchrten Ertr\u00e4ge, so insbesondere:");
         introArea.setColumns(40);
         introArea.setRows(0);
         introArea.setEditable(false);
      }
      return introArea;
   }

   /**
    * This method initializes rentArea
    * 
    * @return javax.swing.JTextArea
    */
   private JTextArea getRentArea()
   {
      if (rentArea == null)
      {
         rentArea = new JTextArea();
         rentArea.setName("JTextArea2");
         rentArea.setLineWrap(true);
         rentArea.setOpaque(false);
         rentArea.setWrapStyleWord(true);
         // Compensation for not exercising a right, shown in row 2.
         rentArea.setText("Entsch\u00e4digung f\u00fcr die Nichtaus\u00fcbung eines Rechtes");
         rentArea.setColumns(40);
         rentArea.setRows(0);
         rentArea.setEditable(false);
      }
      return rentArea;
   }

   /**
    * This method initializes patentArea
    * 
    * @return javax.swing.JTextArea
    */
   private JTextArea getPatentArea()
   {
      if (patentArea == null)
      {
         patentArea = new JTextArea();
         patentArea.setName("JTextArea3");
         patentArea.setLineWrap(true);
         patentArea.setOpaque(false);
         patentArea.setWrapStyleWord(true);
         // Income from patents, licences and author's rights, shown in row 3.
         patentArea.setText("Eink\u00fcnfte aus Patenten, Lizenzen und Autorenrechten");
         patentArea.setColumns(40);
         patentArea.setRows(0);
         patentArea.setEditable(false);
      }
      return patentArea;
   }

   /**
    * This method initializes rentalArea
    * 
    * @return javax.swing.JTextArea
    */
   private JTextArea getRentalArea()
   {
      if (rentalArea == null)
      {
         rentalArea = new JTextArea();
         rentalArea.setName("JTextArea4");
         rentalArea.setLineWrap(true);
         rentalArea.setOpaque(false);
         rentalArea.setWrapStyleWord(true);
         // Income from renting out movable property, shown in row 4.
         rentalArea.setText("Ertr\u00e4ge aus Vermietung von beweglichen Sachen");
         rentalArea.setColumns(40);
         rentalArea.setRows(0);
         rentalArea.setEditable(false);
      }
      return rentalArea;
   }

   /**
    * This method initializes benefitArea
    * 
    * @return javax.swing.JTextArea
    */
   private JTextArea getBenefitArea()
   {
      if (benefitArea == null)
      {
         benefitArea = new JTextArea();
         benefitArea.setName("JTextArea5");
         benefitArea.setLineWrap(true);
         benefitArea.setOpaque(false);
         benefitArea.setWrapStyleWord(true);
         // Non-cash benefits, the shortest entry, shown in row 5.
         benefitArea.setText("Geldwerte Leistungen");
         benefitArea.setColumns(40);
         benefitArea.setRows(0);
         benefitArea.setEditable(false);
      }
      return benefitArea;
   }

   /**
    * This method initializes deathArea
    * 
    * @return javax.swing.JTextArea
    */
   private JTextArea getDeathArea()
   {
      if (deathArea == null)
      {
         deathArea = new JTextArea();
         deathArea.setName("JTextArea6");
         deathArea.setLineWrap(true);
         deathArea.setOpaque(false);
         deathArea.setWrapStyleWord(true);
         // Payments on death or for lasting physical harm, shown in row 7.
         deathArea.setText("Einmalige oder wiederkehrende Zahlungen bei Tod sowie f\u00fcr bleibende k\u00f6rperliche oder gesundheitliche Nachteile");
         deathArea.setColumns(40);
         deathArea.setRows(0);
         deathArea.setEditable(false);
      }
      return deathArea;
   }

   /**
    * This method initializes insuranceArea
    * 
    * @return javax.swing.JTextArea
    */
   private JTextArea getInsuranceArea()
   {
      if (insuranceArea == null)
      {
         insuranceArea = new JTextArea();
         insuranceArea.setName("JTextArea7");
         insuranceArea.setLineWrap(true);
         insuranceArea.setOpaque(false);
         insuranceArea.setWrapStyleWord(true);
         // Gains from single-premium capital insurance that is not for retirement provision, shown
         // in row 8.
         insuranceArea.setText("Ertr\u00e4ge aus r\u00fcckkaufsf\u00e4higen Kapitalversicherungen mit Einmalpr\u00e4mie, soweit diese Kapitalversicherungen nicht der Vorsorge dienen");
         insuranceArea.setColumns(40);
         insuranceArea.setRows(0);
         insuranceArea.setEditable(false);
      }
      return insuranceArea;
   }

   /**
    * This method initializes tipArea
    * 
    * @return javax.swing.JTextArea
    */
   private JTextArea getTipArea()
   {
      if (tipArea == null)
      {
         tipArea = new JTextArea();
         tipArea.setName("JTextArea8");
         tipArea.setLineWrap(true);
         tipArea.setOpaque(false);
         tipArea.setWrapStyleWord(true);
         // Tips not included in the salary statement, shown in row 6.
         tipArea.setText("Trinkgelder, die im Lohnausweis nicht enthalten sind");
         tipArea.setColumns(40);
         tipArea.setRows(0);
         tipArea.setEditable(false);
      }
      return tipArea;
   }
   
   /**
    * This method initializes hintArea
    * 
    * @return javax.swing.JTextArea
    */
   private JTextArea getHintArea()
   {
      if (hintArea == null)
      {
         hintArea = new JTextArea();
         hintArea.setName("JTextArea9");
         hintArea.setLineWrap(true);
         hintArea.setOpaque(false);
         hintArea.setWrapStyleWord(true);
         // The closing hint points capital payouts from the second pillar and pillar 3a to form
         // 10, so they are not entered in this list.
         hintArea.setText("Hinweis: Kapitalleistungen aus der 2. S\u00e4ule (Pensionskasse und Freiz\u00fcgigkeit) sowie aus der S\u00e4ule 3a (gebundene Selbstvorsorge) sind auf Formular 10 anzugeben. Diese werden ausserhalb der Steuererkl\u00e4rung als Sondersteuer veranlagt.");
         hintArea.setColumns(40);
         hintArea.setRows(0);
         hintArea.setEditable(false);
      }
      return hintArea;
   }
   
   
// -=  INITIALIZATION AND BINDING METHODS  =-

   /**
    * Performs the configuration of the dialog.  This method intitalizes all
    * components and configures the dialog properties.
    */
   private void initComponents()
   {
      // Configure the dialog
      setWantsShadowModel(false);
      setName("InfoAbzugFreiBeitrag");
      // Closing the window disposes of the dialog rather than only hiding it.
      setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      // This fixed size lasts only until pack() below, which resizes the dialog to the preferred
      // size of its content.
      setSize(544, 524);
      setTitle("Info");
      // The body panel, which already holds the close button panel in its last row, becomes the
      // whole content pane, so it must be set before packing.
      setContentPane(getBodyPanel());
      pack();
      pack();
      // Positioning comes last, so the dialog already has its packed size when it is placed near
      // the owner frame.
      positionNear(getOwnerFrame());
   }
}
