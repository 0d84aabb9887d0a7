package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.swing.PdfViewerButton;
import com.calbetra.steuersznp2012.dialogs.wertschriften.SZnPWVData;
import com.calbetra.steuersznp2012.dialogs.wertschriften.Wertschriften;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.icepdf.ri.common.views.AbstractDocumentView;
import org.junit.Test;

/**
 * Securities in a new Schwyz 2012 return: the securities form opens the securities directory, a
 * share found in the price list (kursliste2012/) and a bond typed in by hand go into the return as
 * two rows; a position moves to class B while its gross return is not positive. Needs a display
 * (xvfb-run), run from the repository root.
 */
public class SecuritiesJobTest extends ReturnWindowSupport {

    @Test
    public void twoPositionsGoIntoTheReturn() throws Exception {
        IFFrame frame = newReturn("FORM_W");
        IFDialog dialog = openDialog(frame, "W22_TotalBetraege", Wertschriften.class);
        // the tax class column's title, whole, and its help button
        Container taxClass = (Container) first(dialog, com.calbetra.steuersznp2012.dialogs.kinder.SZHeaderRenderer.class);
        JLabel title = (JLabel) first(taxClass, JLabel.class);
        assertEquals("VSt", title.getText());
        assertTrue(title.getWidth() >= title.getPreferredSize().width);
        assertTrue(inSight(first(taxClass, AbstractButton.class)));
        // 100 shares of the price list's valor 1234567, valued at its year-end price of 52
        position(dialog, "AK", new String[] { "ValorNumber", "1234567", "Amount", "100" });
        // a bond of 10,000 nominal at 101 percent, 2 percent interest, due in 2020
        position(dialog, "OB", new String[] { "ValorInfo", "Kassenobligation Muster Bank", "Amount", "10000", "UnitTaxable", "101",
                "Interest", "2", "Sell", "30.06.2020", "ReturnCHF", "200" });
        okPastWarnings(dialog);
        IFTableModel rows = (IFTableModel) document(frame).findElement("WX2_TABLE");
        assertEquals(2, rows.getRowCount() - rows.getWorkingRowCount());
        assertEquals("AK", rows.getValue(0, rows.getColumnIndex("WX2_ValorKind")));
        assertEquals("1234567", rows.getValue(0, rows.getColumnIndex("WX2_ValorNumber")));
        assertEquals("Esempio Industrie SA - nominativa, az. nom.", rows.getValue(0, rows.getColumnIndex("WX2_ValorName")));
        // the taxable value under the position's tax class: 100 x 52
        java.util.Hashtable<?, ?> taxable = (java.util.Hashtable<?, ?>) rows.getValue(0, rows.getColumnIndex("WX2_TaxableCHF"));
        assertEquals(1, taxable.size());
        assertEquals(5200.0, ((Number) taxable.values().iterator().next()).doubleValue(), 0.001);
        assertEquals("OB", rows.getValue(1, rows.getColumnIndex("WX2_ValorKind")));
        assertEquals("Kassenobligation Muster Bank", rows.getValue(1, rows.getColumnIndex("WX2_ValorInfo")));
        assertEquals(10000.0, ((Number) rows.getValue(1, rows.getColumnIndex("WX2_Amount"))).doubleValue(), 0.001);
        // the tax class view that OK suspends while it writes the rows lists them once resumed
        assertEquals(rows.getRowCount(), ((IFTableModel) document(frame).findElement("W22_TaxClassViewAB")).getRowCount());
        // their tax values in classes A and B, the movable assets' securities line: 5200 and the bond's 10100
        assertEquals(15300, ((Number) document(frame).getValue("W1_PWTOT02")).intValue());
    }

    /** A fund and a bond typed in by hand take the user's own remarks, kept in their rows. */
    @Test
    public void aFundAndABondKeepTheirOwnRemarks() throws Exception {
        IFFrame frame = newReturn("FORM_W");
        IFDialog dialog = openDialog(frame, "W22_TotalBetraege", Wertschriften.class);
        position(dialog, "AF", new String[] { "ValorInfo", "Anlagefonds Muster", "Amount", "10", "UnitTaxable", "100",
                "ReturnCHF", "20", "RemarksUser", "Depot Muster Bank" });
        position(dialog, "OB", new String[] { "ValorInfo", "Kassenobligation Muster Bank", "Amount", "10000", "UnitTaxable", "101",
                "Interest", "2", "Sell", "30.06.2020", "ReturnCHF", "200", "RemarksUser", "Erbteil" });
        okPastWarnings(dialog);
        IFTableModel rows = (IFTableModel) document(frame).findElement("WX2_TABLE");
        assertEquals(2, rows.getRowCount() - rows.getWorkingRowCount());
        assertEquals("Depot Muster Bank", rows.getValue(0, rows.getColumnIndex("WX2_RemarksUser")));
        assertEquals("Erbteil", rows.getValue(1, rows.getColumnIndex("WX2_RemarksUser")));
    }

