/*
 * Drives the 2011 return's windows through helpers shared with other test classes. Each test opens
 * a new return and loops twice: the first round types rows or fields and checks the computed
 * read-only totals, confirms with OK, then saves and reopens the return; the second round opens
 * the same dialogs on the reopened window without typing and checks the same totals again. Some
 * tests also read the stored number with held after the loop. rows waits for the dialog's table
 * before handing it to typeRows, and assertTotal compares a field's shown text.
 */
package com.calbetra.steuersznp2011;

import static com.calbetra.WindowSupport.all;
import static com.calbetra.WindowSupport.buttonLabelled;
import static com.calbetra.WindowSupport.findButton;
import static com.calbetra.WindowSupport.first;
import static com.calbetra.WindowSupport.later;
import static com.calbetra.WindowSupport.named;
import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.WindowSupport.waitFor;
import static com.calbetra.steuersznp2011.Schwyz2010TotalsJobTest.married;
import static com.calbetra.steuersznp2011.Schwyz2010TotalsJobTest.saveAndReopen;
import static com.calbetra.steuersznp2011.Schwyz2010TotalsJobTest.shown;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.button;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.cancel;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.choose;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.close;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.dialogFromForm;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.dialogWithTable;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.newReturn;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.ok;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.shownWith;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.type;
import static org.junit.Assert.assertEquals;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.TableView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The read-only totals of the 2011 dialogs: the rows typed into a dialog give its
 * totals and the lines that show them elsewhere, kept after save and reopen.
 */
public class TotalsJobTest {

	/**
	 * Prefix joined with a subpackage and class name to name the dialog that dialogFromForm opens
	 * from a form.
	 */
	private static final String DIALOGS = "com.calbetra.steuersznp2011.dialogs.";

	@BeforeClass
	public static void start() throws Exception {
		// Delegates to the shared start, so these tests run against the same started application
		// as SchwyzReturnsJobsTest.
		SchwyzReturnsJobsTest.start();
	}

	@AfterClass
	public static void closeWindows() throws Exception {
		// Closes the windows through the same shared helper that start pairs with.
		SchwyzReturnsJobsTest.closeWindows();
	}

	/** Life insurances: two policies of 40'000 and 15'000 give 55'000 in the zoom and on the movable assets' line. */
	@Test
	public void lifeInsurancesGiveTheMovableAssetsLine() throws Exception {
		IFFrame frame = newReturn("2011", "leben");
		// Round 0 types, checks and saves; round 1 works on the reopened window assigned to frame
		// at the loop's end and checks that the totals came back untyped.
		for (int round = 0; round < 2; round++) {
			IFDialog assets = dialogFromForm(frame, "F3", DIALOGS + "einkuenfte.BewegPrivVermoegen");
			// The policies dialog is nested: it opens from the zoom button inside the movable
			// assets dialog, not from the form.
			IFDialog policies = dialogWithTable(assets, findButton(assets, "ZOOMLEBENSVERS"));
			if (round == 0)
				rows(policies, new String[] { "K4_LRGES", "K4_LR_Steuerwert02" }, new String[][] { { "Swiss Life", "40000" }, { "Mobiliar", "15000" } });
			assertTotal(policies, "K4_LR_Total02", "55000");
			ok(policies);
			// Checked after the inner OK: the parent dialog shows the total from the policies it
			// just received.
			assertTotal(assets, "K4_LR_Total02", "55000");
			ok(assets);
			// Reopened only after round 0, so after round 1 frame is the reopened window used by
			// held and close below.
			frame = round == 0 ? saveAndReopen(frame) : frame;
		}
		// held reads the number the document stores, not the text a field shows.
		assertEquals(55000, Schwyz2010TotalsJobTest.held(frame, "K4_LR_Total02"));
		close(frame);
	}

