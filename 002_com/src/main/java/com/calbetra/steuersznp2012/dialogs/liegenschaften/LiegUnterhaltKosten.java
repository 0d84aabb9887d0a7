/*
 * Records the upkeep costs of one property in a form dialog. A current-year table and a past-years
 * table sit in two tabs, each with its own totals footer. Beside them are a choice between a
 * flat-rate and an effective deduction, and read-only property details bound to form-model ids.
 * The constructor builds every component through lazy getters; afterModelSet then connects them to
 * the model, registers listeners, wraps each table's model through populateTables and returns to
 * the current-year state. The tab listener and resetToCurrent share tableType and selectedTable,
 * and they switch which of the components that share a layout cell is visible. Button commands
 * meet in handleCommand; validateMandatory first offers the higher deduction, and afterSave
 * reinitializes the wrapped models' columns.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften;

import com.calbetra.swing.table.TableFooterLayout;
import com.calbetra.util.ErrorLog;
import com.calbetra.font.Dialogs;
import com.calbetra.util.AppFonts;
import com.calbetra.util.ComponentHelper;
import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.print.PrintExporter;
import com.calbetra.forms.print.PrintHelperFactory;
import com.calbetra.forms.print.PrintSettings;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.poiexport.XLS97Exporter;
import com.calbetra.s.ExcelImporter;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt.ColumnDescriptorVisible;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt.LiegUnterhaltKostenTableModel;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt.LiegUnterhaltPrintDialog;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt.LiegUnterhaltPrintModel;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt.LiegUnterhaltStatusIcon;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt.TableType;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpItem;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.DescendantComponentsEnumeration;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTabbedPane;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableButtonPanel;
import com.calbetra.util.Alert;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.DefaultTableRow;
import com.calbetra.swing.table.IFTableBinder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A FormDialog whose components are bound to form-model ids. It also acts as the input-value
 * listener of the rate radio panel, so any change of the deduction choice marks the form modified.
 */
public class LiegUnterhaltKosten extends FormDialog implements InputValueListener {
   private static final long serialVersionUID = 4880926529833240154L;
   
   /**
    * Passed to LiegUnterhaltStatusIcon.getIcon whenever a status button gets its icon: for the
    * status column's empty icon, in the list-change listener registered in afterModelSet, and in
    * refreshStatusIcons.
    */
   protected Map<LiegUnterhaltStatusIcon, ImageIcon> statusIcons = 
      new HashMap<LiegUnterhaltStatusIcon, ImageIcon>();

   private JPanel contentPane = null;
   private JPanel detailsPanel = null;
   /**
    * Table of the first tab. Its model id comes from TableType.CURRENT, and populateTables later
    * replaces its model and adds its columns.
    */
   private TableView currentTable = null;
   /**
    * Table of the second tab. It is the only table that gets a status button column and an
    * exporter, and containsMandatory skips it.
    */
   private TableView pastTable = null;
   private IFTextField municipalityField = null;
   private IFTextField nrField = null;
   private javax.swing.JLabel nrLabel = null;
   private javax.swing.JLabel municipalityLabel = null;
   private javax.swing.JLabel gbLabel = null;
   private JLabel consideredLabel;
   private JLabel informativLabel;
   private JLabel maintenanceLabel = null;
   private JLabel archiveHeaderLabel = null;
   private JLabel archiveInfoLabel = null;
   private JLabel percentLabel = null;
   private IFIntegerField liegNrField = null;
   private IFTextField descriptionField = null;
   private IFRadioPanel typePanel = null;
   private IFRadioButton flatRateButton = null;
   private IFRadioButton effectiveButton = null;
   private IFTextField percentField = null;
   private IFIntegerField flatRateCantonField = null;
   private IFIntegerField effectiveCantonField = null;
   private IFIntegerField pastRechnungField = null;
   private IFIntegerField pastUnterhaltField = null;
   private IFIntegerField pastAnlageField = null;
   private IFIntegerField pastLebenField = null;
   private IFIntegerField totalRechnungField = null;
   private IFIntegerField totalUnterhaltField = null;
   private IFIntegerField totalAnlageField = null;
   private IFIntegerField totalLebenField = null;
   private IFIntegerField consideredField;
   private JPanel municipalityPanel = null;
   private JPanel buttonPanel = null;
   private IFButton pdfButton = null;
   private JScrollPane currentScroll = null;
   private IFTableBinder totalsPastPanel = null;
   private IFTableBinder totals2012Panel = null;
   private JScrollPane pastScroll = null;
   private EditorButtons currentActions = null;
   private EditorButtons pastActions = null;
   private IFLine totalsLine1 = null;
   private IFLine totalsLine2 = null;
   private IFLine totalsLine3 = null;
   private IFLine totalsLine4 = null;
   private IFLine pastLine1 = null;
   private IFLine pastLine2 = null;
   private IFLine pastLine3 = null;
   private IFLine pastLine4 = null;
   private IFTitledLine title2012Line = null;
   private IFTitledLine pastTitleLine = null;
   private IFTabbedPane tabbedPane = null;
   private JLabel chfLabel;
   private JLabel totalChfLabel;
   /**
    * Tab state shared by populateTables, resetToCurrent and the tab listener. The total field
    * getters also read its suffix, once, when they first create their field; that happens during
    * initialize while this still holds CURRENT.
    */
   private TableType tableType = TableType.CURRENT;
   /**
    * Set by resetToCurrent and by the tab listener to the table of the visible tab, and exposed
    * through getSelectedTable.
    */
   private TableView selectedTable = null;
   private JLabel streetLabel = null;
   private IFButton printButton = null;
   private JLabel totalsPastLabel = null;
   private JLabel totals2012Label = null;

   /**
    * initialize builds and wires every component before the dip id is set. The model is not yet
    * available here; that part waits for afterModelSet.
    */
   public LiegUnterhaltKosten() {
      initialize();
      setDipId("Liegenschaftsunterhalt");
   }

   /**
    * This method initializes municipalityField
    * 
    * @return com.calbetra.swing.IFTextField
    */
   private IFTextField getMunicipalityField() {
      // Created on the first call and kept in the field, so layout code and later callers all get
      // the same read-only field, which shows the model value behind its id.
      if (municipalityField == null) {
         municipalityField = new IFTextField();
         municipalityField.setName("Gemeinde");
         municipalityField.setEditable(false);
         municipalityField.setColumns(28);
         municipalityField.setModelId("F5E1.._GEMEINDE");
         municipalityField.setUpdateMode(4);
      }
      return municipalityField;
   }

   /**
    * This method initializes nrField
    * 
    * @return com.calbetra.swing.IFTextField
    */
   private IFTextField getNrField() {
      if (nrField == null) {
         nrField = new IFTextField();
         nrField.setUpdateMode(4);
         nrField.setName("Nr");
         nrField.setModelId("F5E1.._GBNR");
         nrField.setEditable(false);
         nrField.setColumns(14);
      }
      return nrField;
   }

