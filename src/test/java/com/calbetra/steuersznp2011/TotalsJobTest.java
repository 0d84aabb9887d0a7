package com.calbetra.steuersznp2011;

import static com.calbetra.WindowSupport.command;
import static com.calbetra.WindowSupport.findButton;
import static com.calbetra.WindowSupport.first;
import static com.calbetra.WindowSupport.later;
import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.button;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.cancel;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.choose;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.close;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.dialogFromForm;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.dialogWithTable;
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

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The read-only totals of the 2011 dialogs (issue 91): the rows typed into a dialog give its
 * totals and the lines that show them elsewhere, kept after save and reopen.
 */
public class TotalsJobTest {

	private static final String DIALOGS = "com.calbetra.steuersznp2011.dialogs.";

	@BeforeClass
	public static void start() throws Exception {
		SchwyzReturnsJobsTest.start();
	}

	@AfterClass
	public static void closeWindows() throws Exception {
		SchwyzReturnsJobsTest.closeWindows();
	}

	/** Life insurances: two policies of 40'000 and 15'000 give 55'000 in the zoom and on the movable assets' line. */
	@Test
	public void lifeInsurancesGiveTheMovableAssetsLine() throws Exception {
		IFFrame frame = newReturn("2011", "leben");
		for (int round = 0; round < 2; round++) {
			IFDialog assets = dialogFromForm(frame, "F3", DIALOGS + "einkuenfte.BewegPrivVermoegen");
			IFDialog policies = dialogWithTable(assets, findButton(assets, "ZOOMLEBENSVERS"));
			if (round == 0)
				rows(policies, "K4_LR_", new String[] { "K4_LRGES", "K4_LR_Steuerwert02" }, new String[][] { { "Swiss Life", "40000" }, { "Mobiliar", "15000" } });
			assertTotal(policies, "K4_LR_Total02", "55000");
			ok(policies);
			assertTotal(assets, "K4_LR_Total02", "55000");
			ok(assets);
			frame = round == 0 ? saveAndReopen(frame) : frame;
		}
		assertEquals(55000, value(frame, "K4_LR_Total02"));
		close(frame);
	}

	/** Lottery wins 5'000 with and 1'200 without withholding tax, typed in the lottery dialog opened from form 3's other income: the line shows 6'200. */
	@Test
	public void lotteryWinsShowOnFormThree() throws Exception {
		IFFrame frame = newReturn("2011", "lotterie");
		for (int round = 0; round < 2; round++) {
			IFDialog other = dialogFromForm(frame, "F3", DIALOGS + "einkuenfte.UebrigeEinkuenfte");
			if (round == 0) {
				IFDialog lottery = dialogWithTable(other, findButton(other, "LOTTO"));
				rows(lottery, "W1_LottoTable", new String[] { "W1_VST", "W1_NAMEGESELL", "W1_BRUTGEWINN02" },
						new String[][] { { "mit VSt-Abzug", "Swisslos", "5000" }, { "ohne VSt-Abzug", "Loterie Romande", "1200" } });
				ok(lottery);
			}
			assertTotal(other, "K2_ELOTTO02", "6200");
			ok(other);
			frame = round == 0 ? saveAndReopen(frame) : frame;
		}
		assertEquals(6200, value(frame, "K2_ELOTTO02"));
		close(frame);
	}

	/** Gifts 10'000 and 2'500 and inheritances 50'000 and 7'000 give their totals. */
	@Test
	public void giftsAndInheritancesGiveTheirTotals() throws Exception {
		IFFrame frame = newReturn("2011", "schenkungen");
		for (int round = 0; round < 2; round++) {
			IFDialog gifts = dialogFromForm(frame, "F8", DIALOGS + "spezialdeklarationen.SpezSchenkung");
			if (round == 0)
				rows(gifts, "F71_SCHENKTAB", new String[] { "F71_SCHENKAN", "F71_SCHENKBET" }, new String[][] { { "Sohn", "10000" }, { "Nichte", "2500" } });
			assertTotal(gifts, "F71_SCHENKUNGTOT", "12500");
			ok(gifts);
			IFDialog inheritances = dialogFromForm(frame, "F8", DIALOGS + "spezialdeklarationen.SpezErbschaft");
			if (round == 0)
				rows(inheritances, "F71_ERBSCHTAB", new String[] { "F71_ERBSCHVON", "F71_ERBSCHBET" }, new String[][] { { "Vater", "50000" }, { "Tante", "7000" } });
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
				rows(donations, "F81_FREIWB", new String[] { "F81_FREIWBINST", "F81_FREIWBEIT02" }, new String[][] { { "Rotes Kreuz", "300" }, { "Caritas", "200" } });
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
		IFDialog securities = dialogFromForm(frame, "F7", DIALOGS + "wertschriften.Wertschriften");
		SchwyzReturnsJobsTest.position(securities, "SK", "CH93 0076 2011 6238 5295 7", "Sparkonto Kantonalbank", "20000", "250");
		SchwyzReturnsJobsTest.position(securities, "SK", "CH56 0483 5012 3456 7800 9", "Sparkonto Post", "5000", "200");
		ok(securities);
		for (int round = 0; round < 2; round++) {
			IFDialog premiums = dialogFromForm(frame, "F4", DIALOGS + "abzuege.AbzugVersichBeitrag");
			if (round == 0)
				type(premiums, "F81_LEBENSV02", "1000");
			assertTotal(premiums, "F81_ZINSENSPAR02", "450");
			assertEquals("1450", shown(premiums, "F81_TOTPRAEMZINS02"));
			ok(premiums);
			frame = round == 0 ? saveAndReopen(frame) : frame;
		}
		close(frame);
	}

	/** The rows of a dialog's table, typed into its empty last row (which extends the table). */
	static void rows(IFDialog dialog, String tableId, final String[] columns, final String[][] rows) throws Exception {
		final TableView table = tableId.endsWith("_") ? (TableView) first(dialog, TableView.class) : table(dialog, tableId);
		final IFTableModel model = table.getTableModel();
		onEdt(() -> {
			for (String[] typed : rows) {
				int row = model.getRowCount() - model.getWorkingRowCount();
				for (int i = 0; i < columns.length; i++)
					typeCell(table, row, model.getColumnIndex(columns[i]), typed[i]);
			}
			return null;
		});
	}

	/** The field of the model id shows the total, read-only. */
	static void assertTotal(Container dialog, String modelId, String total) throws Exception {
		assertEquals(modelId, total, shown(dialog, modelId));
		assertFalse(modelId + " read-only", ((JTextComponent) field(dialog, modelId)).isEditable());
	}

	static String shown(Container dialog, String modelId) throws Exception {
		return ((JTextComponent) field(dialog, modelId)).getText().replaceAll("\\D", "");
	}

	static int value(IFFrame frame, String id) {
		return ((Number) ((FormsDocument) frame.getDocumentModel()).getValue(id)).intValue();
	}

	/** SAVE, close and open the return again. */
	static IFFrame saveAndReopen(IFFrame frame) throws Exception {
		File file = ((com.calbetra.storage.FileStorageItem) ((FormsDocument) frame.getDocumentModel()).getStorageItem()).getFile();
		command(frame, "SAVE");
		close(frame);
		return open(file);
	}
}
