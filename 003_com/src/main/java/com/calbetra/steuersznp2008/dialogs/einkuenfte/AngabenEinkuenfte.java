/*
 * Provides a Swing form panel for entering one person's income from employment, in one of four
 * variants: main or secondary employment of the wife, or of the husband or single person. The
 * constructor builds the layout from lazily created components. setDipData reads a "type" entry
 * and calls setMode, which binds the fields, the table and the radio panel to model ids and builds
 * the table's id prefix. afterModelSet then adds the table columns under that prefix, so setMode
 * must already have run for the column ids to name the right person. updateTitle and
 * collectSavedIds also switch on the stored mode.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenEinkuenfte extends FormMainPanel {
    /**
     * The four variant codes 0 to 3 are stored by setMode and switched on by updateTitle and
     * collectSavedIds; setDipData maps "efhaupt", "efneben", "haupt" and "neben" onto them.
     */
    public static final int MODE_EHEFRAU_HAUPTERWERB = 0;
    public static final int MODE_EHEFRAU_NEBENERWERB = 1;
    public static final int MODE_EHEMANN_HAUPTERWERB = 2;
    public static final int MODE_EHEMANN_NEBENERWERB = 3;
    /**
     * Starts at 0, the wife's main-employment code, until setMode runs; setMode stores its
     * argument before checking it.
     */
    private int mode;
    /**
     * Holds "K2_" plus a variant tag, for example "K2_EFHE" for the wife's main employment;
     * afterModelSet appends column suffixes to it, giving ids such as "K2_EFHEARBGEBER". Only
     * setMode assigns it, so it is null until then.
     */
    private String prefix;

    private JPanel contentPane = null;
    private TableEditorPanel einkuenfteTable = null;
    private JLabel pauschalspesenLabel = null;
    private JLabel geldwerteLabel = null;
    private IFIntegerField geldwerteField = null;
    private IFIntegerField pauschalspesenField = null;
    private IFInfoButton pauschalspesenInfoButton = null;
    private IFInfoButton geldwerteInfoButton = null;
    private JLabel beteiligungLabel = null;
    private IFRadioPanel aktienPanel = null;
    private IFRadioButton jaButton = null;
    private IFRadioButton neinButton = null;
    /**
     * This is the default constructor
     */
    public AngabenEinkuenfte() {
        super();
        // Builds the whole component tree at construction, so setMode and afterModelSet later
        // configure instances that are already in the layout.
        initialize();
    }
    /**
     * This method initializes einkuenfteTable
     * 
     * @return com.calbetra.swing.table.TableEditorPanel
     */
    private TableEditorPanel getEinkuenfteTable() {
        // Each getter creates its component once and then returns that same instance, so repeated
        // calls from initialize, setMode and afterModelSet all reach the one widget that is shown.
        if (einkuenfteTable == null) {
            einkuenfteTable = new TableEditorPanel();
            einkuenfteTable.setName("EinkuenfteTable");
            // The meaning of the index 4 and of update mode 3 lies in TableEditorPanel. They must
            // stay consistent with the columns that afterModelSet adds. Column 4 in zero-based
            // order is "Bis".
            einkuenfteTable.setColumnIndex(4);
            einkuenfteTable.setUpdateMode2(3);
            einkuenfteTable.setTitle("Der Nettolohn ist exklusive geldwerte Leistungen anzugeben.");
        }
        return einkuenfteTable;
    }
    /**
     * This method initializes pauschalspesenInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getPauschalspesenInfoButton() {
        if (pauschalspesenInfoButton == null) {
            pauschalspesenInfoButton = new IFInfoButton();
            pauschalspesenInfoButton.setName("FormsInfoButton1");
            pauschalspesenInfoButton.setText("");
            pauschalspesenInfoButton.setDialogTitle("Pauschalspesen");
            pauschalspesenInfoButton.setInfoText("Alle pauschalen Spesenvergütungen (Pauschalspesen) sind grundsätzlich als " +
                    "Einkommen zu deklarieren; entsprechende Pauschalspesenabzüge werden berücksichtigt.\n\n" +
            		"Bemerkung: Ausgenommen von diesem Grundsatz sind jene Spesenvergütungen, die gestützt auf Spesenreglemente, " +
            		"die von der Steuerverwaltung genehmigt worden sind, ausgerichtet werden. - Sie erkennen genehmigte Spesenreglemente " +
            		"auf Grund des folgenden Aufdrucks auf dem Lohnausweis: ''Spesenreglement von der kantonalen Steuerverwaltung genehmigt ''.");
        }
        return pauschalspesenInfoButton;
    }
    /**
     * This method initializes geldwerteInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getGeldwerteInfoButton() {
        if (geldwerteInfoButton == null) {
            geldwerteInfoButton = new IFInfoButton();
            geldwerteInfoButton.setName("FormsInfoButton2");
            geldwerteInfoButton.setDialogTitle("Geldwerte Leistungen");
            geldwerteInfoButton.setInfoText("Hier sind geldwerte Leistungen aus Mitarbeiteraktien oder -optionen zu deklarieren.");
        }
        return geldwerteInfoButton;
    }
    /**
     * This method initializes geldwerteField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGeldwerteField() {
        if (geldwerteField == null) {
            geldwerteField = new IFIntegerField();
            geldwerteField.setName("Geldwerte02");
            // Uses the same update mode 3 as pauschalspesenField and aktienPanel; its model id
            // comes later from setMode.
            geldwerteField.setUpdateMode(3);
            geldwerteField.setColumns(10);
        }
        return geldwerteField;
    }
    /**
     * This method initializes pauschalspesenLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getPauschalspesenLabel() {
        if (pauschalspesenLabel == null) {
            pauschalspesenLabel = new JLabel();
            pauschalspesenLabel.setName("JLabel1");
            pauschalspesenLabel.setText("Zuzüglich erhaltene Pauschalspesen");
        }
        return pauschalspesenLabel;
    }
    /**
     * This method initializes beteiligungLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getBeteiligungLabel() {
        if (beteiligungLabel == null) {
            beteiligungLabel = new JLabel();
            beteiligungLabel.setText("Sind Sie an der Firma Ihrer Arbeitgeberin wesentlich beteiligt (mind. 25%)?");
        }
        return beteiligungLabel;
    }
    /**
     * This method initializes geldwerteLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getGeldwerteLabel() {
        if (geldwerteLabel == null) {
            geldwerteLabel = new JLabel();
            geldwerteLabel.setName("JLabel4");
            geldwerteLabel.setText("Zuzüglich geldwerte Leistungen");
        }
        return geldwerteLabel;
    }
    /**
     * This method initializes contentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPane() {
        if (contentPane == null) {
            // The grid has the table in row 0 across seven columns, growing in both directions.
            // Row 2 holds the geldwerte label, its info button in column 1 and its field in column
            // 4. Row 3 holds the same for Pauschalspesen, and row 4 holds the shareholding
            // question with the radio panel in columns 3 to 4. Column 6 holds a spacer across rows
            // 1 to 4.
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            contentPane = new JPanel();
            contentPane.setName("JWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 7;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0d;
            gridBagConstraints.weighty = 1.0d;
            gridBagConstraints.insets = new java.awt.Insets(0,0,4,0);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 3;
            // The label columns get weightx 1.0, so they take all extra width and push the info
            // buttons and fields to the right edge.
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.insets = new java.awt.Insets(0,0,2,8);
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 4;
            gridBagConstraints18.gridy = 3;
            gridBagConstraints18.insets = new java.awt.Insets(0,0,2,0);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 4;
            gridBagConstraints6.gridy = 2;
            gridBagConstraints6.insets = new java.awt.Insets(0,0,0,0);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new java.awt.Insets(0,0,0,8);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 3;
            gridBagConstraints7.insets = new java.awt.Insets(0,0,0,4);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 2;
            gridBagConstraints8.insets = new java.awt.Insets(0,0,0,4);
            // These three constraints are declared at the top of the method but filled in here;
            // they place the shareholding label, the radio panel and the spacer.
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.gridy = 4;
            gridBagConstraints19.insets = new java.awt.Insets(0,0,0,8);
            gridBagConstraints19.weightx = 1.0D;
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.gridx = 3;
            gridBagConstraints20.gridy = 4;
            // EAST anchoring with gridwidth 2 right-aligns the Ja/Nein panel across columns 3 and
            // 4, ending under the integer fields.
            gridBagConstraints20.anchor = GridBagConstraints.EAST;
            gridBagConstraints20.gridwidth = 2;
            gridBagConstraints20.insets = new java.awt.Insets(0,0,0,0);
            // The spacer spans rows 1 to 4 in column 6, beyond the fields. Column 5 stays empty,
            // so the spacer's 18-pixel width is the gap at the right of the fields.
            gridBagConstraints31.gridx = 6;
            gridBagConstraints31.gridy = 1;
            gridBagConstraints31.gridheight = 4;
            gridBagConstraints31.fill = GridBagConstraints.VERTICAL;
            // The order of add calls does not decide placement; each component's cell comes from
            // its own constraints object.
            contentPane.add(getEinkuenfteTable(), gridBagConstraints);
            contentPane.add(getPauschalspesenLabel(), gridBagConstraints9);
            contentPane.add(getGeldwerteLabel(), gridBagConstraints5);
            contentPane.add(getPauschalspesenInfoButton(), gridBagConstraints7);
            contentPane.add(getGeldwerteInfoButton(), gridBagConstraints8);
            contentPane.add(getBeteiligungLabel(), gridBagConstraints19);
            contentPane.add(getAktienPanel(), gridBagConstraints20);
            contentPane.add(getGeldwerteField(), gridBagConstraints6);
            contentPane.add(getPauschalspesenField(), gridBagConstraints18);
            contentPane.add(getSpacerPanel(), gridBagConstraints31);
        }
        return contentPane;
    }
    /**
     * This method initializes pauschalspesenField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPauschalspesenField() {
        if (pauschalspesenField == null) {
            pauschalspesenField = new IFIntegerField();
            pauschalspesenField.setName("Pauschalspesen02");
            pauschalspesenField.setUpdateMode(3);
            pauschalspesenField.setColumns(10);
        }
        return pauschalspesenField;
    }
    /**
     * This method initializes this panel
     */
    private void initialize() {
        setName("AngabenEinkuenfte");
        setSize(642, 413);
        // Starts with an empty title; setMode sets a generic per-variant title and updateTitle may
        // replace it with the stored name.
        setFormTitle("");
        this.add(getContentPane(), java.awt.BorderLayout.CENTER);
    }
    /* (non-Javadoc)
     * @see com.calbetra.forms.swing.FormMainPanel#updateTitle()
     */
    public void updateTitle() {
        // Replaces the generic "Ehefrau" or "Ehemann" wording with the name stored in the model.
        // For example, in mode 2 with K1_EhemannName "A", the title becomes "Angaben zu Einkünften
        // - Unselbstständiger Haupterwerb A". When the name is null, the title set by setMode
        // stays as it was.
        String spouseName = ""; 
        switch (mode) {
        case MODE_EHEFRAU_HAUPTERWERB:
            // The cast throws ClassCastException if the model holds a non-String value under this
            // key.
            spouseName = (String)getDataModel().getValue("K1_EhefrauName");
            if (spouseName != null) { 
                setFormTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb " + spouseName);
            }
            break;
        case MODE_EHEFRAU_NEBENERWERB:
            spouseName = (String)getDataModel().getValue("K1_EhefrauName");
            if (spouseName != null) { 
                setFormTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb " + spouseName);
            }
            break;
        case MODE_EHEMANN_HAUPTERWERB:
            spouseName = (String)getDataModel().getValue("K1_EhemannName");
            if (spouseName != null) { 
                setFormTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb " + spouseName);
            }
            break;
        case MODE_EHEMANN_NEBENERWERB:
            spouseName = (String)getDataModel().getValue("K1_EhemannName");
            if (spouseName != null) { 
                setFormTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb " + spouseName);
            }
            break;
        default:
            // This branch only matters for a mode value outside 0 to 3; setDipData passes only the
            // four constants.
            throw new UnsupportedOperationException ("Type " + mode + " is not supported!");
        }
    }
    /* (non-Javadoc)
     * @see com.calbetra.swing.IFPanel#afterModelSet()
     */
    protected void afterModelSet() {
        DialogUtilities.loadSpouseInfo(getDataModel());
        // Column ids are built from the prefix. For example, with prefix "K2_NE" this call binds
        // "K2_NEARBGEBER", and the last column binds "K2_NEBET02". Adding them in this fixed order
        // puts "Bis" at index 4, which the table was given in getEinkuenfteTable.
        getEinkuenfteTable().addColumn(new TextColumn("Arbeitgeber",prefix + "ARBGEBER",20));
        getEinkuenfteTable().addColumn(new TextAreaColumn("Arbeitsort",prefix + "ORT",15));
        TextColumn col = new TextColumn("Beschaefti-\ngungsgrad",prefix + "Beschaeftigungsgrad",8);
        col.setAlignment(4);
        getEinkuenfteTable().addColumn(col);
        getEinkuenfteTable().addColumn(new DateTableColumn("Von",prefix + "VON",8));
        getEinkuenfteTable().addColumn(new DateTableColumn("Bis",prefix + "BIS",8));
        // The Nettolohn column holds the table's only integer values, kept separate from the
        // geldwerte amount entered below the table, as the table title asks.
        getEinkuenfteTable().addColumn(new IntegerColumn("Nettolohn",prefix + "BET02",10));
    }
    /**
     * @param mode one of the MODE_ constants
     */
    private void setMode(int mode) {
        // The mode is stored before the switch, and the prefix is reset to "K2_" on each call, so
        // a second call replaces the variant tag instead of appending a second one.
        this.mode = mode;
        this.prefix = "K2_";
        switch (mode) {
        case MODE_EHEFRAU_HAUPTERWERB:
            setFormTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb Ehefrau");
            // In both main-employment variants the radio panel is bound to a model id per person.
            // In the secondary variants it gets update mode 0 and no model id, and the question is
            // hidden.
            getPauschalspesenField().setModelId("K2_EFPauschalspesenHaupterwerb");
            getGeldwerteField().setModelId("K2_HaupterwerbGeldwerteLeistungenFrau");
            getEinkuenfteTable().setModelId2("K2_EFHEAufstellung");
            getAktienPanel().setModelId("K2_AktienArbeitgeberEF");
            // For example, "K2_" plus "EFHE" gives "K2_EFHE".
            this.prefix = prefix + "EFHE";
        	break;
        case MODE_EHEFRAU_NEBENERWERB:
            setFormTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb Ehefrau");
            getPauschalspesenField().setModelId("K2_NEFPAUSCHALSP02");
            getGeldwerteField().setModelId("K2_NebenerwerbGeldwerteLeistungenFrau");
            getEinkuenfteTable().setModelId2("K2_EFNEAufstellung");
            // Secondary employment gets no shareholding answer, so the panel's update mode is set
            // to 0 and hideFields removes the question from view.
            getAktienPanel().setUpdateMode(0);
            this.prefix = prefix + "EFNE";
            hideFields();
        	break;
        case MODE_EHEMANN_HAUPTERWERB:
            setFormTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb Ehemann/Alleinstehende(r)");
            getPauschalspesenField().setModelId("K2_PauschalspesenHaupterwerb");
            getGeldwerteField().setModelId("K2_HaupterwerbGeldwerteLeistungenMann");
            getEinkuenfteTable().setModelId2("K2_HEAufstellung");
            getAktienPanel().setModelId("K2_AktienArbeitgeberEM");
            this.prefix = prefix + "HE";
        	break;
        case MODE_EHEMANN_NEBENERWERB:
            setFormTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb Ehemann/Alleinstehende(r)");
            getPauschalspesenField().setModelId("K2_NPAUSCHALSP02");
            getGeldwerteField().setModelId("K2_NebenerwerbGeldwerteLeistungenMann");
            getEinkuenfteTable().setModelId2("K2_NEAufstellung");
            getAktienPanel().setUpdateMode(0);
            this.prefix = prefix + "NE";
            hideFields();
        	break;
        default:
            throw new UnsupportedOperationException ("Type " + mode + " is not supported!");
        }
    }
    /**
     * Hides the shareholding question, which only applies to the main employment.
     */
    private void hideFields() {
        // Hides the label, the panel and both buttons. Nothing in this class makes them visible
        // again, so after a secondary mode has been set they stay hidden even if a main mode is
        // set later.
        getBeteiligungLabel().setVisible(false);
        getAktienPanel().setVisible(false);
        getJaButton().setVisible(false);
        getNeinButton().setVisible(false);
    }
    
    /**
     * This method initializes aktienPanel	
     * 	
     * @return com.calbetra.swing.IFRadioPanel	
     */
    private IFRadioPanel getAktienPanel() {
        // The panel lays out its two buttons in a single row, with "Ja" in grid column 0 and
        // "Nein" in grid column 1.
        if (aktienPanel == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            aktienPanel = new IFRadioPanel();
            aktienPanel.setLayout(new GridBagLayout());
            aktienPanel.setUpdateMode(3);
            aktienPanel.setOrientation(0);
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new java.awt.Insets(0,0,0,0);
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.insets = new java.awt.Insets(0,0,0,0);
            gridBagConstraints2.fill = GridBagConstraints.NONE;
            // "Nein" is added first, but the constraints still place "Ja" to its left; the
            // on-screen order comes from gridx, not from the add order.
            aktienPanel.add(getNeinButton(), gridBagConstraints2);
            aktienPanel.add(getJaButton(), gridBagConstraints1);
        }
        return aktienPanel;
    }
    /**
     * This method initializes jaButton	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getJaButton() {
        if (jaButton == null) {
            jaButton = new IFRadioButton();
            jaButton.setText("Ja");
            jaButton.setName("IFRadioButton");
        }
        return jaButton;
    }
    /**
     * This method initializes neinButton	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getNeinButton() {
        if (neinButton == null) {
            neinButton = new IFRadioButton();
            neinButton.setText("Nein");
            neinButton.setName("IFRadioButton1");
        }
        return neinButton;
    }
    /* (non-Javadoc)
     * @see com.calbetra.forms.swing.FormMainPanel#setParameters(java.util.Hashtable)
     */
    public void setDipData(Hashtable params) {
        // The superclass call runs first. Then the "type" entry picks the variant: for example,
        // "neben" gives MODE_EHEMANN_NEBENERWERB. A null table, a missing or unknown type, or a
        // non-String value matches no branch and leaves mode and prefix unchanged. Calling equals
        // on the literal keeps a null type from throwing.
        super.setDipData(params);
        if (params != null) {
            Object type = params.get("type");
            // "haupt" and "neben" select the husband or single-person variants, and the "ef" forms
            // select the wife's.
            if ("haupt".equals(type)) {
                setMode(MODE_EHEMANN_HAUPTERWERB);
            } else if ("neben".equals(type)) {
                setMode(MODE_EHEMANN_NEBENERWERB);
            } else if ("efhaupt".equals(type)) {
                setMode(MODE_EHEFRAU_HAUPTERWERB);
            } else if ("efneben".equals(type)) {
                setMode(MODE_EHEFRAU_NEBENERWERB);
            }
        }
    }
    
	/**
	 * Reserves width at the right edge of the grid; the component has no content of its own.
	 */
	private JPanel spacerPanel = null;

	/**
	 * This method initializes spacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setLayout(null);
			// With a null layout and a 1-pixel height, only the 18-pixel width affects the grid;
			// the vertical fill stretches it across its rows.
			spacerPanel.setMinimumSize(new java.awt.Dimension(18,1));
			spacerPanel.setPreferredSize(new java.awt.Dimension(18,1));
		}
		return spacerPanel;
	}
    /* (non-Javadoc)
     * @see com.calbetra.forms.swing.FormMainPanel#collectSavedIds(com.calbetra.model.list.ExtendedFormData)
     */
    public void collectSavedIds(ExtendedFormData comp) {
    	// nothing to add if the model itself wraps another shadow model
    	if (comp.getSource() instanceof ExtendedFormData) {
    		return;
    	}
    	// Only the two main-employment variants register an extra saved id, "F41_FAuto" for the
    	// wife and "F41_MAuto" for the husband. Both secondary variants fall to the default branch
    	// and add nothing.
    	switch (mode) {
    	case MODE_EHEFRAU_HAUPTERWERB:
            comp.addSavedId("F41_FAuto");
    		break;
    	case MODE_EHEMANN_HAUPTERWERB:
            comp.addSavedId("F41_MAuto");
    		break;
		default:
			break;
    	}
    }    
}