   /**
    * This method initializes contentPane
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getContentPane() {
      // The content pane has one GridBagLayout cell holding the details panel, with 5-pixel insets
      // on every side.
      if (this.contentPane == null) {
         this.contentPane = new JPanel();
         this.contentPane.setName("IFDialogContentPane");
         this.contentPane.setLayout(new GridBagLayout());
         GridBagConstraints gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 0;
         gridBagConstraints.gridy = 0;
         gridBagConstraints.gridwidth = 2;
         gridBagConstraints.fill = GridBagConstraints.BOTH;
         gridBagConstraints.weightx = 1;
         gridBagConstraints.weighty = 1;
         gridBagConstraints.insets = new Insets(5, 5, 5, 5);
         // Weights of 1 in both directions with fill BOTH let the details panel take all extra
         // space when the dialog is resized.
         this.contentPane.add(getDetailsPanel(), gridBagConstraints);
      }
      return this.contentPane;
   }

   private javax.swing.JLabel getGbLabel() {
      if (gbLabel == null) {
         gbLabel = new javax.swing.JLabel();
         gbLabel.setText("GB- / Kat.-Nr.");
         gbLabel.setName("JLabel");
      }
      return gbLabel;
   }

   private javax.swing.JLabel getNrLabel() {
      if (nrLabel == null) {
         nrLabel = new javax.swing.JLabel();
         nrLabel.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
         nrLabel.setText("Nr.");
      }
      return nrLabel;
   }

   private javax.swing.JLabel getMunicipalityLabel() {
      if (municipalityLabel == null) {
         municipalityLabel = new javax.swing.JLabel();
         municipalityLabel.setText("Gemeinde");
      }
      return municipalityLabel;
   }

   private IFIntegerField getConsideredField() {
      if (consideredField == null) {
         consideredField = new IFIntegerField();
         consideredField.setUpdateMode(3);
         consideredField.setModelId("F5E1.._UnterhaltBeruecksicht");
         consideredField.setEditable(false);
         consideredField.setColumns(12);
      }
      return consideredField;
   }

   private JLabel getConsideredLabel() {
      if (consideredLabel == null) {
         consideredLabel = new JLabel();
         consideredLabel.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
         consideredLabel.setText("In der Steuererklärung 2012 berücksichtigt, CHF");
      }
      return consideredLabel;
   }

   private JLabel getMaintenanceLabel() {
      if (maintenanceLabel == null) {
         maintenanceLabel = new JLabel();
         maintenanceLabel.setText("Liegenschaftsunterhalt / Liegenschaftskosten");
         maintenanceLabel.setFont(DialogUtilities.getSansSerifFont());
      }
      return maintenanceLabel;
   }

   private JLabel getArchiveHeaderLabel() {
      if (archiveHeaderLabel == null) {
         archiveHeaderLabel = new JLabel();
         archiveHeaderLabel.setText("Verzeichnis der privaten Liegenschaften");
         archiveHeaderLabel.setName("JLabel1Archiv");
         archiveHeaderLabel.setFont(DialogUtilities.getSansSerifFont());
      }
      return archiveHeaderLabel;
   }

   private JLabel getArchiveInfoLabel() {
      if (archiveInfoLabel == null) {
         archiveInfoLabel = new JLabel();
         archiveInfoLabel.setText("ARCHIV - informativ");
         archiveInfoLabel.setName("JLabel2Archiv");
         archiveInfoLabel.setFont(DialogUtilities.getSansSerifFont());
      }
      return archiveInfoLabel;
   }

   /**
    * This method initializes detailsPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getDetailsPanel() {
      // Lays out a grid in columns 1 and 2 with rows 0 to 7. From the top: headings, property
      // details, title lines and the rate choice, the buttons, the tabs, a note and the totals.
      // Several cells hold two components, and only one of each pair is meant to be visible at a
      // time.
      if (detailsPanel == null) {
         GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
         gridBagConstraints13.anchor = java.awt.GridBagConstraints.SOUTHEAST;
         GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
         gridBagConstraints7.gridx = 0;
         gridBagConstraints7.gridy = 4;
         gridBagConstraints7.fill = GridBagConstraints.BOTH;
         gridBagConstraints7.weightx = 1.0D;
         gridBagConstraints7.weighty = 1.0D;
         gridBagConstraints7.gridwidth = 2;
         gridBagConstraints13.gridx = 2;
         gridBagConstraints13.gridy = 4;
         GridBagConstraints gridBagConstraints13s;
         gridBagConstraints13s = new GridBagConstraints();
         gridBagConstraints13s.weightx = 1.0;
         gridBagConstraints13s.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints13s.anchor = GridBagConstraints.WEST;
         gridBagConstraints13s.insets = new Insets(0, 0, 5, 5);
         gridBagConstraints13s.gridx = 1;
         gridBagConstraints13s.gridy = 0;
         detailsPanel = new JPanel();
         GridBagLayout gbDetailsPanel = new GridBagLayout();
         detailsPanel.setLayout(gbDetailsPanel);
         // Row 0, column 1 holds both the maintenance label and the wider archive header. The tab
         // listener shows the maintenance label on the current tab and the archive header on the
         // past tab.
         detailsPanel.add(getMaintenanceLabel(), gridBagConstraints13s);
         GridBagConstraints c2 = new GridBagConstraints();
         c2.anchor = GridBagConstraints.SOUTHWEST;
         c2.insets = new Insets(0, 0, 0, 5);
         c2.gridx = 1;
         c2.gridy = 0;
         c2.gridwidth = 2;
         detailsPanel.add(getArchiveHeaderLabel(), c2);
         GridBagConstraints c3 = new GridBagConstraints();
         c3.weightx = 1;
         c3.fill = GridBagConstraints.HORIZONTAL;
         c3.anchor = GridBagConstraints.NORTHWEST;
         c3.insets = new Insets(0, 0, 5, 5);
         c3.gridx = 1;
         c3.gridy = 1;
         // The archive info label sits under the archive header and is shown and hidden together
         // with it.
         detailsPanel.add(getArchiveInfoLabel(), c3);
         GridBagConstraints c4 = new GridBagConstraints();
         c4.anchor = GridBagConstraints.EAST;
         c4.gridheight = 2;
         c4.gridx = 2;
         c4.gridy = 0;
         c4.insets = new Insets(0, 0, 10, 0);
         // The property-details panel fills column 2 across rows 0 and 1, right-aligned, to the
         // right of the heading labels.
         detailsPanel.add(getMunicipalityPanel(), c4);
         GridBagConstraints c5s = new GridBagConstraints();
         c5s.gridwidth = 2;
         c5s.anchor = GridBagConstraints.WEST;
         c5s.fill = GridBagConstraints.HORIZONTAL;
         c5s.insets = new Insets(0, 0, 10, 0);
         c5s.gridx = 1;
         c5s.gridy = 2;
         // Row 2 holds the current-year title line; the tab listener hides it on the past tab.
         detailsPanel.add(getTitle2012Line(), c5s);
         GridBagConstraints c5 = new GridBagConstraints();
         c5.gridwidth = 2;
         c5.anchor = GridBagConstraints.WEST;
         c5.fill = GridBagConstraints.HORIZONTAL;
         c5.insets = new Insets(0, 0, 10, 0);
         c5.gridx = 1;
         c5.gridy = 3;
         // The past title line and the rate panel added next share row 3. The tab listener shows
         // the title only on the past tab and the rate panel only on the current tab.
         detailsPanel.add(getPastTitleLine(), c5);
         GridBagConstraints c5a = new GridBagConstraints();
         c5a.gridwidth = 2;
         c5a.weightx = 1.0D;
         c5a.fill = GridBagConstraints.HORIZONTAL;
         c5a.anchor = GridBagConstraints.WEST;
         c5a.insets = new Insets(0, 10, 15, 0); 
         c5a.gridx = 1;
         c5a.gridy = 3;
         detailsPanel.add(getTypePanel(), c5a);

         GridBagConstraints c6 = new GridBagConstraints();
         c6.insets = new Insets(0, 0, 2, 0);
         c6.weightx = 1;
         c6.weighty = 1;
         c6.fill = GridBagConstraints.BOTH;
         c6.gridy = 5;
         c6.gridx = 1;
         c6.gridwidth = 2;
         // The tabbed pane in row 5 is the only component here with a nonzero weighty, so it
         // receives all extra height.
         detailsPanel.add(getTabbedPane(), c6);
         // Column 2, row 4, anchored bottom-right, puts the print, PDF and editor buttons just
         // above the right edge of the tabs.
         detailsPanel.add(getButtonPanel(), gridBagConstraints13);
         GridBagConstraints c7 = new GridBagConstraints();
         c7.anchor = GridBagConstraints.WEST;
         c7.insets = new Insets(0, 3, 0, 5);
         c7.gridx = 1;
         c7.gridy = 6;
         // Row 6 holds the note that goes with the asterisk in the past tab's title.
         detailsPanel.add(getInformativLabel(), c7);
         GridBagConstraints gbc9 = new GridBagConstraints();
         gbc9.weightx = 1.0D;
         gbc9.gridwidth = 2;
         gbc9.gridx = 1;
         gbc9.gridy = 7;
         // as these pair of panels are hidden/showed on demand, only one is visible at a time
         gbc9.fill = GridBagConstraints.HORIZONTAL;
         GridBagConstraints gbc10 = new GridBagConstraints();
         gbc10.weightx = 1.0D;
         gbc10.gridwidth = 2;
         gbc10.gridx = 1;
         gbc10.gridy = 7;
         gbc10.fill = GridBagConstraints.HORIZONTAL;

         // Both totals panels go into the same row-7 cell. resetToCurrent hides the past panel,
         // and the tab listener swaps the two.
         detailsPanel.add(getTotals2012Panel(), gbc9);
         detailsPanel.add(getTotalsPastPanel(), gbc10);

      }
      return detailsPanel;
   }

   /**
    * This method initializes municipalityPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getMunicipalityPanel() {
      // Labels sit in column 1 and fields from column 2 on. Row 0 holds the municipality, row 1
      // the street or description, and row 2 the land-register number followed by the "Nr." label
      // and the property number in columns 4 and 5.
      if (municipalityPanel == null) {
         municipalityPanel = new JPanel();
         municipalityPanel.setLayout(new GridBagLayout());
         GridBagConstraints c = new GridBagConstraints();
         c.anchor = java.awt.GridBagConstraints.EAST;

         c.gridx = 1;
         c.gridy = 0;
         c.insets = new Insets(0, 4, 5, 5);
         // getMunicipalityPanel() returns the panel assigned a few lines above, because the field
         // is no longer null at this point.
         getMunicipalityPanel().add(getMunicipalityLabel(), c);
         GridBagConstraints gbc13 = new GridBagConstraints();
         gbc13.anchor = GridBagConstraints.EAST;
         gbc13.weightx = 1;
         gbc13.gridwidth = 4;
         gbc13.insets = new Insets(0, 0, 5, 0);
         gbc13.gridx = 2;
         gbc13.gridy = 0;
         municipalityPanel.add(getMunicipalityField(), gbc13);
         // The street label has no getter and is created here only. Its 100-pixel left inset
         // widens column 1.
         this.streetLabel = new javax.swing.JLabel();
         GridBagConstraints gbcStreet = new GridBagConstraints();
         gbcStreet.gridx = 1;
         gbcStreet.gridy = 1;
         gbcStreet.anchor =GridBagConstraints.EAST;
         gbcStreet.insets = new Insets(0,100,5,5);
         this.streetLabel.setText("Strasse / Bezeichnung");
         this.municipalityPanel.add(streetLabel, gbcStreet);

         GridBagConstraints gbc16 = new GridBagConstraints();
         gbc16.anchor = GridBagConstraints.EAST;
         gbc16.gridwidth = 4;
         gbc16.insets = new Insets(0, 0, 5, 0);
         gbc16.gridx = 2;
         gbc16.gridy = 1;
         municipalityPanel.add(getDescriptionField(), gbc16);
         GridBagConstraints gbc14 = new GridBagConstraints();
         gbc14.anchor = GridBagConstraints.EAST;
         gbc14.insets = new Insets(0, 4, 0, 5);
         gbc14.gridx = 1;
         gbc14.gridy = 2;
         municipalityPanel.add(getGbLabel(), gbc14);
         GridBagConstraints gbc9b = new GridBagConstraints();
         gbc9b.anchor = GridBagConstraints.EAST;
         gbc9b.gridwidth = 2;
         gbc9b.insets = new Insets(0, 0, 0, 5);
         gbc9b.gridx = 2;
         gbc9b.gridy = 2;
         municipalityPanel.add(getNrField(), gbc9b);
         GridBagConstraints gbc12b = new GridBagConstraints();
         gbc12b.weightx = 1;
         gbc12b.anchor = GridBagConstraints.EAST;
         gbc12b.gridx = 4;
         gbc12b.gridy = 2;
         gbc12b.insets = new Insets(0, 0, 0, 5);
         // The weightx of 1 on the "Nr." label gives it the spare width of row 2, which pushes it
         // and the property number to the right.
         getMunicipalityPanel().add(getNrLabel(), gbc12b);
         GridBagConstraints gbc12c = new GridBagConstraints();
         gbc12c.anchor = GridBagConstraints.EAST;
         gbc12c.gridx = 5;
         gbc12c.gridy = 2;
         gbc12c.insets = new Insets(0, 4, 0, 0);
         getMunicipalityPanel().add(getLiegNrField(), gbc12c);
      }
      return municipalityPanel;
   }

   /**
    * This method initializes tabbedPane
    * 
    * @return com.calbetra.swing.IFTabbedPane
    */
   private IFTabbedPane getTabbedPane() {
      // Tab 0 holds the current table and tab 1 the past table, each inside a JScrollPane.
      // populateTables and the tab listener cast every tab component to JScrollPane and its view
      // to TableView.
      if (tabbedPane == null) {
         tabbedPane = new IFTabbedPane();
         tabbedPane.addTab("Liegenschaftskosten 2012", null,
               getCurrentScroll(), null);
         // The past tab's title is HTML, so it can carry an accent color and the asterisk that the
         // informativ label explains.
         tabbedPane.addTab(String.format("<html><font color=\"%s\">Liegenschaftskosten vergangener Jahre *</font></html>","#3366CC"),
                 null, getPastScroll(), null);
         // the tab change listener is registered when the dialog is shown
         tabbedPane.addChangeListener(null);
      }
      return tabbedPane;
   }

