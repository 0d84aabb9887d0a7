package com.calbetra.steuersznp2011;

import static com.calbetra.WindowSupport.all;
import static com.calbetra.WindowSupport.command;
import static com.calbetra.WindowSupport.findButton;
import static com.calbetra.WindowSupport.later;
import static com.calbetra.WindowSupport.named;
import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.WindowSupport.waitFor;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.addProperty;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.answer;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.button;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.close;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.closes;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.dialogFromForm;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.newReturn;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.ok;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.shownWith;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.withCostsIncluded;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The real estate register of the Schwyz 2010 and 2011 returns, run as {@link SchwyzReturnsJobsTest}
 * runs: its question about unsaved changes, answered with each of its buttons, and a property's
 * income and rents only looked at.
 */
public class RegisterJobTest {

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

	/**
	 * A new property (SZ, Schwyz, 400000) typed into the register and not recorded, OK: asked
	 * whether to save it, "Abbrechen" keeps the register open with the property, "Verwerfen" drops
	 * the property and closes the register; the return holds no property.
	 */
	@Test
	public void discardingANewPropertyClosesTheRegister() throws Exception {
		for (String year : new String[] { "2010", "2011" }) {
			IFFrame frame = newReturn(year, "verwerfen");
			final IFDialog register = dialogFromForm(frame, "F5", "com.calbetra.steuersznp" + year + ".dialogs.liegenschaften.PrivLiegErfassung");
			later(button(register, "NeueLiegButton"));
			waitFor(new Callable<Object>() {
				public Object call() {
					return named(register, "KantonCombo").isEnabled() ? register : null;
				}
			});
			onEdt(new Callable<Object>() {
				public Object call() {
					((IFComponent) named(register, "KantonCombo")).setValue("SZ");
					for (Component c : all(register))
						if (c instanceof IFComponent && "F5E1.._GEMEINDE".equals(((IFComponent) c).getModelId()))
							((IFComponent) c).setValue("Schwyz");
						else if (c instanceof javax.swing.text.JTextComponent && "F5E1.._STEUER02".equals(((IFComponent) c).getModelId())) {
							((javax.swing.text.JTextComponent) c).setText("400000");
							((IFComponent) c).internalizeValue();
						}
					return null;
				}
			});
			answerOk(register, "Abbrechen");
			assertTrue(year + ": Abbrechen keeps the register", register.isShowing());
			answerOk(register, "Verwerfen");
			closes(register);
			FormsDocument document = (FormsDocument) frame.getDocumentModel();
			assertNull(year, ((com.calbetra.model.IFList) document.findElement("F52_Gemeinde")).getValue(0));
			close(frame);
		}
	}

	/**
	 * A property with two rents (Meier 12000, Huber 6000) saved; the reopened return's register,
	 * the property's income and its rents opened and closed with OK, unchanged: the register closes
	 * with OK without a question, the return has nothing to save and closes without one, the file
	 * as saved. 2011's income shows the federal surcharges on the rental value and the housing right
	 * that the register gave the Schwyz property, so that it holds no other choice to take.
	 */
	@Test
	public void aRegisterOnlyLookedAtLeavesTheReturnUnchanged() throws Exception {
		for (String year : new String[] { "2010", "2011" }) {
			String dialogs = "com.calbetra.steuersznp" + year + ".dialogs.liegenschaften.";
			IFFrame frame = newReturn(year, "angesehen");
			addProperty(frame, year);
			frame = withCostsIncluded(frame, year, true);
			File file = ((com.calbetra.storage.FileStorageItem) ((FormsDocument) frame.getDocumentModel()).getStorageItem()).getFile();
			byte[] saved = Files.readAllBytes(file.toPath());
			// the reopened return's form 5 shows the register's page
			IFDialog register = dialogFromForm(frame, "F5", dialogs + "PrivLiegErfassung");
			later(button(register, "ErtragButton"));
			final IFDialog income = shownWith(Class.forName(dialogs + "LiegErtrag"));
			final FormsDocument shown = (FormsDocument) frame.getDocumentModel();
			if (year.equals("2011"))
				assertEquals("Nichtlandwirtschaftlicher Eigenmietwert (5 %) Nichtlandwirtschaftliches Wohnrecht (5 %)", onEdt(new Callable<Object>() {
					public Object call() {
						String surcharges = "";
						for (String surcharge : new String[] { "ZuschlagBundMietwert", "ZuschlagBundWohnrecht" })
							for (Component c : all(income))
								if (c instanceof javax.swing.JComboBox && ("F5E1.._" + surcharge).equals(((IFComponent) c).getModelId())
										&& shown.getValue("F5E100_" + surcharge).equals(((javax.swing.JComboBox) c).getSelectedItem()))
									surcharges += (surcharges.isEmpty() ? "" : " ") + ((javax.swing.JComboBox) c).getSelectedItem();
						return surcharges;
					}
				}));
			later(findButton(income, "MIETZINS"));
			ok(shownWith(Class.forName(dialogs + "LiegMietEinnahmen")));
			ok(income);
			ok(register);
			assertFalse(year + ": nothing to save", frame.getAction("SAVE").isEnabled());
			command(frame, "CLOSE");
			assertFalse(year + ": closed without a question", frame.isDisplayable());
			assertArrayEquals(year, saved, Files.readAllBytes(file.toPath()));
		}
	}

