/*
 * Builds a modal Swing dialog that estimates taxes and refunds from values already present in the
 * application model. After binding, it reads the civil status, residence commune and the
 * confessions of the taxpayer, spouse and qualifying children from temporary model values, then
 * fills its input widgets. It passes those inputs to a TaxBase to get commune income, capital and
 * federal amounts, and to a Rueckerstattungskalkulator to get refund figures. Every widget is
 * created lazily by a null-checked getter, and building the content pane pulls in every panel and
 * field. afterBinding must run before any recalculation because it creates both calculators, sets
 * the civil-status code and attaches the dialog as listener for later edits of commune or
 * confession counts.
 */
package com.calbetra.steuersznp2007.etaxes;

import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2008.etaxes.Rueckerstattungskalkulator;
import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.tax.TaxBase;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Dialog that serves as its own input listener for the commune combo and the three confession
 * fields, and as action listener for the print button. Its mutable state splits into three groups:
 * lazily created widgets, the calculators set up in afterBinding, and the confession counters that
 * loadPersonData fills before afterBinding copies them into the fields.
 */
public class Kalkulator extends IFDialog implements InputValueListener, ActionListener {

    /**
     * Civil-status codes handed to TaxBase.setCivilStatus; afterBinding picks exactly one of them,
     * so recalculate sees "1", "2" or "3", or null if afterBinding has not yet run.
     */
    private final String CODE_MARRIED = "2";
    private final String CODE_SINGLE_WITH_CHILDREN = "3";
    private final String CODE_SINGLE = "1";

    /**
     * Counters filled by countConfession while loadPersonData walks the taxpayer, the spouse and
     * the children; loadPersonData zeroes them first, so they describe only the most recent load.
     */
    private int reformiertCount;
    private int roemKathCount;
    private int otherConfessionCount;
    /**
     * Set only in afterBinding and read only by recalculate; it stays null until afterBinding
     * runs.
     */
    private String civilStatusCode;

    /**
     * Created in afterBinding from the bound model; recalculate reads refund totals from it, so
     * calling recalculate before afterBinding fails on a null reference.
     */
    private Rueckerstattungskalkulator refundCalculator;
    /**
     * Created in afterBinding, which also uses it to list the communes; recalculate sets every
     * input on it before asking for results, so values from an earlier run are overwritten rather
     * than mixed in.
     */
    private TaxBase taxCalculator;
    
    /**
     * Widget references, each null until its getter first runs; the getters store the new instance
     * here, so every later call returns the same component.
     */
    private JPanel dialogContentPane = null;
    private JLabel zivilstandLabel = null;
    private JLabel gemeindeLabel = null;
    private JLabel konfessionenLabel = null;
    private JLabel steuerbaresEinkommenLabel = null;
    private JLabel einkommenBundLabel = null;
    private JPanel angabenPanel = null;
    private JLabel direkteBundessteuerLabel = null;
    private JLabel einkommenssteuerLabel = null;
    private JLabel vermoegenssteuerLabel = null;
    private JPanel steuerbelastungPanel = null;
    private IFDefaultButtonPanel buttonPanel = null;
    private JLabel steuerbaresVermoegenLabel = null;
    private JPanel einkommenPanel = null;
    private JLabel andereLabel = null;
    private JLabel reformiertLabel = null;
    private JLabel roemKathLabel = null;
    private IFIntegerField bundSteuerField = null;
    private IFIntegerField einkommenField = null;
    private IFIntegerField bundEinkommenField = null;
    private IFIntegerField einkommenSteuerField = null;
    private IFComboBox gemeindeCombo = null;
    private JPanel konfessionenPanel = null;
    private IFIntegerField konfKathField = null;
    private IFIntegerField konfAndereField = null;
    private IFIntegerField konfReformiertField = null;
    private IFIntegerField vermoegenField = null;
    private IFIntegerField vermoegenSteuerField = null;
    private IFTextField zivilstandField = null;
    private JLabel maximalBetragLabel = null;
    private JLabel pauschalSteuerLabel = null;
    private JLabel verrechnungssteuerLabel = null;
    private JLabel rueckbehaltUsaLabel = null;
    private JPanel rueckerstattungenPanel = null;
    private IFIntegerField pauschSteuerField = null;
    private IFIntegerField rueckbehaltUsaField = null;
    private IFIntegerField verrechnungssteuerField = null;
    private JLabel verrechnungssteuerLottoLabel = null;

    /**
     * Read-only field bound to Kalk1_VerrechnungssteuerLotto; recalculate never writes it, so it
     * shows only what its model binding supplies.
     */
    private IFIntegerField verrechnungsBelastendField = null;
    private JButton druckenButton = null;

    private JPanel satzPanel = null;
    private JLabel satzbestimmendLabel = null;
    private IFIntegerField satzbestimmendField = null;

    private JPanel dividendenPanel = null;
    private JLabel steuerbarLabel = null;
    private IFIntegerField dividendenSteuerbarField = null;
    private JLabel steuerbetragLabel = null;
    private IFIntegerField dividendenSteuerbetragField = null;

    //
    // Constructor
    //
    public Kalkulator() {
        super();
        // Builds the whole widget tree at once through initialize; the calculators and counters
        // are not set until afterBinding.
        initialize();
    }

    public Kalkulator(Frame parent) {
        super(parent);
        // Same as the no-argument constructor, with the given frame as owner.
        initialize();
    }
    
    //
    // ActionListener
    //
    
    public void registerButtonListener() {
    	// The button's action command is "KalkDrucken", which executeCommand handles; Swing keeps
    	// each added listener, so calling this twice registers the dialog twice for the same
    	// click.
    	getDruckenButton().addActionListener(this);
    }
    
    /**
     * Pushes the current widget values into taxCalculator, reads back commune income tax, capital
     * tax, the federal amount and the reduced commune tax, and writes each into its read-only
     * field. It then fills the refund fields from refundCalculator. Requires afterBinding to have
     * run first, because both calculators and civilStatusCode are set there.
     */
    public void recalculate() {
        // The numeric field values are turned into text with String.valueOf because every TaxBase
        // setter used below takes a String.
        String strEinkommen = String.valueOf(getDividendenSteuerbarField().getValue());
        String strSteuerSBEink = String.valueOf(getEinkommenField().getValue());
        String strSteuerSBVerm = String.valueOf(getVermoegenField().getValue());
        String strBundSB = String.valueOf(getBundEinkommenField().getValue());
        String strSatzBest = String.valueOf(getSatzbestimmendField().getValue());

        // The tax year comes from DialogUtilities.getYearString with argument 2, not from the
        // widgets.
        taxCalculator.setYear(DialogUtilities.getYearString(2));
        taxCalculator.setCivilStatus(civilStatusCode);
        // With no commune selected, the commune is passed as an empty string rather than null.
        taxCalculator.setCommune((getGemeindeCombo().getValue() != null)?getGemeindeCombo().getValue().toString():"");	
        // Each confession count is normalised to an int through BooleanUtil.toInt, then passed as
        // text.
        taxCalculator.setReformedCount(String.valueOf(BooleanUtil.toInt(getKonfReformiertField().getValue())));
        taxCalculator.setCatholicCount(String.valueOf(BooleanUtil.toInt(getKonfKathField().getValue())));
        taxCalculator.setOtherCode(String.valueOf(BooleanUtil.toInt(getKonfAndereField().getValue())));
        // The five captured strings go to the TaxBase setters in this fixed mapping: taxable
        // income, rate-determining income, taxable wealth, the federal income field and the
        // dividend taxable field.
        taxCalculator.setIncome(strSteuerSBEink);
        taxCalculator.setSpouseIncome(strSatzBest);
        taxCalculator.setCapital(strSteuerSBVerm);
        taxCalculator.setWealth(strBundSB);
        taxCalculator.setDeduction(strEinkommen);
        
        // einkommensteuer
        getEinkommenSteuerField().setValue(BooleanUtil.toNumber(taxCalculator.communeIncomeTax()));
        // vermoegensteuer
        getVermoegenSteuerField().setValue(BooleanUtil.toNumber(taxCalculator.communeCapitalTax()));
        // direkte bundessteuer
        getBundSteuerField().setValue(BooleanUtil.toNumber(taxCalculator.postalBaseAmount()));
        
        // dividenden
        getDividendenSteuerbetragField().setValue(BooleanUtil.toNumber(taxCalculator.reducedCommuneTax()));
        
        
        // Verrechnungssteuer
        getVerrechnungssteuerField().setValue(refundCalculator.getTaxOn35Percent());
        // Rückbehalt USA
        getRueckbehaltUsaField().setValue(refundCalculator.getWithholdingTotal());
        // pauschale Steueranrechnung
        Number euro70 = BooleanUtil.combine(BooleanUtil.combine(getEinkommenSteuerField().getValue(), getEinkommenField().getValue()),
                BooleanUtil.combine(getBundSteuerField().getValue(), getBundEinkommenField().getValue()));
        // euro70 is built from the income-tax and federal-tax fields written a few statements
        // above, each combined with its taxable base, so those setValue calls must stay before
        // this line or the flat credit would use stale amounts.
        getPauschSteuerField().setValue(refundCalculator.calculateRefund(euro70));
        
    }