	/** Lottery wins 5'000 with and 1'200 without withholding tax, typed in the lottery dialog opened from form 3's other income: the line shows 6'200. */
	@Test
	public void lotteryWinsShowOnFormThree() throws Exception {
		IFFrame frame = newReturn("2011", "lotterie");
		for (int round = 0; round < 2; round++) {
			IFDialog other = dialogFromForm(frame, "F3", DIALOGS + "einkuenfte.UebrigeEinkuenfte");
			if (round == 0) {
				// Only round 0 opens the lottery dialog; round 1 checks the parent's line alone,
				// so the total must come from the saved rows.
				IFDialog lottery = dialogWithTable(other, findButton(other, "LOTTO"));
				rows(lottery, new String[] { "W1_VST", "W1_NAMEGESELL", "W1_BRUTGEWINN02" },
						new String[][] { { "mit VSt-Abzug", "Swisslos", "5000" }, { "ohne VSt-Abzug", "Loterie Romande", "1200" } });
				ok(lottery);
			}
			// Both rows count whatever their withholding choice: 5000 + 1200 = 6200.
			assertTotal(other, "K2_ELOTTO02", "6200");
			ok(other);
			frame = round == 0 ? saveAndReopen(frame) : frame;
		}
		assertEquals(6200, Schwyz2010TotalsJobTest.held(frame, "K2_ELOTTO02"));
		close(frame);
	}

	/** Gifts 10'000 and 2'500 and inheritances 50'000 and 7'000 give their totals. */
	@Test
	public void giftsAndInheritancesGiveTheirTotals() throws Exception {
		IFFrame frame = newReturn("2011", "schenkungen");
		for (int round = 0; round < 2; round++) {
			IFDialog gifts = dialogFromForm(frame, "F8", DIALOGS + "spezialdeklarationen.SpezSchenkung");
			if (round == 0)
				rows(gifts, new String[] { "F71_SCHENKAN", "F71_SCHENKBET" }, new String[][] { { "Sohn", "10000" }, { "Nichte", "2500" } });
			// 10000 + 2500 = 12500.
			assertTotal(gifts, "F71_SCHENKUNGTOT", "12500");
			ok(gifts);
			IFDialog inheritances = dialogFromForm(frame, "F8", DIALOGS + "spezialdeklarationen.SpezErbschaft");
			if (round == 0)
				rows(inheritances, new String[] { "F71_ERBSCHVON", "F71_ERBSCHBET" }, new String[][] { { "Vater", "50000" }, { "Tante", "7000" } });
			// 50000 + 7000 = 57000; this dialog opens from form F8 like the gifts one.
			assertTotal(inheritances, "F71_ERBSCHAFTTOT", "57000");
			ok(inheritances);
			frame = round == 0 ? saveAndReopen(frame) : frame;
		}
		close(frame);
	}

	/** Donations 300 and 200 give 500. */
	@Test
	public void donationsGiveTheirTotal() throws Exception {
		IFFrame frame = newReturn("2011", "spenden");
		for (int round = 0; round < 2; round++) {
			IFDialog donations = dialogFromForm(frame, "F4", DIALOGS + "abzuege.AbzugFreiBeitrag");
			if (round == 0)
				rows(donations, new String[] { "F81_FREIWBINST", "F81_FREIWBEIT02" }, new String[][] { { "Rotes Kreuz", "300" }, { "Caritas", "200" } });
			// 300 + 200 = 500.
			assertTotal(donations, "F81_ZuwendungenTotal", "500");
			ok(donations);
			frame = round == 0 ? saveAndReopen(frame) : frame;
		}
		close(frame);
	}