   /**
    * This method initializes liegNrField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getLiegNrField() {
      if (liegNrField == null) {
         liegNrField = new IFIntegerField();
         liegNrField.setName("Nr");
         liegNrField.setEditable(false);
         liegNrField.setColumns(3);
         liegNrField.setUpdateMode(4);
         liegNrField.setModelId("F5E1.._LIEGNR");
      }
      return liegNrField;
   }

   /**
    * populateTables and the tab listener parse this model id back into a TableType, and that is
    * how the code tells the two tables apart.
    */
   private TableView getCurrentTable() {
      if (currentTable == null) {
         currentTable = new TableView();
         currentTable.setName("UnterhaltskostenTable");
         currentTable.setUpdateMode(3);
         currentTable.setModelId(TableType.CURRENT.getModelId());
      }
      return currentTable;
   }

   private TableView getPastTable() {
      if (pastTable == null) {
         pastTable = new TableView();
         // Both tables share this component name, so only the model id distinguishes them.
         pastTable.setName("UnterhaltskostenTable");
         pastTable.setUpdateMode(3);
         pastTable.setModelId(TableType.PAST.getModelId());
         // populateTables later sets 12 visible rows on both tables, so this value of 7 only lasts
         // until the model is set.
         pastTable.setVisibleRowCount(7);
      }
      return pastTable;
   }

   /**
    * This method initializes this dialog
    */
   private void initialize() {
      // Icons are registered before any getter runs. Building the content pane creates, through
      // the getters, every component these later lines reach for.
      registerIcons();
      this.setName("LiegUnterhaltKosten");
      setTitleText("C.1 / C.2 Unterhaltskosten");
      HelpUtils.getInstance().setupHelp(
            HelpUtils.HelpItemType.MAIN_HELP, this);

      setFormId("F5E1");
      setNotesCategory("Hauptnotizen");
      setNoteId("NotizLiegenschaftUnterhalt");
      setHelpTopic("Liegenschaftsunterhalt");
      add(getContentPane(), java.awt.BorderLayout.CENTER);

      // Any value change in the rate radio panel reaches inputValueChanged.
      getTypePanel().addInputValueListener(this);
      // The command ADOBE_PDF_COMMAND set on this button is one of the commands handleCommand
      // checks for.
      getPdfButton().addActionListener(this);
      
      // A header built from the table's own header model is placed as the scroll pane's column
      // header, so it stays in view while the rows scroll. The editor buttons are then bound to
      // this table.
      getCurrentTable().setImporter(ExcelImporter.getInstance());
      TableHeader currentHeader = new TableHeader(getCurrentTable().getHeaderModel(), getCurrentTable());
      getCurrentScroll().setColumnHeaderView(currentHeader);
      getCurrentActions().setTable(getCurrentTable());

      getPastTable().setImporter(ExcelImporter.getInstance());
      // Only the past table gets an exporter; both tables share the one ExcelImporter instance.
      getPastTable().setExporter(new XLS97Exporter());
      TableHeader pastHeader = new TableHeader(getPastTable().getHeaderModel(), getPastTable());
      getPastScroll().setColumnHeaderView(pastHeader);
      getPastActions().setTable(getPastTable());
   }

   /**
    * The event is not inspected: every change coming from the rate panel sets the modified flag.
    */
   public void inputValueChanged(InputValueEvent event) {
      // notify of change
      setModified(true);
   }

   /**
    * The year's status icons, under the name the icon columns look them up by.
    */
   public void registerIcons() {
      // Delegates to PrivLiegErfassungResources. It runs first in initialize, ahead of every
      // component getter.
      PrivLiegErfassungResources.registerIcons();
   }
   
   /***
    * On show
    */
   @Override
   public void afterModelSet() {
       // the dialog hands the model over unconnected; the fields bind to it first
       connectComponents();
      // The listeners are single fields, so removing them first keeps one registration when the
      // dialog is shown again.
      getTabbedPane().removeChangeListener(tabChangeListener);
      getTabbedPane().addChangeListener(tabChangeListener);
      DialogUtilities.loadSpouseData(getFormModel());
      ComponentHelper.constrainDialogSize(this, true, false, true);
      // Both title lines get their configuration, not only the visible one, because the tab
      // listener switches between them later.
      DialogUtilities.configureTitledLine(getTitle2012Line());
      DialogUtilities.configureTitledLine(getPastTitleLine());
      
      // The three amount fields keep the backgrounds this method and handleCommand give them,
      // which the gray marking of the unused deduction relies on.
      getEffectiveCantonField().setFixedBackground(true);
      getFlatRateCantonField().setFixedBackground(true);
      getPercentField().setFixedBackground(true);
      getEffectiveButton().removeActionListener(this);
      getEffectiveButton().addActionListener(this);
      getFlatRateButton().removeActionListener(this);
      getFlatRateButton().addActionListener(this);
      // The flat-rate notice is re-registered with the same remove-then-add pattern as the action
      // listeners.
      getFlatRateButton().removeMouseListener(flatRateNotice);
      getFlatRateButton().addMouseListener(flatRateNotice);
      // The past table's status values live in this model list, one entry per data row.
      IFList statusList = (IFList) getFormModel()
            .getModelObject("F5E1.._UnterhaltStatus");
      // When the status at index i changes, row i of the past table gets the icon for the new
      // value. This casts the row's component 0 to the status button panel, which holds because
      // populateTables adds the status column before any other column.
      statusList.addListChangedListener(new ListChangedListener() {
         public void listChanged(ListChangedEvent event) {
            int statusRowIx = event.getIndex();
            DefaultTableRow row = (DefaultTableRow) getPastTable().getRow(statusRowIx);
            TableButtonPanel status = (TableButtonPanel) row.getComponent(0);
            LiegUnterhaltStatusIcon statusEnum = LiegUnterhaltStatusIcon.parse(((IFList) event.getSource()).getValue(statusRowIx));
            status.getButton().setIcon(statusEnum.getIcon(statusIcons));
         }
      });
      
      // Runs after connectComponents, so each table already holds the model that populateTables
      // wraps.
      populateTables();
      // The status buttons exist only once populateTables has added the status column, so the
      // icons are refreshed after it.
      refreshStatusIcons();
      // Each table gets its own footer: the current table the current-year totals and the past
      // table the past totals.
      getCurrentTable().setTotalsPanel(getTotals2012Panel());
      getPastTable().setTotalsPanel(getTotalsPastPanel());

      // The field of the deduction that is not selected is grayed: the effective amount when flat
      // rate is chosen, otherwise the flat-rate amount together with its percentage. handleCommand
      // does the same when a radio button is clicked.
      if (getFlatRateButton().isSelected()) {
         // fill this to show zero value properly in gray
         getEffectiveCantonField().setBackground(SystemColor.LIGHT_GRAY);
         getEffectiveCantonField().setFixedBackground(true);
      } else {
         // fill those to show zero value properly in gray
         getFlatRateCantonField().setBackground(SystemColor.LIGHT_GRAY);
         getFlatRateCantonField().setFixedBackground(true);
         getPercentField().setBackground(SystemColor.LIGHT_GRAY);
         getPercentField().setFixedBackground(true);
      }
         
      // Restores CURRENT as tableType after populateTables has left it at the last tab's type, and
      // hides the past-only controls.
      resetToCurrent();

      // The enclosing IFDialog is packed so that its size reflects the tables and columns that
      // were just added.
      IFDialog d = ComponentHelper.findAncestor(IFDialog.class, this);
      d.pack();
      d.pack();
      
      if (d != null) {
         Dimension screenSize = ComponentHelper.getMaximizedSize();
         // keep the dialog within the screen
         int newWidth = Math.min(screenSize.width-50,
               d.getWidth());
         int newHeight = Math.min(screenSize.height-120,
               d.getHeight());
         // The clamp is applied to this form's preferred size, not to the dialog. For a 1920 x
         // 1080 screen and a 2000 x 1100 dialog, the result is min(1870, 2000) = 1870 by min(960,
         // 1100) = 960.
         setPreferredSize(new Dimension(newWidth, newHeight));
      }         
   }

