/*
 * Builds a form with two tabs for debts and debt interest, one private and one business, each
 * holding an editable table and total fields bound to model ids. The constructor calls
 * buildLayout, which installs the content pane, then defines each table's columns and registers
 * this form as the tables' info listener. Every widget is created lazily by a getter that caches
 * it in a field, so the first getTabbedPane call cascades through both page getters and all their
 * children. Table info clicks reach executeCommand as INFO or INFO_AZIENDA and open a matching
 * info dialog; other commands go to the superclass.
 */
package com.calbetra.steuertice2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2012.dialogs.IFInfoTableEditorPanel;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

//-----------------------------------------------------------
public class Schuldenverzeichnis extends FormsMainPanel
{
   private static final long serialVersionUID = -4025630884976005234L;

   /**
    * Holds the two pages; it is created by getTabbedPane, which is first reached through
    * getWizardContentPane.
    */
   private JTabbedPane tabbedPane = null;

   /**
    * Root panel added to the form's centre in buildLayout; its only child is the tabbed pane.
    */
   private JPanel wizardContentPane = null;

   private JPanel privateDebtsPage = null;

   private JPanel businessDebtsPage = null;

   /**
    * Table editor bound to F51TAB2; its columns are added in buildLayout after creation, not in
    * its getter.
    */
   private IFInfoTableEditorPanel businessDebtsTable = null;

   /**
    * Table editor bound to F51TAB1; like the business table, it gets its columns in buildLayout.
    */
   private IFInfoTableEditorPanel privateDebtsTable = null;

   private IFIntegerField privateInterestTotalField = null;

   private IFInfoButton privateInterestInfoButton = null;

   private javax.swing.JLabel privateInterestLabel = null;

   private javax.swing.JLabel businessInterestLabel = null;

   private IFIntegerField businessDebtsTotalField = null;

   private IFInfoButton businessInterestInfoButton = null;

   private IFIntegerField businessInterestTotalField = null;

   private IFInfoButton businessDebtsInfoButton = null;

   private javax.swing.JLabel businessDebtsLabel = null;

   private javax.swing.JLabel privateDebtsLabel = null;

   private IFInfoButton privateDebtsInfoButton = null;

   private IFIntegerField privateDebtsTotalField = null;

   /**
    * This is the default constructor
    */
   public Schuldenverzeichnis()
   {
      super();
      // All widgets are created here during construction, through the getter chain that
      // buildLayout starts.
      buildLayout();
   }

