/*
 * Shows a two-tab form where the user can claim flat-rate deductions for illness, accident and
 * disability costs instead of actual costs. The first tab holds a grid of questions, with one
 * column of controls for the first person and a second column for the second person. The second
 * tab holds a children table. Every control is bound to a data-store key through setModelId, and
 * setDataSource() attaches one shared listener to all of them. The constructor builds the layout.
 * applyDefaultTexts() then sets up the children table configuration and the combo entries, and
 * afterModelSet() fills in fonts, names, tab state and whether the second-person column is
 * visible. afterSave() derives a flag from the helplessness combos, and disconnect() detaches the
 * table listeners, keeping values unless cancel() has run.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.deductions.children.BaseChildrenModel;
import com.calbetra.deductions.children.DialogConfiguration;
import com.calbetra.deductions.children.TableBuildingStrategy;
import com.calbetra.deductions.children.utils.ButtonAccessTableFiller;
import com.calbetra.deductions.children.utils.CallerId;
import com.calbetra.util.AppFonts;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.kinder.SZChildrenCustomValues;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.util.DialogHost;
import com.calbetra.swing.table.TableView;
import com.calbetra.common.InputTableListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class AbzugKrankheitPauschal
    extends FormDialog
    implements DialogHost {

 private static final long serialVersionUID = 4558492538633333350L;
private JLabel introLabel = null;
 private JLabel pauschalLabel = null;
 private JLabel noticeLabel = null;
 private JTabbedPane tabbedPane = null;
 private JPanel adultPanel = null;
 private JPanel childrenPanel = null;

 /**
  * First-person controls; the fields with Ef in their name are the matching second-person column,
  * which afterModelSet() hides when there is no second person.
  */
 private IFComboBox helplessComboBox = null;
 private IFCheckBox deafCheckBox = null;

 private JPanel spousePanel = null;
 private JLabel helplessLabel = null;
 private JLabel ahvLabel = null;
 private JLabel deafLabel = null;
 private JLabel kidneyLabel = null;
 private JLabel dialysisLabel = null;
 private JLabel dietLabel = null;
 private JLabel prescribedDietLabel = null;
private JLabel coeliacLabel = null;
private IFCheckBox dialysisCheckBox = null;
 private IFCheckBox dietCheckBox = null;
 private JPanel receiptPanel = null;
 private JLabel receiptLabel = null;
 private JLabel certificateLabel = null;
 private JLabel attachLabel = null;
 private JScrollPane scrollPane = null;
 private TableView childrenTable = null;
 private IFComboBox helplessEfComboBox = null;
 private IFCheckBox deafEfCheckBox = null;
 private IFCheckBox dialysisEfCheckBox = null;
 private IFCheckBox dietEfCheckBox = null;