   /**
    * For each tab, the table's model id is parsed into tableType, the table's model is wrapped in
    * a LiegUnterhaltKostenTableModel, and the columns are added. The past table gets its status
    * button column first and then both tables get every ColumnDescriptorVisible column. After the
    * loop tableType holds the last tab's type.
    */
   public void populateTables() {
      for (int i = 0; i < getTabbedPane().getComponentCount(); i++) {
         // The local currentTable below shadows the field and names whichever tab's table is being
         // handled.
         JScrollPane scroll = (JScrollPane) getTabbedPane().getComponent(i);
         TableView currentTable = (TableView) scroll.getViewport().getView();
         if (currentTable != null) {
            tableType = TableType.parse(currentTable.getModelId());
            // The wrapper receives the table, its current model, the table type and the shared
            // importer. afterSave later casts to this class.
            LiegUnterhaltKostenTableModel tableModel = new LiegUnterhaltKostenTableModel(currentTable, currentTable.getTableModel(), tableType, ExcelImporter.getInstance());
            currentTable.setTableModel(tableModel);
            // the table keeps this model when the dialog connects it again (in update mode 3 the
            // return's bare table took its place, and no share was computed); afterSave writes
            // its rows back
            currentTable.setUpdateMode(0);
            // Both tables show 12 rows from here on, which replaces the 7 set on the past table at
            // creation.
            currentTable.setVisibleRowCount(12);
            // Only the past table gets the status column. This is why each past total sits one
            // footer position further right than its current-year counterpart.
            if (tableType == TableType.PAST) {
               // A click on a status button writes the other status of the pair into the model
               // list. The row to change is normally the clicked row.
               TableButtonListener statusListener = new TableButtonListener() {
                  public void onButtonEvent(TableButtonEvent e) {
                     int statusRow = e.getRow();
                     // A click on the table's last line is redirected when the table reports empty
                     // lines; without empty lines the clicked row is used.
                     if (e.getRow() == (getPastTable().getLineCount() - 1)) {
                        // selecting add new line?
                        if(getPastTable().getEmptyLineCount()>0) {
                           // The redirected row is getRowCount2() minus getWorkingRowCount2()
                           // minus 1; with 10 and 2 that is row 7. That row is also selected.
                           statusRow = getPastTable().getRowCount2() - getPastTable().getWorkingRowCount2() - 1;
                           getPastTable().selectRow(statusRow); // select the last data line instead
                        }
                     }
                     IFList statusValues = (IFList) getFormModel().getModelObject("F5E1.._UnterhaltStatus");
                     // For the clicked row, the value toggled is the button panel's own value. For
                     // a redirected row, the value is read from the status list at that row.
                     LiegUnterhaltStatusIcon icon = (statusRow == e.getRow())
                           ? LiegUnterhaltStatusIcon.parse(((TableButtonPanel) e.getSource()).getValue()).getOtherIconType()
                           : LiegUnterhaltStatusIcon.parse(statusValues.getValue(statusRow)).getOtherIconType();
                     // No icon is set here; the icon is left to the list-change listener
                     // registered in afterModelSet.
                     statusValues.setValue(icon.getValue(), statusRow);
                  }
               };
               TextColumn dummyToCalmLineFeedColumn = new TextColumn("", "F5E1.._UnterhaltStatus", 0);
               // The header text breaks into two lines at the newline. Until refreshStatusIcons
               // runs, every button starts with the EMPTY status icon.
               ButtonColumn statusColumn = new ButtonColumn("Sta-\ntus",
                       "F5E1.._UnterhaltStatus", LiegUnterhaltStatusIcon.EMPTY.getIcon(statusIcons), statusListener, dummyToCalmLineFeedColumn);
               // Setting the width, the minimum and the maximum all to 28 pixels means resizing
               // never changes the column.
               statusColumn.setWidth(28);
               statusColumn.setHorizontalAlignment(JLabel.LEFT);
               statusColumn.setSortable(false);
               // The status column keeps its width and is left out of sorting.
               statusColumn.setMinWidth(28);
               statusColumn.setMaxWidth(28);
               statusColumn.setDipId("Status_Vergangen");
               currentTable.addTableColumn(statusColumn);
            }
            // Every descriptor builds its column for the given table type, so the two tables get
            // the same set of columns apart from the status column.
            for(ColumnDescriptorVisible column : ColumnDescriptorVisible.values()) {
               currentTable.addTableColumn(column.createColumn(tableType));
            }
         }
      }
   }

   /**
    * Re-reads every status value in the model list and sets the matching icon on each data row of
    * the past table. The button panel is component 0 of each row.
    */
   protected void refreshStatusIcons() {
      TableView table = getPastTable();
      // Empty lines are left out. With 12 lines of which 4 are empty, rows 0 to 7 are updated.
      int rowCount = table.getLineCount()-table.getEmptyLineCount();
      IFList statusList = (IFList) getFormModel().getModelObject("F5E1.._UnterhaltStatus");
      for (int row = 0; row <rowCount; row++) {
         DefaultTableRow tableRow = (DefaultTableRow) table.getRow(row);
         TableButtonPanel status = (TableButtonPanel) tableRow.getComponent(0);
         LiegUnterhaltStatusIcon statusEnum = LiegUnterhaltStatusIcon.parse(statusList.getValue(row));
         status.getButton().setIcon(statusEnum.getIcon(statusIcons));
      }
   }

   /**
    * Puts the shared state and the past-only controls into the current-tab state. The current
    * totals panel, the rate panel, the maintenance label and the current title line are left as
    * they are; the tab listener is what shows them again.
    */
   public void resetToCurrent() {
      tableType = TableType.CURRENT;
      setSelectedTable(getCurrentTable());
      // The past totals panel shares its cell with the current-year totals panel, so it must be
      // hidden for the current totals to appear alone.
      getTotalsPastPanel().setVisible(false);
      getPrintButton().setVisible(false);
      getCurrentActions().setVisible(true);
      getPastActions().setVisible(false);
      getArchiveHeaderLabel().setVisible(false);
      getArchiveInfoLabel().setVisible(false);
      getPastTitleLine().setVisible(false);
      // The archive labels get their accent color here, on each call, rather than where they are
      // created.
      getArchiveHeaderLabel().setForeground(DialogUtilities.lightAccentColor);
      getArchiveInfoLabel().setForeground(DialogUtilities.lightAccentColor);
   }

   private IFTextField getDescriptionField() {
      if (descriptionField == null) {
         descriptionField = new IFTextField();
         descriptionField.setColumns(28);
         descriptionField.setEditable(false);
         descriptionField.setUpdateMode(4);
         descriptionField.setModelId("F5E1.._Bezeichnung");
      }
      return descriptionField;
   }

