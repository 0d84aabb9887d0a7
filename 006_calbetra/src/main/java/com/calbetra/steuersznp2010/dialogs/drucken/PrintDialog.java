/*
 * Builds and runs the print dialog for a tax declaration. Three mode radio buttons switch a card
 * layout between official print, draft print and tax calculation. The chosen options become a
 * parameter vector that is handed to the owner frame once the dialog closes. When a model is
 * bound, onModelAttached creates one draft checkbox per printable form with a chooser, wires
 * listeners and calls refreshValidation, which runs the rules analysis and blocks the official
 * print while errors remain. Widgets are built lazily by getters that cache them in fields, and
 * several label fields only exist after their panel's getter has run. The STARTPROBLEMWIZARD
 * command disables the fixErrorsButton, and a wizard state event of maximum depth re-validates and
 * enables it again.
 */
package com.calbetra.steuersznp2010.dialogs.drucken;

import com.calbetra.steuersznp2009.dialogs.drucken.InfoPrintPdf;
import com.calbetra.forms.analyse.RulesManager;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.ModelListener;
import com.calbetra.i18n.Messages;
import com.calbetra.model.BaseApplication;
import com.calbetra.steuersznp2010.dialogs.utilities.GrayOutListener;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.util.AppFonts;
import com.calbetra.util.AppSettings;
import com.calbetra.util.BooleanUtil;
import com.calbetra.wizard.StateChangeEvent;
import com.calbetra.wizard.WizardListener;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Listens to the model, to the mode radio panel through inputValueChanged and to the error wizard
 * through stateChanged. Its state lives in the cached widgets, the parallel checkBoxes and
 * formEntries vectors, calcForm and the one-shot barcodeDefaultsSet flag.
 */
public class PrintDialog extends IFDialog implements ModelListener, InputValueListener, WizardListener
{

	private static final long	serialVersionUID	= -4188948068063103432L;
	private JPanel							mainPanel			      = null;
    private JPanel							radioContainer			  = null;
	private IFRadioPanel					printModePanel				  = null;
	private IFRadioButton					officialRadio				  = null;
	private IFRadioButton					draftRadio					  = null;
	private JPanel							cardPanel					  = null; 
	private JPanel							officialCardPanel			  = null;
	private JPanel							effectiveCardPanel			  = null;
	private JPanel							singleSheetPanel			  = null;
    private JPanel							messagesPanel				  = null;
    private JPanel							officialPanel				  = null;
    private IFRadioPanel					officialOptionsPanel		  = null;
    private IFRadioButton					fullFormRadio				  = null;
    private IFRadioButton					partialPrintRadio			  = null;
    private IFOKCancelPanel					okCancelPanel				  = null;
    private JCheckBox						currentDeclarationCheck		  = null;
	private JLabel                          singleSheetLabel			  = null;
	private JPanel							checkBoxPanel				  = null;
    /**
     * Draft checkboxes, one per form that has a chooser. Index i here always pairs with index i in
     * formEntries, because addFormField is the only place that appends to either vector, it
     * appends to both together, and nothing removes entries.
     */
    private Vector<JCheckBox>               checkBoxes                    = new Vector<JCheckBox>();
    /**
     * Form nodes behind the draft checkboxes, in checkbox order; closeWithCommand and
     * findFormEntry read them.
     */
    private Vector<FormsetNode>               formEntries                   = new Vector<FormsetNode>();
    private JPanel							buttonPanel					  = null;
    private IFButton						exportPdfButton = null;
    private JLabel							placeLabel = null;
    private JLabel							dateLabel = null;
    private IFTextField						barcodePlaceField = null;
    private IFDateField						barcodeDateField = null;
    private IFButton						clearFieldsButton = null;
    private IFCheckBox						summarySheetCheck = null;
    private IFRadioButton					calcRadio				  = null;
    private JLabel							officialLabel				  = null;
    private JLabel							taxReturnLabel				  = null;
    private JLabel							draftLabel					  = null;
    private JLabel							taxReturnSubLabel			  = null;
    private JLabel							calcLabel				  = null;
    private JLabel							printLabel					  = null;
    private JLabel							submitLabel					  = null;
    private JLabel							controlLabel = null;
    private JLabel							calcDescLabel = null;
    private JPanel							blockingErrorsPanel = null;
    private JPanel							warningsPanel = null;
    private IFTextArea						blockingErrorText = null;
    private IFInfoButton					infoButton = null;
    private IFIntegerField					errorCountField = null;
    private IFButton						fixErrorsButton = null;
    private IFTextArea						warningText = null;
    private IFIntegerField					warningCountField = null;
    private IFButton						viewWarningsButton = null;
    private JLabel							forbiddenIconLabel = null;
    private JLabel							warningIconLabel = null;
    private IFPlaceholderPanel					placeholderPanel = null;
    private AbstractAction					infoAction;
    private IFPanel problemHelpPanel;
    private JLabel ownCopyLabel = null;
    private JLabel reducedPrintLabel = null;
    private JLabel barcodeLabel = null;
    private JLabel exampleLabel = null;
    private JLabel backgroundLabel;
    private JPanel	calculationCardPanel = null;
	private GrayOutListener grayOutListener;
	private JPanel	calculationPanel = null;
	private JPanel	spacerPanel = null;
	private JLabel	calculationIconLabel = null;
    private IFTextArea calculationNoteText;
    private JScrollPane	checkBoxScrollPane;
    
    /**
     * Set once applyBarcodeDefaults has run, so the barcode place and date are pre-filled only on
     * the first error-free validation, and later re-validations do not overwrite user edits or a
     * CLEAR.
     */
    private boolean barcodeDefaultsSet = false;
    /**
     * Printable form with id Kalk that has no chooser; closeWithCommand sends it when the
     * calculation mode is chosen.
     */
    private FormsetNode calcForm = null;

	
	public PrintDialog()
	{
		super();
		// Both constructors build the whole widget tree before any model is bound; content that
		// depends on the model waits for afterBinding.
		initComponents();
	}
	
	public PrintDialog(Frame ownerFrame)
	{
		super(ownerFrame);
		initComponents();
	}
	
  private void initComponents()
  {
	  
	    this.setWantsShadowModel(false);
		// The dialog cannot be resized by the user; after packing, onModelAttached only shrinks it
		// when its height exceeds the screen.
		this.setResizable(false);
	  this.setName("Drucken");
	  // Building the content pane runs every lazy getter reachable from it, and those getters also
	  // create the label fields used below; without this first step the addPropertyChangeListener
	  // calls would throw a NullPointerException on those labels.
	  this.setContentPane(getContentPanel());
	  this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
	  // This fixed size holds only until onModelAttached packs the dialog to its preferred size.
	  this.setSize(632,665);
	  // Non-modal, so setVisible returns at once; the print job reaches the program later through
	  // the owner frame's executeCommand.
	  this.setModal(false);
        this.setTitle(Messages.getString("printdialog.title"));
        // Starting choices: official mode with the full form, and, for draft mode, the whole
        // current declaration rather than single forms.
        getOfficialRadio().setSelected(true);
        getFullFormRadio().setSelected(true);
        getCurrentDeclarationCheck().setSelected(true);
        
        // One listener instance is shared by four labels; updateHintLabels changes the enabled
        // flag of three of them on every mode switch.
        grayOutListener=new GrayOutListener();
        reducedPrintLabel.addPropertyChangeListener(grayOutListener);
        submitLabel.addPropertyChangeListener(grayOutListener);
        controlLabel.addPropertyChangeListener(grayOutListener);
        calcDescLabel.addPropertyChangeListener(grayOutListener);
        
        // Both buttons go through actionPerformed to the superclass handler; their action commands
        // STARTPROBLEMWIZARD and RULES match branches in executeCommand.
        getFixErrorsButton().addActionListener(this);
        getViewWarningsButton().addActionListener(this);
  }


