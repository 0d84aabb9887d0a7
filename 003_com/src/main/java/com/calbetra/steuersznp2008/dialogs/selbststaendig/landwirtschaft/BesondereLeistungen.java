/*
 * Builds a form panel for the special payments from federation and canton: a description line at
 * the top, an info button asking for supporting statements, three integer amount fields, and a
 * free-text name for the third amount. The constructor runs initializeDialog, which sets the
 * header, help topic and a fixed size and then adds the content pane. getContentPane calls each
 * private lazy getter once, creating each component and placing it in a five-column GridBagLayout.
 * Every input carries a model id and update mode 3. Whenever the model changes, onModelChanged
 * lets the base class react first and then hands the model to DialogUtilities.loadSpouseInfo.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BesondereLeistungen extends FormMainPanel {
    

   /**
    * Component fields start null and are filled by their getter on first call. Because each getter
    * checks for null, a repeated call returns the same instance instead of creating a second
    * component.
    */
   private IFIntegerField allgemeineDirektzahlungenField = null;


   private IFInfoButton infoButton = null;
   private JPanel contentPane = null;
   private JLabel allgemeineDirektzahlungenLabel = null;
   private JLabel soemmerungsbeitraegeLabel = null;
   private JLabel weitereBeitraegeLabel = null;
   private IFIntegerField weitereBeitraegeField = null;
   private IFIntegerField soemmerungsbeitraegeField = null;
   private IFTextField weitereBezeichnungField = null;


   private IFTextField bezeichnungField = null;
   /**
    * This label has no getter: getContentPane creates it inline, so the field stays null until the
    * content pane has been built.
    */
   private JLabel geschaeftLabel = null;
    
   /**
    * All components are built here, through initializeDialog. The private getters are called from
    * nowhere else, so no component appears later.
    */
   public BesondereLeistungen() {
    initializeDialog();
   }

   /**
    * Amount for the general direct payments, placed in column 4 of row 2 next to its label. It
    * shares width 8 and update mode 3 with the other two amount fields; its name and model id set
    * it apart.
    */
   private IFIntegerField getAllgemeineDirektzahlungenField()
   {
       if(allgemeineDirektzahlungenField == null)
       {
           allgemeineDirektzahlungenField = new IFIntegerField();
           allgemeineDirektzahlungenField.setName("Allg");
           allgemeineDirektzahlungenField.setUpdateMode(3);
           allgemeineDirektzahlungenField.setModelId("F105.._AllgemeineDirektzahlung");
           allgemeineDirektzahlungenField.setColumns(8);
       }
   
       return allgemeineDirektzahlungenField;
   }

    /**
     * This method initializes infoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("FormsInfoButton1");
            // The text asks the user to attach detailed statements or an overview from the
            // agricultural office.
            infoButton
                    .setInfoText("Bitte detaillierte Abrechnungen oder \u00dcbersicht des Landwirtschaftsamtes beilegen");
        }
        return infoButton;
    }

    /**
     * This method initializes contentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPane() {
        if (contentPane == null) {
            // All constraints are built before the adds at the end of this block. Row 0 holds the
            // caption label and the description field across columns 1 to 4, row 1 the info
            // button, and rows 2 to 4 one label each with its amount field in column 4.
            GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
            gridBagConstraints81.gridx = 0;
            gridBagConstraints81.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints81.anchor = GridBagConstraints.WEST;
            gridBagConstraints81.gridy = 0;
            geschaeftLabel = new JLabel();
            geschaeftLabel.setName("JLabel82");
            geschaeftLabel.setText("Geschaeft");
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.gridy = 0;
            // weightx 1.0 lets the description field take the extra width when the panel grows
            // wider than its preferred size.
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.gridwidth = 4;
            gridBagConstraints7.gridx = 1;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            // In row 4 the label spans only columns 0 and 1, leaving column 2 for the text field
            // that names the further contributions. Horizontal fill and weight 1.0 let that field
            // stretch, and its left inset of 4 separates it from the label.
            gridBagConstraints1.gridy = 4;
            gridBagConstraints1.insets = new Insets(0, 4, 4, 0);
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.gridx = 2;
            contentPane = new JPanel();
            contentPane
                    .setName("IFWizardDialogContentPane");
            // The layout is set before any add, since every add below passes a GridBagConstraints
            // object.
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            // The info button sits alone in row 1, kept at the upper left of its two-column cell
            // by the NORTHWEST anchor.
            gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 0;
            gridBagConstraints41.gridy = 2;
            gridBagConstraints41.anchor = GridBagConstraints.WEST;
            // Rows 2 and 3 have no text field, so their labels may span three columns up to the
            // amount column.
            gridBagConstraints41.gridwidth = 3;
            gridBagConstraints41.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 3;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.gridwidth = 3;
            gridBagConstraints5.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 4;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 4;
            gridBagConstraints11.gridy = 2;
            // The amount fields of rows 2 to 4 share column 4; the left inset of 8 keeps a gap to
            // whatever sits beside them.
            gridBagConstraints11.insets = new Insets(0, 8, 4, 0);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 4;
            gridBagConstraints12.gridy = 3;
            gridBagConstraints12.insets = new Insets(0, 8, 4, 0);
            GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
            gridBagConstraints121.gridx = 4;
            gridBagConstraints121.gridy = 4;
            gridBagConstraints121.insets = new Insets(0, 8, 4, 0);
            contentPane.add(getInfoButton(), gridBagConstraints2);
            contentPane.add(getAllgemeineDirektzahlungenLabel(),
                    gridBagConstraints41);
            contentPane.add(getSoemmerungsbeitraegeLabel(), gridBagConstraints5);
            contentPane.add(getWeitereBeitraegeLabel(), gridBagConstraints6);
            contentPane.add(getAllgemeineDirektzahlungenField(),
                    gridBagConstraints11);
            contentPane.add(getSoemmerungsbeitraegeField(), gridBagConstraints12);
            contentPane.add(getWeitereBeitraegeField(), gridBagConstraints121);
            contentPane.add(getWeitereBezeichnungField(), gridBagConstraints1);
            contentPane.add(getBezeichnungField(), gridBagConstraints7);
            // Added last, yet GridBagLayout places the label by its gridx and gridy, so it still
            // appears at the start of row 0.
            contentPane.add(geschaeftLabel, gridBagConstraints81);
        }
        return contentPane;
    }

    /**
     * This method initializes allgemeineDirektzahlungenLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getAllgemeineDirektzahlungenLabel() {
        if (allgemeineDirektzahlungenLabel == null) {
            allgemeineDirektzahlungenLabel = new JLabel();
            allgemeineDirektzahlungenLabel.setName("JLabel1");
            allgemeineDirektzahlungenLabel
                    .setText("Allgemeine Direktzahlungen");
        }
        return allgemeineDirektzahlungenLabel;
    }

    /**
     * This method initializes soemmerungsbeitraegeLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getSoemmerungsbeitraegeLabel() {
        if (soemmerungsbeitraegeLabel == null) {
            soemmerungsbeitraegeLabel = new JLabel();
            soemmerungsbeitraegeLabel.setName("JLabel2");
            soemmerungsbeitraegeLabel.setText("S\u00f6mmerungsbeitr\u00e4ge");
        }
        return soemmerungsbeitraegeLabel;
    }

    /**
     * This method initializes weitereBeitraegeLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getWeitereBeitraegeLabel() {
        if (weitereBeitraegeLabel == null) {
            weitereBeitraegeLabel = new JLabel();
            weitereBeitraegeLabel.setName("JLabel3");
            weitereBeitraegeLabel.setText("Weitere Beitr\u00e4ge: ");
        }
        return weitereBeitraegeLabel;
    }

    /**
     * Amount for the further contributions in row 4, column 4; what they are is typed into
     * weitereBezeichnungField beside it.
     */
    private IFIntegerField getWeitereBeitraegeField()
    {
        if(weitereBeitraegeField == null)
        {
            weitereBeitraegeField = new IFIntegerField();
            weitereBeitraegeField.setName("Weitere");
            weitereBeitraegeField.setUpdateMode(3);
            weitereBeitraegeField.setModelId("F105.._Weitere");
            weitereBeitraegeField.setColumns(8);
        }
    
        return weitereBeitraegeField;
    }

    /**
     * Amount for row 3, column 4, configured like the other two amount fields apart from its name
     * and model id.
     */
    private IFIntegerField getSoemmerungsbeitraegeField()
    {
        if(soemmerungsbeitraegeField == null)
        {
            soemmerungsbeitraegeField = new IFIntegerField();
            soemmerungsbeitraegeField.setName("Soem");
            soemmerungsbeitraegeField.setUpdateMode(3);
            soemmerungsbeitraegeField.setModelId("F105.._Soemmerungsbeitrag");
            soemmerungsbeitraegeField.setColumns(8);
        }
    
        return soemmerungsbeitraegeField;
    }

    /**
     * This method initializes this dialog
     * 
     * @return void
     */
    private void initializeDialog()
    {
        // setSize fixes the panel at 426 by 240 pixels, so adding rows to the content pane may
        // require a larger size here.
        setHelpTopic("allgemeine_erlaeuterungen_landwirte");
        setName("BesondereLeistungen");
        setScrollable(false);
        setSize(426, 240);
        setHeaderText("Besondere Leistungen des Bundes und des Kantons");
        // Only the content pane is added to this panel; every visible component sits inside it.
        add(getContentPane(), BorderLayout.CENTER);
    }

    /**
     * Passes the current model to DialogUtilities.loadSpouseInfo. onModelChanged calls it after
     * every model change, and it keeps no state of its own.
     */
    public void applyDialogUtilities()
    {
     DialogUtilities.loadSpouseInfo(getModel());
    }

    /**
     * Free-text field, 18 columns wide, for naming the further contributions; it sits in row 4
     * between the label and the amount field.
     */
    private IFTextField getWeitereBezeichnungField()
    {
        if(weitereBezeichnungField == null)
        {
            weitereBezeichnungField = new IFTextField();
            weitereBezeichnungField.setName("Weitere");
            weitereBezeichnungField.setModelId("F105.._WeitereBezeichnung");
            weitereBezeichnungField.setUpdateMode(3);
            weitereBezeichnungField.setColumns(18);
        }
    
        return weitereBezeichnungField;
    }

    /**
     * Description field at the top, 30 columns wide and spanning columns 1 to 4 of row 0. Unlike
     * the other inputs it gets no component name, and its model id uses a different prefix.
     */
    private IFTextField getBezeichnungField()
    {
        if(bezeichnungField == null)
        {
            bezeichnungField = new IFTextField();
            bezeichnungField.setColumns(30);
            bezeichnungField.setUpdateMode(3);
            bezeichnungField.setModelId("F101.._Bezeichnung");
        }
    
        return bezeichnungField;
    }

	/**
	 * The base implementation runs first, so whatever it does on a model change is complete before
	 * applyDialogUtilities hands the model to DialogUtilities.loadSpouseInfo.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		applyDialogUtilities();
	}
}