	/**
	 * Two properties, a mortgage of 300000 on the first and of 150000 on the second chosen by their
	 * numbers in the mortgage debts, saved; the reopened return's register shows each property's
	 * mortgage, and only looked at, the return closes without a question; the first's mortgage moved
	 * to the second in the register's mortgage debts, the second shows both.
	 */
	@Test
	public void theRegisterShowsEachPropertysMortgage() throws Exception {
		for (String year : new String[] { "2010", "2011" }) {
			IFFrame frame = newReturn(year, "hypotheken");
			File file = ((com.calbetra.storage.FileStorageItem) ((FormsDocument) frame.getDocumentModel()).getStorageItem()).getFile();
			addProperty(frame, year);
			// the second in the reopened return, whose form 5 shows the register's page
			command(frame, "SAVE");
			close(frame);
			frame = SchwyzReturnsJobsTest.open(file);
			addProperty(frame, year);
			IFDialog debts = dialogFromForm(frame, "F6", "com.calbetra.steuersznp" + year + ".dialogs.schulden.PrivGrundpfandSchulden");
			final com.calbetra.swing.table.TableView table = SchwyzReturnsJobsTest.table(debts, "F31_PRIVGRUND");
			onEdt(new Callable<Object>() {
				public Object call() {
					com.calbetra.swing.table.IFTableModel rows = table.getTableModel();
					// each in the table's blank working row: the property picked in its "Lieg.-Nr." column and the amounts typed, as the user does
					for (int row = 0; row < 2; row++) {
						com.calbetra.steuersznp2012.ReturnWindowSupport.pickCell(table, row, rows.getColumnIndex("F31_PRIVGRUNDLIEGNR"), String.valueOf(row + 1));
						com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, rows.getColumnIndex("F31_PRIVGRUNDSCHULD02"), String.valueOf(300000 / (row + 1)));
						com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, rows.getColumnIndex("F31_PRIVGRUNDZINS02"), "3000");
					}
					return null;
				}
			});
			ok(debts);
			command(frame, "SAVE");
			close(frame);
			frame = SchwyzReturnsJobsTest.open(file);
			final IFDialog register = dialogFromForm(frame, "F5", "com.calbetra.steuersznp" + year + ".dialogs.liegenschaften.PrivLiegErfassung");
			for (final int row : new int[] { 1, 0 }) {
				onEdt(new Callable<Object>() {
					public Object call() {
						((com.calbetra.swing.table.IFTable) named(register, "LiegTable")).selectRow(row);
						return null;
					}
				});
				assertEquals(year, 300000 / (row + 1), ((Number) onEdt(new Callable<Object>() {
					public Object call() {
						return ((IFComponent) named(register, "HypothekField02")).getValue();
					}
				})).intValue());
			}
			ok(register);
			command(frame, "CLOSE");
			assertFalse(year + ": closed without a question", frame.isDisplayable());
			// the first property's mortgage moved to the second in the register's mortgage debts: the second shows both
			frame = SchwyzReturnsJobsTest.open(file);
			final IFDialog moved = dialogFromForm(frame, "F5", "com.calbetra.steuersznp" + year + ".dialogs.liegenschaften.PrivLiegErfassung");
			onEdt(() -> {
				((com.calbetra.swing.table.IFTable) named(moved, "LiegTable")).selectRow(1);
				return null;
			});
			later(button(moved, "HypothekButton"));
			final IFDialog mortgages = shownWith(Class.forName("com.calbetra.steuersznp" + year + ".dialogs.schulden.PrivGrundpfandSchulden"));
			final com.calbetra.swing.table.TableView hypo = SchwyzReturnsJobsTest.table(mortgages, "F31_PRIVGRUND");
			onEdt(() -> {
				com.calbetra.steuersznp2012.ReturnWindowSupport.pickCell(hypo, 0, hypo.getTableModel().getColumnIndex("F31_PRIVGRUNDLIEGNR"), "2");
				return null;
			});
			ok(mortgages);
			assertEquals(year, 450000, ((Number) onEdt(() -> ((IFComponent) named(moved, "HypothekField02")).getValue())).intValue());
			later(findButton(moved, "OK"));
			later(waitFor((Callable<AbstractButton>) () -> answer("vor dem Verlassen des Dialogs", "Verwerfen")));
			closes(moved);
			close(frame);
		}
	}

	/** OK on the register; asked about its unsaved property, the answer given. */
	private static void answerOk(IFDialog register, final String answer) throws Exception {
		later(findButton(register, "OK"));
		later(waitFor(new Callable<AbstractButton>() {
			public AbstractButton call() {
				return answer(" noch nicht gespeichert", answer);
			}
		}));
		waitFor(new Callable<Object>() {
			public Object call() {
				return answer(" noch nicht gespeichert", answer) == null ? answer : null;
			}
		});
	}
}
