/*
 * Builds and runs one form panel with a header row and three tabs. The header holds the business
 * name and a partnership check box with its text field. The tabs hold a table of farmed area by
 * municipality (owned hectares, leased hectares and lease rent), a property purchase or sale with
 * a side business, remarks, specialty branches and zones, and depreciation figures for up to three
 * properties. The constructor builds the whole tree at once: the root getter pulls in every other
 * lazy getter, and each getter creates its component on the first call and returns the cached one
 * after that. Inputs are read only to decide which dependent fields are enabled, first in
 * afterModelSet and then in inputValueChanged, which routes each change by its event source.
 * setDipData can preselect a tab from a "tabindex" entry before passing the table on to the
 * superclass.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.util.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/**
 * Extends FormMainPanel for the panel frame and implements InputValueListener so that the panel
 * itself can be registered on its own controls. All listener logic lives in inputValueChanged.
 */
public class AngabenBetrieb extends FormMainPanel implements InputValueListener
{

    /**
     * Root of the component tree and the only component buildContent adds directly. Like every
     * component field here, it stays null until its getter runs, so code should go through the
     * getters rather than read the fields.
     */
    private JPanel geschaeftPanel = null;
    private JLabel lnLabel = null;
    private JLabel gemeindeLabel2 = null;
    private JLabel gemeindeLabel3 = null;
    private JLabel gemeindeLabel4 = null;
    /**
     * Heading placed in row 9 of the area table. The fourth municipality row sits below it, so row
     * 4 of the area fields is the entry placed under the other-cantons heading.
     */
    private JLabel otherCantonsLabel = null;
    private JLabel gemeindeLabel6 = null;
    private JLabel eigentumLabel = null;
    private JLabel pachtLabel = null;
    private JLabel pachtzinsLabel = null;
    private JLabel haLabel1 = null;
    private JLabel haLabel2 = null;
    private JLabel chfLabel = null;
    private JPanel liegenschaftPanel = null;
    private JPanel eigentumPanel = null;
    private JPanel pachtPanel = null;
    private JPanel pachtzinsPanel = null;
    private JTabbedPane tabbedPane = null;
    private JPanel flaechenPanel = null;
    private IFInfoButton lnInfoButton = null;
    private JLabel totalLabel = null;
    /**
     * The area table is four rows of four inputs: gemeindeN, eigentumN, pachtN and zinsN share the
     * suffix N and one grid row in getFlaechenPanel. N = 1 to 3 go to rows 6, 7 and 8, and N = 4
     * goes to row 10. Owned and leased areas are float fields, while the rent is an integer field.
     */
    private IFFloatField eigentum1Field = null;
    private IFFloatField eigentum2Field = null;
    private IFFloatField eigentum3Field = null;
    private IFFloatField eigentum4Field = null;
    private IFTextField gemeinde1Field = null;
    private IFTextField gemeinde2Field = null;
    private IFTextField gemeinde3Field = null;
    private IFTextField gemeinde4Field = null;
    private IFFloatField pacht1Field = null;
    private IFFloatField pacht2Field = null;
    private IFFloatField pacht3Field = null;
    private IFFloatField pacht4Field = null;
    /**
     * The three totals sit in row 11 under their columns and are set read-only. No code in this
     * class computes them from the row fields.
     */
    private IFFloatField totEigentumField = null;
    private IFFloatField totPachtField = null;
    private IFIntegerField totZinsField = null;
    private IFIntegerField zins1Field = null;
    private IFIntegerField zins2Field = null;
    private IFIntegerField zins3Field = null;
    private IFIntegerField zins4Field = null;
    private IFTextField betriebsgemeinschaftField = null;
    private IFCheckBox betriebsgemeinschaftCheckBox = null;
    private IFCheckBox andereCheckBox = null;
    private IFCheckBox bergzone1CheckBox = null;
    private IFCheckBox bergzone2CheckBox = null;
    private IFCheckBox bergzone3CheckBox = null;
    private IFCheckBox bergzone4CheckBox = null;
    private IFCheckBox kaelbermastCheckBox = null;
    private IFCheckBox pensionspferdeCheckBox = null;
    private IFCheckBox pferdezuchtCheckBox = null;
    private IFCheckBox pouletmastCheckBox = null;
    private IFCheckBox schweinemastCheckBox = null;
    private IFCheckBox schweinezuchtCheckBox = null;
    private IFCheckBox talzoneCheckBox = null;
    private IFCheckBox viehhandelCheckBox = null;
    private IFCheckBox huegelzoneCheckBox = null;
    private JLabel spezialzweigeLabel = null;
    private JLabel zonenLabel = null;
    private JPanel zutreffendPanel = null;
    private IFTextField andereTextField = null;
    /**
     * Both check boxes are enabled only while the activity field reports a non-null value, set
     * first in afterModelSet and then on each change of that field.
     */
    private IFCheckBox fragenCheckBox = null;
    private IFCheckBox buchhaltungCheckBox = null;
    private IFIntegerField preisField = null;
    private IFTextField taetigkeitField = null;
    private IFTextField adrNameField = null;
    private IFTextArea bemerkungArea = null;
    private JLabel liegenschaftLabel = null;
    private JLabel adresseLabel = null;
    private JLabel kaufpreisLabel = null;
    private JLabel nebenbetriebLabel = null;
    private JLabel taetigkeitLabel = null;
    private JLabel bemerkungenLabel = null;
    /**
     * Holds the Kauf and Verkauf buttons and carries the model id for the choice. A non-null value
     * of this panel enables the name and price fields.
     */
    private IFRadioPanel liegKaufRadioPanel = null;
    private IFRadioButton kaufRadio = null;
    private IFRadioButton verkaufRadio = null;
    /**
     * Read-only note shown at the bottom of the area tab. Its HTML text, font and content type are
     * set in afterModelSet, not when the pane is created.
     */
    private JEditorPane hinweisEditorPane = null;
    private IFTextField adrPlzOrtField = null;
    private IFTextField adrStrasseZusatzField = null;
    private IFTextField adrStrasseField = null;
    /**
     * nameLabel, strasseLabel, strasseZusatzLabel, plzOrtLabel and milchkontingentLabel have no
     * getters. They are created inside getLiegenschaftPanel and stay null until that method has
     * run, and only that method uses them.
     */
    private JLabel nameLabel = null;
    private JLabel strasseLabel = null;
    private JLabel strasseZusatzLabel = null;
    private JLabel plzOrtLabel = null;
    private JLabel milchkontingentLabel = null;
    private IFTextField milchkontingentField = null;
    private JPanel nachfuehrungPanel = null;
    /**
     * Grid of figures for three properties. The suffix 1, 2 or 3 on the field names and model ids
     * matches grid column 2, 3 or 4 of this panel.
     */
    private JPanel liegenschaftDetailPanel = null;
    private IFTextField bezLieg1Field = null;
    private IFIntegerField abschreib1Field = null;
    private IFTextField bezLieg2Field = null;
    private IFIntegerField abschreib2Field = null;
    private IFTextField bezLieg3Field = null;
    private IFIntegerField buchwert1Field = null;
    private IFIntegerField steuerwert1Field = null;
    private IFIntegerField buchwert2Field = null;
    private IFIntegerField steuerwert2Field = null;
    /**
     * These row labels of the depreciation grid are created inline in getLiegenschaftDetailPanel
     * and have no getters.
     */
    private JLabel bezeichnungLiegenschaftLabel = null;
    private JLabel abschreibungenLabel = null;
    private JLabel totalAbschreibungenLabel = null;
    private IFInfoButton nachfuehrungInfoButton = null;
    private IFIntegerField total1Field = null;
    private IFIntegerField total2Field = null;
    private IFIntegerField abschreib3Field = null;
    private IFIntegerField total3Field = null;
    private IFIntegerField buchwert3Field = null;
    private IFIntegerField steuerwert3Field = null;
    private JLabel steuerwertLabel = null;
    private JLabel buchwertLabel = null;
    private JLabel totalAbschreibungBisLabel = null;
    private IFIntegerField totAbschr1Field = null;
    private IFIntegerField totAbschr2Field = null;
    private IFIntegerField totAbschr3Field = null;
    /**
     * Column headings over the three properties, created inline in getLiegenschaftDetailPanel.
     * They are IFLabel instances, while the other labels here are plain JLabel.
     */
    private IFLabel liegenschaft1Label = null;
    private IFLabel liegenschaft2Label = null;
    private IFLabel liegenschaft3Label = null;
    /**
     * Created inline in getGeschaeftPanel; it has no getter of its own.
     */
    private JLabel geschaeftLabel = null;
    private IFTextField bezeichnungField = null;
    private JPanel lnPanel = null;
    /**
     * The constructor builds the whole component tree straight away. Listeners and the note text
     * are not set up until afterModelSet is called.
     */
    public AngabenBetrieb()
    {
        super();
        buildContent();
    }
    /**
     * Free text for another specialty branch, placed beside the Andere check box in
     * getZutreffendPanel. Both afterModelSet and inputValueChanged pass that box's selected state
     * to DialogUtilities.setComponentEnabled for this field.
     */
    private IFTextField getAndereTextField()
    {
        if (andereTextField == null)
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
     * Name of the partner business, placed in header row 2 next to its check box. Its enabled and
     * editable flags both follow that box, set in afterModelSet and again on every change of the
     * box. It has thirty columns, like the business name field in row 0.
     */
    private IFTextField getBetriebsgemeinschaftField()
    {
        if (betriebsgemeinschaftField == null)
        {
            betriebsgemeinschaftField = new IFTextField();
            betriebsgemeinschaftField.setName("BetriebMit");
            betriebsgemeinschaftField.setUpdateMode(3);
            betriebsgemeinschaftField.setModelId("F105.._BezBetriebsgemeinschaft");
            betriebsgemeinschaftField.setColumns(30);
        }
        return betriebsgemeinschaftField;
    }
    /**
     * Sits in row 8 of the check-box panel and is one of the four controls this panel listens to.
     * Its selected state drives the enabled state of the Andere text field.
     */
    private IFCheckBox getAndereCheckBox()
    {
        if (andereCheckBox == null)
        {
            andereCheckBox = new IFCheckBox();
            andereCheckBox.setName("CBAndere");
            andereCheckBox.setUpdateMode(3);
            andereCheckBox.setText("Andere:");
            andereCheckBox.setMargin(new Insets(0, 0, 0, 0));
            andereCheckBox.setModelId("F105.._Andere");
        }
        return andereCheckBox;
    }
    /**
     * Talzone, the Hügelzone box and Bergzone 1 to 4 sit in column 0, rows 10 to 15, under the
     * Zonen heading; this one is row 12. Each is a separate check box with its own model id, and
     * nothing here makes them exclusive, so any mix can be selected.
     */
    private IFCheckBox getBergzone1CheckBox()
    {
        if (bergzone1CheckBox == null)
        {
            bergzone1CheckBox = new IFCheckBox();
            bergzone1CheckBox.setName("CBBerg1");
            bergzone1CheckBox.setUpdateMode(3);
            bergzone1CheckBox.setText("Bergzone 1");
            bergzone1CheckBox.setMargin(new Insets(0, 0, 0, 0));
            bergzone1CheckBox.setModelId("F105.._Bergzone1");
        }
        return bergzone1CheckBox;
    }
    /**
     * Row 13 of the check-box panel, between Bergzone 1 and Bergzone 3.
     */
    private IFCheckBox getBergzone2CheckBox()
    {
        if (bergzone2CheckBox == null)
        {
            bergzone2CheckBox = new IFCheckBox();
            bergzone2CheckBox.setName("CBBerg2");
            bergzone2CheckBox.setUpdateMode(3);
            bergzone2CheckBox.setText("Bergzone 2");
            bergzone2CheckBox.setMargin(new Insets(0, 0, 0, 0));
            bergzone2CheckBox.setModelId("F105.._Bergzone2");
        }
        return bergzone2CheckBox;
    }
    /**
     * Row 14 of the check-box panel.
     */
    private IFCheckBox getBergzone3CheckBox()
    {
        if (bergzone3CheckBox == null)
        {
            bergzone3CheckBox = new IFCheckBox();
            bergzone3CheckBox.setName("CBBerg3");
            bergzone3CheckBox.setUpdateMode(3);
            bergzone3CheckBox.setText("Bergzone 3");
            bergzone3CheckBox.setMargin(new Insets(0, 0, 0, 0));
            bergzone3CheckBox.setModelId("F105.._Bergzone3");
        }
        return bergzone3CheckBox;
    }
    /**
     * Row 15, the last row of the check-box panel.
     */
    private IFCheckBox getBergzone4CheckBox()
    {
        if (bergzone4CheckBox == null)
        {
            bergzone4CheckBox = new IFCheckBox();
            bergzone4CheckBox.setName("CBBerg4");
            bergzone4CheckBox.setUpdateMode(3);
            bergzone4CheckBox.setText("Bergzone 4");
            bergzone4CheckBox.setMargin(new Insets(0, 0, 0, 0));
            bergzone4CheckBox.setModelId("F105.._Bergzone4");
        }
        return bergzone4CheckBox;
    }
    /**
     * The specialty branch boxes fill rows 1 to 7 of column 0 in this order: Viehhandel,
     * Kälbermast, Schweinemast, Schweinezucht, Pouletmast, Pensionspferde, Pferdezucht. This one
     * is row 2. Each uses a zero margin so the boxes stack tightly under their 16-pixel indent.
     */
    private IFCheckBox getKaelbermastCheckBox()
    {
        if (kaelbermastCheckBox == null)
        {
            kaelbermastCheckBox = new IFCheckBox();
            kaelbermastCheckBox.setName("CBKalb");
            kaelbermastCheckBox.setUpdateMode(3);
            kaelbermastCheckBox.setText("Kälbermast");
            kaelbermastCheckBox.setMargin(new Insets(0, 0, 0, 0));
            kaelbermastCheckBox.setModelId("F105.._Kaelbermast");
        }
        return kaelbermastCheckBox;
    }
    /**
     * Row 6 of the specialty branch list.
     */
    private IFCheckBox getPensionspferdeCheckBox()
    {
        if (pensionspferdeCheckBox == null)
        {
            pensionspferdeCheckBox = new IFCheckBox();
            pensionspferdeCheckBox.setName("CBPension");
            pensionspferdeCheckBox.setUpdateMode(3);
            pensionspferdeCheckBox.setText("Pensionspferde");
            pensionspferdeCheckBox.setMargin(new Insets(0, 0, 0, 0));
            pensionspferdeCheckBox.setModelId("F105.._Pensionspferde");
        }
        return pensionspferdeCheckBox;
    }
    /**
     * Row 7, the last of the specialty branches before the Andere row.
     */
    private IFCheckBox getPferdezuchtCheckBox()
    {
        if (pferdezuchtCheckBox == null)
        {
            pferdezuchtCheckBox = new IFCheckBox();
            pferdezuchtCheckBox.setName("CBPferd");
            pferdezuchtCheckBox.setUpdateMode(3);
            pferdezuchtCheckBox.setText("Pferdezucht");
            pferdezuchtCheckBox.setMargin(new Insets(0, 0, 0, 0));
            pferdezuchtCheckBox.setModelId("F105.._Pferdezucht");
        }
        return pferdezuchtCheckBox;
    }
    /**
     * Row 5 of the specialty branch list.
     */
    private IFCheckBox getPouletmastCheckBox()
    {
        if (pouletmastCheckBox == null)
        {
            pouletmastCheckBox = new IFCheckBox();
            pouletmastCheckBox.setName("CBPoulet");
            pouletmastCheckBox.setUpdateMode(3);
            pouletmastCheckBox.setText("Pouletmast");
            pouletmastCheckBox.setMargin(new Insets(0, 0, 0, 0));
            pouletmastCheckBox.setModelId("F105.._Pouletmast");
        }
        return pouletmastCheckBox;
    }
    /**
     * Row 3 of the specialty branch list.
     */
    private IFCheckBox getSchweinemastCheckBox()
    {
        if (schweinemastCheckBox == null)
        {
            schweinemastCheckBox = new IFCheckBox();
            schweinemastCheckBox.setName("CBSchwM");
            schweinemastCheckBox.setUpdateMode(3);
            schweinemastCheckBox.setText("Schweinemast");
            schweinemastCheckBox.setMargin(new Insets(0, 0, 0, 0));
            schweinemastCheckBox.setModelId("F105.._Schweinemast");
        }
        return schweinemastCheckBox;
    }
    /**
     * Row 4 of the specialty branch list.
     */
    private IFCheckBox getSchweinezuchtCheckBox()
    {
        if (schweinezuchtCheckBox == null)
        {
            schweinezuchtCheckBox = new IFCheckBox();
            schweinezuchtCheckBox.setName("CBSchwZ");
            schweinezuchtCheckBox.setUpdateMode(3);
            schweinezuchtCheckBox.setText("Schweinezucht");
            schweinezuchtCheckBox.setMargin(new Insets(0, 0, 0, 0));
            schweinezuchtCheckBox.setModelId("F105.._Schweinezucht");
        }
        return schweinezuchtCheckBox;
    }
    /**
     * Row 10, the first box under the Zonen heading.
     */
    private IFCheckBox getTalzoneCheckBox()
    {
        if (talzoneCheckBox == null)
        {
            talzoneCheckBox = new IFCheckBox();
            talzoneCheckBox.setName("CBTal");
            talzoneCheckBox.setUpdateMode(3);
            talzoneCheckBox.setText("Talzone");
            talzoneCheckBox.setMargin(new Insets(0, 0, 0, 0));
            talzoneCheckBox.setModelId("F105.._Talzone");
        }
        return talzoneCheckBox;
    }
    /**
     * Row 1, the first box under the Spezialzweige heading.
     */
    private IFCheckBox getViehhandelCheckBox()
    {
        if (viehhandelCheckBox == null)
        {
            viehhandelCheckBox = new IFCheckBox();
            viehhandelCheckBox.setName("CBVieh");
            viehhandelCheckBox.setUpdateMode(3);
            viehhandelCheckBox.setText("Viehhandel");
            viehhandelCheckBox.setMargin(new Insets(0, 0, 0, 0));
            viehhandelCheckBox.setModelId("F105.._Viehhandel");
        }
        return viehhandelCheckBox;
    }
    /**
     * Row 11, between Talzone and Bergzone 1. Its component name is CBVorAlp, which does not match
     * the field name, so anything looking it up by name must use that string.
     */
    private IFCheckBox getHuegelzoneCheckBox()
    {
        if (huegelzoneCheckBox == null)
        {
            huegelzoneCheckBox = new IFCheckBox();
            huegelzoneCheckBox.setName("CBVorAlp");
            huegelzoneCheckBox.setUpdateMode(3);
            huegelzoneCheckBox.setText("voralpine Hügelzone");
            huegelzoneCheckBox.setMargin(new Insets(0, 0, 0, 0));
            huegelzoneCheckBox.setMnemonic(0);
            huegelzoneCheckBox.setModelId("F105.._Huegelzone");
        }
        return huegelzoneCheckBox;
    }
    /**
     * One of the four controls this panel listens to. Unlike the other check boxes, it keeps the
     * default margin, and it sits in header row 2 rather than in the check-box panel.
     */
    private IFCheckBox getBetriebsgemeinschaftCheckBox()
    {
        if (betriebsgemeinschaftCheckBox == null)
        {
            betriebsgemeinschaftCheckBox = new IFCheckBox();
            betriebsgemeinschaftCheckBox.setName("CheckBetriebGemein");
            betriebsgemeinschaftCheckBox.setUpdateMode(3);
            betriebsgemeinschaftCheckBox.setText("Betriebsgemeinschaft mit");
            betriebsgemeinschaftCheckBox.setModelId("F105.._Betriebsgemeinschaft");
        }
        return betriebsgemeinschaftCheckBox;
    }
    /**
     * Owned area for row 1, at grid column 3, row 6, in the hectare unit shown by the column
     * header panel. It has eight columns, like every number field in the table.
     */
    private IFFloatField getEigentum1Field()
    {
        if (eigentum1Field == null)
        {
            eigentum1Field = new IFFloatField();
            eigentum1Field.setName("Eig1_02");
            eigentum1Field.setUpdateMode(3);
            eigentum1Field.setModelId("F105.._Eigentum1");
            eigentum1Field.setColumns(8);
        }
        return eigentum1Field;
    }
    /**
     * Owned area for row 2, at column 3, row 7.
     */
    private IFFloatField getEigentum2Field()
    {
        if (eigentum2Field == null)
        {
            eigentum2Field = new IFFloatField();
            eigentum2Field.setName("Eig2_02");
            eigentum2Field.setUpdateMode(3);
            eigentum2Field.setModelId("F105.._Eigentum2");
            eigentum2Field.setColumns(8);
        }
        return eigentum2Field;
    }
    /**
     * Owned area for row 3, at column 3, row 8.
     */
    private IFFloatField getEigentum3Field()
    {
        if (eigentum3Field == null)
        {
            eigentum3Field = new IFFloatField();
            eigentum3Field.setName("Eig3_02");
            eigentum3Field.setUpdateMode(3);
            eigentum3Field.setModelId("F105.._Eigentum3");
            eigentum3Field.setColumns(8);
        }
        return eigentum3Field;
    }
    /**
     * Owned area for row 4, at column 3, row 10, the row under the other-cantons heading.
     */
    private IFFloatField getEigentum4Field()
    {
        if (eigentum4Field == null)
        {
            eigentum4Field = new IFFloatField();
            eigentum4Field.setName("Eig4_02");
            eigentum4Field.setUpdateMode(3);
            eigentum4Field.setModelId("F105.._Eigentum4");
            eigentum4Field.setColumns(8);
        }
        return eigentum4Field;
    }
    /**
     * Sits to the right of the LN label in getLnPanel, in the lower of the two rows that the label
     * spans.
     */
    private IFInfoButton getLnInfoButton()
    {
        if (lnInfoButton == null)
        {
            lnInfoButton = new IFInfoButton();
            lnInfoButton.setName("FormsInfoButton1");
            lnInfoButton.setInfoText("Landwirtschaftliche Nutzfläche (LN) (evt. Pachtlandverzeichnis beilegen)");
        }
        return lnInfoButton;
    }
    /**
     * Municipality name for row 1, spanning columns 1 and 2 with horizontal fill and weightx 1.
     * Together with the other municipality fields, this makes the name column take the tab's spare
     * width. A 16-pixel right inset separates it from the owned-area column.
     */
    private IFTextField getGemeinde1Field()
    {
        if (gemeinde1Field == null)
        {
            gemeinde1Field = new IFTextField();
            gemeinde1Field.setName("Gem1");
            gemeinde1Field.setUpdateMode(3);
            gemeinde1Field.setModelId("F105.._Gemeinde1");
            gemeinde1Field.setColumns(15);
        }
        return gemeinde1Field;
    }
    /**
     * Municipality name for row 2, at grid row 7.
     */
    private IFTextField getGemeinde2Field()
    {
        if (gemeinde2Field == null)
        {
            gemeinde2Field = new IFTextField();
            gemeinde2Field.setName("Gem2");
            gemeinde2Field.setUpdateMode(3);
            gemeinde2Field.setModelId("F105.._Gemeinde2");
            gemeinde2Field.setColumns(15);
        }
        return gemeinde2Field;
    }
    /**
     * Municipality name for row 3, at grid row 8.
     */
    private IFTextField getGemeinde3Field()
    {
        if (gemeinde3Field == null)
        {
            gemeinde3Field = new IFTextField();
            gemeinde3Field.setName("Gem3");
            gemeinde3Field.setUpdateMode(3);
            gemeinde3Field.setModelId("F105.._Gemeinde3");
            gemeinde3Field.setColumns(15);
        }
        return gemeinde3Field;
    }
    /**
     * Municipality name for row 4, at grid row 10, under the heading for other cantons.
     */
    private IFTextField getGemeinde4Field()
    {
        if (gemeinde4Field == null)
        {
            gemeinde4Field = new IFTextField();
            gemeinde4Field.setName("Gem4");
            gemeinde4Field.setUpdateMode(3);
            gemeinde4Field.setModelId("F105.._Gemeinde4");
            gemeinde4Field.setColumns(15);
        }
        return gemeinde4Field;
    }
    /**
     * Row 13 of the property tab. It is disabled whenever the activity field's value is null, both
     * at model load and after each change of that field.
     */
    private IFCheckBox getFragenCheckBox()
    {
        if (fragenCheckBox == null)
        {
            fragenCheckBox = new IFCheckBox();
            fragenCheckBox.setName("IFCheckBox");
            fragenCheckBox.setUpdateMode(3);
            fragenCheckBox.setText("Im Fragebogen für Selbstständigerwerbende separat deklariert");
            fragenCheckBox.setMargin(new Insets(0, 0, 0, 0));
            fragenCheckBox.setModelId("F105.._Fragen");
        }
        return fragenCheckBox;
    }
    /**
     * Row 12 of the property tab, directly above the Fragebogen box. It follows the same enable
     * rule as that box.
     */
    private IFCheckBox getBuchhaltungCheckBox()
    {
        if (buchhaltungCheckBox == null)
        {
            buchhaltungCheckBox = new IFCheckBox();
            buchhaltungCheckBox.setName("IFCheckBox1");
            buchhaltungCheckBox.setUpdateMode(3);
            buchhaltungCheckBox.setText("In Buchhaltung/Aufzeichnung enthalten");
            buchhaltungCheckBox.setMargin(new Insets(0, 0, 0, 0));
            buchhaltungCheckBox.setModelId("F105.._Buha");
        }
        return buchhaltungCheckBox;
    }
    /**
     * Integer price at column 2, row 9, beside the price label. It is enabled together with the
     * name field only while the purchase/sale radio panel has a non-null value.
     */
    private IFIntegerField getPreisField()
    {
        if (preisField == null)
        {
            preisField = new IFIntegerField();
            preisField.setName("IFIntegerField1");
            preisField.setUpdateMode(3);
            preisField.setModelId("F105.._Preis");
            preisField.setColumns(8);
        }
        return preisField;
    }
    /**
     * Grid positions, not add order, decide how the buttons appear: Kauf goes to column 1 and
     * Verkauf to column 2. So Kauf shows first even though Verkauf is added first. The 4-pixel
     * right inset on Kauf is the only gap between the two buttons.
     */
    private IFRadioPanel getLiegKaufRadioPanel()
    {
        if (liegKaufRadioPanel == null)
        {
            liegKaufRadioPanel = new IFRadioPanel();
            liegKaufRadioPanel.setName("IFRadioPanel");
            liegKaufRadioPanel.setOrientation(0);
            liegKaufRadioPanel.setLayout(new GridBagLayout());
            liegKaufRadioPanel.setUpdateMode(3);
            liegKaufRadioPanel.setModelId("F105.._LiegKauf");
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
            liegKaufRadioPanel.add(getVerkaufRadio(), gridBagConstraints2);
            // liegKaufRadioPanel is already assigned at this point, so this nested getter call
            // returns the same panel instead of building a second one.
            getLiegKaufRadioPanel().add(getKaufRadio(), gridBagConstraints1);
        }
        return liegKaufRadioPanel;
    }
    /**
     * Activity text at column 2, row 11, spanning two columns. This panel listens to it, and on
     * every change its value decides whether the two check boxes below it are enabled.
     */
    private IFTextField getTaetigkeitField()
    {
        if (taetigkeitField == null)
        {
            taetigkeitField = new IFTextField();
            taetigkeitField.setName("IFTextField");
            taetigkeitField.setUpdateMode(3);
            taetigkeitField.setModelId("F105.._TAETIGKEIT");
            taetigkeitField.setColumns(20);
        }
        return taetigkeitField;
    }
    /**
     * Name line of the address block, at column 2, row 4. Its enabled state follows the radio
     * panel, while the street, street-extra and place fields below it are never switched by this
     * class.
     */
    private IFTextField getAdrNameField()
    {
        if (adrNameField == null)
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
     * Remarks area with two rows and word wrap. The width of two columns only sets a small
     * preferred size. getLiegenschaftPanel gives the area fill BOTH and weight 1 in both
     * directions, so it takes the free space at the bottom of the tab.
     */
    private IFTextArea getBemerkungArea()
    {
        if (bemerkungArea == null)
        {
            bemerkungArea = new IFTextArea();
            bemerkungArea.setName("IFTextField3");
            bemerkungArea.setLineWrap(true);
            bemerkungArea.setWrapStyleWord(true);
            bemerkungArea.setRows(2);
            bemerkungArea.setUpdateMode(3);
            bemerkungArea.setColumns(2);
            bemerkungArea.setModelId("F105.._Bemerkung");
        }
        return bemerkungArea;
    }
    
    /**
     * Header and body share one grid. Row 0 holds the business name label and field, and row 2 the
     * partnership box and its text. Row 3 holds the tab pane over both columns with weight 1 each
     * way, so all growth of the window goes to the tabs. Row 1 holds nothing, so GridBagLayout
     * gives it no height.
     */
    private JPanel getGeschaeftPanel()
    {
        if (geschaeftPanel == null)
        {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.gridx = 1;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            gridBagConstraints4.insets = new Insets(4, 4, 4, 8);
            gridBagConstraints4.gridy = 0;
            // Created inline because the field has no getter; the EAST anchor right-aligns the
            // label against the name field.
            geschaeftLabel = new JLabel();
            geschaeftLabel.setName("JLabel82");
            geschaeftLabel.setText("Geschäft:");
            geschaeftPanel = new JPanel();
            geschaeftPanel.setName("IFWizardDialogContentPane");
            geschaeftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            gridBagConstraints.insets = new Insets(4, 0, 0, 0);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 8);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
            // Add order does not affect placement here; each component's cell comes only from the
            // constraints object passed with it.
            geschaeftPanel.add(getTabbedPane(), gridBagConstraints);
            geschaeftPanel.add(getBetriebsgemeinschaftCheckBox(), gridBagConstraints1);
            geschaeftPanel.add(getBetriebsgemeinschaftField(), gridBagConstraints2);
            geschaeftPanel.add(geschaeftLabel, gridBagConstraints4);
            geschaeftPanel.add(getBezeichnungField(), gridBagConstraints5);
        }
        return geschaeftPanel;
    }
    /**
     * Heading of the area tab. In getLnPanel it spans both rows of column 0, so the info button
     * beside it lines up with its lower half.
     */
    private JLabel getLnLabel()
    {
        if (lnLabel == null)
        {
            lnLabel = new JLabel();
            lnLabel.setName("JLabel1");
            lnLabel.setText("Landwirtschaftliche Nutzfläche (LN)");
        }
        return lnLabel;
    }
    /**
     * Placed in row 11, column 0, level with the three read-only totals. The trailing space is
     * part of the label text.
     */
    private JLabel getTotalLabel()
    {
        if (totalLabel == null)
        {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel10");
            totalLabel.setText("Total ");
        }
        return totalLabel;
    }
    /**
     * gemeindeLabel2, 3 and 4 label grid rows 6, 7 and 8, and gemeindeLabel6 labels row 10. All
     * four show the same text, so only their position tells the rows apart.
     */
    private JLabel getGemeindeLabel2()
    {
        if (gemeindeLabel2 == null)
        {
            gemeindeLabel2 = new JLabel();
            gemeindeLabel2.setName("JLabel2");
            gemeindeLabel2.setText("Gemeinde");
        }
        return gemeindeLabel2;
    }
    /**
     * Heading in row 0 of the check-box panel, indented 4 pixels while the boxes below it are
     * indented 16.
     */
    private JLabel getSpezialzweigeLabel()
    {
        if (spezialzweigeLabel == null)
        {
            spezialzweigeLabel = new JLabel();
            spezialzweigeLabel.setName("JLabel22");
            spezialzweigeLabel.setText("Spezialzweige");
        }
        return spezialzweigeLabel;
    }
    /**
     * Heading in row 9 of the check-box panel. Its 8-pixel top inset separates it from the Andere
     * row above.
     */
    private JLabel getZonenLabel()
    {
        if (zonenLabel == null)
        {
            zonenLabel = new JLabel();
            zonenLabel.setName("JLabel24");
            zonenLabel.setText("Zonen");
        }
        return zonenLabel;
    }
    /**
     * Top heading of the property tab, at row 0 across columns 1 to 3.
     */
    private JLabel getLiegenschaftLabel()
    {
        if (liegenschaftLabel == null)
        {
            liegenschaftLabel = new JLabel();
            liegenschaftLabel.setName("JLabel26");
            liegenschaftLabel.setText("Liegenschaft (Landgut)");
        }
        return liegenschaftLabel;
    }
    /**
     * Heading for the address block in rows 4 to 8: name in row 4, street in 5, street extra in 6
     * and place in 8. Row 7 holds nothing and takes no height.
     */
    private JLabel getAdresseLabel()
    {
        if (adresseLabel == null)
        {
            adresseLabel = new JLabel();
            adresseLabel.setName("JLabel27");
            adresseLabel.setText("Adresse des Vorbesitzers oder des Erwerbers");
        }
        return adresseLabel;
    }
    /**
     * Label in row 9. Its constraints span columns 1 and 2, and the price field takes column 2 of
     * the same row.
     */
    private JLabel getKaufpreisLabel()
    {
        if (kaufpreisLabel == null)
        {
            kaufpreisLabel = new JLabel();
            kaufpreisLabel.setName("JLabel28");
            kaufpreisLabel.setText("(Ver-)Kaufpreis");
        }
        return kaufpreisLabel;
    }

    /**
     * Heading at row 10, anchored SOUTHWEST so that it sits at the bottom of its cell, directly
     * above the activity row.
     */
    private JLabel getNebenbetriebLabel()
    {
        if (nebenbetriebLabel == null)
        {
            nebenbetriebLabel = new JLabel();
            nebenbetriebLabel.setName("JLabel29");
            nebenbetriebLabel.setText("Nebenbetrieb");
        }
        return nebenbetriebLabel;
    }
    /**
     * Labels municipality row 2 at grid row 7.
     */
    private JLabel getGemeindeLabel3()
    {
        if (gemeindeLabel3 == null)
        {
            gemeindeLabel3 = new JLabel();
            gemeindeLabel3.setName("JLabel3");
            gemeindeLabel3.setText("Gemeinde");
        }
        return gemeindeLabel3;
    }
    private JLabel getTaetigkeitLabel()
    {
        if (taetigkeitLabel == null)
        {
            taetigkeitLabel = new JLabel();
            taetigkeitLabel.setName("JLabel30");
            taetigkeitLabel.setText("Tätigkeit");
        }
        return taetigkeitLabel;
    }
    /**
     * Heading at row 15 for the remarks area in row 16.
     */
    private JLabel getBemerkungenLabel()
    {
        if (bemerkungenLabel == null)
        {
            bemerkungenLabel = new JLabel();
            bemerkungenLabel.setName("JLabel31");
            bemerkungenLabel.setText("Bemerkungen");
        }
        return bemerkungenLabel;
    }
    /**
     * Labels municipality row 3 at grid row 8.
     */
    private JLabel getGemeindeLabel4()
    {
        if (gemeindeLabel4 == null)
        {
            gemeindeLabel4 = new JLabel();
            gemeindeLabel4.setName("JLabel4");
            gemeindeLabel4.setText("Gemeinde");
        }
        return gemeindeLabel4;
    }
    private JLabel getOtherCantonsLabel()
    {
        if (otherCantonsLabel == null)
        {
            otherCantonsLabel = new JLabel();
            otherCantonsLabel.setName("JLabel5");
            otherCantonsLabel.setText("in anderen Kantonen");
        }
        return otherCantonsLabel;
    }
    /**
     * Labels the fourth municipality row, at grid row 10.
     */
    private JLabel getGemeindeLabel6()
    {
        if (gemeindeLabel6 == null)
        {
            gemeindeLabel6 = new JLabel();
            gemeindeLabel6.setName("JLabel6");
            gemeindeLabel6.setText("Gemeinde");
        }
        return gemeindeLabel6;
    }
    /**
     * Title of the owned-area column header, placed in getEigentumPanel above the unit label.
     */
    private JLabel getEigentumLabel()
    {
        if (eigentumLabel == null)
        {
            eigentumLabel = new JLabel();
            eigentumLabel.setName("JLabel73");
            eigentumLabel.setText("Eigentum");
        }
        return eigentumLabel;
    }
    /**
     * Title of the leased-area column header in getPachtPanel.
     */
    private JLabel getPachtLabel()
    {
        if (pachtLabel == null)
        {
            pachtLabel = new JLabel();
            pachtLabel.setName("JLabel74");
            pachtLabel.setText("Pacht");
        }
        return pachtLabel;
    }
    /**
     * Title of the rent column header in getPachtzinsPanel.
     */
    private JLabel getPachtzinsLabel()
    {
        if (pachtzinsLabel == null)
        {
            pachtzinsLabel = new JLabel();
            pachtzinsLabel.setName("JLabel75");
            pachtzinsLabel.setText("Pachtzins");
        }
        return pachtzinsLabel;
    }
    /**
     * Unit under the owned-area title; haLabel2 plays the same role for the leased-area column.
     */
    private JLabel getHaLabel1()
    {
        if (haLabel1 == null)
        {
            haLabel1 = new JLabel();
            haLabel1.setName("JLabel83");
            haLabel1.setText("ha");
        }
        return haLabel1;
    }
    private JLabel getHaLabel2()
    {
        if (haLabel2 == null)
        {
            haLabel2 = new JLabel();
            haLabel2.setName("JLabel84");
            haLabel2.setText("ha");
        }
        return haLabel2;
    }
    /**
     * Unit under the rent title, matching the integer rent fields in column 5.
     */
    private JLabel getChfLabel()
    {
        if (chfLabel == null)
        {
            chfLabel = new JLabel();
            chfLabel.setName("JLabel85");
            chfLabel.setText("CHF");
        }
        return chfLabel;
    }
    /**
     * Titled box with one column of check boxes. Headings sit in rows 0 and 9, specialty branches
     * in rows 1 to 8, zones in rows 10 to 15, and the Andere text field in column 1. Each
     * constraints object is declared ahead of its add call and paired with a component by
     * variable, not by the order they appear. For instance, gridBagConstraints210 holds row 3 and
     * goes to Schweinemast, and gridBagConstraints110 holds row 2 and goes to Kälbermast.
     */
    private JPanel getZutreffendPanel()
    {
        if (zutreffendPanel == null)
        {
            IFTitledBorder ifTitledBorder10 = new IFTitledBorder();
            ifTitledBorder10.setTitle("Zutreffendes Ankreuzen");
            zutreffendPanel = new JPanel();
            zutreffendPanel.setName("JPanel10");
            zutreffendPanel.setBorder(ifTitledBorder10);
            zutreffendPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 0;
            gridBagConstraints15.gridwidth = 2;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets(0, 4, 4, 4);
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.gridy = 1;
            gridBagConstraints20.gridwidth = 2;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets(0, 16, 0, 4);
            GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
            gridBagConstraints110.gridx = 0;
            gridBagConstraints110.gridy = 2;
            gridBagConstraints110.gridwidth = 2;
            gridBagConstraints110.anchor = GridBagConstraints.WEST;
            gridBagConstraints110.insets = new Insets(0, 16, 0, 4);
            zutreffendPanel.add(getSpezialzweigeLabel(), gridBagConstraints15);
            zutreffendPanel.add(getViehhandelCheckBox(), gridBagConstraints20);
            GridBagConstraints gridBagConstraints210 = new GridBagConstraints();
            gridBagConstraints210.gridx = 0;
            gridBagConstraints210.gridy = 3;
            gridBagConstraints210.gridwidth = 2;
            gridBagConstraints210.anchor = GridBagConstraints.WEST;
            gridBagConstraints210.insets = new Insets(0, 16, 0, 4);
            zutreffendPanel.add(getKaelbermastCheckBox(), gridBagConstraints110);
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 0;
            gridBagConstraints31.gridy = 4;
            gridBagConstraints31.gridwidth = 2;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.insets = new Insets(0, 16, 0, 4);
            zutreffendPanel.add(getSchweinemastCheckBox(), gridBagConstraints210);
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 0;
            gridBagConstraints41.gridy = 5;
            gridBagConstraints41.gridwidth = 2;
            gridBagConstraints41.anchor = GridBagConstraints.WEST;
            gridBagConstraints41.insets = new Insets(0, 16, 0, 4);
            zutreffendPanel.add(getSchweinezuchtCheckBox(), gridBagConstraints31);
            GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
            gridBagConstraints51.gridx = 0;
            gridBagConstraints51.gridy = 6;
            gridBagConstraints51.gridwidth = 2;
            gridBagConstraints51.anchor = GridBagConstraints.WEST;
            gridBagConstraints51.insets = new Insets(0, 16, 0, 4);
            zutreffendPanel.add(getPouletmastCheckBox(), gridBagConstraints41);
            GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
            gridBagConstraints61.gridx = 0;
            gridBagConstraints61.gridy = 7;
            gridBagConstraints61.anchor = GridBagConstraints.WEST;
            gridBagConstraints61.gridwidth = 2;
            gridBagConstraints61.insets = new Insets(0, 16, 0, 4);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 8;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(0, 16, 0, 0);
            zutreffendPanel.add(getPensionspferdeCheckBox(), gridBagConstraints51);
            zutreffendPanel.add(getPferdezuchtCheckBox(), gridBagConstraints61);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 9;
            gridBagConstraints8.gridwidth = 2;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(8, 4, 4, 4);
            // Andere is the only box whose constraints keep gridwidth 1, which leaves column 1 of
            // row 8 free for its text field.
            zutreffendPanel.add(getAndereCheckBox(), gridBagConstraints7);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 10;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 16, 0, 4);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 11;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 16, 0, 4);
            zutreffendPanel.add(getZonenLabel(), gridBagConstraints8);
            zutreffendPanel.add(getTalzoneCheckBox(), gridBagConstraints6);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 12;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(0, 16, 0, 4);
            zutreffendPanel.add(getHuegelzoneCheckBox(), gridBagConstraints5);
            GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
            gridBagConstraints91.gridx = 0;
            gridBagConstraints91.gridy = 13;
            gridBagConstraints91.gridwidth = 2;
            gridBagConstraints91.anchor = GridBagConstraints.WEST;
            gridBagConstraints91.insets = new Insets(0, 16, 0, 4);
            zutreffendPanel.add(getBergzone1CheckBox(), gridBagConstraints9);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 14;
            gridBagConstraints10.gridwidth = 2;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(0, 16, 0, 4);
            zutreffendPanel.add(getBergzone2CheckBox(), gridBagConstraints91);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 15;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(0, 16, 0, 4);
            zutreffendPanel.add(getBergzone3CheckBox(), gridBagConstraints10);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            // The text field spans rows 8 and 9 with a 20-pixel bottom inset. GridBagLayout
            // centers it vertically in what is left, which lifts it toward the Andere row. Its
            // weightx of 1 makes column 1 take the panel's spare width.
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 8;
            gridBagConstraints12.gridheight = 2;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.weightx = 1.0D;
            gridBagConstraints12.insets = new Insets(0, 0, 20, 4);
            zutreffendPanel.add(getBergzone4CheckBox(), gridBagConstraints11);
            zutreffendPanel.add(getAndereTextField(), gridBagConstraints12);
        }
        return zutreffendPanel;
    }
    /**
     * Grid of the second tab. Columns 1 to 3 hold the purchase/sale block (rows 0 to 9), the side
     * business block (rows 10 to 13), the milk quota (row 14) and the remarks (rows 15 and 16).
     * Column 4 holds the check-box panel over rows 0 to 17 with vertical fill. The address and
     * quota labels are built inline here rather than through getters.
     */
    private JPanel getLiegenschaftPanel()
    {
        if (liegenschaftPanel == null)
        {
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.fill = GridBagConstraints.NONE;
            gridBagConstraints29.gridy = 14;
            gridBagConstraints29.anchor = GridBagConstraints.WEST;
            gridBagConstraints29.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints29.gridx = 2;
            GridBagConstraints gridBagConstraints281 = new GridBagConstraints();
            gridBagConstraints281.gridx = 1;
            gridBagConstraints281.anchor = GridBagConstraints.WEST;
            gridBagConstraints281.insets = new Insets(4, 8, 8, 4);
            gridBagConstraints281.gridy = 14;
            milchkontingentLabel = new JLabel();
            milchkontingentLabel.setName("JLabel30");
            milchkontingentLabel.setText("Milchkontingent in Kg:");
            // The check-box panel spans 18 rows with vertical fill, so its height matches the
            // whole left-hand block. The 8-pixel insets keep it off the tab edges.
            GridBagConstraints gridBagConstraints282 = new GridBagConstraints();
            gridBagConstraints282.gridx = 4;
            gridBagConstraints282.gridheight = 18;
            gridBagConstraints282.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints282.insets = new Insets(8, 0, 8, 8);
            gridBagConstraints282.gridy = 0;
            GridBagConstraints gridBagConstraints301 = new GridBagConstraints();
            gridBagConstraints301.gridx = 1;
            gridBagConstraints301.anchor = GridBagConstraints.WEST;
            gridBagConstraints301.insets = new Insets(0, 20, 8, 4);
            gridBagConstraints301.gridy = 8;
            plzOrtLabel = new JLabel();
            plzOrtLabel.setName("JLabel27");
            plzOrtLabel.setText("Plz / Ort");
            GridBagConstraints gridBagConstraints311 = new GridBagConstraints();
            gridBagConstraints311.gridx = 1;
            gridBagConstraints311.anchor = GridBagConstraints.WEST;
            gridBagConstraints311.insets = new Insets(0, 20, 2, 4);
            gridBagConstraints311.gridy = 6;
            strasseZusatzLabel = new JLabel();
            strasseZusatzLabel.setName("JLabel27");
            strasseZusatzLabel.setText("Strasse Zusatz");
            GridBagConstraints gridBagConstraints321 = new GridBagConstraints();
            gridBagConstraints321.gridx = 1;
            gridBagConstraints321.anchor = GridBagConstraints.WEST;
            gridBagConstraints321.insets = new Insets(0, 20, 2, 4);
            gridBagConstraints321.gridy = 5;
            strasseLabel = new JLabel();
            strasseLabel.setName("JLabel27");
            strasseLabel.setText("Strasse");
            GridBagConstraints gridBagConstraints331 = new GridBagConstraints();
            gridBagConstraints331.gridx = 1;
            gridBagConstraints331.anchor = GridBagConstraints.WEST;
            gridBagConstraints331.insets = new Insets(0, 20, 2, 4);
            gridBagConstraints331.gridy = 4;
            nameLabel = new JLabel();
            nameLabel.setName("name");
            nameLabel.setText("Name / Vorname");
            GridBagConstraints gridBagConstraints341 = new GridBagConstraints();
            gridBagConstraints341.fill = GridBagConstraints.NONE;
            gridBagConstraints341.gridy = 5;
            gridBagConstraints341.anchor = GridBagConstraints.WEST;
            gridBagConstraints341.gridwidth = 3;
            gridBagConstraints341.insets = new Insets(0, 4, 2, 8);
            gridBagConstraints341.gridx = 2;
            GridBagConstraints gridBagConstraints351 = new GridBagConstraints();
            gridBagConstraints351.fill = GridBagConstraints.NONE;
            gridBagConstraints351.gridy = 6;
            gridBagConstraints351.anchor = GridBagConstraints.WEST;
            gridBagConstraints351.gridwidth = 3;
            gridBagConstraints351.insets = new Insets(0, 4, 2, 8);
            gridBagConstraints351.gridx = 2;
            GridBagConstraints gridBagConstraints361 = new GridBagConstraints();
            gridBagConstraints361.fill = GridBagConstraints.NONE;
            gridBagConstraints361.gridy = 8;
            gridBagConstraints361.anchor = GridBagConstraints.WEST;
            gridBagConstraints361.gridwidth = 3;
            gridBagConstraints361.insets = new Insets(0, 4, 8, 8);
            gridBagConstraints361.gridx = 2;
            liegenschaftPanel = new JPanel();
            liegenschaftPanel.setName("JPanel2");
            liegenschaftPanel.setLayout(new GridBagLayout());
            // Each address label sits in column 1 with a 20-pixel left inset, indenting it under
            // the 8-pixel headings. Each address field sits in column 2 spanning three columns.
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.gridwidth = 3;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(8, 8, 4, 4);
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 1;
            gridBagConstraints15.gridy = 3;
            gridBagConstraints15.gridwidth = 3;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets(0, 20, 4, 4);
            GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
            gridBagConstraints141.gridx = 2;
            gridBagConstraints141.gridy = 4;
            gridBagConstraints141.gridwidth = 3;
            gridBagConstraints141.anchor = GridBagConstraints.WEST;
            gridBagConstraints141.insets = new Insets(0, 4, 2, 8);
            GridBagConstraints gridBagConstraints161 = new GridBagConstraints();
            gridBagConstraints161.gridx = 1;
            gridBagConstraints161.gridy = 9;
            gridBagConstraints161.gridwidth = 2;
            gridBagConstraints161.anchor = GridBagConstraints.WEST;
            gridBagConstraints161.insets = new Insets(0, 20, 16, 4);
            GridBagConstraints gridBagConstraints171 = new GridBagConstraints();
            gridBagConstraints171.gridx = 2;
            gridBagConstraints171.gridy = 9;
            gridBagConstraints171.anchor = GridBagConstraints.WEST;
            gridBagConstraints171.insets = new Insets(0, 4, 16, 4);
            GridBagConstraints gridBagConstraints181 = new GridBagConstraints();
            gridBagConstraints181.gridx = 1;
            gridBagConstraints181.gridy = 10;
            gridBagConstraints181.gridwidth = 3;
            gridBagConstraints181.anchor = GridBagConstraints.SOUTHWEST;
            gridBagConstraints181.insets = new Insets(0, 8, 4, 4);
            GridBagConstraints gridBagConstraints191 = new GridBagConstraints();
            gridBagConstraints191.gridx = 1;
            gridBagConstraints191.gridy = 11;
            gridBagConstraints191.anchor = GridBagConstraints.WEST;
            gridBagConstraints191.insets = new Insets(0, 20, 4, 4);
            GridBagConstraints gridBagConstraints201 = new GridBagConstraints();
            gridBagConstraints201.gridx = 2;
            gridBagConstraints201.gridy = 11;
            gridBagConstraints201.gridwidth = 2;
            gridBagConstraints201.anchor = GridBagConstraints.WEST;
            gridBagConstraints201.insets = new Insets(0, 4, 4, 4);
            GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
            gridBagConstraints211.gridx = 1;
            gridBagConstraints211.gridy = 12;
            gridBagConstraints211.gridwidth = 3;
            gridBagConstraints211.anchor = GridBagConstraints.WEST;
            gridBagConstraints211.insets = new Insets(0, 20, 0, 4);
            GridBagConstraints gridBagConstraints221 = new GridBagConstraints();
            gridBagConstraints221.gridx = 1;
            gridBagConstraints221.gridy = 13;
            gridBagConstraints221.gridwidth = 3;
            gridBagConstraints221.anchor = GridBagConstraints.WEST;
            gridBagConstraints221.insets = new Insets(0, 20, 4, 4);
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 1;
            gridBagConstraints23.gridy = 15;
            gridBagConstraints23.gridwidth = 3;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.insets = new Insets(0, 20, 4, 4);
            liegenschaftPanel.add(getLiegenschaftLabel(), gridBagConstraints13);
            liegenschaftPanel.add(getAdresseLabel(), gridBagConstraints15);
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 1;
            gridBagConstraints25.gridy = 16;
            gridBagConstraints25.gridwidth = 2;
            gridBagConstraints25.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints25.fill = GridBagConstraints.BOTH;
            gridBagConstraints25.weightx = 1.0D;
            gridBagConstraints25.weighty = 1.0D;
            gridBagConstraints25.insets = new Insets(0, 20, 10, 8);
            // The radio panel sits alone in row 2 of column 1, with a 16-pixel left inset. Row 1
            // holds nothing and takes no height.
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 1;
            gridBagConstraints24.gridy = 2;
            gridBagConstraints24.insets = new Insets(0, 16, 0, 4);
            liegenschaftPanel.add(getAdrNameField(), gridBagConstraints141);
            liegenschaftPanel.add(getKaufpreisLabel(), gridBagConstraints161);
            liegenschaftPanel.add(getPreisField(), gridBagConstraints171);
            liegenschaftPanel.add(getNebenbetriebLabel(), gridBagConstraints181);
            liegenschaftPanel.add(getTaetigkeitLabel(), gridBagConstraints191);
            liegenschaftPanel.add(getTaetigkeitField(), gridBagConstraints201);
            liegenschaftPanel.add(getBuchhaltungCheckBox(), gridBagConstraints211);
            liegenschaftPanel.add(getFragenCheckBox(), gridBagConstraints221);
            liegenschaftPanel.add(getBemerkungenLabel(), gridBagConstraints23);
            liegenschaftPanel.add(getBemerkungArea(), gridBagConstraints25);
            liegenschaftPanel.add(getLiegKaufRadioPanel(), gridBagConstraints24);
            liegenschaftPanel.add(getAdrPlzOrtField(), gridBagConstraints361);
            liegenschaftPanel.add(getAdrStrasseZusatzField(), gridBagConstraints351);
            liegenschaftPanel.add(getAdrStrasseField(), gridBagConstraints341);
            liegenschaftPanel.add(nameLabel, gridBagConstraints331);
            liegenschaftPanel.add(strasseLabel, gridBagConstraints321);
            liegenschaftPanel.add(strasseZusatzLabel, gridBagConstraints311);
            liegenschaftPanel.add(plzOrtLabel, gridBagConstraints301);
            liegenschaftPanel.add(getZutreffendPanel(), gridBagConstraints282);
            liegenschaftPanel.add(milchkontingentLabel, gridBagConstraints281);
            liegenschaftPanel.add(getMilchkontingentField(), gridBagConstraints29);
        }
        return liegenschaftPanel;
    }
    /**
     * Two-line column header for owned area: title in row 0 and unit in row 1. getPachtPanel and
     * getPachtzinsPanel use rows 1 and 2 in column 1 instead. GridBagLayout gives empty rows and
     * columns no size, so all three headers render alike.
     */
    private JPanel getEigentumPanel()
    {
        if (eigentumPanel == null)
        {
            eigentumPanel = new JPanel();
            eigentumPanel.setName("JPanel5");
            eigentumPanel.setToolTipText("");
            eigentumPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 0;
            gridBagConstraints33.gridy = 0;
            gridBagConstraints33.insets = new Insets(4, 2, 0, 2);
            // eigentumPanel is already set above, so this nested getter call returns the panel
            // under construction.
            getEigentumPanel().add(getEigentumLabel(), gridBagConstraints33);
            GridBagConstraints gridBagConstraints1210 = new GridBagConstraints();
            gridBagConstraints1210.gridx = 0;
            gridBagConstraints1210.gridy = 1;
            gridBagConstraints1210.insets = new Insets(2, 4, 4, 4);
            getEigentumPanel().add(getHaLabel1(), gridBagConstraints1210);
        }
        return eigentumPanel;
    }
    /**
     * Header over the leased-area column 4, using the same title-over-unit layout as the
     * owned-area header.
     */
    private JPanel getPachtPanel()
    {
        if (pachtPanel == null)
        {
            pachtPanel = new JPanel();
            pachtPanel.setName("JPanel6");
            pachtPanel.setToolTipText("");
            pachtPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1310 = new GridBagConstraints();
            gridBagConstraints1310.gridx = 1;
            gridBagConstraints1310.gridy = 1;
            gridBagConstraints1310.insets = new Insets(4, 2, 0, 2);
            getPachtPanel().add(getPachtLabel(), gridBagConstraints1310);
            GridBagConstraints gridBagConstraints1410 = new GridBagConstraints();
            gridBagConstraints1410.gridx = 1;
            gridBagConstraints1410.gridy = 2;
            gridBagConstraints1410.insets = new Insets(2, 4, 4, 4);
            getPachtPanel().add(getHaLabel2(), gridBagConstraints1410);
        }
        return pachtPanel;
    }
    /**
     * Header over rent column 5. Its CHF unit matches the integer type of the rent fields.
     */
    private JPanel getPachtzinsPanel()
    {
        if (pachtzinsPanel == null)
        {
            pachtzinsPanel = new JPanel();
            pachtzinsPanel.setName("JPanel7");
            pachtzinsPanel.setToolTipText("");
            pachtzinsPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1510 = new GridBagConstraints();
            gridBagConstraints1510.gridx = 1;
            gridBagConstraints1510.gridy = 1;
            gridBagConstraints1510.insets = new Insets(4, 2, 0, 2);
            getPachtzinsPanel().add(getPachtzinsLabel(), gridBagConstraints1510);
            GridBagConstraints gridBagConstraints1610 = new GridBagConstraints();
            gridBagConstraints1610.gridx = 1;
            gridBagConstraints1610.gridy = 2;
            gridBagConstraints1610.insets = new Insets(2, 4, 4, 4);
            getPachtzinsPanel().add(getChfLabel(), gridBagConstraints1610);
        }
        return pachtzinsPanel;
    }
    /**
     * The tab order is fixed by these calls: insertTab at 0 and 1, then addTab appends at index 2.
     * setDipData relies on these positions, so reordering the tabs changes what a given tabindex
     * selects. Building this pane also builds all three tab panels.
     */
    private JTabbedPane getTabbedPane()
    {
        if (tabbedPane == null)
        {
            tabbedPane = new JTabbedPane();
            tabbedPane.setName("JTabbedPane1");
            tabbedPane.insertTab("Bewirtschaftete Flächen", null, getFlaechenPanel(),
                    null, 0);
            tabbedPane.insertTab("Liegenschaft / Nebenbetrieb / Zonen", null,
                    getLiegenschaftPanel(), null, 1);
            tabbedPane.addTab("Nachführung Abschreibungen", null, getNachfuehrungPanel(), null);
        }
        return tabbedPane;
    }
    /**
     * The radio buttons get no model id or update mode of their own; the enclosing radio panel
     * carries the model id for the choice.
     */
    private IFRadioButton getKaufRadio()
    {
        if (kaufRadio == null)
        {
            kaufRadio = new IFRadioButton();
            kaufRadio.setName("KaufRadio");
            kaufRadio.setText("Kauf");
        }
        return kaufRadio;
    }
    /**
     * Leased area for row 1, at column 4, row 6. pacht2 to pacht4 follow at rows 7, 8 and 10 of
     * the same column.
     */
    private IFFloatField getPacht1Field()
    {
        if (pacht1Field == null)
        {
            pacht1Field = new IFFloatField();
            pacht1Field.setName("Pacht1_02");
            pacht1Field.setUpdateMode(3);
            pacht1Field.setModelId("F105.._Pacht1");
            pacht1Field.setColumns(8);
        }
        return pacht1Field;
    }
    /**
     * Leased area for row 2, at column 4, row 7.
     */
    private IFFloatField getPacht2Field()
    {
        if (pacht2Field == null)
        {
            pacht2Field = new IFFloatField();
            pacht2Field.setName("Pacht2_02");
            pacht2Field.setUpdateMode(3);
            pacht2Field.setModelId("F105.._Pacht2");
            pacht2Field.setColumns(8);
        }
        return pacht2Field;
    }
    /**
     * Leased area for row 3, at column 4, row 8.
     */
    private IFFloatField getPacht3Field()
    {
        if (pacht3Field == null)
        {
            pacht3Field = new IFFloatField();
            pacht3Field.setName("Pacht3_02");
            pacht3Field.setUpdateMode(3);
            pacht3Field.setModelId("F105.._Pacht3");
            pacht3Field.setColumns(8);
        }
        return pacht3Field;
    }
    /**
     * Leased area for row 4, at column 4, row 10.
     */
    private IFFloatField getPacht4Field()
    {
        if (pacht4Field == null)
        {
            pacht4Field = new IFFloatField();
            pacht4Field.setName("Pacht4_02");
            pacht4Field.setUpdateMode(3);
            pacht4Field.setModelId("F105.._Pacht4");
            pacht4Field.setColumns(8);
        }
        return pacht4Field;
    }
    /**
     * Area tab grid with six columns: labels in 0, municipality names in 1 and 2, owned area in 3,
     * leased area in 4 and rent in 5. Rows run as follows: 1 the LN heading, 2 the column headers,
     * 6 to 8 and 10 the data rows, 9 the other-canton heading, 11 the totals and 12 the note.
     * Constraints are often declared long before use and paired by variable name; eigentum2Field,
     * for example, takes gridBagConstraints51a, which is column 3, row 7.
     */
    private JPanel getFlaechenPanel()
    {
        if (flaechenPanel == null)
        {
            GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
            gridBagConstraints63.gridx = 0;
            gridBagConstraints63.gridwidth = 2;
            gridBagConstraints63.anchor = GridBagConstraints.WEST;
            gridBagConstraints63.insets = new Insets(8, 8, 4, 4);
            gridBagConstraints63.gridy = 1;
            // Column 3, row 2 is the cell for the owned-area header, which is added at the very
            // end of this method.
            GridBagConstraints gridBagConstraints231 = new GridBagConstraints();
            gridBagConstraints231.gridx = 3;
            gridBagConstraints231.gridy = 2;
            // Declared here but filled in only just before the note pane is added.
            GridBagConstraints gridBagConstraints25a = new GridBagConstraints();
            flaechenPanel = new JPanel();
            flaechenPanel.setName("Page");
            flaechenPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints27a = new GridBagConstraints();
            gridBagConstraints27a.gridx = 0;
            gridBagConstraints27a.gridy = 6;
            gridBagConstraints27a.anchor = GridBagConstraints.WEST;
            gridBagConstraints27a.insets = new Insets(0, 8, 2, 4);
            GridBagConstraints gridBagConstraints30a = new GridBagConstraints();
            gridBagConstraints30a.gridx = 0;
            gridBagConstraints30a.gridy = 7;
            gridBagConstraints30a.anchor = GridBagConstraints.WEST;
            gridBagConstraints30a.insets = new Insets(0, 8, 2, 4);
            flaechenPanel.add(getGemeindeLabel2(), gridBagConstraints27a);
            GridBagConstraints gridBagConstraints44a = new GridBagConstraints();
            gridBagConstraints44a.gridx = 0;
            gridBagConstraints44a.gridy = 8;
            gridBagConstraints44a.anchor = GridBagConstraints.WEST;
            gridBagConstraints44a.insets = new Insets(0, 8, 2, 4);
            flaechenPanel.add(getGemeindeLabel3(), gridBagConstraints30a);
            GridBagConstraints gridBagConstraints39a = new GridBagConstraints();
            gridBagConstraints39a.gridx = 0;
            gridBagConstraints39a.gridy = 9;
            gridBagConstraints39a.gridwidth = 2;
            gridBagConstraints39a.anchor = GridBagConstraints.WEST;
            gridBagConstraints39a.weightx = 1.0D;
            gridBagConstraints39a.insets = new Insets(8, 8, 4, 4);
            GridBagConstraints gridBagConstraints58a = new GridBagConstraints();
            gridBagConstraints58a.gridx = 0;
            gridBagConstraints58a.gridy = 10;
            gridBagConstraints58a.anchor = GridBagConstraints.WEST;
            gridBagConstraints58a.insets = new Insets(0, 8, 2, 4);
            flaechenPanel.add(getGemeindeLabel4(), gridBagConstraints44a);
            flaechenPanel.add(getOtherCantonsLabel(), gridBagConstraints39a);
            GridBagConstraints gridBagConstraints40a = new GridBagConstraints();
            gridBagConstraints40a.gridx = 1;
            gridBagConstraints40a.gridy = 6;
            gridBagConstraints40a.gridwidth = 2;
            gridBagConstraints40a.anchor = GridBagConstraints.WEST;
            gridBagConstraints40a.weightx = 1.0D;
            gridBagConstraints40a.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints40a.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridBagConstraints41a = new GridBagConstraints();
            gridBagConstraints41a.gridx = 1;
            gridBagConstraints41a.gridy = 7;
            gridBagConstraints41a.gridwidth = 2;
            gridBagConstraints41a.anchor = GridBagConstraints.WEST;
            gridBagConstraints41a.weightx = 1.0D;
            gridBagConstraints41a.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints41a.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridBagConstraints42a = new GridBagConstraints();
            gridBagConstraints42a.gridx = 1;
            gridBagConstraints42a.gridy = 8;
            gridBagConstraints42a.gridwidth = 2;
            gridBagConstraints42a.anchor = GridBagConstraints.WEST;
            gridBagConstraints42a.weightx = 1.0D;
            gridBagConstraints42a.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints42a.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridBagConstraints43a = new GridBagConstraints();
            gridBagConstraints43a.gridx = 1;
            gridBagConstraints43a.gridy = 10;
            gridBagConstraints43a.gridwidth = 2;
            gridBagConstraints43a.anchor = GridBagConstraints.WEST;
            gridBagConstraints43a.weightx = 1.0D;
            gridBagConstraints43a.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints43a.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridBagConstraints50a = new GridBagConstraints();
            gridBagConstraints50a.gridx = 3;
            gridBagConstraints50a.gridy = 6;
            gridBagConstraints50a.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints50a.fill = GridBagConstraints.HORIZONTAL;
            flaechenPanel.add(getGemeindeLabel6(), gridBagConstraints58a);
            flaechenPanel.add(getGemeinde1Field(), gridBagConstraints40a);
            GridBagConstraints gridBagConstraints51a = new GridBagConstraints();
            gridBagConstraints51a.gridx = 3;
            gridBagConstraints51a.gridy = 7;
            gridBagConstraints51a.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints51a.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraints45a = new GridBagConstraints();
            gridBagConstraints45a.gridx = 3;
            gridBagConstraints45a.gridy = 8;
            gridBagConstraints45a.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints45a.fill = GridBagConstraints.HORIZONTAL;
            flaechenPanel.add(getGemeinde2Field(), gridBagConstraints41a);
            flaechenPanel.add(getGemeinde3Field(), gridBagConstraints42a);
            flaechenPanel.add(getGemeinde4Field(), gridBagConstraints43a);
            GridBagConstraints gridBagConstraints46a = new GridBagConstraints();
            gridBagConstraints46a.gridx = 3;
            gridBagConstraints46a.gridy = 10;
            gridBagConstraints46a.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints46a.fill = GridBagConstraints.HORIZONTAL;
            flaechenPanel.add(getEigentum1Field(), gridBagConstraints50a);
            GridBagConstraints gridBagConstraints47a = new GridBagConstraints();
            gridBagConstraints47a.gridx = 4;
            gridBagConstraints47a.gridy = 6;
            gridBagConstraints47a.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints47a.fill = GridBagConstraints.HORIZONTAL;
            flaechenPanel.add(getEigentum2Field(), gridBagConstraints51a);
            GridBagConstraints gridBagConstraints48a = new GridBagConstraints();
            gridBagConstraints48a.gridx = 4;
            gridBagConstraints48a.gridy = 7;
            gridBagConstraints48a.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints48a.fill = GridBagConstraints.HORIZONTAL;
            flaechenPanel.add(getEigentum3Field(), gridBagConstraints45a);
            GridBagConstraints gridBagConstraints49a = new GridBagConstraints();
            gridBagConstraints49a.gridx = 4;
            gridBagConstraints49a.gridy = 8;
            gridBagConstraints49a.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints49a.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraints34a = new GridBagConstraints();
            gridBagConstraints34a.gridx = 4;
            gridBagConstraints34a.gridy = 10;
            gridBagConstraints34a.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints34a.fill = GridBagConstraints.HORIZONTAL;
            flaechenPanel.add(getEigentum4Field(), gridBagConstraints46a);
            flaechenPanel.add(getPacht1Field(), gridBagConstraints47a);
            GridBagConstraints gridBagConstraints35a = new GridBagConstraints();
            gridBagConstraints35a.gridx = 5;
            gridBagConstraints35a.gridy = 6;
            gridBagConstraints35a.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints35a.insets = new Insets(0, 0, 2, 8);
            flaechenPanel.add(getPacht2Field(), gridBagConstraints48a);
            GridBagConstraints gridBagConstraints36a = new GridBagConstraints();
            gridBagConstraints36a.gridx = 5;
            gridBagConstraints36a.gridy = 7;
            gridBagConstraints36a.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints36a.insets = new Insets(0, 0, 2, 8);
            flaechenPanel.add(getPacht3Field(), gridBagConstraints49a);
            GridBagConstraints gridBagConstraints37a = new GridBagConstraints();
            gridBagConstraints37a.gridx = 5;
            gridBagConstraints37a.gridy = 8;
            gridBagConstraints37a.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints37a.insets = new Insets(0, 0, 2, 8);
            flaechenPanel.add(getPacht4Field(), gridBagConstraints34a);
            GridBagConstraints gridBagConstraints38a = new GridBagConstraints();
            gridBagConstraints38a.gridx = 5;
            gridBagConstraints38a.gridy = 10;
            gridBagConstraints38a.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints38a.insets = new Insets(0, 0, 2, 8);
            flaechenPanel.add(getZins1Field(), gridBagConstraints35a);
            GridBagConstraints gridBagConstraints52a = new GridBagConstraints();
            gridBagConstraints52a.gridx = 3;
            gridBagConstraints52a.gridy = 11;
            gridBagConstraints52a.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints52a.insets = new Insets(12, 0, 8, 4);
            GridBagConstraints gridBagConstraints53a = new GridBagConstraints();
            gridBagConstraints53a.gridx = 4;
            gridBagConstraints53a.gridy = 11;
            gridBagConstraints53a.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints53a.insets = new Insets(12, 0, 8, 4);
            flaechenPanel.add(getZins2Field(), gridBagConstraints36a);
            GridBagConstraints gridBagConstraints54a = new GridBagConstraints();
            gridBagConstraints54a.gridx = 5;
            gridBagConstraints54a.gridy = 11;
            gridBagConstraints54a.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints54a.insets = new Insets(12, 0, 8, 8);
            flaechenPanel.add(getZins3Field(), gridBagConstraints37a);
            flaechenPanel.add(getZins4Field(), gridBagConstraints38a);
            flaechenPanel.add(getTotEigentumField(), gridBagConstraints52a);
            // built but never used for a component
            GridBagConstraints gridBagConstraints57a = new GridBagConstraints();
            gridBagConstraints57a.gridx = 3;
            gridBagConstraints57a.anchor = GridBagConstraints.CENTER;
            gridBagConstraints57a.gridy = 2;
            gridBagConstraints57a.gridy = 4;
            GridBagConstraints gridBagConstraints55a = new GridBagConstraints();
            gridBagConstraints55a.gridx = 4;
            gridBagConstraints55a.gridy = 2;
            GridBagConstraints gridBagConstraints56a = new GridBagConstraints();
            gridBagConstraints56a.gridx = 5;
            gridBagConstraints56a.gridy = 2;
            gridBagConstraints56a.insets = new Insets(0, 0, 0, 8);
            flaechenPanel.add(getTotPachtField(), gridBagConstraints53a);
            flaechenPanel.add(getTotZinsField(), gridBagConstraints54a);
            flaechenPanel.add(getPachtPanel(), gridBagConstraints55a);
            flaechenPanel.add(getPachtzinsPanel(), gridBagConstraints56a);
            GridBagConstraints gridBagConstraints24a = new GridBagConstraints();
            gridBagConstraints24a.gridx = 0;
            gridBagConstraints24a.gridy = 11;
            gridBagConstraints24a.anchor = GridBagConstraints.WEST;
            gridBagConstraints24a.insets = new Insets(12, 8, 8, 4);
            flaechenPanel.add(getTotalLabel(), gridBagConstraints24a);
            // The note spans all six columns in row 12. weighty 1 gives this row the spare height,
            // while fill NONE with a CENTER anchor keeps the pane at its preferred size in the
            // middle of that space.
            gridBagConstraints25a.gridx = 0;
            gridBagConstraints25a.insets = new Insets(10, 8, 0, 8);
            gridBagConstraints25a.gridy = 12;
            gridBagConstraints25a.weightx = 1.0D;
            gridBagConstraints25a.weighty = 1.0D;
            gridBagConstraints25a.fill = GridBagConstraints.NONE;
            gridBagConstraints25a.gridwidth = 6;
            gridBagConstraints25a.anchor = GridBagConstraints.CENTER;
            flaechenPanel.add(getHinweisEditorPane(), gridBagConstraints25a);
            flaechenPanel.add(getEigentumPanel(), gridBagConstraints231);
            flaechenPanel.add(getLnPanel(), gridBagConstraints63);
        }
        return flaechenPanel;
    }
    /**
     * Read-only total for column 3 in row 11. The 12-pixel top inset on its cell separates the
     * totals from the data rows. It carries a model id and update mode 3 like the inputs, but it
     * cannot be typed into.
     */
    private IFFloatField getTotEigentumField()
    {
        if (totEigentumField == null)
        {
            totEigentumField = new IFFloatField();
            totEigentumField.setName("TotEig_02");
            totEigentumField.setEditable(false);
            totEigentumField.setColumns(8);
            totEigentumField.setModelId("F105.._TotEigentum");
            totEigentumField.setUpdateMode(3);
        }
        return totEigentumField;
    }
    /**
     * Read-only total for the leased-area column 4 in row 11.
     */
    private IFFloatField getTotPachtField()
    {
        if (totPachtField == null)
        {
            totPachtField = new IFFloatField();
            totPachtField.setName("TotPacht_02");
            totPachtField.setEditable(false);
            totPachtField.setColumns(8);
            totPachtField.setModelId("F105.._TotPacht");
            totPachtField.setUpdateMode(3);
        }
        return totPachtField;
    }
    /**
     * Read-only rent total for column 5. It is an integer field, like the four rent inputs above
     * it.
     */
    private IFIntegerField getTotZinsField()
    {
        if (totZinsField == null)
        {
            totZinsField = new IFIntegerField();
            totZinsField.setName("TotZins_02");
            totZinsField.setEditable(false);
            totZinsField.setColumns(8);
            totZinsField.setModelId("F105.._TotPachtzins");
            totZinsField.setUpdateMode(3);
        }
        return totZinsField;
    }
    /**
     * Placed in column 2 of the radio panel, to the right of Kauf.
     */
    private IFRadioButton getVerkaufRadio()
    {
        if (verkaufRadio == null)
        {
            verkaufRadio = new IFRadioButton();
            verkaufRadio.setName("VerkaufRadio");
            verkaufRadio.setText("Verkauf");
        }
        return verkaufRadio;
    }
    /**
     * Lease rent for row 1, at column 5, row 6. This column uses a right inset of 8 against 4 in
     * columns 3 and 4, which sets the gap to the tab's right edge.
     */
    private IFIntegerField getZins1Field()
    {
        if (zins1Field == null)
        {
            zins1Field = new IFIntegerField();
            zins1Field.setName("Zins1_02");
            zins1Field.setUpdateMode(3);
            zins1Field.setModelId("F105.._Pachtzins1");
            zins1Field.setColumns(8);
        }
        return zins1Field;
    }
    /**
     * Lease rent for row 2, at column 5, row 7.
     */
    private IFIntegerField getZins2Field()
    {
        if (zins2Field == null)
        {
            zins2Field = new IFIntegerField();
            zins2Field.setName("Zins2_02");
            zins2Field.setUpdateMode(3);
            zins2Field.setModelId("F105.._Pachtzins2");
            zins2Field.setColumns(8);
        }
        return zins2Field;
    }
    /**
     * Lease rent for row 3, at column 5, row 8.
     */
    private IFIntegerField getZins3Field()
    {
        if (zins3Field == null)
        {
            zins3Field = new IFIntegerField();
            zins3Field.setName("Zins3_02");
            zins3Field.setUpdateMode(3);
            zins3Field.setModelId("F105.._Pachtzins3");
            zins3Field.setColumns(8);
        }
        return zins3Field;
    }
    /**
     * Lease rent for row 4, at column 5, row 10.
     */
    private IFIntegerField getZins4Field()
    {
        if (zins4Field == null)
        {
            zins4Field = new IFIntegerField();
            zins4Field.setName("Zins4_02");
            zins4Field.setUpdateMode(3);
            zins4Field.setModelId("F105.._Pachtzins4");
            zins4Field.setColumns(8);
        }
        return zins4Field;
    }
    /**
     * This runs once from the constructor. Getting the main panel builds the whole tree of tabs
     * and fields through the lazy getters. The listeners and the note text are added later, in
     * afterModelSet.
     */
    private void buildContent()
    {
        this.setHelpId("allgemeine_erlaeuterungen_landwirte");
        this.setName("AngabenBetrieb");
        this.setScrollable(false);
        this.setSize(739, 525);
        this.setTitle("Angaben über den Betrieb");
        this.add(getGeschaeftPanel(), java.awt.BorderLayout.CENTER);
    }
    
    /**
     * All four listeners registered in afterModelSet report here, and the event source picks the
     * dependent controls to update. A source that matches none of the four changes nothing.
     */
    public void inputValueChanged(InputValueEvent inputevent)
    {
        // Sources are compared by identity with the cached components. This works because each
        // getter returns the same instance on every call after the first.
        Object source = inputevent.getSource();
        if(source == getBetriebsgemeinschaftCheckBox())
        {
            getBetriebsgemeinschaftField().setEnabled(getBetriebsgemeinschaftCheckBox().isSelected());
            // editable copies the enabled flag set on the line above, so these two lines must stay
            // in this order. Both flags end up true exactly when the box is selected.
            getBetriebsgemeinschaftField().setEditable(getBetriebsgemeinschaftField().isEnabled());
        }
        else if(source == getAndereCheckBox())
            DialogUtilities.setComponentEnabled(getAndereTextField(), getAndereCheckBox().isSelected());
        else if(source == getLiegKaufRadioPanel())
        {
            // Any non-null value of the radio panel enables both fields, and a null value disables
            // them. The street, street-extra and place fields are not part of this array.
            DialogUtilities.setComponentsEnabled(new JTextComponent[] {
                getAdrNameField(), getPreisField()
            }, getLiegKaufRadioPanel().getValue() != null);
        }
        else if(source == getTaetigkeitField())
        {
            // Any non-null value counts, so the two boxes become enabled as soon as the field
            // reports a value. Which text yields null is decided by the field's getValue.
            boolean hasActivity = getTaetigkeitField().getValue() != null;
            getBuchhaltungCheckBox().setEnabled(hasActivity);
            getFragenCheckBox().setEnabled(hasActivity);
        }
    }

    /**
     * The dependent field states are set by hand from their controls before the listeners are
     * added. Without this, a value already loaded into the model would leave a field enabled or
     * disabled without any event to correct it.
     */
    public void afterModelSet()
    {
        // Called first with the form model, before any control state is read below.
        DialogUtilities.loadSpouseData(getFormModel());
        // Same rule as in inputValueChanged: enabled follows the box, and editable follows
        // enabled.
        getBetriebsgemeinschaftField().setEnabled(getBetriebsgemeinschaftCheckBox().isSelected());
        getBetriebsgemeinschaftField().setEditable(getBetriebsgemeinschaftField().isEnabled());
        DialogUtilities.setComponentEnabled(getAndereTextField(), getAndereCheckBox().isSelected());
        // Same test as the radio branch of inputValueChanged, so the name and price fields start
        // in the state a change event would give them.
        DialogUtilities.setComponentsEnabled(new JTextComponent[] {
            getAdrNameField(), getPreisField()
        }, getLiegKaufRadioPanel().getValue() != null);
        // Mirrors the activity branch of inputValueChanged. Both paths must stay in step, since
        // this one sets the starting state and the other handles every later change.
        boolean taetigkeitSet = getTaetigkeitField().getValue() != null;
        getBuchhaltungCheckBox().setEnabled(taetigkeitSet);
        getFragenCheckBox().setEnabled(taetigkeitSet);
        // Only four controls get listeners. Their getters are idempotent, so a second call to
        // afterModelSet would register this panel again on the same controls and each change would
        // then be handled twice.
        getBetriebsgemeinschaftCheckBox().addInputValueListener(this);
        getAndereCheckBox().addInputValueListener(this);
        getLiegKaufRadioPanel().addInputValueListener(this);
        getTaetigkeitField().addInputValueListener(this);
        // The content type must be set before setText; otherwise the markup would be shown as
        // plain text rather than parsed as HTML.
        getHinweisEditorPane().setContentType("text/html");
        // This client property makes the HTML view use the component's own font and colors, so the
        // setFont call below takes effect on the rendered note.
        getHinweisEditorPane().putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);

        getHinweisEditorPane().setFont(PlatformUtils.getBodyFont());
        // The &nbsp; pairs pad both ends of the centered lines inside the bordered pane. The <br>
        // splits the note into two lines.
        getHinweisEditorPane().setText("<html><center>&nbsp;&nbsp;Hinweis: Wenn importierte Werte aus dem Vorjahr vorhanden sind, passen Sie diese &nbsp;&nbsp;<br>" +
                                     "bitte den aktuellen Gegebenheiten an.</center></html>");
    }
    
    /**
     * Display-only pane: it is not editable and it is disabled. The disabled text color is set to
     * the normal text color so that disabling does not grey out the note. Opaque false lets the
     * tab background show through, and the one-pixel black line border frames the text.
     */
    private JEditorPane getHinweisEditorPane()
    {
        if (hinweisEditorPane == null)
        {
            hinweisEditorPane = new JEditorPane();
            hinweisEditorPane.setEditable(false);
            hinweisEditorPane.setBorder(BorderFactory.createLineBorder(Color.black, 1));
            hinweisEditorPane.setEnabled(false);
            hinweisEditorPane.setOpaque(false);
            hinweisEditorPane.setDisabledTextColor(SystemColor.textText);
        }
        return hinweisEditorPane;
    }
    /**
     * Place line of the address block, at column 2, row 8. Its 8-pixel bottom inset separates it
     * from the price row. It shares the component name IFTextField2 with the other three address
     * fields, so that name does not identify it alone.
     */
    private IFTextField getAdrPlzOrtField()
    {
        if (adrPlzOrtField == null)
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
     * Street-extra line at column 2, row 6, between street and place.
     */
    private IFTextField getAdrStrasseZusatzField()
    {
        if (adrStrasseZusatzField == null)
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
     * Street line at column 2, row 5, directly under the name line.
     */
    private IFTextField getAdrStrasseField()
    {
        if (adrStrasseField == null)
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
     * Milk quota at column 2, row 14. It is an IFTextField rather than one of the number field
     * types used for the other figures.
     */
    private IFTextField getMilchkontingentField()
    {
        if (milchkontingentField == null)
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
     * Third tab. The detail grid is anchored NORTH with horizontal fill, and weighty 1 on its cell
     * puts all spare height below it, so the grid stays at the top of the tab.
     */
    private JPanel getNachfuehrungPanel()
    {
        if (nachfuehrungPanel == null)
        {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(8, 8, 8, 8);
            gridBagConstraints.gridy = 0;
            nachfuehrungPanel = new JPanel();
            nachfuehrungPanel.setLayout(new GridBagLayout());
            nachfuehrungPanel.setName("Page");
            nachfuehrungPanel.add(getLiegenschaftDetailPanel(), gridBagConstraints);
        }
        return nachfuehrungPanel;
    }
    /**
     * Rows hold the kinds of figure and columns 2 to 4 the three properties. Row 0 has the info
     * button, 2 the headings, 3 the names, 5 tax value, 7 book value, 8 total depreciation up to
     * the date in its label, 10 depreciation and 11 total depreciation to the closing date. Rows
     * 1, 4, 6 and 9 hold nothing. Most row labels span columns 0 and 1.
     */
    private JPanel getLiegenschaftDetailPanel()
    {
        if (liegenschaftDetailPanel == null)
        {
            GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
            gridBagConstraints51.gridx = 4;
            gridBagConstraints51.insets = new Insets(4, 0, 4, 0);
            gridBagConstraints51.anchor = GridBagConstraints.WEST;
            gridBagConstraints51.gridy = 2;
            liegenschaft3Label = new IFLabel();
            liegenschaft3Label.setText("Liegenschaft 3");
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 3;
            gridBagConstraints41.insets = new Insets(4, 0, 4, 4);
            gridBagConstraints41.anchor = GridBagConstraints.WEST;
            gridBagConstraints41.gridy = 2;
            liegenschaft2Label = new IFLabel();
            liegenschaft2Label.setText("Liegenschaft 2");
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 2;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints31.gridy = 2;
            liegenschaft1Label = new IFLabel();
            liegenschaft1Label.setText("Liegenschaft 1");
            GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
            gridBagConstraints38.fill = GridBagConstraints.NONE;
            gridBagConstraints38.gridy = 8;
            gridBagConstraints38.anchor = GridBagConstraints.WEST;
            gridBagConstraints38.insets = new Insets(4, 0, 4, 0);
            gridBagConstraints38.gridx = 4;
            GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
            gridBagConstraints37.fill = GridBagConstraints.NONE;
            gridBagConstraints37.gridy = 8;
            gridBagConstraints37.anchor = GridBagConstraints.WEST;
            gridBagConstraints37.insets = new Insets(4, 0, 4, 4);
            gridBagConstraints37.gridx = 3;
            GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
            gridBagConstraints36.fill = GridBagConstraints.NONE;
            gridBagConstraints36.gridy = 8;
            gridBagConstraints36.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints36.anchor = GridBagConstraints.WEST;
            gridBagConstraints36.gridx = 2;
            GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
            gridBagConstraints35.gridx = 0;
            gridBagConstraints35.anchor = GridBagConstraints.WEST;
            gridBagConstraints35.gridy = 8;
            totalAbschreibungBisLabel = new JLabel();
            totalAbschreibungBisLabel.setName("JLabel2");
            totalAbschreibungBisLabel.setText("Total Abschreibung bis 31.12.2008");
            GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
            gridBagConstraints34.anchor = GridBagConstraints.WEST;
            gridBagConstraints34.gridwidth = 2;
            gridBagConstraints34.gridx = 0;
            gridBagConstraints34.gridy = 7;
            gridBagConstraints34.insets = new Insets(0, 0, 12, 4);
            buchwertLabel = new JLabel();
            buchwertLabel.setName("BuchLabel02");
            buchwertLabel.setText("Buchwert");
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.anchor = GridBagConstraints.WEST;
            gridBagConstraints32.gridwidth = 2;
            gridBagConstraints32.gridx = 0;
            gridBagConstraints32.gridy = 5;
            gridBagConstraints32.insets = new Insets(0, 0, 2, 4);
            steuerwertLabel = new JLabel();
            steuerwertLabel.setName("SteuerLabel02");
            steuerwertLabel.setText("Steuerwert");
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.anchor = GridBagConstraints.WEST;
            gridBagConstraints29.gridx = 4;
            gridBagConstraints29.gridy = 5;
            gridBagConstraints29.insets = new Insets(0, 0, 2, 0);
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.anchor = GridBagConstraints.WEST;
            gridBagConstraints28.gridx = 4;
            gridBagConstraints28.gridy = 7;
            gridBagConstraints28.insets = new Insets(0, 0, 12, 0);
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.insets = new Insets(4, 0, 12, 0);
            gridBagConstraints27.gridy = 3;
            gridBagConstraints27.gridx = 4;
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.anchor = GridBagConstraints.WEST;
            gridBagConstraints26.gridx = 4;
            gridBagConstraints26.gridy = 11;
            gridBagConstraints26.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.anchor = GridBagConstraints.WEST;
            gridBagConstraints25.gridx = 4;
            gridBagConstraints25.gridy = 10;
            gridBagConstraints25.insets = new Insets(0, 0, 12, 0);
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.anchor = GridBagConstraints.WEST;
            gridBagConstraints24.gridx = 3;
            gridBagConstraints24.gridy = 11;
            gridBagConstraints24.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.gridx = 2;
            gridBagConstraints23.gridy = 11;
            gridBagConstraints23.insets = new Insets(0, 4, 0, 4);
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 11;
            gridBagConstraints21.insets = new Insets(0, 0, 0, 4);
            totalAbschreibungenLabel = new JLabel();
            totalAbschreibungenLabel.setName("JLabel5");
            totalAbschreibungenLabel.setText("Total Abschreibungen bis Abschlussdatum");
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.gridwidth = 2;
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.gridy = 10;
            gridBagConstraints20.insets = new Insets(0, 0, 12, 4);
            abschreibungenLabel = new JLabel();
            abschreibungenLabel.setName("JLabel4");
            abschreibungenLabel.setText("Abschreibungen (inkl. Subventionen)");
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.gridwidth = 2;
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 3;
            // This is the only weightx in the grid, so column 0 takes all spare width and the
            // value columns stay at their preferred widths on the right.
            gridBagConstraints17.weightx = 1.0D;
            gridBagConstraints17.insets = new Insets(4, 0, 12, 4);
            bezeichnungLiegenschaftLabel = new JLabel();
            bezeichnungLiegenschaftLabel.setName("JLabel1");
            bezeichnungLiegenschaftLabel.setText("Bezeichnung der Liegenschaft");
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.gridx = 3;
            gridBagConstraints18.gridy = 5;
            gridBagConstraints18.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.gridx = 3;
            gridBagConstraints19.gridy = 7;
            gridBagConstraints19.insets = new Insets(0, 0, 12, 4);
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.anchor = GridBagConstraints.WEST;
            gridBagConstraints30.gridx = 2;
            gridBagConstraints30.gridy = 5;
            gridBagConstraints30.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.anchor = GridBagConstraints.WEST;
            gridBagConstraints33.gridx = 2;
            gridBagConstraints33.gridy = 7;
            gridBagConstraints33.insets = new Insets(0, 4, 12, 4);
            GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
            gridBagConstraints39.insets = new Insets(4, 0, 12, 4);
            gridBagConstraints39.gridy = 3;
            gridBagConstraints39.gridx = 3;
            GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
            gridBagConstraints40.anchor = GridBagConstraints.WEST;
            gridBagConstraints40.gridx = 3;
            gridBagConstraints40.gridy = 10;
            gridBagConstraints40.insets = new Insets(0, 0, 12, 4);
            GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
            gridBagConstraints42.anchor = GridBagConstraints.WEST;
            gridBagConstraints42.gridx = 2;
            gridBagConstraints42.gridy = 10;
            gridBagConstraints42.insets = new Insets(0, 4, 12, 4);
            GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
            gridBagConstraints43.anchor = GridBagConstraints.WEST;
            gridBagConstraints43.gridx = 2;
            gridBagConstraints43.gridy = 3;
            gridBagConstraints43.insets = new Insets(4, 4, 12, 4);
            // The adds below pair fields and constraints by variable, not by position in the list.
            // For example, getAbschreib2Field gets gridBagConstraints40, which is column 3, row
            // 10.
            liegenschaftDetailPanel = new JPanel();
            liegenschaftDetailPanel.setLayout(new GridBagLayout());
            liegenschaftDetailPanel.setName("IFWizardDialogContentPane");
            liegenschaftDetailPanel.add(getBezLieg1Field(), gridBagConstraints43);
            liegenschaftDetailPanel.add(getAbschreib1Field(), gridBagConstraints42);
            liegenschaftDetailPanel.add(getAbschreib2Field(), gridBagConstraints40);
            liegenschaftDetailPanel.add(getBezLieg2Field(), gridBagConstraints39);
            liegenschaftDetailPanel.add(getBuchwert1Field(), gridBagConstraints33);
            liegenschaftDetailPanel.add(getSteuerwert1Field(), gridBagConstraints30);
            liegenschaftDetailPanel.add(getBuchwert2Field(), gridBagConstraints19);
            liegenschaftDetailPanel.add(getSteuerwert2Field(), gridBagConstraints18);
            liegenschaftDetailPanel.add(bezeichnungLiegenschaftLabel, gridBagConstraints17);
            liegenschaftDetailPanel.add(abschreibungenLabel, gridBagConstraints20);
            liegenschaftDetailPanel.add(totalAbschreibungenLabel, gridBagConstraints21);
            liegenschaftDetailPanel.add(getNachfuehrungInfoButton(), gridBagConstraints22);
            liegenschaftDetailPanel.add(getTotal1Field(), gridBagConstraints23);
            liegenschaftDetailPanel.add(getTotal2Field(), gridBagConstraints24);
            liegenschaftDetailPanel.add(getAbschreib3Field(), gridBagConstraints25);
            liegenschaftDetailPanel.add(getTotal3Field(), gridBagConstraints26);
            liegenschaftDetailPanel.add(getBezLieg3Field(), gridBagConstraints27);
            liegenschaftDetailPanel.add(getBuchwert3Field(), gridBagConstraints28);
            liegenschaftDetailPanel.add(getSteuerwert3Field(), gridBagConstraints29);
            liegenschaftDetailPanel.add(steuerwertLabel, gridBagConstraints32);
            liegenschaftDetailPanel.add(buchwertLabel, gridBagConstraints34);
            liegenschaftDetailPanel.add(totalAbschreibungBisLabel, gridBagConstraints35);
            liegenschaftDetailPanel.add(getTotAbschr1Field(), gridBagConstraints36);
            liegenschaftDetailPanel.add(getTotAbschr2Field(), gridBagConstraints37);
            liegenschaftDetailPanel.add(getTotAbschr3Field(), gridBagConstraints38);
            liegenschaftDetailPanel.add(liegenschaft1Label, gridBagConstraints31);
            liegenschaftDetailPanel.add(liegenschaft2Label, gridBagConstraints41);
            liegenschaftDetailPanel.add(liegenschaft3Label, gridBagConstraints51);
        }
        return liegenschaftDetailPanel;
    }
    /**
     * Name of property 1 at column 2, row 3. The three names use eleven columns against eight for
     * the figures below. Every field in this tab has a model id under the F103 prefix.
     */
    private IFTextField getBezLieg1Field()
    {
        if (bezLieg1Field == null)
        {
            bezLieg1Field = new IFTextField();
            bezLieg1Field.setName("BezLieg1");
            bezLieg1Field.setModelId("F103.._BEZLIEG1");
            bezLieg1Field.setUpdateMode(3);
            bezLieg1Field.setColumns(11);
        }
        return bezLieg1Field;
    }
    /**
     * Depreciation of property 1 at column 2, row 10. It is editable, unlike the total in row 11
     * beneath it.
     */
    private IFIntegerField getAbschreib1Field()
    {
        if (abschreib1Field == null)
        {
            abschreib1Field = new IFIntegerField();
            abschreib1Field.setName("Abschreib02_1");
            abschreib1Field.setColumns(8);
            abschreib1Field.setModelId("F103.._ABSSCHR02_1");
            abschreib1Field.setUpdateMode(3);
        }
        return abschreib1Field;
    }
    /**
     * Name of property 2 at column 3, row 3.
     */
    private IFTextField getBezLieg2Field()
    {
        if (bezLieg2Field == null)
        {
            bezLieg2Field = new IFTextField();
            bezLieg2Field.setName("BezLieg2");
            bezLieg2Field.setModelId("F103.._BEZLIEG2");
            bezLieg2Field.setUpdateMode(3);
            bezLieg2Field.setColumns(11);
        }
        return bezLieg2Field;
    }
    /**
     * Depreciation of property 2 at column 3, row 10.
     */
    private IFIntegerField getAbschreib2Field()
    {
        if (abschreib2Field == null)
        {
            abschreib2Field = new IFIntegerField();
            abschreib2Field.setName("Abschreib02_2");
            abschreib2Field.setColumns(8);
            abschreib2Field.setModelId("F103.._ABSSCHR02_2");
            abschreib2Field.setUpdateMode(3);
        }
        return abschreib2Field;
    }
    /**
     * Name of property 3 at column 4, row 3. Its cell has no anchor set, so it keeps the default
     * CENTER where the other two names use it too.
     */
    private IFTextField getBezLieg3Field()
    {
        if (bezLieg3Field == null)
        {
            bezLieg3Field = new IFTextField();
            bezLieg3Field.setName("BezLieg3");
            bezLieg3Field.setModelId("F103.._BEZLIEG3");
            bezLieg3Field.setUpdateMode(3);
            bezLieg3Field.setColumns(11);
        }
        return bezLieg3Field;
    }
    /**
     * Book value of property 1 at column 2, row 7. The 12-pixel bottom inset of that row separates
     * it from the totals in row 8.
     */
    private IFIntegerField getBuchwert1Field()
    {
        if (buchwert1Field == null)
        {
            buchwert1Field = new IFIntegerField();
            buchwert1Field.setName("Buchwert02_1");
            buchwert1Field.setModelId("F103.._BUCHWERTBUHA02_1");
            buchwert1Field.setUpdateMode(3);
            buchwert1Field.setColumns(8);
        }
        return buchwert1Field;
    }
    /**
     * Tax value of property 1 at column 2, row 5.
     */
    private IFIntegerField getSteuerwert1Field()
    {
        if (steuerwert1Field == null)
        {
            steuerwert1Field = new IFIntegerField();
            steuerwert1Field.setName("Steuerwert02_1");
            steuerwert1Field.setModelId("F103.._STWERTBUHA02_1");
            steuerwert1Field.setUpdateMode(3);
            steuerwert1Field.setColumns(8);
        }
        return steuerwert1Field;
    }
    /**
     * Book value of property 2 at column 3, row 7.
     */
    private IFIntegerField getBuchwert2Field()
    {
        if (buchwert2Field == null)
        {
            buchwert2Field = new IFIntegerField();
            buchwert2Field.setName("Buchwert02_2");
            buchwert2Field.setModelId("F103.._BUCHWERTBUHA02_2");
            buchwert2Field.setUpdateMode(3);
            buchwert2Field.setColumns(8);
        }
        return buchwert2Field;
    }
    /**
     * Tax value of property 2 at column 3, row 5.
     */
    private IFIntegerField getSteuerwert2Field()
    {
        if (steuerwert2Field == null)
        {
            steuerwert2Field = new IFIntegerField();
            steuerwert2Field.setName("Steuerwert02_2");
            steuerwert2Field.setModelId("F103.._STWERTBUHA02_2");
            steuerwert2Field.setUpdateMode(3);
            steuerwert2Field.setColumns(8);
        }
        return steuerwert2Field;
    }
    /**
     * Sits alone at column 0, row 0, above the headings. Its component name is the same as that of
     * the LN info button.
     */
    private IFInfoButton getNachfuehrungInfoButton()
    {
        if (nachfuehrungInfoButton == null)
        {
            nachfuehrungInfoButton = new IFInfoButton();
            nachfuehrungInfoButton.setName("FormsInfoButton1");
            nachfuehrungInfoButton.setInfoText("Nur ausfüllen, wenn in der Buchhaltung die Anlagekosten oder die nachgeführten Abschreibungen nicht ersichtlich sind.");
        }
        return nachfuehrungInfoButton;
    }
    /**
     * Read-only total for property 1 in row 11, column 2. Nothing in this class computes it from
     * the depreciation above.
     */
    private IFIntegerField getTotal1Field()
    {
        if (total1Field == null)
        {
            total1Field = new IFIntegerField();
            total1Field.setName("Total1");
            total1Field.setColumns(8);
            total1Field.setModelId("F103.._TOTABSBIS02_1");
            total1Field.setUpdateMode(3);
            total1Field.setEditable(false);
        }
        return total1Field;
    }
    /**
     * Read-only total for property 2 in row 11, column 3.
     */
    private IFIntegerField getTotal2Field()
    {
        if (total2Field == null)
        {
            total2Field = new IFIntegerField();
            total2Field.setName("Total2");
            total2Field.setColumns(8);
            total2Field.setModelId("F103.._TOTABSBIS02_2");
            total2Field.setUpdateMode(3);
            total2Field.setEditable(false);
        }
        return total2Field;
    }
    /**
     * Depreciation of property 3 at column 4, row 10.
     */
    private IFIntegerField getAbschreib3Field()
    {
        if (abschreib3Field == null)
        {
            abschreib3Field = new IFIntegerField();
            abschreib3Field.setName("Abschreib02_3");
            abschreib3Field.setColumns(8);
            abschreib3Field.setModelId("F103.._ABSSCHR02_3");
            abschreib3Field.setUpdateMode(3);
        }
        return abschreib3Field;
    }
    /**
     * Read-only total for property 3 in row 11, column 4.
     */
    private IFIntegerField getTotal3Field()
    {
        if (total3Field == null)
        {
            total3Field = new IFIntegerField();
            total3Field.setName("Total3");
            total3Field.setColumns(8);
            total3Field.setModelId("F103.._TOTABSBIS02_3");
            total3Field.setUpdateMode(3);
            total3Field.setEditable(false);
        }
        return total3Field;
    }
    /**
     * Book value of property 3 at column 4, row 7.
     */
    private IFIntegerField getBuchwert3Field()
    {
        if (buchwert3Field == null)
        {
            buchwert3Field = new IFIntegerField();
            buchwert3Field.setName("Buchwert02_3");
            buchwert3Field.setModelId("F103.._BUCHWERTBUHA02_3");
            buchwert3Field.setUpdateMode(3);
            buchwert3Field.setColumns(8);
        }
        return buchwert3Field;
    }
    /**
     * Tax value of property 3 at column 4, row 5.
     */
    private IFIntegerField getSteuerwert3Field()
    {
        if (steuerwert3Field == null)
        {
            steuerwert3Field = new IFIntegerField();
            steuerwert3Field.setName("Steuerwert02_3");
            steuerwert3Field.setModelId("F103.._STWERTBUHA02_3");
            steuerwert3Field.setUpdateMode(3);
            steuerwert3Field.setColumns(8);
        }
        return steuerwert3Field;
    }
    /**
     * Editable total for property 1 at row 8, column 2. Unlike the row 11 totals, it accepts
     * input.
     */
    private IFIntegerField getTotAbschr1Field()
    {
        if (totAbschr1Field == null)
        {
            totAbschr1Field = new IFIntegerField();
            totAbschr1Field.setName("TotAbschrBis01_1");
            totAbschr1Field.setColumns(8);
            totAbschr1Field.setModelId("F103.._TOTABSBIS01_1");
            totAbschr1Field.setUpdateMode(3);
        }
        return totAbschr1Field;
    }
    /**
     * Editable total for property 2 at row 8, column 3.
     */
    private IFIntegerField getTotAbschr2Field()
    {
        if (totAbschr2Field == null)
        {
            totAbschr2Field = new IFIntegerField();
            totAbschr2Field.setName("TotAbschrBis01_2");
            totAbschr2Field.setColumns(8);
            totAbschr2Field.setModelId("F103.._TOTABSBIS01_2");
            totAbschr2Field.setUpdateMode(3);
        }
        return totAbschr2Field;
    }
    /**
     * Editable total for property 3 at row 8, column 4.
     */
    private IFIntegerField getTotAbschr3Field()
    {
        if (totAbschr3Field == null)
        {
            totAbschr3Field = new IFIntegerField();
            totAbschr3Field.setName("TotAbschrBis01_3");
            totAbschr3Field.setColumns(8);
            totAbschr3Field.setModelId("F103.._TOTABSBIS01_3");
            totAbschr3Field.setUpdateMode(3);
        }
        return totAbschr3Field;
    }
    
    /**
     * Business name in header row 0. It is the only field under the F101 prefix, and it gets no
     * component name, unlike the other input fields.
     */
    private IFTextField getBezeichnungField()
    {
        if (bezeichnungField == null)
        {
            bezeichnungField = new IFTextField();
            bezeichnungField.setColumns(30);
            bezeichnungField.setUpdateMode(3);
            bezeichnungField.setModelId("F101.._Bezeichnung");
        }
        return bezeichnungField;
    }
    
    // a "tabindex" parameter selects the tab shown first
    public void setDipData(Hashtable p)
    {
        // A null table, or one without the key, skips tab selection and goes straight to the
        // superclass call.
        if ((p != null) && p.containsKey("tabindex"))
        {
            int index = 0;
            // The value is cast to String, so the entry must be text; for example "2" selects the
            // depreciation tab.
            String s = (String)p.get("tabindex");
            try
            {
                index = Integer.parseInt(s);
            }
            catch (NumberFormatException e)
            {
                // On a parse failure the index keeps its start value 0, so the first tab is
                // selected after the error is logged.
                Log.error("AngabenBetrieb - setParameters: Paramter can't parse paramter '" + s + "' to int");
            }
            
            // The number is not range-checked here. With three tabs, JTabbedPane accepts 0 to 2,
            // or -1 for no selection, and throws for any other value.
            getTabbedPane().setSelectedIndex(index);
        }
    	// Runs in every case, after any tab selection, with the same table.
    	super.setDipData(p);
    }
    /**
     * Heading block of the area tab, placed at column 0, row 1 of getFlaechenPanel. The label
     * spans two rows in column 0, and the info button sits in the lower row of column 1, 4 pixels
     * from the label.
     */
    private JPanel getLnPanel()
    {
        if (lnPanel == null)
        {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.gridx = 1;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.gridheight = 2;
            gridBagConstraints1.gridwidth = 1;
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
            lnPanel = new JPanel();
            lnPanel.setLayout(new GridBagLayout());
            lnPanel.add(getLnLabel(), gridBagConstraints1);
            lnPanel.add(getLnInfoButton(), gridBagConstraints2);
        }
        return lnPanel;
    }
}
