/*
 * Builds a fixed-size form page, with Italian texts, for income from pensions, annuities,
 * allowances and maintenance. Each component has a private getter that creates it on the first
 * call, configures it, caches it in a field and returns that same instance on every later call.
 * initialize adds getMainPanel, which wraps getPensionsPanel; that method lays out the whole grid
 * and nests getFederalPanel, getAlimonyPanel and getLossOfEarningsPanel as sub-grids. Integer
 * fields and check boxes are bound to model entries by setModelId. Two detail buttons fire
 * commands that executeCommand turns into wizard dialogs on this panel's model.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Component fields start null and are filled only by their own getters, apart from labelFinanced,
 * labelPillar2Text, labelFederalOnly and labelDate1986, which are created inline. initialize calls
 * getMainPanel, which builds the tree, so every getter has run once by the end of construction.
 */
public class EinkuenfteSozialVersicherung extends FormsMainPanel {
	/**
	 * Placed on row 3.2 beside the AVS/AI label and bound to F12_32AhvEM. Its name does not match
	 * its row, so go by where getPensionsPanel puts it.
	 */
	private IFIntegerField fieldRenten = null;
	private JLabel labelPensionsTitle = null;
	private JLabel labelLifeAnnuities = null;
	private JLabel labelSection31 = null;
	private JLabel labelSection32 = null;
	private JLabel labelSection33 = null;

	private JLabel labelAhvIncome = null;
	private JLabel labelAhvComplementary = null;

	/**
	 * Placed on row 3.1 under the occupational-pension title and bound to F12_31PensionEM.
	 */
	private IFIntegerField fieldAhvPension = null;

	/**
	 * Placed on row 3.3 beside the life-annuities label and bound to F12_33ErwerbsausfallEM.
	 */
	private IFIntegerField fieldCompensation = null;
	/**
	 * Placed on row 3.4 beside the loss-of-earnings sub-panel and bound to F12_34TaggelderEM.
	 */
	private IFIntegerField fieldUnemploymentBenefit = null;
	private JLabel labelLossOfEarnings = null;
	private JLabel labelSection34 = null;
	private JLabel labelSection36 = null;
	private JLabel labelSpouseRegistered = null;
	private JLabel labelSelf = null;
	private JLabel labelMinorChildren = null;
	private JLabel labelReceivedMaintenance = null;
	private JLabel labelContributor = null;
	/**
	 * Outer grid whose only child is panelPensions.
	 */
	private JPanel panelMain = null;
	private JPanel panelAlimony = null;
	private JPanel panelLossOfEarnings = null;
	private IFIntegerField fieldOwnMaintenance = null;
	private IFDialogButton buttonOwnDetails = null;
	private IFIntegerField fieldChildrenMaintenance = null;
	private IFDialogButton buttonChildrenDetails = null;
	/**
	 * Second-column amounts (model ids ending in EF) for rows 3.1 to 3.4, all placed in grid
	 * column 7 of panelPensions.
	 */
	private IFIntegerField fieldAhvForeign = null;
	private IFIntegerField fieldRentenForeign = null;
	private IFIntegerField fieldUnemploymentForeign = null;
	private IFIntegerField fieldCompensationForeign = null;
	private JPanel panelPensions = null;
	private JLabel labelSection35 = null;
	private FormsManualButton buttonManual31 = null;
	private FormsManualButton buttonManual32 = null;
	private FormsManualButton buttonManual33 = null;
	private FormsManualButton buttonManual34 = null;
	private FormsManualButton buttonManual35 = null;
	private FormsManualButton buttonManual37 = null;
	/**
	 * Row 3.5 label. The two fields below hold its first-column (F12_35...EM) and second-column
	 * (F12_35...EF) amounts.
	 */
	private JLabel labelSickIndemnity = null;
	private IFIntegerField fieldSickCompensation = null;
	private IFIntegerField fieldSickCompensationWife = null;
	private JLabel labelAmountsNote = null;
	private IFInfoButton infoButtonMaintenance = null;
	private IFInfoButton infoButtonEarnings = null;
	/**
	 * Four check boxes for the federal-only question. The Rente pair answers the pre-2002/1986
	 * question on rows 1 and 2 of panelFederal. The Financed pair answers the self-financed
	 * question on row 3. Contributor boxes sit in column 7 and spouse boxes in column 8.
	 */
	private IFCheckBox checkContributorRente = null;
	private IFCheckBox checkWifeRente = null;
	/**
	 * Created inside getPensionsPanel but added to the grid by getFederalPanel, so it must exist
	 * before getFederalPanel runs.
	 */
	private JLabel labelFinanced = null;
	private IFCheckBox checkContributorFinanced = null;
	private IFCheckBox checkWifeFinanced = null;
	private IFInfoButton infoButtonPillar2 = null;
	private JPanel panelFederal = null;
	private JLabel labelPillar2Text = null;
	private JLabel labelFederalOnly = null;
	private JLabel labelDate1986 = null;

