/*
 * Builds the summary page for self-employed income, where a combo box picks one Geschäft instance
 * of node F101 and the page's summary fields and dialog buttons work on that instance.
 * onModelChanged fills the combo from the model and connects it. inputValueChanged disconnects,
 * moves instanceIndex through selectGeschaeft and reconnects when the choice changes. After a
 * switch, updateBuchhaltungState picks one of two CardLayout cards by the HatBuha flag, and
 * updateLandwirtschaftState enables the farming controls by IsLandwirt. Each button's action
 * command is mapped by executeCommand to a sub-dialog that gets the selected index and model3.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2008.dialogs.selbststaendig.landwirtschaft.AngabenBetrieb;
import com.calbetra.steuersznp2008.dialogs.selbststaendig.landwirtschaft.BesondereLeistungen;
import com.calbetra.steuersznp2008.dialogs.selbststaendig.landwirtschaft.Tierbestand;
import com.calbetra.steuersznp2008.dialogs.selbststaendig.landwirtschaft.Vorrat;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Acts as InputValueListener only for the Geschäft combo. onModelChanged adds it to the combo as
 * its last step, after the items are in place, and removes it again before it refills them.
 */
public class Zusammenfassung extends FormMainPanel implements InputValueListener {
    
    /**
     * Holds the instance count of node F101 from the last onModelChanged, or -1 before the first
     * call. A count of 0 selects the branch that hides the combo and disables every entry field.
     */
    private int geschaeftCount = -1;
    /**
     * Every component field starts as null and is created on the first call of its getter, or
     * inside the builder of the panel that holds it. From then on that getter returns the same
     * instance. Fields with no getter (betriebLabel, the two Schulden labels, the Landwirtschaft
     * labels and the Ohne labels) stay null until their panel is built.
     */
    private javax.swing.JPanel wizardContentPane = null;
    private javax.swing.JLabel geschaeftLabel = null;
    private javax.swing.JLabel reingewinnLabel = null;
    private javax.swing.JLabel geschaeftsaktivenLabel = null;
    private com.calbetra.swing.IFPanel geschaeftPanel = null;
    private com.calbetra.swing.IFComboBox geschaeftCombo = null;
    private javax.swing.JLabel keinGeschaeftLabel = null;
    private com.calbetra.swing.IFIntegerField aktiven02Field = null;
    private com.calbetra.swing.IFPanel liegenschaftenPanel = null;
    private com.calbetra.swing.IFPanel grundangabenPanel = null;
    /**
     * The card shown when the selected Geschäft has bookkeeping (HatBuha true). It is the second
     * card added to cardPanel.
     */
    private com.calbetra.swing.IFPanel detailangabenPanel = null;
    private com.calbetra.swing.IFIntegerField reingewinn02Field = null;
    private javax.swing.JLabel geschaeftsliegenschaftenLabel = null;
    private javax.swing.JLabel privatkontoLabel = null;
    private javax.swing.JLabel kapitalkontoLabel = null;
    private javax.swing.JLabel liquidationsgewinnLabel = null;
    private javax.swing.JLabel erfolgsrechnungLabel = null;
    private javax.swing.JLabel abschreibungstabellenLabel = null;
    private javax.swing.JLabel warenlagerLabel = null;
    private javax.swing.JLabel rueckstellungenLabel = null;
    private com.calbetra.swing.IFDialogButton abschreibungstabButton = null;
    private com.calbetra.swing.IFDialogButton einkommenButton = null;
    private com.calbetra.swing.IFDialogButton kapitalkontoButton = null;
    private com.calbetra.swing.IFDialogButton liegenschaftenButton = null;
    private com.calbetra.swing.IFDialogButton liquidationButton = null;
    private com.calbetra.swing.IFDialogButton privatkontoButton = null;
    private com.calbetra.swing.IFDialogButton rueckstellungenButton = null;
    private com.calbetra.swing.IFDialogButton warenlagerButton = null;
    private javax.swing.JLabel buchwertLabel = null;
    private javax.swing.JLabel steuerwertLabel = null;
    private com.calbetra.swing.IFIntegerField buchwert02Field = null;
    private com.calbetra.swing.IFIntegerField steuerwert02Field = null;
    private com.calbetra.swing.IFDialogButton angabeBetriebButton = null;
    private javax.swing.JLabel betriebLabel = null;
    private com.calbetra.swing.IFPanel landwirtschaftPanel = null;
    private com.calbetra.swing.IFDialogButton besLeistungButton = null;
    private javax.swing.JLabel besondereLeistungenLabel = null;
    private com.calbetra.swing.IFDialogButton tierbestandButton = null;
    private javax.swing.JLabel tierbestandLabel = null;
    private com.calbetra.swing.IFDialogButton vorratButton = null;
    private javax.swing.JLabel selbsterzeugteVorraeteLabel = null;
    private com.calbetra.swing.IFDialogButton schuldenAndereButton = null;
    private com.calbetra.swing.IFDialogButton schuldenLiegenschaftButton = null;
    private javax.swing.JLabel geschaeftsschuldenLabel = null;
    private javax.swing.JLabel grundpfandschuldenLabel = null;
    /**
     * The card shown when the selected Geschäft has no bookkeeping. It is the first card added to
     * cardPanel, which is what cl.first in updateBuchhaltungState relies on.
     */
    private com.calbetra.swing.IFPanel ohneDetailPanel = null;
    private com.calbetra.swing.IFDialogButton abschreibungstabOhneButton = null;
    private com.calbetra.swing.IFDialogButton warenlagerOhneButton = null;
    private javax.swing.JLabel abschreibungstabellenOhneLabel = null;
    private javax.swing.JLabel warenlagerOhneLabel = null;
    private com.calbetra.swing.IFDialogButton einkommenOhneButton = null;
    private javax.swing.JLabel einkommenLabel = null;
    private com.calbetra.swing.IFDialogButton vermoegenButton = null;
    private javax.swing.JLabel geschaeftsvermoegenLabel = null;
    private com.calbetra.swing.IFDialogButton schuldenAndereOhneButton = null;
    private javax.swing.JLabel geschaeftsschuldenOhneLabel = null;
    private com.calbetra.swing.IFDialogButton schuldenLiegenschaftOhneButton = null;
    private javax.swing.JLabel grundpfandschuldenOhneLabel = null;
    /**
     * Holds the two detail cards under a CardLayout, so only one of them is visible at a time. The
     * cast in updateBuchhaltungState relies on that layout.
     */
    private javax.swing.JPanel cardPanel = null;
    private com.calbetra.swing.IFDialogButton privatkontoOhneButton = null;
    private javax.swing.JLabel privatkontoOhneLabel = null;
    private javax.swing.JLabel kapitalkontoOhneLabel = null;
    private javax.swing.JLabel liquidationsgewinnOhneLabel = null;
    private com.calbetra.swing.IFDialogButton kapitalkontoOhneButton = null;
    private com.calbetra.swing.IFDialogButton liquidationOhneButton = null;
    private javax.swing.JLabel rueckstellungenOhneLabel = null;
    private com.calbetra.swing.IFDialogButton rueckstellungenOhneButton = null;

	/**
	 * Builds the whole component tree and registers the listeners, but reads no model values. The
	 * combo stays empty and nothing is bound until onModelChanged runs.
	 */
	public Zusammenfassung() {
		this.initialize();
	}

	/**
	 * Editable only while the selected Geschäft has bookkeeping. updateBuchhaltungState toggles
	 * that and clears the bound value when HatBuha is not set. Unlike the Reingewinn field, no
	 * empty value is configured here.
	 */
	private IFIntegerField getAktiven02Field() {
		if (aktiven02Field == null) {
			aktiven02Field = new IFIntegerField();
            aktiven02Field.setName("Aktiven02");
			aktiven02Field.setColumns(8);
			// The two dots in the model id sit in the same place as the two-digit index that
			// onModelChanged inserts after F101 when it reads each Bezeichnung.
			aktiven02Field.setModelId("F101.._GAKTIVENMIT02");
            aktiven02Field.setUpdateMode(3);
		}
		return aktiven02Field;
	}


	/**
	 * A display-only field, never made editable anywhere in this class, so its content comes only
	 * through the model binding on node F102.
	 */
	private IFIntegerField getBuchwert02Field() {
		if (buchwert02Field == null) {
			buchwert02Field = new IFIntegerField();
            buchwert02Field.setName("Buchwert02");
			buchwert02Field.setEditable(false);
			buchwert02Field.setColumns(8);
			buchwert02Field.setModelId("F102.._LiegWertNachAbschreibung");
            buchwert02Field.setUpdateMode(3);
		}
		return buchwert02Field;
	}	
	
	/**
	 * Items are added in instance order 0, 1, 2 and so on by onModelChanged. The selected index is
	 * therefore used directly as the instance index for selectGeschaeft and for every sub-dialog's
	 * setModelMode. No selection gives -1.
	 */
	private IFComboBox getGeschaeftCombo() {
		if (this.geschaeftCombo == null) {
			this.geschaeftCombo = new IFComboBox();
			this.geschaeftCombo.setName("ComboGeschaeft");
		}
		return this.geschaeftCombo;
	}

