/*
 * Shows an editable summary of one self-employed business at a time, picked from the list of F101
 * instances through a combo box. Each bound field's model id holds a ".." index placeholder, or an
 * index substituted earlier, which ModelUtils.updateIndexes rewrites to the selected business
 * before the fields reconnect to the model. afterModelSet loads the data and calls
 * refreshCompanyList, which fills the combo, finds the first husband and wife businesses and binds
 * the fields. After that, inputValueChanged rebinds on each combo change. The business index in
 * instanceIndex, the bookkeeping flag and the closure flag decide which model ids, labels and
 * buttons are active. handleCommand opens the detail dialogs through SEDialogFactory and handles
 * switching the closure flag on.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.MessageBox;
import com.calbetra.forms.model.FormModel;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelUtils;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.NoDialogParamsAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.RueckstellungenAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SZFocusTraversalPolicy;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFUntitledBorder;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Dialog class that also receives input events from the combo box and the closure radio panel, and
 * reports its change state to observers through isChanged and addDataChangedListener.
 */
public class Zusammenfassung extends FormDialog implements InputValueListener, ObservedDataContainer {

	private static final long serialVersionUID = 1127218071703694639L;

	/**
	 * Number of F101 instances counted by the last refreshCompanyList. It stays -1 until the first
	 * refresh, and 0 makes the refresh disable the detail fields and show a single placeholder
	 * combo entry.
	 */
	private int companyCount = -1;

    /**
     * Root panel of the dialog. It is built once in initialize and placed in the centre of the
     * dialog's BorderLayout.
     */
    private JPanel contentPane = null;

    private JPanel geschaeftPanel = null;

    /**
     * One combo entry per F101 instance, added in instance order, so the selected combo index is
     * also the business index bound into the model ids.
     */
    private IFComboBox comboGeschaeft = null;

    /**
     * Opens the property details. It shares liegenschaftenAction with lupeAbschreibungen and
     * lupeBuchwert, so all three open the same action with the same tab index.
     */
    private IFDialogButton lupeLiegenschaften = null;

    /**
     * Opens the "BesLeistung" details. updateVisibility shows it only while the agriculture check
     * box is set.
     */
    private IFDialogButton besLeistungButton = null;

    /**
     * Its action command changes with the bookkeeping flag: updateEinkommenFields sets "EINKOMMEN"
     * with bookkeeping and "EINKOMMEN_OHNE" without it.
     */
    private IFDialogButton lupeReingewinn = null;

    /**
     * Opens the "VERMOEGEN" details. updateEinkommenFields enables it only for businesses without
     * bookkeeping, after setDetailsEnabled has set it together with all other detail controls.
     */
    private IFDialogButton vermoegenButton = null;

    private IFDialogButton lupeSchuldenAndere = null;

    private IFDialogButton lupeKapitalkonto = null;

    /**
     * Runs rueckstellungenAction, whose tab index selectCompany keeps equal to the selected
     * business.
     */
    private IFDialogButton lupeRueckstellungen = null;

    /**
     * Values that pendingType and selectType accept. setParameters maps the parameter "Mann" to
     * TYPE_MANN and "Frau" to TYPE_FRAU; selectType rejects any other value with an exception.
     */
    public static final int TYPE_MANN = 0;

    public static final int TYPE_FRAU = 1;

    /**
     * Owner type requested through setParameters, or -1 if none was requested. While it is set,
     * refreshCompanyList picks the business through selectType instead of keeping the current
     * instanceIndex.
     */
    private int pendingType = -1;

    /**
     * Index of the first business whose F101_INHABER is "HUSBAND". It is filled only while still
     * -1, so later duplicates are ignored, and it is reset on every refresh of the list.
     */
    private int husbandIndex = -1;

    /**
     * Index of the first business whose F101_INHABER is "WIFE", kept by the same rules as
     * husbandIndex: it is set only while still -1 and is reset on every refresh of the list.
     */
    private int wifeIndex = -1;

    /**
     * Opens the "VERLUSTE" details. setDetailsEnabled enables and disables it together with the
     * other detail controls.
     */
    private IFDialogButton verlusteButton = null;

    private JLabel geschaeftsjahrLabel;

    /**
     * Start of the business year, bound to "F101.._GESJAHRVON". The placeholder is replaced with
     * the selected index when ModelUtils.updateIndexes rewrites the dialog's model ids.
     */
    private IFDateField jahrVonField;

    private IFDateField jahrBisField;

    /**
     * Shows the indexed F101.._HatBuha flag, which copyFirmFlags fills from the F101_KAUFBUCH02
     * list. It is disabled, and its value picks the income and assets fields in
     * updateEinkommenFields.
     */
    private IFRadioPanel radioPanelBuch;

    /**
     * Titled panel holding the assets and property values on the left and passivenPanel on the
     * right, with a vertical line between them.
     */
    private JPanel schlussbilanzPanel;

    private IFInfoButton aktivenInfoButton = null;

    private IFInfoButton buchwertInfoButton = null;

    /**
     * Tax value of the business property, bound to "F102.._GLSTEUERWERTTOT02HauptD".
     */
    private IFIntegerField steuerwertField = null;

    private IFIntegerField abschreibungField = null;

    private IFDialogButton lupeAbschreibungen = null;

    private JPanel fillerPanel = null;

    private IFInfoButton abschreibungInfoButton = null;

    private IFInfoButton subventionenInfoButton = null;

    /**
     * Has no model id when it is created. updateEinkommenFields gives it one of two ids, depending
     * on the bookkeeping flag, before binding it.
     */
    private IFIntegerField aktivenAbzugField = null;

    private IFIntegerField buchwertField = null;

    private IFDialogButton lupeBuchwert = null;

    private JLabel passivenLabel = null;

    private JLabel detailRueckstellungenLabel = null;

    /**
     * Used only when refreshCompanyList finds no business and the dialog was opened from the form.
     * Its checkInstance is then queued on the event thread.
     */
    private final FirmInstantiatedListener firmListener = new FirmInstantiatedListener();

    private IFInfoButton passivenInfoButton = null;

    private JLabel kapitalkontoLabel = null;

    private IFInfoButton detailInfoButton = null;

    private IFIntegerField detailRueckstellungenField = null;

    /**
     * Capital account total, bound to "F103.._BESTANDENDE02HauptD".
     */
    private IFIntegerField bestandendeField = null;

    private IFIntegerField schuldenField = null;

    private JPanel erfolgsrechnungPanel = null;

    /**
     * Set by setParameters when the "calledFromForm" parameter is the string "true".
     * refreshCompanyList reads it once and clears it at its end, so only the first refresh after
     * setParameters sees it.
     */
    private boolean calledFromForm = false;

    private JLabel umsatzLabel = null;

    private JLabel reingewinnLabel = null;

    private JLabel verlustLabel = null;

    private IFInfoButton umsatzInfoButton = null;

    /**
     * Turnover, bound to "F101.._UMSATZMITBUHA". It is visible only for businesses with
     * bookkeeping.
     */
    private IFIntegerField umsatzField = null;

    /**
     * Net profit field whose model id updateEinkommenFields switches between an F101 and an F102
     * id, depending on the bookkeeping flag.
     */
    private IFIntegerField einkommenField = null;

    private IFIntegerField verlustKantonField = null;

    /**
     * Picture at the lower left. afterModelSet reads this field directly, which relies on
     * initialize having built the content pane, and with it this label, in the constructor.
     */
    private JLabel iconLabel = null;

    private JPanel emptyPanel = null;

    /**
     * Opens the "GRUNDANGABEN" dialog. It sits in the top row next to the combo box.
     */
    private IFDialogButton grundangabenButton = null;

    /**
     * color for disabled fields
     */
    private Color disabledColor = DialogUtilities.getAccentColor();

    private JPanel layoutPanel = null;

    private JPanel passivenPanel = null;

    private JPanel rueckstellungenPanel = null;

    private RueckstellungenAction rueckstellungenAction;

    private IFLine separatorLine = null;

    private IFIntegerField besondereLeistungField = null;

    private NoDialogParamsAction liegenschaftenAction;

    private IFInfoButton rueckstellungDetailInfoButton = null;

    private JPanel angabenPanel = null;

    private JPanel vermoegenPanel = null;

    private IFRadioButton radioMitBuchhaltung = null;

    private IFRadioButton radioOhneBuchhaltung = null;

    private IFCheckBox mdeCheckBox = null;

    private IFCheckBox landwirtschaftCheckBox = null;

    private IFDialogButton grundangabenButtonSE = null;

    private JPanel betriebPanel = null;

    /**
     * Created inside getErfolgsrechnungPanel. updateVisibility reads it directly, so that panel
     * must have been built first, which initialize does.
     */
    private JLabel beitraegeLabel;

    private JLabel angabenLabel = null;

    private JLabel landwirtschaftLabel = null;

    private IFDialogButton angabeBetriebButton = null;

    private FocusTraversalPolicy focusPolicy = null;

    /**
     * Created in initialize. It receives every input event that does not come from the combo box,
     * and its changed flag feeds setModified and isChanged.
     */
    private SEDataChangedListener dataChangedListener = null;

    private JLabel aufgabeLabel = null;

    /**
     * Yes/No choice for closing the business in the tax year, bound to "F101.._GeschAufgabe". The
     * four closure fields below are shown only while it is Yes.
     */
    private IFRadioPanel aufgabeRadioPanel = null;
    private IFRadioButton jaRadioButton = null;
    private IFRadioButton neinRadioButton = null;
    private JLabel ordentlichLabel = null;
    private IFIntegerField ordBesteuerterField = null;
    private IFDialogButton geschaeftsaufgabeButton = null;
    private JLabel arrowLabel = null;

    /**
     * Last known value of the GeschAufgabe field, to detect a switch
     */
    private boolean previousAufgabe;

    /**
     * This is the default constructor
     */
    public Zusammenfassung() {
        // Builds the full component tree and listener wiring at once. Model data is bound later,
        // in afterModelSet.
        super();
        initialize();
    }
    
    /**
     * Always reports that this dialog cannot be skipped.
     */
    public boolean canSkip() {
		return false;
	}

    /**
     * This method initializes comboGeschaeft
     * 
     * @return com.calbetra.swing.IFComboBox
     */
    private IFComboBox getComboGeschaeft() {
        // Lazy getter, like all get... component methods here: the first call creates and
        // configures the component, and every later call returns the same instance.
        if (comboGeschaeft == null) {
            comboGeschaeft = new IFComboBox();
            comboGeschaeft.setName("ComboGeschaeft");
        }
        return comboGeschaeft;
    }