   /**
    * This method initializes businessInterestTotalField   
    * 
    *  @return com.calbetra.swing.IFIntegerField 
    */
   private IFIntegerField getBusinessInterestTotalField()
   {
      // Created once. If construction or a setter throws, handleError prints the error and the
      // getter returns the field as assigned so far, which is null if the constructor itself
      // failed.
      if (businessInterestTotalField == null)
      {
         try
         {
            businessInterestTotalField = new IFIntegerField();
            businessInterestTotalField.setName("FieldTotalGeschaeftlicheSchuldzinsen");
            businessInterestTotalField.setColumns(12);
            // Bound to the business interest sum; the F51_B prefix matches the business table's
            // column ids, while the private side uses F51_A.
            businessInterestTotalField.setModelId("F51_BSummeZinssatz");
            // The same update mode value 3 is set on all four total fields and, through
            // setUpdateMode3, on both tables.
            businessInterestTotalField.setUpdateMode(3);

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return businessInterestTotalField;
   }

   /**
    * This method initializes businessDebtsTotalField   
    * 
    *  @return com.calbetra.swing.IFIntegerField 
    */
   private IFIntegerField getBusinessDebtsTotalField()
   {
      if (businessDebtsTotalField == null)
      {
         try
         {
            businessDebtsTotalField = new IFIntegerField();
            businessDebtsTotalField.setName("FieldTotalGeschaeftsschulden");
            businessDebtsTotalField.setColumns(12);
            // Business debt amount total; it follows the same settings pattern as the other total
            // fields and differs only in name and model id.
            businessDebtsTotalField.setModelId("F51_BSummeBetrag");
            businessDebtsTotalField.setUpdateMode(3);

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return businessDebtsTotalField;
   }

   /**
    * This method initializes privateInterestTotalField   
    * 
    *  @return com.calbetra.swing.IFIntegerField 
    */
   private IFIntegerField getPrivateInterestTotalField()
   {
      if (privateInterestTotalField == null)
      {
         try
         {
            privateInterestTotalField = new IFIntegerField();
            privateInterestTotalField.setName("FieldTotalPrivateSchuldzinsen");
            privateInterestTotalField.setColumns(12);
            privateInterestTotalField.setModelId("F51_ASummeZinssatz");
            privateInterestTotalField.setUpdateMode(3);

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return privateInterestTotalField;
   }

   /**
    * This method initializes businessDebtsInfoButton   
    * 
    *  @return com.calbetra.swing.IFInfoButton 
    */
   private IFInfoButton getBusinessDebtsInfoButton()
   {
      if (businessDebtsInfoButton == null)
      {
         try
         {
            businessDebtsInfoButton = new IFInfoButton();
            businessDebtsInfoButton.setName("FormsInfoButton1");
            businessDebtsInfoButton.setToolTipText("Informazioni dettagliate...");
            businessDebtsInfoButton.setTitle("Debiti aziendali della ditta individuale");
            businessDebtsInfoButton.setInfo("Viene riportato alla cifra 2.2 della dichiarazione");

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return businessDebtsInfoButton;
   }
   /**
    * This method initializes businessInterestInfoButton   
    * 
    *  @return com.calbetra.swing.IFInfoButton 
    */
   private IFInfoButton getBusinessInterestInfoButton()
   {
      if (businessInterestInfoButton == null)
      {
         try
         {
            businessInterestInfoButton = new IFInfoButton();
            businessInterestInfoButton.setName("HelpButtonGeschaeftlicheSchuldzinsen1");
            businessInterestInfoButton.setToolTipText("Informazioni dettagliate..");
            businessInterestInfoButton.setTitle("Interessi passivi della ditta individuale");
            businessInterestInfoButton.setInfo("Viene riportato alla cifra 4.3 della dicharazione.");

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return businessInterestInfoButton;
   }

   /**
    * This method initializes privateInterestInfoButton   
    * 
    *  @return com.calbetra.swing.IFInfoButton 
    */
   private IFInfoButton getPrivateInterestInfoButton()
   {
      if (privateInterestInfoButton == null)
      {
         try
         {
            privateInterestInfoButton = new IFInfoButton();
            privateInterestInfoButton.setName("HelpButtonPrivateSchuldzinsen");
            privateInterestInfoButton.setTitle("Interessi passivi privati");
            privateInterestInfoButton.setInfo("Viene riportato alla cifra 4.3 della dichiarazione.");

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return privateInterestInfoButton;
   }
   /**
    * This method initializes privateInterestLabel   
    * 
    *  @return javax.swing.JLabel 
    */
   private javax.swing.JLabel getPrivateInterestLabel()
   {
      if (privateInterestLabel == null)
      {
         try
         {
            privateInterestLabel = new javax.swing.JLabel();
            privateInterestLabel.setName("JLabel2");
            privateInterestLabel.setText("Totale interessi passivi privati");

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return privateInterestLabel;
   }
   /**
    * This method initializes businessInterestLabel   
    * 
    *  @return javax.swing.JLabel 
    */
   private javax.swing.JLabel getBusinessInterestLabel()
   {
      if (businessInterestLabel == null)
      {
         try
         {
            businessInterestLabel = new javax.swing.JLabel();
            businessInterestLabel.setName("JLabel4");
            businessInterestLabel.setText("Totale interessi passivi aziendali");

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return businessInterestLabel;
   }

   /**
    * This method initializes businessDebtsLabel   
    * 
    *  @return javax.swing.JLabel 
    */
   private javax.swing.JLabel getBusinessDebtsLabel()
   {
      if (businessDebtsLabel == null)
      {
         try
         {
            businessDebtsLabel = new javax.swing.JLabel();
            businessDebtsLabel.setName("JLabel41");
            businessDebtsLabel.setText("Totale debiti aziendali");

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return businessDebtsLabel;
   }

   /**
    * This method initializes tabbedPane	
    * 	
    * @return javax.swing.JTabbedPane	
    */
   private JTabbedPane getTabbedPane()
   {
      if (tabbedPane == null)
      {
         try
         {
            tabbedPane = new JTabbedPane();
            tabbedPane.setName("JTabbedPane1");
            // Insert positions 0 and 1 fix the tab order, private debts first and business debts
            // second; the page getters run here, so building the tabbed pane builds both pages.
            tabbedPane.insertTab("Debiti privati", null, getPrivateDebtsPage(), null, 0);
            tabbedPane.insertTab("Debiti aziendali", null, getBusinessDebtsPage(), null, 1);

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return tabbedPane;
   }

   /**
    * This method initializes wizardContentPane	
    * 	
    * @return javax.swing.JPanel	
    */
   private JPanel getWizardContentPane()
   {
      if (wizardContentPane == null)
      {
         try
         {
            wizardContentPane = new JPanel();
            wizardContentPane.setName("JWizardDialogContentPane");
            wizardContentPane.setLayout(new GridBagLayout());
            // A single cell that fills both directions with full weight, so the tabbed pane takes
            // all the space of the content pane.
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1;
            constraints.weighty = 1;
            constraints.insets = new Insets(0, 0, 0, 0);
            wizardContentPane.add(getTabbedPane(), constraints);

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return wizardContentPane;
   }

   /**
    * This method initializes privateDebtsPage	
    * 	
    * @return javax.swing.JPanel	
    */
   private JPanel getPrivateDebtsPage()
   {
      if (privateDebtsPage == null)
      {
         try
         {
            // This label is created inline rather than through a getter, so privateDebtsLabel is
            // only set once this page has been built.
            privateDebtsLabel = new javax.swing.JLabel();
            GridBagConstraints constraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            // The field is assigned before the nested getPrivateDebtsPage call below, so that call
            // sees a non-null field and returns this panel instead of recursing without end.
            privateDebtsPage = new JPanel();
            privateDebtsPage.setName("Page1");
            privateDebtsPage.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            // Row 0 holds the table across all four columns, taking all extra width and height.
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.gridwidth = 4;
            gridBagConstraints6.fill = GridBagConstraints.BOTH;
            gridBagConstraints6.weightx = 1;
            gridBagConstraints6.weighty = 1;
            gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
            getPrivateDebtsPage().add(getPrivateDebtsTable(), gridBagConstraints6);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            // Row 2 holds the interest line: the label in columns 0 to 1, the info button in
            // column 2 and the total field in column 3.
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 8, 4, 4);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 3;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            gridBagConstraints4.weightx = 1;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.insets = new Insets(0, 4, 4, 0);
            // Row 1 holds the debt-amount line with the same column split as row 2: label, info
            // button, total field.
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.insets = new Insets(4, 8, 4, 4);
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            privateDebtsLabel.setText("Totale debiti privati");
            constraints6.gridx = 2;
            constraints6.gridy = 1;
            constraints6.insets = new Insets(4, 4, 4, 0);
            gridBagConstraints1.gridx = 3;
            gridBagConstraints1.gridy = 1;
            // weightx 1 on column 3 absorbs the extra width, while EAST anchoring with no fill
            // keeps the total at its preferred width against the right edge.
            gridBagConstraints1.weightx = 1;
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            gridBagConstraints1.insets = new Insets(8, 4, 4, 4);
            // Add order does not affect placement here; GridBagLayout positions each component
            // from the gridx and gridy of its constraints.
            privateDebtsPage.add(getPrivateInterestLabel(), gridBagConstraints5);
            privateDebtsPage.add(getPrivateInterestTotalField(), gridBagConstraints4);
            privateDebtsPage.add(getPrivateInterestInfoButton(), gridBagConstraints3);
            privateDebtsPage.add(privateDebtsLabel, gridBagConstraints2);
            privateDebtsPage.add(getPrivateDebtsInfoButton(), constraints6);
            privateDebtsPage.add(getPrivateDebtsTotalField(), gridBagConstraints1);

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return privateDebtsPage;
   }

   /**
    * This method initializes businessDebtsPage	
    * 	
    * @return javax.swing.JPanel	
    */
   private JPanel getBusinessDebtsPage()
   {
      if (businessDebtsPage == null)
      {
         try
         {
            // Assigned before the nested getBusinessDebtsPage calls below, so those calls return
            // this panel rather than rebuilding it.
            businessDebtsPage = new JPanel();
            businessDebtsPage.setName("Page2");
            businessDebtsPage.setLayout(new GridBagLayout());
            // Row 2, columns 0 to 1 holds the interest label, mirroring the private page.
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 0;
            constraints3.gridy = 2;
            constraints3.gridwidth = 2;
            constraints3.fill = GridBagConstraints.HORIZONTAL;
            constraints3.anchor = GridBagConstraints.WEST;
            constraints3.insets = new Insets(0, 8, 4, 4);
            getBusinessDebtsPage().add(getBusinessInterestLabel(), constraints3);
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 3;
            constraints2.gridy = 1;
            constraints2.anchor = GridBagConstraints.EAST;
            constraints2.weightx = 1;
            constraints2.insets = new Insets(8, 4, 4, 4);
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 3;
            constraints1.gridy = 2;
            constraints1.anchor = GridBagConstraints.EAST;
            constraints1.weightx = 1;
            constraints1.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 2;
            constraints.insets = new Insets(0, 4, 4, 0);
            getBusinessDebtsPage().add(getBusinessInterestInfoButton(), constraints);
            // Unlike the private page, the table starts at column 1 and spans three columns, and
            // the debt label in row 1 also sits in column 1, so column 0 holds only the interest
            // label.
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.gridwidth = 3;
            gridBagConstraints6.fill = GridBagConstraints.BOTH;
            gridBagConstraints6.weightx = 1;
            gridBagConstraints6.weighty = 1;
            gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(4, 8, 4, 4);
            getBusinessDebtsPage().add(getBusinessDebtsTable(), gridBagConstraints6);
            getBusinessDebtsPage().add(getBusinessDebtsLabel(), gridBagConstraints5);
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 2;
            constraints4.gridy = 1;
            constraints4.insets = new Insets(4, 4, 4, 0);
            // constraints2 places the debt total in row 1, column 3, and constraints1 places the
            // interest total in row 2, column 3.
            businessDebtsPage.add(getBusinessDebtsTotalField(), constraints2);
            businessDebtsPage.add(getBusinessInterestTotalField(), constraints1);
            getBusinessDebtsPage().add(getBusinessDebtsInfoButton(), constraints4);

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return businessDebtsPage;
   }

   /**
    * This method initializes businessDebtsTable	
    * 	
    * @return com.calbetra.steuertinp2012.dialogs.IFInfoTableEditorPanel	
    */
   private IFInfoTableEditorPanel getBusinessDebtsTable()
   {
      if (businessDebtsTable == null)
      {
         try
         {
            // Only the name, title and model binding are set here; buildLayout adds the columns.
            businessDebtsTable = new IFInfoTableEditorPanel();
            businessDebtsTable.setName("TableGeschaeftsschulden");
            businessDebtsTable.setTitle("B. Debiti e interessi passivi aziendali della ditta individuale");
            // The same id is passed to this table's NoteButtonColumn in buildLayout.
            businessDebtsTable.setModelId3("F51TAB2");
            businessDebtsTable.setUpdateMode3(3);

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return businessDebtsTable;
   }

   /**
    * This method initializes privateDebtsTable	
    * 	
    * @return com.calbetra.steuertinp2012.dialogs.IFInfoTableEditorPanel	
    */
   private IFInfoTableEditorPanel getPrivateDebtsTable()
   {
      if (privateDebtsTable == null)
      {
         try
         {
            privateDebtsTable = new IFInfoTableEditorPanel();
            privateDebtsTable.setName("TablePrivateSchulden");
            privateDebtsTable.setTitle("A. Debiti e interessi passivi privati");
            privateDebtsTable.setModelId3("F51TAB1");
            privateDebtsTable.setUpdateMode3(3);

         }
         catch (Throwable e)
         {
            handleError(e);
         }
      }

      return privateDebtsTable;
   }

   /**
    * Mit dieser Methode werden alle Exceptions behandelt, 
    * die bei der Ausführung des Formulars auftreten.
    * @param e Throwable
    */
   @Override
   protected void handleError(Throwable e)
   {
      // Only prints the stack trace to standard output; callers continue afterwards, so a failed
      // getter leaves its field in whatever state it had reached.
      e.printStackTrace(System.out);
   }

   /**
    * Sets up the form and the columns of both debt tables.
    */
   private void buildLayout()
   {
      try
      {
         // Size, titles and content pane are set inside the try; the column setup after the catch
         // still runs if this block fails.
         setSize(564, 262);
         setFormTitle("elenco_debiti");
         setName("Schuldenverzeichnis");
         setTitle("Elenco debiti");
         add(getWizardContentPane(), "Center");

      }
      catch (Throwable ivjExc)
      {
         handleError(ivjExc);
      }
      // executeCommand matches this exact string and opens the private debts info dialog for it.
      getPrivateDebtsTable().setInfoActionCommand("INFO");
      // The cast requires this form to be an ActionListener at runtime; otherwise it throws
      // ClassCastException.
      getPrivateDebtsTable().addInfoActionListener((ActionListener) this);
      // Columns are added left to right in call order. Each pairs a header, with \n line breaks, a
      // model id and a numeric third argument.
      IFTableColumn column = new TextColumn("Generalit\u00e0 e \nindirizzo del creditore", "F51_AAdresse", 24);
      // The creditor and amount columns are mandatory; the guarantee and interest columns are not.
      column.setMandatory(true);
      getPrivateDebtsTable().addColumn(column);
      getPrivateDebtsTable().addColumn(new TextColumn("Garanzie", "F51_AGarantie", 15));
      FloatColumn floatcolumn = new FloatColumn("Importo del debito\nal 31.12.2012\n(risp. nell'anno contabile)", "F51_ABetrag", 12);
      // The amount cannot go below 0, and with a minimum of 0 fraction digits whole numbers need
      // no decimals.
      floatcolumn.setMinValue(0.0);
      floatcolumn.setMinFractions(0);
      floatcolumn.setMandatory(true);
      getPrivateDebtsTable().addColumn(floatcolumn);
      // Interest uses a NumberColumn with no minimum and no mandatory flag, unlike the amount
      // column.
      getPrivateDebtsTable().addColumn(new NumberColumn("Interessi\npassivi 2012\n(risp. nell'anno contabile)", "F51_AZinssatz", 12));
      // The note column has an empty header and is tied to the table id F51TAB1.
      getPrivateDebtsTable().addColumn(new NoteButtonColumn("", "F51TAB1"));
      // The business table repeats the private setup with F51_B ids and its own command
      // INFO_AZIENDA, which executeCommand also matches.
      getBusinessDebtsTable().setInfoActionCommand("INFO_AZIENDA");
      getBusinessDebtsTable().addInfoActionListener((ActionListener) this);
      IFTableColumn column1 = new TextColumn("Generalit\u00e0 e \nindirizzo del creditore", "F51_BAdresse", 24);
      column1.setMandatory(true);
      getBusinessDebtsTable().addColumn(column1);
      getBusinessDebtsTable().addColumn(new TextColumn("Garanzie", "F51_BGarantie", 15));
      FloatColumn floatcolumn1 = new FloatColumn("Importo del debito\nal 31.12.2012\n(risp. nell'anno contabile)", "F51_BBetrag", 12);
      floatcolumn1.setMinValue(0.0);
      floatcolumn1.setMinFractions(0);
      floatcolumn1.setMandatory(true);
      getBusinessDebtsTable().addColumn(floatcolumn1);
      getBusinessDebtsTable().addColumn(new NumberColumn("Interessi\npassivi 2012\n(risp. nell'anno contabile)", "F51_BZinssatz", 12));
      getBusinessDebtsTable().addColumn(new NoteButtonColumn("", "F51TAB2"));
   }

   /**
    * <code>handleAction</code> is called for 'local' (i.e. command
    * dispatchments of subcomponents of the form buttons etc.)
    * that need individual code execution.
    * To operate specific actions
    * implementers will overwrite this method.
    * @param target the target component on which the action
    * has been performed (may be a button, the form ...)
    * @param command the command description
    * @param argument a Structure with additional arguments, depends
    * on the command
    */
   @Override
   public void executeCommand(Component target, String command, Object argument)
   {
      // command must be non-null because equals is called on it. Each match builds a new dialog
      // owned by the parent frame, so every click opens a fresh instance.
      if (command.equals("INFO"))
      {
         EigeneSchuldenTabInfo tmp = new EigeneSchuldenTabInfo(getParentFrame());
         tmp.setVisible(true);
      }
      else if (command.equals("INFO_AZIENDA"))
      {
         BetriebsSchuldenTabInfo tmp2 = new BetriebsSchuldenTabInfo(getParentFrame());
         tmp2.setVisible(true);
      }
      else
      {
         // Any command other than the two info commands is handled by the superclass.
         super.executeCommand(target, command, argument);
      }
   }

   /**
    * This method initializes privateDebtsInfoButton	
    * 	
    * @return com.calbetra.swing.IFInfoButton	
    */
   private IFInfoButton getPrivateDebtsInfoButton()
   {
      if (privateDebtsInfoButton == null)
      {
         // This getter has no try block, so an exception here propagates to getPrivateDebtsPage,
         // whose catch passes it to handleError.
         privateDebtsInfoButton = new IFInfoButton();
         privateDebtsInfoButton.setTitle("Debiti privati");
         privateDebtsInfoButton.setInfo("Viene riportato alla cifra 2.1 della dichiarazione");
      }
      return privateDebtsInfoButton;
   }

   /**
    * This method initializes privateDebtsTotalField	
    * 	
    * @return com.calbetra.swing.IFIntegerField	
    */
   private IFIntegerField getPrivateDebtsTotalField()
   {
      if (privateDebtsTotalField == null)
      {
         // Private debt amount total, bound to F51_ASummeBetrag. Without a try block, failures go
         // to getPrivateDebtsPage's handler, and no component name is set, unlike the other three
         // totals.
         privateDebtsTotalField = new IFIntegerField();
         privateDebtsTotalField.setColumns(12);
         privateDebtsTotalField.setModelId("F51_ASummeBetrag");
         privateDebtsTotalField.setUpdateMode(3);
      }
      return privateDebtsTotalField;
   }

} // Schuldenverzeichnis
