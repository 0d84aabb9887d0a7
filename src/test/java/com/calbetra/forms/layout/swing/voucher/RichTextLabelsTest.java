/*
 * Exercises the static helpers of RichTextLabels with one 12-point sans-serif font. parseRuns
 * turns tagged text into StyledRuns that carry bold and italic flags. createLabel shows a run as a
 * JLabel in its style. measureWidth and wrapText place <br> breaks by measured run width.
 */
package com.calbetra.forms.layout.swing.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.swing.text.runs.StyledRun;

import java.awt.Font;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The rich-text labels of the later forms generation (004): tagged text split into styled runs,
 * shown as labels, and wrapped by measured width.
 */
public class RichTextLabelsTest {

    private final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    @Test
    public void parseRunsSplitsAtSpacesAndTagsAndKeepsTheStyle() {
        // Expected runs: "Plain " plain, "bold " bold, "both" bold and italic, " " plain after the
        // closing tags, "end" plain. Five in total.
        List<StyledRun> runs = RichTextLabels.parseRuns("Plain <b>bold <i>both</i></b> end");
        assertEquals("Plain ", runs.get(0).getText());
        assertFalse(runs.get(0).isBold());
        assertEquals("bold ", runs.get(1).getText());
        assertTrue(runs.get(1).isBold());
        assertFalse(runs.get(1).isItalic());
        assertEquals("both", runs.get(2).getText());
        assertTrue(runs.get(2).isBold());
        assertTrue(runs.get(2).isItalic());
        assertEquals(" ", runs.get(3).getText());
        assertFalse(runs.get(3).isBold());
        assertEquals("end", runs.get(4).getText());
        assertEquals(5, runs.size());
    }

    @Test
    public void aLineBreakTagIsARunOfItsOwn() {
        // A <br> tag is kept as a run whose text is the tag itself.
        List<StyledRun> runs = RichTextLabels.parseRuns("one<br>two");
        assertEquals(3, runs.size());
        assertEquals("one", runs.get(0).getText());
        assertEquals("<br>", runs.get(1).getText());
        assertEquals("two", runs.get(2).getText());
    }

    @Test
    public void createLabelShowsTheRunInItsStyle() {
        // The nested tags give one run, Kosten, whose label font is BOLD|ITALIC. A run built from
        // plain text stays PLAIN.
        StyledRun run = RichTextLabels.parseRuns("<b><i>Kosten</i></b>").get(0);
        JLabel label = RichTextLabels.createLabel(run, font);
        assertEquals("Kosten", label.getText());
        assertEquals(Font.BOLD | Font.ITALIC, label.getFont().getStyle());
        assertEquals(Font.PLAIN, RichTextLabels.createLabel(new StyledRun("x"), font).getFont().getStyle());
    }

    @Test
    public void wrapTextBreaksALineThatGetsTooWide() {
        String text = "aaaa bbbb cccc dddd";
        // The width of one word with its trailing space is the unit for the wrap widths below.
        double word = RichTextLabels.measureWidth(new StyledRun("aaaa "), font);
        // room for two words a line
        String wrapped = RichTextLabels.wrapText(text, font, word * 2.5);
        assertEquals(1, count(wrapped, "<br>"));
        assertTrue(wrapped.indexOf("<br>") > wrapped.indexOf("bbbb"));
        assertTrue(wrapped.indexOf("<br>") < wrapped.indexOf("cccc"));
        // wide enough for all: no break
        assertEquals(0, count(RichTextLabels.wrapText(text, font, word * 10), "<br>"));
    }

    @Test
    public void wrapTextDoesNotStartWithABreakWhenTheFirstWordIsTooWide() {
        double word = RichTextLabels.measureWidth(new StyledRun("Pauschalabzug "), font);
        // Half a word is too narrow even for the first word. It still starts the text with no
        // break before it, and ab then moves to a second line.
        String wrapped = RichTextLabels.wrapText("Pauschalabzug ab", font, word / 2);
        assertTrue(wrapped, wrapped.startsWith("Pauschalabzug"));
        assertEquals(1, count(wrapped, "<br>"));
    }

    @Test
    public void wrapTextKeepsTheStyleTags() {
        // At width 1000 nothing wraps, and the <b> tags pass through unchanged.
        String wrapped = RichTextLabels.wrapText("<b>fett</b> normal", font, 1000);
        assertTrue(wrapped, wrapped.contains("<b>fett</b>"));
        assertTrue(wrapped, wrapped.contains("normal"));
    }

    /**
     * Counts occurrences by searching again from one character past each hit.
     */
    private static int count(String s, String part) {
        int n = 0;
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }
}
