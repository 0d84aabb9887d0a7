package com.calbetra.steuersznp2011;

import static com.calbetra.WindowSupport.command;
import static com.calbetra.WindowSupport.findButton;
import static com.calbetra.WindowSupport.later;
import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.close;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.dialogFromForm;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.field;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.newReturn;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.ok;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.open;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.shownWith;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.table;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.type;
import static com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableView;

import java.awt.Container;
import java.io.File;

import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The read-only totals of the 2010 return's dialogs, each following the rows typed into its
 * dialog and kept after save and reopen; run as {@link SchwyzReturnsJobsTest} runs.
 */
public class Schwyz2010TotalsJobTest {

	private static final String DIALOGS = "com.calbetra.steuersznp2010.dialogs.";

	@BeforeClass
	public static void start() throws Exception {
		SchwyzReturnsJobsTest.start();
	}

	@After
	public void closeLeftovers() throws Exception {
		new SchwyzReturnsJobsTest().closeLeftovers();
	}

	@AfterClass
	public static void closeWindows() throws Exception {
		SchwyzReturnsJobsTest.closeWindows();
	}

	/** Types each row into the table's empty last row, which extends the table. */
	static void typeRows(final TableView table, final String[] columns, final String[][] rows) throws Exception {
		onEdt(() -> {
			IFTableModel model = table.getTableModel();
			for (String[] row : rows) {
				int at = model.getRowCount() - model.getWorkingRowCount();
				for (int i = 0; i < columns.length; i++)
					typeCell(table, at, model.getColumnIndex(columns[i]), row[i]);
			}
			return null;
		});
	}

	/** The digits a field shows, after asserting it is read-only. */
	static String shown(Container dialog, String modelId) throws Exception {
		JTextComponent total = (JTextComponent) field(dialog, modelId);
		assertFalse(modelId + " read-only", total.isEditable());
		return total.getText().replaceAll("\\D", "");
	}

	static int held(IFFrame frame, String modelId) {
		return ((Number) ((FormsDocument) frame.getDocumentModel()).getValue(modelId)).intValue();
	}

	/** SAVE, close and open the return again. */
	static IFFrame saveAndReopen(IFFrame frame) throws Exception {
		File file = ((com.calbetra.storage.FileStorageItem) ((FormsDocument) frame.getDocumentModel()).getStorageItem()).getFile();
		command(frame, "SAVE");
		close(frame);
		return open(file);
	}

	/** A married couple, Hans and Anna Muster, confirmed in the personal data. */
	public static void married(IFFrame frame, String year) throws Exception {
		final IFDialog personal = dialogFromForm(frame, SchwyzReturnsJobsTest.formOne(year), "com.calbetra.steuersznp" + year + ".dialogs.personalien.Personalien");
		type(personal, "K1_Nachname", "Muster");
		type(personal, "K1_Vorname", "Hans");
		type(personal, "X_GEBDAT", "01.02.1960");
		SchwyzReturnsJobsTest.choose(personal, "X_ZIVST02", 2);
		onEdt(() -> {
			((javax.swing.JTabbedPane) com.calbetra.WindowSupport.first(personal, javax.swing.JTabbedPane.class)).setSelectedIndex(1);
			return null;
		});
		type(personal, "K1_VornameEF", "Anna");
		type(personal, "X_EFGEBDAT", "05.06.1962");
		ok(personal);
	}