   /**
    * Lays out the rate choice in two rows. Row 0 holds the flat-rate button, the read-only
    * percentage, its label, "CHF" and the flat-rate amount. Row 1 holds the effective button
    * across three columns, "Total CHF", the effective amount and the amount actually taken into
    * account.
    */
   private IFRadioPanel getTypePanel() {
      if (typePanel == null) {
         GridBagConstraints gbc3 = new GridBagConstraints();
         GridBagConstraints gbc2 = new GridBagConstraints();
         gbc2.gridwidth = 3;
         typePanel = new IFRadioPanel();
         GridBagLayout gridBagLayout = new GridBagLayout();
         typePanel.setLayout(gridBagLayout);
         typePanel.setOrientation(0);
         // The radio panel itself is bound to a model id and carries the selection of its two
         // buttons.
         typePanel.setModelId("F5E1.._UNTERPAUSCH02");
         typePanel.setDipId("Radio_Liegenschaftsunterhalt");
         gbc3.gridx = 0;
         gbc3.gridy = 0;
         gbc3.insets = new Insets(0, 0, 0, 5);
         gbc2.gridx = 0;
         gbc2.gridy = 1;
         typePanel.setUpdateMode(3);

         GridBagConstraints gbc2a = new GridBagConstraints();
         gbc2a.insets = new Insets(0, 0, 0, 8);
         gbc2a.gridx = 1;
         gbc2a.gridy = 0;
         typePanel.add(getPercentField(), gbc2a);
         percentLabel = new JLabel();
         GridBagConstraints gbc7a3 = new GridBagConstraints();
         gbc7a3.fill = java.awt.GridBagConstraints.HORIZONTAL;
         gbc7a3.gridx = 2;
         gbc7a3.gridy = 0;
         typePanel.add(percentLabel, gbc7a3);
         percentLabel.setText("%, entspricht");
         GridBagConstraints gbc6b = new GridBagConstraints();
         gbc6b.fill = GridBagConstraints.HORIZONTAL;
         gbc6b.insets = new Insets(0, 0, 0, 8);
         gbc6b.gridx = 3;
         gbc6b.gridy = 0;
         typePanel.add(getChfLabel(), gbc6b);

         // The effective button spans columns 0 to 2, under the flat-rate button, the percentage
         // and its label.
         typePanel.add(getEffectiveButton(), gbc2);
         typePanel.add(getFlatRateButton(), gbc3);
         GridBagConstraints gbc3b = new GridBagConstraints();
         gbc3b.insets = new Insets(0, 0, 0, 8);
         gbc3b.fill = GridBagConstraints.HORIZONTAL;
         gbc3b.gridx = 3;
         gbc3b.gridy = 1;
         typePanel.add(getTotalChfLabel(), gbc3b);
         GridBagConstraints gbc3b3 = new GridBagConstraints();
         gbc3b3.anchor = GridBagConstraints.WEST;
         gbc3b3.insets = new Insets(0, 0, 0, 5);
         gbc3b3.gridx = 4;
         gbc3b3.gridy = 0;
         // Both amount fields sit in column 4, the flat-rate one in row 0 and the effective one in
         // row 1, so they line up for comparison.
         typePanel.add(getFlatRateCantonField(), gbc3b3);
         GridBagConstraints gbc8a = new GridBagConstraints();
         gbc8a.insets = new Insets(0, 0, 0, 5);
         gbc8a.anchor = GridBagConstraints.WEST;
         gbc8a.gridx = 4;
         gbc8a.gridy = 1;
         typePanel.add(getEffectiveCantonField(), gbc8a);
         GridBagConstraints gbc6a = new GridBagConstraints();
         gbc6a.weightx = 1;
         gbc6a.fill = GridBagConstraints.HORIZONTAL;
         gbc6a.anchor = GridBagConstraints.EAST;
         gbc6a.insets = new Insets(0, 0, 0, 5);
         gbc6a.gridx = 6;
         gbc6a.gridy = 1;
         // The weightx of 1 on the considered label takes up the row's spare width and
         // right-aligns the label next to its field.
         typePanel.add(getConsideredLabel(), gbc6a);
         
         GridBagConstraints gbc11 = new GridBagConstraints();
         gbc11.gridx = 7;
         gbc11.gridy = 1;
         typePanel.add(getConsideredField(), gbc11);
      }
      return typePanel;
   }

   /**
    * The title is HTML in bold at the dialog's label font size.
    */
   private IFTitledLine getTitle2012Line() {
      if (title2012Line == null) {
         title2012Line = new IFTitledLine();
         title2012Line.setName("IFTitledLine1");
         title2012Line.setTitle("<html><b><font size=" + DialogUtilities.getLabelFontSize()
               + ">"+"Liegenschaftsunterhalt "+"2012"+"</font></html>");
      }
      return title2012Line;
   }
   
   /**
    * The past title is HTML in two parts in the accent color, the second starting on a new line
    * through the br tag. Alignment 0 is set only on this title line.
    */
   private IFTitledLine getPastTitleLine() {
      if (pastTitleLine == null) {
         pastTitleLine = new IFTitledLine();
         pastTitleLine.setTitleAlignment(0);
         pastTitleLine.setName("IFTitledLine1");
         pastTitleLine.setTitle("<html><b><font size=" + DialogUtilities.getLabelFontSize()
               + " color=" + "#3366CC" + ">"+"Effektive Liegenschaftskosten aus Vorjahren (bis "+"2011"+") "+"</font></b><font size="
               + DialogUtilities.getLabelFontSize()
               + " color=" + "#3366CC" + ">"
               + "<br> (ohne Nebenkosten wie Strom, Wasser, Reinigung, Heizöl usw.):</font></html>");

      }
      return pastTitleLine;
   }

   /**
    * This method initializes flatRateButton
    * 
    * @return com.calbetra.swing.IFRadioButton
    */
   private IFRadioButton getFlatRateButton() {
      // The action command "pauschalClicked" is one that handleCommand checks for. The mouse
      // listener that may show a notice is added in afterModelSet.
      if (flatRateButton == null) {
         flatRateButton = new IFRadioButton();
         flatRateButton.setText("pauschal");
         flatRateButton.setDipId("Radio_Liegenschaftsunterhalt_Pauschal");
         flatRateButton.setActionCommand("pauschalClicked");
      }
      return flatRateButton;
   }

   /**
    * This method initializes effectiveButton
    * 
    * @return com.calbetra.swing.IFRadioButton
    */
   private IFRadioButton getEffectiveButton() {
      // The action command "effektivClicked" is one that handleCommand checks for to regray the
      // amount fields.
      if (effectiveButton == null) {
         effectiveButton = new IFRadioButton();
         effectiveButton.setText("effektiv gemäss folgender Tabelle, ");
         effectiveButton.setDipId("Radio_Liegenschaftsunterhalt_Effektiv");
         effectiveButton.setActionCommand("effektivClicked");
      }
      return effectiveButton;
   }

   /**
    * This method initializes percentField
    * 
    * @return com.calbetra.swing.IFTextField
    */
   private IFTextField getPercentField() {
      // The percentage is read-only and comes from the model. It is grayed whenever the effective
      // deduction is selected.
      if (percentField == null) {
         percentField = new IFTextField();
         percentField.setColumns(3);
         percentField.setEditable(false);
         percentField.setUpdateMode(3);
         percentField.setModelId("F5E1.._UNTERPROZ02");
      }
      return percentField;
   }

   /**
    * This method initializes flatRateCantonField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getFlatRateCantonField() {
      // checkRateChoice reads this value as the flat-rate deduction amount.
      if (flatRateCantonField == null) {
         flatRateCantonField = new IFIntegerField();
         flatRateCantonField.setEditable(false);
         flatRateCantonField.setColumns(12);
         flatRateCantonField.setUpdateMode(3);
         flatRateCantonField.setModelId("F5E1.._UnterhaltPauschalKanton02");
      }
      return flatRateCantonField;
   }

   /**
    * This method initializes effectiveCantonField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getEffectiveCantonField() {
      // checkRateChoice reads this value as the effective deduction amount, and it is grayed while
      // flat rate is selected.
      if (effectiveCantonField == null) {
         effectiveCantonField = new IFIntegerField();
         effectiveCantonField.setEditable(false);
         effectiveCantonField.setColumns(12);
         effectiveCantonField.setUpdateMode(3);
         effectiveCantonField.setModelId("F5E1.._UnterhaltEffektivKanton02");
      }
      return effectiveCantonField;
   }

   /**
    * The label explains the asterisk in the past tab's title and uses the same accent color.
    */
   private JLabel getInformativLabel() {
      if (informativLabel == null) {
         informativLabel = new JLabel();
         informativLabel.setText("* informativ");
         informativLabel.setForeground(DialogUtilities.lightAccentColor);
         informativLabel.setName("informativ");
      }
      return informativLabel;
   }

   /**
    * This method initializes pastRechnungField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getPastRechnungField() {
      // This field and the three past totals after it are read-only and bound to fixed past-year
      // model ids. They appear only in the past totals footer.
      if (pastRechnungField == null) {
         pastRechnungField = new IFIntegerField();
         pastRechnungField.setEditable(false);
         pastRechnungField.setColumns(10);
         pastRechnungField.setUpdateMode(3);
         pastRechnungField.setModelId("F5E1.._RechnungCHFTotalVergangen");
      }
      return pastRechnungField;
   }

   /**
    * This method initializes pastUnterhaltField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getPastUnterhaltField() {
      if (pastUnterhaltField == null) {
         pastUnterhaltField = new IFIntegerField();
         pastUnterhaltField.setEditable(false);
         pastUnterhaltField.setColumns(10);
         pastUnterhaltField.setUpdateMode(3);
         pastUnterhaltField.setModelId("F5E1.._UnterhaltCHFTotalVergangen");
      }
      return pastUnterhaltField;
   }

   /**
    * This method initializes pastAnlageField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getPastAnlageField() {
      if (pastAnlageField == null) {
         pastAnlageField = new IFIntegerField();
         pastAnlageField.setEditable(false);
         pastAnlageField.setColumns(10);
         pastAnlageField.setUpdateMode(3);
         pastAnlageField.setModelId("F5E1.._AnlageCHFTotalVergangen");
      }
      return pastAnlageField;
   }

   /**
    * This method initializes pastLebenField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getPastLebenField() {
      if (pastLebenField == null) {
         pastLebenField = new IFIntegerField();
         pastLebenField.setEditable(false);
         pastLebenField.setColumns(10);
         pastLebenField.setUpdateMode(3);
         pastLebenField.setModelId("F5E1.._LebenCHFTotalVergangen");
      }
      return pastLebenField;
   }

   /**
    * This method initializes pastLine1
    * 
    * @return com.calbetra.swing.IFLine
    */
   private IFLine getPastLine1() {
      if (pastLine1 == null) {
         pastLine1 = new IFLine();
         pastLine1.setName("IFLine1");
      }
      return pastLine1;
   }