    /**
     * Eigenes Button-Panel.
     */
    private IFDefaultButtonPanel getButtonPanel() {
    	// Built once; the three constraint objects apply only in the catch path, where the print
    	// button is added with them.
    	if (buttonPanel == null) {
    		GridBagConstraints GridBagConstraints12 = new GridBagConstraints();
    		GridBagConstraints12.gridx = 1;
    		GridBagConstraints12.gridy = 0;
    		GridBagConstraints12.insets = new java.awt.Insets(4, 4, 4, 4);
    		GridBagConstraints12.anchor = java.awt.GridBagConstraints.EAST;
    		GridBagConstraints GridBagConstraints11 = new GridBagConstraints();
    		GridBagConstraints11.gridx = 1;
    		GridBagConstraints11.gridy = 0;
    		GridBagConstraints GridBagConstraints10 = new GridBagConstraints();
    		GridBagConstraints10.gridx = 1;
    		GridBagConstraints10.gridy = 0;
    		// On success the panel holds only what IFDefaultButtonPanel itself creates; the print
    		// button is placed directly in the content pane instead.
    		try {
    			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    			gridBagConstraints2.gridx = 1;
    			gridBagConstraints2.gridy = 0;
    			buttonPanel = new IFDefaultButtonPanel();
    			buttonPanel.setName("CloseButton");
    		} catch (Throwable e) {
    			// handleException discards the throwable, so execution continues into these add
    			// calls.
    			handleException(e);
    			buttonPanel.add(getDruckenButton(), GridBagConstraints10);
    			buttonPanel.add(getDruckenButton(), GridBagConstraints11);
    			buttonPanel.add(getDruckenButton(), GridBagConstraints12);
    		}
    	}
    	return buttonPanel;
    }

