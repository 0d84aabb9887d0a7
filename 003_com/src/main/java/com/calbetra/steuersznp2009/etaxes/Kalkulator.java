/*
 * Modal Swing dialog that estimates taxes for the year suffix "02". It reads taxable income,
 * wealth, rate-determining income and dividend values from read-only fields bound to model keys.
 * It feeds them, together with a civil status code, the commune and confession counts, into a
 * TaxBase instance and writes the returned tax amounts into other bound fields. The steps must run
 * in order: beforeModelSet creates the TaxBase and fills the commune combo; afterModelSet derives
 * civil status and confession counts, creates the refund calculator and registers listeners; only
 * then can updateResults run. Afterwards, edits to the commune or a confession count recompute
 * through inputValueChanged, and the KalkDrucken command commits and prints the "Kalk" formset.
 */
package com.calbetra.steuersznp2009.etaxes;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.tax.TaxBase;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Kalkulator extends IFDialog implements InputValueListener, ActionListener {

	/**
	 * Civil status codes handed to TaxBase.setCivilStatus through taxStatusCode. afterModelSet
	 * picks one of the three, and its married check is tested before the partial splitting flag,
	 * so a married household gets "2" even when that flag is also set.
	 */
	private final String marriedCode = "2";
	private final String splittingCode = "3";
	private final String singleCode = "1";
	/**
	 * Created in afterModelSet from the current model. updateResults reads the flat deduction and
	 * the withholding from it and asks it for the refund, so updateResults cannot run before
	 * afterModelSet has assigned it.
	 */
	private Rueckerstattungskalkulator refundCalculator;
	/**
	 * Created in beforeModelSet. It also supplies the commune list, and it is reused across
	 * updateResults calls, with each of its inputs set again on every call.
	 */
	private TaxBase taxCalculator;
	/**
	 * Null until afterModelSet assigns one of the three codes; updateResults passes it to the
	 * calculator unchanged.
	 */
	private String taxStatusCode;

	/**
	 * Tallies filled by countConfession during countConfessions. They are reset to zero at the
	 * start of each count, and afterModelSet then copies them into the model keys that the four
	 * confession fields are bound to.
	 */
	private int reformiertCount;
	private int romKathCount;
	private int otherConfessionCount;
	private int keineCount;
	/**
	 * Widget fields stay null until the code that builds them runs. That is usually their own
	 * getter, but a few labels are built inside the getter of their panel, so read them through
	 * the getters, which build each component once and then return the cached instance.
	 */
	private JPanel contentPanel = null;
	private JLabel tarifKantonLabel = null;
	private JLabel gemeindeLabel = null;
	private JLabel konfessionenLabel = null;
	private JLabel steuerbaresEinkommenLabel = null;
	private JLabel einkommenBundLabel = null;
	private JPanel ihreAngabenPanel = null;
	private JLabel direkteBundessteuerLabel = null;
	private JLabel einkommenssteuerLabel = null;
	private JLabel vermoegenssteuerLabel = null;
	private JPanel steuerbelastungPanel = null;
	private IFDefaultButtonPanel closeButtonPanel = null;
	private JLabel steuerbaresVermoegenLabel = null;
	private JLabel andereLabel = null;
	private JLabel reformiertLabel = null;
	private JLabel romKathLabel = null;
	private IFIntegerField bSteuer02Field = null;
	private IFIntegerField einkommen02Field = null;
	private IFIntegerField ekBund02Field = null;
	private IFIntegerField ekSteuer02Field = null;
	private IFComboBox gemeinde02Combo = null;
	private JPanel konfessionenPanel = null;
	private IFIntegerField konfKath02Field = null;
	private IFIntegerField konfOther02Field = null;
	private IFIntegerField konfRef02Field = null;
	private IFIntegerField vermoegen02Field = null;
	private IFIntegerField vSteuer02Field = null;
	private IFTextField zivilstand02Field = null;
	private JLabel maximalBetragLabel = null;
	private JLabel pauschaleLabel = null;
	private JLabel verrechnungssteuerLabel = null;
	private JLabel steuerrueckbehaltLabel = null;
	private JPanel beantragtePanel = null;
	private IFIntegerField pauschSteuerField = null;
	private IFIntegerField rueckbehaltUsaField = null;
	private IFIntegerField vStField = null;
	private JLabel verrechnungssteuerLottoLabel = null;
	private IFIntegerField verrechnungsBelastendField = null;
	private JButton druckenButton = null;
	private JPanel satzbestimmendPanel = null;
	private JLabel satzbestimmendLabel = null;
	private IFIntegerField satzbestKantonField = null;
	private JPanel dividendenPanel = null;
	private JLabel steuerbarLabel = null;
	private IFIntegerField dividendenSteuerbarField = null;
	private IFIntegerField dividendenSteuerbetragField = null;
	private JLabel tarifBundLabel = null;
	private IFTextField zivilstandBundField = null;
	private JPanel mainPanel = null;
	private JPanel buttonPanel = null;
	/**
	 * Commune list loaded in beforeModelSet. afterModelSet accepts the stored residence only if
	 * this list contains it, so beforeModelSet must have run before afterModelSet.
	 */
	private Vector municipalities;

	/**
	 * Both constructors build the whole widget tree through initialize. No model, calculator or
	 * listener exists yet at that point; those come from beforeModelSet and afterModelSet.
	 */
	public Kalkulator() {
		super();
		initialize();
	}

	public Kalkulator(Frame owner) {
		super(owner);
		initialize();
	}

	
	/**
	 * Pushes every input into taxCalculator and writes its results into the result fields. It
	 * needs taxCalculator from beforeModelSet and needs refundCalculator and taxStatusCode from
	 * afterModelSet. It is called from afterModelSet when the stored residence is a known commune,
	 * and from inputValueChanged whenever the commune or a confession count changes.
	 */
	public void updateResults() {
		
		// The five amounts reach the calculator as strings made with String.valueOf from the bound
		// read-only fields: taxable dividends, taxable income, taxable wealth, federal taxable
		// income and cantonal rate-determining income.
		String DividendeSteuerbar = String.valueOf(getDividendenSteuerbarField().getValue());
		String EK2sbek = String.valueOf(getEinkommen02Field().getValue());
		String VER2SBVERMO = String.valueOf(getVermoegen02Field().getValue());
		String BundEFstK = String.valueOf(getEKBund02Field().getValue());
		String Kantonssatz = String.valueOf(getSatzbestKantonField().getValue());
		// The year text comes from DialogUtilities with index 2, alongside the "02" suffix used
		// for model keys elsewhere in this dialog.
		taxCalculator.setYear(DialogUtilities.getYearTextForSecondIndex(2));
		taxCalculator.setCivilStatus(taxStatusCode);
		// With no commune selected, the calculator receives an empty string instead of null.
		taxCalculator.setCommune((getGemeinde02Combo().getValue() != null) ? getGemeinde02Combo().getValue()
				.toString() : "");
		// Confession counts pass through NumberMath.toInt before String.valueOf, so the calculator
		// gets the text of an int rather than of the stored number object.
		taxCalculator.setReformedCount(String.valueOf(NumberMath.toInt(getKonfRef02Field().getValue())));
		taxCalculator.setCatholicCount(String.valueOf(NumberMath.toInt(getKonfKath02Field().getValue())));
		
		// Only one other-count is passed, so the "Andere" and "Keine" counts are summed. For
		// example, 1 other and 2 without confession are sent as "3".
		int otherA = NumberMath.toInt(getKonfOther02Field().getValue());
		int noReligionA = NumberMath.toInt(getKonfNone02Field().getValue());
		taxCalculator.setOtherCode(String.valueOf(otherA + noReligionA));
		// The mapping from fields to setters must be kept when either side changes: taxable income
		// goes to setIncome, rate-determining income to setSpouseIncome, taxable wealth to
		// setCapital, federal taxable income to setWealth and taxable dividends to setDeduction.
		taxCalculator.setIncome(EK2sbek);
		taxCalculator.setSpouseIncome(Kantonssatz);
		
		taxCalculator.setCapital(VER2SBVERMO);
		taxCalculator.setWealth(BundEFstK);
		taxCalculator.setDeduction(DividendeSteuerbar);
		
		/**
		 * Calculate proper values based on field values.
		 */
		getEKSteuer02Field().setValue(NumberMath.toInt(taxCalculator.communeIncomeTax()));
		// Like the income tax line above, each calculator result is converted with
		// NumberMath.toInt before it is shown. Commune capital tax goes to the wealth tax field,
		// the postal base amount to the federal tax field, and the reduced commune tax to the
		// dividend tax field.
		getVSteuer02Field().setValue(NumberMath.toInt(taxCalculator.communeCapitalTax()));
		getBSteuer02Field().setValue(NumberMath.toInt(taxCalculator.postalBaseAmount()));
		getDividendenSteuerbetragField().setValue(NumberMath.toInt(taxCalculator.reducedCommuneTax()));
		// The refund calculator's flat deduction and withholding are written as returned, without
		// the toInt conversion used for the tax results.
		getVStField().setValue(refundCalculator.getFlatDeduction());
		getRueckbehaltUsaField().setValue(refundCalculator.getWithholding());
		
		// The refund basis reads back the income tax and federal tax values written just above, so
		// those setValue calls must stay before this line. It is grouped as (income tax with
		// taxable income) combined with (federal tax with federal income) through nested
		// NumberMath.add calls.
		Number sumamount = NumberMath.add(NumberMath.add(getEKSteuer02Field().getValue(),
				getEinkommen02Field().getValue()), NumberMath.add(getBSteuer02Field().getValue(),
						getEKBund02Field().getValue()));
		// The value from calcRefund is the last result written and lands in the maximum flat tax
		// credit field.
		getPauschSteuerField().setValue(this.refundCalculator.calcRefund(sumamount));
	}

	/**
	 * Recounts confessions for one year suffix from the model. It counts the taxpayer, then the
	 * spouse when the civil status is "Verheiratet", then each child whose residence flag is not
	 * "Nein" and whose birth date lies in the window derived from the suffix. The suffix must
	 * parse as an integer; otherwise Integer.parseInt throws after the adults are counted and
	 * before any child is.
	 */
	private void countConfessions(String year) {
		ModelContext formTransientModel = getModel();
		// Counters start from zero so that repeated calls replace earlier tallies instead of
		// adding to them.
		reformiertCount = 0;
		romKathCount = 0;
		otherConfessionCount = 0;
		keineCount = 0;
		countConfession(formTransientModel.getValue("X_KONF" + year));
		// Only the exact text "Verheiratet" adds the spouse's confession; a null or any other
		// civil status skips it.
		if (("Verheiratet").equals(formTransientModel.getValue("X_ZIVST" + year))) {

			countConfession(formTransientModel.getValue("X_EFKONF" + year));
		}
		// The three child lists are parallel: entry i of birth date, confession and residence
		// belong to the same child. The birth date and confession keys carry no year suffix, while
		// the residence key does.
		IFList kiGebIFList = (IFList) formTransientModel.findElement("K1_KIGEB");
		IFList kiKonfIFList = (IFList) formTransientModel.findElement("K1_KIKONF");
		IFList kiWohanhaIFList = (IFList) formTransientModel
				.findElement("K1_KIWOHNHAUS" + year);
		// GregorianCalendar months are zero-based. For suffix "02" the window runs from 1 January
		// 1992 (1990 + 2) to 31 December 2009 (2007 + 2), and the negated after and before checks
		// keep both end days inside it.
		Calendar startOfYear = new GregorianCalendar(1990 + Integer.parseInt(year), 0, 1);
		Calendar endOfYear = new GregorianCalendar(2007 + Integer.parseInt(year), 11, 31);
		Object birthDate;
		// The birth-date list sets the loop length, so the confession and residence lists must
		// hold at least as many entries.
		int n = kiGebIFList.size();
		for (int i = 0; i < n; ++i) {
			birthDate = kiGebIFList.getValue(i);
			// A null residence flag counts as living in the household, because only the exact
			// value "Nein" excludes a child. Calendar.after and Calendar.before return false when
			// the argument is not a Calendar, so a birth date stored as another type passes both
			// range checks.
			if (!("Nein").equals(kiWohanhaIFList.getValue(i)) && !startOfYear.after(birthDate)
					&& !endOfYear.before(birthDate)) {
				countConfession(kiKonfIFList.getValue(i));
			}
		}
	}

	/**
	 * This method initializes bSteuer02Field
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBSteuer02Field() {
		if (bSteuer02Field == null) {
			bSteuer02Field = new IFIntegerField();
			bSteuer02Field.setName("BSteuer02");
			bSteuer02Field.setDisabledTextColor(Color.black);
			bSteuer02Field.setOpaque(false);
			bSteuer02Field.setEnabled(false);
			bSteuer02Field.setUpdateMode(2);
			// Disabled with black disabled text and no opaque background, so it reads as a plain
			// display value. updateResults writes the postal base amount here and then reads it
			// back for the refund basis.
			bSteuer02Field.setModelId("Kalk1_BetragEinkommenBund");
			bSteuer02Field.setColumns(10);
		}
		return bSteuer02Field;
	}

	/**
	 * This method initializes closeButtonPanel
	 * 
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getCloseButtonPanel() {
		if (closeButtonPanel == null) {
			GridBagConstraints consDruckenButton = new GridBagConstraints();
			consDruckenButton.gridx = 1;
			consDruckenButton.gridy = 0;
			GridBagConstraints consButtonPanel = new GridBagConstraints();
			consButtonPanel.gridx = 1;
			consButtonPanel.gridy = 0;
			GridBagConstraints consDefaultButtonPanel = new GridBagConstraints();
			consDefaultButtonPanel.anchor = GridBagConstraints.EAST;
			consDefaultButtonPanel.gridx = 1;
			consDefaultButtonPanel.gridy = 0;
			consDefaultButtonPanel.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints consCloseButton1 = new GridBagConstraints();
			try {
				consCloseButton1.gridx = 1;
				consCloseButton1.gridy = 0;
				// getButtonPanel places this panel in column 1, to the right of the print button.
				closeButtonPanel = new IFDefaultButtonPanel();
				closeButtonPanel.setName("CloseButton");

			} catch (Throwable exception) {

				closeButtonPanel.add(getDruckenButton(), consDruckenButton);
				closeButtonPanel.add(getDruckenButton(), consButtonPanel);
				closeButtonPanel.add(getDruckenButton(), consDefaultButtonPanel);
			}
		}
		return closeButtonPanel;
	}

	/**
	 * This method initializes einkommen02Field
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEinkommen02Field() {
		if (einkommen02Field == null) {
			einkommen02Field = new IFIntegerField();
			einkommen02Field.setName("Einkommen02");
			einkommen02Field.setOpaque(false);
			einkommen02Field.setColumns(10);
			einkommen02Field.setDisabledTextColor(Color.black);
			einkommen02Field.setUpdateMode(2);
			einkommen02Field.setEnabled(false);
			// Read-only taxable income from K3_SteuerbaresEinkommen. updateResults uses it twice:
			// as the setIncome input and as part of the refund basis.
			einkommen02Field.setModelId("K3_SteuerbaresEinkommen");
		}
		return einkommen02Field;
	}

	/**
	 * This method initializes ekBund02Field
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getEKBund02Field() {
		if (ekBund02Field == null) {
			ekBund02Field = new IFIntegerField();
			ekBund02Field.setName("EKBund02");
			ekBund02Field.setOpaque(false);
			ekBund02Field.setColumns(10);
			ekBund02Field.setDisabledTextColor(Color.black);
			ekBund02Field.setUpdateMode(2);
			ekBund02Field.setEnabled(false);
			// Federal taxable income. updateResults sends it through setWealth and also adds it
			// into the refund basis.
			ekBund02Field.setModelId("DBS1_SteuerbaresEinkommen");
		}
		return ekBund02Field;
	}

	/**
	 * This method initializes ekSteuer02Field
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEKSteuer02Field() {
		if (ekSteuer02Field == null) {
			ekSteuer02Field = new IFIntegerField();
			ekSteuer02Field.setName("EKSteuer02");
			ekSteuer02Field.setDisabledTextColor(Color.black);
			ekSteuer02Field.setOpaque(false);
			ekSteuer02Field.setEnabled(false);
			// Serves as both output and input: updateResults writes the commune income tax here
			// and then reads it back for the refund basis.
			ekSteuer02Field.setModelId("Kalk1_EinkommenSteuerbetrag");
			ekSteuer02Field.setUpdateMode(2);
			ekSteuer02Field.setColumns(10);
		}
		return ekSteuer02Field;
	}

	/**
	 * This method initializes gemeinde02Combo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getGemeinde02Combo() {
		if (gemeinde02Combo == null) {
			gemeinde02Combo = new IFComboBox();
			gemeinde02Combo.setName("Gemeinde02");
			gemeinde02Combo.setOpaque(false);
			gemeinde02Combo.setEnabled(true);
			// Shares update mode 3 with the four confession fields, while every disabled display
			// field in this dialog uses 2. Its items come from beforeModelSet, and its value is
			// bound to Kalk1_Gemeinde, which afterModelSet sets from the stored residence.
			gemeinde02Combo.setUpdateMode(3);
			gemeinde02Combo.setModelId("Kalk1_Gemeinde");
		}
		return gemeinde02Combo;
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getDialogContentPanel() {
		if (contentPanel == null) {
			// Grid layout: the data panel fills row 1 across both columns. Column 0 holds the tax
			// burden panel in row 2 and the rate-determining panel in row 3. Column 1 holds the
			// dividend and refund block spanning rows 2 and 3, with the button panel right-aligned
			// in row 6.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.anchor = java.awt.GridBagConstraints.EAST;
			constraints.gridy = 6;
			GridBagConstraints consMainPanel = new GridBagConstraints();
			consMainPanel.gridx = 1;
			consMainPanel.gridheight = 2;
			consMainPanel.insets = new Insets(4, 12, 4, 12);
			consMainPanel.gridy = 2;
			GridBagConstraints constraints120 = new GridBagConstraints();
			constraints120.gridx = 0;
			constraints120.gridwidth = 1;
			constraints120.fill = java.awt.GridBagConstraints.BOTH;
			constraints120.insets = new Insets(4, 12, 4, 12);
			constraints120.gridy = 3;
			GridBagConstraints constraints110 = new GridBagConstraints();
			constraints110.gridx = 0;
			constraints110.gridy = 1;
			constraints110.fill = java.awt.GridBagConstraints.BOTH;
			constraints110.gridwidth = 2;
			constraints110.insets = new Insets(8, 12, 4, 12);
			GridBagConstraints constraints30 = new GridBagConstraints();
			constraints30.gridx = 0;
			constraints30.gridy = 2;
			constraints30.fill = java.awt.GridBagConstraints.BOTH;
			constraints30.gridwidth = 1;
			constraints30.insets = new Insets(4, 12, 4, 12);
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getIhreAngabenPanel(), constraints110);
			contentPanel.add(getSteuerbelastungPanel(), constraints30);
			contentPanel.add(getSatzbestimmendPanel(), constraints120);
			contentPanel.add(getMainContentPanel(), consMainPanel);
			contentPanel.add(getButtonPanel(), constraints);
		}
		return contentPanel;
	}

	/**
	 * This method initializes tarifKantonLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTarifKantonLabel() {
		if (tarifKantonLabel == null) {
			tarifKantonLabel = new JLabel();
			// Several labels carry generic component names such as "JLabel"; nothing in this class
			// looks components up by name.
			tarifKantonLabel.setName("JLabel");
			tarifKantonLabel.setText("Tarif Kanton");
		}
		return tarifKantonLabel;
	}

	/**
	 * This method initializes gemeindeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getGemeindeLabel() {
		if (gemeindeLabel == null) {
			gemeindeLabel = new JLabel();
			gemeindeLabel.setName("JLabel1");
			gemeindeLabel.setText("Gemeinde");
		}
		return gemeindeLabel;
	}

	/**
	 * This method initializes direkteBundessteuerLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getDirekteBundessteuerLabel() {
		if (direkteBundessteuerLabel == null) {
			direkteBundessteuerLabel = new JLabel();
			direkteBundessteuerLabel.setName("JLabel10");
			direkteBundessteuerLabel.setText("Direkte Bundessteuer");
		}
		return direkteBundessteuerLabel;
	}

	/**
	 * This method initializes maximalBetragLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getMaximalBetragLabel() {
		if (maximalBetragLabel == null) {
			maximalBetragLabel = new JLabel();
			maximalBetragLabel.setName("JLabel101");
			maximalBetragLabel.setText("Maximal Betrag");
		}
		return maximalBetragLabel;
	}

	/**
	 * This method initializes pauschaleLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPauschaleLabel() {
		if (pauschaleLabel == null) {
			pauschaleLabel = new JLabel();
			pauschaleLabel.setName("JLabel11");
			pauschaleLabel.setText("pauschale Steueranrechnung");
		}
		return pauschaleLabel;
	}

	/**
	 * This method initializes andereLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAndereLabel() {
		if (andereLabel == null) {
			andereLabel = new JLabel();
			andereLabel.setName("JLabel121");
			andereLabel.setText("Andere");
		}
		return andereLabel;
	}

	/**
	 * This method initializes konfessionenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getKonfessionenLabel() {
		if (konfessionenLabel == null) {
			konfessionenLabel = new JLabel();
			konfessionenLabel.setName("JLabel2");
			konfessionenLabel.setText("Konfessionen");
		}
		return konfessionenLabel;
	}

	/**
	 * This method initializes reformiertLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getReformiertLabel() {
		if (reformiertLabel == null) {
			reformiertLabel = new JLabel();
			reformiertLabel.setName("JLabel31");
			reformiertLabel.setText("Reformiert");
		}
		return reformiertLabel;
	}

	/**
	 * This method initializes romKathLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getRomKathLabel() {
		if (romKathLabel == null) {
			romKathLabel = new JLabel();
			romKathLabel.setName("JLabel41");
			// The escaped umlaut gives the same text that countConfession compares against,
			// although this label is for display only and is never read.
			romKathLabel.setText("R\u00f6m.-kath.");
		}
		return romKathLabel;
	}

	/**
	 * This method initializes steuerbaresEinkommenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSteuerbaresEinkommenLabel() {
		if (steuerbaresEinkommenLabel == null) {
			steuerbaresEinkommenLabel = new JLabel();
			steuerbaresEinkommenLabel.setName("JLabel5");
			steuerbaresEinkommenLabel.setText("Steuerbares Einkommen");
		}
		return steuerbaresEinkommenLabel;
	}

	/**
	 * This method initializes steuerbaresVermoegenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSteuerbaresVermoegenLabel() {
		if (steuerbaresVermoegenLabel == null) {
			steuerbaresVermoegenLabel = new JLabel();
			steuerbaresVermoegenLabel.setName("JLabel6");
			steuerbaresVermoegenLabel.setText("Steuerbares Verm\u00f6gen");
		}
		return steuerbaresVermoegenLabel;
	}

	/**
	 * This method initializes einkommenBundLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEinkommenBundLabel() {
		if (einkommenBundLabel == null) {
			einkommenBundLabel = new JLabel();
			einkommenBundLabel.setName("JLabel7");
			einkommenBundLabel.setText("Einkommen direkte Bundessteuer");
		}
		return einkommenBundLabel;
	}

	/**
	 * This method initializes einkommenssteuerLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEinkommenssteuerLabel() {
		if (einkommenssteuerLabel == null) {
			einkommenssteuerLabel = new JLabel();
			einkommenssteuerLabel.setName("JLabel8");
			einkommenssteuerLabel.setText("Einkommenssteuer");
		}
		return einkommenssteuerLabel;
	}

	/**
	 * This method initializes verrechnungssteuerLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVerrechnungssteuerLabel() {
		if (verrechnungssteuerLabel == null) {
			verrechnungssteuerLabel = new JLabel();
			verrechnungssteuerLabel.setName("JLabel81");
			verrechnungssteuerLabel.setText("Verrechnungssteuer");
		}
		return verrechnungssteuerLabel;
	}

	/**
	 * This method initializes vermoegenssteuerLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVermoegenssteuerLabel() {
		if (vermoegenssteuerLabel == null) {
			vermoegenssteuerLabel = new JLabel();
			vermoegenssteuerLabel.setName("JLabel9");
			vermoegenssteuerLabel.setText("Verm\u00f6genssteuer");
		}
		return vermoegenssteuerLabel;
	}

	/**
	 * This method initializes steuerrueckbehaltLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSteuerrueckbehaltLabel() {
		if (steuerrueckbehaltLabel == null) {
			steuerrueckbehaltLabel = new JLabel();
			steuerrueckbehaltLabel.setName("JLabel91");
			steuerrueckbehaltLabel.setText("Steuerr\u00fcckbehalt USA");
		}
		return steuerrueckbehaltLabel;
	}

	/**
	 * This method initializes ihreAngabenPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getIhreAngabenPanel() {
		if (ihreAngabenPanel == null) {
			// Layout: column 0 holds the commune, cantonal tariff, federal tariff and confession
			// labels in rows 1 to 4. Column 2 holds the commune combo, the two civil status fields
			// and the confession panel. Column 3 holds the income, wealth and federal income
			// labels in rows 1 to 3, with their fields in column 4.
			GridBagConstraints constraints42 = new GridBagConstraints();
			constraints42.fill = GridBagConstraints.HORIZONTAL;
			constraints42.gridx = 4;
			constraints42.gridy = 3;
			constraints42.insets = new Insets(4, 12, 2, 4);
			GridBagConstraints constraints37 = new GridBagConstraints();
			constraints37.fill = GridBagConstraints.HORIZONTAL;
			constraints37.gridx = 4;
			constraints37.gridy = 2;
			constraints37.insets = new Insets(4, 12, 2, 4);
			GridBagConstraints constraints36 = new GridBagConstraints();
			constraints36.fill = GridBagConstraints.HORIZONTAL;
			constraints36.gridx = 4;
			constraints36.gridy = 1;
			constraints36.insets = new Insets(4, 12, 2, 4);
			GridBagConstraints constraints35 = new GridBagConstraints();
			constraints35.anchor = java.awt.GridBagConstraints.WEST;
			constraints35.gridx = 3;
			constraints35.gridy = 3;
			constraints35.weightx = 1.0D;
			constraints35.insets = new Insets(0, 12, 2, 4);
			GridBagConstraints constraints34 = new GridBagConstraints();
			constraints34.anchor = java.awt.GridBagConstraints.WEST;
			constraints34.gridx = 3;
			constraints34.gridy = 2;
			constraints34.weightx = 1.0D;
			constraints34.insets = new Insets(0, 12, 2, 4);
			GridBagConstraints constraints33 = new GridBagConstraints();
			constraints33.anchor = java.awt.GridBagConstraints.WEST;
			constraints33.gridx = 3;
			constraints33.gridy = 1;
			constraints33.weightx = 1.0D;
			constraints33.insets = new Insets(0, 12, 2, 4);
			GridBagConstraints constraints32 = new GridBagConstraints();
			constraints32.fill = GridBagConstraints.HORIZONTAL;
			constraints32.gridy = 3;
			constraints32.weightx = 1.0D;
			constraints32.insets = new Insets(4, 12, 2, 12);
			constraints32.gridx = 2;
			GridBagConstraints constraints31 = new GridBagConstraints();
			constraints31.gridx = 0;
			constraints31.insets = new Insets(0, 4, 2, 4);
			constraints31.anchor = java.awt.GridBagConstraints.WEST;
			constraints31.gridy = 3;
			// Unlike most labels, the federal tariff label is built inline, so it exists only
			// after this panel has been built.
			tarifBundLabel = new JLabel();
			tarifBundLabel.setName("JLabel");
			tarifBundLabel.setText("Tarif Bund");
			IFTitledBorder key6Border = new IFTitledBorder();
			key6Border.setTitle("Ihre Angaben in der Steuererklärung");
			ihreAngabenPanel = new JPanel();
			ihreAngabenPanel.setName("JPanel1");
			ihreAngabenPanel.setBorder(key6Border);
			ihreAngabenPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.gridx = 0;
			constraints10.gridy = 1;
			constraints10.anchor = java.awt.GridBagConstraints.WEST;
			constraints10.insets = new Insets(0, 4, 2, 4);
			// The panel field is assigned before these getIhreAngabenPanel() calls, so each nested
			// call returns the panel under construction instead of building another one.
			getIhreAngabenPanel().add(getGemeindeLabel(), constraints10);
			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.gridx = 0;
			constraints11.gridy = 2;
			constraints11.anchor = java.awt.GridBagConstraints.WEST;
			constraints11.insets = new Insets(0, 4, 2, 4);
			getIhreAngabenPanel().add(getTarifKantonLabel(), constraints11);
			GridBagConstraints constraints12 = new GridBagConstraints();
			constraints12.gridx = 0;
			constraints12.gridy = 4;
			constraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraints12.insets = new Insets(4, 4, 2, 4);
			GridBagConstraints constraints1212 = new GridBagConstraints();
			constraints1212.gridx = 1;
			constraints1212.gridy = 3;
			constraints1212.anchor = java.awt.GridBagConstraints.WEST;
			constraints1212.insets = new Insets(4, 12, 4, 4);
			ihreAngabenPanel.add(getKonfessionenLabel(), constraints12);
			GridBagConstraints constraints1515 = new GridBagConstraints();
			constraints1515.gridx = 2;
			constraints1515.gridy = 4;
			constraints1515.anchor = java.awt.GridBagConstraints.WEST;
			constraints1515.insets = new Insets(4, 12, 4, 4);
			GridBagConstraints constraints13 = new GridBagConstraints();
			constraints13.gridx = 2;
			constraints13.gridy = 2;
			constraints13.fill = GridBagConstraints.HORIZONTAL;
			constraints13.weightx = 1.0D;
			constraints13.insets = new Insets(4, 12, 2, 12);
			ihreAngabenPanel.add(getKonfessionenPanel(), constraints1515);
			GridBagConstraints constraints14 = new GridBagConstraints();
			constraints14.gridx = 2;
			constraints14.gridy = 1;
			constraints14.gridwidth = 1;
			constraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraints14.anchor = java.awt.GridBagConstraints.WEST;
			constraints14.insets = new Insets(0, 12, 2, 12);
			// constraints13 puts the cantonal civil status in row 2 and constraints14 puts the
			// commune combo in row 1, so the order of these adds differs from the row order.
			ihreAngabenPanel.add(getZivilstand02Field(), constraints13);
			ihreAngabenPanel.add(getGemeinde02Combo(), constraints14);
			ihreAngabenPanel.add(tarifBundLabel, constraints31);
			ihreAngabenPanel.add(getZivilstandBundField(), constraints32);
			ihreAngabenPanel.add(getSteuerbaresEinkommenLabel(), constraints33);
			ihreAngabenPanel.add(getSteuerbaresVermoegenLabel(), constraints34);
			ihreAngabenPanel.add(getEinkommenBundLabel(), constraints35);
			ihreAngabenPanel.add(getEinkommen02Field(), constraints36);
			ihreAngabenPanel.add(getVermoegen02Field(), constraints37);
			ihreAngabenPanel.add(getEKBund02Field(), constraints42);
			GridBagConstraints constraints1313 = new GridBagConstraints();
			constraints1313.gridx = 2;
			constraints1313.gridy = 0;
			constraints1313.anchor = java.awt.GridBagConstraints.WEST;
			constraints1313.insets = new Insets(0, 12, 2, 4);
		}
		return ihreAngabenPanel;
	}

	/**
	 * This method initializes steuerbelastungPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSteuerbelastungPanel() {
		if (steuerbelastungPanel == null) {
			IFTitledBorder key7Border = new IFTitledBorder();
			key7Border.setTitle("Voraussichtlich resultierende Steuerbelastung");
			steuerbelastungPanel = new JPanel();
			steuerbelastungPanel.setName("JPanel2");
			steuerbelastungPanel.setBorder(key7Border);
			steuerbelastungPanel.setLayout(new GridBagLayout());
			// Labels sit in column 0, rows 1 to 3, and stretch horizontally. The results sit in
			// column 2 in the same order: income tax, wealth tax, federal tax.
			GridBagConstraints constraints15 = new GridBagConstraints();
			constraints15.gridx = 0;
			constraints15.gridy = 1;
			constraints15.anchor = java.awt.GridBagConstraints.WEST;
			constraints15.fill = GridBagConstraints.HORIZONTAL;
			constraints15.weightx = 1.0D;
			constraints15.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints constraints16 = new GridBagConstraints();
			constraints16.gridx = 0;
			constraints16.gridy = 2;
			constraints16.anchor = java.awt.GridBagConstraints.WEST;
			constraints16.fill = GridBagConstraints.HORIZONTAL;
			constraints16.weightx = 1.0D;
			constraints16.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints constraints17 = new GridBagConstraints();
			constraints17.gridx = 0;
			constraints17.gridy = 3;
			constraints17.anchor = java.awt.GridBagConstraints.WEST;
			constraints17.fill = GridBagConstraints.HORIZONTAL;
			constraints17.weightx = 1.0D;
			constraints17.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints constraints22 = new GridBagConstraints();
			constraints22.gridx = 2;
			constraints22.gridy = 1;
			constraints22.insets = new Insets(0, 4, 2, 4);
			steuerbelastungPanel.add(getEinkommenssteuerLabel(), constraints15);
			steuerbelastungPanel.add(getVermoegenssteuerLabel(), constraints16);
			steuerbelastungPanel.add(getDirekteBundessteuerLabel(), constraints17);
			// Same self-call pattern as the data panel: the field is already set, so the getter
			// returns the panel being built.
			getSteuerbelastungPanel().add(getEKSteuer02Field(), constraints22);
			GridBagConstraints constraints24 = new GridBagConstraints();
			constraints24.gridx = 2;
			constraints24.gridy = 2;
			constraints24.insets = new Insets(0, 4, 2, 4);
			getSteuerbelastungPanel().add(getVSteuer02Field(), constraints24);
			GridBagConstraints constraints29 = new GridBagConstraints();
			constraints29.gridx = 2;
			constraints29.gridy = 3;
			constraints29.insets = new Insets(0, 4, 4, 4);
			getSteuerbelastungPanel().add(getBSteuer02Field(), constraints29);
			GridBagConstraints constraints211 = new GridBagConstraints();
			constraints211.gridx = 2;
			constraints211.gridy = 0;
			constraints211.insets = new Insets(0, 4, 2, 4);
		}
		return steuerbelastungPanel;
	}

	/**
	 * This method initializes beantragtePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBeantragtePanel() {
		if (beantragtePanel == null) {
			// Rows: 1 holds the lottery withholding claim, 2 the withholding tax, 3 the US
			// withholding and 4 the maximum amount. The flat credit field starts in row 4, spans
			// three rows and is anchored to the top, while its own label sits in row 6 below the
			// maximum amount label.
			GridBagConstraints constraints219 = new GridBagConstraints();
			constraints219.fill = GridBagConstraints.VERTICAL;
			constraints219.gridx = 2;
			constraints219.gridy = 1;
			constraints219.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints constraints262 = new GridBagConstraints();
			constraints262.gridx = 0;
			constraints262.anchor = java.awt.GridBagConstraints.WEST;
			constraints262.fill = java.awt.GridBagConstraints.NONE;
			constraints262.insets = new Insets(0, 4, 2, 4);
			constraints262.weightx = 1.0D;
			constraints262.gridy = 1;
			// The lottery label is built inline and exists only after this panel has been built.
			verrechnungssteuerLottoLabel = new JLabel();
			verrechnungssteuerLottoLabel.setText("Verrechnungssteueranspruch Lotto");
			IFTitledBorder key1Border = new IFTitledBorder();
			key1Border.setTitle("Beantragte Rückerstattungen");
			beantragtePanel = new JPanel();
			beantragtePanel.setName("JPanel3");
			beantragtePanel.setBorder(key1Border);
			beantragtePanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints18 = new GridBagConstraints();
			constraints18.gridx = 0;
			constraints18.gridy = 2;
			constraints18.anchor = java.awt.GridBagConstraints.WEST;
			constraints18.weightx = 1.0D;
			constraints18.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints constraints19 = new GridBagConstraints();
			constraints19.gridx = 0;
			constraints19.gridy = 3;
			constraints19.anchor = java.awt.GridBagConstraints.WEST;
			constraints19.weightx = 1.0D;
			constraints19.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints constraints20 = new GridBagConstraints();
			constraints20.gridx = 0;
			constraints20.gridy = 4;
			constraints20.anchor = java.awt.GridBagConstraints.WEST;
			constraints20.weightx = 1.0D;
			constraints20.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints constraints217 = new GridBagConstraints();
			constraints217.gridx = 2;
			constraints217.gridy = 2;
			constraints217.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints constraints221 = new GridBagConstraints();
			constraints221.gridx = 2;
			constraints221.gridy = 3;
			constraints221.insets = new Insets(0, 4, 2, 4);
			beantragtePanel.add(getVerrechnungssteuerLabel(), constraints18);
			beantragtePanel.add(getSteuerrueckbehaltLabel(), constraints19);
			beantragtePanel.add(getMaximalBetragLabel(), constraints20);
			beantragtePanel.add(getVStField(), constraints217);
			GridBagConstraints constraints218 = new GridBagConstraints();
			constraints218.gridx = 2;
			constraints218.gridy = 4;
			constraints218.anchor = java.awt.GridBagConstraints.NORTH;
			constraints218.gridheight = 3;
			constraints218.insets = new Insets(0, 4, 2, 4);
			beantragtePanel.add(getRueckbehaltUsaField(), constraints221);
			GridBagConstraints constraints214 = new GridBagConstraints();
			constraints214.gridx = 2;
			constraints214.gridy = 0;
			constraints214.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints constraints215 = new GridBagConstraints();
			constraints215.gridx = 0;
			constraints215.gridy = 6;
			constraints215.anchor = java.awt.GridBagConstraints.WEST;
			constraints215.weightx = 1.0D;
			constraints215.insets = new Insets(0, 4, 4, 4);
			beantragtePanel.add(getPauschSteuerField(), constraints218);
			beantragtePanel.add(getPauschaleLabel(), constraints215);
			beantragtePanel.add(verrechnungssteuerLottoLabel, constraints262);
			beantragtePanel.add(getVerrechnungsBelastendField(), constraints219);
		}
		return beantragtePanel;
	}

	/**
	 * This method initializes konfessionenPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getKonfessionenPanel() {
		if (konfessionenPanel == null) {
			// Columns 0 to 3 hold Röm.-kath., Reformiert, Andere and Keine, with labels in row 0
			// and count fields in row 1. The Keine field has weightx 1 and takes any spare width.
			GridBagConstraints constraints21 = new GridBagConstraints();
			constraints21.gridx = 3;
			constraints21.insets = new Insets(0, 4, 0, 0);
			constraints21.gridy = 0;
			// The "Keine" label is built inline here, not by its own getter.
			keineLabel = new JLabel();
			keineLabel.setText("Keine");
			GridBagConstraints constraints25 = new GridBagConstraints();
			constraints25.gridy = 1;
			constraints25.weightx = 1.0D;
			constraints25.insets = new Insets(4, 4, 0, 0);
			constraints25.gridx = 3;
			konfessionenPanel = new JPanel();
			konfessionenPanel.setName("Konfessionen02");
			konfessionenPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints43 = new GridBagConstraints();
			constraints43.gridx = 0;
			constraints43.gridy = 0;
			constraints43.insets = new Insets(0, 0, 0, 8);
			getKonfessionenPanel().add(getRomKathLabel(), constraints43);
			GridBagConstraints constraints45 = new GridBagConstraints();
			constraints45.gridx = 1;
			constraints45.gridy = 0;
			constraints45.insets = new Insets(0, 4, 0, 8);
			getKonfessionenPanel().add(getReformiertLabel(), constraints45);
			GridBagConstraints constraints44 = new GridBagConstraints();
			constraints44.gridx = 0;
			constraints44.gridy = 1;
			constraints44.insets = new Insets(4, 0, 0, 8);
			getKonfessionenPanel().add(getKonfKath02Field(), constraints44);
			GridBagConstraints constraints46 = new GridBagConstraints();
			constraints46.gridx = 1;
			constraints46.gridy = 1;
			constraints46.insets = new Insets(4, 4, 0, 8);
			getKonfessionenPanel().add(getKonfRef02Field(), constraints46);
			GridBagConstraints constraints47 = new GridBagConstraints();
			constraints47.gridx = 2;
			constraints47.gridy = 0;
			constraints47.insets = new Insets(0, 4, 0, 8);
			GridBagConstraints constraints48 = new GridBagConstraints();
			constraints48.gridx = 2;
			constraints48.gridy = 1;
			constraints48.insets = new Insets(4, 4, 0, 8);
			konfessionenPanel.add(getAndereLabel(), constraints47);
			konfessionenPanel.add(getKonfOther02Field(), constraints48);
			konfessionenPanel.add(getKonfNone02Field(), constraints25);
			konfessionenPanel.add(keineLabel, constraints21);
		}
		return konfessionenPanel;
	}

	/**
	 * This method initializes konfKath02Field
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getKonfKath02Field() {
		if (konfKath02Field == null) {
			konfKath02Field = new IFIntegerField();
			konfKath02Field.setName("KonfKath02");
			// Editable count field: unlike the result fields it is not disabled, and it is bound
			// to a model key that afterModelSet fills with the counted confessions. Changes reach
			// updateResults through inputValueChanged.
			konfKath02Field.setUpdateMode(3);
			konfKath02Field.setModelId("Kalk1_KonfessionKath");
			konfKath02Field.setColumns(5);
		}
		return konfKath02Field;
	}

	/**
	 * This method initializes konfOther02Field
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getKonfOther02Field() {
		if (konfOther02Field == null) {
			konfOther02Field = new IFIntegerField();
			konfOther02Field.setName("KonfOther02");
			// Its count is summed with the "Keine" count before reaching the calculator as the
			// other-count.
			konfOther02Field.setModelId("Kalk1_KonfessionAndere");
			konfOther02Field.setUpdateMode(3);
			konfOther02Field.setColumns(5);
		}
		return konfOther02Field;
	}

	/**
	 * This method initializes konfRef02Field
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getKonfRef02Field() {
		if (konfRef02Field == null) {
			konfRef02Field = new IFIntegerField();
			konfRef02Field.setName("KonfRef02");
			konfRef02Field.setUpdateMode(3);
			// Bound to the reformed count that afterModelSet stores; updateResults sends it
			// through setReformedCount.
			konfRef02Field.setModelId("Kalk1_KonfessionRef");
			konfRef02Field.setColumns(5);
		}
		return konfRef02Field;
	}

	/**
	 * This method initializes pauschSteuerField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getPauschSteuerField() {
		if (pauschSteuerField == null) {
			pauschSteuerField = new IFIntegerField();
			pauschSteuerField.setName("PauschSteuer");
			pauschSteuerField.setDisabledTextColor(Color.black);
			pauschSteuerField.setOpaque(false);
			pauschSteuerField.setEnabled(false);
			pauschSteuerField.setUpdateMode(2);
			// Receives the refund from calcRefund, the last value written by updateResults.
			pauschSteuerField.setModelId("Kalk1_MaxPauschSteuerrechnung");
			pauschSteuerField.setColumns(10);
		}
		return pauschSteuerField;
	}

	/**
	 * This method initializes rueckbehaltUsaField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getRueckbehaltUsaField() {
		if (rueckbehaltUsaField == null) {
			rueckbehaltUsaField = new IFIntegerField();
			rueckbehaltUsaField.setName("RueckbehaltUSA");
			rueckbehaltUsaField.setDisabledTextColor(Color.black);
			rueckbehaltUsaField.setOpaque(false);
			rueckbehaltUsaField.setEnabled(false);
			rueckbehaltUsaField.setUpdateMode(2);
			// Shows the refund calculator's withholding, written by updateResults without
			// conversion.
			rueckbehaltUsaField.setModelId("Kalk1_SteuerrueckbehaltUSA");
			rueckbehaltUsaField.setColumns(10);
		}
		return rueckbehaltUsaField;
	}

	/**
	 * This method initializes vermoegen02Field
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVermoegen02Field() {
		if (vermoegen02Field == null) {
			vermoegen02Field = new IFIntegerField();
			vermoegen02Field.setName("Vermoegen02");
			vermoegen02Field.setOpaque(false);
			vermoegen02Field.setColumns(10);
			vermoegen02Field.setDisabledTextColor(Color.black);
			vermoegen02Field.setUpdateMode(2);
			vermoegen02Field.setEnabled(false);
			// Taxable wealth from K4_SBVERM02; updateResults sends it to the calculator through
			// setCapital.
			vermoegen02Field.setModelId("K4_SBVERM02");
		}
		return vermoegen02Field;
	}

	/**
	 * This method initializes vStField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVStField() {
		if (vStField == null) {
			vStField = new IFIntegerField();
			vStField.setName("VSt");
			vStField.setDisabledTextColor(Color.black);
			vStField.setOpaque(false);
			vStField.setEnabled(false);
			// Shows the refund calculator's flat deduction, written by updateResults without
			// conversion.
			vStField.setModelId("Kalk1_Verrechnungssteuer");
			vStField.setUpdateMode(2);
			vStField.setColumns(10);
		}
		return vStField;
	}

	/**
	 * This method initializes vSteuer02Field
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVSteuer02Field() {
		if (vSteuer02Field == null) {
			vSteuer02Field = new IFIntegerField();
			vSteuer02Field.setName("VSteuer02");
			vSteuer02Field.setDisabledTextColor(Color.black);
			vSteuer02Field.setOpaque(false);
			vSteuer02Field.setEnabled(false);
			// Shows the commune capital tax after NumberMath.toInt.
			vSteuer02Field.setModelId("Kalk1_VermoegenBetrag");
			vSteuer02Field.setUpdateMode(2);
			vSteuer02Field.setColumns(10);
		}
		return vSteuer02Field;
	}

	/**
	 * This method initializes zivilstand02Field
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getZivilstand02Field() {
		if (zivilstand02Field == null) {
			zivilstand02Field = new IFTextField();
			zivilstand02Field.setName("Zivilstand02");
			zivilstand02Field.setOpaque(false);
			zivilstand02Field.setColumns(20);
			// Filled by afterModelSet with "Teilsplitting" or "Alleinstehend". It is display only:
			// the calculator receives taxStatusCode, not this text.
			zivilstand02Field.setModelId("Kalk1_Zivilstand");
			zivilstand02Field.setDisabledTextColor(Color.black);
			zivilstand02Field.setUpdateMode(2);
			zivilstand02Field.setEnabled(false);
		}
		return zivilstand02Field;
	}

	private void countConfession(Object key) {

		// A null entry, such as a child or spouse with no confession recorded, adds to no counter.
		if (key == null) {
			return;
		} else if (("R\u00f6m.-kath.").equals(key)) {

			romKathCount += 1;
		} else if (("Reformiert").equals(key)) {

			reformiertCount += 1;
		} else if (("Keine").equals(key)) {

			keineCount += 1;
		} else {
			// Matching uses equals on exact literal texts. Any non-null value that matches none of
			// the three, including a different spelling or an object of another type, is counted
			// as other.
			otherConfessionCount += 1;
		}
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		setUseShadowModel(false);
		setName("Kalkulator");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		// A fixed, non-resizable size; afterModelSet later calls pack, which resizes the dialog to
		// its preferred size.
		setSize(691, 656);
		// Modal, and disposed when closed through the window controls.
		setModal(true);
		setTitle("eTax.schwyz Steuerkalkulator");
		setContentPane(getDialogContentPanel());
	}

	/**
	 * Recomputes only for the five sources registered in afterModelSet: the commune combo and the
	 * four confession count fields. Events from other sources are ignored. The identity comparison
	 * works because each getter returns the single cached instance that was registered.
	 */
	@Override
	public void inputValueChanged(InputValueEvent event) {
		if ((event.getSource() == getGemeinde02Combo()) || (event.getSource() == getKonfRef02Field())
				|| event.getSource() == getKonfKath02Field() || event.getSource() == getKonfOther02Field()
				|| event.getSource() == getKonfNone02Field()) {
			updateResults();
		}
	}

	/**
	 * Prints the calculation on the "KalkDrucken" command and passes all other commands to the superclass.
	 * 
	 * @param sender
	 *            java.awt.Component
	 * @param command
	 *            java.lang.String
	 * @param parameter
	 *            java.lang.Object
	 */
	public void executeCommand(Component sender, String command, Object parameter) {
		// KalkDrucken is the action command given to the print button. command must not be null,
		// because equals is called on it.
		if (command.equals("KalkDrucken")) {
			// commit runs before the formset lookup. If the model has no "Kalk" formset, the
			// command ends after the commit without printing.
			commit();
			FormsetNode formset = (FormsetNode) ((FormsDocument) getModel()).findElement("Kalk");
			if (formset == null) {
				return;
			}
			
			// Printing happens only when startPrinting returns true, and the finally block calls
			// stopPrinting even if printFormset throws.
			if (PrintUtils.startPrinting((IFFrame) this.getOwnerFrame(), this.getModel()
					.getApplication().getPreferences(), null)) {
				try {
					PrintUtils.printFormset((IFFrame) getOwnerFrame(), formset, true);
				} finally {
					PrintUtils.stopPrinting((IFFrame) getOwnerFrame(), (Runnable) null);
				}
			}
		} else {
			// Every other command goes to the superclass unchanged.
			super.executeCommand(sender, command, parameter);
		}
	}

	/**
	 * This method is called just before the model is set. It creates the tax calculator and fills the
	 * municipality list.
	 */
	protected void beforeModelSet() {
		// The TaxBase is created here, before afterModelSet and any updateResults call. It reads
		// the commune list from gemeinden_sz_2009.xml, and the same Vector later validates the
		// stored residence.
		taxCalculator = new TaxBase();
		municipalities = taxCalculator.listCommunes("gemeinden_sz_2009.xml");
		// Each commune object is added to the combo in list order, so the combo holds the very
		// objects the contains check in afterModelSet compares with.
		Enumeration<Object> enm = municipalities.elements();
		while (enm.hasMoreElements()) {
			Object municipality = enm.nextElement();
			getGemeinde02Combo().addItem(municipality);
		}
	}

	/**
	 * This method is called just after the model is set, but before the dialog is shown. It fills in the dynamic data
	 * for the dialog: civil status, confession counts and municipality.
	 */
	public void afterModelSet() {
		// Spouse data is loaded before anything else reads the model, and the refund calculator is
		// then created on that same model.
		DialogUtilities.loadSpouseData(getModel());
		refundCalculator = new Rueckerstattungskalkulator(getModel());
		// Listeners are registered here rather than in the getters: this dialog handles the print
		// button's action and the input events of the five editable controls.
		getDruckenButton().addActionListener(this);
		getGemeinde02Combo().addInputValueListener(this);
		getKonfRef02Field().addInputValueListener(this);
		getKonfKath02Field().addInputValueListener(this);
		getKonfOther02Field().addInputValueListener(this);
		getKonfNone02Field().addInputValueListener(this);
		 
		// For a married taxpayer, the cantonal text is "Teilsplitting", the federal text
		// "Verheiratet" and the code "2". A set K1_TeilSplitting flag shows the same texts with
		// code "3". Any other case shows "Alleinstehend" twice with code "1".
		if (("Verheiratet").equals((String) getModel().getValue("X_ZIVST" + "02"))) {

			getZivilstand02Field().setValue("Teilsplitting");
			getZivilstandBundField().setValue("Verheiratet");
			taxStatusCode = marriedCode;
		} else if (NumberMath.isTrue(getModel().getValue("K1_TeilSplitting"))) {

			getZivilstand02Field().setValue("Teilsplitting");
			getZivilstandBundField().setValue("Verheiratet");
			taxStatusCode = splittingCode;
		} else {
			getZivilstand02Field().setValue("Alleinstehend");
			getZivilstandBundField().setValue("Alleinstehend");
			taxStatusCode = singleCode;
		}
		// The counts are stored as Long under the same keys the four confession fields use as
		// model ids.
		countConfessions("02");
		getModel().setValue("Kalk1_KonfessionRef", new Long(reformiertCount));
		getModel().setValue("Kalk1_KonfessionKath", new Long(romKathCount));
		getModel().setValue("Kalk1_KonfessionAndere", new Long(otherConfessionCount));
		getModel().setValue("Kalk1_KonfessionKeine", new Long(keineCount));
		Object municipality = getModel().getValue("W1_WOHNSITZ02");
		// The residence is accepted only if it is non-null and in the commune list. Otherwise the
		// commune is cleared and updateResults is not called here, so results wait until the user
		// picks a commune.
		if (municipality == null || !municipalities.contains(municipality)) {
			getModel().setValue("Kalk1_Gemeinde", null);
		} else {
			getModel().setValue("Kalk1_Gemeinde", municipality);
			updateResults();
		}
		// pack sizes the dialog to its content, replacing the size from initialize, before it is
		// positioned near the owner frame.
		pack();
		positionNear(getOwnerFrame());
	}

	/**
	 * This method initializes verrechnungsBelastendField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVerrechnungsBelastendField() {
		if (verrechnungsBelastendField == null) {
			verrechnungsBelastendField = new IFIntegerField();
			verrechnungsBelastendField.setName("VerrechnungsBelastend");
			// Bound to the lottery withholding claim; updateResults does not write it, so it shows
			// the model value under Kalk1_VerrechnungssteuerLotto.
			verrechnungsBelastendField.setModelId("Kalk1_VerrechnungssteuerLotto");
			verrechnungsBelastendField.setDisabledTextColor(Color.black);
			verrechnungsBelastendField.setOpaque(false);
			verrechnungsBelastendField.setEnabled(false);
			verrechnungsBelastendField.setUpdateMode(2);
			verrechnungsBelastendField.setColumns(10);
		}
		return verrechnungsBelastendField;
	}

	/**
	 * This method initializes drucken
	 * 
	 * @return JButton
	 */
	private JButton getDruckenButton() {
		if (druckenButton == null) {
			druckenButton = new JButton();
			druckenButton.setText("Drucken");
			// This action command is the string executeCommand checks for printing; the listener
			// itself is added in afterModelSet.
			druckenButton.setActionCommand("KalkDrucken");
		}
		return druckenButton;
	}

	/**
	 * This method initializes satzbestimmendPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getSatzbestimmendPanel() {
		if (satzbestimmendPanel == null) {
			IFTitledBorder key7Border = new IFTitledBorder();
			key7Border.setTitle("Voraussichtlich resultierende Steuerbelastung");
			// The label sits in column 0 of row 1 with weightx 1, and the field sits in column 2
			// of the same row.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridx = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			satzbestimmendLabel = new JLabel();
			satzbestimmendLabel.setName("JLabel8");
			satzbestimmendLabel.setText("Einkommen satzbestimmend Kanton");
			satzbestimmendPanel = new JPanel();
			satzbestimmendPanel.setLayout(new GridBagLayout());
			satzbestimmendPanel.setName("JPanel2");
			// Titled with a standard Swing titled border, unlike the groups that use
			// IFTitledBorder.
			satzbestimmendPanel.setBorder(BorderFactory.createTitledBorder(null, "Satzbestimmend",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			satzbestimmendPanel.add(satzbestimmendLabel, gridBagConstraints1);
			satzbestimmendPanel.add(getSatzbestKantonField(), gridBagConstraints);
		}
		return satzbestimmendPanel;
	}

	/**
	 * This method initializes satzbestKantonField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSatzbestKantonField() {
		if (satzbestKantonField == null) {
			satzbestKantonField = new IFIntegerField();
			satzbestKantonField.setDisabledTextColor(Color.black);
			satzbestKantonField.setOpaque(false);
			satzbestKantonField.setEnabled(false);
			satzbestKantonField.setColumns(10);
			// Cantonal rate-determining income from K2_SatzbestimmendWohnsitz; updateResults
			// passes it to setSpouseIncome.
			satzbestKantonField.setModelId("K2_SatzbestimmendWohnsitz");
			satzbestKantonField.setUpdateMode(2);
			satzbestKantonField.setName("satzbestKanton");
		}
		return satzbestKantonField;
	}

	/**
	 * This method initializes dividendenPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getDividendenPanel() {
		if (dividendenPanel == null) {
			// Two rows: taxable dividends in row 1 and the resulting tax amount in row 2, with
			// labels in column 0 and fields in column 2.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints3.gridx = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 2;
			steuerbetragLabel = new JLabel();
			steuerbetragLabel.setName("JLabel8");
			steuerbetragLabel.setText("Steuerbetrag");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridx = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			steuerbarLabel = new JLabel();
			steuerbarLabel.setName("JLabel8");
			steuerbarLabel.setText("Steuerbar");
			dividendenPanel = new JPanel();
			dividendenPanel.setLayout(new GridBagLayout());
			dividendenPanel.setName("JPanel2");
			dividendenPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Dividenden aus massgeblicher Beteiligung (mind. 5%)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			dividendenPanel.add(steuerbarLabel, gridBagConstraints1);
			dividendenPanel.add(getDividendenSteuerbarField(), gridBagConstraints2);
			dividendenPanel.add(steuerbetragLabel, gridBagConstraints4);
			dividendenPanel.add(getDividendenSteuerbetragField(), gridBagConstraints3);
		}
		return dividendenPanel;
	}

	/**
	 * This method initializes dividendenSteuerbarField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDividendenSteuerbarField() {
		if (dividendenSteuerbarField == null) {
			dividendenSteuerbarField = new IFIntegerField();
			dividendenSteuerbarField.setEnabled(false);
			dividendenSteuerbarField.setOpaque(false);
			dividendenSteuerbarField.setDisabledTextColor(Color.black);
			dividendenSteuerbarField.setColumns(10);
			// Taxable dividends; updateResults passes them to the calculator through setDeduction.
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
		if (dividendenSteuerbetragField == null) {
			dividendenSteuerbetragField = new IFIntegerField();
			dividendenSteuerbetragField.setEnabled(false);
			dividendenSteuerbetragField.setOpaque(false);
			dividendenSteuerbetragField.setDisabledTextColor(Color.black);
			dividendenSteuerbetragField.setColumns(10);
			// Shows reducedCommuneTax after NumberMath.toInt.
			dividendenSteuerbetragField.setModelId("Kalk1_DividendenSteuerbetrag");
			dividendenSteuerbetragField.setUpdateMode(2);
			dividendenSteuerbetragField.setName("satzbestKanton");
		}
		return dividendenSteuerbetragField;
	}

	/**
	 * This method initializes zivilstandBundField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getZivilstandBundField() {
		if (zivilstandBundField == null) {
			zivilstandBundField = new IFTextField();
			zivilstandBundField.setOpaque(false);
			zivilstandBundField.setDisabledTextColor(Color.black);
			zivilstandBundField.setColumns(20);
			// Federal civil status text: "Verheiratet" in both the married and the partial
			// splitting cases, otherwise "Alleinstehend".
			zivilstandBundField.setModelId("Kalk1_ZivilstandBund");
			zivilstandBundField.setUpdateMode(2);
			zivilstandBundField.setName("Zivilstand02");
			zivilstandBundField.setEnabled(false);
		}
		return zivilstandBundField;
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getMainContentPanel() {
		if (mainPanel == null) {
			// The dividend panel fills row 0 across two columns, above the refund panel in row 1.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints6.gridwidth = 1;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.insets = new Insets(4, 0, 0, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.add(getDividendenPanel(), gridBagConstraints5);
			mainPanel.add(getBeantragtePanel(), gridBagConstraints6);
		}
		return mainPanel;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints8.insets = new Insets(4, 0, 4, 12);
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.fill = java.awt.GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.EAST;
			// gridx and gridy of -1 equal GridBagConstraints.RELATIVE. With weightx 1 and an east
			// anchor, the print button is pushed right, next to the close panel in column 1.
			gridBagConstraints7.gridx = -1;
			gridBagConstraints7.gridy = -1;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(4, 0, 4, 4);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(getDruckenButton(), gridBagConstraints7);
			buttonPanel.add(getCloseButtonPanel(), gridBagConstraints8);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes konfNone02Field
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getKonfNone02Field() {
		if (konfNone02Field == null) {
			konfNone02Field = new IFIntegerField();
			konfNone02Field.setColumns(5);
			konfNone02Field.setName("KonfNone02");
			konfNone02Field.setUpdateMode(3);
			// Bound to Kalk1_KonfessionKeine; updateResults adds its value to the other-count.
			konfNone02Field.setModelId("Kalk1_KonfessionKeine");
		}
		return konfNone02Field;
	}

	/**
	 * Built inline in getDividendenPanel rather than by a getter of its own.
	 */
	private JLabel steuerbetragLabel = null;

	/**
	 * Built inline in getKonfessionenPanel.
	 */
	private JLabel keineLabel = null;

	/**
	 * Lazily created by getKonfNone02Field like the other confession count fields, and registered
	 * as an input source in afterModelSet.
	 */
	private IFIntegerField konfNone02Field = null;

}