   /**
    * This method initializes pastLine2
    * 
    * @return com.calbetra.swing.IFLine
    */
   private IFLine getPastLine2() {
      if (pastLine2 == null) {
         pastLine2 = new IFLine();
         pastLine2.setName("IFLine2");
      }
      return pastLine2;
   }

   /**
    * This method initializes pastLine3
    * 
    * @return com.calbetra.swing.IFLine
    */
   private IFLine getPastLine3() {
      if (pastLine3 == null) {
         pastLine3 = new IFLine();
         pastLine3.setName("IFLine3");
      }
      return pastLine3;
   }

   /**
    * This method initializes pastLine4
    * 
    * @return com.calbetra.swing.IFLine
    */
   private IFLine getPastLine4() {
      if (pastLine4 == null) {
         pastLine4 = new IFLine();
         pastLine4.setName("IFLine1");
      }
      return pastLine4;
   }

   /**
    * This method initializes totalsPastPanel
    * 
    * @return com.calbetra.swing.table.IFTableBinder
    */
   private IFTableBinder getTotalsPastPanel() {
      // The footer of the past table. Row 0 holds the separator lines and row 1 the caption and
      // the four totals. Each line shares its second number with the total it marks: 4, 6, 8 and
      // 9.
      if (totalsPastPanel == null) {
         totalsPastLabel = new JLabel();
         totalsPastLabel.setText("<html><b>Total Liegenschaftskosten vergangener Jahre</b></html>");
         totalsPastPanel = new IFTableBinder();
         // the lines above the totals and the totals themselves: two rows
         totalsPastPanel.setLayout(new TableFooterLayout(2));
         totalsPastPanel.setHorizontalGap(2);
         totalsPastPanel.setVerticalGap(6);
         totalsPastPanel.add(getPastLine1(), new TableFooterLayout.Constraints(0, 4, 1));
         totalsPastPanel.add(getPastLine2(), new TableFooterLayout.Constraints(0, 6, 1));
         totalsPastPanel.add(getPastLine3(), new TableFooterLayout.Constraints(0, 8, 1));
         totalsPastPanel.add(getPastLine4(), new TableFooterLayout.Constraints(0, 9, 1));
         // The caption's third number, 4, equals the position of the first total.
         totalsPastPanel.add(totalsPastLabel, new TableFooterLayout.Constraints(1, 0, 4));
         totalsPastPanel.add(getPastRechnungField(), new TableFooterLayout.Constraints(1, 4));
         totalsPastPanel.add(getPastUnterhaltField(), new TableFooterLayout.Constraints(1, 6));
         totalsPastPanel.add(getPastAnlageField(), new TableFooterLayout.Constraints(1, 8));
         totalsPastPanel.add(getPastLebenField(), new TableFooterLayout.Constraints(1, 9));
      }
      return totalsPastPanel;
   }

   /**
    * This method initializes totals2012Panel
    * 
    * @return com.calbetra.swing.table.IFTableBinder
    */
   private IFTableBinder getTotals2012Panel() {
      // The footer of the current table, laid out like the past one. Every position is one lower
      // (3, 5, 7 and 8) because this table has no status column in front.
      if (totals2012Panel == null) {
         totals2012Label = new JLabel();
         totals2012Label.setText("<html><b>Total Liegenschaftskosten im Steuerjahr 2012</b></html>");
         totals2012Panel = new IFTableBinder();
         // the lines above the totals and the totals themselves: two rows
         totals2012Panel.setLayout(new TableFooterLayout(2));
         totals2012Panel.setHorizontalGap(2);
         totals2012Panel.setVerticalGap(6);
         totals2012Panel.add(getTotalsLine1(), new TableFooterLayout.Constraints(0, 3, 1));
         totals2012Panel.add(getTotalsLine2(), new TableFooterLayout.Constraints(0, 5, 1));
         totals2012Panel.add(getTotalsLine3(), new TableFooterLayout.Constraints(0, 7, 1));
         totals2012Panel.add(getTotalsLine4(), new TableFooterLayout.Constraints(0, 8, 1));
         // The caption's third number, 3, equals the position of the first total.
         totals2012Panel.add(totals2012Label, new TableFooterLayout.Constraints(1, 0, 3));
         totals2012Panel.add(getTotalRechnungField(), new TableFooterLayout.Constraints(1, 3));
         totals2012Panel.add(getTotalUnterhaltField(), new TableFooterLayout.Constraints(1, 5));
         totals2012Panel.add(getTotalAnlageField(), new TableFooterLayout.Constraints(1, 7));
         totals2012Panel.add(getTotalLebenField(), new TableFooterLayout.Constraints(1, 8));
      }
      return totals2012Panel;
   }

   /**
    * This method initializes totalRechnungField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getTotalRechnungField() {
      if (totalRechnungField == null) {
         totalRechnungField = new IFIntegerField();
         totalRechnungField.setEditable(false);
         totalRechnungField.setColumns(10);
         totalRechnungField.setUpdateMode(3);
         totalRechnungField.setName("unterhaltRechnung_alignThisFurtherRight");
         // The suffix is read when the field is first created. That happens while initialize
         // builds the panel, so it is the CURRENT suffix; the other three totals work the same
         // way.
         totalRechnungField.setModelId("F5E1.._RechnungCHFTotal" + tableType.getSuffix());
      }
      return totalRechnungField;
   }

   /**
    * This method initializes totalUnterhaltField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getTotalUnterhaltField() {
      if (totalUnterhaltField == null) {
         totalUnterhaltField = new IFIntegerField();
         totalUnterhaltField.setEditable(false);
         totalUnterhaltField.setColumns(10);
         totalUnterhaltField.setUpdateMode(3);
         totalUnterhaltField.setName("unterhaltCHF_alignThisFurtherRight");
         totalUnterhaltField.setModelId("F5E1.._UnterhaltCHFTotal" + tableType.getSuffix());
      }
      return totalUnterhaltField;
   }

   /**
    * This method initializes totalAnlageField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getTotalAnlageField() {
      if (totalAnlageField == null) {
         totalAnlageField = new IFIntegerField();
         totalAnlageField.setEditable(false);
         totalAnlageField.setColumns(10);
         totalAnlageField.setUpdateMode(3);
         totalAnlageField.setName("anlageCHF_alignThisFurtherRight");
         totalAnlageField.setModelId("F5E1.._AnlageCHFTotal"
               + tableType.getSuffix());
      }
      return totalAnlageField;
   }

   /**
    * This method initializes totalLebenField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getTotalLebenField() {
      if (totalLebenField == null) {
         totalLebenField = new IFIntegerField();
         totalLebenField.setEditable(false);
         totalLebenField.setColumns(10);
         totalLebenField.setUpdateMode(3);
         totalLebenField.setName("lebenCHF_alignThisFurtherRight");
         totalLebenField.setModelId("F5E1.._LebenCHFTotal" + tableType.getSuffix());
      }
      return totalLebenField;
   }

   /**
    * This method initializes totalsLine1
    * 
    * @return com.calbetra.swing.IFLine
    */
   private IFLine getTotalsLine1() {
      if (totalsLine1 == null) {
         totalsLine1 = new IFLine();
         totalsLine1.setName("IFLine1_alignThisFurtherRight");
      }
      return totalsLine1;
   }

   /**
    * This method initializes totalsLine2
    * 
    * @return com.calbetra.swing.IFLine
    */
   private IFLine getTotalsLine2() {
      if (totalsLine2 == null) {
         totalsLine2 = new IFLine();
         totalsLine2.setName("IFLine2_alignThisFurtherRight");
      }
      return totalsLine2;
   }

   /**
    * This method initializes totalsLine3
    * 
    * @return com.calbetra.swing.IFLine
    */
   private IFLine getTotalsLine3() {
      if (totalsLine3 == null) {
         totalsLine3 = new IFLine();
         totalsLine3.setName("IFLine3_alignThisFurtherRight");
      }
      return totalsLine3;
   }

   /**
    * This method initializes totalsLine4
    * 
    * @return com.calbetra.swing.IFLine
    */
   private IFLine getTotalsLine4() {
      if (totalsLine4 == null) {
         totalsLine4 = new IFLine();
         totalsLine4.setName("IFLine4_alignThisFurtherRight");
      }
      return totalsLine4;
   }