	private JPanel getContentPanel()
	{
		if (mainPanel == null)
		{
			// Three rows in one column: the mode radios on top, the card panel in the middle
			// taking all extra height through weighty 1, and the buttons at the bottom; the top
			// and bottom rows only stretch horizontally.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.insets = new Insets(6, 12, 6, 12);
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.gridy = 2;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.gridx = 0;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new Insets(0, 12, 0, 12);
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.weighty = 1.0D;
			gridBagConstraints12.gridy = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.insets = new java.awt.Insets(0, 12, 0, 12);
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.gridy = 0;

			mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
			mainPanel.add(getRadioContainer(), gridBagConstraints15);
			mainPanel.add(getCardPanel(), gridBagConstraints12);
			mainPanel.add(getButtonPanel(), gridBagConstraints9);
        }
        return mainPanel;
    }

	private JPanel getRadioContainer()
	{
		if (radioContainer == null)
		{
			// A single cell that lets the radio panel stretch across the full width.
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.gridx = 1;
			radioContainer = new JPanel();
			radioContainer.setLayout(new GridBagLayout());
			
			radioContainer.add(getPrintModePanel(), gridBagConstraints15);
		}
		return radioContainer;
	}


	private IFRadioPanel getPrintModePanel()
	{
		if (printModePanel == null)
		{
		    // Six-column grid: the radios sit in columns 0, 2 and 4, each followed by its caption
		    // column 1, 3 or 5. Row 0 holds the titles, row 1 the subtitles and row 2 the longer
		    // descriptions whose enabled state follows the selected mode.
		    GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		    gridBagConstraints24.gridx = 5;
		    gridBagConstraints24.insets = new Insets(4, 0, 4, 10);
		    gridBagConstraints24.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints24.gridy = 2;
		    // The label fields created in this getter are read directly by initComponents,
		    // onModelAttached and updateHintLabels, so this getter must have run before any of
		    // them.
		    calcDescLabel = new JLabel();
		    calcDescLabel.setText("<html>Druckt die provisorische<br>Steuerberechnung auf<br>Grund Ihrer Angaben.</html>");
		    GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		    gridBagConstraints23.gridx = 3;
		    gridBagConstraints23.anchor = GridBagConstraints.WEST;
		    gridBagConstraints23.insets = new Insets(4, 0, 4, 0);
		    gridBagConstraints23.gridy = 2;
		    controlLabel = new JLabel();
		    controlLabel.setText("<html>Kontrollausdruck f\u00fcr unvollst\u00e4ndig<br>ausgef\u00fcllte Steuererkl\u00e4rungen oder<br>wenn noch Fehler vorhanden sind.<br>Das Wort \"Entwurf\" wird aufgedruckt.<br>Dieser Ausdruck kann <b>NICHT f\u00fcr die<br>Einreichung</b> benutzt werden.</html>");
		    GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		    gridBagConstraints22.gridx = 1;
		    gridBagConstraints22.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints22.gridy = 2;
		    gridBagConstraints22.insets = new Insets(4, 0, 4, 0);
		    submitLabel = new JLabel();
		    submitLabel.setText("<html><b>F\u00fcr die Einreichung und die<br>Steuerbeh\u00f6rde oder f\u00fcr den eigenen<br>Gebrauch.</b> Der Druck ist erst m\u00f6glich,<br>wenn die Eingabepr\u00fcfung keine roten<br>Fehlermeldungen mehr anzeigt.</html>");
		    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		    gridBagConstraints21.gridx = 5;
		    gridBagConstraints21.anchor = GridBagConstraints.WEST;
		    gridBagConstraints21.gridy = 1;
		    printLabel = new JLabel();
		    printLabel.setText("drucken");
		    GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		    gridBagConstraints20.gridx = 5;
		    gridBagConstraints20.anchor = GridBagConstraints.WEST;
		    gridBagConstraints20.weightx = 1.0D;
		    gridBagConstraints20.gridy = 0;
		    calcLabel = new JLabel();
		    calcLabel.setText("Steuerberechnung");
		    GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		    gridBagConstraints18.gridx = 3;
		    gridBagConstraints18.anchor = GridBagConstraints.WEST;
		    gridBagConstraints18.gridy = 1;
		    taxReturnSubLabel = new JLabel();
		    taxReturnSubLabel.setText("(Steuererkl\u00e4rung)");
		    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		    gridBagConstraints17.gridx = 3;
		    gridBagConstraints17.anchor = GridBagConstraints.WEST;
		    gridBagConstraints17.weightx = 1.0D;
		    gridBagConstraints17.gridy = 0;
		    draftLabel = new JLabel();
		    draftLabel.setText("Entwurf drucken");
		    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		    gridBagConstraints11.gridx = 1;
		    gridBagConstraints11.anchor = GridBagConstraints.WEST;
		    gridBagConstraints11.gridy = 1;
		    taxReturnLabel = new JLabel();
		    taxReturnLabel.setText("(Steuererkl\u00e4rung)");
		    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		    gridBagConstraints10.gridx = 1;
		    gridBagConstraints10.weightx = 1.0D;
		    gridBagConstraints10.anchor = GridBagConstraints.WEST;
		    gridBagConstraints10.gridy = 0;
		    officialLabel = new JLabel();
		    officialLabel.setText("Offizieller Ausdruck");
		    GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
		    
		    gridBagConstraints29.gridx = 4;
		    gridBagConstraints29.gridy = 0;
		    GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
		    gridBagConstraints28.insets = new Insets(0, 0, 0, 0);
		    gridBagConstraints28.gridy = 0;
		    gridBagConstraints28.weightx = 0.0;
		    gridBagConstraints28.gridx = 2;
		    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		    gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
		    gridBagConstraints7.gridy = 0;
		   
		    gridBagConstraints7.gridx = 0;
			printModePanel = new IFRadioPanel();
			printModePanel.setLayout(new GridBagLayout());
			// Index 0 is the official mode; updateCardView and updateHintLabels treat 0 as
			// official, 1 as draft and any other index as calculation.
			printModePanel.setSelectedIndex(0);
			printModePanel.add(getOfficialRadio(), gridBagConstraints7);
			printModePanel.add(getDraftRadio(), gridBagConstraints28);
			printModePanel.add(getCalcRadio(), gridBagConstraints29);
			printModePanel.add(officialLabel, gridBagConstraints10);
			printModePanel.add(taxReturnLabel, gridBagConstraints11);
			printModePanel.add(draftLabel, gridBagConstraints17);
			printModePanel.add(taxReturnSubLabel, gridBagConstraints18);
			printModePanel.add(calcLabel, gridBagConstraints20);
			printModePanel.add(printLabel, gridBagConstraints21);
			printModePanel.add(submitLabel, gridBagConstraints22);
			printModePanel.add(controlLabel, gridBagConstraints23);
			printModePanel.add(calcDescLabel, gridBagConstraints24);
		}
		return printModePanel;
	}


	private IFRadioButton getOfficialRadio()
	{
		if (officialRadio == null)
		{
			
			officialRadio = new IFRadioButton();
			officialRadio.setText("");
			// The radios carry no text of their own; their captions are the separate labels in the
			// neighbouring grid columns.
			officialRadio.setActionCommand("Offizieller Ausdruck");
			officialRadio.setMargin(new java.awt.Insets(0, 0, 0, 2));
			officialRadio.setVerticalTextPosition(SwingConstants.TOP);
		}
		return officialRadio;
	}


	private IFRadioButton getDraftRadio()
	{
		if (draftRadio == null)
		{
			draftRadio = new IFRadioButton();
			draftRadio.setText("");
			draftRadio.setActionCommand("Entwurf drucken");
			draftRadio.setMargin(new java.awt.Insets(0, 0, 0, 2));
			draftRadio.setVerticalTextPosition(SwingConstants.TOP);
		}
		return draftRadio;
	}


	private JPanel getCardPanel()
	{
	
		if (cardPanel == null)
		{

			// Card keys come from each panel's setName. updateCardView reaches the official card
			// with first, the draft card by the name effektivCardPanel and the calculation card
			// with last, so both this add order and that name must stay as they are.
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			cardPanel.add(getOfficialCardPanel(), getOfficialCardPanel().getName());
			cardPanel.add(getEffectiveCardPanel(), getEffectiveCardPanel().getName());
			cardPanel.add(getCalculationCardPanel(), getCalculationCardPanel().getName());
			
		}
		return cardPanel;
	}