	/**
	 * 2010 and 2011, a married couple, the husband's wage 50'000, the wife without wage, neither
	 * with side income: the other professional costs' flat rates are the husband's federal 2'000
	 * (3 %, at least 2'000) and cantonal 6'900 (20 %, at most 6'900), the wife's 0, which the
	 * professional costs' "Übrige Berufskosten" show; the side income's federal flat costs are 0 for both.
	 */
	@Test
	public void noIncomeGivesNoFlatRates() throws Exception {
		for (String year : new String[] { "2010", "2011" }) {
			IFFrame frame = newReturn(year, "ohneeinkommen");
			married(frame, year);
			IFDialog income = dialogFromForm(frame, "F3", DIALOGS.replace("2010", year) + "einkuenfte.EinkuenfteUnselbst");
			IFDialog employment = SchwyzReturnsJobsTest.dialogWithTable(income, SchwyzReturnsJobsTest.button(income, "ErfassungH"));
			typeRows(table(employment, "K2_HEAufstellung"), new String[] { "K2_HEARBGEBER", "K2_HEBET02" }, new String[][] { { "Muster AG", "50000" } });
			later(com.calbetra.WindowSupport.buttonLabelled(SchwyzReturnsJobsTest.substantialShare(employment), "Nein"));
			ok(employment);
			ok(income);
			IFDialog costs = dialogFromForm(frame, "F4", "com.calbetra.steuersznp" + year + ".dialogs.abzuege.berufsauslagen.MainPanelBA");
			for (String[] partner : new String[][] { { "MANN", "", "F41_" }, { "FRAU", "FRAU", "F41_EF" } }) {
				IFDialog other = SchwyzReturnsJobsTest.dialogWithTable(costs, findButton(costs, "UEBRIGE" + partner[0]));
				final javax.swing.AbstractButton flatRate = (javax.swing.AbstractButton) com.calbetra.WindowSupport.named(other, "PauschalRadio");
				later(flatRate);
				com.calbetra.WindowSupport.waitFor(() -> flatRate.isSelected() ? flatRate : null);
				assertEquals(year, partner[1].isEmpty() ? "2000 6900" : "0 0", shown(other, partner[2] + "BBAUEBRIGPA02") + " " + shown(other, partner[2] + "KBAUEBRIGPA02"));
				ok(other);
				assertEquals(year, partner[1].isEmpty() ? "6900" : "0", shown(costs, partner[2] + "BAUebrigeTotal02"));
				IFDialog side = SchwyzReturnsJobsTest.dialogWithTable(costs, findButton(costs, "NEBENERWERB" + partner[1]));
				assertEquals(year, "0", shown(side, partner[2] + (year.equals("2010") ? "BUNDNEBEN02" : "BUNDNEBENZW02")));
				ok(side);
			}
			ok(costs);
			close(frame);
		}
	}

	/**
	 * Form 3's lottery line, opened by its button in the other income: wins of 5'000 and 1'200
	 * without withholding tax and 3'000 with it give the gross 9'200 on the line (the wins with
	 * withholding tax are the dialog's 3'000 below), also after save and reopen.
	 */
	@Test
	public void lotteryWinsReachForm3() throws Exception {
		IFFrame frame = newReturn("2010", "lotto");
		for (int round = 0; round < 2; round++) {
			IFDialog income = dialogFromForm(frame, "F3", DIALOGS + "einkuenfte.UebrigeEinkuenfte");
			later(findButton(income, "LOTTO"));
			IFDialog lottery = shownWith(com.calbetra.steuersznp2010.dialogs.wertschriften.Lotterie.class);
			if (round == 0)
				typeRows(table(lottery, "W1_LottoTable"), new String[] { "W1_VST", "W1_NAMEGESELL", "W1_BRUTGEWINN02" },
						new String[][] { { "Nein", "Swisslos", "5000" }, { "Nein", "Sport-Toto", "1200" }, { "Ja", "Euromillions", "3000" } });
			assertEquals("6200", shown(lottery, "W1_OHNEVSTTOTAL02"));
			assertEquals("3000", shown(lottery, "W1_VERRECHBELASTEND02"));
			ok(lottery);
			assertEquals("9200", shown(income, "K2_ELOTTO02"));
			ok(income);
			if (round == 0)
				frame = saveAndReopen(frame);
		}
		assertEquals(9200, held(frame, "K2_ELOTTO02"));
		close(frame);
	}