	/** Two savings accounts of the securities directory yielding 250 and 200: the premiums show the savings interest 450 in their total. */
	@Test
	public void savingsInterestShowsInThePremiums() throws Exception {
		IFFrame frame = newReturn("2011", "sparzinsen");
		// The securities are entered once before the loop; the premiums' interest line is derived
		// from them rather than typed.
		IFDialog securities = dialogFromForm(frame, "F7", DIALOGS + "wertschriften.Wertschriften");
		SchwyzReturnsJobsTest.position(securities, "SK", "CH93 0076 2011 6238 5295 7", "Sparkonto Kantonalbank", "20000", "250");
		SchwyzReturnsJobsTest.position(securities, "SK", "CH56 0483 5012 3456 7800 9", "Sparkonto Post", "5000", "200");
		ok(securities);
		for (int round = 0; round < 2; round++) {
			IFDialog premiums = dialogFromForm(frame, "F4", DIALOGS + "abzuege.AbzugVersichBeitrag");
			if (round == 0)
				type(premiums, "F81_LEBENSV02", "1000");
			// The two yields, 250 + 200 = 450, appear as the savings interest.
			assertTotal(premiums, "F81_ZINSENSPAR02", "450");
			// The 1000 typed in round 0 plus the 450 interest gives 1450.
			assertEquals("1450", shown(premiums, "F81_TOTPRAEMZINS02"));
			ok(premiums);
			frame = round == 0 ? saveAndReopen(frame) : frame;
		}
		close(frame);
	}

	/**
	 * The federal deviations: rows of 1'000 and 500 give the Zwischentotal 1'500; less the political
	 * donations of 400 typed in their dialog the total is 1'100, shown in the federal details too.
	 */
	@Test
	public void federalDeviationsGiveTheirTotals() throws Exception {
		IFFrame frame = newReturn("2011", "bundessteuer");
		// Typed once before the loop; the deviations dialog subtracts this amount.
		IFDialog donations = dialogFromForm(frame, "F4", DIALOGS + "abzuege.AbzugParteispenden");
		type(donations, "F81_TotalAbziehbarPolitischeZuwendungen", "400");
		ok(donations);
		for (int round = 0; round < 2; round++) {
			IFDialog deviations = dialogFromForm(frame, "F3", DIALOGS + "einkuenfte.BundessteuerAngabenSonstigeAbweichungen");
			if (round == 0)
				rows(deviations, new String[] { "DBS1_SonstigeBezeichnung", "DBS1_SonstigeBetrag" },
						new String[][] { { "Korrektur Abschreibung", "1000" }, { "Korrektur Spesen", "500" } });
			// 1000 + 500 = 1500.
			assertTotal(deviations, "DBS1_SonstigeBetragTotal", "1500");
			// 1500 less the 400 donations = 1100.
			assertTotal(deviations, "DBS1_BetragSonstigeAbweichungen", "1100");
			ok(deviations);
			IFDialog details = dialogFromForm(frame, "F3", DIALOGS + "einkuenfte.BundessteuerAngaben");
			// The details dialog shows the same field, so it must hold 1100 too.
			assertTotal(details, "DBS1_BetragSonstigeAbweichungen", "1100");
			ok(details);
			frame = round == 0 ? saveAndReopen(frame) : frame;
		}
		close(frame);
	}

	/** Permanent charges: a life annuity paid of 10'000 and further charges of 3'000 give 40 % 4'000, the Zwischentotal 3'000 and the total 7'000. */
	@Test
	public void permanentChargesGiveTheirTotals() throws Exception {
		IFFrame frame = newReturn("2011", "lasten");
		for (int round = 0; round < 2; round++) {
			IFDialog charges = dialogFromForm(frame, "F4", DIALOGS + "abzuege.DauerndeLasten");
			if (round == 0) {
				type(charges, "K3_UNTLEIB02", "10000");
				type(charges, "K3_DauerndeLasten02", "3000");
			}
			// 40 % of 10000 = 4000.
			assertTotal(charges, "K3_40ProzLeibrente02", "4000");
			assertTotal(charges, "K3_DauerndeLastenZT", "3000");
			// 4000 + 3000 = 7000.
			assertTotal(charges, "K3_DauerndeLastenUndWohnrecht02", "7000");
			ok(charges);
			frame = round == 0 ? saveAndReopen(frame) : frame;
		}
		close(frame);
	}

