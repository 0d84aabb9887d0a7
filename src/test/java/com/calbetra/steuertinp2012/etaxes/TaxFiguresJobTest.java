package com.calbetra.steuertinp2012.etaxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.calbetra.WindowSupport;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.launch.LaunchTarget;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The tax figures of a TInP2012 return, from the Ticino program's start: the personal data and the
 * taxable income and wealth typed into the forms, the federal, cantonal, communal and wealth taxes
 * computed by the year's etaxes functions through tax2 from the tariff rows the program ships.
 */
public class TaxFiguresJobTest extends WindowSupport {

	@Test
	public void taxesFollowTheEnteredIncomeAndTheCommuneGivesItsMultiplier() throws Exception {
		File home = Files.createTempDirectory("ticino-taxes").toFile();
		System.setProperty("user.home", home.getPath());
		Locale.setDefault(new Locale("it", "CH"));
		final LaunchTarget target = (LaunchTarget) Class.forName("com.calbetra.steuertinp.model.SteuerApplication").getDeclaredConstructor().newInstance();
		onEdt(new Callable<Object>() {
			public Object call() {
				target.setInteractive(false);
				return null;
			}
		});
		DocumentApplication app = (DocumentApplication) target;
		File documents = new File(app.getDefaultImportPath());
		documents.mkdirs();
		app.getPreferences().setBoolean("hintnavigation", false);

		// a new return, from the main window
		later(findButton(app.getMainFrame(), "NEWPF"));
		final File file = new File(documents, "imposte.tinp2012");
		approve(chooser(), file);
		final IFFrame frame = documentFrame(file.getName());
		FormsDocument document = (FormsDocument) frame.getDocumentModel();

		type(frame, "F11_Zivilstand", "Celibe/Nubile");
		type(frame, "F11_Gemeinde", "Lugano");
		for (int page = 0; page < 3; page++)
			command(frame, "NEXT_PAGE");
		type(frame, "F14_RedditoImponibile", "50000");
		type(frame, "F14_RedditoImponibileBund", "50000");
		type(frame, "F14_SostanzaImponibile", "300000");
		// federal scale on 50'000: 17'100 at 0.77%, 9'800 at 0.88%, 8'600 at 2.64%
		assertEquals(444.95, number(document, "F14_ImpostaFederale"), 0.001);
		assertEquals(444.95, number(document, "F14_ImpostaCantonale"), 0.001);
		// wealth: 200'000 at 0.15%, 100'000 at 0.2%
		assertEquals(500.0, number(document, "F14_ImpostaSostanza"), 0.001);
		// Lugano's 2012 multiplier of 77% on the cantonal income tax of 2'000 and the wealth tax
		assertEquals(1925.0, number(document, "F14_ImpostaComunale"), 0.001);
		// and the form shows it (1'925.00 in the program's number format)
		assertEquals("192500", shown(frame, "F14_ImpostaComunale").replaceAll("[^0-9]", ""));

		type(frame, "F14_RedditoImponibile", "90000");
		type(frame, "F14_RedditoImponibileBund", "90000");
		assertEquals(2214.1, number(document, "F14_ImpostaFederale"), 0.001);
		assertNotEquals(1925.0, number(document, "F14_ImpostaComunale"), 0.001);

		// the multiplier that the commune fixed for 2012, from the shipped commune data
		assertEquals("77", document.getValue("F14_ImpostaFissata"));
		for (int page = 0; page < 3; page++)
			command(frame, "PREVIOUS_PAGE");
		type(frame, "F11_Gemeinde", "Bellinzona");
		assertEquals("93", document.getValue("F14_ImpostaFissata"));

		// a commune that is not in the Ticino list: no communal tax, no fixed multiplier
		type(frame, "F11_Gemeinde", "Atlantide");
		assertEquals(0.0, number(document, "F14_ImpostaComunale"), 0.001);
		assertEquals("", document.getValue("F14_ImpostaFissata"));
		assertTrue(number(document, "F14_ImpostaFederale") > 0);
	}

	private static double number(FormsDocument document, String id) {
		return ((Number) document.getValue(id)).doubleValue();
	}

	private static JTextField field(final IFFrame frame, final String modelId) throws Exception {
		return (JTextField) waitFor(new Callable<Component>() {
			public Component call() throws Exception {
				for (Component c : all(frame))
					if (c instanceof JTextField && c instanceof IFComponent && c.isShowing()
							&& modelId.equals(c.getClass().getMethod("getModelId").invoke(c)))
						return c;
				return null;
			}
		});
	}

	/** Types a value into a form field and leaves it, as the user does. */
	private static void type(IFFrame frame, String modelId, final String text) throws Exception {
		final JTextField field = field(frame, modelId);
		onEdt(new Callable<Object>() {
			public Object call() {
				field.setText(text);
				((IFComponent) field).internalizeValue();
				return null;
			}
		});
	}

	private static String shown(IFFrame frame, String modelId) throws Exception {
		final JTextField field = field(frame, modelId);
		return onEdt(new Callable<String>() {
			public String call() {
				return field.getText();
			}
		});
	}
}