	/** The other assets (opened from the movable assets) and the free shares of form 3: the rows typed give their totals, also after save and reopen. */
	@Test
	public void otherAssetsAndFreeSharesGiveTheirTotals() throws Exception {
		IFFrame frame = newReturn("2010", "gratisaktien");
		married(frame, "2010");
		for (int round = 0; round < 2; round++) {
			IFDialog assets = dialogFromForm(frame, "F3", DIALOGS + "einkuenfte.BewegPrivVermoegen");
			later(findButton(assets, "ZOOMUEBRIGE"));
			IFDialog other = shownWith(com.calbetra.steuersznp2010.dialogs.einkuenfte.UebrigeVermoegen.class);
			if (round == 0)
				typeRows(table(other, "ZK4UEVTAB"), new String[] { "K4_UEVBEZ", "K4_UEVW02" }, new String[][] { { "Kunstsammlung", "20000" }, { "Schmuck", "5000" } });
			assertEquals("25000", shown(other, "K4_UEVWTOT02"));
			ok(other);
			ok(assets);
			IFDialog shares = dialogFromForm(frame, "F3", DIALOGS + "einkuenfte.ZoomWeitereGA");
			if (round == 0)
				typeRows(table(shares, "K2_GratisAktien"), new String[] { "K2_GABezeichnung", "K2_GAMann", "K2_GAFrau" },
						new String[][] { { "Nestlé", "1500", "700" }, { "Roche", "500", "300" } });
			assertEquals("2000", shown(shares, "K2_GAMannTot"));
			assertEquals("1000", shown(shares, "K2_GAFrauTot"));
			ok(shares);
			if (round == 0)
				frame = saveAndReopen(frame);
		}
		assertEquals(25000, held(frame, "K4_UEVWTOT02"));
		assertEquals(1000, held(frame, "K2_GAFrauTot"));
		close(frame);
	}

	/**
	 * 2010 and 2011, the side income of husband and wife, typed into the employment details their buttons open:
	 * the husband's net wage 10'000 with flat expenses 500, the wife's 3'000, give 10'500 and
	 * 3'000 in the income dialog; their side-income costs show the federal flat costs, 20 % within
	 * 800 and 2'400: 2'100 and 800, and, "pauschal" chosen, the canton's, 20 %: 2'100 and 600,
	 * which the professional costs' "Nebenerwerb" lines show. Kept after save and reopen, where
	 * looking at them leaves nothing to save.
	 */
	@Test
	public void sideIncomeGivesItsTotalsAndFederalFlatCosts() throws Exception {
		for (String year : new String[] { "2010", "2011" }) {
			IFFrame frame = newReturn(year, "nebeneinkommen");
			married(frame, year);
			String federal = year.equals("2010") ? "BUNDNEBEN02" : "BUNDNEBENZW02", dialogs = DIALOGS.replace("2010", year);
			String[][] spouses = { { "ErfassungN", "K2_NE", "K2_NPAUSCHALSP02", "10000", "K2_NEBENUS02", "10500", "NEBENERWERB", "F41_" + federal, "2100", "F41_", "Mann", "2100" },
					{ "ErfassungEFN", "K2_EFNE", null, "3000", "K2_EFNEBENUS02", "3000", "NEBENERWERBFRAU", "F41_EF" + federal, "800", "F41_EF", "Frau", "600" } };
			for (int round = 0; round < 2; round++) {
				IFDialog income = dialogFromForm(frame, "F3", dialogs + "einkuenfte.EinkuenfteUnselbst");
				for (String[] spouse : spouses) {
					IFDialog job = SchwyzReturnsJobsTest.dialogWithTable(income, SchwyzReturnsJobsTest.button(income, spouse[0]));
					if (round == 0) {
						typeRows(table(job, spouse[1] + "Aufstellung"), new String[] { spouse[1] + "ARBGEBER", spouse[1] + "BET02" }, new String[][] { { "Musikschule", spouse[3] } });
						if (spouse[2] != null)
							type(job, spouse[2], "500");
					}
					ok(job);
					assertEquals(year + spouse[4], spouse[5], shown(income, spouse[4]));
				}
				ok(income);
				IFDialog costs = dialogFromForm(frame, "F4", dialogs + "abzuege.berufsauslagen.MainPanelBA");
				for (String[] spouse : spouses) {
					IFDialog side = SchwyzReturnsJobsTest.dialogWithTable(costs, findButton(costs, spouse[6]));
					assertEquals(year + spouse[7], spouse[8], shown(side, spouse[7]));
					if (round == 0) {
						final javax.swing.AbstractButton flatRate = (javax.swing.AbstractButton) com.calbetra.WindowSupport.named(side, "PauschalRadio");
						later(flatRate);
						com.calbetra.WindowSupport.waitFor(() -> flatRate.isSelected() ? flatRate : null);
					}
					assertEquals(year + spouse[9], spouse[11], shown(side, spouse[9] + "KNEBENBEGRENZT02"));
					ok(side);
					assertEquals(year + spouse[10], spouse[11], shown(costs, "F41_Nebenkosten" + spouse[10]));
				}
				ok(costs);
				if (round == 0)
					frame = saveAndReopen(frame);
			}
			assertEquals(10000, held(frame, "K2_NEBET02.0"));
			assertEquals(10500, held(frame, "K2_NEBENUS02"));
			assertEquals(3000, held(frame, "K2_EFNEBENUS02"));
			// the reopened return, only looked at, has nothing to save
			assertFalse(year, frame.getAction("SAVE").isEnabled());
			close(frame);
		}
	}