    /**
     * This method initializes schlussbilanzPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getSchlussbilanzPanel() {
        // Grid of four value rows: assets without property at row 0, book value at row 3, tax
        // value at row 4 and depreciation at rows 5 to 6. Labels sit in column 0, values in
        // columns 2 to 4 and magnifier buttons in columns 4 and 5. Column 6 holds the separator
        // over seven rows and column 7 the Passiven panel over five.
        if (schlussbilanzPanel == null) {
            GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
            gridBagConstraints101.gridx = 6;
            gridBagConstraints101.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints101.gridheight = 7;
            gridBagConstraints101.insets = new Insets(5, 4, 2, 4);
            gridBagConstraints101.gridy = 0;
            GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
            gridBagConstraints91.gridx = 7;
            gridBagConstraints91.gridheight = 5;
            gridBagConstraints91.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints91.gridy = 0;
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.insets = new Insets(4, 0, 0, 0);
            gridBagConstraints31.gridy = 0;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.gridx = 5;
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 5;
            gridBagConstraints30.anchor = GridBagConstraints.WEST;
            gridBagConstraints30.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints30.gridy = 3;
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.fill = GridBagConstraints.NONE;
            gridBagConstraints29.gridy = 3;
            gridBagConstraints29.anchor = GridBagConstraints.WEST;
            gridBagConstraints29.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints29.gridwidth = 2;
            gridBagConstraints29.gridx = 3;
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.fill = GridBagConstraints.NONE;
            gridBagConstraints28.gridy = 0;
            gridBagConstraints28.anchor = GridBagConstraints.WEST;
            gridBagConstraints28.insets = new Insets(4, 0, 2, 2);
            gridBagConstraints28.gridheight = 1;
            gridBagConstraints28.gridwidth = 2;
            gridBagConstraints28.gridx = 3;
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 2;
            gridBagConstraints27.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints27.anchor = GridBagConstraints.WEST;
            gridBagConstraints27.gridy = 3;
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 2;
            gridBagConstraints26.insets = new Insets(4, 0, 0, 0);
            gridBagConstraints26.anchor = GridBagConstraints.WEST;
            gridBagConstraints26.gridy = 0;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.weighty = 1.0D;
            gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints11.gridwidth = 5;
            gridBagConstraints11.gridy = 6;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 4;
            gridBagConstraints9.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridy = 5;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.gridx = 4;
            gridBagConstraints8.gridy = 4;
            gridBagConstraints8.insets = new Insets(0, 0, 2, 0);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 5;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 4, 2);
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.gridx = 2;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.gridy = 4;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.insets = new Insets(0, 0, 4, 2);
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridx = 2;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints1.gridy = 5;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints4.anchor = GridBagConstraints.CENTER;
            gridBagConstraints4.gridy = 4;
            schlussbilanzPanel = new JPanel();
            schlussbilanzPanel.setLayout(new GridBagLayout());
            // The title holds the {Jahr02} placeholder, which DialogUtilities.replaceYears fills
            // in when the panel is built.
            schlussbilanzPanel.setBorder(BorderFactory.createTitledBorder(DialogUtilities
                    .replaceYears("Schlussbilanz per 31.12.{Jahr02} resp. Ende Geschäftsjahr"))); //$NON-NLS-1$
            JLabel totalGeschaeftsvermoegenLabel = new JLabel(
                    "<html>Total Geschäftsvermögen (<b>Aktiven</b>)<br>ohne Buchwert der Liegenschaften</html>"); //$NON-NLS-1$
            
            GridBagConstraints gbc_totalGeschaeftsvermoegenLabel = new GridBagConstraints();
            gbc_totalGeschaeftsvermoegenLabel.gridx = 0;
            gbc_totalGeschaeftsvermoegenLabel.gridy = 0;
            gbc_totalGeschaeftsvermoegenLabel.gridheight = 2;
            gbc_totalGeschaeftsvermoegenLabel.insets = new Insets(5, 0, 4, 4);
            gbc_totalGeschaeftsvermoegenLabel.gridwidth = 3;
            gbc_totalGeschaeftsvermoegenLabel.anchor = GridBagConstraints.NORTHWEST;
            
            JLabel buchwertLiegenschaftenLabel = new JLabel("Buchwert der Geschäftsliegenschaften");
            buchwertLiegenschaftenLabel
                    .setText("Buchwert der Geschäftsliegenschaften"); //$NON-NLS-1$

            GridBagConstraints gbc_buchwertLiegenschaftenLabel = new GridBagConstraints();
            gbc_buchwertLiegenschaftenLabel.gridx = 0;
            gbc_buchwertLiegenschaftenLabel.gridy = 3;
            gbc_buchwertLiegenschaftenLabel.insets = new Insets(0, 0, 4, 4);
            gbc_buchwertLiegenschaftenLabel.gridwidth = 2;
            gbc_buchwertLiegenschaftenLabel.anchor = GridBagConstraints.WEST;
            
            JLabel steuerwertLabel = new JLabel("Steuerwert der Geschäftsliegenschaften");
            steuerwertLabel.setText("Steuerwert der Geschäftsliegenschaften"); //$NON-NLS-1$
            
            GridBagConstraints gbc_steuerwertLabel = new GridBagConstraints();
            gbc_steuerwertLabel.gridx = 0;
            gbc_steuerwertLabel.gridy = 4;
            gbc_steuerwertLabel.insets = new Insets(0, 0, 4, 4);
            gbc_steuerwertLabel.anchor = GridBagConstraints.WEST;
            
            
            schlussbilanzPanel.add(totalGeschaeftsvermoegenLabel,
                    gbc_totalGeschaeftsvermoegenLabel);
            schlussbilanzPanel.add(buchwertLiegenschaftenLabel,
                    gbc_buchwertLiegenschaftenLabel);
            JLabel nachfuehrungLabel = new JLabel();
            nachfuehrungLabel
                    .setText("<html>Nachführung der Abschreibungen (inkl.<br>Subventionen) auf Liegenschaften*</html>"); //$NON-NLS-1$
            // Greyed with the accent colour, as are the other labels whose text ends in an
            // asterisk.
            nachfuehrungLabel.setForeground(disabledColor);
            
            GridBagConstraints gbc_nachfuehrungLabel = new GridBagConstraints();
            gbc_nachfuehrungLabel.gridx = 0;
            gbc_nachfuehrungLabel.gridy = 5;
            gbc_nachfuehrungLabel.insets = new Insets(0, 0, 0, 2);
            gbc_nachfuehrungLabel.gridheight = 2;
            // Gives column 0 the extra horizontal space, so the value columns keep their preferred
            // widths.
            gbc_nachfuehrungLabel.weightx = 1.0D;
            gbc_nachfuehrungLabel.anchor = GridBagConstraints.WEST;
            schlussbilanzPanel.add(steuerwertLabel,
                    gbc_steuerwertLabel);
            schlussbilanzPanel.add(nachfuehrungLabel,
                    gbc_nachfuehrungLabel);

            schlussbilanzPanel.add(getAktivenInfoButton(), gridBagConstraints4);
            schlussbilanzPanel.add(getBuchwertInfoButton(), gridBagConstraints1);
            schlussbilanzPanel.add(getSteuerwertField(), gridBagConstraints3);
            schlussbilanzPanel.add(getAbschreibungField(), gridBagConstraints);
            // lupeLiegenschaften, lupeAbschreibungen and lupeBuchwert all run
            // liegenschaftenAction, one next to each property row.
            schlussbilanzPanel.add(getLupeLiegenschaften(), gridBagConstraints8);
            schlussbilanzPanel.add(getLupeAbschreibungen(), gridBagConstraints9);
            // Empty filler in row 6 with weighty 1.0 that takes the extra vertical space, so the
            // value rows stay packed at the top.
            schlussbilanzPanel.add(getFillerPanel(), gridBagConstraints11);
            schlussbilanzPanel.add(getAbschreibungInfoButton(), gridBagConstraints26);
            schlussbilanzPanel.add(getSubventionenInfoButton(), gridBagConstraints27);
            schlussbilanzPanel.add(getAktivenAbzugField(), gridBagConstraints28);
            schlussbilanzPanel.add(getBuchwertField(), gridBagConstraints29);
            schlussbilanzPanel.add(getLupeBuchwert(), gridBagConstraints30);
            schlussbilanzPanel.add(getVermoegenButton(), gridBagConstraints31);
            // Column 7, right of the separator, holds the whole Passiven sub-panel over rows 0 to
            // 4.
            schlussbilanzPanel.add(getPassivenPanel(), gridBagConstraints91);
            schlussbilanzPanel.add(getSeparatorLine(), gridBagConstraints101);
        }
        return schlussbilanzPanel;
    }

    /**
     * This method initializes iconLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getIconLabel() {
        if (iconLabel == null) {
            iconLabel = new JLabel();
            // The resource path also carries {Jahr02}. If the resolved image is missing,
            // getResource returns null and the ImageIcon(URL) constructor throws.
            ImageIcon icon = new ImageIcon(getClass().getResource(
                    DialogUtilities
                            .replaceYears("/imagesSZnP{Jahr02}/SE_Dialog.png"))); //$NON-NLS-1$
            iconLabel.setIcon(icon);
        }
        return iconLabel;
    }

    /**
     * This method initializes contentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPane() {
        // Stacks the business header in row 1, the closing balance in row 2 and, in row 4, the
        // picture in column 0 beside the income statement in column 1.
        if (contentPane == null) {
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            // The 22-pixel top and bottom insets keep space around the picture, and its weightx
            // shares extra width with the income statement panel.
            gridBagConstraints7.insets = new Insets(22, 0, 22, 0);
            gridBagConstraints7.anchor = GridBagConstraints.CENTER;
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            gridBagConstraints7.gridwidth = 1;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.gridy = 4;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints6.gridwidth = 1;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridy = 4;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 3;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.gridy = 2;
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane"); //$NON-NLS-1$
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 3;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            contentPane.add(getGeschaeftPanel(), gridBagConstraints);
            contentPane.add(getSchlussbilanzPanel(), gridBagConstraints4);

            contentPane.add(getErfolgsrechnungPanel(), gridBagConstraints6);
            
            contentPane.add(getIconLabel(), gridBagConstraints7);
        }
        return contentPane;
    }

    /**
     * This method initializes geschaeftsjahrLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getGeschaeftsjahrLabel() {
        if (geschaeftsjahrLabel == null) {
            geschaeftsjahrLabel = new JLabel();
            geschaeftsjahrLabel.setText("Geschäftsjahr"); //$NON-NLS-1$
        }
        return geschaeftsjahrLabel;
    }

    /**
     * This method initializes jahrVonField
     * 
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getJahrVonField() {
        // The date fields use the same ".." indexed ids as the number fields, so they follow the
        // selected business when selectCompany rewrites the ids.
        if (jahrVonField == null) {
            jahrVonField = new IFDateField();
            jahrVonField.setName("JahrVon"); //$NON-NLS-1$
            jahrVonField.setModelId("F101.._GESJAHRVON"); //$NON-NLS-1$
            jahrVonField.setUpdateMode(3);
            jahrVonField.setColumns(8);
        }
        return jahrVonField;
    }

    /**
     * This method initializes jahrBisField
     * 
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getJahrBisField() {
        if (jahrBisField == null) {
            jahrBisField = new IFDateField();
            jahrBisField.setName("JahrBis"); //$NON-NLS-1$
            jahrBisField.setModelId("F101.._GESJAHRBIS"); //$NON-NLS-1$
            jahrBisField.setUpdateMode(3);
            jahrBisField.setColumns(8);
        }
        return jahrBisField;
    }

    /**
     * This method initializes radioPanelBuch
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getRadioPanelBuch() {
        // Display-only bookkeeping choice: it is mandatory, disabled and fed by copyFirmFlags, and
        // never edited here.
        if (radioPanelBuch == null) {
            radioPanelBuch = new IFRadioPanel();
            radioPanelBuch.setName("RadioPanelBuch"); //$NON-NLS-1$
            radioPanelBuch.setValueType(2);
            radioPanelBuch.setDefaultIndex(0);
            radioPanelBuch.setLayout(new BoxLayout(radioPanelBuch,
                    BoxLayout.Y_AXIS));
            radioPanelBuch.setMandatory(true);
            radioPanelBuch.setSpacing(7);
            radioPanelBuch.setModelId("F101.._HatBuha"); //$NON-NLS-1$
            radioPanelBuch
                    .setUpdateMode(6);
            // The "ohne" button is added first with its name as constraint. The "mit" button is
            // then inserted at position 0, so in the vertical box "mit Buchhaltung" is shown above
            // "ohne Buchhaltung".
            radioPanelBuch.add(getRadioOhneBuchhaltung(),
                    getRadioOhneBuchhaltung().getName());
            radioPanelBuch.add(getRadioMitBuchhaltung(), 0);
            radioPanelBuch.setEnabled(false);
        }
        return radioPanelBuch;
    }

    /**
     * This method initializes geschaeftPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getGeschaeftPanel() {
        // Header grid: row 0 holds the combo box and the basic data button, row 1 the business
        // year from/to fields, and row 2 the closure question. Column 6 holds the flags panel over
        // three rows, column 8 the agriculture panel, and row 3 spacer panels.
        if (geschaeftPanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 4;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(4, 8, 0, 0);
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.gridy = 2;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridwidth = 4;
            gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints10.insets = new Insets(8, 12, 0, 4);
            gridBagConstraints10.gridy = 2;
            // The {Jahr02} in this text is not replaced here. afterModelSet passes the label to
            // DialogUtilities.replaceYearsInLabels, so the label must exist by then.
            aufgabeLabel = new JLabel();
            aufgabeLabel
                    .setText("<html><b>Geschäftsaufgabe</b> im Jahr {Jahr02}:</html>"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 8;
            gridBagConstraints25.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints25.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints25.gridy = 2;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 6;
            gridBagConstraints20.gridheight = 3;
            gridBagConstraints20.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints20.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints20.gridy = 0;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 5;
            gridBagConstraints16.gridy = 1;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 7;
            gridBagConstraints15.weighty = 1.0D;
            gridBagConstraints15.fill = GridBagConstraints.BOTH;
            gridBagConstraints15.gridheight = 1;
            gridBagConstraints15.gridy = 3;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 5;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(4, 0, 0, 0);
            gridBagConstraints14.gridy = 0;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridwidth = 6;
            gridBagConstraints11.gridheight = 3;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.fill = GridBagConstraints.BOTH;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.weighty = 1.0D;
            gridBagConstraints11.gridy = 3;
            geschaeftPanel = new JPanel();
            geschaeftPanel.setName("JPanel1"); //$NON-NLS-1$
            geschaeftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.gridwidth = 5;
            gridBagConstraints12.insets = new Insets(4, 12, 0, 4);
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridy = 1;
            gridBagConstraints19.insets = new Insets(4, 12, 0, 4);
            gridBagConstraints19.gridx = 0;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridy = 1;
            gridBagConstraints18.insets = new Insets(4, 8, 0, 0);
            gridBagConstraints18.gridx = 1;
            JLabel vonLabel = new JLabel("von"); //$NON-NLS-1$
            vonLabel.setLabelFor(getJahrVonField());
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridy = 1;
            gridBagConstraints17.insets = new Insets(4, 8, 0, 4);
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.gridx = 2;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridy = 1;
            gridBagConstraints13.insets = new Insets(4, 8, 0, 4);
            gridBagConstraints13.gridx = 3;
            JLabel bisLabel = new JLabel("bis"); //$NON-NLS-1$
            geschaeftPanel.add(getComboGeschaeft(), gridBagConstraints12);
            // bisLabel labels the "bis" field, as vonLabel labels the "von" field.
            bisLabel.setLabelFor(getJahrBisField());
            GridBagConstraints bisGeschaeft = new GridBagConstraints();
            bisGeschaeft.gridy = 1;
            bisGeschaeft.insets = new Insets(4, 8, 0, 4);
            bisGeschaeft.anchor = GridBagConstraints.WEST;
            bisGeschaeft.gridx = 4;
            geschaeftPanel.add(getGeschaeftsjahrLabel(), gridBagConstraints19);
            geschaeftPanel.add(vonLabel, gridBagConstraints18);
            geschaeftPanel.add(getJahrVonField(), gridBagConstraints17);
            geschaeftPanel.add(bisLabel, gridBagConstraints13);
            geschaeftPanel.add(getJahrBisField(), bisGeschaeft);
            geschaeftPanel.add(getEmptyPanel(), gridBagConstraints11);
            geschaeftPanel.add(getGrundangabenButton(), gridBagConstraints14);
            geschaeftPanel.add(getLayoutPanel(), gridBagConstraints15);
            geschaeftPanel.add(getVermoegenPanel(), gridBagConstraints16);
            geschaeftPanel.add(getAngabenPanel(), gridBagConstraints20);
            geschaeftPanel.add(getBetriebPanel(), gridBagConstraints25);
            geschaeftPanel.add(aufgabeLabel, gridBagConstraints10);
            geschaeftPanel.add(getAufgabeRadioPanel(), gridBagConstraints);
        }
        return geschaeftPanel;
    }

    /**
     * This method initializes lupeLiegenschaften
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getLupeLiegenschaften() {
        // Icon-only button with no margin, driven by its Action. setDefaultCapable(false) keeps it
        // from becoming the dialog's default button.
        if (lupeLiegenschaften == null) {
            lupeLiegenschaften = new IFDialogButton();
            lupeLiegenschaften.setName("LupeLiegenschaften"); //$NON-NLS-1$
            lupeLiegenschaften.setText(""); //$NON-NLS-1$
            lupeLiegenschaften.setMargin(new Insets(0, 0, 0, 0));
            lupeLiegenschaften.setAction(getLiegenschaftenAction());
            lupeLiegenschaften.setIconSize(0);
            lupeLiegenschaften.setDefaultCapable(false);
        }
        return lupeLiegenschaften;
    }

    /**
     * Replaces the index placeholder ".." in a model id with the given index.
     */
    public String formatModelId(String pattern, int index) {
        // String.replace substitutes every ".." occurrence. For index 3, "F101.._HatBuha" gets
        // ModelUtils.formatIndex(3) in place of the two dots, and a pattern without ".." is
        // returned unchanged.
        return pattern.replace("..", ModelUtils.formatIndex(index)); //$NON-NLS-1$
    }