	/**
	 * Lays out a three-row block. Row 0 holds the Liegenschaften button and its label. Rows 1 and
	 * 2 pair the Buchwert and Steuerwert labels (column 2, indented by an 18-pixel left inset)
	 * with their read-only fields in column 4.
	 */
	private IFPanel getLiegenschaftenPanel() {
		if (this.liegenschaftenPanel == null) {
			this.liegenschaftenPanel = new IFPanel();
			this.liegenschaftenPanel.setName("IFPanel1");
            this.liegenschaftenPanel.setLayout(new GridBagLayout());
            
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 0;
            constraints5.gridy = 0;
            constraints5.anchor = GridBagConstraints.WEST;
            constraints5.insets = new Insets(0, 0, 2, 4);
            // Calling the getter again inside its own initialisation is harmless, because the
            // field was assigned at the top of the block, so the nested call returns that instance
            // instead of recursing.
            this.getLiegenschaftenPanel().add(this.getLiegenschaftenButton(), constraints5);
            
            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.gridx = 2;
            constraints6.gridy = 0;
            constraints6.fill = GridBagConstraints.HORIZONTAL;
            constraints6.anchor = GridBagConstraints.WEST;
            constraints6.weightx = 1.0D;
            constraints6.insets = new Insets(0, 4, 2, 12);
            // weightx 1 makes this label's column take all extra width, which pushes the value
            // fields in column 4 to the right edge.
            this.getLiegenschaftenPanel().add(this.getGeschaeftsliegenschaftenLabel(), constraints6);
            
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 4;
			constraints2.gridy = 1;
			constraints2.fill= GridBagConstraints.HORIZONTAL;
			constraints2.insets = new Insets(0, 8, 2, 0);
			this.getLiegenschaftenPanel().add(this.getBuchwert02Field(), constraints2);
            
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 2;
			constraints3.gridy = 1;
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.insets = new Insets(0, 18, 2, 12);
             this.getLiegenschaftenPanel().add(this.getBuchwertLabel(), constraints3);
			
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 4;
            constraints1.gridy = 2;
            constraints1.fill = GridBagConstraints.HORIZONTAL;
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.insets = new Insets(0, 8, 0, 0);
            this.getLiegenschaftenPanel().add(this.getSteuerwert02Field(), constraints1);
            
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 2;
			constraints.gridy = 2;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0, 18, 0, 12);
            this.getLiegenschaftenPanel().add(this.getSteuerwertLabel(), constraints);
		}
		return this.liegenschaftenPanel;
	}	

	/**
	 * Stacks the Reingewinn row (row 1), the Geschäftsaktiven row (row 2) and the Liegenschaften
	 * block (row 3) inside a titled border. Labels sit in column 0 and fields in column 2.
	 */
	private IFPanel getGrundangabenPanel() {
		if (this.grundangabenPanel == null) {
            IFTitledBorder border = new IFTitledBorder();
            border.setTitle("Grundangaben");
			this.grundangabenPanel = new IFPanel();
			this.grundangabenPanel.setName("IFPanel2");
            this.grundangabenPanel.setBorder(border);
			this.grundangabenPanel.setLayout(new GridBagLayout());
            
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 0;
            constraints2.gridy = 1;
            constraints2.anchor = GridBagConstraints.WEST;
            constraints2.weightx = 1.0D;
            constraints2.insets = new Insets(0, 4, 2, 12);
            // Safe self-call: grundangabenPanel was assigned a few lines above, so this getter
            // returns the existing panel.
            this.getGrundangabenPanel().add(this.getReingewinnLabel(), constraints2);
            
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 0;
            constraints3.gridy = 2;
            constraints3.anchor = GridBagConstraints.WEST;
            constraints3.weightx = 1.0D;
            constraints3.insets = new Insets(0, 4, 6, 12);
            this.getGrundangabenPanel().add(this.getGeschaeftsaktivenLabel(), constraints3);
       
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 2;
            constraints1.gridy = 1;
            constraints1.fill = GridBagConstraints.HORIZONTAL;
            constraints1.insets = new Insets(0, 4, 2, 4);
			this.getGrundangabenPanel().add(this.getReingewinn02Field(), constraints1);
            
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 2;
            constraints4.gridy = 2;
            constraints4.fill = GridBagConstraints.HORIZONTAL;
            constraints4.insets = new Insets(0, 4, 6, 4);
			this.getGrundangabenPanel().add(this.getAktiven02Field(), constraints4);
            
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 3;
			constraints.gridwidth = 3;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0D;
			constraints.insets = new Insets(0, 4, 4, 4);
		    // The Liegenschaften block spans all three columns and fills both directions, so its
		    // own columns line up under the Reingewinn and Aktiven rows.
		    this.getGrundangabenPanel().add(this.getLiegenschaftenPanel(), constraints);
		}
		return this.grundangabenPanel;
	}    


	/**
	 * Builds the bookkeeping card. Besides returning the panel, it creates betriebLabel,
	 * geschaeftsschuldenLabel and grundpfandschuldenLabel. getLandwirtschaftPanel adds
	 * betriebLabel without creating it, so this method has to run first. getCardPanel makes sure
	 * of that inside getWizardContentPane.
	 */
	private IFPanel getDetailangabenPanel() {
		if (this.detailangabenPanel == null) {

            // These constraints are prepared before the panel exists and are used by the add calls
            // at the end of the method.
            GridBagConstraints constraintsVerschuldung01 = new GridBagConstraints();
			constraintsVerschuldung01.gridx = 3;			
			constraintsVerschuldung01.anchor = GridBagConstraints.WEST;
			constraintsVerschuldung01.gridy = 3;
			// Created here rather than through a getter. This field is therefore only non-null
			// after the first call of this method.
			this.grundpfandschuldenLabel = new javax.swing.JLabel();
			this.grundpfandschuldenLabel.setName("JLabel12");
			this.grundpfandschuldenLabel.setText("Grundpfandschulden");

            GridBagConstraints constraintsVerschuldung02 = new GridBagConstraints();
			constraintsVerschuldung02.gridx = 3;			
			constraintsVerschuldung02.anchor = GridBagConstraints.WEST;
			constraintsVerschuldung02.gridy = 2;
			this.geschaeftsschuldenLabel = new javax.swing.JLabel();
			this.geschaeftsschuldenLabel.setName("JLabel12");
			this.geschaeftsschuldenLabel.setText("Gesch\u00e4ftsschulden");

            GridBagConstraints constraintsSchuldenDetail02 = new GridBagConstraints();
			constraintsSchuldenDetail02.gridx = 2;			
			constraintsSchuldenDetail02.insets = new Insets(0, 4, 4, 4);
			constraintsSchuldenDetail02.gridy = 3;
            GridBagConstraints constraintsSchuldenDetail01 = new GridBagConstraints();
			constraintsSchuldenDetail01.gridx = 2;			
			constraintsSchuldenDetail01.insets = new Insets(0, 4, 4, 4);
			constraintsSchuldenDetail01.gridy = 2;
			// Shared with the Landwirtschaft panel, which places this same instance next to the
			// AngabeBetrieb button.
			this.betriebLabel = new javax.swing.JLabel();
			this.betriebLabel.setName("JLabel12");
			this.betriebLabel.setText("Betrieb");

			this.detailangabenPanel = new IFPanel();
			// The name MIT is also the key under which getCardPanel registers this card.
			this.detailangabenPanel.setName("MIT");
			this.detailangabenPanel.setBorder(BorderFactory.createTitledBorder(null, "Detailangaben", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			this.detailangabenPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraints12 = new GridBagConstraints();
            constraints12.gridx = 0;
            constraints12.gridy = 0;
            constraints12.anchor = GridBagConstraints.WEST;
            constraints12.insets = new Insets(0, 4, 2, 4);
            // Grid of button and label pairs. Column 0/1 holds Einkommen (next to the
            // Erfolgsrechnung label), Abschreibungstabellen, Warenlager and Rückstellungen in rows
            // 0 to 3. Column 2/3 holds Privatkonto, Kapitalkonto, Geschäftsschulden and
            // Grundpfandschulden in rows 0 to 3. Liquidation sits alone in row 6. Rows 4 and 5
            // hold nothing, so GridBagLayout gives them no height.
            this.getDetailangabenPanel().add(this.getEinkommenButton(), constraints12);
            
            GridBagConstraints constraints18 = new GridBagConstraints();
            constraints18.gridx = 0;
            constraints18.gridy = 1;
			constraints18.anchor = GridBagConstraints.WEST;
            constraints18.insets = new Insets(0, 4, 2, 4);		
            this.getDetailangabenPanel().add(this.getAbschreibungstabButton(), constraints18);
            
            GridBagConstraints constraints17 = new GridBagConstraints();
            constraints17.gridx = 0;
            constraints17.gridy = 2;
            constraints17.anchor = GridBagConstraints.WEST;
            constraints17.insets = new Insets(0, 4, 2, 4);
            this.getDetailangabenPanel().add(this.getWarenlagerButton(), constraints17);
            
            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.gridx = 1;
            constraints6.gridy = 0;
            constraints6.anchor = GridBagConstraints.WEST;
            constraints6.weightx = 1.0D;
            constraints6.insets = new Insets(0, 4, 2, 4);
            this.getDetailangabenPanel().add(this.getErfolgsrechnungLabel(), constraints6);

            GridBagConstraints constraints14 = new GridBagConstraints();
            constraints14.gridx = 1;
            constraints14.gridy = 1;
            constraints14.anchor = GridBagConstraints.WEST;
            constraints14.weightx = 1.0D;
            constraints14.insets = new Insets(0, 4, 2, 4);
            this.getDetailangabenPanel().add(this.getAbschreibungstabellenLabel(), constraints14);
            
            GridBagConstraints constraints27 = new GridBagConstraints();
            constraints27.gridx = 1;
            constraints27.gridy = 2;
            constraints27.anchor = GridBagConstraints.WEST;
            constraints27.weightx = 1.0D;
            constraints27.insets = new Insets(0, 4, 2, 4);
            this.getDetailangabenPanel().add(this.getWarenlagerLabel(), constraints27);

            GridBagConstraints constraintsBeispielLupe = new GridBagConstraints();
            constraintsBeispielLupe.gridx = 0;
            constraintsBeispielLupe.gridy = 3;
            constraintsBeispielLupe.anchor = GridBagConstraints.WEST;
            constraintsBeispielLupe.insets = new Insets(0, 4, 2, 4);
            this.getDetailangabenPanel().add(this.getRueckstellungenButton(), constraintsBeispielLupe);
            
            GridBagConstraints constraints13 = new GridBagConstraints();
            constraints13.gridx = 2;
            constraints13.gridy = 0;
            constraints13.anchor = GridBagConstraints.WEST;
            constraints13.insets = new Insets(0, 4, 2, 4);
            this.getDetailangabenPanel().add(this.getPrivatkontoButton(), constraints13);
			
            GridBagConstraints constraints16 = new GridBagConstraints();
            constraints16.gridx = 2;
            constraints16.gridy = 1;
            constraints16.anchor = GridBagConstraints.WEST;
            constraints16.insets = new Insets(0, 4, 2, 4);
            this.getDetailangabenPanel().add(this.getKapitalkontoButton(), constraints16);

            GridBagConstraints constraints15 = new GridBagConstraints();
            constraints15.gridx = 0;
			constraints15.gridy = 6;
			constraints15.anchor = GridBagConstraints.WEST;
			constraints15.insets = new Insets(0, 4, 4, 4);
            this.getDetailangabenPanel().add(this.getLiquidationButton(), constraints15);
						
            GridBagConstraints constraints28 = new GridBagConstraints();
            constraints28.gridx = 1;
            constraints28.gridy = 3;
            constraints28.anchor = GridBagConstraints.WEST;
            constraints28.weightx = 1.0D;
            constraints28.insets = new Insets(0, 4, 2, 4);
            this.getDetailangabenPanel().add(this.getRueckstellungenLabel(), constraints28);

            GridBagConstraints constraints11 = new GridBagConstraints();
            constraints11.gridx = 3;
            constraints11.gridy = 0;
            constraints11.anchor = GridBagConstraints.WEST;
            constraints11.weightx = 1.0D;
            constraints11.insets = new Insets(0, 4, 2, 4);
            this.getDetailangabenPanel().add(this.getPrivatkontoLabel(), constraints11);
			
            GridBagConstraints constraints10 = new GridBagConstraints();
            constraints10.gridx = 3;
            constraints10.gridy = 1;
            constraints10.anchor = GridBagConstraints.WEST;
            constraints10.weightx = 1.0D;
            constraints10.insets = new Insets(0, 4, 2, 4);
            this.getDetailangabenPanel().add(this.getKapitalkontoLabel(), constraints10);

            GridBagConstraints constraints9 = new GridBagConstraints();
            constraints9.gridx = 1;
            constraints9.gridy = 6;
			constraints9.anchor = GridBagConstraints.WEST;
            constraints9.weightx = 1.0D;
			constraints9.insets = new Insets(0, 4, 4, 4);
            this.getDetailangabenPanel().add(this.getLiquidationsgewinnLabel(), constraints9);

			// The two Schulden buttons go into column 2, rows 2 and 3, beside the labels created
			// at the top of this method. Those labels are added with the constraints prepared
			// there.
			this.detailangabenPanel.add(this.getSchuldenAndereButton(), constraintsSchuldenDetail01);
			this.detailangabenPanel.add(this.getSchuldenLiegenschaftButton(), constraintsSchuldenDetail02);
			this.detailangabenPanel.add(this.geschaeftsschuldenLabel, constraintsVerschuldung02);
			this.detailangabenPanel.add(this.grundpfandschuldenLabel, constraintsVerschuldung01);
		}
		return this.detailangabenPanel;
	}

	/**
	 * Builds the page body as one column of five rows. Row 0 is the no-Geschäft hint, row 1 the
	 * Geschäft selector, row 2 Grundangaben, row 3 the detail cards and row 4 the Landwirtschaft
	 * panel.
	 */
	private javax.swing.JPanel getWizardContentPane() {
		if (this.wizardContentPane == null) {

			GridBagConstraints constraintsValuelLupe = new GridBagConstraints();
			constraintsValuelLupe.gridx = 0;
			constraintsValuelLupe.fill = GridBagConstraints.HORIZONTAL;				
			constraintsValuelLupe.gridy = 3;

            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 0;
			constraints4.weightx = 1.0;
            constraints4.fill = GridBagConstraints.HORIZONTAL;
			constraints4.gridy = 2;

            GridBagConstraints consWafuWidget = new GridBagConstraints();
            consWafuWidget.gridx = 0;
			consWafuWidget.fill = GridBagConstraints.HORIZONTAL;				
			consWafuWidget.gridy = 4;

			this.wizardContentPane = new javax.swing.JPanel();
			this.wizardContentPane.setName("IFWizardDialogContentPane");
			this.wizardContentPane.setLayout(new GridBagLayout());

             GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 0;
			constraints3.gridwidth = 3;
			// The hint label spans three columns with an 8-pixel gap below it. It is only visible
			// when F101 has no instances.
			constraints3.fill = GridBagConstraints.VERTICAL;
            constraints3.insets = new Insets(0, 0, 8, 0);			

            GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 1;
            constraints2.gridwidth = 3;
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.anchor = GridBagConstraints.WEST;
			constraints2.insets = new Insets(0, 0, 4, 0);

            GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 2;
			constraints.gridy = 3;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.anchor = GridBagConstraints.WEST;
 			constraints.insets = new Insets(0, 0, 0, 0);	

			wizardContentPane.add(this.getKeinGeschaeftLabel(), constraints3);
			wizardContentPane.add(this.getGeschaeftPanel(), constraints2);
			wizardContentPane.add(this.getGrundangabenPanel(), constraints4);
			// The card panel has to be built before the Landwirtschaft panel on the next line.
			// Building it runs getDetailangabenPanel, which creates the betriebLabel that
			// getLandwirtschaftPanel adds without creating it.
			wizardContentPane.add(this.getCardPanel(), constraintsValuelLupe);
			wizardContentPane.add(this.getLandwirtschaftPanel(), consWafuWidget);
		}
		return wizardContentPane;
	}
	
	private JLabel getGeschaeftsliegenschaftenLabel() {
		if (this.geschaeftsliegenschaftenLabel == null) {
			this.geschaeftsliegenschaftenLabel = new JLabel();
			this.geschaeftsliegenschaftenLabel.setName("JLabel");
			this.geschaeftsliegenschaftenLabel.setText("Gesch\u00e4ftsliegenschaften");
		}
		return this.geschaeftsliegenschaftenLabel;
	}

	private JLabel getGeschaeftLabel() {
		if (this.geschaeftLabel == null) {
			this.geschaeftLabel = new JLabel();
			this.geschaeftLabel.setName("JLabel1");
			this.geschaeftLabel.setText("Gesch\u00e4ft");
		}
		return this.geschaeftLabel;
	}
	
	private JLabel getPrivatkontoLabel() {
		if (this.privatkontoLabel == null) {
			this.privatkontoLabel = new JLabel();
			this.privatkontoLabel.setName("JLabel10");
			this.privatkontoLabel.setText("Privatkonto");
		}
		return this.privatkontoLabel;
	}

	private JLabel getKapitalkontoLabel() {
		if (this.kapitalkontoLabel == null) {
			this.kapitalkontoLabel = new JLabel();
			this.kapitalkontoLabel.setName("JLabel11");
			this.kapitalkontoLabel.setText("Kapitalkonto");
		}
		return this.kapitalkontoLabel;
	}
	
	private JLabel getLiquidationsgewinnLabel() {
		if (this.liquidationsgewinnLabel == null) {
			this.liquidationsgewinnLabel = new JLabel();
			this.liquidationsgewinnLabel.setName("JLabel12");
			this.liquidationsgewinnLabel.setText("Liquidationsgewinn");
		}
		return this.liquidationsgewinnLabel;
	}
	
	 /**
	  * The label covers both profit and loss, which matches the NaN empty value on the bound
	  * field, so a blank entry stays distinct from zero.
	  */
	 private JLabel getReingewinnLabel() {
		if (this.reingewinnLabel == null) {
			this.reingewinnLabel = new JLabel();
			this.reingewinnLabel.setName("JLabel2");
			this.reingewinnLabel.setText("Reingewinn / Reinverlust gem\u00e4ss Erfolgsrechnung");
		}
		return this.reingewinnLabel;
	}

	 private JLabel getGeschaeftsaktivenLabel() {
		if (this.geschaeftsaktivenLabel == null) {
			this.geschaeftsaktivenLabel = new JLabel();
			this.geschaeftsaktivenLabel.setName("JLabel3");
			this.geschaeftsaktivenLabel.setText("Gesch\u00e4ftsaktiven / Total");
		}
		return this.geschaeftsaktivenLabel;
	}	
	
	private JLabel getBuchwertLabel() {
		if (this.buchwertLabel == null) {
			this.buchwertLabel = new JLabel();
			this.buchwertLabel.setName("JLabel4");
			this.buchwertLabel.setText("Buchwert");
		}
		return this.buchwertLabel;
	}

	private JLabel getSteuerwertLabel() {
		if (this.steuerwertLabel == null) {
			this.steuerwertLabel = new JLabel();
			this.steuerwertLabel.setName("JLabel5");
			this.steuerwertLabel.setText("Steuerwert");
		}
		return this.steuerwertLabel;
	}
	
	private JLabel getErfolgsrechnungLabel() {
		if (this.erfolgsrechnungLabel == null) {
			this.erfolgsrechnungLabel = new JLabel();
			this.erfolgsrechnungLabel.setName("JLabel6");
			this.erfolgsrechnungLabel.setText("Erfolgsrechnung");
		}
		return this.erfolgsrechnungLabel;
	}
	
	private JLabel getAbschreibungstabellenLabel() {
		if (this.abschreibungstabellenLabel == null) {
			this.abschreibungstabellenLabel= new JLabel();
			this.abschreibungstabellenLabel.setName("JLabel7");
			this.abschreibungstabellenLabel.setText("Abschreibungstabellen");
		}
		return this.abschreibungstabellenLabel;
	}
	
	private JLabel getWarenlagerLabel() {
		if (this.warenlagerLabel == null) {
			this.warenlagerLabel= new JLabel();
			this.warenlagerLabel.setName("JLabel8");
			this.warenlagerLabel.setText("Warenlager");
		}
		return this.warenlagerLabel;
	}
	
	private JLabel getRueckstellungenLabel() {
		if (this.rueckstellungenLabel == null) {
			this.rueckstellungenLabel= new JLabel();
			this.rueckstellungenLabel.setName("JLabel9");
			this.rueckstellungenLabel.setText("R\u00fcckstellungen");
		}
		return this.rueckstellungenLabel;
	}
	
	/**
	 * Pairs the Geschäft label with the combo. The combo takes all extra width, and both are
	 * hidden together by onModelChanged when no instance exists.
	 */
	private IFPanel getGeschaeftPanel() {
		if (this.geschaeftPanel == null) {
			this.geschaeftPanel = new IFPanel();
			this.geschaeftPanel.setName("JPanel1");
            this.geschaeftPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 0;
            constraints4.gridy = 0;
            constraints4.anchor = GridBagConstraints.WEST;
            this.getGeschaeftPanel().add(this.getGeschaeftLabel(), constraints4);
            
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weightx = 1.0D;
			constraints.insets = new Insets(0, 4, 0, 0);
			constraints.fill = GridBagConstraints.HORIZONTAL;
			this.geschaeftPanel.add(this.getGeschaeftCombo(), constraints);
		}
		return this.geschaeftPanel;
	}	
	
	/**
	 * Shown instead of the combo when node F101 has no instances. An info dialog with nearly the
	 * same text is queued in that case too.
	 */
	private javax.swing.JLabel getKeinGeschaeftLabel() {
		if (this.keinGeschaeftLabel == null) {
			this.keinGeschaeftLabel = new JLabel();
			this.keinGeschaeftLabel.setName("KeinGeschaeftLabel");
			this.keinGeschaeftLabel.setText("Bitte erfassen Sie zuerst ein Gesch\u00e4ft.");
		}
		return this.keinGeschaeftLabel;
	}
	
	/**
	 * The dialog buttons carry no text and no margin. Their action command is what executeCommand
	 * matches. The bookkeeping card and the Ohne card reuse the same commands for
	 * Abschreibungstab, Warenlager, Privatkonto, Kapitalkonto, Liquidation, Rückstellungen and
	 * both Schulden buttons, so either card opens the same dialog.
	 */
	private com.calbetra.swing.IFDialogButton getAbschreibungstabButton() {
		if (this.abschreibungstabButton == null) {
			this.abschreibungstabButton = new com.calbetra.swing.IFDialogButton();
			this.abschreibungstabButton.setName("LupeAbschreibungstab");
			this.abschreibungstabButton.setText("");
			this.abschreibungstabButton.setMargin(new Insets(0, 0, 0, 0));
			this.abschreibungstabButton.setActionCommand("ABSCHREIBUNGSTAB");
			this.abschreibungstabButton.setDefaultCapable(false);
		}
		return this.abschreibungstabButton;
	}	

	/**
	 * EINKOMMEN opens ErmittlungEinkommen. The Ohne card's Einkommen button sends EINKOMMEN_OHNE
	 * instead, which opens a different dialog.
	 */
	private com.calbetra.swing.IFDialogButton getEinkommenButton() {
		if (this.einkommenButton == null) {
			this.einkommenButton = new com.calbetra.swing.IFDialogButton();
			this.einkommenButton.setName("LupeEinkommen");
			this.einkommenButton.setText("");
			this.einkommenButton.setMargin(new Insets(0, 0, 0, 0));
			this.einkommenButton.setActionCommand("EINKOMMEN");
			this.einkommenButton.setDefaultCapable(false);
		}
		return this.einkommenButton;
	}

	private com.calbetra.swing.IFDialogButton getKapitalkontoButton() {
		if (this.kapitalkontoButton == null) {
			this.kapitalkontoButton = new com.calbetra.swing.IFDialogButton();
			this.kapitalkontoButton.setName("LupeKapitalkonto");
			this.kapitalkontoButton.setText("");
			this.kapitalkontoButton.setMargin(new Insets(0, 0, 0, 0));
			this.kapitalkontoButton.setActionCommand("KAPITALKONTO");
			this.kapitalkontoButton.setDefaultCapable(false);
		}
		return this.kapitalkontoButton;
	}

	private com.calbetra.swing.IFDialogButton getLiegenschaftenButton() {
		if (this.liegenschaftenButton == null) {
			this.liegenschaftenButton = new com.calbetra.swing.IFDialogButton();
			this.liegenschaftenButton.setName("LupeLiegenschaften");
			this.liegenschaftenButton.setText("");
			this.liegenschaftenButton.setMargin(new Insets(0, 0, 0, 0));
			this.liegenschaftenButton.setActionCommand("LIEGENSCHAFTEN");
			this.liegenschaftenButton.setDefaultCapable(false);
		}
		return this.liegenschaftenButton;
	}	

	private com.calbetra.swing.IFDialogButton getLiquidationButton() {
		if (this.liquidationButton == null) {
			this.liquidationButton = new com.calbetra.swing.IFDialogButton();
			this.liquidationButton.setName("LupeLiquidation");
			this.liquidationButton.setText("");
			this.liquidationButton.setMargin(new Insets(0, 0, 0, 0));
			this.liquidationButton.setActionCommand("LIQUIDATION");
			this.liquidationButton.setDefaultCapable(false);
		}
		return this.liquidationButton;
	}		

	private com.calbetra.swing.IFDialogButton getPrivatkontoButton() {
		if (this.privatkontoButton == null) {
			this.privatkontoButton = new com.calbetra.swing.IFDialogButton();
			this.privatkontoButton.setName("LupePrivatkonto");
			this.privatkontoButton.setText("");
			this.privatkontoButton.setMargin(new Insets(0, 0, 0, 0));
			this.privatkontoButton.setActionCommand("PRIVATKONTO");
			this.privatkontoButton.setDefaultCapable(false);
		}
		return this.privatkontoButton;
	}	
	
	private com.calbetra.swing.IFDialogButton getRueckstellungenButton() {
		if (this.rueckstellungenButton == null) {
			this.rueckstellungenButton = new com.calbetra.swing.IFDialogButton();
			this.rueckstellungenButton.setName("LupeRueckstellungen");
			this.rueckstellungenButton.setText("");
			this.rueckstellungenButton.setMargin(new Insets(0, 0, 0, 0));
			this.rueckstellungenButton.setActionCommand("RUECKSTELLUNGEN");
			this.rueckstellungenButton.setDefaultCapable(false);
		}
		return this.rueckstellungenButton;
	}	
	
	private com.calbetra.swing.IFDialogButton getWarenlagerButton() {
		if (this.warenlagerButton == null) {
			this.warenlagerButton = new com.calbetra.swing.IFDialogButton();
			this.warenlagerButton.setName("LupeWarenlager");
			this.warenlagerButton.setText("");
			this.warenlagerButton.setMargin(new Insets(0, 0, 0, 0));
			this.warenlagerButton.setActionCommand("WARENLAGER");
			this.warenlagerButton.setDefaultCapable(false);
		}
		return this.warenlagerButton;
	}	

	/**
	 * Editable only when HatBuha is set. updateBuchhaltungState otherwise writes null into
	 * F101.._REINGEWVERL02. An empty field is given the value NaN, not zero, so a profit or loss
	 * of 0 can still be entered.
	 */
	private com.calbetra.swing.IFIntegerField getReingewinn02Field() {
		if (this.reingewinn02Field == null) {
			this.reingewinn02Field = new com.calbetra.swing.IFIntegerField();
            this.reingewinn02Field.setName("Reingewinn02");
			this.reingewinn02Field.setColumns(8);
			this.reingewinn02Field.setModelId("F101.._REINGEWVERL02");
			this.reingewinn02Field.setEmptyValue(Double.NaN);
            this.reingewinn02Field.setUpdateMode(3);
		}

		return this.reingewinn02Field;
	}	
	
	/**
	 * Display-only, like the Buchwert field. It shows a total from node F102 and is never switched
	 * to editable.
	 */
	private com.calbetra.swing.IFIntegerField getSteuerwert02Field() {
		if (this.steuerwert02Field == null) {
			this.steuerwert02Field = new com.calbetra.swing.IFIntegerField();
            this.steuerwert02Field.setName("Steuerwert02");
			this.steuerwert02Field.setEditable(false);
			this.steuerwert02Field.setColumns(8);
			this.steuerwert02Field.setModelId("F102.._GLSTEUERWERTTOT02");
            this.steuerwert02Field.setUpdateMode(3);
		}
		return this.steuerwert02Field;
	}	

	/**
	 * Left-pads non-negative single digits with one zero: 0 gives "00", 7 gives "07", and 12 stays
	 * "12". Longer values are not cut, so 123 stays "123". Negative numbers such as -5 are already
	 * two characters long and come back unchanged.
	 */
	public String padTwoDigits(int index) {
		String string = String.valueOf(index);
		if (string.length() < 2) {
			string = "0" + string;
		}
		return string;
	}
	
	/**
	 * Sets the page properties, builds the whole component tree and then registers this panel as
	 * action listener on all 24 dialog buttons of both cards and the Landwirtschaft panel.
	 */
	private void initialize() {
		this.setHelpTopic("grundlagen");
		this.setName("Zusammenfassung");
		this.setAutoLoad(false);
        this.setValidated(false);
		this.setSize(553,650);
		this.setHeaderText("Angaben f\u00fcr Selbstst\u00e4ndige");
        // The content pane is built first, so every button getter called below returns an instance
        // that is already placed in a panel instead of creating a detached one.
        this.add(this.getWizardContentPane(), BorderLayout.CENTER);
        
        // The shared action commands of both card variants arrive through the same listener, so
        // executeCommand cannot tell which card a click came from. It only needs the command.
        this.getAbschreibungstabButton().addActionListener(this);
        this.getEinkommenButton().addActionListener(this);
        this.getKapitalkontoButton().addActionListener(this);
        this.getLiegenschaftenButton().addActionListener(this);
        this.getLiquidationButton().addActionListener(this);
        this.getPrivatkontoButton().addActionListener(this);
        this.getRueckstellungenButton().addActionListener(this);
		this.getWarenlagerButton().addActionListener(this);
        
        this.getAngabeBetriebButton().addActionListener(this);
        this.getBesLeistungButton().addActionListener(this);
        this.getTierbestandButton().addActionListener(this);
        this.getVorratButton().addActionListener(this);	
        this.getSchuldenAndereButton().addActionListener(this);
        this.getSchuldenLiegenschaftButton().addActionListener(this);
		
        this.getAbschreibungstabOhneButton().addActionListener(this);
        this.getEinkommenOhneButton().addActionListener(this);
		this.getVermoegenButton().addActionListener(this);
        this.getWarenlagerOhneButton().addActionListener(this);
        this.getSchuldenAndereOhneButton().addActionListener(this);
        this.getSchuldenLiegenschaftOhneButton().addActionListener(this);

        this.getLiquidationOhneButton().addActionListener(this);
		this.getPrivatkontoOhneButton().addActionListener(this);
		this.getKapitalkontoOhneButton().addActionListener(this);
		this.getRueckstellungenOhneButton().addActionListener(this);
	}	

	/**
	 * Reacts only to the Geschäft combo. It swaps the bound instance in three steps (disconnect,
	 * change index, connect), then re-evaluates both dependent states for the newly chosen
	 * Geschäft.
	 */
	public void inputValueChanged(InputValueEvent e) {
		if (e.getSource() == this.getGeschaeftCombo()) {

			// Disconnecting while instanceIndex still names the old Geschäft detaches the bindings
			// from that instance before the index moves. It is skipped when nothing was connected
			// (-1).
			if (this.instanceIndex != -1) {
				this.disconnect();
			}
			// The combo index may be -1 when nothing is selected. selectGeschaeft stores it as it
			// is, and the guards below then skip connecting.
			selectGeschaeft(this.getGeschaeftCombo().getSelectedIndex());

			if (this.instanceIndex != -1) {
				this.connectModel(this.getModel());
			}
            // Both updates read the F101.._ model ids, which now point at the newly selected
            // instance, so they must run after selectGeschaeft.
            this.updateBuchhaltungState();
            this.updateLandwirtschaftState();
		}
	}
	
	/**
	 * Stores the index as instanceIndex. With a ExtendedFormData, the model's id index moves with it;
	 * any other model only gets the new instanceIndex. -1 is passed through unchanged.
	 */
	public void selectGeschaeft(int index) {
		this.instanceIndex = index;

		if(this.model instanceof ExtendedFormData) {
			((ExtendedFormData) this.model).setIndex(index);
		} 
	}
	
	/**
	 * Rebuilds the page for a new model. It counts the F101 instances, then either fills the combo
	 * and binds the selected instance, or hides the selector and disables input when there are
	 * none. Both paths end with updateLandwirtschaftState.
	 */
	public void onModelChanged() {

        DialogUtilities.loadSpouseInfo(this.getModel3());
		// The cast assumes the F101 container is a FormNode. Its instance count decides the whole
		// branch below.
		final FormNode node = (FormNode) this.getDialogModel().getValueContainer("F101");
		this.geschaeftCount = node.getInstanceCount();
		
		if (this.geschaeftCount != 0) {
			this.getKeinGeschaeftLabel().setVisible(false);
			this.getGeschaeftCombo().setVisible(true);
			this.getGeschaeftLabel().setVisible(true);
			// Enables the summary fields and the card buttons. The Landwirtschaft controls are
			// decided later by updateLandwirtschaftState.
			this.enableEntryFields();
			// The listener is detached while the items are replaced, so any value events raised by
			// removeAllItems or addItem do not reach inputValueChanged. It is attached again only
			// after binding is done.
			this.getGeschaeftCombo().removeInputValueListener(this);
			this.getGeschaeftCombo().removeAllItems();
			Object value;
			// Builds each item key from the instance number. With 3 instances this reads
			// F10100_Bezeichnung, F10101_Bezeichnung and F10102_Bezeichnung, in that order, so
			// combo position equals instance index.
			for (int i = 0; i < this.geschaeftCount; i++) {
				String string = this.padTwoDigits(i);
				value = this.getModel3().getValue("F101" + string + "_Bezeichnung");
				this.getGeschaeftCombo().addItem(value);
			}
			// Binds to whatever the combo selects after filling, and connects only when that index
			// is valid.
			this.selectGeschaeft(this.getGeschaeftCombo().getSelectedIndex());

			if (this.instanceIndex != -1) {
				this.connectModel(this.getModel());
			}
            // Bookkeeping state is only updated in this branch. In the branch without instances,
            // instanceIndex is not touched here.
            this.updateBuchhaltungState();
			this.getGeschaeftCombo().addInputValueListener(this);
		} 
        else {
            this.getGeschaeftCombo().setVisible(false);
            this.getGeschaeftLabel().setVisible(false);
            this.disableEntryFields();
			this.getKeinGeschaeftLabel().setVisible(true);
			// Besides being disabled, the two summary fields are made read-only.
			// updateBuchhaltungState is not called in this branch, so the fields would otherwise
			// keep their earlier editable state.
			this.getReingewinn02Field().setEditable(false);
			this.getAktiven02Field().setEditable(false);
            
            // The hint dialog is queued on the event dispatch thread, so it opens only after
            // onModelChanged and its caller have returned and the page is already in its disabled
            // state.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    IFInfoDialog dlg = new IFInfoDialog(Zusammenfassung.this.getParentFrame());
                    dlg.setTitle("Kein Gesch\u00e4ft erfasst");
                    dlg.setMessage("Bitte erfassen Sie zuerst ein Gesch\u00e4ft");
                    dlg.setVisible(true);
                }
            });
			
		}
        // This runs in both branches and comes last, so the IsLandwirt value decides the final
        // enabled state of the Landwirtschaft panel and its four buttons, also after
        // disableEntryFields.
        this.updateLandwirtschaftState();
        
	}

    /**
     * Enables the summary fields and the dialog buttons of both cards. The Landwirtschaft controls
     * are left to updateLandwirtschaftState.
     */
    private void enableEntryFields() {
        Component[] fields = { this.getAktiven02Field(), this.getReingewinn02Field(),
                this.getLiegenschaftenButton(), this.getAbschreibungstabButton(),
                this.getWarenlagerButton(), this.getRueckstellungenButton(),
                this.getPrivatkontoButton(), this.getKapitalkontoButton(),
                this.getLiquidationButton(), this.getSchuldenAndereButton(),
                this.getSchuldenLiegenschaftButton(), this.getAbschreibungstabOhneButton(),
                this.getWarenlagerOhneButton(), this.getEinkommenOhneButton(),
                this.getVermoegenButton(), this.getSchuldenAndereOhneButton(),
                this.getSchuldenLiegenschaftOhneButton(), this.getPrivatkontoOhneButton(),
                this.getKapitalkontoOhneButton(), this.getRueckstellungenOhneButton(),
                this.getLiquidationOhneButton() };
        for (int i = 0; i < fields.length; i++) {
            fields[i].setEnabled(true);
        }
    }

    /**
     * Disables the two summary fields, the card buttons and also the Landwirtschaft panel with its
     * four buttons. updateLandwirtschaftState, which onModelChanged calls afterwards, can switch
     * those five back on.
     */
    private void disableEntryFields() {
        this.getAktiven02Field().setEnabled(false);
        this.getReingewinn02Field().setEnabled(false);
        this.getLiegenschaftenButton().setEnabled(false);
        this.getAbschreibungstabButton().setEnabled(false);
        this.getWarenlagerButton().setEnabled(false);
        this.getRueckstellungenButton().setEnabled(false);
        this.getPrivatkontoButton().setEnabled(false);
        this.getKapitalkontoButton().setEnabled(false);
        this.getLiquidationButton().setEnabled(false);
        this.getSchuldenAndereButton().setEnabled(false);
        this.getSchuldenLiegenschaftButton().setEnabled(false);
        this.getAbschreibungstabOhneButton().setEnabled(false);
        this.getWarenlagerOhneButton().setEnabled(false);
        this.getEinkommenOhneButton().setEnabled(false);
        this.getVermoegenButton().setEnabled(false);
        this.getSchuldenAndereOhneButton().setEnabled(false);
        this.getSchuldenLiegenschaftOhneButton().setEnabled(false);
        this.getPrivatkontoOhneButton().setEnabled(false);
        this.getKapitalkontoOhneButton().setEnabled(false);
        this.getRueckstellungenOhneButton().setEnabled(false);
        this.getLiquidationOhneButton().setEnabled(false);
        this.getLandwirtschaftPanel().setEnabled(false);
        this.getAngabeBetriebButton().setEnabled(false);
        this.getBesLeistungButton().setEnabled(false);
        this.getTierbestandButton().setEnabled(false);
        this.getVorratButton().setEnabled(false);
    }

    /**
     * Switches the Landwirtschaft panel and its four buttons on or off together from the
     * F101.._IsLandwirt flag of the current model. Each button is set explicitly rather than
     * relying on the panel's state reaching its children.
     */
    private void updateLandwirtschaftState() {
        // NumberMath.isTrue interprets the stored model value. Any value it does not count as true
        // disables the controls.
        if (NumberMath.isTrue(this.getModel3().getValue("F101.._IsLandwirt"))) {
            this.getLandwirtschaftPanel().setEnabled(true);
            this.getAngabeBetriebButton().setEnabled(true);
            this.getBesLeistungButton().setEnabled(true);
            this.getTierbestandButton().setEnabled(true);
            this.getVorratButton().setEnabled(true);
        }
        else {
            this.getLandwirtschaftPanel().setEnabled(false);
            this.getAngabeBetriebButton().setEnabled(false);
            this.getBesLeistungButton().setEnabled(false);
            this.getTierbestandButton().setEnabled(false);
            this.getVorratButton().setEnabled(false);
        }
    }

	/**
	 * Maps each action command to a new sub-dialog panel. Every branch follows the same four
	 * steps: wrap the panel in a dialog owned by the parent frame, pass the selected Geschäft
	 * index as model mode, hand over model3 and show it. Commands not listed here go to the
	 * inherited handler.
	 */
	public void executeCommand(Component button, String actionCommand, Object eventInfo) {
        IFDialog dlg;
		// The comparison is case-sensitive. The uppercase commands belong to the card buttons, and
		// the mixed-case ones (AngabeBetrieb, BesLeistung, Tierbestand, Vorrat, SchuldenAndere,
		// SchuldenLiegenschaft) to the Landwirtschaft and Schulden buttons. A new button must use
		// exactly one of these strings.
		if (actionCommand.equals("ABSCHREIBUNGSTAB")) {
            dlg = DialogAction.createDialogForPanel(new Abschreibungstabellen(), this.getParentFrame());
            // The combo index is passed as it stands and may be -1 when nothing is selected.
            // Dialog panels are created anew on every click, and nothing is kept between calls.
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
		} else if (actionCommand.equals("EINKOMMEN")) {
            dlg = DialogAction.createDialogForPanel(new ErmittlungEinkommen(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
		} else if (actionCommand.equals("EINKOMMEN_OHNE")) {
            dlg = DialogAction.createDialogForPanel(new EinkommenSelbststaendig(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
		} else if (actionCommand.equals("KAPITALKONTO")) {
            dlg = DialogAction.createDialogForPanel(new AngabenKapitalkonto(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
		} else if (actionCommand.equals("LIEGENSCHAFTEN")) {
            dlg = DialogAction.createDialogForPanel(new GeschaeftsLiegenschaften(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
		} else if (actionCommand.equals("LIQUIDATION")) {
            dlg = DialogAction.createDialogForPanel(new AngabenLiquidation(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
		} else if (actionCommand.equals("PRIVATKONTO")) {
            dlg = DialogAction.createDialogForPanel(new AngabenPrivatkonto(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
		} else if (actionCommand.equals("RUECKSTELLUNGEN")) {
            dlg = DialogAction.createDialogForPanel(new DetailRueckstellung(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
		} else if (actionCommand.equals("WARENLAGER")) {
            dlg = DialogAction.createDialogForPanel(new AngabenWarenlager(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
		} else if (actionCommand.equals("VERMOEGEN")) {
            dlg = DialogAction.createDialogForPanel(new GeschaeftVermoegen(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
		} else if (actionCommand.equals("AngabeBetrieb")) {
            dlg = DialogAction.createDialogForPanel(new AngabenBetrieb(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
        } else if (actionCommand.equals("BesLeistung")) {
            dlg = DialogAction.createDialogForPanel(new BesondereLeistungen(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
        } else if (actionCommand.equals("Tierbestand")) {
            dlg = DialogAction.createDialogForPanel(new Tierbestand(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
        } else if (actionCommand.equals("Vorrat")) {
            dlg = DialogAction.createDialogForPanel(new Vorrat(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
		} else if (actionCommand.equals("SchuldenAndere")) {
            dlg = DialogAction.createDialogForPanel(new AndereGeschSchulden(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
		} else if (actionCommand.equals("SchuldenLiegenschaft")) {
            dlg = DialogAction.createDialogForPanel(new GrundpfandGeschSchulden(), this.getParentFrame());
            dlg.setModelMode(this.getGeschaeftCombo().getSelectedIndex());
            dlg.setModel4(this.getModel3());
            dlg.setVisible(true);
		} else {
            super.executeCommand(button, actionCommand, eventInfo);
        }
	}
    
    /**
     * Decides between the two detail cards for the selected Geschäft and keeps the Reingewinn and
     * Aktiven fields in line with that choice. Nothing happens while no instance is selected.
     */
    private void updateBuchhaltungState() 	
    {
    	// With instanceIndex -1 the F101.._ model ids have no instance to refer to, so neither the
    	// card nor the field values are touched.
    	if (this.instanceIndex >= 0)
        {
            // with bookkeeping the detail card is shown, otherwise the summary values are cleared
            CardLayout cl = (CardLayout)(this.getCardPanel().getLayout());
            if (NumberMath.isTrue(this.getModel3().getValue("F101.._HatBuha"))) 
            {
                this.getReingewinn02Field().setEditable(true);
                this.getAktiven02Field().setEditable(true);               
                // last shows the second card added in getCardPanel, the MIT bookkeeping card.
                cl.last(getCardPanel());
            } 
            else 
            {
                this.getReingewinn02Field().setEditable(false);
                // Clearing runs every time this method finds no bookkeeping. Values typed while
                // HatBuha was set are therefore discarded once it is unset and this method runs
                // again, after a reselection or a model change.
                this.getModel3().setValue("F101.._REINGEWVERL02", null);
                this.getAktiven02Field().setEditable(false);
                this.getModel3().setValue("F101.._GAKTIVENMIT02", null);
                // first shows the card added first in getCardPanel, the OHNE card without
                // bookkeeping.
                cl.first(getCardPanel());
            }
        }
    }

	/**
	 * The only Landwirtschaft button that is given a component name. Its action command matches
	 * the AngabeBetrieb branch of executeCommand.
	 */
	private com.calbetra.swing.IFDialogButton getAngabeBetriebButton() {
		if (this.angabeBetriebButton == null) {
			this.angabeBetriebButton = new com.calbetra.swing.IFDialogButton();
			this.angabeBetriebButton.setName("AngabeBetrieb");
			this.angabeBetriebButton.setMargin(new Insets(0, 0, 0, 0));
			this.angabeBetriebButton.setDefaultCapable(false);
			this.angabeBetriebButton.setActionCommand("AngabeBetrieb");
		}
		return this.angabeBetriebButton;
	}	
    
	/**
	 * Lays out a 2x2 grid of button and label pairs. Row 0 holds Betrieb in columns 0/1 and
	 * Tierbestand in columns 2/3. Row 1 holds Besondere Leistungen and Selbsterzeugte Vorräte. It
	 * adds betriebLabel without creating it, so getDetailangabenPanel must have run first.
	 */
	private com.calbetra.swing.IFPanel getLandwirtschaftPanel() {

		if (this.landwirtschaftPanel == null) {

			GridBagConstraints constraintsselbsterzeugteVorraeteLabel = new GridBagConstraints();
			constraintsselbsterzeugteVorraeteLabel.gridx = 3;			
            constraintsselbsterzeugteVorraeteLabel.anchor = GridBagConstraints.WEST;			
			constraintsselbsterzeugteVorraeteLabel.insets = new Insets(0, 0, 4, 4);			
			constraintsselbsterzeugteVorraeteLabel.gridy = 1;			
			this.selbsterzeugteVorraeteLabel = new javax.swing.JLabel();
			this.selbsterzeugteVorraeteLabel.setText("Selbsterzeugte Vorr\u00e4te");

			GridBagConstraints constraintsvorratButton = new GridBagConstraints();
			constraintsvorratButton.gridx = 2;			
            constraintsvorratButton.anchor = GridBagConstraints.CENTER;			
			// The 16-pixel left inset on the column 2 buttons separates the right-hand pair from
			// the left-hand labels.
			constraintsvorratButton.insets = new Insets(0, 16, 4, 4);			
			constraintsvorratButton.gridy = 1;

			GridBagConstraints constraintsTierbestandLabel = new GridBagConstraints();
			constraintsTierbestandLabel.gridx = 3;			
            constraintsTierbestandLabel.anchor = GridBagConstraints.WEST;			
            // The Tierbestand label and the Besondere Leistungen label both carry weightx 1, so
            // spare width is split between columns 1 and 3.
            constraintsTierbestandLabel.weightx = 1.0D; 
			constraintsTierbestandLabel.insets = new Insets(0, 0, 4, 4);			
			constraintsTierbestandLabel.gridy = 0;			
			this.tierbestandLabel = new javax.swing.JLabel();
			this.tierbestandLabel.setText("Tierbestand");

			GridBagConstraints constraintsTierbestandButton = new GridBagConstraints();
			constraintsTierbestandButton.gridx = 2;			
            constraintsTierbestandButton.anchor = GridBagConstraints.CENTER;			
			constraintsTierbestandButton.insets = new Insets(0, 16, 4, 4);			
			constraintsTierbestandButton.gridy = 0;
			
			GridBagConstraints constraintsBesLeistungenLabel = new GridBagConstraints();
			constraintsBesLeistungenLabel.gridx = 1;			
            constraintsBesLeistungenLabel.anchor = GridBagConstraints.WEST;			
            constraintsBesLeistungenLabel.weightx = 1.0D; 
			constraintsBesLeistungenLabel.insets = new Insets(0, 4, 4, 4);			
			constraintsBesLeistungenLabel.gridy = 1;			
			this.besondereLeistungenLabel = new javax.swing.JLabel();
			this.besondereLeistungenLabel.setText("Besondere Leistungen");

			GridBagConstraints constraintsBesLeistung = new GridBagConstraints();
			constraintsBesLeistung.gridx = 0;			
            constraintsBesLeistung.anchor = GridBagConstraints.WEST;			
			constraintsBesLeistung.insets = new Insets(0, 4, 2, 4);
			constraintsBesLeistung.gridy = 1;

			GridBagConstraints constraintsBetriebLabel = new GridBagConstraints();
			constraintsBetriebLabel.insets = new Insets(0, 4, 4, 4);			
			constraintsBetriebLabel.gridy = 0;
            constraintsBetriebLabel.anchor = GridBagConstraints.WEST;
            constraintsBetriebLabel.gridx = 1;
			
			GridBagConstraints constraintsBetrieb = new GridBagConstraints();
			constraintsBetrieb.insets = new Insets(0, 4, 2, 4);			
			constraintsBetrieb.gridy = 0;
            constraintsBetrieb.anchor = GridBagConstraints.WEST;
            constraintsBetrieb.gridx = 0;

			this.landwirtschaftPanel = new IFPanel();
			this.landwirtschaftPanel.setLayout(new GridBagLayout());
			this.landwirtschaftPanel.setBorder(BorderFactory.createTitledBorder(null, "Landwirtschaft", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			this.landwirtschaftPanel.setName("panelLandi");
			
			// the "Betrieb" label is created together with the detail panel
			this.landwirtschaftPanel.add(this.getAngabeBetriebButton(), constraintsBetrieb);
			this.landwirtschaftPanel.add(this.betriebLabel, constraintsBetriebLabel);
			this.landwirtschaftPanel.add(this.getBesLeistungButton(), constraintsBesLeistung);
			this.landwirtschaftPanel.add(this.besondereLeistungenLabel, constraintsBesLeistungenLabel);
			this.landwirtschaftPanel.add(this.getTierbestandButton(), constraintsTierbestandButton);
			this.landwirtschaftPanel.add(this.tierbestandLabel, constraintsTierbestandLabel);
			this.landwirtschaftPanel.add(this.getVorratButton(), constraintsvorratButton);
			this.landwirtschaftPanel.add(this.selbsterzeugteVorraeteLabel, constraintsselbsterzeugteVorraeteLabel);
		}
		return this.landwirtschaftPanel;
	}

	/**
	 * These three buttons have no name and no text set, unlike the card buttons. Their commands
	 * BesLeistung, Tierbestand and Vorrat are matched in executeCommand.
	 */
	private IFDialogButton getBesLeistungButton() {
		if (this.besLeistungButton == null) {
			this.besLeistungButton = new com.calbetra.swing.IFDialogButton();
			this.besLeistungButton.setActionCommand("BesLeistung");
			this.besLeistungButton.setDefaultCapable(false);
			this.besLeistungButton.setMargin(new Insets(0,0,0,0));
		}
		return this.besLeistungButton;
	}

	private IFDialogButton getTierbestandButton() {
		if (this.tierbestandButton == null) {
			this.tierbestandButton = new com.calbetra.swing.IFDialogButton();
			this.tierbestandButton.setActionCommand("Tierbestand");
			this.tierbestandButton.setDefaultCapable(false);
			this.tierbestandButton.setMargin(new Insets(0,0,0,0));
		}
		return this.tierbestandButton;
	}

	private IFDialogButton getVorratButton() {
		if (this.vorratButton == null) {
			this.vorratButton = new com.calbetra.swing.IFDialogButton();
			this.vorratButton.setActionCommand("Vorrat");
			this.vorratButton.setDefaultCapable(false);
			this.vorratButton.setMargin(new Insets(0,0,0,0));
		}
		return this.vorratButton;
	}
    
    /**
     * Shares its command with the Ohne card's Schulden button, so both open AndereGeschSchulden.
     */
    private com.calbetra.swing.IFDialogButton getSchuldenAndereButton() {
		if (this.schuldenAndereButton == null) {
			this.schuldenAndereButton = new com.calbetra.swing.IFDialogButton();
			this.schuldenAndereButton.setName("LupeSchuldenAndere");
			this.schuldenAndereButton.setMargin(new Insets(0, 0, 0, 0));
			this.schuldenAndereButton.setText("");
			this.schuldenAndereButton.setDefaultCapable(false);
			this.schuldenAndereButton.setActionCommand("SchuldenAndere");
		}
		return this.schuldenAndereButton;
	}

    /**
     * Shares its command with the Ohne card's counterpart, so both open GrundpfandGeschSchulden.
     */
    private com.calbetra.swing.IFDialogButton getSchuldenLiegenschaftButton() {
		if (this.schuldenLiegenschaftButton == null) {
			this.schuldenLiegenschaftButton = new com.calbetra.swing.IFDialogButton();
			this.schuldenLiegenschaftButton.setName("LupeSchuldenLiegenschaft");
			this.schuldenLiegenschaftButton.setMargin(new Insets(0, 0, 0, 0));
			this.schuldenLiegenschaftButton.setText("");
			this.schuldenLiegenschaftButton.setDefaultCapable(false);
			this.schuldenLiegenschaftButton.setActionCommand("SchuldenLiegenschaft");
		}
		return this.schuldenLiegenschaftButton;
	}
    
    /**
     * Builds the card used without bookkeeping. Column 0/1 holds Abschreibungstabellen,
     * Warenlager, Rückstellungen and Einkommen in rows 1 to 4. Column 2/3 holds Privatkonto,
     * Kapitalkonto, Geschäftsvermögen and Geschäftsschulden. Row 9 holds Liquidation and
     * Grundpfandschulden. Rows 0 and 5 to 8 are empty and take no height. The labels are created
     * here, not through getters.
     */
    private com.calbetra.swing.IFPanel getOhneDetailPanel() {
        if (this.ohneDetailPanel == null) {

            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 0;            
            constraints3.insets = new Insets(0, 4, 2, 4);            
            constraints3.gridy = 3;            

            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 1;            
            constraints1.insets = new Insets(0, 4, 2, 4);            
            constraints1.anchor = GridBagConstraints.WEST;            
            constraints1.gridy = 3;            
            this.rueckstellungenOhneLabel = new javax.swing.JLabel();
            this.rueckstellungenOhneLabel.setText("R\u00fcckstellungen");

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;            
            constraints.insets = new Insets(0, 4, 2, 4);            
            constraints.gridy = 9;            

            // The Kapitalkonto button goes to column 2, row 2, with no insets.
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 2;            
            constraints5.gridy = 2;

            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 1;            
            constraints4.insets = new Insets(0, 4, 4, 4);            
            constraints4.anchor = GridBagConstraints.WEST;            
            constraints4.gridy = 9;            
            liquidationsgewinnOhneLabel = new javax.swing.JLabel();
            liquidationsgewinnOhneLabel.setName("JLabel12");
            liquidationsgewinnOhneLabel.setText("Liquidationsgewinn");
            
            GridBagConstraints constraints10 = new GridBagConstraints();
            constraints10.gridx = 3;            
            constraints10.insets = new Insets(0, 4, 4, 4);            
            constraints10.anchor = GridBagConstraints.WEST;            
            constraints10.gridy = 2;            
            kapitalkontoOhneLabel = new javax.swing.JLabel();
            kapitalkontoOhneLabel.setName("JLabel11");
            kapitalkontoOhneLabel.setText("Kapitalkonto");

            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.gridx = 3;            
            constraints6.insets = new Insets(0, 4, 4, 4);            
            constraints6.anchor = GridBagConstraints.WEST;            
            constraints6.gridy = 1;            
            privatkontoOhneLabel = new javax.swing.JLabel();
            privatkontoOhneLabel.setName("JLabel10");
            privatkontoOhneLabel.setText("Privatkonto");

            GridBagConstraints constraints7 = new GridBagConstraints();
            constraints7.gridx = 2;            
            constraints7.gridy = 1;

            GridBagConstraints constraints8 = new GridBagConstraints();
            constraints8.anchor = GridBagConstraints.WEST;            
            constraints8.gridx = 3;            
            constraints8.gridy = 9;            
            constraints8.insets = new Insets(0, 4, 4, 4);            
            grundpfandschuldenOhneLabel = new javax.swing.JLabel();
            grundpfandschuldenOhneLabel.setName("JLabel12");
            grundpfandschuldenOhneLabel.setText("Grundpfandschulden");

            GridBagConstraints constraints9 = new GridBagConstraints();
            constraints9.insets = new Insets(0, 4, 4, 4);            
            constraints9.gridy = 9;
            constraints9.gridx = 2;

            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.anchor = GridBagConstraints.WEST;            
            constraints2.gridx = 3;            
            constraints2.gridy = 4;            
            constraints2.insets = new Insets(0, 4, 4, 4);            
            geschaeftsschuldenOhneLabel = new javax.swing.JLabel();
            geschaeftsschuldenOhneLabel.setName("JLabel12");
            geschaeftsschuldenOhneLabel.setText("Gesch\u00e4ftsschulden");

            GridBagConstraints constraints11 = new GridBagConstraints();
            constraints11.insets = new Insets(0, 4, 4, 4);            
            constraints11.gridy = 4;
            constraints11.gridx = 2;

            GridBagConstraints constraints3a = new GridBagConstraints();
            constraints3a.anchor = GridBagConstraints.WEST;            
            constraints3a.gridx = 3;            
            constraints3a.gridy = 3;
            constraints3a.weightx = 1.0D;
            constraints3a.insets = new Insets(0, 4, 4, 4);            
            geschaeftsvermoegenLabel = new javax.swing.JLabel();
            geschaeftsvermoegenLabel.setText("Gesch\u00e4ftsverm\u00f6gen");

            GridBagConstraints constraints0 = new GridBagConstraints();
            constraints0.insets = new Insets(0, 4, 4, 4);            
            constraints0.gridy = 3;            
            constraints0.gridx = 2;            

            GridBagConstraints constraints1a = new GridBagConstraints();
            constraints1a.anchor = GridBagConstraints.WEST;            
            constraints1a.gridx = 1;            
            constraints1a.gridy = 4;            
            constraints1a.weightx = 1.0D;
            constraints1a.insets = new Insets(0, 4, 2, 4);            
            einkommenLabel = new javax.swing.JLabel();
            einkommenLabel.setName("JLabel12");
            einkommenLabel.setText("Einkommen");

            GridBagConstraints constraints0a = new GridBagConstraints();
            constraints0a.anchor = GridBagConstraints.WEST;            
            constraints0a.gridx = 0;            
            constraints0a.gridy = 4;            
            constraints0a.insets = new Insets(0, 4, 2, 4);
            
            GridBagConstraints constraints12 = new GridBagConstraints();
            constraints12.anchor = GridBagConstraints.WEST;            
            constraints12.gridx = 1;            
            constraints12.gridy = 2;            
            constraints12.weightx = 1.0D;
            constraints12.insets = new Insets(0, 4, 2, 4);            
            warenlagerOhneLabel = new javax.swing.JLabel();
            warenlagerOhneLabel.setName("JLabel8");
            warenlagerOhneLabel.setText("Warenlager");

            GridBagConstraints constraints13 = new GridBagConstraints();
            constraints13.anchor = GridBagConstraints.WEST;            
            constraints13.gridx = 1;            
            constraints13.gridy = 1;            
            constraints13.weightx = 1.0D;
            constraints13.insets = new Insets(0, 4, 2, 4);            
            abschreibungstabellenOhneLabel = new javax.swing.JLabel();
            abschreibungstabellenOhneLabel.setName("JLabel7");
            abschreibungstabellenOhneLabel.setText("Abschreibungstabellen");
            
            GridBagConstraints constraints14 = new GridBagConstraints();
            constraints14.anchor = GridBagConstraints.WEST;            
            constraints14.gridx = 0;            
            constraints14.gridy = 2;            
            constraints14.insets = new Insets(0, 4, 2, 4);
            
            GridBagConstraints constraints15 = new GridBagConstraints();
            constraints15.anchor = GridBagConstraints.WEST;            
            constraints15.gridx = 0;            
            constraints15.gridy = 1;            
            constraints15.insets = new Insets(0, 4, 2, 4);

            // The name OHNE is also the key under which getCardPanel registers this card.
            this.ohneDetailPanel = new IFPanel();
            this.ohneDetailPanel.setLayout(new GridBagLayout());
            this.ohneDetailPanel.setName("OHNE");
            this.ohneDetailPanel.setBorder(BorderFactory.createTitledBorder(null, "Detailangaben, sofern nicht aus dem Jahresabschluss ersichtlich", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            this.ohneDetailPanel.add(this.getAbschreibungstabOhneButton(), constraints15);
            this.ohneDetailPanel.add(this.getWarenlagerOhneButton(), constraints14);
            this.ohneDetailPanel.add(this.abschreibungstabellenOhneLabel, constraints13);
            this.ohneDetailPanel.add(this.warenlagerOhneLabel, constraints12);
            this.ohneDetailPanel.add(this.getEinkommenOhneButton(), constraints0a);
            this.ohneDetailPanel.add(this.einkommenLabel, constraints1a);
            this.ohneDetailPanel.add(this.getVermoegenButton(), constraints0);
            this.ohneDetailPanel.add(this.geschaeftsvermoegenLabel, constraints3a);
            this.ohneDetailPanel.add(this.getSchuldenAndereOhneButton(), constraints11);
            this.ohneDetailPanel.add(this.geschaeftsschuldenOhneLabel, constraints2);
            this.ohneDetailPanel.add(this.getSchuldenLiegenschaftOhneButton(), constraints9);
            this.ohneDetailPanel.add(this.grundpfandschuldenOhneLabel, constraints8);
            this.ohneDetailPanel.add(this.getPrivatkontoOhneButton(), constraints7);
            this.ohneDetailPanel.add(this.privatkontoOhneLabel, constraints6);
            this.ohneDetailPanel.add(this.kapitalkontoOhneLabel, constraints10);
            this.ohneDetailPanel.add(this.liquidationsgewinnOhneLabel, constraints4);
            this.ohneDetailPanel.add(this.getKapitalkontoOhneButton(), constraints5);
            this.ohneDetailPanel.add(this.getLiquidationOhneButton(), constraints);
            this.ohneDetailPanel.add(this.rueckstellungenOhneLabel, constraints1);
            this.ohneDetailPanel.add(this.getRueckstellungenOhneButton(), constraints3);
        }
        return this.ohneDetailPanel;
    }


    /**
     * Uses the same component name and action command as the bookkeeping card's Abschreibungstab
     * button. Component names are not unique on this page (several labels are named JLabel12, for
     * example), so no code should look up a component by name here.
     */
    private com.calbetra.swing.IFDialogButton getAbschreibungstabOhneButton() {
        if (this.abschreibungstabOhneButton == null) {
            this.abschreibungstabOhneButton = new com.calbetra.swing.IFDialogButton();
            this.abschreibungstabOhneButton.setName("LupeAbschreibungstab");
            this.abschreibungstabOhneButton.setMargin(new Insets(0, 0, 0, 0));
            this.abschreibungstabOhneButton.setText("");
            this.abschreibungstabOhneButton.setDefaultCapable(false);
            this.abschreibungstabOhneButton.setActionCommand("ABSCHREIBUNGSTAB");
        }
        return this.abschreibungstabOhneButton;
    }

    private com.calbetra.swing.IFDialogButton getWarenlagerOhneButton() {
        if (this.warenlagerOhneButton == null) {
            this.warenlagerOhneButton = new com.calbetra.swing.IFDialogButton();
            this.warenlagerOhneButton.setName("LupeWarenlager");
            this.warenlagerOhneButton.setMargin(new Insets(0, 0, 0, 0));
            this.warenlagerOhneButton.setText("");
            this.warenlagerOhneButton.setDefaultCapable(false);
            this.warenlagerOhneButton.setActionCommand("WARENLAGER");
        }
        return this.warenlagerOhneButton;
    }

    private com.calbetra.swing.IFDialogButton getEinkommenOhneButton() {
        if (this.einkommenOhneButton == null) {
            this.einkommenOhneButton = new com.calbetra.swing.IFDialogButton();
            // Named LupeLiquidation like the Liquidation button, but it sends EINKOMMEN_OHNE, so
            // only the action command tells the two apart.
            this.einkommenOhneButton.setName("LupeLiquidation");
            this.einkommenOhneButton.setMargin(new Insets(0, 0, 0, 0));
            this.einkommenOhneButton.setText("");
            this.einkommenOhneButton.setDefaultCapable(false);
            this.einkommenOhneButton.setActionCommand("EINKOMMEN_OHNE");
        }
        return this.einkommenOhneButton;
    }

	/**
	 * The only button for the VERMOEGEN command. It has no component name.
	 */
	private IFDialogButton getVermoegenButton() {
		if (this.vermoegenButton == null) {
			this.vermoegenButton = new com.calbetra.swing.IFDialogButton();
			this.vermoegenButton.setActionCommand("VERMOEGEN");
			this.vermoegenButton.setText("");
            this.vermoegenButton.setDefaultCapable(false);
			this.vermoegenButton.setMargin(new Insets(0,0,0,0));
		}
		return this.vermoegenButton;
	}
    
    private com.calbetra.swing.IFDialogButton getSchuldenAndereOhneButton() {
		if (this.schuldenAndereOhneButton == null) {
			this.schuldenAndereOhneButton = new com.calbetra.swing.IFDialogButton();
			this.schuldenAndereOhneButton.setName("LupeSchuldenAndere");
			this.schuldenAndereOhneButton.setMargin(new Insets(0, 0, 0, 0));
			this.schuldenAndereOhneButton.setText("");
			this.schuldenAndereOhneButton.setDefaultCapable(false);
			this.schuldenAndereOhneButton.setActionCommand("SchuldenAndere");
		}
		return this.schuldenAndereOhneButton;
	}

    private com.calbetra.swing.IFDialogButton getSchuldenLiegenschaftOhneButton() {
		if (this.schuldenLiegenschaftOhneButton == null) {
			this.schuldenLiegenschaftOhneButton = new com.calbetra.swing.IFDialogButton();
			this.schuldenLiegenschaftOhneButton.setName("LupeSchuldenLiegenschaft");
			this.schuldenLiegenschaftOhneButton.setMargin(new Insets(0, 0, 0, 0));
			this.schuldenLiegenschaftOhneButton.setText("");
			this.schuldenLiegenschaftOhneButton.setDefaultCapable(false);
			this.schuldenLiegenschaftOhneButton.setActionCommand("SchuldenLiegenschaft");
		}
		return this.schuldenLiegenschaftOhneButton;
	}

    /**
     * Adds the OHNE card first and the MIT card second. updateBuchhaltungState switches with first
     * and last, so changing this order would swap which card belongs to which HatBuha state.
     */
    private javax.swing.JPanel getCardPanel() {
		if (this.cardPanel == null) {
			
			this.cardPanel = new JPanel();
			
			this.cardPanel.setLayout(new CardLayout());
			
			// Each card is registered under its panel's name, OHNE and MIT. Switching in this
			// class uses position, not these keys.
			this.cardPanel.add(getOhneDetailPanel(), getOhneDetailPanel().getName());
			
			this.cardPanel.add(getDetailangabenPanel(), getDetailangabenPanel().getName());
		}
		return this.cardPanel;
	}
    
    /**
     * Shares PRIVATKONTO with the bookkeeping card's button, so both open AngabenPrivatkonto.
     */
    private com.calbetra.swing.IFDialogButton getPrivatkontoOhneButton() {
        if (this.privatkontoOhneButton == null) {
            this.privatkontoOhneButton = new com.calbetra.swing.IFDialogButton();
            this.privatkontoOhneButton.setName("LupePrivatkonto");
            this.privatkontoOhneButton.setMargin(new Insets(0, 0, 0, 0));
            this.privatkontoOhneButton.setText("");
            this.privatkontoOhneButton.setDefaultCapable(false);
            this.privatkontoOhneButton.setActionCommand("PRIVATKONTO");
        }
        return this.privatkontoOhneButton;
    }

    /**
     * Shares KAPITALKONTO with the bookkeeping card, so both open AngabenKapitalkonto.
     */
    private com.calbetra.swing.IFDialogButton getKapitalkontoOhneButton() {
        if (this.kapitalkontoOhneButton == null) {
            this.kapitalkontoOhneButton = new com.calbetra.swing.IFDialogButton();
            this.kapitalkontoOhneButton.setName("LupeKapitalkonto");
            this.kapitalkontoOhneButton.setMargin(new Insets(0, 0, 0, 0));
            this.kapitalkontoOhneButton.setText("");
            this.kapitalkontoOhneButton.setDefaultCapable(false);
            this.kapitalkontoOhneButton.setActionCommand("KAPITALKONTO");
        }
        return this.kapitalkontoOhneButton;
    }
    
    /**
     * Shares LIQUIDATION with the bookkeeping card. On the Ohne card it sits in row 9, below the
     * empty rows 5 to 8.
     */
    private com.calbetra.swing.IFDialogButton getLiquidationOhneButton() {
        if (this.liquidationOhneButton == null) {
            this.liquidationOhneButton = new com.calbetra.swing.IFDialogButton();
            this.liquidationOhneButton.setName("LupeLiquidation");
            this.liquidationOhneButton.setMargin(new Insets(0, 0, 0, 0));
            this.liquidationOhneButton.setText("");
            this.liquidationOhneButton.setDefaultCapable(false);
            this.liquidationOhneButton.setActionCommand("LIQUIDATION");
        }
        return this.liquidationOhneButton;
    }
    
    /**
     * Shares RUECKSTELLUNGEN with the bookkeeping card, so both open DetailRueckstellung.
     */
    private com.calbetra.swing.IFDialogButton getRueckstellungenOhneButton() {
        if (this.rueckstellungenOhneButton == null) {
            this.rueckstellungenOhneButton = new com.calbetra.swing.IFDialogButton();
            this.rueckstellungenOhneButton.setName("LupeRueckstellungen");
            this.rueckstellungenOhneButton.setMargin(new Insets(0, 0, 0, 0));
            this.rueckstellungenOhneButton.setText("");
            this.rueckstellungenOhneButton.setDefaultCapable(false);
            this.rueckstellungenOhneButton.setActionCommand("RUECKSTELLUNGEN");
        }
        return this.rueckstellungenOhneButton;
    }
}
