package com.calbetra.steuertinp2012.etaxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.launch.LaunchTarget;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The tax figures of a TInP2012 return, from the Ticino program's start: the personal data and the
 * taxable income and wealth typed into the forms, the federal, cantonal, communal and wealth taxes
 * computed by the year's etaxes functions through tax2 from the tariff rows the program ships.
 */
public class TaxFiguresJobTest {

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
		later(find(app.getMainFrame(), "NEWPF"));
		final JFileChooser chooser = (JFileChooser) waitFor(new Callable<Component>() {
			public Component call() {
				for (Window w : Window.getWindows())
					for (Component c : all(w))
						if (c instanceof JFileChooser && c.isShowing())
							return c;
				return null;
			}
		});
		final File file = new File(documents, "imposte.tinp2012");
		onEdt(new Callable<Object>() {
			public Object call() {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
				return null;
			}
		});
		final IFFrame frame = (IFFrame) waitFor(new Callable<Component>() {
			public Component call() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof IFFrame && ((IFFrame) w).getDocumentModel() instanceof FormsDocument)
						return w;
				return null;
			}
		});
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

	private static void command(final IFFrame frame, final String command) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				frame.executeCommand(null, command, null);
				return null;
			}
		});
	}

	private static AbstractButton find(Container container, String command) {
		for (Component c : all(container))
			if (c instanceof AbstractButton && command.equals(((AbstractButton) c).getActionCommand()) && c.isShowing())
				return (AbstractButton) c;
		return null;
	}

	private static void later(final AbstractButton button) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	private static java.util.List<Component> all(Container root) {
		java.util.List<Component> result = new java.util.ArrayList<Component>();
		for (Component c : root.getComponents()) {
			result.add(c);
			if (c instanceof Container)
				result.addAll(all((Container) c));
		}
		return result;
	}

	private static Component waitFor(Callable<Component> finder) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Component c = onEdt(finder);
			if (c != null)
				return c;
			Thread.sleep(100);
		}
		throw new AssertionError("not shown in time");
	}

	private static <T> T onEdt(final Callable<T> call) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(call.call());
				} catch (Exception e) {
					failure.set(e);
				}
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}
}