	/**
	 * The federal other deviations, opened by their button in the federal details: two rows of
	 * 2'500 and 700 give the subtotal and the total 3'200, which the federal details show beside
	 * the button, also after save and reopen.
	 */
	@Test
	public void federalDeviationsGiveTheirTotal() throws Exception {
		IFFrame frame = newReturn("2010", "abweichungen");
		for (int round = 0; round < 2; round++) {
			IFDialog federal = dialogFromForm(frame, "F3", DIALOGS + "einkuenfte.BundessteuerAngaben");
			later(findButton(federal, "SonstigeAbweichungen"));
			IFDialog deviations = shownWith(com.calbetra.steuersznp2010.dialogs.einkuenfte.BundessteuerAngabenSonstigeAbweichungen.class);
			if (round == 0)
				typeRows(table(deviations, "DBS1_SonstigeAbweichungenTable"), new String[] { "DBS1_SonstigeBezeichnung", "DBS1_SonstigeBetrag" },
						new String[][] { { "Eigenmietwert Bund", "2500" }, { "Unterhalt Bund", "700" } });
			assertEquals("3200", shown(deviations, "DBS1_SonstigeBetragTotal"));
			assertEquals("3200", shown(deviations, "DBS1_BetragSonstigeAbweichungen"));
			ok(deviations);
			assertEquals("3200", shown(federal, "DBS1_BetragSonstigeAbweichungen"));
			ok(federal);
			if (round == 0)
				frame = saveAndReopen(frame);
		}
		assertEquals(3200, held(frame, "DBS1_BetragSonstigeAbweichungen"));
		close(frame);
	}

	/** Two donations of 300 and 150 give the donations' total 450, also after save and reopen. */
	@Test
	public void donationsGiveTheirTotal() throws Exception {
		IFFrame frame = newReturn("2010", "zuwendungen");
		for (int round = 0; round < 2; round++) {
			IFDialog donations = dialogFromForm(frame, "F4", DIALOGS + "abzuege.AbzugFreiBeitrag");
			if (round == 0)
				typeRows(table(donations, "F81_FREIWB"), new String[] { "F81_FREIWBINST", "F81_FREIWBEIT02" }, new String[][] { { "Rotes Kreuz", "300" }, { "Caritas", "150" } });
			assertEquals("450", shown(donations, "F81_ZuwendungenTotal"));
			ok(donations);
			if (round == 0)
				frame = saveAndReopen(frame);
		}
		assertEquals(450, held(frame, "F81_ZuwendungenTotal"));
		close(frame);
	}