   /**
    * This method initializes buttonPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getButtonPanel() {
      // The print and PDF buttons take columns 0 and 1. Both editor-button sets share column 2,
      // and the tab listener and resetToCurrent keep only one of them visible.
      if (buttonPanel == null) {
         buttonPanel = new JPanel();
         GridBagLayout gridBagButtonPanelLayout = new GridBagLayout();
         buttonPanel.setLayout(gridBagButtonPanelLayout);
         
         GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
         gridBagConstraints0.insets = new Insets(0, 0, 0, 5);
         gridBagConstraints0.anchor = GridBagConstraints.EAST;
         gridBagConstraints0.gridx = 0;
         gridBagConstraints0.gridy = 0;
         
         GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
         gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
         gridBagConstraints1.anchor = GridBagConstraints.EAST;
         gridBagConstraints1.gridx = 1;
         gridBagConstraints1.gridy = 0;
         
         GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
         gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
         gridBagConstraints2.gridx = 2;
         gridBagConstraints2.gridy = 0;
         gridBagConstraints2.anchor = GridBagConstraints.SOUTHEAST;
         
         GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
         gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
         gridBagConstraints3.gridx = 2;
         gridBagConstraints3.gridy = 0;
         gridBagConstraints3.anchor = GridBagConstraints.SOUTHEAST;

         buttonPanel.add(getPrintButton(), gridBagConstraints0);
         buttonPanel.add(getPdfButton(), gridBagConstraints1);
         buttonPanel.add(getCurrentActions(), gridBagConstraints2);
         buttonPanel.add(getPastActions(), gridBagConstraints3);
      }
      return buttonPanel;
   }

   /**
    * This method initializes pdfButton
    * 
    * @return com.calbetra.swing.IFButton
    */
   private IFButton getPdfButton() {
      if (pdfButton == null) {
         pdfButton = new IFButton();
         // The shared ADOBE_PDF_COMMAND constant ties this button to its branch in handleCommand.
         // The icon path has a year placeholder that DialogUtilities.translateYears fills in.
         pdfButton.setActionCommand(ADOBE_PDF_COMMAND);
         pdfButton.setContentAreaFilled(false);
         pdfButton.setBorder(null);

         // icon
         pdfButton.setIcon(new ImageIcon(this.getClass().getResource(
                 DialogUtilities.translateYears("/imagesSZnP{Jahr02}/Button_LKWWeisungPDF.png"))));
         pdfButton.setAppearanceTemplate(true);
         pdfButton.setDipId("Weisung-Button");
      }
      return pdfButton;
   }

   /**
    * The command string shared by the PDF button and handleCommand.
    */
   protected static final String ADOBE_PDF_COMMAND = "ADOBE_PDF";

   /**
    * Returns whatever resetToCurrent or the tab listener last set; it is null before the model is
    * set.
    */
   public TableView getSelectedTable() {
      return selectedTable;
   }

   public void setSelectedTable(TableView selectedTable) {
      this.selectedTable = selectedTable;
   }