    /**
     * Sets up the dialog chrome and help, builds the components, and then wires listeners. The
     * combo box listener is not added here; refreshCompanyList adds it after filling the combo.
     */
    private void initialize() {
        setSubtitle("Selbstständigerwerbende und Landwirte Zusatz-Wegleitung");
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);
        this.setSize(new Dimension(658, 440));
        setName("Zusammenfassung"); //$NON-NLS-1$
        this.setResizable(false);
        setAutoCenter(false);
        setTitle("Angaben für Selbstständige"); //$NON-NLS-1$
        // Building the content pane calls every panel getter, so all components and the labels
        // kept in fields exist before any listener or model code runs.
        this.add(getContentPane(), BorderLayout.CENTER);
        // Created before any data arrives; inputValueChanged forwards every non-combo event to
        // this listener.
        dataChangedListener = new SEDataChangedListener();
        // Closure radio panel events reach inputValueChanged and, since they do not come from the
        // combo box, go on to dataChangedListener.
        getAufgabeRadioPanel().addInputValueListener(this);
        // Each command button gets this dialog as action listener; the command strings set on the
        // buttons are the ones handleCommand checks.
        getBesLeistungButton().addActionListener(this);
        getAngabeBetriebButton().addActionListener(this);
        getLupeReingewinn().addActionListener(this);
        getVermoegenButton().addActionListener(this);
        getLupeSchuldenAndere().addActionListener(this);
        getLupeKapitalkonto().addActionListener(this);
        getVerlusteButton().addActionListener(this);
        getGrundangabenButton().addActionListener(this);
        getGrundangabenButtonSE().addActionListener(this);
        getGeschaeftsaufgabeButton().addActionListener(this);
        // Ties the dialog to form F101 and to the note stored under "NotizGeschaeft" in the
        // "Hauptnotizen" category.
        setFormId("F101");
        setNoteModelId("NotizGeschaeft");
        setNoteCategory("Hauptnotizen");
        setFocusCycleRoot(true);
        // The order of this array is the keyboard focus order that SZFocusTraversalPolicy applies
        // within this focus cycle root.
        JComponent[] cmps = { getComboGeschaeft(), getGrundangabenButton(),
                getGrundangabenButtonSE(), getJahrVonField(), getJahrBisField(),
                getAngabeBetriebButton(), getAktivenAbzugField(),
                getVermoegenButton(), getBuchwertField(), getLupeBuchwert(),
                getSteuerwertField(), getLupeLiegenschaften(),
                getAbschreibungField(), getLupeAbschreibungen(),
                getSchuldenField(), getLupeSchuldenAndere(),
                getDetailRueckstellungenField(), getLupeRueckstellungen(),
                getBestandendeField(), getLupeKapitalkonto(), getUmsatzField(),
                getEinkommenField(), getLupeReingewinn(), getVerlustKantonField(),
                getVerlusteButton(), getGeschaeftsaufgabeButton(), getBesondereLeistungField(), getBesLeistungButton() };
        focusPolicy = new SZFocusTraversalPolicy(this, cmps);
        setFocusTraversalPolicy(focusPolicy);
    }

    /**
     * For a combo change it rebinds everything to the newly selected business. Any other input
     * event only marks data as changed through dataChangedListener.
     */
    public void inputValueChanged(InputValueEvent event) {
        if (event.getSource().equals(getComboGeschaeft())) {
            // Detaches the fields from the old business while their ids still carry its index. At
            // -1 nothing is bound yet, so there is nothing to detach.
            if (instanceIndex != -1) {
                disconnect();
            }
            // The old name is the formatted current index. Switching from 0 to 2 rewrites every id
            // holding formatIndex(0) to formatIndex(2) and sets instanceIndex to 2.
            selectCompany(getComboGeschaeft().getSelectedIndex(),
                    ModelUtils.formatIndex(instanceIndex));
            // The flags are written for the new index before the fields are connected again.
            copyFirmFlags();
            if (instanceIndex != -1) {
                connectTo(getModel());
            }
            // The income fields, agriculture items and closure items depend on the new business's
            // flags, so they are refreshed after binding.
            updateEinkommenFields();
            updateVisibility();
            updateAufgabeVisibility();
            getDialog().setShadowIndex(instanceIndex);
            getDialog().pack();
        } else {
            dataChangedListener.inputValueChanged(event);
        }
    }

    /**
     * Assumes the model ids still carry the raw ".." placeholder, so it substitutes the given
     * index directly.
     */
    @Override
    public void onInstanceIndexChanged(int index) {
        selectCompany(index, ".."); //$NON-NLS-1$
    }

    /**
     * Skips all work when oldName already equals the formatted target, so reselecting the current
     * index leaves the ids and the action tab indexes as they are.
     */
    private void selectCompany(int index, String oldName) {
    	if (!oldName.equals(ModelUtils.formatIndex(index))) {
            this.instanceIndex = index;
            // Passes the whole dialog, so every model id in it that contains oldName is rewritten
            // to the new index.
            ModelUtils.updateIndexes(this, oldName,
                    this.instanceIndex);
            ((RueckstellungenAction) getRueckstellungenAction())
                    .setTabIndex(index);
            // Keeps the shared property action on the same business as the fields, as the line
            // above does for the provisions action.
            getLiegenschaftenAction().setTabIndex(index);
    	}
    }

    @Override
    public void afterModelSet() {
        // Marital data is loaded before the company list is refreshed.
        DialogUtilities.loadMaritalData(getModel());
        refreshCompanyList();
        // Starts the switch tracking at the stored value, so the following updateAufgabeVisibility
        // reports no switch for data that was merely loaded.
        previousAufgabe = Boolean.TRUE.equals(getAufgabeRadioPanel().getValue());
        updateAufgabeVisibility();
        getUmsatzField().setBorder(
                new LineBorder(DialogUtilities.getBorderColor()));
        // Fixes the picture's minimum size at its current size so the GridBagLayout does not
        // shrink it when space runs short.
        iconLabel.setMinimumSize(new Dimension(iconLabel.getWidth(), iconLabel
                .getHeight()));
		DialogUtilities.replaceYearsInLabels(new JLabel[] { aufgabeLabel });
        // Registers the change listener on the fields only now, after refreshing and binding have
        // set their values.
        SEDataChangedListener.addChangeListeners(this, dataChangedListener);
        // Deferred to the event queue so the focus request runs after the current event handling
        // has finished.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getComboGeschaeft().grabFocus();
            }
        });
    }

    /**
     * Copies three per-business flags from list fields into the indexed F101.._ fields. The radio
     * panel and the two check boxes show these indexed fields and are disabled here. This requires
     * instanceIndex to be a valid index.
     */
    private void copyFirmFlags() {
        // With instanceIndex 2, element 2 of F101_KAUFBUCH02 goes into "F101.._HatBuha" with ".."
        // replaced by formatIndex(2); the agriculture and spouse flags follow the same way. A
        // negative index would read outside the list.
        getModel().setValue(formatModelId("F101.._HatBuha", instanceIndex), //$NON-NLS-1$
                getList("F101_KAUFBUCH02").getValue(instanceIndex)); //$NON-NLS-1$
        
        getModel().setValue(formatModelId("F101.._IsLandwirt", instanceIndex), //$NON-NLS-1$
                getList("F101_IsLandwirt").getValue(instanceIndex)); //$NON-NLS-1$
        
        getModel().setValue(formatModelId("F101.._MDE02", instanceIndex), //$NON-NLS-1$
                getList("F101_MDE02").getValue(instanceIndex)); //$NON-NLS-1$
    }

    /**
     * Casts the named model field to IFList, so the id must name a list field.
     */
    private IFList getList(String fieldId) {
        return (IFList) getModel().getField(fieldId);
    }

    /**
     * Rebuilds the combo box from the current F101 instances and binds the fields to one business,
     * or clears and disables them when there is none.
     */
    void refreshCompanyList() {
    	// Counts the instances of form F101 in the root model, not in this dialog's own model.
    	companyCount = ((FormModel) getRootModel().getField("F101")).getInstanceCount();

    	// Detached so that clearing, filling and selecting the combo do not fire inputValueChanged
    	// partway through the rebuild.
    	getComboGeschaeft().removeInputValueListener(this);

    	if (companyCount != 0) {
            getComboGeschaeft().removeAllItems();
            getComboGeschaeft().setVisible(true);
            // Enabling runs before updateEinkommenFields, which may then disable vermoegenButton
            // again for a business with bookkeeping.
            setDetailsEnabled(true);

            IFList firmNames = getList("F101_GESNAME"); //$NON-NLS-1$
            IFList firmTypes = getList("F101_INHABER"); //$NON-NLS-1$
            // Reset before the scan so that owners from an earlier list cannot survive into this
            // one.
            husbandIndex = -1;
            wifeIndex = -1;
            // For each business: record the first husband and first wife entries, copy the list
            // name into the indexed GESNAME field, and add the business label as a combo item. The
            // item is "" when that value is null.
            for (int i = 0; i < companyCount; i++) {
                // The else means one entry counts for at most one owner type. Later entries with
                // the same owner type are skipped because the index is no longer -1.
                if ("HUSBAND".equals(firmTypes.getValue(i)) && husbandIndex == -1) { //$NON-NLS-1$
                    husbandIndex = i;
                } else if ("WIFE".equals(firmTypes.getValue(i)) && wifeIndex == -1) { //$NON-NLS-1$
                    wifeIndex = i;
                }
                getModel().setValue(formatModelId("F101.._GESNAME", i), //$NON-NLS-1$
                        firmNames.getValue(i));
                getComboGeschaeft().addItem(
                        java.util.Objects.toString(getModel().getValue(
                                formatModelId("F101.._Bezeichnung", i)), "")); //$NON-NLS-1$
            }
            // A type requested through setParameters wins over the current index.
            if (pendingType != -1) {
                selectType(pendingType);
            } else {
                if (companyCount > 0) {
                    // Records the index that the fields currently carry before instanceIndex can
                    // change below. A valid current index, for example 1 out of 3 businesses, is
                    // kept and just shown in the combo.
                    String oldName = ModelUtils.formatIndex(instanceIndex);
                    // first company (index 0) as default index
                    if (instanceIndex != -1 && instanceIndex < companyCount) {
                        getComboGeschaeft().setSelectedIndex(instanceIndex);
                    } else {
                        // At -1 the ids still hold the raw ".." placeholder. An out-of-range index
                        // such as 3 with two businesses keeps formatIndex(3) as oldName, and the
                        // combo's current selection becomes the new index.
                        if (instanceIndex == -1)
                            oldName = ".."; //$NON-NLS-1$
                        instanceIndex = getComboGeschaeft().getSelectedIndex();
                    }
                    selectCompany(getComboGeschaeft().getSelectedIndex(),
                            oldName);
                    // Here the fields are connected before the flags are copied, the reverse of
                    // the order in inputValueChanged.
                    connectTo(getModel());
                    copyFirmFlags();
                    updateEinkommenFields();
                }
            }
            // Re-registered only after the combo is filled and its selection set, so the user's
            // next choice is handled normally.
            getComboGeschaeft().addInputValueListener(this);
        } else {
            // No business: detail controls are disabled and a single placeholder item is shown.
            setDetailsEnabled(false);
            getComboGeschaeft().removeAllItems();
            getComboGeschaeft().addItem("Geschäftsname"); //$NON-NLS-1$
            // Index -1 clears the fields' values; their model ids keep the old index, which
            // instanceIndex still names, so the next refresh rebinds them from there.
            ModelUtils.updateIndexes(this, ModelUtils.formatIndex(instanceIndex),
                    -1);
            // Deferred to the event queue, so the dialog finishes its pack and validate before the
            // firm check runs.
            if (calledFromForm) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        firmListener.checkInstance(Zusammenfassung.this);
                    }
                });
            }
        }
        // Shared tail for both branches: it clears the one-shot calledFromForm flag and relayouts
        // the dialog to the changed content.
        updateVisibility();
        calledFromForm = false;
        getDialog().pack();
        getDialog().validate();
    }

    /**
     * Switches the magnifier buttons and number fields together. The combo box, the basic data
     * buttons, the flag controls, the closure controls and besondereLeistungField are not in this
     * list.
     */
    private void setDetailsEnabled(boolean enabled) {
        getLupeLiegenschaften().setEnabled(enabled);
        getLupeReingewinn().setEnabled(enabled);
        getVermoegenButton().setEnabled(enabled);
        getLupeSchuldenAndere().setEnabled(enabled);
        getLupeKapitalkonto().setEnabled(enabled);
        getLupeRueckstellungen().setEnabled(enabled);
        getVerlusteButton().setEnabled(enabled);
        getLupeBuchwert().setEnabled(enabled);
        getLupeAbschreibungen().setEnabled(enabled);
        getSchuldenField().setEnabled(enabled);
        getDetailRueckstellungenField().setEnabled(enabled);
        getBestandendeField().setEnabled(enabled);
        getEinkommenField().setEnabled(enabled);
        getVerlustKantonField().setEnabled(enabled);
        getAktivenAbzugField().setEnabled(enabled);
        getBuchwertField().setEnabled(enabled);
        getSteuerwertField().setEnabled(enabled);
        getAbschreibungField().setEnabled(enabled);
        getJahrVonField().setEnabled(enabled);
        getJahrBisField().setEnabled(enabled);
        getUmsatzField().setEnabled(enabled);
    }

    /**
     * Uses the agriculture check box: when set, the federal and cantonal contributions row is
     * shown and the farm details label and button are enabled.
     */
    private void updateVisibility() {
        boolean enabled = BooleanUtil.toBoolean(getLandwirtschaftCheckBox()
                .getValue());
        getBesLeistungButton().setVisible(enabled);
        beitraegeLabel.setVisible(enabled);
        getBesondereLeistungField().setVisible(enabled);
        angabenLabel.setEnabled(enabled);
        landwirtschaftLabel.setEnabled(enabled);
        getAngabeBetriebButton().setEnabled(enabled);
    }

    /**
     * Shows or hides the fields for a business closure.
     * 
     * @return <code>true</code> if the GeschAufgabe value switched from
     *         <code>true</code> to <code>false</code> or vice versa since the
     *         last call
     */
    private boolean updateAufgabeVisibility() {
        // XOR gives the switch: stored false and now true gives true, and stored true and still
        // true gives false. The stored value is updated on every call.
        boolean enabled = Boolean.TRUE.equals(getAufgabeRadioPanel().getValue());
        ordentlichLabel.setVisible(enabled);
        arrowLabel.setVisible(enabled);
        getOrdBesteuerterField().setVisible(enabled);
        getGeschaeftsaufgabeButton().setVisible(enabled);
        boolean switched = previousAufgabe ^ enabled;
        previousAufgabe = enabled;
        return switched;
    }

    /**
     * Routes button commands. Sub-dialog commands known to SEDialogFactory open a dialog for the
     * selected business, AUFGABE reacts to the closure flag, and anything else goes to FormDialog.
     */
    @Override
    public void handleCommand(Component source, String actionCommand,
            Object value) {
        SEDialogFactory factory = SEDialogFactory.getInstance();
        if (factory.isKnownDialog(actionCommand)) {
            // The sub-dialog gets the combo's selected index, which equals the bound business
            // index because items are added in instance order.
            IFDialog modalTwoWayDialog = factory.createDialog(actionCommand,
                    getOwnerFrame());
            modalTwoWayDialog.setModelIndex(getComboGeschaeft()
                    .getSelectedIndex());
            modalTwoWayDialog.setModel2(getModel());
            modalTwoWayDialog.setVisible(true);
            // After setVisible returns, the factory receives the command, this dialog and whether
            // the sub-dialog was accepted, so it can update the summary.
            factory.updateSummary(actionCommand, this, modalTwoWayDialog
                    .getAccepted());
        } else if ("AUFGABE".equals(actionCommand)) { //$NON-NLS-1$
            // Only a switch to Yes shows the notice and opens the closure details. A switch to No
            // just hides the closure fields, and an unchanged value does nothing more.
            if (updateAufgabeVisibility()
                    && Boolean.TRUE.equals(getAufgabeRadioPanel().getValue())) {
                // switched from false to true (modification)
                // and is true yet
                MessageBox
                        .showMessage(this, "Dieses Geschäft wird im Folgejahr nicht mehr importiert."); //$NON-NLS-1$
                // branch into
                handleCommand(source, "GESCHAEFTSAUFGABE", value);
            }
        } else {
            super.handleCommand(source, actionCommand, value);
        }
    }

    /**
     * OR with the listener's own flag, so once data is changed a call with false cannot clear it.
     * For example, with the listener changed, setModified(false) leaves the flag true.
     */
    @Override
    public void setModified(boolean modified) {
        modified |= dataChangedListener.isChanged();
        dataChangedListener.setChanged(modified);
    }

    /**
     * Chooses the income and assets model ids according to whether the business keeps books. It
     * does nothing until a business is selected, that is, while instanceIndex is negative.
     */
    private void updateEinkommenFields() {
        // Both fields are detached before their ids change. Each new id still contains "..", which
        // bindField replaces; with index 1 and bookkeeping, "F101.._EinkommenMitBuhaHauptD"
        // becomes the formatIndex(1) form.
        if (instanceIndex >= 0) {
            getEinkommenField().disconnect();
            getAktivenAbzugField().disconnect();
            // With bookkeeping, turnover is shown and the assets button disabled; without it,
            // turnover is hidden, the assets button enabled and the F102/F104 ids used.
            if (BooleanUtil.toBoolean(getRadioPanelBuch().getValue())) {
                getUmsatzField().setVisible(true);
                umsatzLabel.setVisible(true);
                getLupeReingewinn().setActionCommand("EINKOMMEN"); //$NON-NLS-1$
                getVermoegenButton().setEnabled(false);
                getEinkommenField().setModelId(
                        "F101.._EinkommenMitBuhaHauptD"); //$NON-NLS-1$
                getAktivenAbzugField()
                        .setModelId("F101.._AktivenAbzueglichBuchwertLiegenschaften");
            } else {
                getLupeReingewinn().setActionCommand("EINKOMMEN_OHNE"); //$NON-NLS-1$
                getEinkommenField().setModelId(
                        "F102.._EinkommenOhneBuhaHauptD"); //$NON-NLS-1$
                getUmsatzField().setVisible(false);
                getVermoegenButton().setEnabled(true);
                getAktivenAbzugField()
                        .setModelId("F104.._TotalGeschaeftsvermoegenOhneBuhaHauptD");
                umsatzLabel.setVisible(false);
            }
            bindField(getEinkommenField());
            bindField(getAktivenAbzugField());
        }
    }

    /**
     * Replaces "..", connects the field to the model and then calls reconnect. The field's id must
     * still carry the placeholder.
     */
    private void bindField(AbstractTextField field) {
        ModelUtils.updateIndexes(field, "..", instanceIndex); //$NON-NLS-1$
        field.connect(getModel());
        field.reconnect();
    }

    /**
     * This method initializes besLeistungButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getBesLeistungButton() {
        // Has no name, only the "BesLeistung" command. Its visibility follows the agriculture
        // flag.
        if (besLeistungButton == null) {
            besLeistungButton = new IFDialogButton();
            besLeistungButton.setActionCommand("BesLeistung"); //$NON-NLS-1$
            besLeistungButton.setDefaultCapable(false);
            besLeistungButton.setIconSize(0);
            besLeistungButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return besLeistungButton;
    }

    /**
     * This method initializes lupeReingewinn
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getLupeReingewinn() {
        if (lupeReingewinn == null) {
            lupeReingewinn = new IFDialogButton();
            lupeReingewinn.setName("LupeReingewinn"); //$NON-NLS-1$
            lupeReingewinn.setMargin(new Insets(0, 0, 0, 0));
            lupeReingewinn.setText(""); //$NON-NLS-1$
            lupeReingewinn.setDefaultCapable(false);
            lupeReingewinn.setIconSize(0);
            // This default stays until updateEinkommenFields runs for a selected business and sets
            // the command from the bookkeeping flag.
            lupeReingewinn.setActionCommand("EINKOMMEN_OHNE"); //$NON-NLS-1$
        }
        return lupeReingewinn;
    }

    /**
     * This method initializes vermoegenButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getVermoegenButton() {
        if (vermoegenButton == null) {
            vermoegenButton = new IFDialogButton();
            vermoegenButton.setActionCommand("VERMOEGEN"); //$NON-NLS-1$
            vermoegenButton.setText(""); //$NON-NLS-1$
            vermoegenButton.setDefaultCapable(false);
            vermoegenButton.setIconSize(0);
            vermoegenButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return vermoegenButton;
    }

    /**
     * This method initializes lupeSchuldenAndere
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getLupeSchuldenAndere() {
        if (lupeSchuldenAndere == null) {
            lupeSchuldenAndere = new IFDialogButton();
            lupeSchuldenAndere.setName("LupeSchuldenAndere"); //$NON-NLS-1$
            lupeSchuldenAndere.setMargin(new Insets(0, 0, 0, 0));
            lupeSchuldenAndere.setText(""); //$NON-NLS-1$
            lupeSchuldenAndere.setDefaultCapable(false);
            lupeSchuldenAndere.setIconSize(0);
            lupeSchuldenAndere.setActionCommand("SchuldenAndere"); //$NON-NLS-1$
        }
        return lupeSchuldenAndere;
    }

    /**
     * This method initializes lupeKapitalkonto
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getLupeKapitalkonto() {
        if (lupeKapitalkonto == null) {
            lupeKapitalkonto = new IFDialogButton();
            lupeKapitalkonto.setName("LupeKapitalkonto"); //$NON-NLS-1$
            lupeKapitalkonto.setMargin(new Insets(0, 0, 0, 0));
            lupeKapitalkonto.setText(""); //$NON-NLS-1$
            lupeKapitalkonto.setDefaultCapable(false);
            lupeKapitalkonto.setIconSize(0);
            lupeKapitalkonto.setActionCommand("KAPITALKONTO"); //$NON-NLS-1$
        }
        return lupeKapitalkonto;
    }

    /**
     * This method initializes lupeRueckstellungen
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getLupeRueckstellungen() {
        // Unlike the other magnifiers, it takes its command from an Action, whose tab index
        // selectCompany sets.
        if (lupeRueckstellungen == null) {
            lupeRueckstellungen = new IFDialogButton();
            lupeRueckstellungen.setName("LupeRueckstellungen"); //$NON-NLS-1$
            lupeRueckstellungen.setMargin(new Insets(0, 0, 0, 0));
            lupeRueckstellungen.setDefaultCapable(false);
            lupeRueckstellungen.setIconSize(0);
            lupeRueckstellungen.setAction(getRueckstellungenAction());
        }
        return lupeRueckstellungen;
    }

    /**
     * This method initializes rueckstellungenAction
     * 
     * @return com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEAction
     */
    private SEAction getRueckstellungenAction() {
        if (rueckstellungenAction == null) {
            // Created with this dialog as its owner. isChanged includes its own changed state.
            rueckstellungenAction = new RueckstellungenAction(this, true);
        }
        return rueckstellungenAction;
    }

    /**
     * Reads optional parameters: "type" chooses the owner to select on the next refresh, and
     * "calledFromForm" marks the call as coming from the form.
     */
    @Override
    public void setParameters(Hashtable p) {
        super.setParameters(p);
        // Other "type" values leave pendingType as it was.
        if (p != null) {
            Object value = p.get("type"); //$NON-NLS-1$
            if ("Mann".equals(value)) { //$NON-NLS-1$
                pendingType = TYPE_MANN;
            } else if ("Frau".equals(value)) { //$NON-NLS-1$
                pendingType = TYPE_FRAU;
            }
            // Only the exact string "true" sets the flag, and nothing here sets it back to false.
            if ("true".equals(p.get("calledFromForm"))) { //$NON-NLS-1$ //$NON-NLS-2$
                calledFromForm = true;
            }
        }
    }

    /**
     * Binds the dialog to the first business of the requested owner type, or to index 0 when the
     * list has none. For example, TYPE_FRAU with wifeIndex -1 selects index 0.
     */
    private void selectType(int type) {
        // Only -1 means nothing is bound yet. In that case the old name is the raw ".."
        // placeholder, otherwise it is the formatted current index.
        String oldName = instanceIndex != -1 ? ModelUtils
                .formatIndex(instanceIndex) : ".."; //$NON-NLS-1$
        // Index 0 is the fallback when the requested owner type was not found in the list.
        int index = 0;
        if (type == TYPE_MANN || type == TYPE_FRAU) {
            if (type == TYPE_MANN && husbandIndex != -1) {
                index = husbandIndex;
            } else if (type == TYPE_FRAU && wifeIndex != -1) {
                index = wifeIndex;
            }
        } else
            throw new UnsupportedOperationException("Type " + type //$NON-NLS-1$
                    + " is not supported!"); //$NON-NLS-1$

        // Detaches, rewrites the ids, moves the combo and reconnects. The combo listener is
        // detached during refreshCompanyList, the only caller, so setting the selection does not
        // re-enter inputValueChanged.
        disconnect();
        selectCompany(index, oldName);
        comboGeschaeft.setSelectedIndex(index);
        connectTo(getModel());
        copyFirmFlags();
        updateEinkommenFields();
    }

    /**
     * This method initializes verlusteButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getVerlusteButton() {
        // A button with a command but no name or margin settings, unlike the magnifier buttons.
        if (verlusteButton == null) {
            verlusteButton = new IFDialogButton();
            verlusteButton.setActionCommand("VERLUSTE"); //$NON-NLS-1$
            verlusteButton.setIconSize(0);
        }
        return verlusteButton;
    }

    /**
     * This method initializes AktivenInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getAktivenInfoButton() {
        // All info buttons share this tooltip, which says to enter a visible total directly or
        // enter the details via the magnifier.
        if (aktivenInfoButton == null) {
            aktivenInfoButton = new IFInfoButton();
            aktivenInfoButton.setIconSize(0);
            aktivenInfoButton
                    .setToolTipText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n"
                            + "ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n"
                            + "Andernfalls sind die Details via Lupe zu erfassen."); //$NON-NLS-1$
            aktivenInfoButton.setIconName("help2"); //$NON-NLS-1$
        }
        return aktivenInfoButton;
    }

    /**
     * This method initializes BuchwertInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getBuchwertInfoButton() {
        if (buchwertInfoButton == null) {
            buchwertInfoButton = new IFInfoButton();
            buchwertInfoButton.setIconName("help2"); //$NON-NLS-1$
            buchwertInfoButton
                    .setToolTipText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n"
                            + "ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n"
                            + "Andernfalls sind die Details via Lupe zu erfassen."); //$NON-NLS-1$
            buchwertInfoButton.setIconSize(0);
        }
        return buchwertInfoButton;
    }

    /**
     * This method initializes SteuerwertField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSteuerwertField() {
        // Columns and update mode follow the pattern used by every value field here: eight columns
        // and update mode 3.
        if (steuerwertField == null) {
            steuerwertField = new IFIntegerField();
            steuerwertField.setColumns(8);
            steuerwertField.setUpdateMode(3);
            steuerwertField.setModelId("F102.._GLSTEUERWERTTOT02HauptD"); //$NON-NLS-1$
        }
        return steuerwertField;
    }

    /**
     * This method initializes AbschreibungField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAbschreibungField() {
        // Bound to "F103.._TotAbschreibungGeschEndeHauptD" and framed with the line border that
        // afterModelSet also gives umsatzField.
        if (abschreibungField == null) {
            abschreibungField = new IFIntegerField();
            abschreibungField.setColumns(8);
            abschreibungField.setModelId("F103.._TotAbschreibungGeschEndeHauptD"); //$NON-NLS-1$
            abschreibungField.setUpdateMode(3);
            abschreibungField.setBorder(new LineBorder(DialogUtilities
                    .getBorderColor()));
        }
        return abschreibungField;
    }

    /**
     * This method initializes lupeAbschreibungen
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getLupeAbschreibungen() {
        if (lupeAbschreibungen == null) {
            lupeAbschreibungen = new IFDialogButton();
            lupeAbschreibungen.setName("LupeLiegenschaften"); //$NON-NLS-1$
            lupeAbschreibungen.setMargin(new Insets(0, 0, 0, 0));
            lupeAbschreibungen.setText(""); //$NON-NLS-1$
            lupeAbschreibungen.setDefaultCapable(false);
            lupeAbschreibungen.setIconSize(0);
            lupeAbschreibungen.setAction(getLiegenschaftenAction());
        }
        return lupeAbschreibungen;
    }

    /**
     * This method initializes FillerPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getFillerPanel() {
        // Empty panel that only takes vertical space in the closing balance grid.
        if (fillerPanel == null) {
            fillerPanel = new JPanel();
            fillerPanel.setLayout(new GridBagLayout());
        }
        return fillerPanel;
    }

    /**
     * This method initializes AbschreibungInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getAbschreibungInfoButton() {
        if (abschreibungInfoButton == null) {
            abschreibungInfoButton = new IFInfoButton();
            abschreibungInfoButton.setIconName("help2"); //$NON-NLS-1$
            abschreibungInfoButton.setIconSize(0);
            abschreibungInfoButton
                    .setToolTipText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n"
                            + "ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n"
                            + "Andernfalls sind die Details via Lupe zu erfassen."); //$NON-NLS-1$
        }
        return abschreibungInfoButton;
    }

    /**
     * This method initializes SubventionenInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getSubventionenInfoButton() {
        if (subventionenInfoButton == null) {
            subventionenInfoButton = new IFInfoButton();
            subventionenInfoButton.setIconName("help2"); //$NON-NLS-1$
            subventionenInfoButton.setIconSize(0);
            subventionenInfoButton
                    .setToolTipText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n"
                            + "ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n"
                            + "Andernfalls sind die Details via Lupe zu erfassen."); //$NON-NLS-1$
        }
        return subventionenInfoButton;
    }

    /**
     * This method initializes AktivenAbzugField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAktivenAbzugField() {
        // Gets no model id here. updateEinkommenFields sets it, so the field stays unbound until a
        // business is selected.
        if (aktivenAbzugField == null) {
            aktivenAbzugField = new IFIntegerField();
            aktivenAbzugField.setColumns(8);
            aktivenAbzugField.setUpdateMode(3);
        }
        return aktivenAbzugField;
    }

    /**
     * This method initializes BuchwertField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBuchwertField() {
        // Book value of the business property, bound to "F102.._BuchwertHauptD".
        if (buchwertField == null) {
            buchwertField = new IFIntegerField();
            buchwertField.setColumns(8);
            buchwertField.setModelId("F102.._BuchwertHauptD"); //$NON-NLS-1$
            buchwertField.setUpdateMode(3);

        }
        return buchwertField;
    }

    /**
     * This method initializes lupeBuchwert
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getLupeBuchwert() {
        if (lupeBuchwert == null) {
            lupeBuchwert = new IFDialogButton();
            lupeBuchwert.setName("LupeLiegenschaften"); //$NON-NLS-1$
            lupeBuchwert.setMargin(new Insets(0, 0, 0, 0));
            lupeBuchwert.setText(""); //$NON-NLS-1$
            lupeBuchwert.setDefaultCapable(false);
            lupeBuchwert.setIconSize(0);
            lupeBuchwert.setAction(getLiegenschaftenAction());
        }
        return lupeBuchwert;
    }

    /**
     * This method initializes PassivenInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getPassivenInfoButton() {
        if (passivenInfoButton == null) {
            passivenInfoButton = new IFInfoButton();
            passivenInfoButton.setIconName("help2"); //$NON-NLS-1$
            passivenInfoButton.setIconSize(0);
            passivenInfoButton
                    .setToolTipText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n"
                            + "ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n"
                            + "Andernfalls sind die Details via Lupe zu erfassen."); //$NON-NLS-1$
        }
        return passivenInfoButton;
    }

    /**
     * This method initializes DetailInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getDetailInfoButton() {
        if (detailInfoButton == null) {
            detailInfoButton = new IFInfoButton();
            detailInfoButton.setIconName("help2"); //$NON-NLS-1$
            detailInfoButton.setIconSize(0);
            detailInfoButton
                    .setToolTipText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n"
                            + "ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n"
                            + "Andernfalls sind die Details via Lupe zu erfassen."); //$NON-NLS-1$
        }
        return detailInfoButton;
    }

    /**
     * This method initializes DetailRueckstellungenField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getDetailRueckstellungenField() {
        // Provisions total, bound to "F102.._DETAILRUECKTOT02HauptD". lupeRueckstellungen, next to
        // it, opens the details.
        if (detailRueckstellungenField == null) {
            detailRueckstellungenField = new IFIntegerField();
            detailRueckstellungenField.setColumns(8);
            detailRueckstellungenField
                    .setModelId("F102.._DETAILRUECKTOT02HauptD"); //$NON-NLS-1$
            detailRueckstellungenField.setUpdateMode(3);
            detailRueckstellungenField.setBorder(new LineBorder(DialogUtilities
                    .getBorderColor()));
        }
        return detailRueckstellungenField;
    }

    /**
     * This method initializes bestandendeField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBestandendeField() {
        if (bestandendeField == null) {
            bestandendeField = new IFIntegerField();
            bestandendeField.setColumns(8);
            bestandendeField.setModelId("F103.._BESTANDENDE02HauptD"); //$NON-NLS-1$
            bestandendeField.setUpdateMode(3);
            bestandendeField.setBorder(new LineBorder(DialogUtilities
                    .getBorderColor()));
        }
        return bestandendeField;
    }

    /**
     * This method initializes SchuldenField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSchuldenField() {
        // Total business debts, bound to "F104.._SchuldenTotalHauptD".
        if (schuldenField == null) {
            schuldenField = new IFIntegerField();
            schuldenField.setColumns(8);
            schuldenField.setModelId("F104.._SchuldenTotalHauptD"); //$NON-NLS-1$
            schuldenField.setUpdateMode(3);
        }
        return schuldenField;
    }

    /**
     * This method initializes erfolgsrechnungPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getErfolgsrechnungPanel() {
        // Grid rows: 0 turnover, 1 net profit, 2 closure share with the arrow, label, field and
        // button, 3 loss carry-forward, 4 federal and cantonal contributions. It also creates the
        // labels that the update methods toggle.
        if (erfolgsrechnungPanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints5.gridy = 2;
            arrowLabel = new JLabel();
            // Unlike iconLabel, this resource path has a fixed year and is not passed through
            // replaceYears.
            arrowLabel.setIcon(new ImageIcon(getClass().getResource("/imagesSZnP2011/Arrow_SEZusammenfassung.gif")));
            arrowLabel.setText("");
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 5;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints3.gridy = 2;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.gridy = 2;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints11.gridx = 3;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.gridy = 2;
            ordentlichLabel = new JLabel();
            ordentlichLabel.setText("<html>Ordentlich besteuerter Anteil<br>zufolge Geschäftsaufgabe</html>");
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.fill = GridBagConstraints.NONE;
            gridBagConstraints13.gridy = 4;
            gridBagConstraints13.weightx = 1.0D;
            gridBagConstraints13.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.gridwidth = 2;
            gridBagConstraints13.gridx = 2;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new Insets(0, 4, 4, 20);
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 4;
            gridBagConstraints12.weightx = 1.0D;
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridx = 4;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.anchor = GridBagConstraints.WEST;
            gridBagConstraints28.gridx = 5;
            gridBagConstraints28.gridy = 1;
            gridBagConstraints28.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridx = 5;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.gridy = 3;
            gridBagConstraints9.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.gridx = 3;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints8.gridwidth = 2;
            gridBagConstraints8.gridx = 3;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.gridwidth = 2;
            gridBagConstraints10.gridx = 3;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 2;
            gridBagConstraints15.gridy = 1;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.insets = new Insets(0, 4, 4, 40);
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.weightx = 1.0D;
            gridBagConstraints14.gridwidth = 2;
            gridBagConstraints14.gridy = 3;
            verlustLabel = new JLabel();
            verlustLabel.setText("Verlustverrechnung aus Vorjahren"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.gridy = 0;
            gridBagConstraints18.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints18.weightx = 1.0D;
            gridBagConstraints18.gridwidth = 2;
            gridBagConstraints18.gridx = 0;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints19.weightx = 1.0D;
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.gridwidth = 2;
            gridBagConstraints19.gridy = 1;
            reingewinnLabel = new JLabel();
            reingewinnLabel
                    .setText("<html><b>Reingewinn/-verlust</b> im Geschäftsjahr</html>"); //$NON-NLS-1$
            umsatzLabel = new JLabel();
            umsatzLabel.setText("Umsatz*"); //$NON-NLS-1$
            // Starts greyed. updateEinkommenFields shows or hides it together with umsatzField.
            umsatzLabel.setForeground(disabledColor);
            beitraegeLabel = new JLabel();
            beitraegeLabel.setText("Beiträge des Bundes und des Kantons*"); //$NON-NLS-1$
            beitraegeLabel.setForeground(disabledColor);
            erfolgsrechnungPanel = new JPanel();
            erfolgsrechnungPanel.setLayout(new GridBagLayout());
            // The panel title has its {Jahr02} placeholder filled when the panel is built.
            erfolgsrechnungPanel.setBorder(BorderFactory
                    .createTitledBorder(DialogUtilities
                            .replaceYears("Erfolgsrechnung {Jahr02}"))); //$NON-NLS-1$
            erfolgsrechnungPanel.add(umsatzLabel, gridBagConstraints18);
            erfolgsrechnungPanel.add(reingewinnLabel, gridBagConstraints19);
            erfolgsrechnungPanel.add(verlustLabel, gridBagConstraints14);
            erfolgsrechnungPanel.add(getUmsatzInfoButton(), gridBagConstraints15);

            erfolgsrechnungPanel.add(getUmsatzField(), gridBagConstraints10);
            
            erfolgsrechnungPanel.add(getEinkommenField(), gridBagConstraints8);
            erfolgsrechnungPanel.add(getVerlustKantonField(), gridBagConstraints9);
            erfolgsrechnungPanel.add(getVerlusteButton(), gridBagConstraints6);
            erfolgsrechnungPanel.add(getLupeReingewinn(), gridBagConstraints28);
            erfolgsrechnungPanel.add(getBesLeistungButton(), gridBagConstraints4);
            erfolgsrechnungPanel.add(beitraegeLabel, gridBagConstraints12);
            erfolgsrechnungPanel.add(getBesondereLeistungField(), gridBagConstraints13);
            erfolgsrechnungPanel.add(ordentlichLabel, gridBagConstraints7);
            erfolgsrechnungPanel.add(getOrdBesteuerterField(), gridBagConstraints11);
            // The arrow, label, field and button in row 2 are the four items
            // updateAufgabeVisibility shows or hides.
            erfolgsrechnungPanel.add(getGeschaeftsaufgabeButton(), gridBagConstraints3);
            erfolgsrechnungPanel.add(arrowLabel, gridBagConstraints5);
        }
        return erfolgsrechnungPanel;
    }

    /**
     * This method initializes UmsatzInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getUmsatzInfoButton() {
        if (umsatzInfoButton == null) {
            umsatzInfoButton = new IFInfoButton();
            umsatzInfoButton.setIconName("help2"); //$NON-NLS-1$
            umsatzInfoButton.setIconSize(0);
            umsatzInfoButton
                    .setToolTipText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n"
                            + "ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n"
                            + "Andernfalls sind die Details via Lupe zu erfassen."); //$NON-NLS-1$
        }
        return umsatzInfoButton;
    }

    /**
     * This method initializes UmsatzField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getUmsatzField() {
        // Gets its border in afterModelSet, not here.
        if (umsatzField == null) {
            umsatzField = new IFIntegerField();
            umsatzField.setColumns(8);
            umsatzField.setModelId("F101.._UMSATZMITBUHA"); //$NON-NLS-1$
            umsatzField.setUpdateMode(3);
        }
        return umsatzField;
    }

    /**
     * This method initializes EinkommenField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEinkommenField() {
        if (einkommenField == null) {
            einkommenField = new IFIntegerField();
            einkommenField.setColumns(8);
            einkommenField.setUpdateMode(3);
            // Starts as NaN because the field has no model id until updateEinkommenFields assigns
            // one.
            einkommenField.setValue(Double.NaN);
        }
        return einkommenField;
    }

    /**
     * This method initializes VerlustKantonField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getVerlustKantonField() {
        // Loss carry-forward total, bound to "F101.._VerlustKantonTotal"; verlusteButton beside it
        // opens the details.
        if (verlustKantonField == null) {
            verlustKantonField = new IFIntegerField();
            verlustKantonField.setColumns(8);
            verlustKantonField.setUpdateMode(3);
            verlustKantonField.setModelId("F101.._VerlustKantonTotal"); //$NON-NLS-1$
        }
        return verlustKantonField;
    }

    /**
     * This method initializes EmptyPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getEmptyPanel() {
        // Named spacer below the closure row that takes extra space in the header.
        if (emptyPanel == null) {
            emptyPanel = new JPanel();
            emptyPanel.setLayout(new GridBagLayout());
            emptyPanel.setName("emptyPanel"); //$NON-NLS-1$
        }
        return emptyPanel;
    }

    /**
     * This method initializes grundangabenButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getGrundangabenButton() {
        // Shares the "GRUNDANGABEN" command with grundangabenButtonSE, so both open the same basic
        // data dialog.
        if (grundangabenButton == null) {
            grundangabenButton = new IFDialogButton();
            grundangabenButton.setIconSize(0);
            grundangabenButton.setActionCommand("GRUNDANGABEN"); //$NON-NLS-1$
        }
        return grundangabenButton;
    }

    /**
     * This method initializes LayoutPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLayoutPanel() {
        if (layoutPanel == null) {
            layoutPanel = new JPanel();
            layoutPanel.setLayout(new GridBagLayout());
        }
        return layoutPanel;
    }

    /**
     * This method initializes PassivenPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPassivenPanel() {
        // Grid for the liabilities: debts in row 0, provisions in row 2 and capital account in row
        // 4, each with a label, field and magnifier. An empty panel in row 1 takes the extra
        // height.
        if (passivenPanel == null) {
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 2;
            gridBagConstraints21.insets = new Insets(4, 0, 0, 0);
            gridBagConstraints21.gridy = 0;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 2;
            gridBagConstraints20.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints20.weighty = 1.0D;
            gridBagConstraints20.gridy = 1;
            passivenPanel = new JPanel();
            passivenPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 0, 4, 4);
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.gridy = 0;
            passivenLabel = new JLabel();
            passivenLabel.setText("<html>Total Geschäftsschulden (<b>Passiven</b>)</html>"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints1.gridy = 2;
            // Greyed with the accent colour, like the other starred labels.
            kapitalkontoLabel = new JLabel();
            kapitalkontoLabel.setText("<html>Kapital- / Privatkonto*</html>"); //$NON-NLS-1$
            kapitalkontoLabel.setForeground(disabledColor);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.gridy = 2;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridy = 4;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints5.anchor = GridBagConstraints.EAST;
            gridBagConstraints5.gridy = 4;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(0, 0, 4, 2);
            gridBagConstraints7.gridwidth = 2;
            gridBagConstraints7.gridx = 2;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.NONE;
            gridBagConstraints8.gridy = 4;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(0, 0, 4, 2);
            gridBagConstraints8.gridwidth = 2;
            gridBagConstraints8.gridx = 2;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridx = 6;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints16.gridy = 2;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.gridx = 4;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints18.gridy = 4;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.gridx = 4;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.fill = GridBagConstraints.NONE;
            gridBagConstraints19.gridy = 0;
            gridBagConstraints19.insets = new Insets(5, 0, 2, 2);
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.gridwidth = 2;
            gridBagConstraints19.gridx = 3;
            detailRueckstellungenLabel = new JLabel();
            detailRueckstellungenLabel
                    .setText("<html>Details Rückstellungen*</html>"); //$NON-NLS-1$
            detailRueckstellungenLabel.setForeground(disabledColor);
            passivenPanel.add(passivenLabel, gridBagConstraints);
            passivenPanel.add(detailRueckstellungenLabel, gridBagConstraints1);
            passivenPanel.add(getPassivenInfoButton(), gridBagConstraints3);
            passivenPanel.add(kapitalkontoLabel, gridBagConstraints4);
            passivenPanel.add(getDetailInfoButton(), gridBagConstraints5);
            passivenPanel.add(getDetailRueckstellungenField(), gridBagConstraints7);
            passivenPanel.add(getBestandendeField(), gridBagConstraints8);
            passivenPanel.add(getLupeSchuldenAndere(), gridBagConstraints9);
            passivenPanel.add(getLupeRueckstellungen(), gridBagConstraints16);
            passivenPanel.add(getLupeKapitalkonto(), gridBagConstraints18);
            passivenPanel.add(getSchuldenField(), gridBagConstraints19);
            passivenPanel.add(getRueckstellungenPanel(), gridBagConstraints20);
            passivenPanel.add(getRueckstellungDetailInfoButton(), gridBagConstraints21);
        }
        return passivenPanel;
    }

    /**
     * This method initializes RueckstellungenPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getRueckstellungenPanel() {
        if (rueckstellungenPanel == null) {
            rueckstellungenPanel = new JPanel();
            rueckstellungenPanel.setLayout(new GridBagLayout());
        }
        return rueckstellungenPanel;
    }

    /**
     * This method initializes SeparatorLine
     * 
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getSeparatorLine() {
        if (separatorLine == null) {
            // A one-pixel line that separates the assets from the liabilities.
            separatorLine = new IFLine();
            separatorLine.setThickness(1);
            // Reads aktivenAbzugField's disabled text colour, creating that field here if it does
            // not exist yet.
            separatorLine
                    .setForeground(getAktivenAbzugField().getDisabledTextColor());
        }
        return separatorLine;
    }

    /**
     * This method initializes BesondereLeistungField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBesondereLeistungField() {
        if (besondereLeistungField == null) {
            besondereLeistungField = new IFIntegerField();
            besondereLeistungField.setColumns(8);
            besondereLeistungField.setModelId("F105.._BesondereLeistTot"); //$NON-NLS-1$
            besondereLeistungField.setUpdateMode(3);
            besondereLeistungField.setBorder(new LineBorder(DialogUtilities
                    .getBorderColor()));
        }
        return besondereLeistungField;
    }

    /**
     * This method initializes liegenschaftenAction
     * 
     * @return com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.NoDialogParamsAction
     */
    private NoDialogParamsAction getLiegenschaftenAction() {
        // Created once and shared by the three property magnifiers. Its changed state is part of
        // isChanged.
        if (liegenschaftenAction == null) {
            liegenschaftenAction = new NoDialogParamsAction(this,
                    "Liegenschaften im Geschäftsvermögen");
        }
        return liegenschaftenAction;
    }

    /**
     * This method initializes RueckstellungDetailInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getRueckstellungDetailInfoButton() {
        if (rueckstellungDetailInfoButton == null) {
            rueckstellungDetailInfoButton = new IFInfoButton();
            rueckstellungDetailInfoButton.setIconName("help2"); //$NON-NLS-1$
            rueckstellungDetailInfoButton.setIconSize(0);
            rueckstellungDetailInfoButton
                    .setToolTipText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n"
                            + "ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n"
                            + "Andernfalls sind die Details via Lupe zu erfassen."); //$NON-NLS-1$
        }
        return rueckstellungDetailInfoButton;
    }

    /**
     * This method initializes VermoegenPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getVermoegenPanel() {
        if (vermoegenPanel == null) {
            vermoegenPanel = new JPanel();
            vermoegenPanel.setLayout(new GridBagLayout());
        }
        return vermoegenPanel;
    }

    /**
     * This method initializes AngabenPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getAngabenPanel() {
        // Flag block with the bookkeeping radio panel over two rows, the spouse and agriculture
        // check boxes below it, and the basic data button to the right.
        if (angabenPanel == null) {
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 1;
            gridBagConstraints24.gridy = 1;
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.gridy = 4;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 3;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridy = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridheight = 2;
            gridBagConstraints.gridy = 1;
            angabenPanel = new JPanel();
            angabenPanel.setLayout(new GridBagLayout());
            angabenPanel.setBorder(new IFUntitledBorder());
            // All three flags are display-only here; copyFirmFlags writes their values.
            angabenPanel.add(getRadioPanelBuch(), gridBagConstraints);
            angabenPanel.add(getMdeCheckBox(), gridBagConstraints21);
            angabenPanel.add(getLandwirtschaftCheckBox(), gridBagConstraints22);
            angabenPanel.add(getGrundangabenButtonSE(), gridBagConstraints24);
        }
        return angabenPanel;
    }

    /**
     * This method initializes radioMitBuchhaltung
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getRadioMitBuchhaltung() {
        if (radioMitBuchhaltung == null) {
            radioMitBuchhaltung = new IFRadioButton();
            radioMitBuchhaltung.setName("radioMitBuchhaltung"); //$NON-NLS-1$
            radioMitBuchhaltung.setText("mit Buchhaltung"); //$NON-NLS-1$
            radioMitBuchhaltung.setMargin(new Insets(2, 2, 0, 2));
        }
        return radioMitBuchhaltung;
    }

    /**
     * This method initializes radioOhneBuchhaltung
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getRadioOhneBuchhaltung() {
        if (radioOhneBuchhaltung == null) {
            radioOhneBuchhaltung = new IFRadioButton();
            radioOhneBuchhaltung.setName("radioOhneBuchhaltung"); //$NON-NLS-1$
            radioOhneBuchhaltung.setText("ohne Buchhaltung"); //$NON-NLS-1$
            radioOhneBuchhaltung.setMargin(new Insets(0, 2, 2, 2));
        }
        return radioOhneBuchhaltung;
    }

    /**
     * This method initializes mdeCheckBox
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getMdeCheckBox() {
        if (mdeCheckBox == null) {
            mdeCheckBox = new IFCheckBox();
            // Disabled, so it only shows the "F101.._MDE02" value that copyFirmFlags copies from
            // the F101_MDE02 list.
            mdeCheckBox.setEnabled(false);
            mdeCheckBox.setText("Mitarbeit des Ehegatten"); //$NON-NLS-1$
            mdeCheckBox.setModelId("F101.._MDE02"); //$NON-NLS-1$
            mdeCheckBox.setUpdateMode(6);
            mdeCheckBox.setMargin(new Insets(2, 2, 2, 2));
        }
        return mdeCheckBox;
    }

    /**
     * This method initializes LandwirtschaftCheckBox
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getLandwirtschaftCheckBox() {
        if (landwirtschaftCheckBox == null) {
            landwirtschaftCheckBox = new IFCheckBox();
            // Disabled. Its value, copied from the F101_IsLandwirt list, drives updateVisibility.
            landwirtschaftCheckBox.setEnabled(false);
            landwirtschaftCheckBox.setText("Landwirtschaft"); //$NON-NLS-1$
            landwirtschaftCheckBox.setModelId("F101.._IsLandwirt"); //$NON-NLS-1$
            landwirtschaftCheckBox
                    .setUpdateMode(6);
            landwirtschaftCheckBox.setMargin(new Insets(2, 2, 2, 2));
        }
        return landwirtschaftCheckBox;
    }

    /**
     * This method initializes grundangabenButtonSE
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getGrundangabenButtonSE() {
        // Second entry point to the basic data dialog, placed inside the flag block.
        if (grundangabenButtonSE == null) {
            grundangabenButtonSE = new IFDialogButton();
            grundangabenButtonSE.setActionCommand("GRUNDANGABEN"); //$NON-NLS-1$
            grundangabenButtonSE.setIconSize(0);
        }
        return grundangabenButtonSE;
    }

    /**
     * This method initializes betriebPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getBetriebPanel() {
        // Farm details block: its two labels are enabled and the button with them only for
        // agricultural businesses, through updateVisibility.
        if (betriebPanel == null) {
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 1;
            gridBagConstraints20.gridy = 0;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints17.gridy = 1;
            landwirtschaftLabel = new JLabel();
            landwirtschaftLabel.setText("Landwirtschaftsbetrieb*"); //$NON-NLS-1$
            landwirtschaftLabel.setForeground(disabledColor);
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints15.gridy = 0;
            angabenLabel = new JLabel();
            angabenLabel.setText("Angaben zum"); //$NON-NLS-1$
            angabenLabel.setForeground(disabledColor);
            betriebPanel = new JPanel();
            betriebPanel.setLayout(new GridBagLayout());
            betriebPanel.setBorder(new IFUntitledBorder());
            betriebPanel.add(angabenLabel, gridBagConstraints15);
            betriebPanel.add(landwirtschaftLabel, gridBagConstraints17);
            betriebPanel.add(getAngabeBetriebButton(), gridBagConstraints20);
        }
        return betriebPanel;
    }

    /**
     * This method initializes angabeBetriebButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getAngabeBetriebButton() {
        // Opens the "AngabeBetrieb" details. updateVisibility enables it only for agricultural
        // businesses.
        if (angabeBetriebButton == null) {
            angabeBetriebButton = new IFDialogButton();
            angabeBetriebButton.setName("AngabeBetrieb"); //$NON-NLS-1$
            angabeBetriebButton.setMargin(new Insets(0, 0, 0, 0));
            angabeBetriebButton.setDefaultCapable(false);
            angabeBetriebButton.setIconSize(0);
            angabeBetriebButton.setActionCommand("AngabeBetrieb"); //$NON-NLS-1$
        }
        return angabeBetriebButton;
    }

    /**
     * Dirty when the field listener or either of the two shared actions reports a change. The
     * first true result ends the check.
     */
    @Override
    public boolean isChanged() {
        boolean dirty = dataChangedListener.isChanged()
                || getLiegenschaftenAction().isChanged()
                || getRueckstellungenAction().isChanged();
        return dirty;
    }

    /**
     * Hooks the given listener to this dialog's fields the same way afterModelSet hooks its own
     * listener.
     */
    public void addDataChangedListener(DataChangedListener e) {
        SEDataChangedListener.addChangeListeners(this, e);
    }

    /**
     * This method initializes aufgabeRadioPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getAufgabeRadioPanel() {
        // Closure flag with value type 0, compared elsewhere against Boolean.TRUE. It carries the
        // "AUFGABE" command that handleCommand checks for.
        if (aufgabeRadioPanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 0;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.gridx = 0;
            aufgabeRadioPanel = new IFRadioPanel();
            aufgabeRadioPanel.setLayout(new GridBagLayout());
            aufgabeRadioPanel.setUpdateMode(3);
            aufgabeRadioPanel.setModelId("F101.._GeschAufgabe"); //$NON-NLS-1$
            aufgabeRadioPanel.setValueType(0);
            aufgabeRadioPanel.setDefaultIndex(0);
            aufgabeRadioPanel.setActionCommand("AUFGABE"); //$NON-NLS-1$
            // "Nein" is added first but placed in column 1, and "Ja" is added second but shown in
            // column 0.
            aufgabeRadioPanel.add(getNeinRadioButton(), gridBagConstraints5);
            aufgabeRadioPanel.add(getJaRadioButton(), gridBagConstraints4);
        }
        return aufgabeRadioPanel;
    }

    /**
     * This method initializes jaRadioButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getJaRadioButton() {
        if (jaRadioButton == null) {
            jaRadioButton = new IFRadioButton();
            jaRadioButton.setText("Ja"); //$NON-NLS-1$
            jaRadioButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return jaRadioButton;
    }

    /**
     * This method initializes neinRadioButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getNeinRadioButton() {
        if (neinRadioButton == null) {
            neinRadioButton = new IFRadioButton();
            neinRadioButton.setText("Nein"); //$NON-NLS-1$
        }
        return neinRadioButton;
    }

    /**
     * This method initializes ordBesteuerterField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getOrdBesteuerterField() {
        // Share taxed as ordinary income because of the closure, bound to
        // "F101.._OrdBesteuerterAnteilSE" and visible only while the closure flag is Yes.
        if (ordBesteuerterField == null) {
            ordBesteuerterField = new IFIntegerField();
            ordBesteuerterField.setColumns(8);
            ordBesteuerterField.setUpdateMode(3);
            ordBesteuerterField
                    .setModelId("F101.._OrdBesteuerterAnteilSE"); //$NON-NLS-1$
        }
        return ordBesteuerterField;
    }

    /**
     * This method initializes geschaeftsaufgabeButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getGeschaeftsaufgabeButton() {
        // Its "GESCHAEFTSAUFGABE" command is the one handleCommand passes to itself after the
        // closure flag switches to Yes.
        if (geschaeftsaufgabeButton == null) {
            geschaeftsaufgabeButton = new IFDialogButton();
            geschaeftsaufgabeButton.setActionCommand("GESCHAEFTSAUFGABE"); //$NON-NLS-1$
            geschaeftsaufgabeButton.setIconSize(0);
        }
        return geschaeftsaufgabeButton;
    }

}