private JLabel husbandLabel = null;
private JLabel wifeLabel = null;

 /**
  * Set in setupTables() and set back to null in disconnect(); disconnect() uses the null check to
  * decide whether table listeners still need removing.
  */
 private DialogConfiguration configuration;
 /**
  * Created in setupTables() against this dialog and the configuration; disconnect() uses it to
  * remove the MEDICAL_CARE listeners.
  */
 private ButtonAccessTableFiller tableFiller;
 /**
  * Created in setupTables(); disconnect() clears its resource bundle.
  */
 private TableBuildingStrategy tableStrategy;
 
 /**
  * Key under which the medical-care table model is looked up in the configuration and whose
  * listeners are removed in disconnect().
  */
 private String medicalCareKey = "childMedicalCare";
 
 /**
  * Passed to configuration.setListening() in disconnect(); it stays true unless cancel() has set
  * it to false.
  */
 private boolean retainValues = true;
 
 /**
  * This is the default constructor
  */
 public AbzugKrankheitPauschal() {
   super();
   // Builds every component at once, before any data model is attached; texts that depend on the
   // data are filled in later by afterModelSet().
   initialize();
 }

 /**
  * This method initializes this
  */
 private void initialize() {
   noticeLabel = new JLabel();
   pauschalLabel = new JLabel();
   introLabel = new JLabel();
   // Top-level grid: introLabel at (0,0) and pauschalLabel at (1,0) read as one sentence,
   // noticeLabel spans both columns in row 1, and the tabbed pane spans both columns in row 2 and
   // takes all extra space through weights 1.0 and fill BOTH.
   GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
   GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
   GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
   GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
   this.setLayout(new GridBagLayout());
   this.setDialogTitle("Pauschalabz\u00fcge f\u00fcr Krankheits-, Unfall- und behinderungsbedingte Kosten");
   setTitle("Pauschalabz\u00fcge");
   
   HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
   
   gridBagConstraints1.gridx = 0;
   gridBagConstraints1.gridy = 0;
   gridBagConstraints1.anchor = GridBagConstraints.WEST;
   this.introLabel.setText("Anstelle der effektiven Kosten ");
   gridBagConstraints5.gridx = 0;
   gridBagConstraints5.gridy = 2;
   gridBagConstraints5.weightx = 1.0D;
   gridBagConstraints5.weighty = 1.0D;
   gridBagConstraints5.fill = GridBagConstraints.BOTH;
   gridBagConstraints5.gridwidth = 2;
   gridBagConstraints4.insets = new Insets(0, 0, 12, 0);
   gridBagConstraints2.gridx = 1;
   gridBagConstraints2.gridy = 0;
   gridBagConstraints2.anchor = GridBagConstraints.WEST; 
   this.pauschalLabel.setText("k\u00f6nnen Sie Pauschalabz\u00fcge vornehmen.");
   gridBagConstraints4.gridx = 0;
   gridBagConstraints4.gridy = 1;
   gridBagConstraints4.gridwidth = 2;
   gridBagConstraints4.anchor = GridBagConstraints.WEST;
   this.noticeLabel.setText("\u2192 Machen Sie die effektiven Mehrkosten geltend, sind die Markierungen nicht vorzunehmen.");
   // The order of add() calls does not decide placement; each component's cell comes from its own
   // constraints, so pauschalLabel still lands beside introLabel although it is added last.
   this.add(introLabel, gridBagConstraints1);
   this.add(noticeLabel, gridBagConstraints4);
   this.add(getTabbedPane(), gridBagConstraints5);
   this.add(pauschalLabel, gridBagConstraints2);
 }

 @Override
 public void applyDefaultTexts() {
   // Marital data is loaded into the data store first, so that the later table setup reads it
   // already filled.
   DialogUtilities.loadMaritalData(this.getDataStore());
   
   setupTables();
   // Installs a row factory on the children table; afterModelSet() calls this again and replaces
   // it with a fresh instance.
   populateTable();
   
   initComboModels();
 }

/**
 * Builds the children table configuration for the medical care caller. A "base" children model
 * over the return's children is made self-extending and cleaned up, then registered under "base".
 * After that the filler creates the models for MEDICAL_CARE.
 */
private void setupTables() {
   // The configuration is tied to CallerId.MEDICAL_CARE and carries SZChildrenCustomValues; all
   // later table calls in this method use it.
   configuration = new DialogConfiguration(CallerId.MEDICAL_CARE, new SZChildrenCustomValues() );
   
   BaseChildrenModel baseChildrenModel = new BaseChildrenModel(this.getModel(), "base");
   // The "base" table is the return's children seen through the dialog: emptying it would
   // delete them. The line sets its minimum row count, below which no row may be removed, to 0;
   // it removes none.
   baseChildrenModel.getRealModel().setMinimumRowCount(0);
   baseChildrenModel.setSelfExtending(true);
   baseChildrenModel.cleanUp();
   configuration.addLoadedTable("base", baseChildrenModel);
   
   // The strategy gets the dialog's bundle, the configuration and the data model; disconnect()
   // later clears the bundle again.
   tableStrategy = new TableBuildingStrategy();
   tableStrategy.setBundle(DialogFactory.getBundle());
   tableStrategy.setConfiguration(configuration);
   tableStrategy.setModel(this.getModel());
   
   // The filler works with this dialog as host; initializeModels creates the MEDICAL_CARE models
   // in the configuration where the "base" table is already registered.
   tableFiller = new ButtonAccessTableFiller(this, configuration);
   tableFiller.initializeModels(CallerId.MEDICAL_CARE, true);
   configuration.getLoadedTableModel(medicalCareKey, this.getModel());
 }
 
 @Override