   /**
    * A click on the flat-rate button shows a notice when the rate panel is disabled. The notice
    * says that only effective costs can be claimed for a property used mainly for business.
    */
   private final MouseAdapter flatRateNotice = new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
         // The test is on the rate panel's enabled state, not the button's.
         if (!getTypePanel().isEnabled()) {
            Dialogs.showMessage(getParent(),"Bei überwiegender geschäftlicher Nutzung der Liegenschaft, können Sie nur die effektiven Liegenschaftskosten geltend machen.");
         }
      }
   };

   /**
    * Called on every tab change. It reads the table of the selected tab, parses its type into
    * tableType, and then switches every paired component to that tab's side. On the past tab it
    * may also open a preferences dialog.
    */
   ChangeListener tabChangeListener = new ChangeListener() {
      public void stateChanged(ChangeEvent changeEvent) {
          IFTabbedPane sourceTabbedPane = (IFTabbedPane) changeEvent.getSource();
         // Reads the selected index and then the component at that index, which relies on each tab
         // holding a JScrollPane with a TableView view.
         int index = sourceTabbedPane.getSelectedIndex();
         JScrollPane scroll = (JScrollPane) sourceTabbedPane.getComponentAt(index);
         selectedTable = (TableView) scroll.getViewport().getView();
         tableType  = TableType.parse(selectedTable.getModelId());
         // The current branch also shows the components that resetToCurrent leaves untouched: the
         // current totals, the rate panel, the maintenance label and the current title line.
         if (tableType == TableType.CURRENT) {
            selectedTable = getCurrentTable();
            getTotals2012Panel().setVisible(true);
            getTotalsPastPanel().setVisible(false);
            getPrintButton().setVisible(false);
            getCurrentActions().setVisible(true);
            getPastActions().setVisible(false);
            getTypePanel().setVisible(true);
            getMaintenanceLabel().setVisible(true);
            getArchiveHeaderLabel().setVisible(false);
            getArchiveInfoLabel().setVisible(false);
            getTitle2012Line().setVisible(true);
            getPastTitleLine().setVisible(false);
         } else if (tableType == TableType.PAST) {
            // The rate panel is hidden here because it shares a layout cell with the past title
            // line.
            selectedTable = getPastTable();
            // hide totals for the current year
            getTotals2012Panel().setVisible(false);
            getTotalsPastPanel().setVisible(true);
            getPrintButton().setVisible(true);
            getMaintenanceLabel().setVisible(false);
            getTypePanel().setVisible(false);
            getArchiveHeaderLabel().setVisible(true);
            getArchiveInfoLabel().setVisible(true);
            getTitle2012Line().setVisible(false);
            getPastTitleLine().setVisible(true);
            getCurrentActions().setVisible(false);
            getPastActions().setVisible(true);
            
            IFPreferencesModel preferencesPersistence = getFormModel().getApplication().getPreferences();
            // When nothing is stored, getBoolean's default of true applies, so the dialog opens.
            // Once the preference reads false, gotConfirmedBefore is non-null and no dialog is
            // shown. The check runs on every switch to the past tab.
            String gotConfirmedBefore = preferencesPersistence.getBoolean(DialogUtilities.propertyChangeMessageName, true) ? null : "warnedBefore";
            if (gotConfirmedBefore == null) {
               // The preferences dialog receives the preferences model and is owned by the parent
               // frame of this dialog.
               PreferencesLiegUnterhaltKosten dialog = new PreferencesLiegUnterhaltKosten(LiegUnterhaltKosten.this.getParentFrame(), preferencesPersistence);
               dialog.setOwnerWindow(LiegUnterhaltKosten.this.getParentFrame());
               dialog.setVisible(true);
            }
         }
        }

   };

   /**
    * This method initializes currentScroll
    * 
    * @return javax.swing.JScrollPane
    */
   private JScrollPane getCurrentScroll() {
      // The vertical scroll bar is always shown, so the table width stays the same whether or not
      // the rows overflow.
      if (currentScroll == null) {
         currentScroll = new JScrollPane();
         currentScroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
         currentScroll.setViewportView(getCurrentTable());
      }
      return currentScroll;
   }

   /**
    * This method initializes pastScroll
    * 
    * @return javax.swing.JScrollPane
    */
   private JScrollPane getPastScroll() {
      if (pastScroll == null) {
         pastScroll = new JScrollPane();
         pastScroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
         pastScroll.setViewportView(getPastTable());
      }
      return pastScroll;
   }

   /**
    * Bound to the current table in initialize, and shown only while the current tab is active.
    */
   private EditorButtons getCurrentActions() {
      if (currentActions == null) {
         currentActions = new EditorButtons();
      }
      return currentActions;
   }

   /**
    * This method initializes pastActions
    * 
    * @return com.calbetra.swing.table.EditorButtons
    */
   private EditorButtons getPastActions() {
      if (pastActions == null) {
         pastActions = new EditorButtons();
      }
      return pastActions;
   }

   /**
    * This method initializes chfLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getChfLabel() {
      if (chfLabel == null) {
         chfLabel = new JLabel();
         chfLabel.setHorizontalAlignment(JLabel.RIGHT);
         chfLabel.setText("CHF");
      }
      return chfLabel;
   }

   private JLabel getTotalChfLabel() {
      if (totalChfLabel == null) {
         totalChfLabel = new JLabel();
         totalChfLabel.setHorizontalAlignment(JLabel.RIGHT);
         totalChfLabel.setText("Total CHF");
      }
      return totalChfLabel;
   }

   /**
    * This method initializes printButton
    * 
    * @return com.calbetra.swing.IFButton
    */
   private IFButton getPrintButton() {
      if (printButton == null) {
         printButton = new IFButton();
         // The dialog is registered here, in the getter, which runs its creation code once. Its
         // command "LiegenschaftDrucken" leads to printReport.
         printButton.addActionListener(this);
         printButton.setText("Drucken");
         printButton.setActionCommand("LiegenschaftDrucken");
         printButton.setAppearanceTemplate(false);
         // The font is bold and three points larger than the button's default; a 12-point font
         // becomes 15-point bold.
         printButton.setFont(new Font(printButton.getFont().getName(), Font.BOLD, printButton.getFont().getSize() + 3));
      }
      return printButton;
   }

   /**
    * Checks the commands in order (print, PDF, the two radio buttons), and passes every other
    * command to FormDialog.
    */
   @Override
   public void handleCommand(Component component, String actionCommand, Object actionArgument) {
      if (actionCommand.equals("LiegenschaftDrucken")) {
         printReport();
      } else if (ADOBE_PDF_COMMAND.equals(actionCommand)) {
         // Looks up the help item for the PDF, appends ".pdf" to its file path, and opens the file
         // only when it exists; a missing file is only logged.
         HelpUtils helpUtils = HelpUtils.getInstance();
         HelpItem helpItem = helpUtils
               .getHelpItem(HelpUtils.HelpItemType.WEISUNG_LKW);
         String helpPath = null;
         try {
            helpPath = helpItem.getFile();
            // A null help item throws a NullPointerException at getFile, which lands in the empty
            // catch below, so the command then does nothing.
            File file = new File(helpPath + ".pdf");
            if (file.exists()) {
               AppFonts.openFile(file.getAbsolutePath());
            } else {
               ErrorLog
                     .logMessage("Liegenschaftsunterhalt - processCommand: " + file.getAbsolutePath() + " not found");
            }
         } catch (NullPointerException ex) {
            // no help item available
         }
      } else if (actionCommand.equals("effektivClicked")) {
         // The amount of the deduction no longer chosen is grayed, and the chosen one gets the
         // parent frame's background back. afterModelSet applies the same marking when the dialog
         // is shown.
         getFlatRateCantonField().setBackground(SystemColor.LIGHT_GRAY);
         getPercentField().setBackground(SystemColor.LIGHT_GRAY);
         getEffectiveCantonField().setBackground(getParentFrame().getBackground());
      } else if (actionCommand.equals("pauschalClicked")) {
         getEffectiveCantonField().setBackground(SystemColor.LIGHT_GRAY);
         getFlatRateCantonField().setBackground(getParentFrame().getBackground());
         getPercentField().setBackground(getParentFrame().getBackground());
      } else {
         // Commands not handled above, such as the actions of the editor buttons, are passed on
         // unchanged.
         super.handleCommand(component, actionCommand, actionArgument);
      }
   }
   
   /**
    * Offers to switch to the higher of the two deductions while the rate panel is enabled. For
    * example, with flat rate 4000 and effective 2500 and effective selected, the user is asked;
    * answering option 0 selects flat rate. Equal amounts never prompt.
    */
   protected void checkRateChoice() {
      if (getTypePanel().isEnabled()) {
         String body = "Liegenschaftsunterhaltskosten können Sie \"pauschal\" oder \"effektiv\" geltend machen.\n" + "Möchten Sie auf die höhere Abzugsvariante wechseln?";
         String[] options2 = {
               "Ja, höherer Abzug",
               "Nein, so belassen" };
         
         Object valuePauschal = getFlatRateCantonField().getValue();
         Object valueEffektiv = getEffectiveCantonField().getValue();
         
         // Anything that is not a Number, null included, counts as 0 in the comparison.
         long pauschalValue = (valuePauschal == null || !(valuePauschal instanceof Number))? 0l:((Number)valuePauschal).longValue();
         long effektivValue = (valueEffektiv == null || !(valueEffektiv instanceof Number))? 0l:((Number)valueEffektiv).longValue();
         boolean triggered = false;
         // The prompt appears only when the selected deduction is strictly lower than the other
         // one.
         if (getEffectiveButton().isSelected() && effektivValue < pauschalValue) {
            if (Dialogs.showOptions(this, "Hinweis", body, options2) == 0) {
               getFlatRateButton().setSelected(true);
               triggered = true;
            }
         } else if (getFlatRateButton().isSelected() && pauschalValue < effektivValue) {
               if (Dialogs.showOptions(this, "Hinweis", body, options2) == 0) {
                  getEffectiveButton().setSelected(true);
                  triggered = true;
               }
         }
         // internalizeValue is called only after a switch, so the panel takes over the selection
         // that was just set programmatically.
         if (triggered) {
            getTypePanel().internalizeValue();
         }
      }
   }


   /**
    * Called during validation. It runs the rate check first, then checks only the current table.
    * If the input is not valid, the table is brought into view and the mandatory alert is shown;
    * the return value says whether the user confirmed.
    */
   @Override
   public boolean validateMandatory() {
      checkRateChoice();
      TableView currentTable = getCurrentTable();
      boolean noData = !currentTable.inputValid() && !currentTable.inputValid();
      if (noData) {
         // showComponent brings the table into view before the alert, so the user sees which input
         // is missing.
         showComponent(currentTable);
         boolean confirmed = Alert.showMandatoryAlert(this, "emptymandatorytable") == 0;
         // The parent dialog's status is 2 when the alert was confirmed and 1 otherwise; without a
         // parent dialog, no status is set.
         if (getParentDialog() != null) {
            getParentDialog().setStatus(confirmed ? 2 : 1);
         }
         return confirmed;
      } else {
         return true;
      }
   }

   /**
    * Both casts need afterModelSet to have run first, because populateTables installs the
    * LiegUnterhaltKostenTableModel wrappers.
    */
   @Override
   public void afterSave() {
      ((LiegUnterhaltKostenTableModel) getCurrentTable().getTableModel()).initColumns();
      ((LiegUnterhaltKostenTableModel) getPastTable().getTableModel()).initColumns();
      // Updates the dialog status before FormDialog finishes its own after-save work.
      DialogStatusDescriptor.updateStatus(this,true);
      super.afterSave();
   }

   /**
    * Walks all descendant components and reports whether any IFComponent other than the past table
    * shows a mandatory marker. It returns on the first match.
    */
   @Override
   public boolean containsMandatory() {
      DescendantComponentsEnumeration descendants = new DescendantComponentsEnumeration(this, false);
      while (descendants.hasMoreElements()) {
         Component child = (Component) descendants.nextElement();
         // the past table is not taken into account
         if( (child!=getPastTable()) 
               && (child instanceof IFComponent)
               && (((IFComponent)child).isDisplayingMandatory()))
            return true;
      }
      return false;
   }

   /**
    * Shows the print-options dialog, then prints the past-year report through a PrintExporter,
    * with preview on. The current table's data is included only when the options dialog has all
    * selected. Any Throwable is reported in an error dialog and logged.
    */
   public void printReport() {
      LiegUnterhaltPrintDialog dialog = new LiegUnterhaltPrintDialog(getParentFrame());
      dialog.pack();
      dialog.setOwnerWindow(getParentFrame());
      dialog.setVisible(true);
      // Printing stops here unless the options dialog was confirmed.
      if (!dialog.isConfirmed())
         return;
      IFApplication app = getFormModel().getApplication();
      IFFrame parent = (IFFrame) getParentFrame();
      Runnable r = null;
      try {
         // The exporter is created by class name through PrintHelperFactory. A null result shows
         // the "printerror" message, and returns before the try whose finally would call
         // finishPrinting.
         PrintExporter exporter = (PrintExporter) PrintHelperFactory.createInstance("com.calbetra.forms.print.PrintExporter");
         if (exporter == null) {
            Dialogs.showError(FormsBundle.getBundle(), this,
                  "printerror", null);
            return;
         }
         try {
            // When printFrame returns false, the method returns, but the finally block still calls
            // finishPrinting, with r still null.
            if (!exporter.printFrame(parent, (PrintSettings) null))
               return;
            // Preview, output mode 3, no duplex, collated copies and fit-to-page are set before
            // the document is printed.
            exporter.setPreview(true);
            exporter.setOutputMode(3);
            exporter.setDuplex(false);
            exporter.setCollate(true);
            exporter.setFitToPage(true);
            IFModelSupport modelSupport = getFormModel().getModelSupport();
            // The print model always gets the past table's wrapped model. The current table's
            // model is passed only when all is selected; otherwise that argument is null.
            LiegUnterhaltPrintModel printModel = new LiegUnterhaltPrintModel(app, modelSupport,
                  (LiegUnterhaltKostenTableModel) getPastTable().getTableModel(),
                  (dialog.isAllSelected()) ? ((LiegUnterhaltKostenTableModel) getCurrentTable().getTableModel()) : null);
            // Four values are copied from the form model into the print model as temporary values
            // for the report.
            for (final String s : new String[] {
                  "K1_Fusszeile", "X_PERSONR", "F5E1.._GemeindeBezeichnung",
                  "F5E1.._GBNR" }) {
               printModel.setTempValue(s, getFormModel().getValue(s));
            }
            // The FormSet holds the print model under the form set name given here and supplies
            // the print form built for this exporter.
            final FormSet modelDocker = new FormSet(printModel, "SZnP2012");
            final FormDescriptor report = modelDocker.getPrintForm("F5E1UnterhaltVergangenheitHaupt", exporter);
            // Cleanup handed to finishPrinting: it clears the FormSet's print forms and releases
            // the report's sections. If anything throws before this line, r stays null.
            r = new Runnable() {
               public void run() {
                  modelDocker.clearPrintForms();
                  report.releaseSections();
               }
            };
            // The report is prepared, cached and printed under one key, so the cache key and the
            // key passed to printDocument must be the same string.
            report.prepareAll();
            modelDocker.cachePrintForm("unterhalstkosten", report);
            exporter.printDocument(parent, modelDocker, "unterhalstkosten");
         } finally {
            // Runs after a successful print and also after a failed one, so the cleanup reaches
            // the exporter whenever it was created.
            exporter.finishPrinting(parent, r);
         }
      } catch (Throwable t) {
         // The exception's text goes into the "printexception" message, and the full exception is
         // logged through this class's logger.
         Dialogs.showError(FormsBundle.getBundle(), this,
               "printexception", new String[] { t.toString() });
         ErrorLog.logException(ErrorLog.getLogger(this), t);
      }
   }
}