    private JPanel getOfficialCardPanel()
    {
        if (officialCardPanel == null)
        {
            // The background label spans four columns and eight rows from row 1, the same row as
            // the official panel, so when refreshValidation makes it visible it covers that
            // panel's area.
            GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
            gridBagConstraints71.gridheight = 8;
            gridBagConstraints71.gridx = 0;
            gridBagConstraints71.gridy = 1;
            gridBagConstraints71.gridwidth = 4;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.fill = GridBagConstraints.BOTH;
			gridBagConstraints16.weighty = 1.0D;
			gridBagConstraints16.gridx = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.weighty = 0;
			gridBagConstraints6.gridx = 0;
            officialCardPanel = new JPanel();
			officialCardPanel.setLayout(new GridBagLayout());
            officialCardPanel.setName("offiziellCardPanel");
			// The messages panel takes row 0 and all spare height through weighty 1.
			officialCardPanel.add(getMessagesPanel(), gridBagConstraints16);
			officialCardPanel.setComponentZOrder(getOfficialPanel(), 1);
			officialCardPanel.setComponentZOrder(getBackgroundLabel(), 0);
            officialCardPanel.add(getOfficialPanel(), gridBagConstraints6);
			officialCardPanel.add(getBackgroundLabel(), gridBagConstraints71);
        }
        return officialCardPanel;
     }

	private JPanel getEffectiveCardPanel()
	{
		if (effectiveCardPanel == null)
		{
		 
		    // The single sheet panel fills the whole card in both directions.
		    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		    gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
		    gridBagConstraints2.gridx = 0;
		    gridBagConstraints2.gridy = 1;
		    gridBagConstraints2.fill = GridBagConstraints.BOTH;
		    gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints2.weightx = 1.0D;
		    gridBagConstraints2.weighty = 1.0D;
		    gridBagConstraints2.gridwidth = 1;
			effectiveCardPanel = new JPanel();
			effectiveCardPanel.setLayout(new GridBagLayout());
			effectiveCardPanel.setName("effektivCardPanel");
			effectiveCardPanel.add(getSingleSheetPanel(), gridBagConstraints2);
		}
		return effectiveCardPanel;
	}
	

	
	private JScrollPane	getCheckBoxScrollPane()
    {
        if (checkBoxScrollPane == null)
        {
            // Wraps the checkbox list so a long list of forms scrolls vertically; the empty border
            // keeps it flush inside the titled panel.
            checkBoxScrollPane = new JScrollPane();
            checkBoxScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            checkBoxScrollPane.setBorder(BorderFactory.createEmptyBorder());
        }
        return checkBoxScrollPane;
    }


