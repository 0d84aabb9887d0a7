/*
 * Unit tests of Rueckerstattungskalkulator over a SimpleModel filled with field values, with no
 * windows involved. They check the 35 % tax on the gross yield, the clamping of negative figures
 * to zero, the cap of the refund at the flat amount, and null results from a calculator built
 * without a document.
 */
package com.calbetra.steuersznp2011.etaxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbetra.model.SimpleModel;

import org.junit.Test;

/**
 * The refund figures of the Schwyz 2011 calculator (the Kalk1_Wertschriften and
 * Kalk1_RueckbehaltUSA fields), read from the document's values.
 */
public class RueckerstattungskalkulatorTest {

    /**
     * Each row is a field id and its value, set into the model in order.
     */
    private static SimpleModel model(Object[][] values) {
        SimpleModel model = new SimpleModel();
        for (int i = 0; i < values.length; i++) {
            model.setValue((String) values[i][0], values[i][1]);
        }
        return model;
    }

    @Test
    public void taxOnYieldIsThirtyFivePercentOfTheGrossYield() {
        Rueckerstattungskalkulator calculator = new Rueckerstattungskalkulator(
                model(new Object[][] { { "W22_BruttoErtragA", Long.valueOf(1000) } }));
        // 1000 × 0.35 = 350.
        assertEquals(350.0, calculator.getTaxOnYield().doubleValue(), 0.001);
    }

    @Test
    public void negativeFiguresCountAsZero() {
        Rueckerstattungskalkulator calculator = new Rueckerstattungskalkulator(model(new Object[][] {
                { "W22_BruttoErtragA", Long.valueOf(-200) },
                { "W32_DarusRueckbehaltTotal", Long.valueOf(-5) } }));
        // A gross yield of -200 gives 0, not -70.
        assertEquals(0.0, calculator.getTaxOnYield().doubleValue(), 0.001);
        assertEquals(0L, calculator.getWithholdingTotal().longValue());
    }

    @Test
    public void aNegativeFractionalWithholdingCountsAsZero() {
        Rueckerstattungskalkulator calculator = new Rueckerstattungskalkulator(model(new Object[][] {
                { "W32_DarusRueckbehaltTotal", Double.valueOf(-0.5) } }));
        // The clamp also holds for a fractional value, compared here as a double.
        assertEquals(0.0, calculator.getWithholdingTotal().doubleValue(), 0.001);
    }

    @Test
    public void refundIsCappedAtTheFlatAmount() {
        // Index 0 is the interest that is shared out and index 6 the flat amount that caps the
        // refund; both are changed below.
        Object[][] values = {
                { "K3_KSZINSTOT02", Long.valueOf(1000) },
                { "W32_DarusSteuerwertTotal", Long.valueOf(50000) },
                { "K4_VWTOT02", Long.valueOf(100000) },
                { "K3_KVVW02", Long.valueOf(2000) },
                { "W32_DarusBruttoertragTotal", Long.valueOf(4000) },
                { "W22_TotalBruttoertragAB", Long.valueOf(8000) },
                { "W32_DarusPauschalTotal", Long.valueOf(1000) } };
        // deductions 1000*50000/100000 + 2000*4000/8000 = 1500; (4000 - 1500) * 0.35 = 875
        assertEquals(875L, new Rueckerstattungskalkulator(model(values))
                .calculateCappedRefund(Double.valueOf(0.35)).longValue());
        // With the cap at 600, below the computed 875, the refund is 600.
        values[6][1] = Long.valueOf(600);
        assertEquals(600L, new Rueckerstattungskalkulator(model(values))
                .calculateCappedRefund(Double.valueOf(0.35)).longValue());
        // deductions above the gross yield give no refund
        values[0][1] = Long.valueOf(10000);
        // Interest of 10000 gives deductions of 10000 × 50000 / 100000 + 1000 = 6000, above the
        // 4000 gross yield, so the refund is 0.
        assertEquals(0L, new Rueckerstattungskalkulator(model(values))
                .calculateCappedRefund(Double.valueOf(0.35)).longValue());
    }

    @Test
    public void withoutDocumentThereAreNoFigures() {
        // Built with no model, so every figure below is null.
        Rueckerstattungskalkulator calculator = new Rueckerstattungskalkulator();
        assertNull(calculator.getTaxOnYield());
        assertNull(calculator.getWithholdingTotal());
        assertNull(calculator.calculateCappedRefund(Double.valueOf(0.35)));
    }
}
