package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen.MainPanelBA;
import com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen.PanelBAAuto;
import com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen.PanelBAVerpflegung;
import com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen.BAUebrigePanel;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableView;

import java.awt.Component;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Deductions with professional costs in a new Schwyz 2012 return: form 4 opens the professional
 * costs, whose travel costs and their total go into the return, and the car costs of an employment
 * stay through save and open; bicycle costs above 700 francs are refused.
 * Needs a display (xvfb-run), run from the repository root.
 */
public class ProfessionalCostsJobTest extends ReturnWindowSupport {

    @Test
    public void theTravelCostsGoIntoTheReturnAndTooMuchForTheBicycleIsRefused() throws Exception {
        IFFrame frame = newReturn("FORM_F4");
        final IFTableModel jobs = (IFTableModel) document(frame).findElement("K2_HEAufstellung");
        onEdt(new Callable<Object>() {
            public Object call() {
                // an employment, as the income dialog enters it
                jobs.addRowBefore(0);
                jobs.setValue(0, jobs.getColumnIndex("K2_HEARBGEBER"), "Muster AG");
                return null;
            }
        });
        IFDialog dialog = openDialog(frame, "F41_BAMannTotal", MainPanelBA.class);
        assertEquals("Berufsauslagen", dialog.getTitle());
        type(dialog, "F41_MOeVTot", "1200");
        final IFComponent bicycle = waitForField(dialog, "F41_MVeloTot", JTextComponent.class);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((JTextComponent) bicycle).setText("900");
                bicycle.internalizeValue();
            }
        });
        final Window message = waitForMessage("zul\u00e4ssige Wert ist 700");
        assertNotNull("more than 700 francs for the bicycle is refused", message);
        onEdt(new Callable<Object>() {
            public Object call() {
                message.dispose();
                return null;
            }
        });
        type(dialog, "F41_MVeloTot", "650");
        // the car dialog, Pauschal chosen: the employment's work days, kilometres, trips and car
        final AbstractButton carButton = (AbstractButton) waitForNamed(dialog, "AutoMann");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                carButton.doClick();
            }
        });
        IFDialog car = waitForDialog(PanelBAAuto.class);
        final IFTableModel table = ((TableView) named(car, "AutoTable")).getTableModel();
        onEdt(new Callable<Object>() {
            public Object call() {
                Object[] row = { 220L, 15L, 2L, "Auto" };
                for (int column = 4; column < 8; column++)
                    table.setValue(0, column, row[column - 4]);
                return null;
            }
        });
        ok(car);
        ok(dialog);
        assertEquals(1200, ((Number) document(frame).getValue("F41_MOeVTot")).intValue());
        assertEquals(650, ((Number) document(frame).getValue("F41_MVeloTot")).intValue());
        // travel 1200, bicycle 650 and the car's 4620
        assertEquals(6470, ((Number) document(frame).getValue("F41_BAMannTotal")).intValue());
        FormsDocument again = saveAndReopen(frame);
        assertEquals(Boolean.FALSE, again.getValue("F41_MAutoEffektiv"));
        // 220 days of 2 trips of 15 km at 0.70
        assertEquals(4620, ((Number) ((IFList) ((IFList) again.findElement("K2_HEAutoBetrag")).getEntry(0)).getTotal()).intValue());
        assertEquals(4620, ((Number) again.getValue("F41_MAutoTotalKanton")).intValue());
    }

    @Test
    public void theOtherCostsRowsMakeTheirTotalAndStayAfterReopen() throws Exception {
        IFFrame frame = newReturn("FORM_F4");
        IFDialog dialog = openDialog(frame, "F41_BAMannTotal", MainPanelBA.class);
        // the other costs' button of the taxpayer
        AbstractButton other = null;
        for (Component c : all(dialog))
            if (c instanceof AbstractButton && "UEBRIGEMANN".equals(((AbstractButton) c).getActionCommand()))
                other = (AbstractButton) c;
        final AbstractButton otherButton = other;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                otherButton.doClick();
            }
        });
        IFDialog costs = waitForDialog(BAUebrigePanel.class);
        final TableView table = (TableView) named(costs, "Table");
        onEdt(new Callable<Object>() {
            public Object call() {
                // "effektiv gemäss folgender Liste", shown for a new return: two rows of costs
                int kind = table.getModel().getColumnIndex("F41_BAUEBART02");
                int amount = table.getModel().getColumnIndex("F41_BAUEBBET02");
                typeCell(table, 0, kind, "Fachliteratur");
                typeCell(table, 0, amount, "300");
                typeCell(table, 1, kind, "Werkzeug");
                typeCell(table, 1, amount, "150");
                return null;
            }
        });
        okPastWarnings(costs);
        ok(dialog);
        assertEquals(450, ((Number) document(frame).getValue("F41_BAUebrigeTotal02")).intValue());
        assertEquals(450, ((Number) document(frame).getValue("F41_BAMannTotal")).intValue());
        FormsDocument again = saveAndReopen(frame);
        IFTableModel rows = (IFTableModel) again.findElement("F41_BAUEBTAB02");
        assertEquals("Werkzeug", rows.getValue(1, rows.getColumnIndex("F41_BAUEBART02")));
        assertEquals(450, ((Number) again.getValue("F41_BAUebrigeTotal02")).intValue());
    }

    @Test
    public void theMealsDaysMakeTheMealsDeduction() throws Exception {
        IFFrame frame = newReturn("FORM_F4");
        IFDialog dialog = openDialog(frame, "F41_BAMannTotal", MainPanelBA.class);
        IFDialog meals = meals(dialog);
        // the taxpayer's fields carry his F41_ ids once the dialog is bound: 100 days at 15, 20 at 7.50
        type(meals, "F41_EssenTage14Fr02", "100");
        type(meals, "F41_EssenTage7Fr02", "20");
        assertEquals("1650", shown(meals, "F41_AbzugEssen02"));
        ok(meals);
        assertEquals("1650", shown(dialog, "F41_AbzugEssen02"));
        // 240 days at 15, the most the field takes, reach the maximum of 3200
        meals = meals(dialog);
        type(meals, "F41_EssenTage14Fr02", "240");
        assertEquals("3200", shown(meals, "F41_AbzugEssen02"));
        type(meals, "F41_EssenTage14Fr02", "100");
        ok(meals);
        ok(dialog);
        assertEquals(20, ((Number) document(frame).getValue("F41_EssenTage7Fr02")).intValue());
        assertEquals(1650, ((Number) saveAndReopen(frame).getValue("F41_AbzugEssen02")).intValue());
    }

    private static IFDialog meals(IFDialog costs) throws Exception {
        later(findButton(costs, "VERPF_MANN"));
        IFDialog meals = waitForDialog(PanelBAVerpflegung.class);
        assertNotNull("the meals dialog opens", meals);
        return meals;
    }

    /** The digits the dialog's field for the model id shows. */
    private static String shown(final IFDialog dialog, final String modelId) throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                return ((JTextComponent) find(dialog, modelId, JTextComponent.class)).getText().replaceAll("\\D", "");
            }
        });
    }
}
