package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.steuersznp2012.dialogs.selbststaendig.GeschaeftsLiegenschaften;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.landwirtschaft.AngabenBetrieb;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.TableView;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.Test;

/**
 * Self-employment in a new Schwyz 2012 return: a business added on form 10 opens the farm's
 * business data, whose "other branch" box frees and locks its text field; the activity, the box,
 * the zone and the totals of the owned and leased land go into the return. Needs a display (xvfb-run), run from the repository root.
 */
public class SelfEmploymentJobTest extends ReturnWindowSupport {

    @Test
    public void theFarmsBusinessDataGoIntoTheReturn() throws Exception {
        IFFrame frame = newReturn("FORM_F10");
        // a business, whose designation, typed on the form, is the dialog's subtitle
        FederalTaxDeviationsJobTest.business(frame, "Hof Muster");
        final IFDialog dialog = openDialog(frame, "F10500_TAETIGKEIT", AngabenBetrieb.class);
        assertTrue("the subtitle names the business", onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return labelled(dialog, "<i>Hof Muster</i>");
            }
        }));
        type(dialog, "F105.._TAETIGKEIT", "Milchwirtschaft");
        // owned and leased land in two communes
        type(dialog, "F105.._Eigentum1", "12.5");
        type(dialog, "F105.._Eigentum2", "3");
        type(dialog, "F105.._Pacht1", "4");
        type(dialog, "F105.._Pachtzins1", "2000");
        type(dialog, "F105.._Pachtzins2", "500");
        final IFCheckBox other = (IFCheckBox) waitForField(dialog, "F105.._Andere", IFCheckBox.class);
        final IFCheckBox zone = (IFCheckBox) waitForField(dialog, "F105.._Bergzone1", IFCheckBox.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                other.doClick();
                zone.doClick();
                return null;
            }
        });
        assertTrue("the ticked box frees the other branch's text", enabled(dialog, "F105.._BezAndere"));
        type(dialog, "F105.._BezAndere", "Alpkäserei");
        onEdt(new Callable<Object>() {
            public Object call() {
                other.doClick();
                return null;
            }
        });
        assertFalse("the cleared box locks it", enabled(dialog, "F105.._BezAndere"));
        ok(dialog);
        assertEquals("Milchwirtschaft", document(frame).getValue("F10500_TAETIGKEIT"));
        assertEquals(Boolean.FALSE, document(frame).getValue("F10500_Andere"));
        assertEquals(Boolean.TRUE, document(frame).getValue("F10500_Bergzone1"));
        assertEquals(15.5, ((Number) document(frame).getValue("F10500_TotEigentum")).doubleValue(), 0.001);
        assertEquals(4.0, ((Number) document(frame).getValue("F10500_TotPacht")).doubleValue(), 0.001);
        assertEquals(2500, ((Number) document(frame).getValue("F10500_TotPachtzins")).intValue());
    }

    /**
     * The business's properties, opened by the button of its second page: a property typed into
     * the table's column, which stands beside the labels, its book values and depreciation rate
     * giving the grey cells, the book value before depreciation and at the end, the rate's amount
     * and the net income, the dialog's OK within the screen; after save and reopen the dialog shows
     * it again.
     */
    @Test
    public void theBusinessPropertiesTypedStayAfterSaveAndReopen() throws Exception {
        IFFrame frame = create(new File(Files.createTempDirectory("returns").toFile(), "liegenschaften.sznp2012"));
        command(frame, "FORM_F10");
        FederalTaxDeviationsJobTest.business(frame, "Schreinerei");
        command(frame, "NEXT_PAGE");
        IFDialog dialog = openDialog(frame, "F10200_GLABSABZTOT02Einzelfeld", GeschaeftsLiegenschaften.class);
        final TableView table = (TableView) first(dialog, TableView.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                typeCell(table, 0, table.getTableModel().getColumnIndex("F102.._GLStrasse"), "Werkstatt Bahnhofstrasse");
                typeCell(table, 0, table.getTableModel().getColumnIndex("F102.._GLSTEUERWERT02"), "250000");
                for (String[] typed : new String[][] { { "GLBWERTANFANG02", "200000" }, { "GLZUGAENGE02", "30000" }, { "GLABGAENGE02", "10000" },
                        { "GLAbsAbzProzent", "4" }, { "GLMIETWERTG02", "12000" }, { "GLHYPOTHEK02", "3000" } })
                    typeCell(table, 0, table.getTableModel().getColumnIndex("F102.._" + typed[0]), typed[1]);
                return null;
            }
        });
        // 200000 + 30000 - 10000 before depreciation, 4% of it, the rest at the end; 12000 - 3000
        assertEquals("220000 8800 211200 9000", computed(table));
        final AbstractButton okButton = findButton(dialog, "OK");
        assertTrue(dialog.getBounds().toString(), onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()).contains(new Rectangle(okButton.getLocationOnScreen(), okButton.getSize()));
            }
        }));
        okPastWarnings(dialog);
        command(frame, "SAVE");
        IFFrame again = reopen(frame, "FORM_F10");
        command(again, "NEXT_PAGE");
        dialog = openDialog(again, "F10200_GLABSABZTOT02Einzelfeld", GeschaeftsLiegenschaften.class);
        final TableView shown = (TableView) first(dialog, TableView.class);
        assertEquals("Werkstatt Bahnhofstrasse 250000", onEdt(new Callable<String>() {
            public String call() {
                return shown.getTableModel().getValue(0, shown.getTableModel().getColumnIndex("F102.._GLStrasse")) + " "
                        + shown.getTableModel().getValue(0, shown.getTableModel().getColumnIndex("F102.._GLSTEUERWERT02"));
            }
        }));
        assertEquals("220000 8800 211200 9000", computed(shown));
        cancel(dialog);
        command(again, "CLOSE");
    }

    /** The property's computed cells as shown: before depreciation, the rate's amount, at the end, the net income. */
    private static String computed(final TableView table) throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                String shown = "";
                for (String id : new String[] { "GLWertVorAbschreibung", "GLABSABZ02", "GLBUCHWERT02", "GLNETTOERTRAG02" })
                    shown += " " + ((javax.swing.text.JTextComponent) cell(table, 0, table.getTableModel().getColumnIndex("F102.._" + id))).getText().replaceAll("\\D", "");
                return shown.trim();
            }
        });
    }

    private static boolean labelled(java.awt.Container container, String text) {
        for (java.awt.Component c : container.getComponents())
            if (c instanceof javax.swing.JLabel && String.valueOf(((javax.swing.JLabel) c).getText()).contains(text)
                    || c instanceof java.awt.Container && labelled((java.awt.Container) c, text))
                return true;
        return false;
    }

    private static boolean enabled(final IFDialog dialog, final String modelId) throws Exception {
        return onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return ((java.awt.Component) find(dialog, modelId, javax.swing.text.JTextComponent.class)).isEnabled();
            }
        });
    }
}
