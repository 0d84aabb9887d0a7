package com.calbetra.steuertice2011.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.NumberConstant;
import com.calbetra.dom.expressions.StringLiteralExpression;

/**
 * The 2011 Ticino (ce) form function that shortens a text to a maximum length for the printed
 * form: a text of at least that length is cut and gets "...", a shorter one stays as it is.
 */
public class StringShortenerTest {

    private static Object shorten(final String s, double size) {
        final IFExpression[] ops = { new StringLiteralExpression(s), new NumberConstant(Double.valueOf(size)) };
        return new StringShortener() {
            { setOperands(ops, false); }
        }.eval();
    }

    @Test
    public void longTextIsCutAndMarked() {
        assertEquals("Societa...", shorten("Societa anonima Lugano", 7));
    }

    @Test
    public void textOfExactlyTheLengthIsStillCut() {
        assertEquals("abcd...", shorten("abcd", 4));
    }

    @Test
    public void shorterOrMissingTextStaysAsItIs() {
        assertEquals("abc", shorten("abc", 10));
        assertNull(shorten(null, 3));
    }
}