	private JPanel getSingleSheetPanel()
	{
		if (singleSheetPanel == null)
		{   
			// Rows: the current-declaration checkbox, the single-sheet caption, then the scrolling
			// checkbox list, which takes all leftover space.
			GridBagConstraints gridBagConstraints99 = new GridBagConstraints();
            gridBagConstraints99.gridx = 0;
            gridBagConstraints99.fill = GridBagConstraints.BOTH;
            gridBagConstraints99.weightx = 1.0D;
            gridBagConstraints99.weighty = 1.0D;
            gridBagConstraints99.gridy = 2;
            GridBagConstraints gridBagConstraints89 = new GridBagConstraints();
			gridBagConstraints89.gridx = 0;
			gridBagConstraints89.anchor = GridBagConstraints.WEST;
			gridBagConstraints89.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints89.gridy = 1;
			singleSheetLabel = new JLabel();
			singleSheetLabel.setText("Einzelbl\u00e4tter (inkl. Zusatzbl\u00e4tter)");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 10, 0);
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.gridy = 0;
            singleSheetPanel = new JPanel();
			singleSheetPanel.setLayout(new GridBagLayout());
			singleSheetPanel.setBorder(BorderFactory.createTitledBorder(null, "Entwurf", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, AppFonts.getDefaultFont(), null));
			singleSheetPanel.add(getCurrentDeclarationCheck(), gridBagConstraints1);
			singleSheetPanel.add(singleSheetLabel, gridBagConstraints89);
			// The checkbox panel that addFormField fills is shown through this viewport, so forms
			// added after construction appear in the list.
			getCheckBoxScrollPane().setViewportView(getCheckBoxPanel());
			singleSheetPanel.add(getCheckBoxScrollPane(), gridBagConstraints99);
        }
		return singleSheetPanel;
   }


	private JPanel getMessagesPanel() {
		if (messagesPanel == null) {
			// Errors panel on row 0 and warnings panel on row 1 with a 20 pixel gap above;
			// refreshValidation hides either one when its count is zero.
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.weighty = 0.0D;
			gridBagConstraints14.fill = GridBagConstraints.BOTH;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.insets = new java.awt.Insets(20, 0, 0, 0);
			gridBagConstraints14.gridy = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.weighty = 0.0D;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.gridy = 0;
			messagesPanel = new JPanel();
			messagesPanel.setLayout(new GridBagLayout());
			messagesPanel.add(getBlockingErrorsPanel(), gridBagConstraints13);
			messagesPanel.add(getWarningsPanel(), gridBagConstraints14);
		}
		return messagesPanel;
	}
	

	private JPanel getOfficialPanel() {
		if (officialPanel == null) {
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.gridwidth = 1;
			gridBagConstraints17.anchor = GridBagConstraints.NORTH;
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.gridy = 1;
			// Titled frame that holds only the official options panel.
			officialPanel = new JPanel();
			officialPanel.setLayout(new GridBagLayout());
		    officialPanel.setBorder(BorderFactory.createTitledBorder(null, "Offizieller Ausdruck", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, AppFonts.getDefaultFont(), null));
			officialPanel.add(getOfficialOptionsPanel(), gridBagConstraints17);
		}
		return officialPanel;
	}


	private IFRadioPanel getOfficialOptionsPanel()
	{
		if (officialOptionsPanel == null)
		{
		    // Rows of the official options: row 0 the full-form radio and its caption, row 1 the
		    // summary-sheet checkbox, rows 2 and 3 the barcode caption, the place and date labels
		    // and fields, with the clear button spanning both rows, row 6 the reduced-print radio
		    // and caption, row 7 the example note. Rows 4 and 5 stay empty.
		    GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
		    gridBagConstraints44.gridx = 1;
		    gridBagConstraints44.anchor = GridBagConstraints.WEST;
		    gridBagConstraints44.gridwidth = 4;
		    gridBagConstraints44.insets = new Insets(4, 4, 4, 0);
		    gridBagConstraints44.gridy = 7;
		    exampleLabel = new JLabel();
		    exampleLabel.setText("(Beispiel: Beilage zum Antrag auf Pr\u00e4mienverbilligung der AHV)");
		    GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
		    gridBagConstraints43.gridx = 1;
		    gridBagConstraints43.anchor = GridBagConstraints.WEST;
		    gridBagConstraints43.insets = new Insets(4, 4, 0, 0);
		    gridBagConstraints43.gridy = 2;
		    barcodeLabel = new JLabel();
		    barcodeLabel.setText("Aufdruck Barcodeblatt:");
		    GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
		    gridBagConstraints42.gridx = 1;
		    gridBagConstraints42.anchor = GridBagConstraints.WEST;
		    gridBagConstraints42.gridwidth = 4;
		    gridBagConstraints42.insets = new Insets(4, 4, 0, 0);
		    gridBagConstraints42.gridy = 6;
		    reducedPrintLabel = new JLabel();
		    reducedPrintLabel.setText("<html><b>Nur reduzierter Druck f\u00fcr Fremd\u00e4mter</b> (Formulare 1, 5 und 12)</html>");
		    GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
		    gridBagConstraints41.gridx = 1;
		    gridBagConstraints41.anchor = GridBagConstraints.WEST;
		    gridBagConstraints41.gridwidth = 4;
		    gridBagConstraints41.insets = new Insets(4, 4, 0, 0);
		    gridBagConstraints41.gridy = 0;
		    ownCopyLabel = new JLabel();
		    ownCopyLabel.setText("... f\u00fcr die Steuerverwaltung / eigene Kopie");
		    GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
		    gridBagConstraints40.gridx = 1;
		    gridBagConstraints40.anchor = GridBagConstraints.WEST;
		    gridBagConstraints40.gridwidth = 4;
		    gridBagConstraints40.gridy = 1;
		    GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
		    gridBagConstraints39.gridx = 4;
		    gridBagConstraints39.insets = new Insets(4, 4, 0, 0);
		    gridBagConstraints39.anchor = GridBagConstraints.WEST;
		    gridBagConstraints39.gridheight = 2;
		    gridBagConstraints39.weightx = 1.0D;
		    gridBagConstraints39.gridy = 2;
		    GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
		    gridBagConstraints36.gridy = 3;
		    gridBagConstraints36.anchor = GridBagConstraints.WEST;
		    gridBagConstraints36.insets = new Insets(4, 4, 4, 0);
		    gridBagConstraints36.gridx = 3;
		    GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
		    gridBagConstraints35.gridy = 2;
		    gridBagConstraints35.anchor = GridBagConstraints.WEST;
		    gridBagConstraints35.insets = new Insets(4, 4, 0, 10);
		    gridBagConstraints35.gridx = 3;
		    GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
		    gridBagConstraints34.gridx = 2;
		    gridBagConstraints34.anchor = GridBagConstraints.WEST;
		    gridBagConstraints34.insets = new Insets(4, 4, 4, 0);
		    gridBagConstraints34.gridy = 3;
		    dateLabel = new JLabel();
		    dateLabel.setText("Datum");
		    GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
		    gridBagConstraints33.gridx = 2;
		    gridBagConstraints33.anchor = GridBagConstraints.WEST;
		    gridBagConstraints33.insets = new Insets(4, 4, 0, 0);
		    gridBagConstraints33.gridy = 2;
		    placeLabel = new JLabel();
		    placeLabel.setText("Ort");
		    GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
		    
		    gridBagConstraints30.insets = new java.awt.Insets(2, 2, 0, 0);
		    gridBagConstraints30.gridy = 6;
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.weightx = 0.0D;
		    gridBagConstraints30.weighty = 0.0D;
		    gridBagConstraints30.gridwidth = 1;
			gridBagConstraints30.gridx = 0;
		    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
	        gridBagConstraints8.insets = new java.awt.Insets(2, 2, 0, 0);
	        gridBagConstraints8.gridy = 0;
			gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints8.fill = GridBagConstraints.NONE;
	        gridBagConstraints8.weightx = 0.0D;
	       
	        gridBagConstraints8.gridwidth = 1;
			gridBagConstraints8.gridx = 0;
			// refreshValidation blocks and unblocks the official options by calling setEnabled on
			// this panel.
			officialOptionsPanel = new IFRadioPanel();
			officialOptionsPanel.setLayout(new GridBagLayout());
			officialOptionsPanel.add(ownCopyLabel, gridBagConstraints41);
			officialOptionsPanel.add(getFullFormRadio(), gridBagConstraints8);
			officialOptionsPanel.add(reducedPrintLabel, gridBagConstraints42);
			officialOptionsPanel.add(getPartialPrintRadio(), gridBagConstraints30);
			officialOptionsPanel.add(placeLabel, gridBagConstraints33);
			officialOptionsPanel.add(dateLabel, gridBagConstraints34);
			officialOptionsPanel.add(getBarcodePlaceField(), gridBagConstraints35);
			officialOptionsPanel.add(getBarcodeDateField(), gridBagConstraints36);
			officialOptionsPanel.add(getClearFieldsButton(), gridBagConstraints39);
			officialOptionsPanel.add(getSummarySheetCheck(), gridBagConstraints40);
			officialOptionsPanel.add(barcodeLabel, gridBagConstraints43);
			officialOptionsPanel.add(exampleLabel, gridBagConstraints44);
		}
		return officialOptionsPanel;
	}


	private IFRadioButton getFullFormRadio() {
		if (fullFormRadio == null) {
			fullFormRadio = new IFRadioButton();
			fullFormRadio.setText("");
		}
		return fullFormRadio;
	}


	private IFRadioButton getPartialPrintRadio()
	{
		if (partialPrintRadio == null)
		{
		    partialPrintRadio = new IFRadioButton();
			partialPrintRadio.setText("");

		}
		return partialPrintRadio;
	}


	private IFOKCancelPanel getOkCancelPanel()
	{
		if (okCancelPanel == null)
		{
			// Only the button text changes; the button id OK stays, and setButtonEnabled uses that
			// id, while executeCommand turns the OK command into a PRINT close.
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setOkButtonText("Drucken");
		}
		return okCancelPanel;
	}


	private JCheckBox getCurrentDeclarationCheck()
	{
		if (currentDeclarationCheck == null)
		{
			currentDeclarationCheck = new JCheckBox();
			currentDeclarationCheck.setText("Aktuell ausgef\u00fcllte Steuererkl\u00e4rung");
		}
		return currentDeclarationCheck;
	}


	private JPanel getCheckBoxPanel()
	{
		if (checkBoxPanel == null)
		{
			// One column with as many rows as needed (rows 0); the negative gap of 5 pixels pulls
			// the checkboxes closer together.
			GridLayout gridLayout3 = new GridLayout();
			gridLayout3.setColumns(1);
			gridLayout3.setRows(0);
			gridLayout3.setVgap(-5);
           
			checkBoxPanel = new JPanel();
			checkBoxPanel.setLayout(gridLayout3);
        }
		return checkBoxPanel;
	}
	
	
	/**
	 * This assumes the attached model is a FormsDocument; any other model throws a ClassCastException.
	 */
	private FormSet getDeclarationModel()
	{
		return ((FormsDocument) this.getModel()).getConfig();
	}


	
    
    /**
     * Registers one form of the case, and only forms marked printable. A form contained in the
     * schema gets a draft checkbox; its FormsetNode is appended to formEntries at the same index as
     * its checkbox in checkBoxes. A printable form named "Kalk" that is not in the schema becomes
     * the calculation form instead; if several such fields exist, the last one wins. Calling this
     * twice with the same field adds a duplicate checkbox.
     */
    public void addFormField(FormsetNode formField)
    {
        // Forms that are not printable are ignored entirely.
        if (formField.isPrintable())
         {
            // hasChooser decides whether the form gets its own draft checkbox.
            if (getDeclarationModel().hasChooser(formField.getId()))
            {

                // Created as IFCheckBox because closeWithCommand casts each entry of checkBoxes
                // back to IFCheckBox.
                JCheckBox jc = new IFCheckBox();
                jc.setText(getDeclarationModel().getTitle(formField.getId()));
                // The dialog listens so that actionPerformed can clear the current-declaration
                // checkbox when a single form is ticked.
                jc.addActionListener(this);
                checkBoxes.addElement(jc);
                formEntries.addElement(formField);
                // Goes into the panel shown inside the scroll pane, at the end of the list.
                getCheckBoxPanel().add(jc);
            }
        	else
        		if("Kalk".equals(formField.getId()))
        		{
        			calcForm = formField;
        		}
        }
    }
    
    private void refreshValidation()
    {
    	
    		// The rules manager is looked up by the formset name of the bound declaration, and
    		// each call re-runs the full analysis on the model before the error and warning counts
    		// are read.
    		RulesManager res= FormsDocumentRegistry.getInstance().getRulesManager( this.getDeclarationModel().getFormsetName());
    		res.analyse(getModel());
    		int errCount = res.getErrorCount();
    		int warnCount=	res.countWarnings();
    		// Any error blocks the official print: OK and PDF export are disabled, the background
    		// picture and the error panel are shown, the official options are disabled and the
    		// fixErrorsButton becomes the default button.
    		if (errCount != 0)
			{
				getOkCancelPanel().setButtonEnabled("OK", false);
				getExportPdfButton().setEnabled(false);
				getBackgroundLabel().setVisible(true);
				getBlockingErrorsPanel().setVisible(true);
				getOfficialOptionsPanel().setEnabled(false);
				// For example, 3 errors and 0 warnings show the error panel with the value 3 and
				// hide the warnings panel.
				getErrorCountField().setValue(new Integer(errCount));
				getRootPane().setDefaultButton(getFixErrorsButton());
				// Focus is requested on a later event cycle, after the current event with its
				// visibility and default-button changes has finished.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						getFixErrorsButton().grabFocus();
					}
				});

			}
			else
			{
				// With no errors the same controls are restored; in the official mode
				// updateCardView later reads the error panel's visibility to decide on OK and PDF
				// export.
				getOkCancelPanel().setButtonEnabled("OK", true);
				getExportPdfButton().setEnabled(true);
				getBackgroundLabel().setVisible(false);
				getBlockingErrorsPanel().setVisible(false);
				getOfficialOptionsPanel().setEnabled(true);
				// Barcode defaults are applied at most once, the first time a validation reports
				// no errors.
				if (!barcodeDefaultsSet)
				{
					barcodeDefaultsSet = applyBarcodeDefaults();
				}
			}
    		// Warnings never block printing; they only show or hide the warnings panel and its
    		// count.
    		if (warnCount != 0)
			{
    		    getWarningsPanel().setVisible(true);
				getWarningCountField().setValue(new Integer(warnCount));
			}
			else
			{
			    getWarningsPanel().setVisible(false);
			}
    }

	/** Fills the barcode place from the declaration and the barcode date with today's date.
	 * @return always <b>true</b>
	 */
	private boolean applyBarcodeDefaults()
	{
		// Copies the current K1_Ort value into K1_BarcodeOrt, the key the barcode place field is
		// bound to.
		getModel().setValue("K1_BarcodeOrt", getModel().getValue("K1_Ort"));
		Calendar barcodeCal = Calendar.getInstance();
		// The date comes from BaseApplication.currentDate and is stored as a Calendar under
		// K1_BarcodeDate, the key the barcode date field is bound to.
		barcodeCal.setTime(BaseApplication.currentDate());
		getModel().setValue("K1_BarcodeDate", barcodeCal);
		return true;
	}
	
	
    /**
     * Brings the card and buttons in line with the selected mode each time the dialog is shown,
     * since setProperties can change the mode while it is hidden.
     */
    public void setVisible(boolean value)
    {
        super.setVisible(value);
        if (value)
        {
			updateCardView();
        }
    }

    /** The content is built once the return is bound to the dialog. */
    protected void afterBinding()
    {
        super.afterBinding();
        // Runs after the superclass binding, so getModel already returns the bound document.
        onModelAttached();
    }

    /**
     * Fills the draft list from every formset of the bound document, applies the default font to
     * the main captions, wires the remaining listeners, selects the official mode, validates, then
     * packs and places the dialog. It must run only once per dialog, because a second call would
     * add every form again and register each listener twice.
     */
    public void onModelAttached()
    {
       // Each element is cast to FormsetNode; addFormField filters out the ones that are not
       // printable.
       Enumeration enumFields = ((FormsDocument) this.getModel()).getFormsets();
    	while(enumFields.hasMoreElements())
    	{
    		FormsetNode field = (FormsetNode) enumFields.nextElement();
    		addFormField(field);
    	}
    	singleSheetLabel.setFont(AppFonts.getDefaultFont());
    	getCurrentDeclarationCheck().setFont(AppFonts.getDefaultFont());
    	getFullFormRadio().setFont(AppFonts.getDefaultFont());
    	draftLabel.setFont(AppFonts.getDefaultFont());
    	officialLabel.setFont(AppFonts.getDefaultFont());
    	calcLabel.setFont(AppFonts.getDefaultFont());
        printLabel.setFont(AppFonts.getDefaultFont());
        warningText.setFont(AppFonts.getDefaultFont());
        blockingErrorText.setFont(AppFonts.getDefaultFont());
        ownCopyLabel.setFont(AppFonts.getDefaultFont());
        calculationNoteText.setFont(AppFonts.getDefaultFont());
        
       
        
        // The screen size is read here and used after packing to cap the dialog height.
        Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
        
       
        
        // The mode panel's listener drives updateCardView through inputValueChanged whenever the
        // user switches modes.
        getPrintModePanel().addInputValueListener(this);
        getCurrentDeclarationCheck().addActionListener(this);
        getExportPdfButton().addActionListener(this);
        getClearFieldsButton().addActionListener(this);
        // The official mode is selected before validation so that updateCardView and
        // refreshValidation both act on the official card.
        getPrintModePanel().selectIndex(0);
        
		this.updateCardView();
		// Validation runs after updateCardView, so the OK and PDF export state it sets from the
		// real error count is the one left in place for the official card.
		refreshValidation();

		// Packing sizes the dialog to the preferred size of the now filled content.
		this.pack();
		this.pack();
        // When the packed height exceeds the screen, the dialog keeps its preferred width and gets
        // the screen height minus the owner frame's top inset; for example, a preferred height of
        // 900 on an 800 pixel screen with a 30 pixel top inset gives a height of 770.
        if (this.getPreferredSize().height > screenDimension.height)
        {
            screenDimension.width = this.getPreferredSize().width;
            screenDimension.height -= this.getOwnerFrame().getInsets().top;
            this.setSize(screenDimension);
        }
		
		// Placed next to the owner frame only after the final size is known.
		this.positionNear(getOwnerFrame());
    }


	/**
	 * Linear search by id over the forms that have draft checkboxes; calcForm and forms without a
	 * chooser are never found. Returns null when nothing matches, and formName must not be null
	 * because equals is called on it.
	 */
	private FormsetNode findFormEntry(String formName)
	{
		Enumeration enumFields = formEntries.elements();
		while (enumFields.hasMoreElements())
		{
			FormsetNode field = (FormsetNode) enumFields.nextElement();
			if (formName.equals(field.getId()))
			{
				return field;
			}
		}
		return null;
	}
	

	
	/**
	 * Closes the dialog and passes the chosen print job to the owner frame. The parameter vector
	 * starts with a numeric mode code, followed by the FormsetNode entries to print. The codes are 4
	 * for the full official print, 5 for the reduced official print, 6 for the current declaration
	 * as a draft, and 2 for an explicit list of forms. If no mode radio is selected, the vector
	 * stays empty.
	 */
	private void closeWithCommand(String command)
	{
		// a numeric code followed by the forms to print
		Vector invokationParams = new Vector();
		// Official mode offers the full print or the reduced print; when errors exist,
		// refreshValidation and updateCardView have already disabled OK and PDF export for this
		// mode.
		if (getOfficialRadio().isSelected())
        {
            if (getFullFormRadio().isSelected())
            {
            	// The summary-sheet choice is written to DBUE1_PrintForm, the same key the
            	// summary-sheet checkbox is bound to.
            	if(getSummarySheetCheck().isSelected())
            	{
        			this.getModel().setValue("DBUE1_PrintForm", Boolean.TRUE);
            	}
            	else
            	{
            		this.getModel().setValue("DBUE1_PrintForm", Boolean.FALSE);
            	}
                invokationParams.add(new Integer(4));
            	
            }
            else if (getPartialPrintRadio().isSelected())
            {
            	// The reduced print sends code 5 followed by exactly three entries looked up by
            	// id: K, F5 and DBS, in that order.
            	invokationParams.addElement(new Integer(5));
            	invokationParams.addElement(findFormEntry("K"));
            	invokationParams.addElement(findFormEntry("F5"));
            	invokationParams.addElement(findFormEntry("DBS"));
            }
        }
		else if (getDraftRadio().isSelected())
		{
			// Draft mode with single forms sends code 2 followed by the ticked forms in checkbox
			// order; for example, with checkboxes 0 and 2 ticked the vector is [2, formEntries[0],
			// formEntries[2]], and with none ticked it is just [2].
			if(!getCurrentDeclarationCheck().isSelected())
			{
				invokationParams.add(new Integer(2));
				for (int i = 0; i < this.checkBoxes.size(); i++)
				{
					if (((IFCheckBox)this.checkBoxes.elementAt(i)).isSelected() )
					{
						invokationParams.addElement(this.formEntries.elementAt(i));
					}

				}
			}
			else
			{
				// A draft of the whole current declaration always includes the summary sheet,
				// because DBUE1_PrintForm is set to true.
				invokationParams.addElement(new Integer(6));
				this.getModel().setValue("DBUE1_PrintForm", Boolean.TRUE);
			}
		}
		else if (getCalcRadio().isSelected())
		{
			// The calculation mode reuses code 2 with calcForm as its single entry.
			invokationParams.add(new Integer(2));
			invokationParams.addElement(this.calcForm);
		}
		
        // The anonymous Runnable below needs final copies of these values.
        final Vector lInvokationParams = invokationParams;
        final Frame lOwner=getOwnerFrame();
        final String lCommand=command;
		// The dialog is disposed first and the owner's command runs on a later event cycle, so the
		// print job starts after the dialog is gone; if the owner frame is not an IFFrame, nothing
		// is executed.
		dispose();
		
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (getOwnerFrame() instanceof IFFrame)
                {
                    ((IFFrame) getOwnerFrame()).executeCommand(lOwner, lCommand, lInvokationParams);
                }
            }
        });
	}
    
    public void executeCommand(Component workerComponent, String command, Object data)
    {
    	// CLEAR sets both barcode model values to null.
    	if  ("CLEAR".equals(command))
    	{
    		getModel().setValue("K1_BarcodeOrt", null);
			getModel().setValue("K1_BarcodeDate", null);
    	}
        else if (command.equals("OK"))
		{
			// OK closes the dialog with the PRINT command and the collected parameters.
			this.closeWithCommand("PRINT");
		}
        else if (command.equals("EXPORT_PDF"))
		{
            // The preference print.info defaults to true, so the info dialog appears unless it has
            // been turned off; it is shown before the dialog closes with EXPORT_PDF.
            boolean showInfo = getModel().getApplication().getPreferences().getBoolean("print.info",true);
            if (showInfo)
            {
            InfoPrintPdf infoPrint=new InfoPrintPdf(getOwnerFrame());
            infoPrint.setModel(getModel());
            infoPrint.setVisible(true);
            }
            this.closeWithCommand ("EXPORT_PDF");
		}
        else if ("RULES".equals(command))
        {
            
            // RULES comes from the viewWarningsButton and opens the rules view for warnings, with
            // this dialog as the active window.
            Hashtable params = createMessageParams(command);
            
            ((IFFrame) getOwnerFrame()).executeCommand(this.getOwnerFrame(), "RULES", params);
            
        }
        else if ("STARTPROBLEMWIZARD".equals(command))
        {
            // The button stays disabled until stateChanged receives an event of maximum depth or
            // updateCardView switches to the official card.
            getFixErrorsButton().setEnabled(false);
            Hashtable params = createMessageParams(command);
            // The same RULES call as for warnings, but with type error and showEGP set to false.
            params.put("showEGP",Boolean.FALSE);
            ((IFFrame) getOwnerFrame()).executeCommand(this.getOwnerFrame(), "RULES", params);
        }
        else
        {
            // Any other command goes to the superclass.
            super.executeCommand(workerComponent,command, data);
        }
    }

    
    /**
     * type is warn only for RULES; any other command, here STARTPROBLEMWIZARD, yields error.
     */
    private Hashtable createMessageParams(String command)
    {
        Hashtable params = new Hashtable();
        params.put("type", command.equals("RULES") ? "warn" : "error");
        params.put("activeWindow", this);
        return params;
    }

	/**
	 * Keeps the draft choices exclusive: a click on the current-declaration checkbox clears every
	 * form checkbox, even when the click unticks it, and a click on any form checkbox clears the
	 * current-declaration checkbox.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource().equals(getCurrentDeclarationCheck()))
		{
			Enumeration<JCheckBox> enumer = this.checkBoxes.elements();
			while(enumer.hasMoreElements())
			{
				enumer.nextElement().setSelected(false);
			}
		}
		else
		{
			Enumeration<JCheckBox> enumer = this.checkBoxes.elements();
			while(enumer.hasMoreElements())
			{
				if(e.getSource().equals( enumer.nextElement()))
				{
					getCurrentDeclarationCheck().setSelected(false);
					// Returns early, so form checkbox clicks never reach the superclass handler.
					return;
				}
			}
			// Other sources, such as the fixErrorsButton and viewWarningsButton registered in
			// initComponents and the PDF and clear buttons added in onModelAttached, go to the
			// superclass.
			super.actionPerformed(e);
		}
		
	}


	public void inputValueChanged(InputValueEvent event)
	{
		// Only changes of the mode radio panel are handled; the card and buttons then follow the
		// selected mode.
		if (event.getSource().equals(getPrintModePanel()) )
		{
			updateCardView();
		}
	}



	public void updateCardView()
	{
		// Index 0 shows the official card and ties OK and PDF export to the error panel's
		// visibility from the last refreshValidation; index 1 shows the draft card and any other
		// index the calculation card, both with OK and PDF export enabled.
		if (getPrintModePanel().getSelectedIndex() == 0)
		{
			((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
			// OK and PDF export follow the error state shown by refreshValidation, so existing
			// errors keep printing blocked.
			getFixErrorsButton().setEnabled(true);
			getExportPdfButton().setEnabled(!getBlockingErrorsPanel().isVisible());
			getOkCancelPanel().setButtonEnabled("OK", !getBlockingErrorsPanel().isVisible());
		}
		else if (getPrintModePanel().getSelectedIndex() == 1)
		{
			((CardLayout) getCardPanel().getLayout()).show(getCardPanel(), "effektivCardPanel");
			// Drafts and calculations are not gated by validation errors.
			getExportPdfButton().setEnabled(true);
			getOkCancelPanel().setButtonEnabled("OK", true);
		    // Re-evaluates the default button after OK is enabled; in the official mode
		    // refreshValidation may have made the fixErrorsButton the default.
		    getOkCancelPanel().updateDefaultButton();
		}
		else
		{
			((CardLayout) getCardPanel().getLayout()).last(getCardPanel());
			getExportPdfButton().setEnabled(true);
			getOkCancelPanel().setButtonEnabled("OK", true);
			 getOkCancelPanel().updateDefaultButton();
		}
		// The hint labels are refreshed on every mode change.
		updateHintLabels();
		
	}
	
	private void updateHintLabels()
	{
	    // Exactly one of the three description labels is enabled, matching the mode index; an
	    // index outside 0 to 2 disables all three.
	    int panelMode=getPrintModePanel().getSelectedIndex();
	    submitLabel.setEnabled(panelMode==0);
	    controlLabel.setEnabled(panelMode==1);
	    calcDescLabel.setEnabled(panelMode==2);
	}



	/**
	 * Only the key entwurf is read: a Boolean true switches to draft mode for the whole current
	 * declaration and refreshes the view, while false, a value of another type, a missing key or a
	 * null table leave the dialog unchanged.
	 */
	public void setProperties(Hashtable props)
    {
        if (props != null)
        {
        	Object printDraft = props.get("entwurf");
        	if(printDraft instanceof Boolean)
        	{
        		if(BooleanUtil.isTrue(printDraft))
        		{
        			getDraftRadio().setSelected(true);
        			getCurrentDeclarationCheck().setSelected(true);
        			updateCardView();
        		}
        	}
        }

    }


	private JPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			// The PDF export button sits in column 0 at its natural size, and the OK/Cancel panel
			// fills the rest of the row.
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 0;
            gridBagConstraints33.gridy = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.add(getOkCancelPanel(), gridBagConstraints);
            buttonPanel.add(getExportPdfButton(), gridBagConstraints33);
		}
		return buttonPanel;
	}

	private IFButton getExportPdfButton()
	{
		if (exportPdfButton == null)
		{
			exportPdfButton = new IFButton();
			exportPdfButton.setText("Als PDF speichern...");
            // executeCommand handles EXPORT_PDF by showing the info dialog and closing with an
            // export job.
            exportPdfButton.setActionCommand("EXPORT_PDF");
		}
		return exportPdfButton;
	}

	private IFTextField getBarcodePlaceField()
	{
		if (barcodePlaceField == null)
		{
			barcodePlaceField = new IFTextField();
			barcodePlaceField.setColumns(20);
			// Bound to K1_BarcodeOrt, the key that applyBarcodeDefaults fills and CLEAR empties.
			barcodePlaceField.setModelId("K1_BarcodeOrt");
			barcodePlaceField.setUpdateMode(3);
		}
		return barcodePlaceField;
	}

	private IFDateField getBarcodeDateField()
	{
		if (barcodeDateField == null)
		{
			barcodeDateField = new IFDateField();
			barcodeDateField.setColumns(7);
			// Bound to K1_BarcodeDate, which applyBarcodeDefaults fills with the current date as a
			// Calendar.
			barcodeDateField.setModelId("K1_BarcodeDate");
			barcodeDateField.setUpdateMode(3);
		}
		return barcodeDateField;
	}

	private IFButton getClearFieldsButton()
	{
		if (clearFieldsButton == null)
		{
			clearFieldsButton = new IFButton();
			clearFieldsButton.setText("Felder l\u00f6schen");
			clearFieldsButton.setIcon(new ImageIcon(getClass().getResource(
					AppSettings.getIconPath("arrow_left_green", 0, false))));
			// executeCommand handles CLEAR by nulling both barcode keys.
			clearFieldsButton.setActionCommand("CLEAR");
		}
		return clearFieldsButton;
	}

	private IFCheckBox getSummarySheetCheck()
	{
		if (summarySheetCheck == null)
		{
			summarySheetCheck = new IFCheckBox();
			summarySheetCheck.setText("inkl. \u00dcbersichtsblatt (Zusammenfassung der Deklaration)");
			// Bound to DBUE1_PrintForm, which closeWithCommand also writes, either from this
			// checkbox's state or as true for a whole-declaration draft.
			summarySheetCheck.setModelId("DBUE1_PrintForm");
		}
		return summarySheetCheck;
	}

	private IFRadioButton getCalcRadio()
	{
		if (calcRadio == null)
		{
			calcRadio = new IFRadioButton();
			calcRadio.setText("");
			calcRadio.setVerticalTextPosition(SwingConstants.TOP);
			calcRadio.setMargin(new java.awt.Insets(0, 0, 0, 2));
			calcRadio.setVerticalAlignment(SwingConstants.CENTER);
		}
		return calcRadio;
	}

	private JPanel getBlockingErrorsPanel() {
		if (blockingErrorsPanel == null) {
			// Columns: icon at 0 spanning two rows, explanatory text at 1 spanning two rows, error
			// count at 3 and the fixErrorsButton at 4 on row 1, with the info button above that
			// button in the top right corner.
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.gridheight = 2;
			forbiddenIconLabel = new JLabel();
			forbiddenIconLabel.setIcon(new ImageIcon(getClass().getResource(
					AppSettings.getIconPath("forbidden", 1, false))));
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 4;
			gridBagConstraints26.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraints26.anchor = GridBagConstraints.CENTER;
			gridBagConstraints26.weightx = 1.0D;
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.gridy = 1;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.fill = GridBagConstraints.NONE;
			gridBagConstraints25.gridy = 1;
			gridBagConstraints25.weightx = 0.0D;
			gridBagConstraints25.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraints25.anchor = GridBagConstraints.CENTER;
			gridBagConstraints25.gridx = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 4;
			gridBagConstraints5.insets = new java.awt.Insets(0, 4, 0, 0);
			gridBagConstraints5.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraints2.weightx = 0.0D;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridheight = 2;
			gridBagConstraints2.gridy = 0;
			blockingErrorsPanel = new JPanel();
			blockingErrorsPanel.setLayout(new GridBagLayout());
			blockingErrorsPanel.setBorder(BorderFactory.createTitledBorder(null, "Fehlermeldungen - druckverhindernd", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, AppFonts.getDefaultFont(),
					null));

			blockingErrorsPanel.add(getInfoButton(), gridBagConstraints5);
			blockingErrorsPanel.add(getBlockingErrorText(), gridBagConstraints2);
			blockingErrorsPanel.add(getErrorCountField(), gridBagConstraints25);
			blockingErrorsPanel.add(getFixErrorsButton(), gridBagConstraints26);
			blockingErrorsPanel.add(forbiddenIconLabel, gridBagConstraints19);
		}
		return blockingErrorsPanel;
	}

	private JPanel getWarningsPanel() {
		if (warningsPanel == null) {
			// A single row: warning icon at column 0, text at 1, placeholder panel at 2, count at
			// 3 and the viewWarningsButton at 4 taking the spare width.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraints13.gridy = 0;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraints12.gridy = 0;
			warningIconLabel = new JLabel();
			warningIconLabel.setIcon(new ImageIcon(getClass().getResource(
					AppSettings.getIconPath("warning", 1, false))));
			warningIconLabel.setText("");
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 4;
			gridBagConstraints32.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.weightx = 1.0D;
			gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints32.gridy = 0;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.NONE;
			gridBagConstraints29.gridy = 0;
			gridBagConstraints29.weightx = 0.0D;
			gridBagConstraints29.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.gridx = 3;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints28.gridy = 0;
			gridBagConstraints28.weightx = 0.0D;
			gridBagConstraints28.weighty = 0.0D;
			gridBagConstraints28.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.gridx = 1;
			warningsPanel = new JPanel();
			warningsPanel.setLayout(new GridBagLayout());
			warningsPanel.setBorder(BorderFactory.createTitledBorder(null, "Warn-Hinweise - NICHT druckverhindernd", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, AppFonts.getDefaultFont(), null));

			warningsPanel.add(getWarningText(), gridBagConstraints28);
			warningsPanel.add(getWarningCountField(), gridBagConstraints29);
			warningsPanel.add(getViewWarningsButton(), gridBagConstraints32);
			warningsPanel.add(warningIconLabel, gridBagConstraints12);
			warningsPanel.add(getPlaceholderPanel(), gridBagConstraints13);
		}
		return warningsPanel;
	}

    private IFInfoButton getInfoButton()
    {
        if (infoButton == null)
        {
            infoButton = new IFInfoButton();
            // The icon that setIconSize chose is copied into the action before setAction, because
            // setAction takes the button's icon from the action and would otherwise clear it.
            infoButton.setIconSize(0);
            Icon ic=infoButton.getIcon();
            Action action=getInfoAction();
            action.putValue(AbstractAction.SMALL_ICON,ic);
            infoButton.setAction(action);
            
        }
        return infoButton;
    }

    private AbstractAction getInfoAction()
    {
        if (infoAction == null)
        {
            // Created once and reused by the info button.
            infoAction = new PrintDialogClosure3(this);
        }
        return infoAction;
    }

    /**
     * Builds a small help panel once: an intro line spanning all seven columns, a second row
     * mixing text with row and navigation icons, and an OK panel without a cancel button at the
     * bottom right.
     */
    final IFPanel getProblemHelpPanel()
    {
        if (problemHelpPanel == null)
        {
        	problemHelpPanel=new IFPanel();
        	problemHelpPanel.setLayout(new GridBagLayout());
        	GridBagConstraints gb=new GridBagConstraints();
        	gb.gridx=0;
        	gb.gridy=0;
        	gb.gridwidth=7;
        	gb.insets=new Insets(10,10,0,10);
        	gb.anchor=GridBagConstraints.WEST;
        	JLabel intro=new JLabel("F\u00fcllen Sie den Betrag ins Feld ein oder l\u00f6schen Sie in der Tabelle die entsprechende");
        	problemHelpPanel.add(intro,gb);
        	GridBagConstraints gb2=new GridBagConstraints();
        	gb2.gridx=0;
        	gb2.gridy=1;
        	gb2.insets=new Insets(0,10,10,0);
        	gb2.anchor=GridBagConstraints.WEST;
        	JLabel text1=new JLabel("Zeile mit dem Symbol");
        	problemHelpPanel.add( text1,gb2);
        	GridBagConstraints gb3=new GridBagConstraints();
        	gb3.gridx=1;
        	gb3.gridy=1;        	
        	gb3.anchor=GridBagConstraints.WEST;
        	gb3.insets=new Insets(0,2,10,0);
        	JLabel image1=new JLabel(new ImageIcon(getClass().getResource(AppSettings.getIconPath("row_delete",1,false))));
        	problemHelpPanel.add(image1,gb3);
        	GridBagConstraints gb4=new GridBagConstraints();
        	gb4.gridx=2;
        	gb4.gridy=1;        	
        	gb4.anchor=GridBagConstraints.WEST;
        	gb4.insets=new Insets(0,0,10,0);
        	JLabel text2=new JLabel("aus der Palette");
        	problemHelpPanel.add(text2,gb4);        	
        	GridBagConstraints gb5=new GridBagConstraints();
        	gb5.gridx=3;
        	gb5.gridy=1;
        	gb5.anchor=GridBagConstraints.WEST;
        	gb5.insets=new Insets(0,2,10,0);
        	JLabel image2=new JLabel(new ImageIcon(getClass().getResource(AppSettings.getIconPath("row_delete",1,false))));
        	problemHelpPanel.add(image2,gb5);
        	GridBagConstraints gb6=new GridBagConstraints();
        	gb6.gridx=4;
        	gb6.gridy=1;
        	gb6.anchor=GridBagConstraints.WEST;
        	gb6.insets=new Insets(0,0,10,0);
        	JLabel image3=new JLabel(new ImageIcon(getClass().getResource(AppSettings.getIconPath("row_add",1,false))));
        	problemHelpPanel.add(image3,gb6);
        	GridBagConstraints gb7=new GridBagConstraints();
        	gb7.gridx=5;
        	gb7.gridy=1;
        	gb7.anchor=GridBagConstraints.WEST;
        	gb7.insets=new Insets(0,0,10,0);
        	JLabel image4=new JLabel(new ImageIcon(getClass().getResource(AppSettings.getIconPath("navigate_up",1,false))));
        	problemHelpPanel.add(image4,gb7);
        	GridBagConstraints gb8=new GridBagConstraints();
        	gb8.gridx=6;
        	gb8.gridy=1;
        	gb8.anchor=GridBagConstraints.WEST;
        	gb8.insets=new Insets(0,0,10,0);
        	JLabel image5=new JLabel(new ImageIcon(getClass().getResource(AppSettings.getIconPath("navigate_down",1,false))));
        	problemHelpPanel.add(image5,gb8);
        	GridBagConstraints gbOK=new GridBagConstraints();
        	gbOK.gridx=6;
        	gbOK.gridy=2;
        	gbOK.anchor=GridBagConstraints.EAST;
        	gbOK.insets=new Insets(0,0,10,10);
        	IFOKCancelPanel ok=new IFOKCancelPanel();
        	ok.setCancelShown(false);
        	problemHelpPanel.add(ok,gbOK);        	
        }
        return problemHelpPanel;
    }

	private IFIntegerField getErrorCountField() {
		if (errorCountField == null) {
			// Read-only count display filled by refreshValidation.
			errorCountField = new IFIntegerField();
			errorCountField.setColumns(4);
			errorCountField.setEditable(false);
		}
		return errorCountField;
	}

	private IFButton getFixErrorsButton() {
		if (fixErrorsButton == null) {
			fixErrorsButton = new IFButton();
			// executeCommand uses STARTPROBLEMWIZARD to disable this button and open the rules
			// view for errors.
			fixErrorsButton.setActionCommand("STARTPROBLEMWIZARD");
			fixErrorsButton.setText("Fehler beheben");
			fixErrorsButton.setName("error");
		}
		return fixErrorsButton;
	}

	private IFTextArea getWarningText() {
		if (warningText == null) {
			warningText = new IFTextArea();
			warningText.setEditable(false);
			warningText.setText("Hier k\u00f6nnte die Eingabe dem Steuergesetz widersprechen. Bitte beachten Sie die Wegleitung. Das Ausdrucken der Steuererkl\u00e4rung f\u00fcr die Einreichung ist trotz Warnhinweisen m\u00f6glich.");
			warningText.setRows(3);
			warningText.setWrapStyleWord(true);
			warningText.setLineWrap(true);
			warningText.setColumns(35);
			warningText.setBorder(BorderFactory.createEmptyBorder());
		}
		return warningText;
	}

	private IFTextArea getBlockingErrorText() {
		if (blockingErrorText == null) {
			blockingErrorText = new IFTextArea();
			blockingErrorText.setEditable(false);
			blockingErrorText.setText("Es fehlen Angaben oder im Vorjahr wurde an dieser Position ein Eintrag vorgenommen (bei Datenimport). Vor dem Drucken m\u00fcssen die Fehler behoben werden.");
			blockingErrorText.setRows(3);
			blockingErrorText.setWrapStyleWord(true);
			blockingErrorText.setLineWrap(true);
			blockingErrorText.setColumns(35);
			blockingErrorText.setBorder(BorderFactory.createEmptyBorder());
		}
		return blockingErrorText;
	}

	private IFIntegerField getWarningCountField() {
		if (warningCountField == null) {
			warningCountField = new IFIntegerField();
			warningCountField.setColumns(4);
			warningCountField.setEditable(false);
		}
		return warningCountField;
	}

	private IFButton getViewWarningsButton() {
		if (viewWarningsButton == null) {
			viewWarningsButton = new IFButton();
			// executeCommand uses RULES to open the rules view for warnings.
			viewWarningsButton.setActionCommand("RULES");
			viewWarningsButton.setText("Ansehen / Beheben");
			viewWarningsButton.setName("warn");
		}
		return viewWarningsButton;
	}

	private IFPlaceholderPanel getPlaceholderPanel() {
		if (placeholderPanel == null) {
			placeholderPanel = new IFPlaceholderPanel();
			placeholderPanel.setReferenceComponent(getInfoButton());
			placeholderPanel.setSizeMode(0);
		}
		return placeholderPanel;
	}

	private JLabel getBackgroundLabel() {
		if (backgroundLabel == null) {
			backgroundLabel = new JLabel();
			backgroundLabel.setName("BackgroundPicture");
			backgroundLabel.setText("");
			// Loaded from a fixed classpath resource; refreshValidation shows it only while
			// blocking errors exist.
			backgroundLabel.setIcon(new ImageIcon(getClass().getResource(("/imagesSZnP2010/stopErrors.png"))));
			backgroundLabel.setRequestFocusEnabled(false);
		}
			return backgroundLabel;

	}

	private JPanel getCalculationCardPanel() {
		if (calculationCardPanel == null) {
			// Calculation card: the note panel on top with horizontal fill, and an empty spacer
			// below that takes the leftover height so the note stays at the top.
			calculationIconLabel = new JLabel();
			calculationIconLabel.setText("");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.weighty = 1.0;
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.gridy = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 0;
			calculationCardPanel = new JPanel();
			calculationCardPanel.setLayout(new GridBagLayout());
			// jPanel is only its card key; updateCardView reaches this card with last, not by
			// name.
			calculationCardPanel.setName("jPanel");
			calculationCardPanel.add(getCalculationPanel(), gridBagConstraints8);
			calculationCardPanel.add(getSpacerPanel(), gridBagConstraints9);
		}
		return calculationCardPanel;
	}

	private JPanel getCalculationPanel() {
		if (calculationPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.weighty = 1.0D;
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraints11.weightx = 1.0D;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 0;
			calculationPanel = new JPanel();
			calculationPanel.setLayout(new GridBagLayout());
			calculationPanel.add(calculationIconLabel, gridBagConstraints10);
			calculationPanel.setBorder(BorderFactory.createTitledBorder(null, "Steuerberechnung", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, AppFonts.getDefaultFont(), null));
			calculationPanel.add(getCalculationNoteText(), gridBagConstraints11);
			calculationIconLabel.setIcon(new ImageIcon(getClass().getResource(
				AppSettings.getIconPath("calculator", 3, true))));
			
		}
		return calculationPanel;
	}

	private IFTextArea getCalculationNoteText() {
		if (calculationNoteText == null) {
			calculationNoteText = new IFTextArea();
			calculationNoteText.setEditable(false);
			calculationNoteText.setText("Die Berechnung ist allgemeiner Art und unter Vorbehalt von \u00c4nderungen Ihrer Deklaration oder der definitiven Einsch\u00e4tzung durch die Steuerbeh\u00f6rde. Die Zahlen sind unverbindlich.");
			calculationNoteText.setRows(3);
			calculationNoteText.setWrapStyleWord(true);
			calculationNoteText.setLineWrap(true);
			calculationNoteText.setColumns(50);
			calculationNoteText.setBorder(BorderFactory.createEmptyBorder());
		}
		return calculationNoteText;
	}

	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setLayout(new GridBagLayout());
		}
		return spacerPanel;
	}


	public void stateChanged(StateChangeEvent event)
    {
        // Only an event with depth Integer.MAX_VALUE triggers a re-check: it re-validates, which
        // updates both counts and the blocking state, and enables the fixErrorsButton again after
        // STARTPROBLEMWIZARD disabled it.
        if(event.getDepth()==Integer.MAX_VALUE)
        {
        	refreshValidation();
        	getFixErrorsButton().setEnabled(true);
        }
    }
}
