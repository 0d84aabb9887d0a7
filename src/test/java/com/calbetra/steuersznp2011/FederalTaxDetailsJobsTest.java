package com.calbetra.steuersznp2011;

import static com.calbetra.WindowSupport.all;
import static com.calbetra.WindowSupport.first;
import static com.calbetra.WindowSupport.later;
import static com.calbetra.WindowSupport.named;
import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.WindowSupport.waitFor;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.close;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.dialogFromForm;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.newReturn;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.ok;
import static com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.type;
import static org.junit.Assert.assertEquals;

import com.calbetra.WindowSupport.Finder;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.swing.PdfViewerButton;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableView;
import com.calbetra.steuersznp2011.dialogs.einkuenfte.BundessteuerAngabenSonstigeAbweichungen;
import com.calbetra.steuersznp2011.utils.ParamsHelper;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The federal tax details of a Schwyz 2011 return, from the Schwyz start as the other 2011 jobs
 * run (SchwyzReturnsJobsTest's start and helpers).
 */
public class FederalTaxDetailsJobsTest {

	@BeforeClass
	public static void start() throws Exception {
		SchwyzReturnsJobsTest.start();
	}

	@AfterClass
	public static void closeWindows() throws Exception {
		SchwyzReturnsJobsTest.closeWindows();
	}

	/**
	 * Form 3's federal tax details dialog takes the property dealing income; its other deviations
	 * dialog, opened from it, takes a row of its table; both reach the return on OK.
	 */
	@Test
	public void federalTaxDetailsAndTheirOtherDeviationsWriteBack() throws Exception {
		File file = new File(Files.createTempDirectory("bundessteuer").toFile(), "bundessteuer.sznp2011");
		IFFrame frame = newReturn("Steuererkl\u00e4rung 2011 Nat\u00fcrliche Personen", file);
		FormsDocument document = (FormsDocument) frame.getDocumentModel();
		final IFDialog details = dialogFromForm(frame, "F3", "com.calbetra.steuersznp2011.dialogs.einkuenfte.BundessteuerAngaben");
		// its guide button opens the guide that the document options name
		assertEquals("Wegleitung_2012", ((PdfViewerButton) first(details, PdfViewerButton.class)).getPdfFileName());
		type(details, "K2_LiegHandel", "1234");
		later((AbstractButton) named(details.getContentPane(), "SonstigeAbweichungenButton"));
		final IFDialog deviations = (IFDialog) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w instanceof IFDialog && w.isShowing())
						for (Component c : all(w))
							if (c instanceof BundessteuerAngabenSonstigeAbweichungen)
								return w;
				return null;
			}
		});
		// a row of the deviations table, entered as its cells take it
		onEdt(new Callable<Object>() {
			public Object call() {
				for (Component c : all(deviations))
					if (c instanceof TableView && "DBS1_SonstigeAbweichungenTable".equals(((IFComponent) c).getModelId())) {
						IFTableModel rows = ((TableView) c).getTableModel();
						if (rows.getRowCount() == 0)
							rows.addRowBefore(0);
						rows.setValue(0, rows.getColumnIndex("DBS1_SonstigeBezeichnung"), "Korrektur");
						rows.setValue(0, rows.getColumnIndex("DBS1_SonstigeBetrag"), 500);
					}
				return null;
			}
		});
		ok(deviations);
		ok(details);
		assertEquals(1234, ((Number) document.getValue("K2_LiegHandel")).intValue());
		assertEquals("Korrektur", document.getValue("DBS1_SonstigeBezeichnung.0"));
		assertEquals(500, ((Number) document.getValue("DBS1_SonstigeBetrag.0")).intValue());
		close(frame);
	}

	/** A panel added to the params the next panel is given keeps their other entries (2011 and 2012). */
	@Test
	public void anOpenPanelKeepsTheOtherParams() {
		Hashtable params = new Hashtable();
		params.put(ParamsHelper.DIVORCED_KEY, Boolean.TRUE);
		assertEquals(Boolean.TRUE, ParamsHelper.addOpenPanel(params, null, "SonstigeAbweichungen").get(ParamsHelper.DIVORCED_KEY));
		assertEquals(Boolean.TRUE, com.calbetra.steuersznp2012.utils.ParamsHelper.addOpenPanel(params, null, "SonstigeAbweichungen").get(ParamsHelper.DIVORCED_KEY));
	}
}
