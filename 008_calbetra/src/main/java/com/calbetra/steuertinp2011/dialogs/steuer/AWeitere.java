/*
 * Builds the Swing input panel for one deduction page. Five integer fields, each tagged with a
 * model id, are laid out in a grid next to rate labels, description panels, info buttons and
 * manual-page help buttons. The constructor calls initialize, which sets the page footer, help
 * text, name and title and then adds the panel returned by getDialogPanel. That one call creates
 * the whole component tree, because each getter builds its component on first use and stores it in
 * a field. Later calls return the stored instance, so each component is created once and placed in
 * one parent only.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AWeitere extends FormsMainPanel {

  /**
   * Each field below stays null until its getter first runs; the getters decide whether to build
   * by testing for null, so nothing else should assign these fields.
   */
  private JPanel dialogPanel = null;
  private JLabel accidentLabel = null;
  private JLabel avsLabel = null;
  private FormsManualButton ainpHelpButton = null;
  private FormsManualButton avsHelpButton = null;
  private FormsManualButton previdenzaHelpButton = null;
  private IFInfoButton infoButton1 = null;
  private IFInfoButton infoButton2 = null;
  private JPanel infoPanel = null;
  private FormsManualButton helpButton60 = null;
  private JLabel titleLabel = null;
  private JLabel professionalPensionLabel = null;
  private JLabel buybackLabel = null;
  private JLabel rate113Label = null;
  private JLabel rate112Label = null;
  private JLabel rate111Label = null;
  private JPanel pensionPanel = null;
  private JLabel rate162Label = null;
  private JLabel annuityLabel = null;
  private IFInfoButton infoButton21 = null;
  private JPanel ratesPanel = null;
  private IFLine line = null;
  private JLabel totalLabel = null;
  private JLabel deductible60Label = null;
  private JPanel totalPanel = null;
  /**
   * Only these five integer fields receive a model id; the labels, panels and buttons in this
   * class get a Swing name and fixed text only.
   */
  private IFIntegerField ahvField = null;
  private IFIntegerField nbuField = null;
  private IFIntegerField pensionField = null;
  private IFIntegerField pensionErhaltenField = null;
  private IFIntegerField pensionErhaltenAbzugField = null;

  /**
   * This is the default constructor
   */
  public AWeitere() {
    // initialize runs after the superclass constructor has finished, so inherited setters such as
    // setTitle act on a fully built FormsMainPanel.
    super();
    initialize();
  }
  
  /* (non-Javadoc)
   * @see com.calbetra.forms.swing.FormsMainPanel#logError(java.lang.Throwable)
   */
  @Override
  protected void logError(Throwable exception)
  {
  }


	/**
	 * This method initializes ahvField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAhvField() {
		// The null test lets getDialogPanel call this getter without creating a second field.
		if (ahvField == null) {
			try {
				ahvField = new IFIntegerField();
				ahvField.setName("AHV");
				// All five integer fields on this page use update mode 3 and 12 columns; only the
				// name and model id differ.
				ahvField.setUpdateMode(3);
				ahvField.setModelId("F13_111AhvIv");
				ahvField.setColumns(12);
			}
			catch (Throwable e) {
				// logError in this class has an empty body, so a Throwable caught here is dropped.
				// The getter then returns the field as it stands: null if the constructor threw,
				// or a partly configured field if a later setter threw.
				logError(e);
			}
		}
		return ahvField;
	}

  /**
   * This method initializes dialogPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDialogPanel() {
    // Built only on the first call, which initialize makes once when the page is constructed.
    if (dialogPanel == null) {
      try {
        // Grid map: column 0 holds help buttons, column 1 the rate labels, column 2 the
        // description panels and column 5 the integer fields. Rows 1 to 3 are the contribution
        // lines, row 4 the separator, row 5 the annuity line and row 6 the totals; no component
        // starts in columns 3 or 4. The constraint names do not follow the components: consLabel3
        // places the NBU field in row 2, consPension the AHV field in row 1, and consNbu the
        // pension field in row 3.
        GridBagConstraints consLabel3 = new GridBagConstraints();
        consLabel3.gridx = 5;
        consLabel3.gridy = 2;
        consLabel3.insets = new Insets(0, 4, 2, 0);
        GridBagConstraints consPension = new GridBagConstraints();
        consPension.gridx = 5;
        consPension.gridy = 1;
        consPension.insets = new Insets(0, 4, 2, 0);
        GridBagConstraints consNbu = new GridBagConstraints();
        consNbu.gridx = 5;
        consNbu.gridy = 3;
        // Row 3 holds the two-line pension panel, so it is taller than the others; SOUTH keeps the
        // pension field level with the lower text line.
        consNbu.anchor = GridBagConstraints.SOUTH;
        consNbu.insets = new Insets(0, 4, 0, 0);
        GridBagConstraints consHelpButton2 = new GridBagConstraints();
        consHelpButton2.gridx = 0;
        consHelpButton2.gridy = 2;
        consHelpButton2.insets = new Insets(0, 0, 2, 4);
        GridBagConstraints consHelpButton1 = new GridBagConstraints();
        consHelpButton1.gridx = 0;
        consHelpButton1.gridy = 1;
        consHelpButton1.insets = new Insets(0, 0, 2, 4);
        GridBagConstraints consHelpButton = new GridBagConstraints();
        consHelpButton.gridx = 0;
        consHelpButton.gridy = 3;
        // NORTH keeps this help button level with the first text line of the taller row 3.
        consHelpButton.anchor = GridBagConstraints.NORTH;
        consHelpButton.insets = new Insets(0, 0, 0, 4);
        GridBagConstraints consHelpButton4 = new GridBagConstraints();
        consHelpButton4.gridx = 0;
        consHelpButton4.gridy = 5;
        consHelpButton4.insets = new Insets(0, 0, 2, 4);
        GridBagConstraints consTitle = new GridBagConstraints();
        consTitle.gridx = 5;
        consTitle.gridy = 0;
        consTitle.insets = new Insets(0, 4, 2, 0);
        GridBagConstraints consInfoPanel = new GridBagConstraints();
        consInfoPanel.gridx = 2;
        consInfoPanel.gridy = 1;
        // HORIZONTAL fill with weightx 1.0 stretches the info panel across column 2, which takes
        // the extra width; the info button inside can then reach the right edge.
        consInfoPanel.fill = GridBagConstraints.HORIZONTAL;
        consInfoPanel.weightx = 1.0;
        consInfoPanel.insets = new Insets(0, 0, 2, 4);
        dialogPanel = new JPanel();
        dialogPanel.setName("DialogPanel");
        dialogPanel.setLayout(new GridBagLayout());
        // Adding order does not set position here; each cell comes only from the gridx and gridy
        // of its constraints.
        dialogPanel.add(getNbuField(), consLabel3);
        dialogPanel.add(getAhvField(), consPension);
        dialogPanel.add(getPensionField(), consNbu);
        dialogPanel.add(getAinpHelpButton(), consHelpButton2);
        dialogPanel.add(getAvsHelpButton(), consHelpButton1);
        dialogPanel.add(getPrevidenzaHelpButton(), consHelpButton);
        dialogPanel.add(getHelpButton60(), consHelpButton4);
        dialogPanel.add(getTitleLabel(), consTitle);
        dialogPanel.add(getInfoPanel(), consInfoPanel);
        GridBagConstraints consRate112 = new GridBagConstraints();
        consRate112.gridx = 1;
        consRate112.gridy = 2;
        consRate112.insets = new Insets(0, 4, 4, 4);
        dialogPanel.add(getRate112Label(), consRate112);
        GridBagConstraints consRate111 = new GridBagConstraints();
        consRate111.gridx = 1;
        consRate111.gridy = 1;
        consRate111.insets = new Insets(0, 4, 4, 4);
        dialogPanel.add(getRate111Label(), consRate111);
        GridBagConstraints consRate113 = new GridBagConstraints();
        consRate113.gridx = 1;
        consRate113.gridy = 3;
        // NORTHWEST with a 1-pixel top inset lines up the 11.3 label with the first pension text
        // line, which has the same top inset inside the pension panel.
        consRate113.anchor = GridBagConstraints.NORTHWEST;
        consRate113.insets = new Insets(1, 4, 0, 4);
        dialogPanel.add(getRate113Label(), consRate113);
        GridBagConstraints consPensionPanel = new GridBagConstraints();
        consPensionPanel.gridx = 2;
        consPensionPanel.gridy = 3;
        // BOTH fill lets the pension panel take the full cell height of row 3, so its
        // bottom-anchored info button lines up with the field anchored SOUTH in column 5.
        consPensionPanel.fill = GridBagConstraints.BOTH;
        consPensionPanel.weightx = 1.0;
        consPensionPanel.insets = new Insets(0, 0, 0, 4);
        dialogPanel.add(getPensionPanel(), consPensionPanel);
        // Row 6 pairs this field in column 5 with the total panel in column 2; EAST keeps it at
        // the right edge of its cell.
        GridBagConstraints s11 = new GridBagConstraints();
        s11.gridx = 5;
        s11.gridy = 6;
        s11.anchor = GridBagConstraints.EAST;
        s11.insets = new Insets(0, 4, 2, 0);
        dialogPanel.add(getPensionErhaltenAbzugField(), s11);
        GridBagConstraints consRate162 = new GridBagConstraints();
        consRate162.gridx = 1;
        consRate162.gridy = 5;
        consRate162.insets = new Insets(0, 4, 2, 4);
        dialogPanel.add(getRate162Label(), consRate162);
        GridBagConstraints consAnnuityPanel = new GridBagConstraints();
        consAnnuityPanel.gridx = 2;
        consAnnuityPanel.gridy = 5;
        // The annuity label has WEST anchoring and no fill, so its long text keeps its preferred
        // width at the left of column 2; gridwidth 1 is the default value.
        consAnnuityPanel.anchor = GridBagConstraints.WEST;
        consAnnuityPanel.weightx = 1.0;
       	consAnnuityPanel.gridwidth = 1;
        consAnnuityPanel.insets = new Insets(0, 0, 2, 4);
        dialogPanel.add(getAnnuityLabel(), consAnnuityPanel);
        GridBagConstraints consRatePanel = new GridBagConstraints();
        consRatePanel.gridx = 2;
        consRatePanel.gridy = 2;
        consRatePanel.fill = GridBagConstraints.HORIZONTAL;
        consRatePanel.weightx = 1.0;
        consRatePanel.insets = new Insets(0, 0, 2, 4);
        dialogPanel.add(getRatesPanel(), consRatePanel);
        // The separator starts at column 1 and spans five columns, through column 5. It therefore
        // runs under the labels, panels and fields but not under the help buttons, with 8 pixels
        // of space above and below.
        GridBagConstraints consLine = new GridBagConstraints();
        consLine.gridx = 1;
        consLine.gridy = 4;
        consLine.gridwidth = 5;
        consLine.fill = GridBagConstraints.HORIZONTAL;
        consLine.insets = new Insets(8, 4, 8, 0);
        dialogPanel.add(getLine(), consLine);
        GridBagConstraints consTotalPanel = new GridBagConstraints();
        // With EAST anchoring and no weight, the total panel sits at the right of column 2, close
        // to the column-5 field of the same row.
        consTotalPanel.gridx = 2;
        consTotalPanel.gridy = 6;
        consTotalPanel.anchor = GridBagConstraints.EAST;
        consTotalPanel.insets = new Insets(0, 0, 0, 4);
        dialogPanel.add(getTotalPanel(), consTotalPanel);
      } catch (Throwable x) {
      	logError(x);
      }
    }
    return dialogPanel;
  }

  /**
   * This method initializes ainpHelpButton
   * 
   * @return com.calbetra.forms.swing.FormsManualButton
   */
  private FormsManualButton getAinpHelpButton() {
    if (ainpHelpButton == null) {
      try {
        ainpHelpButton = new FormsManualButton();
        ainpHelpButton.setName("HelpButton1");
        ainpHelpButton.setToolTipText("");
        // The four help buttons differ only in their Swing name and manual page name.
        ainpHelpButton.setManualPage("contributi_ainp");
      } catch (Throwable x) {
      	logError(x);
      }
    }
    return ainpHelpButton;
  }

  /**
   * This method initializes avsHelpButton
   * 
   * @return com.calbetra.forms.swing.FormsManualButton
   */
  private FormsManualButton getAvsHelpButton() {
    if (avsHelpButton == null) {
      try {
        avsHelpButton = new FormsManualButton();
        avsHelpButton.setName("HelpButton2");
        avsHelpButton.setToolTipText("");
        avsHelpButton.setManualPage("contributi_avs");
      } catch (Throwable x) {
      	logError(x);
      }
    }
    return avsHelpButton;
  }
  
  /**
   * This method initializes previdenzaHelpButton
   * 
   * @return com.calbetra.forms.swing.FormsManualButton
   */
  private FormsManualButton getPrevidenzaHelpButton() {
    if (previdenzaHelpButton == null) {
      try {
        previdenzaHelpButton = new FormsManualButton();
        previdenzaHelpButton.setName("HelpButton3");
        previdenzaHelpButton.setToolTipText("");
        previdenzaHelpButton.setManualPage("contributi_previdenza_p");
      } catch (Throwable x) {
      	logError(x);
      }
    }
    return previdenzaHelpButton;
  }

  /**
   * This method initializes helpButton60
   * 
   * @return com.calbetra.forms.swing.FormsManualButton
   */
  private FormsManualButton getHelpButton60() {
    if (helpButton60 == null) {
      try {
        helpButton60 = new FormsManualButton();
        helpButton60.setName("HelpButton5");
        helpButton60.setToolTipText("");
        helpButton60.setManualPage("contributi_60");
      } catch (Throwable x) {
      	logError(x);
      }
    }
    return helpButton60;
  }
  
  /**
   * This method initializes line
   *
   * @return com.calbetra.swing.IFLine
   */
  private IFLine getLine() {
    if (line == null) {
      try {
        line = new IFLine();
        line.setName("IFLine");
      } catch (Throwable x) {
      	logError(x);
      }
    }
    return line;
  }
  
  /**
   * This method initializes infoButton1
   *
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getInfoButton1() {
    if (infoButton1 == null) {
      try {
        infoButton1 = new IFInfoButton();
        infoButton1.setName("InfoButton1");
        // infoButton1, infoButton2 and infoButton21 carry identical tooltip, title and text. They
        // are separate objects because each sits in a different panel, and a Swing component can
        // belong to only one container at a time.
        infoButton1.setToolTipText("Informazioni dettagliate...");
        infoButton1.setTitle("Deduzione ammessa - Contributi di legge");
        infoButton1.setInfo(
          "I contributi di legge possono essere dedotti unicamente dai redditi da attività lucrativa indipendente (se non già dedotti alla cifra 2 della dichiarazione d'imposta). I redditi da attività dipendente (cifra 1 della dichiarazione d'imposta) devono essere indicati al netto di queste deduzioni."
        );
      } catch (Throwable x) {
      	logError(x);
      }
    }
    return infoButton1;
  }
  
  /**
   * This method initializes infoButton2
   *
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getInfoButton2() {
    if (infoButton2 == null) {
      try {
        infoButton2 = new IFInfoButton();
        infoButton2.setName("InfoButton2");
        infoButton2.setToolTipText("Informazioni dettagliate...");
        infoButton2.setTitle("Deduzione ammessa - Contributi di legge");
        infoButton2.setInfo(
          "I contributi di legge possono essere dedotti unicamente dai redditi da attività lucrativa indipendente (se non già dedotti alla cifra 2 della dichiarazione d'imposta). I redditi da attività dipendente (cifra 1 della dichiarazione d'imposta) devono essere indicati al netto di queste deduzioni."
        );
      } catch (Throwable x) {
      	logError(x);
      }
    }
    return infoButton2;
  }
  
  /**
   * This method initializes infoButton21
   *
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getInfoButton21() {
  	if (infoButton21 == null) {
  		try {
  			infoButton21 = new IFInfoButton();
  			infoButton21.setName("InfoButton21");
				infoButton21.setToolTipText("Informazioni dettagliate...");
				infoButton21.setTitle("Deduzione ammessa - Contributi di legge");
				infoButton21.setInfo(
					"I contributi di legge possono essere dedotti unicamente dai redditi da attività lucrativa indipendente (se non già dedotti alla cifra 2 della dichiarazione d'imposta). I redditi da attività dipendente (cifra 1 della dichiarazione d'imposta) devono essere indicati al netto di queste deduzioni."
				);
			} catch (Throwable x) {
				logError(x);
			}
		}
		return infoButton21;
  }
  
  /**
   * This method initializes rate162Label
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getRate162Label() {
  	if (rate162Label == null) {
  		try {
  			rate162Label = new JLabel();
  			rate162Label.setName("JLabel");
  			// The four rate labels show fixed text in column 1; this class never changes them
  			// after creation.
  			rate162Label.setText("16.2");
  		} catch (Throwable x) {
				logError(x);
  		}
  	}
  	return rate162Label;
  }
  
  /**
   * This method initializes professionalPensionLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getProfessionalPensionLabel() {
    if (professionalPensionLabel == null) {
      try {
        professionalPensionLabel = new JLabel();
        professionalPensionLabel.setName("JLabel1");
        // This label and buybackLabel form the two stacked text lines of the pension panel.
        professionalPensionLabel.setText("Previdenza professionale (2. Pilastro), compresi");
      } catch (Throwable x) {
				logError(x);
      }
    }
    return professionalPensionLabel;
  }
  
  /**
   * This method initializes totalLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getTotalLabel() {
    if (totalLabel == null) {
      try {
        totalLabel = new JLabel();
        totalLabel.setName("JLabel10");
        totalLabel.setText("Totale Fr.");
      } catch (Throwable x) {
				logError(x);
      }
    }
    return totalLabel;
  }
  
  /**
   * This method initializes deductible60Label
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getDeductible60Label() {
    if (deductible60Label == null) {
      try {
        deductible60Label = new JLabel();
        deductible60Label.setName("JLabel11");
        // Fixed caption placed to the right of pensionErhaltenField inside the total panel.
        deductible60Label.setText("Deducibile 60%");
      } catch (Throwable x) {
				logError(x);
      }
    }
    return deductible60Label;
  }
  
  /**
   * This method initializes buybackLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getBuybackLabel() {
    if (buybackLabel == null) {
      try {
        buybackLabel = new JLabel();
        buybackLabel.setName("JLabel2");
        buybackLabel.setText("riscatti di anni di assicurazione");
      } catch (Throwable x) {
				logError(x);
      }
    }
    return buybackLabel;
  }
  
  /**
   * This method initializes rate112Label
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getRate112Label() {
    if (rate112Label == null) {
      try {
        rate112Label = new JLabel();
        rate112Label.setName("JLabel3");
        rate112Label.setText("11.2");
      } catch (Throwable x) {
				logError(x);
      }
    }
    return rate112Label;
  }
  
  /**
   * This method initializes rate111Label
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getRate111Label() {
    if (rate111Label == null) {
      try {
        rate111Label = new JLabel();
        rate111Label.setName("JLabel4");
        rate111Label.setText("11.1");
      } catch (Throwable x) {
				logError(x);
      }
    }
    return rate111Label;
  }
  
  /**
   * This method initializes rate113Label
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getRate113Label() {
    if (rate113Label == null) {
      try {
        rate113Label = new JLabel();
        rate113Label.setName("JLabel5");
        rate113Label.setText("11.3");
      } catch (Throwable x) {
				logError(x);
      }
    }
    return rate113Label;
  }
  
  /**
   * This method initializes annuityLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getAnnuityLabel() {
    if (annuityLabel == null) {
      try {
        annuityLabel = new JLabel();
        annuityLabel.setName("JLabel7");
        // The longest text on the page; it sits alone in column 2 of row 5, with no integer field
        // in that row.
        annuityLabel.setText("Deduzioni sulle rendite vitalizie ricevute (contribuente e moglie/ partner registrato)");
      } catch (Throwable x) {
				logError(x);
      }
    }
    return annuityLabel;
  }

  /**
   * This method initializes pensionPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPensionPanel() {
    if (pensionPanel == null) {
      try {
      	// infoButton2 spans both label rows through gridheight 2. SOUTHEAST with weightx 1.0
      	// pushes it to the lower right corner, beside the second text line.
      	GridBagConstraints consInfoButton2 = new GridBagConstraints();
      	consInfoButton2.gridx = 1;
      	consInfoButton2.gridy = 0;
      	consInfoButton2.gridheight = 2;
      	consInfoButton2.anchor = GridBagConstraints.SOUTHEAST;
      	consInfoButton2.weightx = 1.0;
        GridBagConstraints consProfessionalPensionLabel = new GridBagConstraints();
        consProfessionalPensionLabel.gridx = 0;
        consProfessionalPensionLabel.gridy = 0;
        consProfessionalPensionLabel.anchor = GridBagConstraints.WEST;
        // The 1-pixel top inset matches the inset on the 11.3 label in the outer grid, so both
        // first lines start at the same height.
        consProfessionalPensionLabel.insets = new Insets(1, 0, 0, 8);
        GridBagConstraints consBuybackLabel = new GridBagConstraints();
        consBuybackLabel.gridx = 0;
        consBuybackLabel.gridy = 1;
        consBuybackLabel.anchor = GridBagConstraints.WEST;
        consBuybackLabel.insets = new Insets(0, 0, 0, 8);
        pensionPanel = new JPanel();
        pensionPanel.setName("JPanel");
        pensionPanel.setLayout(new GridBagLayout());
        pensionPanel.add(getInfoButton2(), consInfoButton2);
        pensionPanel.add(getProfessionalPensionLabel(), consProfessionalPensionLabel);
        pensionPanel.add(getBuybackLabel(), consBuybackLabel);
      } catch (Throwable x) {
				logError(x);
      }
    }
    return pensionPanel;
  }

  /**
   * This method initializes infoPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getInfoPanel() {
    if (infoPanel == null) {
      try {
        GridBagConstraints consInfoButton1 = new GridBagConstraints();
        consInfoButton1.gridx = 1;
        consInfoButton1.gridy = 0;
        // Because of weightx 1.0, the info button's column takes all spare width; EAST then puts
        // the button at the far right while the label stays at the left.
        consInfoButton1.anchor = GridBagConstraints.EAST;
        consInfoButton1.weightx = 1.0;
        consInfoButton1.insets = new Insets(0, 4, 0, 0);
        GridBagConstraints consAvsLabel = new GridBagConstraints();
        consAvsLabel.gridx = 0;
        consAvsLabel.gridy = 0;
        consAvsLabel.anchor = GridBagConstraints.WEST;
        consAvsLabel.insets = new Insets(0, 0, 0, 4);
        infoPanel = new JPanel();
        infoPanel.setName("JPanel1");
        infoPanel.setLayout(new GridBagLayout());
        infoPanel.add(getAvsLabel(), consAvsLabel);
        infoPanel.add(getInfoButton1(), consInfoButton1);
      } catch (Throwable x) {
				logError(x);
      }
    }
    return infoPanel;
  }
  
  /**
   * This method initializes ratesPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getRatesPanel() {
    if (ratesPanel == null) {
      try {
      	// Cells start at column 1 and row 1, leaving column 0 and row 0 empty. The label comes
      	// first, and the info button follows, pushed right by weightx 1.0 and EAST.
      	GridBagConstraints consInfoButton21 = new GridBagConstraints();
      	consInfoButton21.gridx = 2;
      	consInfoButton21.gridy = 1;
      	consInfoButton21.anchor = GridBagConstraints.EAST;
      	consInfoButton21.weightx = 1.0;
        GridBagConstraints consAccidentLabel = new GridBagConstraints();
        consAccidentLabel.gridx = 1;
        consAccidentLabel.gridy = 1;
        consAccidentLabel.insets = new Insets(0, 0, 0, 8);
        ratesPanel = new JPanel();
        ratesPanel.setName("JPanel2");
        ratesPanel.setLayout(new GridBagLayout());
        ratesPanel.add(getAccidentLabel(), consAccidentLabel);
        ratesPanel.add(getInfoButton21(), consInfoButton21);
      } catch (Throwable x) {
				logError(x);
      }
    }
    return ratesPanel;
  }

  /**
   * This method initializes totalPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getTotalPanel() {
    if (totalPanel == null) {
      try {
      	GridBagConstraints consTotalLabel = new GridBagConstraints();
      	consTotalLabel.gridx = 0;
      	consTotalLabel.gridy = 0;
      	// weightx 1.0 on the total label's cell absorbs the spare width; EAST packs the label,
      	// field and caption together at the right of the panel.
      	consTotalLabel.anchor = GridBagConstraints.EAST;
      	consTotalLabel.weightx = 1.0;
      	consTotalLabel.insets = new Insets(0, 0, 0, 4);
        GridBagConstraints consDeductible60Label = new GridBagConstraints();
        consDeductible60Label.gridx = 2;
        consDeductible60Label.gridy = 0;
        consDeductible60Label.anchor = GridBagConstraints.EAST;
				GridBagConstraints consPensionErhaltenField = new GridBagConstraints();
				consPensionErhaltenField.gridx = 1;
				consPensionErhaltenField.gridy = 0;
				consPensionErhaltenField.anchor = GridBagConstraints.EAST;
				// The 12-pixel right inset separates the field from the Deducibile 60% caption
				// that follows it.
				consPensionErhaltenField.insets = new Insets(0, 4, 0, 12);
        totalPanel = new JPanel();
        totalPanel.setName("JPanel3");
        totalPanel.setLayout(new GridBagLayout());
        totalPanel.add(getTotalLabel(), consTotalLabel);
        totalPanel.add(getPensionErhaltenField(), consPensionErhaltenField);
        totalPanel.add(getDeductible60Label(), consDeductible60Label);
      } catch (Throwable x) {
				logError(x);
      }
    }
    return totalPanel;
  }

  /**
   * This method initializes accidentLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getAccidentLabel() {
    if (accidentLabel == null) {
      try {
        accidentLabel = new JLabel();
        accidentLabel.setName("LabelText1");
        accidentLabel.setText("Assicurazione obbligatoria infortuni non professionali");
      } catch (Throwable x) {
				logError(x);
      }
    }
    return accidentLabel;
  }

  /**
   * This method initializes avsLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getAvsLabel() {
    if (avsLabel == null) {
      try {
        avsLabel = new JLabel();
        avsLabel.setName("LabelText2");
        avsLabel.setText("AVS/AI/IPG/AD");
      } catch (Throwable x) {
				logError(x);
      }
    }
    return avsLabel;
  }

  /**
   * This method initializes titleLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getTitleLabel() {
    if (titleLabel == null) {
      try {
        titleLabel = new JLabel();
        titleLabel.setName("LabelTitle");
        titleLabel.setText("Deduzioni  2011");
      } catch (Throwable x) {
				logError(x);
      }
    }
    return titleLabel;
  }

	/**
	 * This method initializes nbuField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNbuField() {
		if (nbuField == null) {
			try {
				nbuField = new IFIntegerField();
				nbuField.setName("NBU");
				nbuField.setUpdateMode(3);
				nbuField.setModelId("F13_112Nbu");
				nbuField.setColumns(12);
			}
			catch (Throwable e) {
				logError(e);
			}
		}
		return nbuField;
	}

	/**
	 * This method initializes pensionField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPensionField() {
		// This field sits in row 3 beside the two-line pension text and is anchored to the bottom
		// of its cell.
		if (pensionField == null) {
			try {
				pensionField = new IFIntegerField();
				pensionField.setName("Pension");
				pensionField.setUpdateMode(3);
				pensionField.setModelId("F13_113Pensionskasse");
				pensionField.setColumns(12);
			}
			catch (Throwable e) {
				logError(e);
			}
		}
		return pensionField;
	}
	
	/**
	 * This method initializes pensionErhaltenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPensionErhaltenField() {
		if (pensionErhaltenField == null) {
			try {
				// Unlike the other four integer fields, this one is nested in the total panel
				// rather than placed directly in the dialog grid.
				pensionErhaltenField = new IFIntegerField();
				pensionErhaltenField.setName("PensionErhalten");
				pensionErhaltenField.setUpdateMode(3);
				pensionErhaltenField.setModelId("F13_162RenteVoll");
				pensionErhaltenField.setColumns(12);
			}
			catch (Throwable e) {
				logError(e);
			}
		}
		return pensionErhaltenField;
	}
	
	/**
	 * This method initializes pensionErhaltenAbzugField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPensionErhaltenAbzugField() {
		if (pensionErhaltenAbzugField == null) {
			try {
				// This field has its own model id, separate from pensionErhaltenField, and sits in
				// column 5 of row 6 in the outer grid.
				pensionErhaltenAbzugField = new IFIntegerField();
				pensionErhaltenAbzugField.setName("PensionErhaltenAbzug");
				pensionErhaltenAbzugField.setUpdateMode(3);
				pensionErhaltenAbzugField.setModelId("F13_162Rente");
				pensionErhaltenAbzugField.setColumns(12);
			}
			catch (Throwable e) {
				logError(e);
			}
		}
		return pensionErhaltenAbzugField;
	}
  
	/**
   * This method initializes this
   */
  private void initialize() {
    // Any Throwable from these steps goes to logError, and the steps after the failing one are
    // skipped.
    try {
      this.setFooterText("NotaDeduzioniLegge");
      this.setHelpText("Note");
      this.setName("WeitereAbzuege");
      this.setTitle("Deduzioni - Contributi di legge e rendite vitalizie");
      // Calling getDialogPanel here builds the entire component tree; the "Center" string is
      // passed to the inherited layout as the constraint.
      this.add(getDialogPanel(), "Center");
    } catch (java.lang.Throwable x) {
			logError(x);
    }
  }

}