	/** The pension contributions (pillar 3a) of a married couple: 6'000 + 500 for him, 4'000 for her give their totals, also after save and reopen. */
	@Test
	public void pensionContributionsGiveTheirTotals() throws Exception {
		IFFrame frame = newReturn("2010", "vorsorge");
		married(frame, "2010");
		for (int round = 0; round < 2; round++) {
			IFDialog pensions = dialogFromForm(frame, "F4", DIALOGS + "abzuege.AbzugVorsorge");
			if (round == 0)
				typeRows(table(pensions, "K3_AbzugSaule3"), new String[] { "K3_Vorsorgeeinricht", "K3_VorsorgeBetragM", "K3_VorsorgeBetragEF" },
						new String[][] { { "Vorsorgekonto Kantonalbank", "6000", "4000" }, { "Vorsorgepolice", "500", "" } });
			assertEquals("6500", shown(pensions, "K3_BS3MTOT02"));
			assertEquals("4000", shown(pensions, "K3_BS3FTOT02"));
			ok(pensions);
			if (round == 0)
				frame = saveAndReopen(frame);
		}
		assertEquals(6500, held(frame, "K3_BS3MTOT02"));
		assertEquals(4000, held(frame, "K3_BS3FTOT02"));
		close(frame);
	}

	/**
	 * The savings interest of the insurance premiums comes from the securities directory: a
	 * savings account with interest of 120 and a private account with 5 give 125, which the
	 * premiums' total takes, also after save and reopen.
	 */
	@Test
	public void savingsInterestComesFromTheSecurities() throws Exception {
		IFFrame frame = newReturn("2010", "sparzinsen");
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		IFDialog securities = dialogFromForm(frame, "F7", DIALOGS + "wertschriften.Wertschriften");
		SchwyzReturnsJobsTest.position(securities, "SK", "CH93 0076 2011 6238 5295 7", "Sparkonto Kantonalbank", "25000", "120");
		SchwyzReturnsJobsTest.position(securities, "PK", "CH56 0483 5012 3456 7800 9", "Privatkonto Raiffeisen", "8000", "5");
		SchwyzReturnsJobsTest.okKeepsPositions(securities, document, "SK", "Sparkonto Kantonalbank", "PK", "Privatkonto Raiffeisen");
		for (int round = 0; round < 2; round++) {
			IFDialog premiums = dialogFromForm(frame, "F4", DIALOGS + "abzuege.AbzugVersichBeitrag");
			if (round == 0)
				type(premiums, "F81_LEBENSV02", "1000");
			assertEquals("125", shown(premiums, "F81_ZINSENSPAR02"));
			assertEquals("1125", shown(premiums, "F81_TOTPRAEMZINS02"));
			ok(premiums);
			if (round == 0)
				frame = saveAndReopen(frame);
		}
		assertEquals(125, held(frame, "F81_ZINSENSPAR02"));
		close(frame);
	}