    /**
     * Read-only display of the cantonal taxable income bound to K3_SteuerbaresEinkommen;
     * recalculate reads it as the income input.
     */
    private IFIntegerField getEinkommenField() {
    	// Steuerbares Einkommen
    	if (einkommenField == null) {
    		try {
    			einkommenField = new IFIntegerField();
    			einkommenField.setName("Einkommen02");
    			einkommenField.setOpaque(false);
    			einkommenField.setColumns(10);
    			// Disabled fields keep black text so the bound value stays readable instead of
    			// being greyed out.
    			einkommenField.setDisabledTextColor(java.awt.Color.black);
    			// Every disabled display field in this dialog uses update mode 2, while the
    			// editable commune and confession inputs use 3.
    			einkommenField.setUpdateMode(2);
    			einkommenField.setEnabled(false);
    			einkommenField.setModelId("K3_SteuerbaresEinkommen");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return einkommenField;
    }

    //
    // Componentes
    //
    private IFIntegerField getBundSteuerField() {
    	// Bund steuer
    	if (bundSteuerField == null) {
    		try {
    			bundSteuerField = new IFIntegerField();
    			bundSteuerField.setName("BSteuer02");
    			bundSteuerField.setDisabledTextColor(java.awt.Color.black);
    			bundSteuerField.setOpaque(false);
    			bundSteuerField.setEnabled(false);
    			bundSteuerField.setUpdateMode(2);
    			bundSteuerField.setModelId("Kalk1_BetragEinkommenBund");
    			bundSteuerField.setColumns(10);
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return bundSteuerField;
    }

    private IFIntegerField getBundEinkommenField() {
    	// Bund einkommen
    	if (bundEinkommenField == null) {
    		try {
    			bundEinkommenField = new IFIntegerField();
    			bundEinkommenField.setName("EKBund02");
    			bundEinkommenField.setOpaque(false);
    			bundEinkommenField.setColumns(10);
    			bundEinkommenField.setDisabledTextColor(java.awt.Color.black);
    			bundEinkommenField.setUpdateMode(2);
    			bundEinkommenField.setEnabled(false);
    			bundEinkommenField.setModelId("DBS1_SteuerbaresEinkommen");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return bundEinkommenField;
    }

    private IFIntegerField getEinkommenSteuerField() {
    	// Einkommensteuer
    	if (einkommenSteuerField == null) {
    		try {
    			einkommenSteuerField = new IFIntegerField();
    			einkommenSteuerField.setName("EKSteuer02");
    			einkommenSteuerField.setDisabledTextColor(java.awt.Color.black);
    			einkommenSteuerField.setOpaque(false);
    			einkommenSteuerField.setEnabled(false);
    			einkommenSteuerField.setModelId("Kalk1_EinkommenSteuerbetrag");
    			einkommenSteuerField.setUpdateMode(2);
    			einkommenSteuerField.setColumns(10);			
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return einkommenSteuerField;
    }
    
    private IFComboBox getGemeindeCombo() {
    	// Gemeinde
    	if (gemeindeCombo == null) {
    		try {
    			gemeindeCombo = new IFComboBox();
    			gemeindeCombo.setName("Gemeinde02");
    			gemeindeCombo.setOpaque(false);
    			// Enabled, unlike the result fields, so the user can pick another commune and get
    			// a new estimate.
    			gemeindeCombo.setEnabled(true);
    			gemeindeCombo.setUpdateMode(3);
    			gemeindeCombo.setModelId("Kalk1_Gemeinde");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return gemeindeCombo;
    }

    /** 
     * This method initializes dialogContentPane
     */
    private JPanel getDialogContentPane() {
    	// Lays the panels out top to bottom: row 1 inputs, row 2 tax burden, row 3
    	// rate-determining income, row 4 dividends, row 5 refunds, and row 6 the print button at
    	// column 0 with the button panel to its right.
    	if (dialogContentPane == null) {
    		try {
    			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    			gridBagConstraints16.gridx = 0;
    			gridBagConstraints16.fill = GridBagConstraints.BOTH;
    			gridBagConstraints16.gridwidth = 2;
    			gridBagConstraints16.insets = new java.awt.Insets(4, 12, 4, 12);
    			gridBagConstraints16.gridy = 4;
    			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
    			// weightx 1.0 with EAST anchoring lets column 0 take the spare width while the
    			// print button stays next to the button panel.
    			gridBagConstraints61.anchor = GridBagConstraints.EAST;
    			gridBagConstraints61.gridx = 0;
    			gridBagConstraints61.gridy = 6;
    			gridBagConstraints61.weightx = 1.0;
    			gridBagConstraints61.insets = new java.awt.Insets(4, 0, 4, 4);
    			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    			gridBagConstraints6.gridx = 0;
    			gridBagConstraints6.gridwidth = 3;
    			gridBagConstraints6.fill = GridBagConstraints.BOTH;
    			gridBagConstraints6.insets = new java.awt.Insets(4, 12, 4, 12);
    			gridBagConstraints6.gridy = 3;
    			dialogContentPane = new JPanel();
    			dialogContentPane.setName("IFDialogContentPane");
    			dialogContentPane.setLayout(new GridBagLayout());
    			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    			gridBagConstraints3.gridx = 0;
    			gridBagConstraints3.gridy = 1;
    			gridBagConstraints3.fill = GridBagConstraints.BOTH;
    			gridBagConstraints3.gridwidth = 4;
    			gridBagConstraints3.insets = new java.awt.Insets(8, 12, 4, 12);
    			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    			gridBagConstraints4.gridx = 0;
    			gridBagConstraints4.gridy = 2;
    			gridBagConstraints4.fill = GridBagConstraints.BOTH;
    			gridBagConstraints4.gridwidth = 4;
    			gridBagConstraints4.insets = new java.awt.Insets(4, 12, 4, 12);
    			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    			gridBagConstraints5.gridx = 1;
    			gridBagConstraints5.gridy = 6;
    			gridBagConstraints5.anchor = GridBagConstraints.EAST;
    			gridBagConstraints5.insets = new java.awt.Insets(4, 0, 4, 12);
    			gridBagConstraints5.fill = GridBagConstraints.NONE;
    			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    			gridBagConstraints8.gridx = 0;
    			gridBagConstraints8.gridy = 5;
    			gridBagConstraints8.fill = GridBagConstraints.BOTH;
    			gridBagConstraints8.gridwidth = 4;
    			gridBagConstraints8.insets = new java.awt.Insets(4, 12, 0, 12);
    			// Calling each panel getter here is what builds every field and label, so all
    			// widgets exist once the content pane exists.
    			dialogContentPane.add(getAngabenPanel(), gridBagConstraints3);
    			dialogContentPane.add(getSteuerbelastungPanel(), gridBagConstraints4);
    			dialogContentPane.add(getButtonPanel(), gridBagConstraints5);
    			dialogContentPane.add(getRueckerstattungenPanel(), gridBagConstraints8);
    			dialogContentPane.add(getSatzPanel(), gridBagConstraints6);
    			dialogContentPane.add(getDruckenButton(), gridBagConstraints61);
    			dialogContentPane.add(getDividendenPanel(), gridBagConstraints16);
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return dialogContentPane;
    }

    /** 
     * This method initializes zivilstandLabel	
     */
    private JLabel getZivilstandLabel() {
    	// Zivilstand Label
    	if (zivilstandLabel == null) {
    		try {
    			zivilstandLabel = new JLabel();
    			zivilstandLabel.setName("JLabel");
    			zivilstandLabel.setText("Zivilstand");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return zivilstandLabel;
    }

    /** 
     * This method initializes gemeindeLabel	
     */
    private JLabel getGemeindeLabel() {
    	// Gemeinde Label
    	if (gemeindeLabel == null) {
    		try {
    			gemeindeLabel = new JLabel();
    			gemeindeLabel.setName("JLabel1");
    			gemeindeLabel.setText("Gemeinde");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return gemeindeLabel;
    }

    /** 
     * This method initializes direkteBundessteuerLabel	
     */
    private JLabel getDireketBundessteuerLabel() {
    	// direkte Bundessteuer Label
    	if (direkteBundessteuerLabel == null) {
    		try {
    			direkteBundessteuerLabel = new JLabel();
    			direkteBundessteuerLabel.setName("JLabel10");
    			direkteBundessteuerLabel.setText("Direkte Bundessteuer");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return direkteBundessteuerLabel;
    }

    /** 
     * This method initializes maximalBetragLabel	
     */
    private JLabel getMaximalBetragLabel() {
    	//Maximal Betrag Label
    	if (maximalBetragLabel == null) {
    		try {
    			maximalBetragLabel = new JLabel();
    			maximalBetragLabel.setName("JLabel101");
    			maximalBetragLabel.setText("Maximal Betrag");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return maximalBetragLabel;
    }

    /** 
     * This method initializes pauschalSteuerLabel	
     */
    private JLabel getPauschalSteuerLabel() {
    	// Pauschal Steuer Label
    	if (pauschalSteuerLabel == null) {
    		try {
    			pauschalSteuerLabel = new JLabel();
    			pauschalSteuerLabel.setName("JLabel11");
    			pauschalSteuerLabel.setText("pauschale Steueranrechnung");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return pauschalSteuerLabel;
    }

    /** 
     * This method initializes andereLabel	
     */
    private JLabel getAndereLabel() {
    	// Andere Label
    	if (andereLabel == null) {
    		try {
    			andereLabel = new JLabel();
    			andereLabel.setName("JLabel121");
    			andereLabel.setText("Andere");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return andereLabel;
    }

    /** 
     * This method initializes konfessionenLabel	
     */
    private JLabel getKonfessionenLabel() {
    	// Konfessionen Label
    	if (konfessionenLabel == null) {
    		try {
    			konfessionenLabel = new JLabel();
    			konfessionenLabel.setName("JLabel2");
    			konfessionenLabel.setText("Konfessionen");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return konfessionenLabel;
    }

    /** 
     * This method initializes reformiertLabel	
     */
    private JLabel getReformiertLabel() {
    	// Reformiert Label
    	if (reformiertLabel == null) {
    		try {
    			reformiertLabel = new JLabel();
    			reformiertLabel.setName("JLabel31");
    			reformiertLabel.setText("Reformiert");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return reformiertLabel;
    }

    /** 
     * This method initializes roemKathLabel	
     */
    private JLabel getRoemKathLabel() {
    	// Röm-Kath Label
    	if (roemKathLabel == null) {
    		try {
    			roemKathLabel = new JLabel();
    			roemKathLabel.setName("JLabel41");
    			roemKathLabel.setText("Röm.-kath.");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return roemKathLabel;
    }

    /** 
     * This method initializes steuerbaresEinkommenLabel	
     */
    private JLabel getSteuerbaresEinkommenLabel() {
    	// Steuerbares Einkommen Label
    	if (steuerbaresEinkommenLabel == null) {
    		try {
    			steuerbaresEinkommenLabel = new JLabel();
    			steuerbaresEinkommenLabel.setName("JLabel5");
    			steuerbaresEinkommenLabel.setText("Steuerbares Einkommen");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return steuerbaresEinkommenLabel;
    }

    /** 
     * This method initializes steuerbaresVermoegenLabel	
     */
    private JLabel getSteuerbaresVermoegenLabel() {
        // Steuerbares Vermögen Label
        if (steuerbaresVermoegenLabel == null) {
            try {
                steuerbaresVermoegenLabel = new JLabel();
                steuerbaresVermoegenLabel.setName("JLabel6");
                steuerbaresVermoegenLabel.setText("Steuerbares Vermögen");
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return steuerbaresVermoegenLabel;
    }

    /** 
     * This method initializes einkommenBundLabel	
     */
    private JLabel getEinkommenBundLabel() {
    	// Einkommen direkte Bundessteuer Label
    	if (einkommenBundLabel == null) {
    		try {
    			einkommenBundLabel = new JLabel();
    			einkommenBundLabel.setName("JLabel7");
    			einkommenBundLabel.setText("Einkommen direkte Bundessteuer");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return einkommenBundLabel;
    }

    /** 
     * This method initializes einkommenssteuerLabel	
     */
    private JLabel getEinkommenssteuerLabel() {
    	// Einkommenssteuer Label
    	if (einkommenssteuerLabel == null) {
    		try {
    			einkommenssteuerLabel = new JLabel();
    			einkommenssteuerLabel.setName("JLabel8");
    			einkommenssteuerLabel.setText("Einkommenssteuer");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return einkommenssteuerLabel;
    }

    /** 
     * This method initializes verrechnungssteuerLabel	
     */
    private JLabel getVerrechnungssteuerLabel() {
    	// Verrechnungssteuer Label
    	if (verrechnungssteuerLabel == null) {
    		try {
    			verrechnungssteuerLabel = new JLabel();
    			verrechnungssteuerLabel.setName("JLabel81");
    			verrechnungssteuerLabel.setText("Verrechnungssteuer");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return verrechnungssteuerLabel;
    }

    /** 
     * This method initializes vermoegenssteuerLabel	
     */
    private JLabel getVermoegenssteuerLabel() {
    	// Vermögenssteuer Label
    	if (vermoegenssteuerLabel == null) {
    		try {
    			vermoegenssteuerLabel = new JLabel();
    			vermoegenssteuerLabel.setName("JLabel9");
    			vermoegenssteuerLabel.setText("Vermögenssteuer");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return vermoegenssteuerLabel;
    }

    /** 
     * This method initializes rueckbehaltUsaLabel	
     */
    private JLabel getRueckbehaltUsaLabel() {
        // Row 3 of the refund panel, paired with the withholding field filled from
        // getWithholdingTotal.
        if (rueckbehaltUsaLabel == null) {
            try {
                rueckbehaltUsaLabel = new JLabel();
                rueckbehaltUsaLabel.setName("JLabel91");
                rueckbehaltUsaLabel.setText("Steuerrückbehalt USA");
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return rueckbehaltUsaLabel;
    }

    /** 
     * This method initializes angabenPanel	
     */
    private JPanel getAngabenPanel() {
		// Panel of personal inputs: commune in row 1, civil status in row 2, confessions in row 3,
		// and the taxable amounts spanning row 4.
		if (angabenPanel == null) {
			try {
				IFTitledBorder angabenPanelLocalBorder = new IFTitledBorder();
				angabenPanelLocalBorder.setTitle("Ihre Angaben in der Steuererklärung");
				angabenPanel = new JPanel();
				angabenPanel.setName("JPanel1");
				angabenPanel.setBorder(angabenPanelLocalBorder);
				angabenPanel.setLayout(new GridBagLayout());
				GridBagConstraints GridBagConstraints = new GridBagConstraints();
				GridBagConstraints.gridx = 0;
				GridBagConstraints.gridy = 1;
				GridBagConstraints.anchor = GridBagConstraints.WEST;
				GridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 4);
				// The field is assigned above, so this nested getter call returns the same panel
				// instead of recursing.
				getAngabenPanel().add(getGemeindeLabel(), GridBagConstraints);
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 2;
				gridBagConstraints1.anchor = GridBagConstraints.WEST;
				gridBagConstraints1.insets = new java.awt.Insets(0, 4, 2, 4);
				getAngabenPanel().add(getZivilstandLabel(), gridBagConstraints1);
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 0;
				gridBagConstraints2.gridy = 3;
				gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
				gridBagConstraints2.insets = new java.awt.Insets(4, 4, 2, 4);
				getAngabenPanel().add(getKonfessionenLabel(), gridBagConstraints2);
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 1;
				gridBagConstraints7.gridy = 3;
				gridBagConstraints7.anchor = GridBagConstraints.WEST;
				gridBagConstraints7.insets = new java.awt.Insets(4, 12, 4, 4);
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.gridx = 0;
				gridBagConstraints8.gridy = 4;
				gridBagConstraints8.gridwidth = 3;
				gridBagConstraints8.fill = GridBagConstraints.BOTH;
				gridBagConstraints8.weightx = 1.0;
				gridBagConstraints8.weighty = 1.0;
				gridBagConstraints8.insets = new java.awt.Insets(4, 4, 4, 4);
				// fill BOTH with both weights at 1.0 lets the income sub-panel absorb extra space
				// in the panel.
				getAngabenPanel().add(getEinkommenPanel(), gridBagConstraints8);
				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 2;
				gridBagConstraints9.gridy = 3;
				gridBagConstraints9.anchor = GridBagConstraints.WEST;
				gridBagConstraints9.insets = new java.awt.Insets(4, 12, 4, 4);
				getAngabenPanel().add(getKonfessionenPanel(), gridBagConstraints9);
				GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				gridBagConstraints10.gridx = 2;
				gridBagConstraints10.gridy = 2;
				gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints10.weightx = 1.0;
				gridBagConstraints10.insets = new java.awt.Insets(4, 12, 2, 4);
				getAngabenPanel().add(getZivilstandField(), gridBagConstraints10);
				GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
				gridBagConstraints12.gridx = 2;
				gridBagConstraints12.gridy = 1;
				gridBagConstraints12.gridwidth = 2;
				gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints12.anchor = GridBagConstraints.WEST;
				gridBagConstraints12.insets = new java.awt.Insets(0, 12, 2, 4);
				// gridwidth 2 from column 2 gives the commune combo extra width beside its label.
				getAngabenPanel().add(getGemeindeCombo(), gridBagConstraints12);
				GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
				gridBagConstraints13.gridx = 2;
				gridBagConstraints13.gridy = 0;
				gridBagConstraints13.anchor = GridBagConstraints.WEST;
				gridBagConstraints13.insets = new java.awt.Insets(0, 12, 2, 4);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return angabenPanel;
    }

    /** 
     * This method initializes steuerbelastungPanel	
     */
    private JPanel getSteuerbelastungPanel() {
		// Panel of computed results: income tax, capital tax and federal tax, with labels in
		// column 0 and values in column 2.
		if (steuerbelastungPanel == null) {
			try {
				IFTitledBorder steuerbelastungPanelLocalBorder = new IFTitledBorder();
				steuerbelastungPanelLocalBorder.setTitle("Voraussichtlich resultierende Steuerbelastung");
				steuerbelastungPanel = new JPanel();
				steuerbelastungPanel.setName("JPanel2");
				steuerbelastungPanel.setBorder(steuerbelastungPanelLocalBorder);
				steuerbelastungPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 4);
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 2;
				gridBagConstraints1.anchor = GridBagConstraints.WEST;
				gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints1.weightx = 1.0;
				gridBagConstraints1.insets = new java.awt.Insets(0, 4, 2, 4);
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 0;
				gridBagConstraints2.gridy = 3;
				gridBagConstraints2.anchor = GridBagConstraints.WEST;
				gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints2.weightx = 1.0;
				gridBagConstraints2.insets = new java.awt.Insets(0, 4, 4, 4);
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 2;
				gridBagConstraints3.gridy = 1;
				gridBagConstraints3.insets = new java.awt.Insets(0, 4, 2, 4);
				steuerbelastungPanel.add(getEinkommenssteuerLabel(), gridBagConstraints);
				steuerbelastungPanel.add(getVermoegenssteuerLabel(), gridBagConstraints1);
				steuerbelastungPanel.add(getDireketBundessteuerLabel(), gridBagConstraints2);
				// The field was assigned just above, so the getter returns this same panel.
				getSteuerbelastungPanel().add(getEinkommenSteuerField(), gridBagConstraints3);
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 2;
				gridBagConstraints4.gridy = 2;
				gridBagConstraints4.insets = new java.awt.Insets(0, 4, 2, 4);
				getSteuerbelastungPanel().add(getVermoegenSteuerField(), gridBagConstraints4);
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 2;
				gridBagConstraints7.gridy = 3;
				gridBagConstraints7.insets = new java.awt.Insets(0, 4, 4, 4);
				getSteuerbelastungPanel().add(getBundSteuerField(), gridBagConstraints7);
				GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
				gridBagConstraints13.gridx = 2;
				gridBagConstraints13.gridy = 0;
				gridBagConstraints13.insets = new java.awt.Insets(0, 4, 2, 4);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return steuerbelastungPanel;
    }

    /** 
     * This method initializes rueckerstattungenPanel	
     */
    private JPanel getRueckerstattungenPanel() {
		// Refund panel with label rows 1 to 4 and 6 in column 0 and value fields in column 2; the
		// flat-credit field starts at row 4 and spans three rows.
		if (rueckerstattungenPanel == null) {
			try {
				GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
				gridBagConstraints11.gridx = 2;
				gridBagConstraints11.gridy = 1;
				gridBagConstraints11.insets = new java.awt.Insets(0, 4, 2, 4);
				GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
				gridBagConstraints14.gridx = 0;
				gridBagConstraints14.anchor = GridBagConstraints.WEST;
				gridBagConstraints14.fill = GridBagConstraints.NONE;
				gridBagConstraints14.insets = new java.awt.Insets(0, 4, 2, 4);
				gridBagConstraints14.weightx = 1.0;
				gridBagConstraints14.gridy = 1;
				// This label has no getter; it is created only while the panel itself is being
				// built.
				verrechnungssteuerLottoLabel = new JLabel();
				verrechnungssteuerLottoLabel.setText("Verrechnungssteueranspruch Lotto");
				IFTitledBorder rueckerstattungenPanelLocalBorder = new IFTitledBorder();
				rueckerstattungenPanelLocalBorder.setTitle("Beantragte Rückerstattungen");
				rueckerstattungenPanel = new JPanel();
				rueckerstattungenPanel.setName("JPanel3");
				rueckerstattungenPanel.setBorder(rueckerstattungenPanelLocalBorder);
				rueckerstattungenPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
				gridBagConstraints17.gridx = 0;
				gridBagConstraints17.gridy = 2;
				gridBagConstraints17.anchor = GridBagConstraints.WEST;
				gridBagConstraints17.weightx = 1.0;
				gridBagConstraints17.insets = new java.awt.Insets(0, 4, 2, 4);
				GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
				gridBagConstraints18.gridx = 0;
				gridBagConstraints18.gridy = 3;
				gridBagConstraints18.anchor = GridBagConstraints.WEST;
				gridBagConstraints18.weightx = 1.0;
				gridBagConstraints18.insets = new java.awt.Insets(0, 4, 2, 4);
				GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
				gridBagConstraints19.gridx = 0;
				gridBagConstraints19.gridy = 4;
				gridBagConstraints19.anchor = GridBagConstraints.WEST;
				gridBagConstraints19.weightx = 1.0;
				gridBagConstraints19.insets = new java.awt.Insets(0, 4, 0, 4);
				GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
				gridBagConstraints20.gridx = 2;
				gridBagConstraints20.gridy = 2;
				gridBagConstraints20.insets = new java.awt.Insets(0, 4, 2, 4);
				GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
				gridBagConstraints21.gridx = 2;
				gridBagConstraints21.gridy = 3;
				gridBagConstraints21.insets = new java.awt.Insets(0, 4, 2, 4);
				rueckerstattungenPanel.add(getVerrechnungssteuerLabel(), gridBagConstraints17);
				rueckerstattungenPanel.add(getRueckbehaltUsaLabel(), gridBagConstraints18);
				rueckerstattungenPanel.add(getMaximalBetragLabel(), gridBagConstraints19);
				rueckerstattungenPanel.add(getVerrechnungssteuerField(), gridBagConstraints20);
				GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
				gridBagConstraints23.gridx = 2;
				gridBagConstraints23.gridy = 4;
				gridBagConstraints23.anchor = GridBagConstraints.NORTH;
				// gridheight 3 with NORTH anchoring keeps the flat-credit value at the top of its
				// span, level with the Maximal Betrag row.
				gridBagConstraints23.gridheight = 3;
				gridBagConstraints23.insets = new java.awt.Insets(0, 4, 2, 4);
				rueckerstattungenPanel.add(getRueckbehaltUsaField(), gridBagConstraints21);
				GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
				gridBagConstraints24.gridx = 2;
				gridBagConstraints24.gridy = 0;
				gridBagConstraints24.insets = new java.awt.Insets(0, 4, 2, 4);
				GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
				gridBagConstraints22.gridx = 0;
				gridBagConstraints22.gridy = 6;
				gridBagConstraints22.anchor = GridBagConstraints.WEST;
				gridBagConstraints22.weightx = 1.0;
				gridBagConstraints22.insets = new java.awt.Insets(0, 4, 4, 4);
				rueckerstattungenPanel.add(getPauschSteuerField(), gridBagConstraints23);
				rueckerstattungenPanel.add(getPauschalSteuerLabel(), gridBagConstraints22);
				rueckerstattungenPanel.add(verrechnungssteuerLottoLabel, gridBagConstraints14);
				rueckerstattungenPanel.add(getVerrechnungsBelastendField(), gridBagConstraints11);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return rueckerstattungenPanel;
    }

    /** 
     * This method initializes einkommenPanel	
     */
    private JPanel getEinkommenPanel() {
    	// Three taxable-amount rows, each with a label in column 0 and a read-only field in column
    	// 2.
    	if (einkommenPanel == null) {
    		try {
    			einkommenPanel = new JPanel();
    			einkommenPanel.setName("JPanel4");
    			einkommenPanel.setLayout(new GridBagLayout());
    			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    			gridBagConstraints15.gridx = 0;
    			gridBagConstraints15.gridy = 1;
    			gridBagConstraints15.anchor = GridBagConstraints.WEST;
    			gridBagConstraints15.weightx = 1.0;
    			gridBagConstraints15.insets = new java.awt.Insets(0, 0, 2, 4);
    			// The nested getter call returns the panel assigned above.
    			getEinkommenPanel().add(getSteuerbaresEinkommenLabel(), gridBagConstraints15);
    			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    			gridBagConstraints16.gridx = 0;
    			gridBagConstraints16.gridy = 2;
    			gridBagConstraints16.anchor = GridBagConstraints.WEST;
    			gridBagConstraints16.weightx = 1.0;
    			gridBagConstraints16.insets = new java.awt.Insets(0, 0, 2, 4);
    			getEinkommenPanel().add(getSteuerbaresVermoegenLabel(), gridBagConstraints16);
    			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    			gridBagConstraints17.gridx = 0;
    			gridBagConstraints17.gridy = 3;
    			gridBagConstraints17.anchor = GridBagConstraints.WEST;
    			gridBagConstraints17.weightx = 1.0;
    			gridBagConstraints17.insets = new java.awt.Insets(0, 0, 0, 4);
    			getEinkommenPanel().add(getEinkommenBundLabel(), gridBagConstraints17);
    			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
    			gridBagConstraints18.gridx = 2;
    			gridBagConstraints18.gridy = 1;
    			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
    			gridBagConstraints18.insets = new java.awt.Insets(0, 8, 2, 0);
    			getEinkommenPanel().add(getEinkommenField(), gridBagConstraints18);
    			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
    			gridBagConstraints19.gridx = 2;
    			gridBagConstraints19.gridy = 2;
    			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
    			gridBagConstraints19.insets = new java.awt.Insets(0, 8, 2, 0);
    			getEinkommenPanel().add(getVermoegenField(), gridBagConstraints19);
    			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
    			gridBagConstraints20.gridx = 2;
    			gridBagConstraints20.gridy = 3;
    			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
    			gridBagConstraints20.insets = new java.awt.Insets(0, 8, 0, 0);
    			getEinkommenPanel().add(getBundEinkommenField(), gridBagConstraints20);
    			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
    			gridBagConstraints21.gridx = 2;
    			gridBagConstraints21.gridy = 0;
    			gridBagConstraints21.insets = new java.awt.Insets(0, 8, 2, 4);
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return einkommenPanel;
    }

    /** 
     * This method initializes konfessionenPanel	
     */
    private JPanel getKonfessionenPanel() {
    	// Two-row grid with the confession headings in row 0 and the matching count fields below
    	// them.
    	if (konfessionenPanel == null) {
    		try {
    			konfessionenPanel = new JPanel();
    			konfessionenPanel.setName("Konfessionen02");
    			konfessionenPanel.setLayout(new GridBagLayout());
    			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
    			gridBagConstraints25.gridx = 0;
    			gridBagConstraints25.gridy = 0;
    			gridBagConstraints25.insets = new java.awt.Insets(0, 0, 0, 8);
    			// The nested getter call returns the panel assigned above.
    			getKonfessionenPanel().add(getRoemKathLabel(), gridBagConstraints25);
    			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
    			gridBagConstraints26.gridx = 1;
    			gridBagConstraints26.gridy = 0;
    			gridBagConstraints26.insets = new java.awt.Insets(0, 4, 0, 8);
    			getKonfessionenPanel().add(getReformiertLabel(), gridBagConstraints26);
    			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
    			gridBagConstraints27.gridx = 0;
    			gridBagConstraints27.gridy = 1;
    			gridBagConstraints27.insets = new java.awt.Insets(4, 0, 0, 8);
    			getKonfessionenPanel().add(getKonfKathField(), gridBagConstraints27);
    			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
    			gridBagConstraints28.gridx = 1;
    			gridBagConstraints28.gridy = 1;
    			gridBagConstraints28.insets = new java.awt.Insets(4, 4, 0, 8);
    			getKonfessionenPanel().add(getKonfReformiertField(), gridBagConstraints28);
    			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
    			gridBagConstraints29.gridx = 2;
    			gridBagConstraints29.gridy = 0;
    			gridBagConstraints29.insets = new java.awt.Insets(0, 4, 0, 0);
    			getKonfessionenPanel().add(getAndereLabel(), gridBagConstraints29);
    			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
    			gridBagConstraints30.gridx = 2;
    			gridBagConstraints30.gridy = 1;
    			gridBagConstraints30.insets = new java.awt.Insets(4, 4, 0, 0);
    			getKonfessionenPanel().add(getKonfAndereField(), gridBagConstraints30);
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return konfessionenPanel;
    }

    /** 
     * This method initializes konfKathField	
     */
    private IFIntegerField getKonfKathField() {
    	// Kath Konfesion Feld
    	if (konfKathField == null) {
    		// Editable count of catholic members; afterBinding seeds it from roemKathCount, and a
    		// later change triggers recalculate.
    		try {
    			konfKathField = new IFIntegerField();
    			konfKathField.setName("KonfKath02");
    			konfKathField.setUpdateMode(3);
    			konfKathField.setModelId("Kalk1_KonfessionKath");
    			konfKathField.setColumns(5);
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return konfKathField;
    }

    /** 
     * This method initializes konfAndereField	
     */
    private IFIntegerField getKonfAndereField() {
    	// Andere Konfesion Feld
    	if (konfAndereField == null) {
    		// Editable count for all confessions other than the two named ones, seeded from
    		// otherConfessionCount.
    		try {
    			konfAndereField = new IFIntegerField();
    			konfAndereField.setName("KonfOther02");
    			konfAndereField.setModelId("Kalk1_KonfessionAndere");
    			konfAndereField.setUpdateMode(3);
    			konfAndereField.setColumns(5);
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return konfAndereField;
    }

    /** 
     * This method initializes konfReformiertField	
     */
    private IFIntegerField getKonfReformiertField() {
    	// Reformiert Konfesion Feld
    	if (konfReformiertField == null) {
    		// Editable count of reformed members, seeded from reformiertCount.
    		try {
    			konfReformiertField = new IFIntegerField();
    			konfReformiertField.setName("KonfRef02");
    			konfReformiertField.setUpdateMode(3);
    			konfReformiertField.setModelId("Kalk1_KonfessionRef");
    			konfReformiertField.setColumns(5);
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return konfReformiertField;
    }

    /** 
     * This method initializes pauschSteuerField	
     */
    private IFIntegerField getPauschSteuerField() {
    	// vollpauschale Steueranrechnung Wert
    	if (pauschSteuerField == null) {
    		// Receives the result of refundCalculator.calculateRefund at the end of recalculate.
    		try {
    			pauschSteuerField = new IFIntegerField();
    			pauschSteuerField.setName("PauschSteuer");
    			pauschSteuerField.setDisabledTextColor(java.awt.Color.black);
    			pauschSteuerField.setOpaque(false);
    			pauschSteuerField.setEnabled(false);
    			pauschSteuerField.setUpdateMode(2);
    			pauschSteuerField.setModelId("Kalk1_MaxPauschSteuerrechnung");
    			pauschSteuerField.setColumns(10);
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return pauschSteuerField;
    }

    /** 
     * This method initializes rueckbehaltUsaField	
     */
    private IFIntegerField getRueckbehaltUsaField() {
    	// max usa Rückbehalt Wert
    	if (rueckbehaltUsaField == null) {
    		// Receives refundCalculator.getWithholdingTotal during recalculate.
    		try {
    			rueckbehaltUsaField = new IFIntegerField();
    			rueckbehaltUsaField.setName("RueckbehaltUSA");
    			rueckbehaltUsaField.setDisabledTextColor(java.awt.Color.black);
    			rueckbehaltUsaField.setOpaque(false);
    			rueckbehaltUsaField.setEnabled(false);
    			rueckbehaltUsaField.setUpdateMode(2);
    			rueckbehaltUsaField.setModelId("Kalk1_SteuerrueckbehaltUSA");
    			rueckbehaltUsaField.setColumns(10);
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return rueckbehaltUsaField;
    }

    /** 
     * This method initializes vermoegenField	
     */
    private IFIntegerField getVermoegenField() {
    	// Steuerbares Vermoegen
    	if (vermoegenField == null) {
    		// Read-only taxable wealth bound to K4_SBVERM02, passed to TaxBase as capital.
    		try {
    			vermoegenField = new IFIntegerField();
    			vermoegenField.setName("Vermoegen02");
    			vermoegenField.setOpaque(false);
    			vermoegenField.setColumns(10);
    			vermoegenField.setDisabledTextColor(java.awt.Color.black);
    			vermoegenField.setUpdateMode(2);
    			vermoegenField.setEnabled(false);
    			vermoegenField.setModelId("K4_SBVERM02");
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return vermoegenField;
    }

    /** 
     * This method initializes verrechnungssteuerField	
     */
    private IFIntegerField getVerrechnungssteuerField() {
    	// Verrechnungssteuer Wert
    	if (verrechnungssteuerField == null) {
    		// Receives refundCalculator.getTaxOn35Percent during recalculate.
    		try {
    			verrechnungssteuerField = new IFIntegerField();
    			verrechnungssteuerField.setName("VSt");
    			verrechnungssteuerField.setDisabledTextColor(java.awt.Color.black);
    			verrechnungssteuerField.setOpaque(false);
    			verrechnungssteuerField.setEnabled(false);
    			verrechnungssteuerField.setModelId("Kalk1_Verrechnungssteuer");
    			verrechnungssteuerField.setUpdateMode(2);
    			verrechnungssteuerField.setColumns(10);
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return verrechnungssteuerField;
    }

    /** 
     * This method initializes vermoegenSteuerField	
     */
    private IFIntegerField getVermoegenSteuerField() {
    	// Betrag der Vermögenssteuer
    	if (vermoegenSteuerField == null) {
    		// Receives TaxBase.communeCapitalTax during recalculate.
    		try {
    			vermoegenSteuerField = new IFIntegerField();
    			vermoegenSteuerField.setName("VSteuer02");
    			vermoegenSteuerField.setDisabledTextColor(java.awt.Color.black);
    			vermoegenSteuerField.setOpaque(false);
    			vermoegenSteuerField.setEnabled(false);
    			vermoegenSteuerField.setModelId("Kalk1_VermoegenBetrag");
    			vermoegenSteuerField.setUpdateMode(2);
    			vermoegenSteuerField.setColumns(10);
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return vermoegenSteuerField;
    }

    /** 
     * This method initializes zivilstandField	
     */
    private IFTextField getZivilstandField() {
    	// Zivilstand Feld
    	if (zivilstandField == null) {
    		// Shows the civil-status text chosen in afterBinding; saveValues writes it to
    		// Kalk1_Zivilstand.
    		try {
    			zivilstandField = new IFTextField();
    			zivilstandField.setName("Zivilstand02");
    			zivilstandField.setOpaque(false);
    			zivilstandField.setColumns(20);
    			zivilstandField.setModelId("Kalk1_Zivilstand");
    			zivilstandField.setDisabledTextColor(java.awt.Color.black);
    			zivilstandField.setUpdateMode(2);
    			zivilstandField.setEnabled(false);
    		} catch (java.lang.Throwable e) {
    			handleException(e);
    		}
    	}
    	return zivilstandField;
    }
    
	//
	// Ausnahme Behandlung
	//
	private void handleException(Throwable t) {
        // Returns at once, so any failure in a getter leaves its field null or partly configured
        // and the caller gets that value without a report.
        return;
	}


    /** 
     * This method is used to count Konfessionen
     */
    private void countConfession(Object confession) {
    	// null is ignored; only the exact strings "Röm.-kath." and "Reformiert" pick their
    	// counters, and any other non-null value counts as other.
    	if (confession == null) return;
    	if ("Röm.-kath.".equals(confession)) roemKathCount++;
    	else if ("Reformiert".equals(confession)) reformiertCount++;
    	else otherConfessionCount++;
    }

    /** 
     * This method initialize the dialogue settings
     */
    private void initialize() {

    	// Builds the content pane with every panel and widget, so all component fields are
    	// non-null once construction ends.
    	try {
            setDefaultButtonsEnabled(false);
            
    		setName("Kalkulator");
    		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    		setResizable(false);
    		// The fixed size stays in effect only until afterBinding calls pack, which resizes the
    		// dialog to its preferred size.
    		setSize(410, 656);
    		setModal(true);
    		setTitle("eTax.schwyz Steuerkalkulator");
    		// The getter call builds the whole widget tree.
    		setContentPane(getDialogContentPane());
    	} catch (Throwable e) {
    		handleException( e );
    	}
    	
      }
    
    public void onInputValueChanged(InputValueEvent e) {
    	// Events from any other source are ignored; the four sources named here are the only ones
    	// the dialog subscribes to in afterBinding.
    	if (e.getSource() == getGemeindeCombo() || e.getSource() == getKonfReformiertField() ||
        		e.getSource() == getKonfKathField() ||  e.getSource() == getKonfAndereField()) {
    		// if the gemeinde or a confession count changes,
    		// recalculate the tax calculations
    		recalculate();
    	}
    }
    
    public void executeCommand(Component origin, String command, Object arg) {
        // "KalkDrucken" is the print button's action command, and every other command goes to the
        // superclass.
        if (command.equals("KalkDrucken")) {
            // Commits the bound widget values before printing so the printed form shows them.
            commit();
            FormsetNode xmlRoot = ((FormsDocument)getActiveModel()).getConfig().getFormComponent("Kalk");
            // If no "Kalk" form component is configured, the command ends silently without
            // printing.
            if (xmlRoot == null) return;
            // Printing happens only when startPrinting returns true.
            if (PrintUtils.startPrinting((IFFrame) getOwnerFrame(), getModel().getApplication().getPreferences(), null)) {
                try {
                    PrintUtils.printFormSet((IFFrame) getOwnerFrame(), xmlRoot, true);
                } finally {
                    // In finally, so the print session is stopped even if printFormSet throws.
                    PrintUtils.stopPrinting((IFFrame) getOwnerFrame(), (Runnable) null);
                }
            }
            return;
        } else {
        	super.executeCommand(origin, command, arg);
        }
    }

    /** 
     * initialise the starting values
     */
    public void afterBinding() {

        // Sets up the calculators, the commune list, the listeners and the initial values from the
        // bound model; this order matters because recalculate, reached through listeners or
        // directly below, needs both calculators and civilStatusCode.
        DialogUtilities.loadSpouseInfo(getModel());

        // Created before any listener is attached, since recalculate reads from it.
        refundCalculator = new Rueckerstattungskalkulator(getModel());

        taxCalculator = new TaxBase();
        // The same TaxBase both lists the communes and computes the taxes; each listed element is
        // added to the combo in order, and a second call to afterBinding appends the list again.
        Vector vector = taxCalculator.listCommunes("gemeinden_sz_2007.xml");
        Enumeration e = vector.elements();
        while (e.hasMoreElements()) {
        	Object o = e.nextElement();
        	getGemeindeCombo().addItem(o);
        }    
        
        // Listeners are attached only after both calculators exist, so a triggered recalculate
        // finds them set.
        getGemeindeCombo().addInputValueListener(this);
    	getKonfReformiertField().addInputValueListener(this);
    	getKonfKathField().addInputValueListener(this);
    	getKonfAndereField().addInputValueListener(this);

    	// Married yields code "2"; otherwise a non-zero K4_SAKIN02 yields "3" (single with
    	// children) and zero yields "1". X_ZIVST02 must hold a String or null for the cast to
    	// succeed.
    	if (("Verheiratet").equals((String) getModel().getTempValue("X_ZIVST02"))) {
    		getZivilstandField().setValue("Verheiratet");
    		civilStatusCode = CODE_MARRIED;
    	} else {
            // K4_SAKIN02 must hold a Number or null for the cast; e.g. a stored 2 gives hasKids
            // true and code "3".
            boolean hasKids = BooleanUtil.toInt((Number) getModel().getTempValue("K4_SAKIN02")) != 0;
            if (hasKids) {
            	getZivilstandField().setValue("Ledig mit Kindern");
            	civilStatusCode = CODE_SINGLE_WITH_CHILDREN;
            } else {
            	getZivilstandField().setValue("Ledig");
            	civilStatusCode = CODE_SINGLE;
            }
    	}

    	// Refills the three confession counters for person index "02".
    	loadPersonData("02");

    	// Copies the counters computed just above into the editable confession fields.
    	getKonfReformiertField().setValue(new Long(reformiertCount));
    	getKonfKathField().setValue(new Long(roemKathCount));
    	getKonfAndereField().setValue(new Long(otherConfessionCount));
        
        // The stored residence is selected only if the commune list contains an equal element, and
        // only then is the first calculation run.
        Object cval = getModel().getTempValue("W1_WOHNSITZ02");
        if (cval != null && vector.contains(cval)) {
            getGemeindeCombo().setValue(cval);
            recalculate();
        } else {
        	// With no matching commune the combo is cleared and no calculation runs, so the result
        	// fields keep whatever their model bindings supply.
        	getGemeindeCombo().setValue(null);
        }

        // pack replaces the size set in initialize with the preferred size of the laid-out panels.
        pack();
        positionNear(getOwnerFrame());
    }
    
    //
    // Componentes
    //
    private IFIntegerField getVerrechnungsBelastendField() {
        // Unlike most getters, this one has no try block, so a construction failure propagates to
        // the caller.
        if (verrechnungsBelastendField == null) {
            verrechnungsBelastendField = new IFIntegerField();
            verrechnungsBelastendField.setName("VerrechnungsBelastend");
            verrechnungsBelastendField.setModelId("Kalk1_VerrechnungssteuerLotto");
            verrechnungsBelastendField.setDisabledTextColor(java.awt.Color.black);
            verrechnungsBelastendField.setOpaque(false);
            verrechnungsBelastendField.setEnabled(false);
            verrechnungsBelastendField.setUpdateMode(2);
            verrechnungsBelastendField.setColumns(10);
        }
        return verrechnungsBelastendField;
    }
    
    private JButton getDruckenButton() {
        // The action command set here is the one executeCommand matches to start printing.
        if (druckenButton == null) {
            druckenButton = new JButton();
            druckenButton.setText("Drucken");
            druckenButton.setActionCommand("KalkDrucken");
        }
        return druckenButton;
    }

    /**
     * This method initializes satzPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getSatzPanel() {
        // Single row: the label in column 0 takes the spare width and the rate-determining income
        // field sits in column 2.
        if (satzPanel == null) {
            GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
            gridBagConstraints81.anchor = GridBagConstraints.WEST;
            gridBagConstraints81.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints81.gridx = 0;
            gridBagConstraints81.gridy = 1;
            gridBagConstraints81.weightx = 1.0;
            gridBagConstraints81.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
            gridBagConstraints71.gridx = 2;
            gridBagConstraints71.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints71.gridy = 1;
            satzbestimmendLabel = new JLabel();
            satzbestimmendLabel.setName("JLabel8");
            satzbestimmendLabel.setText("Einkommen satzbestimmend Kanton");
            IFTitledBorder steuerbelastungPanelLocalBorder = new IFTitledBorder();
            steuerbelastungPanelLocalBorder.setTitle("Voraussichtlich resultierende Steuerbelastung");
            satzPanel = new JPanel();
            satzPanel.setLayout(new GridBagLayout());
            satzPanel.setName("JPanel2");
            // The visible border is the standard titled border "Satzbestimmend" created here.
            satzPanel.setBorder(BorderFactory.createTitledBorder(null, "Satzbestimmend", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            satzPanel.add(satzbestimmendLabel, gridBagConstraints81);
            satzPanel.add(getSatzbestimmendField(), gridBagConstraints71);
        }
        return satzPanel;
    }

    /**
     * This method initializes satzbestimmendField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getSatzbestimmendField() {
        // Read-only rate-determining income bound to K2_SatzbestimmendWohnsitz; recalculate passes
        // it to TaxBase.setSpouseIncome.
        if (satzbestimmendField == null) {
            satzbestimmendField = new IFIntegerField();
            satzbestimmendField.setDisabledTextColor(java.awt.Color.black);
            satzbestimmendField.setOpaque(false);
            satzbestimmendField.setEnabled(false);
            satzbestimmendField.setColumns(10);
            satzbestimmendField.setModelId("K2_SatzbestimmendWohnsitz");
            satzbestimmendField.setUpdateMode(2);
            satzbestimmendField.setName("satzbestKanton");
        }
        return satzbestimmendField;
    }

    /**
     * Writes the user-visible inputs back into the model: civil status, commune, the three
     * confession counts, and a name copied from K1_Fusszeile.
     */
    public void saveValues() {
        getModel().setValue("Kalk1_Zivilstand", getZivilstandField().getValue());
        getModel().setValue("Kalk1_Gemeinde", getGemeindeCombo().getValue());
        // The name is not shown in the dialog; it is copied from K1_Fusszeile into Kalk1_Name.
        getModel().setValue("Kalk1_Name", getModel().getValue("K1_Fusszeile"));
        getModel().setValue("Kalk1_KonfessionKath", getKonfKathField().getValue());
        getModel().setValue("Kalk1_KonfessionRef", getKonfReformiertField().getValue());
        getModel().setValue("Kalk1_KonfessionAndere", getKonfAndereField().getValue());
    }

    /**
     * This method initializes dividendenPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getDividendenPanel() {
        // Two rows, the taxable dividend amount in row 1 and the computed tax in row 2, values in
        // column 2.
        if (dividendenPanel == null) {
            GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
            gridBagConstraints91.fill = GridBagConstraints.NONE;
            gridBagConstraints91.gridy = 2;
            gridBagConstraints91.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints91.gridx = 2;
            GridBagConstraints gridBagConstraints92 = new GridBagConstraints();
            gridBagConstraints92.gridx = 0;
            gridBagConstraints92.anchor = GridBagConstraints.WEST;
            gridBagConstraints92.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints92.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints92.gridy = 2;
            steuerbetragLabel = new JLabel();
            steuerbetragLabel.setName("JLabel8");
            steuerbetragLabel.setText("Steuerbetrag");
            GridBagConstraints gridBagConstraints93 = new GridBagConstraints();
            gridBagConstraints93.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints93.gridy = 1;
            gridBagConstraints93.gridx = 2;
            GridBagConstraints gridBagConstraints94 = new GridBagConstraints();
            gridBagConstraints94.anchor = GridBagConstraints.WEST;
            gridBagConstraints94.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints94.gridx = 0;
            gridBagConstraints94.gridy = 1;
            gridBagConstraints94.weightx = 1.0;
            gridBagConstraints94.fill = GridBagConstraints.HORIZONTAL;
            steuerbarLabel = new JLabel();
            steuerbarLabel.setName("JLabel8");
            steuerbarLabel.setText("Steuerbar");
            dividendenPanel = new JPanel();
            dividendenPanel.setLayout(new GridBagLayout());
            dividendenPanel.setName("JPanel2");
            dividendenPanel.setBorder(BorderFactory.createTitledBorder(null, "Dividenden aus massgeblicher Beteiligung (mind. 5%)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            dividendenPanel.add(steuerbarLabel, gridBagConstraints94);
            dividendenPanel.add(getDividendenSteuerbarField(), gridBagConstraints93);
            dividendenPanel.add(steuerbetragLabel, gridBagConstraints92);
            dividendenPanel.add(getDividendenSteuerbetragField(), gridBagConstraints91);
        }
        return dividendenPanel;
    }

    /**
     * This method initializes dividendenSteuerbarField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getDividendenSteuerbarField() {
        // Read-only taxable dividend amount bound to Kalk1_DividendenSteuerbar; recalculate passes
        // it to TaxBase.setDeduction.
        if (dividendenSteuerbarField == null) {
            dividendenSteuerbarField = new IFIntegerField();
            dividendenSteuerbarField.setEnabled(false);
            dividendenSteuerbarField.setOpaque(false);
            dividendenSteuerbarField.setDisabledTextColor(java.awt.Color.black);
            dividendenSteuerbarField.setColumns(10);
            dividendenSteuerbarField.setModelId("Kalk1_DividendenSteuerbar");
            dividendenSteuerbarField.setUpdateMode(2);
            dividendenSteuerbarField.setName("satzbestKanton");
        }
        return dividendenSteuerbarField;
    }

    /**
     * This method initializes dividendenSteuerbetragField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getDividendenSteuerbetragField() {
        // Receives TaxBase.reducedCommuneTax during recalculate.
        if (dividendenSteuerbetragField == null) {
            dividendenSteuerbetragField = new IFIntegerField();
            dividendenSteuerbetragField.setEnabled(false);
            dividendenSteuerbetragField.setOpaque(false);
            dividendenSteuerbetragField.setDisabledTextColor(java.awt.Color.black);
            dividendenSteuerbetragField.setColumns(10);
            dividendenSteuerbetragField.setModelId("Kalk1_DividendenSteuerbetrag");
            dividendenSteuerbetragField.setUpdateMode(2);
            dividendenSteuerbetragField.setName("satzbestKanton");
        }
        return dividendenSteuerbetragField;
    }

    /**
     * Recounts confessions for one person index: the person, the spouse if married, then each
     * child inside the birth window who is not marked as living elsewhere. The index is appended
     * to model keys and also shifts the birth window.
     */
    private void loadPersonData(String personIndex) {
    	ModelContext model = getModel();
    	
    	// Reset first, so calling this again does not add to earlier counts.
    	reformiertCount = 0;
    	roemKathCount = 0;
    	otherConfessionCount = 0;

    	// get own confession
    	countConfession(model.getTempValue("X_KONF" + personIndex));

    	// if married get spouse's confession
    	if ("Verheiratet".equals(model.getTempValue("X_ZIVST" + personIndex))) {
    		// Spouse confession counts only when the same civil-status key reads "Verheiratet".
    		countConfession(model.getTempValue("X_EFKONF" + personIndex));
    	}
    	
    	// get children confessions (if in correct age)
    	IFList kigebList = (IFList) model.findElement("K1_KIGEB");
    	// The child birth, confession and house lists are indexed in parallel; the loop bound
    	// comes from the birth list, so the other two need at least as many entries.
    	IFList kikonfList = (IFList) model.findElement("K1_KIKONF");
    	IFList hausList = (IFList) model.findElement("K1_KIWOHNHAUS" + personIndex);
    	
    	// For index "02", Integer.parseInt gives 2, so the window runs from 1 January 1990 to 31
    	// December 2007 (months are zero-based: 0 is January, 11 is December).
    	Calendar calStart = new GregorianCalendar(1988 + Integer.parseInt(personIndex), 0, 1);
    	Calendar calEnd = new GregorianCalendar(2005 + Integer.parseInt(personIndex), 11, 31);
    	// c caches the list size once, so the bound is fixed before the first iteration.
    	for (int i = 0, c = kigebList.size(); i < c; i++) {
    		Object d2 = kigebList.getValue(i);
    		// conditions: born between calStart and calEnd
    		//             living in the person's house  
    		if ("Nein".equals(hausList.getValue(i)) ||
    				calStart.after(d2) ||
    				calEnd.before(d2)) {
    			// A child marked "Nein" for the house, or with a birth value outside the window,
    			// adds nothing.
    			continue;
    		}
    		// Each remaining child adds one to the counter chosen by countConfession, so a null
    		// confession adds nothing.
    		countConfession(kikonfList.getValue(i));
    	}
    }
}