protected void afterModelSet() {
   // certificateLabel and husbandLabel are used through their fields directly; both are non-null
   // because the constructor already built spousePanel, and with it receiptPanel.
   introLabel.setFont(AppFonts.emphasisFont());
  certificateLabel.setFont(AppFonts.emphasisFont());

 husbandLabel.setFont(AppFonts.emphasisFont());
wifeLabel.setFont(AppFonts.emphasisFont());
   populateTable();
   
   // The value is converted with BooleanUtil.toInt; the Kinder tab (index 1) is enabled only for a
   // result above 0. For example a count converting to 2 enables it, and 0 disables it.
   Object val = getDataStore().getValue("K1_AnzKinder");
   this.getTabbedPane().setEnabledAt(1, com.calbetra.util.BooleanUtil.toInt(val) > 0);
   
 husbandLabel.setText(DialogUtilities.getFirstPersonTitle());
   // Both branches set visibility explicitly, so if afterModelSet() runs again after the marital
   // status changes, the second-person column is hidden or restored to match.
   if (!DialogUtilities.hasSecondPerson()) {
   wifeLabel.setVisible(false);
   this.getDeafEfCheckBox().setVisible(false);
  this.getDietEfCheckBox().setVisible(false);
   this.getDialysisEfCheckBox().setVisible(false);
   this.getHelplessEfComboBox().setVisible(false);
  
   // With one person, the first tab shows only that person's title. With two, it reads "<husband
   // name> / <wife name>", joined by " / ".
   this.getTabbedPane().setTitleAt(0, DialogUtilities.getFirstPersonTitle());
   } else {
     wifeLabel.setText(DialogUtilities.getWifeName());
     wifeLabel.setVisible(true);
     this.getDeafEfCheckBox().setVisible(true);
     this.getDietEfCheckBox().setVisible(true);
     this.getDialysisEfCheckBox().setVisible(true);
     this.getHelplessEfComboBox().setVisible(true);
   this.getTabbedPane().setTitleAt(0, DialogUtilities.getHusbandName() + " / " + DialogUtilities.getWifeName());
   }
 }

 /**
  * Each call creates a new PauschTableRowFactory with the argument "2011" and sets it on the
  * children table, replacing any previous factory.
  */
 private void populateTable() {
   PauschTableRowFactory mck= new PauschTableRowFactory("2011"); 
   this.getChildrenTable().setRowFactory(mck);
 }
 
 /**
  * Both helplessness combos get their own model with the same entries: a blank entry at index 0,
  * then three grades. afterSave() treats an index above 0 as a chosen grade.
  */
 private void initComboModels() {
   IFComboBox[] boxes = new IFComboBox[] { getHelplessComboBox(), getHelplessEfComboBox() };

   for (int i = 0; i < boxes.length; i++) {
     // The model is created inside the loop so the two boxes do not share one model instance.
     IFStaticComboModel comboModel = new IFStaticComboModel();

     comboModel.addItem("");
     // The display text and the value are the same string, so the grade text itself is the value
     // each grade carries.
     comboModel.addItemWithValue("leichten Grades", "leichten Grades");
     comboModel.addItemWithValue("mittleren Grades", "mittleren Grades");
     comboModel.addItemWithValue("schweren Grades", "schweren Grades");

     boxes[i].setBaseModel(comboModel);
   }
 }
 
 /**
  * This method initializes tabbedPane	
  * 	
  * @return javax.swing.JTabbedPane	
  */
 private JTabbedPane getTabbedPane() {
   if (tabbedPane == null) {
     tabbedPane = new JTabbedPane();
     // Tab index 0 is the adult panel and index 1 is the children panel. afterModelSet() refers to these
     // positions by index.
     tabbedPane.addTab("Alleinstehende(r) / Ehemann", null, getAdultPanel(), null);
     tabbedPane.addTab("Kinder", null, getChildrenPanel(), null);
   }
   return tabbedPane;
 }

 /**
  * This method initializes adultPanel	
  * 	
  * @return javax.swing.JPanel	
  */
 private JPanel getAdultPanel() {
   // The spouse grid sits at (0,0) with an 8-pixel margin and no fill or weight, so it keeps its
   // preferred size and GridBag centers it in the tab.
   if (adultPanel == null) {
     GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
     adultPanel = new JPanel();
     adultPanel.setLayout(new GridBagLayout());
     gridBagConstraints3.gridx = 0;
     gridBagConstraints3.gridy = 0;
     gridBagConstraints3.insets = new Insets(8, 8, 8, 8);
     adultPanel.add(getSpousePanel(), gridBagConstraints3);
   }
   return adultPanel;
 }

 /**
  * This method initializes childrenPanel	
  * 	
  * @return javax.swing.JPanel	
  */
 private JPanel getChildrenPanel() {
   // The scroll pane takes all extra space in the tab (weights 1.0, fill BOTH), so the children
   // table grows with the dialog.
   if (childrenPanel == null) {
     GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
     childrenPanel = new JPanel();
     childrenPanel.setLayout(new GridBagLayout());
     gridBagConstraints3.gridx = 0;
     gridBagConstraints3.gridy = 1;
     gridBagConstraints3.weightx = 1.0D;
     gridBagConstraints3.weighty = 1.0D;
     gridBagConstraints3.fill = GridBagConstraints.BOTH;
     gridBagConstraints3.insets = new Insets(8, 8, 8, 8);
     childrenPanel.add(getScrollPane(), gridBagConstraints3);
   }
   return childrenPanel;
 }

 /**
  * This method initializes helplessComboBox	
  * 	
  * @return com.calbetra.swing.IFComboBox
  */
 private IFComboBox getHelplessComboBox() {
   // Like the other getters here, it builds the control on the first call and returns the same
   // instance afterwards, so the layout code, afterModelSet(), initComboModels() and
   // setDataSource() all work on one object.
   if (helplessComboBox == null) {
     helplessComboBox = new IFComboBox();
     helplessComboBox.setUpdateMode(3);
     // Only the first-person combo sets MODE_ITEM; the second-person combo keeps its default
     // selection mode.
     helplessComboBox.setSelectionMode(IFComboBox.MODE_ITEM);
     helplessComboBox.setModelId("F62_hilflos02");
   }
   return helplessComboBox;
 }

 /**
  * This method initializes deafCheckBox	
  * 	
  * @return com.calbetra.swing.IFCheckBox
  */
 private IFCheckBox getDeafCheckBox() {
   if (deafCheckBox == null) {
     deafCheckBox = new IFCheckBox();
     deafCheckBox.setText("Ja");
     deafCheckBox.setMargin(new Insets(0, 0, 0, 0));
     deafCheckBox.setModelId("F62_Gehoerlos02");
     deafCheckBox.setUpdateMode(3);
   }
   return deafCheckBox;
 }

 /**
  * This method initializes wifeLabel	
  * 	
  * @return javax.swing.JLabel	
  */
 private JLabel getWifeLabel() {
   // afterModelSet() reads the wifeLabel field directly; it is non-null because getSpousePanel(),
   // which the constructor reaches, calls this getter.
   if (wifeLabel == null) {
   wifeLabel = new JLabel();
   wifeLabel.setText("Ehefrau");
   }
   return wifeLabel;
 }

 /**
  * This method initializes spousePanel	
  * 	
  * @return javax.swing.JPanel	
  */
 private JPanel getSpousePanel() {
   if (spousePanel == null) {
     // Row 0 is a header row: husbandLabel in column 2 and wifeLabel in column 3 head the two
     // control columns.
     GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
     gridBagConstraints1.gridx = 3;
     gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints1.gridy = 0;
     GridBagConstraints gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 2;
     gridBagConstraints.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints.gridy = 0;
     // Created here rather than lazily; afterModelSet() relies on this having run to set its font
     // and text.
     husbandLabel = new JLabel();
     husbandLabel.setText("Ehemann");
     // Column 3 holds the second-person controls. Each control's gridheight matches the number of
     // text rows of its question: 2 for helplessness (rows 1-2), 1 for deafness (row 6), 2 for
     // dialysis (rows 7-8) and 3 for diet (rows 11-13).
     GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
     gridBagConstraints22.gridx = 3;
     gridBagConstraints22.insets = new Insets(0, 0, 12, 0);
     gridBagConstraints22.gridheight = 3;
     gridBagConstraints22.gridy = 11;
     GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
     gridBagConstraints21.gridx = 3;
     gridBagConstraints21.gridheight = 2;
     gridBagConstraints21.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints21.gridy = 7;
     GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
     gridBagConstraints20.gridx = 3;
     gridBagConstraints20.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints20.gridy = 6;
     GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
     gridBagConstraints16.fill = GridBagConstraints.NONE;
     gridBagConstraints16.gridy = 1;
     gridBagConstraints16.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints16.gridheight = 2;
     gridBagConstraints16.gridx = 3;
     GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
     spousePanel = new JPanel();
     helplessLabel = new JLabel();
     ahvLabel = new JLabel();
     deafLabel = new JLabel();
     kidneyLabel = new JLabel();
     dialysisLabel = new JLabel();
     dietLabel = new JLabel();
     prescribedDietLabel = new JLabel();
     coeliacLabel = new JLabel();
     GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
     spousePanel.setLayout(new GridBagLayout());
     // Column 0 holds the question texts, one label per line. Rows 3-5 and 9-10 contain no
     // component, so GridBag gives them no height, and the questions follow one another directly.
     gridBagConstraints6.gridx = 0;
     gridBagConstraints6.gridy = 1;
     gridBagConstraints6.anchor = GridBagConstraints.WEST;
     gridBagConstraints6.insets = new Insets(0, 0, 0, 12);
     gridBagConstraints6.weightx = 1.0D;
     helplessLabel.setText("Sie beziehen eine Hilflosenentsch\u00e4digung");
     gridBagConstraints7.gridx = 0;
     gridBagConstraints7.gridy = 2;
     gridBagConstraints7.insets = new Insets(0, 0, 4, 12);
     gridBagConstraints7.anchor = GridBagConstraints.WEST;
     gridBagConstraints7.weightx = 1.0D;
     ahvLabel.setText("aus AHV, UVG oder MVG");
     gridBagConstraints8.gridx = 0;
     gridBagConstraints8.gridy = 6;
     gridBagConstraints8.insets = new Insets(0, 0, 4, 12);
     gridBagConstraints8.anchor = GridBagConstraints.WEST;
     gridBagConstraints8.weightx = 1.0D;
     deafLabel.setText("Sie sind geh\u00f6rlos");
     gridBagConstraints9.gridx = 0;
     gridBagConstraints9.gridy = 7;
     gridBagConstraints9.anchor = GridBagConstraints.WEST;
     gridBagConstraints9.insets = new Insets(0, 0, 0, 12);
     gridBagConstraints9.weightx = 1.0D;
     kidneyLabel.setText("Sie leiden an einer Nierenkrankheit und");
     gridBagConstraints10.gridx = 0;
     gridBagConstraints10.gridy = 8;
     gridBagConstraints10.insets = new Insets(0, 0, 4, 12);
     gridBagConstraints10.anchor = GridBagConstraints.WEST;
     gridBagConstraints10.weightx = 1.0D;
     dialysisLabel.setText("m\u00fcssen sich einer Dialyse unterziehen");
     gridBagConstraints11.gridx = 0;
     gridBagConstraints11.gridy = 11;
     gridBagConstraints11.anchor = GridBagConstraints.WEST;
     gridBagConstraints11.insets = new Insets(0, 0, 0, 12);
     gridBagConstraints11.weightx = 1.0D;
     dietLabel.setText("Ihnen entstehen Mehrkosten infolge einer");
     gridBagConstraints12.gridx = 0;
     gridBagConstraints12.gridy = 12;
     gridBagConstraints12.anchor = GridBagConstraints.WEST;
     gridBagConstraints12.insets = new Insets(0, 0, 0, 12);
     gridBagConstraints12.weightx = 1.0D;
     prescribedDietLabel.setText("\u00e4rztlich angeordneten, lebensnotwendigen Di\u00e4t");
     gridBagConstraints13.gridx = 0;
     gridBagConstraints13.gridy = 13;
     gridBagConstraints13.anchor = GridBagConstraints.WEST;
     gridBagConstraints13.insets = new Insets(0, 0, 12, 12);
     gridBagConstraints13.weightx = 1.0D;
     coeliacLabel.setText("(z.B. Z\u00f6liakie), Sie leiden aber nicht an Diabetes");
     // Column 2 holds the first-person controls, with the same rows and spans as their column-3
     // counterparts, so each pair lines up with its question.
     gridBagConstraints14.gridx = 2;
     gridBagConstraints14.gridy = 1;
     gridBagConstraints14.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints14.gridheight = 2;
     gridBagConstraints17.gridx = 2;
     gridBagConstraints17.gridy = 6;
     gridBagConstraints17.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints18.gridx = 2;
     gridBagConstraints18.gridy = 7;
     gridBagConstraints18.insets = new Insets(0, 0, 4, 0);
     gridBagConstraints18.gridheight = 2;
     gridBagConstraints19.gridx = 2;
     gridBagConstraints19.gridy = 11;
     gridBagConstraints19.insets = new Insets(0, 0, 12, 0);
     gridBagConstraints19.gridheight = 3;
     // The receipt note sits below all questions in row 14 and spans columns 0-2, not the
     // second-person column.
     gridBagConstraints15.gridx = 0;
     gridBagConstraints15.gridy = 14;
     gridBagConstraints15.gridwidth = 3; 
     spousePanel.add(helplessLabel, gridBagConstraints6);
     spousePanel.add(ahvLabel, gridBagConstraints7);
     spousePanel.add(deafLabel, gridBagConstraints8);
     spousePanel.add(kidneyLabel, gridBagConstraints9);
     spousePanel.add(dialysisLabel, gridBagConstraints10);
     spousePanel.add(dietLabel, gridBagConstraints11);
     spousePanel.add(prescribedDietLabel, gridBagConstraints12);
     spousePanel.add(coeliacLabel, gridBagConstraints13);
     spousePanel.add(getHelplessComboBox(), gridBagConstraints14);
     spousePanel.add(getDeafCheckBox(), gridBagConstraints17);
     spousePanel.add(getDialysisCheckBox(), gridBagConstraints18);
     spousePanel.add(getDietCheckBox(), gridBagConstraints19);
     spousePanel.add(getReceiptPanel(), gridBagConstraints15);
     spousePanel.add(getHelplessEfComboBox(), gridBagConstraints16);
     spousePanel.add(getDeafEfCheckBox(), gridBagConstraints20);
     spousePanel.add(getDialysisEfCheckBox(), gridBagConstraints21);
     spousePanel.add(getDietEfCheckBox(), gridBagConstraints22);
     spousePanel.add(husbandLabel, gridBagConstraints);
     spousePanel.add(getWifeLabel(), gridBagConstraints1);
   }
   return spousePanel;
 }

 /**
  * This method initializes dialysisCheckBox	
  * 	
  * @return com.calbetra.swing.IFCheckBox
  */
 private IFCheckBox getDialysisCheckBox() {
   // Bound to "F62_Dialyse02"; its second-person counterpart uses "F62_DialyseEF02".
   if (dialysisCheckBox == null) {
     dialysisCheckBox = new IFCheckBox();
     dialysisCheckBox.setText("Ja");
     dialysisCheckBox.setMargin(new Insets(0, 0, 0, 0));
     dialysisCheckBox.setUpdateMode(3);
     dialysisCheckBox.setModelId("F62_Dialyse02");
   }
   return dialysisCheckBox;
 }

 /**
  * This method initializes dietCheckBox	
  * 	
  * @return com.calbetra.swing.IFCheckBox
  */
 private IFCheckBox getDietCheckBox() {
   // Bound to "F62_Diaet02"; its second-person counterpart uses "F62_DiaetEF02".
   if (dietCheckBox == null) {
     dietCheckBox = new IFCheckBox();
     dietCheckBox.setText("Ja");
     dietCheckBox.setMargin(new Insets(0, 0, 0, 0));
     dietCheckBox.setUpdateMode(3);
     dietCheckBox.setModelId("F62_Diaet02");
   }
   return dietCheckBox;
 }

 /**
  * This method initializes receiptPanel	
  * 	
  * @return javax.swing.JPanel	
  */
 private JPanel getReceiptPanel() {
   // Three labels in one row form a single sentence. The middle one, "Arztbescheinigung", is kept
   // separate so afterModelSet() can give it the emphasis font.
   if (receiptPanel == null) {
     attachLabel = new JLabel();
     // Created here; afterModelSet() uses this field directly, so the receipt panel must already
     // have been built.
     certificateLabel = new JLabel();
     receiptLabel = new JLabel();
     GridBagConstraints gridBagConstraints = new GridBagConstraints();
     GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
     receiptPanel = new JPanel();
     receiptPanel.setLayout(new GridBagLayout());
     receiptLabel.setText("Bei erstmaliger Geltendmachung bitte Belege resp. ");
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints1.gridx = 1;
     gridBagConstraints1.gridy = 0;
     certificateLabel.setText("Arztbescheinigung");
     gridBagConstraints2.gridx = 2;
     gridBagConstraints2.gridy = 0;
     attachLabel.setText(" beilegen");
     receiptPanel.add(receiptLabel, gridBagConstraints);
     receiptPanel.add(certificateLabel, gridBagConstraints1);
     receiptPanel.add(attachLabel, gridBagConstraints2);
   }
   return receiptPanel;
 }

 /**
  * This method initializes scrollPane	
  * 	
  * @return javax.swing.JScrollPane	
  */
 private JScrollPane getScrollPane() {
   if (scrollPane == null) {
     scrollPane = new JScrollPane();
     scrollPane.setViewportView(getChildrenTable());
   }
   return scrollPane;
 }

 /**
  * This method initializes childrenTable	
  * 	
  * @return com.calbetra.swing.table.TableView
  */
 private TableView getChildrenTable() {
   if (childrenTable == null) {
     childrenTable = new TableView();
     // Bound to "K1_KinderKrankheitskosten". With sorting turned off, the rows stay in model
     // order.
     childrenTable.setModelId("K1_KinderKrankheitskosten");
     childrenTable.setUpdateMode(3);
     childrenTable.setSortingEnabled(false);
   }
   return childrenTable;
 }

 /**
  * This method initializes helplessEfComboBox	
  * 	
  * @return com.calbetra.swing.IFComboBox
  */
 private IFComboBox getHelplessEfComboBox() {
   // Unlike the first-person combo, no selection mode is set here; initComboModels() gives it the
   // same entries.
   if (helplessEfComboBox == null) {
     helplessEfComboBox = new IFComboBox();
     helplessEfComboBox.setModelId("F62_hilflosEF02");
     helplessEfComboBox.setUpdateMode(3);
   }
   return helplessEfComboBox;
 }

 /**
  * This method initializes deafEfCheckBox	
  * 	
  * @return com.calbetra.swing.IFCheckBox
  */
 private IFCheckBox getDeafEfCheckBox() {
   if (deafEfCheckBox == null) {
     deafEfCheckBox = new IFCheckBox();
     deafEfCheckBox.setMargin(new Insets(0, 0, 0, 0));
     deafEfCheckBox.setModelId("F62_GehoerlosEF02");
     deafEfCheckBox.setUpdateMode(3);
     deafEfCheckBox.setText("Ja");
   }
   return deafEfCheckBox;
 }

 /**
  * This method initializes dialysisEfCheckBox	
  * 	
  * @return com.calbetra.swing.IFCheckBox
  */
 private IFCheckBox getDialysisEfCheckBox() {
   if (dialysisEfCheckBox == null) {
     dialysisEfCheckBox = new IFCheckBox();
     dialysisEfCheckBox.setMargin(new Insets(0, 0, 0, 0));
     dialysisEfCheckBox.setModelId("F62_DialyseEF02");
     dialysisEfCheckBox.setUpdateMode(3);
     dialysisEfCheckBox.setText("Ja");
   }
   return dialysisEfCheckBox;
 }

 /**
  * This method initializes dietEfCheckBox	
  * 	
  * @return com.calbetra.swing.IFCheckBox
  */
 private IFCheckBox getDietEfCheckBox() {
   if (dietEfCheckBox == null) {
     dietEfCheckBox = new IFCheckBox();
     dietEfCheckBox.setMargin(new Insets(0, 0, 0, 0));
     dietEfCheckBox.setModelId("F62_DiaetEF02");
     dietEfCheckBox.setUpdateMode(3);
     dietEfCheckBox.setText("Ja");
   }
   return dietEfCheckBox;
 }

 /**
  * Registers one listener on all eight adult controls, including the second-person ones even while
  * they are hidden, and on the children table's row model.
  */
 public void setDataSource(InputTableListener listener) {
   getDietCheckBox().addInputValueListener(listener);
   getDialysisCheckBox().addInputValueListener(listener);
   getDeafCheckBox().addInputValueListener(listener);
   getHelplessComboBox().addInputValueListener(listener);

   getDietEfCheckBox().addInputValueListener(listener);
   getDialysisEfCheckBox().addInputValueListener(listener);
   getDeafEfCheckBox().addInputValueListener(listener);
   getHelplessEfComboBox().addInputValueListener(listener);

   getChildrenTable().getRowModel().addModelListener(listener);
 }
 
 @Override
 public void afterSave() {
   // Sets F62_BezugHilflos02 to TRUE when either person has chosen a grade (index above 0). The
   // second person counts only if present. The flag is never reset to false here, so clearing both
   // combos leaves an earlier TRUE in place. It is set before super.afterSave() runs.
   if (getHelplessComboBox().getSelectedIndex() > 0 || DialogUtilities.hasSecondPerson() && getHelplessEfComboBox().getSelectedIndex() > 0) {
     this.getDataStore().setValue("F62_BezugHilflos02", Boolean.TRUE);
   }
   super.afterSave();
 }
 
 @Override
 public void disconnect() {
   // Any exception in this cleanup is logged under the class name plus ".disconnect()" and
   // swallowed, so super.disconnect() below still runs.
   try {
     // After the first pass configuration is null, so a second disconnect() skips listener
     // removal.
     if (configuration != null) {
       tableFiller.removeListeners(CallerId.MEDICAL_CARE, medicalCareKey);
       // Receives true unless cancel() ran first, in which case it receives false.
       configuration.setListening(retainValues);
       configuration = null;
     }
     tableStrategy.setBundle((ResourceBundle) null);
   } catch (Exception e) {
     ErrorLog.log(getClass().getName()+".disconnect()", e);
   }
 
   // Called outside the try block, so the parent's disconnect happens even when the cleanup above
   // fails.
   super.disconnect();
 }
 @Override
 public void cancel() {
   // The parent's cancel runs before retainValues becomes false; the flag only matters for a later
   // disconnect().
   super.cancel();
   retainValues = false;
 }
}