	/**
	 * The other deductions: the cantonal not-taxable income (Gratisaktien 800 and 200), the
	 * further deductions (opened by their button, 400 and 100) and, chosen "Effektiv", the asset
	 * management costs (opened by theirs, 250 and 50) give their totals, also after save and
	 * reopen.
	 */
	@Test
	public void otherDeductionsGiveTheirTotals() throws Exception {
		IFFrame frame = newReturn("2010", "weitereabzuege");
		for (int round = 0; round < 2; round++) {
			IFDialog cantonal = dialogFromForm(frame, "F4", DIALOGS + "abzuege.UnterhaltZoomKantonal");
			if (round == 0)
				typeRows(table(cantonal, "K3_KNSTBARTAB"), new String[] { "K3_KNSTBARBEZ", "K3_KNSTBARBET02" }, new String[][] { { "Gratisaktien", "800" }, { "Gratisaktien", "200" } });
			assertEquals("1000", shown(cantonal, "K3_KNSTBAR02"));
			ok(cantonal);
			IFDialog further = dialogFromForm(frame, "F4", DIALOGS + "abzuege.WeitereAbzuege");
			later(findButton(further, "weitere"));
			IFDialog zoom = shownWith(com.calbetra.steuersznp2010.dialogs.abzuege.UnterhaltZoomWeitere.class);
			if (round == 0)
				typeRows(table(zoom, "K3_WABZTAB"), new String[] { "K3_WABZNAME", "K3_WABZBET02" }, new String[][] { { "Schuldzinsen Privatdarlehen", "400" }, { "Gebühren", "100" } });
			assertEquals("500", shown(zoom, "K3_WABZ02"));
			ok(zoom);
			assertEquals("500", shown(further, "K3_WABZ02"));
			if (round == 0)
				SchwyzReturnsJobsTest.choose(further, "K3_VermoegVerwaltChoice02", 1);
			later(findButton(further, "verwaltungskosten"));
			zoom = shownWith(com.calbetra.steuersznp2010.dialogs.abzuege.UnterhaltZoomWeitere.class);
			if (round == 0)
				typeRows(table(zoom, "K3_VermVerwEffTable"), new String[] { "K3_VermVerwEffBezeichnung", "K3_VermVerwEffBetrag" },
						new String[][] { { "Depotgebühren", "250" }, { "Verwaltungsgebühr", "50" } });
			assertEquals("300", shown(zoom, "K3_VermVerwEffTot"));
			ok(zoom);
			ok(further);
			if (round == 0)
				frame = saveAndReopen(frame);
		}
		assertEquals(500, held(frame, "K3_WABZ02"));
		assertEquals(300, held(frame, "K3_VermVerwEffTot"));
		close(frame);
	}

	/** The gifts made (10'000 and 2'000) and the inheritances received (50'000 and 8'000) give their totals, also after save and reopen. */
	@Test
	public void giftsAndInheritancesGiveTheirTotals() throws Exception {
		IFFrame frame = newReturn("2010", "erbschaften");
		for (int round = 0; round < 2; round++) {
			IFDialog gifts = dialogFromForm(frame, "F8", DIALOGS + "spezialdeklarationen.SpezSchenkung");
			if (round == 0)
				typeRows(table(gifts, "F71_SCHENKTAB"), new String[] { "F71_SCHENKAN", "F71_SCHENKART", "F71_SCHENKBET" },
						new String[][] { { "Muster Peter", "Schenkung", "10000" }, { "Muster Eva", "Erbvorbezug", "2000" } });
			assertEquals("12000", shown(gifts, "F71_SCHENKUNGTOT"));
			ok(gifts);
			IFDialog inheritances = dialogFromForm(frame, "F8", DIALOGS + "spezialdeklarationen.SpezErbschaft");
			if (round == 0) {
				later(com.calbetra.WindowSupport.buttonLabelled(inheritances, "Ja"));
				typeRows(table(inheritances, "F71_ERBSCHTAB"), new String[] { "F71_ERBSCHVON", "F71_ERBSCHART", "F71_ERBSCHBET" },
						new String[][] { { "Muster Anna", "Erbschaft", "50000" }, { "Muster Karl", "Schenkung", "8000" } });
			}
			assertEquals("58000", shown(inheritances, "F71_ERBSCHAFTTOT"));
			ok(inheritances);
			if (round == 0)
				frame = saveAndReopen(frame);
		}
		assertEquals(12000, held(frame, "F71_SCHENKUNGTOT"));
		assertEquals(58000, held(frame, "F71_ERBSCHAFTTOT"));
		close(frame);
	}
}