	/**
	 * super() runs first, then initialize builds and attaches the full component tree and
	 * registers the detail-button listeners.
	 */
	public EinkuenfteSozialVersicherung() {
		super();
		initialize();
	}
  /**
   * Info button placed beside the 3.6 heading inside the alimony sub-panel. Like every guarded
   * getter here, it passes any Throwable to logError, which discards it. If the constructor
   * throws, the field stays null and the next call tries again. If a later setter throws, a partly
   * configured button stays cached and is never rebuilt.
   */
  private IFInfoButton getMaintenanceInfoButton() {
    if ( infoButtonMaintenance == null ) {
      try {
        infoButtonMaintenance = new IFInfoButton();
        infoButtonMaintenance.setName( "AlimentiRicevutiInfo" );
        
        // Presentation
        infoButtonMaintenance.setToolTipText( "Informazioni dettagliate..." );
        infoButtonMaintenance.setTitle( "Alimenti ricevuti" );
        infoButtonMaintenance.setInfo( "Sono richieste le generalit\u00e0 e l'indirizzo del debitore.\nSe ricevuti per la prima volta, allegare la sentenza di divorzo, \nrispettivamente la convenzione di separazione o di scioglimento \ndell'unione domestica registrata." );
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return infoButtonMaintenance;
  }
  /**
   * First-column amount for row 3.4. Right alignment and a width of 12 columns match the other
   * amount fields, so the amount column lines up. Every bound field and check box in this file
   * uses the same update mode, 3.
   */
  private IFIntegerField getFieldUnemploymentBenefit() {
    if ( fieldUnemploymentBenefit == null ) {
      try {
        fieldUnemploymentBenefit = new IFIntegerField();
        fieldUnemploymentBenefit.setName("ALVTaggelder");
        fieldUnemploymentBenefit.setUpdateMode(3);
        fieldUnemploymentBenefit.setHorizontalAlignment( SwingConstants.RIGHT );
        fieldUnemploymentBenefit.setModelId("F12_34TaggelderEM");
        fieldUnemploymentBenefit.setColumns(12);
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return fieldUnemploymentBenefit;
  }
  /**
   * Column 7 counterpart of the row 3.4 amount, bound to F12_34TaggelderEF. It spans columns 7 and
   * 8 in the grid.
   */
  private IFIntegerField getFieldUnemploymentForeign() {
    if ( fieldUnemploymentForeign == null ) {
      try {
        fieldUnemploymentForeign = new IFIntegerField();
        fieldUnemploymentForeign.setName("ALVTaggelderEF");
        fieldUnemploymentForeign.setUpdateMode(3);
        fieldUnemploymentForeign.setHorizontalAlignment( SwingConstants.RIGHT );
        fieldUnemploymentForeign.setModelId("F12_34TaggelderEF");
        fieldUnemploymentForeign.setColumns(12);
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return fieldUnemploymentForeign;
  }
  /**
   * Row 3.6 amount under the "Per sé" header (column 4), bound to F12_371Betrag.0.
   * buttonOwnDetails sits directly to its left in column 3.
   */
  private IFIntegerField getFieldOwnMaintenance() {
    if ( fieldOwnMaintenance == null ) {
      try {
        fieldOwnMaintenance = new IFIntegerField();
        fieldOwnMaintenance.setName("EigenAlimente");
        fieldOwnMaintenance.setUpdateMode(3);
        fieldOwnMaintenance.setHorizontalAlignment( SwingConstants.RIGHT );
        fieldOwnMaintenance.setModelId("F12_371Betrag.0");
        fieldOwnMaintenance.setColumns(12);
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return fieldOwnMaintenance;
  }
  /**
   * Button with empty text and zero margin, so it stays compact in column 3. Its action command
   * EIGEN_DETAILS is the exact string executeCommand matches, so changing one without the other
   * stops the detail dialog from opening. The listener is attached in initialize, not here.
   */
  private IFDialogButton getOwnDetailsButton() {
    if ( buttonOwnDetails == null ) {
      try {
        buttonOwnDetails = new IFDialogButton();
        buttonOwnDetails.setName( "EigenButton" );
        
        // Presentation
        buttonOwnDetails.setText( "" );
        
        // A zero margin removes the default button padding around the icon area.
        buttonOwnDetails.setMargin( new Insets( 0, 0, 0, 0 ) );
        
        buttonOwnDetails.setButtonStyle( 0 );
        buttonOwnDetails.setActionCommand( "EIGEN_DETAILS" );
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return buttonOwnDetails;
  }
  /**
   * Row 3.1 amount in column 4 with an 8-pixel gap before the second column.
   */
  private IFIntegerField getFieldAhvPension() {
    if ( fieldAhvPension == null ) {
      try {
        fieldAhvPension = new IFIntegerField();
        fieldAhvPension.setName("FieldAHV");
        fieldAhvPension.setUpdateMode(3);
        fieldAhvPension.setHorizontalAlignment( SwingConstants.RIGHT );
        fieldAhvPension.setModelId("F12_31PensionEM");
        fieldAhvPension.setColumns(12);
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return fieldAhvPension;
  }
  /**
   * Column 7 counterpart of the row 3.1 amount, bound to F12_31PensionEF. It has no right inset
   * because nothing follows it in the row.
   */
  private IFIntegerField getFieldAhvForeign() {
    if ( fieldAhvForeign == null ) {
      try {
        fieldAhvForeign = new IFIntegerField();
        fieldAhvForeign.setName("FieldAHVEF");
        fieldAhvForeign.setUpdateMode(3);
        fieldAhvForeign.setHorizontalAlignment( SwingConstants.RIGHT );
        fieldAhvForeign.setModelId("F12_31PensionEF");
        fieldAhvForeign.setColumns(12);
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return fieldAhvForeign;
  }
  /**
   * Row 3.3 amount in column 4, beside "Rendite vitalizie e altre rendite".
   */
  private IFIntegerField getFieldCompensation() {
    if ( fieldCompensation == null ) {
      try {
        fieldCompensation = new IFIntegerField();
        fieldCompensation.setName("FieldEntschaedigung");
        fieldCompensation.setUpdateMode(3);
        fieldCompensation.setHorizontalAlignment( SwingConstants.RIGHT );
        fieldCompensation.setModelId("F12_33ErwerbsausfallEM");
        fieldCompensation.setColumns(12);
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return fieldCompensation;
  }
  /**
   * Column 7 counterpart of the row 3.3 amount, bound to F12_33ErwerbsausfallEF. It spans two grid
   * columns.
   */
  private IFIntegerField getFieldCompensationForeign() {
    if ( fieldCompensationForeign == null ) {
      try {
        fieldCompensationForeign = new IFIntegerField();
        fieldCompensationForeign.setName("FieldEntschaedigungEF");
        fieldCompensationForeign.setUpdateMode(3);
        fieldCompensationForeign.setHorizontalAlignment( SwingConstants.RIGHT );
        fieldCompensationForeign.setModelId("F12_33ErwerbsausfallEF");
        fieldCompensationForeign.setColumns(12);
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return fieldCompensationForeign;
  }
  /**
   * Row 3.5 amount in column 4. Its constraints carry weightx 1.0, which gives column 4 a share of
   * any spare width.
   */
  private IFIntegerField getFieldSickCompensation() {
    if ( fieldSickCompensation == null ) {
      try {
        fieldSickCompensation = new IFIntegerField();
        fieldSickCompensation.setName("FieldEntschaedigungKU");
        fieldSickCompensation.setUpdateMode(3);
        fieldSickCompensation.setHorizontalAlignment( SwingConstants.RIGHT );
        fieldSickCompensation.setModelId("F12_35KrankEntschaedigungEM");
        fieldSickCompensation.setColumns(12);
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return fieldSickCompensation;
  }
  /**
   * Column 7 counterpart of the row 3.5 amount, bound to F12_35KrankEntschaedigungEF.
   */
  private IFIntegerField getFieldSickCompensationWife() {
    if ( fieldSickCompensationWife == null ) {
      try {
        fieldSickCompensationWife = new IFIntegerField();
        fieldSickCompensationWife.setName("FieldEntschaedigungKUFrau");
        fieldSickCompensationWife.setUpdateMode(3);
        fieldSickCompensationWife.setModelId("F12_35KrankEntschaedigungEF");
        fieldSickCompensationWife.setColumns(12);
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return fieldSickCompensationWife;
  }
  /**
   * Row 3.2 amount. Its constraints span columns 4 and 5, and column 5 holds nothing else.
   */
  private IFIntegerField getFieldRenten() {
    if ( fieldRenten == null ) {
      try {
        fieldRenten = new IFIntegerField();
        fieldRenten.setName("FieldRenten");
        fieldRenten.setUpdateMode(3);
        fieldRenten.setHorizontalAlignment( SwingConstants.RIGHT );
        fieldRenten.setModelId("F12_32AhvEM");
        fieldRenten.setColumns(12);
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return fieldRenten;
  }
  /**
   * Column 7 counterpart of the row 3.2 amount, bound to F12_32AhvEF. It spans columns 7 and 8.
   */
  private IFIntegerField getFieldRentenForeign() {
    if ( fieldRentenForeign == null ) {
      try {
        fieldRentenForeign = new IFIntegerField();
        fieldRentenForeign.setName("FieldRentenEF");
        fieldRentenForeign.setUpdateMode(3);
        fieldRentenForeign.setHorizontalAlignment( SwingConstants.RIGHT );
        fieldRentenForeign.setModelId("F12_32AhvEF");
        fieldRentenForeign.setColumns(12);
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return fieldRentenForeign;
  }
  /**
   * Left cell of the loss-of-earnings sub-panel, which takes the row 3.4 label slot. The setName
   * values on labels are generic and do not follow the getter names.
   */
  private JLabel getLossOfEarningsLabel() {
    if ( labelLossOfEarnings == null ) {
      try {
        labelLossOfEarnings = new JLabel();
        labelLossOfEarnings.setName("JLabel");
        labelLossOfEarnings.setText("Indennit\u00e0 per perdita di guadagno");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelLossOfEarnings;
  }
  /**
   * Section numbers sit in grid column 1, between the manual buttons (column 0) and the row labels
   * (column 2). They are placed at rows 4, 5, 7, 8, 9 and 12 for 3.1, 3.2, 3.3, 3.4, 3.5 and 3.6.
   */
  private JLabel getLabelSection31() {
    if ( labelSection31 == null ) {
      try {
        labelSection31 = new JLabel();
        labelSection31.setName("JLabel1");
        labelSection31.setText("3.1");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelSection31;
  }
  /**
   * Header over column 8 of panelFederal, above the two spouse check boxes.
   */
  private JLabel getSpouseRegisteredLabel() {
    if ( labelSpouseRegistered == null ) {
      try {
        labelSpouseRegistered = new JLabel();
        labelSpouseRegistered.setName("JLabel10");
        labelSpouseRegistered.setText("Moglie/Partner registrato");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelSpouseRegistered;
  }
  /**
   * Header at row 11, column 4, above fieldOwnMaintenance. Its weightx 1.0 gives column 4 spare
   * width.
   */
  private JLabel getSelfLabel() {
    if ( labelSelf == null ) {
      try {
        labelSelf = new JLabel();
        labelSelf.setName("JLabel11");
        labelSelf.setText("Per s\u00e9");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelSelf;
  }
  /**
   * Header at row 11, column 7, above fieldChildrenMaintenance. Its weightx 1.0 gives column 7
   * spare width.
   */
  private JLabel getMinorChildrenLabel() {
    if ( labelMinorChildren == null ) {
      try {
        labelMinorChildren = new JLabel();
        labelMinorChildren.setName("JLabel12");
        labelMinorChildren.setText("Per i figli minorenni");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelMinorChildren;
  }
  /**
   * Left cell of the alimony sub-panel, followed by the maintenance info button.
   */
  private JLabel getReceivedMaintenanceLabel() {
    if ( labelReceivedMaintenance == null ) {
      try {
        labelReceivedMaintenance = new JLabel();
        labelReceivedMaintenance.setName("JLabel14");
        labelReceivedMaintenance.setText("Alimenti ricevuti");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelReceivedMaintenance;
  }
  /**
   * Note placed alone on row 0 of panelPensions, spanning columns 0 to 2. It is the last component
   * added there.
   */
  private JLabel getAmountsNoteLabel() {
    if ( labelAmountsNote == null ) {
      try {
        labelAmountsNote = new JLabel();
        labelAmountsNote.setName("JLabel15");
        labelAmountsNote.setText("Indicare gli importi al 100% (allegare attestazioni)");
        labelAmountsNote.setHorizontalAlignment( SwingConstants.LEFT );
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelAmountsNote;
  }
  private JLabel getLabelSection32() {
    if ( labelSection32 == null ) {
      try {
        labelSection32 = new JLabel();
        labelSection32.setName("JLabel2");
        labelSection32.setText("3.2");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelSection32;
  }
  private JLabel getLabelSection33() {
    if ( labelSection33 == null ) {
      try {
        labelSection33 = new JLabel();
        labelSection33.setName("JLabel3");
        labelSection33.setText("3.3");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelSection33;
  }
  private JLabel getLabelSection35() {
    if ( labelSection35 == null ) {
      try {
        labelSection35 = new JLabel();
        labelSection35.setName("JLabel31");
        labelSection35.setText("3.5");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelSection35;
  }
  private JLabel getLabelSection34() {
    if ( labelSection34 == null ) {
      try {
        labelSection34 = new JLabel();
        labelSection34.setName("JLabel4");
        labelSection34.setText("3.4");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelSection34;
  }
  /**
   * First of two lines of the 3.2 label, on row 5 beside fieldRenten.
   */
  private JLabel getAhvIncomeLabel() {
    if ( labelAhvIncome == null ) {
      try {
        labelAhvIncome = new JLabel();
        labelAhvIncome.setName("JLabel5");
        labelAhvIncome.setText("Rendite AVS e AI, escluse le prestazioni");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelAhvIncome;
  }
  /**
   * Second line of the 3.2 label, alone on row 6. The north-west anchor keeps it directly under
   * the first line.
   */
  private JLabel getAhvComplementaryLabel() {
    if ( labelAhvComplementary == null ) {
      try {
        labelAhvComplementary = new JLabel();
        labelAhvComplementary.setName("JLabel6");
        labelAhvComplementary.setText("complementari a queste rendite");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelAhvComplementary;
  }
  /**
   * Section number for the maintenance row, placed at column 1, row 12.
   */
  private JLabel getLabelSection36() {
    if ( labelSection36 == null ) {
      try {
        labelSection36 = new JLabel();
        labelSection36.setName("JLabel8");
        labelSection36.setText("3.6");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelSection36;
  }
  /**
   * Header over column 7 of panelFederal, above the contributor check boxes.
   */
  private JLabel getContributorLabel() {
    if ( labelContributor == null ) {
      try {
        labelContributor = new JLabel();
        labelContributor.setName("JLabel9");
        labelContributor.setText("Contribuente");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelContributor;
  }
  /**
   * Outer grid containing only the pensions panel at cell 0,0, filled in both directions. No other
   * component shares this grid.
   */
  private JPanel getMainPanel() {
    if ( panelMain == null ) {
      try {
        panelMain = new JPanel();
        panelMain.setName("JPanel1");
        panelMain.setLayout( new GridBagLayout() );
        {
          GridBagConstraints c = new GridBagConstraints();
          c.gridx = 0;
          c.gridy = 0;
          c.fill = GridBagConstraints.BOTH;
  
          c.insets = new Insets( 0, 0, 0, 0 );
  
          c.gridwidth = 2;
          panelMain.add( getPensionsPanel(), c );
        }
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return panelMain;
  }
  /**
   * Two-cell sub-grid: the label with an 8-pixel right gap, then the info button. The button takes
   * all spare width (weightx 1.0), so both stay packed to the left.
   */
  private JPanel getAlimonyPanel() {
    if ( panelAlimony == null ) {
      try {
        panelAlimony = new JPanel();
        panelAlimony.setName("JPanel2");
        panelAlimony.setLayout( new GridBagLayout() );
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets( 0, 0, 0, 8 );
        // This inner getAlimonyPanel() call returns at once, because panelAlimony was assigned
        // above and is no longer null, so there is no recursion.
        getAlimonyPanel().add( getReceivedMaintenanceLabel(), c );
        
        GridBagConstraints c1 = new GridBagConstraints();
        c1.gridx = 1;
        c1.gridy = 0;
        c1.anchor = GridBagConstraints.WEST;
        
        c1.weightx = 1.0;
        getAlimonyPanel().add( getMaintenanceInfoButton(), c1 );
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return panelAlimony;
  }
  /**
   * Same two-cell layout as the alimony sub-panel, for the row 3.4 heading and its info button.
   */
  private JPanel getLossOfEarningsPanel() {
    if ( panelLossOfEarnings == null ) {
      try {
        panelLossOfEarnings = new JPanel();
        panelLossOfEarnings.setName("JPanel21");
        panelLossOfEarnings.setLayout( new GridBagLayout() );
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets( 0, 0, 0, 8 );
        // Returns the field already assigned above rather than recursing.
        getLossOfEarningsPanel().add( getLossOfEarningsLabel(), c );
        
        GridBagConstraints c1 = new GridBagConstraints();
        c1.gridx = 1;
        c1.gridy = 0;
        c1.anchor = GridBagConstraints.WEST;
        
        c1.weightx = 1.0;
        getLossOfEarningsPanel().add( getLossOfEarningsInfoButton(), c1 );
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return panelLossOfEarnings;
  }
  /**
   * Row 3.6 amount under "Per i figli minorenni" (column 7, spanning two columns), bound to
   * F12_372Betrag.0. buttonChildrenDetails sits directly to its left in column 6.
   */
  private IFIntegerField getFieldChildrenMaintenance() {
    if ( fieldChildrenMaintenance == null ) {
      try {
        fieldChildrenMaintenance = new IFIntegerField();
        fieldChildrenMaintenance.setName("KinderAlimente");
        fieldChildrenMaintenance.setUpdateMode(3);
        fieldChildrenMaintenance.setHorizontalAlignment( SwingConstants.RIGHT );
        fieldChildrenMaintenance.setModelId("F12_372Betrag.0");
        fieldChildrenMaintenance.setColumns(12);
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return fieldChildrenMaintenance;
  }
  /**
   * Counterpart of buttonOwnDetails in column 6. Its command KINDER_DETAILS must match the string
   * tested in executeCommand.
   */
  private IFDialogButton getChildrenDetailsButton() {
    if ( buttonChildrenDetails == null ) {
      try {
        buttonChildrenDetails = new IFDialogButton();
        buttonChildrenDetails.setName( "KinderButton" );
        
        // Presentation
        buttonChildrenDetails.setText( "" );
        
        buttonChildrenDetails.setMargin( new Insets( 0, 0, 0, 0 ) );
        
        buttonChildrenDetails.setButtonStyle( 0 );
        buttonChildrenDetails.setActionCommand( "KINDER_DETAILS" );
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return buttonChildrenDetails;
  }
  /**
   * Each manual button opens the manual page named by setManualPage. The six buttons sit in column
   * 0 on rows 4, 5, 7, 8, 9 and 12, for pages 31, 32, 33, 34, 35 and 37.
   */
  private FormsManualButton getManualButton31() {
    if ( buttonManual31 == null ) {
      try {
        buttonManual31 = new FormsManualButton();
        buttonManual31.setName("ManualButton3_1");
        buttonManual31.setManualPage("reddito_pens_31");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return buttonManual31;
  }
  private FormsManualButton getManualButton32() {
    if ( buttonManual32 == null ) {
      try {
        buttonManual32 = new FormsManualButton();
        buttonManual32.setName("ManualButton3_2");
        buttonManual32.setManualPage("reddito_pens_32");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return buttonManual32;
  }
  private FormsManualButton getManualButton33() {
    if ( buttonManual33 == null ) {
      try {
        buttonManual33 = new FormsManualButton();
        buttonManual33.setName("ManualButton3_3");
        buttonManual33.setManualPage("reddito_pens_33");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return buttonManual33;
  }
  private FormsManualButton getManualButton34() {
    if ( buttonManual34 == null ) {
      try {
        buttonManual34 = new FormsManualButton();
        buttonManual34.setName("ManualButton3_4");
        buttonManual34.setManualPage("reddito_pens_34");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return buttonManual34;
  }
  private FormsManualButton getManualButton35() {
    if ( buttonManual35 == null ) {
      try {
        buttonManual35 = new FormsManualButton();
        buttonManual35.setName("ManualButton3_5");
        buttonManual35.setManualPage("reddito_pens_35");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return buttonManual35;
  }
  private FormsManualButton getManualButton37() {
    if ( buttonManual37 == null ) {
      try {
        buttonManual37 = new FormsManualButton();
        buttonManual37.setName("ManualButton3_7");
        buttonManual37.setManualPage("reddito_pens_37");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return buttonManual37;
  }
  /**
   * Builds the main grid. Columns are: 0 manual buttons, 1 section numbers, 2 row labels or label
   * sub-panels, 3 and 6 detail buttons, 4 first amounts, 7 second amounts. Rows are: 0 note, 2–3
   * federal sub-panel, 4–9 sections 3.1–3.5, 11 column headers, 12 maintenance. Rows 1 and 10 hold
   * no component, so GridBagLayout gives them zero height.
   */
  private JPanel getPensionsPanel() {
    if ( panelPensions == null ) {
      try {
        // labelFinanced must be created before getFederalPanel is called at the add below, because
        // that method adds it to its own grid. Container.add with a null component throws a
        // NullPointerException. Its text is set only near the end of this method.
        labelFinanced = new JLabel();
        // Declared here but configured only further down, for the title label on row 4.
        GridBagConstraints c1 = new GridBagConstraints();
        panelPensions = new JPanel();
        panelPensions.setName("Panel");
        panelPensions.setLayout( new GridBagLayout() );
        {
          // Constraints for the federal sub-panel: rows 2–3, spanning eight columns and stretched
          // horizontally. The object stays in c until its add further down, after two other
          // components have been placed.
          GridBagConstraints c = new GridBagConstraints();
          c.gridx = 0;
          c.gridy = 2;
          c.fill = GridBagConstraints.HORIZONTAL;
  
          c.gridwidth = 8;
          c.gridheight = 2;
        
        
          c1.gridx = 2;
          c1.gridy = 4;
          c1.fill = GridBagConstraints.VERTICAL;
          c1.anchor = GridBagConstraints.WEST;
  
          // Column 2 gets weight 1.0 here and on several later rows. Columns 4 and 7 also get
          // weight from the row 9 and row 11 components, so spare width is shared among the label
          // column and the two amount columns.
          c1.weightx = 1.0;
          // A bottom inset of 4 separates rows, and a right inset of 8 separates the label column
          // from the amount columns. Most cells below repeat these values.
          c1.insets = new Insets( 0, 0, 4, 8 );
          panelPensions.add( getPensionsTitleLabel(), c1 );
          {
            GridBagConstraints c11 = new GridBagConstraints();
            c11.gridx = 4;
            c11.gridy = 4;
    
            c11.anchor = GridBagConstraints.WEST;
            c11.insets = new Insets( 0, 0, 4, 8 );
            panelPensions.add( getFieldAhvPension(), c11 );
          }
          {
            GridBagConstraints c12 = new GridBagConstraints();
            c12.gridx = 0;
            c12.gridy = 4;
    
            c12.anchor = GridBagConstraints.WEST;
            c12.insets = new Insets( 0, 0, 4, 4 );
            panelPensions.add( getManualButton31(), c12 );
          }

          // Added with the c constraints prepared above, so the sub-panel occupies rows 2 and 3
          // between the note and section 3.1.
          panelPensions.add( getFederalPanel(), c );
          {
            GridBagConstraints c13 = new GridBagConstraints();
            c13.gridx = 0;
            c13.gridy = 5;
    
            c13.anchor = GridBagConstraints.WEST;
            c13.insets = new Insets( 0, 0, 0, 4 );
            panelPensions.add( getManualButton32(), c13 );
          }
          {
            GridBagConstraints c14 = new GridBagConstraints();
            c14.gridx = 0;
            c14.gridy = 7;
    
            c14.anchor = GridBagConstraints.WEST;
            c14.insets = new Insets( 0, 0, 4, 4 );
            panelPensions.add( getManualButton33(), c14 );
          }
          {
            GridBagConstraints c15 = new GridBagConstraints();
            c15.gridx = 2;
            c15.gridy = 7;
            c15.anchor = GridBagConstraints.WEST;
            c15.weightx = 1.0;
            c15.insets = new Insets( 0, 0, 4, 8 );
            panelPensions.add( getLifeAnnuitiesLabel(), c15 );
          }
          {
            GridBagConstraints c16 = new GridBagConstraints();
            c16.gridx = 4;
            c16.gridy = 5;
            // Spans columns 4 and 5. Column 5 holds no component of its own, so it collapses to
            // zero width.
            c16.gridwidth = 2;
            c16.anchor = GridBagConstraints.WEST;
            c16.insets = new Insets( 0, 0, 0, 8 );
            panelPensions.add( getFieldRenten(), c16 );
          }
          {
            GridBagConstraints c17 = new GridBagConstraints();
            c17.gridx = 4;
            c17.gridy = 7;
    
            c17.anchor = GridBagConstraints.WEST;
            c17.insets = new Insets( 0, 0, 4, 8 );
            panelPensions.add( getFieldCompensation(), c17 );
          }
          {
            GridBagConstraints c18 = new GridBagConstraints();
            c18.gridx = 1;
            c18.gridy = 4;
    
            c18.insets = new Insets( 0, 0, 4, 4 );
            panelPensions.add( getLabelSection31(), c18 );
          }
          {
            GridBagConstraints c19 = new GridBagConstraints();
            c19.gridx = 1;
            c19.gridy = 5;
    
            c19.insets = new Insets( 0, 0, 0, 4 );
            panelPensions.add( getLabelSection32(), c19 );
          }
          {
            GridBagConstraints c110 = new GridBagConstraints();
            c110.gridx = 1;
            c110.gridy = 7;
    
            c110.insets = new Insets( 0, 0, 4, 4 );
            panelPensions.add( getLabelSection33(), c110 );
          }
          {
            GridBagConstraints c111 = new GridBagConstraints();
            c111.gridx = 2;
            c111.gridy = 5;
    
            c111.anchor = GridBagConstraints.WEST;
            c111.insets = new Insets( 0, 0, 0, 8 );
            panelPensions.add( getAhvIncomeLabel(), c111 );
          }
          {
            GridBagConstraints c112 = new GridBagConstraints();
            c112.gridx = 2;
            c112.gridy = 6;
    
            // The north-west anchor places this continuation line right under the row 5 label.
            c112.anchor = GridBagConstraints.NORTHWEST;
            c112.insets = new Insets( 0, 0, 4, 8 );
            panelPensions.add( getAhvComplementaryLabel(), c112 );
          }
          {
            GridBagConstraints c113 = new GridBagConstraints();
            c113.gridx = 4;
            c113.gridy = 8;
    
            c113.anchor = GridBagConstraints.WEST;
            c113.insets = new Insets( 0, 0, 4, 8 );
            panelPensions.add( getFieldUnemploymentBenefit(), c113 );
          }
          {
            GridBagConstraints c114 = new GridBagConstraints();
            c114.gridx = 1;
            c114.gridy = 8;
    
            c114.insets = new Insets( 0, 0, 4, 4 );
            panelPensions.add( getLabelSection34(), c114 );
          }
          {
            GridBagConstraints c115 = new GridBagConstraints();
            c115.gridx = 0;
            c115.gridy = 8;
            c115.anchor = GridBagConstraints.WEST;
            c115.insets = new Insets( 0, 0, 4, 4 );
            panelPensions.add( getManualButton34(), c115 );
          }
          {
            // Placed at column 3, directly left of fieldOwnMaintenance in column 4, with a 2-pixel
            // gap.
            GridBagConstraints c116 = new GridBagConstraints();
            c116.gridx = 3;
            c116.gridy = 12;
            c116.insets = new Insets( 0, 0, 0, 2 );
            panelPensions.add( getOwnDetailsButton(), c116 );
          }
          {
            GridBagConstraints c117 = new GridBagConstraints();
            c117.gridx = 1;
            c117.gridy = 12;
    
            c117.insets = new Insets( 0, 0, 0, 4 );
            panelPensions.add( getLabelSection36(), c117 );
          }
          {
            GridBagConstraints c118 = new GridBagConstraints();
            c118.gridx = 0;
            c118.gridy = 12;
            c118.anchor = GridBagConstraints.WEST;
            c118.insets = new Insets( 0, 0, 0, 4 );
            panelPensions.add( getManualButton37(), c118 );
          }
          {
            GridBagConstraints c119 = new GridBagConstraints();
            c119.gridx = 7;
            c119.gridy = 4;
            c119.anchor = GridBagConstraints.WEST;
            c119.insets = new Insets( 0, 0, 4, 0 );
            panelPensions.add( getFieldAhvForeign(), c119 );
          }
          {
            GridBagConstraints c120 = new GridBagConstraints();
            c120.gridx = 7;
            c120.gridy = 5;
            c120.gridwidth = 2;
            c120.anchor = GridBagConstraints.WEST;
            panelPensions.add( getFieldRentenForeign(), c120 );
          }
          {
            // Placed at column 6, directly left of fieldChildrenMaintenance in column 7.
            GridBagConstraints c121 = new GridBagConstraints();
            c121.gridx = 6;
            c121.gridy = 12;
            c121.insets = new Insets( 0, 0, 0, 2 );
            panelPensions.add( getChildrenDetailsButton(), c121 );
          }
          {
            // Row 11 has only these two headers, one over each maintenance amount column.
            GridBagConstraints c122 = new GridBagConstraints();
            c122.gridx = 4;
            c122.gridy = 11;
            c122.fill = GridBagConstraints.VERTICAL;
            c122.weightx = 1.0;
            c122.insets = new Insets( 0, 0, 4, 8 );
            panelPensions.add( getSelfLabel(), c122 );
          }
          {
            GridBagConstraints c123 = new GridBagConstraints();
            c123.gridx = 7;
            c123.gridy = 11;
            c123.fill = GridBagConstraints.VERTICAL;
            c123.weightx = 1.0;
            c123.insets = new Insets( 0, 0, 4, 0 );
            panelPensions.add( getMinorChildrenLabel(), c123 );
          }
          {
            GridBagConstraints c124 = new GridBagConstraints();
            c124.gridx = 7;
            c124.gridy = 7;
            c124.gridwidth = 2;
            c124.anchor = GridBagConstraints.WEST;
            c124.insets = new Insets( 0, 0, 4, 0 );
            panelPensions.add( getFieldCompensationForeign(), c124 );
          }
          {
            GridBagConstraints c125 = new GridBagConstraints();
            c125.gridx = 7;
            c125.gridy = 8;
            c125.gridwidth = 2;
            c125.anchor = GridBagConstraints.WEST;
            c125.insets = new Insets( 0, 0, 4, 0 );
            panelPensions.add( getFieldUnemploymentForeign(), c125 );
          }
          {
            GridBagConstraints c126 = new GridBagConstraints();
            c126.gridx = 4;
            c126.gridy = 12;
            c126.gridwidth = 2;
            c126.anchor = GridBagConstraints.WEST;
            c126.insets = new Insets( 0, 0, 0, 8 );
            panelPensions.add( getFieldOwnMaintenance(), c126 );
          }
          {
            GridBagConstraints c127 = new GridBagConstraints();
            c127.gridx = 7;
            c127.gridy = 12;
            c127.gridwidth = 2;
            c127.anchor = GridBagConstraints.WEST;
            panelPensions.add( getFieldChildrenMaintenance(), c127 );
          }
          {
            // The alimony sub-panel fills its cell and takes weighty 1.0. Together with the
            // loss-of-earnings sub-panel on row 8, this gives spare height to rows 8 and 12.
            GridBagConstraints c128 = new GridBagConstraints();
            c128.gridx = 2;
            c128.gridy = 12;
            c128.fill = GridBagConstraints.BOTH;
            c128.weightx = 1.0;
            c128.weighty = 1.0;
            c128.insets = new Insets( 0, 0, 0, 8 );
            panelPensions.add( getAlimonyPanel(), c128 );
          }
          {
            GridBagConstraints c129 = new GridBagConstraints();
            c129.gridx = 2;
            c129.gridy = 8;
            c129.fill = GridBagConstraints.BOTH;
            c129.weightx = 1.0;
            c129.weighty = 1.0;
    
            c129.insets = new Insets( 0, 0, 4, 8 );
            panelPensions.add( getLossOfEarningsPanel(), c129 );
          }
          {
            GridBagConstraints c130 = new GridBagConstraints();
            c130.gridx = 0;
            c130.gridy = 9;
    
            // A top inset of 4 moves this button down a little within row 9, unlike the other
            // manual buttons.
            c130.insets = new Insets( 4, 0, 4, 4 );
            panelPensions.add( getManualButton35(), c130 );
          }
          {
            GridBagConstraints c131 = new GridBagConstraints();
            c131.gridx = 1;
            c131.gridy = 9;
    
            c131.insets = new Insets( 0, 0, 4, 4 );
            panelPensions.add( getLabelSection35(), c131 );
          }
          {
            GridBagConstraints c132 = new GridBagConstraints();
            c132.gridx = 2;
            c132.gridy = 9;
    
            c132.anchor = GridBagConstraints.WEST;
            c132.insets = new Insets( 0, 0, 4, 0 );
            panelPensions.add( getSickIndemnityLabel(), c132 );
          }
          {
            GridBagConstraints c133 = new GridBagConstraints();
            c133.gridx = 4;
            c133.gridy = 9;
            c133.fill = GridBagConstraints.NONE;
            c133.anchor = GridBagConstraints.WEST;
            c133.weightx = 1.0;
    
            c133.insets = new Insets( 0, 0, 4, 8 );
            panelPensions.add( getFieldSickCompensation(), c133 );
          }
          {
            GridBagConstraints c134 = new GridBagConstraints();
            c134.gridx = 7;
            c134.gridy = 9;
            c134.fill = GridBagConstraints.NONE;
    
            c134.weightx = 1.0;
            c134.anchor = GridBagConstraints.WEST;
            c134.insets = new Insets( 0, 0, 8, 4 );
            panelPensions.add( getFieldSickCompensationWife(), c134 );
          }
          {
            // The note goes on row 0, spanning columns 0 to 2 and stretched to their width.
            GridBagConstraints c135 = new GridBagConstraints();
            c135.gridx = 0;
            c135.gridy = 0;
            c135.gridwidth = 3;
            c135.fill = GridBagConstraints.HORIZONTAL;
  
            c135.insets = new Insets( 0, 0, 4, 0 );
            // labelFinanced was created at the top of this method and already placed by
            // getFederalPanel; only its text is set here.
            labelFinanced.setText("finanziata interamente con mezzi propri ?");
            // getPensionsPanel() returns panelPensions directly at this point, because the field
            // is already non-null.
            getPensionsPanel().add( getAmountsNoteLabel(), c135 );
          }
        }
      }
      catch (Throwable e) {
        // A failure anywhere in this block is discarded. Components added before the failure stay
        // in the grid, and later ones are never added.
        logError( e );
      }
    }
    return panelPensions;
  }
  /**
   * Info button placed beside the row 3.4 heading inside the loss-of-earnings sub-panel.
   */
  private IFInfoButton getLossOfEarningsInfoButton() {
    if ( infoButtonEarnings == null ) {
      try {
        infoButtonEarnings = new IFInfoButton();
        infoButtonEarnings.setName( "PerditaGuadagnoInfo" );
        
        // Presentation
        infoButtonEarnings.setToolTipText( "Informazioni dettagliate..." );
        infoButtonEarnings.setTitle( "Indennit\u00e0 per perdita di guadagno" );
        infoButtonEarnings.setInfo( "Indennit\u00e0 giornaliere da assicurazioni di invalidit\u00e0, malattia e infortuni, contro la disoccupazione, ecc. (se non comprese nel certificato di salario)" );
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return infoButtonEarnings;
  }
  /**
   * Title for row 3.1, at column 2, row 4, using the constraints held in c1.
   */
  private JLabel getPensionsTitleLabel() {
    if ( labelPensionsTitle == null ) {
      try {
        labelPensionsTitle = new JLabel();
        labelPensionsTitle.setName("Text1");
        labelPensionsTitle.setText("Pensioni della previdenza professionale (2. e 3. pilastro)");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelPensionsTitle;
  }
  /**
   * Label for row 3.3 at column 2, row 7.
   */
  private JLabel getLifeAnnuitiesLabel() {
    if ( labelLifeAnnuities == null ) {
      try {
        labelLifeAnnuities = new JLabel();
        labelLifeAnnuities.setName("Text3");
        labelLifeAnnuities.setText("Rendite vitalizie e altre rendite");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelLifeAnnuities;
  }
  /**
   * Label for row 3.5 at column 2, row 9.
   */
  private JLabel getSickIndemnityLabel() {
    if ( labelSickIndemnity == null ) {
      try {
        labelSickIndemnity = new JLabel();
        labelSickIndemnity.setName("Text31");
        labelSickIndemnity.setText("Indennit\u00e0 giornaliera per malattia e infortuni");
      }
      catch (Throwable e) {
        logError( e );
      }
    }
    return labelSickIndemnity;
  }
	/**
	 * Errors while building the components are ignored.
	 */
	@Override
	protected void logError( Throwable t ) {
	}
	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Panel properties are set first, then the component tree. getMainPanel triggers
		// construction of every component, so all getters have run by the end of this block.
		try {
      setHelpText( "Note" );
      setFooterText( "NotaPensioni" );
      this.setName("EinkuenfteSozialVersicherung");
      this.setTitle("Reddito da pensioni, rendite e assegni");
      this.setResizable(false);
      // "Center" is the string value of BorderLayout.CENTER, used here as the placement
      // constraint.
      this.add( getMainPanel(), "Center" );
		}
		catch (Throwable t) {
			logError( t );
		}
    // These listener calls are outside the try, so an exception here leaves the constructor
    // instead of being discarded. The buttons already exist from getMainPanel, so the getters
    // return the cached instances.
    getOwnDetailsButton().addActionListener( this );
    getChildrenDetailsButton().addActionListener( this );
	}

/**
 * Opens the detail dialogs of the maintenance fields; other commands go to the superclass.
 */
  @Override
  public void executeCommand( Component component, String command, Object itemLabel ) {
    // Calling equals on the constant means a null command falls through to the superclass instead
    // of throwing.
    if ( "EIGEN_DETAILS".equals( command ) ) {
      // A new detail panel and a new dialog, owned by this panel's frame, are created on every
      // click. setModel2 gives the dialog this panel's model before it is shown.
      IFDialog dialog = WizardFormDialog.createFromPanel( new ESVAlimenteEigen( ), getFrame( ) );
      dialog.setModel2( this.getModel() );
      dialog.setVisible( true );
    }
    else if ( "KINDER_DETAILS".equals( command ) ) {
      // Same sequence as the EIGEN_DETAILS branch, using the children's detail panel.
      IFDialog dialog = WizardFormDialog.createFromPanel( new ESVAlimenteKinder( ), getFrame( ) );
      dialog.setModel2( this.getModel() );
      dialog.setVisible( true );
    }
    else
      super.executeCommand( component, command, itemLabel );
  }
/**
 * This getter, the other three check-box getters and getPillar2InfoButton have no try/catch, so an
 * exception reaches the caller. Here the caller is getFederalPanel, which is itself called inside
 * the try of getPensionsPanel, where the exception is discarded.
 */
private IFCheckBox getContributorRenteCheck() {
	if (checkContributorRente == null) {
		checkContributorRente = new IFCheckBox();
		// Check boxes bind to the model through setModelId and use the same update mode as the
		// integer fields.
		checkContributorRente.setModelId("F12_3IFDRenditeContribuente");
		checkContributorRente.setUpdateMode(3);
		// A zero margin keeps the box small, so it lines up with the header label above it.
		checkContributorRente.setMargin(new Insets(0, 0, 0, 0));
	}
	return checkContributorRente;
}
private IFCheckBox getWifeRenteCheck() {
	if (checkWifeRente == null) {
		checkWifeRente = new IFCheckBox();
		checkWifeRente.setModelId("F12_3IFDRenditeMoglie");
		checkWifeRente.setUpdateMode(3);
		checkWifeRente.setMargin(new Insets(0, 0, 0, 0));
	}
	return checkWifeRente;
}
private IFCheckBox getContributorFinancedCheck() {
	if (checkContributorFinanced == null) {
		checkContributorFinanced = new IFCheckBox();
		checkContributorFinanced.setModelId("F12_3IFDFinanziataContribuente");
		checkContributorFinanced.setUpdateMode(3);
		checkContributorFinanced.setMargin(new Insets(0, 0, 0, 0));
	}
	return checkContributorFinanced;
}
private IFCheckBox getWifeFinancedCheck() {
	if (checkWifeFinanced == null) {
		checkWifeFinanced = new IFCheckBox();
		checkWifeFinanced.setModelId("F12_3IFDFinanziataMoglie");
		checkWifeFinanced.setUpdateMode(3);
		checkWifeFinanced.setMargin(new Insets(0, 0, 0, 0));
	}
	return checkWifeFinanced;
}
/**
 * Info button beside the two-line question on rows 1 and 2 of panelFederal. Its text states that
 * pre-2002 second-pillar pensions based on a 1986 relationship are taxed at 60% if wholly
 * self-financed and 80% if partly. The Rente and Financed check-box rows collect these two
 * answers.
 */
private IFInfoButton getPillar2InfoButton() {
	if (infoButtonPillar2 == null) {
		infoButtonPillar2 = new IFInfoButton();
		infoButtonPillar2.setInfo("Per la sola imposta federale diretta:\n\nLe rendite provenienti dalla previdenza professionale (II pilastro) fondate su un rapporto previdenziale esistente al 31.12.1986 e decorrenti prima dell'1.1.2002 sono imponibili come segue:\n\n- finanziate interamente dal contribuente: imponibile al 60%\n- finanziate parzialmente dal contribuente: imponibile all'80%\n\nIl calcolo della deduzione viene eseguito automaticamente dal programma");
		infoButtonPillar2.setTitle("Rendite II pilastro");
	}
	return infoButtonPillar2;
}
/**
 * Federal sub-grid. Row 0 holds the contributor and spouse headers in columns 7 and 8. Rows 1–2
 * hold the pre-2002/1986 question: an intro label in column 2, two text lines in column 3, the
 * info button in column 6 and the Rente check boxes. Row 3 holds the self-financed question across
 * columns 3–5 and the Financed check boxes. Columns 0 and 1 are empty and collapse.
 */
private JPanel getFederalPanel() {
	if (panelFederal == null) {
		// Constraint objects are created and filled in no particular order; each is paired with
		// its component only in the add calls at the end.
		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.gridx = 3;
		gridBagConstraints18.insets = new Insets(0, 0, 4, 4);
		gridBagConstraints18.anchor = GridBagConstraints.WEST;
		gridBagConstraints18.gridy = 2;
		labelDate1986 = new JLabel();
		labelDate1986.setText("su un rapporto di previdenza esistente al 31.12.1986?");
		labelFederalOnly = new JLabel();
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		labelPillar2Text = new JLabel();
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		panelFederal = new JPanel();
		panelFederal.setLayout(new GridBagLayout());
		gridBagConstraints9.gridx = 3;
		gridBagConstraints9.gridy = 3;
		gridBagConstraints9.gridwidth = 3;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.insets = new Insets(0, 0, 4, 4);
		gridBagConstraints8.gridx = 3;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		labelPillar2Text.setText("rendita II pilastro decorrente prima del 1.1.2002 e basata");
		gridBagConstraints14.gridx = 6;
		gridBagConstraints14.gridy = 1;
		// The info button spans rows 1 and 2, so it sits beside both lines of the question.
		gridBagConstraints14.gridheight = 2;
		gridBagConstraints14.insets = new Insets(0, 4, 0, 0);
		gridBagConstraints13.gridx = 7;
		gridBagConstraints13.gridy = 0;
		// Columns 7 and 8 both get weight 1.0, so spare width is split between the contributor and
		// spouse columns.
		gridBagConstraints13.weightx = 1.0;
		gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints13.insets = new Insets(0, 0, 4, 8);
		gridBagConstraints12.gridx = 7;
		// The Rente check boxes span rows 1 and 2, and the north anchor keeps them level with the
		// first line of the question.
		gridBagConstraints12.anchor = GridBagConstraints.NORTH;
		gridBagConstraints12.gridheight = 2;
		gridBagConstraints12.gridy = 1;
		gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints11.gridx = 7;
		gridBagConstraints11.gridy = 3;
		gridBagConstraints11.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints10.gridx = 8;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.weightx = 1.0;
		gridBagConstraints10.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints10.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints17.gridx = 8;
		gridBagConstraints17.gridheight = 2;
		gridBagConstraints17.anchor = GridBagConstraints.NORTH;
		gridBagConstraints17.gridy = 1;
		gridBagConstraints17.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints16.gridx = 8;
		gridBagConstraints16.gridy = 3;
		gridBagConstraints16.insets = new Insets(0, 0, 4, 0);
		gridBagConstraints15.gridx = 2;
		gridBagConstraints15.gridy = 1;
		gridBagConstraints15.anchor = GridBagConstraints.WEST;
		gridBagConstraints15.insets = new Insets(0, 0, 0, 4);
		labelFederalOnly.setText("Solo per l'imposta federale diretta:");
		// labelFinanced comes from getPensionsPanel and must already be non-null when this line
		// runs.
		panelFederal.add(labelFinanced, gridBagConstraints9);
		panelFederal.add(labelPillar2Text, gridBagConstraints8);
		panelFederal.add(getPillar2InfoButton(), gridBagConstraints14);
		panelFederal.add(getContributorLabel(), gridBagConstraints13);
		panelFederal.add(getContributorRenteCheck(), gridBagConstraints12);
		panelFederal.add(getContributorFinancedCheck(), gridBagConstraints11);
		panelFederal.add(getSpouseRegisteredLabel(), gridBagConstraints10);
		panelFederal.add(getWifeRenteCheck(), gridBagConstraints17);
		panelFederal.add(getWifeFinancedCheck(), gridBagConstraints16);
		panelFederal.add(labelFederalOnly, gridBagConstraints15);
		panelFederal.add(labelDate1986, gridBagConstraints18);
	}
	return panelFederal;
}

}