	/** Other deductions: two of 600 and 150 give 750; asset management costs chosen "Effektiv", two of 800 and 200 give 1'000. */
	@Test
	public void otherDeductionsGiveTheirTotals() throws Exception {
		IFFrame frame = newReturn("2011", "weitere");
		for (int round = 0; round < 2; round++) {
			IFDialog deductions = dialogFromForm(frame, "F4", DIALOGS + "abzuege.WeitereAbzuege");
			// The other deductions open from the "weitere" button inside the deductions dialog.
			IFDialog other = dialogWithTable(deductions, findButton(deductions, "weitere"));
			if (round == 0)
				rows(other, new String[] { "K3_WABZNAME", "K3_WABZBET02" }, new String[][] { { "Hilfsmittel", "600" }, { "Kurs", "150" } });
			// 600 + 150 = 750, checked first in the inner dialog and then on the parent.
			assertTotal(other, "K3_WABZ02", "750");
			ok(other);
			assertTotal(deductions, "K3_WABZ02", "750");
			if (round == 0)
				choose(deductions, "K3_VermoegVerwaltChoice02", 1);
			IFDialog costs = dialogWithTable(deductions, findButton(deductions, "verwaltungskosten"));
			if (round == 0)
				rows(costs, new String[] { "K3_VermVerwEffBezeichnung", "K3_VermVerwEffBetrag" }, new String[][] { { "Depotgebühren", "800" }, { "Beratung", "200" } });
			// 800 + 200 = 1000.
			assertTotal(costs, "K3_VermVerwEffTot", "1000");
			// The inner costs dialog is confirmed before its parent.
			ok(costs);
			ok(deductions);
			frame = round == 0 ? saveAndReopen(frame) : frame;
		}
		close(frame);
	}

	/** Free shares: 1'000 and 500 for the husband, 300 for the wife give their totals. */
	@Test
	public void freeSharesGiveTheirTotals() throws Exception {
		IFFrame frame = newReturn("2011", "gratisaktien");
		for (int round = 0; round < 2; round++) {
			IFDialog shares = dialogFromForm(frame, "F3", DIALOGS + "einkuenfte.ZoomWeitereGA");
			if (round == 0)
				rows(shares, new String[] { "K2_GABezeichnung", "K2_GAMann", "K2_GAFrau" }, new String[][] { { "Nestle", "1000", "0" }, { "UBS", "500", "300" } });
			// 1000 + 500 = 1500 for the husband, 0 + 300 = 300 for the wife.
			assertTotal(shares, "K2_GAMannTot", "1500");
			assertTotal(shares, "K2_GAFrauTot", "300");
			ok(shares);
			frame = round == 0 ? saveAndReopen(frame) : frame;
		}
		close(frame);
	}