    /** The dialog's guide button, its signpost icon at 24 x 24 in sight, opens the guide that the document options name (icepdf.help.file2) in the PDF viewer. */
    @Test
    public void theGuideButtonShowsTheGuide() throws Exception {
        IFFrame frame = newReturn("FORM_W");
        final IFDialog dialog = openDialog(frame, "W22_TotalBetraege", Wertschriften.class);
        AbstractButton guide = (AbstractButton) first(dialog, PdfViewerButton.class);
        assertEquals(24, guide.getIcon().getIconWidth());
        assertTrue(guide.getHeight() >= 24 && inSight(guide));
        later(guide);
        AbstractDocumentView view = (AbstractDocumentView) waitFor(new Finder() {
            public Component find() {
                for (Frame f : Frame.getFrames())
                    if (f.isShowing() && first(f, AbstractDocumentView.class) != null)
                        return first(f, AbstractDocumentView.class);
                return null;
            }
        });
        assertEquals(new File("Wegleitung_2012.pdf").getAbsolutePath(), view.getParentViewController().getDocument().getDocumentLocation());
        onEdt(new Callable<Object>() {
            public Object call() {
                dialog.dispose();
                return null;
            }
        });
    }

    /** A gross return that is not positive moves a class A position to class B, a positive one back. */
    @Test
    public void aReturnThatIsNotPositiveMovesThePositionToClassB() {
        SZnPWVData bond = new SZnPWVData(2012);
        bond.setValue("ValorKind", "OB");
        bond.setValue("MainTaxClass", "A");
        bond.setValue("ReturnCHF", Long.valueOf(0));
        assertEquals(2, bond.getMainTaxClass());
        assertEquals(Boolean.TRUE, bond.getValue("TaxClassAutoChanged"));
        bond.setValue("ReturnCHF", Long.valueOf(150));
        assertEquals(1, bond.getMainTaxClass());
        assertEquals(Boolean.FALSE, bond.getValue("TaxClassAutoChanged"));
    }

    @Test
    public void aBondOfThePriceListShowsItsDetailsAndTheButtonsTheirTexts() throws Exception {
        IFFrame frame = newReturn("FORM_W");
        final IFDialog dialog = openDialog(frame, "W22_TotalBetraege", Wertschriften.class);
        choose(dialog, "OB", new String[] { "ValorNumber", "7654321" });
        final java.util.List<String> texts = new java.util.ArrayList<String>();
        String details = onEdt(new Callable<String>() {
            public String call() {
                String shown = null;
                for (Component c : all(dialog)) {
                    if (c.isShowing() && "DetailsField".equals(c.getName()))
                        shown = ((JTextComponent) c).getText();
                    if (c instanceof JLabel)
                        texts.add(((JLabel) c).getText());
                    if (c instanceof AbstractButton)
                        texts.add(((AbstractButton) c).getText());
                    if (c instanceof JComponent)
                        texts.add(((JComponent) c).getToolTipText());
                }
                dialog.dispose();
                return shown;
            }
        });
        assertTrue(details, details.contains("(Obligationen), Laufzeit 15.06.2010-15.06.2020, Zins 2.0%"));
        assertTrue(details, details.contains("IUP N"));
        for (String text : texts)
            assertFalse("a key shown instead of its text: " + text, text != null && text.matches("(?s).*!.*!.*"));
    }

    /** Chooses the asset type, types the values into its detail panel's fields, then "Neu erfassen". */
    private static void position(final IFDialog dialog, final String kind, String[] values) throws Exception {
        choose(dialog, kind, values);
        // withholding tax deducted: yes
        onEdt(new Callable<Object>() {
            public Object call() {
                for (Component c : all(dialog))
                    if (c instanceof IFRadioPanel && c.isShowing() && "Rubrik".equals(((IFComponent) c).getModelId()))
                        for (Component b : all((Container) c))
                            if (b instanceof AbstractButton && "Ja".equals(((AbstractButton) b).getText()))
                                ((AbstractButton) b).doClick();
                return null;
            }
        });
        final AbstractButton add = (AbstractButton) named(dialog, "NeuerEintragButton");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                add.doClick();
            }
        });
        Thread.sleep(1000);
    }

    /** Chooses the asset type and types the values into its detail panel's fields. */
    private static void choose(final IFDialog dialog, final String kind, String[] values) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                IFComboBox kinds = (IFComboBox) named(dialog, "VermoegensartCombo");
                IFStaticComboModel items = (IFStaticComboModel) kinds.getModel();
                for (int i = 0; i < items.getSize(); i++)
                    if (kind.equals(items.getValueAt(i)))
                        kinds.setSelectedIndex(i);
                kinds.internalizeValue();
                return null;
            }
        });
        for (int i = 0; i < values.length; i += 2)
            typeShown(dialog, values[i], values[i + 1]);
    }

    /** Types into the shown field of the model id (each detail panel has its own) and leaves it. */
    private static void typeShown(final Container dialog, final String modelId, final String text) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                IFComponent field = shown(dialog, modelId);
                if (field == null)
                    throw new AssertionError("no shown field " + modelId);
                ((JTextComponent) field).setText(text);
                field.internalizeValue();
                return null;
            }
        });
    }

    private static IFComponent shown(Container container, String modelId) {
        for (Component c : container.getComponents()) {
            if (c instanceof JTextComponent && c instanceof IFComponent && c.isShowing() && modelId.equals(((IFComponent) c).getModelId()))
                return (IFComponent) c;
            if (c instanceof Container) {
                IFComponent found = shown((Container) c, modelId);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
