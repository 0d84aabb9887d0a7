package com.calbetra.steuertinp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.analyse.RuleTable;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The checks and outputs of an open TInP2012 return from its document window: the rules check
 * lists what the entered values break (config/rulesTInP2012.xml).
 */
public class ReturnCheckJobsTest {
	private static TicinoDriver ui;
	private static final String P12 = "com.calbetra.steuertinp2012.dialogs.";
	private static final String PILLAR_RULE = "Il contributo al pilastro 3a del contribuente supera il massimo deducibile di fr. 6'682.";

	@BeforeClass
	public static void start() throws Exception {
		ui = new TicinoDriver();
	}

	@After
	public void closeDialogs() throws Exception {
		ui.closeOthers();
	}

	@Test
	public void rulesCheckListsABrokenRuleUntilItIsMended() throws Exception {
		IFFrame frame = ui.newReturn("NEWPF", "regole.tinp2012");
		pillar(frame, "8000");
		ui.command(frame, "RULES");
		final Window rules = (Window) TicinoDriver.waitFor(new TicinoDriver.Finder() {
			public Component find() {
				return TicinoDriver.showing("RulesDialog");
			}
		});
		List<String> broken = brokenRules(rules);
		assertTrue(broken.toString(), broken.contains(PILLAR_RULE));
		// the taxpayer's name is still missing as well
		assertTrue(broken.toString(), broken.contains("Manca il cognome del contribuente."));

		pillar(frame, "6682");
		TicinoDriver.later(ui.button(rules, "UPDATE"));
		Thread.sleep(500);
		broken = brokenRules(rules);
		assertFalse(broken.toString(), broken.contains(PILLAR_RULE));
		assertEquals(1, broken.size());
		ui.close(frame);
	}

	private void pillar(IFFrame frame, String amount) throws Exception {
		Window pillar = ui.openDialog(frame, "F1", P12 + "steuer.AVorsorgeDritteSaeule");
		ui.type(pillar, "F13_121Saeule3aEM", amount);
		ui.ok(pillar);
	}

	/** The texts of the rules the rules dialog's table lists. */
	private static List<String> brokenRules(final Window rules) throws Exception {
		return TicinoDriver.onEdt(new Callable<List<String>>() {
			public List<String> call() {
				List<String> texts = new ArrayList<String>();
				for (Component c : TicinoDriver.all(rules))
					if (c instanceof RuleTable) {
						IFTableModel model = ((RuleTable) c).getModel();
						for (int row = 0; row < model.getRowCount(); row++)
							texts.add((String) model.getValue(row, 3));
					}
				return texts;
			}
		});
	}
}
