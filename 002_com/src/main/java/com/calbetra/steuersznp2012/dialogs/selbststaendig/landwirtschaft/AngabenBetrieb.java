/*
 * Builds a two-tab form dialog for entering a farm's managed areas, a property purchase or sale, a
 * side business, special branches and zones, with each input tied to a data-model key through
 * setModelId. Every child component comes from a lazy getter that creates and configures it on the
 * first call and returns the stored instance after that, so the layout builders can call getters
 * in any order and share instances. The constructor runs initialize, which builds the whole
 * component tree from contentPane down and fills the canton boxes. Once a model exists,
 * afterModelSet connects the fields, registers this dialog as input listener and installs the
 * change tracker that isChanged reads. inputValueChanged then switches dependent fields on and
 * off, and setParameters can preselect a tab.
 */
package com.calbetra.steuersznp2012.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.common.InputTableListener;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.ErrorLog;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2012.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTabbedPane;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.panel.DataPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Relies on FormDialog setters (section title, size, form id, note key and category) in initialize
 * and on its connectComponents and getDataModel in afterModelSet. As an InputValueListener it
 * receives edits from the four inputs registered in afterModelSet, and it overrides setParameters
 * and isChanged while still calling through to the superclass.
 */
public class AngabenBetrieb extends FormDialog
    implements InputValueListener, DataPanel
{
    /**
     * Fixed serialization id; changing it makes instances serialized under the old value
     * unreadable by Java serialization.
     */
    private static final long serialVersionUID = -8628771189278995485L;
    /**
     * Root panel built by contentPane() and added to the dialog's centre in initialize; like every
     * component field here, it stays null until its getter first runs.
     */
    private JPanel contentPane      = null;
    private JLabel farmAreaLabel    = null;
    private JLabel municipalityLabel = null;
    private JLabel municipalityLabel3 = null;
    private JLabel municipalityLabel4 = null;
    private JLabel otherCantonsLabel = null;
    private JLabel municipalityLabel6 = null;
    private JLabel ownershipLabel   = null;
    private JLabel leaseLabel       = null;
    private JLabel leaseRentLabel   = null;
    private JLabel haLabel83        = null;
    private JLabel haLabel84        = null;
    private JLabel chfLabel         = null;
    private JPanel farmDataPanel    = null;
    private JPanel ownershipPanel   = null;
    private JPanel leasePanel       = null;
    private JPanel rentPanel        = null;
    private JLabel cantonLabel      = null;
    /**
     * Holds exactly two tabs, index 0 usedAreaPage and index 1 farmDataPanel, inserted with those
     * explicit indices; setParameters selects between them by number.
     */
    private IFTabbedPane tabbedPane = null;
    private JPanel usedAreaPage     = null;
    private JLabel totalLabel       = null;
    /**
     * Owned area in hectares for up to four rows. Row n of the canton, municipality, ownership,
     * lease and rent fields shares one grid row in usedAreaPage, which is grid row 6, 7, 8 or 10.
     */
    private IFFloatField ownership1Field    = null;
    private IFFloatField ownership2Field    = null;
    private IFFloatField ownership3Field    = null;
    private IFFloatField ownership4Field    = null;
    /**
     * Canton choice per row, placed in column 0 of usedAreaPage and filled by fillCantonCombos.
     */
    private IFComboBox canton1Box           = null;
    private IFComboBox canton2Box           = null;
    private IFComboBox canton3Box           = null;
    private IFComboBox canton4Box           = null;
    /**
     * Municipality per row, placed in columns 1 to 2 of usedAreaPage.
     */
    private IFTextField municipality1Field  = null;
    private IFTextField municipality2Field  = null;
    private IFTextField municipality3Field  = null;
    private IFTextField municipality4Field  = null;
    /**
     * Leased hectares per row, placed in column 4 of usedAreaPage.
     */
    private IFFloatField lease1Field        = null;
    private IFFloatField lease2Field        = null;
    private IFFloatField lease3Field        = null;
    private IFFloatField lease4Field        = null;
    /**
     * Totals shown on grid row 11 under the four entry rows. They are created read-only, and no
     * code in this class writes them, so they display whatever the model holds under their ids.
     */
    private IFFloatField totalOwnershipField = null;
    private IFFloatField totalLeaseField    = null;
    private IFIntegerField totalRentField   = null;
    /**
     * Lease rent per row as whole numbers, placed in column 5 under the CHF heading.
     */
    private IFIntegerField rent1Field = null;
    private IFIntegerField rent2Field = null;
    private IFIntegerField rent3Field = null;
    private IFIntegerField rent4Field = null;
    /**
     * Name of the partner farm, shown beside betriebsgemeinschaftBox above the tabs rather than
     * inside either tab.
     */
    private IFTextField betriebMitField = null;
    /**
     * Checkbox above the tabs. afterModelSet registers this dialog as one of its listeners.
     */
    private IFCheckBox betriebsgemeinschaftBox  = null;
    private IFCheckBox andereBox    = null;
    private IFCheckBox berg1Box     = null;
    private IFCheckBox berg2Box     = null;
    private IFCheckBox berg3Box     = null;
    private IFCheckBox berg4Box     = null;
    private IFCheckBox kalbBox      = null;
    private IFCheckBox pensionBox   = null;
    private IFCheckBox pferdBox     = null;
    private IFCheckBox pouletBox    = null;
    private IFCheckBox schweinMastBox   = null;
    private IFCheckBox schweinZuchtBox  = null;
    private IFCheckBox talzoneBox   = null;
    private IFCheckBox viehhandelBox    = null;
    private IFCheckBox voralpineBox     = null;
    /**
     * Headings inside zonesPanel: specialBranchLabel tops the branch boxes and zonesLabel tops the
     * zone boxes.
     */
    private JLabel specialBranchLabel  = null;
    private JLabel zonesLabel   = null;
    private JPanel zonesPanel   = null;
    private IFTextField andereTextField  = null;
    private IFCheckBox fragenBox    = null;
    private IFCheckBox buchhaltungBox   = null;
    private IFIntegerField priceField = null;
    private IFTextField activityField   = null;
    private IFTextField adrNameField  = null;
    private IFTextArea remarkArea   = null;
    private JLabel estateLabel      = null;
    private JLabel addressLabel     = null;
    private JLabel priceLabel       = null;
    private JLabel sideBranchLabel  = null;
    private JLabel activityLabel    = null;
    private JLabel remarksLabel     = null;
    /**
     * Radio panel that holds kaufRadio and verkaufRadio. The model id sits on the panel, not on
     * the buttons, and a non-null panel value enables the name and price fields.
     */
    private IFRadioPanel purchaseRadioPanel    = null;
    private IFRadioButton kaufRadio     = null;
    private IFRadioButton verkaufRadio  = null;
    private IFTextField adrPlzOrtField  = null;
    private IFTextField adrStrasseZusatzField  = null;
    private IFTextField adrStrasseField  = null;
    /**
     * These five labels (name, street, street suffix, place and milk quota) have no getters.
     * farmDataPanel creates them directly, so they remain null until that method has run.
     */
    private JLabel nameLabel        = null;
    private JLabel streetLabel      = null;
    private JLabel streetSuffixLabel   = null;
    private JLabel placeLabel       = null;
    private JLabel milkQuotaLabel   = null;
    private IFTextField milchkontingentField  = null;
    private JPanel areaPanel        = null;
    /**
     * Banner across the top of the content pane. Its subtitle starts as fixed text and is replaced
     * by the model's description in afterModelSet.
     */
    private SEHeader header;
    /**
     * Icon label that usedAreaPage creates inline, because it has no getter of its own.
     */
    private JLabel postitIconLabel = null;
    /**
     * Change tracker read by isChanged. afterModelSet sets it on its first call, and any outside
     * call to addDataChangedListener sets it too, replacing the earlier value.
     */
    private SEDataChangedListener dataChangedListener;

    /**
     * Builds the full component tree during construction, before any model exists; binding the
     * fields to data waits until afterModelSet.
     */
    public AngabenBetrieb()
    {
        super();
        initialize();
    }

    /**
     * Lazy getter pattern used throughout this class: the first call creates the component,
     * configures it and stores it in its field, and each later call returns that same object.
     * Because of this, the instance added to a panel is the one inputValueChanged compares by
     * identity. This text field belongs to andereBox: zonesPanel places it to the right of that
     * box, and inputValueChanged switches it on or off whenever the box changes.
     */
    private IFTextField andereTextField()
    {
        if(andereTextField == null)
        {
            andereTextField = new IFTextField();
            andereTextField.setName("AndereText");
            andereTextField.setUpdateMode(3);
            andereTextField.setModelId("F105.._BezAndere");
            andereTextField.setColumns(10);
        }
        return andereTextField;
    }

    /**
     * Thirty columns set only the preferred width. In contentPane its cell has weightx 1.0 but no
     * fill, so the field keeps that width and stays left-aligned while the spare width becomes
     * empty space.
     */
    private IFTextField betriebMitField()
    {
        if(betriebMitField == null)
        {
            betriebMitField = new IFTextField();
            betriebMitField.setName("BetriebMit");
            betriebMitField.setUpdateMode(3);
            betriebMitField.setModelId("F105.._BezBetriebsgemeinschaft");
            betriebMitField.setColumns(30);
        }
        return betriebMitField;
    }

    /**
     * Drives andereTextField, because inputValueChanged copies this box's isSelected state into
     * the text field's enabled state. Its zero margins keep the box text flush with the other
     * boxes in the indented column of zonesPanel.
     */
    private IFCheckBox andereBox()
    {
        if(andereBox == null)
        {
            andereBox = new IFCheckBox();
            andereBox.setName("CBAndere");
            andereBox.setUpdateMode(3);
            andereBox.setText("Andere:");
            andereBox.setMargin(new Insets(0, 0, 0, 0));
            andereBox.setModelId("F105.._Andere");
        }
        return andereBox;
    }

    /**
     * The zone boxes share one pattern: name, update mode, text, zero margin and model id. The
     * four mountain-zone boxes take rows 12 to 15 of zonesPanel, below Talzone and the hill zone.
     * Nothing in this class links the zone boxes, so any combination can be checked together.
     */
    private IFCheckBox berg1Box()
    {
        if(berg1Box == null)
        {
            berg1Box = new IFCheckBox();
            berg1Box.setName("CBBerg1");
            berg1Box.setUpdateMode(3);
            berg1Box.setText("Bergzone 1");
            berg1Box.setMargin(new Insets(0, 0, 0, 0));
            berg1Box.setModelId("F105.._Bergzone1");
        }
        return berg1Box;
    }

    /**
     * Second mountain zone, on row 13 of zonesPanel.
     */
    private IFCheckBox berg2Box()
    {
        if(berg2Box == null)
        {
            berg2Box = new IFCheckBox();
            berg2Box.setName("CBBerg2");
            berg2Box.setUpdateMode(3);
            berg2Box.setText("Bergzone 2");
            berg2Box.setMargin(new Insets(0, 0, 0, 0));
            berg2Box.setModelId("F105.._Bergzone2");
        }
        return berg2Box;
    }

    /**
     * Third mountain zone, on row 14 of zonesPanel.
     */
    private IFCheckBox berg3Box()
    {
        if(berg3Box == null)
        {
            berg3Box = new IFCheckBox();
            berg3Box.setName("CBBerg3");
            berg3Box.setUpdateMode(3);
            berg3Box.setText("Bergzone 3");
            berg3Box.setMargin(new Insets(0, 0, 0, 0));
            berg3Box.setModelId("F105.._Bergzone3");
        }
        return berg3Box;
    }

    /**
     * Fourth mountain zone, on the bottom row 15 of zonesPanel.
     */
    private IFCheckBox berg4Box()
    {
        if(berg4Box == null)
        {
            berg4Box = new IFCheckBox();
            berg4Box.setName("CBBerg4");
            berg4Box.setUpdateMode(3);
            berg4Box.setText("Bergzone 4");
            berg4Box.setMargin(new Insets(0, 0, 0, 0));
            berg4Box.setModelId("F105.._Bergzone4");
        }
        return berg4Box;
    }

    /**
     * Special branch on row 2 of zonesPanel. The Unicode escape in the text produces the umlaut
     * whatever encoding the source file is read with.
     */
    private IFCheckBox kalbBox()
    {
        if(kalbBox == null)
        {
            kalbBox = new IFCheckBox();
            kalbBox.setName("CBKalb");
            kalbBox.setUpdateMode(3);
            kalbBox.setText("K\u00e4lbermast");
            kalbBox.setMargin(new Insets(0, 0, 0, 0));
            kalbBox.setModelId("F105.._Kaelbermast");
        }
        return kalbBox;
    }

    /**
     * Special branch on row 6 of zonesPanel.
     */
    private IFCheckBox pensionBox()
    {
        if(pensionBox == null)
        {
            pensionBox = new IFCheckBox();
            pensionBox.setName("CBPension");
            pensionBox.setUpdateMode(3);
            pensionBox.setText("Pensionspferde");
            pensionBox.setMargin(new Insets(0, 0, 0, 0));
            pensionBox.setModelId("F105.._Pensionspferde");
        }
        return pensionBox;
    }

    /**
     * Special branch on row 7, the last one before andereBox.
     */
    private IFCheckBox pferdBox()
    {
        if(pferdBox == null)
        {
            pferdBox = new IFCheckBox();
            pferdBox.setName("CBPferd");
            pferdBox.setUpdateMode(3);
            pferdBox.setText("Pferdezucht");
            pferdBox.setMargin(new Insets(0, 0, 0, 0));
            pferdBox.setModelId("F105.._Pferdezucht");
        }
        return pferdBox;
    }

    /**
     * Special branch on row 5 of zonesPanel.
     */
    private IFCheckBox pouletBox()
    {
        if(pouletBox == null)
        {
            pouletBox = new IFCheckBox();
            pouletBox.setName("CBPoulet");
            pouletBox.setUpdateMode(3);
            pouletBox.setText("Pouletmast");
            pouletBox.setMargin(new Insets(0, 0, 0, 0));
            pouletBox.setModelId("F105.._Pouletmast");
        }
        return pouletBox;
    }

    /**
     * Special branch on row 3 of zonesPanel.
     */
    private IFCheckBox schweinMastBox()
    {
        if(schweinMastBox == null)
        {
            schweinMastBox = new IFCheckBox();
            schweinMastBox.setName("CBSchwM");
            schweinMastBox.setUpdateMode(3);
            schweinMastBox.setText("Schweinemast");
            schweinMastBox.setMargin(new Insets(0, 0, 0, 0));
            schweinMastBox.setModelId("F105.._Schweinemast");
        }
        return schweinMastBox;
    }

    /**
     * Special branch on row 4 of zonesPanel.
     */
    private IFCheckBox schweinZuchtBox()
    {
        if(schweinZuchtBox == null)
        {
            schweinZuchtBox = new IFCheckBox();
            schweinZuchtBox.setName("CBSchwZ");
            schweinZuchtBox.setUpdateMode(3);
            schweinZuchtBox.setText("Schweinezucht");
            schweinZuchtBox.setMargin(new Insets(0, 0, 0, 0));
            schweinZuchtBox.setModelId("F105.._Schweinezucht");
        }
        return schweinZuchtBox;
    }

    /**
     * First zone box, on row 10 of zonesPanel directly under the Zonen heading on row 9.
     */
    private IFCheckBox talzoneBox()
    {
        if(talzoneBox == null)
        {
            talzoneBox = new IFCheckBox();
            talzoneBox.setName("CBTal");
            talzoneBox.setUpdateMode(3);
            talzoneBox.setText("Talzone");
            talzoneBox.setMargin(new Insets(0, 0, 0, 0));
            talzoneBox.setModelId("F105.._Talzone");
        }
        return talzoneBox;
    }

    /**
     * First special branch, on row 1 of zonesPanel directly below the Spezialzweige heading.
     */
    private IFCheckBox viehhandelBox()
    {
        if(viehhandelBox == null)
        {
            viehhandelBox = new IFCheckBox();
            viehhandelBox.setName("CBVieh");
            viehhandelBox.setUpdateMode(3);
            viehhandelBox.setText("Viehhandel");
            viehhandelBox.setMargin(new Insets(0, 0, 0, 0));
            viehhandelBox.setModelId("F105.._Viehhandel");
        }
        return viehhandelBox;
    }

    /**
     * Hill-zone box on row 11. Passing 0 to setMnemonic leaves the button without a keyboard
     * mnemonic, as AbstractButton treats 0 as none.
     */
    private IFCheckBox voralpineBox()
    {
        if(voralpineBox == null)
        {
            voralpineBox = new IFCheckBox();
            voralpineBox.setName("CBVorAlp");
            voralpineBox.setUpdateMode(3);
            voralpineBox.setText("voralpine H\u00fcgelzone");
            voralpineBox.setMargin(new Insets(0, 0, 0, 0));
            voralpineBox.setMnemonic(0);
            voralpineBox.setModelId("F105.._Huegelzone");
        }
        return voralpineBox;
    }

    /**
     * Sits outside the tabs on row 2 of contentPane. Unlike the zone boxes, it keeps the default
     * margin.
     */
    private IFCheckBox betriebsgemeinschaftBox()
    {
        if(betriebsgemeinschaftBox == null)
        {
            betriebsgemeinschaftBox = new IFCheckBox();
            betriebsgemeinschaftBox.setName("CheckBetriebGemein");
            betriebsgemeinschaftBox.setUpdateMode(3);
            betriebsgemeinschaftBox.setText("Betriebsgemeinschaft mit");
            betriebsgemeinschaftBox.setModelId("F105.._Betriebsgemeinschaft");
        }
        return betriebsgemeinschaftBox;
    }

    /**
     * Owned hectares for row 1, in column 3 and grid row 6 of usedAreaPage. The float field takes
     * fractional values, for example 12.5 ha.
     */
    private IFFloatField ownership1Field()
    {
        if(ownership1Field == null)
        {
            ownership1Field = new IFFloatField();
            ownership1Field.setName("Eig1_02");
            ownership1Field.setUpdateMode(3);
            ownership1Field.setModelId("F105.._Eigentum1");
            ownership1Field.setColumns(8);
        }
        return ownership1Field;
    }

    /**
     * Owned hectares for row 2, in column 3 and grid row 7.
     */
    private IFFloatField ownership2Field()
    {
        if(ownership2Field == null)
        {
            ownership2Field = new IFFloatField();
            ownership2Field.setName("Eig2_02");
            ownership2Field.setUpdateMode(3);
            ownership2Field.setModelId("F105.._Eigentum2");
            ownership2Field.setColumns(8);
        }
        return ownership2Field;
    }

    /**
     * Owned hectares for row 3, in column 3 and grid row 8.
     */
    private IFFloatField ownership3Field()
    {
        if(ownership3Field == null)
        {
            ownership3Field = new IFFloatField();
            ownership3Field.setName("Eig3_02");
            ownership3Field.setUpdateMode(3);
            ownership3Field.setModelId("F105.._Eigentum3");
            ownership3Field.setColumns(8);
        }
        return ownership3Field;
    }

    /**
     * Owned hectares for row 4, in column 3 and grid row 10; grid row 9 is empty and collapses.
     */
    private IFFloatField ownership4Field()
    {
        if(ownership4Field == null)
        {
            ownership4Field = new IFFloatField();
            ownership4Field.setName("Eig4_02");
            ownership4Field.setUpdateMode(3);
            ownership4Field.setModelId("F105.._Eigentum4");
            ownership4Field.setColumns(8);
        }
        return ownership4Field;
    }

    /**
     * Municipality for row 1, spanning columns 1 and 2 of usedAreaPage with horizontal fill, so it
     * stretches when the tab grows.
     */
    private IFTextField municipality1Field()
    {
        if(municipality1Field == null)
        {
            municipality1Field = new IFTextField();
            municipality1Field.setName("Gem1");
            municipality1Field.setUpdateMode(3);
            municipality1Field.setModelId("F105.._Gemeinde1");
            municipality1Field.setColumns(15);
        }
        return municipality1Field;
    }

    /**
     * Municipality for row 2, on grid row 7.
     */
    private IFTextField municipality2Field()
    {
        if(municipality2Field == null)
        {
            municipality2Field = new IFTextField();
            municipality2Field.setName("Gem2");
            municipality2Field.setUpdateMode(3);
            municipality2Field.setModelId("F105.._Gemeinde2");
            municipality2Field.setColumns(15);
        }
        return municipality2Field;
    }

    /**
     * Municipality for row 3, on grid row 8.
     */
    private IFTextField municipality3Field()
    {
        if(municipality3Field == null)
        {
            municipality3Field = new IFTextField();
            municipality3Field.setName("Gem3");
            municipality3Field.setUpdateMode(3);
            municipality3Field.setModelId("F105.._Gemeinde3");
            municipality3Field.setColumns(15);
        }
        return municipality3Field;
    }

    /**
     * Municipality for row 4, on grid row 10. Its constraints give gridwidth 1, so it covers
     * column 1 only, while the other three span columns 1 and 2.
     */
    private IFTextField municipality4Field()
    {
        if(municipality4Field == null)
        {
            municipality4Field = new IFTextField();
            municipality4Field.setName("Gem4");
            municipality4Field.setUpdateMode(3);
            municipality4Field.setModelId("F105.._Gemeinde4");
            municipality4Field.setColumns(15);
        }
        return municipality4Field;
    }

    /**
     * Canton for row 1. The box stays empty until fillCantonCombos adds a blank first entry
     * followed by the canton list.
     */
    private IFComboBox canton1Box()
    {
        if(canton1Box == null)
        {
            canton1Box = new IFComboBox();
            canton1Box.setName("Kt1");
            canton1Box.setUpdateMode(3);
            canton1Box.setModelId("F105.._Kanton1");
        }
        return canton1Box;
    }

    /**
     * Canton for row 2, on grid row 7.
     */
    private IFComboBox canton2Box()
    {
        if(canton2Box == null)
        {
            canton2Box = new IFComboBox();
            canton2Box.setName("Kt2");
            canton2Box.setUpdateMode(3);
            canton2Box.setModelId("F105.._Kanton2");
        }
        return canton2Box;
    }

    /**
     * Canton for row 3, on grid row 8.
     */
    private IFComboBox canton3Box()
    {
        if(canton3Box == null)
        {
            canton3Box = new IFComboBox();
            canton3Box.setName("Kt3");
            canton3Box.setUpdateMode(3);
            canton3Box.setModelId("F105.._Kanton3");
        }
        return canton3Box;
    }

    /**
     * Canton for row 4, on grid row 10.
     */
    private IFComboBox canton4Box()
    {
        if(canton4Box == null)
        {
            canton4Box = new IFComboBox();
            canton4Box.setName("Kt4");
            canton4Box.setUpdateMode(3);
            canton4Box.setModelId("F105.._Kanton4");
        }
        return canton4Box;
    }

    /**
     * Side-business checkbox on row 13 of farmDataPanel. inputValueChanged enables it only while
     * activityField holds a non-null value.
     */
    private IFCheckBox fragenBox()
    {
        if(fragenBox == null)
        {
            fragenBox = new IFCheckBox();
            fragenBox.setName("IFCheckBox");
            fragenBox.setUpdateMode(3);
            fragenBox.setText("Im Fragebogen f\u00fcr Selbstst\u00e4ndigerwerbende separat deklariert");
            fragenBox.setMargin(new Insets(0, 0, 0, 0));
            fragenBox.setModelId("F105.._Fragen");
        }
        return fragenBox;
    }

    /**
     * Side-business checkbox on row 12 of farmDataPanel, switched on and off together with
     * fragenBox from activityField's value.
     */
    private IFCheckBox buchhaltungBox()
    {
        if(buchhaltungBox == null)
        {
            buchhaltungBox = new IFCheckBox();
            buchhaltungBox.setName("IFCheckBox1");
            buchhaltungBox.setUpdateMode(3);
            buchhaltungBox.setText("In Buchhaltung/Aufzeichnung enthalten");
            buchhaltungBox.setMargin(new Insets(0, 0, 0, 0));
            buchhaltungBox.setModelId("F105.._Buha");
        }
        return buchhaltungBox;
    }

    /**
     * Purchase or sale price as a whole number on row 9 of farmDataPanel. inputValueChanged
     * enables it only while purchaseRadioPanel has a non-null value.
     */
    private IFIntegerField priceField()
    {
        if(priceField == null)
        {
            priceField = new IFIntegerField();
            priceField.setName("IFIntegerField1");
            priceField.setUpdateMode(3);
            priceField.setModelId("F105.._Preis");
            priceField.setColumns(8);
        }
        return priceField;
    }

    /**
     * Groups the two radio buttons and carries the model id for the purchase choice. afterModelSet
     * registers this dialog as its listener, so selecting either button reaches inputValueChanged.
     */
    private IFRadioPanel purchaseRadioPanel()
    {
        if(purchaseRadioPanel == null)
        {
            purchaseRadioPanel = new IFRadioPanel();
            purchaseRadioPanel.setName("IFRadioPanel");
            purchaseRadioPanel.setSelectionMode(0);
            purchaseRadioPanel.setLayout(new GridBagLayout());
            purchaseRadioPanel.setUpdateMode(3);
            purchaseRadioPanel.setModelId("F105.._LiegKauf");
            // Kauf goes into column 1 and Verkauf into column 2, so Kauf shows on the left even
            // though it is added second. The 4-pixel right inset on Kauf separates the two
            // buttons.
            GridBagConstraints gridbagconstraints8 = new GridBagConstraints();
            gridbagconstraints8.gridx = 2;
            gridbagconstraints8.gridy = 1;
            gridbagconstraints8.anchor = GridBagConstraints.WEST;
            gridbagconstraints8.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
            gridbagconstraints1.gridx = 1;
            gridbagconstraints1.gridy = 1;
            gridbagconstraints1.anchor = GridBagConstraints.WEST;
            gridbagconstraints1.insets = new Insets(0, 0, 0, 4);
            purchaseRadioPanel.add(verkaufRadio(), gridbagconstraints8);
            // The nested purchaseRadioPanel() call finds the field already assigned above and
            // returns it, so the button is added to this same panel instead of recursing.
            purchaseRadioPanel().add(kaufRadio(), gridbagconstraints1);
        }
        return purchaseRadioPanel;
    }

    /**
     * Side-business activity on row 11 of farmDataPanel. Its value, when non-null, enables
     * buchhaltungBox and fragenBox through inputValueChanged.
     */
    private IFTextField activityField()
    {
        if(activityField == null)
        {
            activityField = new IFTextField();
            activityField.setName("IFTextField");
            activityField.setUpdateMode(3);
            activityField.setModelId("F105.._TAETIGKEIT");
            activityField.setColumns(20);
        }
        return activityField;
    }

    /**
     * Name of the other party in the deal on row 4 of farmDataPanel. Together with priceField it
     * is enabled only while the purchase radio panel holds a value.
     */
    private IFTextField adrNameField()
    {
        if(adrNameField == null)
        {
            adrNameField = new IFTextField();
            adrNameField.setName("IFTextField2");
            adrNameField.setUpdateMode(3);
            adrNameField.setModelId("F105.._AdrName");
            adrNameField.setColumns(20);
        }
        return adrNameField;
    }

    /**
     * The two columns and two rows are only preferred sizes. farmDataPanel lays this area out with
     * fill BOTH and weights 1.0, so it grows with the tab, and word wrapping breaks long text at
     * word boundaries instead of widening the area.
     */
    private IFTextArea remarkArea()
    {
        if(remarkArea == null)
        {
            remarkArea = new IFTextArea();
            remarkArea.setName("IFTextField3");
            remarkArea.setLineWrap(true);
            remarkArea.setWrapStyleWord(true);
            remarkArea.setRows(2);
            remarkArea.setUpdateMode(3);
            remarkArea.setColumns(2);
            remarkArea.setModelId("F105.._Bemerkung");
        }
        return remarkArea;
    }

    /**
     * Body grid of the dialog. The header takes row 0 across two columns, row 1 is empty and has
     * no height, betriebsgemeinschaftBox and betriebMitField take row 2, and the tabbed pane takes
     * row 3 with fill BOTH and weighty 1.0, so it receives all the vertical space left over.
     */
    private JPanel contentPane()
    {
        if(contentPane == null)
        {
            GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
            gridbagconstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints3.gridy = 0;
            gridbagconstraints3.weightx = 1.0D;
            gridbagconstraints3.gridx = 1;
            GridBagConstraints gridbagconstraints = new GridBagConstraints();
            gridbagconstraints.gridx = 0;
            // With fill HORIZONTAL the header stretches across both columns anyway.
            gridbagconstraints.anchor = GridBagConstraints.EAST;
            gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints.gridwidth = 2;
            gridbagconstraints.weightx = 1.0D;
            gridbagconstraints.gridy = 0;
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints gridbagconstraints7 = new GridBagConstraints();
            gridbagconstraints7.gridx = 0;
            gridbagconstraints7.gridy = 3;
            gridbagconstraints7.gridwidth = 2;
            gridbagconstraints7.fill = GridBagConstraints.BOTH;
            gridbagconstraints7.weightx = 1.0D;
            gridbagconstraints7.weighty = 1.0D;
            // Four-pixel gap between the partner-farm row and the tabs.
            gridbagconstraints7.insets = new Insets(4, 0, 0, 0);
            GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
            gridbagconstraints2.gridx = 0;
            gridbagconstraints2.gridy = 2;
            gridbagconstraints2.anchor = GridBagConstraints.WEST;
            gridbagconstraints2.insets = new Insets(0, 0, 4, 8);
            GridBagConstraints gridbagconstraints5 = new GridBagConstraints();
            gridbagconstraints5.gridx = 1;
            gridbagconstraints5.gridy = 2;
            gridbagconstraints5.anchor = GridBagConstraints.WEST;
            gridbagconstraints5.weightx = 1.0D;
            gridbagconstraints5.insets = new Insets(0, 0, 4, 0);
            // Add order does not decide placement. GridBagLayout copies the constraints object
            // passed to add, so each component's cell comes from that copy and later changes to
            // the object have no effect.
            contentPane.add(tabbedPane(), gridbagconstraints7);
            contentPane.add(betriebsgemeinschaftBox(), gridbagconstraints2);
            contentPane.add(betriebMitField(), gridbagconstraints5);
            contentPane.add(header(), gridbagconstraints);
        }
        return contentPane;
    }

    /**
     * Heading of the first tab, placed through areaPanel on row 1 of usedAreaPage.
     */
    private JLabel farmAreaLabel()
    {
        if(farmAreaLabel == null)
        {
            farmAreaLabel = new JLabel();
            farmAreaLabel.setName("JLabel1");
            farmAreaLabel.setText("Landwirtschaftliche Nutzfl\u00e4che");
        }
        return farmAreaLabel;
    }

    /**
     * Label on grid row 11 of usedAreaPage, left of the three total fields, with the same 12-pixel
     * top inset as the totals so they line up.
     */
    private JLabel totalLabel()
    {
        if(totalLabel == null)
        {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel10");
            totalLabel.setText("Total ");
        }
        return totalLabel;
    }

    /**
     * Column heading on row 2, column 1 of usedAreaPage, above the municipality fields.
     */
    private JLabel municipalityLabel()
    {
        if(municipalityLabel == null)
        {
            municipalityLabel = new JLabel();
            municipalityLabel.setName("JLabel2");
            municipalityLabel.setText("Gemeinde");
        }
        return municipalityLabel;
    }

    /**
     * Column heading on row 2, column 0, above the canton boxes.
     */
    private JLabel cantonLabel()
    {
        if(cantonLabel == null)
        {
            cantonLabel = new JLabel();
            cantonLabel.setName("JLabel99");
            cantonLabel.setText("Kanton");
        }
        return cantonLabel;
    }

    /**
     * Heading on row 0 of zonesPanel. It has a 4-pixel left inset while the boxes below have 16,
     * so the boxes appear indented under it.
     */
    private JLabel specialBranchLabel()
    {
        if(specialBranchLabel == null)
        {
            specialBranchLabel = new JLabel();
            specialBranchLabel.setName("JLabel22");
            specialBranchLabel.setText("Spezialzweige");
        }
        return specialBranchLabel;
    }

    /**
     * Second heading of zonesPanel, on row 9. Its 8-pixel top inset separates the zones group from
     * the special branches above.
     */
    private JLabel zonesLabel()
    {
        if(zonesLabel == null)
        {
            zonesLabel = new JLabel();
            zonesLabel.setName("JLabel24");
            zonesLabel.setText("Zonen");
        }
        return zonesLabel;
    }

    /**
     * Top heading of farmDataPanel on row 0, with an 8-pixel left inset. The address labels below
     * use 20, so they appear indented under it.
     */
    private JLabel estateLabel()
    {
        if(estateLabel == null)
        {
            estateLabel = new JLabel();
            estateLabel.setName("JLabel26");
            estateLabel.setText("Liegenschaft (Landgut)");
        }
        return estateLabel;
    }

    /**
     * Heading on row 3, above the name, street and place rows 4 to 8.
     */
    private JLabel addressLabel()
    {
        if(addressLabel == null)
        {
            addressLabel = new JLabel();
            addressLabel.setName("JLabel27");
            addressLabel.setText("Adresse des Vorbesitzers oder des Erwerbers");
        }
        return addressLabel;
    }

    /**
     * Label on row 9 of farmDataPanel, next to priceField.
     */
    private JLabel priceLabel()
    {
        if(priceLabel == null)
        {
            priceLabel = new JLabel();
            priceLabel.setName("JLabel28");
            priceLabel.setText("(Ver-)Kaufpreis");
        }
        return priceLabel;
    }

    /**
     * Heading of the side-business block on row 10 of farmDataPanel.
     */
    private JLabel sideBranchLabel()
    {
        if(sideBranchLabel == null)
        {
            sideBranchLabel = new JLabel();
            sideBranchLabel.setName("JLabel29");
            sideBranchLabel.setText("Nebenbetrieb");
        }
        return sideBranchLabel;
    }

    private JLabel municipalityLabel3()
    {
        if(municipalityLabel3 == null)
        {
            municipalityLabel3 = new JLabel();
            municipalityLabel3.setName("JLabel3");
            municipalityLabel3.setText("Gemeinde");
        }
        return municipalityLabel3;
    }

    /**
     * Label on row 11, beside activityField.
     */
    private JLabel activityLabel()
    {
        if(activityLabel == null)
        {
            activityLabel = new JLabel();
            activityLabel.setName("JLabel30");
            activityLabel.setText("T\u00e4tigkeit");
        }
        return activityLabel;
    }

    /**
     * Label on row 15, directly above the remark area on row 16.
     */
    private JLabel remarksLabel()
    {
        if(remarksLabel == null)
        {
            remarksLabel = new JLabel();
            remarksLabel.setName("JLabel31");
            remarksLabel.setText("Bemerkungen");
        }
        return remarksLabel;
    }

    private JLabel municipalityLabel4()
    {
        if(municipalityLabel4 == null)
        {
            municipalityLabel4 = new JLabel();
            municipalityLabel4.setName("JLabel4");
            municipalityLabel4.setText("Gemeinde");
        }
        return municipalityLabel4;
    }

    private JLabel otherCantonsLabel()
    {
        if(otherCantonsLabel == null)
        {
            otherCantonsLabel = new JLabel();
            otherCantonsLabel.setName("JLabel5");
            otherCantonsLabel.setText("in anderen Kantonen");
        }
        return otherCantonsLabel;
    }

    private JLabel municipalityLabel6()
    {
        if(municipalityLabel6 == null)
        {
            municipalityLabel6 = new JLabel();
            municipalityLabel6.setName("JLabel6");
            municipalityLabel6.setText("Gemeinde");
        }
        return municipalityLabel6;
    }

    /**
     * Upper line of the ownership column heading; haLabel83 adds the unit line beneath it.
     */
    private JLabel ownershipLabel()
    {
        if(ownershipLabel == null)
        {
            ownershipLabel = new JLabel();
            ownershipLabel.setName("JLabel73");
            ownershipLabel.setText("Eigentum");
        }
        return ownershipLabel;
    }

    /**
     * Upper line of the lease column heading; haLabel84 adds the unit line beneath it.
     */
    private JLabel leaseLabel()
    {
        if(leaseLabel == null)
        {
            leaseLabel = new JLabel();
            leaseLabel.setName("JLabel74");
            leaseLabel.setText("Pacht");
        }
        return leaseLabel;
    }

    /**
     * Upper line of the rent column heading; chfLabel adds the currency line beneath it.
     */
    private JLabel leaseRentLabel()
    {
        if(leaseRentLabel == null)
        {
            leaseRentLabel = new JLabel();
            leaseRentLabel.setName("JLabel75");
            leaseRentLabel.setText("Pachtzins");
        }
        return leaseRentLabel;
    }

    /**
     * Unit line under the ownership heading.
     */
    private JLabel haLabel83()
    {
        if(haLabel83 == null)
        {
            haLabel83 = new JLabel();
            haLabel83.setName("JLabel83");
            haLabel83.setText("ha");
        }
        return haLabel83;
    }

    /**
     * Unit line under the lease heading.
     */
    private JLabel haLabel84()
    {
        if(haLabel84 == null)
        {
            haLabel84 = new JLabel();
            haLabel84.setName("JLabel84");
            haLabel84.setText("ha");
        }
        return haLabel84;
    }

    /**
     * Currency line under the rent heading, whose fields are integer fields.
     */
    private JLabel chfLabel()
    {
        if(chfLabel == null)
        {
            chfLabel = new JLabel();
            chfLabel.setName("JLabel85");
            chfLabel.setText("CHF");
        }
        return chfLabel;
    }

    /**
     * Builds the right-hand column of the second tab inside a titled border. Each component takes
     * the constraints object named in its add call, which is often declared several lines earlier,
     * so read the row from that object. For example, kalbBox uses gridbagconstraints37 for row 2
     * and schweinMastBox uses gridbagconstraints5 for row 3. The resulting rows are: heading 0,
     * branches 1 to 7, andereBox 8, Zonen heading 9, Talzone 10, hill zone 11, and mountain zones
     * 12 to 15.
     */
    private JPanel zonesPanel()
    {
        if(zonesPanel == null)
        {
            IFTitledBorder border = new IFTitledBorder();
            border.setTitle("Zutreffendes Ankreuzen");
            zonesPanel = new JPanel();
            zonesPanel.setName("JPanel10");
            zonesPanel.setBorder(border);
            zonesPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridbagconstraints40 = new GridBagConstraints();
            gridbagconstraints40.gridx = 0;
            gridbagconstraints40.gridy = 0;
            gridbagconstraints40.gridwidth = 2;
            gridbagconstraints40.anchor = GridBagConstraints.WEST;
            // The heading keeps a 4-pixel left inset; every box row below uses 16 to indent
            // beneath it.
            gridbagconstraints40.insets = new Insets(0, 4, 4, 4);
            GridBagConstraints gridbagconstraints41 = new GridBagConstraints();
            gridbagconstraints41.gridx = 0;
            gridbagconstraints41.gridy = 1;
            gridbagconstraints41.gridwidth = 2;
            gridbagconstraints41.anchor = GridBagConstraints.WEST;
            gridbagconstraints41.insets = new Insets(0, 16, 0, 4);
            GridBagConstraints gridbagconstraints37 = new GridBagConstraints();
            gridbagconstraints37.gridx = 0;
            gridbagconstraints37.gridy = 2;
            gridbagconstraints37.gridwidth = 2;
            gridbagconstraints37.anchor = GridBagConstraints.WEST;
            gridbagconstraints37.insets = new Insets(0, 16, 0, 4);
            zonesPanel.add(specialBranchLabel(), gridbagconstraints40);
            zonesPanel.add(viehhandelBox(), gridbagconstraints41);
            GridBagConstraints gridbagconstraints5 = new GridBagConstraints();
            gridbagconstraints5.gridx = 0;
            gridbagconstraints5.gridy = 3;
            gridbagconstraints5.gridwidth = 2;
            gridbagconstraints5.anchor = GridBagConstraints.WEST;
            gridbagconstraints5.insets = new Insets(0, 16, 0, 4);
            zonesPanel.add(kalbBox(), gridbagconstraints37);
            GridBagConstraints gridbagconstraints6 = new GridBagConstraints();
            gridbagconstraints6.gridx = 0;
            gridbagconstraints6.gridy = 4;
            gridbagconstraints6.gridwidth = 2;
            gridbagconstraints6.anchor = GridBagConstraints.WEST;
            gridbagconstraints6.insets = new Insets(0, 16, 0, 4);
            zonesPanel.add(schweinMastBox(), gridbagconstraints5);
            GridBagConstraints gridbagconstraints7 = new GridBagConstraints();
            gridbagconstraints7.gridx = 0;
            gridbagconstraints7.gridy = 5;
            gridbagconstraints7.gridwidth = 2;
            gridbagconstraints7.anchor = GridBagConstraints.WEST;
            gridbagconstraints7.insets = new Insets(0, 16, 0, 4);
            zonesPanel.add(schweinZuchtBox(), gridbagconstraints6);
            GridBagConstraints gridbagconstraints8 = new GridBagConstraints();
            gridbagconstraints8.gridx = 0;
            gridbagconstraints8.gridy = 6;
            gridbagconstraints8.gridwidth = 2;
            gridbagconstraints8.anchor = GridBagConstraints.WEST;
            gridbagconstraints8.insets = new Insets(0, 16, 0, 4);
            zonesPanel.add(pouletBox(), gridbagconstraints7);
            GridBagConstraints gridbagconstraints9 = new GridBagConstraints();
            gridbagconstraints9.gridx = 0;
            gridbagconstraints9.gridy = 7;
            gridbagconstraints9.anchor = GridBagConstraints.WEST;
            gridbagconstraints9.gridwidth = 2;
            gridbagconstraints9.insets = new Insets(0, 16, 0, 4);
            // Only andereBox's constraints keep the default gridwidth of 1 and drop the right
            // inset, which leaves column 1 free for andereTextField beside it.
            GridBagConstraints gridbagconstraints13 = new GridBagConstraints();
            gridbagconstraints13.gridx = 0;
            gridbagconstraints13.gridy = 8;
            gridbagconstraints13.anchor = GridBagConstraints.WEST;
            gridbagconstraints13.insets = new Insets(0, 16, 0, 0);
            zonesPanel.add(pensionBox(), gridbagconstraints8);
            zonesPanel.add(pferdBox(), gridbagconstraints9);
            GridBagConstraints gridbagconstraints16 = new GridBagConstraints();
            gridbagconstraints16.gridx = 0;
            gridbagconstraints16.gridy = 9;
            gridbagconstraints16.gridwidth = 2;
            gridbagconstraints16.anchor = GridBagConstraints.WEST;
            // An 8-pixel top inset puts a gap between the last branch row and the Zonen heading.
            gridbagconstraints16.insets = new Insets(8, 4, 4, 4);
            zonesPanel.add(andereBox(), gridbagconstraints13);
            GridBagConstraints gridbagconstraints17 = new GridBagConstraints();
            gridbagconstraints17.gridx = 0;
            gridbagconstraints17.gridy = 10;
            gridbagconstraints17.gridwidth = 2;
            gridbagconstraints17.anchor = GridBagConstraints.WEST;
            gridbagconstraints17.insets = new Insets(0, 16, 0, 4);
            GridBagConstraints gridbagconstraints15 = new GridBagConstraints();
            gridbagconstraints15.gridx = 0;
            gridbagconstraints15.gridy = 11;
            gridbagconstraints15.gridwidth = 2;
            gridbagconstraints15.anchor = GridBagConstraints.WEST;
            gridbagconstraints15.insets = new Insets(0, 16, 0, 4);
            zonesPanel.add(zonesLabel(), gridbagconstraints16);
            zonesPanel.add(talzoneBox(), gridbagconstraints17);
            GridBagConstraints gridbagconstraints11 = new GridBagConstraints();
            gridbagconstraints11.gridx = 0;
            gridbagconstraints11.gridy = 12;
            gridbagconstraints11.gridwidth = 2;
            gridbagconstraints11.anchor = GridBagConstraints.WEST;
            gridbagconstraints11.insets = new Insets(0, 16, 0, 4);
            zonesPanel.add(voralpineBox(), gridbagconstraints15);
            GridBagConstraints gridbagconstraints14 = new GridBagConstraints();
            gridbagconstraints14.gridx = 0;
            gridbagconstraints14.gridy = 13;
            gridbagconstraints14.gridwidth = 2;
            gridbagconstraints14.anchor = GridBagConstraints.WEST;
            gridbagconstraints14.insets = new Insets(0, 16, 0, 4);
            zonesPanel.add(berg1Box(), gridbagconstraints11);
            GridBagConstraints gridbagconstraints12 = new GridBagConstraints();
            gridbagconstraints12.gridx = 0;
            gridbagconstraints12.gridy = 14;
            gridbagconstraints12.gridwidth = 2;
            gridbagconstraints12.anchor = GridBagConstraints.WEST;
            gridbagconstraints12.insets = new Insets(0, 16, 0, 4);
            zonesPanel.add(berg2Box(), gridbagconstraints14);
            GridBagConstraints gridbagconstraints10 = new GridBagConstraints();
            gridbagconstraints10.gridx = 0;
            gridbagconstraints10.gridy = 15;
            gridbagconstraints10.gridwidth = 2;
            gridbagconstraints10.anchor = GridBagConstraints.WEST;
            gridbagconstraints10.insets = new Insets(0, 16, 0, 4);
            zonesPanel.add(berg3Box(), gridbagconstraints12);
            // Puts andereTextField in column 1 across rows 8 and 9 with weightx 1.0, so this
            // column takes the panel's spare width. The 20-pixel bottom inset moves the field's
            // vertical centre up toward andereBox on row 8.
            GridBagConstraints gridbagconstraints37143 = new GridBagConstraints();
            gridbagconstraints37143.gridx = 1;
            gridbagconstraints37143.gridy = 8;
            gridbagconstraints37143.gridheight = 2;
            gridbagconstraints37143.anchor = GridBagConstraints.WEST;
            gridbagconstraints37143.weightx = 1.0D;
            gridbagconstraints37143.insets = new Insets(0, 0, 20, 4);
            zonesPanel.add(berg4Box(), gridbagconstraints10);
            zonesPanel.add(andereTextField(), gridbagconstraints37143);
        }
        return zonesPanel;
    }

    /**
     * Second tab. Columns 1 to 3 hold the property deal: purchase radios on row 2, address heading
     * on row 3, then name, street, street suffix and place on rows 4 to 8. Price is on row 9, the
     * side-business block on rows 10 to 13, milk quota on row 14 and remarks on rows 15 to 16,
     * while zonesPanel fills column 4. Rows 1 and 7 are empty and take no height. Constraints are
     * declared far from their add calls, so match them by variable name.
     */
    private JPanel farmDataPanel()
    {
        if(farmDataPanel == null)
        {
            GridBagConstraints gridbagconstraints5 = new GridBagConstraints();
            gridbagconstraints5.fill = GridBagConstraints.NONE;
            gridbagconstraints5.gridy = 14;
            gridbagconstraints5.anchor = GridBagConstraints.WEST;
            gridbagconstraints5.insets = new Insets(0, 4, 4, 4);
            gridbagconstraints5.gridx = 2;
            GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
            gridbagconstraints4.gridx = 1;
            gridbagconstraints4.anchor = GridBagConstraints.WEST;
            gridbagconstraints4.insets = new Insets(4, 8, 8, 4);
            gridbagconstraints4.gridy = 14;
            // Created here rather than through a getter. The same applies to the place, street
            // suffix, street and name labels below, so this method is what brings them into
            // existence.
            milkQuotaLabel = new JLabel();
            milkQuotaLabel.setName("JLabel30");
            milkQuotaLabel.setText("Milchkontingent in Kg:");
            GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
            // A gridheight of 18 with fill VERTICAL lets zonesPanel span the full height of the
            // tab beside rows 0 to 16.
            gridbagconstraints2.gridx = 4;
            gridbagconstraints2.gridheight = 18;
            gridbagconstraints2.fill = GridBagConstraints.VERTICAL;
            gridbagconstraints2.insets = new Insets(8, 0, 8, 8);
            gridbagconstraints2.gridy = 0;
            GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
            gridbagconstraints1.gridx = 1;
            gridbagconstraints1.anchor = GridBagConstraints.WEST;
            // The 20-pixel left inset on the address labels indents them under the Liegenschaft
            // heading, which uses 8.
            gridbagconstraints1.insets = new Insets(0, 20, 8, 4);
            gridbagconstraints1.gridy = 8;
            placeLabel = new JLabel();
            placeLabel.setName("JLabel27");
            placeLabel.setText("Plz / Ort");
            GridBagConstraints gridbagconstraints10 = new GridBagConstraints();
            gridbagconstraints10.gridx = 1;
            gridbagconstraints10.anchor = GridBagConstraints.WEST;
            gridbagconstraints10.insets = new Insets(0, 20, 2, 4);
            gridbagconstraints10.gridy = 6;
            streetSuffixLabel = new JLabel();
            streetSuffixLabel.setName("JLabel27");
            streetSuffixLabel.setText("Strasse Zusatz");
            GridBagConstraints gridbagconstraints8 = new GridBagConstraints();
            gridbagconstraints8.gridx = 1;
            gridbagconstraints8.anchor = GridBagConstraints.WEST;
            gridbagconstraints8.insets = new Insets(0, 20, 2, 4);
            gridbagconstraints8.gridy = 5;
            streetLabel = new JLabel();
            streetLabel.setName("JLabel27");
            streetLabel.setText("Strasse");
            GridBagConstraints gridbagconstraints6 = new GridBagConstraints();
            gridbagconstraints6.gridx = 1;
            gridbagconstraints6.anchor = GridBagConstraints.WEST;
            gridbagconstraints6.insets = new Insets(0, 20, 2, 4);
            gridbagconstraints6.gridy = 4;
            nameLabel = new JLabel();
            nameLabel.setName("name");
            nameLabel.setText("Name / Vorname");
            GridBagConstraints gridbagconstraints = new GridBagConstraints();
            gridbagconstraints.fill = GridBagConstraints.NONE;
            gridbagconstraints.gridy = 5;
            gridbagconstraints.anchor = GridBagConstraints.WEST;
            // The address fields span columns 2 to 4 with no fill, so they keep their 20-column
            // preferred width.
            gridbagconstraints.gridwidth = 3;
            gridbagconstraints.insets = new Insets(0, 4, 2, 8);
            gridbagconstraints.gridx = 2;
            GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
            gridbagconstraints3.fill = GridBagConstraints.NONE;
            gridbagconstraints3.gridy = 6;
            gridbagconstraints3.anchor = GridBagConstraints.WEST;
            gridbagconstraints3.gridwidth = 3;
            gridbagconstraints3.insets = new Insets(0, 4, 2, 8);
            gridbagconstraints3.gridx = 2;
            GridBagConstraints gridbagconstraints9 = new GridBagConstraints();
            gridbagconstraints9.fill = GridBagConstraints.NONE;
            gridbagconstraints9.gridy = 8;
            gridbagconstraints9.anchor = GridBagConstraints.WEST;
            gridbagconstraints9.gridwidth = 3;
            gridbagconstraints9.insets = new Insets(0, 4, 8, 8);
            gridbagconstraints9.gridx = 2;
            farmDataPanel = new JPanel();
            farmDataPanel.setName("JPanel2");
            farmDataPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridbagconstraints11 = new GridBagConstraints();
            gridbagconstraints11.gridx = 1;
            gridbagconstraints11.gridy = 0;
            gridbagconstraints11.gridwidth = 3;
            gridbagconstraints11.anchor = GridBagConstraints.WEST;
            gridbagconstraints11.insets = new Insets(8, 8, 4, 4);
            GridBagConstraints gridbagconstraints12 = new GridBagConstraints();
            gridbagconstraints12.gridx = 1;
            gridbagconstraints12.gridy = 3;
            gridbagconstraints12.gridwidth = 3;
            gridbagconstraints12.anchor = GridBagConstraints.WEST;
            gridbagconstraints12.insets = new Insets(0, 20, 4, 4);
            GridBagConstraints gridbagconstraints13 = new GridBagConstraints();
            gridbagconstraints13.gridx = 2;
            gridbagconstraints13.gridy = 4;
            gridbagconstraints13.gridwidth = 3;
            gridbagconstraints13.anchor = GridBagConstraints.WEST;
            gridbagconstraints13.insets = new Insets(0, 4, 2, 8);
            GridBagConstraints gridbagconstraints14 = new GridBagConstraints();
            gridbagconstraints14.gridx = 1;
            gridbagconstraints14.gridy = 9;
            gridbagconstraints14.gridwidth = 2;
            gridbagconstraints14.anchor = GridBagConstraints.WEST;
            // A 16-pixel bottom inset on the price row separates the deal section from the
            // side-business heading.
            gridbagconstraints14.insets = new Insets(0, 20, 16, 4);
            GridBagConstraints gridbagconstraints15 = new GridBagConstraints();
            gridbagconstraints15.gridx = 2;
            gridbagconstraints15.gridy = 9;
            gridbagconstraints15.anchor = GridBagConstraints.WEST;
            gridbagconstraints15.insets = new Insets(0, 4, 16, 4);
            GridBagConstraints gridbagconstraints16 = new GridBagConstraints();
            gridbagconstraints16.gridx = 1;
            gridbagconstraints16.gridy = 10;
            gridbagconstraints16.gridwidth = 3;
            // Keeps the "Nebenbetrieb" heading on the lower edge of its cell.
            gridbagconstraints16.anchor = GridBagConstraints.SOUTHWEST;
            gridbagconstraints16.insets = new Insets(0, 8, 4, 4);
            GridBagConstraints gridbagconstraints17 = new GridBagConstraints();
            gridbagconstraints17.gridx = 1;
            gridbagconstraints17.gridy = 11;
            gridbagconstraints17.anchor = GridBagConstraints.WEST;
            gridbagconstraints17.insets = new Insets(0, 20, 4, 4);
            GridBagConstraints gridbagconstraints18 = new GridBagConstraints();
            gridbagconstraints18.gridx = 2;
            gridbagconstraints18.gridy = 11;
            gridbagconstraints18.gridwidth = 2;
            gridbagconstraints18.anchor = GridBagConstraints.WEST;
            gridbagconstraints18.insets = new Insets(0, 4, 4, 4);
            GridBagConstraints gridbagconstraints19 = new GridBagConstraints();
            gridbagconstraints19.gridx = 1;
            gridbagconstraints19.gridy = 12;
            gridbagconstraints19.gridwidth = 3;
            gridbagconstraints19.anchor = GridBagConstraints.WEST;
            gridbagconstraints19.insets = new Insets(0, 20, 0, 4);
            GridBagConstraints gridbagconstraints20 = new GridBagConstraints();
            gridbagconstraints20.gridx = 1;
            gridbagconstraints20.gridy = 13;
            gridbagconstraints20.gridwidth = 3;
            gridbagconstraints20.anchor = GridBagConstraints.WEST;
            gridbagconstraints20.insets = new Insets(0, 20, 4, 4);
            GridBagConstraints gridbagconstraints21 = new GridBagConstraints();
            gridbagconstraints21.gridx = 1;
            gridbagconstraints21.gridy = 15;
            gridbagconstraints21.gridwidth = 3;
            gridbagconstraints21.anchor = GridBagConstraints.WEST;
            gridbagconstraints21.insets = new Insets(0, 20, 4, 4);
            farmDataPanel.add(estateLabel(), gridbagconstraints11);
            farmDataPanel.add(addressLabel(), gridbagconstraints12);
            GridBagConstraints gridbagconstraints23 = new GridBagConstraints();
            gridbagconstraints23.gridx = 1;
            gridbagconstraints23.gridy = 16;
            gridbagconstraints23.gridwidth = 2;
            // With fill BOTH and both weights at 1.0, the remark area
            // absorbs the spare space of this tab.
            gridbagconstraints23.anchor = GridBagConstraints.NORTHWEST;
            gridbagconstraints23.fill = GridBagConstraints.BOTH;
            gridbagconstraints23.weightx = 1.0D;
            gridbagconstraints23.weighty = 1.0D;
            gridbagconstraints23.insets = new Insets(0, 20, 10, 8);
            GridBagConstraints gridbagconstraints22 = new GridBagConstraints();
            gridbagconstraints22.gridx = 1;
            gridbagconstraints22.gridy = 2;
            // The radio panel sits alone on row 2 in column 1, using the default centre anchor.
            gridbagconstraints22.insets = new Insets(0, 16, 0, 4);
            farmDataPanel.add(adrNameField(), gridbagconstraints13);
            farmDataPanel.add(priceLabel(), gridbagconstraints14);
            farmDataPanel.add(priceField(), gridbagconstraints15);
            farmDataPanel.add(sideBranchLabel(), gridbagconstraints16);
            farmDataPanel.add(activityLabel(), gridbagconstraints17);
            farmDataPanel.add(activityField(), gridbagconstraints18);
            farmDataPanel.add(buchhaltungBox(), gridbagconstraints19);
            farmDataPanel.add(fragenBox(), gridbagconstraints20);
            farmDataPanel.add(remarksLabel(), gridbagconstraints21);
            farmDataPanel.add(remarkArea(), gridbagconstraints23);
            farmDataPanel.add(purchaseRadioPanel(), gridbagconstraints22);
            farmDataPanel.add(adrPlzOrtField(), gridbagconstraints9);
            farmDataPanel.add(adrStrasseZusatzField(), gridbagconstraints3);
            farmDataPanel.add(adrStrasseField(), gridbagconstraints);
            farmDataPanel.add(nameLabel, gridbagconstraints6);
            farmDataPanel.add(streetLabel, gridbagconstraints8);
            farmDataPanel.add(streetSuffixLabel, gridbagconstraints10);
            farmDataPanel.add(placeLabel, gridbagconstraints1);
            farmDataPanel.add(zonesPanel(), gridbagconstraints2);
            farmDataPanel.add(milkQuotaLabel, gridbagconstraints4);
            farmDataPanel.add(milchkontingentField(), gridbagconstraints5);
        }
        return farmDataPanel;
    }

    /**
     * Ownership column heading: the label sits above its unit in a small grid of its own.
     * leasePanel and rentPanel use grid cells 1/1 and 1/2 instead of 0/0 and 0/1, which lays out
     * the same way because GridBagLayout gives empty rows and columns no size.
     */
    private JPanel ownershipPanel()
    {
        if(ownershipPanel == null)
        {
            ownershipPanel = new JPanel();
            ownershipPanel.setName("JPanel5");
            ownershipPanel.setToolTipText("");
            ownershipPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridbagconstraints = new GridBagConstraints();
            gridbagconstraints.gridx = 0;
            gridbagconstraints.gridy = 0;
            gridbagconstraints.insets = new Insets(4, 2, 0, 2);
            // ownershipPanel() returns the field assigned just above, so the nested call adds to
            // this same panel.
            ownershipPanel().add(ownershipLabel(), gridbagconstraints);
            GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
            gridbagconstraints1.gridx = 0;
            gridbagconstraints1.gridy = 1;
            gridbagconstraints1.insets = new Insets(2, 4, 4, 4);
            ownershipPanel().add(haLabel83(), gridbagconstraints1);
        }
        return ownershipPanel;
    }

    /**
     * Lease column heading, with the label above the hectare unit.
     */
    private JPanel leasePanel()
    {
        if(leasePanel == null)
        {
            leasePanel = new JPanel();
            leasePanel.setName("JPanel6");
            leasePanel.setToolTipText("");
            leasePanel.setLayout(new GridBagLayout());
            GridBagConstraints gridbagconstraints = new GridBagConstraints();
            gridbagconstraints.gridx = 1;
            gridbagconstraints.gridy = 1;
            gridbagconstraints.insets = new Insets(4, 2, 0, 2);
            // leasePanel() returns the already-assigned field, so the label is added to this
            // panel.
            leasePanel().add(leaseLabel(), gridbagconstraints);
            GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
            gridbagconstraints1.gridx = 1;
            gridbagconstraints1.gridy = 2;
            gridbagconstraints1.insets = new Insets(2, 4, 4, 4);
            leasePanel().add(haLabel84(), gridbagconstraints1);
        }
        return leasePanel;
    }

    /**
     * Rent column heading, with the label above the currency.
     */
    private JPanel rentPanel()
    {
        if(rentPanel == null)
        {
            rentPanel = new JPanel();
            rentPanel.setName("JPanel7");
            rentPanel.setToolTipText("");
            rentPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridbagconstraints = new GridBagConstraints();
            gridbagconstraints.gridx = 1;
            gridbagconstraints.gridy = 1;
            gridbagconstraints.insets = new Insets(4, 2, 0, 2);
            // rentPanel() returns the already-assigned field, so the label is added to this panel.
            rentPanel().add(leaseRentLabel(), gridbagconstraints);
            GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
            gridbagconstraints1.gridx = 1;
            gridbagconstraints1.gridy = 2;
            gridbagconstraints1.insets = new Insets(2, 4, 4, 4);
            rentPanel().add(chfLabel(), gridbagconstraints1);
        }
        return rentPanel;
    }

    /**
     * Tab order is fixed by the explicit indices 0 and 1 passed to insertTab, and setParameters
     * depends on them. Building the tabs calls usedAreaPage and farmDataPanel, so both tab
     * contents exist once this getter first returns.
     */
    private IFTabbedPane tabbedPane()
    {
        if(tabbedPane == null)
        {
            tabbedPane = new IFTabbedPane();
            tabbedPane.setName("IFTabbedPane1");
            tabbedPane.insertTab("Bewirtschaftete Fl\u00e4chen", null, usedAreaPage(), null, 0);
            tabbedPane.insertTab("Liegenschaft / Nebenbetrieb / Zonen", null, farmDataPanel(), null, 1);
        }
        return tabbedPane;
    }

    /**
     * Has no model id of its own; purchaseRadioPanel, which contains it, carries the id.
     */
    private IFRadioButton kaufRadio()
    {
        if(kaufRadio == null)
        {
            kaufRadio = new IFRadioButton();
            kaufRadio.setName("KaufRadio");
            kaufRadio.setText("Kauf");
        }
        return kaufRadio;
    }

    /**
     * Leased hectares for row 1, in column 4 and grid row 6 of usedAreaPage.
     */
    private IFFloatField lease1Field()
    {
        if(lease1Field == null)
        {
            lease1Field = new IFFloatField();
            lease1Field.setName("Pacht1_02");
            lease1Field.setUpdateMode(3);
            lease1Field.setModelId("F105.._Pacht1");
            lease1Field.setColumns(8);
        }
        return lease1Field;
    }

    /**
     * Leased hectares for row 2, on grid row 7.
     */
    private IFFloatField lease2Field()
    {
        if(lease2Field == null)
        {
            lease2Field = new IFFloatField();
            lease2Field.setName("Pacht2_02");
            lease2Field.setUpdateMode(3);
            lease2Field.setModelId("F105.._Pacht2");
            lease2Field.setColumns(8);
        }
        return lease2Field;
    }

    /**
     * Leased hectares for row 3, on grid row 8.
     */
    private IFFloatField lease3Field()
    {
        if(lease3Field == null)
        {
            lease3Field = new IFFloatField();
            lease3Field.setName("Pacht3_02");
            lease3Field.setUpdateMode(3);
            lease3Field.setModelId("F105.._Pacht3");
            lease3Field.setColumns(8);
        }
        return lease3Field;
    }

    /**
     * Leased hectares for row 4, on grid row 10.
     */
    private IFFloatField lease4Field()
    {
        if(lease4Field == null)
        {
            lease4Field = new IFFloatField();
            lease4Field.setName("Pacht4_02");
            lease4Field.setUpdateMode(3);
            lease4Field.setModelId("F105.._Pacht4");
            lease4Field.setColumns(8);
        }
        return lease4Field;
    }

    /**
     * First tab as a six-column grid: canton in column 0, municipality in columns 1 to 2, then
     * ownership, lease and rent in columns 3, 4 and 5. Row 1 holds areaPanel, row 2 the column
     * headings, rows 6, 7, 8 and 10 the four entry rows, row 11 the totals and row 12 the note
     * icon. As in the other builders, the constraints object passed to add decides the cell; for
     * example, ownership2Field uses gridbagconstraints8, which is column 3, row 7.
     */
    private JPanel usedAreaPage()
    {
        if(usedAreaPage == null)
        {
            GridBagConstraints gridbagconstraints18 = new GridBagConstraints();
            gridbagconstraints18.gridx = 0;
            gridbagconstraints18.fill = GridBagConstraints.NONE;
            gridbagconstraints18.gridwidth = 6;
            gridbagconstraints18.weightx = 1.0D;
            gridbagconstraints18.weighty = 1.0D;
            // The icon row has weightx and weighty of 1.0 and no fill, so it takes the leftover
            // space and keeps the entry rows packed at the top, with the icon centred in that
            // area.
            gridbagconstraints18.gridy = 12;
            postitIconLabel = new JLabel();
            // The resource path passes through DialogUtilities.translateYears before the lookup.
            // Class.getResource returns null when nothing matches, and the ImageIcon URL
            // constructor cannot build from null, so the translated path must exist on the
            // classpath or building this tab fails.
            postitIconLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.translateYears("/imagesSZnP{Jahr02}/Postit_BewirtFlaeche.png"))));
            GridBagConstraints gridbagconstraints13 = new GridBagConstraints();
            gridbagconstraints13.gridx = 0;
            gridbagconstraints13.gridwidth = 2;
            gridbagconstraints13.anchor = GridBagConstraints.WEST;
            // areaPanel spans columns 0 and 1 on row 1, left-aligned, with 8-pixel top and left
            // insets.
            gridbagconstraints13.insets = new Insets(8, 8, 4, 4);
            gridbagconstraints13.gridy = 1;
            GridBagConstraints gridbagconstraints10 = new GridBagConstraints();
            gridbagconstraints10.gridx = 3;
            gridbagconstraints10.gridy = 2;
            GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
            gridbagconstraints2.gridx = 1;
            gridbagconstraints2.gridy = 2;
            GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
            gridbagconstraints1.gridx = 0;
            gridbagconstraints1.gridy = 2;
            usedAreaPage = new JPanel();
            usedAreaPage.setName("Page");
            usedAreaPage.setLayout(new GridBagLayout());
            GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
            gridbagconstraints3.gridx = 0;
            gridbagconstraints3.gridy = 6;
            gridbagconstraints3.anchor = GridBagConstraints.WEST;
            gridbagconstraints3.weightx = 1.0D;
            // Canton and municipality cells get weightx 1.0 and horizontal fill, so they stretch
            // with the tab while the number columns keep their preferred widths.
            gridbagconstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints3.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridbagconstraints5 = new GridBagConstraints();
            gridbagconstraints5.gridx = 0;
            gridbagconstraints5.gridy = 7;
            gridbagconstraints5.anchor = GridBagConstraints.WEST;
            gridbagconstraints5.weightx = 1.0D;
            gridbagconstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints5.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridbagconstraints6 = new GridBagConstraints();
            gridbagconstraints6.gridx = 0;
            gridbagconstraints6.gridy = 8;
            gridbagconstraints6.anchor = GridBagConstraints.WEST;
            gridbagconstraints6.weightx = 1.0D;
            gridbagconstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints6.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridbagconstraints12 = new GridBagConstraints();
            gridbagconstraints12.gridx = 0;
            gridbagconstraints12.gridy = 10;
            gridbagconstraints12.anchor = GridBagConstraints.WEST;
            gridbagconstraints12.weightx = 1.0D;
            gridbagconstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints12.insets = new Insets(0, 4, 2, 16);
            usedAreaPage.add(canton1Box(), gridbagconstraints3);
            usedAreaPage.add(canton2Box(), gridbagconstraints5);
            usedAreaPage.add(canton3Box(), gridbagconstraints6);
            usedAreaPage.add(canton4Box(), gridbagconstraints12);
            GridBagConstraints gridbagconstraints7 = new GridBagConstraints();
            gridbagconstraints7.gridx = 1;
            gridbagconstraints7.gridy = 6;
            gridbagconstraints7.gridwidth = 2;
            gridbagconstraints7.anchor = GridBagConstraints.WEST;
            gridbagconstraints7.weightx = 1.0D;
            gridbagconstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints7.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridbagconstraints9 = new GridBagConstraints();
            gridbagconstraints9.gridx = 1;
            gridbagconstraints9.gridy = 7;
            gridbagconstraints9.gridwidth = 2;
            gridbagconstraints9.anchor = GridBagConstraints.WEST;
            gridbagconstraints9.weightx = 1.0D;
            gridbagconstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints9.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridbagconstraints11 = new GridBagConstraints();
            gridbagconstraints11.gridx = 1;
            gridbagconstraints11.gridy = 8;
            gridbagconstraints11.gridwidth = 2;
            gridbagconstraints11.anchor = GridBagConstraints.WEST;
            gridbagconstraints11.weightx = 1.0D;
            gridbagconstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints11.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridbagconstraints14 = new GridBagConstraints();
            gridbagconstraints14.gridx = 1;
            gridbagconstraints14.gridy = 10;
            gridbagconstraints14.gridwidth = 1;
            gridbagconstraints14.anchor = GridBagConstraints.WEST;
            gridbagconstraints14.weightx = 1.0D;
            gridbagconstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints14.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridbagconstraints15 = new GridBagConstraints();
            gridbagconstraints15.gridx = 3;
            gridbagconstraints15.gridy = 6;
            gridbagconstraints15.insets = new Insets(0, 0, 2, 4);
            gridbagconstraints15.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridbagconstraints8 = new GridBagConstraints();
            gridbagconstraints8.gridx = 3;
            gridbagconstraints8.gridy = 7;
            gridbagconstraints8.insets = new Insets(0, 0, 2, 4);
            gridbagconstraints8.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridbagconstraints17 = new GridBagConstraints();
            gridbagconstraints17.gridx = 3;
            gridbagconstraints17.gridy = 8;
            gridbagconstraints17.insets = new Insets(0, 0, 2, 4);
            gridbagconstraints17.fill = GridBagConstraints.HORIZONTAL;
            usedAreaPage.add(municipality1Field(), gridbagconstraints7);
            usedAreaPage.add(municipality2Field(), gridbagconstraints9);
            usedAreaPage.add(municipality3Field(), gridbagconstraints11);
            usedAreaPage.add(municipality4Field(), gridbagconstraints14);
            GridBagConstraints gridbagconstraints16 = new GridBagConstraints();
            gridbagconstraints16.gridx = 3;
            gridbagconstraints16.gridy = 10;
            gridbagconstraints16.insets = new Insets(0, 0, 2, 4);
            gridbagconstraints16.fill = GridBagConstraints.HORIZONTAL;
            usedAreaPage.add(ownership1Field(), gridbagconstraints15);
            GridBagConstraints gridbagconstraints19 = new GridBagConstraints();
            gridbagconstraints19.gridx = 4;
            gridbagconstraints19.gridy = 6;
            gridbagconstraints19.insets = new Insets(0, 0, 2, 4);
            gridbagconstraints19.fill = GridBagConstraints.HORIZONTAL;
            usedAreaPage.add(ownership2Field(), gridbagconstraints8);
            GridBagConstraints gridbagconstraints20 = new GridBagConstraints();
            gridbagconstraints20.gridx = 4;
            gridbagconstraints20.gridy = 7;
            gridbagconstraints20.insets = new Insets(0, 0, 2, 4);
            gridbagconstraints20.fill = GridBagConstraints.HORIZONTAL;
            usedAreaPage.add(ownership3Field(), gridbagconstraints17);
            GridBagConstraints gridbagconstraints21 = new GridBagConstraints();
            gridbagconstraints21.gridx = 4;
            gridbagconstraints21.gridy = 8;
            gridbagconstraints21.insets = new Insets(0, 0, 2, 4);
            gridbagconstraints21.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridbagconstraints22 = new GridBagConstraints();
            gridbagconstraints22.gridx = 4;
            gridbagconstraints22.gridy = 10;
            gridbagconstraints22.insets = new Insets(0, 0, 2, 4);
            gridbagconstraints22.fill = GridBagConstraints.HORIZONTAL;
            usedAreaPage.add(ownership4Field(), gridbagconstraints16);
            usedAreaPage.add(lease1Field(), gridbagconstraints19);
            GridBagConstraints gridbagconstraints23 = new GridBagConstraints();
            gridbagconstraints23.gridx = 5;
            gridbagconstraints23.gridy = 6;
            gridbagconstraints23.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints23.insets = new Insets(0, 0, 2, 8);
            usedAreaPage.add(lease2Field(), gridbagconstraints20);
            GridBagConstraints gridbagconstraints24 = new GridBagConstraints();
            gridbagconstraints24.gridx = 5;
            gridbagconstraints24.gridy = 7;
            gridbagconstraints24.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints24.insets = new Insets(0, 0, 2, 8);
            usedAreaPage.add(lease3Field(), gridbagconstraints21);
            GridBagConstraints gridbagconstraints25 = new GridBagConstraints();
            gridbagconstraints25.gridx = 5;
            gridbagconstraints25.gridy = 8;
            gridbagconstraints25.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints25.insets = new Insets(0, 0, 2, 8);
            usedAreaPage.add(lease4Field(), gridbagconstraints22);
            GridBagConstraints gridbagconstraints26 = new GridBagConstraints();
            gridbagconstraints26.gridx = 5;
            gridbagconstraints26.gridy = 10;
            gridbagconstraints26.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints26.insets = new Insets(0, 0, 2, 8);
            usedAreaPage.add(rent1Field(), gridbagconstraints23);
            GridBagConstraints gridbagconstraints27 = new GridBagConstraints();
            gridbagconstraints27.gridx = 3;
            gridbagconstraints27.gridy = 11;
            gridbagconstraints27.fill = GridBagConstraints.HORIZONTAL;
            // The totals row gets a 12-pixel top inset to set it apart from the last entry row on
            // grid row 10.
            gridbagconstraints27.insets = new Insets(12, 0, 8, 4);
            GridBagConstraints gridbagconstraints28 = new GridBagConstraints();
            gridbagconstraints28.gridx = 4;
            gridbagconstraints28.gridy = 11;
            gridbagconstraints28.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints28.insets = new Insets(12, 0, 8, 4);
            usedAreaPage.add(rent2Field(), gridbagconstraints24);
            GridBagConstraints gridbagconstraints29 = new GridBagConstraints();
            gridbagconstraints29.gridx = 5;
            gridbagconstraints29.gridy = 11;
            gridbagconstraints29.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints29.insets = new Insets(12, 0, 8, 8);
            usedAreaPage.add(rent3Field(), gridbagconstraints25);
            usedAreaPage.add(rent4Field(), gridbagconstraints26);
            usedAreaPage.add(totalOwnershipField(), gridbagconstraints27);
            GridBagConstraints gridbagconstraints30 = new GridBagConstraints();
            gridbagconstraints30.gridx = 3;
            gridbagconstraints30.gridy = 2;
            GridBagConstraints gridbagconstraints31 = new GridBagConstraints();
            gridbagconstraints31.gridx = 4;
            gridbagconstraints31.gridy = 2;
            GridBagConstraints gridbagconstraints32 = new GridBagConstraints();
            gridbagconstraints32.gridx = 5;
            gridbagconstraints32.gridy = 2;
            // The rent heading gets an 8-pixel right inset to match the rent fields below it,
            // which also keep 8 pixels from the right edge.
            gridbagconstraints32.insets = new Insets(0, 0, 0, 8);
            usedAreaPage.add(totalLeaseField(), gridbagconstraints28);
            usedAreaPage.add(totalRentField(), gridbagconstraints29);
            usedAreaPage.add(ownershipPanel(), gridbagconstraints30);
            usedAreaPage.add(leasePanel(), gridbagconstraints31);
            usedAreaPage.add(rentPanel(), gridbagconstraints32);
            GridBagConstraints gridbagconstraints37 = new GridBagConstraints();
            gridbagconstraints37.gridx = 0;
            gridbagconstraints37.gridy = 11;
            gridbagconstraints37.anchor = GridBagConstraints.WEST;
            gridbagconstraints37.insets = new Insets(12, 8, 8, 4);
            // usedAreaPage() returns the field assigned above, so this call adds to the same
            // panel.
            usedAreaPage().add(totalLabel(), gridbagconstraints37);
            usedAreaPage.add(municipalityLabel(), gridbagconstraints2);
            usedAreaPage.add(cantonLabel(), gridbagconstraints1);
            usedAreaPage.add(areaPanel(), gridbagconstraints13);
            usedAreaPage.add(postitIconLabel, gridbagconstraints18);
        }
        return usedAreaPage;
    }

    /**
     * Read-only total of owned hectares. setEditable(false) blocks typing, and nothing in this
     * class computes or writes the value.
     */
    private IFFloatField totalOwnershipField()
    {
        if(totalOwnershipField == null)
        {
            totalOwnershipField = new IFFloatField();
            totalOwnershipField.setName("TotEig_02");
            totalOwnershipField.setEditable(false);
            totalOwnershipField.setColumns(8);
            totalOwnershipField.setModelId("F105.._TotEigentum");
            totalOwnershipField.setUpdateMode(3);
        }
        return totalOwnershipField;
    }

    /**
     * Read-only total of leased hectares, in column 4 of the totals row.
     */
    private IFFloatField totalLeaseField()
    {
        if(totalLeaseField == null)
        {
            totalLeaseField = new IFFloatField();
            totalLeaseField.setName("TotPacht_02");
            totalLeaseField.setEditable(false);
            totalLeaseField.setColumns(8);
            totalLeaseField.setModelId("F105.._TotPacht");
            totalLeaseField.setUpdateMode(3);
        }
        return totalLeaseField;
    }

    /**
     * Read-only total rent as an integer, in column 5 of the totals row.
     */
    private IFIntegerField totalRentField()
    {
        if(totalRentField == null)
        {
            totalRentField = new IFIntegerField();
            totalRentField.setName("TotZins_02");
            totalRentField.setEditable(false);
            totalRentField.setColumns(8);
            totalRentField.setModelId("F105.._TotPachtzins");
            totalRentField.setUpdateMode(3);
        }
        return totalRentField;
    }

    /**
     * Sits in column 2 of purchaseRadioPanel, to the right of kaufRadio, and like kaufRadio it has
     * no model id of its own.
     */
    private IFRadioButton verkaufRadio()
    {
        if(verkaufRadio == null)
        {
            verkaufRadio = new IFRadioButton();
            verkaufRadio.setName("VerkaufRadio");
            verkaufRadio.setText("Verkauf");
        }
        return verkaufRadio;
    }

    /**
     * Lease rent for row 1 as a whole number, in column 5 next to that row's leased area.
     */
    private IFIntegerField rent1Field()
    {
        if(rent1Field == null)
        {
            rent1Field = new IFIntegerField();
            rent1Field.setName("Zins1_02");
            rent1Field.setUpdateMode(3);
            rent1Field.setModelId("F105.._Pachtzins1");
            rent1Field.setColumns(8);
        }
        return rent1Field;
    }

    /**
     * Lease rent for row 2, on grid row 7.
     */
    private IFIntegerField rent2Field()
    {
        if(rent2Field == null)
        {
            rent2Field = new IFIntegerField();
            rent2Field.setName("Zins2_02");
            rent2Field.setUpdateMode(3);
            rent2Field.setModelId("F105.._Pachtzins2");
            rent2Field.setColumns(8);
        }
        return rent2Field;
    }

    /**
     * Lease rent for row 3, on grid row 8.
     */
    private IFIntegerField rent3Field()
    {
        if(rent3Field == null)
        {
            rent3Field = new IFIntegerField();
            rent3Field.setName("Zins3_02");
            rent3Field.setUpdateMode(3);
            rent3Field.setModelId("F105.._Pachtzins3");
            rent3Field.setColumns(8);
        }
        return rent3Field;
    }

    /**
     * Lease rent for row 4, on grid row 10.
     */
    private IFIntegerField rent4Field()
    {
        if(rent4Field == null)
        {
            rent4Field = new IFIntegerField();
            rent4Field.setName("Zins4_02");
            rent4Field.setUpdateMode(3);
            rent4Field.setModelId("F105.._Pachtzins4");
            rent4Field.setColumns(8);
        }
        return rent4Field;
    }

    /**
     * Runs once from the constructor. It sets the section title, help, name, size of 739 by 525
     * pixels and titles, then adds the content pane to the "Center" region, which builds every
     * component through the getters. The form id and the note key and category go to FormDialog,
     * and fillCantonCombos runs last.
     */
    private void initialize()
    {
        setSectionTitle("A. Grundlagen");
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);
        setName("AngabenBetrieb");
        setOptional(false);
        setSize(739, 525);
        setDialogTitle("Angaben \u00fcber den Betrieb");
        add(contentPane(), "Center");
        setFormId("F101");
        setNoteKey("NotizAngabenBetrieb");
        setNoteCategory("Hauptnotizen");
        // Runs after the tree is built, but it only needs the canton boxes, which their getters
        // would create in any case.
        fillCantonCombos();
    }

    /**
     * Gives each canton box a blank entry before calling ComboUtilities.fillCantons, so the blank
     * comes first and index 0 is the empty choice for rows with no canton. initialize is the only
     * caller shown.
     */
    private void fillCantonCombos()
    {
        canton1Box().addItem("");
        ComboUtilities.fillCantons(canton1Box());
        canton2Box().addItem("");
        ComboUtilities.fillCantons(canton2Box());
        canton3Box().addItem("");
        ComboUtilities.fillCantons(canton3Box());
        canton4Box().addItem("");
        ComboUtilities.fillCantons(canton4Box());
    }

    /**
     * Dispatches on the event source by identity. The getters return the stored components, so the
     * comparisons match the instances registered in afterModelSet, and at most one branch runs for
     * each event.
     */
    public void inputValueChanged(InputValueEvent event)
    {
        Object source = event.getSource();
        if(source == andereBox())
        {
            // Example: ticking "Andere:" makes isSelected true and enables andereTextField, and
            // unticking disables it again. The text already entered is not cleared here.
            DialogUtilities.setComponentEnabled(andereTextField(), andereBox().isSelected());
        } else
        if(source == purchaseRadioPanel())
        {
            // A null value means neither Kauf nor Verkauf is chosen. Either choice enables both
            // the name field and the price field; the street and place fields are not touched
            // here.
            boolean purchaseAnswered = purchaseRadioPanel().getValue() != null;
            DialogUtilities.setComponentsEnabled(new JTextComponent[] {adrNameField(), priceField()}, purchaseAnswered);
        } else
        if(source == activityField())
        {
            // Any non-null value counts as entered, and the two checkboxes are switched on or off
            // together.
            boolean activityEntered = activityField().getValue() != null;
            buchhaltungBox().setEnabled(activityEntered);
            fragenBox().setEnabled(activityEntered);
        }
    }

    /**
     * Expects getDataModel() to return the model. The steps run in this order: connect the
     * components, pass the model to DialogUtilities.loadSpouseData, then add this dialog as
     * listener to four inputs so later edits reach inputValueChanged. The header subtitle is read
     * from the model and cast to String, so a value of another type throws ClassCastException, and
     * a null value goes straight to setSubtitle.
     */
    @Override
    public void afterModelSet()
    {
        // the dialog hands the model over unconnected; the fields bind to it first
        connectComponents();
        DialogUtilities.loadSpouseData(getDataModel());
        // Listeners are added each time this method runs.
        betriebsgemeinschaftBox().addInputValueListener(this);
        andereBox().addInputValueListener(this);
        purchaseRadioPanel().addInputValueListener(this);
        activityField().addInputValueListener(this);
        String text = (String)getDataModel().getValue("F101.._Bezeichnung");
        header().setSubtitle(text);
        // The tabs and the header title take the colour from DialogUtilities.getAccentColor.
        tabbedPane().setForeground(DialogUtilities.getAccentColor());
        header().setTitleColor(DialogUtilities.getAccentColor());
        // The null check installs a tracker only once. If addDataChangedListener was already
        // called from outside, that listener stays in place and no new tracker is created.
        if(dataChangedListener == null) {
            dataChangedListener = new SEDataChangedListener();
            addDataChangedListener(dataChangedListener);
        }
    }

    /**
     * Postal code and place of the other party, on row 8 of farmDataPanel.
     */
    private IFTextField adrPlzOrtField()
    {
        if(adrPlzOrtField == null)
        {
        	adrPlzOrtField = new IFTextField();
        	adrPlzOrtField.setName("IFTextField2");
        	adrPlzOrtField.setModelId("F105.._AdrPlzOrt");
        	adrPlzOrtField.setUpdateMode(3);
        	adrPlzOrtField.setColumns(20);
        }
        return adrPlzOrtField;
    }

    /**
     * Street suffix of the other party, on row 6 of farmDataPanel.
     */
    private IFTextField adrStrasseZusatzField()
    {
        if(adrStrasseZusatzField == null)
        {
        	adrStrasseZusatzField = new IFTextField();
        	adrStrasseZusatzField.setName("IFTextField2");
        	adrStrasseZusatzField.setModelId("F105.._AdrStrasseZusatz");
        	adrStrasseZusatzField.setUpdateMode(3);
        	adrStrasseZusatzField.setColumns(20);
        }
        return adrStrasseZusatzField;
    }

    /**
     * Street of the other party, on row 5 of farmDataPanel.
     */
    private IFTextField adrStrasseField()
    {
        if(adrStrasseField == null)
        {
        	adrStrasseField = new IFTextField();
        	adrStrasseField.setName("IFTextField2");
        	adrStrasseField.setModelId("F105.._AdrStrasse");
        	adrStrasseField.setUpdateMode(3);
        	adrStrasseField.setColumns(20);
        }
        return adrStrasseField;
    }

    /**
     * This method initializes milchkontingentField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */    
    private IFTextField milchkontingentField() {
        // Milk quota is entered as free text, unlike the numeric area and rent fields, and sits on
        // row 14 of farmDataPanel next to its label.
        if(milchkontingentField == null)
        {
        	milchkontingentField = new IFTextField();
        	milchkontingentField.setName("IFTextField");
        	milchkontingentField.setModelId("F105.._Milchkontingent");
        	milchkontingentField.setUpdateMode(3);
        	milchkontingentField.setColumns(20);
        }
        return milchkontingentField;
    }

	/**
	 * An optional "tabindex" entry picks the tab before FormDialog handles the parameters. The
	 * value is cast to String, so any other type throws ClassCastException. For example, "1"
	 * selects the second tab, while "x" fails to parse, is logged, and tab 0 is selected. Numbers
	 * other than 0 and 1 are passed to setSelectedIndex without a check. The superclass call runs
	 * whether or not the key is present, including when parameters is null.
	 */
	@Override
	public void setParameters(Hashtable parameters)
	{
		if (parameters != null && parameters.containsKey("tabindex")) {
			// Fallback used when parsing fails, which leaves the first tab selected.
			int selectedTab = 0;
			String tabIndex = (String) parameters.get("tabindex");
			try {
				selectedTab = Integer.parseInt(tabIndex);
			} catch (NumberFormatException nfe) {
				ErrorLog
					.log("AngabenBetrieb - setParameters: Paramter can't parse paramter '"
						+ tabIndex
						+ "' to int");
			}
			
			tabbedPane().setSelectedIndex(selectedTab);
		}
		super.setParameters(parameters);
	}
    
        /**
         * Holds only farmAreaLabel, spanning two rows with a 4-pixel right inset; usedAreaPage
         * places this panel on its row 1.
         */
        private JPanel areaPanel() {
            if(areaPanel == null)
            {
            	GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            	gridBagConstraints7.anchor = GridBagConstraints.WEST;
            	gridBagConstraints7.gridheight = 2;
            	gridBagConstraints7.gridwidth = 1;
            	gridBagConstraints7.gridx = 0;
            	gridBagConstraints7.gridy = 0;
            	gridBagConstraints7.insets = new Insets(0, 0, 0, 4);

            	areaPanel = new JPanel();
            	areaPanel.setLayout(new GridBagLayout());
           	areaPanel.add(farmAreaLabel(), gridBagConstraints7);
            
            }
            return areaPanel;
        }

	/**
	 * Banner whose title is raw HTML. The fixed subtitle set here is overwritten by afterModelSet
	 * with the model's description.
	 */
	private SEHeader header() {
		if (header == null) {
			header = new SEHeader();
			header.setSubtitle("Gesch\u00e4ft");
			header
				.setRawTitle("<html><b><font size=4>Angaben zum Landwirtschaftsbetrieb</font>&nbsp;&nbsp;(informativ)</b></html>");
		}
		return header;
	}
	

	/**
	 * Adds the listener to this dialog's component tree through
	 * SEDataChangedListener.addListenerRecursively, then keeps it for isChanged. The parameter
	 * type is InputTableListener but the field is an SEDataChangedListener, so passing any other
	 * implementation throws ClassCastException after it has already been registered.
	 */
	public void addDataChangedListener(InputTableListener listener)
	{
		SEDataChangedListener.addListenerRecursively(this, listener);
		dataChangedListener = (SEDataChangedListener)listener;
	}

	/**
	 * Uses the tracker when one exists, so once afterModelSet has run the answer comes from
	 * SEDataChangedListener. Before that, FormDialog's own answer is returned.
	 */
	@Override
	public boolean isChanged()
	{
		if(dataChangedListener != null)
			return dataChangedListener.isChanged();
		return super.isChanged();
	}
}