	/**
	 * A married couple's employment: the husband earns 80'000 and on the side 10'000, with 500 lump
	 * sum and 300 benefits (side income 10'800); the wife 120'000 and on the side 2'000; each main
	 * employer pays 5'000 flat expenses, which the main income counts. Their work
	 * expenses, the other costs at the flat rate: the husband's federal 3 % of 85'000 2'550, cantonal 20 %
	 * capped 6'900, flat-rate expenses 10 % of the wage statement's 80'000 less those 6'900: 1'100; side income federal 20 %
	 * 2'160. The wife's: 3'750, 6'900, 4'200 (capped) and 5 % of 9'000 above 111'000: 450, total
	 * 4'650; side income 800 (the minimum).
	 */
	@Test
	public void employmentGivesTheSideIncomeAndTheWorkExpenses() throws Exception {
		IFFrame frame = newReturn("2011", "erwerb");
		// The return is made a couple's before the income dialog opens, since the wife's (EF) jobs
		// below are typed too.
		married(frame, "2011");
		IFDialog income = dialogFromForm(frame, "F3", DIALOGS + "einkuenfte.EinkuenfteUnselbst");
		// Each entry is a button command, a wage and a lump sum; ending in H marks a main job and
		// N a side job, containing EF marks the wife's, and an empty lump sum means none is typed.
		String[][] jobs = { { "ErfassungH", "80000", "" }, { "ErfassungN", "10000", "500" }, { "ErfassungEFH", "120000", "" }, { "ErfassungEFN", "2000", "" } };
		for (String[] job : jobs) {
			IFDialog employment = dialogWithTable(income, button(income, job[0]));
			// Column ids are picked from the command: "ErfassungEFN" contains EF and ends in N,
			// giving K2_EFNEARBGEBER and K2_EFNEBET02.
			rows(employment, new String[] { job[0].contains("EF") ? (job[0].endsWith("H") ? "K2_EFHEARBGEBER" : "K2_EFNEARBGEBER") : (job[0].endsWith("H") ? "K2_HEARBGEBER" : "K2_NEARBGEBER"),
					job[0].contains("EF") ? (job[0].endsWith("H") ? "K2_EFHEBET02" : "K2_EFNEBET02") : (job[0].endsWith("H") ? "K2_HEBET02" : "K2_NEBET02") }, new String[][] { { "Muster AG", job[1] } });
			// Main jobs get the 5000 flat expenses and answer the shareholder question "Nein";
			// later clicks on the event thread.
			if (job[0].endsWith("H")) {
				type(employment, job[0].contains("EF") ? "K2_EFPauschalspesenHaupterwerb" : "K2_PauschalspesenHaupterwerb", "5000");
				later(buttonLabelled(shareholder(employment), "Nein"));
			}
			// Only the husband's side job has a lump sum, so the benefits field typed here is the
			// husband's.
			if (!job[2].isEmpty()) {
				type(employment, "K2_NPAUSCHALSP02", job[2]);
				type(employment, "K2_NebenerwerbGeldwerteLeistungenMann", "300");
			}
			ok(employment);
		}
		// 10000 + 500 lump sum + 300 benefits = 10800.
		assertTotal(income, "K2_NEBENUS02", "10800");
		// The wife's side job has nothing added, so it stays 2000.
		assertTotal(income, "K2_EFNEBENUS02", "2000");
		ok(income);
		// Pairs of field id and expected amount, checked in the flat-rate dialogs and, after the
		// loop, as stored numbers.
		String[][] expected = { { "F41_BBAUEBRIGPA02", "2550" }, { "F41_KBAUEBRIGPA02", "6900" }, { "F41_KPAUSCHABZ1_02", "1100" }, { "F41_KPAUSCHABZ2_02", "0" },
				{ "F41_KPAUSCHABZ02", "1100" }, { "F41_BUNDNEBENZW02", "2160" }, { "F41_EFBBAUEBRIGPA02", "3750" }, { "F41_EFKBAUEBRIGPA02", "6900" },
				{ "F41_EFKPAUSCHABZ1_02", "4200" }, { "F41_EFKPAUSCHABZ2_02", "450" }, { "F41_EFKPAUSCHABZ02", "4650" }, { "F41_EFBUNDNEBENZW02", "800" } };
		for (int round = 0; round < 2; round++) {
			final IFDialog costs = dialogFromForm(frame, "F4", DIALOGS + "abzuege.berufsauslagen.MainPanelBA");
			// Each partner entry holds the UEBRIGE button suffix, the suffix of the other commands
			// and the field prefix, e.g. "FRAU" for the buttons and "F41_EF" for the wife's
			// fields.
			for (String[] partner : new String[][] { { "MANN", "", "F41_" }, { "FRAU", "FRAU", "F41_EF" } }) {
				IFDialog other = dialogWithTable(costs, findButton(costs, "UEBRIGE" + partner[0]));
				if (round == 0) {
					// The flat rate is picked only in round 0; the click is asynchronous, so the
					// test waits until the radio button is selected.
					final AbstractButton flatRate = (AbstractButton) named(other, "PauschalRadio");
					later(flatRate);
					waitFor(() -> flatRate.isSelected() ? flatRate : null);
				}
				// Federal 3 % of wage plus flat expenses: 85000 gives 2550 for the husband, 125000
				// gives 3750 for the wife.
				assertTotal(other, partner[2] + "BBAUEBRIGPA02", partner[1].isEmpty() ? "2550" : "3750");
				assertTotal(other, partner[2] + "KBAUEBRIGPA02", "6900");
				ok(other);
				final String flatCommand = "PAUSCHALSPESENABZUG" + partner[1];
				// The flat-rate button is waited for and then clicked on the event thread.
				later((AbstractButton) waitFor(() -> findButton(costs, flatCommand)));
				// The flat-rate dialog is found as a showing IFDialog other than costs that
				// contains the component named PauschalPanel.
				IFDialog flat = (IFDialog) waitFor(() -> {
					for (Window w : Window.getWindows())
						if (w instanceof IFDialog && w.isShowing() && w != costs && named(w, "PauschalPanel") != null)
							return w;
					return null;
				});
				// The prefix keeps the partners apart: "F41_KPAUSCHABZ" does not match the wife's
				// "F41_EFKPAUSCHABZ…" ids, so the husband's check sees 1100, 0 and 1100.
				for (String[] e : expected)
					if (e[0].startsWith(partner[2] + "KPAUSCHABZ"))
						assertTotal(flat, e[0], e[1]);
				ok(flat);
				IFDialog side = dialogWithTable(costs, findButton(costs, "NEBENERWERB" + partner[1]));
				// Federal 20 % of the husband's 10800 side income gives 2160; the wife's gets the
				// 800 minimum.
				assertTotal(side, partner[2] + "BUNDNEBENZW02", partner[1].isEmpty() ? "2160" : "800");
				ok(side);
			}
			ok(costs);
			frame = round == 0 ? saveAndReopen(frame) : frame;
		}
		// The id is the failure message, so a failing assertion names its field.
		for (String[] e : expected)
			assertEquals(e[0], Integer.parseInt(e[1]), Schwyz2010TotalsJobTest.held(frame, e[0]));
		assertEquals(10800, Schwyz2010TotalsJobTest.held(frame, "K2_NEBENUS02"));
		assertEquals(2000, Schwyz2010TotalsJobTest.held(frame, "K2_EFNEBENUS02"));
		close(frame);
	}

	/** The employment's "wesentlich beteiligt" answer. */
	static Container shareholder(final IFDialog employment) throws Exception {
		return (Container) waitFor((java.util.concurrent.Callable<Component>) () -> {
			for (Component c : all(employment))
				if (c instanceof com.calbetra.swing.IFRadioPanel && c.isVisible() && String.valueOf(((com.calbetra.swing.IFComponent) c).getModelId()).startsWith("K2_AktienArbeitgeber"))
					return c;
			return null;
		});
	}

	/** The rows of the dialog's table, typed into its empty last row (which extends the table). */
	static void rows(final IFDialog dialog, final String[] columns, final String[][] rows) throws Exception {
		// Waits until the dialog's first TableView is showing, then types the rows into it.
		Schwyz2010TotalsJobTest.typeRows((TableView) waitFor((java.util.concurrent.Callable<Component>) () -> {
			Component c = first(dialog, TableView.class);
			return c != null && c.isShowing() ? c : null;
		}), columns, rows);
	}

	/** The field of the model id shows the total, read-only. */
	static void assertTotal(Container dialog, String modelId, String total) throws Exception {
		// The model id is the message, so a failure names the field.
		assertEquals(modelId, total, shown(dialog, modelId));
	}
}
